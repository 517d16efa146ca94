/*
 * Drives the lookout order end to end. A leader facing north sends a team mob out, the test ticks
 * until LookoutManager clears the order, and then it reads the report on the leader's action bar
 * and in TeamOrders. The cases cover which member goes, ignored allies and hidden monsters, an
 * uninterruptible return, and a long way back.
 */
package com.example.teammanagement;

import static example.TeamManagementExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.orders.LookoutManager;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;

class LookoutTest extends GameTest {
    private ServerPlayer captain;
    private Mob scout;

    /**
     * The captain faces z -20, which is north, and the key press must confirm at once with
     * "Lookout".
     */
    private void sendScout() {
        captain = join(server, "Captain", 0, 0);
        scout = mob("Scout", 2, 0);
        TeamManager.assign(captain, team);
        TeamManager.assign(scout, team);
        captain.lookAt(new Vec3(0, 64, -20));
        press(KEY_LOOKOUT);
        assertEquals("Lookout", captain.actionBar);
    }

    /** Ticks until the order is cleared and returns how far north the scout went. */
    private double runLookout() {
        double farthest = 0;
        // Records the lowest z the scout reaches. The loop stops after 600 ticks, so an order that
        // never ends fails the assertNull below.
        for (int i = 0; i < 600 && LookoutManager.get(team) != null; i++) { server.tick(); farthest = Math.min(farthest, scout.m_20189_()); }
        assertNull(LookoutManager.get(team));
        // farthest starts at 0, so the returned distance is never negative.
        return -farthest;
    }

    @Test void theEdgeScoutsAndReportsTheMonsterItSees() {
        Monster raider = monster("Raider", 30, -40);
        sendScout();
        Mob secondEdge = mob("Second", -2, 0);
        TeamManager.assign(secondEdge, team);
        assertTrue(TeamManager.setRole(secondEdge.m_20148_(), TeamRole.EDGE));
        tick(server, 1);
        // With two edges on the team, the first-assigned scout is picked. The tm_deserter flag
        // marks only that mob and must be gone once the order ends.
        assertEquals(scout.m_20148_(), LookoutManager.get(team).assigned);
        assertTrue(scout.getPersistentData().m_128471_("tm_deserter"));
        assertFalse(secondEdge.getPersistentData().m_128471_("tm_deserter"));
        assertTrue(runLookout() > 15);
        // The raider sits at x 30, z -40 and the captain at the origin. The distance is sqrt(30² +
        // 40²) = 50, and the direction is north-east because z falls and x rises.
        assertEquals("Threat NE (50m): Raider", captain.actionBar);
        assertEquals(raider.m_20182_().f_82479_, TeamOrders.getLastThreat(team).pos.f_82479_);
        assertFalse(scout.getPersistentData().m_128471_("tm_deserter"));
    }

    @Test void alliesAndMonstersOutOfSightAreNoThreat() {
        // The wall at z -40 to -38 hides the monster at -45. The guard at -24 is in view but
        // belongs to an allied team, so neither may be reported.
        level.fillSolid(-10, 64, -40, 10, 70, -38);
        monster("Hidden", 0, -45);
        Monster guard = monster("Guard", 0, -24);
        TeamManager.assign(guard, other);
        AllianceManager.setAllied(other, team, true);
        sendScout();
        runLookout();
        assertEquals("No enemy found.", captain.actionBar);
        assertNull(TeamOrders.getLastThreat(team));
    }

    @Test void aReturningScoutCannotBeInterrupted() {
        monster("Raider", 30, -40);
        sendScout();
        boolean[] wanted = { false };
        // A priority-0 goal that claims MOVE and wants to run once the scout is flagged as
        // returning. The report must still arrive.
        scout.f_21345_.m_25352_(0, new Goal() {
            { m_7021_(EnumSet.of(Goal.Flag.MOVE)); }
            @Override public boolean m_8036_() { return wanted[0]; }
        });
        for (int i = 0; i < 300 && !scout.getPersistentData().m_128471_("tm_lookout_returning"); i++) server.tick();
        wanted[0] = true;
        runLookout();
        assertEquals("Threat NE (50m): Raider", captain.actionBar);
    }

    @Test void aThreatIsStillReportedWhenTheWayBackIsLong() {
        monster("Raider", 30, -40);
        sendScout();
        for (int i = 0; i < 300 && !scout.getPersistentData().m_128471_("tm_lookout_returning"); i++) server.tick();
        captain.m_6034_(0, 64, 100);
        runLookout();
        // Moving the captain to z 100 puts the raider 140 blocks north and 30 east. sqrt(30² +
        // 140²) ≈ 143, and the label is plain N.
        assertEquals("Threat N (143m): Raider", captain.actionBar);
        assertNotNull(TeamOrders.getLastThreat(team));
    }
}
