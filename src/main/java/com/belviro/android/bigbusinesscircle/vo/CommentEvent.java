/*
 * Empty event type with no fields; only its class carries meaning.
 */
package com.belviro.android.bigbusinesscircle.vo;

public class CommentEvent{
}
