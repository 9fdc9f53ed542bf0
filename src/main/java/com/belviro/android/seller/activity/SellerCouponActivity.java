/*
 * Shows the seller's coupon screen: two swipeable list pages and a popup form for creating a new
 * coupon. Tapping a tab label or swiping the pager keeps the underline views, the label colours
 * and the current page in step. The header's right text opens the popup. Its submit handler checks
 * the fields, runs dateCompare on the chosen range, and posts a multipart request through
 * HttpUtils. The reply arrives in onReceiveMsg with flag 0; on success it refreshes the first
 * page's list and closes the popup. The year, month and day read in onCreate are shared by the
 * form defaults, the date pickers and dateCompare.
 */
package com.belviro.android.seller.activity;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Arith;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.seller.fragment.OverdueFragment;
import com.belviro.android.seller.fragment.UsingFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 发布优惠券界面
 */
public class SellerCouponActivity extends FragmentActivity implements OnClickListener, JsonInterface {
    private ViewPager mViewPager;
    private TextView mShopText, mGoodsText;
    private LinearLayout mBack;
    private TextView mTopText, rightTopText;
    private View leftView, rightView;
    /**
     * Holds the pages in pager order: index 0 is the using list and index 1 is the overdue list.
     * The adapter's getItem reads from it by position.
     */
    private List<Fragment> mFragmentsList;
    private Fragment usingFragment, overdueFragment;
    //适配器
    private FragmentPagerAdapter mAdapter;
    //  创建日期选择控件
    private int year;
    /**
     * Only onCreate sets these three fields. They keep the creation-day date while the activity
     * lives, and month stays 0-based as Calendar returns it.
     */
    private int month;
    private int day;
    //  添加优惠券弹框
    private PopupWindow popupWindow;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_coupon);

//        初始化视图
        initView();
//        初始化事件
        initEvent();
//        创建Calendar实例
        Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
//        赋值年月日
        year = dateAndTime.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March is 2; every formatter below adds 1 before padding.
        month = dateAndTime.get(Calendar.MONTH);
        day = dateAndTime.get(Calendar.DAY_OF_MONTH);

        // Styles the first tab as selected to match page 0, which the pager shows first.
        mShopText.setTextColor(getResources().getColor(R.color.mall_bg));
        leftView.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);

    }

//    初始化实践
    private void initEvent() {
        mShopText.setOnClickListener(this);
        mGoodsText.setOnClickListener(this);
        rightTopText.setOnClickListener(this);
    }
    
//    初始化试图
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.my_view_page);
        mShopText = (TextView) findViewById(R.id.name_shop);
        mGoodsText = (TextView) findViewById(R.id.name_goods);
        mBack = (LinearLayout) findViewById(R.id.ly_back);

        //        设置页头标题
        mTopText = (TextView) findViewById(R.id.top_tv);
        rightTopText = (TextView) findViewById(R.id.top_iv_right3);
        rightTopText.setVisibility(View.VISIBLE);
        rightTopText.setText("添加");
        mTopText.setText("优惠券");
        leftView = findViewById(R.id.line_left);
        rightView = findViewById(R.id.line_right);

        mFragmentsList = new ArrayList<>();
        usingFragment = new UsingFragment();
        overdueFragment = new OverdueFragment();
        mFragmentsList.add(usingFragment);
        mFragmentsList.add(overdueFragment);

        // getCount is fixed at 2 to match the two fragments in mFragmentsList; a larger value
        // would make getItem index past the list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragmentsList.get(i);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        mViewPager.setAdapter(mAdapter);
        // Keeps the tab styling in step when the user swipes instead of tapping a label.
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
//    添加优惠券
    private void addCouponPop() {
//        创建添加卖家优惠券弹出框
        View view = LayoutInflater.from(this).inflate(R.layout.seller_coupon_add_pop_layout, null);
//        弹框组件
        final EditText editName = (EditText) view.findViewById(R.id.edit_name);
        final EditText editMoney = (EditText) view.findViewById(R.id.edit_money);
        final EditText editOver = (EditText) view.findViewById(R.id.edit_over);
        final EditText editCount = (EditText) view.findViewById(R.id.edit_count);
        final TextView startDate = (TextView) view.findViewById(R.id.start_time);
        final TextView endDate = (TextView) view.findViewById(R.id.end_time);
        Arith.setPricePoint(editMoney);
        Arith.setPricePoint(editOver);

//            设置开始时间显示最新日期
        if (day < 10) {
            if ((month + 1) < 10) {
                startDate.setText(year + "-0" + (month + 1) + "-0" + day);
                endDate.setText(year + "-0" + (month + 1) + "-0" + day);
            } else {
                startDate.setText(year + "-" + (month + 1) + "-0" + day);
                endDate.setText(year + "-" + (month + 1) + "-0" + day);
            }

        } else {
            if ((month + 1) < 10) {
                startDate.setText(year + "-0" + (month + 1) + "-" + day);
                endDate.setText(year + "-0" + (month + 1) + "-" + day);
            } else {
                startDate.setText(year + "-" + (month + 1) + "-" + day);
                endDate.setText(year + "-" + (month + 1) + "-" + day);
            }

        }


//        设置日期
        startDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the creation-day fields, not at the date currently shown in
                // startDate.
                new DatePickerDialog(SellerCouponActivity.this,
//                        绑定监听器p
                        new DatePickerDialog.OnDateSetListener() {
                            // 绑定监听器(How the parent is notified that the date is set.)
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Here year is the picker's parameter, which shadows the field, so
                                // the field keeps its value. setTitle puts the unpadded date in
                                // the activity title.
                                setTitle(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                // Pads the same way as the defaults so dateCompare can match and
                                // parse the text.
                                if (dayOfMonth > 0 && dayOfMonth < 10) {
                                    if ((monthOfYear + 1) < 10) {
                                        startDate.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                    } else {
                                        startDate.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                    }

                                } else {
                                    if ((monthOfYear + 1) < 10) {
                                        startDate.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                                    } else {
                                        startDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                    }

                                }

                            }
                        }
                        // 设置初始日期
                        , year
                        , month
                        , day).show();
            }


        });

        endDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(SellerCouponActivity.this,
//                        绑定监听器p
                        new DatePickerDialog.OnDateSetListener() {
                            // 绑定监听器(How the parent is notified that the date is set.)
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                setTitle(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                // Pads like the start handler so the end text has the same fixed
                                // width when its dashes are stripped.
                                if (dayOfMonth < 10) {
                                    if ((monthOfYear + 1) < 10) {
                                        endDate.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                    } else {
                                        endDate.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                    }

                                } else {
                                    if ((monthOfYear + 1) < 10) {
                                        endDate.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                                    } else {
                                        endDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                    }

                                }
                            }
                        }
                        // 设置初始日期
                        , year
                        , month
                        , day).show();
            }


        });
