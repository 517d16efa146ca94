/*
 * Keeps at most one lookout point per team in a concurrent map, together with the single Edge unit
 * that claims it. set replaces a team's order and drops any earlier claim. attemptClaim lets
 * exactly one caller take an unclaimed order, and isAssignedTo reports the current holder.
 */
package com.example.teammanagement.orders;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;

public final class LookoutManager {
    private LookoutManager() {}

    public static final class LookoutOrder {
        public final Vec3 pos;
        public volatile UUID assigned; // 実際に動くEdge
        public final long createdTick;
        public LookoutOrder(Vec3 pos, long tick) { this.pos = pos; this.createdTick = tick; }
    }

    private static final Map<Integer, LookoutOrder> ORDERS = new ConcurrentHashMap<>();

    public static void set(int teamId, Vec3 pos, long tick) {
        // Team ids at or below 0 and null positions are ignored, leaving any existing order in
        // place.
        if (teamId <= 0 || pos == null) return;
        ORDERS.put(teamId, new LookoutOrder(pos, tick));
    }

    public static LookoutOrder get(int teamId) { return ORDERS.get(teamId); }

    public static void clear(int teamId) { ORDERS.remove(teamId); }

    // assigned 原子的セット（最初の1人のみ成功）
    public static boolean attemptClaim(int teamId, UUID edgeUuid) {
        LookoutOrder lo = ORDERS.get(teamId);
        if (lo == null) return false;
        if (lo.assigned == null) {
            // The second null check under the lock keeps two callers who both saw null from both
            // winning; assigned being volatile makes the unlocked first check see the latest
            // writes.
            synchronized (lo) {
                if (lo.assigned == null) {
                    lo.assigned = edgeUuid;
                    return true;
                }
            }
        }
        return edgeUuid.equals(lo.assigned);
    }

    public static boolean isAssignedTo(int teamId, UUID edgeUuid) {
        LookoutOrder lo = ORDERS.get(teamId);
        return lo != null && edgeUuid.equals(lo.assigned);
    }
}
