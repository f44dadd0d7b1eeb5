/*
 * Shows the confirmation page after a hotel order is submitted, paid or guaranteed, and offers
 * follow-up actions from it. onCreate fills the order views from one of two bundle sources: a
 * HotelOrderDetailResult, or a HotelBookResult plus HotelSOPDataInfo. An optional TTSPayResult
 * then picks the title, status text and the fromPage value sent with the BIZRECOMMEND request.
 * Fixed buttons go into the recommend area first, and server recommendations are appended when
 * onMsgSearchComplete receives them. Two flows run through network callbacks and onActivityResult:
 * order detail (with a login retry under request code 110) and bank-card binding (phone check,
 * then UCLoginActivity under request code 17).
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelBizRecommendParam;
import com.solronex.model.param.hotel.HotelOrderDetailParam;
import com.solronex.model.param.misc.HotelBizRecommendParam.HotelSOPDataInfo;
import com.solronex.model.param.pay.BindCardParam;
import com.solronex.model.param.uc.UCCheckPhoneRegParam;
import com.solronex.model.param.uc.UCLoginRequest;
import com.solronex.model.response.BStatus;
import com.solronex.model.response.BStatus.QAction;
import com.solronex.model.response.hotel.HotelBookResult;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.model.response.hotel.HotelOrderDetailResult.HotelOrderInfo;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.uc.UCLoginActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.DebugLog;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.TitleBarItem;

import qunar.lego.compat.BitmapHelper;

/**
 * Implements CommentReloadable, but resetPage only logs; clicks from the title bar, tips and
 * guarantee text all come back through onClick via ActivityClickListener.
 */
public class HotelOrderSOPResultActivity extends BaseFlipActivity implements CommentReloadable {

	/**
	 * Read from the "fromType" bundle key after either fill path. It decides whether a hotel-list
	 * button is added and which list activity that button returns to.
	 */
	public String fromType;

	/**
	 * Title-bar share item, created before any setTitleBar call that includes it. onClick
	 * recognises it with equals against the clicked view.
	 */
	private TitleBarItem shareItem;
	/**
	 * Non-null only when the bundle carried "TTSPayResult". It gates the paid/guaranteed title,
	 * the bind-card flow, the pay-time recommend buttons and the dialog-only back behaviour.
	 */
	private TTSPayResult payResult;

	@ViewInject(id = R.id.tv_order_status)
	private TextView orderStatusText;

	@ViewInject(id = R.id.ll_order_des_area)
	private LinearLayout orderDesArea;

	@ViewInject(id = R.id.ll_cashBack)
	private LinearLayout cashBackLayout;
	@ViewInject(id = R.id.tv_cashBack)
	private TextView cashBackText;
	@ViewInject(id = R.id.tv_showPreferRule)
	private TextView preferRuleText;
	@ViewInject(id = R.id.txOrderDetailPrice)
	private TextView priceText;
	@ViewInject(id = R.id.tv_sop_result)
	private TextView sopResultText;
	@ViewInject(id = R.id.tv_sms_tip)
	private TextView smsTipText;
	@ViewInject(id = R.id.tv_hotelName)
	private TextView hotelNameText;
	@ViewInject(id = R.id.tv_info)
	private TextView infoText;
	@ViewInject(id = R.id.tv_bind_card_tip, clickable = true)
	private TextView bindCardTipText;
	@ViewInject(id = R.id.tv_arrive_time)
	private TextView arriveTimeText;
	@ViewInject(id = R.id.tv_warm_tip)
	private TextView warmTipText;
	@ViewInject(id = R.id.tv_guarantee)
	private TextView guaranteeText;
	@ViewInject(id = R.id.tv_refer_price_tips)
	private TextView referPriceTipsText;

	@ViewInject(id = R.id.bizRecommedLayout)
	private BizRecommedLayout bizRecommedLayout;

	@ViewInject(id = R.id.ll_bizRecommed)
	private LinearLayout bizRecommedContainer;

	@ViewInject(id = R.id.tv_orange_tip)
	private TextView orangeTipText;

	@ViewInject(id = R.id.tv_deposit_tips)
	private TextView depositTipsText;

	/**
	 * At most one of orderDetailResult and bookResult is set by onCreate, because the
	 * "HotelOrderDetailResult" key excludes the book path; several methods test them in a fixed
	 * order to pick the data source.
	 */
	private HotelOrderDetailResult orderDetailResult;
	private HotelBookResult bookResult;
	/**
	 * Only read on the book path, where it supplies fromDate and toDate for the recommend request;
	 * without it that branch of the request parameters is skipped.
	 */
	private HotelSOPDataInfo sopDataInfo;

	/**
	 * Guards so each fixed button is added once; onCreate sets each flag right after adding its
	 * button.
	 */
	private boolean orderDetailButtonAdded = false;
	private boolean homeButtonAdded = false;
	private boolean orderListButtonAdded = false;

	/**
	 * Stays -1 only until onCreate sets 201 (pay result present) or 203 (absent) just before it is
	 * copied into the recommend request.
	 */
	private int fromPage = -1;

