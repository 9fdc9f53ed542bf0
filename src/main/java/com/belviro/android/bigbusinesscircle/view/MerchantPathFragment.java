/*
 * Shows a paged feed of circle entries with a header that holds a horizontal visitor list and a
 * new-message banner, filled from presenter calls and from EventBus events. initview builds the
 * feed adapter first and then adds the header to it, so the two setup methods must run in that
 * order. Pull-to-refresh and the local-cache, release, record and home events all call
 * getFirstPage, which replaces both lists. Load-more calls getNextPage with the last loaded item's
 * order id as the cursor and appends the results. Other events edit the feed or visitor list in
 * place, or show or hide the banner, and most are filtered by relation type.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.MerchantAdapter;
import com.belviro.android.bigbusinesscircle.adapter.RecordAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.server.InitBcServer;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.BcNoticeEvent;
import com.belviro.android.bigbusinesscircle.vo.BcVisitEvent;
import com.belviro.android.bigbusinesscircle.vo.MerchantPathVo;
import com.belviro.android.bigbusinesscircle.vo.RecordEvent;
import com.belviro.android.bigbusinesscircle.vo.SubjectEvent;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.release.GetCirclGetService;
import com.belviro.android.circle.release.InitLocalCircleEntityService;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.event.NetEvent;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 商家工作圈
 */
public class MerchantPathFragment extends BaseFragment {

	/**
	 * Package-private so the generated binding class can assign it from the inflated layout.
	 */
	@BindView(R.id.merchant_recyclerView)
	RecyclerView merchantRecyclerView;
	@BindView(R.id.smart_refresh)
	SmartRefreshLayout smartRefreshLayout;

	private RelativeLayout rlCircle;
	private TextView tvFindCircle;
	private RecyclerView browseRecyclerview;
	private LinearLayout headClt;
	private ImageView headPicIv;
	private TextView headNum;
	/**
	 * Latest new-message count taken from upHead, which also passes it to setHead.
	 */
	private int count;

	private MerchantAdapter merchantAdapter;
	private RecordAdapter recordAdapter;
	
	/**
	 * Inflated once in initHeadView and added as a header of merchantAdapter, so it scrolls with
	 * the feed.
	 */
	private View headView;
	
	public static MerchantPathFragment newInstance() {
		Bundle args = new Bundle();
		MerchantPathFragment fragment = new MerchantPathFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_merchant_layout;
	}

	@Override
	public void initview() {
		// Used both as the request size and as the threshold that decides whether load-more stays
		// enabled.
		pageSize = 10;

		// initRecy must run first because it creates merchantAdapter, which initHeadView adds the
		// header to.
		initRecy();
		
		initHeadView();
	}

	private void initRecy() {
		// These are the empty-state views that getFirstPage attaches when the first page comes
		// back with no entries.
		emptyText.setText("暂无内容");
		emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);

