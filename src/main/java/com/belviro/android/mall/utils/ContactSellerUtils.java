/*
 * Lets a user reach a seller either by phone or by chat. An instance shows a centred popup with
 * call and chat options over a given parent view, dimming the activity window while it is open.
 * Its click handler dials the stored number or calls the static chat entry points. Those static
 * methods reject empty ids and chats with oneself. They then route logged-in users through
 * CallUtils.sendClient with a friendAction/jumpToFriend call, and everyone else to
 * MallChatActivity.
 */
package com.belviro.android.mall.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.activity.MallChatActivity;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

public class ContactSellerUtils implements View.OnClickListener {

    /**
     * Must be an Activity because its window's alpha is changed to dim the screen.
     */
    private Activity context;
    private View parentView;
    private PopupWindow selectPopupWindow;
    private View popupWindow_view;
    private String phoneNumber;
    private String userId;
    /**
     * Static, so it holds the last activity that started a logged-in chat; every
     * getToPrivateActivity overload overwrites it.
     */
    public static Activity fromActivity;

    public ContactSellerUtils(Activity context, View parentView, String phoneNumber, String userId) {
        this.context = context;
        this.parentView=parentView;
        this.phoneNumber = phoneNumber;
        this.userId = userId;
    }

    public void contactSeller(){

        // The view is inflated once and reused; listeners are attached only on that first
        // inflation.
        if (popupWindow_view==null){
            popupWindow_view = LayoutInflater.from(context).inflate(R.layout.pop_contact_seller, null);
            TextView call_seller = popupWindow_view.findViewById(R.id.call_seller);
            TextView contact_seller = popupWindow_view.findViewById(R.id.contact_seller);
            call_seller.setOnClickListener(this);
            contact_seller.setOnClickListener(this);
        }

        // The first call builds and shows the popup. Later calls reshow it only when it is not
        // already visible, so repeated taps don't stack the dimming.
        if(selectPopupWindow == null){
            selectPicturePop();
        }else if(!selectPopupWindow.isShowing()){
            selectPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            backgroundAlpha(0.6f);
        }
    }

    @SuppressLint("WrongConstant")
    private void selectPicturePop() {
        // Width is fixed at 260dp converted to pixels and height follows the content; the final
        // true makes the window focusable.
        selectPopupWindow = new PopupWindow(popupWindow_view, DiPUtils.dip2px(context, 260),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置弹出窗体的背景

        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The dismiss listener added below restores full opacity however the popup closes, pairing
        // with the 0.6 dimming applied here.
        selectPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        //设置弹出窗体可获取焦点
        selectPopupWindow.setFocusable(true);

        //点击外部消失需设置点击空间
        selectPopupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        //添加pop窗口关闭事件
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.6 while the popup is up, 1 after it is
        // dismissed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A null or empty number shows a toast and returns, leaving the popup open.
            case R.id.call_seller:
                //打电话
                if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(context,"电话号码为空",Toast.LENGTH_LONG).show();
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; placing the call is
                // left to the user.
                Intent phoneIntent =  new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + phoneNumber));
                //启动
                phoneIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneIntent);
                break;
            // Neither option dismisses the popup here.
            case R.id.contact_seller:
                //联系卖家
                    contactSller(context, userId);
                break;
        }
    }



    /**
     * The self-chat check compares against the current user only when logged in. For logged-in
     * users the id goes through Integer.valueOf, so a non-numeric id throws NumberFormatException;
     * guests pass it on as a string. Example: logged in as user 42, userId "42" shows the
     * self-chat toast, while "7" calls jumpToFriend with 7.
     */
    public static void contactSller(final Activity activity, String userId){
        if (userId == null || TextUtils.isEmpty(userId)) {
            Toast.makeText(activity, "获取卖家联系方式失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (NewApplication.instance.isLogin() && userId.equals(NewApplication.instance.getCurrentUser().getId() + "")) {
            Toast.makeText(activity, "不可以和自己聊天哟！", Toast.LENGTH_LONG).show();
            return;
        }

        if (NewApplication.instance.isLogin()) {
            getToPrivateActivity(activity, Integer.valueOf(userId));
        } else {
            jumpToHTML5PrivateUI(activity, userId);
        }
    }


    /**
     * Runs the same checks as the two-argument version; jsonData is forwarded only on the
     * logged-in path, and guests open MallChatActivity without it.
     */
    public static void contactSller(final Activity activity, String userId, String jsonData){
        if (userId == null || TextUtils.isEmpty(userId)) {
            Toast.makeText(activity, "获取卖家联系方式失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (NewApplication.instance.isLogin() && userId.equals(NewApplication.instance.getCurrentUser().getId() + "")) {
            Toast.makeText(activity, "不可以和自己聊天哟！", Toast.LENGTH_LONG).show();
            return;
        }

        if (NewApplication.instance.isLogin()) {
            getToPrivateActivity(activity, Integer.valueOf(userId), jsonData);
        } else {
            jumpToHTML5PrivateUI(activity, userId);
        }
    }



    public static void getToPrivateActivity(final Activity activity, final Integer userId) {
        fromActivity = activity;
        // The Class array lists the type of each value in the Object array, one entry per value.
        CallUtils.sendClient("friendAction", "jumpToFriend", new Class[]{Integer.class}, new Object[]{userId}, activity);
    }

    public static void getToPrivateActivity(final Activity activity, final Integer userId, String jsonData) {
        fromActivity = activity;
        CallUtils.sendClient("friendAction", "jumpToFriend", new Class[]{Integer.class, String.class},
                new Object[]{userId, jsonData}, activity);
    }

    public static void jumpToHTML5PrivateUI(final Activity activity, String userId) {
        Intent intent = new Intent(activity, MallChatActivity.class);
        intent.putExtra("userId", userId);
        // The ticket key is added only for a logged-in user with a non-null key; the contact
        // methods above call this only when logged out, so on those paths no key is added.
        if (NewApplication.instance.isLogin() && NewApplication.instance.getTicketKey() != null) {
            intent.putExtra("ticketKey", NewApplication.instance.getTicketKey());
        }
        activity.startActivity(intent);
    }
    /**
     * Identifies the counterpart by name rather than id. The name comparison with the current user
     * runs before the login check. Guests get MallChatActivity with the name in its userId extra.
     */
    public static void contactServer(final Activity activity, String sellerName){

        if(sellerName == null || TextUtils.isEmpty(sellerName)) {
            Toast.makeText(activity, "获取服务商联系方式失败", Toast.LENGTH_LONG).show();
        } else {
            if (sellerName.equals(NewApplication.instance.getCurrentUser().getName() + "")) {
                Toast.makeText(activity, "不用跟自己聊天", Toast.LENGTH_LONG).show();
                return;
            }
            if (NewApplication.instance.isLogin()) {
                getToPrivateActivity(activity, sellerName);
            } else {
                jumpToHTML5PrivateUI(activity, sellerName);
            }
        }
    }


    /**
     * Private String overload, distinguished from the public Integer one by parameter type; it
     * passes a String-typed argument to jumpToFriend.
     */
    private static void getToPrivateActivity(final Activity activity, String userName) {
        fromActivity = activity;
        CallUtils.sendClient("friendAction", "jumpToFriend", new Class[]{String.class}, new Object[]{userName}, activity);
    }
}
