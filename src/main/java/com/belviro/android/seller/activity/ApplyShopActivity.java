/*
 * Collects a seller's shop application, prefilled from an AppSellerData passed in the launching
 * Intent, and posts it to the mall server. onCreate builds two index-aligned lists, industry
 * labels and their codes, then reads the Intent, binds views, wires listeners and copies the
 * stored aptitude values into the form. On submit, getStringData snapshots the form and the
 * handler checks, in order: agreement, required fields, name length, then optional tel and email
 * formats. Only then does it send the request through HttpUtils with case code 1. onReceiveMsg
 * turns the reply for that code into a toast, or on success into ReviewingActivity. The industry
 * dropdown (IndusAdapter) and the area picker (onActivityResult, request 11) write the label and
 * its code back into this activity's fields.
 */
package com.belviro.android.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.PhoneProving;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.view.TimeCountView;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;
import com.belviro.android.seller.entity.ApplyShop.StoreAptitude;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 功能:新商家申请入驻
 */
public class ApplyShopActivity extends BaseActivity {

    /**
     * Set only by the agreement toggle; while false the submit handler does nothing, with no
     * toast.
     */
    private boolean accept;//接受协议
    /**
     * True while the industry list is shown; both the header click and each item click flip it, so
     * the arrows and the list stay in step only if both keep using this same flag.
     */
    private boolean subDown;//行业的下拉

    /**
     * Mirrors accept and is flipped after accept is set, so each tap alternates the checkbox
     * image, the submit background and accept together.
     */
    private boolean isSelectIcon;//判断是否选中
    private String mShopName;//申请的店铺名称
    private String mShopperName;//申请的联系人姓名

    private String mEmail;//邮箱
    private String mTel;//电话号
    private String mMobile;//手机号

    private String mLocation;//地区
    /**
     * Seeded from the stored aptitude in onCreate and replaced by onActivityResult, so an area
     * left unchanged still submits its original code.
     */
    private String areaLayer1;//地区标识
    private String mDetailAddress;//详细地址

    private ListView mList;
    private List<String> mIndusList;
    private IndusAdapter indusAdapter;
    /**
     * Index-aligned with mIndusList: label i maps to code i, e.g. "三农平台" at index 1 maps to "bc";
     * adding or reordering one list without the other sends the wrong code.
     */
    private List<String> mIndusLayerList;//行业标识组
    private ImageView mUp, mDown;
    /**
     * Defaults to "ba", the code at index 0, matching the default label shown when no trade name
     * is stored.
     */
    private String mIndusLayer;//行业标识
    private String mIndus;//所选择的行业

    private String mStrVerification;//验证码
    private TimeCountView mVerification;
    /**
     * Set from the integer resInfo of a successful case-code-0 reply and reset to null on a failed
     * one.
     */
    private Integer mStrVerificationLayer;

    private ImageView mSelectIcon;//判断选中与否

    private EditText mShopNameEdit,//商铺名称
            mShopperNameEdit,//联系人
            mEmailEdit,//邮箱
            mTelEdit;//座机
    private EditText mDetailAddressEdit;//详细地址
    private TextView mIndusView,//行业类别
            mLocationView,//地区
            mMobileView;//联系电话

    private RelativeLayout ll_8;//注册的手机号

    private RelativeLayout mVindustry;
    private RelativeLayout mIndusItem;
    private RelativeLayout mAgreement;
    private Button mSubmitBut;//提交按钮
    private RelativeLayout mAreas;//省市区

    private LinearLayout mBack;//返回键
    private TextView mTopText;//前面标题

    private String UUID;

    /**
     * When equal to "d", the mobile number is left out of the submitted body.
     */
    private String flag;
    //从上一界面带过来的申请店铺数据对象
    private AppSellerData appSellerData;
    //解析返回结果
    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both lists are filled before the form is populated, because the stored trade name is
        // looked up in mIndusList to pick its code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_shop);
        mIndusList = new ArrayList<String>();
        mIndusList.add("工企实体");
        mIndusList.add("三农平台");
        mIndusList.add("工商电商");
        mIndusList.add("文化产业");
        mIndusList.add("吃喝玩乐");
        mIndusList.add("衣食住行");
        mIndusList.add("科教文卫");
        mIndusList.add("社会团体");
        mIndusList.add("虚拟服务");

