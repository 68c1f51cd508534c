// Stand-in for Minecraft's Entity: position, movement, box, look, data, damage and saving.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private final RandomSource random;
    private UUID uuid;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean invulnerable;
    public int f_19797_;
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level.f_46441_.nextLong());
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData();
        m_8097_();
    }

    protected void m_8097_() {}

    protected void m_7378_(CompoundTag tag) {}

    protected void m_7380_(CompoundTag tag) {}

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public Level m_9236_() { return level; }

    public int m_19879_() { return id; }

    public UUID getUUID() { return uuid; }

    public UUID m_20148_() { return uuid; }

    public Component m_7755_() { return Component.m_237115_(type.getDescriptionId()); }

    public RandomSource m_217043_() { return random; }

    public double getX() { return position.x; }

    public double m_20185_() { return position.x; }

    public double getY() { return position.y; }

    public double m_20186_() { return position.y; }

    public double getZ() { return position.z; }

    public double m_20189_() { return position.z; }

    public Vec3 m_20182_() { return position; }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }

    public double m_20188_() { return position.y + getEyeHeight(); }

    public Vec3 m_146892_() { return new Vec3(position.x, m_20188_(), position.z); }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void m_146884_(Vec3 pos) { m_6034_(pos.x, pos.y, pos.z); }

    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public void m_20334_(double x, double y, double z) { setDeltaMovement(x, y, z); }

    /** Turns the entity: yaw 0 looks along +z, pitch 90 straight down. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20205_() { return type.getWidth(); }

    public float m_20206_() { return type.getHeight(); }

    public AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half, position.x + half, position.y + m_20206_(), position.z + half);
    }

    public double m_20280_(Entity other) { return position.distanceToSqr(other.position); }

    public boolean isInvulnerable() { return invulnerable; }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean m_5833_() { return false; }

    public boolean m_6087_() { return false; }

    public boolean m_6084_() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public void m_146870_() { discard(); }

    /**
     * Does nothing, where Minecraft stores the fire ticks and sets the entity burning.
     */
    public void m_7311_(int ticks) {}

    public DamageSources damageSources() { return level.m_269111_(); }

    /** Plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }

    /**
     * Spawns even an empty stack, with no offset or pickup delay, where Minecraft returns null for
     * an empty stack or on a client.
     */
    public ItemEntity m_19983_(ItemStack stack) {
        ItemEntity item = new ItemEntity(level, position.x, position.y, position.z, stack);
        level.m_7967_(item);
        return item;
    }

    /**
     * Only counts ticks, with none of Minecraft's base tick such as fire, water or portal
     * handling.
     */
    public void m_8119_() {
        f_19797_++;
    }

    /** Writes the entity's state: id, position, motion, then its own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Flat X, Y, Z and Motion keys take the place of Minecraft's Pos and Motion lists, and
        // neither rotation nor the invulnerable flag is saved.
        tag.m_128362_("UUID", uuid);
        tag.putDouble("X", position.x);
        tag.putDouble("Y", position.y);
        tag.putDouble("Z", position.z);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        m_7380_(tag);
        return tag;
    }

    /** Reads what {@link #saveWithoutId} wrote. */
    public void load(CompoundTag tag) {
        // A tag without a UUID sets the id to null here, where Minecraft keeps the current one.
        uuid = tag.m_128342_("UUID");
        m_6034_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        m_7378_(tag);
    }
}
