/*
 * Runs the order form for a group-buy ticket product. It takes a pre-order result from the launch
 * bundle and lets the user pick a ticket type, ticket or package counts, extra-bed rooms,
 * passengers and a contact, then checks the input and sends a create-order request.
 * bindPreOrderData calls refreshModeFlags, refreshTypeView, refreshCountLimits and refreshTotals
 * in that order, because each reads fields or picker values the one before it sets. Price state
 * lives in selectedType, packageMode, hasRoomSend, ticketPrice and roomSendTotal. Child screens
 * report back to onActivityResult by request code, and network replies arrive in
 * onMsgSearchComplete.
 */
package com.solronex.gb;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.HelpInfoActivity;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.model.param.gb.GroupbuyHelpInfoParam;
import com.solronex.model.param.gb.GroupbuyTTSOrderParam;
import com.solronex.model.param.gb.GroupbuyTTSOrderParam.GroupbuyTTSOrderPassengers;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.gb.GroupbuyOrderResult;
import com.solronex.model.response.gb.GroupbuyTTSDataCalendarAndType;
import com.solronex.model.response.gb.GroupbuyTTSPreOrderResult;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.model.response.pay.TTSPostPayResult;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewPosition;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.ItemLayout;
import com.solronex.view.NumChangedListener;
import com.solronex.view.OnOffButton;
import com.solronex.view.QNumberPicker;
import com.solronex.view.SFImageView;
import com.solronex.view.gb.GroupbuyPassengerListItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import qunar.lego.compat.BitmapHelper;

/**
 * 团购门票类目-填写订单.
 */
public class GroupbuyTTSOrderActivity extends BaseFlipActivity {

    /**
     * Shows ticketPrice plus roomSendTotal. Only refreshTotals writes it, so any change to a count
     * or to the room total must end in a refreshTotals call or this label goes stale.
     */
    @ViewInject(id = R.id.txTotalPrice) private TextView totalPriceText; //总价
    @ViewInject(id = R.id.txOrderTitle) private TextView orderTitleText; //团品标题-字段：tName
    @ViewInject(id = R.id.txPayType) private TextView payTypeText; //支付方式
    @ViewInject(id = R.id.txOrderDesc) private TextView orderDescText; //描述-字段：before_book_desc

    // 购买信息
    @ViewInject(id = R.id.llBuyInfo) private LinearLayout buyInfoLayout;

    // 有效期
    @ViewInject(id = R.id.itemInvalidDate) private ItemLayout invalidDateItem;
    /**
     * Filled by showDateInfo. In the specific-date mode (productMode 0) submitOrder also reads
     * this text back and sends it as the order's buyDesc.
     */
    @ViewInject(id = R.id.txInvalidDate) private TextView invalidDateText;

    // 无效日期
    @ViewInject(id = R.id.itemInvalidInfo) private ItemLayout invalidInfoItem;
    @ViewInject(id = R.id.txInvalidInfo) private TextView invalidInfoText;

    // 选择票的类型 -字段：tts_types
    @ViewInject(id = R.id.txBuyDesc) private TextView buyDescText; //选择票的类型
    /**
     * Header row for the package-content text. refreshTypeView shows it only in package mode, and
     * only when the product or the selected type gives include text.
     */
    @ViewInject(id = R.id.itemBuyInfo) private ItemLayout buyInfoItem; //选择票的类型提示
    @ViewInject(id = R.id.txBuyInfo) private TextView buyInfoText;//选择票的提示文字

    // 选择票型 -字段：tts_types
    @ViewInject(id = R.id.itemProductType) ItemLayout productTypeItem;
    /**
     * Holds the chosen type's name. bindPreOrderData writes it directly only when the product has
     * exactly one type.
     */
    @ViewInject(id = R.id.txProductType) TextView productTypeText;

    // 成人票
    @ViewInject(id = R.id.itemAdult) private ItemLayout adultItem; //成人票 固定参数-成人票
    /**
     * setViewVisible toggles this view together with the child row, not with the adult row.
     */
    @ViewInject(id = R.id.vAdult) private View adultView;//成人票显示整块View
    /**
     * Its value is multiplied by adult_price in updatePrice and caps roomCountPicker in
     * updateRoomCount. It uses adultNumChangedListener, while the child and other pickers share
     * numChangedListener.
     */
    @ViewInject(id = R.id.numAdult) QNumberPicker adultPicker; //成人票数目加减
    @ViewInject(id = R.id.txAdultPrice) private TextView adultPriceText;//成人票单价

    // 儿童票
    @ViewInject(id = R.id.itemChild) private ItemLayout childItem;//儿童票 固定参数-儿童票
    /**
     * setViewVisible toggles this view together with the other-ticket row, not with the child row.
     */
    @ViewInject(id = R.id.vChild) private View childView;//儿童票显示整块View
    @ViewInject(id = R.id.numChild) QNumberPicker childPicker;//儿童票数目加减
    @ViewInject(id = R.id.txChildPrice) private TextView childPriceText;//儿童票单价

    // 其他票
    @ViewInject(id = R.id.itemOther) private ItemLayout otherItem; //其他票 固定参数-其他票
    @ViewInject(id = R.id.txOtherPrice) private TextView otherPriceText;//其他票单价
    @ViewInject(id = R.id.numOther) QNumberPicker otherPicker;//其他票数目加减

    // 旅客列表
    ArrayList<GroupbuyTTSOrderPassengers> passengerList;
    /**
     * Index of the passenger the delete dialog is asking about. An SFImageView click sets it from
     * the view's tag, and -1 means none has been chosen yet.
     */
    int selectedPassengerIndex = -1;
    @ViewInject(id = R.id.btnTip) private ImageButton tipButton;
    @ViewInject(id = R.id.btnAddPassenger) private Button addPassengerButton;
    @ViewInject(id = R.id.llPassengerList) private LinearLayout passengerListLayout;

    // 身份证
    @ViewInject(id = R.id.vIdCard) private View idCardView;
    /**
     * Its text is sent as ticket_cardid. It is required only when ticket_need_personal_cardid is
     * set, and onCreate hides it otherwise.
     */
    @ViewInject(id = R.id.etIdCard) private EditText idCardEdit;

    // 联系人
    @ViewInject(id = R.id.etContact) private EditText contactEdit;
    @ViewInject(id = R.id.etPhoneNum) private EditText phoneNumEdit;
    // remark
    @ViewInject(id = R.id.etRemark) private EditText remarkEdit;
    /**
     * Opens the saved-contact list for a logged-in user; otherwise it opens a login dialog with
     * request code 4.
     */
    @ViewInject(id = R.id.btnAddContact) private Button addContactButton;
    @ViewInject(id = R.id.llPhoneNum) private LinearLayout phoneNumLayout;

    // 订单提交，同意勾选，订单信息
    @ViewInject(id = R.id.btnBooking, click = true) public Button bookButton; //预定按钮
    /**
     * Set only when the create-order reply succeeds. The payment-result branch of onActivityResult
     * passes it on, so it must be non-null before request code 3 can return.
     */
    private GroupbuyOrderResult orderResult = null;

    @ViewInject(id = R.id.txPhoneNum) private TextView phoneNumText;
    @ViewInject(id = R.id.cbAgree) private CheckBox agreeCheckBox;
    @ViewInject(id = R.id.txAgreeDesc) private TextView agreeDescText;
    /**
     * Last contact returned by the contact picker. handleContactList passes it back to that picker
     * so the current choice can be shown there.
     */
    private ContactListResult.Contact selectedContact;