//        提交
        Button submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any blank field stops here with a single toast, and nothing is sent.
                if ("".equals(editName.getText().toString())|| "".equals(editMoney.getText().toString()) || "".equals(editOver.getText().toString()) || "".equals(editCount.getText().toString()) || "".equals(startDate.getText().toString())||"".equals(endDate.getText().toString())) {
                    Toast.makeText(SellerCouponActivity.this, "以上信息均不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String strName = editName.getText().toString();
                    // length() counts Java chars, so the name limit is 10 UTF-16 units.
                    if (strName.length() > 10) {
                        Toast.makeText(SellerCouponActivity.this, "优惠券名称不能多于10个字符", Toast.LENGTH_SHORT).show();
                    } else {
                        double money = Double.valueOf(editMoney.getText().toString());
                        double over = Double.valueOf(editOver.getText().toString());
                        // Double.compare yields -1, 0 or 1 here. val is 0 or 1 when the discount
                        // is at least the threshold: money 50 with over 50 is rejected, and money
                        // 20 with over 50 goes on.
                        int val = Double.compare(money, over);
                        int moneyVal0 = Double.compare(money, 0);
                        int moneyVal1 = Double.compare(10000, money);
                        int overVal0 = Double.compare(over, 0);
                        int overVal1 = Double.compare(10000, over);
                        int count = Integer.parseInt(editCount.getText().toString());
                        if (val == 0 || 1 == val) {
                            Toast.makeText(SellerCouponActivity.this, "优惠金额不得大于满减金额", Toast.LENGTH_SHORT).show();
                        } else if (moneyVal0 != 1 || moneyVal1 != 1 || overVal0 != 1 || overVal1 < 0 || count <= 0 || count > 10000) {
                            Toast.makeText(SellerCouponActivity.this, "优惠券、满减金额、份数不能高于1万，且大于0元", Toast.LENGTH_SHORT).show();
                        } else {
                            // dateCompare shows its own toast when it returns false, so this
                            // branch adds no message.
                            boolean datesValid = dateCompare(startDate.getText().toString(),endDate.getText().toString());
                            if (datesValid){
                                // Sends the raw field text as multipart body fields, not the
                                // parsed numbers.
                                RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/businessCoupon/couponAdd");
                                params.setMultipart(true);//设置multipart表单传送
                                params.addQueryStringParameter("wd", "xUtils");
                                params.addBodyParameter("couponName", editName.getText().toString());
                                params.addBodyParameter("price", editMoney.getText().toString());
                                params.addBodyParameter("useCondition", editOver.getText().toString());
                                params.addBodyParameter("amount", editCount.getText().toString());
                                params.addBodyParameter("startDate", startDate.getText().toString());
                                params.addBodyParameter("endDate", endDate.getText().toString());
                                // Flag 0 and MallBaseData are exactly what onReceiveMsg checks to
                                // recognise this reply.
                                PostEntity postEntity = new PostEntity(SellerCouponActivity.this, 0, MallBaseData.class, params);
                                HttpUtils.getInstance().postEntity(postEntity);
                            }

                        }
                    }
                }
            }
        });

        // The true argument makes the popup focusable so its EditTexts can take keyboard input.
        // Each call builds a new popup and replaces the field, so onReceiveMsg can dismiss only
        // the latest one.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        //        设置入场和退场的动画
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // Dims the whole activity window to 0.6 alpha while the popup is open. The dismiss
        // listener restores 1.0 on the same params object.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        // Resize mode lets the popup's layout adjust when the soft keyboard opens over the form.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Passes the pager only as an anchor view; Gravity.CENTER with zero offsets centres the
        // popup in the window.
        popupWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);

    }
    
