// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12019_ = vanilla("entity.item.pickup");
    public static final SoundEvent PLAYER_ATTACK_CRIT = vanilla("entity.player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = vanilla("entity.player.attack.knockback");
    public static final SoundEvent PLAYER_ATTACK_NODAMAGE = vanilla("entity.player.attack.nodamage");
    public static final SoundEvent PLAYER_ATTACK_STRONG = vanilla("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = vanilla("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_ATTACK_WEAK = vanilla("entity.player.attack.weak");

    private static SoundEvent vanilla(String path) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", path)); }
}
