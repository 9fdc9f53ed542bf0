package com.belviro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for a run under Robolectric: launches the LAUNCHER activity of the manifest,
 * runs the main looper, follows each activity the app starts, and reads what the resumed screen shows.
 */
public final class AppDriver {
    private Activity current;
    /** The window's frame, drawn after a tap (see frames). */
    private Bitmap frame;
    /** The app's screens as the system keeps them: the intent, request code and controller of each, top first. */
    private final java.util.ArrayDeque<Screen> screens = new java.util.ArrayDeque<>();

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** Starts the app from its launcher intent and follows it until it settles. */
    public Activity launch() {
        freshProcessStatics();
        screens.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        return start(launcher);
    }

    /**
     * A launch is a new process: the app's double-tap guard (RxViewUtils) keeps its last tap time in
     * statics that outlive a test in a shared JVM while Robolectric's clock starts again, so they are
     * cleared as a fresh process would have them; so is ButterKnife's click guard, which a test that ends on a
     * ButterKnife click before the looper runs again leaves shut. The chat socket of an earlier test in the JVM
     * (the SingleClient singleton) closes, as the old process's would: left open, the user's two connections
     * kicked each other out, and the logout dialog covered the next test's screen.
     */
    private static void freshProcessStatics() {
        try {
            for (String name : new String[] {"lastClickTime", "lastIdClickTime"}) {
                java.lang.reflect.Field field = com.belviro.android.oa.utils.RxViewUtils.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setLong(null, 0L);
            }
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            com.belviro.client.SingleClient.INSTANCE.emptyMinaClientServerWithSelfExit();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the entry of this item type (UserHomeSetting.getItemTypes, e.g. MycenterSetImageUtils) in a grid
     * of home-setting entries, once the grid lists it, as a finger does; the screen it opens is not awaited.
     */
    public void tapHomeItem(androidx.recyclerview.widget.RecyclerView grid, int itemType) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> items = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter();
        long end = System.currentTimeMillis() + 15000;
        int at;
        // tapped as soon as it is listed and shown, looked up again if a reply refreshes the list meanwhile
        while ((at = homeItemAt(items, itemType)) < 0 || !rowShown(grid, at + items.getHeaderLayoutCount()) || homeItemAt(items, itemType) != at) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no item " + itemType + " on " + current);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        tapRow(grid, at + items.getHeaderLayoutCount());
    }

    private static boolean rowShown(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position) != null;
    }

    private static int homeItemAt(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> items, int itemType) {
        for (int i = 0; i < items.getData().size(); i++) {
            Object item = items.getData().get(i);
            if (item instanceof com.belviro.android.news.entity.UserHomeSetting
                    && ((com.belviro.android.news.entity.UserHomeSetting) item).getItemTypes() == itemType) return i;
        }
        return -1;
    }

