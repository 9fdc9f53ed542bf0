/*
 * Shows one bitmap full screen in a zoomable photo view inside a popup that covers the window. The
 * constructor hides the loading bar and caption of the shared page layout, so only the image is
 * shown. Tapping the image closes the popup. The two show methods differ only in that showPops
 * also paints the image's parent white.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.example.com.belviro.R;

public class SinglePictureViewUtils {

    private PhotoView photoView;
    private PopupWindow popupWindow;
    private View pupView;

    private ProgressBar  pbLoading;
    private RelativeLayout relativeLayout;
    private TextView tvBottom;



    public SinglePictureViewUtils(Context context) {

        // The inflated view is reused for every show, so each call only swaps the bitmap.
        pupView = View.inflate(context, R.layout.viewpager_item, null);
        tvBottom = (TextView) pupView.findViewById(R.id.title_text);
        photoView = (PhotoView) pupView.findViewById(R.id.img);
        pbLoading = (ProgressBar) pupView.findViewById(R.id.pv_loading);
        relativeLayout = (RelativeLayout) pupView.findViewById(R.id.rl_parent_iv);
        // The pager layout's spinner and caption are not used for a single picture.
        pbLoading.setVisibility(View.GONE);
        tvBottom.setVisibility(View.GONE);

        popupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //创建popupWindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //popupWindow可返回键相应，传入一个空的bitmap对象
        //popupWindow动画样式
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap on the image closes the viewer.
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Sets the bitmap and then shows the popup at the top-left of the window that holds v. Because
     * the popup is MATCH_PARENT in both directions, it covers that window.
     */
    public void showPop(Bitmap bitmap, View v) {
        photoView.setImageBitmap(bitmap);
        // 設置popWindow彈出窗體可獲取焦點
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    public void showPops(Bitmap bitmap, View v) {
        photoView.setImageBitmap(bitmap);
        // 設置popWindow彈出窗體可獲取焦點
        popupWindow.setFocusable(true);
        // The white background is set on the shared layout and nothing here clears it, so later
        // showPop calls on the same instance also show white.
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }


}
