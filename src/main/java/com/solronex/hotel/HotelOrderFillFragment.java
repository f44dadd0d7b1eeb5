/*
 * Drives the hotel booking form inside a HotelOrderFillActivity. On activity creation it reads the
 * pre-book result and the shared booking parameter object from the host. It shows, hides and
 * prefills the contact, guest, email, address, bed type and other-request rows according to the
 * server input rules. refreshView recomputes rooms, guest rows, arrival time and the guarantee
 * amount, writes the price and guarantee fields into bookParam, and then asks the activity to
 * update its pay info. Clicks, network replies and activity results feed back into the same
 * fields, and validateInput copies the checked form values into bookParam. onCreate restores the
 * saved InputData before onActivityCreated uses it, and onSaveInstanceState writes it back.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.model.param.flight.PassengerListParam;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.hotel.HotelMVouchParam;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.BStatus.QAction;
import com.solronex.model.response.Table;
import com.solronex.model.response.hotel.BookVouchInfo;
import com.solronex.model.response.hotel.BookVouchInfo.VouchRule;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.model.response.hotel.HotelPreBookResult.BedType;
import com.solronex.model.response.hotel.HotelPreBookResult.InputInfo;
import com.solronex.model.response.hotel.HotelPreBookResult.PriceInfo;
import com.solronex.model.response.hotel.HotelPriceCheckResult;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.booking.BookingFormHelper;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.OnOffButton;
import com.solronex.view.hotel.HotelCustomerInputView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import qunar.lego.compat.BitmapHelper;

/**
 * The host returned by getContext() must be a HotelOrderFillActivity. onActivityCreated casts it,
 * and all booking state is written into that activity's bookParam.
 */
public class HotelOrderFillFragment extends BaseFragment {

	/**
	 * Each ViewInject field names a view id in hotel_order_fill_area. onActivityCreated uses these
	 * fields straight away, so they must already be bound by then.
	 */
	@ViewInject(id = R.id.et_contact_email)
	private EditText contactEmailEdit;
	@ViewInject(id = R.id.iv_contact_email_help)
	private ImageView contactEmailHelpIcon;
	@ViewInject(id = R.id.ll_booking_email)
	private View bookingEmailLayout;
	/**
	 * The checked state is stored in the "needBookingEmail" preference, both on save and on
	 * successful validation. onActivityCreated restores it, defaulting to true.
	 */
	@ViewInject(id = R.id.oo_btn1)
	private OnOffButton bookingEmailSwitch;
	
	@ViewInject(id = R.id.tv_booking_email_tips)
	TextView bookingEmailTipsText;
	@ViewInject(id = R.id.tv_phone_title)
	private TextView phoneTitleText;
	@ViewInject(id = R.id.tv_phone_zw)
	private TextView phoneZwText;
	
	@ViewInject(id = R.id.ll_contact_country)
	private View contactCountryLayout;
	@ViewInject(id = R.id.tv_contact_country)
	TextView contactCountryText;
	@ViewInject(id = R.id.ll_contact_city)
	private View contactCityLayout;
	@ViewInject(id = R.id.et_contact_city)
	private EditText contactCityEdit;
	@ViewInject(id = R.id.ll_contact_street)
	private View contactStreetLayout;
	@ViewInject(id = R.id.et_contact_street)
	private EditText contactStreetEdit;
	@ViewInject(id = R.id.ll_contact_zipcode)
	private View contactZipcodeLayout;
	@ViewInject(id = R.id.et_contact_zipcode)
	private EditText contactZipcodeEdit;

	@ViewInject(id = R.id.tv_room_num_title)
	private TextView roomNumTitleText;
	@ViewInject(id = R.id.tv_room_num_zw)
	private TextView roomNumZwText;

	@ViewInject(id = R.id.ll_room_num)
	private View roomNumLayout;
	@ViewInject(id = R.id.tv_room_num)
	private TextView roomNumText;
	@ViewInject(id = R.id.ll_checkin_time)
	private View checkinTimeLayout;
	@ViewInject(id = R.id.tv_checkin_time)
	private TextView checkinTimeText;
	@ViewInject(id = R.id.ll_vouch)
	private View vouchLayout;
	@ViewInject(id = R.id.tv_vouch_money)
	private TextView vouchMoneyText;
	@ViewInject(id = R.id.tv_vouch_rule)
	private TextView vouchRuleText;
	/**
	 * Shown only when the guarantee rule text is longer than 50 characters. It switches between
	 * ic_tri_down while the text is folded and ic_tri_up while the full text is shown.
	 */
	@ViewInject(id = R.id.iv_unfold_vouch_tip)
	private ImageView vouchTipIcon;


	@ViewInject(id = R.id.select_customer)
	private View selectCustomerButton;
	/**
	 * Holds one HotelCustomerInputView per booked room, and child i pairs with guestInfos.get(i).
	 * updateChildDividers and validateInput cast every child to that type.
	 */
	@ViewInject(id = R.id.ll_customers)
	private LinearLayout customersLayout;
	@ViewInject(id = R.id.ll_bed_type)
	private View bedTypeLayout;
	@ViewInject(id = R.id.tv_bed_type)
	TextView bedTypeText;
	@ViewInject(id = R.id.et_other_claim)
	private EditText otherClaimEdit;
	@ViewInject(id = R.id.tv_other_claim)
	private TextView otherClaimText;
	@ViewInject(id = R.id.et_contact_name)
	private EditText contactNameEdit;
	@ViewInject(id = R.id.et_contact_phone)
	private EditText contactPhoneEdit;
	@ViewInject(id = R.id.btn_add_contact)
	private Button addContactButton;

	@ViewInject(id = R.id.ll_contact_idcard)
	private View contactIdcardLayout;
	@ViewInject(id = R.id.et_contact_idcard)
	private EditText contactIdcardEdit;
	@ViewInject(id = R.id.tv_other_claim_tips)
	private TextView otherClaimTipsText;
	
	@ViewInject(id = R.id.ll_contact_name_zh)
	private LinearLayout contactNameZhLayout;
	@ViewInject(id = R.id.ll_contact_name_en)
	private LinearLayout contactNameEnLayout;
	
	@ViewInject(id = R.id.ll_contact_email)
	private View contactEmailLayout;
	@ViewInject(id = R.id.tv_contact_email_tips)
	private TextView contactEmailTipsText;

	/**
	 * Accepts ASCII letters, digits, space and the characters , . - ( ) #. It is added to the
	 * free-text other-request field, with a 200 length cap, when the server asks for English
	 * input.
	 */
	final InputFilter digitsFilter = DigitsKeyListener
			.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ,.-()#");
	/**
	 * Accepts ASCII letters and space only. It is used for English contact and guest names.
	 */
	final InputFilter englishLetterFilter = DigitsKeyListener
			.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ");

	/**
	 * setFilters replaces the whole array, so the current filters are copied first and the new
	 * ones are placed after them. For example, an edit that already has one length filter, given
	 * two more, ends with three filters. A null varargs array leaves the input unchanged.
	 */
	private static void appendFilters(EditText input, InputFilter... filters) {
		if (null != filters) {
			InputFilter[] current = input.getFilters();
			InputFilter[] filterArray = new InputFilter[current.length
					+ filters.length];
			System.arraycopy(current, 0, filterArray, 0, current.length);
			System.arraycopy(filters, 0, filterArray, current.length,
					filters.length);
			input.setFilters(filterArray);
		}
	}

	/**
	 * The four paddings are read before the background is changed and reapplied afterwards. A
	 * background drawable can bring its own padding and reset what the layout set.
	 */
	private static void setBackgroundKeepPadding(LinearLayout organizer,
			int resId) {
		int pl = organizer.getPaddingLeft();
		int pr = organizer.getPaddingRight();
		int pt = organizer.getPaddingTop();
		int pb = organizer.getPaddingBottom();
		organizer.setBackgroundResource(resId);
		organizer.setPadding(pl, pt, pr, pb);
	}

	private HotelOrderFillActivity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Everything below needs preBookResult.data to be present, because inputInfo is read from
		// it straight away.
		activity = (HotelOrderFillActivity) getContext();
		preBookResult = activity.preBookResult;
		bookParam = activity.bookParam;
		inputInfo = preBookResult.data.inputInfo;
		// Both a row and its value text get a listener, so a tap on either reaches the same branch
		// in onClick, which compares v against both views.
		roomNumLayout.setOnClickListener(new ActivityClickListener(this));
		roomNumText.setOnClickListener(new ActivityClickListener(this));
		checkinTimeLayout.setOnClickListener(new ActivityClickListener(this));
		checkinTimeText.setOnClickListener(new ActivityClickListener(this));
		vouchLayout.setOnClickListener(new ActivityClickListener(this));
		vouchRuleText.setOnClickListener(new ActivityClickListener(this));
		vouchTipIcon.setOnClickListener(new ActivityClickListener(this));
		bedTypeLayout.setOnClickListener(new ActivityClickListener(this));
		bedTypeText.setOnClickListener(new ActivityClickListener(this));
		
		addContactButton.setOnClickListener(new ActivityClickListener(this));
		contactEmailHelpIcon.setOnClickListener(new ActivityClickListener(this));
		contactCountryLayout.setOnClickListener(new ActivityClickListener(this));
		selectCustomerButton.setOnClickListener(new ActivityClickListener(this));

