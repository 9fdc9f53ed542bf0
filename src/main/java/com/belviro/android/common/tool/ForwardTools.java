/*
 * Forwards existing chat messages to contacts or groups through remote client calls. Each public
 * entry point takes an Object message and shows a loading popup. It then dispatches to an overload
 * for a single ChatEntity or for a List of them. Every target/message pair becomes a ForwardVo
 * holding the old message id and type, the target token, and a network message type looked up from
 * the message subtype; pairs with no mapped type are dropped. CallUtils.sendClient is then called
 * on "forwardAction", with a method name chosen by whether the source is a GroupChatEntity or a
 * PrivateChatEntity and whether the target is private or group.
 */
package com.belviro.android.common.tool;

import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.ForwardVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ForwardTools {


    /***
     *@描述   转发到私聊一对一
     */
    public static void sendPrivateForward(ShareActivity activity, ContactPersonFriend person, Object message) {

        // The popup is shown before the type check, so a message that is neither a ChatEntity nor
        // a List shows it and sends nothing.
        activity.showLoadingPop("");
        if (message instanceof ChatEntity) {
            sendPrivateForward(person, (ChatEntity) message);
        } else if (message instanceof List) {
            // The list cast is unchecked; an element that is not a ChatEntity only fails later,
            // with ClassCastException inside the overload's loop.
            sendPrivateForward(person, (List<ChatEntity>) message);
        }
    }

    public static void sendPrivateForwards(ShareActivity activity, Collection<ContactPersonFriend> persons, Object message) {

        activity.showLoadingPop("");
        if (message instanceof ChatEntity) {
            sendPrivateForwards(persons, (ChatEntity) message);
        } else if (message instanceof List) {
            sendPrivateForwards(persons, (List<ChatEntity>) message);
        }
    }

    /***
     *@描述   转发到群聊一对一
     */
    public static void sendGroupForward(ShareActivity activity, GroupEntivity group, Object message) {
        // The group entry points pass the activity down, so a failed type lookup can show a toast
        // for that pair.
        activity.showLoadingPop("");
        if (message instanceof ChatEntity) {
            sendGroupForward(activity, group, (ChatEntity) message);
        } else if (message instanceof List) {
            sendGroupForward(activity, group, (List<ChatEntity>) message);
        }
    }

    public static void sendGroupForwards(ShareActivity activity, Collection<GroupEntivity> groups, Object message) {
        activity.showLoadingPop("");
        if (message instanceof ChatEntity) {
            sendGroupForwards(activity, groups, (ChatEntity) message);
        } else if (message instanceof List) {
            sendGroupForwards(activity, groups, (List<ChatEntity>) message);
        }
    }


    public static void sendLocalMessage(SuperGroupMessage groupMessage) {

        // A group message is handed to the notify manager unchanged.
        MessageNotifyManager.INSTANCE.inMessage(groupMessage);
    }

    public static void sendLocalMessage(SuperPrivateMessage privateMessage, ContactPersonFriend person) {

        // person may be null; markName and headPic on privateMessage are then left as they were.
        if (person != null) {
            privateMessage.setMarkName(person.getMarkName());
            privateMessage.setHeadPic(person.getImgUrl());
        }
        MessageNotifyManager.INSTANCE.inMessage(privateMessage);
    }

    public static void sendPrivateForward(ContactPersonFriend person, List<ChatEntity> messages) {

        // Only this list overload returns early on a null or empty list; the other list overloads
        // read element 0 unguarded.
        if (null == messages || messages.isEmpty()) {
            return;
        }
        List<ForwardVo> forwardVos = new ArrayList<>();
        for (ChatEntity message : messages) {
            ForwardVo vo = getForwardVo(person, message);
            if (vo != null) {
                forwardVos.add(vo);
            }
        }
        // The route comes from the first message's class alone, so every message in the list is
        // sent down that one route.
        doPrivateSendForwards(messages.get(0), forwardVos);
    }

    /***
     *@描述 转发到私聊一对一
     */
    public static void sendPrivateForward(ContactPersonFriend person, ChatEntity message) {

        ForwardVo forwardVo = getForwardVo(person, message);
        // A null VO means the subtype has no network mapping; the call returns without any
        // feedback to the user.
        if (forwardVo == null) {
            return;
        }

        // A group-chat source goes to groupForwardPrivate and a private-chat source to
        // privateForwardPrivate. Any other ChatEntity subclass sends nothing.
        if (message instanceof GroupChatEntity) {
            CallUtils.sendClient("forwardAction", "groupForwardPrivate",
                    new Class<?>[]{ForwardVo.class}, new Object[]{forwardVo});
        } else if (message instanceof PrivateChatEntity) {
            CallUtils.sendClient("forwardAction", "privateForwardPrivate",
                    new Class<?>[]{ForwardVo.class}, new Object[]{forwardVo});
        }
    }

    private static ForwardVo getForwardVo(ContactPersonFriend person, ChatEntity message) {

        // The target type is fixed to MESSAGE_PRIVATE's name. getNetMessageType combines it with
        // the message subtype, and null means that pair cannot be forwarded.
        EnumMessageType type = MessageContext.INSTANCE.getNetMessageType(message.getSubType(), EnumLocalMessageType.MESSAGE_PRIVATE.name());
        if (type == null) {
            return null;
        }
        ForwardVo forwardVo = new ForwardVo();
        forwardVo.setOldMessageId(message.getLocalNetMessageId());
        // For a private target the forward token is the friend name; the group version uses the
        // group id instead.
        forwardVo.setNewForwardToken(person.getFriendName());
        forwardVo.setNewMessageType(type.name());
        forwardVo.setOldMessageType(message.getMessageType());
        return forwardVo;
    }

    public static void sendPrivateForwards(Collection<ContactPersonFriend> persons, List<ChatEntity> messages) {
        List<ForwardVo> forwardVos = new ArrayList<>();
        // Outer loop over targets, inner loop over messages. For example, 2 persons and 3 messages
        // give up to 6 VOs: person 1's three, then person 2's three.
        for (ContactPersonFriend person : persons) {
            for (ChatEntity message : messages) {
                ForwardVo vo = getForwardVo(person, message);
                if (vo != null) {
                    forwardVos.add(vo);
                }
            }
        }
        // An empty messages list makes get(0) throw IndexOutOfBoundsException; a non-empty list is
        // a precondition here.
        doPrivateSendForwards(messages.get(0), forwardVos);
    }

    public static void sendPrivateForwards(Collection<ContactPersonFriend> persons, ChatEntity message) {

        List<ForwardVo> forwardVos = new ArrayList<>();
        for (ContactPersonFriend person : persons) {
            ForwardVo vo = getForwardVo(person, message);
            if (vo != null) {
                forwardVos.add(vo);
            }
        }

        doPrivateSendForwards(message, forwardVos);
    }

    /**
     * The batch route mirrors the single route, but the parameter type is List.class and the whole
     * VO list travels as one argument, with no activity passed.
     */
    private static void doPrivateSendForwards(ChatEntity message, List<ForwardVo> forwardVos) {

        if (message instanceof GroupChatEntity) {
            CallUtils.sendClient("forwardAction", "groupForwardPrivate",
                    new Class<?>[]{List.class}, new Object[]{forwardVos});
        } else if (message instanceof PrivateChatEntity) {
            CallUtils.sendClient("forwardAction", "privateForwardPrivate",
                    new Class<?>[]{List.class}, new Object[]{forwardVos});
        }
    }

    public static void sendGroupForward(ShareActivity activity, GroupEntivity group, List<ChatEntity> messages) {

        List<ForwardVo> forwardVos = new ArrayList<>();
        for (ChatEntity message : messages) {
            ForwardVo vo = getForwardVo(activity, group, message);
            if (vo != null) {
                forwardVos.add(vo);
            }
        }

        // Same first-message routing and non-empty precondition as the private list overload.
        doGroupSendForwards(messages.get(0), forwardVos);
    }


    public static void sendGroupForward(ShareActivity activity, GroupEntivity group, ChatEntity message) {

        ForwardVo forwardVo = getForwardVo(activity, group, message);
        if (forwardVo != null) {

            // Group-chat sources go to groupForwardGroup and private-chat sources to
            // privateForwardGroup. Unlike the batch path, the activity is passed to sendClient.
            if (message instanceof GroupChatEntity) {
                CallUtils.sendClient("forwardAction", "groupForwardGroup",
                        new Class<?>[]{ForwardVo.class}, new Object[]{forwardVo}, activity);
            } else if (message instanceof PrivateChatEntity) {
                CallUtils.sendClient("forwardAction", "privateForwardGroup",
                        new Class<?>[]{ForwardVo.class}, new Object[]{forwardVo}, activity);
            }
        }
    }

    public static void sendGroupForwards(ShareActivity activity, Collection<GroupEntivity> groups, List<ChatEntity> messages) {

        List<ForwardVo> forwardVos = new ArrayList<>();

        // Expands groups × messages in target-major order. For example, 2 groups and 2 messages
        // give up to 4 VOs.
        for (GroupEntivity group : groups) {
            for (ChatEntity message : messages) {
                ForwardVo vo = getForwardVo(activity, group, message);
                if (vo != null) {
                    forwardVos.add(vo);
                }
            }
        }

        doGroupSendForwards(messages.get(0), forwardVos);
    }


    public static void sendGroupForwards(ShareActivity activity, Collection<GroupEntivity> groups, ChatEntity message) {

        List<ForwardVo> forwardVos = new ArrayList<>();
        for (GroupEntivity group : groups) {
            ForwardVo vo = getForwardVo(activity, group, message);
            if (vo != null) {
                forwardVos.add(vo);
            }
        }

        doGroupSendForwards(message, forwardVos);
    }

    /**
     * Picks the group-target method name from the first message's class; other ChatEntity
     * subclasses send nothing.
     */
    private static void doGroupSendForwards(ChatEntity message, List<ForwardVo> forwardVos) {
        if (message instanceof GroupChatEntity) {
            CallUtils.sendClient("forwardAction", "groupForwardGroup",
                    new Class<?>[]{List.class}, new Object[]{forwardVos});
        } else if (message instanceof PrivateChatEntity) {
            CallUtils.sendClient("forwardAction", "privateForwardGroup",
                    new Class<?>[]{List.class}, new Object[]{forwardVos});
        }
    }

    private static ForwardVo getForwardVo(ShareActivity activity, GroupEntivity group, ChatEntity message) {
        // The lookup uses the group's own type string as the target type, so the same subtype may
        // map differently for different groups.
        EnumMessageType type = MessageContext.INSTANCE.getNetMessageType(message.getSubType(), group.getGroupType());

        if (type == null) {
            // In the batch loops this toast appears once for each rejected pair, not once per
            // call.
            ToastTools.show(activity, "转发的消息类型不能为空");
            return null;
        }
        ForwardVo forwardVo = new ForwardVo();
        forwardVo.setOldMessageId(message.getLocalNetMessageId());
        // For a group target the forward token is the group id.
        forwardVo.setNewForwardToken(group.getGroupId());
        forwardVo.setNewMessageType(type.name());
        forwardVo.setOldMessageType(message.getMessageType());

        return forwardVo;
    }
}
