/*
 * Shows the signed-in user's published news items in a paged list, split across six category tabs,
 * and lets the user filter by category, sort by time, search, edit, view and delete them. Tabs and
 * category choices all flow into shared fields (type, classfy, secondId, currentPage, pageSize,
 * timeSorting), and getListData sends those fields to the server. Replies come back through the
 * JsonInterface callbacks, where the state number given to the request (list reload, dialog or
 * load-more) decides how the reply is applied. A long press switches the screen into a
 * multi-select mode tracked by the state field; lyJump is the single path back that clears every
 * check flag. The popupWindow field holds whichever popup was opened last, and the dismiss calls
 * depend on that.
 */
package com.belviro.android.news.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullToRefreshLayout.OnPullListener;
import com.belviro.android.chci.event.REReleaseEvent;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.MyExpandableListViewAdapter;
import com.belviro.android.news.entity.AdminListEntity;
import com.belviro.android.news.entity.HotNewsSearchVo;
import com.belviro.android.news.entity.IsWorkHmResEntity;
import com.belviro.android.news.entity.NewAdminListEntity;
import com.belviro.android.news.entity.NewClassifyListVo;
import com.belviro.android.news.entity.NewClassifyVo;
import com.belviro.android.news.entity.NewsSencondSortEntity;
import com.belviro.android.news.entity.Node;
import com.belviro.android.oa.utils.RxViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：已发布资讯列表
 */
