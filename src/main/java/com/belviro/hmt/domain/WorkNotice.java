/*
 * Work notice (clock-in, leave, approval and similar) built on SuperMessage: the constructor tags
 * it MESSAGE_WORK_NOTICE, and integer codes give its kind, status and read state. The codes are
 * int constants while the fields are Integer, so any integer or null is accepted.
 */
package com.belviro.hmt.domain;

import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.vo.SuperMessage;

public class WorkNotice extends SuperMessage {

    /**
     * Status codes for workStatus, running 0 to 3.
     */
    public static final int WORK_STATUS_OF_NORMAL = 0;
    public static final int WORK_STATUS_OF_AGREE = 1;
    public static final int WORK_STATUS_OF_REJECT = 2;
    public static final int WORK_STATUS_OF_COMMENT = 3;

    /**
     * Kind codes for workType, running 0 to 6; they overlap numerically with the status codes, so
     * the field a value sits in decides its meaning, e.g. 1 in workType is leave while 1 in
     * workStatus is agree.
     */
    public static final int WORK_TYPE_OF_CLOCK = 0;
    public static final int WORK_TYPE_OF_LEAVE = 1;
    public static final int WORK_TYPE_OF_OUT = 2;
    public static final int WORK_TYPE_OF_OVERTIME = 3;
    public static final int WORK_TYPE_OF_FILL_CLOCK = 4;
    public static final int WORK_TYPE_OF_LOG = 5;
    public static final int WORK_TYPE_OF_TASK = 6;

    /**
     * Read-state codes; a new notice starts at READ_STATUS_OF_NOT_READ (0) through the readStatus
     * field initializer until setReadStatus changes it.
     */
    public static final int READ_STATUS_OF_NOT_READ = 0;
    public static final int READ_STATUS_OF_READ = 1;

    private static final long serialVersionUID = 1L;

    /**
     * 工作类型id
     */
    private Integer workId;

    /**
     * 工作通知类型
     */
    private Integer workType;

    /**
     * 工作通知状态
     */
    private Integer workStatus;


    /**
     * 审批 标题
     */
    private String title;

    /**
     * 已读状态
     */
    private Integer readStatus = READ_STATUS_OF_NOT_READ;

    /**
     * 审批 内容
     */
    private String contend;

    /**
     * Sets the type on construction so every WorkNotice is tagged MESSAGE_WORK_NOTICE without the
     * caller doing it.
     */
    public WorkNotice(){
        this.setType(EnumMessageType.MESSAGE_WORK_NOTICE);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getWorkId() {
        return workId;
    }

    public void setWorkId(Integer workId) {
        this.workId = workId;
    }

    public Integer getWorkType() {
        return workType;
    }

    public void setWorkType(Integer workType) {
        this.workType = workType;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }
}
