package com.belviro.hmt;

import static org.junit.Assert.assertEquals;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.CustomNetDBUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Job "IM home tabs" (shared/parts/hmt.md), emoji sync: the user keeps a custom emoji on the server, added from
 * another device (HMT/addCustomExpression.do); opening the chat home (HomeActivity) asks for the user's emoji newer
 * than this phone's version (HMT/getCustomExpression.do) and CustomNetDBUtils keeps it in the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExpressionSyncTest {

    @Test
    public void emojiFromOtherDeviceIsKeptOnOpeningChatHome() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("SSOID", NewApplication.instance.getTicketKey())
                .addFormDataPart("cusIma", "smile.gif", RequestBody.create(MediaType.parse("image/gif"),
                        Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")))
                .build();
        String url;
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://im.msgcloud.example/addCustomExpression.do").post(form).build()).execute()) {
            url = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("resInfo")
                    .getAsJsonObject("ex").get("url").getAsString();
        }
        assertEquals(0, CustomNetDBUtils.getCustomList().size());

        d.openChatHome();
        d.waitUntil(() -> CustomNetDBUtils.getCustomList().stream().anyMatch(e -> url.equals(e.getNetUrl())), 15000);
    }
}
