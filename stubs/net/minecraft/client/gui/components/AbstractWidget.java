// Stand-in for Minecraft 1.20.1: a widget with its message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final Component message;

    protected AbstractWidget(Component message) { this.message = message; }
    public Component m_6035_() { return message; }
}
