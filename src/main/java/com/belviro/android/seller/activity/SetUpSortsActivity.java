/*
 * Lets a seller manage store categories (groups) and link product categories to them as children,
 * shown in an ExpandableListView. Every server call goes through getDataFromNet with a status
 * code, and DealData switches on that same code to handle the reply. The UI handlers first set
 * shared fields such as currentGroup, currentGroupDelete, currentChild, currentGroupPosition,
 * isAdd, isGroup and sortName, and getDataFromNet and DealData then read them. So each handler
 * must set them before its request goes out. Children are picked in a bottom popup that walks the
 * product category tree one level per tab, with the layer strings kept in childUrl. When the
 * activity is started with "from" set to "publish", tapping a child returns it as the activity
 * result.
 */
package com.belviro.android.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.adapter.SortAdapter;
import com.belviro.android.seller.adapter.SortChildAdapter;
import com.belviro.android.seller.entity.AddChildSortEntity;
import com.belviro.android.seller.entity.AddSortEntity;
import com.belviro.android.seller.entity.DeleteChildEntity;
import com.belviro.android.seller.entity.DeleteGroupEntity;
import com.belviro.android.seller.entity.RenameGroupEntity;
import com.belviro.android.seller.entity.SortChildEntity;
import com.belviro.android.seller.entity.SortChildResInfo;
import com.belviro.android.seller.entity.SortEntity;
import com.belviro.android.seller.entity.SortRelations;
import com.belviro.android.seller.entity.SortResInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

