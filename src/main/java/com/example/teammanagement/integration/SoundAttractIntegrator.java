package com.example.teammanagement.integration;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

/** Marks for the Sound Attract integration, kept in the mob's persistent data. */
public final class SoundAttractIntegrator {
    private SoundAttractIntegrator() {}

    /** A scout away on lookout is a deserter; the mark is removed when it stops. */
    public static void setDeserter(ServerLevel level, Mob mob, boolean deserter) {
        // Clearing removes the key instead of storing false, so the tag holds it only while the
        // scout deserts.
        if (deserter) mob.getPersistentData().m_128379_("tm_deserter", true);
        else mob.getPersistentData().m_128473_("tm_deserter");
    }
}
