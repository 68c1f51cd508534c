/*
 * A SmallFireball subtype whose impacts are replaced by KeybladeFireballEvents. One constructor
 * serves the entity type factory; the other spawns the fireball with an owner and a per-tick
 * acceleration.
 */
package com.example.soraskeyblade;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;

public class KeybladeFireball extends SmallFireball {

    // Constructor used by the entity type factory
    public KeybladeFireball(EntityType<? extends SmallFireball> entityType, Level level) {
        super(entityType, level);
    }

    // Constructor used when firing from a shooter
    public KeybladeFireball(Level level, LivingEntity shooter, double dirX, double dirY, double dirZ) {
        super(SorasKeyblade.KEYBLADE_FIREBALL.get(), level);
        this.setOwner(shooter);
        // The power fields are used as given, not normalized, so the size of the direction vector
        // sets how fast the fireball accelerates.
        this.xPower = dirX;
        this.yPower = dirY;
        this.zPower = dirZ;
    }

}
