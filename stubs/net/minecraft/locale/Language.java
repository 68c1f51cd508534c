// Stand-in for Minecraft's Language: en_us names read from each mod's lang file.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Knows only keys read from the en_us files passed to load, none of the game's own, so any vanilla
 * key comes back as the key itself.
 */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> names = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    /** Reads assets/NAMESPACE/lang/en_us.json from the classpath, if there is one. */
    public static void load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            Map<String, String> read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
            INSTANCE.names.putAll(read);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the language file of " + namespace, e);
        }
    }

    public String getOrDefault(String key) { return names.getOrDefault(key, key); }
}
