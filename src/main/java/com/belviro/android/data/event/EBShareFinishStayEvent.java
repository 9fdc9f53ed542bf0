/*
 * Declares an empty class with no fields, so only its type carries meaning.
 */
package com.belviro.android.data.event;

public class EBShareFinishStayEvent {

}
