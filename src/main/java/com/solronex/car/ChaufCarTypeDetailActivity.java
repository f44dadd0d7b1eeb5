/*
 * Shows one car service offer in detail and passes the booking on to the order form. onCreate
 * reads the vendor service, service type, terminal, order parameters and any detail result already
 * fetched from the launch bundle, wires click handlers, and keeps submit disabled until
 * bindServiceDetail has filled the views. Detail, billing-instruction and fixed-price-region
 * requests all go through Request.startRequest with mHandler, and their replies return to
 * onMsgSearchComplete or onNetError keyed by ServiceMap. detailResult and orderParam are shared
 * state: a detail reply rebinds the page, and submit copies detail fields into orderParam before
 * starting ChaufOrderFillActivity and closing this page.
 */
package com.solronex.car;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.car.adapter.RegionAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarChaufOrderBookParam;
import com.solronex.model.param.car.CarDjCarServiceDetailParam;
import com.solronex.model.param.car.CarDjChargingInstructionParam;
import com.solronex.model.param.car.CarDjFixedPriceRegionParam;
import com.solronex.model.response.car.CarDjCarServiceDetailResult;
import com.solronex.model.response.car.CarDjChargingInstructionResult;
import com.solronex.model.response.car.CarDjFixedPriceRegionResult;
import com.solronex.model.response.car.Icon;
import com.solronex.model.response.car.PredicInfo;
import com.solronex.model.response.car.Region;
import com.solronex.model.response.car.Terminal;
import com.solronex.model.response.car.VendorCarService;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.NoScrollListView;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

/**
 * Relies on members it does not declare (myBundle, mHandler, mImageFetcher, setTitleBar,
 * qStartActivity, showTipView), which come from BaseFlipActivity or its ancestors.
 */
public class ChaufCarTypeDetailActivity extends BaseFlipActivity {

	public static final String				CLASS_TAG						= ChaufCarTypeDetailActivity.class.getSimpleName();

	// 当前城市的车服务类型
	private VendorCarService				vendorService					= null;
	// 服务类型
	private int								serviceType						= 0;
	// 订单信息
	private CarChaufOrderBookParam			orderParam						= null;

	// 计费说明
	private TitleBarItem					billingItem						= null;

	/**
	 * Container for the event fragment added in bindServiceDetail; this class makes it visible
	 * only through showEventArea.
	 */
	@ViewInject(id = R.id.frag_car_event_area)
	private View							eventAreaView					= null;

	// 车辆运营信息
	@ViewInject(id = R.id.seatNum)
	private ImageView						seatNumView						= null;
	@ViewInject(id = R.id.luggageNum_3)
	private ImageView						luggageView						= null;
	@ViewInject(id = R.id.hasPower)
	private ImageView						powerView						= null;
	@ViewInject(id = R.id.hasInsurance)
	private ImageView						insuranceView					= null;

	@ViewInject(id = R.id.iv_eventPic)
	private ImageView						eventPicView					= null;

	// 车服务信息
	// 可载人数
	private int								seatNum							= 0;
	@ViewInject(id = R.id.icon_YKJ)
	private ImageView						vendorIconView					= null;
	@ViewInject(id = R.id.vendorName)
	private TextView						vendorNameView					= null;
	@ViewInject(id = R.id.carTypeName)
	private TextView						carTypeNameView					= null;
	@ViewInject(id = R.id.carBrands)
	private TextView						carBrandsView					= null;
	@ViewInject(id = R.id.tradeModeName)
	private TextView						tradeModeView					= null;
	@ViewInject(id = R.id.startPrice)
	private TextView						startPriceView					= null;

	@ViewInject(id = R.id.iv_from_icon)
	private ImageView						fromIconView					= null;
	@ViewInject(id = R.id.tv_from_address)
	private TextView						fromAddressView					= null;
	@ViewInject(id = R.id.iv_to_icon)
	private ImageView						toIconView						= null;
	@ViewInject(id = R.id.tv_to_address)
	private TextView						toAddressView					= null;

