/*
 * Receives the results of the requests MyCenterModle makes. There is one callback per data type,
 * plus a single loadDataFailure shared by all of them that does not say which request failed.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.news.entity.AuthenticationEntity;
import com.belviro.android.news.entity.ChciStates;
import com.belviro.android.news.entity.ExampleVo;
import com.belviro.android.oa.entity.OAUserEntitys;

public interface IMyCenterPresenter {
    void chciData(ChciStates chciStates);
    void hongLiData(AuthenticationEntity baseType);
    void oaData(OAUserEntitys oaUserEntitys);
    void moneyData(PointStatusEntity pointStatusEntity);
    void getExample(ExampleVo exampleVo);

    void loadDataFailure();
}
