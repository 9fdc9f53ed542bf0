/*
 * Holds an area search reply: state, stateInfo and kqbeans, a list of Address entries. Each
 * Address keeps kqlayer, kqname, areaPath and domain as strings plus a last flag, and no accessor
 * copies the list or checks values.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of searchArea.do: the areas whose name matches (kqbeans).
 */
public class SearchAddressEntity implements Serializable {

    private int state;
    private String stateInfo;
    /**
     * Null when unset and kept as given; callers that iterate it must handle both null and an
     * empty list.
     */
    private List<Address> kqbeans;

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

    public List<Address> getKqbeans() {
        return kqbeans;
    }

    public void setKqbeans(List<Address> kqbeans) {
        this.kqbeans = kqbeans;
    }

    /**
     * Static and Serializable, so entries can be made and passed alone without the outer reply.
     */
    public static class Address implements Serializable {
        private String kqlayer;
        private String kqname;
        private String areaPath;
        private String domain;
        /**
         * Primitive boolean read through isLast; false when unset.
         */
        private boolean last;

        public String getKqlayer() {
            return kqlayer;
        }

        public void setKqlayer(String kqlayer) {
            this.kqlayer = kqlayer;
        }

        public String getKqname() {
            return kqname;
        }

        public void setKqname(String kqname) {
            this.kqname = kqname;
        }

        public String getAreaPath() {
            return areaPath;
        }

        public void setAreaPath(String areaPath) {
            this.areaPath = areaPath;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

    }
}
