/*
 * Wraps each server call used by the user's circle screens in a static method that builds a string
 * parameter map, sends it through HttpManager inside an RxTaskUtils task, and reports back through
 * a listener. Every method follows the same path: the subscribe block issues the request, and its
 * BaseCallBack turns a transport failure or a non-zero state into a NetworkErrorException and a
 * zero state into one emitted value. Two Consumers then pass that value to listener.onSuccess, or
 * the exception message to listener.onFail. Calls share no state beyond the HttpManager and
 * NewApplication singletons. createOrUpdateCircle is the one method that also writes its result
 * locally, through BCNewCircleUtils.
 */
package com.belviro.android.bigbusinesscircle.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.BigConstants;
import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.ChciStatusVo;
import com.belviro.android.bigbusinesscircle.vo.CircleMarkerVo;
import com.belviro.android.bigbusinesscircle.vo.MineCircleVo;
import com.belviro.android.bigbusinesscircle.vo.MineInfoVo;
import com.belviro.android.circle.network.entity.FCSubjectPic;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and no fields, so nothing has to be set up before a call, and each
 * call stands alone and may be made in any order.
 */
public class MineCirclePresenter {

    /**
     * Posts userName as the single parameter to MINE_INFO. The decoded MineInfoVo goes to
     * listener.onSuccess; a transport failure or non-zero state goes to listener.onFail as text.
     */
    public static void getMineInfo(String userName, final BeanResponseListener<MineInfoVo> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", userName);
                HttpManager.getInstance().post(BigConstants.MINE_INFO, map, new BaseCallBack<BaseResultBeanObj<MineInfoVo>>() {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        // A transport failure is always reported with the app's generic
                        // network-error string from resources; errorNo and e are not forwarded, so
                        // the listener cannot tell one failure cause from another.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        // An RxJava stream ends with a single terminal event, so this completion
                        // follows an error that has already ended the stream.
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<MineInfoVo> baseBean) {
                        // State 0 is the only value treated as success. Any other state, for
                        // example 1 or -1, becomes an error whose message is the server's
                        // stateInfo text.
                        if (baseBean.getState() == 0) {
                            MineInfoVo mineInfoVo = baseBean.getResInfo();
                            emitter.onNext(mineInfoVo);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<MineInfoVo>() {
            // Typed to the value passed to emitter.onNext above. The null check lets a caller pass
            // no listener and still fire the request.
            @Override
            public void accept(MineInfoVo mineCircleVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(mineCircleVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    // Every error raised in this method is a NetworkErrorException, so for those
                    // the cast holds and the listener receives only the message text, not the
                    // exception.
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server whether the current user has joined. The map stays empty, so this method
     * adds no parameters of its own to the request.
     */
    public static void ifJoin(final BeanResponseListener<Boolean> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                // Goes through postByKey and hands BaseCallBack a key string; each postByKey call
                // in this class passes its own key ("ifJoin", "creates", "circles", "circle",
                // "remarkRelations").
                HttpManager.getInstance().postByKey(BigConstants.USER_IF_JOIN, map, new BaseCallBack<BaseResultBeanObj<Boolean>>("ifJoin") {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<Boolean> baseBean) {
                        if (baseBean.getState() == 0) {
                            // The Boolean is emitted exactly as decoded, with no default applied.
                            Boolean ifJoin = baseBean.getResInfo();
                            emitter.onNext(ifJoin);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ifJoin) throws Exception {
                if (listener != null) {
                    listener.onSuccess(ifJoin);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the other getters, this one emits the whole BaseResultBeanObj rather than only its
     * resInfo. The listener therefore receives the wrapper, whose state is always 0 when it
     * arrives here.
     */
    public static void getCreatedCircle(final BeanResponseListener<BaseResultBeanObj<BCNewCircle>> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                HttpManager.getInstance().postByKey(BigConstants.MINE_CREATED_CIRCLE, map, new BaseCallBack<BaseResultBeanObj<BCNewCircle>>("creates") {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<BCNewCircle> baseBean) {
                        if (baseBean.getState() == 0) {
                            // The wrapper itself is emitted; callers read the circle through
                            // getResInfo.
                            emitter.onNext(baseBean);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<BaseResultBeanObj<BCNewCircle>>() {
            @Override
            public void accept(BaseResultBeanObj<BCNewCircle> mineInfoVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(mineInfoVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches a status code with a GET request instead of a POST. The only value passed on to the
     * listener is the Integer status taken out of ChciStatusVo.
     */
    public static void getChciStatus(final BeanResponseListener<Integer> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                // The ticket key held by NewApplication is sent under the name SSOID. This is the
                // only method here that adds that value itself.
                map.put("SSOID", NewApplication.instance.getTicketKey());
                HttpManager.getInstance().getWithParams(BigConstants.CHCI_STATUS, map, new BaseCallBack<BaseResultBeanObj<ChciStatusVo>>() {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<ChciStatusVo> baseBean) {
                        if (baseBean.getState() == 0) {
                            ChciStatusVo chciStatusVo = baseBean.getResInfo();
                            // Only the status field reaches the listener; the rest of ChciStatusVo
                            // is dropped.
                            emitter.onNext(chciStatusVo.getStatus());
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<Integer>() {
            @Override
            public void accept(Integer chciStatus) throws Exception {
                if (listener != null) {
                    listener.onSuccess(chciStatus);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts an empty map to MINE_CIRCLE and emits the decoded MineCircleVo unchanged.
     */
    public static void getMyCircleData(final BeanResponseListener<MineCircleVo> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                HttpManager.getInstance().post(BigConstants.MINE_CIRCLE, map, new BaseCallBack<BaseResultBeanObj<MineCircleVo>>() {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        // Same generic network-error message as every other method, so a screen
                        // can show it directly.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<MineCircleVo> baseBean) {
                        if (baseBean.getState() == 0) {
                            MineCircleVo mineCircleVo = baseBean.getResInfo();
                            emitter.onNext(mineCircleVo);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<MineCircleVo>() {
            @Override
            public void accept(MineCircleVo mineCircleVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(mineCircleVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Runs a paged circle search. The two ints are turned into decimal strings: pageSize 20,
     * currentPage 1 and searchValue "tea" produce the map {pageSize: "20", currentPage: "1",
     * searchValue: "tea"}.
     */
    public static void getSearchList(final int pageSize, final int currentPage, final String searchValue, final ListResponseListener<BaseMultiItem> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                map.put("pageSize", String.valueOf(pageSize));
                map.put("currentPage", String.valueOf(currentPage));
                // searchValue is put in as given, with no trimming or empty check.
                map.put("searchValue", searchValue);
                HttpManager.getInstance().postByKey(BigConstants.CIRCLE_SEARCH, map, new BaseCallBack<BaseResultBeanObj<List<BCNewCircle>>>("circles") {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<List<BCNewCircle>> baseBean) {
                        if (baseBean.getState() == 0) {
                            List<BCNewCircle> bcNewCircles = baseBean.getResInfo();
                            // A null list with state 0 is replaced by a new empty list. The
                            // listener then gets onSuccess with zero items rather than onFail, so
                            // "no results" never shows up as an error.
                            if (bcNewCircles == null) {
                                emitter.onNext(new ArrayList<BaseMultiItem>());
                                emitter.onComplete();
                            } else if (bcNewCircles.size() >= 0) {
                                emitter.onNext(bcNewCircles);
                                emitter.onComplete();
                            }
                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<List<BaseMultiItem>>() {
            // The success consumer is typed as List of BaseMultiItem, and the emitted list of
            // BCNewCircle is handed on through it as a single list object.
            @Override
            public void accept(List<BaseMultiItem> mineCircleVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(mineCircleVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Uploads one local image file to CIRCLE_CREATE_UPLOAD_IMAGE. On success the listener receives
     * the picUrls string the server returns for it.
     */
    public static void uploadImage(String picLocalPath, final StringResponseListener listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                // The path is wrapped in a File before any check, so the existence test below
                // decides everything that follows.
                File mImageFile = new File(picLocalPath);
                // When the path is missing or is a directory, nothing is uploaded and
                // listener.onFail is invoked.
                if (mImageFile.exists() && mImageFile.isFile()) {
                    // The MD5 of the file's contents, as a hex string from the blankj FileUtils
                    // helper, is sent as the md5 parameter together with the file itself.
                    params.put("md5", FileUtils.getFileMD5ToString(mImageFile));
                    HttpManager.getInstance().uploadImage(BigConstants.CIRCLE_CREATE_UPLOAD_IMAGE, params, mImageFile, new BaseCallBack<BaseResultBeanObj<FCSubjectPic>>() {

                        @Override
                        public void onFailure(int errorNo, Exception e) {
                            // A failed upload gets the same generic network-error text as the
                            // other calls, whatever errorNo was.
                            emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(BaseResultBeanObj<FCSubjectPic> baseBean) {
                            if (baseBean.getState() == 0) {
                                FCSubjectPic fcSubjectPic = baseBean.getResInfo();
                                String validPicUrls = fcSubjectPic.getPicUrls();
                                // A zero state alone is not enough. picUrls must also be
                                // non-empty, and a null or empty value is reported through onFail
                                // with the same fixed message used for a missing file.
                                if (!TextUtils.isEmpty(validPicUrls)) {
                                    emitter.onNext(validPicUrls);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new NetworkErrorException("未上传成功"));
                                    emitter.onComplete();
                                }
                            } else {
                                emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                                emitter.onComplete();
                            }
                        }
                    });
                } else {
                    // Using one message for a missing local file and for an empty server answer
                    // means the listener cannot tell the two cases apart.
                    emitter.onError(new NetworkErrorException("未上传成功"));
                    emitter.onComplete();
                }
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String subjectPic) throws Exception {
                if (listener != null) {
                    // The string passed here is the raw picUrls value, forwarded unparsed.
                    listener.onSuccess(subjectPic);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Creates a circle when circle.getId() is null and updates it otherwise. The server's copy of
     * the circle is saved locally and then passed to the listener.
     */
    public static void createOrUpdateCircle(final BCNewCircle circle, final BeanResponseListener<BCNewCircle> listener){
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                // These five fields are always sent, whichever branch follows. Their values come
                // straight from the getters with no null or empty checks.
                map.put("headpic", circle.getHeadpic());
                map.put("name", circle.getName());
                map.put("introduce", circle.getIntroduce());
                map.put("upReachMarks", circle.getUpReachMarks());
                map.put("downReachMarks", circle.getDownReachMarks());
                Log.e("createOrUpdateCircle", "upReachMarks:" + circle.getUpReachMarks());
                Log.e("createOrUpdateCircle", "downReachMarks:" + circle.getDownReachMarks());
                // Only an update sends id and markRemoveIds, so a new circle never carries removal
                // ids even when the object holds some.
                if (circle.getId() != null){
                    map.put("id", String.valueOf(circle.getId()));
                    map.put("markRemoveIds", circle.getMarkRemoveIds());
                    Log.e("createOrUpdateCircle", "markRemoveIds:" + circle.getMarkRemoveIds());
                }
                // The same null test picks the endpoint. With id null the map has 5 keys and goes
                // to CIRCLE_CREATE; with id 12 it gains id "12" and markRemoveIds, 7 keys in all,
                // and goes to CIRCLE_UPDATE.
                HttpManager.getInstance().postByKey(circle.getId() == null ? BigConstants.CIRCLE_CREATE : BigConstants.CIRCLE_UPDATE, map, new BaseCallBack<BaseResultBeanObj<BCNewCircle>>("circle") {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<BCNewCircle> baseBean) {
                        if (baseBean.getState() == 0) {
                            BCNewCircle bcNewCircle = baseBean.getResInfo();
                            // A zero state with no circle in resInfo is treated as a failure with
                            // a fixed message instead of emitting null.
                            if (bcNewCircle != null){
                                //保存本地
                                bcNewCircle.setBcType(5);
                                // Before saving, the returned circle is tagged with type 5 and the
                                // current login user name. The same instance is then emitted, so
                                // the listener sees those two values as well.
                                bcNewCircle.setLoginUser(NewApplication.instance.getLoginUserName());
                                // The local write is issued before the value is emitted, on the
                                // same callback path. If saveOrUpData throws, onNext below is
                                // never reached.
                                BCNewCircleUtils.getInstance().saveOrUpData(bcNewCircle);

                                emitter.onNext(bcNewCircle);
                                emitter.onComplete();
                            }else {
                                // Covers both create and update, since one message is used
                                // whichever endpoint was called.
                                emitter.onError(new NetworkErrorException("创建失败"));
                                emitter.onComplete();
                            }

                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<BCNewCircle>() {
            @Override
            public void accept(BCNewCircle mineCircleVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(mineCircleVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }


    /**
     * Fetches the markers linked to one circle. circleId is sent as its decimal string, so 7
     * becomes "7".
     */
    public static void getCircleMarkersByCircleId(final int circleId, final ListResponseListener<CircleMarkerVo> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                map.put("circleId", String.valueOf(circleId));
                // Uses the same endpoint key and response type as getCircleMarkers, so both
                // methods decode the same list shape.
                HttpManager.getInstance().postByKey(BigConstants.CIRCLE_MARKERS_BY_CIRCLEID, map, new BaseCallBack<BaseResultBeanObj<List<CircleMarkerVo>>>("remarkRelations") {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<List<CircleMarkerVo>> baseBean) {
                        if (baseBean.getState() == 0) {
                            List<CircleMarkerVo> circleMarkerVo = baseBean.getResInfo();
                            // Unlike getSearchList, a null or empty list counts as failure here.
                            // The listener gets onFail with a fixed message, so callers must treat
                            // that message as "no markers" rather than as a network problem.
                            if (circleMarkerVo != null && circleMarkerVo.size() > 0){
                                emitter.onNext(circleMarkerVo);
                                emitter.onComplete();
                            }else {
                                emitter.onError(new NetworkErrorException("匹配失败"));
                                emitter.onComplete();
                            }

                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<List<CircleMarkerVo>>() {
            @Override
            public void accept(List<CircleMarkerVo> mineCircleVo) throws Exception {
                if (listener != null) {
                    // Only non-empty lists reach this point, given the size check above.
                    listener.onSuccess(mineCircleVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends markType as a decimal string together with the circleMarks string to
     * CIRCLE_MARKERS_COUNT. The marker list that comes back goes to the listener.
     */
    public static void getCircleMarkers(final int markType, final String circleMarks, final ListResponseListener<CircleMarkerVo> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                map.put("markType", String.valueOf(markType));
                // circleMarks is passed through unchanged; how it is split or read is left to the
                // server.
                map.put("circleMarks", circleMarks);
                HttpManager.getInstance().postByKey(BigConstants.CIRCLE_MARKERS_COUNT, map, new BaseCallBack<BaseResultBeanObj<List<CircleMarkerVo>>>("remarkRelations") {

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<List<CircleMarkerVo>> baseBean) {
                        if (baseBean.getState() == 0) {
                            List<CircleMarkerVo> circleMarkerVo = baseBean.getResInfo();
                            // The same rule as getCircleMarkersByCircleId applies: a null or empty
                            // result is reported through onFail with a fixed message, and only a
                            // list with at least one marker reaches onSuccess.
                            if (circleMarkerVo != null && circleMarkerVo.size() > 0){
                                emitter.onNext(circleMarkerVo);
                                emitter.onComplete();
                            }else {
                                emitter.onError(new NetworkErrorException("匹配失败"));
                                emitter.onComplete();
                            }

                        } else {
                            emitter.onError(new NetworkErrorException(baseBean.getStateInfo()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        }, new Consumer<List<CircleMarkerVo>>() {
            @Override
            public void accept(List<CircleMarkerVo> mineCircleVo) throws Exception {
                if (listener != null) {
                    listener.onSuccess(mineCircleVo);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                // Both marker methods report failures the same way, so one listener can serve
                // either call.
                if (listener != null) {
                    Exception e = (Exception) object;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }
}
