/*
 * Carries a team leader's order choice from client to server, then applies it to the team's stored
 * order and threat point and shows the result on every teammate's HUD. The received number is
 * clamped onto TeamOrders.Order, and Ambush or Onslaught reuse the team's last threat when it is
 * still within its lifetime. When there is no such threat, Ambush builds a new target from where
 * the leader is looking and stores it as the threat, while Onslaught falls back to Hold. The
 * server-side work runs inside enqueueWork, and the packet is marked handled right away.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class C2SIssueOrder {
    public final int orderOrdinal; // 0:Hold,1:Retreat,2:Onslaught,3:Ambush

    public C2SIssueOrder(int ordinal) { this.orderOrdinal = ordinal; }

    /**
     * encode writes exactly one value and decode reads exactly one value back, so the two methods
     * must stay in step or the channel will misread the stream.
     */
    public static void encode(C2SIssueOrder msg, FriendlyByteBuf buf) { buf.m_130130_(msg.orderOrdinal); }
    public static C2SIssueOrder decode(FriendlyByteBuf buf) { return new C2SIssueOrder(buf.m_130242_()); }

    public static void handle(C2SIssueOrder msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ServerPlayer sender = ctx.getSender();
        // A packet with no sending player queues no work at all.
        if (sender == null) { ctx.setPacketHandled(true); return; }

        // Game state is only touched inside the queued task, which Forge runs on the main server
        // thread rather than on the network thread.
        ctx.enqueueWork(() -> {
            // Non-leaders are ignored without any reply or HUD message; isLeader also rejects team
            // ids at or below 0, so teamId below is always positive.
            if (!TeamOrders.isLeader(sender)) return;
            // Clamping example: ordinal 7 becomes 3 (AMBUSH) and ordinal 2 stays ONSLAUGHT.
            int teamId = TeamManager.getTeamId(sender.m_20148_());
            // 受信した番号を Order の範囲内に丸める
            TeamOrders.Order order = TeamOrders.Order.values()[Math.max(0, Math.min(TeamOrders.Order.values().length - 1, msg.orderOrdinal))];

            // Ambush かつ記録がなければ、視線先の地点を矢印先にする
            TeamOrders.Order newOrder = TeamOrders.Order.NONE;
            // NONE, which any negative number is clamped to, takes the default branch and clears
            // the order, so Hold is shown.
            switch (order) {
                // Retreat only changes the stored order and leaves the threat cache untouched.
                case RETREAT -> { newOrder = TeamOrders.Order.RETREAT; TeamOrders.setOrder(teamId, newOrder); }
                case ONSLAUGHT, AMBUSH -> {
                    // 直近コンタクトがあれば再送, なければ視線のレイキャストで方向を決める（48ブロック先）
                    TeamOrders.ThreatInfo t = TeamOrders.getLastThreat(teamId);
                    // Null here also covers a threat older than the configured contact TTL,
                    // because getLastThreat returns null for those.
                    if (t == null) {
                        if (order == TeamOrders.Order.AMBUSH) {

                            // 「見ている地点」へオーダーを向ける
							// 48ブロック先
							double maxDist = 48.0D;
                            var start = sender.m_20299_(1.0f);
                            var dir = sender.m_20154_();
                            var end = start.m_82549_(dir.m_82490_(maxDist));
                            // Casts a block-collider clip that ignores fluids and excludes the
                            // sender, running from start to an end point that lies at most maxDist
                            // (48) along dir.
                            var hit = sender.m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(
                                    start, end,
                                    net.minecraft.world.level.ClipContext.Block.COLLIDER,
                                    net.minecraft.world.level.ClipContext.Fluid.NONE,
                                    sender
                            ));
                            // A miss or a non-block result falls back to the far end point, so
                            // Ambush always gets a target.
                            var target = (hit != null && hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) ? hit.m_82450_() : end;
                            long now = sender.m_9236_().m_46467_();
                            // Storing the target under the name "AmbushDir" means a later Ambush
                            // or Onslaught issued within the TTL reuses this point instead of
                            // casting again.
                            TeamOrders.reportThreat(teamId, target, "AmbushDir", now);
                            newOrder = TeamOrders.Order.AMBUSH;
                            TeamOrders.setOrder(teamId, newOrder);
                        } else {
                            // 方向仮想でもない場合 HOLD 扱い
                            newOrder = TeamOrders.Order.NONE;
                            // Onslaught with no recent threat ends here, clearing the order so
                            // every teammate sees "Hold".
                            TeamOrders.clear(teamId);
                        }
                    } else {
                        long now = sender.m_9236_().m_46467_();
                        // Re-reporting with the current time restarts the TTL window, so repeated
                        // orders keep an old contact point alive.
                        TeamOrders.reportThreat(teamId, t.pos, t.name, now); // 最新化
                        newOrder = order;
                        TeamOrders.setOrder(teamId, newOrder);
                    }
                }
                default -> { newOrder = TeamOrders.Order.NONE; TeamOrders.clear(teamId); }
            }

            // チーム全員へ通達表示（HUD）
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
				// Every online player whose team id matches gets the message, the leader included.
				for (ServerPlayer sp : server.m_6846_().m_11314_()) {
					if (TeamManager.getTeamId(sp.m_20148_()) == teamId) {
						String text;
						// The HUD text follows the order that was actually stored, not the one
						// requested: an Onslaught that fell back to NONE shows "Hold".
						switch (newOrder) {
                            case RETREAT -> text = "RETREAT";
                            case ONSLAUGHT -> text = "Onslaught!";
                            case AMBUSH -> text = "Ambush";
                            default -> text = "Hold";
                        }
						NetworkHandler.sendTo(sp, new S2CShowOrderHud(text));
					}
				}
			}
        });
        // Runs before the queued task, so the packet counts as handled even when the task later
        // ignores it.
        ctx.setPacketHandled(true);
    }
}
