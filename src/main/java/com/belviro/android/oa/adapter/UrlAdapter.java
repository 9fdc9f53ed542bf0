/*
 * Lists named links in a RecyclerView, one item_url row per UrlEntity showing its name. Tapping a
 * name opens UrlWebViewActivity with the entity's URL passed under the extra key "url".
 */
package com.belviro.android.oa.adapter;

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
import com.belviro.android.oa.activity.UrlWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class UrlAdapter extends RecyclerView.Adapter<UrlAdapter.UrlHolder> {

    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so getItemCount uses the caller's
     * list and fails if that list is null.
     */
    private List<UrlEntity> urllist = new ArrayList<>();


    public UrlAdapter(Context context, List<UrlEntity> list) {
        this.context = context;
        this.urllist = list;
    }

    @Override
    public UrlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_url, parent, false);
        return new UrlHolder(item);
    }

    @Override
    public void onBindViewHolder(UrlHolder holder, int position) {
        UrlEntity urlEntity = urllist.get(position);
        holder.tvName.setText(urlEntity.getUrlName());
        // The listener is set again on every bind, so a recycled row opens the URL of the entity
        // it currently shows.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UrlWebViewActivity.class);
                intent.putExtra("url", urlEntity.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urllist.size();
    }


    /**
     * tvName is filled by ButterKnife.bind in the constructor.
     */
    public class UrlHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        public UrlHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
