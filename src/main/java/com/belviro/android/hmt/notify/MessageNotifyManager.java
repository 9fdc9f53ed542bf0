/*
 * Routes each message to the processor registered for its type and turns that processor's answers
 * into newest-list rows and system notifications. The constructor builds the lookup tables once
 * from the annotated service instances. inMessage runs the steps in a fixed order: store, update
 * the newest row, notify when the conversation is not open and the message is not the user's own,
 * then acknowledge. Per-conversation counters and the swiped-away marks share one key, messageType
 * plus unionKey. That key also gives each conversation its own PendingIntents, and the unionKey is
 * the notification tag.
 */
package com.belviro.android.hmt.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.DraftEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.NotifyDTO;
import com.belviro.android.hmt.receiver.NotifycationDeleteReceiver;
import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.hmt.util.NotificationUtils;
import com.belviro.android.hmt.util.NotifycationTools;
import com.belviro.annotation.Service;
import com.belviro.enums.EnumMessageType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belviro.hmt.vo.SuperMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every incoming (and locally produced) message passes through here: the processor registered
 * for its type (the classes AnotationInvokDelegate lists under Service) stores it, updates the
 * newest list, acknowledges it to the server and, when its conversation is not open, posts a
 * notification. Notifications are grouped per (message family, conversation key) with a count.
 */
public enum MessageNotifyManager {

    /**
     * The enum constructor runs once, on first access to INSTANCE, so registration happens then
     * and never again.
     */
    INSTANCE;

    /**
     * The channel is created lazily on API 26 and later, the first time a notification is shown.
     */
    private static final String CHANNEL_ID = "hmt_message";

    /** EnumMessageType name -> processor. */
    private final Map<String, MessageNotifyProcessorAdapter> typeProcessors = new ConcurrentHashMap<>();
    /** EnumNewestType name -> a processor of that newest type. */
    private final Map<String, MessageNotifyProcessorAdapter> newestProcessors = new ConcurrentHashMap<>();
    /** "family_key" -> messages notified since the notification was last cleared. */
    private final Map<String, Integer> chatNumbers = new ConcurrentHashMap<>();
    /** "family_key" of notifications the user swiped away. */
    private final Set<String> eliminateChatCache = ConcurrentHashMap.newKeySet();

    MessageNotifyManager() {
        // Objects that are not processors are skipped. When two processors claim the same type,
        // the later one replaces the earlier in typeProcessors. For a newest type, the first
        // processor found is kept.
        for (Object object : AnnotationInvokeUtils.getClassInstanceWithAnnotation(Service.class)) {
            if (!(object instanceof MessageNotifyProcessorAdapter)) {
                continue;
            }
            MessageNotifyProcessorAdapter processor = (MessageNotifyProcessorAdapter) object;
            String[] types = processor.getTypes();
            if (types != null) {
                for (String type : types) {
                    typeProcessors.put(type, processor);
                }
            }
            String newestType = processor.getNewestType();
            if (newestType != null && !newestProcessors.containsKey(newestType)) {
                newestProcessors.put(newestType, processor);
            }
        }
    }

    /**
     * Null for a null message, a null type, or a type with no processor; each public method then
     * returns without doing anything.
     */
    private MessageNotifyProcessorAdapter get(SuperMessage message) {
        if (message == null || message.getType() == null) {
            return null;
        }
        return typeProcessors.get(message.getType().name());
    }

    /**
     * For example, messageType 2 and unionKey "g42" give "2_g42"; a null unionKey gives "2_null".
     */
    private static String key(Integer messageType, String unionKey) {
        return messageType + "_" + unionKey;
    }

