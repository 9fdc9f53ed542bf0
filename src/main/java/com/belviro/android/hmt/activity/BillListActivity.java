/*
 * Shows the user's bills page by page, grouped under month headers. onCreate requests page 1 (size
 * 10) through CallUtils. receiveData runs each returned page on the UI thread: it appends the
 * bills, rebuilds the flat header-and-bill list the adapter reads, and advances the page counter.
 * Scrolling to the end calls onLoadMore, which sends the next request only when state is not
 * LOADING. Tapping a bill row opens BillDetailActivity with that MyBill as a serializable extra.
 * The current instance is exposed through a static field that onDestroy clears.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.enums.EnumBillType;
import com.belviro.hmt.domain.Bill;
import com.belviro.hmt.vo.Page;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillListActivity extends BaseActivity {
	private LinearLayout lyBack;
	private XListView listView;
	private BillListViewAdapter billListViewAdapter;
	private List<Bill> bills = new ArrayList<Bill>();
	private List<BillAndTime> billAndTimes;
	private Page page;
	/**
	 * These two values are what getItemViewType returns. They must stay 0 and 1 because
	 * getViewTypeCount returns 2, and ListView needs view types in the range 0 to count minus 1.
	 */
	private static final int TYPE_TIME = 0;
	private static final int TYPE_BILL = 1;
	private static final int START = 0;
	private static final int LOADING = 1;
	private static final int FINASH = 2;
	/**
	 * Guards onLoadMore so only one page request is sent at a time. It is set to LOADING by
	 * onCreate and onLoadMore and cleared only in receiveData.
	 */
	private int state;
	private TextView tvNobill;
	private Boolean isHasNext;
	public static BillListActivity billListActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hmt_bill_list);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		billAndTimes = new ArrayList<BillAndTime>();
		listView = (XListView) findViewById(R.id.lv_bill_list);
		tvNobill = (TextView) findViewById(R.id.no_bill);
		// Pull-to-refresh is off, which is why onRefresh is empty. Loading more happens only at
		// the bottom of the list, and receiveData turns it off when the server reports no next
		// page.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(new BillPullLoadListener());
		listView.setOnItemClickListener(new BillItemClickListener());
		page = new Page();
		page.setCurrentPage(1);
		page.setPageSize(10);
		// state is set to LOADING before the first request, so an automatic load-more fired while
		// page 1 is still in flight sends nothing.
		state = LOADING;
		getBillFromServer();
		billListActivity = this;
		lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points to this instance, so a newer instance that
		// has already replaced it keeps its reference.
		if (billListActivity == this) {
			billListActivity = null;
		}
		super.onDestroy();
	}

	public void getBillFromServer() {
		// The request carries the page field itself, whose currentPage receiveData moves forward
		// after each response.
		CallUtils.sendClient("billAction", "serverGetBills", new Class<?>[] { Page.class }, new Object[] { page }, this);
	}

	// 收到服务器返回的分页账单
	public void receiveData(final List<Bill> lists, final Page page) {
		// The list and adapter are changed only inside this Runnable, on the UI thread, whatever
		// thread delivers the response.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each page is appended to the bills already received, so the displayed list keeps
				// growing, and a page delivered twice shows twice.
				bills.addAll(lists);
				if (bills.size() == 0) {
					tvNobill.setVisibility(View.VISIBLE);
				} else {
					tvNobill.setVisibility(View.GONE);
				}
				// The adapter reads the billAndTimes field, so it must be reassigned before
				// notifyDataSetChanged for the new rows to appear.
				billAndTimes = recombinationList(bills);
				if (billListViewAdapter == null) {
					billListViewAdapter = new BillListViewAdapter();
					listView.setAdapter(billListViewAdapter);
				} else {
					billListViewAdapter.notifyDataSetChanged();
				}
				listView.stopLoadMore();
				// The page parameter here is the server's reply and shadows the field. For
				// example, a reply for page 1 whose next page is 2 sets the field's currentPage to
				// 2 for the next request.
				BillListActivity.this.page.setCurrentPage(page.getNextPage());
				if(page.isHasNext()){
					listView.setPullLoadEnable(true);
				}else{
					listView.setPullLoadEnable(false);
				}
				// Setting FINASH lets onLoadMore send the next request again.
				state = FINASH;
			}
		});
	}

	private List forgedBillData() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		List<Bill> list = new ArrayList<Bill>();
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				try {
					Bill bill = new Bill();
					Date date = simpleDateFormat.parse("2015-" + i + "-21");
					bill.setTime(date);
					bill.setMoney(100 + i);
					bill.setId(i * j);
					list.add(bill);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Walks the bills in the order received and inserts a MyTime header whenever the "yyyy年MM月"
	 * month differs from the previous bill's. Bills from the 5th and 20th of one month and the 3rd
	 * of the next give [header, bill, bill, header, bill]. The list is not sorted, so a month that
	 * reappears later gets a second header. An empty input returns an empty list.
	 */
	private List recombinationList(List<Bill> lists) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
		List<BillAndTime> billAndTimes = new ArrayList<BillAndTime>();
		if (lists.size() == 0) {
			return billAndTimes;
		}
		String groupDate = sdf.format(lists.get(0).getTime());
		MyTime myTime = new MyTime();
		myTime.time = groupDate;
		myTime.type = TYPE_TIME;
		billAndTimes.add(myTime);
		for (Bill bill : lists) {
			String billDate = sdf.format(bill.getTime());
			if (!groupDate.equals(billDate)) {
				groupDate = billDate;
				myTime = new MyTime();
				myTime.time = groupDate;
				myTime.type = TYPE_TIME;
				billAndTimes.add(myTime);
			}
			MyBill myBill = new MyBill();
			myBill.id = bill.getId();
			myBill.money = bill.getMoney();
			// detailTime is the short "MM-dd HH:mm" text shown in the row, while time keeps the
			// full Date for the detail screen.
			myBill.detailTime = sdf1.format(bill.getTime());
			myBill.time = bill.getTime();
			myBill.info = bill.getInfo();
			myBill.billtype = bill.getBilltype();
			myBill.type = TYPE_BILL;
			billAndTimes.add(myBill);
		}
		return billAndTimes;
	}

	/**
	 * These rows are Serializable because MyBill is sent to BillDetailActivity as an intent extra.
	 */
	static class BillAndTime implements Serializable{
		public int type;
	}

	/**
	 * MyBill is a static nested class, so a serialized instance holds no reference to the
	 * enclosing Activity, which is not Serializable.
	 */
	static class MyBill extends BillAndTime {
		public Date time;
		public String detailTime;
		public EnumBillType billtype;
		public double money;
		public String info;
		public int id;
	}

	class MyTime extends BillAndTime {
		public String time;
	}

	class MyTimeHolder {
		public TextView tvTime;
	}

	class MyBillHolder {
		public TextView tvMoney;
		public TextView tvNotification;
		public TextView tvTime;

	}

	class BillListViewAdapter extends BaseAdapter {
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return billAndTimes.get(position).type;
		}

		@Override
		public int getCount() {
			return billAndTimes.size();
		}

		@Override
		public Object getItem(int position) {
			return billAndTimes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click listener works from the position, not the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			MyTimeHolder myTimeHolder = null;
			MyBillHolder myBillHolder = null;
			// Both holders are created, but only the one matching the row's type is filled and
			// stored as the tag. ListView recycles views per view type, so a reused convertView's
			// tag matches the cast below.
			if (convertView == null) {
				myTimeHolder = new MyTimeHolder();
				myBillHolder = new MyBillHolder();
				switch (type) {
				case TYPE_TIME:
					convertView = View.inflate(BillListActivity.this, R.layout.hmt_bill_group_item, null);
					myTimeHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_date);
					convertView.setTag(myTimeHolder);
					break;
				case TYPE_BILL:
					convertView = View.inflate(BillListActivity.this, R.layout.hmt_bill_child_item, null);
					myBillHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
					myBillHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
					myBillHolder.tvNotification = (TextView) convertView.findViewById(R.id.tv_notification);
					convertView.setTag(myBillHolder);
					break;
				}
			} else {
				switch (type) {
				case TYPE_TIME:
					myTimeHolder = (MyTimeHolder) convertView.getTag();
					break;
				case TYPE_BILL:
					myBillHolder = (MyBillHolder) convertView.getTag();
					break;
				}
			}
			switch (type) {
			case TYPE_TIME:
				MyTime myTime = (MyTime) billAndTimes.get(position);
				myTimeHolder.tvTime.setText(myTime.time);
				break;
			case TYPE_BILL:
				MyBill myBill = (MyBill) billAndTimes.get(position);
				myBillHolder.tvTime.setText(myBill.detailTime);
				// A recycled row whose bill type matches none of these checks keeps the type label
				// and amount of the bill it showed before.
				if (EnumBillType.INCOME_NOTICE.equals(myBill.billtype))
				{
					myBillHolder.tvNotification.setText("收入通知");
					myBillHolder.tvMoney.setText("+" + myBill.money + "元");
				}
				if (EnumBillType.PAYMENT_NOTICE.equals(myBill.billtype))
				{
					myBillHolder.tvNotification.setText("付款通知");
					myBillHolder.tvMoney.setText("-" + myBill.money + "元");
				}
				if (EnumBillType.REFUND_NOTICE.equals(myBill.billtype))
				{
					myBillHolder.tvNotification.setText("退款通知");
					myBillHolder.tvMoney.setText("+" + myBill.money + "元");
				}
				break;
			}
			return convertView;
		}
	}

	class BillItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The type is read through the adapter that parent reports, so header rows are ignored
			// and only bill rows open the detail screen.
			int itemType = parent.getAdapter().getItemViewType(position);
			if (itemType == TYPE_BILL) {
				MyBill myBill = (MyBill) parent.getAdapter().getItem(position);
				Intent intent = new Intent(BillListActivity.this, BillDetailActivity.class);
				intent.putExtra("myBill", myBill);
				startActivity(intent);
			}
		}
	}

	class BillPullLoadListener implements XListView.IXListViewListener {
		@Override
		public void onRefresh() {

		}

		@Override
		public void onLoadMore() {
			// While a request is outstanding, further calls do nothing. receiveData resets state
			// after the response is handled.
			if (state != LOADING) {
				getBillFromServer();
				state = LOADING;
			}
		}
	}

}
