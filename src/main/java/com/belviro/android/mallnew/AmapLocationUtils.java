/*
 * Obtains one high-accuracy location fix from the AMap SDK through a shared enum singleton. with()
 * saves the activity and listener, clears the failure flag and asks for location and phone-state
 * permissions. A grant leads to startLocation, and a refusal leads to a toast and onLocationFail.
 * startLocation replaces any earlier client with a fresh one-shot client whose results go to
 * mLocationListener, which reports every success but only the first error.
 */
package com.belviro.android.mallnew;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.lang.ref.SoftReference;

public enum  AmapLocationUtils {

  /**
   * The single instance is shared, so each with() call replaces the activity and listener of the
   * previous caller.
   */
  INSTANCE;

  public AMapLocationClient mLocationClient = null;

  private OnLocatedSuccessListener mOnLocatedSuccessListener = null;
  private SoftReference<Activity> mActivity;
  /**
   * Reset on each with() call, so the failure toast and onLocationFail from location errors fire
   * at most once per with() call.
   */
  private boolean isLocalFail = false;

  public interface OnLocatedSuccessListener {

    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFail();
  }

  /**
   * 高德定位初始化
   */
  public void with(Activity activity, OnLocatedSuccessListener locationListener) {
    this.mActivity = new SoftReference<>(activity);
    this.mOnLocatedSuccessListener = locationListener;
    this.isLocalFail = false;
    // Both permissions are requested together and answered with one flag; on refusal no client is
    // created.
    RxPermissionUtils.request2(mActivity.get(), new RxPermissionUtils.OnRequestPermissionListener2() {
      @Override
      public void onRequestPermission(boolean isGranted) {
        if (isGranted) {
          startLocation();
        } else {
          ToastTools.show("请开启定位权限");
          if (mOnLocatedSuccessListener != null) {
            mOnLocatedSuccessListener.onLocationFail();
          }
        }
      }
    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
  }

  /**
   * Calling this directly does not reset isLocalFail, so after an earlier error a new error is not
   * reported again until the next with().
   */
  public void startLocation() {
    // Tearing down the previous client first keeps a single client registered with
    // mLocationListener.
    destroyLocation();
    mLocationClient = new AMapLocationClient(mActivity.get());
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setNeedAddress(true)
      .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
      .setOnceLocation(true)
      .setMockEnable(false)
      .setWifiActiveScan(true)//wifi模块处于活跃状态
      .setLocationCacheEnable(false);
    mLocationClient.setLocationListener(mLocationListener);
    mLocationClient.setLocationOption(option);
    mLocationClient.stopLocation();
    mLocationClient.startLocation();
  }

  private void destroyLocation() {
    if (null == mLocationClient) {
      return;
    }
    // Stops, unregisters and destroys before dropping the reference, so the old client is detached
    // from mLocationListener.
    mLocationClient.stopLocation();
    mLocationClient.unRegisterLocationListener(mLocationListener);
    mLocationClient.onDestroy();
    mLocationClient = null;
  }

  //定位回调接口 需要实例化
  public AMapLocationListener mLocationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
      if (aMapLocation != null) {    // 如果不为空，可以在此处获取具体信息

        // Error code 0 means a fix. Successes are forwarded on every callback, and null results
        // are ignored.
        if (aMapLocation.getErrorCode() == 0) {
          if (mOnLocatedSuccessListener != null) {
            mOnLocatedSuccessListener.onLocationSuccess(aMapLocation);
          }
        } else {
          if (!isLocalFail) {
            ToastTools.show(mActivity.get(),"定位失败！");
            isLocalFail = true;
            if (mOnLocatedSuccessListener != null) {
              mOnLocatedSuccessListener.onLocationFail();
            }
          }

        }
      }
    }
  };

}
