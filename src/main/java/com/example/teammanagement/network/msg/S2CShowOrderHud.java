/*
 * Carries a short order text, such as "Lookout", from the server to team members' clients.
 * sendToTeam runs on the server and picks recipients by each online player's team id; handle runs
 * on the client and shows the text only when ordersHudEnabled is set and a client player exists.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.team.TeamManager;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** An order's text for the action bar. */
public class S2CShowOrderHud {
    public final String text;

    public S2CShowOrderHud(String text) { this.text = text; }

    public static void encode(S2CShowOrderHud msg, FriendlyByteBuf buf) { buf.m_130070_(msg.text); }
    public static S2CShowOrderHud decode(FriendlyByteBuf buf) { return new S2CShowOrderHud(buf.m_130277_()); }

    public static void handle(S2CShowOrderHud msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The config is read on the receiving client at display time, and the null check
            // covers a client that has no player yet.
            if (TeamConfig.COMMON.ordersHudEnabled.get() && mc.f_91074_ != null) mc.f_91074_.m_5661_(Component.m_237113_(msg.text), true);
        });
        ctx.setPacketHandled(true);
    }

    /** Sends the text to every online player of the team. */
    public static void sendToTeam(int teamId, String text) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server there is nobody to send to, so the call does nothing.
        if (server == null) return;
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            // getTeamId gives 0 for players without a team, so a teamId of 0 would reach every
            // online player who has none.
            if (TeamManager.getTeamId(sp.m_20148_()) == teamId) NetworkHandler.sendTo(sp, new S2CShowOrderHud(text));
        }
    }
}
