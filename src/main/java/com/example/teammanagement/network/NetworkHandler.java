/*
 * Sets up one Forge SimpleChannel for the team mod, registers every client-to-server and
 * server-to-client message on it, and offers helpers to send to one player, to the server, or to
 * all players. init must run before any send helper, because each helper goes through the static
 * CHANNEL. broadcastSync wraps a team state in an S2CSyncTeamState and routes it through
 * broadcastToAll.
 */
package com.example.teammanagement.network;

import com.example.teammanagement.network.msg.C2SChangeRole;
import com.example.teammanagement.network.msg.C2SIssueOrder;
import com.example.teammanagement.network.msg.C2SLookoutOrder;
import com.example.teammanagement.network.msg.C2SRenameTeam;
import com.example.teammanagement.network.msg.C2SRequestTeamState;
import com.example.teammanagement.network.msg.S2COpenTeamScreen;
import com.example.teammanagement.network.msg.S2CShowOrderHud;
import com.example.teammanagement.network.msg.S2CSyncTeamState;
import com.example.teammanagement.team.TeamManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class NetworkHandler {
    private static final String PROTOCOL = "1";
    /**
     * Stays null until init runs, so calling any send helper before init fails on the null
     * channel.
     */
    public static SimpleChannel CHANNEL;

    public static void init() {
        // Both acceptance predicates compare against the same PROTOCOL string, so a peer reporting
        // any other version string is refused on either side; raising PROTOCOL makes older peers
        // incompatible.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("teammanagement", "main"),
                () -> PROTOCOL,
                PROTOCOL::equals,
                PROTOCOL::equals
        );

        // Discriminators come from registration order (0 for S2CSyncTeamState up to 7 for
        // C2SLookoutOrder), so both sides must register in this exact order, and inserting a line
        // in the middle shifts every id after it.
        int id = 0;
        CHANNEL.registerMessage(id++, S2CSyncTeamState.class, S2CSyncTeamState::encode, S2CSyncTeamState::decode, S2CSyncTeamState::handle);
        CHANNEL.registerMessage(id++, C2SRequestTeamState.class, C2SRequestTeamState::encode, C2SRequestTeamState::decode, C2SRequestTeamState::handle);
        CHANNEL.registerMessage(id++, C2SChangeRole.class, C2SChangeRole::encode, C2SChangeRole::decode, C2SChangeRole::handle);
        CHANNEL.registerMessage(id++, S2COpenTeamScreen.class, S2COpenTeamScreen::encode, S2COpenTeamScreen::decode, S2COpenTeamScreen::handle);
        CHANNEL.registerMessage(id++, C2SRenameTeam.class, C2SRenameTeam::encode, C2SRenameTeam::decode, C2SRenameTeam::handle);
        CHANNEL.registerMessage(id++, C2SIssueOrder.class, C2SIssueOrder::encode, C2SIssueOrder::decode, C2SIssueOrder::handle);
        CHANNEL.registerMessage(id++, S2CShowOrderHud.class, S2CShowOrderHud::encode, S2CShowOrderHud::decode, S2CShowOrderHud::handle);
        CHANNEL.registerMessage(id++, C2SLookoutOrder.class, C2SLookoutOrder::encode, C2SLookoutOrder::decode, C2SLookoutOrder::handle);
    }

    // 送 Server->Client
    public static void sendTo(ServerPlayer player, Object msg) {
        // PacketDistributor.PLAYER delivers only to the given player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    // 送 Client->Server（ゲーム内接続中のみ）
    public static void sendToServer(Object msg) {
        // Sends over the local client's connection, so it only works while the client is connected
        // to a server.
        CHANNEL.sendToServer(msg);
    }

    // サーバの全プレイヤーにブロードキャスト
    public static void broadcastToAll(Object msg) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server the message is dropped silently instead of reaching the channel.
        if (server == null) return;
        CHANNEL.send(PacketDistributor.ALL.noArg(), msg);
    }

    // 同じチャンネル経由で同期を送るショートカット
    public static void broadcastSync(TeamManager.TeamState state) {
        broadcastToAll(new S2CSyncTeamState(state));
    }
}
