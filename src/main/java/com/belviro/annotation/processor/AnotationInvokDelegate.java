/*
 * Builds a fixed, in-memory lookup from an annotation type to the classes registered under it, so
 * callers can find every processor tied to one annotation without scanning classes at run time.
 * The static initializer fills the shared SUBSCRIBER_INDEX map once through putClass, which
 * appends each class to the list kept for its annotation key. getByAnnotationClass then only reads
 * that map. putClass is private and is called only from the static initializer, so no entry is
 * added to the map after class initialization.
 */
package com.belviro.annotation.processor;

import com.belviro.annotation.CircleAnotationInvoke;
import com.belviro.annotation.CircleNoticeAnotationInvoke;
import com.belviro.annotation.CircleVoInvoke;
import com.belviro.annotation.DiaryCircleVoInvoke;
import com.belviro.annotation.MessageAnotationInvoke;
import com.belviro.annotation.MessageViewAnotationInvoke;
import com.belviro.annotation.RemotePush;
import com.belviro.annotation.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the lookup interface over a table written out in source rather than discovered by
 * reflection. Adding a processor means adding a putClass line below, and a class that is not
 * listed here is never returned for any annotation.
 */
public class AnotationInvokDelegate implements AnotationInvokDelegateInterface{

    /**
     * Maps each annotation class to its registered classes in registration order. Being static,
     * one table is shared by every instance of this delegate, and the lists stored here are the
     * same objects handed to callers.
     */
    private static final Map<Class<?>, List<Class<?>>> SUBSCRIBER_INDEX;

