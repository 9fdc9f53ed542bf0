/*
 * Builds, once at class load, a static table that maps fully qualified service class names to
 * integer ids. The ids count down from Integer.MAX_VALUE - 1 to Integer.MAX_VALUE - 27. Services
 * such as ScreenService read their own id from this table in setId, keyed by Class.getName(). Any
 * lookup must therefore use that same name form, not a simple name.
 */
package com.belviro.android.common.service;

import com.belviro.android.account.UdinicAuthenticatorService;
import com.belviro.android.bigbusinesscircle.server.InitBcServer;
import com.belviro.android.chci.service.CompressVideoService;
import com.belviro.android.chci.service.ReprintExternalArticlesService;
import com.belviro.android.circle.release.GetCirclGetService;
import com.belviro.android.circle.release.GetCircleNoticeService;
import com.belviro.android.circle.release.InitLocalCircleEntityService;
import com.belviro.android.circle.release.PreReleaseService;
import com.belviro.android.circle.release.ReleaseService;
import com.belviro.android.circle.release.UPdateCircNoticeVersionService;
import com.belviro.android.circle.release.UploadImageFailtureService;
import com.belviro.android.circle.release.UploadImageService;
import com.belviro.android.circle.release.UploadVideoService;
import com.belviro.android.hmt.service.ChatHistoryInitDataService;
import com.belviro.android.hmt.service.ChatInitDataService;
import com.belviro.android.hmt.service.FloatVideoWindowService;
import com.belviro.android.hmt.service.FriendsFragmentInitDataService;
import com.belviro.android.hmt.service.MessageFragmentInitDataService;
import com.belviro.android.hmt.service.MyGroupSynDataService;
import com.belviro.android.hmt.service.VibratorAndRingtoneService;
import com.belviro.android.news.service.CardVideoSerVice;
import com.belviro.push.service.KeepLifeService;
import com.belviro.push.service.PushService;
import com.belviro.push.service.PushWakefulReceiverService;

import java.util.HashMap;

public class ServiceIdConst {
	/**
	 * Entries are written only by the static block below, which runs before any code can read the
	 * map. get returns null for any class name that is not listed.
	 */
	public static final HashMap<String, Integer> serviceIds = new HashMap<String, Integer>();
	
	static {
		// Each listed service gets its own offset from Integer.MAX_VALUE, and no offset repeats,
		// so no two services share an id. For example, PushService gets 2147483646 (MAX_VALUE -
		// 1), and UdinicAuthenticatorService gets 2147483620 (MAX_VALUE - 27).
		serviceIds.put(PushService.class.getName(), Integer.MAX_VALUE - 1);
		serviceIds.put(KeepLifeService.class.getName(), Integer.MAX_VALUE - 2);
		serviceIds.put(ScreenService.class.getName(), Integer.MAX_VALUE - 3);
		serviceIds.put(PreReleaseService.class.getName(), Integer.MAX_VALUE - 4);
		serviceIds.put(ReleaseService.class.getName(), Integer.MAX_VALUE - 5);
		serviceIds.put(UploadImageFailtureService.class.getName(), Integer.MAX_VALUE - 6);
		serviceIds.put(UploadImageService.class.getName(), Integer.MAX_VALUE - 7);
		// The classes used in this block without an import resolve from this same package.
		serviceIds.put(UploadVideoOnlyService.class.getName(), Integer.MAX_VALUE - 8);
		serviceIds.put(UploadVideoService.class.getName(), Integer.MAX_VALUE - 9);
		serviceIds.put(CardVideoSerVice.class.getName(), Integer.MAX_VALUE - 10);
		serviceIds.put(ChatHistoryInitDataService.class.getName(), Integer.MAX_VALUE - 11);
		serviceIds.put(ChatInitDataService.class.getName(), Integer.MAX_VALUE - 12);
		serviceIds.put(CompressVideoService.class.getName(), Integer.MAX_VALUE - 13);
		serviceIds.put(FriendsFragmentInitDataService.class.getName(), Integer.MAX_VALUE - 14);
		serviceIds.put(GetCircleNoticeService.class.getName(), Integer.MAX_VALUE - 15);
		serviceIds.put(GetCirclGetService.class.getName(), Integer.MAX_VALUE - 16);
		serviceIds.put(InitBcServer.class.getName(), Integer.MAX_VALUE - 17);
		serviceIds.put(InitLocalCircleEntityService.class.getName(), Integer.MAX_VALUE - 18);
		serviceIds.put(MessageFragmentInitDataService.class.getName(), Integer.MAX_VALUE - 19);
		serviceIds.put(MyGroupSynDataService.class.getName(), Integer.MAX_VALUE - 20);
		serviceIds.put(PushWakefulReceiverService.class.getName(), Integer.MAX_VALUE - 21);
		serviceIds.put(ReprintExternalArticlesService.class.getName(), Integer.MAX_VALUE - 22);
		serviceIds.put(UPdateCircNoticeVersionService.class.getName(), Integer.MAX_VALUE - 23);
		serviceIds.put(VibratorAndRingtoneService.class.getName(), Integer.MAX_VALUE - 24);
		serviceIds.put(YunjiInstallService.class.getName(), Integer.MAX_VALUE - 25);
		serviceIds.put(FloatVideoWindowService.class.getName(), Integer.MAX_VALUE - 26);
		// A new entry needs a class name not already present, because put silently replaces an
		// earlier value. It also needs an unused offset, for example Integer.MAX_VALUE - 28.
		serviceIds.put(UdinicAuthenticatorService.class.getName(), Integer.MAX_VALUE - 27);
		
	}
}
