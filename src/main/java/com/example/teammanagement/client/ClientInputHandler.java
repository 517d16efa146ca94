/*
 * Polls the order key mappings once per client tick and turns each press into a message sent to
 * the server through NetworkHandler. The keys are the static fields of Keybinds, which stay null
 * until Keybinds.register has run, so each one is null-checked before use. Onslaught, Retreat and
 * Ambush send an Order ordinal, Lookout sends the point where the player's line of sight meets a
 * block, and Team requests the team state.
 */
package com.example.teammanagement.client;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.network.msg.C2SIssueOrder;
import com.example.teammanagement.network.msg.C2SLookoutOrder;
import com.example.teammanagement.network.msg.C2SRequestTeamState;
import com.example.teammanagement.orders.TeamOrders;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles player key-inputs for orders.
 */
@Mod.EventBusSubscriber(modid = "teammanagement", value = Dist.CLIENT)
public final class ClientInputHandler {

    private ClientInputHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire in a START and an END phase, so returning on anything but END
        // keeps the polling to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!TeamConfig.COMMON.ordersEnabled.get()) return;
        if (Keybinds.ONSLAUGHT != null) {
            // The loop sends one message per pass for as long as m_90859_ returns true, so one
            // tick can send more than one order.
            while (Keybinds.ONSLAUGHT.m_90859_()) {
                // The order travels as its ordinal, so reordering the constants of
                // TeamOrders.Order changes the number each key sends.
                NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.ONSLAUGHT.ordinal()));
            }
        }
        if (Keybinds.RETREAT != null) {
            while (Keybinds.RETREAT.m_90859_()) {
                NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.RETREAT.ordinal()));
            }
        }
        if (Keybinds.AMBUSH != null) {
            while (Keybinds.AMBUSH.m_90859_()) {
                NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.AMBUSH.ordinal()));
            }
        }
        if (Keybinds.LOOKOUT != null) {
            while (Keybinds.LOOKOUT.m_90859_()) {
                // Raycast from player's eye to find a block target (64 block range)
                Minecraft mc = Minecraft.m_91087_();
                if (mc != null && mc.f_91074_ != null) {
                    double range = 64.0D;
                    Vec3 eye = mc.f_91074_.m_20299_(1.0f);
                    Vec3 look = mc.f_91074_.m_20252_(1.0f);
                    Vec3 end = eye.m_82549_(look.m_82490_(range));
                    // The ray stops at block collision shapes and passes through fluids, so a
                    // point behind water lands on the solid block beyond it.
                    ClipContext ctx = new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.f_91074_);
                    BlockHitResult hit = mc.f_91073_.m_45547_(ctx);
                    // When the ray reaches its end point without striking a block, nothing is sent
                    // for that press.
                    if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) {
                        Vec3 pos = hit.m_82450_();
                        NetworkHandler.sendToServer(new C2SLookoutOrder(pos.f_82479_, pos.f_82480_, pos.f_82481_));
                    }
                }
            }
        }
        if (Keybinds.TEAM != null) {
            while (Keybinds.TEAM.m_90859_()) {
                NetworkHandler.sendToServer(new C2SRequestTeamState());
            }
        }
    }
}
