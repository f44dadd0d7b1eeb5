/*
 * Shows the waiting screen after a car order is booked, then switches to the assigned driver's
 * details. While distributing, a countdown thread runs and the elapsed count is shown on four
 * digit switches. Network replies arrive in onMsgSearchComplete: a successful status of 2 or 3
 * triggers a detail request, and the detail reply calls showDriverInfo. showDriverInfo sets
 * orderDone, stops the countdown and unlocks back navigation. The no-driver and vendor dialogs can
 * rebook through CAR_ORDER_BOOK with the same bookParam. The status flags and the static helpers
 * showCount and showVendorDialog are package-private, so the listener and thread classes built
 * with this activity can reach them.
 */
package com.solronex.car;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.car.adapter.VendorAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderBookParam;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.param.car.CarOrderStatusParam;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderBookResult;
import com.solronex.model.response.car.CarOrderBookResult.CarOrderBookData;
import com.solronex.model.response.car.CarOrderBookResult.Vendor;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.car.CarOrderListResult.CarOrderListData;
import com.solronex.model.response.car.CarOrderStatusResult;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.MainConstants;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.CarGuaranteeDialog;
import com.solronex.view.ItemLayout;
import com.solronex.view.NumberSwitch;
import com.solronex.view.car.RingView;

import java.util.ArrayList;

