/*
 * Checks that team mobs act on orders. An onslaught sends a member toward the reported threat, and
 * a retreat brings it back to its leader. A retreat is held while a living attacker stands behind
 * a wall.
 */
package com.example.teammanagement;

import static example.TeamManagementExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;

class GoalsTest extends GameTest {
    @Test void membersChargeTheThreatAndRetreatToTheLeader() {
        ServerPlayer captain = join(server, "Captain", 0, 0);
        Mob soldier = mob("Soldier", -2, 0);
        TeamManager.assign(captain, team);
        TeamManager.assign(soldier, team);
        Vec3 threat = new Vec3(-2, 64, -30);
        TeamOrders.reportThreat(team, threat, "Zombie", level.m_46467_());
        press(KEY_ONSLAUGHT);
        tick(server, 40);
        // The soldier starts 30 blocks south of the threat on the same x. After 40 ticks it is
        // expected 17.5 blocks away, within 0.5.
        assertEquals(17.5, soldier.m_20182_().m_82554_(threat), 0.5);
        press(KEY_RETREAT);
        tick(server, 40);
        assertTrue(soldier.m_20270_(captain) < 1);
    }

    @Test void noRetreatWhileALivingAttackerCannotSeeTheMob() {
        ServerPlayer captain = join(server, "Captain", 0, 0);
        Mob soldier = mob("Soldier", 0, -20);
        Monster zombie = monster("Zombie", 0, -30);
        level.fillSolid(-5, 64, -26, 5, 70, -25);
        TeamManager.assign(captain, team);
        TeamManager.assign(soldier, team);
        soldier.m_6469_(new DamageSource(zombie, zombie), 1);
        press(KEY_RETREAT);
        tick(server, 10);
        // The wall at z -26 to -25 lies between the soldier at -20 and the zombie at -30. The
        // soldier must not move while the zombie lives, and must head north toward the captain
        // once the zombie is discarded.
        assertEquals(-20, soldier.m_20189_());
        zombie.m_146870_();
        tick(server, 10);
        assertTrue(soldier.m_20189_() > -19);
    }
}
