/*
 * Builds the red packet popup. Each constructor inflates open_pop_redpapper into this layout and
 * caches its child views, and chainable setters then fill in the name, content, hide text and
 * avatar and toggle visibility. setClickListener sends taps on the open image, the finish image
 * and the detail row to one OnPopClickListener. Only the open tap is throttled, using the
 * lastClick time kept in this layout.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;

public class ShowRedPacketPopLayout extends RelativeLayout {

    private ImageView iv_pop_open;
    private TextView tv_hide;
    private ImageView iv_pop_head;
    private ImageView iv_pop_finish;
    private TextView tv_name;
    private TextView tv_content;
    private LinearLayout ll_packet_detail;
    private Context mContext;
    /**
     * Time in milliseconds of the last accepted open tap; it starts at 0, so the first tap always
     * passes the 1000 ms check.
     */
    private long lastClick = 0;

    public ShowRedPacketPopLayout(Context context, AttributeSet attrs, int deftyle) {
        super(context, attrs, deftyle);
        init(context);
    }

    public ShowRedPacketPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowRedPacketPopLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors end here, so the view fields are filled before any setter or click
     * wiring runs.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.open_pop_redpapper, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_pop_open = (ImageView) findViewById(R.id.iv_pop_open);
        tv_hide = (TextView) findViewById(R.id.tv_hide);
        iv_pop_head = (ImageView) findViewById(R.id.iv_pop_head);
        iv_pop_finish = (ImageView) findViewById(R.id.iv_pop_finish);
        ll_packet_detail = (LinearLayout) findViewById(R.id.ll_packet_detail);

    }

    public ImageView getHeadIv() {
        return iv_pop_head;
    }

    /**
     * Hands the avatar view and the two resource ids to ImageUtils.circularImg, then returns this
     * for chaining.
     */
    public ShowRedPacketPopLayout loadHeadImage(String attr,int error,int defult) {
        ImageUtils.circularImg(mContext, iv_pop_head, attr,defult,error);
        return this;
    }

    public ShowRedPacketPopLayout setName(String name) {
        tv_name.setText(name);
        return this;
    }

    public ShowRedPacketPopLayout setHide(String hide) {
        tv_hide.setText(hide);
        return this;
    }

    /**
     * visbility takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, passed
     * straight to the hide text.
     */
    public ShowRedPacketPopLayout setHideVisbility(int visbility) {
        tv_hide.setVisibility(visbility);
        return this;
    }

    public ShowRedPacketPopLayout setOpenIvVisbility(int visbility) {
        iv_pop_open.setVisibility(visbility);
        return this;
    }

    public ShowRedPacketPopLayout setContent(String content) {
        tv_content.setText(content);
        return this;
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden detail row also gives up its space in
     * the layout.
     */
    public ShowRedPacketPopLayout setDetailVisbility(boolean isVisable) {
        if (isVisable) {
            ll_packet_detail.setVisibility(VISIBLE);
        } else {
            ll_packet_detail.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Each call installs new handlers on the open image, finish image and detail row, replacing
     * any set before; the listener is only called when a tap arrives.
     */
    public ShowRedPacketPopLayout setClickListener(final OnPopClickListener listener) {
        iv_pop_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //忽略1000毫秒内的重复点击
                if (System.currentTimeMillis() - lastClick < 1000) return;
                // Dropped taps leave lastClick unchanged. For example, with taps at 5000, 5600 and
                // 6100 ms, the 5600 tap is ignored (600 < 1000) and the 6100 tap passes (6100 -
                // 5000 = 1100).
                lastClick = System.currentTimeMillis();
                listener.onIvOpenClick();
            }
        });

        iv_pop_finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFinish();
            }
        });

        ll_packet_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDetailClick();
            }
        });

        return this;
    }


    /**
     * One implementation receives the callbacks from all three tappable parts of the popup.
     */
    public interface OnPopClickListener {

        void onIvOpenClick();

        void onDetailClick();

        void onFinish();
    }
}
