/*
 * Shows the mall shopping cart as one flat list of store rows, product rows and a tip header, with
 * a footer link for clearing off-shelf items. getNormalData posts the cart request, and
 * onReceiveMsg rebuilds shopCarAllList in place through initLocalDate, then recomputes the total
 * and the select-all icon and notifies the adapter that shares the list. Edit mode, entered with
 * edit() and left with editFinish(), swaps the checkout button for the delete button and carries
 * the adapter's editSeleteList selections across reloads. Checkout, delete and clear requests are
 * each tagged with a type code, and the delete and clear responses trigger a reload. initViews
 * must run first, because every other method uses the views it finds.
 */
package com.belviro.android.mall.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.Arith;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.adapter.ShopsCarAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.ConfirmOrderEntity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.OrderPayEntity;
import com.belviro.android.mall.entity.shopCar.NewShopCar;
import com.belviro.android.mall.entity.shopCar.NewShopCarProduct;
import com.belviro.android.mall.entity.shopCar.NewShopCarStore;
import com.belviro.android.mall.entity.shopCar.NewShopCarTop;
import com.belviro.android.mall.entity.shopCar.ShopCarAreaTipsEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarFatherEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarProductEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarStoreEntity;
import com.belviro.android.mall.enums.EnumProductStatus;
import com.belviro.android.mall.enums.EnumShopCarType;
import com.belviro.android.mall.utils.NumFormatUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

