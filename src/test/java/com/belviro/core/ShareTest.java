package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.entity.NewShareToolsVo;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "share" (shared/parts/core.md): the invite screen's share button (side menu → 添加蕉蕉) opens
 * the share sheet; its first entry (云助手, the app's own chats) opens ShareToChooseActivity
 * carrying the invite link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void inviteLinkGoesToTheChatChooser() {
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        main.findViewById(R.id.rl_more).performClick();
        driver.settle();   // ButterKnife takes the next tap only after the main looper ran
        CoreFlow.popup().getContentView().findViewById(R.id.add_hudie).performClick();
        Activity invite = driver.settle();
        assertEquals(DownLoadCodeActivity.class, invite.getClass());

        invite.findViewById(R.id.down_code_share_bt).performClick();
        driver.settle();
        DialogFragment sheet = (DialogFragment) invite.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG);
        RecyclerView parties = sheet.getView().findViewById(R.id.share_rv_three_party);
        BaseQuickAdapter<?, ?> entries = (BaseQuickAdapter<?, ?>) parties.getAdapter();
        assertEquals(0, ((NewShareToolsVo) entries.getData().get(0)).getShareFlag());   // 云助手
        entries.getOnItemClickListener().onItemClick(entries, parties, 0);
        Activity choose = driver.settle();

        assertEquals(ShareToChooseActivity.class, choose.getClass());
        ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) choose.getIntent().getSerializableExtra("transferObj");
        assertEquals("http://im.msgcloud.example/app/code.html", model.getUrl());
        assertEquals("蕉蕉云-百姓身边的云平台", model.getTitle());
    }
}
