/*
 * Lets a user edit one type of circle marker: the existing markers passed in by start are shown as
 * chips, and the user can add new ones or delete them. Typed names are checked and queued in
 * newMarkerStrs, and deletions are recorded in mRemoveMarkersVos. On save, the queued names are
 * sent to MineCirclePresenter as one semicolon-joined string. onFinishThis then posts the markers
 * the server returned, together with the removed markers, as a sticky EventBus event before
 * finishing. Leaving with pending changes goes through a save dialog that can either discard them
 * or save them.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.TreeEnterKeyAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.vo.CircleMarkerVo;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 个人将所关注的商品类别/要锁定的消费者目标群添加到大商圈
 */
public class EditCircleElementActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.cl_exisits_markers)
    RelativeLayout mClExisitKeys;
    @BindView(R.id.rv_exisit_keys)
    RecyclerView mRvExisitKeys;
    @BindView(R.id.et_key)
    EditText mEtKey;
    @BindView(R.id.tv_save_keys)
    TextView mTvSaveKeys;
    //已有的标签
    private List<CircleMarkerVo> mExsitMarkersVos = new ArrayList<>();
    /**
     * Every marker the user deletes, both existing and newly added ones, is collected here and
     * handed to the caller in the finish event.
     */
    private List<CircleMarkerVo> mRemoveMarkersVos = new ArrayList<>();
    //已添加的所有产品
    private List<CircleMarkerVo> mNewMarkersVos = new ArrayList<>();
    /**
     * Names typed during this session that are not yet saved; only these are sent to the server,
     * and a non-empty list makes back() ask before leaving.
     */
    private List<String> newMarkerStrs = new ArrayList<>();
    private TreeEnterKeyAdapter mTreeEnterKeyAdapter;

    @BindString(R.string.busi_circle_create_save_edit)
    String saveEdit;
    @BindString(R.string.busi_circle_create_save_edit_not)
    String saveNot;
    @BindString(vn.soltarix.mediapicker.R.string.save)
    String save;
    private CustomDialog saveDialog;
    //弹框标题
    @BindString(R.string.busi_circle_create_delete_str)
    String deleteTitle;
    //删除
    @BindString(R.string.busi_circle_create_delete)
    String delete;
    //删除标签
    private CustomDialog deleteDialog;
    public static final String KEY_MARKER_EXIST = "MarkerExist";
    public static final String KEY_MARKER_TYPE = "MarkerType";
    /**
     * Marker type read from the intent; it picks the title and is passed to both the server call
     * and the finish event.
     */
    public int mMarkerType = -1;

    /**
     * Entry point: the list must be Serializable, since it is cast and stored as an extra; type is
     * compared against CircleMarkerVo.MARK_TYPE_OF_UP to choose the title.
     */
    public static void start(Context context, List<CircleMarkerVo> exisitMarkers, int type) {
        Intent intent = new Intent(context, EditCircleElementActivity.class);
        intent.putExtra(KEY_MARKER_EXIST, (Serializable) exisitMarkers);
        intent.putExtra(KEY_MARKER_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_circle_element;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // The cast is unchecked and the result is null when the extra is missing; setExistKeyUI
        // treats null like an empty list.
        mExsitMarkersVos  = (List<CircleMarkerVo>) getIntent().getSerializableExtra(KEY_MARKER_EXIST);
    }

    @Override
    protected void initViews() {
        // A missing extra gives -1, which is not MARK_TYPE_OF_UP, so the consumer title is used.
        mMarkerType = getIntent().getIntExtra(KEY_MARKER_TYPE, -1);
        mIvBack.setImageResource(R.mipmap.circle_back);
        mTvTitle.setText(mMarkerType == CircleMarkerVo.MARK_TYPE_OF_UP ? R.string.busi_circle_provider_edit : R.string.busi_circle_consumer_edit);
        mIvRight.setVisibility(View.GONE);
        newMarkerStrs = new ArrayList<>();
        // Replaces any filters on the field, so only emoji filtering applies to typed marker
        // names.
        InputFilter[] filters = {EmojiFilters.getFilter(this)};
        mEtKey.setFilters(filters);
        // initRv fills the chips from mExsitMarkersVos, so initIntent must already have run by the
        // time initViews is called.
        initRv();
        initSaveDialog();
    }

    /**
     * Built once and reused. The left button drops all pending changes and closes without posting
     * an event; the right button saves through saveNewMarker.
     */
    private void initSaveDialog() {
        saveDialog = new CustomDialog.Builder(this).setTitle(saveEdit).setLeftText(saveNot).setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                finish();
            }
        }).setRight(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RxViewUtils.isFastDoubleClick(v.getId(),500)) return;
                saveDialog.dismiss();
                saveNewMarker();
            }
        }).creat();
    }

    @Override
    protected void initDatas() {

    }

    /**
     * 初始化结构展示
     */
    private void initRv() {
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(6)
                .setScrollingEnabled(true)
                .build();
        mTreeEnterKeyAdapter = new TreeEnterKeyAdapter();
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvExisitKeys, manager)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .setAdapter(mTreeEnterKeyAdapter)
                .build();
        mTreeEnterKeyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The debounce key is the item position, not a view id, so quick taps on the same
                // chip are ignored.
                if(RxViewUtils.isFastDoubleClick(position,500)) return;
                int viewId = view.getId();
                if(viewId == R.id.iv_del){
                    showDeleteDialog(position, mTreeEnterKeyAdapter.getData().get(position));
                }
            }
        });
        setExistKeyUI();
    }

    private void setExistKeyUI() {
        // The chip container is hidden when there are no existing markers; the adapter is only
        // given data when the list has entries.
        boolean isEmpty = mExsitMarkersVos == null || mExsitMarkersVos.size() == 0;
        setMarkerListUI(isEmpty);
        if(!isEmpty){
            mTreeEnterKeyAdapter.setNewData(mExsitMarkersVos);
        }
    }

    /**
     * 删除弹框
     * @param position
     * @param markerVo
     */
    private void showDeleteDialog(final int position, final CircleMarkerVo markerVo) {
        // The title is deleteTitle formatted with the marker's name, so that string must contain
        // one format placeholder.
        deleteDialog = new CustomDialog.Builder(this).setTitle(String.format(deleteTitle, markerVo.getMarkName())).setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        }).setRight(delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RxViewUtils.isFastDoubleClick(v.getId(),500)) return;
                deleteDialog.dismiss();
                // A marker with id 0 is also removed from the pending names so it is not sent on
                // save; every deleted marker, id 0 or not, still goes into the removal list.
                if(markerVo.getId() == 0)newMarkerStrs.remove(markerVo.getMarkName());
                mRemoveMarkersVos.add(markerVo);
                // Removing by the captured position assumes the list has not changed since the
                // dialog opened.
                mTreeEnterKeyAdapter.remove(position);
                boolean isEmpty = mTreeEnterKeyAdapter.getData() == null || mTreeEnterKeyAdapter.getData().size() == 0;
                // Hides the chip container once the last chip is deleted.
                setMarkerListUI(isEmpty);
            }
        }).creat();
        if(deleteDialog != null && !deleteDialog.isShowing()){
            deleteDialog.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_key_enter, R.id.tv_save_keys})
    public void onViewClicked(View view) {
        // One 500 ms debounce keyed by view id covers back, add and save.
        if(RxViewUtils.isFastDoubleClick(view.getId(),500)) return;
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.rl_key_enter:
                //添加标签
                String marker = mEtKey.getText().toString().replace(" ", "");
                if(TextUtils.isEmpty(marker)){
                    ToastTools.show(NewApplication.instance.getString( R.string.busi_circle_create_key_not_null));
                    return;
                }
                // The input is cleared before the limit and duplicate checks, so a rejected name
                // is discarded rather than left for editing.
                mEtKey.setText("");
                // The cap of 20 counts existing and newly added chips together.
                if(mTreeEnterKeyAdapter.getData().size() >= 20){
                    ToastTools.show(NewApplication.instance.getString( R.string.busi_circle_create_key_reach_max));
                    return;
                }
                CircleMarkerVo circleMarkerVo = new CircleMarkerVo(marker);
                //判断是否已存在该标签
                int index = mTreeEnterKeyAdapter.getData().indexOf(circleMarkerVo);
                if(index != -1){
                    ToastTools.show(NewApplication.instance.getString( R.string.busi_circle_create_key_already_exsist));
                    return;
                }
                //将输入的字符放入到新增的list中
                newMarkerStrs.add(marker);
                mTreeEnterKeyAdapter.addData(circleMarkerVo);
                boolean isEmpty = mTreeEnterKeyAdapter.getData() == null || mTreeEnterKeyAdapter.getData().size() == 0;
                setMarkerListUI(isEmpty);
                break;
            case R.id.tv_save_keys:
                //保存标签
                if(!TextUtils.isEmpty(mEtKey.getText().toString().trim())){
                    ToastTools.show(NewApplication.instance.getString( R.string.busi_circle_create_key_save_input));
                    return;
                }
                saveNewMarker();
                break;
        }
    }
    //设置显示样式
    private void setMarkerListUI(boolean isEmpty) {
        RxViewUtils.visible(mClExisitKeys, !isEmpty);
    }

    /**
     * 保存新增的标签
     */
    private void saveNewMarker() {
        // With no new names, no request is made; the finish event still carries any deletions.
        if(newMarkerStrs.size() == 0){
            onFinishThis(null);
            return;
        }
        showLoadingPop("");
        // The server returns the saved markers; on failure the message object is cast to String
        // and shown, and the screen stays open.
        MineCirclePresenter.getCircleMarkers(mMarkerType, getArrayStr(newMarkerStrs), new ListResponseListener<CircleMarkerVo>() {
            @Override
            public void onSuccess(List<CircleMarkerVo> list) {
                hindLoadingPop();
                onFinishThis(list);
            }

            @Override
            public void onFail(Object o) {
                hindLoadingPop();
                ToastTools.show((String) o );
            }
        });
    }

    /**
     * 数组转sring
     *
     * @param arrays
     * @return
     */
    private  String getArrayStr(List arrays) {
        // Joins items with ";" and drops the trailing separator: ["a","b"] gives "a;b". An empty
        // or null list gives "".
        if (arrays == null || arrays.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arrays.size(); i++) {
            builder.append(arrays.get(i) + ";");
        }
        return builder.substring(0, builder.toString().length()-1);
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    private void back() {
        if(!TextUtils.isEmpty(mEtKey.getText().toString().trim())){
            ToastTools.show(NewApplication.instance.getString( R.string.busi_circle_create_key_save_input));
            return;
        }
        // The save dialog appears only if there are pending additions or deletions; otherwise the
        // screen closes at once with empty lists.
        if(newMarkerStrs.size() > 0 || mRemoveMarkersVos.size() > 0){
            if(saveDialog != null && !saveDialog.isShowing()){
                saveDialog.show();
            }
        } else {
            onFinishThis(null);
        }
    }

    /**
     * 退出绑定标签页面
     */
   private void onFinishThis(List<CircleMarkerVo> list){
        // A null or empty server result leaves mNewMarkersVos empty, so the event may carry only
        // removals.
        if(list != null && list.size() > 0){
            mNewMarkersVos.addAll(list);
        }
       // Posted as sticky so a subscriber that registers after this screen closes still receives
       // it.
       EventBus.getDefault().postSticky(new BCEvent.OnAddNewMarkerEvent(mMarkerType, mNewMarkersVos, mRemoveMarkersVos));
       finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still on screen so it does not outlive the activity's window.
        if(deleteDialog != null && deleteDialog.isShowing()){
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if(saveDialog != null && saveDialog.isShowing()){
            saveDialog.dismiss();
            saveDialog = null;
        }
    }
}
