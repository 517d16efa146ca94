// Stand-in for Minecraft 1.20.1: an entity with its UUID, name, position, look direction and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 look = new Vec3(0, 0, 1);
    private boolean removed;
    protected double eyeHeight = 1.6;

    public Entity(Level level, String name) { this.level = level; this.name = name; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID id) { uuid = id; }
    public Level m_9236_() { return level; }
    public Component m_5446_() { return Component.m_237113_(name); }
    public CompoundTag getPersistentData() { return persistentData; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; }
    /**
     * Empty here; Minecraft's Entity.tick runs baseTick.
     */
    public void m_8119_() {}

    /**
     * Only the position changes; Minecraft also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    /**
     * partialTicks is ignored; Minecraft interpolates from the previous position.
     */
    public Vec3 m_20299_(float partialTicks) { return position.m_82520_(0, eyeHeight, 0); }
    public Vec3 m_20252_(float partialTicks) { return look; }
    public Vec3 m_20154_() { return look; }
    /** Stand-in for turning the head (the mouse, or a look control): the view vector points at the point. */
    public void lookAt(Vec3 point) { look = point.m_82546_(m_20299_(1.0f)).m_82541_(); }

    public float m_20270_(Entity other) { return (float) position.m_82554_(other.position); }
    public double m_20238_(Vec3 point) { return position.m_82557_(point); }
    public double m_20280_(Entity other) { return m_20238_(other.position); }
}
