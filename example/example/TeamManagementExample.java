// The example: it plays the game's part around the mod, in one process, on the stand-in of Minecraft
// and Forge in stubs/. The tests start the mod through the same setup.
package example;

import com.example.teammanagement.TeamManagementMod;
import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.orders.LookoutManager;
import com.example.teammanagement.team.TeamManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public final class TeamManagementExample {
    /**
     * GLFW key codes passed to press(); the tests reach the same constants through a static
     * import, and main's section headings name the key behind each one.
     */
    public static final int KEY_ONSLAUGHT = 66, KEY_RETREAT = 82, KEY_AMBUSH = 74, KEY_LOOKOUT = 76, KEY_TEAM = 75;

    private TeamManagementExample() {}

    /** A new server whose level has solid ground at y 63, so entities stand at y 64; the mod is loaded as Forge loads it, once. */
    public static MinecraftServer startServer() throws Exception {
        MinecraftServer server = new MinecraftServer();
        // The solid layer covers x and z from -64 to 64 at y 63, and every position main uses,
        // down to the Raider at (30, -40), lies inside it.
        server.m_129783_().fillSolid(-64, 63, -64, 64, 63, 64);
        // The mod is loaded before any entity is added, so its constructor has registered the join
        // handler that gives later mobs their team goals.
        ModLoader.load(TeamManagementMod.class);
        // The client is pointed at the server's level and its player and screen fields are
        // cleared, so join() and the team screen start from a blank client.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = server.m_129783_();
        mc.f_91074_ = null;
        mc.f_91080_ = null;
        return server;
    }

    /** The player logs in at (x, 64, z) and plays on the client. */
    public static ServerPlayer join(MinecraftServer server, String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), name);
        // y 64 stands on top of the layer laid at y 63 in startServer.
        player.m_6034_(x, 64, z);
        // Besides entering the server's player list, the player becomes the client's player, the
        // one whose action bar S2CShowOrderHud writes to and from whose keys the orders come.
        server.m_6846_().placeNewPlayer(player);
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    public static <T extends Entity> T spawn(MinecraftServer server, T entity, double x, double z) {
        // Adding the entity to the level after placing it lets the mod's join handler see it at
        // its spawn point, which is where a mob gets its team goals.
        entity.m_6034_(x, 64, z);
        server.m_129783_().m_7967_(entity);
        return entity;
    }

    /** The client's player presses a key (a GLFW key code), then the client ticks. */
    public static void press(int key) {
        // Both tick phases are posted after the click, so a listener on either phase can see the
        // pressed key within this one client tick.
        KeyMapping.click(key);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static void tick(MinecraftServer server, int ticks) { for (int i = 0; i < ticks; i++) server.tick(); }

    public static Button button(String label) {
        // Widgets are searched in the open screen's order and the first Button with that exact
        // label wins; with no screen open, f_91080_ is null and the call throws
        // NullPointerException.
        for (AbstractWidget w : Minecraft.m_91087_().f_91080_.m_6702_()) if (w instanceof Button b && b.m_6035_().getString().equals(label)) return b;
        throw new IllegalStateException("No button " + label);
    }

    /**
     * TeamScreen adds its name EditBox before any button, so it is widget 0; on any other screen
     * the cast can fail.
     */
    public static EditBox nameBox() { return (EditBox) Minecraft.m_91087_().f_91080_.m_6702_().get(0); }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = startServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer captain = join(server, "Captain", 0, 0);
        Mob scout = spawn(server, new Mob(level, "Scout"), 2, 0);
        Mob soldier = spawn(server, new Mob(level, "Soldier"), -2, 0);
        Monster raider = spawn(server, new Monster(level, "Raider"), 30, -40);
        Monster guard = spawn(server, new Monster(level, "Guard"), 0, -24);
        // The order of these calls decides roles: assign makes a player LEADER under
        // real_leader_mode, or the first member of a leaderless team under
        // auto_assign_leader_and_edge, and the first mob of a team without an EDGE becomes EDGE,
        // so with those options the Captain leads and the Scout scouts.
        TeamManager.assign(captain, 1);
        TeamManager.assign(scout, 1);
        TeamManager.assign(soldier, 1);
        TeamManager.assign(raider, 2);
        TeamManager.assign(guard, 3);
        // AllianceManager keeps this pair both ways, so team 3's Guard is an ally whichever team
        // asks, while team 2's Raider stays an enemy.
        AllianceManager.setAllied(1, 3, true);
        System.out.println("Team 1: " + describe(1) + "; the Raider leads enemy team 2, the Guard allied team 3");

        System.out.println("\n== Lookout (L): the Captain aims at the ground 20 blocks north");
        // The Captain must face the target before the key press, since the lookout order carries
        // the point it aims at.
        captain.lookAt(new Vec3(0, 64, -20));
        press(KEY_LOOKOUT);
        System.out.println("Captain's action bar: " + captain.actionBar);
        int ticks = 0;
        // The loop runs until team 1 has no lookout in LookoutManager, capped at 600 ticks so a
        // lookout that never ends cannot hang the demo; the Scout's position prints every 30
        // ticks, at ticks 0, 30, 60 and so on.
        for (; LookoutManager.get(1) != null && ticks < 600; ticks++) {
            server.tick();
            if (ticks % 30 == 0) System.out.println("  tick " + ticks + ": Scout at " + at(scout));
        }
        // ticks keeps the count the loop stopped at, so it reports how long the lookout lasted or
        // 600 if it hit the cap.
        System.out.println("After " + ticks + " ticks the Scout is back at " + at(scout) + "; Captain's action bar: " + captain.actionBar);

        System.out.println("\n== Onslaught (B)");
        press(KEY_ONSLAUGHT);
        System.out.println("Captain's action bar: " + captain.actionBar);
        tick(server, 160);
        System.out.printf("After 160 ticks the Soldier is at %s, %.1f blocks from the Raider%n", at(soldier), soldier.m_20270_(raider));

        System.out.println("\n== Retreat (R)");
        press(KEY_RETREAT);
        System.out.println("Captain's action bar: " + captain.actionBar);
        tick(server, 160);
        System.out.printf("After 160 ticks the Soldier is at %s, %.1f blocks from the Captain%n", at(soldier), soldier.m_20270_(captain));

        System.out.println("\n== Team screen (K)");
        // The screen is read right after press(), which relies on the request and its
        // S2COpenTeamScreen reply having been handled by the time press() returns.
        press(KEY_TEAM);
        System.out.println("Screen: " + widgets());
        // Rename reads the box when clicked, so the text must be set first; the Scout's button
        // label then comes from the rebuilt screen, and its click asks for the role after EDGE,
        // which is MEMBER.
        nameBox().m_94144_("Wolves");
        button("Rename").m_5691_();
        button("Scout (EDGE)").m_5691_();
        System.out.println("After Rename to Wolves and a press on the Scout: " + widgets());
    }

    private static String describe(int teamId) {
        StringBuilder s = new StringBuilder();
        // getState sorts members by role, then by name, so the leader comes first in the printed
        // list.
        for (TeamManager.Member m : TeamManager.getState(teamId).members) s.append(s.length() > 0 ? ", " : "").append(m.name).append(' ').append(m.role);
        return s.toString();
    }

    private static String at(Entity e) { return String.format("(%.1f, %.1f, %.1f)", e.m_20185_(), e.m_20186_(), e.m_20189_()); }

    private static String widgets() {
        StringBuilder s = new StringBuilder();
        // Edit boxes print as [text] and other widgets as <label>, separated by spaces, with the
        // trailing space trimmed.
        for (AbstractWidget w : Minecraft.m_91087_().f_91080_.m_6702_()) s.append(w instanceof EditBox box ? "[" + box.m_94155_() + "]" : "<" + w.m_6035_().getString() + ">").append(' ');
        return s.toString().trim();
    }
}
