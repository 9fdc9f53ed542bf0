/*
 * Wraps the common module's area popup so collect screens can keep using their own AreaEntity
 * type. The inner popup is created on the first show and reused after that. Each show registers a
 * listener that turns the picked area into a collect AreaEntity through a Gson JSON round trip,
 * then passes it to conFirmAddressInterface if one is set. The area given to show is converted the
 * other way before the popup opens. setClose drops both the popup and the listener, so a later
 * show builds a fresh popup.
 */
package com.belviro.collect_library.locate;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;

import com.belviro.collect_library.comm.entity.locate.AreaEntity;
import com.google.gson.Gson;

/**
 * Area picker of the collect screens. It is the app's own area popup
 * (com.belviro.android.common.util.SelecectAddressPop) under the collect library's entity type:
 * the picked area is handed on as a collect_library AreaEntity.
 */
public class SelecectAddressPop {

    public interface ConFirmAddressInterface {
        void confirmAddress(AreaEntity areaEntity);
    }

    private final boolean blue;
    private final Activity activity;
    private final View anchor;
    private final String onlyCity;
    private Lifecycle lifecycle;
    private ViewModelStore viewModelStore;
    private ConFirmAddressInterface conFirmAddressInterface;
    private com.belviro.android.common.util.SelecectAddressPop pop;
    private final Gson gson = new Gson();

    public SelecectAddressPop(boolean blue, Activity activity, View anchor, String onlyCity) {
        this.blue = blue;
        this.activity = activity;
        this.anchor = anchor;
        this.onlyCity = onlyCity;
    }

    public Lifecycle getLifecycle() { return lifecycle; }
    public void setLifecycle(Lifecycle lifecycle) { this.lifecycle = lifecycle; }
    public ViewModelStore getViewModelStore() { return viewModelStore; }
    public void setViewModelStore(ViewModelStore viewModelStore) { this.viewModelStore = viewModelStore; }
    public ConFirmAddressInterface getConFirmAddressInterface() { return conFirmAddressInterface; }
    public void setConFirmAddressInterface(ConFirmAddressInterface listener) { this.conFirmAddressInterface = listener; }

    public void show(AreaEntity areaEntity) {
        if (pop == null) {
            // The inner popup gets an empty third argument and onlyCity, and it is kept until
            // setClose clears it.
            pop = new com.belviro.android.common.util.SelecectAddressPop(activity, anchor, "", onlyCity);
        }
        // The listener is set again on every show and reads conFirmAddressInterface when the pick
        // happens, so a listener set after show still gets the result and one cleared by setClose
        // gets nothing.
        pop.setConFirmAddressInterface(picked -> {
            if (conFirmAddressInterface != null) {
                // Gson maps fields by their JSON names between the two AreaEntity classes; fields
                // that one class lacks are dropped or left at their defaults.
                conFirmAddressInterface.confirmAddress(gson.fromJson(gson.toJson(picked), AreaEntity.class));
            }
        });
        // A null area is passed on as null; any other area is converted into the common module's
        // AreaEntity in the same way.
        pop.show(areaEntity == null ? null
                : gson.fromJson(gson.toJson(areaEntity), com.belviro.android.news.entity.AreaEntity.class));
    }

    /** Drops the popup (the screen is going away). */
    public void setClose() {
        pop = null;
        conFirmAddressInterface = null;
    }
}
