/*
 * Collects a new frequent passenger's type, name and ID document, plus sex and birthday for any
 * document other than index 0, checks them and submits them to the add-passenger service. The
 * three choices are kept as indexes (passengerType, cardType, gender) that pick labels from string
 * arrays; onCreate restores them from myBundle and onSaveInstanceState writes them back. After
 * cardType changes, applyCardNumberFilter and refreshFieldVisibility need to run again: they reset
 * the card input filter, show or hide the extra rows and, through afterTextChanged, recompute
 * whether submit is enabled. The submit click runs name, card, birthday and age checks in order
 * and stops at the first failure, then builds an AddPassengerParam. onMsgSearchComplete hands the
 * returned list back to the caller or shows the server's message.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.AddPassengerParam;
import com.solronex.model.response.uc.AddOrModifyPassengerResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DatePicker;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 新增常用旅客
 */
public class UCAddPassengerActivity extends BaseFlipActivity implements TextWatcher {

    @ViewInject(R.id.ll_passenger_type)
    private LinearLayout passengerTypeLayout;
    @ViewInject(R.id.tv_passenger_type)
    TextView passengerTypeView;
    @ViewInject(R.id.et_passenger_name)
    EditText passengerNameEdit;
    @ViewInject(R.id.btn_add_passenger)
    private Button addPassengerButton;
    @ViewInject(R.id.ll_credentials_type)
    private LinearLayout credentialsTypeLayout;
    @ViewInject(R.id.tv_credentials_type)
    TextView credentialsTypeView;
    @ViewInject(R.id.et_credentials_num)
    EditText credentialsNumEdit;
    @ViewInject(R.id.ll_sex_view)
    private LinearLayout sexViewLayout;

    @ViewInject(R.id.ll_sex)
    private LinearLayout sexLayout;

    @ViewInject(R.id.tv_sex)
    TextView sexView;

    @ViewInject(R.id.ll_birthday_view)
    private LinearLayout birthdayViewLayout;

    @ViewInject(R.id.ll_birthday)
    private LinearLayout birthdayLayout;

    @ViewInject(R.id.tv_birthday)
    TextView birthdayView;

    /**
     * Display labels indexed by passengerType, cardType and gender, loaded once in onCreate from
     * resources, so those indexes must stay within each array's length.
     */
    String[] passengerTypeNames, cardTypeNames, genderNames;

    private AddOrModifyPassengerResult addPassengerResult;

    /**
     * Selected indexes; gender -1 means no sex chosen yet, which submits as pgender "0" and makes
     * the dialog preselect its first entry.
     */
    int passengerType = 0, cardType = 0, gender = -1;

