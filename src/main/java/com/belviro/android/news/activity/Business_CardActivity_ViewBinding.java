/*
 * Finds each view of the business card screen under a root view and stores it in the activity's
 * fields, failing if any id is missing or has the wrong type. Unbind clears those fields again. No
 * click handlers are attached here; the activity sets its own.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.news.view.CardBottomView;

public class Business_CardActivity_ViewBinding implements Unbinder {

    private Business_CardActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must be set before
     * this is constructed.
     */
    public Business_CardActivity_ViewBinding(Business_CardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a layout lacking any of these ids makes construction fail
     * rather than leave a field null.
     */
    public Business_CardActivity_ViewBinding(Business_CardActivity target, View source) {
        this.target = target;

        target.backBusinessCard = Utils.findRequiredViewAsType(source, R.id.back_business_card, "field 'backBusinessCard'", ImageView.class);
        target.titleBusinessCard = Utils.findRequiredViewAsType(source, R.id.title_business_card, "field 'titleBusinessCard'", TextView.class);
        target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", ImageView.class);
        target.llAddCard = Utils.findRequiredViewAsType(source, R.id.ll_add_card, "field 'llAddCard'", LinearLayout.class);
        target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
        target.cardCompany = Utils.findRequiredViewAsType(source, R.id.card_company, "field 'cardCompany'", TextView.class);
        target.cardJob = Utils.findRequiredViewAsType(source, R.id.card_job, "field 'cardJob'", TextView.class);
        target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
        target.bottomScan = Utils.findRequiredViewAsType(source, R.id.bottom_scan, "field 'bottomScan'", CardBottomView.class);
        target.bottomSendCard = Utils.findRequiredViewAsType(source, R.id.bottom_send_card, "field 'bottomSendCard'", CardBottomView.class);
        target.bottomConnections = Utils.findRequiredViewAsType(source, R.id.bottom_connections, "field 'bottomConnections'", CardBottomView.class);
        target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardContent'", CardView.class);
    }

    @Override
    public void unbind() {
        // The activity reference doubles as a one-shot flag: it is cleared first, so a second
        // unbind throws IllegalStateException.
        Business_CardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and any of its code that still touches
        // them afterwards fails with a NullPointerException.
        target.backBusinessCard = null;
        target.titleBusinessCard = null;
        target.cardImage = null;
        target.llAddCard = null;
        target.cardName = null;
        target.cardCompany = null;
        target.cardJob = null;
        target.llCard = null;
        target.bottomScan = null;
        target.bottomSendCard = null;
        target.bottomConnections = null;
        target.cardContent = null;
    }
}
