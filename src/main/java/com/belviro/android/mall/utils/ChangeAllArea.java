/*
 * Switches the app's current area. The stored current-location row is replaced, the area is
 * stamped with how it was chosen and set on the application object, and a sticky event tells
 * listeners the area changed. A separate method records the last automatically located area. Both
 * storage paths share one static DbManager and print database errors rather than rethrowing them.
 */
package com.belviro.android.mall.utils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.mall.entity.CurrentLocationAreaEntity;
import com.belviro.android.mall.entity.LastAreaEntity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.news.entity.AreaEntity;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ChangeAllArea {
    private static DbManager dm = Dbutils.getInstance().getDM();
    public static void changAll(AreaEntity areaEntity, EnumLocationStatus enumLocationStatus) {

            try {
                // Deleting every row first keeps at most one current-area record; if the delete or
                // save fails, the in-memory switch and event below still happen.
                dm.delete(CurrentLocationAreaEntity.class);
                CurrentLocationAreaEntity currentLocationAreaEntity = new CurrentLocationAreaEntity();
                currentLocationAreaEntity.setCurrentLayer(areaEntity.getLayer());
                currentLocationAreaEntity.setCurrentName(areaEntity.getName());
                currentLocationAreaEntity.setDate(new Date());
                currentLocationAreaEntity.setType(enumLocationStatus.name());
                dm.saveOrUpdate(currentLocationAreaEntity);
            } catch (DbException e) {
                e.printStackTrace();
            }
            areaEntity.setEnumLocationStatus(enumLocationStatus);
            changAllUI(areaEntity);

    }

    /**
     * Updates only memory and listeners, not the database. The event is posted sticky, so a
     * subscriber that registers later still gets the latest change.
     */
    public static void changAllUI(AreaEntity areaEntity){
        NewApplication.instance.setAreaEntity(areaEntity);
        //发送切换成功事件
        EventBus.getDefault().postSticky(new SendMessageEvent.OnChangeAreaSuccessEvent());
    }

    /**
     * Convenience overload that wraps the layer and name in a new AreaEntity; the entity's other
     * fields stay unset.
     */
    public static void changAll(String layer, String areaName, EnumLocationStatus enumLocationStatus) {
        AreaEntity areaEntity = new AreaEntity();
        areaEntity.setLayer(layer);
        areaEntity.setName(areaName);
        changAll(areaEntity,enumLocationStatus);

    }

  /**
   * A null lastAreaEntity creates a new row; a passed one is overwritten in place. The type is
   * always recorded as AUTO, whatever status the area carries.
   */
  public static void saveorUpdataLastArea(AreaEntity areaEntity, LastAreaEntity lastAreaEntity) {
      if(lastAreaEntity == null){
          lastAreaEntity = new LastAreaEntity();
      }
      lastAreaEntity.setLastLayer(areaEntity.getLayer());
      lastAreaEntity.setLastName(areaEntity.getName());
      lastAreaEntity.setDate(new Date());
      lastAreaEntity.setType(EnumLocationStatus.AUTO.name());
      try {
          dm.saveOrUpdate(lastAreaEntity);
      } catch (DbException e) {
          e.printStackTrace();
      }
  }
}
