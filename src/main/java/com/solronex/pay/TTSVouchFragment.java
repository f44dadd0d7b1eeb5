/*
 * Collects credit-card guarantee details for a hotel booking and submits them with the booking
 * request. On creation it reads the pre-book result and booking parameters held by the hosting
 * TTSVouchActivity, shows the guarantee amount and rule, and builds the form through
 * updateFormState, which shows only the input rows that the selected bank's bankNeedFields mark
 * with the string "true". Choosing a bank opens TTSBankListFragment as a target fragment, and its
 * choice comes back through onActivityResult with request code 1. The pay button checks the
 * visible rows in a fixed order, copies them into a VouchParam on the activity's hotelBookParam
 * and sends HOTEL_BOOK_VOUCH. onMsgSearchComplete then stores a local order when the server
 * reports no login and opens the order result screen.
 */
package com.solronex.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.HelpInfoActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelOrderSOPResultActivity;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.misc.HotelBizRecommendParam;
import com.solronex.model.param.misc.UserGuiderParam;
import com.solronex.model.param.pay.VouchParam;
import com.solronex.model.response.WarmTip;
import com.solronex.model.response.hotel.BookVouchInfo;
import com.solronex.model.response.hotel.HotelBookResult;
import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.misc.UserGuideResult;
import com.solronex.model.response.pay.TTSBankListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DatePicker;
import com.solronex.view.pay.ForeignCurrencyTipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * Acts as its own TextWatcher for the card number field, so onTextChanged can regroup the digits.
 * Clicks from the clickable views reach onClick through ActivityClickListener wrappers.
 */
@SuppressWarnings("UnusedDeclaration")
public class TTSVouchFragment extends BaseFragment implements TextWatcher {
	/**
	 * Set in onCreate. It carries hotelBookParam, which receives the VouchParam and is sent as the
	 * booking request, and hotelPreBookResult, which holds the guarantee info and the stay dates.
	 */
	private TTSVouchActivity activity;
	
	@ViewInject(id = R.id.tv_guarantee) private TextView guaranteeText;
	@ViewInject(id = R.id.tv_guarantee_tip) private TextView guaranteeTipText;
	@ViewInject(id = R.id.tv_unfold_guarantee_tip) private TextView unfoldGuaranteeTip;
	
	@ViewInject(id = R.id.tv_guarantee_nous) private TextView guaranteeNousText;
	@ViewInject(id = R.id.ll_bank) private LinearLayout bankLayout;
	@ViewInject(id = R.id.tv_bank) private TextView bankText;
	
	@ViewInject(id = R.id.ll_card_num) private LinearLayout cardNumLayout;
	@ViewInject(id = R.id.et_card_num) private EditText cardNumEdit;
	
	/**
	 * Length of the text this fragment last wrote into the card field. Starting at -1 means the
	 * first non-empty input always gets formatted, and the stored value lets onTextChanged skip
	 * the second call caused by its own setText.
	 */
	private int lastTextLength = -1;
	@ViewInject(id = R.id.ll_card_valid) private LinearLayout cardValidLayout;
	@ViewInject(id = R.id.tv_card_valid) TextView cardValidText;
	@ViewInject(id = R.id.iv_card_valid_help) private ImageView cardValidHelp;
	
	@ViewInject(id = R.id.ll_card_cvv2) private LinearLayout cvv2Layout;
	@ViewInject(id = R.id.et_card_cvv2) private EditText cvv2Edit;
	@ViewInject(id = R.id.iv_cvv2_help) private ImageView cvv2Help;
	
	@ViewInject(id = R.id.ll_card_holder_name) private LinearLayout holderNameLayout;
	@ViewInject(id = R.id.et_card_holder_name) private EditText holderNameEdit;
	
	@ViewInject(id = R.id.ll_cert_type) private LinearLayout certTypeLayout;
	@ViewInject(id = R.id.tv_cert_type) TextView certTypeText;
	/**
	 * Index into bankInfo.bankNeedFields.idType.values. It marks the checked entry in the
	 * certificate type dialog and chooses the cardType that is submitted, so it must stay within
	 * that list; it is reset to 0 whenever the form is rebuilt.
	 */
	int selectedIdType;
	
	@ViewInject(id = R.id.ll_cert_num) private LinearLayout certNumLayout;
	@ViewInject(id = R.id.et_cert_num) EditText certNumEdit;
	
