// Stand-in for Minecraft 1.20.1: a projectile and the entity that fired it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private Entity owner;

    public Projectile(Level level, String name) { super(level, name); }
    public void m_5602_(Entity owner) { this.owner = owner; }
    /**
     * Kept even once removed; Minecraft's gives null then.
     */
    public Entity m_19749_() { return owner; }
}
