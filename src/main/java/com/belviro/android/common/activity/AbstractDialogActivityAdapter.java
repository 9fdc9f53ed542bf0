/*
 * No-op subclass of AbstractDialogActivity, usable as a plain dialog whose buttons do nothing
 * beyond the base class's finish logic.
 */
package com.belviro.android.common.activity;

import android.os.Bundle;

public class AbstractDialogActivityAdapter extends AbstractDialogActivity {
    @Override
    protected void confirmClick() {

    }

    @Override
    protected void submitClick() {

    }

    @Override
    protected void cancelClick() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


}
