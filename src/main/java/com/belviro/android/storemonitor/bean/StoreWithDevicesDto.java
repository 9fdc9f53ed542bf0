package com.belviro.android.storemonitor.bean;

import java.util.List;
import com.belviro.collect_library.comm.entity.CameraDeviceDto;

public class StoreWithDevicesDto implements java.io.Serializable {
    private StoreVo storeVo;

    public StoreVo getStoreVo() {
        return storeVo;
    }

    public void setStoreVo(StoreVo storeVo) {
        this.storeVo = storeVo;
    }

    public static class StoreVo implements java.io.Serializable {
        private String storeId;
        private String storeName;
        private String storeType;
        private String collectType;
        private String kqLayer;
        private String collectUserName;
        private String address;
        private List<CameraDeviceDto> deviceCameraDtos;
        public String getStoreId() { return storeId; }
        public void setStoreId(String storeId) { this.storeId = storeId; }
        public String getStoreName() { return storeName; }
        public void setStoreName(String storeName) { this.storeName = storeName; }
        public String getStoreType() { return storeType; }
        public void setStoreType(String storeType) { this.storeType = storeType; }
        public String getCollectType() { return collectType; }
        public void setCollectType(String collectType) { this.collectType = collectType; }
        public String getKqLayer() { return kqLayer; }
        public void setKqLayer(String kqLayer) { this.kqLayer = kqLayer; }
        public String getCollectUserName() { return collectUserName; }
        public void setCollectUserName(String collectUserName) { this.collectUserName = collectUserName; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public List<CameraDeviceDto> getDeviceCameraDtos() { return deviceCameraDtos; }
        public void setDeviceCameraDtos(List<CameraDeviceDto> deviceCameraDtos) { this.deviceCameraDtos = deviceCameraDtos; }
    }
}