    @ViewInject(id = R.id.txTuanHotelBookNote) private TextView hotelBookNoteText;

    //产品信息，结算信息
    private GroupbuyTTSPreOrderResult preOrderResult = null;//团品预定信息
    /**
     * Chosen in bindPreOrderData. showDateInfo reads it to pick the date label, and submitOrder
     * reads it to decide whether buyDesc comes from the date text or from the type's name and date
     * range.
     */
    private int productMode = 0; // 产品类型，1：有效期模式、0：具体日期模式-字段：tts_types、price_calendar
    /**
     * Null until a type is fixed. Every refresh method checks it first, and most price and count
     * code assumes it is set once a ticket row is visible.
     */
    GroupbuyTTSDataCalendarAndType selectedType = null; //已选产品
    /**
     * Written only by updatePrice, as the sum of unit price times count over the visible rows. It
     * excludes the extra-bed money kept in roomSendTotal.
     */
    private double ticketPrice = 0.0; //票总价
    /**
     * Derived from a non-empty package_price on the selected type in refreshModeFlags. It switches
     * the page between one buy-count picker and separate adult, child and other pickers.
     */
    boolean packageMode = false; //是否是套餐模式-字段：package_price

    //预定房间数目相关
    @ViewInject(id = R.id.itemRoomCount) ItemLayout roomCountItem;
    @ViewInject(id = R.id.numRoomCount) QNumberPicker roomCountPicker;
    @ViewInject(id = R.id.txRoomCount) private TextView roomCountText;

    /**
     * Computed in updateRoomCount as spare beds times room_send_price. submitOrder adds it to
     * ticketPrice for the total and also sends it truncated to int.
     */
    double roomSendTotal = 0.0; //房间加床总价
    /**
     * True only when the selected type has both room_send_price and bed_count. updateRoomCount
     * parses both, so it must run only while this is true.
     */
    boolean hasRoomSend = false; //是否有加床-字段：room_send_price、bed_count

    //拼房相关
    @ViewInject(id = R.id.dlSpell) DashedLine spellDivider;
    @ViewInject(id = R.id.itemBuyCount) private ItemLayout buyCountItem; //团品-选择购买数据
    @ViewInject(id = R.id.numBuyCount) private QNumberPicker buyCountPicker;
    @ViewInject(id = R.id.txBuyCount) private TextView buyCountText;
    @ViewInject(id = R.id.itemSpellRoom) private ItemLayout spellRoomItem; //订单填写-拼房选项
    @ViewInject(id = R.id.oo_SpellRoom) private OnOffButton spellRoomSwitch;
    @ViewInject(id = R.id.txSpellRoomDesc) private TextView spellRoomDescText;
    @ViewInject(id = R.id.txAgreeSpellRoomDesc) TextView agreeSpellRoomDescText;
    @ViewInject(id = R.id.txBookDesc) private TextView bookDescText;//订单填写-选中描述
    @ViewInject(id = R.id.txBookPrice) private TextView bookPriceText;//订单填写-选中价格
    @ViewInject(id = R.id.txSendDesc) private TextView sendDescText;//订单填写-加床描述
    @ViewInject(id = R.id.txSendPrice) private TextView sendPriceText;//订单填写-加床价格

    /**
     * Copied from the buy-count picker during submitOrder and used later as the order's count in
     * onMsgSearchComplete. It keeps its old value when that picker is hidden.
     */
    private int buyCount = 0;
    /**
     * Set only when submitOrder sends a logged-out user to phone verification. Request code 7 then
     * resubmits only if this is true, so verifying from the phone row just fills the number in.
     */
    private boolean waitingPhoneVerify = false; //手机验证等待

