/*
 * Shows an editing screen for a circle's two marker trees: a provider list of up-type markers and
 * a consumer list of down-type markers, each a fixed list of 20 placeholder slots. initViews sets
 * the title and both RecyclerViews. initDatas then fills both adapters with empty slots and, for a
 * circle with an id, loads its saved markers into the first free slots. Tapping a provider or
 * consumer header opens EditCircleElementActivity with that side's filled markers; its results
 * come back as OnAddNewMarkerEvent, which clears removed slots and fills new ones. The completion
 * button puts unsaved markers and queued removals into the BCNewCircle and sends it through
 * MineCirclePresenter; on success it posts a sticky success event and calls finishAffinity.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.TreeProviderAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.CircleMarkerVo;
import com.belviro.android.bigbusinesscircle.widgets.FixedTreeLayoutManager;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.kotlin.sign_in.SignPresenter;
import com.belviro.kotlin.sign_in.vo.CreateCircleStickyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大商圈关系树编辑页面
 */

public class CreateBusiCircleTreeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.tv_right_round)
    TextView mTvRightRound;
    @BindView(R.id.rv_provider)
    RecyclerView mRvProvider;//提供商
    @BindView(R.id.rv_consumer)
    RecyclerView mRvConsumer;//消费者

    /**
     * Both sides use the same adapter class; which list a marker lands in is decided by its mark
     * type in getExisitsCircleMarkers and onAddNewMarkerEvent.
     */
    private TreeProviderAdapter mTreeProviderAdapter;
    private TreeProviderAdapter mTreeConsumerAdapter;
    /**
     * Collects saved markers (non-zero id) removed during any edit session; this class never
     * clears it, and it is sent as the removal list on completion.
     */
    List<CircleMarkerVo> mRemoveMarkers = new ArrayList<>();

    /**
     * Null when the screen is started without the extra, in which case createOrUpdateCircle builds
     * a new one; a null id selects create rather than edit for the title and for loading.
     */
    private BCNewCircle mCreateCircle;//新添加编辑对象
    /**
     * Holds the density captured on the first call of setCustomDensity; zero means nothing has
     * been captured yet.
     */
    private float mNonCompatDensity;
    private float mNonCompatScaledDensity;

    /**
     * Task key from a sticky CreateCircleStickyEvent; it stays null if no such event arrives, and
     * then no task is completed after saving.
     */
    private String mItemUnique;

    /**
     * 跳转使用
     *
     * @param context
     * @param createCircle
     */
    public static void start(Context context, BCNewCircle createCircle) {
        // The extra key must match the one read back in initViews.
        Intent starter = new Intent(context, CreateBusiCircleTreeActivity.class);
        starter.putExtra("BCNewCircle", createCircle);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_busi_circle_tree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        // May be null if the extra is absent; each later use of mCreateCircle checks for that.
        mCreateCircle = (BCNewCircle) getIntent().getSerializableExtra("BCNewCircle");

        mIvBack.setImageResource(R.mipmap.circle_back);
        // A circle with an id is being edited; no circle, or one without an id, means creation.
        mTvTitle.setText(mCreateCircle != null && mCreateCircle.getId() != null ? R.string.busi_circle_edit : R.string.busi_circle_create);

        // The plain submit view is hidden and the rounded view serves as the completion button,
        // which onViewClicked handles.
        mSubmit.setVisibility(View.GONE);
        mTvRightRound.setVisibility(View.VISIBLE);
        mTvRightRound.setText(R.string.complete_txt);
        mTvRightRound.setBackgroundResource(R.drawable.shape_round_solid_0ebcca);

        initProviderRv();
        initConsumerRv();
    }

    private void initProviderRv() {
        //init provider related data
        FixedTreeLayoutManager layoutManager = new FixedTreeLayoutManager(false);
        mTreeProviderAdapter = new TreeProviderAdapter();
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvProvider, layoutManager)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .setAdapter(mTreeProviderAdapter)
                .build();
    }

    private void initConsumerRv() {
        //init consumer related data
        FixedTreeLayoutManager layoutManager = new FixedTreeLayoutManager(true);
        mTreeConsumerAdapter = new TreeProviderAdapter();
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvConsumer, layoutManager)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .setAdapter(mTreeConsumerAdapter)
                .build();
    }

    @Override
    protected void initDatas() {
        // Order matters: the empty slots must exist before saved markers are loaded, because
        // notifyItem only places a marker into an existing empty slot.
        initMarkers();
        getExisitsCircleMarkers();
    }


    private void initMarkers() {
        //init providers
        List<CircleMarkerVo> upMarkers = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            CircleMarkerVo circleMarkerVo = new CircleMarkerVo("");
            circleMarkerVo.setMarkType(CircleMarkerVo.MARK_TYPE_OF_UP);
            upMarkers.add(circleMarkerVo);
        }
        mTreeProviderAdapter.setNewData(upMarkers);

        //init consumers
        List<CircleMarkerVo> downMarkers = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            CircleMarkerVo circleMarkerVo = new CircleMarkerVo("");
            circleMarkerVo.setMarkType(CircleMarkerVo.MARK_TYPE_OF_DOWN);
            downMarkers.add(circleMarkerVo);
        }
        mTreeConsumerAdapter.setNewData(downMarkers);
    }

    private void getExisitsCircleMarkers() {
        // A new circle has no saved markers, so nothing is requested.
        if (mCreateCircle == null || mCreateCircle.getId() == null) {
            return;
        }

        MineCirclePresenter.getCircleMarkersByCircleId(mCreateCircle.getId(), new ListResponseListener<CircleMarkerVo>() {
            @Override
            public void onSuccess(List<CircleMarkerVo> result) {
                if (result == null || result.size() == 0)
                    return;

                // Each marker goes to the tree matching its type, and markers of any other type
                // are skipped; with more than 20 of one type, the extras find no empty slot in
                // notifyItem and are dropped.
                for (int i = 0; i < result.size(); i++) {
                    CircleMarkerVo exisitMarkerVo = result.get(i);
                    if (exisitMarkerVo.getMarkType() == CircleMarkerVo.MARK_TYPE_OF_UP) {
                        notifyItem(exisitMarkerVo, mTreeProviderAdapter);
                    } else if (exisitMarkerVo.getMarkType() == CircleMarkerVo.MARK_TYPE_OF_DOWN) {
                        notifyItem(exisitMarkerVo, mTreeConsumerAdapter);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                Log.e("getCircleMarkers", (String) object);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_provider_member, R.id.tv_provider, R.id.iv_consumer_member, R.id.tv_consumer, R.id.tv_right_round})
    public void onViewClicked(View view) {
        // Clicks on the same view within 500 ms are ignored.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_provider_member:
            case R.id.tv_provider:
                // Without network the editor is not opened and only a toast is shown.
                if (!CheckNetwork.isNetworkAvailable(CreateBusiCircleTreeActivity.this)) {
                    ToastTools.show(NewApplication.instance.getString(R.string.net_error));
                    break;
                }
                //编辑provider
                EditCircleElementActivity.start(CreateBusiCircleTreeActivity.this, getExsitMarkerByType(CircleMarkerVo.MARK_TYPE_OF_UP), CircleMarkerVo.MARK_TYPE_OF_UP);
                break;
            case R.id.iv_consumer_member:
            case R.id.tv_consumer:
                if (!CheckNetwork.isNetworkAvailable(CreateBusiCircleTreeActivity.this)) {
                    ToastTools.show(NewApplication.instance.getString(R.string.net_error));
                    break;
                }
                //编辑consumer
                EditCircleElementActivity.start(CreateBusiCircleTreeActivity.this, getExsitMarkerByType(CircleMarkerVo.MARK_TYPE_OF_DOWN), CircleMarkerVo.MARK_TYPE_OF_DOWN);
                break;
            case R.id.tv_right_round:
                //完成新建或编辑
                createOrUpdateCircle();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new list of one side's non-empty slots in slot order; an unknown type yields an
     * empty list. The editor receives this list, not the adapter's own list.
     */
    private List<CircleMarkerVo> getExsitMarkerByType(int markerType) {
        List<CircleMarkerVo> exsitMarkers = new ArrayList<>();

        if (CircleMarkerVo.MARK_TYPE_OF_UP == markerType) {
            List<CircleMarkerVo> data = mTreeProviderAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                CircleMarkerVo circleMarkerVo = data.get(i);
                if (!circleMarkerVo.isEmpty()) {
                    exsitMarkers.add(circleMarkerVo);
                }
            }
        } else if (CircleMarkerVo.MARK_TYPE_OF_DOWN == markerType) {
            List<CircleMarkerVo> data = mTreeConsumerAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                CircleMarkerVo circleMarkerVo = data.get(i);
                if (!circleMarkerVo.isEmpty()) {
                    exsitMarkers.add(circleMarkerVo);
                }
            }
        }

        return exsitMarkers;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void task(CreateCircleStickyEvent signInStickyEvent) {
        // Removing the sticky event after reading it keeps it from being delivered again to later
        // subscribers.
        mItemUnique = signInStickyEvent.getItemUnique();
        EventBus.getDefault().removeStickyEvent(signInStickyEvent);
    }

    private void createOrUpdateCircle() {
        // When no circle was passed in, an empty one is created here, so the submitted circle has
        // no id.
        if (mCreateCircle == null) {
            mCreateCircle = new BCNewCircle();
        }
        // Only markers not yet saved are sent as additions; loaded markers keep their non-zero id
        // and are left out. Example: slots holding a loaded marker with id 7, a new marker with id
        // 0 and 18 empty slots give an add list with only the new marker.
        List<CircleMarkerVo> upMarkersAdd = new ArrayList<>();
        List<CircleMarkerVo> adapterUpMarkers = mTreeProviderAdapter.getData();
        addNewMarkers(upMarkersAdd, adapterUpMarkers);
        mCreateCircle.setUpReachMarks(upMarkersAdd);

        List<CircleMarkerVo> downMarkersAdd = new ArrayList<>();
        List<CircleMarkerVo> adapterDownMarkers = mTreeConsumerAdapter.getData();
        addNewMarkers(downMarkersAdd, adapterDownMarkers);
        mCreateCircle.setDownReachMarks(downMarkersAdd);

        // The removal list covers every edit session since this activity started.
        mCreateCircle.setMarkRemoveIds(mRemoveMarkers);
        MineCirclePresenter.createOrUpdateCircle(mCreateCircle, new BeanResponseListener<BCNewCircle>() {
            // The flag in the posted success event is true when mCreateCircle has no id at the
            // time this callback runs.
            @Override
            public void onSuccess(BCNewCircle bcCreateCircleResultVo) {

                // The task is completed only when a sticky task event supplied a key.
                if (null != mItemUnique){
                    SignPresenter.INSTANCE.completeTask(mItemUnique, null);
                }

                //通知大商圈创建或编辑成功
                EventBus.getDefault().postSticky(new BCEvent.OnCreateCircleSuccess(mCreateCircle.getId() == null, bcCreateCircleResultVo));
                //关闭新建大商圈页面
                finishAffinity();
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });
    }

    private void addNewMarkers(List<CircleMarkerVo> markersAdd, List<CircleMarkerVo> adapterMarkers) {
        for (int i = 0; i < adapterMarkers.size(); i++) {
            CircleMarkerVo circleMarkerVo = adapterMarkers.get(i);
            // A slot is added only when it is non-empty and its id is 0.
            if (!circleMarkerVo.isEmpty() && circleMarkerVo.getId() == 0) {
                markersAdd.add(circleMarkerVo);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNewMarkerEvent(BCEvent.OnAddNewMarkerEvent onAddNewMarkerEvent) {
        // Any type other than up goes to the consumer tree.
        setTreeUI(onAddNewMarkerEvent, onAddNewMarkerEvent.getMarkType() == CircleMarkerVo.MARK_TYPE_OF_UP ? mTreeProviderAdapter : mTreeConsumerAdapter);
    }

    /**
     * 刷新界面数据
     *
     * @param onAddNewMarkerEvent
     * @param treeAdapter
     */
    private void setTreeUI(BCEvent.OnAddNewMarkerEvent onAddNewMarkerEvent, TreeProviderAdapter treeAdapter) {
        //编辑过程中删除大商圈的数据
        List<CircleMarkerVo> removeMarkersVos = onAddNewMarkerEvent.getRemoveMarkersVos();
        // Removals run before additions, so slots reset here are already cleared when notifyItem
        // searches for the first empty slot.
        for (int i = 0; i < removeMarkersVos.size(); i++) {
            CircleMarkerVo deleteMarkerVo = removeMarkersVos.get(i);
            // Only saved markers (non-zero id) are queued for removal on the server, but every
            // removed marker is still cleared from its slot below.
            if (deleteMarkerVo.getId() != 0) {
                mRemoveMarkers.add(deleteMarkerVo);
            }

            // The lookup uses List.indexOf, so it depends on CircleMarkerVo's equals; a marker not
            // found in this tree is only queued, not cleared.
            int indexOf = treeAdapter.getData().indexOf(deleteMarkerVo);
            if (indexOf != -1) {
                CircleMarkerVo existMarkerVo = treeAdapter.getData().get(indexOf);
                // The slot object is reset in place instead of being removed, so the list keeps
                // its 20 entries.
                existMarkerVo.reset();
                treeAdapter.notifyItemChanged(indexOf, existMarkerVo);
            }
        }

        //编辑过程中添加的新的大商圈数据集合
        List<CircleMarkerVo> newMarkers = onAddNewMarkerEvent.getNewMarkers();
        for (int i = 0; i < newMarkers.size(); i++) {
            CircleMarkerVo newMarkerVo = newMarkers.get(i);
            notifyItem(newMarkerVo, treeAdapter);
        }
    }

    private void notifyItem(CircleMarkerVo circleMarkerVo, TreeProviderAdapter treeAdapter) {
        // Fills the first empty slot; a negative index means every slot is taken, and the marker
        // is then not shown.
        int firstEmptyMarker = treeAdapter.getFirstEmptyMarker();
        if (firstEmptyMarker >= 0) {
            treeAdapter.getData().set(firstEmptyMarker, circleMarkerVo);
            treeAdapter.notifyItemChanged(firstEmptyMarker, circleMarkerVo);
        }
    }

    //修改页面display
    private void setCustomDensity(Activity activity, final Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Captures the unmodified densities only once and registers a callback that refreshes the
        // scaled density when the font scale changes.
        if (mNonCompatDensity == 0) {
            mNonCompatDensity = displayMetrics.density;
            mNonCompatScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        mNonCompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // Derives density from the screen width: a 1080-pixel-wide screen gives 1080 / 375 = 2.88,
        // and densityDpi becomes (int)(160 * 2.88) = 460.
        final float targetDensity = displayMetrics.widthPixels / 375.0F;
        // Keeps the font scale ratio: with an original density of 3.0 and scaled density of 3.3
        // the ratio is 1.1, so the scaled density becomes 1.1 * 2.88 = 3.168.
        final float targetScaleDensity = mNonCompatScaledDensity / mNonCompatDensity * targetDensity;
        final int targetDensityDpi = (int) (160 * targetDensity);

        // Both the application metrics and the activity metrics are overwritten, so resources from
        // either context see the same values.
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaleDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplay = activity.getResources().getDisplayMetrics();
        activityDisplay.density = targetDensity;
        activityDisplay.scaledDensity = targetScaleDensity;
        activityDisplay.densityDpi = targetDensityDpi;
    }
}
