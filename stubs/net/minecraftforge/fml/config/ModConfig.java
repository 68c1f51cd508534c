// Stand-in for Forge's ModConfig: a registered spec and its file, config/<modid>-<type>.toml.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** Reads the file from the folder when it exists, else leaves every value at its default. */
    public void load(Path folder) {
        Path file = folder.resolve(fileName);
        // A missing file is not created here, unlike Forge.
        if (!Files.exists(file)) {
            spec.load(null);
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            spec.load(new TomlParser().parse(reader));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read config " + file, e);
        }
    }

    public enum Type { COMMON, CLIENT, SERVER }
}
