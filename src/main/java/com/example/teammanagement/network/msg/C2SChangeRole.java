/*
 * Client-to-server request to move one member, named by UUID, to a given role, as sent by a team
 * screen member button. The role travels as its ordinal, so both sides must share TeamRole's
 * order. The server runs the leader checks and the change later on its work queue.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SChangeRole {
    public final UUID member;
    public final TeamRole role;

    public C2SChangeRole(UUID member, TeamRole role) { this.member = member; this.role = role; }

    public static void encode(C2SChangeRole msg, FriendlyByteBuf buf) { buf.m_130077_(msg.member); buf.m_130130_(msg.role.ordinal()); }
    /**
     * An ordinal outside TeamRole's range makes values()[...] throw
     * ArrayIndexOutOfBoundsException.
     */
    public static C2SChangeRole decode(FriendlyByteBuf buf) { return new C2SChangeRole(buf.m_130259_(), TeamRole.values()[buf.m_130242_()]); }

    public static void handle(C2SChangeRole msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ServerPlayer sender = ctx.getSender();
        // With no sending player there is nobody to check as leader, so the packet is only marked
        // handled.
        if (sender == null) { ctx.setPacketHandled(true); return; }
        // Checks and change run later through enqueueWork, not on the thread that received the
        // packet.
        ctx.enqueueWork(() -> {
            // Only the leader changes roles, and only in its own team; TeamManager keeps edge_cap and sends the new state.
            if (!TeamOrders.isLeader(sender) || TeamManager.getTeamId(msg.member) != TeamManager.getTeamId(sender.m_20148_())) return;
            TeamManager.setRole(msg.member, msg.role);
        });
        ctx.setPacketHandled(true);
    }
}
