package com.belviro.hmt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.belviro.hmt.vo.FriendVo;
import com.example.com.belviro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the hmt tests: log in from the start, run the services the app started (as the
 * system would: the chat socket's PushService, the list loaders), open the chat home from the
 * home screen's 云说 tab.
 */
final class HmtDriver {
    final AppDriver app = new AppDriver();

    /** Starts the app past the guide, logs the user in and returns the home screen. */
    Activity login(String name) {
        app.launchPastGuide();
        Activity main = app.login(name, "abc12345");
        if (!(main instanceof MainActivity)) throw new AssertionError("after login: " + main);
        // The login started PushService: the chat socket logs in with the ticket (loginAction.loginByTickKey).
        waitUntil(() -> ServerState.get("/__test/chat/online").contains("\"" + name + "\""), 20000);
        try {
            Thread.sleep(1000); // LoginProcessor.loginSuccess reaches the main looper
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return app.settle();
    }

    /** Taps the 云说 tab of the home screen and returns the chat home. */
    HomeActivity openChatHome() {
        app.tap(((MainActivity) app.current()).tablayout.getTabAt(1).view);
        Activity home = app.waitForNextScreen(10000);
        runServices();
        return (HomeActivity) home;
    }

    /** Opens the contacts tab of the chat home and waits until the friend (by shown name) is listed in an open group. */
    void openContacts(HomeActivity home, String friendShownName) {
        app.tap(home.findViewById(R.id.tab_contact));
        ExpandableListView list = home.findViewById(R.id.expandableListView);
        waitUntil(() -> {
            ExpandableListAdapter a = list.getExpandableListAdapter();
            if (a == null) return false;
            for (int g = 0; g < a.getGroupCount(); g++) {
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    FriendVo f = (FriendVo) a.getChild(g, c);
                    if (friendShownName.equals(f.getFriend().getMarkname())) {
                        if (!list.isGroupExpanded(g)) {   // the user opens the group
                            app.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
                        }
                        list.setSelectedChild(g, c, true);                   // and scrolls to the friend
                        return true;
                    }
                }
            }
            return false;
        }, 15000);
        app.settle();
    }

    /** Opens the 集群 tab's page 我的群 and waits until the group (by name) is listed. */
    void openMyGroups(HomeActivity home, String groupName) {
        app.tap(home.findViewById(R.id.tab_internal));
        app.settle();
        app.tap(((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.Schooling_tab)).getTabAt(1).view);
        waitUntil(() -> findText(groupName) != null, 15000);
    }

    /** The visible view showing exactly this text on the current screen, or null. */
    View findText(String text) {
        return findText(app.current().getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        return findText(v, text, false);
    }

    private static View findText(View v, String text, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row (the nearest clickable ancestor) that shows the text on screen (not on a pager's page aside). */
    void tapRow(String text) {
        View v = findText(app.current().getWindow().getDecorView(), text, true);
        if (v == null) v = findText(text);
        if (v == null) throw new AssertionError("no view shows " + text + " on " + app.current() + ": " + app.visibleTexts());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AbsListView) {   // a list row: the list handles the tap
                android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
                app.tapRow(list, list.getPositionForView(v));
                return;
            }
            v = (View) v.getParent();
        }
        app.scrollTo(v);
        app.tap(v);
    }

    /** Runs every service the app has started meanwhile (onCreate, onStartCommand), as the system would. */
    void runServices() {
        app.runStartedServices();
    }

    /** Waits (running the main looper and started services) until the condition holds. */
    void waitUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        app.waitUntil(() -> {
            runServices();
            return condition.getAsBoolean();
        }, timeoutMillis);
    }
}
