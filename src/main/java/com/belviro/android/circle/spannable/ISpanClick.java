/*
 * Callback that receives the position of a clicked span.
 */
package com.belviro.android.circle.spannable;

public interface ISpanClick {
	void onClick(int position);
}
