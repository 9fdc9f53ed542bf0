/*
 * Lets the signed-in user pick up to 10 shortcuts for the home screen from a grouped catalogue,
 * reorder them by dragging, and save the choice. initViews reads the user's stored UserHomeSetting
 * rows into dbList and copies them into editTopList, the list handed to both top adapters, and
 * wires the three grids. initDatas builds the catalogue in contentList and then makes an async
 * service-state request, whose callback fills the content grid and marks stored entries as added.
 * enableEdit switches between view and edit mode, while content clicks, drags and edit-grid taps
 * change editTopList. The complete button runs updataEditTop, which rewrites the database rows,
 * posts the list to the server and publishes a UserHomeEvent.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.OperationContentAdapter;
import com.belviro.android.news.adapter.OperationEditDraggableAdapter;
import com.belviro.android.news.adapter.OperationTopAdapter;
import com.belviro.android.news.entity.OperationGroup;
import com.belviro.android.news.entity.OperationVo;
import com.belviro.android.news.entity.ServiceStateVo;
import com.belviro.android.news.entity.UserHomeEvent;
import com.belviro.android.news.entity.UserHomeFirst;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.widget.OperationFirstDialog;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 首页编辑
 */
public class OperationActivity extends BaseActivity implements OnItemDragListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.back_operation)
    ImageView backOperation;
    @BindView(R.id.title_operation)
    TextView titleOperation;
    @BindView(R.id.top_edit_operation)
    TextView topEditOperation;
    @BindView(R.id.app_top_operation)
    LinearLayout appTopOperation;
    @BindView(R.id.cancel_operation)
    TextView cancelOperation;
    @BindView(R.id.complete_operation)
    TextView completeOperation;
    @BindView(R.id.iv_more_operation)
    ImageView ivMoreOperation;
    @BindView(R.id.top_recyclerview_operation)
    RecyclerView topRecyclerviewOperation;
    @BindView(R.id.edit_top_recyclerview_operation)
    RecyclerView editTopRecyclerviewOperation;
    @BindView(R.id.edit_top_operation)
    LinearLayout editTopOperation;
    @BindView(R.id.content_recyclerview_operation)
    RecyclerView contentRecyclerviewOperation;

    /**
     * Catalogue shown in the content grid: OperationGroup headers, each followed by its
     * UserHomeSetting entries, built in initDatas and handed to contentAdapter by setContenData.
     */
    private List<OperationVo> contentList;
    //如果是编辑状态，则选中后添加到修改显示的list中，否则是存储的list
    private List<UserHomeSetting> dbList, editTopList;
    private ItemTouchHelper mItemTouchHelper;
    private OperationTopAdapter operationTopAdapter;
    private OperationContentAdapter contentAdapter;
    private OperationEditDraggableAdapter editTopAdapter;
    //是否进入编辑状态
    private boolean isEditState;
    private OperationFirstDialog firstDialog;
    /**
     * Per-user flag row. initViews shows firstDialog when isOperationFirst() is false, and
     * updataEditTop sets defaultData on it and writes it back.
     */
    private UserHomeFirst userHomeFirst;
    private DbManager dbManager;

    /**
     * Handles taps on catalogue entries outside edit mode, using the three intent flags below.
     */
    private MycenterSetImageUtils mycenterSetImageUtils;

    /**
     * This flag and the two below come from intent extras and default to false. They are only
     * forwarded to setItemClick.
     */
    private boolean whetherOA;
    // 是否进入chci
    private boolean whetherChci;
    private boolean whetherOaNet;


    @Override
    public int getLayoutId() {
        return R.layout.activity_operation;
    }


    /**
     * Field initializer, so it reads the user id when the activity object is built, before
     * initViews. Every select and delete here is limited to rows whose userName equals that id,
     * and the same id is written into entries in initDatas and updataEditTop, so saved rows match
     * this filter again.
     */
    WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());

    @Override
    protected void initViews() {
        this.dbManager = Dbutils.getInstance().getDM();
        try {
            // findFirst gives the first flag row for this user. The guide dialog opens only when
            // that row says the page has not yet been seen.
            this.userHomeFirst = dbManager.selector(UserHomeFirst.class).where(whereBuilder).findFirst();
            firstDialog = new OperationFirstDialog(this, userHomeFirst);
            if (!userHomeFirst.isOperationFirst()) {
                firstDialog.show();
            }
            // findAll can return null when the user has no rows. An empty list is put in its place
            // so the addAll and loops over dbList have something to iterate.
            this.dbList = dbManager.selector(UserHomeSetting.class).where(whereBuilder).findAll();
            if (dbList == null) {
                dbList = new ArrayList<UserHomeSetting>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        whetherOA = getIntent().getBooleanExtra("whetherOA", false);
        whetherChci = getIntent().getBooleanExtra("whetherChci", false);
        whetherOaNet = getIntent().getBooleanExtra("whetherOaNet", false);

        mycenterSetImageUtils = new MycenterSetImageUtils(this,backOperation);
        contentList = new ArrayList<>();
        editTopList = new ArrayList<>();
        // The selection starts as a copy of the saved rows, and setMore sizes the "more" icon from
        // that count.
        editTopList.addAll(dbList);
        setMore();
        //普通适配器
        contentRecyclerviewOperation.setLayoutManager(new GridLayoutManager(this, 4));
        //拖拽布局适配器
        editTopRecyclerviewOperation.setLayoutManager(new GridLayoutManager(this, 4));
        //不可滑动的顶部
        topRecyclerviewOperation.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false) {
            // Returning false fixes the top preview row in place, so only the leading items fit
            // and the "more" icon stands for the rest.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Starts empty. Data arrives only when setContenData runs after the service-state
        // response.
        contentAdapter = new OperationContentAdapter(null);
        contentRecyclerviewOperation.setAdapter(contentAdapter);

        // This adapter and operationTopAdapter below both receive editTopList itself, not a copy.
        editTopAdapter = new OperationEditDraggableAdapter(editTopList);
        editTopRecyclerviewOperation.setAdapter(editTopAdapter);

        operationTopAdapter = new OperationTopAdapter(editTopList);
        topRecyclerviewOperation.setAdapter(operationTopAdapter);

        // Drag flags in all four directions let an item move across both rows and columns of the
        // four-column grid.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(editTopAdapter);
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP |
                ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(editTopRecyclerviewOperation);

        // The true flag starts a drag on a long press of the operatio_root view, while a plain tap
        // still reaches the click listener below.
        editTopAdapter.enableDragItem(mItemTouchHelper, R.id.operatio_root, true);
        editTopAdapter.setOnItemDragListener(this);

        contentAdapter.setOnItemClickListener(this);
        // A plain tap on an item in the edit grid unselects it. The item is read from the
        // adapter's current data, so the position matches the order after any drag.
        editTopRecyclerviewOperation.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserHomeSetting t = (UserHomeSetting) adapter.getData().get(position);
                deleteSelected(t);
            }
        });
        // The click is debounced by RxViewUtils, so a quick double tap on "complete" does not save
        // twice.
        RxViewUtils.aviodDoubleClick(completeOperation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                updataEditTop();
            }
        });
    }


    /**
     * 按拖拽后的顺序同步编辑列表
     */
    private void updatePriority() {
        // Writes each item back at its own index in adapter order, so editTopList follows the
        // shown order after a drag. It uses set rather than add, so both lists must be the same
        // length. Example: dragging C from position 2 to 0 leaves [C, A, B], and indices 0 to 2
        // are rewritten with C, A and B.
        List<UserHomeSetting> data = editTopAdapter.getData();
        if (data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            UserHomeSetting upload = data.get(i);
            editTopAdapter.getData().set(i, upload);
            editTopList.set(i, upload);
        }
    }

    /**
     * 从选中列表中移除数据
     */
    private void deleteSelected(UserHomeSetting setting) {
        // Flips isAdd, which clears it for a selected item, and removes the first equal element
        // from editTopList. It then puts this object into the matching catalogue slot so the
        // content grid shows it unselected. The instanceof check skips group headers.
        setting.setAdd(!setting.isAdd());
        editTopList.remove(setting);
        editTopAdapter.notifyDataSetChanged();

        List<OperationVo> data = contentAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            OperationVo t = data.get(i);
            if (t instanceof UserHomeSetting && setting.equals(t)) {
                contentAdapter.getData().set(i, setting);
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only CHILD items react, so taps on group headers do nothing. A selected item is removed, and
     * an unselected one is appended to the end of the selection.
     */
    private void addOrDeleteToSelected(OperationVo vo, int position) {
        if (vo.getItemType() == OperationContentAdapter.CHILD) {
            UserHomeSetting setting = (UserHomeSetting) vo;
            if (setting.isAdd()) {//如果已经选中了
                setting.setAdd(!setting.isAdd());
                editTopList.remove(setting);
                contentAdapter.notifyDataSetChanged();
                editTopAdapter.notifyDataSetChanged();
            } else {
                // The cap applies only when adding. With 10 selected, tapping an 11th shows the
                // toast and changes nothing, while removing is always allowed.
                if (editTopList.size() >= 10) {
                    ToastTools.show( "首页最多添加10个应用");
                } else {
                    setting.setAdd(!setting.isAdd());
                    editTopList.add(setting);
                    // Passes the same list back so the edit grid redraws with the new last item.
                    editTopAdapter.setNewData(editTopList);
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Builds the catalogue in display order, with each group header followed by its entries. Each
     * entry gets the current user id, the same value used by whereBuilder and updataEditTop.
     */
    @Override
    protected void initDatas() {

        OperationGroup cloud = new OperationGroup("云网站");
        contentList.add(cloud);
        UserHomeSetting yunZd = new UserHomeSetting("云终端", 0);
        yunZd.setUserName(NewApplication.instance.getHmtUser().getUserid());

        contentList.add(yunZd);


        UserHomeSetting mycenter_myInformation = new UserHomeSetting("基本资料", 11);
        mycenter_myInformation.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(mycenter_myInformation);


        UserHomeSetting mycenter_stylecollection = new UserHomeSetting("我的风格", 12);
        mycenter_stylecollection.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(mycenter_stylecollection);


        UserHomeSetting mycenter_editdressmap= new UserHomeSetting("发布文章", 13);
        mycenter_editdressmap.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(mycenter_editdressmap);

        //看家看店
        UserHomeSetting lookHouseShop= new UserHomeSetting("看家看店", 27);
        lookHouseShop.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(lookHouseShop);

        OperationGroup asset = new OperationGroup("财富管理");
        contentList.add(asset);
        UserHomeSetting withdraw = new UserHomeSetting("提现", 14);
        withdraw.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(withdraw);


        UserHomeSetting bankCard = new UserHomeSetting("银行卡", 4);
        bankCard.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(bankCard);


        OperationGroup mall = new OperationGroup("购物商城");
        contentList.add(mall);
        UserHomeSetting integralOrder = new UserHomeSetting("369商城", 16);
        integralOrder.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(integralOrder);

        // 买家后台
        UserHomeSetting buyerBackend = new UserHomeSetting("买家后台", 17);
        buyerBackend.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(buyerBackend);

        // 卖家后台
        UserHomeSetting sellerBackend = new UserHomeSetting("卖家后台", 18);
        sellerBackend.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(sellerBackend);



        OperationGroup office = new OperationGroup("办公管理");
        contentList.add(office);

        UserHomeSetting attendance = new UserHomeSetting("考勤", 5);
        attendance.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(attendance);

        UserHomeSetting approval = new UserHomeSetting("审批", 6);
        approval.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(approval);

        UserHomeSetting workReport = new UserHomeSetting("日志", 7);
        workReport.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(workReport);

        UserHomeSetting contacts = new UserHomeSetting("通讯录", 19);
        contacts.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(contacts);

        UserHomeSetting welfare = new UserHomeSetting("福利", 20);
        welfare.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(welfare);

        UserHomeSetting introduction = new UserHomeSetting("简介", 21);
        introduction.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(introduction);

        UserHomeSetting rules = new UserHomeSetting("制度", 22);
        rules.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(rules);

        UserHomeSetting task = new UserHomeSetting("任务", 26);
        task.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(task);


        OperationGroup promotion = new OperationGroup("推广");
        contentList.add(promotion);

        UserHomeSetting advert = new UserHomeSetting("广告", 2);
        advert.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(advert);


        UserHomeSetting invite = new UserHomeSetting("邀请", 1);
        invite.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(invite);


        UserHomeSetting card = new UserHomeSetting("名片", 8);
        card.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(card);


        UserHomeSetting example = new UserHomeSetting(getString(R.string.example), 23);
        example.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(example);

        // 商圈
        UserHomeSetting businessCircle = new UserHomeSetting("商圈", 25);
        businessCircle.setUserName(NewApplication.instance.getHmtUser().getUserid());
        contentList.add(businessCircle);

        // 根据服务状态决定是否显示信息采集
        getServiceState();


    }

    // 获取服务的状态
    private void getServiceState() {
        // Posts the login user name. Every path, including a failure, ends in setContenData, so
        // the grid is always filled. The optional entry goes to the very end of contentList, after
        // the last group's items.
        String url = MyApplication.MALL_NEW_HOST+"/authority/serviceState";
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", NewApplication.instance.getLoginUserName());
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.post(url, params, new BaseCallBack<ServiceStateVo>() {
            @Override
            public void onFailure(int code, Exception e) {
                setContenData();
            }

            @Override
            public void onSuccess(ServiceStateVo data) {
                // State 0 with resInfo 1 adds the info-collection entry, and state 0 with any
                // other resInfo adds nothing. A non-zero state fills the grid without it and shows
                // the server's stateInfo as a toast.
                if (data.getState() == 0) {

                    int resInfo = data.getResInfo();

                    if (resInfo == 1) {
                        // 显示：信息采集
                        UserHomeSetting infoCollection = new UserHomeSetting("信息采集", 24);
                        infoCollection.setUserName(NewApplication.instance.getHmtUser().getUserid());
                        contentList.add(infoCollection);
                        setContenData();
                    } else {
                        setContenData();
                    }
                } else {
                    setContenData();
                    ToastTools.show(OperationActivity.this, data.getStateInfo());
                }
            }
        });
    }


    /**
     * Reloads dbList from the database on each switch, so both entering and cancelling start from
     * the saved rows. Unsaved picks or reordering in editTopList are dropped when editTopList is
     * refilled below.
     */
    private void enableEdit(boolean edit) {
        try {
            dbList = dbManager.selector(UserHomeSetting.class).where(whereBuilder).findAll();
            if (dbList == null) {
                dbList = new ArrayList<UserHomeSetting>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        isEditState = edit;
        contentAdapter.setEditState(edit);
        contentAdapter.notifyDataSetChanged();
        // Entering edit mode marks saved entries in the catalogue and swaps the header: back is
        // hidden, and cancel and complete are shown.
        if (edit) {//如果编辑状态
            editTopList.clear();
            editTopList.addAll(dbList);
            editTopAdapter.notifyDataSetChanged();
            setContenData();
            appTopOperation.setVisibility(View.GONE);
            editTopOperation.setVisibility(View.VISIBLE);
            backOperation.setVisibility(View.GONE);
            cancelOperation.setVisibility(View.VISIBLE);
            completeOperation.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode clears every isAdd flag first, because setContenData only ever
            // sets flags to true. Without clearEdit, entries picked but not saved would still look
            // selected.
            clearEdit();
            editTopList.clear();
            editTopList.addAll(dbList);
            operationTopAdapter.notifyDataSetChanged();
            appTopOperation.setVisibility(View.VISIBLE);
            editTopOperation.setVisibility(View.GONE);
            backOperation.setVisibility(View.VISIBLE);
            cancelOperation.setVisibility(View.GONE);
            completeOperation.setVisibility(View.GONE);
        }
    }

    /**
     * 重置修改内容
     */
    private void clearEdit() {
        // Clears every entry's selection flag and then re-marks the entries found in dbList, so
        // the grid matches what is stored.
        UserHomeSetting setting;
        for (int i = 0; i < contentList.size(); i++) {
            OperationVo contentVo = contentList.get(i);
            if (contentVo instanceof UserHomeSetting) {
                setting = (UserHomeSetting) contentVo;
                setting.setAdd(false);
            }
        }
        setContenData();
    }


    /**
     * Edit enters edit mode, and cancel leaves it without saving. Back closes the screen, but that
     * button is hidden while editing.
     */
    @OnClick({R.id.back_operation, R.id.top_edit_operation, R.id.cancel_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_operation:
                finish();
                break;
            case R.id.top_edit_operation:
                enableEdit(true);
                break;
            case R.id.cancel_operation:
                enableEdit(false);
                break;
        }
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    /**
     * Only the end of a drag matters. The order is synced once here rather than on every move.
     */
    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        updatePriority();
    }

    /**
     * In edit mode a tap toggles selection. Otherwise only entries, not group headers, are opened
     * through setItemClick with the three intent flags.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OperationVo vo = contentAdapter.getData().get(position);
        if (isEditState) {
            addOrDeleteToSelected(vo, position);
        } else {
            if (vo instanceof UserHomeSetting) {
                mycenterSetImageUtils.setItemClick(adapter, position, whetherOA, whetherChci,whetherOaNet);
            }
        }
    }

    /**
     * Compares every catalogue entry against every stored row and sets isAdd on matches; it never
     * clears a flag. Example: 25 entries and 10 stored rows make 250 equals checks. The whole list
     * is then given to the adapter again.
     */
    private void setContenData() {
        for (int i = 0; i < contentList.size(); i++) {
            OperationVo vo = contentList.get(i);
            if (vo instanceof UserHomeSetting) {
                for (int j = 0; j < dbList.size(); j++) {
                    OperationVo dbvo = dbList.get(j);
                    if (vo.equals(dbvo)) {
                        UserHomeSetting contentVo = (UserHomeSetting) vo;
                        contentVo.setAdd(true);
                        contentList.set(i, contentVo);
                    }
                }
            }
        }
        contentAdapter.setNewData(contentList);
    }

    /**
     * Back first closes the guide dialog, then leaves edit mode without saving as cancel does, and
     * only otherwise leaves the screen.
     */
    @Override
    public void onBackPressedSupport() {
        if (firstDialog.isShowing()) {
            firstDialog.dismiss();
        } else if (isEditState) {
            enableEdit(false);
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * 保存首页数据
     */
    private void saveHomeSetting() {

        // Sends the whole selection as one JSON string in the settingJson field. Both callbacks
        // are empty, so the server's answer does not affect the screen.
        String url = MyApplication.LOGIN_HOST+"/saveHomeSetting.do";
        Map<String, String> params = new HashMap<>();
        String jsonStr = GsonToJsonWithAllPropertityTools.toJson(editTopList);
        params.put("settingJson", jsonStr);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.post(url, params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    /**
     * Order of steps: mark the flag row, delete all of this user's rows, then save each selected
     * item in list order, so the stored order follows the dragged order. Each item gets the user
     * id and isAdd true before saving. Unlike cancel, this leaves edit mode without reloading
     * dbList or calling clearEdit. The home screen receives editTopList through the posted
     * UserHomeEvent.
     */
    private void updataEditTop() {
        try {
            userHomeFirst.setDefaultData(true);
            dbManager.update(userHomeFirst);
            dbManager.delete(UserHomeSetting.class, whereBuilder);
            for (int i = 0; i < editTopList.size(); i++) {
                UserHomeSetting setting = editTopList.get(i);
                setting.setUserName(NewApplication.instance.getHmtUser().getUserid());
                setting.setAdd(true);
                dbManager.save(setting);
            }
            operationTopAdapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
        setMore();

        // 更改服务的数据
        saveHomeSetting();

        contentAdapter.setEditState(false);
        contentAdapter.notifyDataSetChanged();
        isEditState = false;
        appTopOperation.setVisibility(View.VISIBLE);
        editTopOperation.setVisibility(View.GONE);
        backOperation.setVisibility(View.VISIBLE);
        cancelOperation.setVisibility(View.GONE);
        completeOperation.setVisibility(View.GONE);
        //发送到首页
        EventBus.getDefault().post(new UserHomeEvent(editTopList));
    }

    /**
     * 设置是否显示更多
     */
    private void setMore() {
        // More than four selected items shows the icon: 5 shows it and 4 hides it. INVISIBLE keeps
        // the icon's space in the layout. This runs only from initViews and after saving.
        if (editTopList.size() > 4) {
            ivMoreOperation.setVisibility(View.VISIBLE);
        } else {
            ivMoreOperation.setVisibility(View.INVISIBLE);
        }
    }
}
