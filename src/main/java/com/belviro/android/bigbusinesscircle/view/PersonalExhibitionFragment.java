package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.adapter.PersonalExhibitionAdapter;
import com.belviro.android.sensor.view.BaseFragment;

public class PersonalExhibitionFragment extends BaseFragment {

  public static final String TYPE = "TYPE";
  @BindView(R.id.exhibition_recyclerview)
  RecyclerView exhibitionRecyclerview;
  private int type;
  private PersonalExhibitionAdapter exhibitionAdapter;

  public static PersonalExhibitionFragment newInstance(int type) {

    Bundle args = new Bundle();
    args.putInt(TYPE, type);
    PersonalExhibitionFragment fragment = new PersonalExhibitionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int setLayout() {
    return R.layout.fragment_personal_exhibition_layout;
  }

  @Override
  public void initview() {
    initRecy();
  }

  private void initRecy() {
    if (type == 1) {
      emptyText.setText("暂无内容");
      emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);
    } else if (type == 2) {
      emptyText.setText("暂无消息");
      emptyImage.setImageResource(R.mipmap.icon_merchant_no_information);
    }
    exhibitionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
    exhibitionAdapter = new PersonalExhibitionAdapter(null);
    exhibitionRecyclerview.setAdapter(exhibitionAdapter);
    exhibitionAdapter.setEmptyView(emptyView);
  }

  @Override
  public void initData() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getInt(TYPE);
    }
  }
}
