/*
 * Holds the app's network endpoints and a few shared settings as public static fields, which other
 * classes read directly because the class has no methods. Most endpoints come in three forms: an
 * _OFFICIAL literal, a _TEST literal that mostly points at LAN addresses, and an active field with
 * no suffix. Only the seven final fields at the end choose between their pair through isOfficial.
 * The mutable active fields are plain literals that keep the official values until other code
 * assigns them. RN_HOST alone comes from the belviro.rnHost system property, read once at class
 * initialization, with a literal fallback that does not refer to RN_HOST_OFFICIAL.
 */
package com.belviro.android.common.activity;

/**
 * 全局变量，打包时注意 切换测试上线版本 测试版本属性全部加"_TEST"
 */
public class MyApplication {
	/**
	 * Created eagerly when the class initializes; the class declares no instance fields or
	 * methods, so every value is reached through the static fields, not through this object.
	 */
	public static MyApplication instance =new MyApplication();

	/**
	 * app登录方式
	 */
	public static final int THIRD_LOGIN = 0;
	public static final int NORMAL_LOGIN = 1;
	/**
	 * Starts at -1, which equals neither THIRD_LOGIN nor NORMAL_LOGIN, so the login type reads as
	 * unset until code stores one of those two values.
	 */
	public static int LOGIN_TYPE =-1;

	/**
	 * 新闻，圈子等文字字号
	 */
	public static int mFontSize = 14;

	/**
	 * 正式服或测试服总开关
	 */
	public static final boolean isOfficial =true ;

	// 登陆服务器
	public static String LOGIN_HOST_OFFICIAL = "http://sso.hubmedia.example";
	// im服务器
	public static String HMT_HOST_OFFICIAL = "http://im.msgcloud.example";
	/**
	 * A bare host name with no scheme, unlike HMT_HOST_OFFICIAL; the active HMT_ADDREDSS keeps
	 * this form, and the message server port is held separately in port (5570).
	 */
	public static String HMT_ADDREDSS_OFFICIAL = "server.msgcloud.example";
	public static String SHOP_DETAIL_OFFICIAL = "http://server.msgcloud.example";
	//下载
	public static final String DOWN_HOST_TEST= "http://192.168.0.124:86";
	/**
	 * Declared final, unlike the neighbouring _OFFICIAL hosts, yet DOWN_HOST further down repeats
	 * its literal instead of choosing between it and DOWN_HOST_TEST.
	 */
	public static final String DOWN_HOST_OFFICIAL= "http://download.msgcloud.example";
	// NEWS服务器
	public static String NEWS_HOST_OFFICIAL = "http://wap.hubmedia.example" ;

	public static String MALL_HOST_OFFICIAL = "http://api.tradehub.example";

	/**
	 * Uses https where MALL_HOST_OFFICIAL uses http on the same host, so the two values are not
	 * interchangeable without changing the scheme.
	 */
	public static String MALL_PRODUCT_DETAIL_HOST_OFFICIAL = "https://api.tradehub.example";  //商品详情

	public static String MALL_NEW_HOST_OFFICIAL ="http://api.shopmall.example";
	public static String MALL_NEW_HOST_TEST ="http://192.168.0.123:18580";

	public static String INFO_HOST_OFFICIAL = "http://api.org.hubmedia.example";
	public static String NEW_RELEA_HOST_OFFICIAL = "http://api.org.hubmedia.example";

	/**
	 * Ends with a slash, as do CHCI_IMAGE_OFFICIAL and AGRICULTURAL_WEB_OFFICIAL, so a path
	 * appended to it should not begin with another slash; most other hosts here end without one.
	 */
	public static String INFO_IMG_OFFICIAL="http://img06.farmportal.example/";
	public static String INFO_DETAIL_OFFICIAL="http://m.detail.hubmedia.example";

	public static String INFO_TOP_DETAIL_OFFICIAL="http://so.hubmedia.example";
	public static String INFO_DETAIL_OFFICIAL_PC="http://www.hubmedia.example";
	/*自定义掌上商城*/
	public static String MALL_URL_OFFICIAL="http://mall.shopmall.example";

	//查询服务器
	public static String SEARCH_HOST_OFFICIAL = "http://so.hubmedia.example";

	/*农业新闻*/
	public static String CHCI_MOBILE_HOST_OFFICIAL = "http://m.farmportal.example" ;

	public static String CHCI_MOBILE_ADMIN_HOST_OFFICIAL = "http://m.admin.farmportal.example" ;
	public static String EXHIBATION_HOST_OFFICIAL = "http://bc.farmportal.example";

