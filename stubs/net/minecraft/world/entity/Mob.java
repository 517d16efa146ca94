// Stand-in for Minecraft 1.20.1: a mob that runs its goals, walks with its navigation and turns with its look control.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;

    public Mob(Level level, String name) { super(level, name); }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    /**
     * Unlike Minecraft, this tick skips the inherited tick and its physics, running only goals,
     * navigation and look control.
     */
    @Override public void m_8119_() { f_21345_.m_25373_(); navigation.m_7638_(); lookControl.m_8128_(); }
}
