/*
 * Collects and checks one passenger's details for a flight booking, either adding a new entry or
 * editing an existing one, and hands the updated passenger list back to the screen that opened it.
 * onCreate restores state from myBundle and closes at once when no flight data is present. It then
 * uses localFlightType to pick a field set: 0 gets a single inland name field, any other value
 * gets last and first name plus nationality, validity and issue place. The passenger-type,
 * card-type, gender and insurance indices are shared by the dialogs, the visibility rules and the
 * final save, and onSaveInstanceState writes them under the same keys that onCreate reads. Field
 * changes funnel through updateBirthdayAndSexVisibility and afterTextChanged into
 * updateFinishButtonState, which gates the finish button. Pressing finish runs the full
 * validation, builds or updates a Passenger with a Cert, rejects duplicates and returns the list
 * either as a result or by going back to the order form.
 */
package com.solronex.flight;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightPassengerCountryResult;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.suggestion.CountryActivity;
import com.solronex.view.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 添加或编辑乘机人资料（国内及国际航班）
 */
public class FlightPassengerAddActivity extends BaseFlipActivity implements
        TextWatcher {

    /**
     * Shows the entry of passengerTypeNames at passengerTypeIndex; in edit mode a child's label is
     * read straight from the resource array instead.
     */
    @ViewInject(id = R.id.tv_passenger_type)
    TextView passengerTypeView;
    /**
     * Its visibility doubles as the domestic-versus-international switch: onCreate shows it only
     * when localFlightType is 0, and both the edit-mode name filling and the finish handler test
     * this visibility rather than reading the flight type again.
     */
    @ViewInject(id = R.id.ll_inland_name)
    private View inlandNameLayout;
    @ViewInject(id = R.id.ll_international_name)
    private View internationalNameLayout;
    /**
     * Clickable row that opens CountryActivity with request code 101; the result is handled in
     * onActivityResult. Its wrapping layout is hidden on domestic flights.
     */
    @ViewInject(id = R.id.nationality_view)
    private View nationalitySelector;
    @ViewInject(id = R.id.ll_nationality_layout)
    private View nationalityLayout;
    /**
     * Opens a date picker whose minimum date comes from the last leg's departure date; the row is
     * shown only for international flights through validityLayout.
     */
    @ViewInject(id = R.id.credentials_validity_view)
    private View validitySelector;
    @ViewInject(id = R.id.ll_credentials_validity_layout)
    private View validityLayout;
    /**
     * Clickable row that opens CountryActivity with request code 102 to pick the place that issued
     * the card.
     */
    @ViewInject(id = R.id.credentials_issue_at_view)
    private View issueAtSelector;
    @ViewInject(id = R.id.ll_credentials_issue_at_layout)
    private View issueAtLayout;



    @ViewInject(id = R.id.tv_nationality)
    private TextView nationalityTextView;
    @ViewInject(id = R.id.tv_credentials_validity)
    TextView validityTextView;
    @ViewInject(id = R.id.tv_credentials_issue_at)
    private TextView issueAtTextView;
    /**
     * Hidden when the flight does not sell child tickets, because the type row then stops reacting
     * to clicks.
     */
    @ViewInject(id = R.id.iv_arrow)
    private ImageView arrowView;//选择乘机人类型箭头
    @ViewInject(id = R.id.tv_credentials_type)
    TextView credentialsTypeView;
    @ViewInject(id = R.id.et_passenger_inland_name)
    EditText inlandNameEdit;
    @ViewInject(id = R.id.et_passenger_last_name)
    private EditText lastNameEdit; // 乘客姓（国际航班）
    @ViewInject(id = R.id.et_passenger_first_name)
    private EditText firstNameEdit;// 乘客名（国际航班）
    /**
     * Its input filters are set by setCardTypeLimit from the flight type and cardTypeIndex, and
     * the activity itself is registered as its text watcher, so every edit re-evaluates the finish
     * button.
     */
    @ViewInject(id = R.id.et_credentials_num)
    EditText credentialsNumEdit;
    /**
     * Visible only when sellChild is false, showing the flight's childHint text in place of the
     * type choice.
     */
    @ViewInject(id = R.id.tv_no_sell_child)
    private TextView noSellChildView;

    @ViewInject(id = R.id.ll_birthday_layout)
    private LinearLayout birthdayLayout;
    @ViewInject(id = R.id.birthday_view)
    private LinearLayout birthdaySelector;
    /**
     * In edit mode it is filled in the yyyy年MM月dd日 pattern. On finish its text is parsed by
     * DateTimeUtils.getCalendar and rewritten as yyyy-MM-dd before it is stored on the passenger.
     */
    @ViewInject(id = R.id.tv_birthday)
    TextView birthdayTextView;
    @ViewInject(id = R.id.ll_sex_layout)
    private LinearLayout sexLayout;
    @ViewInject(id = R.id.sex_view)
    private LinearLayout sexSelector;
    /**
     * Its text being empty is what updateFinishButtonState treats as "no gender chosen" while
     * genderRequired is true.
     */
    @ViewInject(id = R.id.tv_sex)
    TextView sexTextView;
    /**
     * Enabled or disabled only through updateFinishButtonState; the click itself still re-runs
     * every check before saving.
     */
    @ViewInject(id = R.id.btn_finish)
    private Button finishButton;
    @ViewInject(id = R.id.iv_inland_help)
    private ImageView inlandHelpIcon;// 帮助
    @ViewInject(id = R.id.iv_international_help)
    private ImageView internationalHelpIcon;
    @ViewInject(id = R.id.ll_passenger_type)
    private LinearLayout passengerTypeLayout;


    /**
     * The logged-in user's stored passengers. When this is null or has no passengers and a new
     * passenger is being added, the screen shows the empty-list hint with the user name.
     */
    private PassengerListResult passengerListResult;
    @ViewInject(id = R.id.credentials_view)
    private View credentialsSelector;
    /**
     * Passengers already picked for the order and the list returned on finish. New passengers are
     * inserted at index 0, while an edit replaces the slot at editingPassenger.positionInList when
     * that index is inside the list.
     */
    private ArrayList<Passenger> addedPassengers;
    @ViewInject(id = R.id.tv_username)
    private TextView usernameView;//登录的全称
    @ViewInject(id = R.id.ll_no_login)
    private LinearLayout noLoginLayout;//未登录
    @ViewInject(id = R.id.ll_no_passenger)
    private LinearLayout noPassengerLayout;//登录之后暂无乘机人
    @ViewInject(id = R.id.tv_add_passenger_from_list)
    private TextView addFromListView;//从乘机人列表添加
    /**
     * Set from the picker result or restored from the bundle. In edit mode, its empty fields are
     * filled from the passenger, and its non-empty fields overwrite the passenger's values.
     */
    private FlightPassengerCountryResult.Countries nationality;//国籍
    private FlightPassengerCountryResult.Countries issuanceCountry;//证件签发地

    /**
     * Index into passengerTypeNames; 0 saves isChild false and any other value saves isChild true.
     */
    int passengerTypeIndex = 0;//成人或儿童,默认为成人
    /**
     * Index into cardTypeNames. Index 0 means "NI" on domestic flights and "PP" on international
     * ones; getCardTypeCode and the edit-mode mapping in onCreate must keep the same order as the
     * two string arrays.
     */
    int cardTypeIndex = 0;
    /**
     * -1 means nothing chosen yet. On save, 0 becomes gender "1", 1 becomes "2" and anything else
     * becomes "0".
     */
    int genderIndex = -1;

    /**
     * 保险选择的索引
     */
    int insuranceIndex = -1;

    /**
     * Null means add mode. Otherwise the same object is modified in place and written back into
     * addedPassengers at its positionInList.
     */
    Passenger editingPassenger;
    /**
     * Required for the whole screen: onCreate finishes when it or its data is null, and every
     * later method reads flightResult.data without a null check.
     */
    FlightInterTTSAVResult flightResult;
    /**
     * Reduced to the single first entry when children are not sold, so index 1 would be out of
     * range; the edit path reads the child label from the resource array for that reason.
     */
    String[] passengerTypeNames;
    String[] cardTypeNames;
    String[] genderNames;
    /**
     * One label per insurance count from insuranceMinCount to insuranceMaxCount; null when
     * insurance is not offered.
     */
    String[] insuranceOptions;
    /**
     * Chooses the return path on finish: a result to the caller when true, otherwise a jump back
     * to FlightOrderFillActivity.
     */
    private boolean fromPassengerList;
    /**
     * Display-form birthday restored from the bundle, shown in add mode when non-empty.
     */
    String initialBirthday;
    /**
     * Validity date restored from the bundle. When non-empty, syncPassengerCertificate copies it
     * over the matching certificate's invalidday.
     */
    String initialValidityDate;
    /**
     * 保险是否开通
     */
    private boolean insuranceEnabled = false;
    /**
     * 保险选项布局
     */
    @ViewInject(id = R.id.ll_insurance)
    private LinearLayout insuranceLayout;
    /**
     * 保险选项文字
     */
    @ViewInject(id = R.id.tv_insurance)
    TextView insuranceTextView;
    /**
     * 未开通保险时显示的布局
     */
    @ViewInject(id = R.id.ll_no_insurance)
    private LinearLayout noInsuranceLayout;
    /**
     * Computed only by updateBirthdayAndSexVisibility; it controls the birthday row, the
     * finish-button check and whether the birthday is validated and saved.
     */
    private boolean birthdayRequired = false;
    /**
     * Computed alongside birthdayRequired; when false, the saved passenger's gender is left
     * untouched.
     */
    private boolean genderRequired = false;

    /**
     * 单份保险的份数
     */
    private int insuranceCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_passenger_edit);

        // Reads back every key that onSaveInstanceState writes, so a recreated screen resumes with
        // the same selections. The gender and insurance indices default to -1, meaning not chosen
        // yet, while the type and card indices default to 0.
        if (myBundle != null) {
            passengerTypeIndex = myBundle.getInt("selPassengerType");
            cardTypeIndex = myBundle.getInt("selCardType");
            genderIndex = myBundle.getInt("selGender", -1);
            insuranceIndex = myBundle.getInt("selInsuranceIndex", -1);
            editingPassenger = (Passenger) myBundle.get("editPassenger");

            passengerListResult = (PassengerListResult) myBundle
                    .get("PassengerListResult");
            addedPassengers = (ArrayList<Passenger>) myBundle
                    .get("addedPassengers");
            flightResult = (FlightInterTTSAVResult) myBundle
                    .get("FlightInterTTSAVResult");
            fromPassengerList = myBundle.getBoolean("isFromList");
            initialBirthday = myBundle.getString("birthdayStr");

            initialValidityDate = myBundle.getString("cardValidityDateStr");
            nationality = (FlightPassengerCountryResult.Countries) myBundle.get("country");
            issuanceCountry = (FlightPassengerCountryResult.Countries) myBundle.get("issuanceAt");
        }

        // Every branch below reads flightResult.data, so without it the screen simply closes and
        // skips all view setup and listener wiring.
        if (flightResult == null || flightResult.data == null) {
            finish();
        } else {

            if (editingPassenger == null) {
                this.setTitleBar("添加新乘机人", true);
            } else {
                this.setTitleBar("编辑乘机人", true);
            }

            // localFlightType 0 shows the single inland name field and hides nationality, validity
            // and issue place. Any other value shows last and first name plus those three rows.
            if (flightResult.data.localFlightType == 0) {
                inlandNameLayout.setVisibility(View.VISIBLE);
                internationalNameLayout.setVisibility(View.GONE);
                nationalityLayout.setVisibility(View.GONE);
                validityLayout.setVisibility(View.GONE);
                issueAtLayout.setVisibility(View.GONE);
            } else {
                internationalNameLayout.setVisibility(View.VISIBLE);
                inlandNameLayout.setVisibility(View.GONE);
                nationalityLayout.setVisibility(View.VISIBLE);
                validityLayout.setVisibility(View.VISIBLE);
                issueAtLayout.setVisibility(View.VISIBLE);
            }

            passengerTypeNames = getResources().getStringArray(
                    R.array.passenger_type);
            // The two arrays have different entries and order. The domestic one is matched to NI,
            // PP, ID and the international one to PP, TB, GA, HX, HY, TW by getCardTypeCode.
            if (flightResult.data.localFlightType == 0) {
                cardTypeNames = getResources()
                        .getStringArray(R.array.card_type);
            } else {// 国际航班
                cardTypeNames = getResources().getStringArray(
                        R.array.inter_card_type);
            }
            //性别
            genderNames = getResources().getStringArray(R.array.gender_type);
            //单份保险的份数
            insuranceCount = flightResult.data.insurCount;

            // 保险选项
            if (flightResult.data.insuranceMaxCount > 0) {
                // Insurance counts as offered only when the maximum count is positive; with a zero
                // maximum the options array stays null and the insurance row is never wired.
                insuranceEnabled = true;
                //添加点击事件
                insuranceLayout.setOnClickListener(new ActivityClickListener(this));
                // One option per whole count from min to max, each labelled with count times
                // insurCount. For example, min 1, max 3 and insurCount 2 give three options, "2份",
                // "4份" and "6份". The saved bx is insuranceIndex + min, so for these options it is
                // 1, 2 or 3.
                insuranceOptions = new String[flightResult.data.insuranceMaxCount
                        - flightResult.data.insuranceMinCount + 1];
                int insuranceOptionSize = insuranceOptions.length;
                for (int i = 0; i < insuranceOptionSize; i++) {
                    insuranceOptions[i] = (flightResult.data.insuranceMinCount + i)
                            * insuranceCount
                            + "份";
                }
            }

            // Logged-out users get the login prompt; logged-in users get the empty-list hint only
            // as decided below.
            UserSession.getInstance();
            if (!UserSession.isLogin()) { // 没有登录
                noPassengerLayout.setVisibility(View.GONE);
                this.noLoginLayout.setVisibility(View.VISIBLE);
            } else {
                noPassengerLayout.setVisibility(View.VISIBLE);
                this.noLoginLayout.setVisibility(View.GONE);

                // The "no saved passengers" hint, with the user's name, is shown only when adding;
                // an edit hides it even if the saved list is empty.
                if (this.passengerListResult == null
                        || this.passengerListResult.data == null
                        || QArrays.isEmpty(passengerListResult.data.passengers)) {
                    // 暂无乘机人
                    if (editingPassenger == null) { // 编辑乘机人时不显示提示
                        noPassengerLayout.setVisibility(View.VISIBLE);
                        UserSession.getInstance();
                        usernameView.setText(UserSession.getUserName());
                    } else {
                        noPassengerLayout.setVisibility(View.GONE);
                    }
                } else {
                    noPassengerLayout.setVisibility(View.GONE);
                }

            }

            // When children are sold the type row becomes clickable. Otherwise the names are cut
            // to the adult entry, the arrow is hidden and childHint explains why.
            if (flightResult.data.sellChild) {
                passengerTypeLayout.setClickable(true);
                this.passengerTypeLayout.setOnClickListener(new ActivityClickListener(this));
                noSellChildView.setVisibility(View.GONE);
            } else { // 不卖儿童票，修改乘机人类型
                // Keeps only the first, adult entry, so the type label cannot show a child option
                // on a flight that sells none.
                String[] newPassengerTypeNames = new String[1];
                newPassengerTypeNames[0] = passengerTypeNames[0];
                passengerTypeNames = newPassengerTypeNames;

                passengerTypeLayout.setClickable(false);
                arrowView.setVisibility(View.GONE);

                noSellChildView.setVisibility(View.VISIBLE);
                noSellChildView.setText(flightResult.data.childHint);
            }

            // Add mode: shows the restored indices and strings, leaving fields empty where nothing
            // was chosen yet.
            if (editingPassenger == null) { // 新增乘机人
                this.passengerTypeView.setText(passengerTypeNames[passengerTypeIndex]);
                this.credentialsTypeView.setText(cardTypeNames[cardTypeIndex]);
                if (genderIndex != -1) {//有性别的选择，设置内存性别
                    this.sexTextView.setText(genderNames[genderIndex]);
                }
                if (!TextUtils.isEmpty(initialBirthday)) {
                    this.birthdayTextView.setText(initialBirthday);
                }
                if (!TextUtils.isEmpty(initialValidityDate)) {
                    this.validityTextView.setText(initialValidityDate);
                }
                if (nationality != null) {
                    this.nationalityTextView.setText(nationality.nameZh);
                }
                if (issuanceCountry != null) {
                    this.issueAtTextView.setText(issuanceCountry.nameZh);
                }
                /**
                 * 保险选项卡逻辑
                 */
                if (insuranceEnabled) {
                    insuranceLayout.setVisibility(View.VISIBLE);
                    noInsuranceLayout.setVisibility(View.GONE);

                    // Without a restored choice, the flight's default count is converted to an
                    // index. For example, defaultInsCount 2 and insuranceMinCount 1 give index 1.
                    // The label then appends the per-unit fee formatted by
                    // PhoneValidator.formatPrice.
                    if (insuranceIndex == -1) {
                        insuranceIndex = flightResult.data.defaultInsCount
                                - flightResult.data.insuranceMinCount;
                    }
                    insuranceTextView.setText(insuranceOptions[insuranceIndex]
                            + "(¥" + PhoneValidator.formatPrice(flightResult.data.bxInvoiceFee) + "/份)");

                } else {
                    insuranceLayout.setVisibility(View.GONE);
                    noInsuranceLayout.setVisibility(View.VISIBLE);
                }

            } else { // 编辑乘机人
                // Edit mode: the login prompt is hidden, and the fields are filled from
                // editingPassenger.
                noLoginLayout.setVisibility(View.GONE);

                //姓名
                if (inlandNameLayout.getVisibility() == View.VISIBLE) {
                    inlandNameEdit.setText(editingPassenger.name);
                } else {
                    // The stored name is expected as "LAST/FIRST". "LAST/FIRST" fills both fields,
                    // a name without a slash goes wholly into the last name with an empty first
                    // name, and any parts after the second are ignored.
                    String[] nameArr = this.editingPassenger.name.split("/");
                    if (!QArrays.isArrayEmpty(nameArr)) {
                        this.lastNameEdit.setText(nameArr[0]);
                        this.firstNameEdit.setText(nameArr.length > 1 ? nameArr[1] : "");
                    } else {// 不符合【姓/名】格式
                        this.lastNameEdit.setText("");
                        this.firstNameEdit.setText("");
                    }

                    // Runs first so that the certificate matching cardType pushes its validity and
                    // issue place onto the passenger before the merge and display below read them.
                    syncPassengerCertificate();
                    // Empty holders make the merge below possible even when nothing was restored
                    // from the bundle or picked yet.
                    if (nationality == null) {
                        nationality = new FlightPassengerCountryResult.Countries();
                    }
                    if (issuanceCountry == null) {
                        issuanceCountry = new FlightPassengerCountryResult.Countries();
                    }
                    // Each of the four fields is merged the same way: an empty screen value takes
                    // the passenger's value, while a non-empty one, such as a country restored
                    // after recreation, overwrites the passenger.
                    if (TextUtils.isEmpty(nationality.nameZh)) {
                        nationality.nameZh = editingPassenger.nationalityName;
                    } else
                        editingPassenger.nationalityName = nationality.nameZh;

                    if (TextUtils.isEmpty(nationality.country2code)) {
                        nationality.country2code = editingPassenger.nationality2Code;
                    } else
                        editingPassenger.nationality2Code = nationality.country2code;

                    if (TextUtils.isEmpty(issuanceCountry.nameZh)) {
                        issuanceCountry.nameZh = editingPassenger.cardlssuePlaceName;
                    } else
                        editingPassenger.cardlssuePlaceName = issuanceCountry.nameZh;

                    if (TextUtils.isEmpty(issuanceCountry.country2code)) {
                        issuanceCountry.country2code = editingPassenger.cardlssuePlace2Code;
                    } else
                        editingPassenger.cardlssuePlace2Code = issuanceCountry.country2code;

                    // Shows the merged values; the validity comes from the passenger, which
                    // syncPassengerCertificate may just have updated.
                    this.nationalityTextView.setText(editingPassenger.nationalityName);
                    this.validityTextView.setText(editingPassenger.invalidday);
                    this.issueAtTextView.setText(editingPassenger.cardlssuePlaceName);

                }
                //乘机人类型设置
                if (!this.editingPassenger.isChild) {
                    passengerTypeIndex = 0;
                    this.passengerTypeView
                            .setText(passengerTypeNames[passengerTypeIndex]);
                } else {
                    passengerTypeIndex = 1;
                    this.passengerTypeView
                            .setText(getResources().getStringArray(
                                    R.array.passenger_type)[passengerTypeIndex]);
                }
                //证件类型设置
                if (TextUtils.isEmpty(editingPassenger.cardType)) {
                    cardTypeIndex = 0;
                    this.credentialsTypeView
                            .setText(cardTypeNames[cardTypeIndex]);
                    this.credentialsNumEdit.setText("");
                    if (flightResult.data.localFlightType == 0) {
                        editingPassenger.cardType = "NI";
                    } else {
                        editingPassenger.cardType = "PP";
                    }
                } else {
                    // Domestic positions follow the card_type array. An unknown code falls back to
                    // index 0 and is overwritten with "NI", so the passenger and the screen agree.
                    if (flightResult.data.localFlightType == 0) { // 国内航班
                        if ("NI".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 0;
                        } else if ("PP".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 1;
                        } else if ("ID".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 2;
                        } else {
                            cardTypeIndex = 0;
                            editingPassenger.cardType = "NI";
                        }
                    } else {// 国际航班
                        // International positions follow the inter_card_type array. An unknown
                        // code falls back to index 0 and becomes "PP".
                        if ("PP".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 0;
                        } else if ("TB".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 1;
                        } else if ("GA".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 2;
                        } else if ("HX".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 3;
                        } else if ("HY".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 4;
                        } else if ("TW".equals(editingPassenger.cardType)) {
                            cardTypeIndex = 5;
                        } else {
                            cardTypeIndex = 0;
                            editingPassenger.cardType = "PP";
                        }
                    }
                    this.credentialsTypeView
                            .setText(cardTypeNames[cardTypeIndex]);
                    // Shows the number the passenger holds for the resolved card type, after any
                    // fallback has rewritten cardType.
                    this.credentialsNumEdit
                            .setText(editingPassenger
                                    .getCertNumberByType(editingPassenger.cardType));
                }

                // Only "1" and "2" select a gender; any other value leaves the text empty and
                // keeps whatever genderIndex was restored.
                if ("1".equals(editingPassenger.gender)) {
                    this.genderIndex = 0;
                    sexTextView.setText(genderNames[genderIndex]);
                } else if ("2".equals(editingPassenger.gender)) {
                    this.genderIndex = 1;
                    sexTextView.setText(genderNames[genderIndex]);
                }

                // The stored birthday is parsed and reformatted into the display pattern that the
                // finish handler parses back.
                if (!TextUtils.isEmpty(editingPassenger.birthday)) {
                    this.birthdayTextView.setText(DateTimeUtils.printCalendarByPattern(
                            DateTimeUtils.getCalendar(editingPassenger.birthday), "yyyy年MM月dd日"));
                }
                /**
                 * 保险选项卡逻辑
                 */
                if (insuranceEnabled) {
                    insuranceLayout.setVisibility(View.VISIBLE);
                    noInsuranceLayout.setVisibility(View.GONE);

                    // Without a restored choice, the stored count becomes an index. For example,
                    // bx 2 with insuranceMinCount 1 gives index 1.
                    if (insuranceIndex == -1) {
                        insuranceIndex = editingPassenger.bx
                                - flightResult.data.insuranceMinCount;
                    }
                    insuranceTextView.setText(insuranceOptions[insuranceIndex]
                            + "(¥" + PhoneValidator.formatPrice(flightResult.data.bxInvoiceFee) + "/份)");
                } else {
                    insuranceLayout.setVisibility(View.GONE);
                    noInsuranceLayout.setVisibility(View.VISIBLE);
                }
            }

            // Runs after all indices are known. The visibility update ends with afterTextChanged,
            // so the finish button reflects the pre-filled data before the user types anything.
            setCardTypeLimit();
            updateBirthdayAndSexVisibility();
            this.inlandHelpIcon.setOnClickListener(new ActivityClickListener(this));
            this.internationalHelpIcon.setOnClickListener(new ActivityClickListener(this));
            this.credentialsSelector
                    .setOnClickListener(new ActivityClickListener(this));
            this.sexSelector.setOnClickListener(new ActivityClickListener(this));
            this.birthdaySelector
                    .setOnClickListener(new ActivityClickListener(this));
            this.finishButton.setOnClickListener(new ActivityClickListener(this));
            this.addFromListView.setOnClickListener(new ActivityClickListener(this));
            // Text watchers are attached only after the fields are pre-filled, so the setText
            // calls above do not reach them.
            this.credentialsNumEdit.addTextChangedListener(this);
            this.inlandNameEdit.addTextChangedListener(new InlandNameWatcher(this));
            this.lastNameEdit.addTextChangedListener(new LastNameWatcher(this));
            this.firstNameEdit
                    .addTextChangedListener(new FirstNameWatcher(this));
            // 国籍、证件有效期及签发地的选择
            this.nationalitySelector.setOnClickListener(new ActivityClickListener(this));
            this.validitySelector.setOnClickListener(new ActivityClickListener(this));
            this.issueAtSelector.setOnClickListener(new ActivityClickListener(this));
        }
    }

    /**
     * 保存当前页面的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes into myBundle under the keys onCreate reads, keeping the indices, the passenger
        // objects and the picked countries across recreation.
        myBundle.putInt("selPassengerType", passengerTypeIndex);
        myBundle.putInt("selCardType", cardTypeIndex);
        myBundle.putInt("selGender", genderIndex);
        myBundle.putInt("selInsuranceIndex", insuranceIndex);
        myBundle.putSerializable("editPassenger", editingPassenger);
        myBundle.putSerializable("addedPassengers", addedPassengers);
        myBundle.putSerializable("FlightInterTTSAVResult", flightResult);
        myBundle.putSerializable("PassengerListResult", passengerListResult);
        myBundle.putString("birthdayStr", initialBirthday);
        myBundle.putString("cardValidityDateStr", initialValidityDate);
        myBundle.putSerializable("country", nationality);
        myBundle.putSerializable("issuanceAt", issuanceCountry);

        super.onSaveInstanceState(outState);
    }

    /**
     * 设置可输入的证件号信息，针对不同的证件，设定不同的可输入字符及长度限制
     */
    final void setCardTypeLimit() {

        DigitsKeyListener keyListener;
        InputFilter.LengthFilter lengthFilter;
        // Three cases: a domestic flight with index 0 ("NI") allows digits plus x/X up to 18
        // characters; other domestic cards allow letters and digits up to 26; international cards
        // allow letters and digits up to 50, matching the 50-character check on finish.
        if (flightResult.data.localFlightType == 0 && cardTypeIndex == 0) {
            keyListener = DigitsKeyListener.getInstance("0123456789xX");
            lengthFilter = new InputFilter.LengthFilter(18);
        } else {
            keyListener = DigitsKeyListener
                    .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            if (flightResult.data.localFlightType == 0) {
                lengthFilter = new InputFilter.LengthFilter(26);
            } else {
                lengthFilter = new InputFilter.LengthFilter(50);
            }
        }
        // Replaces the whole filter array, so the character set and the length limit always change
        // together.
        credentialsNumEdit.setFilters(new InputFilter[]{keyListener,
                lengthFilter});
    }

    final void updateBirthdayAndSexVisibility() {

        // Decides whether birthday and gender must be entered. Domestic with index 0 never needs
        // them. Other domestic adult cards need them only when insurance is bought. Domestic child
        // cards other than index 0 always need them, as do all international passengers.
        if (passengerTypeIndex == 0) { // 成人

            if (flightResult.data.localFlightType == 0) { // 国内航班
                if (cardTypeIndex == 0) { // NI
                    birthdayRequired = false;
                    genderRequired = false;
                } else {
                    if (flightResult.data.localFlightType == 0) { // 国内航班
                        // 需要投保
                        if (insuranceEnabled
                                && insuranceIndex + flightResult.data.insuranceMinCount > 0) {
                            birthdayRequired = true;
                            genderRequired = true;
                        } else {
                            birthdayRequired = false;
                            genderRequired = false;
                        }
                    } else { // 国际航班
                        birthdayRequired = true;
                        genderRequired = true;
                    }
                }
            } else {
                // 国际航班的成人必须填写生日和性别
                genderRequired = true;
                birthdayRequired = true;
            }
        } else { // 儿童
            if (flightResult.data.localFlightType == 0) { // 国内航班
                if (cardTypeIndex == 0) { // NI
                    // 国内航班且为儿童，若证件为NI类型，则不需要填写性别或者生日
                    birthdayRequired = false;
                    genderRequired = false;
                } else {
                    genderRequired = true;
                    birthdayRequired = true;
                }
            } else {
                // 国际航班的儿童必须填写生日和性别
                genderRequired = true;
                birthdayRequired = true;
            }
        }

        // Hidden rows also drop out of the finish-button check, which requires the row to be
        // visible as well as the flag to be set.
        if (birthdayRequired) {
            birthdayLayout.setVisibility(View.VISIBLE);
        } else {
            birthdayLayout.setVisibility(View.GONE);
        }

        if (genderRequired) {
            sexLayout.setVisibility(View.VISIBLE);
        } else {
            sexLayout.setVisibility(View.GONE);
        }

        // Passes null because afterTextChanged ignores its argument and only refreshes the finish
        // button.
        afterTextChanged(null);
    }

    final void updateFinishButtonState() {

        // Checks run in order and stop at the first failure. Domestic needs a name and a number;
        // birthday and gender are checked only when required and their rows are visible.
        // International flights (type 1) also need last name, first name, number, nationality,
        // validity and issue place.
        if (inlandNameLayout.getVisibility() == View.VISIBLE
                && (TextUtils.isEmpty(inlandNameEdit.getText().toString()) || TextUtils
                .isEmpty(credentialsNumEdit.getText().toString()))) {

            finishButton.setEnabled(false);
        } else if (birthdayRequired && birthdayLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(birthdayTextView.getText().toString())) {

            finishButton.setEnabled(false);
        } else if (genderRequired && sexLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(sexTextView.getText().toString())) {

            finishButton.setEnabled(false);
        } else {
            // The international checks run only when every earlier condition passed, so a missing
            // birthday already disables the button before any name is examined.
            if (flightResult.data.localFlightType == 1) { // 国际航班
                if (TextUtils.isEmpty(lastNameEdit.getText().toString())
                        || TextUtils.isEmpty(firstNameEdit.getText().toString())
                        || TextUtils.isEmpty(credentialsNumEdit.getText().toString())) {

                    finishButton.setEnabled(false);
                    return;
                }
                // 依次检查国籍，证件有效期，签发地
                if (TextUtils.isEmpty(nationalityTextView.getText().toString())) {
                    finishButton.setEnabled(false);
                    return;
                }
                if (TextUtils.isEmpty(validityTextView.getText().toString())) {
                    finishButton.setEnabled(false);
                    return;
                }
                if (TextUtils.isEmpty(issueAtTextView.getText().toString())) {
                    finishButton.setEnabled(false);
                    return;
                }

            }
            finishButton.setEnabled(true);
        }
    }


    private String getCardTypeCode() {
        String ret;
        // The reverse of the mapping in onCreate: the index picks the code in array order, and an
        // index outside the known range yields an empty string.
        if (flightResult.data.localFlightType == 0) {
            ret = cardTypeIndex == 0 ? "NI" : cardTypeIndex == 1 ? "PP"
                    : cardTypeIndex == 2 ? "ID" : "";
        } else {
            ret = cardTypeIndex == 0 ? "PP" : cardTypeIndex == 1 ? "TB"
                    : cardTypeIndex == 2 ? "GA"
                    : cardTypeIndex == 3 ? "HX"
                    : cardTypeIndex == 4 ? "HY"
                    : cardTypeIndex == 5 ? "TW"
                    : "";
        }
        return ret;
    }

    /**
     * 国际航班
     * 将新选择或者输入的证件信息拼入乘机人的证件列表中
     */
    public final void syncPassengerCertificate() {
        // Does nothing in add mode. The labelled block lets an empty cardType or an empty
        // certificate list skip the certificate step while still copying the nationality at the
        // end.
        if (null != editingPassenger) {
            syncCertInfo:
            {
                if (TextUtils.isEmpty(editingPassenger.cardType)
                        || QArrays.isEmpty(editingPassenger.certs)) {
                    break syncCertInfo;
                }

                // Only the first certificate whose type equals the passenger's cardType is
                // touched. The screen's values update that certificate first, and then its
                // non-empty values are copied onto the passenger.
                for (Cert cert : editingPassenger.certs) {
                    if (cert.type.equals(editingPassenger.cardType)) {
                        // 更新乘机人的有效期
                        if (!TextUtils.isEmpty(initialValidityDate)) {
                            cert.invalidday = initialValidityDate;
                        }
                        if (!TextUtils.isEmpty(cert.invalidday)) {
                            editingPassenger.invalidday = cert.invalidday;
                        }

                        // 有新选择的签发地时，用其更新证件的签发地
                        if (issuanceCountry != null) {
                            if (!TextUtils.isEmpty(issuanceCountry.country2code)) {
                                cert.cardlssuePlace2Code = issuanceCountry.country2code;
                            }
                            if (!TextUtils.isEmpty(issuanceCountry.nameZh)) {
                                cert.cardlssuePlaceName = issuanceCountry.nameZh;
                            }
                        }
                        if (!TextUtils.isEmpty(cert.cardlssuePlace2Code)) {
                            editingPassenger.cardlssuePlace2Code = cert.cardlssuePlace2Code;
                        }
                        if (!TextUtils.isEmpty(cert.cardlssuePlaceName)) {
                            editingPassenger.cardlssuePlaceName = cert.cardlssuePlaceName;
                        }
                        break;
                    }
                }
            }

            // Copies both nationality fields as they are, including empty ones, whenever a
            // nationality holder exists.
            if (null != nationality) {
                editingPassenger.nationalityName = nationality.nameZh;
                editingPassenger.nationality2Code = nationality.country2code;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the card-number field and called directly with null, so the Editable argument
        // must stay unused.
        updateFinishButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the login and passenger-list flow started with request code 100. A
                // successful response with at least one passenger closes this screen and opens
                // FlightPassengerListActivity with the flight, the fetched list and
                // addedPassengers.
                case 100:
                    UserSession.getInstance();
                    if (UserSession.isLogin()) {
                        noLoginLayout.setVisibility(View.GONE);
                    }
                    if (data != null && data.getExtras() != null) {
                        String jsonString = data.getExtras().getString(
                                "jsonData");
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                PassengerListResult result1 = JSON
                                        .parseObject(jsonString,
                                                PassengerListResult.class);

                                // A missing result or status leaves the screen unchanged, as does
                                // a successful status with an empty list.
                                if (result1 != null && result1.bstatus != null) {
                                    if (result1.bstatus.code == 0) {
                                        if (result1.data != null
                                                && result1.data.passengers != null
                                                && result1.data.passengers.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable(
                                                    "FlightInterTTSAVResult",
                                                    flightResult);
                                            bundle.putSerializable(
                                                    "PassengerListResult",
                                                    result1);
                                            bundle.putSerializable(
                                                    "addedPassengers",
                                                    addedPassengers);
                                            finish();
                                            qStartActivity(
                                                    FlightPassengerListActivity.class,
                                                    bundle);
                                        }
                                    } else if (result1.bstatus.code == 600) {
                                        // Status 600 also ends the session before showing the
                                        // server's description; any other non-zero status only
                                        // shows it.
                                        UserSession.getInstance();
                                        UserSession.logout();
                                        this.qShowAlertMessage(
                                                R.string.notice,
                                                result1.bstatus.des);
                                    } else {
                                        this.qShowAlertMessage(
                                                R.string.notice,
                                                result1.bstatus.des);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are only logged, and the screen stays as it was.
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Nationality picked in CountryActivity. A missing extra sets the field to null
                // and leaves the old label on screen, while the button state is refreshed either
                // way.
                case 101:
                    // 国籍
                    nationality = (FlightPassengerCountryResult.Countries) data
                            .getSerializableExtra("country_tag");
                    if (nationality != null) {
                        this.nationalityTextView.setText(nationality.nameZh);
                        syncPassengerCertificate();
                    }
                    updateFinishButtonState();
                    break;
                // Issue place picked in CountryActivity. The label updates and the matching
                // certificate is synced only when a value came back.
                case 102:
                    //签发地
                    issuanceCountry = (FlightPassengerCountryResult.Countries) data
                            .getSerializableExtra("country_issuance");
                    if (issuanceCountry != null) {
                        this.issueAtTextView.setText(issuanceCountry.nameZh);
                        syncPassengerCertificate();
                    }
                    updateFinishButtonState();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly but asks through a confirm/cancel dialog, whose listeners
        // decide what happens next.
        QDlgFragBuilder.createDialog(getContext(),
                getString(R.string.notice),
                getString(R.string.save_data_tip),
                getString(R.string.sure), new SaveDataSureListener(this),
                getString(R.string.cancel), new SaveDataCancelListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; a null view ends here.
        super.onClick(v);
        if (v == null) {
            return;
        }
        if (v.equals(inlandHelpIcon)) {
            showTipText(getString(R.string.passenger_name_tips));
        } else if (v.equals(internationalHelpIcon)) {//国际姓名的帮助提示
            showTipText(getString(R.string.passenger_inter_name_tips));
        } else if (v.equals(passengerTypeLayout)) {
            // 选择乘机人类型【成人或儿童】
            AlertDialogBuilder builder = new AlertDialogBuilder(FlightPassengerAddActivity.this);
            builder.setTitle("选择乘机人类型");
            // Reached only when sellChild is true, since that is the only case that sets this
            // listener. It offers the full resource array, preselecting passengerTypeIndex.
            builder.setSingleChoiceItems(R.array.passenger_type, passengerTypeIndex, new PassengerTypeSelectListener(this));
            builder.create().show();
        } else if (v.equals(sexSelector)) {
            // 选择性别-男 or 女
            AlertDialogBuilder builder = new AlertDialogBuilder(FlightPassengerAddActivity.this);
            // Preselects male for display when nothing is chosen, while genderIndex itself stays
            // -1 until the dialog listener changes it.
            int i = this.genderIndex;
            if (i == -1) {
                i = 0;
            }
            builder.setTitle("选择性别");
            builder.setSingleChoiceItems(R.array.gender_type, i, new GenderSelectListener(this));
            builder.create().show();
        } else if (v.equals(credentialsSelector)) {
            //证件选择
            AlertDialogBuilder builder = new AlertDialogBuilder(FlightPassengerAddActivity.this);
            builder.setTitle("选择证件类型");
            // Uses the same array as cardTypeNames for the flight type, so the chosen position
            // maps directly onto cardTypeIndex.
            builder.setSingleChoiceItems(flightResult.data.localFlightType == 0 ? R.array.card_type
                    : R.array.inter_card_type, this.cardTypeIndex, new InvoiceNoticeRunnable(this));
            builder.create().show();
        } else if (v.equals(insuranceLayout)) {
            //保险选择
            if (insuranceOptions == null || insuranceOptions.length == 0) {
                return;
            }

            AlertDialogBuilder builder = new AlertDialogBuilder(FlightPassengerAddActivity.this);
            builder.setTitle("保险份数");
            builder.setSingleChoiceStrings(insuranceOptions, insuranceIndex, new NoticeLayoutRunnable(this));
            builder.create().show();

        } else if (v.equals(birthdaySelector)) {

            // Bounds are measured from the first outbound leg's departure date; cloning keeps the
            // three limits independent.
            Calendar flightCal = DateTimeUtils
                    .getCalendar(flightResult.data.goFInfo.get(0).depDate);
            Calendar maxCal = (Calendar) flightCal.clone();
            Calendar minCal = (Calendar) flightCal.clone();
            Calendar defaultCal = (Calendar) flightCal.clone();

            DatePicker datePicker = new DatePicker(FlightPassengerAddActivity.this);

            if (passengerTypeIndex == 0) { // 成年
                // For a flight on day D, an adult's latest birthday is D minus 12 years, or D
                // minus 2 years when child2Man allows it. The default selection is always D minus
                // 12 years.
                if (!flightResult.data.child2Man) { // 不允许儿童购买成人票时，成人须满12岁
                    maxCal.add(Calendar.YEAR, -12);
                } else { // 允许儿童购买成人票时，满2岁即可
                    maxCal.add(Calendar.YEAR, -2);
                }

                defaultCal.add(Calendar.YEAR, -12);
                datePicker.setMaxDate(maxCal.getTimeInMillis());

            } else { // 儿童
                // A child must be born between D minus 12 years plus one day and D minus 2 years,
                // so someone born exactly 12 years before departure falls outside the range.
                maxCal.add(Calendar.YEAR, -2);
                minCal.add(Calendar.YEAR, -12);
                minCal.add(Calendar.DATE, 1); // 最小日期不包括自己，需要往后面顺延一天

                defaultCal.add(Calendar.YEAR, -2);

                datePicker.setMaxDate(maxCal.getTimeInMillis());
                datePicker.setMinDate(minCal.getTimeInMillis());
            }
            // An existing birthday is reopened in the picker; otherwise the default computed above
            // is preselected.
            String birthdayString = birthdayTextView.getText().toString().trim();
            if (!TextUtils.isEmpty(birthdayString)) {
                datePicker.setSelectedDate(DateTimeUtils.getCalendar(birthdayString));
            } else {
                datePicker.setSelectedDate(defaultCal);
            }

            AlertDialogBuilder builder = new AlertDialogBuilder(
                    FlightPassengerAddActivity.this);
            builder.setView(datePicker);
            builder.setTitle("请选择出生日期");
            builder.setPositiveButton("确定", new PostTypeSelectListener(this, datePicker));
            builder.create().show();
        } else if (v.equals(finishButton)) {
            // Domestic save. It validates the name, then the card number for index 0, then the
            // birthday and child age, then a child's age from the card number, and only then
            // builds the passenger.
            if (inlandNameLayout.getVisibility() == View.VISIBLE) { // 国内航班
                String passengerName = this.inlandNameEdit.getText().toString()
                        .trim();
                String cardNumber = this.credentialsNumEdit.getText()
                        .toString();
                UserSession.getInstance();
                // Each non-zero code from checkPassengerName maps to one message; a code outside 0
                // to 11 shows nothing and saves nothing.
                int error = UserSession.checkPassengerName(passengerName);
                if (error == 1) {

                    showErrorTip(inlandNameEdit, "请输入乘机人姓名");
                } else if (error == 2) {

                    showErrorTip(inlandNameEdit, "乘机人姓名过短，请输入正确的姓名");
                } else if (error == 3) {

                    showErrorTip(inlandNameEdit, "乘机人姓名过长，请输入正确的姓名");
                } else if (error == 4) {

                    showErrorTip(inlandNameEdit,
                            "姓名中不能含有除汉字，字母，“空格”和“/”以外的其它字符");
                } else if (error == 5) {

                    showErrorTip(inlandNameEdit,
                            "乘机人中文姓名中不能含有空格，请修改后再重新提交");
                } else if (error == 6) {

                    showErrorTip(inlandNameEdit,
                            "乘机人姓名不能以“/”开头或结尾");
                } else if (error == 7) {

                    showErrorTip(inlandNameEdit,
                            "乘机人中文姓名中不能含有“/”，请修改后再重新提交");
                } else if (error == 8) {

                    showErrorTip(inlandNameEdit,
                            "请在全部输入拼音或英文时，请在姓与名之间添加“/”，且只能有一个“/”，请修改后再重新提交");
                } else if (error == 9) {

                    showErrorTip(inlandNameEdit,
                            "拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请修改后再重新提交");
                } else if (error == 10) {

                    showErrorTip(inlandNameEdit,
                            "乘机人姓名为“汉字+英文”格式时，不能含有“/”，请修改后再重新提交");
                } else if (error == 11) {

                    showErrorTip(inlandNameEdit,
                            "乘机人姓名为“汉字+英文”格式时不能含有空格，请修改后再重新提交");
                } else if (error == 0) {

                    // Full-width slashes are turned into "/" before the name is stored.
                    passengerName = passengerName.replaceAll("／", "/");
                    // For index 0 the number must pass three checks in order: exactly 18
                    // characters, 17 digits followed by a digit or x/X, and then
                    // PhoneValidator.isValidIdCard.
                    if (this.cardTypeIndex == 0) { // NI
                        if (cardNumber.length() != 18) {

                            showErrorTip(credentialsNumEdit, "身份证号长度有误，请重新输入后提交");
                            return;
                        }

                        if (!cardNumber.matches("^[0-9]{17}[0-9xX]$")) {

                            showErrorTip(credentialsNumEdit, "身份证号码中有不能识别的字符");
                            return;
                        }

                        if (!PhoneValidator.isValidIdCard(cardNumber)) {
                            showErrorTip(credentialsNumEdit, "身份证信息错误");
                            return;
                        }
                    }

                    // The display-form birthday is converted to yyyy-MM-dd only when required, and
                    // a child's birthday must get status 2 from checkChildAge against the first
                    // departure date.
                    String birthday = birthdayTextView.getText().toString();
                    if (birthdayRequired) {
                        if (TextUtils.isEmpty(birthday)) {
                            qShowAlertMessage(
                                    getString(R.string.notice),
                                    getString(R.string.pls_select_birthday));
                            return;
                        } else {
                            birthday = DateTimeUtils.printCalendarByPattern(
                                    DateTimeUtils.getCalendar(birthday),
                                    "yyyy-MM-dd");

                            if (passengerTypeIndex == 1) { // 儿童
                                UserSession.getInstance();
                                int status = UserSession.checkChildAge(birthday,
                                        flightResult.data.goFInfo.get(0).depDate);
                                if (status != 2) {
                                    qShowAlertMessage(
                                            getString(R.string.notice),
                                            getString(R.string.passenger_is_not_suit_child_birth));
                                    return;
                                }
                            }
                        }
                    }


                    // A domestic child with card index 0 has no birthday row, so the age check
                    // uses the birthday that getBirthdayFromId reads from the card number.
                    if (flightResult.data.localFlightType == 0 && passengerTypeIndex == 1
                            && cardTypeIndex == 0) { // 儿童使用NI类型时，按身份证号中的生日校验
                        UserSession.getInstance();
                        UserSession.getInstance();
                        int status = UserSession.checkChildAge(UserSession.getBirthdayFromId(cardNumber),
                                flightResult.data.goFInfo.get(0).depDate);
                        if (status != 2) {
                            qShowAlertMessage(getString(R.string.notice),
                                    getString(R.string.passenger_is_not_suit_child_birth));
                            return;
                        }

                    }

                    Passenger newAddPassenger;
                    // Editing reuses the same object, so every field written below also changes
                    // the entry already stored in addedPassengers.
                    if (editingPassenger != null) {
                        newAddPassenger = editingPassenger;

                        if (addedPassengers != null
                                && editingPassenger.positionInList >= 0
                                && editingPassenger.positionInList < addedPassengers.size()) {
                            addedPassengers.set(
                                    editingPassenger.positionInList,
                                    newAddPassenger);
                        }
                    } else {
                        newAddPassenger = new Passenger();
                    }

                    newAddPassenger.name = passengerName;

                    // The code is derived from cardTypeIndex rather than from the displayed text,
                    // and the same code is written on the new certificate.
                    newAddPassenger.cardType = getCardTypeCode();
                    newAddPassenger.isChild = passengerTypeIndex != 0;
                    Cert cert = new Cert();
                    cert.number = cardNumber;
                    cert.type = getCardTypeCode();
                    // The certificate carries the number just typed and is handed to
                    // Passenger.addCert.
                    newAddPassenger.addCert(cert);
                    // Stores the bought count, not the labelled unit total. For example, index 1
                    // with min 1 stores 2, even when the label shows "4份" for insurCount 2.
                    if (insuranceEnabled
                            && insuranceLayout.getVisibility() == View.VISIBLE) {
                        newAddPassenger.bx = insuranceIndex
                                + flightResult.data.insuranceMinCount;
                    } else {
                        newAddPassenger.bx = 0;
                    }

                    // A required birthday is stored in yyyy-MM-dd form. Otherwise, for card index
                    // 0, it is taken from the card number, and in any other case the passenger's
                    // birthday is left as it was.
                    if (birthdayRequired) {
                        newAddPassenger.birthday = birthday;
                    } else {
                        if (cardTypeIndex == 0) { // 国内航班，身份证
                            UserSession.getInstance();
                            newAddPassenger.birthday = UserSession.getBirthdayFromId(cardNumber);
                        }
                    }

                    // Gender is written only when required; an unchosen index stores "0".
                    if (genderRequired) {
                        if (genderIndex == 0) {
                            newAddPassenger.gender = "1";
                        } else if (genderIndex == 1) {
                            newAddPassenger.gender = "2";
                        } else {
                            newAddPassenger.gender = "0";
                        }
                    }

                    // The duplicate test uses Passenger.equals against every other entry and skips
                    // the slot being edited, so saving an unchanged passenger is not rejected as
                    // its own duplicate.
                    if (addedPassengers != null && addedPassengers.size() > 0) {
                        for (int i = 0, len = addedPassengers.size(); i < len; i++) {
                            Passenger passenger = addedPassengers.get(i);
                            if (editingPassenger == null
                                    || editingPassenger.positionInList != i) { // 不判断自身
                                if (passenger.equals(newAddPassenger)) {

                                    this.qShowAlertMessage(
                                            getString(R.string.notice),
                                            "您输入的乘机人重复");
                                    return;
                                }
                            }
                        }
                    }

                    Bundle bundle = new Bundle();
                    // An edit with a valid position replaces its slot; new passengers and edits
                    // whose position lies outside the list are inserted at the head.
                    if (editingPassenger != null
                            && addedPassengers != null
                            && addedPassengers.size() > editingPassenger.positionInList
                            && editingPassenger.positionInList >= 0) {

                        addedPassengers.set(editingPassenger.positionInList,
                                newAddPassenger);
                    } else {
                        if (null == addedPassengers) {
                            addedPassengers = new ArrayList<Passenger>();
                        }
                        addedPassengers.add(0, newAddPassenger);
                    }
                    bundle.putSerializable("addedPassengers", addedPassengers);

                    // Returns the list to the caller as a result, or goes back to the order form
                    // with new_intent 5 and a flag marking that the passenger was not picked from
                    // the saved list.
                    if (fromPassengerList) {
                        qBackForResult(RESULT_OK, bundle);
                    } else {
                        bundle.putBoolean("isSelFromPassengerList", false);
                        bundle.putInt("new_intent", 5);
                        qBackToActivity(FlightOrderFillActivity.class, bundle);
                    }
                }
            } else {
                // International save. It checks last name, first name, number, birthday,
                // nationality, validity and issue place in that order; the name fields are not
                // trimmed.
                String lastName, firstName;
                lastName = this.lastNameEdit.getText().toString();
                firstName = this.firstNameEdit.getText().toString();
                String cardNumber = this.credentialsNumEdit.getText()
                        .toString();
                UserSession.getInstance();
                int error = UserSession.checkLastName(lastName);
                if (error == 1) {

                    showErrorTip(lastNameEdit, "不能为空，请输入英文lastname或拼音姓氏");
                } else if (error == 2) {

                    showErrorTip(lastNameEdit, "乘机人(姓)请输入英文或拼音");
                } else {
                    UserSession.getInstance();
                    error = UserSession.checkFirstName(firstName);
                    if (error == 1) {

                        showErrorTip(firstNameEdit, "不能为空，请输入英文firstname或拼音姓氏");
                    } else if (error == 2) {

                        showErrorTip(firstNameEdit, "乘机人(名)请输入英文或拼音");
                    } else {
                        // Stored as "LAST/FIRST", the same shape onCreate splits when editing,
                        // with full-width slashes normalised.
                        String newName = lastName + "/" + firstName;
                        newName = newName.replaceAll("／", "/");
                        if (TextUtils.isEmpty(cardNumber)) {

                            showErrorTip(credentialsNumEdit,
                                    "不能为空，请准确填写所选证件号码，否则将导致无法登机");
                        } else if (cardNumber.length() > 50) {

                            // Matches the 50-character LengthFilter set for international cards.
                            showErrorTip(credentialsNumEdit, "最多输入50字符");
                        } else {
                            String birthday = birthdayTextView.getText().toString();
                            if (birthdayRequired) {
                                if (TextUtils.isEmpty(birthday)) {
                                    qShowAlertMessage(
                                            getString(R.string.notice),
                                            getString(R.string.pls_select_birthday));
                                    return;
                                } else {
                                    birthday = DateTimeUtils.printCalendarByPattern(
                                            DateTimeUtils.getCalendar(birthday),
                                            "yyyy-MM-dd");

                                    if (passengerTypeIndex == 1) { // 儿童
                                        UserSession.getInstance();
                                        int status = UserSession.checkChildAge(
                                                birthday,
                                                flightResult.data.goFInfo
                                                        .get(0).depDate);
                                        if (status != 2) {
                                            qShowAlertMessage(
                                                    getString(R.string.notice),
                                                    getString(R.string.passenger_is_not_suit_child_birth));
                                            return;
                                        }

                                    }
                                }
                            }
                            if (sexTextView.getVisibility() == View.VISIBLE
                                    && TextUtils.isEmpty(birthday)) {
                                qShowAlertMessage(
                                        getString(R.string.notice),
                                        "乘机人日生不能为空");
                                return;
                            }
                            //当前为国际航班
                            if (flightResult.data.localFlightType == 1) {
                                // Nationality, validity and issue place are checked here even
                                // though the finish button already requires them, because the
                                // button state can lag behind the fields.
                                if (TextUtils.isEmpty(nationalityTextView.getText())) {
                                    qShowAlertMessage(
                                            getString(R.string.notice),
                                            "国籍不能为空");
                                    return;
                                }
                                // The validity must reach at least one day after the first
                                // outbound departure. For a flight on day D, a validity on D is
                                // rejected and D+1 is accepted.
                                Calendar validityMinLimitCal;
                                if (flightResult.data.localFlightType == 5) {
                                    validityMinLimitCal = DateTimeUtils.getCalendar(flightResult.data.backFInfo.get(0).depDate);
                                    validityMinLimitCal.add(Calendar.DATE, 1);
                                } else {
                                    validityMinLimitCal = DateTimeUtils.getCalendar(flightResult.data.goFInfo.get(0).depDate);
                                    validityMinLimitCal.add(Calendar.DATE, 1);
                                }
                                if (TextUtils.isEmpty(validityTextView.getText())) {
                                    qShowAlertMessage(
                                            getString(R.string.notice),
                                            "证件有效期不能为空");
                                    return;
                                }
                                //证件有效期早于出发日期的次日时提示重新选择
                                if (DateTimeUtils.getCalendar(validityTextView.getText()).before(validityMinLimitCal)) {
                                    qShowAlertMessage(
                                            getString(R.string.notice),
                                            "证件有效期小于行程单日期请重新选择");
                                    return;
                                }
                                if (TextUtils.isEmpty(validityTextView.getText())) {
                                    return;
                                }
                                if (TextUtils.isEmpty(issueAtTextView.getText())) {
                                    qShowAlertMessage(
                                            getString(R.string.notice),
                                            "证件签发地不能为空");
                                    return;
                                }
                            }

                            // As in the domestic path, editing reuses the same object, so the
                            // later field writes change the list entry directly.
                            Passenger newAddPassenger;
                            if (editingPassenger != null) { // 编辑乘机人
                                newAddPassenger = editingPassenger;
                                if (addedPassengers != null
                                        && editingPassenger.positionInList >= 0
                                        && editingPassenger.positionInList < addedPassengers.size()) {
                                    addedPassengers.set(
                                            editingPassenger.positionInList,
                                            newAddPassenger);
                                }
                            } else {
                                // 新增乘机人，不做处理，在下面将新增的乘机人加入list
                                newAddPassenger = new Passenger();
                            }

                            newAddPassenger.name = newName;

                            newAddPassenger.cardType = getCardTypeCode();
                            newAddPassenger.isChild = passengerTypeIndex != 0;
                            Cert cert = new Cert();
                            cert.number = cardNumber;
                            cert.type = getCardTypeCode();
                            // The issue place and the certificate's validity are set only when an
                            // issue place holder exists; the passenger's own validity is always
                            // taken from the screen.
                            if (issuanceCountry != null) {
                                newAddPassenger.cardlssuePlace2Code = issuanceCountry.country2code;
                                newAddPassenger.cardlssuePlaceName = issuanceCountry.nameZh;
                                cert.cardlssuePlace2Code = issuanceCountry.country2code;
                                cert.cardlssuePlaceName = issuanceCountry.nameZh;
                                cert.invalidday = validityTextView.getText().toString();
                            }
                            newAddPassenger.invalidday = validityTextView.getText().toString();
                            newAddPassenger.addCert(cert);
                            if (insuranceEnabled
                                    && insuranceLayout.getVisibility() == View.VISIBLE) {
                                newAddPassenger.bx = insuranceIndex
                                        + flightResult.data.insuranceMinCount;
                            } else {
                                newAddPassenger.bx = 0;
                            }
                            // Written unconditionally here, so a birthday that is not required is
                            // stored as shown, possibly empty.
                            newAddPassenger.birthday = birthday;

                            if (genderRequired) {
                                if (genderIndex == 0) {
                                    newAddPassenger.gender = "1";
                                } else if (genderIndex == 1) {
                                    newAddPassenger.gender = "2";
                                } else {
                                    newAddPassenger.gender = "0";
                                }
                            }

                            // Nationality is copied only when a holder exists, for example after
                            // case 101 returned a value.
                            if (this.nationality != null) {
                                newAddPassenger.nationality2Code = nationality.country2code;
                                newAddPassenger.nationalityName = nationality.nameZh;
                            }

                            // Same duplicate rule as the domestic path: every other slot is
                            // compared with Passenger.equals, and the slot being edited is
                            // skipped.
                            if (addedPassengers != null && addedPassengers.size() > 0) {
                                for (int i = 0, len = addedPassengers.size(); i < len; i++) {
                                    Passenger passenger = addedPassengers.get(i);
                                    if (editingPassenger == null
                                            || editingPassenger.positionInList != i) { // 不判断自身
                                        if (passenger.equals(newAddPassenger)) {

                                            this.qShowAlertMessage(
                                                    getString(R.string.notice),
                                                    "您输入的乘机人重复");
                                            return;
                                        }
                                    }
                                }
                            }

                            // Same placement rule as the domestic path: replace a valid slot,
                            // otherwise insert at index 0, creating the list if needed.
                            Bundle bundle = new Bundle();
                            if (editingPassenger != null
                                    && addedPassengers != null
                                    && addedPassengers.size() > editingPassenger.positionInList
                                    && editingPassenger.positionInList >= 0) {

                                addedPassengers.set(editingPassenger.positionInList,
                                        newAddPassenger);
                            } else {
                                if (null == addedPassengers) {
                                    addedPassengers = new ArrayList<Passenger>();
                                }
                                addedPassengers.add(0, newAddPassenger);
                            }
                            bundle.putSerializable("addedPassengers", addedPassengers);

                            // Same return routes as the domestic path, except that the order form
                            // is not sent the isSelFromPassengerList flag.
                            if (fromPassengerList) {
                                qBackForResult(RESULT_OK, bundle);
                            } else {
                                bundle.putInt("new_intent", 5);
                                qBackToActivity(FlightOrderFillActivity.class, bundle);
                            }
                        }
                    }
                }
            }

        } else if (v.equals(addFromListView)) {

            // Builds a small JSON parameter string for the passenger-list request: sign is 1 when
            // children are sold and 2 otherwise, and international flights add serviceType 2. A
            // children-selling international flight sends {"sign":1,"serviceType":2}.
            LoginDialogBuilder builder = new LoginDialogBuilder(this, 11, true);
            StringBuffer stringBuilder = new StringBuffer();
            if (flightResult.data.sellChild) {
                stringBuilder.append("{\"sign\":1");
            } else {
                stringBuilder.append("{\"sign\":2");
            }

            if (flightResult.data.localFlightType == 1) { // 国际航班
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",\"serviceType\":2");
                } else {
                    stringBuilder.append("{\"serviceType\":2");
                }
            }

            if (stringBuilder.length() > 0) {
                stringBuilder.append("}");
                builder.setParams(stringBuilder.toString());
            }

            // The outcome arrives in onActivityResult under request code 100.
            builder.setRequestCode(100).build().start();
        } else if (v.equals(nationalitySelector)) {
            //选择国籍
            Bundle bundle = new Bundle();
            // The same number is used as select_type and as the request code; the chosen country
            // returns under "country_tag".
            bundle.putInt("select_type", 101);
            qStartActivityForResult(CountryActivity.class, bundle, 101);
        } else if (v.equals(validitySelector)) {
            //选择证件有效期
            DatePicker datePicker = new DatePicker(FlightPassengerAddActivity.this);
            // The default and minimum validity come from the return legs when present: the second
            // leg when there are exactly two, otherwise the first. Without return legs, the first
            // outbound departure plus one day is used.
            String dateTime = "";
            boolean notHaveGoFlight = false;
            if (!QArrays.isEmpty(flightResult.data.backFInfo)) {
                if (flightResult.data.backFInfo.size() == 2) {
                    dateTime = flightResult.data.backFInfo.get(1).depDate;
                } else {
                    dateTime = flightResult.data.backFInfo.get(0).depDate;
                }
            } else if (!QArrays.isEmpty(flightResult.data.goFInfo)) {
                dateTime = flightResult.data.goFInfo.get(0).depDate;
                notHaveGoFlight = true;
            }
            Calendar calendar = DateTimeUtils.getCalendar(dateTime);
            if (notHaveGoFlight)
                calendar.add(Calendar.DATE, 1);
            datePicker.setSelectedDate(calendar);
            // The computed day is both preselected and the earliest date allowed, so earlier
            // validity dates cannot be picked.
            datePicker.setMinDate(calendar.getTimeInMillis());
            AlertDialogBuilder builder = new AlertDialogBuilder(FlightPassengerAddActivity.this);
            builder.setView(datePicker);
            builder.setTitle("请选择有效日期");
            builder.setPositiveButton("确定", new InvoiceTypeSelectListener(this, datePicker));
            builder.create().show();
        } else if (v.equals(issueAtSelector)) {
            // 选择证件签发地
            Bundle bundle = new Bundle();
            // Request code 102 is also passed as select_type, and the chosen place returns under
            // "country_issuance".
            bundle.putInt("select_type", 102);
            qStartActivityForResult(CountryActivity.class, bundle, 102);
        }
    }
}
