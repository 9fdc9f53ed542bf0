package com.belviro.android.news.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.viewpagerindicator.TabPageIndicator;
import com.belviro.android.news.activity.NewsMoreActivity;
import com.belviro.android.news.base.Pager.Pager;
import com.belviro.android.news.entity.ClassifyVo;

import java.util.List;

/**
 * Builds a tabbed ViewPager over a list of categories, plus a popup list that jumps straight to a
 * chosen tab; the pager and the popup share one list, so popup row i is page i.
 */
public class MoreClassfyPager {
    public TabPageIndicator tabPageIndicator;
    public ViewPager viewPager;
    public NewsMoreActivity newsMoreActivity;
    public ImageView allTitle;
    public VpAdapter vpAdapter;
    /**
     * Raw list whose elements are cast to ClassifyVo by both adapters, so any other element type
     * throws ClassCastException when a page or row is built.
     */
    public List list;
    public String area;
    private PopupWindow popupWindow;

    /**
     * The context must be a NewsMoreActivity or the cast throws; it serves for inflating views and
     * for dimming its window.
     */
    public MoreClassfyPager(Context context, List list, String area) {
        this.area = area;
        this.list = list;
        newsMoreActivity = (NewsMoreActivity) context;
    }

    /**
     * Must run before popupWindow, which reads allTitle and viewPager; the click handler only
     * fires after this method has set both.
     */
    public View initView() {
        View view = View.inflate(newsMoreActivity,
                R.layout.fragment_news_more, null);
        allTitle = (ImageView) view.findViewById(R.id.down_arrows);
        allTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow(list);
            }
        });
        tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.tab_page_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.vp_fg_more);
        vpAdapter = new VpAdapter(list);
        viewPager.setAdapter(vpAdapter);
        // The adapter is set first because the indicator takes its tab labels from getPageTitle.
        tabPageIndicator.setViewPager(viewPager);
        return view;
    }

    /**
     * Every call inflates a new popup and replaces the popupWindow field, which the row click
     * handler then dismisses.
     */
    public void popupWindow(List list) {
        View popupWindows = View.inflate(newsMoreActivity, R.layout.news_more_title_dialog, null);
        ListView lv = (ListView) popupWindows.findViewById(R.id.lv_dialog);
        DialogLvAdapter dialogLvAdapter = new DialogLvAdapter(list);
        lv.setAdapter(dialogLvAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismissing runs the dismiss listener, which restores the window's alpha, before
                // the pager moves to the page with the same index as the tapped row.
                popupWindow.dismiss();
                viewPager.setCurrentItem(i);
            }
        });

        popupWindow = new PopupWindow(popupWindows, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A focusable popup with a background set can also be closed by touching outside it, and
        // that path runs the same dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = newsMoreActivity.getWindow().getAttributes();
        // Dims the activity window to 60% opacity while the popup shows; the listener below writes
        // the same params object back with alpha 1.0.
        params.alpha = 0.6f;
        newsMoreActivity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                newsMoreActivity.getWindow().setAttributes(params);
            }
        });
        // The arrow view only supplies the window token; the popup is centred in that window with
        // no offset.
        popupWindow.showAtLocation(allTitle, Gravity.CENTER, 0, 0);
    }

    class DialogLvAdapter extends BaseAdapter {
        public List list;

        public DialogLvAdapter(List list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // The click listener uses only the position, so item and id are never needed.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is ignored.
            view = View.inflate(newsMoreActivity, R.layout.news_more_title_dialog_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title_dialog);
            tv_title.setText(((ClassifyVo) list.get(i)).getName());
            View line = view.findViewById(R.id.line);
            // Only the first row hides its divider line.
            if (i == 0) {
                line.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

    class VpAdapter extends PagerAdapter {
        public List classifyVos;

        public VpAdapter(List list) {
            this.classifyVos = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels have surrounding whitespace trimmed.
            return ((ClassifyVo) classifyVos.get(position)).getName().trim();
        }

        @Override
        public int getCount() {
            return classifyVos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(newsMoreActivity, R.layout.news_more_pager, null);
            //创建pager
            Pager pager = new Pager(newsMoreActivity, ((ClassifyVo) classifyVos.get(position)).getLayer(), view, area);
            pager.setOnListener(new Pager.Lis() {
                @Override
                public void setView(View v) {
                    // Wakes any threads waiting on v's monitor; notifyAll requires holding v's
                    // lock, hence the synchronized block.
                    synchronized (v) {
                        v.notifyAll();
                    }
                }
            });
            // The page is added to the container before it is returned.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not cached, and a page revisited later is inflated and built again.
            container.removeView((View) object);
        }
    }
}
