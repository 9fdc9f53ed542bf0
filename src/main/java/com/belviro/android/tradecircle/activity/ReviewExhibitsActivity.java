/*
 * Shows one exhibit that arrives as a serialized ExhibiteEntity under the "exhibiteEntity" extra,
 * and lets the user audit it. The exhibit's status decides which audit buttons appear and which
 * audit type a click sends. review posts the request with mark 0, and onReceiveMsg handles that
 * mark. On a success state it returns RESULT_OK to the caller and finishes.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.entity.ExhibiteEntity;
import com.belviro.android.tradecircle.entity.TradeBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 审核展品
 */
public class ReviewExhibitsActivity extends BaseActivity {

    private LinearLayout ly_back;
    private TextView topText;
    private ImageView img;
    private TextView title;
    private TextView content;
    private TextView time;
    private TextView refuse, agree;
    private Integer id;//展品id
    private View line;
    /**
     * Compared by unboxing: 0 shows both buttons, 1 shows only the agree button relabelled as
     * reject, and -1 hides both. Any other value leaves the visibility set in the layout.
     */
    private Integer statue; //状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_exhibits);
        initView();
        initEvent();

        // Precondition: the launching intent must carry this extra, because its getters are called
        // directly on the result.
        ExhibiteEntity exhibite = (ExhibiteEntity) getIntent().getSerializableExtra("exhibiteEntity");
        String imgUrl = exhibite.getPrimaryPic();
        x.image().bind(img, imgUrl);
        String name = exhibite.getName();
        title.setText(name);
        String descrip = exhibite.getDescription();
        content.setText(descrip);
        Long joinTime = exhibite.getJoinTime();
        if (joinTime != null) {
            time.setText(transferLongToDate("yyyy-MM-dd HH:mm:ss", joinTime));
        }
        id = exhibite.getId();
        statue = Integer.valueOf(exhibite.getStatus());
        if(statue == 0) {
            agree.setVisibility(View.VISIBLE);
            refuse.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else if (1 == statue){
            agree.setVisibility(View.VISIBLE);
            refuse.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // For status 1, the agree button's listener sends AUDIT_REJECT, so an already agreed
            // exhibit can still be rejected from here.
            agree.setText("拒绝");
        }else if (-1 == statue) {
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

    }

    /**
     * 将毫秒数换成时间
     */
    private String transferLongToDate(String format, Long millSec) {
        // Uses the device's default time zone and locale; for example, with the pattern used
        // above, 0 ms prints 1970-01-01 00:00:00 on a device set to UTC.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    private void initView() {
        topText = findViewById(R.id.top_tv);
        topText.setText("展品详情");
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img = findViewById(R.id.img);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        refuse = findViewById(R.id.refuse);
        agree = findViewById(R.id.agree);
        line = findViewById(R.id.line);
    }

    private void initEvent() {
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a pending exhibit (status 0) sends a rejection from this button; for other
                // statuses the button is hidden and the click does nothing.
                if(statue == 0) {
                    review(id,"AUDIT_REJECT");
                }
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("","");
                // Status 0 agrees; every other status rejects, which matches the relabelling done
                // for status 1 in onCreate.
                if(statue == 0) {
                    review(id,"AUDIT_AGREE");
                }else {
                    review(id,"AUDIT_REJECT");
                }
            }
        });
    }

    private void review(Integer id, String auditType) {

        RequestParams param = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/exhibit/auditExhibit.do");
        param.addQueryStringParameter("wd", "xUtils");
        // The id is sent as its decimal string, and the response is parsed as TradeBase and
        // delivered to onReceiveMsg with mark 0.
        param.addBodyParameter("id", id + "");
        param.addBodyParameter("auditType", auditType);
        PostEntity postEntity = new PostEntity(this, 0, TradeBase.class, param);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    @Override
    public void onReceiveMsg(Object msg, int mark) {
        // Only mark 0, the audit request, is handled: state -1 shows the shared error toast, state
        // 0 reports success and closes, and any other state shows the server's stateInfo.
        if (mark == 0) {
            if (msg instanceof TradeBase) {
                TradeBase base = (TradeBase) msg;
                if (-1 == base.getState()) {
                    ToastTools.show(this);
                } else if (base.getState() == 0){
                    Toast.makeText(this, "操作成功", Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    Toast.makeText(this, base.getStateInfo(), Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
