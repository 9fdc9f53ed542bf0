/*
 * Builds each grid cell in code the first time and reuses any recycled LinearLayout after that.
 * Every bind sets the hidden name and decodes the PNG from assets again, with no caching between
 * calls.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One page of built-in emoji: each cell is a LinearLayout holding the face picture (asset
 * face/png/NAME) and, hidden as child 1, its file name, which the click handlers read.
 */
public class FaceGVAdapter extends BaseAdapter {

    private final List<String> list;
    private final Context context;

    public FaceGVAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // Any recycled LinearLayout is assumed to be a cell built below, with the image at child 0
        // and the text at child 1.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            // 36dp converted to pixels. For example, at density 2 this is 72 px, so the cell is 72
            // + 24 = 96 px high and the image is 54 × 54 px.
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size + size / 3));
            ImageView imageView = new ImageView(context);
            cell.addView(imageView, new LinearLayout.LayoutParams(size * 3 / 4, size * 3 / 4));
            TextView textView = new TextView(context);
            // GONE takes no space, so the TextView only carries the name for the click handlers.
            textView.setVisibility(View.GONE);
            cell.addView(textView);
        }
        String name = list.get(position);
        ImageView imageView = (ImageView) cell.getChildAt(0);
        TextView textView = (TextView) cell.getChildAt(1);
        textView.setText(name);
        // The stream is closed automatically, and the decode runs synchronously during getView.
        try (InputStream in = context.getAssets().open("face/png/" + name)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // When the asset is missing, the image is cleared so a recycled cell does not keep
            // showing the previous face.
            imageView.setImageDrawable(null);
        }
        return cell;
    }
}