	public static String CHCI_IMAGE_OFFICIAL = "http://img03.farmportal.example/";
	public static String CHCI_HOST_OFFICIAL = "http://m.farmportal.example";
	public static String InfoMsg_OFFICIAL="http://m.detail.hubmedia.example";

	public static String OA_HOST_OFFICIAL="http://oa.farmportal.example";
	public static String IM_ADMIN_HOST_OFFICIAL="http://admin.msgcloud.example";
	public static String CHCI_MOBILE_OPEN_HOST_OFFICIAL = "http://m.admin.farmportal.example" ;
	public static String CHCI_HOST_BACKGROUND_OFFICIAL="http://sso.hubmedia.example";
	public static String AREA_HOST_OFFICIAL="http://api.msgcloud.example";
	public static String N_HOST_OFFICIAL="http://api.org.hubmedia.example";

	public static String MY_CLOUD_OFFICIAL="http://m.admin.farmportal.example";
	public static String MY_SCAN_OFFICIAL="http://api.agent.farmportal.example";
	public static String IMAG_OFFICIAL="http://img12.farmportal.example";
	public static String GLOUD_OFFICIAL="http://gcloud.farmportal.example";
	public static String ADVERTISING_OFFICIAL="http://www.adnet.example";
	public static String AGRICULTURAL_OFFICIAL="http://np.farmportal.example/app";
	public static String AGRICULTURAL_WEB_OFFICIAL="http://sn.farmportal.example/np/";

	/**
	 * Shares its stem with UNTY, which is final and holds a literal, so nothing in this class ever
	 * selects this test value.
	 */
	public static final String  UNTY_TEST="http://192.168.0.123";

	public static final String RELEASE_INFO_TEST = "http://192.168.0.91:13081" ;
	public static final String RELEASE_INFO_OFFICIAL = "http://api.infoser.farmportal.example" ;

	public static final String COV_HOST_TEST = "http://192.168.0.91:13081" ;
	public static final String COV_HOST_OFFICIAL = "http://community.hubmedia.example" ;

	public static final String CASH_TEST = "http://192.168.0.91:8021" ;
	public static final String CASH_OFFICIAL = "https://finance.tradehub.example" ;

	public static final String CHCI_WEB_TEST = "http://admin.farmportal.example" ;
	public static final String CHCI_WEB_OFFICIAL = "http://admin.farmportal.example" ;

	/**
	 * Uses the rtmp scheme and carries a path with a trailing slash rather than a bare http host,
	 * so anything appended becomes a segment after that path.
	 */
	public static final String RTMP_HOST_TEST = "rtmp://192.168.0.124:1935/epsnet/" ;
	public static final String RTMP_HOST_OFFICIAL = "rtmp://203.0.113.85:1935/epsnet/" ;

	/**
	 * Full URLs that already include the validateServer path, so IM_ROUTE_URL built from them
	 * names that endpoint rather than a bare host.
	 */
	public static final String IM_ROUTE_URL_TEST ="http://192.168.0.124:8883/validateServer";
	public static final String IM_ROUTE_URL_OFFICIAL ="http://route.msgcloud.example/validateServer";
	public static final String RN_HOST_TEST = "http://192.168.0.187:5678";
	public static final String RN_HOST_OFFICIAL = "http://203.0.113.43:5678";
	public static final String SSO_HOST_TEST = "http://192.168.0.123";
	public static final String SSO_HOST_OFFICIAL = "https://sso.farmportal.example";
	public static final String PAY_HOST_TEST = "http://192.168.0.123";
	public static final String PAY_HOST_OFFICIAL = "https://sso.tradehub.example";
	public static final String GREEN_BASE_TEST = "http://192.168.0.124:18680/ga";
	public static final String GREEN_BASE_OFFICIAL = "http://np.farmportal.example/ga";

