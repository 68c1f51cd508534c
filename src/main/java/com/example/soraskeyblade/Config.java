/*
 * Holds the mod's tunable numbers. Each ForgeConfigSpec value field registers one key on a shared
 * builder, with its comment, default and allowed range, and the spec is built once every key has
 * been defined. When Forge fires a ModConfigEvent on the mod bus, onLoad copies each current value
 * into a matching public static field. The rest of the mod reads those fields directly, as the
 * combo bar overlay does with comboSize. Until the first such event, those fields keep Java's
 * defaults of 0, 0.0 and false.
 */
package com.example.soraskeyblade;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Configurable values for the mod. Copied into the public static fields below
 * whenever the config is loaded or reloaded.
 */
@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * Every value below is defined through this one builder, so it has to be initialized before
     * them; Java runs static initializers top to bottom.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The lower bound of 1 keeps comboSize usable as a divisor. The combo bar fills to
     * min(comboSize, count) / comboSize, so with the default 3 and two hits landed it fills 2/3 of
     * its 24 pixels, or 16.
     */
    private static final ForgeConfigSpec.IntValue COMBO_SIZE = BUILDER
            .comment("Number of quick hits per combo before the mandatory recovery pause. Default 3.")
            .defineInRange("comboSize", 3, 1, 10);

    /**
     * The combo bar compares the current tick against a stored window-end tick and shows empty
     * once it is passed. At 20 ticks per second, the default of 20 is one second and the maximum
     * of 200 is ten.
     */
    private static final ForgeConfigSpec.IntValue COMBO_HIT_WINDOW_TICKS = BUILDER
            .comment("How many ticks you have after one combo hit to land the next one before the combo "
                    + "resets back to hit 1. 20 ticks = 1 second.")
            .defineInRange("comboHitWindowTicks", 20, 1, 200);

    /**
     * A minimum of 0 allows no pause at all. While the stored lock-until tick has not been
     * reached, the combo bar is drawn full; after it, the bar deflates over six ticks.
     */
    private static final ForgeConfigSpec.IntValue COMBO_RECOVERY_TICKS = BUILDER
            .comment("The mandatory pause (in ticks) after the last combo hit before a new combo can "
                    + "begin. 20 ticks = 1 second.")
            .defineInRange("comboRecoveryTicks", 20, 0, 200);

    /**
     * As a multiplier, the floor of 1.0 leaves damage unchanged, and the 2.0 default turns 6
     * damage into 12.
     */
    private static final ForgeConfigSpec.DoubleValue CRIT_MULTIPLIER = BUILDER
            .comment("Damage multiplier on the final combo hit. Vanilla's own crit is 1.5x; default "
                    + "here is 2.0x.")
            .defineInRange("critMultiplier", 2.0, 1.0, 10.0);

    /**
     * The default of 6 ticks is 0.3 seconds; the range runs from one tick up to 100, which is five
     * seconds.
     */
    private static final ForgeConfigSpec.IntValue PERFECT_GUARD_WINDOW_TICKS = BUILDER
            .comment("How soon (in ticks) after starting to Guard a hit has to land to count as a "
                    + "Perfect Guard/Reflect instead of a normal block. 20 ticks = 1 second.")
            .defineInRange("perfectGuardWindowTicks", 6, 1, 100);

    /**
     * All six spell cooldowns share the 0 to 2000 range, and 2000 ticks is 100 seconds. The
     * defaults run from 60 ticks (3 s) for Fire to 160 ticks (8 s) for Cure.
     */
    private static final ForgeConfigSpec.IntValue FIRE_COOLDOWN_TICKS = BUILDER
            .comment("Fire's cooldown, in ticks.")
            .defineInRange("fireCooldownTicks", 60, 0, 2000);

    private static final ForgeConfigSpec.IntValue THUNDER_COOLDOWN_TICKS = BUILDER
            .comment("Thunder's cooldown, in ticks.")
            .defineInRange("thunderCooldownTicks", 100, 0, 2000);

    private static final ForgeConfigSpec.IntValue CURE_COOLDOWN_TICKS = BUILDER
            .comment("Cure's cooldown, in ticks.")
            .defineInRange("cureCooldownTicks", 160, 0, 2000);

    private static final ForgeConfigSpec.IntValue BLIZZARD_COOLDOWN_TICKS = BUILDER
            .comment("Blizzard's cooldown, in ticks.")
            .defineInRange("blizzardCooldownTicks", 100, 0, 2000);

    private static final ForgeConfigSpec.IntValue AERO_COOLDOWN_TICKS = BUILDER
            .comment("Aero's cooldown, in ticks.")
            .defineInRange("aeroCooldownTicks", 140, 0, 2000);

    private static final ForgeConfigSpec.IntValue GRAVITY_COOLDOWN_TICKS = BUILDER
            .comment("Gravity's cooldown, in ticks.")
            .defineInRange("gravityCooldownTicks", 120, 0, 2000);

    /**
     * At the defaults, 15 outbound ticks at 2.2 blocks per tick come to 33 blocks.
     */
    private static final ForgeConfigSpec.DoubleValue STRIKE_RAID_THROW_SPEED = BUILDER
            .comment("How many blocks per tick Strike Raid travels on its way out.")
            .defineInRange("strikeRaidThrowSpeed", 2.2, 0.1, 10.0);

    /**
     * At 1.6 blocks per tick, covering 33 blocks takes about 21 ticks, against 15 on the way out.
     */
    private static final ForgeConfigSpec.DoubleValue STRIKE_RAID_RETURN_SPEED = BUILDER
            .comment("How many blocks per tick Strike Raid travels on its way back.")
            .defineInRange("strikeRaidReturnSpeed", 1.6, 0.1, 10.0);

    private static final ForgeConfigSpec.IntValue STRIKE_RAID_MAX_OUTBOUND_TICKS = BUILDER
            .comment("How long (in ticks) Strike Raid flies outbound before turning back, regardless "
                    + "of what it hits.")
            .defineInRange("strikeRaidMaxOutboundTicks", 15, 1, 200);

    private static final ForgeConfigSpec.DoubleValue STRIKE_RAID_CATCH_DISTANCE = BUILDER
            .comment("How close (in blocks) Strike Raid has to get back to you to be caught.")
            .defineInRange("strikeRaidCatchDistance", 1.75, 0.1, 10.0);

    /**
     * The default of 30 ticks is 1.5 seconds.
     */
    private static final ForgeConfigSpec.IntValue STRIKE_RAID_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown (in ticks) before Strike Raid can be thrown again.")
            .defineInRange("strikeRaidCooldownTicks", 30, 0, 1000);

    private static final ForgeConfigSpec.IntValue XP_CURVE_BASE = BUILDER
            .comment("Controls the pace of early/mid leveling (unlocking spells, early skins) - the quadratic component of the XP curve. Raise to make early/mid leveling slower.")
            .defineInRange("xpCurveBase", 10, 1, 100000);

    /**
     * Following the description, level 21 gives n = 20, so the late term is 20^3 / 20 = 400 at the
     * default divisor; halving the divisor to 10 doubles it to 800.
     */
    private static final ForgeConfigSpec.IntValue XP_CURVE_LATE_DIVISOR = BUILDER
            .comment("Controls how long it takes to unlock every skin - the cubic 'late game' term in the XP curve is n^3 / this value, where n = level - 1. Lower this to make the endgame skins take longer to unlock; raise it to shorten that tail.")
            .defineInRange("xpCurveLateDivisor", 20, 1, 1000000);

    private static final ForgeConfigSpec.DoubleValue DAMAGE_BONUS_BASE = BUILDER
            .comment("Flat bonus attack damage at level 1.")
            .defineInRange("damageBonusBase", 1.0, 0.0, 1000.0);

    /**
     * Taken as described, with the base plus this amount for each level above 1, a level 10
     * Keyblade gets 1.0 + 9 × 0.5 = 5.5 extra damage at the defaults.
     */
    private static final ForgeConfigSpec.DoubleValue DAMAGE_BONUS_PER_LEVEL = BUILDER
            .comment("Additional attack damage granted per level above 1. This is uncapped and applies "
                    + "forever, so raising it has a much bigger effect at high levels than low ones.")
            .defineInRange("damageBonusPerLevel", 0.5, 0.0, 1000.0);

    /**
     * Effect amplifiers are zero-based, so the shown effect level is one higher than the stored
     * number; the cap of 10 therefore means level XI.
     */
    private static final ForgeConfigSpec.IntValue PASSIVE_JUMP_AMPLIFIER = BUILDER
            .comment("Jump Boost amplifier granted while you own a Keyblade anywhere in your inventory. "
                    + "0 = Jump Boost I, 5 = Jump Boost VI.")
            .defineInRange("passiveJumpAmplifier", 5, 0, 10);

    private static final ForgeConfigSpec.IntValue PASSIVE_SPEED_AMPLIFIER = BUILDER
            .comment("Speed amplifier granted while you own a Keyblade anywhere in your inventory. "
                    + "0 = Speed I, 1 = Speed II.")
            .defineInRange("passiveSpeedAmplifier", 1, 0, 10);

    private static final ForgeConfigSpec.IntValue PASSIVE_SWIM_AMPLIFIER = BUILDER
            .comment("Dolphin's Grace amplifier granted while you own a Keyblade anywhere in your "
                    + "inventory, for faster swimming. 0 = level I.")
            .defineInRange("passiveSwimAmplifier", 0, 0, 10);

    /**
     * A boolean entry has no range, only its default of true.
     */
    private static final ForgeConfigSpec.BooleanValue PASSIVE_WATER_BREATHING = BUILDER
            .comment("Whether owning a Keyblade anywhere in your inventory grants Water Breathing.")
            .define("passiveWaterBreathing", true);

    /**
     * Following the description, a level 5 Keyblade at the default rate gives 4 × 0.5 = 2 extra
     * hearts. The 20.0 cap limits the rate per level, not the total.
     */
    private static final ForgeConfigSpec.DoubleValue INVENTORY_HEALTH_BONUS_HEARTS_PER_LEVEL = BUILDER
            .comment("Extra hearts granted just for owning a bound Keyblade anywhere in your inventory "
                    + "- it doesn't need to be held. A flat amount added per level above 1, with NO cap - "
                    + "level 1 gets +0, and every level after that adds this same fixed amount, forever. "
                    + "Default 0.5 means +1 heart every 2 levels. See KeybladeHealthEvents for why an "
                    + "uncapped flat rate still stays balanced instead of spiraling out of control.")
            .defineInRange("inventoryHealthBonusHeartsPerLevel", 0.5, 0.0, 20.0);

    /**
     * Built after all the defines, because the spec holds only what the builder contains at this
     * point; a value defined below this line would be left out.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Mirrors of the spec values. They are public and mutable, and within this class only onLoad
     * writes them; other code reads them instead of calling get() on the spec entries.
     */
    public static int comboSize;
    public static int comboHitWindowTicks;
    public static int comboRecoveryTicks;
    public static double critMultiplier;
    public static int perfectGuardWindowTicks;
    public static int fireCooldownTicks;
    public static int thunderCooldownTicks;
    public static int cureCooldownTicks;
    public static int blizzardCooldownTicks;
    public static int aeroCooldownTicks;
    public static int gravityCooldownTicks;
    public static double strikeRaidThrowSpeed;
    public static double strikeRaidReturnSpeed;
    public static int strikeRaidMaxOutboundTicks;
    public static double strikeRaidCatchDistance;
    public static int strikeRaidCooldownTicks;
    public static int xpCurveBase;
    public static int xpCurveLateDivisor;
    public static double damageBonusBase;
    public static double damageBonusPerLevel;
    public static int passiveJumpAmplifier;
    public static int passiveSpeedAmplifier;
    public static int passiveSwimAmplifier;
    public static boolean passiveWaterBreathing;
    public static double inventoryHealthBonusHeartsPerLevel;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        comboSize = COMBO_SIZE.get();
        comboHitWindowTicks = COMBO_HIT_WINDOW_TICKS.get();
        comboRecoveryTicks = COMBO_RECOVERY_TICKS.get();
        critMultiplier = CRIT_MULTIPLIER.get();
        perfectGuardWindowTicks = PERFECT_GUARD_WINDOW_TICKS.get();
        fireCooldownTicks = FIRE_COOLDOWN_TICKS.get();
        thunderCooldownTicks = THUNDER_COOLDOWN_TICKS.get();
        cureCooldownTicks = CURE_COOLDOWN_TICKS.get();
        blizzardCooldownTicks = BLIZZARD_COOLDOWN_TICKS.get();
        aeroCooldownTicks = AERO_COOLDOWN_TICKS.get();
        gravityCooldownTicks = GRAVITY_COOLDOWN_TICKS.get();
        strikeRaidThrowSpeed = STRIKE_RAID_THROW_SPEED.get();
        strikeRaidReturnSpeed = STRIKE_RAID_RETURN_SPEED.get();
        strikeRaidMaxOutboundTicks = STRIKE_RAID_MAX_OUTBOUND_TICKS.get();
        strikeRaidCatchDistance = STRIKE_RAID_CATCH_DISTANCE.get();
        strikeRaidCooldownTicks = STRIKE_RAID_COOLDOWN_TICKS.get();
        xpCurveBase = XP_CURVE_BASE.get();
        xpCurveLateDivisor = XP_CURVE_LATE_DIVISOR.get();
        damageBonusBase = DAMAGE_BONUS_BASE.get();
        damageBonusPerLevel = DAMAGE_BONUS_PER_LEVEL.get();
        passiveJumpAmplifier = PASSIVE_JUMP_AMPLIFIER.get();
        passiveSpeedAmplifier = PASSIVE_SPEED_AMPLIFIER.get();
        passiveSwimAmplifier = PASSIVE_SWIM_AMPLIFIER.get();
        passiveWaterBreathing = PASSIVE_WATER_BREATHING.get();
        inventoryHealthBonusHeartsPerLevel = INVENTORY_HEALTH_BONUS_HEARTS_PER_LEVEL.get();
    }
}
