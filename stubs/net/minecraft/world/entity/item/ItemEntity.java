// Stand-in for Minecraft's ItemEntity: a dropped stack that ages and despawns unless its lifetime is unlimited.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private boolean unlimitedLifetime;
    private float health = 5.0F;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() { return item; }

    public void m_149678_() { unlimitedLifetime = true; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!unlimitedLifetime && ++age >= LIFETIME) discard();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerable()) return false;
        health -= amount;
        if (health <= 0) discard();
        return true;
    }
}
