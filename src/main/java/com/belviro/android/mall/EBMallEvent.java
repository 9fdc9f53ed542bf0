/*
 * Holds two plain event types: an empty one with no data, and a purchase-success one whose
 * order-ID string is set by constructor or setter.
 */
package com.belviro.android.mall;

public interface EBMallEvent {
	public static class OnUpdateStoreTracksEvent {
		
	}
	
	public static class OnPurchaseGoodsSuccess {
		private String mOrderIds;

		public OnPurchaseGoodsSuccess(String orderIds) {
			mOrderIds = orderIds;
		}

		public String getOrderIds() {
			return mOrderIds;
		}

		public void setOrderIds(String orderIds) {
			this.mOrderIds = orderIds;
		}
	}
}
