/*
 * Declares payload classes for posted events about circle posts: bulk loading, publishing, adds,
 * deletes and updates by others, image and video uploads, likes and comments. Each class only
 * holds public fields filled by its constructors. Senders and subscribers agree on the class type
 * alone. Some payloads carry local entities and others carry server network entities, so a
 * subscriber must use the field type of the class it handles.
 */
package com.belviro.android.circle.release;

import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.network.entity.FCComment;
import com.belviro.android.circle.network.entity.FCLike;
import com.belviro.android.circle.network.entity.FCSubjectPic;
import com.belviro.android.circle.network.entity.FCSubjectVideo;

import java.util.List;

public interface CircleEvent {

    /************* 添加 ************/
    class OnAddAllEvent { // 添加全部
        public List<CircleEntity> mCircleEntitys;
        /**
         * Boxed, so it may be null when no relation type is given.
         */
        public Integer relationType;
        public List<BCNewCircle> bcNewCircles;

        /**
         * Stores the three references as given, without copying the lists.
         */
        public OnAddAllEvent(List<CircleEntity> mCircleEntitys, Integer relationType, List<BCNewCircle> bcNewCircles) {
            this.mCircleEntitys = mCircleEntitys;
            this.relationType = relationType;
            this.bcNewCircles = bcNewCircles;
        }
    }

    class OnReleaseSuccessEvent { // 发布成功
        public CircleEntity mCircleEntity;

        public OnReleaseSuccessEvent(CircleEntity circleEntity) {
            mCircleEntity = circleEntity;
        }
    }

    class OnOtherAddEvent { // 他人发布
        public CircleEntity mCircleEntity;

        public OnOtherAddEvent(CircleEntity mCircleEntity) {
            this.mCircleEntity = mCircleEntity;
        }
    }

    class OnToReleaseEvent { // 发布动态
        public CircleEntity mCircleEntity;

        public OnToReleaseEvent(CircleEntity circleEntity) {
            mCircleEntity = circleEntity;
        }
    }


    /************* 删除 ************/
    class OnOtherDeleteEvent { // 他人删除
        public CircleEntity mCircleEntity;

        public OnOtherDeleteEvent(CircleEntity mCircleEntity) {
            this.mCircleEntity = mCircleEntity;
        }
    }

    /**
     * Same payload type as OnOtherDeleteEvent, but the field is named circleEntity rather than
     * mCircleEntity.
     */
    class OnDeleteCircle {
        public CircleEntity circleEntity;

        public OnDeleteCircle(CircleEntity circleEntity) {
            this.circleEntity = circleEntity;
        }
    }

    class OnDeletComment {
        /**
         * Carries a local comment entity, while OnComment carries a server FCComment.
         */
        public CommentCircleEntity commentCircleEntity;

        public OnDeletComment(CommentCircleEntity commentCircleEntity) {
            this.commentCircleEntity = commentCircleEntity;
        }
    }


    /************* 更新 ************/
    class OnOtherUpdateEvent { // 他人更新
        public CircleEntity mCircleEntity;

        public OnOtherUpdateEvent(CircleEntity mCircleEntity) {
            this.mCircleEntity = mCircleEntity;
        }
    }


    /************* 图片 ************/
    class OnUploadImageSuccessEvent { // 图片上传成功
        public CircleEntity mCircleEntity;
        public CircleImageVo mCircleImageVo;
        public FCSubjectPic mSubjectPic;

        /**
         * Only mCircleEntity is set; mCircleImageVo and mSubjectPic stay null, so subscribers must
         * check which fields are filled.
         */
        public OnUploadImageSuccessEvent(CircleEntity circleEntity) {
            mCircleEntity = circleEntity;
        }

        /**
         * The reverse of the other constructor: mCircleEntity stays null.
         */
        public OnUploadImageSuccessEvent(CircleImageVo mCircleImageVo, FCSubjectPic subjectPic) {
            this.mCircleImageVo = mCircleImageVo;
            mSubjectPic = subjectPic;
        }
    }

    /************* 视频 ************/
    class OnUploadVideoSuccessEvent {
        public CircleEntity mCircleEntity;
        public CircleVideoVo mCircleVideoVo;
        public FCSubjectVideo mFCSubjectVideo;

        /**
         * Leaves mCircleVideoVo and mFCSubjectVideo null.
         */
        public OnUploadVideoSuccessEvent(CircleEntity circleEntity) {
            mCircleEntity = circleEntity;
        }

        /**
         * Leaves mCircleEntity null; the parameter shares its name with the type FCSubjectVideo.
         */
        public OnUploadVideoSuccessEvent(CircleVideoVo circleVideoVo, FCSubjectVideo FCSubjectVideo) {
            mCircleVideoVo = circleVideoVo;
            mFCSubjectVideo = FCSubjectVideo;
        }
    }

    /************* 点赞 ************/
    class OnPrasie {
        /**
         * A like arrives as a server FCLike, but a cancellation as a local PraiseCircleEntity.
         */
        public FCLike fcLike;

        public OnPrasie(FCLike fcLike) {
            this.fcLike = fcLike;
        }
    }

    class OnCancelPrasie {
        public PraiseCircleEntity praiseCircleEntity;

        public OnCancelPrasie(PraiseCircleEntity praiseCircleEntity) {
            this.praiseCircleEntity = praiseCircleEntity;
        }
    }

    /************* 评论 ************/

    class OnComment {
        public FCComment fcComment;

        public OnComment(FCComment fcComment) {
            this.fcComment = fcComment;
        }
    }
}