		// With auto load-more off, the next page is requested only when the user pulls up at the
		// end of the list.
		smartRefreshLayout.setEnableAutoLoadMore(false);
		smartRefreshLayout.setEnableRefresh(true);
		smartRefreshLayout.setEnableLoadMore(true);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Without a network, both finish calls are made so the layout leaves its loading
				// state instead of spinning.
				if (CheckNetwork.isNetworkAvailable(getActivity())){
					getFirstPage();
				}else{
					smartRefreshLayout.finishRefresh(false);
					smartRefreshLayout.finishLoadMore(false);
					ToastTools.show(getContext(), NewApplication.instance.getString(R.string.error_net));
				}
			}
		});

		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// A null id means the feed is empty, so there is no cursor and the pull is ended
				// without a request.
				Long nextId = getNextId();
				if (nextId!=null && CheckNetwork.isNetworkAvailable(getActivity())){
					getNextPage(nextId);
				}else{
					smartRefreshLayout.finishRefresh(false);
					smartRefreshLayout.finishLoadMore(false);
				}
			}
		});

		// With a zero change duration, items replaced through setData in upSubject are redrawn at
		// once, with no change animation.
		merchantRecyclerView.getItemAnimator().setChangeDuration(0);
		merchantAdapter = new MerchantAdapter(getActivity());
		merchantAdapter.setWhetherLower(true);
		merchantAdapter.setWhetherIcon(true);
		merchantAdapter.setWhetherLabel(true);
		merchantAdapter.setWhetherList(true);
		merchantAdapter.setWhetherExtension(true);
		merchantRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
		merchantRecyclerView.setAdapter(merchantAdapter);
		merchantAdapter.setHeaderAndEmpty(true);
		// Any scroll closes an open option menu so it does not stay over rows that have moved.
		merchantRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				merchantAdapter.hideOptionMenu();
			}
		});
	}

	private void initHeadView() {
		headView = View.inflate(getActivity(), R.layout.merchant_head_layout, null);
		rlCircle = headView.findViewById(R.id.rl_circle);// 访问者布局
		tvFindCircle = headView.findViewById(R.id.tv_find_circle);//发现圈子
		browseRecyclerview = headView.findViewById(R.id.browse_recyclerview);// 访问者列表
		headClt = headView.findViewById(R.id.head_clt);//新消息布局
		headPicIv = headView.findViewById(R.id.head_pic_iv);//头像
		headNum = headView.findViewById(R.id.head_num);//新消息个数
		
		merchantAdapter.addHeaderView(headView);
		
		recordAdapter = new RecordAdapter();
		browseRecyclerview.addItemDecoration(new SpaceItemDecoration(6, 30, false));
		browseRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
		browseRecyclerview.setAdapter(recordAdapter);
		
		// The double-click guard stops repeated taps from opening the screen more than once.
		RxViewUtils.aviodDoubleClick(tvFindCircle, new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				DiscoverCircleActivity.start(getActivity());
			}
		});
		
		RxViewUtils.aviodDoubleClick(headClt, new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				// The banner is hidden before the message center opens, so it is gone when the
				// user comes back.
				headClt.setVisibility(View.GONE);
				NewMessageCenterActivity.start(getContext(), 2);
			}
		});

	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upHead(CircleNoticeCountEvent noticeEvent){
		Integer relationType = noticeEvent.getRelationType();
		if(!RelationTypeUtils.isBRRelation(relationType)){
			return;
		}
		String picUrl = noticeEvent.getHeadPic();
		count = noticeEvent.getCount();
		setHead(picUrl, count, noticeEvent.isInit());
	}

	/**
	 * @des 设置头像和新消息个数
	 */
	private void setHead(String picUrl,int count,boolean isToTop) {
		// Relative picture paths are prefixed with LOGIN_HOST, while full network URLs are loaded
		// as they are.
		if (UrlTools.isNetUrl(picUrl)) {
			GlideImageUtils.loadRoundImage(getContext(), picUrl, R.mipmap.circle_my_pic, 10, headPicIv);
		} else {
			GlideImageUtils.loadRoundImage(getContext(), MyApplication.LOGIN_HOST + picUrl, R.mipmap.circle_my_pic, 10, headPicIv);
		}

		headNum.setText(count + "条新消息");

		// A count of 0 hides the banner. A count of 3 shows "3条新消息", and when isToTop is set the
		// feed scrolls to position 0 so the header is in view.
		if(count==0){
			headClt.setVisibility(View.GONE);
		}else{
			headClt.setVisibility(View.VISIBLE);
			if(isToTop){
				merchantRecyclerView.smoothScrollToPosition(0);
			}
		}
	}

	@Override
	public void initData() {
		//拉取访问列表
		InitBcServer.startService(getContext(), 1, 0);
		//同步本地数据
		InitLocalCircleEntityService.startService(getActivity(), 2);
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	/**
	 * @des 更新访问列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getVisitData(BcVisitEvent visitEvent) {
		List<BCNewCircle> list = visitEvent.getList();
		// The visitor section is shown only when the event carries at least one visitor.
		if (list.size() > 0) {
			rlCircle.setVisibility(View.VISIBLE);
		} else {
			rlCircle.setVisibility(View.GONE);
		}

		//设置访问者列表
		recordAdapter.setNewData(list);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addLocaData(CircleEvent.OnAddAllEvent onAddAllEvent) {
		// Cached entries are shown at once, and getFirstPage then replaces them with the server's
		// first page.
		if (!RelationTypeUtils.isBRRelation(onAddAllEvent.relationType)) return;
		merchantAdapter.setNewData(onAddAllEvent.mCircleEntitys);
		getFirstPage();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addLocaData(CircleEvent.OnReleaseSuccessEvent onReleaseSuccessEvent) {
		CircleEntity mCircleEntity = onReleaseSuccessEvent.mCircleEntity;
		Integer relationType = mCircleEntity.getRelationType();
		if (!RelationTypeUtils.isBRRelation(relationType)) return;
		getFirstPage();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetEvent(NetEvent netEvent) {
		// Without the null check, a network event that arrives after the fragment detaches would
		// start the service with no context.
		if (getContext() == null) return;
		GetCirclGetService.startService(getContext(), 2);
	}

	/**
	 * @des 更新或删除列表中的动态
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upSubject(SubjectEvent subjectEvent) {

		//获取当前列表数据
		List<CircleEntity> list = merchantAdapter.getData();

		//获取事件中的circle信息
		CircleEntity circle = subjectEvent.getCircleEntity();

		if(subjectEvent.getWhetherDelete()){

			// Only deletions of type 1 are applied. The first entry with a matching non-null
			// circleNetId is removed, and the handler returns after that one removal.
			if(subjectEvent.getType()!=1){
				return;
			}

			//迭代器的使用原则，在循环的过程中不能影响到list集合的内部结构
			Iterator<CircleEntity> iterator = list.iterator();
			while (iterator.hasNext()){

				CircleEntity next = iterator.next();
				if(next.getCircleNetId()!=null && next.getCircleNetId().equals(circle.getCircleNetId())){

					//使用iterator的remove去删除元素
					iterator.remove();
					merchantAdapter.notifyDataSetChanged();
					return;
				}
			}

		}else{

			//遍历当前的list，看看有没有该条消息
			for (int i = 0; i < list.size(); i++) {
				CircleEntity circleEntity = list.get(i);

				//更新列表
				if (circle.getCircleNetId().equals(circleEntity.getCircleNetId())) {
					merchantAdapter.setData(i, circle);
				}
			}
		}

	}

	/**
	 * @des 隐藏新消息提示
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upNotice(BcNoticeEvent noticeEvent){

		headClt.setVisibility(View.GONE);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upBcNewCircle(RecordEvent recordEvent) {
		// A delete removes every visitor whose id matches and hides the visitor section once the
		// list is empty. Any other record event reloads the first page.
		if (recordEvent.getWhetherDelete()) {
			List<BCNewCircle> list = recordAdapter.getData();

			Iterator<BCNewCircle> iterator = list.iterator();
			while (iterator.hasNext()) {
				BCNewCircle bcNewCircle = iterator.next();
				if (bcNewCircle.getId() == recordEvent.getBcId()) {
					iterator.remove();
				}
			}

			recordAdapter.notifyDataSetChanged();

			if (recordAdapter.getData().size() == 0) {
				rlCircle.setVisibility(View.GONE);
			}
		} else {
			getFirstPage();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upRecord(BCEvent.BcHomeEvent event) {
		getFirstPage();
	}

	/**
	 * On success, both the feed and the visitor list are replaced. With pageSize 10, a page of 10
	 * entries keeps load-more enabled and a page of 7 disables it.
	 */
	private void getFirstPage() {
		MerChantPresenter.getMerChantFirstPage(pageSize, new BeanResponseListener<MerchantPathVo>() {
			@Override
			public void onSuccess(MerchantPathVo result) {
				smartRefreshLayout.finishLoadMore(true);
				smartRefreshLayout.finishRefresh(true);

				List<CircleEntity> circleEntities = result.getCircleEntities();
				// The empty view is attached only here, and only when the first page has no
				// entries.
				if(circleEntities.size() == 0){
					merchantAdapter.setEmptyView(emptyView);
				}

				if(circleEntities.size()>=pageSize){
					smartRefreshLayout.setEnableLoadMore(true);
				}else{
					smartRefreshLayout.setEnableLoadMore(false);
				}

				merchantAdapter.setNewData(circleEntities);

				List<BCNewCircle> bcNewCircles = result.getBcNewCircles();
				if(bcNewCircles.size()>0){
					rlCircle.setVisibility(View.VISIBLE);
				}else{
					rlCircle.setVisibility(View.GONE);
				}
				recordAdapter.setNewData(bcNewCircles);
			}

			@Override
			public void onFail(Object resultData) {
				smartRefreshLayout.finishLoadMore(false);
				smartRefreshLayout.finishRefresh(false);
				// The fragment may have been detached before the reply arrives, and then there is
				// no activity to show a toast in.
				if(getActivity()==null)
					return;
				ToastTools.show(getActivity(), (String) resultData);
			}
		});
	}

	/**
	 * Appends to the feed and uses the same full-page rule as getFirstPage to decide whether to
	 * keep load-more enabled.
	 */
	private void getNextPage(long nextId) {
		MerChantPresenter.getMerchantNextPage(nextId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
			@Override
			public void onSuccess(List<CircleEntity> result) {
				smartRefreshLayout.finishLoadMore(true);
				smartRefreshLayout.finishRefresh(true);
				if(result.size()>=pageSize){
					smartRefreshLayout.setEnableLoadMore(true);
				}else{
					smartRefreshLayout.setEnableLoadMore(false);
				}
				merchantAdapter.addData(result);
			}

			@Override
			public void onFail(Object resultData) {
				smartRefreshLayout.finishLoadMore(false);
				smartRefreshLayout.finishRefresh(false);
				ToastTools.show(getActivity(), (String) resultData);
			}
		});
	}

	private Long getNextId(){
		List<CircleEntity> list = merchantAdapter.getData();
		if(list.size()>0){
			CircleEntity entity = list.get(list.size() - 1);
			// The cursor is the order id of the entry at the bottom of the feed.
			return entity.getOrderId();
		}
		return null;
	}

	@Override
	public void onSupportInvisible() {
		// The null check covers the case where the view was never set up, so the adapter was never
		// created.
		if (merchantAdapter != null) {
			merchantAdapter.hideOptionMenu();
		}
		super.onSupportInvisible();
	}

	@Override
	public void onDestroy() {
		if (merchantAdapter != null) {
			merchantAdapter.hideOptionMenu();
		}
		super.onDestroy();
	}
}
