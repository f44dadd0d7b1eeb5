/*
 * Shows one group-buy product's detail page and keeps a live countdown of its remaining time.
 * onCreate reads a GroupbuyDetailParam from the launch bundle and stops the activity if it is
 * absent. It then either renders a GroupbuyDetailResult kept in myBundle or requests one with ext
 * 0, and handleOtherResult passes a successful reply to renderDetail. renderDetail fills the
 * gallery, prices and text rows, and decides which item rows, dividers and list sections are
 * visible. The result stays in detailResult, which onClick reads to open map, description, room,
 * branch and help pages. A Timer started in onResume and cancelled in onPause runs CountdownTask
 * every second, alongside remainingSeconds and formatRemainingTime.
 */
package com.solronex.gb;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solronex.HelpInfoActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyBranchesParam;
import com.solronex.model.param.gb.GroupbuyDetailParam;
import com.solronex.model.param.gb.GroupbuyHelpInfoParam;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.model.response.gb.GroupbuyTTSDataCalendarAndType;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.DashedLine;
import com.solronex.view.DescListView;
import com.solronex.view.IndicatorView;
import com.solronex.view.ItemLayout;
import com.solronex.view.QGallery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import qunar.lego.compat.BitmapHelper;

/**
 * SimpleDateFormat is built with a fixed pattern and no explicit locale in formatRemainingTime;
 * this annotation silences the lint check that flags that.
 */
@SuppressLint({"SimpleDateFormat"})
public class GroupbuyDetailActivity extends GroupbuyBaseDetailFlipActivity {
    // Display width in pixels, read in onCreate. It sizes the image fetcher and the gallery
    // adapter, and it sets the gallery height.
    private int screenWidth;
    // Gallery height derived from screenWidth in onCreate, so it is set before renderDetail hands
    // it to the adapter.
    private int imageHeight;
    // Built in onCreate around the scroll view, loading container and failure views. renderDetail
    // calls setState on it, so it has to exist before the first render.
    private PageStateController stateController;
    // Replaced with a new adapter on every render that has images; it holds the image URL array
    // for the gallery.
    private GalleryImageAdapter imageAdapter;

