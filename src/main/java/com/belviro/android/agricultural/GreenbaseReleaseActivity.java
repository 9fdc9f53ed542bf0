/*
 * Lets the user compose an information post under one of several classifications, keeps an
 * unfinished draft in preferences keyed by the selected classification code, and posts the
 * finished item to the server. The launcher passes a JSON array of classifications and the code to
 * preselect; initViews builds one tab per entry, and getMessage then reloads the draft stored
 * under that code into the fields. The area and the rich-text content come back through
 * onActivityResult from two other screens. The fields title, summary, content and areaLayer are
 * shared by the leave dialog, the draft saver and the release request. A successful release clears
 * the draft and posts an UpGreenBase event with the code.
 */
package com.belviro.android.agricultural;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TabLayoutUtils;
import com.belviro.android.common.view.MyEditText;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.RichEditActivity2;
import com.belviro.android.news.entity.RichEditEntity;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreenbaseReleaseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.ag_release_title)
    TextView agReleaseTitle;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.relea_title)
    MyEditText releaTitle;
    @BindView(R.id.relea_abstract)
    MyEditText releaAbstract;
    @BindView(R.id.relea_RichEditor_text)
    RichEditor releaRichEditorText;
    /**
     * Request code for the area picker; onActivityResult matches it to read the chosen area name
     * and its layer value.
     */
    private final int AREAREQUESTCODE = 101;
    /**
     * Request code handed to the rich-text editor inside RichEditEntity; a result with this code
     * carries the edited HTML under "tree".
     */
    private final int RELEASECONTENTCODE = 102;
    private String summary;
    private Dialog myDialog;
    /**
     * Endpoint that receives the release form, built by appending the path to the
     * MyApplication.AGRICULTURAL base.
     */
    private String releaseUrl = String.format("%s%s", MyApplication.AGRICULTURAL, "/backstage/information/add.do");
    private String updataUrl = String.format("%s%s", MyApplication.AGRICULTURAL, "/upload/fileUpload.do");
    private int anInt;
    /**
     * Classifications parsed from the launch JSON, in array order; tab position i maps to
     * list.get(i), which the tab listener relies on to read the code.
     */
    private List<ReleaseEntity> list = new ArrayList<>();
    private Gson gson = new Gson();
    private String title;
    private String content;
    /**
     * Layer value of the chosen area, set from the picker result or the draft; release requires it
     * and sends it as areaLayer.
     */
    private String areaLayer;
    private String area;
    /**
     * Code of the selected classification, also used as the preference key for the draft, so
     * switching tabs changes where the draft is saved and what gets cleared, without reloading the
     * fields.
     */
    private String releaseType;

    /**
     * Launches the screen with the classification JSON array and the code of the tab to preselect;
     * initViews reads both back under the same extra keys.
     */
    public static void start(Context context, String classifyJson, String selectClassifyCode) {
        Intent starter = new Intent(context, GreenbaseReleaseActivity.class);
        starter.putExtra("fyJson", classifyJson);
        starter.putExtra("fyCode", selectClassifyCode);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_greenbase_release;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String fyJson = intent.getStringExtra("fyJson");
        releaseType = intent.getStringExtra("fyCode");

        // If the array cannot be parsed, list stays empty; if one element fails, the entries
        // before it stay in list and only those get tabs.
        try {
            JSONArray jsonArray = new JSONArray(fyJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element is turned back into a string and mapped by Gson onto ReleaseEntity,
                // which supplies the tab name and the classification code.
                ReleaseEntity releaseEntity = gson.fromJson(jsonObject.toString(), ReleaseEntity.class);
                list.add(releaseEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initTab();
        // Emoji are filtered out of both fields in addition to the length caps.
        InputFilter[] filters = new InputFilter[]{
                EmojiFilters.getFilters(this),
                new InputFilter.LengthFilter(120)  //标题最多输入120个
        };
        InputFilter[] filtersAbstract = new InputFilter[]{
                EmojiFilters.getFilters(this),
                new InputFilter.LengthFilter(250)  //摘要最多输入250个
        };
        releaTitle.setFilters(filters);
        releaAbstract.setFilters(filtersAbstract);
        // The editor opens when the rich text view gains focus.
        releaRichEditorText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editContent();
                }
            }
        });

    }

    /**
     * Adds one tab per parsed classification and selects the one whose code equals releaseType,
     * falling back to the first tab when none matches; for example, codes [a, b, c] with
     * releaseType b select position 1.
     */
    private void initTab() {
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            anInt++;
            tlTab.addTab(tlTab.newTab().setText(list.get(i).getName()));
            // A later match overwrites an earlier one, so with duplicate codes the last index is
            // selected.
            if (releaseType.equals(list.get(i).getCode())) {
                position = i;
            }
        }
        tlTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Posted to the view's message queue so the indicator is adjusted after the tabs just
        // added have been laid out.
        tlTab.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicator(tlTab, 20, 20);
            }
        });
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Keeps releaseType in step with the visible tab; the positions match list indexes
                // because the tabs were added in list order.
                releaseType = list.get(position).getCode();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tlTab.getTabAt(position).select();

    }

    @Override
    protected void initDatas() {
        getMessage();
    }

    /**
     * The back image goes through the same keep-draft prompt as the hardware back key.
     */
    @OnClick({R.id.img_back, R.id.linealayout_address, R.id.ag_release, R.id.rl_RichEditor_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                showDialog();
                break;
            case R.id.linealayout_address:
                MallChangeAddressActivity.startForResult(this, AREAREQUESTCODE, false);
                break;
            case R.id.ag_release:
                // Returns early when RxViewUtils reports a repeat tap within 500 ms, so no second
                // release request is built.
                if (RxViewUtils.isFastDoubleClick(R.id.ag_release, 500L)) {
                    return;
                }
                releaseMessage();
                break;
            case R.id.rl_RichEditor_text:
                editContent();
                break;
        }
    }

    /**
     * With area, title, summary and content all empty, the screen closes at once; otherwise a
     * two-button dialog asks whether to keep the draft. Title and summary are refreshed from the
     * fields here, while areaLayer and content hold whatever the picker, the editor or the draft
     * last set.
     */
    private void showDialog() {
        title = releaTitle.getText().toString().trim();
        summary = releaAbstract.getText().toString().trim();
        if (TextUtils.isEmpty(areaLayer) && TextUtils.isEmpty(title) && TextUtils.isEmpty(summary) && TextUtils.isEmpty(content)) {

            finish();

        } else {
            myDialog = new Dialog(this, R.style.MyDialogStyle);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.r_dialogview);
            TextView dContent = (TextView) myDialog.findViewById(R.id.dialog_content);
            TextView dCancle = (TextView) myDialog.findViewById(R.id.dialog_cancle);
            TextView dConfirm = (TextView) myDialog.findViewById(R.id.dialog_confirm);
            // The activity itself is the listener, which is why it implements
            // View.OnClickListener; onClick tells the two buttons apart by id.
            dCancle.setOnClickListener(this);
            dConfirm.setOnClickListener(this);
            //这里设置标题对于文字的属性显示
            dContent.setText("此次编辑保留？");
            ViewGroup.LayoutParams lp = dContent.getLayoutParams();
            // Fixed height, in pixels, for the message area.
            lp.height = 160;
            dContent.setLayoutParams(lp);
            dCancle.setText("不保留");
            dConfirm.setText("保留");
            dCancle.setTextColor(Color.parseColor("#666666"));
            dConfirm.setTextColor(Color.parseColor("#027bff"));


            myDialog.show();
        }

    }

    /**
     * Discard clears the draft stored under the current releaseType, and keep writes the current
     * values under it; both then dismiss the dialog and finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle:
                ShareprefrenceUtils.clear(GreenbaseReleaseActivity.this, releaseType);
                myDialog.dismiss();
                finish();
                break;
            case R.id.dialog_confirm:
                saveMessage();
                myDialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored, which leaves the area and the content as they were.
        if (data == null) {
            return;
        }
        if (requestCode == AREAREQUESTCODE) {
            // The picker returns a display name for the label and a layer value, which is what
            // release sends as areaLayer.
            String SelecStr = data.getStringExtra("lastName");
            areaLayer = data.getStringExtra("addressUrl");

            addressText.setText(SelecStr);
        }
        if (requestCode == RELEASECONTENTCODE) {
            // The HTML is kept in content for release and drafts, and is also rendered in the
            // preview.
            content = data.getStringExtra("tree");
            releaRichEditorText.setHtml(content);
        }

    }

    /**
     * The address label text is saved separately from areaLayer because getMessage restores both
     * the visible label and the value that release sends.
     */
    private void saveMessage() {
        ShareprefrenceUtils.save(this, releaseType, "addressText", addressText.getText().toString().trim());
        ShareprefrenceUtils.save(this, releaseType, "releaTitle", releaTitle.getText().toString().trim());
        ShareprefrenceUtils.save(this, releaseType, "releaAbstract", releaAbstract.getText().toString().trim());
        ShareprefrenceUtils.save(this, releaseType, "content", content);
        ShareprefrenceUtils.save(this, releaseType, "areaLayer", areaLayer);

    }

    /**
     * Reads every draft value under releaseType, so it must run after initViews has set that key;
     * the restored values also refill the shared fields.
     */
    private void getMessage() {
        area = ShareprefrenceUtils.get(this, releaseType, "addressText");
        areaLayer = ShareprefrenceUtils.get(this, releaseType, "areaLayer");
        title = ShareprefrenceUtils.get(this, releaseType, "releaTitle");
        summary = ShareprefrenceUtils.get(this, releaseType, "releaAbstract");
        content = ShareprefrenceUtils.get(this, releaseType, "content");

        addressText.setText(area);
        releaTitle.setText(title);
        releaAbstract.setText(summary);
        releaRichEditorText.setHtml(content);


    }

    private void editContent() {

        // Opens the editor with the preview's current HTML, so editing continues from what is
        // shown. The upload endpoint is passed in three positions, and RELEASECONTENTCODE is the
        // code onActivityResult matches for the returned HTML.
        RichEditEntity richEditEntity = new RichEditEntity(releaRichEditorText.getHtml(), "", "编辑发布",
                R.color.white, RELEASECONTENTCODE, updataUrl, updataUrl, updataUrl, "");
        RichEditActivity2.startActivity111(GreenbaseReleaseActivity.this, richEditEntity);

    }

    /**
     * 发布信息具体实现
     */
    private void releaseMessage() {

        // Title and summary are cleaned with replaceBlank here, whereas the leave dialog uses
        // trim, so the length check and the values sent depend on replaceBlank's whitespace
        // handling.
        title = StringUtils.replaceBlank(releaTitle.getText().toString());
        summary = StringUtils.replaceBlank(releaAbstract.getText().toString());

        // All four values must be non-empty before the 10-character title minimum is checked; for
        // example, a 9-character title with everything else filled shows the length prompt and
        // sends nothing.
        if (!TextUtils.isEmpty(areaLayer) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary) && !TextUtils.isEmpty(content)) {
            if (title.length() <10){
                ToastTools.show(this,"标题不得少于10个字");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("areaLayer", areaLayer);
            params.put("title", title);
            params.put("summary", summary);
            params.put("content", content);
            params.put("classifyCode", releaseType);
            // The request is asynchronous; the screen stays open until the callback reports
            // success.
            HttpManager.getInstance().post(releaseUrl, params, new BaseCallBack<MallBaseData>() {

                @Override
                public void onFailure(int reqCode, Exception e) {
                    ToastTools.show(GreenbaseReleaseActivity.this, "发布失败，请稍后重试");
                }

                @Override
                public void onSuccess(MallBaseData data) {
                    // A nonzero state is a rejection, and its stateInfo is shown. State 0 clears
                    // the draft for this code, notifies GreenbaseWebActivity through UpGreenBase
                    // and closes the screen.
                    if (data.getState() != 0) {
                        ToastTools.show(GreenbaseReleaseActivity.this, data.getStateInfo());
                    } else {
                        ShareprefrenceUtils.clear(GreenbaseReleaseActivity.this, releaseType);
                        EventBus.getDefault().post(new UpGreenBase(releaseType));
                        finish();
                    }

                }
            });


        } else {
            ToastTools.show(this, "以上内容都不能为空");
        }


    }

    /**
     * Consumes the back key so the keep-draft prompt replaces the default close; other keys fall
     * through to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showDialog();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title field takes focus on every resume, and the keyboard is hidden.
        releaTitle.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is active in the input method, so
        // the keyboard is hidden whenever some field is being edited.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(releaTitle.getWindowToken(), 0);
        }
    }
}
