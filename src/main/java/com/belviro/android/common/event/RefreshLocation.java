/*
 * Declares a field-less class; an instance conveys nothing but its type.
 */
package com.belviro.android.common.event;

public class RefreshLocation {
}
