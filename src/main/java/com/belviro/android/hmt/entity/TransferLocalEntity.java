package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TransferLocalEntity")
public class TransferLocalEntity implements Serializable {

    @Column(name = "transferId")
    private String transferId;

    @Column(name = "userName")
    private String userName;

    @Column(name = "id", isId = true)
    private int id;

    public String getTransferId() {
        return transferId;
    }
}