	@ViewInject(id = R.id.ll_phone) private LinearLayout phoneLayout;
	@ViewInject(id = R.id.et_phone_num) private EditText phoneEdit;
	
	@ViewInject(id = R.id.ll_warm_tips) private LinearLayout warmTipsLayout;
	@ViewInject(id = R.id.llNotify) private LinearLayout notifyLayout;
	
	@ViewInject(id = R.id.btn_pay) private Button payButton;
	
	/**
	 * Bank chosen in the bank list, or null until one is picked. While it is null the pay button
	 * stays disabled and submitting stops at the first check.
	 */
	private TTSBankListResult.BankInfo bankInfo;
	private BookVouchInfo vouchInfo;
	/**
	 * Set when a different bank arrives in onActivityResult and cleared in onResume after the
	 * typed inputs are wiped.
	 */
	private boolean bankChanged = false;
	/**
	 * Cached FAQ response. Once it is held, tapping the FAQ link opens the help items directly
	 * instead of requesting them again.
	 */
	private UserGuideResult guideResult;
	/**
	 * Display names of the bank's accepted certificate types, in the same order as idType.values,
	 * so a dialog position maps straight to selectedIdType.
	 */
	String[] idTypeNames;
	
	@ViewInject(id = R.id.ll_card_alert_area) private LinearLayout cardAlertLayout;
	@ViewInject(id = R.id.tv_alert_content) private TextView alertContent;
	@ViewInject(id = R.id.iv_alert_help) private ImageView alertHelpIcon;
	/**
	 * Created lazily on the first tap of the alert help icon and reused after that, so reopening
	 * shows the same dialog instance.
	 */
	private ForeignCurrencyTipDialog foreignCurrencyDialog;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBar(getString(R.string.tts_vouch), true);
		// ColorStateList uses the first state set that matches. A pressed, enabled link therefore
		// turns red, and any other enabled state gets the teal colour.
		int[][] colors = new int[][]{
				new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
				new int[]{android.R.attr.state_enabled}
		};
		int[] colorChoice = new int[]{Color.RED, 0xff0d8ea8};
		ColorStateList colorList = new ColorStateList(colors, colorChoice);
		guaranteeNousText.setTextColor(colorList);
		bankLayout.setOnClickListener(new ActivityClickListener(this));
		payButton.setOnClickListener(new ActivityClickListener(this));
		guaranteeNousText.setOnClickListener(new ActivityClickListener(this));
		cardValidLayout.setOnClickListener(new ActivityClickListener(this));
		certTypeLayout.setOnClickListener(new ActivityClickListener(this));
		payButton.setOnClickListener(new ActivityClickListener(this));
		cardValidHelp.setOnClickListener(new ActivityClickListener(this));
		cvv2Help.setOnClickListener(new ActivityClickListener(this));
		alertHelpIcon.setOnClickListener(new ActivityClickListener(this));
		
		cardNumEdit.addTextChangedListener(this);
		bankText.setText(bankInfo == null ? "请选择担保信用卡" : bankInfo.name);
		// Guarantee info from the pre-book response. Later clicks read it for the help pictures,
		// and the submit step reads its booking URL.
		vouchInfo = activity.hotelPreBookResult.data.vouchInfo;
		// The rule row is needed when money is held or when a rule text exists, even if no amount
		// row is shown.
		boolean showGuaranteeTip = vouchInfo.needVouchMoney || !TextUtils.isEmpty(activity.hotelBookParam.vouchRule);
		((View) guaranteeText.getParent()).setVisibility(vouchInfo.needVouchMoney ? View.VISIBLE : View.GONE);
		guaranteeNousText.setVisibility(vouchInfo.needVouchMoney ? View.VISIBLE : View.GONE);
		((View) guaranteeTipText.getParent()).setVisibility(showGuaranteeTip ? View.VISIBLE : View.GONE);
		// For onlineType 2 the prepay amount is shown; every other type shows the total guarantee
		// money, each prefixed with the response's currency sign.
		if(activity.hotelBookParam.onlineType == 2)
			guaranteeText.setText(activity.hotelPreBookResult.data.currencySign + activity.hotelBookParam.prepayAmount);
		else
			guaranteeText.setText(activity.hotelPreBookResult.data.currencySign + activity.hotelBookParam.totalVouchMoney);
		// A rule over 60 characters is cut to its first 60 plus an ellipsis, and the unfold link
		// opens the full text through activity.showTipText. For example, a 75-character rule shows
		// 60 characters and the link.
		if(TextUtils.isEmpty(activity.hotelBookParam.vouchRule)) {
			guaranteeTipText.setVisibility(View.GONE);
			unfoldGuaranteeTip.setVisibility(View.GONE);
		} else if(activity.hotelBookParam.vouchRule.length() > 60) {
			guaranteeTipText.setVisibility(View.VISIBLE);
			guaranteeTipText.setText(activity.hotelBookParam.vouchRule.substring(0, 60) + "…");
			unfoldGuaranteeTip.setVisibility(View.VISIBLE);
			unfoldGuaranteeTip.setOnClickListener(new ActivityClickListener(this));
		} else {
			guaranteeTipText.setVisibility(View.VISIBLE);
			guaranteeTipText.setText(activity.hotelBookParam.vouchRule);
			unfoldGuaranteeTip.setVisibility(View.GONE);
		}
		
