/*
 * Wraps one menu PopupWindow that drops down below an anchor view and keeps only a soft reference
 * to the Context. The constructor builds the popup at once from a lazily inflated view.
 * show(anchor, position, position2) then shows the menu, moves it to a new anchor or toggles it,
 * depending on how the two positions passed by the caller compare.
 */
package com.belviro.android.storemonitor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.com.belviro.R;

import java.lang.ref.SoftReference;

/**
 * 设备管理--菜单PopupWindow
 */
public class StoreDeviceUtil {

    private SoftReference<Context> mContext;
    private PopupWindow popup;
    private View popView;

    public StoreDeviceUtil(Context context) {
        this.mContext = new SoftReference<>(context);
        initPop();
    }

    private void initPop(){
        popup = new PopupWindow(getPopView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
    }

    public View getPopView(){
        if(popView == null) {
            // Inflated once with a null parent and reused; the popup sizes itself to wrap this
            // content.
            popView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_device_pop_menu, null);
        }
        return popView;
    }

    public boolean isShowing(){
        return popup == null?false:popup.isShowing();
    }

    /**
     * Position -1 always shows. Different positions dismiss and reshow at the new anchor. Equal
     * positions toggle, so show(v, 2, 2) hides a menu that is open.
     */
    public void show(View anchor, int position, int position2) {
          if(position == -1){
              show(anchor);
          }else if(position != position2){
              dismiss();
              show(anchor);
          }else if(position == position2){
              if(isShowing()){
                  dismiss();
              }else {
                  show(anchor);
              }
          }
    }

    private void show(View anchor){
        if(popup == null) return;
        // The menu is shifted 50 pixels left of the anchor's left edge, directly below it.
        popup.showAsDropDown(anchor, -50, 0);
    }

    public void dismiss(){
        if(popup == null) return;
        if(popup.isShowing()){
            popup.dismiss();
        }
    }
}
