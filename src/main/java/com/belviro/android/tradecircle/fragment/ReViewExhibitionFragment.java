/*
 * Shows one tab of exhibit review for a single exhibition, chosen by the type argument: -1 for
 * rejected, 0 for waiting and 1 for agreed. Once the view is built and visible, lazyLoad posts a
 * list request through connetNet, and dealData fills the matching list and adapter from the reply.
 * Approving or rejecting an item from the adapter callback posts a second request, and its reply
 * removes that row. dealData switches on the same tags that connetNet sends with each request, and
 * reviewPosition carries the tapped row from the request to its reply.
 */
package com.belviro.android.tradecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.ReviewExhibitsActivity;
import com.belviro.android.tradecircle.adapter.ReviewExhibitionAdapter;
import com.belviro.android.tradecircle.entity.ExhibiteEntity;
import com.belviro.android.tradecircle.entity.ReviewExhibitionEntity;
import com.belviro.android.tradecircle.entity.ReviewExhibitionResInfo;
import com.belviro.android.tradecircle.entity.TradeBase;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ReViewExhibitionFragment extends BaseFragment implements XListView.IXListViewListener, ReviewExhibitionAdapter.ReviewExhibitionInterface, AdapterView.OnItemClickListener {
    private static final String TYPE="type";
    private static final String EXID="exId";

    /**审核状态为待审核,审核状态为同意审核，审核状态为拒绝审核,*/
    private static final int STATUS_AGREE_EXHIBITON =3,STATUS_WAIT_REVIRE =1,STATUS_AGREE =2,STATUS_DENY=0,STATUS_DENY_EXHIBITON=4,STATUS_REVIEW_DETIAL=5;

    private View rootView;
    /**审核状态类型(-1已拒绝，0待审核，1已同意)*/
    private int type;
    /**
     * Exhibition id sent with every list request; it is -1 when the argument is missing.
     */
    private int exId;

    /**
     * Becomes true only after initViews has inflated the layout, so lazyLoad never touches null
     * views.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private  int mCurIndex = -1;
    private List<ExhibiteEntity> denyList;
    private List<ExhibiteEntity> waitList;
    private List<ExhibiteEntity> agreeList;

    private XListView review_exhibition_listview;
    /**
     * Only the adapter matching type is ever created; each wraps its own list, so
     * notifyDataSetChanged reflects clear/addAll and remove calls on that list.
     */
    private ReviewExhibitionAdapter waitAdapter, agreeAdapter, denyAdapter;
    private String reviewUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibit/auditExhibit.do";
    /**
     * Index of the row whose approve or reject request is in flight; the reply handler removes
     * whatever index is stored here when it arrives.
     */
    private int reviewPosition;
    private String getReviewUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibit/getAllAuditExhibit.do";
    private LinearLayout ll_no_review;
    private TextView no_review_tv;

    public ReViewExhibitionFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the arguments Bundle so onCreate can read them back after the fragment
     * is recreated.
     */
    public static ReViewExhibitionFragment newInstance(int type,int exId) {
        ReViewExhibitionFragment fragment = new ReViewExhibitionFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE,type);
        args.putInt(EXID,exId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing type falls back to -2, which matches no branch in lazyLoad, so no request
            // is made.
            type = getArguments().getInt(TYPE,-2);
            exId=getArguments().getInt(EXID,-1);
        }
    }

    @Override
    public View initViews() {
        // The inflated view is kept and returned on later calls, so the listeners, the isPrepared
        // flag and the first lazyLoad run only once.
        if(rootView==null){
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_re_view_exhibition,null);
            ll_no_review = (LinearLayout) rootView.findViewById(R.id.ll_no_review);
            no_review_tv = (TextView) rootView.findViewById(R.id.no_review_tv);
            review_exhibition_listview = (XListView) rootView.findViewById(R.id.review_exhibition_listview);
            // Pull to refresh and load more are both off, which is why onRefresh and onLoadMore do
            // nothing.
            review_exhibition_listview.setPullLoadEnable(false);
            review_exhibition_listview.setPullRefreshEnable(false);
            review_exhibition_listview.setOnItemClickListener(this);
            // Set before calling lazyLoad so that the guard there passes if the fragment is
            // already visible.
            isPrepared=true;
            lazyLoad();
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Both the views and the inherited visibility flag are needed, so a tab loads only when
        // shown after its layout exists.
        if (!isPrepared || !isVisible) {
            return;
        }
        RequestParams params=getParams();
        // Each type pairs with its own tag and list; for example type 0 sends tag
        // STATUS_WAIT_REVIRE (1) and fills waitList. The list is created here if absent because
        // dealData clears it and adds to it without a null check.
        if (type==-1){
            connetNet(params,STATUS_DENY,ReviewExhibitionEntity.class);
            if (denyList==null) {
                denyList = new ArrayList<>();
            }
        }else if (type==0){
            connetNet(params,STATUS_WAIT_REVIRE,ReviewExhibitionEntity.class);
            if (waitList==null){
                waitList = new ArrayList<>();
            }
        }else if (type==1){
            connetNet(params,STATUS_AGREE,ReviewExhibitionEntity.class);
            if (agreeList==null){
                agreeList = new ArrayList<>();
            }
        }



    }
    /**
     * Every request gets an 8000 ms connect timeout and up to 5 retries, and a loading dialog
     * opens, which onFinished closes.
     */
    private void connetNet(RequestParams params, int status, Class classObj) {
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, status, classObj, params, getActivity());
        HttpUtils.getInstance().newPostEntity(postEntity);
        loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
    }

    private RequestParams getParams() {
        RequestParams params = new RequestParams(getReviewUrl);
        params.addBodyParameter("exId",""+exId);
        // The server status is the raw type, not the local tag: for type -1 the body sends "-1"
        // while the reply is handled under STATUS_DENY (0).
        params.addBodyParameter("status", "" + type);
        return params;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void dealData(Object t, int status) {
        super.dealData(t, status);
        // A null reply is ignored and the current rows stay as they are.
        if(t==null){
            return;
        }
        switch (status){
            case STATUS_DENY:
                //已拒绝请求
                ReviewExhibitionEntity denyEntity= (ReviewExhibitionEntity) t;
                List<ExhibiteEntity> tempDeny=getTempList(denyEntity);
                // A null from getTempList means the server reported an error, already shown as a
                // toast, so the old rows are kept.
                if (tempDeny==null){
                    return;
                }
                denyList.clear();
                denyList.addAll(tempDeny);
                // An empty result hides the list and shows the empty panel with a message for this
                // tab; otherwise the list is shown again.
                if (denyList.isEmpty()) {
                    review_exhibition_listview.setVisibility(View.GONE);
                    ll_no_review.setVisibility(View.VISIBLE);
                    no_review_tv.setText("暂无已拒绝展品");
                }else{
                    review_exhibition_listview.setVisibility(View.VISIBLE);
                    ll_no_review.setVisibility(View.GONE);
                }
                // The first reply creates the adapter and attaches it; later replies reuse it and
                // just notify it, because the list object stays the same.
                if (denyAdapter==null){
                    denyAdapter=new ReviewExhibitionAdapter(getActivity(),denyList,true);
                    denyAdapter.setReviewExhibitionInterface(this);
                    review_exhibition_listview.setAdapter(denyAdapter);
                }else {
                    denyAdapter.notifyDataSetChanged();
                }
                break;
            case STATUS_WAIT_REVIRE:
                //待审核请求
                ReviewExhibitionEntity waitEntity= (ReviewExhibitionEntity) t;
                List<ExhibiteEntity> tempWait=getTempList(waitEntity);
                if (tempWait==null){
                    return;
                }

                waitList.clear();
                waitList.addAll(tempWait);
                if (waitList.isEmpty()) {
                    review_exhibition_listview.setVisibility(View.GONE);
                    ll_no_review.setVisibility(View.VISIBLE);
                    no_review_tv.setText("暂无待审核展品");
                }else{
                    review_exhibition_listview.setVisibility(View.VISIBLE);
                    ll_no_review.setVisibility(View.GONE);
                }
                if (waitAdapter==null){
                    waitAdapter=new ReviewExhibitionAdapter(getActivity(),waitList,true);
                    waitAdapter.setReviewExhibitionInterface(this);
                    review_exhibition_listview.setAdapter(waitAdapter);
                }else {
                    waitAdapter.notifyDataSetChanged();
                }
                break;
            case STATUS_AGREE:
                //已同意请求
                ReviewExhibitionEntity agreeEntity= (ReviewExhibitionEntity) t;
                List<ExhibiteEntity> tempAgree=getTempList(agreeEntity);
                if (tempAgree==null){
                    return;
                }

                agreeList.clear();
                agreeList.addAll(tempAgree);
                if (agreeList.isEmpty()) {
                    review_exhibition_listview.setVisibility(View.GONE);
                    ll_no_review.setVisibility(View.VISIBLE);
                    no_review_tv.setText("暂无已同意展品");
                }else{
                    review_exhibition_listview.setVisibility(View.VISIBLE);
                    ll_no_review.setVisibility(View.GONE);
                }
                if (agreeAdapter==null){
                    agreeAdapter=new ReviewExhibitionAdapter(getActivity(),agreeList,true);
                    agreeAdapter.setReviewExhibitionInterface(this);
                    review_exhibition_listview.setAdapter(agreeAdapter);
                }else {
                    agreeAdapter.notifyDataSetChanged();
                }
                break;
            case STATUS_AGREE_EXHIBITON:
                //同意展品请求
                TradeBase agreeBase= (TradeBase) t;
                // State 1 is treated as failure and its message is shown; any other state counts
                // as success and drops the reviewed row from waitList.
                if (1 == agreeBase.getState())  {
                    ToastTools.show(getActivity(),agreeBase.getStateInfo());
                } else {
                    if (waitList!=null) {
                        // Removes the index saved by vertifyReview. When the list becomes empty,
                        // the method returns before the notify, since the list view is hidden
                        // anyway.
                        waitList.remove(reviewPosition);
                        if (waitList.isEmpty()) {
                            review_exhibition_listview.setVisibility(View.GONE);
                            ll_no_review.setVisibility(View.VISIBLE);
                            no_review_tv.setText("暂无待审核展品");
                            return;
                        } else {
                            review_exhibition_listview.setVisibility(View.VISIBLE);
                            ll_no_review.setVisibility(View.GONE);
                        }
                        if (waitAdapter!=null){
                            waitAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            case STATUS_DENY_EXHIBITON:
                //拒绝展品请求
                TradeBase denyBase= (TradeBase) t;
                if (1 == denyBase.getState())  {
                    ToastTools.show(getActivity(),denyBase.getStateInfo());
                } else {
                    // A reject reply updates waitList on the waiting tab and agreeList on the
                    // agreed tab; on the rejected tab nothing changes.
                    if (type==0) {
                        if (waitList != null) {
                            waitList.remove(reviewPosition);
                            if (waitList.isEmpty()) {
                                review_exhibition_listview.setVisibility(View.GONE);
                                ll_no_review.setVisibility(View.VISIBLE);
                                no_review_tv.setText("暂无待审核展品");
                                return;
                            } else {
                                review_exhibition_listview.setVisibility(View.VISIBLE);
                                ll_no_review.setVisibility(View.GONE);
                            }
                        }
                        if (waitAdapter != null) {
                            waitAdapter.notifyDataSetChanged();
                        }
                    }else if (type==1){
                        if (agreeList!=null){
                            agreeList.remove(reviewPosition);
                            if (agreeList.isEmpty()) {
                                review_exhibition_listview.setVisibility(View.GONE);
                                ll_no_review.setVisibility(View.VISIBLE);
                                no_review_tv.setText("暂无已同意展品");
                                return;
                            }else{
                                review_exhibition_listview.setVisibility(View.VISIBLE);
                                ll_no_review.setVisibility(View.GONE);
                                if (agreeAdapter!=null){
                                    agreeAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Closes the dialog opened in connetNet for whichever request just finished.
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    private List<ExhibiteEntity> getTempList(ReviewExhibitionEntity reviewExhibitionEntity) {
        int state = reviewExhibitionEntity.getState();
        // States 1 and 3 both mean failure: their message is shown as a toast and null is
        // returned. Any other state returns the exhibits from resInfo.
        if (1 == state || 3 == state)  {
            ToastTools.show(getActivity(),reviewExhibitionEntity.getStateInfo());
            return null;
        } else {
            ReviewExhibitionResInfo reviewExhibitionResInfo = reviewExhibitionEntity.getResInfo();
            return reviewExhibitionResInfo.getExhibits();
        }
    }


    /**
     * 审核展品请求
     */
    @Override
    public void vertifyReview(boolean isAgree, ExhibiteEntity exhibiteEntity, int position) {
        // Saved before sending because the reply carries no position, and dealData needs it to
        // know which row to remove.
        reviewPosition=position;
        RequestParams params = new RequestParams(reviewUrl);
        params.addBodyParameter("id", "" + exhibiteEntity.getId());
        // The choice decides both the auditType body value and the tag, so an approval is handled
        // as STATUS_AGREE_EXHIBITON (3) and a rejection as STATUS_DENY_EXHIBITON (4).
        if (isAgree) {
            params.addBodyParameter("auditType", "AUDIT_AGREE");
            connetNet(params, STATUS_AGREE_EXHIBITON, TradeBase.class);
        } else {
            params.addBodyParameter("auditType", "AUDIT_REJECT");
            connetNet(params, STATUS_DENY_EXHIBITON, TradeBase.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent reviewIntent = new Intent(getActivity(), ReviewExhibitsActivity.class);
        // The tapped position indexes the list that backs this tab; for type 1, tapping position 2
        // sends agreeList.get(2) as the extra.
        if (type==0){
            reviewIntent.putExtra("exhibiteEntity",waitList.get(position));
        }else if (1==type){
            reviewIntent.putExtra("exhibiteEntity",agreeList.get(position));
        }else if (-1==type){
            reviewIntent.putExtra("exhibiteEntity",denyList.get(position));
        }

        // STATUS_REVIEW_DETIAL (5) is used here only as the request code for the detail screen.
        startActivityForResult(reviewIntent,STATUS_REVIEW_DETIAL);


    }
}
