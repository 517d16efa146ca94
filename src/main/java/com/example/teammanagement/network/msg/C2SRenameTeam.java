/*
 * Client-to-server request to rename the sender's team, sent by the team screen's Rename button
 * with the name box's text. The server handler changes nothing unless the sender passes
 * TeamOrders.isLeader.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SRenameTeam {
    public final String name;

    public C2SRenameTeam(String name) { this.name = name; }

    public static void encode(C2SRenameTeam msg, FriendlyByteBuf buf) { buf.m_130070_(msg.name); }
    public static C2SRenameTeam decode(FriendlyByteBuf buf) { return new C2SRenameTeam(buf.m_130277_()); }

    public static void handle(C2SRenameTeam msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ServerPlayer sender = ctx.getSender();
        // With no sending player there is no team to rename, so the packet is only marked handled.
        if (sender == null) { ctx.setPacketHandled(true); return; }
        // The team renamed is the sender's at the time the work runs; the packet itself names no
        // team, so a leader can only rename its own.
        ctx.enqueueWork(() -> {
            // Only the leader renames its team; TeamManager sends the new state.
            if (TeamOrders.isLeader(sender)) TeamManager.rename(TeamManager.getTeamId(sender.m_20148_()), msg.name);
        });
        ctx.setPacketHandled(true);
    }
}
