/*
 * Server-to-client reply to a team-state request: the TeamState is written by TeamState.encode and
 * rebuilt by TeamState.decode, and on the client a new TeamScreen built on it is handed to
 * Minecraft's m_91152_ through the work queue.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.client.TeamScreen;
import com.example.teammanagement.team.TeamManager;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2COpenTeamScreen {
    public final TeamManager.TeamState state;

    public S2COpenTeamScreen(TeamManager.TeamState state) { this.state = state; }

    public static void encode(S2COpenTeamScreen msg, FriendlyByteBuf buf) { msg.state.encode(buf); }
    public static S2COpenTeamScreen decode(FriendlyByteBuf buf) { return new S2COpenTeamScreen(TeamManager.TeamState.decode(buf)); }

    public static void handle(S2COpenTeamScreen msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // Each reply builds a new screen, so its widgets come from this packet's snapshot alone.
        ctx.enqueueWork(() -> Minecraft.m_91087_().m_91152_(new TeamScreen(msg.state)));
        ctx.setPacketHandled(true);
    }
}
