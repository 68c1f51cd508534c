// Stand-in for Minecraft's DamageSources: the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269525_(Entity projectile, Entity owner) { return new DamageSource("thrown", projectile, owner); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }

    /** Lightning here names the bolt as its entity. */
    public DamageSource lightningBolt(Entity bolt) { return new DamageSource("lightningBolt", bolt, bolt); }

    public DamageSource fireball(Entity fireball, Entity owner) { return new DamageSource("fireball", fireball, owner); }

    public DamageSource explosion(Entity source, Entity causing) { return new DamageSource("explosion", source, causing); }

    public DamageSource fall() { return new DamageSource("fall", null, null); }
}
