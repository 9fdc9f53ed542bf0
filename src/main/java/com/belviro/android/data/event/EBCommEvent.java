/*
 * An interface with no methods that acts only as a namespace: its nested classes are implicitly
 * public and static, so each event can be created without an outer instance. Two of them carry an
 * int selector, and the rest have no fields and act by their type alone.
 */
package com.belviro.android.data.event;

public interface EBCommEvent {

    /**
     * 助力扶贫时切换官方和定制刷新
     */
    class HelpPoorRefreshEvent{
        public int fragmentType;//1 官方  2  定制

        public HelpPoorRefreshEvent(int fragmentType) {
            this.fragmentType = fragmentType;
        }
    }

    /**
     * 云农资
     */
    class IntelliAgriRefreshEvent{

        public int currentItem;//0 预购订单  1 采购合作

        public IntelliAgriRefreshEvent(int currentItem) {
            this.currentItem = currentItem;
        }
    }

    class UpdateDataEvent {}

    class EzLoginSuccessEvent {}

    class EzAddDeviceSuccessEvent {}

    class UpdateShopCartEvent {}

    class ActFinsh {}
}
