/*
 * Shows a share-success popup with a return button and a stay button; each closes the popup and
 * then calls the matching ShareClickListener method.
 */
package com.belviro.android.hmt.tool;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.PopWindowTools;
import com.belviro.android.data.event.EBShareFinishStayEvent;

import org.greenrobot.eventbus.EventBus;

public class ShareSuccessPopUtils {
    public static void show(Activity activity, View onView, String stayText, final ShareClickListener shareClickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_sucess, null);
        final PopupWindow popupWindow = PopWindowTools.getReturnInvalidatePopWindow(activity,contentView,onView);
        TextView shareReturn = (TextView) contentView.findViewById(R.id.share_sucess_return);
        TextView shareStay = (TextView) contentView.findViewById(R.id.share_sucess_stay);
        shareStay.setText(stayText);
        // The listener is not null-checked, so a null one throws on click.
        shareReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareClickListener.returnListener();
            }
        });
        // Stay also broadcasts EBShareFinishStayEvent, posted before the caller's stayListener
        // runs.
        shareStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBus.getDefault().post(new EBShareFinishStayEvent());
                shareClickListener.stayListener();
            }
        });
    }

    /**
     * Receives the user's choice after the popup has already been dismissed.
     */
    public interface ShareClickListener {
        void returnListener();

        void stayListener();
    }
}
