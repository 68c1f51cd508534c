package com.example.soraskeyblade;

/**
 * Available spells that can be cast by the Keyblade. Each spell records its
 * minimum Keyblade level requirement for unlock and has a cooldown in ticks.
 */
public enum Spell {
    /**
     * Required levels do not follow declaration order; CURE needs 5 yet sits before BLIZZARD at 3.
     * Cycling follows declaration order, so reordering constants changes which spell comes next.
     */
    FIRE("Fire", 1),
    THUNDER("Thunder", 2),
    CURE("Cure", 5),
    BLIZZARD("Blizzard", 3),
    AERO("Aero", 4),
    GRAVITY("Gravity", 6);

    private final String displayName;
    private final int requiredLevel;

    Spell(String displayName, int requiredLevel) {
        this.displayName = displayName;
        this.requiredLevel = requiredLevel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getRequiredLevel() {
        return requiredLevel;
    }

    /**
     * Returns the cooldown duration for this spell in game ticks.
     * Values are sourced from {@link Config}.
     */
    public int getCooldownTicks() {
        // Read from Config on every call rather than stored in the constant.
        return switch (this) {
            case FIRE -> Config.fireCooldownTicks;
            case THUNDER -> Config.thunderCooldownTicks;
            case CURE -> Config.cureCooldownTicks;
            case BLIZZARD -> Config.blizzardCooldownTicks;
            case AERO -> Config.aeroCooldownTicks;
            case GRAVITY -> Config.gravityCooldownTicks;
        };
    }

    /** Returns the next spell in the ordered list, wrapping around. */
    public Spell next() {
        Spell[] vs = values();
        return vs[(ordinal() + 1) % vs.length];
    }

    /** Returns the previous spell in the ordered list, wrapping around. */
    public Spell previous() {
        Spell[] vs = values();
        // Adding vs.length keeps the index non-negative; FIRE (0) gives (0 - 1 + 6) % 6 = 5,
        // GRAVITY.
        return vs[(ordinal() - 1 + vs.length) % vs.length];
    }

    /**
     * Finds the next spell that is unlocked for the given level. If no other
     * spell qualifies, the current spell is returned.
     */
    public static Spell nextUnlocked(Spell current, int level) {
        // The loop stops after at most one full lap. If nothing else is unlocked, current comes
        // back even if current itself is locked. At level 1 from FIRE, every other spell needs 2
        // or more, so FIRE is returned. At level 3 from THUNDER, CURE (5) is skipped and BLIZZARD
        // is chosen.
        Spell s = current;
        do {
            s = s.next();
        } while (s.getRequiredLevel() > level && s != current);
        return s;
    }

    /**
     * Finds the previous spell that is unlocked for the given level. If no
     * other spell qualifies, the current spell is returned.
     */
    public static Spell previousUnlocked(Spell current, int level) {
        Spell s = current;
        do {
            s = s.previous();
        } while (s.getRequiredLevel() > level && s != current);
        return s;
    }
}
