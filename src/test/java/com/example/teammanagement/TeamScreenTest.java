/*
 * Drives TeamScreen through its widgets. The leader opens it with the team key, renames the team
 * and toggles a member's role. A player with no team gets no screen, and a plain member's edits
 * leave the team unchanged.
 */
package com.example.teammanagement;

import static example.TeamManagementExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.teammanagement.client.TeamScreen;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

class TeamScreenTest extends GameTest {
    @Test void theLeaderRenamesAndChangesRolesOnTheScreen() {
        ServerPlayer captain = join(server, "Captain", 0, 0);
        Mob scout = mob("Scout", 2, 0);
        TeamManager.assign(captain, team);
        TeamManager.assign(scout, team);
        press(KEY_TEAM);
        assertInstanceOf(TeamScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals("Team " + team, nameBox().m_94155_());
        button("Captain (LEADER)");
        nameBox().m_94144_("Wolves");
        button("Rename").m_5691_();
        assertEquals("Wolves", nameBox().m_94155_());
        // Labels read as name and role in brackets. Pressing the edge's button makes it MEMBER,
        // and a button with the new label is then looked up.
        button("Scout (EDGE)").m_5691_();
        assertEquals(TeamRole.MEMBER, TeamManager.getRole(scout.m_20148_()));
        button("Scout (MEMBER)");
    }

    @Test void othersCannotEditOrOpenIt() {
        ServerPlayer loner = join(server, "Loner", 4, 0);
        press(KEY_TEAM);
        assertNull(Minecraft.m_91087_().f_91080_);
        ServerPlayer member = join(server, "Member", 0, 0);
        ServerPlayer captain = join(server, "Captain", 2, 0);
        TeamManager.assign(member, team);
        TeamManager.assign(captain, team);
        // The member becomes the client player. Its rename and its press on the leader's button
        // must leave both the name and the leader as they were.
        Minecraft.m_91087_().f_91074_ = member;
        press(KEY_TEAM);
        nameBox().m_94144_("Mine");
        button("Rename").m_5691_();
        button("Captain (LEADER)").m_5691_();
        assertEquals("Team " + team, TeamManager.getState(team).name);
        assertEquals(captain.m_20148_(), TeamManager.getLeaderUUID(team));
    }
}
