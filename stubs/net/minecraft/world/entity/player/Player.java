// Stand-in for Minecraft 1.20.1: a player, who keeps the last action bar text shown to it.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** Stand-in for the screen: the last text shown on this player's action bar. */
    public String actionBar;

    public Player(Level level, String name) { super(level, name); eyeHeight = 1.62; }
    public void m_5661_(Component message, boolean overlay) { if (overlay) actionBar = message.getString(); }
}
