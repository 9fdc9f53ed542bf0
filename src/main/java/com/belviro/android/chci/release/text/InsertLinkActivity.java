/*
 * Screen that collects a link address and an optional description and returns them to the caller
 * as an activity result. start launches it for a result. initViews gives both inputs the same
 * emoji and length filters. A submit click validates the address, fills in defaults and finishes
 * with RESULT_OK, carrying the extras linkAddress and linkDesc. A back click finishes without
 * setting any result.
 */
package com.belviro.android.chci.release.text;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.EmojiFilters;

/**
 * Describe:添加链接
 */
public class InsertLinkActivity extends BaseActivity{

    @BindView(R.id.et_link_address)
    EditText mEtLinkAddress;
    @BindView(R.id.et_link_desc)
    EditText mEtLinkDesc;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Must be started from an Activity so that the result comes back to that activity's
     * onActivityResult under requestCode.
     */
    public static void start(Activity context,int requestCode){
        Intent starter = new Intent(context,InsertLinkActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_insert_link;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("添加链接");

        // Both fields share one filter array: input passes the emoji filter first and is then
        // capped at 2000 characters.
        InputFilter[] filters={EmojiFilters.getFilters(this),new InputFilter.LengthFilter(2000)};
        mEtLinkAddress.setFilters(filters);
        mEtLinkDesc.setFilters(filters);
    }

    @Override
    protected void initDatas() {

    }


    @OnClick({R.id.back,R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                String linkAddress = mEtLinkAddress.getText().toString().trim();
                String linkDesc = mEtLinkDesc.getText().toString().trim();
                if(linkAddress.isEmpty()){
                    ToastUtils.showShort("链接地址不能为空");
                    return;
                }

                if (!Patterns.WEB_URL.matcher(linkAddress).matches()) {
                    ToastUtils.showShort("链接不符合标准");
                    return;
                }

                if(linkDesc.isEmpty()){
                    linkDesc = "网页链接";
                }
                Intent data = new Intent();
                boolean hasScheme = linkAddress.regionMatches(true,0,"http://",0,7) || linkAddress.regionMatches(true,0,"https://",0,8);
                data.putExtra("linkAddress",hasScheme ? linkAddress : "http://"+linkAddress);
                data.putExtra("linkDesc",linkDesc);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

}
