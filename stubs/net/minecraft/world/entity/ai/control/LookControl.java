// Stand-in for Minecraft 1.20.1: keeps the mob looking at the point it was last given.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 at;

    public LookControl(Mob mob) { this.mob = mob; }
    public void m_24964_(Vec3 point) { at = point; }
    public void m_24946_(double x, double y, double z) { at = new Vec3(x, y, z); }
    public void m_148051_(Entity entity) { at = entity.m_20299_(1.0f); }
    /**
     * Never lapses; Minecraft's look must be renewed every few ticks.
     */
    public void m_8128_() { if (at != null) mob.lookAt(at); }
}
