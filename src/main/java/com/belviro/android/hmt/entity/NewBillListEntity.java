/*
 * Reply wrapper for a bill list: resInfo holds financeDetailVoList, the NewBillEntity rows, and
 * either level is null if it is missing.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class NewBillListEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public static class ResInfo implements Serializable {
        private List<NewBillEntity> financeDetailVoList;

        public List<NewBillEntity> getFinanceDetailVoList() {
            return financeDetailVoList;
        }

        /**
         * Replaces the list reference, so a caller can swap in a different list.
         */
        public void setFinanceDetailVoList(List<NewBillEntity> financeDetailVoList) {
            this.financeDetailVoList = financeDetailVoList;
        }
    }
}
