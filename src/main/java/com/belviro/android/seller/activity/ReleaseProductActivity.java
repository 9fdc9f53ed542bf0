/*
 * Drives the screen where a seller fills in a new product and submits it to the mall server.
 * Ticking spec checkboxes created by addSpec fills two selected-spec lists, and every toggle
 * rebuilds the price and stock rows in lySpecContain1. Those fields are tagged like price-c01 or
 * stock-c01-s02, and lookups, the priceMap/stockMap memory and the stock total all find them by
 * that tag. Pictures go through a picker or camera, a crop screen and compression, then upload one
 * slot at a time, with the returned URLs kept in picUrlMap. commitRelease validates the form in a
 * fixed order, serialises a ReleaseProEntity to JSON and posts it, while saveState and
 * initViewWithCache write and read the same bundle keys so the form survives recreation.
 */
package com.belviro.android.seller.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.activity.RichEditActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.RichEditEntity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.seller.adapter.UnitFromGvAdapter;
import com.belviro.android.seller.entity.ReleaseProEntity;
import com.belviro.android.seller.entity.ReleaseSpecEntity;
import com.belviro.android.seller.entity.SwitchUserEntity;
import com.belviro.android.seller.utils.IntegerInputFilters;
import com.belviro.android.seller.utils.Save2DecimalInputFilter;
import com.belviro.android.seller.view.FlowLayout;
import com.belviro.android.seller.view.InnerScrollView;
import com.belviro.android.seller.view.LineGridView;
import com.belviro.android.sensor.view.StringUtil;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//发布商品界面
@SuppressWarnings("ALL")
public class ReleaseProductActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Name of the temporary photo file handed to SelectPicUtils.openCamera; the photo result
     * handlers read a file called clip_temp.jpg in a hidden folder of external storage.
     */
    public static final String TMP_PATH = "clip_temp.jpg";  // 拍照生成的相片临时文件名
    /**
     * Request codes given to PostEntity and compared in onReceiveMsg; they are only compared
     * there, so sharing numeric values with the price-type and activity request constants does not
     * mix them up.
     */
    private static final int SENDPIC = 2;//上传图片URL
    private static final int COMMITRELEASE = 1;//提交发布成功
    private static final int GETUNIQCODE = 0;//获取发布商品唯一码
    /**
     * Values returned by getPriceType and sent as modelPriceWay: 0 for a single price for the
     * whole product, 1 for prices per spec combination.
     */
    private static final int PRICETYPE = 0;//价格和计价方式
    private static final int SPECPRICE = 1;//规格和价格
    private static final int ONEPRICE = 0;//一口价
    private static final int STOCKTYPE = 1;
    /**
     * Same numbers as the literals getProState returns: 0 for presale, 1 for on sale.
     */
    private static final int ADVANCE = 0;//预售状态
    private static final int ONSALE = 1;//出售状态
    /**
     * Permission request codes matched in onRequestPermissionsResult to reopen the camera or the
     * gallery once access is granted.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Activity request codes handled in onActivityResult; together with DESCRIBE, BRAND,
     * SINGLCAMERA and SINGLESENTIMG they take the distinct values 0 to 8, so each result reaches
     * exactly one case of that switch.
     */
    private static final int GETIMAGE = 0;//相册选择获取图片
    private static final int CUTIMAGE = 1;//剪裁后的图片处理
    private static final int SELECTCLAAFY = 2;//分类处理
    private static final int SINGLEiMAGE = 3;//单张图片获取
    private static final int PHOTOGRAPH = 4;//拍照获取图片
    /**
     * Results of getSpecState, derived from which selected-spec lists are non-empty; addSpec also
     * takes ONLYSPEC1 or ONLYSPEC2 to know which group a new item belongs to and which sku letter
     * it gets.
     */
    private static final int ONLYSPEC1 = 1;//仅有一项规格
    private static final int ONLYSPEC2 = 2;//仅有二项规格
    private static final int HAVETWOBOTH = 3;//两项规格都有
    private static final int ALLNONE = 0;//没有规格
    private static final int REQUEST_GALLERY = 10;
    /**
     * Permission request code for read access to the camera's temp photo; when access is granted,
     * onRequestPermissionsResult opens the crop screen itself.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Holds the most recently decoded crop result; compressImage builds a separate bitmap from it,
     * and only that copy is recycled.
     */
    private Bitmap bitmap;
    private static final int DESCRIBE = 5;//富文本输入
    private static final int BRAND = 6;//品牌
    //拍照单张图片
    private static final int SINGLCAMERA = 7;
    //拍照单张图片编辑
    private static final int SINGLESENTIMG = 8;
    private LinearLayout lyBack;//退出
    private TextView topTv;//标题
    /**
     * Prefixes of the tags on generated price and stock fields, as in price-c01 or stock-c02-s01;
     * every lookup rebuilds the tag with the same prefix and dashes.
     */
    private static final String PRICE = "price";//商品价格
    private static final String STOCK = "stock";//商品库存
    /**
     * Product code read from the starting intent; it goes with every picture upload, into the
     * description editor entity and into the submitted JSON.
     */
    private String uniqCode = "";//商品唯一码
    private String categoryLayer = "";//商品分类处理
    /**
     * -1 means no category chosen and makes commitRelease stop; setClassfy also stores -1 when the
     * result has no groupId.
     */
    private int storeCateId = -1;//分类id
    /**
     * -1 means no brand chosen; commitRelease then leaves brandId unset in the JSON.
     */
    private int brandId = -1;//品牌id
    private String brandName = "";
    /**
     * Becomes true after the first successful picture upload; commitRelease refuses to submit
     * while it is false.
     */
    private boolean isUpdateImage = false;//是否已经上传过图片
    private Button btCommit;//提交按钮
    private EditText edSpec1;//规格名称1
    private EditText edSpec2;//规格名称2
    /**
     * Keyed by field tag; AddMemoryTextWatcher writes each edit here so typed values survive the
     * full row rebuild done on every spec toggle, and saveState puts the maps in the bundle.
     */
    private Map<String, String> priceMap;//存放所有输入的价格
    private Map<String, String> stockMap;//存放所有输入的库存
    private HashMap<Integer, String> picUrlMap;//上传图片的url
    private FlowLayout flSpecContainer1;//规格一容器
    private FlowLayout flSpecContainer2;//规格二容器
    /**
     * Every spec item addSpec created for the group, ticked or not, in creation order; only these
     * lists are saved, each entity carrying its checked flag.
     */
    private List<ReleaseSpecEntity> allSpecList1;//所有规格一的列表
    private List<ReleaseSpecEntity> allSpecList2;//所有规格二的列表
    /**
     * The ticked subset, in the order the boxes were ticked; row building, validation, stock
     * totals and the submitted price and stock lists all follow this order.
     */
    private List<ReleaseSpecEntity> specList1;//选择的规格一列表
    private List<ReleaseSpecEntity> specList2;//选择的规格二列表
    private TextView tvSpecName1;
    private TextView tvSpecName2;
    private Button btAddProperty;
    private LinearLayout lyPropertyContainer;
    private InnerScrollView isPropertyContainer;
    private InnerScrollView isSpecContainer;
    private RelativeLayout rlSelectUnit;
    private RelativeLayout rlUnitForm;
    private RelativeLayout lyDescirbe;
    private ImageView ivSelectUnit;
    private LineGridView rcUnitForm;
    private LinearLayout lyAddSpec1;//添加规格正品1
    private LinearLayout lyAddSpec2;//添加规格产品2
    private ScrollView svPraent;
    private LinearLayout lySpecContain1;//待输入容器
    private LinearLayout lySpecPriceContainer;//规格价格容器
    private RelativeLayout rlOnePriceContainer;//一口价容器
    private RadioGroup rgPriceType;
    private RadioGroup rgProState;//商品发布状态
    private RadioGroup rgRemoteState;//商品异地购状态
    private HorizontalScrollView hsPicContainer;
    private LinearLayout lyPicContainer;
    private ImageView ivAddPic;//添加图片按钮
    /**
     * Units offered in the grid under the unit field; tapping one copies it into edUnit, which
     * also accepts typed text up to 10 characters.
     */
    private String[] units = {"斤", "袋", "件", "克", "个", "只", "双", "升", "辆",
            "枚", "把", "瓶", "壶", "包", "顶", "串", "两", "杆", "束", "卷", "颗",
            "盆", "张", "幅", "块", "片", "盒", "台", "套", "贴", "本", "箱", "条",
            "打", "朵", "份", "对", "桶", "粒", "根", "盘", "面"};
    private EditText edUnit;//单位
    private PopupWindow popupWindow;
    private TextView camera, close, localGallery;
    private String extDir;
    private String path;
    private String savePath;
    private EditText edProTitle;//标题
    private EditText edOnePrice;//一口价价格
    private EditText edStockAll;//库存
    private int onePriceStock = 0;
    private int specStock = 0;
    /**
     * Scroll offset restored from the bundle; 0 on a fresh start, applied after layout by
     * onAttachedToWindow.
     */
    private int contentPosition;
    private String descirbe = "";//商品描述
    private RelativeLayout rlClassfy;//分类
    private RelativeLayout rlBrand;//品牌
    private TextView tvClassfyName; //分类名称
    private TextView tvBrandName; //品牌名称

    /**
     * Slot of the thumbnail last tapped; replaceImage uploads the new picture into this slot and
     * overwrites its picUrlMap entry.
     */
    private int picPositon = 0;
    /**
     * True when the picker was opened by tapping an existing thumbnail, so the camera and gallery
     * choices lead to replacing that slot instead of adding a new picture.
     */
    private boolean isSingPic = false;
    private View popView;
    //商品提交的ssoid
    private String ssoid = NewApplication.instance.getTicketKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initView, which attaches listeners and filters to them.
        setContentView(R.layout.activity_release_product);
        flSpecContainer1 = (FlowLayout) findViewById(R.id.fl_spec_container1);
        flSpecContainer2 = (FlowLayout) findViewById(R.id.fl_spec_container2);
        lyPropertyContainer = (LinearLayout) findViewById(R.id.ly_property_container);
        isPropertyContainer = (InnerScrollView) findViewById(R.id.is_property_container);
        isSpecContainer = (InnerScrollView) findViewById(R.id.is_spec_container);
        btAddProperty = (Button) findViewById(R.id.bt_add_property);
        btCommit = (Button) findViewById(R.id.bt_commit);
        rlSelectUnit = (RelativeLayout) findViewById(R.id.rl_select_unit);
        ivSelectUnit = (ImageView) findViewById(R.id.iv_select_unit);
        rlUnitForm = (RelativeLayout) findViewById(R.id.rl_unit_form);
        rcUnitForm = (LineGridView) findViewById(R.id.rc_unit_form);
        lyAddSpec1 = (LinearLayout) findViewById(R.id.ly_add_spec1);
        lyAddSpec2 = (LinearLayout) findViewById(R.id.ly_add_spec2);
        svPraent = (ScrollView) findViewById(R.id.sv_parent);
        lySpecContain1 = (LinearLayout) findViewById(R.id.ly_spec_contain);
        lySpecPriceContainer = (LinearLayout) findViewById(R.id.ly_specprice_container);
        rlOnePriceContainer = (RelativeLayout) findViewById(R.id.rl_oneprice_container);
        rgPriceType = (RadioGroup) findViewById(R.id.rg_price_type);
        rgProState = (RadioGroup) findViewById(R.id.rg_pro_state);
        rgRemoteState = (RadioGroup) findViewById(R.id.rg_remote_state);
        edSpec1 = (EditText) findViewById(R.id.ed_spec1);
        edSpec2 = (EditText) findViewById(R.id.ed_spec2);
        tvSpecName1 = (TextView) findViewById(R.id.tv_spec_name1);
        tvSpecName2 = (TextView) findViewById(R.id.tv_spec_name2);
        hsPicContainer = (HorizontalScrollView) findViewById(R.id.ih_pic_container);
        lyPicContainer = (LinearLayout) findViewById(R.id.ly_pic_container);
        ivAddPic = (ImageView) findViewById(R.id.iv_add_pic);
        edUnit = (EditText) findViewById(R.id.ed_unit);
        // Cache directory under which compressed pictures are written before upload.
        extDir = SdcardTool.getDiskCacheDir(this);
        rlSelectUnit = (RelativeLayout) findViewById(R.id.rl_select_unit);
        edProTitle = (EditText) findViewById(R.id.ed_pro_title);
        edOnePrice = (EditText) findViewById(R.id.ed_set_oneprice);
        topTv = (TextView) findViewById(R.id.top_tv);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        edStockAll = (EditText) findViewById(R.id.ed_stock);
        rlClassfy = (RelativeLayout) findViewById(R.id.rl_classfy);
        rlBrand = (RelativeLayout) findViewById(R.id.rl_brand);
        tvClassfyName = (TextView) findViewById(R.id.tv_classfy_name);
        lyDescirbe = (RelativeLayout) findViewById(R.id.ly_describe);
        tvBrandName = (TextView) findViewById(R.id.tv_brand_name);
        // initView must run before any restore: it creates the lists and maps and attaches the
        // listeners that initViewWithCache then drives by ticking boxes and setting text.
        initView();
        svPraent.invalidate();
        if (savedInstanceState != null) {
            initViewWithCache(savedInstanceState);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers the scroll until after layout, when the ScrollView has content height to
        // scroll into; otherwise scrollTo would land at the top.
        svPraent.post(new Runnable() {
            @Override
            public void run() {
                svPraent.scrollTo(0, contentPosition);
            }
        });
    }

    private List getdata() {
        // Builds two checked spec entities whose values are "0" and "1" and that carry no sku.
        List list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ReleaseSpecEntity selectSpecEntity = new ReleaseSpecEntity();
            selectSpecEntity.setValue(i + "");
            selectSpecEntity.setChecked(true);
            list.add(selectSpecEntity);
        }
        return list;
    }

    //配置缓存
    public void initViewWithCache(Bundle savedInstanceState) {
        // Reads back the keys saveState writes. priceMap and stockMap are restored first because
        // cacheSpec ticks checkboxes, and each tick rebuilds the price rows and fills them from
        // these maps.
        priceMap = (Map<String, String>) savedInstanceState
                .getSerializable("priceMap");
        stockMap = (Map<String, String>) savedInstanceState
                .getSerializable("stockMap");
        int priceType = savedInstanceState.getInt("priceType");
        // The saved value is a RadioButton id; an id of -1, saved when nothing was checked, clears
        // the group.
        rgPriceType.check(priceType);
        picUrlMap = (HashMap<Integer, String>) savedInstanceState.getSerializable("picMap");
        isUpdateImage = savedInstanceState.getBoolean("isUpdateImage");
        picPositon = savedInstanceState.getInt("picPositon");
        int picChildCount = savedInstanceState.getInt("picCount");
        // Runs after picUrlMap is restored because cachePicContainer binds the thumbnails from it.
        cachePicContainer(picChildCount);

        // saveState stored the scroll offset as a float; it is truncated back to int here.
        contentPosition = (int) savedInstanceState.getFloat("contentPosition");
        edOnePrice.setText(savedInstanceState.getString("edOnePrice"));
        edSpec1.setText(savedInstanceState.getString("spec1"));
        edSpec2.setText(savedInstanceState.getString("spec2"));
        List<ReleaseSpecEntity> allSpecList1 =
                (List<ReleaseSpecEntity>) savedInstanceState.getSerializable("allSpecList1");
        List<ReleaseSpecEntity> allSpecList2 =
                (List<ReleaseSpecEntity>) savedInstanceState.getSerializable("allSpecList2");
        // Rebuilds both spec groups; skus are reassigned by position, so restoring the items in
        // saved order yields c01, c02 and so on again, matching the tags stored in priceMap.
        cacheSpec(allSpecList1, allSpecList2);
        edUnit.setText(savedInstanceState.getString("unit"));
        edStockAll.setText(savedInstanceState.getString("stock"));

        storeCateId = savedInstanceState.getInt("storeCateId");
        tvClassfyName.setText(savedInstanceState.getString("classfyName"));
        edProTitle.setText(savedInstanceState.getString("proTitle"));
        brandName = savedInstanceState.getString("brandName");
        brandId = savedInstanceState.getInt("brandId");
        tvBrandName.setText(brandName);
        List<ReleaseSpecEntity> propertyList =
                (List<ReleaseSpecEntity>) savedInstanceState.getSerializable("propertyList");
        addCacheProperty(propertyList);
        rgProState.check(savedInstanceState.getInt("rgProState"));
        rgRemoteState.check(savedInstanceState.getInt("rgRemoteState"));
        descirbe = savedInstanceState.getString("descirbe");

        // Application-wide area and login state saved by saveState is put back, so it is present
        // again after recreation from this bundle. The login ticket and the chat user (which holds
        // the password) are not in it: the application keeps them in its preferences and restores
        // them itself, and ssoid keeps the ticket it took from the application.
        AreaEntity areaEntity = (AreaEntity) savedInstanceState.getSerializable("areaEntity");
        NewApplication.instance.setAreaEntity(areaEntity);
        NewApplication.instance.setMallAreaEntity((AreaEntity) savedInstanceState.getSerializable("mallAreaEntity"));
        NewApplication.instance.setCurrentUser((User) savedInstanceState.getSerializable("currentUser"));
        NewApplication.instance.setLogin(savedInstanceState.getBoolean("isLogin"));
    }

    //配置缓存
    public void initViewWithCache() {
        // Fills both groups with the two sample entities from getdata, giving two ticked items per
        // group.
        List<ReleaseSpecEntity> allSpecList1 = getdata();
        List<ReleaseSpecEntity> allSpecList2 = getdata();
        cacheSpec(allSpecList1, allSpecList2);
    }


    public void cacheSpec(List<ReleaseSpecEntity> allSpecList1, List<ReleaseSpecEntity> allSpecList2) {
        // For each saved item addSpec creates a new box; setChecked fires the box listener, which
        // adds the entity to the selected list and rebuilds the rows, and the following setText
        // then updates the name through the item's text watcher.
        for (ReleaseSpecEntity releaseSpecEntity : allSpecList1) {
            View addSpec = addSpec(lySpecContain1, flSpecContainer1, ONLYSPEC1);
            CheckBox cbSpec = (CheckBox) addSpec.findViewById(R.id.cb_spec);
            cbSpec.setChecked(releaseSpecEntity.isChecked());
            EditText edSpec = (EditText) addSpec.findViewById(R.id.ed_spec);
            edSpec.setText(releaseSpecEntity.getValue());
        }

        for (ReleaseSpecEntity releaseSpecEntity : allSpecList2) {
            View addSpec = addSpec(lySpecContain1, flSpecContainer2, ONLYSPEC2);
            CheckBox cbSpec = (CheckBox) addSpec.findViewById(R.id.cb_spec);
            cbSpec.setChecked(releaseSpecEntity.isChecked());
            EditText edSpec = (EditText) addSpec.findViewById(R.id.ed_spec);
            edSpec.setText(releaseSpecEntity.getValue());
        }
    }

    public void cachePicContainer(int picChildCount) {
        // Recreates picChildCount-1 thumbnails, since the saved count includes the trailing child
        // of the container. Each slot index is the child count minus one before insertion, so
        // slots run 0, 1, 2 and match the picUrlMap keys of the uploads.
        for (int i = 0; i < picChildCount - 1; i++) {
            View viewContain = View.inflate(this, R.layout.pro_upload_pic_show, null);
            ImageView ivPic = (ImageView) viewContain.findViewById(R.id.iv_upload);
            final int positon = lyPicContainer.getChildCount() - 1;
            ivPic.setTag(positon);
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a restored thumbnail marks it as the slot to replace and opens the
                    // picker popup, exactly as for thumbnails added by addPicContain.
                    picPositon = positon;
                    isSingPic = true;
                    popupWindow = showPop(popView);
                }
            });
            // A slot without an uploaded URL keeps an empty thumbnail.
            if (picUrlMap.get(positon) != null) {
                x.image().bind(ivPic, picUrlMap.get(positon));
            }
            lyPicContainer.addView(viewContain, i);
        }
    }

    public void addCacheProperty(List<ReleaseSpecEntity> propertyList) {
        // Recreates one property row per saved entity, with sku as the name and value as the
        // value, mirroring how setPropertyList packed them.
        for (ReleaseSpecEntity releView : propertyList) {
            View newView = addProperty();
            EditText edProName = (EditText) newView.findViewById(R.id.ed_pro_name);
            EditText edProValue = (EditText) newView.findViewById(R.id.ed_pro_value);
            edProName.setText(releView.getSku());
            edProValue.setText(releView.getValue());
        }
    }

    //提交发布商品到服务器
    public void commitReleaseToServer(String data) {
        // Sends the product JSON as a single body parameter with an empty name; the PostEntity
        // carries COMMITRELEASE and this activity, and onReceiveMsg handles that code by moving to
        // the stock screen.
        String httpUrl = MyApplication.MALL_HOST
                + "/product/productPublish";
        RequestParams params = new RequestParams(httpUrl);
        params.addBodyParameter("", data, null);
        PostEntity<SwitchUserEntity> registerEntity = new PostEntity<>(
                this, COMMITRELEASE,
                SwitchUserEntity.class, params, this);
        HttpUtils.getInstance().newPostEntity(registerEntity);
    }


    public void sendPicToServer(File file, int position, ImageView imageView) {
        // Slots 0 to 4 pick the upload names styleImage, styleImage1 up to styleImage4; any other
        // slot keeps styleImage. For example the third picture, slot 2, uploads as styleImage2.
        String randowCode = "styleImage";
        switch (position) {
            case 0:
                randowCode = "styleImage";
                break;
            case 1:
                randowCode = "styleImage1";
                break;
            case 2:
                randowCode = "styleImage2";
                break;
            case 3:
                randowCode = "styleImage3";
                break;
            case 4:
                randowCode = "styleImage4";
            default:
                break;
        }

        String httpUrl = MyApplication.MALL_HOST
                + "/fileUpload/proUpload";
        RequestParams params = new RequestParams(httpUrl);
        // Multipart upload of the compressed file together with its slot name, the product code
        // and the login ticket.
        params.addBodyParameter("file", file);
        params.addBodyParameter("radomCode", randowCode);
        params.addBodyParameter("code", uniqCode);
        params.addBodyParameter("SSOID", ssoid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The JSON reply is parsed into SwitchUserEntity, whose resInfo holds the URL of
                // the uploaded picture.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SwitchUserEntity switchUserEntity = gson.fromJson(s, SwitchUserEntity.class);
                String picUrl = switchUserEntity.getResInfo();
                // Keyed by slot, so a replacement upload overwrites the earlier URL for that
                // picture.
                picUrlMap.put(position, picUrl);
                x.image().bind(imageView, picUrl);
                Log.i("picurl",picUrl);
                // Marks that at least one picture reached the server, which commitRelease
                // requires.
                isUpdateImage = true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On failure only a toast shows; picUrlMap and isUpdateImage keep their previous
                // state, so the slot stays without a new URL.
                ToastTools.show(ReleaseProductActivity.this, "上传图片失败，请重新上传");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 界面控件初始化
     */
    private void initView() {
        // This activity is the click listener for all these views; onClick dispatches on the view
        // id.
        lyBack.setOnClickListener(this);
        btAddProperty.setOnClickListener(this);
        btCommit.setOnClickListener(this);
        rlSelectUnit.setOnClickListener(this);
        lyAddSpec1.setOnClickListener(this);
        lyAddSpec2.setOnClickListener(this);
        ivAddPic.setOnClickListener(this);
        rlClassfy.setOnClickListener(this);
        rlBrand.setOnClickListener(this);
        lyDescirbe.setOnClickListener(this);
        topTv.setText("发布商品");
        // Fresh empty collections; initViewWithCache may replace the maps afterwards, but addSpec
        // always adds into these all-spec lists.
        specList1 = new ArrayList<>();
        specList2 = new ArrayList<>();
        allSpecList1 = new ArrayList<>();
        allSpecList2 = new ArrayList<>();
        priceMap = new HashMap<>();
        stockMap = new HashMap<>();
        picUrlMap = new HashMap<>();

        // Both inner scroll areas are linked to the outer ScrollView.
        isPropertyContainer.setParentScrollView(svPraent);
        isSpecContainer.setParentScrollView(svPraent);
        flSpecContainer1.setHorizontalSpacing(DiPUtils.dip2px(this, 10));
        flSpecContainer2.setHorizontalSpacing(DiPUtils.dip2px(this, 10));
        edSpec1.addTextChangedListener(new SpecNameTextWatcher(ONLYSPEC1));
        edSpec2.addTextChangedListener(new SpecNameTextWatcher(ONLYSPEC2));
        List<String> list = Arrays.asList(units);
        UnitFromGvAdapter UnitFromGvAdapter = new UnitFromGvAdapter(this, list);
        rcUnitForm.setAdapter(UnitFromGvAdapter);
        // Length caps: unit 10 characters, spec group names 5, title 50; the one-price field takes
        // 6 characters through the decimal filter, and the total stock 8 digits through
        // IntegerInputFilters.
        edUnit.setFilters(limitText(10));
        edSpec1.setFilters(limitText(5));
        edSpec2.setFilters(limitText(5));
        edProTitle.setFilters(limitText(50));
        edOnePrice.setFilters(limitTextAndDecimal(6));
        edOnePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edStockAll.setInputType(InputType.TYPE_CLASS_NUMBER);
        edStockAll.setFilters(integerAndDecimal(8));
        // getStringExtra returns null when the intent has no uniqCode extra.
        uniqCode = getIntent().getStringExtra("uniqCode");//从上一界面获取唯一码
        // Switching mode swaps the visible price container; in spec mode the total stock field is
        // disabled because setStockAll writes the sum of the per-row stock fields into it.
        rgPriceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one_price) {
                    rlOnePriceContainer.setVisibility(View.VISIBLE);
                    lySpecPriceContainer.setVisibility(View.GONE);
                    edStockAll.setEnabled(true);
                } else if (checkedId == R.id.rb_spec_price) {
                    rlOnePriceContainer.setVisibility(View.GONE);
                    lySpecPriceContainer.setVisibility(View.VISIBLE);
                    edStockAll.setEnabled(false);
                }
            }
        });
        rcUnitForm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid adapter holds the units list, so the item is a unit string.
                String item = (String) parent.getAdapter().getItem(position);
                edUnit.setText(item);
            }
        });
        initPup();
    }

    //初始化弹窗
    public void initPup() {
        // The popup content is inflated once and reused by every showPop call; its three entries
        // all route through onClick.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_select_pic, null);
        camera = (TextView) popView.findViewById(R.id.camera);
        localGallery = (TextView) popView.findViewById(R.id.localGallery);
        close = (TextView) popView.findViewById(R.id.close);
        camera.setOnClickListener(this);
        localGallery.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * 添加自定义属性
     */
    public View addProperty() {
        // Inflates one editable name and value row for a custom property, each capped at 10
        // characters. The delete button removes that same row, so the container's children are the
        // only record of properties until setPropertyList reads them.
        View newView = View.inflate(this, R.layout.add_property_item, null);
        EditText edProName = (EditText) newView.findViewById(R.id.ed_pro_name);
        EditText edProValue = (EditText) newView.findViewById(R.id.ed_pro_value);
        edProName.setFilters(limitText(10));
        edProValue.setFilters(limitText(10));
        Button btDelete = (Button) newView.findViewById(R.id.bt_delete);
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lyPropertyContainer.removeView(newView);
            }
        });
        lyPropertyContainer.addView(newView);
        return newView;
    }

    //设置属性
    public boolean setPropertyList(List<ReleaseSpecEntity> list) {
        // Walks the property rows in order and appends one entity per row, name as sku and value
        // as value. It returns false at the first row with an empty name or value, leaving in the
        // list only the rows read before it; with no rows it returns true and adds nothing.
        for (int i = 0; i < lyPropertyContainer.getChildCount(); i++) {
            View view = lyPropertyContainer.getChildAt(i);
            if (view != null) {
                EditText edProName = (EditText) view.findViewById(R.id.ed_pro_name);
                EditText edProValue = (EditText) view.findViewById(R.id.ed_pro_value);
                String proName = edProName.getText().toString();
                String proValue = edProValue.getText().toString();
                if (proName.isEmpty()) {
                    return false;
                }
                if (proValue.isEmpty()) {
                    return false;
                }
                ReleaseSpecEntity releaseSpecEntity = new ReleaseSpecEntity();
                releaseSpecEntity.setSku(proName);
                releaseSpecEntity.setValue(proValue);
                list.add(releaseSpecEntity);
            }
        }
        return true;
    }

    /**
     * 获取一种规格的对比商品列表
     *
     * @param listSpec
     */
    public List<ReleaseSpecEntity> getSingleSpecList(List<ReleaseSpecEntity> listSpec, String
            lableType) {
        // Builds one entity per selected spec, in list order. The sku becomes the full field tag,
        // such as price-c01, and the value the typed text. If no EditText carries that tag the
        // entity is still added, with no sku or value, so the list stays as long as listSpec.
        List<ReleaseSpecEntity> list = new ArrayList<>();
        for (ReleaseSpecEntity spec : listSpec) {
            ReleaseSpecEntity modePriceModel = new ReleaseSpecEntity();
            String tag = lableType + "-" + spec.getSku();
            View view = lySpecContain1.findViewWithTag(tag);
            if (view != null && view instanceof EditText) {
                EditText editText = (EditText) view;
                String modelPrice = editText.getText().toString();
                modePriceModel.setSku(tag);
                modePriceModel.setValue(modelPrice);
            }
            list.add(modePriceModel);
        }
        return list;
    }

    /**
     * 获取二种规格的对比属性列表，来自所有相同规格1（c01,c02,c01)对应的规格二(s01、s02、s03,s01、s02、s04)的价格进行拼接（c01s01,c01s02)
     *
     * @param lableType
     * @return
     */
    public List<ReleaseSpecEntity> getBothSpecList(String lableType) {
        // Walks spec1 items in the outer loop and spec2 items in the inner one. With c01 and c02
        // ticked in group one and s01 and s02 in group two, the price tags come out as
        // price-c01-s01, price-c01-s02, price-c02-s01, price-c02-s02, and an entity is added even
        // when no field is found.
        List<ReleaseSpecEntity> list = new ArrayList<>();
        for (ReleaseSpecEntity specModel1 : specList1) {
            String type1 = specModel1.getSku();
            for (ReleaseSpecEntity specModel2 : specList2) {
                ReleaseSpecEntity modelPrice = new ReleaseSpecEntity();
                String specValueStr2 = specModel2.getSku();
                String tag = lableType + "-" + type1 + "-" + specValueStr2;//商品属性对比列表中的price或者stock标签
                View view = lySpecContain1.findViewWithTag(tag);
                if (view != null && view instanceof EditText) {
                    EditText editText = (EditText) view;
                    String modelPriceStr = editText.getText().toString();
                    modelPrice.setValue(modelPriceStr);
                    modelPrice.setSku(tag);
                }
                list.add(modelPrice);
            }
        }
        return list;
    }

    public List<ReleaseSpecEntity> getSpecValueList(String lableType) {
        // Dispatches on getSpecState; with no selection the result is an empty list.
        List<ReleaseSpecEntity> list;
        if (getSpecState() == ONLYSPEC1) {
            list = getSingleSpecList(specList1, lableType);
        } else if (getSpecState() == ONLYSPEC2) {
            list = getSingleSpecList(specList2, lableType);
        } else if (getSpecState() == HAVETWOBOTH) {
            list = getBothSpecList(lableType);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<ReleaseSpecEntity> setSpecValueList(List<ReleaseSpecEntity> specList, String lableType) {
        // Builds the same list as getSpecValueList for the current spec state.
        List<ReleaseSpecEntity> list;
        if (getSpecState() == ONLYSPEC1) {
            list = getSingleSpecList(specList1, lableType);
        } else if (getSpecState() == ONLYSPEC2) {
            list = getSingleSpecList(specList2, lableType);
        } else if (getSpecState() == HAVETWOBOTH) {
            list = getBothSpecList(lableType);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public ReleaseSpecEntity getModeName(EditText edSpec, String type) {
        // Wraps the typed spec group name in an entity's value; the type argument does not enter
        // the result.
        ReleaseSpecEntity modePriceModel = new ReleaseSpecEntity();
        String sku = edSpec.getText().toString();
        modePriceModel.setValue(sku);
        return modePriceModel;
    }

    /**
     * 获取商品发布状态
     *
     * @return
     */
    public int getProState() {
        // rb_advance gives 0 and rb_sale gives 1; a group with nothing checked also yields 0.
        int whichRadioButtonChecked = rgProState.getCheckedRadioButtonId();
        int state = 0;
        if (whichRadioButtonChecked == R.id.rb_advance) {
            state = 0;
        } else if (whichRadioButtonChecked == R.id.rb_sale) {
            state = 1;
        }
        return state;
    }

    /**
     * 开通异地购买状态
     *
     * @return
     */
    public int getRemoteState() {
        // rb_yes maps to 2, rb_no to 1, and a group with nothing checked to 0.
        int whichRadioButtonChecked = rgRemoteState.getCheckedRadioButtonId();
        int state = 0;
        if (whichRadioButtonChecked == R.id.rb_yes) {
            state = 2;
        } else if (whichRadioButtonChecked == R.id.rb_no) {
            state = 1;
        }
        return state;
    }

    /**
     * 价格方式
     *
     * @return
     */
    public int getPriceType() {
        // A group with nothing checked also counts as PRICETYPE, so commitRelease then takes the
        // one-price path.
        int whichRadioButtonChecked = rgPriceType.getCheckedRadioButtonId();
        int state = 0;
        if (whichRadioButtonChecked == R.id.rb_one_price) {
            state = PRICETYPE;
        } else if (whichRadioButtonChecked == R.id.rb_spec_price) {
            state = SPECPRICE;
        }
        return state;
    }

    /**
     * 判断是否有空规格的输入框
     *
     * @return
     */
    public boolean isSpecHasEmpty() {
        // Returning true tells commitRelease to stop, with the toast already shown. Each selected
        // sku is looked up as a tag in its FlowLayout, where addSpec tagged the item view, and the
        // first empty name field gets focus.
        if (getSpecState() == ALLNONE) {
            Toast.makeText(this, "请选择规格", Toast.LENGTH_SHORT).show();
            return true;
        }
        for (ReleaseSpecEntity specModel : specList1) {
            String tag = specModel.getSku();
            View view = flSpecContainer1.findViewWithTag(tag);
            EditText edspec1 = (EditText) view.findViewById(R.id.ed_spec);
            String specStr1 = edspec1.getText().toString();
            if (specStr1.isEmpty()) {
                edspec1.requestFocus(EditText.FOCUS_UP);
                Toast.makeText(this, "规格名称不能为空", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        for (ReleaseSpecEntity specModel : specList2) {
            String tag = specModel.getSku();
            View view = flSpecContainer2.findViewWithTag(tag);
            EditText edspec2 = (EditText) view.findViewById(R.id.ed_spec);
            String specStr2 = edspec2.getText().toString();
            if (specStr2.isEmpty()) {
                edspec2.requestFocus(EditText.FOCUS_UP);
                Toast.makeText(this, "规格名称不能为空", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有空的价格输入框
     *
     * @return
     */
    public boolean isPriceAndStockHasEmpty() {
        // Checks the fields by the tags the rows were built with: prefix plus sku for one group,
        // prefix plus both skus for the grid. It stops at the first empty field, focuses it and
        // returns true; views that are missing or not EditText are skipped. With only group one,
        // price is checked before stock; in the other cases stock comes first.
        if (getSpecState() == ONLYSPEC1) {
            for (ReleaseSpecEntity specModel : specList1) {
                String stockTag = STOCK + "-" + specModel.getSku();
                String priceTag = PRICE + "-" + specModel.getSku();
                View viewStock = lySpecContain1.findViewWithTag(stockTag);
                View viewPrice = lySpecContain1.findViewWithTag(priceTag);
                if (viewPrice instanceof EditText) {
                    EditText edPrice = (EditText) viewPrice;
                    String priceStr = edPrice.getText().toString();
                    if (priceStr.isEmpty()) {
                        Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
                        edPrice.setFocusable(true);
                        edPrice.requestFocus();
                        return true;
                    }
                }
                if (viewStock instanceof EditText) {
                    EditText edStock = (EditText) viewStock;
                    String stockStr = edStock.getText().toString();
                    if (stockStr.isEmpty()) {
                        Toast.makeText(this, "库存不能为空", Toast.LENGTH_SHORT).show();
                        edStock.setFocusable(true);
                        edStock.requestFocus();
                        return true;
                    }
                }
            }
        } else if (getSpecState() == ONLYSPEC2) {
            for (ReleaseSpecEntity specModel : specList2) {
                String stockTag = STOCK + "-" + specModel.getSku();
                String priceTag = PRICE + "-" + specModel.getSku();
                View viewStock = lySpecContain1.findViewWithTag(stockTag);
                View viewPrice = lySpecContain1.findViewWithTag(priceTag);
                if (viewStock instanceof EditText) {
                    EditText edStock = (EditText) viewStock;
                    String stockStr = edStock.getText().toString();
                    if (stockStr.isEmpty()) {
                        Toast.makeText(this, "库存不能为空", Toast.LENGTH_SHORT).show();
                        edStock.setFocusable(true);
                        edStock.requestFocus();
                        return true;
                    }
                }
                if (viewPrice instanceof EditText) {
                    EditText edPrice = (EditText) viewPrice;
                    String priceStr = edPrice.getText().toString();
                    if (priceStr.isEmpty()) {
                        Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
                        edPrice.setFocusable(true);
                        edPrice.requestFocus();
                        return true;
                    }
                }
            }
        } else if (getSpecState() == HAVETWOBOTH) {
            for (ReleaseSpecEntity spc1Model : specList1) {
                String type1 = spc1Model.getSku();
                for (ReleaseSpecEntity spc2Model : specList2) {
                    String type2 = spc2Model.getSku();
                    String stockTag = STOCK + "-" + type1 + "-" + type2;
                    String priceTag = PRICE + "-" + type1 + "-" + type2;
                    View viewStock = lySpecContain1.findViewWithTag(stockTag);
                    View viewPrice = lySpecContain1.findViewWithTag(priceTag);
                    //特判断库存不为空
                    if (viewStock instanceof EditText) {
                        EditText edStock = (EditText) viewStock;
                        String stockStr = edStock.getText().toString();
                        if (stockStr.isEmpty()) {
                            Toast.makeText(this, "库存不能为空", Toast.LENGTH_SHORT).show();
                            edStock.setFocusable(true);
                            edStock.requestFocus();
                            return true;
                        }
                    }
                    if (viewPrice instanceof EditText) {
                        EditText edPrice = (EditText) viewPrice;
                        String priceStr = edPrice.getText().toString();
                        if (priceStr.isEmpty()) {
                            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            edPrice.setFocusable(true);
                            edPrice.requestFocus();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void commitRelease() {
        // Validation runs in this order: category, title, the fields of the chosen price mode,
        // custom properties, at least one uploaded picture, description. The first failure shows a
        // toast and returns without sending anything.
        ReleaseProEntity releaseProEntity = new ReleaseProEntity();
        int priceType = getPriceType();
        if (storeCateId == -1) {
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            return;
        }
        String proTitle = edProTitle.getText().toString();
        if (proTitle.isEmpty()) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (priceType == SPECPRICE) {
            // Spec mode requires ticked specs with names, a price and stock in every row, and both
            // group names filled, even when only one group has ticked items.
            if (isSpecHasEmpty()) {
                return;
            }
            if (isPriceAndStockHasEmpty()) {
                return;
            }
            String specStr1 = edSpec1.getText().toString();
            String specStr2 = edSpec2.getText().toString();
            if (specStr1.isEmpty() || specStr2.isEmpty()) {
                Toast.makeText(this, "规格名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both lists follow the order getSpecValueList walks the selected lists, so entry i of
            // the price list and of the stock list refer to the same spec or combination.
            List<ReleaseSpecEntity> priceList = getSpecValueList(PRICE);
            List<ReleaseSpecEntity> stockList = getSpecValueList(STOCK);
            ReleaseSpecEntity modeName1 = getModeName(edSpec1, "color");
            ReleaseSpecEntity modeName2 = getModeName(edSpec2, "size");
            releaseProEntity.setModeName1(modeName1);
            releaseProEntity.setModeName2(modeName2);
            releaseProEntity.setModePrice(priceList);
            releaseProEntity.setModeStock(stockList);
            releaseProEntity.setModeAttr1(specList1);
            releaseProEntity.setModeAttr2(specList2);
        } else if (priceType == PRICETYPE) {
            // One-price mode rejects an empty price and exactly "0" or "0.", and an empty stock or
            // exactly "0".
            String proPriceStr = edOnePrice.getText().toString();
            String stockStr = edStockAll.getText().toString();
            if (proPriceStr.isEmpty()) {
                Toast.makeText(this, "一口价价格不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (proPriceStr.equals("0") || proPriceStr.equals("0.")) {
                Toast.makeText(this, "一口价价格不能为0", Toast.LENGTH_SHORT).show();
                return;
            }
            if (stockStr.isEmpty()) {
                Toast.makeText(this, "库存不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (stockStr.equals("0")) {
                Toast.makeText(this, "库存不能为0", Toast.LENGTH_SHORT).show();
                return;
            }
            // The price filters keep this field to a decimal number before it is parsed.
            double proPrice = Double.parseDouble(proPriceStr);
            releaseProEntity.setPrice(proPrice);
        }
        List<ReleaseSpecEntity> propertyList = new ArrayList<ReleaseSpecEntity>();
        if (!setPropertyList(propertyList)) {
            Toast.makeText(this, "自定义属性名或属性值不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isUpdateImage) {
            Toast.makeText(this, "请上传至少一张展示图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (descirbe.isEmpty()) {
            Toast.makeText(this, "请对你的商品做下描述", Toast.LENGTH_SHORT).show();
            return;
        }
        // In spec mode this text is the sum setStockAll last wrote; in one-price mode it is the
        // typed total checked above.
        String stockStr = edStockAll.getText().toString();
        int stock = Integer.parseInt(stockStr);
        // The ticket is read again here for the JSON, while uploads use the ssoid field set at
        // construction.
        String ssoid = NewApplication.instance.getTicketKey();
        String unit = edUnit.getText().toString();
        int state = getProState();
        releaseProEntity.setSpecTemp(propertyList);//设置自定义属性
        releaseProEntity.setTitle(proTitle);
        releaseProEntity.setCode(uniqCode);
        releaseProEntity.setCateLayer(categoryLayer);
        releaseProEntity.setContent(descirbe);//商品描述
        if (brandId != -1) {
            releaseProEntity.setBrandId(brandId);
        }
        releaseProEntity.setRemote(getRemoteState());
        releaseProEntity.setSsoid(ssoid);
        releaseProEntity.setUnit(unit);
        releaseProEntity.setModelPriceWay(priceType);
        releaseProEntity.setState(state);
        releaseProEntity.setStockCount(stock);
        releaseProEntity.setStoreCateId(storeCateId);
        // The whole entity becomes JSON; the progress dialog shown before posting is hidden in
        // onFinished.
        Gson gson = new Gson();
        String proDate = gson.toJson(releaseProEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
        commitReleaseToServer(proDate);
    }

    /**
     * 选择单位
     */
    public void selectUnit() {
        // Toggles the unit grid and flips the arrow icon to match its visibility.
        if (rlUnitForm.getVisibility() == View.VISIBLE) {
            rlUnitForm.setVisibility(View.GONE);
            ivSelectUnit.setImageResource(R.mipmap.seller_packup_icon);
        } else {
            rlUnitForm.setVisibility(View.VISIBLE);
            ivSelectUnit.setImageResource(R.mipmap.seller_spread_icon);
        }
    }

    /**
     * 转两位数
     *
     * @param count
     * @return
     */
    public String resetCountTwo(int count) {
        // Pads 1 to 9 with a leading zero, so 7 gives "07"; 0, negatives and values from 10 up
        // stay as written, so 12 gives "12" and 0 gives "0".
        String RESTSting = "";
        if (count > 0 && count < 10) {
            RESTSting = "0" + count;
        } else {
            RESTSting = "" + count;
        }
        return RESTSting;
    }

    /**
     * 获取规格状态
     *
     * @return
     */
    public int getSpecState() {
        // Maps the two list sizes to one of four states: both empty ALLNONE, only list one
        // ONLYSPEC1, only list two ONLYSPEC2, both non-empty HAVETWOBOTH.
        int specState = ALLNONE;
        if (specList1.size() == 0 && specList2.size() == 0) {
            specState = ALLNONE;
        } else if (specList1.size() > 0 && specList2.size() == 0) {
            specState = ONLYSPEC1;
        } else if (specList1.size() == 0 && specList2.size() > 0) {
            specState = ONLYSPEC2;
        } else if (specList1.size() > 0 && specList2.size() > 0) {
            specState = HAVETWOBOTH;
        }
        return specState;
    }

    /**
     * 添加规格输入框
     *
     * @param relateGroup
     */
    public View addSpec(final ViewGroup relateGroup, final FlowLayout flContaint, final int specType) {
        // Creates one spec item in flContaint and registers its entity in the matching all-spec
        // list. findPostion is the child count minus the trailing child, so with two items already
        // present it is 2 and the new sku is c03, or s03 in group two. The item view carries the
        // sku as its tag, which isSpecHasEmpty and the removal loop rely on.
        View view = View.inflate(this, R.layout.add_spec_item, null);
        final EditText edSpec = (EditText) view.findViewById(R.id.ed_spec);
        int findPostion = flContaint.getChildCount() - 1;
        String prefix;
        if (specType == ONLYSPEC1) {
            prefix = "c" + resetCountTwo(findPostion + 1);
        } else {
            prefix = "s" + resetCountTwo(findPostion + 1);
        }
        final String sku = prefix;
        view.setTag(sku);
        CheckBox cbSpec = (CheckBox) view.findViewById(R.id.cb_spec);

        // One entity object is shared by the all-spec list, the selected list while ticked, and
        // both listeners below, so edits in any of them show in the others.
        final ReleaseSpecEntity releaseSpecEntity = new ReleaseSpecEntity();
        releaseSpecEntity.setSku(sku);
        if (specType == ONLYSPEC1) {
            allSpecList1.add(releaseSpecEntity);
        } else {
            allSpecList2.add(releaseSpecEntity);
        }
        // Toggling the box copies the current name into the entity, adds it to or removes it from
        // the selected list, then rebuilds every price and stock row in relateGroup from scratch.
        cbSpec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                releaseSpecEntity.setValue(edSpec.getText().toString());
                if (!isChecked) {
                    releaseSpecEntity.setChecked(false);
                    //将要删除的规格编辑控件
                    if (specType == ONLYSPEC1) {
                        // Removal matches on this item's sku tag, so only its own entity leaves
                        // the list; the break ends the loop straight after the remove.
                        for (ReleaseSpecEntity specModel : specList1) {
                            String tag = (String) view.getTag();
                            if (tag.equals(specModel.getSku())) {
                                specList1.remove(specModel); //依据标签删除对应的规格属性
                                break;
                            }
                        }
                    } else {
                        for (ReleaseSpecEntity specModel : specList2) {
                            String tag = (String) view.getTag();
                            if (tag.equals(specModel.getSku())) {
                                specList2.remove(specModel);
                                break;
                            }
                        }
                    }
                } else {
                    releaseSpecEntity.setChecked(true);
                    //规格控件选中
                    if (specType == ONLYSPEC1) {
                        specList1.add(releaseSpecEntity);
                    } else {
                        specList2.add(releaseSpecEntity);
                    }
                }
                // All rows are discarded and regenerated for the new selection; typed prices and
                // stocks come back from priceMap and stockMap by tag.
                relateGroup.removeAllViews();
                // A single ticked group gives a flat list of rows from singleSpec, and only that
                // group's header is shown with the group name.
                if (getSpecState() == ONLYSPEC1) {
                    singleSpec(specList1, relateGroup);
                    tvSpecName1.setVisibility(View.VISIBLE);
                    tvSpecName2.setVisibility(View.GONE);
                    tvSpecName1.setText(edSpec1.getText().toString());
                } else if (getSpecState() == ONLYSPEC2) {
                    singleSpec(specList2, relateGroup);
                    tvSpecName1.setVisibility(View.GONE);
                    tvSpecName2.setVisibility(View.VISIBLE);
                    tvSpecName2.setText(edSpec2.getText().toString());
                } else {
                    // This branch covers both groups ticked and also nothing ticked, where both
                    // headers show and no rows are added. With both, each spec1 item gets a block
                    // tagged with its sku holding one row per spec2 item, so c01 with s01 and s02
                    // gives rows tagged price-c01-s01 and price-c01-s02.
                    tvSpecName1.setVisibility(View.VISIBLE);
                    tvSpecName2.setVisibility(View.VISIBLE);
                    tvSpecName1.setText(edSpec1.getText().toString());
                    tvSpecName2.setText(edSpec2.getText().toString());
                    for (ReleaseSpecEntity specModel : specList1) {
                        View specView = View.inflate(ReleaseProductActivity.this, R.layout.seller_combin_spec_item1, null);
                        LinearLayout lyItem2Container = (LinearLayout) specView.findViewById(R.id.ly_item2_container);
                        TextView tvItem1 = (TextView) specView.findViewById(R.id.tv_item1);
                        tvItem1.setText(specModel.getValue());
                        specView.setTag(specModel.getSku());
                        relateGroup.addView(specView);
                        for (ReleaseSpecEntity spec2Model : specList2) {
                            View specItem2 = View.inflate(ReleaseProductActivity.this, R.layout.seller_combin_spec_item2, null);
                            specItem2.setTag(spec2Model.getSku());
                            EditText edPrice = (EditText) specItem2.findViewById(R.id.ed_price);
                            EditText edStock = (EditText) specItem2.findViewById(R.id.ed_stock);
                            String priceTag = PRICE + "-" + specModel.getSku() + "-" + spec2Model.getSku(); //以-分割属性生成标签
                            String stockTag = STOCK + "-" + specModel.getSku() + "-" + spec2Model.getSku();
                            edPrice.setTag(priceTag);
                            edStock.setTag(stockTag);
                            edStock.setFilters(limitText(8));
                            edPrice.setFilters(limitTextAndDecimal(6));
                            // Saved values are set before the watchers are attached, so these
                            // setText calls neither rewrite the maps nor touch the total.
                            if (priceMap.get(priceTag) != null) {
                                edPrice.setText(priceMap.get(priceTag));
                            }
                            if (stockMap.get(stockTag) != null) {
                                edStock.setText(stockMap.get(stockTag));
                            }
                            edStock.addTextChangedListener(new AddMemoryTextWatcher(1, edStock));
                            edPrice.addTextChangedListener(new AddMemoryTextWatcher(0, edPrice));
                            // Each edit to this stock field recomputes the total through
                            // StockCountTextWatcher.
                            edStock.addTextChangedListener(new StockCountTextWatcher());
                            edPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edStock.setInputType(InputType.TYPE_CLASS_NUMBER);
                            TextView tvItem2 = (TextView) specItem2.findViewById(R.id.tv_item2);
                            tvItem2.setText(spec2Model.getValue());
                            lyItem2Container.addView(specItem2);
                        }
                    }
                }
                // Recomputes the total after the rebuild so the total field matches the new set of
                // rows; with nothing ticked it becomes 0.
                edStockAll.setText(setStockAll() + "");
            }
        });
        edSpec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //监听edittext中的内容，在规格产品项前面输入框同步显示，并且保存输入的规格值到模型的value中
            public void afterTextChanged(Editable s) {
                // Only a ticked item has a row tagged with its sku; for an unticked item the
                // lookup fails, and the name is copied into the entity later, when the box
                // listener runs.
                View viewTmp = relateGroup.findViewWithTag(sku);
                if (viewTmp == null) {
                    return;
                }
                TextView tvItem2;
                // With one group ticked the row label is tv_item2 of the flat row built by
                // singleSpec.
                if (specList1.size() > 0 && specList2.size() == 0) {
                    tvItem2 = (TextView) viewTmp.findViewById(R.id.tv_item2);
                    for (ReleaseSpecEntity specModel : specList1) {
                        if (sku.equals(specModel.getSku())) {
                            specModel.setValue(s.toString());
                        }
                    }
                    tvItem2.setText(s.toString());
                } else if (specList2.size() > 0 && specList1.size() == 0) {
                    tvItem2 = (TextView) viewTmp.findViewById(R.id.tv_item2);
                    for (ReleaseSpecEntity specModel : specList2) {
                        if (sku.equals(specModel.getSku())) {
                            specModel.setValue(s.toString());
                        }
                    }
                    tvItem2.setText(s.toString());
                } else {
                    // With both groups ticked, a spec1 name sits in tv_item1 of its block, while a
                    // spec2 name appears once in every block, so each block is searched for the
                    // row tagged with this sku.
                    if (specType == ONLYSPEC1) {
                        tvItem2 = (TextView) viewTmp.findViewById(R.id.tv_item1);
                        for (ReleaseSpecEntity specModel : specList1) {
                            if (sku.equals(specModel.getSku())) {
                                specModel.setValue(s.toString());
                            }
                        }
                        tvItem2.setText(s.toString());
                    } else {
                        for (ReleaseSpecEntity specModel : specList1) {
                            View view = relateGroup.findViewWithTag(specModel.getSku());
                            for (ReleaseSpecEntity specModel2 : specList2) {
                                if (sku.equals(specModel2.getSku())) {
                                    viewTmp = view.findViewWithTag(sku);
                                    tvItem2 = (TextView) viewTmp.findViewById(R.id.tv_item2);
                                    specModel2.setValue(s.toString());
                                    tvItem2.setText(s.toString());
                                }
                            }
                        }
                    }
                }
            }
        });
        edSpec.setFilters(limitText(5));
        // Inserted at findPostion, just before the trailing child, which therefore stays last.
        flContaint.addView(view, findPostion);
        // Past ten children, for instance ten items plus the trailing one, the last child is
        // hidden.
        if (flContaint.getChildCount() > 10) {
            View lastView = flContaint.getChildAt(flContaint.getChildCount() - 1);
            if (lastView != null) {
                lastView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    //规格名称同步显示到标题
    class SpecNameTextWatcher implements TextWatcher {
        /**
         * ONLYSPEC1 or ONLYSPEC2, telling which header this group name feeds.
         */
        private int specType;

        public SpecNameTextWatcher(int specType) {
            this.specType = specType;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The header follows the typed name only while its group has ticked items; otherwise
            // the box listener sets the header text when the first item is ticked.
            if (specType == ONLYSPEC1) {
                if (specList1.size() == 0) {
                    return;
                }
                tvSpecName1.setText(s.toString());
            } else {

                if (specList2.size() == 0) {
                    return;
                }
                tvSpecName2.setText(s.toString());
            }
        }
    }

    /**
     * Builds one row per selected spec, tagged with its sku, whose price and stock fields are
     * tagged price-sku and stock-sku. Here the watchers are attached before the saved values are
     * set, so those setText calls write the same values back into the maps and refresh the total
     * as rows are added.
     */
    public void singleSpec(List<ReleaseSpecEntity> specList, ViewGroup relateGroup) {
        for (ReleaseSpecEntity specModel : specList) {
            View specView2 = View.inflate(this, R.layout.seller_combin_spec_item2, null);
            TextView tvItem2 = (TextView) specView2.findViewById(R.id.tv_item2);
            EditText edPrice = (EditText) specView2.findViewById(R.id.ed_price);
            EditText edStock = (EditText) specView2.findViewById(R.id.ed_stock);
            edStock.addTextChangedListener(new AddMemoryTextWatcher(1, edStock));
            edPrice.addTextChangedListener(new AddMemoryTextWatcher(0, edPrice));

            edStock.addTextChangedListener(new StockCountTextWatcher());

            edPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edStock.setInputType(InputType.TYPE_CLASS_NUMBER);

            String priceTag = PRICE + "-" + specModel.getSku();
            String stockTag = STOCK + "-" + specModel.getSku();
            edPrice.setTag(priceTag);
            edStock.setTag(stockTag);
            edStock.setFilters(limitText(8));
            edPrice.setFilters(limitTextAndDecimal(6));
            if (priceMap.get(priceTag) != null) {
                edPrice.setText(priceMap.get(priceTag));
            }
            if (stockMap.get(stockTag) != null) {
                edStock.setText(stockMap.get(stockTag));
            }

            tvItem2.setText(specModel.getValue());
            specView2.setTag(specModel.getSku());
            relateGroup.addView(specView2);
        }
    }

    //规格库存汇总到总库存输入框
    class StockCountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every stock edit rewrites the total with the sum over all current rows, not just
            // this field.
            int stockAll = setStockAll();
            edStockAll.setText(stockAll + "");
        }
    }

    class AddMemoryTextWatcher implements TextWatcher {
        /**
         * 0 stores into priceMap, 1 into stockMap; the edited field is kept to read its tag.
         */
        private int type;//0价格，1库存
        private EditText editText;

        public AddMemoryTextWatcher(int type,
                                    EditText editText) {
            this.type = type;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag set when the row was built is the map key, so the value is found again after
            // the row is rebuilt with the same tag.
            String tag = (String) editText.getTag();
            if (type == 0) {
                priceMap.put(tag, s.toString());
            } else if (type == 1) {
                stockMap.put(tag, s.toString());
            }

        }
    }

    /*
     * 拍照的方法
     */
    public void openCamera(int requestType) {
        // Passes requestType to SelectPicUtils along with the REQUEST_CAMERA code and TMP_PATH;
        // onActivityResult handles the PHOTOGRAPH and SINGLCAMERA results.
        SelectPicUtils.openCamera(this, REQUEST_CAMERA, requestType, TMP_PATH);
    }

    /**
     * 从相册获取
     */
    public void openLocalPic(int gallery) {
        // Passes the gallery request type to SelectPicUtils along with the REQUEST_GALLERY code;
        // onActivityResult handles GETIMAGE and SINGLEiMAGE results.
        SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, gallery);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_unit://选择单位框
                selectUnit();
                break;
            case R.id.bt_add_property:
                addProperty();
                break;
            case R.id.camera:
                // isSingPic decides whether the photo replaces the tapped thumbnail or adds a new
                // picture; the popup closes either way.
                if (isSingPic) {
                    openCamera(SINGLCAMERA);
                } else {
                    openCamera(PHOTOGRAPH);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.localGallery:
                if (isSingPic) {
                    openLocalPic(SINGLEiMAGE);
                } else {
                    openLocalPic(GETIMAGE);
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.close:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.ly_add_spec1://添加规格框1
                addSpec(lySpecContain1, flSpecContainer1, ONLYSPEC1);
                break;
            case R.id.ly_add_spec2://添加规格框2
                addSpec(lySpecContain1, flSpecContainer2, ONLYSPEC2);
                break;
            case R.id.iv_add_pic://上传本地图片
                // More than five children means five pictures plus the trailing child, the same
                // point at which addPicContain hides the add button.
                if (lyPicContainer.getChildCount() > 5) {
                    Toast.makeText(this, "你已添加五张图片,不可再次添加", Toast.LENGTH_SHORT).show();
                } else {
                    popupWindow = showPop(popView);
                    isSingPic = false;
                }

                break;
            case R.id.ly_back:
                finish();
                break;
            case R.id.ly_describe:
                // Opens the rich-text editor on the current description with this product code and
                // an upload endpoint for editor images; the entity carries DESCRIBE, the code
                // onActivityResult uses to store the returned text.
                String httpUrl = MyApplication.MALL_HOST
                        +"/fileUpload/editorImageUpload20";
                RichEditEntity richEditEntity = new RichEditEntity(descirbe, uniqCode,"商品描述", R.color.mall_bg,
                        DESCRIBE,"","",httpUrl,"mall");
                RichEditActivity.startActivity111(this,richEditEntity);
                break;
            case R.id.rl_classfy://分类
                // The category screen is told it was opened from publishing; its result goes to
                // setClassfy.
                Intent classfy = new Intent(this, SetUpSortsActivity.class);
                classfy.putExtra("from", "publish");
                startActivityForResult(classfy, SELECTCLAAFY);
                break;
            case R.id.rl_brand://品牌
                // The brand screen's result arrives under BRAND and sets brandId and brandName.
                Intent brand = new Intent(this, BrandChoiceActivity.class);
                startActivityForResult(brand, BRAND);
                break;
            case R.id.bt_commit:
                commitRelease();
                break;
            default:
                break;
        }
    }

    public void addPicContain(Intent data) {
        // Adds a thumbnail for a newly cropped picture. Its slot is the child count minus the
        // trailing child, so with two pictures present the new one gets slot 2; that slot is its
        // picUrlMap key, its upload name and the position its tap listener replaces.
        View viewContain = View.inflate(this, R.layout.pro_upload_pic_show, null);
        ImageView ivPic = (ImageView) viewContain.findViewById(R.id.iv_upload);
        final int positon = lyPicContainer.getChildCount() - 1;
        ivPic.setTag(positon);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picPositon = positon;
                isSingPic = true;
                popupWindow = showPop(popView);
            }
        });
        lyPicContainer.addView(viewContain, lyPicContainer.getChildCount() - 1);
        // More than five children means five pictures, so the add button is hidden.
        if (lyPicContainer.getChildCount() > 5) {
            ivAddPic.setVisibility(View.GONE);
        }
        // The crop screen returns the cropped file path in crop_image; it is decoded, compressed,
        // saved under extDir/mall/paycert and that saved file is uploaded.
        String path = data.getStringExtra("crop_image");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        bitmap = BitmapFactory.decodeFile(path, opts);
        Bitmap bitmap1 = compressImage(bitmap);
        SdcardTool.checkCacheDirectory(extDir + "/mall/paycert/");
        //调用工具类保存图片返回路径
        savePath = BitmapUtils.saveBitmap(bitmap1, extDir + "/mall/paycert");
        // Only the compressed copy is recycled, after it has been written to the file.
        bitmap1.recycle();
        File file = new File(savePath);
        sendPicToServer(file, positon, ivPic);
    }

    public void replaceImage(Intent data) {
        // Same decode, compress and save steps as addPicContain, but the upload goes into the
        // tapped slot picPositon, so the new URL overwrites that slot's entry and shows in its
        // existing thumbnail.
        String path = data.getStringExtra("crop_image");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        bitmap = BitmapFactory.decodeFile(path, opts);
        Bitmap bitmap1 = compressImage(bitmap);
        SdcardTool.checkCacheDirectory(extDir + "/mall/paycert/");
        //调用工具类保存图片返回路径
        savePath = BitmapUtils.saveBitmap(bitmap1, extDir + "/mall/paycert");
        bitmap1.recycle();
        File file = new File(savePath);
        ImageView ivPic = (ImageView) lyPicContainer.getChildAt(picPositon).
                findViewById(R.id.iv_upload);
        sendPicToServer(file, picPositon, ivPic);
    }


    public void setClassfy(Intent data) {
        //分类id获取
        storeCateId = data.getIntExtra("groupId", -1);
        categoryLayer = data.getStringExtra("categoryLayer");
        String classfyName = data.getStringExtra("name");
        tvClassfyName.setText(classfyName);
    }

    public void saveState(Bundle savedInstanceState) {
        // Writes the keys initViewWithCache reads, and the two must stay in step. Only the
        // all-spec lists are saved; the selected lists are rebuilt on restore from each entity's
        // checked flag.
        savedInstanceState.putSerializable("allSpecList1", (ArrayList<ReleaseSpecEntity>) allSpecList1);//发布初始化规格列表1
        savedInstanceState.putSerializable("allSpecList2", (ArrayList<ReleaseSpecEntity>) allSpecList2);//发布初始化规格列表2
        savedInstanceState.putSerializable("priceMap", (Serializable) priceMap);//提交价格列表
        savedInstanceState.putSerializable("stockMap", (Serializable) stockMap);//提交库存列表
        savedInstanceState.putInt("priceType", rgPriceType.getCheckedRadioButtonId());
        savedInstanceState.putString("stock", edStockAll.getText().toString());
        savedInstanceState.putString("unit", edUnit.getText().toString());
        savedInstanceState.putString("spec1", edSpec1.getText().toString());
        savedInstanceState.putString("spec2", edSpec2.getText().toString());
        // The count includes the trailing child, which is why cachePicContainer recreates one
        // fewer thumbnail.
        savedInstanceState.putInt("picCount", lyPicContainer.getChildCount());
        savedInstanceState.putSerializable("picMap", picUrlMap);
        savedInstanceState.putBoolean("isUpdateImage", isUpdateImage);
        // Stored as a float and truncated back to int by initViewWithCache.
        savedInstanceState.putFloat("contentPosition", svPraent.getScrollY());
        savedInstanceState.putInt("picPositon", picPositon);
        savedInstanceState.putString("edOnePrice", edOnePrice.getText().toString());
        savedInstanceState.putInt("storeCateId", storeCateId);
        savedInstanceState.putString("proTitle", edProTitle.getText().toString());
        savedInstanceState.putString("classfyName", tvClassfyName.getText().toString());
        savedInstanceState.putString("brandName", brandName);
        savedInstanceState.putInt("brandId", brandId);
        savedInstanceState.putInt("rgProState", rgProState.getCheckedRadioButtonId());
        savedInstanceState.putInt("rgRemoteState", rgRemoteState.getCheckedRadioButtonId());
        savedInstanceState.putString("descirbe", descirbe);
        List<ReleaseSpecEntity> propertyList = new ArrayList<>();
        // The return value is not used: the saved properties are the rows setPropertyList read,
        // stopping at any incomplete row.
        setPropertyList(propertyList);
        savedInstanceState.putSerializable("propertyList", (Serializable) propertyList);
        savedInstanceState.putSerializable("areaEntity", NewApplication.instance.getAreaEntity());
        savedInstanceState.putSerializable("mallAreaEntity", NewApplication.instance.getMallAreaEntity());
        savedInstanceState.putSerializable("currentUser", NewApplication.instance.getCurrentUser());
        savedInstanceState.putBoolean("isLogin", NewApplication.instance.isLogin());
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // All form state goes through saveState.
        saveState(savedInstanceState);
    }

    /**
     * 接收对应activity回传过来的数据，data是回传过来的intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //相册选择图片
            case GETIMAGE:
                // The first chosen path goes to the crop screen, whose result comes back as
                // CUTIMAGE and is added as a new picture.
                List<String> mList = Matisse.obtainPathResult(data);
                if (mList == null||mList.size()==0) {
                    return;
                }
                Log.e("相册",mList.get(0));
                String imgPath1=mList.get(0);
                CropPictureActivity.startActivity(this, imgPath1, CUTIMAGE);
                break;

            case CUTIMAGE:
                addPicContain(data);
                break;
            case SELECTCLAAFY:
                setClassfy(data);
                break;
            case SINGLEiMAGE:
                // An empty single-picture path shows a toast; otherwise the picture is cropped and
                // comes back as SINGLESENTIMG to replace the tapped slot.
                if (StringUtil.isNullOrEmpty(SelectPicUtils.getSinglePicPath(data))) {
                    ToastTools.show("图片不存在");
                    return;
                }
                CropPictureActivity.startActivity(this, SelectPicUtils.getSinglePicPath(data), SINGLESENTIMG);
                break;

            //拍照返回
            case PHOTOGRAPH:
                // Without read access this returns; the flow can resume in
                // onRequestPermissionsResult under REQUEST_READ_EXTERNAL_STORAGE, which opens the
                // crop screen for the same temp photo.
                if (!RequestPermissionUtils.hasPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE)) {
                    return;
                }
                // The camera wrote to the fixed temp file, which is sent to cropping as a new
                // picture; nothing happens when external storage is not mounted.
                if (SdcardTool.sdCardMounted()) {
                    // 从摄像头拿出照片
                    String filePath = Environment.getExternalStorageDirectory()
                            + "/.hongmeng/clip_temp.jpg";
                    if (StringUtil.isNullOrEmpty(filePath)) {
                        ToastTools.show("图片不存在");
                        return;
                    }
                    CropPictureActivity.startActivity(this, filePath, CUTIMAGE);
                }
                break;

            //商品描述
            case DESCRIBE:
                // Only a non-null tree extra replaces the description, which commitRelease
                // requires to be non-empty.
                String descirbeMsg = data.getStringExtra("tree");
                if (descirbeMsg != null) {
                    descirbe = descirbeMsg;
                }
                break;

            //选择品牌
            case BRAND:
                // -1 from a result without brandId leaves the brand out of the submitted JSON.
                brandId = data.getIntExtra("brandId", -1);
                brandName = data.getStringExtra("brandName");
                tvBrandName.setText(brandName);
                break;

            //拍照逻辑处理
            case SINGLCAMERA:
                // Same permission and temp-file steps as PHOTOGRAPH, but the crop result comes
                // back as SINGLESENTIMG and replaces the tapped thumbnail.
                if (!RequestPermissionUtils.hasPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE)) {
                    return;
                }
                if (SdcardTool.sdCardMounted()) {
                    // 从摄像头拿出照片
                    String filePath = Environment.getExternalStorageDirectory()
                            + "/.hongmeng/clip_temp.jpg";
                    if (StringUtil.isNullOrEmpty(filePath)) {
                        ToastTools.show("图片不存在");
                        return;
                    }
                    CropPictureActivity.startActivity(this, filePath, SINGLESENTIMG);
                }
                break;
            //拍照插入对应的图片处理
            case SINGLESENTIMG:
                // Cropped replacement picture for the slot held in picPositon.
                replaceImage(data);
                break;
            default:
                break;
        }
    }

    /**
     * 处理权限回调
     *
     * @param requestCode  权限码
     * @param permissions  权限组
     * @param grantResults 允许结果组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant resumes the interrupted step: read access opens the crop screen for the temp
        // photo, and camera or gallery access reopens the picker, each choosing add or replace by
        // isSingPic. Denials do nothing.
        switch (requestCode) {
            case REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String filePath = Environment.getExternalStorageDirectory()
                            + "/.hongmeng/clip_temp.jpg";
                    CropPictureActivity.startActivity(this, filePath, isSingPic ? SINGLESENTIMG : CUTIMAGE);
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isSingPic) {
                        openCamera(SINGLCAMERA);
                    } else {
                        openCamera(PHOTOGRAPH);
                    }
                }
                break;
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isSingPic) {
                        openLocalPic(SINGLEiMAGE);
                    } else {
                        openLocalPic(GETIMAGE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveMsg(Object response, int requestCode) {
        // Dispatches on the request code given to PostEntity; GETUNIQCODE stores the returned code
        // as uniqCode.
        if (requestCode == GETUNIQCODE) {
            SwitchUserEntity switchUserEntity = (SwitchUserEntity) response;
            uniqCode = switchUserEntity.getResInfo();
        }
        if (requestCode == COMMITRELEASE) {
            // After a successful submission the stock management screen opens with the chosen sale
            // state as its state extra, and this screen finishes.
            SwitchUserEntity switchUserEntity = (SwitchUserEntity) response;
            switchUserEntity.getResInfo();
            Intent intent = new Intent(this, ManageStockActivity.class);
            int proState = getProState();
            intent.putExtra("state",proState);
            startActivity(intent);//发布成功后跳转
            finish();
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        }
        if (requestCode == SENDPIC) {
            // Binds the returned URL into the image view of the container's last child.
            SwitchUserEntity switchUserEntity = (SwitchUserEntity) response;
            String imgUrl = switchUserEntity.getResInfo();
            ImageView ivPic = (ImageView) lyPicContainer.
                    getChildAt(lyPicContainer.getChildCount() - 1).findViewById(R.id
                    .iv_upload);
            x.image().bind(ivPic, imgUrl);
        }
    }

    @Override
    public void onFinished() {
        // Hides the progress dialog that commitRelease showed, if one was created.
        if (sfProgrssDialog != null) {
            sfProgrssDialog.hideCustomProgressDialog();
        }
    }

    /**
     * 根据Uri 获取地址
     */
    public String getFilePath(Uri mUri) {
        // A file URI gives its path directly; any other URI is resolved through the MediaStore
        // DATA column of the first row returned.
        if (mUri.getScheme().equals("file")) {
            return mUri.getPath();
        } else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(mUri, filePathColumn,
                    null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            return picturePath;
        }
    }

    //压缩方法
    public Bitmap compressImage(Bitmap image) {
        // Encodes as JPEG at quality 100 and, while the bytes exceed 2000 KB in whole kilobytes,
        // encodes again at the current quality and then lowers it by 10, so the qualities tried
        // are 100, 100, 90, 80 and so on. Integer division means 2,048,999 bytes counts as 2000 KB
        // and stops the loop. The final bytes decode into a new bitmap, leaving the input bitmap
        // as it was.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 2000) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 显示pop
     *
     * @param view
     * @return
     */
    private PopupWindow showPop(View view) {
        // Builds a new focusable popup each time, full width at the bottom of the window that
        // holds lyBack. The background drawable lets outside touches dismiss it; the window dims
        // to 0.2 while it is open and the dismiss listener restores 1.
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwindow_anim_style);
        pw.showAtLocation(lyBack, Gravity.BOTTOM, 0, 0);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        backgroundAlpha(0.2f);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        return pw;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha goes from 0.0, fully transparent, to 1.0, opaque; setAttributes applies the change
        // to the activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 控件输入框限制输入值的位数
     *
     * @param size
     */
    public InputFilter[] limitText(int size) {
        // A single length filter capping the field at size characters.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(size);
        return new InputFilter[]{lengthFilter};
    }

    /**
     * 控件输入框限制价格输入
     *
     * @param size
     */
    public InputFilter[] limitTextAndDecimal(int size) {
        // The length cap runs first, then Save2DecimalInputFilter, on each edit of a price field.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(size);
        Save2DecimalInputFilter dcimalFilter = new Save2DecimalInputFilter();
        return new InputFilter[]{lengthFilter, dcimalFilter};
    }

    /**
     * 控件输入框限制输入整数位数
     *
     * @param size
     */
    public InputFilter[] integerAndDecimal(int size) {
        // The length cap runs first, then IntegerInputFilters, on each edit of the total stock
        // field.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(size);
        IntegerInputFilters dcimalFilter = new IntegerInputFilters();
        return new InputFilter[]{lengthFilter, dcimalFilter};
    }


    public int setStockAll() {
        // Sums the stock fields of the current rows, found by the same tags the rows were built
        // with. Empty or missing fields count as 0; each value is parsed as a double and added
        // with +=, which narrows back to int, so "3" and "5" give 8. With nothing ticked the sum
        // is 0.
        int stock = 0;
        if (getSpecState() == ONLYSPEC1) {
            for (ReleaseSpecEntity spec : specList1) {
                String stockTag = STOCK + "-" + spec.getSku();
                View view = lySpecContain1.findViewWithTag(stockTag);
                if (view == null) {
                    continue;
                }
                if (view instanceof EditText) {
                    EditText edStock = (EditText) view;
                    String stockStr = edStock.getText().toString();
                    if (!stockStr.isEmpty()) {
                        double tmpStock = Double.parseDouble(stockStr);
                        stock += tmpStock;
                    }
                }
            }

        } else if (getSpecState() == ONLYSPEC2) {
            for (ReleaseSpecEntity spec : specList2) {
                String stockTag = STOCK + "-" + spec.getSku();
                View view = lySpecContain1.findViewWithTag(stockTag);
                if (view == null) {
                    continue;
                }
                if (view instanceof EditText) {
                    EditText edStock = (EditText) view;
                    String stockStr = edStock.getText().toString();
                    if (!stockStr.isEmpty()) {
                        double tmpStock = Double.parseDouble(stockStr);
                        stock += tmpStock;
                    }
                }
            }
        } else if (getSpecState() == HAVETWOBOTH) {
            // In the grid case every spec1 and spec2 pair is visited, matching the rows built for
            // both groups.
            for (ReleaseSpecEntity spc1Model : specList1) {
                String type1 = spc1Model.getSku();
                for (ReleaseSpecEntity spc2Model : specList2) {
                    String type2 = spc2Model.getSku();
                    String stockTag = STOCK + "-" + type1 + "-" + type2;
                    View view = lySpecContain1.findViewWithTag(stockTag);
                    if (view == null) {
                        continue;
                    }
                    if (view instanceof EditText) {
                        EditText edStock = (EditText) view;
                        String stockStr = edStock.getText().toString();
                        if (!stockStr.isEmpty()) {
                            double tmpStock = Double.parseDouble(stockStr);
                            stock += tmpStock;
                        }
                    }
                }
            }
        }
        return stock;
    }

}
