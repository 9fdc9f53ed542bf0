/*
 * Shows a full-screen bottom popup with a two-column grid of four tiles, collects a four-digit
 * code from taps, and hands the code to a listener. Each tap on a tile plays a quarter-turn
 * animation and steps that tile's counter through 0 to 3. The four counters are the shared state:
 * the send button reads them, while dismissal and updataShortMessage clear them. The listener must
 * be set before the send button is tapped. Every dismissal posts a ShortMessageEvent(false) on the
 * default EventBus.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.common.adapter.ShortMessageAdapter;
import com.belviro.android.news.entity.ShortMessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortMessageUtils {

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private ImageView imageView;
    private TextView textView;
    private PopupWindow popupWindow;
    private ShortMessageAdapter shortMessageAdapter;
    private ShortMessageListener messageListener;
    /**
     * Tap counters for the four tiles, each kept in 0..3. A value n means the tile has been turned
     * n quarter turns from its start, so it is the tile's digit in the sent code.
     */
    private int leftUpper;
    private int rightUpper;
    private int leftLower;
    private int rightLower;
    /**
     * Holds only the image of the most recently tapped tile and is replaced on every tap.
     */
    private ImageView rotationView;

    public void setMessageListener(ShortMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public ShortMessageUtils(Context context) {
        this.context = context;

        // The layout is inflated once, so the same popup, grid and counters are reused across
        // every show and dismiss of this instance.
        view = View.inflate(context, R.layout.short_message_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView__short_message);
        imageView = view.findViewById(R.id.iv_delete__short_message);
        textView = view.findViewById(R.id.tv_success_short_message);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); // 创建popupWindow
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The adapter starts with no data; rows arrive through showShortMessage or
        // updataShortMessage.
        shortMessageAdapter = new ShortMessageAdapter(null);
        // Two columns put positions 0 and 1 on the top row and 2 and 3 on the bottom row, which
        // gives the corner mapping used by the click handler.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(shortMessageAdapter);


        //删除
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismissPv();
            }
        });

        //发送
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leading "" turns each + into string concatenation instead of integer
                // addition. For example, counters 1, 0, 3, 2 give "1032" and not 6.
                messageListener.putCode("" + leftUpper + "" + rightUpper + "" + leftLower + "" + rightLower);

            }
        });


//左上0   右上1    左下2  右下3
        shortMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here view is the tapped item's root, so the lookup finds that tile's own image.
                rotationView = (ImageView) view.findViewById(R.id.iv_short_message_item);
                // Each branch steps one counter and animates from its old angle to its new one.
                // For example, a third tap on position 0 makes leftUpper 3 and turns the tile from
                // 180 to 270 degrees. Positions other than 0 to 3 are ignored.
                if (position == 0) {
                    leftUpper++;
                    if (leftUpper == 1) {
                        showAnimation(rotationView, 0, 90);
                    } else if (leftUpper == 2) {
                        showAnimation(rotationView, 90, 180);

                    } else if (leftUpper == 3) {
                        showAnimation(rotationView, 180, 270);
                    } else if (leftUpper == 4) {
                        showAnimation(rotationView, 270, 360);
                        // On the fourth tap the tile completes 360 degrees, which looks the same
                        // as its start, so the counter returns to 0 to match.
                        leftUpper = 0;
                    }
                } else if (position == 1) {
                    rightUpper++;
                    if (rightUpper == 1) {
                        showAnimation(rotationView, 0, 90);
                    } else if (rightUpper == 2) {
                        showAnimation(rotationView, 90, 180);

                    } else if (rightUpper == 3) {
                        showAnimation(rotationView, 180, 270);
                    } else if (rightUpper == 4) {
                        showAnimation(rotationView, 270, 360);
                        rightUpper = 0;
                    }
                } else if (position == 2) {
                    leftLower++;
                    if (leftLower == 1) {
                        showAnimation(rotationView, 0, 90);
                    } else if (leftLower == 2) {
                        showAnimation(rotationView, 90, 180);

                    } else if (leftLower == 3) {
                        showAnimation(rotationView, 180, 270);
                    } else if (leftLower == 4) {
                        showAnimation(rotationView, 270, 360);
                        leftLower = 0;
                    }
                } else if (position == 3) {
                    rightLower++;
                    if (rightLower == 1) {
                        showAnimation(rotationView, 0, 90);
                    } else if (rightLower == 2) {
                        showAnimation(rotationView, 90, 180);

                    } else if (rightLower == 3) {
                        showAnimation(rotationView, 180, 270);
                    } else if (rightLower == 4) {
                        showAnimation(rotationView, 270, 360);
                        rightLower = 0;
                    }
                }
            }
        });

        // Runs however the popup closes, whether from the delete icon, dismissPv or the back key,
        // so the next opening starts from a code of 0000.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                leftLower = 0;
                leftUpper = 0;
                rightUpper = 0;
                rightLower = 0;
                EventBus.getDefault().post(new ShortMessageEvent(false));
            }
        });

    }


    /**
     * Shows the popup at the bottom of the window that holds view, then replaces the grid's rows
     * with list.
     */
    public void showShortMessage(View view, List<String> list) {
        // 設置popWindow彈出窗體可獲取焦點
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        shortMessageAdapter.setNewData(list);
    }

    /**
     * Replaces the rows and clears the counters without closing the popup, so the next send starts
     * from 0000.
     */
    public void updataShortMessage(List<String> list) {
        rightLower = 0;
        rightUpper = 0;
        leftUpper = 0;
        leftLower = 0;
        shortMessageAdapter.setNewData(list);
    }

    //消失
    public void dismissPv() {
        // The null check lets this be called at any time, even when the popup is not showing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    //视窗是否显示
    public boolean shortMessageIsShow() {
        return popupWindow.isShowing();
    }


    public void showAnimation(View mView, int startDegress, int degrees) {

        // The pivot is the view's current centre in its own coordinates, so the tile spins in
        // place. A view that has not been laid out yet has size 0 and pivots on its top-left
        // corner.
        final float centerX = mView.getWidth() / 2.0f;
        final float centerY = mView.getHeight() / 2.0f;
        RotateAnimation rotateAnimation = new RotateAnimation(startDegress, degrees, centerX, centerY);
        rotateAnimation.setDuration(500);//动画持续时间
        // Keeping the end angle lets the next animation start from where this one stopped.
        rotateAnimation.setFillAfter(true);
        mView.startAnimation(rotateAnimation);
    }

    public interface ShortMessageListener {
        void putCode(String code);
    }


}
