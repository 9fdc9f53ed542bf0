/*
 * Presenter for a business-card screen: each public method builds a map of string parameters,
 * posts it through the shared HttpManager and turns the reply into at most one call on the view.
 * The view is held in mView, which the constructor sets and release() clears. Every callback first
 * asks isValid(), so replies that arrive after release() or while the view is inactive are
 * dropped. Both save operations go through the private saveCard(Map, String). The two collection
 * queries report through the same pair of view methods, with a flag that marks the first page.
 */
package com.belviro.android.hmt.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.SelfCardCollection;
import com.belviro.android.news.UrlConstants;
import com.belviro.android.news.entity.BusinessCardEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfCardPresenter implements SelfCardContract.Presenter{

    /**
     * Set once by the constructor and cleared only by release(); every callback reads it through
     * isValid(), so replies that arrive after release reach no view.
     */
    private SelfCardContract.View mView;

    public SelfCardPresenter(SelfCardContract.View mView) {
        this.mView = mView;
        // Registers this presenter with the view during construction, so the view can call back as
        // soon as the presenter exists.
        mView.setPresenter(this);
    }

    @Override
    public void getCard(Integer id) {
        Map<String,String> params = new HashMap<>();
        // A null id sends the request without an id parameter at all, rather than with the text
        // null.
        if(id != null){
            params.put("id",String.valueOf(id));
        }
        HttpManager.getInstance().post(UrlConstants.GET_OTHER_CARD, params, new BaseCallBack<BaseResultBeanObj<BusinessCardEntity>>() {


            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.getCardFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<BusinessCardEntity> pluginBaseResult) {
                if (isValid()){
                    if(pluginBaseResult.getState() == 0) {
                        // A state of 0 is not enough: a reply whose card has no self card part is
                        // reported as a failure with a fixed message, so getCardSuccess only
                        // receives cards that carry one.
                        if(pluginBaseResult.getResInfo().getSelfCard() == null){
                            mView.getCardFail("此名片已被作者删除");
                        }else {
                            mView.getCardSuccess(pluginBaseResult.getResInfo());
                        }

                    }else {
                        mView.getCardFail(pluginBaseResult.getStateInfo());
                    }
                }
            }


        });
    }

    @Override
    public void saveCard(Integer id) {
        Map<String,String> params = new HashMap<>();
        // Same null rule as getCard: with no id, selfCardId is left out of the request.
        if(id != null){
            params.put("selfCardId",String.valueOf(id));
        }
        saveCard(params,UrlConstants.SAVE_CARD);
    }

    @Override
    public void saveCardImg(String url, String realName) {
        Map<String,String> params = new HashMap<>();
        params.put("captureUrl",url);
        params.put("realName",realName);
        saveCard(params, UrlConstants.SAVE_CARD_IMG);
    }

    @Override
    public void getCardCollections(final int currentPage, final int pageSize) {
        Map<String,String> params = new HashMap<>();
        params.put("currentPage",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        // currentPage is final because the callbacks compare it to 1 to tell the view whether this
        // reply is for the first page. Page 1 gives true and page 3 gives false, on success and
        // failure alike.
        HttpManager.getInstance().postByKey(UrlConstants.GET_CARD_COLLECTIONS, params, new BaseCallBack<BaseResultBeanObj<List<SelfCardCollection>>>("collections") {
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.getCardCollectionsFail(currentPage == 1,NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<List<SelfCardCollection>> pluginBaseResult) {

                if (isValid()){
                    if(pluginBaseResult.getState() == 0) {
                        // A null or empty list becomes a failure with a fixed message rather than
                        // an empty success, even for page 1, so an empty first page and the end of
                        // paging both reach getCardCollectionsFail.
                        if(pluginBaseResult.getResInfo() != null && pluginBaseResult.getResInfo().size() > 0){
                            mView.getCardCollectionsSuccess(currentPage == 1,pluginBaseResult.getResInfo());
                        }else {
                            mView.getCardCollectionsFail(currentPage == 1,"没有更多数据了");
                        }

                    }else {
                        mView.getCardCollectionsFail(currentPage == 1,pluginBaseResult.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void searchCardCollections(final String searchRealName,final int currentPage, final int pageSize) {
        Map<String,String> params = new HashMap<>();
        params.put("searchRealName",searchRealName);
        params.put("currentPage",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        // Request and reply handling are the same as in getCardCollections, but against the search
        // endpoint with searchRealName added, and it reports through the same two view methods.
        HttpManager.getInstance().postByKey(UrlConstants.SEARCH_CARD_COLLECTIONS, params, new BaseCallBack<BaseResultBeanObj<List<SelfCardCollection>>>("collections") {
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.getCardCollectionsFail(currentPage == 1,NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<List<SelfCardCollection>> pluginBaseResult) {

                if (isValid()){
                    if(pluginBaseResult.getState() == 0) {
                        if(pluginBaseResult.getResInfo() != null && pluginBaseResult.getResInfo().size() > 0){
                            mView.getCardCollectionsSuccess(currentPage == 1,pluginBaseResult.getResInfo());
                        }else {
                            mView.getCardCollectionsFail(currentPage == 1,"没有更多数据了");
                        }

                    }else {
                        mView.getCardCollectionsFail(currentPage == 1,pluginBaseResult.getStateInfo());
                    }
                }
            }
        });
    }

    /**
     * Shared by saveCard(Integer) and saveCardImg: on state 0 it passes resInfo to
     * saveCardSuccess, otherwise it passes the server's stateInfo to saveCardFail. A network error
     * passes the net_error string instead.
     */
    private void saveCard(Map<String,String> params,String url){
        HttpManager.getInstance().postByKey(url, params, new BaseCallBack<BaseResultBeanObj<SelfCardCollection>>("selfCardCollection") {
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.saveCardFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<SelfCardCollection> pluginBaseResult) {
                if (isValid()){
                    if(pluginBaseResult.getState() == 0) {
                        mView.saveCardSuccess(pluginBaseResult.getResInfo());
                    }else {
                        mView.saveCardFail(pluginBaseResult.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void removeCardCollections(final Integer id, boolean realName) {
        Map<String,String> params = new HashMap<>();
        // realName picks both the parameter name and the endpoint: true sends id to the by-list
        // endpoint, and false sends selfCardId to the other removal endpoint.
        params.put(realName?"id":"selfCardId",String.valueOf(id));
        HttpManager.getInstance().post(realName?UrlConstants.REMOVE_CARD_COLLECTIONS_BY_LIST:UrlConstants.REMOVE_CARD_COLLECTIONS, params, new BaseCallBack<BaseResult>() {


            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.removeCardFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult pluginBaseResult) {
                if (isValid()){
                    if(pluginBaseResult.getState() == 0) {
                        // The id captured from the call is handed back so the view can tell which
                        // entry was removed; the server's stateInfo is passed along as the
                        // message.
                        mView.removeCardSuccess(id,pluginBaseResult.getStateInfo());
                    }else {
                        mView.removeCardFail(pluginBaseResult.getStateInfo());
                    }
                }
            }


        });
    }

    /**
     * Callbacks do nothing unless the view is still set and reports itself active.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        // No method here sets the view again, so from now on every pending and later reply is
        // ignored by isValid().
        mView = null;
    }

}