//首页--购物车
public class ShopCarFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * pupView is the content of the delete confirmation popup; its tag carries the comma-joined
     * product ids from showDeltepopWindow until the submit click.
     */
    private View pupView, footView;
    private Button submit;
    private Button cancel;
    private ImageView mSearch;

    /**
     * Request type codes handed to PostEntity and compared in onReceiveMsg to choose how a
     * response is handled, so each must stay distinct.
     */
    private static final int CHECKOUT = 0;
    private static final int STOREDATE = 1;
    private static final int DELETE = 2;
    private static final int CLEAR_INVALID = 3;

    private XListView mGet;
    /**
     * The adapter is built with this fragment and the same list instance; its editSeleteList is
     * read while rows are rebuilt in edit mode.
     */
    public ShopsCarAdapter shopsCarAdapter;

    /**
     * Rows in display order: a store row followed by its product rows, plus one tip header before
     * the off-shelf stores. The adapter holds this same instance, so it is cleared and refilled,
     * never reassigned after initViews.
     */
    public List<ShopCarFatherEntity> shopCarAllList;//所有数据，包括常规的与下架或过期的
    private TextView totalmoney;
    private ImageView mAllIcon;
    private RelativeLayout mBottom;
    private LinearLayout mNoData;
    /**
     * Mirrors the select-all icon; setSelectAll sets it and the rl_all_selector click toggles it.
     */
    private boolean isSelectAll = false;
    private ProgressBar mBar;
    private Button btCheckOut;
    private Button btDelete;
    /**
     * Static counter that gives each off-shelf tip header a new id on every rebuild; it is shared
     * by all instances and only grows.
     */
    private static int unReachableId = 0;
    private PopupWindow popupWindow;
    private RelativeLayout rlFootContent;
    private RelativeLayout rlAllIcon;
    private TextView mLocation;
    private TextView tvClear;
    private TextView totalmoneyTips;


    /**
     * True between edit() and editFinish(); it decides which bottom button shows, how selections
     * merge on reload and whether setSelectAll counts inactive products.
     */
    private boolean isEdit = false;
    /**
     * Set at the end of initViews so callers can tell that the views exist.
     */
    public boolean isInit = false;

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.fragment_shop_car, null);
        mGet = (XListView) view.findViewById(R.id.list_get);
        mGet.setXListViewListener(this);
        // Only pull-to-refresh is used because the whole cart comes in one response; onLoadMore is
        // left empty.
        mGet.setPullLoadEnable(false);

        totalmoney = (TextView) view.findViewById(R.id.id_totalmoney);
        totalmoneyTips = (TextView) view.findViewById(R.id.tv_total_money_tips);

        // Found in the host activity's layout, not in this fragment's view, and hidden while the
        // cart is shown.
        mSearch = (ImageView) getActivity().findViewById(R.id.top_iv_right2);
        mBottom = (RelativeLayout) view.findViewById(R.id.bottom);
        mBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        mNoData = (LinearLayout) view.findViewById(R.id.ly_no_order);
        mAllIcon = (ImageView) view.findViewById(R.id.all_select_icon);
        rlAllIcon = (RelativeLayout) view.findViewById(R.id.rl_all_selector);
        mLocation = (TextView) view.findViewById(R.id.tv_go_shop);
        btCheckOut = (Button) view.findViewById(R.id.check_out);
        btDelete = (Button) view.findViewById(R.id.id_delete_button);

        // Inflated once and reused for every delete confirmation.
        pupView = View.inflate(getActivity(), R.layout.mall_shop_car_delete_popu_layout, null);
        submit = (Button) pupView.findViewById(R.id.submit);
        cancel = (Button) pupView.findViewById(R.id.cancel);


        //底部页面
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.shopcar_foot, mGet,
                false);
        // Footer row after the list: rl_content is shown only when hasInvalidData finds a
        // non-active product, and tv_clear starts the clear flow.
        rlFootContent = (RelativeLayout) footView.findViewById(R.id.rl_content);
        tvClear = (TextView) footView.findViewById(R.id.tv_clear);

        btDelete.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);

        rlAllIcon.setOnClickListener(this);
        btCheckOut.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        tvClear.setOnClickListener(this);

        // Created before the adapter so that the fragment and the adapter work on one list
        // instance.
        shopCarAllList = new ArrayList<>();
        shopsCarAdapter = new ShopsCarAdapter(getActivity(), shopCarAllList, ShopCarFragment.this);
        mGet.setAdapter(shopsCarAdapter);
        mSearch.setVisibility(View.GONE);
        isInit = true;


        mGet.addFooterView(footView);
        return view;
    }




    /**
     * Enters edit mode: hides the total and checkout, shows delete and switches the adapter to its
     * edit controls.
     */
    public void edit() {
        isEdit = true;
        if (shopsCarAdapter != null) {
            shopsCarAdapter.showEdit();
        }
        totalmoney.setVisibility(View.GONE);
        totalmoneyTips.setVisibility(View.GONE);
        btCheckOut.setVisibility(View.GONE);
        btDelete.setVisibility(View.VISIBLE);

        // Recomputed because setSelectAll's rule depends on isEdit: in edit mode an unselected
        // off-shelf product also clears select-all.
        setSelectAll();
    }

    /**
     * Leaves edit mode; the totalmoney null check covers calls made before initViews. With isNet
     * true it reloads, so selections come back from the server's flags.
     */
    public void editFinish(boolean isNet) {
        isEdit = false;
        if (totalmoney != null) {
            totalmoney.setVisibility(View.VISIBLE);
            totalmoneyTips.setVisibility(View.VISIBLE);
            btCheckOut.setVisibility(View.VISIBLE);
            btDelete.setVisibility(View.GONE);
        }
        if (shopsCarAdapter != null) {
            shopsCarAdapter.editFinish();
            shopsCarAdapter.notifyDataSetChanged();
        }
        if (isNet) {
            getNormalData();
        }
    }

    /**
     * Prints the raw Double, while setTotalPrice formats the sum through NumFormatUtils.
     */
    public void setTotalMoney(Double money) {
        totalmoney.setText("¥" + money);
    }


    /**
     * Posts the current area layer from the application's area entity; the reply comes back as
     * STOREDATE. Offline it only stops the refresh spinner and keeps the current rows.
     */
    public void getNormalData() {
        if (CheckNetwork.isNetworkAvailable(getActivity())) {
            String url = MyApplication.MALL_HOST + "/buyCart/showCart21";
            RequestParams params = new RequestParams(url);
            params.setMultipart(true);// 有上传文件时使用multipart表单, 否则上传原始文件流.
            params.addQueryStringParameter("wd", "xUtils");
            params.addBodyParameter("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
            // STOREDATE makes onReceiveMsg treat the reply as NewShopCarTop and rebuild the list.
            PostEntity postEntity = new PostEntity(this, STOREDATE, NewShopCarTop.class, params);
            HttpUtils.getInstance().postEntity(postEntity);
        } else if (mGet != null) {
            mGet.stopRefresh();
        }
    }

    public void refresh() {
        getNormalData();
    }

    /**
     * Kept by checkOut so that the CHECKOUT response can pass the same ids on to
     * CommitOrderActivity.
     */
    private String shopCarIds;
    private String storeIds;

    //点击确认跳转到订单提交页
    public void checkOut(String[] ids) {
        // Taken from getSelectProIds: [0] holds comma-terminated product ids and [1] distinct
        // store ids, for example "11,12," and "5,".
        shopCarIds = ids[0];
        storeIds = ids[1];
        // A second empty check, because checkOut is public and can be called without going through
        // onClick.
        if (shopCarIds.isEmpty()) {
            Toast.makeText(getActivity(), "没有选中任何商品", Toast.LENGTH_SHORT).show();
            return;
        }
        String urlConfirmOrder = MyApplication.MALL_HOST + "/orders/confirmOrders20";
        RequestParams params = new RequestParams(urlConfirmOrder);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("storeIds", storeIds);
        params.addBodyParameter("buyCartIds", shopCarIds);
        PostEntity postEntityConfirmOrder = new PostEntity(this, CHECKOUT, ConfirmOrderEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntityConfirmOrder);
    }

    /**
     * Sends the comma-joined ids; the DELETE reply only triggers a reload.
     */
    public void delete(String proIds) {
        String url = MyApplication.MALL_HOST + "/buyCart/deleteCarts";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("ids", proIds);
        params.addBodyParameter("token", "3");
        PostEntity postEntity = new PostEntity(this, DELETE, MallBaseData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the cart shows changes made on other
        // screens.
        getNormalData();
    }

    /**
     * Returns true at the first product row whose status is not ACTIVE; store and tip rows are
     * skipped, and a null or empty list gives false.
     */
    public boolean hasInvalidData() {
        if (shopCarAllList == null || shopCarAllList.isEmpty()) {
            return false;
        }
        boolean result = false;
        for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
            if (shopCarFather.getShopCarType() != EnumShopCarType.PRODUCT) {
                continue;
            }
            ShopCarProductEntity fatherEntity = (ShopCarProductEntity) shopCarFather;
            if (fatherEntity.getProductStatus() != EnumProductStatus.ACTIVE) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onReceiveMsg(Object object, int type) {
        // State -1 shows the generic ToastTools message and state 1 shows the server's stateInfo;
        // any other state opens CommitOrderActivity with the confirmation entity.
        if (type == CHECKOUT) {

            ConfirmOrderEntity confirmOrderEntity = (ConfirmOrderEntity) object;
            if (confirmOrderEntity.getState() == -1) {
                ToastTools.show(getActivity());
                return;
            }
            if (confirmOrderEntity.getState() == 1) {
                Toast.makeText(getActivity(), "" + confirmOrderEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
            intent.putExtra("confirmOrderEntity", confirmOrderEntity);
            intent.putExtra("storeIds", storeIds);
            intent.putExtra("shopCarIds", shopCarIds);
            startActivity(intent);
        }
        if (type == STOREDATE) {
            // The field list is cleared and refilled so the adapter's reference stays valid; the
            // local list of the same name holds the freshly built rows.
            shopCarAllList.clear();
            NewShopCarTop newShopCarTop = (NewShopCarTop) object;
            List<ShopCarFatherEntity> shopCarAllList = initLocalDate(newShopCarTop);

            this.shopCarAllList.addAll(shopCarAllList);


            // With rows, the total and the select-all icon are recomputed from the server's
            // selection flags; with none, the bottom bar hides and the empty view shows.
            if (this.shopCarAllList.size() > 0) {
                mBottom.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
                setTotalPrice();
                setSelectAll();
            } else {
                mBottom.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
            shopsCarAdapter.notifyDataSetChanged();

            // The footer's clear area appears only while some product is not ACTIVE.
            if (hasInvalidData()) {
                rlFootContent.setVisibility(View.VISIBLE);
            } else {
                rlFootContent.setVisibility(View.GONE);
            }


            if (shopCarAllList.isEmpty()) {
                ((MainMarketActivity) getActivity()).hideEdit();
            } else {
                ((MainMarketActivity) getActivity()).showEdit();
            }

        }
        // The delete reply body is not inspected; the cart is simply fetched again.
        if (type == DELETE) {
            getNormalData();
        }

        // Clearing invalid items is handled the same way as delete: reload.
        if (type == CLEAR_INVALID) {
            getNormalData();
        }

        // Posted after every reply type, including failed checkouts, so subscribers to
        // UpdateShopCartEvent learn the cart may have changed.
        EventBus.getDefault().post(new EBCommEvent.UpdateShopCartEvent());
    }

    @Override
    public void onFinished() {
        // Runs after each request ends, whatever the result: it hides the loading bar and stops
        // pull-to-refresh.
        mBar.setVisibility(View.GONE);
        super.onFinished();
        mGet.stopRefresh();
    }

    /**
     * Flattens the reply: each store in the view list is followed by its ACTIVE products. Then,
     * only if the none list has entries, one tip header titled off-shelf or expired is added,
     * followed by those stores with their products marked UNSHELF. Null lists count as empty.
     * Example: view=[A(p1,p2)], none=[B(p3)] gives [A, p1, p2, tip, B, p3].
     */
    private List<ShopCarFatherEntity> initLocalDate(NewShopCarTop carShow) {
        NewShopCar myShopCarInfo = carShow.getResInfo();

        List<ShopCarFatherEntity> lists = new ArrayList<ShopCarFatherEntity>();

        List<NewShopCarStore> views = myShopCarInfo.getView();
        List<NewShopCarStore> none = myShopCarInfo.getNone();
        if (views == null) {
            views = new ArrayList<>();
        }
        if (none == null) {
            none = new ArrayList<>();
        }

        // 有效的
        for (NewShopCarStore myShopCarData : views) {
            initReachAbleShopCareItem(lists, myShopCarData);
        }

        if (none != null && !none.isEmpty()) {
            ShopCarAreaTipsEntity shopCarAreaTips2 = new ShopCarAreaTipsEntity();
            shopCarAreaTips2.setId(unReachableId++);
            shopCarAreaTips2.setTitle("下架或过期");
            lists.add(shopCarAreaTips2);
            for (NewShopCarStore myShopCarData : none) {
                initReachAbleShopCareItemNone(lists, myShopCarData);
            }
        }


        return lists;

    }

    /**
     * Builds a single product row with the given status, applies the edit-mode selection merge and
     * appends it without linking it to a store.
     */
    private void initUnReachAbleShopCareItem(List<ShopCarFatherEntity> lists, NewShopCarProduct myShopCarData, EnumProductStatus productStatus) {
        ShopCarProductEntity shopCarProductEntity = ShopCarProductEntity.getByServer(myShopCarData, productStatus);

        // Outside edit mode the server's flag stays. In edit mode a row ends up selected exactly
        // when its id, as a string, is in editSeleteList. Example: list {"7"} with server-selected
        // 7 and 8 keeps 7 and clears 8.
        if (shopCarProductEntity.isSelected()) {
            // 1.点全选而且是编辑状态下 去掉没被选中的，默认只要有没被选中的都是false
            if (isEdit && !shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")) {
                shopCarProductEntity.setIsSelected(false);
            }
        } else {
            // 2.编辑状态去掉没被选中的
            if (isEdit && shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")) {
                shopCarProductEntity.setIsSelected(true);
            }
        }

        lists.add(shopCarProductEntity);
    }

    /**
     * Same as initReachAbleShopCareItem, but every product gets UNSHELF status; the store counts
     * as selected only if every product ends up selected.
     */
    private void initReachAbleShopCareItemNone(List<ShopCarFatherEntity> lists, NewShopCarStore myShopCarData) {
        ShopCarStoreEntity shopCarStoreEntity = ShopCarStoreEntity.getByServer(myShopCarData);

        lists.add(shopCarStoreEntity);
        boolean isStoreFatherSelected = true;
        for (NewShopCarProduct myShopCarGoods : myShopCarData.getBuyCarts()) {
            ShopCarProductEntity shopCarProductEntity = ShopCarProductEntity.getByServer(myShopCarGoods, EnumProductStatus.UNSHELF);

            // The same selection merge as in the other builders, which also tracks whether the
            // store stays selected.
            if (shopCarProductEntity.isSelected()) {
                // 1.点全选而且是编辑状态下 去掉没被选中的，默认只要有没被选中的都是false
                if (isEdit && !shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")) {
                    shopCarProductEntity.setIsSelected(false);
                    isStoreFatherSelected = false;//有一个没被选中的，父类就是未被选中
                }
            } else {
                // 2.编辑状态去掉没被选中的
                if (isEdit && shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")) {
                    shopCarProductEntity.setIsSelected(true);
                } else {
                    isStoreFatherSelected = false;//未被选中，父类就是未被选中
                }
            }

            // Links both ways: getSelectProIds reads the product's father for store ids, and the
            // store keeps its products in children.
            shopCarProductEntity.setFatherEntity(shopCarStoreEntity);
            shopCarStoreEntity.getChildren().add(shopCarProductEntity);
            lists.add(shopCarProductEntity);
        }

        shopCarStoreEntity.setIsSelected(isStoreFatherSelected);
    }

    /**
     * Appends the store row, then its products as ACTIVE rows, each tied back to the store.
     */
    private void initReachAbleShopCareItem(List<ShopCarFatherEntity> lists, NewShopCarStore myShopCarData) {
        ShopCarStoreEntity shopCarStoreEntity = ShopCarStoreEntity.getByServer(
                myShopCarData);

        lists.add(shopCarStoreEntity);
        // Starts true and is cleared by any product that ends unselected, so a store with an empty
        // buyCarts list ends selected.
        boolean isStoreFatherSelected = true;
        for (NewShopCarProduct myShopCarGoods : myShopCarData.getBuyCarts()) {
            ShopCarProductEntity shopCarProductEntity = ShopCarProductEntity.getByServer(myShopCarGoods, EnumProductStatus.ACTIVE);

            if (shopCarProductEntity.isSelected()) {
                // 1.点全选而且是编辑状态下 去掉没被选中的，默认只要有没被选中的都是false
                if (isEdit && !shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")) {
                    shopCarProductEntity.setIsSelected(false);
                    isStoreFatherSelected = false;//有一个没被选中的，父类就是未被选中
                }
            } else {
                // 2.编辑状态去掉没被选中的
                if (isEdit && shopsCarAdapter.editSeleteList.contains(shopCarProductEntity.getId() + "")) {
                    shopCarProductEntity.setIsSelected(true);
                } else {
                    isStoreFatherSelected = false;//有一个没被选中的，父类就是未被选中
                }
            }

            shopCarProductEntity.setFatherEntity(shopCarStoreEntity);
            shopCarStoreEntity.getChildren().add(shopCarProductEntity);
            lists.add(shopCarProductEntity);
        }

        shopCarStoreEntity.setIsSelected(isStoreFatherSelected);
    }

    //设置全选状态
    public void setSelectAll() {
        boolean isSelected = true;
        if (shopCarAllList.isEmpty()) {
            isSelected = false;
        }else if(isEdit || hasActive()){//0.是编辑状态/或者有有效数据 进入判断
            //所有常规的子类是否都是被选中
            for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
                if (shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
                    ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity) shopCarFather;
                    if (EnumProductStatus.ACTIVE == shopCarProductEntity.getProductStatus()) {
                        if (!shopCarFather.isSelected()) {
                            isSelected = false;
                            break;
                        }
                    }else{
                        if(isEdit && !shopCarFather.isSelected()){
                            isSelected = false;
                            break;
                        }
                    }

                }
            }
        }else{
            isSelected = false;
        }

        isSelectAll = isSelected;
        if (isSelected) {
            mAllIcon.setImageResource(R.mipmap.red_selected_yes);
        } else {
            mAllIcon.setImageResource(R.mipmap.red_selected_no);
        }
    }

    /**
     * True at the first product row with ACTIVE status.
     */
    private boolean hasActive() {
        for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
            if (shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
                ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity) shopCarFather;
                if (EnumProductStatus.ACTIVE == shopCarProductEntity.getProductStatus()) {
                    return true;
                }
            }
        }
        return false;
    }

    //设置合计
    public void setTotalPrice() {
        double totlaMonay = 0d;
        for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
            if (shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT && shopCarFather.isSelected()) {
                ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarFather;
                if (EnumProductStatus.ACTIVE == shopCarProduct.getProductStatus()) {
                    double price = shopCarProduct.getSellPrice();
                    int count = shopCarProduct.getAmount();
                    price = Arith.getByMutibyInteger(price, count);
                    totlaMonay = Arith.add(totlaMonay, price);
                }
            }
        }

        totalmoney.setText("¥" + NumFormatUtils.convertFileSize(totlaMonay));
    }

    /*
     * 得到所有选中商品id  String[0]--商品id, String[1]--店铺id
     */
    public String[] getSelectProIds() {
        List<String> listProducets = new ArrayList<>();
        List<String> listsStrore = new ArrayList<String>();
        StringBuffer productSB = new StringBuffer();
        StringBuffer storeSB = new StringBuffer();
        //逻辑：只有有效商品且被选中的才能去购买
        for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
            if (shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
                ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarFather;
                if (shopCarProduct.isSelected() && (shopCarProduct.getProductStatus() == EnumProductStatus.ACTIVE)) {
                    listProducets.add(shopCarProduct.getId() + ",");
                    if (!listsStrore.contains(shopCarProduct.getFatherEntity().getId() + ",")) {
                        listsStrore.add(shopCarProduct.getFatherEntity().getId() + ",");
                    }
                }
            }
        }
        for (String proId : listProducets) {
            productSB.append(proId);
        }
        for (String storeId : listsStrore) {
            storeSB.append(storeId);
        }
        return new String[]{productSB.toString(), storeSB.toString()};
    }

    /**
     * 获取移除的数据
     *
     * @return String[0] productIds, String[1] storeIds
     */
    public String[] getDeleteSelectProIds() {
        List<String> listProducets = new ArrayList<>();
        List<String> listsStrore = new ArrayList<String>();
        StringBuffer productSB = new StringBuffer();
        StringBuffer storeSB = new StringBuffer();
        //逻辑：所有被选中的商品都可移除
        for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
            if (shopCarFather.getShopCarType() == EnumShopCarType.PRODUCT) {
                ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarFather;
                if (shopCarProduct.isSelected()) {
                    listProducets.add(shopCarProduct.getId() + ",");
                    if (shopCarProduct.getFatherEntity() != null && !listsStrore.contains(shopCarProduct.getFatherEntity().getId() + ",")) {
                        listsStrore.add(shopCarProduct.getFatherEntity().getId() + ",");
                    }
                }
            }
        }
        for (String proId : listProducets) {
            productSB.append(proId);
        }
        for (String storeId : listsStrore) {
            storeSB.append(storeId);
        }
        return new String[]{productSB.toString(), storeSB.toString()};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel://点击取消
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            // An empty product id string means nothing valid is selected, so no request is sent.
            case R.id.check_out:
                String[] ids = getSelectProIds();
                if (ids[0].isEmpty()) {
                    Toast.makeText(getActivity(), "未选中任何商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkOut(ids);
                break;
            // Reads the ids that showDeltepopWindow stored as the popup tag, sends the delete
            // request, then closes the popup.
            case R.id.submit://点击确定
                if (pupView != null) {
                    String proIds = (String) pupView.getTag();
                    delete(proIds);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.id_delete_button://移除商品
                //得到所有选中的商品id进行批量删除
                String[] deleteIds = getDeleteSelectProIds();
                // Only the product id string goes to the popup; the store ids are not used for
                // deletion.
                if (deleteIds[0].isEmpty()) {
                    Toast.makeText(getActivity(), "未选中任何商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDeltepopWindow(deleteIds[0]);
                break;
            //重新设置全选状态
            case R.id.rl_all_selector:
                // Flips the flag and the icon before the null check, so the icon changes even when
                // there is no list.
                if ((isSelectAll = !isSelectAll)) {
                    mAllIcon.setImageResource(R.mipmap.red_selected_yes);
                } else {
                    mAllIcon.setImageResource(R.mipmap.red_selected_no);
                }
                if (shopCarAllList == null) {
                    return;
                }
                StringBuffer sb = new StringBuffer();
                for (ShopCarFatherEntity shopCarFather : shopCarAllList) {
                    // Every row, including stores and tip headers, gets the new flag, and every
                    // row's id is collected into sb.
                    shopCarFather.setIsSelected(isSelectAll);
                    sb.append(shopCarFather.getId() + ",");
                }
                if (shopsCarAdapter != null) {
                    shopsCarAdapter.notifyDataSetChanged();
                    // In edit mode the selection stays local; otherwise the adapter's selcetItem
                    // gets "1" or "0" with the ids, and the total is recomputed.
                    if (isEdit) {
                        return;
                    }
                    if (isSelectAll) {
                        shopsCarAdapter.selcetItem(sb.toString(), "1");
                    } else {
                        shopsCarAdapter.selcetItem(sb.toString(), "0");
                    }
                    setTotalPrice();
                }
                break;
            // Asks the host activity to switch to another item through setItem.
            case R.id.tv_go_shop:
                ((MainMarketActivity) getActivity()).setItem(null, 0, null,null);
                break;
            case R.id.tv_clear:
                showConfirm();
                break;
        }
    }

    /**
     * Confirming runs clearInvalidData and then dismisses the dialog; cancelling only dismisses
     * it. The anonymous listeners capture the local dialog.
     */
    private void showConfirm() {
        View view = View.inflate(getActivity(), R.layout.clear_pro_pup, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInvalidData();
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds comma-terminated ids of every non-ACTIVE product, or "" when there are none.
     */
    private String getInvalidData() {
        String ids = "";
        for (ShopCarFatherEntity shopCarAll : shopCarAllList) {
            if (EnumShopCarType.PRODUCT == shopCarAll.getShopCarType()) {
                ShopCarProductEntity products = (ShopCarProductEntity) shopCarAll;
                if (EnumProductStatus.ACTIVE != products.getProductStatus()) {
                    ids += products.getId() + ",";
                }

            }
        }
        return ids;
    }

    /**
     * Posts the off-shelf ids as CLEAR_INVALID; the reply is parsed as OrderPayEntity but only
     * triggers a reload.
     */
    private void clearInvalidData() {
        String ids = getInvalidData();
        String url = MyApplication.MALL_HOST + "/buyCart/clearLose";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("buyCartIds", ids);
        PostEntity postEntity = new PostEntity(this, CLEAR_INVALID, OrderPayEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /*
     * 展示对话框
     * */
    public void showDeltepopWindow(Object object) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = PopupWindowUtils.popupWindow(btDelete, pupView, getActivity());
        pupView.setTag(object);
    }

    /**
     * Pull-to-refresh reloads the cart; the spinner stops in onFinished, or at once when offline.
     */
    @Override
    public void onRefresh() {
        getNormalData();
    }

    /**
     * Empty because load-more is turned off in initViews.
     */
    @Override
    public void onLoadMore() {

    }


}
