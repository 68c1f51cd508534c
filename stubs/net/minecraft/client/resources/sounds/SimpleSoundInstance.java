// Stand-in for Minecraft's SimpleSoundInstance: a sound played as is.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Holds only sound and pitch, without Minecraft's volume, position and attenuation.
 */
public record SimpleSoundInstance(SoundEvent sound, float pitch) implements SoundInstance {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, pitch); }

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) { return forUI(sound, pitch); }

    @Override
    public ResourceLocation getLocation() { return sound.getLocation(); }
}