public class SetUpSortsActivity extends BaseActivity implements View.OnClickListener, SortAdapter.AddChildSort, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Status codes double as request selectors in getDataFromNet and as the switch keys in
     * DealData, so each value must stay unique.
     */
    private static final int STATUS_ADD_SORT = 1;
    private static final int STAUS_GET_CHILD_SORT_Next = 2;
    private static final int STAUS_GET_CHILD_SORT_FIRST_NEXT = 3;
    private static final int STAUS_GET_CHILD_SORT_CURRENT = 4;
    private static final int STAUS_GET_CHILD_SORT_FIRST_CURRENT = 5;
    private static final int STATUS_CHILD_SORT = 6;
    private static final int STATTUS_DELETE_CHILD = 7;
    private static final int STATUS_RENAME_GROUP = 8;
    private static final int STATTUS_DELETE_GROUP = 9;
    /**
     * Zero matches the literal 0 that initData passes, so initData's list reply lands in this
     * case.
     */
    private static final int STATUS_GET_SORT = 0;

    /**
     * Each endpoint is MALL_HOST plus a fixed path, built once when the activity is constructed.
     */
    private String sortUrl = MyApplication.MALL_HOST + "/storeCategory/getStoreCategoryList";
    private String addSortUrl = MyApplication.MALL_HOST + "/storeCategory/addStoreCategory";
    private String getChildFirstSortUrl = MyApplication.MALL_HOST + "/productCategory/listFirstCategory";
    private String getChildtUrl = MyApplication.MALL_HOST + "/productCategory/listCategory";
    private String addChildtUrl = MyApplication.MALL_HOST + "/storeCategoryRelation/addStoreCategoryRelt";
    private String deleteChildtUrl = MyApplication.MALL_HOST + "/storeCategoryRelation/delStoreCategoryRelt";
    private String editeGrouptUrl = MyApplication.MALL_HOST + "/storeCategory/editStoreCate";
    private String deleteGrouptUrl = MyApplication.MALL_HOST + "/storeCategory/delStoreCate";
    private RelativeLayout back_malls;
    private ImageView addressPic;
    private TextView address_text;
    private TextView adress_finish;
    private TextView adress_name;
    private RelativeLayout add_sort;
    private ExpandableListView sort_listview;
    private View popDeleteView;
    private TextView pop_name;
    private EditText edit_name;
    private Button cancel_add;
    private Button confirm_add;
    private PopupWindow addPopwindow;
    private PopupWindow editPopwindow;
    /**
     * group and child are parallel lists: child.get(i) holds the relations of group.get(i). Every
     * insert or remove must touch both at the same index, or the adapter pairs children with the
     * wrong group.
     */
    private List<SortResInfo> group;
    private List<List<SortRelations>> child;
    private SortAdapter adapter;
    /**
     * This is the adapter actually attached to sort_listview. It is created on the first
     * successful load or add, and refreshed in place after that.
     */
    private SortAdapter addSortAdapter;
    private View addCildPopupWindowView;
    private TabLayout tab_showselect;
    private ListView sortChildListView;
    private LinearLayout close_child_sort;
    private Button confirm_child_sort;
    private SortChildAdapter sortChildAdapter;
    /**
     * Holds the items of the level shown in the child popup; onItemClick indexes it directly by
     * the tapped list position.
     */
    private List<SortChildResInfo> sortResInfos;
    /**
     * Set to false when a level request comes back empty, which marks the last tapped item as a
     * leaf. Each level reply sets it back to true before it is handled.
     */
    private boolean hasNext;
    /**
     * Picks the request that confirm_add sends: true for a new group, false for renaming
     * currentGroupDelete.
     */
    private boolean isAdd;
    /**
     * The relation chosen for deletion; it is removed by object equality from
     * child.get(currentGroupPosition) once the server confirms.
     */
    private SortRelations currentChild;
    /**
     * The group last long-pressed; both rename and group delete act on it.
     */
    private SortResInfo currentGroupDelete;
    /**
     * Tells confirm_delete whether the shared confirmation popup is deleting a group or a child.
     */
    private boolean isGroup;
    /**
     * Indices of the tabs after the one the user tapped, stored highest first. onItemClick can
     * then remove them one by one without earlier indices shifting.
     */
    private ArrayList<Integer> positionList;
    /**
     * One entry per tab: entry 0 is the first-level URL, and later entries are category layers. A
     * placeholder tab repeats the entry before it.
     */
    private List<String> childUrl;
    private SortResInfo currentGroup;
    /**
     * Index into child used when a child add or delete reply arrives; set by addChildSort or
     * deleteChildSort.
     */
    private int currentGroupPosition;
    private PopupWindow addCildPopupWindow;
    private String sortName;
    /**
     * The item last tapped in the child popup; its layer is sent by confirm_child_sort and checked
     * there for duplicates.
     */
    private SortChildResInfo confirmSortChildResInfo;
    /**
     * Measured size of the rename/delete menu, used to centre it over a long-pressed row.
     */
    private int popupWidth;
    private int popupHeight;
    private PopupWindow copyOrDeletePopupWindow;
    private View popupWindow_view;
    private TextView share;
    private TextView load;
    private TextView revoke;
    private TextView chat_forward_menu;
    private View line_1;
    private View line_2;
    private View line_3;
    private View line_forward;
    private View line_cut;
    private TextView reName;
    private TextView delete;
    private TextView pop_title;
    private TextView delete_message;
    private Button cancle_delete;
    private Button confirm_delete;
    private PopupWindow deleteSortWindow;
    private HorizontalScrollView scroll_view;
    private LinearLayout title_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initListners because the listeners attach to buttons inside
        // the inflated popup views. initData runs last, once the lists it fills exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_sorts);
        initViews();
        initListners();
        initData();
        sort_listview.setCacheColorHint(0);
    }


    /**
     * Sets up the red title bar and the category list. It also inflates every popup content view
     * once, and these views are reused each time a popup opens.
     */
    private void initViews() {
        View view = findViewById(R.id.top);
        view.setBackgroundColor(getResources().getColor(R.color.common_red));
        back_malls = findViewById(R.id.back_malls);
        addressPic = (ImageView) findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = (TextView) findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(R.color.white));
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("分类设置");
        adress_name.setTextColor(getResources().getColor(R.color.white));
        add_sort = findViewById(R.id.add_sort);
        sort_listview = findViewById(R.id.sort_listview);
        // Removes the default expand arrow from group rows.
        sort_listview.setGroupIndicator(null);

        initAddSortView();
        // These lists must exist before initData's reply arrives, because DealData appends to them
        // rather than replacing them.
        group = new ArrayList<>();
        child = new ArrayList<>();
        sortResInfos = new ArrayList<>();
        initSelecePop();
        // Starts true so the first tap in the child popup walks down a level.
        hasNext = true;
        initCopyOrDeltePopView();
        // This confirmation view is shared by group and child deletion; isGroup, set by whichever
        // handler opens it, decides what confirm_delete removes.
        popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
        pop_title = popupWindow_view.findViewById(R.id.pop_title);
        pop_title.setText("删除分类");
        delete_message = popupWindow_view.findViewById(R.id.delete_message);
        delete_message.setText("确认删除该分类吗？");
        cancle_delete = popupWindow_view.findViewById(R.id.cancle_delete);
        confirm_delete = popupWindow_view.findViewById(R.id.confirm_delete);
    }

    /**
     * Inflates the name dialog once; it serves both adding and renaming a group, and only the
     * title, text and hint change.
     */
    private void initAddSortView() {
        popDeleteView = LayoutInflater.from(this).inflate(R.layout.add_sort_pop, null);
        pop_name = popDeleteView.findViewById(R.id.pop_name);
        edit_name = popDeleteView.findViewById(R.id.edit_name);
        cancel_add = popDeleteView.findViewById(R.id.cancel_add);
        confirm_add = popDeleteView.findViewById(R.id.confirm_add);
    }

    /**
     * Inflates the child-picker popup: a TabLayout of levels above a list of the current level's
     * items, with close and confirm buttons.
     */
    private void initSelecePop() {
         addCildPopupWindowView = getLayoutInflater().inflate(R.layout.add_child_sort_pop, null, false);
        tab_showselect = addCildPopupWindowView.findViewById(R.id.tab_showselect);
        sortChildListView = addCildPopupWindowView.findViewById(R.id.address_listview);
        close_child_sort = addCildPopupWindowView.findViewById(R.id.close_select_address);
        confirm_child_sort = addCildPopupWindowView.findViewById(R.id.confirm_child_sort);
    }

    /**
     * 显示添加子类的弹窗，并调暗背景
     * @param isOutsideTouchable 点击弹窗外部是否可关闭
     */
    private void showAddressPop(boolean isOutsideTouchable) {

        // A new focusable PopupWindow is built on each call around the same content view. add_sort
        // only supplies the window token for showing it at the bottom.
        addCildPopupWindow = new PopupWindow(addCildPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addCildPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 动画效果
        addCildPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        addCildPopupWindow.showAtLocation(add_sort, Gravity.BOTTOM, 0, 0);
        addCildPopupWindow.setFocusable(true);
        addCildPopupWindow.setOutsideTouchable(isOutsideTouchable);
        // Dims the activity to 20% while the picker is open; the dismiss listener sets it back to
        // full opacity however the popup closes.
        backgroundAlpha(0.2f);
        addCildPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Reuses a chat copy/delete menu layout: the copy entry is relabelled as rename, the delete
     * entry is kept, and all other entries and dividers are hidden.
     */
    public void initCopyOrDeltePopView() {
        View popView = LayoutInflater.from(this).inflate(R.layout.chat_item_copy_delete_menu,
                null);
        reName = popView.findViewById(R.id.chat_copy_menu);
        reName.setText("重命名");
        delete = popView.findViewById(R.id.chat_delete_menu);
        share = popView.findViewById(R.id.chat_share_menu);
        share.setVisibility(View.GONE);
        load = popView.findViewById(R.id.chat_load_menu);
        load.setVisibility(View.GONE);
        revoke = popView.findViewById(R.id.chat_revoke_menu);
        revoke.setVisibility(View.GONE);
        chat_forward_menu = popView.findViewById(R.id.chat_forward_menu);
        chat_forward_menu.setVisibility(View.GONE);
        line_cut = popView.findViewById(R.id.line_cut);
        line_1 = popView.findViewById(R.id.line_1);
        line_1.setVisibility(View.GONE);
        line_2 = popView.findViewById(R.id.line_2);
        line_2.setVisibility(View.GONE);
        line_3 = popView.findViewById(R.id.line_3);
        line_3.setVisibility(View.GONE);
        line_forward = popView.findViewById(R.id.line_forward);
        line_forward.setVisibility(View.GONE);
        // measure(0, 0) passes UNSPECIFIED specs, so the menu reports its natural size before it
        // is ever shown. onItemLongClick needs that size to centre it.
        popView.measure(0, 0);
        popupWidth = popView.getMeasuredWidth();
        popupHeight = popView.getMeasuredHeight();
        copyOrDeletePopupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The transparent background lets a tap outside the menu dismiss it.
        copyOrDeletePopupWindow.setOutsideTouchable(true);
        copyOrDeletePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Changes the alpha of the whole activity window; 1f restores it, and each popup's dismiss
     * listener does that.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    private void initListners() {
        back_malls.setOnClickListener(this);
        add_sort.setOnClickListener(this);
        cancel_add.setOnClickListener(this);
        confirm_add.setOnClickListener(this);
        sortChildListView.setOnItemClickListener(this);
        sort_listview.setOnItemLongClickListener(this);
        // Child taps are only handled when the caller passed "from" = "publish"; otherwise tapping
        // a child row does nothing in this class.
        String type = getIntent().getStringExtra("from");
        if ("publish".equals(type)){
            sort_listview.setOnChildClickListener(this);
        }
        confirm_child_sort.setOnClickListener(this);
        reName.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancle_delete.setOnClickListener(this);
        confirm_delete.setOnClickListener(this);
        close_child_sort.setOnClickListener(this);
    }

    /**
     * Requests the seller's group list with an 8000 ms connect timeout and up to 5 retries, using
     * status 0 and SortEntity as the reply type.
     */
    private void initData() {
        RequestParams params = new RequestParams(sortUrl);
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, 0, SortEntity.class, params, this);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_malls:
                this.finish();
                break;
            // Clears the dialog for a new name, and opens it only if it is not already showing, so
            // repeated taps do not stack dialogs.
            case R.id.add_sort:
                isAdd = true;
                pop_name.setText("添加分类");
                edit_name.setText("");
                edit_name.setHint("1~5个字符");
                if (addPopwindow == null || !addPopwindow.isShowing()) {
                    addPopwindow = PopupWindowUtils.popupWindow(add_sort, popDeleteView, this);
                }
                break;
            case R.id.cancel_add:
                if (addPopwindow != null && addPopwindow.isShowing()) {
                    addPopwindow.dismiss();
                }
                break;
            // Validates the typed name and then sends either an add or a rename request, depending
            // on isAdd. The name is kept in sortName, where getDataFromNet and the rename reply
            // both read it.
            case R.id.confirm_add:
                sortName = edit_name.getText().toString();
                if (TextUtils.isEmpty(sortName)) {
                    ToastTools.show(this, "新分类名字不能为空");
                    return;
                }
                // The pattern is anchored at both ends, so find() succeeds only if every character
                // is a CJK ideograph in the 4e00–9fa5 range, an ASCII letter, a digit, an
                // underscore or an asterisk. For example, "ab_1" passes and "a b" fails on the
                // space.
                Pattern pattern = Pattern.compile("^([\\u4e00-\\u9fa5a-zA-Z0-9]|[\\u4e00-\\u9fa5a-zA-Z0-9\\d]|[\\u4e00-\\u9fa5a-zA-Z0-9\\d\\_*])+$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher matcher = pattern.matcher(sortName);
                if (!matcher.find()){
                    Toast.makeText(this, "请输入合法字符，备注只能由数字、汉字、字母和下划线组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isAdd) {
                    getDataFromNet("", STATUS_ADD_SORT, AddSortEntity.class);
                } else {
                    getDataFromNet("", STATUS_RENAME_GROUP, RenameGroupEntity.class);
                }
                break;
            case R.id.close_select_address:
                if (addCildPopupWindow != null && addCildPopupWindow.isShowing()) {
                    addCildPopupWindow.dismiss();
                }
                break;
            // Before adding, the chosen layer is compared with every child of every group, not
            // only the target group. Any match stops the request with a toast.
            case R.id.confirm_child_sort:
                if (addCildPopupWindow != null && addCildPopupWindow.isShowing()) {
                    addCildPopupWindow.dismiss();
                }
                for (int i = 0; i < child.size(); i++) {
                    List<SortRelations> list = child.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (confirmSortChildResInfo.getLayer().equals(list.get(j).getCategoryLayer())) {
                            ToastTools.show(this, "不能有两个相同的子类");
                            return;
                        }
                    }
                }

                getDataFromNet("", STATUS_CHILD_SORT, AddChildSortEntity.class);
                break;
            // Opens the shared name dialog in rename mode, pre-filled with the long-pressed
            // group's current name.
            case R.id.chat_copy_menu:
                if (copyOrDeletePopupWindow != null && copyOrDeletePopupWindow.isShowing()) {
                    copyOrDeletePopupWindow.dismiss();
                }
                isAdd = false;
                pop_name.setText("重命名");
                edit_name.setText(currentGroupDelete.getName());
                edit_name.setHint("1~5个字符");
                addPopwindow = PopupWindowUtils.popupWindow(add_sort, popDeleteView, this);
                break;
            // Marks the pending deletion as a group and opens the confirmation, unless it is
            // already open.
            case R.id.chat_delete_menu:
                isGroup = true;
                if (copyOrDeletePopupWindow != null && copyOrDeletePopupWindow.isShowing()) {
                    copyOrDeletePopupWindow.dismiss();
                }
                if (deleteSortWindow == null || !deleteSortWindow.isShowing()){
                    delteSort();
                }
                break;
            case R.id.cancle_delete:
                if (deleteSortWindow != null && deleteSortWindow.isShowing()){
                    deleteSortWindow.dismiss();
                }else {
                    return;
                }
                break;
            // For a group, the child list at the group's index in group is checked first. A group
            // that still has children is refused locally, and no request is sent. For a child, the
            // request goes out only if deleteChildSort has stored a target.
            case R.id.confirm_delete:
                if (isGroup){
                    int index = group.indexOf(currentGroupDelete);
                    List<SortRelations> tempList = child.get(index);
                    if (tempList != null && !tempList.isEmpty()){
                        if (deleteSortWindow != null && deleteSortWindow.isShowing()){
                            deleteSortWindow.dismiss();
                        }
                        ToastTools.show(this, "这个分类下边还有子类哦，请先删除子类");
                        return;
                    }
                    getDataFromNet("", STATTUS_DELETE_GROUP, DeleteGroupEntity.class);
                }else {
                    if (currentChild != null) {
                        getDataFromNet("", STATTUS_DELETE_CHILD, DeleteChildEntity.class);
                    }
                }
                break;
        }
    }

    @Override
    protected void DealData(Object t, int status) {
        // A null reply is ignored, so every case below can cast t directly.
        if (t == null) {
            return;
        }
        switch (status) {
            // State -1 shows a busy message and state 1 shows the server's message. Any other
            // state is treated as success.
            case STATUS_GET_SORT:
                SortEntity sortEntity = (SortEntity) t;
                int state = sortEntity.getState();
                if (state == -1) {
                    ToastTools.show(this, "服务器繁忙");
                    return;
                }
                if (state == 1) {
                    String stateInfo = sortEntity.getStateInfo();
                    ToastTools.show(this, stateInfo);
                    return;
                }
                List<SortResInfo> addSortResInfos = sortEntity.getResInfo();
                // The server list is reversed in place before it is appended, so its last entry
                // becomes the first row. Each group's own relations list becomes its children.
                Collections.reverse(addSortResInfos);
                for (SortResInfo addSortResInfo : addSortResInfos) {
                    group.add(addSortResInfo);
                    child.add(addSortResInfo.getRelations());
                }
                if (addSortAdapter == null) {
                    addSortAdapter = new SortAdapter(this, group, child);
                    sort_listview.setAdapter(addSortAdapter);
                    // Registers this activity for the adapter's AddChildSort callbacks,
                    // addChildSort and deleteChildSort.
                    addSortAdapter.setOnclicked(this);
                } else {
                    addSortAdapter.notifyDataSetChanged();
                }
                break;
            case STATUS_ADD_SORT:
                AddSortEntity addSortEntity = (AddSortEntity) t;
                SortResInfo sortResInfo = addSortEntity.getResInfo();
                // With no returned group the dialog stays open, so the user can try again.
                if (sortResInfo == null) {
                    break;
                }
                if (addPopwindow != null && addPopwindow.isShowing()) {
                    addPopwindow.dismiss();
                }
                // The new group goes to the top, with an empty child list at the same index, which
                // keeps group and child aligned.
                group.add(0, sortResInfo);
                child.add(0, new ArrayList<SortRelations>());
                if (addSortAdapter == null) {
                    addSortAdapter = new SortAdapter(this, group, child);
                    sort_listview.setAdapter(addSortAdapter);
                    addSortAdapter.setOnclicked(this);
                } else {
                    addSortAdapter.notifyDataSetChanged();
                }
                break;
            case STATUS_CHILD_SORT:
                AddChildSortEntity addChildSortEntity = (AddChildSortEntity) t;
                if (addChildSortEntity.getState() != 0) {
                    ToastTools.show(this, addChildSortEntity.getStateInfo());
                    break;
                }
                SortRelations sortRelations = addChildSortEntity.getResInfo();
                // currentGroupPosition was captured in addChildSort; the new relation is inserted
                // at the top of that group's children.
                List<SortRelations> tempChild1 = child.get(currentGroupPosition);
                tempChild1.add(0, sortRelations);
                addSortAdapter.notifyDataSetChanged();
                break;
            // The four level replies differ only in isNext: the *_Next codes append a placeholder
            // tab for the next level, and the *_CURRENT codes re-highlight the item at the tapped
            // tab. FIRST_NEXT also creates the first tab, whose childUrl entry is the first-level
            // URL.
            case STAUS_GET_CHILD_SORT_Next:
                hasNext = true;
                SortChildEntity sortChildEntity = (SortChildEntity) t;
                boolean isBreak = handleGetChildData(sortChildEntity, true);
                if (isBreak){
                    break;
                }
                break;
            case STAUS_GET_CHILD_SORT_CURRENT:
                hasNext = true;
                SortChildEntity sortChildEntity1 = (SortChildEntity) t;
                boolean isBreak2 = handleGetChildData(sortChildEntity1, false);
                if (isBreak2){
                    break;
                }
                break;
            case STAUS_GET_CHILD_SORT_FIRST_NEXT:
                hasNext = true;
                SortChildEntity sortChildEntityFirst = (SortChildEntity) t;
                TabLayout.Tab firstTab = getTab("选择分类", getChildFirstSortUrl);
                firstTab.select();
                boolean isBreak3 = handleGetChildData(sortChildEntityFirst, true);
                if (isBreak3){
                    break;
                }
                break;
            case STAUS_GET_CHILD_SORT_FIRST_CURRENT:
                hasNext = true;
                SortChildEntity sortChildEntityFirst1 = (SortChildEntity) t;
                boolean isBreak4 = handleGetChildData(sortChildEntityFirst1, false);
                if (isBreak4){
                    break;
                }
                break;
            // The confirmation popup closes whatever the outcome; the local list changes only when
            // the server reports state 0.
            case STATTUS_DELETE_CHILD:
                if (deleteSortWindow != null && deleteSortWindow.isShowing()){
                    deleteSortWindow.dismiss();
                }
                DeleteChildEntity deleteChildEntity = (DeleteChildEntity) t;
                if (deleteChildEntity.getState() != 0) {
                    ToastTools.show(this, deleteChildEntity.getStateInfo());
                    break;
                }
                List<SortRelations> tempChild = child.get(currentGroupPosition);
                tempChild.remove(currentChild);
                addSortAdapter.notifyDataSetChanged();
                break;
            case STATUS_RENAME_GROUP:
                if (addPopwindow != null && addPopwindow.isShowing()){
                    addPopwindow.dismiss();
                }
                RenameGroupEntity renameGroupEntity = (RenameGroupEntity) t;
                if (renameGroupEntity.getState() != 0) {
                    ToastTools.show(this, renameGroupEntity.getStateInfo());
                    break;
                }
                // The rename is applied locally only after the server accepts it, using the name
                // held in sortName.
                currentGroupDelete.setName(sortName);
                addSortAdapter.notifyDataSetChanged();
                break;
            case STATTUS_DELETE_GROUP:
                if (deleteSortWindow != null && deleteSortWindow.isShowing()){
                    deleteSortWindow.dismiss();
                }
                DeleteGroupEntity deleteGroupEntity = (DeleteGroupEntity) t;
                if (deleteGroupEntity.getState() != 0) {
                    ToastTools.show(this, deleteGroupEntity.getStateInfo());
                    break;
                }
                // The index is read before the group is removed, so the child list at the matching
                // index is dropped as well.
                int index = group.indexOf(currentGroupDelete);
                child.remove(index);
                group.remove(currentGroupDelete);
                addSortAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows one level of the category tree in the picker. It returns true when the level is empty,
     * meaning the last tapped item has no children, and false otherwise.
     */
    private boolean handleGetChildData(SortChildEntity sortChildEntityFirst, boolean isNext) {
        // The confirm button stays greyed out and unclickable after any non-empty level loads. It
        // is re-enabled only by an empty reply, so a category can be confirmed only once a leaf
        // has been reached.
        confirm_child_sort.setClickable(false);
        confirm_child_sort.setAlpha(0.5f);
        List<SortChildResInfo> tempSortResInfos = sortChildEntityFirst.getResInfo();
        if (tempSortResInfos == null || tempSortResInfos.isEmpty()) {
            hasNext = false;
            confirm_child_sort.setClickable(true);
            confirm_child_sort.setAlpha(1f);
            return true;
        }
        // Clearing empties the old list object before the field points at the new one. setList
        // below then hands the new list to the adapter.
        sortResInfos.clear();
        sortResInfos = tempSortResInfos;
        if (isNext){
            // Placeholder tab for the level about to be chosen. Its empty url makes getTab repeat
            // the previous childUrl entry.
            TabLayout.Tab tab = getTab("请选择", "");
            tab.select();
        }
        if (sortChildAdapter == null) {
            sortChildAdapter = new SortChildAdapter(this, sortResInfos);
            sortChildListView.setAdapter(sortChildAdapter);
        } else {
            sortChildAdapter.setList(sortResInfos);
            String currentLayer;
            int position = -1;
            // Going back through a tab highlights the item that tab recorded. Tab 0 maps to
            // childUrl[1] because childUrl[0] is a URL, not a layer. Example: tabs [title, A, B,
            // placeholder] with childUrl [url, layerA, layerB, layerB]. Tapping tab 2 loads A's
            // children and highlights layerB. Tapping tab 0 or tab 1 loads the first level and
            // highlights layerA.
            if (!isNext){
                int index = tab_showselect.getSelectedTabPosition();
                if (index  == 0){
                    currentLayer = childUrl.get(index + 1);
                }else {
                    currentLayer = childUrl.get(index);
                }
                position = getIndex(sortResInfos,currentLayer);
            }
            sortChildAdapter.setSelectItem(position);
            sortChildAdapter.notifyDataSetChanged();
            // Scrolls to the top first, then to the highlighted item if one was found.
            sortChildListView.setSelection(0);
            if (position != -1) {
                sortChildListView.setSelection(position);
            }
        }
        return false;
    }

    @Override
    public void addChildSort(SortResInfo sortResInfo, int groupPosition) {
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        currentGroup = sortResInfo;
        currentGroupPosition = groupPosition;
        positionList = new ArrayList<>();
        childUrl = new ArrayList<>();
        tab_showselect.removeAllTabs();
        showAddressPop(true);
        getDataFromNet("", STAUS_GET_CHILD_SORT_FIRST_NEXT, SortChildEntity.class);
    }

    /**
     * 删除子类
     * @param sortRelations
     * @param groupPosition
     */
    @Override
    public void deleteChildSort(SortRelations sortRelations, int groupPosition) {
        // Called by SortAdapter for a child row. It records the target, marks the pending deletion
        // as a child, and opens the shared confirmation popup.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        currentChild = sortRelations;
        currentGroupPosition = groupPosition;
        isGroup = false;
        if (deleteSortWindow == null || !deleteSortWindow.isShowing()){
            delteSort();
        }
    }

    /**
     * Builds the request for a status from the fields set by the caller: sortName, currentGroup,
     * confirmSortChildResInfo, currentChild or currentGroupDelete. catelayer is used only for the
     * next-level lookups. A status with no branch here sends nothing.
     */
    private void getDataFromNet(String catelayer, int status, Class claaObj) {
        RequestParams params = null;
        if (status == STAUS_GET_CHILD_SORT_FIRST_NEXT || status == STAUS_GET_CHILD_SORT_FIRST_CURRENT ){
            params = new RequestParams(getChildFirstSortUrl);
        } else if (status == STAUS_GET_CHILD_SORT_CURRENT || status == STAUS_GET_CHILD_SORT_Next){
            params = new RequestParams(getChildtUrl);
            params.addBodyParameter("cateLayer", catelayer);
        } else if (status == STATUS_ADD_SORT){
            params = new RequestParams(addSortUrl);
            params.addBodyParameter("catename", sortName);
        } else if (status == STATUS_CHILD_SORT) {
            params = new RequestParams(addChildtUrl);
            params.addBodyParameter("storeCateId", currentGroup.getId() + "");
            params.addBodyParameter("categoryLayer", confirmSortChildResInfo.getLayer());
        } else if (status == STATTUS_DELETE_CHILD){
            params = new RequestParams(deleteChildtUrl);
            params.addBodyParameter("storeCateReltId", currentChild.getId() + "");
        } else if(status == STATUS_RENAME_GROUP){
            params = new RequestParams(editeGrouptUrl);
            params.addBodyParameter("storeCateId", currentGroupDelete.getId()+ "");
            params.addBodyParameter("catename",sortName);
        } else if (status == STATTUS_DELETE_GROUP){
            params = new RequestParams(deleteGrouptUrl);
            params.addBodyParameter("storeCateId", currentGroupDelete.getId()+ "");
        }
        if (params == null){
            return;
        }
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, status, claaObj, params, this);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    /**
     * Appends a tab labelled with content, selects it, and records url in childUrl. An empty url
     * repeats the last entry instead, so tab i and childUrl[i] stay aligned.
     */
    private TabLayout.Tab getTab(String content, String url) {
        final TextView textView = new TextView(this);
        textView.setText(content);
        textView.setTextColor(getResources().getColorStateList(R.color.add_child));
        TabLayout.Tab addTab = tab_showselect.newTab();
        addTab.setCustomView(textView);
        tab_showselect.addTab(addTab);
        addTab.select();
        int index = addTab.getPosition();
        if (TextUtils.isEmpty(url)) {
            if (!childUrl.isEmpty()){
                String lastUrl = childUrl.get(childUrl.size() - 1);
                childUrl.add(lastUrl);
            }

        } else {
            childUrl.add(url);
        }
        // The tab's position at creation is stored as a tag on its container view. The click
        // listener reads it back to know which level was tapped.
        View parent = (View) addTab.getCustomView().getParent();
        parent.setTag(index);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // Collects every tab after the tapped one, highest index first. Example: with 4
                // tabs, tapping tab 1 gives [3, 2].
                positionList.clear();
                int position = (int) v.getTag();
                TabLayout.Tab tab = tab_showselect.getTabAt(position);
                if (tab != null){
                    tab.select();
                }
                if (position != tab_showselect.getTabCount()) {
                    for (int i = position + 1; i < tab_showselect.getTabCount(); i++) {
                        positionList.add(0, i);
                    }
                }
                // Tabs 0 and 1 both reload the first level. A later tab k reloads the children of
                // childUrl[k-1], which is the level its own item came from.
                if (position == 0) {
                    getDataFromNet("", STAUS_GET_CHILD_SORT_FIRST_CURRENT, SortChildEntity.class);
                } else if (position == tab_showselect.getTabCount()){
                    getDataFromNet(childUrl.get(position), STAUS_GET_CHILD_SORT_CURRENT, SortChildEntity.class);
                } else if (position == 1) {
                    getDataFromNet("", STAUS_GET_CHILD_SORT_FIRST_CURRENT, SortChildEntity.class);
                } else {
                    getDataFromNet(childUrl.get(position - 1), STAUS_GET_CHILD_SORT_CURRENT, SortChildEntity.class);
                }

            }
        });
        return addTab;
    }

    /**
     * 得到索引
     * @param list
     * @param url
     * @return
     */
    public int getIndex(List<SortChildResInfo> list, String url){
        // Linear search by layer string; it returns the first match, or -1 when none matches, and
        // then nothing is highlighted.
        for(int i=0; i<=list.size()-1; i++){
            if (list.get(i).getLayer().equals(url)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles a tap on an item in the child picker.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        confirmSortChildResInfo = sortResInfos.get(position);
        // When descending, any tabs past a tab the user went back to are dropped, and then the
        // last tab is removed unless it is tab 0. That tab is either the placeholder or the tapped
        // level's old choice. The chosen item then gets its own tab and its children are
        // requested. Example: tabs [title, A, B, placeholder], tap tab 1, pick C: tabs 3 and 2 go,
        // then tab 1, giving [title, C].
        if (hasNext) {
            if (positionList != null && !positionList.isEmpty()) {
                for (int i : positionList) {
                    tab_showselect.removeTabAt(i);
                    childUrl.remove(i);
                }
                positionList.clear();
            }
            int index = tab_showselect.getTabCount() - 1;
            if (index != 0){
                tab_showselect.removeTabAt(index);
                childUrl.remove(index);
            }
            getTab(confirmSortChildResInfo.getText(), confirmSortChildResInfo.getLayer());
            getDataFromNet(confirmSortChildResInfo.getLayer(), STAUS_GET_CHILD_SORT_Next, SortChildEntity.class);
        }else {
            // At a leaf only the last tab's label changes to the new item; confirmSortChildResInfo
            // already holds that item for the confirm request.
            int index = tab_showselect.getTabCount() - 1;
            TabLayout.Tab tab = tab_showselect.getTabAt(index);
            if (tab != null){
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null){
                    textView.setText(confirmSortChildResInfo.getText());
                }
                tab.select();
            }
            ToastTools.show(this, "没有下一级了");
        }
        sortChildAdapter.setSelectItem(position);
        sortChildAdapter.notifyDataSetChanged();
    }

    @Override
    protected void connectFailed() {
        ToastTools.show(this,"联网失败");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        // Only group rows open the rename/delete menu. Returning false for child rows leaves the
        // long press unconsumed.
        if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            // 列表位置包含已展开的子项，需换算成分组下标
            long packedPosition = ((ExpandableListView) parent).getExpandableListPosition(position);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            currentGroupDelete = group.get(groupPosition);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];

            // Centres the menu horizontally on the row and raises it by half the row height.
            // Example: left 0, row width 1080, popupWidth 300 gives x = 390.
            copyOrDeletePopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                    left + view.getWidth() / 2 - popupWidth / 2, top - view.getHeight() / 2);
           return true;
        }else {
            return false;
        }
    }

    public void delteSort(){
        // A new focusable 260 dp popup is built on each call around the shared confirmation view.
        // It dims the window to 60% until dismissed.
        deleteSortWindow = new PopupWindow(popupWindow_view,
                DiPUtils.dip2px(this, 260.0f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        deleteSortWindow.setBackgroundDrawable(new BitmapDrawable());
        deleteSortWindow.showAtLocation(add_sort, Gravity.CENTER, 0, 0);
        deleteSortWindow.setFocusable(true);
        deleteSortWindow.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        deleteSortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The launching intent is reused as the result, carrying the group id plus the child's
        // layer and name. The activity then finishes with RESULT_OK.
        Intent intent = getIntent();
        SortResInfo sortResInfo = group.get(groupPosition);
        intent.putExtra("groupId",sortResInfo.getId());
        SortRelations sortRelations = child.get(groupPosition).get(childPosition);
        intent.putExtra("categoryLayer",sortRelations.getCategoryLayer());
        intent.putExtra("name",sortRelations.getCategoryName());
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
