// Stand-in for Minecraft's Player: inventory hands, cooldowns, messages, attacks and the player tick events.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    /** A message shown to the player: in chat, or above the hotbar. */
    public record Message(Component text, boolean actionBar) {}

    private final String name;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private ItemStack offhand = ItemStack.EMPTY;
    public final List<Message> messages = new ArrayList<>();
    public final List<Entity> crits = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level, Attributes.MAX_HEALTH.getDefaultValue(), 1.0);
        this.name = name;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public float getEyeHeight() { return 1.62F; }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : offhand;
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack);
        else offhand = stack;
    }

    /**
     * Only records the message in the list, while Minecraft sends it to the player's client.
     */
    public void displayClientMessage(Component text, boolean actionBar) { messages.add(new Message(text, actionBar)); }

    public void m_5661_(Component text, boolean actionBar) { displayClientMessage(text, actionBar); }

    /**
     * Only records the target, while Minecraft shows crit particles.
     */
    public void crit(Entity target) { crits.add(target); }

    /** Throws the stack in front of the player as an item entity. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // The item gets no throw velocity or pickup delay here, unlike Minecraft.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** The attack event (cancel: nothing), else the target is hurt by the player's attack damage. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Deals just the base attack damage, while Minecraft also scales it by attack cooldown and
        // adds enchantment, critical, knockback and sweep effects.
        target.hurt(damageSources().playerAttack(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
