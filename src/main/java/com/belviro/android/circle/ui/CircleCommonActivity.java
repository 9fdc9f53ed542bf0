/*
 * Base activity for circle feed screens. It builds the list adapter and input and delete dialogs,
 * turns row taps into praise, comment, delete or profile actions, and applies event bus results
 * back to the adapter through CirclleUiUtils. The field circleEntity is shared state: the click
 * listener sets it and the delete dialog reads it. initViews creates the dialogs and initRecy
 * creates the adapter, so the handlers that use them depend on those having run.
 */
package com.belviro.android.circle.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.CircleVoContext;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.event.CommentEvent;
import com.belviro.android.circle.event.NickNameEvent;
import com.belviro.android.circle.presenter.CommentPresenter;
import com.belviro.android.circle.presenter.DeleteCirclePresenter;
import com.belviro.android.circle.presenter.PrasiePresenter;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.ui.adapter.CircleVoAdapter;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.CirclleUiUtils;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.vo.PraseAndCommentOperationVo;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.CircleInputDialog;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleCommonActivity extends BaseActivity implements
		CircleInputDialog.CommentLisner {

	/**
	 * Created in initRecy; every event handler below edits the list through it.
	 */
	protected CircleVoAdapter circleAdapter;

	/**
	 * The row last tapped, set in the child-click listener before its switch; the delete dialog's
	 * confirm button acts on whatever this holds.
	 */
	protected SuperCircleVo circleEntity;

	/**
	 * Its send callback comes back to sendComment(int, String, String) because this activity is
	 * registered as its listener in initViews.
	 */
	protected CircleInputDialog circleInputDialog;

	protected CustomAlertDialog deleteCiecle;

	@Override
	public boolean useEventBus() {
		// Returning true opts this activity into the event bus, so the @Subscribe methods below
		// receive events.
		return true;
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the listener so the dialog no longer calls back into the destroyed activity.
		circleInputDialog.setCommentLisner(null);
	}

	@Override
	protected void initViews() {
		circleInputDialog = new CircleInputDialog(this);
		circleInputDialog.setCommentLisner(this);
		deleteCiecle = new CustomAlertDialog.Builder(this)
				.setTitle("确定删除此条圈子")
				.setLeftButtonClick(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteCiecle.dismiss();
					}
				})
				.setRightButtonClick(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A non-null network id means the circle reached the server, so deletion
						// goes through the presenter and the row is not removed here; the
						// OnDeleteCircle handler below removes rows. A null id means only a local
						// copy exists, so it is removed from storage and the adapter at once.
						CircleEntity localCircleEntity = (CircleEntity) circleEntity;
						Integer circleNetId = localCircleEntity.getCircleNetId();
						if (circleNetId != null) {
							DeleteCirclePresenter.deleteCircle(circleNetId);
						} else {
							CircleEntityUtils.getInstance().deleteLocalData(localCircleEntity);
							CirclleUiUtils.INSTANCE.doRemoveCircle(circleAdapter, localCircleEntity);
						}
						deleteCiecle.dismiss();
					}
				}).cerat();
	}

	@Override
	protected void initDatas() {

	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendComment(CommentEvent commentEvent) {
		// Opens the input dialog for a reply; the subject id travels through the dialog and back
		// into sendComment(int, String, String).
		circleInputDialog.showDialog(commentEvent.getReplyName(),
				commentEvent.getReplyNickeName(), commentEvent.getSubjectId());
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addLocaData(CircleEvent.OnReleaseSuccessEvent onReleaseSuccessEvent) {
		//只处理好友关系
		CircleEntity mCircleEntity = onReleaseSuccessEvent.mCircleEntity;
		// Circles whose relation type fails the friend-circle check are ignored entirely.
		if (!RelationTypeUtils.isFCRelation(mCircleEntity.getRelationType())) {
			return;
		}
		// Once the released circle has a network id, every row still keyed by its local id gets
		// that id as subject id. Afterwards praise and comment taps pass the null-subject check
		// instead of showing the not-published toast.
		if (mCircleEntity.getCircleNetId() != null) {
			List<SuperCircleVo> superCircleVos = CirclleUiUtils.INSTANCE.getSuperCircleVosByLocalCircleId(circleAdapter, mCircleEntity.getId());
			for (SuperCircleVo superCircleVo : superCircleVos) {
				superCircleVo.setSubjectId(mCircleEntity.getCircleNetId());
			}
		}
		CirclleUiUtils.INSTANCE.doAddCircleData(circleAdapter, onReleaseSuccessEvent.mCircleEntity);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addLocaData(CircleEvent.OnOtherAddEvent onAddEvent) {
		CirclleUiUtils.INSTANCE.doAddCircleData(circleAdapter, onAddEvent.mCircleEntity);
		// Only this event runs the hook; the release-success handler above does not.
		afterDoAddNewData();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addLocaData(CircleEvent.OnOtherUpdateEvent onUpdateEvent) {
		CirclleUiUtils.INSTANCE.doUpdateCircleData(circleAdapter, onUpdateEvent.mCircleEntity);
	}

	/**
	 * 处理完新添加事件之后，进行后续的一些操作
	 */
	protected void afterDoAddNewData() {

	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void removeLocaData(CircleEvent.OnOtherDeleteEvent onDeleteEvent) {
		CirclleUiUtils.INSTANCE.doRemoveCircle(circleAdapter, onDeleteEvent.mCircleEntity);
	}

	/**
	 * 针对评论的回复
	 * 
	 * @param subjectId
	 * @param replyName
	 * @param content
	 */
	@Override
	public void sendComment(int subjectId, String replyName, String content) {
		// Only sends the request; the new comment reaches the list later through the OnComment
		// handler.
		CommentPresenter.commentCircle(subjectId, replyName, content);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void commentSuccess(CircleEvent.OnComment onComment) {
		// The local entity carried by the result is what gets inserted into the adapter.
		CommentCircleEntity local = onComment.fcComment.getLocal();
		CirclleUiUtils.INSTANCE.doAddCommentUI(circleAdapter, local);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deleteCommentSuccess(CircleEvent.OnDeletComment deletComment) {
		CirclleUiUtils.INSTANCE.doRemoveCommentUI(circleAdapter, deletComment.commentCircleEntity);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deleteCircle(CircleEvent.OnDeleteCircle deleteCircle) {
		CirclleUiUtils.INSTANCE.doRemoveCircle(circleAdapter, deleteCircle.circleEntity);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void prasieSuccess(CircleEvent.OnPrasie prasie) {
		// Same pattern as comments: the result's local praise entity is handed to doPraise.
		PraiseCircleEntity local = prasie.fcLike.getLocal();
		CirclleUiUtils.INSTANCE.doPraise(circleAdapter, local);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void canclePrasieSuccess(CircleEvent.OnCancelPrasie cancelPrasie) {
		CirclleUiUtils.INSTANCE.doCancelPraise(circleAdapter, cancelPrasie.praiseCircleEntity);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upDataNickName(NickNameEvent nickNameEvent) {
		String friendUserName = nickNameEvent.getFriendUserName();
		String friendNickName = nickNameEvent.getFriendNickName();
		// With no adapter or no rows there is nothing to rename, so the refresh is skipped.
		if(circleAdapter == null || circleAdapter.getData().isEmpty())return;
		List<SuperCircleVo> data = circleAdapter.getData();
		for (SuperCircleVo datum : data) {
			CircleVoContext.INSTANCE.updateMarkName(datum,friendUserName,friendNickName);
		}
		// Full refresh, because any row may show the renamed friend.
		circleAdapter.notifyDataSetChanged();
	}

	protected void initRecy(RecyclerView circleRecyclerview, ImageView circleFab) {

		circleAdapter = new CircleVoAdapter(this);

		circleRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false));
		circleRecyclerview.setAdapter(circleAdapter);
		circleAdapter.setHeaderAndEmpty(true);
		circleAdapter.bindToRecyclerView(circleRecyclerview);

		// Zero change duration makes item change animations instant.
		circleRecyclerview.getItemAnimator().setChangeDuration(0);

		circleAdapter
				.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
					@Override
					public void onItemChildClick(BaseQuickAdapter adapter,
												 View view, int position) {
						// Taps that isFastDoubleClick(600) flags as a quick repeat return before
						// circleEntity is overwritten.
						if (RxViewUtils.isFastDoubleClick(600)) {
							return;
						}
						circleEntity = circleAdapter.getData()
								.get(position);
						switch (view.getId()) {
						case R.id.circle_fabulous:
							Log.e("fcLike", "fcLike");
							PraseAndCommentOperationVo praseAndCommentOperationVo = (PraseAndCommentOperationVo) circleEntity;
							boolean whetherPraises = praseAndCommentOperationVo
									.getSelected();//是否已经点赞了
							// Already praised: cancel using the praise id. Otherwise praise by
							// subject id. A null subject id means the circle is not yet published,
							// so only a toast appears.
							if (whetherPraises) {
								PrasiePresenter
										.canclePrasie(praseAndCommentOperationVo
												.getPraseId());
							} else {
								if (praseAndCommentOperationVo.getSubjectId() != null) {
									PrasiePresenter
											.prasie(praseAndCommentOperationVo
													.getSubjectId());
								} else {
									ToastTools.show("未发布成功，不允许评论或点赞");
								}
							}
							break;
						case R.id.circle_comment:
							// The floating button may be absent (null) and is hidden while the
							// comment input is shown.
							if (circleFab != null) {
								circleFab.setVisibility(View.GONE);
							}
							PraseAndCommentOperationVo commentOperationVo = (PraseAndCommentOperationVo) circleEntity;
							if (commentOperationVo.getSubjectId() != null) {
								circleInputDialog.showDialog("", "",commentOperationVo.getSubjectId());
							} else {
								ToastTools.show("未发布成功，不允许评论或点赞");
							}
							break;
						case R.id.circle_delete:
							// Only shows the confirmation; the deletion itself runs in the
							// dialog's right button, using circleEntity set above.
							deleteCiecle.show();
							break;
							case R.id.circle_icon:
							case R.id.circle_name:
                                CircleEntity localCircleEntity = (CircleEntity) circleEntity;
                                // Tapping the avatar or name of the logged-in user does nothing;
                                // for any other user it opens that member's detail.
                                if (!localCircleEntity.getCircleUserName().equals(NewApplication.instance.getLoginUserName())) {
									ItemClickUtils.INSTANCE.showGroupMemberDetail(CircleCommonActivity.this,localCircleEntity.getCircleUserName());
                                }

							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Walks rows from the end and returns the network id of the last row that is a CircleEntity,
	 * skipping other row types. It returns null when there is no such row or that circle has no
	 * network id. Example: rows [A(net 12), B(net 15), non-circle X] skip X and return 15.
	 */
	protected  Integer getLastCircleNetId() {
		List<SuperCircleVo> datas = circleAdapter.getData();
		for (int i = datas.size() - 1;i >= 0; i--) {
			SuperCircleVo circleVo = datas.get(i);
			if (CircleVoContext.INSTANCE.isCircleEntity(circleVo)) {
				CircleEntity circleEntity = (CircleEntity) circleVo;
				return circleEntity.getCircleNetId();
			}
		}
		return null;
	}
}
