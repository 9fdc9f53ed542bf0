/*
 * Shows system chat backgrounds as thumbnails with a selection tick and overlays for each item's
 * state. A full bind goes through convert, which calls notifyItem and then loads the image.
 * setCurrentSelect refreshes only the old and new rows, passing the item as payload, so
 * onBindViewHolder reruns notifyItem without loading the image again. mSelectedPos is kept up to
 * date both by setCurrentSelect and by notifyItem whenever a bound item carries the selected flag.
 */
package com.belviro.android.hmt.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.HmtChatSystemBgsDto;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.List;

public class ChatBgFromSystemAdapter extends BaseQuickAdapter<HmtChatSystemBgsDto, BaseViewHolder> {

    /**
     * -1 means nothing is selected; getSelectedBg returns null in that case.
     */
    private int mSelectedPos = -1;
    private int mLastSelectedPos = -1;

    public ChatBgFromSystemAdapter() {
        super(R.layout.item_chat_bg_from_system_layout);
    }

    /**
     * 使用payload刷新局部选择
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind through convert.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read; setCurrentSelect always passes the item itself.
            HmtChatSystemBgsDto systemBgsDto = (HmtChatSystemBgsDto) payloads.get(0);
            notifyItem(holder, systemBgsDto);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HmtChatSystemBgsDto entity) {
        notifyItem(helper, entity);
        ImageView chatBg = helper.getView(R.id.iv_chat_bg);
        if (entity.ifDefaultBg()) {
            // The default entry shows a plain rounded background, and the image is cleared so a
            // recycled view does not keep another thumbnail.
            chatBg.setBackgroundResource(R.drawable.round_light_gray_background);
            chatBg.setImageDrawable(null);
        } else {
            GlideImageUtils.loadRoundImage(NewApplication.instance,entity.getThumbUrl(),6,chatBg);
        }
    }

    private void notifyItem(BaseViewHolder helper, HmtChatSystemBgsDto entity) {
        if (entity.ifSelected()) {
            // Picks up a selection flag already set in the data when that row is bound.
            mSelectedPos = helper.getAdapterPosition();
        }
        // The tick shows for the default item whenever it is selected, and for others only when
        // selected with state 0; state 1 shows the progress bar, state 2 the not-download icon,
        // and any nonzero state on a non-default item shows the bottom overlay.
        helper.setVisible(R.id.iv_selected_bg, entity.ifDefaultBg() ? entity.ifSelected() : entity.ifSelected() && entity.getState() == 0)
                .setVisible(R.id.rl_bottom_down_state, !entity.ifDefaultBg() && entity.getState() != 0)
                .setVisible(R.id.iv_not_download, entity.getState() == 2)
                .setVisible(R.id.progress_bar, entity.getState() == 1);

        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        progressBar.setProgress((int) entity.getProgress());
    }

    public void setCurrentSelect(int selectedPos) {
        // Example: with row 2 selected, setCurrentSelect(5) clears and refreshes row 2, then flags
        // and refreshes row 5; passing -1 only clears the old row.
        mLastSelectedPos = mSelectedPos;
        if (mLastSelectedPos >= 0) {
            HmtChatSystemBgsDto systemBgsDto = getData().get(mLastSelectedPos);
            systemBgsDto.setIfSelected(false);
            notifyItemChanged(mLastSelectedPos, systemBgsDto);
        }

        mSelectedPos = selectedPos;
        if (mSelectedPos >= 0) {
            HmtChatSystemBgsDto systemBgsDto = getData().get(mSelectedPos);
            systemBgsDto.setIfSelected(true);
            notifyItemChanged(mSelectedPos, systemBgsDto);
        }
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    public HmtChatSystemBgsDto getSelectedBg() {
        return mSelectedPos == -1 ? null : getData().get(mSelectedPos);
    }
}