    /**
     * Whether the birthday and sex rows are required; only refreshFieldVisibility sets them, and
     * they are always true or false together, depending on cardType alone.
     */
    private boolean birthdayVisible = false, sexVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_add_or_modify_passenger);
        setTitleBar("新增常用旅客", true);

        // 初始化旅客类型
        if (myBundle != null) {
            // Restores selections saved earlier; a missing gender falls back to -1 (unset), while
            // missing type keys read as 0 through Bundle's default.
            passengerType = myBundle.getInt("selPassengerType");
            cardType = myBundle.getInt("selCardType");
            gender = myBundle.getInt("selGender", -1);
        }

        passengerTypeNames = getResources().getStringArray(R.array.passenger_type);
        cardTypeNames = getResources().getStringArray(R.array.uc_card_type);
        genderNames = getResources().getStringArray(R.array.gender_type);

        // The indexes are used unchecked, so a restored value past an array's end would throw
        // here.
        passengerTypeView.setText(passengerTypeNames[passengerType]);
        credentialsTypeView.setText(cardTypeNames[cardType]);

        // Filter and row visibility are applied before any listener is attached, and
        // refreshFieldVisibility also gives the submit button its first enabled state.
        applyCardNumberFilter();
        refreshFieldVisibility();
        credentialsTypeLayout.setOnClickListener(new ActivityClickListener(this));
        passengerTypeLayout.setOnClickListener(new ActivityClickListener(this));
        sexLayout.setOnClickListener(new ActivityClickListener(this));
        birthdayLayout.setOnClickListener(new ActivityClickListener(this));
        addPassengerButton.setOnClickListener(new ActivityClickListener(this));

        // The activity itself watches the card number field, so every edit there reruns
        // updateSubmitButton.
        credentialsNumEdit.addTextChangedListener(this);
        passengerNameEdit.addTextChangedListener(new PassengerNameWatcher(this));

        openSoftinput(passengerNameEdit);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Selections go into myBundle, the same bundle onCreate reads them back from.
        myBundle.putInt("selPassengerType", passengerType);
        myBundle.putInt("selCardType", cardType);
        myBundle.putInt("selGender", gender);
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces every filter on the card field. Type 0 accepts only digits and x/X, up to 18
     * characters; every other type accepts ASCII letters and digits, up to 26. Because
     * DigitsKeyListener is installed as an InputFilter, disallowed characters are dropped from
     * typed and pasted text alike, but text already in the field is not filtered again.
     */
    final void applyCardNumberFilter() {
        if (cardType == 0) {
            DigitsKeyListener cardNumberKL = DigitsKeyListener.getInstance("0123456789xX");
            InputFilter.LengthFilter inputFilter = new InputFilter.LengthFilter(18);
            credentialsNumEdit.setFilters(new InputFilter[]{cardNumberKL, inputFilter});
        } else {
            DigitsKeyListener cardNumberKL = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            InputFilter.LengthFilter inputFilter = new InputFilter.LengthFilter(26);
            credentialsNumEdit.setFilters(new InputFilter[]{cardNumberKL, inputFilter});
        }
    }

    /**
     * Enables submit only when name and card number are non-empty and, for birthday and sex each,
     * the row is not required, not visible, or filled in. Text is not trimmed here, unlike in the
     * submit checks.
     */
    final void updateSubmitButton() {
        boolean enable = true;
        if (TextUtils.isEmpty(passengerNameEdit.getText().toString())
                || TextUtils.isEmpty(credentialsNumEdit.getText().toString())) {
            enable = false;
        } else if (birthdayVisible && birthdayViewLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(birthdayView.getText().toString())) {
            enable = false;
        } else if (sexVisible && sexViewLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(sexView.getText().toString())) {
            enable = false;
        }
        addPassengerButton.setEnabled(enable);
    }

    /**
     * Which extra rows are required depends only on cardType: 0 needs just name and number, any
     * other index also needs sex and birthday. Hidden rows use GONE so they take no layout space.
     */
    final void refreshFieldVisibility() {
        // 1.非身份证需要选择生日、性别
        if (cardType == 0) {
            // 身份证只需姓名和证件号码，隐藏生日、性别
            birthdayVisible = false;
            sexVisible = false;
        } else {
            // 其他证件显示性别、生日
            sexVisible = true;
            birthdayVisible = true;
        }
        if (birthdayVisible) {
            birthdayViewLayout.setVisibility(View.VISIBLE);
        } else {
            birthdayViewLayout.setVisibility(View.GONE);
        }

        if (sexVisible) {
            sexViewLayout.setVisibility(View.VISIBLE);
        } else {
            sexViewLayout.setVisibility(View.GONE);
        }

        // afterTextChanged ignores its argument and only reruns updateSubmitButton, so passing
        // null is fine. The rerun is needed because showing a row can make an empty field
        // required, and the button must then turn off.
        afterTextChanged(null);
    }

    @Override
    public void onClick(View v) {
        // Each chooser dialog preselects the current index and gets a listener class built with
        // this activity to handle the chosen item.
        if (passengerTypeLayout.equals(v)) {// 旅客类型布局

            final AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("选择乘客类型");
            builder.setSingleChoiceItems(R.array.passenger_type, passengerType, new PassengerTypeListener(this));
            builder.create().show();

        } else if (credentialsTypeLayout.equals(v)) {// 证件类型布局

            final AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.uc_sel_card_type);
            builder.setSingleChoiceItems(cardTypeNames, cardType, new CardTypeListener(this));
            builder.create().show();

        } else if (sexLayout.equals(v)) {// 性别

            final AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("选择性别");
            // With nothing chosen yet (-1), the dialog preselects the first entry instead of none.
            int sel = gender != -1 ? gender : 0;
            builder.setSingleChoiceItems(R.array.gender_type, sel, new GenderListener(this));
            builder.create().show();

        } else if (addPassengerButton.equals(v)) {// 新增按钮

            // Both inputs are trimmed before the checks, and the trimmed values are what gets
            // sent.
            String pname = passengerNameEdit.getText().toString().trim();
            String cardNo = credentialsNumEdit.getText().toString().trim();

            // 乘客姓名检验
            int result = UserSession.getInstance().checkPassengerName(pname);
            // checkPassengerName returns a code. Each of 1 through 11 maps to one message and
            // aborts the submit; any other value lets the name through.
            if (result == 1) {
                showErrorTip(passengerNameEdit, "请输入乘客姓名");
                return;
            } else if (result == 2) {
                showErrorTip(passengerNameEdit, "乘客姓名过短，请输入正确的姓名");
                return;
            } else if (result == 3) {
                showErrorTip(passengerNameEdit, "乘客姓名过长，请输入正确的姓名");
                return;
            } else if (result == 4) {
                showErrorTip(passengerNameEdit, "姓名中不能含有除汉字，字母，“空格”和“/”以外的其它字符");
                return;
            } else if (result == 5) {
                showErrorTip(passengerNameEdit, "乘客中文姓名中不能含有空格，请修改后再重新提交");
                return;
            } else if (result == 6) {
                showErrorTip(passengerNameEdit, "乘客姓名不能以“/”开头或结尾");
                return;
            } else if (result == 7) {
                showErrorTip(passengerNameEdit, "乘客中文姓名中不能含有“/”，请修改后再重新提交");
                return;
            } else if (result == 8) {
                showErrorTip(passengerNameEdit, "请在全部输入拼音或英文时，请在姓与名之间添加“/”，且只能有一个“/”，请修改后再重新提交");
                return;
            } else if (result == 9) {
                showErrorTip(passengerNameEdit, "拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请修改后再重新提交");
                return;
            } else if (result == 10) {
                showErrorTip(passengerNameEdit, "乘客姓名为“汉字+英文”格式时，不能含有“/”，请修改后再重新提交");
                return;
            } else if (result == 11) {
                showErrorTip(passengerNameEdit, "乘客姓名为“汉字+英文”格式时不能含有空格，请修改后再重新提交");
                return;
            }// 中文+英文带空格的姓名不能含有空格
            // Runs only after the name checks, so they see the original characters; the value sent
            // has full-width slashes turned into ASCII "/".
            pname = pname.replaceAll("／", "/");

            // 证件验证
            if (cardType == 0) {

                // Only type 0 numbers are checked here, in three steps: exact length 18, then 17
                // digits followed by a digit or x/X, then PhoneValidator.isValidIdCard. Numbers of
                // other types are sent without a local check.
                if (cardNo.length() != 18) {
                    showErrorTip(credentialsNumEdit, "身份证号长度有误，请重新输入后提交");
                    return;
                } else if (!cardNo.matches("^[0-9]{17}[0-9xX]$")) {
                    showErrorTip(credentialsNumEdit, "身份证号码中有不能识别的字符");
                    return;
                } else {
                    if (!PhoneValidator.isValidIdCard(cardNo)) {
                        showErrorTip(credentialsNumEdit, "身份证信息错误");
                        return;
                    }
                }
            }

            // 生日的校验
            String birthday = birthdayView.getText().toString().trim();
            // The birthday text is read in every case but only checked and used when
            // birthdayVisible is true.
            if (birthdayVisible) {// 需要填写生日
                if (TextUtils.isEmpty(birthday)) {
                    this.qShowAlertMessage(getString(R.string.notice), getString(R.string.pls_select_birthday));
                    return;
                }
                // 生日格式化
                Calendar calendar = DateTimeUtils.getCalendar(birthday);
                // Rewrites the text the picker left in the view as yyyy-MM-dd; both the age check
                // and param.birthday use this form.
                birthday = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd");

                // A child (passengerType 1) must have age type 2 as of today, or an alert shows
                // and the submit stops.
                if (passengerType == 1) {
                    // 年龄类型 2 为儿童
                    if (UserSession.getInstance().getAgeType(birthday, DateTimeUtils.getCurrentDateTime()) != 2) {
                        this.qShowAlertMessage(getString(R.string.notice),
                                getString(R.string.passenger_is_not_suit_child_birth));
                        return;
                    }
                }
            }

            // 年龄和身份证的校验
            if (passengerType == 1 && cardType == 0) {

                // For a child with card type 0 the birthday comes from the ID number itself, so
                // this age check runs even though the birthday row is hidden.
                int i = UserSession.getInstance().getAgeType(
                        UserSession.getInstance().getBirthdayFromIdCard(cardNo), DateTimeUtils.getCurrentDateTime());
                if (i != 2) {
                    this.qShowAlertMessage(getString(R.string.notice),
                            getString(R.string.passenger_is_not_suit_child_birth));
                    return;
                }
            }

            AddPassengerParam param = new AddPassengerParam();
            // Only index 1 counts as a child; every other passenger type index is sent as an
            // adult.
            if (passengerType == 1) {// 儿童
                param.isChild = true;
            } else {// 默认为成人
                param.isChild = false;
            }

            // The birthday is only assigned when that row is required, so for card type 0 it is
            // left unassigned here.
            if (birthdayVisible) {
                param.birthday = birthday;
            }

            param.userName = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            // ptype is the raw index as text; for example, index 1 is sent as "1".
            param.ptype = passengerType + "";
            param.pname = pname;
            param.pCardNo = cardNo;
            // Maps the cardType index to a code: 0 to NI, 1 to PP, 2 to TB, 3 to GA, 4 to ID. Any
            // other index sends an empty code.
            if (cardType == 0) {
                param.pCardType = "NI";
            } else if (cardType == 1) {
                param.pCardType = "PP";
            } else if (cardType == 2) {
                param.pCardType = "TB";
            } else if (cardType == 3) {
                param.pCardType = "GA";
            } else if (cardType == 4) {
                param.pCardType = "ID";
            } else {
                param.pCardType = "";
            }
            if (sexVisible) {
                // Index 0 sends "1" and index 1 sends "2"; unset (-1) or any other value sends
                // "0". pgender is only assigned when the sex row is required.
                if (gender == 0) {
                    param.pgender = "1";
                } else if (gender == 1) {
                    param.pgender = "2";
                } else {
                    param.pgender = "0";
                }
            }

            // The response comes back through mHandler to onMsgSearchComplete under the key
            // UC_ADD_PASSENGER.
            Request.startRequest(param, ServiceMap.UC_ADD_PASSENGER, mHandler, Request.RequestFeature.BLOCK,
                    Request.RequestFeature.CANCELABLE);

        } else if (birthdayLayout.equals(v)) {// 生日布局

            // Picker limits are counted from today. Adults may pick any day up to the date exactly
            // 12 years ago, which is also the default. Children get the day after the date 12
            // years ago through the date 2 years ago, with the 2-years-ago date as default.
            final Calendar initial = DateTimeUtils.getCurrentDateTime();
            // Each limit gets its own clone because Calendar.add changes the instance in place.
            final Calendar maxDate = (Calendar) initial.clone();
            final Calendar minDate = (Calendar) initial.clone();
            final Calendar defaultVal = (Calendar) initial.clone();

            final DatePicker datePicker = new DatePicker(this);
            if (passengerType == 0) {// 成人
                maxDate.add(Calendar.YEAR, -12);
                defaultVal.add(Calendar.YEAR, -12); 
                datePicker.setMaxDate(maxDate.getTimeInMillis()); // 12岁以上
            } else {// 儿童
                maxDate.add(Calendar.YEAR, -2);
                minDate.add(Calendar.YEAR, -12);
                // The extra day leaves out the date exactly 12 years ago, so a child who turns 12
                // today cannot be picked.
                minDate.add(Calendar.DATE, 1);
                defaultVal.add(Calendar.YEAR, -2);
                datePicker.setMaxDate(maxDate.getTimeInMillis());
                datePicker.setMinDate(minDate.getTimeInMillis());
            }

            String birthday = birthdayView.getText().toString().trim();
            // A birthday already chosen reopens the picker at that date instead of the default.
            if (!TextUtils.isEmpty(birthday)) {
                Calendar date = DateTimeUtils.getCalendar(birthday);
                datePicker.setDate(date);
            } else {
                datePicker.setDate(defaultVal);
            }

            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setView(datePicker);
            builder.setTitle("请选择出生日期");
            // Only a positive button is set; it passes the picker to BirthdayConfirmListener,
            // while dismissing the dialog leaves the birthday text unchanged.
            builder.setPositiveButton("确定", new BirthdayConfirmListener(this, datePicker));
            builder.create().show();
        }

        // Reached by every branch except a submit that fails a check, since those return early.
        super.onClick(v);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Responses for other service keys are left to the superclass call above.
        if (param.key == ServiceMap.UC_ADD_PASSENGER) {
            addPassengerResult = (AddOrModifyPassengerResult) param.result;
            if (addPassengerResult != null) {
                // Code 0 ends the screen with RESULT_OK and the returned list under
                // "PassengerListData". Any other code shows the server's description and keeps the
                // form open, and a null result is shown as a network error.
                if (addPassengerResult.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PassengerListData", addPassengerResult.data);
                    qBackForResult(RESULT_OK, bundle);
                } else {
                    qShowAlertMessage(R.string.notice, addPassengerResult.bstatus.des);
                }
            } else {
                qShowAlertMessage(R.string.notice, getString(R.string.net_network_error));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Card-number edits and refreshFieldVisibility both end up here.
        updateSubmitButton();
    }
}
