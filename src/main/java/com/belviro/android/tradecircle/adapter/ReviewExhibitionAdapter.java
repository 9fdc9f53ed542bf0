/*
 * Shows exhibition entries for review in a ListView, reusing rows through a ViewHolder stored as
 * the view's tag. When needshow is set, each entry's status decides which action views appear and
 * what the agree button says. Button clicks are forwarded, with the entity and its position, to
 * the ReviewExhibitionInterface callback, which must be set through setReviewExhibitionInterface
 * before any button is tapped.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.ExhibiteEntity;

import java.util.List;

import org.xutils.x;

public class ReviewExhibitionAdapter extends BaseAdapter {
	private Context context;
	private List<ExhibiteEntity> list;

	private ReviewExhibitionInterface reviewExhibitionInterface;
	/**
	 * Whether review actions may appear at all; when false, every row hides its deny, agree and
	 * divider views.
	 */
	private boolean needshow;

	public ReviewExhibitionAdapter(Context context,List<ExhibiteEntity> list,boolean needshow) {
		super();
		this.context = context;
		this.list = list;
		this.needshow =needshow;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated and its views looked up; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_review_exhibition, null);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.summary = (TextView) convertView
					.findViewById(R.id.summary);
			viewHolder.deny = (TextView) convertView.findViewById(R.id.deny);
			viewHolder.agree = (TextView) convertView
					.findViewById(R.id.agree);
			viewHolder.line = convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ExhibiteEntity exhibiteEntity = list.get(position);
		x.image().bind(viewHolder.pic, exhibiteEntity.getPrimaryPic());
		viewHolder.title.setText(exhibiteEntity.getName());
		viewHolder.summary.setText(exhibiteEntity.getDescription());

		// Status 0 shows both buttons with agree reading 同意; status 1 hides deny and relabels
		// agree as 拒绝; status -1 hides all three views. Any other status leaves visibility as the
		// recycled row last had it.
		if(needshow){
			if(exhibiteEntity.getStatus()==0){
				viewHolder.deny.setVisibility(View.VISIBLE);
				viewHolder.agree.setVisibility(View.VISIBLE);
				viewHolder.line.setVisibility(View.VISIBLE);
				viewHolder.agree.setText("同意");
			}else if(1==exhibiteEntity.getStatus()){
				viewHolder.deny.setVisibility(View.INVISIBLE);
				viewHolder.agree.setVisibility(View.VISIBLE);
				viewHolder.line.setVisibility(View.VISIBLE);
				viewHolder.agree.setText("拒绝");
			}else if(-1==exhibiteEntity.getStatus()){
				viewHolder.deny.setVisibility(View.INVISIBLE);
				viewHolder.agree.setVisibility(View.INVISIBLE);
				viewHolder.line.setVisibility(View.INVISIBLE);
			}
		}else{
			viewHolder.deny.setVisibility(View.INVISIBLE);
			viewHolder.agree.setVisibility(View.INVISIBLE);
			viewHolder.line.setVisibility(View.INVISIBLE);
		}

		// Listeners are set again on every bind so they capture this row's entity and position,
		// not those of the row the view was recycled from.
		viewHolder.deny.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reviewExhibitionInterface.vertifyReview(false, exhibiteEntity,
						position);
			}
		});

		viewHolder.agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// What the agree button reports follows status: for 0 it sends true (approve), for
				// 1 it sends false (reject), and for any other status it sends nothing.
				if(exhibiteEntity.getStatus()==0){
					reviewExhibitionInterface.vertifyReview(true, exhibiteEntity,
							position);
				}else if(1==exhibiteEntity.getStatus()){
					reviewExhibitionInterface.vertifyReview(false, exhibiteEntity,
							position);
				}

			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView pic;
		private TextView title;
		private TextView summary;
		private TextView deny;
		private TextView agree;
		private View line;
	}
	/**
	 * Sets the receiver of review decisions; both button listeners call it on every tap.
	 */
	public void setReviewExhibitionInterface(
			ReviewExhibitionInterface reviewExhibitionInterface) {
		this.reviewExhibitionInterface = reviewExhibitionInterface;
	}

	/**
	 * Receives a review decision: result true means approve, false means reject, together with the
	 * entity and its position in the list.
	 */
	public interface ReviewExhibitionInterface {
		/**
		 * 审核显示
		 *
		 * @param exhibiteEntity
		 */
		public void vertifyReview(boolean result,
				ExhibiteEntity exhibiteEntity, int position);
	}
}