	@ViewInject(id = R.id.ll_common)
	private LinearLayout					commonPriceLayout				= null;

	@ViewInject(id = R.id.ll_fixedPriceDisplay)
	private LinearLayout					fixedPriceDisplayLayout			= null;
	@ViewInject(id = R.id.ll_fixedPriceCounty)
	private LinearLayout					fixedPriceCountyLayout			= null;
	@ViewInject(id = R.id.tv_fixedPriceCounty)
	private TextView						fixedPriceCountyText			= null;
	@ViewInject(id = R.id.fixedPriceDesc)
	private TextView						fixedPriceDescText				= null;

	@ViewInject(id = R.id.havePredicPrice)
	private View							havePredicPriceView				= null;
	@ViewInject(id = R.id.predicDistance)
	private TextView						predicDistanceView				= null;
	@ViewInject(id = R.id.predicTimeLength)
	private TextView						predicTimeView					= null;
	@ViewInject(id = R.id.startFee)
	private TextView						startFeeView					= null;
	@ViewInject(id = R.id.extraDistanceFee)
	private TextView						extraDistanceFeeView			= null;
	@ViewInject(id = R.id.idleDriveFee)
	private TextView						idleDriveFeeView				= null;
	@ViewInject(id = R.id.extraTimeFee)
	private TextView						extraTimeFeeView				= null;
	@ViewInject(id = R.id.nightFee)
	private TextView						nightFeeView					= null;

	@ViewInject(id = R.id.noPredicPrice)
	private ImageView						noPredicPriceView				= null;
	@ViewInject(id = R.id.predicPrice)
	private TextView						predicPriceView					= null;

	@ViewInject(id = R.id.btn_submit)
	private Button							submitButton					= null;

	// 当前城市地址信息
	private Terminal						terminal						= null;

	// 车服务详情请求参数
	private CarDjCarServiceDetailParam		detailParam						= null;
	// 车服务详情信息
	private CarDjCarServiceDetailResult		detailResult					= null;

	// 车服务营销区域信息
	private CarEventFragment				eventFragment					= null;

	// 一口价支持区域
	private ArrayList<Region>				countyRegions					= null;
	/**
	 * Both region lists are rebuilt on each successful fixed-price region reply; each starts with
	 * a default Region at index 0 and is padded so both have the same number of rows.
	 */
	private ArrayList<Region>				secondaryRegions				= null;

	/**
	 * Multiplies by screen density and adds 0.5 before the int cast so the result rounds to the
	 * nearest pixel, e.g. 3dp at density 2.5 gives 7.5 + 0.5 = 8.0, so 8px.
	 */
	private int dpToPx(float dp) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private View							tipView							= null;
	private View							tipImageView					= null;
	private TextView						tipTextView						= null;

