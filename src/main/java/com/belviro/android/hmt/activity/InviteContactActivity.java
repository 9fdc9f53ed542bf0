/*
 * Lists the device's phone contacts as "name  number" rows and, when a row is tapped, opens an SMS
 * composer addressed to that row's number with a preset invitation text. onCreate builds the empty
 * list, then either loads contacts at once or asks for READ_CONTACTS, and the permission callback
 * loads them or just shows the still-empty list. loadContacts fills names and phones together, one
 * entry each per cursor row, so the list rows, names and phones stay in step by index, and the tap
 * handler relies on that.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.belviro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 邀请联系人：列出通讯录，点一项用短信发出邀请
 */
public class InviteContactActivity extends Activity {

    /**
     * Request code checked in onRequestPermissionsResult to recognise the answer to this screen's
     * own contacts request.
     */
    private static final int REQUEST_CONTACTS = 1;
    /**
     * Display texts for the list rows; phones holds the bare number at the same index.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> phones = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invite_contact);
        ((TextView) findViewById(R.id.top_tv)).setText("邀请联系人");
        findViewById(R.id.ly_back).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_invite_empty);
        ListView listView = findViewById(R.id.lv_invite_contact);
        // The adapter starts empty and showList refills it from names.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The row position indexes phones directly because the adapter rows are copied from names
        // in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> invite(phones.get(position)));
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // The answer arrives asynchronously in onRequestPermissionsResult, which then loads or
            // shows the list.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal, or a cancelled request with empty grantResults, goes to showList with names
        // still empty, so the empty hint appears.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            showList();
        }
    }

    private void loadContacts() {
        names.clear();
        phones.clear();
        // This queries the phone-number data table, so a contact with several numbers gives one
        // row per number, sorted by display name.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            // The query may return null, in which case the loop does not run and the list stays
            // empty.
            while (cursor != null && cursor.moveToNext()) {
                names.add(cursor.getString(0) + "  " + cursor.getString(1));
                phones.add(cursor.getString(1));
            }
        } catch (Exception e) {
            // Any failure is only logged, and rows read before it stay in the lists.
            e.printStackTrace();
        }
        showList();
    }

    private void showList() {
        adapter.clear();
        adapter.addAll(names);
        // The hint is shown only when there is nothing to list.
        tvEmpty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void invite(String phone) {
        // The smsto: scheme opens a messaging app addressed to the number, and the sms_body extra
        // pre-fills the message text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", getString(R.string.hmt_invite_sms));
        startActivity(intent);
    }
}
