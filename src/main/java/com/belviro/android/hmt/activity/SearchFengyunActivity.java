/*
 * Filters a list of FengyunUserEntity passed in the "list" intent extra as the user types,
 * matching space names by case-insensitive substring, and opens FengyunPushActivity for a tapped
 * result. When the intent carries source bounds, a placeholder view is placed over them and
 * animated to the top of the screen at full width. Only then does the real search bar appear and
 * take focus with the keyboard. Cancel and back reverse that animation and finish with no window
 * transition. Each search builds a fresh SearchAdapter over the matches, which loads round avatars
 * with xUtils.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.entity.FengyunUserEntity;
import com.belviro.android.hmt.util.FengyunImageurl;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchFengyunActivity extends BaseActivity{
	
	 private EditText edSearch;
	 private XListView listView;
	 /**
	  * The source for every search; initData substitutes an empty list when the extra is absent,
	  * so it is non-null afterwards.
	  */
	 private List<FengyunUserEntity> list;
	 private RelativeLayout rlTransView;
	 private RelativeLayout rlSearch;
	 private TextView tvCancel;
	 

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.activity_search_fengyun);
		  listView = (XListView) findViewById(R.id.lv_search);
		  // Both pull gestures are turned off because results come only from the in-memory list,
		  // never from a reload.
		  listView.setPullLoadEnable(false);
		  listView.setPullRefreshEnable(false);

		  rlTransView = (RelativeLayout) findViewById(R.id.rl_transview);
		  rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
		  tvCancel = (TextView) findViewById(R.id.tv_cancel);
		  edSearch = (EditText) findViewById(R.id.ed_search);
		  setAnimIn();
		  initData();
	 }



	 private void initData() {
		 list = (List<FengyunUserEntity>) getIntent().getSerializableExtra("list");
		 if (list == null) {
			 list = new ArrayList<FengyunUserEntity>();
		 }
		 tvCancel.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 setAnimOut();
			 }
		 });
		 edSearch.addTextChangedListener(new TextWatcher() {
			 @Override
			 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			 }

			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {

			 }
			 @Override
			 public void afterTextChanged(Editable s) {
				  // Each edit re-runs the filter and replaces the adapter, so deleting all text
				  // leaves the result list empty.
				  search();
			 }
		 });
		 edSearch.setOnKeyListener(new View.OnKeyListener() {
			 @Override
			 public boolean onKey(View v, int keyCode, KeyEvent event) {// 回调  
				 // Hides the keyboard and runs the filter again; returning false lets the EditText
				 // still handle the key itself.
				 if (keyCode == KeyEvent.KEYCODE_ENTER) {// 回车键  
					 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					 imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					 search();
				 }
				 return false;  
			 }  
		 });  
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The item is read through parent.getAdapter(), which for a ListView with header
				 // views offsets the position, so it maps into the current filtered list; the null
				 // check covers positions with no entity.
				 FengyunUserEntity fengyunUserEntity = (FengyunUserEntity) parent.getAdapter().getItem(position);
				 if (fengyunUserEntity != null){
					 //开启风云界面
					 FengyunPushActivity.start(SearchFengyunActivity.this,fengyunUserEntity);
					 // The search screen closes once the target screen is opened, so going back
					 // from there skips it.
					 finish();
				 }
			 }
		 });
	 }

	 private void search() {
		 String txt = edSearch.getText().toString();
		 switch (txt){

		 }
		 List<FengyunUserEntity> searchList = getSearchList(txt);
		 SearchAdapter searchAdapter = new SearchAdapter(this, searchList);
		 listView.setAdapter(searchAdapter);

	 }

	 /**
	  * 获取搜索到的模糊查询结果列表
	  * @param text 输入字符
	  * @return
	  */
	 private List<FengyunUserEntity> getSearchList(String text) {
		 // Empty input yields no results rather than the whole list, so nothing is listed until
		 // text is typed.
		 if (TextUtils.isEmpty(text)){
			return new ArrayList<>();
		 }
		 List<FengyunUserEntity> newList = new ArrayList<>();
		 for (FengyunUserEntity userEntity : list) {
			  String fyName = userEntity.getSpaceName();
			  // Both sides are upper-cased before a plain substring test, e.g. text "ab" matches
			  // the space name "xAbc".
			  if (fyName.toUpperCase().contains(text.toUpperCase())) {
				   newList.add(userEntity);
			  }
		 }
		 return newList;
	 }

	private void setAnimIn() {
		 // Source bounds exist only when the launching code supplied them; without them the method
		 // returns at once, skipping the animation and leaving the search bar's visibility
		 // untouched here.
		 Rect rect = getIntent().getSourceBounds();
		 if (rect == null) {
			 return;
		 }
		 // The placeholder starts with exactly the source rectangle's size.
		 int height = rect.bottom - rect.top;
		 int width = rect.right - rect.left;

		 //暂时性的TransView
		 rlTransView.setVisibility(View.VISIBLE);

		 //获取屏幕的宽度
		 int screeWidth = getWindowManager().getDefaultDisplay().getWidth();

		 //创建用于显示的布局参数
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		 
	//获取状态栏高度
		 int statusBarHeight = getStatusBarHeight();
		 // Intent source bounds are in screen coordinates while the layout starts below the status
		 // bar, so the top margin subtracts the status bar height to line the placeholder up with
		 // the source.
		 params.setMargins(rect.left, rect.top-statusBarHeight, 0, 0);

		 // Stretches the placeholder from the source width to the screen width, e.g. a 300 px wide
		 // source on a 1080 px screen gives 3.6.
		 float scalex = (float) screeWidth / width;
		 rlTransView.setLayoutParams(params);
		 // Over 300 ms the view widens and moves up by the same offset used for its top margin,
		 // ending at the top edge of the layout.
		 rlTransView.animate().setInterpolator(new AccelerateDecelerateInterpolator())
				 .setDuration(300)
				 .scaleX(scalex)
				 .scaleY(1.0f)
				 .translationX(0)
				 .translationY(-(rect.top-statusBarHeight))
				 .withEndAction(new Runnable() {
					 @Override
					 public void run() {
						 // Only after the animation does the real search bar replace the
						 // placeholder, take focus and have the window request the soft keyboard.
						 rlTransView.setVisibility(View.GONE);
						 rlSearch.setVisibility(View.VISIBLE);
						 edSearch.setFocusable(true);     
						 edSearch.setFocusableInTouchMode(true);     
						 edSearch.requestFocus(); 
						 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					 }
				 })
				 .start();
	}
	 @Override
	 public void onBackPressed() {
		  // Back runs the exit animation instead of finishing at once; the finish happens in that
		  // animation's end action.
		  setAnimOut();
	 }

	 private void setAnimOut(){
		  // The search bar and results are hidden so that only the placeholder is visible while it
		  // animates back.
		  rlTransView.setVisibility(View.VISIBLE);
		  rlSearch.setVisibility(View.GONE);
		  listView.setVisibility(View.GONE);

		  // Returns scale and translation to their neutral values, undoing the transform applied
		  // by setAnimIn, and finishes when done.
		  rlTransView.animate().setInterpolator(new AccelerateDecelerateInterpolator())
					 .setDuration(300)
					 .scaleX(1.0f)
					 .scaleY(1.0f)
					 .translationX(0)
					 .translationY(0)
					 .withEndAction(new Runnable() {
						 @Override
						 public void run() {
							  SearchFengyunActivity.this.finish();
						 	  // Zero for both animations disables the window transition, leaving
						 	  // the placeholder animation as the only exit effect.
						 	  overridePendingTransition(0, 0);
						 }
					 })
					 .start();
	 }


	 public static class SearchAdapter extends BaseAdapter {

		 /**
		  * The Context is held softly; getView inflates rows through softReference.get().
		  */
		 private SoftReference<Context> softReference;
		 private List<FengyunUserEntity> list;

		 public SearchAdapter(Context context, List list) {
			softReference = new SoftReference<Context>(context);
			this.list = list;
		 }

		 @Override
		 public int getCount() {
			  return list.size();
		 }

		 @Override
		 public Object getItem(int position) {
			  return list.get(position);
		 }

		 @Override
		 public long getItemId(int position) {
			  // Every row reports id 0; clicks are resolved by position through getItem instead.
			  return 0;
		 }

		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			  FengyunUserEntity fengyunUserEntity = list.get(position);
			  ViewHolder viewHolder;
			  // View recycling: a new row inflates the layout once and caches its views in a
			  // ViewHolder tag, and recycled rows reuse that holder.
			  if (convertView == null) {
				   viewHolder = new ViewHolder();
				   convertView = LayoutInflater.from(softReference.get()).inflate(R.layout.fengyun_lv_item, parent, false);
				   viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				   viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
				   convertView.setTag(viewHolder);
			  } else {
				   viewHolder = (ViewHolder) convertView.getTag();
			  }
			  viewHolder.tvName.setText(fengyunUserEntity.getSpaceName());
			  //Xutils3加载图片
			  String headPic = FengyunImageurl.format(fengyunUserEntity.getHeadPic());
			  ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).build();
			  x.image().bind(viewHolder.ivHead,headPic,imageOptions);
			  return convertView;
		 }

		 public class ViewHolder {
			  public TextView tvName;
			  public TextView tvTip;
			  public ImageView ivHead;
		 }
	 }

	  /**
	 * 获取系统状态栏高度
	 */
	private int getStatusBarHeight() {
		// Stays -1 when getIdentifier returns 0 because the platform "status_bar_height" dimension
		// is not found; otherwise it becomes that dimension in pixels.
		int result = -1;
		// 获得状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
