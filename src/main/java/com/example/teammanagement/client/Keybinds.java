/*
 * Holds five key mappings in one shared category and creates them when the key-mapping
 * registration event reaches register; ClientInputHandler reads these fields on each client tick.
 */
package com.example.teammanagement.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Centralized keybindings for orders.
 */
public final class Keybinds {
    /**
     * Each field is null until register runs, which is why the tick handler checks every one
     * before polling it.
     */
    public static KeyMapping ONSLAUGHT;
    public static KeyMapping RETREAT;
    public static KeyMapping AMBUSH;
    public static KeyMapping LOOKOUT;
    public static KeyMapping TEAM;

    private Keybinds() {}

    /**
     * Each mapping pairs a translation key for its label with a default key code, and only the
     * later event.register calls make them known to the game.
     */
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // Raw GLFW key codes: B, R, J, L, K
        ONSLAUGHT = new KeyMapping(
                "key.teammanagement.onslaught",
                66,
                "key.categories.teammanagement"
        );
        RETREAT = new KeyMapping(
                "key.teammanagement.retreat",
                82,
                "key.categories.teammanagement"
        );
        AMBUSH = new KeyMapping(
                "key.teammanagement.ambush",
                74,
                "key.categories.teammanagement"
        );
        LOOKOUT = new KeyMapping(
                "key.teammanagement.lookout",
                76,
                "key.categories.teammanagement"
        );
        TEAM = new KeyMapping(
                "key.teammanagement.team",
                75,
                "key.categories.teammanagement"
        );
        // All five mappings share one category, so they are grouped together in the controls
        // screen.
        event.register(ONSLAUGHT); event.register(RETREAT); event.register(AMBUSH); event.register(LOOKOUT); event.register(TEAM);
    }
}
