/*
 * A RecyclerView adapter that shows items in a two-column grid, each with a title, a type label,
 * the publisher's name and circular avatar, and a main image loaded through xUtils. The image
 * width is computed once from the display width and dimension resources. When an image arrives,
 * its height is scaled to that width to keep the aspect ratio, and both sizes are written back
 * onto the item, so a later bind sizes the view before the image loads. Load callbacks compare the
 * holder's current position with the bound one so a recycled row never receives another item's
 * image.
 */
package com.belviro.android.news.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.news.entity.InfoItemObj1;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FascAdapter extends RecyclerView.Adapter<FascAdapter.FascHolder> {
    /**
     * Image paths without an "http:" or "https:" substring get this base prepended. The trailing slash is
     * added here, so stored paths carry none.
     */
    private String INFO_IMG = MyApplication.INFO_IMG + "/";
    /**
     * Avatar paths without an "http:" or "https:" substring get this base, with the same
     * trailing-slash rule as INFO_IMG.
     */
    private String LOGIN_HOST = MyApplication.LOGIN_HOST + "/";
    private List<InfoItemObj1> list;
    private Context context;
    /**
     * Target pixel width of every grid image, computed once in the constructor and used to scale
     * loaded image heights.
     */
    private int ivWidth;

    public FascAdapter(List<InfoItemObj1> list, Context context) {
        this.list = list;
        this.context = context;
        // Needs context already assigned, because getitemWidth reads the window service and
        // resources through it.
        ivWidth = getitemWidth();
    }

    // Width of one image in the two-column grid, after list and item paddings
    private int getitemWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // getDimension returns pixels as a float; the int casts drop the fraction.
        int padding = (int) context.getResources().getDimension(R.dimen.fasc_padding);
        int itemPadding = (int) context.getResources().getDimension(R.dimen.fasc_item_padding);
        // Each of the two columns loses two item paddings, hence itemPadding * 4. Example: width
        // 1080, padding 20, itemPadding 10 gives (1080 - 40 - 40) / 2 = 500.
        int ivWidth = (int) ((width - padding * 2 - itemPadding * 4) / 2f);
        Log.i("widthhhhhhhhhh", width + "," + padding + "," + itemPadding + "," + ivWidth);
        return ivWidth;
    }

    /**
     * Appends to the list held now, which is the caller's list unless setDatas replaced it; the
     * adapter is not notified here, so the caller must refresh it.
     */
    public void addDatas(List<InfoItemObj1> datas) {
        this.list.addAll(datas);
    }

    /**
     * Replaces the reference only, so later addDatas calls append to this new list.
     */
    public void setDatas(List<InfoItemObj1> datas) {
        this.list = datas;
    }

    @Override
    public FascHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_fasc_item, parent, false);
        FascHolder fascHolder = new FascHolder(view);
        fascHolder.ivFasc = (ImageView) view.findViewById(R.id.iv_fasc);
        fascHolder.tvTit = (TextView) view.findViewById(R.id.tvtitit);
        fascHolder.tvFascType = (TextView) view.findViewById(R.id.tv_fasc_type);
        fascHolder.tvReleaser = (TextView) view.findViewById(R.id.tv_releaser);
        fascHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
        return fascHolder;
    }

    @Override
    public void onBindViewHolder(final FascHolder holder, final int position) {
        String url = list.get(position).getImageLink();
        final InfoItemObj1 obj = list.get(position);
        // The check looks for the scheme anywhere in the string, not only at the start; for
        // example "pic/a.jpg" becomes INFO_IMG + "pic/a.jpg", and a null path stays null.
        if (url != null && url.indexOf("http:") < 0 && url.indexOf("https:") < 0) {
            url = INFO_IMG + url;
        }

        list.get(position).getViewType();
        holder.tvTit.setText(list.get(position).getTitle());
        String title = list.get(position).getTitle();
        Log.i("Infoimg", "" + title);
        Log.i("Infoimg", "" + url);
        // The cast requires the image's parent to be a LinearLayout; these params are changed in
        // place below.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivFasc.getLayoutParams();
        holder.tvReleaser.setText(list.get(position).getUserName());
        String userImg = list.get(position).getUserPic();
        if (userImg != null && userImg.indexOf("http:") < 0 && userImg.indexOf("https:") < 0)
            userImg = LOGIN_HOST + userImg;
        x.image().bind(holder.ivHead, userImg, headImageOptions);
        // Width and height are null until this item's image has loaded once, so a first bind uses
        // WRAP_CONTENT and later binds reuse the stored scaled size.
        if (list.get(position).width != null) {
            params.width = list.get(position).width;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (list.get(position).height != null) {
            params.height = list.get(position).height;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        String str = selectClass(list.get(position));
        holder.tvFascType.setText(str);
        // Clears any image left from the item this recycled holder showed before, until the new
        // load finishes.
        holder.ivFasc.setImageDrawable(new BitmapDrawable());
        // The listener is read at bind time, so it must be set before rows are bound; the click
        // reports the position captured at this bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position, list.get(position));
                }
            });
        }
        x.image().loadDrawable(url, imageOptions, new Callback.CacheCallback<Drawable>() {
            @Override
            public boolean onCache(Drawable result) {
                int intrinsicWidth = result.getIntrinsicWidth();
                int intrinsicHeight = result.getIntrinsicHeight();
                // Scales height by ivWidth / intrinsic width; for example 800x600 with ivWidth 500
                // gives 600 * 0.625 = 375.
                int height = (int) (intrinsicHeight * ((ivWidth) / (double) intrinsicWidth));

                // Sizes are stored even when the row has moved on, so the next bind of this item
                // gets the right size.
                obj.width = ivWidth;
                obj.height = height;
                if (holder.getAdapterPosition() == position) {
                    holder.ivFasc.setImageDrawable(result);
                }
                return true;
            }

            @Override
            public void onSuccess(Drawable result) {
                int intrinsicWidth = result.getIntrinsicWidth();
                int intrinsicHeight = result.getIntrinsicHeight();
                int height = (int) (intrinsicHeight * ((ivWidth) / (double) intrinsicWidth));
                obj.width = ivWidth;
                obj.height = height;
                // The holder now shows another position, so the image is dropped here; the sizes
                // above are still kept.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                holder.ivFasc.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Returns getThreeClass when it is non-null; otherwise falls back to getXiaoClassName, which
     * may itself be null.
     */
    public String selectClass(InfoItemObj1 item) {
        String gdlType = item.getXiaoClassName();
        if (item.getThreeClass() != null) {
            gdlType = item.getThreeClass();
        }
        return gdlType;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    /**
     * Main images are cropped to fill the view's bounds.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
    /**
     * Avatars are drawn as circles.
     */
    private ImageOptions headImageOptions = new ImageOptions.Builder()
            .setCircular(true)
            .build();

    /**
     * Its view fields are filled in onCreateViewHolder, not in this constructor.
     */
    class FascHolder extends RecyclerView.ViewHolder {
        public ImageView ivFasc, ivHead;
        public TextView tvTit, tvFascType, tvReleaser;

        public FascHolder(View itemView) {
            super(itemView);

        }
    }


}
