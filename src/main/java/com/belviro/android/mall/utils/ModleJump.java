/*
 * Builds a floating jump panel: a toggle button plus five entry rows whose container is animated
 * open and closed, with row taps switching to another platform or opening a cloud activity. The
 * caller adds getBaseView() to a RelativeLayout using the params from getParms(). isShow records
 * whether the panel is expanded and decides whether row taps act. isAnimStarting makes toggles
 * ignored while the hide animation runs. The context must be an Activity for the platform
 * switches, because onClick casts it.
 */
package com.belviro.android.mall.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.activity.MyCloudActivity;

/**
 * 应用跳转模块工具类
 */
public class ModleJump implements View.OnClickListener {

    /**
     * Used to inflate the layout and convert dp, and cast to Activity when a row switches
     * platform.
     */
    private Context context;
    private View viewBase;
    private RelativeLayout rlContainer;
    private ImageView ivGo;
    private LinearLayout lyContainer, lyGoShop, lyGoInfo, lyGoHmt, lyGoTerminal, lyGoProfession;

    /**
     * showSet grows the row container while fading it in; outAlphaAnim only animates scaleX,
     * shrinking the container back to zero.
     */
    private AnimatorSet showSet;
    private ObjectAnimator outAlphaAnim;
    private boolean isAnimStarting;// 动画播放时无法多次点击
    /**
     * True while the panel is expanded; row taps in onClick act only while it is set.
     */
    private boolean isShow;

    public ModleJump(Context context) {
        this.context = context;
        initView();
    }

    public View getBaseView() {
        return viewBase;
    }

    /**
     * Fills the parent in both directions and adds ALIGN_PARENT_BOTTOM, a rule that only applies
     * when the parent is a RelativeLayout.
     */
    public RelativeLayout.LayoutParams getParms() {
        RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        parmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return parmas;
    }

    private void initView() {
        viewBase = View.inflate(context, R.layout.jump_modle_base_view, null);
        // This id comes from the R class of another package, unlike the other lookups.
        rlContainer = (RelativeLayout) viewBase.findViewById(com.belviro.paylibrary.R.id.rl_container);
        ivGo = (ImageView) viewBase.findViewById(R.id.iv_go);
        lyContainer = (LinearLayout) viewBase.findViewById(R.id.ly_container);
        lyGoShop = (LinearLayout) viewBase.findViewById(R.id.ly_go_shop);
        lyGoInfo = (LinearLayout) viewBase.findViewById(R.id.ly_go_info);
        lyGoHmt = (LinearLayout) viewBase.findViewById(R.id.ly_go_hmt);
        lyGoTerminal = (LinearLayout) viewBase.findViewById(R.id.ly_go_terminal);
        lyGoProfession = (LinearLayout) viewBase.findViewById(R.id.ly_go_profession);


        // All six views share this listener; onClick tells them apart by view id.
        ivGo.setOnClickListener(this);
        lyGoShop.setOnClickListener(this);
        lyGoInfo.setOnClickListener(this);
        lyGoHmt.setOnClickListener(this);
        lyGoTerminal.setOnClickListener(this);
        lyGoProfession.setOnClickListener(this);

        // The animators must exist before floatButtonClick runs, since it starts them without null
        // checks.
        initAnim();
    }

    /**
     * 初始化动画
     */
    public void initAnim() {
        // The container starts collapsed at scaleX 0 and half alpha, and is hidden as GONE further
        // down.
        lyContainer.setAlpha(0.5f);
        lyContainer.setScaleX(0F);
        // Keyframes 0, 0.5, 1, 1.1, 1 over 200 ms make the panel overshoot to 110% width before
        // settling at full width.
        ObjectAnimator scaXAnim = ObjectAnimator.ofFloat(lyContainer, "scaleX", new float[]{0f, 0.5f, 1f, 1.1f, 1f});
        ObjectAnimator alphaAnim = ObjectAnimator
                .ofFloat(lyContainer, "alpha",
                        new float[]{0f, 1f});
        // Reverses the show keyframes: a small bounce to 1.1, then shrinking to 0.
        outAlphaAnim = ObjectAnimator
                .ofFloat(lyContainer, "scaleX",
                        new float[]{1f, 1.1f, 1f, 0.5f, 0f});

        showSet = new AnimatorSet();
        showSet.playTogether(scaXAnim, alphaAnim);
        outAlphaAnim.setDuration(200);
        showSet.setDuration(200);
        // GONE keeps the collapsed panel from taking space or touches until floatButtonClick makes
        // it visible.
        lyContainer.setVisibility(View.GONE);
        outAlphaAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // Set here so floatButtonClick ignores taps until the hide animation ends.
                isAnimStarting = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the view only after it has shrunk to zero, then allows toggling again.
                lyContainer.setVisibility(View.GONE);
                isAnimStarting = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    /**
     * 控制是否展开跳转栏目
     */
    public void floatButtonClick() {
        // Taps during the hide animation do nothing, so the icon and isShow cannot get out of step
        // with the shrinking panel.
        if (isAnimStarting) {// 动画播放期间点击无效
            return;
        }
        if (isShow) {
            ivGo.setImageResource(R.mipmap.modle_jump_go);
            outAlphaAnim.start();
            isShow = false;
        } else {
            // The container must be VISIBLE before showSet starts, or the grow animation would
            // play on a view that is not drawn.
            lyContainer.setVisibility(View.VISIBLE);
            int widthPx = lyContainer.getWidth();
            // A width of 0 means the container has not been laid out yet, so 296 dp converted to
            // pixels is used in its place.
            if (widthPx == 0) {
                widthPx = DiPUtils.dip2px(context, 296);
            }
            ivGo.setImageResource(R.mipmap.modle_jump_close);
            showSet.start();
            isShow = true;
        }
    }

    @Override
    public void onClick(View view) {
        // A row tap is ignored while the panel is collapsed, so only the toggle button works then.
        switch (view.getId()) {
            case R.id.iv_go:
                floatButtonClick();
                break;
            case R.id.ly_go_shop:
                if (isShow) {
                    PlatFormChange.changePlatForm((Activity) context, "MALL");
                }
                break;
            case R.id.ly_go_info:
                if (isShow) {
                    PlatFormChange.changePlatForm((Activity) context, "NEWS");
                }
                break;
            case R.id.ly_go_hmt:
                if (isShow) {
                    PlatFormChange.changePlatForm((Activity) context, "CLOUDY_SPEAKING");
                }
                break;
            case R.id.ly_go_terminal:
                if (isShow) {
                    PlatFormChange.changePlatForm((Activity) context, "CHCI");
                }
                break;
            case R.id.ly_go_profession:
                if (isShow) {
                    // This row opens MyCloudActivity with a fixed key instead of switching
                    // platform.
                    MyCloudActivity.start(context, "xzsqsq");
                }
                break;
            default:
                break;
        }
    }
}
