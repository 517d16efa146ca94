/*
 * Runs one EDGE team member through a lookout order in two phases: going out to scan a point, then
 * returning to the leader. m_8036_ collects the team id, order, leader and target from TeamManager
 * and LookoutManager and claims the order. m_8056_ and m_8037_ then walk to the point, circle it
 * while sweeping the view, and search for monsters. A non-allied monster passing the m_142582_
 * check, a non-allied attacker, or two finished orbit passes triggers switchToReturning. Near the
 * leader, or once the progress watchdog gives up, finalizeReport messages a player leader, clears
 * the team's lookout order and resets every field through m_8041_.
 */
package com.example.teammanagement.ai;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.integration.SoundAttractIntegrator;
import com.example.teammanagement.orders.LookoutManager;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Send EDGE soldiers out as a scouting piquet. On arrival they circle the point and sweep their view around. If they spot a hostile monster or are attacked they immediately run back to Captain and report. */
public class TeamLookoutGoal extends Goal {
  /**
   * The fields hold state that lasts across ticks. orbitAngle and passCount measure scan progress,
   * and favorUp sets the vertical look bias. The emergency fields carry the threat that
   * finalizeReport will report. returningSinceTick, lastLeaderDist and noProgressTicks feed
   * updateProgressWatchdog.
   */
  private final Mob mob; private int teamId; private LookoutManager.LookoutOrder order; private Vec3 targetPos; private LivingEntity leader; private long arrivedTick; private boolean scanning; private boolean active; private boolean returning; private double orbitAngle; private int lastOrbitTick; private static final double ORBIT_RADIUS = 2.75; private static final int ORBIT_STEP_TICKS = 6; private static final double LOOK_UP_OFFSET = 0.6; private static final double LOOK_DOWN_OFFSET = 0.6; private static final int MIN_SCAN_PASSES = 2; private int passCount = 0; private boolean favorUp = true; private boolean emergency = false; private Vec3 emergencyPos = null; private String emergencyName = null; private long returningSinceTick = 0L; private double lastLeaderDist = Double.MAX_VALUE; private int noProgressTicks = 0; public TeamLookoutGoal(Mob mob){ this.mob = mob; this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.TARGET)); }
  /**
   * The checks run in order, so LookoutManager.attemptClaim is only tried once the role, team,
   * order and leader checks have all passed. The returning flag is read back from persistent data,
   * so a mob whose flag was saved mid-return starts out heading home again.
   */
  @Override public boolean m_8036_(){ if (!TeamConfig.COMMON.ordersEnabled.get()) return false; UUID id = mob.m_20148_(); if (TeamManager.getRole(id) != TeamRole.EDGE) return false; teamId = TeamManager.getTeamId(id); if (teamId<=0) return false; order = LookoutManager.get(teamId); if (order==null) return false; leader = TeamManager.getLeaderEntity(teamId); if (leader==null || !leader.m_6084_()) return false; if (!LookoutManager.attemptClaim(teamId, id)) return false; targetPos = order.pos; returning = mob.getPersistentData().m_128471_("tm_lookout_returning"); return targetPos!=null; }
  /**
   * If the persisted flag is missing, returning is forced to false, and the watchdog baselines are
   * reset each time the goal starts.
   */
  @Override public void m_8056_(){ scanning=false; active=true; if(!mob.getPersistentData().m_128471_("tm_lookout_returning")) returning=false; returningSinceTick=0L; lastLeaderDist=Double.MAX_VALUE; noProgressTicks=0; // mark as deserter for the sound-attract integration
 if (mob.m_9236_() instanceof ServerLevel sl) { try { SoundAttractIntegrator.setDeserter(sl, mob, true); } catch (Throwable ignore) {} }
 // In the returning case this repeats the tick logic so the mob heads for the leader at once. It
 // may even report right away if it is already within edgeReportArrivalRadius. Otherwise it paths
 // to targetPos at speed 1.2 and resets orbit angle, passes and look bias, so every outbound trip
 // scans from a fresh state.
 if (returning) { if (leader==null || leader.m_213877_()) { leader = TeamManager.getLeaderEntity(teamId); } if (leader!=null && leader.m_6084_()) { mob.m_21573_().m_5624_(leader, 1.3); mob.m_21563_().m_148051_(leader); if (mob.m_5448_()!=null){ mob.m_6710_(null); } double d=mob.m_20270_(leader); if (d <= TeamConfig.COMMON.edgeReportArrivalRadius.get()) { finalizeReport(); } else { long now = mob.m_9236_().m_46467_(); if (returningSinceTick==0L) returningSinceTick=now; updateProgressWatchdog(d, now); } } else { active=false; m_8041_(); } return; } arrivedTick=0; if (targetPos!=null){ mob.m_21573_().m_26573_(); mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1.2); } orbitAngle=0; lastOrbitTick=(int)mob.m_9236_().m_46467_(); mob.m_6710_(null); passCount=0; favorUp=true; }
  /**
   * active is cleared only by finalizeReport, m_8041_ and the branch where no usable leader is
   * found.
   */
  @Override public boolean m_8045_(){ return active; }
  @Override public boolean m_6767_(){ return !returning; }
  /**
   * When m_21188_ gives no attacker, the last damage source is used instead. A projectile is
   * traced back to its owner if that owner is a LivingEntity; otherwise a living source entity
   * counts directly.
   */
  @Override public void m_8037_(){ if (targetPos==null) return; if (returning) { if (leader==null || leader.m_213877_()) { leader = TeamManager.getLeaderEntity(teamId); } if (leader!=null && leader.m_6084_()) { mob.m_21573_().m_5624_(leader, 1.3); mob.m_21563_().m_148051_(leader); if (mob.m_5448_()!=null){ mob.m_6710_(null); } double d=mob.m_20270_(leader); if (d <= TeamConfig.COMMON.edgeReportArrivalRadius.get()) { finalizeReport(); } else { long now = mob.m_9236_().m_46467_(); if (returningSinceTick==0L) returningSinceTick=now; updateProgressWatchdog(d, now); } } else { active=false; m_8041_(); } return; } LivingEntity attacker = mob.m_21188_(); if (attacker==null){ DamageSource src = mob.m_21225_(); if (src!=null){ Entity srcEnt = src.m_7639_(); if (srcEnt instanceof Projectile p){ if (p.m_19749_() instanceof LivingEntity owner) attacker = owner; } else if (srcEnt instanceof LivingEntity living){ attacker = living; } } }
    // The move order is sent again every tick until the distance check against targetPos gives at
    // most 2.25. At that point scanning switches on and arrivedTick is stored.
    if (!scanning){ mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1.2); if (mob.m_20238_(targetPos) <= 2.25){ scanning=true; arrivedTick=mob.m_9236_().m_46467_(); } } else { // multi-axis scan: periodically adjust both yaw and pitch
      // Every 6 ticks the angle grows by π/8, so about 16 steps, roughly 96 ticks, make one full
      // circle. At angle π/2 the mob walks to (x, y, z+2.75) and looks at (x, y±0.6, z+5.75), a
      // point 3 blocks beyond the orbit.
      int now=(int)mob.m_9236_().m_46467_(); if (now - lastOrbitTick >= ORBIT_STEP_TICKS){ lastOrbitTick=now; orbitAngle += (Math.PI/8.0); double dx = Math.cos(orbitAngle)*ORBIT_RADIUS; double dz = Math.sin(orbitAngle)*ORBIT_RADIUS; Vec3 next = new Vec3(targetPos.f_82479_ + dx, targetPos.f_82480_, targetPos.f_82481_ + dz); mob.m_21573_().m_26519_(next.f_82479_, next.f_82480_, next.f_82481_, 1.1); double bias = favorUp ? LOOK_UP_OFFSET : -LOOK_DOWN_OFFSET; Vec3 lookAt = new Vec3(targetPos.f_82479_ + Math.cos(orbitAngle)*(ORBIT_RADIUS+3.0), targetPos.f_82480_ + bias, targetPos.f_82481_ + Math.sin(orbitAngle)*(ORBIT_RADIUS+3.0)); mob.m_21563_().m_24964_(lookAt);
         try { // emergency: immediate threat seen nearby
          // Monsters are searched in a box reaching 64 in each direction from targetPos. Same-team
          // monsters are skipped, and so are allied ones unless marked secret-hostile. The nearest
          // remaining one is looked at, and only if it passes m_142582_ does the goal record the
          // threat and return early, skipping the attacker check below.
          if (mob.m_9236_() instanceof ServerLevel sl){ double r=64.0; AABB box=new AABB(targetPos.f_82479_-r, targetPos.f_82480_-r, targetPos.f_82481_-r, targetPos.f_82479_+r, targetPos.f_82480_+r, targetPos.f_82481_+r); List<LivingEntity> cands = sl.m_6443_(LivingEntity.class, box, e -> e instanceof Monster && e.m_6084_()); LivingEntity aim=null; double best=Double.MAX_VALUE; for (LivingEntity e : cands){ int et=TeamManager.getTeamId(e.m_20148_()); if (et==teamId || teamId!=0 && et!=0 && AllianceManager.isAllied(teamId, et) && !AllianceManager.isSecretHostile(teamId, et)) continue; double d2=mob.m_20280_(e); if (d2 < best){best=d2; aim=e;} } if (aim!=null){ mob.m_21563_().m_148051_(aim); if (mob.m_142582_(aim)){ emergency=true; emergencyPos=aim.m_20182_(); try{emergencyName=aim.m_5446_().getString();}catch(Throwable ig){} switchToReturning(); return; } } }
         } catch (Throwable ig) {}
      // quick verticality flip when we cross pass boundaries
      if (orbitAngle >= (passCount+1)*2*Math.PI){ passCount++; favorUp = !favorUp; } } // avoid auto-combat while scanning
      // Reaching MIN_SCAN_PASSES without an emergency starts the return with emergency still
      // false, so finalizeReport sends "No enemy found."
      if (mob.m_5448_()!=null){ mob.m_6710_(null); } if (passCount >= MIN_SCAN_PASSES){ switchToReturning(); return; } }

    // If attacked by a non-allied mob, immediately return and report
    if (attacker!=null && attacker.m_6084_()){ int at = TeamManager.getTeamId(attacker.m_20148_()); boolean allied = teamId!=0 && at!=0 && AllianceManager.isAllied(teamId, at) && !AllianceManager.isSecretHostile(teamId, at); if (at != teamId && !allied) { emergency=true; emergencyPos=attacker.m_20182_(); try{emergencyName=attacker.m_5446_().getString();}catch(Throwable ig){} switchToReturning(); } }
  }
  /**
   * Removing the persisted flag means the next m_8056_ begins a new outbound trip instead of
   * resuming a return.
   */
  @Override public void m_8041_(){ mob.m_21573_().m_26573_(); order=null; leader=null; targetPos=null; scanning=false; returning=false; active=false; emergency=false; emergencyPos=null; emergencyName=null; mob.getPersistentData().m_128473_("tm_lookout_returning"); // clear deserter mark
   if (mob.m_9236_() instanceof ServerLevel sl) { try { SoundAttractIntegrator.setDeserter(sl, mob, false); } catch (Throwable ig) {} } }

  /**
   * The persistent flag lets m_8036_ and m_8056_ resume the return after a restart. Resetting
   * lastLeaderDist to Double.MAX_VALUE makes the first watchdog call always count as progress.
   */
  private void switchToReturning(){ returning=true; scanning=false; mob.getPersistentData().m_128379_("tm_lookout_returning", true); returningSinceTick=mob.m_9236_().m_46467_(); lastLeaderDist=Double.MAX_VALUE; noProgressTicks=0; if (leader==null || leader.m_213877_()) leader=TeamManager.getLeaderEntity(teamId); if (leader!=null) { mob.m_21573_().m_5624_(leader, 1.3); mob.m_21563_().m_148051_(leader); } }
  /**
   * A message is sent only when the leader is a ServerPlayer; the lookout order is cleared in
   * every case. The direction and flat distance run from the leader to the threat. For example, dx
   * 30 and dz -40 give 50 m and an angle of about 36.9°, index 1, shown as "Threat NE (50m)" plus
   * the name. TeamOrders.reportThreat receives the same position, name and tick.
   */
  private void finalizeReport(){ if (leader instanceof ServerPlayer sp){ if (emergency && emergencyPos!=null){ Vec3 from = leader.m_20182_(); double dx = emergencyPos.f_82479_ - from.f_82479_; double dz = emergencyPos.f_82481_ - from.f_82481_; double dist = Math.sqrt(dx*dx+dz*dz); String dir = dirFrom(dx,dz); String lbl = (emergencyName!=null && !emergencyName.isEmpty()) ? (": "+emergencyName) : ""; sp.m_5661_(Component.m_237113_("Threat "+dir+" ("+((int)dist)+"m)"+lbl), true); long now=mob.m_9236_().m_46467_(); TeamOrders.reportThreat(teamId, emergencyPos, emergencyName, now); mob.getPersistentData().m_128356_("tm_edge_last_report", now); } else { sp.m_5661_(Component.m_237113_("No enemy found."), true); long now=mob.m_9236_().m_46467_(); mob.getPersistentData().m_128356_("tm_edge_last_report", now); } } LookoutManager.clear(teamId); active=false; m_8041_(); }
  /**
   * Closing by less than 0.25 counts as no progress. After more than 40 stalled ticks or 200 ticks
   * in total the walk is given up and the report is made from afar, threat or "No enemy found."
   */
  private void updateProgressWatchdog(double d, long now){ if (d >= lastLeaderDist - 0.25) noProgressTicks++; else { noProgressTicks=0; lastLeaderDist=d; } if (noProgressTicks>40 || now - returningSinceTick > 200) { finalizeReport(); } }
  /**
   * The angle is measured clockwise from -Z (north) as 0, so +X (east) is 90 degrees. For example,
   * dx = 0 with dz = -1 gives 0 degrees, which is index 0 and "N", and dx = 1 with dz = 0 gives
   * index 2, "E".
   */
  private static String dirFrom(double dx, double dz){ double ang = Math.toDegrees(Math.atan2(dx, -dz)); if (ang<0) ang+=360.0; int idx = (int)Math.floor((ang+22.5)/45.0) & 7; return switch(idx){ case 0->"N"; case 1->"NE"; case 2->"E"; case 3->"SE"; case 4->"S"; case 5->"SW"; case 6->"W"; default->"NW"; }; }
}
