/*
 * The constructor first fills the target's view fields, then wires the clickable views, then reads
 * colours and drawables. unbind undoes the first two steps and leaves the colours and drawables on
 * the target. For each clickable view the binding keeps its own reference, so the listener can
 * still be removed after the target's field has been nulled. A second unbind on the same binding
 * throws.
 */
package com.belviro.android.hmt.im.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.android.hmt.view.AudioRecordLayout;
import com.belviro.android.hmt.view.MyEmotionLayout;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of the chat screens (activity_privatechat_new) into the fields of
 * BaseChatActivityNew and sends ten clickable views to its onClick(View), and its colours and drawables. Every lookup is required.
 * ChatActivityNew_ViewBinding extends this for the views of the subclass.
 */
public class BaseChatActivityNew_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null means the binding has already been unbound.
   */
  private BaseChatActivityNew target;

  /**
   * Kept only for unbind, because the target has no field for this view.
   */
  private View addAudioView;

  /**
   * Same view as target.mIvCardBack, held here so its listener can be removed after that field is
   * nulled.
   */
  private View ivCardBackView;

  /**
   * Listener-only view; the target keeps no field for it.
   */
  private View imageFaceView;

  /**
   * Same view as target.mTvJoinGroup, kept for removing the listener in unbind.
   */
  private View tvJoinGroupView;

  /**
   * Same view as target.llBack, kept for removing the listener in unbind.
   */
  private View lyBackView;

  /**
   * Same view as target.iv_send_add, kept for removing the listener in unbind.
   */
  private View ivSendAddView;

  /**
   * Same view as target.noReadMessage_count, kept for removing the listener in unbind.
   */
  private View noReadMessageCountView;

  /**
   * Same view as target.mTvSendCard, kept for removing the listener in unbind.
   */
  private View tvSendCardView;

  /**
   * Listener-only view; the target keeps no field for it.
   */
  private View tvPlayCancleView;

  /**
   * Listener-only view; the target keeps no field for it.
   */
  private View tvPlaySendView;

  @UiThread
  public BaseChatActivityNew_ViewBinding(final BaseChatActivityNew target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; only the per-view fields keep each one.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is missing or the view is not of the given class.
    target.chat_bottom = Utils.findRequiredViewAsType(source, R.id.layout_chat_bottom_include, "field 'chat_bottom'", LinearLayout.class);
    target.ll_play_check = Utils.findRequiredViewAsType(source, R.id.ll_play_check, "field 'll_play_check'", LinearLayout.class);
    target.chart_recoder_container = Utils.findRequiredViewAsType(source, R.id.chart_recoder_container, "field 'chart_recoder_container'", AudioRecordLayout.class);
    target.mRlJoinGroup = Utils.findRequiredViewAsType(source, R.id.rl_join_group, "field 'mRlJoinGroup'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.ivNoDisturb = Utils.findRequiredViewAsType(source, R.id.iv_no_disturb, "field 'ivNoDisturb'", ImageView.class);
    target.ivNoDisturbArea = Utils.findRequiredViewAsType(source, R.id.iv_no_disturb_area, "field 'ivNoDisturbArea'", ImageView.class);
    target.joinGroup = Utils.findRequiredViewAsType(source, R.id.join_group, "field 'joinGroup'", ImageView.class);
    target.chat_face_container = Utils.findRequiredViewAsType(source, R.id.chat_face_container, "field 'chat_face_container'", MyEmotionLayout.class);
    // Several ids differ from their field names: input_sms fills input, top_iv_right fills pic and
    // rl_select_tool fills ll_send.
    target.input = Utils.findRequiredViewAsType(source, R.id.input_sms, "field 'input'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'send'", Button.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.top_iv_right, "field 'pic'", ImageView.class);
    target.iv_bottom_audio = Utils.findRequiredViewAsType(source, R.id.iv_bottom_audio, "field 'iv_bottom_audio'", ImageView.class);
    target.iv_bottom_emotion = Utils.findRequiredViewAsType(source, R.id.iv_bottom_emotion, "field 'iv_bottom_emotion'", ImageView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTitle'", TextView.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.id_bottom_tab, "field 'bottomTab'", LinearLayout.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.rl_select_tool, "field 'll_send'", LinearLayout.class);
    target.mRvCards = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'mRvCards'", RecyclerView.class);
    target.rv_chat_types = Utils.findRequiredViewAsType(source, R.id.rv_chat_types, "field 'rv_chat_types'", RecyclerView.class);
    target.rlSelfCard = Utils.findRequiredViewAsType(source, R.id.include_self_card, "field 'rlSelfCard'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // line is bound as a plain View, so a view of any class with that id is accepted.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlChatContainer = Utils.findRequiredViewAsType(source, R.id.rl_chat_all, "field 'mRlChatContainer'", RelativeLayout.class);
    target.mIvMultiSend = Utils.findRequiredViewAsType(source, R.id.iv_multi_send, "field 'mIvMultiSend'", ImageView.class);
    target.tvPopNotTead = Utils.findRequiredViewAsType(source, R.id.tv_pop_not_read, "field 'tvPopNotTead'", TextView.class);
    target.llNotReadMore = Utils.findRequiredViewAsType(source, R.id.include_not_read, "field 'llNotReadMore'", LinearLayout.class);
    target.tvNoReadMessage_count = Utils.findRequiredViewAsType(source, R.id.tv_noReadMessage_count, "field 'tvNoReadMessage_count'", TextView.class);
    // Only the click is bound here; the target gets no field for add_audio.
    view = Utils.findRequiredView(source, R.id.add_audio, "method 'onClick'");
    addAudioView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is passed on with the clicked view as the argument; the other nine views
        // forward in the same way.
        target.onClick(p0);
      }
    });
    // A view that is both a field and a click target is found once with findRequiredView, then
    // typed with castView, which throws if the class does not match.
    view = Utils.findRequiredView(source, R.id.iv_card_back, "field 'mIvCardBack' and method 'onClick'");
    target.mIvCardBack = Utils.castView(view, R.id.iv_card_back, "field 'mIvCardBack'", ImageView.class);
    ivCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_face, "method 'onClick'");
    imageFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_group, "field 'mTvJoinGroup' and method 'onClick'");
    target.mTvJoinGroup = Utils.castView(view, R.id.tv_join_group, "field 'mTvJoinGroup'", TextView.class);
    tvJoinGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ly_back, "field 'llBack'", LinearLayout.class);
    lyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_add, "field 'iv_send_add' and method 'onClick'");
    target.iv_send_add = Utils.castView(view, R.id.iv_send_add, "field 'iv_send_add'", ImageView.class);
    ivSendAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed as FrameLayout; tv_noReadMessage_count, bound earlier, is a separate TextView field.
    view = Utils.findRequiredView(source, R.id.noReadMessage_count, "field 'noReadMessage_count' and method 'onClick'");
    target.noReadMessage_count = Utils.castView(view, R.id.noReadMessage_count, "field 'noReadMessage_count'", FrameLayout.class);
    noReadMessageCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_card, "field 'mTvSendCard' and method 'onClick'");
    target.mTvSendCard = Utils.castView(view, R.id.tv_send_card, "field 'mTvSendCard'", TextView.class);
    tvSendCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cancle, "method 'onClick'");
    tvPlayCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_send, "method 'onClick'");
    tvPlaySendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // the colours and the two answers' backgrounds of the area chat's join / switch question (switchGroupPopu)
    Context context = source.getContext();
    // Resolved once against the source view's Context; unbind does not clear these four values.
    target.c4c93fdColor = ContextCompat.getColor(context, R.color.c4c93fd);
    // white comes from the R class of the com.mingle.headsUp package, not from the app's own R.
    target.whiteColor = ContextCompat.getColor(context, com.mingle.headsUp.R.color.white);
    target.mLeftDrawable = ContextCompat.getDrawable(context, R.drawable.shape_4c93fd_stroke_white_solid_50_corners);
    target.mRightDrawable = ContextCompat.getDrawable(context, R.drawable.shape_4c93fd_gradient_50_corners);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling the target before anything else makes a second unbind throw instead of
    // clearing twice.
    BaseChatActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the target no longer holds the views; using
    // them after this throws NullPointerException.
    target.chat_bottom = null;
    target.ll_play_check = null;
    target.chart_recoder_container = null;
    target.mRlJoinGroup = null;
    target.header = null;
    target.ivNoDisturb = null;
    target.ivNoDisturbArea = null;
    target.joinGroup = null;
    target.chat_face_container = null;
    target.input = null;
    target.send = null;
    target.pic = null;
    target.iv_bottom_audio = null;
    target.iv_bottom_emotion = null;
    target.iv_send_add = null;
    target.mTopTitle = null;
    target.bottomTab = null;
    target.llBack = null;
    target.mTvBack = null;
    target.mTvJoinGroup = null;
    target.mIvCardBack = null;
    target.ll_send = null;
    target.mRvCards = null;
    target.rv_chat_types = null;
    target.mTvSendCard = null;
    target.rlSelfCard = null;
    target.mSmartRefreshLayout = null;
    target.line = null;
    target.mRecyclerView = null;
    target.mRlChatContainer = null;
    target.mIvMultiSend = null;
    target.tvPopNotTead = null;
    target.llNotReadMore = null;
    target.noReadMessage_count = null;
    target.tvNoReadMessage_count = null;

    // Each anonymous listener holds the target, so it is removed before the view reference is
    // dropped; the views are reached through the binding's own fields because the target's fields
    // are already null.
    addAudioView.setOnClickListener(null);
    addAudioView = null;
    ivCardBackView.setOnClickListener(null);
    ivCardBackView = null;
    imageFaceView.setOnClickListener(null);
    imageFaceView = null;
    tvJoinGroupView.setOnClickListener(null);
    tvJoinGroupView = null;
    lyBackView.setOnClickListener(null);
    lyBackView = null;
    ivSendAddView.setOnClickListener(null);
    ivSendAddView = null;
    noReadMessageCountView.setOnClickListener(null);
    noReadMessageCountView = null;
    tvSendCardView.setOnClickListener(null);
    tvSendCardView = null;
    tvPlayCancleView.setOnClickListener(null);
    tvPlayCancleView = null;
    // This is the last of the ten clickable views; after it the binding holds no views.
    tvPlaySendView.setOnClickListener(null);
    tvPlaySendView = null;
  }
}
