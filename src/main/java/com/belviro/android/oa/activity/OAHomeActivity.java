/*
 * Switches three tab fragments inside one container. Each fragment is created on its first
 * selection and added under its tag, and after that it is only hidden or shown, so its state
 * survives tab changes. After the activity is recreated, initView finds the restored fragments by
 * tag before initData picks the start tab.
 */
package com.belviro.android.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.example.com.belviro.R;
import com.belviro.android.oa.fragment.CompanyStructFragmentNew;
import com.belviro.android.oa.fragment.DeskFragment;
import com.belviro.android.oa.fragment.PersonalFragment;

/**
 * The OA home: bottom tabs for the workbench (DeskFragment), the company contacts
 * (CompanyStructFragmentNew in chat mode, type 0) and the user's page (PersonalFragment).
 * Extra "tongxunlu" = 1 opens on the contacts tab.
 */
public class OAHomeActivity extends OABaseActivity implements View.OnClickListener {

    /**
     * Index i here, in fragments and in tabs is the same tab; findFragmentByTag maps each tag back
     * to its slot.
     */
    private static final String[] TAGS = {"desk", "struct", "personal"};

    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    /**
     * Starts at -1 so the first select call always runs.
     */
    private int current = -1;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_oa_home);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabs = new TextView[]{findViewById(R.id.tv_oa_tab_desk), findViewById(R.id.tv_oa_tab_struct),
                findViewById(R.id.tv_oa_tab_personal)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        if (savedInstanceState != null) {
            for (int i = 0; i < TAGS.length; i++) {
                fragments[i] = getFragmentManager().findFragmentByTag(TAGS[i]);
            }
        }
    }

    @Override
    public void initData() {
        // Only an extra of exactly 1 opens the contacts tab; a missing extra or any other value
        // opens the workbench.
        select(getIntent().getIntExtra("tongxunlu", 0) == 1 ? 1 : 0);
    }

    /**
     * Any index other than 1 or 2 gives the workbench.
     */
    private Fragment create(int index) {
        switch (index) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                return CompanyStructFragmentNew.getInstance(bundle);
            case 2:
                return PersonalFragment.newInstance();
            default:
                return DeskFragment.newInstance(getString(R.string.oa_tab_desk));
        }
    }

    /**
     * A tap on the current tab does nothing. Otherwise every other existing fragment is hidden and
     * the target is added or shown, all in one transaction.
     */
    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = create(index);
            ft.add(R.id.fl_oa_home, fragments[index], TAGS[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Unlike commit, this does not throw after state has been saved; the change may then be
        // lost on restore.
        ft.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_oa_tab_desk) {
            select(0);
        } else if (id == R.id.tv_oa_tab_struct) {
            select(1);
        } else if (id == R.id.tv_oa_tab_personal) {
            select(2);
        }
    }
}