		// Without English guest names, the select-customer row is shown and the guest list gets a
		// card background with 10dp side and bottom margins. With English guest names, that row is
		// hidden and the margins stay 0.
		int customersLayoutMargin = 0;
		boolean needEnglishGuestName = inputInfo != null ? inputInfo.needEnglishGuestName
				: false;
		if (!needEnglishGuestName) {
			((View) selectCustomerButton.getParent())
					.setVisibility(View.VISIBLE);
			customersLayoutMargin = BitmapHelper.dip2px(getActivity(), 10.0f);
			customersLayout
					.setBackgroundResource(R.drawable.hotel_order_fill_customer_bg);
		} else {
			((View) selectCustomerButton.getParent()).setVisibility(View.GONE);
			customersLayout.setBackgroundResource(0);
		}
		((LinearLayout.LayoutParams) customersLayout.getLayoutParams()).leftMargin = customersLayoutMargin;
		((LinearLayout.LayoutParams) customersLayout.getLayoutParams()).rightMargin = customersLayoutMargin;
		((LinearLayout.LayoutParams) customersLayout.getLayoutParams()).bottomMargin = customersLayoutMargin;

		// priceInfo keeps a value restored in onCreate and otherwise defaults to the first option.
		// roomNumOptions holds the bookNum of each price option in the same order; for example,
		// priceInfos with bookNum 1, 2 and 3 give {"1","2","3"}. The room dialog relies on indexes
		// matching priceInfos.
		if (!QArrays.isEmpty(preBookResult.data.priceInfos)) {
			if (priceInfo == null)
				priceInfo = preBookResult.data.priceInfos.get(0);
			roomNumOptions = new String[preBookResult.data.priceInfos.size()];
			for (int i = 0; i < preBookResult.data.priceInfos.size(); ++i) {
				roomNumOptions[i] = String
						.valueOf(preBookResult.data.priceInfos.get(i).bookNum);
			}
		}
		// defaultKey is used as an index into the times list, not as a key lookup.
		if (arriveTime == null
				&& preBookResult.data.arriveTimes != null
				&& !QArrays.isEmpty(preBookResult.data.arriveTimes.times)) {
			arriveTime = preBookResult.data.arriveTimes.times
					.get(preBookResult.data.arriveTimes.defaultKey);
		}
		// refreshView returns early unless both priceInfo and arriveTime are set. Otherwise it
		// creates the guest rows that the first-row prefill below reads.
		refreshView();

		// A restored bed type is kept. Otherwise the first option is chosen and its key is shown.
		if (!QArrays.isEmpty(preBookResult.data.bedTypeOpts)) {
			bedTypeLayout.setVisibility(View.VISIBLE);
			if (bedType == null)
				bedType = preBookResult.data.bedTypeOpts.get(0);
			bedTypeText.setText(bedType.key);
		} else {
			bedTypeLayout.setVisibility(View.GONE);
		}

		// 需要输入身份证
		if (preBookResult.data.needIdCard) {
			contactIdcardLayout.setVisibility(View.VISIBLE);
			fillContactName(PreferenceUtils.getString("7_uname", ""));
			contactPhoneEdit.setText(PreferenceUtils.getString("7_phone", ""));
			contactIdcardEdit.setText(PreferenceUtils.getString("idCard", ""));
		} else {
			contactIdcardLayout.setVisibility(View.GONE);
			fillContactName(PreferenceUtils.getString("ppb_uname", ""));
			contactPhoneEdit.setText(PreferenceUtils.getString("ppb_phone", ""));
		}

		// The first guest row takes the contact name only if the guest has not typed a name yet.
		if (customersLayout.getChildCount() > 0
				&& customersLayout.getChildAt(0) instanceof HotelCustomerInputView) {
			HotelCustomerInputView customerInputView = (HotelCustomerInputView) customersLayout
					.getChildAt(0);
			if (TextUtils.isEmpty(customerInputView.getInputName()))
				customerInputView.setCustomerName(getContactName());
		}
		
		//其他信息处理
		if (inputInfo != null) {
			otherClaimTipsText.setVisibility(TextUtils.isEmpty(inputInfo.otherRequireTips) ? View.GONE : View.VISIBLE);
			otherClaimTipsText.setText(inputInfo.otherRequireTips);
			LinearLayout otherRequireLayout = (LinearLayout) otherClaimEdit
					.getParent();
			// With the other-request row hidden, the bed type row becomes the last row and takes
			// the tail background. If bed type is hidden too, pendingDividerUpdate makes every
			// later refreshView hide the divider of the last guest row.
			if (!inputInfo.needOtherRequire) {
				otherRequireLayout.setVisibility(View.GONE);
				if (bedTypeLayout.getVisibility() == View.VISIBLE) {
					bedTypeLayout
							.setBackgroundResource(R.drawable.round_tail_bg);
				} else {
					pendingDividerUpdate = true;
					updateChildDividers();
				}
			} else {
				otherRequireLayout.setVisibility(View.VISIBLE);
				if (bedTypeLayout.getVisibility() == View.VISIBLE) {
					bedTypeLayout
							.setBackgroundResource(R.drawable.round_body_bg);
				}
				// With no preset options, the request is free text in otherClaimEdit. With
				// options, the edit is hidden and the text row opens a multi-choice dialog whose
				// picks are shown as a comma list.
				if (QArrays.isEmptyArray(inputInfo.otherRequireOpts)) {
					otherClaimEdit.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(inputInfo.defaultOtherRequire)) {
						otherClaimEdit.setHint(inputInfo.defaultOtherRequire);
					}
					if (inputInfo.needEnglishOtherRequire) {
						InputFilter lengthLimit = new InputFilter.LengthFilter(
								200);
						appendFilters(otherClaimEdit, digitsFilter, lengthLimit);
					}
				} else {
					// A selection array restored in onCreate is kept. Otherwise all flags start
					// false, one per option.
					if (otherClaimSelected == null) {
						otherClaimSelected = new boolean[inputInfo.otherRequireOpts.length];
					}

					otherClaimEdit.setVisibility(View.GONE);
					otherRequireLayout.addStatesFromChildren();
					otherRequireLayout.setBackgroundResource(R.drawable.round_tail_bg);
					otherRequireLayout.setClickable(true);
					otherClaimText.setOnClickListener(new ActivityClickListener(this));
					otherRequireLayout.setOnClickListener(new ActivityClickListener(this));

					if (!TextUtils.isEmpty(inputInfo.defaultOtherRequire)) {
						otherClaimText.setHint(inputInfo.defaultOtherRequire);
					}
					showOtherRequireOptions(otherClaimSelected);
				}
			}
			
