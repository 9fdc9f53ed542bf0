/*
 * Models a two-level category tree. resInfo is a list of first-level entries, each with its own
 * text, layer and list of second-level entries; the second-level entries carry only text and
 * layer. Gson fills the tree from nested JSON arrays, and screens walk it from getResInfo down
 * through getChildCates.
 */
package com.belviro.android.mall.entity;

import com.belviro.android.mall.entity.RemoteCateEntity.FirstGradleCate;
import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class RemoteCateEntity implements Serializable {

    private List<RemoteCateEntity.FirstGradleCate> resInfo;

    public List<RemoteCateEntity.FirstGradleCate> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<RemoteCateEntity.FirstGradleCate> resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * RemoteCateEntity, and Java serialization writes that enclosing object along with it.
     */
    public class FirstGradleCate implements Serializable {


        private String text;
        /**
         * Null when the JSON has no childCates key; an empty array gives an empty list.
         */
        private List<SecGradleCate> childCates;
        private String layer;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<SecGradleCate> getChildCates() {
            return childCates;
        }

        public void setChildCates(List<SecGradleCate> childCates) {
            this.childCates = childCates;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }
    }

    public class SecGradleCate implements Serializable {


        private String layer;
        private String text;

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
    }
}
