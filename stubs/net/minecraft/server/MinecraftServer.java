// Stand-in for Minecraft 1.20.1: a server with one level (the overworld) and its player list.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() { ServerLifecycleHooks.handleServerAboutToStart(this); }
    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    /** One server tick: every level, and every entity in it, ticks. */
    public void tick() { overworld.tick(); }
}
