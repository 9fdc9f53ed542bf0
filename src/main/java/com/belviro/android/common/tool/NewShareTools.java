/*
 * Bottom-sheet style share dialog for one ShareTools.ShareUrlModel, passed in through the fragment
 * arguments. A newInstance factory builds the dialog and shows it at once. onCreate reads the
 * model and options, and onCreateView inflates the layout and fills two horizontal rows of icons:
 * in-app targets plus ShareSDK platforms, and system actions (copy, SMS, more). An item's position
 * in its row becomes its flag, and a click listener routes that flag to one share method. Most
 * share paths dismiss the dialog themselves. The in-app targets that need a login start
 * LoginActivity for a result, and onActivityResult closes the dialog when that returns OK.
 */
package com.belviro.android.common.tool;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.circle.release.CircleLinkVo;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.adapter.NewShareToolsAdapter;
import com.belviro.android.common.adapter.NewsShareToolsItemDecoration;
import com.belviro.android.common.entity.NewShareToolsVo;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.entity.ShopFrontPageEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewShareTools extends DialogFragment {


    /**
     * Keys for the fragment arguments that the newInstance factories write and onCreate reads
     * back. SHARE_TAG is the fragment manager tag the dialog is shown under.
     */
    public static final String SHAREMODODEL = "shareModel";
    public static final String SHAREMSG = "shareMsg";
    public static final String SHARE_TAG = "SHARE";
    public static final String IS_SHOP = "isShop";
    /**
     * Read from the arguments and HTML-unescaped in onCreate. The circle targets overwrite its
     * relation type before handing it on.
     */
    private ShareTools.ShareUrlModel shareUrlModel;

    /**
     * Handed to the ShareSDK platform in shareThreeParty. Only the one-argument constructor sets
     * it, so an instance made with the no-argument constructor leaves it null.
     */
    private PlatformActionListener listener;
    /**
     * QQ
     */
    public static final String QQ_ERROR = "QQClientNotExistException";
    /**
     * 微信
     */
    public static final String WX_ERROR1 = "WechatClientNotExistException";
    public static final String WX_ERROR2 = "WechatTimelineNotSupportedException";
    public static final String WX_ERROR3 = "WechatFavoriteNotSupportedException";

    /**
     * Matched by index with R.array.share_three_party_name. The index is also the flag that the
     * three-party click switch handles, so names, icons and switch cases must stay in the same
     * order.
     */
    private int[] threePartyIconArray = new int[]{
            R.mipmap.icon_share_cloud,
            R.mipmap.icon_share_circle,
            R.mipmap.icon_share_shop_circle,
            R.mipmap.icon_shop_opt,
            R.mipmap.icon_share_wx_circle,
            R.mipmap.icon_share_qq,
            R.mipmap.icon_share_wx
    };

    /**
     * Matched by index with R.array.share_system_name and the system click switch: 0 copy link, 1
     * SMS, 2 more.
     */
    private int[] systemIconArray = new int[]{
            R.mipmap.icon_share_link,
            R.mipmap.icon_share_sms,
            R.mipmap.icon_share_more
    };

    /**
     * Loaded from resources in onCreateView. Their lengths decide how many items initRecyclerView
     * builds.
     */
    private String[] threePartyNameArray;
    private String[] systemNameArray;

    private View mRootView;
    private RecyclerView mShareRecyclerViewThreeParty;
    private RecyclerView mShareRecyclerViewSystem;
    private TextView mShareTvCancel;
    private RelativeLayout mShareTop;

    private ImageView mShareCode;
    private TextView mShareCodeText;


    /**
     * Backing lists for the two adapters. Click handlers look items up in them by adapter
     * position.
     */
    private List<NewShareToolsVo> threePartyList = new ArrayList<>();
    private NewShareToolsAdapter threePartyAdapter;
    private List<NewShareToolsVo> systemList = new ArrayList<>();
    private NewShareToolsAdapter systemIconAdapter;

    private boolean isShop;

    /**
     * Needed by the framework when it recreates the fragment. It leaves listener null.
     */
    public NewShareTools(){}

    public NewShareTools(PlatformActionListener listener){
        this.listener = listener;
    }


    /**
     * Shows the dialog right away on the activity's fragment manager and returns the shown
     * instance. With this variant no message is set, so the QR header stays hidden.
     */
    public static NewShareTools newInstance(ShareTools.ShareUrlModel urlModel, PlatformActionListener listener, Activity activity) {
        NewShareTools instance = new NewShareTools(listener);
        Bundle args = new Bundle();
        args.putSerializable(SHAREMODODEL,urlModel);
        instance.setArguments(args);
        instance.show(activity.getFragmentManager(),SHARE_TAG);
        return instance;
    }

    /**
     * A non-null msg makes onCreateView show the top header with this text and the current user's
     * QR code.
     */
    public static NewShareTools newInstance(ShareTools.ShareUrlModel urlModel, PlatformActionListener listener, Activity activity,String msg) {
        NewShareTools instance = new NewShareTools(listener);
        Bundle args = new Bundle();
        args.putString(SHAREMSG,msg);
        args.putSerializable(SHAREMODODEL,urlModel);
        instance.setArguments(args);
        instance.show(activity.getFragmentManager(),SHARE_TAG);
        return instance;
    }

    /**
     * Stores isShop in the arguments. onCreate reads it back, defaulting to false when absent.
     */
    public static NewShareTools newInstance(ShareTools.ShareUrlModel urlModel, PlatformActionListener listener, Activity activity,boolean isShop) {
        NewShareTools instance = new NewShareTools(listener);
        Bundle args = new Bundle();
        args.putBoolean(IS_SHOP,isShop);
        args.putSerializable(SHAREMODODEL,urlModel);
        instance.setArguments(args);
        instance.show(activity.getFragmentManager(),SHARE_TAG);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        shareUrlModel = (ShareTools.ShareUrlModel) bundle.getSerializable(SHAREMODODEL);
        ShareTools.unescapeHtmlModel(shareUrlModel);
        mMsg = bundle.getString(SHAREMSG);
        isShop = bundle.getBoolean(IS_SHOP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fully transparent ARGB colour, so only the layout's own panels are visible over the
        // activity.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        threePartyNameArray = getResources().getStringArray(R.array.share_three_party_name);
        systemNameArray = getResources().getStringArray(R.array.share_system_name);

        // The inflated view is kept in a field and reused if onCreateView runs again for the same
        // instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_share_tools_layout, container, false);
        }

        mShareRecyclerViewThreeParty = mRootView.findViewById(R.id.share_rv_three_party);
        mShareRecyclerViewSystem = mRootView.findViewById(R.id.share_rv_system);
        mShareTvCancel = mRootView.findViewById(R.id.share_tv_cancel);
        mShareTop = mRootView.findViewById(R.id.share_rl_top);


        // mMsg is non-null only when the message variant of newInstance was used.
        if(mMsg != null){
            mShareCode = mRootView.findViewById(R.id.share_iv_code);
            mShareCodeText = mRootView.findViewById(R.id.share_tv_code);

            mShareCodeText.setText(mMsg);
            //获取二维码地址
            String contentString = MipcaActivityCapture.FIVE_CODE+NewApplication.instance.getHmtUser().getUserid();
            // A square of 220 dp converted to pixels for the device density. That pixel value is
            // used for both the QR bitmap's width and height.
            int widthPix = DiPUtils.dip2px(getActivity(),220);
            Bitmap qrImage = QRCodeTools.createQRImage(contentString, widthPix, widthPix);
            mShareCode.setImageBitmap(qrImage);
            mShareTop.setVisibility(View.VISIBLE);

        }else{
            mShareTop.setVisibility(View.GONE);
        }

        // Both calls need mRootView and the name arrays loaded above, so they must come after
        // them.
        initClick();
        initRecyclerView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    /**
     * Builds one item per resource name, using the loop index as its flag, and wires the two
     * adapters and their click routing.
     */
    private void initRecyclerView() {
        // Each name array must be no longer than its icon array: 7 three-party entries and 3
        // system entries. A longer resource array would index past the icon array.
        for (int i = 0; i < threePartyNameArray.length; i++) {
            NewShareToolsVo threePartyVo = new NewShareToolsVo();
            threePartyVo.setShareFlag(i);
            threePartyVo.setShareName(threePartyNameArray[i]);
            threePartyVo.setShareIcon(threePartyIconArray[i]);
            threePartyList.add(threePartyVo);
        }

        for (int i = 0; i < systemNameArray.length; i++) {
            NewShareToolsVo systemVo = new NewShareToolsVo();
            systemVo.setShareFlag(i);
            systemVo.setShareName(systemNameArray[i]);
            systemVo.setShareIcon(systemIconArray[i]);
            systemList.add(systemVo);
        }

        threePartyAdapter = new NewShareToolsAdapter(threePartyList);
        systemIconAdapter = new NewShareToolsAdapter(systemList);


        //添加分割线
        mShareRecyclerViewSystem.addItemDecoration(new NewsShareToolsItemDecoration(DiPUtils.Dp2Px(getActivity(),30)));
        mShareRecyclerViewThreeParty.addItemDecoration(new NewsShareToolsItemDecoration(DiPUtils.Dp2Px(getActivity(),30)));

        mShareRecyclerViewThreeParty.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        mShareRecyclerViewThreeParty.setAdapter(threePartyAdapter);

        mShareRecyclerViewSystem.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        mShareRecyclerViewSystem.setAdapter(systemIconAdapter);


        // Flag 0 is the cloud assistant and 4 to 6 are ShareSDK platforms. Flags 1 to 3 all go to
        // the circle release screen, with the flag itself stored as the model's relation type,
        // e.g. flag 2 gives relation type 2. No dismiss here, because a login redirect must keep
        // the dialog alive to receive its result.
        threePartyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewShareToolsVo testVo = threePartyList.get(position);
                int flag = testVo.getShareFlag();
                switch (flag) {
                    case 0:
                        shareCloud();
                        break;
                    case 1:
                        shareUrlModel.setRelationType(1);
                        shareToCircle();
                        break;
                    case 2:
                        shareUrlModel.setRelationType(2);
                        shareToCircle();
                        break;
                    case 3:
                        shareUrlModel.setRelationType(3);
                        shareToCircle();
                        break;
                    case 4:
                        shareThreeParty(WechatMoments.NAME);
                        break;
                    case 5:
                        shareThreeParty(QQ.NAME);
                        break;
                    case 6:
                        shareThreeParty(Wechat.NAME);
                        break;
                }
            }
        });

        // Unlike the three-party row, this listener always dismisses after the action, even when
        // copyLink found no URL.
        systemIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewShareToolsVo testVo = systemList.get(position);
                int flag = testVo.getShareFlag();
                switch (flag) {
                    case 0:
                        copyLink();
                        break;
                    case 1:
                        shareSms();
                        break;
                    case 2:
                        shareMore();
                        break;

                }
                dismiss();
            }
        });

    }


    /**
     * Request code for the login started from the cloud assistant. The login started from the
     * circle targets uses 23.
     */
    public static final int CLOUD_LOGIN = 888;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CLOUD_LOGIN:
                EventBus.getDefault().post(new ShopFrontPageEvent());
                dismiss();
                break;
            case 23://login
                EventBus.getDefault().post(new ShopFrontPageEvent());
                dismiss();
                break;
        }
    }

    private void initClick() {
        // A tap anywhere on the root view, or on the cancel text, closes the dialog. Both go
        // through RxViewUtils.aviodDoubleClick.
        RxViewUtils.aviodDoubleClick(mRootView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        RxViewUtils.aviodDoubleClick(mShareTvCancel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }

    private String mMsg;

    /**
     * Order matters: a logged-out user is sent to LoginActivity with the model as "transferObj"
     * before the type is checked. For a logged-in user, image-type models only get a toast and
     * close the dialog.
     */
    private void shareToCircle() {
        if (!NewApplication.instance.isLogin()) {
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            intent.putExtra("transferObj", shareUrlModel);
            startActivityForResult(intent,23);
            return;
        }
        if(PIC.equals(shareUrlModel.getType())){
            //暂不支持
            ToastTools.show(getActivity(),"暂不支持");
            dismiss();
            return;
        }
        shareToCircleLogined();
    }


    /**
     * Copies title, URL and picture URL into a CircleLinkVo. The relation type was set by the
     * click handler before this runs.
     */
    private void shareToCircleLogined() {
        CircleLinkVo linkVo = new CircleLinkVo();
        linkVo.setShareTitle(shareUrlModel.getTitle());
        linkVo.setShareUrl(shareUrlModel.getUrl());
        linkVo.setCoverUrl(shareUrlModel.getPicUrl());
        CircleReleaseActivity.startToShare(getActivity(),linkVo,shareUrlModel.getRelationType());
        dismiss();
    }

    /**
     * 更多
     */
    private void shareMore(){
        if (PIC.equals(shareUrlModel.getType()) && String.valueOf(shareUrlModel.getDetailModel()).startsWith("http")) {
            ShareTools.shareSystem(getActivity(), String.valueOf(shareUrlModel.getDetailModel()));
        } else if (PIC.equals(shareUrlModel.getType())) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri= FileProvider.getUriForFile(getActivity(),"com.example.com.belviro.fileprovider", new File(shareUrlModel.getDetailModel()+""));
            }else {
                uri= Uri.fromFile(new File(shareUrlModel.getDetailModel()+""));
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        }else{
            ShareTools.shareSystem(getActivity(), shareUrlModel.toString());
        }
        dismiss();
    }
    /**
     * 短信
     */
    private void shareSms(){
        if (PIC.equals(shareUrlModel.getType()) && String.valueOf(shareUrlModel.getDetailModel()).startsWith("http")) {
            ShareTools.shareSms(getActivity(), String.valueOf(shareUrlModel.getDetailModel()));
        } else if (PIC.equals(shareUrlModel.getType())) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // Prefers the com.android.mms package. Where that package is missing, a chooser is
            // shown instead.
            intent.setPackage("com.android.mms");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri= FileProvider.getUriForFile(getActivity(),"com.example.com.belviro.fileprovider", new File(shareUrlModel.getDetailModel()+""));
            }else {
                uri= Uri.fromFile(new File(shareUrlModel.getDetailModel()+""));
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Clearing the package lets the chooser list every app that accepts an image send.
                intent.setPackage(null);
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        }else{
            ShareTools.shareSms(getActivity(), shareUrlModel.toString());
        }
        dismiss();
    }
    /**
     * 云助手
     */
    private void shareCloud() {
        if (!NewApplication.instance.isLogin()) {
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            intent.putExtra("transferObj", shareUrlModel);
            startActivityForResult(intent, CLOUD_LOGIN);
            return;
        }
        Intent intent = new Intent(getActivity(), ShareToChooseActivity.class);
        intent.putExtra("transferObj", shareUrlModel);
        startActivity(intent);
        dismiss();
    }
    /**
     * 复制链接
     */
    private void copyLink(){
        // Only a non-null, non-empty URL is copied. When there is none, the toast is shown here
        // and the system row listener still dismisses afterwards.
        if (shareUrlModel.getUrl() !=null && !shareUrlModel.getUrl().isEmpty()) {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(shareUrlModel.getUrl());
            ToastTools.show(getActivity(),"复制成功");
            dismiss();
        }else{
            ToastTools.show(getActivity(),"未查看到链接");
        }
    }

    /**
     * Value of the model type that marks an image share. Every share method compares against it.
     */
    private static final String PIC = "pic";
    /**
     * Fills ShareSDK ShareParams from the model and shares to the platform with the given name.
     * The dialog is dismissed straight after share() is called, so success or failure reaches only
     * listener.
     */
    private void shareThreeParty(String platform) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (PIC.equals(shareUrlModel.getType())) {
            // For image models the detail model is expected to hold a String, either a URL or a
            // local file path.
            String picURL = (String) shareUrlModel.getDetailModel();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            // Strings starting with "http" are passed as a remote image URL. Anything else is
            // passed as a local file path.
            if (picURL.startsWith("http")) {
                shareParams.setImageUrl(picURL);
            } else {
                shareParams.setImagePath(picURL);
            }
            if ("QZone".equals(platform)) {
                shareParams.setTitle("分享图片");
                shareParams.setText("分享图片");
                shareParams.setTitleUrl(picURL);
            }
        } else {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            String content = shareUrlModel.getContend();
            String title = shareUrlModel.getTitle();
            String url = shareUrlModel.getUrl();
            // Titles over 256 characters are cut to their first 256, e.g. a 300-character title
            // keeps characters 0 to 255.
            if (title.length() > 256) {
                title = title.substring(0, 256);
            }
            // Only one of title or text is set here: title when the content is null or empty, text
            // otherwise.
            if (content == null || content.isEmpty()) {
                shareParams.setTitle(title);
            } else {
                shareParams.setText(content);
            }
            // With no URL a fixed default address is used for both link fields, and no image URL
            // is set. With a URL, non-Weibo platforms also get the title, so a title can end up
            // set together with the text.
            if (url == null) {
                shareParams.setUrl("http://zhaoshang.example");
                shareParams.setTitleUrl("http://zhaoshang.example");
            } else {
                if ("SinaWeibo".equals(platform)) {
                    shareParams.setText(title + url);
                } else {
                    shareParams.setTitle(title);
                    shareParams.setUrl(url);
                }
                shareParams.setImageUrl(shareUrlModel.getPicUrl());
                shareParams.setTitleUrl(url);
            }
        }
        // The platform is looked up by name, the listener is attached, and the share is started.
        Platform wechat = ShareSDK.getPlatform(platform);
        wechat.setPlatformActionListener(listener);
        wechat.share(shareParams);
        dismiss();
    }

}
