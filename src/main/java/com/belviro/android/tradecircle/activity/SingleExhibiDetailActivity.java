/*
 * Shows one exhibition booth's exhibits as swipeable pages with a row of up to five indicator
 * dots, plus the owner's avatar, nickname and join date. onCreate binds the views, then posts the
 * booth id from the intent. The reply arrives in onReceiveMsg with code 0, which fills the header
 * and calls initEvent to build one page per exhibit. The exhibits list and boothVo are shared with
 * onClick: the buy button opens the URL of the exhibit on the current page, and the contact button
 * uses the booth owner's id. Both buttons sit in a bottom bar that is shown only when the reply's
 * exhibition status is 1.
 */
package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.tool.DateUtils;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.SingleExhibitsPageradapter;
import com.belviro.android.tradecircle.entity.ExhibitionBoothVo;
import com.belviro.android.tradecircle.entity.myArea.ExhibitionExhibit;
import com.belviro.android.tradecircle.entity.myArea.ExhibitonResInfo;
import com.belviro.android.tradecircle.entity.myArea.MyExhibition;
import com.belviro.android.tradecircle.view.SingleExhibitsView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SingleExhibiDetailActivity extends FragmentActivity implements JsonInterface, View.OnClickListener {

    private LinearLayout ly_back;

    private TextView top_tv;
    private ViewPager viewPager;
    private TextView name, time;
    private ImageView img0, img1, img2, img3, img4, exhiImg, Single_Iv;

    /**
     * Exhibition status from the reply; 1 makes the bottom bar with the contact and buy buttons
     * visible, and any other value hides it.
     */
    private int exstatue;
    /**
     * Replaced by the server's list on a successful reply; page i of the ViewPager shows
     * exhibits.get(i), so the buy button can index it by the current page.
     */
    private List<ExhibitionExhibit> exhibits;
    private List<View> viewList;
    private ExhibitonResInfo exhibitonResInfo;
    /**
     * Null until a successful reply carries a booth, which is why the contact click checks it and
     * its user first.
     */
    private ExhibitionBoothVo boothVo;
    private RelativeLayout rl_contact, rl_buy_now, bottom, RL_TV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_exhibi_detail);
        // Starting with an empty list means a buy click before the reply sees size 0 and returns
        // instead of indexing.
        this.exhibits = new ArrayList<ExhibitionExhibit>();
        this.viewList = new ArrayList<View>();
        // Views are bound before getData because the reply handler writes into them.
        initView();
        String boothId = getIntent().getStringExtra("boothId");
        getData(boothId);
    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("展品详情");
        viewPager = (ViewPager) findViewById(R.id.layout_ViewPager);
        img0 = (ImageView) findViewById(R.id.img1);
        img1 = (ImageView) findViewById(R.id.img2);
        img2 = (ImageView) findViewById(R.id.img3);
        img3 = (ImageView) findViewById(R.id.img4);
        img4 = (ImageView) findViewById(R.id.img5);
        exhiImg = (ImageView) findViewById(R.id.exhibition_img);
        bottom = (RelativeLayout) findViewById(com.zhihu.matisse.R.id.bottom);
        name = (TextView) findViewById(R.id.exhibi_name);
        time = (TextView) findViewById(R.id.exhibi_time);
        rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
        rl_buy_now = (RelativeLayout) findViewById(R.id.rl_buy_now);
        Single_Iv = (ImageView) findViewById(R.id.Single_Iv);
        RL_TV = (RelativeLayout) findViewById(R.id.RL_TV);
        // The activity itself handles all three clicks, and onClick tells them apart by view id.
        rl_contact.setOnClickListener(this);
        rl_buy_now.setOnClickListener(this);
        ly_back.setOnClickListener(this);
    }

    /**
     * Builds one page view per exhibit, installs the adapter and wires the dots; it is called only
     * from a state-0 reply, after exhibits has been set.
     */
    private void initEvent() {
        for (int i = 0; i < exhibits.size(); i++) {
            SingleExhibitsView singleExhibitsView = new SingleExhibitsView(this, exhibits.get(i));
            viewList.add(singleExhibitsView.initViews());
        }
        SingleExhibitsPageradapter singleExhibitsPageradapter =
                new SingleExhibitsPageradapter(viewList);
        viewPager.setAdapter(singleExhibitsPageradapter);

        viewPager.setCurrentItem(0);// 设置选中的项
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 动态设置小圆点
                for(int i=0;i<viewList.size();i++){
                    // Dot ids run from img1 to img5, so page i maps to img(i+1). For 3 pages with
                    // position 2 selected, img3 gets business_bg and img1 and img2 get
                    // mid_item_search. Names that resolve to no view are skipped by the null
                    // check.
                    int identifier = getResources().getIdentifier("img" + (i + 1), "id", NewApplication.instance.getPackageName());
                    View dot = findViewById(identifier);
                    if(dot !=null){
                        dot.setBackgroundColor(i == position ? getResources().getColor(R.color.business_bg) : getResources().getColor(
                                R.color.mid_item_search));
                    }
                }


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reveals one dot per page for 1 to 5 pages; for example, 3 pages show img0 to img2 (ids
        // img1 to img3). With no pages or more than five, no dot is made visible here.
        if (viewList.size() == 1) {
            img0.setVisibility(View.VISIBLE);
        } else if (viewList.size() == 2) {
            img0.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
        } else if (viewList.size() == 3) {
            img0.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
        } else if (viewList.size() == 4) {
            img0.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
        } else if (viewList.size() == 5) {
            img0.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.VISIBLE);
        }
    }

    private void setIndicator(int lenght, int index) {
    }

    /**
     * Posts the booth id with allValid set to 1. The 0 given to PostEntity matches case 0 in
     * onReceiveMsg, and MyExhibition is the class handed to PostEntity, which onReceiveMsg checks
     * for.
     */
    private void getData(String boothId) {
        String path = "/phone/exhibit/getExhibit.do";
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST+path);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("boothId", boothId);
        params.addBodyParameter("allValid", "1");

        PostEntity postEntity=new PostEntity(this,0, MyExhibition.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object object) {

    }

    /**
     * Handles the booth reply in order. With no resInfo, it shows the empty-state layout with the
     * placeholder image. State -1 shows a generic toast, state 0 fills the header and pages, and
     * any other state shows the server's stateInfo as a long toast.
     */
    @Override
    public void onReceiveMsg(Object object, int code) {
        Log.e("","");
        switch (code) {
            case 0:
                if (object instanceof MyExhibition) {
                    MyExhibition result = (MyExhibition) object;
                    exhibitonResInfo = result.getResInfo();
                    if(exhibitonResInfo==null){
                        RL_TV.setVisibility(View.VISIBLE);
                        Single_Iv.setImageResource(R.mipmap.hibition_no);
                    }else {
                        if (-1 == result.getState()) {
                            ToastTools.show(this);
                        } else {
                            if (result.getState() == 0 ) {
                                exhibits = result.getResInfo().getExhibits();
                                boothVo = result.getResInfo().getBoothVo();
                                if (boothVo != null) {
                                    // The avatar path from the user is appended to LOGIN_HOST to
                                    // form the full image address, which xUtils loads into
                                    // exhiImg.
                                    String shopImg = MyApplication.LOGIN_HOST + boothVo.getUser().getHeadpic();
                                    x.image().bind(exhiImg, shopImg);
                                    name.setText(boothVo.getUser().getNickname());
                                    exstatue = result.getResInfo().getExStatus();
                                    // If the join time can't be formatted, the error is printed
                                    // and the time label keeps its layout text.
                                    try {
                                        time.setText("申请时间：" +
                                                DateUtils.longToString(boothVo.getJoinTime(), "yyyy-MM-dd"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if(1==exstatue){
                                        bottom.setVisibility(View.VISIBLE);
                                    }else {
                                        bottom.setVisibility(View.GONE);
                                    }
                                }
                                // initEvent runs on every state-0 reply even when boothVo is null,
                                // so the pages appear without the header.
                                initEvent();
                            }
                            else {
                                Toast.makeText(this, result.getStateInfo(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int code) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int code) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.rl_contact:
                // Before a successful reply boothVo is null, so the click does nothing; the
                // owner's numeric id is passed on as a string.
                if (null == boothVo || null == boothVo.getUser()) {
                    return;
                }
                ContactSellerUtils.contactSller(this,boothVo.getUser().getId()+"");
                break;
            case R.id.rl_buy_now:
                // The current page index picks the exhibit, since pages were built in list order.
                // The bound check covers clicks with no pages, for example index 0 with an empty
                // list.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem >= exhibits.size()) {
                    return;
                }
                String url = exhibits.get(currentItem).getUrl();
                SystemNoticeUrlTools.openSystemUrl(this, url, false,true);
                break;
        }
    }
}
