/*
 * Edits one saved passenger (name, passenger type, certificate, gender, birthday) and sends
 * UC_MODIFY_PASSENGER. onCreate loads the "Passengers" object and maps its first certificate type
 * code to cardTypeIndex. The dialog listeners keep the passengerType, cardTypeIndex and
 * genderIndex fields in step with their labels, and applyCredentialInputFilter limits the number
 * field for the current card type. On submit, onClick checks name, ID number, gender and birthday
 * against the passenger type, then builds the request from those fields plus the kept certId.
 * onMsgSearchComplete returns "PassengerListData" on success, or logs out and shows the login
 * dialog on code 600.
 */
package com.solronex.uc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.ModifyPassengerParam;
import com.solronex.model.response.uc.AddOrModifyPassengerResult;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.Passenger;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DatePicker;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 用户中心---修改常用旅客信息
 */
public class UCModifyPassengerActivity extends BaseFlipActivity {

	/** 用户输入的乘客姓名 */
	@ViewInject(id = R.id.et_passenger_name)
	private EditText passengerNameEdit;
	/** 乘客类型 Layout */
	@ViewInject(id = R.id.ll_passenger_type)
	private LinearLayout passengerTypeLayout;
	/** 乘客类型值 */
	@ViewInject(id = R.id.tv_passenger_type)
	TextView passengerTypeText;
	/** 完成 添加常用旅客 */
	@ViewInject(id = R.id.btn_add_passenger)
	private Button addPassengerButton;
	/** 证件类型 Layout */
	@ViewInject(id = R.id.ll_credentials_type)
	private LinearLayout credentialsTypeLayout;
	/** 证件类型值 */
	@ViewInject(id = R.id.tv_credentials_type)
	TextView credentialsTypeText;
	/** 证件号码输入框 */
	@ViewInject(id = R.id.et_credentials_num)
	EditText credentialsNumEdit;
	/** 性别区域 Layout */
	@ViewInject(id = R.id.ll_sex_view)
	LinearLayout sexViewLayout;
	/** 性别Layout */
	@ViewInject(id = R.id.ll_sex)
	private LinearLayout sexLayout;
	/** 性别值 */
	@ViewInject(id = R.id.tv_sex)
	TextView sexText;
	/** 出生日期Layout */
	@ViewInject(id = R.id.ll_birthday_view)
	LinearLayout birthdayViewLayout;
	/** 出生日期Layout */
	@ViewInject(id = R.id.ll_birthday)
	private LinearLayout birthdayLayout;
	/** 出生日期值 */
	@ViewInject(id = R.id.tv_birthday)
	TextView birthdayText;
	/** 查询修改成功后的结果 */
	private AddOrModifyPassengerResult modifyResult;
	/** 乘客类型 */
	String[] passengerTypeNames;
	/** 证件类型 */
	String[] cardTypeNames;
	/** 证件类型值 */
	String[] cardTypeValues;
	/** 性别类型 */
	String[] genderNames;
	/** 乘客身份类型 |0：成人；1：儿童 */
	int passengerType = 0;
	/**
	 * 证件类型下标，对应 cardTypeNames 和 cardTypeValues（默认：0，代表身份证）
	 */
	int cardTypeIndex = 0;
	/** 性别下标，提交时加1 */
	int genderIndex = 0;
	/** 修改的乘客类 */
	Passenger passenger;;
	/** 原乘机人证件ID */
	String certId = "";

	/**
	 * 证件号输入限制
	 */
	final void applyCredentialInputFilter() {
		// Index 0 allows digits plus x/X up to 18 characters. Every other type allows ASCII
		// letters and digits up to 26. setFilters replaces the previous pair, so calling this
		// again after a type change swaps the limits.
		if (cardTypeIndex == 0) {
			InputFilter idFilter = DigitsKeyListener.getInstance("0123456789xX");
			InputFilter lengthFilter = new InputFilter.LengthFilter(18);
			credentialsNumEdit.setFilters(new InputFilter[] { idFilter, lengthFilter });
		} else {
			InputFilter idFilter = DigitsKeyListener
					.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			InputFilter lengthFilter = new InputFilter.LengthFilter(26);
			credentialsNumEdit.setFilters(new InputFilter[] { idFilter, lengthFilter });
		}
	}

