/*
 * Shows a drop-down popup whose rows are action entries built for one of four contexts: a circle
 * user, a post, a business circle or a member. Each show method clears the shared list, fills it
 * with entries tagged by the flag constants, stores the context it was given in a field, hands the
 * list to the adapter and shows the popup under the anchor view. The single click listener set in
 * initView dispatches on the tapped entry's flag. It reads either data copied into the entry or
 * the fields from the most recent show call, then dismisses the popup.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.MerchatFunctionAdapter;
import com.belviro.android.bigbusinesscircle.utils.ShareModelUtils;
import com.belviro.android.bigbusinesscircle.view.CreateBusiCircleActivity;
import com.belviro.android.bigbusinesscircle.view.MemberActivity;
import com.belviro.android.bigbusinesscircle.view.PersonalActivity;
import com.belviro.android.bigbusinesscircle.view.PostManageActivity;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.Member;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MerchantFunctionPop{
    /**
     * Optional; when it is null, both delete entries just close the popup.
     */
    private PopDeleteLisner deleteLisner;
    /**
     * Row flags. Each value must stay distinct, because the click switch in initView chooses the
     * action by flag alone.
     */
    public static final int LOOK_DATA = 0;
    public static final int ADD_FRIEND = 1;
    public static final int BUSINESS_CARD = 2;
    public static final int CLOUD_TERMINAL = 3;
    public static final int CLOUD_WEBSITE = 4;
    public static final int MERCHANT_SHARE = 5;
    public static final int MERCHANT_DELETE = 6;
    public static final int BUSINESS_EDIT = 7;
    public static final int BUSINESS_MANAGE = 8;
    public static final int BUSINESS_LOOK = 9;
    public static final int BUSINESS_TRENDS = 10;
    public static final int BUSINESS_DELETE = 11;

    public static final int CANCEL_EXEMPT = 12; //取消免审
    public static final int RELEASE_EXEMPT = 13;  //发贴免审
    public static final int REMOVE_BUSINESS = 14;  //移除商圈

    public static final int MERCHANT_EDITS = 15;
    private Activity mActivity;
    private View mView;
    private PopupWindow mPopupWindow;
    private MerchatFunctionAdapter functionAdapter;
    /**
     * Reused by every show method: cleared, refilled, then passed to the adapter.
     */
    private List<MerchatFunctionVo> list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * The context fields are written by the show methods and read at click time, so a click uses
     * whatever the last show call stored. showPopLower sets none of them because its entries carry
     * their own data.
     */
    private BCNewCircle bcNewCircle;
    private ShareTools.ShareUrlModel shareUrlModel;
    private Member member;
    private CircleEntity circleEntity;
    public  MerchantFunctionPop(Activity mActivity) {
        this.mActivity = mActivity;
        initView();
    }

    public void setDeleteLisner(PopDeleteLisner popDeleteLisner){
        this.deleteLisner = popDeleteLisner;
    }

    private void initView() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.merchant_function_pop, null);
        // WRAP_CONTENT sizes the popup to the inflated list.
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //设置背景，不然的话不能灰色区域消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable together with outside-touchable lets a tap outside the popup, or the back key,
        // close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);



        mRecyclerView = mView.findViewById(R.id.pop_recyclerview);

        // Starts with no data; each show method supplies the rows through setNewData.
        functionAdapter = new MerchatFunctionAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(functionAdapter);

      functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
              // The entry comes from the adapter's data, which is the list filled by the last show
              // call.
              MerchatFunctionVo vo = (MerchatFunctionVo) adapter.getData().get(position);
              switch (vo.getFlag()){
                  case ADD_FRIEND:
                      ItemClickUtils.INSTANCE.showGroupMemberDetail(mActivity,vo.getFriendName());
                      break;
                  case LOOK_DATA:
                      PersonalActivity.start(mActivity,vo.getCiecleUserName());
                      break;
                  case BUSINESS_CARD:
                      Integer cardId = vo.getSelfCardId();
                      SelfCardDetailActivity.start(mActivity,cardId);
                      break;
                  case CLOUD_TERMINAL:
                      String layer =  vo.getCloudSpaceLayer();
                      MyCloudActivity.start(mActivity,layer);
                      break;
                  case CLOUD_WEBSITE:
                      Integer storeId = vo.getStoreId();
                      // storeId is not null here, because showPopLower adds this entry only when
                      // the user has a store id.
                      ShopFrontPageActivity.start(mActivity, storeId + "");
                      break;
                  case MERCHANT_SHARE:
                      // Shares the model stored by showPopDetails or showPopBuisness; completion
                      // and cancel do nothing.
                      NewShareTools.newInstance(shareUrlModel, new PlatformActionListener() {
                          @Override
                          public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                          }

                          @Override
                          public void onError(Platform platform, int i, Throwable throwable) {
                              // The error toast is posted to the UI thread from the share
                              // callback.
                              mActivity.runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      String message = throwable.getMessage();
                                      String name = throwable.getClass().getSimpleName();
                                      // WeChat failures are recognised by exception class name and
                                      // QQ by the exception message; any other error gets a
                                      // generic failure toast.
                                      if ("WechatClientNotExistException".equals(name) || "WechatTimelineNotSupportedException".equals(name) || "WechatFavoriteNotSupportedException".equals(name)) {
                                          ToastTools.showShort("您尚未安装微信客户端");
                                      } else if ("QQClientNotExistException".equals(message)) {
                                          ToastTools.showShort("您尚未安装QQ客户端");
                                      } else {
                                          ToastTools.showShort("分享失败");
                                      }
                                  }
                              });
                          }
                          @Override
                          public void onCancel(Platform platform, int i) {
                          }
                      }, mActivity);
                      break;
                  case MERCHANT_DELETE:
                      // Both delete flags defer to the listener, so the caller carries out the
                      // actual deletion.
                      if(deleteLisner != null){
                          deleteLisner.deleteData();
                      }
                      break;
                  case BUSINESS_EDIT:
                      CreateBusiCircleActivity.start(mActivity, bcNewCircle);
                      break;
                  case BUSINESS_MANAGE:
                      // Manage and look open the same member screen, passing the id and role of
                      // the circle stored by showPopBuisness.
                      MemberActivity.start(mActivity, bcNewCircle.getId(),bcNewCircle.getRole());
                      break;
                  case BUSINESS_TRENDS:
                      PostManageActivity.start(mActivity,bcNewCircle.getId());
                      break;
                  case BUSINESS_LOOK:
                      MemberActivity.start(mActivity, bcNewCircle.getId(),bcNewCircle.getRole());
                      break;
                  case BUSINESS_DELETE:
                      if(deleteLisner != null){
                          deleteLisner.deleteData();
                      }
                      break;
                  // The exemption changes and the removal are not done here. The member stored by
                  // showMemberPop is posted on the default EventBus for a subscriber to act on,
                  // with false meaning cancel the exemption and true meaning grant it.
                  case CANCEL_EXEMPT:
                      //发射事件
                      EventBus.getDefault().post(new BCEvent.MemberExempt(member,false));

                      break;
                  case RELEASE_EXEMPT:
                      //发射事件
                      EventBus.getDefault().post(new BCEvent.MemberExempt(member,true));
                      break;
                  case REMOVE_BUSINESS:
                      //发射事件
                      EventBus.getDefault().post(new BCEvent.RemoveMember(member));
                      break;
                  case MERCHANT_EDITS:
                      //贴子编辑
                      CircleReleaseActivity.startForEdit(mActivity,circleEntity);
                      break;
              }
              // Runs after every flag, including values the switch does not match, so any tap
              // closes the popup.
              dismissPop();
          }
      });

    }

    /**
     * 个人资料
     */
    public void showPopLower(View view, CircleEntity circleEntity, MerchatFunctionVo circleUser) {
        // Look-data is always first. Add-friend follows only when the post author is not the
        // logged-in user, and the card, cloud and store rows appear only when the user record has
        // the matching value. For example, the user's own post with only a card id gives two rows:
        // look data and card.
        list.clear();
        MerchatFunctionVo lookData = new MerchatFunctionVo();
        lookData.setFlag(LOOK_DATA);
        lookData.setName("看资料");
        lookData.setCiecleUserName(circleEntity.getCircleUserName());
        list.add(lookData);

        String loginUserName = NewApplication.instance.getLoginUserName();
        String circleUserName = circleEntity.getCircleUserName();
        if(!loginUserName.equals(circleUserName)) {
            MerchatFunctionVo addFriend = new MerchatFunctionVo();
            addFriend.setFlag(ADD_FRIEND);
            addFriend.setName("加好友");
            addFriend.setFriendName(circleEntity.getCircleUserName());
            list.add(addFriend);
        }

        if(circleUser.getSelfCardId() != null) {
            MerchatFunctionVo businessCard = new MerchatFunctionVo();
            businessCard.setFlag(BUSINESS_CARD);
            businessCard.setName("名片");
            businessCard.setSelfCardId(circleUser.getSelfCardId());
            list.add(businessCard);
        }

        if(circleUser.getCloudSpaceLayer() != null) {
            MerchatFunctionVo cloudTerminal = new MerchatFunctionVo();
            cloudTerminal.setFlag(CLOUD_TERMINAL);
            cloudTerminal.setCloudSpaceLayer(circleUser.getCloudSpaceLayer());
            cloudTerminal.setName("云网站");
            list.add(cloudTerminal);
        }


        if(circleUser.getStoreId() != null) {
            MerchatFunctionVo cloudWebsite = new MerchatFunctionVo();
            cloudWebsite.setFlag(CLOUD_WEBSITE);
            cloudWebsite.setName("云网店");
            cloudWebsite.setStoreId(circleUser.getStoreId());
            list.add(cloudWebsite);
        }

        functionAdapter.setNewData(list);
        mPopupWindow.showAsDropDown(view);
    }


    //商圈帖子详情
    public void showPopDetails(View view, CircleEntity circleEntity,boolean isTopic) {
        // Stores the post for the edit action and builds the share model from it before any row is
        // added.
        this.circleEntity = circleEntity;
        list.clear();
        shareUrlModel = ShareModelUtils.getModel(circleEntity);

        // The edit row is offered only for topics and only to the author, and it comes before
        // share; the author also gets delete after share. So an author's topic shows edit, share,
        // delete, and anyone else sees share only.
        if(isTopic) {
            String loginUserName = NewApplication.instance.getLoginUserName();
            String circleUserName = circleEntity.getCircleUserName();
            //贴子编辑
            if (loginUserName.equals(circleUserName)) {
                MerchatFunctionVo editTime = new MerchatFunctionVo();
                editTime.setFlag(MERCHANT_EDITS);
                editTime.setName("编辑");
                list.add(editTime);
            }
        }

        MerchatFunctionVo share = new MerchatFunctionVo();
        share.setFlag(MERCHANT_SHARE);
        share.setName("分享");
        list.add(share);

        String loginUserName = NewApplication.instance.getLoginUserName();
        String circleUserName = circleEntity.getCircleUserName();
        if(loginUserName.equals(circleUserName)) {
            MerchatFunctionVo delete = new MerchatFunctionVo();
            delete.setFlag(MERCHANT_DELETE);
            delete.setName("删除");
            list.add(delete);
        }

        functionAdapter.setNewData(list);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * 商圈
     * @param view
     * @param bcNewCircle
     */
    public void showPopBuisness(View view, BCNewCircle bcNewCircle) {
        this.bcNewCircle = bcNewCircle;
        list.clear();
        // The share model is built from the circle's name, share URL and head picture, so the
        // share row works for every role.
        shareUrlModel = new ShareTools.ShareUrlModel(bcNewCircle.getName(),
                bcNewCircle.getShareUrl(),
                bcNewCircle.getHeadpic(),
                "",
                "NEWS",
                "share");

        // Role 1 gets edit, member management, post management and dissolve. Role 0 gets member
        // view only if it has joined. Every other case gets just share, which is always appended
        // last.
        if(bcNewCircle.getRole() == 1) {
            MerchatFunctionVo edit = new MerchatFunctionVo();
            edit.setName("编辑商圈");
            edit.setFlag(BUSINESS_EDIT);
            list.add(edit);

            MerchatFunctionVo manage = new MerchatFunctionVo();
            manage.setName("成员管理");
            manage.setFlag(BUSINESS_MANAGE);
            list.add(manage);

            MerchatFunctionVo trends = new MerchatFunctionVo();
            trends.setName("帖子管理");
            trends.setFlag(BUSINESS_TRENDS);
            list.add(trends);

            MerchatFunctionVo delete = new MerchatFunctionVo();
            delete.setName("解散商圈");
            delete.setFlag(BUSINESS_DELETE);
            list.add(delete);

        } else if(bcNewCircle.getRole() == 0 && bcNewCircle.getIfJoin()) {
            MerchatFunctionVo look = new MerchatFunctionVo();
            look.setName("成员查看");
            look.setFlag(BUSINESS_LOOK);
            list.add(look);
        }

        MerchatFunctionVo share = new MerchatFunctionVo();
        share.setFlag(MERCHANT_SHARE);
        share.setName("分享");
        list.add(share);

        functionAdapter.setNewData(list);
        mPopupWindow.showAsDropDown(view);
    }

    //成员弹窗
    public void showMemberPop(View view, Member member) {
        this.member = member;
        this.list.clear();


        //免审
        if(Member.ROLE_OF_NO_ADAULT.equals(member.getRole())) {
            MerchatFunctionVo cancelExempt = new MerchatFunctionVo();
            cancelExempt.setFlag(CANCEL_EXEMPT);
            cancelExempt.setName("取消免审");
            list.add(cancelExempt);
        } else {
            MerchatFunctionVo releaseExempt = new MerchatFunctionVo();
            releaseExempt.setFlag(RELEASE_EXEMPT);
            releaseExempt.setName("发贴免审");
            list.add(releaseExempt);
        }

        // Remove is offered for every member.
        MerchatFunctionVo removeBuissines = new MerchatFunctionVo();
        removeBuissines.setName("移除商圈");
        removeBuissines.setFlag(REMOVE_BUSINESS);
        list.add(removeBuissines);

        functionAdapter.setNewData(list);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Implemented by the popup's owner to perform the deletion for either delete flag.
     */
    public interface PopDeleteLisner{
        void deleteData();
    }

    /**
     * 关闭pop
     */
    public void dismissPop() {
        // Does nothing when the popup is not showing, so it can run after any click.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

}