	/**
	 * Builds a white 14sp label on the given bubble drawable and positions it with margins taken
	 * from forView's screen coordinates: 16dp left of the view's left edge and 5dp below its
	 * bottom. For a view at (300, 800) with height 60 on a density-2 screen, the margins are left
	 * 300 - 32 = 268 and top 800 + 60 + 10 = 870.
	 */
	private void showTipView2(View forView, int drawable, String tip) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(drawable);
		textView.setTextColor(getResources().getColor(
				R.color.common_color_white));
		textView.setTextSize(14f);
		textView.setPadding(dpToPx(3f), dpToPx(6f), dpToPx(3f), dpToPx(3f));
		textView.setText(tip);
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		forView.getLocationOnScreen(location);
		layoutParams.setMargins((location[0] - dpToPx(16)),
				(location[1] + forView.getHeight() + dpToPx(5)), 0, 0);
		linearLayout.addView(textView, layoutParams);
		showTipView(linearLayout);
	}

	/**
	 * Dispatches by comparing the clicked view against the stored views; each branch either starts
	 * a request whose reply lands in onMsgSearchComplete or shows a local tip.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(billingItem)) {
			CarDjChargingInstructionParam param = new CarDjChargingInstructionParam();
			param.cityCode = orderParam.cityCode;
			param.airportCode = orderParam.airportCode;
			param.serviceType = serviceType;
			param.vendorId = vendorService.vendorId;
			// Needs orderParam and vendorService from the launch bundle; the reply is handled
			// under CAR_DJ_CHARGING_INSTRUCTION, which opens the billing instruction page.
			Request.startRequest(param, ServiceMap.CAR_DJ_CHARGING_INSTRUCTION,
					mHandler, getString(R.string.state_loading),
					RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK,
					RequestFeature.CANCELABLE);
		} else if (v.equals(fixedPriceCountyText)) {
			// The region query needs only the city code; the reply builds the region dialog in
			// onMsgSearchComplete.
			CarDjFixedPriceRegionParam param = new CarDjFixedPriceRegionParam();
			param.cityCode = orderParam.cityCode;
			Request.startRequest(param, ServiceMap.CAR_DJ_FIXEDPRICEREGION,
					mHandler, getString(R.string.state_loading),
					RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK,
					RequestFeature.CANCELABLE);
		} else if (v.equals(submitButton)) {
			// submitButton starts disabled and is enabled only at the end of bindServiceDetail, so
			// this branch runs after a detail result has been bound. The start price becomes the
			// order price.
			orderParam.serviceId = detailResult.data.serviceId;
			orderParam.carServiceId = vendorService.carServiceId;
			orderParam.orderPrice = detailResult.data.startPrice;
			if (detailResult != null && detailResult.data != null
					&& detailResult.data.predicInfo != null) {
				// Only copied when the detail carries prediction info; otherwise orderParam keeps
				// whatever predicPrice it arrived with.
				orderParam.predicPrice = detailResult.data.predicInfo.predicPrice;
			}

			// Uses the same "serviceType" key and TAG keys that onCreate reads, so the next page
			// gets the service, detail and order data in the same form.
			Bundle bundle = new Bundle();
			bundle.putInt("serviceType", serviceType);
			bundle.putSerializable(VendorCarService.TAG, vendorService);
			bundle.putSerializable(CarDjCarServiceDetailResult.TAG,
					detailResult);
			bundle.putSerializable(CarChaufOrderBookParam.TAG, orderParam);

			qStartActivity(ChaufOrderFillActivity.class, bundle);
			// Closing this page after the launch keeps it out of the back stack behind the order
			// form.
			finish();
		} else if (v.equals(seatNumView)) {
			// Uses the same 4-seat threshold as the icon choice in bindServiceDetail, so the tip
			// text matches the icon shown.
			if (seatNum <= 4)
				showTipView2(seatNumView,
						R.drawable.car_service_ability_tip_1, "本车型最多可乘\n载4名乘客");
			else
				showTipView2(seatNumView,
						R.drawable.car_service_ability_tip_1, "本车型最多可乘\n载7名乘客");
		} else if (v.equals(luggageView)) {
			showTipView2(luggageView, R.drawable.car_service_ability_tip_2,
					"本车型后备箱可\n放3件行李");
		} else if (v.equals(powerView)) {
			showTipView2(powerView, R.drawable.car_service_ability_tip_3,
					"本车型提供车载\n手机充电插口");
		} else if (v.equals(insuranceView)) {
			showTipView2(insuranceView, R.drawable.car_service_ability_tip_4,
					"赠送\"易到安心\n意外险\"");
		} else if (v.equals(noPredicPriceView)) {
			// Tapping the no-prediction placeholder re-sends the detail request built by the
			// previous screen; a successful reply rebinds the whole page, including the price
			// breakdown.
			Request.startRequest(detailParam,
					ServiceMap.CAR_DJ_CAR_SERVICE_DETAIL, mHandler,
					getString(R.string.state_loading),
					RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK,
					RequestFeature.CANCELABLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chauf_car_type_detail_page);
		billingItem = new TitleBarItem(this);
		billingItem.setTextImageItem("计费说明", R.drawable.car_billing_instruction);
		billingItem.setOnClickListener(new ActivityClickListener(this));
		setTitleBar("选择车辆", true, billingItem);
		// mImageFetcher must exist before bindServiceDetail runs, because that method loads the
		// event picture and vendor icon through it.
		ImageOptions options = new ImageOptions(this, "png");
		options.compressFormat = Bitmap.CompressFormat.PNG;
		mImageFetcher = ImageFetcherFactory.create(
				ChaufCarTypeDetailActivity.this, options,
				BitmapHelper.dip2px(ChaufCarTypeDetailActivity.this, 200),
				BitmapHelper.dip2px(ChaufCarTypeDetailActivity.this, 30), 0);

		vendorService = (VendorCarService) myBundle
				.getSerializable(VendorCarService.TAG);
		// Every later method dereferences vendorService, so a launch without it closes the page at
		// once.
		if (vendorService == null) {
			finish();
			return;
		}

		serviceType = myBundle.getInt("serviceType");
		terminal = (Terminal) myBundle.getSerializable(Terminal.TAG);
		orderParam = (CarChaufOrderBookParam) myBundle
				.getSerializable(CarChaufOrderBookParam.TAG);

		seatNumView.setOnClickListener(new ActivityClickListener(this));
		luggageView.setOnClickListener(new ActivityClickListener(this));
		powerView.setOnClickListener(new ActivityClickListener(this));
		insuranceView.setOnClickListener(new ActivityClickListener(this));

		// 里程费用明细
		noPredicPriceView.setOnClickListener(new ActivityClickListener(this));
		// The page starts in the no-prediction state; bindServiceDetail swaps these two views when
		// the detail contains prediction info.
		noPredicPriceView.setVisibility(View.VISIBLE);
		havePredicPriceView.setVisibility(View.GONE);

		// 一口价可预约区域
		fixedPriceCountyText.setOnClickListener(new ActivityClickListener(this));

		// 提交按钮
		submitButton.setOnClickListener(new ActivityClickListener(this));
		// Stays disabled until bindServiceDetail has filled the page, which keeps submit from
		// reading a missing detail result.
		submitButton.setEnabled(false);

		// 绑定车服务详情数据
		detailParam = (CarDjCarServiceDetailParam) myBundle
				.getSerializable(CarDjCarServiceDetailParam.TAG);
		detailResult = (CarDjCarServiceDetailResult) myBundle
				.getSerializable(CarDjCarServiceDetailResult.TAG);
		// Without a detail in the bundle the page stays in its initial state until the user taps
		// the placeholder to fetch one.
		if (detailResult != null)
			bindServiceDetail(detailResult);

		tipView = LayoutInflater.from(this).inflate(
				R.layout.chauf_car_service_tip, null);
		tipImageView = tipView.findViewById(R.id.tip_img);
		tipTextView = (TextView) tipView.findViewById(R.id.tip_text);
	}

	/**
	 * Fills every detail view from result.data, which must be non-null, then enables submit and
	 * adds the event fragment once. It can run more than once (from onCreate and on each detail
	 * reply), so each branch sets both the shown and the hidden state.
	 */
	private void bindServiceDetail(CarDjCarServiceDetailResult result) {
		// Only priceType 0 keeps the billing item in the title bar; other values leave the title
		// as onCreate set it.
		if (vendorService.priceType == 0) {
			setTitleBar("选择车辆", true, billingItem);
		} else if (vendorService.priceType == 1) {
			setTitleBar("选择车型", true);
		}

		// 车辆运营信息
		seatNum = result.data.seatNum;
		if (seatNum <= 4) {
			seatNumView.setImageResource(R.drawable.car_service_ability_1);
		} else {
			seatNumView.setImageResource(R.drawable.car_service_ability_2);
		}
		// The luggage icon appears only for exactly 3 pieces, matching the fixed 3-piece tip text
		// in onClick.
		if (result.data.luggageNum == 3) {
			luggageView.setVisibility(View.VISIBLE);
		} else {
			luggageView.setVisibility(View.GONE);
		}
		if (result.data.hasPower == 1) {
			powerView.setVisibility(View.VISIBLE);
		} else {
			powerView.setVisibility(View.GONE);
		}
		if (result.data.hasInsurance == 1) {
			insuranceView.setVisibility(View.VISIBLE);
		} else {
			insuranceView.setVisibility(View.GONE);
		}

		// 车服务信息
		vendorNameView.setText(result.data.vendorName);
		carTypeNameView.setText(result.data.carTypeName + ":");
		carBrandsView.setText(result.data.carBrands);
		// A tradeMode other than 0 or 1 leaves the label text unchanged.
		if (result.data.tradeMode == 0) {
			tradeModeView.setText("起租价(信用卡担保)");
		} else if (result.data.tradeMode == 1) {
			tradeModeView.setText("起租价(在线预付)");
		}

		// The cast truncates, so a start price of 199.9 is shown as "199元".
		startPriceView.setText(((int) result.data.startPrice) + "元");

		// Type 1 shows building to airport and type 2 airport to building; other values keep the
		// icons set in the layout.
		if (serviceType == 1) {
			fromIconView.setImageResource(R.drawable.chauf_building);
			toIconView.setImageResource(R.drawable.chauf_airport);
		} else if (serviceType == 2) {
			fromIconView.setImageResource(R.drawable.chauf_airport);
			toIconView.setImageResource(R.drawable.chauf_building);
		}
		// The name is preferred, and the address is used when the name is null or empty.
		fromAddressView.setText(TextUtils.isEmpty(orderParam.fromName) ? orderParam.fromAddress
				: orderParam.fromName);
		toAddressView.setText(TextUtils.isEmpty(orderParam.toName) ? orderParam.toAddress
				: orderParam.toName);

		if (result.data.predicInfo != null) {
			havePredicPriceView.setVisibility(View.VISIBLE);
			noPredicPriceView.setVisibility(View.GONE);

			PredicInfo predicInfo = result.data.predicInfo;
			// Zero or negative predictions leave the text blank; the distance is printed as stored
			// while the time is cast to int.
			if (predicInfo.predicDistance > 0) {
				predicDistanceView.setText("约" + predicInfo.predicDistance + "公里");
			} else {
				predicDistanceView.setText("");
			}

			if (predicInfo.predicTimeLength > 0) {
				predicTimeView.setText("约"
						+ ((int) predicInfo.predicTimeLength) + "分钟车程");
			} else {
				predicTimeView.setText("");
			}

			// Each fee greater than 0 is truncated to an int, otherwise shown as "-", e.g. a
			// startFee of 12.8 gives "起租费:12元" and 0 gives "起租费:-元".
			String startFee = predicInfo.startFee > 0 ? ((int) predicInfo.startFee)
					+ ""
					: "-";
			startFeeView.setText("起租费:" + startFee + "元");
			String extraDistanceFee = predicInfo.extraDistanceFee > 0 ? ((int) predicInfo.extraDistanceFee)
					+ ""
					: "-";
			extraDistanceFeeView.setText("超里程费:" + extraDistanceFee + "元");
			String idleDriveFee = predicInfo.idleDriveFee > 0 ? ((int) predicInfo.idleDriveFee)
					+ ""
					: "-";
			idleDriveFeeView.setText("空驶费:" + idleDriveFee + "元");
			String extraTimeFee = predicInfo.extraTimeFee > 0 ? ((int) predicInfo.extraTimeFee)
					+ ""
					: "-";
			extraTimeFeeView.setText("超时费:" + extraTimeFee + "元");
			String nightFee = predicInfo.nightFee > 0 ? ((int) predicInfo.nightFee)
					+ ""
					: "-";
			nightFeeView.setText("夜间费:" + nightFee + "元");

			String predicPrice = predicInfo.predicPrice > 0 ? ((int) predicInfo.predicPrice)
					+ ""
					: "-";
			predicPriceView.setText(predicPrice + "元");
		} else {
			// Resets every prediction field to the same placeholders used for zero values, so a
			// rebind without prediction info does not leave numbers from an earlier reply.
			predicDistanceView.setText("");
			predicTimeView.setText("");

			startFeeView.setText("起租费:-元");
			extraDistanceFeeView.setText("超里程费:-元");
			idleDriveFeeView.setText("空驶费:-元");
			extraTimeFeeView.setText("超时费:-元");
			nightFeeView.setText("夜间费:-元");

			predicPriceView.setText("-元");
		}

		mImageFetcher.loadImage(result.data.eventPic, eventPicView);

		// Only the first icon of the vendor's list is loaded, and only when its URL is non-empty.
		if (!QArrays.isEmpty(vendorService.iconList)) {
			Icon icon = vendorService.iconList.get(0);
			if (!TextUtils.isEmpty(icon.url)) {
				mImageFetcher.loadIcon(icon.url, vendorIconView);
			}
		}

		// priceType 0 shows the common price block and hides the vendor icon and both fixed-price
		// blocks; priceType 1 hides the common block and shows the vendor icon, with each
		// fixed-price block controlled by its own flag.
		if (vendorService.priceType == 0) {
			vendorIconView.setVisibility(View.GONE);

			commonPriceLayout.setVisibility(View.VISIBLE);
			fixedPriceDisplayLayout.setVisibility(View.GONE);
			fixedPriceCountyLayout.setVisibility(View.GONE);
		} else if (vendorService.priceType == 1) {
			vendorIconView.setVisibility(View.VISIBLE);

			commonPriceLayout.setVisibility(View.GONE);
			if (result.data.fixedPriceDisplay == 1) {
				fixedPriceDisplayLayout.setVisibility(View.VISIBLE);
				// An empty description keeps whatever text the view already holds.
				if (!TextUtils.isEmpty(result.data.fixedPriceDesc)) {
					fixedPriceDescText.setText(result.data.fixedPriceDesc);
				}
			} else if (result.data.fixedPriceDisplay == 0) {
				fixedPriceDisplayLayout.setVisibility(View.GONE);
			}

			if (result.data.fixedPriceCounty == 1) {
				fixedPriceCountyLayout.setVisibility(View.VISIBLE);
				// The anchor only gives the text link styling; the tap reaches onClick through the
				// listener set in onCreate.
				fixedPriceCountyText.setText(Html
						.fromHtml("<a href=\"\">查看支持区域</a>"));
			} else if (result.data.fixedPriceCounty == 0) {
				fixedPriceCountyLayout.setVisibility(View.GONE);
			}
		}

		// From here on submit can read detailResult safely.
		submitButton.setEnabled(true);

		// The tag lookup stops a second event fragment being added when the page rebinds or when
		// restored fragments already exist; 1800 * 1000L evaluates to 1,800,000 as a long.
		if (getSupportFragmentManager().findFragmentByTag("car_event_area") == null) {
			FragmentTransaction trans = getSupportFragmentManager()
					.beginTransaction();
			eventFragment = new CarEventFragment(orderParam.cityCode,
					1800 * 1000L);
			trans.add(R.id.frag_car_event_area, eventFragment,
					"car_event_area");
			trans.commit();
		}
	}

	/**
	 * The only place the event area container is made visible.
	 */
	public final void showEventArea() {
		eventAreaView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Shows a specific alert for the charging and detail requests only, then always defers to the
	 * base class for its own error handling.
	 */
	@Override
	public void onNetError(NetworkParam param, int ex) {
		if (param.key != null) {
			switch ((ServiceMap) param.key) {
			case CAR_DJ_CHARGING_INSTRUCTION:
				qShowAlertMessage(R.string.notice, "获取计费说明失败");
				break;
			case CAR_DJ_CAR_SERVICE_DETAIL:
				qShowAlertMessage(R.string.notice, "获取车辆详情失败");
				break;
			default:
				break;
			}
		}
		super.onNetError(param, ex);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// The base class runs first; each case then treats bstatus.code 0 as success and otherwise
		// shows the server's bstatus.des text.
		super.onMsgSearchComplete(param);
		if (param != null) {
			switch ((ServiceMap) param.key) {
			case CAR_DJ_CAR_SERVICE_DETAIL:
				if (param.result.bstatus.code == 0) {
					// Replacing detailResult means submit always sends the most recently fetched
					// detail.
					detailResult = (CarDjCarServiceDetailResult) param.result;
					if (detailResult != null && detailResult.data != null) {
						bindServiceDetail(detailResult);
					}
				} else {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;
			case CAR_DJ_CHARGING_INSTRUCTION:
				if (param.result.bstatus.code == 0) {
					CarDjChargingInstructionResult result = (CarDjChargingInstructionResult) param.result;

					// Hands the terminal from the launch bundle and the instruction reply to the
					// billing page.
					ChaufBillingInstructionActivity.launch(this, terminal,
							result);
				} else {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;
			case CAR_DJ_FIXEDPRICEREGION:
				if (param.result.bstatus.code == 0) {
					CarDjFixedPriceRegionResult result = (CarDjFixedPriceRegionResult) param.result;
					// County types 1 and 2 go into the first column and type 3 into the second;
					// any other type is dropped. When the reply has no county list, the lists from
					// an earlier reply are left as they were.
					if (result.data != null && !QArrays.isEmpty(result.data.countyList)) {
						countyRegions = new ArrayList<Region>();
						countyRegions.add(0, new Region());
						secondaryRegions = new ArrayList<Region>();
						secondaryRegions.add(0, new Region());

						for (Region region : result.data.countyList) {
							if (region.countyType == 1
									|| region.countyType == 2) {
								countyRegions.add(region);
							} else if (region.countyType == 3) {
								secondaryRegions.add(region);
							}
						}

						// 两列补齐为相同行数
						while (countyRegions.size() > secondaryRegions.size()) {
							Region region = new Region();
							region.countyName = "";
							secondaryRegions.add(region);
						}

						while (countyRegions.size() < secondaryRegions.size()) {
							Region region = new Region();
							region.countyName = "";
							countyRegions.add(region);
						}
					}

					// The dialog is built on every successful reply; lists built above always hold
					// at least their index-0 Region.
					AlertDialog2 dialog = new AlertDialogBuilder(this).create();

					View v = LayoutInflater.from(this).inflate(
							R.layout.chauf_fixed_price_region_dialog, null);

					TextView title = (TextView) v.findViewById(R.id.title);
					title.setText(orderParam.cityName + "一口价支持区域");

					View supportAll = v.findViewById(R.id.support_all);
					View areaTable = v.findViewById(R.id.area_table);

					NoScrollListView lv1 = (NoScrollListView) v
							.findViewById(R.id.lv_1);
					NoScrollListView lv2 = (NoScrollListView) v
							.findViewById(R.id.lv_2);
					NoScrollListView lv3 = (NoScrollListView) v
							.findViewById(R.id.lv_3);

					// With no region rows to show, the table is hidden and the third list gets a
					// two-row list: a default Region, then the whole-city message.
					if (QArrays.isEmpty(countyRegions)
							&& QArrays.isEmpty(secondaryRegions)) {
						supportAll.setVisibility(View.VISIBLE);
						areaTable.setVisibility(View.GONE);

						Region region = new Region();
						region.countyName = "全市范围支持一口价接送机服务";
						ArrayList<Region> tempRegions = new ArrayList<Region>();
						tempRegions.add(0, new Region());
						tempRegions.add(1, region);
						lv3.setAdapter(new RegionAdapter(this, tempRegions, 3));
					} else {
						supportAll.setVisibility(View.GONE);
						areaTable.setVisibility(View.VISIBLE);

						// The two column lists use adapter modes 1 and 2, the whole-city list uses
						// mode 3.
						lv1.setAdapter(new RegionAdapter(this, countyRegions, 1));
						lv2.setAdapter(new RegionAdapter(this,
								secondaryRegions, 2));
					}

					dialog.setCustomView(v);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// Tapping outside the dialog closes it, which is the only dismissal set up
					// here.
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				} else {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;
			default:
				break;
			}
		}
	}
}