	/**
	 * 乘机人身份类型选择对话框，成人和儿童
	 *
	 */
	class ItemClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the row index in passengerTypeNames, where 0 is adult and 1 is child as in
			// passengerType. The birthday is cleared on a change because the picker's allowed
			// range depends on the type.
			if (which != passengerType) {
				passengerType = which;
				// 修改了乘客类型，需要清除 出生日期
				passengerTypeText.setText(passengerTypeNames[passengerType]);
				birthdayLayout.setClickable(true);
				if (passengerType == 0) {
					birthdayText.setText("");
				} else {
					birthdayText.setText("");
				}
			}
			dialog.dismiss();
		}
	}

	class CardTypeClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Index 0 hides gender and birthday, matching onCreate where cert type "NI" maps to 0.
			// All other indices show both.
			if (which != cardTypeIndex) {
				cardTypeIndex = which;
				credentialsTypeText.setText(cardTypeNames[cardTypeIndex]);
				if (which == 0) {
					// 0：身份证
					sexViewLayout.setVisibility(View.GONE);
					birthdayViewLayout.setVisibility(View.GONE);
				} else if (which == 1) {
					// 护照 性别 和 出生日期
					sexViewLayout.setVisibility(View.VISIBLE);
					birthdayViewLayout.setVisibility(View.VISIBLE);
				} else {
					// 性别 和 出生日期
					sexViewLayout.setVisibility(View.VISIBLE);
					birthdayViewLayout.setVisibility(View.VISIBLE);
				}
			}
			// 证件类型，输入框的输入信息限制
			applyCredentialInputFilter();
			dialog.dismiss();
		}
	}

	class GenderClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// genderIndex 0 or 1 is later sent as gender "1" or "2".
			if (which != genderIndex) {
				genderIndex = which;
				sexText.setText(genderNames[genderIndex]);
			}
			dialog.dismiss();
		}
	}

	/**
	 * 出生日期 回调
	 *
	 */
	class DatePickerConfirmListener implements AlertDialogBuilder.OnClickListener {
		private final DatePicker datePicker;

		public DatePickerConfirmListener(final DatePicker datePicker) {
			this.datePicker = datePicker;
		}

		@Override
		public void onClick(View v) {
			// Writes the date in yyyy-MM-dd, the pattern that submit parses back through
			// DateTimeUtils.getCalendar.
			String date = DateTimeUtils.printCalendarByPattern(datePicker.getCalendar(), "yyyy-MM-dd");
			birthdayText.setText(date);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// On code 0 the returned data is handed back under "PassengerListData". A null result
		// shows nothing here.
		if (param.key == ServiceMap.UC_MODIFY_PASSENGER) {
			modifyResult = (AddOrModifyPassengerResult) param.result;
			if (modifyResult != null) {
				int retCode = modifyResult.bstatus.code;
				if (retCode == 0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("PassengerListData", modifyResult.data);
					qBackForResult(RESULT_OK, bundle);
				} else if (retCode == 600) {
					// Code 600 clears the session before the login dialog is shown with request
					// code 0.
					UserSession session = UserSession.getInstance();
					session.logout();
					LoginDialogBuilder builder = new LoginDialogBuilder(this, 0,
							true);
					builder.setRequestCode(0).build().show();
				} else {
					qShowAlertMessage(R.string.notice, modifyResult.bstatus.des);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// A null view is ignored entirely, including the super call.
		if (view != null) {
			if (view.equals(passengerTypeLayout)) {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getString(R.string.uc_sel_ticket_person_type));
				builder.setSingleChoiceItems(passengerTypeNames, passengerType, new ItemClickListener()).show();
			} else if (view.equals(credentialsTypeLayout)) {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitleRes(R.string.uc_sel_card_type);
				builder.setSingleChoiceItems(cardTypeNames, cardTypeIndex, new CardTypeClickListener()).show();
			} else if (view.equals(addPassengerButton)) {
				ModifyPassengerParam param = new ModifyPassengerParam();
				// 姓名校验
				String pname = passengerNameEdit.getText().toString().trim();
				// Codes 1 to 11 from checkPassengerName each show a message and abort. Any other
				// code accepts the name.
				int resultType = UserSession.getInstance().checkPassengerName(pname);
				if (resultType == 1) {
					showErrorTip(passengerNameEdit, "请输入乘客姓名");
					return;
				} else if (resultType == 2) {
					showErrorTip(passengerNameEdit, "乘客姓名过短，请输入正确的姓名");
					return;
				} else if (resultType == 3) {
					showErrorTip(passengerNameEdit, "乘客姓名过长，请输入正确的姓名");
					return;
				} else if (resultType == 4) {
					showErrorTip(passengerNameEdit, "姓名中不能含有除汉字，字母，“空格”和“/”以外的其它字符");
					return;
				} else if (resultType == 5) {
					showErrorTip(passengerNameEdit, "乘客中文姓名中不能含有空格，请修改后再重新提交");
					return;
				} else if (resultType == 6) {
					showErrorTip(passengerNameEdit, "乘客姓名不能以“/”开头或结尾");
					return;
				} else if (resultType == 7) {
					showErrorTip(passengerNameEdit, "乘客中文姓名中不能含有“/”，请修改后再重新提交");
					return;
				} else if (resultType == 8) {
					showErrorTip(passengerNameEdit, "请在全部输入拼音或英文时，请在姓与名之间添加“/”，且只能有一个“/”，请修改后再重新提交");
					return;
				} else if (resultType == 9) {
					showErrorTip(passengerNameEdit, "拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请修改后再重新提交");
					return;
				} else if (resultType == 10) {
					showErrorTip(passengerNameEdit, "乘客姓名为“汉字+英文”格式时，不能含有“/”，请修改后再重新提交");
					return;
				} else if (resultType == 11) {
					showErrorTip(passengerNameEdit, "乘客姓名为“汉字+英文”格式时不能含有空格，请修改后再重新提交");
					return;
				}
				// A fullwidth slash is replaced with an ASCII slash before sending.
				String passName = pname.replaceAll("／", "/"); // 替换特殊字符
															   // (中文全角“/”转英文半角"/")
				// 证件合法性校验
				String cardNum = this.credentialsNumEdit.getText().toString().trim();
				// Only index 0 gets format checks. For example, seventeen digits followed by "X"
				// passes the pattern, and isValidIdCard then checks the number's contents.
				if (cardTypeIndex == 0) {
					if (cardNum.length() != 18) {
						showErrorTip(credentialsNumEdit, "身份证号长度有误，请重新输入后提交");
						return;
					} else if (!cardNum.matches("^[0-9]{17}[0-9xX]$")) {
						showErrorTip(credentialsNumEdit, "身份证号码中有不能识别的字符");
						return;
					}else if(!PhoneValidator.isValidIdCard(cardNum)){
						showErrorTip(credentialsNumEdit, "身份证信息错误");
						return;
					}
				}
				param.pname = passName;
				// pCardNo is read again from the field. pCardType is the server code at the same
				// index in cardTypeValues.
				param.pCardNo = this.credentialsNumEdit.getText().toString().trim();
				param.pCardType = cardTypeValues[cardTypeIndex];
				// 性别和出生日期校验 ......可能不填写
				String birth = birthdayText.getText().toString().toString();
				String relDate = "";
				if ((birth != null) && (!"".equals(birth)))
					relDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(birth), "yyyy-MM-dd");

				// Certificates other than "NI" need a gender and a birthday. A child also needs
				// getAgePeriod to return 2, the band the existing comment calls 2 to 12 years.
				if (!param.pCardType.equals("NI")) {// 非身份证
													// 需要性别，儿童需要中间值
					if (genderIndex == 0 || genderIndex == 1) {
						param.pgender = String.valueOf(genderIndex + 1);
						// 判断 乘机人身份类型
						if (passengerType == 0) {// 成人
							// 判断出生日期
							if ((birth == null) || ("".equals(birth))) {
								showErrorTip(null, getString(R.string.pls_select_birthday));
								return;
							}
						} else {
							// 判断出生日期
							if ((birth == null) || ("".equals(birth))) {
								showErrorTip(null, getString(R.string.pls_select_birthday));
								return;
							} else {
								// 刚好满2--12周岁
								int period = UserSession.getInstance().getAgePeriod(relDate, Calendar.getInstance());
								if (period != 2) {
									showErrorTip(null, getString(R.string.passenger_is_not_suit_child_birth));
									return;
								}
							}
						}
					} else {
						showErrorTip(null, getString(R.string.pls_select_gender));
						return;
					}
				} else if (passengerType == 1) {// 身份证 儿童
					// 身份证获取生日
					String idBirthday = UserSession.getInstance().getBirthdayFromIdCard(this.credentialsNumEdit.getText().toString().trim());
					// 刚好满2--12周岁
					int period = UserSession.getInstance().getAgePeriod(idBirthday, Calendar.getInstance());
					// For an "NI" child, the age is checked on the birthday taken from the ID
					// number, with the same period 2 rule. "NI" adults get no age check.
					if (period != 2) {
						showErrorTip(null, getString(R.string.passenger_is_not_suit_child_birth));
						return;
					}
				}
				// 乘机人身份类型
				param.birthday = relDate;
				param.ptype = String.valueOf(passengerType);
				param.pCertID = certId;// 原乘机人证件ID
				param.userName = UserSession.getInstance().getUserName();
				param.uuid = UserSession.getInstance().getUuid();
				// passenger is non-null here because onCreate finishes the activity when it is
				// missing.
				param.rid = passenger.id;
				Request.startRequest(param, ServiceMap.UC_MODIFY_PASSENGER, mHandler, Request.RequestFeature.BLOCK,
						Request.RequestFeature.CANCELABLE);

			} else if (view.equals(birthdayLayout)) {
				// An adult's latest date is 12 years before today. A child's range runs from 12
				// years before today plus one day up to 2 years before today. The default date is
				// the latest allowed date in both cases.
				Calendar current = DateTimeUtils.getCurrentDateTime();
				Calendar maxDate = (Calendar) current.clone();
				Calendar minDate = (Calendar) current.clone();
				Calendar defaultDate = (Calendar) current.clone();
				DatePicker datePicker = new DatePicker(this);
				if (passengerType == 0) {
					maxDate.add(Calendar.YEAR, -12);
					defaultDate.add(Calendar.YEAR, -12);
					datePicker.setMaxDate(maxDate.getTimeInMillis());
				} else {
					maxDate.add(Calendar.YEAR, -2);
					minDate.add(Calendar.YEAR, -12);
					minDate.add(Calendar.DAY_OF_MONTH, 1);
					defaultDate.add(Calendar.YEAR, -2);
					datePicker.setMaxDate(maxDate.getTimeInMillis());
					datePicker.setMinDate(minDate.getTimeInMillis());
				}
				// A date already in the label preselects the picker, otherwise the default date is
				// used.
				String date = birthdayText.getText().toString().trim();
				if (!TextUtils.isEmpty(date)) {
					datePicker.setCalendar(DateTimeUtils.getCalendar(date));
				} else {
					datePicker.setCalendar(defaultDate);
				}
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setView(datePicker);
				builder.setTitle("请选择出生日期");
				// Only the confirm button writes the picked date, and it does so through
				// DatePickerConfirmListener.
				builder.setPositiveButton("确定", new DatePickerConfirmListener(datePicker));
				builder.create().show();
			} else if (view.equals(sexLayout)) {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getString(R.string.pls_select_gender));
				builder.setSingleChoiceItems(genderNames, genderIndex, new GenderClickListener()).show();
			}
			super.onClick(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_add_or_modify_passenger);
		setTitleBar("编辑常用旅客", true);
		// Injection must follow setContentView and come before any annotated view field is used
		// below.
		ViewInjector.inject(this);
		// 资源数据初始化
		cardTypeNames = this.getApplicationContext().getResources().getStringArray(R.array.uc_card_type);
		passengerTypeNames = this.getApplicationContext().getResources().getStringArray(R.array.passenger_type);
		cardTypeValues = this.getApplicationContext().getResources().getStringArray(R.array.card_type_type);// 证件类型值
		genderNames = this.getApplicationContext().getResources().getStringArray(R.array.gender_type);
		// 默认身份证
		credentialsTypeText.setText(cardTypeNames[0]);
		birthdayLayout.setClickable(true);
		// 乘机人信息
		passenger = (Passenger) myBundle.getSerializable("Passengers");
		if (passenger == null) {
			finish();
			return;
		}
		// 性别 和 出生日期初始化
		if (passenger.gender.equals("1")) {
			sexText.setText(genderNames[0]);
			genderIndex = 0;
		} else if (passenger.gender.equals("2")) {
			sexText.setText(genderNames[1]);
			genderIndex = 1;
		}
		passengerNameEdit.setText(passenger.name);
		// 乘客身份
		if (passenger.isChild) {
			passengerTypeText.setText(passengerTypeNames[1]);
			passengerType = 1;
		} else {
			passengerTypeText.setText(passengerTypeNames[0]);
			passengerType = 0;
		}
		// 证件类型 默认0=》身份证
		if (passenger.certs != null && passenger.certs.size() > 0) {
			Cert cert = passenger.certs.get(0);
			certId = cert.certId;
			// Type codes "NI", "PP", "TB", "GA" and "ID" map to indices 0 to 4. An unknown code
			// keeps index 0 and its default label.
			if (cert.type.equals("NI")) {
				cardTypeIndex = 0;
				credentialsTypeText.setText(cardTypeNames[cardTypeIndex]);
				sexViewLayout.setVisibility(View.GONE);
				birthdayViewLayout.setVisibility(View.GONE);
			} else if (cert.type.equals("PP")) {// 护照
				cardTypeIndex = 1;
				credentialsTypeText.setText(cardTypeNames[cardTypeIndex]);
				birthdayViewLayout.setVisibility(View.VISIBLE);
				birthdayText.setText(passenger.birthday);
				sexViewLayout.setVisibility(View.VISIBLE);
			} else if (cert.type.equals("TB")) {
				cardTypeIndex = 2;
				credentialsTypeText.setText(cardTypeNames[cardTypeIndex]);
				birthdayViewLayout.setVisibility(View.VISIBLE);
				birthdayText.setText(passenger.birthday);
				sexViewLayout.setVisibility(View.VISIBLE);
			} else if (cert.type.equals("GA")) {
				cardTypeIndex = 3;
				credentialsTypeText.setText(cardTypeNames[cardTypeIndex]);
				birthdayViewLayout.setVisibility(View.VISIBLE);
				birthdayText.setText(passenger.birthday);
				sexViewLayout.setVisibility(View.VISIBLE);
			} else if (cert.type.equals("ID")) {
				cardTypeIndex = 4;
				credentialsTypeText.setText(cardTypeNames[cardTypeIndex]);
				birthdayViewLayout.setVisibility(View.VISIBLE);
				birthdayText.setText(passenger.birthday);
				sexViewLayout.setVisibility(View.VISIBLE);
			}
			// 性别数据填充
			if (sexViewLayout.getVisibility() == View.VISIBLE) {
				if (passenger.gender.equals("1"))
					sexText.setText(genderNames[0]);
				else if (passenger.gender.equals("1"))
					sexText.setText(genderNames[1]);
			}
			// The number is filled in before the filter is applied at the end of onCreate.
			credentialsNumEdit.setText(cert.number);

		}
		// 证件类型，输入框的输入信息限制
		applyCredentialInputFilter();
		// Every clickable area routes through ActivityClickListener to this activity's onClick.
		passengerTypeLayout.setOnClickListener(new ActivityClickListener(this));
		credentialsTypeLayout.setOnClickListener(new ActivityClickListener(this));
		addPassengerButton.setOnClickListener(new ActivityClickListener(this));
		birthdayLayout.setOnClickListener(new ActivityClickListener(this));
		sexLayout.setOnClickListener(new ActivityClickListener(this));
	}
}