public class CarOrderDistributingActivity extends BaseFlipActivity {
	/**
	 * Booking request reused when rebooking; on a showType 1 reply its formerOrderId is set to the
	 * order just booked.
	 */
	CarOrderBookParam bookParam;
	/**
	 * Carries orderId and orderSign for status requests; the detail request copies its fields,
	 * phoneSign included.
	 */
	CarOrderStatusParam statusParam;
	private FlightTicketInfo flightTicketInfo;
	private int serviceType;
	private int orderStatus;
	/**
	 * distributing is cleared by stopCountdown. resumed follows onResume and onPause.
	 * noDriverDialogPending makes onResume show the no-driver dialog. netError is set by
	 * onNetError for keyed requests, and cleared by startDistributing and by each successful
	 * status reply.
	 */
	boolean distributing, resumed, statusPolling, noDriverDialogPending, netError;
	/**
	 * Read from the bundle under the same key onSaveInstanceState writes; zero means no saved
	 * start, so the current time is used.
	 */
	long startTime;
	CarOrderBookResult.CarOrderBookData bookData;
	ArrayList<CarOrderBookResult.Vendor> vendors;
	@ViewInject(id = android.R.id.empty)
	private View emptyView;
	@ViewInject(id = R.id.recommend_layout)
	private View recommendLayout;
	@ViewInject(id = R.id.rl_send_btns)
	private View sendButtons;
	@ViewInject(id = R.id.rl_meet_btns)
	private View meetButtons;
	@ViewInject(id = R.id.btn_send_taxi_recommend)
	private View sendTaxiRecommend;
	@ViewInject(id = R.id.btn_send_chauf_recommend)
	private View sendChauffeurRecommend;
	@ViewInject(id = R.id.btn_meet_taxi_recommend)
	private View meetTaxiRecommend;
	@ViewInject(id = R.id.btn_meet_chauf_recommend)
	private View meetChauffeurRecommend;
	@ViewInject(id = R.id.recommend_item)
	private View recommendItem;
	@ViewInject(id = R.id.recommend_item_text)
	private TextView recommendItemText;
	@ViewInject(id = R.id.recommend_logo)
	private ImageView recommendLogo;
	/**
	 * Starts at -1, which is outside any index of the vendor list.
	 */
	int selectedIndex = -1;
	/**
	 * Gates the back key, onBackPressed and flip navigation; it becomes true only in
	 * showDriverInfo.
	 */
	private boolean orderDone = false;
	/**
	 * The four availability flags are filled in onCreate from the terminals' resource lists and
	 * decide whether onClick passes flightTicketInfo on to the next screen.
	 */
	private boolean depTaxiAvailable = false;
	private boolean depChauffeurAvailable = false;
	private boolean arrTaxiAvailable = false;
	private boolean arrChauffeurAvailable = false;
	private CarOrderDetailResult detailResult;
	@ViewInject(id = R.id.llDistributing)
	private LinearLayout distributingLayout;
	@ViewInject(id = R.id.llSuccess)
	private LinearLayout successLayout;
	@ViewInject(id = R.id.llDriverInfo)
	private LinearLayout driverInfoLayout;
	@ViewInject(id = R.id.ilOrderDetail)
	private ItemLayout orderDetailItem;
	@ViewInject(id = R.id.tvDriverName)
	private TextView driverNameText;
	@ViewInject(id = R.id.tvCarLicense)
	private TextView carLicenseText;
	@ViewInject(id = R.id.tvPhoneNumber)
	private TextView phoneNumberText;
	@ViewInject(id = R.id.tvCall)
	private TextView callText;
	@ViewInject(id = R.id.ivSpIcon)
	private ImageView spIcon;
	@ViewInject(id = R.id.tvSP)
	private TextView spText;
	/**
	 * The four switches show the thousands, hundreds, tens and units digits of the count written
	 * by showCount.
	 */
	@ViewInject(id = R.id.ns1)
	NumberSwitch thousandsSwitch;
	@ViewInject(id = R.id.ns2)
	NumberSwitch hundredsSwitch;
	@ViewInject(id = R.id.ns3)
	NumberSwitch tensSwitch;
	@ViewInject(id = R.id.ns4)
	NumberSwitch unitsSwitch;
	RingView ringView;
	/**
	 * A new thread is created by each startDistributing; stopCountdown joins it and sets this
	 * field back to null.
	 */
	private CountdownThread countdownThread;
	@ViewInject(id = R.id.ivCarGuarantee)
	private ImageView carGuaranteeIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_distributing);
		setTitleBar("正在派单", false);
		// orderDone is still false here, so flipping starts disabled.
		flipHelper.setFlipEnabled(orderDone);
		bookData = (CarOrderBookData) myBundle.getSerializable(CarOrderBookData.TAG);
		vendors = (ArrayList<CarOrderBookResult.Vendor>) myBundle.getSerializable("vendorList");
		bookParam = (CarOrderBookParam) myBundle.getSerializable(CarOrderBookParam.TAG);
		flightTicketInfo = (FlightTicketInfo) myBundle.getSerializable(FlightTicketInfo.TAG);
		serviceType = myBundle.getInt("serviceType");
		orderStatus = myBundle.getInt("status");
		// Without booking data or parameters there is no order to track; returning early also
		// keeps bookData.order from being read below.
		if (bookData == null || bookParam == null) {
			finish();
			return;
		}
		startTime = myBundle.getLong("startTime");
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}
		// Read under the key onSaveInstanceState writes once a detail result has loaded.
		CarOrderDetailResult.CarOrderDetailData orderDetailData = (CarOrderDetailResult.CarOrderDetailData) myBundle
				.getSerializable("orderDetailData");
		ringView = (RingView) findViewById(R.id.ringView);
		orderDetailItem.setOnClickListener(new ActivityClickListener(this));
		callText.setOnClickListener(new ActivityClickListener(this));
		carGuaranteeIcon.setOnClickListener(new ActivityClickListener(this));
		statusParam = new CarOrderStatusParam();
		statusParam.orderId = bookData.order.orderId;
		statusParam.orderSign = bookData.order.orderSign;
		statusPolling = true;
		// A status below 2 means no driver yet, so the countdown starts. Status 2 or 3 shows the
		// driver at once if detail data is in the bundle. Any other status shows neither layout.
		if (orderStatus < 2) {
			startDistributing();
		} else if (orderStatus == 2 || orderStatus == 3) {
			if (orderDetailData != null) {
				showDriverInfo(orderDetailData);
			}
		}
		showVendorName(bookParam.serviceId);
		// The recommend entry is offered only when the server flags it and serviceType is 1; the
		// panel starts collapsed, and onClick toggles it.
		if (bookData.showRecommendMeet != 0 && serviceType == 1) {
			recommendItem.setOnClickListener(new ActivityClickListener(this));
			emptyView.setOnClickListener(new ActivityClickListener(this));
			recommendLayout.setVisibility(View.GONE);
			if (serviceType == 1) {
				recommendItemText.setText("接机服务");
				recommendLogo.setImageResource(R.drawable.car_recommend_meet_logo);
			} else if (serviceType == 2) {
				recommendItemText.setText("送机服务");
				recommendLogo.setImageResource(R.drawable.car_recommend_send_logo);
			}
			sendTaxiRecommend.setOnClickListener(new ActivityClickListener(this));
			sendChauffeurRecommend.setOnClickListener(new ActivityClickListener(this));
			meetTaxiRecommend.setOnClickListener(new ActivityClickListener(this));
			meetChauffeurRecommend.setOnClickListener(new ActivityClickListener(this));
			// Without flight info, all four availability flags stay false, so the recommend
			// buttons open the next screen without the ticket.
			if (flightTicketInfo == null) {
				return;
			}
			if (flightTicketInfo.depTerminal == null || flightTicketInfo.depTerminal.resourceList == null) {
				depTaxiAvailable = false;
				depChauffeurAvailable = false;
			} else {
				// Resource code 1 marks taxi and 2 marks chauffeur, and other codes are ignored;
				// for example, a list of {2} sets only depChauffeurAvailable.
				for (int i : flightTicketInfo.depTerminal.resourceList) {
					if (i == 1) {
						depTaxiAvailable = true;
					}
					if (i == 2) {
						depChauffeurAvailable = true;
					}
				}
			}
			if (flightTicketInfo.arrTerminal == null || flightTicketInfo.arrTerminal.resourceList == null) {
				arrTaxiAvailable = false;
				arrChauffeurAvailable = false;
			} else {
				for (int i : flightTicketInfo.arrTerminal.resourceList) {
					if (i == 1) {
						arrTaxiAvailable = true;
					}
					if (i == 2) {
						arrChauffeurAvailable = true;
					}
				}
			}
		} else {
			recommendItem.setVisibility(View.GONE);
		}
	}

	@Override
	protected Handler.Callback genCallback() {
		// The handler's callback is a separate object that holds this activity.
		return new DistributingHandlerCallback(this);
	}

	/**
	 * 停止派单计时线程。
	 */
	final void stopCountdown() {
		// distributing is cleared before waiting. join blocks the caller until the countdown
		// thread ends, and nulling the field lets the next startDistributing create a fresh
		// thread.
		distributing = false;
		try {
			if (countdownThread != null) {
				// wait for the countdown thread to finish.
				countdownThread.join();
				countdownThread = null;
			}
		} catch (Exception ex) {
			ex.getLocalizedMessage();
			DebugLog.logError();
		}
	}

	/**
	 * Start the distributing countdown.
	 */
	final void startDistributing() {
		// netError is reset so a failure from an earlier run does not carry over. The digits go
		// back to 0000 and the distributing layout is shown.
		distributing = true;
		netError = false;
		countdownThread = new CountdownThread(this);
		countdownThread.start();
		thousandsSwitch.setNum(0);
		hundredsSwitch.setNum(0);
		tensSwitch.setNum(0);
		unitsSwitch.setNum(0);
		showLayout(R.id.llDistributing);
	}

	private void showVendorName(int serviceId) {
		String vendorName = null;
		// Takes the name of the first vendor whose serviceId matches the booked service.
		if (!QArrays.isEmptyCollection(vendors)) {
			for (Vendor vendor : vendors) {
				if (serviceId == vendor.serviceId) {
					vendorName = vendor.vendorName;
					break;
				}
			}
		}
		spText.setText("本次服务由" + vendorName + "提供");
	}

	/**
	 * Shows the count digit by digit on the four number switches.
	 */
	static void showCount(CarOrderDistributingActivity activity, int count) {
		// Example: a count of 1234 gives 1, 2, 3 and 4 on the four switches; 57 gives 0, 0, 5 and
		// 7.
		activity.thousandsSwitch.setNum(count / 1000);
		activity.hundredsSwitch.setNum(count / 100 % 10);
		activity.tensSwitch.setNum(count / 10 % 10);
		activity.unitsSwitch.setNum(count % 10);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed until a driver is assigned; onBackPressed applies the same
		// rule.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Does not exit until order is a success.
			if (!orderDone) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param == null) {
			return;
		}
		switch ((ServiceMap) param.key) {
		case CAR_ORDER_BOOK: {
			final CarOrderBookResult bookResult = (CarOrderBookResult) param.result;
			// A bstatus code of 0 means success; any other code shows the server's description in
			// a dialog.
			if (bookResult.bstatus.code == 0) {
				bookData = bookResult.data;
				UserSession.getInstance();
				// Orders from users who are not logged in are saved locally, serviceType 3 through
				// saveUT and all others through save.
				if (!UserSession.isLoggedIn()) {
					CarOrder order = bookData.order;
					if (bookParam.serviceType == 3) {
						CarOrderListData.saveUT(order);
					} else {
						CarOrderListData.save(order);
					}
				}
				// showType 1 keeps the user here: the new order becomes formerOrderId for any
				// later rebook, and statusParam is rebuilt so polling follows the new order. Any
				// other showType opens the submit-result screen with the order's id and sign.
				if (bookData.showType == 1) {
					bookParam.formerOrderId = bookData.order.orderId;
					statusParam = new CarOrderStatusParam();
					statusParam.orderId = bookData.order.orderId;
					statusParam.orderSign = bookData.order.orderSign;
					statusPolling = true;
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("orderId", bookData.order.orderId);
					bundle.putString("orderSign", bookData.order.orderSign);
					qStartActivity(CarSubmitResultActivity.class, bundle);
				}
			} else {
				// The countdown is stopped before the error dialog, so no distributing continues
				// behind it.
				stopCountdown();
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getString(R.string.notice));
				builder.setMessage(bookResult.bstatus.des);
				builder.setPositiveButton(getString(R.string.sure), new BookErrorSureListener(this))
						.setOnCancelListener(new BookErrorCancelListener(this));
				builder.create().show();
			}
			break;
		}
		case CAR_ORDER_STATUS: {
			final CarOrderStatusResult statusResult = (CarOrderStatusResult) param.result;
			if (statusResult.bstatus.code == 0) {
				netError = false;
				// Stored so onSaveInstanceState can restore the status if the activity is
				// recreated.
				orderStatus = statusResult.data.orderStatus;
				switch (statusResult.data.orderStatus) {
				case 2:
				case 3:
					// Status 2 or 3 means a driver was assigned. The detail request fetches the
					// driver, and polling is switched off.
					CarOrderDetailParam detailParam = new CarOrderDetailParam();
					detailParam.orderId = statusParam.orderId;
					detailParam.orderSign = statusParam.orderSign;
					detailParam.phoneSign = statusParam.phoneSign;
					Request.startRequest(detailParam, ServiceMap.CAR_ORDER_DETAIL, mHandler);
					statusPolling = false;
					// SoundPool loads asynchronously, so the sample id goes to a load-complete
					// listener. setOnLoadCompleteListener needs API level 8 (FROYO).
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						SoundPool sp = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
						final int sampleId = sp.load(this, R.raw.driver, 1);
						String.valueOf(sampleId);
						DebugLog.logInfo();
						sp.setOnLoadCompleteListener(new DriverSoundLoadListener(this, sampleId));
					}
				default:
					break;
				}
			} else {
				stopCountdown();
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getString(R.string.notice));
				builder.setMessage(statusResult.bstatus.des);
				builder.setPositiveButton(getString(R.string.sure), new StatusErrorSureListener(this))
						.setOnCancelListener(new StatusErrorCancelListener(this));
				builder.create().show();
			}
			break;
		}
		case CAR_ORDER_DETAIL:
			// Kept for onSaveInstanceState and for the order-detail click, which passes it on.
			detailResult = (CarOrderDetailResult) param.result;
			if (detailResult.bstatus.code == 0) {
				showDriverInfo(detailResult.data);
			} else {
				stopCountdown();
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getString(R.string.notice));
				builder.setMessage(detailResult.bstatus.des);
				builder.setPositiveButton(getString(R.string.sure), new DetailErrorSureListener(this))
						.setOnCancelListener(new DetailErrorCancelListener(this));
				builder.create().show();
			}
			break;
		default:
			break;
		}
	}

	private void showDriverInfo(CarOrderDetailResult.CarOrderDetailData data) {
		// orderDone is set before the title bar and flip helper are updated, since both read it.
		// The countdown is stopped before the success layout replaces the distributing one.
		orderDone = true;
		setTitleBar("正在派单", orderDone);
		flipHelper.setFlipEnabled(orderDone);
		stopCountdown();
		showLayout(R.id.llSuccess);
		// Builds an image fetcher with size 50 to load the vendor logo into ivSpIcon.
		this.mImageFetcher = ImageFetcherFactory.create(this, 50, R.id.ivSpIcon);
		mImageFetcher.load(data.vendorLogoUrl, spIcon);
		driverNameText.setText("司机: " + data.driverInfo.driverName);
		carLicenseText.setText("车牌: " + data.driverInfo.carLicense);
		phoneNumberText.setText("电话: " + data.driverInfo.driverPhone);
		// The phone number is kept in the view's tag; onClick reads it back for the call prompt.
		callText.setTag(data.driverInfo.driverPhone);
	}

	@Override
	public void onNetError(NetworkParam param, int netErrorType) {
		ServiceMap key = (ServiceMap) param.key;
		// Errors on keyed requests only set netError, with no default handling. Only keyless
		// errors reach the base class.
		if (key != null) {
			netError = true;
		} else {
			super.onNetError(param, netErrorType);
		}
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// A no-driver dialog deferred while the activity was in the background is shown once it is
		// back in the foreground.
		if (noDriverDialogPending) {
			showNoDriverDialog();
		}
	}

	/**
	 * 根据layoutId显示派单中或派单成功的布局
	 * 
	 * @param layoutId
	 */
	private void showLayout(int layoutId) {
		// Only the two known ids change visibility; any other id leaves every layout as it is.
		switch (layoutId) {
		case R.id.llDistributing:
			successLayout.setVisibility(View.GONE);
			driverInfoLayout.setVisibility(View.GONE);
			distributingLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.llSuccess:
			distributingLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			driverInfoLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	final void showNoDriverDialog() {
		// The pending flag is cleared first, so a later onResume does not show the dialog a second
		// time.
		noDriverDialogPending = false;
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("提示");
		builder.setMessage("本次服务暂时没有司机接单，重新选择服务商会大大增加叫车成功率哟");
		builder.setPositiveButton("再试一次", new RetryButtonListener(this))
				.setNegativeButton("取消", new CancelRetryButtonListener(this));
		builder.setOnCancelListener(new NoDriverCancelListener(this)).create().show();
	}

	/**
	 * Lets the user pick another vendor, or books again right away when there
	 * is no vendor list.
	 */
	static void showVendorDialog(CarOrderDistributingActivity activity) {
		// With vendors, a single-choice dialog opens with the first vendor preselected. Without
		// vendors, distributing restarts and the same bookParam is booked again.
		if (!QArrays.isEmptyCollection(activity.vendors)) {
			new AlertDialogBuilder(activity).setTitle("出租车服务商")
					.setSingleChoiceItems(new VendorAdapter(activity, activity.vendors), 0,
							new VendorSelectListener(activity))
					.setNegativeButton(R.string.cancel, new VendorCancelButtonListener(activity))
					.setOnCancelListener(new VendorDialogCancelListener(activity))
					.setOnDismissListener(new VendorDialogDismissListener(activity)).create().show();
		} else {
			activity.startDistributing();
			Request.startRequest(activity.bookParam, ServiceMap.CAR_ORDER_BOOK, activity.mHandler);
		}
	}

	@Override
	public void onBackPressed() {
		if (orderDone) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Status and start time are saved so a recreated activity resumes the same state and
		// elapsed count. Detail data is added only once it has loaded.
		outState.putInt("status", orderStatus);
		outState.putLong("startTime", startTime);
		if (detailResult == null || detailResult.data == null) {
			return;
		}
		outState.putSerializable("orderDetailData", detailResult.data);
	}

	@Override
	public void onClick(View v) {
		// Goes back to MainActivity with intent_to set to TAXI_ORDER_DETAIL, so that screen can
		// open the order detail.
		if (v.equals(orderDetailItem)) {
			Bundle bundle = new Bundle();
			bundle.putString("orderSign", bookData.order.orderSign);
			bundle.putSerializable(CarOrderDetailResult.TAG, detailResult);
			bundle.putSerializable("intent_to", MainConstants.INTENT_TO.TAXI_ORDER_DETAIL);
			qBackToActivity(MainActivity.class, bundle);
		} else if (v.equals(callText)) {
			final String phoneNumber = (String) callText.getTag();
			QDlgFragBuilder.createDialog(getContext(), "提示", "是否要拨打" + phoneNumber, "拨打",
					new CallPhoneListener(this, phoneNumber), "取消", new CallCancelListener(this)).show();
		} else if (v.equals(carGuaranteeIcon)) {
			new CarGuaranteeDialog(this, v, serviceType).show();
		} else if (v.equals(recommendItem) || v.equals(emptyView)) {
			// Toggles the recommend panel. serviceType 1 shows the meet buttons, and 2 shows the
			// send buttons.
			if (recommendLayout.getVisibility() == View.GONE) {
				recommendLayout.setVisibility(View.VISIBLE);
				if (serviceType == 1) {
					sendButtons.setVisibility(View.GONE);
					meetButtons.setVisibility(View.VISIBLE);
				} else if (serviceType == 2) {
					sendButtons.setVisibility(View.VISIBLE);
					meetButtons.setVisibility(View.GONE);
				}
			} else {
				recommendLayout.setVisibility(View.GONE);
			}
		} else if (v.equals(sendTaxiRecommend)) {
			// The send buttons pass serviceType 1, and the meet buttons pass serviceType 2 with
			// cat "105". Each button adds the flight ticket only when its terminal offers that
			// resource, then finishes this screen.
			Bundle bundle = new Bundle();
			bundle.putInt("serviceType", 1);
			if (depTaxiAvailable) {
				bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
			}
			qStartActivity(TaxiMainActivity.class, bundle);
			finish();
		} else if (v.equals(sendChauffeurRecommend)) {
			Bundle bundle = new Bundle();
			bundle.putInt("serviceType", 1);
			if (depChauffeurAvailable) {
				bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
			}
			qStartActivity(ChaufMainActivity.class, bundle);
			finish();
		} else if (v.equals(meetTaxiRecommend)) {
			Bundle bundle = new Bundle();
			bundle.putInt("serviceType", 2);
			if (arrTaxiAvailable) {
				bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
			}
			bundle.putString("cat", "105");
			qStartActivity(TaxiMainActivity.class, bundle);
			finish();
		} else if (v.equals(meetChauffeurRecommend)) {
			Bundle bundle = new Bundle();
			bundle.putInt("serviceType", 2);
			if (arrChauffeurAvailable) {
				bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
			}
			bundle.putString("cat", "105");
			qStartActivity(ChaufMainActivity.class, bundle);
			finish();
		}
	}
}
