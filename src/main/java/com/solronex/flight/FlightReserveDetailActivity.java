/*
 * Shows one detail record from the FLIGHT_RESERVE_DETAIL service, with a header for the route,
 * status, date range and discount, and a paged list of matching flights. onCreate takes a saved
 * result and request parameters from myBundle and either renders the result at once or fetches it.
 * Each response arrives in onMsgSearchComplete, which either appends a page requested by loadMore
 * or replaces detailResult and rebuilds the screen through showDetail. The title bar button, the
 * retry button and a return from the edit screen all refresh through requestDetail.
 * detailParam.start is shared by the full and page requests and holds the row offset of the next
 * request.
 */
package com.solronex.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.FlightReserveDetailAdapter;
import com.solronex.model.param.flight.FlightOwDetailParam;
import com.solronex.model.param.flight.FlightReserveDetailParam;
import com.solronex.model.param.flight.FlightReserveEditParam;
import com.solronex.model.response.flight.FlightReserveDetailResult;
import com.solronex.model.response.flight.FlightReserveDetailResult.FlightReserveDetailList;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;

public class FlightReserveDetailActivity extends BaseFlipActivity implements LoadMoreListener {

	@ViewInject(id = R.id.reserve_detail_layout)
	private View detailLayout;

	@ViewInject(id = R.id.reserve_detail_head_layout)
	private View headLayout;

	@ViewInject(id = R.id.reserve_detail_city_tv)
	private TextView cityText;

	@ViewInject(id = R.id.reserve_detail_status_tv)
	private TextView statusText;

	@ViewInject(id = R.id.flight_date_tv)
	private TextView dateText;

	@ViewInject(id = R.id.flight_discount_tv)
	private TextView discountText;

	@ViewInject(id = R.id.no_reseve_info_desc_layout)
	private View noReserveLayout;

	@ViewInject(id = R.id.flight_min_price_desc_tv)
	private TextView minPriceDescText;

	@ViewInject(id = R.id.reserve_detail_list)
	private ListView reserveListView;

	@ViewInject(id = R.id.ll_network_failed)
	protected View networkFailedLayout;

	@ViewInject(id = R.id.btn_retry)
	protected View retryButton;

	@ViewInject(id = R.id.rl_loading_container)
	protected View loadingContainer;

	/**
	 * Switches the page between its content, loading and failure views, using the states 1, 5 and
	 * 3 seen in this class.
	 */
	protected PageStateController stateManager;

	private TitleBarItem titleBarItem;

	private FlightReserveDetailResult detailResult;

	private FlightReserveDetailParam detailParam;

	/**
	 * A bstatus code that counts as a successful response and also shows the extra description
	 * layout in showDetail.
	 */
	private final int statusOk = 1;

	private final int statusPending = 2;

	private FlightReserveDetailAdapter listAdapter;

	private LoadMoreAdapter adapterWrapper;

