/*
 * Server-side combat hooks for teams. onLivingHurt resolves the attacker, following a projectile
 * back to its living owner. If the victim is its team's assigned lookout Edge and the attacker is
 * not a friend, it writes emergency data onto the victim, and it then cancels friendly damage
 * according to the same-team and alliance settings. onLivingDeath forwards the death to
 * TeamManager, and if the dead entity held its team's lookout it clears that order and tells the
 * team. onPlayerRespawn passes server players on to TeamManager.
 */
package com.example.teammanagement.team;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.network.msg.S2CShowOrderHud;
import com.example.teammanagement.orders.LookoutManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles cross-team combat rules:
 * - Same team obeys FF toggle
 * - Allied teams obey alliance FF toggle
 * - Non-allied (enemy) damage is allowed
 */
public final class TeamCombatEvents {
    private TeamCombatEvents() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;

        DamageSource src = event.getSource();
        Entity attacker = src.m_7639_();
        if (attacker == null) attacker = src.m_7640_();
        // Damage from a projectile counts as damage from its living owner, so a teammate's arrow
        // is subject to the friendly-fire rules.
        if (attacker instanceof Projectile proj && proj.m_19749_() instanceof LivingEntity owner) {
            attacker = owner;
        }
        // Damage with no living attacker at all is left alone and records no emergency.
        if (!(attacker instanceof LivingEntity attackerLiving)) return;

        int victimTeam = TeamManager.getTeamId(victim.m_20148_());
        int attackerTeam = TeamManager.getTeamId(attackerLiving.m_20148_());
        // Assigned lookout Edge hit by a non-allied attacker -> record emergency data (damage is not blocked here)
        if (victimTeam > 0 && TeamManager.getRole(victim.m_20148_()) == TeamRole.EDGE) {
            LookoutManager.LookoutOrder lo = LookoutManager.get(victimTeam);
            if (lo != null && victim.m_20148_().equals(lo.assigned)) {
                // This is false whenever either team id is 0. Example: victim team 2 hit by a
                // teamless attacker (team 0) gives false, and because 0 differs from 2 the
                // emergency is recorded.
                boolean alliedNonHostile = (victimTeam != 0 && attackerTeam != 0 && AllianceManager.isAllied(victimTeam, attackerTeam) && !AllianceManager.isSecretHostile(victimTeam, attackerTeam));
                if (attackerTeam != victimTeam && !alliedNonHostile) {
                    // Each qualifying hit overwrites the same keys, so the data always points at
                    // the latest attacker.
                    CompoundTag tag = victim.getPersistentData();
                    tag.m_128347_("tm_edge_emergency_x", attackerLiving.m_20185_());
                    tag.m_128347_("tm_edge_emergency_y", attackerLiving.m_20186_());
                    tag.m_128347_("tm_edge_emergency_z", attackerLiving.m_20189_());
                    // store attacker name for message building later
                    try { tag.m_128359_("tm_edge_emergency_name", attackerLiving.m_5446_().getString()); } catch (Throwable ignored) {}
                    tag.m_128379_("tm_edge_emergency", true);
                }
            }
        }

        // Emergency recording happens above this return, so a teamless attacker still triggers it
        // even though its damage is never cancelled.
        if (victimTeam == 0 || attackerTeam == 0) return;

        // Same team: obey FF toggle
        if (victimTeam == attackerTeam) {
            if (!TeamConfig.COMMON.allowFriendlyFire.get()) {
                event.setCanceled(true);
            }
            return;
        }

        // Allied teams: obey alliance FF toggle (and secret hostility)
        if (AllianceManager.isAllied(attackerTeam, victimTeam)) {
            // Secret hostility overrides the alliance, and the damage goes through as if from an
            // enemy.
            if (AllianceManager.isSecretHostile(attackerTeam, victimTeam)) {
                // Treat as hostile
                return; // damage allowed
            }
            if (!TeamConfig.COMMON.allianceFriendlyFire.get()) {
                event.setCanceled(true);
            }
            return;
        }

        // Non-allied -> default enemy damage allowed
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().m_5776_()) return;
        int teamId = TeamManager.getTeamId(dead.m_20148_());
        if (teamId == 0) return;
        // The death is forwarded to TeamManager before the lookout check, and this happens for
        // every team member, not only the lookout.
        TeamManager.handleEntityDeath(dead);
        LookoutManager.LookoutOrder lo = LookoutManager.get(teamId);
        if (lo != null && dead.m_20148_().equals(lo.assigned)) {
            // The whole order is removed rather than just the claim, so no other Edge can claim it
            // until a new order is set.
            LookoutManager.clear(teamId);
            if (dead.m_9236_() instanceof ServerLevel level) {
                MinecraftServer server = level.m_7654_();
                for (ServerPlayer sp : server.m_6846_().m_11314_()) {
                    if (TeamManager.getTeamId(sp.m_20148_()) == teamId) {
                        NetworkHandler.sendTo(sp, new S2CShowOrderHud("Lookout lost"));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;
        // Only ServerPlayer instances are forwarded to TeamManager.onPlayerRespawn.
        if (player instanceof ServerPlayer sp) {
            TeamManager.onPlayerRespawn(sp);
        }
    }
}
