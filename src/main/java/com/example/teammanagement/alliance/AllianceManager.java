/*
 * Two relations between team ids, alliance and secret hostility, each kept as a map from a team to
 * the set of teams it holds that relation with. Setters go through put, which edits both
 * directions, while queries read a single entry.
 */
package com.example.teammanagement.alliance;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Alliances and secret hostility between teams; each pair is kept both ways, so either order of the two teams answers the same. */
public final class AllianceManager {
    private AllianceManager() {}

    private static final Map<Integer, Set<Integer>> ALLIED = new ConcurrentHashMap<>();
    private static final Map<Integer, Set<Integer>> SECRET_HOSTILE = new ConcurrentHashMap<>();

    public static void setAllied(int a, int b, boolean allied) { put(ALLIED, a, b, allied); }
    public static void setSecretHostile(int a, int b, boolean hostile) { put(SECRET_HOSTILE, a, b, hostile); }
    /**
     * A team never entered has no set, and the empty default answers false.
     */
    public static boolean isAllied(int a, int b) { return ALLIED.getOrDefault(a, Set.of()).contains(b); }
    public static boolean isSecretHostile(int a, int b) { return SECRET_HOSTILE.getOrDefault(a, Set.of()).contains(b); }

    private static void put(Map<Integer, Set<Integer>> pairs, int a, int b, boolean on) {
        for (int[] p : new int[][] { { a, b }, { b, a } }) {
            // Sets are made on first use and stay even when emptied; concurrent maps and key sets
            // let queries run while another thread edits them.
            Set<Integer> set = pairs.computeIfAbsent(p[0], k -> ConcurrentHashMap.newKeySet());
            if (on) set.add(p[1]); else set.remove(p[1]);
        }
    }
}
