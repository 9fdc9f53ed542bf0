/*
 * Shows an emoji panel made of a ViewPager of grid pages, a row of page dots and a horizontal
 * bottom tab strip. Pages live in pageEntities and are grouped by an integer type in contiguous
 * runs. Type 0 holds the asset faces built by initAssestEmotion, at 23 faces plus a delete cell
 * per page. Higher types are custom-expression groups added by apandType, at 8 items per page. The
 * dots show only the pages of the type currently on screen, so swipes (onPageSelected), tab taps
 * (scrollToType then ResetDos), appends and deletes all rebuild or patch them. Callers need
 * initAssestEmotion and setBottomList before the other public methods, because those use
 * emotionAdapter and recyclerAdapter; clicks go out through the setOnItemClick callback.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.hmt.adapter.CustomExpressAdapter;
import com.belviro.android.hmt.adapter.EmotionAdapter;
import com.belviro.android.hmt.adapter.EmotionRecyclerAdapter;
import com.belviro.android.hmt.adapter.FaceGVAdapter;
import com.belviro.android.hmt.entity.EmotionBottomEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.android.hmt.entity.PageEntity;
import com.belviro.android.hmt.util.AssestEmotionUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MyEmotionLayout extends RelativeLayout implements ViewPager.OnPageChangeListener{
    private final String TAG="MyEmotionLayout";
    /**
     * Holds one dot per page of the type currently shown, not one per page overall, so a dot's
     * index is the page's index within its type.
     */
    private LinearLayout mDosLayout;// 底部小圆点容器layout
    private ViewPager mViewPager;   // 显示表情的viewpager
    private Context mContext;
    private List<String> staticFacesList;   //表情集合
    /**
     * Every pager page in display order. Pages of one type must stay next to each other and types
     * must ascend from 0, because the dot index is found by subtracting the page counts of all
     * lower types.
     */
    private List<PageEntity> pageEntities;
    /**
     * Asset pages hold column*row-1 = 23 faces, because the last cell is kept for the delete icon.
     */
    private int column_assest = 8,row_assest = 3;// 8列3行
    private  int column_favroite=4,row_favroite=2;// 4列2行
    /**
     * Type of the page last selected; onPageSelected compares against it to tell a swipe that
     * crosses into another group from one that stays inside the group.
     */
    private int NOW_POSTION_TYPE=0;
    /**
     * Index of the page last reported by onPageSelected; isShowTypePage reads it to decide whether
     * dot changes are visible.
     */
    private int nowPagePosition=0;
    /**
     * Index highlighted in the bottom tab strip; it moves by one when a swipe crosses a group
     * boundary and is set outright by scrollToType.
     */
    private int BOTTOM_SELECTION = 0;
    /**
     * Last type handed out by apandType; the first call gives 1, so custom groups never share type
     * 0 with the asset faces.
     */
    private int lastType=0;
    private LayoutInflater inflater;
    private EmotionAdapter emotionAdapter;

    public MyEmotionLayout(Context context) {
        super(context);
        init(context);
    }

    public MyEmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyEmotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private RecyclerView recyclerView;
    private EmotionRecyclerAdapter recyclerAdapter;
    private setOnItemClick assetsItemClick;
    private ImageView ivLeftAdd;

    /**
     * Inflates layout_emotion into this view, registers this as the pager listener and gives the
     * tab list a horizontal layout; the asset list loaded here is replaced when initAssestEmotion
     * runs.
     */
    private void init(Context context){
        this.mContext=context;
        pageEntities=new ArrayList<>();
        inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        staticFacesList = AssestEmotionUtils.getAssestList(mContext);
        LayoutInflater.from(context).inflate(R.layout.layout_emotion,MyEmotionLayout.this);
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mDosLayout = (LinearLayout) findViewById(R.id.face_dots_container);

        recyclerView=findViewById(R.id.rv_emotion);
        LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mViewPager.addOnPageChangeListener(this);

        ivLeftAdd = findViewById(R.id.iv_emotion_add);
        ivLeftAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button forwards straight to the callback, so itemClickLitener must be
                // called before the button can be tapped.
                assetsItemClick.bottomAddImgClick();
            }
        });
    }
    /**
     * Builds one type-0 page and one dot per page from the given faces, then attaches the pager
     * adapter and selects the first dot. It appends to pageEntities, so calling it after apandType
     * would put type 0 after custom groups and break the ordering the dot math needs.
     */
    public void initAssestEmotion(List<String> staticFacesList){
        this.staticFacesList=staticFacesList;
       for (int i=0;i<getSysPagerCount();i++){
           pageEntities.add(new PageEntity(getAssetsItemView(i),0));
           mDosLayout.addView(dotsItem(i),getDotsParams());
       }
       emotionAdapter = new EmotionAdapter(pageEntities,getSysPagerCount());
       mViewPager.setAdapter(emotionAdapter);
        mDosLayout.getChildAt(0).setSelected(true);
    }

    private ViewGroup.LayoutParams getDotsParams(){
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(6), DensityUtil.dip2px(6));
        return params;
    }
    private ImageView dotsItem(int position) {
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        iv.setId(position);
        return iv;
    }
    private int getSysPagerCount() {
        int countPage = 0;
        // Ceiling of faces / 23: 50 faces gives 50 % 23 = 4, so 50 / 23 + 1 = 3 pages, while 46
        // faces gives exactly 2.
        countPage = (staticFacesList.size() % (column_assest * row_assest - 1) == 0) ? staticFacesList.size() / (column_assest * row_assest - 1) : staticFacesList.size() / (column_assest * row_assest - 1) + 1;
        return countPage;
    }
    private View getAssetsItemView(int position){
        View view = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = (GridView) view.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        // Copies the slice [position*23, min(23*(position+1), size)); for 50 faces, page 2 gets
        // indexes 46 to 49, which is four faces.
        subList.addAll(staticFacesList.subList(position * (column_assest * row_assest - 1), (column_assest * row_assest - 1) * (position + 1) > staticFacesList.size() ? staticFacesList.size() : (column_assest * row_assest - 1) * (position + 1)));
        /**
         * 末尾添加删除图标
         */
        subList.add("emotion_del_normal.png");
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, mContext);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(column_assest);

        // 单击表情，执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The item's second child is a TextView carrying the asset file name, which
                    // decides between delete and insert; an item layout of another shape would
                    // throw here and be caught below.
                    LinearLayout linearLayout= (LinearLayout) view;
                    TextView textView= (TextView) linearLayout.getChildAt(1);
                    String png = textView.getText().toString();
                    if (!png.contains("emotion_del_normal")) {// 如果不是删除图标
                        if(assetsItemClick!=null){
                            assetsItemClick.insert(AssestEmotionUtils.getFace(png,mContext));
                        }
                    } else {
                        if(assetsItemClick!=null){
                            assetsItemClick.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridview;
    }

    public void itemClickLitener(setOnItemClick assetsItemClick) {
        this.assetsItemClick = assetsItemClick;
    }


    /**
     * Creates the tab adapter with an empty list and highlights tab 0. It must run before
     * appandBottomData, scrollToType and onPageSelected, which use recyclerAdapter without a null
     * check.
     */
    public void setBottomList(){
        recyclerAdapter = new EmotionRecyclerAdapter(mContext,new ArrayList<EmotionBottomEntity>());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.scrollToPosition(0);
        //底部顶部指示器的位置
        recyclerAdapter.setPositionSelected(0);

        recyclerAdapter.
                setItemClickListener(new EmotionRecyclerAdapter.onItemClick() {
                    @Override
                    public void onItemClickListener(int position) {
                        scrollToType(position);
                    }
                });

        recyclerAdapter.notifyDataSetChanged();
    }
    /**
     * Replaces the tab data, and does nothing if setBottomList has not created the adapter yet.
     */
    public void setBottomListData(List<EmotionBottomEntity> list){
        if(recyclerAdapter!=null){
            recyclerAdapter.setMList(list);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    public void appandBottomData(EmotionBottomEntity bottomEntity){
        recyclerAdapter.appandData(bottomEntity);
        recyclerAdapter.notifyDataSetChanged();

    }
    /**
     * 滚动到对应表情类型
     */
    private void scrollToType(int position){
        // The position is the ordinal of a group in page order, not a type value: the loop counts
        // type changes and stops at the page where the count reaches it. For types [0,0,1,1,2] and
        // position 2, the change at index 2 makes temp 1 and the change at index 4 makes temp 2,
        // so page 4 is shown. A position past the last group moves nothing.
        if(position==0){
            mViewPager.setCurrentItem(0);
            mDosLayout.removeAllViews();
            ResetDos(0);
        }else {
            int type = pageEntities.get(0).getType();
            int temp=0;
            for (int i=0;i<pageEntities.size();i++){
                if(type!=pageEntities.get(i).getType()){
                    type=pageEntities.get(i).getType();
                    temp=temp+1;
                    if(position==temp){
                        mViewPager.setCurrentItem(i);
                        ResetDos(i);
                        break;
                    }
                }
            }
        }
        // Assigned after setCurrentItem, so this value overrides the one-step change that
        // onPageSelected makes when the pager jumps across groups.
        BOTTOM_SELECTION = position;
        //更新底部顶部指示器的位置
        recyclerAdapter.setPositionSelected(position);
        recyclerAdapter.notifyDataSetChanged();
    }


    //点击顶部滑动底部后，重置底部圆点
    private void ResetDos(int position){
        // Rebuilds the dots for the target page's type and selects that page's index within the
        // type, found by subtracting the page counts of every lower type. With 3 type-0 pages and
        // 2 type-1 pages, position 4 gives 4 - 3 = 1, which is the second dot.
        mDosLayout.removeAllViews();
        int count=position;
        PageEntity pageLReset = pageEntities.get(position);
        int pageType = pageLReset.getType();
        int pageCountByType = getPageCountByType(pageType);
        for (int j = 0; j < pageCountByType; j++) {
            mDosLayout.addView(dotsItem(j), getDotsParams());
        }
        for(int i=0;i<pageEntities.get(position).getType();i++){
            count=count-getPageCountByType(i);
        }
        if(mDosLayout.getChildAt(count)!=null){
            mDosLayout.getChildAt(count).setSelected(true);
        }
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Crossing into another type rebuilds the dots; staying in the same type only moves the
        // selection.
        int type = pageEntities.get(position).getType();
        nowPagePosition=position;
        if(type!=NOW_POSTION_TYPE){
            mDosLayout.removeAllViews();
            int pageCountByType = getPageCountByType(type);
            for (int j = 0; j < pageCountByType; j++) {
                mDosLayout.addView(dotsItem(j), getDotsParams());
            }

            // A swipe to a higher type lands on that group's first page, so the first dot is
            // selected and the tab moves right by one. A swipe back lands on the last page, so the
            // last dot is selected and the tab moves left, never below 0. Each swipe is assumed to
            // cross a single group.
            if(NOW_POSTION_TYPE<type){
                BOTTOM_SELECTION = BOTTOM_SELECTION + 1;
                mDosLayout.getChildAt(0).setSelected(true);
            }else {
               if(BOTTOM_SELECTION>0){
                   BOTTOM_SELECTION = BOTTOM_SELECTION - 1;
               }
               mDosLayout.getChildAt(pageCountByType-1).setSelected(true);
            }
            NOW_POSTION_TYPE=type;

            recyclerAdapter.setPositionSelected(BOTTOM_SELECTION);
            recyclerAdapter.notifyDataSetChanged();
        }else{
            for (int i=0;i<mDosLayout.getChildCount();i++){
                mDosLayout.getChildAt(i).setSelected(false);
            }
            //重新选中type
            for(int i=0;i<type;i++){
                // Same offset math as ResetDos: the page index minus the page counts of all lower
                // types gives the dot index.
                position=position-getPageCountByType(i);
            }
            mDosLayout.getChildAt(position).setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void apandType(List<LocalCustomExpressions> path){

        // Each call opens a group with the next type number and splits the items into pages of 4*2
        // = 8, so 10 items give pages of 8 and 2. Empty input still takes a type number but adds
        // no page, and this method adds no dots or tabs.
        lastType=lastType+1;
        int count = getCount(path.size());
        for(int i=0;i<count;i++){
            pageEntities.add(getFavoriteItemView(i,path,lastType));
        }
        emotionAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps a single item into a one-element list so it can become a page of its own.
     */
    private PageEntity getFavoriteItemView(int position, LocalCustomExpressions path,int type){
        List<LocalCustomExpressions> expressionses=new ArrayList<LocalCustomExpressions>();
        expressionses.add(path);
        return getFavoriteItemView(position,expressionses,type);
    }

    private PageEntity getFavoriteItemView(final int position, final List<LocalCustomExpressions> path,final int type) {
        View views = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = (GridView) views.findViewById(R.id.chart_face_gv);
        gridview.setNumColumns(column_favroite);
        //单页显示总数
        int count = column_favroite * row_favroite ;
        int start = count * position;
        // Clamps the slice end to the list size; page 1 of 10 items covers indexes 8 to 9.
        int end =  (count) * (position + 1) > path.size() ? path.size() : (count) * (position + 1);
        List<LocalCustomExpressions> list = getSubList(path, start,end);
        PageEntity pageEntity = new PageEntity(gridview, type,list);
        CustomExpressAdapter customExpressAdapter = new CustomExpressAdapter(mContext, pageEntity.getPaths());
        gridview.setAdapter(customExpressAdapter);
        // 单击表情，执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback gets the tapped item from the grid's adapter, together with the
                // group type captured for this page.
                assetsItemClick.favoriteClick((LocalCustomExpressions) parent.getAdapter().getItem(position),type);
            }
        });
        return pageEntity;
    }
    private int getCount(int length){
        int countPage = 0;
        if(length>0){
            // Ceiling of length / 8: 17 items give 2 full pages plus 1, which is 3, and a length
            // of zero or less gives 0.
            countPage = (length % ( row_favroite*  column_favroite) == 0) ? length / ( row_favroite*  column_favroite) : length / ( row_favroite*  column_favroite) + 1;
        }
        return countPage;
    }
    /**
     * Counts the pages of a type, which is also the number of dots that type shows.
     */
    private int getPageCountByType(int type){
        int isPageNum=0;
        for (PageEntity pageEntity : pageEntities) {
            if (pageEntity.getType()==type){
                isPageNum=isPageNum+1;
            }
        }
        return isPageNum;
    }
    /**
     * =====往收藏表情添加数据======
     */
    public void apandDataToType(List<LocalCustomExpressions> path, int type){
        // The loop keeps the last match, so data and index point at the last page of the type,
        // where new items go.
        PageEntity data= null;
        int index=0;
        for (int i = 0; i < pageEntities.size(); i++) {
            if (pageEntities.get(i).getType()==type){
                data= pageEntities.get(i);
                index=i;
            }
        }
        if(data==null||index<0){
            return;
        }
        int size = data.getPaths().size();
        GridView gridView= (GridView) data.getView();
        CustomExpressAdapter adapter= (CustomExpressAdapter) gridView.getAdapter();
        // Free cells on that last page. With 5 items there, 3 cells are free, so adding 6 items
        // puts 3 on that page and the other 3 on one new page.
        int offCount=row_favroite * column_favroite -size;
        if(offCount>0&&!path.isEmpty()){
           offCount=(path.size()>offCount)?offCount:path.size();
            List<LocalCustomExpressions> oldPaths = data.getPaths();
            oldPaths.addAll(getSubList(path,0,offCount));
            adapter.notifyDataSetChanged();
        }
        // Leftover items become new pages inserted right after the type's last page, which keeps
        // the type's pages contiguous; dots are added only while that type is on screen.
        if(path.size()>offCount){
            List<LocalCustomExpressions> subList = getSubList(path, offCount,path.size());
            int count = getCount(subList.size());
            boolean shown=isShowTypePage(type);
            for (int i = 0; i < count; i++) {
                pageEntities.add(index + 1 + i, getFavoriteItemView(i, subList, type));
                if(shown){
                    mDosLayout.addView(dotsItem(getPageCountByType(type)+i), getDotsParams());
                }
            }
            emotionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Single-item form: fills the type's last page if it has room, otherwise starts a new page
     * after it that holds just this item.
     */
    public void apandDataToType(LocalCustomExpressions path, int type){
        PageEntity data= null;
        int index=0;
        for (int i = 0; i < pageEntities.size(); i++) {
            if (pageEntities.get(i).getType()==type){
                data= pageEntities.get(i);
                index=i;
            }
        }
        if(data==null||index<0){
            return;
        }
        List<LocalCustomExpressions> oldPaths = data.getPaths();
        int size = oldPaths.size();
        GridView gridView= (GridView) data.getView();
        CustomExpressAdapter adapter= (CustomExpressAdapter) gridView.getAdapter();
        int offCount=( row_favroite*  column_favroite)-size;
        if(offCount>0){
            oldPaths.add(path);
            adapter.notifyDataSetChanged();
        }else{
            boolean shown=isShowTypePage(type);
            pageEntities.add(index+1,getFavoriteItemView(0,path, type));
            if(shown){
                mDosLayout.addView(dotsItem(getPageCountByType(type)), getDotsParams());
            }
            emotionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 切割集合
     */
    private List<LocalCustomExpressions> getSubList(List<LocalCustomExpressions> list,int  start,int end){
        // An empty or reversed range returns null rather than an empty list. The end is clamped to
        // the list size, so a list of 10 with range 8 to 16 yields items 8 and 9.
        if(start>=end){
            return null;
        }
        List<LocalCustomExpressions> subList=new ArrayList<LocalCustomExpressions>();
        if(end>list.size()){
            end=list.size();
        }
        for(int i=start;i<end;i++){
            subList.add(list.get(i));
        }
        return subList;
    }

    /**
     * 获取指定Type页的集合
     */
    private List<PageEntity> getPageListByType(int type){
        List<PageEntity> pages=new ArrayList<PageEntity>();
        for (PageEntity pageEntity  : pageEntities) {
            if (pageEntity.getType()==type){
                pages.add(pageEntity);
            }
        }
        return pages;
    }
    /**
     * 获取指定Type页包含的数据集合
     */
    private List<LocalCustomExpressions> getPathListByType(int type){
        // Collects the items of all pages of a type in page order, as one flat list that
        // DeleteData can re-slice.
        List<LocalCustomExpressions> pages=new ArrayList<LocalCustomExpressions>();
        for (PageEntity pageEntity  : pageEntities) {
            if (pageEntity.getType()==type){
                pages.addAll(pageEntity.getPaths());
            }
        }
        return pages;
    }

    /**
     * 是否是显示该type
     */
    private boolean isShowTypePage(int type){
       // Checks the page last selected, so dot changes are applied only when the affected type's
       // dots are the ones on display.
       return  pageEntities.get(nowPagePosition).getType()==type;
    }
    /**
     * =====删除收藏表情==========
     */
    public void DeleteData(List<LocalCustomExpressions> path, int type){
     // Removes the given items from the type's flattened list, matched by equals through
     // removeAll, then refills the type's existing pages 8 at a time. Pages left with no items are
     // dropped, each with one trailing dot when the type is shown. For a type with 8 + 3 items,
     // deleting 4 leaves 7, so page 0 gets all 7 and page 1 is removed.
     List<LocalCustomExpressions> list=getPathListByType(type);
     list.removeAll(path);
     //获取指定type的所有Page页
     List<PageEntity> pageListByType= getPageListByType(type);
     boolean shown=isShowTypePage(type);
     for (int i=0;i<pageListByType.size();i++){
         PageEntity pageEntity=pageListByType.get(i);
         int start= row_favroite*column_favroite*i;
         if(start<list.size()){
             int end=(row_favroite*column_favroite)*(i+1);
             end=(end<list.size())?end:list.size();
             List<LocalCustomExpressions> subList = getSubList(list, start, end);
             pageEntity.setPaths(subList);
             //刷新数据
             GridView gridView= (GridView) pageEntity.getView();
             CustomExpressAdapter adapter= (CustomExpressAdapter) gridView.getAdapter();
             adapter.setList(pageEntity.getPaths());
             adapter.notifyDataSetChanged();
         }else {
             //把Page页移除
             pageEntities.remove(pageEntity);
             if(shown){
                 View mDosLayoutChildAt = mDosLayout.getChildAt(mDosLayout.getChildCount()-1);
                 mDosLayout.removeView(mDosLayoutChildAt);
             }
         }
     }
        mDosLayout.getChildAt(0).setSelected(true);
     emotionAdapter.notifyDataSetChanged();
    }

    public void DeleteData(LocalCustomExpressions path, int type){
      List<LocalCustomExpressions>  list=new ArrayList<LocalCustomExpressions>();
      list.add(path);
        DeleteData(list,type);
    }



    /**
     * Panel callback: delete for the delete cell, insert with the face text, favoriteClick with a
     * custom item and its group type, and bottomAddImgClick for the add button.
     */
    public interface setOnItemClick{
        void delete();
        void insert(CharSequence text);
        void favoriteClick(LocalCustomExpressions localCustomExpressions,int type);
        void bottomAddImgClick();
    }



}
