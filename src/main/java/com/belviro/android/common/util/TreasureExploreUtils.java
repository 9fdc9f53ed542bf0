/*
 * Sends a "treasure explore" request for an item and, on success, shows a points animation over
 * the current activity. A single shared instance serves as its own HTTP callback. Only the
 * single-object callback with the explore request code does anything; the other callbacks are
 * empty. explore skips the call when no ticket key is present, and skips it for any item explored
 * less than 15 seconds before.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.os.Handler;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.TreasureExploreEntity;
import com.belviro.android.hmt.util.CurrentPageUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 宝箱的探险操作
 */

public class TreasureExploreUtils implements JsonInterface{

    @Override
    public void onReceiveMsg(Object t) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceiveMsg(final Object t_, int requestCode) {
        // Only responses tagged with the explore code are handled; other request codes are
        // ignored.
        if (requestCode == EXPLORE_CODE) {
            // The Handler binds to the looper of the thread running this callback, and the
            // runnable runs there about 500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TreasureExploreEntity t = (TreasureExploreEntity) t_;
                    // Points are shown only when the entity's state is 0; any other state shows
                    // nothing.
                    if (t.getState() == 0) {
                        try {
                            // The catch blocks below cover the checked reflection exceptions that
                            // this try body declares. They are only printed, so a failure just
                            // skips the animation.
                            Activity activity = CurrentPageUtils.getGlobleActivity();
                            if (activity != null) {
                               int  resuInt = t.getResInfo().getIntegral();
                                String text = "+" + resuInt + "积分   ";
                                // The text, for example "+20积分   ", is anchored to the view that
                                // has focus in the current activity.
                                new PointAnim(activity).setPointText(text).show(activity.getCurrentFocus());
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onReceiveMsg(List<?> list) {

    }

    @Override
    public void onReceiveMsg(List<?> list, int requestCode) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onError(Throwable ex, int state) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    private TreasureExploreUtils() {
    }

    private static class LazyHolder {
        private static final TreasureExploreUtils INSTANCE = new TreasureExploreUtils();
    }

    /**
     * Resolved from the holder when this class is initialised, so callers share one instance and
     * one throttle map.
     */
    public static TreasureExploreUtils INSTANCE = LazyHolder.INSTANCE;

    //itemUnique -> 上次探险的时间
    private Map<Integer, Long> map = new ConcurrentHashMap<>();

    private static final int EXPLORE_CODE = 1;
    /**
     * The throttle window of 15000 ms, that is 15 seconds.
     */
    private static final int EXPIXE = 15000;

    public static final String EXPLORE_URL = MyApplication.LOGIN_HOST + "/treasure/explore.do";

    public void explore(Integer itemUnique) {
        if (NewApplication.instance.getTicketKey() == null) {
            return;
        }
        // For example, an item explored at t=0 is ignored at t=10 s and sent again at t=16 s,
        // which also resets its timestamp.
        if (map.get(itemUnique) != null) {
            Long lastTime = map.get(itemUnique);
            if (System.currentTimeMillis() - lastTime < EXPIXE) {
                return;
            }
        }
        map.put(itemUnique, System.currentTimeMillis());
        RequestParams params = new RequestParams(EXPLORE_URL);
        params.addBodyParameter("itemUnique", itemUnique + "");
        params.setConnectTimeout(8 * 1000);
        // Connection timeout of 8 s and up to 5 retries. The response comes back through
        // onReceiveMsg with EXPLORE_CODE and is parsed as TreasureExploreEntity.
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, EXPLORE_CODE, TreasureExploreEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }
}
