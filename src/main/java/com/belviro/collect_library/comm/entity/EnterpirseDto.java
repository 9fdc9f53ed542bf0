/*
 * Serializable pair of a connected flag and an enterprise; both start unset (false and null), so a
 * fresh or partly filled instance reads as not connected with no enterprise.
 */
package com.belviro.collect_library.comm.entity;

import java.io.Serializable;

/**
 * The economic subject a cloud user is connected to (findByConnectUser), if any.
 */
public class EnterpirseDto implements Serializable {
    private boolean isConnected;
    private EnterpriseBean enterprise;

    public boolean isConnected() { return isConnected; }
    public void setConnected(boolean connected) { isConnected = connected; }
    public EnterpriseBean getEnterprise() { return enterprise; }
    public void setEnterprise(EnterpriseBean enterprise) { this.enterprise = enterprise; }

    /**
     * Nested value with id, name and areaLayer strings, each null until set; it is Serializable
     * too, so the outer object can be serialized while enterprise is set.
     */
    public static class EnterpriseBean implements Serializable {
        private String id;
        private String name;
        private String areaLayer;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAreaLayer() { return areaLayer; }
        public void setAreaLayer(String areaLayer) { this.areaLayer = areaLayer; }
    }
}
