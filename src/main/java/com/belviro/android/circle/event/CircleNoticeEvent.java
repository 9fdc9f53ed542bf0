/*
 * Groups event types for the notice screen; OnAddEvent carries one newly added notice in a public
 * field.
 */
package com.belviro.android.circle.event;

import com.belviro.android.circle.dto.NoticeCircleEntity;

/**
 * 消息界面事件
 */

public interface CircleNoticeEvent {

    class OnAddEvent {
        public NoticeCircleEntity noticeCircleEntity;

        public OnAddEvent(NoticeCircleEntity noticeCircleEntity) {
            this.noticeCircleEntity = noticeCircleEntity;
        }
    }



}
