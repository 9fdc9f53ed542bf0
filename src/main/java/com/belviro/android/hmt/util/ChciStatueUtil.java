/*
 * Asks MineCirclePresenter whether the current user may use the cluster feature. A positive answer
 * goes to a caller callback; otherwise a dialog offers to open a terminal. The constructor used
 * decides which callback interface is set, and each checkChciStatus overload calls only its
 * matching callback. The activity is held weakly. The dialog is built once in the constructor and
 * reused by every check, and release dismisses it.
 */
package com.belviro.android.hmt.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.lang.ref.WeakReference;

public class ChciStatueUtil {
    /**
     * Only one of these two callbacks is set, depending on the constructor used; the other stays
     * null.
     */
    private UserUICallback mUserUICallback;
    private UserUICallback2 mUserUICallback2;
    private CustomDialog createCircleDialog;
    /**
     * A weak reference does not keep the activity from being collected, so each use checks get()
     * for null.
     */
    private WeakReference<Activity> mActivity;

    public ChciStatueUtil(UserUICallback userUICallback, Activity activity){
        this.mUserUICallback = userUICallback;
        initDialog(activity);
    }

    public ChciStatueUtil(UserUICallback2 userUICallback, Activity activity){
        this.mUserUICallback2 = userUICallback;
        initDialog(activity);
    }


    private void initDialog(Activity activity){
        mActivity  = new WeakReference<>(activity);
        // A null activity leaves createCircleDialog null, and later checks then skip showing the
        // dialog.
        if(mActivity == null || mActivity.get() == null)return;
        createCircleDialog = new CustomDialog.Builder(mActivity.get())
                .setTitle("仅终端用户可以享受中国集群")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        release();
                    }
                }).setRight("开通终端", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second click on the same view within 500 ms is ignored.
                        if(RxViewUtils.isFastDoubleClick(v.getId(),500L))return;
                        // The dialog is dismissed first. A status presenter is then started
                        // against the activity, but only if the activity still exists.
                        release();
                        if(mActivity == null || mActivity.get() == null) return;
                        ChciStatusPresenter chciStatusPresenter = new ChciStatusPresenter((Context) mActivity.get(), new ChciStatusLisner() {
                            @Override
                            public void hideProgress() {

                            }
                        });
                        chciStatusPresenter.getChciStaus(true);

                    }
                }).creat();
    }

    /**
     * true可以去链接
     * false本类创建回收dialog
     */
    public void checkChciStatus(String kqNmae, String kqLayer){
        // The result arrives in the listener. A status of 1 passes both arguments on to
        // UserUICallback, and any other value leads to the dialog.
        MineCirclePresenter.getChciStatus(new BeanResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer chciStaus) {
                if(chciStaus == 1){
                    if(mUserUICallback != null){
                        mUserUICallback.checkTrue(kqNmae,kqLayer);
                    }
                }else{
                    // The dialog is shown only when it was built, the activity is alive and not
                    // finishing, and the dialog is not already on screen. Repeated negative checks
                    // therefore never stack dialogs.
                    if(createCircleDialog == null)return;
                    if(mActivity.get() == null || mActivity.get().isFinishing())return;
                    if(createCircleDialog.isShowing())return;
                    createCircleDialog.show();
                }
            }

            @Override
            public void onFail(Object o) {
                // The failure object is cast to String for the toast, so the presenter must report
                // failures as text.
                ToastTools.show((String)o);
            }
        });

    }

    /**
     * Follows the same flow as the other overload but hands the entity to UserUICallback2. With
     * the first constructor that callback is null, so a positive status does nothing.
     */
    public void checkChciStatus(NewestLocalMessageEntity entity){
        MineCirclePresenter.getChciStatus(new BeanResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer chciStaus) {
                if(chciStaus == 1){
                    if(mUserUICallback2 != null){
                        mUserUICallback2.checkTrue(entity);
                    }
                }else{
                    if(createCircleDialog == null)return;
                    if(mActivity.get() == null || mActivity.get().isFinishing())return;
                    if(createCircleDialog.isShowing())return;
                    createCircleDialog.show();
                }
            }

            @Override
            public void onFail(Object o) {
                ToastTools.show((String)o);
            }
        });

    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    public void release(){
        if(createCircleDialog != null && createCircleDialog.isShowing()){
            createCircleDialog.dismiss();
        }
    }

    public interface UserUICallback{
        void checkTrue(String kqNmae, String kqLayer);
    }

    public interface UserUICallback2{
        void checkTrue(NewestLocalMessageEntity entity);
    }
}
