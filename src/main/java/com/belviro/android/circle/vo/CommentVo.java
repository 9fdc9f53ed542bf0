/*
 * List item holding the comment entities of one circle subject; the constructor stamps the COMMENT
 * type name, whose hash SuperCircleVo.getItemType returns as the adapter view type, and records
 * the subject and local circle ids.
 */
package com.belviro.android.circle.vo;

import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;

import java.util.List;

public class CommentVo extends SuperCircleVo {

    private List<CommentCircleEntity> commentCircleEntities;

    public CommentVo(Integer localCircleId,Integer subjectId,List<CommentCircleEntity> commentCircleEntities) {
        this.commentCircleEntities = commentCircleEntities;
        setSubjectId(subjectId);
        setLocalCircleId(localCircleId);
        setType(EnumLocalCircleVoType.COMMENT.name());
    }

    public List<CommentCircleEntity> getCommentCircleEntities() {
        return commentCircleEntities;
    }

    public void setCommentCircleEntities(List<CommentCircleEntity> commentCircleEntities) {
        this.commentCircleEntities = commentCircleEntities;
    }
}
