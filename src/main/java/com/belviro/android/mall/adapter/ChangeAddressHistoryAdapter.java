package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.ChangeAddresssEntity;

import java.util.List;

/**
 * The areas the user switched to before, newest first; each row has a delete button that hands
 * the entry to the DeleteAddressHistroy listener.
 */
public class ChangeAddressHistoryAdapter extends BaseAdapter {
    private final Context context;
    private List<ChangeAddresssEntity> list;
    private DeleteAddressHistroy deleteAddressHistroy;

    public interface DeleteAddressHistroy {
        void deleteHistroy(ChangeAddresssEntity changeAddresssEntity);
    }

    public ChangeAddressHistoryAdapter(Context context, List<ChangeAddresssEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setDeleteAddressHistroy(DeleteAddressHistroy deleteAddressHistroy) {
        this.deleteAddressHistroy = deleteAddressHistroy;
    }

    public void setNewData(List<ChangeAddresssEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_change_address_history_item, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_history_name);
            holder.ivDelete = convertView.findViewById(R.id.iv_history_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChangeAddresssEntity entity = list.get(position);
        String father = entity.getDetailFatherName();
        // A non-leaf pick stores its father path already ending with the area, so it holds as many names as the area's
        // level (the country's layer is 8 characters, each level adds 2); a leaf stores the path above the area.
        holder.tvName.setText(father == null || father.isEmpty() ? entity.getText()
                : father.split("-").length >= (entity.getLayer().length() - 8) / 2 ? father : father + "-" + entity.getText());
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteAddressHistroy != null) {
                    deleteAddressHistroy.deleteHistroy(entity);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivDelete;
    }
}
