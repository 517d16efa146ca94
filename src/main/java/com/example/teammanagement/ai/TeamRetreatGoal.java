/*
 * Sends non-leader team members back to the team leader while the team order is RETREAT. The
 * leader is resolved once at start, then followed and looked at every tick until the order changes
 * or the leader fails the m_6084_ check.
 */
package com.example.teammanagement.ai;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** RETREAT order: run back to Captain. Not started while the last attacker is alive and does not see this mob. */
public class TeamRetreatGoal extends Goal {
  private final Mob mob; private LivingEntity leader; public TeamRetreatGoal(Mob mob){ this.mob=mob; this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }
  /**
   * The last-attacker condition is checked only here, at start; m_8045_ does not repeat it, so a
   * running retreat is not stopped by it.
   */
  @Override public boolean m_8036_(){ if (!TeamConfig.COMMON.ordersEnabled.get()) return false; int teamId = TeamManager.getTeamId(mob.m_20148_()); if (teamId<=0) return false; if (TeamManager.getRole(mob.m_20148_())==TeamRole.LEADER) return false; if (TeamOrders.getOrder(teamId)!= TeamOrders.Order.RETREAT) return false; LivingEntity lastAttacker = mob.m_21188_(); if (lastAttacker!=null && lastAttacker.m_6084_()){ if (!DetectionUtil.isSeenBy(mob, lastAttacker)) return false; } leader = TeamManager.getLeaderEntity(teamId); return leader!=null && leader.m_6084_(); }
  /**
   * The current path is stopped first so the move toward the leader replaces it.
   */
  @Override public void m_8056_(){ if (leader!=null) { mob.m_21573_().m_26573_(); mob.m_21573_().m_5624_(leader, 1.3);} }
  @Override public boolean m_8045_(){ int teamId = TeamManager.getTeamId(mob.m_20148_()); if (TeamOrders.getOrder(teamId)!= TeamOrders.Order.RETREAT) return false; return leader!=null && leader.m_6084_(); }
  /**
   * The path is issued again every tick so a moving leader is still followed.
   */
  @Override public void m_8037_(){ if (leader==null) return; mob.m_21563_().m_148051_(leader); mob.m_21573_().m_5624_(leader, 1.3); }
  @Override public void m_8041_(){ mob.m_21573_().m_26573_(); leader=null; }
}
