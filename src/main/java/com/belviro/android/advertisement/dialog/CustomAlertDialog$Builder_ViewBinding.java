/*
 * Binds the ten view fields of CustomAlertDialog.Builder from an inflated layout and clears them
 * again. The constructor looks up each id under the given source view and casts it to the field's
 * widget type. unbind drops the held Builder and nulls every field. It may run only once per
 * binding, since a second call finds target already null and throws.
 */
package com.belviro.android.advertisement.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CustomAlertDialog$Builder_ViewBinding implements Unbinder {
    /**
     * Holds the Builder until unbind; null afterwards marks the binding as cleared.
     */
    private CustomAlertDialog.Builder target;

    public CustomAlertDialog$Builder_ViewBinding(CustomAlertDialog.Builder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing under source or its view has another
        // type; the quoted field name only feeds that error message.
        target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'mAlertTitle'", TextView.class);
        target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.left_Button, "field 'mLeftButton'", TextView.class);
        target.mRightButton = Utils.findRequiredViewAsType(source, R.id.right_Button, "field 'mRightButton'", TextView.class);
        target.alertMessage = Utils.findRequiredViewAsType(source, R.id.alert_message, "field 'alertMessage'", TextView.class);
        target.alertEt = Utils.findRequiredViewAsType(source, R.id.alert_et, "field 'alertEt'", EditText.class);
        target.alertEtDelete = Utils.findRequiredViewAsType(source, R.id.alert_et_delete, "field 'alertEtDelete'", ImageView.class);
        target.alertLl = Utils.findRequiredViewAsType(source, R.id.alert_ll, "field 'alertLl'", LinearLayout.class);
        target.oneButton = Utils.findRequiredViewAsType(source, R.id.one_Button, "field 'oneButton'", TextView.class);
        target.oneBtn = Utils.findRequiredViewAsType(source, R.id.one_btn, "field 'oneBtn'", LinearLayout.class);
        target.twoBtn = Utils.findRequiredViewAsType(source, R.id.two_btn, "field 'twoBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomAlertDialog.Builder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any repeated unbind throw instead of
        // touching the Builder again.
        this.target = null;

        target.mAlertTitle = null;
        target.mLeftButton = null;
        target.mRightButton = null;
        target.alertMessage = null;
        target.alertEt = null;
        target.alertEtDelete = null;
        target.alertLl = null;
        target.oneButton = null;
        target.oneBtn = null;
        target.twoBtn = null;
    }
}
