/*
 * Attaches views from a layout tree to the fields of a FaceToFaceActivity and later detaches them.
 * The one-argument constructor searches the activity's whole window and hands off to the
 * two-argument constructor, which looks up each id, casts it to the field's type and stores it on
 * the target. unbind nulls every one of those fields and the stored target. A binding is meant to
 * be made once and unbound once: a second unbind throws.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class FaceToFaceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null here as its sign that the
     * bindings were already cleared.
     */
    private FaceToFaceActivity target;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's content can be
     * found. It has to run after the activity has set its content view, or the required lookups
     * below find nothing.
     */
    public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through butterknife's required-view helpers, which throw if the id is
     * absent from source. The quoted string names the field so that error message says which
     * binding failed.
     */
    public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target, View source) {
        this.target = target;
        target.facetofaceBack = Utils.findRequiredViewAsType(source, R.id.facetoface_back, "field 'facetofaceBack'", ImageView.class);
        target.ivNonumber1 = Utils.findRequiredViewAsType(source, R.id.iv_nonumber1, "field 'ivNonumber1'", ImageView.class);
        target.ivNonumber2 = Utils.findRequiredViewAsType(source, R.id.iv_nonumber2, "field 'ivNonumber2'", ImageView.class);
        target.ivNonumber3 = Utils.findRequiredViewAsType(source, R.id.iv_nonumber3, "field 'ivNonumber3'", ImageView.class);
        target.ivNonumber4 = Utils.findRequiredViewAsType(source, R.id.iv_nonumber4, "field 'ivNonumber4'", ImageView.class);
        target.Number1 = Utils.findRequiredViewAsType(source, R.id.tv_number1, "field 'Number1'", TextView.class);
        target.Number2 = Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'Number2'", TextView.class);
        target.Number3 = Utils.findRequiredViewAsType(source, R.id.tv_number3, "field 'Number3'", TextView.class);
        target.Number4 = Utils.findRequiredViewAsType(source, R.id.tv_number4, "field 'Number4'", TextView.class);
        target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number_1, "field 'tvNumber1'", TextView.class);
        target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number_2, "field 'tvNumber2'", TextView.class);
        target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number_3, "field 'tvNumber3'", TextView.class);
        target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_number_4, "field 'tvNumber4'", TextView.class);
        target.tvNumber5 = Utils.findRequiredViewAsType(source, R.id.tv_number_5, "field 'tvNumber5'", TextView.class);
        target.tvNumber6 = Utils.findRequiredViewAsType(source, R.id.tv_number_6, "field 'tvNumber6'", TextView.class);
        target.tvNumber7 = Utils.findRequiredViewAsType(source, R.id.tv_number_7, "field 'tvNumber7'", TextView.class);
        target.tvNumber8 = Utils.findRequiredViewAsType(source, R.id.tv_number_8, "field 'tvNumber8'", TextView.class);
        target.tvNumber9 = Utils.findRequiredViewAsType(source, R.id.tv_number_9, "field 'tvNumber9'", TextView.class);
        target.tvNumber0 = Utils.findRequiredViewAsType(source, R.id.tv_number_0, "field 'tvNumber0'", TextView.class);
        // Bound as an ImageView, unlike the surrounding tv_number_* entries, which are TextViews;
        // the layout must match or the typed lookup fails.
        target.tvNumberDelete = Utils.findRequiredViewAsType(source, R.id.tv_number_delete, "field 'tvNumberDelete'", ImageView.class);
        target.activityFaceToFace = Utils.findRequiredViewAsType(source, R.id.activity_face_to_face, "field 'activityFaceToFace'", RelativeLayout.class);
        target.tvHeshengbian = Utils.findRequiredViewAsType(source, R.id.tv_heshengbian, "field 'tvHeshengbian'", TextView.class);
        target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
        target.tvNumbersoeasy = Utils.findRequiredViewAsType(source, R.id.tv_numbersoeasy, "field 'tvNumbersoeasy'", TextView.class);
        target.tvZhexiepeng = Utils.findRequiredViewAsType(source, R.id.tv_zhexiepeng, "field 'tvZhexiepeng'", TextView.class);
        target.rlKeyboard = Utils.findRequiredViewAsType(source, R.id.rl_keyboard, "field 'rlKeyboard'", LinearLayout.class);
        target.rlMove = Utils.findRequiredViewAsType(source, R.id.rl_move, "field 'rlMove'", RelativeLayout.class);
        // Uses the untyped lookup, so there is no cast and any view type carrying this id is
        // accepted.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.facetofaceRecyclerview = Utils.findRequiredViewAsType(source, R.id.facetoface_recyclerview, "field 'facetofaceRecyclerview'", RecyclerView.class);
        target.facetofaceProgress = Utils.findRequiredViewAsType(source, R.id.facetoface_progress, "field 'facetofaceProgress'", ProgressBar.class);
        target.facetofaceGridview = Utils.findRequiredViewAsType(source, R.id.facetoface_gridview, "field 'facetofaceGridview'", GridView.class);
        target.gridButton = Utils.findRequiredViewAsType(source, R.id.grid_button, "field 'gridButton'", Button.class);
        target.llOnedata = Utils.findRequiredViewAsType(source, R.id.ll_onedata, "field 'llOnedata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FaceToFaceActivity target = this.target;
        // Calling unbind twice ends here with an exception rather than silently doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the binding's own reference first drops its hold on the activity, and also
            // makes any later unbind take the throwing branch.
            this.target = null;
            // Nulling the fields releases the views. After this point, activity code that reads
            // any of these fields gets null.
            target.facetofaceBack = null;
            target.ivNonumber1 = null;
            target.ivNonumber2 = null;
            target.ivNonumber3 = null;
            target.ivNonumber4 = null;
            target.Number1 = null;
            target.Number2 = null;
            target.Number3 = null;
            target.Number4 = null;
            target.tvNumber1 = null;
            target.tvNumber2 = null;
            target.tvNumber3 = null;
            target.tvNumber4 = null;
            target.tvNumber5 = null;
            target.tvNumber6 = null;
            target.tvNumber7 = null;
            target.tvNumber8 = null;
            target.tvNumber9 = null;
            target.tvNumber0 = null;
            target.tvNumberDelete = null;
            target.activityFaceToFace = null;
            target.tvHeshengbian = null;
            target.llNumber = null;
            target.tvNumbersoeasy = null;
            target.tvZhexiepeng = null;
            target.rlKeyboard = null;
            target.rlMove = null;
            target.divider = null;
            target.facetofaceRecyclerview = null;
            target.facetofaceProgress = null;
            target.facetofaceGridview = null;
            target.gridButton = null;
            target.llOnedata = null;
        }
    }
}
