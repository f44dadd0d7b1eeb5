/*
 * Lets the user add a new railway passenger or edit an existing one for a booking, then hands the
 * updated passenger list back. onCreate reads the booking result, saved passenger list, already
 * added passengers, the passenger being edited and the index fields from myBundle, and fills the
 * form from them. certTypeIndex drives both the certificate input filters and whether the birthday
 * and gender sections are needed, and refreshFinishButton turns those needs into the finish
 * button's enabled state. On finish, onClick validates the input, builds a Passenger, rejects
 * duplicates and writes the result into addedPassengers before returning. The "add from list" link
 * opens a login dialog with request code 17, whose result onActivityResult handles.
 */
package com.solronex.railway;

import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.railway.RailwayOrderBookingResult;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class RailwayPassengerEditActivity extends BaseFlipActivity implements TextWatcher {

    @ViewInject(id = R.id.tv_add_passenger_from_list)
    private TextView addFromListView;

    @ViewInject(id = R.id.ll_no_login)
    private LinearLayout noLoginLayout;

    /**
     * Supplies the insurance range, insurance price and train date; onCreate finishes the activity
     * at once when this or its data is null.
     */
    RailwayOrderBookingResult bookingResult;

    /**
     * Only consulted to decide whether the username row is shown.
     */
    private PassengerListResult passengerListResult;

    /**
     * Passenger list carried in and handed back; a new passenger is inserted at index 0, and an
     * edited one replaces the entry at its positionInList.
     */
    private ArrayList<Passenger> addedPassengers;

    /**
     * Null means a new passenger is being added; otherwise this same object is filled with the new
     * values and stored back into the list.
     */
    Passenger editingPassenger;

    @ViewInject(id = R.id.btn_finish)
    private Button finishButton;

    @ViewInject(id = R.id.ll_insurance)
    private LinearLayout insuranceLayout;

    @ViewInject(id = R.id.ll_no_insurance)
    private LinearLayout noInsuranceLayout;

    @ViewInject(id = R.id.ll_birthday)
    private LinearLayout birthdayLayout;

    @ViewInject(id = R.id.ll_birthday_view)
    private LinearLayout birthdaySectionLayout;

    @ViewInject(id = R.id.ll_sex_view)
    private LinearLayout sexSectionLayout;

    @ViewInject(id = R.id.ll_sex)
    private LinearLayout sexLayout;

    @ViewInject(id = R.id.ll_credentials_type)
    private LinearLayout credentialsTypeLayout;

    @ViewInject(id = R.id.tv_insurance)
    TextView insuranceView;

    @ViewInject(id = R.id.tv_birthday)
    TextView birthdayView;

    @ViewInject(id = R.id.tv_sex)
    TextView sexView;

    @ViewInject(id = R.id.tv_credentials_type)
    TextView credentialsTypeView;

    @ViewInject(id = R.id.et_credentials_num)
    EditText credentialsNumInput;

    @ViewInject(id = R.id.et_passenger_name)
    EditText passengerNameInput;

    @ViewInject(id = R.id.ll_no_passenger)
    private LinearLayout noPassengerLayout;

    @ViewInject(id = R.id.tv_username)
    private TextView usernameView;

    /**
     * 从乘机人列表跳过来还是从下单过来的
     */
    private boolean isFromList;

    /**
     * Indexed by certTypeIndex; index 0 must be the ID card entry because index 0 maps to "NI"
     * here and in getCertTypeCode.
     */
    String[] cardTypeNames;

    /**
     * Index 0 pairs with gender code "1" and index 1 with "2", both when loading and when saving.
     */
    String[] genderNames;

    /**
     * One label per count from insuranceMin to insuranceMax; it stays null when insuranceMax is 0
     * or below.
     */
    String[] insuranceOptions;

    /**
     * Offset from insuranceMin, not the count itself; -1 means none was passed in, and onCreate
     * then derives it.
     */
    int insuranceIndex;

    /**
     * -1 means no gender chosen; the gender dialog then preselects item 0 and saving writes gender
     * "0".
     */
    int genderIndex;

    /**
     * Read with getInt's default of 0, so a missing value selects the ID card type.
     */
    int certTypeIndex;

    /**
     * Set only in onCreate when insuranceMax is positive; it gates the insurance row and the bx
     * value written on save.
     */
    private boolean hasInsurance = false;

    /**
     * Set only by refreshFieldVisibility; true for every certificate type except the ID card.
     */
    private boolean birthdayRequired = false;

    private boolean genderRequired = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.railway_passenger_edit);
        // These extras are put in by the screen that opened this one; any of them may be null, and
        // only bookingResult is checked before use.
        bookingResult = (RailwayOrderBookingResult) myBundle.getSerializable("RailwayOrderBookingResult");
        passengerListResult = (PassengerListResult) myBundle.getSerializable("PassengerListResult");
        addedPassengers = (ArrayList<Passenger>) myBundle.get("addedPassengers");
        editingPassenger = (Passenger) myBundle.getSerializable("editPassenger");
        isFromList = myBundle.getBoolean("isFromList");

        // The -1 defaults let the later branches tell "not passed in" apart from a real index 0.
        insuranceIndex = myBundle.getInt("insuraceIndex", -1);
        genderIndex = myBundle.getInt("genderIndex", -1);
        certTypeIndex = myBundle
                .getInt("certTypeIndex");
        // Without booking data the insurance and train fields cannot be built, so the else branch
        // closes the screen.
        if ((null != bookingResult) && (null != bookingResult.data)) {
            // 标题栏
            if (editingPassenger == null) {
                setTitleBar("添加新乘客", true);
            } else {
                setTitleBar("编辑乘客", true);
            }
            // 证件类型
            cardTypeNames = getResources().getStringArray(R.array.railway_card_type);
            // 性别
            genderNames = getResources().getStringArray(R.array.gender_type);

            if (bookingResult.data.insuranceMax > 0) {
                /**
                 * 是否可购买保险
                 */
                hasInsurance = true;
                insuranceLayout.setOnClickListener(new ActivityClickListener(this));
                // 保险可买份数的数组
                insuranceOptions = new String[bookingResult.data.insuranceMax - bookingResult.data.insuranceMin + 1];
                for (int i = 0; i < insuranceOptions.length; i++) {
                    insuranceOptions[i] = bookingResult.data.insuranceMin + i + "份";
                }
            }

            UserSession.getInstance();
            // The username row is shown only for a logged-in user with no saved passengers who is
            // adding rather than editing; a logged-out user sees the login prompt instead.
            if (UserSession.isLoggedIn()) {
                noPassengerLayout.setVisibility(View.VISIBLE);
                noLoginLayout.setVisibility(View.GONE);
                if ((null != passengerListResult) && (null != passengerListResult.data)
                        && (!QArrays.isEmptyCollection(passengerListResult.data.passengers))) {
                    // 已有常用乘客，隐藏"用户名"
                    noPassengerLayout.setVisibility(View.GONE);
                } else if (editingPassenger == null) {
                    // 显示"用户名"
                    noPassengerLayout.setVisibility(View.VISIBLE);
                    UserSession.getInstance();
                    usernameView.setText(UserSession.getUserName());
                } else {
                    noPassengerLayout.setVisibility(View.GONE);
                }
            } else {
                noPassengerLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.VISIBLE);
            }

            // Adding a passenger: the certificate type comes straight from certTypeIndex as passed
            // in, so that index must be within cardTypeNames.
            if (editingPassenger == null) {
                // 证件类型
                credentialsTypeView.setText(cardTypeNames[certTypeIndex]);
                // 保险
                if (hasInsurance) {
                    // 购买保险
                    insuranceLayout.setVisibility(View.VISIBLE);
                    noInsuranceLayout.setVisibility(View.GONE);

                    if (insuranceIndex == -1) { // 如果没给insuranceIndex
                        // For example, insuranceDefault 2 with insuranceMin 1 gives index 1, which
                        // shows "2份".
                        insuranceIndex = bookingResult.data.insuranceDefault - bookingResult.data.insuranceMin;
                    }

                    // Shows the count label followed by the formatted per-unit price in brackets.
                    insuranceView
                            .setText(insuranceOptions[insuranceIndex]
                                    + "("
                                    + "¥"
                                    + PhoneValidator.formatPrice(bookingResult.data.insurancePrice)
                                    + "/份)");
                } else {
                    // 不购买保险
                    insuranceLayout.setVisibility(View.GONE);
                    noInsuranceLayout.setVisibility(View.VISIBLE);
                }
            }
            //编辑乘客
            else {
                // 隐藏未登录提示
                noLoginLayout.setVisibility(View.GONE);
                // 乘客姓名
                passengerNameInput.setText(editingPassenger.name);
                // 证件类型
                if (TextUtils.isEmpty(editingPassenger.cardType)) { // 如果证件类型为空
                    // A passenger with no certificate type falls back to the ID card and starts
                    // with an empty number.
                    certTypeIndex = 0;
                    credentialsTypeView.setText(cardTypeNames[certTypeIndex]);
                    credentialsNumInput.setText("");
                } else {
                    // 身份证
                    if ("NI".equals(editingPassenger.cardType)) {
                        certTypeIndex = 0;
                    }
                    // 护照
                    else if ("PP".equals(editingPassenger.cardType)) {
                        certTypeIndex = 1;
                    }
                    // 台湾
                    else if ("TB".equals(editingPassenger.cardType)) {
                        certTypeIndex = 2;
                    }
                    // 港澳
                    else if ("GA".equals(editingPassenger.cardType)) {
                        certTypeIndex = 3;
                    }
                    credentialsTypeView.setText(cardTypeNames[certTypeIndex]);
                    // Loads the number stored for the passenger's own type code.
                    credentialsNumInput.setText(editingPassenger.getCertNumberByType(editingPassenger.cardType));
                }

                // 性别
                if ("1".equals(editingPassenger.gender)) {
                    genderIndex = 0;
                    sexView.setText(genderNames[genderIndex]);
                } else if ("2".equals(editingPassenger.gender)) {
                    genderIndex = 1;
                    sexView.setText(genderNames[genderIndex]);
                }
                // 生日
                if (!TextUtils.isEmpty(editingPassenger.birthday)) {
                    // The stored birthday is shown in the Chinese date pattern; saving parses this
                    // text back and stores it as yyyy-MM-dd.
                    birthdayView.setText(DateTimeUtils.printCalendarByPattern(
                            DateTimeUtils.getCalendar(editingPassenger.birthday), "yyyy年MM月dd日"));
                }


                // 保险
                if (hasInsurance) {
                    // 购买保险
                    insuranceLayout.setVisibility(View.VISIBLE);
                    noInsuranceLayout.setVisibility(View.GONE);

                    if (insuranceIndex == -1) { // 如果没给insuranceIndex
                        // For example, a passenger with bx 2 and insuranceMin 1 gets index 1; a bx
                        // below the minimum would give a negative index here.
                        insuranceIndex = editingPassenger.bx - bookingResult.data.insuranceMin;
                    }

                    insuranceView
                            .setText(insuranceOptions[insuranceIndex]
                                    + "("
                                    + "¥"
                                    + PhoneValidator.formatPrice(bookingResult.data.insurancePrice)
                                    + "/份)");
                } else {
                    // 不购买保险
                    insuranceLayout.setVisibility(View.GONE);
                    noInsuranceLayout.setVisibility(View.VISIBLE);
                }
            }

            // All five views share this activity's onClick through ActivityClickListener.
            credentialsTypeLayout.setOnClickListener(new ActivityClickListener(this));
            sexLayout.setOnClickListener(new ActivityClickListener(this));
            birthdayLayout.setOnClickListener(new ActivityClickListener(this));
            finishButton.setOnClickListener(new ActivityClickListener(this));
            addFromListView.setOnClickListener(new ActivityClickListener(this));

            // The fields were filled before any watcher was attached, so this explicit call sets
            // the initial filters, sections and finish button state.
            applyCertInputFilters();
            refreshFieldVisibility();
            credentialsNumInput.addTextChangedListener(this);
            // Certificate number edits reach afterTextChanged on this activity, while name edits
            // go through SearchTextWatcher.
            passengerNameInput.addTextChangedListener(new SearchTextWatcher(this));
        } else {
            finish();
        }
    }

    /**
     * 根据证件类型设置过滤器
     */
    final void applyCertInputFilters() {
        // setFilters replaces the whole filter array, so switching type drops the previous type's
        // limits.
        if (certTypeIndex == 0) {
            // ID card: digits plus x/X, up to 18 characters, which matches the 18-character check
            // made on finish.
            DigitsKeyListener digitsListener = DigitsKeyListener.getInstance("0123456789xX");
            InputFilter.LengthFilter lenFilter = new InputFilter.LengthFilter(18);
            credentialsNumInput.setFilters(new InputFilter[]{digitsListener, lenFilter});
        } else {
            // Other types accept ASCII letters and digits up to 26 characters; no further format
            // check is made on finish.
            DigitsKeyListener digitsListener = DigitsKeyListener
                    .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            InputFilter.LengthFilter lenFilter = new InputFilter.LengthFilter(26);
            credentialsNumInput.setFilters(new InputFilter[]{digitsListener, lenFilter});
        }
    }


    /**
     * For an ID card, both sections are hidden; on save the birthday is derived from the number
     * and gender is left as it was. Every other type shows and requires both. The method ends by
     * refreshing the finish button, because which fields are required has just changed.
     */
    final void refreshFieldVisibility() {
        // 如果是身份证 则生日和性别框不可见
        if (certTypeIndex == 0) {
            birthdayRequired = false;
            genderRequired = false;
        } else {
            birthdayRequired = true;
            genderRequired = true;
        }

        if (birthdayRequired) {
            birthdaySectionLayout.setVisibility(View.VISIBLE);
        } else {
            birthdaySectionLayout.setVisibility(View.GONE);
        }


        if (genderRequired) {
            sexSectionLayout.setVisibility(View.VISIBLE);
        } else {
            sexSectionLayout.setVisibility(View.GONE);
        }

        refreshFinishButton();
    }

    /**
     * The button is enabled only when the name and number are non-empty and every required,
     * visible section has text; the gender text is trimmed before the check, the birthday text is
     * not.
     */
    final void refreshFinishButton() {
        // 如果不是身份证 有这几种情况 可以点完成按钮 :
        // 1)输入了名字 2)输入了证件号码 3)输入了生日 4)选择了性别
        if (TextUtils.isEmpty(passengerNameInput.getText().toString())
                || TextUtils.isEmpty(credentialsNumInput.getText().toString())) {
            finishButton.setEnabled(false);
        } else if (birthdayRequired && (View.VISIBLE == birthdaySectionLayout.getVisibility())
                && (TextUtils.isEmpty(birthdayView.getText().toString()))) {
            finishButton.setEnabled(false);
        } else if (genderRequired && (View.VISIBLE == sexSectionLayout.getVisibility())
                && (TextUtils.isEmpty(sexView.getText().toString().trim()))) {
            finishButton.setEnabled(false);
        } else {
            finishButton.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch handles one view and returns, so at most one action runs per click.
        if ((null != v)) {
            if (v.equals(sexLayout)) {
                // When no gender has been chosen yet, the first item is preselected; the choice is
                // passed to PositionCallback.
                new AlertDialogBuilder(this).setTitle("选择性别")
                        .setSingleChoiceItems(R.array.gender_type, genderIndex == -1 ? 0 : genderIndex, new PositionCallback(this)).create()
                        .show();
                return;
            }

            if (v.equals(credentialsTypeLayout)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle("选择证件类型");
                // The dialog preselects the current type; the choice is handled by
                // CertTypeCallback.
                builder.setSingleChoiceItems(cardTypeNames, certTypeIndex, new CertTypeCallback(this));
                builder.create().show();
                return;
            }

            if (v.equals(insuranceLayout)) {
                // Without insurance options there is nothing to pick, so the click is ignored.
                if ((null == insuranceOptions) || (insuranceOptions.length == 0))
                    return;

                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle("保险份数");
                builder.setSingleChoiceItems(insuranceOptions, insuranceIndex, new InsuranceCallback(this));
                builder.create().show();
                return;
            }

            if (v.equals(birthdayLayout)) {
                DatePicker datePicker = new DatePicker(this);
                Calendar trainDepartDate = null;
                // The allowed birthday range is built from the train date, or from today when the
                // booking has no date.
                String trainDateStr = bookingResult.data.train.date;
                if (TextUtils.isEmpty(trainDateStr)) {
                    trainDepartDate = DateTimeUtils.getCurrentDateTime();
                } else {
                    trainDepartDate = DateTimeUtils.getCalendar(trainDateStr);
                }
                //最大可选日期为：乘车日期后20天
                trainDepartDate.add(Calendar.DAY_OF_MONTH, +20);
                // Calendar.add changes the object it is called on, so the minimum is built on a
                // clone; otherwise the maximum would move with it. For a train date D, the maximum
                // is D plus 20 days and the minimum is 90 years before that.
                Calendar minDate = (Calendar) trainDepartDate.clone();
                //最小可选日期为：最大可选日期前90年
                minDate.add(Calendar.YEAR, -90);
                datePicker.setMaxDate(trainDepartDate.getTimeInMillis()); // 设置可选择的最大日期
                datePicker.setMinDate(minDate.getTimeInMillis()); // 设置可选择的最小日期
                //设置默认日期
                String currentDateText = birthdayView.getText()
                        .toString().trim();
                // An existing birthday is parsed back from the displayed text to preselect it;
                // otherwise the picker starts at today.
                if (!TextUtils.isEmpty(currentDateText)) {
                    datePicker.setDate(DateTimeUtils.getCalendar(currentDateText));
                } else {
                    datePicker.setDate(DateTimeUtils.getCurrentDateTime());
                }

                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setView(datePicker);
                builder.setTitle("请选择出生日期");
                // SightLocationListener receives the picker so it can read the chosen date when
                // the dialog is confirmed.
                builder.setPositiveButton("确定", new SightLocationListener(this, datePicker));
                builder.create().show();
                return;
            }

            if (v.equals(finishButton)) {
                //判断乘客姓名是否合法
                String passengerName = passengerNameInput.getText().toString().trim();
                String certNum = credentialsNumInput.getText().toString();

                UserSession.getInstance();
                // Codes 1 to 11 each show one tip and stop; 0 goes on to save, and any other value
                // neither shows a tip nor saves.
                int checkFlag = UserSession.checkPassengerName(passengerName);
                if (checkFlag == 1) { //	乘客姓名为空
                    showErrorTip(passengerNameInput, "请输入乘客姓名");
                    return;
                } else if (checkFlag == 2) { //	乘客姓名过短
                    showErrorTip(passengerNameInput, "乘客姓名过短，请输入正确的姓名");
                    return;
                } else if (checkFlag == 3) { //乘客姓名过长
                    showErrorTip(passengerNameInput, "乘客姓名过长，请输入正确的姓名");
                    return;
                } else if (checkFlag == 4) { //	姓名中不能含有除汉字，字母，“空格”和“/”以外的其它字符
                    showErrorTip(passengerNameInput, "姓名中不能含有除汉字，字母，“空格”和“/”以外的其它字符");
                    return;
                } else if (checkFlag == 5) { // 乘客中文姓名中不能含有空格，请修改后再重新提交
                    showErrorTip(passengerNameInput, "乘客中文姓名中不能含有空格，请修改后再重新提交");
                    return;
                } else if (checkFlag == 6) { //乘客姓名不能以"/"开头或结尾
                    showErrorTip(passengerNameInput, "乘客姓名不能以“/”开头或结尾");
                    return;
                } else if (checkFlag == 7) { //	乘客中文姓名中不能含有“/”，请修改后再重新提交
                    showErrorTip(passengerNameInput, "乘客中文姓名中不能含有“/”，请修改后再重新提交");
                    return;
                } else if (checkFlag == 8) {
                    showErrorTip(passengerNameInput, "请在全部输入拼音或英文时，请在姓与名之间添加“/”，且只能有一个“/”，请修改后再重新提交");
                    return;
                } else if (checkFlag == 9) {
                    showErrorTip(passengerNameInput, "拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请修改后再重新提交");
                    return;
                } else if (checkFlag == 10) { //乘客姓名为“汉字+英文”格式时，不能含有“/”，请修改后再重新提交
                    showErrorTip(passengerNameInput, "乘客姓名为“汉字+英文”格式时，不能含有“/”，请修改后再重新提交");
                    return;
                } else if (checkFlag == 11) { //乘客姓名为“汉字+英文”格式时不能含有空格，请修改后再重新提交
                    showErrorTip(passengerNameInput, "乘客姓名为“汉字+英文”格式时不能含有空格，请修改后再重新提交");
                    return;
                }

                if (checkFlag == 0) {
                    // Full-width slashes become ASCII "/" so the stored name uses one separator
                    // form.
                    passengerName = passengerName.replaceAll("／", "/");
                    // 身份证 验证格式
                    if (certTypeIndex == 0) {
                        // 身份证 正则
                        if (certNum.length() != 18) {
                            showErrorTip(credentialsNumInput, "身份证号长度有误，请重新输入后提交");
                            return;
                        }

                        String pattern = "^[0-9]{17}[0-9xX]$";
                        boolean flag = certNum.matches(pattern);
                        if (!flag) {
                            showErrorTip(credentialsNumInput, "身份证号码中有不能识别的字符");
                            return;
                        }

                        if (!PhoneValidator.isValidIdCard(certNum)) {
                            showErrorTip(credentialsNumInput, "身份证信息错误");
                            return;
                        }
                    }

                    // 判断生日
                    String birthday = birthdayView.getText().toString();
                    // A birthday is required only for non-ID types; the displayed text is
                    // converted to yyyy-MM-dd for storage.
                    if (birthdayRequired) {
                        if (TextUtils.isEmpty(birthday)) {
                            qShowAlertMessage(getString(R.string.notice), getString(R.string.pls_select_birthday));
                            return;
                        }
                        birthday = DateTimeUtils
                                .printCalendarByPattern(DateTimeUtils.getCalendar(birthday), "yyyy-MM-dd");
                    }
                    //处理乘客数据，添加到乘客列表
                    Passenger new_one = null;
                    // When editing, the same object is stored back at its slot before its fields
                    // change, so the list already points at the updated passenger.
                    if (editingPassenger != null) {
                        new_one = editingPassenger;
                        if (addedPassengers != null && addedPassengers.size() > new_one.positionInList
                                && new_one.positionInList >= 0) {
                            addedPassengers.set(new_one.positionInList, new_one);
                        }
                    } else {
                        new_one = new Passenger();
                    }
                    // 姓名
                    new_one.name = passengerName;
                    // 证件类型
                    new_one.cardType = getCertTypeCode();
                    Cert cert = new Cert();
                    cert.number = certNum;
                    cert.type = getCertTypeCode();
                    new_one.addCert(cert);
                    // 保险
                    if (hasInsurance && View.VISIBLE == insuranceLayout.getVisibility()) {
                        new_one.bx = insuranceIndex + bookingResult.data.insuranceMin;
                    } else {
                        new_one.bx = 0;
                    }
                    // 生日
                    if (birthdayRequired) { // 如果非身份证
                        new_one.birthday = birthday;
                    } else if (certTypeIndex == 0) { // 如果是身份证
                        UserSession.getInstance();
                        new_one.birthday = UserSession.getBirthdayFromIdCard(certNum);
                    }
                    // 性别
                    if (genderRequired) { // 如果非身份证 必须选择性别
                        if (genderIndex == 0) {
                            new_one.gender = "1";
                        } else if (genderIndex == 1) {
                            new_one.gender = "2";
                        } else {
                            new_one.gender = "0";
                        }
                    }

                    // The duplicate check relies on Passenger.equals and skips the edited
                    // passenger's own slot, so saving an unchanged passenger is not flagged
                    // against itself.
                    boolean mark = false;
                    if (addedPassengers != null && addedPassengers.size() > 0) {
                        for (int i = 0; i < addedPassengers.size(); i++) {
                            Passenger passenger = addedPassengers.get(i);
                            if ((editingPassenger == null) || (editingPassenger.positionInList != i)) {
                                if (passenger.equals(new_one)) {
                                    //提示 您输入的乘客重复!
                                    qShowAlertMessage(getString(R.string.notice), "您输入的乘客重复");
                                    mark = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!mark) {
                        Bundle savedBundle = new Bundle();
                        // A valid positionInList means replace in place; otherwise the new
                        // passenger goes to the front of the list, which is created here if it was
                        // null.
                        if (editingPassenger != null && addedPassengers != null &&
                                addedPassengers.size() > editingPassenger.positionInList && editingPassenger.positionInList >= 0) {
                            addedPassengers.set(editingPassenger.positionInList, new_one);
                        } else {
                            if (addedPassengers == null)
                                addedPassengers = new ArrayList<Passenger>();
                            addedPassengers.add(0, new_one);
                        }

                        savedBundle.putSerializable("addedPassengers", addedPassengers);
                        // Opened from the passenger list, this screen returns a result; otherwise
                        // it goes back to the order fill screen with the list and key 35.
                        if (isFromList) {
                            qBackForResult(RESULT_OK, savedBundle);
                        } else {
                            savedBundle.putInt("key_for_new_intent", 35);
                            qBackToActivity(RailwayOrderFillActivity.class,
                                    savedBundle);
                        }
                    }
                }
                return;
            }

            if (v.equals(addFromListView)) {
                // Request code 17 is the one onActivityResult handles for this dialog's result.
                LoginDialogBuilder builder = new LoginDialogBuilder(this, 11, true);
                builder.setParamsJson("{\"serviceType\":1}");
                builder.setRequestCode(17).build().show();
                return;
            }
        }
    }

    /**
     * 从证件类型对应索引中获取证件代码
     */
    private String getCertTypeCode() {
        if (certTypeIndex == 0)
            return "NI";
        if (certTypeIndex == 1)
            return "PP";
        if (certTypeIndex == 2)
            return "TB";
        if (certTypeIndex == 3)
            return "GA";
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with request code 17 is acted on; every other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    //登录后返回
                    case 17:
                        // 更新界面上的登录状态
                        UserSession.getInstance();
                        // Hides the login prompt once the session reports a logged-in user.
                        if (UserSession.isLoggedIn()) {
                            noLoginLayout.setVisibility(View.GONE);
                        }
                        if (data != null && data.getExtras() != null) {
                            String jsonData = data.getExtras().getString("jsonData");
                            if (!TextUtils.isEmpty(jsonData)) {
                                try {
                                    // Status code 0 with a non-empty passenger list closes this
                                    // screen and opens the passenger list screen with the booking,
                                    // the parsed list and the current addedPassengers. Code 600
                                    // logs the user out before showing the message, and any other
                                    // code only shows the message.
                                    PassengerListResult resultInfo = JSON.parseObject(jsonData, PassengerListResult.class);
                                    if (resultInfo != null && resultInfo.bstatus != null) {
                                        if (resultInfo.bstatus.code == 0) {
                                            // 跳转乘客列表页面
                                            if ((null != resultInfo.data) && (null != resultInfo.data.passengers)
                                                    && (resultInfo.data.passengers.size() > 0)) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("RailwayOrderBookingResult", bookingResult);
                                                bundle.putSerializable("PassengerListResult", resultInfo);
                                                bundle.putSerializable("addedPassengers", addedPassengers);
                                                finish();
                                                qStartActivity(RailwayPassengerListActivity.class, bundle);
                                            }
                                        } else if (resultInfo.bstatus.code == 600) {
                                            UserSession.getInstance();
                                            UserSession.logout();
                                            // 显示提示信息
                                            qShowAlertMessage(R.string.notice, resultInfo.bstatus.des);
                                        } else {
                                            qShowAlertMessage(R.string.notice, resultInfo.bstatus.des);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // 解析异常
                                    ex.printStackTrace();
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-checks the finish button after each certificate number edit.
        refreshFinishButton();
    }
}
