/*
 * Runs the mod once as a standalone program: it loads the mod as a client, starts a world, joins
 * it and gives the player a keyblade. It then spawns zombies one at a time and attacks each one
 * until it dies. This repeats until the held keyblade reaches level 2. Last, it writes one
 * rendered frame to frame.png and prints the chat messages, the keyblade tooltip and the active
 * effects, so a person can inspect the result.
 */
package example;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.example.soraskeyblade.KeybladeItem;
import com.example.soraskeyblade.SorasKeyblade;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Plays the game's part once: the mod does the rest. */
public class PlayOnce {
    public static void main(String[] args) throws IOException {
        // The mod has to be loaded before SorasKeyblade.KEYBLADE.get() and the other registry
        // lookups below.
        ModLoader.load(Dist.CLIENT);
        ServerLevel level = MinecraftServer.start().overworld();
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer player = mc.joinWorld(level);
        ItemStack keyblade = new ItemStack(SorasKeyblade.KEYBLADE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, keyblade);
        // The level is read from the player's held stack on each pass, not from the local keyblade
        // variable.
        while (KeybladeItem.getLevel(player.m_21205_()) < 2) {
            Zombie zombie = new Zombie(level);
            zombie.m_6034_(1, 0, 0);
            level.m_7967_(zombie);
            // Each round ticks the world and the client before attacking, in the same order as
            // GameTest.tick.
            while (zombie.m_6084_()) {
                level.tick();
                mc.tick();
                player.attack(zombie);
            }
        }
        ImageIO.write(mc.renderFrame(), "png", new File("frame.png"));

        System.out.println("Messages:");
        player.messages.forEach(message -> System.out.println("  " + message.text().getString()));
        System.out.println("Tooltip:");
        player.m_21205_().getTooltipLines(player, TooltipFlag.NORMAL)
                .forEach(line -> System.out.println("  " + line.getString()));
        System.out.println("Effects:");
        player.getActiveEffects().forEach(effect -> System.out.println("  " + effect));
        System.out.println("Frame: frame.png");
    }
}
