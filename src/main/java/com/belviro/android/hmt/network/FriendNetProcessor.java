/*
 * Fetches incremental friend and friend-group changes from the server and applies them to the
 * local database. run calls get, which posts the stored version numbers of both kinds. The HTTP
 * layer answers through onReceiveMsg with the request code, and a state of 0 leads to
 * processIncreateData. That method saves or deletes local rows for each change, stores the highest
 * version seen per kind, and asks the contact fragment, if it is still present, to reload from the
 * database. The error, cancel and list callbacks do nothing.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.android.hmt.entity.FriendVoAbstracIncreateEntity;
import com.belviro.android.hmt.fragment.ContactPersonFragment;
import com.belviro.android.hmt.util.ContactPersonFriendGroupUtils;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.FriendResultDeserializer;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.pojo.IncrementUpdateFriendGroupVo;
import com.belviro.hmt.pojo.IncrementUpdateFriendVo;
import com.belviro.hmt.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 获取最新联系人版本信息
 */

@Deprecated
public class FriendNetProcessor implements JsonInterface, Runnable {

    /**
     * Request code passed with the post and checked in onReceiveMsg, so that only this request's
     * reply is handled.
     */
    private static final int STATUS_OF_GET_VERSION = 0X002;

    /**
     * Path appended to MyApplication.HMT_HOST; the field is public and non-final.
     */
    public static String GET_FRIEND_URL = "/getFriendIncrement.do";


