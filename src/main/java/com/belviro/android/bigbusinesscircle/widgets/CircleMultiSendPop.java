/*
 * Shows a full-screen popup where the user picks where to send content, from two fixed entries,
 * and reports the choice through OnPopClickLisenter. init must run before show, since it builds
 * the list, the buttons and the PopupWindow. The second entry stays disabled until the
 * asynchronous MineCirclePresenter.ifJoin check enables it. Tapping a disabled entry or the info
 * icon only asks the listener to show a hint. The showHintPop and showCircleReviewHintPop methods
 * let the listener open those hints beside a given rectangle.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.adapter.CreateCircleChoiceAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.view.DiscoverCircleActivity;
import com.belviro.android.bigbusinesscircle.vo.CreateCircleChoiceVo;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CircleMultiSendPop {

    /**
     * Kept so that addCircle can open DiscoverCircleActivity from the context the popup was built
     * in.
     */
    private Activity mActivity;
    private TextView mEnsure;
    private NotJoinCirclePop mNotJoinCirclePop;
    private CircleReviewPop mCircleReviewPop;
    OnPopClickLisenter mLisenter;
    private CreateCircleChoiceAdapter mChoiceAdapter;
    private PopupWindow popupWindow;

    public void setOnPopLisenter(OnPopClickLisenter lisenter) {
        this.mLisenter = lisenter;
    }

    /**
     * number preselects an entry: 1 selects the first, 2 selects the second, and any other value
     * selects neither.
     */
    public void init(Activity activity, int number) {
        this.mActivity = activity;
        View mView;
        // The hint popups are created before the list so the listener can ask for them as soon as
        // the first tap arrives.
        initHintPop(activity);

        mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bus_circle_sync_send, null);
        RecyclerView mRvChoice = mView.findViewById(R.id.rv_choice);
        mChoiceAdapter = new CreateCircleChoiceAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        new CommonAdapterHelper.Builder(activity)
                .setRecyclerView(mRvChoice, linearLayoutManager)
                .setAdapter(mChoiceAdapter)
                .build();

        setChoiceList(number);
        // This first ifJoin query can come back before mEnsure is assigned a few lines below,
        // which is why setHint null-checks mEnsure.
        setHint();

        ImageView mClose = mView.findViewById(R.id.iv_close);
        mEnsure = mView.findViewById(R.id.tv_ensure);


        // Throughout this class the ensure button is enabled only while getChoicesNumber() is
        // above zero, and the check is redone after every change.
        RxViewUtils.enable(mEnsure,mChoiceAdapter.getChoicesNumber() > 0);
        mRvChoice.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that RxViewUtils.isFastDoubleClick flags for this position within a 500
                // window are dropped, so a quick double tap does not toggle an entry twice.
                if(RxViewUtils.isFastDoubleClick(position,500)){
                    return;
                }

                CreateCircleChoiceVo createCircleChoiceVo = (CreateCircleChoiceVo) adapter.getData().get(position);
                boolean ifEnable = createCircleChoiceVo.isIfEnable();
                // A disabled entry is never toggled; the tap is turned into a request for the
                // not-joined hint instead.
                if(!ifEnable){
                    if(mLisenter != null){
                        mLisenter.onShowHint(view);
                    }
                    //判断确定按钮的可点击性
                    RxViewUtils.enable(mEnsure, mChoiceAdapter.getChoicesNumber()> 0 ? true : false);
                    return;
                }
                createCircleChoiceVo.setIfSelected(!createCircleChoiceVo.isIfSelected());
                // The payload-based notifyItemChanged redraws only the tapped row.
                mChoiceAdapter.notifyItemChanged(position,createCircleChoiceVo);
                //判断确定按钮的可点击性
                RxViewUtils.enable(mEnsure, mChoiceAdapter.getChoicesNumber()> 0 ? true : false);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the info icon reacts; any other child click does nothing here.
                if(view.getId() == R.id.iv_circle_info){
                    if(mLisenter != null){
                        mLisenter.onShowReviewHint(view);
                    }
                }
            }

        });
        RxViewUtils.aviodDoubleClick(mClose, o -> dismiss());

        RxViewUtils.aviodDoubleClick(mEnsure,o ->{

            // The numbers of the selected entries are joined in list order, so only the first
            // gives 1, only the second gives 2, and both give "12", which becomes 12.
            StringBuilder stringBuilder = new StringBuilder();
            List<CreateCircleChoiceVo> data = mChoiceAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                CreateCircleChoiceVo createCircleChoiceVo = data.get(i);
                boolean ifSelected = createCircleChoiceVo.isIfSelected();
                if(ifSelected){
                    stringBuilder.append(createCircleChoiceVo.getChoiceNumber());
                }
            }
            if(mLisenter != null){
                mLisenter.onEnsure(Integer.valueOf(stringBuilder.toString()));
            }
            dismiss();
        });

        // Match-parent size, focus and a background drawable make the popup cover the screen and
        // take key and touch input while it shows.
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void initHintPop(Activity activity) {
        mNotJoinCirclePop = new NotJoinCirclePop(activity);
        mNotJoinCirclePop.setReleasePopLisner(new NotJoinCirclePop.ReleasePopLisner() {
            @Override
            public void addCircle() {
                if(mLisenter != null){
                    mLisenter.onJumpToCircleMain();
                }
                mNotJoinCirclePop.dismissPop();
                dismiss();

                DiscoverCircleActivity.start(mActivity);

            }
        });

        mCircleReviewPop = new CircleReviewPop(activity);
    }

    public void showHintPop(View v, Rect r){
        if(mNotJoinCirclePop != null){
            mNotJoinCirclePop.showPop(v,r);
        }
    }

    public void showCircleReviewHintPop(View v, Rect r){
        if(mCircleReviewPop != null){
            mCircleReviewPop.showPop(v,r);
        }
    }

    /**
     * Relies on init having filled the adapter, because it reads the entry at index 1 directly.
     */
    public void show(View view, int location) {

        CreateCircleChoiceVo two = mChoiceAdapter.getData().get(1);
        boolean ifEnable2 = two.isIfEnable();
        // While the second entry is still disabled, the join status is fetched again, so a join
        // made meanwhile is picked up.
        if(!ifEnable2){
            setHint();
        }

        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, location, 0, 0);
        }
    }

    //判断二级商圈是否can choose
    private void setHint(){
        // The result of ifJoin becomes the enabled flag of entry 1. On false the entry is also
        // deselected, so a stale selection cannot be sent. On failure nothing changes and the
        // entry keeps its last state.
        MineCirclePresenter.ifJoin(new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {

                List<CreateCircleChoiceVo> data = mChoiceAdapter.getData();
                CreateCircleChoiceVo createCircleChoiceVo = data.get(1);
                createCircleChoiceVo.setIfEnable(object);
                if(!object){
                    //加入不可用，就不选中
                    createCircleChoiceVo.setIfSelected(object);
                }
                mChoiceAdapter.notifyItemChanged(1,createCircleChoiceVo);

                if(mEnsure != null){
                    RxViewUtils.enable(mEnsure, mChoiceAdapter.getChoicesNumber() > 0 ? true : false);
                }
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    /**
     * Replaces the adapter data. The first entry is always enabled and the second always starts
     * disabled, whatever choiceNumber is. The third constructor argument is true only for the
     * entry whose number equals choiceNumber.
     */
    public void setChoiceList(int choiceNumber) {
        List<CreateCircleChoiceVo> list = new ArrayList<>();
        CreateCircleChoiceVo createCircleChoiceVo1 = new CreateCircleChoiceVo(1, "朋友圈", choiceNumber == 1);
        createCircleChoiceVo1.setIfEnable(true);
        list.add(createCircleChoiceVo1);
        CreateCircleChoiceVo createCircleChoiceVo2 = new CreateCircleChoiceVo(2, "全部商圈", choiceNumber == 2);
        createCircleChoiceVo2.setIfEnable(false);
        list.add(createCircleChoiceVo2);
        mChoiceAdapter.setNewData(list);
    }

    public void dismiss() {

        // The dismissal goes through RxTaskUtils.sendMain rather than running inline. The
        // isShowing check sits inside the callback, so a popup already closed by then is left
        // alone.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * After this, showHintPop, showCircleReviewHintPop and the listener callbacks do nothing,
     * because their targets are null.
     */
    public void release() {
        dismiss();
        if(mNotJoinCirclePop != null){
            mNotJoinCirclePop.dismissPop();
            mCircleReviewPop.dismissPop();
            mNotJoinCirclePop = null;
        }
        mCircleReviewPop = null;

        setOnPopLisenter(null);
    }

    public interface OnPopClickLisenter {
        void onEnsure(int choiceNumber);

        void onJumpToCircleMain();

        void onShowHint(View view);

        void onShowReviewHint(View view);
    }


}
