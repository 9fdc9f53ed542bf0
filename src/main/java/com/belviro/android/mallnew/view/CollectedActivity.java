/*
 * Lists collected entries page by page from CollectedPresenter, 30 per page, with load-more left
 * on. The entry code passed to start() decides whether the title bar's right text "附近商圈" is shown.
 * It appears only for ENTERENCE_CIRCLE and opens MallMainActivity. Page 1 replaces the adapter
 * data, later pages append, and an empty result leaves the list as it was.
 */
package com.belviro.android.mallnew.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.adapter.CollectedAdapter;
import com.belviro.android.mallnew.presenter.CollectedPresenter;
import com.belviro.android.mallnew.vo.CollectedVo;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

/**
 * Description:已采集页面
 */
public class CollectedActivity extends BaseActivity {

    /**
     * Intent extra key written by start() and read back in initViews.
     */
    public static final String ENTERENCE_KEY = "enterence";
    public static final int ENTERENCE_MALL = 1;//1 商城
    public static final int ENTERENCE_CIRCLE = 2; //2朋友圈

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.collected_recyclerView)
    RecyclerView collectedRecyclerView;

    private CollectedAdapter collectedAdapter;
    /**
     * Stays -1 when the extra is missing, and any value other than ENTERENCE_CIRCLE,
     * ENTERENCE_MALL included, hides tv_right.
     */
    private int enterence = -1;

    /**
     * Filled by the view binding before initViews uses it to colour tv_right.
     */
    @BindColor(R.color.re_red)
    int redColor;

    public static void start(Context context, int enterence) {
        Intent intent = new Intent(context, CollectedActivity.class);
        intent.putExtra(ENTERENCE_KEY, enterence);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collected;
    }

    @Override
    protected void initViews() {
        enterence = getIntent().getIntExtra(ENTERENCE_KEY, -1);
        ivBack.setImageResource(R.mipmap.back_red_black);
        tvTitle.setText("已采集");
        topLine.setVisibility(View.GONE);
        tvRight.setText("附近商圈");
        tvRight.setTextColor(redColor);
        tvRight.setVisibility(ENTERENCE_CIRCLE == enterence ? View.VISIBLE : View.GONE);
        collectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; getListDatas fills it after the first response.
        collectedAdapter = new CollectedAdapter(null);
        collectedRecyclerView.setAdapter(collectedAdapter);
    }

    @Override
    protected void initDatas() {
        // Pull-to-refresh is turned off and load-more left on, so further pages can be requested
        // by scrolling.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(true);
        pageSize = 30;
        getListDatas(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                MallMainActivity.start(this, true);
                break;
        }
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        CollectedPresenter.getCollectetList(pageNo, pageSize, new ListResponseListener<CollectedVo>() {
            @Override
            public void onSuccess(List<CollectedVo> result) {
                // An empty result changes nothing on screen, even on page 1, because this screen
                // has no no-data view.
                if (!result.isEmpty()) {
                    if (pageNo == 1) {
                        collectedAdapter.setNewData(result);
                    } else {
                        collectedAdapter.addData(result);
                    }
                }
                // The result is reported to BaseActivity even when it is empty.
                refreshResult(true, result);
            }

            @Override
            public void onFail(Object object) {
                refreshResult(false, null);
                // The failure payload is cast to String, so the presenter must pass a String
                // message here.
                ToastTools.show(CollectedActivity.this, (String) object);
            }
        });
    }

    @Override
    public boolean useSmartLoadMore() {
        //使用加载更多
        return true;
    }

    @Override
    public boolean enableSmartRefresh() {
        return true;
    }
}
