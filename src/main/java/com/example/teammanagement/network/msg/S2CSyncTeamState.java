/*
 * Server-to-client push of a team's new TeamState. Unlike S2COpenTeamScreen it never opens a
 * screen: the client applies it only when a TeamScreen is open on the same team id and otherwise
 * drops it.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.client.TeamScreen;
import com.example.teammanagement.team.TeamManager;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** A team's new state; a team screen open on that team shows it. */
public class S2CSyncTeamState {
    public final TeamManager.TeamState state;

    public S2CSyncTeamState(TeamManager.TeamState state) { this.state = state; }

    public static void encode(S2CSyncTeamState msg, FriendlyByteBuf buf) { msg.state.encode(buf); }
    public static S2CSyncTeamState decode(FriendlyByteBuf buf) { return new S2CSyncTeamState(TeamManager.TeamState.decode(buf)); }

    public static void handle(S2CSyncTeamState msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            // Matching by id keeps a screen on one team from taking another team's state when
            // syncs for several teams arrive.
            if (Minecraft.m_91087_().f_91080_ instanceof TeamScreen screen && screen.getState().id == msg.state.id) screen.setState(msg.state);
        });
        ctx.setPacketHandled(true);
    }
}
