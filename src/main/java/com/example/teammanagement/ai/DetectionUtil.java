package com.example.teammanagement.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class DetectionUtil {
    private DetectionUtil() {}

    /** True when the observer has line of sight to the mob. */
    public static boolean isSeenBy(Mob mob, LivingEntity observer) { return observer.m_142582_(mob); }
}