    private void get() {
        // These are the versions last saved by processIncreateData. They are sent as text, so a
        // null from get is sent as the string null.
        Long friendVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_FRIEND);
        Long friendGroupVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_FRIENDGROUP);

        RequestParams params = new RequestParams(MyApplication.HMT_HOST + GET_FRIEND_URL);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("friendVersion", friendVersion + "");
        params.addBodyParameter("friendGroupVerstion", friendGroupVersion + "");

        // The SSOID query parameter is added only when a ticket key exists.
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID",NewApplication.instance.getTicketKey());
        }

        // The reply is parsed into FriendVoAbstracIncreateEntity with FriendResultDeserializer,
        // and this object is passed as the callback together with the request code.
        PostEntity postEntity = new PostEntity(this, STATUS_OF_GET_VERSION,
                FriendVoAbstracIncreateEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity, new FriendResultDeserializer());

    }






    @Override
    public void onReceiveMsg(Object t) {

    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // Only this request code with a state of 0 is handled. Other codes, other result types and
        // non-zero states are ignored, so local data and saved versions stay unchanged.
        if (STATUS_OF_GET_VERSION == status) {
            if (t instanceof FriendVoAbstracIncreateEntity) {
                FriendVoAbstracIncreateEntity friendVoAbstracIncreateEntity = (FriendVoAbstracIncreateEntity) t;
                if (friendVoAbstracIncreateEntity.getState() == 0) {
                    // A null resInfo would throw here. Either list may be null, because
                    // processIncreateData handles null lists.
                    List<IncrementUpdateFriendVo> listIncreateFs = friendVoAbstracIncreateEntity.getResInfo().getListFs();
                    List<IncrementUpdateFriendGroupVo> listIncreateGs = friendVoAbstracIncreateEntity.getResInfo().getListGs();

                    processIncreateData(listIncreateFs, listIncreateGs);
                }

            }
        }

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int status) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int status) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }


    /**
     * Applies friend changes and then group changes. It saves each kind's highest version and then
     * triggers a contact list reload.
     */
    private void processIncreateData(List<IncrementUpdateFriendVo> listIncreateFs, List<IncrementUpdateFriendGroupVo> listIncreateGs){


        // Both versions start at 1 and keep the maximum. A version is saved only if it rose above
        // 1. Example: friend versions 3, 7 and 5 leave friendVersion at 7, which is saved;
        // versions that are all 1 or lower save nothing.
        long friendVersion = 1;
        long friendGroupVersion = 1;

        // Return early only when both lists are null or empty. In that case no version is saved
        // and the fragment is not reloaded.
        if (listIncreateFs == null || listIncreateFs.isEmpty()) {

            if (listIncreateGs == null || listIncreateGs.isEmpty()) {

                // 既无联系人更新也无群组更新
                return;
            }
        }
        // A null list becomes an empty one so that both loops can run when only one kind has
        // changes.
        if (listIncreateFs == null) listIncreateFs = new ArrayList<>();
        if (listIncreateGs == null) listIncreateGs = new ArrayList<>();

        for (IncrementUpdateFriendVo incrementUpdateFriendVo : listIncreateFs) {
            // Every change must carry its IncrementUpdateTips. Its version counts toward the
            // maximum even when the change is skipped or has an unknown status.
            IncrementUpdateTips incrementUpdateTips = incrementUpdateFriendVo.getIncrementUpdate();
            if (friendVersion < incrementUpdateTips.getVersion()) {
                friendVersion = incrementUpdateTips.getVersion();
            }

            FriendVo friendVo = incrementUpdateFriendVo.getFriendVo();
            // Insert and update both map to saveOrUpdate. A status that is none of insert, update
            // or delete only adds its version.
            if ((IncrementUpdateTips.STATUS_OF_INSERT.equals(incrementUpdateTips.getStatus())
                    || IncrementUpdateTips.STATUS_OF_UPDATE.equals(incrementUpdateTips.getStatus()))) {
                // An insert or update without a FriendVo is skipped, although its version has
                // already been counted.
                if (friendVo == null) {
                    continue;
                }
                ContactPersonFriend contactPersonFriend = new ContactPersonFriend(friendVo);
                //更新本地数据库
                ContactPersonFriendUtils.saveOrUpdate(contactPersonFriend);

            } else if (IncrementUpdateTips.STATUS_OF_DELETE.equals(incrementUpdateTips.getStatus())) {
                //查一下本地
                ContactPersonFriend contactPersonFriend = ContactPersonFriendUtils.get(incrementUpdateTips.getRelationId());

                // The friend is deleted by the change's relation id only if a local row exists;
                // otherwise the delete is ignored.
                if(contactPersonFriend!=null){
                    //删除本地
                    ContactPersonFriendUtils.delete(incrementUpdateTips.getRelationId());
                }




            }

        }



        // Groups follow the same version and status rules as friends. Group deletes, however, are
        // issued without first looking up the local row.
        for (IncrementUpdateFriendGroupVo incrementUpdateFriendGroupVo : listIncreateGs) {
            IncrementUpdateTips incrementUpdateTips = incrementUpdateFriendGroupVo.getIncrementUpdate();
            if (friendGroupVersion < incrementUpdateTips.getVersion()) {
                friendGroupVersion = incrementUpdateTips.getVersion();
            }

            FriendGroup friendGroup = incrementUpdateFriendGroupVo.getFriendGroup();
            if ((IncrementUpdateTips.STATUS_OF_INSERT.equals(incrementUpdateTips.getStatus())
                    || IncrementUpdateTips.STATUS_OF_UPDATE.equals(incrementUpdateTips.getStatus()))) {

                if (friendGroup == null) {
                    continue;
                }

                ContactPersonFriendGroup contactPersonFriendGroup = new ContactPersonFriendGroup(friendGroup);
                //更新本地数据库
                ContactPersonFriendGroupUtils.saveOrUpdate(contactPersonFriendGroup);

            } else if (IncrementUpdateTips.STATUS_OF_DELETE.equals(incrementUpdateTips.getStatus())) {
                // 同步本地  删除本地数据库
                ContactPersonFriendGroupUtils.delete(incrementUpdateTips.getRelationId());
            }

        }

        // Each kind's version is saved separately and only after all of its changes have been
        // applied.
        if(friendVersion > 1) {
            IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_FRIEND, friendVersion);//更改版本号
        }
        if(friendGroupVersion > 1) {
            IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_FRIENDGROUP, friendGroupVersion);//更改版本号
        }

        //重新调用从数据库读取联系人
        if (ContactPersonFragment.mFragment != null) {

            // get may return null once the fragment is gone, and in that case no reload happens.
            ContactPersonFragment contactPersonFragment = ContactPersonFragment.mFragment.get();
            if (contactPersonFragment != null) {
                contactPersonFragment.readDataBase();
            }
        }


    }


    /**
     * Runnable entry point, so the request can be started from a thread. It only sends the
     * request; results arrive later through onReceiveMsg.
     */
    @Override
    public void run() {
        get();
    }
}
