/*
 * Callbacks from cash-bank rows: a row tap, or an action-icon tap passing the icon.
 */
package com.belviro.paylibrary.adapter;

import android.view.View;

public interface CashItemListener {
    void onItemClick(int position);
    void onItemAction(int position, View view);
}
