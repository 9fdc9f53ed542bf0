/*
 * Wires a CardActivity's widgets from its layout. The constructor looks up each required view by
 * id, casts it to the widget type and stores it in the matching activity field. For eight
 * clickable views it also installs a debounced click listener that forwards the clicked view to
 * the activity's single onViewClicked(View) handler, which can then act on the view it gets. Those
 * eight views are also kept in this object's own fields, so unbind() can still detach their
 * listeners after it has nulled the activity's fields. unbind() may run only once; a second call
 * throws.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null here marks the binding as already cleared.
   */
  private CardActivity target;

  /**
   * Kept apart from the activity's fields because unbind() nulls those first and still needs these
   * references to remove the listeners.
   */
  private View editCardInfoView;
  private View foundCardView;
  private View addPhoneView;
  private View oneDeletePhoneView;
  private View twoDeletePhoneView;
  private View ivAddVideoView;
  private View imageVideoView;
  private View imageDeleteVideoView;

  /**
   * Searches the whole window from its decor view, so the activity's layout must already be set or
   * the required lookups below fail.
   */
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is captured by every click listener below, so each tap reaches this same activity
   * instance.
   */
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the raw View long enough to store
    // it and attach its listener.
    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has
    // another type, with the quoted description naming the field in the message.
    target.backCardInfo = Utils.findRequiredViewAsType(source, R.id.back_card_info, "field 'backCardInfo'", ImageView.class);
    target.titleCardInfo = Utils.findRequiredViewAsType(source, R.id.title_card_info, "field 'titleCardInfo'", TextView.class);
    // Clickable views take two steps, a plain lookup and then a cast, so the same View serves both
    // the typed activity field and the listener; the description names the method too, so a
    // failure points at both.
    view = Utils.findRequiredView(source, R.id.edit_card_info, "field 'editCardInfo' and method 'onViewClicked'");
    target.editCardInfo = Utils.castView(view, R.id.edit_card_info, "field 'editCardInfo'", TextView.class);
    editCardInfoView = view;
    // Passes the clicked view along, so the one handler in the activity can tell the eight sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.nameCardInfo = Utils.findRequiredViewAsType(source, R.id.name_card_info, "field 'nameCardInfo'", EditText.class);
    target.companyCardInfo = Utils.findRequiredViewAsType(source, R.id.company_card_info, "field 'companyCardInfo'", EditText.class);
    target.jobCardInfo = Utils.findRequiredViewAsType(source, R.id.job_card_info, "field 'jobCardInfo'", EditText.class);
    target.phoneCardInfo = Utils.findRequiredViewAsType(source, R.id.phone_card_info, "field 'phoneCardInfo'", EditText.class);
    target.industryCardInfo = Utils.findRequiredViewAsType(source, R.id.industry_card_info, "field 'industryCardInfo'", TextView.class);
    target.emailCardInfo = Utils.findRequiredViewAsType(source, R.id.email_card_info, "field 'emailCardInfo'", EditText.class);
    target.urlCardInfo = Utils.findRequiredViewAsType(source, R.id.url_card_info, "field 'urlCardInfo'", EditText.class);
    target.addressCardInfo = Utils.findRequiredViewAsType(source, R.id.address_card_info, "field 'addressCardInfo'", EditText.class);
    target.deleteCardInfo = Utils.findRequiredViewAsType(source, R.id.delete_card_info, "field 'deleteCardInfo'", TextView.class);
    // Same pattern as above: typed field, kept reference, and a listener forwarding to
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.found_card, "field 'foundCard' and method 'onViewClicked'");
    target.foundCard = Utils.castView(view, R.id.found_card, "field 'foundCard'", TextView.class);
    foundCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'llIndustry'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // The whole layout row is clickable here, not a child widget inside it.
    view = Utils.findRequiredView(source, R.id.ll_add_phone, "field 'llAddPhone' and method 'onViewClicked'");
    target.llAddPhone = Utils.castView(view, R.id.ll_add_phone, "field 'llAddPhone'", LinearLayout.class);
    addPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneCardInfo1 = Utils.findRequiredViewAsType(source, R.id.phone_card_info1, "field 'mPhoneCardInfo1'", EditText.class);
    // The first delete icon is bound as a clickable ImageView, while the phone EditTexts around it
    // get no listener.
    view = Utils.findRequiredView(source, R.id.one_delete_phone, "field 'mOneDeletePhone' and method 'onViewClicked'");
    target.mOneDeletePhone = Utils.castView(view, R.id.one_delete_phone, "field 'mOneDeletePhone'", ImageView.class);
    oneDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneCardInfo2 = Utils.findRequiredViewAsType(source, R.id.phone_card_info2, "field 'mPhoneCardInfo2'", EditText.class);
    target.mOnePhone = Utils.findRequiredViewAsType(source, R.id.one_phone, "field 'mOnePhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.two_delete_phone, "field 'mTwoDeletePhone' and method 'onViewClicked'");
    target.mTwoDeletePhone = Utils.castView(view, R.id.two_delete_phone, "field 'mTwoDeletePhone'", ImageView.class);
    twoDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneCardInfo3 = Utils.findRequiredViewAsType(source, R.id.phone_card_info3, "field 'mPhoneCardInfo3'", EditText.class);
    target.mTwoPhone = Utils.findRequiredViewAsType(source, R.id.two_phone, "field 'mTwoPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'mIvAddVideo' and method 'onViewClicked'");
    target.mIvAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'mIvAddVideo'", ImageView.class);
    ivAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mImageVideo forwards taps, but mImagePlayVideo just below is bound without a listener, so
    // its taps are not routed from here.
    view = Utils.findRequiredView(source, R.id.image_video, "field 'mImageVideo' and method 'onViewClicked'");
    target.mImageVideo = Utils.castView(view, R.id.image_video, "field 'mImageVideo'", ImageView.class);
    imageVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImagePlayVideo = Utils.findRequiredViewAsType(source, R.id.image_play_video, "field 'mImagePlayVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_delete_video, "field 'mImageDeleteVideo' and method 'onViewClicked'");
    target.mImageDeleteVideo = Utils.castView(view, R.id.image_delete_video, "field 'mImageDeleteVideo'", ImageView.class);
    imageDeleteVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every reference this binding set, so views are no longer reachable through the
   * activity after it runs.
   */
  @Override
  public void unbind() {
    CardActivity target = this.target;
    // Guards against a second call: the first call clears target, so the next one sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even if a later step throws.
    this.target = null;

    target.backCardInfo = null;
    target.titleCardInfo = null;
    target.editCardInfo = null;
    target.ivHeadPortrait = null;
    target.nameCardInfo = null;
    target.companyCardInfo = null;
    target.jobCardInfo = null;
    target.phoneCardInfo = null;
    target.industryCardInfo = null;
    target.emailCardInfo = null;
    target.urlCardInfo = null;
    target.addressCardInfo = null;
    target.deleteCardInfo = null;
    target.foundCard = null;
    target.llIndustry = null;
    target.llAddress = null;
    target.llAddPhone = null;
    target.mPhoneCardInfo1 = null;
    target.mOneDeletePhone = null;
    target.mPhoneCardInfo2 = null;
    target.mOnePhone = null;
    target.mTwoDeletePhone = null;
    target.mPhoneCardInfo3 = null;
    target.mTwoPhone = null;
    target.mIvAddVideo = null;
    target.mImageVideo = null;
    target.mImagePlayVideo = null;
    target.mImageDeleteVideo = null;

    // Listeners are removed through this object's own references, because the activity's fields
    // were nulled in the block above; each is then dropped so the views can be collected.
    editCardInfoView.setOnClickListener(null);
    editCardInfoView = null;
    foundCardView.setOnClickListener(null);
    foundCardView = null;
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
    oneDeletePhoneView.setOnClickListener(null);
    oneDeletePhoneView = null;
    twoDeletePhoneView.setOnClickListener(null);
    twoDeletePhoneView = null;
    ivAddVideoView.setOnClickListener(null);
    ivAddVideoView = null;
    imageVideoView.setOnClickListener(null);
    imageVideoView = null;
    imageDeleteVideoView.setOnClickListener(null);
    imageDeleteVideoView = null;
  }
}
