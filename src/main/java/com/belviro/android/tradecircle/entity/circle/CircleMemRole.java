package com.belviro.android.tradecircle.entity.circle;

/** A member's role in a trade circle, as the server writes it. */
public class CircleMemRole {
    public static final String MASTER = "MASTER";
    public static final String ADMINISTRATOR = "ADMINISTRATOR";
    public static final String MEMBER = "MEMBER";
}
