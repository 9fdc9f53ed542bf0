/*
 * Groups a SelfCard with a cloud layer string, two boolean flags, a store id, a list of
 * ProductForYun items and a list of InfoNewDtosBean entries. It is a plain holder of getters and
 * setters; nothing here fills, checks or links the fields, so the object references and lists stay
 * null and the flags false until set.
 */
package com.belviro.android.news.entity;

import com.belviro.android.hmt.entity.SelfCard;

import java.util.List;

public class BusinessCardEntity {

    private SelfCard selfCard;

    private String cloudLayer;

    /**
     * Primitive flags, so an unset value reads as false rather than null.
     */
    private boolean ifCHCIEffect;

    private boolean ifStoreEffect;

    private List<ProductForYun>  productForYuns;

    public List<ProductForYun> getProductForYuns() {
        return productForYuns;
    }

    public void setProductForYuns(List<ProductForYun> productForYuns) {
        this.productForYuns = productForYuns;
    }

    private String storeId;

    private List<InfoNewDtosBean> infoNewDtos;


    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    public SelfCard getSelfCard() {
        return selfCard;
    }

    public void setSelfCard(SelfCard selfCard) {
        this.selfCard = selfCard;
    }

    public String getCloudLayer() {
        return cloudLayer;
    }

    public void setCloudLayer(String cloudLayer) {
        this.cloudLayer = cloudLayer;
    }

    public boolean isIfCHCIEffect() {
        return ifCHCIEffect;
    }

    public void setIfCHCIEffect(boolean ifCHCIEffect) {
        this.ifCHCIEffect = ifCHCIEffect;
    }

    public boolean isIfStoreEffect() {
        return ifStoreEffect;
    }

    public void setIfStoreEffect(boolean ifStoreEffect) {
        this.ifStoreEffect = ifStoreEffect;
    }

    public List<InfoNewDtosBean> getInfoNewDtos() {
        return infoNewDtos;
    }

    public void setInfoNewDtos(List<InfoNewDtosBean> infoNewDtos) {
        this.infoNewDtos = infoNewDtos;
    }
}
