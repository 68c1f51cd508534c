// Stand-in for Minecraft's client: looks at the one world through its player; input, screens, sounds and frames.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Unlike Minecraft's client, the window has a fixed GUI size of 427 by 240, and frames are painted
 * into an image instead of onto a display.
 */
public class Minecraft {
    private static Minecraft instance;
    private static final VertexConsumer NO_VERTICES = new VertexConsumer() {};
    public ServerPlayer player;
    public ServerPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public Screen screen;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final User user;
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final MultiBufferSource buffers = type -> NO_VERTICES;
    private ServerLevel level;
    private int mouseX;
    private int mouseY;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public static Minecraft m_91087_() { return instance; }

    public User m_91094_() { return user; }

    public SoundManager getSoundManager() { return soundManager; }

    public SoundManager m_91106_() { return soundManager; }

    public Window m_91268_() { return window; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public ModelManager m_91304_() { return modelManager; }

    public EntityModelSet m_167973_() { return new EntityModelSet(); }

    public BlockEntityRenderDispatcher m_167982_() { return new BlockEntityRenderDispatcher(); }

    /** Joins the world as the user: a new player at the origin, which is also the client's player. */
    public ServerPlayer joinWorld(ServerLevel level) {
        this.level = level;
        player = f_91074_ = new ServerPlayer(level, user.name());
        level.m_7967_(player);
        setScreen(null);
        return player;
    }

    /**
     * Unlike Minecraft's setScreen, the previous screen's removed() is not called and no Forge
     * screen opening or closing events are posted.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.width(), window.height());
    }

    /**
     * Minecraft pauses only in an unpublished single-player game; here any open screen that asks
     * to pause is enough.
     */
    public boolean isPaused() { return screen != null && screen.m_7043_(); }

    /** One client tick: ClientTickEvent START and END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key goes down: to the open screen, else to the key mappings with that code. */
    public void pressKey(int keyCode) {
        if (screen != null) screen.m_7933_(keyCode, 0, 0);
        else setKeys(InputConstants.Type.KEYSYM, keyCode, true);
    }

    public void releaseKey(int keyCode) { setKeys(InputConstants.Type.KEYSYM, keyCode, false); }

    /** A mouse button goes down: on the open screen at the point, else to the key mappings of that button. */
    public void mouseClick(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        if (screen != null) screen.m_6375_(x, y, button);
        else setKeys(InputConstants.Type.MOUSE, button, true);
    }

    public void mouseDrag(int x, int y, int button) {
        if (screen != null) screen.m_7979_(x, y, button, x - mouseX, y - mouseY);
        mouseX = x;
        mouseY = y;
    }

    public void mouseRelease(int x, int y, int button) {
        if (screen != null) screen.m_6348_(x, y, button);
        setKeys(InputConstants.Type.MOUSE, button, false);
    }

    /** The wheel turns: MouseScrollingEvent (cancel: stops), then the open screen. */
    public void scroll(double delta) {
        // Forge posts MouseScrollingEvent only when no screen is open, with screen scroll events
        // otherwise; this stub posts it first in both cases, so cancelling it also stops the
        // screen's scroll.
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) return;
        if (screen != null) screen.m_6050_(mouseX, mouseY, delta);
    }

    /** A left click that hits nothing. */
    public void swingAtAir() { MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player)); }

    /** A right click: the held item is used. */
    public void useItem() { player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND); }

    /** Renders one frame: entities through their renderers, the crosshair overlay event, then the open screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(window.width(), window.height(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image, buffers);
        for (Entity entity : level.getAllEntities()) {
            EntityRenderer renderer = renderers.get(entity.getType());
            if (renderer != null) renderer.m_7392_(entity, 0F, 0F, new PoseStack(), buffers, 0xF000F0);
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, 0F, VanillaGuiOverlay.CROSSHAIR.type()));
        if (screen != null) screen.m_88315_(graphics, mouseX, mouseY, 0F);
        return image;
    }

    private void setKeys(InputConstants.Type type, int code, boolean down) {
        for (KeyMapping key : keyMappings) {
            if (key.is(type, code)) key.setDown(down);
        }
    }
}
