/*
 * Checks the team rules in TeamManager: the size and edge caps, roles given on joining, a player
 * taking over as leader, membership restored from persistent data, and what deaths and a respawn
 * do.
 */
package com.example.teammanagement;

import static example.TeamManagementExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.orders.LookoutManager;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

class TeamRulesTest extends GameTest {
    @Test void assignmentKeepsTheCapsAndGivesTheRoles() {
        // The caps are three members and one edge. The first mob becomes leader and the second the
        // edge. The captain then joins as third and takes the lead, which drops the first mob to
        // MEMBER.
        TeamConfig.COMMON.maxTeamSize.set(3);
        TeamConfig.COMMON.edgeCapPerTeam.set(1);
        Mob first = mob("First", 0, 0), second = mob("Second", 1, 0), third = mob("Third", 2, 0);
        ServerPlayer captain = join(server, "Captain", 3, 0);
        assertTrue(TeamManager.assign(first, team));
        assertTrue(TeamManager.assign(second, team));
        assertEquals(TeamRole.LEADER, TeamManager.getRole(first.m_20148_()));
        assertEquals(TeamRole.EDGE, TeamManager.getRole(second.m_20148_()));
        assertTrue(TeamManager.assign(captain, team));
        assertEquals(captain.m_20148_(), TeamManager.getLeaderUUID(team));
        assertEquals(TeamRole.MEMBER, TeamManager.getRole(first.m_20148_()));
        // A fourth joiner is refused and stays at team id 0. A second edge is refused because the
        // single edge slot is taken.
        assertFalse(TeamManager.assign(third, team));
        assertEquals(0, TeamManager.getTeamId(third.m_20148_()));
        assertFalse(TeamManager.setRole(first.m_20148_(), TeamRole.EDGE));
        // With auto roles and real-leader mode off, moving the second mob to the other team leaves
        // two in the first. The mob gets plain MEMBER there, and that team has no leader.
        TeamConfig.COMMON.autoAssignLeaderAndEdge.set(false);
        TeamConfig.COMMON.realLeaderMode.set(false);
        assertTrue(TeamManager.assign(second, other));
        assertEquals(2, TeamManager.getState(team).members.size());
        assertEquals(TeamRole.MEMBER, TeamManager.getRole(second.m_20148_()));
        assertNull(TeamManager.getLeaderUUID(other));
    }

    @Test void membershipComesBackFromPersistentData() {
        Mob saved = mob("Saved", 0, 0);
        TeamManager.assign(saved, team);
        Mob reloaded = new Mob(level, "Saved");
        // Copying only the tm_team and tm_role tags onto an entity with a new UUID is enough. On
        // spawn it rejoins and becomes leader again.
        reloaded.getPersistentData().m_128405_("tm_team", saved.getPersistentData().m_128451_("tm_team"));
        reloaded.getPersistentData().m_128359_("tm_role", saved.getPersistentData().m_128461_("tm_role"));
        spawn(server, reloaded, 0, 0);
        assertEquals(team, TeamManager.getTeamId(reloaded.m_20148_()));
        assertEquals(reloaded.m_20148_(), TeamManager.getLeaderUUID(team));
    }

    @Test void deathsAndRespawn() {
        ServerPlayer captain = join(server, "Captain", 0, 0);
        Mob scout = mob("Scout", 2, 0), enemy = mob("Enemy", 3, 0);
        TeamManager.assign(captain, team);
        TeamManager.assign(scout, team);
        captain.lookAt(new Vec3(0, 64, -20));
        press(KEY_LOOKOUT);
        tick(server, 1);
        scout.m_6469_(new DamageSource(enemy, enemy), 100);
        // Killing the scout on a lookout must report "Lookout lost", end the order and drop the
        // scout from the team. A dead player instead keeps its team.
        assertEquals("Lookout lost", captain.actionBar);
        assertNull(LookoutManager.get(team));
        assertEquals(0, TeamManager.getTeamId(scout.m_20148_()));
        captain.m_6469_(new DamageSource(enemy, enemy), 100);
        assertEquals(team, TeamManager.getTeamId(captain.m_20148_()));
        // The respawned player shares the UUID but is a new object. The team must return this new
        // object as leader and carry tm_team over to it.
        ServerPlayer respawned = server.m_6846_().m_11236_(captain, false);
        assertSame(respawned, TeamManager.getLeaderEntity(team));
        assertEquals(team, respawned.getPersistentData().m_128451_("tm_team"));
    }
}