	/**
	 * None of these mutable _TEST fields is read in this class, and the active fields below do not
	 * take their values from them, so pointing an active field at a test server takes an explicit
	 * assignment or edit.
	 */
	public static String LOGIN_HOST_TEST="http://192.168.0.123";
	public static String HMT_HOST_TEST = "http://192.168.0.124";
	public static String HMT_ADDREDSS_TEST = "192.168.0.124";
	public static String SHOP_DETAIL_TEST = "http://192.168.0.124:8010";
	public static String NEWS_HOST_TEST = "http://wap.hubmedia.example";
	public static String SEARCH_HOST_TEST = "http://192.168.0.91:18082" ;
	public static String MALL_HOST_TEST = "http://192.168.0.91:8880";
	public static String MALL_PRODUCT_DETAIL_HOST_TEST = "http://192.168.0.91:8880";
	public static String INFO_IMG_TEST = "http://192.168.0.123:82" ;
	public static String INFO_TOP_DETAIL_TEST = "http://192.168.0.91:18082" ;
	public static String INFO_DETAIL_TEST="http://192.168.0.124:18480";
	public static String INFO_HOST_TEST="http://192.168.0.124:18480";
	public static String NEW_RELEA_HOST_TEST="http://192.168.0.124:18480";
	public static String InfoMsg_TEST="http://192.168.0.124:18480/";
	public static String MALL_URL_TEST="http://mall.shopmall.example";
	//农业新闻
	public static String CHCI_MOBILE_HOST_TEST = "http://192.168.0.91:15080" ;
	public static String CHCI_MOBILE_ADMIN_HOST_TEST = "http://192.168.0.91:15080" ;
	public static String EXHIBATION_HOST_TEST = "http://192.168.0.124:8280";
	public static String CHCI_IMAGE_TEST= "http://192.168.0.123:83/";
	public static String CHCI_HOST_TEST="http://192.168.0.91:15080";
	public static String OA_HOST_TEST="http://192.168.0.124:18084";
	public static String IM_ADMIN_HOST_TEST="http://192.168.0.124:18980";
	public static String CHCI_MOBILE_OPEN_HOST_TEST="http://192.168.0.91:15080";
	public static String CHCI_HOST_BACKGROUND_TEST="http://192.168.0.123:8480";
	public static String AREA_HOST_TEST="http://192.168.0.124:18180";
	public static String N_HOST_TEST="http://192.168.0.91:15080";
	public static String MY_CLOUD_TEST ="http://192.168.0.91:15080";
	public static String MY_SCAN_TEST ="http://192.168.0.91:18080";
	public static String IMAG_TEST ="http://192.168.0.91:82";
	public static String GLOUD_TEST ="http://192.168.0.91:8020";
	public static String ADVERTISING_TEST ="http://192.168.0.91:12080";
	public static String AGRICULTURAL_TEST ="http://192.168.0.124:18680/app";
	public static String AGRICULTURAL_WEB_TEST = "http://192.168.0.123:8880/np/";

	/**
	 * Preset to the official literal; LOGIN_HOST2 starts equal but is a separate variable, so
	 * reassigning one leaves the other unchanged.
	 */
	public static   String LOGIN_HOST="http://sso.hubmedia.example";
	public static   String LOGIN_HOST2="http://sso.hubmedia.example";

	/**
	 * im消息服务器ip版本
	 */
	public  static   String HMT_HOST="http://im.msgcloud.example";
	/**
	 * im消息服务器地址
	 */
	public  static   String HMT_ADDREDSS ="server.msgcloud.example";
	public   static   String SHOP_DETAIL="http://server.msgcloud.example";
	/**
	 * 新闻
	 */
	public   static   String NEWS_HOST="http://wap.hubmedia.example";
	/**
	 * 查询服务器
	 */
	public static  String SEARCH_HOST = "http://so.hubmedia.example" ;

	public  static  String MALL_HOST = "http://api.tradehub.example";

	/**************** 消费订单，商品详情-图文详情*************************/
	public static  String MALL_PRODUCT_DETAIL_HOST = "https://api.tradehub.example";

	public static  String INFO_IMG="http://img06.farmportal.example/";

	public static   String INFO_DETAIL_NEW = "http://www.hubmedia.example";
	public static   String  INFO_DETAIL="http://m.detail.hubmedia.example";
	public static   String INFO_TOP_DETAIL="http://so.hubmedia.example";
	public static   String INFO_HOST = "http://api.org.hubmedia.example";
	public static   String NEW_RELEA_HOST = "http://api.org.hubmedia.example";
	public static   String MALL_URL="http://mall.shopmall.example";
	public static   String CHCI_MOBILE_HOST="http://m.farmportal.example" ;

	public static   String CHCI_MOBILE_ADMIN_HOST="http://m.admin.farmportal.example" ;
	/**
	 * Same starting value as CHCI_MOBILE_ADMIN_HOST but an independent variable, as with
	 * LOGIN_HOST2.
	 */
	public static   String CHCI_MOBILE_ADMIN_HOST2="http://m.admin.farmportal.example" ;
	public static   String EXHIBATION_HOST="http://bc.farmportal.example";
	public static   String CHCI_IMAGE = "http://img03.farmportal.example/";
	public static   String CHCI_HOST="http://m.farmportal.example";
	public static   String InfoMsg="http://m.detail.hubmedia.example";

