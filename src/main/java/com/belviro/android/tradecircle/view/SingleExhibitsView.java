/*
 * Builds one card for an exhibit from the exhibit passed in: its image, name and description, plus
 * a link that opens the exhibit's URL. The constructor only stores its arguments, and initViews
 * must be called to inflate, fill and return the card.
 */
package com.belviro.android.tradecircle.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.tradecircle.entity.myArea.ExhibitionExhibit;

import org.xutils.x;

public class SingleExhibitsView {

    private Activity mActivity;
    private ExhibitionExhibit exhibitionExhibit;
    private View view;
    private ImageView img;
    private TextView title;
    private TextView content;
    private TextView exhibitionCheck;

    public SingleExhibitsView(Activity act, ExhibitionExhibit exh) {
        this.mActivity = act;
        this.exhibitionExhibit = exh;
    }

    public View initViews() {
        view = View.inflate(mActivity, R.layout.exhibits_view_layout, null);
        img = (ImageView) view.findViewById(R.id.img);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        exhibitionCheck = (TextView) view.findViewById(R.id.exhibition_check);

        String url = exhibitionExhibit.getPrimaryPic();
        // xUtils loads the image asynchronously from the exhibit's primary picture URL.
        x.image().bind(img, url);
        title.setText(exhibitionExhibit.getName());
        content.setText(exhibitionExhibit.getDescription());

        exhibitionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the exhibit's URL through SystemNoticeUrlTools with the flags false and
                // true.
                SystemNoticeUrlTools.openSystemUrl(mActivity,exhibitionExhibit.getUrl(), false, true);
            }
        });
        return view;
    }
}
