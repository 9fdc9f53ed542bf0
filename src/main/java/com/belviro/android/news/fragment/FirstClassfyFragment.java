/*
 * Shows a fixed list of news categories, each an icon, a title and an id, in an XListView with
 * pulling disabled, and passes the tapped category to the hosting activity through
 * SearchInterface. initView builds the view once and returns that same view on later calls.
 * createDate pairs the three parallel arrays by index, and ClassfyAdapter renders rows from the
 * resulting list. The tapped position is also stored in the static type field, which every
 * instance shares.
 */
package com.belviro.android.news.fragment;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.news.Interface.SearchInterface;
import com.belviro.android.news.entity.ClassfyEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FirstClassfyFragment extends BaseAppFragment {
	private View mainView;
	private XListView lvClassfy;
	private List<ClassfyEntity>classfyEntities;
	/*定义内容选项种类*/
	public final int TYPE_HEAD_LINE = 0;
	public final int TYPE_HOT_NEWS = 1;
	public final int TYPE_PARADISE = 2;
	public final int TYPE_CPPC = 3;
	public final int TYPE_FASCINATING = 4;
	public final int TYPE_HM_FOCUSING = 5;
	public final int TYPE_LOCAL_NEWS = 6;
	public final int TYPE_CLOUD_TERMINAL = 7;
	/*热点新闻类型值*/
	public static final int TYPE_HOT = 8;
	/**
	 * Stays -1 until a row is tapped, and then holds the list position, not the category id:
	 * tapping the third row sets 2, even though its id is TYPE_CPPC, 3.
	 */
	public static int type = -1;

	//图片的id数组
	private int[] imgId = new int[]{
			R.mipmap.cloue_terminal,R.mipmap.search_hot_news,R.mipmap.search_paradise,R.mipmap.search_cppc,R.mipmap.search_fasc
			,R.mipmap.img_local
	};

	//标题
	private String[] titStr = new String[]{
			"头条","鸡犬相闻","街谈巷议","乐乡乐土","美轮美奂"
			,"供求信息"
	};

	/*内容选项标识*/
	private int[] id = new int[]{
			TYPE_HOT,TYPE_HOT_NEWS,TYPE_CPPC,TYPE_PARADISE,TYPE_FASCINATING
			,TYPE_LOCAL_NEWS
	};

	private SearchInterface searchInterface;


	@Override
	public View initView() {
		// Returning the built view keeps the list and its adapter from being rebuilt when the view
		// is requested again.
		if(mainView!=null){
			return mainView;
		}

		mainView = View.inflate(mActivity, R.layout.fragment_classfy_list, null);
		lvClassfy = (XListView) mainView.findViewById(R.id.lv_classfy);
		classfyEntities = createDate();

		lvClassfy.setPullLoadEnable(false);
		lvClassfy.setPullRefreshEnable(false);

		lvClassfy.setAdapter(new ClassfyAdapter());

		lvClassfy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassfyEntity classfyEntity = (ClassfyEntity) parent.getAdapter().getItem(position);
				// Throws ClassCastException when the host activity does not implement
				// SearchInterface.
				searchInterface = (SearchInterface) mActivity;
				if (classfyEntity != null) {
					searchInterface.fiClassfyItemClick(classfyEntity);
				}
				type = position;
			}

		});
		return mainView;
	}
	//创建数据结合
	private List createDate(){
		List<ClassfyEntity>list = new ArrayList<>();
		for (int i = 0; i < titStr.length; i++) {
			ClassfyEntity classfyEntity = new ClassfyEntity();
			classfyEntity.setIconId(imgId[i]);
			classfyEntity.setTitle(titStr[i]);
			classfyEntity.setId(id[i]);
			list.add(classfyEntity);
		}
		return list;
	}

	class ClassfyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return classfyEntities.size();
		}

		@Override
		public ClassfyEntity getItem(int position) {
			return classfyEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ClassfyEntity classfyEntity = classfyEntities.get(position);
			if(classfyEntity==null){
				return null;
			}
			// Ignores the recycled view and inflates a new row on each call.
			View mView = LayoutInflater.from(mActivity).inflate(
					R.layout.search_news_classfyfi_item, parent, false);

			TextView tvtit = (TextView) mView.findViewById(R.id.tv_id);
			ImageView ivIcon = (ImageView) mView.findViewById(R.id.iv_icon);
			tvtit.setText(classfyEntity.getTitle());
			ivIcon.setImageResource(classfyEntity.getIconId());
			return mView;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the private mChildFragmentManager field declared by Fragment to null; a missing
			// field or a denied access is rethrown as RuntimeException, so detaching then fails.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
