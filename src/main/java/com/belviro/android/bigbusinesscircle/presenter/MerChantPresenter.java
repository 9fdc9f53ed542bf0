/*
 * Wraps the business-circle HTTP endpoints as static calls. Each call posts form parameters,
 * parses the reply, copies parts of it into local stores and reports back through a
 * BeanResponseListener. Some methods run the request inside RxTaskUtils.executeHttpRequest: the
 * HTTP callback feeds an ObservableEmitter, and two Consumers pass either the value or the
 * exception message to the listener. The other methods call the listener straight from the HTTP
 * callback. A reply succeeds only when its state is 0; otherwise its stateInfo becomes the failure
 * text, and transport failures report the net_error string resource. The feed calls share version
 * key 11 in IncreateVersionUtils and the local circle and post stores, and several calls post
 * EventBus events so open pages refresh.
 */
package com.belviro.android.bigbusinesscircle.presenter;

import android.accounts.NetworkErrorException;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.dto.UserCount;
import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.bigbusinesscircle.vo.BCInterestedVo;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircleTitleVo;
import com.belviro.android.bigbusinesscircle.vo.BusinessHpVo;
import com.belviro.android.bigbusinesscircle.vo.CircleDetailsVo;
import com.belviro.android.bigbusinesscircle.vo.CircleNumberVo;
import com.belviro.android.bigbusinesscircle.vo.MerchantAvenueVo;
import com.belviro.android.bigbusinesscircle.vo.MerchantMachineVo;
import com.belviro.android.bigbusinesscircle.vo.MerchantPathVo;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;
import com.belviro.android.bigbusinesscircle.vo.PersonalCircleVo;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.circle.network.entity.CommentDto;
import com.belviro.android.circle.network.entity.DeleteCircleEntity;
import com.belviro.android.circle.network.entity.FCComment;
import com.belviro.android.circle.network.entity.FCLike;
import com.belviro.android.circle.network.entity.FCLikeDto;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.network.entity.IncrementFCSubjectVo;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.oa.listener.BeanResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no fields. Every method is static and builds its own request parameters, and all shared
 * state lives in the singleton stores (BCNewCircleUtils, CircleEntityUtils,
 * PraiseCircleEntityUtils, CommentUtils, IncreateVersionUtils) and the default EventBus.
 */
public class MerChantPresenter {

