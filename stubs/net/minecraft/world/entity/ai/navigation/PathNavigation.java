// Stand-in for Minecraft 1.20.1: walks the mob in a straight line, 0.25 blocks a tick times the speed modifier.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 point;
    private Entity follow;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }
    /**
     * Always true here, while Minecraft returns false when it finds no path.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { point = new Vec3(x, y, z); follow = null; this.speed = speed; return true; }
    public boolean m_5624_(Entity entity, double speed) { follow = entity; point = null; this.speed = speed; return true; }
    public void m_26573_() { point = null; follow = null; }

    public void m_7638_() {
        Vec3 to = follow != null ? follow.m_20182_() : point;
        if (to == null) return;
        Vec3 way = to.m_82546_(mob.m_20182_());
        double step = 0.25 * speed;
        Vec3 next = way.m_82553_() <= step ? to : mob.m_20182_().m_82549_(way.m_82541_().m_82490_(step));
        mob.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        if (next == to) m_26573_();
    }
}
