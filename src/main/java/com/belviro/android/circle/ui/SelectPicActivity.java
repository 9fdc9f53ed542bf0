/*
 * Lets the user choose one of six fixed background images from a two-column grid and returns the
 * chosen resource id and position to the caller. The position is 1-based outside the screen, where
 * 0 means nothing is selected. It is held 0-based inside the screen. The confirm button stays
 * disabled until some position is selected.
 */
package com.belviro.android.circle.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.ui.adapter.SelectPicAdapter;
import com.belviro.android.circle.ui.adapter.SelectPicItemDecoration;

import java.util.Arrays;
import java.util.List;

public class SelectPicActivity extends BaseActivity {
    @BindView(R.id.select_recy)
    RecyclerView selectRecy;
    @BindView(R.id.select_pic)
    TextView selectPic;
    /**
     * The array order sets each image's grid position, and so the index returned to the caller.
     */
    private Integer[] myBgPic = new Integer[]{R.mipmap.circle_my_bg1, R.mipmap.circle_my_bg2, R.mipmap.circle_my_bg3,
            R.mipmap.circle_my_bg4, R.mipmap.circle_my_bg5, R.mipmap.circle_my_bg6};
    public static final int seletPic = 999;
    private SelectPicAdapter selectPicAdapter;
    /**
     * 选择到位置
     */
    private int selectedPostion;

    /**
     * selectedPostion is 1-based. 0 opens the screen with nothing selected.
     */
    public static void startForResult(Activity activity, int requestCode,int selectedPostion) {
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("selectedPostion",selectedPostion);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_pic;
    }

    @Override
    protected void initViews() {
        selectedPostion = getIntent().getIntExtra("selectedPostion", 0);
        // Arrays.asList gives a fixed-size list backed by myBgPic.
        List<Integer> integerList = Arrays.asList(myBgPic);
        selectRecy.setLayoutManager(new GridLayoutManager(this,2));
        selectRecy.addItemDecoration(new SelectPicItemDecoration(2));
        selectPicAdapter = new SelectPicAdapter(integerList);
        selectRecy.setAdapter(selectPicAdapter);
        selectPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tap selects that cell and enables confirm.
                selectPic.setEnabled(true);
                selectedPostion = position;
                selectPicAdapter.setSelectedPostion(position);
            }
        });
        // The pre-decrement turns the 1-based extra into a 0-based index. For example, 3 becomes 2
        // and highlights the third image, while 0 becomes -1 and leaves confirm disabled.
        if (--selectedPostion >= 0){
            selectPicAdapter.setSelectedPostion(selectedPostion);
            selectPic.setEnabled(true);
        }else {
            selectPic.setEnabled(false);
        }
    }

    @Override
    protected void initDatas() {
    }

    @OnClick({R.id.select_pic, R.id.select_pic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_pic:
                // This is reached only with confirm enabled, which requires a tap or a
                // non-negative converted start position.
                int pic = (int) selectPicAdapter.getData().get(selectedPostion);
                Intent intent = new Intent();
                intent.putExtra("pic",pic);
                // The pre-increment returns the position 1-based again. For example, index 2 is
                // sent back as 3.
                intent.putExtra("selectedPostion",++selectedPostion);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.select_pic_back:
                finish();
                break;
        }
    }
}
