/*
 * Shows one image from a URL in a themed dialog built around a PhotoView. setImage starts loading
 * the image and shows the dialog in one call, and a tap on the image or on the image_main_right
 * view closes it.
 */
package com.belviro.android.advertisement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.example.com.belviro.R;
import com.belviro.base_library.utils.ImageLoadUtil;

public class PhotoDialog extends Dialog {


    private Context context;
    @BindView(R.id.imageview)
    PhotoView imageview;

    /**
     * The content is set and bound first, so imageview exists before enable and the listener use
     * it.
     */
    public PhotoDialog(Context context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_photo);
        ButterKnife.bind(this);
        this.context = context;
        imageview.enable();
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Shows the dialog right after handing the url and view to ImageLoadUtil.
     */
    public void setImage(String url) {
        ImageLoadUtil.INSTANCE.load(context, url, imageview);
        show();
    }

    @OnClick(R.id.image_main_right)
    public void onViewClicked() {
        dismiss();
    }
}