    /**
     * Handles one message: stored (unless ignored), newest row updated (unread count raised only
     * when its chat is not open and it came from someone else), notified likewise, acknowledged.
     * Returns the stored chat entity, or null.
     */
    public ChatEntity inMessage(SuperMessage message) {
        MessageNotifyProcessorAdapter processor = get(message);
        if (processor == null) {
            return null;
        }
        // An ignored message is still acknowledged but is never stored, listed or notified.
        if (processor.ifIgnore(message)) {
            processor.returnMessageRecevie(message);
            return null;
        }
        ChatEntity chatEntity = processor.saveAndUpdateMessageUI(message);
        processor.processNewestOtherAttrByLastMessage(message);
        boolean show = processor.ifActivityShow(message);
        boolean self = processor.ifSelfSend(message);
        // The row's unread count is raised by 1 only when the chat is closed and someone else sent
        // the message; otherwise the row is rewritten with 0.
        processNewest(message, (show || self) ? 0 : 1);
        if (!show && !self) {
            notify(message);
        }
        // The acknowledgment comes after storage and notification.
        processor.returnMessageRecevie(message);
        return chatEntity;
    }

    /** Writes the message as the newest line of its conversation, adding count unread. */
    public void processNewest(SuperMessage message, int count) {
        MessageNotifyProcessorAdapter processor = get(message);
        if (processor == null) {
            return;
        }
        NewestLocalMessageEntity messageEntity = new NewestLocalMessageEntity();
        // Each row belongs to the logged-in user, so a logged-in user must exist here.
        messageEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        messageEntity.setEnumNewestType(processor.getNewestType());
        messageEntity.setContent(processor.getContend(message));
        messageEntity.setTime(message.getTime());
        messageEntity.setMarkName(processor.getTitle(message));
        messageEntity.setCount(count);
        // The processor fills its type-specific fields after the common ones, so it can override
        // any of them.
        processor.loadNewestLocalMessageEntity(messageEntity, message);
        NewestLocalEventUtils.saveOrUpdateNewestMsg(messageEntity);
    }

    /** Posts (or updates) the notification of the message's conversation. */
    public void notify(SuperMessage message) {
        MessageNotifyProcessorAdapter processor = get(message);
        if (processor == null) {
            return;
        }
        Context context = NewApplication.instance;
        int messageType = processor.getMessageType(message);
        String unionKey = processor.getUniqueValue(message);
        String cacheKey = key(messageType, unionKey);
        // A new message clears the swiped-away mark, so a dismissed conversation is shown again.
        eliminateChatCache.remove(cacheKey);
        Integer number = chatNumbers.get(cacheKey);
        // The counter starts at 1 and grows with each message until removeNotify or
        // deleteChatNumber clears it.
        number = number == null ? 1 : number + 1;
        chatNumbers.put(cacheKey, number);

        String content = processor.getContend(message);
        if (number > 1) {
            // Only from the second message on: number 3 and content "hi" give "[3条]hi".
            content = String.format("[%d条]%s", number, content);
        }
        Intent intent = null;
        // If the processor's intent cannot be built, the notification opens HomeActivity instead.
        try {
            intent = NotificationUtils.getMsgIntent(message, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent == null) {
            intent = new Intent(context, HomeActivity.class);
        }
        // The activity is started from the application context, which requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cacheKey hash as request code gives each conversation its own PendingIntent;
        // FLAG_UPDATE_CURRENT makes a later message of that conversation refresh its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, cacheKey.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // unionKey becomes the tag, so a new message of the same conversation replaces its earlier
        // notification instead of adding one.
        NotifyDTO notifyDTO = new NotifyDTO.Builder()
                .context(context)
                .notifyId(processor.getNotifyId())
                .notifyTag(unionKey)
                .ticker(processor.getTitle(message))
                .contentText(content)
                .headPicBitMap(processor.getLargeHeadPic(message, context))
                .messageType(messageType)
                .isNeedNotify(processor.isNeedSoundAndVibfrator(message))
                .uri(processor.getSoundUri(message))
                .pendingIntent(pendingIntent)
                .build();
        notifyAction(notifyDTO);
    }

    /** Shows one notification as described; swiping it away reaches NotifycationDeleteReceiver. */
    public void notifyAction(NotifyDTO notifyDTO) {
        // A DTO without a context falls back to the application.
        Context context = notifyDTO.getContext() != null ? notifyDTO.getContext() : NewApplication.instance;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // On API 26 and later a notification needs an existing channel; once created, later calls
        // find the channel and skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        // The delete intent carries the same messageType and unionKey, so the receiver can
        // identify the dismissed conversation; its request code uses the same key scheme.
        Intent deleteIntent = new Intent(context, NotifycationDeleteReceiver.class);
        deleteIntent.setAction(NotifycationDeleteReceiver.RECEIVER_ACTION);
        deleteIntent.putExtra("messageType", notifyDTO.getMessageType());
        deleteIntent.putExtra("unionKey", notifyDTO.getNotifyTag());
        PendingIntent deletePending = PendingIntent.getBroadcast(context,
                key(notifyDTO.getMessageType(), notifyDTO.getNotifyTag()).hashCode(), deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notice)
                .setContentTitle(notifyDTO.getTicker())
                .setTicker(notifyDTO.getTicker())
                .setContentText(notifyDTO.getContentText())
                .setLargeIcon(notifyDTO.getHeadPicBitMap())
                .setContentIntent(notifyDTO.getPendingIntent())
                .setDeleteIntent(deletePending)
                .setAutoCancel(true);
        // Sound and vibration only when the DTO asks for them: a custom sound with the default
        // vibration, or else all defaults.
        if (Boolean.TRUE.equals(notifyDTO.getNeedNotify())) {
            if (notifyDTO.getUri() != null) {
                builder.setSound(notifyDTO.getUri());
                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            }
        }
        // A DTO without an id uses the shared id for other notifications.
        int notifyId = notifyDTO.getNotifyId() == null ? NotifycationTools.OTHER_NOTIFY_ID : notifyDTO.getNotifyId();
        manager.notify(notifyDTO.getNotifyTag(), notifyId, builder.build());
    }

    /** Clears the notification of one conversation (messageType 1 private, 2 group, 3 other, 4 order). */
    public void removeNotify(Integer messageType, String unionKey) {
        // Clearing the counter and the mark means the next message of this conversation starts
        // again at 1. The notification id is looked up from messageType.
        chatNumbers.remove(key(messageType, unionKey));
        eliminateChatCache.remove(key(messageType, unionKey));
        NotificationManager manager = (NotificationManager) NewApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(unionKey, NotifycationTools.getNotifyId(messageType));
        }
    }

