/*
 * Entry point of the mod: its constructor registers the common config, the network channel and the
 * server-side event handlers, and on a client distribution also the key bindings on the mod event
 * bus. Its own join handler then prepares each living entity on the server: TeamManager.restore
 * brings back stored team data first, and any mob also gets the lookout, retreat and onslaught
 * goals.
 */
package com.example.teammanagement;

import com.example.teammanagement.ai.TeamLookoutGoal;
import com.example.teammanagement.ai.TeamOnslaughtGoal;
import com.example.teammanagement.ai.TeamRetreatGoal;
import com.example.teammanagement.client.Keybinds;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.team.TeamCombatEvents;
import com.example.teammanagement.team.TeamManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("teammanagement")
public class TeamManagementMod {
    public TeamManagementMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TeamConfig.SPEC);
        NetworkHandler.init();
        MinecraftForge.EVENT_BUS.register(TeamCombatEvents.class);
        MinecraftForge.EVENT_BUS.register(TeamManagementMod.class);
        // Keybinds is registered only when running as a client, so a server distribution never
        // registers the client key class.
        if (FMLEnvironment.dist == Dist.CLIENT) FMLJavaModLoadingContext.get().getModEventBus().register(Keybinds.class);
    }

    /** On the server, a joining entity gets its team back, and every mob gets the team goals. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Only server-side joins of living entities pass; restore runs before the goals are added,
        // so a mob's team is already known when its goals are created.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity living)) return;
        TeamManager.restore(living);
        if (living instanceof Mob mob) {
            // Each goal is a new instance bound to this mob, with its own number from 1 to 3 for
            // lookout, retreat and onslaught in that order.
            mob.f_21345_.m_25352_(1, new TeamLookoutGoal(mob));
            mob.f_21345_.m_25352_(2, new TeamRetreatGoal(mob));
            mob.f_21345_.m_25352_(3, new TeamOnslaughtGoal(mob));
        }
    }
}
