/*
 * Base AppCompatActivity that hides the action bar, receives network callbacks through
 * JsonInterface, and releases JCVideoPlayer videos on pause and on back. A typed JSON result is
 * forwarded to DealData, and a typed error is forwarded to both connectFailed overloads, so
 * subclasses override those hooks rather than the interface methods. The back key first dismisses
 * a showing progress dialog held in sfProgrssDialog before normal back handling can happen.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.entity.JsonReturnEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.xutils.common.Callback;

public abstract class AppCompatBaseActivity extends AppCompatActivity implements JsonInterface, View.OnClickListener {

    protected static final String ERROR = "ERROR";
    protected static final String SUCESS = "SUCESS";
    private static final String NO_LOGIN = "NO_LOGIN";
    public SFProgrssDialog sfProgrssDialog;
    public Dialog loadingDilog;

    public static Activity getSelf() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮时，隐藏dialog
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This press only hides the showing progress dialog and drops the reference, and it
            // skips super.onKeyDown, so it does not reach the normal back handling.
            if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                sfProgrssDialog.hideCustomProgressDialog();
                sfProgrssDialog = null;
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false only when the result is ERROR and the error info is NO_LOGIN, and any other
     * combination counts as logged in. The argument must be a JsonReturnEntity or the cast throws.
     */
    protected boolean isLogin(Object jsonEntity) {
        JsonReturnEntity json = (JsonReturnEntity) jsonEntity;
        if (ERROR.equals(json.getResult()) && NO_LOGIN.equals(json.getErrorInfo())) {
            return false;
        }
        return true;
    }

    @Override
    public void onReceiveMsg(Object returnEntity) {

    }

    @Override
    public void onReceiveMsg(Object jsonEntity, int type) {
        DealData(jsonEntity, type);

    }

    protected void DealData(Object jsonEntity, int type) {

    }

    @Override
    protected void onPause() {
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onReceiveMsg(List<?> list) {

    }

    @Override
    public void onReceiveMsg(List<?> T, int type) {

    }

    @Override
    public void onError(Throwable ex) {
    }

    protected void connectFailed() {
    }

    protected void connectFailed(Throwable ex, int type) {
    }

    @Override
    public void onError(Throwable ex, int type) {
        // Both hooks run, the no-argument one first.
        connectFailed();
        connectFailed(ex, type);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress returns true the press is consumed and the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