    static {
        // Created before any putClass call, since putClass reads and writes this map. The JVM runs
        // this block once, before the class is first used, so readers see the finished table.
        // Eight annotation keys are filled below.
        SUBSCRIBER_INDEX = new HashMap<>();

        // Entries are grouped by annotation, and within one key the order of these calls is the
        // order of the list returned for it. For example, DiaryCircleVoInvoke yields five classes,
        // with DiaryVoTextProcesser first and DiaryVoVideoProcesser last.
        putClass(DiaryCircleVoInvoke.class,com.belviro.android.circle.service.DiaryVoTextProcesser.class);
        putClass(DiaryCircleVoInvoke.class,com.belviro.android.circle.service.DiaryVoImageProcesser.class);
        putClass(DiaryCircleVoInvoke.class,com.belviro.android.circle.service.DiaryVoYearProcesser.class);
        putClass(DiaryCircleVoInvoke.class,com.belviro.android.circle.service.DiaryVoLinkProcesser.class);
        putClass(DiaryCircleVoInvoke.class,com.belviro.android.circle.service.DiaryVoVideoProcesser.class);
        // MessageAnotationInvoke gets 23 notify processors, listed in the order of these calls,
        // with PrivateRedPacketsMessageNotifyProcessor first.
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateRedPacketsMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupMapMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupSelfCardNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateVideoCallMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupVideoMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateVideoMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupFileMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateSelfCardMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateCardMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateShareMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivatePicMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateVoiceMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateMapMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupPicMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateTransferAccountReceiveMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupCardNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateTextMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupVoiceMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupRedPacketsMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupTextMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.GroupShareMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateFileMessageNotifyProcessor.class);
        putClass(MessageAnotationInvoke.class,com.belviro.android.hmt.notify.PrivateTransferAccountMessageNotifyProcessor.class);
        // The same class may sit under more than one key: every class listed for
        // MessageAnotationInvoke also appears among the 34 entries for Service. Service adds 11
        // more, such as GroupNoticeNotifyProcessor and UnknowNotifyProcessor, that have no
        // MessageAnotationInvoke entry. Each key keeps its own list, so the two lists are
        // independent objects.
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateRedPacketsMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupMapMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupSelfCardNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateVideoCallMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupNoticeNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupVideoMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.OfficialAccountsMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateVideoMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupFileMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateSelfCardMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.AddFriendMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateCardMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.UnknowNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.DeviceNewNoticeNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateShareMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.WorkNoticeNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.SystemNoticeNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivatePicMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.FirstCloudyPayNoticeNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateVoiceMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateMapMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupPicMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateTransferAccountReceiveMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupCardNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateTextMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupVoiceMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.NewsMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GovernmentAffairsNoticeNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupRedPacketsMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupTextMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.GroupShareMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.I369NewNoticeNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateFileMessageNotifyProcessor.class);
        putClass(Service.class,com.belviro.android.hmt.notify.PrivateTransferAccountMessageNotifyProcessor.class);
        // MessageViewAnotationInvoke maps to 17 classes from the im.service package, none of which
        // is listed under another key.
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatSearchProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatVideoProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatAreaGroupCardTopProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatTransferProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatReceiveRedPacketProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatFriendCardProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatMapProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatTextProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatFileProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatAudioProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatWithdrawProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatNameCardProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatShareProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatVideoCallProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatPicProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatRedPacketProcesser.class);
        putClass(MessageViewAnotationInvoke.class,com.belviro.android.hmt.im.service.ChatGoodLinkProcesser.class);
        // CircleNoticeAnotationInvoke has the smallest list, with two classes.
        putClass(CircleNoticeAnotationInvoke.class,com.belviro.android.circle.service.CicleNoticeCommentProcesser.class);
        putClass(CircleNoticeAnotationInvoke.class,com.belviro.android.circle.service.CicleNoticeLikeProcesser.class);
        // RemotePush draws its nine classes from three packages: common.network, circle.network
        // and hmt.network.
        putClass(RemotePush.class,com.belviro.android.common.network.GoldRainRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.circle.network.FCNoticeRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.circle.network.BCSubjectRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.circle.network.FCCommentRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.circle.network.FCVersionRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.circle.network.FCLikeRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.circle.network.FCSubjectRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.hmt.network.DeviceRemoteProcessor.class);
        putClass(RemotePush.class,com.belviro.android.hmt.network.I369RemoteProcessor.class);
        // CircleAnotationInvoke and CircleVoInvoke below register different classes even where the
        // names share a suffix, such as CircleTextProcesser and CircleVoTextProcesser.
        putClass(CircleAnotationInvoke.class,com.belviro.android.circle.service.CircleVideoProcesser.class);
        putClass(CircleAnotationInvoke.class,com.belviro.android.circle.service.CircleImageProcesser.class);
        putClass(CircleAnotationInvoke.class,com.belviro.android.circle.service.CircleTextProcesser.class);
        putClass(CircleAnotationInvoke.class,com.belviro.android.circle.service.CircleLinkProcesser.class);
        putClass(CircleVoInvoke.class,com.belviro.android.circle.service.CircleVoPrasieProcesser.class);
        putClass(CircleVoInvoke.class,com.belviro.android.circle.service.CircleVoCommentProcesser.class);
        putClass(CircleVoInvoke.class,com.belviro.android.circle.service.CircleVoTextProcesser.class);
        putClass(CircleVoInvoke.class,com.belviro.android.circle.service.CircleVoLinkProcesser.class);
        putClass(CircleVoInvoke.class,com.belviro.android.circle.service.CircleVoImageProcesser.class);
        putClass(CircleVoInvoke.class,com.belviro.android.circle.service.CircleVoVideoProcesser.class);
        putClass(CircleVoInvoke.class,com.belviro.android.circle.service.CircleVoPrasieAndCommentProcesser.class);
    }

    /**
     * Appends invokeClass to the list for anotationClass, creating the list on the first call for
     * that key. It does not check for repeats, so registering the same pair twice would put the
     * class in the list twice, and callers would see it twice.
     */
    private static void putClass(Class<?> anotationClass,Class<?> invokeClass) {
        // Null here means the key has not been seen yet. HashMap also returns null for a key
        // mapped to null, but that cannot occur here because putClass stores only non-null lists.
        List<Class<?>> classes = SUBSCRIBER_INDEX.get(anotationClass);
        if(classes==null){
            classes = new ArrayList<>();
        }

        // Adds at the end of the list, which keeps each list in registration order.
        classes.add(invokeClass);

        // Needed only on the first call for a key, when the new list is not yet in the map. On
        // later calls it stores the same list object again, which leaves the map unchanged.
        SUBSCRIBER_INDEX.put(anotationClass, classes);
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * what every later caller receives. An annotation class with no entries, or a null argument,
     * yields null rather than an empty list, so callers must check before iterating.
     */
    @Override
    public List<Class<?>> getByAnnotationClass(Class<?> anotationClass) {
        return SUBSCRIBER_INDEX.get(anotationClass);
    }
}
