/*
 * Runs the hotel order-fill screen. It reads a pre-booking result from its bundle, shows the
 * hotel, room, tips and notes from it, and adds an order-fill fragment, plus red-envelope and
 * invoice fragments when the result calls for them. The order being built lives in the public
 * bookParam field, and updatePayInfo recomputes the price area from it. The next button validates
 * the input and saves contact details to preferences. It then copies display fields into bookParam
 * and sends the order down one of three routes: a guarantee screen, a direct HOTEL_BOOK request,
 * or a confirmation screen. The HOTEL_BOOK response is handled in onMsgSearchComplete.
 */
package com.solronex.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.dbt.DbtLoader;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.misc.HotelBizRecommendParam.HotelSOPDataInfo;
import com.solronex.model.response.BStatus;
import com.solronex.model.response.BStatus.QAction;
import com.solronex.model.response.DbtResult.Dbt;
import com.solronex.model.response.hotel.HotelBookResult;
import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSVouchActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.booking.BookingFormHelper;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DbtDialog;
import com.solronex.view.TitleBarItem;

import qunar.lego.compat.BitmapHelper;

/**
 * Holds two pieces of form state: preBookResult, the server input read in onCreate, and bookParam,
 * the request being filled. Both are public fields, reachable from outside the class.
 */
public class HotelOrderFillActivity extends BaseFlipActivity {
    /**
     * Always set in onCreate once data is present, either found by tag or newly added, so the next
     * button and handleAction can use it.
     */
    private HotelOrderFillFragment orderFillFragment;
    /**
     * Stays null unless the pre-booking result reports a positive red envelope count.
     */
    private HotelOrderRedEnvelopeFragment redEnvelopeFragment;
    /**
     * Stays null unless invoiceGetType is nonzero, which is why updatePayInfo and the next button
     * check it for null.
     */
    private HotelOrderInvoiceFragment invoiceFragment;
    /**
     * Read in onCreate and written back in onSaveInstanceState under the same key,
     * "HotelPreBookResult".
     */
    public HotelPreBookResult preBookResult;
    /**
     * A new instance is created on every onCreate and is not saved in the instance state, so a
     * recreated screen starts with an empty request.
     */
    public HotelBookParam bookParam;
    /**
     * Never changed inside this class; it is only passed through to
     * HotelOrderConfirmActivity.launch.
     */
    public boolean bookFlag = false;
    /**
     * Hidden when there are no morning-book tips and no cancellation text; tapping it toggles
     * strongInfo between short and full text.
     */
    @ViewInject(R.id.ll_strong_area)
    private View strongArea;
    /**
     * Its tag holds the full combined text, and the shown text may be the 65-character truncation.
     */
    @ViewInject(R.id.tv_strong_info)
    private TextView strongInfo;
    /**
     * Shown only when the combined text exceeds 65 characters; onClick flips its arrow image.
     */
    @ViewInject(R.id.iv_unfold_strong_info)
    private ImageView unfoldStrongIcon;
    @ViewInject(R.id.tv_hotel_name)
    private TextView hotelNameView;
    @ViewInject(R.id.tv_hotel_facility)
    private TextView hotelFacilityView;
    @ViewInject(R.id.tv_checkin_date)
    private TextView checkinDateView;
    @ViewInject(R.id.tv_ota_name)
    private TextView otaNameView;
    @ViewInject(R.id.iv_ota_logo)
    private ImageView otaLogoView;
    /**
     * Its parent is shown only when supportCompensate is true; tapping it opens the selection
     * dialog.
     */
    @ViewInject(R.id.ll_tip)
    View tipArea;
    @ViewInject(R.id.tv_warm_tip)
    private TextView warmTipView;
    @ViewInject(R.id.tv_activity_desc)
    private TextView activityDescView;
    @ViewInject(R.id.tv_special_notes)
    private TextView specialNotesView;
    @ViewInject(R.id.tv_unfold_special_notes)
    private TextView unfoldNotesView;
    /**
     * Its visibility is the open or closed state of the price-rule panel, and onClick, the next
     * button and onBackPressed all test it.
     */
    @ViewInject(R.id.hotel_price_info)
    private View priceInfoArea;
    /**
     * Enabled by updatePayInfo only when there is rule text to show.
     */
    @ViewInject(R.id.ll_price)
    private View priceLayout;
    /**
     * Visible only when rule text exists; it rotates 180 degrees as the panel opens or closes.
     */
    @ViewInject(android.R.id.icon)
    ImageView unfoldIcon;
    @ViewInject(R.id.tv_cashBack)
    private TextView cashBackView;
    @ViewInject(R.id.next)
    private Button nextButton;
    @ViewInject(R.id.tv_pay_price)
    private TextView payPriceView;
    @ViewInject(R.id.tv_pay_type)
    private TextView payTypeView;
    /**
     * Its parent slides in when the panel opens.
     */
    @ViewInject(R.id.textview)
    private TextView ruleTextView;
    /**
     * Handled by the same toggle branch in onClick as priceLayout.
     */
    @ViewInject(android.R.id.empty)
    private View emptyView; // 关闭价格说明提示层
    /**
     * Created only when the pre-booking result has no viewInfo, so it is null otherwise and
     * onResume checks it.
     */
    private TitleBarItem loginItem;

