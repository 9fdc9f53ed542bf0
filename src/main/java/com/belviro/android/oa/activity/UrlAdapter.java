/*
 * Shows a list of UrlEntity items in a RecyclerView, one clickable name per row. Tapping a row
 * opens UrlWebViewActivity with that entity's URL in the "url" extra. Each holder gets its
 * TextView through ButterKnife. The adapter keeps the caller's list reference, so later changes to
 * it appear once the adapter is notified.
 */
package com.belviro.android.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.UrlEntity;

import java.util.ArrayList;
import java.util.List;

public class UrlAdapter extends RecyclerView.Adapter<UrlAdapter.UrlHolder> {
    private Context context;
    private List<UrlEntity> urllist = new ArrayList<>();

    public UrlAdapter(Context context, List<UrlEntity> urllist) {
        this.context = context;
        this.urllist = urllist;
    }

    @Override
    public UrlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_url, parent, false);
        UrlHolder holder = new UrlHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(UrlHolder holder, final int position) {
        // The entity is captured as final so the click opens the URL of the row just bound. The
        // listener is replaced on every bind because holders are reused across positions.
        final UrlEntity urlEntity = urllist.get(position);
        holder.tvName.setText(urlEntity.getUrlName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, UrlWebViewActivity.class);
                mIntent.putExtra("url", urlEntity.getUrl());
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urllist.size();
    }

    public class UrlHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public UrlHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
