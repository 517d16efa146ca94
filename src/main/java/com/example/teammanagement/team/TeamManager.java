package com.example.teammanagement.team;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Server-side team records in static maps keyed by entity UUID. Every change sends the team's new
 * state through broadcastSync.
 */
public final class TeamManager {
    private TeamManager() {}

    public static final class Member {
        public final UUID uuid;
        public final String name;
        public final TeamRole role;
        public Member(UUID uuid, String name, TeamRole role) { this.uuid = uuid; this.name = name; this.role = role; }
    }

    /** One team as the team screen shows it; leader is null while the team has none. */
    public static final class TeamState {
        public final int id;
        public final String name;
        public final UUID leader;
        public final List<Member> members;
        public TeamState(int id, String name, UUID leader, List<Member> members) { this.id = id; this.name = name; this.leader = leader; this.members = members; }

        /**
         * Wire layout: id, name, a leader flag followed by the UUID when present, the member
         * count, then uuid, name and role ordinal for each member.
         */
        public void encode(FriendlyByteBuf buf) {
            buf.m_130130_(id); buf.m_130070_(name); buf.writeBoolean(leader != null);
            if (leader != null) buf.m_130077_(leader);
            buf.m_130130_(members.size());
            for (Member m : members) { buf.m_130077_(m.uuid); buf.m_130070_(m.name); buf.m_130130_(m.role.ordinal()); }
        }

        public static TeamState decode(FriendlyByteBuf buf) {
            int id = buf.m_130242_(); String name = buf.m_130277_(); UUID leader = buf.readBoolean() ? buf.m_130259_() : null;
            List<Member> members = new ArrayList<>();
            // The count is read once. A count of 0 gives an empty list.
            for (int i = buf.m_130242_(); i > 0; i--) members.add(new Member(buf.m_130259_(), buf.m_130277_(), TeamRole.values()[buf.m_130242_()]));
            return new TeamState(id, name, leader, members);
        }
    }

    // Membership and roles by UUID, so a player keeps them across a respawn.
    private static final Map<UUID, Integer> TEAM = new ConcurrentHashMap<>();
    private static final Map<UUID, TeamRole> ROLE = new ConcurrentHashMap<>();
    private static final Map<UUID, String> NAME = new ConcurrentHashMap<>();
    /** The member's current entity: a respawned player replaces the dead one here. */
    private static final Map<UUID, LivingEntity> ENTITY = new ConcurrentHashMap<>();
    /**
     * At most one leader per team. This map must agree with ROLE.
     */
    private static final Map<Integer, UUID> LEADER = new ConcurrentHashMap<>();
    private static final Map<Integer, String> TEAM_NAME = new ConcurrentHashMap<>();

    /** 0 means no team. */
    public static int getTeamId(UUID id) { return TEAM.getOrDefault(id, 0); }
    public static TeamRole getRole(UUID id) { return ROLE.get(id); }
    public static UUID getLeaderUUID(int teamId) { return LEADER.get(teamId); }

    public static LivingEntity getLeaderEntity(int teamId) {
        UUID leader = LEADER.get(teamId);
        return leader == null ? null : ENTITY.get(leader);
    }

    public static TeamState getState(int teamId) {
        List<Member> members = new ArrayList<>();
        // Names are those captured at assign or restore, so later name changes of the entity do
        // not show here.
        TEAM.forEach((id, t) -> { if (t == teamId) members.add(new Member(id, NAME.get(id), ROLE.get(id))); });
        // LEADER, then EDGE, then MEMBER, by enum order, and ties by name. Example: Captain,
        // Scout, Soldier.
        members.sort(Comparator.comparing((Member m) -> m.role).thenComparing(m -> m.name));
        // A team that was never renamed shows as "Team 7" for id 7.
        return new TeamState(teamId, TEAM_NAME.getOrDefault(teamId, "Team " + teamId), LEADER.get(teamId), members);
    }

    /**
     * Puts the entity in the team, out of its old one. False when the team already holds
     * max_team_size members (0 = unlimited). With real_leader_mode a player becomes the leader; with
     * auto_assign_leader_and_edge a team without a leader gets this member as its leader, and a team
     * without an EDGE gets this mob as its EDGE (within edge_cap).
     */
    public static boolean assign(LivingEntity entity, int teamId) {
        UUID id = entity.m_20148_();
        int cap = TeamConfig.COMMON.maxTeamSize.get();
        // Ids of 0 or below are refused. Re-assigning to the current team skips the size check.
        // Example: with cap 3 and a full team, a newcomer is refused but one of the three is
        // accepted.
        if (teamId <= 0 || getTeamId(id) != teamId && cap > 0 && count(teamId, null) >= cap) return false;
        // leave broadcasts the old team, even when it is the same team.
        leave(id);
        // The role resets to MEMBER even on re-assignment to the same team, so a leader that
        // re-joins loses leadership unless it is granted again.
        TEAM.put(id, teamId); ROLE.put(id, TeamRole.MEMBER); NAME.put(id, entity.m_5446_().getString()); ENTITY.put(id, entity);
        boolean auto = TeamConfig.COMMON.autoAssignLeaderAndEdge.get();
        // && binds tighter than ||. Under real_leader_mode, a player takes leadership from the
        // current leader, who drops to MEMBER.
        if (entity instanceof Player && TeamConfig.COMMON.realLeaderMode.get() || auto && !LEADER.containsKey(teamId)) putRole(id, TeamRole.LEADER);
        else if (auto && entity instanceof Mob && count(teamId, TeamRole.EDGE) == 0) putRole(id, TeamRole.EDGE);
        // Saved after the role is settled, so the persistent data holds the final role.
        save(id);
        broadcast(teamId);
        return true;
    }