    /** Runs each service the app has started meanwhile (onCreate, onStartCommand), as the system would. */
    public void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type =
                        (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the app as on a later launch: the first-run guide already seen (SplashActivity's "my_pref" flag). */
    public Activity launchPastGuide() {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", 0).edit()
                .putString("guide_activity", "false").commit();
        return launch();
    }

    /** Starts the activity the intent names (as the system would) and follows what it starts in turn. */
    public Activity start(Intent intent) {
        current = build(intent, -1);
        return settle();
    }

    /** Runs the main looper for a while and follows every activity started meanwhile; returns the resumed one. */
    public Activity settle() {
        for (int hops = 0; hops < 20; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            // the instrumentation logs each start twice, with and without its request code, in the same order
            ShadowActivity.IntentForResult forResult = current == null ? null : shadowOf(current).getNextStartedActivityForResult();
            Activity started = build(next, forResult == null ? -1 : forResult.requestCode);
            if (started != null) current = started;
        }
        return current;
    }

    /**
     * Goes back from the current screen (finishing it if it hasn't) to the one below, as the system would:
     * that one is paused, gets the result if it asked for one (onActivityResult), and resumes.
     */
    public Activity back() {
        Screen top = screens.pop();
        Activity done = top.controller.get();
        if (!done.isFinishing()) done.finish();
        Screen below = screens.peek();
        below.controller.pause();
        if (top.requestCode >= 0) {
            shadowOf(below.controller.get()).receiveResult(top.intent, shadowOf(done).getResultCode(), parcelled(shadowOf(done).getResultIntent()));
        }
        below.controller.resume();
        top.controller.pause().stop();
        current = below.controller.get();
        return settle();
    }

    /** The intent as the system hands it on: written to a parcel and read back, so its extras are copies. */
    private static Intent parcelled(Intent result) {
        if (result == null) return null;
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Answers the album picker that screen has just asked for with a new picture, and presses "done" on the uCrop
     * screen that follows; returns the screen below once the crop's result has reached it.
     */
    public Activity pickPictureAndCrop(Activity screen, String name) throws IOException {
        return pickPictureAndCrop(screen, name, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
    }

    /** The same with the picture the user took. */
    public Activity pickPictureAndCrop(Activity screen, String name, Bitmap picture) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).peekNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        Activity crop = settle();
        if (!(crop instanceof com.yalantis.ucrop.UCropActivity)) throw new AssertionError("no crop screen but " + crop);
        com.yalantis.ucrop.view.UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitUntil(() -> cropView.getCropImageView().getDrawable() != null, 15000);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);   // the toolbar's "done"
        waitUntil(crop::isFinishing, 15000);
        if (shadowOf(crop).getResultCode() != Activity.RESULT_OK) {
            throw new AssertionError("crop failed: " + com.yalantis.ucrop.UCrop.getError(shadowOf(crop).getResultIntent()));
        }
        return back();
    }

    /**
     * Taps the view as a finger does: a touch down and up at its centre, delivered through its window, so nothing
     * happens on a view with no size on screen or under another; then runs the main looper (the click is posted).
     * A tap takes at least 150 ms on the wall clock too, so taps are as far apart as a finger's: Robolectric leaves
     * the app's System.currentTimeMillis on the wall clock, which its double-tap guards read.
     */
    public void tap(View view) {
        long touched = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent touch = android.view.MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        frames(view.getRootView());
        long sinceTouch = System.currentTimeMillis() - touched;
        if (sinceTouch < 150) {
            try {
                Thread.sleep(150 - sinceTouch);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Presses the view as a finger does, for a second: a touch down at its centre, held, then up. */
    public void longPress(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent touch = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        view.getRootView().dispatchTouchEvent(touch);
        touch.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(touch);
        touch.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        frames(view.getRootView());
    }

    /**
     * Draws the window for half a second of a phone's frames: a smooth scroll (a ViewPager's page change) or an
     * animation that advances only as the window draws runs on, as it would on the phone's screen; the next tap
     * comes no sooner than a finger's (the app's double-tap guard drops one within 500 ms).
     */
    private void frames(View root) {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        for (int i = 0; i < 32; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (root.isDirty()) root.draw(canvas);   // as a phone's, a frame is drawn once a view has changed
        }
    }

    /** Taps the list's row at this adapter position as a finger does: the list scrolls until the row is on screen. */
    public void tapRow(android.widget.AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) throw new AssertionError("no row " + position + " shown in " + list);
        scrollTo(row);
        tap(row);
    }

    /** The same for a RecyclerView's item at this adapter position. */
    public void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) throw new AssertionError("no row " + position + " shown in " + list);
        scrollTo(row.itemView);
        tap(row.itemView);
    }

    /** Scrolls the view's scrolling parent until the view is on screen, as a finger's swipe would. */
    public void scrollTo(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame lays it out
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public Activity current() {
        return current;
    }

    /**
     * Runs the main looper, in real time too, until the condition holds (network replies arrive on
     * background threads), then follows what was started. Fails after the timeout.
     */
    public Activity waitUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on " + current);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return settle();
    }

    /** Waits until an activity has been started (or the current one finished), then follows it. */
    public Activity waitForNextScreen(long timeoutMillis) {
        Activity before = current;
        return waitUntil(() -> before.isFinishing()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, timeoutMillis);
    }

    /** Types the name and password on LoginActivity, presses login, and follows to the next screen. */
    public Activity login(String name, String password) {
        Activity login = current;
        ((android.widget.EditText) login.findViewById(com.example.com.belviro.R.id.nameEt_news)).setText(name);
        ((android.widget.EditText) login.findViewById(com.example.com.belviro.R.id.passwordEt_news)).setText(password);
        tap(login.findViewById(com.example.com.belviro.R.id.login_news));
        Activity next = waitForNextScreen(20000);
        destroyFinished();
        return next;
    }

    /**
     * Destroys the screens below the top that have finished (the splash and login screens), as the system soon
     * does: their onDestroy unregisters their listeners, so a later login event (the chat socket's) reaches no
     * finished login screen, which would open the home screen again.
     */
    private void destroyFinished() {
        for (java.util.Iterator<Screen> it = screens.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            if (screen.controller.get() != current && screen.controller.get().isFinishing()) {
                screen.controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Builds the app's activity the intent names; an intent for another app (the system's) is only logged. */
    private Activity build(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("Intent for another app: " + intent);
                return null;
            }
            intent.setClassName(app, info.activityInfo.name);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Screen kept = kept(type, app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
            if (kept != null) {   // as on a device: the screens above it close, and it gets the intent (onNewIntent)
                while (screens.peek() != kept) {
                    Screen above = screens.pop();
                    if (!above.controller.get().isFinishing()) above.controller.get().finish();
                    above.controller.pause().stop().destroy();
                }
                kept.controller.pause().newIntent(parcelled(intent)).resume();
                return kept.controller.get();
            }
            // the system hands the started screen a copy of the intent, its extras parcelled as a result's are
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parcelled(intent));
            controller.setup();
            screens.push(new Screen(controller, intent, requestCode));
            return controller.get();
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running screen of this type that a singleTask start (any in the task) or a singleTop one (the top) goes to. */
    private Screen kept(Class<?> type, int launchMode) {
        boolean top = launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP;
        if (!top && launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return null;
        for (Screen screen : screens) {
            if (screen.controller.get().isFinishing()) continue;
            if (screen.controller.get().getClass() == type) return screen;
            if (top) return null;
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons and edit fields included) of the current screen. */
    public List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the current screen into a PNG file. */
    public File screenshot(File file) throws IOException {
        return draw(current.getWindow().getDecorView(), file);
    }

    /** Draws a window (a screen's, a dialog's or a pop's root view) into a PNG file. */
    public static File draw(View root, File file) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return save(bitmap, file);
    }

    /** A screen's state, saved as the system saves it when the screen goes to the background. */
    public static android.os.Bundle saveState(Activity screen) {
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, saved);
        return saved;
    }

    /** Whether saved state, parcelled as the system keeps it, holds the text (in either string encoding of a parcel). */
    public static boolean parcelHolds(android.os.Bundle saved, String text) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        byte[] kept = parcel.marshall();
        parcel.recycle();
        return new String(kept, java.nio.charset.StandardCharsets.ISO_8859_1).contains(text)
                || new String(kept, java.nio.charset.StandardCharsets.UTF_16LE).contains(text);
    }

    /** Writes a drawn picture into a PNG file. */
    public static File save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        }
        return file;
    }
}
