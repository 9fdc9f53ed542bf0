/*
 * Lets a seller quickly change one product's name, price, stock and picture. onCreate reads pId
 * and type from the intent and loads the product; every request goes through connectNet with a
 * status code, and DealData handles each reply by that code. When type is 1, price and stock
 * cannot be typed into; instead a popup lists each colour and size variant, and editing it fills
 * priceMap and stockMap. Saving that popup writes the lowest price and the total stock back to the
 * main fields. A gallery or camera picture is cropped first, and its path becomes imgPath, which
 * save_change uploads next to the main save.
 */
package com.belviro.android.seller.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.EdittextLengthTextWhatcher;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.seller.entity.ChageSellPicEntity;
import com.belviro.android.seller.entity.DetailStockEntity;
import com.belviro.android.seller.entity.DetailStockResInfo;
import com.belviro.android.seller.entity.FastEditStockEntity;
import com.belviro.android.seller.entity.FastEditStockResInfo;
import com.belviro.android.seller.entity.SaveFastDetailEntity;
import com.belviro.android.seller.entity.SaveFastDetailResInfo;
import com.belviro.android.seller.entity.SkuEntity;
import com.belviro.android.seller.entity.ValueEntity;
import com.belviro.android.seller.fragment.ManageStockFragment;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Each request made through connectNet carries a status code. The parsed reply comes back to the
 * overridden DealData with the same code, which picks the branch that handles it.
 */
