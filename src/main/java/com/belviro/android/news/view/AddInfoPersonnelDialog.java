/*
 * Dialog offering two actions, collection and extension, which are reported through an optional
 * AddInfoLisner. Tapping the llAddInfo layout closes it. The views are bound by ButterKnife first,
 * and then each click is wired through RxViewUtils.aviodDoubleClick. Choosing an action does not
 * close the dialog here.
 */
package com.belviro.android.news.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class AddInfoPersonnelDialog extends Dialog {

    @BindView(R.id.tvCollection)
    TextView tvCollection;
    @BindView(R.id.tvExtension)
    TextView tvExtension;
    @BindView(R.id.ll_add_info)
    LinearLayout llAddInfo;
    /**
     * May stay null; each action click checks it and does nothing when it is unset.
     */
    private AddInfoLisner addInfoLisner;

    public void setAddInfoLisner(AddInfoLisner addInfoLisner) {
        this.addInfoLisner = addInfoLisner;
    }

    public AddInfoPersonnelDialog(Context context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_add_info_presonne);
        ButterKnife.bind(this);
        RxViewUtils.aviodDoubleClick(tvCollection, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
              if (addInfoLisner!=null){
                  addInfoLisner.collection();
              }
            }
        });
        RxViewUtils.aviodDoubleClick(tvExtension, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (addInfoLisner!=null){
                    addInfoLisner.extension();
                }
            }
        });
        // llAddInfo is the only control in this dialog that dismisses it.
        RxViewUtils.aviodDoubleClick(llAddInfo, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }
    public interface AddInfoLisner {
        void collection();

        void extension();
    }
}
