// Stand-in for Minecraft's MinecraftServer: starts the one world and posts ServerStartingEvent.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();

    private MinecraftServer() {}

    /**
     * Runs no tick loop, unlike Minecraft's server, so nothing here ticks the world.
     */
    public static MinecraftServer start() {
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        return server;
    }

    public ServerLevel overworld() { return overworld; }
}
