/*
 * Flattens circle entities into the rows a list adapter shows. Each circle gives the entity
 * itself, then a praise-and-comment operation row, then a praises row and a comments row, the last
 * two only when those lists are non-empty. Every row built here carries the circle's local id and
 * net id, which CirclleUiUtils later uses to find them.
 */
package com.belviro.android.circle.utils;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.vo.CommentVo;
import com.belviro.android.circle.vo.PraisesVo;
import com.belviro.android.circle.vo.PraseAndCommentOperationVo;
import com.belviro.android.circle.vo.SuperCircleVo;

import java.util.ArrayList;
import java.util.List;

public class CircleVoUtils {

    public static List<SuperCircleVo> getVo(CircleEntity circleEntity){
        List<SuperCircleVo> superCircleVos = new ArrayList<>();
        superCircleVos.add(circleEntity);

        // When whetherPraises is true, the operation row also gets the net id of the praise
        // getMyPraise returns.
        boolean whetherPraises = PraiseUtils.whetherPraises(circleEntity.getPraiseCircleEntities());
        PraseAndCommentOperationVo praseAndCommentOperationVo = new PraseAndCommentOperationVo(whetherPraises, circleEntity.getCircleUserName());
        praseAndCommentOperationVo.setLocalCircleId(circleEntity.getId());
        praseAndCommentOperationVo.setSubjectId(circleEntity.getCircleNetId());
        if (whetherPraises) {
            PraiseCircleEntity myPraise = PraiseUtils.getMyPraise(circleEntity.getPraiseCircleEntities());
            praseAndCommentOperationVo.setPraseId(myPraise.getCirclePraiseNetId());
        }
        superCircleVos.add(praseAndCommentOperationVo);
        // A circle yields two to four rows. For example, with praises but no comments it gives
        // entity, operation, praises.
        if (circleEntity.getPraiseCircleEntities() != null && !circleEntity.getPraiseCircleEntities().isEmpty()) {
            PraisesVo praisesVo = new PraisesVo(circleEntity.getId(), circleEntity.getCircleNetId(), circleEntity.getPraiseCircleEntities());
            superCircleVos.add(praisesVo);
        }
        if (circleEntity.getCommentCircleEntities() != null && !circleEntity.getCommentCircleEntities().isEmpty()) {
            CommentVo commentVo = new CommentVo(circleEntity.getId(), circleEntity.getCircleNetId(), circleEntity.getCommentCircleEntities());
            superCircleVos.add(commentVo);
        }
        return superCircleVos;
    }

    /**
     * Concatenates the rows of each entity in list order. A null list throws NullPointerException.
     */
    public static List<SuperCircleVo> getVos(List<CircleEntity> circleEntitys){
        List<SuperCircleVo> superCircleVos = new ArrayList<>();
        for(CircleEntity circleEntity: circleEntitys){
            superCircleVos.addAll(getVo(circleEntity));
        }
        return superCircleVos;
    }

}
