/*
 * Serializable address holder: an address string plus a nested KqBean, both null until set.
 */
package com.belviro.collect_library.comm.entity;

public class HmCAddressVo implements java.io.Serializable {
    private KqBean kqBean;
    private String address;

    public KqBean getKqBean() {
        return kqBean;
    }

    public void setKqBean(KqBean kqBean) {
        this.kqBean = kqBean;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Nested Serializable value with kqlayer and kqname strings; it must stay Serializable, or
     * serializing the outer object throws NotSerializableException once kqBean is set.
     */
    public static class KqBean implements java.io.Serializable {
        private String kqlayer;
        private String kqname;
        public String getKqlayer() { return kqlayer; }
        public void setKqlayer(String kqlayer) { this.kqlayer = kqlayer; }
        public String getKqname() { return kqname; }
        public void setKqname(String kqname) { this.kqname = kqname; }
    }
}
