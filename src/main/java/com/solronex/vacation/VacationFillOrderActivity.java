/*
 * Drives the vacation order form. It loads the product detail for the product passed in the launch
 * bundle. From there it loads either the team list for a chosen month or the type info for a
 * chosen ticket type, and the resulting selectedTeam decides which count, room, traveller and visa
 * rows show and what total is displayed. Every request goes out through Request.startRequest with
 * mHandler and comes back through onMsgSearchComplete, switched on its VacationServiceMap key,
 * while network failures reach onNetError with a retry hook. The adult, child, room and taocan
 * counts live only as text in their EditTexts, so getters parse that text and setters range-check
 * against minBuy, availableLeft or room limits before writing it. Traveller, contact, calendar and
 * login screens are started for result and merged back in onActivityResult, and booking validates
 * the form in a fixed order before sending one save request.
 */
package com.solronex.vacation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.model.param.flight.PassengerListParam;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.model.Traveller;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationCalendarParam;
import com.solronex.vacation.param.VacationOrderDetailSearchParam;
import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.vacation.param.VacationProductTeamInfoParam;
import com.solronex.vacation.param.VacationSaveOrderParam;
import com.solronex.vacation.result.VacationOrderSaveResult;
import com.solronex.vacation.result.VacationProductDetail4ConfrimOrderResult;
import com.solronex.vacation.result.VacationProductDetail4ConfrimOrderResult.TicketPrice;
import com.solronex.vacation.result.VacationProductDetail4ConfrimOrderResult.VacatinProductDetailData;
import com.solronex.vacation.result.VacationProductTeamListResult;
import com.solronex.vacation.result.VacationProductTeamListResult.PriceDetail;
import com.solronex.vacation.result.VacationProductTeamListResult.VacationProductTeam;
import com.solronex.vacation.result.VacationProductTeamListResult.VacationProductTeamListData;
import com.solronex.vacation.result.VacationProductTeamListResult.VacationProductType;
import com.solronex.vacation.util.StringUtils;
import com.solronex.view.DashedLine;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import qunar.lego.utils.DateTimeUtils;

/**
 * Click listeners are bound only after the product detail response arrives, so until then taps on
 * the form do nothing. Many helpers read productDetail, selectedTeam and teamSelected, and they
 * fall back to their empty branches while these are still null or false.
 */
public class VacationFillOrderActivity extends BaseFlipActivity implements View.OnClickListener, OnCheckedChangeListener {

	  /**
	   * Used as a bundle key when the order detail screen is opened after a successful save.
	   */
	  public static final String TAG = VacationFillOrderActivity.class.getSimpleName();

	  @ViewInject(id = R.id.scrollView)
	  private ScrollView scrollView;

	  @ViewInject(id = R.id.txOrderTitle)
	  private TextView orderTitleText;

	  @ViewInject(id = R.id.vProductAdultPrice)
	  private TextView adultPriceText;

	  @ViewInject(id = R.id.vacationFilledInfoTextViewId)
	  private TextView filledInfoText;

	  @ViewInject(id = R.id.clearOrderImageViewId)
	  private ImageView clearOrderButton;

	  @ViewInject(id = R.id.vacation_confirm_order_product_calendar_row)
	  private RelativeLayout calendarRow;

	  @ViewInject(id = R.id.vacation_order_from_date)
	  private TextView orderFromDate;

	  @ViewInject(id = R.id.vacation_date_from_et)
	  private TextView dateFromText;

	  @ViewInject(id = R.id.vacation_confirm_order_product_type_row)
	  private RelativeLayout typeRow;

	  /**
	   * Shows the title of ticketPrices at ticketIndex once the product detail has loaded.
	   */
	  @ViewInject(id = R.id.vacation_confirm_order_product_type_content)
	  TextView productTypeContent;

	  @ViewInject(id = R.id.vacation_confirm_order_product_taocan_row_dash)
	  private DashedLine taocanRowDash;

	  @ViewInject(id = R.id.vacation_confirm_order_product_taocan_row)
	  private TableRow taocanRow;

	  @ViewInject(id = R.id.decreaseTaocanViewId)
	  private ImageView decreaseTaocanButton;

	  /**
	   * Holds the taocan count as text. setTaocanCount is the only writer shown here, and
	   * onCreate's product branch makes the field non-focusable, so the value changes through the
	   * plus and minus buttons.
	   */
	  @ViewInject(id = R.id.taocanEditTextId)
	  EditText taocanEdit;

	  @ViewInject(id = R.id.increaseTaocanViewId)
	  private ImageView increaseTaocanButton;

	  @ViewInject(id = R.id.vacation_confirm_order_product_adult_dash)
	  private DashedLine adultRowDash;

	  @ViewInject(id = R.id.vacation_confirm_order_product_adult_row)
	  private TableRow adultRow;

	  @ViewInject(id = R.id.businessNumText)
	  private TextView businessNumText;

	  @ViewInject(id = R.id.decreaseAdultViewId)
	  private ImageView decreaseAdultButton;

	  /**
	   * The adult count exists only as this text. getAdultNum parses it, and setAdultCount,
	   * setTaocanCount and the click handlers write it.
	   */
	  @ViewInject(id = R.id.adultNumEditTextId)
	  EditText adultNumEdit;

	  @ViewInject(id = R.id.increaseAdultViewId)
	  private ImageView increaseAdultButton;

	  @ViewInject(id = R.id.vacation_confirm_order_product_child_row_dash)
	  private DashedLine childRowDash;

	  @ViewInject(id = R.id.vacation_confirm_order_product_child_row)
	  private TableRow childRow;

	  @ViewInject(id = R.id.decreaseChildViewId)
	  private ImageView decreaseChildButton;

	  /**
	   * The child count as text, read by getChildNum and written by setChildCount or
	   * setTaocanCount.
	   */
	  @ViewInject(id = R.id.childNumEditTextId)
	  EditText childNumEdit;

	  @ViewInject(id = R.id.increaseChildViewId)
	  private ImageView increaseChildButton;

	  @ViewInject(id = R.id.vacation_confirm_order_product_room_row_dash)
	  private DashedLine roomRowDash;

	  @ViewInject(id = R.id.vacation_confirm_order_product_room_row)
	  private TableRow roomRow;

	  @ViewInject(id = R.id.decreaseRoomViewId)
	  private ImageView decreaseRoomButton;

	  /**
	   * The room count as text. setRoomCount keeps it between getRoomCountNeeded and the adult
	   * count, and in taocan mode setTaocanCount writes it directly.
	   */
	  @ViewInject(id = R.id.roomEditTextId)
	  EditText roomNumEdit;

	  @ViewInject(id = R.id.increaseRoomViewId)
	  private ImageView increaseRoomButton;

	  @ViewInject(id = R.id.vacation_confirm_order_extra_room_desc_dash)
	  private DashedLine extraRoomDescDash;

	  @ViewInject(id = R.id.vacation_confirm_order_extra_room_desc)
	  private TextView extraRoomDesc;

	  @ViewInject(id = R.id.vacation_aggree_chummage_row_dash)
	  private DashedLine chummageRowDash;

	  @ViewInject(id = R.id.aggree_chummage_layout)
	  private RelativeLayout aggreeChummageLayout;

	  /**
	   * Its checked state is mirrored into spellRoomChecked by onCheckedChanged, and that flag
	   * feeds needRoomPrice and the declaration row.
	   */
	  @ViewInject(id = R.id.aggree_chummage_button)
	  private OnOffButton aggreeChummageSwitch;

	  @ViewInject(id = R.id.vacation_chummage_declaration_row_dash)
	  private DashedLine chummageDeclarationRowDash;

	  @ViewInject(id = R.id.chummage_declaration)
	  private TextView chummageDeclaration;

	  @ViewInject(id = R.id.vacation_confirm_order_extra_room_price_row_dash)
	  private DashedLine extraRoomPriceRowDash;

	  @ViewInject(id = R.id.vacation_confirm_order_extra_room_price_row)
	  private LinearLayout extraRoomPriceRow;

	  /**
	   * Displays the result of calcRoomSurcharge, refreshed whenever rooms, adults or the
	   * spell-room switch change while needRoomPrice holds.
	   */
	  @ViewInject(id = R.id.roomPriceTextViewId)
	  private TextView roomPriceText;

	  @ViewInject(id = R.id.travelerParentLayoutId)
	  private LinearLayout travelerParentLayout;

	  @ViewInject(id = R.id.travelerLayoutId)
	  private LinearLayout travelerLayout;

	  @ViewInject(id = R.id.addTravelerButtonId)
	  private Button addTravelerButton;

	  @ViewInject(id = R.id.vacation_add_contact_button)
	  private Button addContactButton;

	  @ViewInject(id = R.id.contactNameEditTextId)
	  private EditText contactNameEdit;

	  @ViewInject(id = R.id.contactPhoneEditTextId)
	  private EditText contactPhoneEdit;

	  @ViewInject(id = R.id.contactCommentEditTextId)
	  private EditText contactCommentEdit;

	  @ViewInject(id = R.id.txTotalPrice)
	  private TextView totalPriceText;

	  /**
	   * Hidden in onCreate and shown once the data needed for pricing has arrived, either in the
	   * product branch or in the team info branch.
	   */
	  @ViewInject(id = R.id.bookingLinearLayoutId)
	  private LinearLayout bookingLayout;

	  /**
	   * Disabled when the save request is sent and re-enabled only by the failure branches of
	   * VACATION_ORDER_SAVE.
	   */
	  @ViewInject(id = R.id.vacationBtnBooking)
	  private Button bookingButton;

	  @ViewInject(id = R.id.rl_loading_container)
	  private View loadingContainer;

	  @ViewInject(id = R.id.ll_network_failed)
	  private View networkFailedLayout;

	  @ViewInject(id = R.id.tx_filter_failed)
	  private TextView filterFailedText;

	  /**
	   * selfFetchRadio and expressRadio act as one radio pair: each select method swaps both
	   * images and sets fetchType.
	   */
	  @ViewInject(id = R.id.selfFetchRadio)
	  private ImageView selfFetchRadio;

	  @ViewInject(id = R.id.vacation_express_id)
	  private TextView expressText;

