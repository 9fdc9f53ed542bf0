/*
 * Static helpers over an already loaded praise list: finding the current user's own praise by
 * comparing circlePraiseUserName with the login user name, testing whether that user has praised
 * at all, and testing whether a given praise is already in the list by circlePraiseNetId.
 */
package com.belviro.android.circle.utils;

import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.common.activity.NewApplication;

import java.util.List;

public class PraiseUtils {


    /**
     * Returns the first entry whose user name equals the login user name, or null when none
     * matches.
     */
    public static PraiseCircleEntity getMyPraise(List<PraiseCircleEntity> praiseCircleEntities) {
        for(int i=0;i<praiseCircleEntities.size();i++){
            PraiseCircleEntity praiseCircleEntity = praiseCircleEntities.get(i);
            if(praiseCircleEntity.getCirclePraiseUserName().equals(NewApplication.instance.getLoginUserName())){
                return praiseCircleEntity;
            }
        }
        return null;
    }

    public static boolean whetherPraises(List<PraiseCircleEntity> praiseCircleEntities){
        if(praiseCircleEntities == null){
            return false;
        }
        for(int i=0;i<praiseCircleEntities.size();i++){
            PraiseCircleEntity praiseCircleEntity = praiseCircleEntities.get(i);
            if(praiseCircleEntity.getCirclePraiseUserName().equals(NewApplication.instance.getLoginUserName())){
                return true;
            }
        }
        return false;
    }

    /**
     * True when any entry has the same circlePraiseNetId as myPraiseCircleEntity; a null list
     * counts as not present.
     */
    public static boolean isPraises(List<PraiseCircleEntity> praiseCircleEntities,PraiseCircleEntity myPraiseCircleEntity){
        if(praiseCircleEntities == null){
            return false;
        }
        for (PraiseCircleEntity pr: praiseCircleEntities) {
            if(pr.getCirclePraiseNetId().equals(myPraiseCircleEntity.getCirclePraiseNetId())){
                return true;
            }
        }
        return false;
    }
}
