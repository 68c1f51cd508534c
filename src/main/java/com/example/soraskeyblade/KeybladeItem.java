package com.example.soraskeyblade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.DistExecutor;

/**
 * Sword whose owner, XP, selected spell, skin, guard start tick and per-spell last-cast ticks all
 * live in the stack's tag, so they travel with the stack and not with the player who holds it.
 */
public class KeybladeItem extends SwordItem {

    /**
     * These tag key strings are read back from stacks that are already saved, so renaming one
     * silently resets that value on existing keyblades.
     */
    private static final String SELECTED_SPELL_KEY = "SelectedSpell";

    private static final String XP_KEY = "KeybladeXp";
    private static final String SELECTED_SKIN_KEY = "SelectedSkin";


    public KeybladeItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
        // Kept in a field because getAttributeModifiers rebuilds the main-hand modifiers itself
        // and needs this value again.
        this.attackSpeedModifier = pAttackSpeedModifier;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The guard start is recorded only when f_46443_ is false. The same stack is returned
        // either way.
        if (!level.f_46443_) {
            // Until this runs once, getGuardStartTick reports -1.
            setGuardStartTick(stack, level.m_46467_());
        }

        player.m_6672_(hand);

        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BLOCK;
    }


    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 ticks is one hour at 20 ticks per second.
        return 72000;
    }

    @Override
    public boolean m_41465_() {
        return false;
    }

    // ==================== Ownership ====================

    private static final String OWNER_UUID_KEY = "OwnerUUID";
    private static final String OWNER_NAME_KEY = "OwnerName";

    /** Whether this keyblade already has a keyblade master. */
    public static boolean hasOwner(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Only the UUID key decides ownership. A stack with a name but no UUID counts as unbound.
        return tag != null && tag.m_128403_(OWNER_UUID_KEY);
    }

    /** Binds this keyblade to {@code player} so only they can wield it. No-op if it already has a master. */
    public static void bindOwner(ItemStack stack, Player player) {
        // Already bound — never rebind.
        if (hasOwner(stack)) {
            // The first master is kept for good. A second player holding the blade never replaces
            // them.
            return;
        }
        CompoundTag tag = stack.m_41784_();
        tag.m_128362_(OWNER_UUID_KEY, player.m_20148_());
        // The name is a snapshot taken at binding time, used only for display. Identity checks go
        // by the UUID alone.
        tag.m_128359_(OWNER_NAME_KEY, player.m_7755_().getString());
    }

    /**
     * True for a player who may wield this keyblade: either it has no master yet (an
     * unclaimed blade anyone can pick up and bind), or it is bound to exactly {@code player}.
     */
    public static boolean isOwner(ItemStack stack, @Nullable Player player) {
        // A null player is rejected before the unbound check, so even an unclaimed blade reads as
        // not owned when no viewer is known.
        if (player == null) return false;
        if (!hasOwner(stack)) return true; // unbound blade — claim it
        // m_41783_ is non-null here because hasOwner just returned true.
        return stack.m_41783_().m_128342_(OWNER_UUID_KEY).equals(player.m_20148_());
    }

    /** The recorded master's name, or a fallback if unknown. */
    public static String getOwnerName(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(OWNER_NAME_KEY)) return tag.m_128461_(OWNER_NAME_KEY);
        // Shown in the "Return the keyblade" tooltip for unbound blades seen with no known viewer.
        return "its true wielder";
    }

    // ==================== Ownership lookup cache ====================

    /** One-tick cache entry: {@code stack} is the result found at game time {@code gameTime}. */
    private record CacheEntry(long gameTime, ItemStack stack) {}

    /**
     * Entries are overwritten on later ticks but never removed, so the map keeps one entry per
     * player UUID ever looked up.
     */
    private static final Map<UUID, CacheEntry> OWNED_KEYBLADE_CACHE = new HashMap<>();

    /**
     * Returns this player's highest-leveled keyblade bound to them, found in their inventory, off
     * hand, or stashed in an in-flight Strike Raid throw. Keyblades without a master or bound to
     * another player are never returned.
     *
     * <p>The result is cached for one tick per player, keyed by {@link Level#m_46467_() game time},
     * so repeated calls within the same tick share one scan of the inventory plus a 128-block
     * entity box.
     */
    public static ItemStack findOwnedKeyblade(Player player) {
        long gameTime = player.m_9236_().m_46467_();
        UUID uuid = player.m_20148_();
        CacheEntry cached = OWNED_KEYBLADE_CACHE.get(uuid);
        // An empty result is cached too, so a blade bound or picked up later in the same tick is
        // only seen on the next tick.
        if (cached != null && cached.gameTime() == gameTime) {
            return cached.stack();
        }
        ItemStack result = computeOwnedKeyblade(player);
        OWNED_KEYBLADE_CACHE.put(uuid, new CacheEntry(gameTime, result));
        return result;
    }

    /** The uncached scan behind {@link #findOwnedKeyblade}; the returned stack is always a live reference. */
    private static ItemStack computeOwnedKeyblade(Player player) {
        ItemStack best = ItemStack.f_41583_;
        // Starts at -1 so that even a level-1 blade, the lowest level, beats the empty default.
        int bestLevel = -1;

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!isBoundOwnedKeyblade(stack, player)) continue;
            int level = getLevel(stack);
            // A strict comparison keeps the first stack found among equal levels.
            if (level > bestLevel) {
                best = stack;
                bestLevel = level;
            }
        }

        ItemStack offhand = player.m_21206_();
        // The off hand only wins when strictly higher, so on a tie the inventory stack is kept.
        if (isBoundOwnedKeyblade(offhand, player) && getLevel(offhand) > bestLevel) {
            best = offhand;
            bestLevel = getLevel(offhand);
        }

        // Also consider the keyblade they've stashed in an in-flight Strike Raid throw.
        for (StrikeRaidEntity raid : player.m_9236_().m_6443_(
                StrikeRaidEntity.class,
                player.m_20191_().m_82400_(128.0),
                e -> e.m_19749_() == player)) {
            // Only raids whose m_19749_ is this player, within 128 blocks of the player's bounding
            // box, reach here. A blade thrown farther away is not found.
            ItemStack stored = raid.getStoredStack();
            if (stored.m_41619_() || !isBoundOwnedKeyblade(stored, player)) continue;
            int level = getLevel(stored);
            if (level > bestLevel) {
                best = stored;
                bestLevel = level;
            }
        }

        return best;
    }

    /** Whether this stack is a keyblade already bound to {@code player} (ownership always required). */
    private static boolean isBoundOwnedKeyblade(ItemStack stack, Player player) {
        // hasOwner is required because isOwner on its own also accepts unbound blades.
        return stack.m_41720_() instanceof KeybladeItem && hasOwner(stack) && isOwner(stack, player);
    }

    // ==================== Guard system ====================

    private static final String GUARD_START_TICK_KEY = "GuardStartTick";


    public static void setGuardStartTick(ItemStack stack, long gameTick) {
        stack.m_41784_().m_128356_(GUARD_START_TICK_KEY, gameTick);
    }


    public static long getGuardStartTick(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(GUARD_START_TICK_KEY)) {
            // -1 means the guard was never started on this stack.
            return -1L;
        }
        return tag.m_128454_(GUARD_START_TICK_KEY);
    }

    // ==================== Magic system ====================

    private static final String LAST_SPELL_CAST_TICK_PREFIX = "LastSpellCastTick_";


    public static Spell getSelectedSpell(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(SELECTED_SPELL_KEY)) {
            // A missing or unrecognised stored name falls back to FIRE. Because the spell is
            // stored by name(), renaming a Spell constant resets existing selections to FIRE.
            return Spell.FIRE;
        }
        try {
            return Spell.valueOf(tag.m_128461_(SELECTED_SPELL_KEY));
        } catch (IllegalArgumentException e) {

            return Spell.FIRE;
        }
    }

    public static void setSelectedSpell(ItemStack stack, Spell spell) {
        stack.m_41784_().m_128359_(SELECTED_SPELL_KEY, spell.name());
    }

    private static String lastCastKey(Spell spell) {
        // There is one key per spell, e.g. "LastSpellCastTick_FIRE".
        return LAST_SPELL_CAST_TICK_PREFIX + spell.name();
    }

    public static long getLastSpellCastTick(ItemStack stack, Spell spell) {
        CompoundTag tag = stack.m_41783_();
        String key = lastCastKey(spell);
        if (tag == null || !tag.m_128441_(key)) {
            return 0L;
        }
        return tag.m_128454_(key);
    }

    public static void setLastSpellCastTick(ItemStack stack, Spell spell, long gameTick) {
        stack.m_41784_().m_128356_(lastCastKey(spell), gameTick);
    }

    public static boolean isSpellOnCooldown(ItemStack stack, Spell spell, long currentGameTick) {
        CompoundTag tag = stack.m_41783_();
        String key = lastCastKey(spell);
        // Key presence is checked here instead of relying on the 0 default. With that default, a
        // never-cast spell would count as cooling down while game time is still below its
        // cooldown.
        if (tag == null || !tag.m_128441_(key)) {
            return false; // never cast => never on cooldown
        }
        // Example: cooldown 100, cast at tick 1000. At 1099 elapsed is 99, so it is on cooldown;
        // at 1100 it is free. A current tick earlier than the stored one gives a negative elapsed
        // and also counts as on cooldown.
        return (currentGameTick - getLastSpellCastTick(stack, spell)) < spell.getCooldownTicks();
    }

    public static long getSpellCooldownRemainingTicks(ItemStack stack, Spell spell, long currentGameTick) {
        if (!isSpellOnCooldown(stack, spell, currentGameTick)) {
            return 0L;
        }
        long elapsed = currentGameTick - getLastSpellCastTick(stack, spell);
        return Math.max(0L, spell.getCooldownTicks() - elapsed);
    }

    // ==================== Leveling system ====================

    public static long getXp(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(XP_KEY)) return 0L;
        return tag.m_128454_(XP_KEY);
    }

    /**
     * Cumulative XP needed to reach {@code level}. Level 1 costs 0; reaching level N (N >= 2) costs
     * {@code base * (N-1)*N} plus a cubic late term {@code (N-1)^3 / divisor}. The cubic term is
     * near-zero for early levels but dominates at high levels. The math is done in {@code long}.
     */
    private static long cumulativeXpForLevel(int level) {
        if (level <= 1) return 0L;
        long n = level - 1;
        // Example with xpCurveBase 10 and xpCurveLateDivisor 100: level 3 gives n = 2, so 10*2*3 +
        // 8/100 = 60, since integer division drops the fraction. xpCurveLateDivisor must be
        // non-zero.
        return Config.xpCurveBase * n * (n + 1L)          // gentle quadratic, for the low end
                + (n * n * n) / Config.xpCurveLateDivisor; // steep cubic, for the late game
    }

    /** Current level, derived from total XP. Level 1 at 0 XP. */
    public static int getLevel(ItemStack stack) {
        long xp = getXp(stack);
        int level = 1;
        // cumulativeXpForLevel never decreases, so the first unmet threshold ends the scan.
        while (cumulativeXpForLevel(level + 1) <= xp) {
            level++;
        }
        return level;
    }

    /** Total XP required to reach the level after the current one. */
    public static long getXpForNextLevel(ItemStack stack) {
        return cumulativeXpForLevel(getLevel(stack) + 1);
    }

    /** Adds the given amount of XP, returning the new level. */
    public static int addXp(ItemStack stack, long amount) {
        // No clamp is applied. A negative amount can push the total below 0, and getLevel then
        // reports 1.
        long total = getXp(stack) + amount;
        stack.m_41784_().m_128356_(XP_KEY, total);
        return getLevel(stack);
    }

    // ==================== Skin system ====================

    /**
     * The keyblade skin currently selected for display. Without a stored selection it follows the
     * keyblade's level, capped at {@link KeybladeSkins#TOTAL_SKINS}.
     */
    public static int getDisplaySkin(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(SELECTED_SKIN_KEY)) {
            // A stored selection is returned as it is, without re-clamping or checking it against
            // the current level.
            return tag.m_128451_(SELECTED_SKIN_KEY);
        }
        // Example: a level-2 blade with no selection shows skin 2. Once the level passes
        // TOTAL_SKINS it stays on the last skin.
        return Math.min(getLevel(stack), KeybladeSkins.TOTAL_SKINS);
    }

    /** Selects which skin the keyblade displays, clamped to the real range. */
    public static void setDisplaySkin(ItemStack stack, int skin) {
        // Example: 0 becomes 1, and TOTAL_SKINS + 5 becomes TOTAL_SKINS.
        int clamped = Math.max(1, Math.min(skin, KeybladeSkins.TOTAL_SKINS));
        stack.m_41784_().m_128405_(SELECTED_SKIN_KEY, clamped);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        int skin = getDisplaySkin(stack);
        String id = KeybladeSkins.idForLevel(skin);
        // The display name follows the skin, so changing the skin also changes the translation key
        // used.
        return Component.m_237115_("item.soraskeyblade." + id);
    }

    // ==================== Attributes ====================

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            int level = getLevel(stack);
            // Example: at level 5 the damage is damageBonusBase + 4 * damageBonusPerLevel. This
            // replaces the damage from the tier, and it is recomputed on every call because it
            // depends on the stack.
            double damage = Config.damageBonusBase + (level - 1) * Config.damageBonusPerLevel;
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.put(Attributes.f_22281_,
                    new AttributeModifier(f_41374_, "Weapon modifier", damage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_,
                    new AttributeModifier(f_41375_, "Weapon modifier", this.attackSpeedModifier,
                            AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        // Every slot other than the main hand gets SwordItem's default modifiers.
        return super.getAttributeModifiers(slot, stack);
    }

    // The attack speed passed to the constructor, reused for the main-hand attribute modifier.
    private final float attackSpeedModifier;

    // ==================== Tooltip ====================

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        // A blade can only be wielded by its keyblade master: anyone else sees who owns it and
        // nothing else. Unbound blades show full details. The viewer is resolved client-side only
        // (see KeybladeClientTooltip), so the server never loads the client-only logic class.
        Player viewer = DistExecutor.unsafeRunForDist(
                () -> KeybladeClientTooltip::getViewer,
                () -> () -> null);

        // On the server the viewer is null, so every blade, bound or not, takes this branch there.
        if (!isOwner(stack, viewer)) {
            tooltip.add(Component.m_237113_("Return the keyblade to the keyblade master ("
                            + getOwnerName(stack) + ")")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        int keybladeLevel = getLevel(stack);
        long xp = getXp(stack);
        long nextXp = getXpForNextLevel(stack);

        // Keyblade master (if one has been chosen) and level come from the keyblade itself.
        if (hasOwner(stack)) {
            tooltip.add(Component.m_237113_("Keyblade Master: " + getOwnerName(stack))
                    .m_130940_(ChatFormatting.GOLD));
        }
        tooltip.add(Component.m_237113_("Keyblade Level " + keybladeLevel)
                .m_130940_(ChatFormatting.GOLD));
        // Progress toward the next keyblade level (not the player's vanilla XP bar).
        tooltip.add(Component.m_237113_(xp + " / " + nextXp + " XP")
                .m_130940_(ChatFormatting.GRAY));

        // --- Passive ---
        tooltip.add(Component.m_237119_());
        // The heart count shown follows the blade's current level.
        double heartsBonus = KeybladeHealthEvents.bonusHeartsForLevel(keybladeLevel);
        String swimLine = Config.passiveWaterBreathing
                ? "Faster swimming with underwater breathing" : "Faster swimming";
        tooltip.add(Component.m_237113_(
                        String.format("Passive: High jump, Speed, No fall damage, %s, +%.1f hearts",
                                swimLine, heartsBonus))
                .m_130940_(ChatFormatting.GOLD));

        // --- Active: Guard ---
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237113_("Guard").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("Right-click and hold to block all damage")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("+ Perfect timing reflects the hit back at the attacker")
                .m_130940_(ChatFormatting.GRAY));

        // --- Active: Magic ---
        tooltip.add(Component.m_237119_());

        Spell selected = getSelectedSpell(stack);
        tooltip.add(Component.m_237113_("Magic").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("Hold Alt + scroll to pick a spell, release Alt to cast")
                .m_130940_(ChatFormatting.GRAY));

        // Per-line colour: AQUA / "> " marks the currently selected spell; locked spells grey out.
        tooltip.add(spellLine(Spell.FIRE, "Launches a fast, explosive fireball", selected, keybladeLevel));
        tooltip.add(spellLine(Spell.THUNDER, "Strikes nearby enemies with lightning", selected, keybladeLevel));
        tooltip.add(spellLine(Spell.CURE, "Heals you and nearby allies", selected, keybladeLevel));
        tooltip.add(spellLine(Spell.BLIZZARD, "Freezes nearby enemies in place", selected, keybladeLevel));
        tooltip.add(spellLine(Spell.AERO, "Blasts enemies away & shields you for 30s", selected, keybladeLevel));
        tooltip.add(spellLine(Spell.GRAVITY, "Pulls nearby enemies toward you", selected, keybladeLevel));
    }

    /**
     * Formats one spell's tooltip line. Locked spells (keyblade level below the spell's required level)
     * show a dim "Locked - Lv.N" line. Unlocked spells show their description and cooldown, colouring
     * the selected one AQUA with a "> " marker and the rest DARK_GRAY. The cooldown suffix reads the
     * spell's own {@link Spell#getCooldownTicks() cooldown} (20 ticks = 1s).
     */
    private static Component spellLine(Spell spell, String description, Spell selected, int keybladeLevel) {
        // A spell is locked until the blade's level reaches the spell's required level.
        if (keybladeLevel < spell.getRequiredLevel()) {
            return Component.m_237113_("  " + spell.getDisplayName() + ": Locked - Lv." + spell.getRequiredLevel())
                    .m_130940_(ChatFormatting.DARK_GRAY);
        }
        String prefix = (spell == selected) ? "> " : "  ";
        ChatFormatting color = (spell == selected) ? ChatFormatting.AQUA : ChatFormatting.DARK_GRAY;
        return Component.m_237113_(prefix + spell.getDisplayName() + ": " + description
                        + " (" + formatCooldown(spell.getCooldownTicks()) + " CD)")
                .m_130940_(color);
    }

    /** Whole-second cooldowns print without a decimal ("4s"); fractional ones keep it ("2.5s"). */
    private static String formatCooldown(int cooldownTicks) {
        double seconds = cooldownTicks / 20.0;
        if (seconds == Math.floor(seconds)) {
            return ((int) seconds) + "s";
        }
        return seconds + "s";
    }



    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Every keyblade stack is drawn by the one shared renderer instance.
                return KeybladeBEWLR.INSTANCE;
            }
        });
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