    /**
     * 获取用户数量
     */
    public static void getUserCount(BeanResponseListener<UserCount> listener) {
        // Rx path: the subscribe block issues the POST and turns its callback into emitter events.
        // The first Consumer receives the UserCount; the second receives the Throwable, casts it
        // to Exception and hands its message to onFail. Both consumers skip a null listener, so a
        // caller may pass null to fire the request without a callback.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                // Goes to the HMT host, not the exhibition host used by most other calls, and
                // sends an empty parameter map. The callback is typed
                // BaseResultBeanObj<UserCount>, so it receives a typed result rather than a raw
                // string.
                HttpManager.getInstance().post(MyApplication.HMT_HOST + "/findUserCount.do", new HashMap<String, String>(), new BaseCallBack<BaseResultBeanObj<UserCount>>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        // The failure code and exception are dropped; the listener only ever sees
                        // the localized net_error text, wrapped in a NetworkErrorException.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        // Calling onComplete after onError has no further effect on an RxJava
                        // create emitter, because the stream has already ended with the error. The
                        // success consumer is therefore not reached on this path.
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<UserCount> result) {
                        // State 0 is the success code throughout this class. Any other state turns
                        // the server's stateInfo text into the message passed to onFail.
                        if (result.getState() == 0) {
                            UserCount resInfo = result.getResInfo();
                            emitter.onNext(resInfo);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(result.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });

            }
        },new io.reactivex.functions.Consumer<UserCount>() {

            @Override
            public void accept(UserCount mineCircleVo) throws Exception {
                if (listener!=null){
                    listener.onSuccess(mineCircleVo);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    // The exceptions these callbacks raise are all NetworkErrorException
                    // instances. For them, getMessage yields either the net_error text or the
                    // server's stateInfo.
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }


    /**
     * 获取第一页数据
     */
    public static void getMerChantFirstPage(final int pageSize, BeanResponseListener<MerchantPathVo> listener) {

        // Loads the first page of the feed, plus the visited and interest circle lists, in one
        // request. pageSize is the only parameter and is sent as a decimal string, so 20 becomes
        // "20".
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                HashMap<String, String> map = new HashMap<>();
                map.put("pageSize", "" + pageSize);
                // The body arrives as a raw String and is parsed below with a Gson that registers
                // SubjectTypeAdapter for FCSubjectAbsract.
                HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/brIndexMore.do", map, new BaseCallBack<String>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // merchantPathVo collects the visited circles and the post list. It is
                        // filled in place and emitted once, at the end of the success branch.
                        MerchantPathVo merchantPathVo = new MerchantPathVo();
                        // A fresh Gson is built for each reply, with SubjectTypeAdapter registered
                        // for FCSubjectAbsract, so every FCSubjectAbsract field in the reply is
                        // read through that adapter.
                        Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                        List<CircleEntity> list = new ArrayList<>();
                        MerchantAvenueVo merchantAvenueVo = gson.fromJson(s, MerchantAvenueVo.class);
                        // On state 0 the local stores are rewritten before anything is emitted. By
                        // the time the success consumer runs, this page's circles and posts have
                        // already been saved.
                        if (merchantAvenueVo.getState() == 0) {
                            // Deletes stored circles of type 1 (the visited list below) and type 2
                            // (the interest list below), so the lists saved next replace the
                            // previous run instead of adding to it. Type 3 rows, which come from
                            // posts, are kept and upserted later.
                            BCNewCircleUtils.getInstance().removeByType(1);
                            BCNewCircleUtils.getInstance().removeByType(2);
                            MerchantAvenueVo.ResInfoBean resInfo = merchantAvenueVo.getResInfo();
                            List<BCNewCircle> interestsCircles = resInfo.getInterestsCircles();
                            // The interest list must be non-null, because it is iterated directly.
                            // Each circle is tagged type 2 and stamped with the current login user
                            // name before being saved. An empty list skips this loop and, further
                            // down, the interest block as well.
                            for (BCNewCircle bcNewCircle : interestsCircles) {
                                bcNewCircle.setBcType(2);
                                bcNewCircle.setLoginUser(NewApplication.instance.getLoginUserName());
                                BCNewCircleUtils.getInstance().saveData(bcNewCircle);
                            }

                            // Visited circles are tagged type 1. Only this list, not the interest
                            // list, is handed to the caller through setBcNewCircles.
                            List<BCNewCircle> visitCircles = resInfo.getVisitCircles();
                            for (BCNewCircle bcNewCircle : visitCircles) {
                                bcNewCircle.setBcType(1);
                                bcNewCircle.setLoginUser(NewApplication.instance.getLoginUserName());
                                BCNewCircleUtils.getInstance().saveData(bcNewCircle);
                            }
                            merchantPathVo.setBcNewCircles(visitCircles);

                            // typeVersion tracks the largest item version seen. Because it starts
                            // at 0, an empty increment list leaves it at 0, and key 11 then takes
                            // maxVersion when present or 0 otherwise.
                            long typeVersion = 0;
                            List<IncrementFCSubjectVo> incrementFCSubjectVos = resInfo.getIncrementFCSubjectVos();
                                // Each increment item carries a version and an optional subject.
                                // The version is unboxed for the comparison, so it must be
                                // non-null. It counts toward typeVersion even when the subject is
                                // null and the item is skipped.
                                for (IncrementFCSubjectVo incrementFCSubjectVo : incrementFCSubjectVos) {
                                    FCSubjectAbsract fcSubjectAbsract = incrementFCSubjectVo.getFcSubjectAbsract();
                                    Long incrementFCSubjectVoVersion = incrementFCSubjectVo.getVersion();
                                    if (incrementFCSubjectVoVersion > typeVersion) {
                                        typeVersion = incrementFCSubjectVoVersion;
                                    }
                                    if (fcSubjectAbsract != null) {
                                        // getLocal supplies the CircleEntity that is stored and
                                        // returned. It is marked as an index item and given this
                                        // item's version before it is saved.
                                        CircleEntity circleEntity = fcSubjectAbsract.getLocal();
                                        circleEntity.setIndex(true);
                                        circleEntity.setVersion(incrementFCSubjectVoVersion);
                                        BCNewCircle bcNewCircle = fcSubjectAbsract.getBcNewCircle();
                                        // When the post belongs to a circle, that circle is
                                        // upserted as type 3 for the current user. The post is
                                        // labelled with source type CIRCLE and the circle's id and
                                        // name.
                                        if (bcNewCircle != null) {
                                            bcNewCircle.setBcType(3);
                                            bcNewCircle.setLoginUser(NewApplication.instance.getLoginUserName());
                                            BCNewCircleUtils.getInstance().saveOrUpData(bcNewCircle);
                                            circleEntity.setSourceType("CIRCLE");
                                            circleEntity.setSourceId(bcNewCircle.getId());
                                            circleEntity.setSourceName(bcNewCircle.getName());
                                        }
                                        circleEntity.setShareUrl(fcSubjectAbsract.getShareUrl());
                                        // Each post is saved locally and then appended, so the
                                        // returned list keeps the server's increment order.
                                        CircleEntityUtils.getInstance().saveData(circleEntity);
                                        list.add(circleEntity);
                                    }
                                }


                            // BCInterestedVo must be a CircleEntity subtype to go into this list.
                            // It is inserted as the sixth entry when there are more than five
                            // posts, and appended otherwise. With 8 posts it lands at index 5,
                            // between posts five and six, giving size 9. With 3 posts it becomes
                            // index 3, the last of 4. With no interest circles nothing is
                            // inserted.
                            if (interestsCircles.size() > 0) {
                                BCInterestedVo bcInterestedVo = new BCInterestedVo();
                                bcInterestedVo.setCircleType(EnumLocalCircleVoType.INTEREST.name());
                                bcInterestedVo.setBcNewCircleDtos(interestsCircles);
                                if (list.size() > 5) {
                                    list.add(5, bcInterestedVo);
                                } else {
                                    list.add(bcInterestedVo);
                                }
                            }
                            //更新BCIndexVersion
                            if (resInfo.getMaxVersion()!=null && typeVersion<resInfo.getMaxVersion()) {
                                IncreateVersionUtils.saveOrUpadate(11, resInfo.getMaxVersion());
                            } else {
                                IncreateVersionUtils.saveOrUpadate(11, typeVersion);
                            }

                            // This is the same list extended above: posts in server order, with
                            // the interest block possibly spliced in.
                            merchantPathVo.setCircleEntities(list);
                            // Saves a CircleRedEntity built from (2, false) and posts the entity
                            // returned by saveSimple as a CircleRedEvent.OnUpdateEvent, so
                            // EventBus subscribers receive it.
                            CircleRedEntity circleRedEntity = CircleRedEntityUtils.INSATTNCE.saveSimple(new CircleRedEntity(2, false));
                            EventBus.getDefault().post(new CircleRedEvent.OnUpdateEvent(circleRedEntity));

                            emitter.onNext(merchantPathVo);
                            emitter.onComplete();
                        }  else {
                            emitter.onError(new NetworkErrorException(merchantAvenueVo.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });

            }
        }, new io.reactivex.functions.Consumer<MerchantPathVo>() {

            // Runs with the fully built MerchantPathVo; a null listener simply drops the result.
            @Override
            public void accept(MerchantPathVo merchantPathVo) throws Exception {
                if (listener!=null){
                    listener.onSuccess(merchantPathVo);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }

    /**
     * 获取商业圈下一页数据
     */
    public static void getMerchantNextPage(final long netId, final int pageSize, BeanResponseListener<List<CircleEntity>> listener) {

        // Fetches the feed page for netId. Unlike the first page, it does not touch the visited or
        // interest lists or the CircleRedEntity, and it emits only the posts.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                HashMap<String, String> params = new HashMap<>();
                // netId and pageSize are sent as decimal strings; for example 1024 and 20 become
                // "1024" and "20".
                params.put("netId", netId + "");
                params.put("pageSize", pageSize + "");
                HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/brList.do", params, new BaseCallBack<String>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Uses the same adapter-backed Gson and MerchantAvenueVo shape as the
                        // first page, but reads only the increment list and maxVersion.
                        Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                        List<CircleEntity> list = new ArrayList<>();
                        MerchantAvenueVo merchantAvenueVo = gson.fromJson(s, MerchantAvenueVo.class);
                        if (merchantAvenueVo.getState() == 0) {
                            MerchantAvenueVo.ResInfoBean resInfo = merchantAvenueVo.getResInfo();
                            // Same version tracking as the first page: key 11 is overwritten with
                            // the larger of maxVersion and this page's highest item version. For
                            // example, item versions 9 and 7 with a maxVersion of 30 store 30.
                            long typeVersion = 0;
                            List<IncrementFCSubjectVo> incrementFCSubjectVos = resInfo.getIncrementFCSubjectVos();
                            // Each entry is converted, marked as an index item with its version,
                            // linked to its circle and saved exactly as on the first page. No
                            // interest block is inserted here.
                            for (IncrementFCSubjectVo incrementFCSubjectVo : incrementFCSubjectVos) {
                                FCSubjectAbsract fcSubjectAbsract = incrementFCSubjectVo.getFcSubjectAbsract();
                                Long incrementFCSubjectVoVersion = incrementFCSubjectVo.getVersion();
                                // A null version would throw on this unboxing; a null subject only
                                // skips the save, not the version update.
                                if (incrementFCSubjectVoVersion > typeVersion) {
                                    typeVersion = incrementFCSubjectVoVersion;
                                }
                                if (fcSubjectAbsract != null) {
                                    CircleEntity circleEntity = fcSubjectAbsract.getLocal();
                                    circleEntity.setIndex(true);
                                    circleEntity.setVersion(incrementFCSubjectVoVersion);
                                    BCNewCircle bcNewCircle = fcSubjectAbsract.getBcNewCircle();
                                    if (bcNewCircle != null) {
                                        bcNewCircle.setBcType(3);
                                        bcNewCircle.setLoginUser(NewApplication.instance.getLoginUserName());
                                        BCNewCircleUtils.getInstance().saveOrUpData(bcNewCircle);
                                        circleEntity.setSourceType("CIRCLE");
                                        circleEntity.setSourceId(bcNewCircle.getId());
                                        circleEntity.setSourceName(bcNewCircle.getName());
                                    }
                                    circleEntity.setShareUrl(fcSubjectAbsract.getShareUrl());
                                    CircleEntityUtils.getInstance().saveData(circleEntity);
                                    list.add(circleEntity);
                                }
                            }

                            //更新BCIndexVersion
                            if (resInfo.getMaxVersion()!=null && typeVersion<resInfo.getMaxVersion()) {
                                IncreateVersionUtils.saveOrUpadate(11, resInfo.getMaxVersion());
                            } else {
                                IncreateVersionUtils.saveOrUpadate(11, typeVersion);
                            }

                            // Emits the list even when it is empty, which happens when the page
                            // held no subjects or only null ones.
                            emitter.onNext(list);
                            emitter.onComplete();
                        }else {
                            emitter.onError(new NetworkErrorException(merchantAvenueVo.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });

            }
        }, new io.reactivex.functions.Consumer<List<CircleEntity>>() {

            @Override
            public void accept(List<CircleEntity> circleEntities) throws Exception {
                if (listener!=null){
                    listener.onSuccess(circleEntities);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }

    /**
     * 获取商业机械页面
     */
    public static void getMerchatMachineData(final Integer netId, final int pageSize, BeanResponseListener<List<CircleEntity>> listener) {
        // Loads a page from boIndexMore.do. A null netId leaves the parameter out, so the server
        // then receives only pageSize.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();

                if (netId!=null){
                    params.put("netId", netId+"");
                }
                params.put("pageSize", pageSize+"");
                HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/boIndexMore.do", params, new BaseCallBack<String>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                        List<CircleEntity> list = new ArrayList<>();
                        MerchantMachineVo merchantMachineVo = gson.fromJson(s, MerchantMachineVo.class);
                        // Nonzero states skip all local saves and report stateInfo.
                        if (merchantMachineVo.getState() == 0) {
                            MerchantMachineVo.ResInfoBean resInfo = merchantMachineVo.getResInfo();

                            // The reply holds plain FCSubjectAbsract entries without increment
                            // versions. Posts here are therefore neither flagged as index items
                            // nor versioned, and key 11 is not updated, but the circle and the
                            // post are still saved locally.
                            List<FCSubjectAbsract> fcSubjectAbsracts = resInfo.getFcSubjectAbsracts();
                            for (FCSubjectAbsract fcSubjectAbsract : fcSubjectAbsracts) {
                                if (fcSubjectAbsract != null) {
                                    CircleEntity circleEntity = fcSubjectAbsract.getLocal();
                                    BCNewCircle bcNewCircle = fcSubjectAbsract.getBcNewCircle();
                                    if (bcNewCircle != null) {
                                        bcNewCircle.setBcType(3);
                                        bcNewCircle.setLoginUser(NewApplication.instance.getLoginUserName());
                                        BCNewCircleUtils.getInstance().saveOrUpData(bcNewCircle);
                                        circleEntity.setSourceType("CIRCLE");
                                        circleEntity.setSourceId(bcNewCircle.getId());
                                        circleEntity.setSourceName(bcNewCircle.getName());
                                    }
                                    circleEntity.setShareUrl(fcSubjectAbsract.getShareUrl());
                                    CircleEntityUtils.getInstance().saveData(circleEntity);
                                    list.add(circleEntity);
                                }
                            }
                            // The list may be empty; it is emitted either way and the listener
                            // decides how to show it.
                            emitter.onNext(list);
                            emitter.onComplete();

                        } else {
                            emitter.onError(new NetworkErrorException(merchantMachineVo.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });

            }
        }, new io.reactivex.functions.Consumer<List<CircleEntity>>() {

            @Override
            public void accept(List<CircleEntity> circleEntities) throws Exception {
                if (listener!=null){
                    listener.onSuccess(circleEntities);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });

    }

    /**
     * 获取商业圈第一页数据
     */
    public static void getBusinessCircleFirstPage(int circleId, final int pageSize, BeanResponseListener<List<CircleEntity>> cicleListenet, BeanResponseListener<BCNewCircle> bcListener) {

        // Calls HttpManager directly, without the Rx wrapper. Both listeners are invoked from the
        // HTTP callback and neither is null-checked, so callers must pass two non-null listeners.
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId + "");
        params.put("pageSize", pageSize + "");
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/circle/index.do", params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                // On transport failure only the post listener is told; bcListener receives no
                // callback at all.
                cicleListenet.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String s) {
                // BcHomeEvent is posted for every reply that reaches onSuccess, before the state
                // is checked. Subscribers are therefore notified even when the server returns an
                // error state.
                EventBus.getDefault().post(new BCEvent.BcHomeEvent());
                Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                List<CircleEntity> list = new ArrayList<>();
                BusinessHpVo businessHpVo = gson.fromJson(s, BusinessHpVo.class);
                if (businessHpVo.getState() == 0) {
                    BusinessHpVo.ResInfoBean resInfo = businessHpVo.getResInfo();
                    BCNewCircle bcNewCircle = resInfo.getCircle();
                    // The reply carries the background URL, share URL and role beside the circle
                    // object; they are copied onto the circle before it is handed out. If the
                    // reply has no circle, bcListener still receives null.
                    if (bcNewCircle != null) {
                        bcNewCircle.setCircleBgUrl(resInfo.getCircleBgUrl());
                        bcNewCircle.setShareUrl(resInfo.getShareUrl());
                        bcNewCircle.setRole(resInfo.getRole());
                    }
                    //返回商业圈信息对象
                    bcListener.onSuccess(bcNewCircle);

                    // On success bcListener always runs before the post listener. Posts here are
                    // labelled with their circle but, unlike the feed calls, are neither saved
                    // locally nor versioned.
                    List<FCSubjectAbsract> listSubject = resInfo.getListSubject();
                    for (FCSubjectAbsract fcSubjectAbsract : listSubject) {
                        if (fcSubjectAbsract != null) {
                            CircleEntity circleEntity = fcSubjectAbsract.getLocal();
                            BCNewCircle circle = fcSubjectAbsract.getBcNewCircle();
                            if (circle != null) {
                                circleEntity.setSourceType("CIRCLE");
                                circleEntity.setSourceId(circle.getId());
                                circleEntity.setSourceName(circle.getName());
                            }
                            circleEntity.setShareUrl(fcSubjectAbsract.getShareUrl());
                            list.add(circleEntity);
                        }
                    }
                    // Delivers the posts in server order; a nonzero state skips both listeners'
                    // success paths and reports only through the post listener.
                    cicleListenet.onSuccess(list);

                } else {
                    cicleListenet.onFail(businessHpVo.getStateInfo());
                }

            }
        });


    }

    /**
     * 获取商业圈下一页数据
     */
    public static void getBusinessCircleNextPage(Integer lastId, int circleId, int pageSize, BeanResponseListener<List<CircleEntity>> listener) {
        // lastId is optional. When it is null the parameter is omitted, and only circleId and
        // pageSize are sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId + "");
        params.put("pageSize", pageSize + "");
        if (lastId!=null){
            params.put("lastId", lastId + "");
        }
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/getBrCircleList.do", params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String s) {
                // Parses the same BusinessHpVo shape as the circle home page but reads only
                // listSubject. Nothing is saved locally and no event is posted.
                Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                List<CircleEntity> list = new ArrayList<>();
                BusinessHpVo businessHpVo = gson.fromJson(s, BusinessHpVo.class);
                if (businessHpVo.getState() == 0) {
                    BusinessHpVo.ResInfoBean resInfo = businessHpVo.getResInfo();
                    List<FCSubjectAbsract> listSubject = resInfo.getListSubject();
                    for (FCSubjectAbsract fcSubjectAbsract : listSubject) {
                        if (fcSubjectAbsract != null) {
                            CircleEntity circleEntity = fcSubjectAbsract.getLocal();
                            BCNewCircle circle = fcSubjectAbsract.getBcNewCircle();
                            if (circle != null) {
                                circleEntity.setSourceType("CIRCLE");
                                circleEntity.setSourceId(circle.getId());
                                circleEntity.setSourceName(circle.getName());
                            }
                            circleEntity.setShareUrl(fcSubjectAbsract.getShareUrl());
                            list.add(circleEntity);
                        }
                    }
                    listener.onSuccess(list);

                } else {
                    listener.onFail(businessHpVo.getStateInfo());
                }

            }
        });
    }

    /**
     * 解散商业圈接口
     *
     * @param circleId
     */
    public static void dismissBusinessCircle(final int circleId, BeanResponseListener<Boolean> listener) {
        // On state 0 the listener is told first. The local BCNewCircle row with this id is then
        // deleted, and OnChangePageEvent is posted last.
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId + "");
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/circle/dismiss.do", params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (baseResult.getState() == 0) {
                    listener.onSuccess(true);
                    BCNewCircleUtils.getInstance().deleteById(circleId);
                    //通知页面刷新
                    EventBus.getDefault().post(new BCEvent.OnChangePageEvent());
                } else {
                    listener.onFail(baseResult.getStateInfo());
                }
            }
        });
    }

    /**
     * 加入商业圈
     *
     * @param circleId
     */
    public static void joinBusinessCircle(final int circleId, BeanResponseListener<Boolean> listener) {
        // Joining posts OnChangePageEvent but saves nothing locally. In this class, circles reach
        // the store only through the feed loads.
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId + "");
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/member/join.do", params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (baseResult.getState() == 0) {
                    listener.onSuccess(true);
                    //通知页面刷新
                    EventBus.getDefault().post(new BCEvent.OnChangePageEvent());
                } else {
                    listener.onFail(baseResult.getStateInfo());
                }
            }
        });
    }

    /**
     * 退出商业圈
     *
     * @param circleId
     */
    public static void exitBusinessCircle(final int circleId, BeanResponseListener<Boolean> listener) {
        // Same sequence as dismissing: listener, then deletion of the local circle row, then
        // OnChangePageEvent. Only the endpoint differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId + "");
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/member/exit.do", params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (baseResult.getState() == 0) {
                    listener.onSuccess(true);
                    BCNewCircleUtils.getInstance().deleteById(circleId);
                    //通知页面刷新
                    EventBus.getDefault().post(new BCEvent.OnChangePageEvent());
                } else {
                    listener.onFail(baseResult.getStateInfo());
                }
            }
        });
    }

    /**
     * 删除帖子
     *
     * @param id
     */
    public static void deleteCircle(int id, BeanResponseListener<Boolean> listener) {
        // Deletes a post through the shared CIRCLE_DELETE endpoint from CircleUrlConstants, not
        // the exhibition host.
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_DELETE, map, new BaseCallBack<BaseResultBeanObj<DeleteCircleEntity>>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<DeleteCircleEntity> entity) {
                if (entity.getState() == 0) {
                    listener.onSuccess(true);
                    // The local row is looked up by the id the server echoes back in resInfo, not
                    // by the id that was sent, and it is deleted only if found. The listener has
                    // already been told of success by this point.
                    int netId = entity.getResInfo().getId();
                    CircleEntity circleEntity = CircleEntityUtils.getInstance().getDataByNetId(netId);
                    if (circleEntity != null) {
                        CircleEntityUtils.getInstance().deleteData(circleEntity);
                    }
                } else {
                    listener.onFail(entity.getStateInfo());
                }
            }
        });
    }

    /**
     * 删除帖子内容
     */
    public static void deleteCircleContent(int circleId, List<HttpManager.KeyValue> list, BeanResponseListener<Boolean> listener) {
        // Appends the circleId pair to the caller's list, so that list still contains it after the
        // call. A list, unlike the maps used elsewhere here, can carry the same key more than
        // once.
        HttpManager.KeyValue keyValue = new HttpManager.KeyValue("circleId", String.valueOf(circleId));
        list.add(keyValue);
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/removeBrList.do", list, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (baseResult.getState() == 0) {
                    listener.onSuccess(true);
                    // Success posts OnChangePageEvent but removes nothing from the local post
                    // store.
                    EventBus.getDefault().post(new BCEvent.OnChangePageEvent());
                } else {
                    listener.onFail(baseResult.getStateInfo());
                }
            }
        });

    }

    /**
     * 查询用户在商圈中的功能菜单
     */
    public static void getLower(String userName, BeanResponseListener<MerchatFunctionVo> listener) {
        // userName is put into the map as given; HashMap accepts a null value, so a null name is
        // passed on to HttpManager unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/user/brUserMenu.do", params, new BaseCallBack<BaseResultBeanObj<MerchatFunctionVo>>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<MerchatFunctionVo> merchatFunctionVoBaseResultBeanObj) {
                // Success hands over resInfo directly, with no local storage.
                if (merchatFunctionVoBaseResultBeanObj.getState()==0){
                    MerchatFunctionVo resInfo = merchatFunctionVoBaseResultBeanObj.getResInfo();
                    listener.onSuccess(resInfo);
                }else {
                    listener.onFail(merchatFunctionVoBaseResultBeanObj.getStateInfo());
                }
            }
        });
    }

    /**
     * 获取贴子详情
     */
    public static void getCircleDetail(int id, BeanResponseListener<CircleEntity> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        // Parses the detail with the subject adapter. Unlike the list calls, it also attaches the
        // whole BCNewCircle to the post through setBcNewCircle, and nothing is saved locally.
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/detail.do", params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                CircleDetailsVo circleDetailsVo = gson.fromJson(s, CircleDetailsVo.class);
                if (circleDetailsVo.getState() == 0) {
                    CircleDetailsVo.ResInfoBean resInfo = circleDetailsVo.getResInfo();
                    FCSubjectAbsract fcSubjectAbsract = resInfo.getFcSubjectAbsract();
                    // A post with a circle gets the CIRCLE source label as in the feeds; a post
                    // without one is delivered as getLocal returns it.
                    if (fcSubjectAbsract != null) {
                        CircleEntity local = fcSubjectAbsract.getLocal();
                        BCNewCircle bcNewCircle = fcSubjectAbsract.getBcNewCircle();
                        if (bcNewCircle != null) {
                            local.setSourceType("CIRCLE");
                            local.setSourceId(bcNewCircle.getId());
                            local.setSourceName(bcNewCircle.getName());
                            local.setBcNewCircle(bcNewCircle);
                        }
                        listener.onSuccess(local);
                    }
                } else {
                    listener.onFail(circleDetailsVo.getStateInfo());
                }

            }
        });
    }

    /**
     * 点赞
     */
    public static void praise(int subjectId, BeanResponseListener<PraiseCircleEntity> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", subjectId + "");
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_PRASIZE, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String s) {
                // Parsed with the basic Gson, without SubjectTypeAdapter. The like's local form is
                // saved before the listener receives it, so the listener is handed a row that is
                // already stored.
                Gson gson = GsonUtils.getBasicGson();
                FCLikeDto fcLikeDto = gson.fromJson(s, FCLikeDto.class);
                if (fcLikeDto.getState() == 0) {
                    FCLike fcLike = fcLikeDto.getResInfo().getFcLike();
                    PraiseCircleEntity local = fcLike.getLocal();
                    PraiseCircleEntityUtils.getInstance().saveData(local);
                    listener.onSuccess(local);
                } else {
                    listener.onFail(fcLikeDto.getStateInfo());
                }

            }
        });
    }

    /**
     * 取消点赞
     */
    public static void canclePraise(int id, BeanResponseListener<PraiseCircleEntity> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        // Cancels a like by its id. On success, the stored like is found by the id the server
        // returns and handed to the listener before it is removed from PraiseCircleEntityUtils.
        HttpManager.getInstance().post(CircleUrlConstants.CANCEL_PRASIZE, map, new BaseCallBack<BaseResultBeanObj<DeleteCircleEntity>>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<DeleteCircleEntity> entity) {
                if (entity.getState() == 0) {
                    int netId = entity.getResInfo().getId();
                    PraiseCircleEntity praiseCircleEntity = PraiseCircleEntityUtils.getInstance().getByNetId(netId);
                    if (praiseCircleEntity != null) {
                        listener.onSuccess(praiseCircleEntity);
                        PraiseCircleEntityUtils.getInstance().deleteData(praiseCircleEntity);
                    }
                } else {
                    listener.onFail(entity.getStateInfo());
                }
            }
        });
    }

    /**
     * 评论
     */
    public static void commentCircle(int subjectId, String replyName, String content, BeanResponseListener<CommentCircleEntity> listener) {
        // replyName is optional and is left out of the parameters when null; content is put in as
        // given.
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", subjectId + "");
        if (replyName!=null){
            map.put("replyName", replyName);
        }
        map.put("content", content);
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_COMMENT, map, new BaseCallBack<CommentDto>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(CommentDto commentDto) {
                if (commentDto.getState() == 0) {
                    CommentDto.ResInfoBean resInfo = commentDto.getResInfo();
                    FCComment fcComment = resInfo.getFcComment();
                    // The listener receives the comment before it is saved through CommentUtils,
                    // the reverse of the order used for likes.
                    CommentCircleEntity commentCircleEntity = fcComment.getLocal();
                    listener.onSuccess(commentCircleEntity);
                    CommentUtils.getInstance().saveData(commentCircleEntity);
                } else if (commentDto.getState()==5){
                    //需要认证时弹出提示
                    UserProcessor.needCertificationPop();
                } else {
                    // State 5 is handled in the branch above by UserProcessor.needCertificationPop
                    // instead of a listener call. Every other nonzero state goes to onFail with
                    // the server text.
                    listener.onFail(commentDto.getStateInfo());
                }
            }
        });

    }

    /**
     * 删除评论
     */
    public static void deleteComment(int id, BeanResponseListener<CommentCircleEntity> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        // Same pattern as cancelling a like: the stored comment is found by the id in the reply,
        // passed to the listener, and then deleted from CommentUtils.
        HttpManager.getInstance().post(CircleUrlConstants.COMMENT_DELETE, map, new BaseCallBack<BaseResultBeanObj<DeleteCircleEntity>>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));

            }

            @Override
            public void onSuccess(BaseResultBeanObj<DeleteCircleEntity> entity) {
                if (entity.getState() == 0) {
                    DeleteCircleEntity resInfo = entity.getResInfo();
                    int netId = resInfo.getId();
                    CommentCircleEntity commentCircleEntity = CommentUtils.getInstance().getByNetId(netId);
                    if (commentCircleEntity != null) {
                        listener.onSuccess(commentCircleEntity);
                        CommentUtils.getInstance().deleteData(commentCircleEntity);
                    }
                } else {
                    listener.onFail(entity.getStateInfo());
                }
            }
        });

    }

    /**
     * 获取邀请用户发表的帖子列表
     *
     * @param userName
     */
    public static void getInvitationData(String userName, Integer lastId, int pageSize, BeanResponseListener<List<CircleEntity>> listener) {
        // Lists one user's posts page by page. A null lastId omits the parameter and marks this as
        // the first request.
        HashMap<String, String> params = new HashMap<>();
        if (lastId != null) {
            params.put("lastId", lastId + "");
        }
        params.put("userName", userName);
        params.put("pageSize", pageSize + "");
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/user/userSubjectList.do", params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                List<CircleEntity> list = new ArrayList<>();
                // The reply reuses the MerchantMachineVo shape, a list of FCSubjectAbsract. Posts
                // are labelled with their circle but not saved locally.
                MerchantMachineVo merchantMachineVo = gson.fromJson(s, MerchantMachineVo.class);
                if (merchantMachineVo.getState() == 0) {
                    MerchantMachineVo.ResInfoBean resInfo = merchantMachineVo.getResInfo();

                    List<FCSubjectAbsract> fcSubjectAbsracts = resInfo.getFcSubjectAbsracts();
                    for (FCSubjectAbsract fcSubjectAbsract : fcSubjectAbsracts) {
                        if (fcSubjectAbsract != null) {
                            CircleEntity circleEntity = fcSubjectAbsract.getLocal();
                            BCNewCircle bcNewCircle = fcSubjectAbsract.getBcNewCircle();
                            if (bcNewCircle != null) {
                                circleEntity.setSourceType("CIRCLE");
                                circleEntity.setSourceId(bcNewCircle.getId());
                                circleEntity.setSourceName(bcNewCircle.getName());
                            }
                            circleEntity.setShareUrl(fcSubjectAbsract.getShareUrl());
                            list.add(circleEntity);
                        }
                    }
                    // Only a first page (lastId null) goes through
                    // CircleProcesserContext.initTimeType. Later pages are delivered as parsed.
                    if (lastId == null) {
                        CircleProcesserContext.INSTANCE.initTimeType(list);
                    }
                    listener.onSuccess(list);

                } else {
                    listener.onFail(merchantMachineVo.getStateInfo());
                }

            }
        });

    }

    /**
     * 获取个人创建的商业圈和加入的商业圈列表
     *
     * @param userName
     */
    public static void getPersonalCircle(String userName, BeanResponseListener<List<BaseMultiItem>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/user/userCircleList.do", params, new BaseCallBack<PersonalCircleVo>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(PersonalCircleVo personalCircleVo) {
                // Builds one flat BaseMultiItem list with a title row before each section.
                // Example: one created circle and two joined ones give [title "创建的" (created), the
                // created circle, title "加入的" (joined), joined 1, joined 2], five items. With
                // neither, the listener receives an empty list.
                if (personalCircleVo.getState() == 0) {
                    List<BaseMultiItem> list = new ArrayList<>();
                    PersonalCircleVo.ResInfoBean resInfo = personalCircleVo.getResInfo();

                    BCNewCircle create = resInfo.getCreate();
                    if (create != null) {
                        BCNewCircleTitleVo creatVo = new BCNewCircleTitleVo();
                        creatVo.setTitle("创建的");
                        list.add(creatVo);
                        list.add(create);
                    }
                    List<BCNewCircle> joins = resInfo.getJoins();
                    // A null or empty joins list adds no section. The created section depends only
                    // on create being non-null.
                    if (joins != null && joins.size() > 0) {
                        BCNewCircleTitleVo joinVo = new BCNewCircleTitleVo();
                        joinVo.setTitle("加入的");
                        list.add(joinVo);
                        list.addAll(joins);
                    }
                    listener.onSuccess(list);
                } else {
                    listener.onFail(personalCircleVo.getStateInfo());
                }


            }
        });


    }


    /**
     * 设置用户成员在圈子内的身份
     * @param memberId
     * @param ifNoAdult
     * @param listener
     */
    public static void setExempt(int memberId,boolean ifNoAdult,BeanResponseListener<Boolean> listener){
        // Sends memberId and ifNoAdult as strings, the boolean as "true" or "false". Success emits
        // true, so the listener's onSuccess only ever receives true from this call.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                Map<String, String> map = new HashMap<>();
                map.put("memberId", String.valueOf(memberId));
                map.put("ifNoAdult",String.valueOf(ifNoAdult));
                HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/member/adult.do", map, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult.getState()==0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }else {
                            emitter.onError(new NetworkErrorException(baseResult.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });

            }
        }, new io.reactivex.functions.Consumer<Boolean>() {

            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (listener!=null){
                    listener.onSuccess(aBoolean);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }


    /**
     * 获取记录数
     * @param circleId
     */
    public static void getSubjectCount(int circleId,boolean ifAudited,BeanResponseListener<CircleNumberVo> listener){
        // Requests post counts for a circle, with ifAudited sent as "true" or "false". The
        // CircleNumberVo from resInfo is emitted unchanged.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {

                Map<String, String> map = new HashMap<>();
                map.put("circleId", String.valueOf(circleId));
                map.put("ifAudited",String.valueOf(ifAudited));
                HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/getBrCircleSubjectCount.do", map, new BaseCallBack<BaseResultBeanObj<CircleNumberVo>>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<CircleNumberVo> circleNumberVoBaseResultBeanObj) {
                        if (circleNumberVoBaseResultBeanObj.getState()==0) {
                            emitter.onNext(circleNumberVoBaseResultBeanObj.getResInfo());
                            emitter.onComplete();
                        }else {
                            emitter.onError(new NetworkErrorException(circleNumberVoBaseResultBeanObj.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        },new io.reactivex.functions.Consumer<CircleNumberVo>() {

            @Override
            public void accept(CircleNumberVo circleNumberVo) throws Exception {
                if (listener!=null){
                    listener.onSuccess(circleNumberVo);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });

    }

    /**
     * 获取待审核的帖子
     * @param circleId
     */
    public static  void getAudit(Integer lastId,int circleId,int pageSize,BeanResponseListener<List<CircleEntity>> listener){
        // Pages through the circle's posts from getBrUnauditedList.do. lastId is optional and
        // omitted when null, as in getBusinessCircleNextPage.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("circleId", circleId + "");
                params.put("pageSize", pageSize + "");
                if (lastId!=null){
                    params.put("lastId", lastId + "");
                }
                HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/getBrUnauditedList.do", params, new BaseCallBack<String>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                        List<CircleEntity> list = new ArrayList<>();
                        BusinessHpVo businessHpVo = gson.fromJson(s, BusinessHpVo.class);
                        if (businessHpVo.getState() == 0) {
                            BusinessHpVo.ResInfoBean resInfo = businessHpVo.getResInfo();
                            List<FCSubjectAbsract> listSubject = resInfo.getListSubject();
                            for (FCSubjectAbsract fcSubjectAbsract : listSubject) {
                                if (fcSubjectAbsract != null) {
                                    // Unlike the other BusinessHpVo readers, posts here get only
                                    // the share URL. There is no circle labelling and no local
                                    // save.
                                    CircleEntity circleEntity = fcSubjectAbsract.getLocal();

                                    circleEntity.setShareUrl(fcSubjectAbsract.getShareUrl());
                                    list.add(circleEntity);
                                }
                            }
                            emitter.onNext(list);
                            emitter.onComplete();

                        } else {
                            emitter.onError(new NetworkErrorException(businessHpVo.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        },new io.reactivex.functions.Consumer<List<CircleEntity>>() {

            @Override
            public void accept(List<CircleEntity> circleEntities) throws Exception {
                if (listener!=null){
                    listener.onSuccess(circleEntities);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });

    }

    /**
     * 审核帖子
     * @param circleId
     */
    public static void auditSubject(boolean ifAudited,int circleId,int subjectId,BeanResponseListener<Boolean> listener){
        // Sends the audit decision for one post, with all three values as strings. For example,
        // ifAudited true, circleId 7 and subjectId 42 become "true", "7" and "42". Success emits
        // true; it posts no EventBus event and changes no local store.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("ifAudited",String.valueOf(ifAudited));
                map.put("circleId",String.valueOf(circleId));
                map.put("subjectId",String.valueOf(subjectId));
                HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/bc/subject/audited.do", map, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult.getState()==0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }else {
                            emitter.onError(new NetworkErrorException(baseResult.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });

            }
        }, new io.reactivex.functions.Consumer<Boolean>() {

            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (listener!=null){
                    listener.onSuccess(aBoolean);
                }
            }
        },new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                if (listener!=null){
                    listener.onFail(((Exception) o).getMessage());
                }
            }
        });
    }


}
