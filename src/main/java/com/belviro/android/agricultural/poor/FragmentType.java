/*
 * Holds the int and String constants that screens pass to each other to say which module, news
 * type, help-poor section, smart-farming tab or sort order is meant. Several groups reuse the same
 * small numbers; for example 1 is used by BIG_NEWS_HOT_NEWS, NEWS_TYPE_HOT_NEWS, BIG_HEAD_LINE,
 * INTELLI_MONITOR and ORDER_TYPE_PRAISE. A value therefore only has a meaning together with the
 * parameter it is passed in.
 */
package com.belviro.android.agricultural.poor;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FragmentType {
    //最热新闻
    public static final int BIG_NEWS_HOT_NEWS = 1;
    //仙境
    public static final int BIG_NEWS_PARADISE = 2;
    //最牛
    public static final int BIG_NEWS_CPPC = 3;
    //奇闻
    public static final int BIG_NEWS_FASCINATING = 4;
    //聚焦
    public static final int BIG_NEWS_HEAD_LINE = 5;
    //资讯
    public static final int BIG_NEWS_SUPPORT_INFO = 6;
    //云终端
    public static final int BIG_NEWS_TERMINAL = 7;
    //扶贫模块主界面
    public static final int AGRI_TYPE_MAIN_POOR = 8;
    //主页新闻
    public static final int BIG_DATA_NEWS = 8;
    //10:新闻类型(最热-1；仙境-2；最牛-3；奇闻-4)
    public static final int NEWS_TYPE_HOT_NEWS = 1;
    // 2:万家号
    public static final int NEWS_TYPE_PARADISE = 2;
    //3:（科协）
    public static final int NEWS_TYPE_CPPC = 3;
    //4:奇闻）
    public static final int NEWS_TYPE_FASCINATING = 4;
    //5: 聚焦）
    public static final int NEWS_TYPE_HM_FOCUSING = 5;
    //6:（本地咨询）
    public static final int NEWS_TYPE_LOCAL_NEWS = 6;
    //7:云终端（推送类型）
    public static final int NEWS_TYPE_CLOUD_TERMINAL = 7;
    /**
     * The headline news type uses 0, outside the 1 to 7 range of the other NEWS_TYPE values.
     */
    public static final int NEWS_TYPE_HEAD_LINE = 0;
    //图片模块
    public static final int MODEL_NEWS = 111;
    /**
     * HelpPoorMainActivity passes MODEL_HELP_POOR as the module to each NewInfoFragment page it
     * creates.
     */
    public static final int MODEL_HELP_POOR = 112;
    public static final int MODEL_INTELLI_AGRI = 113;
    public static final int MODEL_BIG_NEWS = 114;
    public static final int MODEL_BIG_SECOND_NEWS = 115;
    /**
     * This is a source-only annotation: lint can check that an int marked with ModelType is one of
     * the listed constants, and nothing of it remains at run time. The listed constants have the
     * values 1, 2, 3 and 5.
     */
    @IntDef({BIG_HEAD_LINE, BIG_HOT_NEWS, BIG_NEWS, BIG_NEWS_HEAD_LINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelType{
    }
    //政策
    public static final int POOR_POLICY = 11;
    /**
     * The POOR_ ints 11 to 15 are the fragment types that the help-poor activity gives its five
     * pages and sends in refresh events. The PA_ strings are a separate set of String codes.
     */
    public final static String PA_POLICY = "PA_POLICY";
    public final static String PA_CASE = "PA_CASE";
    //典型
    public static final int POOR_CASE = 12;
    //项目资讯
    public static final int POOR_PROJECT = 13;
    public final static String PA_PROJECT = "PA_PROJECT";

    //银行贷款
    public static final int POOR_BANKCARD = 14;

    public final static String PA_TARGETED = "PA_TARGETED";
    //精准扶贫
    public static final int POOR_HELP_POOR = 15;

    //头版头条
    public static final int BIG_HEAD_LINE = 1;
    //热门新闻
    public static final int BIG_HOT_NEWS = 2;
    //热门新闻
    public static final int BIG_NEWS = 3;

    //智慧农业
    public static final int INTELLI_AGRI = 16;

    //智慧农业：1视频，2传感器，4科普教育
    public static final int INTELLI_MONITOR = 1;

    public static final int INTELLI_SENSOR = 2;

    public static final int INTELLI_EDU = 4;
    public final static String POPULAR_SCIENCE_EDUCATIO = "POPULAR_SCIENCE_EDUCATIO";

    public final static String PR_RECOMMENDATION = "PR_RECOMMENDATION";


    //云端慧农
    public final static String TEO_CLOUD = "TEO_CLOUD";

    //排序方式：1点赞，2点击，3时间
    public static final int ORDER_TYPE_PRAISE = 1;
    public static final int ORDER_TYPE_READ = 2;
    public static final int ORDER_TYPE_TIME = 3;
}
