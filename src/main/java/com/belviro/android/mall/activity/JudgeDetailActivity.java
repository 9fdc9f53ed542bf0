/*
 * Shows the evaluation screen for one order. It loads the stored order scores and the order's
 * goods from the comment-detail endpoint, lets the user set three star ratings and post an order
 * evaluation, and opens a separate screen to comment on each goods item. Both network replies come
 * back through DealData, keyed by request tag, which updates the rating bars, the publish button
 * and the two completion flags. Leaving through the back row or the back key runs setResult, which
 * combines the goods comment statuses and the order flag into an "isJudgeComplete" extra for the
 * caller. getDataFromIntent must run before initData, because the detail request needs orderId.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.mall.adapter.JudgeDetailAdapter;
import com.belviro.android.mall.entity.CommentScore;
import com.belviro.android.mall.entity.JudgeDetailEntity;
import com.belviro.android.mall.entity.JudgeDetailResInfo;
import com.belviro.android.mall.entity.JudgeGoodsEntity;
import com.belviro.android.mall.entity.JudgeOrderEntity;

import java.util.List;

import org.xutils.http.RequestParams;

public class JudgeDetailActivity extends BaseActivity implements View.OnClickListener,JudgeDetailAdapter.PublishGoodsComment{
    private ListView judgeGoodsListview;
    private JudgeDetailAdapter judgeDetailAdapter;
    private LinearLayout ly_back;
    private ImageView top_iv_right,adress;
    private TextView top_tv;
    /**
     * Endpoint that returns the existing order scores and the goods list for orderId.
     */
    private String judgeDetailUrl = MyApplication.MALL_HOST + "/comment/commentDetail";
    /**
     * Endpoint that receives the three order ratings when the user publishes.
     */
    private String judgeUrl = MyApplication.MALL_HOST + "/comment/evaluateOrder";
    private String orderId,storeId;
    private RatingBar judge_describe,judge_quality,judge_service;
    private TextView tv_describe,tv_quality, tv_service;
    private Button publish_judge;
    /**
     * JUDGE_ORDER and GET_JUDGE are the tags that DealData uses to tell the two replies apart.
     * PUBLISH_ITEM_COMMENT is the request code for the per-goods comment screen.
     */
    private static final int JUDGE_ORDER = 1, GET_JUDGE = 2, PUBLISH_ITEM_COMMENT = 3;
    private List<JudgeGoodsEntity> judgeGoodsEntityList;
    /**
     * Set to true when the server reports a stored non-"0" realRate or a successful publish. Set
     * to false when no score exists or a publish fails.
     */
    private boolean isOrderJudgeComplete; //订单评价是否完成
    /**
     * Comes from the caller. When it is true on entry, setResult leaves the activity result
     * untouched.
     */
    private boolean isJudgeComplete = false; // 商品评价是否完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_detail);
        getDataFromIntent();
        InitViews();
        initListners();
        initData();
    }

    private void getDataFromIntent(){
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        storeId = intent.getStringExtra("storeId");
        // Defaults to false when the caller gives no value.
        isJudgeComplete = intent.getBooleanExtra("isJudgeComplete",false);
    }

    private void InitViews(){
        top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
        top_iv_right.setVisibility(View.GONE);
        adress = (ImageView) findViewById(R.id.adress);// 位置
        adress.setVisibility(View.GONE);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("评价详情");
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        judge_describe = (RatingBar) findViewById(R.id.judge_describe);
        judge_quality = (RatingBar) findViewById(R.id.judge_quality);
        judge_service = (RatingBar) findViewById(R.id.judge_service);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_quality = (TextView) findViewById(R.id.tv_quality);
        tv_service = (TextView) findViewById(R.id.tv_service);
        // Each of the three listeners shows the rating truncated to an int plus "分", so 3.5 stars
        // shows "3分", and then re-checks the publish button. They also fire when DealData calls
        // setRating.
        judge_describe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tv_describe.setText((int)rating+"分");
                ifSelectRating();
            }
        });
        judge_quality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tv_quality.setText((int)rating+"分");
                ifSelectRating();
            }
        });
        judge_service.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tv_service.setText((int)rating+"分");
                ifSelectRating();
            }
        });
        publish_judge = (Button) findViewById(R.id.publish_judge);

        judgeGoodsListview = (ListView) findViewById(R.id.goods_listview);
    }

    /**
     * The button turns fully opaque and clickable only when all three bars are non-zero. If any
     * bar is zero it is dimmed to 0.5 alpha and made unclickable.
     */
    private void ifSelectRating() {
        if (judge_describe.getRating()!=0  && judge_quality.getRating()!=0 && judge_service.getRating()!=0) {
            publish_judge.setAlpha(1);
            publish_judge.setClickable(true);
        }else{
            publish_judge.setAlpha(0.5f);
            publish_judge.setClickable(false);
        }
    }

    private void initListners(){
        publish_judge.setOnClickListener(this);
        // This must come after setOnClickListener, because attaching a click listener makes the
        // view clickable again. The button stays disabled until all three bars have stars.
        publish_judge.setClickable(false);
        ly_back.setOnClickListener(this);
    }

    private void initData(){
        RequestParams params = new RequestParams(judgeDetailUrl);
        params.addBodyParameter("orderId", orderId);
        // Uses an 8-second connect timeout and up to 5 retries. The publish request uses the same
        // settings.
        params.setConnectTimeout(8 * 1000);
        params.setMaxRetryCount(5);
        // The reply is parsed as JudgeDetailEntity and handed to DealData with tag GET_JUDGE.
        PostEntity postEntity = new PostEntity(JudgeDetailActivity.this, GET_JUDGE, JudgeDetailEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_back:{
                setResult();
                finish();
            }break;
            case R.id.publish_judge:{
                // Repeats the all-three-rated check and shows a toast if any bar is still zero.
                if (judge_describe.getRating() == 0 || judge_quality.getRating() == 0 || judge_service.getRating() == 0) {
                    Toast.makeText(JudgeDetailActivity.this, "请选择星星", Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams params = new RequestParams(judgeUrl);
                    params.addBodyParameter("storeId", storeId);
                    params.addBodyParameter("orderId", orderId);
                    params.addBodyParameter("token", "3");
                    // Ratings are sent as integer strings: describe goes as realRate, quality as
                    // serverRate and service as deliverRate.
                    params.addBodyParameter("realRate", "" + (int) judge_describe.getRating());
                    params.addBodyParameter("serverRate", "" + (int) judge_quality.getRating());
                    params.addBodyParameter("deliverRate", "" + (int) judge_service.getRating());
                    params.addBodyParameter("source", "1");
                    params.setConnectTimeout(8 * 1000);
                    params.setMaxRetryCount(5);
                    // The reply is parsed as JudgeOrderEntity and handled in DealData under
                    // JUDGE_ORDER.
                    PostEntity postEntity = new PostEntity(JudgeDetailActivity.this, JUDGE_ORDER, JudgeOrderEntity.class, params);
                    HttpUtils.getInstance().postEntity(postEntity);
                }
            }break;
        }
    }
    /**
     * Goods count as complete only if every item's commentStatus is something other than "0". The
     * first "0" sets the flag to false and stops the loop, so statuses "1","0","1" give false. An
     * empty list never enters the loop, so the flag stays false and the returned extra is false
     * even when the order itself was rated.
     */
    private void setResult() {
        if(!isJudgeComplete) {
            Intent intent = getIntent();
            if (judgeGoodsEntityList != null) {
                for(JudgeGoodsEntity judgegoodEntity : judgeGoodsEntityList){
                    if(!"0".equals(judgegoodEntity.getCommentStatus())) {
                        isJudgeComplete = true;
                    }else {
                        isJudgeComplete = false;
                        break;
                    }
                }
                // The extra is true only when both the goods and the order evaluation are
                // complete.
                intent.putExtra("isJudgeComplete", isJudgeComplete && isOrderJudgeComplete);
            }else {
                // If the detail reply never delivered a list, only the order flag is returned.
                intent.putExtra("isJudgeComplete",isOrderJudgeComplete);
            }
            // The result reuses the launching intent, with the extra added to it.
            setResult(RESULT_OK, intent);
        }
    }
    @Override
    protected void DealData(Object t, int Tag) {
        // Null replies are ignored, so a failed request changes nothing on screen.
        if (t == null) return;
        switch (Tag) {
            case JUDGE_ORDER:{
                JudgeOrderEntity judgeOrderEntity = (JudgeOrderEntity) t;
                // State 0 means the publish succeeded: the button is hidden, the bars become
                // read-only indicators and the order is marked complete. Any other state
                // re-enables the bars. State -100 goes to UserProcessor.needCertificationPop, and
                // every other state shows the server's stateInfo as a toast.
                if (judgeOrderEntity.getState() == 0) {
                    Toast.makeText(JudgeDetailActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    publish_judge.setVisibility(View.GONE);
                    judge_describe.setIsIndicator(true);
                    judge_quality.setIsIndicator(true);
                    judge_service.setIsIndicator(true);
                    isOrderJudgeComplete = true;
                } else {
                    judge_describe.setIsIndicator(false);
                    judge_quality.setIsIndicator(false);
                    judge_service.setIsIndicator(false);
                    isOrderJudgeComplete = false;
                    if(judgeOrderEntity.getState() == -100){
                        UserProcessor.needCertificationPop();
                    } else {
                        Toast.makeText(JudgeDetailActivity.this, judgeOrderEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                    }
                }
            }break;
            case GET_JUDGE:{
                JudgeDetailEntity judgeDetailEntity = (JudgeDetailEntity) t;
                JudgeDetailResInfo judgeDetailResInfo = judgeDetailEntity.getResInfo();

                CommentScore commentScore = judgeDetailResInfo.getComment();
                // No stored score means the order has not been rated yet, so the publish button
                // and editable bars are shown.
                if (commentScore == null || commentScore.getRealRate() == null) {
                    publish_judge.setVisibility(View.VISIBLE);
                    judge_describe.setIsIndicator(false);
                    judge_quality.setIsIndicator(false);
                    judge_service.setIsIndicator(false);
                    isOrderJudgeComplete = false;
                } else {
                    // A realRate of "0" leaves the views and the flag as they are. Otherwise all
                    // three rates must be decimal integer strings, because Integer.valueOf throws
                    // on anything else.
                    if (!"0".equals(commentScore.getRealRate())){
                        publish_judge.setVisibility(View.GONE);
                        int describe_score = Integer.valueOf(commentScore.getRealRate());
                        judge_describe.setRating(describe_score);
                        int quality_score = Integer.valueOf(commentScore.getServerRate());
                        judge_quality.setRating(quality_score);
                        int service_score = Integer.valueOf(commentScore.getDeliverRate());
                        judge_service.setRating(service_score);
                        judge_describe.setIsIndicator(true);
                        judge_quality.setIsIndicator(true);
                        judge_service.setIsIndicator(true);
                        isOrderJudgeComplete = true;
                    }
                }

                // The list is stored before the null and empty checks, so setResult sees an empty
                // list too.
                judgeGoodsEntityList = judgeDetailResInfo.getList();
                if (judgeGoodsEntityList == null) return;
                if (judgeGoodsEntityList.isEmpty()) return;
                // The adapter is created once, with this activity as the click callback for
                // publishGoodsComment. Later replies only call notifyDataSetChanged.
                if(judgeDetailAdapter == null){
                    judgeDetailAdapter = new JudgeDetailAdapter(this, judgeGoodsEntityList);
                    judgeGoodsListview.setAdapter(judgeDetailAdapter);
                    judgeDetailAdapter.setOnclicked(this);
                }else {
                    judgeDetailAdapter.notifyDataSetChanged();
                }
            }break;
        }
    }

    /**
     * 商品的评论点击
     */
    @Override
    public void publishGoodsComment(JudgeGoodsEntity judgeGoodsEntity) {
        // The chosen item travels as the Serializable extra "goods_detail". The outcome returns to
        // onActivityResult under PUBLISH_ITEM_COMMENT.
        Intent intent = new Intent(JudgeDetailActivity.this, GoodsJudgeActivity.class);
        intent.putExtra("goods_detail", judgeGoodsEntity);
        startActivityForResult(intent, PUBLISH_ITEM_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored. resultCode is not checked, so any returned intent
        // carrying the item is applied.
        if(data == null)return;
        if(requestCode == PUBLISH_ITEM_COMMENT){
            if(judgeGoodsEntityList == null || judgeGoodsEntityList.isEmpty()) return;
            JudgeGoodsEntity tempJudgeGoodsEntity = (JudgeGoodsEntity) data.getSerializableExtra("judgeGoodsEntity");
            // contains relies on JudgeGoodsEntity.equals, while the loop matches by getId. Every
            // item with that id is marked "1", so setResult counts it as commented.
            if(judgeGoodsEntityList.contains(tempJudgeGoodsEntity)){
                for(JudgeGoodsEntity judgeGoodsEntity : judgeGoodsEntityList){
                    if(judgeGoodsEntity.getId().equals(tempJudgeGoodsEntity.getId())){
                        judgeGoodsEntity.setCommentStatus("1"); //设置为已评论
                        judgeDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stores the result first, just like tapping ly_back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
