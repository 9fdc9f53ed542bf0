/*
 * Fetches the user's group list from the server and replaces the user's locally stored groups with
 * entries whose status is 0 or 2. It then starts MyGroupInitDataService, which reads the stored
 * groups back and posts them. onHandleIntent only issues an asynchronous xUtils POST, so the
 * database work runs later in the success callback. An error, a cancellation or a state other than
 * 0 leaves the local data unchanged.
 */
package com.belviro.android.hmt.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.CustomGroup;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.CustomGroupVo;
import com.belviro.android.hmt.entity.IncrementUpdateGroup;
import com.belviro.android.hmt.util.CustomGroupDBUtils;
import com.belviro.hmt.domain.IncrementUpdateTips;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyGroupSynDataService extends IntentServiceCompatO{
	
	/**
	 * The endpoint is built from MyApplication.HMT_HOST.
	 */
	private static final String url = MyApplication.HMT_HOST 
			+ "/getGroup.do";
	private DbManager dm ;

	public MyGroupSynDataService() {
		super("MyGroupSynDataService");
		dm = Dbutils.getInstance().getDM();
	}

	/**
	 * 启动本服务方法
	 */
	public static void startService() {
		Intent intent = new Intent(NewApplication.instance,MyGroupSynDataService.class);
		startService(NewApplication.instance, intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		getDataFromServer();
	}
	
	/**
	 * 从服务器获取群组列表
	 */
	private void getDataFromServer(){
		RequestParams params = new RequestParams(url);
		// 10*60*1000 = 600000 ms, which gives a ten-minute connect timeout.
		params.setConnectTimeout(10*60*1000);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("version", "1");
        // The SSOID query parameter is added only when a ticket key exists; otherwise the request
        // goes out without it.
        if(NewApplication.instance.getTicketKey() != null){
        	params.addQueryStringParameter("SSOID",NewApplication.instance.getTicketKey());
        }

        x.http().post(params, new Callback.CommonCallback<String>() {//连接获取数据
            @Override
            public void onSuccess(String response) {
            	//获取从服务器返回来的所有群组列表数据
				CustomGroup customGroup = new Gson().fromJson(response, CustomGroup.class);
            	// Only state 0 leads to any database change; any other state ignores the response.
            	if (customGroup.getState() == 0)
            	{
            		List<IncrementUpdateGroup> list = customGroup.getResInfo().getListGroupVo();
					dealData(list);
				}
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
	}
	
	private void dealData(List<IncrementUpdateGroup> list) {
		// The delete runs before the list is checked, so an empty or null list from the server
		// clears every stored group of the user.
		WhereBuilder whereBuilder = WhereBuilder.b("userName", "=",
				NewApplication.instance.getHmtUser().getUserid());

		try {
			// If the delete fails, the error is printed and processing continues, so new rows are
			// saved next to any old rows that were not removed.
			dm.delete(CustomGroupEntivity.class, whereBuilder);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// An empty list starts MyGroupInitDataService and returns, so the cleared groups are refreshed.
		if (list == null || list.size() == 0) {
			MyGroupInitDataService.startService();
			return;
		}
		List<CustomGroupEntivity> customGroupEntivities = new ArrayList<CustomGroupEntivity>();
		for (IncrementUpdateGroup incrementUpdateGroup : list) {
			IncrementUpdateTips incrementUpdate = incrementUpdateGroup.getIncrementUpdate();
			CustomGroupVo customGroupVo = incrementUpdateGroup.getCustomGroupVo();
			// For example, entries with statuses 0, 1 and 2 produce only two stored rows, from the
			// first and the third entry.
			int intValue = incrementUpdate.getStatus();
			// 只处理状态为 0 或 2 的群组
			if (intValue == 0
					|| intValue == 2) {
				CustomGroupEntivity customGroupEntivity = new CustomGroupEntivity();
				customGroupEntivity.setUserName(incrementUpdate.getUserName());
				customGroupEntivity.setGroupId(customGroupVo.getId());
				customGroupEntivity.setGroupName(customGroupVo.getName());
				customGroupEntivity.setGroupType(customGroupVo.getGrouptype());
				customGroupEntivity.setPicURL(customGroupVo.getGrouphead());
				customGroupEntivity.setBrief(customGroupVo.getBrief());
				// A member type other than these three sets no userLimits, so that row matches
				// none of the three queries in MyGroupInitDataService.
				switch (customGroupVo.getMemberType()) {
				case GROUP_LEADE:
					customGroupEntivity.setUserLimits("create");  //创建群组
					break;
				case GROUP_MEMBER:
					customGroupEntivity.setUserLimits("join");  //群聊成员
					break;
				case GROUP_ADMINISTRATOR:
					customGroupEntivity.setUserLimits("manager"); //管理员
					break;
				}
				// The pinyin is set before the save, so the stored row includes it.
				CustomGroupDBUtils.setPinyin(customGroupEntivity);
				customGroupEntivities.add(customGroupEntivity);
			}
		}
		try {
			// The save is skipped when no entry passed the status filter.
			if (!customGroupEntivities.isEmpty())
				dm.save(customGroupEntivities);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Starts the reader even if the save failed, so the posted event shows whatever the
		// database holds.
		MyGroupInitDataService.startService();
	}

	/**
	 * 当前服务ID
	 */
	@Override
	public void setId() {
		// The id comes from ServiceIdConst.serviceIds, looked up by this class's fully qualified
		// name.
		id = ServiceIdConst.serviceIds.get(MyGroupSynDataService.class.getName());
	}
}
