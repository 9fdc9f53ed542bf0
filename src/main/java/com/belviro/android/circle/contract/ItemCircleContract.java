/*
 * Pairs presenter and view for loading the circles under one id. getItemCircle is answered through
 * getItemCircleSuccess with a list, or through getFail with a message.
 */
package com.belviro.android.circle.contract;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;

import java.util.List;

/**
 * 向下钻取查询
 */
public class ItemCircleContract {

    public interface Presenter extends IPresenter {

        void getItemCircle(int id);

    }

    public interface View extends IView<Presenter>{

        /**
         * 向下钻取查询的结果
         * @param circleList
         */
        void getItemCircleSuccess(List<CircleEntity> circleList);

        //失败
        void getFail(String resultMsg);


    }
}