    /** False when the member has no team or when EDGE would pass edge_cap. A new leader sends the old one back to MEMBER. */
    public static boolean setRole(UUID id, TeamRole role) {
        // A refusal leaves everything unchanged and broadcasts nothing.
        if (!putRole(id, role)) return false;
        save(id);
        broadcast(getTeamId(id));
        return true;
    }

    /**
     * Stored whether or not the team has members.
     */
    public static void rename(int teamId, String name) {
        TEAM_NAME.put(teamId, name);
        broadcast(teamId);
    }

    /** Called when an entity joins a level: with persist_via_nbt, its team and role come back from its persistent data. */
    public static void restore(LivingEntity entity) {
        CompoundTag tag = entity.getPersistentData();
        // Without persist_via_nbt or a tm_team key, the entity comes back with no team.
        if (!TeamConfig.COMMON.persistViaNbt.get() || !tag.m_128441_("tm_team")) return;
        UUID id = entity.m_20148_();
        int teamId = tag.m_128451_("tm_team");
        // valueOf throws on a role name that TeamRole does not have.
        TeamRole role = TeamRole.valueOf(tag.m_128461_("tm_role"));
        // Restoring checks neither max_team_size nor edge_cap.
        TEAM.put(id, teamId); ROLE.put(id, role); NAME.put(id, entity.m_5446_().getString()); ENTITY.put(id, entity);
        if (role == TeamRole.LEADER) LEADER.put(teamId, id);
        broadcast(teamId);
    }

    /** A dead mob leaves its team; a player stays in it, as it respawns. */
    public static void handleEntityDeath(LivingEntity dead) {
        // A player's entity entry stays until onPlayerRespawn replaces it.
        if (dead instanceof Player) return;
        // leave saves while the entity is still known, so the dead mob's tags are cleared.
        // Removing it first would skip that save.
        leave(dead.m_20148_());
        ENTITY.remove(dead.m_20148_());
    }

    /** The respawned player is a new entity with the same UUID: it stands for the member from now on. */
    public static void onPlayerRespawn(ServerPlayer player) {
        UUID id = player.m_20148_();
        if (getTeamId(id) <= 0) return;
        ENTITY.put(id, player);
        // The new entity has its own persistent data, so team and role are written to it again.
        save(id);
    }

    private static boolean putRole(UUID id, TeamRole role) {
        int teamId = getTeamId(id);
        if (teamId <= 0) return false;
        // A member that is already EDGE is not counted against the cap. Example: with cap 1 and
        // one EDGE, a second member is refused but the same one is accepted again.
        if (role == TeamRole.EDGE && ROLE.get(id) != TeamRole.EDGE && count(teamId, TeamRole.EDGE) >= TeamConfig.COMMON.edgeCapPerTeam.get()) return false;
        if (role == TeamRole.LEADER) {
            UUID old = LEADER.put(teamId, id);
            // The old leader is demoted and saved. The caller's broadcast covers the team, since
            // both are in it.
            if (old != null && !old.equals(id)) { ROLE.put(old, TeamRole.MEMBER); save(old); }
        } else {
            // Removes the entry only if this member held it, so moving the leader to another role
            // leaves the team without a leader.
            LEADER.remove(teamId, id);
        }
        ROLE.put(id, role);
        return true;
    }

    private static void leave(UUID id) {
        Integer old = TEAM.remove(id);
        // An id with no team changes nothing and broadcasts nothing.
        if (old == null) return;
        ROLE.remove(id);
        // No one is promoted when a leader leaves.
        LEADER.remove(old, id);
        // Saved after removal from TEAM, so the tags are removed.
        save(id);
        broadcast(old);
    }

    /** Counts the team's members of that role, or all of them for null. */
    private static long count(int teamId, TeamRole role) {
        // Scans the members of every team on each call.
        return TEAM.entrySet().stream().filter(e -> e.getValue() == teamId && (role == null || ROLE.get(e.getKey()) == role)).count();
    }

    private static void save(UUID id) {
        LivingEntity entity = ENTITY.get(id);
        // Nothing is written while the entity is unknown or persist_via_nbt is off.
        if (entity == null || !TeamConfig.COMMON.persistViaNbt.get()) return;
        CompoundTag tag = entity.getPersistentData();
        // Every path that sets TEAM also sets ROLE, so the role is never null here.
        if (getTeamId(id) > 0) { tag.m_128405_("tm_team", getTeamId(id)); tag.m_128359_("tm_role", ROLE.get(id).name()); }
        else { tag.m_128473_("tm_team"); tag.m_128473_("tm_role"); }
    }

    private static void broadcast(int teamId) { NetworkHandler.broadcastSync(getState(teamId)); }
}
