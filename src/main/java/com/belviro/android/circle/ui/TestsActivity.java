/*
 * Fills a CircleVoAdapter list with four hard-coded entries: a text circle entry, a
 * praise-and-comment row, a picture entry with an empty URL, and the same praise-and-comment
 * object again. The view is bound directly with ButterKnife.
 */
package com.belviro.android.circle.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.ui.adapter.CircleVoAdapter;
import com.belviro.android.circle.vo.PraseAndCommentOperationVo;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.common.activity.NewApplication;

import java.util.ArrayList;
import java.util.List;

public class TestsActivity extends AppCompatActivity {
    @BindView(R.id.test_recy)
    RecyclerView testRecy;
    private CircleVoAdapter circleVoAdapter;
    private List<SuperCircleVo> superCircleVos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tests);
        // bind must follow setContentView so that test_recy exists when the field is looked up.
        ButterKnife.bind(this);
        circleVoAdapter = new CircleVoAdapter(this);
        testRecy.setLayoutManager(new LinearLayoutManager(this));
        testRecy.setAdapter(circleVoAdapter);
        CircleEntity circleEntity = new CircleEntity();
        circleEntity.setCircleNickname("aaa");
        circleEntity.setCircleAddress("北京");
        circleEntity.setCircleTitle("标题");
        // Each item's type is set to an EnumLocalCircleVoType constant name.
        circleEntity.setType(EnumLocalCircleVoType.TEXT.name());
        circleEntity.setLoginUser(NewApplication.instance.getLoginUserName());
        superCircleVos.add(circleEntity);
        PraseAndCommentOperationVo praseAndCommentOperationVo = new PraseAndCommentOperationVo(false, "");
        praseAndCommentOperationVo.setType(EnumLocalCircleVoType.PRASIEANDCOMMENT.name());
        superCircleVos.add(praseAndCommentOperationVo);
        PicCircleEntity picCircleEntity = new PicCircleEntity();
        picCircleEntity.setCircleNickname("aaa");
        picCircleEntity.setCircleAddress("北京");
        picCircleEntity.setCircleTitle("标题");
        picCircleEntity.setType(EnumLocalCircleVoType.PIC.name());
        picCircleEntity.setCirclePicUrl("");
        picCircleEntity.setLoginUser(NewApplication.instance.getLoginUserName());
        superCircleVos.add(picCircleEntity);
        // The same instance is added a second time, so both praise-and-comment rows refer to one
        // object.
        superCircleVos.add(praseAndCommentOperationVo);
        circleVoAdapter.setNewData(superCircleVos);
    }
}
