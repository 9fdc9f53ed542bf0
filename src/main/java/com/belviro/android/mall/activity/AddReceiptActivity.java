/*
 * Collects a recipient's name, mobile number, region and detailed address, checks them and posts
 * them to one of two mall URLs chosen by the "type" extra. onCreate reads the intent extras before
 * building the views because the title, the target URL and the pre-filled fields depend on them.
 * Tapping the region opens a picker for a result, and onActivityResult stores the returned area
 * URL in currentUrl and shows the region name. The save reply comes back through DealData under
 * SAVE_ADDRESS. A failure state shows a toast; otherwise the saved address is handed back to the
 * caller and the screen closes.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.AddReceiptEntity;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.entity.AddressLinkedMap;
import com.belviro.android.mall.entity.AddressResInfo;
import com.belviro.android.mall.entity.ReceiptEntityResInfo;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;

import org.xutils.http.RequestParams;

/**
 * 添加收货地址
 */
public class AddReceiptActivity extends BaseActivity implements View.OnClickListener {

	// 选择地址
	private final int SELECT_ADDRESS = 0;
	/**
	 * Status given to the save request's PostEntity and matched again in DealData to route its
	 * reply.
	 */
	private static final int SAVE_ADDRESS = 10;
	private static final int LOCATION = 1;
	/**
	 * Status for a region reply, whose navigation map DealData joins into the region text.
	 */
	private static final int STATUS_FROM_AREA = 11;//地区
	// 地址管理返回按钮
	private RelativeLayout back;
	private TextView address;
	private LinearLayout reLocation;
	private TextView adress_finish;
	private TextView adress_name;
	/* 收货人姓名 */
	private EditText et_name;
	/* 收货人电话 */
	private EditText et_number;
	/* 收货人地址详情 */
	private EditText edit_detail_address;

	// 收货人：姓名
	private String name;
	// 收货人：电话
	private String number;
	private String addressName;
	// 收货人：地址信息
	private String detail_address;

	/**
	 * Address being edited, read from the "originaladdress" extra; when it is null the form starts
	 * empty.
	 */
	private ReceiptEntityResInfo receiptEntityResInfo;

	private String type;

