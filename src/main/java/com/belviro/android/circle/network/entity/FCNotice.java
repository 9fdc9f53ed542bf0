/*
 * Holds one circle notice as received from the server and converts it into a NoticeCircleEntity
 * row via getLocal(). A notice carries its own id, a type with the id of the item that type refers
 * to, the circle entry, the acting user with nickname and picture, a time and a relation type.
 * version, operation and the two transient fields stay on the object and are never copied into the
 * row.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.common.activity.NewApplication;

public class FCNotice implements java.io.Serializable {
    private Integer id;
    private Integer type;
    private Integer typeId;
    private Integer subjectId;
    private String userName;
    private String markName;
    private String headPic;
    private Long createTime;
    private Integer relationType;
    /**
     * version is a primitive long, so it reads 0 when never set, whereas the boxed fields read
     * null.
     */
    private long version;
    private Integer operation;
    /**
     * These two fields are transient, so Java serialization skips them and a deserialized notice
     * has both as null. typeObj is typed as Object, so readers must cast it themselves.
     */
    private transient Object typeObj;
    private transient FCSubjectAbsract fcSubjectAbsract;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public Object getTypeObj() {
        return typeObj;
    }

    public void setTypeObj(Object typeObj) {
        this.typeObj = typeObj;
    }

    public FCSubjectAbsract getFcSubjectAbsract() {
        return fcSubjectAbsract;
    }

    public void setFcSubjectAbsract(FCSubjectAbsract fcSubjectAbsract) {
        this.fcSubjectAbsract = fcSubjectAbsract;
    }

    /** The notice as a local row; typeObj and the subject are filled in by CircleNoticeProcesserContext. */
    public NoticeCircleEntity getLocal() {
        NoticeCircleEntity entity = new NoticeCircleEntity();
        entity.setCircleNoticeNetId(id);
        entity.setCircleNoticeType(type);
        entity.setNoticeTypeNetId(typeId);
        entity.setCircleNetId(subjectId);
        // The row is tagged with the account that is logged in when getLocal runs.
        entity.setLoginUser(NewApplication.instance.getLoginUserName());
        entity.setNoticeUserName(userName);
        entity.setNoticeNickName(markName);
        entity.setNoticePic(headPic);
        entity.setNoticeTime(createTime);
        // relationType is the last field copied. version, operation, typeObj and the subject never
        // reach the row.
        entity.setRelationType(relationType);
        return entity;
    }
}
