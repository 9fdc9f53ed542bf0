/*
 * Shows the booths of one exhibition in a two-column grid, in a mode chosen by the "type"
 * argument. In "all" mode it renders a booth list given through the arguments or setList. In "my"
 * mode it fetches the signed-in user's own booths, sending the user to log in first if needed.
 * lazyLoad fills the grid only after initViews has built the views and the fragment is visible,
 * and setAdapter shows either the grid or an empty panel with an optional join button. Booth taps
 * open a detail screen or an edit screen, and onActivityResult uses the request codes to reload,
 * drop a deleted booth or patch an edited one in place.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.AddExhabationActivity;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.activity.SingleExhibiDetailActivity;
import com.belviro.android.tradecircle.adapter.ExhabationDetailAdapter;
import com.belviro.android.tradecircle.entity.ExhabateEntity;
import com.belviro.android.tradecircle.entity.ExhabationEntity;
import com.belviro.android.tradecircle.entity.ExhabationResInfo;
import com.belviro.android.tradecircle.entity.ExhibitionBoothVo;
import com.belviro.android.tradecircle.entity.ExhibitionVo;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ExhabationDetailFragment extends BaseFragment implements ExhabationDetailAdapter.OnRecyclerViewItemClickListener, ExhibationDetailActivity.JumpInterface {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView recyclerView;
    private View view;
    private String exId;
    /**
     * isPrepared becomes true once initViews has built the views; lazyLoad waits for it so it
     * never touches null views.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private String myExhabationUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/getMyBooth.do";
    private ExhabationDetailAdapter myExhabationDetailAdapter;
    /**
     * MY_EXHABATION tags the booth request handled in dealData; the other three are activity
     * request codes checked in onActivityResult.
     */
    private static final int MY_EXHABATION = 0;
    private static final int ADD_EXHABATION = 1;
    private static final int LOGIN = 2;
    private static final int EDIT_MY_EXHABATE = 3;

    private NestedScrollView sl_falilue;
    private Button join_exhabation;
    private ExhibitionVo exhibitionVo;
    /**
     * The booth last tapped in onItemClick, kept so onActivityResult can remove or update it after
     * editing.
     */
    private ExhibitionBoothVo exhibiteBoothtVo;
    /**
     * planExhibition decides whether the join button shows on the empty panel; canJioin decides
     * whether pressing it opens the join screen or shows a full message.
     */
    private boolean planExhibition;
    private boolean canJioin;
    private int mCurIndex = -1;

    /**
     * Values of the type argument that choose the mode.
     */
    private static final String ALL = "all";
    private static final String MY = "my";

    private String type;

    /**
     * list holds the booths for "all" mode; myList holds the fetched booths for "my" mode and is
     * created only in that mode.
     */
    List<ExhibitionBoothVo> list;
    private List<ExhibitionBoothVo> myList;

    public ExhabationDetailFragment() {
    }

    /**
     * param1 must match type: a Serializable booth list for "all", stored under the exhibitionVo
     * key, or the exhibition id string for "my"; any other type stores neither.
     */
    public static ExhabationDetailFragment newInstance(String type, Object param1, boolean planExhibition, boolean canJioin) {
        ExhabationDetailFragment fragment = new ExhabationDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        if (ALL.equals(type)) {
            args.putSerializable("exhibitionVo", (Serializable) param1);
        } else if (MY.equals(type)) {
            args.putString("exId", (String) param1);
        }
        args.putBoolean("planExhibition", planExhibition);
        args.putBoolean("canJioin", canJioin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back what newInstance stored; in "my" mode myList starts empty and dealData fills
        // it.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            if (ALL.equals(type)) {
                list = (List<ExhibitionBoothVo>) getArguments().getSerializable("exhibitionVo");
            } else if (MY.equals(type)) {
                exId = getArguments().getString("exId");
                myList = new ArrayList<>();
            }
            planExhibition = getArguments().getBoolean("planExhibition");
            canJioin = getArguments().getBoolean("canJioin");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View initViews() {
        // Views are built once, and later calls return the same view.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_exhabation_detail, null, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new SpaceItemDecoration(2, 30, false));
            recyclerView.setHasFixedSize(true);
            sl_falilue = (NestedScrollView) view.findViewById(R.id.sl_falilue);
            join_exhabation = (Button) view.findViewById(R.id.join_exhabation);
            initListners();
            // Mark the views ready before lazyLoad, which checks this flag.
            isPrepared = true;
            lazyLoad();
        }
        return view;
    }


    private void initListners() {
        join_exhabation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // exId is parsed from the string given in "my" mode, and the join screen reports back
        // under ADD_EXHABATION.
        if (v.getId() == R.id.join_exhabation) {
            if (canJioin) {
                Intent intent = new Intent(getActivity(), AddExhabationActivity.class);
                intent.putExtra("exId", Integer.parseInt(exId));
                startActivityForResult(intent, ADD_EXHABATION);
            } else {
                ToastTools.show(getActivity(), "展会已满");
            }
        }
    }

    @Override
    public void onItemClick(ExhibitionBoothVo exhibitionBoothVo) {
        // Only items whose getIsNull() is 0 react to taps.
        if (exhibitionBoothVo.getIsNull() == 0) {
            // Remembered so onActivityResult can act on this booth after the edit screen returns.
            exhibiteBoothtVo = exhibitionBoothVo;
            if (ALL.equals(type)) {
                // In "all" mode, status 0 opens the detail only when exhibitionVo belongs to the
                // current user, statuses -1, -2, 1 and 3 open it directly, and any other status
                // does nothing.
                if (exhibitionBoothVo.getStatus() == 0) {
                    if (exhibitionVo != null && exhibitionVo.getUsername().equals(NewApplication.instance.getCurrentUser().getName())) {
                        //如果是自己，推其进入我参展的操作界面
                        jumToSingleExhibitionDetailActivity(exhibitionBoothVo);
                    }
                } else if (-1 == exhibitionBoothVo.getStatus() || -2 == exhibitionBoothVo.getStatus() || 1 == exhibitionBoothVo.getStatus() || 3 == exhibitionBoothVo.getStatus()) {
                    jumToSingleExhibitionDetailActivity(exhibitionBoothVo);
                }
            } else {
                //如果当前是“我的展会”
                Intent intent = new Intent(getActivity(), AddExhabationActivity.class);
                // The edit screen gets the booth's ids, and its result arrives under
                // EDIT_MY_EXHABATE.
                intent.putExtra("dataExhId", exhibitionBoothVo.getDataExhId());
                intent.putExtra("boothId", exhibitionBoothVo.getId());
                intent.putExtra("exId", exhibitionBoothVo.getExId());
                startActivityForResult(intent, EDIT_MY_EXHABATE);
            }
        }
    }

    private void jumToSingleExhibitionDetailActivity(ExhibitionBoothVo exhibitionBoothVo) {
        Intent intent = new Intent(getActivity(), SingleExhibiDetailActivity.class);
        intent.putExtra("boothId", "" + exhibitionBoothVo.getId());
        startActivity(intent);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isPrepared && isVisible) {
            if (ALL.equals(type)) {
                setAdapter(list, ALL);
            } else {
                getMyDataFromNet();
            }
        }
    }

    /**
     * Ignored unless in "all" mode; replaces the list and redraws.
     */
    public void setList(List<ExhibitionBoothVo> list) {
        if (ALL.equals(type)) {
            this.list = list;
            setAdapter(list, ALL);
        }
    }

    /**
     * Without a login, opens LoginActivity, and onActivityResult retries this call after a
     * successful login.
     */
    private void getMyDataFromNet() {
        if (!NewApplication.instance.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, LOGIN);
        } else {
            // Posts exId with an 8 second connect timeout and up to 5 retries; the response
            // reaches dealData as MY_EXHABATION.
            RequestParams params = new RequestParams(myExhabationUrl);
            params.addBodyParameter("exId", "" + exId);
            params.setConnectTimeout(8000);
            params.setMaxRetryCount(5);
            PostEntity<ExhabationEntity> entity = new PostEntity<ExhabationEntity>(this, MY_EXHABATION, ExhabationEntity.class, params);
            HttpUtils.getInstance().newPostEntity(entity);
        }
    }

    @Override
    public void connectNet() {
    }

    /**
     * Closes BaseFragment's loadingDialog when a request ends.
     */
    @Override
    public void onFinished() {
        super.onFinished();
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    @Override
    protected void dealData(Object t, int action) {
        super.dealData(t, action);
        if (action == MY_EXHABATION) {
            ExhabationEntity exhabationEntity = (ExhabationEntity) t;
            // States 1 and 3 show the server message and keep the current grid; any other state is
            // taken as success.
            if (1 == exhabationEntity.getState() || 3 == exhabationEntity.getState()) {
                ToastTools.show(getActivity(), exhabationEntity.getStateInfo());
            } else {
                ExhabationResInfo exhabationResInfo = exhabationEntity.getResInfo();
                List<ExhibitionBoothVo> tempList = exhabationResInfo.getMyBoothVos();
                // myList is refilled in place rather than replaced, so it stays the list that
                // onActivityResult removes deleted booths from.
                myList.clear();
                myList.addAll(tempList);
                setAdapter(myList, MY);
            }
        }
    }


    /**
     * A null or empty list shows the sl_falilue panel instead of the grid, with the join button
     * only when planExhibition is set. The adapter is created on the first non-empty list and
     * keeps the type it was created with; later calls only swap its list and redraw.
     */
    private void setAdapter(List<ExhibitionBoothVo> list, String type) {
        if (list == null || list.isEmpty()) {
            sl_falilue.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (planExhibition) {
                join_exhabation.setVisibility(View.VISIBLE);
            } else {
                join_exhabation.setVisibility(View.GONE);
            }
        } else {
            sl_falilue.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (null == myExhabationDetailAdapter) {
                myExhabationDetailAdapter = new ExhabationDetailAdapter(getActivity(), list, type);
                myExhabationDetailAdapter.setmOnItemClickListener(this);
                recyclerView.setAdapter(myExhabationDetailAdapter);
            } else {
                myExhabationDetailAdapter.setList(list);
                myExhabationDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A booth was added, so the user's booths are reloaded.
            case ADD_EXHABATION:
                if (Activity.RESULT_OK == resultCode) {
                    getMyDataFromNet();
                }
                break;
            case LOGIN:
                //登录后进行网络请求
                if (Activity.RESULT_OK == resultCode) {
                    getMyDataFromNet();
                } else {
                    ((ExhibationDetailActivity) getActivity()).setcurrentPage(0);
                }
                break;
            case EDIT_MY_EXHABATE:
                // Without result data the grid is left as it is.
                if (data == null) {
                    return;
                }
                // delete true drops the remembered booth from myList locally, without a new
                // request.
                boolean delete = data.getBooleanExtra("delete", false);
                if (delete) {
                    if (exhibiteBoothtVo != null) {
                        myList.remove(exhibiteBoothtVo);
                        if (myExhabationDetailAdapter != null) {
                            myExhabationDetailAdapter.notifyDataSetChanged();
                        }
                    }
                    //如果移除当前集合后，集合为空设置提示信息
                    if (myList == null || myList.isEmpty()) {
                        sl_falilue.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Join button visibility is reset from planExhibition whether or not the list
                    // became empty.
                    if (planExhibition) {
                        join_exhabation.setVisibility(View.VISIBLE);
                    } else {
                        join_exhabation.setVisibility(View.GONE);
                    }
                } else {
                    // Otherwise the edit screen may return the updated booth under
                    // setCoverExhabateEntity; its primary picture and name are copied into the
                    // remembered booth so the grid changes without refetching.
                    ExhabateEntity exhabateEntity = (ExhabateEntity) data.getSerializableExtra("setCoverExhabateEntity");
                    if (exhabateEntity == null) {
                        return;
                    }
                    //如果修改了图片或者名字，在刷新界面后重新渲染
                    if (exhibiteBoothtVo != null) {
                        //封面和标题
                        exhibiteBoothtVo.setHeadPic(exhabateEntity.getPrimaryPic());
                        exhibiteBoothtVo.setTitle(exhabateEntity.getName());
                    }
                    if (myExhabationDetailAdapter != null) {
                        myExhabationDetailAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The host must be ExhibationDetailActivity, or the cast throws; registering as its
     * JumpInterface lets the activity call jmmp.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((ExhibationDetailActivity) activity).setJumpInterface(this);
    }

    /**
     * 把activity中的招商进行传递
     *
     * @param exId
     */
    @Override
    public void jmmp(int exId) {
        // Uses the exId given by the activity rather than this fragment's argument, and reports
        // back under ADD_EXHABATION so a successful join reloads the user's booths.
        Intent intent = new Intent(getActivity(), AddExhabationActivity.class);
        intent.putExtra("exId", exId);
        startActivityForResult(intent, ADD_EXHABATION);
    }

}
