/*
 * Loads the first page of devices from the SDK off the main thread and passes those with a nonzero
 * camera count to a TaskLisener. The listener's onPreExecute runs before the load, and its
 * onPostExecute runs only for a non-empty result.
 */
package com.belviro.android.ezsdk.cameralist;

import android.os.AsyncTask;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.belviro.android.common.activity.NewApplication;

import java.util.ArrayList;
import java.util.List;

public class AsynLoadDeviceTask extends AsyncTask<Integer, Void, List<EZDeviceInfo>> {
	private TaskLisener mTaskLisener;
	public AsynLoadDeviceTask(TaskLisener listener) {
		this.mTaskLisener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mTaskLisener.onPreExecute();
	}

	@Override
	protected List<EZDeviceInfo> doInBackground(Integer... params) {
		// execute() must be given at least one Integer, or this index throws.
		int type = params[0];
		List<EZDeviceInfo> results = new ArrayList<EZDeviceInfo>();
		try {
			// Only page 0 with up to 20 entries is requested, so later devices never reach the
			// listener.
			List<EZDeviceInfo> result = NewApplication.getOpenSDK().getDeviceList(0, 20);
			if (result == null) {
				return null;
			}
			for (EZDeviceInfo deviceInfo : result) {				
				if (deviceInfo.getCameraNum() != 0) {
					results.add(deviceInfo);
				}
			}
		} catch (BaseException e) {
			// On failure the loop never ran, so an empty list is returned, which onPostExecute
			// then drops.
			e.printStackTrace();
		}
		return results;
	}
	
	@Override
	protected void onPostExecute(List<EZDeviceInfo> result) {
		super.onPostExecute(result);
		if(result != null && result.size() > 0) {
			mTaskLisener.onPostExecute(result);
		}
	}
	
	public interface TaskLisener{
		public void onPreExecute();
		public void onPostExecute(List<EZDeviceInfo> result);
	}

}
