/*
 * Keeps each team's current order and last reported threat in concurrent maps keyed by team id,
 * and decides whether a player is their team's leader. Writers ignore team ids at or below 0, and
 * getOrder returns NONE for a team with no entry. getLastThreat hides threats older than the
 * configured TTL without removing them from the map.
 */
package com.example.teammanagement.orders;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.team.TeamManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class TeamOrders {
    private TeamOrders() {}

    public enum Order { NONE, RETREAT, ONSLAUGHT, AMBUSH }

    // 自動脅威キャッシュ
    public static final class ThreatInfo {
        public final Vec3 pos;
        public final String name;
        public final long time;
        public ThreatInfo(Vec3 pos, String name, long time) { this.pos = pos; this.name = name; this.time = time; }
    }

    // 状態
    private static final Map<Integer, Order> CURRENT = new ConcurrentHashMap<>();
    private static final Map<Integer, ThreatInfo> LAST_THREAT = new ConcurrentHashMap<>();

    // ====== Order 基盤 API ======
    public static void clear(int teamId) { setOrder(teamId, Order.NONE); }

    public static void setOrder(int teamId, Order order) {
        // Ids at or below 0 are never stored, so getOrder keeps returning NONE for them.
        if (teamId <= 0) return;
        CURRENT.put(teamId, order);
    }

    public static Order getOrder(int teamId) { return CURRENT.getOrDefault(teamId, Order.NONE); }

    // ====== 脅威 API ======
    public static void reportThreat(int teamId, Vec3 pos, String enemyName, long tick) {
        if (teamId <= 0) return;
        LAST_THREAT.put(teamId, new ThreatInfo(pos, enemyName, tick));
    }

    public static ThreatInfo getLastThreat(int teamId) {
        ThreatInfo t = LAST_THREAT.get(teamId);
        if (t == null) return null;
        // A TTL of 0 or below turns expiry off. Example: TTL 200 with a threat stored at tick 1000
        // is still returned at tick 1200, but at tick 1201 the gap of 201 exceeds the TTL and null
        // is returned.
        long ttl = TeamConfig.COMMON.orderContactTtlTicks.get();
		// ticks
        long now = ServerLifecycleHooks.getCurrentServer().m_129783_().m_46467_();
        if (ttl > 0 && now - t.time > ttl) return null;
        return t;
    }

    // ====== 権限チェック ======
    public static boolean isLeader(ServerPlayer player) {
        int teamId = TeamManager.getTeamId(player.m_20148_());
        if (teamId <= 0) return false;
        UUID leader = TeamManager.getLeaderUUID(teamId);
        // A team with no recorded leader makes every member a non-leader.
        return leader != null && leader.equals(player.m_20148_());
    }
}
