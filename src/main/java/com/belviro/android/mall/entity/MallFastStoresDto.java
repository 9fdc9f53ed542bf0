/*
 * Builds shop-track rows through the nested Builder, which writes straight into one private
 * instance, and maps each row to a local table through the column annotations. As a multi-item
 * entity it reports item type 1 and span size 4, where MallFastStoreHeader reports 0 and 1.
 */
package com.belviro.android.mall.entity;

import com.belviro.android.agricultural.common.data.BaseMultiItemEntity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A shop the logged-in user visited (type 1) or bought from (type 2), kept in the local database
 * for the home screen's shop tracks. Built with Builder; a content row of the tracks list, four
 * to a line.
 */
@Table(name = "MallFastStoresDto")
public class MallFastStoresDto extends BaseMultiItemEntity {
    /**
     * isId marks the key column; only getId exposes it, and there is no setter.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "mStoreId")
    private String mStoreId;
    @Column(name = "storeName")
    private String storeName;
    @Column(name = "storeImg")
    private String storeImg;
    @Column(name = "date")
    private long date;
    @Column(name = "type")
    private int type;
    @Column(name = "userName")
    private String userName;

    /**
     * Builder creates its instance through this constructor; a new instance has null strings and a
     * date and type of 0.
     */
    public MallFastStoresDto() {
    }

    public int getId() {
        return id;
    }

    /**
     * mStoreId, type and userName have getters only; the nested Builder is the one place that sets
     * them, since a nested class can reach private fields.
     */
    public String getStoreId() {
        return mStoreId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getSpanSize() {
        return 4;
    }

    /**
     * Each Builder wraps a single dto created with it, and build() hands back that same object
     * rather than a copy. A setter called after build() still changes the built row, and a second
     * build() returns the same instance.
     */
    public static class Builder {
        private final MallFastStoresDto dto = new MallFastStoresDto();

        public Builder setStoreId(String storeId) {
            dto.mStoreId = storeId;
            return this;
        }

        public Builder setStoreName(String storeName) {
            dto.storeName = storeName;
            return this;
        }

        public Builder setStoreImg(String storeImg) {
            dto.storeImg = storeImg;
            return this;
        }

        public Builder setDate(long date) {
            dto.date = date;
            return this;
        }

        public Builder setType(int type) {
            dto.type = type;
            return this;
        }

        public Builder setUserName(String userName) {
            dto.userName = userName;
            return this;
        }

        public MallFastStoresDto build() {
            return dto;
        }
    }
}
