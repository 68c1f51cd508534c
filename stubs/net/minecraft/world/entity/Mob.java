// Stand-in for Minecraft's Mob: a living entity that is not a player, and attacks with its attack damage.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level, double maxHealth, double attackDamage) {
        super(type, level, maxHealth, attackDamage);
    }

    /**
     * Skips Minecraft's knockback and enchantment bonus.
     */
    public boolean doHurtTarget(Entity target) {
        return target.hurt(damageSources().mobAttack(this), (float) m_21133_(Attributes.f_22281_));
    }
}