	/**
	 * Puts only the book keys into the bundle, never "HotelOrderDetailResult" or "TTSPayResult",
	 * so a page opened this way takes the book path and shows the submit-success texts. bookResult
	 * must be non-null because its fromType is read first.
	 */
	public static void launch(ActivityLauncher launcher,
			HotelBookResult bookResult, HotelSOPDataInfo sopDataInfo) {
		Bundle b = new Bundle();
		b.putSerializable("fromType", bookResult.fromType);
		b.putSerializable("HotelBookResult", bookResult);
		b.putSerializable("HotelSOPDataInfo", sopDataInfo);
		launcher.qStartActivity(HotelOrderSOPResultActivity.class, b);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_sop_result);

		shareItem = new TitleBarItem(this);
		shareItem.setImageTypeItem(R.drawable.icon_share);

		ImageOptions options = new ImageOptions(getContext(), "png");
		options.compressFormat = Bitmap.CompressFormat.PNG;
		// The fetcher is created before either fill path so logo loads here, and icon loads in
		// later responses, have an instance to use.
		mImageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(getContext(), 100), 0);
		// The detail source wins: when this key exists, any book or SOP data in the bundle is
		// ignored entirely.
		if (myBundle.containsKey("HotelOrderDetailResult")) {
			orderDetailResult = (HotelOrderDetailResult) myBundle
					.getSerializable("HotelOrderDetailResult");
			if ((orderDetailResult != null)&&(orderDetailResult.data!=null)) {
				HotelOrderInfo orderInfo = orderDetailResult.data.orderInfo;
				// 设置支付酒店成功页配置
				if (orderInfo != null) {
					StringBuffer sb = new StringBuffer();
					// Rows are appended to orderDesArea in code order, so the order number sits
					// above the agent row.
					if (!TextUtils.isEmpty(orderInfo.orderNo)) {
						TextView orderNoText = new TextView(this);
						orderNoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
						orderNoText.setTextColor(Color.parseColor("#333333"));
						orderNoText.setText(getString(R.string.order_num)
								+ orderInfo.orderNo);
						orderDesArea.addView(orderNoText);
					}

					if ((orderDetailResult.data.otaInfo != null)
							&& (orderDetailResult.data.otaInfo.otaName != null)
							&& !TextUtils
									.isEmpty(orderDetailResult.data.otaInfo.otaName)) {
						// Agent row: the name takes weight 1 and fills the width, and the optional
						// logo follows it with weight 0 and a 5dp left margin.
						LinearLayout llProxy = new LinearLayout(this);
						llProxy.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams llproxyParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llProxy.setLayoutParams(llproxyParams);

						TextView agentNameText = new TextView(this);
						agentNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
								18);
						agentNameText.setTextColor(Color.parseColor("#333333"));
						agentNameText
								.setText("代理商:" + orderDetailResult.data.otaInfo.otaName);
						LinearLayout.LayoutParams agentNameTextParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						agentNameTextParams.weight = 1;
						llProxy.addView(agentNameText, agentNameTextParams);

						if ((orderDetailResult.data.otaInfo != null)
								&& (orderDetailResult.data.otaInfo.otaLogo != null)
								&& !TextUtils
										.isEmpty(orderDetailResult.data.otaInfo.otaLogo)) {
							ImageView logoView = new ImageView(this);

							LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							logoParams.leftMargin = BitmapHelper.dip2px(this, 5);
							logoParams.gravity = Gravity.LEFT
									| Gravity.CENTER_VERTICAL;
							logoParams.weight = 0;
							Bitmap bm = null;
							// A bitmap cached under the logo URL is used first; only on a miss
							// does the fetcher load the image into the view.
							if (!TextUtils
									.isEmpty(orderDetailResult.data.otaInfo.otaLogo)) {
								bm = PreferenceUtils
										.getBitmap(orderDetailResult.data.otaInfo.otaLogo);
							}

							if (bm != null) {
								logoView.setImageBitmap(bm);
							} else {
								mImageFetcher
										.loadImage(orderDetailResult.data.otaInfo.otaLogo,
												logoView);
							}

							llProxy.addView(logoView, logoParams);
						}
						orderDesArea.addView(llProxy);
					}
					orderStatusText.setText(orderInfo.orderStatus);

					// Status colour codes 1, 2 and 3 map to gray, orange and blue; any other value
					// leaves the colour from the layout.
					if (orderInfo.orderStautsColor == 1) {
						orderStatusText.setTextColor(getResources().getColor(
								R.color.common_color_gray));
					} else if (orderInfo.orderStautsColor == 2) {
						orderStatusText.setTextColor(getResources().getColor(
								R.color.common_color_orange));
					} else if (orderInfo.orderStautsColor == 3) {
						orderStatusText.setTextColor(getResources().getColor(
								R.color.common_color_blue));
					}

					// Only visibility is set here. The rule text itself is shown in a tip when the
					// view is clicked (see onClick).
					preferRuleText
							.setVisibility(TextUtils
									.isEmpty(orderInfo.preferRule) ? View.GONE
									: View.VISIBLE);

					// 状态栏返现显示
					cashBackText.setText(orderInfo.ptTypeDesc);
					cashBackLayout
							.setVisibility(TextUtils
									.isEmpty(orderInfo.ptTypeDesc) ? View.GONE
									: View.VISIBLE);

					// Shown only when the amount is non-empty and not exactly the string "0"; a
					// value such as "0.00" still passes, because the check is string equality.
					if ((orderInfo.vouchInfo != null) 
							&& !TextUtils.isEmpty(orderInfo.vouchInfo.vouchMoney)
							&& !"0".equals(orderInfo.vouchInfo.vouchMoney)) {
						
						guaranteeText.setVisibility(View.VISIBLE);
						guaranteeText.setText("担保金额:"
								+ orderInfo.currencySign
								+ orderInfo.vouchInfo.vouchMoney);
						// Without an unlock description, the compound drawables are cleared and no
						// click listener is set. With one, a click shows the description through
						// onClick.
						if (TextUtils
								.isEmpty(orderInfo.vouchInfo.vouchUnlockDesc)) {
							guaranteeText.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
						} else {
							guaranteeText
									.setOnClickListener(new ActivityClickListener(
											this));

						}
					} else {
						guaranteeText.setVisibility(View.GONE);
					}

					priceText.setText(orderInfo.currencySign
							+ orderInfo.totalPrice);

					// The SMS tip is always hidden on the detail path; only the book path can show
					// it.
					smsTipText.setVisibility(View.GONE);
					hotelNameText.setText(orderDetailResult.data.hotelInfo.hotelName);

					// Builds the room summary. Example: roomName "Double", webfree "WiFi", empty
					// staytime and bookNum 2 give "Double(WiFi)", a newline, then the room-count
					// label, ":", "2" and the unit character.
					StringBuffer buffer = new StringBuffer();
					buffer.append(orderDetailResult.data.hotelInfo.roomName);
					if (!TextUtils
							.isEmpty(orderDetailResult.data.hotelInfo.webfree)) {
						buffer.append("(").append(orderDetailResult.data.hotelInfo.webfree).append(")");
					}
					buffer.append("\n");
					if (!TextUtils.isEmpty(orderInfo.staytime)) {
						buffer.append(getString(R.string.arrive_date)).append(
								":").append(orderInfo.staytime).append("\n");
					}
					buffer.append(getString(R.string.room_num)).append(":")
							.append(orderInfo.bookNum).append("间");

					infoText.setText(buffer);

					// The label and time are always set, and the view is then hidden when the time
					// is empty, so an empty time never appears as a bare label.
					arriveTimeText
							.setText(getString(R.string.arrive_time) + ":"
									+ orderInfo.arriveTime);
					arriveTimeText
							.setVisibility(TextUtils
									.isEmpty(orderInfo.arriveTime) ? View.GONE
									: View.VISIBLE);
					warmTipText.setText(getString(R.string.warm_tips) + "\n"
							+ orderInfo.warmTips);
					warmTipText
							.setVisibility(TextUtils.isEmpty(orderInfo.warmTips) ? View.GONE
									: View.VISIBLE);
				}
			}
		} else {
			// Book path: both keys are optional, and nothing below runs unless bookResult and its
			// data are present.
			if (myBundle.containsKey("HotelSOPDataInfo")) {
				sopDataInfo = (HotelSOPDataInfo) myBundle.getSerializable("HotelSOPDataInfo");
			}
			if (myBundle.containsKey("HotelBookResult")) {
				bookResult = (HotelBookResult) myBundle.getSerializable("HotelBookResult");
			}
			if (bookResult != null&&bookResult.data!=null) {
				orderStatusText.setText(bookResult.data.orderStatus);
				if(bookResult.data.orderStautsColor == 1){
					orderStatusText.setTextColor(getResources().getColor(R.color.common_color_gray));
				}else if(bookResult.data.orderStautsColor == 2){
					orderStatusText.setTextColor(getResources().getColor(R.color.common_color_orange));
				}else if(bookResult.data.orderStautsColor == 3){
					orderStatusText.setTextColor(getResources().getColor(R.color.common_color_blue));
				}
				// Visibility follows depositDes, but the text comes from the layout; a click shows
				// depositDes in a tip.
				depositTipsText
				.setVisibility(TextUtils.isEmpty(bookResult.data.depositDes) ? View.GONE
						: View.VISIBLE);
				// This listener is attached even when the view is hidden; onClick additionally
				// checks that bookResult is non-null.
				depositTipsText.setOnClickListener(new ActivityClickListener(this));
				
				orangeTipText.setText(bookResult.data.depositPayDes);
				orangeTipText.setVisibility(TextUtils.isEmpty(bookResult.data.depositPayDes)?View.GONE:View.VISIBLE);
				
				StringBuffer sb = new StringBuffer();
				if (!TextUtils.isEmpty(bookResult.data.orderNo)) {
					TextView orderNoText = new TextView(this);
					orderNoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					orderNoText.setTextColor(Color.parseColor("#333333"));
					orderNoText.setText(getString(R.string.order_num)
							+ bookResult.data.orderNo);
					orderDesArea.addView(orderNoText);
				}

				// Agent order number and query code get their own rows, each only when non-empty,
				// and are added after the main order number.
				if (!TextUtils.isEmpty(bookResult.data.otaOrderNo)) {
					TextView orderNoText = new TextView(this);
					orderNoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					orderNoText.setTextColor(Color.parseColor("#333333"));
					orderNoText
							.setText("代理商订单号:" + bookResult.data.otaOrderNo);
					orderDesArea.addView(orderNoText);
				}

				if (!TextUtils.isEmpty(bookResult.data.otaOrderNoCode)) {
					TextView ordeNoCodeText = new TextView(this);
					ordeNoCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					ordeNoCodeText.setTextColor(Color.parseColor("#333333"));
					ordeNoCodeText.setText("代理商订单查询密码:"
							+ bookResult.data.otaOrderNoCode);
					orderDesArea.addView(ordeNoCodeText);
				}
				
				if (!TextUtils.isEmpty(bookResult.data.otaName)) {
					LinearLayout llProxy = new LinearLayout(this);
					llProxy.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams llproxyParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					llProxy.setLayoutParams(llproxyParams);
					llProxy.setGravity(Gravity.CENTER_VERTICAL);

					TextView agentNameText = new TextView(this);
					agentNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					agentNameText.setTextColor(Color.parseColor("#333333"));
					agentNameText.setText("代理商:" + bookResult.data.otaName);
					LinearLayout.LayoutParams agentNameTextParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					agentNameTextParams.weight = 1;
					llProxy.addView(agentNameText, agentNameTextParams);

					if (!TextUtils.isEmpty(bookResult.data.otaLogo)) {
						ImageView logoView = new ImageView(this);

						LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						logoParams.leftMargin = BitmapHelper.dip2px(this, 5);
						logoParams.gravity = Gravity.LEFT
								| Gravity.CENTER_VERTICAL;
						logoParams.weight = 0;
						Bitmap bm = null;
						if (!TextUtils.isEmpty(bookResult.data.otaLogo)) {
							bm = PreferenceUtils.getBitmap(bookResult.data.otaLogo);
						}

						if (bm != null) {
							logoView.setImageBitmap(bm);
						} else {
							mImageFetcher.loadImage(bookResult.data.otaLogo, logoView);
						}

						llProxy.addView(logoView, logoParams);
					}
					orderDesArea.addView(llProxy);
				}
				
				// The reference total needs both its sign and its amount. The deposit and
				// pay-at-hotel rows below use the same referCurrencySign even when that sign is
				// empty.
				if ((!TextUtils.isEmpty(bookResult.data.referCurrencySign))
						&& (!TextUtils.isEmpty(bookResult.data.referTotalPrice))) {
					TextView agentNameText = new TextView(this);
					agentNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					agentNameText.setTextColor(Color.parseColor("#333333"));
					agentNameText.setText("参考总价:"+ bookResult.data.referCurrencySign
							+ bookResult.data.referTotalPrice);
					orderDesArea.addView(agentNameText);
				}
				
				if ((!TextUtils.isEmpty(bookResult.data.prepayAmount))) {
					TextView agentNameText = new TextView(this);
					agentNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					agentNameText.setTextColor(Color.parseColor("#333333"));
					agentNameText.setText("定金:"+ bookResult.data.referCurrencySign
							+ bookResult.data.prepayAmount);
					orderDesArea.addView(agentNameText);
				}
				
				if (!TextUtils.isEmpty(bookResult.data.overagePrice)) {
					TextView agentNameText = new TextView(this);
					agentNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					agentNameText.setTextColor(Color.parseColor("#333333"));
					agentNameText.setText("到店支付:"+ bookResult.data.referCurrencySign
							+ bookResult.data.overagePrice);
					orderDesArea.addView(agentNameText);
				}

				preferRuleText.setVisibility(TextUtils.isEmpty(bookResult.data.preferRule)?View.GONE:View.VISIBLE);
				cashBackLayout.setVisibility(TextUtils.isEmpty(bookResult.data.ptTypeDesc)?View.GONE:View.VISIBLE);
				cashBackText.setText(bookResult.data.ptTypeDesc);

				//参考价
				referPriceTipsText.setVisibility(TextUtils.isEmpty(bookResult.data.referPriceTips) ? View.GONE : View.VISIBLE);
				referPriceTipsText.setText(bookResult.data.referPriceTips);

				// Same "0" string rule as the detail path, applied to totalVouchMoney.
				if (!TextUtils.isEmpty(bookResult.data.totalVouchMoney)
						&& !"0".equals(bookResult.data.totalVouchMoney)) {
					guaranteeText.setVisibility(View.VISIBLE);
					guaranteeText.setText("担保金额:" + bookResult.data.currencySign	+ bookResult.data.totalVouchMoney);
					if (TextUtils.isEmpty(bookResult.data.vouchUnlockDesc)) {
						guaranteeText.setCompoundDrawablesWithIntrinsicBounds(	
								0, 0, 0, 0);
					} else {
						guaranteeText.setOnClickListener(new ActivityClickListener(this));
					}
				}else{
					guaranteeText.setVisibility(View.GONE);
				}

				priceText.setText(bookResult.data.currencySign+bookResult.data.totalPrice);
				smsTipText.setVisibility(TextUtils.isEmpty(bookResult.data.smsTips)?View.GONE:View.VISIBLE);
				smsTipText.setText(bookResult.data.smsTips);
				hotelNameText.setText(bookResult.data.hotelName);
				StringBuffer buffer = new StringBuffer();
				buffer.append(bookResult.data.roomName);
				if (!TextUtils.isEmpty(bookResult.data.webFree)) {
					buffer.append("(")
							.append(bookResult.data.webFree)
							.append(")");
				}
				buffer.append("\n");
				if(!TextUtils.isEmpty(bookResult.data.staytime)){
					buffer.append(getString(R.string.arrive_date)).append(":")
							.append(bookResult.data.staytime).append("\n");
				}
				buffer.append(getString(R.string.room_num)).append(":")
						.append(bookResult.data.bookNum).append("间");
				infoText.setText(buffer);
				arriveTimeText.setVisibility(TextUtils.isEmpty(bookResult.data.arriveTime)?View.GONE:View.VISIBLE);
				arriveTimeText.setText(getString(R.string.arrive_time)+":"+bookResult.data.arriveTime);
				warmTipText.setText(getString(R.string.warm_tips)+"\n"+bookResult.data.warmTips);
				warmTipText.setVisibility(TextUtils.isEmpty(bookResult.data.warmTips)?View.GONE:View.VISIBLE);
			}
		}
		if (myBundle.containsKey("fromType")) {
			fromType = myBundle.getString("fromType");
		}
		// Present only when the caller put it there; launch() never does, so pages opened through
		// launch() take the else branch.
		payResult = (TTSPayResult) myBundle.getSerializable("TTSPayResult");
		if (payResult != null) {
			// Action 7 selects the guarantee texts. Any other value, including a missing key
			// (default 0), selects the payment texts. Both overwrite the status text and colour
			// set by the fill paths.
			if (myBundle.getInt("action", 0) == 7) {
				setTitleBar("担保成功", false, new TitleBarItem[] { shareItem });
				sopResultText.setText("恭喜您，担保成功!");
				orderStatusText.setText("担保成功");
			} else {
				setTitleBar("支付成功", false, new TitleBarItem[] { shareItem });
				sopResultText.setVisibility(View.GONE);
				orderStatusText.setText("支付成功");
			}
			orderStatusText.setTextColor(getResources().getColor(R.color.common_color_blue));
			if (TextUtils.isEmpty(payResult.bindCardDesc)) {
				bindCardTipText.setVisibility(View.GONE);
			} else {
				bindCardTipText.setVisibility(View.VISIBLE);
				bindCardTipText.setText(payResult.bindCardDesc);
			}
			// Runs before the fixed buttons are added, so the pay-time recommend buttons are added
			// to the layout first.
			addRecommendButtons();
			fromPage = 201;
		} else {
			setTitleBar("提交成功", false, new TitleBarItem[] { shareItem });
			sopResultText.setText("提交成功!");
			fromPage = 203;
		}
		shareItem.setOnClickListener(new ActivityClickListener(this));

		preferRuleText.setOnClickListener(new ActivityClickListener(this));

		// The order-detail button is added on every page; its click goes through
		// requestOrderDetail to the HOTEL_ORDER_DETAIL response.
		if (!orderDetailButtonAdded) {
			BizRecommedButton button = new BizRecommedButton(this);
			button.setLabel(getString(R.string.tts_access_orderdetail1));
			button.setIcon(R.drawable.r_icon_order_detail);
			button.setOnClickListener(new ActivityClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestOrderDetail();
						}
					}));
			addRecommendButton(button);
			orderDetailButtonAdded = true;
		}

		// Book path only: the list button appears when fromType equals either list activity's tag,
		// and its click goes back to whichever activity matched.
		if (bookResult != null && fromType != null) {
			if (HotelListActivity.TAG.equals(fromType)
					|| LastMinListActivity.CLASS_TAG.equals(fromType)) {
				if (!orderListButtonAdded) {
					BizRecommedButton button = new BizRecommedButton(this);
					button.setLabel("酒店列表");
					button.setIcon(R.drawable.r_icon_search_list);
					button.setOnClickListener(new ActivityClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									qBackToActivity(HotelListActivity.TAG.equals(fromType)
											? HotelListActivity.class
											: LastMinListActivity.class, null);
								}
							}));
					addRecommendButton(button);
					orderListButtonAdded = true;
				}
			}
		}

		if (!homeButtonAdded) {
			BizRecommedButton button = new BizRecommedButton(this);
			button.setLabel(getString(R.string.tts_back_to_home));
			button.setIcon(R.drawable.r_icon_home);
			button.setOnClickListener(new ActivityClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							qBackToActivity(MainActivity.class, null);
						}
					}));
			addRecommendButton(button);
			homeButtonAdded = true;
		}
		
		// If neither source branch applies, the request still goes out with empty params and the
		// fromPage value. Any exception while building or sending is caught and ignored, so the
		// page then stays without server recommendations.
		try{
			HotelBizRecommendParam param = new HotelBizRecommendParam();
			HotelBizRecommendParam.HotelBizParam params = new HotelBizRecommendParam.HotelBizParam();
			// orderDetailResult.data and hotelInfo are read without null checks here; an exception
			// from that lands in the catch below.
			if (orderDetailResult != null) {
				params.cityName = orderDetailResult.data.hotelInfo.cityName;
				params.contactPhone = orderDetailResult.data.orderInfo.contactPhone;
				params.hotelName = orderDetailResult.data.hotelInfo.hotelName;
				params.hotelSeq = orderDetailResult.data.hotelInfo.hotelSeq;
				params.hotelAddress = orderDetailResult.data.hotelInfo.hotelAddress;
				params.gpoint = orderDetailResult.data.hotelInfo.gpoint;
				params.orderNo = orderDetailResult.data.orderInfo.orderNo;
				params.orderStatus = orderDetailResult.data.orderInfo.orderStatusCode;
				params.hotelPayType = orderDetailResult.data.orderInfo.payTypeCode;
			} else if ((bookResult != null)&&(sopDataInfo!=null)) {
				params.cityName = bookResult.data.cityName;
				params.contactPhone = bookResult.data.contactPhone;
				params.hotelName = bookResult.data.hotelName;
				params.hotelSeq = bookResult.data.hotelSeq;
				params.hotelAddress = bookResult.data.hotelAddress;
				params.fromDate = sopDataInfo.fromDate;
				params.toDate = sopDataInfo.toDate;
				params.orderNo = bookResult.data.orderNo;
				params.hotelPayType = bookResult.data.param.payType;
			}
			param.param = params;
			param.fromPage = fromPage;
			Request.startRequest(param, ServiceMap.BIZRECOMMEND, mHandler);
		}catch (Exception e){
			
		}
	}

	/**
	 * Dispatches by comparing the clicked view against known views, and always calls super.onClick
	 * afterwards.
	 */
	@Override
	public void onClick(View v) {
		if (shareItem.equals(v)) {
			// Sharing works only on the book path, and only when the result carries shareInfo;
			// otherwise the click does nothing and super is skipped.
			if (bookResult == null || bookResult.data == null || bookResult.data.shareInfo == null) {
				return;
			}
			qStartShareActivity(bookResult.data.shareInfo.title,
					bookResult.data.shareInfo.info);
		}else if(depositTipsText.equals(v) && bookResult!=null){
			showTipText(bookResult.data.depositDes);
		}else if(preferRuleText.equals(v)){
			// The book result is preferred; detail data is used only when no book result exists.
			if(bookResult != null){
				showTipText(bookResult.data.preferRule);
			}else if(orderDetailResult != null){
				showTipText(orderDetailResult.data.orderInfo.preferRule);
			}
			
		}else if(guaranteeText.equals(v)){
			// Unlike the other branches, this one checks the unlock description is non-empty
			// before showing it, falling back to the detail result's vouchInfo.
			if(bookResult != null && !TextUtils.isEmpty(bookResult.data.vouchUnlockDesc)){
				showTipText(bookResult.data.vouchUnlockDesc);
			}else if(orderDetailResult != null && orderDetailResult.data != null && orderDetailResult.data.orderInfo != null 
					&& orderDetailResult.data.orderInfo.vouchInfo != null && !TextUtils.isEmpty(orderDetailResult.data.orderInfo.vouchInfo.vouchUnlockDesc)){
				showTipText(orderDetailResult.data.orderInfo.vouchInfo.vouchUnlockDesc);
			}
		}
		super.onClick(v);
	}

	/**
	 * Drops the button silently when either injected view is missing. Otherwise it adds the button
	 * and reveals the container, which may start hidden.
	 */
	private void addRecommendButton(BizRecommedButton btn) {
		if (bizRecommedLayout != null && bizRecommedContainer != null) {
			bizRecommedLayout.addButton(btn);
			bizRecommedContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles order-detail, recommend and phone-check responses, then passes every response to
	 * super, except when BStatusHandler consumes an order-detail error.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		ServiceMap action = (ServiceMap) param.key;
		switch (action) {
		case HOTEL_ORDER_DETAIL:
			HotelOrderDetailResult result = (HotelOrderDetailResult) param.result;
			// On success, a page built from detail data opens the detail activity directly.
			// Otherwise it returns to MainActivity with a bundle whose "intent_to" asks it to show
			// the order detail.
			if (result.bstatus.code == 0) {
				if (orderDetailResult != null) {
					HotelOrderDetailActivity.start(
							this,
							(HotelOrderDetailParam) param.param,
							result);
				} else {
					Bundle b = new Bundle();
					b.putSerializable("HotelOrderDetailParam", (HotelOrderDetailParam) param.param);
					b.putSerializable("HotelOrderDetailResult", result);
					b.putSerializable("intent_to",
							INTENT_TO.HOTEL_ORDER_DETAIL);

					qBackToActivity(MainActivity.class, b);
				}
				break;
			} else if (result.bstatus.code == 600) {
				UserSession.getInstance().logout();
				String targetDes = result.bstatus.des;
				new AlertDialogBuilder(this).setTitle(R.string.notice)
				.setMessage(targetDes)
				.setPositiveButton(R.string.uc_login, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						UCLoginActivity.startForResult(HotelOrderSOPResultActivity.this,
								new UCLoginRequest(), 110);
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
				break;
			}
			IServiceMap key = param.key;
			// Other codes go to BStatusHandler first; only when it does not handle them is a plain
			// notice shown.
			if (BStatusHandler.handle(this, result.bstatus)) {
				return;
			}
			qShowAlertMessage(R.string.notice,
					result.bstatus.des);
			break;
		case BIZRECOMMEND:
			// Each server recommendation becomes a button. An activity tag with colorType 0 uses
			// tag style 1. colorType 1 uses style 2 only while the preference stored under the
			// recommendation id is true, which is the default when unset.
			if (param.result.bstatus.code == 0) {
				BizRecommendResult bizRecommendResult = (BizRecommendResult) param.result;
				if ((bizRecommendResult.data.recommends != null)
						&& (bizRecommendResult.data.recommends.size() > 0)) {
					BizRecommedButton button = null;
					for (int i = 0; i < bizRecommendResult.data.recommends
							.size(); i++) {
						final Recommend tmpRecommend = bizRecommendResult.data.recommends
								.get(i);
						button = new BizRecommedButton(getContext());
						button.setLabel(tmpRecommend.viewInfo.title);
						if ((tmpRecommend.viewInfo.activity != null)
								&& (tmpRecommend.viewInfo.activity.size() > 0)) {
							if (tmpRecommend.viewInfo.activity.get(0).colorType == 0) {
								button.setBrcTag(
										tmpRecommend.viewInfo.activity.get(0).label,
										1);
							} else if (tmpRecommend.viewInfo.activity.get(0).colorType == 1) {
								boolean show = PreferenceUtils
										.getBoolean(
												tmpRecommend.viewInfo.id,
												true);
								if (show) {
									button.setBrcTag(
											tmpRecommend.viewInfo.activity.get(0).label,
											2);
								}
							}
						}
						// The icon comes from the bitmap cache when present, otherwise it is
						// loaded by the fetcher into the button's icon view.
						Bitmap bm = PreferenceUtils
								.getBitmap(tmpRecommend.viewInfo.icon);
						if (bm != null) {
							button.icon.setImageBitmap(bm);
						} else {
							mImageFetcher.loadImage(tmpRecommend.viewInfo.icon,
									button.icon);
						}
						// Only the bind-card recommendation reacts to clicks, and only on a paid
						// page; other server buttons do nothing when clicked.
						button.setOnClickListener(new ActivityClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if ("JumpBindBankCard".equals(tmpRecommend.viewInfo.id)
												&& payResult != null) {
											checkPhoneRegistered();
										}
									}
								}));
						addRecommendButton(button);
					}
				}
			}
			break;
		// A status code of 1 means not registered: code 1 calls startBindCard(false), and any
		// other code, such as 0, calls startBindCard(true).
		case UC_CHECK_PHONE_REG:
			startBindCard(param.result.bstatus.code != 1);
			break;
		default:
			break;
		}
		super.onMsgSearchComplete(param);
	}

	/**
	 * Called only when payResult is set. It does nothing for an empty list or when isChecked is
	 * false, and skips entries without viewInfo.
	 */
	private void addRecommendButtons() {
		if (QArrays.isEmptyCollection(payResult.recommends) || !payResult.isChecked) {
			return;
		}
		for (final Recommend recommend : payResult.recommends) {
			BizRecommedButton button = new BizRecommedButton(getContext());
			if (recommend.viewInfo == null) {
				continue;
			}
			button.setLabel(recommend.viewInfo.title);
			if ((recommend.viewInfo.activity != null) && (recommend.viewInfo.activity.size() > 0)) {
				if (recommend.viewInfo.activity.get(0).colorType == 0) {
					button.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);
				} else if (recommend.viewInfo.activity.get(0).colorType == 1) {
					boolean show = PreferenceUtils.getBoolean(recommend.viewInfo.id, true);
					if (show) {
						button.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
					}
				}
			}
			// The bind-card entry uses a local icon instead of fetching one.
			if ("JumpBindBankCard".equals(recommend.viewInfo.id)) {
				button.icon.setImageResource(R.drawable.icon_band_card);
			} else{
				mImageFetcher.loadImage(recommend.viewInfo.icon, button.icon);
			}
			// The id tag lets onActivityResult remove bind-card buttons with removeButtonsByTag
			// after a successful binding.
			button.setTag(recommend.viewInfo.id);
			button.setOnClickListener(new ActivityClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if ("JumpBindBankCard".equals(recommend.viewInfo.id)) {
								checkPhoneRegistered();
							}
						}
					}));
			addRecommendButton(button);
			// Adding the bind-card button also starts the binding flow at once, so it begins when
			// the page opens; tapping the button starts it again.
			if ("JumpBindBankCard".equals(recommend.viewInfo.id)) {
				checkPhoneRegistered();
			}
		}
	}
	
	/**
	 * Packs the bind-card parameters as JSON into a login request and opens UCLoginActivity under
	 * request code 17. Order fields come from the book result first; the detail result is used
	 * only when its orderInfo and otaInfo both exist.
	 */
	private void startBindCard(boolean isRegistered) {
		UCLoginRequest body = new UCLoginRequest();
		body.isRegistered = isRegistered;
		body.loginT = 14;
		body.phone = payResult.phone;
		body.activityTip = payResult.bindCardActivities;
		body.rules = payResult.bindCardRule;
		
		BindCardParam param = new BindCardParam();
		param.userId = UserSession.getInstance().getUserId();
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.mobile = UserSession.getInstance().getPhone();
		param.orderLine = payResult.orderLine;
		param.bankCard = payResult.bankCard;
		param.bankName = payResult.bankName;
		if ((bookResult != null) && (bookResult.data != null)) {
			param.orderNo = bookResult.data.orderNo;
			param.phone = bookResult.data.contactPhone;
			param.wrapperId = bookResult.data.wrapperId;
		} else if ((orderDetailResult != null) && (orderDetailResult.data != null)
				&& (orderDetailResult.data.orderInfo != null)
				&& (orderDetailResult.data.otaInfo != null)) {
			param.orderNo = orderDetailResult.data.orderInfo.orderNo;
			param.phone = orderDetailResult.data.orderInfo.contactPhone;
			param.wrapperId = orderDetailResult.data.otaInfo.wrapperId;
		}
		param.bisType = 2 + "";
		body.paramJson = JSON.toJSONString(param);
		UCLoginActivity.startForResult(this, body, 17);
	}
	
	/**
	 * An empty phone skips the network check and goes straight to binding as unregistered.
	 * Otherwise the UC_CHECK_PHONE_REG response decides the flag in onMsgSearchComplete.
	 */
	void checkPhoneRegistered() {
		if (!TextUtils.isEmpty(payResult.phone)) {
			UCCheckPhoneRegParam param2 = new UCCheckPhoneRegParam();
			param2.phone = payResult.phone;
			Request.startRequest(param2, ServiceMap.UC_CHECK_PHONE_REG, mHandler, 
					RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		} else {
			startBindCard(false);
		}
	}
	
	/**
	 * The book result is preferred and is the only source of extra. With neither result set, only
	 * the session fields and screen size are sent; for example, a 1080x1920 screen gives imgSize
	 * "1080,1920".
	 */
	void requestOrderDetail() {
		HotelOrderDetailParam param = new HotelOrderDetailParam();
		if (bookResult != null) {
			param.wrapperId = bookResult.data.wrapperId;
			param.orderNo = bookResult.data.orderNo;
			param.contactPhone = bookResult.data.contactPhone;
			param.extra = bookResult.data.extra;
		} else if (orderDetailResult != null) {
			param.wrapperId = orderDetailResult.data.otaInfo.wrapperId;
			param.orderNo = orderDetailResult.data.orderInfo.orderNo;
			param.contactPhone = orderDetailResult.data.orderInfo.contactPhone;
		}
		param.userName = UserSession.getInstance().getUserName();
		param.userId = UserSession.getInstance().getUserId();
		param.uuid = UserSession.getInstance().getUuid();
		param.imgSize = QunarApp.screenWidth + "," + QunarApp.screenHeight;
		Request.startRequest(param, ServiceMap.HOTEL_ORDER_DETAIL, mHandler, RequestFeature.BLOCK);
	}
	
	@Override
	public final void resetPage() {
		// The simple name is computed and discarded; the method's only effect is the debug log
		// call.
		getClass().getSimpleName();
		DebugLog.log();
	}
	
	/**
	 * After payment or guarantee, back only shows a notice and stays on the page. After a plain
	 * submit, it returns to the fill activity with a status whose pageto is 24. Only pages with
	 * neither result fall through to the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		if (payResult != null) {
			int action = myBundle.getInt("action", 0);
			if (action == 7) {
				new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
				.setMessage(R.string.vouch_success_exit_tip).setNegativeButton("知道了", null).create().show();
			} else {
				new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
				.setMessage(R.string.pay_success_exit_tip).setNegativeButton("知道了", null).create().show();
			}
		} else if (bookResult != null) {
			//提交成功
			Bundle bundle = new Bundle();
			BStatus bstatus = new BStatus();
			bstatus.action = new QAction();
			bstatus.action.pageto = 24;
			bundle.putSerializable("bstatus", bstatus);
			//回到提交页
			qBackToActivity(HotelOrderFillActivity.class, bundle);
			
		}else{
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancelled login or binding, is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 110) { // logined
			requestOrderDetail();
		} else if (requestCode == 17) { // 绑卡结果
			// Binding result: on a successful parse, the tip shows the server's success message
			// and every bind-card button is removed. If parsing or the update throws, the user
			// gets a toast and is sent back to MainActivity.
			String jsonData = data.getStringExtra("jsonData");
			if (!TextUtils.isEmpty(jsonData)) {
				try {
					BindCardResult bindCardResult = JSON.parseObject(jsonData, BindCardResult.class);
					if (bindCardResult != null && bindCardResult.data != null) {
						ViewUtils.setText(bindCardTipText, bindCardResult.data.successMsg);
					}
					bizRecommedLayout.removeButtonsByTag("JumpBindBankCard");
				} catch (Exception e) {
					// 拦截异常，防止Crash
					showToast(getString(R.string.net_service_error));
					qBackToActivity(MainActivity.class, null);
				}
			}
		}
	}
}
