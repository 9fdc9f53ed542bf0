/*
 * Stores an area entry as an xUtils table row. It has the same layer, text, domain, level and
 * isLast fields as AddressChildHost, plus id, date and detailFatherName. equals and hashCode look
 * at layer alone, so rows with different id or date but the same layer count as one in a HashSet
 * or in List.contains and remove.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the local database (xUtils), also handed between screens.
 */
@Table(name = "ChangeAddresssEntity")
public class ChangeAddresssEntity implements Serializable {

    /**
     * isId makes id the table's key column; no getter or setter exposes it, so only xUtils reads
     * and writes it, by reflection.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "date")
    private Date date;
    @Column(name = "isLast")
    private boolean isLast;
    @Column(name = "layer")
    private String layer;
    @Column(name = "text")
    private String text;
    @Column(name = "detailFatherName")
    private String detailFatherName;
    @Column(name = "domain")
    private String domain;
    @Column(name = "level")
    private int level;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * getIsLast and isLast both return the same field.
     */
    public boolean getIsLast() {
        return isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetailFatherName() {
        return detailFatherName;
    }

    public void setDetailFatherName(String detailFatherName) {
        this.detailFatherName = detailFatherName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Two history entries are the same area when their layers are equal. */
    @Override
    public boolean equals(Object o) {
        // Takes the same-instance shortcut first, then a type check that also rejects null, since
        // null instanceof gives false.
        if (this == o) return true;
        if (!(o instanceof ChangeAddresssEntity)) return false;
        // Only layer is compared; id, date, text and the other fields are ignored.
        String other = ((ChangeAddresssEntity) o).layer;
        // The comparison handles null: two null layers are equal, while a null and a non-null
        // layer are not.
        return layer == null ? other == null : layer.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes layer alone to match equals, so equal rows fall in the same hash bucket; a null
        // layer hashes to 0.
        return layer == null ? 0 : layer.hashCode();
    }
}
