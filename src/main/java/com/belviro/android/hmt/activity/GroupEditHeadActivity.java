/*
 * Lets the user browse, add, delete and choose the head images of one group, all kept on the
 * server. onCreate reads groupId and groupPic from the launching intent and requests the image
 * list. Each HTTP response arrives in onReceiveMsg, which uses the request id to decide how to
 * update two index-aligned lists: headsList (URLs shown by the ViewPager) and groupPicList
 * (entities shown by the thumbnail grid). A new image is picked from the camera or gallery,
 * compressed through SendPictureUtils and uploaded in loadIma. Every way out of the screen goes
 * through toSetResult, which returns the current head URL to the caller.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.adapter.GroupHeadAdapter;
import com.belviro.android.hmt.entity.GroupHeadInfoEntity;
import com.belviro.android.hmt.entity.GroupHeadPicInfos;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.MessageUtils;
import com.belviro.android.hmt.util.SendPictureUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Receives HTTP results through the JsonInterface callbacks (onReceiveMsg, onError, onFinished)
 * and compression results through the CompressPicListener callbacks.
 */
public class GroupEditHeadActivity extends BaseActivity implements JsonInterface, SendPictureUtils.CompressPicListener {
    /**
     * The camera is told to write to this file name, and onActivityResult reads the same name from
     * external storage, so both must agree.
     */
    public static final String TMP_PATH = "head_temp.jpg";
    private Context mContext;
    private ViewPager viewPager;
    private GroupHeadAdapter vpAdapter;
    /**
     * Holds the URLs of groupPicList in the same order, so pager page i and grid cell i always
     * show the same entry.
     */
    private List<String> headsList;
    private LinearLayout llBack;
    private Button btnSet;
    private ImageView ivDel;
    /**
     * Holds the most recently shown popup; showPop replaces it, and the result handlers dismiss
     * it.
     */
    private PopupWindow popupWindow;


