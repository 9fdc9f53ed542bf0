/*
 * Runs a step-by-step area picker that drills down through area levels, from country through
 * province, city, county, street and town, and ends when an area has no children. Each level's
 * layer string is two characters longer than its parent's, and replies are routed to a show step
 * by the length of the current host's layer (8, 10, 12, 14, 16 or 18). getAddress posts a layer to
 * the area service, and the reply comes back through DealData, which fills the child list, updates
 * the row of level tabs and stores each level's layer in provinceUrl through towmUrl. Tapping a
 * list row drills one level down, while tapping a tab reloads that level's siblings and highlights
 * the earlier choice through lastArea. When a reply has no children, the chosen area is
 * remembered, written to the history table, and the app moves on to MainMarketActivity.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.ChangeAddressHistoryAdapter;
import com.belviro.android.mall.adapter.SelectAddressGuideAdapter;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.entity.AddressLinkedMap;
import com.belviro.android.mall.entity.AddressResInfo;
import com.belviro.android.mall.entity.ChangeAddresssEntity;
import com.belviro.android.mall.utils.SpRememberLayer;
import com.belviro.android.news.entity.AreaEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class GuideActivty extends BaseActivity implements View.OnClickListener{

	private   RelativeLayout back;
	private TextView select_country,select_province,select_city,select_county,select_street,select_towm;
	private ListView addressListView;
	private Button  confirm_address;
	/**
	 * addressChildHostslist always holds the children from the latest reply (or the single country
	 * row built on a country-tab tap), and both the list adapter and the row-click handler read
	 * it.
	 */
	private List<AddressChildHost> cityList,provinceList,streetList,countyList,townList,addressChildHostslist;
	private List<ChangeAddresssEntity> addressChildHostList;
	private ChangeAddressHistoryAdapter changeAddressHistoryAdapter;
	private SelectAddressGuideAdapter selectAddressListAdapter;
	private PopupWindow selectPopupWindow;
	/**
	 * STATUS_NEXT is sent after drilling into a row, so the next tab gets the prompt text.
	 * STATUS_CURRENT is sent by tab taps, so DealData also highlights the entry matching lastArea.
	 */
	private final int STATUS_NEXT=1;//查询下一级别地址
	private final int STATUS_CURRENT=2;//查询当前级别地址
	/**
	 * Only addressUrl gets a value here. The per-level layers stay null until the matching show
	 * step of DealData fills them in.
	 */
	private String provinceUrl,cityUrl,countyUrl,streetUrl,towmUrl,addressUrl=MyApplication.AREA_HOST+"/virtualHost/areaHost";
	private String province,city,county,street,town;
	/**
	 * currentArea is the row last tapped. lastArea's layer is what getIndex looks for after a tab
	 * tap. currenrFatherArea gets its layer trimmed from each reply.
	 */
	private AddressChildHost currentArea,lastArea,currenrFatherArea;
	/**
	 * Built by the show steps as ancestor names joined with nothing between them, and read only
	 * when a leaf is saved to history.
	 */
	private String fatherAreaName;
	private TextView tv_currentArea;
	private LinearLayout change_area,reLocation,lyBack;
	private final int RELOCATION = 3;
	private Button clear_histroy,delete_address_histroy;
	private View deleteFootview;
	private   HorizontalScrollView   scroll_view; 
	private   TextView finish;
	 private int offset = 0;
	 private int bmpW;
	 private ImageView viewPagerIndicator;
	 int   one   =   offset   *   2   +   bmpW;
	 int   two   =   one   *   2;
	 
	 private ListView location_Histroy;
	 /**
	  * Database handle taken from the Dbutils singleton when the activity object is built, and
	  * used only for saving history rows.
	  */
	 private DbManager dm = Dbutils.getInstance().getDM();
	 /**
	  * Tracks the area being chosen. onCreate seeds it from the app-wide area, and each row tap
	  * overwrites its layer and name, so on a leaf reply it names the final pick.
	  */
	 private  AreaEntity areaEntity = new AreaEntity();

	 
	 
	 
	 
	     @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        // Listeners are attached, and lastArea and currenrFatherArea are created, before the
	        // first request goes out, because DealData and getIndex write and read them once the
	        // reply comes in.
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_guide_page);
	        scroll_view = (HorizontalScrollView)findViewById(R.id.scroll_view);
	        select_country=(TextView)findViewById(R.id.select_country);
	        select_province=(TextView)findViewById(R.id.select_province);
	        select_city=(TextView)findViewById(R.id.select_city);
	        select_county=(TextView)findViewById(R.id.select_county);
	        select_street=(TextView)findViewById(R.id.select_street);
	        select_towm=(TextView)findViewById(R.id.select_towm);
	        addressListView=(ListView)findViewById(R.id.address_listview);
	        confirm_address=(Button)findViewById(R.id.confirm_address);
	        lyBack=(LinearLayout)findViewById(R.id.ly_back);
	        currenrFatherArea=new AddressChildHost();
	        lastArea=new AddressChildHost();
	        initListners();
	        // Copies the app-wide area's layer and name, so a reply that is already a leaf still
	        // has a name and layer to save.
	        areaEntity.setLayer(NewApplication.instance.getAreaEntity().getLayer());
	        areaEntity.setName(NewApplication.instance.getAreaEntity().getName());
	        // The literal 1 equals STATUS_NEXT, so the first reply shows the prompt on the next
	        // tab.
	        getAddress(NewApplication.instance.getAreaEntity().getLayer(), 1);
	    }
    
    /**
     * Every tab and the back row go to onClick, and list rows go to the item listener that drives
     * the drill-down.
     */
    private void initListners() {
    	lyBack.setOnClickListener(this);
    	select_country.setOnClickListener(this);
    	select_province.setOnClickListener(this);
    	select_city.setOnClickListener(this);
    	select_county.setOnClickListener(this);
    	select_street.setOnClickListener(this);
    	select_towm.setOnClickListener(this);
    	confirm_address.setOnClickListener(this);
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An empty list means the last reply had no children. Only a toast is shown and no
				// request is sent.
				if (addressChildHostslist.isEmpty()) {
					Toast.makeText(GuideActivty.this, "没有下一级了", Toast.LENGTH_SHORT).show();
				} else {
					addressListView.setSelection(position);
					currentArea=addressChildHostslist.get(position);

					// The tapped row's layer is both the next request and the new value of
					// areaEntity. If its reply turns out to have no children, DealData saves
					// exactly this layer and name.
					String url=currentArea.getLayer();
					getAddress(url, STATUS_NEXT);
					String cityName=currentArea.getText();
					areaEntity.setLayer(url);
					areaEntity.setName(cityName);
					// The tab text updates at once from the tapped row, before the reply arrives.
					// The reply's show step then restyles the tabs and opens the next one.
					showSelect(url, cityName);
				}

			}

			

		});
	}
    
    /**
     * Picks the tab by the length of the chosen layer. For example, a 12-character layer writes
     * cityName to select_city and city, and if the county tab is showing it hides the street and
     * town tabs, so tabs from an earlier, deeper choice are not left visible.
     */
    private void showSelect(String url, String cityName) {
    	// An 8-character layer is the country level. If the province tab is up, each deeper tab is
    	// hidden.
    	if (url.length()==8) {
    		select_country.setText(cityName);
			if (select_province.getVisibility()==View.VISIBLE) {
				if (select_city.getVisibility()==View.VISIBLE) {
					select_city.setVisibility(View.INVISIBLE);
				}
				if (select_county.getVisibility()==View.VISIBLE) {
					select_county.setVisibility(View.INVISIBLE);
				}
				if (select_street.getVisibility()==View.VISIBLE) {
					select_street.setVisibility(View.INVISIBLE);
				}
				if (select_towm.getVisibility()==View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}	
		}
    	// A 10-character province choice hides the county, street and town tabs, but only when the
    	// city tab is visible.
    	if (url.length()==10) {
    		select_province.setText(cityName);
    		province=cityName;
			if (select_city.getVisibility()==View.VISIBLE) {
				
				if (select_county.getVisibility()==View.VISIBLE) {
					select_county.setVisibility(View.INVISIBLE);
				}
				if (select_street.getVisibility()==View.VISIBLE) {
					select_street.setVisibility(View.INVISIBLE);
				}
				if (select_towm.getVisibility()==View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}
		}
    	if (url.length()==12) {
    		select_city.setText(cityName);
    		city=cityName;
    		if (select_county.getVisibility()==View.VISIBLE) {
				if (select_street.getVisibility()==View.VISIBLE) {
					select_street.setVisibility(View.INVISIBLE);
				}
				if (select_towm.getVisibility()==View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}
		
		}
    	// A 14-character layer writes the county tab and hides the town tab only if the street tab
    	// is visible.
    	if (url.length()==14) {
    		select_county.setText(cityName);
    		county=cityName;
    		if (select_street.getVisibility()==View.VISIBLE) {
				if (select_towm.getVisibility()==View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}
		}
    	// A 16-character layer writes select_street and stores the name in town.
    	if (url.length()==16) {
    		
    		select_street.setText(cityName);
    		town=cityName;
    		if (select_towm.getVisibility()==View.VISIBLE) {
				
			}
		}
    	// An 18-character layer changes no tab text and only stores the name in street.
    	if (url.length()==18) {
    		
    		
    		street=cityName;
    		
		}
		
		
		
	}
    
    /**
	 * 获取
	 * @param url
	 * @param status
	 */
	private void getAddress(String url,int status){
		// Each request posts one areaLayer body value to the same area-host endpoint, whichever
		// level it is for.
		RequestParams params=new RequestParams(addressUrl);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("areaLayer", url);
		// 8000 ms connect timeout, with up to 5 retries for the request.
		params.setConnectTimeout(8000);
		params.setMaxRetryCount(5);
		// The status is packed with the reply type AddressEntity.class. DealData later branches on
		// a status with the same values, 1 for drill-down and 2 for a tab reload.
		PostEntity mPostEntity = new PostEntity(this, status, AddressEntity.class, params);
		HttpUtils.getInstance().postEntity(mPostEntity);
	}
	
	/**
	 * Handles every area reply. It either finishes the flow on a leaf, or dispatches to one show
	 * step by the layer length and refreshes the list.
	 */
	@Override
	protected void DealData(Object result, int status) {
		AddressEntity mAddressEntity=(AddressEntity) result;
		AddressResInfo resInfo=mAddressEntity.getResInfo();
		
		addressChildHostslist=resInfo.getChildHots();
		AddressChildHost currentHost=resInfo.getCurrentHost();
		AddressLinkedMap navMap=resInfo.getNavMap();
		
		// Cuts the last two characters to get the parent's layer. For example, a 12-character city
		// layer gives 10 characters (num = 10). The text kept is the current host's own name.
		String currtnArea=currentHost.getLayer();
		int num=currtnArea.length()-2;
		String areaLeyer=currtnArea.substring(0,num);
		currenrFatherArea.setLayer(areaLeyer);
		currenrFatherArea.setText(currentHost.getText());
		// No children means the current area is a leaf, and the pick is final.
		if (addressChildHostslist.size()==0) {
			 areaEntity.setIsLast(true);
			 // The layer and name come from areaEntity, which is the last tapped row or the seed
			 // from onCreate, not from the reply's current host.
			 SpRememberLayer.setRemLayer(GuideActivty.this, areaEntity.getLayer(), areaEntity.getName());
	         Intent intent =new Intent(GuideActivty.this, MainMarketActivity.class);
	         startActivity(intent);        
	         // finish() does not end this method, so the history row below is still saved and the
	         // scroll still runs.
	         finish();
			try {
				ChangeAddresssEntity changeAddresssEntity=new ChangeAddresssEntity();
				changeAddresssEntity.setLayer(areaEntity.getLayer());
				changeAddresssEntity.setText(areaEntity.getName());
				// fatherAreaName holds the names of the ancestors from the last show step, joined
				// with no separator (none yet when the first reply is a leaf). The area's own name
				// is appended to give the full label.
				changeAddresssEntity.setDetailFatherName((fatherAreaName==null?"":fatherAreaName)+areaEntity.getName());
				changeAddresssEntity.setDate(new Date());
				changeAddresssEntity.setIsLast(true);
				// saveOrUpdate writes the row with the date it was saved and the leaf flag set.
				dm.saveOrUpdate(changeAddresssEntity);

			} catch (DbException e) {
				e.printStackTrace();
			}
			
			scroll_view.smoothScrollTo((int) select_towm.getX(), (int) select_towm.getY());
			return;
		}
		// The lengths are mutually exclusive, so at most one show step runs. A length outside 8 to
		// 18 in steps of two refreshes only the list.
		if (currentHost.getLayer().length()==8) {
			showCountry(status);			
		}
		if (currentHost.getLayer().length()==10) {
			showProvince(status, resInfo, navMap);
		}
		if (currentHost.getLayer().length()==12) {
			showCity(status, resInfo, navMap);
		}
		if (currentHost.getLayer().length()==14) {
			showCounty(status, resInfo, navMap);
		}
		if (currentHost.getLayer().length()==16) {
			showStreet(status, resInfo, navMap);
		}
		if (currentHost.getLayer().length()==18) {
			showTown(resInfo, navMap);
		}
		// The first non-leaf reply creates the adapter. Later replies swap in the new list
		// instead.
		if (selectAddressListAdapter==null) {
			selectAddressListAdapter=new SelectAddressGuideAdapter(GuideActivty.this, addressChildHostslist);
			addressListView.setAdapter(selectAddressListAdapter);
		} else {
			selectAddressListAdapter.setList(addressChildHostslist);
			int index=-1;
			// Only tab reloads compute a highlight. Otherwise index stays -1, and -1 is also what
			// setSelectItem gets when nothing matches.
			if (status==STATUS_CURRENT) {
				index=getIndex(addressChildHostslist);
				selectAddressListAdapter.setSelectItem(index);
			}
			selectAddressListAdapter.notifyDataSetChanged();
			// The list first jumps to the top of the new data, then, if a match was found, to the
			// highlighted entry.
			addressListView.setSelection(0);
			if (index!=-1) {
				addressListView.setSelection(index);
			}
		}
		
	}
	/**
	 * 显示获取到的“国家”级区域
	 * @param status
	 */
	private void showCountry(int status) {
		// Country reply: the country tab is styled as done and the province tab opens as the
		// active one, then the scroll view moves to it.
		select_country.setText("中国");
		select_province.setVisibility(View.VISIBLE);
		select_province.setTextAppearance(this, R.style.selectAddressTextViewSelect);		
		select_country.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		if (status==STATUS_NEXT) {
			select_province.setText("请选择");
		}
		scroll_view.smoothScrollTo((int) select_province.getX(), (int) select_province.getY());
		
		
	}
	
	private void showProvince(int status, AddressResInfo resInfo,AddressLinkedMap navMap) {
		select_country.setText("中国");
		select_province.setVisibility(View.VISIBLE);
		select_province.setText(navMap.getProvince().getText());
		select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_city.setVisibility(View.VISIBLE);	
		select_city.setTextAppearance(this, R.style.selectAddressTextViewSelect);
		 
		if (status==STATUS_NEXT) {
			select_city.setText("请选择");
		}	
		// The 10-character current layer is saved as provinceUrl, which a later city-tab tap sends
		// to reload the cities.
		provinceUrl=resInfo.getCurrentHost().getLayer();
		scroll_view.smoothScrollTo((int) select_city.getX(), (int) select_city.getY());
		// Starts the ancestor name chain with the province name alone.
		fatherAreaName=navMap.getProvince().getText();
		
	}
	
	/**
	 * When the nav map has a city, the province and city tabs, their layers and a two-name
	 * ancestor chain are all rebuilt from it. Otherwise only the styles and the county tab change.
	 */
	private void showCity(int status, AddressResInfo resInfo,
			AddressLinkedMap navMap) {
		if (navMap.getCity()!=null) {
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(navMap.getProvince().getText());
			provinceUrl=navMap.getProvince().getLayer();
			select_city.setText(navMap.getCity().getText());
			cityUrl=navMap.getCity().getLayer();
			fatherAreaName=navMap.getProvince().getText()+navMap.getCity().getText();
		}
		select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_county.setVisibility(View.VISIBLE);
		select_county.setTextAppearance(this, R.style.selectAddressTextViewSelect);
		
		if (status==STATUS_NEXT) {
			select_county.setText("请选择");
		}	
		// Whatever the nav map held, cityUrl ends as the reply's own 12-character layer.
		cityUrl=resInfo.getCurrentHost().getLayer();
		scroll_view.smoothScrollTo((int) select_county.getX(), (int) select_county.getY());
	}
	
	/**
	 * The nav map entry read through getCountry supplies the county tab and countyUrl. The street
	 * tab becomes the active one.
	 */
	private void showCounty(int status, AddressResInfo resInfo,
			AddressLinkedMap navMap) {
		if (navMap.getCountry()!=null) {
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(navMap.getProvince().getText());
			provinceUrl=navMap.getProvince().getLayer();
			select_city.setVisibility(View.VISIBLE);
			select_city.setText(navMap.getCity().getText());
			cityUrl=navMap.getCity().getLayer();
			select_county.setVisibility(View.VISIBLE);
			select_county.setText(navMap.getCountry().getText());
			countyUrl=navMap.getCountry().getLayer();
			fatherAreaName=navMap.getProvince().getText()+navMap.getCity().getText()+navMap.getCountry().getText();
		}
		select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_street.setVisibility(View.VISIBLE);
		select_street.setTextAppearance(this, R.style.selectAddressTextViewSelect);
		
		if (status==STATUS_NEXT) {
			select_street.setText("请选择");
		}	
		// countyUrl ends as the reply's 14-character layer, which the street tab sends to reload
		// this level.
		countyUrl=resInfo.getCurrentHost().getLayer();
		scroll_view.smoothScrollTo((int) select_street.getX(), (int) select_street.getY());
	}
	
	/**
	 * The nav map entry read through getTown fills the street tab, and the town tab opens as the
	 * active one.
	 */
	private void showStreet(int status, AddressResInfo resInfo,
			AddressLinkedMap navMap) {
		if (navMap.getTown()!=null) {
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(navMap.getProvince().getText());
			provinceUrl=navMap.getProvince().getLayer();
			select_city.setVisibility(View.VISIBLE);
			select_city.setText(navMap.getCity().getText());
			cityUrl=navMap.getCity().getLayer();
			select_county.setVisibility(View.VISIBLE);
			select_county.setText(navMap.getCountry().getText());
			countyUrl=navMap.getCountry().getLayer();
			select_street.setVisibility(View.VISIBLE);
			select_street.setText(navMap.getTown().getText());
			streetUrl=navMap.getTown().getLayer();
			
			fatherAreaName=navMap.getProvince().getText()+navMap.getCity().getText()+navMap.getCountry().getText()+navMap.getTown().getText();;
		}
		select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_towm.setVisibility(View.VISIBLE);
		select_towm.setTextAppearance(this, R.style.selectAddressTextViewSelect);
		
		if (status==STATUS_NEXT) {
			select_towm.setText("请选择");
		}	
		// towmUrl is set here, and streetUrl too, since the tab taps send streetUrl.
		towmUrl=resInfo.getCurrentHost().getLayer();
		streetUrl=towmUrl;
		scroll_view.smoothScrollTo((int) select_towm.getX(), (int) select_towm.getY());
	}
	
	/**
	 * Last level: there is no status argument, so no prompt and no scroll. If the nav map has a
	 * street entry, all five tabs and four layers are filled from it, and the town tab gets the
	 * active style.
	 */
	private void showTown(AddressResInfo resInfo,
			AddressLinkedMap navMap) {
		if (navMap.getStreet()!=null) {  
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(navMap.getProvince().getText());
			provinceUrl=navMap.getProvince().getLayer();
			select_city.setVisibility(View.VISIBLE);
			select_city.setText(navMap.getCity().getText());
			cityUrl=navMap.getCity().getLayer();
			select_county.setVisibility(View.VISIBLE);
			select_county.setText(navMap.getCountry().getText());
			countyUrl=navMap.getCountry().getLayer();
			select_street.setVisibility(View.VISIBLE);
			select_street.setText(navMap.getTown().getText());
			streetUrl=navMap.getTown().getLayer();
			select_towm.setVisibility(View.VISIBLE);;
			select_towm.setText(navMap.getStreet().getText());
			fatherAreaName=navMap.getProvince().getText()+navMap.getCity().getText()+navMap.getCountry().getText()+navMap.getTown().getText()+navMap.getStreet().getText();
		}
		select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		select_towm.setTextAppearance(this, R.style.selectAddressTextViewSelect);		
	
	}
	
	/**
	 * Scans the list in order and returns the first index whose layer equals lastArea's layer, or
	 * -1 if none does. That includes the case where lastArea's layer is still null, since
	 * equals(null) is false.
	 */
	public int getIndex(List<AddressChildHost> hosts) { 
		for (int i = 0; i <= hosts.size()-1; i++) {
			AddressChildHost findHost= hosts.get(i);
			String str=findHost.getLayer();
			if (str.equals(lastArea.getLayer())) {
				return i;
			} 
		}
		return -1;
	}
	

	/**
	 * Each level tab reloads its parent's children with STATUS_CURRENT and styles itself as the
	 * active tab.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
		// Asking for the province's children lists all the cities again. lastArea is set to the
		// chosen city so getIndex can highlight it.
		case R.id.select_city:
			getAddress(provinceUrl, STATUS_CURRENT);
			lastArea.setLayer(cityUrl);
			select_country.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			break;
		// The country level is built locally with no request. The list becomes one 8-character
		// entry, and tapping it goes through the row handler to request the provinces.
		case R.id.select_country:
			if (addressChildHostslist!=null&&!addressChildHostslist.isEmpty()) {
				addressChildHostslist.clear();
			} else if (addressChildHostList==null) {
				addressChildHostslist = new ArrayList<AddressChildHost>();
			}
			select_country.setText("中国");
			AddressChildHost childHost=new AddressChildHost();
			// Eight characters long, so both showSelect and the layer-length checks in DealData
			// treat it as the country level.
			childHost.setLayer("bbbbbbbb");
			childHost.setText("中国");
			addressChildHostslist.add(childHost);
			if (selectAddressListAdapter==null) {
				selectAddressListAdapter=new SelectAddressGuideAdapter(GuideActivty.this, addressChildHostslist);
				addressListView.setAdapter(selectAddressListAdapter);
			} else {
				selectAddressListAdapter.notifyDataSetChanged();
			}
			select_country.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			break;
		// The same 8-character layer is sent to list every province, and lastArea gets the chosen
		// province.
		case R.id.select_province:
			getAddress("bbbbbbbb", STATUS_CURRENT);
			lastArea.setLayer(provinceUrl);
			select_country.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			break;
		case R.id.select_county:
			getAddress(cityUrl, STATUS_CURRENT);
			lastArea.setLayer(countyUrl);
			select_country.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			break;
		case R.id.select_street:
			getAddress(countyUrl, STATUS_CURRENT);
			lastArea.setLayer(streetUrl);
			select_country.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			break;
		// Reloads the children of streetUrl, which showStreet set to the street reply's own layer.
		// lastArea is left as the last tab tap or onCreate set it.
		case R.id.select_towm:
			getAddress(streetUrl, STATUS_CURRENT);
			select_country.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			break;
		default:
			break;
		}
	}

}
