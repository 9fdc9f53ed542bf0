/*
 * Binds member rows of a circle: avatar, display name, a role label, a selection icon used in edit
 * mode, and a more button that opens a shared MerchantFunctionPop. The whetherRole flag is set
 * from outside through setWhetherRole and gates both the exempt-member label and the more button.
 * It must therefore be set before the list binds, or be followed by a refresh. Each row's edit and
 * selection state comes from its Member item. Every branch sets visibility and images explicitly
 * because rows are recycled.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.Member;
import com.belviro.android.bigbusinesscircle.widgets.MerchantFunctionPop;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

/**
 * Describe:成员适配器
 */
public class MemberAdapter extends BaseQuickAdapter<Member,BaseViewHolder>{

    /**
     * While false, the more button is invisible on every row and tapping it does nothing.
     */
    private boolean whetherRole;
    /**
     * A single popup per adapter, built from the activity passed to the constructor and reused for
     * every row.
     */
    private MerchantFunctionPop functionPop;

    public MemberAdapter(Activity activity) {
        super(R.layout.item_member,null);
        functionPop = new MerchantFunctionPop(activity);
    }


    public boolean getWhetherRole() {
        return whetherRole;
    }

    public void setWhetherRole(boolean whetherRole) {
        this.whetherRole = whetherRole;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Member item) {
        ImageView headPicImageView=helper.getView(R.id.item_iv_pic);
        TextView nameTextView=helper.getView(R.id.item_tv_name);
        ImageView editImageView=helper.getView(R.id.item_iv_select);
        TextView itemTvRole=helper.getView(R.id.item_tv_role);
         ImageView itemMore=helper.getView(R.id.item_iv_more);
        // The more button ignores double taps. The popup opens only when whetherRole is true and
        // the row is not in edit mode, even if the button is visible.
        RxViewUtils.aviodDoubleClick(itemMore,new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(getWhetherRole() && !item.isIfEditor()){
                    functionPop.showMemberPop(itemMore,item);
                }
            }
        });


        // In edit mode, only members whose role is ROLE_OF_MEMBER or ROLE_OF_NO_ADAULT get a
        // selection icon. For example, a master row in edit mode shows none.
        if (item.isIfEditor()) {
            if (Member.ROLE_OF_MEMBER.equals(item.getRole()) || Member.ROLE_OF_NO_ADAULT.equals(item.getRole())) {
                editImageView.setVisibility(View.VISIBLE);
            } else {
                editImageView.setVisibility(View.GONE);
            }
            if (item.isIfSelected()) {
                editImageView.setImageResource(R.mipmap.icon_merchant_select);
            } else {
                editImageView.setImageResource(R.mipmap.icon_merchant_unselect);
            }
        }else{
            // Outside edit mode the icon is hidden and reset to unselected, so a recycled row
            // never keeps a checked image.
            editImageView.setVisibility(View.GONE);
            editImageView.setImageResource(R.mipmap.icon_merchant_unselect);
        }


        if (Member.ROLE_OF_MASTER.equals(item.getRole())) {//圈主
            itemTvRole.setVisibility(View.VISIBLE);
            itemTvRole.setText("圈主");
            // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
            // same whether or not the button shows.
            itemMore.setVisibility(View.INVISIBLE);
            itemTvRole.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gradient_666d92_93a2c0_11));
        } else if (Member.ROLE_OF_NO_ADAULT.equals(item.getRole())) {//免审
            // Members with ROLE_OF_NO_ADAULT show their label and more button only while
            // whetherRole is true. Otherwise both are hidden.
            if(getWhetherRole()){
                itemTvRole.setVisibility(View.VISIBLE);
                itemTvRole.setText("免审");
                itemTvRole.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gradient_a37e7f_dfbdc0_11));
                itemMore.setVisibility(View.VISIBLE);
            }else{
                itemMore.setVisibility(View.INVISIBLE);
                itemTvRole.setVisibility(View.GONE);
            }
        } else {
            if(getWhetherRole()){
                // Among the remaining roles, only person-type members get a more button, and none
                // of them gets a role label.
                if(Member.MEMBRE_TYPE_OF_PERSON.equals(item.getMemberType())){
                    itemMore.setVisibility(View.VISIBLE);
                }else{
                    itemMore.setVisibility(View.INVISIBLE);
                }
            }else{
                itemMore.setVisibility(View.INVISIBLE);
            }
            itemTvRole.setVisibility(View.GONE);
        }

        String name;
        // Person members show as markName(memberName) at full opacity; for example, mark A and
        // name B give A(B). Other types show only the mark name and are dimmed to half opacity.
        // Both alphas are set on every bind so a recycled row does not keep the dimming.
        if(Member.MEMBRE_TYPE_OF_PERSON.equals(item.getMemberType())){
            name=String.format("%s(%s)",item.getMemberMarkName(),item.getMemberName());
            headPicImageView.setAlpha(1.0f);
            nameTextView.setAlpha(1.0f);
        }else{
            headPicImageView.setAlpha(0.5f);
            nameTextView.setAlpha(0.5f);
            name=String.format("%s",item.getMemberMarkName());
        }

        GlideImageUtils.loadRoundImage(mContext,item.getMemberHeadPic(),5,headPicImageView);
        nameTextView.setText(name);


    }


    private void joinCircle(BCNewCircle item) {
        MerChantPresenter.joinBusinessCircle(item.getId(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                if (object) {
                    item.setIfJoin(true);
                    notifyDataSetChanged();
                    ToastTools.show(mContext, "加入商圈成功");
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(mContext, (String) object);
            }
        });
    }

    private void exitCirclre(BCNewCircle item) {
        MerChantPresenter.exitBusinessCircle(item.getId(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                if (object) {
                    item.setIfJoin(false);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(mContext, (String) object);
            }
        });
    }

}
