/*
 * Carries no data; only its type distinguishes it as a message.
 */
package com.belviro.android.advertisement.event;

public class UpdateAdvertCustom {
}
