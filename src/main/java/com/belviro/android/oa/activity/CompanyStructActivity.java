/*
 * Hosts CompanyStructFragmentNew and hands it the "type" extra plus any earlier selections from
 * the Intent as fragment arguments. initVariables sets the layout and binds views; initView builds
 * the argument bundle and puts the fragment in the fragment_struct container; initData does
 * nothing.
 */
package com.belviro.android.oa.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.TeamOrganizationalNew;
import com.belviro.android.oa.fragment.CompanyStructFragmentNew;

import java.io.Serializable;
import java.util.List;

public class CompanyStructActivity extends OABaseActivity {
	private CompanyStructFragmentNew structFragment;

	@Override
	public void initVariables() {
		// Setting the layout here means the fragment_struct container must already exist when
		// initView adds the fragment.
		setContentView(R.layout.activity_company_struct);
		ButterKnife.bind(this);
	}

	@Override
    public void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
		// Unchecked casts: the extras hold whatever Serializable lists the sender put in, and a
		// wrong element type shows up only when the fragment reads them.
		List<OaUserEntity> oldSelUserList = (List<OaUserEntity>) intent.getSerializableExtra("selectedUserList");
		List<TeamOrganizationalNew> oldSelectLayerUsers = (List<TeamOrganizationalNew>) intent.getSerializableExtra("selectLayerUsers");
		OaUserEntity oldSelUser = (OaUserEntity) intent.getSerializableExtra("selectedUser");
		Bundle bundle=new Bundle();
		// Type is always passed (default 0); each selection below is copied only when present, so
		// the fragment finds its key missing otherwise.
		bundle.putInt("type", type);
		if (oldSelUser!=null){
			bundle.putSerializable("selectedUser", oldSelUser);
		}
		if (oldSelUserList!=null){
			bundle.putSerializable("selectedUserList", (Serializable) oldSelUserList);
		}
		if (oldSelectLayerUsers!=null){
			bundle.putSerializable("selectLayerUsers", (Serializable) oldSelectLayerUsers);
		}
		structFragment = CompanyStructFragmentNew.getInstance(bundle);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// If the instance from getInstance is already added it is shown instead of being added a
		// second time.
		if (!structFragment.isAdded()) {
			transaction.add(R.id.fragment_struct, structFragment).commit();
		} else {
			transaction.show(structFragment).commit();
		}
    }

	@Override
	public void initData() {
	}
}
