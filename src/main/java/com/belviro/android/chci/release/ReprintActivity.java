/*
 * Screen for reprinting an external article from a pasted link. The reprint type arrives as an
 * intent extra, and the complete button checks the link, shows a loading popup and hands the link
 * and type to ReprintExternalArticlesService. The outcome returns as ExternalArticles events on
 * the main thread. A failure shows its error text; a success reposts the parsed items and title as
 * a ReprintArticles event and closes the screen.
 */
package com.belviro.android.chci.release;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.event.ExternalArticles;
import com.belviro.android.chci.release.dto.QuickReleaseDto;
import com.belviro.android.chci.release.event.ReprintArticles;
import com.belviro.android.chci.service.ReprintExternalArticlesService;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.utils.ToastTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转载外部文章界面
 */
public class ReprintActivity extends BaseActivity{
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_link_desc)
    TextView mTvLinkDesc;
    @BindView(R.id.iv_link_delete)
    ImageView mIvLinkDelete;
    @BindView(R.id.et_link)
    EditText mEtLink;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    /**
     * Values callers pass as the reprint type; this screen only forwards the string to the
     * service.
     */
    public static final String TYPE_OF_CHCI = "CHCI";
    public static final String TYPE_OF_NEWS = "NEWS";

    public static final String REPRINT_TYPE_FLAG = "REPRINT_TYPE_FLAG";

    /**
     * Read from the intent in initDatas; null if the extra was absent.
     */
    private String reprintType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_reprint;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        reprintType= intent.getStringExtra(REPRINT_TYPE_FLAG);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_link_delete, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_link_delete:
                // Clears the link field only.
                mEtLink.setText("");
                break;
            case R.id.tv_complete:
                doParseExternalArticle();
                break;
        }
    }


    /**
     * Stores the type under REPRINT_TYPE_FLAG for initDatas to read.
     */
    public static void startActivity(String reprintType,Context context){
        Intent intent = new Intent(context, ReprintActivity.class);
        intent.putExtra(REPRINT_TYPE_FLAG,reprintType);
        context.startActivity(intent);
    }

    //执行解析外部链接的过程
    private void doParseExternalArticle(){
        String externalArticlesUrl = mEtLink.getText().toString();
        // Only an empty field is rejected; a link made of spaces still reaches the service.
        if(TextUtils.isEmpty(externalArticlesUrl)){
            ToastTools.show(this,"外部链接不能为空");
            return;
        }
        // The loading popup stays up until one of the two receive methods hides it.
        showLoadingPop("");
        //解析外部链接
        ReprintExternalArticlesService.startService(mEtLink.getText().toString(),reprintType,this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(ExternalArticles.FailtureEvent failtureEvent){
         hindLoadingPop();
        ToastTools.show(this,failtureEvent.getErrorInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(ExternalArticles.SuccessEvent successEvent){
        hindLoadingPop();
        List<QuickReleaseDto> quickReleaseDtoList = successEvent.getQuickReleaseDtoList();
        // Relays the parsed items and title to any subscriber of ReprintArticles, then closes.
        EventBus.getDefault().post(new ReprintArticles(quickReleaseDtoList,successEvent.getTitle()));
       finish();
    }
}
