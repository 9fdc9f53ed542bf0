/*
 * Lists AreaVo entries by name for a region switch screen. It inflates an item_select_adress row
 * on every getView call and hides that row's image. The list handed to the ArrayAdapter superclass
 * is also kept in list and read by position. setSelectItem stores an index in selectItem, which
 * starts at -1.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.hmt.vo.AreaVo;

import java.util.List;

/**
 * 显示地区切换界面
 */

public class SelectAddressAdapter extends ArrayAdapter {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 显示的数据集合
     */
    private List<AreaVo> list;

    /**
     * 选中的item项
     */
    private int selectItem = -1;

    /**
     * The raw objects list is read through the AreaVo-typed field, so an element of another type
     * throws ClassCastException when getView fetches it.
     */
    public SelectAddressAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call builds a new row. The null parent means the root
        // layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_adress,null);
        TextView name_tv = (TextView) view.findViewById(R.id.item_address_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView view1 = (TextView) view.findViewById(R.id.tv_online_number);
        imageView.setVisibility(View.GONE);
        name_tv.setText(list.get(position).getName());
        view.requestFocus();
        return view;
    }

    /**
     * 设置选中项
     * @param selectItem 选中项
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
