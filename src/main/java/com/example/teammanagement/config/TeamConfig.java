/*
 * Builds one Forge config spec holding the team settings: team sizes and roles, friendly fire,
 * glow colours, leader reports, alliances and orders. The static initializer hands a single
 * builder to Common, whose constructor defines each value in turn, and only then builds SPEC from
 * that builder. Other code reads settings through the value holders in COMMON, as
 * ClientInputHandler does with ordersEnabled, calling get() when the value is needed.
 */
package com.example.teammanagement.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TeamConfig {
    /**
     * Both are assigned together in the static block from one builder, so the handles in COMMON
     * belong to SPEC.
     */
    public static final ForgeConfigSpec SPEC;
    public static final Common COMMON;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Common must be constructed before build(), because the spec contains only the values
        // defined on the builder up to that call; swapping these lines would leave the handles in
        // COMMON outside SPEC.
        COMMON = new Common(builder);
        SPEC = builder.build();
    }

    public static final class Common {
        // General
        public final ForgeConfigSpec.IntValue maxTeamsPerCommand;
        /**
         * The allowed range is 0 to 10000 with a default of 32; according to its description
         * string, 0 removes the cap.
         */
        public final ForgeConfigSpec.IntValue maxTeamSize; // cap on members per team
        public final ForgeConfigSpec.IntValue edgeCapPerTeam; // cap number of Edge members
        public final ForgeConfigSpec.BooleanValue persistViaNbt;
        public final ForgeConfigSpec.BooleanValue debug;
        public final ForgeConfigSpec.BooleanValue allowFriendlyFire; // allow same-team damage when true
        public final ForgeConfigSpec.BooleanValue enableCoverageGoal; // enable Team Coverage AI goal for coordinated behavior
        public final ForgeConfigSpec.BooleanValue autoAssignLeaderAndEdge; // auto-assign one leader and one edge when first batch assigned

        // Glow/Highlight
        public final ForgeConfigSpec.BooleanValue useScoreboardGlowColor; // allow using Scoreboard Team colors for glow; when false, do not create/modify teams

        public final ForgeConfigSpec.BooleanValue realLeaderMode;
        public final ForgeConfigSpec.BooleanValue edgeReportEnabled;
        /**
         * Measured in ticks: the default of 200 is ten seconds at the standard 20 ticks per
         * second, and 0 is allowed.
         */
        public final ForgeConfigSpec.IntValue edgeReportCooldownTicks;
        /**
         * Distances are in blocks: by default an EDGE farther than 16 blocks may turn back to
         * report, and it delivers the report once within the 3-block arrival radius.
         */
        public final ForgeConfigSpec.DoubleValue edgeReportMinDistance;
        public final ForgeConfigSpec.DoubleValue edgeReportArrivalRadius;
        public final ForgeConfigSpec.BooleanValue edgeScoutToSound;

        // Alliances
        public final ForgeConfigSpec.BooleanValue allianceFriendlyFire;
        /**
         * Both prestige thresholds accept 0 to 1000, with 70 needed to join and 50 to detect by
         * default.
         */
        public final ForgeConfigSpec.IntValue alliancePrestigeToJoin;
        public final ForgeConfigSpec.IntValue alliancePrestigeToDetect;

        // Orders
        public final ForgeConfigSpec.BooleanValue ordersEnabled;
        public final ForgeConfigSpec.BooleanValue ordersHudEnabled;
        /**
         * The default of 300 ticks keeps a reported contact usable for 15 seconds at 20 ticks per
         * second.
         */
        public final ForgeConfigSpec.IntValue orderContactTtlTicks;
        public final ForgeConfigSpec.DoubleValue fleeCoverSearchRadius;
        /**
         * Required height of solid blocks, from 1 to 8, with a default of 2.
         */
        public final ForgeConfigSpec.IntValue fleeCoverMinBlockingHeight;
        /**
         * Bounds the work of a cover search to between 8 and 128 candidates, with 24 by default.
         */
        public final ForgeConfigSpec.IntValue fleeCoverMaxSamples;
        public final ForgeConfigSpec.DoubleValue ambushCoverSearchRadius;
        /**
         * Ranges from 20 ticks, which is one second, to 6000 ticks, which is five minutes; the
         * default of 160 is eight seconds.
         */
        public final ForgeConfigSpec.IntValue lookoutScanDurationTicks;

        Common(ForgeConfigSpec.Builder b) {
            // Every value below, including the alliance and order settings, sits inside this one
            // general section, which the pop at the end closes.
            b.push("general");
            // Each defineInRange call takes the key, the default, and then the minimum and the
            // maximum.
            maxTeamsPerCommand = b
                    .comment("Max sticks granted by /teamassign <num>.")
                    .defineInRange("max_teams_per_command", 16, 1, 1024);
            maxTeamSize = b
                    .comment("Maximum members allowed in a team (including leader and edges). 0 = unlimited")
                    .defineInRange("max_team_size", 32, 0, 10000);
            edgeCapPerTeam = b
                    .comment("Maximum EDGE role members per team.")
                    .defineInRange("edge_cap", 8, 0, 10000);
            // Boolean settings use define with only a key and a default, so they have no range.
            persistViaNbt = b
                    .comment("Persist team membership and role via entity persistent NBT. If false, only kept in runtime maps.")
                    .define("persist_via_nbt", true);
            allowFriendlyFire = b
                    .comment("Allow members of the same team to damage each other. If false, friendly fire is prevented.")
                    .define("allow_friendly_fire", false);
            enableCoverageGoal = b
                    .comment("Enable the Team Coverage AI goal for coordinated behavior (adopt targets, regroup, support/retreat). Off by default.")
                    .define("enable_coverage_goal", true);
            autoAssignLeaderAndEdge = b
                    .comment("On first assignments to a team, automatically assign a Leader and one Edge (Edge prefers mobs). True by default.")
                    .define("auto_assign_leader_and_edge", true);
            useScoreboardGlowColor = b
                    .comment("Use scoreboard team colors for the glow highlighter when holding the Team Stick. If false, the mod will NOT create or modify any scoreboard teams and will only apply the glowing effect. Default: false.")
                    .define("use_scoreboard_glow_color", true);
            debug = b.comment("Enable extra debug logging.").define("debug", false);
            realLeaderMode = b.comment("If true, a player assigned to a team becomes its designated leader. Edge mobs can report to the player.")
                    .define("real_leader_mode", true);
            edgeReportEnabled = b.comment("If true and real_leader_mode is enabled, EDGE mobs can return to the player and report threat direction via action bar.")
                    .define("edge_reportc_enabled", true);
            edgeReportCooldownTicks = b.comment("Cooldown between EDGE reports in ticks.")
                    .defineInRange("edge_report_cooldown_ticks", 200, 0, 100000);
            edgeReportMinDistance = b.comment("Minimum distance from leader before an EDGE decides to return to report.")
                    .defineInRange("edge_report_min_distance", 16.0D, 0.0D, 512.0D);
            edgeReportArrivalRadius = b.comment("Radius around the leader within which an EDGE will deliver the report.")
                    .defineInRange("edge_report_arrival_radius", 3.0D, 0.0D, 32.0D);
            edgeScoutToSound = b.comment("If true and real_leader_mode is enabled, EDGE mobs will still scout toward sound (SA AttractionGoal) when no target, but will preempt to report when a target is found.")
                    .define("edge_scout_to_sound", true);
            allianceFriendlyFire = b.comment("Allow allied mobs to damage each other.").define("alliance_friendly_fire", false);
            alliancePrestigeToJoin = b.comment("Prestige required for a leader to join an alliance.").defineInRange("alliance_prestige_to_join", 70, 0, 1000);
            alliancePrestigeToDetect = b.comment("Prestige required for a leader to use /betray_detected.").defineInRange("alliance_prestige_to_detect", 50, 0, 1000);
            // ClientInputHandler checks this on every client tick and ignores all order keys while
            // it is false.
            ordersEnabled = b.comment("Enable real leader order system (keybinds: Onslaught/Retreat/Ambush).").define("orders_enabled", true);
            ordersHudEnabled = b.comment("Show HUD text for orders to player members.").define("orders_hud_enabled", true);
            orderContactTtlTicks = b.comment("How long a reported contact remains valid for Onslaught/Ambush.").defineInRange("order_contact_ttl_ticks", 300, 0, 100000);
            // The flee radius runs from 4 to 64 blocks with a default of 16; the ambush radius
            // below has the same bounds with a default of 14.
            fleeCoverSearchRadius = b.comment("Radius to search for cover when fleeing unseen attackers.").defineInRange("flee_cover_search_radius", 16.0D, 4.0D, 64.0D);
            fleeCoverMinBlockingHeight = b.comment("Minimum solid height to count as cover for flee/ambush.").defineInRange("flee_cover_min_blocking_height", 2, 1, 8);
            fleeCoverMaxSamples = b.comment("Max candidate samples to evaluate when searching cover.").defineInRange("flee_cover_max_samples", 24, 8, 128);
            ambushCoverSearchRadius = b.comment("Radius to search for ambush cover near leader.").defineInRange("ambush_cover_search_radius", 14.0D, 4.0D, 64.0D);
            lookoutScanDurationTicks = b.comment("How long an EDGE will scan at a Lookout point before reporting clear.").defineInRange("lookout_scan_duration_ticks", 160, 20, 6000);

            // The pop closes the general section opened by push, and each push needs a matching
            // pop before build() runs in the static block.
            b.pop();
        }
    }
}
