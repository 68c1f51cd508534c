// Stand-in for Minecraft's SwordItem: a weapon of a tier.
package net.minecraft.world.item;

public class SwordItem extends Item {
    /**
     * Tier and modifiers are ignored here.
     */
    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(properties);
    }
}