	/**
	 * Region URL passed in by the caller, which seeds currentUrl.
	 */
	private String fromArea;
	private String receiptUrl;
	//当前选择地区的url
	private String currentUrl;
	private String province;
	private String city;
	private String county;
	private String street;
	private String town;
	private final int RELOCATION = 11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_receipt);
		getDataFromIntent();
		initViews();
		initListners();
		initData();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		fromArea = intent.getStringExtra("fromArea");
		// Seeding currentUrl lets a save without a new region pick still send the caller's region;
		// when the extra is absent it stays null until the picker returns.
		currentUrl =fromArea;
		receiptEntityResInfo = (ReceiptEntityResInfo) intent.getSerializableExtra("originaladdress");
	}

	private void initViews() {
		back = (RelativeLayout) findViewById(R.id.back_malls);
		adress_finish = (TextView) findViewById(R.id.adress_finish);
		adress_finish.setText("保存");
		adress_name = (TextView) findViewById(R.id.adress_name);

		// Only the exact value "edit_address" selects edit mode; null or any other type gets the
		// new-address title and the add URL.
		if ("edit_address".equals(type)) {
			adress_name.setText("修改地址");
			receiptUrl = MyApplication.MALL_HOST + "/address/addressSave";
		} else {
			adress_name.setText("新建地址");
			receiptUrl = MyApplication.MALL_HOST + "/address/addressAdd";
		}

		et_name = (EditText) findViewById(R.id.et_name);
		et_number = (EditText) findViewById(R.id.et_number);

		address = (TextView) findViewById(R.id.address);
		edit_detail_address = (EditText) findViewById(R.id.edit_detail_address);

		// Pre-fills every field from the passed address so an edit starts from its current values.
		if (receiptEntityResInfo != null) {
			et_name.setText(receiptEntityResInfo.getRecipient());
			et_number.setText(receiptEntityResInfo.getMobile());
			address.setText(receiptEntityResInfo.getAddress());
			edit_detail_address.setText(receiptEntityResInfo.getDetailedAddress());
		}
	}

	private void initListners() {
		back.setOnClickListener(this);
		adress_finish.setOnClickListener(this);
		address.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_malls:
			finish();
			break;
		case R.id.address:
			MallChangeAddressActivity.startForResult(AddReceiptActivity.this, SELECT_ADDRESS,3,false);// 地址选择
			break;
		case R.id.adress_finish:
			name = et_name.getText().toString();
			// Checks run in field order and stop at the first failure, so each tap shows at most
			// one toast; isEmpty does not trim, so a value of only spaces passes.
			if (name.isEmpty()) {
				showToast("收货人姓名不能为空");
				return;
			}
			number = et_number.getText().toString();
			if (number.isEmpty()) {
				showToast("收货人电话号码不能为空");
				return;
			}
			if (!RegexValidateUtil.checkMobileNumber(number)) {
				Toast.makeText(AddReceiptActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The region text is only filled by the picker or by a pre-filled address, so empty
			// here means no region has been chosen.
			if (address.getText().toString().isEmpty()) {
				showToast("请选择收货人地址");
				return;
			}
			detail_address = edit_detail_address.getText().toString();
			if (detail_address.isEmpty()) {
				showToast("收货人详细地址不能为空");
				return;
			}


			RequestParams params = new RequestParams(this.receiptUrl);
			params.addBodyParameter("recipient", name);
			params.addBodyParameter("mobile", number);
			params.addBodyParameter("address", address.getText().toString());
			params.addBodyParameter("detailedAddress", detail_address);
			// Edit mode reads the id from receiptEntityResInfo with no null check, so it needs the
			// "originaladdress" extra. areaLayer falls back to the stored value only when neither
			// the intent nor the picker supplied a region URL.
			if ("edit_address".equals(type)) {
				params.addBodyParameter("addressId", receiptEntityResInfo.getId());
				if (currentUrl == null) {
					params.addBodyParameter("areaLayer", receiptEntityResInfo.getAreaLayer());
				}else{
					params.addBodyParameter("areaLayer", currentUrl);
				}
			} else {
				// In add mode currentUrl is sent as it stands, the caller's or the picker's region
				// URL.
				params.addBodyParameter("areaLayer", currentUrl);
			}
			params.addBodyParameter("token", "1");
			// Connect timeout in milliseconds, paired with the retry limit below.
			params.setConnectTimeout(8000);
			// 最多链接5次
			params.setMaxRetryCount(5);
			// The request carries this activity and SAVE_ADDRESS so the parsed AddReceiptEntity
			// can be matched by status in DealData.
			PostEntity<AddReceiptEntity> p = new PostEntity<AddReceiptEntity>(this, SAVE_ADDRESS,
					AddReceiptEntity.class, params);
			HttpUtils.getInstance().postEntity(p);
			break;
		default:
			break;
		}
	}

	private void showToast(String toastContent) {
		Toast.makeText(AddReceiptActivity.this, toastContent, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent is ignored, so leaving the picker without a choice keeps the
		// current region and currentUrl.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case SELECT_ADDRESS:
			if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK) {
				addressName = data.getStringExtra("addressName");
				// currentUrl is overwritten with whatever the picker returns, null included,
				// before the name is checked.
				currentUrl = data.getStringExtra("addressUrl");
				if (addressName!=null) {
					// Dashes are dropped by joining the split parts, e.g. "A-B-C" is shown as
					// "ABC"; a name without dashes is shown unchanged.
					if(addressName.contains("-")){
						String[] s1 = addressName.split("[-]");
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i <s1.length; i++) {
							sb.append(s1[i]);
						}
						address.setText(sb);
					}else{
						address.setText(addressName);
					}

				}
			}
			break;
		}
	}

	@Override
	protected void DealData(Object t, int status) {
		if (status == SAVE_ADDRESS) {
			if (t == null) {
				return;
			}
			AddReceiptEntity addReceiptEntity = (AddReceiptEntity) t;
			// State -1 or 1 counts as failure and the screen stays open for another try; any other
			// state returns the saved address under "receiptEntityResInfo" with RESULT_OK.
			if (-1 == addReceiptEntity.getState() || 1 == addReceiptEntity.getState()) {
				ToastTools.show(this);
			} else {
				ReceiptEntityResInfo receiptEntityResInfo = addReceiptEntity.getResInfo();
				Intent intent = new Intent(this, ReceiptAddressActivity.class);
				intent.putExtra("receiptEntityResInfo", receiptEntityResInfo);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		// The same two states mean failure; otherwise each level that is not null is appended with
		// no separator, in the fixed order nation, province, city, country, town, street.
		if (status == STATUS_FROM_AREA) {
			AddressEntity addressEntity = (AddressEntity) t;
			if (-1 == addressEntity.getState() || 1 == addressEntity.getState()) {
				ToastTools.show(this);
				return;
			}
			AddressResInfo addressResInfo = addressEntity.getResInfo();
			AddressLinkedMap addressLinkedMap = addressResInfo.getNavMap();
			StringBuilder detailArea = new StringBuilder();
			if (addressLinkedMap.getNation()!=null) {
				detailArea.append(addressLinkedMap.getNation().getText());
			}
			if (addressLinkedMap.getProvince()!=null) {
				detailArea.append(addressLinkedMap.getProvince().getText());
			}
			if (addressLinkedMap.getCity()!=null) {
				detailArea.append(addressLinkedMap.getCity().getText());
			}
			if (addressLinkedMap.getCountry()!=null) {
				detailArea.append(addressLinkedMap.getCountry().getText());
			}
			if (addressLinkedMap.getTown()!=null) {
				detailArea.append(addressLinkedMap.getTown().getText());
			}
			if (addressLinkedMap.getStreet()!=null) {
				detailArea.append(addressLinkedMap.getStreet().getText());
			}

			address.setText(detailArea.toString());
		}
	}

	@Override
	protected void connectFailed() {
		showToast("保存失败");
	}

}
