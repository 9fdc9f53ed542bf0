/*
 * Lets the user pick ad delivery areas and returns them to the caller under "SelectedAreas". Three
 * lists work together: a horizontal path of the areas browsed so far, the areas at the current
 * layer, and the areas already chosen. Tapping an area name or a path entry asks the presenter for
 * a layer, and getNextAreaSuccess updates the path and the current list. The two icons on a
 * current row set its includeSub and mirror that object into the chosen list. Only ensure returns
 * the chosen list with RESULT_OK.
 */
package com.belviro.android.hmt.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.hmt.adapter.PublishAreaSelectedAdapter;
import com.belviro.android.hmt.adapter.PublishAreaSelectingAdapter;
import com.belviro.android.hmt.adapter.PublishCurrentAreaAdapter;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;
import com.belviro.android.hmt.entity.PublishSelectingAreaVo;
import com.belviro.android.hmt.presenter.SelectPublishAreaContract;
import com.belviro.android.hmt.presenter.SelectPublishAreaPresenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.utils.RxViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishAreaActivity extends BaseActivity<SelectPublishAreaContract.Presenter> implements SelectPublishAreaContract.View {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.scroll_current_selected_area)
    RecyclerView mRvCurrentArea;
    @BindView(R.id.rv_selecting_area)
    RecyclerView mRvSelectingArea;
    @BindView(R.id.rv_selected_area)
    RecyclerView mRvSelectedArea;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private PublishAreaSelectedAdapter mPublishAreaSelectedAdapter;
    private PublishAreaSelectingAdapter mPublishAreaSelectingAdapter;
    private PublishCurrentAreaAdapter mPublishCurrentAreaAdapter;
    List<PublishSelectedAreaVo> mSelectedAreaVos;
    private CustomAlertDialog mDialog;
    /**
     * The layer last reported by the presenter; getNextLayer skips a request for the layer already
     * shown.
     */
    private String currentlayer = "";


    public static void startForResult(Activity activity, int requestCode, Integer adsId, List<PublishSelectedAreaVo> selectedAreaVos) {
        Intent starter = new Intent(activity, PublishAreaActivity.class);
        starter.putExtra("adsId", adsId);
        // The cast lets the list travel as one extra; it throws if the list's class is not
        // Serializable.
        starter.putExtra("SelectedAreas", (Serializable) selectedAreaVos);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_area;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("设置投放区域");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("确认");
        mTvRight.setTextColor(getResources().getColor(R.color.c3098FE));
        // Areas chosen earlier, if the caller passed any; they seed the chosen list further down.
        mSelectedAreaVos = (List<PublishSelectedAreaVo>) getIntent().getSerializableExtra("SelectedAreas");

        mPublishCurrentAreaAdapter = new PublishCurrentAreaAdapter();
        mPublishAreaSelectingAdapter = new PublishAreaSelectingAdapter();
        mPublishAreaSelectedAdapter = new PublishAreaSelectedAdapter();
        //当前选择区域
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvCurrentArea, linearLayoutManager)
                .setAdapter(mPublishCurrentAreaAdapter)
                .build();
        mPublishCurrentAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500)) {
                    return;
                }
                PublishSelectedAreaVo addressChildHost = mPublishCurrentAreaAdapter.getData().get(position);
                // A path entry leads back up to that layer, so isNext is false and
                // setCurrentAreaList trims the path rather than extending it.
                getNextLayer(false, addressChildHost.getAreaLayer());
            }
        });

        //待选区域
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvSelectingArea, linearLayoutManager1)
                .setAdapter(mPublishAreaSelectingAdapter)
                .build();
        mPublishAreaSelectingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500)) {
                    return;
                }
                PublishSelectedAreaVo selectedAreaVo = mPublishAreaSelectingAdapter.getData().get(position);
                boolean unSelect = false;
                switch (view.getId()) {
                    case R.id.tv_selecting_area:
                        // Tapping the name opens that area's sub-layer.
                        getNextLayer(true, selectedAreaVo.getAreaLayer());
                        break;
                    case R.id.iv_contains_this_all_area:
                        // includeSub takes 1 (with sub-areas, per the note below), 0 or -1 for not
                        // chosen. Tapping this icon on a row at 0 sets 1, and tapping it again
                        // sets -1 and removes the row from the chosen list, while the other icon
                        // on a row at 1 switches it to 0 and keeps it chosen.
                        if (selectedAreaVo.getIncludeSub() != 1) {
                            //包含子集
                            selectedAreaVo.setIncludeSub(1);
                        } else {
                            selectedAreaVo.setIncludeSub(-1);
                            unSelect = true;
                        }
                        setItemClickedUI(position, unSelect, selectedAreaVo);
                        break;
                    case R.id.iv_only_this_area:
                        if (selectedAreaVo.getIncludeSub() != 0) {
                            selectedAreaVo.setIncludeSub(0);
                        } else {
                            selectedAreaVo.setIncludeSub(-1);
                            unSelect = true;
                        }
                        setItemClickedUI(position, unSelect, selectedAreaVo);
                        break;
                }
            }
        });

        //已选区域
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvSelectedArea, linearLayoutManager2)
                .setAdapter(mPublishAreaSelectedAdapter)
                .build();
        if (mSelectedAreaVos != null) {
            mPublishAreaSelectedAdapter.setNewData(mSelectedAreaVos);
        }
        // The presenter is built after the chosen list holds the passed areas and receives that
        // adapter; setPresenter stores it in mPresenter for getNextLayer.
        new SelectPublishAreaPresenter(this, mPublishAreaSelectedAdapter);
        mPublishAreaSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500)) {
                    return;
                }
                PublishSelectedAreaVo selectedAreaVo = mPublishAreaSelectedAdapter.getData().get(position);
                // Removing a chosen area also resets it in the current list, if it is showing
                // there, so its icons clear.
                mPublishAreaSelectedAdapter.remove(position);
                updateCurrentSelectingArea(selectedAreaVo);
            }
        });
    }

    //设置item点击之后的UI
    private void setItemClickedUI(int position, boolean unSelect, PublishSelectedAreaVo selectedAreaVo) {
        //更新已选区域
        int indexOf = mPublishAreaSelectedAdapter.getData().indexOf(selectedAreaVo);
        // Matching relies on PublishSelectedAreaVo's equals. A chosen area is dropped when
        // unselected, or replaced in place and scrolled to when its mode changes; an area not yet
        // chosen is appended and the list scrolls to the new last row.
        if (indexOf != -1) {
            if (unSelect) {
                mPublishAreaSelectedAdapter.remove(indexOf);
            } else {
                mPublishAreaSelectedAdapter.setData(indexOf, selectedAreaVo);
                mRvSelectedArea.smoothScrollToPosition(indexOf);
            }
        } else {
            mPublishAreaSelectedAdapter.addData(selectedAreaVo);
            mRvSelectedArea.smoothScrollToPosition(mPublishAreaSelectedAdapter.getData().size() - 1);
        }
        //更新待选
        mPublishAreaSelectingAdapter.setData(position, selectedAreaVo);
    }

    /**
     * 更新当前待选区域的数据
     */
    private void updateCurrentSelectingArea(PublishSelectedAreaVo selectedAreaVo) {
        // Nothing changes when the removed area is not in the current list, for example after
        // browsing to another layer.
        int indexOf = mPublishAreaSelectingAdapter.getData().indexOf(selectedAreaVo);
        if (indexOf == -1) {
            return;
        }
        selectedAreaVo.setIncludeSub(-1);
        mPublishAreaSelectingAdapter.setData(indexOf, selectedAreaVo);
    }

    @Override
    protected void initDatas() {
        //构造默认的待选区域数据
        ArrayList<PublishSelectedAreaVo> publishSelectedAreaVos = new ArrayList<>();
        // Needs the adapters that initViews creates. The current list starts with one root area;
        // if an equal area is already chosen, that instance is shown instead, so its includeSub
        // state appears on the row.
        PublishSelectedAreaVo selectedAreaVo = new PublishSelectedAreaVo("中国", "中国", "bbbbbbbb", 0, -1);
        int indexOf = mPublishAreaSelectedAdapter.getData().indexOf(selectedAreaVo);
        if (indexOf != -1) {
            selectedAreaVo = mPublishAreaSelectedAdapter.getData().get(indexOf);
        }
        publishSelectedAreaVos.add(selectedAreaVo);
        mPublishAreaSelectingAdapter.setNewData(publishSelectedAreaVos);
        //当前选择区域
        ArrayList<PublishSelectedAreaVo> currentAreaVos = new ArrayList<>();
        // The path starts with a single all-regions entry.
        PublishSelectedAreaVo currentAreaVo = new PublishSelectedAreaVo("所有地区", "所有地区", "", -1, -1);
        currentAreaVos.add(currentAreaVo);
        mPublishCurrentAreaAdapter.setNewData(currentAreaVos);

    }

    private void getNextLayer(boolean isNext, String areaLayer) {
        // No request for the layer already shown. A failed request leaves currentlayer unchanged,
        // so tapping the same entry again retries.
        if (TextUtils.equals(currentlayer, areaLayer)) {
            return;
        }
        mPresenter.getNextArea(isNext, areaLayer);
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showFinishDialog();
                break;
            case R.id.tv_right:
                ensure();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same dialog as the back icon; returning true stops the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showFinishDialog() {
        List<PublishSelectedAreaVo> data = mPublishAreaSelectedAdapter.getData();
        // With nothing chosen the screen just closes, and because setResult is never called the
        // caller receives RESULT_CANCELED.
        if (data.isEmpty()) {
            finish();
            return;
        }
        // Cancel discards the choices by finishing without a result; save dismisses the dialog and
        // returns them through ensure.
        mDialog = new CustomAlertDialog.Builder(this)
                .setContent(getString(R.string.save_seltected_area), 17, true, Gravity.CENTER)
                .setOneOptListener(getString(vn.soltarix.mediapicker.R.string.cancel), getResources().getColor(R.color.setting_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        mDialog.dismiss();
                    }
                })
                .setTwoOptListener(getString(vn.soltarix.mediapicker.R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        ensure();
                    }
                })
                .build();
        mDialog.show();
    }

    private void ensure() {
        List<PublishSelectedAreaVo> data = mPublishAreaSelectedAdapter.getData();
        Intent intent = new Intent();
        // The chosen adapter's list goes back under the same key AdsReviewResultActivity reads in
        // onActivityResult, together with RESULT_OK.
        intent.putExtra("SelectedAreas", (Serializable) data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPresenter(SelectPublishAreaContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void getNextAreaSuccess(boolean isNext, PublishSelectingAreaVo selectingAreaVo) {
        // currentlayer and the path change only when the response names a current area, and an
        // empty or missing sub-area list leaves the previous current list on screen.
        if (selectingAreaVo.getCurrentSelectedArea() != null) {
            currentlayer = selectingAreaVo.getCurrentSelectedArea().getAreaLayer();
            setCurrentAreaList(isNext, selectingAreaVo.getCurrentSelectedArea());
        }
        if (selectingAreaVo.getSelectingAreas() != null && selectingAreaVo.getSelectingAreas().size() > 0) {
            mPublishAreaSelectingAdapter.setNewData(selectingAreaVo.getSelectingAreas());
        }
    }

    /**
     * 设置当前选择中的地区
     */
    private void setCurrentAreaList(boolean isNext, PublishSelectedAreaVo currentSelectedArea) {
        // Going deeper keeps one path entry per level. An area on the same level as the last entry
        // replaces it, a deeper one is appended, and a shallower one changes nothing. For example,
        // entries on levels 1 and 2 receiving another level-2 area end as the level-1 entry and
        // the new area.
        if (isNext) {
            if (mPublishCurrentAreaAdapter.getData().isEmpty()) {
                mPublishCurrentAreaAdapter.addData(currentSelectedArea);
                return;
            }
            PublishSelectedAreaVo endestArea = mPublishCurrentAreaAdapter.getData().get(mPublishCurrentAreaAdapter.getData().size() - 1);
            if (endestArea.getLevel() == currentSelectedArea.getLevel()) {
                mPublishCurrentAreaAdapter.setData(mPublishCurrentAreaAdapter.getData().size() - 1, currentSelectedArea);
            } else if (currentSelectedArea.getLevel() > endestArea.getLevel()) {
                mPublishCurrentAreaAdapter.addData(currentSelectedArea);
            }
        } else {
            // Going back trims every entry after the tapped one: with four entries and a match at
            // index 1, indices 3 and then 2 are removed. Without a match, indexOf is -1 and the
            // loop empties the path.
            int indexOf = mPublishCurrentAreaAdapter.getData().indexOf(currentSelectedArea);
            for (int i = mPublishCurrentAreaAdapter.getData().size() - 1; i > indexOf; i--) {
                mPublishCurrentAreaAdapter.remove(i);
            }
        }
        // Rebinds every remaining path row after the change.
        mPublishCurrentAreaAdapter.notifyItemRangeChanged(0, mPublishCurrentAreaAdapter.getData().size());
    }

    @Override
    public void getNextAreaFail(String errorMsg) {
        // Only shows the message; the path, both lists and currentlayer stay as they were.
        ToastTools.show(errorMsg);
    }

}
