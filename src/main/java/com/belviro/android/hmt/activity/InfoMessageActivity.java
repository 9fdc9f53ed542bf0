/*
 * Shows the user's paged list of news messages and lets them open, mark read or delete them. Page
 * loads, read-all and delete-all go out through HttpUtils as PostEntity requests tagged with a
 * status code, and replies come back to onReceiveMsg, which branches on that code: REFRESH
 * replaces the list and adapter, LOAD appends, and DELETEALL clears. onFinished stops the pull
 * indicators and shows or hides the empty view. A long press switches the list into select mode,
 * where taps toggle a checked flag; deleting the checked rows uses its own xUtils callback. The
 * list field is what the adapter draws whenever it was built from a non-null list, so edits to it
 * followed by notifyDataSetChanged redraw the rows.
 */
package com.belviro.android.hmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.entity.InfoMessageList;
import com.belviro.android.hmt.entity.InfoMessageList.InfoMessage;
import com.belviro.android.hmt.entity.InfoMessageList.ResInfo;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.MessageUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.NewsBigCommentActivity;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *文件描述: 消息列表
 *
 */
public class InfoMessageActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Values of pageState: normal mode opens a tapped message, select mode toggles its checked
	 * flag.
	 */
	private static final int NORMAL_STATE = 0;  //列表正常状态
	private static final int SELECT_STATE = 1;  //列表选择状态
	/**
	 * Status codes passed with each request and returned in onReceiveMsg to pick the branch; only
	 * LOAD, REFRESH and DELETEALL have branches there.
	 */
	private static final int LOAD = 0; //加载更多
	private static final int REFRESH = 1; //刷新
	private static final int UPDATAMSG = 2; //刷新列表信息点击
	private static final int READALL = 3; //全部已读
	private static final int DELETE = 4; //删除选中
	private static final int DELETEALL = 5; //删除所有
	private static final int LOADING = 1;
	private static final int START = 0;
	private RelativeLayout rlBack; //返回
	private XListView listView; //列表
	private MessageAdapter adapter; //适配器
	private TextView tvReadAll; //全部设为已读
	private RelativeLayout rlSelectBottom; //底部删除布局
	private RelativeLayout rlSelectTop; //顶部
	private TextView tvCancel; //取消
	private ImageView ivDelete; //删除
	private TextView tvDeleteAll; //删除全部
	private TextView tvSelectAll; //全选
	private RelativeLayout rlNoMessage; //没有消息
	/**
	 * Set to REFRESH while a refresh or load-more is in flight and reset to NORMAL_STATE in
	 * onFinished, so a second pull is ignored until the first finishes.
	 */
	private int refreshState = 0; //刷新状态
	private ImageOptions imageOptions; //图标
	private int pageSize= 15; //默认页容量
	/**
	 * Next page to request: refresh resets it to 1 and each successful reply increments it.
	 */
	private int pageNo = 1; //页数
	private List<InfoMessageList.InfoMessage> list = new ArrayList<>(); //消息列表
	private int pageState = NORMAL_STATE;
	DbManager dm = Dbutils.getInstance().getDM();
	
	
	//初始化视图并刷新列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_message);
		// Circular crop applied to each row's avatar in MessageAdapter.getView.
		this.imageOptions = new ImageOptions.Builder()
		        .setCircular(true)
		        .build();
		this.listView = (XListView) findViewById(R.id.lv_messages);
		this.listView.setPullLoadEnable(true);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(this);
		this.rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		this.tvReadAll = (TextView) findViewById(R.id.tv_all_read);
		this.rlSelectBottom = (RelativeLayout) findViewById(R.id.rl_select_bottom);
		this.rlSelectTop = (RelativeLayout) findViewById(R.id.rl_select_top);
		this.tvCancel = (TextView) findViewById(R.id.tv_cancel);
		this.ivDelete = (ImageView) findViewById(R.id.image_delete);
		this.tvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);
		this.tvSelectAll = (TextView) findViewById(R.id.tv_all_select);
		this.rlNoMessage = (RelativeLayout) findViewById(R.id.rl_no_message);
		
		this.rlBack.setOnClickListener(this);
		this.tvReadAll.setOnClickListener(this);
		this.tvCancel.setOnClickListener(this);
		this.tvDeleteAll.setOnClickListener(this);
		this.ivDelete.setOnClickListener(this);
		this.tvSelectAll.setOnClickListener(this);
		
		
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is taken from the parent's adapter rather than from list directly, and
				// null is skipped.
				InfoMessage message = (InfoMessage) parent.getAdapter().getItem(position);
				if(message == null){
					return;
				}
				if(pageState == NORMAL_STATE){
					// The message is marked read locally before the page opens, so the red dot is
					// gone when the user comes back.
					message.setIfread(1);
					startPage(message);
					updataMessage(message);
				}else{
					// Only the tapped row is recolored here; getView reapplies the same color from
					// the checked flag whenever rows are rebound.
					message.setChecked(!message.isChecked());
					setSelectView(view ,message.isChecked());
				}
			}});

		this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A long press only enters select mode from normal mode and checks the pressed
				// row. Returning true consumes the press in every case.
				if(pageState == NORMAL_STATE){
					InfoMessage message =(InfoMessage) parent.getAdapter().getItem(position);
					if(message == null){
						return true;
					}
					setSelectState(true);
					message.setChecked(true);
					setSelectView(view, message.isChecked());
				}
				return true;
			}
		});
		// The first page is loaded as a refresh, which also resets pageNo and clears the stored
		// news entity.
		refresh();

	}

	//进入资讯内容
	private void startPage(InfoMessage message) {
		// The comment count chooses the target screen: 9 comments opens BigNewsDetailActivity, and
		// 10 or more opens NewsBigCommentActivity. Both get the same extras, with numeric ids
		// turned into strings.
		if(message.getCmtTotal()<10){
			Intent intent = new Intent(InfoMessageActivity.this,BigNewsDetailActivity.class);
			intent.putExtra("type",""+message.getTableType());
			intent.putExtra("commitId",""+message.getCmtId());
			intent.putExtra("infoId",""+message.getInfoId());
			intent.putExtra("imgUrl","");
			intent.putExtra("newsTitle",message.getTitle());
			startActivity(intent);
		}else{
			Intent intent = new Intent(InfoMessageActivity.this,NewsBigCommentActivity.class);
			intent.putExtra("type",""+message.getTableType());
			intent.putExtra("commitId",""+message.getCmtId());
			intent.putExtra("infoId",""+message.getInfoId());
			intent.putExtra("imgUrl","");
			intent.putExtra("newsTitle",message.getTitle());
			startActivity(intent);
		}
	}

	//设置选中视图
	private void setSelectView(View view, boolean isCheck) {
		if(isCheck){
			view.setBackgroundColor(Color.parseColor("#78c5f2"));
		}else{
			view.setBackgroundColor(Color.parseColor("#ffffff"));
		}
	}

	//设置列表状态
	private void setSelectState(boolean isSelect) {
		if(isSelect){
			pageState = SELECT_STATE;
			rlSelectTop.setVisibility(View.VISIBLE);
			rlSelectBottom.setVisibility(View.VISIBLE);
		}else{
			// Leaving select mode clears every checked flag and resets the label, so the next
			// entry starts with nothing selected.
			pageState = NORMAL_STATE;
			rlSelectTop.setVisibility(View.GONE);
			rlSelectBottom.setVisibility(View.GONE);
			tvSelectAll.setText("全选");
			if(list != null){
				for(InfoMessage msg: list){
					msg.setChecked(false);
				}
				if(adapter !=null){
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	//请求数据
	private void getData(int status) {
		String url = MyApplication.InfoMsg+"/phone/showMsg.vhtm";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		// Paging goes in the POST body, and the reply is parsed as InfoMessageList and returned
		// with the given status.
		requestParams.addBodyParameter("currentPage", pageNo+""); //页码
		requestParams.addBodyParameter("pageSize", pageSize+""); //页容量
		PostEntity entity = new PostEntity(this, status,
				InfoMessageList.class, requestParams);
		HttpUtils.getInstance().postEntity(entity);
	}
	
	//点击消息后通知服务器标记为已读
	private void updataMessage(InfoMessage infoMessage) {
		if(infoMessage == null){
			return;
		}
		String url = MyApplication.InfoMsg+"/phone/updateMsgRead.vhtm";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("infoId", ""+infoMessage.getInfoId());
		requestParams.addBodyParameter("tableType", ""+infoMessage.getTableType());
		requestParams.addBodyParameter("type", ""+infoMessage.getBehaviorType());
		// onReceiveMsg has no branch for UPDATAMSG, so the visible change comes from the local
		// update below.
		PostEntity entity = new PostEntity(this, UPDATAMSG,
				MallBaseData.class, requestParams);
		HttpUtils.getInstance().postEntity(entity);
		// The list is updated at once, without waiting for the server. Every row sharing this
		// infoId and behavior type is marked read, not just the tapped one.
		updataMsgView(infoMessage.getInfoId(), infoMessage.getBehaviorType());
	}

	//刷新指定消息的视图
	private void updataMsgView(long infoId, int type) {
		if(list == null){
			return;
		}
		for(InfoMessage msg: list){
			// Matches on both infoId and behavior type.
			if(msg.getInfoId() == infoId && msg.getBehaviorType() == type){
				msg.setIfread(1);
			}
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		
	}
	
	//全部已读
	private void readAll() {
		String url = MyApplication.InfoMsg+"/phone/allMsgRead.vhtm";
		RequestParams requestParams = new RequestParams(url);
		PostEntity entity = new PostEntity(this, READALL,
				InformationEntity.class, requestParams);
		HttpUtils.getInstance().postEntity(entity);
		// All rows are marked read locally right away; READALL has no branch in onReceiveMsg.
		setReadAllView();
	}
	
	//更新资讯的最新内容
	private void updataNewsSql(InfoMessage message){
		// Stores this message's content as the newest NEWS entry through NewestLocalEventUtils.
		NewestLocalEventUtils.updateNewestTypesContent(EnumNewestType.NEWS.name(),message.getContent());
	}
	
	//选中删除
	private void deleteMsg() {
		// Checked ids joined by ":"; an empty string means nothing is checked.
		final  String str = getCheckedStr();
		if(TextUtils.isEmpty(str)){
			ToastTools.show(this, "未选中一条");
			return;
		}
		String url = MyApplication.InfoMsg+"/phone/deleteMsg.vhtm";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addBodyParameter("ids", ""+str);
		requestParams.addBodyParameter("delType", "0");
		// The ticket key is sent as the SSOID query parameter.
		requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
		str.split(":");
		// Unlike the other requests, this one handles its reply in the callback below rather than
		// in onReceiveMsg.
		x.http().post(requestParams, new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastTools.show(InfoMessageActivity.this, "网络请求失败");
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String res) {
				Gson gson = new Gson();
				MallBaseData mallBaseData = gson.fromJson(res, MallBaseData.class);

				// A state of 0 means success; any other state shows the failure toast and leaves
				// the list unchanged.
				if(mallBaseData.getState() == 0){
					String[] ids = str.split(":");
					if(ids.length == 0){
						return;
					}else{
						// Each id removes the first message whose id matches it; for example,
						// "12:15" removes ids 12 and 15. The break is required, because removing
						// from list inside its for-each and then continuing would throw
						// ConcurrentModificationException.
						for (int i = 0; i < ids.length; i++) {
							for(InfoMessage msg: list){
								if(ids[i].equals(""+msg.getId())){
									list.remove(msg);
									break;
								}
							}
						}
					}
					
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
					// After a delete, the first remaining message's content becomes the newest
					// news content.
					if(listView != null && list.size()>0){
						updataNewsSql(list.get(0));
					}
					// Select mode is left once nothing remains.
					if(list == null || list.size() == 0){
						setSelectState(false);
					}
				}else{
					ToastTools.show(InfoMessageActivity.this, "网络请求失败");
				}
			}

		});
		
		
	}
	
	//删除全部
	private void deleteAll() {
		String url = MyApplication.InfoMsg+"/phone/deleteMsg.vhtm";
		RequestParams requestParams = new RequestParams(url);
		// delType 1 deletes everything, while deleteMsg sends 0 with explicit ids; the reply is
		// handled in the DELETEALL branch of onReceiveMsg.
		requestParams.addBodyParameter("delType", "1");
		PostEntity entity = new PostEntity(this, DELETEALL,
				MallBaseData.class, requestParams);
		HttpUtils.getInstance().postEntity(entity);
	}
	//刷新消息
	private void refresh(){
		// pageNo must be reset before getData, because the request reads it.
		pageNo = 1;
		getData(REFRESH);
		clearMsg();
	}
	//清空消息
	private void clearMsg(){
		// Removes the locally stored news entity through MessageUtils.
		MessageUtils.deleteNewsEntity();
	}

	/**
	 * Only the confirm button triggers deleteAll; both buttons dismiss the dialog.
	 */
	protected void deleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除全部吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAll();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_all_read:
			readAll();
			break;
		case R.id.tv_cancel:
			setSelectState(false);
			break;
		case R.id.tv_delete_all:
			deleteDialog();
			break;
		case R.id.image_delete:
			deleteMsg();
			break;
		// The label text holds the select-all state: "全选" means the next tap selects all, and the
		// other text means it deselects all.
		case R.id.tv_all_select:
			String str = tvSelectAll.getText().toString();
			if("全选".equals(str)){
				setSelectAll(true);
			}else{
				setSelectAll(false);
			}
			break;
		}
	}
	
	/**
	 * Row views looked up once per inflated row and cached in the row's tag for reuse.
	 */
	class ViewHolder {
		public TextView tvTitle;
		public TextView tvMessage;
		public TextView tvTime;
		public ImageView ivHead;
		public ImageView ivRedDot;
	}

	class MessageAdapter extends BaseAdapter {
		private List<InfoMessage> list;

		public MessageAdapter(List<InfoMessage> list) {
			// A null argument is replaced by a new empty list, which is then separate from the
			// activity's list field.
			if (list == null)
				list = new ArrayList<>();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public InfoMessage getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfoMessage message = list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(InfoMessageActivity.this).inflate(R.layout.info_message_item,parent, false);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.ivRedDot = (ImageView) convertView.findViewById(R.id.iv_new_dot);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvTitle.setText(""+message.getTitle());
			// The background is set on every bind because a recycled view still carries the
			// previous row's color.
			setSelectView(convertView, message.isChecked());
			holder.tvTime.setText(""+message.getOperTime());
			holder.tvMessage.setText( message.getContent());
			// The avatar URL is LOGIN_HOST with the message's picture path appended.
			x.image().bind(holder.ivHead, MyApplication.LOGIN_HOST+message.getHreadPic(), imageOptions);
			// ifread 0 means unread and shows the red dot; any other value hides it.
			if(message.getIfread() == 0){
				holder.ivRedDot.setVisibility(View.VISIBLE);
			}else{
				holder.ivRedDot.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	//获取选中id，以":"分隔
	private String getCheckedStr(){
		if(list == null){
			return "";
		}
		StringBuilder strb = new StringBuilder();
		for(InfoMessageList.InfoMessage msg: list){
			if(msg.isChecked()){
				strb.append(""+msg.getId());
				strb.append(":");
			}
		 }
		String str = "";
		// Removes the trailing separator: ids 12 and 15 build "12:15:", which becomes "12:15".
		// With nothing checked the builder is empty and "" is returned.
		if(strb.length()>1){
			str = strb.substring(0, strb.length()-1);
		}
		return str;
	}
	
	//全选
	private void setSelectAll(boolean isSelcectAll) {
		if(isSelcectAll){
			tvSelectAll.setText("取消全选");
		}else{
			tvSelectAll.setText("全选");
		}
		if(list == null){
			return;
		}
		// Changes the flags only; the adapter redraw then recolors the visible rows.
		for(InfoMessageList.InfoMessage msg: list){
			msg.setChecked(isSelcectAll);
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	private void setNoDataBg(){
		// The empty-state view appears when list is null or empty.
		if(list == null || list.size() == 0){
			rlNoMessage.setVisibility(View.VISIBLE);
		}else{
			rlNoMessage.setVisibility(View.GONE);
		}
	}
	
	//全部已读
	private void setReadAllView() {
		if(list == null){
			return;
		}
		for(InfoMessage msg: list){
			msg.setIfread(1);
		}
		if(adapter !=null){
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onReceiveMsg(Object bean, int status) {
		if(status == REFRESH){
			InfoMessageList infoMessage = (InfoMessageList) bean;
			int state = infoMessage.getState();
			if(state == 0){
				ResInfo resInfo = infoMessage.getResInfo();
				// Load-more is turned off once the total fits within the pages fetched so far.
				// With pageSize 15 and pageNo 1, a total of 12 gives 12 < 15, so it is disabled.
				// With a total of 40 and pageNo 2, 40 < 30 is false, so it stays enabled.
				if(resInfo.getTotal()<pageSize*pageNo){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
				
				// Incremented only on success, so a failed page is requested again next time.
				pageNo ++;
				// A refresh replaces the list and builds a new adapter instead of merging with old
				// rows.
				list = resInfo.getList();
				adapter = new MessageAdapter(list);
				listView.setAdapter(adapter);
			}else{
				ToastTools.show(this, "获取数据失败");
			}
		}
		if(status == LOAD){
			InfoMessageList infoMessage = (InfoMessageList) bean;
			int state = infoMessage.getState();
			if(state == 0){
				ResInfo resInfo = infoMessage.getResInfo();
				// Same end-of-data check as the refresh branch, using the pageNo this request was
				// sent with.
				if(resInfo.getTotal()<pageSize*pageNo){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}		
				pageNo ++;
				List<InfoMessage> moreList = resInfo.getList();
				if(list == null){
					list = new ArrayList<>();
				}
				// Appends to the same list the adapter was built from, so notifyDataSetChanged
				// shows the new rows.
				list.addAll(moreList);
				if(adapter == null){
					adapter = new MessageAdapter(list);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}else{
				ToastTools.show(this, "获取数据失败");
			}
		}
		if(status == DELETEALL){
			MallBaseData mallBaseData = (MallBaseData) bean;
			if(mallBaseData.getState() == 0){
				// The local list and the stored news entity are cleared only after the server
				// reports success.
				if(list != null){
					list.clear();
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				}
				MessageUtils.deleteNewsEntity();
				if(list == null || list.size() == 0){
					setSelectState(false);
				}
			}else{
				ToastTools.show(this, "网络请求失败");
			}
		}
		
	}

	@Override
	public void onFinished() {
		// Resets the in-flight guard and stops both indicators, whichever one was active, then
		// updates the empty view for the current list.
		refreshState = NORMAL_STATE;
		this.listView.stopLoadMore();
		this.listView.stopRefresh();
		setNoDataBg();
	}

	@Override
	public void onRefresh() {
		// A pull while a request is in flight is ignored.
		if (refreshState != REFRESH) {
			refreshState = REFRESH;
			refresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Shares the REFRESH flag with onRefresh, so a load-more and a refresh never run together;
		// the request itself is sent as LOAD.
		if (refreshState != REFRESH) {
			refreshState = REFRESH;
			getData(LOAD);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen comes to the foreground, the pending news-type notification is
		// removed through MessageNotifyManager.
		MessageNotifyManager.INSTANCE.removeNotify(3, EnumMessageType.NEWS.name());
	}
}
