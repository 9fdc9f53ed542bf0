// Small working replacement for the FloatWindow module com.yhao.floatwindow.FloatWindow: shows one
// view in an overlay window (WindowManager, TYPE_APPLICATION_OVERLAY) at the size and position set
// on the builder. Without the overlay permission (Settings.canDrawOverlays) show() reports
// PermissionListener.onFail and shows nothing. Dragging, move animation and the per-activity filter
// are kept as settings only.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    private static FloatWindowImpl current;

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get() {
        return current;
    }

    public static void destroy() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    public static class B {
        final Context context;
        View view;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        boolean desktopShow;
        boolean filterShow = true;
        Class<?>[] filterActivities = new Class<?>[0];
        int moveType;
        long moveDuration;
        TimeInterpolator moveInterpolator;
        ViewStateListener viewStateListener;
        PermissionListener permissionListener;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * The flag is stored but never read, so the window stays up when the app goes to the
         * background, whereas FloatWindow hides it there unless desktop show is set.
         */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public B setFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            this.filterActivities = activities;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.moveDuration = duration;
            this.moveInterpolator = interpolator;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            this.viewStateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            this.permissionListener = listener;
            return this;
        }

        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            // Building again dismisses the window built before, so at most one exists and get()
            // takes no tag, whereas FloatWindow keeps several windows keyed by tag.
            destroy();
            current = new FloatWindowImpl(this);
        }
    }

    static class FloatWindowImpl extends IFloatWindow {
        private final B b;
        private final WindowManager windowManager;
        private boolean added;
        private boolean showing;

        FloatWindowImpl(B b) {
            this.b = b;
            this.windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public void show() {
            // No permission is asked for here and onFail is called at once, whereas FloatWindow
            // opens the overlay settings screen itself and then reports the outcome.
            if (!canDrawOverlays()) {
                if (b.permissionListener != null) {
                    b.permissionListener.onFail();
                }
                return;
            }
            if (!added) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(b.width, b.height,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                lp.gravity = Gravity.START | Gravity.TOP;
                lp.x = b.x;
                lp.y = b.y;
                windowManager.addView(b.view, lp);
                added = true;
                if (b.permissionListener != null) {
                    b.permissionListener.onSuccess();
                }
                if (b.viewStateListener != null) {
                    b.viewStateListener.onPositionUpdate(b.x, b.y);
                }
            }
            b.view.setVisibility(View.VISIBLE);
            showing = true;
            if (b.viewStateListener != null) {
                b.viewStateListener.onShow();
            }
        }

        @Override
        public void hide() {
            if (!showing) {
                return;
            }
            b.view.setVisibility(View.INVISIBLE);
            showing = false;
            if (b.viewStateListener != null) {
                b.viewStateListener.onHide();
            }
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return b.view;
        }

        @Override
        void dismiss() {
            if (added) {
                windowManager.removeViewImmediate(b.view);
                added = false;
            }
            showing = false;
            if (b.viewStateListener != null) {
                b.viewStateListener.onDismiss();
            }
        }

        private boolean canDrawOverlays() {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(b.context);
        }
    }
}