			// The contact name input is capped at 28 characters in both the single-edit and the
			// two-part layouts.
			InputFilter lengthLimit = new InputFilter.LengthFilter(28);
			// In two-part mode the plain name row is hidden, and a HotelCustomerInputView is added
			// as child 0 of contactNameEnLayout. getContactName, fillContactName and validateInput
			// all read that child.
			if (inputInfo.needTwoContactNameInput) {
				contactNameZhLayout.setVisibility(View.GONE);
				contactNameEnLayout.setVisibility(View.VISIBLE);
				HotelCustomerInputView customerInputView = new HotelCustomerInputView(getContext(), inputInfo.contactNameTips, "联系人姓名", inputInfo.needEnglishContactName);
				if (inputInfo.needEnglishContactName) {
					customerInputView.addInputFilters(englishLetterFilter, lengthLimit);
				} else {
					customerInputView.addInputFilters(lengthLimit);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				contactNameEnLayout.addView(customerInputView, layoutParams);
			} else if (inputInfo.needEnglishContactName) {
				appendFilters(contactNameEdit, englishLetterFilter, lengthLimit);
			}
			
			// A value of 1 or 2 shows the email row. validateInput treats 2 as required and 1 as
			// optional, and any other value hides the row and skips the email.
			if (inputInfo.needContactEmail == 1
					|| inputInfo.needContactEmail == 2) {
				contactEmailLayout.setVisibility(View.VISIBLE);
				contactEmailTipsText.setText(inputInfo.contactEmailTips);
				contactEmailTipsText.setVisibility(TextUtils.isEmpty(inputInfo.contactEmailTips) ? View.GONE : View.VISIBLE);
				contactEmailHelpIcon.setVisibility(TextUtils.isEmpty(inputInfo.contactEmailTips) ? View.GONE : View.VISIBLE);
			} else {
				contactEmailLayout.setVisibility(View.GONE);
			}
			
			if (inputInfo.needBookingEmail) {
				bookingEmailLayout.setVisibility(View.VISIBLE);
				bookingEmailTipsText.setText(inputInfo.bookingEmailTitle);
				bookingEmailSwitch.setOnCheckedChangeListener(new BookingEmailCheckListener(this));
				bookingEmailSwitch.setChecked(PreferenceUtils.getBoolean("needBookingEmail", true));
			} else {
				bookingEmailLayout.setVisibility(View.GONE);
			}
			
			// Country, city, address and zip code follow the same pattern. A value of 1 shows the
			// row with an optional hint, 2 shows it with a required hint, and any other value
			// hides it.
			if (inputInfo.needContactCountry == 1) {
				contactCountryLayout.setVisibility(View.VISIBLE);
				contactCountryText.setHint(R.string.select_fill);
			} else if (inputInfo.needContactCountry == 2) {
				contactCountryLayout.setVisibility(View.VISIBLE);
				contactCountryText.setHint(R.string.groupbuy_select_tx_hint);
			} else {
				contactCountryLayout.setVisibility(View.GONE);
			}
			// A country restored from state is shown even when the row is hidden.
			if (contactCountry != null) {
				contactCountryText.setText(contactCountry.key);
			}
			if (inputInfo.needContactCity == 1) {
				contactCityLayout.setVisibility(View.VISIBLE);
				contactCityEdit.setHint(R.string.select_fill);
			} else if (inputInfo.needContactCity == 2) {
				contactCityLayout.setVisibility(View.VISIBLE);
				contactCityEdit.setHint(R.string.must_fill);
			} else {
				contactCityLayout.setVisibility(View.GONE);
			}
			if (inputInfo.needContactAddress == 1) {
				contactStreetLayout.setVisibility(View.VISIBLE);
				contactStreetEdit.setHint(R.string.select_fill);
			} else if (inputInfo.needContactAddress == 2) {
				contactStreetLayout.setVisibility(View.VISIBLE);
				contactStreetEdit.setHint(R.string.must_fill);
			} else {
				contactStreetLayout.setVisibility(View.GONE);
			}
			if (inputInfo.needContactZipCode == 1) {
				contactZipcodeLayout.setVisibility(View.VISIBLE);
				contactZipcodeEdit.setHint(R.string.select_fill);
			} else if (inputInfo.needContactZipCode == 2) {
				contactZipcodeLayout.setVisibility(View.VISIBLE);
				contactZipcodeEdit.setHint(R.string.must_fill);
			} else {
				contactZipcodeLayout.setVisibility(View.GONE);
			}

			// The country row takes the body background when a city, street or zip row follows it,
			// and the tail background when it is the last row in the block.
			if (contactCountryLayout.getVisibility() == View.VISIBLE) {
				LinearLayout organizer = (LinearLayout) contactCountryText
						.getParent();
				if (contactCityLayout.getVisibility() == View.VISIBLE
						|| contactStreetLayout.getVisibility() == View.VISIBLE
						|| contactZipcodeLayout.getVisibility() == View.VISIBLE) {
					setBackgroundKeepPadding(organizer, R.drawable.round_body_bg);
				} else {
					setBackgroundKeepPadding(organizer, R.drawable.round_tail_bg);
				}
			}
			
			// Phone type 1 takes a landline-style label, and validateInput accepts 7 to 20
			// characters. Any other type is a mobile number, capped at 11 characters to match the
			// 11-digit check in validateInput.
			if (inputInfo.contactPhoneType == 1) {
				phoneTitleText.setText(R.string.tel_no);
				phoneZwText.setText("占1");

				contactPhoneEdit.setHint("请输入有效电话号码");
			} else {
				phoneTitleText.setText(R.string.phone);
				phoneZwText.setText("占位符1");
				contactPhoneEdit.setHint(R.string.hint_contact_phone);
				appendFilters(contactPhoneEdit,
						new InputFilter.LengthFilter(11));
			}
		}

		// 获取缓存的联系人信息进行填充
		if (BookingFormHelper.hasSavedInput(preBookResult)) {

			String nameTag = BookingFormHelper.getPrefKey(
					BookingFormHelper.isInternational(preBookResult), "name");
			String idCardTag = BookingFormHelper
					.getPrefKey(false, "idcard");
			String phoneTag = BookingFormHelper
					.getPrefKey(false, "phone");
			String emailTag = BookingFormHelper
					.getPrefKey(false, "email");
			String countryKeyTag = BookingFormHelper
					.getPrefKey(false, "country_key");
			String countryValueTag = BookingFormHelper
					.getPrefKey(false, "country_value");
			String cityTag = BookingFormHelper.getPrefKey(
					false, "city");
			String addressTag = BookingFormHelper
					.getPrefKey(false, "address");
			String zipcodeTag = BookingFormHelper
					.getPrefKey(false, "zipcode");

			String name = PreferenceUtils.getString(nameTag, "");
			String idCard = PreferenceUtils.getString(idCardTag, "");
			String phone = PreferenceUtils.getString(phoneTag, "");
			String email = PreferenceUtils.getString(emailTag, "");
			// When nothing is saved, the country key defaults to "中国" and the value to empty.
			String countryKey = PreferenceUtils.getString(countryKeyTag, "中国");
			String countryValue = PreferenceUtils.getString(countryValueTag, "");
			String city = PreferenceUtils.getString(cityTag, "");
			String address = PreferenceUtils.getString(addressTag, "");
			String zipcode = PreferenceUtils.getString(zipcodeTag, "");

			fillContactName(name);
			contactPhoneEdit.setText(phone);
			contactEmailEdit.setText(email);
			contactIdcardEdit.setText(idCard);

			// The saved key is matched against the server country list, so contactCountry points
			// at the list entry and carries its value. With no match, a new Table with the saved
			// key and value is kept.
			Table myCountry = new Table();
			myCountry.key = countryKey;
			myCountry.value = countryValue;
			if (inputInfo != null
					&& !QArrays.isEmpty(inputInfo.contactCountryList)) {
				for (int i = 0; i < inputInfo.contactCountryList.size(); ++i) {
					Table country = inputInfo.contactCountryList.get(i);
					if (myCountry.key == null || country == null) {
						continue;
					}
					if (myCountry.key.equals(country.key)) {
						myCountry = country;
						break;
					}
				}
			}
			contactCountryText.setText(myCountry.key);
			contactCountry = myCountry;

			contactCityEdit.setText(city);
			contactStreetEdit.setText(address);
			contactZipcodeEdit.setText(zipcode);
		}

		// 恢复之前填写的信息
		if (cachedInputData != null) {
			if (!TextUtils.isEmpty(cachedInputData.contactName)) {
				fillContactName(cachedInputData.contactName);
			}
			if (!TextUtils.isEmpty(cachedInputData.idCard)) {
				contactIdcardEdit.setText(cachedInputData.idCard);
			}
			if (!TextUtils.isEmpty(cachedInputData.otherRequireEt)) {
				otherClaimEdit.setText(cachedInputData.otherRequireEt);
			}

			if (!TextUtils.isEmpty(cachedInputData.contactEmail)) {
				contactEmailEdit.setText(cachedInputData.contactEmail);
			}
			if (!TextUtils.isEmpty(cachedInputData.contactCity)) {
				contactCityEdit.setText(cachedInputData.contactCity);
			}
			if (!TextUtils.isEmpty(cachedInputData.contactAddress)) {
				contactStreetEdit.setText(cachedInputData.contactAddress);
			}
			if (!TextUtils.isEmpty(cachedInputData.contactZipCode)) {
				contactZipcodeEdit.setText(cachedInputData.contactZipCode);
			}

			if (!TextUtils.isEmpty(cachedInputData.contactPhone)) {
				contactPhoneEdit.setText(cachedInputData.contactPhone);
			}
		}

