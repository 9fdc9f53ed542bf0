/*
 * Shows one tab of the intelligent-agriculture device page. It is a pull-to-refresh list of EZ
 * devices and product rows, loaded page by page through IntelliPresenter into EzDeviceAdapter for
 * the type given to newInstance. Row taps and child taps are routed by item type and view id to
 * live play, device settings, the box screen, the gateway offline screen or goods detail. A footer
 * either adds a device (app login, then EZ login, then camera permission, then the scanner) or
 * logs out of EZ. EventBus events for login, add, delete, rename and defence changes each trigger
 * a refresh.
 */
package com.belviro.android.agricultural.intelligent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.Permission;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.agricultural.intelligent.adapter.EzDeviceAdapter;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.ezsdk.cameralist.AsynLoadDeviceTask;
import com.belviro.android.ezsdk.cameralist.CameraItemBean;
import com.belviro.android.ezsdk.realplay.RealPlayActivity;
import com.belviro.android.ezsdk.receiver.EzvizCompat8;
import com.belviro.android.ezsdk.regist.ActivityUtils;
import com.belviro.android.ezsdk.utils.EZUtils;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.sensor.EzEventMsg;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.sensor.view.BoxActivity;
import com.belviro.android.sensor.view.EzSettingActivity;
import com.belviro.android.sensor.view.GatewayOutlineActivity;
import com.belviro.android.sensor.view.wificonfig.AutoWifiNetConfigActivity;
import com.belviro.android.sensor.view.scan.main.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EzDevicesFragment extends BaseFragment{

    @BindView(R.id.rv_info)
    RecyclerView mRecyclerView;
    private CommonAdapterHelper mAdapterHelper;
    /**
     * Receiver created in initview and unregistered in onDestroy.
     */
    private EzvizCompat8 mEzvizCompat8;
    private EzDeviceAdapter homeDeviceAdapter;
    /**
     * Request code for the app login screen. onActivityResult resumes the add-device flow when it
     * returns RESULT_OK.
     */
    public static final int LOGIN_REQUEST = 11111;
    private IntelliPresenter mIntelliPresenter;
    /**
     * Tab type read from the arguments. It is passed to the adapter and presenter and compared
     * with the currentItem of refresh events.
     */
    private int mType;
    /**
     * Logout button in the footer, shown only while an EZ account is logged in. Its visibility is
     * reset after every successful load.
     */
    private View mQuitEz;

    /**
     * Stores the type in the arguments bundle so it is restored when the system recreates the
     * fragment.
     */
    public static EzDevicesFragment newInstance(int type){
        EzDevicesFragment ezDevicesFragment = new EzDevicesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        ezDevicesFragment.setArguments(bundle);
        return ezDevicesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mType stays 0.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public void onDestroy() {
        // Relies on initview having run, since the receiver is only created there.
        mEzvizCompat8.unRegister();
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initview() {
        //注册绑定ez的广播
        mEzvizCompat8 = new EzvizCompat8(getContext());
        mEzvizCompat8.register();
        mIntelliPresenter = new IntelliPresenter();
        // The adapter must exist before addFooterView, which attaches the footer to it.
        initEzAdapter();
        addFooterView();
    }

    /**
     * 添加添加按钮
     */
    private void addFooterView() {
        View bottomView = View.inflate(getActivity(), R.layout.intelli_ez_bottom_layout,null);
        mQuitEz = bottomView.findViewById(R.id.tv_quit_ez);
        try {
            // RxView.visibility takes a Boolean: true shows the logout button and false hides it
            // with GONE. accept declares Exception, hence the try block.
            RxView.visibility(mQuitEz).accept(EZUtils.getEzIsLogin());
        } catch (Exception e) {
            e.printStackTrace();
        }
        bottomView.findViewById(R.id.tv_add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an app login, the login screen opens for a result, and onActivityResult
                // continues to the EZ step.
                if(NewApplication.instance.isLogin()) {
                    toLoginEzAndAddDevice();
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, LOGIN_REQUEST);
                }
            }
        });
        bottomView.findViewById(R.id.tv_quit_ez).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(EZUtils.getEzIsLogin()) {
                    EZUtils.exitEz();
                    // Waits 2 seconds after logout before refreshing. The reload then updates the
                    // logout button in getListDatas.
                    RxTaskUtils.delayMain(2000, new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mSmartRefresh.autoRefresh(200);
                        }
                    });
                }else{
                    ToastTools.show(getString(R.string.no_ez_user));
                }
            }
        });
        homeDeviceAdapter.addFooterView(bottomView);
    }

    @Override
    protected int setLayout() {
        return R.layout.intelli_white_layout;
    }

    public void initEzAdapter(){
        // The list starts empty; rows arrive through getListDatas.
        homeDeviceAdapter = new EzDeviceAdapter(new ArrayList<BaseMultiItem>(), mType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        mAdapterHelper = new CommonAdapterHelper
                .Builder(getActivity())
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(homeDeviceAdapter)
                .build();
        homeDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are routed by item type. Type 2 is a device item opened in play mode, and
                // type 5 is a product whose id opens goods detail. Types 0, 1 and 3, and any other
                // type, do nothing.
                BaseMultiItem baseItem = (BaseMultiItem) adapter.getData().get(position);
                int itemType = baseItem.getItemType();
                switch (itemType) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        EzDeviceListBean.DeviceItem item=(EzDeviceListBean.DeviceItem)baseItem;
                        start(item,false);
                        break;
                    case 3:
                        break;
                    case 5:
                        // 商品详情
                        RowsBean rowsBean=(RowsBean)baseItem;
                        GoodsDetailActivity.start(getActivity(), rowsBean.getId(),0);
                        break;
                }

            }
        });
        homeDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id){
                    // Plays the device of the row tapped.
                    case R.id.iv_play_icon:
                        // Goes straight to live play with the row's serial, without the
                        // device-type check that start applies.
                        startRealPlayActivity(((EzDeviceListBean.DeviceItem) adapter.getData().get(position)).getDeviceSerial());
                        break;

                    case R.id.iv_setting: // the settings icon the adapter wires (EzDeviceAdapter)
                        EzDeviceListBean.DeviceItem item=(EzDeviceListBean.DeviceItem)adapter.getData().get(position);
                        // In settings mode, C6H devices open the camera settings, while A1C
                        // devices still open the box screen.
                        start(item,true);
                        break;
                    case R.id.outline_bg:
                        Intent intent=new Intent(getActivity(), GatewayOutlineActivity.class);
                        // Opens the offline screen for this row, passing its serial under the
                        // SERIAL key of AutoWifiNetConfigActivity.
                        intent.putExtra(AutoWifiNetConfigActivity.SERIAL, ((EzDeviceListBean.DeviceItem) adapter.getData().get(position)).getDeviceSerial());
                        startActivity(intent);
                        break;

                }
            }
        });
    }

    /**
     * 进扫一扫添加设备扫描界面
     */
    private void addEzDevice() {
        // Checks the network first, then asks for the camera permission. The scanner opens only
        // once the permission is granted; a denial does nothing.
        if (CheckNetwork.isNetworkAvailable(getActivity())) {
            //动态权限申请
            RxPermissionUtils.requestEach(getActivity(), new RxPermissionUtils.OnRequestPermissionListener() {
                @Override public void onRequestPermission(Permission permission) {
                    if (permission.granted) {
                        CaptureActivity.start(getActivity());
                    }
                }
            }, Manifest.permission.CAMERA);
        } else {
            ToastTools.show(getString(R.string.net_error));
        }
    }

    /**
     * 进萤石登录页面
     */
    private void toLoginEz() {
        //动态权限申请
        RxPermissionUtils.requestEach(getActivity(), new RxPermissionUtils.OnRequestPermissionListener() {
            @Override public void onRequestPermission(Permission permission) {
                // Only READ_PHONE_STATE is requested. The login page opens on its result without
                // checking permission.granted.
                switch (permission.name) {
                    case Manifest.permission.READ_PHONE_STATE:
                        //动态权限申请完成进入登入页面
                        ActivityUtils.goToLoginAgain(getActivity());
                        break;
                    default:
                        break;
                }
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Routes by a substring of the device type. C6H opens settings or live play depending on
     * isSetting, A1C opens the box screen either way, and any other type is ignored.
     */
    private void start(EzDeviceListBean.DeviceItem deviceType, boolean isSetting) {

        if(deviceType.getDeviceType().contains("C6H")){
            if(isSetting){
                EzSettingActivity.startFromCamera(getActivity(),deviceType);
            }else{
                startRealPlayActivity(deviceType.getDeviceSerial());
            }

        }else if(deviceType.getDeviceType().contains("A1C")){
            startBoxActivity(deviceType);
        }
    }

    /**
     * 跳转实时播放页面
     */
    private void startRealPlayActivity(String deviceSerial) {

        // 加载异步任务
        new AsynLoadDeviceTask(new AsynLoadDeviceTask.TaskLisener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(List<EZDeviceInfo> result) {

                List<CameraItemBean> newResult = new ArrayList<>();

                // Only the device with this serial is kept if it has at least one camera. Its
                // camera 0 is played.
                if (result == null) {
                    return;
                }
                for (EZDeviceInfo device : result) {
                    List<EZCameraInfo> cameraInfoList = device.getCameraInfoList();
                    if (cameraInfoList != null && cameraInfoList.size() != 0 && deviceSerial.equals(device.getDeviceSerial())) {
                        newResult.add(new CameraItemBean(false, device));
                    }
                }

                if (newResult.isEmpty()) {
                    return;
                }
                // 跳转到RealPlay页面
                Intent toIntent = new Intent(getActivity(), RealPlayActivity.class);
                // Both extras come from the same first matching device, and the camera passed is
                // its camera 0.
                toIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", EZUtils.getCameraInfoFromDevice(newResult.get(0).getEzDeviceInfo(), 0));
                toIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", newResult.get(0).getEzDeviceInfo());
                toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(toIntent);
            }
        }).execute(1);
    }

    private void startBoxActivity(EzDeviceListBean.DeviceItem deviceType){
        Intent toIntent=new Intent(getActivity(), BoxActivity.class);
        // Passes the whole device item under the key "box".
        toIntent.putExtra("box",deviceType);
        startActivity(toIntent);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // Loads one page using the pageNo and pageSize kept by the base fragment.
        IntelliPresenter.getListDatas(mType,homeDeviceAdapter,pageNo, pageSize, new ListResponseListener<BaseMultiItem>() {
            @Override
            public void onSuccess(List<BaseMultiItem> t) {
                // Ends the refresh state before the activity check, so the indicator stops even
                // when the screen is closing.
                refreshResult(true,t);
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                mQuitEz.setVisibility(EZUtils.getEzIsLogin() ? View.VISIBLE:View.GONE);

                // An empty EZ list shows on white with no padding. Otherwise the rows sit on a
                // grey background with 10, 20, 10, 0 px padding.
                if(homeDeviceAdapter.isEzEmpty()){
                    mRecyclerView.setBackgroundColor(getActivity().getResources().getColor(com.mingle.headsUp.R.color.white));
                    mRecyclerView.setPadding(0,0,0,0);

                }else {
                    mRecyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.f3f5f9));
                    mRecyclerView.setPadding(10,20,10,0);
                }
                // A refresh replaces the rows; any later page is appended.
                if (isRefresh){
                    homeDeviceAdapter.setNewData(t);
                }else {
                    homeDeviceAdapter.addData(t);
                }
            }

            @Override
            public void onFail(Object reason) {
                // A failure also ends the refresh. The toast is skipped when the fragment is not
                // visible or the activity is gone, and the reason is cast to String.
                refreshResult(true,null);
                if(!isSupportVisible()) {
                    return;
                }
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                ToastTools.show((String) reason);
            }
        });
    }

    /**
     * Switches read by the base fragment to turn on its refresh layout and automatic refresh.
     */
    @Override public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartRefresh() {
         return true;
    }

    @Override
    public boolean autoRefresh() {
        return true;
    }

    /**
     * 萤石登入成功事件
     * @param ezLoginSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEzLoginSuccessEvent(EBCommEvent.EzLoginSuccessEvent ezLoginSuccessEvent){
        // Removed as a sticky event so it is not delivered again when a subscriber registers
        // later.
        EventBus.getDefault().removeStickyEvent(ezLoginSuccessEvent);
        refresh();
        //登入成功进入扫码页面
        RxTaskUtils.delayMain(1000, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                addEzDevice();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDevice(EzEventMsg.EzDeleteDeviceEvent ezEventMsg){
        refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPageChangedEvent(EBCommEvent.IntelliAgriRefreshEvent intelliAgriRefreshEvent){
        // Only the fragment whose type equals the event's currentItem reloads.
        if(intelliAgriRefreshEvent.currentItem == mType) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameDevice(EzEventMsg.EzRenameDeviceEvent ezEventMsg){
        refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefenceModeChangeEvnet(EzEventMsg.EzDetectorDefenceModeChangeEvent ezEventMsg){
        refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxDefenceModeChangeEvent(EzEventMsg.EzBoxDefenceModeChangeEvent ezEventMsg){
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEzAddDeviceSuccessEvent(EBCommEvent.EzAddDeviceSuccessEvent ezAddDeviceSuccessEvent){
        // Removed as a sticky event for the same reason as in onEzLoginSuccessEvent.
        EventBus.getDefault().removeStickyEvent(ezAddDeviceSuccessEvent);
        refresh();
    }

    private void refresh(){
        // Skips the refresh while the activity is finishing. Otherwise the refresh layout starts a
        // refresh after a 200 ms delay.
        if(getActivity().isFinishing()){
            return;
        }
        mSmartRefresh.autoRefresh(200);
    }

    private void toLoginEzAndAddDevice() {
        // With an EZ session the scanner opens at once. Otherwise EZ login runs first, and
        // onEzLoginSuccessEvent opens the scanner afterwards.
        if(EZUtils.getEzIsLogin()){
            addEzDevice();
        }else{
            toLoginEz();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored even when it is RESULT_OK, so the login screen
        // must return data for the add flow to continue.
        if(data == null){
            return;
        }
        switch(requestCode){
            case LOGIN_REQUEST:
                if(resultCode == Activity.RESULT_OK){
                    toLoginEzAndAddDevice();
                }
                break;
        }

    }
}
