// Stand-in for Minecraft 1.20.1: health, hurt and death (posted on the Forge bus), the last attacker and line of sight.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private float health = 20.0f;
    private LivingEntity lastHurtByMob;
    private DamageSource lastDamageSource;

    public LivingEntity(Level level, String name) { super(level, name); }
    public float m_21223_() { return health; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public DamageSource m_21225_() { return lastDamageSource; }

    /**
     * Repeated hits land in full here; Minecraft has invulnerability ticks and armor.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        health = Math.max(0, health - hurt.getAmount());
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        lastDamageSource = source;
        // Removed at once here; Minecraft removes a dead mob after its death animation.
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) m_146870_();
        return true;
    }

    public boolean m_142582_(Entity other) {
        ClipContext ray = new ClipContext(m_20299_(1.0f), other.m_20299_(1.0f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
        return m_9236_().m_45547_(ray).m_6662_() == HitResult.Type.MISS;
    }
}
