/*
 * Maps one row of the DynamicGifEntity table through xUtils annotations, each field bound to the
 * column named in its @Column. Rows are filled through the setters, and only url and uuId can be
 * read back through getters here.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DynamicGifEntity")
public class DynamicGifEntity implements Serializable {

    @Column(name = "url")
    private String url;

    @Column(name = "uuId")
    private String uuId;

    @Column(name = "instruction")
    private String instruction;

    @Column(name = "userName")
    private String userName;

    @Column(name = "dynamicId")
    private String dynamicId;

    /**
     * isId = true makes id the table's primary key column; as an int it reads 0 until it is set or
     * loaded.
     */
    @Column(name = "id", isId = true)
    private int id;

    public String getUrl() {
        return url;
    }

    public String getUuId() {
        return uuId;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
    /**
     * Takes an int but stores its decimal text, so setDynamicId(42) leaves dynamicId as "42", and
     * a negative value keeps its minus sign.
     */
    public void setDynamicId(int dynamicId) {
        this.dynamicId = String.valueOf(dynamicId);
    }
}
