/*
 * Runs the face-to-face group screen. The user types a four-digit code on an on-screen keypad;
 * once four digits are in, the code and the stored coordinates go to the server as
 * faceToFacePrepare through CallUtils. The reply reaches dealData, which keeps the groups in list
 * and animates into either a single-group grid with a create/join button or a multi-group
 * RecyclerView. While results are shown, addUser and cancelUser edit members in list and push it
 * back into the adapter that matches the list size. Back or the back icon calls cancelCreateGroup,
 * and createGroup or joinGroup open the chat screen and close this one.
 */
package com.belviro.android.hmt.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.tool.AMapLocation;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.hmt.adapter.FaceToFaceAdapter;
import com.belviro.android.hmt.adapter.FaceToFaceGridviewAdapter;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.DensityUtil;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.hmt.domain.CustomGroup;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.FaceToFaceResultVo;
import com.belviro.hmt.vo.FaceToFaceVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaceToFaceActivity extends Activity implements MapLocationInterface {

    @BindView(R.id.tv_numbersoeasy)
    TextView tvNumbersoeasy;
    //声明控件
    @BindView(R.id.facetoface_back)
    ImageView facetofaceBack;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.tv_zhexiepeng)
    TextView tvZhexiepeng;
    @BindView(R.id.ll_onedata)
    LinearLayout llOnedata;
    @BindView(R.id.facetoface_recyclerview)
    RecyclerView facetofaceRecyclerview;
    @BindView(R.id.activity_face_to_face)
    RelativeLayout activityFaceToFace;
    @BindView(R.id.tv_heshengbian)
    TextView tvHeshengbian;
    @BindView(R.id.tv_number1)
    TextView Number1;
    @BindView(R.id.tv_number2)
    TextView Number2;
    @BindView(R.id.tv_number4)
    TextView Number4;
    @BindView(R.id.tv_number3)
    TextView Number3;
    @BindView(R.id.rl_move)
    RelativeLayout rlMove;
    @BindView(R.id.tv_number_1)
    TextView tvNumber1;
    @BindView(R.id.tv_number_2)
    TextView tvNumber2;
    @BindView(R.id.tv_number_3)
    TextView tvNumber3;
    @BindView(R.id.tv_number_4)
    TextView tvNumber4;
    @BindView(R.id.tv_number_5)
    TextView tvNumber5;
    @BindView(R.id.tv_number_6)
    TextView tvNumber6;
    @BindView(R.id.tv_number_7)
    TextView tvNumber7;
    @BindView(R.id.tv_number_8)
    TextView tvNumber8;
    @BindView(R.id.tv_number_9)
    TextView tvNumber9;
    @BindView(R.id.tv_number_delete)
    ImageView tvNumberDelete;
    @BindView(R.id.tv_number_0)
    TextView tvNumber0;
    @BindView(R.id.rl_keyboard)
    LinearLayout rlKeyboard;
    @BindView(R.id.iv_nonumber1)
    ImageView ivNonumber1;
    @BindView(R.id.iv_nonumber2)
    ImageView ivNonumber2;
    @BindView(R.id.iv_nonumber3)
    ImageView ivNonumber3;
    @BindView(R.id.iv_nonumber4)
    ImageView ivNonumber4;
    @BindView(R.id.facetoface_gridview)
    GridView facetofaceGridview;
    @BindView(R.id.grid_button)
    Button gridButton;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.facetoface_progress)
    ProgressBar facetofaceProgress;

    private FaceToFaceAdapter faceToFaceAdapter; //大于一组快的数据
    private FaceToFaceGridviewAdapter faceToFaceGridviewAdapter;//只有一组快的数据
    private NoDoubleClickListener mNoDoubleClickListener;//点击事件类实例化

    /**
     * Created with the activity on the main thread, so the runnable posted in setInputText runs on
     * the UI thread and may touch views directly.
     */
    private Handler handler = new Handler();

    /**
     * Placeholder images and digit text views, filled in initView in slot order; index i in both
     * lists is digit position i of inputNumber, so both must hold exactly four entries for the
     * index 0 to 3 lookups below.
     */
    List<ImageView> noNumberImageList = new ArrayList<>();
    List<TextView> numberTextList = new ArrayList<>();
    /**
     * Holds the running instance from initView until onDestroy sets it back to null, so code
     * holding this static sees null once the screen is gone.
     */
    public static FaceToFaceActivity faceToFaceActivity;

    //最终结果
    List<FaceToFaceResultVo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //activity没有title栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above has to come before setContentView, because Android rejects
        // window features once content is set.
        setContentView(R.layout.activity_face_to_face);
        // Fills every @BindView field; initView and initListener run after this because they use
        // those views and would hit null fields otherwise.
        ButterKnife.bind(this);
        //启动定位
        MapUtils.getInstance().onCurrentLocationOnce(this, this);
        initView();
        // Must follow initView, which creates mNoDoubleClickListener; attaching it earlier would
        // register a null listener.
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        faceToFaceActivity = null;
    }

    private void initView() {
        faceToFaceActivity = this;
        noNumberImageList.add(ivNonumber1);
        noNumberImageList.add(ivNonumber2);
        noNumberImageList.add(ivNonumber3);
        noNumberImageList.add(ivNonumber4);

        numberTextList.add(Number1);
        numberTextList.add(Number2);
        numberTextList.add(Number3);
        numberTextList.add(Number4);

        //RecyclerView
        faceToFaceAdapter = new FaceToFaceAdapter(this);
        facetofaceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        facetofaceRecyclerview.setAdapter(faceToFaceAdapter);

        //GridView
        faceToFaceGridviewAdapter = new FaceToFaceGridviewAdapter(this);
        facetofaceGridview.setAdapter(faceToFaceGridviewAdapter);

        // One shared listener serves the back icon, the group button and all eleven keypad keys by
        // switching on the clicked view id.
        mNoDoubleClickListener = new NoDoubleClickListener(100) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {

                    case R.id.facetoface_back:
                        // The server is told to cancel before the screen closes, the same order
                        // used in onBackPressed.
                        cancelCreateGroup();
                        finish();
                        break;

                    case R.id.grid_button:
                        enterGroup();
                        break;

                    //键盘0-9设置
                    case R.id.tv_number_1:
                        setInputText(1);//设置输入的值

                        break;
                    case R.id.tv_number_2:

                        setInputText(2);
                        break;
                    case R.id.tv_number_3:

                        setInputText(3);
                        break;
                    case R.id.tv_number_4:

                        setInputText(4);
                        break;
                    case R.id.tv_number_5:

                        setInputText(5);
                        break;
                    case R.id.tv_number_6:

                        setInputText(6);
                        break;
                    case R.id.tv_number_7:

                        setInputText(7);
                        break;
                    case R.id.tv_number_8:

                        setInputText(8);
                        break;
                    case R.id.tv_number_9:

                        setInputText(9);
                        break;
                    case R.id.tv_number_0:

                        setInputText(0);
                        break;
                    case R.id.tv_number_delete:
                        // Delete hides the rejection hint, shortens inputNumber by one and
                        // restores the placeholder at the removed position.
                        tvNumbersoeasy.setVisibility(View.GONE);
                        int delete;
                        // Example: with "123", delete is 2, inputNumber becomes "12" and slot 2 is
                        // cleared; with "" or one digit, inputNumber becomes "" and slot 0 is
                        // cleared.
                        if (inputNumber.length() <= 1) {
                            delete = 0;
                            inputNumber = "";//清除
                        } else {
                            delete = inputNumber.length() - 1;//最后的位置
                            inputNumber = inputNumber.substring(0, inputNumber.length() - 1);//删除最后一位
                        }
                        deleteInputText(delete);
                        break;
                }
            }
        };
    }

    private void initListener() {
        gridButton.setOnClickListener(mNoDoubleClickListener);
        facetofaceBack.setOnClickListener(mNoDoubleClickListener);
        tvNumber1.setOnClickListener(mNoDoubleClickListener);
        tvNumber2.setOnClickListener(mNoDoubleClickListener);
        tvNumber3.setOnClickListener(mNoDoubleClickListener);
        tvNumber4.setOnClickListener(mNoDoubleClickListener);
        tvNumber5.setOnClickListener(mNoDoubleClickListener);
        tvNumber6.setOnClickListener(mNoDoubleClickListener);
        tvNumber7.setOnClickListener(mNoDoubleClickListener);
        tvNumber8.setOnClickListener(mNoDoubleClickListener);
        tvNumber9.setOnClickListener(mNoDoubleClickListener);
        tvNumber0.setOnClickListener(mNoDoubleClickListener);
        tvNumberDelete.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * 创建或加入组群
     */
    private void enterGroup() {
        // The action is chosen by the label dealData set from getIfCreated; both requests send the
        // uuid of list.get(0), so this relies on list holding a result, which is the case in the
        // single-group view where this button sits.
        if (gridButton.getText().toString().equals("创建群组")) {
            CallUtils.sendClient("customGroupAction", "faceToFaceCreate",
                    new Class[]{String.class}, new Object[]{list.get(0).getUuid()},
                    this);
        } else if (gridButton.getText().toString().equals("加入该群")) {
            CallUtils.sendClient("customGroupAction", "faceToFaceJoin",
                    new Class[]{String.class}, new Object[]{list.get(0).getUuid()},
                    this);
        }
    }

    //输入的密码
    String inputNumber = "";

    //删除输入的一位密码
    private void deleteInputText(final int deleteNumber) {
        // deleteNumber is the zero-based slot that was just removed, so its placeholder reappears
        // and its digit text is blanked.
        noNumberImageList.get(deleteNumber).setVisibility(View.VISIBLE);
        numberTextList.get(deleteNumber).setText("");
    }

    //输入一位密码
    private void setInputText(final int i) {
        tvNumbersoeasy.setVisibility(View.GONE);
        // Appending the int turns it into its decimal character, so pressing 7 after "12" gives
        // "127".
        inputNumber += i;//记录输入的数字

        //图片消失，字显示
        for (int index = 0; index < inputNumber.length(); index++) {
            // Only four slots exist, so the display stops at index 4 even when inputNumber briefly
            // holds a fifth digit.
            if (index == 4) break;
            ImageView imageView2 = noNumberImageList.get(index);
            TextView textView2 = numberTextList.get(index);
            imageView2.setVisibility(View.INVISIBLE);
            textView2.setText("" + inputNumber.charAt(index));
        }
        // A fifth key press is dropped here: "1234" plus 5 gives "12345", the slots still show
        // 1234, and inputNumber is cut back to "1234".
        if (inputNumber.length() > 4) {
            inputNumber = inputNumber.substring(0, 4);
        }

        // The check runs 100 ms later and rereads inputNumber then, so only a code that is still
        // four digits long at that moment is rejected or sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputNumber.length() == 4) {
                    //密码不能设置为1111或1234
                    if (inputNumber.equals("1111") || inputNumber.equals("1234")) {
                        tvNumbersoeasy.setVisibility(View.VISIBLE);
                        inputNumber = "";
                        //清除显示的数据
                        for (int index = 0; index < noNumberImageList.size(); index++) {
                            noNumberImageList.get(index).setVisibility(View.VISIBLE);
                        }
                        for (int index = 0; index < numberTextList.size(); index++) {
                            numberTextList.get(index).setText("");
                        }
                    } else {
                        //发送请求查询同组人员
                        rlKeyboard.setVisibility(View.GONE);
                        // The keypad is hidden and the progress bar shown until dealData hands the
                        // reply to changeUI, which hides the bar again.
                        facetofaceProgress.setVisibility(View.VISIBLE);
                        requestData();

                    }
                }
            }
        }, 100);
    }

    /**
     * 发送请求查询同组人员
     */
    private void requestData() {
        FaceToFaceVo faceToFaceVo = new FaceToFaceVo();
        // The request carries the four-digit code together with the static latitude and longitude
        // read from AMapLocation at send time.
        faceToFaceVo.setPassword(inputNumber);
        faceToFaceVo.setLatitude(AMapLocation.latitude);
        faceToFaceVo.setLongitude(AMapLocation.longitude);
        CallUtils.sendClient("customGroupAction", "faceToFacePrepare", new Class[]{FaceToFaceVo.class},
                new Object[]{faceToFaceVo}, this);
    }

    /**
     * 处理请求后返回的数据
     *
     * @param list
     */
    public synchronized void dealData(List<FaceToFaceResultVo> list) {
        // A null or empty reply leaves list and the views unchanged, so the keypad stays hidden
        // and the progress bar stays up.
        if (list != null && list.size() > 0) {
            // The reply replaces list, which enterGroup, addUser, cancelUser and cancelCreateGroup
            // all read afterwards.
            this.list = list;
            if (list.size() == 1) {      //只有一组
                //设置button文字
                if (list.get(0).getIfCreated()) {
                    gridButton.setText("加入该群");
                } else {
                    gridButton.setText("创建群组");
                }
                faceToFaceGridviewAdapter.setData(list);//设置重新请求后的数据
                changeUI("one");

            } else {   //大于一组
                faceToFaceAdapter.setData(list);
                changeUI("more");
            }
        }

    }

    /**
     * 显示结果列表
     * one显示单组,more显示多组
     */
    private void changeUI(final String from) {
        // Called by dealData with "one" or "more"; any other value still runs the animation but
        // shows neither result view.
        tvHeshengbian.setVisibility(View.GONE);
        facetofaceProgress.setVisibility(View.GONE);
        // Moves rlMove to a y of 45 dp converted to pixels over 200 ms; the result views are only
        // revealed once it ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlMove, "y", DensityUtil.dip2px(this, 45));
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // tvZhexiepeng becoming visible is what cancelCreateGroup checks, so the cancel
                // request is only sent after this animation has finished.
                tvZhexiepeng.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                if ("one".equals(from)) {
                    llOnedata.setVisibility(View.VISIBLE);
                    facetofaceRecyclerview.setVisibility(View.GONE);
                } else if ("more".equals(from)) {
                    facetofaceRecyclerview.setVisibility(View.VISIBLE);
                }
            }
        });
        objectAnimator.start();


    }


    /**
     * 当有用户被移除
     *
     * @param username
     * @param uuid
     */
    public synchronized void cancelUser(String username, String uuid) {
        // Removes the member whose userid equals username from every group whose uuid matches,
        // then hands list back to the adapter that fits its size.
        Iterator<FaceToFaceResultVo> iterator = list.iterator();
        while (iterator.hasNext()) {
            FaceToFaceResultVo resultVo = iterator.next();
            if (resultVo.getUuid().equals(uuid)) {
                List<UserInfo> members = resultVo.getMembers();
                Iterator<UserInfo> iterator1 = members.iterator();
                while (iterator1.hasNext()) {
                    UserInfo mem = iterator1.next();
                    if (mem.getUserid().equals(username)) {
                        iterator1.remove();
                    }
                }
            }
            // This refresh sits inside the outer loop, so it runs once for each group in list,
            // using the grid adapter for one group and the RecyclerView adapter for more.
            if (list.size() == 1) {
                faceToFaceGridviewAdapter.setData(list);
            } else if (list.size() > 1) {
                faceToFaceAdapter.setData(list);
            }
        }
    }

    /**
     * 当有用户加入
     *
     * @param userInfo
     * @param passWord
     */
    public synchronized void addUser(UserInfo userInfo, String passWord) {
        //设置的passWord与不匹配
        if (!inputNumber.equals(passWord)) {
            // Users who joined with a different code are ignored; this also covers the keypad
            // having been cleared back to "".
            return;
        }

        // The new user is appended to the members of every group in list, so with two groups and a
        // new userid both groups gain that user.
        if (list != null) {
            Iterator<FaceToFaceResultVo> iterator = list.iterator();
            while (iterator.hasNext()) {
                FaceToFaceResultVo resultVo = iterator.next();
                List<UserInfo> members = resultVo.getMembers();

                //如果集合里已经存在这个人则return
                for (UserInfo userInfo2 : members) {
                    // Finding the userid already in a group ends the whole method, so groups after
                    // it are not touched and no adapter is refreshed.
                    if (userInfo2.getUserid().equals(userInfo.getUserid())) {
                        return;
                    }
                }

                members.add(userInfo);
            }

            // The refresh picks the adapter by list size, the same split dealData uses for the
            // single and multi-group views.
            if (list.size() == 1) {
                faceToFaceGridviewAdapter.setData(list);

            } else if (list.size() > 1) {
                faceToFaceAdapter.setData(list);
            }
        }
    }

    @Override
    public void onLocationSuccess(AreaEntity areaEntity) {

    }

    @Override
    public void onLocationError(String message) {
        // Location failures only produce a short toast; the keypad stays usable, and requestData
        // still sends whatever coordinates AMapLocation holds.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the chat screen for the new custom group, passing its type, name, id and head image as
     * extras, then closes this screen.
     */
    public void createGroup(CustomGroup customGroup) {
        Intent intent = new Intent(FaceToFaceActivity.this, ChatActivityNew.class);
        intent.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
        intent.putExtra("groupName", customGroup.getName());
        intent.putExtra("groupId", customGroup.getId());
        intent.putExtra("groupPic", customGroup.getGrouphead());
        startActivity(intent);
        finish();
    }

    /**
     * Builds the same chat intent and extras as createGroup for a group that was joined, then
     * closes this screen.
     */
    public void joinGroup(CustomGroup customGroup) {
        Intent intent = new Intent(FaceToFaceActivity.this, ChatActivityNew.class);
        intent.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
        intent.putExtra("groupName", customGroup.getName());
        intent.putExtra("groupId", customGroup.getId());
        intent.putExtra("groupPic", customGroup.getGrouphead());
        startActivity(intent);
        finish();
    }

    /**
     * Keeps the single-group button and the RecyclerView adapter's buttons on the same label.
     */
    public void setButtonText(String text) {
        gridButton.setText(text);
        faceToFaceAdapter.setButtonText(text);
    }

    @Override
    public void onBackPressed() {
        // Notifies the server before super.onBackPressed finishes the activity.
        cancelCreateGroup();
        super.onBackPressed();
    }

    /**
     * 通知服务端取消
     */
    public void cancelCreateGroup() {
        // Only sends when the result header is visible, meaning changeUI has finished; the request
        // lists the uuid of every group in list, so an empty list sends an empty uuid list.
        if (tvZhexiepeng.getVisibility() == View.VISIBLE) {
            List<String> toUserUuidList = new ArrayList<>();
            for (FaceToFaceResultVo resultVo : list) {
                String uuid = resultVo.getUuid();
                toUserUuidList.add(uuid);
            }
            CallUtils.sendClient("customGroupAction", "cancelFaceToFace",
                    new Class[]{List.class}, new Object[]{toUserUuidList}, this);
        }
    }

}
