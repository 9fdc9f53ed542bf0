/*
 * Groups two event payloads: one carries an updated store object, and the other carries just a
 * store name.
 */
package com.belviro.android.mallnew;

import com.belviro.android.news.entity.HungYunAdapterVo;

public interface MallEvent {

	class UpdateStoreInfoEvent {
		public HungYunAdapterVo storeInfo;

		public UpdateStoreInfoEvent(HungYunAdapterVo info) {
			storeInfo = info;
		}
	}

	class  NewStoreInfoEvent{
		public String storeName;

		public NewStoreInfoEvent(String storeName) {
			this.storeName = storeName;
		}
	}


}
