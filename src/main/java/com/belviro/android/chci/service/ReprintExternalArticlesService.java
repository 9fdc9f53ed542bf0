/*
 * Sends an external article link to the parse endpoint and reports the outcome on the default
 * EventBus. startService stores the link and a reprint type in an intent; onHandleIntent posts
 * both in a parameter map to the IM admin host. A failed request or a response without an article
 * posts a FailtureEvent with a fixed message, while a parsed article posts a SuccessEvent with its
 * title and QuickReleaseDto list. An empty link returns early and posts no event at all.
 */
package com.belviro.android.chci.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belviro.android.chci.event.ExternalArticles;
import com.belviro.android.chci.release.dto.ArticleDto;
import com.belviro.android.chci.release.dto.ParseArticleReturnDto;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReprintExternalArticlesService extends IntentServiceCompatO {

    private final static String EXTERNAL_URL = "external_url";

    private final static String parse_url = "/html/parse.do";

    public ReprintExternalArticlesService() {
        super("ReprintExternalArticlesService");
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(ReprintExternalArticlesService.class.getName());
    }

    public static void startService(String externalUrl, String reprinType, Context context) {
        final Intent intent = new Intent(context, ReprintExternalArticlesService.class);
        intent.putExtra(EXTERNAL_URL, externalUrl);
        // The reprint type travels under a literal key, not a constant, and must match the key
        // read in onHandleIntent.
        intent.putExtra("REPRINT_TYPE_FLAG",reprinType);
        startService(context, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String externalUrl = intent.getStringExtra(EXTERNAL_URL);
        if (TextUtils.isEmpty(externalUrl)) return;
        String reprintType = intent.getStringExtra("REPRINT_TYPE_FLAG");
        String pasreUrl = String.format("%s%s", MyApplication.IM_ADMIN_HOST, parse_url);
        Map<String, String> parames = new HashMap<>();
        try {
            // The link is percent-encoded as UTF-8 first, e.g. a/b?c=1 becomes a%2Fb%3Fc%3D1.
            parames.put("url", URLEncoder.encode(externalUrl, "UTF-8"));
            // A missing type extra leaves null here, which HashMap accepts.
            parames.put("reprintType",reprintType);

        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        HttpManager.getInstance().post(pasreUrl, parames, new BaseCallBack<ParseArticleReturnDto>() {
            @Override
            public void onFailure(int errCode, Exception e) {
                EventBus.getDefault().post(new ExternalArticles.FailtureEvent("文章导入失败,暂时不支持该链接"));
            }

            @Override
            public void onSuccess(ParseArticleReturnDto parseArticleReturnDto) {
                final ArticleDto article = parseArticleReturnDto.getResInfo().getArticle();
                // A successful HTTP call can still carry no article; that case reports the same
                // failure as a network error.
                if (article == null) {
                    EventBus.getDefault().post(new ExternalArticles.FailtureEvent("文章导入失败,暂时不支持该链接"));
                    return;
                }

                EventBus.getDefault().post(new ExternalArticles.SuccessEvent(article.getTitle(), article.getQuickReleaseDtos()));
            }
        });
    }
}