    /**
     * Puts the result under "HotelPreBookResult", the key that onCreate reads back.
     */
    public static void start24(ActivityLauncher launcher, HotelPreBookResult result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HotelPreBookResult", result);
        launcher.qStartActivity(HotelOrderFillActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_fill);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 主动隐藏软键盘
        // Uses the same key that start24 and onSaveInstanceState write.
        preBookResult = (HotelPreBookResult) myBundle.getSerializable("HotelPreBookResult");
        // Every later step dereferences preBookResult.data, so without it the screen closes and
        // returns before touching any view.
        if (preBookResult == null || preBookResult.data == null) {
            finish();
            return;
        }
        // One PNG image fetcher for a 170 dp square serves both the title logo and the OTA logo.
        ImageOptions options = new ImageOptions(getContext(), "png");
        options.compressFormat = Bitmap.CompressFormat.PNG;
        mImageFetcher = ImageFetcherFactory.create(getContext(), options, BitmapHelper.dip2px(getContext(), 170),
                BitmapHelper.dip2px(getContext(), 170), 0);
        // With viewInfo the title bar gets its style and a remote logo image and no login item.
        // Without it a white "login" text item is added, and onResume later shows or hides it.
        if (preBookResult.data.viewInfo != null) {
            mTitleBar.setTitleBarStyle(preBookResult.data.viewInfo.titleBarType);
            ImageView customView = new ImageView(this);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMargins(BitmapHelper.px(10), BitmapHelper.px(5), BitmapHelper.px(10), BitmapHelper.px(5));
            customView.setLayoutParams(params);
            setTitleBar(getString(R.string.order_fill), customView, true);
            mImageFetcher.loadImage(preBookResult.data.viewInfo.titleLogo, customView);
        } else {
            loginItem = new TitleBarItem(this);
            TextView tv = new TextView(this);
            tv.setText("登录");
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setPadding(BitmapHelper.dip2px(getContext(), 5), 0, BitmapHelper.dip2px(getContext(), 5), 0);
            loginItem.setCustomViewTypeItem(tv);
            loginItem.setOnClickListener(new ActivityClickListener(this));

            setTitleBar(getString(R.string.order_fill), true, loginItem);
        }
        // A fresh request object; the fragments and updatePayInfo fill and read it from here on.
        bookParam = new HotelBookParam();
        ((View) tipArea.getParent()).setVisibility(preBookResult.data.supportCompensate ? View.VISIBLE : View.GONE);
        // onClick picks its branch by comparing the clicked view with these fields using equals.
        strongArea.setOnClickListener(new ActivityClickListener(this));
        strongInfo.setOnClickListener(new ActivityClickListener(this));
        tipArea.setOnClickListener(new ActivityClickListener(this));
        nextButton.setOnClickListener(new ActivityClickListener(this));
        priceLayout.setOnClickListener(new ActivityClickListener(this));
        emptyView.setOnClickListener(new ActivityClickListener(this));
        // Looking the fragment up by tag first reuses the instance the fragment manager restores
        // after recreation, so a second copy is not added.
        orderFillFragment = (HotelOrderFillFragment) getSupportFragmentManager().findFragmentByTag("hotel_order_fill");
        if (orderFillFragment == null) {
            orderFillFragment = new HotelOrderFillFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frag_hotel_order_fill_area, orderFillFragment, "hotel_order_fill");
            transaction.commit();
        }
        // The container is shown only when redEnvelopeInfo exists with a count above zero;
        // otherwise it is hidden and the field stays null.
        if (preBookResult.data.redEnvelopeInfo != null && preBookResult.data.redEnvelopeInfo.redEnvelopeNum > 0) {
            findViewById(R.id.frag_hotel_order_redenvelope_area).setVisibility(View.VISIBLE);
            redEnvelopeFragment = (HotelOrderRedEnvelopeFragment) getSupportFragmentManager().findFragmentByTag(
                    "hotel_order_redenvelope");
            if (redEnvelopeFragment == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                redEnvelopeFragment = new HotelOrderRedEnvelopeFragment();
                transaction.add(R.id.frag_hotel_order_redenvelope_area, redEnvelopeFragment, "hotel_order_redenvelope");
                transaction.commit();
            }
        } else {
            findViewById(R.id.frag_hotel_order_redenvelope_area).setVisibility(View.GONE);
        }
        // The same find-or-add pattern as above, gated on invoiceGetType being nonzero.
        if (preBookResult.data.invoiceInfo != null
                && preBookResult.data.invoiceInfo.invoiceGetType != 0) {
            findViewById(R.id.frag_hotel_order_invoice_area).setVisibility(View.VISIBLE);
            invoiceFragment = (HotelOrderInvoiceFragment) getSupportFragmentManager().findFragmentByTag(
                    "hotel_order_invoice");
            if (invoiceFragment == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                invoiceFragment = new HotelOrderInvoiceFragment();
                transaction.add(R.id.frag_hotel_order_invoice_area, invoiceFragment, "hotel_order_invoice");
                transaction.commit();
            }
        } else {
            findViewById(R.id.frag_hotel_order_invoice_area).setVisibility(View.GONE);
        }
        // Fills the strong-info area before the other text so its visibility is set on first
        // display.
        updateStrongInfo();
        hotelNameView.setText(preBookResult.data.hotelName);
        // Joins only the non-empty parts, each prefixed with its label and two spaces. For
        // example, roomName "Deluxe" and breakfast "Yes" give "房型：Deluxe  早餐：Yes". If roomName is
        // empty, the text starts with the two spaces.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(preBookResult.data.roomName)) {
            sb.append("房型：").append(preBookResult.data.roomName);
        }
        if (!TextUtils.isEmpty(preBookResult.data.bedType)) {
            sb.append("  床型：").append(preBookResult.data.bedType);
        }
        if (!TextUtils.isEmpty(preBookResult.data.webFree)) {
            sb.append("  宽带：").append(preBookResult.data.webFree);
        }
        if (!TextUtils.isEmpty(preBookResult.data.breakfast)) {
            sb.append("  早餐：").append(preBookResult.data.breakfast);
        }
        // The maximum-persons part is added only when inputInfo exists and the value is positive.
        if (preBookResult.data.inputInfo != null && preBookResult.data.inputInfo.maxPersonsPreRoom > 0) {
            sb.append("  每间最多可入住人数：").append(preBookResult.data.inputInfo.maxPersonsPreRoom);
        }
        hotelFacilityView.setText(sb.toString());
        // Hidden when no part was appended.
        hotelFacilityView.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, so an empty staydays leaves the view hidden with the
        // label only.
        checkinDateView.setVisibility(TextUtils.isEmpty(preBookResult.data.staydays) ? View.GONE : View.VISIBLE);
        checkinDateView.setText("入住：" + preBookResult.data.staydays);
        otaNameView.setVisibility(TextUtils.isEmpty(preBookResult.data.otaName) ? View.GONE : View.VISIBLE);
        otaNameView.setText(getString(R.string.ota_name, preBookResult.data.otaName));
        // An empty logo URL hides the view; otherwise a cached bitmap for that URL is used before
        // the fetcher is asked to load it.
        if (TextUtils.isEmpty(preBookResult.data.otaLogo)) {
            otaLogoView.setVisibility(View.GONE);
        } else {
            otaLogoView.setVisibility(View.VISIBLE);
            // 优先使用本地缓存的图片
            Bitmap b = null;
            if ((b = PreferenceUtils.getCachedBitmap(preBookResult.data.otaLogo)) != null) {
                otaLogoView.setImageBitmap(b);
            } else {
                mImageFetcher.loadImage(preBookResult.data.otaLogo, otaLogoView);
            }
        }
        // The two tips are joined with a newline only when both are present. warmTips "A" and
        // aheadWarmTips "B" give "A\nB", while "A" alone stays "A".
        sb = new StringBuffer();
        if (!TextUtils.isEmpty(preBookResult.data.warmTips)) {
            sb.append(preBookResult.data.warmTips);
        }
        if (sb.length() > 0 && !TextUtils.isEmpty(preBookResult.data.aheadWarmTips)) {
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(preBookResult.data.aheadWarmTips)) {
            sb.append(preBookResult.data.aheadWarmTips);
        }
        warmTipView.setText(sb.toString());
        ((View) warmTipView.getParent()).setVisibility(TextUtils.isEmpty(sb.toString()) ? View.GONE : View.VISIBLE);
        // Notes longer than 60 characters show the first 60 plus an ellipsis and reveal the unfold
        // link. For example, a 75-character note shows 60 characters and "…". The link restores
        // the full text once and then hides itself.
        if (!TextUtils.isEmpty(preBookResult.data.specialNotes)) {
            if (preBookResult.data.specialNotes.length() > 60) {
                specialNotesView.setText(preBookResult.data.specialNotes.substring(0, 60) + "…");
                unfoldNotesView.setVisibility(View.VISIBLE);
                unfoldNotesView.setOnClickListener(this);
            } else {
                specialNotesView.setText(preBookResult.data.specialNotes);
                unfoldNotesView.setVisibility(View.GONE);
            }
        }
        ((View) specialNotesView.getParent()).setVisibility(TextUtils.isEmpty(preBookResult.data.specialNotes) ? View.GONE
                : View.VISIBLE);
        // The description view is hidden for empty text, but setText runs either way.
        activityDescView.setVisibility(TextUtils.isEmpty(preBookResult.data.activityDesc) ? View.GONE : View.VISIBLE);
        activityDescView.setText(preBookResult.data.activityDesc);
    }

    /**
     * Only preBookResult is saved; bookParam is rebuilt empty on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("HotelPreBookResult", preBookResult);
    }

    /**
     * Combines the trimmed morning-book tips and cancellation text, separated by a newline only
     * when both exist. The full text is kept in the view's tag. If it exceeds 65 characters, the
     * view shows the first 65 plus an ellipsis and the unfold icon appears. For example, 80
     * characters show 65 plus "…".
     */
    private void updateStrongInfo() {
        if (TextUtils.isEmpty(preBookResult.data.morningBookWarmTips)
                && TextUtils.isEmpty(preBookResult.data.cancellation)) {
            strongArea.setVisibility(View.GONE);
        } else {
            strongArea.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(preBookResult.data.morningBookWarmTips)) {
                buffer.append(preBookResult.data.morningBookWarmTips.trim());
            }
            if (!TextUtils.isEmpty(preBookResult.data.cancellation)) {
                buffer.append(buffer.length() > 0 ? "\n" : "");
                buffer.append(preBookResult.data.cancellation.trim());
            }
            strongInfo.setText(buffer.toString());
            // The tag is what onClick compares against to tell whether the full text is currently
            // showing.
            strongInfo.setTag(buffer.toString());
            if (buffer.length() > 65) {
                unfoldStrongIcon.setVisibility(View.VISIBLE);
                strongInfo.setText(buffer.toString().substring(0, 65) + "…");
            } else {
                unfoldStrongIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds amount and, only when isInvoice is 1, invoicePostMoney, then formats the sum. For
     * example, amount "300", isInvoice 1 and invoicePostMoney "10" give 310. Any non-empty value
     * must parse as a number, or parseDouble throws NumberFormatException.
     */
    private String formatTotalPrice() {
        double totalPrice = 0D;
        if (!TextUtils.isEmpty(bookParam.amount)) {
            totalPrice += Double.parseDouble(bookParam.amount);
        }
        if (bookParam.isInvoice == 1 && !TextUtils.isEmpty(bookParam.invoicePostMoney)) {
            totalPrice += Double.parseDouble(bookParam.invoicePostMoney);
        }
        return PhoneValidator.formatPrice(totalPrice);
    }

    /**
     * Recomputes the strong info, the button label, bookParam.totalPrice and the whole pay area
     * from bookParam and preBookResult, so it needs calling after bookParam changes.
     */
    public final void updatePayInfo() {
        updateStrongInfo();
        // Any non-empty totalVouchMoney counts as a guarantee payment.
        boolean vouchFlag = false;
        if (!TextUtils.isEmpty(bookParam.totalVouchMoney)) {
            vouchFlag = true;
        }
        boolean isFullPrice = false;
        // Counts as full price only when vouchInfo exists and says no guarantee money is needed.
        if (preBookResult.data.vouchInfo != null && !preBookResult.data.vouchInfo.needVouchMoney) {
            isFullPrice = true;
        }
        // Shows the submit label only when there is no guarantee amount, payType is nonzero and
        // the order is not full price. This mirrors part of the condition under which the next
        // button sends HOTEL_BOOK directly; every other case shows the next-step label.
        nextButton.setText(!vouchFlag && preBookResult.data.payType != 0 && !isFullPrice ? R.string.order_submit
                : R.string.nextstep);

        bookParam.totalPrice = formatTotalPrice();

        // Resets the size to 16 before the two-line check further down may shrink it to 12, so an
        // earlier shrink does not persist.
        payPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        if (invoiceFragment != null) {
            invoiceFragment.showInvoicePrice(bookParam.amount, bookParam.invoicePostMoney);
        }
        StringBuffer descBuffer = new StringBuffer();
        StringBuffer ruleBuffer = new StringBuffer();
        // Branch order decides the label when several cases hold. Full price wins first, then
        // onlineType 2 as a deposit, then a guarantee amount, then the default pay-type text. For
        // example, isFullPrice with vouchFlag also true still shows "总价".
        if (isFullPrice) {
            payTypeView.setText("总价");
            payPriceView.setText(preBookResult.data.currencySign + bookParam.totalPrice);
            if (!TextUtils.isEmpty(preBookResult.data.referCurrencySign)
                    && !TextUtils.isEmpty(bookParam.referTotalPrice)) {
                descBuffer.append(preBookResult.data.referCurrencySign).append(bookParam.referTotalPrice);
            }
        } else if (preBookResult.data.onlineType == 2) {
            payTypeView.setText("定金");
            payPriceView.setText(preBookResult.data.currencySign + bookParam.prepayAmount);
            descBuffer.append("总价").append(preBookResult.data.currencySign).append(bookParam.totalPrice);
            if (!TextUtils.isEmpty(preBookResult.data.depositDes)) {
                ruleBuffer.append("定金规则\n").append(bookParam.depositDes);
            }
        } else if (vouchFlag) {
            payTypeView.setText("担保金额");
            payPriceView.setText(preBookResult.data.currencySign + bookParam.totalVouchMoney);
            descBuffer.append(preBookResult.data.payTypeDesc).append(preBookResult.data.currencySign)
                    .append(bookParam.totalPrice);
        } else {
            payTypeView.setText(preBookResult.data.payTypeDesc);
            payPriceView.setText(preBookResult.data.currencySign + bookParam.totalPrice);
        }

        // Adds a cash-back line only when totalPrize is non-empty and not the string "0", placing
        // it on a new line if there is already description text.
        if (!TextUtils.isEmpty(bookParam.totalPrize) && !"0".equals(bookParam.totalPrize)) {
            if (descBuffer.length() > 0) {
                descBuffer.append("\n");
            }
            descBuffer.append(PhoneValidator.formatRule(preBookResult.data.ptTypeDesc, bookParam.amount,
                    bookParam.totalPrize));

            if (!TextUtils.isEmpty(preBookResult.data.preferRule)) {
                // Separates the deposit rules from the cash-back rules with a blank line when both
                // exist.
                if (ruleBuffer.length() > 0) {
                    ruleBuffer.append("\n\n");
                }
                ruleBuffer.append("返现规则\n").append(
                        PhoneValidator.formatRule(preBookResult.data.preferRule, bookParam.amount,
                                bookParam.totalPrize));
            }
        }
        // With rule text, the description gets a "view rules" suffix, the arrow shows, priceLayout
        // becomes tappable and the panel text is set. Without it, priceLayout is disabled so the
        // panel cannot be opened from it.
        if (!TextUtils.isEmpty(ruleBuffer)) {
            descBuffer.append("  查看规则");
            unfoldIcon.setVisibility(View.VISIBLE);
            priceLayout.setEnabled(true);
            ruleTextView.setText(ruleBuffer);
        } else {
            priceLayout.setEnabled(false);
            unfoldIcon.setVisibility(View.GONE);
        }
        // Two-line descriptions shrink the price to 12 dip. For example, a deposit plus cash-back
        // description holds "\n" and triggers the shrink.
        if (descBuffer.toString().contains("\n")) {
            payPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        // The description view is hidden when nothing was appended.
        cashBackView.setText(descBuffer.toString());
        cashBackView.setVisibility(descBuffer.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Dispatches by comparing v with the field views, then passes every non-null view to
     * super.onClick as well.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            // If the full text is showing and is over 65 characters, it collapses and the arrow
            // points down. Otherwise the full text is shown, and the arrow points up only if it is
            // visible. Text of 65 characters or less just gets the same text again.
            if (v.equals(strongArea) || v.equals(strongInfo)) {
                String str = (String) strongInfo.getTag();
                if (strongInfo.getText().toString().equals(str) && str.length() > 65) {
                    strongInfo.setText(str.substring(0, 65) + "…");
                    unfoldStrongIcon.setImageResource(R.drawable.ic_tri_down);
                } else {
                    strongInfo.setText(str);
                    if (unfoldStrongIcon.getVisibility() == View.VISIBLE) {
                        unfoldStrongIcon.setImageResource(R.drawable.ic_tri_up);
                    }
                }
            } else if (v.equals(unfoldNotesView)) {
                specialNotesView.setText(preBookResult.data.specialNotes);
                unfoldNotesView.setVisibility(View.GONE);
            } else if (v.equals(tipArea)) {
                // Loads the "hotel" data through DbtLoader with the screen's handler and falls
                // back to DbtLoader.loadDefault when that returns null, so the dialog always gets
                // data from one of the two.
                Dbt data = new DbtLoader(getContext(), mHandler).load("hotel");
                if (data == null) {
                    data = DbtLoader.loadDefault("hotel");
                }
                new DbtDialog(this, 2, data, new OrderFillDbtSelectListener(this)).show();
            } else if (v.equals(priceLayout) || v.equals(emptyView)) {
                if (priceInfoArea.getVisibility() == View.VISIBLE) {
                    priceInfoArea.setVisibility(View.GONE);
                    priceLayout.setSelected(false);
                    if (unfoldIcon.getVisibility() == View.VISIBLE) {
                        RotateAnimation rotate = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(300);
                        rotate.setAnimationListener(new CollapseAnimListener(this));
                        unfoldIcon.startAnimation(rotate);
                    }
                } else {
                    priceLayout.setSelected(true);
                    priceInfoArea.setVisibility(View.VISIBLE);
                    final TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                            0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f);
                    translate.setDuration(300);
                    RotateAnimation rotate = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(300);
                    rotate.setAnimationListener(new ExpandAnimListener(this));
                    ((View) ruleTextView.getParent()).startAnimation(translate);
                    unfoldIcon.startAnimation(rotate);
                }
            } else if (v.equals(nextButton)) {
                if (priceInfoArea.getVisibility() == View.VISIBLE) {
                    onClick(priceLayout);
                }
                // Because of short-circuiting, invoice parameters are collected only after the
                // order-fill input passes, and only when an invoice fragment exists.
                if (orderFillFragment.validateInput()
                        && (invoiceFragment == null || invoiceFragment.collectInvoiceParams())) {
                    // Contact details are saved for the next booking. Supported forms use keys
                    // from BookingFormHelper: the name key may be the alternate one, and each
                    // optional field is saved only when its needContact flag is 1 or 2. Other
                    // forms use fixed keys chosen by needIdCard.
                    if (BookingFormHelper.isSupported(preBookResult)) {
                        if (bookParam != null && BookingFormHelper.isSupported(preBookResult)) {
                            String nameKey = BookingFormHelper.getKey(
                                    BookingFormHelper.useAlternateKey(preBookResult), "name");
                            String phoneKey = BookingFormHelper.getKey(false, "phone");
                            String idCardKey = BookingFormHelper.getKey(false, "idcard");
                            String emailKey = BookingFormHelper.getKey(false, "email");
                            String countryKeyKey = BookingFormHelper.getKey(false, "country_key");
                            String countryValueKey = BookingFormHelper.getKey(false, "country_value");
                            String cityKey = BookingFormHelper.getKey(false, "city");
                            String addressKey = BookingFormHelper.getKey(false, "address");
                            String zipCodeKey = BookingFormHelper.getKey(false, "zipcode");
                            PreferenceUtils.putString(nameKey, bookParam.contactName);
                            PreferenceUtils.putString(phoneKey, bookParam.contactPhone);
                            if (preBookResult.data.needIdCard) {
                                PreferenceUtils.putString(idCardKey, bookParam.idCard);
                            }
                            if (preBookResult.data.inputInfo.needContactEmail == 1
                                    || preBookResult.data.inputInfo.needContactEmail == 2) {
                                PreferenceUtils.putString(emailKey, bookParam.contactEmail);
                            }
                            if (preBookResult.data.inputInfo.needContactCountry == 1
                                    || preBookResult.data.inputInfo.needContactCountry == 2) {
                                PreferenceUtils.putString(countryKeyKey, bookParam.contactCountryKey);
                                PreferenceUtils.putString(countryValueKey, bookParam.contactCountry);
                            }
                            if (preBookResult.data.inputInfo.needContactCity == 1
                                    || preBookResult.data.inputInfo.needContactCity == 2) {
                                PreferenceUtils.putString(cityKey, bookParam.contactCity);
                            }
                            if (preBookResult.data.inputInfo.needContactAddress == 1
                                    || preBookResult.data.inputInfo.needContactAddress == 2) {
                                PreferenceUtils.putString(addressKey, bookParam.contactAddress);
                            }
                            if (preBookResult.data.inputInfo.needContactZipCode == 1
                                    || preBookResult.data.inputInfo.needContactZipCode == 2) {
                                PreferenceUtils.putString(zipCodeKey, bookParam.contactZipCode);
                            }
                        }
                    } else {
                        if (preBookResult.data.needIdCard) {
                            PreferenceUtils.putString("7_uname", bookParam.contactName);
                            PreferenceUtils.putString("7_phone", bookParam.contactPhone);
                            PreferenceUtils.putString("idCard", bookParam.idCard);
                        } else {
                            PreferenceUtils.putString("ppb_uname", bookParam.contactName);
                            PreferenceUtils.putString("ppb_phone", bookParam.contactPhone);
                        }
                    }
                    // Copies the display and rule fields of the pre-booking result into bookParam,
                    // so the request and the next screens carry them.
                    bookParam.activityDesc = preBookResult.data.activityDesc;
                    bookParam.extra = preBookResult.data.extra;
                    bookParam.otaName = preBookResult.data.otaName;
                    bookParam.hotelName = preBookResult.data.hotelName;
                    bookParam.roomName = preBookResult.data.roomName;
                    bookParam.webFree = preBookResult.data.webFree;
                    bookParam.payType = preBookResult.data.payType;

                    UserSession.getInstance();
                    // User name, uuid and id are added only for a logged-in session; otherwise
                    // they stay as bookParam had them.
                    if (UserSession.isLogin()) {
                        UserSession.getInstance();
                        bookParam.userName = UserSession.getUserName();
                        UserSession.getInstance();
                        bookParam.uuid = UserSession.getUuid();
                        UserSession.getInstance();
                        bookParam.userId = UserSession.getUserId();
                    }

                    bookParam.unitPrice = preBookResult.data.unitPrice;
                    bookParam.preferRule = preBookResult.data.preferRule;
                    bookParam.bookInfo = preBookResult.data.bookInfo;
                    bookParam.breakfast = preBookResult.data.breakfast;
                    bookParam.bedType = preBookResult.data.bedType;
                    bookParam.cancellation = preBookResult.data.cancellation;
                    bookParam.specialNotes = preBookResult.data.specialNotes;
                    bookParam.totalPrice = formatTotalPrice(); // 重算总价

                    // needChildrenInfo is copied only when inputInfo exists.
                    if (preBookResult.data.inputInfo != null) {
                        bookParam.needChildrenInfo = preBookResult.data.inputInfo.needChildrenInfo;
                    }

                    // Picks one of three routes. No guarantee money with bookWithVouch goes to the
                    // guarantee screen. Otherwise, a nonzero payType with no guarantee amount and
                    // onlineType not 2 sends HOTEL_BOOK as a blocking request, answered in
                    // onMsgSearchComplete. Every other case opens the confirmation screen. For
                    // example, payType 0 always reaches the confirmation screen unless the first
                    // route applies.
                    if (preBookResult.data.vouchInfo != null && !preBookResult.data.vouchInfo.needVouchMoney
                            && preBookResult.data.vouchInfo.bookWithVouch) {// 不需要担保，且需要担保信息的情况
                        TTSVouchActivity.launchVouch(this, preBookResult, bookParam);
                    } else if (preBookResult.data.payType != 0
                            && TextUtils.isEmpty(bookParam.totalVouchMoney)
                            && preBookResult.data.onlineType != 2)
                        Request.startRequest(bookParam, ServiceMap.HOTEL_BOOK, mHandler, RequestFeature.BLOCK,
                                RequestFeature.ADD_CANCELPRE);
                    else
                        HotelOrderConfirmActivity.launch(this, preBookResult, bookParam, bookFlag);
                }
            } else if (v.equals(loginItem)) {
                // Clears any existing session before opening the login dialog, the same handling
                // used for a 600 response.
                UserSession.getInstance();
                UserSession.logout();
                new LoginDialogBuilder(this, 4, false).prepare().start();
            }
            super.onClick(v);
        }
    }

    /**
     * loginItem is null when the title bar was built from viewInfo, so only the login-text variant
     * reacts to login changes here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 登录状态改变处理view
        UserSession.getInstance();
        if (UserSession.isLogin() && loginItem != null) {
            loginItem.setVisibility(View.GONE);
        } else if (loginItem != null) {
            loginItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Only HOTEL_BOOK is handled; every other key falls straight through to super.
        switch ((ServiceMap) param.key) {
        case HOTEL_BOOK: {
            HotelBookResult result = (HotelBookResult) param.result;
            // On code 0, a response without its own param gets the request's HotelBookParam, so
            // later screens still have the submitted details.
            if (result.bstatus.code == 0) {
                if (result.data.param == null) {
                    result.data.param = (HotelBookParam) param.param;
                }
                // 用户未登录状态,保存到本地OrderDB
                if (!result.data.logined) {
                    // The server saw no login, so a session the client still holds is stale; it is
                    // cleared and the user is told the order was kept locally.
                    UserSession.getInstance();
                    if (UserSession.isLogin()) {
                        UserSession.getInstance();
                        UserSession.logout();
                        showToast("登录失效，您的订单已存为本地订单，登录后可同步到我的账户。");
                    }

                    // The local record takes order data from the response, but the contact name
                    // from bookParam. Its price is the response's totalPrice turned to a string.
                    HotelLocalOrdersItem item = new HotelLocalOrdersItem();
                    item.orderNo = result.data.orderNo;
                    item.hotelname = result.data.hotelName;
                    item.fromDate = result.data.fromDate;
                    item.toDate = result.data.toDate;
                    item.phone = result.data.contactPhone;
                    item.concat = bookParam.contactName;
                    item.deleteWarn = result.data.deleteWarn;
                    item.orderDate = result.data.orderDate;
                    item.currencySign = result.data.currencySign;
                    item.price = String.valueOf(result.data.totalPrice);
                    item.wrapperID = result.data.wrapperId;
                    item.extra = result.data.extra;
                    HotelLocalOrderList.save(item);
                }
                // Tags the result with the entry source and passes the stay dates from the
                // original pre-booking request to the result screen.
                result.fromType = preBookResult.fromType;
                HotelSOPDataInfo data = new HotelSOPDataInfo(); // 用作sop提示
                data.fromDate = preBookResult.data.param.fromDate;
                data.toDate = preBookResult.data.param.toDate;
                HotelOrderSOPResultActivity.launch(this, result, data);
            } else if (result.bstatus.code == 600) {
                UserSession.getInstance();
                UserSession.logout();
                new LoginDialogBuilder(this, 4, false).prepare().start();
            } else if (!BStatusHandler.handle(this, result.bstatus)) {
                qShowAlertMessage(R.string.notice, result.bstatus.des);
            } else {
                return;
            }
            break;
        }
        default:
            break;
        }
        super.onMsgSearchComplete(param);
    }

    /**
     * pageto 24 closes the screen. pageto 25 passes the action to the order-fill fragment only
     * when resets is non-empty and the fragment exists. Null actions and other values do nothing.
     */
    public final void handleAction(QAction action) {
        if (action != null) {
            if (action.pageto == 24) {
                finish();
            } else if (action.pageto == 25 && action.resets != null
                    && action.resets.length > 0 && orderFillFragment != null) {
                orderFillFragment.applyResetActions(action);
            }
        }
    }

    /**
     * A "bstatus" extra is unpacked and its action applied before the base class sees the intent;
     * missing extras or a null status skip straight to super.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Bundle b = intent.getExtras();
        if (b != null && b.containsKey("bstatus")) {
            BStatus status = (BStatus) b.getSerializable("bstatus");
            if (status != null) {
                handleAction(status.action);
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Back first closes an open price panel. Otherwise it asks for confirmation, where cancel only
     * dismisses the dialog. super.onBackPressed is not called here, so back never closes the
     * screen directly.
     */
    @Override
    public void onBackPressed() {
        if (priceInfoArea.getVisibility() == View.VISIBLE) {
            onClick(priceLayout);
        } else {
            new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(R.string.order_cancel_tip)
                    .setPositiveButton(R.string.sure, new ConfirmCancelListener(this))
                    .setNegativeButton(R.string.cancel, null).create().show();
        }
    }
}