		// 外币担保提示
		if (vouchInfo != null && vouchInfo.foreignCurrencyTips != null) {
			cardAlertLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(vouchInfo.foreignCurrencyTips.title)) {
				alertContent.setText(vouchInfo.foreignCurrencyTips.title);
			}
			// When nothing is stored under the dialog's shown-key, the help icon is clicked in
			// code. This runs the same onClick branch as a user tap and opens the foreign currency
			// dialog once on entry.
			if (TextUtils.isEmpty(PreferenceUtils.getString(ForeignCurrencyTipDialog.KEY_TIP_SHOWN, ""))) {
				alertHelpIcon.performClick();
			}
		} else {
			cardAlertLayout.setVisibility(View.GONE);
		}
		
		// Runs after vouchInfo is set, because updateFormState falls back to vouchInfo.warmTip
		// when the bank has no pay limits.
		updateFormState();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a TTSVouchActivity, or this cast throws.
		activity = (TTSVouchActivity) getActivity();
		// Restores the bank choice and the FAQ cache under the same keys that onSaveInstanceState
		// writes, so a recreated fragment keeps the selected bank.
		if(myBundle!=null) {
			guideResult = (UserGuideResult) myBundle.getSerializable("UserGuideResult");
			bankInfo = (TTSBankListResult.BankInfo) myBundle.getSerializable("BankInfo");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateViewWithTitleBar(inflater, container, R.layout.tts_vouch);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the setTargetFragment call made when the bank row is tapped.
		// Other results go to the base class.
		if(resultCode == Activity.RESULT_OK && requestCode == 1) {
			if(data != null) {
				TTSBankListResult.BankInfo newBankInfo = (TTSBankListResult.BankInfo) data.getSerializableExtra("BankInfo");
				// Banks are compared by bankId, so choosing the current bank again keeps what the
				// user has typed.
				if(bankInfo == null || !bankInfo.bankId.equals(newBankInfo.bankId)) { // 选择了不同于当前的银行，初始化界面
					// setBackgroundResource can replace a view's padding with the drawable's own
					// padding, so the current padding is captured first and applied again
					// afterwards.
					int paddingBottom = bankLayout.getPaddingBottom();
					int paddingLeft = bankLayout.getPaddingLeft();
					int paddingRight = bankLayout.getPaddingRight();
					int paddingTop = bankLayout.getPaddingTop();
					bankLayout.setBackgroundResource(R.drawable.round_head_bg);
					bankLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					bankInfo = newBankInfo;
					bankText.setText(bankInfo.name);
					// Marks the inputs for clearing in onResume, because they belonged to the
					// previous bank.
					bankChanged = true;
					if(bankInfo == null) {
						payButton.setEnabled(false);
					} else {
						payButton.setEnabled(true);
					}
				}
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only this branch and the FAQ, expiry, certificate, bank and pay branches check v for
		// null; the help icon branches below call v.equals directly.
		if(v != null && v.equals(unfoldGuaranteeTip) && vouchInfo != null) {
			activity.showTipText(activity.hotelBookParam.vouchRule);
		} else if(v != null && v.equals(guaranteeNousText)) {
			// Uses the cached FAQ if there is one. Otherwise a blocking USER_GUIDE request is
			// sent, and onMsgSearchComplete opens the help screen when it succeeds.
			if(guideResult != null) {
				HelpInfoActivity.startHelpItems(this, guideResult.data.list, "信用卡担保FAQ");
			} else {
				UserGuiderParam guiderPram = new UserGuiderParam();
				guiderPram.type = "creditCardVouch";
				Request.startRequest(guiderPram, ServiceMap.USER_GUIDE, mHandler, RequestFeature.BLOCK);
			}
		} else if(v != null && v.equals(cardValidLayout)) {
			// The picker starts at the Calendar kept as the tag of the expiry text, or at the
			// current month when none is stored yet.
			Calendar cal = (Calendar) cardValidText.getTag();
			if(cal == null)
				cal = DateTimeUtils.getCurrentDateTime();
			final DatePicker datePicker = new DatePicker(activity);
			// The minimum date is now, so a month that has already passed cannot be chosen.
			// ValidDateConfirmListener reads the picker when the user confirms.
			datePicker.setMinDate(DateTimeUtils.getCurrentDateTime().getTimeInMillis());
			datePicker.setYearMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			builder.setView(datePicker);
			builder.setTitle("请选择有效期");
			builder.setPositiveButton("确定", new ValidDateConfirmListener(this, datePicker));
			builder.create().show();
		} else if(v != null && v.equals(certTypeLayout)) {
			// With no certificate types loaded there is no list to show, so the tap is ignored.
			if(QArrays.isEmptyArray(idTypeNames)) {
				// 没得选，不做处理
			} else {
				if (!QArrays.isEmptyArray(idTypeNames)) {
					AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
					// The dialog checks the currently selected type. IdTypeSelectListener receives
					// the chosen position.
					builder.setTitle("请选择证件类型").setSingleChoiceItems(idTypeNames, selectedIdType, new IdTypeSelectListener(this));
					builder.create().show();
				}
			}
		} else if(v != null && v.equals(bankLayout)) {
			activity.hideSoftInput();
			// The lookup by tag stops a second bank list from being pushed if the row is tapped
			// again while one is already shown.
			if(getFragmentManager().findFragmentByTag(TTSBankListFragment.class.getSimpleName()) == null) {
				TTSBankListFragment target = new TTSBankListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 3);
				target.setArguments(bundle);
				// The list is registered as a target with code 1, which is how onActivityResult
				// tells its result apart. It replaces this fragment in the container and is added
				// to the back stack.
				target.setTargetFragment(this, 1);
				getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, target, TTSBankListFragment.class.getSimpleName()).addToBackStack(TTSBankListFragment.class.getSimpleName()).commit();
			}
		} else if(v != null && v.equals(payButton)) {
			// Checks run in a fixed order and stop at the first failure: bank, card number,
			// expiry, CVV2, holder name, certificate number, phone. Only rows that are visible are
			// checked.
			boolean validateSuccess = true;
			if(bankInfo == null) {
				qShowAlertMessage(getString(R.string.notice), "请选择担保信用卡银行");
				validateSuccess = false;
			} else {
				if(cardNumLayout.getVisibility() == View.VISIBLE) {
					// Spaces added by the formatter are removed first. "1234 5678 9012 3456"
					// becomes 16 digits and passes; 13 digits or any letter fails the 14 to 16
					// digit pattern.
					String cardNum = cardNumEdit.getText().toString().replaceAll(" ", "").trim();
					if(TextUtils.isEmpty(cardNum)) {
						showErrorTip(cardNumEdit, "信用卡号码不能为空");
						validateSuccess = false;
					} else if(!Pattern.compile("[0-9]{14,16}").matcher(cardNum).matches()) {
						showErrorTip(cardNumEdit, "请输入正确信用卡号码");
						validateSuccess = false;
					}
				}
				if(validateSuccess && cardValidLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cardValidText.getText().toString().trim())) {
					qShowAlertMessage(R.string.notice, "有效期不能为空");
					validateSuccess = false;
				}
				if(validateSuccess && cvv2Layout.getVisibility() == View.VISIBLE) {
					String cvv2 = cvv2Edit.getText().toString().trim();
					if(TextUtils.isEmpty(cvv2)) {
						showErrorTip(cvv2Edit, "CVV2不能为空");
						validateSuccess = false;
					} else if(!PhoneValidator.isValidCvv2(cvv2)) {
						showErrorTip(cvv2Edit, "请输入正确的CVV2，说明请点击右边按钮");
						validateSuccess = false;
					}
				}
				if(validateSuccess) {
					if(cardValidLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cardValidText.getText().toString())) {
						qShowAlertMessage(getString(R.string.notice), "请选择信用卡有效期");
						validateSuccess = false;
					} else if(holderNameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(holderNameEdit.getText().toString().trim())) {
						showErrorTip(holderNameEdit, "姓名不能为空");
						validateSuccess = false;
					} else {
						// A certificate type shown as "身份证" is checked with isValidIdCard, and any
						// other type with isValidCertNo. The number field is read even though only
						// the type row's visibility is tested here.
						if(certTypeLayout.getVisibility() == View.VISIBLE) {
							String certNo = certNumEdit.getText().toString().trim();
							if("身份证".equals(certTypeText.getText().toString())) {
								if(!PhoneValidator.isValidIdCard(certNo)) {
									showErrorTip(certNumEdit, "请输入正确的证件号");
									validateSuccess = false;
								}
							} else {
								if (!PhoneValidator.isValidCertNo(certNo)) {
									showErrorTip(certNumEdit, "请输入正确的证件号");
									validateSuccess = false;
								}
							}
						}
						// The phone number must be 7 to 11 digits and nothing else, so spaces
						// inside it or a leading "+" fail.
						if(validateSuccess && phoneLayout.getVisibility() == View.VISIBLE) {
							String phoneNum = phoneEdit.getText().toString().trim();
							if(TextUtils.isEmpty(phoneNum)) {
								showErrorTip(phoneEdit, "手机号码不能为空");
								validateSuccess = false;
							} else if(!Pattern.compile("[0-9]{7,11}").matcher(phoneNum).matches()) {
								showErrorTip(phoneEdit, "手机号码不正确");
								validateSuccess = false;
							}
						}
					}
				}
			}
			if(validateSuccess) {
				// All values are read here, but only those whose rows are visible are copied into
				// the VouchParam. Hidden fields stay at the VouchParam defaults.
				String cardNum = cardNumEdit.getText().toString().replaceAll(" ", "").trim();
				String cvv2 = cvv2Edit.getText().toString().trim();
				String holderName = holderNameEdit.getText().toString().trim();
				String idNum = certNumEdit.getText().toString().trim();
				String phoneNumber = phoneEdit.getText().toString().trim();
				// 开始提交
				VouchParam vouchParam = new VouchParam();
				if(cardNumLayout.getVisibility() == View.VISIBLE) {
					vouchParam.bankCardNo = cardNum;
				}
				if(cvv2Layout.getVisibility() == View.VISIBLE) {
					vouchParam.cvv2 = cvv2;
				}
				if(cardValidLayout.getVisibility() == View.VISIBLE) {
					// Any slash in the expiry text is removed, so a "MM/YY" text is sent as
					// "MMYY".
					vouchParam.bankCardValid = cardValidText.getText().toString().replace("/", "");
				}
				if(certTypeLayout.getVisibility() == View.VISIBLE) {
					// The submitted certificate type is the value at selectedIdType in the same
					// list that idTypeNames was built from.
					vouchParam.cardType = bankInfo.bankNeedFields.idType.values.get(selectedIdType).value;
				}
				if(certNumLayout.getVisibility() == View.VISIBLE) {
					vouchParam.cardNo = idNum;
				}
				if(holderNameLayout.getVisibility() == View.VISIBLE) {
					vouchParam.userName = holderName;
				}
				if(phoneLayout.getVisibility() == View.VISIBLE) {
					vouchParam.telephone = phoneNumber;
				}
				vouchParam.bankValue = bankInfo.bankValue;
				vouchParam.vouchBank = bankInfo.bankId;
				activity.hotelBookParam.vouchParam = vouchParam;
				
				// The booking request keeps the HOTEL_BOOK_VOUCH key, but its host path is
				// replaced by the URL from the guarantee info.
				NetworkParam reserveParam = Request.getRequest(activity.hotelBookParam, ServiceMap.HOTEL_BOOK_VOUCH, RequestFeature.BLOCK);
				reserveParam.hostPath = vouchInfo.bookOrderUrl;
				reserveParam.progressMessage = "正在提交订单...";
				Request.startRequest(reserveParam, mHandler);
			}
		} else if(v.equals(cardValidHelp)) {
			// Help pictures are taken from PreferenceUtils' bitmap store by URL. If no bitmap is
			// stored, the tap does nothing.
			if(!TextUtils.isEmpty(vouchInfo.validPic)) {
				Bitmap bitmap = PreferenceUtils.getBitmap(vouchInfo.validPic);
				if(bitmap != null) {
					AlertDialogBuilder builder = new AlertDialogBuilder(activity);
					ImageView imageView = new ImageView(getContext());
					imageView.setImageBitmap(PreferenceUtils.getBitmap(vouchInfo.validPic));
					builder.setView(imageView);
					builder.setPositiveButton(R.string.sure, new ValidPicDialogListener(this));
					builder.create().show();
				}
			}
		} else if(v.equals(cvv2Help)) {
			if(!TextUtils.isEmpty(vouchInfo.cvv2Pic)) {
				Bitmap bitmap = PreferenceUtils.getBitmap(vouchInfo.cvv2Pic);
				if(bitmap != null) {
					AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
					ImageView imageView = new ImageView(getContext());
					imageView.setImageBitmap(PreferenceUtils.getBitmap(vouchInfo.cvv2Pic));
					builder.setView(imageView);
					builder.setPositiveButton(R.string.sure, new Cvv2PicDialogListener(this));
					builder.create().show();
				}
			}
		} else if(v.equals(alertHelpIcon)) {
			if(vouchInfo != null && vouchInfo.foreignCurrencyTips != null) {
				// The tips are captured when the dialog is first created; later taps show that
				// same dialog.
				if (foreignCurrencyDialog == null) {
					foreignCurrencyDialog = new ForeignCurrencyTipDialog(activity, vouchInfo.foreignCurrencyTips);
				}
				foreignCurrencyDialog.show();
			}
		}
	}
	
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		switch ((ServiceMap) param.key) {
			case USER_GUIDE: // 获取信用卡担保FAQ
				UserGuideResult guideResult = (UserGuideResult) param.result;
				// A bstatus code of 0 means success. The result is cached so later FAQ taps need
				// no request.
				if(guideResult.bstatus.code == 0) {
					this.guideResult = guideResult;
					HelpInfoActivity.startHelpItems(this, guideResult.data.list, "信用卡担保FAQ");
				} else {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;
			case HOTEL_BOOK_VOUCH:
				HotelBookResult bookResult = (HotelBookResult) param.result;
				int code = bookResult.bstatus.code;
				if(code == 0) {
					// If the server leaves out the booking parameters, the ones that were sent are
					// attached, so the result screen always has them.
					if(bookResult.data.param == null)
						bookResult.data.param = (HotelBookParam) param.param;
					// 如果未登录
					if(!bookResult.data.logined) {
						// The server reports no login. If the app still holds a session, it is
						// logged out and the user is told that the order was saved locally.
						if(UserSession.getInstance().isLoggedIn()) {
							UserSession.getInstance().logout();
							showToast("登录失效，您的订单已存为本地订单，登录后可同步到我的账户。");
						}
						// 存为本地订单
						HotelLocalOrdersItem item = new HotelLocalOrdersItem();
						// The local order combines fields from the response with the contact name
						// from the booking parameters that were sent.
						item.orderNo = bookResult.data.orderNo;
						item.hotelname = bookResult.data.hotelName;
						item.fromDate = bookResult.data.fromDate;
						item.toDate = bookResult.data.toDate;
						item.phone = bookResult.data.contactPhone;
						item.concat = activity.hotelBookParam.contactName;
						item.orderDate = bookResult.data.orderDate;
						item.deleteWarn = bookResult.data.deleteWarn;
						item.currencySign = bookResult.data.currencySign;
						item.price = bookResult.data.totalPrice;
						item.wrapperID = bookResult.data.wrapperId;
						item.extra = bookResult.data.extra;
						HotelLocalOrderList.save(item);
					}
					
					// The stay dates come from the pre-book parameters, and the source type is
					// copied onto the result before the result screen starts.
					HotelBizRecommendParam.HotelSOPDataInfo extraInfo = new HotelBizRecommendParam.HotelSOPDataInfo();
					extraInfo.fromDate = activity.hotelPreBookResult.data.param.fromDate;
					extraInfo.toDate = activity.hotelPreBookResult.data.param.toDate;
					
					bookResult.fromType = activity.hotelPreBookResult.fromType;
					HotelOrderSOPResultActivity.launch(this, bookResult, extraInfo);
				} else {
					// When BStatusHandler handles the status itself, the method returns at once
					// and skips super.onMsgSearchComplete. Otherwise the server's message is
					// shown.
					if(!BStatusHandler.handle(activity, bookResult.bstatus)) {
						qShowAlertMessage(R.string.notice, bookResult.bstatus.des);
					} else {
						return;
					}
				}
				break;
			default:
				break;
		}
		// Reached by every other branch, so the base class always sees the completed request
		// except when BStatusHandler handled a failed booking.
		super.onMsgSearchComplete(param);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Wipes the inputs once after the bank changes, and the flag is cleared so a later resume
		// keeps the user's typing.
		if(bankChanged) {
			bankChanged = false;
			// 重置输入信息
			selectedIdType = 0;
			cardNumEdit.setText("");
			cvv2Edit.setText("");
			holderNameEdit.setText("");
			certNumEdit.setText("");
			phoneEdit.setText("");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the keys that onCreate reads back from myBundle.
		outState.putSerializable("BankInfo", bankInfo);
		outState.putSerializable("UserGuideResult", guideResult);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String string = s.toString();
		// Runs only when the length differs from the last formatted length and the text is not
		// empty. Its own setText produces the same length and returns here without looping.
		if(lastTextLength != string.length() && string.length() > 0) {
			StringBuilder builder = new StringBuilder(string.replaceAll(" ", ""));
			// Digits are grouped in fours. For example, 13 digits "1234567890123" get spaces at 4,
			// 9 and 14 and become "1234 5678 9012 3", 16 characters; 6 digits become "1234 56".
			if(builder.length() > 12) {
				builder.insert(4, " ");
				builder.insert(9, " ");
				builder.insert(14, " ");
			} else if(builder.length() > 8) {
				builder.insert(4, " ");
				builder.insert(9, " ");
			} else if(builder.length() > 4) {
				builder.insert(4, " ");
			}
			// The length is stored before setText so that the nested callback sees it and stops.
			lastTextLength = builder.length();
			cardNumEdit.setText(builder);
			// Places the cursor at the end, because setText would otherwise move it.
			cardNumEdit.setSelection(lastTextLength);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		;
	}
	
	private void updateFormState() {
		// Hides every optional row and clears all inputs, then shows only the rows the bank asks
		// for. The certificate type goes back to index 0.
		cardNumEdit.addTextChangedListener(this);
		bankLayout.setVisibility(View.VISIBLE);
		cardNumLayout.setVisibility(View.GONE);
		cardValidLayout.setVisibility(View.GONE);
		cvv2Layout.setVisibility(View.GONE);
		holderNameLayout.setVisibility(View.GONE);
		certTypeLayout.setVisibility(View.GONE);
		certNumLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		
		selectedIdType = 0;
		cardNumEdit.setText("");
		cvv2Edit.setText("");
		holderNameEdit.setText("");
		certNumEdit.setText("");
		phoneEdit.setText("");
		
		bankLayout.setOnClickListener(new ActivityClickListener(this));
		if(bankInfo != null && bankInfo.bankNeedFields != null) {
			int paddingBottom = bankLayout.getPaddingBottom();
			int paddingLeft = bankLayout.getPaddingLeft();
			int paddingRight = bankLayout.getPaddingRight();
			int paddingTop = bankLayout.getPaddingTop();
			bankLayout.setBackgroundResource(R.drawable.round_head_bg);
			bankLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			// A row is shown only when its bankNeedFields entry exists and its valid field is
			// exactly the string "true".
			if(bankInfo.bankNeedFields.cardNo != null && "true".equals(bankInfo.bankNeedFields.cardNo.valid))
				cardNumLayout.setVisibility(View.VISIBLE);
			if(bankInfo.bankNeedFields.expiredDate != null && "true".equals(bankInfo.bankNeedFields.expiredDate.valid))
				cardValidLayout.setVisibility(View.VISIBLE);
			if(bankInfo.bankNeedFields.cvv2 != null && "true".equals(bankInfo.bankNeedFields.cvv2.valid)) {
				cvv2Layout.setVisibility(View.VISIBLE);
			}
			if(bankInfo.bankNeedFields.idType != null && "true".equals(bankInfo.bankNeedFields.idType.valid) && !QArrays.isEmptyCollection(bankInfo.bankNeedFields.idType.values)) {
				certTypeLayout.setVisibility(View.VISIBLE);
				idTypeNames = new String[bankInfo.bankNeedFields.idType.values.size()];
				for(int i=0; i<bankInfo.bankNeedFields.idType.values.size(); i++) {
					idTypeNames[i] = bankInfo.bankNeedFields.idType.values.get(i).name;
				}
				// selectedIdType was reset to 0 above, so the first type's name is displayed. The
				// list is known to be non-empty at this point.
				certTypeText.setText(idTypeNames[selectedIdType]);
			}
			if(bankInfo.bankNeedFields.cardHolderName != null && "true".equals(bankInfo.bankNeedFields.cardHolderName.valid))
				holderNameLayout.setVisibility(View.VISIBLE);
			if(bankInfo.bankNeedFields.cardHolderId != null && "true".equals(bankInfo.bankNeedFields.cardHolderId.valid))
				certNumLayout.setVisibility(View.VISIBLE);
			if(bankInfo.bankNeedFields.phone != null && "true".equals(bankInfo.bankNeedFields.phone.valid))
				phoneLayout.setVisibility(View.VISIBLE);
		}
		// Pay limits of the selected bank take priority. Without a bank, or when its list is
		// empty, the general tips from the guarantee info are shown.
		if(bankInfo != null && !QArrays.isEmptyCollection(bankInfo.payLimits)) {
			showWarmTips(bankInfo.payLimits);
		} else { // 如果当前银行没有提示信息，显示全局提示
			showWarmTips(vouchInfo.warmTip);
		}
		
		// The pay button is enabled only once a bank is chosen.
		if(bankInfo == null) {
			payButton.setEnabled(false);
		} else {
			payButton.setEnabled(true);
		}
	}
	
	// 按证件类型限制证件号输入：身份证只允许数字和X，最多18位；其它证件允许数字和字母
	static void setCertNumFilters(TTSVouchFragment fragment, String certType) {
		// setFilters replaces the whole filter array, so switching from an ID card to another type
		// also drops the 18-character limit. A DigitsKeyListener used as a filter removes
		// characters that are not allowed.
		if("身份证".equals(certType)) {
			DigitsKeyListener idCardKeys = DigitsKeyListener.getInstance("0123456789xX");
			InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(18);
			fragment.certNumEdit.setFilters(new InputFilter[]{idCardKeys, lengthFilter});
		} else {
			DigitsKeyListener certKeys = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			fragment.certNumEdit.setFilters(new InputFilter[]{certKeys});
		}
	}
	
	private void showWarmTips(ArrayList<WarmTip> warmTips) {
		// An empty or missing list hides the whole tips block.
		if(QArrays.isEmptyCollection(warmTips)) {
			warmTipsLayout.setVisibility(View.GONE);
		} else {
			warmTipsLayout.setVisibility(View.VISIBLE);
			// Old rows are removed first, so building the tips again does not stack duplicates.
			notifyLayout.removeAllViews();
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			iconParams.gravity = Gravity.CENTER_VERTICAL;
			// One LayoutParams object is shared by every icon and text view, and it gives each a 6
			// dp right margin and vertical centring.
			iconParams.rightMargin = BitmapHelper.px(6f);
			for(WarmTip tip : warmTips) {
				LinearLayout oneLayout = new LinearLayout(activity);
				LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tipParams.topMargin = BitmapHelper.px(4f);
				tipParams.gravity = Gravity.CENTER_VERTICAL;
				oneLayout.setLayoutParams(tipParams);
				
				Bitmap bitmap = PreferenceUtils.getBitmap(tip.ico);
				ImageView imageView = new ImageView(activity);
				imageView.setImageBitmap(bitmap);
				imageView.setLayoutParams(iconParams);
				oneLayout.addView(imageView);
				
				TextView textView = new TextView(activity);
				textView.setTextColor(0xff7f8081);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				// Each colorSpan entry is a start and end pair that is painted red.
				if(tip.colorSpan != null) {
					SpannableStringBuilder builder = new SpannableStringBuilder(tip.text);
					for(int i=0; i<tip.colorSpan.length; i++) {
						// Pairs with a negative start or an end beyond the text are skipped. With
						// a 10-character tip, {2,5} is coloured and {8,12} is ignored.
						if(tip.colorSpan[i][0] >= 0 && tip.colorSpan[i][1] <= builder.length())
							builder.setSpan(new ForegroundColorSpan(Color.RED), tip.colorSpan[i][0], tip.colorSpan[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					textView.setText(builder);
				} else
					textView.setText(tip.text);
				textView.setLayoutParams(iconParams);
				oneLayout.addView(textView);
				
				notifyLayout.addView(oneLayout);
			}
		}
	}
	
}
