/*
 * Fills the four view fields of a YunJiAdapter.YunJiViewHolder from its row view, and unbind
 * clears them again. The constructor looks up each id under source and casts it to the field's
 * type. unbind nulls the fields and drops the target, so it can succeed only once.
 */
package com.belviro.android.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.TasksCompletedView;

public class YunJiAdapter$YunJiViewHolder_ViewBinding implements Unbinder {
    private YunJiAdapter.YunJiViewHolder target;

    @UiThread
    public YunJiAdapter$YunJiViewHolder_ViewBinding(YunJiAdapter.YunJiViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", TasksCompletedView.class);
        target.ivInvalidateTips = Utils.findRequiredViewAsType(source, R.id.iv_invalidate_tips, "field 'ivInvalidateTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YunJiAdapter.YunJiViewHolder target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemImage = null;
        target.itemName = null;
        target.progressView = null;
        target.ivInvalidateTips = null;
    }
}
