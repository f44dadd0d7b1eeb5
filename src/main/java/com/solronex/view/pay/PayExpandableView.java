/*
 * A payment-option row is built entirely in code: a clickable header holding a radio icon, a
 * title, a right-aligned column for activity and balance text, and an arrow, sitting above a
 * content area that starts hidden. setData sets the title and, depending on the pay type code,
 * inflates a form layout into the content area and binds its inputs, either by findViewById or
 * through ViewInjector for the annotated fields. expand and collapse swap the radio and arrow
 * drawables and show or hide the content, and setExpandable(false) stops later expand calls from
 * revealing it. No click listener is attached in this class, and each form field stays null until
 * setData runs with the matching type.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import qunar.lego.compat.BitmapHelper;

public class PayExpandableView extends LinearLayout {

    /**
     * Kept for setData, which inflates the per-type form layouts into contentLayout.
     */
    private final LayoutInflater inflater;

    public LinearLayout headerLayout;  // 展开头部
    /**
     * Second child of this view; it starts GONE and holds an invisible spacer icon followed by
     * whatever form setData inflates.
     */
    public LinearLayout contentLayout;

    // 展开头部
    public ImageView radioIcon;
    public TextView titleView;
    public ImageView arrowIcon;
    public TextView activityTitleView; // 活动时的标题
    public TextView balanceView; // 账号余额

    // 不同支付方式的特定view
    public View rechargeTipLayout;  // 余额支付
    public TextView rechargeView;
    public TextView accountNameView;
    public View balancePasswordLayout;
    public EditText balancePasswordEdit;
    public View balanceVerifyCodeLayout;
    public EditText balanceVerifyCodeEdit;
    public Button balanceVerifyCodeButton;
    public View creditCardNumLayout;
    public EditText creditNumEdit;

    /**
     * Bound only for type 1, after the bank card layout has been inflated.
     */
    public EditText bankCardNoEdit;

    // 担保信用卡支付
    public EditText guaranteeCreditNoEdit;

    // 普通信用卡支付 + 使用信用卡
    @ViewInject(id = R.id.tv_common_card_bank, needClick = true)
    public TextView commonCardBankView;
    /**
     * Like the field above, every annotated field is null until setData handles type 3 or 7 and
     * calls ViewInjector.inject, because these ids exist only in the inflated common card layout.
     */
    @ViewInject(id = R.id.ll_common_card_validate, needClick = true)
    public LinearLayout commonCardValidateLayout;
    @ViewInject(id = R.id.tv_common_card_valid, needClick = true)
    public TextView commonCardValidView;
    @ViewInject(id = R.id.iv_common_card_valid_help, needClick = true)
    public ImageView commonCardValidHelpIcon;
    @ViewInject(id = R.id.ll_common_card_password, needClick = true)
    public LinearLayout commonCardPasswordLayout;
    @ViewInject(id = R.id.et_common_card_password, needClick = true)
    public EditText commonCardPasswordEdit;
    @ViewInject(id = R.id.ll_common_card_cvv2, needClick = true)
    public LinearLayout commonCardCvv2Layout;
    @ViewInject(id = R.id.et_common_card_cvv2, needClick = true)
    public EditText commonCardCvv2Edit;
    @ViewInject(id = R.id.iv_common_card_cvv2_help, needClick = true)
    public ImageView commonCardCvv2HelpIcon;
    @ViewInject(id = R.id.ll_common_card_holder, needClick = true)
    public LinearLayout commonCardHolderLayout;
    @ViewInject(id = R.id.et_common_card_holder_name, needClick = true)
    public EditText commonCardHolderNameEdit;
    @ViewInject(id = R.id.ll_common_card_cert_type, needClick = true)
    public LinearLayout commonCardCertTypeLayout;
    @ViewInject(id = R.id.tv_common_card_cert_type, needClick = true)
    public TextView commonCardCertTypeView;
    @ViewInject(id = R.id.ll_common_card_cert_num, needClick = true)
    public LinearLayout commonCardCertNumLayout;
    @ViewInject(id = R.id.et_common_card_cert_num, needClick = true)
    public EditText commonCardCertNumEdit;
    @ViewInject(id = R.id.ll_common_card_phone, needClick = true)
    public View commonCardPhoneLayout;
    @ViewInject(id = R.id.et_common_card_phone_num, needClick = true)
    public EditText commonCardPhoneNumEdit;
    @ViewInject(id = R.id.ll_common_card_verify_code, needClick = true)
    public View commonCardVerifyCodeLayout;
    @ViewInject(id = R.id.et_common_card_verify_code, needClick = true)
    public EditText commonCardVerifyCodeEdit;
    @ViewInject(id = R.id.btn_common_card_verify_code, needClick = true)
    public Button commonCardVerifyCodeButton;

    /**
     * Starts true; while false, expand only switches the icons and leaves the content hidden.
     */
    private boolean expandable = true;

    /**
     * Delegates with null attributes, so the layout is identical whether the view is created in
     * code or from XML.
     */
    public PayExpandableView(Context context) {
        this(context, null);
    }

    public PayExpandableView(final Context context, AttributeSet attrs) {
        super (context, attrs);

        inflater = LayoutInflater.from(context);

        setOrientation (VERTICAL);

        headerLayout = new LinearLayout (context);
        headerLayout.setClickable (true);
        headerLayout.setOrientation (HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The header spans the full width, so the whole row can be tapped.
        headerLayout.setLayoutParams (new LayoutParams (LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView (headerLayout);

        radioIcon = new ImageView (context);
        radioIcon.setBackgroundResource (R.drawable.radiobutton_off);
        headerLayout.addView (radioIcon);

        LinearLayout middleLayout = new LinearLayout (context);
        // Zero width with weight 1 lets this middle block take all the space between the radio
        // icon and the arrow.
        middleLayout.setLayoutParams (new LayoutParams (0, LayoutParams.WRAP_CONTENT, 1));
        middleLayout.setGravity (Gravity.CENTER_VERTICAL);
        middleLayout.setOrientation (HORIZONTAL);
        headerLayout.addView (middleLayout);

        titleView = new TextView (context);
        titleView.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor (0xff000000);
        titleView.setEllipsize (TextUtils.TruncateAt.END);
        titleView.setSingleLine (true);
        // Weight 1 inside the middle block pushes the balance column to the right edge, and a long
        // title is cut to one line with an ellipsis.
        titleView.setLayoutParams (new LayoutParams (0, LayoutParams.WRAP_CONTENT, 1));
        middleLayout.addView (titleView);

        LinearLayout balanceLayout = new LinearLayout(context);
        balanceLayout.setOrientation(VERTICAL);
        balanceLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        balanceLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        activityTitleView = new TextView (context);
        activityTitleView.setPadding (BitmapHelper.dip2px(context, 5), 0, 0, 0);
        activityTitleView.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 13);
        activityTitleView.setTextColor(0xffff0000);
        activityTitleView.setSingleLine(true);
        activityTitleView.setGravity(Gravity.RIGHT);
        // Hidden until setData passes activityTitle to ViewUtils.showText.
        activityTitleView.setVisibility(View.GONE);
        balanceLayout.addView(activityTitleView);

        balanceView = new TextView (context);
        balanceView.setPadding (BitmapHelper.dip2px(context, 5), 0, 0, 0);
        balanceView.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 13);
        balanceView.setTextColor (0xffff0000);
        // Starts red and hidden; only type 4 in setData fills and shows it.
        balanceView.setVisibility (View.GONE);
        balanceView.setGravity (Gravity.RIGHT);
        balanceLayout.addView (balanceView);

        middleLayout.addView(balanceLayout);

        arrowIcon = new ImageView (context);
        arrowIcon.setBackgroundResource (R.drawable.icon_arrow_right);
        headerLayout.addView (arrowIcon);

        contentLayout = new LinearLayout (context);
        // The spacer uses the same drawable as the radio icon, and contentLayout is horizontal by
        // default, so the form is indented by the icon's width and lines up under the title.
        ImageView paddingIcon = new ImageView (context);
        paddingIcon.setBackgroundResource (R.drawable.radiobutton_off);
        contentLayout.addView (paddingIcon);
        // INVISIBLE rather than GONE, so the spacer still takes up its width.
        paddingIcon.setVisibility (View.INVISIBLE);

        addView (contentLayout);
        // The content stays hidden until expand is called while expandable is true.
        contentLayout.setVisibility (View.GONE);
    }

    /**
     * Marks the row as selected; the icons change even when the content may not be shown.
     */
    public final void expand () {
        radioIcon.setBackgroundResource(R.drawable.radiobutton_on);
        arrowIcon.setBackgroundResource(R.drawable.icon_arrow_down_blue);
        if (expandable) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike expand, this runs regardless of expandable and always hides the content.
     */
    public final void collapse () {
        radioIcon.setBackgroundResource (R.drawable.radiobutton_off);
        arrowIcon.setBackgroundResource (R.drawable.icon_arrow_right);
        contentLayout.setVisibility (View.GONE);
    }

    /**
     * A null info returns with nothing changed. Otherwise, the object must be the PayInfo subclass
     * that matches its type code, or the cast throws ClassCastException. Inflation attaches the
     * new form to contentLayout, after the spacer.
     */
    public void setData (PayInfo.PayTypeInfo info) {
        if (info == null) {
            return ;
        }

        ViewUtils.showText(activityTitleView, info.activityTitle);

        // Types 5 and 8 only set the title and add no form. Any other unlisted code leaves the
        // title unchanged, while the activity title is still applied above.
        switch (info.type) {
        case 1: {
            PayInfo.BankCardPayTypeInfo bankCardPayTypeInfo = (PayInfo.BankCardPayTypeInfo) info;
            titleView.setText (bankCardPayTypeInfo.menu);

            inflater.inflate(R.layout.tts_payment_bank_card, contentLayout, true);
            // findViewById searches this view's whole subtree, which now includes the form just
            // inflated.
            bankCardNoEdit = (EditText) findViewById(R.id.et_bank_card_no);
            break;
        }
        // Codes 3 and 7 share the same common card form and the same injected fields.
        case 3:
        case 7: {
            PayInfo.CommonCardPayTypeInfo commonCardPayTypeInfo = (PayInfo.CommonCardPayTypeInfo) info;
            titleView.setText (commonCardPayTypeInfo.menu);

            inflater.inflate(R.layout.tts_payment_common_card, contentLayout, true);
            // Injection has to come after inflation; if it ran earlier, the annotated ids would
            // not be found in the tree yet.
            ViewInjector.inject(this);

            break;
        }
        case 4: {
            PayInfo.AccountBalancePayTypeInfo accountBalancePayTypeInfo = (PayInfo.AccountBalancePayTypeInfo)info;
            titleView.setText (accountBalancePayTypeInfo.menu);
            // The formatted balance is placed between the two Chinese words, giving text of the
            // form 余额<amount>元.
            balanceView.setText("余额" + PhoneValidator.formatAmount(accountBalancePayTypeInfo.balance) + "元");
            balanceView.setVisibility (View.VISIBLE);

            // 参加活动时余额不以红色显示
            if (!TextUtils.isEmpty(info.activityTitle)) {
                // The color is never set back to red, so it stays black for the rest of this
                // view's life.
                balanceView.setTextColor(0xff000000);
            }

            inflater.inflate(R.layout.tts_payment_balance, contentLayout, true);
            // All of these lookups depend on ids from the balance layout inflated just above.
            rechargeTipLayout = findViewById(R.id.ll_recharge_tip);
            rechargeView = (TextView) findViewById(R.id.tv_recharge);
            accountNameView = (TextView) findViewById(R.id.tv_account_name);
            balancePasswordLayout = findViewById(R.id.ll_password);
            balancePasswordEdit = (EditText) findViewById(R.id.et_password);
            balanceVerifyCodeLayout = findViewById(R.id.ll_balance_verify_code);
            balanceVerifyCodeEdit = (EditText) findViewById(R.id.et_balance_verify_code);
            balanceVerifyCodeButton = (Button) findViewById(R.id.btn_balance_verify_code);
            creditCardNumLayout = findViewById(R.id.ll_card_num);
            creditNumEdit = (EditText) findViewById(R.id.et_credit_num);
            break;
        }
        case 5: {
            PayInfo.AlipayPayTypeInfo alipayPayTypeInfo = (PayInfo.AlipayPayTypeInfo)info;
            titleView.setText (alipayPayTypeInfo.menu);
            break;
        }
        // Uses the same info class as type 1 but inflates the guarantee credit card form, which
        // has a single card number input.
        case 6: {
            PayInfo.BankCardPayTypeInfo bankCardPayTypeInfo = (PayInfo.BankCardPayTypeInfo) info;
            titleView.setText (bankCardPayTypeInfo.menu);

            inflater.inflate(R.layout.tts_guarantee_credit_card, contentLayout, true);
            guaranteeCreditNoEdit = (EditText) findViewById(R.id.et_guarantee_credit_no);
            break;
        }
        case 8: {
            PayInfo.WeiXinPayTypeInfo weiXinPayTypeInfo = (PayInfo.WeiXinPayTypeInfo)info;
            titleView.setText(weiXinPayTypeInfo.menu);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Passing false hides the content and the arrow at once. Passing true does not show either of
     * them again; it only lets a later expand show the content.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        if (!expandable) {
            contentLayout.setVisibility(GONE);
            // INVISIBLE keeps the arrow's space, so the header width and title position do not
            // shift.
            arrowIcon.setVisibility(INVISIBLE);
        }
    }

}
