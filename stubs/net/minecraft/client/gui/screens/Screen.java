// Stand-in for Minecraft 1.20.1: a screen and the widgets it holds (nothing is drawn here).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }
    public void m_6575_(Minecraft minecraft, int width, int height) { f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height; m_232761_(); }
    protected void m_232761_() { children.clear(); m_7856_(); }
    protected void m_7856_() {}
    /**
     * Only kept as a child here; Minecraft also registers it for drawing and narration.
     */
    protected <T extends AbstractWidget> T m_142416_(T widget) { children.add(widget); return widget; }
    public List<? extends AbstractWidget> m_6702_() { return children; }
}