	  @ViewInject(id = R.id.expressRadio)
	  private ImageView expressRadio;

	  @ViewInject(id = R.id.userAddressTabRow)
	  private TableRow userAddressRow;

	  /**
	   * Shown only in express mode, and submitOrder rejects a blank value when fetchType is
	   * "express".
	   */
	  @ViewInject(id = R.id.userAddressTextId)
	  private EditText userAddressEdit;

	  @ViewInject(id = R.id.fetchAddressTabRow)
	  private TableRow fetchAddressRow;

	  @ViewInject(id = R.id.fetchAddressDashLine)
	  private DashedLine fetchAddressDash;

	  @ViewInject(id = R.id.fetchAddressTextTabRow)
	  private TableRow fetchAddressTextRow;

	  @ViewInject(id = R.id.fetchAddressText)
	  private TextView fetchAddressView;

	  /**
	   * Made visible only for visa products, in the product response branch.
	   */
	  @ViewInject(id = R.id.getVisaLayout)
	  private TableLayout visaTable;

	  @ViewInject(id = R.id.needDateDashLine)
	  private DashedLine needDateDash;

	  /**
	   * Comes from the launch bundle, and onCreate finishes the activity when it is missing. Its
	   * pId is copied into every product, team, type and save request.
	   */
	  private VacationProductDetailParam productParam;
	  /**
	   * Taken from the launch bundle with priceRequired forced to true. The calendar row replaces
	   * it with a fresh instance for visa products before opening the calendar.
	   */
	  private VacationCalendarParam calendarParam;
	  /**
	   * Set from the product response and read by nearly every predicate, such as getProductKind,
	   * hasTaocan and needTravelerInfo. Before it arrives those predicates return their default
	   * values.
	   */
	  private VacatinProductDetailData productDetail;
	  /**
	   * Holds the most recent team or type info request. The team response reads its month back
	   * into loadedMonth, and the visa calendar parses its visaMinDate.
	   */
	  private VacationProductTeamInfoParam teamInfoParam;
	  /**
	   * Either the team found by findTeamByDate for selectedDate or the team built from the first
	   * entry of a type info response. It is null when neither produced one.
	   */
	  VacationProductTeam selectedTeam;
	  /**
	   * Teams for the month recorded in loadedMonth. onDateSelected searches it locally while the
	   * month stays the same.
	   */
	  private VacationProductTeamListData teamListData;
	  private VacationSaveOrderParam saveOrderParam;
	  /**
	   * Holds every traveller known to the form. Only those flagged as chosen are shown and
	   * submitted. It stays null until passengers are fetched or a traveller is added.
	   */
	  List<Traveller> travellers;
	  /**
	   * Set from the contact picker, and its id is sent as contactId with the order.
	   */
	  private Contact selectedContact;
	  PageStateController loadingHelper;

	  /**
	   * Either "self" or "express", written only by selectSelfFetch and selectExpressFetch. It
	   * drives the express surcharge and the address check.
	   */
	  private String fetchType;
	  /**
	   * A "yyyy-MM-dd" string. For visa products it is the chosen need date, and for the others it
	   * is the departure date used to look up the team.
	   */
	  private String selectedDate;

	  /**
	   * Returns the raw text with no trimming. submitOrder checks it for blankness and then with
	   * PhoneValidator.
	   */
	  private String getContactPhone() {
		    return contactPhoneEdit.getText().toString();
		  }

