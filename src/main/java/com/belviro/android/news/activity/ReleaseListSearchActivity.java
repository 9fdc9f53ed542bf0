/*
 * Lists, searches and deletes the news items of one type for an administrator, reading the type
 * from the launching Intent. Filter fields (type, classify, title, sort order, page and page size)
 * are kept on the activity, and every list request reads them through getListData. Each request
 * carries a status code that picks what happens to its result in onReceiveMsg or onError: LISTVIEW
 * replaces the list and its adapter, and PULLLISTER appends a page. A long press switches to a
 * multi-select mode where checked rows can be deleted by id or all at once, and a plain tap opens
 * a popup to edit or view the item. Edits return through onActivityResult, which patches the
 * edited row's title in place.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.PostListEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.news.entity.AdminListEntity;
import com.belviro.android.news.entity.ClassifyVo;
import com.belviro.android.news.entity.HotNewsSearchVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener, network result receiver (JsonInterface) and load-more listener,
 * so all three kinds of event update the same shared fields.
 */
public class ReleaseListSearchActivity extends Activity implements View.OnClickListener,JsonInterface,PullToRefreshLayout.OnPullListener{
    private PullToRefreshLayout pullRefreshLayout;
    public EditText edSearch;                              //搜索
    private Button btSerarch;
    public ReleaseLvAdapter releaseLvAdapter;

    /**
     * Status codes passed with each request; the result handlers compare their position argument
     * against LISTVIEW and PULLLISTER to decide between replacing and appending.
     */
    public static final int LISTVIEW=0;
    public static final int DIALOG=1;
    public static final int PULLLISTER=2;
    public static final int BOOLEAN=3;

    /**
     * One-based page index sent to the server; onLoadMore raises it before a request and onError
     * lowers it again if that request fails.
     */
    private int currentPage;                               //第几页
    /**
     * Normally 9; arrangeClick can widen it temporarily so one request covers every page already
     * loaded.
     */
    private int pageSize;                                  //每页大小
    public String type;                                    //HOTNEWS CPPC CUSTOM
    /**
     * Sent as the timeSorting body parameter; arrangeClick toggles it between "ASC" and "DESC".
     */
    public String timeSorting;                             //正数逆数排序
    public String title;                                   //标题
    public String classfy;                                 //类型
    public String fatherClassfy;                          //父类型

    public String classfyName;                           //类型值
    /**
     * The last chosen classification name per type, kept so rbButtonClick can restore the label
     * when switching back to a type.
     */
    public String hotnewsClassfyName;
    public String cppcClassfyName;
    public String customClassfyName;

    /**
     * The last chosen classification layer per type, restored into classfy by rbButtonClick.
     */
    public String hotnewsClassfy;
    public String cppcClassfy;
    public String customClassfy;
    /**
     * Holds whichever popup is open; the classification popup and the item popup both assign it,
     * so dismiss calls act on the most recent one.
     */
    public PopupWindow popupWindow;

    private TextView tvCancle;                             //删除取消按钮
    private ProgressBar dialogProgress;                    //dialog进度框
    public   ListView dialogListview;                      //dialog 下的listview
    public ImageView imgSearch;

    /**
     * Comma-joined ids of checked rows, rebuilt by deleteNewsItem and reset after each delete
     * reply.
     */
    public StringBuilder idss;                             //用于删除选中的项
    /**
     * True while every row is checked through selectAll; onClick then routes delete to the
     * server-side removeAll request instead of deleting by id.
     */
    public Boolean isSelectAll;                            //用于判断是否全选
    private TextView tvSelectAll;                          //全选按钮
    public RelativeLayout rlTop;                           //按钮单选多选的切换
    public RelativeLayout rlBottom;
    private RadioButton hotnews,paradise,cppc;
    /**
     * The rows shown by ReleaseLvAdapter; the adapter reads this field on every call, so
     * reassigning it and calling notifyDataSetChanged is enough to show a new list.
     */
    public List newsSearchVos;                             //数据集
    private ImageView imageArrange;                        //正序 逆序
    public LinearLayout lyArrange,lyClassfy;               //排序按钮、分类按钮
    public TextView selectClassfy;                         //选择分类
    public RadioGroup rg;                                  //分类按钮
    /**
     * Shared progress dialog; getListData creates one only while this is null, and the delete
     * methods always create a fresh one.
     */
    private SFProgrssDialog sfProgrssDialog;
    public  ListView listView;                             //listview
    /**
     * Set from each list reply's haveNextPage flag; onLoadMore only requests another page while it
     * is true.
     */
    private boolean isNext;                                 //是否有下一页
    private TextView  tv_logout;
    public  ImageView image_delete;                         //删除
    private LinearLayout ly_back;                          //返回按钮
    private RelativeLayout rlBackground,rlSearchHead,rlLoadingFail;
    private static  int index=1;
    private int screen_width;                            //屏幕宽度

