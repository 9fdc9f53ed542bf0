/*
 * Lets the user pick a chat background for one conversation, either from their own pictures or by
 * handing over to the built-in backgrounds screen. start passes the conversation's unique id and
 * chat type as extras, and initIntent reads them back. The gallery choice opens a Matisse picker
 * whose items must pass mFilter and whose result returns in onActivityResult under SEND_PICTURE.
 * There the first chosen image is compressed into the app's chatBg/customBg/ folder and saved as
 * the logged-in user's background for that unique id, and then the screen closes.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.entity.HmtChatBgDto;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.HmtChatBgDtoInstance;
import com.belviro.android.oa.utils.RxViewUtils;
import com.yalantis.ucrop.util.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * 设置聊天背景页面
 */
public class SetChatBgActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Identifies the conversation the background belongs to; it is forwarded unchanged to the
     * system-background screen and into the saved record.
     */
    private String mUniqueId;
    /**
     * Compared against PRIVATE when saving, so any value other than "private" is stored with the
     * private flag false.
     */
    private String chatType="";

    public static final String EXTRA_KEY_UNIQUEID = "uniqueId";
    public static final String EXTRA_KEY_CHAT_TYPE = "chatType";
    public static final String PRIVATE="private";
    public static final String GROUP="group";

    public static void start(Context context, String uniqueId,String chatType) {
        Intent starter = new Intent(context, SetChatBgActivity.class);
        starter.putExtra(EXTRA_KEY_UNIQUEID, uniqueId);
        starter.putExtra(EXTRA_KEY_CHAT_TYPE,chatType);
        context.startActivity(starter);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        mUniqueId = getIntent().getStringExtra(EXTRA_KEY_UNIQUEID);
        chatType=getIntent().getStringExtra(EXTRA_KEY_CHAT_TYPE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_chat_bg;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.hmt_set_chat_bg);
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.tv_change_from_gallery, R.id.tv_change_from_system, R.id.iv_back})
    public void onViewClicked(View view) {
        // A second tap on the same view within the 500 window is dropped, so one quick double tap
        // cannot open the picker twice.
        if (RxViewUtils.isFastDoubleClick(view.getId(),500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_change_from_gallery:
                SelectPicUtils.selectPicLocal(this,MimeType.ofImage(),mFilter,SEND_PICTURE,1,true);
                break;
            case R.id.tv_change_from_system:
                SetChatBgFromSystemActivity.start(this, mUniqueId,chatType);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    public static final int SEND_PICTURE = 111;
    /**
     * Static, so every instance shares one filter; it keeps no per-screen state.
     */
    private static Filter mFilter = new Filter() {
        @Override
        protected Set<MimeType> constraintTypes() {
            return null;
        }

        @Override
        public IncapableCause filter(Context context, Item item) {

            //视频不做尺寸检查
            if (item.isVideo()) {
                return null;
            }

            Uri contentUri = item.getContentUri();

            String filePath = FileUtils.getPath(context, contentUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without loading its pixels, which keeps
            // the check cheap for large photos.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // Either side under 100 pixels rejects the item with a dialog: an 80x400 image fails
            // on its width, while a 100x100 image passes.
            if (options.outWidth < 100 || options.outHeight < 100) {
                return new IncapableCause(IncapableCause.DIALOG, "图片过小，重新选择");
            }

            return null;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==SEND_PICTURE){
            // Cancelling the picker leaves the current background unchanged.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            List<String> mSelected = Matisse.obtainPathResult(data);
            // A missing or empty selection also returns without saving anything.
            if(mSelected==null||mSelected.size()==0){
                return;
            }
            // Only the first path is used, even if more came back.
            String realPath = mSelected.get(0);
            String compressPath = BitmapUtils.compressFile(this, new File(realPath),getCompressPath());

            // Unlike the system-background screen, which passes a remote URL as the third
            // argument, this record gets an empty string there and only the compressed local path.
            HmtChatBgDto hmtChatBgsDto = new HmtChatBgDto(NewApplication.instance.getLoginUserName(), mUniqueId, "", compressPath);
            HmtChatBgDtoInstance.INSTANCE.saveOrUpdate(hmtChatBgsDto, chatType.equals(PRIVATE),true);
            // Only this page closes; the chat screens below in this task stay.
            finish();

        }
    }

    /**
     * Destination folder for compressed custom backgrounds, under the app's local storage path.
     */
    private String getCompressPath(){
        return NewApplication.instance.getYSLocalPath("chatBg/customBg/");
    }
}
