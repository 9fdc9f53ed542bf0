/*
 * Supplies a list of LocalCustomExpressions to an adapter view as image cells, with one ImageView
 * per cell cached in a tag holder. An entry flagged isOption shows a fixed icon. Other entries
 * load from their local path, and non-gif entries fall back to a network URL when that path is
 * null or empty.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class CustomExpressAdapter extends BaseAdapter {
	private Context mContext;
	private List<LocalCustomExpressions> mList;

	public CustomExpressAdapter(Context context, List<LocalCustomExpressions> list) {
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * Only the list reference is swapped; the view shows the new list after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setList(List<LocalCustomExpressions> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalCustomExpressions localCustomExpressions = mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_expre_img_item_layout, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.id_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (localCustomExpressions.isOption()) {
			holder.imageView.setImageResource(R.mipmap.local_option);
		}else {
			String url = "";
			if("gif".equals(localCustomExpressions.getType())) {
				// Gif entries always use the local path, with no network fallback.
				url = localCustomExpressions.getLocaUrl();
			}else {
				url = localCustomExpressions.getLocaUrl();
				// 本地地址为空时使用网络地址
				if("".equals(url) || url == null) {
					// An absolute http URL is used as it is. Any other value is treated as a path
					// on HMT_HOST, with the current user's id and ticket key appended as query
					// parameters.
					if(localCustomExpressions.getNetUrl() != null && localCustomExpressions.getNetUrl().startsWith(UrlTools.httpProtocol)) {
						url = localCustomExpressions.getNetUrl();
					}else {
						url = MyApplication.instance.HMT_HOST+"/" + localCustomExpressions.getNetUrl()+"?mark="
								+NewApplication.instance.getHmtUser().getUserid()+"&ticketKey="+ NewApplication.instance.getTicketKey();
					}
				}
			}
			ImageLoadUtil.INSTANCE.loadAsBitmap(mContext, url, holder.imageView, R.mipmap.image_bg);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
	}
}
