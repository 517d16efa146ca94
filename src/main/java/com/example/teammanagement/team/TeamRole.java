package com.example.teammanagement.team;

/** A member's place in its team: the leader gives orders, EDGE members scout, the others follow. */
public enum TeamRole { LEADER, EDGE, MEMBER }
