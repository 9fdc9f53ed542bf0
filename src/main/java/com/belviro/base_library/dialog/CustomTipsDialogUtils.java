/*
 * Wraps CustomTipsDialog.Builder in static factories. Two two-button forms send the left and right
 * clicks to a DialogQuestionCallBack, and one single-button form sends its submit click to a
 * DialogConfirmCallBack. Each returns the dialog from creat() without showing it.
 */
package com.belviro.base_library.dialog;

import android.content.Context;

public class CustomTipsDialogUtils {

    /**
     * resStr must hold at least three entries, read as title, left text and right text. For
     * example, {"Delete?", "No", "Yes"} gives the title Delete? with buttons No and Yes, while a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static CustomTipsDialog createDialog(Context context, String[] resStr, DialogQuestionCallBack dialogQuestionCallBack){
        DialogQuestionBean dialogQuestionBean = new DialogQuestionBean.Builder()
                .leftButtonText(resStr[1])
                .rightButtonText(resStr[2])
                .title(resStr[0])
                .build();
        CustomTipsDialog customDialog = new CustomTipsDialog.Builder(context)
                .setTitle(dialogQuestionBean.getTitle(),false,false)
                .setMessage(dialogQuestionBean.getContent())
                .setLeftText(dialogQuestionBean.getLeftButtonText())
                .setLeftClick(view -> dialogQuestionCallBack.leftClick())
                .setRightText(dialogQuestionBean.getRightButtonText())
                .setRightClick(view -> dialogQuestionCallBack.rightClick())
                .creat();
        return customDialog;
    }

    public static CustomTipsDialog createDialog(Context context, DialogQuestionBean dialogQuestionBean, DialogQuestionCallBack dialogQuestionCallBack){
        CustomTipsDialog customDialog = new CustomTipsDialog.Builder(context)
                .setTitle(dialogQuestionBean.getTitle(),false,false)
                .setMessage(dialogQuestionBean.getContent())
                .setLeftText(dialogQuestionBean.getLeftButtonText())
                .setLeftClick(view -> dialogQuestionCallBack.leftClick())
                .setRightText(dialogQuestionBean.getRightButtonText())
                .setRightClick(view -> dialogQuestionCallBack.rightClick())
                .creat();
        return customDialog;
    }

    public static CustomTipsDialog createDialog(Context context, DialogConfirmBean dialogConfirmBean, DialogConfirmCallBack dialogQuestionCallBack){
        CustomTipsDialog customDialog = new CustomTipsDialog.Builder(context)
                .setTitle(dialogConfirmBean.getTitle())
                .setMessage(dialogConfirmBean.getContent())
                .setSubmitText(dialogConfirmBean.getConfirmButtonText())
                .setSubmitClick(view -> dialogQuestionCallBack.confirm())
                .creat();
        return customDialog;
    }


    public interface DialogQuestionCallBack {
        void leftClick();
        void rightClick();
    }

    public interface DialogConfirmCallBack {
        void confirm();
    }
}
