/*
 * Shows news results from either a keyword search or a category filter in a pull-to-refresh list,
 * with paging, read marks and sharing. searchNews and searchClassfyNews reset to page one and post
 * a request through HttpUtils, with this fragment as the receiver. onReceiveMsg hands each reply
 * to insertDate, which appends to or replaces infoList and advances pageNo while the server total
 * says more results remain. onRefresh and onLoadMore reuse the same requests, and refreshState
 * blocks a second request until onFinished clears it. InfoAdapter picks a row layout per item,
 * grays items stored as read in the InfoMarked preferences, and starts the share flow whose
 * platform callbacks land in process and onError.
 */
package com.belviro.android.news.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.news.Interface.SearchInterface;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.entity.ClassfyEntity;
import com.belviro.android.news.entity.InfoBaseObj;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.InfoItemObj2;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.news.entity.Node;
import com.belviro.android.news.entity.searchEntity.InfoEntity;
import com.belviro.android.news.entity.searchEntity.SearchInfoEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

/**
 * Serves as list listener, share-platform listener and share-operation handler at once, so
 * XListView and ShareTools both call back into this one object.
 */
public class SearchNewsFragment extends BaseAppFragment implements XListView.IXListViewListener, PlatformActionListener,
        ShareOperationInterface {

    /**
     * Values for pageType. SEARCH_TYPE sends refresh and paging through searchData with the saved
     * keyword; any other value sends them through searchClassfyData.
     */
    public static final int SEARCH_TYPE = 0;
    public static final int CLASSFY_TYPE = 1;
    private View mainView;
    private XListView lvInformation;
    private LinearLayout lyNothingSearch;
    /**
     * Row view types that InfoItemObj1.getViewType is expected to return. getViewTypeCount returns
     * ITEM_NO_DATA + 1, so each of these is a valid type index.
     */
    private static final int ITEMA = 1;
    private static final int ITEMB = 2;
    private static final int ITEMC = 3;
    private static final int ITEMD = 4;
    private static final int ITEM_NO_DATA = 5;

    private List<InfoItemObj1> infoList;
    private InfoAdapter infoLvAdapter;
    private ImageOptions imageOptionsA, imageOptionsB;

    /**
     * refreshState is compared against LOADING, while the request state is compared against
     * REFRESH. The two share the value 1 but live in separate fields.
     */
    private static final int LOADING = 1;
    private static final int REFRESH = 1;
    /**
     * Prefix for image paths that carry neither an http: nor an https: scheme; ITEMC rows use it.
     */
    private String INFO_IMG = MyApplication.INFO_IMG + "/";
    /**
     * pageNo is the next page to request. insertDate increments it only while pageSize * pageNo is
     * still below the server total, and each fresh search or refresh resets it to 1.
     */
    private int pageSize = 14, pageNo = 1;
    private InformationEntity.Page page;
    /**
     * Holds 0 when idle and LOADING while a refresh or load-more request is pending; onFinished
     * sets it back to 0.
     */
    private int refreshState = 0;
    private static final int GETDATE = 0, GETCAROUSEL = 2;
    private static final int START = 0;
    /**
     * Defaults to category mode; initView forces it back to that mode whenever arguments are
     * present.
     */
    private int pageType = CLASSFY_TYPE;
    private ClassfyEntity fiClassfyEntity;
    private Node scClassfyEntity;
    /**
     * Detail link used when sharing items from channels other than 6. The info id is appended,
     * then a type parameter is added through UrlTools.
     */
    private String baseUrl = MyApplication.INFO_DETAIL + "/phone/loadInfo.vhtm?infoId=";
    private SearchInterface searchInterface;
    private SFProgrssDialog sfProgrssDialog;
    /**
     * Last keyword sent by searchData. Refresh and load-more reuse it, and title highlighting runs
     * only when it is non-null.
     */
    private String searchStr;
    private SharedPreferences sharedPreferences;


    /**
     * Builds the view once and returns the cached view on later calls, so initData and its
     * listeners are attached only once. When arguments are present they supply both category
     * entities and force CLASSFY_TYPE, so a setType call made before this one would be
     * overwritten.
     */
    @Override
    public View initView() {
        if (mainView != null) {
            return mainView;
        }
        mainView = View.inflate(mActivity, R.layout.fragment_classfy_list, null);
        lvInformation = (XListView) mainView.findViewById(R.id.lv_classfy);
        lyNothingSearch = (LinearLayout) mainView
                .findViewById(R.id.ly_nothing_search);
        // InfoMarked maps an info id, stored as a string key, to true once that item has been
        // opened.
        sharedPreferences = mActivity.getSharedPreferences("InfoMarked", Context.MODE_PRIVATE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = CLASSFY_TYPE;
            fiClassfyEntity = (ClassfyEntity) bundle.getSerializable("fiClassfyEntity");
            scClassfyEntity = (Node) bundle.getSerializable("scClassfyEntity");
        }
        initData();
        return mainView;
    }

    /**
     * Switches between search and category mode for later refresh and load-more calls; it sends no
     * request itself.
     */
    public void setType(int type) {
        this.pageType = type;
    }

    /**
     * After detaching, clears the framework Fragment's private child manager field through
     * reflection, so a later reattach does not keep the manager bound to the old activity. A
     * missing field or denied access is rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns automatic loading off, so further pages load only through onLoadMore from the pull
     * gesture, and registers this fragment for refresh and load-more callbacks.
     */
    private void initData() {
        lvInformation.setAutoLoadEnable(false);
        lvInformation.setXListViewListener(this);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(300);
        imageOptionsA = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.info_background1)
                .setLoadingDrawableId(R.mipmap.info_background1).build();
        imageOptionsB = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.info_background)
                .setLoadingDrawableId(R.mipmap.info_background).build();

        lvInformation.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Reads the item through the list's own adapter, which accounts for header and
                // footer rows; a null item or a no-data row opens nothing.
                InfoItemObj1 infoItemObj1 = (InfoItemObj1) adapterView.getAdapter().getItem(pos);
                if (infoItemObj1 == null || infoItemObj1.getType() == ITEM_NO_DATA) {
                    return;
                }
                jumpToDetail(infoItemObj1);
                // Grays the tapped row right away; getView applies the same gray on later binds
                // from the stored mark.
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvArea = (TextView) view.findViewById(R.id.tv_area);
                TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvTitle.setTextColor(Color.GRAY);
                tvArea.setTextColor(Color.GRAY);
                tvTime.setTextColor(Color.GRAY);

                // Writes the read mark synchronously with commit, and only when the id is not
                // already marked.
                int id = infoItemObj1.getInfoId();
                boolean mark = sharedPreferences.getBoolean("" + id, false);
                if (!mark) {
                    sharedPreferences.edit().putBoolean("" + id, true).commit();
                }
            }
        });
    }

    /**
     * Stores the new category pair, restarts at page 1 and asks for a replacing result.
     */
    public void searchClassfyNews(ClassfyEntity fi, Node sc) {
        this.fiClassfyEntity = fi;
        this.scClassfyEntity = sc;
        pageNo = 1;
        searchClassfyData(REFRESH);
    }

    /**
     * Posts a category search to the search host. fiClassfyEntity must be set before the call,
     * while the channel id from scClassfyEntity is sent only when one is present. The state
     * argument decides whether insertDate appends or replaces.
     */
    public void searchClassfyData(final int state) {
        String url = MyApplication.SEARCH_HOST + "/newsSearch";
        RequestParams entity = new RequestParams(url);
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("type", "1");
        entity.addBodyParameter("pageNo", pageNo + "");
        entity.addBodyParameter("PageSize", pageSize + "");
        entity.addBodyParameter("cateId", fiClassfyEntity.getId() + "");
        if (scClassfyEntity != null) {
            entity.addBodyParameter("chanelId", scClassfyEntity.getId() + "");
        }
        PostEntity postEntity = new PostEntity(this, state, SearchInfoEntity.class, entity);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Posts a list request to the info host keyed by category id, ordered with descTo, with
     * currentPage and the current area's layer from NewApplication. The expected reply type is
     * InformationEntity.
     */
    public void getDateFromServer(final int state) {
        String[] strings = {"type"};
        String url = MyApplication.INFO_HOST + "/phone/phoneInfoList.vhtm";
        RequestParams entity = new RequestParams(url, null, null, strings);
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("type", fiClassfyEntity.getId() + "");
        entity.addBodyParameter("orderType", "descTo");
        entity.addBodyParameter("currentPage", pageNo + "");
        entity.addBodyParameter("pageSize", pageSize + "");
        entity.addBodyParameter("kqLayer", NewApplication.instance.getAreaEntity().getLayer());
        PostEntity postEntity = new PostEntity(this, state, InformationEntity.class, entity);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Starts a new keyword search from page 1 as a replacing request.
     */
    public void searchNews(String str) {
        pageNo = 1;
        searchData(REFRESH, str);
    }

    /**
     * Saves the keyword before posting, so later refreshes, load-more calls and title highlighting
     * use it.
     */
    public void searchData(final int state, String str) {
        this.searchStr = str;
        String url = MyApplication.SEARCH_HOST + "/newsSearch";
        RequestParams entity = new RequestParams(url);
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("type", "1");
        entity.addBodyParameter("pageNo", pageNo + "");
        entity.addBodyParameter("PageSize", pageSize + "");
        entity.addBodyParameter("keyWord", str + "");
        PostEntity postEntity = new PostEntity(this, state, SearchInfoEntity.class, entity);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Walks the list in runs of seven. Positions 0 to 2 of each run are gathered into one
     * InfoItemObj2 of type ITEMA. Positions 3 to 6 stay single and become ITEMB when they have an
     * image link, or ITEMC when the link is null or empty.
     */
    public List<InfoBaseObj> recombinDate(List<InfoItemObj1> list) {
        List<InfoBaseObj> infoBaseObjs = new ArrayList<InfoBaseObj>();
        List<InfoItemObj1> itemObjA = new ArrayList<InfoItemObj1>();
        for (int i = 0; i < list.size(); i++) {
            if ((i % 7 == 0) || (i % 7 == 1) || (i % 7 == 2)) {
                itemObjA.add(list.get(i));
                // A group closes at its third member or at the last input item. For 8 items the
                // result is a group of items 0 to 2, singles 3 to 6, and a one-item group for item
                // 7.
                if (i == list.size() - 1 || i % 7 == 2) {
                    InfoItemObj2 itemObjB = new InfoItemObj2();
                    itemObjB.setList(itemObjA);
                    itemObjB.setType(ITEMA);
                    itemObjA = new ArrayList<InfoItemObj1>();
                    infoBaseObjs.add(itemObjB);
                }
            } else {
                InfoItemObj1 itemObjC = list.get(i);
                String pic = itemObjC.getImageLink();
                if (pic == null || pic.isEmpty()) {
                    itemObjC.setType(ITEMC);
                } else {
                    itemObjC.setType(ITEMB);
                }
                infoBaseObjs.add(list.get(i));
            }
        }
        return infoBaseObjs;
    }

    public void insertDate(Object t, int state) {
        // A missing result list is replaced by an empty one, so the conversion and the empty-state
        // check also work on empty replies.
        SearchInfoEntity searchInfoEntity = (SearchInfoEntity) t;
        if (searchInfoEntity.getListResult() == null) {
            searchInfoEntity.setListResult(new ArrayList<InfoEntity>());
        }
        InformationEntity informationEntity = searchInfoEntity.toInfomationEntity();
        List<InfoItemObj1> list = informationEntity.getInfoList();
        // Example with pageSize 14 and total 30: after page 1, 14 < 30, so pageNo becomes 2 and
        // pull-to-load stays on. After page 2, 28 < 30, so pageNo becomes 3. After page 3, 42 is
        // not below 30, so pageNo stays and pull-to-load is turned off.
        int total = searchInfoEntity.getTotal();
        boolean flag = false;
        if (pageSize * pageNo < total) {
            flag = true;
            pageNo++;
        }
        if (flag) {
            lvInformation.setPullLoadEnable(true);
        } else {
            lvInformation.setPullLoadEnable(false);
        }
        // The empty-state layout reflects only the current reply, so an empty load-more page also
        // shows it while older rows remain in the list.
        if (list == null || list.size() == 0) {
            lyNothingSearch.setVisibility(View.VISIBLE);
        } else {
            lyNothingSearch.setVisibility(View.GONE);
        }
        // The first reply creates the adapter over this list whatever its state. Later replies
        // append for GETDATE or swap the list for REFRESH, which works because InfoAdapter reads
        // the infoList field on every call.
        if (infoLvAdapter == null) {
            this.infoList = list;
            infoLvAdapter = new InfoAdapter();
            lvInformation.setAdapter(infoLvAdapter);
        } else {
            if (state == GETDATE) {
                this.infoList.addAll(list);
                infoLvAdapter.notifyDataSetChanged();
            } else if (state == REFRESH) {
                this.infoList = list;
                infoLvAdapter.notifyDataSetInvalidated();
            }

        }
    }

    /**
     * Handles only the two request states this fragment sends, append and replace; any other state
     * is ignored.
     */
    @Override
    public void onReceiveMsg(Object t, int state) {
        if (state == GETDATE || state == REFRESH) {
            insertDate(t, state);
        }
    }

    /**
     * Stops every video player when the fragment pauses, so ITEMA rows do not keep playing out of
     * sight.
     */
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Maps socket timeouts, JSON parse errors and connection failures to fixed toasts, and any
     * other error to its message; list state is reset separately in onFinished.
     */
    @Override
    public void onError(Throwable ex, int state) {
        ex.printStackTrace();
        if (ex instanceof SocketTimeoutException) {
            Toast.makeText(mActivity,
                    "网络请求超时", Toast.LENGTH_SHORT)
                    .show();
        } else if (ex instanceof JSONException) {
            Toast.makeText(mActivity,
                    "数据解析错误", Toast.LENGTH_SHORT)
                    .show();
        } else if (ex instanceof ConnectException) {
            Toast.makeText(mActivity,
                    "连接服务器失败", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(mActivity,
                    "error" + ex.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Ends both list animations, releases the refreshState guard and tells a hosting
     * SearchInterface activity that loading is over.
     */
    @Override
    public void onFinished() {
        lvInformation.stopRefresh();
        lvInformation.stopLoadMore();
        refreshState = 0;
        if (mActivity instanceof SearchInterface) {
            ((SearchInterface) mActivity).loadingFinish();
        }
    }

    /**
     * Does nothing while a request is pending; otherwise restarts from page 1 in the current mode.
     * In search mode it goes through searchNews, which resets pageNo again and tags the request
     * REFRESH.
     */
    @Override
    public void onRefresh() {
        if (refreshState == LOADING) {
            return;
        }
        pageNo = 1;
        refreshState = LOADING;
        if (pageType == SEARCH_TYPE) {
            searchNews(searchStr);
        } else {
            searchClassfyData(REFRESH);
        }
    }

    /**
     * Requests pageNo as the last insertDate left it, tagged GETDATE so the reply is appended.
     */
    @Override
    public void onLoadMore() {
        if (refreshState == LOADING) {
            return;
        }
        refreshState = LOADING;
        if (pageType == SEARCH_TYPE) {
            searchData(GETDATE, searchStr);
        } else {
            searchClassfyData(GETDATE);
        }
    }

    /**
     * The HMCOUDY target needs a logged-in user. Without one it opens LoginActivity for result
     * with request code 2 and the share model; otherwise ShareToChooseActivity receives the model.
     * Other platforms share the URL through ShareTools, with this fragment as platform listener.
     * Both paths cast transferObj to ShareTools.ShareUrlModel.
     */
    @Override
    public void process(String platFormName, Object transferObj) {
        if ("HMCOUDY".equals(platFormName)) {
            if (!NewApplication.instance.isLogin()) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
                startActivityForResult(intent, 2);
                return;
            }
            Intent intent = new Intent(mActivity, ShareToChooseActivity.class);
            intent.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
            startActivity(intent);
        } else {
            ShareTools.ShareUrlModel shareUrlModel = (ShareTools.ShareUrlModel) transferObj;
            ShareTools.shareURL(platFormName, shareUrlModel,
                    SearchNewsFragment.this);
        }
    }

    /**
     * System share and SMS share send the transfer object's toString text.
     */
    @Override
    public void processMore(String platFormName, Object transferObj) {
        ShareTools.shareSystem(mActivity, transferObj.toString());
    }
    @Override
    public void processSms(String platFormName, Object transferObj) {
        ShareTools.shareSms(mActivity, transferObj.toString());
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    /**
     * Shows the exception's simple class name. For three exception names that report a missing or
     * unsupporting client, it also posts message 1 to mHandler, which shows a second toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        String exception = throwable.getClass().getSimpleName();
        Toast.makeText(mActivity, exception, Toast.LENGTH_LONG).show();
        if ("WechatClientNotExistException".equals(exception) ||
                "WechatTimelineNotSupportedException".equals(exception) ||
                "WechatFavoriteNotSupportedException".equals(exception)) {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Adapter over the infoList field; it keeps no copy, so an append or swap in insertDate is
     * seen on the next notify.
     */
    class InfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return infoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Returns 0 for every row; the click listener finds items by position, not by id.
            return 0;
        }

        /**
         * Reuses the tagged ViewHolder when a view is recycled, or else inflates the layout for
         * the item's view type. It then binds the media, location icon, texts, read color,
         * highlighted title and share button.
         */
        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            final InfoItemObj1 infoItemObj1;
            int type = getItemViewType(pos);
            // A recycled video row releases its player before it is bound to
            // another item.
            if (view != null && view.getTag() != null && type == ITEMA) {
                if (((ViewHolder) view.getTag()).jcVideoPlayer != null) {
                    ((ViewHolder) view.getTag()).jcVideoPlayer.release();
                }
            }
            infoItemObj1 = infoList.get(pos);

            // A recycled view is taken as matching the type, because the list passes back only
            // views of the same getItemViewType.
            if (view == null) {
                holder = new ViewHolder();
                switch (type) {
                    case ITEMA:
                        view = View.inflate(mActivity, R.layout.info_center_item_video, null);
                        holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        holder.ivLocation = (ImageView) view.findViewById(R.id.iv_location);
                        holder.tvArea = (TextView) view.findViewById(R.id.tv_area);
                        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                        holder.ivShareInfo = (ImageView) view.findViewById(R.id.iv_info_share);
                        holder.tvPopularize = (TextView) view.findViewById(R.id.tv_popularize);
                        holder.jcVideoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
                        view.setTag(holder);
                        break;
                    case ITEMB:
                        view = View.inflate(mActivity, R.layout.info_center_item1, null);
                        holder.ivInfo1 = (ImageView) view.findViewById(R.id.iv_info1);
                        holder.ivInfo2 = (ImageView) view.findViewById(R.id.iv_info2);
                        holder.ivInfo3 = (ImageView) view.findViewById(R.id.iv_info3);
                        holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        holder.ivLocation = (ImageView) view.findViewById(R.id.iv_location);
                        holder.tvArea = (TextView) view.findViewById(R.id.tv_area);
                        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                        holder.tvPopularize = (TextView) view.findViewById(R.id.tv_popularize);
                        holder.ivShareInfo = (ImageView) view.findViewById(R.id.iv_info_share);
                        view.setTag(holder);
                        break;
                    case ITEMC:
                        view = View.inflate(mActivity, R.layout.info_center_item2, null);
                        holder.ivInfo = (ImageView) view.findViewById(R.id.iv_info);
                        holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        holder.ivLocation = (ImageView) view.findViewById(R.id.iv_location);
                        holder.tvArea = (TextView) view.findViewById(R.id.tv_area);
                        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                        holder.tvPopularize = (TextView) view.findViewById(R.id.tv_popularize);
                        holder.ivShareInfo = (ImageView) view.findViewById(R.id.iv_info_share);
                        view.setTag(holder);
                        break;
                    case ITEMD:
                        view = View.inflate(mActivity, R.layout.info_center_item3, null);
                        holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        holder.ivLocation = (ImageView) view.findViewById(R.id.iv_location);
                        holder.tvArea = (TextView) view.findViewById(R.id.tv_area);
                        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                        holder.tvPopularize = (TextView) view.findViewById(R.id.tv_popularize);
                        holder.ivShareInfo = (ImageView) view.findViewById(R.id.iv_info_share);
                        view.setTag(holder);
                        break;
                    // The no-data row keeps an empty holder, so tvTitle stays null and binding
                    // stops at the early return below.
                    case ITEM_NO_DATA:
                        view = View.inflate(mActivity, R.layout.info_nodata_view, null);
                        view.setTag(holder);
                        break;
                }
            } else {
                holder = (ViewHolder) view.getTag();
            }

            switch (type) {
                case ITEMA://视频
                    // Sets the player's context and video source, then loads the thumbnail into
                    // the player's own thumb view.
                    JCVideoPlayerStandard.setContext(SearchNewsFragment.this.getActivity());
                    holder.jcVideoPlayer.setUp(infoItemObj1.getVidloSrc()
                            , 1
                            , "");
                    ImageLoadUtil.INSTANCE.load(SearchNewsFragment.this.getActivity()
                            , infoItemObj1.getVidloImgSrc()
                            , holder.jcVideoPlayer.thumbImageView, R.mipmap.info_background);
                    break;
                case ITEMB:
                    // Three-image rows need at least three entries in getListSrc; each entry is
                    // center-cropped with the same placeholder.
                    List<String> pics = infoItemObj1.getListSrc();
                    Glide.with(SearchNewsFragment.this.getActivity())
                            .load(pics.get(0))
                            .placeholder(R.mipmap.info_background1)
                            .centerCrop()
                            .into(holder.ivInfo1);
                    Glide.with(SearchNewsFragment.this.getActivity())
                            .load(pics.get(1))
                            .placeholder(R.mipmap.info_background1)
                            .centerCrop()
                            .into(holder.ivInfo2);
                    Glide.with(SearchNewsFragment.this.getActivity())
                            .load(pics.get(2))
                            .placeholder(R.mipmap.info_background1)
                            .centerCrop()
                            .into(holder.ivInfo3);
                    break;
                case ITEMC:
                    String path = infoItemObj1.getImageLink();
                    // Any image path containing neither "http:" nor "https:" is treated as
                    // relative and prefixed with INFO_IMG.
                    if (path.indexOf("http:") < 0 && path.indexOf("https:") < 0) {
                        path = INFO_IMG + path;
                    }
                    ImageLoadUtil.INSTANCE.load(SearchNewsFragment.this.getActivity(), path, holder.ivInfo, R.mipmap.info_background);
                    break;
                case ITEMD:
                    break;
            }
            // The location icon shows only when FirstClassfyFragment.type is 4, and only in
            // layouts that have one.
            if (FirstClassfyFragment.type == 4 && holder.ivLocation != null) {
                holder.ivLocation.setVisibility(View.VISIBLE);
            } else if (holder.ivLocation != null) {
                holder.ivLocation.setVisibility(View.GONE);
            }
            if (infoItemObj1 == null || holder.tvTitle == null) {
                return view;
            }
            // This plain title is later replaced by the highlighted spannable.
            holder.tvTitle.setText(infoItemObj1.getTitle().isEmpty() ? "" : infoItemObj1.getTitle());
            holder.tvArea.setText(infoItemObj1.getAreaName());
            holder.tvTime.setText(infoItemObj1.getFromToday());
            // The promotion label shows for any ifSoft value except null or "0".
            String popularize = infoItemObj1.getIfSoft();
            if (popularize == null || "0".equals(popularize)) {
                holder.tvPopularize.setVisibility(View.GONE);
            } else {
                holder.tvPopularize.setVisibility(View.VISIBLE);
            }
            // Read state comes from the same InfoMarked key the click handler writes, so a
            // recycled row is reset to black when its new item is unread.
            int id = infoItemObj1.getInfoId();
            boolean mark = sharedPreferences.getBoolean("" + id, false);
            if (mark) {
                holder.tvTitle.setTextColor(Color.GRAY);
                holder.tvArea.setTextColor(Color.GRAY);
                holder.tvTime.setTextColor(Color.GRAY);
            } else {
                holder.tvTitle.setTextColor(getResources().getColor(R.color.text_black_color));
                holder.tvArea.setTextColor(getResources().getColor(R.color.text_black_color));
                holder.tvTime.setTextColor(getResources().getColor(R.color.text_black_color));
            }

            // The shown text has its em tags removed, while setBuilderColor measures positions on
            // the raw title and shifts them onto this stripped text.
            String str = infoItemObj1.getTitle().replace("<em>", "").replace("</em>", "");
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(str);
            setBuilderColor(spBuilder, infoItemObj1.getTitle(), 0);
            holder.tvTitle.setText(spBuilder);


            // A new listener is set on each bind, so it captures the item currently shown in this
            // row.
            holder.ivShareInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String icon;
                    // When the item has no image sources, a fixed logo URL becomes the share icon.
                    if (infoItemObj1.getListSrc().size() == 0) {
                        icon = "http://img.example/images/logo.gif";
                    } else {
                        icon = infoItemObj1.getListSrc().get(0);
                    }
                    String url;
                     // Channel 6 uses the local-life detail URL with type appended directly; other
                     // channels use baseUrl with type added through UrlTools. getChanelId must
                     // hold an integer, or parseInt throws.
                     if (Integer.parseInt(infoItemObj1.getChanelId()) == 6) {
                         url = Constants.local_life_detail + infoItemObj1.getInfoId()
                                 + "&type=" + infoItemObj1.getChanelId();
                    } else {
                        url = UrlTools.appendParamer("type", infoItemObj1.getChanelId(), baseUrl + infoItemObj1.getInfoId());
                    }
                    ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(
                            infoItemObj1.getTitle(), url, icon,
                            infoItemObj1.getSummary(), "NEWS", "share");
                    ShareTools.share(mActivity, holder.ivShareInfo, SearchNewsFragment.this, shareUrlModel);
                }
            });

            return view;
        }

        // Highlights each <em>...</em> segment of the raw title in red on the tag-free text
        private void setBuilderColor(SpannableStringBuilder spBuilder, String str, int startPoint) {
            // Highlighting is skipped until a keyword search has set searchStr, so category
            // results show stripped titles without color.
            if (searchStr == null) {
                return;
            }

            // Example: raw "a<em>bc</em>d" gives first 1 and last 7, so the red span covers
            // stripped positions 1 to 3, which is "bc". The rest after the closing tag, "d", is
            // scanned again with startPoint 3, its position in "abcd". Each call handles one tag
            // pair until no opening tag remains.
            int first = str.indexOf("<em>");
            int last = str.indexOf("</em>");
            if (first > -1) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                spBuilder.setSpan(redSpan, first + startPoint, last + startPoint - 4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setBuilderColor(spBuilder, str.substring(last + 5),
                        startPoint + last - 4);
            }
        }




        /**
         * Counts one slot for each type up to ITEM_NO_DATA, so type values 1 to 5 all fit below
         * the count, as ListView requires.
         */
        @Override
        public int getViewTypeCount() {
            return ITEM_NO_DATA + 1;
        }

        /**
         * The type comes from each item's own getViewType, so every item must carry one of the
         * ITEM constants.
         */
        @Override
        public int getItemViewType(int position) {
            int pos = position;
            return infoList.get(pos).getViewType();

        }

        /**
         * Each layout fills only the fields it has, and the rest stay null; the location and title
         * null checks in getView rely on this.
         */
        class ViewHolder {
            public TextView tvTitle, tvArea, tvTime;
            private TextView tvPopularize;
            public ImageView ivInfo, ivInfo1, ivInfo2, ivInfo3, ivShareInfo, ivLocation;
            public JCVideoPlayerStandard jcVideoPlayer;
        }
    }


    class InfoClickListener implements View.OnClickListener {

        private InfoItemObj1 infoItemObj1;

        public InfoClickListener(InfoItemObj1 infoItemObj1) {
            this.infoItemObj1 = infoItemObj1;
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Opens the detail screen with the item's channel id parsed as an int alongside the item; a
     * null item is ignored.
     */
    public void jumpToDetail(InfoItemObj1 infoItemObj1) {
        if (infoItemObj1 == null) {
            return;
        }
        BigNewsDetailActivity.start(mActivity, Integer.parseInt(infoItemObj1.getChanelId()), infoItemObj1);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that created the fragment. Message 1 shows the fixed toast posted by the share
     * onError.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(mActivity, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        }
    };


}
