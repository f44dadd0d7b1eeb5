/*
 * Runs the sight-ticket order form. onCreate sends a pre-order request built from the
 * SightPreOrderParam in the launching bundle, and onMsgSearchComplete fills the form from the
 * SightPreOrderResult that comes back. That result drives every later step, and the click
 * listeners for the form's controls are only set once it succeeds. Picking a date, choosing a buy
 * count and selecting a contact return through onActivityResult or a dialog and all lead into
 * refreshPrices, which recomputes the totals and resizes the passenger inputs. The booking button
 * validates the contact, then the passengers, builds a SightOrderParam and sends the create-order
 * request. Its response either saves a local order, opens payment or opens the booking result,
 * with unitPrice, buyCount, preOrderResult and selectedCalendarItem as the shared state these
 * paths read and write.
 */
package com.solronex.sight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.param.sight.SightOrderParam;
import com.solronex.model.param.sight.SightPreOrderParam;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.sight.SightOrderListResult;
import com.solronex.model.response.sight.SightOrderResult;
import com.solronex.model.response.sight.SightPreOrderResult;
import com.solronex.model.response.sight.SightPriceCalendarResult;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.sight.SightEnum;
import com.solronex.utils.sight.SightTextHelper;
import com.solronex.view.ItemLayout;
import com.solronex.view.QDescView;
import com.solronex.view.sight.PassengerInfoUtils;
import com.solronex.view.sight.SightOrderContactInputView;
import com.solronex.view.sight.SightOrderPassengerInputView;
import com.solronex.view.sight.ValidationResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.Goblin;
import qunar.lego.utils.toast.LegoToast;

public class SightOrderActivity extends BaseFlipActivity {

    /**
     * Request codes handed to child screens and to payment; onActivityResult switches on them, so
     * the four values must stay distinct. requestContactList (2) is also the code passed to the
     * login dialog in onClick.
     */
    public final int requestDatePick = 1;
    public final int requestContactList = 2;
    public final int requestContactSelect = 3;
    public final int requestPay = 4;

