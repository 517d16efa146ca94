// Stand-in for Minecraft 1.20.1: runs a mob's goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private static final class WrappedGoal {
        final int priority; final Goal goal; boolean running;
        WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    /** Stops goals that may not go on, starts those whose flags are free or held by an interruptable goal of a larger priority number, then ticks the running ones. */
    public void m_25373_() {
        // Called every tick here; Minecraft's mob selects goals every other tick, ticking only
        // every-tick goals between.
        for (WrappedGoal w : goals) if (w.running && !w.goal.m_8045_()) stop(w);
        for (WrappedGoal w : goals) {
            if (w.running || !w.goal.m_7684_().stream().allMatch(f -> canTake(f, w)) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.m_7684_()) { WrappedGoal held = locks.get(f); if (held != null) stop(held); locks.put(f, w); }
            w.running = true;
            w.goal.m_8056_();
        }
        for (WrappedGoal w : goals) if (w.running) w.goal.m_8037_();
    }

    private boolean canTake(Goal.Flag flag, WrappedGoal w) {
        WrappedGoal held = locks.get(flag);
        return held == null || held.priority > w.priority && held.goal.m_6767_();
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        locks.values().removeIf(h -> h == w);
        w.goal.m_8041_();
    }
}
