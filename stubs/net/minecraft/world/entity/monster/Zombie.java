// Stand-in for Minecraft's Zombie: a hostile undead mob with 20 health.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

public class Zombie extends Mob implements Enemy {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level, 20.0, 3.0); }

    public Zombie(Level level) { this(EntityType.ZOMBIE, level); }

    @Override
    public MobType m_6336_() { return MobType.UNDEAD; }
}