	public static   String OA_HOST="http://oa.farmportal.example";//办公系统

	public static   String IM_ADMIN_HOST ="http://admin.msgcloud.example";

	public static  String CHCI_MOBILE_OPEN_HOST="http://m.admin.farmportal.example" ;
	public static   String CHCI_HOST_BACKGROUND="http://sso.hubmedia.example";

	public static   String N_HOST="http://api.org.hubmedia.example";
	public static   String AREA_HOST="http://api.msgcloud.example";
	public static   String MY_CLOUD="http://m.admin.farmportal.example";
	public static   String MY_SCAN="http://api.agent.farmportal.example";
	/**
	 * Its paired fields are named IMAG_OFFICIAL and IMAG_TEST, so a search on this name alone will
	 * not find them.
	 */
	public static   String IAMGE="http://img12.farmportal.example";
	public static   String GLOUD="http://gcloud.farmportal.example";
	public static   String ADVERTISING="http://www.adnet.example";
	public static   String AGRICULTURAL="http://np.farmportal.example/app";
	public static   String AGRICULTURAL_WEB="http://sn.farmportal.example/np/";

	/**
	 * Final with a literal, so it keeps this value whatever isOfficial holds; UNTY_TEST is never
	 * consulted.
	 */
	public static final  String  UNTY="http://sso.hubmedia.example";

	/**
	 * A mutable copy of the DOWN_HOST_OFFICIAL literal rather than a reference to it, so editing
	 * that constant alone does not change this field.
	 */
	public static  String DOWN_HOST=  "http://download.msgcloud.example";
	/**
	 * Holds the SSO_HOST_OFFICIAL literal directly; by contrast PAY_HOST below is final and
	 * follows isOfficial.
	 */
	public static String SSO_HOST = "https://sso.farmportal.example";
	// a run off the device points it at its own server with -Dbelviro.rnHost (README)
	public static String RN_HOST = System.getProperty("belviro.rnHost", "http://203.0.113.43:5678");

	/**
	 * im消息服务器端口
	 */
	public  static   int port=5570;

	/**
	 * 新版：自定义店铺
	 */
	public static   String MALL_NEW_HOST="http://api.shopmall.example";
	/**
	 * 离线消息数量
	 */
	public static   int offlineMsgCount=15;
	/**
	 * Starts false; like mFontSize (14) and offlineMsgCount (15), it is process-wide state that
	 * any class can overwrite.
	 */
	public  static boolean isCheckVersion=false;

	/**
	 * isOfficial and every _OFFICIAL/_TEST pair read here are final and initialized with literals,
	 * so each of these seven fields is a compile-time constant. With isOfficial true,
	 * NEWS_RELEASE_INFO equals RELEASE_INFO_OFFICIAL. Readers in other classes get the value fixed
	 * when they were built, so flipping isOfficial takes effect only after every reader is
	 * rebuilt, not just this class.
	 */
	public static final String NEWS_RELEASE_INFO = isOfficial ? RELEASE_INFO_OFFICIAL : RELEASE_INFO_TEST;

	/**
	 * The test value shares address and port with RELEASE_INFO_TEST, so in a test build COV_HOST
	 * and NEWS_RELEASE_INFO point at one server.
	 */
	public static final String COV_HOST = isOfficial ? COV_HOST_OFFICIAL : COV_HOST_TEST;

	public static final String CASH = isOfficial ? CASH_OFFICIAL : CASH_TEST;

	/**
	 * Both branches hold the same literal, so this field keeps its value when isOfficial is
	 * flipped.
	 */
	public static final String CHCI_WEB = isOfficial ? CHCI_WEB_OFFICIAL : CHCI_WEB_TEST;

	public static final String IM_ROUTE_URL=isOfficial?IM_ROUTE_URL_OFFICIAL:IM_ROUTE_URL_TEST;
	public static final String PAY_HOST=isOfficial?PAY_HOST_OFFICIAL:PAY_HOST_TEST;
	/**
	 * Both choices end in a /ga path, so GREEN_BASE is a base with a path, like AGRICULTURAL with
	 * its /app, rather than a bare host.
	 */
	public static final String GREEN_BASE=isOfficial?GREEN_BASE_OFFICIAL:GREEN_BASE_TEST;
}
