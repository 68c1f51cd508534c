// Stand-in for Minecraft's EnchantmentHelper: the stand-in world has no enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /**
     * Always 0, unlike Minecraft, which sums enchantment bonuses.
     */
    public static float m_44833_(ItemStack stack, MobType type) { return 0.0F; }
}
