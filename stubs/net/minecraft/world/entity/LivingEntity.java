// Stand-in for Minecraft's LivingEntity: health with Forge's damage events, attributes, effects, hands and item use.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, double maxHealth, double attackDamage) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(maxHealth));
        attributes.put(Attributes.f_22281_, new AttributeInstance(attackDamage));
        attributes.put(Attributes.f_22283_, new AttributeInstance(Attributes.f_22283_.getDefaultValue()));
        health = (float) maxHealth;
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    /** The attribute's value with the main-hand item's modifiers added. */
    public double m_21133_(Attribute attribute) {
        double value = attributes.get(attribute).getValue();
        ItemStack held = m_21205_();
        if (!held.m_41619_()) {
            for (AttributeModifier modifier : held.m_41720_().getAttributeModifiers(EquipmentSlot.MAINHAND, held).get(attribute)) {
                // Adds every modifier amount whatever its operation, where Minecraft applies the
                // multiply operations as multipliers.
                value += modifier.getAmount();
            }
        }
        return value;
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    public float m_21233_() { return (float) m_21133_(Attributes.MAX_HEALTH); }

    /**
     * Posts no LivingHealEvent, unlike Forge.
     */
    public void m_5634_(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean m_6084_() { return super.m_6084_() && !dead; }

    @Override
    public boolean m_6087_() { return !isRemoved(); }

    public MobType m_6336_() { return MobType.UNDEFINED; }

    /** Attack event (cancel: none), hurt event (may change the amount), health loss, death event at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerable() || dead || m_9236_().isClientSide) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // The amount comes off health as it is, with no armor, resistance effect,
        // LivingDamageEvent or invulnerability after a hit.
        setHealth(health - hurt.getAmount());
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) dead = true;
        return true;
    }

    /** A fall: the fall event (cancel: no damage), else (distance - 3) x multiplier damage. */
    public boolean causeFallDamage(float distance, float multiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // No rounding up and no jump boost: a 4.5-block fall at multiplier 1 deals 1.5 here, where
        // Minecraft deals 2.
        float damage = (event.getDistance() - 3.0F) * event.getDamageMultiplier();
        return damage > 0 && hurt(damageSources().fall(), damage);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // No Forge effect events; a weaker effect is refused, where Minecraft keeps a longer,
        // weaker one hidden.
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack getMainHandItem() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21205_() { return getMainHandItem(); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return;
        useItem = stack;
        // No item-use start event is posted.
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean isUsingItem() { return !useItem.m_41619_(); }

    public ItemStack getUseItem() { return useItem; }

    public void releaseUsingItem() { useItem = ItemStack.EMPTY; }

    /** Living tick: the tick event, effects counting down, the item in use, then movement that decays. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removed on the tick after death, with no death animation.
        if (dead) {
            discard();
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        effects.values().removeIf(effect -> !effect.tick());
        // When the time runs out, the item is only released, without Minecraft's finish-using
        // step.
        if (isUsingItem() && (--useItemRemaining <= 0 || useItem != m_21205_() && useItem != m_21206_())) releaseUsingItem();
        setHealth(health);
        m_146884_(m_20182_().m_82549_(m_20184_()));
        // All three axes are scaled by 0.91 with no gravity, unlike Minecraft's physics.
        m_20256_(m_20184_().m_82490_(0.91));
    }
}
