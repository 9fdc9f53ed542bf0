/*
 * Shows the details of one group passed in the intent and lets the current user apply to join it.
 * initViews reads the CustomGroup extra and fills the three text views. initDatas needs that
 * group, so it must run afterwards: it loads the user's stored group rows from the local xUtils
 * database, hides the join button when the group is among them, and wires the back and join
 * clicks. A join click sends an applyGroup call and shows a progress dialog; reuqestFeedback later
 * shows a toast, hides that dialog and closes the screen. The newest instance is also kept in a
 * static field.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.hmt.domain.CustomGroup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SearchGroupDetailAcitivity extends BaseActivity{
    /**
     * Set to the newest instance in initViews and cleared in onDestroy.
     */
    public static SearchGroupDetailAcitivity searchGroupDetailAcitivity;
    private CustomGroup customGroup;
    private TextView tvGroupId;
    private TextView tvGroupName;
    private TextView tvBrief;
    private TextView tvTop;
    private LinearLayout lyBack;
    private ImageView imageView;
    private Button button;
    /**
     * Rows of groups the current user already belongs to. It is filled once in initDatas and
     * searched by isContain, and it stays empty if the query fails or returns nothing.
     */
    private List<CustomGroupEntivity> customGroups = new ArrayList<>();
    private DbManager db;
    private SFProgrssDialog sfProgrssDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only when it still points at this instance, so destroying an
        // older instance does not wipe a newer one that already replaced it.
        if (searchGroupDetailAcitivity == this) {
            searchGroupDetailAcitivity = null;
        }
    }

    @Override
    protected void initViews() {
        searchGroupDetailAcitivity = this;
        tvGroupId = (TextView) findViewById(R.id.tv_group_id);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        tvBrief = (TextView) findViewById(R.id.tv_group_brief);
        tvTop =  findViewById(R.id.top_tv);
        lyBack =  findViewById(R.id.ly_back);
        button =  findViewById(R.id.bt_add_group);
        imageView =  findViewById(R.id.top_iv_right);
        imageView.setVisibility(View.GONE);
        // The group must be in the intent under "customGroup". The +"" concatenation turns each
        // value into text, so a null field shows as "null".
        customGroup = (CustomGroup) getIntent().getSerializableExtra("customGroup");
        tvGroupId.setText(customGroup.getId()+"");
        tvGroupName.setText(customGroup.getName()+"");
        tvBrief.setText(customGroup.getBrief()+"");

    }

    @Override
    protected void initDatas() {
        db = Dbutils.getInstance().getDM();
        try {
            // Matches rows whose userName column equals the logged-in user's id.
            WhereBuilder builder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            List<CustomGroupEntivity> customGroups = db.selector(CustomGroupEntivity.class).where(builder).findAll();
            if (customGroups != null) {
                this.customGroups.addAll(customGroups);
            }
        } catch (DbException e) {
            // On a database error the list stays empty, so isContain returns false and the join
            // button stays visible.
            e.printStackTrace();
        }
        if(isContain(customGroup.getId())){
            button.setVisibility(View.GONE);
        }
        tvTop.setText("群详情");
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the group id as a single Integer argument. The dialog shown next stays up
                // until reuqestFeedback hides it.
                CallUtils.sendClient("CustomGroupAction", "applyGroup", new Class[]{Integer.class}, new Object[]{customGroup.getId()}, SearchGroupDetailAcitivity.this);
                sfProgrssDialog = SFProgrssDialog.createProgrssDialog(SearchGroupDetailAcitivity.this);
                sfProgrssDialog.showCustomProgrssDialog("");
            }
        });
    }
    public void reuqestFeedback(final String msg){
        // Posts to the UI thread so the method can be called from a background thread; the toast,
        // the dialog hide and finish all run there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SearchGroupDetailAcitivity.this, msg, Toast.LENGTH_SHORT).show();
                if(sfProgrssDialog != null){
                    sfProgrssDialog.hideCustomProgressDialog();
                }
                finish();
            }
        });
    }

    /**
     * 判断当前用户是否已在该群中
     */
    public Boolean isContain(int groupId){
        // Linear scan by group id. For example, with rows holding ids 3 and 7 and groupId 7, it
        // returns true on the second row.
        for (CustomGroupEntivity customGroupEntivity:customGroups){
            if(customGroupEntivity.getGroupId() == groupId){
                return true;
            }
        }
        return false;
    }
}
