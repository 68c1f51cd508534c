// Stand-in for Minecraft's MobType: the kinds enchantments care about.
package net.minecraft.world.entity;

public enum MobType {
    UNDEFINED, UNDEAD;

    public static final MobType f_21640_ = UNDEFINED;
}
