/*
 * Lists brands with a logo, name, selection toggle and edit button, either for the brand
 * management screen (type 1) or for picking a brand while adding a product (type 2). Selection is
 * tracked as a set of brand ids rather than positions. Each toggle updates that set and tells the
 * hosting BrandManagementActivity whether every row is now selected. The context must be that
 * activity, because both click handlers cast it, and setSelect lets the activity hand in its own
 * set.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.activity.BrandManagementActivity;
import com.belviro.android.seller.entity.ProductBrandManagement.BrandInfo;

import java.util.HashSet;
import java.util.List;

import org.xutils.x;

public class BrandAdapter extends BaseAdapter {
    private Context mContext;
    private List<BrandInfo> list;
    /**
     * Ids of the selected brands. It is shared by reference with the set setSelect last passed in,
     * so changes made here are seen by the caller and the other way round.
     */
    private HashSet<Integer> mSet;
    private int type;

    public BrandAdapter(Context mContext, List<BrandInfo> list, int type) {
        this.mContext = mContext;
        this.list = list;
        mSet = new HashSet<>();
        this.type = type;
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
        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_manage_item_layout,null);
            holder = new ViewHolder();
            holder.ll_1 = (LinearLayout) convertView.findViewById(R.id.id_ll_1);
            holder.ll_2 = (LinearLayout) convertView.findViewById(R.id.id_ll_2);
            holder.mSelect = (ImageView) convertView.findViewById(R.id.id_selected);
            holder.mLogo = (ImageView) convertView.findViewById(R.id.id_logo);
            holder.mBrandName = (TextView) convertView.findViewById(R.id.id_brand_name);
            holder.mSelectBrandName = (TextView) convertView.findViewById(R.id.id_select_brand_name);
            holder.mEdit = (Button) convertView.findViewById(R.id.id_bt_edit);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only types 1 and 2 change visibility. Type 1 shows the selected-brand layout and hides
        // the picker; type 2 does the reverse.
        if (type == 1)//管理中心使用的品牌删除功能
        {
            holder.ll_1.setVisibility(View.VISIBLE);//展示已选择的品牌
            holder.ll_2.setVisibility(View.GONE);//不展示进行品牌选择
        }
        if (type == 2)//商品添加时使用的品牌选择
        {
            holder.ll_1.setVisibility(View.GONE);//不展示已选择的品牌
            holder.ll_2.setVisibility(View.VISIBLE);//展示进行品牌选择
        }

        final BrandInfo info = list.get(position);
        holder.mBrandName.setText(info.getBrandName());
        holder.mSelectBrandName.setText(info.getBrandName());
        String logoUrl = info.getBrandLogo();
        // xUtils loads the logo from its URL into the ImageView.
        x.image().bind(holder.mLogo,logoUrl);
        // The Paint belongs to the TextView, so a recycled row keeps the bold flag of its previous
        // brand unless one of these branches resets it.
        if (1 == info.getType())//已认证
        {
            TextPaint tp = holder.mBrandName.getPaint();
            tp.setFakeBoldText(true);
        }else if (2 == info.getType()) {
            TextPaint tp = holder.mBrandName.getPaint();
            tp.setFakeBoldText(false);
        }

        // The check icon is derived from the id set on every bind, so a recycled row shows the
        // state of the brand it now holds.
        if (mSet.contains(info.getId()))
        {
            holder.mSelect.setImageResource(R.mipmap.red_selected_yes);
        }else {
            holder.mSelect.setImageResource(R.mipmap.red_selected_no);
        }
        // holder is reassigned above, so the anonymous listener needs a final copy to capture.
        final ViewHolder finalHolder = holder;
        holder.mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSet.contains(info.getId()))
                {
                    finalHolder.mSelect.setImageResource(R.mipmap.red_selected_no);
                    mSet.remove(info.getId());
                }else {
                    finalHolder.mSelect.setImageResource(R.mipmap.red_selected_yes);
                    mSet.add(info.getId());
                }

                // Compares counts only. With three rows, selecting all three makes both sizes 3
                // and reports true; deselecting one then reports false with the remaining two ids.
                if (list.size() == mSet.size())
                {
                    ((BrandManagementActivity)mContext).setSelect(true,mSet);
                }else {
                    ((BrandManagementActivity)mContext).setSelect(false,mSet);
                }
            }
        });

        holder.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BrandManagementActivity)mContext).addBrandPopu(info.getId());
            }
        });
        return convertView;
    }

    public static class ViewHolder{
        public LinearLayout ll_1;
        public LinearLayout ll_2;
        public ImageView mSelect;
        public TextView mBrandName;
        public ImageView mLogo;
        public TextView mSelectBrandName;
        public Button mEdit;
    }

    /**
     * Replaces the set reference without refreshing, so notifyDataSetChanged is needed for the
     * check icons to redraw.
     */
    public void setSelect(HashSet<Integer> mySet)
    {
        this.mSet = mySet;
    }
}
