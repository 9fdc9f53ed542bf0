/*
 * Shows one red packet's header and the paged list of who has claimed it. onCreate stores a weak
 * reference to the screen in a static field. initViews reads the "result", "redPackets" and
 * "luckyMark" extras to set the title and the time-over label, and initData then asks for page 1
 * of 15 records. Results arrive through the public updateRedHistroy, which moves onto the UI
 * thread and calls onDataReceive. onDataReceive appends the records, advances the page used by
 * load-more, and fills in the totals, the user's own amount and the visibility rules. refreshState
 * is LOADING while a request is pending, which stops load-more from sending overlapping requests.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.adapter.SingleRedHisAdapter;
import com.belviro.android.hmt.tool.DoubleArith;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumPacketStatus;
import com.belviro.enums.EnumPacketsType;
import com.belviro.enums.EnumRedPacektsResult;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.LuckyRedPackets;
import com.belviro.hmt.domain.PasswordRedPackets;
import com.belviro.hmt.domain.RedPackets;
import com.belviro.hmt.domain.RedPacketsRecorde;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.Page;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 红包历史
 */
public class RedPacketReceiveActivity extends BaseActivity implements XListView.IXListViewListener {


    /**
     * loading
     */
    public static final int LOADING = 0;


    /**
     * 正常状态
     */
    public static final int START = 4;


    /**
     * The weak reference does not keep the activity alive; onDestroy sets the field to null.
     */
    public static WeakReference<RedPacketReceiveActivity> redPacketReceiveActivity;

    @BindView(R.id.iv_red_head)
    ImageView ivRedHead;
    @BindView(R.id.tv_packet_name)
    TextView tvPacketName;
    @BindView(R.id.tv_packet_hide)
    TextView tvPacketHide;
    @BindView(R.id.ll_packet_money)
    LinearLayout llPacketMoney;
    @BindView(R.id.iv_packet_style)
    ImageView ivPacketStyle;
    @BindView(R.id.tv_see_recorder)
    TextView tvSeeRecorder;
    @BindView(R.id.tv_packet_money)
    TextView tvPacketMoney;
    @BindView(R.id.tv_num_received)
    TextView tvNumReceived;
    @BindView(R.id.tv_count_received)
    TextView tvCountReceived;
    @BindView(R.id.ll_money_compare)
    LinearLayout llMoneyCompare;

    @BindView(R.id.ll_receive_numbers)
    LinearLayout llReceiveNumbers;
    @BindView(R.id.ll_receive_bottom_none)
    LinearLayout llReceiveBottomNone;
    @BindView(R.id.xlist_received)
    XListView xListView;
    @BindView(R.id.ll_receive)
    LinearLayout llReceive;
    @BindView(R.id.tv_time_over)
    TextView tvTimeOver;

    @BindView(R.id.tv_red_tittle)
    TextView tvRedTittle;

    @BindView(R.id.ll_red_show_left)
    LinearLayout llRedShowLeft;


    /**
     * Created with the first records and shares redRecordeList, so later appends only need
     * notifyDataSetChanged.
     */
    private SingleRedHisAdapter singleRedHisAdapter;

    /**
     * Next page to request. It is set only when the server reports more pages and stays null until
     * then.
     */
    private Page currentPage;

    private List<RedPacketsRecorde> redRecordeList;

    /**
     * LOADING from the moment a request is sent until onDataReceive finishes; START otherwise.
     */
    private int refreshState = START;

    private RedPackets redPackets;

    private Context mContext;

