/*
 * Shows a bottom popup holding a single non-cyclic wheel that lists the description of each
 * AdTypeVo in a list, and hands the chosen element to a listener. The constructor inflates the
 * layout, binds the views, attaches a wheel adapter over the given list and prepares a
 * full-screen, focusable PopupWindow. showPickerPop displays it at the bottom of the anchor's
 * window, and setCurrentItem0 or setCurrentItem can preselect a row. A tap on the backdrop or on
 * cancel only dismisses; OK reports the element at the wheel's current index, then dismisses.
 * release undoes the bindings and closes the popup.
 */
package com.belviro.collect_library.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.belviro.base_library.utils.HmCRxViewUtil;
import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.AdTypeVo;

import java.lang.ref.SoftReference;
import java.util.List;

public class PickerUtil {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.wheelView)
    WheelView mWheelView;

    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Read only in the constructor, to get a LayoutInflater.
     */
    private SoftReference<Activity> mContext;
    private View mAdTypeView;

    private OnPickerConfirmLisenter mConfirmLisenter;
    private PopupWindow mPopupWindow;
    private List<AdTypeVo> mAdTypeVos;
    private Unbinder mBind;

    public PickerUtil(Activity activity, List<AdTypeVo> data) {
        mContext = new SoftReference<Activity>(activity);
        mAdTypeView = LayoutInflater.from(mContext.get()).inflate(R.layout.hm_c_layout_picker_view_pop, null);
        mBind = ButterKnife.bind(this, mAdTypeView);
        mTvCancel = (TextView) mAdTypeView.findViewById(R.id.tv_cancel);
        mTvOk = (TextView) mAdTypeView.findViewById(R.id.tv_ok);
        mWheelView = (WheelView) mAdTypeView.findViewById(R.id.wheelView);
        mAdTypeVos = data;
        mWheelView.setCyclic(false);
        // The adapter reads the constructor's data argument, not the field. A null list gives zero
        // rows, and each row shows getTypeDesc of the element at that index.
        mWheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return data != null ? data.size() : 0;
            }

            @Override
            public Object getItem(int index) {
                return data.get(index).getTypeDesc();
            }

            @Override
            public int indexOf(Object o) {
                return data.indexOf(o);
            }
        });
        int animationStyle = android.R.style.Animation_InputMethod;
        // The content fills the whole screen, so the rl_pop root acts as the tap-to-close backdrop
        // around the wheel.
        mPopupWindow = new PopupWindow(mAdTypeView, MATCH_PARENT, MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setAnimationStyle(animationStyle);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * An adType of 0 always selects the first row. Any other value builds a probe object from type
     * and description and looks it up with List.indexOf, so the match depends on AdTypeVo's
     * equals. When nothing matches (-1), the wheel keeps its current row. A non-zero adType needs
     * a non-null list.
     */
    public void setCurrentItem0(int adType,String adTypeDesc) {
        if (adType == 0) {
            setCurrentItem(0);
        } else {
            AdTypeVo adTypeVo = new AdTypeVo();
            adTypeVo.setType(adType);
            adTypeVo.setTypeDesc(adTypeDesc);

            int selectPos = mAdTypeVos.indexOf(adTypeVo);
            if (selectPos > -1) {
                mWheelView.setCurrentItem(selectPos);
            }
        }
    }

    public void setCurrentItem(int pos) {
        if (mWheelView != null && mWheelView.getItemsCount() >= 0) {
            mWheelView.setCurrentItem(pos);
        }
    }

    public void showPickerPop(View anchor) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @OnClick({R.id.rl_pop, R.id.tv_cancel, R.id.tv_ok})
    public void onViewClick(View view) {
        // Taps that come too fast on the same view id are dropped, so OK cannot fire the listener
        // twice in a row.
        if (HmCRxViewUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_pop || id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            // With no listener, or a null or empty list, nothing is reported, but the popup still
            // closes. The wheel's current index picks the element, e.g. row 2 gives
            // mAdTypeVos.get(2).
            if (mConfirmLisenter != null && mAdTypeVos != null && !mAdTypeVos.isEmpty()) {
                mConfirmLisenter.onConfirm(mAdTypeVos.get(mWheelView.getCurrentItem()));
            }
            dismiss();
        }
    }

    /**
     * Unbinds before dismissing. Once this has run, the bound click handlers no longer fire.
     */
    public void release() {
        if (mBind != null) {
            mBind.unbind();
        }
        dismiss();
    }

    public interface OnPickerConfirmLisenter {
        void onConfirm(AdTypeVo adTypeVo);
    }

    public void setConfirmLisenter(OnPickerConfirmLisenter confirmLisenter) {
        this.mConfirmLisenter = confirmLisenter;
    }

}
