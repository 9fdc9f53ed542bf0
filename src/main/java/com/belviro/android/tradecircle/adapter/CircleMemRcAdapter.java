/*
 * Feeds a RecyclerView with rows inflated from single_img_item, each holding one ImageView found
 * when the row is created. getItemCount reports six rows whatever the list holds, and
 * onBindViewHolder sets nothing on the holder.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;

import java.util.List;

public class CircleMemRcAdapter extends RecyclerView.Adapter<CircleMemRcAdapter.CircleMemHolder> {
    private Context context;
    private List<String> list;

    public CircleMemRcAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CircleMemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_img_item,parent,false);
        CircleMemHolder circleMemHolder = new CircleMemHolder(view);
        // The ImageView is looked up once here and kept on the holder for reuse.
        circleMemHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        return circleMemHolder;
    }

    @Override
    public void onBindViewHolder(CircleMemHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    public class CircleMemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public CircleMemHolder(View view) {
            super(view);
        }
    }
}