    /**
     * Marks a conversation as swiped away; the next notify of that key removes the mark.
     */
    public void addEliminateChatCache(Integer messageType, String unionKey) {
        eliminateChatCache.add(key(messageType, unionKey));
    }

    /**
     * Resets the counter only; a posted notification stays until it is cancelled.
     */
    public void deleteChatNumber(Integer messageType, String unionKey) {
        chatNumbers.remove(key(messageType, unionKey));
    }

    /** Reads a JSON message into the message class of the processor of its type (UNKNOWN when none). */
    public SuperMessage getMessage(EnumMessageType type, JsonObject jsonObject, Gson gson) {
        // Unregistered types fall back to the UNKNOWN processor; the result is null only when
        // neither is registered.
        MessageNotifyProcessorAdapter processor = typeProcessors.get(type.name());
        if (processor == null) {
            processor = typeProcessors.get(EnumMessageType.UNKNOWN.name());
        }
        if (processor == null) {
            return null;
        }
        return gson.fromJson(jsonObject, processor.getNetMessageClass());
    }

    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        // Looks up the first processor registered for the row's newest type; without one, the head
        // picture stored on the row is used.
        MessageNotifyProcessorAdapter processor = newestProcessors.get(messageEntity.getEnumNewestType());
        return processor == null ? messageEntity.getHeadPic() : processor.getNewestHeadPic(messageEntity);
    }

    public DraftEntity getDraftEntity(NewestLocalMessageEntity messageEntity) {
        // Without a processor for the row's newest type there is no draft.
        MessageNotifyProcessorAdapter processor = newestProcessors.get(messageEntity.getEnumNewestType());
        return processor == null ? null : processor.getDraftEntity(messageEntity);
    }
}
