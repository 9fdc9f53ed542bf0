/*
 * Full-screen image editor opened for a result: startResult passes an image URL, initViews shows
 * it in a PhotoView whose enable() switches on its gestures, and four buttons are wired. Cancel
 * finishes with no result, and replace opens the local picker and shows the chosen file. Delete
 * asks for confirmation in a dialog. Complete and a confirmed delete both leave through back(),
 * which hands replacePath to the caller under RESULT_OK.
 */
package com.belviro.android.chci.release;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @Description 编辑图片
 */
public class EditImageActivity extends BaseActivity {

    /**
     * Request code under which startResult launches this screen, so the caller can match it in its
     * own onActivityResult.
     */
    public static final int EDIT_IMAGE = 11;
    /**
     * Request code for the local picker; onActivityResult only reacts to this code.
     */
    public static final int REPLACE_IMAGE =6;
    @BindView(R.id.edit_image_cancle)
    TextView editImageCancle;
    @BindView(R.id.edit_image_complete)
    TextView editImageComplete;
    @BindView(R.id.edit_image_replace)
    TextView editImageReplace;
    @BindView(R.id.edit_image_delete)
    TextView editImageDelete;
    @BindView(R.id.edit_image)
    PhotoView editImage;
    private CustomAlertDialog deleteImageDialog;
    /**
     * Path sent back to the caller: null until a replacement is picked, the picked file path after
     * one, and the empty string once a delete is confirmed.
     */
    private String replacePath;

    /**
     * Needs an Activity, because the result goes to that activity's onActivityResult with request
     * code EDIT_IMAGE.
     */
    public static void startResult(Activity context,String url){
        Intent intent = new Intent(context,EditImageActivity.class);
        intent.putExtra("imageUrl",url);
        context.startActivityForResult(intent,EDIT_IMAGE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void initViews() {
        editImage.enable();
        String imageUrl = getIntent().getStringExtra("imageUrl");
        setImage(imageUrl);
        // The dialog is built before the clicks are wired, so the delete handler always has one to
        // show.
        initDialog();
        initClick();
    }

    /**
     * Builds the delete confirmation: the left button only dismisses, and the right one blanks
     * replacePath and returns it to the caller.
     */
    private void initDialog() {
        deleteImageDialog = new CustomAlertDialog.Builder(this)
                .setTitle("确定删除图片吗").setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImageDialog.dismiss();
                    }
                }).setLeftButtonColor(getResources().getColor(R.color.c3098fe)).setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replacePath = "";
                        deleteImageDialog.dismiss();
                        // back() finishes the activity, so the dialog is dismissed first and does
                        // not outlive its window.
                        back();
                    }
                })
                .cerat();
    }

    private void initClick() {
        RxViewUtils.aviodDoubleClick(editImageCancle, new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
            }
        });
        RxViewUtils.aviodDoubleClick(editImageComplete, new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                back();
            }
        });
        RxViewUtils.aviodDoubleClick(editImageReplace, new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                // The picked file comes back in onActivityResult under REPLACE_IMAGE.
                SelectPicUtils.selectPicLocal(EditImageActivity.this, MimeType.ofImage(),REPLACE_IMAGE ,1,true);
            }
        });
        RxViewUtils.aviodDoubleClick(editImageDelete, new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                deleteImageDialog.show();
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, leaving the current image and path untouched.
        if(resultCode!= RESULT_OK){
            return;
        }
        if(requestCode==REPLACE_IMAGE){
            List<String> strings = Matisse.obtainPathResult(data);
            // Only the first chosen path is used.
            replacePath = strings.get(0);
            setImage(replacePath);
            // Enables complete once a replacement exists.
            editImageComplete.setEnabled(true);
        }
    }

    /**
     * Puts replacePath in the "replacePath" extra under RESULT_OK; if nothing was picked or
     * deleted, that extra is null.
     */
    private void back(){
        Intent intent = new Intent();
        intent.putExtra("replacePath",replacePath);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * ReleaseUitls chooses between decoding inline base64 data and a Glide load.
     */
    private void setImage(String imageUrl) {
        ReleaseUitls.loadImages(this,imageUrl,editImage);
    }

}
