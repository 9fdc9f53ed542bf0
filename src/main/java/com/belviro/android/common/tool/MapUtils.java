/*
 * Starts device location requests through AMapLocation. A single instance comes from a lazily
 * loaded holder class, and each method builds a new AMapLocation from the given context and
 * callback and starts it at once.
 */
package com.belviro.android.common.tool;

import android.content.Context;

import com.belviro.android.common.Interface.MapLocationInterface;

import org.xutils.common.Callback;

public class MapUtils {
    
    public static Callback.Cancelable iscancle;
    
    private MapUtils() {
    };
    
    /**
     * The JVM creates INSTANCE once, when getInstance first loads this holder, with no explicit
     * locking.
     */
    private static class LazyHolder {
        private static final MapUtils INSTANCE = new MapUtils();
    }
    
    public static MapUtils getInstance() {
        return LazyHolder.INSTANCE;
    }
    
    /**
     * 实时定位当前的位置
     * 
     * @param mContext
     * @param mapLocationinterface
     */
    public void onCurrentLocation(final Context mContext
            , final MapLocationInterface mapLocationinterface) {
        // No reference to the new AMapLocation is kept here, so this class cannot stop it later.
        AMapLocation miliocation = new AMapLocation(mContext, mapLocationinterface);
        miliocation.startLocation();
    }
    
    /**
     * 
     * @param mContext
     * @param mapLocationinterface
     * @param whetherSet            定位方式
     */
    public void onCurrentLocation(final Context mContext
            , final MapLocationInterface mapLocationinterface
            , final int whetherSet) {
        // whetherSet is passed to the constructor unchanged.
        AMapLocation miliocation = new AMapLocation(mContext,mapLocationinterface ,whetherSet);
        miliocation.startLocation();
    }
    
    /**
     * 仅仅定位一次
     * 
     * @param mContext
     * @param mapLocationinterface
     */
    public void onCurrentLocationOnce(final Context mContext,
                                      final MapLocationInterface mapLocationinterface) {
    	// Both one-shot variants pass true to the constructor, and the second one also forwards
    	// tag.
    	AMapLocation miliocation = new AMapLocation(mContext,mapLocationinterface ,true);
    	miliocation.startLocation();
    }
    
    public void onCurrentLocationOnce(final Context mContext,
    		final MapLocationInterface mapLocationinterface,final String tag) {
    	AMapLocation miliocation = new AMapLocation(mContext,mapLocationinterface ,true,tag);
    	miliocation.startLocation();
    }
	
}
