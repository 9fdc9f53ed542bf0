/*
 * Event pairing a circle id with a delete flag, both primitives.
 */
package com.belviro.android.bigbusinesscircle.vo;

/**
 * 修改标注名后 提示对应通讯录联系人
 */
public class RecordEvent {
    private boolean whetherDelete;
    private int bcId;

    /**
     * Takes the id first and the delete flag second, the reverse of SubjectEvent's flag-first
     * order.
     */
    public RecordEvent(int bcId, boolean whetherDelete) {
        this.bcId = bcId;
        this.whetherDelete = whetherDelete;
    }

    public boolean getWhetherDelete() {
        return whetherDelete;
    }

    public void setWhetherDelete(boolean whetherDelete) {
        this.whetherDelete = whetherDelete;
    }

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }
}
