/*
 * Shows every product category in one list and lets the user pick a subcategory, which is sent
 * back to the calling activity. onCreate starts a cached POST tagged with code 1, and onReceiveMsg
 * turns the returned Cate into a flat list of AdapterData rows. That flat list has a type "0"
 * header row for each top-level category, then type "1" rows that each hold up to four child
 * categories. CateAdapter inflates a different layout per row type, and a tap on a child image
 * puts its image, name and layer into the result intent and finishes the activity.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.MarketCate.AdapterChild;
import com.belviro.android.mall.entity.MarketCate.AdapterData;
import com.belviro.android.mall.entity.MarketCate.Cate;
import com.belviro.android.mall.entity.MarketCate.ProductCategory;
import com.belviro.android.mall.entity.MarketCate.ProductCategoryDto;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MarketCateActivity extends BaseActivity {

    private TextView topText;
    private LinearLayout mBack;
    private ListView mListView;

    /**
     * Starts empty in onCreate and is replaced by the server's category list when the response
     * arrives.
     */
    private List<ProductCategoryDto> dtoList;

    private CateAdapter mCateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cate);
        topText = (TextView) findViewById(R.id.top_tv);
        topText.setText("所有分类");

        mBack = (LinearLayout) findViewById(R.id.ly_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListView = (ListView) findViewById(R.id.id_cate_total);
        dtoList = new ArrayList<>();

        getGallaryData();
    }

    private void getGallaryData() {
        // Builds and sends the category request; the response is delivered asynchronously to
        // onReceiveMsg with option code 1.
        String URL = MyApplication.MALL_HOST + "/productCategory/listCatesEx";
        Class<Cate> classObj = Cate.class;
        String[] params = new String[] { "areaLayer" };
        // In xUtils the last constructor argument names the parameters used as cache keys, so
        // cached responses are kept apart per areaLayer value.
        RequestParams pm = new RequestParams(URL, null,null,params);
        pm.addQueryStringParameter("wd", "xUtils");
        pm.setMultipart(true);
        // Reads the current area's layer from application state, so an area entity must already be
        // set before this screen opens.
        pm.addBodyParameter("areaLayer",NewApplication.instance.getAreaEntity().getLayer());
        // The 1 here is the code that onReceiveMsg checks to recognise this response.
        PostEntity cateEntity = new PostEntity(this,1,classObj,pm);
        HttpUtils.getInstance().postCacheEntity(cateEntity);
    }

    @Override
    public void onReceiveMsg(Object t, int optionCode) {
        // The base class handles the message first, then this method reacts only to the category
        // request.
        super.onReceiveMsg(t, optionCode);
        if(1 == optionCode){
            if(t instanceof Cate){
                Cate dto = (Cate) t;
                if(dto!=null){
                    // The server list replaces the field's value; each top-level entry becomes one
                    // header row followed by its child rows.
                    dtoList = dto.getResInfo();

                    // Flattens the two-level tree so the ListView can show headers and child grids
                    // as plain rows.
                    List<AdapterData> dataList = new ArrayList<AdapterData>();
                    for(int i=0;i<dtoList.size();i++){
                        ProductCategoryDto proDto = dtoList.get(i);
                        AdapterData adapterData = new AdapterData();
                        adapterData.setType("0");
                        adapterData.setText(proDto.getText());
                        dataList.add(adapterData);

                        // 子分类每4个一行
                        AdapterData itemData = null;
                        // With 6 children, j=0 creates row A and j=1..3 join it, then j=4 creates
                        // row B and j=5 joins it, giving 2 rows. A category with no children adds
                        // only its header, and itemData stays unused.
                        List<ProductCategory> lists = proDto.getChildCates();
                        for(int j=0;j<lists.size();j++){
                            if(j % 4 == 0){
                                itemData = new AdapterData();
                                itemData.setType("1");
                                dataList.add(itemData);
                            }
                            AdapterChild AdapterChild = new AdapterChild(lists.get(j).getImage(),lists.get(j).getText(),lists.get(j).getLayer());
                            // Each child keeps its image, text and layer, which the click handlers
                            // later copy into the result intent.
                            itemData.getChildrens().add(AdapterChild);
                       }
                    }
                    Log.e("","");
                    // A new adapter is built for each response, so the list is fully replaced
                    // rather than merged.
                    mCateAdapter = new CateAdapter(this,dataList);
                    mListView.setAdapter(mCateAdapter);
                }
            }
        }
    }

    /**
     * Renders the flat AdapterData list, choosing the layout from each row's type string.
     */
    class CateAdapter extends BaseAdapter {

        private Context mContext;
        private List<AdapterData> mList;

        public CateAdapter(Context context,List<AdapterData> mList) {
            this.mContext = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final AdapterData dto = mList.get(i);
            // The recycled view is discarded, so every call inflates a fresh layout for the row's
            // type.
            view = null;
            if("0".equals(dto.getType())){
                view = LayoutInflater.from(mContext).inflate(R.layout.market_cate_item_top_layout,null);
                TextView textViewTop = (TextView) view.findViewById(R.id.id_cate_top);
                textViewTop.setText(dto.getText());
            }

            // A type "1" row fills up to four image and label slots from its children, in order.
            if("1".equals(dto.getType())){
                view = LayoutInflater.from(mContext).inflate(R.layout.market_first_cate_layout,null);
                final List<AdapterChild> childs = dto.getChildrens();
                ImageView cateImg1 = (ImageView) view.findViewById(R.id.id_img1);
                TextView cateName1 = (TextView) view.findViewById(R.id.id_text1);

                ImageView cateImg2 = (ImageView) view.findViewById(R.id.id_img2);
                TextView cateName2 = (TextView) view.findViewById(R.id.id_text2);

                ImageView cateImg3 = (ImageView) view.findViewById(R.id.id_img3);
                TextView cateName3 = (TextView) view.findViewById(R.id.id_text3);

                ImageView cateImg4 = (ImageView) view.findViewById(R.id.id_img4);
                TextView cateName4 = (TextView) view.findViewById(R.id.id_text4);

                org.xutils.image.ImageOptions options = new org.xutils.image.ImageOptions.Builder()
                        .setRadius(5)
                        .build();

                int size = childs.size();
                // The condition means size is at least 1; each later block needs one more child.
                // With 3 children, slots 1 to 3 are bound and made visible, and slot 4 keeps its
                // layout state.
                if(size>1 || size==1){
                    x.image().bind(cateImg1, childs.get(0).getChildImg(),options);
                    cateName1.setText(childs.get(0).getChildText());
                    cateImg1.setVisibility(View.VISIBLE);
                    cateName1.setVisibility(View.VISIBLE);
                }

                if(size>2 || size==2){
                    x.image().bind(cateImg2, childs.get(1).getChildImg(),options);
                    cateName2.setText(childs.get(1).getChildText());
                    cateImg2.setVisibility(View.VISIBLE);
                    cateName2.setVisibility(View.VISIBLE);
                }

                if(size>3 || size==3){
                    x.image().bind(cateImg3, childs.get(2).getChildImg(),options);
                    cateName3.setText(childs.get(2).getChildText());
                    cateImg3.setVisibility(View.VISIBLE);
                    cateName3.setVisibility(View.VISIBLE);
                }

                if(size>4 || size==4){
                    x.image().bind(cateImg4, childs.get(3).getChildImg(),options);
                    cateName4.setText(childs.get(3).getChildText());
                    cateImg4.setVisibility(View.VISIBLE);
                    cateName4.setVisibility(View.VISIBLE);
                }

                // Each listener reads the child at its fixed slot index from this row's list.
                cateImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String img = childs.get(0).getChildImg();
                        String name = childs.get(0).getChildText();
                        String layer = childs.get(0).getLayer();
                        // The launching intent is reused as the result, so the caller gets back
                        // its own extras plus img, name and cateLayer.
                        Intent intent = getIntent();
                        intent.putExtra("img",img);
                        intent.putExtra("name",name);
                        intent.putExtra("cateLayer",layer);
                        // RESULT_OK together with finish returns the choice to the caller's
                        // onActivityResult.
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
                cateImg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String img = childs.get(1).getChildImg();
                        String name = childs.get(1).getChildText();
                        String layer = childs.get(1).getLayer();
                        Intent intent = getIntent();
                        intent.putExtra("img",img);
                        intent.putExtra("name",name);
                        intent.putExtra("cateLayer",layer);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
                cateImg3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String img = childs.get(2).getChildImg();
                        String name = childs.get(2).getChildText();
                        String layer = childs.get(2).getLayer();
                        Intent intent = getIntent();
                        intent.putExtra("img",img);
                        intent.putExtra("name",name);
                        intent.putExtra("cateLayer",layer);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
                cateImg4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String img = childs.get(3).getChildImg();
                        String name = childs.get(3).getChildText();
                        String layer = childs.get(3).getLayer();
                        Intent intent = getIntent();
                        intent.putExtra("img",img);
                        intent.putExtra("name",name);
                        intent.putExtra("cateLayer",layer);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });


            }

            return view;
        }
    }
}
