/*
 * Edits a saved flight reservation alert: it shows the alert's cities, date window, discount
 * threshold, push time and notification channels, lets the user change them, and submits the edit.
 * The data either comes ready in the launch bundle or is fetched with the edit param; in both
 * cases fillViews copies it into the widgets, and only after that are the two switch listeners
 * attached. City and date pickers report back through onActivityResult. The discount list is
 * fetched again when the cities or the begin date differ from those it was loaded for. Every
 * network reply lands in onMsgSearchComplete, keyed by service, and a successful submit returns
 * RESULT_OK with a refresh flag and closes the page.
 */
package com.solronex.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.NetConnChangeReceiver;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.flight.FlightReserveDiscountParam;
import com.solronex.model.param.flight.FlightReserveEditParam;
import com.solronex.model.param.flight.FlightReserveEditSubmitParam;
import com.solronex.model.param.flight.FlightReserveGetCaptchaParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.flight.FlightReserveEditResult;
import com.solronex.model.response.flight.FlightReserveMap;
import com.solronex.model.response.flight.FlightReservePreCreateDiscountResult;
import com.solronex.model.response.flight.FlightReserveVerifyCodeResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 机票预订信息页面编辑信息
 */
public class FlightReserveEditActivity extends BaseFlipActivity implements OnCheckedChangeListener {

  
    @ViewInject(R.id.ll_network_failed)
    protected View networkFailedView;

    @ViewInject(R.id.btn_retry)
    protected View retryButton;

    @ViewInject(R.id.rl_loading_container)
    protected View loadingContainer;

    /**
     * Switches among the booking form, the loading container and the failure view. onCreate builds
     * it from those three views; requestEditInfo, fillViews and the edit-load failure paths drive
     * it.
     */
    protected PageStateController loadingHelper;

    /**
     * Query for the reservation being edited. requestEditInfo sends it on the first load and again
     * on each retry.
     */
    private FlightReserveEditParam param;

    /**
     * Loaded reservation. fillViews reads it, and picker results and the discount refetch write
     * back into its data. Submit takes the id, plus the discount and push-time keys, from it by
     * the selected indexes.
     */
    private FlightReserveEditResult result;

    @ViewInject(R.id.booking_info_layout)
    private View bookingInfoLayout;

    @ViewInject(R.id.flight_booking_from_city)
    private ItemLayout fromCityItem;

    @ViewInject(R.id.flight_booking_to_city)
    private ItemLayout toCityItem;

    @ViewInject(R.id.interconvert_city_btn)
    private ImageView interconvertButton;

    @ViewInject(R.id.earliest_from_date_item)
    private ItemLayout earliestDateItem;

    @ViewInject(R.id.earliest_from_date_tv)
    private TextView earliestDateText;

    @ViewInject(R.id.from_weekday_tv)
    private TextView fromWeekdayText;

    @ViewInject(R.id.latest_to_date_item)
    private ItemLayout latestDateItem;

    @ViewInject(R.id.latest_to_date_tv)
    private TextView latestDateText;

    @ViewInject(R.id.to_weekday_tv)
    private TextView toWeekdayText;

    @ViewInject(R.id.attention_discount_item)
    private ItemLayout discountItem;

    @ViewInject(R.id.under_discount_tv)
    TextView discountText;

    /**
     * Index into both discountNames and result.data.discountList, which are built in the same
     * order. A value of -1 means nothing is chosen: submit is then refused and the dialog
     * preselects the middle entry.
     */
    int selectedDiscount = -1;

    /**
     * Labels of result.data.discountList in list order, shown by the choice dialog. The
     * discount-list failure path sets it to null.
     */
    String[] discountNames;

    @ViewInject(R.id.push_time_type_item)
    ItemLayout pushTimeItem;

    /**
     * Index into pushTimeNames and result.data.nocTimeList. fillViews resets it to 0, so the first
     * entry stands when no key matches the saved nocTime.
     */
    int selectedPushTime = -1;

    /**
     * Built only while still null. A later fillViews keeps the existing labels and only looks up
     * the selection against them.
     */
    String[] pushTimeNames;

    @ViewInject(R.id.client_push_onoff_btn)
    private OnOffButton clientPushSwitch;

    @ViewInject(R.id.phone_push_onoff_btn)
    private OnOffButton phonePushSwitch;

