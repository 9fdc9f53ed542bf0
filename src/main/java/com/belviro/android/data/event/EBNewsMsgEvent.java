/*
 * Holds three static nested classes that carry int order values. The outer class has no members of
 * its own and only groups them.
 */
package com.belviro.android.data.event;

public class EBNewsMsgEvent {
    public static class NewsOrderChange{
        public int orderType = 0;
        public int fragmentType = 0;

        /**
         * fragmentType keeps its initializer value 0 here, so new NewsOrderChange(3) gets
         * orderType 3 and fragmentType 0, the same as new NewsOrderChange(3, 0).
         */
        public NewsOrderChange(int orderType) {
            this.orderType = orderType;
        }

        public NewsOrderChange(int orderType, int fragmentType) {
            this.orderType = orderType;
            this.fragmentType = fragmentType;
        }
    }
    public static class NewsBigOrderChange{
        public int orderType = 0;
        public NewsBigOrderChange(int orderType) {
            this.orderType = orderType;
        }
    }
    public static class NewsBigOrderChangeChild{
        public int orderType = 0;
        public int fragmentType = 0;

        public NewsBigOrderChangeChild(int orderType, int fragmentType) {
            this.orderType = orderType;
            this.fragmentType = fragmentType;
        }
    }
}
