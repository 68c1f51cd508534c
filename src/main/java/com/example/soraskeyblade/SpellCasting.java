/*
 * Carries out spell effects on the server for a casting player, with cast dispatching on the Spell
 * value to one method per spell. Each method plays its sounds through playCastSounds, collects
 * targets in a box around the caster and acts on each one. CURE targets players; the other area
 * spells target hostiles through hostileTargetsNear. castAero and castGravity share
 * spawnShockwave, which stacks three spawnRing calls. No state survives between calls.
 */
package com.example.soraskeyblade;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;

public class SpellCasting {
    private static final Vector3f ICE_COLOR = new Vector3f(0.839f, 1.0f, 0.98f);
    private static final Vector3f WHITE_COLOR = new Vector3f(1.0f, 1.0f, 1.0f);
    private static final Vector3f GRAVITY_COLOR = new Vector3f(0.19f, 0.04f, 0.27f);
    private static final Vector3f CURE_COLOR = new Vector3f(0.35f, 1.0f, 0.45f);
    private static final float CURE_HEAL_AMOUNT = 12.0f;

    public static void cast(Spell spell, ServerPlayer player) {
        // The cast requires the player's level to be a ServerLevel, and a spell without a case
        // does nothing.
        ServerLevel level = (ServerLevel) player.m_9236_();
        switch (spell) {
            case FIRE -> castFire(level, player);
            case THUNDER -> castThunder(level, player);
            case CURE -> castCure(level, player);
            case BLIZZARD -> castBlizzard(level, player);
            case AERO -> castAero(level, player);
            case GRAVITY -> castGravity(level, player);
        }
    }

