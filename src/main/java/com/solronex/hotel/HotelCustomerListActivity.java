/*
 * Lets the user pick hotel guests from a list and from the phone's contacts, up to a maximum given
 * in the launch bundle. The list from the bundle and the contacts added later share one ArrayList,
 * which the adapter shows. The remaining-count label is the maximum minus the number of checked
 * entries and is refreshed after each change. Finishing returns the checked and local customers to
 * the caller through qBackForResult.
 */
package com.solronex.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;

import qunar.lego.compat.ContactHelper;

public class HotelCustomerListActivity extends BaseFlipActivity {
	@ViewInject(id = R.id.ll_add_passenger)
	private LinearLayout addPassengerContainer;
	@ViewInject(id = android.R.id.list)
	private ListView customerList;
	@ViewInject(id = R.id.tv_customer_num)
	private TextView customerCountText;
	@ViewInject(id = R.id.btn_finish)
	private Button finishButton;

	HotelCustomerAdapter customerAdapter;
	private ArrayList<HotelCustmer> customers;
	/**
	 * Read from the bundle with getInt, so it is 0 when the key is absent, and then every contact
	 * picked is added unchecked.
	 */
	int maxCount;
	private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Runs at creation and after every contact pick, so the label stays in step with the checks in
	 * the adapter.
	 */
	final void updateRemainingCount() {
		int checkedCount = 0;
		if (customerAdapter != null) {
			checkedCount = customerAdapter.getCheckedCount();
		}
		int remainingCount = maxCount - checkedCount;
		customerCountText.setText(String.valueOf(remainingCount));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Cursor nameCursor = null;
				try {
					Uri uri = data.getData();
					// The cursor is loaded synchronously on the calling thread and is closed in
					// the finally block.
					nameCursor = (new CursorLoader(this, uri, null, null, null, null)).loadInBackground();
					nameCursor.moveToFirst();
					String[] info = ContactHelper.getContactInfo(this, nameCursor);
					if (!QArrays.isEmptyArray(info)) {
						// Only a two-element result is used, and its second element is taken as
						// the guest name.
						if (info.length == 2) {
							HotelCustmer hotelCustmer = new HotelCustmer();
							hotelCustmer.name = info[1];
							int checkedCount = 0;
							if (customerAdapter != null) {
								checkedCount = customerAdapter.getCheckedCount();
							}
							int remainingCount = maxCount - checkedCount;
							// Example: with maxCount 2 and one entry checked, one place remains
							// and the contact is checked. With both places taken, it is added
							// unchecked and a toast is shown.
							if (remainingCount > 0) {
								boolean exist = false;
								// Re-checks the first unchecked entry with the same name, and a
								// contact already in the list, checked or not, is not added twice.
								for (int i = 0; i < customerAdapter.getCount(); i++) {
									HotelCustmer temp = (HotelCustmer) customerAdapter.getItem(i);
									if (temp.name.equals(hotelCustmer.name)) {
										exist = true;
										if (!temp.isChecked) {
											temp.isChecked = true;
											break;
										}
									}
								}
								if (!exist) {
									hotelCustmer.isChecked = true;
									hotelCustmer.form = 0;
									// Index 0 puts the new guest at the top of the same list the
									// adapter shows.
									customers.add(0, hotelCustmer);
								}
							} else {
								showToast("每个房间只需指定一个入住人");
								hotelCustmer.isChecked = false;
								hotelCustmer.form = 0;
								customers.add(0, hotelCustmer);
							}
							customerAdapter.notifyDataSetChanged();
							updateRemainingCount();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (nameCursor != null) {
						nameCursor.close();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != null) {
			if (v.equals(addPassengerContainer)) {
				try {
					// Request code 1 matches the only case handled in onActivityResult.
					startActivityForResult(ContactHelper.getIntent(), 1);
				} catch (Exception e) {
					e.printStackTrace();
					Dialog errDialog = QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
							"没找到可用的通讯录软件", getString(R.string.sure), new DialogClickListener(this));
					errDialog.show();
				}
			} else if (v.equals(finishButton)) {
				Bundle bundle = new Bundle();
				// Both lists come from the adapter, so any checks changed in the list are
				// included.
				bundle.putSerializable("checkedCustomers", customerAdapter.getCheckedCustomers());
				bundle.putSerializable("localCustomers", customerAdapter.getLocalCustomers());
				qBackForResult(RESULT_OK, bundle);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_customer_list);
		setTitleBar("常用入住人", true);
		customers = (ArrayList<HotelCustmer>) myBundle.getSerializable("customers");
		maxCount = myBundle.getInt("customersMaxCount");
		// A missing list becomes an empty one, so the adapter and the contact-adding code always
		// get a non-null list.
		customers = customers == null ? new ArrayList<HotelCustmer>() : customers;
		customerAdapter = new HotelCustomerAdapter(this, customers);
		customerList.setAdapter(customerAdapter);
		updateRemainingCount();
		addPassengerContainer.setOnClickListener(new ActivityClickListener(this));
		customerList.setOnItemClickListener(itemClickListener);
		finishButton.setOnClickListener(new ActivityClickListener(this));
	}

	/** 酒店入住人实体 */
	public static class HotelCustmer implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 入住人的名字 */
		public String name = "";
		/** 入住人是否被选中 */
		public boolean isChecked;
		/** 入住人的来源 */
		public int form;
	}
}
