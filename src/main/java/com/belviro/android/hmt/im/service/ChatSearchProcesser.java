/*
 * Registers the search-history row layout under the hash of "SEARCH_HISTORY" plus the receive
 * direction name, with no send variant. It also returns false from setCommentView for this row.
 */
package com.belviro.android.hmt.im.service;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageProcesser;

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.SEARCH_HISTORY)
public class ChatSearchProcesser extends AbstractChatMessageProcesser {

  @Override
  public void loadType(MyBaseMultiItemQuickAdapter mQuickAdapter) {
    mQuickAdapter.addItemType((EnumLocalMessageType.SEARCH_HISTORY.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(),
        R.layout.item_chatlist_search_history);
  }

  @Override
  public boolean setCommentView() {
    return false;
  }

}
