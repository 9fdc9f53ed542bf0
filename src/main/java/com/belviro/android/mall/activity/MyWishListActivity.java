/*
 * Shows the user's paginated list of purchase requests from the mall server, lets them add new
 * ones through PublishWishListActivity, and lets them delete one or several. Each request is
 * posted through HttpUtils with an int tip, and the response arrives in DealData, which switches
 * on that tip to append a page or remove deleted rows. The ids chosen for deletion live in
 * deleteWishList, which is fed both by WishBuyAdapter callbacks and by the select-all row.
 * isDeleteSingle and wishDetailEntity decide whether the popup's confirm button deletes one entry
 * or every selected one.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.WishBuyAdapter;
import com.belviro.android.mall.entity.DeleteWishEntity;
import com.belviro.android.mall.entity.WishDetailEntity;
import com.belviro.android.mall.entity.WishListEntity;
import com.belviro.android.mall.entity.WishListResInfo;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MyWishListActivity extends BaseActivity implements View.OnClickListener,
        WishBuyAdapter.DeleteWishList, XListView.IXListViewListener {
    private ImageView addressPic;
    private TextView address_text;
    private TextView adress_finish;
    private TextView adress_name;
    private XListView myWantToBuyListview;
    private RelativeLayout back_malls;
    private LinearLayout ll_no_want_to_buy;
    private Button to_buy_now_bt;
    private Button delete_wish;
    private LinearLayout ll_select_all;
    private CheckBox select_all;
    private RelativeLayout rl_delete_bottom;
    private WishBuyAdapter myWantToBuyAdapter;
    private PopupWindow deleteWishListPopupWindow;
    private View popupWindow_view;
    private TextView pop_title;
    private TextView delete_message;
    private Button cancle_delete;
    private Button confirm_delete;
    /**
     * Created lazily by the first selection or select-all, so every reader checks it for null. It
     * holds ids, not entities, and is matched against WishDetailEntity.getId() when rows are
     * removed.
     */
    private List<String> deleteWishList;//存放要删除的wishList的id
    /**
     * The one list backing the adapter: pages are appended to it, new wishes go in at index 0, and
     * deleted entries are removed from it in place.
     */
    private List<WishDetailEntity> wishDetailEntityList;
    private String wishListUrl = MyApplication.MALL_HOST + "/infoBuy/infoBuy";
    private String deleteWishtUrl = MyApplication.MALL_HOST + "/infoBuy/infoBuyDel";
    /**
     * Request codes used both as PostEntity tips (routed back into DealData) and, for ADD_WISH, as
     * the startActivityForResult request code.
     */
    private static final int WISH_LIST = 1;
    private static final int DELETE_WISH_ALL = 2;
    private static final int ADD_WISH = 3;
    private static final int DELETE_WISH_SINGLE = 4;
    /**
     * START and LOADING are only compared against refreshState, and are unrelated to the request
     * tips above even where the numbers match.
     */
    public static final int START = 4;
    public static final int LOADING = 0;
    /**
     * Set to LOADING when a load-more request is sent and back to START in onFinished, so a second
     * pull cannot send an overlapping page request.
     */
    private int refreshState = START;
    private boolean isDeleteSingle;
    private int pageSize = 15;
    /**
     * First page requested in onCreate; onLoadMore later overwrites it with currentPage + 1.
     */
    private int pageNo = 1;
    private int currentPage;//当前页
    /**
     * Copied from the server response; -1 turns off pull-to-load because there are no further
     * pages.
     */
    private int pageFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_want_to_buy);
        // Views must be bound before listeners are attached and before the first request, because
        // DealData writes to these views.
        initViews();
        initListners();
        getDataFromServer();
    }

    private void initViews() {
        // The toolbar id comes from another library's R class, so this relies on that id being
        // present in this layout.
        View tool_bar = findViewById(com.zhihu.matisse.R.id.top);
        tool_bar.setBackgroundColor(getResources().getColor(R.color.common_red));
        addressPic = (ImageView) findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = (TextView) findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setText("添加");
        adress_finish.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("我的求购");
        adress_name.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        myWantToBuyListview = (XListView) findViewById(R.id.my_want_tobuy_listview);
        //分页展示
        myWantToBuyListview.setPullLoadEnable(true);
        myWantToBuyListview.setPullRefreshEnable(false);
        ll_no_want_to_buy = (LinearLayout) findViewById(R.id.ll_no_want_to_buy);
        to_buy_now_bt = (Button) findViewById(R.id.to_buy_now_bt);
        delete_wish = (Button) findViewById(R.id.delete_wish);
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        select_all = (CheckBox) findViewById(R.id.select_all);
        rl_delete_bottom = (RelativeLayout) findViewById(R.id.rl_delete_bottom);
        // The popup content is inflated once and reused, so every delete popup shares these same
        // title, message and button views.
        popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
        cancle_delete = (Button) popupWindow_view.findViewById(R.id.cancle_delete);
        confirm_delete = (Button) popupWindow_view.findViewById(R.id.confirm_delete);
        pop_title = (TextView) popupWindow_view.findViewById(R.id.pop_title);
        delete_message = (TextView) popupWindow_view.findViewById(R.id.delete_message);
        wishDetailEntityList = new ArrayList<WishDetailEntity>();
    }

    private void initListners() {
        adress_finish.setOnClickListener(this);
        delete_wish.setOnClickListener(this);
        ll_select_all.setOnClickListener(this);
        back_malls.setOnClickListener(this);
        to_buy_now_bt.setOnClickListener(this);
        cancle_delete.setOnClickListener(this);
        confirm_delete.setOnClickListener(this);
        myWantToBuyListview.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_malls://返回
                finish();
                break;
            case R.id.adress_finish://添加
                // Both the add action and the empty-state button open the publish screen with
                // ADD_WISH, so onActivityResult handles both.
                Intent intent = new Intent(MyWishListActivity.this, PublishWishListActivity.class);
                startActivityForResult(intent, ADD_WISH);
                break;
            case R.id.to_buy_now_bt://现在去购买
                Intent publishIntent = new Intent(MyWishListActivity.this, PublishWishListActivity.class);
                startActivityForResult(publishIntent, ADD_WISH);
                break;
            case R.id.delete_wish://删除
                // Nothing selected means no popup; the toast asks the user to select first.
                if (deleteWishList == null || deleteWishList.isEmpty()) {
                    ToastTools.show(MyWishListActivity.this, "还没有选择哦。。。");
                    return;
                }
                // Only the popup wording depends on the count; either way the confirm button goes
                // down the multi-delete path.
                if (deleteWishList.size() == 1) {
                    showDeletePop("删除求购信息", "你确定删除该求购信息吗");
                } else {
                    showDeletePop("删除全部求购信息", "确认删除全部求购信息吗？");
                }
                // Reset so a confirm after this popup is not taken for a pending single delete set
                // earlier by the adapter.
                isDeleteSingle = false;
                break;
            case R.id.cancle_delete://取消删除
                if (deleteWishListPopupWindow != null && deleteWishListPopupWindow.isShowing()) {
                    deleteWishListPopupWindow.dismiss();
                }
                break;
            case R.id.confirm_delete://确认删除
                // A single delete comes from the adapter's tip 2 and uses the stored entity, not
                // the selection list.
                if (isDeleteSingle) {
                    if (wishDetailEntity != null) {
                        deleteWish(wishDetailEntity.getId(), DELETE_WISH_SINGLE);
                    }
                    return;
                }
                //删除全部
                StringBuilder wishId = new StringBuilder();
                for (String productId : deleteWishList) {
                    wishId.append(productId);
                    wishId.append(",");
                }
                deleteWish(wishId.toString(), DELETE_WISH_ALL);
                break;
            // Toggles the adapter's all-selected flag and the checkbox together, then rebuilds
            // deleteWishList to match the new checkbox state.
            case R.id.ll_select_all:
                if (myWantToBuyAdapter != null) {
                    if (myWantToBuyAdapter.isAllSelect()) {
                        myWantToBuyAdapter.setIsAllSelect(false);
                        select_all.setChecked(false);
                    } else {
                        myWantToBuyAdapter.setIsAllSelect(true);
                        select_all.setChecked(true);
                    }
                    myWantToBuyAdapter.notifyDataSetChanged();
                }
                // Unchecking clears the whole selection; checking replaces it with the id of every
                // loaded entry, including pages loaded so far.
                if (!select_all.isChecked()) {
                    if (deleteWishList != null && !deleteWishList.isEmpty()) {
                        deleteWishList.clear();
                    }
                } else {//全选
                    if (deleteWishList == null) {
                        deleteWishList = new ArrayList<String>();
                    }
                    deleteWishList.clear();

                    for (WishDetailEntity detailEntity : wishDetailEntityList) {
                        deleteWishList.add(detailEntity.getId());
                    }
                }
                break;
        }
    }

    /**
     * Posts the id string as infoBuyId. The tip decides which DealData branch handles the reply,
     * so single and bulk deletes update local state differently.
     */
    private void deleteWish(String id, int deleteWishAll) {
        RequestParams params = new RequestParams(deleteWishtUrl);
        params.addBodyParameter("infoBuyId", id);
        params.addBodyParameter("token", "3");
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(MyWishListActivity.this, deleteWishAll, DeleteWishEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Requests the page in pageNo with pageSize entries; the reply is handled by DealData under
     * WISH_LIST.
     */
    private void getDataFromServer() {
        RequestParams params = new RequestParams(wishListUrl);
        params.addBodyParameter("token", "3");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(MyWishListActivity.this, WISH_LIST, WishListEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * 当前要删除的对象
     */
    private WishDetailEntity wishDetailEntity;

    @Override
    protected void DealData(Object result, int tip) {
        switch (tip) {
            case WISH_LIST:
                WishListEntity wishListEntity = (WishListEntity) result;
                WishListResInfo resInfo = wishListEntity.getResInfo();
                List<WishDetailEntity> list = resInfo.getList();

                // currentPage is what onLoadMore builds on, so the next request is the server's
                // reported page plus one rather than a local counter.
                currentPage = resInfo.getCurrentPageNo();
                pageFlag = resInfo.getPageFlag();
                if (pageFlag == -1) {
                    myWantToBuyListview.setPullLoadEnable(false);
                } else {
                    myWantToBuyListview.setPullLoadEnable(true);
                }
                currentPage = resInfo.getCurrentPageNo();
                // Appends rather than replaces, since each reply carries only one page.
                wishDetailEntityList.addAll(list);

                // The empty view and the delete bar are shown as alternatives depending on whether
                // any entry is loaded.
                if (wishDetailEntityList.isEmpty()) {
                    ll_no_want_to_buy.setVisibility(View.VISIBLE);
                    rl_delete_bottom.setVisibility(View.GONE);
                } else {
                    ll_no_want_to_buy.setVisibility(View.GONE);
                    rl_delete_bottom.setVisibility(View.VISIBLE);

                    // The adapter is created once with this list and registered for selection and
                    // delete callbacks; later pages only notify it.
                    if (myWantToBuyAdapter == null) {
                        myWantToBuyAdapter = new WishBuyAdapter(this, wishDetailEntityList);
                        myWantToBuyListview.setAdapter(myWantToBuyAdapter);
                        myWantToBuyAdapter.setOnclicked(this);
                    } else {
                        myWantToBuyAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case DELETE_WISH_SINGLE:
                // If no entity was stored for a single delete, the reply is ignored and the popup
                // stays open.
                if (wishDetailEntity == null) {
                    return;
                }
                if (deleteWishListPopupWindow != null && deleteWishListPopupWindow.isShowing()) {
                    deleteWishListPopupWindow.dismiss();
                }
                if (!wishDetailEntityList.isEmpty()) {
                    // Removes the entry locally once the server replies, and drops its id from the
                    // selection too, so a later bulk delete does not send it again.
                    wishDetailEntityList.remove(wishDetailEntity);
                }
                if (deleteWishList != null) {
                    deleteWishList.remove(wishDetailEntity.getId());
                }
                if (wishDetailEntityList.isEmpty()) {
                    ll_no_want_to_buy.setVisibility(View.VISIBLE);
                    rl_delete_bottom.setVisibility(View.GONE);
                }
                if (myWantToBuyAdapter != null) {
                    myWantToBuyAdapter.notifyDataSetChanged();
                }
                Toast.makeText(MyWishListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case DELETE_WISH_ALL:
                // An empty selection means there is nothing to match locally, so the reply is
                // ignored.
                if (deleteWishList == null || deleteWishList.isEmpty()) {
                    return;
                }
                if (deleteWishListPopupWindow != null && deleteWishListPopupWindow.isShowing()) {
                    deleteWishListPopupWindow.dismiss();
                }
                // For each selected id, the loaded list is scanned and matching entries are
                // removed. The empty view is shown as soon as the list becomes empty.
                for (int i = 0; i < deleteWishList.size(); i++) {
                    for (int j = 0; j < wishDetailEntityList.size(); j++) {
                        String pid = deleteWishList.get(i);
                        WishDetailEntity detailEntity = wishDetailEntityList.get(j);
                        if (pid.equals(detailEntity.getId())) {
                            wishDetailEntityList.remove(detailEntity);
                            if (wishDetailEntityList.isEmpty()) {
                                ll_no_want_to_buy.setVisibility(View.VISIBLE);
                                rl_delete_bottom.setVisibility(View.GONE);
                            }
                            if(myWantToBuyAdapter != null){
                                myWantToBuyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // After a bulk delete the selection, checkbox and adapter flag are all reset, so
                // no row stays marked.
                deleteWishList.clear();
                select_all.setChecked(false);
                if (myWantToBuyAdapter != null) {
                    myWantToBuyAdapter.setIsAllSelect(false);
                    myWantToBuyAdapter.notifyDataSetChanged();
                }
                Toast.makeText(MyWishListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void deleteWishList(WishDetailEntity wishDetailEntity, int tip) {//选择、单个删除
        switch (tip) {
            case 0://选择
                if (deleteWishList == null) {
                    deleteWishList = new ArrayList<String>();
                }
                deleteWishList.add(wishDetailEntity.getId());
                // Checks select-all once every loaded entry is selected, e.g. with 3 loaded
                // entries the third selection makes both sizes 3.
                if (deleteWishList.size() == wishDetailEntityList.size()) {
                    select_all.setChecked(true);
                }
                break;
            case 1://不选择
                // Unselecting with an empty or missing selection has nothing to remove.
                if (deleteWishList == null || deleteWishList.isEmpty()) {
                    return;
                }
                if (deleteWishList.contains(wishDetailEntity.getId())) {
                    deleteWishList.remove(wishDetailEntity.getId());
                }
                // The select-all box is cleared only when the selection becomes empty, not on the
                // first unselect.
                if (deleteWishList.isEmpty()) {
                    select_all.setChecked(false);
                }
                break;
            case 2://删除单个求购信息
                // The entity is stored for the confirm button; isDeleteSingle steers confirm to
                // the single-delete request.
                this.wishDetailEntity = wishDetailEntity;
                isDeleteSingle = true;
                showDeletePop("删除求购信息", "你确定删除该求购信息吗");
                break;
        }
    }

    private void showDeletePop(String title, String messages) {
        // A new PopupWindow wraps the shared content view each time, 260 dp wide after dip2px and
        // as tall as its content.
        deleteWishListPopupWindow = new PopupWindow(popupWindow_view, DiPUtils.dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set along with outside-touchable so taps outside the popup can
        // dismiss it.
        deleteWishListPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        pop_title.setText(title);
        delete_message.setText(messages);
        deleteWishListPopupWindow.setFocusable(true);
        deleteWishListPopupWindow.setOutsideTouchable(true);
        // The window is dimmed while the popup shows, and the dismiss listener restores full
        // opacity however the popup closes.
        backgroundAlpha(0.6f);
        deleteWishListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        deleteWishListPopupWindow.showAtLocation(myWantToBuyListview, Gravity.CENTER, 0, 0);
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, e.g. when the publish screen is backed out of, changes nothing.
        if (data == null) return;
        switch (requestCode) {
            case ADD_WISH:
                // The publish screen returns the new entry as a Serializable extra, which is put
                // first so it shows at the top.
                WishDetailEntity wishDetailEntity = (WishDetailEntity) data.getSerializableExtra("wishDetailEntity");
                if (wishDetailEntity != null) {
                    ll_no_want_to_buy.setVisibility(View.GONE);
                    rl_delete_bottom.setVisibility(View.VISIBLE);
                    // If the list was empty before this insert, paging is turned off.
                    if (wishDetailEntityList.isEmpty()) {
                        myWantToBuyListview.setPullLoadEnable(false);
                    }
                    wishDetailEntityList.add(0, wishDetailEntity);
                    // Mirrors DealData: the adapter is created on first data and only notified
                    // afterwards.
                    if (myWantToBuyAdapter == null) {
                        myWantToBuyAdapter = new WishBuyAdapter(this, wishDetailEntityList);
                        myWantToBuyListview.setAdapter(myWantToBuyAdapter);
                        myWantToBuyAdapter.setOnclicked(this);
                    } else {
                        myWantToBuyAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Ignored while a page request is in flight; otherwise asks for the page after the last
        // one the server reported.
        if (refreshState != LOADING) {
            pageNo = currentPage + 1;
            getDataFromServer();
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        myWantToBuyListview.stopRefresh();
        myWantToBuyListview.stopLoadMore();
        refreshState = START;
    }

    @Override
    protected void connectFailed() {
        super.connectFailed();
        // The empty view is shown after a failed request only when nothing has been loaded; an
        // already filled list stays visible.
        if (wishDetailEntityList == null || wishDetailEntityList.isEmpty()) {
            ll_no_want_to_buy.setVisibility(View.VISIBLE);
            rl_delete_bottom.setVisibility(View.GONE);
        }
    }
}
