/*
 * Edits a BaseQuickAdapter's flat row list in place when comments, praises or whole circles
 * change. The rows of one circle sit together as CircleVoUtils orders them: entity, operation,
 * then optional praises and comments. Rows are found by subject net id plus type name, or by local
 * circle id, and positions come from CircleVoContext.getVoIndex. A missing praises or comments row
 * is inserted at a fixed offset from the entity row. updateSuperCircleVo replaces a row in place,
 * or puts it at the top when it is absent.
 */
package com.belviro.android.circle.utils;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belviro.android.circle.CircleVoContext;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.vo.CommentVo;
import com.belviro.android.circle.vo.PraisesVo;
import com.belviro.android.circle.vo.PraseAndCommentOperationVo;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.common.activity.NewApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public enum CirclleUiUtils {

    INSTANCE;
    /**
     * Offsets from the entity row. The comments row sits at +3 when a praises row exists (entity,
     * operation, praises). At +2 is the praises row, or the comments row when there are no
     * praises.
     */
    private int commentIndex = 3;
    private int praseIndex = 2;

    /**
     * A linear scan that returns the first row with matching subject id and type. It returns null
     * for a null id or an empty type.
     */
    public SuperCircleVo getSuperCircleVoByNetCircleIdAndType(BaseQuickAdapter baseQuickAdapter, Integer netId, String type) {
        if (netId == null || TextUtils.isEmpty(type)) {
            return null;
        }
        List<SuperCircleVo> datas = baseQuickAdapter.getData();
        for (SuperCircleVo superCircleVo : datas) {
            if (netId.equals(superCircleVo.getSubjectId()) && type.equals(superCircleVo.getType())) {
                return superCircleVo;
            }
        }
        return null;
    }

    /**
     * Returns every row with this local circle id, and an empty list for a null id.
     */
    public List<SuperCircleVo> getSuperCircleVosByLocalCircleId(BaseQuickAdapter baseQuickAdapter, Integer localCircleId){
        List<SuperCircleVo> superCircleVos = new ArrayList<>();
        if (localCircleId == null) {
            return superCircleVos;
        }
        List<SuperCircleVo> datas = baseQuickAdapter.getData();
        for (SuperCircleVo superCircleVo : datas) {
            if (localCircleId.equals(superCircleVo.getLocalCircleId())) {
                superCircleVos.add(superCircleVo);
            }
        }
        return superCircleVos;
    }

    /**
     * Finds the circle's comments row or inserts a new one. If the circle is not stored or not
     * shown, addCommentCircleVo returns null and nothing changes. The comment is appended only
     * when whetherComment does not report it as present, and the row is then redrawn.
     */
    public void doAddCommentUI(BaseQuickAdapter baseQuickAdapter, CommentCircleEntity commentCircleEntity) {
        SuperCircleVo superCircleVo = getSuperCircleVoByNetCircleIdAndType(baseQuickAdapter, commentCircleEntity.getCircleNetId(), EnumLocalCircleVoType.COMMENT.name());
        if (superCircleVo == null) {
            superCircleVo = addCommentCircleVo(baseQuickAdapter, commentCircleEntity);
        }

        if(superCircleVo== null){
            return;
        }

        // Relies on rows of type COMMENT being CommentVo instances.
        CommentVo commentVo = (CommentVo) superCircleVo;
        List<CommentCircleEntity> commentCircleEntities = commentVo.getCommentCircleEntities();
        if (commentCircleEntities == null) {
            commentCircleEntities = new ArrayList<CommentCircleEntity>();
            commentVo.setCommentCircleEntities(commentCircleEntities);
        }
        //避免重复评论
        if (!CommentUtils.getInstance().whetherComment(commentCircleEntities, commentCircleEntity)) {
            commentCircleEntities.add(commentCircleEntity);
        }
        updateSuperCircleVo(baseQuickAdapter, commentVo);
    }

    private SuperCircleVo addCommentCircleVo(BaseQuickAdapter baseQuickAdapter, CommentCircleEntity commentCircleEntity){
        //评论时，圈子一定存在，不存在即表示异常
        CircleEntity circleEntity = CircleEntityUtils.getInstance().getDataByNetId(commentCircleEntity.getCircleNetId());
        if (circleEntity == null) {
            return null;
        }
        // Because getVoIndex takes the entity itself, the result is the position of the circle's
        // entity row.
        Integer voIndex = CircleVoContext.INSTANCE.getVoIndex(baseQuickAdapter.getData(), circleEntity);
        if (voIndex < 0) {
            return null;
        }

        /**
         * 有可能没有点赞VO，这个地方要注意
         * *CHIEF_COMMENT
         *  PRASIEANDCOMMENT
         *  PRASIES
         *  COMMENT
         *  COMMENT
         *  CHIEF_COMMENT
         *
         */
        Integer flagIndex = voIndex + 1;
        // 判断点赞VO是否存在
        int insertIndex;
        // Trace: entity at 5, operation at 6. If 6 is the last row, the comments row goes to 7, at
        // the end. Otherwise, if row 7 is a PraisesVo it goes to 5+3=8, else to 5+2=7, straight
        // after the operation row.
        if(baseQuickAdapter.getData().size() - 1 == flagIndex){
            insertIndex = flagIndex + 1;
        }else{
            SuperCircleVo praseCircleVo = (SuperCircleVo) baseQuickAdapter.getData().get(flagIndex + 1);
            if (praseCircleVo instanceof PraisesVo) {
                insertIndex = voIndex + commentIndex;
            } else {
                insertIndex = voIndex + praseIndex;
            }
        }
        // The new row shares the stored circle's comment list, which doAddCommentUI then appends
        // to.
        SuperCircleVo superCircleVo = new CommentVo(circleEntity.getId(), circleEntity.getCircleNetId(), circleEntity.getCommentCircleEntities());
        baseQuickAdapter.addData(insertIndex, superCircleVo);
        return superCircleVo;
    }

    /**
     * Removes the comment by equals. If the list becomes empty, the whole comments row is dropped;
     * otherwise the row is redrawn. Nothing happens when there is no row or its list is already
     * empty.
     */
    public void doRemoveCommentUI(BaseQuickAdapter baseQuickAdapter, CommentCircleEntity commentCircleEntity) {
        SuperCircleVo superCircleVo = getSuperCircleVoByNetCircleIdAndType(baseQuickAdapter, commentCircleEntity.getCircleNetId(), EnumLocalCircleVoType.COMMENT.name());
        if (superCircleVo == null) {
            return;
        }
        CommentVo commentVo = (CommentVo) superCircleVo;
        List<CommentCircleEntity> commentCircleEntities = commentVo.getCommentCircleEntities();
        if (commentCircleEntities == null || commentCircleEntities.isEmpty()) {
            return;
        }
        commentCircleEntities.remove(commentCircleEntity);
        if (commentCircleEntities.isEmpty()) {
           removeSuperCircleVo(baseQuickAdapter, superCircleVo);
        } else {
            updateSuperCircleVo(baseQuickAdapter, commentVo);
        }
    }

    /**
     * getVo runs before the guards. The method returns without change when the adapter is empty,
     * the net id is null, or indexOf (which uses the entity's equals) finds no entity row.
     */
    public void doUpdateCircleData(BaseQuickAdapter baseQuickAdapter, CircleEntity circleEntity) {
        List<SuperCircleVo> datas = baseQuickAdapter.getData();
        List<SuperCircleVo> superCircleVos = CircleVoUtils.getVo(circleEntity);

        if (datas.isEmpty() || circleEntity.getCircleNetId() == null) {
            return;
        }
        int index = datas.indexOf(circleEntity);
        if (index < 0) {
            return;
        }

        // 为了适配后面可能添加了其他数据,需要加一个判断
        // Walks the new rows forward from the circle's row. A row of the same class is replaced in
        // place and a differing one is inserted, so a newly needed praises or comments row is
        // slotted in. An old praises row where the new rows have none is removed first.
        for (SuperCircleVo superCircleVo : superCircleVos) {
            if (index <= datas.size() - 1 && datas.get(index) instanceof PraisesVo && !(superCircleVo instanceof PraisesVo)) {
                baseQuickAdapter.remove(index);
            }
            // Trace: old rows entity, operation, praises, comments at 4 to 7, and new rows entity,
            // operation, comments. Rows 4 and 5 are replaced. At 6 the praises row is removed,
            // then the comments row now at 6 is replaced. Past the end of the list, new rows are
            // appended.
            if (index > datas.size() - 1) {
                baseQuickAdapter.addData(index, superCircleVo);
            } else {
                // 当老的数据和更新的数据类型一致时，才直接执行setData操作
                if (datas.get(index).getClass().equals(superCircleVo.getClass())) {
                    baseQuickAdapter.setData(index, superCircleVo);
                } else {
                    baseQuickAdapter.addData(index, superCircleVo);
                }
            }
            index++;
        }
    }

    /**
     * On an empty adapter or a null net id, all rows go in as one block at position 0. Otherwise
     * the rows run in reverse through updateSuperCircleVo. Rows not found are each inserted at 0,
     * so the reversal leaves them at the top in the order entity, operation, praises, comments.
     */
    public void doAddCircleData(BaseQuickAdapter baseQuickAdapter, CircleEntity circleEntity) {
        List<SuperCircleVo> datas = baseQuickAdapter.getData();
        List<SuperCircleVo> superCircleVos = CircleVoUtils.getVo(circleEntity);

        if (datas.isEmpty() || circleEntity.getCircleNetId() == null) {
            baseQuickAdapter.addData(0, superCircleVos);
            return;
        }
        Collections.reverse(superCircleVos);
        for (SuperCircleVo superCircleVo : superCircleVos) {
            updateSuperCircleVo(baseQuickAdapter, superCircleVo);
        }
    }

    /**
     * Collects the positions of every row with the circle's local id, then removes them in
     * ascending order.
     */
    public void doRemoveCircle(BaseQuickAdapter baseQuickAdapter, CircleEntity removeCircleEntity) {
        if (removeCircleEntity == null) {
            return;
        }
        List<SuperCircleVo> datas = baseQuickAdapter.getData();
        Iterator<SuperCircleVo> iterator = datas.iterator();
        List<Integer> removeIndexList = new ArrayList<>();
        for (int index = 0; index < datas.size(); index++) {
            SuperCircleVo superCircleVo = iterator.next();
            if (superCircleVo.getLocalCircleId().equals(removeCircleEntity.getId())) {
                removeIndexList.add(index);
            }
        }
        // Each removal shifts later rows down one, so the count already removed is subtracted.
        // Positions 4, 5, 6 become remove(4) three times.
        Integer subIndex = 0;
        for (Integer index : removeIndexList) {
            baseQuickAdapter.remove(index - subIndex);
            subIndex++;
        }
    }

    /**
     * Removes the praise by equals and drops the praises row once it is empty, otherwise redraws
     * it. It then toggles the operation row for a praise by the login user. Nothing happens when
     * there is no praises row or its list is empty.
     */
    public void doCancelPraise(BaseQuickAdapter baseQuickAdapter, PraiseCircleEntity praiseCircleEntity){
        SuperCircleVo superCircleVo = getSuperCircleVoByNetCircleIdAndType(baseQuickAdapter, praiseCircleEntity.getCircleNetId(), EnumLocalCircleVoType.PRASIE.name());
        if (superCircleVo == null) {
            return;
        }

        PraisesVo praisesVo = (PraisesVo) superCircleVo;
        List<PraiseCircleEntity> praiseCircleEntities = praisesVo.getPraiseCircleEntities();
        if (praiseCircleEntities == null || praiseCircleEntities.isEmpty()) {
            return;
        }
        praiseCircleEntities.remove(praiseCircleEntity);
        if (praiseCircleEntities.isEmpty()) {
            removeSuperCircleVo(baseQuickAdapter, superCircleVo);
        } else {
            updateSuperCircleVo(baseQuickAdapter, superCircleVo);
        }
        doChangePrasieAndCommentOpration(baseQuickAdapter, praiseCircleEntity);
    }

    public void doPraise(BaseQuickAdapter baseQuickAdapter, PraiseCircleEntity praiseCircleEntity) {
        // As with comments, a missing praises row is created. It shares the stored circle's praise
        // list, and null means the circle is not stored or not shown.
        SuperCircleVo superCircleVo = getSuperCircleVoByNetCircleIdAndType(baseQuickAdapter, praiseCircleEntity.getCircleNetId(), EnumLocalCircleVoType.PRASIE.name());
        if (superCircleVo == null) {
            superCircleVo = addPraiseVo(baseQuickAdapter, praiseCircleEntity);
        }

        if (superCircleVo == null) {
            return;
        }

        PraisesVo praisesVo = (PraisesVo) superCircleVo;
        List<PraiseCircleEntity> praiseCircleEntities = praisesVo.getPraiseCircleEntities();
        if (praiseCircleEntities == null) {
            praiseCircleEntities = new ArrayList<PraiseCircleEntity>();
            praisesVo.setPraiseCircleEntities(praiseCircleEntities);
        }
        //避免重复点赞
        boolean praised = PraiseUtils.isPraises(praiseCircleEntities, praiseCircleEntity);
        if (!praised) {
            praiseCircleEntities.add(praiseCircleEntity);
        }
        updateSuperCircleVo(baseQuickAdapter, superCircleVo);
        // IS_ME判断. Only a praise newly added to the row toggles the operation row; one already
        // there (the same praise coming back again) is already shown on it.
        if (!praised) {
            doChangePrasieAndCommentOpration(baseQuickAdapter, praiseCircleEntity);
        }
    }

    /**
     * Places the row straight after the operation row, clamped to the end. Entity at 8 in a 10-row
     * list gives 10, which is greater than the last index 9, so it is inserted at 10.
     */
    private SuperCircleVo addPraiseVo(BaseQuickAdapter baseQuickAdapter, PraiseCircleEntity praiseCircleEntity){
        CircleEntity circleEntity = CircleEntityUtils.getInstance().getDataByNetId(praiseCircleEntity.getCircleNetId());
        if (circleEntity == null) {
            return null;
        }
        Integer voIndex = CircleVoContext.INSTANCE.getVoIndex(baseQuickAdapter.getData(), circleEntity);
        if (voIndex < 0) {
            return null;
        }

        int insertIndex = voIndex + praseIndex;
        if(baseQuickAdapter.getData().size()-1 < insertIndex){
            insertIndex = baseQuickAdapter.getData().size();
        }

        SuperCircleVo superCircleVo = new PraisesVo(circleEntity.getId(), circleEntity.getCircleNetId(), circleEntity.getPraiseCircleEntities());
        baseQuickAdapter.addData(insertIndex, superCircleVo);
        return superCircleVo;
    }

    /**
     * Acts only on praises whose user name equals the login user name. It flips selected and sets
     * or clears the praise id rather than reading the praise list, so each call must match one
     * real change.
     */
    public void doChangePrasieAndCommentOpration(BaseQuickAdapter baseQuickAdapter, PraiseCircleEntity praiseCircleEntity) {
        if (!praiseCircleEntity.getCirclePraiseUserName().equals(NewApplication.instance.getLoginUserName())) {
            return;
        }
        SuperCircleVo superCircleVo = getSuperCircleVoByNetCircleIdAndType(baseQuickAdapter, praiseCircleEntity.getCircleNetId(), EnumLocalCircleVoType.PRASIEANDCOMMENT.name());
        if (superCircleVo == null) {
            return;
        }

        PraseAndCommentOperationVo praseAndCommentOperationVo = (PraseAndCommentOperationVo) superCircleVo;
        if (praseAndCommentOperationVo.getSelected()) {
            praseAndCommentOperationVo.setSelected(false);
            praseAndCommentOperationVo.setPraseId(null);
        } else {
            praseAndCommentOperationVo.setSelected(true);
            praseAndCommentOperationVo.setPraseId(praiseCircleEntity.getCirclePraiseNetId());
        }
        updateSuperCircleVo(baseQuickAdapter, superCircleVo);
    }

    /**
     * Replaces the row at the position getVoIndex reports. When it is not found, the row is
     * inserted at the top.
     */
    public void updateSuperCircleVo(BaseQuickAdapter baseQuickAdapter, SuperCircleVo superCircleVo) {
        Integer voIndex = CircleVoContext.INSTANCE.getVoIndex(baseQuickAdapter.getData(), superCircleVo);
        if (voIndex > -1) {
            baseQuickAdapter.setData(voIndex, superCircleVo);
        } else {
            baseQuickAdapter.addData(0, superCircleVo);
        }
    }

    /**
     * Removes the row when found, and does nothing otherwise.
     */
    public void removeSuperCircleVo(BaseQuickAdapter baseQuickAdapter, SuperCircleVo superCircleVo) {
        Integer voIndex = CircleVoContext.INSTANCE.getVoIndex(baseQuickAdapter.getData(), superCircleVo);
        if (voIndex > -1) {
            baseQuickAdapter.remove(voIndex);
        }
    }
}
