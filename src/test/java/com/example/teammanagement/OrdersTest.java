/*
 * Checks the order keys and the order packet. It covers what the leader's action bar shows, which
 * order TeamOrders holds, which players are told, and when a reported threat expires.
 */
package com.example.teammanagement;

import static example.TeamManagementExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.teammanagement.network.msg.C2SIssueOrder;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

class OrdersTest extends GameTest {
    @Test void leaderKeysSetTheOrderAndShowIt() {
        ServerPlayer captain = join(server, "Captain", 0, 0);
        TeamManager.assign(captain, team);
        press(KEY_ONSLAUGHT);
        // An onslaught with no known threat is expected to answer "Hold" and leave the order at
        // NONE.
        assertEquals("Hold", captain.actionBar);
        assertEquals(TeamOrders.Order.NONE, TeamOrders.getOrder(team));
        captain.lookAt(new Vec3(0, 64, -10));
        press(KEY_AMBUSH);
        assertEquals("Ambush", captain.actionBar);
        TeamOrders.ThreatInfo aimed = TeamOrders.getLastThreat(team);
        // Ambush stores the point the leader faces as a threat named AmbushDir, so the next
        // onslaught has a target. Facing z -10 gives about z -10.
        assertEquals("AmbushDir", aimed.name);
        assertEquals(-10, aimed.pos.f_82481_, 0.1);
        press(KEY_ONSLAUGHT);
        assertEquals("Onslaught!", captain.actionBar);
        assertEquals(TeamOrders.Order.ONSLAUGHT, TeamOrders.getOrder(team));
        press(KEY_RETREAT);
        assertEquals("RETREAT", captain.actionBar);
        assertEquals(TeamOrders.Order.RETREAT, TeamOrders.getOrder(team));
    }

    @Test void onlyTheLeaderOrdersAndOnlyTheTeamIsTold() {
        ServerPlayer member = join(server, "Member", 0, 0);
        ServerPlayer outsider = join(server, "Outsider", 5, 0);
        ServerPlayer captain = join(server, "Captain", 2, 0);
        TeamManager.assign(member, team);
        TeamManager.assign(captain, team);
        // The client player becomes a non-leader, so its key press must change no order and tell
        // no one.
        Minecraft.m_91087_().f_91074_ = member;
        press(KEY_RETREAT);
        assertEquals(TeamOrders.Order.NONE, TeamOrders.getOrder(team));
        assertNull(member.actionBar);
        C2SIssueOrder.handle(new C2SIssueOrder(TeamOrders.Order.RETREAT.ordinal()), () -> new NetworkEvent.Context(captain));
        assertEquals("RETREAT", member.actionBar);
        Minecraft.m_91087_().f_91074_ = outsider;
        // With the outsider as the client player, the leader's packet must still not reach anyone
        // outside the team.
        C2SIssueOrder.handle(new C2SIssueOrder(TeamOrders.Order.RETREAT.ordinal()), () -> new NetworkEvent.Context(captain));
        assertNull(outsider.actionBar);
    }

    @Test void aThreatOlderThanItsTtlIsGone() {
        TeamOrders.reportThreat(team, new Vec3(0, 64, 0), "Zombie", level.m_46467_());
        // Reported at the current game time, the threat survives 300 ticks and is gone at 301.
        tick(server, 300);
        assertNotNull(TeamOrders.getLastThreat(team));
        tick(server, 1);
        assertNull(TeamOrders.getLastThreat(team));
    }
}