    @ViewInject(id = R.id.qgallery)
    private QGallery gallery;
    @ViewInject(id = R.id.indicator)
    private IndicatorView galleryIndicator;
    // Child 0 holds the image gallery and child 1 is shown instead when the result has no big
    // images.
    @ViewInject(id = R.id.viewSwitcher)
    private ViewSwitcher contentSwitcher;
    @ViewInject(id = R.id.scrollView)
    private ScrollView detailScrollView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.tx_filter_failed)
    private TextView failedText;

    @ViewInject(id = R.id.txSourcePrice)
    private TextView sourcePriceText;
    @ViewInject(id = R.id.txTicketType)
    private TextView ticketTypeText;
    @ViewInject(id = R.id.txPrice)
    private TextView priceText;

    @ViewInject(id = R.id.txCityDesc)
    private TextView cityText;
    @ViewInject(id = R.id.txProductDesc)
    private TextView productDescText;
    @ViewInject(id = R.id.txGroupBuyCountDesc)
    private TextView groupBuyCountText;
    @ViewInject(id = R.id.txVoucherDesc)
    private TextView voucherText;
    // Holds the countdown text; renderDetail writes the first formatted value and hides the view
    // when no time remains.
    @ViewInject(id = R.id.txValidTimeDesc)
    TextView validTimeText;
    @ViewInject(id = R.id.txRedPackageDesc)
    private TextView redPackageText;
    @ViewInject(id = R.id.txPackageTag)
    private TextView packageTagText;
    @ViewInject(id = R.id.txViewInsurance)
    private TextView viewInsuranceText;
    @ViewInject(id = R.id.txDiscount)
    private TextView discountText;
    @ViewInject(id = R.id.txRefundDesc)
    private TextView refundText;
    @ViewInject(id = R.id.txHotelName)
    private TextView hotelNameText;

    // Each ItemLayout row below opens another page from onClick. renderDetail shows or hides it
    // according to whether its field in the result has text.
    @ViewInject(id = R.id.item_btnDesc)
    private ItemLayout descItem;
    @ViewInject(id = R.id.item_btnLocation)
    private ItemLayout locationItem;
    @ViewInject(id = R.id.item_btnHotelPhone)
    private ItemLayout hotelPhoneItem;
    @ViewInject(id = R.id.item_btnHotelBranch)
    private ItemLayout hotelBranchItem;
    @ViewInject(id = R.id.item_btnTrafficInfo)
    private ItemLayout trafficItem;
    @ViewInject(id = R.id.item_btnImportant)
    private ItemLayout importantItem;
    @ViewInject(id = R.id.item_btnTip)
    private ItemLayout tipItem;
    @ViewInject(id = R.id.item_btnProductDetail)
    private ItemLayout productDetailItem;
    @ViewInject(id = R.id.item_btnUseDescription)
    private ItemLayout useDescItem;
    @ViewInject(id = R.id.item_btnBookInfo)
    private ItemLayout bookInfoItem;
    @ViewInject(id = R.id.item_btnRooms)
    private ItemLayout roomsItem;

    // Dividers placed in front of their item rows. renderDetail makes a divider visible only
    // together with its item, then hides any divider left at the edge of the hotel group.
    @ViewInject(id = R.id.v_item_btnRooms)
    private View roomsDivider;

    @ViewInject(id = R.id.v_item_btnTip)
    private View tipDivider;

    @ViewInject(id = R.id.v_item_btnBookInfo)
    private View bookInfoDivider;

    @ViewInject(id = R.id.v_item_btnHotelPhone)
    private View hotelPhoneDivider;

    @ViewInject(id = R.id.v_item_btnHotelBranch)
    private View hotelBranchDivider;

    @ViewInject(id = R.id.v_item_btnTrafficInfo)
    private View trafficDivider;

    @ViewInject(id = R.id.v_item_btnImportant)
    private View importantDivider;

    @ViewInject(id = R.id.v_item_btnUseDescription)
    private View useDescDivider;

    @ViewInject(id = R.id.v_item_btnProductDetail)
    private View productDetailDivider;

    // kitList receives parallel key and value lists. The other lists get an empty key and one
    // string per line.
    @ViewInject(id = R.id.dlvCostStateList)
    private DescListView costStateList;
    @ViewInject(id = R.id.dlvProjectList)
    private DescListView projectList;
    @ViewInject(id = R.id.dlvKitList)
    private DescListView kitList;
    @ViewInject(id = R.id.dlvOpenTimeList)
    private DescListView openTimeList;
    @ViewInject(id = R.id.dlvNotes)
    private DescListView notesList;

    @ViewInject(id = R.id.llPrice)
    private LinearLayout priceLayout;
    @ViewInject(id = R.id.llNoPrice)
    private LinearLayout noPriceLayout;
    @ViewInject(id = R.id.llDiscount)
    private LinearLayout discountLayout;
    @ViewInject(id = R.id.llInsurance)
    private LinearLayout insuranceLayout;
    @ViewInject(id = R.id.llNotify)
    private LinearLayout notifyLayout;
    @ViewInject(id = R.id.llCostState)
    private LinearLayout costStateLayout;
    @ViewInject(id = R.id.llProductInfo)
    private LinearLayout productInfoLayout;
    @ViewInject(id = R.id.llHotelInfo)
    private LinearLayout hotelInfoLayout;
    @ViewInject(id = R.id.llKitInfo)
    private LinearLayout kitInfoLayout;
    @ViewInject(id = R.id.llOpenTime)
    private LinearLayout openTimeLayout;
    @ViewInject(id = R.id.llNotes)
    private LinearLayout notesLayout;
    @ViewInject(id = R.id.txHotelPhoneDesc)
    private TextView hotelPhoneDescText;

    @ViewInject(id = R.id.imgRefund)
    private ImageView refundImage;


    // Empty until onCreate reads it from the bundle. It is passed on to every child page opened
    // from onClick, and the value "GroupbuyOrderDetailActivity" hides the booking bar.
    private String fromType = "";

    // Read from the bundle in onCreate, which finishes the activity when it is null. Later code
    // dereferences it without checks.
    private GroupbuyDetailParam detailParam = null;
    // Seconds left on the offer, taken from lessTime in milliseconds. formatRemainingTime
    // decrements it by one on every call.
    long remainingSeconds = 0L;
    // Non-null only between onResume and onPause. That lets onResume tell whether a countdown is
    // already running.
    private Timer countdownTimer = null;
    // DetailHandler is built with a reference to this activity when the instance is constructed.
    final Handler uiHandler = new DetailHandler(this);

    // The bundle keys here must match the ones onCreate reads back. The same param key is also
    // written again in onSaveInstanceState.
    public static void launch(ActivityLauncher activityLauncher, GroupbuyDetailParam detailParam, String fromType) {
        Bundle b = new Bundle();
        b.putSerializable("GroupbuyDetailParam", detailParam);
        b.putString("fromType", fromType);
        activityLauncher.qStartActivity(GroupbuyDetailActivity.class, b);
    }

    // Converts 10 dp to pixels for the current display density, so the padding scales with the
    // screen.
    private int getPaddingPx() {
        return BitmapHelper.dip2px(getContext(), 10.0F);
    }

    // Setting a background resource can replace a view's padding with the drawable's own. For that
    // reason renderDetail calls this after every setBackgroundResource on an item row.
    private void applyPadding(View v) {
        int paddingPx = getPaddingPx();
        v.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    // Returns without touching any view when the result or its data is null. Otherwise it works
    // through the data top to bottom, setting text and visibility section by section. It then
    // groups the visible item rows, rounds the corners of the first and last, moves the page
    // controller to state 1 and lets the base class update the booking button.
    private void renderDetail(GroupbuyDetailResult result) {
        if ((result == null) || (result.data == null))
            return;
        // Example: lessTime 90061000 ms becomes 90061 seconds; integer division drops any part of
        // a second.
        this.remainingSeconds = (result.data.lessTime / 1000L);
        if (this.remainingSeconds > 0L) {
            // formatRemainingTime decrements before formatting, so the first string shown is
            // already one second less than the server value.
            this.validTimeText.setText(formatRemainingTime());
        }
        List<String> lstImages = result.data.bigImgs;
        if (!QArrays.isEmptyCollection(lstImages)) {
            this.contentSwitcher.setDisplayedChild(0);
            // The images go to the adapter as a String array sized by toArray.
            this.imageAdapter = new GalleryImageAdapter(this, this.mImageFetcher, this.screenWidth, this.imageHeight, lstImages.toArray(new String[0]));
            this.gallery.setAdapter(this.imageAdapter);
            this.imageAdapter.notifyDataSetChanged();
            this.galleryIndicator.setVisibility(View.VISIBLE);
            this.galleryIndicator.setGallery(this.gallery);

            // With a single image the indicator is wired to the gallery but then hidden, since
            // there is nothing to page through.
            if (lstImages.size() == 1)
                this.galleryIndicator.setVisibility(View.GONE);
        } else {
            // No images: the switcher shows its second child and the indicator is hidden.
            this.contentSwitcher.setDisplayedChild(1);
            this.galleryIndicator.setVisibility(View.GONE);
        }
        this.priceText.setText("￥" + PhoneValidator.formatPrice(result.data.realPrice));
        this.sourcePriceText.setText(getString(R.string.groupbuy_today_list_source_price_tx) + "￥" + PhoneValidator.formatPrice(result.data.marketPrice));
        Paint paint = this.sourcePriceText.getPaint();
        // The flag strikes through the market price. setFlags
        // replaces every flag, so anti-aliasing has to be switched back on after it.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        paint.setAntiAlias(true);

        // An empty real price swaps the price row for the no-price layout and disables booking.
        // The price text was still set above with whatever formatPrice returns for the empty
        // value.
        if (TextUtils.isEmpty(result.data.realPrice)) {
            this.priceLayout.setVisibility(View.GONE);
            this.noPriceLayout.setVisibility(View.VISIBLE);
            this.bookingButton.setEnabled(false);
        } else {
            this.priceLayout.setVisibility(View.VISIBLE);
            this.noPriceLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.data.city)) {
            this.cityText.setText(result.data.city);
            this.cityText.setVisibility(View.VISIBLE);
        } else {
            this.cityText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.data.title)) {
            this.productDescText.setText(result.data.title);
            this.productDescText.setVisibility(View.VISIBLE);
        } else {
            this.productDescText.setVisibility(View.GONE);
        }

        // Only the exact value 1 shows the package tag; any other number hides it.
        if (result.data.whetherPackage == 1)
            this.packageTagText.setVisibility(View.VISIBLE);
        else {
            this.packageTagText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.data.discount)) {
            // The discount string is shown as sent, followed by the character 折.
            this.discountText.setText(result.data.discount + "折");
            this.discountLayout.setVisibility(View.VISIBLE);
        } else {
            this.discountLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.data.sellCount)) {
            // The count is inserted into a string resource template, then only the count's
            // characters are recolored.
            String groupbuyTimes = String.format(getString(R.string.groupbuy_detail_sell_count), new Object[]{result.data.sellCount});
            SpannableStringBuilder sb = new SpannableStringBuilder(groupbuyTimes);
            this.groupBuyCountText.setTextColor(Color.BLACK);
            // start is the first index of the count text in the formatted string, and end is the
            // count's length. Example: "Sold 120" with count "120" gives a span from 5 to 8. If
            // the template's own text contains the same digits earlier, the span lands on that
            // earlier match.
            int start = groupbuyTimes.indexOf(result.data.sellCount);
            int end = result.data.sellCount.length();
            ForegroundColorSpan span = new ForegroundColorSpan(-15882529);
            sb.setSpan(span, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.groupBuyCountText.setText(sb);
            this.groupBuyCountText.setVisibility(View.VISIBLE);
        } else {
            this.groupBuyCountText.setVisibility(View.GONE);
        }

        // Null, "0" and empty all show the fixed text meaning vouchers are not supported. Any
        // other value shows a generic resource string, not the amount itself.
        if ((result.data.maxVouchers == null) || ("0".equals(result.data.maxVouchers)) || ("".equals(result.data.maxVouchers)))
            this.voucherText.setText("不支持代金券");
        else {
            this.voucherText.setText(getString(R.string.groupbuy_detail_voucher_tx));
        }

        // This checks the value after formatRemainingTime has already decremented it. Example:
        // lessTime 1500 gives 1 second, the call reduces it to 0, and the countdown view is hidden
        // although its text was set.
        if (this.remainingSeconds > 0L) {
            this.validTimeText.setVisibility(View.VISIBLE);
        } else {
            this.validTimeText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.data.refundDesc)) {
            this.refundText.setText(result.data.refundDesc);
            try {
                // The color number is printed as at least six lowercase hex digits after "#"; 255
                // gives "#0000ff". Any parse or format failure is swallowed, so the text keeps its
                // current color.
                this.refundText.setTextColor(Color.parseColor("#" + String.format("%06x", new Object[]{Integer.valueOf(result.data.refundWordColor)})));
            } catch (Exception e) {
            }
            // A separate fetcher is created for the refund icon. A bitmap already stored in
            // PreferenceUtils under the URL is used directly; otherwise the fetcher loads the URL
            // into the view.
            ImageLoader refundImageFetcher = ImageFetcherFactory.create(this, 30, 0);
            Bitmap bitmap = PreferenceUtils.getBitmap(result.data.refundUrl);

            this.refundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (bitmap != null)
                this.refundImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
            else if (refundImageFetcher != null) {
                refundImageFetcher.loadImage(result.data.refundUrl, this.refundImage);
            }
            this.refundText.setVisibility(View.VISIBLE);
        } else {
            this.refundText.setVisibility(View.GONE);
        }

        // Same null, "0" and empty rule as the voucher field. A real value is shown after the
        // label string, formatted by formatPrice.
        if ((result.data.qunarRed == null) || ("0".equals(result.data.qunarRed)) || ("".equals(result.data.qunarRed)))
            this.redPackageText.setVisibility(View.GONE);
        else {
            this.redPackageText.setText(getString(R.string.groupbuy_list_redbag_tx) + PhoneValidator.formatPrice(result.data.qunarRed));
            this.redPackageText.setVisibility(View.VISIBLE);
        }
        this.insuranceLayout.setVisibility(result.data.consumptionSecurity ? View.VISIBLE : View.GONE);

        // The hotel name comes from the first coordinate, and only for type "1".
        if ((result.data.type.equals("1")) && (result.data.coordinates != null) && (result.data.coordinates.size() > 0)) {
            this.hotelNameText.setText(result.data.coordinates.get(0).hotelName);
            this.hotelNameText.setVisibility(View.VISIBLE);
        } else {
            this.hotelNameText.setVisibility(View.GONE);
        }

        // Location and phone rows exist only for exactly one coordinate. With none or several, all
        // three rows are hidden, and type "1" with more than one shows the branch row with its
        // count; three branches shows "(3)".
        if ((result.data.coordinates == null) || (result.data.coordinates.size() != 1)) {
            this.locationItem.setVisibility(View.GONE);
            this.hotelBranchItem.setVisibility(View.GONE);
            this.hotelPhoneItem.setVisibility(View.GONE);
            if ((result.data.type.equals("1")) && (result.data.coordinates != null) && (result.data.coordinates.size() > 1)) {
                this.hotelBranchItem.setVisibility(View.VISIBLE);
                this.hotelBranchItem.setText("查看分店信息");
                this.hotelBranchItem.setRightText("(" + result.data.coordinates.size() + ")");
                ((TextView) this.hotelBranchItem.getRightView()).setTextColor(Color.parseColor(getString(R.color.common_color_blue)));
            }
        } else {
            if (!TextUtils.isEmpty(result.data.coordinates.get(0).title)) {
                this.locationItem.setText("酒店位置 " + result.data.coordinates.get(0).title);
                this.locationItem.setVisibility(View.VISIBLE);
                // A location without an xy value is still listed, but without an arrow and
                // disabled, so it cannot open the map.
                if (TextUtils.isEmpty(result.data.coordinates.get(0).xy)) {
                    this.locationItem.setShowArrow(false);
                    this.locationItem.setEnabled(false);
                }
            } else {
                this.locationItem.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.data.coordinates.get(0).hotelTel)) {
                this.hotelPhoneItem.setText("酒店电话 " + result.data.coordinates.get(0).hotelTel);
                // The phone number fills both the row title and a separate description line built
                // from a string template.
                this.hotelPhoneDescText.setText(String.format(getString(R.string.groupbuy_detail_phone_desc), new Object[]{result.data.coordinates.get(0).hotelTel}));
                this.hotelPhoneDescText.setVisibility(View.VISIBLE);
                this.hotelPhoneItem.setVisibility(View.VISIBLE);
            } else {
                this.hotelPhoneItem.setVisibility(View.GONE);
                this.hotelPhoneDescText.setVisibility(View.GONE);
            }
            // With a single coordinate the branch row is always hidden.
            this.hotelBranchItem.setVisibility(View.GONE);
        }

        if ((result.data.roomTypeDesc != null) && (result.data.roomTypeDesc.size() > 0)) {
            this.roomsItem.setVisibility(View.VISIBLE);
        } else {
            this.roomsItem.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(result.data.intro))
            this.descItem.setVisibility(View.GONE);
        else {
            this.descItem.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(result.data.trafficDesc))
            this.trafficItem.setVisibility(View.VISIBLE);
        else {
            this.trafficItem.setVisibility(View.GONE);
        }

        // Parallel key and value lists for kitList; a key of "" gives a row with only a value.
        // Rows come in a fixed order: destination, packages or required attributes, use time,
        // express fee, then ticket data.
        List<String> lstKey = new ArrayList();
        List<String> lstValue = new ArrayList();
        if (!TextUtils.isEmpty(result.data.arrive)) {
            lstKey.add("目的地： ");
            lstValue.add(result.data.arrive);
        }
        // Packages take precedence: the required-attribute loop runs only when there are no
        // packages.
        if ((result.data.packages != null) && (result.data.packages.size() > 0)) {
            for (int i = 0; i < result.data.packages.size(); i++) {
                lstKey.add(result.data.packages.get(i).name + "： ￥");
                lstValue.add(result.data.packages.get(i).realPrice);
            }
        } else if ((result.data.required != null) && (result.data.required.size() > 0)) {
            for (int i = 0; i < result.data.required.size(); i++) {
                lstKey.add(result.data.required.get(i).attributeName + "： ");
                lstValue.add(result.data.required.get(i).attributeValue);
            }

        }

        // Range and limit are joined with no separator; "9:00-18:00" and "weekdays" give
        // "9:00-18:00weekdays".
        String useTime = "";
        if (!TextUtils.isEmpty(result.data.useTimeRange))
            useTime = useTime + result.data.useTimeRange;
        if (!TextUtils.isEmpty(result.data.useTimeLimit)) {
            useTime = useTime + result.data.useTimeLimit;
        }
        if (!TextUtils.isEmpty(useTime)) {
            lstKey.add("使用时段： ");
            lstValue.add(useTime);
        }

        if (!TextUtils.isEmpty(result.data.expressFee)) {
            // A fee of "0" is replaced by 包邮 inside result.data itself. The changed value
            // therefore travels with detailResult to child pages and saved state, and a second
            // render of the same result no longer sees "0".
            result.data.expressFee = (result.data.expressFee.equals("0") ? "包邮" : result.data.expressFee);
            lstKey.add("快递费： ");
            lstValue.add(result.data.expressFee);
        }
        if (result.data.tts != null) {
            // The ticket type line is set only when tts data exists; without tts it keeps its
            // layout visibility.
            if (!TextUtils.isEmpty(result.data.tts.ticket_type)) {
                this.ticketTypeText.setText("门票类型: " + result.data.tts.ticket_type);
                this.ticketTypeText.setVisibility(View.VISIBLE);
            } else {
                this.ticketTypeText.setVisibility(View.GONE);
            }
            // The included-items text is listed only when the ticket data also has at least one
            // price calendar entry.
            if ((!TextUtils.isEmpty(result.data.tts.tts_include)) && (result.data.tts.price_calendars != null) && (result.data.tts.price_calendars.size() > 0)) {
                lstKey.add("");
                lstValue.add(result.data.tts.tts_include);
            }

            if (!TextUtils.isEmpty(result.data.tts.tts_package_include)) {
                lstKey.add("套餐内容： ");
                lstValue.add(result.data.tts.tts_package_include);
            }

            if ((!TextUtils.isEmpty(result.data.tts.begin_date)) && (!TextUtils.isEmpty(result.data.tts.end_date))) {
                // This can add a second row under the same use-time key as the one built from
                // useTimeRange and useTimeLimit.
                lstKey.add("使用时段： ");
                lstValue.add(result.data.tts.begin_date + "至" + result.data.tts.end_date);
            }

            // A header row introduces the ticket types. Each type then adds its name, an optional
            // price row, a use-time row and an optional sold-out row.
            if ((result.data.tts.tts_types != null) && (result.data.tts.tts_types.size() > 0)) {
                lstKey.add("");
                lstValue.add("以下类型任选其一");

                for (int i = 0; i < result.data.tts.tts_types.size(); i++) {
                    GroupbuyTTSDataCalendarAndType type = result.data.tts.tts_types.get(i);
                    String typeName = type.type_name;
                    boolean priced = false;
                    // The package price replaces the per-ticket prices only when the ticket data
                    // is marked as a package. Name "A" with package price "99" becomes "A ￥99元".
                    if ((!TextUtils.isEmpty(type.package_price)) && (result.data.tts.is_tts_package)) {
                        typeName = typeName + " ￥" + type.package_price + "元";
                        priced = true;
                    }
                    lstKey.add("");
                    lstValue.add(typeName);
                    if (!priced) {
                        // Each present price is appended with a trailing 、, and the last one is
                        // removed afterwards. Adult 50 and child 25 give "成人票￥50、儿童票￥25".
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(type.adult_price)) {
                            sb.append("成人票￥" + type.adult_price + "、");
                        }
                        if (!TextUtils.isEmpty(type.child_price)) {
                            sb.append("儿童票￥" + type.child_price + "、");
                        }
                        if (!TextUtils.isEmpty(type.other_price)) {
                            sb.append("其他票￥" + type.other_price + "、");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                            lstKey.add("售价： ");
                            lstValue.add(sb.toString());
                        }
                    }
                    // The use-time row is added for every type, whether or not its dates are set.
                    lstKey.add("使用时段： ");
                    lstValue.add(type.begin_date + "至" + type.end_date);
                    if (!TextUtils.isEmpty(type.sold_out_date)) {
                        lstKey.add("售罄提示： ");
                        lstValue.add(type.sold_out_date);
                    }
                }

            }

        }

        // Both lists always grow together, so the two size checks pass or fail as a pair.
        if ((lstKey.size() > 0) && (lstValue.size() > 0)) {
            this.kitList.setDatas(lstKey, lstValue);
            this.kitInfoLayout.setVisibility(View.VISIBLE);
        } else {
            this.kitInfoLayout.setVisibility(View.GONE);
        }

        List<String> lstDesc = new ArrayList();
        if (!TextUtils.isEmpty(result.data.note)) {
            // split keeps empty pieces between separators but drops trailing ones. "a;b;;c" gives
            // four lines, one of them empty, while "a;b;" gives two.
            String[] descArray = result.data.note.split(";");
            for (int i = 0; i < descArray.length; i++) {
                lstDesc.add(descArray[i]);
            }
        }
        // Ticket pickup, refund and phone lines are appended after the note pieces in the same
        // list.
        if (result.data.tts != null) {
            if (!TextUtils.isEmpty(result.data.tts.pickup_time)) {
                lstDesc.add("取票时间： " + result.data.tts.pickup_time);
            }
            if (!TextUtils.isEmpty(result.data.tts.pickup_address)) {
                lstDesc.add("取票地点： " + result.data.tts.pickup_address);
            }
            if (!TextUtils.isEmpty(result.data.tts.refund_policy)) {
                lstDesc.add("退票说明： " + result.data.tts.refund_policy);
            }
            if (!TextUtils.isEmpty(result.data.tts.phone)) {
                lstDesc.add("咨询电话： " + result.data.tts.phone);
            }
            // Included and excluded costs form their own section, hidden when neither is set.
            List<String> cost = new ArrayList();
            if (!TextUtils.isEmpty(result.data.tts.fee_include)) {
                cost.add("费用包含： " + result.data.tts.fee_include);
            }
            if (!TextUtils.isEmpty(result.data.tts.fee_exclude)) {
                cost.add("费用不含： " + result.data.tts.fee_exclude);
            }

            if (cost.size() > 0) {
                this.costStateLayout.setVisibility(View.VISIBLE);
                this.costStateList.setDatas("", cost);
            } else {
                this.costStateLayout.setVisibility(View.GONE);
            }

            // These travel notes read general fields such as departure and days, but are only
            // gathered when ticket data exists.
            List<String> notes = new ArrayList();
            if (!TextUtils.isEmpty(result.data.departure)) {
                notes.add("出发地： " + result.data.departure);
            }
            if (!TextUtils.isEmpty(result.data.arrive)) {
                notes.add("目的地： " + result.data.arrive);
            }
            if (!TextUtils.isEmpty(result.data.travelType)) {
                notes.add("类型： " + result.data.travelType);
            }
            if (!TextUtils.isEmpty(result.data.days)) {
                notes.add("出游天数： " + result.data.days);
            }
            if (!TextUtils.isEmpty(result.data.groupDate)) {
                notes.add("发团日期： " + result.data.groupDate);
            }

            if (!TextUtils.isEmpty(result.data.tts.traffic_way)) {
                notes.add("交通方式： " + result.data.tts.traffic_way);
            }
            if (!TextUtils.isEmpty(result.data.tts.before_book_desc)) {
                notes.add("提前预订： " + result.data.tts.before_book_desc);
            }
            if (notes.size() > 0) {
                this.notesLayout.setVisibility(View.VISIBLE);
                this.notesList.setDatas("", notes);
            } else {
                this.notesLayout.setVisibility(View.GONE);
            }

            // The opening-time list holds at most the single business-hours string.
            List<String> times = new ArrayList();
            if (!TextUtils.isEmpty(result.data.tts.bussinessHour))
                times.add(result.data.tts.bussinessHour);
            if (times.size() > 0) {
                this.openTimeLayout.setVisibility(View.VISIBLE);
                this.openTimeList.setDatas("", times);
            } else {
                this.openTimeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.data.tts.product_detail))
                this.productDetailItem.setVisibility(View.VISIBLE);
            else {
                this.productDetailItem.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.data.tts.attention))
                this.importantItem.setVisibility(View.VISIBLE);
            else {
                this.importantItem.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.data.tts.tip))
                this.tipItem.setVisibility(View.VISIBLE);
            else {
                this.tipItem.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(result.data.tts.book_info))
                this.bookInfoItem.setVisibility(View.VISIBLE);
            else {
                this.bookInfoItem.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.data.tts.use_description))
                this.useDescItem.setVisibility(View.VISIBLE);
            else
                this.useDescItem.setVisibility(View.GONE);
        } else {
            // Without ticket data only these four views are hidden. The notes layout and the
            // product detail, tip and book info rows keep whatever visibility they already had.
            this.openTimeLayout.setVisibility(View.GONE);
            this.useDescItem.setVisibility(View.GONE);
            this.importantItem.setVisibility(View.GONE);

            this.costStateLayout.setVisibility(View.GONE);
        }
        // The collected note lines go to projectList inside notifyLayout.
        if (lstDesc.size() > 0) {
            this.notifyLayout.setVisibility(View.VISIBLE);
            this.projectList.setDatas("", lstDesc);
        } else {
            this.notifyLayout.setVisibility(View.GONE);
        }

        // The rooms divider appears only when both the description and rooms rows show. The
        // product section appears when at least one of them does.
        this.roomsDivider.setVisibility((this.roomsItem.getVisibility() == View.VISIBLE) && (this.descItem.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

        this.productInfoLayout.setVisibility((this.roomsItem.getVisibility() == View.VISIBLE) || (this.descItem.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

        // Two rows share a head and tail background, while a lone row gets the fully rounded one.
        // Padding is applied afterwards because a new background can reset it.
        if (this.roomsDivider.getVisibility() == View.VISIBLE) {
            this.descItem.setBackgroundResource(R.drawable.round_head_bg);
            this.roomsItem.setBackgroundResource(R.drawable.round_tail_bg);
        } else {
            this.descItem.setBackgroundResource(R.drawable.round_bg);
            this.roomsItem.setBackgroundResource(R.drawable.round_bg);
        }

        applyPadding(this.descItem);
        applyPadding(this.roomsItem);

        // Ordered list of visible hotel-group rows, each preceded by its divider except the
        // location row. With location hidden the list therefore starts with a divider.
        ArrayList hoteItems = new ArrayList();
        if (this.locationItem.getVisibility() == View.VISIBLE)
            hoteItems.add(this.locationItem);
        if (this.hotelPhoneItem.getVisibility() == View.VISIBLE) {
            this.hotelPhoneDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.hotelPhoneDivider);
            hoteItems.add(this.hotelPhoneItem);
        }
        if (this.hotelBranchItem.getVisibility() == View.VISIBLE) {
            this.hotelBranchDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.hotelBranchDivider);
            hoteItems.add(this.hotelBranchItem);
        }

        if (this.trafficItem.getVisibility() == View.VISIBLE) {
            this.trafficDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.trafficDivider);
            hoteItems.add(this.trafficItem);
        }

        if (this.productDetailItem.getVisibility() == View.VISIBLE) {
            this.productDetailDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.productDetailDivider);
            hoteItems.add(this.productDetailItem);
        }

        if (this.importantItem.getVisibility() == View.VISIBLE) {
            this.importantDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.importantDivider);
            hoteItems.add(this.importantItem);
        }

        if (this.tipItem.getVisibility() == View.VISIBLE) {
            this.tipDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.tipDivider);
            hoteItems.add(this.tipItem);
        }
        if (this.bookInfoItem.getVisibility() == View.VISIBLE) {
            this.bookInfoDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.bookInfoDivider);
            hoteItems.add(this.bookInfoItem);
        }

        if (this.useDescItem.getVisibility() == View.VISIBLE) {
            this.useDescDivider.setVisibility(View.VISIBLE);
            hoteItems.add(this.useDescDivider);
            hoteItems.add(this.useDescItem);
        }

        if (hoteItems.size() > 0) {
            this.hotelInfoLayout.setVisibility(View.VISIBLE);

            // Hide dividers at either end, then round the outer items of the group.
            if ((hoteItems.get(0) instanceof DashedLine)) {
                ((DashedLine) hoteItems.get(0)).setVisibility(View.GONE);
                hoteItems.remove(0);
            }
            if ((hoteItems.get(hoteItems.size() - 1) instanceof DashedLine)) {
                ((DashedLine) hoteItems.get(hoteItems.size() - 1)).setVisibility(View.GONE);
                hoteItems.remove(hoteItems.size() - 1);
            }

            // One remaining row gets the fully rounded background; rows in the middle keep their
            // current backgrounds.
            if (hoteItems.size() == 1) {
                if ((hoteItems.get(0) instanceof ItemLayout)) {
                    ((ItemLayout) hoteItems.get(0)).setBackgroundResource(R.drawable.round_bg);
                    applyPadding((ItemLayout) hoteItems.get(0));
                }
            } else if (hoteItems.size() > 1) {
                if ((hoteItems.get(0) instanceof ItemLayout)) {
                    ((ItemLayout) hoteItems.get(0)).setBackgroundResource(R.drawable.round_head_bg);
                    applyPadding((ItemLayout) hoteItems.get(0));
                }
                if ((hoteItems.get(hoteItems.size() - 1) instanceof ItemLayout)) {
                    ((ItemLayout) hoteItems.get(hoteItems.size() - 1)).setBackgroundResource(R.drawable.round_tail_bg);
                    applyPadding((ItemLayout) hoteItems.get(hoteItems.size() - 1));
                }
            }
        } else {
            this.hotelInfoLayout.setVisibility(View.GONE);
        }

        // The controller leaves the loading state only here, after every view is filled. The base
        // class then sets the booking button from the loaded data.
        this.stateController.setState(1);
        super.updateBookingButton();
    }

    // Cancels the countdown while the page is not in the foreground. The field is cleared because
    // a cancelled Timer cannot schedule again, so onResume must build a new one.
    @Override
    protected void onPause() {
        super.onPause();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    // Starts CountdownTask at once and then every 1000 ms. The null check keeps a second timer
    // from stacking on one that is already running.
    @Override
    protected void onResume() {
        super.onResume();
        if (this.countdownTimer == null) {
            this.countdownTimer = new Timer();
            CountdownTask task = new CountdownTask(this);
            this.countdownTimer.schedule(task, 0L, 1000L);
        }
    }

    // The order matters: the content view is set before any injected view is used, and the param
    // check comes before any listener is attached. The image fetcher and state controller are
    // created before renderDetail, which uses both. Without a saved result, the page stays loading
    // with booking disabled until the request returns.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.groupbuy_detail_page);

        setTitleBar(getString(R.string.groupbuy_detail_title), true);

        this.detailParam = (GroupbuyDetailParam) this.myBundle.getSerializable("GroupbuyDetailParam");
        if (this.detailParam == null) {
            finish();
            return;
        }
        // Lets a long location title wrap over several lines.
        this.locationItem.getTitleView().setSingleLine(false);
        this.locationItem.setOnClickListener(new ActivityClickListener(this));
        this.descItem.setOnClickListener(new ActivityClickListener(this));
        this.hotelPhoneItem.setOnClickListener(new ActivityClickListener(this));
        this.hotelBranchItem.setOnClickListener(new ActivityClickListener(this));
        this.trafficItem.setOnClickListener(new ActivityClickListener(this));
        this.importantItem.setOnClickListener(new ActivityClickListener(this));
        this.tipItem.setOnClickListener(new ActivityClickListener(this));
        this.productDetailItem.setOnClickListener(new ActivityClickListener(this));
        this.bookInfoItem.setOnClickListener(new ActivityClickListener(this));
        this.viewInsuranceText.setOnClickListener(new ActivityClickListener(this));
        this.retryButton.setOnClickListener(new ActivityClickListener(this));
        this.roomsItem.setOnClickListener(new ActivityClickListener(this));
        this.useDescItem.setOnClickListener(new ActivityClickListener(this));

        this.gallery.setOnTouchListener(new GalleryTouchListener(this));
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // mImageFetcher is created here because renderDetail passes it to the gallery adapter;
        // fade-in is turned off for the gallery images.
        this.mImageFetcher = ImageFetcherFactory.create(this, getResources().getDisplayMetrics().widthPixels, 0);
        this.mImageFetcher.setFadeInEnabled(false);

        // Gallery height keeps a 16:10 ratio to the screen width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.gallery.getLayoutParams();
        // Division happens before multiplication, so the result is rounded down to a multiple of
        // 10. A 720 px screen gives 450, but a 1080 px screen gives 670 instead of 675.
        this.imageHeight = (this.screenWidth / 16 * 10);
        params.height = this.imageHeight;

        if (this.myBundle.containsKey("fromType")) {
            this.fromType = this.myBundle.getString("fromType");
            if (this.fromType.equals("GroupbuyOrderDetailActivity")) {
                ((LinearLayout) this.bookingButton.getParent()).setVisibility(View.GONE);
            }
        }
        // Reads the result that onSaveInstanceState stored in myBundle. When it is present, the
        // page renders without a network request.
        this.detailResult = ((GroupbuyDetailResult) this.myBundle.getSerializable("GroupbuyDetailResult"));
        this.stateController = new PageStateController(this, this.detailScrollView, this.loadingContainer, this.networkFailedView, this.failedText, null);

        // Until data arrives, the booking button stays disabled and shows the loading text.
        this.stateController.setState(5);
        this.bookingButton.setEnabled(false);
        this.bookingButton.setText(getString(R.string.state_loading));
        if (this.detailResult != null) {
            renderDetail(this.detailResult);
        } else {
            // The ext value 0 is what handleOtherResult matches before it renders the reply.
            Request.startRequest(this.detailParam, Integer.valueOf(0), ServiceMap.GROUPBUY_DETAIL, this.mHandler);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current result and param in myBundle under the same keys onCreate reads back,
        // before the base class saves state.
        this.myBundle.putSerializable("GroupbuyDetailResult", this.detailResult);
        this.myBundle.putSerializable("GroupbuyDetailParam", this.detailParam);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void handleOtherResult(NetworkParam key) {
        // Only the detail service with ext 0 is handled; other keys and ext values fall through
        // and do nothing.
        switch ((com.solronex.net.ServiceMap) key.key) {
            case GROUPBUY_DETAIL:
                GroupbuyDetailResult data = (GroupbuyDetailResult) key.result;
                switch ((Integer) key.ext) {
                    case 0:
                        // A business status code of 0 stores and renders the result. Any other
                        // code moves the controller to state 2 and shows the server's description
                        // in the failure text.
                        if (data.bstatus.code == 0) {
                            this.detailResult = data;
                            renderDetail(this.detailResult);
                        } else {
                            this.stateController.setState(2);
                            this.failedText.setText(data.bstatus.des);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Every network error moves the page controller to state 3, whatever the error code. The
        // retry button then sends the same request again.
        this.stateController.setState(3);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the clicked view by identity and reads detailResult. That result is
        // set before renderDetail has shown any of these rows.
        if (v == this.locationItem) {
            StatisticsUtils.getInstance().logEvent(152);
            // The map page receives the whole result and the city from the launch param.
            GroupbuyDetailMapActivity.startWithDetail(this, this.detailResult, this.detailParam.city);
        } else if (v == this.descItem) {
            StatisticsUtils.getInstance().logEvent(151);

            GroupbuyDescInfoActivity.start(this, getString(R.string.groupbuy_detail_desc_item_tx), getString(R.string.groupbuy_detail_desc_item_tx), this.detailResult.data.intro, this.detailResult, this.fromType);
        } else if (v == this.hotelPhoneItem) {
            // The dialog shows the first coordinate's phone number, the only one listed when the
            // phone row is visible.
            new AlertDialogBuilder(this)
                    .setTitle(getString(R.string.groupbuy_detail_call_hotel_phone_tx))
                    .setMessage(this.detailResult.data.coordinates.get(0).hotelTel)
                    .setPositiveButton(getString(R.string.callBtn), new CallClickListener(this))
                    .setNegativeButton(getString(R.string.cancel), new CancelClickListener(this))
                    .show();
        } else if (v == this.hotelBranchItem) {
            // The branch list gets the full result plus a param built from the product id and the
            // launch city.
            Bundle b = new Bundle();
            b.putSerializable("GroupbuyDetailResult", this.detailResult);
            GroupbuyBranchesParam param = new GroupbuyBranchesParam();
            param.id = this.detailResult.data.id;
            param.city = this.detailParam.city;
            b.putSerializable("GroupbuyBranchesParam", param);
            b.putString("fromType", this.fromType);
            qStartActivity(GroupbuyHotelBranchListActivity.class, b);
        } else if (v == this.viewInsuranceText) {
            GroupbuyHelpInfoParam param = new GroupbuyHelpInfoParam();
            // The help page is opened with flag 1 on its param.
            param.flag = 1;
            HelpInfoActivity.startGroupbuyHelp(this, param);
        } else if (v == this.trafficItem) {
            GroupbuyDescInfoActivity.start(this, getString(R.string.groupbuy_detail_traffic_item_tx), getString(R.string.groupbuy_detail_traffic_item_tx), this.detailResult.data.trafficDesc, this.detailResult, this.fromType);
        } else if (v == this.useDescItem) {
            // Use description, attention, tip, product detail and book info texts all come from
            // the ticket data; their rows are only made visible when ticket data exists.
            GroupbuyDescInfoActivity.start(this, getString(R.string.groupbuy_detail_use_desc_item_tx), getString(R.string.groupbuy_detail_use_desc_item_tx), this.detailResult.data.tts.use_description, this.detailResult, this.fromType);
        } else if (v == this.importantItem) {
            GroupbuyDescInfoActivity.start(this, getString(R.string.groupbuy_detail_important_item_tx), getString(R.string.groupbuy_detail_important_item_tx), this.detailResult.data.tts.attention, this.detailResult, this.fromType);
        } else if (v == this.tipItem) {
            GroupbuyDescInfoActivity.start(this, getString(R.string.groupbuy_detail_tip_item_tx), getString(R.string.groupbuy_detail_tip_item_tx), this.detailResult.data.tts.tip, this.detailResult, this.fromType);
        } else if (v == this.productDetailItem) {
            GroupbuyDescInfoActivity.start(this, getString(R.string.groupbuy_detail_productDetail_item_tx), getString(R.string.groupbuy_detail_productDetail_item_tx), this.detailResult.data.tts.product_detail, this.detailResult, this.fromType);
        } else if (v == this.bookInfoItem) {
            GroupbuyDescInfoActivity.start(this, getString(R.string.groupbuy_detail_bookInfo_item_tx), getString(R.string.groupbuy_detail_bookInfo_item_tx), this.detailResult.data.tts.book_info, this.detailResult, this.fromType);
        } else if (v.equals(this.retryButton)) {
            // Sends the same request and ext value as onCreate, so a successful reply is rendered
            // the same way.
            Request.startRequest(this.detailParam, Integer.valueOf(0), ServiceMap.GROUPBUY_DETAIL, this.mHandler);
        } else if (v.equals(this.roomsItem))
            GroupbuyDetailRoomActivity.start(this, this.detailResult, this.fromType);
    }

    // Decrements first, then splits the remaining seconds into days and a time of day. Example:
    // 90062 becomes 90061, which is 1 day, 1 hour, 1 minute and 1 second, formatted as
    // "1天.01时.01分.01秒".
    public final String formatRemainingTime() {
        this.remainingSeconds -= 1L;
        int day = (int) (this.remainingSeconds / 86400L);
        int hour = (int) (this.remainingSeconds % 86400L / 3600L);
        // Minutes and seconds are found by subtracting the whole days and hours already counted,
        // rather than with a modulo.
        int minute = (int) ((this.remainingSeconds - (day * 24 * 60 * 60 + hour * 60 * 60)) / 60L);
        int second = (int) (this.remainingSeconds - (day * 24 * 60 * 60 + hour * 60 * 60 + minute * 60));

        Calendar c = Calendar.getInstance();
        // Only the time of day is formatted, so the date part of the instance never shows.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        // HH, mm and ss are zero-padded two-digit fields separated by dots, each with its unit
        // character.
        SimpleDateFormat sdf = new SimpleDateFormat("HH时.mm分.ss秒");
        StringBuilder sb = new StringBuilder();
        // The day prefix appears only when at least one full day remains; shorter times show just
        // hours, minutes and seconds.
        if (day > 0) {
            sb.append(day + "天.");
        }
        sb.append(sdf.format(c.getTime()));
        return sb.toString();
    }
}
