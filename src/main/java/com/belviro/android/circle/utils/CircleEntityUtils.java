/*
 * Wraps the circle store behind a lazily created singleton, passing each lookup, save, update and
 * delete straight to CircleProcesserContext.INSTANCE. Only updateSaveData adds steps of its own:
 * it deletes, clears the local id, then saves again.
 */
package com.belviro.android.circle.utils;

import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.dto.CircleEntity;

import java.util.List;

public class CircleEntityUtils {

    private static CircleEntityUtils instance;

    public static CircleEntityUtils getInstance() {
        if (null == instance) {
            instance = new CircleEntityUtils();
        }
        return instance;
    }

    public void removeAllReleased(){
        CircleProcesserContext.INSTANCE.removeAllReleased();
    }

    public void removeNoFriendReleased(){
        CircleProcesserContext.INSTANCE.removeNoFriendReleased();
    }

    public void updateAllToNoIndex(Integer relationType){
        CircleProcesserContext.INSTANCE.updateAllToNoIndex(relationType);
    }

    public CircleEntity getDataByNetId(Integer circleNetId){
        return CircleProcesserContext.INSTANCE.getByNetId(circleNetId);
    }

    public CircleEntity getDataById(Integer id){
        return CircleProcesserContext.INSTANCE.getById(id);
    }

    public List<CircleEntity> getDatasByStatus(Integer status){
        return CircleProcesserContext.INSTANCE.getByStatus(status);
    }

    public void saveData(CircleEntity circleEntity){
        CircleProcesserContext.INSTANCE.saveLocal(circleEntity);
    }

    /**
     * Replaces a record rather than updating it: the stored copy with the same net id is removed
     * first and the local id is cleared, so saveLocal receives the entity as a new record. A null
     * argument throws NullPointerException at getCircleNetId.
     */
    public void updateSaveData(CircleEntity circleEntity){
        deleteData(circleEntity.getCircleNetId());
        circleEntity.setId(null);
        CircleProcesserContext.INSTANCE.saveLocal(circleEntity);
    }

    public void updateData(CircleEntity circleEntity){
        CircleProcesserContext.INSTANCE.update(circleEntity);
    }

    /**
     * Removes by net id and returns what removeLocal hands back. The overload below also removes
     * by net id, ignoring the entity's local id, while deleteLocalData removes by local id.
     */
    public CircleEntity deleteData(Integer circleNetId){
        return CircleProcesserContext.INSTANCE.removeLocal(circleNetId);
    }

    public void deleteData(CircleEntity circleEntity){
        CircleProcesserContext.INSTANCE.removeLocal(circleEntity.getCircleNetId());
    }

    public void deleteLocalData(CircleEntity circleEntity){
        CircleProcesserContext.INSTANCE.removeLocalById(circleEntity.getId());
    }

}
