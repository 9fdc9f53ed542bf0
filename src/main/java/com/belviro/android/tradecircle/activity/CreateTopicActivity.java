/*
 * Provides a form for creating a topic in a circle or editing an existing one; the "pageType"
 * extra picks the mode, and "topicEidt" selects editing. In edit mode getData() fetches the topic,
 * and onReceiveMsg fills the title field and the rich editor from the reply. Focusing the
 * RichEditor opens RichEditActivity, and onActivityResult writes the returned HTML back into the
 * editor. The submit button posts either a create or an update request through HttpUtils, tagged
 * with a cmd code; onReceiveMsg branches on that code, and onFinished closes the loading dialog.
 * On success the activity returns RESULT_OK so the caller can refresh.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.EmojiInputFilter;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.RichEditActivity;
import com.belviro.android.news.entity.RichEditEntity;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.TopicDetailEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;

import jp.wasabeef.richeditor.RichEditor;

import org.xutils.http.RequestParams;

public class CreateTopicActivity extends BaseActivity {
    /**
     * Command codes passed with each PostEntity and matched again in onReceiveMsg to tell the
     * replies apart.
     */
    private static final int CREATE_TOPIC=0;
    private static final int GET_TOPIC=1;
    private static final int UPDATA_TOPIC = 2;

    private RichEditor richEditor;
    private LinearLayout lyContent;
    private EditText edTopicTitle;
    private Button btCreateTopic;
    private TextView tvTop;
    private LinearLayout lyBack;
    //dialog对象
    private Dialog dialog;
    private String pageType;//页面类型
    //用户设置到话题内容的内容
    private String topicContent = "";
    private boolean hasReady;
    /**
     * Becomes true only after a successful update, so the back button and the back key both report
     * RESULT_OK.
     */
    private boolean hasEditSuccess;
    /**
     * Both ids default to 0 when the extra is absent; circleId is only sent on create, and topicId
     * only on fetch and update.
     */
    private int circleId;
    private int topicId;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_create);
         richEditor= (RichEditor)findViewById(R.id.wb_content);
         lyContent = (LinearLayout) findViewById(R.id.ly_content);
         edTopicTitle = (EditText) findViewById(R.id.ed_topic_title);
         btCreateTopic =(Button)findViewById(R.id.bt_create_topic);
        tvTop =(TextView) findViewById(R.id.top_tv);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);

         initData();


    }

    public void initData() {
        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        circleId = getIntent().getIntExtra("circleId",0);
        topicId = getIntent().getIntExtra("topicId", 0);

        tvTop.setText("创建话题");

        // Caps the title at 20 characters, and the emoji filter runs on every edit.
        edTopicTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new EmojiInputFilter()});
        if ("topicEidt".equals(pageType)){
            // The fetch is asynchronous, so the fields stay empty until the GET_TOPIC reply
            // reaches onReceiveMsg.
            getData();
            tvTop.setText("编辑话题");
        }


        //打开富文本页面
        richEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Editing is never done inline; gaining focus hands the current HTML and the image
                // upload URL to RichEditActivity.
                if (hasFocus) {
                    String html = richEditor.getHtml();
                    String url = MyApplication.MALL_HOST + "/fileUpload/editorImageUpload20";
                    RichEditEntity richEditEntity = new RichEditEntity(html,"","话题",
                            R.color.business_bg,0,
                            "","",url,"mall");
                    // The result comes back through onActivityResult, which only accepts request
                    // code 0.
                    RichEditActivity.startActivity111(CreateTopicActivity.this,richEditEntity);



                }
            }
        });

        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK on this path only after a successful update, matching
                // onBackPressed.
                if (hasEditSuccess){
                    setResult(Activity.RESULT_OK);
                }

                finish();
            }
        });
        btCreateTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button submits in both modes; pageType decides whether an update or a
                // create request is sent.
                if ("topicEidt".equals(pageType)){
                    updataTopic();
                }else {
                    createTopic();
                }


            }
        });




    }

    private void getData() {
        String URL = MyApplication.EXHIBATION_HOST + "/phone/circleSubject/getDetailJson.do";
        RequestParams params = new RequestParams(URL);
        // Every request in this file carries the fixed query parameter wd=xUtils.
        params.addQueryStringParameter("wd","xUtils");
        // The reply is parsed as TopicDetailEntity and handled under GET_TOPIC.
        params.addBodyParameter("subjectId",topicId+"");
        PostEntity postEntity = new PostEntity(this,GET_TOPIC,TopicDetailEntity.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    public void updataTopic(){
        String title = edTopicTitle.getText().toString();
        // Only a zero-length title is rejected; a title of spaces still passes.
        if (title.isEmpty()){
            ToastTools.show(CreateTopicActivity.this,"标题不能为空");
            return;
        }
        String content = richEditor.getHtml();
        String URL = MyApplication.EXHIBATION_HOST + "/phone/circleSubject/update.do";
        RequestParams params = new RequestParams(URL);
        params.addQueryStringParameter("wd","xUtils");
        params.addBodyParameter("title",title);
        // The HTML goes under the server field name "contend", the same name read back through
        // getContend() when loading.
        params.addBodyParameter("contend",content);
        params.addBodyParameter("id",topicId+"");
        PostEntity postEntity = new PostEntity(this,UPDATA_TOPIC,TopicDetailEntity.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
        // The dialog is created after the request is queued and is closed in onFinished once the
        // call ends.
        dialog = LoadingDialogUtils.createLoadingDialog(this,"");
    }


    public void createTopic() {

        String title = edTopicTitle.getText().toString();
        if (title.isEmpty()){
            ToastTools.show(CreateTopicActivity.this,"标题不能为空");
            return;
        }
        String content = richEditor.getHtml();
        String URL = MyApplication.EXHIBATION_HOST +"/phone/circleSubject/create.do";
        RequestParams params = new RequestParams(URL);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("title",title);
        params.addBodyParameter("contend",content);
        // A create request names the owning circle; the reply is only checked for its state and
        // message.
        params.addBodyParameter("circleid",circleId+"");
        PostEntity postEntity = new PostEntity(this, CREATE_TOPIC, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
        dialog = LoadingDialogUtils.createLoadingDialog(this,"");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rich-edit result (request code 0) with RESULT_OK replaces the editor content.
        if (requestCode == 0 && resultCode == RESULT_OK){
            topicContent = data.getStringExtra("tree");
            richEditor.setHtml(topicContent);
        }
        // Clears focus after every return, so the next tap on the editor fires a focus change
        // again and reopens RichEditActivity.
        richEditor.clearFocus();
    }

    @Override
    public void onBackPressed() {
        if (hasEditSuccess){
            setResult(Activity.RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public void onReceiveMsg(Object t, int cmd) {
        if (cmd == CREATE_TOPIC ) {
            TradeBase tradeBase = (TradeBase)t;
            // State 0 means success; any other state shows the server's state text and keeps the
            // form open for another try.
            if (tradeBase.getState() ==0) {
                ToastTools.show(CreateTopicActivity.this,"创建话题成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastTools.show(CreateTopicActivity.this,tradeBase.getStateInfo());
            }
        }
        if (cmd == GET_TOPIC){
            TopicDetailEntity topicDetailEntity = (TopicDetailEntity) t;
            // Copies the fetched title and HTML into the form so that an update sends the edited
            // values back.
            CircleSubjectVo circleSubjectVo = topicDetailEntity.getResInfo().getCircleSubjectVo();
            edTopicTitle.setText(circleSubjectVo.getTitle());
            richEditor.setHtml(circleSubjectVo.getContend());

        }
        if (cmd == UPDATA_TOPIC){
            TradeBase tradeBase = (TradeBase)t;
            if (tradeBase.getState() ==0) {
                ToastTools.show(CreateTopicActivity.this,"修改话题成功");
                // The flag is set before finishing, so the result stays RESULT_OK whichever path
                // closes the activity.
                hasEditSuccess=true;
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastTools.show(CreateTopicActivity.this,tradeBase.getStateInfo());
            }
        }

    }

    @Override
    public void onFinished() {
        // Runs after each request ends.
        LoadingDialogUtils.closeDialog(dialog);
    }
}
