// Stand-in for Forge's EntityJoinLevelEvent: an entity is about to be added to a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Level ignored here; Forge keeps it, read by getLevel.
 */
public class EntityJoinLevelEvent extends EntityEvent {
    public EntityJoinLevelEvent(Entity entity, Level level) { super(entity); }
}
