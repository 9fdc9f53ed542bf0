/*
 * Declares the typed view holder for R.layout.fragment_store_main, with twenty-three views as
 * final fields and five bindable variables: three Boolean flags, the click listener and a
 * StoreWithDevicesDto. inflate and bind create or wrap the layout and use the default component
 * when none is given. Each variable has an abstract setter for the subclass and a getter that only
 * returns the stored field. Because the flags are boxed Boolean, each can be true, false or null,
 * and every variable reads as null until its setter is called.
 */
package com.example.com.belviro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.storemonitor.bean.StoreWithDevicesDto;
import com.belviro.base_library.listener.UserClickLisenter;

public abstract class FragmentStoreMainBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clHasStore;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivAreaW;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final ImageView ivStoreMore;

    @NonNull
    public final ImageView ivStorePic;

    @NonNull
    public final ImageView ivWarnings;

    @NonNull
    public final LinearLayout llNoStore;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvAllDevice;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvAreaAirQuality;

    @NonNull
    public final TextView tvAreaAirQualityDesc;

    @NonNull
    public final TextView tvAreaHumidity;

    @NonNull
    public final TextView tvAreaHumidityDesc;

    @NonNull
    public final TextView tvAreaHumiditySuffix;

    @NonNull
    public final TextView tvAreaTemp;

    @NonNull
    public final TextView tvAreaTempSuffix;

    @NonNull
    public final TextView tvCreateStore;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvStoreName;

    @Bindable
    protected Boolean mHasEnterprise;

    @Bindable
    protected Boolean mHasStore;

    @Bindable
    protected Boolean mRequsetError;

    @Bindable
    protected UserClickLisenter mUserClickLisenter;

    @Bindable
    protected StoreWithDevicesDto mStoreInfo;

    /**
     * Declared after the variables but passed last to the constructor; only the parameter order
     * matters here, not the field order.
     */
    @NonNull
    public final BadgeCount warnCount;

    /**
     * The subclass passes all twenty-three views by position, so this parameter list and the
     * subclass's argument list must change together; many parameters share a type, so a swapped
     * pair would still compile.
     */
    protected FragmentStoreMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clHasStore, ImageView ivAdd, ImageView ivAreaW, ImageView ivBack,
        ImageView ivEmpty, ImageView ivStoreMore, ImageView ivStorePic, ImageView ivWarnings,
        LinearLayout llNoStore, RecyclerView recyclerView, TextView tvAllDevice, TextView tvArea,
        TextView tvAreaAirQuality, TextView tvAreaAirQualityDesc, TextView tvAreaHumidity,
        TextView tvAreaHumidityDesc, TextView tvAreaHumiditySuffix, TextView tvAreaTemp,
        TextView tvAreaTempSuffix, TextView tvCreateStore, TextView tvHint, TextView tvStoreName,
        BadgeCount warnCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clHasStore = clHasStore;
        this.ivAdd = ivAdd;
        this.ivAreaW = ivAreaW;
        this.ivBack = ivBack;
        this.ivEmpty = ivEmpty;
        this.ivStoreMore = ivStoreMore;
        this.ivStorePic = ivStorePic;
        this.ivWarnings = ivWarnings;
        this.llNoStore = llNoStore;
        this.recyclerView = recyclerView;
        this.tvAllDevice = tvAllDevice;
        this.tvArea = tvArea;
        this.tvAreaAirQuality = tvAreaAirQuality;
        this.tvAreaAirQualityDesc = tvAreaAirQualityDesc;
        this.tvAreaHumidity = tvAreaHumidity;
        this.tvAreaHumidityDesc = tvAreaHumidityDesc;
        this.tvAreaHumiditySuffix = tvAreaHumiditySuffix;
        this.tvAreaTemp = tvAreaTemp;
        this.tvAreaTempSuffix = tvAreaTempSuffix;
        this.tvCreateStore = tvCreateStore;
        this.tvHint = tvHint;
        this.tvStoreName = tvStoreName;
        this.warnCount = warnCount;
    }

    /**
     * The getters below read the m fields directly, so a setter implementation has to store into
     * them for the getters to see the value.
     */
    public abstract void setHasEnterprise(@Nullable Boolean HasEnterprise);

    public abstract void setHasStore(@Nullable Boolean HasStore);

    public abstract void setRequsetError(@Nullable Boolean RequsetError);

    public abstract void setUserClickLisenter(@Nullable UserClickLisenter UserClickLisenter);

    /**
     * getStoreInfo returns the mStoreInfo reference itself, so changes made to that object through
     * the getter are shared with the binding.
     */
    public abstract void setStoreInfo(@Nullable StoreWithDevicesDto StoreInfo);

    @Nullable
    public Boolean getHasEnterprise() {
        return mHasEnterprise;
    }

    @Nullable
    public Boolean getHasStore() {
        return mHasStore;
    }

    @Nullable
    public Boolean getRequsetError() {
        return mRequsetError;
    }

    @Nullable
    public UserClickLisenter getUserClickLisenter() {
        return mUserClickLisenter;
    }

    @Nullable
    public StoreWithDevicesDto getStoreInfo() {
        return mStoreInfo;
    }

    @NonNull
    public static FragmentStoreMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil; with attachToRoot true, the inflated
        // layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStoreMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentStoreMainBinding>inflateInternal(inflater, R.layout.fragment_store_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStoreMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStoreMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the root view to
        // a hierarchy itself.
        return ViewDataBinding.<FragmentStoreMainBinding>inflateInternal(inflater, R.layout.fragment_store_main, null, false, component);
    }

    public static FragmentStoreMainBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_store_main instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStoreMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type; bind looks the binding up by the fragment_store_main
        // layout id.
        return (FragmentStoreMainBinding)bind(component, view, R.layout.fragment_store_main);
    }
}
