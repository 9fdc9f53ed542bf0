/*
 * Local row linking a user and a friend to a transfer id, stored by xUtils in the
 * TransferLocalEntity table.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TransferLocalEntity")
public class TransferLocalEntity implements Serializable {

    public TransferLocalEntity() {
    }

    /**
     * transferId arrives as an int and is boxed into the Integer field, so rows made through this
     * constructor never hold null.
     */
    public TransferLocalEntity(String userName, String friendName, int transferId) {
        this.userName = userName;
        this.friendName = friendName;
        this.transferId = transferId;
    }

    @Column(name = "transferId")
    private Integer transferId;

    @Column(name = "friendName")
    private String friendName;

    @Column(name = "userName")
    private String userName;

    @Column(name = "id", isId = true)
    private int id;

    public Integer getTransferId() {
        return transferId;
    }
}