	/**
	 * Needs a non-null detailResult.data; code is the response's bstatus code and decides only
	 * whether the description layout is shown.
	 */
	private void showDetail(int code) {
		// 1: show the content view
		stateManager.setState(1);
		cityText.setText(detailResult.data.depCity + "-" + detailResult.data.arrCity);
		statusText.setText(detailResult.data.fstatus);
		dateText.setText("航班起飞时段:" + detailResult.data.beginDate + "至" + detailResult.data.endDate);
		discountText.setText("最低折扣:" + detailResult.data.discount);
		// Status colour: colorType 0 gives orange, and any other value, such as 1, gives gray.
		if (detailResult.data.colorType == 0) {
			statusText.setTextColor(getResources().getColor(R.color.common_color_orange));
		} else {
			statusText.setTextColor(getResources().getColor(R.color.flight_color_gray));
		}
		if (code == statusOk || code == statusPending) {
			noReserveLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(detailResult.data.recomDesc)) {
				minPriceDescText.setText(detailResult.data.recomDesc);
				minPriceDescText.setVisibility(View.VISIBLE);
			} else {
				// The description view is hidden when the text is empty and is shown again
				// when a later refresh brings a non-empty description.
				minPriceDescText.setText("");
				minPriceDescText.setVisibility(View.GONE);
			}
		} else {
			noReserveLayout.setVisibility(View.GONE);
		}
		if (detailResult.data.flightList != null) {
			listAdapter = new FlightReserveDetailAdapter(this, detailResult.data.flightList);
			// The wrapper is built from the response's count of matching flights, and each full
			// response rebuilds both adapters, so a refresh discards rows loaded by earlier loadMore calls.
			adapterWrapper = new LoadMoreAdapter(this, listAdapter, detailResult.data.newCount);
			adapterWrapper.setLoadMoreListener(this);
			reserveListView.setAdapter(adapterWrapper);
			reserveListView.setVisibility(View.VISIBLE);
		} else {
			reserveListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when no parameters were passed in, so the screen keeps its current state.
	 */
	private void requestDetail() {
		if (detailParam != null) {
			// 5: show the loading view
			stateManager.setState(5);
			// loadMore leaves start at the last page offset, so it is reset here and a refresh
			// asks again from the first row.
			detailParam.start = 0;
			Request.startRequest(detailParam, ServiceMap.FLIGHT_RESERVE_DETAIL, mHandler);
		}
	}

	@Override
	public final void loadMore() {
		// listAdapter exists only after a response with a non-null flight list has been shown.
		if (detailParam != null && listAdapter != null) {
			// The offset is the number of rows already held; with 20 rows shown, the next request
			// asks from row 20.
			detailParam.start = listAdapter.getCount();
			// The extra Integer argument comes back as param.ext, which onMsgSearchComplete uses
			// to tell a page apart from a full load.
			Request.startRequest(detailParam, Integer.valueOf(1), ServiceMap.FLIGHT_RESERVE_DETAIL, mHandler);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes when the result is RESULT_OK or when any data intent comes back.
		if (resultCode == RESULT_OK || data != null) {
			switch (requestCode) {
			// Request code 1 is the one used when the edit screen is opened from the header, so
			// coming back from it reloads the detail.
			case 1:
				requestDetail();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Gives the calling screen RESULT_OK whenever the user leaves with the back button.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.equals(titleBarItem)) {
			requestDetail();
		} else if (view.equals(headLayout)) {
			if (detailResult != null && detailResult.data != null) {
				// Status values "2" and "3" keep the edit screen closed; only "3" also shows a
				// message, and "2" does nothing.
				if (!detailResult.data.fstatus.equals("2") && !detailResult.data.fstatus.equals("3")) {
					if (detailParam != null) {
						String id = detailParam.id;
						FlightReserveEditParam param = new FlightReserveEditParam();
						param.id = id;
						Bundle b = new Bundle();
						b.putSerializable("FlightReserveEditParam", param);
						// Opened with request code 1 so that onActivityResult reloads the detail
						// after editing.
						qStartActivityForResult(FlightReserveEditActivity.class, b, 1);
					}
				} else {
					if (detailResult.data.fstatus.equals("3")) {
						qShowAlertMessage("温馨提示", "低价提醒已过期");
					}
				}

			}
		} else if (view.equals(retryButton)) {
			requestDetail();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_reserve_detail);
		titleBarItem = new TitleBarItem(this);
		titleBarItem.setImageTypeItem(R.drawable.refresh);
		titleBarItem.setOnClickListener(new ActivityClickListener(this));

		setTitleBar("低价提醒详情", true, titleBarItem);

		// myBundle holds the values written by onSaveInstanceState, so a recreated screen shows
		// the saved result without a new request.
		detailResult = (FlightReserveDetailResult) myBundle.getSerializable("FlightReserveDetailResult");
		detailParam = (FlightReserveDetailParam) myBundle.getSerializable("FlightReserveDetailParam");

		stateManager = new PageStateController(this, detailLayout, loadingContainer, networkFailedLayout);
		if (detailParam == null) {
			finish();
		}
		if (detailResult == null) {
			if (detailParam != null) {
				stateManager.setState(5);
				Request.startRequest(detailParam, ServiceMap.FLIGHT_RESERVE_DETAIL, mHandler);
			}
		} else {
			// A passed-in result is shown directly and no request is made.
			showDetail(detailResult.bstatus.code);
		}
		headLayout.setOnClickListener(new ActivityClickListener(this));
		reserveListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Builds a one-way search for the tapped row, taking the route from the header and the
		// flight number, date and price from the row.
		FlightReserveDetailList itemDetail = listAdapter.getItem(position);
		FlightOwDetailParam paramsAll = new FlightOwDetailParam();
		paramsAll.depCity = detailResult.data.depCity;
		paramsAll.arrCity = detailResult.data.arrCity;
		paramsAll.airCode = itemDetail.flightNo;
		paramsAll.goDate = itemDetail.dDate;
		paramsAll.searchId = "";
		paramsAll.minPrice = itemDetail.price;
		paramsAll.mainCarrierShortName = "";
		paramsAll.feedLog = "-1";
		Bundle b = new Bundle();
		b.putSerializable("flightOwDetailParam", paramsAll);
		// fromSource 2 marks the search as opened from this screen.
		b.putInt("fromSource", 2);
		qStartActivity(FlightOnewayOtaListActivity.class, b);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.FLIGHT_RESERVE_DETAIL) {

			// Codes 0, 1 and 2 count as success; only 1 and 2 also show the description layout
			// when the result is drawn.
			if (param.result.bstatus.code == 0 || param.result.bstatus.code == statusOk
					|| param.result.bstatus.code == statusPending) {
				// A page response is appended only if a list is already shown; otherwise it is
				// treated as a full result below.
				if (param.ext != null && listAdapter != null) {
					// A next page from loadMore joins the rows already shown.
					detailResult.data.flightList.addAll(((FlightReserveDetailResult) param.result).data.flightList);
					listAdapter.notifyDataSetChanged();
					// Marks the loading row finished so the wrapper can ask for the next page
					// again.
					adapterWrapper.setLoadState(LoadState.DONE);
					return;
				}
				detailResult = (FlightReserveDetailResult) param.result;
				if (detailResult != null) {
					showDetail(detailResult.bstatus.code);
				}

			} else {
				// Code -1 gets a dialog that cannot be dismissed by cancelling, so the user must
				// press the confirm button.
				if (param.result.bstatus.code == -1) {
					new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(param.result.bstatus.des)
							.setPositiveButton(R.string.sure, new OnSureClickListener(this)).setCancelable(false).show();
				} else {
					// Uses the server's message when there is one, and a generic service error
					// text otherwise.
					if (!TextUtils.isEmpty(param.result.bstatus.des)) {
						qShowAlertMessage(R.string.notice, param.result.bstatus.des);
					} else {
						qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
					}

				}
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		super.onNetError(param, errCode);
		// Page requests from loadMore use the same key, so a failed next page also switches the
		// whole screen to the failure view.
		if (param.key == ServiceMap.FLIGHT_RESERVE_DETAIL) {
			// 3: show the network failure view
			stateManager.setState(3);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		// Written into myBundle, the same bundle onCreate reads from, before the base class saves
		// the state.
		myBundle.putSerializable("FlightReserveDetailResult", detailResult);
		myBundle.putSerializable("FlightReserveDetailParam", detailParam);
		super.onSaveInstanceState(state);
	}

}
