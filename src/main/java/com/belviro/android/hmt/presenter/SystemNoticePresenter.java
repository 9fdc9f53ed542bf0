/*
 * Loads one page of system notices and hands them to a listener as notice objects paired with
 * HTML-rendered text. getSystemNotice posts the page request. Its callback parses the JSON reply
 * and flattens every notice kind found in each entry into one list. It renders each content string
 * with Html.fromHtml, using imageGetter for images, and passes the outcome to onReuslt. onReuslt
 * delivers the result on the UI thread of the activity held by a soft reference, so after
 * release(), or once that activity has been collected, the listener hears nothing.
 */
package com.belviro.android.hmt.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.network.UrlConstants;
import com.belviro.android.hmt.Interface.ListResponseListener;
import com.belviro.android.hmt.entity.SystemNoticeFourEntity;
import com.belviro.android.oa.entity.SystemNoticeHtml;
import com.belviro.hmt.domain.SystemAreaNotice;
import com.belviro.hmt.domain.SystemBusinessPerformanceNotice;
import com.belviro.hmt.domain.SystemExamineNotice;
import com.belviro.hmt.domain.SystemHongLiNotice;
import com.belviro.hmt.domain.SystemNotice;
import com.belviro.hmt.domain.SystemPrizeNotice;
import com.belviro.hmt.domain.SystemTaskNotice;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemNoticePresenter  {


    /**
     * This field belongs to each instance. Constructing or releasing one presenter does not
     * affect the activity held by any other.
     */
    private SoftReference<Activity> activity;

    /**
     * Holds the activity softly, so this presenter alone does not keep it alive; results need it
     * only to reach the UI thread.
     */
    public SystemNoticePresenter(Activity activity1) {
        activity = new SoftReference<>(activity1);
    }

    public void release() {
        // Clearing the reference makes onReuslt drop every later result, including results for
        // requests already sent.
        activity = null;
    }

    /**
     * Html.fromHtml calls this for each image in the notice content; it downloads the image from
     * the source URL on the calling thread before rendering continues.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter(){

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                InputStream is = url.openStream();
                // The stream is closed even if decoding throws.
                try {
                    drawable = Drawable.createFromStream(is, null);
                } finally {
                    is.close();
                }
                // createFromStream gives null for data it cannot decode. A decoded drawable is
                // sized to its own intrinsic width and height, because a drawable with empty
                // bounds draws nothing.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A malformed URL or a read error is printed, and the method returns null instead of
            // throwing.
            return drawable;
        }
    };

    private void onReuslt(final boolean success, final List<SystemNoticeHtml> list, final ListResponseListener<SystemNoticeHtml> listener) {

        // the reference is cleared by release()
        SoftReference<Activity> reference = activity;
        // Reads the field once into a local, so a release() between the null check and get()
        // cannot cause a null dereference.
        Activity activity1 = reference == null ? null : reference.get();
        if(null != activity1){
            activity1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null listener is allowed; the result is then dropped on the UI thread.
                    if (null != listener) {
                        if (success) {
                            listener.onSuccess(list);
                        } else {
                            listener.onFail();
                        }
                    }
                }
            });
        }

    }

    public void getSystemNotice(int currentPage, int pageSize,final ListResponseListener<SystemNoticeHtml> listener) {
        // Page values travel as strings, and SSOID is added only when the application holds a
        // ticket key.
        HashMap hashMap = new HashMap();
        hashMap.put("currentPage", currentPage+"");
        hashMap.put("pageSize", pageSize+"");

        if (NewApplication.instance.getTicketKey() != null ) {
            hashMap.put("SSOID",  NewApplication.instance.getTicketKey());
        }

        HttpManager.getInstance().post(UrlConstants.SYSTEM_NOTICE, hashMap, new BaseCallBack<String>(){
            @Override
            public void onFailure(int code, Exception e) {
                // A network failure passes a null list, while a failed parse or a non-zero state
                // passes an empty one.
                onReuslt(false,null, listener);
            }

            @Override
            public void onSuccess(String result) {
                // On a non-zero state or a JSON error this is passed on still empty, with success
                // left false.
                List<SystemNoticeHtml> list = new ArrayList<>();
                boolean success = false;
                try {
                    // Failure is reported when the state is non-zero or the JSON fails to
                    // parse.
                    JSONObject obj = new JSONObject(result);
                    int state = obj.getInt("state");
                    if (state == 0) {
                        // resInfo is read as a string and parsed a second time. Only its
                        // systemNotices array is kept, and it is handed to Gson as text.
                        String resInfo = obj.getString("resInfo");
                        JSONObject object1=new JSONObject(resInfo);
                        JSONArray systemNotices = object1.getJSONArray("systemNotices");
                        String noticesAllStr = systemNotices.toString();
                        Type type = new TypeToken<List<SystemNoticeFourEntity>>() {
                        }.getType();
                        List<SystemNoticeFourEntity> beanOnes = new Gson().fromJson(noticesAllStr, type);

                        // Each entity may carry several notice kinds, and each one that is present
                        // becomes its own list item, in the fixed order normal, all, area, HongLi,
                        // business performance, prize, examine, task. For example, an entity with
                        // only a normal and a prize notice adds two items, the normal one first.
                        for (int i = 0 ;i < beanOnes.size() ; i++){
                            SystemNoticeFourEntity systemNoticeEntity = beanOnes.get(i);
                            SystemNotice systemNoticesNormal = systemNoticeEntity.getNormalSystemNotice();
                            if(systemNoticesNormal != null ){
                                // Rendering calls imageGetter, so every image in the content is
                                // fetched before this notice is added to the list.
                                CharSequence adtHtml = Html.fromHtml(systemNoticesNormal.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemNoticesNormal,adtHtml);
                                list.add(systemNoticeHtml);

                            }
                            SystemNotice systemNoticesAll = systemNoticeEntity.getSystemnoticeAll();
                            if(systemNoticesAll != null ){
                                CharSequence adtHtml = Html.fromHtml(systemNoticesAll.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemNoticesAll,adtHtml);
                                list.add(systemNoticeHtml);

                            }

                            SystemAreaNotice systemNoticesArea = systemNoticeEntity.getSystemAreaNotice();
                            if(systemNoticesArea != null ){
                                CharSequence adtHtml = Html.fromHtml(systemNoticesArea.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemNoticesArea,adtHtml);
                                list.add(systemNoticeHtml);

                            }

                            SystemHongLiNotice systemNoticesHl = systemNoticeEntity.getSystemHongLiNotice();
                            if(systemNoticesHl != null ){
                                CharSequence adtHtml = Html.fromHtml(systemNoticesHl.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemNoticesHl,adtHtml);
                                list.add(systemNoticeHtml);

                            }

                            SystemBusinessPerformanceNotice systemNoticesBp = systemNoticeEntity.getSystemBusinessPerformanceNotice();
                            if(systemNoticesBp != null ){
                                CharSequence adtHtml = Html.fromHtml(systemNoticesBp.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemNoticesBp,adtHtml);
                                list.add(systemNoticeHtml);

                            }

                            SystemPrizeNotice systemPrizeNotice = systemNoticeEntity.getSystemPrizeNotice();
                            if(systemPrizeNotice != null ){
                                CharSequence adtHtml = Html.fromHtml(systemPrizeNotice.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemPrizeNotice,adtHtml);
                                list.add(systemNoticeHtml);

                            }

                            SystemExamineNotice systemExamineNotice = systemNoticeEntity.getSystemExamineNotice();
                            if(systemExamineNotice != null ){
                                CharSequence adtHtml = Html.fromHtml(systemExamineNotice.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemExamineNotice,adtHtml);
                                list.add(systemNoticeHtml);

                            }

                            SystemTaskNotice systemTaskNotice = systemNoticeEntity.getSystemTaskNotice();
                            if(systemTaskNotice != null ){
                                CharSequence adtHtml = Html.fromHtml(systemTaskNotice.getContend(), imageGetter, null);
                                SystemNoticeHtml systemNoticeHtml = new SystemNoticeHtml(systemTaskNotice,adtHtml);
                                list.add(systemNoticeHtml);

                            }
                        }
                        // Set only after the whole array has been converted; a state of 0 with an
                        // empty array still counts as success, with an empty list.
                        success = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs on every path that reaches onSuccess; success is false unless the
                // notices were parsed.
                onReuslt(success,list, listener);

            }

        },true);
    }
}