    /**
     * 手机推送开关所在容器
     */
    @ViewInject(R.id.phone_push_layout)
    private View phonePushLayout;

    /**
     * 电话输入框所在容器
     */
    @ViewInject(R.id.phone_input_layout)
    private View phoneInputLayout;

    /**
     * 手机号码输入框
     */
    @ViewInject(R.id.input_phone_num_et)
    private EditText phoneEdit;

    /**
     * 验证码输入框
     */
    @ViewInject(R.id.verify_code_input_et)
    private EditText verifyCodeEdit;

    /**
     * 点击发送验证码按钮
     */
    @ViewInject(R.id.request_verify_code_btn)
    Button requestCodeButton;

    /**
     * 关于短信通知的描述
     */
    @ViewInject(R.id.tel_noc_desc_tv)
    private TextView telNocDescText;

    /**
     * 底部确定按钮
     */
    @ViewInject(R.id.btn_finish)
    private Button finishButton;

    /**
     * Cities and begin date for which the current discount list was loaded. onClick compares them
     * with the form to decide whether the list can be reused or must be fetched again.
     */
    private String savedDepCity = "", savedArrCity = "";

    private String savedBeginDate = "";

    /**
     * Code taken from the last verify-code response. When the phone input is visible, the finish
     * check requires the typed code to equal it. While no response has arrived, it stays empty.
     */
    private String captcha = "";

    /**
     * Set when a verify code is requested; cleared by the 1006 message, a back press and a
     * successful submit.
     */
    boolean pendingSubmit = false;