    /**
     * Replaced by the "luckyMark" extra, which can be null. onDataReceive overwrites it for normal
     * and password packets, so only the remaining type keeps the extra.
     */
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_receive);
        ButterKnife.bind(this);
        redPacketReceiveActivity = new WeakReference<RedPacketReceiveActivity>(this);
        initViews();
        initData();
    }

    private void initData() {
        Page page = new Page();
        // The first request is page 1 with 15 rows per page.
        page.setPageSize(15);
        page.setCurrentPage(1);
        loadDataFromServer(page);
        // Set after sending so onLoadMore ignores pulls until the reply arrives.
        refreshState = LOADING;
    }

    private void initViews() {
        mContext = this;
        // Only load-more paging is enabled; pull-to-refresh stays off.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);

        xListView.setXListViewListener(this);
        Intent intent = getIntent();
        String result = intent.getStringExtra("result");
        // The "redPackets" extra is required, because its type is read right away.
        redPackets = (RedPackets) intent.getSerializableExtra("redPackets");

        remark = intent.getStringExtra("luckyMark");

        EnumPacketsType redType = redPackets.getPackettype();
        updateType(redType);

        // valueOf throws if the "result" extra is missing or is not a constant name; the command
        // screen passes SUCCESS.
        EnumRedPacektsResult enumRedPacektsResult = EnumRedPacektsResult.valueOf(result);
        // The time-over label shows only for a timed-out result when the current user's id equals
        // the packet's username.
        if ((enumRedPacektsResult == EnumRedPacektsResult.PACKETS_HAS_TIMEOUT)) {
            if (NewApplication.instance.getHmtUser().getUserid().equals(redPackets.getUsername())) {
                tvTimeOver.setVisibility(View.VISIBLE);
            } else {
                tvTimeOver.setVisibility(View.GONE);
            }
        } else {
            tvTimeOver.setVisibility(View.GONE);
        }
        // The style icon stays hidden until onDataReceive knows the packet type.
        ivPacketStyle.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        redPacketReceiveActivity = null;
    }

    private void updateType(EnumPacketsType redType) {
        String tittle;
        // Normal and password types have their own titles; every other type gets the lucky-packet
        // title.
        if (redType == EnumPacketsType.RED_PACKETS_NORMAL) {
            tittle = "普通红包";
        } else if (redType == EnumPacketsType.RED_PACKETS_PASSWORD) {
            tittle = "口令红包";
        } else {
            tittle = "拼手气红包";
        }
        tvRedTittle.setText(tittle);
    }

    @Override
    @OnClick({R.id.ll_red_show_left, R.id.tv_see_recorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_red_show_left:
                finish();
                break;
            case R.id.tv_see_recorder:
                // Opens the record screen with no extras.
                Intent intent = new Intent(mContext, RedWelfareRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void notifyAdapter(List<RedPacketsRecorde> lists) {
        // An empty reply with nothing shown yet switches to the empty state. An empty reply after
        // earlier pages falls through, adds nothing and keeps the list.
        if (lists == null || lists.size() == 0) {
            if (redRecordeList == null || redRecordeList.size() == 0) {
                refreshNullList();
                return;
            }
        }
        if (redRecordeList == null) {
            redRecordeList = new ArrayList<RedPacketsRecorde>();
        }
        if (lists != null) {
            redRecordeList.addAll(lists);
        }
        // The adapter is built once; later calls only refresh it.
        if (singleRedHisAdapter == null) {
            singleRedHisAdapter = new SingleRedHisAdapter(this, redRecordeList);
            xListView.setAdapter(singleRedHisAdapter);
        } else {
            singleRedHisAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The empty state hides the list and the user's money row.
     */
    private void refreshNullList() {
        llReceiveBottomNone.setVisibility(View.VISIBLE);
        xListView.setVisibility(View.GONE);
        llPacketMoney.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {


    }

    @Override
    public void onLoadMore() {
        if (refreshState == LOADING) {
            // Ignores the pull while a request is pending.
            return;
        }
        // Sends currentPage, which onDataReceive has already moved on to the next page number.
        loadDataFromServer(currentPage);
        refreshState = LOADING;
    }

    public void updateRedHistroy(final List<RedPacketsRecorde> lists, final Page page, final RedPackets redPackets,
                                 final UserInfo userInfo, final Double recevieMoney, final Double sumMoney) {
        // Can be called from any thread, so all view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the popup that loadDataFromServer showed.
                hindLoadingPop();
                onDataReceive(lists, page, redPackets, userInfo, recevieMoney, sumMoney);
            }
        });
    }

    private void onDataReceive(List<RedPacketsRecorde> lists, Page page1, RedPackets redPackets, UserInfo userInfo, Double recevieMoney,
                               Double sumMoney) {
        // Records are merged first so that getMineMoney below sees every page loaded so far.
        notifyAdapter(lists);

//刚进来的时候,展示head等,上面的信息
        String userName = userInfo.getNickname();
        EnumPacketsType packettype = redPackets.getPackettype();
        int hasOpenedNum = 0;
        if (page1 != null) {
            // The opened count is the server's total row count across all pages, or 0 when no page
            // comes back.
            hasOpenedNum = page1.getTotalRowsAmout();
            // On the last page, load-more is turned off. Otherwise the returned page is kept and
            // its number is advanced: a reply for page 1 makes the next pull request page 2.
            if (!page1.isHasNext()) {
                xListView.setPullLoadEnable(false);
            } else {
                xListView.setPullLoadEnable(true);
                this.currentPage = page1;
                this.currentPage.setCurrentPage(this.currentPage.getCurrentPage() + 1);
            }
        }
        String moneySum = null;
        String packetCount = null;
        // A self-sent packet counts as one packet of its money. A lucky packet uses its total
        // money. Any other packet multiplies money by num with BigDecimal, so 0.1 × 3 shows 0.30.
        if (redPackets.getSendtype().equals(EnumSendtype.SELF_SEND)) {
            moneySum = String.format("%.2f", redPackets.getMoney());
            packetCount = "1";
        } else {
            if (packettype.equals(EnumPacketsType.RED_PACKETS_FOR_LUCKY)) {
                // A packet of the lucky type must be a LuckyRedPackets object, or this cast
                // throws.
                LuckyRedPackets luckyRedPackets = (LuckyRedPackets) redPackets;
                moneySum = String.format("%.2f", luckyRedPackets.getTotalmoney());
            } else {
                Double aDouble = getByMutibyInteger(redPackets.getMoney(), redPackets.getNum());
                moneySum = String.format("%.2f", aDouble);
            }

            packetCount = "" + redPackets.getNum();
        }
        // The avatar URL is the login host followed by the head picture path.
        String url = MyApplication.LOGIN_HOST + userInfo.getHeadpic();


        ImageLoadUtil.INSTANCE.loadCircle(this, url, ivRedHead, R.mipmap.head_default);
        // Shown as opened over total, for example 3/5.
        tvCountReceived.setText(hasOpenedNum + "/" + packetCount);

        if (EnumSendtype.SELF_SEND == redPackets.getSendtype()) {
            tvNumReceived.setText(moneySum);
        } else {

            // For example, sumMoney 1.5 and moneySum 5.00 give "1.50/5.00"; a self-sent packet
            // shows only its total.
            tvNumReceived.setText(String.format("%.2f", sumMoney) + "/" + moneySum);
        }


        tvPacketName.setText(userName + "的红包");
        if (redPackets.getPacketsstatus() == EnumPacketStatus.TIMEOUT) {
            tvTimeOver.setVisibility(View.VISIBLE);
        } else {
            tvTimeOver.setVisibility(View.GONE);
        }
        // This is -1 when the current user has no record. The recevieMoney block further down sets
        // this row's final visibility and text.
        double mineMoney = getMineMoney();

        if (mineMoney <= 0) {
            llPacketMoney.setVisibility(View.GONE);
        } else {
            tvPacketMoney.setText(mineMoney + "");
        }

        // Normal packets show their remark and password packets show their password. Lucky packets
        // keep the remark from the intent and show the lucky icon.
        if (packettype == EnumPacketsType.RED_PACKETS_NORMAL) {
            remark = redPackets.getRemark();
            ivPacketStyle.setVisibility(View.GONE);
        } else if (packettype == EnumPacketsType.RED_PACKETS_FOR_LUCKY) {
            ivPacketStyle.setVisibility(View.VISIBLE);
            ivPacketStyle.setImageResource(R.mipmap.img_luck_big);
        } else {

            PasswordRedPackets passwordRedPackets = (PasswordRedPackets) redPackets;
            remark = "口令：" + passwordRedPackets.getPassword();

            ivPacketStyle.setVisibility(View.VISIBLE);
            ivPacketStyle.setImageResource(R.mipmap.img_command_big);
        }
        tvPacketHide.setText(remark);

//        不是当前用户则隐藏领取金额；普通红包或单发红包还隐藏领取记录
        if (!NewApplication.instance.getHmtUser().getUserid().equals(userInfo.getUserid())) {
            llMoneyCompare.setVisibility(View.GONE);   //领取金额显示还是不显示
            // INVISIBLE hides these views but keeps their space in the layout, unlike GONE.
            if (packettype == EnumPacketsType.RED_PACKETS_NORMAL || EnumSendtype.SELF_SEND == redPackets.getSendtype()) {
                llReceiveNumbers.setVisibility(View.INVISIBLE);  //历史领取信息显示还是不显示
                xListView.setVisibility(View.INVISIBLE);
            }
        }

        // recevieMoney must be non-null because it is unboxed here; a value of zero or less hides
        // the row.
        if (recevieMoney > 0) {
            llPacketMoney.setVisibility(View.VISIBLE);
            tvPacketMoney.setText(String.format("%.2f", recevieMoney));
        } else {
            llPacketMoney.setVisibility(View.GONE);
        }


        // Returns to START so the next load-more pull is accepted.
        refreshState = START;
    }

    private String getHasOpenMoney() {
        double sum = 0;
        if (redRecordeList != null && redRecordeList.size() > 0) {
            for (RedPacketsRecorde recordes : redRecordeList) {
//总共领取的红包钱数
                sum = DoubleArith.add(sum, recordes.getMoney());
            }
        }
        return String.format("%.2f", sum);
    }

    /**
     * Both values go through Double.toString before becoming BigDecimals, which keeps the decimal
     * digits as they print. The product is rounded HALF_UP to 2 places by dividing by 1. For
     * example, 0.335 × 1 gives 0.34, and 0.1 × 3 gives 0.3. A null num throws on unboxing.
     */
    public static Double getByMutibyInteger(Double singleDouble, Integer num) {
        BigDecimal singleAmount = new BigDecimal(Double.toString(singleDouble));
        BigDecimal countAmount = new BigDecimal(Double.toString(num));
        BigDecimal result = singleAmount.multiply(countAmount);
        BigDecimal one = new BigDecimal("1");
        return result.divide(one,2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns the money of the last record whose username equals the current user's id, or -1.0
     * when no record matches.
     */
    private double getMineMoney() {
        double money = -1.0;
        if (redRecordeList != null && redRecordeList.size() > 0) {
            for (RedPacketsRecorde recordes : redRecordeList) {
                if (NewApplication.instance.getHmtUser().getUserid().equals(recordes.getUsername())) {
                    money = recordes.getMoney();
                }
            }
        }
        return money;
    }

    private void loadDataFromServer(Page page) {
        // Hidden in updateRedHistroy once the reply arrives.
        showLoadingPop("");

        // The call carries the action and method names, the argument types and values in matching
        // order, and the current ticket key.
        CallUtils.sendClient(
                new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "redPacketsRecordeAction", "getReceiveRecoder",
                        new Class[]{RedPackets.class, Page.class},
                        new Object[]{redPackets, page}, NewApplication.instance.getTicketKey())
                , false);
    }
}
