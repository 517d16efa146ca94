/*
 * Client screen built from a TeamState snapshot: init lays out a name box with a Rename button,
 * then one role button per member in the snapshot's order. Buttons change nothing locally; each
 * click only sends a packet to the server. setState swaps in a new snapshot, which
 * S2CSyncTeamState uses to refresh an open screen.
 */
package com.example.teammanagement.client;

import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.network.msg.C2SChangeRole;
import com.example.teammanagement.network.msg.C2SRenameTeam;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The team's name with a Rename button, and one button per member that moves it to the next role. */
public class TeamScreen extends Screen {
    private TeamManager.TeamState state;

    public TeamScreen(TeamManager.TeamState state) { super(Component.m_237113_(state.name)); this.state = state; }

    public TeamManager.TeamState getState() { return state; }

    public void setState(TeamManager.TeamState state) { this.state = state; m_232761_(); }

    @Override protected void m_7856_() {
        // x = f_96543_ / 2 - 100 starts a 200-wide column: 140 for the name box, a gap of 5, then
        // 55 for Rename.
        int x = f_96543_ / 2 - 100, y = 20;
        EditBox name = m_142416_(new EditBox(f_96547_, x, y, 140, 20, Component.m_237113_("Team name")));
        name.m_94144_(state.name);
        // The name is read from the box when clicked, not when built, so edits made after init are
        // sent.
        m_142416_(Button.m_253074_(Component.m_237113_("Rename"), b -> NetworkHandler.sendToServer(new C2SRenameTeam(name.m_94155_()))).m_252987_(x + 145, y, 55, 20).m_253136_());
        for (TeamManager.Member m : state.members) {
            y += 24;
            // Roles cycle by ordinal over LEADER, EDGE, MEMBER: EDGE (1) goes to (1 + 1) % 3 = 2,
            // MEMBER, and MEMBER (2) wraps to 0, LEADER; the target is fixed when the button is
            // built.
            TeamRole next = TeamRole.values()[(m.role.ordinal() + 1) % TeamRole.values().length];
            m_142416_(Button.m_253074_(Component.m_237113_(m.name + " (" + m.role + ")"), b -> NetworkHandler.sendToServer(new C2SChangeRole(m.uuid, next))).m_252987_(x, y, 200, 20).m_253136_());
        }
    }
}
