/*
 * Connects the views of HmLegalPersonCardActivity's layout to the activity's fields and sends
 * clicks from five views to the activity's single onViewClicked method. The constructor finds each
 * view under source with ButterKnife's Utils helpers, which throw if a required id is missing or
 * the view has the wrong type. Each clickable view is also kept in a private field so unbind can
 * later detach its listener. After unbind nulls the fields and the target, a second unbind call
 * throws.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.widget.HmCardEditText;

public class HmLegalPersonCardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null here means the bindings were already cleared.
     */
    private HmLegalPersonCardActivity target;
    private View viewLegalIvCardNumScan;
    /**
     * The five clickable views are kept here because iv_back and legal_iv_phonenum_hint have no
     * field on the activity, so unbind could not reach them otherwise.
     */
    private View viewLegalQuickPayAgreement;
    private View viewLegalNext;
    private View viewIvBack;
    private View viewLegalIvPhonenumHint;

    public HmLegalPersonCardActivity_ViewBinding(final HmLegalPersonCardActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.legalEtCardNum = Utils.findRequiredViewAsType(source, R.id.legal_et_card_num, "field 'legalEtCardNum'", HmCardEditText.class);
        // The description names both the field and the method, so a missing view produces an error
        // message that mentions both uses.
        view = Utils.findRequiredView(source, R.id.legal_iv_card_num_scan, "field 'legalIvCardNumScan' and method 'onViewClicked'");
        target.legalIvCardNumScan = Utils.castView(view, R.id.legal_iv_card_num_scan, "field 'legalIvCardNumScan'", ImageView.class);
        viewLegalIvCardNumScan = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the
        // previous one has been handled, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener calls the same handler, so onViewClicked must tell the five views
                // apart by the id of clickedView.
                target.onViewClicked(clickedView);
            }
        });
        target.legalTvCardOwnerValue = Utils.findRequiredViewAsType(source, R.id.legal_tv_card_owner_value, "field 'legalTvCardOwnerValue'", TextView.class);
        target.legalTvCardValue = Utils.findRequiredViewAsType(source, R.id.legal_tv_card_value, "field 'legalTvCardValue'", TextView.class);
        target.legalEtOwnerPhonenum = Utils.findRequiredViewAsType(source, R.id.legal_et_owner_phonenum, "field 'legalEtOwnerPhonenum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.legal_quick_pay_agreement, "field 'legalQuickPayAgreement' and method 'onViewClicked'");
        target.legalQuickPayAgreement = Utils.castView(view, R.id.legal_quick_pay_agreement, "field 'legalQuickPayAgreement'", TextView.class);
        viewLegalQuickPayAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.legal_next, "field 'legalNext' and method 'onViewClicked'");
        target.legalNext = Utils.castView(view, R.id.legal_next, "field 'legalNext'", TextView.class);
        viewLegalNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view only gets a click listener; no activity field is assigned for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.legal_iv_phonenum_hint, "method 'onViewClicked'");
        viewLegalIvPhonenumHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HmLegalPersonCardActivity target = this.target;
        // Reading and checking the target first makes a second unbind call fail here instead of
        // later on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.legalEtCardNum = null;
        target.legalIvCardNumScan = null;
        target.legalTvCardOwnerValue = null;
        target.legalTvCardValue = null;
        target.legalEtOwnerPhonenum = null;
        target.legalQuickPayAgreement = null;
        target.legalNext = null;

        // Removing each listener drops the anonymous class, which holds the activity as target, so
        // the views no longer reference the activity.
        viewLegalIvCardNumScan.setOnClickListener(null);
        viewLegalIvCardNumScan = null;
        viewLegalQuickPayAgreement.setOnClickListener(null);
        viewLegalQuickPayAgreement = null;
        viewLegalNext.setOnClickListener(null);
        viewLegalNext = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLegalIvPhonenumHint.setOnClickListener(null);
        viewLegalIvPhonenumHint = null;
    }
}
