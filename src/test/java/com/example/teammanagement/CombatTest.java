/*
 * JUnit tests of who may damage whom, built on GameTest's mob helper and its team and other ids.
 * Each test sets up teams with TeamManager and AllianceManager, flips friendly-fire settings in
 * TeamConfig, and checks the boolean the hurt call returns. The last one also runs a lookout by
 * key press and server tick, then checks what an enemy's hit writes into the scout's persistent
 * data.
 */
package com.example.teammanagement;

import static example.TeamManagementExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.orders.LookoutManager;
import com.example.teammanagement.team.TeamManager;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

class CombatTest extends GameTest {
    /**
     * Deals 1 damage from a source whose direct and causing entity are both the attacker; the test
     * reads true as the hit landing.
     */
    private static boolean hurts(LivingEntity attacker, LivingEntity victim) { return victim.m_6469_(new DamageSource(attacker, attacker), 1); }

    @Test void teamsAndAlliancesDecideWhoMayHurtWhom() {
        Mob a = mob("A", 0, 0), mate = mob("Mate", 1, 0), ally = mob("Ally", 2, 0), enemy = mob("Enemy", 3, 0), loner = mob("Loner", 4, 0);
        TeamManager.assign(a, team);
        TeamManager.assign(mate, team);
        TeamManager.assign(ally, other);
        // Team 999 has no alliance with either team, so it acts as a plain enemy, while the loner
        // has no team at all.
        TeamManager.assign(enemy, 999);
        AllianceManager.setAllied(team, other, true);
        assertFalse(hurts(a, mate));
        assertFalse(hurts(ally, a));
        assertTrue(hurts(enemy, a));
        assertTrue(hurts(loner, a));
        assertTrue(hurts(a, loner));
        // With both flags on, teammates and allies can hit each other.
        TeamConfig.COMMON.allowFriendlyFire.set(true);
        TeamConfig.COMMON.allianceFriendlyFire.set(true);
        assertTrue(hurts(a, mate));
        assertTrue(hurts(a, ally));
        // With alliance friendly fire off again, secret hostility alone lets the ally hit; it is
        // set as other to team, and AllianceManager stores both directions.
        TeamConfig.COMMON.allianceFriendlyFire.set(false);
        AllianceManager.setSecretHostile(other, team, true);
        assertTrue(hurts(ally, a));
    }

    @Test void anArrowCountsAsItsOwner() {
        Mob archer = mob("Archer", 0, 0), mate = mob("Mate", 5, 0);
        TeamManager.assign(archer, team);
        TeamManager.assign(mate, team);
        Projectile arrow = new Projectile(level, "Arrow");
        // The source names only the arrow, so blocking the hit depends on the arrow's owner, the
        // archer, being in the mate's team; the mate's m_21223_() must still read 20 afterwards.
        arrow.m_5602_(archer);
        assertFalse(mate.m_6469_(new DamageSource(arrow, null), 1));
        assertEquals(20, mate.m_21223_());
    }

    @Test void theLookoutEdgeHitByAnEnemyRecordsTheEmergency() {
        ServerPlayer captain = join(server, "Captain", 0, 0);
        Mob scout = mob("Scout", 2, 0), ally = mob("Ally", 3, 0), enemy = mob("Enemy", 4, 1);
        TeamManager.assign(captain, team);
        TeamManager.assign(scout, team);
        TeamManager.assign(ally, other);
        AllianceManager.setAllied(team, other, true);
        captain.lookAt(new Vec3(0, 64, -20));
        press(KEY_LOOKOUT);
        // One server tick lets the scout take up the lookout, after which LookoutManager names it
        // as assigned.
        tick(server, 1);
        assertEquals(scout.m_20148_(), LookoutManager.get(team).assigned);
        CompoundTag tag = scout.getPersistentData();
        // Alliance friendly fire is on so the ally's hit is not blocked by the alliance, yet only
        // the enemy's hit may set the emergency flag.
        TeamConfig.COMMON.allianceFriendlyFire.set(true);
        hurts(ally, scout);
        assertFalse(tag.m_128471_("tm_edge_emergency"));
        hurts(enemy, scout);
        assertTrue(tag.m_128471_("tm_edge_emergency"));
        // The emergency record holds the attacker's x position and name next to the flag.
        assertEquals(enemy.m_20185_(), tag.m_128459_("tm_edge_emergency_x"));
        assertEquals("Enemy", tag.m_128461_("tm_edge_emergency_name"));
    }
}
