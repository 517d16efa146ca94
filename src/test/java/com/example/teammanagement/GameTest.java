/*
 * Sets up and tears down every game test. Subclasses use the server, its overworld and the two
 * team ids prepared here. After each test the shared common config is written back, so a cap or
 * mode that one test lowers does not carry into the next.
 */
package com.example.teammanagement;

import static example.TeamManagementExample.spawn;

import com.example.teammanagement.config.TeamConfig;

import example.TeamManagementExample;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;

/** Each test gets a new server with the mod loaded as the example loads it, and team ids no other test used. */
abstract class GameTest {
    /**
     * Shared by every test class and only ever incremented, so the first test gets 101 and 102 and
     * no id repeats within one run.
     */
    private static final AtomicInteger TEAMS = new AtomicInteger(100);
    protected MinecraftServer server;
    protected ServerLevel level;
    protected int team, other;

    /**
     * A fresh server per test keeps entities and levels apart. Team state held elsewhere may
     * remain, which is why the team ids must be new.
     */
    @BeforeEach void start() throws Exception {
        server = TeamManagementExample.startServer();
        level = server.m_129783_();
        team = TEAMS.incrementAndGet();
        other = TEAMS.incrementAndGet();
    }

    /**
     * Runs even when a test fails, so a lowered cap such as maxTeamSize 3 never leaks into later
     * tests.
     */
    @AfterEach void defaults() {
        TeamConfig.Common c = TeamConfig.COMMON;
        c.allowFriendlyFire.set(false); c.allianceFriendlyFire.set(false); c.maxTeamSize.set(32); c.edgeCapPerTeam.set(8);
        c.realLeaderMode.set(true); c.autoAssignLeaderAndEdge.set(true);
    }

    protected Mob mob(String name, double x, double z) { return spawn(server, new Mob(level, name), x, z); }
    protected Monster monster(String name, double x, double z) { return spawn(server, new Monster(level, name), x, z); }
}
