/*
 * Shows the paged member list of one circle and, for the master role, an edit mode that selects
 * and deletes members. Pages come from MemberPresenter.getMembers into memberAdapter:
 * pull-to-refresh resets currentPage to 1 and load-more advances it. Each row's ifEditor and
 * ifSelected flags in the adapter data drive the edit UI. isEdit is the shared switch:
 * showEditView and cancelEditView flip it and push it to every row, and the delete paths read
 * selections back from the adapter data. EventBus events ask for removal of one member through a
 * confirm dialog, or for an exemption change that reloads the first page.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.MemberAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MemberPresenter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.Member;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in initIntent.
     */
    public static final String INTEND_DATA_CIRCLEID="circleId";
    public static final String INTEND_DATA_MEMBER_ROLE="role";
    @BindView(R.id.member_iv_back)
    ImageView memberIvBack;
    @BindView(R.id.member_tv_cancel)
    TextView memberTvCancel;
    @BindView(R.id.member_tv_title)
    TextView memberTvTitle;
    @BindView(R.id.member_tv_edit)
    TextView memberTvEdit;

    @BindView(com.belviro.base_library.R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.circle_member_smart)
    public SmartRefreshLayout smartRefreshLayout;
    private MemberAdapter memberAdapter;
    private View bottomView;
    private Integer circleId;
    private Integer role;
    /**
     * 1-based number of the last requested page; getNextData reads it, refresh resets it,
     * load-more increments it and a failed load rolls it back.
     */
    private Integer currentPage=1;
    private boolean isEdit =false;
    private CustomDialog deleteMemberDialog;
    private CustomDialog deleteOneDialog;
    /**
     * Member waiting for confirmation in deleteOneDialog; removeOneMember sets it and the dialog's
     * delete button reads it.
     */
    private Member member;



    /**
     * Starts the screen with no extras, so initIntent falls back to circle 0 and
     * Member.ROLE_OF_MEMBER; the boolean is not read.
     */
    public static void start(Context context,boolean whetherMember){
       Intent intent =new Intent(context,MemberActivity.class);
       context.startActivity(intent);
    }

    /**
     * Passes the circle id and role; a role equal to Member.ROLE_OF_MASTER turns on the edit
     * button in initHeadView.
     */
    public static void start(Context context, Integer circleId, Integer role) {
        Intent intent = new Intent(context,MemberActivity.class);
        intent.putExtra(INTEND_DATA_CIRCLEID,circleId);
        intent.putExtra(INTEND_DATA_MEMBER_ROLE,role);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void initViews() {
        // initRecy must run first because initHeadView calls setWhetherRole on the adapter that
        // initRecy creates.
        initRecy();
        initHeadView();
        initDialog();

    }

    private void initHeadView() {
        // role must already be set by initIntent; only the master role gets the edit button and
        // role-aware rows with a member-edit title, and everyone else gets a read-only member-view
        // title.
        if(role.equals(Member.ROLE_OF_MASTER)){
            memberTvEdit.setVisibility(View.VISIBLE);
            memberAdapter.setWhetherRole(true);
            memberTvTitle.setText("成员编辑");
        }else{
            memberTvEdit.setVisibility(View.GONE);
            memberAdapter.setWhetherRole(false);
            memberTvTitle.setText("成员查看");
        }
    }

    @Override
    public void initIntent() {
        // Missing extras default to circle 0 and the member role, which gives the read-only
        // layout.
        circleId=getIntent().getIntExtra(INTEND_DATA_CIRCLEID,0);
        role=getIntent().getIntExtra(INTEND_DATA_MEMBER_ROLE,Member.ROLE_OF_MEMBER);
    }

    private void initRecy() {
        bottomView = View.inflate(this,R.layout.bottom_empt_layout,null);
        // Load-more fires only on an explicit pull, not automatically at the end of the list;
        // getNextData turns it off when a page comes back short.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
                RxTaskUtils.sendAnsyc(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        currentPage = 1;
                        getNextData();
                    }
                });
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page after a 200 delay; if the request fails, onFail steps the page
                // back.
                RxTaskUtils.delayAsync(200, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        currentPage++;
                        getNextData();
                    }
                });
            }
        });

        // A zero change duration stops rows from flashing when setData replaces them during
        // selection.
        mRecyclerview.getItemAnimator().setChangeDuration(0);
        memberAdapter = new MemberAdapter(this);
        memberAdapter.addFooterView(bottomView);
        mRecyclerview.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Member member= (Member) adapter.getItem(position);
                if(isEdit){
                    // Masters cannot be selected for deletion.
                    if(Member.ROLE_OF_MASTER.equals(member.getRole())){
                        return;
                    }
                    member.setIfSelected(!member.isIfSelected());
                    adapter.setData(position,member);
                    // The delete button is filled while at least one row is selected and
                    // transparent when none is; deselecting the last checked row switches it back.
                    if (isSelectedData()){
                        memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_15);
                    }else{
                        memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_transparent_15);
                    }
                }else{
                    // Outside edit mode, only person-type members open a profile; taps on other
                    // types do nothing.
                    if(Member.MEMBRE_TYPE_OF_PERSON.equals(member.getMemberType())){
                        PersonalActivity.start(MemberActivity.this,member.getMemberName());
                    }
                }

            }
        });



    }

    private void initDialog(){
        // Created once and hidden, so deleteAction and deleteOneAction can show and close the same
        // instance.
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
        loadingDilog.hide();
        // Bulk delete confirmation shown from clickEdit; confirming dismisses it and sends every
        // selected id.
        deleteMemberDialog=new CustomDialog.Builder(this)
                .setTitle("确认删除所选成员吗！")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMemberDialog.dismiss();
                    }
                })
                .setRight("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMemberDialog.dismiss();
                        deleteAction();
                    }
                })
                .creat();
        // Confirmation for one member, used by removeOneMember; confirming deletes whatever the
        // member field holds at that moment.
        deleteOneDialog=new CustomDialog.Builder(this)
                .setTitle("确认删除所选成员吗！")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOneDialog.dismiss();
                    }
                })
                .setRight("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOneDialog.dismiss();
                        deleteOneAction(member);
                    }
                })
                .creat();
    }

    /**
     * Sends all selected ids in one request; on success those rows are removed locally and edit
     * mode ends, and on failure the error is toasted and the selection stays.
     */
    private void deleteAction() {
        LoadingDialogUtils.showDialog(loadingDilog);
        List<Integer> seletedIds = getSelectedIds();
        MemberPresenter.deleteMembers(new BeanResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtils.closeDialog(loadingDilog);
                deleteSucessAndUpdateUI();
            }

            @Override
            public void onFail(Object object) {
                LoadingDialogUtils.closeDialog(loadingDilog);
                ToastTools.show(object.toString());
            }
        },circleId,seletedIds);
    }

    /**
     * On success the member is found with indexOf, which relies on Member's equals, and is skipped
     * if it is no longer in the list, for example after a refresh replaced the data.
     */
    private void deleteOneAction(Member member) {
        if(member==null){
            return;
        }
        LoadingDialogUtils.showDialog(loadingDilog);
        List<Integer> seletedIds = new ArrayList<>();
        seletedIds.add(member.getId());
        MemberPresenter.deleteMembers(new BeanResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtils.closeDialog(loadingDilog);
                List<Member> data = memberAdapter.getData();
                int indexOf = data.indexOf(member);
                if(indexOf!=-1){
                    data.remove(indexOf);
                    memberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Object object) {
                LoadingDialogUtils.closeDialog(loadingDilog);
                ToastTools.show(object.toString());
            }
        },circleId,seletedIds);
    }

    /**
     * Removes rows through the iterator to avoid ConcurrentModificationException; no notify is
     * needed here because cancelEditView ends with setDataEditableAndUpdateUI, which redraws the
     * list.
     */
    private void deleteSucessAndUpdateUI() {
        List<Member> data = memberAdapter.getData();
        Iterator<Member> iterator = data.iterator();
        while(iterator.hasNext()){
            Member next = iterator.next();
            if(next.isIfSelected()){
                iterator.remove();
            }
        }
        cancelEditView();
    }

    @Override
    protected void initDatas() {
       // currentPage starts at 1, so the first load replaces the list.
       getNextData();
    }

    private void getNextData(){
        MemberPresenter.getMembers(new ListResponseListener<Member>() {
            @Override
            public void onSuccess(List<Member> result) {
               smartRefreshLayout.finishRefresh(true);
               smartRefreshLayout.finishLoadMore();
               // A page with at least MEMBER_PAGE_SIZE rows may have a successor, so load-more
               // stays on; a shorter page marks the end.
               if(result.size()>=MemberPresenter.MEMBER_PAGE_SIZE){
                   smartRefreshLayout.setEnableLoadMore(true);
               }else{
                   smartRefreshLayout.setEnableLoadMore(false);
               }
               // Selections are read before the list is replaced, so a refresh in edit mode keeps
               // returned ids checked, and new rows take the current edit flag.
               List<Integer> selectedIds = getSelectedIds();
               for(Member member:result){
                   member.setIfEditor(isEdit);
                   if(selectedIds.contains(member.getId())){
                       member.setIfSelected(true);
                   }else {
                       member.setIfSelected(false);
                   }
               }
               // Page 1 replaces the list and scrolls to the top; later pages are appended.
               if(currentPage==1){
                   memberAdapter.setNewData(result);
                   mRecyclerview.scrollToPosition(0);
               }else{
                   memberAdapter.addData(result);
               }
            }

            @Override
            public void onFail(Object object) {
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
                // Undoes the load-more increment so the next pull asks for the same page again; if
                // page 3 fails it goes back to 2, and page 1 stays at 1.
                if(currentPage>1){
                    currentPage--;
                }
                ToastTools.show(String.valueOf(object));
            }
        },circleId,currentPage);

    }




    @OnClick({R.id.member_iv_back, R.id.member_tv_cancel, R.id.member_tv_edit})
    public void onViewClicked(View view) {
        // A repeat tap on the same view id inside the 500 window given to RxViewUtils is ignored.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.member_iv_back:
                finish();
                break;
            case R.id.member_tv_cancel:
                cancelEditView();
                break;
            case R.id.member_tv_edit:
                clickEdit();
                break;
        }
    }

    private void clickEdit() {
        // In edit mode the button means delete and opens the confirmation only when something is
        // selected; outside edit mode it enters edit mode.
        if(isEdit){
            //删除
            if(!isSelectedData()){
                return;
            }
            deleteMemberDialog.show();
        }else{
           showEditView();
        }
    }

    private boolean isSelectedData() {
        List<Member> members = memberAdapter.getData();
        for(Member member :members){
            if(member.isIfSelected()){
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the ids of selected rows in list order; the result is empty when nothing is
     * selected.
     */
    private List<Integer> getSelectedIds(){
        List<Member> members = memberAdapter.getData();
        List<Integer> ids = new ArrayList<>();
        for(Member member :members){
            if(member.isIfSelected()){
                ids.add(member.getId());
            }
        }
        return ids;
    }

    /**
     * Leaving edit mode also clears every selection through setDataEditableAndUpdateUI, and puts
     * the back arrow in place of the cancel text.
     */
    private void cancelEditView() {
        memberTvEdit.setText("编辑");
        memberTvCancel.setVisibility(View.GONE);
        memberIvBack.setVisibility(View.VISIBLE);
        isEdit=false;
        setDataEditableAndUpdateUI();
        memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_15);

    }

    /**
     * Edit mode starts with the transparent delete button because nothing is selected yet.
     */
    private void showEditView() {
        memberTvEdit.setText("删除");
        memberTvCancel.setVisibility(View.VISIBLE);
        memberIvBack.setVisibility(View.GONE);
        isEdit=true;
        setDataEditableAndUpdateUI();
        memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_transparent_15);
    }

    /**
     * Pushes isEdit to every row, clears selections only when leaving edit mode, then redraws the
     * whole list.
     */
    private void setDataEditableAndUpdateUI() {
        List<Member> members = memberAdapter.getData();
        for(Member member:members){
            if(!isEdit){
                member.setIfSelected(false);
            }
            member.setIfEditor(isEdit);
        }
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean useEventBus() {
        // Opts in so the Subscribe handlers below receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataExempt(BCEvent.MemberExempt memberExempt){
        Member member = memberExempt.member;
        boolean isExempt = memberExempt.isExempt;
        // Reloads page 1 only when the server answers true; failures are toasted and the list is
        // left unchanged.
        MerChantPresenter.setExempt(member.getId(), isExempt, new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                if(o){
                    currentPage=1;
                    getNextData();
                }
            }

            @Override
            public void onFail(Object object) {
                ToastUtils.showShort(String.valueOf(object));
            }
        });

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeOneMember(BCEvent.RemoveMember removeMember){
        // Stores the event's member and asks for confirmation; deleteOneAction runs only if the
        // user confirms.
        member=removeMember.member;
        deleteOneDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open progress dialog, then leaves edit mode; each case returns
        // without calling super.onKeyDown, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                sfProgrssDialog.hideCustomProgressDialog();
                sfProgrssDialog = null;
                return false;
            }
            if(isEdit){
                cancelEditView();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
