/*
 * Carries the lookout target as three doubles from the leader's client to the server. On the
 * server, a sender that passes TeamOrders.isLeader gets the target stored for its team in
 * LookoutManager with the value of its level's m_46467_(), and every online member of that team is
 * then shown "Lookout".
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.orders.LookoutManager;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/** The point the leader's Lookout key aimed at. */
public class C2SLookoutOrder {
    public final double x, y, z;

    public C2SLookoutOrder(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /**
     * encode and decode must keep the same x, y, z order of the three doubles.
     */
    public static void encode(C2SLookoutOrder msg, FriendlyByteBuf buf) { buf.writeDouble(msg.x); buf.writeDouble(msg.y); buf.writeDouble(msg.z); }
    public static C2SLookoutOrder decode(FriendlyByteBuf buf) { return new C2SLookoutOrder(buf.readDouble(), buf.readDouble(), buf.readDouble()); }

    public static void handle(C2SLookoutOrder msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ServerPlayer sender = ctx.getSender();
        if (sender == null) { ctx.setPacketHandled(true); return; }
        ctx.enqueueWork(() -> {
            // As with the other orders, only the team leader may send a scout out.
            if (!TeamOrders.isLeader(sender)) return;
            // The team comes from the sender at the time the work runs, not from the packet.
            int teamId = TeamManager.getTeamId(sender.m_20148_());
            LookoutManager.set(teamId, new Vec3(msg.x, msg.y, msg.z), sender.m_9236_().m_46467_());
            // The HUD text goes out only after the target is stored, so it always follows a
            // recorded lookout.
            S2CShowOrderHud.sendToTeam(teamId, "Lookout");
        });
        ctx.setPacketHandled(true);
    }
}