		// The loop stops at whichever is shorter, the guest list or the rows. Rooms without
		// adultNames are skipped, and only the first adult name is put back into the row.
		if (!QArrays.isEmpty(guestInfos)) {
			for (int i = 0; (i < guestInfos.size())
					&& (i < customersLayout.getChildCount()); ++i) {
				if (QArrays.isEmptyArray(guestInfos.get(i).adultNames))
					continue;
				HotelCustomerInputView cusInputView = (HotelCustomerInputView) customersLayout
						.getChildAt(i);
				cusInputView.setCustomerName(guestInfos.get(i).adultNames[0]);
			}
		}
	}

	/**
	 * Holds one flag per entry of inputInfo.otherRequireOpts. The dialog in onClick edits a copy,
	 * so this array changes only through the sure-button listener.
	 */
	boolean[] otherClaimSelected;

	/**
	 * Joins the labels of the selected options with commas and drops the trailing comma. For
	 * example, options {A,B,C} with flags {true,false,true} build "A,C," and show "A,C". With
	 * nothing selected the text is cleared. The loop is bounded by the flags array length.
	 */
	void showOtherRequireOptions(boolean[] booleans) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; !QArrays.isEmptyArray(inputInfo.otherRequireOpts)
				&& i < booleans.length; ++i) {
			if (booleans[i]) {
				buffer.append(inputInfo.otherRequireOpts[i]).append(",");
			}
		}
		if (buffer.length() > 0) {
			otherClaimText.setText(buffer.toString().substring(0,
					buffer.toString().length() - 1));
		} else {
			otherClaimText.setText("");
		}
	}

	/**
	 * Reads from the two-part input view in child 0 of contactNameEnLayout when that mode is on,
	 * and returns "" if that child is missing. Otherwise it reads the trimmed plain edit.
	 */
	private String getContactName() {
		String name;
		if (inputInfo != null && inputInfo.needTwoContactNameInput) {
			HotelCustomerInputView customerInputView = (HotelCustomerInputView) contactNameEnLayout.getChildAt(0);
			name = customerInputView != null ? customerInputView.getInputName() : "";
		} else {
			name = contactNameEdit.getText().toString().trim();
		}
		return name;
	}
	
	/**
	 * The name must be non-null, because building the StringBuffer throws on null. In plain mode
	 * the cursor is moved to the end of the filled text.
	 */
	private void fillContactName(String name) {
		StringBuffer buffer = new StringBuffer(name);
		if (inputInfo != null && inputInfo.needTwoContactNameInput) {
			HotelCustomerInputView customerInputView = (HotelCustomerInputView) contactNameEnLayout.getChildAt(0);
			if (customerInputView != null) {
				customerInputView.setCustomerName(buffer.toString());
			}
		} else {
			contactNameEdit.setText(buffer.toString());
			contactNameEdit.setSelection(buffer.length());
		}
	}

	/**
	 * Set only in onActivityCreated, when both the bed type and other-request rows are hidden.
	 * Once set, every refreshView ends with updateChildDividers.
	 */
	private boolean pendingDividerUpdate;
	private String[] roomNumOptions = null;

	/**
	 * Hides the divider only on the last row. For example, with three rows the dividers are
	 * visible, visible, gone.
	 */
	private void updateChildDividers() {
		for (int i = 0; i < customersLayout.getChildCount(); ++i) {
			HotelCustomerInputView inputView = (HotelCustomerInputView) customersLayout
					.getChildAt(i);
			if (i == customersLayout.getChildCount() - 1) {
				inputView.setDividerVisible(View.GONE);
			} else {
				inputView.setDividerVisible(View.VISIBLE);
			}
		}
	}

	/**
	 * Recomputes the room summary, guest rows, arrival time and guarantee from the current
	 * priceInfo, arriveTime and guestInfos. It then writes amounts and guarantee fields into
	 * bookParam and calls activity.updatePayInfo, so it must run after any change to these
	 * selections.
	 */
	final void refreshView() {
		if (priceInfo == null || arriveTime == null)
			return;
		// An empty guest list gets one default entry per booked room. For example, bookNum 2 gives
		// two entries.
		if (QArrays.isEmpty(guestInfos)) {
			guestInfos = new ArrayList<HotelBookParam.GuestInfo>();
			while (priceInfo.bookNum > guestInfos.size()) {
				guestInfos.add(InputInfo.getDefaultGuestInfo(inputInfo));
			}
		}
		boolean needChildrenInfo = inputInfo != null ? inputInfo.needChildrenInfo : false;
		// In children mode the row shows a summary of rooms, adults and children. For example,
		// guests with 2 adults and 1 child plus 1 adult and 0 children give "房间2 成人3 儿童1".
		if (needChildrenInfo) {
			roomNumTitleText.setText("房间数及人数");
			roomNumTitleText.setPadding(
					roomNumTitleText.getPaddingLeft(),
					roomNumTitleText.getPaddingTop(),
					BitmapHelper.px(5.0F),
					roomNumTitleText.getPaddingBottom());
			roomNumZwText.setText("");

			int childCount = 0;
			int adultCount = 0;
			for (HotelBookParam.GuestInfo guestInfo : guestInfos) {
				adultCount += guestInfo.adultsNum;
				childCount += guestInfo.childrenNum;
			}
			roomNumText.setText("房间" + guestInfos.size() + " " + "成人" + adultCount + " " + "儿童" + childCount);
		} else {
			roomNumTitleText.setText(R.string.room_num);
			roomNumTitleText.setPadding(
					roomNumTitleText.getPaddingLeft(),
					roomNumTitleText.getPaddingTop(),
					roomNumTitleText.getPaddingLeft(),
					roomNumTitleText.getPaddingBottom());
			roomNumZwText.setText("占位1");
			roomNumText.setText(String.valueOf(priceInfo.bookNum));
		}
		checkinTimeText.setText(arriveTime.key);
		// The rule and bookFlag are cleared on every pass, so a guarantee from an earlier
		// selection does not survive when the new one needs none.
		vouchRule = null;
		activity.bookFlag = false;
		String totalVouchMoney = null;
		if (preBookResult.data.arriveTimes != null) {
			BookVouchInfo vouchInfo = preBookResult.data.vouchInfo;
			
			// When no guarantee money is needed, the first rule becomes the current rule. A
			// HOTEL_MVOUCH request is sent only while isFirstVouch is true, and that flag is kept
			// across saved state.
			if (vouchInfo != null && !vouchInfo.needVouchMoney) {
				if (isFirstVouch) {
					isFirstVouch = false;
					HotelMVouchParam mVouchParam = new HotelMVouchParam();
					mVouchParam.mppbCpcId = vouchInfo.mppbCpcId;
					Request.startRequest(mVouchParam, ServiceMap.HOTEL_MVOUCH, mHandler);
				}
				if (!QArrays.isEmpty(vouchInfo.vouchRules)) {
					vouchRule = vouchInfo.vouchRules.get(0);
				}
			}
			// The first rule whose needVouchMoney, for the room count and arrival key, is above
			// zero wins. bookFlag becomes true unless that rule's vouchType is 0 or 1. The
			// HOTEL_MVOUCH request here also carries the rule's extra and vouchType.
			for (int i = 0; vouchInfo != null && priceInfo != null
					&& !QArrays.isEmpty(vouchInfo.vouchRules)
					&& i < vouchInfo.vouchRules.size(); ++i) {
				VouchRule rule = vouchInfo.vouchRules.get(i);
				double needVouchMoney = rule.needVouchMoney(priceInfo.bookNum,
						arriveTime.key);
				if (needVouchMoney > 0.0) {
					vouchRule = rule;
					activity.bookFlag = vouchRule.vouchType != 0
							&& vouchRule.vouchType != 1;
					totalVouchMoney = PhoneValidator.formatMoney(needVouchMoney);
					if (isFirstVouch) {
						isFirstVouch = false;
						HotelMVouchParam mVouchParam = new HotelMVouchParam();
						mVouchParam.mppbCpcId = vouchInfo.mppbCpcId;
						mVouchParam.extra = rule.extra;
						mVouchParam.vouchType = rule.vouchType;
						Request.startRequest(mVouchParam,
								ServiceMap.HOTEL_MVOUCH, mHandler);
					}
					break;
				}
			}
			// In children mode the guarantee amount comes from priceCheckResult instead of the
			// rules. On first use, priceCheckResult is built from the pre-book extra and the
			// current priceInfo totals.
			if (needChildrenInfo) {
				if (priceCheckResult == null) {
					priceCheckResult = new HotelPriceCheckResult();
					priceCheckResult.data = new HotelPriceCheckResult.HotelPriceCheckData();
					priceCheckResult.data.extra = preBookResult.data.extra;
					priceCheckResult.data.totalPrice = priceInfo.totalPrice;
					priceCheckResult.data.totalPrize = priceInfo.totalPrize;
				}
				totalVouchMoney = priceCheckResult.data.totalVouchMoney;
			}

			// An empty or missing amount hides the whole guarantee row.
			if (TextUtils.isEmpty(totalVouchMoney)) {
				vouchLayout.setVisibility(View.GONE);
			} else {
				vouchLayout.setVisibility(View.VISIBLE);

				StringBuffer buffer = new StringBuffer();
				// The currency sign and amount are wrapped in a font color tag and rendered
				// through Html.fromHtml.
				buffer.append("担保金额")
						.append(" <font color='#FF4400'>")
						.append(preBookResult.data.currencySign)
						.append(totalVouchMoney).append("</font>");
				vouchMoneyText.setText(Html.fromHtml(buffer.toString()));

				if (vouchRule == null
						|| TextUtils.isEmpty(vouchRule.vouchRule)) {
					vouchRuleText.setTag("");
					((View) vouchRuleText.getParent()).setVisibility(View.GONE);
				} else {
					((View) vouchRuleText.getParent()).setVisibility(View.VISIBLE);
					// The {totalVouchMoney} placeholder is replaced with the amount, and the full
					// text is stored in the tag for onClick to toggle. Text over 50 characters
					// starts folded as its first 35 characters plus an ellipsis.
					String vouchRuleString = vouchRule.vouchRule.replaceAll("\\{totalVouchMoney\\}",
									totalVouchMoney);
					vouchRuleText.setTag(vouchRuleString);
					if(vouchRuleString.length()>50){
						vouchRuleText.setText(vouchRuleString.substring(0, 35)+"…");
						vouchTipIcon.setVisibility(View.VISIBLE);
						vouchTipIcon.setImageResource(R.drawable.ic_tri_down);
					}else{
						vouchTipIcon.setVisibility(View.GONE);
						vouchRuleText.setText(vouchRuleString);
					}
					
				}
			}
		}

		// In children mode the room count is the guest list size. Otherwise it is
		// priceInfo.bookNum, and the guest list is padded with defaults or trimmed from the end to
		// match. For example, bookNum 2 with 4 guests removes index 2 twice.
		int bookNum;
		if (needChildrenInfo) {
			bookNum = guestInfos.size();
		} else {
			bookNum = priceInfo.bookNum;
			while (bookNum > guestInfos.size()) {
				guestInfos.add(InputInfo.getDefaultGuestInfo(inputInfo));
			}
			while (bookNum < guestInfos.size()) {
				guestInfos.remove(bookNum);
			}
		}

		boolean needEnglishGuestName = inputInfo != null ? inputInfo.needEnglishGuestName : false;
		// Existing rows keep their content and only get their divider set. New rows are appended,
		// and row 0 is prefilled with the contact name. With English names, every new row except
		// the last shows a divider.
		if (bookNum > customersLayout.getChildCount()) {
			final int childCount = customersLayout.getChildCount();
			for (int i = 0; i < bookNum; ++i) {
				if (i < childCount) {
					HotelCustomerInputView inputView = (HotelCustomerInputView) customersLayout.getChildAt(i);
					if (needEnglishGuestName) {
						inputView.setDividerVisible(View.VISIBLE);
					} else {
						inputView.setDividerVisible(View.GONE);
					}
				} else {
					HotelCustomerInputView inputView = new HotelCustomerInputView(activity,
							needEnglishGuestName,
							preBookResult.data.guestNameTips,
							i);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if (i == 0) {
						// 自动填充联系人
						inputView.setCustomerName(getContactName());
					}
					if (needEnglishGuestName) {
						inputView.addInputFilters(englishLetterFilter);
						if (i != bookNum - 1) {
							inputView.setDividerVisible(View.VISIBLE);
						} else {
							inputView.setDividerVisible(View.GONE);
						}
					} else {
						inputView.setDividerVisible(View.GONE);
					}
					customersLayout.addView(inputView, layoutParams);
				}
			}
		} else if (needEnglishGuestName) {
			HotelCustomerInputView inputView = (HotelCustomerInputView) customersLayout
					.getChildAt(bookNum - 1);
			inputView.setDividerVisible(View.GONE);
		}

		// Extra rows are removed from the end. For example, going from 3 rows to bookNum 1 removes
		// index 1 twice.
		while (bookNum < customersLayout.getChildCount()) {
			customersLayout.removeViewAt(bookNum);
		}

		// Amount and prize come from priceCheckResult in children mode, and from the chosen price
		// option otherwise.
		bookParam.amount = needChildrenInfo ? priceCheckResult.data.totalPrice
				: priceInfo.totalPrice;
		bookParam.referTotalPrice = priceInfo.referTotalPrice;
		bookParam.bookNum = bookNum;
		bookParam.totalPrize = needChildrenInfo ? priceCheckResult.data.totalPrize
				: priceInfo.totalPrize;
		bookParam.onlineType = preBookResult.data.onlineType;

		bookParam.prepayAmount = priceInfo.prepayAmount;
		bookParam.overagePrice = priceInfo.overagePrice;
		bookParam.displayTime = arriveTime.key;
		// formatDepositDes uses the amounts set just above, so those assignments must come before
		// it.
		if (!TextUtils.isEmpty(preBookResult.data.depositDes)) {
			bookParam.depositDes = PhoneValidator.formatDepositDes(preBookResult.data.depositDes,
					bookParam.amount, bookParam.totalPrize,
					bookParam.prepayAmount, bookParam.overagePrice);
		} else {
			bookParam.depositDes = null;
		}

		if (!TextUtils.isEmpty(bookParam.displayTime) && preBookResult != null
				&& preBookResult.data != null
				&& preBookResult.data.arriveTimes != null) {
			// This local shadows the field. It turns the displayed key back into the server value
			// for bookParam.arriveTime, and leaves the old value if the key is not found.
			Table arriveTime = preBookResult.data.arriveTimes
					.getArriveTimeByKey(bookParam.displayTime);
			if (arriveTime != null)
				bookParam.arriveTime = arriveTime.value;
		}
		// The guarantee text is stored with the amount substituted when an amount exists, and raw
		// otherwise. With no rule, every guarantee field is reset.
		if (vouchRule != null) {
			bookParam.totalVouchMoney = totalVouchMoney;
			if (!TextUtils.isEmpty(totalVouchMoney)) {
				bookParam.vouchRule = vouchRule.vouchRule.replaceAll(
						"\\{totalVouchMoney\\}", totalVouchMoney);
			} else {
				bookParam.vouchRule = vouchRule.vouchRule;
			}
			bookParam.vouchType = vouchRule.vouchType;
			bookParam.canChange = vouchRule.canChange;
			bookParam.lastCancelTime = vouchRule.lastCancelTime;
		} else {
			bookParam.totalVouchMoney = null;
			bookParam.vouchRule = null;
			bookParam.vouchType = 0;
			bookParam.canChange = false;
			bookParam.lastCancelTime = null;
		}
		activity.updatePayInfo();
		
		if (pendingDividerUpdate) {
			updateChildDividers();
		}
	}

	HotelPreBookResult preBookResult;
	PriceInfo priceInfo;
	private HotelBookParam bookParam;
	private ContactListResult contactListResult;

	InputInfo inputInfo;
	BedType bedType;

	Table arriveTime;
	Table contactCountry;
	/**
	 * True until the first HOTEL_MVOUCH request is sent. It is saved and restored with the
	 * instance state, so a recreated fragment does not send it again.
	 */
	private boolean isFirstVouch;
	private ArrayList<HotelBookParam.GuestInfo> guestInfos;
	private VouchRule vouchRule;
	private HotelPriceCheckResult priceCheckResult;
	/**
	 * Customers returned by HotelCustomerListActivity under request code 5. They are merged ahead
	 * of the remote list the next time the passenger list is opened.
	 */
	private ArrayList<HotelCustomerListActivity.HotelCustmer> localCustomers;
	private InputData cachedInputData;

	/**
	 * Each branch matches the tapped view against a row or its value text. super.onClick is called
	 * after every branch.
	 */
	@Override
	public void onClick(View v) {
		if (v == null)
			return;

		if (v.equals(otherClaimText.getParent()) || v.equals(otherClaimText)) {
			if (inputInfo == null
					|| QArrays.isEmptyArray(inputInfo.otherRequireOpts))
				return;
			// The dialog edits a copy of the flags, which is also handed to the sure-button
			// listener. Dismissing the dialog leaves otherClaimSelected unchanged.
			boolean[] otherClaimSelectedBackup = new boolean[otherClaimSelected.length];
			System.arraycopy(otherClaimSelected, 0, otherClaimSelectedBackup, 0, otherClaimSelected.length);
			new AlertDialogBuilder(getContext())
					.setTitle("请选择其它要求")
					.setMultiChoiceItems(inputInfo.otherRequireOpts,
							otherClaimSelectedBackup,
							new OtherClaimItemListener(this, otherClaimSelectedBackup))
					.setPositiveButton(R.string.sure, new OtherClaimSureListener(this, otherClaimSelectedBackup))
					.create().show();
		} else if (v.equals(roomNumLayout) || v.equals(roomNumText)) {
			// Children mode opens the room picker with the current guests. Otherwise a
			// single-choice dialog preselects priceInfos.indexOf(priceInfo), which works because
			// roomNumOptions shares the priceInfos order.
			if (inputInfo != null && inputInfo.needChildrenInfo) {
				HotelRoomsPickActivity.start(
						this,
						inputInfo,
						roomNumOptions,
						guestInfos,
						preBookResult.data.bookInfo,
						preBookResult.data.extra,
						preBookResult.data.cancellation);

			} else {
				int rootNumOptionsIndex = preBookResult.data.priceInfos.indexOf(priceInfo);
				new AlertDialogBuilder(getContext()).setTitle("请选择房间数")
						.setSingleChoiceItems(roomNumOptions, rootNumOptionsIndex,
								new RoomNumSelectListener(this))
						.create().show();
			}
		} else if (v.equals(checkinTimeLayout) || v.equals(checkinTimeText)) {
			if (preBookResult.data.arriveTimes != null) {
				String[] timeList = preBookResult.data.arriveTimes.getKeys();
				if (timeList == null)
					return;
				// indexOf gives -1 when the current arrival time is not in the list, so no item is
				// preselected.
				int selectedIndex = preBookResult.data.arriveTimes.times.indexOf(arriveTime);
				new AlertDialogBuilder(getContext()).setTitle("请选择最晚到店时间")
						.setSingleChoiceItems(timeList, selectedIndex, new ArriveTimeSelectListener(this)).create()
						.show();
			}
		} else if (v.equals(vouchLayout) || v.equals(vouchRuleText) || v.equals(vouchTipIcon)) {
			// The tag holds the full rule text, and only text over 50 characters can fold.
			// Comparing the shown text with the tag decides whether to fold to 35 characters plus
			// an ellipsis or to expand.
			String tag="";
			tag=(String)vouchRuleText.getTag();
			// 只有超长的担保规则才会折叠显示
			if(!TextUtils.isEmpty(tag) && tag.length()>50){
				if(vouchRuleText.getText().equals(tag)){
					vouchRuleText.setText(tag.substring(0, 35)+"…");
					vouchTipIcon.setImageResource(R.drawable.ic_tri_down);
				}else{
					vouchRuleText.setText(tag);
					vouchTipIcon.setImageResource(R.drawable.ic_tri_up);
				}
			}
		} else if ((v.equals(bedTypeLayout) || v.equals(bedTypeText))
				&& !QArrays.isEmpty(preBookResult.data.bedTypeOpts)) {
			String[] bedTypeArray = new String[preBookResult.data.bedTypeOpts.size()];
			for (int i = 0; i < preBookResult.data.bedTypeOpts.size(); ++i) {
				bedTypeArray[i] = preBookResult.data.bedTypeOpts.get(i).key;
			}
			int selection = preBookResult.data.bedTypeOpts.indexOf(bedType);
			new AlertDialogBuilder(getContext()).setTitle("请选择床型")
					.setSingleChoiceItems(bedTypeArray, selection, new BedTypeSelectListener(this, bedTypeArray))
					.create().show();
		} else if ((v.equals(contactCountryLayout) || v.equals(contactCountryText))
				&& !QArrays.isEmpty(inputInfo.contactCountryList)) {
			// Builds the key list and preselects the first key equal to the current country. It
			// also rebinds contactCountry to that list entry.
			String[] countryList = new String[inputInfo.contactCountryList.size()];
			int selection = -1;
			for (int i = 0; i < inputInfo.contactCountryList.size(); ++i) {
				String key = inputInfo.contactCountryList.get(i).key;
				countryList[i] = key;
				if (selection == -1 && contactCountry != null
						&& contactCountry.key != null && contactCountry.key.equals(key)) {
					contactCountry = inputInfo.contactCountryList.get(i);
					selection = i;
				}
			}
			AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
			builder.setTitle("请选择国家/地区");
			builder.setSingleChoiceItems(countryList, selection,
					new CountrySelectListener(this, countryList));
			builder.create().show();
		} else if (v.equals(contactEmailHelpIcon)) {
			contactEmailTipsText.setVisibility(contactEmailTipsText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.equals(addContactButton)) {
			// A contact list that loaded with status 0 is reused without a new request. Otherwise
			// a logged-in user triggers a blocking UC_CONTACT_LIST request, and a logged-out user
			// gets a login dialog with request code 2, whose JSON result onActivityResult parses.
			if (contactListResult != null
					&& contactListResult.bstatus.code == 0) {
				onContactListLoaded(contactListResult);
			} else {
				UserSession.getInstance();
				if (UserSession.isLogin()) {
					UCContactListParam contactListParam = new UCContactListParam();
					UserSession.getInstance();
					contactListParam.userName = UserSession.getUserName();
					UserSession.getInstance();
					contactListParam.uuid = UserSession.getUuid();
					Request.startRequest(contactListParam, ServiceMap.UC_CONTACT_LIST,
							mHandler, getString(R.string.state_loading),
							RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
				} else {
					new LoginDialogBuilder(this, 12, true)
							.setRequestCode(2).build().start();
				}
			}
		} else if (v.equals(selectCustomerButton)) {
			UserSession.getInstance();
			if (UserSession.isLogin()) {
				PassengerListParam param = new PassengerListParam();
				UserSession.getInstance();
				param.userName = UserSession.getUserName();
				UserSession.getInstance();
				param.uuid = UserSession.getUuid();
				param.serviceType = 3;
				Request.startRequest(param,ServiceMap.UC_PASSENGER_LIST,
						mHandler, RequestFeature.CANCELABLE, RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK);
			} else {
				requestLogin();
			}
		}
		super.onClick(v);
	}

	/**
	 * The login extra params are the JSON {"serviceType":3}, the same service type the passenger
	 * request uses.
	 */
	final void requestLogin() {
		LoginDialogBuilder builder = new LoginDialogBuilder(this,
				11, true);
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append("{");
		jsonBuilder.append("\"serviceType\":");
		jsonBuilder.append(3);
		jsonBuilder.append("}");
		builder.setExtraParams(jsonBuilder.toString());
		builder.setRequestCode(4).build().start();
	}

	/**
	 * Status 0 caches the list and opens contact selection with request code 1, passing the
	 * current contact only when both name and phone are filled. Status 600 logs out and offers a
	 * relogin. Any other status shows its description.
	 */
	private void onContactListLoaded(ContactListResult result) {
		if (result.bstatus.code == 0) {
			contactListResult = result;
			Bundle extras = new Bundle();
			extras.putSerializable("ContactListResult", result);
			String contactName = getContactName();
			String contactPhone = contactPhoneEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(contactName)
					&& !TextUtils.isEmpty(contactPhone)) {
				Contact contact = new Contact();
				contact.name = contactName;
				contact.tel = contactPhone;
				extras.putSerializable("Contact", contact);
			}
			this.qStartActivityForResult(FlightContactSelectActivity.class,
					extras, 1);
		} else if (result.bstatus.code == 600) {
			UserSession.getInstance();
			UserSession.logout();

			new AlertDialogBuilder(getContext())
					.setTitle(R.string.notice)
					.setMessage(result.bstatus.des)
					.setPositiveButton(R.string.sure,
							new RelogonListener(this))
					.create().show();
		} else {
			qShowAlertMessage(R.string.notice, result.bstatus.des);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hotel_order_fill_area, container, false);
	}

	/**
	 * Restores the selections and cached form text from myBundle before onActivityCreated runs.
	 * onActivityCreated then only fills the values that are still null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contactListResult = (ContactListResult) myBundle
				.getSerializable("ContactListResult");
		isFirstVouch = myBundle.getBoolean("isFirstVouch", true);
		cachedInputData = (InputData) myBundle
				.getSerializable(InputData.TAG);
		if (cachedInputData != null) {
			guestInfos = cachedInputData.guestInfos;
			priceCheckResult = cachedInputData.priceCheckResult;
			priceInfo = cachedInputData.priceInfo;
			arriveTime = cachedInputData.arriveTime;
			contactCountry = cachedInputData.contactCountry;
			bedType = cachedInputData.bedType;
			otherClaimSelected = cachedInputData.otherClaimSelected;
		}
	}

	/**
	 * Only contact list and passenger list replies are handled here. Every reply is also passed on
	 * to super.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		switch ((ServiceMap) param.key) {
			case UC_CONTACT_LIST: {
				ContactListResult result = (ContactListResult) param.result;
				onContactListLoaded(result);
				break;
			}
			case UC_PASSENGER_LIST: {
				PassengerListResult result = (PassengerListResult) param.result;
				onPassengerListLoaded(result);
				break;
			}
		}
		super.onMsgSearchComplete(param);
	}

	/**
	 * Builds the list for HotelCustomerListActivity. Status 0 opens that screen with request code
	 * 5, status 600 logs out and offers login, and other statuses show their description.
	 */
	private void onPassengerListLoaded(final PassengerListResult result) {
		switch (result.bstatus.code) {
			case 0: {
				Bundle extras = new Bundle();

				ArrayList<HotelCustomerListActivity.HotelCustmer> remoteCustomers = new ArrayList<HotelCustomerListActivity.HotelCustmer>();
				if (result.data != null && !QArrays.isEmpty(result.data.passengers)) {
					for (Passenger passenger : result.data.passengers) {
						HotelCustomerListActivity.HotelCustmer hotelCustmer = new HotelCustomerListActivity.HotelCustmer();
						hotelCustmer.name = passenger.name;
						hotelCustmer.form = 1;
						remoteCustomers.add(hotelCustmer);
					}
				}

				// Check marks from the previous visit are cleared, so only the names now in the
				// rows end up checked.
				if (localCustomers != null) {
					for (HotelCustomerListActivity.HotelCustmer hotelCustmer : localCustomers) {
						hotelCustmer.isChecked = false;
					}
				}
				ArrayList<HotelCustomerListActivity.HotelCustmer> filledCustomers = new ArrayList<HotelCustomerListActivity.HotelCustmer>();
				// Each filled row name checks at most one unchecked matching entry, trying local
				// customers first and remote ones second. A name found in neither list becomes a
				// new checked entry with form 0. Rows are walked from last to first, so unmatched
				// rows X then Y are collected as [Y, X].
				for (int i = customersLayout.getChildCount() - 1; i >= 0; --i) {
					HotelCustomerInputView cusInputView = (HotelCustomerInputView) customersLayout.getChildAt(i);
					String name = cusInputView.getInputName();
					if (TextUtils.isEmpty(name))
						continue;
					boolean containName = false;
					if (localCustomers != null) {
						for (HotelCustomerListActivity.HotelCustmer hotelCustmer : localCustomers) {
							if (hotelCustmer.name.equals(name) && !hotelCustmer.isChecked) {
								hotelCustmer.isChecked = true;
								containName = true;
								break;
							}
						}
					}
					if (!containName) {
						for (HotelCustomerListActivity.HotelCustmer hotelCustmer : remoteCustomers) {
							if (hotelCustmer.name.equals(name) && !hotelCustmer.isChecked) {
								hotelCustmer.isChecked = true;
								containName = true;
								break;
							}
						}
					}
					if (!containName) {
						HotelCustomerListActivity.HotelCustmer otherCustmer = new HotelCustomerListActivity.HotelCustmer();
						otherCustmer.name = name;
						otherCustmer.isChecked = true;
						otherCustmer.form = 0;
						filledCustomers.add(otherCustmer);
					}
				}

				if (localCustomers != null) {
					// Both inserts go to index 0, so the final order is unmatched filled names,
					// then local customers, then remote passengers.
					remoteCustomers.addAll(0, localCustomers);
				}
				remoteCustomers.addAll(0, filledCustomers);

				// The picker may return at most one customer per guest row.
				extras.putInt("customersMaxCount",
						customersLayout.getChildCount());
				extras.putSerializable("customers", remoteCustomers);
				qStartActivityForResult(HotelCustomerListActivity.class, extras, 5);
				break;
			}
			case 600: {
				UserSession.getInstance();
				UserSession.logout();
				AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
				builder.setTitle(R.string.notice)
						.setMessage(result.bstatus.des)
						.setPositiveButton(R.string.uc_login, new UcLoginListener(this))
						.show();
				break;
			}
			default:
				qShowAlertMessage(R.string.notice, result.bstatus.des);
				break;
		}
	}

	/**
	 * Only RESULT_OK results are handled. Request codes 2 and 4 carry the JSON of the reply that
	 * the login screen fetched, and it is parsed into the same handlers the network path uses.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 2: {
					String responseJson = data.getExtras().getString("jsonData");
					if (!TextUtils.isEmpty(responseJson)) {
						ContactListResult result = JSON.parseObject(responseJson, ContactListResult.class);
						onContactListLoaded(result);
					}
					break;
				}
				case 4: {
					String responseJson = data.getExtras().getString("jsonData");
					if (!TextUtils.isEmpty(responseJson)) {
						PassengerListResult result = JSON.parseObject(responseJson, PassengerListResult.class);
						onPassengerListLoaded(result);
					}
					break;
				}
				// Fills the contact name and phone, and copies the name into the first guest row
				// only if that row is still empty.
				case 1: {// 酒店填写联系人返回
					Bundle extras = data.getExtras();
					Contact contact = (Contact) extras.getSerializable("Contact");
					if (contact != null) {
						fillContactName(contact.name);
						contactPhoneEdit.setText(contact.tel);
						if (customersLayout.getChildCount() > 0
								&& (customersLayout.getChildAt(0) instanceof HotelCustomerInputView)) {
							HotelCustomerInputView customerInputView = (HotelCustomerInputView) customersLayout.getChildAt(0);
							if (TextUtils.isEmpty(customerInputView.getInputName())) {
								customerInputView.setCustomerName(contact.name);
							}
						}
					}
					break;
				}
				// Replaces the price check and guest list from the result, and copies its extra
				// and cancellation into preBookResult so later screens and bookParam.extra use
				// them. refreshView then rebuilds the rows and amounts.
				case 3:
					priceCheckResult = (HotelPriceCheckResult) data.getExtras().getSerializable("");
					guestInfos = (ArrayList<HotelBookParam.GuestInfo>) data.getExtras().getSerializable("guestInfos");
					preBookResult.data.extra = priceCheckResult.data.extra;
					preBookResult.data.cancellation = priceCheckResult.data.cancellation;
					refreshView();
					break;
				// Selected customers are assigned to rows in order, and rows beyond the selection
				// are cleared. For example, 3 rows with 2 selected leave the third row empty.
				case 5: {
					ArrayList<HotelCustomerListActivity.HotelCustmer> selectedCustmers = (ArrayList<HotelCustomerListActivity.HotelCustmer>)
							data.getExtras().getSerializable("checkedCustomers");
					localCustomers = (ArrayList<HotelCustomerListActivity.HotelCustmer>)
							data.getExtras().getSerializable("localCustomers");

					for (int i = 0; i < customersLayout.getChildCount(); ++i) {
						HotelCustomerInputView cusInputView = (HotelCustomerInputView) customersLayout.getChildAt(i);
						String customer = "";
						if (!QArrays.isEmpty(selectedCustmers))
							customer = selectedCustmers.remove(0).name;
						cusInputView.setCustomerName(customer);
					}
					break;
				}
			}
		}
	}

	/**
	 * Copies the current row names into guestInfos so the restore loop in onActivityCreated can
	 * put them back. It then stores every selection and the trimmed text of each edit in
	 * InputData.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (contactListResult != null) {
			outState.putSerializable("ContactListResult", contactListResult);
		}
		if (cachedInputData == null)
			cachedInputData = new InputData();
		if (guestInfos != null) {
			for (int i = 0; i < guestInfos.size(); ++i) {
				if (i < customersLayout.getChildCount()
						&& customersLayout.getChildAt(i) instanceof HotelCustomerInputView) {
					HotelCustomerInputView cusInputView = (HotelCustomerInputView) customersLayout.getChildAt(i);
					guestInfos.get(i).adultNames = new String[] { cusInputView.getInputName() };
				}
			}
			cachedInputData.guestInfos = guestInfos;
		}
		cachedInputData.priceCheckResult = priceCheckResult;
		cachedInputData.priceInfo = priceInfo;
		cachedInputData.arriveTime = arriveTime;
		cachedInputData.bedType = bedType;
		cachedInputData.contactCountry = contactCountry;
		cachedInputData.otherClaimSelected = otherClaimSelected;
		cachedInputData.contactAddress = contactStreetEdit.getText().toString().trim();
		cachedInputData.contactCity = contactCityEdit.getText().toString().trim();
		cachedInputData.contactEmail = contactEmailEdit.getText().toString().trim();
		cachedInputData.contactName = getContactName();
		cachedInputData.contactPhone = contactPhoneEdit.getText().toString().trim();
		cachedInputData.contactZipCode = contactZipcodeEdit.getText().toString().trim();
		cachedInputData.idCard = contactIdcardEdit.getText().toString().trim();
		cachedInputData.otherRequireEt = otherClaimEdit.getText().toString().trim();
		outState.putSerializable(InputData.TAG, cachedInputData);
		outState.putBoolean("isFirstVouch", isFirstVouch);
		
		// The booking email preference is written only when its row is visible.
		if (bookingEmailLayout.getVisibility() == View.VISIBLE) {
			PreferenceUtils.putBoolean("needBookingEmail", bookingEmailSwitch.isChecked());
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Acts only on actions with pageto 25. Each reset code clears one part of the form: 1 contact
	 * name, 2 phone, 3 back to the first price option with one guest, 4 other requests, 5 ID card,
	 * and 7 all guest names. Other codes are ignored.
	 */
	public final void applyResetActions(QAction action) {
		if (action == null || action.pageto != 25)
			return;
		if (action.resets != null && action.resets.length > 0) {
			for (int index = 0; index < action.resets.length; ++index) {
				if (action.resets[index] == 1) {
					fillContactName("");
				} else if (action.resets[index] == 2) {
					contactPhoneEdit.setText("");
				} else if (action.resets[index] == 3) {
					priceInfo = preBookResult.data.priceInfos.get(0);
					// Trimming to one guest before refreshView lets it pad back to the first
					// option's bookNum with default guests.
					while (guestInfos.size() > 1) {
						guestInfos.remove(1);
					}
					refreshView();
				} else if (action.resets[index] == 4) {
					if (otherClaimEdit.getVisibility() == View.VISIBLE) {
						otherClaimEdit.setText("");
					} else {
						otherClaimText.setText("");
						if (!QArrays.isEmptyArray(inputInfo.otherRequireOpts)) {
							otherClaimSelected = new boolean[inputInfo.otherRequireOpts.length];
						}
					}
				} else if (action.resets[index] == 5) {
					contactIdcardEdit.setText("");
				} else if (action.resets[index] == 7) {
					for (int i = 0; i < customersLayout.getChildCount(); ++i) {
						HotelCustomerInputView inputView = (HotelCustomerInputView) customersLayout
								.getChildAt(i);
						inputView.setCustomerName("");
					}
				}
			}
		}
	}

	/**
	 * Stops at the first failing field, shows a tip and returns false. bookParam is written step
	 * by step, so on false it may already hold the fields checked before the failure.
	 */
	public final boolean validateInput() {
		// Assumes one guest row per guest entry, which refreshView keeps in step.
		bookParam.bookNum = guestInfos.size();
		bookParam.guestInfos = guestInfos;
		bookParam.extra = preBookResult.data.extra;
		for (int i = 0; i < bookParam.bookNum; ++i) {
			HotelCustomerInputView inputView = (HotelCustomerInputView) customersLayout.getChildAt(i);
			if (!inputView.validateInput()) {
				return false;
			}
			guestInfos.get(i).adultNames = new String[]{inputView.getInputName()};
		}
		
		String otherRequireString;
		if (otherClaimEdit.getVisibility() == View.VISIBLE) {
			otherRequireString = otherClaimEdit.getText().toString();
			// The 50 limit is measured with PhoneValidator.calcLength, not String.length.
			if (PhoneValidator.calcLength(otherRequireString) > 50) {
				showErrorTip(otherClaimEdit, "其它信息输入长度不能超过50个字符，请重新输入");
				return false;
			}
		} else {
			otherRequireString = otherClaimText.getText().toString();
		}
		
		// A visible bed type is put first, joined with a comma. For example, bed "X" with requests
		// "Y,Z" gives "X,Y,Z".
		if (bedTypeLayout.getVisibility() == View.VISIBLE) {
			if (!TextUtils.isEmpty(otherRequireString)) {
				bookParam.otherRequire = bedTypeText.getText().toString() + "," + otherRequireString;
			} else {
				bookParam.otherRequire = bedTypeText.getText().toString();
			}
		} else {
			bookParam.otherRequire = otherRequireString;
		}

		String contactName = "";
		if (inputInfo != null && inputInfo.needTwoContactNameInput) {
			HotelCustomerInputView customerInputView = (HotelCustomerInputView) contactNameEnLayout.getChildAt(0);
			if (customerInputView == null || !customerInputView.validateInput())
				return false;
			
			contactName = customerInputView.getInputName();
			bookParam.contactName = contactName;
		} else {
			contactName = contactNameEdit.getText().toString().trim();
			// Two short-name checks pair a calcLength bound with a pattern: up to three ASCII
			// letters, or up to two CJK characters. namePattern allows only ASCII letters and CJK
			// characters, so a name with a space such as "Ann Lee" is rejected as containing
			// special characters.
			Pattern chineseNumberPattern = Pattern.compile("^[\u4e00-\u9fa5]{0,2}$");
			Pattern letterPattern = Pattern.compile("^[a-zA-Z]{0,3}$");
			Pattern namePattern = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5]*$");
			int nameLength = PhoneValidator.calcLength(contactName);
			if (TextUtils.isEmpty(contactName)) {
				showErrorTip(contactNameEdit, getString(R.string.can_not_be_empty, getString(R.string.contact_name)));
				return false;
			} else if (nameLength < 3 && letterPattern.matcher(contactName).matches()) {
				showErrorTip(contactNameEdit, "联系人姓名过短，请至少输入2个中文或3个英文");
				return false;
			} else if (nameLength < 4 && chineseNumberPattern.matcher(contactName).matches()) {
				showErrorTip(contactNameEdit, "联系人姓名过短，请至少输入2个中文或3个英文");
				return false;
			} else if (nameLength > 50) {
				showErrorTip(contactNameEdit, "联系人姓名过长，请重新输入");
				return false;
			} else if (!namePattern.matcher(contactName).matches()) {
				showErrorTip(contactNameEdit, "联系人姓名中不能包含特殊字符，请重新输入");
				return false;
			} else {
				bookParam.contactName = contactName;
			}
		}
		String contactPhone = contactPhoneEdit.getText().toString();
		if (TextUtils.isEmpty(contactPhone)) {
			showErrorTip(contactPhoneEdit, getString(R.string.can_not_be_empty, "联系人电话号码"));
			return false;
		}
		// Type 1 accepts any 7 to 20 characters. Other types need at least 11 characters and must
		// also pass isMobileNumber.
		if (inputInfo != null && inputInfo.contactPhoneType == 1) {
			if (contactPhone.length() < 7 || contactPhone.length() > 20) {
				showErrorTip(contactPhoneEdit, "联系人电话号码长度有误，请重写输入");
				return false;
			}
		} else {
			if (contactPhone.length() < 11) {
				showErrorTip(contactPhoneEdit, "手机号码不足11位");
				return false;
			}
			if (!PhoneValidator.isMobileNumber(contactPhone)) {
				showErrorTip(contactPhoneEdit, "手机号码格式有误，请重写输入");
				return false;
			}
		}
		bookParam.contactPhone = contactPhone;
		if (preBookResult == null || preBookResult.data == null)
			return false;
		String idCardText = contactIdcardEdit.getText().toString();
		// When an ID card is required it must be non-empty, at least 18 characters and pass
		// isIdCard. Otherwise whatever is in the field is copied unchecked.
		if (preBookResult.data.needIdCard) {
			if (TextUtils.isEmpty(idCardText)) {
				showErrorTip(contactIdcardEdit, getString(R.string.can_not_be_empty, getString(R.string.id_card)));
				return false;
			}
			if (idCardText.length() < 18) {
				showErrorTip(contactIdcardEdit, getString(R.string.id_card) + "长度有误，请重新输入");
				return false;
			}
			if (!PhoneValidator.isIdCard(idCardText)) {
				showErrorTip(contactIdcardEdit, getString(R.string.id_card) + "错误，请重新输入");
				return false;
			}
		}
		bookParam.idCard = idCardText;

		// The optional contact fields are cleared first, so fields hidden by the current input
		// rules do not keep values from an earlier pass.
		bookParam.contactCountry = null;
		bookParam.contactCountryKey = null;
		bookParam.contactCity = null;
		bookParam.contactAddress = null;
		bookParam.contactZipCode = null;
		bookParam.contactEmail = null;
		if (inputInfo != null) {
			if (inputInfo.needContactEmail == 1
					|| inputInfo.needContactEmail == 2) {
				String email = contactEmailEdit.getText().toString().trim();
				if (inputInfo.needContactEmail == 2
						&& TextUtils.isEmpty(email)) {
					showErrorTip(contactEmailEdit, getString(R.string.can_not_be_empty, "电子邮箱"));
					return false;
				} else if (!TextUtils.isEmpty(email)
						&& !PhoneValidator.isEmail(email)) {
					showErrorTip(contactEmailEdit, "电子邮箱格式错误，请重新输入");
					return false;
				}
				bookParam.contactEmail = email;
			}
			
			// With the switch on, an email from the step above is required and must pass isEmail.
			// The switch state is saved as a preference whenever this block runs and passes.
			if (inputInfo.needBookingEmail) {
				bookParam.needBookingEmail = bookingEmailSwitch.isChecked();
				if (bookParam.needBookingEmail) {
					if (TextUtils.isEmpty(bookParam.contactEmail)) {
						showErrorTip(contactEmailEdit, getString(R.string.can_not_be_empty, "电子邮箱"));
						return false;
					} else if (!TextUtils.isEmpty(bookParam.contactEmail)
							&& !PhoneValidator.isEmail(bookParam.contactEmail)) {
						showErrorTip(contactEmailEdit, "电子邮箱格式错误，请重新输入");
						return false;
					}
				}
				PreferenceUtils.putBoolean("needBookingEmail", bookParam.needBookingEmail);
			}

			if (inputInfo.needContactCountry == 1
					|| inputInfo.needContactCountry == 2) {
				// A required country has no edit field to point at, so an alert dialog is used
				// instead of a field tip.
				if (inputInfo.needContactCountry == 2
						&& contactCountry == null) {
					activity.qShowAlertMessage(getString(R.string.notice),
							getString(R.string.can_not_be_empty, "国家"));
					return false;
				}
				if (contactCountry != null) {
					bookParam.contactCountry = contactCountry.value;
					bookParam.contactCountryKey = contactCountry.key;
				}
			}
			// City and address are limited by calcLength to 30 and 50. Zip code below is limited
			// by plain length to 10 characters.
			if (inputInfo.needContactCity == 1
					|| inputInfo.needContactCity == 2) {
				String city = contactCityEdit.getText().toString().trim();
				if (inputInfo.needContactCity == 2
						&& TextUtils.isEmpty(city)) {
					showErrorTip(contactCityEdit, getString(R.string.can_not_be_empty, "城市"));
					return false;
				} else if (PhoneValidator.calcLength(city) > 30) {
					showErrorTip(contactCityEdit, "城市长度不能超过15个中文汉字或30个英文字符，请重新输入");
					return false;
				}
				bookParam.contactCity = city;
			}

			if (inputInfo.needContactAddress == 1
					|| inputInfo.needContactAddress == 2) {
				String address = contactStreetEdit.getText().toString().trim();
				if (inputInfo.needContactAddress == 2
						&& TextUtils.isEmpty(address)) {
					showErrorTip(contactStreetEdit, getString(R.string.can_not_be_empty, "地址"));
					return false;
				} else if (PhoneValidator.calcLength(address) > 50) {
					showErrorTip(contactStreetEdit, "地址长度不能超过25个中文汉字或50个英文字符，请重新输入");
					return false;
				}
				bookParam.contactAddress = address;
			}

			if (inputInfo.needContactZipCode == 1
					|| inputInfo.needContactZipCode == 2) {
				String zipCode = contactZipcodeEdit.getText().toString().trim();
				if (inputInfo.needContactZipCode == 2
						&& TextUtils.isEmpty(zipCode)) {
					showErrorTip(contactZipcodeEdit,
							getString(R.string.can_not_be_empty, "邮政编码"));
					return false;
				} else if (!TextUtils.isEmpty(zipCode) && zipCode.length() > 10) {
					showErrorTip(contactZipcodeEdit, "邮政编码长度有误，请重新输入");
					return false;
				}
				bookParam.contactZipCode = zipCode;
			}

		}
		
		return true;
	}

	/**
	 * A serializable snapshot of the form, saved under TAG in onSaveInstanceState and read back in
	 * onCreate. It holds the chosen price option, arrival time, bed type, country, guest list,
	 * price check and other-request flags, plus the trimmed text of each edit.
	 */
	public static final class InputData implements JsonParseable {
		public static final String TAG = "inputData";

		private static final long serialVersionUID = 1L;

		public ArrayList<HotelBookParam.GuestInfo> guestInfos;
		public HotelPriceCheckResult priceCheckResult;
		public PriceInfo priceInfo;
		public Table arriveTime;
		public BedType bedType;
		public Table contactCountry;
		public String otherRequireEt;
		public boolean[] otherClaimSelected;
		public String contactName, contactPhone, contactEmail, contactCity, contactAddress, contactZipCode, idCard;
	}
}
