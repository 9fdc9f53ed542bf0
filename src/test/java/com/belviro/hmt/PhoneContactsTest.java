/*
 * Stands in a fixed contacts provider under the contacts authority, grants the read permission,
 * then walks testuser1 from the chat home menu to the contact-matching screen. It checks that
 * every expected text is on screen once the list's adapter is set, then opens the profile of the
 * one contact who is a user but not yet a friend. The provider and the permission are set up
 * before the login, so they are in place by the time the screen reads the phone book.
 */
package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.activity.ContactAddFriendActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "add friend" from the phone's contacts (shared/parts/hmt.md): chat home menu → 添加朋友 → 通讯录加朋友
 * (ContactAddFriendActivity) reads the phone's contacts, sends their numbers to HMT/matchingMailUser.do and lists
 * three sections: users to add (门店老板), contacts to invite (张三) and friends already added (测试二号); the add
 * button of a user to add opens his profile (AddFriendActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

    /** The phone's contacts (ContactsContract's provider), as the phone stores them. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Ignores the uri, projection, selection and sort order, so every query gets the same
         * three rows whatever it asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The numbers keep spaces, dashes and a +86 prefix; the test later expects "+86
            // 138-0000-0005" shown as 13800000005 and "139-1234-5678" as 13912345678.
            c.addRow(new Object[]{"测试二号", "138 0000 0002"});
            c.addRow(new Object[]{"门店老板", "+86 138-0000-0005"});
            c.addRow(new Object[]{"张三", "139-1234-5678"});
            return c;
        }

        /**
         * onCreate returns true so the provider counts as started; the write methods change
         * nothing and report nothing written.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsAreMatchedWithUsers() {
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.app.tap(home.findViewById(R.id.top_iv_right));
        // The chat home menu is a popup window, so its 添加朋友 entry is reached through the latest
        // popup rather than the activity.
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_add));
        d.app.tap(d.app.waitForNextScreen(10000).findViewById(R.id.rl_contact_add_firend));
        Activity contacts = d.app.waitForNextScreen(10000);
        assertEquals(ContactAddFriendActivity.class, contacts.getClass());

        ListView list = contacts.findViewById(R.id.listview);
        d.waitUntil(() -> list.getAdapter() != null, 15000);   // the server's answer arrived
        // Each of the three contacts lands in a different section, so every section header counts
        // exactly one.
        for (String shown : new String[]{"1个好友待添加", "门店老板", "13800000005", "1个好友可邀请", "张三", "13912345678",
                "1个好友已添加", "测试二号", "已添加"}) {
            assertNotNull(shown + " in " + d.app.visibleTexts(), d.findText(shown));
        }

        // Climbs from the name's text view to the list's direct child, so the add button is looked
        // up inside that row and not in another row.
        View row = d.findText("门店老板");
        while (row.getParent() != list) row = (View) row.getParent();
        d.app.tap(row.findViewById(R.id.iv_contact_right));
        Activity add = d.app.waitForNextScreen(10000);
        assertEquals(AddFriendActivity.class, add.getClass());
        d.waitUntil(() -> d.findText("门店老板") != null, 10000);   // his profile arrived
    }
}
