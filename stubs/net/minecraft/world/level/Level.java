// Stand-in for Minecraft 1.20.1: a level with its game time, its entities and the solid blocks placed in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public final boolean f_46443_;
    private final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> solid = new HashSet<>();
    private long gameTime;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }
    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }

    /** Stand-in for placing blocks: every block from (x1, y1, z1) to (x2, y2, z2) becomes solid. */
    public void fillSolid(int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) solid.add(List.of(x, y, z));
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        // Tests entity positions; Minecraft tests their bounding boxes.
        for (Entity e : entities) if (type.isInstance(e) && box.m_82390_(e.m_20182_()) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    /** Walks the ray in steps of 0.05 and stops in the first solid block. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), dir = ctx.m_45693_().m_82546_(from);
        int steps = (int) Math.ceil(dir.m_82553_() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(dir.m_82490_(steps == 0 ? 0 : (double) i / steps));
            // Hits land up to 0.05 inside the block; Minecraft's land on its face.
            if (solid.contains(List.of((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_)))) return new BlockHitResult(p, false);
        }
        return new BlockHitResult(ctx.m_45693_(), true);
    }

    /** One game tick: the time advances and every entity still in the level ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
}
