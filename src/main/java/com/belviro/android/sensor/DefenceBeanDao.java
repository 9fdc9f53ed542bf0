/*
 * Keeps detector settings in a local database through an xUtils DbManager, one row per detector
 * serial and user id. newInstance lazily creates one shared instance with double-checked locking,
 * and the constructor stores the database manager in a static field that every query uses.
 * saveOrUpdate writes a gateway's detector list item by item, updating an existing row's columns
 * or inserting a converted bean, while findAll and findByDetectorSerial read rows back filtered by
 * the current user id. Database errors are printed and swallowed, so callers get null or a partial
 * write instead of an exception.
 */
package com.belviro.android.sensor;

import android.text.TextUtils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.sensor.ezbean.DefenceBean;
import com.belviro.android.sensor.ezbean.SensorItemBean;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DefenceBeanDao {

    /**
     * volatile so that other threads going through the double-checked locking in newInstance see a
     * fully built instance.
     */
    private static volatile DefenceBeanDao dao = null;
    /**
     * Static but assigned only in the private constructor, so it stays null until newInstance has
     * run once.
     */
    private static DbManager dm = null;

    private DefenceBeanDao() {
        dm = Dbutils.getInstance().getDM();
    }

    public static DefenceBeanDao newInstance() {
        if (dao == null) {
            synchronized (DefenceBeanDao.class) {
                if (dao == null) {
                    dao = new DefenceBeanDao();
                }
            }
        }
        return dao;
    }

    public void saveOrUpdate(List<SensorItemBean.SensorItem> defenceBeens, String sensorSerial) {
        // With no logged-in user the id is "", so such rows are grouped under "" and match later
        // lookups that also fall back to "".
        String userId = NewApplication.instance.getHmtUser() == null ? "" : NewApplication.instance.getHmtUser().getUserid();
        for (SensorItemBean.SensorItem defenceBean:defenceBeens) {
            // The same filter finds the row and later scopes the update, so only this detector's
            // row for this user changes.
            WhereBuilder whereBuilder = WhereBuilder.b().and("detectorSerial","=",defenceBean.getDetectorSerial()).and("userName","=",userId);
            try {
                // findFirst gives null when no row matches, which sends control to the insert
                // branch.
                DefenceBean bean = dm.selector(DefenceBean.class).where(whereBuilder).findFirst();
                if (bean != null) {
                    KeyValue userName = new KeyValue("userName", userId);
                    KeyValue atHomeEnable = new KeyValue("atHomeEnable", defenceBean.getAtHomeEnable());
                    KeyValue outsideEnable = new KeyValue("outsideEnable", defenceBean.getOuterEnable());
                    KeyValue sleepEnable = new KeyValue("sleepEnable", defenceBean.getSleepEnable());
                    KeyValue detectorSerial = new KeyValue("detectorSerial",defenceBean.getDetectorSerial());
                    KeyValue detectorType = new KeyValue("detectorType", defenceBean.getDetectorType());
                    KeyValue detectorState = new KeyValue("detectorState",defenceBean.getDetectorState());
                    KeyValue detectorTypeName = new KeyValue("detectorTypeName",defenceBean.getDetectorTypeName());
                    KeyValue location = new KeyValue("location",defenceBean.getLocation());
                    KeyValue olStatus = new KeyValue("olStatus",defenceBean.getOlStatus());
                    // The gateway serial comes from the caller rather than the item, so every item
                    // in one call is tied to the same gateway.
                    KeyValue gatewaySerial = new KeyValue("gatewaySerial", sensorSerial);
                    dm.update(DefenceBean.class,whereBuilder, userName,atHomeEnable,outsideEnable,sleepEnable,detectorSerial,detectorType,detectorState,detectorTypeName,location,olStatus,gatewaySerial);
                }else {
                    dm.saveOrUpdate(DefenceBean.covertSensorItem(userId,defenceBean,sensorSerial));
                }
            } catch (DbException e) {
                // A failure on one item is printed and the loop carries on with the next one.
                e.printStackTrace();
            }
        }

    }

    public List<DefenceBean> findAll(String gatewaySerial) {
        try {
            // An empty user id becomes "", matching how saveOrUpdate stores rows saved with no
            // user.
            List<DefenceBean> beens = dm.selector(DefenceBean.class).and("gatewaySerial","=",gatewaySerial).and("userName","=",TextUtils.isEmpty(NewApplication.instance.getHmtUser().getUserid()) ? "":NewApplication.instance.getHmtUser().getUserid()).findAll();
            if (beens != null)
                return beens;
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached after a DbException or when the selector returns null.
        return null;
    }

    /**
     * Returns the current user's row for this detector, or null when none exists or the query
     * fails.
     */
    public DefenceBean findByDetectorSerial(String detectorSerial) {
        DefenceBean defenceBean = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b().and("detectorSerial","=",detectorSerial).and("userName","=",TextUtils.isEmpty(NewApplication.instance.getHmtUser().getUserid()) ? "":NewApplication.instance.getHmtUser().getUserid());
            defenceBean = dm.selector(DefenceBean.class).where(whereBuilder).findFirst();
            if (defenceBean != null)
                return defenceBean;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


}
