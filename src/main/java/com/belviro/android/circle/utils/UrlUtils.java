/*
 * Turns plain text into a SpannableStringBuilder in which each web address found by the app's
 * Patterns.WEB_URL gets a ClickableSpan. Tapping a span opens its address through
 * SystemNoticeUrlTools, and the span is drawn in a color resource with an optional underline. The
 * one-argument overload supplies the default color and no underline.
 */
package com.belviro.android.circle.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.Patterns;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.regex.Matcher;

public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String contentStr,int color, boolean showUnderline) {

        SpannableStringBuilder sp;
        // Null or empty input yields an empty builder; the spans respond to taps only when the
        // TextView showing them has a movement method such as LinkMovementMethod.
        if (!TextUtils.isEmpty(contentStr)) {
            sp = new SpannableStringBuilder(contentStr);
            try {
                Matcher urlMatcher = Patterns.WEB_URL.matcher(contentStr);
                while (urlMatcher.find()) {
                    final String url = urlMatcher.group();
                    if (TextUtils.isEmpty(url)) continue;
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the address out of
                    // the span; url is captured per match, so each span opens its own address.
                    sp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(final View widget) {
                            //忽略快速重复点击
                            if(RxViewUtils.isFastDoubleClick(500)){
                                return;
                            }
                            Context context = widget.getContext();
                            SystemNoticeUrlTools.openSystemUrl(context, url, true, true);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // color is a resource id, resolved through the application resources
                            // each time the span is drawn, not a packed color value.
                            ds.setColor(NewApplication.instance.getResources().getColor(color));
                            ds.setUnderlineText(showUnderline);
                            ds.clearShadowLayer();
                        }
                    }, urlMatcher.start(), urlMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }catch (Exception e){
                // Any exception while matching is printed, and the builder is returned with
                // whatever spans were already set.
                e.printStackTrace();
            }
        } else {
            sp = new SpannableStringBuilder();
        }
        return sp;

    }

    public static SpannableStringBuilder formatUrlString(String contentStr) {

        return formatUrlString(contentStr,R.color.ff1c4781,false);
    }

    private static void startBrowser(Context context, String url) {
        String absUrl = url;
        if (!url.startsWith("http") && !url.startsWith("https")) {
            absUrl = "http://" + absUrl;
        }
        try{
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(absUrl);
            intent.setData(content_url);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            ToastTools.show("网址错误");
        }

    }


}
