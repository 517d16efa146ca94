// Stand-in for Minecraft 1.20.1: a ray cast that met a block, or missed.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final boolean f_82411_;

    public BlockHitResult(Vec3 location, boolean miss) { super(location); f_82411_ = miss; }
    @Override public Type m_6662_() { return f_82411_ ? Type.MISS : Type.BLOCK; }
}
