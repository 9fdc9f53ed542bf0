package com.belviro.collect_library.comm.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * An outdoor-ad media type: its id and description. Two entries are equal when both match, so a
 * picked type can be found again in the list.
 */
public class AdTypeVo implements Serializable {
    private int type;
    private String typeDesc;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTypeDesc() { return typeDesc; }
    public void setTypeDesc(String typeDesc) { this.typeDesc = typeDesc; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdTypeVo)) return false;
        AdTypeVo that = (AdTypeVo) o;
        return type == that.type && Objects.equals(typeDesc, that.typeDesc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, typeDesc);
    }
}