    @ViewInject(id = R.id.ll_container)
    private View contentContainer;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.qdvDesc)
    private QDescView descView;

    @ViewInject(id = R.id.txTotalPrice)
    private TextView totalPriceText;
    @ViewInject(id = R.id.txSinglePrice)
    private TextView singlePriceText;
    @ViewInject(id = R.id.txSightPayType)
    private TextView payTypeText;
    @ViewInject(id = R.id.txSightBookingInfo)
    View bookingInfoView;
    @ViewInject(id = R.id.btnBooking)
    public Button bookingButton;
    @ViewInject(id = R.id.txTicketName)
    private TextView ticketNameText;
    @ViewInject(id = R.id.tx_pickup)
    private TextView pickupText;
    @ViewInject(id = R.id.txLastBookingTime)
    private TextView lastBookingTimeText;
    @ViewInject(id = R.id.ll_contact)
    private LinearLayout contactContainer;
    @ViewInject(id = R.id.llPasseneger)
    private LinearLayout passengerContainer;
    @ViewInject(id = R.id.tx_passenger_notice)
    private TextView passengerNoticeText;
    @ViewInject(id = R.id.tx_refund_mark)
    private TextView refundMarkText;
    @ViewInject(id = R.id.tx_refund_desc)
    private TextView refundDescText;

    @ViewInject(id = R.id.itemDate)
    private ItemLayout dateItem;
    @ViewInject(id = R.id.itemBuyCount)
    private ItemLayout buyCountItem;
    @ViewInject(id = R.id.vBuyCount)
    private View buyCountRow;
    @ViewInject(id = R.id.tv_use_date_desc)
    private TextView useDateDescText;
    @ViewInject(id = R.id.use_date_desc_line)
    private View useDateDescLine;
    @ViewInject(id = R.id.txDate)
    private TextView dateText;
    @ViewInject(id = R.id.txWeekDay)
    private TextView weekDayText;

    @ViewInject(id = R.id.ll_strong_area)
    private View strongAreaView;
    @ViewInject(id = R.id.tv_cashback_desc)
    private TextView cashBackDescText;
    @ViewInject(id = R.id.sight_cashback_area)
    private View cashBackArea;
    @ViewInject(id = R.id.tv_cashback_rule)
    private TextView cashBackRuleText;
    @ViewInject(id = R.id.ll_price)
    private View priceArea;
    @ViewInject(id = R.id.tv_cashBack)
    private TextView cashBackText;

    @ViewInject(id = android.R.id.icon)
    ImageView arrowImage;
    @ViewInject(id = android.R.id.empty)
    private View cashBackRuleTrigger;

    /**
     * Calendar entry returned by the date picker. It stays null until the first RESULT_OK for
     * requestDatePick, which is how onClick tells that a DATE-type order still has no date.
     */
    private SightPriceCalendarResult.SightPriceCalendarItem selectedCalendarItem;
    /**
     * Price calendar returned along with the picked date and handed back to the picker the next
     * time it opens.
     */
    private SightPriceCalendarResult priceCalendar;

    /**
     * Pre-order response, null until the first successful reply. Most methods below read its data
     * without a null check, so they are only reachable after the success branch of
     * onMsgSearchComplete has run.
     */
    private SightPreOrderResult preOrderResult;
    private SightPreOrderParam preOrderParam;

    /**
     * Ticket count. It is set to max(minBuyCount, 1) when the page loads and changed afterwards
     * only through the buy-count dialog.
     */
    int buyCount;

    /**
     * Kept from a successful create-order response so that it can be forwarded to the pay result
     * screen when payment reports action 1.
     */
    private SightOrderResult orderResult;
    private SightOrderParam orderParam;

    /**
     * Total as formatted by refreshPrices; it is reused as orderParam.totalPrice, so the total
     * that is submitted is the same text the user saw.
     */
    private String totalPriceString;
    /**
     * Last contact chosen from the contact list; it is sent back to the selection screen as the
     * current choice.
     */
    private ContactListResult.Contact selectedContact;
    private SightOrderContactInputView contactInputView;
    private TextView contactPickView;

    /**
     * Per-ticket price. A value of 0 means no price is known yet: showBuyCountDialog refuses to
     * open and refreshPrices skips the single-price line.
     */
    private double unitPrice = 0;

    /**
     * Passenger input views, kept in the same order as the children of passengerContainer.
     * refreshPassengerViews adds to and removes from the end of both, so index i in the list
     * matches child i in the container.
     */
    private final ArrayList<SightOrderPassengerInputView> passengerViews = new ArrayList<SightOrderPassengerInputView>();

    private PageStateController stateController;

    /**
     * Set once a use-date description has been displayed, so that later date picks do not rebuild
     * it.
     */
    boolean useDateShown = false;
    /**
     * True when the pre-order cashBackState is non-zero; refreshPrices writes the cashback line
     * only while this is set.
     */
    private boolean cashBackEnabled;

    /**
     * Shows the valid and invalid use-date descriptions joined by a newline, or whichever of the
     * two is non-empty, or hides both views when both are empty. For example, valid "A" with
     * invalid "B" gives "A\nB", and an empty valid text with "B" gives "B". The flag is set only
     * when text is shown, so empty descriptions are checked again on each later call.
     */
    private void updateUseDateDescription() {
        if (!useDateShown) {
            String useDateDesc = preOrderResult.data.validUseDateDescription;
            String invalidDateDesc = preOrderResult.data.invalidUseDateDescription;
            boolean validEmpty = TextUtils.isEmpty(useDateDesc);
            boolean invalidEmpty = TextUtils.isEmpty(invalidDateDesc);
            if (validEmpty && invalidEmpty) {
                SightTextHelper.setVisibility(View.GONE, useDateDescText, useDateDescLine);
            } else {
                SightTextHelper.setVisibility(View.VISIBLE, useDateDescText, useDateDescLine);
                if (!validEmpty) {
                    if (!invalidEmpty) {
                        useDateDesc += "\n" + invalidDateDesc;
                    }
                } else {
                    useDateDesc = invalidDateDesc;
                }
                useDateDescText.setText(useDateDesc);
                useDateShown = true;
            }
        }
    }

    /**
     * Empty text hides the text view's parent rather than the view itself, so a label that shares
     * that parent disappears with it. Non-empty text is set and the current visibility is left as
     * it is.
     */
    private static void setTextOrHide(TextView textView, String description) {
        if (TextUtils.isEmpty(description)) {
            ((View) textView.getParent()).setVisibility(View.GONE);
        } else {
            textView.setText(description);
        }
    }

    /**
     * Takes one of three paths on bstatus.code. Code 0 opens the contact selection screen with the
     * list and the current selectedContact, and its answer comes back as requestContactSelect.
     * Code 600 logs the session out and shows des in a dialog whose button only closes it. Any
     * other code shows des in a plain alert.
     */
    private void handleContactList(ContactListResult clr) {
        if (clr.bstatus.code == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ContactListResult", clr);
            bundle.putSerializable("Contact", selectedContact);
            qStartActivityForResult(FlightContactSelectActivity.class, bundle, requestContactSelect);
        } else if (clr.bstatus.code == 600) {
            UserSession.getInstance().logout();
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.notice);
            builder.setMessage(clr.bstatus.des);
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else {
            qShowAlertMessage(R.string.notice, clr.bstatus.des);
        }
    }

    /**
     * Launch helper; the "SightPreOrderParam" key it writes is the one onCreate reads back from
     * myBundle.
     */
    public static void start(ActivityLauncher al, SightPreOrderParam preOrderParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SightPreOrderParam", preOrderParam);
        al.qStartActivity(SightOrderActivity.class, bundle);
    }

    /**
     * Does nothing for a valid result. An invalid result first tints the hint color of its target
     * input; type 0 then shows a tip anchored to that input, and any other type shows a notice
     * dialog.
     */
    private void showValidationError(ValidationResult result) {
        if (!result.valid) {
            result.targetView.setHintTextColor(getResources().getColor(R.color.common_color_deep_orange));
            if (result.type == 0) {
                showErrorTip(result.targetView, result.message);
            } else {
                qShowAlertMessage(R.string.notice, result.message);
            }
        }
    }

    /**
     * Runs its checks in a fixed order (name, pinyin, mobile, postal address and code, email),
     * each only when the pre-order data asks for that field, and returns the first failure. The
     * user therefore sees one error at a time. Name check results 1 to 4 each map to their own
     * message, and any other value counts as a pass.
     */
    private ValidationResult validateContact(SightPreOrderResult.SightPreOrderData data,
                                             SightOrderContactInputView view) {
        if (data.needContactName) {
            String name = view.getContactNameText();
            int nameCheck = UserSession.getInstance().checkName(name);
            String error;
            if (nameCheck == 1) {
                error = "请输入取票人姓名";
            } else if (nameCheck == 2) {
                error = "取票人姓名不能以\"/\"开头或结尾";
            } else if (nameCheck == 3) {
                error = "取票人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符，请您确认再输入一次";
            } else if (nameCheck == 4) {
                error = "联系人姓名过短，请输入正确姓名";
            } else {
                error = null;
            }
            if (error != null) {
                return new ValidationResult(view.getContactNameInput(), error);
            }
        }
        if (data.needContactPinyin && !PassengerInfoUtils.isValidPinyin(view.getPinyinText())) {
            return new ValidationResult(view.getPinyinInput(), "请输入联系人拼音");
        }
        if (data.needContactMobile && !PhoneValidator.isValidPhone(view.getPhoneText())) {
            String phoneError = view.getResources().getString(R.string.phone_error);
            return new ValidationResult(view.getPhoneInput(), phoneError);
        }
        if (data.needContactPostalInfo) {
            if (TextUtils.isEmpty(view.getPostAddressText())) {
                return new ValidationResult(view.getPostAddressInput(), "请输入邮寄地址");
            }
            if (!PhoneValidator.isValidPostCode(view.getPostCodeText())) {
                return new ValidationResult(view.getPostCodeInput(), "请输入正确邮编");
            }
        }
        if (data.needContactEmail) {
            if (TextUtils.isEmpty(view.getMailText())) {
                return new ValidationResult(view.getMailInput(), "请输入Email");
            }
            if (!PhoneValidator.isValidEmail(view.getMailText())) {
                return new ValidationResult(view.getMailInput(), "请输入正确Email");
            }
        }
        return new ValidationResult();
    }

    /**
     * Walks the passenger views in display order and returns the first failure. Within each view
     * it checks the name, pinyin, ID number and the two user-defined fields, each only when the
     * pre-order data requires it. ID numbers are checked only when the product lists at least one
     * ID type.
     */
    private ValidationResult validatePassengers(SightPreOrderResult.SightPreOrderData data) {
        Iterator<SightOrderPassengerInputView> iterator = passengerViews.iterator();
        while (iterator.hasNext()) {
            SightOrderPassengerInputView view = iterator.next();
            if (data.needPassengerName && TextUtils.isEmpty(view.getPassengerName())) {
                return new ValidationResult(view.getPassengerNameInput(), "请输入" + view.getPassengerNameText() + "姓名");
            }
            if (data.needPassengerPinyin && !PassengerInfoUtils.isValidPinyin(view.getPinyin())) {
                return new ValidationResult(view.getPinyinInput(), "请输入" + view.getPinyinText());
            }
            if (!QArrays.isNullOrEmpty(data.idTypes)) {
                String idNumber = view.getIdCard();
                if (TextUtils.isEmpty(idNumber)) {
                    return new ValidationResult(view.getIdCardInput(), "请输入" + view.getIdCardText());
                }
                // Because && binds tighter than ||, a number that fails isValidIdNumber is
                // rejected for any ID type, and an ID_CARD number must also pass isValidIdCard.
                // The extra type 1 sends this failure down the dialog path in showValidationError
                // instead of the anchored tip.
                if (view.getIdType() == SightEnum.IDType.ID_CARD.type && !PhoneValidator.isValidIdCard(idNumber)
                        || !PhoneValidator.isValidIdNumber(idNumber)) {
                    return new ValidationResult(view.getIdCardInput(), "请输入有效证件号码", 1);
                }
            }
            // The user-defined fields are only checked for emptiness; their content is not
            // validated.
            if (data.needPassengerUserDefinedItemI && TextUtils.isEmpty(view.getDef1())) {
                return new ValidationResult(view.getDef1Input(), "请输入" + view.getDef1Text());
            }
            if (data.needPassengerUserDefinedItemII && TextUtils.isEmpty(view.getDef2())) {
                return new ValidationResult(view.getDef2Input(), "请输入" + view.getDef2Text());
            }
        }
        return new ValidationResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sight_order_page);

        setTitleBar("订单填写", true);
        // Keeps the soft keyboard hidden when the page opens, even though the form contains text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        preOrderParam = (SightPreOrderParam) myBundle.getSerializable("SightPreOrderParam");

        stateController = new PageStateController(this, contentContainer, loadingContainer,
                networkFailedView, descView, null, (byte) 0);
        // State 5 stays on screen while the pre-order request is in flight. onMsgSearchComplete
        // later switches to state 1 on success or 2 on a server error, and onNetError switches to
        // state 3.
        stateController.showState(5);

        // The 0 passed here comes back as param.ext, and onMsgSearchComplete only handles
        // responses whose ext is 0.
        Request.startRequest(preOrderParam, 0, SightServiceMap.SIGHT_PRE_ORDER, mHandler);
    }

    /**
     * Rebuilds the price display from unitPrice and buyCount. For example, a unit price of 80 with
     * 3 tickets gives a single-price line of "￥" + formatPrice(80) + "×3张" and a total of
     * formatPrice(240). It must run after preOrderResult is set, because it reads the pay way and
     * cashback fields.
     */
    final void refreshPrices() {
        if (unitPrice != 0) {
            singlePriceText.setText("￥" + PhoneValidator.formatPrice(unitPrice) + "×" + buyCount + "张");
        }
        payTypeText.setText(SightEnum.PayWay.getDisplayName(preOrderResult.data.payWay));
        double tp = unitPrice * (buyCount * 1.0d);
        totalPriceString = PhoneValidator.formatPrice(tp);
        totalPriceText.setText("￥" + totalPriceString);

        // Cashback is the per-ticket cashBackPrice multiplied by buyCount. It is parsed only when
        // unitPrice is above 0 and is 0 otherwise, and the rule hint is appended only when rule
        // text exists.
        if(cashBackEnabled) {
            double cb = unitPrice > 0 ? Double.parseDouble(preOrderResult.data.cashBackPrice) : 0;
            cb = cb * (buyCount * 1.0d);
            String cashBack = "可返现￥" + PhoneValidator.formatPrice(cb);
            if (!TextUtils.isEmpty(preOrderResult.data.cashBackRule)) {
                cashBack += "  " + "返现说明";
            }
            cashBackText.setText(cashBack);
        }

        // The passenger views are resized here because every change to the count goes through this
        // method.
        refreshPassengerViews();
    }

    /**
     * Keeps one input view per passengerInfoPerNum tickets, rounded up: with buyCount 5 and
     * passengerInfoPerNum 2, (5 + 1) / 2 = 3 views. New views are appended using the current list
     * size as their index, and surplus views are removed from the end of both the container and
     * the list. Nothing changes when needPassenger is false.
     */
    private void refreshPassengerViews() {
        if (preOrderResult.data.needPassenger) {
            int pppn = preOrderResult.data.passengerInfoPerNum;//number of people per passenger info
            int vc = (buyCount + pppn - 1) / pppn; //required view count
            synchronized (passengerViews) {
                if (passengerViews.size() < vc) {
                    while (passengerViews.size() < vc) {
                        SightOrderPassengerInputView view =
                                new SightOrderPassengerInputView(this, preOrderResult.data, passengerViews.size());
                        passengerContainer.addView(view);
                        passengerViews.add(view);
                    }
                } else if (passengerViews.size() > vc) {
                    for (int i = 0, len = passengerViews.size() - vc; i < len; i++) {
                        passengerContainer.removeViewAt(passengerContainer.getChildCount() - 1);
                        passengerViews.remove(passengerViews.size() - 1);
                    }
                }
                ((View) passengerContainer.getParent()).setVisibility(passengerViews.size() == 0 ? View.GONE : View.VISIBLE);
                // The notice appears only when one view covers more than one ticket, and it tells
                // the user how many travellers (vc) to fill in.
                if (passengerViews.size() > 0 && preOrderResult.data.passengerInfoPerNum != 1) {
                    passengerNoticeText.setVisibility(View.VISIBLE);
                    passengerNoticeText.setText(String.format("请填写其中%s个旅客的信息", vc));
                } else {
                    passengerNoticeText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns to MainActivity with intent_to set to the sight order list. It is used for payment
     * actions 2 and 3 and when an order has no usable pay type.
     */
    final void backToOrderList() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_to", MainConstants.INTENT_TO.SIGHT_ORDER_LIST);
        qBackToActivity(MainActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a child screen leaves the
        // earlier state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestDatePick:
                    selectedCalendarItem = (SightPriceCalendarResult.SightPriceCalendarItem) data.getExtras().getSerializable("SightPriceCalendarItem");
                    priceCalendar = (SightPriceCalendarResult) data.getExtras().getSerializable("SightPriceCalendarResult");
                    // An empty calendar price keeps the previous unitPrice instead of resetting
                    // it.
                    if (!TextUtils.isEmpty(selectedCalendarItem.price))
                        unitPrice = Double.parseDouble(selectedCalendarItem.price);
                    dateText.setText(selectedCalendarItem.date);
                    // The date is also written into the shared pre-order data, so the next call to
                    // openDatePicker passes the chosen date along.
                    preOrderResult.data.playDate = selectedCalendarItem.date;
                    Calendar calendar = DateTimeUtils.getCalendar(selectedCalendarItem.date);
                    weekDayText.setText(DateTimeUtils.getWeekDayFromCalendar1(calendar));
                    // The week day and buy-count rows hidden for non-CLASSIFY products on load
                    // become visible only here, after a date is picked.
                    SightTextHelper.setVisibility(View.VISIBLE, weekDayText, buyCountRow, buyCountItem);

                    updateUseDateDescription();
                    refreshPrices();
                    break;
                case requestContactList:
                    // The contact list arrives as a JSON string under "jsonData", is parsed with
                    // fastjson and then takes the same path as a direct UC_CONTACT_LIST response.
                    String secondJson = data.getExtras().getString("jsonData");
                    if (!TextUtils.isEmpty(secondJson)) {
                        ContactListResult clr = JSON.parseObject(secondJson, ContactListResult.class);
                        handleContactList(clr);
                    }
                    break;

                case requestContactSelect:
                    // The chosen contact is kept for the next selection round, and its name and
                    // tel are copied into the contact inputs.
                    selectedContact = (ContactListResult.Contact) data.getExtras().getSerializable("Contact");
                    contactInputView.setContacInfo(selectedContact.name, selectedContact.tel);
                    break;

                case requestPay:
                    // The payment screen reports its outcome as an int extra. The default of 0
                    // matches no case, so a missing extra does nothing.
                    int action = data.getIntExtra("action", 0);
                    switch (action) {
                        case 1: { // go to pay result activity
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("TTSPayResult",
                                    data.getSerializableExtra("TTSPayResult"));
                            // The create-order result kept in orderResult is forwarded together
                            // with the pay result and the balance pay-type info.
                            bundle.putInt("fromType", 4);
                            bundle.putSerializable("SightOrderResult", orderResult);
                            bundle.putSerializable("AccountBalancePayTypeInfo", data.getSerializableExtra("AccountBalancePayTypeInfo"));
                            qStartActivity(SightTTSPayResultActivity.class, bundle);
                        }
                        break;
                        case 2: // go to order list
                        // Actions 2 and 3 lead to the same place, the order list.
                        case 3:
                            backToOrderList();
                            break;
                        case 4: // back to the sight list
                            qBackToActivity(SightListActivity.class, null);
                            break;
                    }
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without loaded pre-order data there is nothing to lose, so back acts normally. Otherwise
        // a confirm dialog appears, and only its positive button finishes the activity.
        if (preOrderResult == null || preOrderResult.data == null) {
            super.onBackPressed();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.notice);
            builder.setMessage(R.string.exit_without_submit_tip);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SightOrderActivity.this.finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Dispatch is by view identity against the injected and created fields, so each control
        // must stay the same instance that its listener was set on.
        if (view == dateItem) {
            openDatePicker();
        } else if (view == bookingButton) {
            // DATE-type products need a picked calendar entry before submitting. Without one the
            // user gets a toast, the picker opens, and no validation runs.
            if (SightEnum.TeamType.DATE.name().equals(preOrderResult.data.teamType)
                    && selectedCalendarItem == null) {
                showToast("请先选择游玩日期");
                openDatePicker();
                return;
            }
            // Contact checks run first, and passenger checks run only when the contact passed and
            // passengers are needed. result therefore holds the first failure across both.
            ValidationResult result = validateContact(preOrderResult.data, contactInputView);
            showValidationError(result);

            if (result.valid && preOrderResult.data.needPassenger) {
                result = validatePassengers(preOrderResult.data);
                showValidationError(result);
            }

            if (result.valid) {
                orderParam = new SightOrderParam();
                orderParam.classify = "1";
                orderParam.pid = preOrderResult.data.productId;
                orderParam.count = buyCount;
                orderParam.extra = preOrderResult.data.extra;
                orderParam.priceId = preOrderResult.data.priceId;
                orderParam.totalPrice = totalPriceString;
                orderParam.setLoginInfo();

                // A picked calendar entry supplies both price and date. Without one, for example
                // for CLASSIFY products, the pre-order price is used and date stays unset, which
                // the create-order handler later uses to pick teamType 0 or 1.
                if (selectedCalendarItem != null) {
                    orderParam.price = selectedCalendarItem.price;
                    orderParam.date = selectedCalendarItem.date;
                } else {
                    orderParam.price = preOrderResult.data.price;
                }
                // The submitted single price is recorded on the shared pre-order data, which is
                // attached to orderResult before payment.
                preOrderResult.data.tempSinglePrice = orderParam.price;

                orderParam.contactName = SightTextHelper.normalize(contactInputView.getContactNameText());
                orderParam.contactUserPinyin = SightTextHelper.normalize(contactInputView.getPinyinText());
                orderParam.contactPhone = SightTextHelper.normalize(contactInputView.getPhoneText());
                orderParam.contactPostAddress = SightTextHelper.normalize(contactInputView.getPostAddressText());
                orderParam.contactPostCode = SightTextHelper.normalize(contactInputView.getPostCodeText());
                orderParam.contactEmail = SightTextHelper.normalize(contactInputView.getMailText());

                orderParam.passengerNames = PassengerInfoUtils.getPassengerNames(preOrderResult.data, passengerViews);
                orderParam.passengerNamePinyin = PassengerInfoUtils.getPassengerPinyins(preOrderResult.data, passengerViews);
                orderParam.passengerIdCards = PassengerInfoUtils.getPassengerIdCards(preOrderResult.data, passengerViews);
                orderParam.userDefineI = PassengerInfoUtils.getUserDefineI(preOrderResult.data, passengerViews);
                orderParam.userDefineII = PassengerInfoUtils.getUserDefineII(preOrderResult.data, passengerViews);
                orderParam.idType = PassengerInfoUtils.getIdTypes(preOrderResult.data, passengerViews);

                // The create-order response arrives in onMsgSearchComplete under
                // SIGHT_CREATE_ORDER with ext 0; the BLOCK and ADD_INSERT2HEAD features are passed
                // to Request.
                Request.startRequest(orderParam, 0, SightServiceMap.SIGHT_CREATE_ORDER,
                        mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_INSERT2HEAD);
                // Name and phone are joined by a comma, the separator that onMsgSearchComplete
                // splits on when it prefills the next order.
                String combinedContact = SightTextHelper.emptyIfNull(orderParam.contactName) + "," +
                        SightTextHelper.emptyIfNull(orderParam.contactPhone);

                // remember the contact (encrypted) for the next order
                String encrypted = Goblin.ea(combinedContact.toString());
                // The value is stored only when Goblin.ea returns non-null. Its key must match the
                // key read in onMsgSearchComplete, and commit writes it synchronously.
                if (encrypted != null) {
                    SharedPreferences.Editor editor = PreferenceUtils.preferences.edit();
                    editor.putString("crop_sight_share_" + "contact_cache_key", encrypted);
                    editor.commit();
                }
            }
        } else if (view == contactPickView) {
            // A logged-in user gets a contact list request built from the session's user name and
            // uuid. Otherwise the login dialog is given request code 2, which is
            // requestContactList, so its result lands in the jsonData branch of onActivityResult.
            if (UserSession.getInstance().isLogin()) {
                UCContactListParam param = new UCContactListParam();
                param.userName = UserSession.getInstance().getUserName();
                param.uuid = UserSession.getInstance().getUuid();
                Request.startRequest(param, ServiceMap.UC_CONTACT_LIST, mHandler,
                        getString(R.string.state_loading),
                        Request.RequestFeature.ADD_CANCELSAMET,
                        Request.RequestFeature.BLOCK,
                        Request.RequestFeature.CANCELABLE);
            } else {
                new LoginDialogBuilder(this, 12, true).withRequestCode(2).build().start();
            }
        } else if (view == buyCountItem) {
            showBuyCountDialog();
        } else if (view == priceArea || view == cashBackRuleTrigger) {
            // Toggles the cashback rule area. The arrow rotates 180 degrees, and when the
            // animation ends it is cleared and its drawable swapped, so the new image is not left
            // drawn rotated.
            if (cashBackArea.getVisibility() == View.VISIBLE) {
                cashBackArea.setVisibility(View.GONE);
                priceArea.setSelected(false);
                if (arrowImage.getVisibility() == View.VISIBLE) {
                    RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            arrowImage.clearAnimation();
                            arrowImage.setImageResource(R.drawable.ic_tri_down);
                        }
                    });
                    arrowImage.startAnimation(animation);
                }
            } else {
                priceArea.setSelected(true);
                cashBackArea.setVisibility(View.VISIBLE);
                // Slides the rule text from one of its own heights below into place while the area
                // opens.
                TranslateAnimation translationAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                translationAnim.setDuration(300);
                RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        arrowImage.clearAnimation();
                        arrowImage.setImageResource(R.drawable.ic_tri_up);
                    }
                });
                ((View) cashBackRuleText.getParent()).startAnimation(translationAnim);
                arrowImage.startAnimation(animation);
            }
        } else if (view == bookingInfoView) {
            // Clickability serves as a guard against repeated taps. It is switched off here and
            // switched back on by animationListener when the popup's opening animation ends, so a
            // quick double tap cannot open two popups.
            if (!bookingInfoView.isClickable())
                return;
            bookingInfoView.setClickable(false);

            // The popup content is built once and reused, so its texts come from the pre-order
            // data present on the first open.
            if (bookingInfoPopupView == null) {
                bookingInfoPopupView = getLayoutInflater().inflate(R.layout.sight_booking_info, null, false);
                TextView txtUseDesc = (TextView) bookingInfoPopupView.findViewById(R.id.tx_use_desc);
                TextView txtFeeDesc = (TextView) bookingInfoPopupView.findViewById(R.id.tx_fee_desc);
                TextView txtRefundDesc = (TextView) bookingInfoPopupView.findViewById(R.id.tx_refund_desc);
                TextView txtBookInfo = (TextView) bookingInfoPopupView.findViewById(R.id.tx_book_info);
                SightPreOrderResult.SightPreOrderData spod = preOrderResult.data;
                String fee = spod.feeDescription;
                String feeInclude = spod.feeInclude;
                String feeExclude = spod.feeExclude;
                // The fee include and exclude texts are joined with no separator, and the fee
                // description is then put in front with a newline. For example, fee "F", include
                // "I" and exclude "E" give "F\nIE"; any empty part is simply left out.
                if (!TextUtils.isEmpty(feeInclude))
                    feeExclude = TextUtils.isEmpty(feeExclude) ? feeInclude : (feeInclude + feeExclude);
                if (!TextUtils.isEmpty(fee))
                    feeExclude = TextUtils.isEmpty(feeExclude) ? fee : (fee + "\n" + feeExclude);

                setTextOrHide(txtUseDesc, spod.useDescription);
                setTextOrHide(txtFeeDesc, feeExclude);
                setTextOrHide(txtRefundDesc, spod.refundDescription);
                setTextOrHide(txtBookInfo, spod.bookInfo);

                // A single tap anywhere on the popup dismisses it; touchInterceptor passes every
                // touch to this detector.
                gestureDetector = new GestureDetector(bookingInfoPopupView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (tipPopup != null) {
                            tipPopup.dismiss();
                        }
                        return true;
                    }
                });

                // The vertical padding centres the content in 67% of the screen height. For
                // example, a height of 1920 gives (int) 1286.4 = 1286, and (1920 − 1286) / 2 = 317
                // px of padding at both top and bottom.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                int margin = (int) (screenHeight * 0.67);
                margin = (screenHeight - margin) / 2;
                bookingInfoPopupView.setPadding(0, margin, 0, margin);
            }

            // The PopupWindow is kept in tipPopup so that the gesture listener can dismiss it.
            tipPopup = showTipView(bookingInfoPopupView);
            tipPopup.setTouchInterceptor(touchInterceptor);
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.splash_in);
            animation.setAnimationListener(animationListener);
            bookingInfoPopupView.findViewById(R.id.scrollView).startAnimation(animation);
        }
    }

    /**
     * The picker receives the current calendar, the pre-order data and the current selection, so
     * reopening it starts from the previous choice.
     */
    private void openDatePicker() {
        SightDatepickActivity.launch(this, priceCalendar, preOrderResult,
                selectedCalendarItem);
    }

    private View bookingInfoPopupView;

    /**
     * Lists each allowed count from minBuyCount up to maxBuyCount, with the maximum capped at 20.
     * For example, a min of 2 and a max of 30 give 19 items, "2张" to "20张". The chosen item is
     * turned back into buyCount by removing "张" and parsing the number, and refreshPrices then
     * runs before the dialog closes.
     */
    private void showBuyCountDialog() {
        if (unitPrice == 0) {
            qShowAlertMessage(R.string.notice, "请先选择游玩日期");
            return;
        }
        int bcMin = preOrderResult.data.minBuyCount;
        int bcMax = preOrderResult.data.maxBuyCount;
        bcMax = bcMax < 20 ? bcMax : 20;

        final String items[] = new String[bcMax - bcMin + 1];
        for (int j = 0; j < items.length; j++) {
            items[j] = (j + bcMin) + "张";
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        // The list starts at the minimum count, so the preselected row is buyCount minus bcMin;
        // buyCount 3 with a min of 2 selects row 1.
        int index = buyCount - bcMin;
        builder.setTitle("请选择购买数量").setSingleChoiceItems(items, index,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buyCount = Integer.parseInt(items[which].replace("张", ""));
                        refreshPrices();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
        int maxBuyCount = preOrderResult.data.maxBuyCount < 20 ?
                preOrderResult.data.maxBuyCount : 20;
        showToast("最少购买" + preOrderResult.data.minBuyCount + "张,"
                + "最多购买" + maxBuyCount + "张。");
    }

    GestureDetector gestureDetector;
    PopupWindow tipPopup;

    /**
     * Passes each popup touch to gestureDetector and reports it as consumed only when the detector
     * handles it. gestureDetector is assigned in the lazy popup setup, before this interceptor is
     * attached.
     */
    private final View.OnTouchListener touchInterceptor = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (gestureDetector.onTouchEvent(event))
                return true;
            else
                return false;
        }
    };

    /**
     * Splits responses by key type: SightServiceMap carries the pre-order and create-order
     * replies, and ServiceMap carries the contact list.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {

        if (param.key instanceof SightServiceMap) {
            switch ((SightServiceMap) param.key) {
                case SIGHT_PRE_ORDER:
                    // Only responses tagged with ext 0, as sent from onCreate, are handled.
                    if ((Integer) param.ext == 0) {
                        final SightPreOrderResult result = (SightPreOrderResult) param.result;
                        if (result.bstatus.code == 0) {
                            preOrderResult = result;

                            if (preOrderResult == null || preOrderResult.data == null) {
                                finish();
                                return;
                            }

                            // dataConvert runs before any field of the data is read below.
                            preOrderResult.data.dataConvert();

                            // With cashback off, the price area is disabled. With it on, the
                            // description strip appears only when there is description text, and
                            // the price area and rule trigger become clickable only when rule text
                            // exists; otherwise the price area is disabled.
                            cashBackEnabled = preOrderResult.data.cashBackState != 0;
                            if(!cashBackEnabled){
                                priceArea.setEnabled(false);
                            } else {
                                if (!TextUtils.isEmpty(preOrderResult.data.cashBackDesc)) {
                                    strongAreaView.setVisibility(View.VISIBLE);
                                    cashBackDescText.setText(preOrderResult.data.cashBackDesc);
                                }
                                cashBackText.setVisibility(View.VISIBLE);
                                boolean showRule = !TextUtils.isEmpty(preOrderResult.data.cashBackRule);
                                if (showRule) {
                                    cashBackRuleText.setText(preOrderResult.data.cashBackRule);
                                    arrowImage.setVisibility(View.VISIBLE);
                                    priceArea.setOnClickListener(new ActivityClickListener(this));
                                    cashBackRuleTrigger.setOnClickListener(new ActivityClickListener(this));
                                } else {
                                    priceArea.setEnabled(false);
                                }
                                ((LinearLayout) payTypeText.getParent()).setGravity(Gravity.LEFT);
                            }

                            if (!TextUtils.isEmpty(preOrderResult.data.productMajorTitle))
                                ticketNameText.setText(preOrderResult.data.productMajorTitle);
                            // Falls back to "随时订" when the play limit formats to an empty string.
                            String playLimitStr = SightTextHelper.formatPlayLimit(preOrderResult.data.playLimit, 24);
                            lastBookingTimeText.setText(TextUtils.isEmpty(playLimitStr) ? "随时订" : playLimitStr);
                            if (preOrderResult.data.canRefund) {
                                refundMarkText.setText("支持退款");
                            } else {
                                refundMarkText.setBackgroundColor(getResources().getColor(R.color.common_color_gray));
                                refundMarkText.setText("不可退款");
                            }
                            // CLASSIFY products show a fixed validity date on a date row that
                            // cannot be clicked, and they keep the buy-count row visible. Every
                            // other type hides the buy-count row and the use-date description
                            // until a date is picked, and makes the date row open the picker.
                            if (SightEnum.TeamType.CLASSIFY.name().equals(preOrderResult.data.teamType)) {
                                dateItem.setText("有效日期");
                                dateItem.setShowArrow(false);
                                dateItem.setClickable(false);
                                dateText.setText(preOrderResult.data.validUseDate);
                                dateText.setPadding(0, 0, BitmapHelper.px(12), 0);
                                updateUseDateDescription();
                            } else {
                                SightTextHelper.setVisibility(View.GONE, buyCountRow, useDateDescText, useDateDescLine, buyCountItem);
                                dateItem.setOnClickListener(new ActivityClickListener(this));
                            }
                            // A null price leaves unitPrice at 0, which keeps the buy-count dialog
                            // closed until a date pick supplies a price.
                            if (preOrderResult.data.price != null)
                                unitPrice = Double.parseDouble(preOrderResult.data.price);
                            // buyCount is at least 1 even when minBuyCount is 0 or negative, so
                            // the first total is never computed for zero tickets.
                            buyCount = Math.max(preOrderResult.data.minBuyCount, 1);
                            buyCountItem.setOnClickListener(new ActivityClickListener(this));

                            contactInputView = new SightOrderContactInputView(this, preOrderResult.data);
                            contactPickView = contactInputView.getAddContactButton();

                            contactPickView.setOnClickListener(new ActivityClickListener(this));

                            // Prefills the contact saved by the last booking. The decoded text is
                            // split with a limit of 2 into the part before the first comma and
                            // everything after it.
                            String encryptedContact = PreferenceUtils.preferences
                                    .getString("crop_sight_share_" + "contact_cache_key", "");
                            String[] contacts = null;
                            if (!TextUtils.isEmpty(encryptedContact)) {
                                String decrypted = Goblin.da(encryptedContact);
                                contacts = decrypted.split(",", 2);
                            }
                            if(contacts != null){
                                contactInputView.setContacInfo(contacts[0], contacts[1]);
                            }

                            // The contact view is added to the page only after it has been
                            // prefilled.
                            contactContainer.addView(contactInputView);

                            if (!TextUtils.isEmpty(preOrderResult.data.pickupTimeAndAdress)) {
                                pickupText.setVisibility(View.VISIBLE);
                                pickupText.setText(preOrderResult.data.pickupTimeAndAdress);
                            }
                            if (!TextUtils.isEmpty(preOrderResult.data.refundDesc)) {
                                refundDescText.setVisibility(View.VISIBLE);
                                refundDescText.setText(result.data.refundDesc);
                            }

                            // Performs the first price render and creates the passenger views; it
                            // depends on buyCount and unitPrice having been set above.
                            refreshPrices();

                            // Listeners are attached last, once all the state read by onClick
                            // exists. bookingInfoView gets the activity itself instead of an
                            // ActivityClickListener.
                            bookingButton.setOnClickListener(new ActivityClickListener(this));
                            bookingInfoView.setOnClickListener(this);

                            stateController.showState(1);
                        } else { //error
                            // A server error switches to state 2 and shows the server's
                            // description.
                            stateController.showState(2);
                            descView.setData(result.bstatus.des);
                        }
                    }
                    break;

                case SIGHT_CREATE_ORDER:
                    if ((Integer) param.ext == 0) {
                        SightOrderResult result = (SightOrderResult) param.result;
                        if (result.bstatus.code == 0) {
                            orderResult = result;

                            // The phone number that was submitted is copied onto the result before
                            // both the local save and payment.
                            orderResult.data.contactPhone = orderParam.contactPhone;
                            // For local orders, loginStatus 40, 42 or 43 logs the session out, and
                            // the order is then saved locally. teamType is 0 when a date was
                            // submitted and 1 when only validUseDate exists; cashBackState is
                            // always stored as 1.
                            if (orderResult.data.isLocal) {
                                if (orderResult.data.loginStatus == 40 || orderResult.data.loginStatus == 42
                                        || orderResult.data.loginStatus == 43) {
                                    UserSession.getInstance().logout();
                                }
                                SightOrderListResult.Order localOrder = new SightOrderListResult.Order();
                                if (!TextUtils.isEmpty(orderParam.date)) {
                                    localOrder.date = orderParam.date;
                                    localOrder.teamType = 0;
                                } else if (!TextUtils.isEmpty(preOrderResult.data.validUseDate)) {
                                    localOrder.date = preOrderResult.data.validUseDate;
                                    localOrder.teamType = 1;
                                }
                                localOrder.orderTime = orderResult.data.orderTime;
                                localOrder.price = orderResult.data.price;
                                localOrder.ticketName = orderResult.data.ticketName;
                                localOrder.orderId = orderResult.data.orderId;
                                localOrder.mobile = orderParam.contactPhone;
                                localOrder.isLocal = true;
                                localOrder.cashBackState = 1;
                                localOrder.cashBackDesc = preOrderResult.data.cashBackDesc;
                                SightOrderListResult.saveLocalOrder(localOrder);
                            }

                            // An order that needs no payment opens the booking result screen. One
                            // that needs payment but has no pay types shows a dialog leading back
                            // to the order list, and an IllegalStateException thrown while showing
                            // it is swallowed. Otherwise orderResult is given the passengers,
                            // pre-order data and contact before payment starts under requestPay.
                            if (result.data.needPay) {
                                if (orderResult.data.payInfo == null
                                        || QArrays.isEmpty(orderResult.data.payInfo.payTypeList)) {
                                    try {
                                        new AlertDialogBuilder(this).setTitle(R.string.notice)
                                                .setMessage(R.string.tts_no_payment)
                                                .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        backToOrderList();
                                                    }
                                                }).show();
                                    } catch (IllegalStateException e) {
                                    }
                                } else {
                                    orderResult.data.passengers = PassengerInfoUtils.getPassengers(preOrderResult.data, passengerViews);
                                    orderResult.data.sightPreOrderData = preOrderResult.data;
                                    orderResult.data.contactName = orderParam.contactName;
                                    orderResult.data.contactPhone = orderParam.contactPhone;

                                    TTSPayCommonInfo payInfo = new TTSPayCommonInfo(orderResult.data);
                                    TTSPaymentActivity.start(getContext(), payInfo, requestPay);
                                }
                            } else {
                                SightBookingResultActivity.start(this, result);
                            }
                        } else {
                            // A failed create-order shows the server's description and leaves the
                            // form filled in so the user can submit again.
                            qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
                        }
                    }
                    break;

            }
        } else if (param.key instanceof ServiceMap) {
            switch ((ServiceMap) param.key) {
                // A direct contact list response goes through the same handling as one returned
                // under requestContactList.
                case UC_CONTACT_LIST: {

                    ContactListResult result = (ContactListResult) param.result;
                    handleContactList(result);

                }
                break;

            }
        }

    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Every network error switches the page to state 3, whichever request failed, including
        // create-order and contact list requests.
        stateController.showState(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The state is written into myBundle before super saves it; this is the same bundle that
        // onCreate reads SightPreOrderParam from.
        myBundle.putSerializable("SightPriceCalendarItem", selectedCalendarItem);
        myBundle.putSerializable("SightPriceCalendarResult", priceCalendar);

        myBundle.putSerializable("SightPreOrderParam", preOrderParam);
        myBundle.putSerializable("SightPreOrderResult", preOrderResult);

        myBundle.putSerializable("SightOrderParam", orderParam);
        myBundle.putSerializable("SightOrderResult", orderResult);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void showToast(String msg) {
        // Every toast in this activity, including the date and buy-count prompts, uses a 3500 ms
        // duration and text size 15.
        LegoToast toast = LegoToast.makeText(getContext(), msg, 3500L);
        toast.setTextSize(15);
        toast.show();
    }

    /**
     * Shared listener for the popup's opening animation; its end makes bookingInfoView clickable
     * again, which releases the repeat-tap guard in onClick.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            bookingInfoView.setClickable(true);
        }
    };
}
