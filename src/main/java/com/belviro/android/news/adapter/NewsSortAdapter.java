/*
 * Fills a ListView with node names and highlights at most one row, the one whose position equals
 * selectItem. selectItem starts at -1, so no row is highlighted until setSelectItem is called.
 * Because setSelectItem only stores the index, the caller must also call notifyDataSetChanged to
 * repaint.
 */
package com.belviro.android.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.news.entity.Node;

import java.util.List;

public class NewsSortAdapter extends BaseAdapter {
    private List<Node> list;
    private Context context;
    private int selectItem=-1;

    public NewsSortAdapter(Context context,List<Node> list)
    {
        this.context=context;
        this.list=list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated only when there is no recycled view. Otherwise the holder saved in
        // the view's tag is reused, which skips the findViewById lookups.
        if(convertView==null)
        {
            convertView= LayoutInflater.from(context).inflate(R.layout.news_more_title_dialog_item_second,null);

            viewHolder=new ViewHolder();
            viewHolder.text=(TextView)convertView.findViewById(R.id.tv_title_dialog);
            viewHolder.rl_title = convertView.findViewById(R.id.rl_title);
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        Node node=list.get(position);

        viewHolder.text.setText(node.getName());

        // Both branches set a background because a recycled row may still carry the highlight
        // colour from its previous position.
        if (position == selectItem) {
            viewHolder.rl_title.setBackgroundColor(context.getResources().getColor(R.color.news_second_sort));

        } else {
            viewHolder.rl_title.setBackgroundColor(context.getResources().getColor(R.color.mid_bg));

        }
        return convertView;
    }

    /**
     * Any value that matches no position, such as -1, clears the highlight on the next redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    class ViewHolder
    {
        public TextView text;
        private RelativeLayout rl_title;
    }
}