    /**
     * Binds views and wires listeners; the list itself is the pullable view inside the
     * pull-to-refresh layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_list_search);
        pullRefreshLayout = (PullToRefreshLayout) findViewById(R.id.regesit_lv);
        // Pull-down refresh is disabled, so only pull-up load-more reaches onLoadMore.
        pullRefreshLayout.setPullDownEnable(false);
        pullRefreshLayout.setOnPullListener(this);
        listView = (ListView) pullRefreshLayout.getPullableView();

        edSearch = (EditText) findViewById(R.id.ed_search);
        rlBackground = (RelativeLayout) findViewById(R.id.rl_search_background);
        btSerarch = (Button) findViewById(R.id.bt_search);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        tvSelectAll = (TextView) findViewById(R.id.tv_all_select);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        rlBottom =(RelativeLayout)findViewById(vn.soltarix.mediapicker.R.id.rl_bottom);
        rlTop = (RelativeLayout)findViewById(R.id.rl_top);
        rlSearchHead = (RelativeLayout)findViewById(R.id.rl_search_head);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        // Listeners and paging defaults are set up only after every view field has been looked up.
        initData();
    }
    private void initData(){
        edSearch.setOnClickListener(this);
        btSerarch.setOnClickListener(this);
        image_delete.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        ly_back.setOnClickListener(this);

        // Paging starts at page 1 with 9 rows; initPage then reads the type and sets the same
        // defaults again.
        currentPage =1;
        pageSize=9;
        isSelectAll=false;
        initPage();
        // A long press checks the pressed row and switches the screen into selection mode.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

                HotNewsSearchVo entity=(HotNewsSearchVo)parent.getAdapter().getItem(position);
                entity.setIsChecked(true);
                view.setBackgroundColor(Color.parseColor("#78c5f2"));
                lySelect();
                // state is set after lySelect because lySelect itself sets STATE_JUMP; in the
                // reverse order, taps would keep opening the item popup instead of toggling
                // checks.
                state=STATE_PITCH;
                // Returning true consumes the press, so a normal item click does not also fire.
                return true;
            }
        });
        // A tap means different things by mode: in STATE_JUMP it opens the edit/view popup for the
        // row; in selection mode it toggles the row's check and colour.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotNewsSearchVo entity=(HotNewsSearchVo)parent.getAdapter().getItem(position);
                boolean isClick= entity.isChecked();
                if(state== STATE_JUMP){
                    String infoId=entity.getInforId().toString();
                    String type=entity.getType();
                    popupSmallWindow(infoId,type,position);
                }else {
                    // The background is changed directly on the tapped view; getView paints the
                    // same colours from isChecked when rows are redrawn, so the two stay in step.
                    if(entity.isChecked()){
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        entity.setIsChecked(false);
                    }else {
                        view.setBackgroundColor(Color.parseColor("#78c5f2"));
                        entity.setIsChecked(true);
                    }
                }


            }
        });
        // Shows a search key on the soft keyboard so the listener below can start a search from
        // it.
        edSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action or an Enter KeyEvent starts the search. An Enter KeyEvent only
                // searches on key down; its key up is consumed. Other actions get the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(null == event || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchClick();
                    }
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Posts the current filter fields as a multipart body to adminNewsList.do; the reply is parsed
     * as AdminListEntity and handed to onReceiveMsg with status as its position.
     */
    public void getListData(final int status){                                                             //整个页面的listview
        String url= MyApplication.NEWS_HOST+"/backstage/adminNewsList.do";
        final RequestParams params = new RequestParams(url);
        // 加入请求参数
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        // 正序还是逆序
        params.addBodyParameter("timeSorting",timeSorting);
        // 每页大小
        params.addBodyParameter("pageSize",""+pageSize);
        //第几页
        params.addBodyParameter("currentPage",""+currentPage);
        //HOTNEWS CPPC CUSTOM
        params.addBodyParameter("type",type);
        // classify may be null until a classification is chosen or restored for the type.
        params.addBodyParameter("classify",classfy);
        // 标题
        params.addBodyParameter("title",title);
        Log.i("ReleaseActivity",params.getUri());

        // Pull-up loads show no dialog because the pull layout shows its own footer; other loads
        // show one only when no dialog object exists yet.
        if(status!=PULLLISTER&&sfProgrssDialog==null){
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
            sfProgrssDialog.showCustomProgrssDialog("");
        }
        PostEntity postEntity=new PostEntity(this,status,AdminListEntity.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Tap mode of the list: STATE_JUMP opens the item popup, STATE_PITCH toggles checks.
     */
    public int state;                             // PITCH多选
    public static  final int STATE_JUMP= 0;      //跳转
    public static  final int STATE_PITCH= 1;     //单选多选 编辑
    /**
     * Shows the selection bars and hides the search header; the caller sets state to STATE_PITCH
     * afterwards.
     */
    public void lySelect(){
        state=STATE_JUMP;
        rlBottom.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        rlSearchHead.setVisibility(View.INVISIBLE);
        rlSearchHead.setEnabled(false);
        rlBottom.setEnabled(true);
        rlTop.setEnabled(true);
    }
    /**
     * Leaves selection mode: clears every check and the select-all flag and shows the search
     * header again. Needs newsSearchVos and releaseLvAdapter to have been set by an earlier
     * LISTVIEW reply.
     */
    public void lyJump(){
        state=STATE_JUMP;
        isSelectAll=false;
        tvSelectAll.setText("全选");
        rlSearchHead.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.INVISIBLE);
        rlTop.setVisibility(View.INVISIBLE);
        rlSearchHead.setEnabled(true);
        rlBottom.setEnabled(false);
        rlTop.setEnabled(false);
        for (Iterator<HotNewsSearchVo> ix = newsSearchVos.iterator(); ix.hasNext(); ) {
            HotNewsSearchVo hotNewsVo = ix.next();
            hotNewsVo.setIsChecked(false);
        }
        releaseLvAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the second-level classifications for the current type; the reply is parsed as a
     * list of ClassifyVo and delivered with the given status.
     */
    public void getDialoglistData(final int status){          //多选用于获取分类
        String url=MyApplication.NEWS_HOST+"/getSecondClassify.do";
        RequestParams params=new RequestParams(url);
        params.addQueryStringParameter("wd","xUtils");
        params.setMultipart(true);
        params.addBodyParameter("type",type);
        JsonInterface listener=ReleaseListSearchActivity.this;
        // The anonymous TypeToken subclass keeps the generic List<ClassifyVo> type so the JSON can
        // be parsed into that element type.
        PostListEntity postListEntity=new PostListEntity(listener,status,new TypeToken<List<ClassifyVo>>(){},params);
        HttpUtils.getInstance().postList(postListEntity);
    }

    /**
     * Deletes the checked rows by id: deleteNewsItem first builds idss, then removeNews.do gets
     * the ids and the type.
     */
    public void deleteDate(){                             //用于删除选中的新闻
        deleteNewsItem();
        String url=MyApplication.NEWS_HOST+"/backstage/removeNews.do";
        RequestParams params=new RequestParams(url);
        params.addQueryStringParameter("wd","xUtils");
        params.setMultipart(true);
        params.addBodyParameter("ids",idss.toString());
        Log.i("idss",idss.toString());
        params.addBodyParameter("type",type);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
        // The reply body is read as a Boolean that tells whether the server removed the items.
        x.http().post(params, new Callback.CommonCallback<Boolean>(){
            @Override
            public void onSuccess(Boolean result) {
                List<HotNewsSearchVo> newsDeleteSe= new ArrayList<HotNewsSearchVo>();
                // On success only unchecked rows are kept; for example, with rows A, B and C where
                // B is checked, the list becomes A and C without reloading.
                if(result){
                    for (Iterator<HotNewsSearchVo> ix = newsSearchVos.iterator(); ix.hasNext(); ) {
                        HotNewsSearchVo hotNewsVo = ix.next();
                        if(!hotNewsVo.isChecked()){
                            newsDeleteSe.add(hotNewsVo);
                        }
                    }
                    newsSearchVos=newsDeleteSe;
                    releaseLvAdapter.notifyDataSetChanged();
                    Toast.makeText(ReleaseListSearchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ReleaseListSearchActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                // idss is cleared whatever the outcome, so the next delete starts from an empty id
                // list.
                idss=new StringBuilder();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request reloads page 1 from the server so the list shows what is really
                // stored.
                currentPage=1;
                getListData(LISTVIEW);
                idss=new StringBuilder();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Selection mode is left and the dialog hidden in every outcome, because
                // onFinished runs after success or error.
                lyJump();
                if(sfProgrssDialog!=null){
                    sfProgrssDialog.hideCustomProgressDialog();
                }
            }
        });

    }

    /**
     * Used when select-all is on: instead of ids it sends the current classify, type and title
     * filters, so the server removes every match of the search, including rows on pages not yet
     * loaded.
     */
    public void deleteAllDate(){                                  //当全选时删除所有数据
        String url=MyApplication.NEWS_HOST+"/backstage/removeAll.do";
        RequestParams params=new RequestParams(url);
        params.addQueryStringParameter("wd","xUtils");
        params.setMultipart(true);
        params.addBodyParameter("classify",classfy);
        params.addBodyParameter("type",type);
        params.addBodyParameter("title",title);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
        x.http().post(params, new Callback.CommonCallback<Boolean>(){
            @Override
            public void onSuccess(Boolean result) {
                List<HotNewsSearchVo> newsDeleteSe= new ArrayList<HotNewsSearchVo>();
                // Local rows are only dropped when the server reports true; after select-all every
                // loaded row is checked, so the list becomes empty.
                if (result) {
                    for (Iterator<HotNewsSearchVo> ix = newsSearchVos.iterator(); ix.hasNext(); ) {
                        HotNewsSearchVo hotNewsVo = ix.next();
                        if (!hotNewsVo.isChecked()) {
                            newsDeleteSe.add(hotNewsVo);
                        }
                    }
                    newsSearchVos = newsDeleteSe;
                    releaseLvAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ReleaseListSearchActivity.this, "删除失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {
                sfProgrssDialog.hideCustomProgressDialog();
            }
        });

    }

    /**
     * Opens a centred popup listing the classifications for the current type and starts loading
     * them into it.
     */
    public void popupWindow(){          //弹出分类框 用于选择分类  用于切换按钮
        View view = View.inflate(this, R.layout.news_more_title_dialog, null);
        dialogListview = (ListView) view.findViewById(R.id.lv_dialog);
        dialogProgress = (ProgressBar) view.findViewById(R.id.dialog_progress);
        dialogListview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ClassifyVo entity=(ClassifyVo) parent.getAdapter().getItem(position);
                // The chosen item's layer becomes the new classify filter and reloads the list,
                // while its name goes on the label.
                String stringClassfy=entity.getLayer();
                dialogListClick(stringClassfy);
                classfyName=entity.getName();
                selectClassfy.setText(classfyName);
                // The choice is also stored under the current type, so switching types with
                // rbButtonClick and back restores it.
                if("HOTNEWS".equals(type)){
                    hotnewsClassfy=stringClassfy;
                    hotnewsClassfyName=classfyName;
                }
                if("CPPC".equals(type)){
                    cppcClassfy=stringClassfy;
                    cppcClassfyName=classfyName;
                }
                if("CUSTOM".equals(type)){
                    customClassfy= stringClassfy;
                    customClassfyName=classfyName;
                }
                popupWindow.dismiss();
            }
        });
        // The progress bar is shown until the classification list arrives.
        dialogProgress.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to 60% while the popup is open.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup restores full opacity using the same attributes object that
                // dimmed the window.
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(lyClassfy, Gravity.CENTER, 0, 0);
        getDialoglistData(DIALOG);
    }

    /**
     * Opens a popup for one tapped row offering edit or view; infoId and type identify the item,
     * and positon is its index in newsSearchVos.
     */
    public void popupSmallWindow(final String infoId, final String type, final int positon) {               //点击ITEM选择编辑还是查看
        View view= View.inflate(this,R.layout.releaselist_dialog,null);
        TextView close=(TextView)view.findViewById(R.id.dialog_close);
        TextView tvEdit=(TextView)view.findViewById(R.id.tv_edit);
        TextView tvLookup=(TextView)view.findViewById(R.id.tv_lookup);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent=new Intent(ReleaseListSearchActivity.this,ReleaseActivity.class);
                intent.putExtra("infoId",infoId);
                intent.putExtra("type",type);
                intent.putExtra("position",positon);
                // Request code 1 and the position extra let onActivityResult find and update this
                // row when the editor returns.
                startActivityForResult(intent,1);
            }
        });
        tvLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Viewing needs no reply, so the detail screen is started without a request code.
                Intent intent=new Intent(ReleaseListSearchActivity.this,NewsDetailActivity.class);
                intent.putExtra("infoId",infoId);
                intent.putExtra("type",type);
                startActivity(intent);
            }
        });
        // A new popup replaces the field each time, and the close, edit and view buttons dismiss
        // whichever popup is currently stored there.
        popupWindow = new PopupWindow(ReleaseListSearchActivity.this);
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Same dimming as the classification popup; the dismiss listener below restores it.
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
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);

    }

    /**
     * Builds idss from every checked row, each id followed by a comma; rows with ids 4 and 7 give
     * "4,7,".
     */
    public void deleteNewsItem(){                                     //选中的ITEM的ID
        idss = new StringBuilder();
        for(Iterator<HotNewsSearchVo>ix=newsSearchVos.iterator();ix.hasNext();){
            HotNewsSearchVo hotNewsVo=ix.next();
            if(hotNewsVo.isChecked()){
                idss.append(hotNewsVo.getId().toString());
                idss.append(",");
            }
        }
    }

    /**
     * Toggles between checking and unchecking every loaded row, flipping the button text and the
     * isSelectAll flag that onClick uses to pick the delete request.
     */
    public void selectAll(){                               //全选单选多选切换按钮
        if(isSelectAll==false){
            isSelectAll=true;
            tvSelectAll.setText("取消全选");
            for(Iterator<HotNewsSearchVo>ix=newsSearchVos.iterator();ix.hasNext();){
                HotNewsSearchVo hotNewsVo=ix.next();
                hotNewsVo.setIsChecked(true);
            }
            releaseLvAdapter.notifyDataSetChanged();
        }else {
            isSelectAll=false;
            tvSelectAll.setText("全选");
            for(Iterator<HotNewsSearchVo> ix=newsSearchVos.iterator();ix.hasNext();){
                HotNewsSearchVo hotNewsVo=ix.next();
                hotNewsVo.setIsChecked(false);
            }
            releaseLvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the list to another type: restores that type's saved classification and label,
     * clears the title, resets to page 1 with 9 rows and reloads.
     */
    public void rbButtonClick (String stringType){                                //切换获取数据
        if("HOTNEWS".equals(stringType)) {
            classfy=hotnewsClassfy;
            classfyName=hotnewsClassfyName;
        }
        // An unknown type matches none of these branches, so classfy and classfyName keep their
        // previous values.
        if("CPPC".equals(stringType)){
            classfy=cppcClassfy;
            classfyName=cppcClassfyName;
        }
        if("CUSTOM".equals(stringType)){
            classfy=customClassfy;
            classfyName=customClassfyName;
        }
        // A null name means nothing was chosen for this type yet, so the default "选择分类" label is
        // shown.
        if(classfyName!=null){
            selectClassfy.setText(classfyName);
        }else {
            selectClassfy.setText("选择分类");
        }
        currentPage=1;
        pageSize=9;
        title="";
        type=stringType;
        getListData(LISTVIEW);

    }

    /**
     * Applies a newly chosen classification layer and reloads from page 1 with the title cleared.
     */
    public void dialogListClick(String stringDialog){                            //选择分类后重新加载数据
        currentPage=1;
        pageSize=9;
        classfy=stringDialog;
        title="";
        getListData(LISTVIEW);
    }
    public void arrangeClick(){

        // Widens pageSize so one request re-fetches every row loaded so far in the new order. For
        // example, after three pages of 9, pageSize becomes 3 × 9 = 27. currentPage is reset
        // to 1, and pullRefresh later sets pageSize back to 9.
        pageSize=currentPage * pageSize;
        currentPage=1;
        // The first press after start, while timeSorting is still null, goes to the else branch
        // and sets "ASC".
        if("ASC".equals(timeSorting)){
            timeSorting="DESC";
            imageArrange.setImageResource(R.mipmap.blue_arrows_down);
        }else {
            timeSorting="ASC";
            imageArrange.setImageResource(R.mipmap.blue_arrows_top);
        }
        getListData(LISTVIEW);

    }

    /**
     * Searches by the trimmed text on page 1; type, classification, sort order and pageSize are
     * kept as they are.
     */
    public void searchClick(){
        currentPage=1;
        title=edSearch.getText().toString().trim();
        getListData(LISTVIEW);
    }

    /**
     * Reads the type chosen by the launching screen and resets paging to page 1 of 9 rows with no
     * next page known.
     */
    public void initPage(){                //接受输入的参数
        type=getIntent().getStringExtra("type");    //菜单类型
        isNext=false;                       //下一页
        currentPage = 1;                     //初始进入时
        pageSize=9;                        //初始进入时
    }




    /**
     * Restores the normal page size of 9 after arrangeClick widened it, then reloads; currentPage
     * is left as it is.
     */
    public void pullRefresh(){

        pageSize=9;
        getListData(LISTVIEW);               //将ITEM最多置为9个
    }
    /**
     * RESULT_OK tells the caller this screen was left through its back button.
     */
    public void backClick(){
       setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to the edit request (code 1) that return RESULT_OK are handled; the row at
        // the returned position, or 0 if it is missing, gets the new title.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            String newTitle=data.getStringExtra("reTitle");
            int positionTitle=data.getIntExtra("position",0);
            HotNewsSearchVo newsSearchVo= (HotNewsSearchVo)newsSearchVos.get(positionTitle);
            newsSearchVo.setTitle(newTitle);
            releaseLvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveMsg(Object object) {

    }

    /**
     * Handles a list reply: shows the list, hides the loading background and records whether
     * another page exists.
     */
    @Override
    public void onReceiveMsg(Object object,int position) {
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setVisibility(View.VISIBLE);
        }
        rlBackground.setVisibility(View.GONE);
        AdminListEntity adminListEntity = (AdminListEntity) object;
        List<HotNewsSearchVo> adminListEntities = adminListEntity.getList();
        isNext =adminListEntity.isHaveNextPage();
        // A LISTVIEW reply replaces the data and installs a fresh adapter, which also scrolls back
        // to the top.
        if (position == LISTVIEW) {
            newsSearchVos = adminListEntities;
            releaseLvAdapter = new ReleaseLvAdapter();
            listView.setAdapter(releaseLvAdapter);
        }else if(position==PULLLISTER){
            // A PULLLISTER reply appends the page to the existing list object, so the adapter only
            // needs notifyDataSetChanged.
            List<HotNewsSearchVo> cloneAdminListEntities=newsSearchVos;
            if(cloneAdminListEntities!=null){
                cloneAdminListEntities.addAll(adminListEntities);
                releaseLvAdapter.notifyDataSetChanged();
                pullRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
        if(sfProgrssDialog!=null){
            sfProgrssDialog.hideCustomProgressDialog();

        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> objects) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> objects,int position) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    /**
     * Handles a failed list request and always shows a toast.
     */
    @Override
    public void onError(Throwable ex,int position) {
        if(position==PULLLISTER){
            // The page number raised by onLoadMore is taken back, so the next pull retries the
            // same page.
            currentPage--;
            pullRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        Toast.makeText(ReleaseListSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    /**
     * Hides the progress dialog once a request finishes, whatever its outcome.
     */
    @Override
    public void onFinished() {
        if(sfProgrssDialog!=null){
            sfProgrssDialog.hideCustomProgressDialog();
        }

    }



    /**
     * Routes clicks from the header, search button and selection bars registered in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_back :
                backClick();
                break;
            case R.id.bt_search:
                searchClick();
                break;
            // Select-all deletes by the current filters on the server; otherwise only the checked
            // ids are sent.
            case R.id.image_delete:
                if(isSelectAll==true){
                    deleteAllDate();
                }else {
                    deleteDate();
                }
                break;
            case R.id.tv_all_select:
                selectAll();
                break;
            case R.id.tv_cancle:
                lyJump();
                break;
        }

    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Called when the user pulls up at the end of the list.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (isNext) {
            // The page number is raised before the request so getListData sends the next page;
            // onError lowers it again on failure.
            currentPage++;
            getListData(PULLLISTER);
        }else {
            // With no next page the load-more state is finished at once and no request is made.
            pullRefreshLayout.loadmoreFinish(2);
        }
    }

    /**
     * Adapter over the outer newsSearchVos field; it always reads the current list, so swapping
     * the field and notifying refreshes it.
     */
    class ReleaseLvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Requires newsSearchVos to be set, which a LISTVIEW reply does before creating this
            // adapter.
            return newsSearchVos.size();
        }

        @Override
        public Object getItem(int position) {
            return newsSearchVos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are found by position everywhere in this class.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Recycled rows reuse their Holder from the view tag, so findViewById runs only when a
            // row view is first inflated.
            if (null == convertView) {
                holder = new Holder();
                convertView = View.inflate(ReleaseListSearchActivity.this, R.layout.relase_lv_item, null);
                holder.tv_release=(TextView)convertView.findViewById(R.id.tv_realse);
                holder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            HotNewsSearchVo hotNewsSearchVo;
            hotNewsSearchVo=(HotNewsSearchVo)newsSearchVos.get(position);
            // The background is set on every bind so a recycled view never keeps the colour of the
            // row it showed before.
            if(hotNewsSearchVo.isChecked()){
                convertView.setBackgroundColor(Color.parseColor("#78c5f2"));
            }else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            holder.tv_release.setText(((HotNewsSearchVo)newsSearchVos.get(position)).getTitle());
            String stringData=((HotNewsSearchVo)newsSearchVos.get(position)).getCreateTime();
            // The creation time is shortened for display by dataParse.
            String stringDialog=dataParse(stringData);
            holder.tv_date.setText(stringDialog);
            return convertView;
        }

        /**
         * Reparses a "yyyy-MM-dd HH:mm:ss" timestamp into month and day in the "MM月dd日" form.
         */
        public String dataParse(String stringDate){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf1=new SimpleDateFormat("MM月dd日");
            // If parsing fails, the row shows an empty date instead of the raw text.
            String stringData="";
            try {
                Date date=sdf.parse(stringDate);
                stringData=sdf1.format(date);
            }catch (Exception e){
                e.printStackTrace();
            }
            return stringData;
        }
        /**
         * Caches a row's title and date views so getView can skip the lookups when it reuses a
         * row.
         */
        class Holder {
            public TextView tv_release;
            public TextView tv_date;
        }
    }

}
