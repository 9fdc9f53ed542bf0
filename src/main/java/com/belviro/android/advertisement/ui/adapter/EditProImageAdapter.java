/*
 * Binds each EditImage into a creative row. The title is numbered by the row's position, and the
 * image view's size is picked from the creative's pixel width as a fraction of the screen width.
 * The delete button and the image report clicks through the adapter's child-click listener. After
 * sizing, the image is loaded from its view URL into the resized view.
 */
package com.belviro.android.advertisement.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dto.EditImage;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class EditProImageAdapter extends BaseQuickAdapter<EditImage, BaseViewHolder> {
    public EditProImageAdapter(List<EditImage> list) {
        super(R.layout.advertising_creativity_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditImage item) {

        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        ImageView img = helper.getView(R.id.creativity_iamge);
        TextView creativityTitle = helper.getView(R.id.creativity_title);
        helper.addOnClickListener(R.id.creativity_delete);
        helper.addOnClickListener(R.id.creativity_iamge);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();

        // Positions 0 to 7 get the ordinals one to eight, followed by the item's width and height.
        // From position 8 on, the recycled title keeps its previous text. getLayoutPosition counts
        // any header views, which would shift the numbering.
        switch (helper.getLayoutPosition()) {
            case 0:
                creativityTitle.setText("创意一(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
            case 1:
                creativityTitle.setText("创意二(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
            case 2:
                creativityTitle.setText("创意三(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
            case 3:
                creativityTitle.setText("创意四(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
            case 4:
                creativityTitle.setText("创意五(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
            case 5:
                creativityTitle.setText("创意六(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
            case 6:
                creativityTitle.setText("创意七(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
            case 7:
                creativityTitle.setText("创意八(" + item.getWidth() + "x" + item.getHeight() + "/PX)");
                break;
        }

        // Maps known creative widths to on-screen sizes. For example, on a 1080-pixel-wide screen,
        // 750 gives 540 by 270 and 345 gives 270 by 270. Width 1210 spans the screen minus twice
        // dip2px(15). An unlisted width keeps the layout params the view already had.
        switch (Integer.valueOf(item.getWidth())) {
            case 210:
                layoutParams.width = width / 5;
                layoutParams.height = width / 4;
                break;
            case 250:
                layoutParams.width = width / 5;
                layoutParams.height = width / 6;
                break;
            case 345:
                layoutParams.width = width / 4;
                layoutParams.height = width / 4;
                break;
            case 415:
                layoutParams.width = width / 3;
                layoutParams.height = width / 6;
                break;
            case 750:
                layoutParams.width = width / 2;
                layoutParams.height = width / 4;
                break;
            case 754:
                layoutParams.width = width / 2;
                layoutParams.height = width / 6;
                break;
            case 1210:
                layoutParams.width = width - DiPUtils.dip2px(mContext, 15) * 2;
                layoutParams.height = width / 6;
                break;
        }

        // The new size is applied before loading, so the image is fetched into the resized view.
        img.setLayoutParams(layoutParams);
        ImageLoadUtil.INSTANCE.load(mContext, item.getViewUrl(), img);
    }
}
