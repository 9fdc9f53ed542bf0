/*
 * Renders a mixed list of OaStructEntity rows. Type 1 rows are users shown with avatar, real name
 * and a leader badge; type 2 rows are organizational units shown with a fixed icon and name. The
 * selectType given at construction decides whether the select icon appears, and each entity's
 * isSelected flag picks the icon's image. Taps on the right-hand area and on the select icon go to
 * the ItemClick and ItemSelectClick callbacks with the bound position, so the caller owns
 * navigation and selection state and rebinds to show changes.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.oa.entity.OaStructEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.TeamOrganizationalNew;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class StructLayerRvAdapter extends RecyclerView.Adapter<StructLayerRvAdapter.ViewHolder> {

    public static final int TYPE_NORMAL = 0;//无选择选项
    /**
     * onBindViewHolder treats this like TYPE_NORMAL: the select icon stays hidden.
     */
    public static final int TYPE_SIMPLE_SELECT = 1;
    public static final int TYPE_SEVERAL_SELECT = 2;//显示选择按钮

    private List<OaStructEntity> structList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds one of the TYPE_ constants; only TYPE_SEVERAL_SELECT changes what a row shows.
     */
    private int selectType = 0;
    private ItemClick itemRightClick;
    private ItemSelectClick itemSelectClick;

    public StructLayerRvAdapter(Context context, int selectType) {
        mContext = context;
        this.selectType = selectType;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemRightClick = itemClick;
    }

    public void setItemSelectClick(ItemSelectClick itemSelect) {
        this.itemSelectClick = itemSelect;
    }

    public void setLeaderNames(List<String> leaders){

    }

    /**
     * This swaps the reference with no notify; getItemCount reports 0 while the list is still
     * null.
     */
    public void setStructList(List<OaStructEntity> structList) {
        this.structList = structList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_struct_layer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_layer_item_head);
        viewHolder.ivSelect = (ImageView) view.findViewById(R.id.iv_layer_item_select);
        viewHolder.ivManager = (ImageView) view.findViewById(R.id.iv_layer_item_manager);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_layer_item_name);
        viewHolder.llRight = (LinearLayout) view.findViewById(R.id.ll_layer_item_right);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A final copy of the bind-time position, for use by the anonymous listeners below.
        final int current = position;
        OaStructEntity oaStructEntity = structList.get(position);
        int posionType = oaStructEntity.getType();

        if (selectType == TYPE_SEVERAL_SELECT) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }

        // The image is chosen from the entity's flag on every bind, so a recycled holder never
        // keeps another row's selection look.
        if (oaStructEntity.isSelected()) {
            holder.ivSelect.setImageResource(R.mipmap.layer_selected);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.layer_not_selected);
        }

        // The badge is reset to GONE first so a recycled holder that showed it does not keep it on
        // a unit row; only the type 1 branch can turn it back on.
        holder.ivManager.setVisibility(View.GONE);
        String name = "";
        // Type 1 means the entity is an OaUserEntity and type 2 a TeamOrganizationalNew, so the
        // casts rely on getType matching the subclass; any other type leaves the name empty.
        if (posionType == 1) {
            OaUserEntity userEntity = (OaUserEntity) oaStructEntity;
            ImageLoadUtil.INSTANCE.loadCircle(mContext, MyApplication.LOGIN_HOST + userEntity.getHeadPic(), holder.ivHead, R.mipmap.head_default);
            name = userEntity.getRealname();
            holder.ivManager.setVisibility(userEntity.getIsLeader() ? View.VISIBLE : View.GONE);
        } else if (posionType == 2) {
            holder.ivHead.setImageResource(R.mipmap.struct_layer);
            TeamOrganizationalNew organizationalNew = (TeamOrganizationalNew) oaStructEntity;
            name = organizationalNew.getName();
        }

        holder.tvName.setText(name);

        // The callback is called directly, so setItemClick has to be called before a row can be
        // tapped.
        holder.llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemRightClick.onRightItemClick(current);
            }
        });

        // setItemSelectClick must come first as well, and the adapter never flips isSelected
        // itself, so the caller updates the entity and rebinds to change the icon.
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemSelectClick.onSelectItemClick(current);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setStructList is
        // called.
        return structList == null ? 0 : structList.size();
    }

    public interface ItemClick {
        void onRightItemClick(int postion);
    }

    public interface ItemSelectClick {
        void onSelectItemClick(int postion);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        ImageView ivSelect;
        ImageView ivManager;
        TextView tvName;
        LinearLayout llRight;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
