// Stand-in for Minecraft 1.20.1: a key mapping that counts its presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private int clickCount;

    /**
     * Name and category are dropped here.
     */
    public KeyMapping(String name, int key, String category) { this.key = key; ALL.add(this); }
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; }
    /** Stand-in for the keyboard: a press of the GLFW key code counts a click on each mapping bound to it. */
    public static void click(int key) { for (KeyMapping k : ALL) if (k.key == key) k.clickCount++; }
}
