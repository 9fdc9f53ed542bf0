/*
 * Reads the current user's groups from the local database with three queries, split by the
 * userLimits values create, manager and join. The three lists are posted together in one
 * EBMyGroupEvent. startService launches the service through the application instance, and
 * IntentService runs onHandleIntent, and so readDataBase, on its worker thread. Any exception is
 * printed and no event is posted.
 */
package com.belviro.android.hmt.service;

import android.app.IntentService;
import android.content.Intent;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBMyGroupEvent;
import com.belviro.android.hmt.entity.CustomGroupEntivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class MyGroupInitDataService extends IntentService{
	private DbManager dm ;
	
	public MyGroupInitDataService() {
		super("MyGroupInitDataService");
		dm = Dbutils.getInstance().getDM();
	}

	public static void startService(){
		NewApplication.instance.startService(new Intent(NewApplication.instance, MyGroupInitDataService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		readDataBase();
	}
	
	/**
	 * synchronized locks on this service instance, so overlapping calls on the same instance run
	 * one after another.
	 */
	public synchronized void readDataBase(){
		try {
			List<CustomGroupEntivity> listCreate = new ArrayList<CustomGroupEntivity>();
			List<CustomGroupEntivity> listManage = new ArrayList<CustomGroupEntivity>();
			List<CustomGroupEntivity> listJoin = new ArrayList<CustomGroupEntivity>();

			// 使用WhereBuilder组合where
			WhereBuilder whereBuilder1 = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
					.and("userLimits","=","create");
			
			// Each builder repeats the user-id condition and differs only in the userLimits value.
			WhereBuilder whereBuilder2 = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
					.and("userLimits","=","manager");
			
			WhereBuilder whereBuilder3 = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
					.and("userLimits","=","join");
			

        	List<CustomGroupEntivity> lista = dm.selector(CustomGroupEntivity.class).where(whereBuilder1).findAll();
        	List<CustomGroupEntivity> listb = dm.selector(CustomGroupEntivity.class).where(whereBuilder2).findAll();
        	List<CustomGroupEntivity> listc = dm.selector(CustomGroupEntivity.class).where(whereBuilder3).findAll();
        	
        	// A null result is treated as no rows, so the event always receives three non-null
        	// lists.
        	if(lista!=null)
            listCreate.addAll(lista);
        	if(listb!=null)
            listManage.addAll(listb);
        	if(listc!=null)
            listJoin.addAll(listc);
        	// Posted even when all three lists are empty, so listeners also learn that the user
        	// has no groups.
        	EventBus.getDefault().post(new EBMyGroupEvent(listCreate,listManage,listJoin));
        } catch (Exception e) {
			e.printStackTrace();
        }
	}
}
