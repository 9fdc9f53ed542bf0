/*
 * Shows a bottom popup for picking a region one level at a time. It has a row of tabs from country
 * down to two finer levels and a list of the current level's children, fetched from the area host.
 * show or showNew opens the window and calls getAddress. The reply arrives in onReceiveMsg(Object,
 * int), which refreshes the list and, through showEveryStatus and the show* helpers, the tabs, the
 * stored layer codes and the hyphen-joined fatherAreaName. Picking a list entry moves down with
 * STATUS_NEXT, and tapping a tab reloads the parent list with STATUS_CURRENT. Layer codes grow by
 * two characters per level, from 8 at the root to 18, and confirm passes one AreaEntity to the
 * ConFirmAddressInterface set through setConFirmAddressInterface.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.mall.adapter.ChangeAddressHistoryAdapter;
import com.belviro.android.mall.adapter.SelectAddressListAdapter;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.entity.AddressLinkedMap;
import com.belviro.android.mall.entity.AddressResInfo;
import com.belviro.android.mall.entity.ChangeAddresssEntity;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * One object serves as the network listener (JsonInterface), the tab click listener and the list
 * item listener, so all three paths share the fields below. State survives between show calls, so
 * reopening resumes at the last loaded level.
 */
public class SelecectAddressPop implements JsonInterface, View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout close_select_address;
    /**
     * Tab row, one TextView per level: select_country shows 8-character layers, select_province
     * 10, select_city 12, select_county 14, select_street 16 and select_towm 18.
     */
    private TextView select_country;
    private TextView select_province;
    private TextView select_city;
    private TextView select_county;
    private TextView select_street;
    private TextView select_towm;
    private Button confirm_address;
    private ListView addressListView;

    private View view;
    private Activity context;
    /**
     * 选择省市县地址
     */
    private View locationPopupWindow;
    /**
     * A new window is created on every showAddressPop call around the same locationPopupWindow
     * content view. The close and confirm handlers dismiss whichever window was created last.
     */
    private PopupWindow selectPopupWindow;
    private boolean isBlue = false;

    /**
     * Layer codes of the chosen ancestors, taken from each reply's navigation map or host. Each
     * tab handler requests the list one level above its own, so the city tab reloads the children
     * of provinceUrl.
     */
    private String provinceUrl;
    private String cityUrl;
    private String countyUrl;
    private String streetUrl;
    private String towmUrl;

    /**
     * Display names that match the layers above; a tab tap copies them into currentArea when the
     * matching layer is set.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String streetName;

    /**
     * 临时变量
     */
    private String province;
    private String city;
    private String county;
    private String street;
    private String town;

    /**
     * 当前状态
     */
    private final int STATUS_NEXT = 1;
    private final int STATUS_CURRENT = 2;

    private DbManager dm;
    private HorizontalScrollView scroll_view;
    /**
     * Backing list for the adapter. It is refilled in place (clear, then addAll) on every reply
     * that has children.
     */
    private List<AddressChildHost> addressChildHostslist;
    private List<ChangeAddresssEntity> addressChildHostList;
    /**
     * Endpoint for every area request; the body carries the areaLayer whose children are wanted.
     */
    private String addressUrl = MyApplication.AREA_HOST + "/virtualHost/areaHost.do";
    private SelectAddressListAdapter selectAddressListAdapter;
    private ChangeAddressHistoryAdapter changeAddressHistoryAdapter;
    private AddressLinkedMap addressLinkedMap;
    /**
     * Copy of the isLast argument from the latest getAddress call, read when the reply comes in.
     */
    private boolean isLastNow;
    private View popupWindow_view;
    private PopupWindow deleteAddressPopupWindow;
    private Button cancle_delete;
    private Button confirm_delete;
    private TextView delete_message;
    private Button delete_address_histroy;
    private ImageView viewPagerIndicator;
    /**
     * The entry that confirm reports. It is set by list picks, by tab taps that have a stored
     * layer, and by show and showNew.
     */
    private AddressChildHost currentArea;
    /**
     * Only its layer is used: after a STATUS_CURRENT reload, getIndex looks for that layer to
     * choose the highlighted row.
     */
    private AddressChildHost lastArea;

    private int bmpW;
    private int offset;
    int one = bmpW + offset * 2;
    int two = one * 2;
    /**
     * Hyphen-joined ancestor names rebuilt by each show* helper; province P and city C give P-C.
     * It becomes the detail name on confirm.
     */
    private String fatherAreaName;
    /**
     * Set to true by an empty reply (a leaf), or by reaching cities in onlyCity mode. It decides
     * whether confirm appends the current name and whether needLast lets confirm through.
     */
    private boolean isCurrentLast;
    private ConFirmAddressInterface conFirmAddressInterface;
    /**
     * Host of the latest reply. While its layer is set, show ignores its argument and reloads this
     * layer. After an empty reply it holds the leaf's parent instead, so reopening lists the leaf
     * among its siblings.
     */
    private AddressChildHost currenrFatherArea;
    private boolean isClick = false;
    private View deleteFootview;
    private boolean isSelect = true;
    private String not_change_all;
    /**
     * With needLast, confirm stays disabled until a leaf is reached.
     */
    private String needType;
    private AreaEntity areaEntity;
    /**
     * Zero by default. Any other value disables the upper four tabs and changes which layer show
     * requests.
     */
    private int clickLevel;
    private TextView tv_reloation;
    private ImageView img_reLocation;
    private static final String NEEDLAST = "needLast";
    private boolean isRelocation;
    private final int RELOCATION = 3;
    private AreaEntity originalAreaEntity;
    private TextView pop_title;
    private String onlyCity;
    /**
     * When onlyCity equals this, the walk stops at cities. Picking a 12-character entry ends it,
     * and replies for deeper hosts stop before the tabs and adapter are updated.
     */
    private static final String ONLYCITY = "onlyCity";
    private boolean isAccoumtManagement;


    /**
     * Every constructor stores its options before initView, because initSelecePop reads isBlue and
     * isAccoumtManagement, and initListners and initClickLevel read needType and clickLevel.
     */
    public SelecectAddressPop(Activity context, View view, String needType) {
        this.context = context;
        this.view = view;
        this.needType = needType;
        initView();
    }

    /**
     * isBlue switches the selected-tab style and the confirm background to their blue variants.
     */
    public SelecectAddressPop(Activity context, View view, String needType, int clickLevel, boolean isBlue) {
        this.context = context;
        this.view = view;
        this.needType = needType;
        this.clickLevel = clickLevel;
        this.isBlue = isBlue;
        initView();
    }

    /**
     * onlyCity turns on the city-only mode, which applies when the value equals ONLYCITY.
     */
    public SelecectAddressPop(Activity context, View view, String needType, String onlyCity) {
        this.context = context;
        this.view = view;
        this.needType = needType;
        this.onlyCity = onlyCity;
        initView();
    }

    /**
     * 账号管理设置地址弹窗
     *
     * @param context
     * @param view
     * @param needType
     * @param isAccoumtManagement
     */
    public SelecectAddressPop(Activity context, View view, String needType, boolean isAccoumtManagement) {
        this.context = context;
        this.view = view;
        this.needType = needType;
        // Must be set before initView, which reads it to swap the title for the red notice.
        this.isAccoumtManagement = isAccoumtManagement;
        initView();
    }

    public SelecectAddressPop(Activity context, View view, String needType, boolean isAccoumtManagement, boolean isIndustry) {
        this.context = context;
        this.view = view;
        this.needType = needType;
        this.isAccoumtManagement = isAccoumtManagement;
        // isIndustry is stored as isBlue, which gives the same blue styling as the five-argument
        // constructor.
        isBlue = isIndustry;
        initView();
    }

    /**
     * Views are inflated and bound first, because the listener and click-level setup below need
     * the bound TextViews. The AreaEntity created here is the single instance filled on every
     * confirm.
     */
    private void initView() {
        initSelecePop();
        currenrFatherArea = new AddressChildHost();
        currentArea = new AddressChildHost();
        lastArea = new AddressChildHost();
        addressChildHostslist = new ArrayList<AddressChildHost>();
        areaEntity = new AreaEntity();
        initListners();
        initClickLevel();
    }

    /**
     * A disabled view delivers no clicks, so a non-zero clickLevel leaves only the street and town
     * tabs able to move back up.
     */
    private void initClickLevel() {
        if (clickLevel != 0) {
            select_country.setEnabled(false);
            select_province.setEnabled(false);
            select_city.setEnabled(false);
            select_county.setEnabled(false);
        }
    }

    private void initListners() {
        select_country.setOnClickListener(this);
        select_province.setOnClickListener(this);
        select_city.setOnClickListener(this);
        select_county.setOnClickListener(this);
        select_street.setOnClickListener(this);
        select_towm.setOnClickListener(this);
        confirm_address.setOnClickListener(this);

        // setOnClickListener marks a view clickable, so this needLast check must come after it or
        // the button would stay enabled. Lowered alpha is the only visual sign.
        if (NEEDLAST.equals(needType)) {
            confirm_address.setClickable(false);
            confirm_address.setAlpha(0.5f);
        } else {
            confirm_address.setClickable(true);
            confirm_address.setAlpha(1f);
        }
        close_select_address.setOnClickListener(this);
        addressListView.setOnItemClickListener(this);
    }

    /**
     * Returns at once when NoDoubleClickUtils reports a double click. Otherwise it opens the
     * window and requests the layer to list.
     */
    public void show(AreaEntity areaEntity) {
        if (NoDoubleClickUtils.isDoubleClick())
            return;

        showAddressPop(true);
        // Every reply sets currenrFatherArea, so from the second opening on the argument is
        // ignored and that layer is reloaded; lastArea records it.
        if (currenrFatherArea.getLayer() != null) {
            getAddress(currenrFatherArea.getLayer(), STATUS_NEXT, isCurrentLast);
            lastArea.setLayer(currenrFatherArea.getLayer());
        } else {
            String nestEntityLayer = areaEntity.getLayer();
            // An empty layer falls back to the 8-character root, which the code pairs with 中国
            // throughout, and the caller's entity is renamed to match.
            if (TextUtils.isEmpty(nestEntityLayer)) {
                nestEntityLayer = "bbbbbbbb";
                areaEntity.setName("中国");
                areaEntity.setIsLast(false);
            } else {
                if (!"bbbbbbbb".equals(nestEntityLayer)) {
                    // Dropping the last two characters requests the parent, so the list shows the
                    // given area among its siblings. For example, a 14-character county layer
                    // loads the children of its 12-character city.
                    nestEntityLayer = nestEntityLayer.substring(0, nestEntityLayer.length() - 2);
                    //选择框，把最后的值还原
                    if (clickLevel != 0 && clickLevel != 5) {
                        nestEntityLayer = areaEntity.getLayer();
                    }
                }
            }

            // STATUS_NEXT with the entity's own leaf flag; the reply clears isCurrentLast again
            // unless this flag was true.
            getAddress(nestEntityLayer, STATUS_NEXT, areaEntity.isLast());
            lastArea.setLayer(nestEntityLayer);

            // currentArea starts as the passed area, so confirming without a new pick reports the
            // passed layer and name.
            currentArea.setLayer(areaEntity.getLayer());
            currentArea.setText(areaEntity.getName());
            isCurrentLast = areaEntity.isLast();
        }
    }

    /**
     * Unlike show, this ignores earlier replies and trims to the parent only when the entity is a
     * leaf. For a non-leaf entity, its own children are listed.
     */
    public void showNew(AreaEntity areaEntity) {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        showAddressPop(true);

        String nestEntityLayer = areaEntity.getLayer();

        if (areaEntity.isLast()) {
            nestEntityLayer = nestEntityLayer.substring(0, nestEntityLayer.length() - 2);
        }

        getAddress(nestEntityLayer, STATUS_NEXT, areaEntity.isLast());
        lastArea.setLayer(nestEntityLayer);

        currentArea.setLayer(areaEntity.getLayer());
        currentArea.setText(areaEntity.getName());
        isCurrentLast = areaEntity.isLast();
    }

    /**
     * 选择省市县地址
     */
    private void initSelecePop() {

        // Inflated without a parent so that the same view can be reused by every PopupWindow that
        // showAddressPop creates.
        locationPopupWindow = LayoutInflater.from(context).inflate(R.layout.temp_pop_selecec_address, null, false);
        scroll_view = locationPopupWindow.findViewById(R.id.scroll_view);
        select_country = locationPopupWindow.findViewById(R.id.select_country);
        select_province = locationPopupWindow.findViewById(R.id.select_province);
        select_city = locationPopupWindow.findViewById(R.id.select_city);
        select_county = locationPopupWindow.findViewById(R.id.select_county);
        select_street = locationPopupWindow.findViewById(R.id.select_street);
        select_towm = locationPopupWindow.findViewById(R.id.select_towm);
        addressListView = locationPopupWindow.findViewById(R.id.address_listview);
        close_select_address = locationPopupWindow.findViewById(R.id.close_select_address);

        confirm_address = locationPopupWindow.findViewById(R.id.confirm_address);
        if (isBlue) {
            confirm_address.setBackgroundResource(R.drawable.selector_select_confrim);
        } else {
            confirm_address.setBackgroundResource(R.drawable.shape_selected_address);
        }

        TextView tv_title = (TextView) locationPopupWindow.findViewById(R.id.tv_title);
        // In account-management mode the title is replaced by a red notice.
        if (isAccoumtManagement) {
            tv_title.setText("所属地区只能设置一次 不可更改");
            tv_title.setTextColor(Color.parseColor("#ff0000"));
        }


    }

    /**
     * 显示选择地区弹框
     *
     * @param isOutsideTouchable whether the popup window can be dismissed by
     *                           touching the window outside of it
     */
    private void showAddressPop(boolean isOutsideTouchable) {
        // Only the country tab stays visible until the reply rebuilds the tabs for the loaded
        // level.
        select_province.setVisibility(View.GONE);
        select_city.setVisibility(View.GONE);
        select_county.setVisibility(View.GONE);
        select_street.setVisibility(View.GONE);
        select_towm.setVisibility(View.GONE);

        selectPopupWindow = new PopupWindow(locationPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android versions a PopupWindow reacts to outside touches and the back key only
        // when it has a background, so an empty BitmapDrawable is set.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.setAnimationStyle(R.style.popwindow_anim_style); //设置动画
        selectPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setOutsideTouchable(isOutsideTouchable);
        // Dims the host activity while the popup is up. The dismiss listener restores full opacity
        // however the window closes.
        backgroundAlpha(0.7f);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 to 1.0; 0.7 dims it and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Writes a picked entry's name into the tab for its layer length. It hides deeper tabs left
     * over from an earlier, deeper walk, but only when the next tab down is visible. INVISIBLE
     * keeps their width in the row until the next reply sets visibility again.
     */
    private void showSelect(String layer, String area) {

        if (layer.length() == 8) {
            select_country.setText(area);
            if (select_province.getVisibility() == View.VISIBLE) {
                //TODO 如果省级地址未选择时，出现的需要隐藏的数据
                if (select_city.getVisibility() == View.VISIBLE) {
                    select_city.setVisibility(View.INVISIBLE);
                }
                if (select_county.getVisibility() == View.VISIBLE) {
                    select_county.setVisibility(View.INVISIBLE);
                }
                if (select_street.getVisibility() == View.VISIBLE) {
                    select_street.setVisibility(View.INVISIBLE);
                }
                if (select_towm.getVisibility() == View.VISIBLE) {
                    select_towm.setVisibility(View.INVISIBLE);
                }
            }
        }

        // A province pick, one level below the root; tabs under the city tab are hidden only if
        // the city tab is already shown.
        if (layer.length() == 10) {
            select_province.setText(area);
            province = area;
            if (select_city.getVisibility() == View.VISIBLE) {
                if (select_county.getVisibility() == View.VISIBLE) {
                    select_county.setVisibility(View.INVISIBLE);
                }
                if (select_street.getVisibility() == View.VISIBLE) {
                    select_street.setVisibility(View.INVISIBLE);
                }
                if (select_towm.getVisibility() == View.VISIBLE) {
                    select_towm.setVisibility(View.INVISIBLE);
                }
            }
        }
        // A city pick: the street and last tab are hidden only when the county tab is showing.
        if (layer.length() == 12) {
            select_city.setText(area);
            city = area;
            if (select_county.getVisibility() == View.VISIBLE) {
                if (select_street.getVisibility() == View.VISIBLE) {
                    select_street.setVisibility(View.INVISIBLE);
                }
                if (select_towm.getVisibility() == View.VISIBLE) {
                    select_towm.setVisibility(View.INVISIBLE);
                }
            }
        }
        // At county level only the last tab is hidden, and only when the street and last tabs are
        // both shown.
        if (layer.length() == 14) {
            select_county.setText(area);
            county = area;
            if (select_street.getVisibility() == View.VISIBLE && select_towm.getVisibility() == View.VISIBLE) {
                select_towm.setVisibility(View.INVISIBLE);
            }
        }
        // A 16-character pick goes into town and an 18-character pick goes into street. These are
        // the reverse of the tab names. The 18-character pick is shown in the last tab.
        if (layer.length() == 16) {
            select_street.setText(area);
            town = area;
            if (select_towm.getVisibility() == View.VISIBLE) {

            }
        }
        if (layer.length() == 18) {
            street = area;
            // The only place towmUrl gets a layer. showStreet clears it on each STATUS_NEXT reply,
            // so the last tab reselects only an entry picked since then.
            towmUrl = layer;
            select_towm.setText(area);
        }

    }

    /**
     * 根据地区获取下一级
     *
     * @param areaUrl
     * @param status
     */
    private void getAddress(String areaUrl, int status, boolean isLast) {

        // Kept in a field because the reply handler reads the field, not this argument.
        isLastNow = isLast;
        RequestParams params = new RequestParams(addressUrl);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", areaUrl);
        params.setConnectTimeout(8000);

        params.setMaxRetryCount(5);

        PostEntity postEntity = new PostEntity(this, status, AddressEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object entyties) {
    }

    @Override
    public void onReceiveMsg(Object entyties, int status) {

        AddressEntity addressEntity = (AddressEntity) entyties;
        AddressResInfo addressResInfo = addressEntity.getResInfo();
        List<AddressChildHost> tempAddressChildHostslist = addressResInfo.getChildHots();
        AddressChildHost addressChildHost = addressResInfo.getCurrentHost();
        addressLinkedMap = addressResInfo.getNavMap();

        String currenrUrl = addressChildHost.getLayer();
        // Parent of the host layer, used only in the leaf branch below.
        currenrUrl = currenrUrl.substring(0, currenrUrl.length() - 2);
        currenrFatherArea.setLayer(addressChildHost.getLayer());
        currenrFatherArea.setText(addressChildHost.getText());

        // No children means the host is a leaf. Confirm is enabled for every needType, and
        // currenrFatherArea moves up to the parent so the next show lists the leaf's siblings. The
        // list keeps the previous level's entries, so the pick stays on screen.
        if (tempAddressChildHostslist.size() == 0) {
            confirm_address.setClickable(true);
            confirm_address.setAlpha(1f);

            currenrFatherArea.setLayer(currenrUrl);
            currenrFatherArea.setText(addressChildHost.getText());
            isCurrentLast = true;

            if (NEEDLAST.equals(needType)) {
                confirm_address.setClickable(true);
                confirm_address.setAlpha(1f);
            }

            // Highlights the leaf's own tab and removes the tabs below it.
            changeLastTextColor(addressChildHost.getLayer().length());
            return;

        }

        addressChildHostslist.clear();
        addressChildHostslist.addAll(tempAddressChildHostslist);
        // List picks and tab taps pass false. Reaching a level with children therefore clears
        // isCurrentLast, and under needLast it disables confirm again.
        if (!isLastNow) {
            isCurrentLast = false;
            if (NEEDLAST.equals(needType)) {
                confirm_address.setClickable(false);
                confirm_address.setAlpha(0.6f);
            }
        }

        if (ONLYCITY.equals(onlyCity)) {

            // Hosts deeper than a city return here, before the tabs and adapter are touched.
            if (addressChildHost.getLayer().length() > 12) return;

            showEveryStatus(status, addressResInfo, addressChildHost, addressLinkedMap);

            if (STATUS_CURRENT == status) {

                // A reload at province level (host length 10) lists cities, which are final in
                // this mode. isSelect is set only at country level.
                isCurrentLast = addressChildHost.getLayer().length() == 10;


                isSelect = addressChildHost.getLayer().length() == 8;

            } else {
                isCurrentLast = false;
                isSelect = true;
            }
        } else {
            //显示每一层数据
            showEveryStatus(status, addressResInfo, addressChildHost, addressLinkedMap);
        }


        // The first reply creates the adapter, and later replies reuse it.
        if (null == selectAddressListAdapter) {

            selectAddressListAdapter = new SelectAddressListAdapter(context, addressChildHostslist);
            addressListView.setAdapter(selectAddressListAdapter);
        } else {
            selectAddressListAdapter.setList(addressChildHostslist);
            // Highlight index: -1 for STATUS_NEXT, or the position of lastArea's layer after a tab
            // tap. Tapping the city tab, for example, reloads the province's cities with the
            // chosen city marked.
            int index = -1;

            if (status == STATUS_CURRENT) {
                index = getIndex(addressChildHostslist);
            }

            selectAddressListAdapter.setSelectItem(index);
            selectAddressListAdapter.notifyDataSetChanged();
            // Scrolling to the top first makes a STATUS_NEXT list start at its first entry; a
            // highlighted row then overrides that.
            addressListView.setSelection(0);
            if (index != -1) {
                addressListView.setSelection(index);
            }

        }
    }

    /**
     * Picks the helper that rebuilds the tabs from the host layer length, which runs from 8 to 18
     * in steps of 2. An 18-character host also enables confirm, since that is the deepest level
     * handled.
     */
    private void showEveryStatus(int status, AddressResInfo addressResInfo, AddressChildHost addressChildHost, AddressLinkedMap addressLinkedMap) {
        if (addressChildHost.getLayer().length() == 8) {
            showCountry(status);
        }

        if (addressChildHost.getLayer().length() == 10) {
            showProvince(status, addressResInfo, addressLinkedMap);
        }
        if (addressChildHost.getLayer().length() == 12) {
            showCity(status, addressResInfo, addressLinkedMap);
        }
        if (addressChildHost.getLayer().length() == 14) {
            showCounty(status, addressResInfo, addressLinkedMap);
        }
        if (addressChildHost.getLayer().length() == 16) {
            showStreet(status, addressResInfo, addressLinkedMap);
        }
        if (addressChildHost.getLayer().length() == 18) {
            showTown(status, addressResInfo, addressLinkedMap);

            confirm_address.setClickable(true);
            confirm_address.setAlpha(1f);
        }
    }

    /**
     * List replies are not used by this popup.
     */
    @Override
    public void onReceiveMsg(List<? extends Object> entyties) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> entyties, int status) {

    }

    /**
     * Request errors are ignored here, and the popup keeps its last list and tabs.
     */
    @Override
    public void onError(Throwable ex) {
    }

    @Override
    public void onError(Throwable ex, int status) {

    }


    /**
     * Cancellation and completion need no handling here.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {

    }

    /**
     * Called only for leaf replies. The leaf's own tab gets the selected style, the tab just above
     * it (from the city level down) returns to normal, and deeper tabs are removed with GONE.
     */
    private void changeLastTextColor(int length) {
        if (length == 10) {
            select_province.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_city.setVisibility(View.GONE);
            select_county.setVisibility(View.GONE);
            select_street.setVisibility(View.GONE);
            select_towm.setVisibility(View.GONE);
        }
        if (length == 12) {
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_county.setVisibility(View.GONE);
            select_street.setVisibility(View.GONE);
            select_towm.setVisibility(View.GONE);
        }
        if (length == 14) {
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_street.setVisibility(View.GONE);
            select_towm.setVisibility(View.GONE);
        }
        if (length == 16) {
            select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_street.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_towm.setVisibility(View.GONE);
        }
        if (length == 18) {
            select_street.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_towm.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            // the tabs are wider than the screen: the last one is scrolled into view
            scroll_view.scrollTo((int) select_towm.getX(), 0);
        }
    }

    /**
     * 展示第一层内容
     *
     * @param status
     */
    private void showCountry(int status) {
        select_country.setText("中国");
        select_province.setVisibility(View.VISIBLE);
        // The list now holds provinces, so the province tab becomes a placeholder. Under
        // STATUS_CURRENT, the ancestor text is just currentArea's name.
        if (status == STATUS_NEXT) {
            select_province.setTextAppearance(context, R.style.selectAddressTextViewWhite);
            select_country.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_province.setText("请选择");
        }
        if (status == STATUS_CURRENT) {
            fatherAreaName = currentArea.getText();
        }
    }

    /**
     * The host is a province, so the list holds its cities. It stores the province layer and name
     * for the province tab and builds fatherAreaName from the navigation map, adding currentArea's
     * name after a tab tap: province P and current city C give P-C.
     */
    private void showProvince(int status, AddressResInfo addressResInfo, AddressLinkedMap addressLinkedMap) {
        select_country.setText("中国");
        select_province.setVisibility(View.VISIBLE);
        select_province.setText(addressLinkedMap.getProvince().getText());
        select_city.setVisibility(View.VISIBLE);

        if (status == STATUS_NEXT) {
            select_province.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewWhite);
            select_country.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setText("请选择");
        }

        provinceUrl = addressResInfo.getCurrentHost().getLayer();
        provinceName = addressLinkedMap.getProvince().getText();

        if (status == STATUS_CURRENT) {
            fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + currentArea.getText();
        } else {
            fatherAreaName = addressLinkedMap.getProvince().getText();
        }
    }

    /**
     * The host is a city, so the list holds its counties. Ancestor tabs and names are filled only
     * when the map has a city entry, while the county placeholder and the host's cityUrl and
     * cityName are set either way.
     */
    private void showCity(int status, AddressResInfo addressResInfo, AddressLinkedMap addressLinkedMap) {
        if (addressLinkedMap.getCity() != null) {
            select_country.setText("中国");
            select_province.setVisibility(View.VISIBLE);
            select_province.setText(addressLinkedMap.getProvince().getText());
            provinceUrl = addressLinkedMap.getProvince().getLayer();
            provinceName = addressLinkedMap.getProvince().getText();

            select_city.setVisibility(View.VISIBLE);
            select_city.setText(addressLinkedMap.getCity().getText());
            cityUrl = addressLinkedMap.getCity().getLayer();
            cityName = addressLinkedMap.getCity().getText();

            if (status == STATUS_CURRENT) {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-" + currentArea.getText();
            } else {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText();
            }
        }
        select_county.setVisibility(View.VISIBLE);
        if (status == STATUS_NEXT) {
            select_county.setText("请选择");
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_county.setTextAppearance(context, R.style.selectAddressTextViewWhite);
        }

        // Overwrites the map's city values with the host's, so the county tab later requests the
        // host layer.
        cityUrl = addressResInfo.getCurrentHost().getLayer();
        cityName = addressResInfo.getCurrentHost().getText();
    }

    /**
     * The host is a county. This follows the same pattern one level deeper, keyed on the map's
     * getCountry entry, with the street tab as the placeholder.
     */
    private void showCounty(int status, AddressResInfo addressResInfo, AddressLinkedMap addressLinkedMap) {
        if (addressLinkedMap.getCountry() != null) {
            select_country.setText("中国");
            select_province.setVisibility(View.VISIBLE);
            select_province.setText(addressLinkedMap.getProvince().getText());
            provinceUrl = addressLinkedMap.getProvince().getLayer();
            provinceName = addressLinkedMap.getProvince().getText();

            select_city.setVisibility(View.VISIBLE);
            select_city.setText(addressLinkedMap.getCity().getText());
            cityUrl = addressLinkedMap.getCity().getLayer();
            cityName = addressLinkedMap.getCity().getText();

            select_county.setVisibility(View.VISIBLE);
            select_county.setText(addressLinkedMap.getCountry().getText());
            countyUrl = addressLinkedMap.getCountry().getLayer();
            countyName = addressLinkedMap.getCountry().getText();

            if (status == STATUS_CURRENT) {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-" + addressLinkedMap.getCountry().getText() + "-" + currentArea.getText();
            } else {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-" + addressLinkedMap.getCountry().getText();
            }
        }
        select_street.setVisibility(View.VISIBLE);
        if (status == STATUS_NEXT) {
            select_street.setText("请选择");
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_street.setTextAppearance(context, R.style.selectAddressTextViewWhite);
        }

        countyUrl = addressResInfo.getCurrentHost().getLayer();
        countyName = addressResInfo.getCurrentHost().getText();

    }

    /**
     * The host is 16 characters long. The map's getTown entry fills select_street, and the last
     * tab becomes the placeholder.
     */
    private void showStreet(int status, AddressResInfo addressResInfo, AddressLinkedMap addressLinkedMap) {
        if (addressLinkedMap.getTown() != null) {
            select_country.setText("中国");
            select_province.setVisibility(View.VISIBLE);
            select_province.setText(addressLinkedMap.getProvince().getText());
            provinceUrl = addressLinkedMap.getProvince().getLayer();
            provinceName = addressLinkedMap.getProvince().getText();

            select_city.setVisibility(View.VISIBLE);
            select_city.setText(addressLinkedMap.getCity().getText());
            cityUrl = addressLinkedMap.getCity().getLayer();
            cityName = addressLinkedMap.getCity().getText();

            select_county.setVisibility(View.VISIBLE);
            select_county.setText(addressLinkedMap.getCountry().getText());
            countyUrl = addressLinkedMap.getCountry().getLayer();
            countyName = addressLinkedMap.getCountry().getText();

            select_street.setVisibility(View.VISIBLE);
            select_street.setText(addressLinkedMap.getTown().getText());
            streetUrl = addressLinkedMap.getTown().getLayer();
            streetName = addressLinkedMap.getTown().getText();

            if (status == STATUS_CURRENT) {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-" + addressLinkedMap.getCountry().getText() + "-" + addressLinkedMap.getTown().getText() + "-" + currentArea.getText();
            } else {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-" + addressLinkedMap.getCountry().getText() + "-" + addressLinkedMap.getTown().getText();
            }
        }

        select_towm.setVisibility(View.VISIBLE);
        if (status == STATUS_NEXT) {
            select_towm.setText("请选择");
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_street.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_towm.setTextAppearance(context, R.style.selectAddressTextViewWhite);
        }
        // Clearing towmUrl on a step down means a later tap on the last tab neither highlights nor
        // reselects a stale entry.
        if (status == STATUS_NEXT) {
            towmUrl = null;
        }
    }

    /**
     * The host is 18 characters long. Every tab is filled from the map, with getStreet in the last
     * tab, and the last tab stays selected for both statuses. cityName, countyName and streetName
     * are not refreshed here.
     */
    private void showTown(int status, AddressResInfo addressResInfo, AddressLinkedMap addressLinkedMap) {
        if (addressLinkedMap.getStreet() != null) {
            select_country.setText("中国");
            select_province.setVisibility(View.VISIBLE);
            select_province.setText(addressLinkedMap.getProvince().getText());
            provinceUrl = addressLinkedMap.getProvince().getLayer();
            provinceName = addressLinkedMap.getProvince().getText();

            select_city.setVisibility(View.VISIBLE);
            select_city.setText(addressLinkedMap.getCity().getText());
            cityUrl = addressLinkedMap.getCity().getLayer();

            select_county.setVisibility(View.VISIBLE);
            select_county.setText(addressLinkedMap.getCountry().getText());
            countyUrl = addressLinkedMap.getCountry().getLayer();

            select_street.setVisibility(View.VISIBLE);
            select_street.setText(addressLinkedMap.getTown().getText());
            streetUrl = addressLinkedMap.getTown().getLayer();

            select_towm.setVisibility(View.VISIBLE);
            select_towm.setText(addressLinkedMap.getStreet().getText());

            if (status == STATUS_CURRENT) {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-" + addressLinkedMap.getCountry().getText() + "-" + addressLinkedMap.getTown().getText() + "-" + addressLinkedMap.getStreet().getText() + "-" + currentArea.getText();
            } else {
                fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-" + addressLinkedMap.getCountry().getText() + "-" + addressLinkedMap.getTown().getText() + "-" + addressLinkedMap.getStreet().getText();
            }
        }

        select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
        select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
        select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
        select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
        select_street.setTextAppearance(context, R.style.selectAddressTextViewNormal);
        select_towm.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
        // streetUrl takes the host layer, so the last tab then reloads the host's children.
        streetUrl = addressResInfo.getCurrentHost().getLayer();

    }

    /**
     * Linear search for the entry whose layer equals lastArea's. It returns -1 when none matches,
     * including when lastArea's layer is null.
     */
    public int getIndex(List<AddressChildHost> list) {
        for (int i = 0; i <= list.size() - 1; i++) {
            AddressChildHost addressChildHost = list.get(i);
            if (addressChildHost.getLayer().equals(lastArea.getLayer())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选择省市县地址
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Country tab: the list is rebuilt locally with a single root entry instead of being
        // requested, and the selection resets to that root, which is never a leaf.
        if (id == R.id.select_country) {

            if (addressChildHostslist != null) {
                addressChildHostslist.clear();
            } else if (addressChildHostList == null) {
                addressChildHostslist = new ArrayList<AddressChildHost>();
            }

            select_country.setText("中国");

            AddressChildHost addressChildHost = new AddressChildHost();
            addressChildHost.setLayer("bbbbbbbb");
            addressChildHost.setText("中国");
            addressChildHostslist.add(addressChildHost);

            if (null == selectAddressListAdapter) {

                selectAddressListAdapter = new SelectAddressListAdapter(context, addressChildHostslist);
                addressListView.setAdapter(selectAddressListAdapter);
            } else {

                selectAddressListAdapter.setList(addressChildHostslist);
                selectAddressListAdapter.notifyDataSetChanged();
            }

            select_country.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_street.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_towm.setTextAppearance(context, R.style.selectAddressTextViewNormal);

            currentArea.setText("中国");
            currentArea.setLayer("bbbbbbbb");
            isCurrentLast = false;

            fatherAreaName = "中国";
            isSelect = true;

        } else if (id == R.id.select_province) {
            // Province tab: reloads the root's children with STATUS_CURRENT, and lastArea marks
            // the previously chosen province for highlighting once they arrive.
            getAddress("bbbbbbbb", STATUS_CURRENT, false);

            lastArea.setLayer(provinceUrl);

            select_country.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_province.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_street.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_towm.setTextAppearance(context, R.style.selectAddressTextViewNormal);

            // Without an earlier province reply, provinceUrl is null and currentArea keeps its
            // last value.
            if (provinceUrl != null) {
                currentArea.setText(provinceName);
                currentArea.setLayer(provinceUrl);
            }
            isSelect = true;
        } else if (id == R.id.select_city) {

            // City tab: lists the chosen province's cities. In onlyCity mode a city is final, so
            // the selection counts as a leaf.
            getAddress(provinceUrl, STATUS_CURRENT, false);
            lastArea.setLayer(cityUrl);

            select_country.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_street.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_towm.setTextAppearance(context, R.style.selectAddressTextViewNormal);

            if (cityUrl != null) {
                currentArea.setText(cityName);
                currentArea.setLayer(cityUrl);
            }
            isSelect = true;
            if (ONLYCITY.equals(onlyCity)) {
                isCurrentLast = true;
            }

        } else if (id == R.id.select_county) {
            // County tab: lists the city's counties. The street tab and the last tab below follow
            // the same pattern, each requesting the layer one level up.
            getAddress(cityUrl, STATUS_CURRENT, false);
            lastArea.setLayer(countyUrl);

            select_country.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_street.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_towm.setTextAppearance(context, R.style.selectAddressTextViewNormal);

            if (countyUrl != null) {
                currentArea.setText(countyName);
                currentArea.setLayer(countyUrl);
            }
            isSelect = true;
        } else if (id == R.id.select_street) {
            getAddress(countyUrl, STATUS_CURRENT, false);
            lastArea.setLayer(streetUrl);

            select_country.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_street.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);
            select_towm.setTextAppearance(context, R.style.selectAddressTextViewNormal);

            if (streetUrl != null) {
                currentArea.setText(streetName);
                currentArea.setLayer(streetUrl);
            }
            isSelect = true;
        } else if (id == R.id.select_towm) {
            // Last tab: reloads the children of streetUrl. Its name comes from street, which
            // showSelect fills for 18-character picks.
            getAddress(streetUrl, STATUS_CURRENT, false);
            lastArea.setLayer(towmUrl);

            select_country.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_city.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_county.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_street.setTextAppearance(context, R.style.selectAddressTextViewNormal);
            select_towm.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);

            if (towmUrl != null) {
                currentArea.setText(street);
                currentArea.setLayer(towmUrl);
            }
            isSelect = true;
        } else if (id == R.id.close_select_address) {

            if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                selectPopupWindow.dismiss();
            }
        } else if (id == R.id.confirm_address) {

            // The popup closes first, then the selection is copied into the shared areaEntity. The
            // detail name adds the current name only for a leaf: fatherAreaName P-C plus leaf X
            // gives P-C-X.
            isClick = true;
            if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                selectPopupWindow.dismiss();
            }

            areaEntity.setLayer(currentArea.getLayer());
            areaEntity.setName(currentArea.getText());
            areaEntity.setIsLast(isCurrentLast);
            if (isCurrentLast) {
                areaEntity.setDetailName(fatherAreaName + "-" + currentArea.getText());
            } else {
                areaEntity.setDetailName(fatherAreaName);
            }

            // needLast is checked again here, and the popup is already closed when the toast
            // shows. The callback field has no null check, so setConFirmAddressInterface must be
            // called before the user confirms.
            if (NEEDLAST.equals(needType) && !isCurrentLast) {
                ToastTools.show(context, "请选择最详细的地址哦");
                return;
            }
            conFirmAddressInterface.confirmAddress(areaEntity);
        }

    }


    /**
     * Receives the confirmed AreaEntity; the same instance is overwritten on each confirm.
     */
    public interface ConFirmAddressInterface {
        void confirmAddress(AreaEntity areaEntity);
    }

    public void setConFirmAddressInterface(ConFirmAddressInterface conFirmAddressInterface) {
        this.conFirmAddressInterface = conFirmAddressInterface;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Only the address list is handled; clicks from other adapter views are ignored.
        switch (adapterView.getId()) {
            case R.id.address_listview:
                addressListView.setSelection(position);
                selectAddressListAdapter.setSelectItem(position);
                selectAddressListAdapter.notifyDataSetChanged();

                // currentArea now refers to the tapped entry, so confirming right after a pick
                // reports it.
                currentArea = addressChildHostslist.get(position);
                String layer = currentArea.getLayer();
                String area = currentArea.getText();

                isSelect = false;
                // In onlyCity mode a city pick ends the walk: no further request is made, the city
                // tab is updated, and the selection is marked final.
                if (ONLYCITY.equals(onlyCity) && layer.length() == 12) {
                    select_city.setText(area);
                    select_province.setTextAppearance(context, R.style.selectAddressTextViewNormal);
                    select_city.setTextAppearance(context, isBlue ? R.style.selectAddressTextViewSelectBlue : R.style.selectAddressTextViewSelect);

                    isCurrentLast = true;

                    return;
                }
                // The tab for the picked level is updated before its children are requested. The
                // reply then rebuilds the tabs for that level, or marks it a leaf when the list is
                // empty.
                showSelect(layer, area);

                getAddress(layer, STATUS_NEXT, false);
                break;
        }
    }


}
