/*
 * Shows a drop-down menu with two actions under a given view: expanding contacts and starting info
 * collection. showPop rebuilds both items each time and shows the popup; a tap runs the item's
 * action and closes the popup. Info collection first asks the server for permission through
 * MallNewPresenter unless hasPermission is already true. CollectSdk starts only when that answer
 * is "1". hasPermission is shared between these steps and reset by dismissPop.
 */
package com.belviro.android.circle.widgets;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.adapter.MerchatFunctionAdapter;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;
import com.belviro.android.hmt.card.ExpandContactsActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.presenter.MallNewPresenter;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.collect_library.CallBack;
import com.belviro.collect_library.CollectSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 总部圈菜单PopupWindow
 */
public class CircleMainPop {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mView;
    private RecyclerView mRecyclerView;
    private MerchatFunctionAdapter functionAdapter;
    private List<MerchatFunctionVo> list = new ArrayList<>();
    /**
     * Item flags; onItemClick switches on these values to pick the action.
     */
    public static final int ExpandContacts = 0;
    public static final int InfoCollect = 1;
    /**
     * Result of the last permission check; false also means it has not been checked yet.
     */
    boolean hasPermission = false;


    public CircleMainPop(Activity mActivity) {
        this.mActivity = mActivity;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.merchant_function_pop, null);
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets an outside tap
        // or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mRecyclerView = mView.findViewById(R.id.pop_recyclerview);
        functionAdapter = new MerchatFunctionAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(functionAdapter);

        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchatFunctionVo merchatFunctionVo = (MerchatFunctionVo) adapter.getData().get(position);
                switch (merchatFunctionVo.getFlag()) {
                    case InfoCollect:
                          if(!hasPermission){
                              checkState(true,merchatFunctionVo.getCloudSpaceLayer(),merchatFunctionVo.getCiecleUserName());
                          }else{
                              startCollect(merchatFunctionVo.getCloudSpaceLayer(),merchatFunctionVo.getCiecleUserName());
                          }

                        break;
                    case ExpandContacts:
                        ExpandContactsActivity.start(mActivity);
                        break;
                }
                // The popup closes after every item tap, whatever the action.
                dismissPop();
            }
        });
    }

    public void showPop(View v, String cloud_space_layer, String ciecle_user_name) {
        // The list is cleared first, so repeated calls keep exactly two items; only the collection
        // item carries the layer and user name.
        list.clear();
        MerchatFunctionVo vo = new MerchatFunctionVo();
        vo.setFlag(ExpandContacts);
        vo.setName("拓人脉");
        list.add(vo);
        MerchatFunctionVo vo1 = new MerchatFunctionVo();
        vo1.setFlag(InfoCollect);
        vo1.setName("信息采集");
        vo1.setCiecleUserName(ciecle_user_name);
        vo1.setCloudSpaceLayer(cloud_space_layer);
        list.add(vo1);

        functionAdapter.setNewData(list);
        mPopupWindow.showAsDropDown(v);
    }


    /**
     * 检查采集权限
     */
    private void checkState(final boolean toJump,final String cloud_layer, final String account ) {
        // With toJump true, a successful reply goes straight on to startCollect, which checks the
        // flag again; any reply other than exactly "1" denies permission.
        MallNewPresenter.collectState(new StringResponseListener() {
            @Override
            public void onSuccess(String response) {
                hasPermission = response.equals("1");
                if(toJump){
                    startCollect(cloud_layer,account);
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                // On failure, the collection is not started and a message is shown.
                hasPermission = false;
                if(toJump){
                    ToastTools.show("获取权限失败");
                }
            }
        });
    }

    private  void startCollect(String cloud_layer, String account){
        // Without permission, only a toast is shown. With it, the SDK is set up with an empty
        // collect type, the "collect" role and operation 1, and its success and failure callbacks
        // do nothing.
        if(hasPermission){
            CollectSdk.INSTANCE.setCollectType("")
                    .setRole("collect")
                    .setOperation(1)
                    .setCallBack(new CallBack() {
                        @Override
                        public void onCollectSuccess() {

                        }

                        @Override
                        public void onCollectFailed( String message) {

                        }
                    })
                    .collectWithType();
        }else {
            ToastTools.show("暂无权限");
        }
    }



    public void dismissPop() {
        // The flag is reset only when the popup is closed here while showing, such as after an
        // item tap, so the next collection tap checks permission again.
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            hasPermission = false;
            mPopupWindow.dismiss();
        }

    }
}
