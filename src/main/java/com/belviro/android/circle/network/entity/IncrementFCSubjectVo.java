/*
 * Holds one entry of an incremental subject update: the subject itself with its version, a type, a
 * status and a type id. The class is Serializable.
 */
package com.belviro.android.circle.network.entity;

public class IncrementFCSubjectVo implements java.io.Serializable {
    private FCSubjectAbsract fcSubjectAbsract;
    private Long version;
    /**
     * type is a primitive int and reads 0 when absent, while the boxed version, status and typeId
     * read null.
     */
    private int type;
    /**
     * IncrementUpdateTips declares the status codes 0 for insert, 1 for delete and 2 for update.
     */
    private Integer status;
    private Integer typeId;

    public FCSubjectAbsract getFcSubjectAbsract() {
        return fcSubjectAbsract;
    }

    public void setFcSubjectAbsract(FCSubjectAbsract fcSubjectAbsract) {
        this.fcSubjectAbsract = fcSubjectAbsract;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
