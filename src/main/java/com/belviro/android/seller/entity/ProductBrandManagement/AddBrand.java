/*
 * Models a reply about brands: resInfo carries one brand's logo, name, String id, uuid and int
 * type, alongside a list of BrandInfo entries. state and stateInfo sit at the top level next to
 * resInfo. A caller reads state first and only then resInfo, which stays null when it was never
 * set. Every class in this tree implements Serializable, so the whole object can be passed as a
 * Serializable extra.
 */
package com.belviro.android.seller.entity.ProductBrandManagement;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class AddBrand implements Serializable {

    private int state;
    private String stateInfo;
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static, so it needs no enclosing AddBrand instance. It must stay Serializable, or
     * serializing the outer object throws NotSerializableException.
     */
    public static class ResInfo implements Serializable {


        /**
         * BrandInfo types its id as Integer, while this class types id as String, so code that
         * matches the two must convert.
         */
        private List<BrandInfo> list;
        private String brandLogo;
        private String brandName;
        private String id;
        private String uuid;
        /**
         * type is a primitive int, so an absent value reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int type;

        public List<BrandInfo> getList() {
            return list;
        }

        public void setList(List<BrandInfo> list) {
            this.list = list;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public void setBrandLogo(String brandLogo) {
            this.brandLogo = brandLogo;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
