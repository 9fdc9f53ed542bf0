/*
 * Callback contract for a user-center screen. It has one method each for receiving point status,
 * authentication data, ChciStates, OA user data and activity/promotion examples. It also has
 * methods to show an error and to show or hide progress.
 */
package com.belviro.android.news.view;

import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.news.entity.AuthenticationEntity;
import com.belviro.android.news.entity.ChciStates;
import com.belviro.android.news.entity.ExampleVo;
import com.belviro.android.oa.entity.OAUserEntitys;

public interface MyCenterView {

    void moneyData(PointStatusEntity pointStatusEntity);

    void hongLiData(AuthenticationEntity authenticationEntity);

    void chciData(ChciStates oaUserEntitys);

    void oaData(OAUserEntitys oaUserEntitys);

    /**活动和推广数据*/
    void getExample(ExampleVo exampleVo);

    void showError();

    void showProgress();

    void hideProgress();
}
