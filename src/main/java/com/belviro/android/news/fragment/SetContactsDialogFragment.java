/*
 * Dialog for entering a contact name, phone number and address, optionally prefilled through the
 * three-argument newInstance. The address is picked in SelectLocationActivity, whose result also
 * yields the coordinate string. After each edit, this fragment's TextWatcher enables confirm when
 * name and phone are both non-blank and disables it otherwise. On confirm the phone is validated,
 * the four values go to the registered ContactLisner, and the dialog closes. The dialog is not
 * cancelable, so the close icon is the other way out.
 */
package com.belviro.android.news.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class SetContactsDialogFragment extends DialogFragment implements TextWatcher {
    private View mRootView;
    private ImageView ctDelete;
    private TextView ctTitle, ctAddress, ctConfrim;//设置联系人、选择位置、确定按钮
    private EditText ctName, ctPhone;//联系人、联系方式

    private String name;
    private String address;
    private String phone;
    /**
     * Set only by onActivityResult, as "latitude,longitude". It stays null if no location was
     * chosen and is then passed as null to the listener.
     */
    private String coordinate;

    private ContactLisner contactLisner;
    private LinearLayout ctLl;
    /**
     * Request code that links the location picker launch to its result in onActivityResult.
     */
    private static final int SELECT_ADDRESS = 100;

    public static SetContactsDialogFragment newInstance() {
        return new SetContactsDialogFragment();
    }

    /**
     * The values are stored in the arguments and read back in onCreate, which runs before
     * onCreateView fills the fields.
     */
    public static SetContactsDialogFragment newInstance(String name, String phone, String address) {
        final SetContactsDialogFragment fragment = new SetContactsDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("phone", phone);
        args.putString("address", address);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The root view is inflated once and reused if onCreateView runs again; the lookups and
        // listeners below run each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_contacts_layout, container, false);
        }
        ctTitle = (TextView) mRootView.findViewById(R.id.ctTitle);
        ctAddress = (TextView) mRootView.findViewById(R.id.ctAddress);
        ctConfrim = (TextView) mRootView.findViewById(R.id.ctConfrim);
        ctDelete = (ImageView) mRootView.findViewById(R.id.ctDelete);
        ctName = (EditText) mRootView.findViewById(R.id.ctName);
        ctPhone = (EditText) mRootView.findViewById(R.id.ctPhone);

        // Limits the phone field to 11 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        ctPhone.setFilters(filters);
        ctLl = (LinearLayout) mRootView.findViewById(R.id.ctLl);
        SpannableString spannableString = new SpannableString(getString(R.string.setting_up_ontacts));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2F92FF"));
        // Colors characters 0 and 1 of the title string; the end index 2 is exclusive.
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ctTitle.setText(spannableString);

        // Prefills only when a name argument was given; setCtConfrim then sets the confirm button
        // from the prefilled text. Without prefill the button keeps its layout state until the
        // first edit.
        if (name != null) {
            ctName.setText(name);
            ctPhone.setText(phone);
            ctAddress.setText(address);
            setCtConfrim();
        }
        RxViewUtils.aviodDoubleClick(ctDelete, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });

        RxViewUtils.aviodDoubleClick(ctLl, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                intent.putExtra("type", 200);
                // Launched from the fragment, so the result comes back to this fragment's
                // onActivityResult; the extra type 200 is passed to the picker.
                startActivityForResult(intent, SELECT_ADDRESS);
            }
        });

        RxViewUtils.aviodDoubleClick(ctConfrim, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String pname = ctName.getText().toString().trim();
                String pphone = ctPhone.getText().toString().trim();
                String paddress = ctAddress.getText().toString().trim();

                // Only the phone is validated here. An empty name is handled by the button's
                // enabled state, and the address is not checked.
                if (!RegexValidateUtil.checkMobileNumber(pphone)) {
                    ToastTools.show(getActivity(),"请输入有效的手机号码");
                    return;
                }

                // Without a listener the values are dropped, but the dialog is still dismissed.
                if (contactLisner != null) {
                    contactLisner.setContact(pname, pphone, paddress, coordinate);
                }
                dismiss();
            }
        });

        ctName.addTextChangedListener(this);
        ctPhone.addTextChangedListener(this);

        return mRootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not close the dialog; only the dismiss calls in the
        // close and confirm handlers do.
        setCancelable(false);
        Bundle bundle = getArguments();
        // With no arguments, as from the no-argument newInstance, name, phone and address stay
        // null and the fields start empty.
        if (bundle == null) {
            return;
        }
        name = bundle.getString("name");
        phone = bundle.getString("phone");
        address = bundle.getString("address");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_ADDRESS) {
                // Missing coordinates default to 0. Example: latitude 31.2 and longitude 121.5
                // give the coordinate "31.2,121.5", latitude first.
                double longitude = data.getDoubleExtra("longitude", 0);
                double lat = data.getDoubleExtra("latitude", 0);
                String addr = data.getStringExtra("address");
                coordinate = lat + "," + longitude;
                ctAddress.setText(addr);
            }
        }
    }

    private void setCtConfrim() {
        // The button is enabled only when both trimmed values are non-empty; a name made only of
        // spaces keeps it disabled.
        if (!TextUtils.isEmpty(ctName.getText().toString().trim()) && !TextUtils.isEmpty(ctPhone.getText().toString().trim())) {
            ctConfrim.setEnabled(true);
        } else {
            ctConfrim.setEnabled(false);
        }
    }

    public void setContactLisner(ContactLisner contactLisner) {
        this.contactLisner = contactLisner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after edits in either field, since both register this fragment as their watcher, so
        // the button tracks the current text.
        setCtConfrim();
    }

    public interface ContactLisner {
        void setContact(String name, String phone, String address, String coordinate);
    }
}
