/*
 * Declares the mod's sound events as deferred registry entries under the mod's namespace. Each
 * constant is made by register, which builds an id from the mod id and the given name and gives
 * Forge a supplier that creates the SoundEvent only when the registry event fires. SOUNDS is
 * attached to the mod event bus in SorasKeyblade's constructor, and until that registration runs,
 * the RegistryObject constants hold no value.
 */
package com.example.soraskeyblade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers custom sound events for the mod. */
public final class KeybladeSounds {

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private KeybladeSounds() {}

    /**
     * Must stay above every field that calls register, because static fields initialize in textual
     * order and an earlier call would find SOUNDS still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SorasKeyblade.MODID);

    /** Plays when the Keyblade levels up. */
    public static final RegistryObject<SoundEvent> LEVEL_UP = register("level_up");
    /** Plays when a spell is still cooling down. */
    public static final RegistryObject<SoundEvent> SPELL_COOLDOWN = register("spell_cooldown");
    /** Card flip sound. */
    public static final RegistryObject<SoundEvent> FLIP_CARD = register("flip_card");
    /** Spell effect sounds. */
    public static final RegistryObject<SoundEvent> FIRE_EFFECT = register("fire_effect");
    public static final RegistryObject<SoundEvent> BLIZZARD_EFFECT = register("blizzard_effect");
    public static final RegistryObject<SoundEvent> CURE_EFFECT = register("cure_effect");
    public static final RegistryObject<SoundEvent> GRAVITY_EFFECT = register("gravity_effect");

    /** Per-spell voice cues. */
    public static final RegistryObject<SoundEvent> VOICE_FIRE = register("voice_fire");
    /**
     * Each name is used both as the registry entry name and as the path of the sound's id, so
     * names must be unique within this class.
     */
    public static final RegistryObject<SoundEvent> VOICE_THUNDER = register("voice_thunder");
    public static final RegistryObject<SoundEvent> VOICE_CURE = register("voice_cure");
    public static final RegistryObject<SoundEvent> VOICE_BLIZZARD = register("voice_blizzard");
    public static final RegistryObject<SoundEvent> VOICE_AERO = register("voice_aero");

    /** Reflect sound. */
    public static final RegistryObject<SoundEvent> REFLECT = register("reflect");
    /** Block sound. */
    public static final RegistryObject<SoundEvent> BLOCK = register("block");
    /** Melee slash sounds. */
    public static final RegistryObject<SoundEvent> MELEE_HIT_1 = register("melee_hit_1");
    public static final RegistryObject<SoundEvent> MELEE_HIT_2 = register("melee_hit_2");
    public static final RegistryObject<SoundEvent> MELEE_HIT_3 = register("melee_hit_3");
    public static final RegistryObject<SoundEvent> MELEE_NO_HIT = register("melee_no_hit");
    /** Locker open/close. */
    public static final RegistryObject<SoundEvent> OPEN_LOCKER = register("open_locker");
    public static final RegistryObject<SoundEvent> CLOSE_LOCKER = register("close_locker");
    /** Locker pick action. */
    public static final RegistryObject<SoundEvent> LOCKER_PICK = register("locker_pick");
    /** Strike Raid spell effect sound. */
    public static final RegistryObject<SoundEvent> STRIKE_RAID_EFFECT = register("strike_raid_effect");
    /** Voice line for Strike Raid spell. */
    public static final RegistryObject<SoundEvent> VOICE_STRIKE_RAID = register("voice_strike_raid");

    /**
     * For example, "level_up" yields the id soraskeyblade:level_up under entry name level_up. The
     * lambda captures id, so the SoundEvent is built only when the registry runs, not when this
     * method is called.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation(SorasKeyblade.MODID, name);
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
