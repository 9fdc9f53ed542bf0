/*
 * Pairs the view and presenter for recording how an order ships, either by a carrier with a
 * tracking number or in person with a name and phone. The presenter can also change either record.
 * Each of the four requests has its own success callback, and all of them share getFail.
 */
package com.belviro.android.logistics.contract;

import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

public class SetLogisticsContract {

    public interface View extends IView<Presenter> {

        void compaySuccess();

        void personSuccess();

        void modifyCompaySuccess();

        void modifyPersonSuccess();

        void getFail(String message);

    }

    public interface Presenter extends IPresenter {

       /**
        * The presenter leaves shipperCode or phone out of the request when either is null.
        */
       void companyLogistics(int orderid, String shipperCode, String shipperName, String logisticsCode, String phone);

       void personLogistics(int orderid,String telResult, String personResult);

       void modifyCompany(int orderid, String shipperCode, String shipperName, String logisticsCode, String phone);

       void modifyPerson(int orderid, String telResult, String personResult);

    }
}
