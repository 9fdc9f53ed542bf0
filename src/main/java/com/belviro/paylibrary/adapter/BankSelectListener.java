/*
 * Callback fired when a bank row is tapped, given its adapter position.
 */
package com.belviro.paylibrary.adapter;

public interface BankSelectListener {
    void onBankSelected(int position);
}
