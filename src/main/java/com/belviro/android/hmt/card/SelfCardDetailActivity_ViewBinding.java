/*
 * Connects the card detail activity's views to its fields: title, two header buttons, two image
 * lists, name, position, three phone lines, company, profession, mail, URL, address, a
 * send-to-cloud button, an info list and a create button. Every click listener goes to the single
 * onViewClicked, which must tell views apart by id. Four clickable views have no matching field
 * and exist here only for their clicks. The constructor also reads one dimension into dimen15, and
 * unbind clears the view fields and detaches all nine listeners.
 */
package com.belviro.android.hmt.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SelfCardDetailActivity_ViewBinding implements Unbinder {
    private SelfCardDetailActivity target;

    /**
     * Each of these nine views is kept only so unbind can remove its click listener.
     */
    private View tvRightView;
    private View tvRightWithBgView;
    private View tvCardUrlValueView;
    private View tvSendToCloudView;
    private View tvCreateSelfCardView;
    private View clickableView;
    private View tvDialPhoneView;
    private View tvSendMessageView;
    private View tvSaveIntoPhonebookView;

    public SelfCardDetailActivity_ViewBinding(SelfCardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each view under the given root; a missing required id fails during construction,
     * before the activity's later setup runs.
     */
    public SelfCardDetailActivity_ViewBinding(final SelfCardDetailActivity target, View source) {
        this.target = target;

        View view;
        // Views bound this way only fill a field and get no listener.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_with_bg, "field 'mTvRightWithBg' and method 'onViewClicked'");
        target.mTvRightWithBg = Utils.castView(view, R.id.tv_right_with_bg, "field 'mTvRightWithBg'", TextView.class);
        tvRightWithBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two recyclers are bound in sequence: one for the card images and one for the points
        // beside them.
        target.mCardImags = Utils.findRequiredViewAsType(source, R.id.rv_card_imags, "field 'mCardImags'", RecyclerView.class);
        target.mCardImagsPoints = Utils.findRequiredViewAsType(source, R.id.rv_points, "field 'mCardImagsPoints'", RecyclerView.class);
        target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
        target.mTvCardPosition = Utils.findRequiredViewAsType(source, R.id.tv_card_position, "field 'mTvCardPosition'", TextView.class);
        target.mTvCardPhone = Utils.findRequiredViewAsType(source, R.id.tv_card_phone, "field 'mTvCardPhone'", TextView.class);
        target.mTvCardPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_card_phone_2, "field 'mTvCardPhone2'", TextView.class);
        target.mTvCardPhone3 = Utils.findRequiredViewAsType(source, R.id.tv_card_phone_3, "field 'mTvCardPhone3'", TextView.class);
        target.mTvCardCompany = Utils.findRequiredViewAsType(source, R.id.tv_card_company, "field 'mTvCardCompany'", TextView.class);
        target.mTvCardProfessionKey = Utils.findRequiredViewAsType(source, R.id.tv_card_profession_key, "field 'mTvCardProfessionKey'", TextView.class);
        target.mTvCardProfessionValue = Utils.findRequiredViewAsType(source, R.id.tv_card_profession_value, "field 'mTvCardProfessionValue'", TextView.class);
        target.mTvCardMailKey = Utils.findRequiredViewAsType(source, R.id.tv_card_mail_key, "field 'mTvCardMailKey'", TextView.class);
        target.mTvCardMailValue = Utils.findRequiredViewAsType(source, R.id.tv_card_mail_value, "field 'mTvCardMailValue'", TextView.class);
        target.mTvCardUrlKey = Utils.findRequiredViewAsType(source, R.id.tv_card_url_key, "field 'mTvCardUrlKey'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_card_url_value, "field 'mTvCardUrlValue' and method 'onViewClicked'");
        target.mTvCardUrlValue = Utils.castView(view, R.id.tv_card_url_value, "field 'mTvCardUrlValue'", TextView.class);
        tvCardUrlValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCardAddressKey = Utils.findRequiredViewAsType(source, R.id.tv_card_address_key, "field 'mTvCardAddressKey'", TextView.class);
        target.mTvCardAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_card_address_value, "field 'mTvCardAddressValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_to_cloud, "field 'mTvSendToCloud' and method 'onViewClicked'");
        target.mTvSendToCloud = Utils.castView(view, R.id.tv_send_to_cloud, "field 'mTvSendToCloud'", TextView.class);
        tvSendToCloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_create_selfcard, "field 'mCreateSelfCard' and method 'onViewClicked'");
        target.mCreateSelfCard = Utils.castView(view, R.id.tv_create_selfcard, "field 'mCreateSelfCard'", TextView.class);
        tvCreateSelfCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is looked up by a literal numeric id rather than a named resource constant;
        // only its click is wired, and the activity has no field for it.
        view = Utils.findRequiredView(source, 2131298539, "method 'onViewClicked'");
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The dial, message and save-to-phonebook views are used only for clicks, with no activity
        // field.
        view = Utils.findRequiredView(source, R.id.tv_dial_phone, "method 'onViewClicked'");
        tvDialPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_message, "method 'onViewClicked'");
        tvSendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_into_phonebook, "method 'onViewClicked'");
        tvSaveIntoPhonebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The dimension is read once as whole pixels through the root view's context; it is a
        // primitive, so unbind leaves it in place.
        Context context = source.getContext();
        target.dimen15 = context.getResources().getDimensionPixelSize(R.dimen.dimen15);
    }

    @Override
    public void unbind() {
        SelfCardDetailActivity target = this.target;
        // A cleared target means bindings were already released, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first and listeners detached afterwards. Both sets must stay in step
        // with the constructor whenever a binding is added or removed.
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvRightWithBg = null;
        target.mCardImags = null;
        target.mCardImagsPoints = null;
        target.mTvCardName = null;
        target.mTvCardPosition = null;
        target.mTvCardPhone = null;
        target.mTvCardPhone2 = null;
        target.mTvCardPhone3 = null;
        target.mTvCardCompany = null;
        target.mTvCardProfessionKey = null;
        target.mTvCardProfessionValue = null;
        target.mTvCardMailKey = null;
        target.mTvCardMailValue = null;
        target.mTvCardUrlKey = null;
        target.mTvCardUrlValue = null;
        target.mTvCardAddressKey = null;
        target.mTvCardAddressValue = null;
        target.mTvSendToCloud = null;
        target.mRecyclerView = null;
        target.mCreateSelfCard = null;

        // Each listener is cleared before its reference is dropped, so no view keeps a path back
        // to the released activity.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvRightWithBgView.setOnClickListener(null);
        tvRightWithBgView = null;
        tvCardUrlValueView.setOnClickListener(null);
        tvCardUrlValueView = null;
        tvSendToCloudView.setOnClickListener(null);
        tvSendToCloudView = null;
        tvCreateSelfCardView.setOnClickListener(null);
        tvCreateSelfCardView = null;
        clickableView.setOnClickListener(null);
        clickableView = null;
        tvDialPhoneView.setOnClickListener(null);
        tvDialPhoneView = null;
        tvSendMessageView.setOnClickListener(null);
        tvSendMessageView = null;
        tvSaveIntoPhonebookView.setOnClickListener(null);
        tvSaveIntoPhonebookView = null;
    }
}
