/*
 * Shows a form for creating a custom group and sends a creatGroup call to CustomGroupAction when
 * the user submits a non-blank name and summary. The layout is inflated once and kept in a field,
 * so later initViews calls reuse the same view.
 */
package com.belviro.android.hmt.fragment;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.util.AdapteScreenUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.CustomGroup;

public class CreateGroupFragment extends BaseFragment {

    private EditText edGroupName;
    private EditText edSummary;
    private Button btSubmit;
    private View view;

    @Override
    public View initViews() {

        // Returns the already built view so its filter and click listener are not set up again and
        // entered text survives.
        if (view!=null){
           return view; }

        view = View.inflate(getActivity(), R.layout.fragment_group_create, null);
        edGroupName = (EditText) view.findViewById(R.id.ed_group_name);

        // 设置群组只能输入20字
        InputFilter[] filters = { new InputFilter.LengthFilter(20) };
        edGroupName.setFilters(filters);

        edSummary = (EditText) view.findViewById(R.id.ed_group_summary);
        btSubmit = (Button) view.findViewById(R.id.bt_submit);

        // 根据屏幕高度适配提交按钮
        AdapteScreenUtils.adapteScreen(getActivity(), btSubmit, 340, 40);

        btSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String groupName = edGroupName.getText().toString();
                String summary = edSummary.getText().toString();

                // Blank or whitespace-only input, such as "  ", is rejected; accepted values are
                // sent untrimmed.
                if ("".equals(groupName.trim()) || "".equals(summary.trim())) {
                    ToastTools.show(getActivity(), "请正确填写信息！");
                } else {
                    CustomGroup group = new CustomGroup();
                    group.setName(groupName);
                    group.setBrief(summary);
                    // Packs the group as the single argument of CustomGroupAction.creatGroup, with
                    // the session ticket key from NewApplication.
                    Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                            "CustomGroupAction", "creatGroup",
                            new Class[]{CustomGroup.class},
                            new Object[]{group}, NewApplication.instance.getTicketKey());
                    CallUtils.sendClient(call, false);
                }
            }
        });

        return view;
    }

}
