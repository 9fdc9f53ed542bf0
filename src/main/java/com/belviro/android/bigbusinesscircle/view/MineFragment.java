/*
 * Shows the logged-in user's avatar, nickname and account name, and routes taps on six views to
 * other screens or to a create-circle flow. initData fetches the profile by login user name and
 * setMineUI fills the header. The unread badge is set from a cached red-dot entry on each resume
 * and from CircleNoticeCountEvent posts. Creating a circle chains callbacks: createCircle checks
 * status, checkCreated looks for an existing circle and stores it in mBCCreatedCircle, and the
 * "view circle" dialog button reads that field. Both dialogs are built once in initview and
 * dismissed in onDestroy.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;
import com.belviro.android.bigbusinesscircle.vo.MineInfoVo;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.activity.CreateExhibitionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MineFragment extends BaseFragment {

    @BindView(R.id.messge_count)
    BadgeCount mUnreadMessageCount;
    @BindView(R.id.iv_user_bg)
    ImageView mIvUserBg;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.iv_nick_name)
    TextView mIvNickName;
    @BindView(R.id.tv_userid)
    TextView mTvUserid;
    private CustomDialog createCircleDialog; //创建商圈提示框
    private CustomDialog createdCircleDialog; //已创建商圈提示框
    /**
     * Set only by checkCreated when the server reports an existing circle, and read by the "查看商圈"
     * button; it stays null until then, so that button does nothing before a successful check.
     */
    private BCNewCircle mBCCreatedCircle;

    /**
     * Builds the fragment with an empty argument bundle, since it reads no arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine2;
    }

    @Override
    public void initview() {
        initDialog();
    }

    /**
     * Both dialogs are created once and reused; their click listeners reach them through the
     * fields, which are assigned by creat() before any click can occur.
     */
    private void initDialog() {
        createCircleDialog = new CustomDialog.Builder(getActivity())
                .setTitle("仅终端用户可以创建商圈")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createCircleDialog.dismiss();
                    }
                })
                .setRight("开通终端", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A second tap on the same view id within 500 ms is ignored.
                        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
                            return;
                        }
                        createCircleDialog.dismiss();
                        // The loading popup stays up until the presenter calls hideProgress on the
                        // listener below.
                        showLoadingPop("");
                        ChciStatusPresenter chciStatusPresenter = new ChciStatusPresenter(getActivity(),
                                new ChciStatusLisner() {
                                    @Override
                                    public void hideProgress() {
                                        hindLoadingPop();
                                    }
                                });
                        chciStatusPresenter.getChciStaus();
                    }
                }).creat();

        createdCircleDialog = new CustomDialog.Builder(getActivity())
                .setTitle("您已创建商圈")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createdCircleDialog.dismiss();
                    }
                })
                .setRight("查看商圈", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
                            return;
                        }
                        createdCircleDialog.dismiss();
                        // The circle is opened only when both the object and its id are present,
                        // and its type is set to 5 before the id and type are passed on.
                        if (mBCCreatedCircle != null && mBCCreatedCircle.getId() != null) {
                            mBCCreatedCircle.setBcType(5);
                            BusinessCircleHomePageActivity.start(getActivity(), mBCCreatedCircle.getId(),
                                    mBCCreatedCircle.getBcType());
                        }
                    }
                }).creat();
    }

    @Override
    public void initData() {
        // Without a login user name no request is sent, so the header keeps its layout defaults.
        if (TextUtils.isEmpty(NewApplication.instance.getLoginUserName())) {
            ToastTools.show("用户未登录");
            return;
        }
        MineCirclePresenter.getMineInfo(NewApplication.instance.getLoginUserName(), new BeanResponseListener<MineInfoVo>() {
            @Override
            public void onSuccess(MineInfoVo result) {
                setMineUI(result);
            }

            @Override
            public void onFail(Object object) {
                // The failure payload is cast to String and shown as a toast.
                ToastTools.show((String) object);
            }
        });
    }

    /**
     * A null user leaves the header views unchanged.
     */
    private void setMineUI(MineInfoVo infoVo) {
        MineInfoVo.UserBean user = infoVo.getUser();
        if (user != null) {
            // A headpic that UrlTools reports as a network URL is used as is; any other value is
            // treated as relative and prefixed, so "/a.png" becomes MyApplication.LOGIN_HOST +
            // "/a.png"; the image is drawn with corner radius 6.
            GlideImageUtils.loadRoundImage(NewApplication.instance,
                    UrlTools.isNetUrl(user.getHeadpic()) ? user.getHeadpic() : MyApplication.LOGIN_HOST + user.getHeadpic(),
                    6,
                    mIvHeader);
            mIvNickName.setText(user.getNickname());
            mTvUserid.setText(user.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached entry under key 2 drives the badge; with no entry the badge shows 0, so a
        // stale count is cleared on every resume.
        CircleRedEntity circleRedEntity = CircleRedEntityUtils.INSATTNCE.get(2);
        if (circleRedEntity == null) {
            mUnreadMessageCount.setMsgCount(0);
        } else {
            int noticeCount = circleRedEntity.getNoticeCount();
            mUnreadMessageCount.setMsgCount(noticeCount);
        }
    }

    @OnClick({R.id.tv_my_release, R.id.tv_my_card, R.id.tv_create_exhi, R.id.iv_header, R.id.tv_create_circle, R.id.iv_message})
    public void onViewClicked(View view) {
        // Repeat taps on the same view within 500 ms are dropped here, in addition to the
        // binding's debouncing listener.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
            return;
        }

        Intent intent;
        switch (view.getId()) {
            case R.id.tv_my_release:
                MineReleaseActivity.start(getActivity());
                break;
            case R.id.tv_my_card:
                getSelfCardInfo();
                break;
            case R.id.tv_create_exhi:
                intent = new Intent(getActivity(), CreateExhibitionActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_header:
                // A header tap does nothing unless the application instance exists and has a login
                // user name.
                if (NewApplication.instance == null || TextUtils.isEmpty(NewApplication.instance.getLoginUserName())) {
                    return;
                }
                PersonalActivity.start(getActivity(), NewApplication.instance.getLoginUserName());
                break;
            case R.id.tv_create_circle:
                createCircle();
                break;
            case R.id.iv_message:
                // The badge is cleared locally before the messages screen opens, without waiting
                // for a new count event.
                mUnreadMessageCount.setMsgCount(0);
                MerchantInformationActivity.start(getActivity(), 0);
                break;
            default:
                break;
        }
    }

    private void getSelfCardInfo() {
        MerChantPresenter.getLower(NewApplication.instance.getLoginUserName(), new BeanResponseListener<MerchatFunctionVo>() {
            @Override
            public void onSuccess(MerchatFunctionVo result) {
                // A missing result or missing card id opens card creation; otherwise the existing
                // card id opens its detail screen.
                if (result == null || result.getSelfCardId() == null) {
                    //去创建名片信息
                    CardActivity.start(getActivity());
                } else {
                    //查看名片信息
                    SelfCardDetailActivity.start(getActivity(), result.getSelfCardId());
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });
    }

    /**
     * 创建商圈
     */
    private void createCircle() {
        MineCirclePresenter.getChciStatus(new BeanResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Only a status of 1 continues to the existing-circle check; any other value shows
                // the "terminal users only" dialog, unless it is null or already showing.
                if (result == 1) {
                    //查找是否创建商圈
                    checkCreated();
                } else {
                    if (createCircleDialog == null || createCircleDialog.isShowing()) {

                    } else {
                        createCircleDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });
    }

    private void checkCreated() {
        MineCirclePresenter.getCreatedCircle(new BeanResponseListener<BaseResultBeanObj<BCNewCircle>>() {
            @Override
            public void onSuccess(BaseResultBeanObj<BCNewCircle> result) {
                // A null resInfo means no circle exists yet, so the creation screen opens;
                // otherwise the circle is kept for the dialog's right button.
                if (result.getResInfo() == null) {
                    CreateBusiCircleActivity.start(getActivity());
                } else {
                    mBCCreatedCircle = result.getResInfo();
                    if (createdCircleDialog == null || createdCircleDialog.isShowing()) {

                    } else {
                        createdCircleDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dialogs still showing are dismissed before super.onDestroy so no window stays attached
        // to the finishing activity; a field is nulled only in that case.
        if (createCircleDialog != null && createCircleDialog.isShowing()) {
            createCircleDialog.dismiss();
            createCircleDialog = null;
        }
        if (createdCircleDialog != null && createdCircleDialog.isShowing()) {
            createdCircleDialog.dismiss();
            createdCircleDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHead(CircleNoticeCountEvent countEvent) {
        if (getActivity().isFinishing()) {
            return;
        }
        mUnreadMessageCount.setMsgCount(countEvent.getCount());
    }


}
