/*
 * Keeps its own unordered copy of the rows in messageEntityList and, after every change, gives the
 * adapter a list ordered by pin and time, so ListView positions refer to the adapter's list and
 * not to this one. A full reload is requested from initData and on every resume, and it arrives
 * later as a NewestLocalAllEvent. Events for a single row patch the copy in place, and a
 * bulk-change event clears the copy or reloads it. All handlers run on the main thread, so the
 * copy is only changed there.
 */
package com.belviro.android.hmt.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.com.belviro.R;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.adapter.MessageAdapter;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.service.MessageFragmentInitDataService;
import com.belviro.android.hmt.util.NewestLocalEventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats tab of HomeActivity: the newest line of every conversation and notice type, pinned rows
 * first, then by time. The list is read from the local store by MessageFragmentInitDataService and
 * kept current from the newest-list events; a tap opens the conversation (NewestLocalEventUtils.itemJump),
 * a long press offers to delete it.
 */
public class MessageFragment extends BaseFragment {

    private ListView lvMessage;
    private TextView tvEmpty;
    private MessageAdapter messageAdapter;
    /**
     * Passed to the adapter when it is built, but each showList replaces the adapter's list with
     * the ordered result of orderMsgByTopAndTime.
     */
    private final List<NewestLocalMessageEntity> messageEntityList = new ArrayList<>();

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.fragment_message, null);
        lvMessage = view.findViewById(R.id.lv_message);
        tvEmpty = view.findViewById(R.id.tv_message_empty);
        messageAdapter = new MessageAdapter(messageEntityList, getActivity());
        lvMessage.setAdapter(messageAdapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's list because rows appear in pinned-then-time order, so
                // the same position in messageEntityList can be a different conversation.
                NewestLocalMessageEntity entity = messageAdapter.getList().get(position);
                NewestLocalEventUtils.itemJump(entity, getActivity());
            }
        });
        lvMessage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog(messageAdapter.getList().get(position));
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        return view;
    }

    @Override
    public void initData() {
        getServerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so changes made while a conversation was open
        // show when the user comes back to this tab.
        getServerData();
    }

    /** Reloads the list from the local store. */
    @Override
    public void getServerData() {
        // Without an attached activity there is no Context to start the service with.
        if (getActivity() == null) {
            return;
        }
        MessageFragmentInitDataService.startService(getActivity());
    }

    private void showDeleteDialog(final NewestLocalMessageEntity entity) {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"删除该聊天"}, (dialog, which) -> {
                    // Removes the stored newest row, then sends the history delete, then updates
                    // the screen at once instead of waiting for a reload.
                    NewestLocalEventUtils.deleteNewestMsg(entity);
                    NewestLocalEventUtils.sendDeleteHistory(entity);
                    removeRow(entity);
                })
                .show();
    }

    private void removeRow(NewestLocalMessageEntity entity) {
        // Gives -1 when the row is no longer in the list, for example when an event already
        // removed it; then only a redraw happens.
        int index = NewestLocalEventUtils.findNewestListPosition(messageEntityList, entity);
        if (index > -1) {
            messageEntityList.remove(index);
        }
        showList();
    }

    private void showList() {
        // Events can arrive before initViews has built the adapter; the rows are still kept and
        // appear on the next showList.
        if (messageAdapter == null) {
            return;
        }
        messageAdapter.setList(NewestLocalEventUtils.orderMsgByTopAndTime(messageEntityList));
        // Emptiness is judged on the fragment's own copy, which holds the same rows as the ordered
        // list.
        tvEmpty.setVisibility(messageEntityList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The whole list, as MessageFragmentInitDataService read it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewestAll(EBChatMsgEvent.NewestLocalAllEvent event) {
        messageEntityList.clear();
        // A null list in the event leaves the screen empty instead of keeping the old rows.
        if (event.newestLocalMessageEntities != null) {
            messageEntityList.addAll(event.newestLocalMessageEntities);
        }
        showList();
    }

    /** One conversation changed (new message, read, renamed) or was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewest(EBChatMsgEvent.NewestLocalEvent event) {
        NewestLocalMessageEntity entity = event.newestLocalMessageEntity;
        if (entity == null) {
            return;
        }
        // An update replaces the matched row in place, and an unknown row is appended; in both
        // cases the row's place on screen comes from the ordering in showList, not from its index
        // here.
        int index = NewestLocalEventUtils.findNewestListPosition(messageEntityList, entity);
        if (event.isDelete) {
            if (index > -1) {
                messageEntityList.remove(index);
            }
        } else if (index > -1) {
            messageEntityList.set(index, entity);
        } else {
            messageEntityList.add(entity);
        }
        showList();
    }

    /** Something changed in bulk: read the list again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewestNotify(EBChatMsgEvent.NewestLocalNotifyEvent event) {
        // Clears first so the empty screen shows at once; the reload that follows refills it when
        // its NewestLocalAllEvent arrives.
        if (event.isDeleteAll) {
            messageEntityList.clear();
            showList();
        }
        getServerData();
    }
}
