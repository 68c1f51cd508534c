package com.example.soraskeyblade;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(SorasKeyblade.MODID)
public class SorasKeyblade {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "soraskeyblade";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();
    // Create a Deferred Register to hold Items which will all be registered under the "soraskeyblade" namespace
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    // Create a Deferred Register to hold CreativeModeTabs which will all be registered under the "soraskeyblade" namespace
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    // Entities
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    /**
     * The string passed last repeats this registry path; keep the two in step when renaming.
     */
    public static final RegistryObject<EntityType<KeybladeFireball>> KEYBLADE_FIREBALL = ENTITY_TYPES.register(
            "keyblade_fireball", () -> EntityType.Builder.<KeybladeFireball>m_20704_(KeybladeFireball::new, MobCategory.MISC)
                    .m_20699_(0.3125F, 0.3125F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_(MODID + ":keyblade_fireball"));
    public static final RegistryObject<EntityType<StrikeRaidEntity>> STRIKE_RAID = ENTITY_TYPES.register(
            "strike_raid", () -> EntityType.Builder.<StrikeRaidEntity>m_20704_(StrikeRaidEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_(MODID + ":strike_raid"));

    // Creates a new Item with the id "soraskeyblade:keyblade", combining the namespace and path
    public static final RegistryObject<Item> KEYBLADE = ITEMS.register("keyblade",
            () -> new KeybladeItem(Tiers.NETHERITE, 3, 100.0f, new Item.Properties().m_41486_()));

    // Creates a creative tab with the id "soraskeyblade:keyblade_tab" for the keyblade
    public static final RegistryObject<CreativeModeTab> KEYBLADE_TAB = CREATIVE_MODE_TABS.register("keyblade_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257941_(Component.m_237115_("itemGroup." + MODID + ".keyblade_tab"))
            .m_257737_(() -> KEYBLADE.get().m_7968_())
            .m_257501_((parameters, output) -> {
                // The tab lists only the keyblade. KEYBLADE.get() is called lazily inside the
                // generator, after items exist.
                output.m_246326_(KEYBLADE.get());
            }).m_257652_());

    /**
     * Networking is registered first, from the constructor, which runs on both client and server
     * so packet ids line up. Each DeferredRegister must be attached to the mod bus here. One left
     * out registers nothing, and its RegistryObject.get() fails.
     */
    public SorasKeyblade(FMLJavaModLoadingContext context) {
        // Register networking
        NetworkHandler.register();
        IEventBus modEventBus = context.getModEventBus();

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register the Deferred Register to the mod event bus so items get registered
        ITEMS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);
        // Register entities
        ENTITY_TYPES.register(modEventBus);
        // Register sounds
        KeybladeSounds.SOUNDS.register(modEventBus);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);

        // Register our mod's ForgeConfigSpec so that Forge can create and load the config file for us
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Some common setup code
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Do something when the server starts
        LOGGER.info("HELLO from server starting");
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * This class only subscribes on the client dist, so client-only types such as Minecraft
         * and the renderers are not touched on a dedicated server.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Some client setup code
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The fireball is drawn as a thrown item, scaled to 0.75 and rendered at full
            // brightness.
            event.registerEntityRenderer(KEYBLADE_FIREBALL.get(), ctx -> new ThrownItemRenderer<KeybladeFireball>(ctx, 0.75f, true));
            event.registerEntityRenderer(STRIKE_RAID.get(), StrikeRaidRenderer::new);
        }

        @SubscribeEvent
        public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
            // Skin models are not reachable from any item model on their own. Each id in
            // SKIN_ORDER is registered as soraskeyblade:<id>#inventory so it gets loaded and
            // baked. A skin id left out of SKIN_ORDER has no model to draw.
            for (String id : KeybladeSkins.SKIN_ORDER) {
                event.register(new ModelResourceLocation(new ResourceLocation(MODID, id), "inventory"));
            }
        }
    }
}