public class ReleaseListActivity extends BaseActivity implements OnClickListener, JsonInterface, OnPullListener,
        MyExpandableListViewAdapter.ChooseSecondSort {


    /**
     * Tab identifiers; each is sent as the "type" parameter and also picks which per-tab category
     * fields are saved or restored.
     */
    public static final int MODEL_BIG_NEWS = 1;
    private static final int TYPEHOTNEWS = 1;
    private static final int TYPEPARADISE = 2;
    private static final int TYPECPPC = 3;
    private static final int TYPEFASCINATING = 4;
    private static final int TYPEHMFOCUSING = 5;
    public static final int TYPELOCALLIFE = 6;
    /**
     * Values sent as orderType. timeSorting starts at 0 (DESC), so the first arrangeClick switches
     * to ASC.
     */
    private static final int ASC = 1;
    private static final int DESC = 0;
    /**
     * Values of the state field: STATE_JUMP is normal browsing, where a row tap opens the action
     * popup; STATE_PITCH is multi-select mode, where a tap toggles the row's check flag.
     */
    public static final int STATE_JUMP = 0;
    public static final int STATE_PITCH = 1;
    /**
     * Request tags handed to PostEntity and given back to onReceiveMsg/onError, so one callback
     * can tell a full reload from a category dialog load or a load-more page.
     */
    public static final int LISTVIEW = 0;
    public static final int DIALOG = 1;
    public static final int PULLLISTER = 2;
    public static final int BOOLEAN = 3;

    public RadioGroup rgBottom;
    public LinearLayout lyClassfy;
    public LinearLayout lyArrange;
    public EditText edSearch;
    public ImageView image_delete;
    public RelativeLayout rlTop;
    public RelativeLayout rlSearch;
    public RelativeLayout rlBottom;
    public TextView selectClassfy;
    public ListView dialogListview;
    public ReleaseLvAdapter releaseLvAdapter;
    /**
     * Holds HotNewsSearchVo items. ReleaseLvAdapter reads this field on every call, so replacing
     * the reference and calling notifyDataSetChanged is enough to refresh the list.
     */
    public List newsSearchVos;//资讯列表
    public ListView listView;
    /**
     * Category id of the active tab, sent as classId; when secondId is set it is sent as secondId
     * instead (see getListData).
     */
    public int classfy;//当前一级分类
    public int hotnewsClassfy;//热点资讯分类
    public int cppcClassfy;
    public int customClassfy;
    public ImageView imgSearch;
    public int timeSorting;//时间排序
    public String title;
    public int type;//资讯类型分类
    public String fatherClassfy;
    public int state;
    /**
     * Comma-separated ids of the checked items, rebuilt by deleteNewsItem before each delete.
     */
    public StringBuilder idss;
    public String classfyName;//一级分类的名字
    public String cppcClassfyName;
    public String hotnewsClassfyName;//热点资讯分类名字
    public String customClassfyName;
    public Boolean isSelectAll;
    private LinearLayout ly_back;
    private ProgressBar dialogProgress;
    private RadioButton hotnews;
    private RadioButton cppc;
    private RadioButton paradise;
    private RadioButton fascinating;
    private RadioButton hmfocusing;
    private RadioButton mLocalLife;
    private HorizontalScrollView hsReleaseList;
    private ExpandableListView expandableListView;
    public PopupWindow popupWindow;
    private int currentPage;
    private int pageSize;
    private boolean isNext;
    private TextView tvCancle;
    private PullToRefreshLayout prl;
    private ImageView imageArrange;
    private RelativeLayout rlLoadingFail;
    private TextView tv_logout;
    private TextView tvDeleteAll;
    private TextView tvSelectAll;

    public int fascinatingClassfy;
    public int hmfocusingClassfy;
    public int locallifeClassfy;

    public String fascinatingClassfyName;
    public String hmfocusingClassfyName;
    public String locallifeClassfyName;//同城生活

    /**
     * Each tab keeps its own first-level id, second-level id and name so that switching tabs
     * restores the last choice made on that tab; setCurrentSort writes these fields and
     * rbButtonClick reads them back.
     */
    private int hotnewsClassfySecondId = -1;//热点资讯二级分类的classId  初始化默认-1说明用户没有选择二级分类
    private int cppcClassfySecondId = -1;
    private int customClassfySecondId = -1;
    private int fascinatingClassfySecondId = -1;
    private int hmfocusingClassfySecondId = -1;
    private int locallifeClassfySecondId = -1;//同城生活二级分类classId
    private int secondId = -1;//当前选择的二级分类classId

    /**
     * Read from the launching intent in initPage.
     */
    private int modelType;//上一个模块的类型

    private int screen_width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData, because initData sets listeners on them and starts
        // the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_list);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        hotnews = (RadioButton) findViewById(R.id.rb_hotnews);
        cppc = (RadioButton) findViewById(R.id.rb_cppc);
        paradise = (RadioButton) findViewById(R.id.rb_paradise);
        fascinating = (RadioButton) findViewById(R.id.rb_fascinating);
        hmfocusing = (RadioButton) findViewById(R.id.rb_hmfocusing);
        prl = (PullToRefreshLayout) findViewById(R.id.regesit_lv);
        mLocalLife = (RadioButton) findViewById(R.id.rb_localLife);
        // Only pull-up (load more) is used; onRefresh is empty.
        prl.setPullDownEnable(false);
        prl.setOnPullListener(this);
        listView = (ListView) prl.getPullableView();
        lyClassfy = (LinearLayout) findViewById(R.id.classfy);
        lyArrange = (LinearLayout) findViewById(R.id.arrange);
        edSearch = (EditText) findViewById(R.id.ed_search);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        selectClassfy = (TextView) findViewById(R.id.select_calssfy);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        rlBottom = (RelativeLayout) findViewById(vn.soltarix.mediapicker.R.id.rl_bottom);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvSelectAll = (TextView) findViewById(R.id.tv_all_select);
        rgBottom = (RadioGroup) findViewById(R.id.rg);
        imageArrange = (ImageView) findViewById(R.id.arrange_arrows);
        rlLoadingFail = (RelativeLayout) findViewById(R.id.loading_fail);
        tv_logout = (TextView) findViewById(R.id.tv_login_exit);
        imgSearch = (ImageView) findViewById(R.id.img_search);
        tvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);
        hsReleaseList = (HorizontalScrollView) findViewById(R.id.hs_release_list);
        idss = new StringBuilder();
        initData();

        // The subscription to review-complete events is removed again in onDestroy.
        EventBusUtils.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unRegister(this);
    }

    /**
     * Wires click handlers, reads the launch extras through initPage, and starts the first load
     * for the selected tab. Without a "type" extra, type stays -1 here and falls back to the
     * hot-news tab.
     */
    public void initData() {
        ly_back.setOnClickListener(this);
        hotnews.setOnClickListener(this);
        cppc.setOnClickListener(this);
        paradise.setOnClickListener(this);
        fascinating.setOnClickListener(this);
        hmfocusing.setOnClickListener(this);
        lyClassfy.setOnClickListener(this);
        lyArrange.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        image_delete.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        imageArrange.setOnClickListener(this);
        rlLoadingFail.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        tvDeleteAll.setOnClickListener(this);
        mLocalLife.setOnClickListener(this);
        isSelectAll = false;
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotNewsSearchVo hotNews = (HotNewsSearchVo) parent.getAdapter().getItem(position);
                boolean checked = hotNews.isChecked();
                // In normal mode a tap opens the edit/view popup for that item; in multi-select
                // mode it toggles the check flag and paints the row right away, and getView
                // repaints it from the flag when the row is recycled.
                if (state == 0) {
                    String infoId = hotNews.getInforId().toString();
                    String imgUrl = hotNews.getPicURL();
                    String newstitle = hotNews.getTitle();
                    int fromType = hotNews.getFromType();
                    popupSmallWindow(infoId, type, position, imgUrl, newstitle, fromType);
                } else {
                    if (checked) {//取消选择
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        hotNews.setIsChecked(false);

                    } else {//选择
                        view.setBackgroundColor(Color.parseColor("#78c5f2"));
                        hotNews.setIsChecked(true);
                    }

                    for (Object obj : newsSearchVos) {
                        HotNewsSearchVo vo = (HotNewsSearchVo) obj;
                        if (vo.isChecked()) {}
                    }
                }
            }
        });
        // initPage must run before the type fallback and resetRbCheck, because it loads type,
        // classfy and classfyName from the intent.
        initPage();
        initcontrol();
        listItemLong();
        if (type == -1) {
            type = TYPEHOTNEWS;
        }
        resetRbCheck();
        // Restores that tab's remembered category and loads page 1.
        rbButtonClick(type);
    }

    /**
     * The hmfocusing tab appears only when the reply has state 0 and a positive belviroUser. With
     * type still -1 that tab becomes the default; otherwise hot news is used. For that default
     * user, rbButtonClick runs twice: once inside the branch, once below.
     */
    private void getIsBelviroUser() {
        showLoadingPop("");
        Map<String, String> map = new HashMap<>();
        // The user id comes from the application-wide user object.
        map.put("userName", NewApplication.instance.getHmtUser().getUserid());
        HttpManager.getInstance().post(MyApplication.NEW_RELEA_HOST + "/phone/isBelviroUser.vhtm", map, new BaseCallBack<IsWorkHmResEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                hindLoadingPop();
            }

            @Override
            public void onSuccess(IsWorkHmResEntity workHmResEntity) {
                hindLoadingPop();
                // A state other than 0, or a belviroUser of 0 or less, keeps the tab hidden.
                if (workHmResEntity.getState() == 0) {
                    if (workHmResEntity.getResInfo().getBelviroUser() > 0) {
                        hmfocusing.setVisibility(View.VISIBLE);
                        if (type == -1) {
                            type = TYPEHMFOCUSING;
                            hmfocusing.setChecked(true);
                            rbButtonClick(type);
                        }
                    }
                }
                if (type == -1) {
                    type = TYPEHOTNEWS;
                }
                resetRbCheck();
                rbButtonClick(type);
            }
        });
    }

    /**
     * A long press checks the pressed row and enters multi-select mode.
     */
    private void listItemLong() {
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,final View view, int position, long id) {
                HotNewsSearchVo hotNews = (HotNewsSearchVo) parent.getAdapter().getItem(position);
                hotNews.setIsChecked(true);
                view.setBackgroundColor(Color.parseColor("#78c5f2"));
                // lySelect sets state back to STATE_JUMP, so STATE_PITCH has to be assigned after
                // this call, not before it.
                lySelect();
                state = STATE_PITCH;
                return true;
            }
        });
    }

    /**
     * Stores the screen width in pixels in screen_width.
     */
    public void initcontrol() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screen_width = metric.widthPixels;
    }

    /**
     * Posts the list request built from the shared fields. The state argument is echoed back to
     * onReceiveMsg/onError, and any value other than PULLLISTER shows the loading overlay. When a
     * second-level category is chosen, its id goes out as classId and the first-level id goes out
     * as secondId. Example: an intent carrying classify=10 and secondId=25 leaves classfy=25 and
     * secondId=10, so the request sends classId=10 and secondId=25.
     */
    public void getListData(int state) {
        String url = MyApplication.NEW_RELEA_HOST + "/phone/phoneInfoListIOS.vhtm";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        params.addBodyParameter("orderType", timeSorting + "");
        params.addBodyParameter("pageSize", pageSize + "");//9
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("type", type + "");
        if (secondId != -1) {
            params.addBodyParameter("classId", secondId + "");
            params.addBodyParameter("secondId", classfy + "");
        } else {
            params.addBodyParameter("classId", classfy + "");
        }
        Log.i("ReleaseActivity", params.toString());
        if (state != PULLLISTER) {
            showLoadingPop("");
        }
        if (rlLoadingFail != null) {
            // Hides any earlier failure panel before the new attempt; onError shows it again if
            // this request fails.
            rlLoadingFail.setVisibility(View.GONE);
        }
        PostEntity postEntity = new PostEntity(this, state, NewAdminListEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    /**
     * Loads the category tree for the current tab. The reply is a NewsSencondSortEntity, which
     * onReceiveMsg turns into the category popup. The local-life tab also sends the user id.
     */
    public void getDialoglistData(int state) {

        String url = MyApplication.NEW_RELEA_HOST + "/phone/getInfoClass.vhtm";

        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        params.addBodyParameter("cateId", type + "");
        if (type == TYPELOCALLIFE) {
            String userName = NewApplication.instance.getHmtUser().getUserid();
            params.addBodyParameter("userName", userName);
        }
        Log.e("classify", params.toString());

        PostEntity postListEntity = new PostEntity(this, state, NewsSencondSortEntity.class, params);
        HttpUtils.getInstance().postEntity(postListEntity);
    }

    /**
     * Deletes the checked items. ids is a comma-separated list with a trailing comma, for example
     * "5,8," when items 5 and 8 are checked. With nothing checked, only a "nothing selected" toast
     * is shown. Without a ticket key no request is sent.
     */
    public void deleteDate() {
        deleteNewsItem();
        if (idss.length() == 0) {
            Toast.makeText(ReleaseListActivity.this, "未选中任何信息", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = MyApplication.NEW_RELEA_HOST + "/phone/deleteIOS.vhtm";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        params.addBodyParameter("ids", idss.toString());
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("SSOID", NewApplication.instance.getTicketKey());
        if (NewApplication.instance.getTicketKey() == null) {
            Toast.makeText(ReleaseListActivity.this, "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ticket goes out both as the SSOID body parameter and as a cookie.
        params.addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
        showLoadingPop("");
        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                List list = new ArrayList<>();
                Gson gson = new Gson();
                DeleteResult deleteResult = gson.fromJson(result, DeleteResult.class);

                // A result of 0 means success: the list is rebuilt from the unchecked items only,
                // so the visible rows match the server without a reload.
                if (deleteResult.result == 0) {
                    for (Object object : newsSearchVos) {
                        HotNewsSearchVo hotNews = (HotNewsSearchVo) object;
                        if (!hotNews.isChecked()) {
                            list.add(hotNews);
                        }
                    }
                    newsSearchVos = list;
                    releaseLvAdapter.notifyDataSetChanged();
                    Toast.makeText(ReleaseListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReleaseListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                idss = new StringBuilder();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the list is fetched again with the current paging, so the screen
                // reflects what the server actually kept.
                getListData(0);
                idss = new StringBuilder();
                hindLoadingPop();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike; it leaves multi-select mode and clears
                // every check flag.
                lyJump();
                hindLoadingPop();
            }
        });

    }

    /**
     * Asks the server to delete every item matching the current tab, category and title. On result
     * 0 the local list is cleared in place and the adapter refreshed. Like deleteDate, it sends
     * nothing when there is no ticket key.
     */
    public void deleteAllDate() {
        String url = MyApplication.NEW_RELEA_HOST + "/phone/delAllByUserIdIOS.vhtm";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        params.addBodyParameter("classify", classfy + "");
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("title", title);
        if (NewApplication.instance.getTicketKey() == null) {
            Toast.makeText(ReleaseListActivity.this, "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        params.addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
        showLoadingPop("");
        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                List list = new ArrayList<>();
                Gson gson = new Gson();
                DeleteResult deleteResult = gson.fromJson(result, DeleteResult.class);
                if (deleteResult.result == 0) {
                    newsSearchVos.clear();
                    releaseLvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ReleaseListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                lyJump();
                hindLoadingPop();
            }

        });
    }

    /**
     * Gson target for delete replies; only the integer "result" field is read, and 0 means
     * success.
     */
    class DeleteResult {
        public int result;
    }

    /**
     * Sets the window alpha; 1 removes FLAG_DIM_BEHIND and any other value adds it, so 0.6 dims
     * the activity behind a popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    /**
     * Shows the category picker as an expandable list, with one child list per group; group 0 is
     * the "all categories" node added in onReceiveMsg. A group without children is chosen on tap.
     * A group with children is left to expand, and picking one of its children reaches chooseSort
     * through the adapter callback.
     */
    public void popupWindow(final List<Node> groupList, List<List<Node>> childList) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_release_sort, null);
        expandableListView = (ExpandableListView) contentView.findViewById(R.id.expandableList);

        MyExpandableListViewAdapter adapter = new MyExpandableListViewAdapter(this, groupList, childList);
        expandableListView.setAdapter(adapter);
        adapter.setChooseSecondSort(this);

        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean flag;
                // The first group is always treated as a direct choice, whatever its child list
                // holds.
                if (groupPosition == 0) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    Node firstSort = groupList.get(groupPosition);
                    setCurrentSort(firstSort);
                    return true;
                } else {
                    flag = groupList.get(groupPosition).getSecondMenuList().isEmpty();
                }
                if (flag) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    Node firstSort = groupList.get(groupPosition);
                    // A group chosen without a child clears the second-level id, so the request
                    // falls back to sending only classId.
                    firstSort.setSecondId(-1);
                    setCurrentSort(firstSort);
                    // Returning true consumes the click so the group does not expand; returning
                    // false lets an empty group's siblings expand normally.
                    return flag;
                }
                return flag;
            }
        });

        // The popup is 290 dp wide, converted to pixels, with content height; passing true makes
        // it focusable so outside touches and back dismiss it.
        popupWindow = new PopupWindow(contentView, DiPUtils.dip2px(this, 290), WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        // Restores full opacity when the popup closes by any route.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        backgroundAlpha(0.6f);
        popupWindow.showAtLocation(lyClassfy, Gravity.CENTER, 0, 0);
    }

    /**
     * Applies a chosen category: sets secondId before dialogListClick, because that call fires
     * getListData, which reads secondId. It then stores the choice in the current tab's memory
     * fields so rbButtonClick can restore it later.
     */
    private void setCurrentSort(Node sort) {
        final int layer = sort.getId();
        classfyName = sort.getName();
        secondId = sort.getSecondId();
        dialogListClick(layer);
        selectClassfy.setText(classfyName);

        //设置用户选择的二级分类
        if (TYPEHOTNEWS == type) {
            hotnewsClassfy = layer;
            hotnewsClassfySecondId = secondId;
            hotnewsClassfyName = classfyName;
        }

        if (TYPECPPC == type) {
            cppcClassfy = layer;
            cppcClassfySecondId = secondId;
            cppcClassfyName = classfyName;
        }

        if (TYPEPARADISE == type) {
            customClassfy = layer;
            customClassfySecondId = secondId;
            customClassfyName = classfyName;
        }

        if (TYPEFASCINATING == type) {
            fascinatingClassfy = layer;
            fascinatingClassfySecondId = secondId;
            fascinatingClassfyName = classfyName;
        }

        if (TYPEHMFOCUSING == type) {
            hmfocusingClassfy = layer;
            hmfocusingClassfySecondId = secondId;
            hmfocusingClassfyName = classfyName;
        }

        if (TYPELOCALLIFE == type) {
            locallifeClassfy = layer;
            locallifeClassfySecondId = secondId;
            locallifeClassfyName = classfyName;
        }
    }

    /**
     * Shows a centered popup with close, edit and view actions for one item. It reuses the
     * popupWindow field, so the buttons dismiss this popup.
     */
    public void popupSmallWindow(final String infoId, final int type, int positon, final String imgUrl, final String title, final int fromType) {
        View view = View.inflate(this, R.layout.releaselist_dialog, null);
        TextView close = (TextView) view.findViewById(R.id.dialog_close);
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        TextView tvLookup = (TextView) view.findViewById(R.id.tv_lookup);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromType 0 marks an item published from the web (getView labels those rows that
                // way), and such items may not be edited from the phone.
                if(fromType==0){
                    ToastTools.show(ReleaseListActivity.this, "网页端发布的资讯不可用手机编辑");
                    return;
                }
                popupWindow.dismiss();
                NewReleaseActivity.start(ReleaseListActivity.this, infoId, type);
            }
        });
        tvLookup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(ReleaseListActivity.this, BigNewsDetailActivity.class);
                intent.putExtra("infoId", infoId);
                intent.putExtra("type", type + "");
                // Image URL and title are added to the detail intent only when present.
                if (imgUrl != null) {
                    intent.putExtra("imgUrl", imgUrl);
                }
                if (title != null) {
                    intent.putExtra("newsTitle", title);
                }
                startActivity(intent);
            }
        });

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Giving the popup a background drawable lets touches outside it dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);

            }
        });
        backgroundAlpha(0.6f);
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
    }

    /**
     * Rebuilds idss from scratch, so repeated deletes never carry over earlier ids.
     */
    public void deleteNewsItem() {
        idss = new StringBuilder();
        for (Object object : newsSearchVos) {
            HotNewsSearchVo hotNews = (HotNewsSearchVo) object;
            if (hotNews.isChecked()) {
                idss.append(hotNews.getInforId() + "");
                idss.append(",");
            }
        }
    }

    /**
     * Toggles between checking and unchecking every item, and the button label follows
     * isSelectAll. lyJump resets the flag to false.
     */
    public void selectAll() {
        if (!isSelectAll) {
            isSelectAll = true;
            tvSelectAll.setText("取消全选");
            for (Object object : newsSearchVos) {
                HotNewsSearchVo hotNews = (HotNewsSearchVo) object;
                hotNews.setIsChecked(true);
            }
            releaseLvAdapter.notifyDataSetChanged();
        } else {
            isSelectAll = false;
            tvSelectAll.setText("全选");
            for (Object object : newsSearchVos) {
                HotNewsSearchVo hotNews = (HotNewsSearchVo) object;
                hotNews.setIsChecked(false);
            }
            releaseLvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Switches to a tab: copies that tab's remembered category into the shared fields, shows its
     * name or the "select category" placeholder, then reloads from page 1 with 9 items and no
     * title filter. A tab never chosen before has classfy 0, secondId -1 and a null name.
     * this.type is set before getListData because the request reads the field, not the argument.
     */
    public void rbButtonClick(int type) {
        if (type == TYPEHOTNEWS) {
            classfy = hotnewsClassfy;
            secondId = hotnewsClassfySecondId;
            classfyName = hotnewsClassfyName;
        }
        if (type == TYPECPPC) {
            classfy = cppcClassfy;
            secondId = cppcClassfySecondId;
            classfyName = cppcClassfyName;
        }
        if (type == TYPEPARADISE) {
            classfy = customClassfy;
            secondId = customClassfySecondId;
            classfyName = customClassfyName;
        }

        if (TYPEFASCINATING == type) {
            classfy = fascinatingClassfy;
            secondId = fascinatingClassfySecondId;
            classfyName = fascinatingClassfyName;
        }

        if (TYPEHMFOCUSING == type) {
            classfy = hmfocusingClassfy;
            secondId = hmfocusingClassfySecondId;
            classfyName = hmfocusingClassfyName;
        }

        if (TYPELOCALLIFE == type) {
            classfy = locallifeClassfy;
            secondId = locallifeClassfySecondId;
            classfyName = locallifeClassfyName;
        }

        if (classfyName != null) {
            selectClassfy.setText(classfyName);
        } else {
            selectClassfy.setText("选择分类");
        }
        currentPage = 1;
        pageSize = 9;
        title = "";
        this.type = type;
        getListData(0);
    }

    /**
     * Applies a first-level category on the current tab and reloads from page 1; secondId is left
     * unchanged here, so callers set it first.
     */
    public void dialogListClick(int classfy) {
        currentPage = 1;
        pageSize = 9;
        this.classfy = classfy;
        title = "";
        getListData(0);
    }

    /**
     * Flips the time order, updates the arrow icon and reloads from page 1.
     */
    public void arrangeClick() {
        currentPage = 1;
        if (timeSorting == ASC) {
            timeSorting = DESC;
            imageArrange.setImageResource(R.mipmap.blue_arrows_down_new);
        } else {
            timeSorting = ASC;
            imageArrange.setImageResource(R.mipmap.blue_arrows_top_new);
        }
        getListData(0);
    }

    public void searchClick() {
        Intent intent = new Intent(ReleaseListActivity.this, ReleaseListSearchActivity.class);
        intent.putExtra("type", type);
        // Request code 1: onActivityResult reloads the list when the search screen returns
        // RESULT_OK.
        startActivityForResult(intent, 1);

    }

    /**
     * Reads type, category, name and modelType from the current intent. The locals type, classfy
     * and classfyName shadow the fields and are copied over explicitly. When a secondId extra
     * exists, the two category extras are stored swapped, and getListData swaps them back when it
     * builds the request.
     */
    public void initPage() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", -1);
        int classfy;
        int tempSecondId = intent.getIntExtra("secondId", -1);
        String classfyName = intent.getStringExtra("classifyName");
        if (tempSecondId != -1) {
            classfy = intent.getIntExtra("secondId", 0);
            secondId = intent.getIntExtra("classify", -1);
        } else {
            classfy = intent.getIntExtra("classify", 0);
        }
        this.type = type;
        this.classfy = classfy;
        this.classfyName = classfyName;
        modelType = intent.getIntExtra("modelType", -1);
    }

    /**
     * Checks the radio button for type and scrolls the tab strip to its right edge for the
     * fascinating and local-life tabs. It also resets the title filter, the next-page flag and the
     * paging to page 1 with 9 items.
     */
    private void resetRbCheck() {
        if (type == TYPEHOTNEWS) {
            hotnews.setChecked(true);
        }
        if (type == TYPECPPC) {
            cppc.setChecked(true);
        }
        if (type == TYPEPARADISE) {
            paradise.setChecked(true);
        }
        if (type == TYPEFASCINATING) {
            fascinating.setChecked(true);
            hsReleaseList.fullScroll(View.FOCUS_RIGHT);
        }
        if (type == TYPEHMFOCUSING) {
            hmfocusing.setChecked(true);
        }

        if (type == TYPELOCALLIFE) {
            mLocalLife.setChecked(true);
            hsReleaseList.fullScroll(View.FOCUS_RIGHT);
        }

        if (classfyName != null) {
            selectClassfy.setText(classfyName);
        } else {
            selectClassfy.setText("选择分类");
        }
        title = "";
        isNext = false;
        currentPage = 1;
        pageSize = 9;
    }

    /**
     * Reloads with the current page and sort, clearing only the title filter.
     */
    public void pullRefresh() {
        title = "";
        pageSize = 9;

        getListData(0);

    }

    /**
     * Enters multi-select mode: shows the top and bottom action bars and hides and disables the
     * tab group and search bar. It does not set STATE_PITCH; the caller does.
     */
    public void lySelect() {
        state = STATE_JUMP;
        rlBottom.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        if (rgBottom != null) {
            rgBottom.setVisibility(View.INVISIBLE);
            rgBottom.setEnabled(false);
        }
        rlSearch.setVisibility(View.INVISIBLE);
        rlSearch.setEnabled(false);
        rlBottom.setEnabled(true);
        rlTop.setEnabled(true);
    }

    /**
     * Leaves multi-select mode, restores the normal bars, resets the select-all label and flag,
     * and unchecks every item. It calls releaseLvAdapter and iterates newsSearchVos, so both must
     * exist, which means a list reply must have arrived first.
     */
    public void lyJump() {
        state = STATE_JUMP;
        isSelectAll = false;
        tvSelectAll.setText("全选");
        if (rgBottom != null) {
            rgBottom.setVisibility(View.VISIBLE);
            rgBottom.setEnabled(true);
        }
        rlSearch.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.INVISIBLE);
        rlTop.setVisibility(View.INVISIBLE);
        rlSearch.setEnabled(true);
        rlBottom.setEnabled(false);
        rlTop.setEnabled(false);
        for (Object object : newsSearchVos) {
            HotNewsSearchVo hotNews = (HotNewsSearchVo) object;
            hotNews.setIsChecked(false);
        }
        releaseLvAdapter.notifyDataSetChanged();
    }

    private void sendBroast() {
        Intent intent = new Intent();
        intent.setAction("com.belviro.ReleaseListActivity.logout");
        sendBroadcast(intent);
    }

    /**
     * Retry from the failure panel, using the current paging.
     */
    public void loadFailClick() {
        rlLoadingFail.setVisibility(View.GONE);
        getListData(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                ReleaseListActivity.this.finish();
                break;
            case R.id.rb_hotnews:
                rbButtonClick(TYPEHOTNEWS);
                break;
            case R.id.rb_cppc:
                rbButtonClick(TYPECPPC);
                break;
            case R.id.rb_fascinating:
                rbButtonClick(TYPEFASCINATING);
                break;
            case R.id.rb_hmfocusing:
                rbButtonClick(TYPEHMFOCUSING);
                break;
            case R.id.rb_paradise:
                rbButtonClick(TYPEPARADISE);
                break;
            case R.id.rb_localLife:
                rbButtonClick(TYPELOCALLIFE);
                break;
            // Opens the category picker; the DIALOG tag sends the reply through onReceiveMsg to
            // popupWindow.
            case R.id.classfy:
                getDialoglistData(DIALOG);
                break;
            case R.id.arrange:
                arrangeClick();
                break;
            case R.id.img_search:
                searchClick();
                break;
            case R.id.image_delete:
                deleteDate();
                break;
            case R.id.tv_cancle:
                lyJump();
                break;

            case R.id.tv_all_select:
                selectAll();
                break;

            case R.id.loading_fail:
                loadFailClick();
                break;
            case R.id.tv_login_exit:
                // Returns early when RxViewUtils.isFastDoubleClick(500) reports true, so a quick
                // second tap does not open the publishing screen twice.
                if (RxViewUtils.isFastDoubleClick(500))
                    return;
                NewReleaseActivity.start(ReleaseListActivity.this);
                break;
            case R.id.tv_delete_all:
                deleteDialog();
                break;

        }
    }

    /**
     * Runs on the main thread when a review-complete event is posted, and reloads the list unless
     * the activity is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(REReleaseEvent.ReviewCompleteEvent event) {
        if (isFinishing()) {
            return;
        }
        getListData(0);
    }

    public void printList(List list) {
        for (Object object : list) {
            HotNewsSearchVo hotNews = (HotNewsSearchVo) object;
            hotNews.getInforId();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request code 0 returns a category choice; it goes through the same swap of classify
            // and secondId as initPage and then reloads.
            case 0:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("reTitle");
                    data.getIntExtra("type", 1);
                    String classifyName = data.getStringExtra("classifyName");
                    secondId = data.getIntExtra("secondId", -1);
                    if (secondId != -1) {
                        classfy = data.getIntExtra("secondId", 0);
                        secondId = data.getIntExtra("classify", -1);
                    } else {
                        classfy = data.getIntExtra("classify", 0);
                    }
                    selectClassfy.setText(classifyName);

                    getListData(0);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    getListData(0);
                }
                break;
        }
    }

    @Override
    public void onReceiveMsg(Object t) {
    }

    /**
     * The single path for typed replies. The loading overlay is hidden first, and the reply's
     * class decides whether it is a news page or a category tree.
     */
    @Override
    public void onReceiveMsg(Object t, int state) {
        hindLoadingPop();
        if (t instanceof NewAdminListEntity) {
            processNewsList((NewAdminListEntity) t, state);
        }

        if (t instanceof NewsSencondSortEntity) {
            if (null == t) {
                return;
            }
            NewsSencondSortEntity sortEntity = (NewsSencondSortEntity) t;

            List<Node> groupList = sortEntity.getListCla();
            // Adds an "all categories" entry at the head of the server's group list; the group
            // click handler treats position 0 as a direct choice.
            Node node = new Node(0, "全部分类", 0, -1, new ArrayList<Node>());
            groupList.add(0, node);

            List<List<Node>> childList = new ArrayList<>();
            // childList is built in the same order as groupList, so child list i belongs to group
            // i.
            for (int i = 0; i < groupList.size(); i++) {
                List<Node> tempList = groupList.get(i).getSecondMenuList();
                childList.add(tempList);
            }


            popupWindow(groupList, childList);
        }
    }

    /**
     * Handles a flat classification list for the DIALOG tag by adding an "all" entry in front and
     * showing it with DialogLvAdapter.
     */
    private void processClassify(NewClassifyListVo newClassifyListVo, int state) {
        if (state == DIALOG) {
            List<NewClassifyVo> list = newClassifyListVo.getListCla();
            NewClassifyVo classifyvo = new NewClassifyVo("全部");
            list.add(0, classifyvo);
            dialogListview.setAdapter(new DialogLvAdapter(list));

            if (dialogProgress != null) {
                dialogProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a news page. LISTVIEW replaces the list and installs a new adapter; PULLLISTER
     * appends to the existing list and reports load-more success with code 0; any other tag is
     * ignored. isNext is updated in every case and decides whether the next pull-up requests
     * another page.
     */
    private void processNewsList(NewAdminListEntity newAdminListEntity, int state) {
        if (prl != null) {
            prl.setVisibility(View.VISIBLE);
        }
        AdminListEntity adminListEntity = newAdminListEntity.changeToAdminListEntity();
        List<HotNewsSearchVo> newsSearchVos = adminListEntity.getList();
        isNext = adminListEntity.isHaveNextPage();
        if (state == LISTVIEW) {
            this.newsSearchVos = newsSearchVos;
            releaseLvAdapter = new ReleaseLvAdapter();
            listView.setAdapter(releaseLvAdapter);
        } else if (state == PULLLISTER) {
            if (this.newsSearchVos != null) {
                this.newsSearchVos.addAll(newsSearchVos);
                releaseLvAdapter.notifyDataSetChanged();
                prl.loadmoreFinish(0);
            }

        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> t) {
    }

    @Override
    public void onReceiveMsg(List<? extends Object> t, int state) {
    }

    @Override
    public void onError(Throwable ex) {
        hindLoadingPop();
    }

    /**
     * Undoes the effects of a failed request by its tag. A failed full load hides the list and
     * shows the retry panel. A failed load-more lowers currentPage again, so the next pull asks
     * for the same page, and reports code 1.
     */
    @Override
    public void onError(Throwable ex, int state) {
        if (state == LISTVIEW) {
            hindLoadingPop();
            prl.setVisibility(View.GONE);
            rlLoadingFail.setVisibility(View.VISIBLE);
        }
        if (state == PULLLISTER) {
            currentPage--;
            if (prl != null) {
                prl.loadmoreFinish(1);
            }
        }
        if (state == DIALOG) {
            if (dialogProgress != null) {
                dialogProgress.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        hindLoadingPop();
        if (dialogProgress != null) {
            dialogProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * Requests the next page only when the last reply said one exists; otherwise it ends the pull
     * with code 2 and sends no request.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (isNext) {
            currentPage++;
            getListData(PULLLISTER);
        } else {
            prl.loadmoreFinish(2);
        }
    }

    /**
     * Adapter callback for a second-level pick: closes the picker, then applies the chosen node.
     */
    @Override
    public void chooseSort(Node node) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        setCurrentSort(node);
    }

    /**
     * Reacts to a new intent only when it carries a startType extra; then it re-reads the extras,
     * resets the tab state and reloads with LISTVIEW.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String startType = intent.getStringExtra("startType");
        if (startType == null) {
            return;
        }
        initPage();

        resetRbCheck();
        getListData(LISTVIEW);
    }


    /**
     * View holder stored in each row's tag so recycled rows skip findViewById.
     */
    class Holder {
        public TextView tv_release;
        public TextView tv_date;
        public TextView tv_FromType;
    }

    /**
     * Row adapter over the outer newsSearchVos field; item ids are always 0.
     */
    class ReleaseLvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsSearchVos.size();
        }

        @Override
        public Object getItem(int position) {
            return newsSearchVos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(ReleaseListActivity.this, R.layout.relase_lv_item, null);
                holder.tv_release = (TextView) convertView.findViewById(R.id.tv_realse);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tv_FromType = (TextView) convertView.findViewById(R.id.tv_from_type);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The background is set on every bind, because a recycled row would otherwise keep the
            // colour of the item it showed before.
            if (!((HotNewsSearchVo) newsSearchVos.get(position)).isChecked()) {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#78c5f2"));
            }

            holder.tv_release.setText(((HotNewsSearchVo) newsSearchVos.get(position)).getTitle());
            String date = ((HotNewsSearchVo) newsSearchVos.get(position)).getCreateTime();
            holder.tv_date.setText(dataParse(date));
            // fromType 0 is labelled as from the web and any other value as from mobile.
            String strFromType = ((HotNewsSearchVo) newsSearchVos.get(position)).getFromType() == 0 ? "来自网页端" : "来自移动端";
            holder.tv_FromType.setText("(" + strFromType + ")");
            return convertView;
        }

        /**
         * Reformats a "yyyy-MM-dd HH:mm:ss" timestamp into month and day. A string that fails to
         * parse, including null, yields an empty string instead of an exception.
         */
        public String dataParse(String string) {
            String strdate = "";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
            Date date;
            try {
                date = sdf.parse(string);
                strdate = sdf1.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strdate;

        }

        /**
         * Ignores null observers instead of passing them to BaseAdapter.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Simple list adapter for NewClassifyVo names. It inflates a new row each time and hides the
     * divider on the first row.
     */
    class DialogLvAdapter extends BaseAdapter {

        List list;

        public DialogLvAdapter(List list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View newsitem_view = View.inflate(ReleaseListActivity.this, R.layout.news_more_title_dialog_item, null);
            View line = newsitem_view.findViewById(R.id.line);
            if (position == 0) {
                line.setVisibility(View.INVISIBLE);
            }
            TextView tv = (TextView) newsitem_view.findViewById(R.id.tv_title_dialog);
            tv.setText(((NewClassifyVo) list.get(position)).getName());
            return newsitem_view;
        }
    }


    @Override
    public void onBackPressed() {
        // In multi-select mode, back only leaves selection and keeps the screen open.
        if (state == STATE_PITCH) {
            lyJump();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Asks for confirmation before deleteAllDate; cancelling just closes the dialog.
     */
    protected void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除全部吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAllDate();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
