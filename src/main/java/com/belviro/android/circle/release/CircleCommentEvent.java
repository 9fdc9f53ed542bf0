/*
 * Groups two payload classes, OnOtherAddEvent and OnOtherDeleteEvent, each wrapping one
 * CommentCircleEntity in a public field set by its constructor. The interface declares no methods
 * and serves only as a namespace for them.
 */
package com.belviro.android.circle.release;

import com.belviro.android.circle.dto.CommentCircleEntity;

public interface CircleCommentEvent {

    /************* 评论 ************/
    class OnOtherDeleteEvent {
        public CommentCircleEntity commentCircleEntity;

        public OnOtherDeleteEvent(CommentCircleEntity commentCircleEntity) {
            this.commentCircleEntity = commentCircleEntity;
        }
    }

    class OnOtherAddEvent {
        public CommentCircleEntity commentCircleEntity;

        public OnOtherAddEvent(CommentCircleEntity commentCircleEntity) {
            this.commentCircleEntity = commentCircleEntity;
        }
    }
}
