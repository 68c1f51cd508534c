// Stand-in for Minecraft's ServerLevel: the one world; ticks its entities and records particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    /** Particles sent to clients, recorded. */
    public record SentParticles(ParticleOptions type, Vec3 at, int count) {}

    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel() { super(false); }

    /** One game tick: time advances, then every entity ticks; removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> e.m_20148_().equals(uuid) && !e.isRemoved()).findFirst().orElse(null);
    }

    /**
     * Only records here and returns 1; Minecraft returns how many players it sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, new Vec3(x, y, z), count));
        return 1;
    }
}
