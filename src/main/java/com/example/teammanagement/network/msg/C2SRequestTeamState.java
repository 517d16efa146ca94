/*
 * An empty request whose only payload is its sender. The server looks up the sender's team and,
 * for a positive id, replies to that player alone with S2COpenTeamScreen holding a fresh TeamState
 * from getState.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.team.TeamManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** The team key: asks for the sender's team, which comes back as S2COpenTeamScreen. */
public class C2SRequestTeamState {
    /**
     * Nothing is written, so decode reads nothing and just builds a new instance.
     */
    public static void encode(C2SRequestTeamState msg, FriendlyByteBuf buf) {}
    public static C2SRequestTeamState decode(FriendlyByteBuf buf) { return new C2SRequestTeamState(); }

    public static void handle(C2SRequestTeamState msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ServerPlayer sender = ctx.getSender();
        if (sender == null) { ctx.setPacketHandled(true); return; }
        ctx.enqueueWork(() -> {
            // A player without a team gets no screen.
            int teamId = TeamManager.getTeamId(sender.m_20148_());
            // getTeamId returns 0 for a player without a team, which fails this check.
            if (teamId > 0) NetworkHandler.sendTo(sender, new S2COpenTeamScreen(TeamManager.getState(teamId)));
        });
        ctx.setPacketHandled(true);
    }
}
