package com.belviro.android.common.tool;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.AgricultureWebActivity;
import com.belviro.android.bigbusinesscircle.view.BusinessCircleHomePageActivity;
import com.belviro.android.bigbusinesscircle.view.CircleDetailsActivity;
import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.covregister.activity.CovRegisterWebviewActivity;
import com.belviro.android.hmt.activity.ChciDetailActivity;
import com.belviro.android.hmt.activity.EnterpriseAptitudeWebActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.hmt.entity.ComChatShare;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.activity.ShopWebActivity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.ShopMipVo;
import com.belviro.android.mall.entity.ShopStoreDetailVo;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.ExampleWebActivity;
import com.belviro.android.news.activity.GoldCardWebActivity;
import com.belviro.android.news.activity.HungYunWebActivity;
import com.belviro.android.news.activity.NewsDetailActivity;
import com.belviro.android.news.activity.ReportAdsActivity;
import com.belviro.android.oa.activity.CommonWebViewActivity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.entity.RecommendVo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SystemNoticeUrlTools {
    /**
     * Hosts whose bare root URL (empty or "/" path) isNetWork accepts; such links open in the
     * generic web view rather than a detail screen.
     */
    public static final String[] INTEKKIGENCE_NETWORK = {
            "gcloud.cloudsite.example",
            "mo.cloudsite.example",
            "branch-a.cloudsite.example",
            "branch-b.cloudsite.example",
            "branch-c.cloudsite.example"
    };
    /**
     * Hosts whose bare root URL isCHCITotalIndex accepts; a match makes the dispatchers call
     * PlatFormChange with "CHCI" instead of opening a page.
     */
    public static final String[] CHCI_TOTAL_INDEX_URLS = {"www.cloudsite.example", "cloudsite.example", "admin.cloudsite.example"};
    /**
     * Prefix of report links; openSystemUrl reads the "displayIds" query parameter from such a
     * link and passes it to the report screen.
     */
    public static final String REPORT_URL = "http://www.adreport.example/adRemote/gotoReport";
    private static final String chciReg = "(admin|m.admin|m|bd|bc|oa|wushu|np|sn|so|style.org|(.+).org|fin" +
            "|agent|agents|api.agent|adm|mail|gcloud|api.infoser)";
    /**
     * Product pages under this http prefix end in "<id>.html"; startGoodsDetail takes the digits
     * before ".html" as the product id.
     */
    public static final String GOODS_DETAIL_URL2 = "http://www.mallsite.example/p/";
    /**
     * Store pages under this prefix end in "<id>.html"; startStoreDetail takes the text before
     * ".html" as the store id.
     */
    public static final String STORE_DETAIL_URL2 = "http://www.mallsite.example/s/";
    /**
     * The https form of the product prefix, handled separately by startGoodsDetail3 because
     * startsWith compares the scheme too.
     */
    public static final String GOODS_DETAIL_URL3 = "https://www.mallsite.example/p/";

    /**
     * Matched with contains anywhere in the link; the circle id comes from the "id" query
     * parameter.
     */
    public static final String BC_CIRCLE_DETAIL_URL_PREFIX = "/bc/circle/indexView.do";
    /**
     * Tested before the circle prefix in both dispatchers; the subject id comes from the "id"
     * query parameter.
     */
    public static final String BC_SUBJECT_DETAIL_URL_PREFIX = "/bc/subject/detailView.do";

    /**
     * The exhibition id is read from the "exId" query parameter and put into the Intent as an
     * Integer.
     */
    public static final String BC_EXHIBATION_DETAIL="/phone/exhibition/getExDetails.do?exId=";//展会详情页

    /**
     * Entry point for notice links: an empty link does nothing, and a link openSystemUrl does not
     * claim opens in CommonWebViewActivity. The title is null when onlyBackButton is set and the
     * "detail" string otherwise.
     */
    public static void openSystemAreaNoticLinkUrl(Context context, String linkUrl, boolean onlyBackButton) {
        if (StringUtils.isEmpty(linkUrl)) {
            return;
        }
        if (!openSystemUrl(context, linkUrl, onlyBackButton)) {
            CommonWebViewActivity.start(context, onlyBackButton ? null : context.getString(R.string.detail), linkUrl);
        }
    }


    /**
     * True when the link is an info-detail page under MyApplication.INFO_DETAIL with a "phone" or
     * "bdsh" path segment. The result rests on find, because groupCount reports the pattern's own
     * group count, which is 3 here.
     */
    public static boolean ifNewsdetail(String titleUrl) {
        String reg = MyApplication.INFO_DETAIL + "/(phone|bdsh)/loadInfo.vhtm\\?infoId=(.*)\\&type=(.*)?";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(titleUrl);
        return m.find() && m.groupCount() == 3;
    }

    /**
     * Opens NewsDetailActivity for links ifNewsdetail accepts, and does nothing for others. Group
     * 2 is the infoId and group 3 is everything after "type=". For "...infoId=9&type=2&from=a",
     * group 3 is "2&from=a", and the split on "&" keeps "2" as the type.
     */
    public static void startNewsDetail(Context context, String titleUrl) {
        String reg = MyApplication.INFO_DETAIL + "/(phone|bdsh)/loadInfo.vhtm\\?infoId=(.*)\\&type=(.*)?";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(titleUrl);
        if (m.find() && m.groupCount() == 3) {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("infoId", m.group(2));
            String[] args = m.group(3).split("&");
            if (args.length > 1) {
                intent.putExtra("type", args[0]);
            } else {
                intent.putExtra("type", m.group(3));
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same parsing as startNewsDetail, but it also passes the share's image, summary and title to
     * the screen. It returns true only when the link matched and the Activity was started, so
     * callers can try the next candidate on false.
     */
    public static boolean checkNewsdetailLinkUrl(Context context, String titleUrl, String title, String summary, String imageUrl) {
        String reg = MyApplication.INFO_DETAIL + "/(phone|bdsh)/loadInfo.vhtm\\?infoId=(.*)\\&type=(.*)?";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(titleUrl);
        if (m.find() && m.groupCount() == 3) {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("infoId", m.group(2));
            String[] args = m.group(3).split("&");
            if (args.length > 1) {
                intent.putExtra("type", args[0]);
            } else {
                intent.putExtra("type", m.group(3));
            }
            intent.putExtra("imgUrl", imageUrl);
            intent.putExtra("summary", summary);
            intent.putExtra("newsTitle", title);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Like ifNewsdetail, but only for the "phone" path under MyApplication.INFO_DETAIL_NEW, so the
     * pattern has two groups: infoId and the tail after "type=".
     */
    public static boolean ifBigNewsdetail(String titleUrl) {
        String reg = MyApplication.INFO_DETAIL_NEW + "/phone/loadInfo.vhtm\\?infoId=(.*)\\&type=(.*)?";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(titleUrl);
        return m.find() && m.groupCount() == 2;
    }

    /**
     * Opens BigNewsDetailActivity through its start method. The type is the tail's text before the
     * first "&", or the whole tail when it has no "&".
     */
    public static void startBigNewsdetail(Context context, String titleUrl) {
        String reg = MyApplication.INFO_DETAIL_NEW + "/phone/loadInfo.vhtm\\?infoId=(.*)\\&type=(.*)?";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(titleUrl);
        if (m.find() && m.groupCount() == 2) {
            String infoId = m.group(1);
            String[] split = m.group(2).split("&");
            String type;
            if (split.length == 1) {
                type = m.group(2);
            } else {
                type = split[0];
            }
            BigNewsDetailActivity.start(context, infoId, type);
        }
    }

    /**
     * Builds the BigNewsDetailActivity Intent by hand so it can carry image, summary and title. It
     * returns true only when the link matched, and openShareHM tries it before the older news
     * format.
     */
    public static boolean checkBigNewsdetailLinkUrl(Context context, String titleUrl, String title, String summary, String imageUrl) {
        String reg = MyApplication.INFO_DETAIL_NEW + "/phone/loadInfo.vhtm\\?infoId=(.*)\\&type=(.*)?";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(titleUrl);
        if (m.find() && m.groupCount() == 2) {
            String infoId = m.group(1);
            String[] split = m.group(2).split("&");
            String type;
            if (split.length == 1) {
                type = m.group(2);
            } else {
                type = split[0];
            }
            Intent intent = new Intent(context, BigNewsDetailActivity.class);
            intent.putExtra("infoId", infoId);
            intent.putExtra("type", type);
            intent.putExtra("imgUrl", imageUrl);
            intent.putExtra("summary", summary);
            intent.putExtra("newsTitle", title);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean ifIlegalUser(String linkUrl) {
        boolean ilegal=true;
        try {
            String regEx = "http://" + chciReg + ".cloudsite.example?";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(linkUrl);
            if(m.find() && m.groupCount() != 0){
                ilegal = false;
                String group = m.group(0);
                LogUtils.e(group);
            }
        } catch (PatternSyntaxException exception) {
            // A pattern that fails to compile sends the link down the later branches instead of to
            // the detail route.
            exception.printStackTrace();
            return false;
        }
        // Both conditions must hold: ilegal stays true only when no listed subdomain matched.
        return linkUrl.contains("cloudsite.example") && ilegal;

    }


    /**
     * Main dispatcher for links. It returns true when some branch took the link, including the
     * async store routes, whose outcome is decided later. It returns false for an empty link, for
     * a card link without a numeric id, and when nothing matched. When toBrowser is set, an
     * unmatched link goes to an ACTION_VIEW Intent.
     */
    public static boolean openSystemUrl(Context context, String linkUrl, boolean onlyBackButton, boolean toBrowser) {
        boolean flag = true;
        if(linkUrl.startsWith("http://community.appmaker.example")){
            CovRegisterWebviewActivity.start(context,linkUrl);
            return flag;
        }else if(StringUtils.isEmpty(linkUrl)) {
            return false;
        }else if(!UrlTools.isNetUrl(linkUrl)) {
            // Adds the scheme so the later URL parsing, host comparisons and http prefix checks
            // also work for bare host links.
            linkUrl = "http://" + (linkUrl);
        }
        if(isCHCITotalIndex(linkUrl)) {/*河美通的首页*/
            PlatFormChange.changePlatForm(context, "CHCI");
        }else if(linkUrl.startsWith(UrlTools.appSystemOpenProtocol)) {
            Uri uri = Uri.parse(linkUrl);
            String typeStartEnttiy = uri.getQueryParameter("type");
            String params = uri.getQueryParameter("params");
            StartEnttiy startEnttiy = new StartEnttiy(typeStartEnttiy, params);
            ShareTools.startToViewActivity(context, startEnttiy);
        }else if(ifStoreDecorate(linkUrl)) {/*店铺首页*/
            String storeId = getStoreIdByDecorateUrl(linkUrl);
            ShopFrontPageActivity.start(context, storeId);
        }else if(ifWebStoreUrl(linkUrl)) {/*网页店铺*/
            String storeId = getStoreIdByWebUrl(linkUrl);
            ShopFrontPageActivity.start(context, storeId);
        }else if(linkUrl.startsWith("http://old.mallsite.example/store/cent/")) {
            startStoreDetail(context, linkUrl, true);
        }else if(linkUrl.startsWith(ShopWebActivity.url)){
            startWebGoodsDetailByStoreUserName(context, linkUrl);
        }else if(linkUrl.startsWith(ShopWebActivity.shopUrl)){
            startWebGoodsDetailByStoreId(context, linkUrl);
        }
        else if(linkUrl.startsWith("http://old.mallsite.example/product/detail/")) {
            startGoodsDetail(context, linkUrl, true);
        }else if(linkUrl.startsWith(STORE_DETAIL_URL2)) {
            startStoreDetail(context, linkUrl, false);
        }else if(linkUrl.startsWith(GOODS_DETAIL_URL2)) {
            startGoodsDetail(context, linkUrl, false);
        }else if(linkUrl.startsWith(GOODS_DETAIL_URL3)) {
            startGoodsDetail3(context, linkUrl);
        }
        else if(MyApplication.MY_CLOUD_OFFICIAL.equals(linkUrl)) {
            RequstResultActivity.start(context, "init_status", null);
        }else if(linkUrl.startsWith(UrlTools.telephoneProtocol)) {/*是拨号*/
            call(linkUrl, context);
        }else if(linkUrl.startsWith(REPORT_URL)){ /*是举报*/
            String displayId = getParam(linkUrl, "displayIds");
            gotoReport(displayId, context);
        }else if(linkUrl.startsWith(UrlTools.sms)){/*短信*/
            sendSms(linkUrl, context);
        }else if(isNetWork(linkUrl)) {/*网站链接*/
            CommonWebViewActivity.start(context, null, linkUrl);
        }else if(ifIlegalUser(linkUrl)) {/*河美通App详情页面*/
            startChciDetail(context, linkUrl);
        }else if(ifBigNewsdetail(linkUrl)) {/*新闻详情*/
            startBigNewsdetail(context, linkUrl);
        }else if(linkUrl.contains("/phone/loadInfo.vhtm")) {/*新闻详情*/
            CommonWebViewActivity.start(context, onlyBackButton ? null : context.getString(R.string.detail), linkUrl);
        }else if((linkUrl.startsWith("http://admin.mallhost.example/enterpriseAptitude/add.do")||linkUrl.startsWith("http://admin.cloudhub.example/enterpriseAptitude/add.do"))&&!(context instanceof EnterpriseAptitudeWebActivity)) {
            EnterpriseAptitudeWebActivity.start(context, "企业资质", UrlTools.appendParamer("appType", "hmapp", UrlTools.appendSSOID(linkUrl)));
        }else if(linkUrl.startsWith("http://m.admin.cloudsite.example/modelStation/jumpIndexHTML.vhtm")
                ||linkUrl.contains("http://m.admin.cloudsite.example/modelStation/jumpHTML.vhtm")){
            ExampleWebActivity.start(context, linkUrl);
        }else if(ifSelfCardUrl(linkUrl)) {/*是名片*/
            // A card link whose id is missing or not numeric makes the method return false, so
            // openSystemAreaNoticLinkUrl falls back to the web view.
            String cardId = getSelfcardId(linkUrl);
            if (TextUtils.isEmpty(cardId) || !NumberUtils.isNumber(cardId)) {
                return false;
            }
            SelfCardDetailActivity.start(context, Integer.parseInt(cardId));
        }else if(linkUrl.contains(BC_SUBJECT_DETAIL_URL_PREFIX)) { /*圈子话题详情*/
            String subjectId = UrlTools.getParamerValue("id", linkUrl);
            // parseInt expects the "id" parameter to be a decimal integer; any other value throws
            // NumberFormatException to the caller.
            CircleDetailsActivity.start(context, true, Integer.parseInt(subjectId));
        }else if(linkUrl.contains(BC_CIRCLE_DETAIL_URL_PREFIX)) {  /*圈子首页*/
            String circleId = UrlTools.getParamerValue("id", linkUrl);
            BusinessCircleHomePageActivity.start(context, Integer.parseInt(circleId));
        }else if(linkUrl.contains(BC_EXHIBATION_DETAIL)) {  /*展会详情*/
            String exhibationId = UrlTools.getParamerValue("exId", linkUrl);
            Intent intent = new Intent(context, ExhibationDetailActivity.class);
            intent.putExtra("exId",Integer.valueOf(exhibationId));
            context.startActivity(intent);
        }
        else {
            flag = false;
            // The VIEW Intent is built only on request. Any exception, for instance when no app
            // can handle the Intent, is caught and ignored, and the method still returns false.
            if (toBrowser) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = null;
                    if (!TextUtils.isEmpty(linkUrl)) {
                        if (UrlTools.isNetUrl(linkUrl)) {
                            content_url = Uri.parse(linkUrl);
                        } else {
                            content_url = Uri.parse(String.format("http://%s", linkUrl));
                        }
                    }
                    intent.setData(content_url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return flag;
    }

    /**
     * The default for callers that do not want the external-browser fallback.
     */
    public static boolean openSystemUrl(Context context, String linkUrl, boolean onlyBackButton) {
        return openSystemUrl(context, linkUrl, onlyBackButton, false);
    }


    /**
     * Takes the digits right after ShopWebActivity.shopUrl as the store id and fetches the store
     * detail. An open store gets the native front page; a closed one gets ShopWebActivity with
     * type 0. A link without digits there does nothing.
     */
    private static void startWebGoodsDetailByStoreId(Context context, String linkUrl) {
        String pat = ShopWebActivity.shopUrl + "(\\d+)";
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(linkUrl);
        if(matcher.find()){
            String storeId = matcher.group(1);
            ShopPersenter.getStoreDetail(storeId, new BeanResponseListener<ShopStoreDetailVo>() {
                @Override
                public void onSuccess(ShopStoreDetailVo result) {
                    if(result.isOpen()){
                        ShopFrontPageActivity.start(context,storeId+"");
                    }else {
                        ShopWebActivity.start(context, storeId+"", 0);
                    }
                }
                @Override
                public void onFail(Object object) {
                    // The failure payload is cast to String for the toast, so this listener
                    // expects failures to report a message.
                    ToastTools.show(context, (String) object);
                }
            });
        }
    }


    /**
     * Resolves a store from the "userName" query parameter through an async lookup. A non-zero
     * store id opens the native front page, and a zero id does nothing.
     */
    private static void startWebGoodsDetailByStoreUserName(Context context, String linkUrl) {
        String soreUserName = UrlTools.getParamerValue("userName", linkUrl);
        if(TextUtils.isEmpty(soreUserName)) {
            return;
        }
        ShopPersenter.getStoreId(soreUserName, new BeanResponseListener<ShopMipVo>() {
            @Override
            public void onSuccess(ShopMipVo result) {
                if(result.getStoreId()!=0)
                ShopFrontPageActivity.start(context, String.valueOf(result.getStoreId()));
            }
            @Override
            public void onFail(Object object) {
                // Only an Integer failure payload falls back to the web store page by user name;
                // other failures are dropped without notice.
                if(object instanceof Integer) {
                    ShopWebActivity.start(context, soreUserName);
                }
            }
        });
    }


    /**
     * Like the new-format branch of startGoodsDetail but for the https prefix. When the split does
     * not yield exactly two parts, the Activity still starts, with a ProductInfo that has no
     * product id.
     */
    private static void startGoodsDetail3(Context context, String linkUrl) {
        ProductInfo productInfo = new ProductInfo();
        String[] args = linkUrl.split(GOODS_DETAIL_URL3);
        if(args.length==2){
            // Example: ".../p/123.html" splits into "" and "123.html", and the text before ".html"
            // gives 123. A tail without ".html" makes indexOf return -1 and substring throw.
            Integer pid = Integer.valueOf(args[1].substring(0, args[1].indexOf(".html")));
            productInfo.setProductId(pid);
        }
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("productInfo", productInfo);
        context.startActivity(intent);
    }

    /**
     * ifOld picks the old-host format, where the whole remainder is the id, over the "<id>.html"
     * format under GOODS_DETAIL_URL2. split treats the prefix as a regex, and its dots also match
     * the literal dots.
     */
    private static void startGoodsDetail(Context context, String linkUrl, boolean ifOld) {
        ProductInfo productInfo = new ProductInfo();
        if(ifOld){
            String[] args = linkUrl.split("http://old.mallsite.example/product/detail/");
            if(args.length==2){
                // In old links the whole remainder must be the integer id, as in
                // ".../product/detail/456". A link whose id is not one is ignored.
                Integer pid;
                try {
                    pid = Integer.valueOf(args[1]);
                } catch (NumberFormatException e) {
                    return;
                }
                productInfo.setProductId(pid);
            }

        }else {
            String[] args = linkUrl.split(GOODS_DETAIL_URL2);
            if(args.length==2){
                Integer pid = Integer.valueOf(args[1].substring(0, args[1].indexOf(".html")));
                productInfo.setProductId(pid);
            }
        }
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("productInfo", productInfo);
        context.startActivity(intent);
    }

    /**
     * An old link such as ".../store/cent/77?from=x" gives "77". A link that does not split into
     * two parts leaves storeId empty, and the front page still starts with "".
     */
    private static void startStoreDetail(Context context, String linkUrl, boolean ifOld) {
        String storeId = "";
        if(ifOld){
            String[] args = linkUrl.split("http://old.mallsite.example/store/cent/");
            if(args.length==2){
                storeId = args[1];
                if(storeId.contains("?")){
                    storeId = storeId.split("\\?")[0];
                }
            }
        }else {
            String[] args = linkUrl.split(STORE_DETAIL_URL2);
            if(args.length==2){
                storeId =  args[1].substring(0, args[1].indexOf(".html"));
            }
        }
        ShopFrontPageActivity.start(context, storeId);
    }

    /**
     * Returns the decoded value of the query parameter, or null when the key is absent or the URI
     * is not hierarchical.
     */
    public static String getParam(String url, String key) {
        Uri uri = Uri.parse(url);
        String type = uri.getQueryParameter(key);
        return type;
    }

    public static void gotoReport(String displayId, Context mContext) {
        ReportAdsActivity.start(mContext, displayId);
    }

    /**
     * The context must be an Activity, since it is cast for the permission check. Only with
     * CALL_PHONE granted does it open the dialer, through ACTION_DIAL, with the tel: URI prefilled
     * rather than placing the call. The new-task flag lets it start from the given context.
     */
    public static void call(String phone, Context mContext) {
        if (RequestPermissionUtils.hasPermission((Activity) mContext, Manifest.permission.CALL_PHONE, 0)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Uses this package's RequestPermissionUtils rather than the imported util one. Without
     * SEND_SMS it shows a toast asking the user to enable the permission and stops; otherwise
     * ACTION_SENDTO opens a messaging app with the sms: URI.
     */
    private static void sendSms(String number, Context mContext) {
        boolean hasPermission = com.belviro.android.common.tool.RequestPermissionUtils.hasPermission((Activity) mContext, Manifest.permission.SEND_SMS, 0);
        if (!hasPermission) {
            ToastTools.show(mContext, "请在应用列表里开启短信权限");
            return;
        }
        Uri uri = Uri.parse(number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        mContext.startActivity(intent);
    }


    /**
     * Dispatcher for a shared chat card. It mirrors openSystemUrl but adds routes for info pages,
     * agriculture info, lottery or invite pages and result pages. Its fallback first tries the two
     * news formats, then a VIEW Intent. Several branches receive the share's raw title URL rather
     * than the copy with the added scheme.
     */
    public static void openShareHM(Context mContext, ComChatShare comChatShare) {
        String titleUrl = comChatShare.getTitleurl();
        if(titleUrl ==null) {
            return;
        }
        if(!UrlTools.isNetUrl(titleUrl)) {
            titleUrl = "http://" + titleUrl;
        }
        if(titleUrl.startsWith("http://community.appmaker.example")){
            CovRegisterWebviewActivity.start(mContext,titleUrl);
            return;
        }
        if(isCHCITotalIndex(titleUrl)) {/*河美通的首页*/
            PlatFormChange.changePlatForm(mContext, "CHCI");
        }
        else if(ifStoreDecorate(titleUrl)) { /*店铺首页*/
            String storeId = getStoreIdByDecorateUrl(titleUrl);
            ShopFrontPageActivity.start(mContext, storeId);
        }else if(ifWebStoreUrl(titleUrl)) {/*网页店铺*/
            String storeId = getStoreIdByWebUrl(titleUrl);
            ShopFrontPageActivity.start(mContext, storeId);
        }else if(titleUrl.startsWith("http://old.mallsite.example/store/cent/")) {
            startStoreDetail(mContext, titleUrl, true);
        }else if(titleUrl.startsWith(ShopWebActivity.url)){
            startWebGoodsDetailByStoreUserName(mContext, titleUrl);
        }else if(titleUrl.startsWith(ShopWebActivity.shopUrl)){
            startWebGoodsDetailByStoreId(mContext, titleUrl);
        }
        else if(titleUrl.startsWith("http://old.mallsite.example/product/detail/")) {
            startGoodsDetail(mContext, titleUrl, true);
        }else if(titleUrl.contains("jumpC001Detail.vhtm") ||
                titleUrl.contains("infodetail.vhtm") ||
                titleUrl.contains(".cloudsite.example/info_") ||
                titleUrl.contains(".cloudsite.example/infodetail") ||
                titleUrl.contains(".cloudsite.example/pic_")
            ) {
            // Adds the signed-in user's name as "userid" when the link lacks one, choosing "&" or
            // "?". For example, "x?a=1" becomes "x?a=1&userid=<name>" and "x" becomes
            // "x?userid=<name>"; with no current user the link is left unchanged.
            if(!titleUrl.contains("userid=") && NewApplication.instance.getCurrentUser()!=null) {
                if(titleUrl.contains("?")) {
                    titleUrl += "&userid=" + NewApplication.instance.getCurrentUser().getName();
                }else {
                    titleUrl += "?userid=" + NewApplication.instance.getCurrentUser().getName();
                }
            }
            Intent intent = new Intent(mContext, PushCloudDetailActivity.class);
            intent.putExtra("url",titleUrl);
            intent.putExtra("istoShow", false);
            intent.putExtra("title",comChatShare.getTitle());
            mContext.startActivity(intent);
            return;
        }else if(titleUrl.contains("/app/front/info_detail_view.do")) {
            // Wraps the share as an info item whose image list holds the share image, when there
            // is one, and opens it in AgricultureWebActivity in mode 1.
            RecommendVo.InfoListBean listBean = new RecommendVo.InfoListBean();
            listBean.setTitle(comChatShare.getTitle());
            listBean.setInfoUrl(titleUrl);
            listBean.setSummary(comChatShare.getText());
            if(comChatShare.getImageurl() != null){
                ArrayList<String> listSrc = new ArrayList<>();
                listSrc.add(0,comChatShare.getImageurl());
                listBean.setListSrc(listSrc);
            }

            AgricultureWebActivity.jumpAct(mContext, 1, listBean);
        }else if(MyApplication.MY_CLOUD_OFFICIAL.equals(titleUrl)){
            RequstResultActivity.start(mContext, "init_status", null);
        } else if(isNetWork(titleUrl)) {
            CommonWebViewActivity.start(mContext, null, titleUrl);
        } else if(ifIlegalUser(titleUrl)) {
            startChciDetail(mContext, comChatShare.getTitleurl());
        }else if(titleUrl.contains("commercial/invitTotalView.do")||titleUrl.contains("/lottery/activity?store")){
            GoldCardWebActivity.start(mContext, titleUrl, 1);
        }else if(ifSelfCardUrl(comChatShare.getTitleurl())) {
            String cardId = getSelfcardId(comChatShare.getTitleurl());
            if(TextUtils.isEmpty(cardId) || !NumberUtils.isNumber(cardId)) {
                return;
            }
            SelfCardDetailActivity.start(mContext, Integer.parseInt(cardId));
        }else if(titleUrl.startsWith("http://api.resultsite.example/app/shareResult")){
            HungYunWebActivity.start(mContext,titleUrl);
        }  else if(titleUrl.contains(BC_SUBJECT_DETAIL_URL_PREFIX)) { /*圈子话题详情*/
            String subjectId = UrlTools.getParamerValue("id", titleUrl);
            CircleDetailsActivity.start(mContext, true, Integer.parseInt(subjectId));
        }else if(titleUrl.contains(BC_CIRCLE_DETAIL_URL_PREFIX)) { /*圈子首页*/
            String circleId = UrlTools.getParamerValue("id", titleUrl);
            BusinessCircleHomePageActivity.start(mContext, Integer.parseInt(circleId));
        }else if(titleUrl.contains(BC_EXHIBATION_DETAIL)) { /*展会详情*/
            String exhibationId = UrlTools.getParamerValue("exId", titleUrl);
            Intent intent = new Intent(mContext, ExhibationDetailActivity.class);
            intent.putExtra("exId",Integer.valueOf(exhibationId));
            mContext.startActivity(intent);
        }
        else {
            // The big-news check runs before the older news check, and each one starts its screen
            // itself and returns true.
            if (checkBigNewsdetailLinkUrl(mContext, comChatShare.getTitleurl(), comChatShare.getTitle(), comChatShare.getText(), comChatShare.getImageurl())) {
                return;
            }
            if (checkNewsdetailLinkUrl(mContext, comChatShare.getTitleurl(), comChatShare.getTitle(), comChatShare.getText(), comChatShare.getImageurl())) {
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = null;
                // The image URL serves as a target only when the title URL is empty. With neither,
                // a toast reports that no matching address was found.
                if(!TextUtils.isEmpty(titleUrl)){
                    content_url=Uri.parse(titleUrl);
                }else if(!TextUtils.isEmpty(comChatShare.getImageurl())){
                    content_url=Uri.parse(comChatShare.getImageurl());
                }
                if(content_url==null){
                    ToastTools.show(mContext, "未找到匹配地址");
                    return;
                }
                intent.setData(content_url);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Derives the user name from the link's host, then picks a route. The "new detail" path goes
     * to ChciDetailActivity, a root path goes to MyCloudActivity, and anything else goes to the
     * generic web view with an empty title.
     */
    private static void startChciDetail(Context context, String linkUrl) {
        String chciUserName = getCHCIUserName(linkUrl);
        if(linkUrl.contains("/detail/jumpC001DetailNew.vhtm")){
            ChciDetailActivity.start(context, chciUserName, linkUrl);
        }else if(isCHCIIndex(linkUrl)){
            // Finishes the live instance held in the static field first, so the new
            // MyCloudActivity for this user does not stack on top of an older one.
            if(MyCloudActivity.myCloudActivity !=null) {MyCloudActivity.myCloudActivity.finish();}
            Intent mct = new Intent(context, MyCloudActivity.class);
            mct.putExtra("uName", chciUserName);
            context.startActivity(mct);
        }else {
            CommonWebViewActivity.start(context,"",linkUrl);
        }
    }

    /**
     * True only when java.net.URL parses the link and its path is "" or "/"; the query string does
     * not count as path. A malformed link gives false.
     */
    public static boolean isCHCIIndex(String linkUrl){
        URL url = null;
        try {
            url = new URL(linkUrl);
            String path = url.getPath();
            return "".equals(path)||"/".equals(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCHCIUserName(String linkUrl) {
        String oneT;
        if(linkUrl.startsWith("http://") || linkUrl.startsWith("https://")) {
            String oneS = linkUrl.split("/")[2];
            String[] split = oneS.split("\\.");
            if(split.length==4) {
                oneT = split[1];
            }else {
                oneT = split[0];
            }
        }else {
            oneT = linkUrl.split("\\.")[0];
        }
        return oneT;
    }

    /**
     * True only for a well-formed URL whose host equals an entry of INTEKKIGENCE_NETWORK and whose
     * path is empty or "/". For example, a listed host with "/?a=1" gives true, and the same host
     * with "/x" gives false.
     */
    private static boolean isNetWork(String linkUrl) {
        URL url = null;
        try {
            url = new URL(linkUrl);
            String host = url.getHost();
            String path = url.getPath();
            if(!TextUtils.isEmpty(path)&&!"/".equals(path)) {
                return false;
            }
            for (String indexHost : INTEKKIGENCE_NETWORK) {
                if(indexHost.equals(host)){
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same root-page test as isNetWork but against CHCI_TOTAL_INDEX_URLS. The host comparison is
     * exact, so a host with an extra subdomain does not match.
     */
    private static boolean isCHCITotalIndex(String linkUrl) {
        URL url = null;
        try {
            url = new URL(linkUrl);
            String host = url.getHost();
            String path = url.getPath();
            if(!TextUtils.isEmpty(path)&&!"/".equals(path)) {
                return false;
            }
            for (String indexHost : CHCI_TOTAL_INDEX_URLS) {
                if(indexHost.equals(host)){
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return false;
    }

    //判断店铺首页链接
    public static boolean ifStoreDecorate(String linkUrl) {
        // Accepts two store-home forms on the www mall host, "/<digits>/index.html" and
        // "/s/<digits>.html", found anywhere in the string. getStoreIdByDecorateUrl uses the same
        // two patterns, so it returns an id whenever this returns true.
        try {
            String regEx = "www.mallsite.example/(\\d+)/index.html" ;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(linkUrl);
            boolean ifStoreDecorate = m.find();
            if(ifStoreDecorate) {
                return ifStoreDecorate;
            }
            regEx = "www.mallsite.example/s/(\\d+).html" ;
            p = Pattern.compile(regEx);
            m = p.matcher(linkUrl);
            boolean ifSStoreDecorate = m.find();
            return ifSStoreDecorate;
        } catch (PatternSyntaxException exception) {
            exception.printStackTrace();
            return false;
        }
    }
    /**
     * Matches "/store/cent/<digits>" on the www host only, found anywhere in the link.
     */
    public static boolean ifWebStoreUrl(String linkUrl){
        try {
            String regEx = "www.mallsite.example/store/cent/(\\d+)" ;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(linkUrl);
            boolean ifStore = m.find();

            return ifStore;
        } catch (PatternSyntaxException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the digits matched by the ifWebStoreUrl pattern, or null when it does not match.
     */
    public static String getStoreIdByWebUrl(String url){
        String regEx = "www.mallsite.example/store/cent/(\\d+)" ;
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(url);
        if(m.find() && m.groupCount()!=0){
            return m.group(1);
        }
        return null;
    }

    /**
     * Public and not final, so any caller can change which links ifSelfCardUrl treats as card
     * links.
     */
    public static String cardUrl = "/self_card/detail.do?cardId=";
    /**
     * A plain substring test, so the card marker may sit anywhere in the link, with or without a
     * scheme.
     */
    public static boolean ifSelfCardUrl(String linkUrl) {
        return linkUrl.contains(cardUrl);
    }

    /**
     * Returns the raw "cardId" parameter value; callers check that it is non-empty and numeric
     * before parsing.
     */
    public static String getSelfcardId(String url){
        String cardId = UrlTools.getParamerValue("cardId",url);
        return cardId;
    }

    /**
     * Tries the index.html form first, then the "/s/<digits>.html" form, and returns null when
     * neither matches.
     */
    public static String getStoreIdByDecorateUrl(String url){
        String regEx = "www.mallsite.example/(\\d+)/index.html" ;
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(url);
        if(m.find() && m.groupCount()!=0){
            return m.group(1);
        }

        m = Pattern.compile("www.mallsite.example/s/(\\d+).html").matcher(url);
        if(m.find() && m.groupCount()!=0){
            return m.group(1);
        }

        return null;
    }


}
