/*
 * A ChatEntity variant that adds a group id and two boolean flags, built either empty or from its
 * own Builder. The Builder extends ChatEntity.Builder. The constructor first lets ChatEntity copy
 * the shared fields, then copies the three extra ones, and build() returns this subtype.
 */
package com.belviro.android.hmt.entity;

public class AreaGroupTopEntity extends ChatEntity {

    private String groupId;

    private boolean ifToAreaGoup;

    private boolean isHaveCard;

    public AreaGroupTopEntity() {
    }

    /**
     * The extra fields default to null and false when their builder setters were not called.
     */
    public AreaGroupTopEntity(Builder builder) {
        super(builder);
        this.isHaveCard = builder.isHaveCard;
        this.ifToAreaGoup = builder.ifToAreaGoup;
        this.groupId = builder.groupId;
    }

    public boolean isHaveCard() {
        return isHaveCard;
    }

    public void setHaveCard(boolean haveCard) {
        isHaveCard = haveCard;
    }

    public boolean isIfToAreaGoup() {
        return ifToAreaGoup;
    }

    public void setIfToAreaGoup(boolean ifToAreaGoup) {
        this.ifToAreaGoup = ifToAreaGoup;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Both overrides delegate unchanged to ChatEntity and add no behaviour.
     */
    @Override
    public String getMessageType() {
        return super.getMessageType();
    }

    @Override
    public void setMessageType(String messageType) {
        super.setMessageType(messageType);
    }


    public static class Builder extends ChatEntity.Builder {
        private boolean ifToAreaGoup;
        private String groupId;
        private boolean isHaveCard;

        /**
         * Inherited setters return ChatEntity.Builder, so call these three before them in a chain.
         * build() still dispatches here, but the chain's static type is then ChatEntity.
         */
        public Builder ifToAreaGoup(boolean ifToAreaGoup) {
            this.ifToAreaGoup = ifToAreaGoup;
            return this;
        }

        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder isHaveCard(boolean haveCard) {
            this.isHaveCard = haveCard;
            return this;
        }

        @Override
        public AreaGroupTopEntity build() {
            return new AreaGroupTopEntity(this);
        }
    }
}
