/*
 * Strike Raid projectile that carries the thrown keyblade stack. On the server each tick it picks
 * at most one unhit target, damages it, switches to returning after the configured outbound time,
 * and then steers toward the thrower's eyes until close enough to hand the stack back. If the
 * thrower is gone or dead, or the lifetime cap passes, the stack drops as an item entity instead.
 * Position advances from velocity on both sides. The skin id is synced data for the renderer, and
 * the stack, damage, phase and age persist in NBT.
 */
package com.example.soraskeyblade;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class StrikeRaidEntity extends Projectile {

    // Synced to clients so the renderer knows which skin model to draw
    private static final EntityDataAccessor<String> SKIN_ID = SynchedEntityData.m_135353_(StrikeRaidEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Hard cap separate from the config. At tick 201 the stack drops even while the projectile is
     * still returning.
     */
    private static final int MAX_LIFETIME_TICKS = 200;

    private ItemStack storedStack = ItemStack.f_41583_;
    private float baseDamage;
    private boolean returning = false;
    private int ticksAlive = 0;
    /**
     * Ids of entities already damaged in the current leg. It is cleared on turning back, so a
     * target can be hit once going out and once coming back.
     */
    private final Set<Integer> hitEntityIds = new HashSet<>();

    /**
     * Constructor for the entity type factory. Fields keep their defaults until NBT is read.
     */
    public StrikeRaidEntity(EntityType<? extends StrikeRaidEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Spawns at the thrower's x and z, 0.15 below eye height, moving along the look vector scaled
     * by the configured throw speed.
     */
    public StrikeRaidEntity(Level level, LivingEntity thrower, String skinId, ItemStack storedStack, float baseDamage) {
        super(SorasKeyblade.STRIKE_RAID.get(), level);
        this.m_5602_(thrower);
        this.setSkinId(skinId);
        this.storedStack = storedStack;
        this.baseDamage = baseDamage;

        Vec3 look = thrower.m_20154_();
        this.m_6034_(thrower.m_20185_(), thrower.m_20188_() - 0.15, thrower.m_20189_());
        this.m_20256_(look.m_82490_(Config.strikeRaidThrowSpeed));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SKIN_ID, "kingdom_key"); // Default
    }

    public void setSkinId(String skinId) { this.f_19804_.m_135381_(SKIN_ID, skinId); }
    public String getSkinId() { return this.f_19804_.m_135370_(SKIN_ID); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts on client and server alike. Only the server copy drives the phase and lifetime
        // decisions.
        ticksAlive++;

        Entity owner = this.m_19749_();
        // Runs on both sides, but dropStoredItem acts only on the server, so the client copy is
        // simply discarded.
        if (!(owner instanceof LivingEntity thrower) || !thrower.m_6084_()) {
            dropStoredItem();
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().f_46443_) {
            Vec3 start = this.m_20182_();
            Vec3 end = start.m_82549_(this.m_20184_());

            // Excludes the thrower, the projectile itself, dead or spectating entities, entities
            // that cannot be picked, and anything already hit this leg.
            Predicate<Entity> filter = (e) ->
                    e != owner &&
                            e != this &&
                            e.m_6084_() &&
                            !e.m_5833_() &&
                            e.m_6087_() &&
                            !hitEntityIds.contains(e.m_19879_());

            // Hits are searched in the bounding box grown by 1.0 on each axis, which is more
            // generous than exact contact.
            AABB reach = this.m_20191_().m_82400_(1.0);

            Entity hitEntity = null;
            double closestDistSq = Double.MAX_VALUE;
            // Keeps the nearest candidate by squared distance, so only one entity is damaged per
            // tick even when several overlap the box.
            for (Entity candidate : this.m_9236_().m_6249_(this, reach, filter)) {
                double distSq = candidate.m_20280_(this);
                if (distSq < closestDistSq) {
                    closestDistSq = distSq;
                    hitEntity = candidate;
                }
            }

            if (hitEntity == null) {
                // Fallback sweep along this tick's motion. It catches entities a fast projectile
                // would skip past between ticks, with the search box stretched by the velocity.
                EntityHitResult rayHit = ProjectileUtil.m_37304_(
                        this.m_9236_(), this, start, end, reach.m_82369_(this.m_20184_()), filter);
                if (rayHit != null) hitEntity = rayHit.m_82443_();
            }

            if (hitEntity != null) {
                // Non-living targets fall back to a default mob type for the enchantment bonus.
                MobType targetMobType = hitEntity instanceof LivingEntity le
                        ? le.m_6336_()
                        : MobType.f_21640_;

                // Enchantments on the carried stack add to the thrower's attack value. For
                // example, a base of 7 plus a bonus of 2.5 deals 9.5.
                float enchantBonus = EnchantmentHelper.m_44833_(storedStack, targetMobType);
                float damage = baseDamage + enchantBonus;

                // The damage source names the projectile as direct cause and the owner as the
                // attacker.
                hitEntity.m_6469_(this.m_9236_().m_269111_().m_269525_(this, owner), damage);
                hitEntityIds.add(hitEntity.m_19879_());
            }

            // Turn back once the outbound time from the config is over
            if (!returning && ticksAlive > Config.strikeRaidMaxOutboundTicks) {
                returning = true;
                hitEntityIds.clear();
            }

            if (returning) {
                Vec3 toOwner = thrower.m_146892_().m_82546_(this.m_20182_());
                double distance = toOwner.m_82553_();

                // Close enough for the thrower to catch it
                if (distance < Config.strikeRaidCatchDistance) {
                    giveBackItem(thrower);
                    this.m_9236_().m_6263_(null, thrower.m_20185_(), thrower.m_20186_(), thrower.m_20189_(),
                            SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0f, 1.2f);
                    this.m_146870_();
                    return;
                }

                // Home in on the thrower's eyes
                this.m_20256_(toOwner.m_82541_().m_82490_(Config.strikeRaidReturnSpeed));
            }

            if (ticksAlive > MAX_LIFETIME_TICKS) {
                dropStoredItem();
                this.m_146870_();
                return;
            }
        }

        // Applies the current velocity as a direct position change, with no block collision
        // handling here.
        this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));
    }

    private void giveBackItem(LivingEntity thrower) {
        // An empty stack means the item was already returned or dropped, so nothing is given
        // twice.
        if (storedStack.m_41619_()) return;
        // Goes to the empty main hand first, then into the inventory, and is dropped at the player
        // only if the inventory refuses it. The field is cleared only for players; other throwers
        // leave it set.
        if (thrower instanceof Player player) {
            if (player.m_21205_().m_41619_()) {
                player.m_21008_(InteractionHand.MAIN_HAND, storedStack);
            } else if (!player.m_150109_().m_36054_(storedStack)) {
                player.m_36176_(storedStack, false);
            }
            storedStack = ItemStack.f_41583_;
        }
    }

    private void dropStoredItem() {
        // Server only, and cleared after spawning, so repeated calls cannot duplicate the item.
        if (!this.m_9236_().f_46443_ && !storedStack.m_41619_()) {
            ItemEntity itemEntity = new ItemEntity(
                    this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), storedStack);
            this.m_9236_().m_7967_(itemEntity);
            storedStack = ItemStack.f_41583_;
        }
    }

    public ItemStack getStoredStack() {
        return storedStack;
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // When the key is absent the stack keeps its current value, matching the save side, which
        // omits empty stacks.
        if (tag.m_128441_("StoredStack")) {
            storedStack = ItemStack.m_41712_(tag.m_128469_("StoredStack"));
        }
        // Hit ids are not persisted, so after a reload previously hit targets can be struck again
        // in the same leg.
        baseDamage = tag.m_128457_("BaseDamage");
        returning = tag.m_128471_("Returning");
        ticksAlive = tag.m_128451_("TicksAlive");
        setSkinId(tag.m_128461_("SkinId"));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!storedStack.m_41619_()) {
            tag.m_128365_("StoredStack", storedStack.m_41739_(new CompoundTag()));
        }
        tag.m_128350_("BaseDamage", baseDamage);
        tag.m_128379_("Returning", returning);
        tag.m_128405_("TicksAlive", ticksAlive);
        tag.m_128359_("SkinId", getSkinId());
    }
}
