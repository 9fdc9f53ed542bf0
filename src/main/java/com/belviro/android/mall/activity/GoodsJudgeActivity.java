/*
 * Shows a rating-and-comment screen for one order item passed in through the intent. Depending on
 * its comment status, the screen either lets the user pick stars and type a comment to submit, or
 * locks both inputs and loads the comment already stored. Each request is wrapped in a PostEntity
 * with a request code and sent through HttpUtils. DealData switches on the same codes to handle
 * the parsed JudgeProductEntity. In onCreate the intent must be read before views and data are set
 * up, because both use the entity.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.mall.entity.JudgeGoodsEntity;
import com.belviro.android.mall.entity.JudgeProductEntity;
import com.belviro.android.mall.entity.JudgeProductResInfo;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsJudgeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_malls;
    private RatingBar ratingBar;
    private EditText edit_comment;
    private ImageView addressPic, goods_pic;
    private TextView address_text, adress_finish, adress_name;
    /**
     * Set only from the "goods_detail" extra. It supplies the order, item and product ids sent in
     * both requests, the snapshot image, and the commentStatus that chooses view or edit mode.
     */
    private JudgeGoodsEntity judgeGoodsEntity;

    private String judgeGoodsUrl = MyApplication.MALL_HOST+"/comment/evaluateProduct";
    private String getCommentsUrl = MyApplication.MALL_HOST+"/comment/productComment";

    /**
     * Request codes handed to PostEntity and matched again in DealData, so each response reaches
     * the right branch.
     */
    private static final int JUDGE_GOODS = 1;
    private static final int GET_COMMENT = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_judge);
        // Must run first, since InitViews binds the entity's image and initData reads its
        // commentStatus.
        getDataFromIntent();
        InitViews();
        // Relies on back_malls and adress_finish having been found in InitViews.
        initListners();
        // May hide adress_finish after its listener is set. A GONE view gets no clicks, so the
        // submit branch of onClick cannot run in view mode.
        initData();
    }

    private void getDataFromIntent() {
        judgeGoodsEntity = (JudgeGoodsEntity) getIntent().getSerializableExtra("goods_detail");
    }

    private void InitViews() {
        View textView = findViewById(R.id.top);
        textView.setBackgroundColor(getResources().getColor(R.color.common_red));
        addressPic = findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(R.color.white));
        adress_finish = findViewById(R.id.adress_finish);
        adress_finish.setText("提交");
        adress_finish.setTextColor(getResources().getColor(R.color.white));
        adress_name = findViewById(R.id.adress_name);
        adress_name.setText("评价详情");
        adress_name.setTextColor(getResources().getColor(R.color.white));

        back_malls = findViewById(R.id.back_malls);
        ratingBar = findViewById(R.id.judge_number);
        edit_comment = findViewById(R.id.edit_comment);

        goods_pic = findViewById(R.id.goods_pic);
        // The image is bound only when the entity and its snapshot URL are both present; otherwise
        // the layout's default stays.
        if (judgeGoodsEntity != null && judgeGoodsEntity.getSnapshotImg() != null) {
            x.image().bind(goods_pic, judgeGoodsEntity.getSnapshotImg());
        }
    }

    private void initData() {
        // A commentStatus of "1" selects view mode: submit is hidden, the EditText loses its key
        // listener so it can't be typed in, and the stars become indicator-only. Any other value,
        // including null, leaves the stars editable.
        if ("1".equals(judgeGoodsEntity.getCommentStatus())) {
            adress_finish.setVisibility(View.GONE);
            edit_comment.setKeyListener(null);//使EditText无法编辑
            RequestParams requestParams = new RequestParams(getCommentsUrl);
            requestParams.addBodyParameter("orderItemId", judgeGoodsEntity.getId());
            // Same network settings as the submit request: an 8000 ms connect timeout and up to 5
            // retries.
            requestParams.setConnectTimeout(8000);
            requestParams.setMaxRetryCount(5);
            PostEntity postEntity = new PostEntity(this, GET_COMMENT, JudgeProductEntity.class, requestParams);
            HttpUtils.getInstance().postEntity(postEntity);

            ratingBar.setIsIndicator(true);//使星星不可编辑
        } else {
            ratingBar.setIsIndicator(false);//使星星可编辑
        }
    }

    private void initListners() {
        back_malls.setOnClickListener(this);
        adress_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_malls:
                finish();
                break;
            case R.id.adress_finish:
                // A rating of 0 means no star was chosen, so nothing is sent. An empty comment is
                // rejected the same way.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(GoodsJudgeActivity.this, "请选择星星", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edit_comment.getText().toString())) {
                    Toast.makeText(GoodsJudgeActivity.this, "请输入评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                //提交评论数据
                RequestParams requestParams = new RequestParams(judgeGoodsUrl);
                requestParams.addBodyParameter("orderId", judgeGoodsEntity.getOrderId());
                requestParams.addBodyParameter("orderItemId", judgeGoodsEntity.getId());
                requestParams.addBodyParameter("productId", judgeGoodsEntity.getProductId());
                requestParams.addBodyParameter("token", "aa");
                // The float rating is truncated to an int, so a rating of 3.5 is sent as "3".
                requestParams.addBodyParameter("score", "" + (int) ratingBar.getRating());
                requestParams.addBodyParameter("content", edit_comment.getText().toString());
                requestParams.addBodyParameter("source", "1");
                requestParams.setConnectTimeout(8000);
                requestParams.setMaxRetryCount(5);
                PostEntity postEntity = new PostEntity(this, JUDGE_GOODS, JudgeProductEntity.class, requestParams);
                HttpUtils.getInstance().postEntity(postEntity);

                break;
        }
    }

    @Override
    protected void DealData(Object t, int requestCode) {
        switch (requestCode) {
            case JUDGE_GOODS:
                JudgeProductEntity judgeEntity = (JudgeProductEntity) t;
                // State 0 hands the entity back to the caller with RESULT_OK and closes. State
                // -100 calls needCertificationPop. Any other state shows the server's stateInfo
                // and keeps the screen open.
                if (judgeEntity.getState() == 0) {
                    Toast.makeText(GoodsJudgeActivity.this, "评论成功", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(this, JudgeDetailActivity.class);
                    // The intent only carries result data back to the caller through setResult;
                    // JudgeDetailActivity is not started here.
                    intent.putExtra("judgeGoodsEntity", judgeGoodsEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (judgeEntity.getState() == -100) {
                    UserProcessor.needCertificationPop();
                } else {
                    Toast.makeText(GoodsJudgeActivity.this, judgeEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
                break;
            case GET_COMMENT:
                JudgeProductEntity getJudgeProductEntity = (JudgeProductEntity) t;
                // On a non-zero state the message is shown and the stars and text stay empty.
                if (getJudgeProductEntity.getState() != 0) {
                    Toast.makeText(GoodsJudgeActivity.this, getJudgeProductEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                    break;
                }
                JudgeProductResInfo judgeProductResInfo = getJudgeProductEntity.getResInfo();
                // The score arrives as a string and is parsed with Integer.valueOf, so "4" shows
                // four stars. A non-numeric or null value throws NumberFormatException.
                int score = Integer.valueOf(judgeProductResInfo.getScore());
                ratingBar.setRating(score);
                edit_comment.setText(judgeProductResInfo.getContent());
                break;
        }
    }
}
