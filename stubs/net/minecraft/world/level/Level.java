// Stand-in for Minecraft's Level: the entities of a world, queries by box, sounds, explosions and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;

public abstract class Level {
    /** A sound played in the world, recorded. */
    public record PlayedSound(@Nullable Player except, Vec3 at, SoundEvent sound) {}

    public final boolean isClientSide;
    public final boolean f_46443_;
    /**
     * A fixed seed here, so runs repeat, while Minecraft's level random is unseeded.
     */
    public final RandomSource f_46441_ = RandomSource.create(0L);
    protected final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    protected Level(boolean isClientSide) { this.isClientSide = this.f_46443_ = isClientSide; }

    public long getGameTime() { return gameTime; }

    public long m_46467_() { return gameTime; }

    public DamageSources m_269111_() { return damageSources; }

    /** Adds the entity unless EntityJoinLevelEvent is cancelled. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.m_20191_().intersects(area) && filter.test(e)).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(area))
                .map(type::cast).filter(filter).toList();
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound, while Minecraft sends it to nearby players other than the one
        // given.
        sounds.add(new PlayedSound(except, new Vec3(x, y, z), sound));
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound, source, volume, pitch);
    }

    /** Entities within twice the power are hurt by distance falloff, after ExplosionEvent.Detonate; no blocks break. */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        double reach = power * 2.0;
        List<Entity> affected = new ArrayList<>(m_6249_(source, new AABB(x, y, z, x, y, z).m_82400_(reach + 1),
                e -> e.m_20182_().distanceToSqr(center) <= reach * reach));
        Explosion explosion = new Explosion(center, power, affected);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, affected));
        Entity causing = source instanceof Projectile projectile ? projectile.m_19749_() : source;
        for (Entity entity : affected) {
            // No cover check, while Minecraft multiplies this by the share of the entity the blast
            // can see and also knocks entities back.
            double impact = 1.0 - Math.sqrt(entity.m_20182_().distanceToSqr(center)) / reach;
            entity.hurt(damageSources.explosion(source, causing), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
        explosions.add(explosion);
        return explosion;
    }

    public enum ExplosionInteraction { NONE }
}
