// Stand-in for Minecraft's DamageSource: what caused damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    /**
     * The type and the direct entity are dropped, and only the causing entity is kept.
     */
    public DamageSource(String type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }

    public Entity m_7639_() { return causingEntity; }
}
