/*
 * Nests a mutable holder for one IndustryChildBean, whose setter lets the carried bean be swapped
 * after construction, and an empty marker class.
 */
package com.belviro.android.common.event;

import com.belviro.android.data.bean.chci.IndustryChildBean;

public interface IndustryEvent {
    class OnChangeIndustryEvent {
        /**
         * Can be null, since neither the constructor nor the setter checks it.
         */
        private IndustryChildBean mIndustryChildBean;

        public OnChangeIndustryEvent(IndustryChildBean industryChildBean) {
            mIndustryChildBean = industryChildBean;
        }

        public IndustryChildBean getIndustryChildBean() {
            return mIndustryChildBean;
        }

        public void setIndustryChildBean(IndustryChildBean industryChildBean) {
            mIndustryChildBean = industryChildBean;
        }
    }

    class OnFinishSearchIndustry {
    }
}
