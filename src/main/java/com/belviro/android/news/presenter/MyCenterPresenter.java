/*
 * Acts as the go-between for a personal-center MyCenterView and a MyCenterModle, covering five
 * requests: OA, chci, hongLi, money and example data. Each get method shows the view's progress
 * indicator and then asks the model. The overridden callbacks each hide that indicator and pass
 * their result to the view, or an error on loadDataFailure. The constructor builds the model with
 * a reference to this presenter, and attachView can later replace the view.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.chci.openchci.persenter.Presenter;
import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.news.entity.AuthenticationEntity;
import com.belviro.android.news.entity.ChciStates;
import com.belviro.android.news.entity.ExampleVo;
import com.belviro.android.news.view.MyCenterView;
import com.belviro.android.oa.entity.OAUserEntitys;

public class MyCenterPresenter implements Presenter<MyCenterView>,IMyCenterPresenter{

    private MyCenterView myCenterView;
    private MyCenterModle myCenterModle;

    public MyCenterPresenter(MyCenterView myCenterView) {
        this.myCenterView = myCenterView;
        myCenterModle = new MyCenterModle(this);
    }

    @Override
    public void attachView(MyCenterView myCenterView) {
        this.myCenterView = myCenterView;
    }

    @Override
    public void detachView() {
    }

    @Override
    public void moneyData(PointStatusEntity pointStatusEntity) {
        myCenterView.hideProgress();
        myCenterView.moneyData(pointStatusEntity);
    }

    @Override
    public void hongLiData(AuthenticationEntity authenticationEntity) {
        myCenterView.hideProgress();
        myCenterView.hongLiData(authenticationEntity);
    }

    @Override
    public void oaData(OAUserEntitys oaUserEntity) {
        myCenterView.hideProgress();
        myCenterView.oaData(oaUserEntity);
    }

    @Override
    public void chciData(ChciStates chciStates) {
        myCenterView.hideProgress();
        myCenterView.chciData(chciStates);
    }

    /**
     * This is the shared failure path. It hides progress just as the success callbacks do, so the
     * indicator does not stay visible, and then asks the view to show its error.
     */
    @Override
    public void loadDataFailure() {
        myCenterView.hideProgress();
        myCenterView.showError();
    }

    @Override
    public void getExample(ExampleVo exampleVo) {
        myCenterView.hideProgress();
        myCenterView.getExample(exampleVo);
    }

    public void getOa() {
        myCenterView.showProgress();
        myCenterModle.getOa();
    }

    public void getChci() {
        myCenterView.showProgress();
        myCenterModle.getChci();
    }

    public void getHongLi() {
        myCenterView.showProgress();
        myCenterModle.getHongLi();
    }

    public void getMoney() {
        myCenterView.showProgress();
        myCenterModle.getMoney();
    }

    public void getExmple() {
        myCenterView.showProgress();
        myCenterModle.getExample();
    }


}
