/*
 * Binds ChatVoiceSearchLocalFragment's fields: the constructor looks up the recycler view in the
 * given view tree and loads the highlight colour and empty-search text from resources, and unbind
 * clears the view reference.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ChatVoiceSearchLocalFragment_ViewBinding implements Unbinder {
  private ChatVoiceSearchLocalFragment target;

  public ChatVoiceSearchLocalFragment_ViewBinding(ChatVoiceSearchLocalFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131300270, "field 'mRecyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.highlightColor = ContextCompat.getColor(context, R.color.c4c93fd);
    target.searchEmpty = res.getString(R.string.chat_search_empty);
  }

  @Override
  public void unbind() {
    ChatVoiceSearchLocalFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is cleared; the colour and string fields keep their values.
    target.mRecyclerView = null;
  }
}
