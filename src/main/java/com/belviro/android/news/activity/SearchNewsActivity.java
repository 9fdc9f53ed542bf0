/*
 * Hosts a news search screen built from fragments stacked in one container: a first-level category
 * list shown at start, a search history list shown when the search box gains focus, second-level
 * category lists, and a result list. Each fragment is added on top of the previous one and
 * recorded on the back stack, and back navigation pops down to the first category entry or closes
 * the screen. Searches, typed or picked from history, go through searchAcition, which records the
 * keyword in a table trimmed to the five newest entries and shows a progress dialog that
 * loadingFinish closes. Picking a category leads to a second-level list or a separate category
 * search activity.
 */
package com.belviro.android.news.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.news.Interface.SearchInterface;
import com.belviro.android.news.entity.ClassfyEntity;
import com.belviro.android.news.entity.Node;
import com.belviro.android.news.entity.SearchNewsHistory;
import com.belviro.android.news.fragment.BaseAppFragment;
import com.belviro.android.news.fragment.FirstClassfyFragment;
import com.belviro.android.news.fragment.SearchHistoryFragment;
import com.belviro.android.news.fragment.SearchNewsFragment;
import com.belviro.android.news.fragment.SecondClassfyFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;

public class SearchNewsActivity extends AppCompatActivity implements SearchInterface, View.OnClickListener {

    /**
     * Most history rows kept; addToHistory deletes older ones after each search.
     */
    private static final int LIMITCOUNT = 5;
    private RelativeLayout lyTop;
    private LinearLayout lyBack;
    private SearchView searchView;
    private TextView tvSearch;
    private FrameLayout flContent;
    private SearchNewsFragment searchNewsFragment;
    private FirstClassfyFragment firstClassfyFragment;
    private SearchHistoryFragment searchHistoryFragment;
    /**
     * Database handle fetched when the activity object is constructed and shared by all history
     * queries.
     */
    private DbManager dm = Dbutils.getInstance().getDM();
    private SFProgrssDialog sfProgrssDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);

        flContent = (FrameLayout) findViewById(R.id.fl_content);
        lyTop = (RelativeLayout) findViewById(R.id.ly_top);
        searchView = (SearchView) findViewById(R.id.search_view);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        tvSearch = (TextView) findViewById(R.id.tv_search);

        tvSearch.setOnClickListener(this);

        searchNewsFragment = new SearchNewsFragment();
        searchNewsFragment.setType(0);
        searchHistoryFragment = new SearchHistoryFragment();
        firstClassfyFragment = new FirstClassfyFragment();

        // Keeps the search box from taking focus at start, so the history list appears only once
        // the user touches it.
        searchView.setFocusable(false);

        getSupportActionBar().hide();

        // Tagged "firstClassfy" so backAction can pop back to this entry.
        if (!firstClassfyFragment.isAdded()){
            addFragment(firstClassfyFragment, "firstClassfy");
        }

        // Reaches the SearchView's inner text field by its id to set the text size and colours.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(com.zhihu.matisse.R.id.search_src_text);
        textView.setTextSize(13);
        textView.setHintTextColor(Color.parseColor("#cacaca"));
        textView.setTextColor(Color.parseColor("#333333"));

        // Shows the history list when the box gains focus; isAdded stops a second copy being
        // stacked while one is still added.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (!searchHistoryFragment.isAdded()){
                        addFragment(searchHistoryFragment,null);
                    }
                }
            }
        });
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAction();
            }
        });

    }

    /**
     * Uses add rather than replace, so earlier fragments stay under the new one; every call puts
     * an entry on the back stack, which backAction counts.
     */
    public void addFragment(BaseAppFragment fragment,String tag){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.add(R.id.fl_content,fragment).commit();
    }

    public void addToHistory(String keyword){
        try {
            // Looks up an existing row for the keyword so a repeated search refreshes its date
            // instead of adding a duplicate.
            WhereBuilder b = WhereBuilder.b("searchStr", "=", keyword);
            SearchNewsHistory fSearchNewsHistory = dm.selector(SearchNewsHistory.class).where(b).findFirst();
            if (null == fSearchNewsHistory){
                fSearchNewsHistory = new SearchNewsHistory();
                fSearchNewsHistory.setSearchStr(keyword);
            }
            fSearchNewsHistory.setDate(new Date());
            dm.saveOrUpdate(fSearchNewsHistory);
            //clear old history
            long count = dm.selector(SearchNewsHistory.class).count();
            if (count>LIMITCOUNT){
                // Orders rows newest first and skips the first five, selecting every older row;
                // e.g. with 7 rows the two oldest keywords are selected, then deleted by the IN
                // clause below.
                List<DbModel> oldRecords = dm.selector(SearchNewsHistory.class).select("searchStr").orderBy("date", true).limit((int) count).offset(LIMITCOUNT).findAll();
                List listStr = new ArrayList();
                for (DbModel dbModel : oldRecords){
                    listStr.add(dbModel.getString("searchStr"));
                }
                WhereBuilder b1 = WhereBuilder.b("searchStr", "IN", listStr);
                dm.delete(SearchNewsHistory.class, b1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void searchAcition(){
        String query = searchView.getQuery().toString();
        // Empty query shows a toast and searches nothing; text of only spaces still goes through.
        if (query.isEmpty()){
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        addToHistory(query);
        searchView.clearFocus();
        // A new dialog is created for each search and stays up until the result fragment calls
        // loadingFinish.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
        boolean isAdd=searchNewsFragment.isAdded();
        // The result fragment is added only on the first search; later searches reuse the added
        // one.
        if (!isAdd){
            addFragment(searchNewsFragment,null);
            searchNewsFragment.searchNews(query);
        }else {
            searchNewsFragment.searchNews(query);
        }
    }

    private void backAction(){
        searchView.clearFocus();
        int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
        // With more than one entry, pops every entry above "firstClassfy" and keeps it, e.g.
        // history and results stacked on the category list are both removed; with only the
        // category entry left the activity finishes.
        if (backStackEntryCount>1){
            getFragmentManager().popBackStack("firstClassfy", 0);
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search){
            searchAcition();
        }
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    @Override
    public void fiClassfyItemClick(ClassfyEntity classfyEntity) {
        // Category id 8 skips the second-level list and opens the category search directly with no
        // second-level node.
        if (classfyEntity.getId() == 8){
            scClassfyItemClick(classfyEntity, null);
        }else {
            SecondClassfyFragment scClassfyFragment = new SecondClassfyFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("classfyEntity", classfyEntity);
            scClassfyFragment.setArguments(bundle);
            addFragment(scClassfyFragment, null);
        }
    }

    @Override
    public void scClassfyItemClick(ClassfyEntity fiClassfyEntity, Node scClassfyEntity) {
        // Both entities travel as serializable extras; scClassfyEntity is null when coming from
        // the id 8 path.
        Intent intent = new Intent(this, SearchNewsClassfyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fiClassfyEntity", fiClassfyEntity);
        bundle.putSerializable("scClassfyEntity", scClassfyEntity);
        intent.putExtras(bundle);
        startActivity(intent);
        searchView.clearFocus();
    }

    @Override
    public void historyItemClick(String keyword) {
        // Puts the keyword in the box without submitting, then runs the same search path as the
        // search button.
        searchView.setQuery(keyword,false);
        searchAcition();

    }

    @Override
    public void loadingFinish() {
        // The dialog is null until the first search, so this check avoids a null dereference if
        // loading finishes earlier.
        if (null != sfProgrssDialog){
            sfProgrssDialog.hideCustomProgressDialog();
        }
    }
}