//    时间比较器 返回：true  | false
    private boolean dateCompare(String startdate, String enddate) {
        //        当前日期
        Date nowdate = new Date();
//        格式转换为yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Returns true only when the start is today or later and the end is not before the start.
        // When it returns false it has already shown a toast. Both arguments must be zero-padded
        // yyyy-MM-dd text.
        Date startDay = null;
        try {
            // Parsing gives midnight of the start day, while nowdate carries the current time. A
            // start of today therefore also counts as before now, and isEquala below exempts that
            // case.
            startDay = sdf.parse(startdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
//        判断开始时间是否早于当前时间  true是  false否
        boolean timeOk =  startDay.before(nowdate);
//        去除-截取时间
        String startTime = startdate.replace("-", "");
        String endTime = enddate.replace("-", "");
//        转换数值
        int startInt = Integer.parseInt(startTime);
        int endInt = Integer.parseInt(endTime);

//        转换当前时间
        String time;
        // Rebuilds today from the creation-time fields with the form's padding. The string
        // therefore equals startdate when the default was kept or today was picked.
        if (day < 10) {
            if ((month + 1) < 10) {
                time = year + "-0" + (month + 1) + "-0" + day;
            } else {
                time = year + "-" + (month + 1) + "-0" + day;
            }

        } else {
            if ((month + 1) < 10) {
                time = year + "-0" + (month + 1) + "-" + day;
            } else {
                time = year + "-" + (month + 1) + "-" + day;
            }

        }
//        判断开始时间是否是当前时间
        boolean isEquala = time.equals(startdate);

        // Rejects only a start earlier than now that is not today's string. An end equal to the
        // start passes because the difference is 0.
        if (timeOk && !isEquala) {
            Toast.makeText(this, "开始日期不得晚于当前时间", Toast.LENGTH_SHORT).show();
        } else {
            if (endInt - startInt >= 0) {
                return true;
            } else {
                Toast.makeText(this, "结束时间不得晚于开始时间", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }
    
//  监听商铺列表或者商品列表
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The shop label selects page 0 and the goods label page 1. Each branch shows one
        // underline, hides the other and swaps the two colours.
        if (id == R.id.name_shop) {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.GONE);

            mShopText.setTextColor(getResources().getColor(R.color.mall_bg));
            mGoodsText.setTextColor(getResources().getColor(R.color.release_top_text_color));

            mViewPager.setCurrentItem(0);

        } else if (id == R.id.name_goods) {
            rightView.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.GONE);

            mShopText.setTextColor(getResources().getColor(R.color.release_top_text_color));
            mGoodsText.setTextColor(getResources().getColor(R.color.mall_bg));

            mViewPager.setCurrentItem(1);

        }else if(id == R.id.top_iv_right3){
            addCouponPop();
        }

    }


    /**
     * Only the flag-aware object callback does any work; this one and the other JsonInterface
     * callbacks below have empty bodies.
     */
    @Override
    public void onReceiveMsg(Object t) {

    }

    @Override
    public void onReceiveMsg(Object t, int flag) {
        if(flag == 0 && t instanceof MallBaseData){
            MallBaseData baseData = (MallBaseData) t;
            // Success needs both state 0 and the text "success". State 0 with any other text shows
            // nothing.
            if(baseData.getState() == 0 && "success".equals(baseData.getStateInfo())){
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                // UsingFragment.mFragment is a static reference. The null check skips the refresh
                // when it is not set.
                if(UsingFragment.mFragment != null){
                    UsingFragment.mFragment.getData();
                }
                // Dismissing also runs the popup's dismiss listener, which restores the window
                // alpha.
                if (popupWindow != null){
                    popupWindow.dismiss();
                }

            }
            // State 1 shows the server's own message and -1 shows a fixed busy message. Any other
            // state shows nothing.
            if(1 == baseData.getState()){
                Toast.makeText(this, baseData.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
            if (-1 == baseData.getState()){
                Toast.makeText(this, "服务器繁忙", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int flag) {

    }

    /**
     * Both error callbacks and the cancel callback have empty bodies, so a failed or cancelled
     * request shows no message and leaves the popup open.
     */
    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int flag) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        
    }
    
//  ViewPager视图滑动监听事件
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Mirrors the tab branches in onClick, so a swipe updates the underline and colours just
         * as a tap does.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                mShopText.setTextColor(getResources().getColor(R.color.mall_bg));
                mGoodsText.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mViewPager.setCurrentItem(0);

            } else if (1 == position) {
                rightView.setVisibility(View.VISIBLE);
                leftView.setVisibility(View.GONE);
                mShopText.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mGoodsText.setTextColor(getResources().getColor(R.color.mall_bg));
                mViewPager.setCurrentItem(1);
            }
        }
    }
}
