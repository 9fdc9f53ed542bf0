/*
 * Shows a single popup above a bottom-bar style button, listing the options of one style group in
 * a horizontal list, and writes the user's pick into a shared TextBottomStyleState. initPop first
 * closes any earlier popup, then builds the options with their selected flags read from that
 * state. On each tap it updates the state, swaps the anchor's icon through
 * TextStyleState.changeStyle and reports the option to the callback. The enum's INSTANCE owns the
 * state, while the popup and its view live in static fields so dismiss can close the current one.
 * Call setBottomStyle before initPop so the initial selection reflects the caller's state.
 */
package com.belviro.android.chci.release.text;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.release.text.callback.OnChangeStyleCallback;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态气泡pop
 */
public enum TextStylePopUtils {
    /**
     * Single shared instance; every caller goes through INSTANCE, so every popup reads and writes
     * the same mBottomStyleState.
     */
    INSTANCE;

    public static final int TYPEFACE=TextStyleState.STYLE_TYPEFACE;//字重样式
    public static final int TEXTSIZE=TextStyleState.STYLE_TEXTSIZE;//字体大小
    public static final int ALIGN=TextStyleState.STYLE_ALIGN;//对齐样式
    public static final int ITEMNUMBER=TextStyleState.STYLE_ITEMNUMBER;//行编号
    public static final int TEXTCOLOR=TextStyleState.STYLE_TEXTCOLOR;//文本颜色

    /**
     * Current style of the bottom bar. setBottomStyle replaces it, and each tap in a popup changes
     * it in place.
     */
    private TextBottomStyleState mBottomStyleState =new TextBottomStyleState();

    public void setBottomStyle(TextBottomStyleState state){
        mBottomStyleState =state;
    }

