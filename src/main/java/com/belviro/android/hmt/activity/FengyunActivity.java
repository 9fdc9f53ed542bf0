/*
 * Shows the user's followed entries from a server request as a list grouped by initial letter,
 * with a side letter bar, a search screen and a tap-to-open detail screen. onCreate wires the
 * views and listeners and requests data with code START. onReceiveMsg takes the START response,
 * fills in blank names, assigns each entry a letter, sorts by that letter, flags the first row of
 * each letter group and installs a new FyAdapter. onFinished stops the pull-refresh animation and
 * shows or hides the empty-state text. The shared list field feeds the letter-bar lookup, the
 * search intent and the adapter. Any "cancel_concern" broadcast closes the screen, through a
 * receiver that is registered in onCreate and unregistered in onDestroy.
 */
package com.belviro.android.hmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.entity.FengyunListEntity;
import com.belviro.android.hmt.entity.FengyunUserEntity;
import com.belviro.android.hmt.tool.CharacterParser;
import com.belviro.android.hmt.util.FengyunImageurl;
import com.belviro.android.hmt.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FengyunActivity extends BaseActivity implements XListView.IXListViewListener {

    private RelativeLayout rlSearch;

    private XListView listView;

    private SideBar sideBar;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Null until the first START response arrives, which is why getSelection, the search click and
     * onFinished all check for null.
     */
    private List<FengyunUserEntity> list;

    /* 广播接收器*/
    private PushMsgReceiver receiver;
    /**
     * START is also the request code passed to getData and matched in onReceiveMsg; START and
     * LOADING together are the two values of refreshState.
     */
    private static final int START = 0;
    private static final int LOADING = 1;

    /**
     * Keeps a second pull-to-refresh from starting another request while one is pending;
     * onFinished sets it back to START.
     */
    private int refreshState = START;

    private RelativeLayout rlBack;
    private TextView tvNoFengyun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengyun);

        rlSearch = findViewById(R.id.rl_search);
        listView = findViewById(R.id.lv_fy_list);
        sideBar = findViewById(R.id.side_bar);
        rlBack = findViewById(R.id.rl_back);
        tvNoFengyun = findViewById(R.id.tv_no_fengyun);


        // 设置支持下拉刷新不支持上拉加载
        listView.setPullLoadEnable(false);
        // Routes the list's pull-to-refresh gesture to onRefresh in this class.
        listView.setXListViewListener(this);
        characterParser = new CharacterParser();
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search bar's on-screen rectangle is passed as the intent's source bounds,
                // and overridePendingTransition(0, 0) turns off the default animation between the
                // two screens.
                Rect bounds = new Rect();
                rlSearch.getGlobalVisibleRect(bounds);

                Intent intent = new Intent(FengyunActivity.this, SearchFengyunActivity.class);
                intent.setSourceBounds(bounds);
                // The list is only attached once data has loaded. It is cast to ArrayList so that
                // the Serializable overload of putExtra is chosen.
                if (list != null) {
                    intent.putExtra("list", (ArrayList<FengyunUserEntity>) list);
                }
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getSelection(s);
                // -1 means no entry has that letter, so the list is left where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                // Reads the item through the list view's own adapter rather than FyAdapter
                // directly, so the position matches whatever that adapter reports; rows with no
                // item give null and are ignored.
                FengyunUserEntity userEntity = (FengyunUserEntity) parent.getAdapter().getItem(position);
                if (userEntity != null) {
                    FengyunPushActivity.start(FengyunActivity.this, userEntity);
                }
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Uses START so that the response is handled by the START branch of onReceiveMsg.
        getData(START);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cancel_concern");
        receiver = new PushMsgReceiver();
        registerReceiver(receiver,intentFilter);
    }

    /**
     * Returns the index of the first entry whose letter equals s, or -1. Because the list is
     * sorted by letter, that index is the first row of the letter's group; for letters [A, A, B]
     * and "B" the result is 2.
     */
    private int getSelection(String s) {
        if (list == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (s.equals(list.get(i).getLetter())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a GET URL of the form N_HOST + path + "userName=" + hmt user id + "&userId=" +
     * current user id. stats travels with the GetEntity as its request code, and the response
     * comes back to onReceiveMsg with that code.
     */
    private void getData(int stats) {
        String url = MyApplication.N_HOST + "/attention/myAtds.vhtm?userName=";

        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append(NewApplication.instance.getHmtUser().getUserid());
        stringBuilder.append("&userId=" + NewApplication.instance.getCurrentUser().getId());
        GetEntity getEntity = new GetEntity(this, stats, FengyunListEntity.class, stringBuilder.toString());
        HttpUtils.getInstance().getEntity(getEntity);
    }

    /**
     * Expects data already sorted by letter. It flags the first entity of each run of equal
     * letters and collects those letters into a comma-separated string for the side bar; letters
     * A, A, B, # flag three entries and give "A,B,#".
     */
    private void setFirstLetter(List<FengyunUserEntity> data) {
        String letter = "";
        String letters = "";
        for (FengyunUserEntity entity : data) {
            if (!letter.equals(entity.getLetter())) {
                letter = entity.getLetter();
                entity.setFirstType(true);
                letters += (letter + ",");
            }
        }
        // An empty list builds no letters, so the side bar keeps whatever it had; otherwise the
        // trailing comma is cut before the string is passed on.
        if (!TextUtils.isEmpty(letters)) {
            letters = letters.substring(0, letters.length() - 1);
            sideBar.setLetter(letters);
        }
    }

    /**
     * Each entity's letter is the uppercased first character of what characterParser.getSelling
     * returns for the first character of its spaceName. A spaceName must have at least one
     * character, or substring throws; onReceiveMsg fills in blank names before calling this.
     */
    private void setLetterList(List<FengyunUserEntity> friend) {
        // 首先要将汉字转换成拼音
        for (FengyunUserEntity entity : friend) {
            // 汉字转成拼音
            String spaceName = entity.getSpaceName();
            String pinyin = characterParser.getSelling(spaceName.substring(0, 1));
            String sortString = pinyin.substring(0, 1).toUpperCase();

            entity.setLetter(sortString);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    @Override
    public void onReceiveMsg(Object o, int statsCode) {
        super.onReceiveMsg(o, statsCode);
        // Only START responses are handled; each one replaces list with the server's entries.
        if (statsCode == START) {
            FengyunListEntity entity = (FengyunListEntity) o;
            list = entity.getResInfo().getMyAtds();
            for (int i = 0; i < list.size(); i++) {
                // Blank names are replaced with the followed user's name plus a fixed suffix. The
                // result is never empty, even when getAtdUserName returns null, because Java
                // string concatenation writes null as text, so setLetterList always has a first
                // character.
                if (TextUtils.isEmpty(list.get(i).getSpaceName())) {
                    list.get(i).setSpaceName(list.get(i).getAtdUserName() + "的云网站");
                }
            }
            // The order matters: sorting needs each entry's letter, and setFirstLetter needs the
            // sorted groups.
            setLetterList(list);
            // 根据首字母排序源数据，"#"排在最后
            Collections.sort(list, new FengyunComparator());
            setFirstLetter(list);
            // A new adapter is built on every response, replacing the previous one.
            FyAdapter adapter = new FyAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onFinished() {
        // Both animations are stopped, and refreshState is reset so that the next pull can fetch
        // again.
        listView.stopRefresh();
        listView.stopLoadMore();
        refreshState = START;
        // The empty-state text shows when nothing has loaded yet or the server returned no
        // entries.
        if (list == null || list.size() == 0) {
            tvNoFengyun.setVisibility(View.VISIBLE);
        } else {
            tvNoFengyun.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A pull that comes while a request is pending is ignored.
        if (refreshState != LOADING) {
            refreshState = LOADING;
            getData(START);
        }
    }

    @Override
    public void onLoadMore() {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.entrySet();
    }

    /**
     * Compares entries only by letter. Equal letters give 0, "#" sorts after every other letter,
     * and the rest use String order, so A, #, C becomes A, C, #. Collections.sort is stable, so
     * entries that share a letter keep the server's order.
     */
    public class FengyunComparator implements Comparator<FengyunUserEntity> {

        @Override
        public int compare(FengyunUserEntity o1, FengyunUserEntity o2) {
            if (o1.getLetter().equals(o2.getLetter())) {
                return 0;
            } else if (o2.getLetter().equals("#")) {
                return -1;
            } else if (o1.getLetter().equals("#")) {
                return 1;
            } else {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        }
    }

    /**
     * Finishes the activity on any broadcast that matches its filter; the intent's contents are
     * not read.
     */
    class PushMsgReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Shows the list passed to the constructor, one fengyun_lv_item row per entry; getItemId
     * returns 0 for every row.
     */
    public static class FyAdapter extends BaseAdapter {
        private Context context;
        private List<FengyunUserEntity> list;

        public FyAdapter(Context context, List list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FengyunUserEntity entity = list.get(position);
            ViewHolder viewHolder;
            // A row is inflated only when there is no recycled view. Its child views are cached in
            // a ViewHolder on the tag, so a recycled row skips the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fengyun_lv_item, parent, false);
                viewHolder.tvName = convertView.findViewById(R.id.tv_name);
                viewHolder.ivHead = convertView.findViewById(R.id.iv_head);
                viewHolder.tvTip = convertView.findViewById(R.id.tv_tip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The letter tip works as a section header on the first row of each group. Both
            // branches set visibility because a recycled row keeps whatever the previous row set.
            if (entity.isFirstType()) {
                viewHolder.tvTip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTip.setVisibility(View.GONE);
            }


            viewHolder.tvTip.setText(entity.getLetter());
            viewHolder.tvName.setText(entity.getSpaceName() + "");
            String img = entity.getHeadPic();
            // The head picture URL is passed through FengyunImageurl.format before xUtils loads it
            // into ivHead with a circular crop.
            String HeadPic = FengyunImageurl.format(img);
            ImageOptions options = new ImageOptions.Builder()
                    .setCircular(true)
                    .build();
            x.image().bind(viewHolder.ivHead, HeadPic,options);

            return convertView;
        }

        /**
         * Holds one row's child views so that getView can rebind a recycled row without looking
         * them up again.
         */
        public class ViewHolder {
            public ImageView ivHead;
            public TextView tvName;
            public TextView tvTip;
        }
    }
}