    /**
     * Keeps entities that implement Enemy and pass m_6084_. Since area is an AABB, the search
     * region is a box, so its corners reach farther than the radius.
     */
    private static List<LivingEntity> hostileTargetsNear(ServerLevel level, AABB area) {
        return level.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && e instanceof Enemy);
    }

    /**
     * Plays the optional voice line and then the optional effect sound at the player's position.
     */
    private static void playCastSounds(ServerLevel level, ServerPlayer player,
                                       RegistryObject<SoundEvent> voiceLine,
                                       RegistryObject<SoundEvent> effect) {
        // Each sound is skipped on its own when null, so a spell can have only a voice line or
        // only an effect.
        if (voiceLine != null) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    voiceLine.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        if (effect != null) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    effect.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    private static void castFire(ServerLevel level, ServerPlayer player) {
        playCastSounds(level, player, KeybladeSounds.VOICE_FIRE, KeybladeSounds.FIRE_EFFECT);
        Vec3 look = player.m_20154_();
        double speed = 10.0D;
        KeybladeFireball fireball = new KeybladeFireball(
                level, player, look.f_82479_, look.f_82480_, look.f_82481_);
        // The fireball starts 1.2 times the look vector ahead of the point m_146892_ returns, with
        // a velocity of ten times that vector.
        Vec3 spawnPos = player.m_146892_().m_82549_(look.m_82490_(1.2D));
        fireball.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        fireball.m_20334_(look.f_82479_ * speed, look.f_82480_ * speed, look.f_82481_ * speed);
        level.m_7967_(fireball);
    }

    private static void castThunder(ServerLevel level, ServerPlayer player) {
        playCastSounds(level, player, KeybladeSounds.VOICE_THUNDER, null);
        double radius = 5.0D;
        AABB area = player.m_20191_().m_82400_(radius);
        // Each hostile in the box gets its own bolt at its feet, and a null bolt skips that
        // target.
        List<LivingEntity> targets = hostileTargetsNear(level, area);
        for (LivingEntity target : targets) {
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            if (bolt != null) {
                bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                bolt.m_20879_(player);
                level.m_7967_(bolt);
            }
        }
    }

    private static void castCure(ServerLevel level, ServerPlayer player) {
        playCastSounds(level, player, KeybladeSounds.VOICE_CURE, KeybladeSounds.CURE_EFFECT);
        // Every living player in range, the caster included, is healed immediately.
        double radius = 8.0D;
        AABB area = player.m_20191_().m_82400_(radius);
        // Each player found gets CURE_HEAL_AMOUNT and its own particle burst.
        List<Player> targets = level.m_6443_(Player.class, area, LivingEntity::m_6084_);
        for (Player target : targets) {
            target.m_5634_(CURE_HEAL_AMOUNT);
            spawnCureRain(level, target);
        }
    }

    /**
     * Green rising particles around a healed player.
     */
    private static void spawnCureRain(ServerLevel level, Player target) {
        double height = target.m_20206_();
        // Start particles just outside the player's hitbox.
        double radius = target.m_20205_() * 0.6 + 0.15D;
        RandomSource random = level.f_46441_;
        for (int i = 0; i < 24; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // Spawn anywhere along the body's height; a count of 0 makes the offsets act as velocity.
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double y = target.m_20186_() + random.m_188500_() * height;
            double z = target.m_20189_() + Math.sin(angle) * radius;
            level.m_8767_(new DustParticleOptions(CURE_COLOR, 1.1f),
                    x, y, z, 0, 0.0D, 0.05D, 0.0D, 1.0D);
        }
    }

    private static void castBlizzard(ServerLevel level, ServerPlayer player) {
        playCastSounds(level, player, KeybladeSounds.VOICE_BLIZZARD, KeybladeSounds.BLIZZARD_EFFECT);
        double radius = 6.0D;
        AABB area = player.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = hostileTargetsNear(level, area);
        for (LivingEntity target : targets) {
            // 100 ticks is five seconds at the standard 20 ticks per second; amplifier 4 is the
            // effect's fifth level.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4, false, true, true));
            target.m_7311_(0); // clear any accumulated freeze ticks
            // The count here is nonzero, so the offsets act as spread: 14 particles scatter around
            // the target's mid-height.
            level.m_8767_(new DustParticleOptions(ICE_COLOR, 1.2f),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    14, 0.35D, 0.5D, 0.35D, 0.01D);
        }
    }

    private static void castAero(ServerLevel level, ServerPlayer player) {
        playCastSounds(level, player, KeybladeSounds.VOICE_AERO, null);
        // Up-and-away burst: knock nearby hostiles upward + outward, and give the caster
        // 30 seconds of Resistance.
        double radius = 5.0D;
        double knockStrength = 2.8D;
        AABB area = player.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = hostileTargetsNear(level, area);
        for (LivingEntity target : targets) {
            // The direction points from the caster to the target; a target at the exact same
            // position gets +x instead of being skipped. A target 3 blocks east on level ground
            // gains (2.8, 0.7, 0) on top of its motion, while one raised above the caster gets
            // less sideways push.
            Vec3 direction = target.m_20182_().m_82546_(player.m_20182_());
            if (direction.m_82556_() < 0.001D) {
                direction = new Vec3(1.0D, 0.0D, 0.0D);
            }
            direction = direction.m_82541_();
            target.m_20256_(target.m_20184_().m_82520_(
                    direction.f_82479_ * knockStrength, 0.7D, direction.f_82481_ * knockStrength));
        }
        // The caster gets 20 * 30 = 600 ticks of this at amplifier 0 even when nothing was hit.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 30, 0, false, true, true));
        spawnShockwave(level, player.m_20182_(), radius, WHITE_COLOR, false, knockStrength * 0.15D);
    }

    private static void castGravity(ServerLevel level, ServerPlayer player) {
        playCastSounds(level, player, null, KeybladeSounds.GRAVITY_EFFECT);
        double radius = 8.0D;
        double pullStrength = 1.3D;
        AABB area = player.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = hostileTargetsNear(level, area);
        for (LivingEntity target : targets) {
            // The direction points from the target to the caster, so targets are drawn in, and one
            // at the exact centre is skipped. Each gains 1.3 times the horizontal part of the unit
            // direction, plus 0.15 upward.
            Vec3 direction = player.m_20182_().m_82546_(target.m_20182_());
            if (direction.m_82556_() < 0.001D) continue;
            direction = direction.m_82541_();
            target.m_20256_(target.m_20184_().m_82520_(
                    direction.f_82479_ * pullStrength, 0.15D, direction.f_82481_ * pullStrength));
        }
        // Inward rings at 2.4, 4.8 and 8 blocks move at 1.3 * 0.15 = 0.195; castAero's outward
        // rings sit at 1.5, 3 and 5 and move at 0.42.
        spawnShockwave(level, player.m_20182_(), radius, GRAVITY_COLOR, true, pullStrength * 0.15D);
    }

    /**
     * Sends rings of dust particles outward (or inward) from a point, one ring per radius fraction.
     */
    private static void spawnShockwave(ServerLevel level, Vec3 center, double maxRadius,
                                       Vector3f color, boolean inward, double speed) {
        double[] radiusFractions = {0.3D, 0.6D, 1.0D};
        for (double fraction : radiusFractions) {
            spawnRing(level, center, maxRadius * fraction, color, inward, speed);
        }
    }

    private static void spawnRing(ServerLevel level, Vec3 center, double radius,
                                  Vector3f color, boolean inward, double speed) {
        // Sixteen points 22.5 degrees apart, one block above center. A count of 0 makes (vx, 0.05,
        // vz) the velocity, pointing away from the centre or, when inward, toward it.
        int points = 16;
        for (int i = 0; i < points; i++) {
            double angle = 2.0D * Math.PI * i / points;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            double px = center.f_82479_ + dx * radius;
            double pz = center.f_82481_ + dz * radius;
            double py = center.f_82480_ + 1.0D;
            double vx = inward ? -dx * speed : dx * speed;
            double vz = inward ? -dz * speed : dz * speed;
            level.m_8767_(new DustParticleOptions(color, 1.0f),
                    px, py, pz, 0, vx, 0.05D, vz, 1.0D);
        }
    }
}