    public void initPop(Context context, int fatherStyle, View anchor,
                        OnChangeStyleCallback callback){
        final TextPopStyleAdapter popStyleAdapter;
        final List<TextPopVo> data;
        dismiss();
        // The previous popup is dismissed above before popView is reassigned, so the static fields
        // point only at the newest popup.
        popView = LayoutInflater.from(context).inflate(R.layout.pop_text_style, null);
        FrameLayout mFl = popView.findViewById(R.id.fl_container);
        RecyclerView mRv = popView.findViewById(R.id.rv_multi_style);
        popStyleAdapter = new TextPopStyleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        new CommonAdapterHelper.Builder(context).setRecyclerView(mRv, layoutManager)
                .setAdapter(popStyleAdapter).build();
        popStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 0 is also what changeStyle returns for TEXTCOLOR, and the icon update below
                // skips that group.
                int resId=0;//切换显示的图标
                TextPopVo module= (TextPopVo) adapter.getData().get(position);
                // The adapter updates the selection before the switch reads module.isIfSelected(),
                // so the typeface branch sees the option's state after this tap.
                popStyleAdapter.setSelected(module,position);
                switch (module.getFatherStyle()){
                    case ITEMNUMBER:
                        mBottomStyleState.setItemnumber(module.getChildStyle());
                        resId= TextStyleState.changeStyle(module.getFatherStyle(), mBottomStyleState
                                .getItemnumber());
                        break;
                    case TYPEFACE:
                        // Typeface is a bit mask of BOLD=1, ITALIC=2 and UNDERLINE=4: a selected
                        // option ORs its bit in, and a deselected one subtracts it. For example,
                        // bold+italic is 3; turning italic off gives 3-2=1, which changeStyle maps
                        // to the bold icon.
                        mBottomStyleState.setTypeface(module.isIfSelected()?
                                mBottomStyleState.getTypeface()|module.getChildStyle() :
                                mBottomStyleState.getTypeface()-module.getChildStyle());
                        resId= TextStyleState.changeStyle(module.getFatherStyle(), mBottomStyleState
                                .getTypeface());
                        break;
                    case TEXTCOLOR:
                        // Colors are stored as hex strings, so the option id is converted with
                        // textColor(int). For example, RED (2) becomes "#ED2308".
                        mBottomStyleState.setTextcolor(TextStyleState.textColor(module.getChildStyle()));
                        break;
                    case TEXTSIZE:
                        mBottomStyleState.setTextsize(module.getChildStyle());
                        resId= TextStyleState.changeStyle(module.getFatherStyle(), mBottomStyleState
                                .getTextsize());
                        break;
                    case ALIGN:
                        mBottomStyleState.setAlign(module.getChildStyle());
                        resId= TextStyleState.changeStyle(module.getFatherStyle(), mBottomStyleState
                                .getAlign());
                        break;
                }
                // anchor is cast to ImageButton, so callers must pass one for every group except
                // TEXTCOLOR.
                if (module.getFatherStyle()!=TEXTCOLOR){
                    ((ImageButton) anchor).setImageResource(resId);
                }
                // The callback gets the tapped option itself, after the shared state has already
                // been updated.
                callback.onChangeStyle(module);
            }
        });

        data= new ArrayList<>();
        // Default list spacing is 40 without edges; the color list overrides it to 0.
        int divide=40;
        boolean includeEdge=false;
        // Each group adds its options in display order and marks as selected those that match the
        // current state. An unknown fatherStyle leaves the list empty.
        switch (fatherStyle){
            case TYPEFACE:
                // These are multi-select options: bold, italic and underline are each marked
                // selected if the state's typeface string contains their word, so several can be
                // on at once.
                String typefaceStr = mBottomStyleState.getTypefaceStr();
                data.add(new TextPopVo(TYPEFACE,TextStyleState.TYPEFACE_BOLD,R.drawable
                        .style_typeface_bold_selector,true,
                        typefaceStr.contains(TextStyleState.TYPEFACE_BOLD_STR)));
                data.add(new TextPopVo(TYPEFACE,TextStyleState.TYPEFACE_ITALIC,R.drawable
                        .style_typeface_italic_selector,true,
                        typefaceStr.contains(TextStyleState.TYPEFACE_ITALIC_STR)));
                data.add(new TextPopVo(TYPEFACE,TextStyleState.TYPEFACE_UNDERLINE,R.drawable
                        .style_typeface_underline_selector,true,
                        typefaceStr.contains(TextStyleState.TYPEFACE_UNDERLINE_STR)));
                mFl.setBackgroundResource(R.mipmap.bg_style_white_left);
                break;
            case TEXTSIZE:
                // Single choice: only the option equal to the stored size is selected, and a value
                // outside the three leaves none selected. The align and item-number lists below
                // work the same way.
                int txtSize = mBottomStyleState.getTextsize();
                data.add(new TextPopVo(TEXTSIZE,TextStyleState.TEXTSIZE_SMALL,R.drawable
                        .style_textsize_small_selector,false,txtSize==TextStyleState.TEXTSIZE_SMALL));
                data.add(new TextPopVo(TEXTSIZE,TextStyleState.TEXTSIZE_MIDDLE,R.drawable
                        .style_textsize_normal_selector,false,txtSize==TextStyleState.TEXTSIZE_MIDDLE));
                data.add(new TextPopVo(TEXTSIZE,TextStyleState.TEXTSIZE_BIG,R.drawable
                        .style_textsize_big_selector,false,txtSize==TextStyleState.TEXTSIZE_BIG));
                mFl.setBackgroundResource(R.mipmap.bg_style_white_center);
                break;
            case ALIGN:
                int align = mBottomStyleState.getAlign();
                data.add(new TextPopVo(ALIGN,TextStyleState.ALIGN_LEFT,R.drawable
                        .style_align_left_selector,false,align==TextStyleState.ALIGN_LEFT));
                data.add(new TextPopVo(ALIGN,TextStyleState.ALIGN_CENTER,R.drawable
                        .style_align_center_selector,false,align==TextStyleState.ALIGN_CENTER));
                data.add(new TextPopVo(ALIGN,TextStyleState.ALIGN_RIGHT,R.drawable
                        .style_align_right_selector,false,align==TextStyleState.ALIGN_RIGHT));
                mFl.setBackgroundResource(R.mipmap.bg_style_white_center);
                break;
            case ITEMNUMBER:
                int style = mBottomStyleState.getItemnumber();
                data.add(new TextPopVo(ITEMNUMBER,TextStyleState.ITEM_NUMEBER,R.drawable
                        .style_item_number_selector,false,style==TextStyleState.ITEM_NUMEBER));
                data.add(new TextPopVo(ITEMNUMBER,TextStyleState.ITEM_DOT,R.drawable
                        .style_item_dot_selector,false,style==TextStyleState.ITEM_DOT));
                mFl.setBackgroundResource(R.mipmap.bg_style_white_short);
                break;
            case TEXTCOLOR:
                // The stored hex string maps back to a color id. Any string not in the palette
                // maps to BLACK, so black is then shown as selected.
                String textcolor = mBottomStyleState.getTextcolor();
                int color = TextStyleState.textColor(textcolor);
                data.add(new TextPopVo(TEXTCOLOR,TextStyleState.BLACK, R.color
                        .re_black, R.drawable.style_textcolor_black,color==TextStyleState.BLACK));
                data.add(new TextPopVo(TEXTCOLOR,TextStyleState.GRAY, R.color
                        .re_gray, R.drawable.style_textcolor_gray,color==TextStyleState.GRAY));
                data.add(new TextPopVo(TEXTCOLOR,TextStyleState.RED, R.color
                        .re_red, R.drawable.style_textcolor_red,color==TextStyleState.RED));
                data.add(new TextPopVo(TEXTCOLOR,TextStyleState.ORANGE, R.color
                        .re_orange, R.drawable.style_textcolor_orange,color==TextStyleState.ORANGE));
                data.add(new TextPopVo(TEXTCOLOR,TextStyleState.GREEN, R.color
                        .re_green, R.drawable.style_textcolor_green,color==TextStyleState.GREEN));
                data.add(new TextPopVo(TEXTCOLOR,TextStyleState.BLUE, R.color
                        .re_blue, R.drawable.style_textcolor_blue,color==TextStyleState.BLUE));
                data.add(new TextPopVo(TEXTCOLOR,TextStyleState.PURPLE, R.color
                        .re_purple, R.drawable.style_textcolor_purple,color==TextStyleState.PURPLE));
                mFl.setBackgroundResource(R.mipmap.bg_style_white_color);
                divide=0;
                includeEdge=false;
                break;
        }
        // Items go in before the decoration, which receives their count together with the spacing
        // and the edge flag.
        popStyleAdapter.setNewData(data);
        //设置分割线，分为平分和固定距离两种，一个是有边距，一个没边距
        mRv.addItemDecoration(new SpaceItemDecoration(data.size(),
                divide,includeEdge));
        // Created non-focusable with wrap-content width and height.
        downPop = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false);
        // 设置背景图片
        downPop.setBackgroundDrawable(new BitmapDrawable());
        // Uses the platform's input-method animation for showing and hiding.
        downPop.setAnimationStyle(android.R.style.Animation_InputMethod);
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size before it
        // is shown; that size is needed to place the popup.
        popView.measure(0, 0);
        int popupWidth = popView.getMeasuredWidth();// 获取测量后的宽度
        int popupHeight = popView.getMeasuredHeight();// 获取测量后的高度
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        anchor.getLocationOnScreen(location);
        // The popup's bottom edge sits on the anchor's top edge. Example: an anchor at x=100,
        // y=900 with width 80 and a 300x120 popup gives x = max(0, 100+40-150) = 0 and y = 900-120
        // = 780.
        downPop.showAtLocation(anchor, Gravity.NO_GRAVITY,
                // 设置x坐标正好居中，得到控件左上角x坐标再加上控件本身width的一半 (kept on screen: the first button's pop starts at its left edge)
                Math.max(0, location[0] + anchor.getWidth() / 2 - popupWidth / 2),
                // 减去弹框本身的高度
                location[1] - popupHeight);
        // Focus and outside touch are changed after showing, so update() is needed to apply them
        // to the visible window.
        downPop.setFocusable(false);
        downPop.setOutsideTouchable(true);
        downPop.update();
    }

    /**
     * Static fields, so at most one popup is tracked at a time; initPop and dismiss both reset
     * them.
     */
    private static PopupWindow downPop;
    private static View popView;
    /**
     * Closes the last popup if it is still showing, then drops the references to it and its view.
     */
    public void dismiss(){
        if (downPop!=null&&downPop.isShowing()){
            downPop.dismiss();
        }
        downPop = null;
        popView = null;
    }

}
