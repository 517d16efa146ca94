/*
 * Sends non-leader team members toward the team's last reported threat while the team order is
 * ONSLAUGHT. No lookout order may be pending for the team. m_8037_ re-paths when a report with a
 * new time arrives or while the mob is still away from the spot.
 */
package com.example.teammanagement.ai;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.orders.LookoutManager;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Charge to the last reported threat. */
public class TeamOnslaughtGoal extends Goal {
  private final Mob mob; private TeamOrders.ThreatInfo last; public TeamOnslaughtGoal(Mob mob){ this.mob=mob; this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }
  /**
   * A pending lookout order blocks this goal. Any exception from LookoutManager.get is swallowed,
   * and the checks continue.
   */
  @Override public boolean m_8036_(){ if (!TeamConfig.COMMON.ordersEnabled.get()) return false; int teamId = TeamManager.getTeamId(mob.m_20148_()); if (teamId<=0) return false; if (TeamManager.getRole(mob.m_20148_())==TeamRole.LEADER) return false; try { LookoutManager.LookoutOrder lo = LookoutManager.get(teamId); if (lo!=null) return false; } catch (Throwable ignore) {}
  if (TeamOrders.getOrder(teamId)!= TeamOrders.Order.ONSLAUGHT) return false; last = TeamOrders.getLastThreat(teamId); return last!=null; }
  @Override public void m_8056_(){ if (last!=null) mob.m_21573_().m_26519_(last.pos.f_82479_, last.pos.f_82480_, last.pos.f_82481_, 1.25); }
  /**
   * The order and threat are looked up again on each call, so switching the order away from
   * ONSLAUGHT stops the goal.
   */
  @Override public boolean m_8045_(){ int teamId = TeamManager.getTeamId(mob.m_20148_()); if (TeamOrders.getOrder(teamId)!= TeamOrders.Order.ONSLAUGHT) return false; return TeamOrders.getLastThreat(teamId)!=null; }
  /**
   * Re-pathing happens when the threat time differs from the cached one, or while the mob is more
   * than 3.0 from the threat. The look target is updated every tick.
   */
  @Override public void m_8037_(){ int teamId=TeamManager.getTeamId(mob.m_20148_()); TeamOrders.ThreatInfo now = TeamOrders.getLastThreat(teamId); if (now==null) return; if (last==null || now.time != last.time || now.pos.m_82554_(mob.m_20182_()) > 3.0){ last=now; mob.m_21573_().m_26519_(now.pos.f_82479_, now.pos.f_82480_, now.pos.f_82481_, 1.25);} mob.m_21563_().m_24946_(now.pos.f_82479_, now.pos.f_82480_, now.pos.f_82481_); }
  @Override public void m_8041_(){ mob.m_21573_().m_26573_(); last=null; }
}
