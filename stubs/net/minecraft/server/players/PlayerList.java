// Stand-in for Minecraft 1.20.1: the players on the server, their joining and their respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11259_(UUID id) { return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }

    /** Stand-in for a player logging in: it joins the list and the overworld. */
    public void placeNewPlayer(ServerPlayer player) { players.add(player); server.m_129783_().m_7967_(player); }

    /** A new ServerPlayer with the same UUID takes the old one's place, and the client's player is the new one. */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_146870_();
        ServerPlayer player = new ServerPlayer(server.m_129783_(), old.m_5446_().getString());
        player.m_20084_(old.m_20148_());
        // Kept where it died; Minecraft uses the respawn point.
        player.m_6034_(old.m_20185_(), old.m_20186_(), old.m_20189_());
        placeNewPlayer(player);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == old) mc.f_91074_ = player;
        // No PlayerEvent.Clone is posted here, unlike Forge.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }
}