        mIndusLayerList = new ArrayList<>();
        mIndusLayerList.add("ba");
        mIndusLayerList.add("bc");
        mIndusLayerList.add("be");
        mIndusLayerList.add("bm");
        mIndusLayerList.add("bn");
        mIndusLayerList.add("bu");
        mIndusLayerList.add("bv");
        mIndusLayerList.add("bx");
        mIndusLayerList.add("bz");
        mIndusLayer = "ba";

        // Order matters: initView reads appSellerData to fill the mobile field, so the Intent must
        // be read first, and the fields below need the views bound by initView.
        getDataFromIntent();
        initView();
        initEvent();

        //------------把上一个界面带过来的账号基本信息显示出来--------------------------------------
        String shopName = appSellerData.getResInfo().getStoreAptitude().getStoreName();
        mShopNameEdit.setText(shopName);
        String shopPerson = appSellerData.getResInfo().getStoreAptitude().getConnected();
        mShopperNameEdit.setText(shopPerson);
        String shopEmail = appSellerData.getResInfo().getStoreAptitude().getEmail();
        mEmailEdit.setText(shopEmail);
        String shopTel = appSellerData.getResInfo().getStoreAptitude().getTel();
        mTelEdit.setText(shopTel);
        String shopIndus = appSellerData.getResInfo().getStoreAptitude().getTradeName();
        // An empty stored trade name shows the first label and keeps mIndusLayer at "ba", so label
        // and code still agree.
        if(TextUtils.isEmpty(shopIndus)){
            mIndusView.setText("工企实体");
        }else{
            mIndusView.setText(shopIndus);
            // A stored name missing from the list gives -1; the label then shows that name while
            // the code stays "ba".
            int indusIndex = mIndusList.indexOf(shopIndus);
            if (indusIndex >= 0) {
                mIndusLayer = mIndusLayerList.get(indusIndex);
            }
        }
        String shopAddress = appSellerData.getResInfo().getStoreAptitude().getAreaName();
        mLocationView.setText(shopAddress);
        // Keeps the stored area code so the required-field check and the request have a code even
        // if the area picker is never opened.
        areaLayer1 = appSellerData.getResInfo().getStoreAptitude().getAreaLayer();
        String shopDetailAddress = appSellerData.getResInfo().getStoreAptitude().getAddress();
        mDetailAddressEdit.setText(shopDetailAddress);
    }

    /**
     * 获取来自上一个界面的数据
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        UUID = intent.getStringExtra("uuid");
        flag = intent.getStringExtra("flag");
        appSellerData = (AppSellerData) intent.getSerializableExtra("appSellerData");
    }

    /**
     * 初始化 界面
     */
    private void initView() {
        mTopText = (TextView) findViewById(R.id.top_tv);
        mTopText.setText("申请开店");
        mBack = (LinearLayout) findViewById(R.id.ly_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShopNameEdit = (EditText) findViewById(R.id.edit1);
        mShopperNameEdit = (EditText) findViewById(R.id.edit2);
        mEmailEdit = (EditText) findViewById(R.id.edit3);
        mTelEdit = (EditText) findViewById(R.id.edit4);

        mIndusView = (TextView) findViewById(R.id.edit5);
        mLocationView = (TextView) findViewById(R.id.edit6);
        mDetailAddressEdit = (EditText) findViewById(R.id.edit7);

        mMobileView = (TextView) findViewById(R.id.edit8);
        // Uses the mobile from the stored aptitude; if that is empty, the logged-in user's phone
        // number is shown instead.
        if(TextUtils.isEmpty(appSellerData.getResInfo().getStoreAptitude().getMobile())){
            mMobileView.setText(NewApplication.instance.getHmtUser().getTelephone());
        }else{
            mMobileView.setText(appSellerData.getResInfo().getStoreAptitude().getMobile());
        }

        ll_8 = (RelativeLayout) findViewById(R.id.ll_8);
        mVerification = (TimeCountView) findViewById(R.id.verification_code_button);
        mVindustry = (RelativeLayout) findViewById(R.id.id_industry);

        mUp = (ImageView) findViewById(R.id.id_up);
        mDown = (ImageView) findViewById(R.id.id_down);
        mIndusItem = (RelativeLayout) findViewById(R.id.id_industry_item);
        mList = (ListView) findViewById(R.id.indus_list);
        mList.setVerticalScrollBarEnabled(false);
        mSubmitBut = (Button) findViewById(R.id.id_submit);
        mAgreement = (RelativeLayout) findViewById(R.id.id_accept);

        mSelectIcon = (ImageView) findViewById(R.id.lilttle10);
        mAreas = (RelativeLayout) findViewById(R.id.id_areas);

        // Replies are parsed with this instance; the date pattern applies to any date fields in
        // the parsed entities.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {

        mVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone verification popup; when it finishes, the new number replaces
                // the shown mobile, which getStringData later reads into mMobile.
                PhoneProving phoneProving = new PhoneProving(ApplyShopActivity.this, mBack);
                phoneProving.setType("开通店铺中的验证码");
                phoneProving.popupWindow();
                phoneProving.setOnProveFinishListener(new PhoneProving.OnProveFinishListener() {
                    @Override
                    public void onProveFinish(String phoneNumber) {
                        mMobileView.setText(phoneNumber);
                    }
                });
            }
        });

        mVindustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is computed from the old flag before it flips: when the list is
                // closed (false), the up arrow hides, the down arrow shows and the list shows; the
                // flag then becomes true.
                mUp.setVisibility(subDown ? View.VISIBLE : View.GONE);
                mDown.setVisibility(!subDown ? View.VISIBLE : View.GONE);
                mIndusItem.setVisibility(subDown ? View.GONE : View.VISIBLE);
                subDown = !subDown;
                // A new adapter on every toggle rebuilds the rows, so a highlight from an earlier
                // pick does not carry over.
                indusAdapter = new IndusAdapter(ApplyShopActivity.this, mIndusList);
                mList.setAdapter(indusAdapter);
            }
        });

        //提交申请
        mSubmitBut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Snapshot first so every check below sees the current text, including a mobile
                // changed by the verification popup.
                getStringData();
                //未接受协议不能提交申请
                if (!accept) {
                } else {
                    //必填部分不能为空才能提交
                    if (!"".equals(mShopName) && !"".equals(mShopperName) && !"".equals(mIndus) && !"".equals(mLocation)
                            && !"".equals(areaLayer1) && !"".equals(mDetailAddress)) {
                        // Either name over 60 characters stops submission with a toast.
                        if (mShopName.length() > 60 || mShopperName.length() > 60) {
                            Toast.makeText(ApplyShopActivity.this, "店铺名与联系人姓名请少于30字", Toast.LENGTH_SHORT).show();
                        } else {

                            String url = MyApplication.MALL_HOST + "/storeAptitude/aptitudeSubmit";
                            //请求参数集合，键和值
                            RequestParams rp = new RequestParams(url);
                            rp.addQueryStringParameter("wd", "xUtils");

                            // For flag "d" the mobile is not sent; for any other value, including
                            // a missing extra, it is.
                            if (!"d".equals(flag)) {
                                rp.addBodyParameter("mobile", mMobile);
                            }

                            rp.addBodyParameter("storeName", mShopName);//店铺名称
                            rp.addBodyParameter("connected", mShopperName);//店铺联系人
                            rp.addBodyParameter("tradeName", mIndus);//行业类型

                            rp.addBodyParameter("tradeLayer", mIndusLayer);//行业标识

                            rp.addBodyParameter("areaName", mLocation);//地址
                            rp.addBodyParameter("areaLayer", areaLayer1);//所在地标识

                            rp.addBodyParameter("address",mDetailAddress);

                            // The image fields are taken unchanged from the passed-in aptitude;
                            // this screen does not edit them.
                            StoreAptitude storeAptitude = appSellerData.getResInfo().getStoreAptitude();
                            rp.addBodyParameter("storeImage", storeAptitude.getStoreImage());//店铺图片
                            rp.addBodyParameter("businessImage", storeAptitude.getBusinessImage());//营业执照
                            rp.addBodyParameter("cardFrontImage", storeAptitude.getCardFrontImage());//身份证正面
                            rp.addBodyParameter("cardBackImage", storeAptitude.getCardBackImage());//身份证反面
                            rp.addBodyParameter("cardSelfImage", storeAptitude.getCardSelfImage());//手持身份证上半身

                            //固定电话
                            if (!"".equals(mTel)) {
                                // mTel has already had its dashes removed, so "010-12345678" is
                                // checked as "01012345678"; anything not classed as a fixed line
                                // aborts the whole submit, even though the required fields passed.
                                RegexValidateUtil.Number checkNumber = RegexValidateUtil.checkNumber(mTel);
                                if (RegexValidateUtil.PhoneType.FIXEDPHONE != checkNumber.getType()) {
                                    Toast.makeText(ApplyShopActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    rp.addBodyParameter("tel", mTel);
                                }
                            }

                            //电子邮箱
                            if (!"".equals(mEmail)) {
                                // Email is optional, but a non-empty value that fails the format
                                // check aborts the submit just like a bad tel.
                                boolean email = RegexValidateUtil.isEmail(mEmail);
                                if (!email) {
                                    Toast.makeText(ApplyShopActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    rp.addBodyParameter("email", mEmail);
                                }
                            }

                            // Case code 1 ties this request to the matching branch in
                            // onReceiveMsg.
                            PostEntity<CheckEntity> postEntity = new PostEntity<>(ApplyShopActivity.this, 1, CheckEntity.class, rp);
                            HttpUtils.getInstance().strPostEntity(postEntity);
                        }

                    } else {
                        Toast.makeText(ApplyShopActivity.this, "请填写以上带*的必填信息", Toast.LENGTH_SHORT).show();

                    }

                }


            }
        });

        //接受申请协议
        mAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectIcon) {
                    mSelectIcon.setImageResource(R.mipmap.apply_shop_select_yes);
                    mSubmitBut.setBackgroundResource(R.drawable.apply_shop_select_yes);
                    accept = true;
                } else {
                    mSelectIcon.setImageResource(R.mipmap.apply_shop_select_no);
                    mSubmitBut.setBackgroundResource(R.drawable.apply_shop_select_no);
                    accept = false;
                }
                isSelectIcon = !isSelectIcon;
            }
        });
        //选择地址
        mAreas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MallChangeAddressActivity.startForResultFromMall(ApplyShopActivity.this, 11, true);

            }
        });

    }
    /*
    * 选择省市区的结果会添加到界面上，顺带保存该地区对应的标识
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 with RESULT_OK updates the area; a cancelled picker leaves the previous
        // name and code in place.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            mLocation = data.getStringExtra("lastName");
            areaLayer1 = data.getStringExtra("addressUrl");
            mLocationView.setText(mLocation);
        }
    }

    //获取输入的账户信息
    private void getStringData() {
        mShopName = mShopNameEdit.getText().toString();
        mShopperName = mShopperNameEdit.getText().toString();
        mEmail = mEmailEdit.getText().toString();
        // Dashes are stripped so the fixed-line check and the submitted tel see digits only.
        mTel = mTelEdit.getText().toString().replace("-", "");
        mIndus = mIndusView.getText().toString();
        mLocation = mLocationView.getText().toString();
        mDetailAddress = mDetailAddressEdit.getText().toString();
        mMobile = mMobileView.getText().toString();

    }

    @Override
    public void onReceiveMsg(Object obj, int caseCode) {
        // Case 1 is the reply to the application submit.
        if (caseCode == 1) {
            String jsonResult = (String) obj;
            MallBaseData baseData = gson.fromJson(jsonResult, MallBaseData.class);
            int state = baseData.getState();
            if (state == 0) {
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();

                // The image upload screen, if it still exists, is closed along with this one,
                // leaving ReviewingActivity on top.
                if (UpLoadApplyImgActivity.instance != null) {
                    UpLoadApplyImgActivity.instance.killMyself();//关闭上传图片界面
                }

                // finish only marks the activity to close; the code below still runs and opens the
                // review screen.
                finish();
                //申请结果是 审批中
                Intent intent = new Intent(this, ReviewingActivity.class);
                startActivity(intent);
            }
            if (state == 1) {
                MallBaseData resinfo = gson.fromJson(jsonResult, MallBaseData.class);
                Toast.makeText(this, resinfo.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
            if (-1 == state) {
                Toast.makeText(this, "服务器繁忙", Toast.LENGTH_SHORT).show();
            }
        }

        // Case 0 is the reply to a verification code request: success stores the returned integer,
        // failure stops the countdown on the code button and clears the stored value.
        if (caseCode == 0) {
            String jsonResult = (String) obj;
            MallBaseData baseData = gson.fromJson(jsonResult, MallBaseData.class);
            int state = baseData.getState();
            if (state == 0) {
                CheckEntity checkEntity = gson.fromJson(jsonResult, CheckEntity.class);
                mStrVerificationLayer = checkEntity.getResInfo();
            }
            if (state == 1) {
                MallBaseData resinfo = gson.fromJson(jsonResult, MallBaseData.class);
                mVerification.stopCount();
                Toast.makeText(this, resinfo.getStateInfo(), Toast.LENGTH_SHORT).show();
                mStrVerificationLayer = null;
            }
            if (state == -1) {
                Toast.makeText(this, "服务器繁忙", Toast.LENGTH_SHORT).show();
                mStrVerificationLayer = null;
            }
        }
    }


    //关于行业的选项卡
    class IndusAdapter extends BaseAdapter {

        /**
         * initSelect starts at -1 and changes only through setSelect; getView does not read it.
         */
        private List<String> list;
        private LayoutInflater mInflater;
        private Context mAdapterContext;
        private int initSelect;

        public IndusAdapter(Context mContext, List<String> list) {
            this.mAdapterContext = mContext;
            this.list = list;
            this.mInflater = LayoutInflater.from(mContext);
            this.initSelect = -1;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no recycled row
            // can keep an old highlight or listener.
            convertView = mInflater.inflate(R.layout.indus_item_layout, null);
            // The divider in each row is hidden.
            convertView.findViewById(R.id.line).setVisibility(View.GONE);
            final TextView text = (TextView) convertView.findViewById(R.id.tv_cell_indus);
            text.setText(list.get(position));

            final View view = convertView;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights the tapped row and shows its label as the chosen industry.
                    view.setBackgroundResource(R.color.mall_bg);
                    text.setTextColor(getResources().getColor(R.color.mid_item_search));
                    mIndusView.setText(text.getText().toString());
                    // The row position picks the code from the parallel list, so label and code
                    // stay matched.
                    mIndusLayer = mIndusLayerList.get(position);

                    // Same toggle as the header click; since the list is open here, the flag is
                    // true and this hides the list and sets the flag back to false.
                    mUp.setVisibility(subDown ? View.VISIBLE : View.GONE);
                    mDown.setVisibility(!subDown ? View.VISIBLE : View.GONE);
                    mIndusItem.setVisibility(subDown ? View.GONE : View.VISIBLE);
                    subDown = !subDown;

                }
            });
            return convertView;
        }

        public void setSelect(int index) {
            this.initSelect = index;

        }

    }

    /**
     * Reply shape whose resInfo is a single integer; the case-0 branch of onReceiveMsg parses into
     * it.
     */
    class CheckEntity extends MallBaseData {
        private Integer resInfo;

        public Integer getResInfo() {
            return resInfo;
        }

        public void setResInfo(Integer resInfo) {
            this.resInfo = resInfo;
        }
    }

}
