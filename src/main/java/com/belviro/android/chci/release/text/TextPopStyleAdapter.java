/*
 * Adapter for the options inside a text-style pop. Each TextPopVo row gets a word from WORDS and
 * an icon, and its selected flag picks the image level and background. setSelected changes the
 * flags in place and refreshes rows. Multi-select items toggle on their own. In other groups the
 * chosen item becomes the only selected one, and items of group 3 may also toggle off.
 */
package com.belviro.android.chci.release.text;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

public class TextPopStyleAdapter extends BaseQuickAdapter<TextPopVo,BaseViewHolder> {

    private int lastSelectedPos = -1;
    /**
     * Each option's word, by style group and place in its pop (the order TextStylePopUtils adds them).
     */
    private static final String[][] WORDS = {{"粗体", "斜体", "下划线"}, {"小", "中", "大"},
            {"左对齐", "居中", "右对齐"}, {"编号", "圆点"}, {"黑", "灰", "红", "桔", "绿", "蓝", "紫"}};
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;

    public TextPopStyleAdapter() {

        super(R.layout.pop_text_style_item,null);
    }


    @Override
    protected void convert(BaseViewHolder helper, TextPopVo item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        // The word is chosen by the item's group and its adapter position, so rows must follow the
        // WORDS order. A position past the group's length throws ArrayIndexOutOfBoundsException.
        helper.setText(R.id.tv_item, WORDS[item.getFatherStyle()][helper.getAdapterPosition()]);
        if (item.isIfSelected()) {
            imageView.setImageLevel(SELECTED);
        } else {
            imageView.setImageLevel(UNSELECTED);
        }

        // Color swatches replace the drawable outright and show selection with a ring. The other
        // groups set an icon resource and a blue background when selected.
        if (item.getFatherStyle() == 4) {//字体颜色单独处理
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext,item.getResId()));
            if(item.isIfSelected()){
                imageView.setBackgroundResource(R.drawable.style_textcolor_selected_ring);
            }else{
                imageView.setBackgroundResource(0);
            }
        }else{
            imageView.setImageResource(item.getResId());
            if(item.isIfSelected()){
                imageView.setBackgroundResource(R.drawable.shape_re_style_bg_blue);
            }else{
                imageView.setBackgroundResource(0);
            }
        }
    }

    public void setSelected(TextPopVo textPopVo, int position) {


        if(textPopVo.isIfMultiSelected()){//item可多选
            textPopVo.setIfSelected(!textPopVo.isIfSelected());
            notifyItemChanged(position);
        }else{
            for(int i = 0;i<mData.size();i++){
                TextPopVo vo = mData.get(i);
                // equals decides which row counts as the chosen one, so its definition in
                // TextPopVo matters here.
                if(vo.equals(textPopVo)){

                    if(vo.getFatherStyle() == 3){//项目序号, 单选, 但可取消
                        vo.setIfSelected(!vo.isIfSelected());
                    }else{
                        vo.setIfSelected(true);
                    }
                }else{
                    vo.setIfSelected(false);
                }


                // In single-select mode every row is refreshed, including rows whose flag did not
                // change.
                notifyItemChanged(i);
            }
        }


        lastSelectedPos = position;
    }
}