    /**
     * A single instance shared by the buy-count, child and other pickers.
     */
    private final NumChangedListener numChangedListener = new CountChangedListener(this);
    /**
     * A separate listener for the adult picker only.
     */
    private final NumChangedListener adultNumChangedListener = new AdultCountChangedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout has to be set before any injected view field is used
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_tts_order_page);
        setTitleBar(getString(R.string.order_fill), true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The key must match the one launch puts in the bundle; without this data the page closes
        // at once instead of binding.
        preOrderResult = (GroupbuyTTSPreOrderResult) myBundle.getSerializable("GroupbuyTTSPreOrderResult");
        if (preOrderResult == null) {
            finish();
        } else {
            // ColorStateList returns the first entry whose states match, so the
            // pressed-and-enabled entry has to come before the enabled-only one or the pressed
            // color would never show.
            int[][] states = {{android.R.attr.state_enabled, android.R.attr.state_pressed}, {android.R.attr.state_enabled},};
            int[] colors = {-65536, -15888728};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            agreeDescText.setTextColor(colorStateList);
            agreeDescText.setOnClickListener(new ActivityClickListener(this));

            bookButton.setOnClickListener(new ActivityClickListener(this));
            bookButton.setText(getString(R.string.order_submit));

            addContactButton.setOnClickListener(new ActivityClickListener(this));
            // The ID-card input is hidden when the product does not ask for a personal card ID;
            // submitOrder then skips the card check too.
            if (!preOrderResult.data.tts.ticket_need_personal_cardid) {
                setViewVisible(idCardEdit, false);
            }
            // The tip button is shown and wired up only when there is about_send_desc text;
            // onClick shows that text.
            if (!TextUtils.isEmpty(preOrderResult.data.tts.about_send_desc)) {
                tipButton.setVisibility(View.VISIBLE);
                tipButton.setOnClickListener(new ActivityClickListener(this));
            } else {
                tipButton.setVisibility(View.GONE);
            }

            //拼房描述
            if (!TextUtils.isEmpty(preOrderResult.data.tts.room_send_desc)) {
                spellRoomDescText.setText(preOrderResult.data.tts.room_send_desc);
                spellRoomDescText.setVisibility(View.VISIBLE);
            } else {
                spellRoomDescText.setVisibility(View.GONE);
            }

            // Binding runs last, after the listeners and visibility above are set.
            bindPreOrderData(preOrderResult.data);
        }
    }

    /**
     * Converts density-independent pixels to device pixels; used for the divider height and
     * margins in the passenger list.
     */
    private int dipToPx(float dip) {
        return BitmapHelper.dip2px(getContext(), dip);
    }

    // 设置View隐藏状态
    private void setViewVisible(View v, boolean visiable) {
        int visiableInt = visiable ? View.VISIBLE : View.GONE;
        if (adultItem == v) {
            adultItem.setVisibility(visiableInt);
            adultPicker.setVisibility(visiableInt);
        } else if (buyCountItem == v) {
            buyCountItem.setVisibility(visiableInt);
            buyCountPicker.setVisibility(visiableInt);
        } else if (childItem == v) {
            adultView.setVisibility(visiableInt);
            childItem.setVisibility(visiableInt);
            childPicker.setVisibility(visiableInt);
        } else if (otherItem == v) {
            childView.setVisibility(visiableInt);
            otherPicker.setVisibility(visiableInt);
            otherItem.setVisibility(visiableInt);
        } else if (invalidDateItem == v) {
            invalidDateItem.setVisibility(visiableInt);
        } else if (invalidInfoItem == v) {
            invalidInfoItem.setVisibility(visiableInt);
        } else if (productTypeItem == v) {
            ((LinearLayout)productTypeItem.getParent()).setVisibility(visiableInt);
        } else if (idCardEdit == v) {
            ((LinearLayout)idCardEdit.getParent()).setVisibility(visiableInt);
            idCardView.setVisibility(visiableInt);
        } else if (bookDescText == v) {
            bookDescText.setVisibility(visiableInt);
        }

    }

    /**
     * Opens the passenger editor for an existing row. It passes the allowed passenger types, the
     * product's ID types, the passenger and its index; onActivityResult gets the index back and
     * replaces that row.
     */
    private void editPassenger(GroupbuyTTSOrderPassengers passenger, int index) {
        // These two empty lists are replaced or filled below; only the filled contents reach the
        // editor.
        ArrayList<String> passengerTypeList = new ArrayList<String>();
        ArrayList<String> idTypeList = new ArrayList<String>();
        passengerTypeList = getPassengerTypes();
        //添加其它情况（有可能乘机人类型不存在成人，儿童，或者其它）
        boolean isExist = false;
        if (preOrderResult.data.tts.id_types != null) {
            for (int i = 0; i < preOrderResult.data.tts.id_types.size(); i++) {
                idTypeList.add(preOrderResult.data.tts.id_types.get(i).value);
            }
        }

        // The editor gets the passenger's current type even when it is no longer allowed. For
        // example, in package mode a child passenger whose child count dropped to zero still gets
        // its type appended, so the editor can show it.
        for (int i = 0; i < passengerTypeList.size(); i++) {
            if (passenger.typeShowDesc.equals(passengerTypeList.get(i))) {
                isExist = true;
            }
        }
        if (!isExist) {
            passengerTypeList.add(passenger.typeShowDesc);
        }
        GroupbuyEditPassengerActivity.start(this, passengerTypeList, idTypeList, passenger, index);
    }

    /**
     * 绑定团品预定信息
     * @param data 预定信息
     */
    private void bindPreOrderData(GroupbuyTTSPreOrderResult.GroupbuyTTSOrderPreData data) {
        //先获取手机号状态
        refreshPhoneState();
        if (!TextUtils.isEmpty(data.tuanHotelBookNote)) {
            hotelBookNoteText.setVisibility(View.VISIBLE);
            hotelBookNoteText.setText("温馨提示\n" + data.tuanHotelBookNote);
        } else {
            hotelBookNoteText.setVisibility(View.GONE);
        }

        // The add-passenger row, and its click handler, exist only for products that collect
        // per-person details.
        if (preOrderResult.data.tts.need_personal_info) {
            addPassengerButton.setOnClickListener(new ActivityClickListener(this));
            ((LinearLayout) addPassengerButton.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) addPassengerButton.getParent()).setVisibility(View.GONE);
        }
        orderTitleText.setText(data.tName);
        payTypeText.setText(data.tts.ticket_type);
        if (TextUtils.isEmpty(data.tts.ticket_type)) {
            payTypeText.setVisibility(View.GONE);
        }

        if (data.tts.price_calendar != null) {
            productMode = 0;
            selectedType = data.tts.price_calendar;
            showDateInfo(selectedType);
            setViewVisible(productTypeItem, false);
        } else if (data.tts.tts_types != null && data.tts.tts_types.size() > 0) {
            productMode = 1;
            if (data.tts.tts_types.size() == 1) {
                selectedType = data.tts.tts_types.get(0);
                showDateInfo(selectedType);
                productTypeItem.setClickable(false);
                productTypeItem.setShowArrow(false);
                productTypeText.setText(selectedType.type_name);
            } else {
                productTypeItem.setClickable(true);
                productTypeItem.setShowArrow(true);
                // A tag of -1 on the type row marks that no type has been picked yet.
                productTypeItem.setTag(R.id.itemProductType, -1);
                String[] item = new String[data.tts.tts_types.size()];
                for (int i = 0; i < data.tts.tts_types.size(); ++i) {
                    item[i] = data.tts.tts_types.get(i).type_name;
                }
                // ProductTypeClickListener gets the type names in the same order as tts_types, so
                // a chosen index can be mapped back to the list.
                productTypeItem.setOnClickListener(new ActivityClickListener(new ProductTypeClickListener(this, item, data)));
            }
        }
        // This has to come before refreshTypeView, which reads packageMode and hasRoomSend.
        refreshModeFlags(); //刷新模式标记

        refreshTypeView(); //刷新票型视图

        // Runs after refreshTypeView has reset the picker values, because the limits are computed
        // from the current counts.
        refreshCountLimits();
        refreshTotals();
    }

    /**
     * Code 0 opens the contact picker with request code 5, passing the list and the current
     * contact. Code 600 clears the saved login first, since the session is treated as invalid,
     * then shows the server's message. Any other code just shows the server message.
     */
    private void handleContactList(ContactListResult result) {
        if (result.bstatus.code == 0) {
            Bundle extras = new Bundle();
            extras.putSerializable("ContactListResult", result);
            extras.putSerializable("Contact", selectedContact); //已选择联系人-绑定和清空需要
            qStartActivityForResult(FlightContactSelectActivity.class, extras, 5);
        } else {
            if (result.bstatus.code == 600) {
                UserSession.getInstance().clearLoginInfo();
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle(R.string.notice);
                builder.setMessage(result.bstatus.des);
                builder.setPositiveButton(R.string.sure, new LoginContactDialogListener(this));
                builder.create().show();
            } else {
                qShowAlertMessage(R.string.notice, result.bstatus.des);
            }
        }
    }


    /**
     * Entry point for other screens: the pre-order result travels in the extras under the same key
     * that onCreate reads.
     */
    public static void launch(ActivityLauncher launcher, GroupbuyTTSPreOrderResult data) {
        Bundle extras = new Bundle();
        extras.putSerializable("GroupbuyTTSPreOrderResult", data);
        launcher.qStartActivity(GroupbuyTTSOrderActivity.class, extras);
    }

    /**
     * 刷新手机号显示状态
     */
    private void refreshPhoneState() {
        if (!UserSession.getInstance().isLogin()) {
            phoneNumEdit.setVisibility(View.GONE);
            phoneNumText.setVisibility(View.VISIBLE);
            phoneNumLayout.setOnClickListener(new ActivityClickListener(this));
        } else {
            phoneNumEdit.setVisibility(View.VISIBLE);
            phoneNumText.setVisibility(View.GONE);
            phoneNumLayout.setOnClickListener(null);
        }
    }

    /**
     * Recomputes ticketPrice from the selected type and the visible pickers. Example: adult_price
     * "100" with 2 adults plus child_price "50" with 1 child gives 250. A row is visible only when
     * refreshTypeView found its price non-empty, so the parseDouble calls never see an empty
     * price. Nothing changes while no type is selected.
     */
    private void updatePrice() {
        double price;
        if (selectedType != null) {
            price = 0.0;
            StringBuilder desc = new StringBuilder("");
            //成人
            if (adultItem.getVisibility() == View.VISIBLE) {
                price += Double.parseDouble(selectedType.adult_price) * adultPicker.getCurrentValue();
            }
            //儿童
            if (childItem.getVisibility() == View.VISIBLE) {
                price += Double.parseDouble(selectedType.child_price) * childPicker.getCurrentValue();
            }
            //其它
            if (otherItem.getVisibility() == View.VISIBLE) {
                price += Double.parseDouble(selectedType.other_price) * otherPicker.getCurrentValue();
            }
            //套餐数量
            if (buyCountItem.getVisibility() == View.VISIBLE) {
                price += Double.parseDouble(selectedType.package_price) * buyCountPicker.getCurrentValue();
            }

            // Shows the passenger count for each type. A type is listed when passengers of it
            // exist, or when the package includes it, which can show a zero count. The passenger
            // labels must match the exact strings the editor returns.
            if (preOrderResult.data.tts.need_personal_info) {
                //有旅客列表时，
                int adult=0, child=0, other=0;
                if (passengerList != null && passengerList.size() > 0) {
                    for (int i = 0; i < passengerList.size(); ++i) {
                        if (passengerList.get(i).typeShowDesc.equals("成人（>12岁）")) {
                            adult +=1;
                        } else if (passengerList.get(i).typeShowDesc.equals("儿童（2-12岁）")) {
                            child += 1;
                        } else if (passengerList.get(i).typeShowDesc.equals("其他")) {
                            other += 1;
                        }
                    }
                } else {
                    adult = 0;
                    child = 0;
                    other = 0;
                }
                if (adult > 0 || preOrderResult.data.tts.package_adult_count > 0) {
                    desc.append("成人" + adult + "位、");
                }
                if (child > 0 || preOrderResult.data.tts.package_child_count > 0) {
                    desc.append("儿童" + child + "位、");
                }
                if (other > 0 || preOrderResult.data.tts.package_other_count > 0) {
                    desc.append("其他" + other + "位、");
                }
                // The trailing "、" is dropped before display. For example, "成人2位、儿童1位、" becomes
                // "成人2位、儿童1位".
                if (desc.length() > 0) {
                    desc.deleteCharAt(desc.length() - 1);
                    bookDescText.setText(desc.toString());
                    setViewVisible(bookDescText, true);
                } else {
                    setViewVisible(bookDescText, false);
                }
            } else {
                setViewVisible(bookDescText, false);
            }
            // In package mode the row for the chosen price is hidden even when price is positive;
            // the total label still includes it through refreshTotals.
            if (price > 0 && !packageMode) {
                ((LinearLayout)bookPriceText.getParent()).setVisibility(View.VISIBLE);
                bookPriceText.setText("￥" + PhoneValidator.formatPrice(price));
            } else {
                ((LinearLayout)bookPriceText.getParent()).setVisibility(View.GONE);
            }
            ticketPrice = price;
        }
    }

    /**
     * Keeps the room picker between the fewest rooms that fit the adults and one room per adult,
     * then charges for the beds left over. Example: 5 adults, bed_count "2", 3 rooms,
     * room_send_price "80" gives (3*2 - 5) * 80 = 80. Both fields must parse as numbers, and it
     * must be called only while hasRoomSend is true.
     */
    final void updateRoomCount() {
        roomCountPicker.setMaxValue(adultPicker.getCurrentValue());
        roomCountPicker.setMinValue(minRoomCount());
        agreeSpellRoomDescText.setText("房间数: " + roomCountPicker.getCurrentValue() + " (" + selectedType.bed_type + ")");
        roomSendTotal = (roomCountPicker.getCurrentValue() * Integer.parseInt(selectedType.bed_count) - adultPicker.getCurrentValue()) * Double.parseDouble(selectedType.room_send_price);
        if (spellRoomSwitch.isChecked()) {
            spellRoomSwitch.setChecked(true);
        }
        refreshTotals();
    }

    /**
     * Rounds adults / bed_count up. For example, 5 adults with 2 beds gives 5/2 + 1 = 3, and 4
     * adults gives exactly 2. A bed_count of "0" would make the division throw.
     */
    final int minRoomCount() {
        return adultPicker.getCurrentValue()%Integer.parseInt(selectedType.bed_count) != 0
                ? adultPicker.getCurrentValue()/Integer.parseInt(selectedType.bed_count) + 1
                : adultPicker.getCurrentValue()/Integer.parseInt(selectedType.bed_count);
    }

    /**
     * 获取可选的旅客类型
     */
    private ArrayList<String> getPassengerTypes() {
        ArrayList<String> passengerTypeList = new ArrayList<String>();
        if (packageMode) {
            int adult = preOrderResult.data.tts.package_adult_count * buyCountPicker.getCurrentValue();
            int child = preOrderResult.data.tts.package_child_count * buyCountPicker.getCurrentValue();
            int other = preOrderResult.data.tts.package_other_count * buyCountPicker.getCurrentValue();
            if (adult > 0) {
                passengerTypeList.add("成人（>12岁）");
            }
            if (child > 0) {
                passengerTypeList.add("儿童（2-12岁）");
            }
            if (other > 0) {
                passengerTypeList.add("其他");
            }
        } else {
            if (adultItem.getVisibility() == View.VISIBLE) {
                passengerTypeList.add("成人（>12岁）");
            }
            if (childItem.getVisibility() == View.VISIBLE) {
                passengerTypeList.add("儿童（2-12岁）");
            }
            if (otherItem.getVisibility() == View.VISIBLE) {
                passengerTypeList.add("其他");
            }
        }
        return passengerTypeList;
    }

    /**
     * Checks the form in a fixed order and either shows the first problem or starts the
     * create-order request. The checks run: type selected, counts against limits, contact name, ID
     * card, passengers, agreement, then phone. A logged-out user with no valid phone is sent to
     * verification, and that result calls this method again. Any exception while building the
     * request is only printed, so the page stays as it was with no message.
     */
    private void submitOrder() {
        // Cleared on every attempt, so only a verification started by this attempt triggers an
        // automatic resubmit.
        waitingPhoneVerify = false;
        // When the product offers a type list, a type must be chosen before anything else is
        // checked.
        if (preOrderResult.data.tts != null && preOrderResult.data.tts.tts_types != null && preOrderResult.data.tts.tts_types.size() > 0 && selectedType == null) {
            qShowAlertMessage(R.string.notice, R.string.groupbuy_order_submit_no_type);
            return;
        }
        try {
            GroupbuyTTSOrderParam param = new GroupbuyTTSOrderParam();
            param.cat = preOrderResult.data.cat;
            param.uname = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            param.userId = UserSession.getInstance().getUserId();
            param.useRed = "0";
            param.tId = preOrderResult.data.tId;
            param.mobile = phoneNumEdit.getText().toString().trim();
            param.remark = remarkEdit.getText().toString().trim();
            param.extra = preOrderResult.data.extra;
            param.city = preOrderResult.data.city;
            // The screen width in pixels is sent as a string.
            param.imgSize = "" + getResources().getDisplayMetrics().widthPixels;

            GroupbuyTTSOrderParam.GroupbuyTTSOrderParamData tts = new GroupbuyTTSOrderParam.GroupbuyTTSOrderParamData();
            tts.product_id = preOrderResult.data.tts.product_id;
            if (preOrderResult.data.tts.price_calendar != null) {
                tts.use_date = preOrderResult.data.tts.price_calendar.date;
            }
            int min_count = 0; //购买最小数量
            if (selectedType != null) {
                tts.tts_type_id = selectedType.type_id;
                min_count = selectedType.min_count;
            }
            // Sent even when the room rows are hidden; the picker keeps whatever value it last
            // had.
            tts.room_count = roomCountPicker.getCurrentValue(); // 加床的房间份数
            // The cast truncates toward zero, so 80.9 becomes 80.
            tts.total_room_accept_price = (int) roomSendTotal; // 加床费总价
            tts.accept_room_arrange = spellRoomSwitch.isChecked(); //拼房提交

            // Records whether any single-ticket row is visible; the minimum-count check applies
            // only in that case.
            boolean adtchpack = false;
            if (adultItem.getVisibility() == View.VISIBLE) {
                tts.adult_count = adultPicker.getCurrentValue();
                adtchpack = true;
                // The adult count has its own minimum, adult_count, which is checked before the
                // overall min_count.
                if (adultPicker.getCurrentValue() < selectedType.adult_count) {
                    qShowAlertMessage(getString(R.string.notice), String.format(getString(R.string.groupbuy_order_submit_no_buy_count), selectedType.adult_count));
                    return;
                }
            }
            if (childItem.getVisibility() == View.VISIBLE) {
                tts.child_count = childPicker.getCurrentValue();
                adtchpack = true;
            }
            if (otherItem.getVisibility() == View.VISIBLE) {
                tts.other_count = otherPicker.getCurrentValue();
                adtchpack = true;
            }
            // Example: min_count 3 with 1 adult and 1 child gives 2 < 3, so the message shows 3
            // and nothing is sent.
            if (adtchpack && tts.adult_count+ tts.child_count + tts.other_count < min_count) {
                qShowAlertMessage(getString(R.string.notice), String.format(getString(R.string.groupbuy_order_submit_no_buy_count), min_count));
                return;
            }
            if (buyCountItem.getVisibility() == View.VISIBLE) {
                tts.buy_count = buyCountPicker.getCurrentValue();
                buyCount = tts.buy_count;
                if (tts.buy_count < min_count) {
                    qShowAlertMessage(getString(R.string.notice), String.format(getString(R.string.groupbuy_order_submit_no_buy_count), min_count));
                    buyCount = tts.buy_count;
                    return;
                }
            }
            tts.contact_name = contactEdit.getText().toString();
            // Truncated to int. For example, a ticketPrice of 250.5 plus a roomSendTotal of 80
            // sends 330, while the formatted totalPrice string below keeps the decimals.
            tts.total_price = (int) (ticketPrice + roomSendTotal);//总价格
            tts.ticket_cardid = idCardEdit.getText().toString();
            param.tts = tts;
            param.totalPrice = PhoneValidator.formatPrice(ticketPrice + roomSendTotal);

            // checkName returns 1 to 4 for the four name errors reported below; any other value
            // lets checking go on to the ID card and passengers.
            int nameValidResult = UserSession.getInstance().checkName(tts.contact_name); // 校验联系人姓名
            if (nameValidResult == 1) {
                showErrorTip(contactEdit, "请输入联系人姓名");
            } else if (nameValidResult == 2) {
                showErrorTip(contactEdit, "联系人姓名不能以\"/\"开头或结尾");
            } else if (nameValidResult == 3) {
                showErrorTip(contactEdit, "联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符，请您确认再输入一次");
            } else if (nameValidResult == 4) {
                showErrorTip(contactEdit, "联系人姓名过短，请输入正确姓名");
            } else if (preOrderResult.data.tts.ticket_need_personal_cardid && TextUtils.isEmpty(tts.ticket_cardid)) {
                showErrorTip(idCardEdit, getString(R.string.groupbuy_tts_order_ed_id_card_hint));
            } else {
                if (preOrderResult.data.tts.need_personal_info) {
                    //获取旅客信息
                    if (passengerList == null || passengerList.size() == 0) { //如果没有旅客信息，不允许提交
                        qShowAlertMessage(getString(R.string.notice), getString(R.string.groupbuy_tts_order_passenger_error));
                        return;
                    }
                    //判断旅客是否重复
                    HashSet<String> passengerSet = new HashSet<String>();
                    for (int i = 0; i < passengerList.size(); i ++) {
                        passengerSet.add(passengerList.get(i).name + passengerList.get(i).idType + passengerList.get(i).idNo);
                    }
                    if (passengerSet.size() != passengerList.size()) {
                        qShowAlertMessage(getString(R.string.notice), getString(R.string.groupbuy_booking_passenger_repeat));
                        return;
                    }
                    //旅客信息判断
                    if (packageMode) {
                        //旅客各种类型的个数
                        int adult = 0, child = 0, other = 0;
                        for (int i = 0; i < passengerList.size(); ++i) {
                            if (passengerList.get(i).typeShowDesc.equals("成人（>12岁）")) {
                                adult +=1;
                            } else if (passengerList.get(i).typeShowDesc.equals("儿童（2-12岁）")) {
                                child += 1;
                            } else if (passengerList.get(i).typeShowDesc.equals("其他")) {
                                other += 1;
                            }
                        }
                        if (adult != preOrderResult.data.tts.package_adult_count * buyCountPicker.getCurrentValue() ||
                                child != preOrderResult.data.tts.package_child_count * buyCountPicker.getCurrentValue() ||
                                other != preOrderResult.data.tts.package_other_count * buyCountPicker.getCurrentValue()) {
                            qShowAlertMessage(getString(R.string.notice), getString(R.string.groupbuy_tts_order_passenger_error));
                            return;
                        }
                    } else {
                        // Outside package mode the sum of the three pickers must lie within the
                        // type's min_count to max_count. The message names only the minimum.
                        int pCount = adultPicker.getCurrentValue() + childPicker.getCurrentValue() + otherPicker.getCurrentValue();
                        if (selectedType == null || pCount > selectedType.max_count || pCount < selectedType.min_count) {
                            qShowAlertMessage(getString(R.string.notice), "该团品的最小购买数为"+ min_count);
                            return;
                        }
                    }
                    // The edited list itself is attached to the request, and its size is sent as a
                    // string.
                    param.tts.passengers = passengerList;
                    param.tts.passenger_count = ""+passengerList.size();
                }
                if (productMode == 0) { //具体日期
                    param.tts.buyDesc = invalidDateText.getText().toString();
                } else if (productMode == 1) { //票型
                    if (selectedType != null) {
                        param.tts.buyDesc = selectedType.type_name;
                        param.tts.typeBeginDate = selectedType.begin_date;
                        param.tts.typeEndDate = selectedType.end_date;
                    }
                }
                if (!agreeCheckBox.isChecked()) {
                    qShowAlertMessage(getString(R.string.notice), getString(R.string.groupbuy_booking_note_please));
                } else if (!PhoneValidator.isValidPhone(param.mobile)) {
                    if (!UserSession.getInstance().isLogin()) {
                        waitingPhoneVerify = true;
                        GroupbuyPhoneVerifyActivity.startForResult(this, 7);
                    } else {
                        waitingPhoneVerify = false;
                        showErrorTip(phoneNumEdit, R.string.phone_error);
                    }
                } else {
                    // Request features come from the shared Request class; the reply comes back in
                    // onMsgSearchComplete under GROUPBUY_TTS_CREATE_ORDER.
                    Request.startRequest(param, ServiceMap.GROUPBUY_TTS_CREATE_ORDER, mHandler, "正在提交订单...", RequestFeature.BLOCK, RequestFeature.ADD_INSERT2HEAD);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every passenger row from passengerList. A single passenger gets the SINGLE style.
     * With more, the first row is TOP, the last is BOTTOM and the rest are CENTER, and a dashed
     * line goes before every row but the first. Each row and its delete button are tagged with the
     * list index that onClick uses for editing and deleting.
     */
    final void refreshPassengerList() {
        if (passengerList == null) {
            passengerList = new ArrayList<GroupbuyTTSOrderPassengers>();
        }
        passengerListLayout.removeAllViews();
        int size = passengerList.size();
        if (size == 0) {
            passengerListLayout.setVisibility(View.GONE);
        } else {
            passengerListLayout.setVisibility(View.VISIBLE);
        }
        GroupbuyPassengerListItemView item;
        GroupbuyTTSOrderPassengers passenger;
        for (int i = 0; i < size; i ++) {
            item = new GroupbuyPassengerListItemView(this);
            passenger = passengerList.get(i);
            if (size == 1) {
                item.setData(passenger, ViewPosition.SINGLE);
            } else {
                DashedLine line = new DashedLine(this);
                // The divider is 1dp tall with 10dp side margins, converted through dipToPx.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(1));
                lineParams.leftMargin = dipToPx(10);
                lineParams.rightMargin = dipToPx(10);
                line.setLayoutParams(lineParams);
                passengerListLayout.setBackgroundResource(R.drawable.round_bg);
                if (i == 0) {
                    //第一个
                    item.setData(passenger, ViewPosition.TOP);
                } else if (i == size - 1) {
                    //最后一个
                    passengerListLayout.addView(line);
                    item.setData(passenger, ViewPosition.BOTTOM);
                } else {
                    //中间
                    passengerListLayout.addView(line);
                    item.setData(passenger, ViewPosition.CENTER);
                }
            }
            passengerListLayout.addView(item);
            item.setClickable(true);
            item.setEnabled(true);
            item.setTag(i);
            item.deleteButton.setTag(i);
            item.deleteButton.setOnClickListener(new ActivityClickListener(this));
            item.setOnClickListener(new ActivityClickListener(this));
            // Runs once per row, so the price and type summary reflect the list after the rows are
            // built; with an empty list it is not called at all.
            updatePrice();
        }
    }

    /**
     * 刷新模式标记
     */
    public final void refreshModeFlags() {
        if (selectedType != null) {
            //套餐
            if (!TextUtils.isEmpty(selectedType.package_price)) {
                packageMode = true;
            } else {
                packageMode = false;
            }
            //加床
            if (!TextUtils.isEmpty(selectedType.room_send_price) && !TextUtils.isEmpty(selectedType.bed_count)) {
                hasRoomSend = true;
                ((LinearLayout)roomCountItem.getParent()).setVisibility(View.VISIBLE);
            } else {
                hasRoomSend = false;
                ((LinearLayout)roomCountItem.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示日期信息
     * 有日期值，直接显示；否则显示有效期；有无效日期时一并显示
     */
    public final void showDateInfo(GroupbuyTTSDataCalendarAndType selectedType) {
        if (productMode == 0) { //具体日期模式
            invalidDateItem.setText("出行日期：");
        } else if (productMode == 1) { //票型
            invalidDateItem.setText("有效日期：");
        }
        String desc = "";
        if (!TextUtils.isEmpty(selectedType.date)) {
            desc = selectedType.date;
        } else if (!TextUtils.isEmpty(selectedType.begin_date) || !TextUtils.isEmpty(selectedType.end_date)) {
            if (!TextUtils.isEmpty(selectedType.begin_date) && !TextUtils.isEmpty(selectedType.end_date)) {
                desc = selectedType.begin_date + " 至 " + selectedType.end_date;
            } else if (!TextUtils.isEmpty(selectedType.begin_date)){
                desc = selectedType.begin_date;
            } else if (!TextUtils.isEmpty(selectedType.end_date)){
                desc = selectedType.end_date;
            }
        }
        if (!TextUtils.isEmpty(desc)) {
            invalidDateText.setText(desc);
            setViewVisible(invalidDateItem, true);
        } else {
            setViewVisible(invalidDateItem, false);
        }
        //无效日期
        if (!TextUtils.isEmpty(selectedType.sold_out_date)) {
            invalidInfoText.setText(selectedType.sold_out_date);
            setViewVisible(invalidInfoItem, true);
        } else {
            setViewVisible(invalidInfoItem, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                GroupbuyTTSOrderPassengers p = (GroupbuyTTSOrderPassengers) data.getSerializableExtra("passenger");
                int index = data.getIntExtra("index", -1);
                // Index -1 means a new passenger. Otherwise the old passenger's type picker is
                // reduced by one and the entry is replaced in place.
                if (index == -1) {
                    passengerList.add(p);
                } else {
                    GroupbuyTTSOrderPassengers pp = passengerList.get(index);
                    if (pp.typeShowDesc.equals("成人（>12岁）")) {
                        adultPicker.decrease();
                    } else if (pp.typeShowDesc.equals("儿童（2-12岁）")) {
                        childPicker.decrease();
                    } else if (pp.typeShowDesc.equals("其他")) {
                        otherPicker.decrease();
                    }
                    passengerList.remove(index);
                    passengerList.add(index, p);
                }
                // 非套餐模式且票类型存在才调整
                if (!packageMode && selectedType != null) {
                    // When there are more passengers than ticket slots, the new passenger's type
                    // picker is raised by one. Example: editing the only passenger from adult to
                    // child drops adults from 1 to 0; the list size 1 is now above 0, so children
                    // go up to 1.
                    if (passengerList.size() > (adultPicker.getCurrentValue() + childPicker.getCurrentValue() + otherPicker.getCurrentValue())) {
                        if (p.typeShowDesc.equals("成人（>12岁）")) {
                            adultPicker.increase();
                        } else if (p.typeShowDesc.equals("儿童（2-12岁）")) {
                            childPicker.increase();
                        } else if (p.typeShowDesc.equals("其他")) {
                            otherPicker.increase();
                        }
                    }
                }
                refreshPassengerList();
                break;
            case 3:
                int action = data.getIntExtra("action", 0);
                switch (action) {
                    // Action 1 opens the pay-result page with whichever result type came back,
                    // then continues into action 4's finish, so this page closes as well.
                    case 1:
                        Serializable o = data.getSerializableExtra("TTSPayResult");
                        Bundle extras = new Bundle();
                        if (o != null && o instanceof TTSPayResult) {
                            extras.putSerializable("TTSPayResult", o);
                        } else if (o != null && o instanceof TTSPostPayResult) {
                            extras.putSerializable("TTSPostPayResult", o);
                        }
                        extras.putInt("fromType", 5);
                        extras.putSerializable("GroupbuyOrderResult", orderResult);
                        qStartActivity(GroupbuyTTSPayResultActivity.class, extras);
                    case 4:
                        finish();
                        break;
                    // Actions 2 and 3 return to the main screen, asking it to open the group-buy
                    // order list.
                    case 2:
                    case 3:
                        Bundle extras2 = new Bundle();
                        extras2.putSerializable("intent_to", MainConstants.INTENT_TO.GROUPBUY_ORDER_LIST);
                        qBackToActivity(MainActivity.class, extras2);
                        break;
                }
                break;
            case 4:
                // The login dialog for request 4 can return a contact list as JSON. When it does,
                // the list is handled as if it came from the network; the phone row is refreshed
                // either way because the login state may have changed.
                String s = data.getExtras().getString("jsonData");
                if(!TextUtils.isEmpty(s)) {
                    ContactListResult result = JSON.parseObject(s, ContactListResult.class);
                    handleContactList(result);
                }
                refreshPhoneState();
                break;
            case 5:
                selectedContact = (ContactListResult.Contact) data.getExtras().getSerializable("Contact");
                // Both the name and the phone number are taken from the chosen contact.
                contactEdit.setText(selectedContact.name);
                phoneNumEdit.setText(selectedContact.tel);
                refreshPhoneState();
                break;
            case 6:
                submitOrder();
                break;
            case 7:
                String phone = data.getExtras().getString("mobile");
                phoneNumText.setText(phone);
                phoneNumEdit.setText(phone);
                // The number is filled in every time, but the order is resubmitted only when
                // submitOrder itself asked for verification.
                if (!waitingPhoneVerify) {
                    return;
                }
                submitOrder();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open fragment is popped first; only when none is left does back ask whether to leave
        // without submitting.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), getString(R.string.exit_without_submit_tip), getString(R.string.sure), new BackConfirmListener(this), getString(R.string.cancel), new BackCancelListener(this)).show();
        }
    }

    /**
     * 刷新票型视图
     * 套餐模式显示套餐内容和购买份数；单票模式按票价显示成人、儿童、其他票
     */
    public final void refreshTypeView() {
        if (selectedType == null) { //类型还没选中，默认属性都隐藏
            setViewVisible(adultItem, false);
            setViewVisible(childItem, false);
            setViewVisible(otherItem, false);
            setViewVisible(invalidDateItem, false);
            setViewVisible(invalidInfoItem, false);
            setViewVisible(buyCountItem, false);
            buyInfoItem.setVisibility(View.GONE);
            orderDescText.setVisibility(View.GONE);
            ((LinearLayout)spellRoomItem.getParent()).setVisibility(View.GONE);
        } else {
            buyInfoLayout.setVisibility(View.VISIBLE);
            //模式处理
            if (packageMode) { //套餐团品
                // 隐藏三种票
                setViewVisible(adultItem, false);
                setViewVisible(childItem, false);
                setViewVisible(otherItem, false);

                String info = "";
                if (!TextUtils.isEmpty(preOrderResult.data.tts.tts_package_include)) {
                    info = preOrderResult.data.tts.tts_package_include;
                }
                // Include text on the selected type takes priority over the product-level package
                // text.
                if (!TextUtils.isEmpty(selectedType.tts_type_include)) {
                    info = selectedType.tts_type_include;
                }
                if (!TextUtils.isEmpty(info)) {
                    buyInfoItem.setVisibility(View.VISIBLE);
                    buyInfoItem.setText("套餐内容");
                    buyInfoText.setText(info);
                } else {
                    buyInfoItem.setVisibility(View.GONE);
                }
                //套餐购物属性
                setViewVisible(buyCountItem, true);
                buyCountText.setText("套餐价￥" + selectedType.package_price +"/份");
                buyCountPicker.setMinValue(1);
                buyCountPicker.setMaxValue(selectedType.max_count);
                buyCountPicker.setCurrentValue(1);
                buyCountPicker.setOnNumChangedListener(numChangedListener);
            } else { //单票
                //重置成人，其它，儿童
                adultPicker.setMinValue(0);
                adultPicker.setCurrentValue(0);
                otherPicker.setMinValue(0);
                otherPicker.setCurrentValue(0);
                childPicker.setMinValue(0);
                childPicker.setCurrentValue(0);

                StringBuilder buyDesc = new StringBuilder("");
                //成人票处理
                if (!TextUtils.isEmpty(selectedType.adult_price)) {
                    //显示成人票
                    setViewVisible(adultItem, true);
                    buyDesc.append("成人票￥" + selectedType.adult_price +"/位,");
                    adultPriceText.setText("单价￥" + selectedType.adult_price +"/位");
                    adultPicker.setBtnJiaEnable(true);
                    adultPicker.setOnNumChangedListener(adultNumChangedListener);
                } else {
                    //隐藏成人票
                    setViewVisible(adultItem, false);
                    // A hidden row's picker is also set to zero, so it adds nothing to the picker
                    // totals used for limits and passenger checks.
                    adultPicker.updateValue(0);
                }
                if (!TextUtils.isEmpty(selectedType.child_price)) {
                    //儿童票处理
                    setViewVisible(childItem, true);
                    buyDesc.append("儿童票￥" + selectedType.child_price +"/位,");
                    childPriceText.setText("单价￥" + selectedType.child_price +"/位");
                    childPicker.setBtnJiaEnable(true);
                    childPicker.setOnNumChangedListener(numChangedListener);
                } else {
                    //不显示儿童票
                    setViewVisible(childItem, false);
                    childPicker.updateValue(0);
                }

                if (!TextUtils.isEmpty(selectedType.other_price)) {
                    //其它票处理
                    setViewVisible(otherItem, true);
                    buyDesc.append("其他票￥" + selectedType.other_price +"/位,");
                    otherPriceText.setText("单价￥" + selectedType.other_price +"/位");
                    otherPicker.setBtnJiaEnable(true);
                    otherPicker.setOnNumChangedListener(numChangedListener);
                } else {
                    //不显示其它票
                    setViewVisible(otherItem, false);
                    otherPicker.updateValue(0);
                }

                buyInfoItem.setVisibility(View.GONE);
                setViewVisible(buyCountItem, false);

                // When passenger details are needed, the price summary line replaces the
                // purchase-info block and the trailing "," is cut off. Otherwise the adult count
                // starts at 1, so the form begins with one ticket.
                if (preOrderResult.data.tts.need_personal_info) {
                    //需要填写旅客信息
                    ((ItemLayout)buyDescText.getParent()).setVisibility(View.VISIBLE);
                    buyInfoLayout.setVisibility(View.GONE);
                    if (buyDesc.length() > 0) {
                        buyDesc.deleteCharAt(buyDesc.length() - 1);
                    }
                    buyDescText.setText(buyDesc.toString());
                    updatePrice();
                } else {
                    adultPicker.setCurrentValue(1);
                    ((ItemLayout)buyDescText.getParent()).setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(preOrderResult.data.tts.before_book_desc)) {
                orderDescText.setText(preOrderResult.data.tts.before_book_desc);
                orderDescText.setVisibility(View.VISIBLE);
            } else {
                orderDescText.setVisibility(View.GONE);
            }

            showDateInfo(selectedType);

            if (selectedType.room_send_btn) {
                spellRoomItem.setVisibility(View.VISIBLE);
                spellDivider.setVisibility(View.VISIBLE);
                spellRoomSwitch.setOnCheckedChangeListener(new RoomSendCheckListener(this));
                // Checking the switch here triggers RoomSendCheckListener right away; hasRoomSend
                // alone decides whether room counts are computed without the switch.
                spellRoomSwitch.setChecked(true);
            } else {
                spellRoomItem.setVisibility(View.GONE);
                spellDivider.setVisibility(View.GONE);
                if (hasRoomSend) {
                    updateRoomCount();
                }
            }

            // Runs after the switch is set up; it recomputes roomSendTotal and shows or hides the
            // extra-bed rows.
            refreshRoomSend();
            if (preOrderResult.data.tts.need_personal_info) {
                ((LinearLayout)passengerListLayout.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout)passengerListLayout.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the combined picker total from going past max_count. Example: max_count 10 with 3
     * adults, 2 children and 0 others leaves 5 slots, so the maximums become 8, 7 and 5. Once the
     * total reaches max_count, every plus button is disabled instead. In package mode only the
     * buy-count plus button is switched.
     */
    public final void refreshCountLimits() {
        if (selectedType != null) {
            if (packageMode) { //套餐
                if (buyCountPicker.getCurrentValue() >= selectedType.max_count) {
                    buyCountPicker.setBtnJiaEnable(false);
                } else {
                    buyCountPicker.setBtnJiaEnable(true);
                }
            } else { //单票
                int pickcount = adultPicker.getCurrentValue() + childPicker.getCurrentValue() + otherPicker.getCurrentValue();
                if (pickcount >= selectedType.max_count) {
                    adultPicker.setBtnJiaEnable(false);
                    childPicker.setBtnJiaEnable(false);
                    otherPicker.setBtnJiaEnable(false);
                } else {
                    adultPicker.setMaxValue(adultPicker.getCurrentValue() + selectedType.max_count - pickcount);
                    childPicker.setMaxValue(childPicker.getCurrentValue() + selectedType.max_count - pickcount);
                    otherPicker.setMaxValue(otherPicker.getCurrentValue() + selectedType.max_count - pickcount);
                    adultPicker.setBtnJiaEnable(true);
                    childPicker.setBtnJiaEnable(true);
                    otherPicker.setBtnJiaEnable(true);
                }
            }
        }
    }

    /**
     * 刷新加床状态
     */
    public final void refreshRoomSend() {
        if (selectedType != null) {
            roomSendTotal = 0.0;
            //加床逻辑
            if (hasRoomSend) {
                ((LinearLayout)sendDescText.getParent()).setVisibility(View.VISIBLE);
                roomCountPicker.setOnNumChangedListener(new RoomCountChangeListener(this));
                updateRoomCount();
                sendDescText.setText("单价￥" + selectedType.room_send_price + "/床");
                sendPriceText.setText("￥" + PhoneValidator.formatPrice(roomSendTotal));
                roomCountText.setText(selectedType.bed_type);
                ((LinearLayout)roomCountItem.getParent()).setVisibility(View.VISIBLE);
                return;
            }
        }
        setViewVisible(bookDescText, false);
        ((LinearLayout)sendDescText.getParent()).setVisibility(View.GONE);
        ((LinearLayout)roomCountItem.getParent()).setVisibility(View.GONE);
    }

    /**
     * Must follow any change that affects price: updatePrice sets ticketPrice first, then the
     * extra-bed total and the grand total are drawn from the two fields.
     */
    public final void refreshTotals() {
        updatePrice();
        sendPriceText.setText("￥" + PhoneValidator.formatPrice(roomSendTotal));
        totalPriceText.setText("￥" + PhoneValidator.formatPrice(ticketPrice + roomSendTotal));
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
            case GROUPBUY_TTS_CREATE_ORDER:
                GroupbuyOrderResult result = (GroupbuyOrderResult) param.result;
                if (result.bstatus.code == 0) {
                    orderResult = result;
                    orderResult.data.title = preOrderResult.data.tName;
                    orderResult.data.count = "" + buyCount;
                    if (orderResult.data.needPay) {
                        if (result.data.payInfo != null && !QArrays.isEmptyCollection(result.data.payInfo.payTypeList)) {
                            TTSPayCommonInfo commonInfo = new TTSPayCommonInfo(orderResult.data);
                            TTSPaymentActivity.start(this, commonInfo, 3);
                        } else {
                            qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
                        }
                    } else {
                        Bundle extras = new Bundle();
                        extras.putSerializable("GroupbuyOrderResult", orderResult);
                        qStartActivity(GroupbuyTTSBookingResultActivity.class, extras);
                        finish();
                    }
                } else if (result.bstatus.code == 600 || result.bstatus.code == 601 || result.bstatus.code == 602) {
                    UserSession.getInstance().clearLoginInfo();
                    String msg = result.bstatus.des;
                    QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), msg, getString(R.string.uc_login), new LoginConfirmListener(this), getString(R.string.cancel), new LoginCancelListener(this)).show();
                } else {
                    qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
                }
                break;
            case UC_CONTACT_LIST:
                handleContactList((ContactListResult) param.result);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addContactButton) {
            if (UserSession.getInstance().isLogin()) {
                UCContactListParam param = new UCContactListParam();
                param.userName = UserSession.getInstance().getUserName();
                param.uuid = UserSession.getInstance().getUuid();
                // The contact-list reply is passed to handleContactList through
                // onMsgSearchComplete.
                Request.startRequest(param, ServiceMap.UC_CONTACT_LIST, mHandler, getString(R.string.state_loading), RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
            } else {
                // Request code 4 sends the login result back to onActivityResult, which may carry
                // a contact list.
                new LoginDialogBuilder(this, 12, true).setRequestCode(4).build().show();
            }
        } else if (v == bookButton) {
            submitOrder();
        } else if (v == tipButton) {
            showTipText(preOrderResult.data.tts.about_send_desc);
        } else if (v == addPassengerButton) {
            //传递旅客类型，到编辑信息页面
            if (passengerList == null) {
                passengerList = new ArrayList<GroupbuyTTSOrderPassengers>();
            }
            ArrayList<String> passengerTypeList = new ArrayList<String>();
            ArrayList<String> idTypeList = new ArrayList<String>();
            passengerTypeList = getPassengerTypes();
            if (preOrderResult.data.tts.id_types != null) {
                for (int i = 0; i < preOrderResult.data.tts.id_types.size(); i++) {
                    idTypeList.add(preOrderResult.data.tts.id_types.get(i).value);
                }
            }
            //旅客总数不能超过限制
            if (packageMode) {
                // In package mode passengers are capped at the summed per-package counts times the
                // buy count. For example, 2 adults and 1 child with a buy count of 2 allows 6
                // passengers.
                int pCount = (preOrderResult.data.tts.package_adult_count + preOrderResult.data.tts.package_child_count + preOrderResult.data.tts.package_other_count)*buyCountPicker.getCurrentValue();
                if (passengerList.size() >= pCount) {
                    showToast("旅客人数已经达到套餐限制");
                    return;
                }
            } else {
                int pCount = adultPicker.getCurrentValue() + childPicker.getCurrentValue() + otherPicker.getCurrentValue();
                // Outside package mode, passengers may not exceed max_count.
                if (selectedType == null || passengerList.size() >= selectedType.max_count) {
                    showToast("旅客人数已经达到套餐限制");
                    return;
                }
            }
            // A null passenger with index -1 opens the editor in add mode; its result is appended
            // in onActivityResult.
            GroupbuyEditPassengerActivity.start(this, passengerTypeList, idTypeList, null, -1);
        } else if (v instanceof GroupbuyPassengerListItemView) {
            int index = (Integer) v.getTag();
            editPassenger(passengerList.get(index), index);
        } else if (v instanceof SFImageView) {
            selectedPassengerIndex = (Integer) v.getTag();
            QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), "是否删除该旅客信息", getString(R.string.sure), new DeletePassengerListener(this), getString(R.string.cancel), new DeletePassengerCancelListener(this)).show();
        } else if (v == agreeDescText) {
            GroupbuyHelpInfoParam news = new GroupbuyHelpInfoParam();
            // Opens the group-buy help page for flag 5, which this page shows as the agreement
            // text.
            news.flag = 5;
            HelpInfoActivity.startGroupbuyHelp(this, news);
        } else if (v == phoneNumLayout) {
            GroupbuyPhoneVerifyActivity.startForResult(this, 7);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The pre-order result is written back into myBundle under the key that onCreate reads.
        myBundle.putSerializable("GroupbuyTTSPreOrderResult", preOrderResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is taken: it shows the exit confirmation and returns true
        // so the default back handling does not run; repeated events and other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), getString(R.string.exit_without_submit_tip), getString(R.string.sure), new ExitConfirmListener(this), getString(R.string.cancel), new ExitCancelListener(this)).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
