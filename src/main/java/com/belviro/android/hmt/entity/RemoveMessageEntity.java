/*
 * Local record of a removed message, keyed by user, chat kind and the message's local id, and
 * stored by xUtils in the RemoveMessageEntity table.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "RemoveMessageEntity")
public class RemoveMessageEntity implements Serializable {

    /**
     * Values for the type column: PRIVATE_TYPE for private chats and GROUP_TYPE for group chats.
     */
    public static final Integer PRIVATE_TYPE = 1;
    public static final Integer GROUP_TYPE = 2;

    /**
     * No-argument constructor for reflective instantiation when rows are loaded.
     */
    public RemoveMessageEntity() {
    }

    public RemoveMessageEntity(String userName, Integer type, Integer localNetMessageId) {
        this.userName = userName;
        this.type = type;
        this.localNetMessageId = localNetMessageId;
    }

    @Column(name = "localNetMessageId")
    private Integer localNetMessageId;

    @Column(name = "type")
    private Integer type;

    @Column(name = "userName")
    private String userName;

    @Column(name = "id", isId = true)
    private int id;

    public Integer getLocalNetMessageId() {
        return localNetMessageId;
    }
}
