/*
 * Routes results about nearby service providers from the network layer into screens reached
 * through static activity fields. Page loads go to the provider fragment nested in the home
 * screen's group fragment. Any exception along that cast chain is caught and logged, so a result
 * is dropped when that screen is absent. User-detail results go to each detail screen currently
 * open, plus an EventBus event. Agent online, offline, add and remove updates are posted to the
 * home activity's UI thread.
 */
package com.belviro.android.hmt.network;

import android.util.Log;

import com.belviro.android.hmt.activity.FriendDetailActivityNew;
import com.belviro.android.hmt.activity.FriendMoreDetailActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.hmt.fragment.SchoolingFragment;
import com.belviro.android.hmt.fragment.ServiceProviderFragment;
import com.belviro.android.hmt.im.view.VideoCallEvent;
import com.belviro.hmt.domain.AreaOnlinePeople;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.Page;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 附近人加载
 */
public class ServiceProviderProcessor {

	/**
	 * Passes one loaded page of providers, its paging info, the total count and the current area
	 * name on to the fragment unchanged.
	 */
	public void loadDataSuccess(List<UserIsFriend> list, Page pager,
			Integer total, String currentAreaName) {
		try {
			// Both casts and the field reads fail if the home screen is gone or holds another
			// fragment type; the catch below turns the resulting NullPointerException or
			// ClassCastException into a debug log.
			SchoolingFragment sc = (SchoolingFragment) HomeActivity.homeActivity.myGroupFragment;
			ServiceProviderFragment spf = (ServiceProviderFragment) sc.providerFragment;
			spf.loadDataForPager(list, pager, total, currentAreaName);
		} catch (Exception e) {
			Log.d("ServiceProviderFragment", "loadDataSuccess: 11111");
		}

	}

	public void loadDataFailure() {
		Log.i("sss", "ssss");
		Log.i("sss", "ssss");
		Log.i("sss", "ssss");
		// The failed page reaches the provider fragment the same way a loaded one does.
		try {
			SchoolingFragment sc = (SchoolingFragment) HomeActivity.homeActivity.myGroupFragment;
			((ServiceProviderFragment) sc.providerFragment).LoadfailDataForPager();
		} catch (Exception e) {
			Log.d("ServiceProviderFragment", "loadDataFailure");
		}
	}

	public void searchUserSuccess(List<UserIsFriend> list){
		
	}
	public void searchUserFailure(){
		
	}
	public void searchAreaSuccess(List<AreaOnlinePeople> list){
		
	}
	public void searchAreaFailure(){
		
	}
	/**
	 * Each open screen is checked on its own, so any mix of the three detail screens may receive
	 * the data, and the event at the end is posted even when none is open.
	 */
	public void getInfoDetail(UserInfo getInfo, String cloudSpace, Integer storeId, Boolean ifTop){
		if (null != ServiceProviderActivityNew.serviceProviderActivity) {
			ServiceProviderActivityNew.serviceProviderActivity.setInfo(getInfo, cloudSpace, storeId);
		}
		
		if(FriendMoreDetailActivity.instance != null){
			FriendMoreDetailActivity.instance.updateData(getInfo);
		}
		
		// This screen is held through a reference object, so both the holder and the object it
		// returns must be non-null.
		if(FriendDetailActivityNew.instance != null && FriendDetailActivityNew.instance.get() != null){
			FriendDetailActivityNew.instance.get().updateData(getInfo, cloudSpace, storeId, ifTop);
		}
		

		// Subscribers to GetChciState on the default EventBus get the same four values the detail
		// screens receive.
		EventBus.getDefault().post(new VideoCallEvent.GetChciState(getInfo, cloudSpace, storeId, ifTop));
	}
	
	public void getInfoailure(){
		
	}
	
	public void addFriendDetail(UserInfo user){
	
	}
	public void addFriendFailure(){
		
	}
	
	/**代理人上线*/
	public void online(final String agentName, String areaLayer) {
		// The guard runs on the calling thread before posting; the fragment's online method then
		// runs on the main thread, where view updates belong.
		if (HomeActivity.homeActivity != null && HomeActivity.homeActivity.serviceProviderFragment != null) {
			HomeActivity.homeActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ServiceProviderFragment)HomeActivity.homeActivity.serviceProviderFragment).online(agentName);
				}
			});	
		}
	}
	
	/**代理人下线*/
	public void offLine(final String agentName, String areaLayer) {
		if (HomeActivity.homeActivity != null && HomeActivity.homeActivity.serviceProviderFragment != null) {
			HomeActivity.homeActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ServiceProviderFragment)HomeActivity.homeActivity.serviceProviderFragment).offline(agentName);
				}
			});	
		}
	}
	
	/**新增代理人*/
	public void add(final UserIsFriend userIsFriend, final String st) {
		// Same guard and main-thread hop as online; the new agent and the string st reach
		// addNewOne as given.
		if (HomeActivity.homeActivity != null && HomeActivity.homeActivity.serviceProviderFragment != null) {
			HomeActivity.homeActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ServiceProviderFragment)HomeActivity.homeActivity.serviceProviderFragment).addNewOne(userIsFriend, st);
				}
			});	
		}
	}
	
	/**移除代理人*/
	public void remove(final UserIsFriend userIsFriend) {
		if (HomeActivity.homeActivity != null && HomeActivity.homeActivity.serviceProviderFragment != null) {
			HomeActivity.homeActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ServiceProviderFragment)HomeActivity.homeActivity.serviceProviderFragment).removeOne(userIsFriend);
				}
			});	
		}
	}

}
