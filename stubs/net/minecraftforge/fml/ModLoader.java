// Stand-in for Forge's mod loader: reads mods.toml, finds the mod and its subscribers, constructs it and fires loading.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** The folder config files are read from; a setting, ./config by default. */
    public static Path configDir = Path.of("config");

    private static Dist dist;
    private static final List<FMLJavaModLoadingContext> MODS = new ArrayList<>();

    public static Dist dist() { return dist; }

    /** Loads every mod on the classpath as the given side, once per JVM. */
    public static synchronized void load(Dist side) {
        if (dist != null) return;
        dist = side;
        if (side == Dist.CLIENT) new Minecraft(new User(System.getProperty("minecraft.user", "Dev")));
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                List<Class<?>> classes = scan(root);
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    List<Config> mods = new TomlParser().parse(reader).get("mods");
                    for (Config mod : mods) construct(mod.get("modId"), classes);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read mods.toml", e);
        }
        // RegisterEvent goes out for these four registries only; Forge fires it once for each
        // registry.
        for (var registry : List.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, Registries.f_279569_)) {
            postToMods(new RegisterEvent(registry));
        }
        loadConfigs(false);
        postToMods(new FMLCommonSetupEvent());
        if (side == Dist.CLIENT) {
            Minecraft mc = Minecraft.getInstance();
            postToMods(new FMLClientSetupEvent());
            postToMods(new RegisterKeyMappingsEvent(mc.keyMappings));
            postToMods(new EntityRenderersEvent.RegisterRenderers(mc.renderers));
            Set<ResourceLocation> models = new HashSet<>();
            postToMods(new ModelEvent.RegisterAdditional(models));
            mc.m_91304_().bake(models);
        }
    }

    /** Re-reads every config file and posts ModConfigEvent.Reloading. */
    public static void reloadConfigs() { loadConfigs(true); }

    private static void construct(String modId, List<Class<?>> classes) {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        MODS.add(context);
        Class<?> modClass = null;
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = type;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        try {
            Constructor<?> constructor = modClass.getConstructor(FMLJavaModLoadingContext.class);
            constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modId, e);
        }
        if (dist == Dist.CLIENT) Language.load(modId);
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not loadable here: not part of any mod
                }
            }
        }
        return classes;
    }

    private static void loadConfigs(boolean reload) {
        for (FMLJavaModLoadingContext mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                config.load(configDir);
                mod.getModEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }

    private static void postToMods(Event event) {
        for (FMLJavaModLoadingContext mod : MODS) mod.getModEventBus().post(event);
    }
}
