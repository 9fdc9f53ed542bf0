/*
 * Checks a user's seller status and loads paged mall notice messages for a screen tied to an
 * Activity. checkSellerState first requires the current user to carry the CHCI identity, then
 * calls getSellerInfo. getSellerInfo shows a progress dialog, delegates to SellerInfoUtils and
 * dismisses the dialog in onFinish. getListData posts pageNo and pageSize to the mall host through
 * RxTaskUtils and hands the list, never null on success, to a ListResponseListener.
 */
package com.belviro.android.hmt.presenter;

import android.accounts.NetworkErrorException;
import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserIdentifys;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.MallNoticeVo;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.tool.SellerInfoUtils;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.seller.entity.SwitchUserEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallNoticePresenter {

    /**
     * A soft reference keeps the presenter from holding the Activity strongly. get() can therefore
     * return null once the Activity has been collected.
     */
    private SoftReference<Activity> mActivity;
    /**
     * Holds the dialog most recently created by getSellerInfo. Each call overwrites it.
     */
    private SFProgrssDialog sfProgrssDialog;

    public MallNoticePresenter(Activity activity) {
        this.mActivity = new SoftReference<Activity>(activity);
    }

    /**
     * 商家判定
     */
    public void checkSellerState(int rank, StringResponseListener listener) {
        // Users without the CHCI identity get a toast and return here, so the listener is never
        // called for them.
        if (!isChciUser()) {
            ToastUtils.showShort("你还不是CHCI用户");
            return;
        }
        getSellerInfo(listener);
    }

    /**
     * 查看商家信息
     */
    public void getSellerInfo(StringResponseListener listener) {
        // The dialog is shown before the request and dismissed in onFinish, using the dialog
        // created for this request.
        final SFProgrssDialog dialog = SFProgrssDialog.createProgrssDialog(mActivity.get());
        sfProgrssDialog = dialog;
        dialog.showCustomProgrssDialog("");
        SellerInfoUtils.getSellerInfoAndForwardInValidate(mActivity.get(), new SellerInfoUtils.SellerInfoResultCallBack() {
            @Override
            public void validateShop(SwitchUserEntity info) {
                LogUtils.e(info.getResInfo());
                String resInfo = info.getResInfo();
                // Only a valid shop reaches the listener. An invalid shop is only logged, and a
                // not-processed shop only shows a toast, so callers get no callback in those two
                // cases.
                listener.onSuccess(resInfo);
            }

            @Override
            public void inValidateShop(SwitchUserEntity info) {
                LogUtils.e(info.getStateInfo());
            }

            @Override
            public void inValidateNotProcess(SwitchUserEntity info) {
                String resInfo = info.getResInfo();
                ToastUtils.showShort(resInfo);
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the dialog whichever of the three outcomes occurred.
                dialog.dismiss();
            }
        });
    }

    /**
     * 判断当前用户是否是CHCI用户
     *
     * @return false:不是
     */
    public boolean isChciUser() {
        // Scans the current user's identities in order and stops at the first one equal to "CHCI".
        // An empty list returns false. Calling equals on the constant means a null identify value
        // also counts as false.
        boolean isChci = false;
        List<UserIdentifys> identifys = NewApplication.instance.getCurrentUser().getUserIdentifys();
        for (UserIdentifys identify : identifys) {
            if ("CHCI".equals(identify.getIdentify())) {
                isChci = true;
                break;
            }
        }
        return isChci;
    }

    /**
     * 获取消息列表
     */
    public void getListData(final int pageNo, final int pageSize, final ListResponseListener<MallNoticeVo> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                String baseHost = MyApplication.MALL_HOST;
                String url = baseHost + "/v3/messageNotice/getMessageListV2";
                HashMap<String,String> params = new HashMap<>();
                // Paging values are sent as decimal strings, for example page 2 of size 20 becomes
                // "2" and "20".
                params.put("pageNo",String.valueOf(pageNo));
                params.put("pageSize",String.valueOf(pageSize));
                HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResultBeanObj<List<MallNoticeVo>>>() {
                    @Override
                    public void onSuccess(BaseResultBeanObj<List<MallNoticeVo>> mallNoticeVo) {
                        // Unlike the other presenters, this does not check the response state. A
                        // null resInfo is replaced by an empty list, so the success path always
                        // delivers a list.
                        List<MallNoticeVo> resInfo = mallNoticeVo.getResInfo();
                        if (resInfo != null) {
                            emitter.onNext(resInfo);
                            emitter.onComplete();
                        } else {
                            emitter.onNext(new ArrayList<>());
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Exception error) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }
                });
            }
        }, new Consumer<List<MallNoticeVo>>() {
            @Override
            public void accept(List<MallNoticeVo> mallNoticeVos) throws Exception {
                listener.onSuccess(mallNoticeVos);
            }
        }, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The listener is not null-checked here, so callers of getListData must supply
                // one.
                Exception ex = (Exception) o;
                listener.onFail(ex.getMessage());
            }
        });
    }

}
