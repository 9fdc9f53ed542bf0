/*
 * Event class with no fields; its type alone is the message.
 */
package com.belviro.android.logistics.event;

public class LogisticsEvent {
}