    /**
     * 处理验证码按钮的状态刷新
     */
    private final Handler handler = new Handler() {
        // Message 1006 is queued by the code-request click. It re-enables the send button and
        // clears pendingSubmit, while any other code is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;
            switch (msg.what) {
                case 1006: {
                    requestCodeButton.setEnabled(true);
                    pendingSubmit = false;
                }
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * 根据查询结果填充页面控件
     */
    private void fillViews() {
        // Runs only once result is set, either from the bundle in onCreate or from the edit reply.
        // It switches the page state and relabels the finish button before copying data.
        loadingHelper.setState(1);
        finishButton.setText("编辑完成");
        fromCityItem.setRightText(result.data.depCity);
        toCityItem.setRightText(result.data.arrCity);
        // The server sends dates as yyyy-MM-dd text, which is shown as is. The parsed Calendars
        // serve only to derive the weekday labels.
        Calendar startDay = DateTimeUtils.getCalendarByPattern(result.data.beginDate, "yyyy-MM-dd");
        Calendar endDay = DateTimeUtils.getCalendarByPattern(result.data.endDate, "yyyy-MM-dd");
        earliestDateText.setText(result.data.beginDate);
        fromWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(startDay));
        latestDateText.setText(result.data.endDate);
        toWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(endDay));
        // Marks the cities and begin date that the discount list now belongs to, so a discount
        // click with an unchanged form reuses the list.
        savedDepCity = result.data.depCity;
        savedArrCity = result.data.arrCity;
        savedBeginDate = earliestDateText.getText().toString();
        // Turns the discount entries into labels and finds the index of the saved discountKey. For
        // example, keys [5, 7, 9] with discountKey 7 give selectedDiscount 1. When no key matches,
        // the index keeps its earlier value, which is -1 on a first load.
        discountNames = new String[result.data.discountList.size()];
        int i = 0;
        for (FlightReserveMap item : result.data.discountList) {
            if (item.key == result.data.discountKey)
                selectedDiscount = i;
            discountNames[i] = item.value;
            i++;
        }
        if (selectedDiscount != -1) {
            discountText.setText(discountNames[selectedDiscount]);
        }
        selectedPushTime = 0;
        // An empty or missing nocTimeList leaves the push-time label untouched, while
        // selectedPushTime still becomes 0.
        if (!QArrays.isEmptyCollection(result.data.nocTimeList)) {
            if (pushTimeNames == null) {
                pushTimeNames = new String[result.data.nocTimeList.size()];
                i = 0;
                for (FlightReserveMap item : result.data.nocTimeList) {
                    if (item.key == result.data.nocTime) {
                        selectedPushTime = i;
                    }
                    pushTimeNames[i] = item.value;
                    i++;
                }
            }
            // Guards the label lookup so that a pushTimeNames array kept from an earlier load
            // can't be indexed past its end.
            if (selectedPushTime >= 0 && selectedPushTime < pushTimeNames.length) {
                pushTimeItem.setRightText(pushTimeNames[selectedPushTime]);
            }
        }
        if (!TextUtils.isEmpty(result.data.phone)) {
            phoneEdit.setText(result.data.phone);
        }
        // nocType 1 turns on only the client switch and hides the phone input. nocType 2 turns on
        // only the phone switch and shows the input. Any other value turns both on with the input
        // shown. Submit maps the switch states back to these same codes, with 3 for both.
        if (result.data.nocType == 1) {
            clientPushSwitch.setChecked(true);
            phonePushSwitch.setChecked(false);
            phoneInputLayout.setVisibility(View.GONE);
        } else if (result.data.nocType == 2) {
            phonePushSwitch.setChecked(true);
            clientPushSwitch.setChecked(false);
            phoneInputLayout.setVisibility(View.VISIBLE);
        } else {
            clientPushSwitch.setChecked(true);
            phonePushSwitch.setChecked(true);
            phoneInputLayout.setVisibility(View.VISIBLE);
        }
        // A phoneSwitch of 0 overrides the branch above: the phone channel row and its input are
        // hidden and its switch is cleared, whatever nocType said.
        if (result.data.phoneSwitch == 0) {
            phonePushLayout.setVisibility(View.GONE);
            phonePushSwitch.setChecked(false);
            phoneInputLayout.setVisibility(View.GONE);
        }
        // The SMS description is shown only when phoneSwitch is 1 and the text is non-empty.
        // Otherwise the view is hidden.
        if (result.data.phoneSwitch == 1 && !TextUtils.isEmpty(result.data.telNocDesc)) {
            telNocDescText.setText(result.data.telNocDesc);
        } else {
            telNocDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Single-choice dialog shared by the discount picker (what 0) and the push-time picker (what
     * 1). Picking an item writes the matching index and label field, then closes the dialog at
     * once. items must be non-null.
     */
    private void showChoiceDialog(String name, String[] items, int selectedIndex,
            final int what) {
        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
        alertBuilder.setTitle(name);
        alertBuilder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (what) {
                    case 0:
                        selectedDiscount = which;
                        discountText.setText(discountNames[which]);
                        break;
                    case 1:
                        selectedPushTime = which;
                        pushTimeItem.setRightText(pushTimeNames[which]);
                        break;
                    default:
                }
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }

    /**
     * Puts the page into its loading state and asks for the reservation. The reply arrives in
     * onMsgSearchComplete or onNetError under FLIGHT_RESERVE_EDIT. Called from onCreate and from
     * the retry button.
     */
    private void requestEditInfo() {
        loadingHelper.setState(5);
        Request.startRequest(param, ServiceMap.FLIGHT_RESERVE_EDIT, mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The request codes 10011 to 10014 match the launches in onClick: departure city,
            // earliest date, arrival city and latest date.
            switch (requestCode) {
                case 10011: {
                    if (data != null) {
                        SimpleCity city = (SimpleCity) data.getSerializableExtra("result");
                        if (city != null && !TextUtils.isEmpty(city.cityName)) {
                            // The city's searchKey is preferred over its cityName when present.
                            // The displayed text is copied into result.data.depCity.
                            fromCityItem.setRightText(TextUtils.isEmpty(city.searchKey) ? city.cityName
                                    : city.searchKey);
                            result.data.depCity = fromCityItem.getRightText();
                        }
                    }
                    break;
                }
                case 10012: {
                    if (data != null) {
                        Calendar cal = (Calendar) data.getSerializableExtra("pickedDate");
                        if (cal != null) {
                            // After a new earliest date, the latest date is reset to that date
                            // plus 7 days, capped at today plus 180. Example: picking 10 days out
                            // gives 17 days out. Picking 178 days out gives 185, which is after
                            // the cap, so today plus 180 is used.
                            String date = DateTimeUtils.printCalendarByPattern(cal, "yyyy-MM-dd");
                            earliestDateText.setText(date);
                            fromWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(cal));
                            Calendar earliestDate = DateTimeUtils.getCalendar(date);
                            DateTimeUtils.getCalendar(latestDateText.getText().toString());
                            Calendar maxDate = DateTimeUtils.getCurrentDateTime();
                            maxDate.add(Calendar.DATE, 180);
                            
                            earliestDate.add(Calendar.DATE, 7);
                            //检测差值，设置最晚出发日期
                            if(!earliestDate.after(maxDate)){
                                maxDate = earliestDate;
                            }
                            String latestDate = DateTimeUtils.printCalendarByPattern(maxDate,"yyyy-MM-dd");
                            latestDateText.setText(latestDate);
                            toWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(maxDate));
                        }
                    }
                    break;
                }
                case 10013: {
                    if (data != null) {
                        SimpleCity city = (SimpleCity) data.getSerializableExtra("result");
                        if (city != null && !TextUtils.isEmpty(city.cityName)) {
                            // Same rule as the departure case: searchKey is preferred, and the
                            // shown text goes into result.data.arrCity.
                            toCityItem.setRightText(TextUtils.isEmpty(city.searchKey) ? city.cityName
                                    : city.searchKey);
                            result.data.arrCity = toCityItem.getRightText();
                        }
                    }
                    break;
                }
                case 10014: {
                    if (data != null) {
                        Calendar cal = (Calendar) data.getSerializableExtra("pickedDate");
                        if (cal != null) {
                            // The latest date is taken as picked. Its bounds come from the range
                            // passed when onClick opened the picker.
                            String date = DateTimeUtils.printCalendarByPattern(cal, "yyyy-MM-dd");
                            latestDateText.setText(date);
                            toWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(cal));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears pendingSubmit before the normal back handling.
        pendingSubmit = false;
        super.onBackPressed();
    }

    /**
     * 监控开关状态改变
     */
	@Override
	public void onCheckedChanged(OnOffButton offButton, boolean checked) {
		// Each switch's new state is applied through applyChecked. onCreate and the edit reply
		// attach this listener only after fillViews has set the initial states.
		if(offButton.equals(clientPushSwitch)){
			if(checked)
				clientPushSwitch.applyChecked(true);
			else
				clientPushSwitch.applyChecked(false);
		}else if(offButton.equals(phonePushSwitch)){
			// Turning the phone channel on fills in the session's phone number when the user is
			// logged in and the field is empty, then shows the input. The finish check and submit
			// read that input's visibility to know whether a phone channel is chosen.
			if(checked){
				UserSession session = UserSession.getInstance();
				if(session.isLogin() && TextUtils.isEmpty(phoneEdit.getText())){
					String sessionphone = UserSession.getInstance().getPhone();
					phoneEdit.setText(sessionphone);
				}
				phonePushSwitch.applyChecked(true);
				phoneInputLayout.setVisibility(View.VISIBLE);
			}else{
				phonePushSwitch.applyChecked(false);
				phoneInputLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 检测点击事件
	 */
	@Override
	public void onClick(View view) {
        // Handles the clicks wired in onCreate by comparing the clicked view with each field in
        // turn.
        if (view.equals(fromCityItem)) {
            CityActivity.launchDomesticOnly(this, "出发城市", 10011);
        } else if (view.equals(toCityItem)) {
            CityActivity.launchDomesticOnly(this, "到达城市", 10013);
        } else if (view.equals(interconvertButton)) {
            // Swaps only the displayed city texts, not result.data. Submit and the discount
            // request read the displayed texts.
            TextView fromCity = (TextView) fromCityItem.getRightView();
            TextView toCity = (TextView) toCityItem.getRightView();
            String tmp = fromCity.getText().toString();
            fromCity.setText(toCity.getText().toString());
            toCity.setText(tmp);
        } else if (view.equals(earliestDateItem)) {
            Calendar indicaDay;
            Bundle bundle = new Bundle();
            // The earliest-date picker opens on the current earliest date and offers 180 days
            // starting today.
            indicaDay = DateTimeUtils.getCalendar(earliestDateText.getText().toString());
            
            FlightDatepickerParam param = new FlightDatepickerParam();
            param.title = "最早出发日期";
            param.selectedDay = indicaDay;
            param.startDate = DateTimeUtils.getCurrentDateTime();
            param.dateRange = 180;
            bundle.putSerializable("FlightDatepickerParam", param);
            qStartActivityForResult(FlightDatepickActivity.class, bundle, 10012);
        } else if (view.equals(latestDateItem)) {
            Calendar earliestDate, indicaDay;
            Bundle bundle = new Bundle();
            // The latest-date picker starts at the current earliest date. Its range is the number
            // of days from there to today plus 180, the same cap that onActivityResult applies.
            earliestDate = DateTimeUtils.getCalendar(earliestDateText.getText().toString());
            indicaDay = DateTimeUtils.getCalendar(latestDateText.getText().toString());

            FlightDatepickerParam param = new FlightDatepickerParam();
            param.title = "最晚出发日期";
            param.startDate = earliestDate;
            param.selectedDay = indicaDay;
            
            Calendar maxDate = DateTimeUtils.getCurrentDateTime();
            maxDate.add(Calendar.DATE, 180);
            
            param.dateRange = DateTimeUtils.getIntervalDays(earliestDate, maxDate);
            bundle.putSerializable("FlightDatepickerParam", param);
            qStartActivityForResult(FlightDatepickActivity.class, bundle, 10014);
        } else if (view.equals(discountItem)) {
            if (QArrays.isEmptyArray(discountNames) && result == null) {
                return;
            }
            // With no loaded result, the list is always fetched for the displayed cities and begin
            // date. The reply opens the dialog.
            if (result == null) {
                FlightReserveDiscountParam param = new FlightReserveDiscountParam();
                param.depCity = fromCityItem.getRightText();
                param.arrCity = toCityItem.getRightText();
                param.beginDate = earliestDateText.getText().toString();
                Request.startRequest(param, ServiceMap.FLIGHT_GET_DISCOUNT_LIST,
                        mHandler, "正在获取折扣列表，请稍候", RequestFeature.BLOCK, RequestFeature.CANCELABLE);
            } else {
                // The cached list is reused only when the cities and begin date match those it was
                // loaded for and the list is non-empty. Any other case fetches it again, and the
                // reply opens the dialog.
                if (savedDepCity.equals(fromCityItem.getRightText().toString())
                        && savedArrCity.equals(toCityItem.getRightText().toString())
                        && savedBeginDate.equals(earliestDateText.getText().toString().trim())) {
                    if (!QArrays.isEmptyArray(discountNames)) {
                        // With nothing chosen, the dialog preselects the middle entry: index 2 of
                        // 5, or 1 of 2.
                        int selection = selectedDiscount == -1 ? discountNames.length / 2
                                : selectedDiscount;
                        showChoiceDialog(getResources().getString(R.string.flight_reserve_discount_sel),
                                discountNames, selection, 0);
                    } else {
                        FlightReserveDiscountParam param = new FlightReserveDiscountParam();
                        param.depCity = fromCityItem.getRightText();
                        param.arrCity = toCityItem.getRightText();
                        param.beginDate = earliestDateText.getText().toString();
                        Request.startRequest(param, ServiceMap.FLIGHT_GET_DISCOUNT_LIST,
                                mHandler, "正在获取折扣列表，请稍候", RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                    }
                } else {
                    FlightReserveDiscountParam param = new FlightReserveDiscountParam();
                    param.depCity = fromCityItem.getRightText();
                    param.arrCity = toCityItem.getRightText();
                    param.beginDate = earliestDateText.getText().toString();
                    Request.startRequest(param, ServiceMap.FLIGHT_GET_DISCOUNT_LIST,
                            mHandler, "正在获取折扣列表，请稍候", RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                }
            }
        } else if (view.equals(pushTimeItem)) {
            showChoiceDialog(getResources().getString(R.string.flight_reserve_pushtime_sel),
                    pushTimeNames, selectedPushTime, 1);
        } else if (view.equals(requestCodeButton)) {
        	 // Checks run in order: empty number, then invalid format, then network availability.
        	 // Only after all pass is the button disabled, message 1006 queued and the code
        	 // requested.
        	 String phone = phoneEdit.getText().toString();
             if (TextUtils.isEmpty(phone)) {
                 showErrorTip(phoneEdit, "请输入手机号码");
             } else if (!PhoneValidator.isValidPhone(phone)) {
            	 showErrorTip(phoneEdit, R.string.phone_error);
             } else if (NetConnChangeReceiver.isNetworkAvailable(this)) {
                 pendingSubmit = true;
                 requestCodeButton.setEnabled(false);
                 handler.sendEmptyMessage(1006);
                 FlightReserveGetCaptchaParam param=new FlightReserveGetCaptchaParam();
                 param.phone=phone;
                 Request.startRequest(param,ServiceMap.FLIGHT_RESERVE_GET_VERIFY_CODE,mHandler);
             } else {
                 qShowAlertMessage(getString(R.string.notice), getString(R.string.net_network_error));
             }
        } else if (view.equals(finishButton)) {
            // Only the first failing check is reported. The cities must differ and a discount must
            // be chosen. If the phone input is visible, it needs a valid number and a code equal
            // to captcha; otherwise the client switch must be on.
            boolean vaildate = true;
            if (fromCityItem.getRightText().toString()
                    .equals(toCityItem.getRightText().toString())) {
                qShowAlertMessage(getString(R.string.notice),
                        getString(R.string.flight_input_flight_trend));
                vaildate = false;
            } else if (selectedDiscount == -1) {
                qShowAlertMessage(R.string.notice, getString(R.string.reserve_discount_uncheck_notice));
                vaildate = false;
            } else if (phoneInputLayout.getVisibility() == View.VISIBLE) {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showErrorTip(phoneEdit, "请添加1位信息接收人");
                    vaildate = false;
                } else if (!PhoneValidator.isValidPhone(phone)) {
                	showErrorTip(phoneEdit, R.string.phone_error);
                	vaildate = false;
                } else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    qShowAlertMessage(R.string.notice,
                            getString(R.string.reserve_verify_code_null));
                    vaildate = false;
                } else if (!verifyCodeEdit.getText().toString().equals(captcha)) {
                    qShowAlertMessage(R.string.notice,
                            getString(R.string.reserve_verify_code_error));
                    vaildate = false;
                }
            } else if (!clientPushSwitch.isChecked()) {
                qShowAlertMessage(R.string.notice, getString(R.string.flight_push_onoff_err));
                vaildate = false;
            }

            if (vaildate) {
                FlightReserveEditSubmitParam param = new FlightReserveEditSubmitParam();
                // The id comes from result, while cities and dates come from the displayed form.
                // Discount and push-time keys are read from the lists at the selected indexes.
                param.id = result.data.id;
                param.depCity = fromCityItem.getRightText();
                param.arrCity = toCityItem.getRightText();
                param.beginDate = earliestDateText.getText().toString();
                param.endDate = latestDateText.getText().toString();
                if (selectedDiscount != -1)
                    param.discount = result.data.discountList.get(selectedDiscount).key;
                // The nocTime key is sent only when the list is non-empty, at index
                // selectedPushTime.
                if (!QArrays.isEmptyCollection(result.data.nocTimeList))
                    param.nocTime = result.data.nocTimeList.get(selectedPushTime).key;
                // nocType 3 means client plus phone, 1 client only and 2 phone only. Phone and
                // code are sent only when a phone channel is chosen. isShown also requires every
                // ancestor to be visible.
                if (clientPushSwitch.isChecked() && phoneInputLayout.isShown()) {
                    param.nocType = 3;
                    param.phone = phoneEdit.getText().toString();
                    param.captcha = verifyCodeEdit.getText().toString();
                } else if (clientPushSwitch.isChecked()) {
                    param.nocType = 1;
                } else if (phoneInputLayout.isShown()) {
                    param.nocType = 2;
                    param.phone = phoneEdit.getText().toString();
                    param.captcha = verifyCodeEdit.getText().toString();
                }
                Request.startRequest(param,
                        ServiceMap.FLIGHT_RESERVE_EDIT_SUBMIT, mHandler, "正在提交修改，请耐心等候",
                        RequestFeature.BLOCK, RequestFeature.CANCELABLE);
            }
        } else if(view.equals(retryButton)) {
            requestEditInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.flight_booking_info);
        this.setTitleBar("低价提醒", true);
        
        // A result passed in the bundle skips the network load; otherwise requestEditInfo fetches
        // it. In both paths the switch listeners are attached only after fillViews.
        result = (FlightReserveEditResult) myBundle.get("FlightReserveEditResult");
        param = (FlightReserveEditParam) myBundle.get("FlightReserveEditParam");
        loadingHelper = new PageStateController(this, bookingInfoLayout, loadingContainer,
                networkFailedView);
        // finish() does not return, so the setup below still runs when param is missing.
        if(param == null) finish();
        if (result == null) {
        	requestEditInfo();
        } else {
            // 填充视图
            fillViews();
            clientPushSwitch.setOnCheckedChangeListener(this);
            phonePushSwitch.setOnCheckedChangeListener(this);

        }
        // Wires each view that onClick compares against.
        fromCityItem.setOnClickListener(new ActivityClickListener(this));
        toCityItem.setOnClickListener(new ActivityClickListener(this));
        interconvertButton.setOnClickListener(new ActivityClickListener(this));
        earliestDateItem.setOnClickListener(new ActivityClickListener(this));
        latestDateItem.setOnClickListener(new ActivityClickListener(this));
        discountItem.setOnClickListener(new ActivityClickListener(this));
        pushTimeItem.setOnClickListener(new ActivityClickListener(this));
        requestCodeButton.setOnClickListener(new ActivityClickListener(this));
        retryButton.setOnClickListener(new ActivityClickListener(this));
        finishButton.setOnClickListener(new ActivityClickListener(this));

    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key == ServiceMap.FLIGHT_RESERVE_EDIT) {
            if (param.result.bstatus.code == 0) {
                // On success the reply becomes result, the form is filled, and only then are the
                // switch listeners attached. On failure the page enters the same state that
                // onNetError sets.
                result = (FlightReserveEditResult) param.result;
                fillViews();
                clientPushSwitch.setOnCheckedChangeListener(this);
                phonePushSwitch.setOnCheckedChangeListener(this);
            } else {
            	loadingHelper.setState(3);
                if (!TextUtils.isEmpty(param.result.bstatus.des)) {
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
                }
            }
        } else if (param.key == ServiceMap.FLIGHT_GET_DISCOUNT_LIST) {
            if (param.result.bstatus.code == 0) {
                // Records the cities and begin date the new list belongs to, then replaces the
                // contents of result.data.discountList in place. The local variable named result
                // shadows the field, hence this.result.
                savedDepCity = fromCityItem.getRightText().toString();
                savedArrCity = toCityItem.getRightText().toString();
                savedBeginDate = earliestDateText.getText().toString();
                result.data.discountList.clear();
                FlightReservePreCreateDiscountResult result = (FlightReservePreCreateDiscountResult) param.result;
                this.result.data.discountList.addAll(result.data.discountList);
                // Clears the selection and rebuilds the labels in list order, so submit is refused
                // until the user picks from the dialog, which opens at the middle entry.
                selectedDiscount = -1;
                discountNames = null;
                discountNames = new String[this.result.data.discountList.size()];
                int i = 0;
                for (FlightReserveMap item : this.result.data.discountList) {
                    discountNames[i] = item.value;
                    i++;
                }
                showChoiceDialog(getResources().getString(R.string.flight_reserve_discount_sel),
                        discountNames, discountNames.length / 2, 0);
            } else {
                // A failed fetch clears both labels and selection, so the finish check refuses to
                // submit until a list loads.
                discountNames = null;
                selectedDiscount = -1;
                if (!TextUtils.isEmpty(param.result.bstatus.des)) {
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
                }
            }
        } else if (param.key == ServiceMap.FLIGHT_RESERVE_GET_VERIFY_CODE) {
            if (param.result.bstatus.code == 0) {
            	FlightReserveVerifyCodeResult result = (FlightReserveVerifyCodeResult) param.result;
                // Keeps the returned code for the comparison in the finish check.
                captcha = result.data.captcha;
            } else {
                if (!TextUtils.isEmpty(param.result.bstatus.des)) {
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
                }
            }
        } else if (param.key == ServiceMap.FLIGHT_RESERVE_EDIT_SUBMIT){
            BaseResult baseResult = param.result;
            if (baseResult.bstatus.code != 0) {
                if (!TextUtils.isEmpty(baseResult.bstatus.des)) {
                    qShowAlertMessage(R.string.notice, baseResult.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
                }
            } else {
                // On success the caller gets RESULT_OK with isOnRefresh set to true, and the page
                // closes.
                pendingSubmit = false;
                Intent intent=new Intent();
                intent.putExtra("isOnRefresh",true);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        super.onNetError(param, errCode);
        // Only the edit load changes the page state on a network error. The other services get
        // just the superclass handling.
        if (param.key == ServiceMap.FLIGHT_RESERVE_EDIT) {
        	loadingHelper.setState(3);
        }
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores result and param in myBundle under the same keys that onCreate reads them from.
		myBundle.putSerializable("FlightReserveEditResult", result);
		myBundle.putSerializable("FlightReserveEditParam", param);
		super.onSaveInstanceState(outState);
	}



}