	  /**
	   * Runs the checks in order and stops at the first failure with one alert, so only one
	   * problem is reported per tap. When every check passes it fills a new VacationSaveOrderParam
	   * from the form and sends it.
	   */
	  private void submitOrder() {
		    boolean valid = false;
		    // A calendar-type product (kind 1) cannot proceed until a date has matched a team.
		    if (!teamSelected && getProductKind() == 1) {
		      qShowAlertMessage(R.string.notice, "请选择出发日期");
		    } else if (!teamSelected && getProductKind() == 2 || isVisaProduct() && selectedTeam == null) {
		      qShowAlertMessage(R.string.notice, "请选择产品类型");
		    } else if (isVisaProduct() && StringUtils.isBlank(selectedDate)) {
		      qShowAlertMessage(R.string.notice, "请选择需要日期");
		    } else if (needTravelerInfo() && teamSelected && getAdultNum() != (isVisaProduct() ? Traveller.getChosenTravellers(travellers, AgeType.NOLIMIT).size() : Traveller.getChosenTravellers(travellers, AgeType.ADULT).size())) {
		      qShowAlertMessage(R.string.notice, "请填写完整的旅客信息");
		    } else if (needTravelerInfo() && isChildEnabled() && getChildNum() != Traveller.getChosenTravellers(travellers, AgeType.CHILD).size()) {
		      qShowAlertMessage(R.string.notice, "请填写完整的旅客信息");
		    } else if (StringUtils.isBlank(getContactName())) {
		      qShowAlertMessage(R.string.notice, "请填写联系人");
		    } else if (StringUtils.isBlank(getContactPhone())) {
		      qShowAlertMessage(R.string.notice, "请填写联系手机号码");
		    } else if (!PhoneValidator.isValid(getContactPhone())) {
		      qShowAlertMessage(R.string.notice, R.string.phone_error);
		    } else {
		      String address = userAddressEdit.getText().toString();
		      // The address is required only for express delivery. Self pickup skips this check.
		      if ("express".equals(fetchType) && StringUtils.isBlank(address)) {
		        qShowAlertMessage(R.string.notice, R.string.visa_express_address_error);
		      } else {
		        valid = true;
		      }
		    }
		    if (valid) {
		      // A fresh param is built on each successful validation, so fields from an earlier
		      // attempt never carry over.
		      saveOrderParam = new VacationSaveOrderParam();
		      saveOrderParam.pId = this.productParam.pId;
		      saveOrderParam.tId = this.selectedTeam.tId;
		      // The taocan, adult, child, room and spell-room fields are filled only under the
		      // same predicates that make their rows visible, so hidden rows contribute nothing.
		      if (isTaocanMode()) {
		        saveOrderParam.taocanCount = this.getTaocanNum();
		      }
		      if (this.teamSelected) {
		        saveOrderParam.adultCount = this.getAdultNum();
		      }

		      if (this.isChildEnabled()) {
		        saveOrderParam.childCount = this.getChildNum();
		      }
		      if (travellers != null) {
		        // Each chosen traveller becomes a map. travellerId is added only when non-blank,
		        // and abroadRecord only for visa products.
		        for (Traveller traveller : travellers) {
		          if (traveller.isChosen()) {
		            Map<String, Object> item = new HashMap<String, Object>();
		            item.put("isAdult", traveller.isAdult());
		            item.put("name", traveller.getName());
		            item.put("cardType", traveller.getCardType());
		            item.put("cardId", traveller.getCardId());
		            if (StringUtils.isNotBlank(traveller.getTravellerId())) {
		            	item.put("travellerId", traveller.getTravellerId());
		            }
		            if (this.isVisaProduct()) {
		            	item.put("abroadRecord", traveller.getAbroadRecord());
		            }
		            saveOrderParam.travellers.add(item);
		          }
		        }
		      }
		      if (hasFreetripHotel()) {
		        saveOrderParam.roomCount = getRoomNum();
		      }
		      if (isGroupProduct()) {
		        saveOrderParam.isSpellRoom = spellRoomChecked;
		      }
		      saveOrderParam.contactName = getContactName();
		      saveOrderParam.contactPhone = getContactPhone();
		      saveOrderParam.contactComment = contactCommentEdit.getText().toString();
		      if (selectedContact != null) {
		        saveOrderParam.contactId = selectedContact.id;
		      }
		      // Visa orders also carry the date text, the fetch method and the express address,
		      // even when self pickup leaves the address empty.
		      if (isVisaProduct()) {
		        Map<String, Object> visaInfo = saveOrderParam.visaInfo;
		        visaInfo.put("takeoffDate", dateFromText.getText());
		        visaInfo.put("qMethod", fetchType);
		        visaInfo.put("userExpressAddress", userAddressEdit.getText());
		      }
		      // UserSession.load is called before each read, the same pattern used elsewhere in
		      // this class.
		      UserSession.load();
		      String uuid = UserSession.getUuid();
		      saveOrderParam.uuid = uuid;
		      // The reply is handled in the VACATION_ORDER_SAVE branch of onMsgSearchComplete.
		      Request.startRequest(saveOrderParam, Integer.valueOf(2), VacationServiceMap.VACATION_ORDER_SAVE, mHandler, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		      // Blocks repeat taps while the save is in flight. The failure branches of the
		      // response turn it back on, and success leaves it off because the detail screen
		      // opens.
		      bookingButton.setEnabled(false);
		    }
		  }

	  /**
	   * Kind 3 comes from getProductKind for the product type "visa".
	   */
	  private boolean isVisaProduct() {
		    return getProductKind() == 3;
		  }

	  /**
	   * Only swaps the button images. The real limits are enforced in onClick and the setters.
	   * Example: minBuy 2, availableLeft 4, 2 adults and 1 child give a total of 3, so both
	   * decrease and increase images show as enabled.
	   */
	  private void updateCountButtons() {
		    int adultNum = this.getAdultNum();
		    int childNum = this.getChildNum();
		    int totalNum = adultNum + childNum;
		    int minBuy = this.selectedTeam.minBuy;
		    int availableLeft = this.selectedTeam.availableLeft;
		    if (totalNum <= minBuy) {
		      decreaseChildButton.setImageDrawable(getResources().getDrawable(R.drawable.disabledecrease));
		      decreaseAdultButton.setImageDrawable(getResources().getDrawable(R.drawable.disabledecrease));
		    } else if (totalNum > minBuy) {
		      decreaseChildButton.setImageDrawable(getResources().getDrawable(R.drawable.enabledecrease));
		      decreaseAdultButton.setImageDrawable(getResources().getDrawable(R.drawable.enabledecrease));
		    }
		    if (totalNum >= availableLeft) {
		      increaseChildButton.setImageDrawable(getResources().getDrawable(R.drawable.disableincrease));
		      increaseAdultButton.setImageDrawable(getResources().getDrawable(R.drawable.disableincrease));
		    } else if (totalNum < availableLeft) {
		      increaseChildButton.setImageDrawable(getResources().getDrawable(R.drawable.enableincrease));
		      increaseAdultButton.setImageDrawable(getResources().getDrawable(R.drawable.enableincrease));
		    }

		    // These floors are applied last so they override the total-based image: the adult
		    // count never drops below 1 and the child count never below 0.
		    if (adultNum <= 1) {
		      decreaseAdultButton.setImageDrawable(getResources().getDrawable(R.drawable.disabledecrease));
		    }
		    if (childNum <= 0) {
		      decreaseChildButton.setImageDrawable(getResources().getDrawable(R.drawable.disabledecrease));
		    }
		  }

	  /**
	   * Reads productDetail.visaPostAddress, so it may only run after the product response has set
	   * productDetail.
	   */
	  private void selectSelfFetch() {
		    selfFetchRadio.setImageDrawable(getResources().getDrawable(R.drawable.radiobutton_on));
		    expressRadio.setImageDrawable(getResources().getDrawable(R.drawable.radiobutton_off));
		    fetchType = "self";
		    userAddressRow.setVisibility(View.GONE);
		    fetchAddressRow.setVisibility(View.VISIBLE);
		    fetchAddressDash.setVisibility(View.VISIBLE);
		    fetchAddressTextRow.setVisibility(View.VISIBLE);
		    fetchAddressView.setText(productDetail.visaPostAddress);
		    // The total depends on fetchType through the express fee, so it is recomputed after
		    // every switch.
		    refreshTotalPrice();
		  }

	  private void selectExpressFetch() {
		    selfFetchRadio.setImageDrawable(getResources().getDrawable(R.drawable.radiobutton_off));
		    expressRadio.setImageDrawable(getResources().getDrawable(R.drawable.radiobutton_on));
		    // Switching to express hides the pickup address rows and shows the user address row,
		    // the reverse of selectSelfFetch.
		    fetchType = "express";
		    userAddressRow.setVisibility(View.VISIBLE);
		    fetchAddressRow.setVisibility(View.GONE);
		    fetchAddressDash.setVisibility(View.GONE);
		    fetchAddressTextRow.setVisibility(View.GONE);
		    refreshTotalPrice();
		  }

	  /**
	   * The passenger list reply reaches handlePassengerList through the UC_PASSENGER_LIST branch.
	   */
	  private void requestPassengerList() {
		    PassengerListParam param = new PassengerListParam();
		    UserSession.load();
		    param.userName = UserSession.getUserName();
		    UserSession.load();
		    param.uuid = UserSession.getUuid();
		    param.serviceType = -1;
		    Request.startRequest(param, VacationServiceMap.UC_PASSENGER_LIST, mHandler, RequestFeature.CANCELABLE, RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK);
		  }

	  /**
	   * With no known travellers it opens the add-traveller screen directly. Otherwise it offers
	   * the existing travellers on the list screen, and each screen answers under its own request
	   * code.
	   */
	  private void openTravellerSelect() {
			if (travellers == null || travellers.isEmpty()) {
				// start activity to add traveller.
				Bundle param = new Bundle();
				// The type list is built from the current adult and child counts, so those edits
				// must already hold valid integers.
				param.putStringArrayList("travelerTypeTag", Traveller.getTypeList(
						travellers, getAdultNum(), getChildNum()));
				param.putBoolean("NeedTravellerRecord", false);
				qStartActivityForResult(VacationAddTravellerActivity.class,
						param, REQUEST_TRAVELLER);
			} else {
				// select traveller.
				List<Traveller> selectableTravellers = new ArrayList<Traveller>();
				// adults are offered if adults are booked, children if children are booked
				boolean adultExists = getAdultNum() > 0;
				boolean childExists = getChildNum() > 0;
				for (Traveller t : travellers) {
					if (t.isAdult() && adultExists || !t.isAdult()
							&& childExists) {
						selectableTravellers.add(t);
					}
				}

				Bundle param = new Bundle();
				// The filtered list is wrapped so it can travel in the Bundle as a single
				// Serializable.
				VacationTravellerListData travellerListParam = new VacationTravellerListData(
						selectableTravellers);
				param.putSerializable("travellers", travellerListParam);
				param.putInt("AdultNum", getAdultNum());
				param.putInt("ChildNum", getChildNum());
				qStartActivityForResult(VacationTravellerListActivity.class,
						param, REQUEST_SELECT);
			}
		}

	  /**
	   * Matches by exact string equality with the "yyyy-MM-dd" value that onDateSelected stores. A
	   * null date, missing team data or an empty team list falls through and clears teamSelected.
	   */
	  private VacationProductTeam findTeamByDate(String date) {
		    if (teamListData != null && date != null && teamListData.teamList.size() != 0) {
		      for (VacationProductTeam teamData : teamListData.teamList) {
		        if (teamData.date.equals(date)) {
		          // availableLeft is the smaller of maxBuy and only. For example, maxBuy 9 and
		          // only 4 gives 4. It is recomputed on every lookup, and a match also sets
		          // teamSelected. With no match, teamSelected is cleared.
		          teamData.availableLeft = teamData.maxBuy < teamData.only ? teamData.maxBuy : teamData.only;
		          this.teamSelected = true;
		          return teamData;
		        }
		      }
		    }
		    this.teamSelected = false;
		    return null;
		  }

	 
	  /**
	   * Filled from productDetail.ticketPrices. ticketTitles is built from it in the same order,
	   * so an index means the same entry in both.
	   */
	  List<TicketPrice> ticketPrices = new ArrayList<TicketPrice>();
	  /**
	   * Points into ticketPrices and starts at the entry whose typeId equals productDetail.tId, or
	   * at 0 when none matches.
	   */
	  int ticketIndex = 0;
	  String[] ticketTitles;

	  /**
	   * ticketIndex must be a valid index into ticketPrices. The reply is handled in the
	   * VACATION_PRODUCT_TYPE_INFO branch, and visaMinDate stays on teamInfoParam for the visa
	   * calendar.
	   */
	  final void requestTicketTypeInfo() {
		  TicketPrice ticketPrice = ticketPrices.get(ticketIndex);
		    loadingHelper.setState(5);
		    teamInfoParam = new VacationProductTeamInfoParam();
		    teamInfoParam.pId = productParam.pId;
		    teamInfoParam.typeId = ticketPrice.typeId;
		    teamInfoParam.visaMinDate = ticketPrice.visaMinDate;
		    Request.startRequest(teamInfoParam, Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_TYPE_INFO, mHandler, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		  }

	  /**
	   * The "yyyy-MM" month that teamListData covers. The empty string means nothing is loaded,
	   * and clearing the order resets it so the next date triggers a fresh fetch.
	   */
	  private String loadedMonth = "";
	  /**
	   * True once a date has matched a team or a type response produced one. The row predicates
	   * and submitOrder all check it first.
	   */
	  private boolean teamSelected;

	  /**
	   * Accepts counts from minBuy through availableLeft and derives the other counts from
	   * taocanDetail. For example, count 3 with adult 2, child 1 and room 1 writes 6 adults, 3
	   * children and 3 rooms.
	   */
	  private void setTaocanCount(int count) {
		    int minBuy = this.selectedTeam.minBuy;
		    int availableLeft = this.selectedTeam.availableLeft;
		    if (count >= minBuy && count <= availableLeft) {
		      taocanEdit.setText(String.valueOf(count));
		      if (count == this.selectedTeam.minBuy) {
		        decreaseTaocanButton.setImageDrawable(getResources().getDrawable(R.drawable.disabledecrease));
		      } else if (count > this.selectedTeam.minBuy) {
		        decreaseTaocanButton.setImageDrawable(getResources().getDrawable(R.drawable.enabledecrease));
		      }
		      if (count == this.selectedTeam.availableLeft) {
		        increaseTaocanButton.setImageDrawable(getResources().getDrawable(R.drawable.disableincrease));
		      } else if (count < this.selectedTeam.availableLeft) {
		        increaseTaocanButton.setImageDrawable(getResources().getDrawable(R.drawable.enableincrease));
		      }
		      adultNumEdit.setText("" + this.productDetail.taocanDetail.adult * count);
		      childNumEdit.setText("" + this.productDetail.taocanDetail.child * count);
		      roomNumEdit.setText("" + this.productDetail.taocanDetail.room * count);
		      // In taocan mode the adult and child counts change here, so the add-traveller button
		      // state is recomputed before the total.
		      updateSubmitButton();
		      refreshTotalPrice();
		    } else {
		      // An out-of-range count leaves every edit unchanged and only shows an alert with the
		      // allowed bounds.
		      qShowAlertMessage(R.string.notice, "输入的套餐数需要在 " + minBuy + " 和 " + availableLeft + " 之间");
		    }
		  }

	  /**
	   * Both views always get the same visibility, so callers may pass the dash and the row in
	   * either order.
	   */
	  private static void setPairVisibility(View forward, View backward, int visibility) {
		    forward.setVisibility(visibility);
		    backward.setVisibility(visibility);
		  }

	  /**
	   * The request codes are distinct values that route results in onActivityResult.
	   * REQUEST_CONTACT, REQUEST_SELECT_MODIFY and REQUEST_CHECK_ORDER are handed to the login
	   * dialog, and the others go with the started screens.
	   */
	  static final int REQUEST_CALENDAR = 0;
	  static final int REQUEST_CONTACT = 5;
	  static final int REQUEST_SELECT = 7;
	  static final int REQUEST_SELECT_MODIFY = 8;
	  static final int REQUEST_TRAVELLER = 2;
	  static final int REQUEST_CHECK_ORDER = 3;
	  static final int REQUEST_CALENDAR_SELECT = 4;
	  static final int REQUEST_CONTACT_SELECT = 6;

	  /**
	   * Code 0 opens the contact picker with the full result and the current selection. Code 600
	   * logs the user out and shows a dialog whose button starts login. Any other code shows the
	   * server's description.
	   */
	  private void handleContactList(ContactListResult result) {
		    if (result.bstatus.code == 0) {
		      Bundle param = new Bundle();
		      param.putSerializable("ContactListResult", result);
		      param.putSerializable("Contact", selectedContact);
		      qStartActivityForResult(FlightContactSelectActivity.class, param, REQUEST_CONTACT_SELECT);
		    } else if (result.bstatus.code == 600) {
		      UserSession.load();
		      UserSession.logout();
		      AlertDialogBuilder builder = new AlertDialogBuilder(this);
		      builder.setTitle(R.string.notice);
		      builder.setMessage(result.bstatus.des);
		      builder.setPositiveButton(R.string.sure, new LoginPromptListener(this));
		      builder.create().show();
		    } else {
		      qShowAlertMessage(R.string.notice, result.bstatus.des);
		    }
		  }

	  /**
	   * Passengers are converted one by one, and conversions that return null are skipped. The
	   * list is replaced only when the reply has at least one passenger.
	   */
	  private void handlePassengerList(PassengerListResult result) {
		    if (result.bstatus.code == 0) {
		      if (result.data != null) {
		        if (result.data.passengers != null && result.data.passengers.size() > 0) {
		          travellers = new ArrayList<Traveller>();
		          for (Passenger p : result.data.passengers) {
		            Traveller t = Traveller.travellerFromPassenger(p);
		            if(t != null) {
		              travellers.add(t);
		            }
		          }
		        }
		        // Runs even when no passengers came back. If travellers is still null or empty,
		        // the add-traveller screen opens.
		        openTravellerSelect();
		      }
		    } else if (result.bstatus.code == 600) {
		      UserSession.load();
		      UserSession.logout();
		      new AlertDialogBuilder(getContext())
		          .setTitle(R.string.notice)
		          .setMessage(result.bstatus.des)
		          .setPositiveButton(R.string.uc_login, new LoginClickListener(this))
		          .show();
		    } else {
		      qShowAlertMessage(R.string.notice, result.bstatus.des);
		    }
		  }

	  /**
	   * Only RESULT_OK is handled, so a cancelled screen leaves the form state untouched.
	   */
	  @Override
	  protected void onActivityResult(int reqCode, int resCode, Intent data) {
	    super.onActivityResult(reqCode, resCode, data);
	    if (resCode == Activity.RESULT_OK) {
	      switch (reqCode) {
	        // The visa need date is stored directly with no team lookup, because visa products get
	        // their team from the type info response.
	        case REQUEST_CALENDAR_SELECT:
	          {
	            VacationCalendarParam segResult = (VacationCalendarParam) data.getSerializableExtra("VacationCalendarParam");
	            String dateString = DateTimeUtils.printCalendarByPattern(segResult.selectedDay, "yyyy-MM-dd");
	            selectedDate = dateString;
	            dateFromText.setText(selectedDate);
	          }
	          break;
	        // A departure date goes through onDateSelected, which either reuses the loaded month
	        // or fetches its team list.
	        case REQUEST_CALENDAR:
	          if (data != null) {
	            VacationCalendarParam segResult = (VacationCalendarParam) data.getSerializableExtra("VacationCalendarParam");
	            onDateSelected(segResult.selectedDay);
	          }
	          break;
	        // The new traveller is marked as chosen before the duplicate check. A duplicate by
	        // equals is rejected with an alert, and the list is left as it was.
	        case REQUEST_TRAVELLER:// add traveler
	          {
	            if (travellers == null) {
	              travellers = new ArrayList<Traveller>();
	            }
	            Bundle param = data.getExtras();
	            Traveller newTraveller = (Traveller) param.getSerializable("Traveler");
	            newTraveller.setChosen(true);
	            if (!containsTraveller(newTraveller)) {
	              travellers.add(newTraveller);
	              updateSubmitButton();
	              refreshTravellerViews();
	            } else {
	              qShowAlertMessage(R.string.notice, "旅客已经被添加，不能重复添加");
	            }
	            break;
	          }
	        // Returns here after the login started from the booking button, so the order is
	        // submitted without another tap.
	        case REQUEST_CHECK_ORDER:
	          submitOrder();
	          break;
	        // After the login started from the add-contact button, the contact list comes back as
	        // JSON, is parsed with fastjson and is handled like a network reply.
	        case REQUEST_CONTACT:
	          {
	            String response = data.getExtras().getString("jsonData");
	            if (!TextUtils.isEmpty(response)) {
	              ContactListResult result = JSON.parseObject(response, ContactListResult.class);
	              handleContactList(result);
	            }
	            break;
	          }
	        // selectedContact is always replaced, but the name and phone fields are filled only
	        // when the contact has a non-empty phone.
	        case REQUEST_CONTACT_SELECT: {
	          // select contact
	          Bundle param = data.getExtras();
	          selectedContact = (Contact) param.getSerializable("Contact");
	          if (selectedContact != null && !TextUtils.isEmpty(selectedContact.tel)) {
	            contactNameEdit.setText(selectedContact.name);
	            contactPhoneEdit.setText(selectedContact.tel);
	          }
	          break;
	        }
	        // Replaces the whole traveller list with the one returned by the list screen and then
	        // rebuilds the chosen rows.
	        case REQUEST_SELECT:
	          Bundle param = data.getExtras();
	          VacationTravellerListData travellerListResult = (VacationTravellerListData) param.getSerializable("travellers");
	          travellers = travellerListResult.getTravellers();
	          refreshTravellerViews();
	          break;
	        // Returns here after the login started from the add-traveller button. It repeats that
	        // button's logged-in path: fetch passengers when none are known, otherwise open the
	        // selector.
	        case REQUEST_SELECT_MODIFY:
	          if (travellers == null) {
	            requestPassengerList();
	          } else {
	            openTravellerSelect();
	          }
	          break;
	        default:
	          break;
	      }
	    }
	  }

	  /**
	   * A fragment on the back stack is popped first. The exit confirmation appears only when
	   * nothing was popped, and its confirm button finishes the activity.
	   */
	  @Override
	  public void onBackPressed() {
		    boolean backstack = getSupportFragmentManager().popBackStackImmediate();
		    if (!backstack) {
		      QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), getString(R.string.exit_without_submit_tip), getString(R.string.sure), new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		              finish();
		            }
		          }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface arg0, int arg1) {
		            }
		          }).show();
		    }
		  }

	  private boolean spellRoomChecked = true;

	  /**
	   * Only the spell-room switch is handled. Its state changes the declaration row, the extra
	   * room rows and the room surcharge, so each is refreshed before the total.
	   */
	  @Override
	  public void onCheckedChanged(OnOffButton button, boolean isChecked) {
		    if (button == aggreeChummageSwitch) {
		      spellRoomChecked = isChecked;
		      updateDeclarationVisibility();
		      updateExtraRoomVisibility();
		      if (needRoomPrice()) {
		        refreshRoomPrice();
		      }
		      refreshTotalPrice();
		    }
		  }

	  /**
	   * The clear-order and product-type branches return at once. The rest form one else-if chain,
	   * so each tap runs exactly one action.
	   */
	  @Override
	  public void onClick(View clicked) {
		    if (clicked == filledInfoText || clicked == clearOrderButton) {
		      // Catalog products (kind 2) ignore the clear action. For the others, the team, date
		      // and traveller choices are reset while the traveller list itself is kept.
		      if (getProductKind() != 2) {
		        teamSelected = false;
		        // Emptying loadedMonth forces onDateSelected to request team data again, even for
		        // the same month.
		        loadedMonth = "";
		        selectedDate = null;
		        totalPriceText.setText("￥0");
		        dateFromText.setText("");
		        if (travellers != null) {
		          for (Traveller t : travellers) {
		            t.setChosen(false);
		          }
		        }
		        updateViewVisibility();
		        contactNameEdit.setText("");
		        contactPhoneEdit.setText("");
		        contactCommentEdit.setText("");
		        bookingLayout.setVisibility(View.VISIBLE);
		      }
		      return;
		    }
		    // Offers ticketTitles with the current ticketIndex checked. The selection is handled
		    // by ProductTypeSelectListener.
		    if (clicked == typeRow) {
		      AlertDialogBuilder builder = new AlertDialogBuilder(this);
		      builder.setTitle("产品类型");
		      builder.setSingleChoiceItems(ticketTitles, ticketIndex, new ProductTypeSelectListener(this));
		      builder.create().show();
		      return;
		    }
		    // Non-visa products reuse calendarParam and answer under REQUEST_CALENDAR. Visa
		    // products get a fresh param starting at visaMinDate and answer under
		    // REQUEST_CALENDAR_SELECT.
		    if (clicked.equals(calendarRow)) {
		      int startType = REQUEST_CALENDAR;
		      if (this.isVisaProduct()) {
		        calendarParam = new VacationCalendarParam();
		        // The visa calendar spans 180 days, needs no prices and begins with today as its
		        // selected day.
		        calendarParam.dateRange = 180;
		        calendarParam.isUserSelected = false;
		        calendarParam.scheduleDateMap = new HashMap<>();
		        calendarParam.selectedDay = Calendar.getInstance();
		        calendarParam.source = "android";
		        calendarParam.priceRequired = false;
		        Calendar startDay = Calendar.getInstance();
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		        try {
		          // teamInfoParam must exist here, which requestTicketTypeInfo guarantees for visa
		          // products. When the date fails to parse, startDay stays unset and the failure
		          // is only logged.
		          startDay.setTime(sdf.parse(teamInfoParam.visaMinDate));
		          calendarParam.startDay = startDay;
		        } catch (ParseException e) {
		          getClass().getSimpleName();
		          DebugLog.logException();
		        }
		        startType = REQUEST_CALENDAR_SELECT;
		      }
		      VacationCalendarActivity.start52(getContext(), calendarParam, startType);
		    } else if (clicked.equals(increaseTaocanButton)) {
		      // The plus and minus handlers parse the current text and apply the same bounds the
		      // setters use, so an out-of-range tap does nothing instead of raising the setter's
		      // alert.
		      int taocanNum = Integer.parseInt(taocanEdit.getText().toString());
		      if (taocanNum < selectedTeam.availableLeft) {
		        taocanNum++;
		        setTaocanCount(taocanNum);
		      }
		    } else if (clicked == decreaseTaocanButton) {
		      int taocanNum = Integer.parseInt(taocanEdit.getText().toString());
		      if (taocanNum > selectedTeam.minBuy) {
		        taocanNum--;
		        setTaocanCount(taocanNum);
		      }
		    } else if (clicked.equals(increaseAdultButton)) {
		      // The bound uses adults plus children. For example, availableLeft 4 with 3 adults
		      // and 1 child gives a total of 4, which is not below 4, so nothing changes.
		      int adultNum = Integer.parseInt(adultNumEdit.getText().toString());
		      if ((adultNum + getChildNum()) < selectedTeam.availableLeft) {
		        adultNum++;
		        setAdultCount(adultNum);
		      }
		    } else if (clicked == decreaseAdultButton) {
		      int adultNum = Integer.parseInt(adultNumEdit.getText().toString());
		      // The total must stay above minBuy and at least one adult must remain.
		      if ((adultNum + getChildNum()) > selectedTeam.minBuy && adultNum > 1) {
		        adultNum--;
		        setAdultCount(adultNum);
		      }
		    } else if (clicked == increaseChildButton) {
		      int childNum = Integer.parseInt(childNumEdit.getText().toString());
		      if ((childNum + getAdultNum()) < selectedTeam.availableLeft) {
		        childNum++;
		        setChildCount(childNum);
		      }
		    } else if (clicked == decreaseChildButton) {
		      int childNum = Integer.parseInt(childNumEdit.getText().toString());
		      // Children only need to stay at zero or more. minBuy is not checked here.
		      if (childNum > 0) {
		        childNum--;
		        setChildCount(childNum);
		      }
		    } else if (clicked == increaseRoomButton) {
		      // Rooms can grow up to the adult count and shrink down to getRoomCountNeeded.
		      int roomCount = Integer.parseInt(roomNumEdit.getText().toString());
		      if (roomCount < getAdultNum()) {
		        roomCount++;
		        setRoomCount(roomCount);
		      }
		    } else if (clicked == decreaseRoomButton) {
		      int roomCount = Integer.parseInt(roomNumEdit.getText().toString());
		      if (roomCount > getRoomCountNeeded()) {
		        roomCount--;
		        setRoomCount(roomCount);
		      }
		    } else if (clicked == addTravelerButton) {
		      // Visa applicants are added directly with the NOLIMIT type list and a required
		      // travel record, without login.
		      if (this.isVisaProduct()) {
		        Bundle param = new Bundle();
		        param.putStringArrayList("travelerTypeTag", Traveller.getNoLimitTypeList());
		        param.putBoolean("NeedTravellerRecord", true);
		        qStartActivityForResult(VacationAddTravellerActivity.class, param, REQUEST_TRAVELLER);
		      } else {
		        // Other products need login because the selector is filled from the account's
		        // passengers. The login dialog returns under REQUEST_SELECT_MODIFY.
		        UserSession.load();
		        if (UserSession.isLogin()) {
		          if (travellers == null) {
		            requestPassengerList();
		          } else {
		            openTravellerSelect();
		          }
		        } else {
		          new LoginDialogBuilder(this, 12, true).setRequestCode(REQUEST_SELECT_MODIFY).build().show();
		        }
		      }
		    } else if (clicked == addContactButton) {
		      // When logged in, the contact list request goes out and its reply reaches
		      // handleContactList. Otherwise login returns under REQUEST_CONTACT with the list as
		      // JSON.
		      UserSession.load();
		      if (UserSession.isLogin()) {
		        UCContactListParam param = new UCContactListParam();
		        UserSession.load();
		        param.userName = UserSession.getUserName();
		        UserSession.load();
		        param.uuid = UserSession.getUuid();
		        Request.startRequest(param, VacationServiceMap.UC_CONTACT_LIST, mHandler,
		            getString(R.string.state_loading), RequestFeature.ADD_CANCELSAMET,
		            RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		      } else {
		        new LoginDialogBuilder(this, 12, true).setRequestCode(REQUEST_CONTACT).build().show();
		      }
		    } else if (clicked == bookingButton) {
		      // Booking requires a session. Otherwise the login dialog returns under
		      // REQUEST_CHECK_ORDER, which calls submitOrder.
		      UserSession.load();
		      if (UserSession.isLogin()) {
		        submitOrder();
		      } else {
		        new LoginDialogBuilder(this, 0, true).setRequestCode(REQUEST_CHECK_ORDER).build().show();
		      }
		    } else if (clicked == selfFetchRadio) {
		      selectSelfFetch();
		    } else if (clicked == expressRadio) {
		      selectExpressFetch();
		    }

		  }

	  /**
	   * Sets up the page and fires the product detail request. Every other setup step waits for
	   * that response in onMsgSearchComplete.
	   */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.vacation_order_confirm);
		    setTitleBar(getString(R.string.order_fill), true);
		    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		    // The booking bar stays hidden until pricing data exists, so no total is shown before
		    // a team is known.
		    bookingLayout.setVisibility(View.GONE);
		    loadingHelper = new PageStateController(this, scrollView, loadingContainer, networkFailedLayout, filterFailedText, null, (byte) 0);
		    loadingHelper.setState(5);
		    // myBundle carries the launch arguments. A calendar param passed in with
		    // isUserSelected set makes the product response jump straight to that date.
		    if (myBundle != null) {
		      productParam = (VacationProductDetailParam) myBundle.getSerializable("VacationProductDetailParam");
		      calendarParam = (VacationCalendarParam) myBundle.getSerializable("VacationCalendarParam");
		      if(calendarParam != null) {
		        // The calendar passed in from outside is made to request prices, unlike the visa
		        // calendar built in onClick.
		        calendarParam.priceRequired = true;
		      }
		    }

		    // The product id is required for every request, so the screen closes at once without
		    // it.
		    if (productParam == null) {
		      finish();
		      return;
		    }

		    new StringBuilder("产品ID： ").append(productParam.pId);
		    DebugLog.logInfo();
		    Request.startRequest(productParam, Integer.valueOf(2), VacationServiceMap.VACATION_CONFIRM_ORDER_PRODUCT, mHandler, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		  }

	  /**
	   * Shows or hides each optional row from the current predicates. It must run after any change
	   * to teamSelected, selectedTeam or productDetail.
	   */
	  private void updateViewVisibility() {
		    if (isTaocanMode()) {
		      setPairVisibility(taocanRowDash, taocanRow, View.VISIBLE);
		    } else {
		      setPairVisibility(taocanRowDash, taocanRow, View.GONE);
		    }
		    if (this.teamSelected) {
		      setPairVisibility(adultRow, adultRowDash, View.VISIBLE);
		    } else {
		      setPairVisibility(adultRow, adultRowDash, View.GONE);
		    }
		    if (this.isChildEnabled()) {
		      setPairVisibility(childRow, childRowDash, View.VISIBLE);
		    } else {
		      setPairVisibility(childRow, childRowDash, View.GONE);
		    }
		    if (this.hasFreetripHotel()) {
		      setPairVisibility(roomRowDash, roomRow, View.VISIBLE);
		    } else {
		      setPairVisibility(roomRowDash, roomRow, View.GONE);
		    }
		    if (this.isGroupProduct()) {
		      setPairVisibility(chummageRowDash, aggreeChummageLayout, View.VISIBLE);
		    } else {
		      setPairVisibility(chummageRowDash, aggreeChummageLayout, View.GONE);
		    }
		    updateDeclarationVisibility();
		    updateExtraRoomVisibility();
		    // The traveller section is rebuilt only when travellers are needed, and that already
		    // requires teamSelected.
		    if (needTravelerInfo()) {
		      travelerParentLayout.setVisibility(View.VISIBLE);
		      this.updateSubmitButton();
		      refreshTravellerViews();
		    } else {
		      travelerParentLayout.setVisibility(View.GONE);
		    }
		  }

	  /**
	   * Any taocan value other than the exact string "false" counts as present, so the taocan
	   * string must not be null once productDetail is set.
	   */
	  private boolean hasTaocan() {
		    return this.productDetail != null && !this.productDetail.taocan.equals("false");
		  }

	  /**
	   * The bound is the total of adults plus children, from 0 to availableLeft, and minBuy is not
	   * applied here. On success only the count button images and the total are refreshed.
	   */
	  private void setChildCount(int childCount) {
		    int availableLeft = this.selectedTeam.availableLeft;
		    int totalNum = this.getAdultNum() + childCount;
		    if (totalNum >= 0 && totalNum <= availableLeft) {
		      childNumEdit.setText(String.valueOf(childCount));
		      updateCountButtons();
		      refreshTotalPrice();
		    } else {
		      qShowAlertMessage(R.string.notice, "旅客人数需要在 0 和 " + availableLeft + " 之间");
		    }
		  }

	  private void updateDeclarationVisibility() {
		    // declare only if group product exists and chummage checked.
		    boolean gd = this.isGroupProduct() && this.spellRoomChecked;
		    if (gd) {
		      setPairVisibility(chummageDeclarationRowDash, chummageDeclaration, View.VISIBLE);
		    } else {
		      setPairVisibility(chummageDeclarationRowDash, chummageDeclaration, View.GONE);
		    }
		  }

	  /**
	   * Disables the add-traveller button once the chosen adults and children exactly match the
	   * booked counts, and enables it otherwise.
	   */
	  final void updateSubmitButton() {
		    int adultNum = getAdultNum();
		    int childNum = getChildNum();
		    Map.Entry<List<Traveller>, List<Traveller>> pair = Traveller.getChosenTravellers(travellers);
		    List<Traveller> adults = pair.getKey();
		    List<Traveller> children = pair.getValue();
		    if (adults.size() == adultNum && children.size() == childNum) {
		      addTravelerButton.setEnabled(false);
		    } else {
		      addTravelerButton.setEnabled(true);
		    }
		  }

	  /**
	   * The range runs from the rooms needed for the adults up to one room per adult. For example,
	   * 5 adults with roomType 2 allow 3 to 5 rooms.
	   */
	  final void setRoomCount(int roomCount) {
		    int minCount = this.getRoomCountNeeded();
		    int maxCount = getAdultNum();
		    if (roomCount >= minCount && roomCount <= maxCount) {
		      roomNumEdit.setText(String.valueOf(roomCount));
		      if (roomCount == minCount) {
		        decreaseRoomButton.setImageDrawable(getResources().getDrawable(R.drawable.disabledecrease));
		      } else if (roomCount > minCount) {
		        decreaseRoomButton.setImageDrawable(getResources().getDrawable(R.drawable.enabledecrease));
		      }
		      if (roomCount == maxCount) {
		        increaseRoomButton.setImageDrawable(getResources().getDrawable(R.drawable.disableincrease));
		      } else if (roomCount < maxCount) {
		        increaseRoomButton.setImageDrawable(getResources().getDrawable(R.drawable.enableincrease));
		      }
		      if (this.needRoomPrice()) {
		        refreshRoomPrice();
		      }
		      refreshTotalPrice();
		    } else {
		      // An out-of-range value leaves the room edit unchanged and only shows an alert with
		      // both bounds.
		      qShowAlertMessage(R.string.notice, "输入的成人数需要在 " + minCount + " 和 " + maxCount + " 之间");
		    }
		  }

	  /**
	   * The surcharge row and its description move together, both driven by needRoomPrice.
	   */
	  private void updateExtraRoomVisibility() {
		    // hide or show extra room text or price
		    if (this.needRoomPrice()) {
		      setPairVisibility(extraRoomPriceRowDash, extraRoomPriceRow, View.VISIBLE);
		      setPairVisibility(extraRoomDescDash, extraRoomDesc, View.VISIBLE);
		    } else {
		      setPairVisibility(extraRoomPriceRowDash, extraRoomPriceRow, View.GONE);
		      setPairVisibility(extraRoomDescDash, extraRoomDesc, View.GONE);
		    }
		  }

	  /**
	   * The total of adults plus children must stay from minBuy to availableLeft. The new text is
	   * written first because getRoomCountNeeded, removeExtraTravellers and refreshTotalPrice all
	   * read the adult edit.
	   */
	  private void setAdultCount(int adultCount) {
		    int minBuy = this.selectedTeam.minBuy;
		    int availableLeft = this.selectedTeam.availableLeft;
		    int totalNum = this.getChildNum() + adultCount;
		    if (totalNum >= minBuy && totalNum <= availableLeft) {
		      adultNumEdit.setText(String.valueOf(adultCount));
		      updateCountButtons();
		      if (this.hasFreetripHotel()) {
		        // With hotel rooms, a change in adults resets rooms to the minimum needed. For
		        // example, going to 3 adults with roomType 2 sets 2 rooms.
		        setRoomCount(getRoomCountNeeded());
		        if (this.needRoomPrice()) {
		          refreshRoomPrice();
		        }
		      }

		      // Chosen adults beyond the new count are unchosen, so the traveller list never
		      // exceeds the booked adults.
		      removeExtraTravellers(AgeType.ADULT, adultCount);
		      updateSubmitButton();
		      refreshTotalPrice();
		    } else {
		      qShowAlertMessage(R.string.notice, "旅客人数需要在 " + minBuy + " 和 " + availableLeft + " 之间");
		    }
		  }

	  /**
	   * Runs after a team lookup or type response. It shows the unit price and resets the counts
	   * to the team's minimum, or alerts when no team was found.
	   */
	  private void refreshPriceDisplay() {
		    if (this.productDetail == null) {
		      qShowAlertMessage(R.string.notice, "产品信息获取失败，请联系系统管理员!");
		      return;
		    }
		    // In taocan mode the unit price is the taocan price, otherwise the adult price. It
		    // shows 0 when there is no team or no prices.
		    adultPriceText.setText("￥" + (this.selectedTeam != null && this.selectedTeam.prices != null ? this.hasTaocan() ? this.selectedTeam.prices.taocan : this.selectedTeam.prices.adult : 0));
		    if (this.selectedTeam == null) {
		      if (getProductKind() == 1) {
		        qShowAlertMessage(R.string.notice, "您选择的出发日期找不到对应的团期，请重新选择!");
		      } else if (getProductKind() == 2) {
		        qShowAlertMessage(R.string.notice, "没有产品类型， 请联系系统管理员!");
		      }
		    } else if (this.hasTaocan()) {
		      // A taocan order starts at minBuy taocans, and the adult, child and room counts are
		      // derived from that.
		      this.setTaocanCount(this.selectedTeam.minBuy);
		    } else {
		      // Starts at minBuy adults and zero children. setAdultCount reads the child edit, so
		      // that edit must already hold an integer.
		      this.setAdultCount(this.selectedTeam.minBuy);
		      if (this.isChildEnabled()) {
		        this.setChildCount(0);
		      }
		    }
		  }

	  /**
	   * Maps productDetail.type to a kind: 1 for the calendar types and "group", 2 for the catalog
	   * types, 3 for "visa", and 0 for anything else or when no detail is loaded.
	   */
	  private int getProductKind() {
		    int pKind = 0;
		    if (this.productDetail != null) {
		      String type = this.productDetail.type;
		      if (type.equals("group") || type.equals("ticket-calendar") || type.equals("freetrip-calendar")) {
		        pKind = 1;
		      } else if (type.equals("ticket-catalog") || type.equals("freetrip-catalog")) {
		        pKind = 2;
		      } else if (type.equals("visa")) {
		        pKind = 3;
		      }
		    }
		    return pKind;
		  }

	  /**
	   * A null calendar is ignored. The date is stored first so the team info response can look it
	   * up after a fetch.
	   */
	  private void onDateSelected(Calendar calendar) {
		    if (calendar != null) {
		      selectedDate = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd");
		      String month = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM");
		      // Two days in the same month reuse teamListData with no request. A new month, or no
		      // data yet, fetches that month and finishes in the VACATION_PRODUCT_TEAM_INFO
		      // branch.
		      if (this.teamListData == null || !loadedMonth.equals(month)) {
		        teamInfoParam = new VacationProductTeamInfoParam();
		        teamInfoParam.pId = this.productParam.pId;
		        teamInfoParam.month = month;
		        loadingHelper.setState(5);
		        Request.startRequest(teamInfoParam, Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_TEAM_INFO, mHandler, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		      } else {
		        selectedTeam = findTeamByDate(selectedDate);
		        updateViewVisibility();
		        refreshPriceDisplay();
		        refreshTotalPrice();
		      }
		      // The field shows the chosen date at once, even while the team fetch is still
		      // pending.
		      dateFromText.setText(selectedDate);
		    }
		  }

	  /**
	   * True only when the product asks for traveller info and a team is selected.
	   */
	  private boolean needTravelerInfo() {
		    return (this.productDetail != null && this.productDetail.productNeedTravelInfo) ? this.teamSelected : false;
		  }

	  /**
	   * Calendar-type products pick a departure date and visa products pick a need date. Catalog
	   * products use the type row instead.
	   */
	  private boolean isCalendarRequired() {
		    return this.getProductKind() == 1 || this.isVisaProduct();
		  }

	  private boolean isTaocanMode() {
		    return this.teamSelected && this.hasTaocan();
		  }

	  /**
	   * Ternary precedence makes this: no team or a visa product gives false, taocan mode gives
	   * true, and otherwise the team's isChild price flag decides.
	   */
	  private boolean isChildEnabled() {
		    return this.teamSelected && !this.isVisaProduct() ? this.hasTaocan() ? true : this.selectedTeam.prices.isChild : false;
		  }

	  /**
	   * Visa products never have a room row, even when productDetail.freetripHotel is set.
	   */
	  private boolean hasFreetripHotel() {
		    return !this.isVisaProduct() && this.teamSelected && this.productDetail != null && this.productDetail.freetripHotel;
		  }

	  private boolean isGroupProduct() {
		    return this.teamSelected && this.productDetail != null && "group".equals(this.productDetail.type);
		  }

	  /**
	   * A surcharge applies only to non-visa, non-taocan orders with a selected team and a
	   * non-zero send price, and for group products only when spell-room is off. teamSelected is
	   * checked before selectedTeam is dereferenced.
	   */
	  private boolean needRoomPrice() {
		    return !this.isVisaProduct()
		        && (!this.isGroupProduct() || !spellRoomChecked)
		        && teamSelected
		        && selectedTeam.prices.send != 0
		        && !this.hasTaocan();
		  }

	  private int getTaocanNum() {
		    return Integer.parseInt(taocanEdit.getText().toString());
		  }

	  /**
	   * The count getters parse the edit text. Empty or non-numeric text throws
	   * NumberFormatException, so every writer stores the decimal form of an int.
	   */
	  private int getAdultNum() {
		    return Integer.parseInt(adultNumEdit.getText().toString());
		  }

	  private int getChildNum() {
		    return Integer.parseInt(childNumEdit.getText().toString());
		  }

	  private int getRoomNum() {
		    return Integer.parseInt(roomNumEdit.getText().toString());
		  }

	  /**
	   * Computes the ceiling of adults divided by roomType. For example, 5 adults with roomType 2
	   * give 2 plus 1, which is 3. roomType must be positive, since zero throws
	   * ArithmeticException.
	   */
	  final int getRoomCountNeeded() {
		    int minBuy = this.selectedTeam.minBuy;
		    int adultNum = this.getAdultNum();
		    int roomType = this.selectedTeam.roomType;
		    return adultNum / roomType + (adultNum % roomType > 0 ? 1 : 0);
		  }

	  /**
	   * Multiplies the spare places by the send price. For example, 3 rooms with roomType 2 and 5
	   * adults leave 1 spare place, so a send of 200 gives 200. Fewer places than adults would
	   * give a negative value.
	   */
	  private int calcRoomSurcharge() {
		    int roomNum = getRoomNum();
		    int adultNum = getAdultNum();
		    int send = this.selectedTeam.prices.send;
		    int priceOffset = roomNum * this.selectedTeam.roomType - adultNum;
		    return priceOffset * send;
		  }

	  private void refreshRoomPrice() {
		    int surcharge = calcRoomSurcharge();
		    roomPriceText.setText("￥" + surcharge);
		  }

	  /**
	   * Sums the order from the current edits and writes it as a yuan string. With no selected
	   * team or no prices the total stays 0.
	   */
	  private void refreshTotalPrice() {
		    int totalPrice = 0;
		    if (this.teamSelected && this.selectedTeam != null && this.selectedTeam.prices != null) {
		      if (this.hasTaocan()) {
		        // In taocan mode the total is taocans times the taocan price, and the adult, child
		        // and room amounts are ignored.
		        totalPrice = this.getTaocanNum() * this.selectedTeam.prices.taocan;
		      } else {
		        if (this.teamSelected) {
		          // For example, 2 adults at 1000 and 1 child at 600 with no surcharge give 2600.
		          totalPrice += this.getAdultNum() * this.selectedTeam.prices.adult;
		        }
		        if (this.isChildEnabled()) {
		          totalPrice += this.getChildNum() * this.selectedTeam.prices.child;
		        }
		        if (this.needRoomPrice()) {
		          totalPrice += this.calcRoomSurcharge();
		        }
		      }
		      if (this.isVisaProduct()) {
		        if (!this.productDetail.isVisaExpressFree && "express".equals(fetchType)) {
		          // A flat 10 is added for express delivery on visa products unless productDetail
		          // marks express as free.
		          totalPrice += 10;
		        }
		      }
		    }
		    totalPriceText.setText("￥" + totalPrice);
		  }

	  private String getContactName() {
		    return this.contactNameEdit.getText().toString();
		  }

	  /**
	   * Duplicates are decided by Traveller.equals, not by object identity.
	   */
	  private boolean containsTraveller(Traveller compared) {
		    if (travellers != null) {
		      for (Traveller t : travellers) {
		        if (t.equals(compared)) {
		          return true;
		        }
		      }
		    }
		    return false;
		  }

	  /**
	   * Walks the list from its end and unchooses the most recently added chosen travellers of the
	   * given age until the count fits. For example, 3 chosen adults with a count of 2 unchoose
	   * the last chosen adult. The views are rebuilt in every case.
	   */
	  private void removeExtraTravellers(AgeType type, int count) {
		    List<Traveller> chosenTravellers = Traveller.getChosenTravellers(travellers, type);
		    if (chosenTravellers.size() > count) {
		      int needRemove = chosenTravellers.size() - count;
		      for (int i = travellers.size() - 1; i >= 0; i--) {
		        if (needRemove <= 0) {
		          break;
		        }
		        Traveller t = travellers.get(i);
		        if (t.isChosen() && t.isAdult() == type.isAdult()) {
		          t.setChosen(false);
		          needRemove--;
		        }
		      }
		    }
		    refreshTravellerViews();
		  }

	  /**
	   * Rebuilds the traveller rows from scratch, one row per chosen traveller in list order.
	   */
	  final void refreshTravellerViews() {
		    travelerLayout.removeAllViews();
		    if (travellers != null) {
		      for (int i = 0; i < travellers.size(); i++) {
		        Traveller traveller = travellers.get(i);
		        if (traveller.isChosen()) {
		          View view = View.inflate(getContext(),R.layout.vacation_confirm_order_traveler, null);
		          ((TextView) view.findViewById(R.id.travelerNameTextViewId)).setText(traveller.getName());
		          ((TextView) view.findViewById(R.id.travelerTypeTextViewId)).setText(traveller.isAdult() ? "成人" : "儿童");
		          ((TextView) view.findViewById(R.id.travlerCardTypeTextViewId)).setText(traveller.getCardTypeName());
		          ((TextView) view.findViewById(R.id.travelerIdNumberTextViewId)).setText(traveller.getCardId());
		          ImageView deleteButton = ((ImageView) view.findViewById(R.id.deleteTravelerImageViewId));
		          // The delete listener gets the index into the full travellers list, not the row
		          // position, so the list must not be reordered while these rows are shown.
		          deleteButton.setOnClickListener(new DeleteTravellerListener(this, i));
		          travelerLayout.addView(view);
		        }
		      }
		    }

		  }

	  /**
	   * The single entry point for replies, dispatched on the service key. Each branch refreshes
	   * the derived rows and prices itself.
	   */
	  @Override
	  public void onMsgSearchComplete(NetworkParam param) {
		    super.onMsgSearchComplete(param);
		    switch ((VacationServiceMap) param.key) {
		      // Product detail reply: parses the taocan breakdown, picks the fetch mode, sets up
		      // the calendar and type rows, fills the labels and binds listeners. A preselected
		      // date or ticket type then fires the next request.
		      case VACATION_CONFIRM_ORDER_PRODUCT:
		        {
		          VacationProductDetail4ConfrimOrderResult result = (VacationProductDetail4ConfrimOrderResult) param.result;
		          if (result.bstatus.code == 0) {
		            productDetail = result.data;
		            if (hasTaocan()) {
		              // The braces are stripped, then the string is split on commas and each part
		              // on a colon. For example, "{adult:2,child:1,room:1}" sets adult 2, child 1
		              // and room 1. Any key other than adult or child is stored as room, and a
		              // part without a colon or with a non-integer value throws.
		              String cleanedTaocan = productDetail.taocan.replace("{", "").replace("}", "");
		              String[] parts = cleanedTaocan.split(",");
		              for (String part : parts) {
		                String[] pair = part.split(":");
		                int value = Integer.parseInt(pair[1]);
		                if (pair[0].equals("adult")) {
		                	productDetail.taocanDetail.adult = value;
		                } else if (pair[0].equals("child")) {
		                	productDetail.taocanDetail.child = value;
		                } else {
		                	productDetail.taocanDetail.room = value;
		                }
		              }
		            }

		            // Express is preselected when it is free, and self pickup otherwise. Both
		            // calls also refresh the total.
		            if (productDetail.isVisaExpressFree) {
		              selectExpressFetch();
		            } else {
		              selectSelfFetch();
		            }

		            if (isCalendarRequired()) {
		              calendarRow.setVisibility(View.VISIBLE);
		              // A date chosen before this screen opened is applied at once, which triggers
		              // the team fetch for its month.
		              if (calendarParam != null && calendarParam.isUserSelected) {
		                onDateSelected(calendarParam.selectedDay);
		              }
		            } else {
		              calendarRow.setVisibility(View.GONE);
		            }
		            // Catalog and visa products choose a type rather than a date, so they get the
		            // type row and an immediate type info request.
		            boolean hasTypeRow = getProductKind() == 2 || this.isVisaProduct();
		            if (hasTypeRow) {
		              if (productDetail == null) {
		                qShowAlertMessage(R.string.notice, "产品信息获取失败，请联系系统管理员！");
		              } else {
		                ticketPrices = productDetail.ticketPrices;
		                // Preselects the type whose typeId equals productDetail.tId. Without a
		                // match, ticketIndex stays at its current value.
		                if (productDetail.tId != null && ticketPrices != null) {
		                  for (int i = 0; i < ticketPrices.size(); i++) {
		                    TicketPrice ticketPrice = ticketPrices
		                        .get(i);
		                    if (productDetail.tId.equals(ticketPrice.typeId)) {
		                      ticketIndex = i;
		                      break;
		                    }
		                  }
		                }
		                if (ticketPrices == null || ticketPrices.size() == 0) {
		                  qShowAlertMessage(R.string.notice, "产品类型获取失败，请联系系统管理员！");
		                } else {
		                  // Titles are copied in list order so the dialog index matches
		                  // ticketPrices.
		                  ticketTitles = new String[ticketPrices.size()];
		                  int index = 0;
		                  for (TicketPrice ticketPrice : ticketPrices) {
		                    ticketTitles[index] = ticketPrice.title;
		                    index++;
		                  }
		                  productTypeContent
		                      .setText(ticketPrices.get(ticketIndex).title);
		                  requestTicketTypeInfo();
		                }
		              }
		              typeRow.setVisibility(View.VISIBLE);
		            } else {
		              typeRow.setVisibility(View.GONE);
		            }

		            if (productDetail == null) {
		              qShowAlertMessage(R.string.notice, "产品信息获取失败，请联系系统管理员!");
		            } else {
		              // The label shows the product function, plus the departure city when it is
		              // non-blank.
		              String firstLabelWithoutHTML = "["
		                  + productDetail.pFunctionWithoutHTML + "]";
		              String secondLabel;
		              if (productDetail.departureWithoutHTML != null
		                  && productDetail.departureWithoutHTML.trim().length() > 0) {
		                secondLabel = "["
		                    + productDetail.pFunctionWithoutHTML + "/"
		                    + productDetail.departureWithoutHTML + "出发]";
		              } else {
		                secondLabel = firstLabelWithoutHTML;
		              }
		              String title = productDetail.titleWithoutHTML;
		              orderTitleText.setText(Html
		                  .fromHtml("<font color=\"#25A4BB\">" + secondLabel
		                      + "</font>" + title));
		              // The product price is divided by 100 with long arithmetic, so any remainder
		              // is dropped.
		              adultPriceText.setText("￥"
		                  + productDetail.productAdultPrice / 100L);

		              // In taocan mode the per-person and room buttons show disabled images, since
		              // those counts are derived from the taocan count.
		              if (this.hasTaocan()) {
		                decreaseAdultButton
		                    .setImageDrawable(getResources().getDrawable(
		                        R.drawable.disabledecrease));
		                increaseAdultButton
		                    .setImageDrawable(getResources().getDrawable(
		                        R.drawable.disableincrease));
		                decreaseChildButton
		                    .setImageDrawable(getResources().getDrawable(
		                        R.drawable.disabledecrease));
		                increaseChildButton
		                    .setImageDrawable(getResources().getDrawable(
		                        R.drawable.disableincrease));
		                decreaseRoomButton
		                    .setImageDrawable(getResources().getDrawable(
		                        R.drawable.disabledecrease));
		                increaseRoomButton
		                    .setImageDrawable(getResources().getDrawable(
		                        R.drawable.disableincrease));
		              }

		              // The count edits cannot take keyboard focus, so the values change through
		              // the buttons and setters.
		              taocanEdit.setFocusable(false);
		              adultNumEdit.setFocusable(false);
		              childNumEdit.setFocusable(false);
		              roomNumEdit.setFocusable(false);

		              // visa settings
		              if (this.isVisaProduct()) {
		                // Visa products relabel the traveller button, the count row and the date
		                // row, and reveal the visa table.
		                addTravelerButton.setText("添加签证人");
		                businessNumText.setText("办理人数");
		                orderFromDate.setText("需要日期");
		                visaTable.setVisibility(View.VISIBLE);
		                needDateDash.setVisibility(View.VISIBLE);

		                // The express label has three variants: free with the fee paid on arrival,
		                // free with no fee, or the flat fee that refreshTotalPrice adds.
		                if (productDetail.isVisaExpressFree) {
		                  if (productDetail.visaExpressFeeArrive) {
		                    expressText.setText("快递 (快递费到付)");
		                  } else {
		                    expressText.setText("快递 (包邮哦！ 亲)");
		                  }

		                } else {
		                  expressText.setText("快递 (费用10元)");
		                }
		              } else {
		                addTravelerButton.setText("添加旅客");
		                businessNumText.setText("成人数");
		                orderFromDate.setText("出发日期");
		              }
		            }

		            updateViewVisibility();

		            // bind listeners
		            ActivityClickListener listener = new ActivityClickListener(this);
		            // One ActivityClickListener serves every clickable view here and forwards taps
		            // to onClick.
		            filledInfoText.setOnClickListener(listener);
		            clearOrderButton.setOnClickListener(listener);
		            calendarRow.setOnClickListener(listener);
		            typeRow.setOnClickListener(listener);

		            // Taocan mode binds only the taocan buttons and watcher. Otherwise the adult,
		            // child and room controls are bound, and the taocan controls stay inert.
		            if (this.hasTaocan()) {
		              decreaseTaocanButton.setOnClickListener(listener);
		              increaseTaocanButton.setOnClickListener(listener);
		              taocanEdit
		                  .addTextChangedListener(new ContactTextWatcher(this,
		                      taocanEdit));
		            } else {
		              decreaseAdultButton.setOnClickListener(listener);
		              increaseAdultButton.setOnClickListener(listener);
		              increaseChildButton.setOnClickListener(listener);
		              decreaseChildButton.setOnClickListener(listener);
		              increaseRoomButton.setOnClickListener(listener);
		              decreaseRoomButton.setOnClickListener(listener);

		              adultNumEdit
		                  .addTextChangedListener(new ContactTextWatcher(this,
		                      adultNumEdit));
		              childNumEdit
		                  .addTextChangedListener(new ContactTextWatcher(this,
		                      childNumEdit));
		              roomNumEdit
		                  .addTextChangedListener(new ContactTextWatcher(this,
		                      roomNumEdit));
		            }
		            // The switch is checked before the listener is attached, so this does not
		            // reach onCheckedChanged and relies on spellRoomChecked already starting at
		            // true.
		            aggreeChummageSwitch.setChecked(true);
		            aggreeChummageSwitch.setOnCheckedChangeListener(this);

		            addTravelerButton.setOnClickListener(listener);
		            addContactButton.setOnClickListener(listener);
		            bookingButton.setOnClickListener(listener);
		            selfFetchRadio.setOnClickListener(listener);
		            expressRadio.setOnClickListener(listener);
		            // a preselected date shows the page once its team data has arrived
		            if (!this.isCalendarRequired()
		                || calendarParam == null || !calendarParam.isUserSelected) {
		              // Without a preselected date that still waits for its team data, the page is
		              // usable now and the booking bar appears.
		              bookingLayout.setVisibility(View.VISIBLE);
		              loadingHelper.setState(1);
		            }

		          } else {
		            // A failed product reply only alerts and shows the page, with no listeners
		            // bound.
		            qShowAlertMessage(R.string.notice, "产品信息查询失败，失败信息为：" + result.bstatus.des);
		            loadingHelper.setState(1);
		          }
		          break;
		        }
		      // Team list reply for a month: records the month as loaded, looks up selectedDate,
		      // refreshes the rows and counts, and shows the booking bar.
		      case VACATION_PRODUCT_TEAM_INFO:
		        {
		          VacationProductTeamListResult result = (VacationProductTeamListResult) param.result;
		          loadingHelper.setState(1);
		          if (result.bstatus.code == 0) {
		            teamListData = result.data;
		            // The month is read back from teamInfoParam, so it reflects the request that
		            // was sent last.
		            this.loadedMonth = this.teamInfoParam.month;
		            this.selectedTeam = findTeamByDate(selectedDate);
		            this.updateViewVisibility();
		            this.refreshPriceDisplay();
		            this.refreshTotalPrice();
		            this.bookingLayout.setVisibility(View.VISIBLE);
		          } else {
		            qShowAlertMessage(R.string.notice, "团期产品查询失败，失败信息为：" + result.bstatus.des);
		          }
		          break;
		        }

		      // Type info reply: only the first type entry is used. Its string fields are parsed
		      // into a new team, and a non-numeric value throws NumberFormatException.
		      case VACATION_PRODUCT_TYPE_INFO:
		        {
		          VacationProductTeamListResult result = (VacationProductTeamListResult) param.result;
		          loadingHelper.setState(1);
		          if (result.bstatus.code == 0) {
		            VacationProductTeam teamData = null;
		            if (result != null && result.data != null) {
		              List<VacationProductType> typeList = result.data.typeList;
		              if (typeList != null && typeList.size() != 0) {
		                // Only a non-empty type list sets teamSelected. An empty list leaves
		                // selectedTeam null, and refreshPriceDisplay then alerts.
		                this.teamSelected = true;
		                int index = 0;
		                VacationProductType typeData = typeList.get(index);
		                teamData = new VacationProductTeam();
		                teamData.isReduce = typeData.isReduce;
		                teamData.minBuy = Integer
		                    .parseInt(typeData.min_buy);
		                teamData.maxBuy = Integer
		                    .parseInt(typeData.maxBuyCount);
		                teamData.only = Integer
		                    .parseInt(typeData.stock);
		                // The same min of maxBuy and stock applied in findTeamByDate, for example
		                // maxBuy 9 and stock 4 give 4.
		                teamData.availableLeft = teamData.maxBuy < teamData.only ? teamData.maxBuy
		                    : teamData.only;
		                teamData.roomType = Integer
		                    .parseInt(typeData.roomType);
		                teamData.tId = typeData.tId;
		                teamData.prices = new PriceDetail();
		                teamData.prices.adult = Integer.parseInt(typeData.aPrice);
		                teamData.prices.child = Integer.parseInt(typeData.cPrice);
		                teamData.prices.isChild = typeData.is_child_price;
		                teamData.prices.isReduce = typeData.isReduce;
		                teamData.prices.reduce = Integer
		                    .parseInt(typeData.reducePrice);
		                teamData.prices.send = Integer.parseInt(typeData.sendPrice);
		                teamData.prices.taocan = Integer.parseInt(typeData.taocan_price);
		                teamData.display_begin_date = typeData.display_begin_date;
		                teamData.display_end_date = typeData.display_end_date;
		              }
		            }
		            selectedTeam = teamData;
		            updateViewVisibility();
		            refreshPriceDisplay();
		            refreshTotalPrice();
		          } else {
		            qShowAlertMessage(R.string.notice, "类型产品查询失败，失败信息为：" + result.bstatus.des);
		          }
		          break;
		        }

		      // Passenger and contact replies are passed to their handlers, which deal with login
		      // expiry and errors.
		      case UC_PASSENGER_LIST:
		        PassengerListResult passengerListResult = (PassengerListResult) param.result;
		        handlePassengerList(passengerListResult);
		        break;
		      case UC_CONTACT_LIST:
		        {
		          ContactListResult contactListResult = (ContactListResult) param.result;
		          handleContactList(contactListResult);
		          break;
		        }
		      // On success the order detail screen opens with the new order id, and the cancel
		      // button is hidden there. Both failure paths re-enable booking.
		      case VACATION_ORDER_SAVE:
		        {
		          VacationOrderSaveResult result = (VacationOrderSaveResult) param.result;
		          if (result.bstatus.code == 0) {
		            String orderId = result.data.orderId;
		            Bundle bundle = new Bundle();
		            VacationOrderDetailSearchParam orderParam = new VacationOrderDetailSearchParam();
		            orderParam.id = orderId;
		            orderParam.visaType = productParam.visaType;
		            bundle.putSerializable(VacationOrderDetailSearchParam.TAG, orderParam);
		            if (productParam != null) {
		              bundle.putSerializable("pId", productParam.pId);
		            }
		            bundle.putSerializable(TAG, "VacationFillOrderActivity");
		            bundle.putBoolean("showCancelBtn", false);
		            qStartActivity(VacationOrderDetailActivity.class, bundle);
		          } else if (result.bstatus.code == -2) {
		            bookingButton.setEnabled(true);
		            UserSession.load();
		            UserSession.logout();
		            new AlertDialogBuilder(this).
		                setTitle(R.string.notice).
		                setMessage("您登录已经失效，请重新登录").
		                setPositiveButton(R.string.sure, new ReloginListener(this)).
		                setNegativeButton(R.string.cancel, new ReloginCancelListener(this)).
		                create().show();
		          } else {
		            bookingButton.setEnabled(true);
		            qShowAlertMessage(R.string.notice, "订单保存失败，失败信息为：" + result.bstatus.des);
		          }
		          break;
		        }
		      default:
		        break;
		    }
		  }

	  /**
	   * A first press of the hardware back key shows the exit confirmation and consumes the event.
	   * Repeated key events and other keys go to the superclass.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		      QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), getString(R.string.exit_without_submit_tip), getString(R.string.sure), new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		              finish();
		            }
		          }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface arg0, int arg1) {
		            }
		          }).show();

		      return true;
		    } else {
		      return super.onKeyDown(keyCode, event);
		    }
		  }

	  /**
	   * Any failed request switches the page to state 3 and binds the retry button to resend that
	   * same request through RetryListener.
	   */
	  @Override
	  public void onNetError(NetworkParam param, int netErrorCode) {
		    super.onNetError(param, netErrorCode);
		    loadingHelper.setState(3);
		    networkFailedLayout.findViewById(R.id.btn_retry).setOnClickListener(new RetryListener(this, param));
		    DebugLog.logNetError();
		  }
		}