    /* 请求CODE */
    private final int REQUEST_CAMERA = 0;
    public final int CODE_CAMERA_REQUEST = 1;
    public final int REQUEST_GALLERY = 2;
    public final int CODE_GALLERY_REQUEST = 3;
    /**
     * These ids travel with each PostEntity and come back as the id argument of onReceiveMsg,
     * which uses them to choose how to handle the response.
     */
    private final int REQUEST_ADD = 100;
    private final int REQUEST_LIST = 200;
    private final int REQUEST_SET_HEAD = 300;
    private final int REQUEST_DEL = 400;
    /**
     * Sent with every request; it is 0 when the launching intent has no groupId extra.
     */
    private int groupId;
    private GroupHeaderGvAdapter gvAdapter;
    private GridView gvHead;
    /**
     * Replaced by the server list on REQUEST_LIST. initIma hands this same list object to the grid
     * adapter, so adding or removing entries here shows in the grid once it is notified.
     */
    private List<GroupHeadPicInfos> groupPicList;
    /**
     * The launching intent, reused as the result intent in toSetResult.
     */
    private Intent intent;
    /**
     * URL of the current group head. A delete response is compared against it, a set response
     * overwrites it, and it is returned to the caller.
     */
    private String groupPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_head_edit);
        mContext=this;
        // Views are bound before the list request goes out, because the handling of its response
        // changes btnSet, ivDel and the pager.
        initView();
        initData();
    }
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_head);
        llBack = (LinearLayout) findViewById(R.id.ll_iv_back);
        ivDel = (ImageView) findViewById(R.id.iv_del);
        gvHead = (GridView) findViewById(R.id.gv_head);
        btnSet = (Button) findViewById(R.id.btn_set_head);
        // The activity itself is the click listener; onClick below dispatches on the view id.
        llBack.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        btnSet.setOnClickListener(this);
    }

    private void initData() {
        groupPicList=new ArrayList<GroupHeadPicInfos>();
        intent=getIntent();
        groupPic=intent.getStringExtra("groupPic");
        groupId=intent.getIntExtra("groupId",0);
        getImasFromService();
    }

    /**
     * Rebuilds both adapters from the server list. It copies the URLs into headsList and clears
     * every selected flag. It then selects only index 0, which matches the pager starting on page
     * 0, and styles the delete and set controls by whether any image exists.
     */
    private void initIma(final List<GroupHeadPicInfos> lists) {
        headsList=new ArrayList<String>();
        for (GroupHeadPicInfos groupHeadPicInfos:lists) {
            headsList.add(groupHeadPicInfos.getBackgroundUrl());
            groupHeadPicInfos.setSelected(false);
        }
        if(lists.size()>0)
        lists.get(0).setSelected(true);
        if(headsList.size()<1){
            btnSet.setBackgroundResource(R.color.group_head_none);
            ivDel.setVisibility(View.GONE);
        }else {
            ivDel.setVisibility(View.VISIBLE);
            btnSet.setBackgroundResource(R.color.group_head_set);
        }
        vpAdapter = new GroupHeadAdapter(mContext, headsList);
        gvAdapter=new GroupHeaderGvAdapter(lists);
        // With no images the pager has no pages, so a default picture is shown as its background
        // instead.
        if (headsList.size() == 0||headsList.isEmpty()) {
            viewPager.setBackgroundResource(R.mipmap.head_group_default);
        }
        viewPager.setAdapter(vpAdapter);
        gvHead.setAdapter(gvAdapter);
        gvAdapter.notifyDataSetInvalidated();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every flag and then marks the new page, so exactly one thumbnail is
                // highlighted. This relies on page index and list index matching.
                for (GroupHeadPicInfos infos:groupPicList){
                    infos.setSelected(false);
                }
                groupPicList.get(position).setSelected(true);
                gvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.ll_iv_back) {
            toSetResult();
        } else if (i == R.id.iv_del) {
            // Deletion needs at least two images. With exactly one, a toast is shown and no
            // request is sent. With none, nothing happens. Otherwise a confirmation popup opens.
            if (groupPicList.size() == 1) {
                ToastTools.show(this,"至少保留一张群头像");
                return;
            }else if(groupPicList.size()==0||groupPicList.isEmpty()){
                return;
            }else
                deleteHeadPop();
        } else if (i == R.id.btn_set_head) {
            if(groupPicList.size()==0||groupPicList.isEmpty()){
                return;
            }
            // The image to set as head is chosen by the pager's current page index.
            setIma(groupPicList.get(viewPager.getCurrentItem()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result carries no file path here, so the photo is read from the fixed folder
        // under external storage using TMP_PATH.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (SdcardTool.sdCardMounted()) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                String path = Environment.getExternalStorageDirectory() + "/.hongmeng/" + GroupEditHeadActivity.TMP_PATH;
                compressAndLoad(path);


            } else {
                Toast.makeText(this.getApplication(), "没有SDCard!",
                        Toast.LENGTH_LONG).show();
            }

        }
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            //数组里依次是图片的地址
            List<String> picList = Matisse.obtainPathResult(data);
            if (picList == null || picList.size() == 0) {
                return;
            }
            Log.e("相册", picList.get(0));
            String imgPath = picList.get(0);
            /* 压缩相关 */
            compressAndLoad(imgPath);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
    /**
     * Starts the add flow. It shows the progress dialog and hands the file to SendPictureUtils,
     * which reports back through compressSuccess, compressFail or compressError. The failure
     * callbacks hide the dialog; on success it stays up until onReceiveMsg handles the upload
     * response.
     */
    private void compressAndLoad(String imgPath) {
        // Both conditions test for an empty path. An empty path ends the flow with a toast before
        // any dialog is shown.
        if(imgPath.isEmpty()||"".equals(imgPath)){
            ToastTools.show(GroupEditHeadActivity.this,"图片获取失败");
            return;
        }
        //压缩前自行处理一些事件，如开始一个更新UI的progress动画等
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("正在上传....");
        // Start and end times of compression are logged, in HH:mm:ss, so its duration can be read
        // from the log.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        Log.e("time:", "压缩开始时间：" + str);
        SendPictureUtils.compressBitmap(imgPath, this);
    }


    @Override
    public void compressSuccess(String path) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        Log.e("time:", "压缩结束时间：" + str);
        loadIma(path);

    }

    @Override
    public void compressFail() {
        if(sfProgrssDialog!=null&&sfProgrssDialog.isShowing()){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        ToastTools.show(GroupEditHeadActivity.this,"图片获取失败");
    }

    @Override
    public void compressError() {
        if(sfProgrssDialog!=null&&sfProgrssDialog.isShowing()){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        ToastTools.show(GroupEditHeadActivity.this,"图片获取失败");
    }

    //上传图片
    private void loadIma(String fileUrl) {
        // Multipart upload: the file goes in the body field groupIma, and picId names that field.
        // The timeout is 10*60*1000 = 600000 ms, which is ten minutes; every request in this class
        // uses the same value.
        RequestParams params = new RequestParams(MyApplication.HMT_HOST+"/groupBackgroud/save.do");//请求路径
        params.setConnectTimeout(10*60*1000);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");//设置请求参数
        params.addBodyParameter("picId","groupIma");//字段名,请求参数名
        params.addBodyParameter("groupIma",new File(fileUrl));
        params.addBodyParameter("groupId",groupId+"");
        // The response comes back to onReceiveMsg with id REQUEST_ADD and is parsed as a
        // GroupHeadInfoEntity.
        PostEntity postEntity = new PostEntity(this, REQUEST_ADD, GroupHeadInfoEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }
    //第一步加载图片接口
    private void getImasFromService() {
        RequestParams params = new RequestParams(MyApplication.HMT_HOST+"/groupBackgroud/get.do");//请求路径
        params.setConnectTimeout(10*60*1000);
        params.setMultipart(true);
        params.addBodyParameter("groupId",groupId+"");
        PostEntity postEntity = new PostEntity(this, REQUEST_LIST, GroupHeadInfoEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("正在加载......");
    }

    @Override
    public void onReceiveMsg(Object object, int id) {
        // The dialog is hidden before any state check, so it closes on failure responses as well.
        if(sfProgrssDialog!=null&&sfProgrssDialog.isShowing()){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        // The cast holds because all four requests in this class ask for GroupHeadInfoEntity. A
        // state of 0 is handled per request id, and any other state shows the failure toast
        // whatever the id.
        GroupHeadInfoEntity headEntity = (GroupHeadInfoEntity) object;
        switch (headEntity.getState()){
            case 0:
                switch (id) {
                    case REQUEST_LIST:
                        // The field is reassigned before initIma, so the grid adapter and the page
                        // listener both work on the new list.
                        groupPicList=headEntity.getResInfo().getGroupBackgroups();
                        initIma(groupPicList);
                        break;
                    case REQUEST_ADD:
                        addItem(headEntity.getResInfo().getGroupBackgroup());
                        break;
                    case REQUEST_DEL:
                        // The delete response returns the removed entity, and its id locates the
                        // row to remove locally.
                        delItem(headEntity.getResInfo().getGroupBackgroup().getId());
                        headEntity.getResInfo().getGroupBackgroup().getBackgroundUrl();
                        // When the deleted image was the current group head, the image now at
                        // index 0 is sent as the new head. That request's own response then closes
                        // the screen through toSetResult.
                        if(groupPic.equals(headEntity.getResInfo().getGroupBackgroup().getBackgroundUrl())){
                            setIma(groupPicList.get(0));
                        }
                        break;
                    case REQUEST_SET_HEAD:
                        ToastTools.show(mContext,"设置成功！");
                        // Stores the new head URL, updates the locally stored group message head
                        // picture, and returns to the caller.
                        groupPic=headEntity.getResInfo().getGroupBackgroup().getBackgroundUrl();
                        //修改群信息群头像
                        MessageUtils.updateGroupMessageEntityHeadPic(headEntity.getResInfo().getGroupBackgroup().getBackgroundUrl(),groupId + "");
                        toSetResult();
                        break;
                }
                break;
            default:
                ToastTools.show(mContext,"操作失败！");
                break;
        }

    }
    /**
     * The argument is a whole entity; its id and URL are posted together with groupId, and the
     * response comes back as REQUEST_SET_HEAD.
     */
    private void setIma(GroupHeadPicInfos backgroupUrl) {
        RequestParams params = new RequestParams(MyApplication.HMT_HOST+"/groupBackgroud/setToGroupHead.do");//请求路径
        params.setConnectTimeout(10*60*1000);
        params.setMultipart(true);
        params.addBodyParameter("id", backgroupUrl.getId()+"");
        params.addBodyParameter("backgroundUrl", backgroupUrl.getBackgroundUrl());
        params.addBodyParameter("groupId",groupId+"");
        PostEntity postEntity = new PostEntity(this, REQUEST_SET_HEAD, GroupHeadInfoEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void addItem(GroupHeadPicInfos backgroundUrl) {
        // The entry is appended to both lists so their indexes stay aligned. Because at least one
        // image now exists, the delete icon and the active set-button colour are turned on.
        headsList.add(backgroundUrl.getBackgroundUrl());
        groupPicList.add(backgroundUrl);
        vpAdapter.notifyDataSetChanged();
        gvAdapter.notifyDataSetChanged();
        ivDel.setVisibility(View.VISIBLE);
        btnSet.setBackgroundResource(R.color.group_head_set);
        ToastTools.show(mContext,"添加成功！");
    }
    /**
     * Only posts the deletion; the local lists change later, in delItem, once the server reports
     * success.
     */
    private void delInter(GroupHeadPicInfos backgroundUrl) {
        groupPic.equals(backgroundUrl.getBackgroundUrl());
        RequestParams params = new RequestParams(MyApplication.HMT_HOST+"/groupBackgroud/delete.do");//请求路径
        params.setConnectTimeout(10*60*1000);
        params.setMultipart(true);
        params.addBodyParameter("id", backgroundUrl.getId()+"");
        params.addBodyParameter("backgroundUrl", backgroundUrl.getBackgroundUrl());
        params.addBodyParameter("groupId",groupId+"");
        PostEntity postEntity = new PostEntity(this, REQUEST_DEL, GroupHeadInfoEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }
    /**
     * Removes the deleted entry from both lists and moves the selection to the previous item, or
     * to the new first item when index 0 was removed. Example: ids [5,7,9] with 7 deleted gives
     * position 1, leaves [5,9], and selects index 0 with the pager on page 0.
     */
    private void delItem(int del) {
        int currentItem = getPositionById(del);
        groupPicList.remove(currentItem);
        if(currentItem==0){
            // At least one entry is left here, because onClick refuses to delete when only one
            // image exists.
            groupPicList.get(0).setSelected(true);
            viewPager.setCurrentItem(0);
        }else {
            groupPicList.get(currentItem-1).setSelected(true);
            viewPager.setCurrentItem(currentItem-1);
        }
        headsList.remove(currentItem);
        gvAdapter.notifyDataSetChanged();
        // A fresh pager adapter is built over headsList and set, and the page is set again
        // afterwards so the pager shows the neighbour of the removed page.
        vpAdapter = new GroupHeadAdapter(mContext, headsList);
        vpAdapter.notifyDataSetChanged();
        viewPager.setAdapter(vpAdapter);
        if(headsList.isEmpty()||headsList.size()==0){
            viewPager.setBackgroundResource(R.mipmap.head_group_default);
        }
        viewPager.setCurrentItem(currentItem-1);
        ToastTools.show(mContext, "删除成功！");
    }

    /**
     * Linear search by server id. When no id matches it returns 0, so the first entry is the one
     * acted on.
     */
    public int getPositionById (int id) {
        for (int i=0;i<groupPicList.size();i++) {
            if(groupPicList.get(i).getId()==id){
                return i;
            }
        }
        return 0;
    }
    /**
     * Bottom popup offering camera, gallery or cancel. Each choice dismisses the popup, and the
     * picked image returns through onActivityResult.
     */
    private void changeHeadPicPop() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.headpic_pop_layout, null);
        final TextView camera = (TextView) popView.findViewById(R.id.camera);
        final TextView localGallery = (TextView) popView.findViewById(R.id.localGallery);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the camera to save its photo under TMP_PATH; the result arrives with
                // CODE_CAMERA_REQUEST.
                SelectPicUtils.openCamera(GroupEditHeadActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        localGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicUtils.selectPicLocal(GroupEditHeadActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        showPop(popView);
    }
    /**
     * Confirmation popup. Confirming deletes the entity on the pager's current page, the same
     * index rule the set button uses.
     */
    private void deleteHeadPop() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_group_head_del, null);
        final TextView tvDelete = (TextView) popView.findViewById(R.id.delete);
        TextView tvCancle = (TextView) popView.findViewById(R.id.cancel);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                delInter(groupPicList.get(viewPager.getCurrentItem()));
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        showPop(popView);
    }

    /**
     * Shows the popup full width at the bottom of the screen. While it is open the window behind
     * is dimmed to 0.6 alpha, and the dismiss listener restores full alpha, so every way of
     * closing the popup undims the screen.
     */
    private void showPop(View popView) {
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window attributes captured here are applied again on dismiss, after
        // backgroundAlpha(1f) has restored the alpha.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        backgroundAlpha(0.6f);
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                getWindow().setAttributes(params);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, and returns an
     * empty string when the query finds no row.
     */
    public String getFilePath(Uri mUri) {
        Uri uri = mUri;
        String mPath = "";
        boolean isKitKatO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKatO && DocumentsContract.isDocumentUri(this, uri)) {

            // 如果是document类型的 uri, 则通过document id来处理
            String docId = DocumentsContract.getDocumentId(uri);
            // A document id has the form "type:id". The part after the colon is used as the _ID to
            // look up in the external images table.
            String[] split = docId.split(":");
            String id = split[1];
            String[] column = {MediaStore.Images.Media.DATA};
            // where id=?
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = this.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);

            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {
                mPath = cursor.getString(columnIndex);
            }

            cursor.close();
        } else {
            // A Uri that is not a document Uri is queried directly for its DATA column.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(column_index);
            }
            cursor.close();
        }

        return mPath;
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        ToastTools.show( mContext,"操作失败！");
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }
    /**
     * Sends the current head URL back in the launching intent, then closes the screen. This is
     * reached from the back button, after a successful set, and from the system back key.
     */
    private void toSetResult(){
        intent.putExtra("groupPic",groupPic);
        this.setResult(RESULT_OK,intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        toSetResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Grid of thumbnails over the same list object as groupPicList, with a trailing add cell while
     * fewer than 8 images exist.
     */
    class GroupHeaderGvAdapter extends BaseAdapter{
        List<GroupHeadPicInfos> list;
        public GroupHeaderGvAdapter( List<GroupHeadPicInfos> groupPicList){
            list=groupPicList;
        }

        @Override
        public int getCount() {
            // Example: 3 images give 4 cells, the last being the add cell. 8 images give 8 cells
            // with no add cell, so the grid offers no further uploads.
            if(list.size()<8){
                return list.size()+1;
            }else
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new cell view is inflated on every call; the recycled view passed in is not
            // reused.
            view = View.inflate(mContext, R.layout.item_group_head_gv, null);
            final ImageView imageView=(ImageView)view.findViewById(R.id.item_group_head_gv);
            if(position<list.size()) {
                // Thumbnail URLs are relative, so the host is prefixed; a small default picture is
                // shown as the placeholder.
                ImageLoadUtil.INSTANCE.load(mContext, MyApplication.HMT_HOST + list.get(position).getBackgroundUrl(), imageView, R.mipmap.group_default_small);
                if(list.get(position).isSelected()){
                    imageView.setBackgroundResource(R.drawable.bg_group_head_pic);
                }else {
                    imageView.setBackground(null);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the pager to this cell's page; onPageSelected then updates the
                        // selection flags and refreshes the grid.
                        viewPager.setCurrentItem(position);
                        imageView.setBackgroundResource(R.drawable.bg_group_head_pic);
                    }
                });
            }else {
                // The cell after the last image is the add button, and tapping it opens the camera
                // or gallery popup.
                imageView.setImageResource(R.mipmap.group_head_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeHeadPicPop();
                    }
                });
            }
            return view;
        }
    }
}
