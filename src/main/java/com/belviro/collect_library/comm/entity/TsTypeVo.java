package com.belviro.collect_library.comm.entity;

import java.io.Serializable;

/**
 * One entry of a special-equipment dictionary (category, usage state...): its code and its name.
 */
public class TsTypeVo implements Serializable {
    private int typeValue;
    private String typeName;
    private int parentType;

    public int getTypeValue() { return typeValue; }
    public void setTypeValue(int typeValue) { this.typeValue = typeValue; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public int getParentType() { return parentType; }
    public void setParentType(int parentType) { this.parentType = parentType; }
}
