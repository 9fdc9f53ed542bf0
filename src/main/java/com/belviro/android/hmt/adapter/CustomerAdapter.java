/*
 * Shows online customer-service contacts in a RecyclerView. Each row binds one
 * OnlineServicesBean's nickname and a circular avatar loaded from MyApplication.LOGIN_HOST plus
 * the bean's head-picture path. Row taps go to an optional onItemClick listener with the bean and
 * its holder, so the hosting screen decides what a tap does.
 */
package com.belviro.android.hmt.adapter;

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
import com.belviro.android.hmt.entity.CustomerEntity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHodler> {

    private List<CustomerEntity.ResInfoBean.OnlineServicesBean> mList;
    private Context mContext;


    /**
     * The listener may be set at any time, because rows read the field when clicked, not when
     * bound; a later call still takes effect for rows already bound.
     */
    public void setListener(CustomerAdapter.onItemClick listener) {
        this.listener = listener;
    }

    private CustomerAdapter.onItemClick listener;



    /**
     * Keeps the caller's list reference itself, and item count and binding read from it directly.
     */
    public CustomerAdapter(List<CustomerEntity.ResInfoBean.OnlineServicesBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public CustomerAdapter.ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_item, parent, false);
        CustomerAdapter.ViewHodler viewHodler = new CustomerAdapter.ViewHodler(view );
        return viewHodler;
    }

    @Override
    public void onBindViewHolder( CustomerAdapter.ViewHodler holder, int position) {
        //给item的名称和头像赋值
        CustomerEntity.ResInfoBean.OnlineServicesBean onlineServicesBean = mList.get(position);
        // A null entry skips the text and avatar, so the row keeps whatever a recycled view last
        // showed.
        if ( null != onlineServicesBean) {
            holder. tv_name_customer.setText(onlineServicesBean.getNickName());
            GlideImageUtils.loadCircleImage( mContext,MyApplication. LOGIN_HOST+ onlineServicesBean.getHeadPic(), holder. iv_item_customer);
        }
        // The click handler is installed even for a null entry, and in that case the listener
        // receives null as the bean.
        holder. ll_view_customer.setOnClickListener(new View.OnClickListener() {  //设置整体布局的监听
            @Override
            public void onClick(View view) {
                if (listener != null ) {
                    listener.onitemClick(onlineServicesBean, holder);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public  class ViewHodler extends RecyclerView.ViewHolder{
        public ImageView iv_item_customer;
        public  TextView tv_name_customer;
        public LinearLayout ll_view_customer;
        public ViewHodler(View itemView) {
            super(itemView);
            ll_view_customer = itemView.findViewById( R.id.ll_view_customer);
            tv_name_customer =  itemView.findViewById(R.id.tv_name_customer);
            iv_item_customer = itemView.findViewById( R.id.iv_item_customer);
        }
    }

    /**
     * The callback gets both the tapped bean and the holder that displays it.
     */
    public interface onItemClick {
        public void onitemClick( CustomerEntity.ResInfoBean.OnlineServicesBean bean, ViewHodler viewHolder );

    }
}
