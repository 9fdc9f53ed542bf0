/*
 * Shows a bottom popup in which the user walks down an industry tree one level at a time and
 * confirms a path. Up to six title tabs, one per level, each hold a TagBean with that level's
 * layer and text in their view tag. Picking a list item fetches that item's children, moves
 * currentTag to the next tab and relabels the tabs; tapping an earlier tab reloads that level. A
 * request with an empty layer loads the root list, any other layer loads children, and an empty
 * child list marks a leaf and enables confirm. Confirm hands the last picked industry and the tags
 * up to currentTag to a ConFirmInterface.
 */
package com.belviro.android.chci.terminal.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.chci.terminal.adapter.SelectLevelAdapter;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.data.bean.chci.IndustryInterface;
import com.belviro.android.data.bean.chci.IndustryRootBean;
import com.belviro.android.data.bean.chci.TagBean;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IndustryPop {
    private Activity mActivity;
    private View anchor;
    private View popView;
    /**
     * A new window is built on every showPop; dismiss acts only on the newest one.
     */
    private PopupWindow selectPopupWindow;
    /**
     * Created by the first non-empty response, then reused with its list swapped.
     */
    private SelectLevelAdapter selectLevelAdapter;
    // 页面上第几个按钮被点击,0:表示第一个（全部行业）.默认显示为0
    private int currentTag = 0;
    /**
     * The last item picked in the list, or the industry passed to showPop; this is what confirm
     * sends back.
     */
    private IndustryInterface currentIndustry;
    private ConFirmInterface conFirmInterface;
    // 是否为最后一级
    private boolean mIsLast;
    // 目标层级，从0开始,默认为3
    private int TargetTag = 3;

    /**
     * Tabs for levels 0 to 5, in layout order. Each tab's view tag holds the TagBean for the level
     * it shows, which changeList and confirm read back.
     */
    @BindViews({R.id.select1, R.id.select2, R.id.select3, R.id.select4, R.id.select5, R.id.select6})
    TextView[] selectTitles;
    @BindView(R.id.address_listview)
    RecyclerView addressListview;
    @BindView(R.id.close_select_address)
    LinearLayout closeSelectAddress;
    @BindView(R.id.confirm_address)
    Button confirmAddress;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;

    /**
     * @param activity
     * @param anchor   父布局
     * @param mIsLase  当前是否为最后一级
     */
    public IndustryPop(Activity activity, View anchor, boolean mIsLase) {
        this.mActivity = activity;
        this.anchor = anchor;
        this.mIsLast = mIsLase;
        this.currentIndustry = new IndustryInterface();
        initView();
    }

    /**
     * Same as the three-argument form, but also sets the tab index at which confirm unlocks.
     */
    public IndustryPop(Activity activity, View anchor, boolean mIsLase, int TargetTag) {
        this.mActivity = activity;
        this.anchor = anchor;
        this.mIsLast = mIsLase;
        this.TargetTag = TargetTag;
        this.currentIndustry = new IndustryInterface();
        initView();
    }

    /**
     * 弹出底部弹窗，设置Title并请求对应层级的行业
     */
    public void showPop(IndustryInterface industry, List<TagBean> tagBeans) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        initPop(true);
        String layer = "";
        String text = "";
        if (industry.isLast) {
            // 表示要请求的是层级是树木中的最后一级  需要取tagBeans的最后一个
            layer = tagBeans.get(tagBeans.size() - 1).getLayer();
            text = tagBeans.get(tagBeans.size() - 1).getText();
        } else {
            layer = industry.getLayer();
            text = industry.getText();
        }
        // Tags are stored before the request so changeTitles can restore the earlier tabs' text
        // from them when the response arrives.
        setTag(tagBeans);
        if (tagBeans != null) {
            // 不需要置空，保存最后一次选中的即可
            currentIndustry = industry;
        } else {
            // With no saved tags the walk starts again from the first tab.
            currentTag = 0;
        }
        getData((tagBeans != null ? tagBeans.size() - 1 : -1), layer, text);
    }

    /**
     * 在选择框中选择的层级 tag索引 layer 和 文本
     * @param selectTag
     * @param layer
     * @param text
     */
    private void getData(int selectTag, String layer, String text) {
        // An empty layer means the root level, fetched with no parameters and flagged as first.
        // Any other layer fetches its children through cateLayer. Both use an 8 s timeout with up
        // to 5 retries.
        if (StringUtils.isEmpty(layer)) {
            // 说明当前所请求的是第一层数据
            RequestParams params = new RequestParams(Constants.industry_Url);
            params.setConnectTimeout(8000);
            //设置超时重试次数
            params.setMaxRetryCount(5);
            request(params, selectTag, null, text, true);

        } else {
            RequestParams params = new RequestParams(Constants.industry_child_Url);
            params.addQueryStringParameter("cateLayer", layer);
            params.setConnectTimeout(8000);
            //设置超时重试次数
            params.setMaxRetryCount(5);
            request(params, selectTag, layer, text, false);
        }
    }

    /**
     *
     * @param params
     * @param selectTag  后台请求的选择的tag
     * @param layer
     * @param text
     * @param isFrist
     */
    private void request(RequestParams params, final int selectTag, final String layer, final String text, final boolean isFrist) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("test", result);
                Gson gson = new Gson();
                List<IndustryInterface> list;
                // Root and child responses use different bean types, but both are reduced to
                // IndustryInterface items holding just text and layer, so the adapter sees one
                // type.
                if (isFrist) {
                    list = new ArrayList<>();
                    Type listType = new TypeToken<BaseResultList<IndustryRootBean>>() {
                    }.getType();
                    BaseResultList<IndustryRootBean> resultBean = gson.fromJson(result, listType);
                    List<IndustryRootBean> rootBean = resultBean.getResInfo();
                    for (int i = 0; i < rootBean.size(); i++) {
                        IndustryRootBean bean = rootBean.get(i);
                        list.add(new IndustryInterface(bean.getText(), bean.getLayer()));
                    }
                } else {
                    list = new ArrayList<>();
                    Type listType = new TypeToken<BaseResultList<IndustryChildBean>>() {
                    }.getType();
                    BaseResultList<IndustryChildBean> resultBean = gson.fromJson(result, listType);
                    List<IndustryChildBean> rootBean = resultBean.getResInfo();
                    for (int i = 0; i < rootBean.size(); i++) {
                        IndustryChildBean bean = rootBean.get(i);
                        list.add(new IndustryInterface(bean.getText(), bean.getLayer()));
                    }
                }
                if (list.size() != 0) {
                    mIsLast = false;
                    initAdapter(list);
                    int tag = -1;
                    // With no fixed tab, a root response stays on currentTag and a child response
                    // moves one tab right. For example, with currentTag 1, the picked item's
                    // children arrive and its name is written on tab 2. A fixed index, from
                    // showPop or a tab tap, reuses that tab.
                    if (selectTag == -1) {
                        if (isFrist) {
                            tag = currentTag;
                        } else {
                            tag = ++currentTag;
                        }
                    } else {
                        tag = selectTag;
                    }
                    changeTitles(tag, new IndustryInterface(text, layer));
                } else {
                    // An empty list means the picked item is a leaf: the list and tabs stay as
                    // they were, and confirm is enabled whatever TargetTag is.
                    mIsLast = true;
                    setConfirmStyle(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only show a toast; tabs, list and confirm state are left as they were.
                ToastTools.show(mActivity, mActivity.getString(R.string.net_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设置确认按钮是否可用
     *
     * @param enable
     */
    private void setConfirmStyle(boolean enable) {
        confirmAddress.setEnabled(enable);
    }

    /**
     * The first call builds the adapter and the vertical layout manager. Later calls swap the data
     * and clear the highlighted row. The item click listener is registered again on each call.
     */
    private void initAdapter(List<IndustryInterface> list) {
        if (list == null) {
            return;
        }
        if (selectLevelAdapter == null) {
            selectLevelAdapter = new SelectLevelAdapter(mActivity, list);
            addressListview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            addressListview.setAdapter(selectLevelAdapter);
        } else {
            selectLevelAdapter.setList(list);
            selectLevelAdapter.setSelectItem(-1);
            selectLevelAdapter.notifyDataSetChanged();
        }
        selectLevelAdapter.setOnItemClickLisener(new SelectLevelAdapter.OnItemClickLisener() {
            @Override
            public void onItemClick(final int position, final IndustryInterface industryInterface) {
                if (NoDoubleClickUtils.isDoubleClick(500)) {
                    return;
                }
                Log.e("test", industryInterface.getLayer());
                currentIndustry = industryInterface;
                selectLevelAdapter.setSelectItem(position);
                getData(-1, industryInterface.getLayer(), industryInterface.getText());
            }
        });
    }


    /**
     * 改变Title的名称和选中状态
     *
     * @param tag      传递状态索引
     * @param identify 当前选中的行业
     */
    private void changeTitles(int tag, IndustryInterface identify) {
        // Makes tab tag current with the picked text and stores its TagBean. Tab tag+1 opens as a
        // prompt, earlier tabs are restored from their stored tags and the rest are hidden. For
        // example, with tag 2, tabs 0 and 1 keep their text, tab 2 shows the pick, tab 3 prompts,
        // and tabs 4 and 5 go invisible but keep their space.
        currentTag = tag;
        selectTitles[tag].setVisibility(View.VISIBLE);
        selectTitles[tag].setText(identify.getText());
        selectTitles[tag].setTag(TagBean.covert(tag, identify));
        changeSelectsColor(tag);
        // 显示下一级的"请选择"提示
        selectTitles[tag + 1].setVisibility(View.VISIBLE);
        selectTitles[tag + 1].setText("请选择");
        // 恢复当前tag之前的Title
        for (int i = 0; i < tag; i++) {
            TagBean tagBean = (TagBean) selectTitles[i].getTag();
            selectTitles[i].setVisibility(View.VISIBLE);
            selectTitles[i].setText(tagBean.getText());
        }
        // 并且隐藏之后的
        for (int i = (tag + 1) + 1; i < selectTitles.length; i++) {
            selectTitles[i].setVisibility(View.INVISIBLE);
        }


        // With the default TargetTag of 3, confirm unlocks only once a pick sits on the fourth
        // tab.
        if (currentTag >= TargetTag) {
            // 表示已经到当前的最后一级，需要显示
            setConfirmStyle(true);
        } else {
            setConfirmStyle(false);
        }
    }

    /**
     * 改变选中的tag样式
     *
     * @param tag
     */
    private void changeSelectsColor(int tag) {
        // Exactly one tab gets the highlight color; every other tab gets the normal text color.
        for (int i = 0; i < selectTitles.length; i++) {
            if (i == tag) {
                selectTitles[i].setTextColor(mActivity.getResources().getColor(R.color.c57C1F6));
            } else {
                selectTitles[i].setTextColor(mActivity.getResources().getColor(R.color.text_black_color));
            }
        }
    }

    /**
     * 初始化弹窗
     *
     * @param isOutsideTouchable
     */
    private void initPop(boolean isOutsideTouchable) {
        //设置PopupWindow宽高
        selectPopupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Set before showing so the outside-touch dismissal set below takes effect on older
        // Android versions.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画效果
        selectPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // 设置在底部显示
        selectPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // 设置popupwindow获取焦点
        selectPopupWindow.setFocusable(true);
        // 设置点击popupwindow外屏幕其他地方消失
        selectPopupWindow.setOutsideTouchable(isOutsideTouchable);
        // 设置窗口的背景颜色透明度
        backgroundAlpha(0.7f);
        // Dismissal by any route restores full opacity, undoing the dimming applied when the popup
        // opened.
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 设置窗口的背景颜色透明度
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */

    public void backgroundAlpha(float bgAlpha) {
        //Activity本身固有的一个类WindowManager.LayoutParams，这个类中有一个成员变量 alpha，
        // 用于控制透明度。它的值为0~1,0 为完全透明 ，1为完全不透明。
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Changes the alpha of the activity's own window, dimming everything behind the popup.
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * If this is never set, confirm only closes the popup.
     */
    public void setConFirmAddressInterface(ConFirmInterface conFirmInterface) {
        this.conFirmInterface = conFirmInterface;
    }

    /**
     * Inflates the popup layout and binds the annotated views onto this object. Every view field
     * is usable only after this runs, which is why both constructors call it last.
     */
    private void initView() {
        popView = LayoutInflater.from(mActivity).inflate(R.layout.multi_seclect_pop, null, false);
        ButterKnife.bind(this, popView);
        // 如果该弹窗为最后一级
        if (mIsLast) {
            // Requests later toggle only the enabled state, so the alpha set here stays as the
            // constructor chose.
            confirmAddress.setEnabled(false);
            confirmAddress.setAlpha((float) 0.5);
        } else {
            confirmAddress.setClickable(true);
            confirmAddress.setAlpha((float) 1.0);
        }
    }

    /**
     * With no list, tab 0 gets a TagBean labelled "全部行业" and the other tabs get empty beans, all
     * with a null layer. With a list, entry i goes to tab i, and a null entry becomes an empty
     * bean. Tabs beyond the list keep their previous tags.
     */
    private void setTag(List<TagBean> list) {
        /**
         * 为第一个按钮设置默认文本
         */
        if (list == null) {
            for (int i = 0; i < selectTitles.length; i++) {
                if (i == 0) {
                    selectTitles[0].setTag(new TagBean(0, null, "全部行业"));
                } else {
                    selectTitles[i].setTag(new TagBean(i, null, null));
                }

            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    selectTitles[i].setTag(new TagBean(i, null, null));
                } else {
                    selectTitles[i].setTag(list.get(i));
                }
            }
        }


    }


    /**
     * Confirm closes the popup first, then gathers the stored tags of tabs 0 through currentTag.
     */
    @OnClick({R.id.close_select_address, R.id.select1, R.id.select2, R.id.select3, R.id.select4,
            R.id.select5, R.id.select6, R.id.confirm_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_select_address:
                dismiss();
                break;
            case R.id.select1:
                changeList(0, view);
                break;
            case R.id.select2:
                changeList(1, view);
                break;
            case R.id.select3:
                changeList(2, view);
                break;
            case R.id.select4:
                changeList(3, view);
                break;
            case R.id.select5:
                changeList(4, view);
                break;
            case R.id.select6:
                changeList(5, view);
                break;
            case R.id.confirm_address:
                dismiss();
                if (conFirmInterface != null && currentIndustry != null) {
                    List<TagBean> tagBeans = new ArrayList<>();
                    // Inclusive bound: for example, currentTag 2 yields three TagBeans.
                    for (int i = 0; i <= currentTag; i++) {
                        tagBeans.add((TagBean) selectTitles[i].getTag());
                    }
                    // Only sets the flag, never clears it. An industry that arrived from showPop
                    // already marked last stays marked.
                    if (mIsLast) {
                        currentIndustry.setLast(true);
                    }
                    conFirmInterface.confirm(currentIndustry, tagBeans);
                }
                break;
        }
    }

    /**
     * Does nothing if the popup was never shown or is already closed.
     */
    private void dismiss() {
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        }
    }

    /**
     * 改变当前的选中项tag,带数据参考
     *
     * @param tag
     * @param view
     */
    private void changeList(int tag, View view) {
        // The tapped tab's stored layer is requested again with that tab's index. The response
        // then rewrites that tab, makes it current and hides every tab after its prompt.
        TagBean tagBean = (TagBean) view.getTag();
        // 只有当前层级之前的按钮可以点击回退
        if (tag < currentTag) {
            getData(tag, tagBean.getLayer(), tagBean.getText());
        }
    }

    /**
     * Receives the last picked industry and the tags from tab 0 up to the current tab.
     */
    public interface ConFirmInterface {
        void confirm(IndustryInterface industry, List<TagBean> list);
    }
}