public class FastEditStockActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These status codes only meet inside DealData's switch. SEND_PICTURE shares the value 10 with
     * STATUS_SAVE_DETAIL_STOCK, but it is only compared in onActivityResult, so the two never
     * meet.
     */
    private static final int STATUS_GET_DATA = 0;
    private static final int STATUS_GET_DETAIL_STOCK = 7;
    /**
     * Codes passed to SelectPicUtils that come back in onRequestPermissionsResult. There the
     * camera or gallery action is run again when the first permission is granted.
     */
    protected static final int REQUEST_GALLERY = 8;
    protected static final int REQUEST_CAMERA = 9;
    private static final int STATUS_SAVE_DETAIL_STOCK = 10;
    private static final int CUTIMAGE = 15;
    private static final int STATUS_CHANGE_PIC = 12;
    private static final int STATUS_SAVE_FAST_DETAIL_STOCK = 11;
    /**
     * Result code of the camera capture, checked in onActivityResult. TMP_PATH is the capture file
     * name, which that handler joins to the external storage path.
     */
    public static final int CODE_CAMERA_REQUEST = 160;
    public static final String TMP_PATH = "clip_temp.jpg";

    /**
     * Endpoints are built from MyApplication.MALL_HOST when the activity is created, so they use
     * whatever host was set at that moment.
     */
    private String getDataUrl = MyApplication.MALL_HOST + "/product/getProduct";
    private String getDetailStockUrl = MyApplication.MALL_HOST + "/product/stockDetails";
    private String saveDetailStockUrl = MyApplication.MALL_HOST + "/product/saveDetailChanges";
    private String saveFastEditUrl = MyApplication.MALL_HOST + "/product/saveProChanges";
    private String changePicUrl = MyApplication.MALL_HOST + "/fileUpload/changeProImg";
    /**
     * Request code under which the gallery picker's result arrives in onActivityResult.
     */
    public  final int SEND_PICTURE=10;
    /**
     * Values returned by getSpecState, chosen by which of colorList and sizeList hold entries.
     * addSpec uses them to pick the popup layout.
     */
    private static final int ALLNONE = 1;
    private static final int ONLYSPEC1 = 2;
    private static final int ONLYSPEC2 = 3;
    private static final int HAVETWOBOTH = 4;
    private RelativeLayout back_malls;
    private TextView adress_finish;
    private TextView adress_name;
    private EditText title;
    private EditText stock;
    private EditText price;
    private Button detail_stock;
    private Button save_change;
    private Button save_detail_stock;
    private ImageView show_pic;
    private ImageView addressPic;
    private TextView address_text;
    /**
     * Both default to 0 when the intent lacks them. Only type 1 locks price and stock and keeps
     * the detail stock button visible.
     */
    private int pId;
    private int type;
    /**
     * Product returned by the STATUS_GET_DATA reply; it stays null until that reply succeeds. The
     * picture upload adds its uuid only when it is set.
     */
    private FastEditStockResInfo fastEditStockResInfo;
    /**
     * Tell AddMemoryTextWatcher which map a field writes to.
     */
    private static final int PRICETYPE = 5;
    private static final int STOCKTYPE = 6;
    private View detailStockPopView;
    private PopupWindow detailStockPop;
    private LinearLayout view_container;
    private TextView tv_spec_name1;
    private TextView tv_spec_name2;
    private static final String PRICE = "price";
    private static final String STOCK = "stock";
    /**
     * Colour and size values from the detail stock reply, cleared and refilled each time the popup
     * loads.
     */
    private List<SkuEntity> colorList;
    private List<SkuEntity> sizeList;
    /**
     * Both maps hold the raw field text, which may be empty. The key is the SKU alone for a single
     * spec, and "colourSku-sizeSku" when colours and sizes combine.
     */
    private Map<String, String> priceMap;
    private Map<String, String> stockMap;
    private View popView;
    private TextView camera;
    private TextView localGallery;
    private TextView close;
    private PopupWindow picPop;
    private String path;
    /**
     * imgPath is the local file of a picked or cropped image; when it is non-null, save_change
     * uploads it. imgUrl is the remote image, first from the product load and then from the upload
     * reply; setResult returns early without it.
     */
    private String imgPath;
    private String imgUrl;
    /**
     * This reply and the two flags below decide, in the STATUS_SAVE_FAST_DETAIL_STOCK and
     * STATUS_CHANGE_PIC branches, which reply calls setResult and finish.
     */
    private SaveFastDetailResInfo saveFastDetailResInfo;
    private boolean isChangePic;
    private boolean picUploaded;
    private TextView change_pic;
    private TextView bu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getDataFromIntent must run before initViews, which reads type to lock the fields.
        // Listeners are attached only once the views exist. The product fetch comes last, so its
        // reply finds the fields ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_edit_stock);

        getDataFromIntent();

        initViews();
        initListners();

        RequestParams params = new RequestParams(getDataUrl);
        params.addBodyParameter("productId", pId + "");
        connectNet(params, STATUS_GET_DATA, FastEditStockEntity.class);

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // A missing type gives 0, which hides the detail stock button.
        pId = intent.getIntExtra("pId", 0);
        type = intent.getIntExtra("type", 0);
    }

    private void initViews() {
        View view = findViewById(R.id.top);
        view.setBackgroundColor(getResources().getColor(R.color.common_red));
        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        addressPic = (ImageView) findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = (TextView) findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(R.color.white));
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("快速编辑");
        adress_name.setTextColor(getResources().getColor(R.color.white));

        // The price field's EdittextLengthTextWhatcher is attached here, before DealData sets the
        // loaded price.
        title = (EditText) findViewById(R.id.title);
        price = (EditText) findViewById(R.id.price);
        price.addTextChangedListener(new EdittextLengthTextWhatcher());
        stock = (EditText) findViewById(R.id.stock);
        change_pic = (TextView) findViewById(R.id.change_pic);
        detail_stock = (Button) findViewById(R.id.detail_stock);
        save_change = (Button) findViewById(R.id.save_change);
        show_pic = (ImageView) findViewById(R.id.show_pic);

        // Both popup layouts are inflated once and reused every time showPop wraps them in a new
        // PopupWindow. The lists and maps are created here so they exist before any reply or
        // watcher touches them.
        detailStockPopView = getLayoutInflater().inflate(R.layout.pop_detail_stock, null, false);
        tv_spec_name1 = (TextView) detailStockPopView.findViewById(R.id.tv_spec_name1);
        tv_spec_name2 = (TextView) detailStockPopView.findViewById(R.id.tv_spec_name2);
        view_container = (LinearLayout) detailStockPopView.findViewById(R.id.ly_container);
        save_detail_stock = (Button) detailStockPopView.findViewById(R.id.save_detail_stock);
        colorList = new ArrayList<>();
        sizeList = new ArrayList<>();
        priceMap = new HashMap<>();
        stockMap = new HashMap<>();

        popView = LayoutInflater.from(this).inflate(R.layout.pop_select_pic, null);
        camera = (TextView) popView.findViewById(R.id.camera);
        localGallery = (TextView) popView.findViewById(R.id.localGallery);
        close = (TextView) popView.findViewById(R.id.close);
        // Removing the key listener stops keyboard input into price and stock, and greys them.
        // Their values then change only through the detail stock popup, which writes them after a
        // successful save.
        if (type == 1) {
            price.setKeyListener(null);
            price.setTextColor(getResources().getColor(R.color.grey_color));
            stock.setKeyListener(null);
            stock.setTextColor(getResources().getColor(R.color.grey_color));
        } else {
            detail_stock.setVisibility(View.GONE);
        }
    }

    private void initListners() {
        back_malls.setOnClickListener(this);
        detail_stock.setOnClickListener(this);
        change_pic.setOnClickListener(this);
        save_change.setOnClickListener(this);
        camera.setOnClickListener(this);
        localGallery.setOnClickListener(this);
        close.setOnClickListener(this);
        save_detail_stock.setOnClickListener(this);
    }

    /**
     * 网络连接方法
     */
    private void connectNet(RequestParams params, int status, Class classObj) {
        //设置超时
        params.setConnectTimeout(8000);
        //设置重试次数
        params.setMaxRetryCount(5);
        // Each request uses an 8 second connect timeout and up to 5 retries. This activity is
        // passed as the PostEntity's context and callback, together with the status and the reply
        // class that DealData casts to.
        PostEntity postEntity = new PostEntity(this, status, classObj, params, this);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the main screen and from both popups, all routed here by
        // initListners.
        switch (v.getId()) {
            case R.id.back_malls:
                finish();
                break;
            case R.id.camera:
                // If permission is asked for under REQUEST_CAMERA and granted,
                // onRequestPermissionsResult repeats this same call.
                SelectPicUtils.openCamera(this,REQUEST_CAMERA,CODE_CAMERA_REQUEST,TMP_PATH);
                break;
            case R.id.change_pic:
                picPop = showPop(popView);
                break;
            case R.id.close:
                if (picPop != null && picPop.isShowing()) {
                    picPop.dismiss();
                }
                break;
            case R.id.detail_stock:
                // The popup shows first and stays empty or stale until the STATUS_GET_DETAIL_STOCK
                // reply rebuilds its rows. Each press fetches the data again.
                detailStockPop = showPop(detailStockPopView);
                RequestParams params2 = new RequestParams(getDetailStockUrl);
                params2.addBodyParameter("productId", pId + "");
                connectNet(params2, STATUS_GET_DETAIL_STOCK, DetailStockEntity.class);
                break;
            case R.id.localGallery:
                SelectPicUtils.selectPicLocal(this,REQUEST_GALLERY,SEND_PICTURE);
                break;
            case R.id.save_change:
                // Checks run in order: title, then price, then stock. Only the first failure is
                // shown. A price of "0.00" parses to 0 and is rejected, while "0.01" passes; a
                // stock of "0" is rejected and "1" passes.
                String tempTitle = title.getText().toString();
                String tempPrice = price.getText().toString();
                String tempStock = stock.getText().toString();
                if (tempTitle.isEmpty()) {
                    ToastTools.show(FastEditStockActivity.this, "标题不能为空");
                    return;
                }
                if (tempPrice.isEmpty()) {
                    ToastTools.show(FastEditStockActivity.this, "价格不能为空");
                    return;
                }
                if (Double.parseDouble(tempPrice)<=0) {
                    ToastTools.show(FastEditStockActivity.this, "价格不能为0");
                    return;
                }
                if (tempStock.isEmpty()) {
                    ToastTools.show(FastEditStockActivity.this, "库存不能为空");
                    return;
                }
                if (Integer.parseInt(tempStock)<=0) {
                    ToastTools.show(FastEditStockActivity.this, "库存不能为0");
                    return;
                }
                // A picked or cropped image exists, so its upload is sent alongside the save
                // below. The two responses can arrive in either order; the activity finishes
                // only once both have succeeded.
                saveFastDetailResInfo = null;
                // Both flags start cleared for each press, so values left by an earlier save do
                // not by themselves pass the finish checks in DealData.
                picUploaded = false;
                if (imgPath != null) {
                    isChangePic = true;
                    RequestParams params3 = new RequestParams(changePicUrl);
                    File file = new File(imgPath);
                    params3.addBodyParameter("file", file);
                    params3.addBodyParameter("productId", pId + "");
                    // The uuid is added only if the product load succeeded.
                    if (fastEditStockResInfo != null) {
                        params3.addBodyParameter("uuid", fastEditStockResInfo.getUuid());
                    }

                    connectNet(params3, STATUS_CHANGE_PIC, ChageSellPicEntity.class);
                } else {
                    isChangePic = false;
                }
                // The main save is sent whether or not a picture upload went out. PRICE and STOCK
                // serve as its parameter names.
                RequestParams params4 = new RequestParams(saveFastEditUrl);
                params4.addBodyParameter("productName", tempTitle);
                params4.addBodyParameter(PRICE, tempPrice);
                params4.addBodyParameter(STOCK, tempStock);
                params4.addBodyParameter("productId", pId + "");

                connectNet(params4, STATUS_SAVE_FAST_DETAIL_STOCK, SaveFastDetailEntity.class);
                break;
            case R.id.save_detail_stock:
                // Entries are built by walking priceMap's keys, in HashMap order, and looking each
                // one up in stockMap. Any empty price or stock stops the whole save with a toast
                // before a request is sent.
                DetailStock detailStock = new DetailStock();
                detailStock.setProductId(pId);
                List<ValueEntity> vvv = new ArrayList<>();
                for (String key : priceMap.keySet()) {
                    if (priceMap.get(key).isEmpty()) {
                        ToastTools.show(FastEditStockActivity.this, "价格不能为空");
                        return;
                    }
                    if (stockMap.get(key).isEmpty()) {
                        ToastTools.show(FastEditStockActivity.this, "库存不能为空");
                        return;
                    }
                    ValueEntity ve = new ValueEntity();
                    ve.setMarketPrice(priceMap.get(key));
                    ve.setSku(key);
                    ve.setStock(stockMap.get(key));
                    vvv.add(ve);
                }
                detailStock.setValues(vvv);
                // The list and the ticket key from NewApplication are serialized by Gson into one
                // JSON string, sent as the productSpecDto parameter. The reply is read as
                // MallBaseData.
                detailStock.setSsoId(NewApplication.instance.getTicketKey());
                Gson gson = new Gson();
                String detail = gson.toJson(detailStock);

                RequestParams params5 = new RequestParams(saveDetailStockUrl);
                params5.addBodyParameter("productSpecDto", detail, null);
                connectNet(params5, STATUS_SAVE_DETAIL_STOCK, MallBaseData.class);
                break;
        }
    }

    /**
     * Gson reads the fields by name, so productId, ssoId and values become the JSON keys of
     * productSpecDto.
     */
    class DetailStock {
        int productId;
        String ssoId;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getSsoId() {
            return ssoId;
        }

        public void setSsoId(String ssoId) {
            this.ssoId = ssoId;
        }

        public List<ValueEntity> getValues() {
            return values;
        }

        public void setValues(List<ValueEntity> values) {
            this.values = values;
        }

        List<ValueEntity> values;
    }

    /**
     * Builds a new local result object, separate from the loaded field. It returns without setting
     * any result when the stock text is empty or imgUrl is null. Stock "12" becomes totalCount 12.
     * Prices come from the save reply when there is one; otherwise the sell price comes from the
     * price field and the market price is -1.
     */
    private void setResult() {
        Intent intent = new Intent(FastEditStockActivity.this, ManageStockFragment.class);
        FastEditStockResInfo fastEditStockResInfo = new FastEditStockResInfo();
        fastEditStockResInfo.setName(title.getText().toString());
        String tempCount = stock.getText().toString();
        if (tempCount.isEmpty() || imgUrl == null) {
            return;
        }
        fastEditStockResInfo.setTotalCount(Integer.parseInt(tempCount));
        fastEditStockResInfo.setImage(imgUrl);
        if (saveFastDetailResInfo == null) {
            String tempPrice = price.getText().toString();
            if (tempPrice.isEmpty()) {
                return;
            }
            fastEditStockResInfo.setSellPrice(Double.parseDouble(tempPrice));
            fastEditStockResInfo.setMarketPrice(-1);
        } else {
            fastEditStockResInfo.setMarketPrice(saveFastDetailResInfo.getMarketPrice());
            fastEditStockResInfo.setSellPrice(saveFastDetailResInfo.getSellPrice());
        }
        intent.putExtra("fastEditStockResInfo", fastEditStockResInfo);
        setResult(RESULT_OK, intent);

    }

    /**
     * Each call creates a new focusable PopupWindow, which an outside touch dismisses. It dims the
     * activity window to alpha 0.2, and poponDismissListener sets it back to 1 on dismiss.
     * detail_stock only supplies the window to show in, at the bottom of the screen.
     */
    private PopupWindow showPop(View view) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.2f);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.showAtLocation(detail_stock, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; 0.2 dims it and 1 restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs on every dismissal, whether by the close button, an outside touch or a
            // successful save, so the dimming never outlasts the popup.
            backgroundAlpha(1f);
        }
    }

    @Override
    protected void DealData(Object t, int status) {
        // Each branch casts t to the class passed to connectNet for that status. A state of 1
        // shows stateInfo in a toast and leaves the branch without changing anything.
        switch (status) {
            case STATUS_GET_DATA:
                FastEditStockEntity fastEditStockEntity = (FastEditStockEntity) t;
                int statte = fastEditStockEntity.getState();
                if (statte == 1) {
                    ToastTools.show(FastEditStockActivity.this, fastEditStockEntity.getStateInfo());
                    return;
                }
                fastEditStockResInfo = fastEditStockEntity.getResInfo();
                title.setText(fastEditStockResInfo.getName());
                // The "#0.00" pattern shows the market price with two decimals and a leading zero:
                // 12.5 becomes "12.50" and 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat("#0.00");
                price.setText(df.format(fastEditStockResInfo.getMarketPrice()) + "");
                stock.setText(fastEditStockResInfo.getTotalCount() + "");
                x.image().bind(show_pic, fastEditStockResInfo.getImage());
                // Keeping the loaded URL lets setResult report an image even when no new picture
                // is uploaded.
                imgUrl = fastEditStockResInfo.getImage();
                break;
            case STATUS_GET_DETAIL_STOCK:
                DetailStockEntity detailStockEntity = (DetailStockEntity) t;
                if (detailStockEntity.getState() == 1) {
                    ToastTools.show(FastEditStockActivity.this, detailStockEntity.getStateInfo());
                    return;
                }
                DetailStockResInfo detailStockResInfo = detailStockEntity.getResInfo();
                // Clearing first means a reopened popup holds only the latest reply's entries.
                // Prefill in addSpec works only for map keys that equal the tags it builds.
                colorList.clear();
                sizeList.clear();
                priceMap.clear();
                stockMap.clear();
                colorList.addAll(detailStockResInfo.getColorNames());
                sizeList.addAll(detailStockResInfo.getSizeNames());
                for (ValueEntity valueEntity : detailStockResInfo.getValues()) {
                    priceMap.put(valueEntity.getSku(), valueEntity.getMarketPrice());
                    stockMap.put(valueEntity.getSku(), valueEntity.getStock());
                }
                addSpec(view_container, detailStockResInfo);
                break;
            case STATUS_SAVE_DETAIL_STOCK:
                MallBaseData mallBaseData = (MallBaseData) t;
                if (1 == mallBaseData.getState()) {
                    ToastTools.show(FastEditStockActivity.this, mallBaseData.getStateInfo());
                    return;
                }
                // On success the popup closes and the main fields show a summary. Prices {"9",
                // "12.5"} give "9", the lowest string unformatted, and stocks "3" and "4" give
                // "7". With an empty priceMap the price stays as it was, and the stock becomes
                // "0".
                if (detailStockPop != null && detailStockPop.isShowing()) {
                    detailStockPop.dismiss();
                }
                if (!priceMap.isEmpty()) {
                    String minPrice = getMin(priceMap);
                    price.setText(minPrice);
                }
                String totalStock = getTotal(stockMap) + "";
                stock.setText(totalStock);
                break;
            case STATUS_SAVE_FAST_DETAIL_STOCK:
                SaveFastDetailEntity saveFastDetailEntity = (SaveFastDetailEntity) t;
                if (1 == saveFastDetailEntity.getState()) {
                    ToastTools.show(FastEditStockActivity.this, saveFastDetailEntity.getStateInfo());
                    return;
                }
                saveFastDetailResInfo = saveFastDetailEntity.getResInfo();
                // With no new picture, or once the picture upload has succeeded, this save
                // response is the last one expected, so it sets the result and closes.
                if (!isChangePic || picUploaded) {
                    setResult();
                    finish();
                }
                break;
            case STATUS_CHANGE_PIC:
                ChageSellPicEntity chageSellPicEntity = (ChageSellPicEntity) t;
                if (1 == chageSellPicEntity.getState()) {
                    ToastTools.show(FastEditStockActivity.this, chageSellPicEntity.getStateInfo());
                    return;
                }
                // The upload reply's URL replaces the loaded one, so setResult reports the new
                // image.
                imgUrl = chageSellPicEntity.getResInfo();
                picUploaded = true;
                // The picture upload finishes the activity only if the save has already
                // succeeded; otherwise the save response finishes it.
                if (isChangePic && saveFastDetailResInfo != null) {
                    setResult();
                    finish();
                }
                break;
        }

    }

    /**
     * Adds up Integer.parseInt of every value; an empty map gives 0. For example "3", "4" and "10"
     * give 17.
     */
    private Integer getTotal(Map<String, String> map) {
        Integer stockCount = 0;
        for (String key : map.keySet()) {
            String stock = map.get(key);
            stockCount = stockCount + Integer.parseInt(stock);
        }
        return stockCount;
    }

    /**
     * Copies the values into a list, sorts it by numeric value and returns the first entry as the
     * original string. So "9.0" stays "9.0" rather than being reformatted. list.get(0) needs a
     * non-empty map, which the only caller checks.
     */
    private String getMin(Map<String, String> map) {
        List list = new ArrayList();
        for (String key : map.keySet()) {
            String price = map.get(key);
            list.add(price);
        }

        //比较价格的大小
        Comparator comp = new Comparator() {
            @Override
            public int compare(Object p1, Object p2) {
                double price1 = Double.parseDouble((String)p1);
                double price2 = Double.parseDouble((String)p2);
                if (price1 < price2) {
                    return -1;
                }
                if (price1 == price2) {
                    return 0;
                }
                if (price1 > price2) {
                    return 1;
                }
                return 0;
            }
        };

        Collections.sort(list, comp);
        String minPrice = (String) list.get(0);
        return minPrice;
    }

    /**
     * Removes old rows, then builds rows for the current spec state. ALLNONE also takes the last
     * branch: both headers appear with their labels, but the empty lists add no rows.
     */
    public void addSpec(ViewGroup relateGroup, DetailStockResInfo detailStockResInfo) {
        relateGroup.removeAllViews();
        // With colours only, each colour is a single row keyed by its own SKU. The second header
        // is hidden, but the first is not set visible here.
        if (getSpecState() == ONLYSPEC1) {
            singleSpec(colorList, relateGroup);
            tv_spec_name1.setText(detailStockResInfo.getColor());
            tv_spec_name2.setVisibility(View.GONE);
        } else if (getSpecState() == ONLYSPEC2) {
            singleSpec(sizeList, relateGroup);
            tv_spec_name2.setText(detailStockResInfo.getSize());
            tv_spec_name1.setVisibility(View.GONE);
        } else {
            tv_spec_name1.setVisibility(View.VISIBLE);
            tv_spec_name2.setVisibility(View.VISIBLE);
            tv_spec_name1.setText(detailStockResInfo.getColor());
            tv_spec_name2.setText(detailStockResInfo.getSize());

            for (SkuEntity spec : colorList) {
                View item1 = View.inflate(this, R.layout.seller_combin_spec_item1, null);

                LinearLayout lyItem2Container = (LinearLayout) item1.findViewById(R.id.ly_item2_container);
                TextView tvItem1 = (TextView) item1.findViewById(R.id.tv_item1);

                tvItem1.setText(spec.getValue());
                item1.setTag(spec.getSku());
                relateGroup.addView(item1);

                for (SkuEntity spec2 : sizeList) {
                    View item2 = View.inflate(this, R.layout.seller_combin_spec_item2, null);

                    item2.setTag(spec2.getSku());
                    EditText edPrice = (EditText) item2.findViewById(R.id.ed_price);
                    EditText edStock = (EditText) item2.findViewById(R.id.ed_stock);

                    // Price and stock share the tag "colourSku-sizeSku", for example "c1-s2". That
                    // way both watchers for one variant write the same key into priceMap and
                    // stockMap.
                    String priceTag = spec.getSku() + "-" + spec2.getSku();
                    String stockTag = spec.getSku() + "-" + spec2.getSku();

                    edPrice.setTag(priceTag);
                    edStock.setTag(stockTag);

                    // A stock entry is capped at 8 characters and a price at 6, so "9999.9" still
                    // fits.
                    edStock.setFilters(new InputFilter[]{limitText(8)});
                    edPrice.setFilters(new InputFilter[]{limitText(6)});
                    edPrice.addTextChangedListener(new EdittextLengthTextWhatcher());
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // Here the prefill runs before the AddMemoryTextWatcher instances are attached
                    // below, so the "#0.00" formatting shows in the field only and the map keeps
                    // the reply's original string.
                    if (priceMap.get(priceTag) != null) {
                        edPrice.setText(df.format(Double.parseDouble(priceMap.get(priceTag))));
                    }
                    if (stockMap.get(stockTag) != null) {
                        edStock.setText(stockMap.get(stockTag));
                    }
                    edStock.addTextChangedListener(new AddMemoryTextWatcher(STOCKTYPE, edStock));
                    edPrice.addTextChangedListener(new AddMemoryTextWatcher(PRICETYPE, edPrice));
                    edPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    edStock.setInputType(InputType.TYPE_CLASS_NUMBER);

                    TextView tvItem2 = (TextView) item2.findViewById(R.id.tv_item2);
                    tvItem2.setText(spec2.getValue());

                    lyItem2Container.addView(item2);
                }

            }

        }

    }

    /**
     * After every edit, this writes the field's full text into priceMap or stockMap under the
     * field's tag, so save_detail_stock reads what is on screen. Clearing a field stores "", which
     * that save then rejects.
     */
    class AddMemoryTextWatcher implements TextWatcher {

        private int type;
        private EditText editText;

        public AddMemoryTextWatcher(int type, EditText edittext) {
            this.type = type;
            this.editText = edittext;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String tag = (String) editText.getTag();
            // A field without a tag is skipped. singleSpec sets its tags only after attaching
            // these watchers, but before any setText, so its prefill is still recorded.
            if (tag == null)
                return;
            if (type == PRICETYPE) {
                priceMap.remove(tag);
                priceMap.put(tag, s.toString());
            } else if (type == STOCKTYPE) {
                stockMap.remove(tag);
                stockMap.put(tag, s.toString());
            }
        }

    }

    /**
     * 得到规格的状态
     *
     * @return
     */
    public int getSpecState() {
        // For example, 3 colours and no sizes give ONLYSPEC1, and 2 colours with 4 sizes give
        // HAVETWOBOTH.
        if (colorList.size() == 0 && sizeList.size() == 0) {
            return ALLNONE;
        } else if (colorList.size() > 0 && sizeList.size() == 0) {
            return ONLYSPEC1;
        } else if (colorList.size() == 0 && sizeList.size() > 0) {
            return ONLYSPEC2;
        } else if (colorList.size() > 0 && sizeList.size() > 0) {
            return HAVETWOBOTH;
        } else {
            return ALLNONE;
        }
    }

    /**
     * 单个规格筛选
     */
    public void singleSpec(List<SkuEntity> list, ViewGroup relateGroup) {
        // Unlike the combined rows, these watchers are attached before the prefill. A reply price
        // of "9" is therefore written back to priceMap as "9.00".
        for (SkuEntity spec : list) {
            View item2 = View.inflate(this, R.layout.seller_combin_spec_item2, null);

            TextView tvItem2 = (TextView) item2.findViewById(R.id.tv_item2);
            EditText edPrice = (EditText) item2.findViewById(R.id.ed_price);
            EditText edStock = (EditText) item2.findViewById(R.id.ed_stock);
            edStock.setFilters(new InputFilter[]{limitText(8)});
            edPrice.setFilters(new InputFilter[]{limitText(6)});
            edPrice.addTextChangedListener(new EdittextLengthTextWhatcher());
            edStock.addTextChangedListener(new AddMemoryTextWatcher(STOCKTYPE, edStock));
            edPrice.addTextChangedListener(new AddMemoryTextWatcher(PRICETYPE, edPrice));
            edPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edStock.setInputType(InputType.TYPE_CLASS_NUMBER);
            String priceTag = spec.getSku();
            String stockTag = spec.getSku();
            edPrice.setTag(priceTag);
            edStock.setTag(stockTag);

            DecimalFormat df = new DecimalFormat("#0.00");
            if (priceMap.get(priceTag) != null) {
                edPrice.setText(df.format(Double.parseDouble(priceMap.get(priceTag))));
            }

            if (stockMap.get(stockTag) != null) {
                edStock.setText(stockMap.get(stockTag));
            }

            tvItem2.setText(spec.getValue());

            item2.setTag(spec.getSku());
            relateGroup.addView(item2);

        }
    }

    /**
     * 限定输入内容的字符位数
     */
    public InputFilter limitText(int max) {
        // setFilters replaces the whole filter array, so this length cap is the only filter on the
        // field.
        return new InputFilter.LengthFilter(max);
    }

    class MyWhatchListner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, such as when the request is cancelled, does nothing. Codes other
        // than these two go to the superclass.
        switch (requestCode) {
            case REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }
                break;
            }
            case REQUEST_GALLERY: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SEND_PICTURE);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SEND_PICTURE:
                if (resultCode == RESULT_OK) {
                    List<String> picList;
                    // 图片、视频、音频选择结果回调
                    picList = Matisse.obtainPathResult(data);
                    if(picList == null || picList.size() == 0){
                        return;
                    }
                    Log.e("相册",picList.get(0));
                    imgPath = picList.get(0);
                    if (picPop != null && picPop.isShowing()) {
                        picPop.dismiss();
                    }
                    if (imgPath == null) {
                        ToastTools.show("图片路径无效");
                        return;
                    }
                    CropPictureActivity.startActivity(this,imgPath,CUTIMAGE);
                }
                break;
            case CODE_CAMERA_REQUEST:
                // The picture popup closes whatever the camera result is.
                if (picPop != null && picPop.isShowing()) {
                    picPop.dismiss();
                }
                if (resultCode == RESULT_OK) {
                    boolean sdCardExist = SdcardTool.sdCardMounted();
                    if (sdCardExist) {
                        // The crop screen is given TMP_PATH inside the .hongmeng folder of
                        // external storage. No crop starts when SdcardTool reports no mounted
                        // card.
                        String path = Environment.getExternalStorageDirectory() + "/.hongmeng/" + TMP_PATH;
                        CropPictureActivity.startActivity(this,path,CUTIMAGE);
                    } else {
                        Toast.makeText(this.getApplication(), "没有SDCard!", Toast.LENGTH_LONG)
                                .show();
                    }

                }
                break;
            case CUTIMAGE:
                // resultCode is not checked; only a missing Intent stops the update, which leaves
                // imgPath and the shown image as they were.
                if (data == null)
                    return;
                imgPath = data.getStringExtra("crop_image");
                // The preview shows the local cropped file right away. The remote URL changes only
                // after the upload during save_change.
                x.image().bind(show_pic, imgPath);
                break;
        }
    }

    /**
     * 通过uri来得到图片的路径
     *
     * @param mUri
     * @return
     */
    public String getFilePath(Uri mUri) {
        // A file URI is read directly. Anything else is queried through the content resolver, and
        // the path is taken from the data column of the first row.
        if (mUri.getScheme().equals("file")) {
            return mUri.getPath();
        }
        // The path stays null when the query returns no rows.
        Cursor cursor = getContentResolver().query(mUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }
}
