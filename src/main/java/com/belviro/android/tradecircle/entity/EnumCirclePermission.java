package com.belviro.android.tradecircle.entity;

/**
 * Who may visit a trade circle (ALL, MEMBER) and how one joins it (ALLIN, NEEDANSWER, NEEDVALIDATE);
 * the name() goes to the server as is.
 */
public enum EnumCirclePermission {
    ALL, MEMBER, ALLIN, NEEDANSWER, NEEDVALIDATE
}
