// Stand-in for Forge's ExplosionEvent.Detonate: the entities an explosion is about to affect, which listeners may change.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    /**
     * Both dropped; Forge keeps them for getLevel, getExplosion.
     */
    protected ExplosionEvent(Level level, Explosion explosion) {}

    public static class Detonate extends ExplosionEvent {
        private final List<Entity> entityList;

        public Detonate(Level level, Explosion explosion, List<Entity> entityList) {
            super(level, explosion);
            this.entityList = entityList;
        }

        public List<Entity> getAffectedEntities() { return entityList; }
    }
}
