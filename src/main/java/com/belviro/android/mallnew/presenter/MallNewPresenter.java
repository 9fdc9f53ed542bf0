/*
 * Wraps the mall's server endpoints as RxJava requests for a set of listener-based static methods.
 * Each method builds a string parameter map inside an ObservableOnSubscribe, sends it through the
 * shared HttpManager singleton, and turns the BaseCallBack result into onNext or onError.
 * RxTaskUtils.executeHttpRequest then relays the value to the listener's onSuccess, or the
 * exception message to onFail. A response state of 0 counts as success; any other state sends the
 * server's stateInfo as the error text, and transport failures use the app's net_error string. Two
 * search responses arrive encrypted and are decrypted with Decipher and the HMPaySDK private key
 * before Gson parses them.
 */
package com.belviro.android.mallnew.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i369.common.sign.Decipher;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.DeviceIdUtils;
import com.belviro.android.common.util.MD5;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.mallnew.MallConstants;
import com.belviro.android.mallnew.SaveCollectedStoreParam;
import com.belviro.android.mallnew.vo.BrandStoreVo;
import com.belviro.android.mallnew.vo.EncryptVo;
import com.belviro.android.mallnew.vo.MallTradeVo;
import com.belviro.android.mallnew.vo.NetVillageVo;
import com.belviro.android.mallnew.vo.PlanetTrackVo;
import com.belviro.android.mallnew.vo.SearchStoreVo;
import com.belviro.android.mallnew.vo.StoreCoverVo;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.entity.VoiceSearchLocalEmptyVo;
import com.belviro.android.news.entity.VoiceSearchRecommdTitleVo;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.paylibrary.HMPaySDK;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class MallNewPresenter {
    /**
     * Set only by the constructor. The static methods never read it and instead reach resources
     * through NewApplication.instance.
     */
    private Context mContext;

    public MallNewPresenter(Context context) {
        mContext = context;
    }

    /**
     * Paged search that merges local stores and recommended stores into one multi-item list. The
     * same param object serves as both the request and the paging cursor. Calls start in local
     * mode (recommend false). Once a local page comes back short or empty, this method switches
     * param to recommend mode at page 1. It advances pageNum only while in recommend mode, so
     * callers must pass the same param object again to get the next page.
     */
    public static void voiceSearch(SaveCollectedStoreParam param, final ListResponseListener<BaseMultiItem> listener){
        ObservableOnSubscribe<List<BaseMultiItem>> searchObservable = new ObservableOnSubscribe<List<BaseMultiItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BaseMultiItem>> emitter) throws Exception {

                // Every value goes out as a string, so the boolean recommend flag is sent as
                // "true" or "false", and the ints are sent as their decimal text.
                HashMap<String, String> params = new HashMap<>();
                params.put("longitude", param.getLongitude());
                params.put("dimension", param.getDimension());
                params.put("recommend",String.valueOf(param.isRecommend()));
                params.put("areaCode", param.getAreaCode());
                params.put("searchKey", param.getSearchKey());
                params.put("pageNum", String.valueOf(param.getPageNum()));
                params.put("pageSize", String.valueOf(param.getPageSize()));

                // A GET to the area-search endpoint. Its resInfo is an EncryptVo that carries an
                // encrypted key and an encrypted payload rather than plain JSON.
                HttpManager.getInstance().getWithParams(MallConstants.MALL_AREA_SEARCH, params, new
                        BaseCallBack<BaseResultBeanObj<EncryptVo>>() {
                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        // The responseCode and the cause are not passed on. Every transport
                        // failure reaches the listener as the same localized net_error text.
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<EncryptVo> result) {
                        if (result.getState() == 0) {
                            EncryptVo resInfo = result.getResInfo();
                            try {
                                // Any exception from decryption through Gson parsing and list
                                // building, including a null resInfo, falls to the catch below. It
                                // then reaches the listener as the data-error message instead of a
                                // crash.
                                String decryptData = Decipher.decryptData(resInfo.getEncryptkey(),
                                        resInfo.getData(), HMPaySDK.getPrivateKey());

                                Gson gson = new Gson();
                                SearchStoreVo resultStr = gson.fromJson(decryptData, new TypeToken<SearchStoreVo>() {}.getType());
                                List<BaseMultiItem> searchResult = new ArrayList<>();

                                // Stays null unless the empty-local placeholder row is added.
                                // Later, it tells the no-recommendation branch whether the list
                                // holds only that placeholder.
                                VoiceSearchLocalEmptyVo voiceSearchLocalEmptyVo = null;

                                List<HungYunAdapterVo> local = resultStr.getLocal();
                                List<HungYunAdapterVo> recommend = resultStr.getRecommend();

                                // Worked case: pageSize 10, local mode, 4 local hits. All 4 are
                                // added, and since 4 < 10 the mode switches to recommend with
                                // pageNum 1. Any recommend list in the same response then gets a
                                // title row, and pageNum moves on to 2.
                                if (local != null && local.size() != 0) {

                                    searchResult.addAll(local);

                                    // The !isRecommend guard makes the switch happen only once.
                                    // Without it, every later recommend page would reset pageNum
                                    // to 1 and fetch the same recommendations again.
                                    if (local.size() < param.getPageSize() && !param.isRecommend()){
                                        param.setRecommend(true);
                                        param.setPageNum(1);
                                    }

                                }else {//本地没有搜索到也要显示推荐的商家内容

                                    // This tests the page number before the mode switch below. The
                                    // placeholder therefore appears only on the first local page,
                                    // and later pages never add a second copy.
                                    if (param.getPageNum() == 1) {
                                        voiceSearchLocalEmptyVo = new VoiceSearchLocalEmptyVo();
                                        searchResult.add(voiceSearchLocalEmptyVo);
                                    }

                                    //第一次结束就不应该在加载了
                                    if (!param.isRecommend()) {
                                        // After this switch, the next request asks the server for
                                        // recommendations from page 1 instead of repeating an
                                        // empty local search.
                                        param.setRecommend(true);
                                        param.setPageNum(1);
                                    }
                                }


                                if (recommend != null && recommend.size() > 0){

                                    // True only at the start of recommend paging, such as right
                                    // after a switch has set pageNum to 1. This way the title row
                                    // sits once above the first block of recommendations.
                                    if (param.isRecommend() && param.getPageNum() == 1){

                                        VoiceSearchRecommdTitleVo voiceSearchRecommdTitleVo = new VoiceSearchRecommdTitleVo();
                                        searchResult.add(voiceSearchRecommdTitleVo);

                                    }
                                    searchResult.addAll(recommend);

                                        // Moves the cursor past the recommend page just consumed,
                                        // so the next call fetches the following page. The > 0
                                        // check leaves a zero or negative pageNum unchanged.
                                        if (param.isRecommend() && param.getPageNum() > 0) {
                                            param.setPageNum(param.getPageNum() + 1);
                                     }

                                }else {//推荐的商家置空
                                    // A non-null placeholder means local was empty and the list
                                    // held only that placeholder. Clearing it turns "nothing local
                                    // and nothing recommended" into the empty-result error below,
                                    // rather than a list with a lone placeholder.
                                    if (voiceSearchLocalEmptyVo != null){

                                        searchResult.clear();
                                    }

                                }

                                // The message depends on pageNum: 1 gives the no-data text, and
                                // any other value gives the no-more-data text. Because a mode
                                // switch may have just reset pageNum to 1, an empty result right
                                // after switching also reports no data.
                                if (searchResult.size() == 0){
                                    emitter.onError(new NetworkErrorException(param.getPageNum() == 1 ? "暂无数据":"没有更多数据"));
                                }else{
                                    emitter.onNext(searchResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(new NetworkErrorException("数据异常"));
                            }
                        } else {
                            emitter.onError(new NetworkErrorException(result.getStateInfo()));
                        }
                    }
                });
            }
        };
        // Subscribes the request with two consumers. The first passes the list to onSuccess. The
        // second casts the emitted error to Exception and sends only its message to onFail, so
        // listeners see exactly the texts chosen above.
        RxTaskUtils.executeHttpRequest(searchObservable, new Consumer<List<BaseMultiItem>>() {
            @Override
            public void accept(List<BaseMultiItem> resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }



    /**
     * Sends the coordinates, with latitude under the key "dimension" as the other calls do. It
     * then wraps each string the server returns in a MallTradeVo.
     */
    public static void tradeStar(double longitude, double latitude, final ListResponseListener<MallTradeVo> listener){
        ObservableOnSubscribe<List<MallTradeVo>> searchObservable = new ObservableOnSubscribe<List<MallTradeVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MallTradeVo>> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<>();
                params.put("longitude", String.valueOf(longitude));
                params.put("dimension", String.valueOf(latitude));


                HttpManager.getInstance().getWithParams(MallConstants.MALL_TRADE_STAR, params, new
                        BaseCallBack<BaseResultList<String>>() {
                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultList<String> commitResInfo) {
                        if (commitResInfo.getState() == 0) {
                            List<MallTradeVo> result = new ArrayList<>();
                            List<String> resInfo = commitResInfo.getResInfo();
                            // Walks the strings in server order and keeps that order. An empty
                            // server list produces an empty result, which goes to onSuccess rather
                            // than being reported as an error.
                            ListIterator<String> iterator = resInfo.listIterator();
                            while (iterator.hasNext()){
                                result.add(new MallTradeVo(iterator.next()));
                            }
                            emitter.onNext(result);
                        } else {
                            emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                        }
                    }
                });
            }
        };
        // The same relay as in voiceSearch: the list goes to onSuccess, and the message of any
        // emitted exception goes to onFail.
        RxTaskUtils.executeHttpRequest(searchObservable, new Consumer<List<MallTradeVo>>() {
            @Override
            public void accept(List<MallTradeVo> resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }

    /**
     * Fetches trace points near the given coordinates for the current user or device. The server
     * list is forwarded unchanged, and an empty list is treated as success.
     */
    public static void tradeTrace(double longitude, double latitude, final ListResponseListener<PlanetTrackVo> listener){
        ObservableOnSubscribe<List<PlanetTrackVo>> searchObservable = new ObservableOnSubscribe<List<PlanetTrackVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlanetTrackVo>> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<>();

                // Adds the caller's identity first. The keys it writes ("SSOID" or
                // "phoneIdentity") differ from the coordinate keys, so the later puts cannot
                // overwrite it.
                addUnique(params);

                params.put("longitude", String.valueOf(longitude));
                params.put("dimension", String.valueOf(latitude));


                HttpManager.getInstance().getWithParams(MallConstants.MALL_TRADE_TRACE, params, new
                        BaseCallBack<BaseResultList<PlanetTrackVo>>() {
                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultList<PlanetTrackVo> commitResInfo) {
                        if (commitResInfo.getState() == 0) {
                            // Passes the server's list through as-is, with no null or empty check,
                            // unlike the brand-store and store-search calls.
                            emitter.onNext(commitResInfo.getResInfo());
                        } else {
                            emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                        }
                    }
                });
            }
        };
        RxTaskUtils.executeHttpRequest(searchObservable, new Consumer<List<PlanetTrackVo>>() {
            @Override
            public void accept(List<PlanetTrackVo> resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }

    /**
     * Adds exactly one identity key. With no ticket key (null or empty, both caught by
     * TextUtils.isEmpty), the device is identified by the MD5 hex digest of the pseudo ID joined
     * to the device IDs. Otherwise the ticket key is sent as SSOID.
     */
    private static void addUnique(HashMap<String, String> params) {
        if (TextUtils.isEmpty(NewApplication.instance.getTicketKey())) {
            params.put("phoneIdentity", MD5.hexdigest(DeviceIdUtils.getUniquePsuedoID() + DeviceIdUtils.getDeviceIds(NewApplication.instance)));
        } else {
            params.put("SSOID", NewApplication.instance.getTicketKey());
        }
    }

    /**
     * Records a trace point with a label under the same identity rules as tradeTrace. It posts
     * through postNOSSOID, so the only identity sent is the one addUnique chose.
     */
    public static void tradeAddTrace(double longitude, double latitude,String label, final StringResponseListener listener){
        ObservableOnSubscribe<String> searchObservable = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<>();

                addUnique(params);

                params.put("longitude", String.valueOf(longitude));
                params.put("dimension", String.valueOf(latitude));
                params.put("label",label);

                HttpManager.getInstance().postNOSSOID(MallConstants.MALL_TRADE_ADD_TRACE, params, new
                        BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResult commitResInfo) {
                        if (commitResInfo.getState() == 0) {
                            // On success the listener receives the server's stateInfo text itself,
                            // not a payload, since the BaseResult type here carries no resInfo.
                            emitter.onNext(commitResInfo.getStateInfo());
                        } else {
                            emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                        }
                    }
                });
            }
        };
        RxTaskUtils.executeHttpRequest(searchObservable, new Consumer<String>() {
            @Override
            public void accept(String resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }

    /**
     * Posts with no parameters at all and returns the resInfo string from the response as the
     * collect state.
     */
    public static void collectState(final StringResponseListener listener){
        ObservableOnSubscribe<String> searchObservable = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<>();

                // A plain post with an empty map. Whatever identifies the user must come from
                // HttpManager.post itself, because nothing is added here.
                HttpManager.getInstance().post(MallConstants.MALL_COLLECT_STATE, params, new
                        BaseCallBack<BaseResultBeanObj<String>>() {
                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<String> commitResInfo) {
                        if (commitResInfo.getState() == 0) {
                            emitter.onNext(commitResInfo.getResInfo());
                        } else {
                            emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                        }
                    }
                });
            }
        };
        RxTaskUtils.executeHttpRequest(searchObservable, new Consumer<String>() {
            @Override
            public void accept(String resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }



    /**
     * Uploads the image at coverPath with no extra fields and returns the server's StoreCoverVo.
     * The File is built inside subscribe, so the path is not touched until the request is
     * subscribed.
     */
    public static void upStoreCover(String coverPath, final BeanResponseListener<StoreCoverVo> listener){
        ObservableOnSubscribe<StoreCoverVo> observable = new ObservableOnSubscribe<StoreCoverVo>() {
            @Override
            public void subscribe(ObservableEmitter<StoreCoverVo> emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();

                // The boolean argument is passed as true to uploadImageWithSign. Its meaning is
                // defined there.
                HttpManager.getInstance().uploadImageWithSign(MallConstants.MALL_COLLECT_UP_STORE_COVER,
                        params, new File(coverPath), true,
                        new BaseCallBack<BaseResultBeanObj<StoreCoverVo>>() {
                            @Override
                            public void onFailure(int responseCode, Exception e) {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                            }

                            @Override
                            public void onSuccess(BaseResultBeanObj<StoreCoverVo> commitResInfo) {
                                if (commitResInfo.getState() == 0) {
                                    emitter.onNext(commitResInfo.getResInfo());
                                } else {
                                    emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                                }
                            }


                        });
            }
        };
        RxTaskUtils.executeHttpRequest(observable, new Consumer<StoreCoverVo>() {
            @Override
            public void accept(StoreCoverVo resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }

    /**
     * Decrypts its response the same way voiceSearch does, but the payload is a plain list of
     * stores. There is no local/recommend merge, and the cursor in saveParam is never changed.
     */
    public static void searchStore(final SaveCollectedStoreParam saveParam, final ListResponseListener<HungYunAdapterVo> listener){
        ObservableOnSubscribe<List<HungYunAdapterVo>> searchObservable = new ObservableOnSubscribe<List<HungYunAdapterVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HungYunAdapterVo>> emitter) throws Exception {

                // Sends only coordinates, key and paging. Unlike voiceSearch there is no areaCode
                // or recommend flag, so the endpoint gets no mode to switch.
                HashMap<String, String> singParams = new HashMap<>();
                singParams.put("longitude", saveParam.getLongitude());
                singParams.put("dimension", saveParam.getDimension());
                singParams.put("searchKey", saveParam.getSearchKey());
                singParams.put("pageNum", String.valueOf(saveParam.getPageNum()));
                singParams.put("pageSize", String.valueOf(saveParam.getPageSize()));

                HttpManager.getInstance().getWithParams(MallConstants.MALL_COLLECT_SEARCH_STORE,
                        singParams, new BaseCallBack<BaseResultBeanObj<EncryptVo>>() {
                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<EncryptVo> result) {
                        if (result.getState() == 0) {
                            EncryptVo resInfo = result.getResInfo();
                            try {
                                String decryptData = Decipher.decryptData(resInfo.getEncryptkey(),
                                        resInfo.getData(), HMPaySDK.getPrivateKey());

                                Gson gson = new Gson();
                                List<HungYunAdapterVo> storeList =
                                        gson.fromJson(decryptData,
                                                new TypeToken<List<HungYunAdapterVo>>() {
                                                }.getType());
                                // A null or empty decrypted list becomes the no-data error for
                                // every page. Callers therefore cannot tell a first empty page
                                // from the end of paging by the message alone.
                                if(storeList == null || storeList.size() == 0){
                                    emitter.onError(new NetworkErrorException("暂无数据"));
                                }else {
                                    emitter.onNext(storeList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(new NetworkErrorException("数据异常"));
                            }
                        } else {
                            emitter.onError(new NetworkErrorException(result.getStateInfo()));
                        }
                    }
                });
            }
        };
        RxTaskUtils.executeHttpRequest(searchObservable, new Consumer<List<HungYunAdapterVo>>() {
            @Override
            public void accept(List<HungYunAdapterVo> resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }


    /**
     * Saves a collected store. The core fields are always put, even when a getter returns null.
     * The three optional keys below are added only when present.
     */
    public static void saveStoreInfo(final SaveCollectedStoreParam saveParam, final StringResponseListener listener){
        ObservableOnSubscribe<String> saveObservable = new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //保存参数
                HashMap<String, String> params = new HashMap<>();
                params.put("loginUserName", saveParam.getLoginName());
                params.put("name", saveParam.getName());
                params.put("longitude", saveParam.getLongitude());
                params.put("dimension", saveParam.getDimension());
                params.put("storeImage", saveParam.getStoreImg());
                params.put("tradeLayer", saveParam.getTradeLayer());
                params.put("tradeName", saveParam.getTradeName());
                params.put("address", saveParam.getAddress());
                // Left out entirely when null, rather than put as a null value. The server then
                // gets no id, userName or i369StoreId key at all.
                if (saveParam.getId() != null) {
                    params.put("id", saveParam.getId());
                }
                if (saveParam.getUserName() != null) {
                    params.put("userName", saveParam.getUserName());
                }
                if (saveParam.getI369StoreId() != null) {
                    params.put("i369StoreId", saveParam.getI369StoreId());
                }

                HttpManager.getInstance().post(MallConstants.MALL_COLLECT_SAVE, params,
                        new BaseCallBack<BaseResultBeanObj>() {
                            @Override
                            public void onFailure(int responseCode, Exception e) {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                            }

                            @Override
                            public void onSuccess(BaseResultBeanObj commitResInfo) {
                                if (commitResInfo.getState() == 0) {
                                    // On success the listener receives a fixed confirmation
                                    // string. The response's resInfo is ignored.
                                    emitter.onNext("保存成功");
                                } else {
                                    emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                                }
                            }
                        });
            }
        };
        RxTaskUtils.executeHttpRequest(saveObservable, new Consumer<String>() {
            @Override
            public void accept(String resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });

    }


    /**
     * Pages villages under an area layer. The page number is sent as "pageNo", not "pageNum" as
     * the search calls use, and the list is passed through even when empty.
     */
    public static void getVillage(final String areaLayer, final int currentPage,
                                  final int pageSize, final ListResponseListener<NetVillageVo> listener){
        ObservableOnSubscribe<List<NetVillageVo>> saveObservable = new ObservableOnSubscribe<List<NetVillageVo>>() {

            @Override
            public void subscribe(ObservableEmitter<List<NetVillageVo>> emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("areaLayer", areaLayer);
                params.put("pageNo", String.valueOf(currentPage));
                params.put("pageSize", String.valueOf(pageSize));

                HttpManager.getInstance().post(MallConstants.MALL_VILLAGE_LIST, params,
                        new BaseCallBack<BaseResultList<NetVillageVo>>() {
                            @Override
                            public void onFailure(int responseCode, Exception e) {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                            }

                            @Override
                            public void onSuccess(BaseResultList<NetVillageVo> commitResInfo) {
                                if (commitResInfo.getState() == 0) {
                                    emitter.onNext(commitResInfo.getResInfo());
                                } else {
                                    emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                                }
                            }
                        });
            }
        };
        RxTaskUtils.executeHttpRequest(saveObservable, new Consumer<List<NetVillageVo>>() {
            @Override
            public void accept(List<NetVillageVo> resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });

    }


    /**
     * Returns exactly what HMPaySDK.getGetSignParam produces for this URL and parameter map. No
     * extra parameters are added.
     */
    private static String singGet(String url, HashMap<String, String> params){
        return HMPaySDK.getGetSignParam(url, params);
    }

    /**
     * When signSSOID is set, this writes SSOID into the caller's own map, using an empty string
     * when there is no ticket key. It then returns the map from HMPaySDK.getPostSignParam cast to
     * HashMap.
     */
    private static HashMap<String, String> signParams(boolean signSSOID, HashMap<String, String> params) {
        if(signSSOID){
            params.put("SSOID", NewApplication.instance.getTicketKey()==null ? "" : NewApplication.instance.getTicketKey());
        }

        return (HashMap) HMPaySDK.getPostSignParam(params);
    }


    /**
     * Pages brand stores near a point. Latitude goes out under "dimensionality" here, not
     * "dimension" as in the other calls.
     */
    public static void getBrandStores(String areaLayer,int currentPage, int pageSize,
                                      double lat, double lon,final ListResponseListener<BrandStoreVo> listener){
        ObservableOnSubscribe<List<BrandStoreVo>> observable = new ObservableOnSubscribe<List<BrandStoreVo>>() {

            @Override
            public void subscribe(ObservableEmitter<List<BrandStoreVo>> emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("areaLayer", areaLayer);
                params.put("pageNo", String.valueOf(currentPage));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("dimensionality", String.valueOf(lat));
                params.put("longitude", String.valueOf(lon));

                HttpManager.getInstance().post(MallConstants.MALL_BRAND_STORES, params,
                        new BaseCallBack<BaseResultList<BrandStoreVo>>() {
                            @Override
                            public void onFailure(int responseCode, Exception e) {
                                emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                            }

                            @Override
                            public void onSuccess(BaseResultList<BrandStoreVo> commitResInfo) {
                                if (commitResInfo.getState() == 0) {
                                    // A null or empty list is turned into the no-data error, so
                                    // onSuccess only ever gets a non-empty list. getVillage does
                                    // not follow this rule.
                                    if (commitResInfo.getResInfo() == null || commitResInfo.getResInfo().size() == 0){
                                        emitter.onError(new NetworkErrorException("暂无数据"));
                                    }else{
                                        emitter.onNext(commitResInfo.getResInfo());
                                    }
                                } else {
                                    emitter.onError(new NetworkErrorException(commitResInfo.getStateInfo()));
                                }
                            }
                        });
            }
        };
        // Same relay as the other methods: a non-empty list goes to onSuccess, and any error's
        // message text goes to onFail.
        RxTaskUtils.executeHttpRequest(observable, new Consumer<List<BrandStoreVo>>() {
            @Override
            public void accept(List<BrandStoreVo> resInfo) throws Exception {
                listener.onSuccess(resInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });

    }

}
