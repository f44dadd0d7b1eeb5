/*
 * Shows one vacation package's details. The screen either binds a result handed over in its
 * bundle, or requests it over the network and binds it when onMsgSearchComplete returns. bindData
 * fills the gallery, title, prices, supplier, phone, traffic and hotel summaries, and decides
 * which collapsible section labels appear; in calendar mode it also builds the date-to-price
 * VacationCalendarParam. Tapping a label runs toggleSection, which keeps at most one section open,
 * then builds that section's HTML page once, caches it in a field, loads it into the section's
 * WebView and schedules a delayed scroll to it. The calendar screen's reply updates the chosen day
 * and order price, and the order button forwards the product id and calendar parameter to the
 * order form.
 */
package com.solronex.vacation;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.detail.DetailInfo;
import com.solronex.vacation.detail.DetailOther;
import com.solronex.vacation.detail.Hotel;
import com.solronex.vacation.detail.HotelDetailInfo;
import com.solronex.vacation.detail.Pickup;
import com.solronex.vacation.detail.Sight;
import com.solronex.vacation.detail.SightInfo;
import com.solronex.vacation.detail.TosAndBacks;
import com.solronex.vacation.detail.TrafficInfo;
import com.solronex.vacation.detail.TrafficsInfo;
import com.solronex.vacation.detail.Visa;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationCalendarParam;
import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.vacation.result.DefaultMMP;
import com.solronex.vacation.result.ProductType;
import com.solronex.vacation.result.SupplierInfo;
import com.solronex.vacation.result.VacationProductDetailResult;
import com.solronex.vacation.util.StringUtils;
import com.solronex.view.DashedLine;
import com.solronex.view.IndicatorView;
import com.solronex.view.QDescView;
import com.solronex.view.QGallery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity holding the product data (result, param, calendarParam) and the lazily built HTML page
 * of each section. All of this state is per instance, so a fresh instance rebuilds each page the
 * first time that section is opened.
 */
public class VacationProductDetailActivity extends BaseFlipActivity {

    public static final String TAG = VacationProductDetailActivity.class.getSimpleName();

    /**
     * Shared yyyy-MM-dd formatter. bindData uses it to key scheduleDateMap by day, and
     * onActivityResult uses it to print the picked day, so the calendar's map keys and the label
     * text use the same day format.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The *DownLine dividers are not registered in checkedViewsMap. bindData reveals each one
     * together with its label, and toggleSection never hides them, so they stay visible while
     * their section is collapsed.
     */
    @ViewInject(R.id.detail_cost_down_line)
    DashedLine costDownLine;
    @ViewInject(R.id.detail_attention_down_line)
    DashedLine attentionDownLine;

    @ViewInject(R.id.package_average_price_layout)
    LinearLayout packageAveragePriceLayout;
    @ViewInject(R.id.package_average_price_tv)
    TextView packageAveragePriceText;

    @ViewInject(R.id.category_detail_scrollView)
    ScrollView detailScrollView;

    @ViewInject(R.id.category_detail_viewSwitcher)
    private ViewSwitcher detailViewSwitcher;

    @ViewInject(R.id.category_qgallery)
    private QGallery gallery;

    @ViewInject(R.id.category_detail_indicator)
    private IndicatorView galleryIndicator;

    @ViewInject(R.id.category_detail_llDiscount)
    private LinearLayout discountLayout;
    @ViewInject(R.id.category_detail_txDiscount)
    private TextView discountText;
    @ViewInject(R.id.detail_title_desc)
    private TextView titleDescText;

    @ViewInject(R.id.qunar_price_layout)
    private LinearLayout qunarPriceLayout;
    @ViewInject(R.id.market_price_layout)
    private LinearLayout marketPriceLayout;
    @ViewInject(R.id.preferential_layout)
    private LinearLayout preferentialLayout;
    @ViewInject(R.id.detail_supplier_layout)
    private LinearLayout supplierLayout;
    @ViewInject(R.id.telBtn_layout)
    private LinearLayout telBtnLayout;
    @ViewInject(R.id.detail_dep_layout)
    private LinearLayout departureLayout;
    @ViewInject(R.id.detail_arrive_layout)
    private LinearLayout arriveLayout;
    @ViewInject(R.id.detail_product_type_layout)
    private LinearLayout productTypeLayout;

    @ViewInject(R.id.detail_trip_type_layout)
    private LinearLayout tripTypeLayout;

    @ViewInject(R.id.detail_date_layout)
    private LinearLayout dateLayout;

    @ViewInject(R.id.vacation_traffic_layout)
    private LinearLayout trafficLayout;

    @ViewInject(R.id.vacation_hotel_layout)
    private LinearLayout hotelLayout;

    /**
     * Switches between the scroll view, the loading container, the network-failed view and the
     * description view. onCreate, bindData, onMsgSearchComplete and onNetError each set a numeric
     * state on it.
     */
    PageStateController loadingStateHelper;
    /**
     * Parsed product detail, taken from the launching bundle or from the network reply. The click
     * listeners are attached in bindData, which only does its work once this and result.data are
     * non-null, so the onClick page builders can read result.data directly.
     */
    VacationProductDetailResult result;
    private VacationProductDetailParam param;
    /**
     * Built by bindData only when result.data.isCalMode is true, so it stays null otherwise.
     * onActivityResult replaces it with the calendar screen's returned copy, and the order button
     * forwards whatever it holds, null included, to the order form.
     */
    private VacationCalendarParam calendarParam;
    /**
     * Gallery image size in pixels. It is set once in onCreate from the screen width, before
     * bindData hands both values to ImagePagerAdapter.
     */
    private int imageWidth;
    private int imageHeight;//图片高宽比16:10
    /**
     * Each of these six strings caches one section's complete HTML page. It stays null until that
     * section is first tapped in onClick, is built once, and is reused on every later open or
     * close of the section.
     */
    private String LINE_FEATURES;//产品特色
    private String REFERENCE_TRAVEL;//参考行程
    private String PRODUCT_DETAIL;
    private String COST;
    private String ATTENTION;
    private String QUALIFICATION;
    @ViewInject(R.id.detail_btn_layout)
    private LinearLayout buttonLayout;
    @ViewInject(R.id.detail_qunar_price)
    private TextView qunarPriceText;
    @ViewInject(R.id.detail_market_price)
    private TextView marketPriceText;
    @ViewInject(R.id.detail_suppliera_tel_extension)
    private TextView supplierTelExtensionText;
    @ViewInject(R.id.detail_supplier)
    private TextView supplierText;
    @ViewInject(R.id.telBtn)
    private Button telButton;
    @ViewInject(R.id.detail_dep)
    private TextView departureText;
    @ViewInject(R.id.detail_arrive)
    private TextView arriveText;
    @ViewInject(R.id.detail_product_type)
    private TextView productTypeText;

    @ViewInject(R.id.detail_trip_type)
    private TextView tripTypeText;

    @ViewInject(R.id.detail_date)
    private TextView dateText;

    @ViewInject(R.id.toTraffic)
    private TextView toTrafficText;
    @ViewInject(R.id.backTraffic)
    private TextView backTrafficText;
    @ViewInject(R.id.detail_hotel)
    private TextView hotelText;
    @ViewInject(R.id.detail_hotel_star)
    private TextView hotelStarText;
    @ViewInject(R.id.hotel_more_tv)
    private TextView hotelMoreText;
    @ViewInject(R.id.traffic_to_tv)
    private TextView trafficToText;
    @ViewInject(R.id.traffic_back_tv)
    private TextView trafficBackText;

    @ViewInject(R.id.favorable_desc_layout)
    private LinearLayout favorableLayout;
    @ViewInject(R.id.favorable_desc)
    private TextView favorableText;

    @ViewInject(R.id.qdvDesc)
    private QDescView descView;
    @ViewInject(R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(R.id.ll_network_failed)
    private View networkFailedView;

    @ViewInject(R.id.category_order_booking_new)
    private Button orderButton;
    @ViewInject(R.id.vacation_detail_order_price)
    private TextView orderPriceText;

    private ImagePagerAdapter imageAdapter;

    @ViewInject(R.id.vacation_detail_contentTopView)
    LinearLayout contentTopView;

    /**
     * Opens the calendar rather than a WebView section. It has no entry in checkedViewsMap, so
     * tapping it only makes toggleSection collapse every other section. bindData shows it in
     * calendar mode and hides it in type mode.
     */
    @ViewInject(R.id.detail_departure_schedule_label)
    CheckedTextView departureScheduleLabel;
    @ViewInject(R.id.detail_departure_schedule_line)
    DashedLine departureScheduleLine;

    @ViewInject(R.id.detail_line_features_label)
    CheckedTextView lineFeaturesLabel;
    @ViewInject(R.id.detail_line_features_line)
    DashedLine lineFeaturesLine;
    @ViewInject(R.id.detail_line_features)
    WebView lineFeaturesWeb;

    @ViewInject(R.id.detail_reference_travel_label)
    CheckedTextView referenceTravelLabel;
    @ViewInject(R.id.detail_reference_travel_line)
    DashedLine referenceTravelLine;
    @ViewInject(R.id.detail_reference_travel)
    WebView referenceTravelWeb;

    @ViewInject(R.id.detail_product_detail_label)
    CheckedTextView productDetailLabel;
    @ViewInject(R.id.detail_product_detail_line)
    DashedLine productDetailLine;
    @ViewInject(R.id.detail_product_detail)
    WebView productDetailWeb;

    @ViewInject(R.id.detail_cost_label)
    CheckedTextView costLabel;
    @ViewInject(R.id.detail_cost_line)
    DashedLine costLine;
    @ViewInject(R.id.detail_cost)
    WebView costWeb;

    @ViewInject(R.id.detail_attention_label)
    CheckedTextView attentionLabel;
    @ViewInject(R.id.detail_attention_line)
    DashedLine attentionLine;
    @ViewInject(R.id.detail_attention)
    WebView attentionWeb;

    @ViewInject(R.id.detail_supplier_qualification_label)
    CheckedTextView qualificationLabel;
    @ViewInject(R.id.detail_supplier_qualification_line)
    DashedLine qualificationLine;
    @ViewInject(R.id.detail_supplier_qualification)
    WebView qualificationWeb;

    @ViewInject(R.id.detail_line_features_down_line)
    DashedLine lineFeaturesDownLine;
    @ViewInject(R.id.detail_reference_travel_down_line)
    DashedLine referenceTravelDownLine;
    @ViewInject(R.id.detail_product_detail_down_line)
    DashedLine productDetailDownLine;

    /**
     * Maps each collapsible label to the views shown while it is open: its WebView and its dashed
     * line. It is filled at the end of onCreate. HashMap order is arbitrary, which does no harm
     * because toggleSection visits every entry on each call.
     */
    Map<CheckedTextView, List<View>> checkedViewsMap = new HashMap<>();
    /**
     * The same six labels in a fixed order: line features, reference travel, product detail, cost,
     * attention, qualification. A label's index in this list, not the map order, feeds the scroll
     * offset computed in toggleSection.
     */
    List<CheckedTextView> checkedLabels = new ArrayList<>();

    /**
     * Written by toggleSection and read straight afterwards by loadSectionHtml, which passes it on
     * to scrollToSection. Each click branch therefore has to call toggleSection before
     * loadSectionHtml.
     */
    int scrollOffset = 0;

    /**
     * 按年月日比较两个calendar的先后：date1靠后返回1，靠前返回-1，同一天返回0
     */
    private static int compareDate(Calendar date1, Calendar date2) {
        // Compares year, then month, then day of month, and returns at the first field that
        // differs, so the time of day never matters. Two instants on the same calendar day give 0
        // even when hours apart, and the last day of one year compares as earlier than the first
        // day of the next, because the year decides first.
        if (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) {
            return 1;
        }else  if ( date1.get(Calendar.YEAR) < date2.get(Calendar.YEAR)) {
            return -1;
        }
        if (date1.get(Calendar.MONTH) > date2.get(Calendar.MONTH)) {
            return 1;
        }else  if ( date1.get(Calendar.MONTH) < date2.get(Calendar.MONTH)) {
            return -1;
        }
        if (date1.get(Calendar.DAY_OF_MONTH) > date2.get(Calendar.DAY_OF_MONTH)) {
            return 1;
        }else  if (date1.get(Calendar.DAY_OF_MONTH) < date2.get(Calendar.DAY_OF_MONTH)) {
            return -1;
        }

        return 0;
    }

    /**
     * Copies result into the views and does nothing unless result and result.data are both set. It
     * runs from onCreate when the bundle already carried a result, and from onMsgSearchComplete
     * after a successful fetch. It also registers every click listener, so until it has run, none
     * of the labels, the phone button or the order button react.
     */
    private void bindData() {

        if (result != null && result.data != null) {

            // Calendar mode: turns the price list into a VacationCalendarParam. The parameter
            // holds the preselected day and price, the first selectable day, the number of days to
            // show and a map from day text to price text.
            if (result.data.isCalMode) {
                calendarParam = new VacationCalendarParam();

                HashMap<String, String> maps = new HashMap<String, String>();

                // Today at midnight. It is used to reject a default day that is not later than
                // today, and as the lower bound of the range computed below.
                Calendar today = Calendar.getInstance();
                today.setTime(new Date());
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);

                if (result != null) {//设定默认选中时间(defaultMMP)

                    if (result.getDefaultMMP(result) != null
                            && result.getDefaultMMP(result).getMaintenanceModeInfo() != null
                            && result.getDefaultMMP(result).getMaintenanceModeInfo().getCurrentDate() > 0) {
                        // The default entry's day becomes the preselected day only when it is
                        // strictly after today, since compareDate must return 1. A default on
                        // today or earlier leaves selectedDay unset, while selectedPrice is still
                        // filled from that same entry.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(result.getDefaultMMP(result).getMaintenanceModeInfo().getCurrentDate());
                        //默认时间必须超过今天
                        if (compareDate(calendar, today) == 1) {
                            calendarParam.selectedDay = calendar;
                        }
                        if (result.getDefaultMMP(result).getPriceInfo() != null) {
                            // Division binds tighter than string concatenation, so the stored
                            // price is divided by 100 before the ￥ sign is prepended; a stored
                            // 12900 is divided to 129. Every price on this screen goes through the
                            // same conversion.
                            calendarParam.selectedPrice = "￥" + result.getDefaultMMP(result)
                                    .getPriceInfo().getPrice() / 100;
                        }
                    }
                }

                if (result != null) {//对接口返回的时间和日期对应关系进行处理

                    if (result.getMaintenanceModeAndPriceInfos(result) != null) {
                        List<DefaultMMP> mmpList = result.getMaintenanceModeAndPriceInfos(result);

                        if (mmpList != null) {
                            Calendar startDate = null;
                            Calendar endDate = null;
                            // Single pass over every entry with a positive date. startDate ends up
                            // holding the latest day seen, because it is replaced when a day
                            // compares later. endDate ends up holding the earliest, because it is
                            // replaced when a day compares earlier. On the first entry both
                            // variables point to the same Calendar object.
                            for (DefaultMMP defaultMMP : mmpList) {

                                if (defaultMMP.getMaintenanceModeInfo() != null
                                        && defaultMMP.getMaintenanceModeInfo().getCurrentDate() > 0) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(defaultMMP.getMaintenanceModeInfo().getCurrentDate());

                                    if (startDate == null) {
                                        startDate = calendar;
                                    }

                                    if (endDate == null) {
                                        endDate = calendar;
                                    }

                                    if (compareDate(calendar, startDate) == 1) {
                                        startDate = calendar;
                                    }
                                    if (compareDate(calendar, endDate) == -1) {
                                        endDate = calendar;
                                    }

                                    //日历日期的价格数据
                                    if (defaultMMP.getPriceInfo() != null) {
                                        // Each priced entry is keyed by its yyyy-MM-dd text, so
                                        // when two entries fall on the same day, only the later
                                        // entry's price stays in the map. Entries without price
                                        // info still widen the date range.
                                        maps.put(DATE_FORMAT.format(calendar.getTime()), "￥" + defaultMMP.getPriceInfo().getPrice() / 100);
                                    }
                                }
                            }

                            if (startDate != null && endDate != null) {
                                // The earliest day becomes the calendar's startDay. It is the same
                                // object as endDate, so the midnight reset just below also applies
                                // to startDay.
                                calendarParam.startDay = endDate;

                                // Both bounds are reset to midnight, as today was, so the
                                // millisecond difference below is a whole number of days on
                                // ordinary days.
                                startDate.set(Calendar.HOUR_OF_DAY, 0);
                                startDate.set(Calendar.MINUTE, 0);
                                startDate.set(Calendar.SECOND, 0);
                                startDate.set(Calendar.MILLISECOND, 0);
                                endDate.set(Calendar.HOUR_OF_DAY, 0);
                                endDate.set(Calendar.MINUTE, 0);
                                endDate.set(Calendar.SECOND, 0);
                                endDate.set(Calendar.MILLISECOND, 0);
                                // The first selectable day is the earliest entry or today,
                                // whichever is later, so a list that starts before today is
                                // clipped at today.
                                Calendar firstDate = endDate;
                                if (compareDate(today, endDate) == 1) {
                                    firstDate = today;
                                }

                                // Whole days from the first selectable day to the latest entry.
                                // Example: entries on the 10th and 25th of one month, with today
                                // the 12th, give firstDate the 12th and a range of 13. With today
                                // the 5th, firstDate is the 10th and the range is 15. If today is
                                // after every entry, the result is negative.
                                long d = (startDate.getTime().getTime() - firstDate.getTime().getTime()) / (24 * 3600 * 1000);
                                calendarParam.dateRange = new Long(d).intValue();
                            }
                        }

                    }
                }

                // The map is attached even when no entry had a date or a price. In that case it is
                // empty and startDay and dateRange stay unset.
                calendarParam.scheduleDateMap = maps;
            }

            buttonLayout.setVisibility(View.VISIBLE);

            // When image info exists, switcher child 0 shows the gallery, fed from
            // getTenImageUrls. Without it, child 1 is shown and the page indicator stays hidden.
            if (result != null && result.data != null && result.data.product != null && result.data.product.imageInfos != null) {
                detailViewSwitcher.setDisplayedChild(0);
                String[] imgUrls = VacationProductDetailResult.getTenImageUrls(result.data.product.imageInfos);
                // The adapter uses the image fetcher created in onCreate and the sizes computed
                // there, which is why onCreate does that setup before it calls bindData.
                imageAdapter = new ImagePagerAdapter(VacationProductDetailActivity.this, mImageFetcher, imageWidth, imageHeight, imgUrls);
                gallery.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                galleryIndicator.setVisibility(View.VISIBLE);
                galleryIndicator.setGallery(gallery);
                // The indicator is hidden when imageInfos holds exactly one entry, since there is
                // nothing to page through.
                if (result.data.product.imageInfos.size() == 1) {
                    galleryIndicator.setVisibility(View.GONE);
                }
            } else {
                detailViewSwitcher.setDisplayedChild(1);
                galleryIndicator.setVisibility(View.GONE);
            }

            // A sold-out product keeps the order button visible but disabled, with the sold-out
            // label, so onClick's order branch cannot be reached.
            if (result.data.isSoldOut) {
                orderButton.setText("已售罄");
                orderButton.setEnabled(false);
            }

            // Each label, the phone button and the order button get a new ActivityClickListener
            // built on this activity. onClick tells them apart by comparing the view against the
            // injected fields. The gallery gets its own touch listener instead.
            departureScheduleLabel.setOnClickListener(new ActivityClickListener(this));
            lineFeaturesLabel.setOnClickListener(new ActivityClickListener(this));
            referenceTravelLabel.setOnClickListener(new ActivityClickListener(this));
            telButton.setOnClickListener(new ActivityClickListener(this));
            productDetailLabel.setOnClickListener(new ActivityClickListener(this));
            costLabel.setOnClickListener(new ActivityClickListener(this));
            attentionLabel.setOnClickListener(new ActivityClickListener(this));
            qualificationLabel.setOnClickListener(new ActivityClickListener(this));
            gallery.setOnTouchListener(new GalleryTouchListener(this));
            orderButton.setOnClickListener(new ActivityClickListener(this));

            // Replaces the title set in onCreate; the discount row and its text are always hidden
            // here.
            mTitleBar.setTitle("线路详情");
            discountLayout.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);

            // typeStr keeps the product type's display name for the title prefix below. An empty
            // productType leaves it null and hides the trip-type row.
            String typeStr = null;
            if (result.data.product != null && !TextUtils.isEmpty(result.data.product.productType)) {
                ProductType productType = ProductType.valueOf(result.data.product.productType);
                typeStr = productType.getNameZh();
                tripTypeText.setText(typeStr);
                tripTypeLayout.setVisibility(View.VISIBLE);
            } else {
                tripTypeLayout.setVisibility(View.GONE);
            }

            if (result.data.product != null && !TextUtils.isEmpty(result.data.product.name)) {
                StringBuffer typeDespStr = new StringBuffer("");

                // The triple negation is a single not, so the prefix is built only when departure
                // is non-null, non-empty and not the literal text null. With type name T and
                // departure D the prefix reads [T/D出发], and without a type name it reads [D出发]; in
                // every other case it is empty.
                if (result.data.product.departure != null && !!!result.data.product.departure.equals("") && !!!result.data.product.departure.equals("null")) {
                    typeDespStr.append("[");
                    if (typeStr != null) {
                        typeDespStr.append(typeStr + "/");
                    }
                    typeDespStr.append(result.data.product.departure + "出发");
                    typeDespStr.append("]");
                }

                // Html.fromHtml lets the bracketed prefix be colored and the whole title bold. The
                // product name sits inside the bold markup after two spaces.
                titleDescText.setText(Html.fromHtml("<B><font color='#25A4BB'>" + typeDespStr.toString() + "</font>  " + result.data.product.name
                        + "</B>"));
                titleDescText.setVisibility(View.VISIBLE);
            } else {
                titleDescText.setVisibility(View.GONE);
            }

            // The default price entry drives the main price, the struck-through market price and
            // the optional per-person average. Without it, both prices show ￥0 and the average row
            // keeps whatever visibility it already had.
            DefaultMMP defaultMMP = result.getDefaultMMP(result);
            if (defaultMMP != null && defaultMMP.getPriceInfo() != null) {

                qunarPriceText.setText("￥" + defaultMMP.getPriceInfo().getPrice() / 100);
                qunarPriceLayout.setVisibility(View.VISIBLE);
                marketPriceText.setText("￥" + defaultMMP.getPriceInfo().getMarketPrice() / 100);
                marketPriceLayout.setVisibility(View.VISIBLE);
                // setFlags replaces the whole flag set with strike-through alone, so anti-aliasing
                // has to be switched back on afterwards. Reversing the two calls would lose
                // anti-aliasing.
                Paint paint = marketPriceText.getPaint();
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                paint.setAntiAlias(true);

                // The average-price row appears only for a positive per-person price, which is
                // divided by 100 like the other prices.
                if (defaultMMP.getPriceInfo().getPerPrice() > 0) {
                    packageAveragePriceLayout.setVisibility(View.VISIBLE);
                    packageAveragePriceText.setText("￥" + defaultMMP.getPriceInfo().getPerPrice() / 100);
                } else {
                    packageAveragePriceLayout.setVisibility(View.GONE);
                }

            } else {
                qunarPriceText.setText("￥0");
                qunarPriceLayout.setVisibility(View.VISIBLE);
                marketPriceText.setText("￥0");
                marketPriceLayout.setVisibility(View.VISIBLE);
                Paint paint = marketPriceText.getPaint();
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                paint.setAntiAlias(true);
            }

            // The bottom bar copies the main price text. onActivityResult later overwrites it with
            // the price of the day picked in the calendar.
            orderPriceText.setText(qunarPriceText.getText());

            preferentialLayout.setVisibility(View.GONE);

            if (result.data.product !=null && !TextUtils.isEmpty(result.data.product.favorableDesc)) {
                favorableText.setText(result.data.product.favorableDesc);
                favorableLayout.setVisibility(View.VISIBLE);
            } else {
                favorableLayout.setVisibility(View.GONE);
            }


            // The supplier row depends on the raw supplierJson being non-empty, while the shop
            // name shown comes from the parsed SupplierInfo.
            if (!TextUtils.isEmpty(result.data.supplierJson)) {
                SupplierInfo supplierInfo = result.getSupplierInfo(result);
                supplierText.setText(supplierInfo.getShopName());
                supplierLayout.setVisibility(View.VISIBLE);

            } else {
                supplierLayout.setVisibility(View.GONE);

            }
            // The trailing spaces pad the number on the button. An extension, when present, is
            // shown in its own view, prefixed with 转.
            if (result.data.product != null && result.data.product.tel != null && !TextUtils.isEmpty(result.data.product.tel.telephone)) {
                telButton.setText(result.data.product.tel.telephone + "   ");
                telBtnLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(result.data.product.tel.extension)) {
                    supplierTelExtensionText.setText("转" + result.data.product.tel.extension);
                    supplierTelExtensionText.setVisibility(View.VISIBLE);
                } else {
                    supplierTelExtensionText.setVisibility(View.GONE);
                }

            } else {
                telBtnLayout.setVisibility(View.GONE);
            }
            if (result.data.product != null && !TextUtils.isEmpty(result.data.product.departure)) {
                departureText.setText(result.data.product.departure);
                departureLayout.setVisibility(View.VISIBLE);
            } else {
                departureLayout.setVisibility(View.GONE);
            }
            if (result.data.product != null && !TextUtils.isEmpty(result.data.product.arrive)) {
                arriveText.setText(result.data.product.arrive);
                arriveLayout.setVisibility(View.VISIBLE);
            } else {
                arriveLayout.setVisibility(View.GONE);

            }

            // Calendar mode shows the departure-schedule label and its line and hides the
            // product-type row. Otherwise, a non-empty nameStrForTypeMode fills and shows that row
            // and hides the label. When neither holds, none of these views is changed here.
            if (result.data.isCalMode) {
                departureScheduleLabel.setVisibility(View.VISIBLE);
                departureScheduleLine.setVisibility(View.VISIBLE);
                productTypeLayout.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(result.data.nameStrForTypeMode)) {
                productTypeText.setText(result.data.nameStrForTypeMode);
                productTypeLayout.setVisibility(View.VISIBLE);
                departureScheduleLabel.setVisibility(View.GONE);
                departureScheduleLine.setVisibility(View.GONE);
            }

            // Duration text: days always, nights only when positive. For example, day 5 and night
            // 4 give 5天4晚, and night 0 gives 5天. A non-positive day count hides the row.
            if (result.data.product != null && result.data.product.day > 0) {
                StringBuilder dateStr = new StringBuilder();
                dateStr.append(result.data.product.day + "天");
                if (result.data.product.night > 0) {
                    dateStr.append(result.data.product.night + "晚");
                }
                dateText.setText(dateStr.toString());
                dateLayout.setVisibility(View.VISIBLE);
            } else {
                dateLayout.setVisibility(View.GONE);
            }

            // Traffic and hotel summaries start hidden. They are revealed only when the checks
            // below find a first entry that can be displayed.
            trafficLayout.setVisibility(View.GONE);
            hotelLayout.setVisibility(View.GONE);
            DetailInfo detailInfo = result.getDetailInfo(result);
            // Detail data counts only when it parses to a DetailInfo and its raw JSON is longer
            // than 10 characters. The product-detail label, its divider and both summaries depend
            // on this test.
            if (detailInfo != null && !StringUtils.isEmpty(result.data.detailInfosJson) && result.data.detailInfosJson.length() > 10) {
                //have some detail info, show the product detail tab
                productDetailLabel.setVisibility(View.VISIBLE);
                productDetailDownLine.setVisibility(View.VISIBLE);

                // The summary uses whichever key the traffics map yields first, then the first
                // outbound leg and the first return leg under that key. Flights show a flight
                // number and trains a train number. Any other leg type fills nothing, so with only
                // such legs the traffic row stays hidden.
                if (detailInfo.TRAFFIC != null && detailInfo.TRAFFIC.getTraffics() != null && !detailInfo.TRAFFIC.getTraffics().isEmpty()) {
                    Set<String> toTravelDates = detailInfo.TRAFFIC.getTraffics().keySet();
                    Iterator<String> i = toTravelDates.iterator();
                    String toTravelDateKey = i.next();

                    TosAndBacks tosAndBacks = detailInfo.TRAFFIC.getTraffics().get(toTravelDateKey);

                    if (tosAndBacks != null) {
                        if (tosAndBacks.getTos() != null && !tosAndBacks.getTos().isEmpty()) {
                            //the first item as the flag to display
                            TrafficInfo toTraffic = tosAndBacks.getTos().iterator().next();
                            if (toTraffic.isIsFlight()) {
                                toTrafficText.setText(toTraffic.getFlightNo());
                                trafficLayout.setVisibility(View.VISIBLE);
                            } else if (toTraffic.isIsTrain()) {
                                toTrafficText.setText(toTraffic.getNo());
                                trafficLayout.setVisibility(View.VISIBLE);
                            }
                            // More than one outbound leg reveals the extra hint text; the return
                            // side below does the same for return legs.
                            if (tosAndBacks.getTos().size() > 1) {
                                trafficToText.setVisibility(View.VISIBLE);
                            }
                        }
                        if (tosAndBacks.getBacks() != null && !tosAndBacks.getBacks().isEmpty()) {
                            TrafficInfo backTraffic = tosAndBacks.getBacks().iterator().next();
                            if (backTraffic.isIsFlight()) {
                                backTrafficText.setText(backTraffic.getFlightNo());
                                trafficLayout.setVisibility(View.VISIBLE);
                            } else if (backTraffic.isIsTrain()) {
                                backTrafficText.setText(backTraffic.getNo());
                                trafficLayout.setVisibility(View.VISIBLE);
                            }

                            if (tosAndBacks.getBacks().size() > 1) {
                                trafficBackText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The hotel summary likewise takes the first key of the hotel map and the first
                // hotel in its list. Name and star are set only when non-empty. The row is shown
                // whenever that first hotel exists, and a second hotel reveals the more hint.
                if (detailInfo.HOTEL != null && detailInfo.HOTEL.getHotelInfos() != null && !detailInfo.HOTEL.getHotelInfos().isEmpty()) {
                    Set<String> startDates = detailInfo.HOTEL.getHotelInfos().keySet();
                    Iterator<String> i = startDates.iterator();
                    String stratDate = i.next();
                    List<HotelDetailInfo> hotelDetailInfos = detailInfo.HOTEL.getHotelInfos().get(stratDate);

                    if (hotelDetailInfos != null && !hotelDetailInfos.isEmpty() && hotelDetailInfos.get(0) != null) {
                        if (!StringUtils.isEmpty(hotelDetailInfos.get(0).getNameZh())) {
                            hotelText.setText(hotelDetailInfos.get(0).getNameZh());
                        }

                        if (!StringUtils.isEmpty(hotelDetailInfos.get(0).getStar())) {
                            hotelStarText.setText(hotelDetailInfos.get(0).getStar());
                        }

                        hotelLayout.setVisibility(View.VISIBLE);

                        if (hotelDetailInfos.size() > 1) {
                            hotelMoreText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Section labels are only ever made visible here, never hidden, so their starting
            // visibility comes from the layout. Each test mirrors the data its page builder in
            // onClick reads.
            if (result.data.product != null && result.data.product.feature != null) {
                lineFeaturesLabel.setVisibility(View.VISIBLE);
                lineFeaturesDownLine.setVisibility(View.VISIBLE);
            }
            if (result.data.dailySchedules != null && result.data.dailySchedules.size() > 0) {
                referenceTravelLabel.setVisibility(View.VISIBLE);
                referenceTravelDownLine.setVisibility(View.VISIBLE);
            }
            // Cost label: product include or exclude text is enough on its own. Otherwise, when a
            // default price entry exists, only its instructions or cost description decide. The
            // traffic and hotel descriptions are consulted only when there is no default price
            // info. The cost page builder in onClick prints every one of these sources regardless.
            boolean hasCost = false;
            if (result.data.product != null && (result.data.product.costIncludeDesc != null || result.data.product.costExcludeDesc != null)) {
                hasCost = true;
            } else {
                if (defaultMMP != null && defaultMMP.getPriceInfo() != null) {
                    if (defaultMMP.getPriceInfo().getInstructions() != null || defaultMMP.getPriceInfo().getCostDescription() != null) {
                        hasCost = true;
                    }
                } else if (detailInfo != null && detailInfo.TRAFFIC != null && detailInfo.TRAFFIC.getDesc() != null) {
                    hasCost = true;
                } else if (detailInfo != null && detailInfo.HOTEL != null && detailInfo.HOTEL.getDesc() != null) {
                    hasCost = true;
                }

            }
            if (hasCost) {
                this.costLabel.setVisibility(View.VISIBLE);
                this.costDownLine.setVisibility(View.VISIBLE);
            }
            // The attention label appears when any of attention, refund or tip text is non-null;
            // empty strings count as present here.
            if (result.data.product != null && (result.data.product.attention != null || result.data.product.refundDesc != null || result.data.product.tip != null)) {
                attentionLabel.setVisibility(View.VISIBLE);
                attentionDownLine.setVisibility(View.VISIBLE);
            }

            // The qualification label needs a non-empty supplier company name; no divider is
            // toggled for it.
            SupplierInfo supplierInfo = result.getSupplierInfo(result);
            if (supplierInfo != null) {
                if (!StringUtils.isEmpty(supplierInfo.getName())) {
                    qualificationLabel.setVisibility(View.VISIBLE);
                }
            }

            // Reached only when result.data is non-null, so the page state stays as it was when
            // there is nothing to bind.
            loadingStateHelper.setState(1);
        }
    }

    /**
     * Posts a ScrollToSectionTask with a 300 ms delay instead of scrolling at once.
     * loadSectionHtml calls it right after it starts loading the section page, and after
     * toggleSection has already changed which views are visible.
     */
    public static void scrollToSection(final View scrollViewHolder, final LinearLayout topView, final WebView section,
                                       final int sectionScrollOffset) {

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The click path through loadSectionHtml runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new ScrollToSectionTask(scrollViewHolder, topView, section, sectionScrollOffset), 300);
    }

    //toggle the visibility of the section
    private void toggleSection(CheckedTextView label) {

        // checkedIndex stays 0 unless the tapped label is being opened. A tapped label absent from
        // the map, such as the departure-schedule label, matches no entry and only closes every
        // other section.
        int checkedIndex = 0;
        Iterator<Map.Entry<CheckedTextView, List<View>>> iterator = checkedViewsMap.entrySet().iterator();
        while (iterator.hasNext()) {

            Map.Entry<CheckedTextView, List<View>> entry = iterator.next();
            // Identity comparison, because the map keys are the injected label views themselves.
            if (entry.getKey() == label) {
                List<View> views = entry.getValue();

                // An open label is closed and its views are hidden. A closed label is opened, its
                // views are shown and its position in checkedLabels is recorded.
                if (label.isChecked()) {//need to toggle
                    label.setChecked(false);
                    for (View view : views) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    label.setChecked(true);
                    checkedIndex = checkedLabels.indexOf(label);
                    for (View view : views) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Every other label is unchecked and its views are hidden, so at most one
                // registered section is open after each call.
                List<View> views = entry.getValue();
                CheckedTextView key = entry.getKey();
                key.setChecked(false);
                for (View view : views) {
                    view.setVisibility(View.GONE);
                }

            }
        }

        // The offset is 130 times the number of labels from the opened one to the end of
        // checkedLabels. With six labels, opening cost (index 3) gives 390 and opening line
        // features (index 0) gives 780. Closing any section also gives 780, because checkedIndex
        // stays 0.
        scrollOffset = (checkedLabels.size() - checkedIndex) * 130;
    }

    /**
     * Loads the page only when toggleSection has just left the label checked, so closing a section
     * does no loading or scrolling. Callers pass the cached page string for that section, and each
     * open reloads it into the WebView.
     */
    private void loadSectionHtml(CheckedTextView label, WebView section, String html) {

        if (label.isChecked()) {
            WebSettings theWebSettings = section.getSettings();
            // JavaScript must be on for the ResizeImages and ResizeTables calls that every builder
            // except the qualification one appends after the body. The default font size is
            // lowered for these pages.
            theWebSettings.setDefaultFontSize(10);
            theWebSettings.setJavaScriptEnabled(true);

            String baseUrl = null;

            // A null page falls back to the 没有数据 placeholder. The HTML is loaded as text/html in
            // utf-8 with neither a base URL nor a history URL.
            section.loadDataWithBaseURL(baseUrl, html == null ? "没有数据" : html, "text/html", "utf-8", null);

            WebSettings webSettings = section.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            // A new SectionWebViewClient tied to this activity and this section replaces the
            // previous client on every open.
            section.setWebViewClient(new SectionWebViewClient(this, section));
            // Uses the scrollOffset that toggleSection computed in the same click, which is why
            // each click branch calls toggleSection first.
            scrollToSection(detailScrollView, contentTopView, section, scrollOffset);
        }
    }


    /**
     * Launch helper. It stores param under the VacationProductDetailParam key that onCreate reads.
     * No result is stored, so a screen started this way fetches the detail over the network.
     */
    public static void start(ActivityLauncher launcher, VacationProductDetailParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VacationProductDetailParam", param);
        launcher.qStartActivity(VacationProductDetailActivity.class, bundle);
    }

    /**
     * Appends one sight. Each non-empty field becomes a labelled span followed by a line break,
     * and each image URL becomes its own div. The section CSS stretches those images to full
     * width.
     */
    private static void appendSightInfo(SightInfo sightInfo, StringBuilder htmlBuilder) {

        if (!StringUtils.isEmpty(sightInfo.getName())) {
            htmlBuilder.append("<span  class='info'>景区名称：" + sightInfo.getName() + "</span><br/>");
        }

        if (!StringUtils.isEmpty(sightInfo.getOpenTime())) {
            htmlBuilder.append("<span  class='info'>开放时间:" + sightInfo.getOpenTime() + "</span><br/>");
        }

        if (!StringUtils.isEmpty(sightInfo.getAddress())) {
            htmlBuilder.append("<span  class='info'>景区地址：" + sightInfo.getAddress() + "</span><br/>");
        }

        if (!StringUtils.isEmpty(sightInfo.getDesc())) {
            htmlBuilder.append("<span  class='info'>景区介绍：<br/>" + sightInfo.getDesc() + "</span><br/>");
        }

        if (sightInfo.getImages() != null && !sightInfo.getImages().isEmpty()) {
            for (String url : sightInfo.getImages()) {
                htmlBuilder.append("<div><img src='" + url + "'/></div>");
            }
        }
    }

    /**
     * Writes one traffic leg as a table row. When first is true, a route header row is written
     * straight to htmlBuilder: flight cities, bus gathering time and spot, or train stations. The
     * row itself is assembled separately in trBuilder, so it lands after that header. A leg that
     * is none of flight, bus or train yields a row holding only the travelType cell.
     */
    private static void appendTrafficRow(TrafficInfo trafficInfo, StringBuilder htmlBuilder, String travelType, boolean first) {

        StringBuilder trBuilder = new StringBuilder();
        trBuilder.append("<tr>");
        trBuilder.append("<td width='10%'>" + travelType + "</td>");
        // Flight rows have five cells (type, flight number, airports, times, plane type), whose
        // widths add to 100%, hence the header's colspan of 5. Bus and train rows have four cells
        // and a colspan of 4.
        if (trafficInfo.isIsFlight()) {
            //flight
            if (first) {
                htmlBuilder.append("<tr class='detailTR'><th colspan='5' class= 'detailTH'　align='left'>");

                if (!StringUtils.isEmpty(trafficInfo.getDepCity())) {
                    htmlBuilder.append("" + trafficInfo.getDepCity());
                }

                if (!StringUtils.isEmpty(trafficInfo.getArrCity())) {
                    htmlBuilder.append("-" + trafficInfo.getArrCity());
                }

                htmlBuilder.append("</th></tr>");
            }
            trBuilder.append("<td  width='15%'>");
            if (!StringUtils.isEmpty(trafficInfo.getFlightNo())) {
                trBuilder.append("  " + trafficInfo.getFlightNo() + "   ");
            }
            trBuilder.append("</td>");

            trBuilder.append("<td  width='37%'>");
            if (!StringUtils.isEmpty(trafficInfo.getDepAirport())) {
                trBuilder.append("  " + trafficInfo.getDepAirport() + "   ");
            }
            if (!StringUtils.isEmpty(trafficInfo.getArrAirport())) {
                trBuilder.append("-" + trafficInfo.getArrAirport());
            }
            trBuilder.append("</td>");

            trBuilder.append("<td  width='25%'>");

            if (!StringUtils.isEmpty(trafficInfo.getDepTime())) {
                trBuilder.append("" + trafficInfo.getDepTime());
            }
            if (!StringUtils.isEmpty(trafficInfo.getArrTime())) {
                trBuilder.append("-" + trafficInfo.getArrTime());
            }
            trBuilder.append("</td>");

            trBuilder.append("<td  width='13%'>");

            if (!StringUtils.isEmpty(trafficInfo.getPlanType())) {
                trBuilder.append("   " + trafficInfo.getPlanType());
            }

        } else if (trafficInfo.isIsBus()) {
            //bus
            if (first) {
                // The bus header joins gathering time and spot with no separator between them.
                htmlBuilder.append("<tr class='detailTR'><th colspan='4'  class= 'detailTH'　align='left'>");

                if (!StringUtils.isEmpty(trafficInfo.getGatherTime())) {
                    htmlBuilder.append("" + trafficInfo.getGatherTime());
                }

                if (!StringUtils.isEmpty(trafficInfo.getGatherSpot())) {
                    htmlBuilder.append(trafficInfo.getGatherSpot());
                }

                htmlBuilder.append("</th></tr>");
            }

            trBuilder.append("<td width='30%'>");
            if (!StringUtils.isEmpty(trafficInfo.getBusModel())) {
                trBuilder.append("" + trafficInfo.getBusModel());
            }

            trBuilder.append("</td>");

            trBuilder.append("<td  width='30%'>");

            if (!StringUtils.isEmpty(trafficInfo.getDepTime())) {
                // Departure and arrival times are followed by 开 and 到 and share one cell, so when
                // both exist they run together.
                trBuilder.append(trafficInfo.getDepTime() + "　开");
            }

            if (!StringUtils.isEmpty(trafficInfo.getArrTime())) {
                trBuilder.append(trafficInfo.getArrTime() + "　到");
            }
            trBuilder.append("</td>");

            trBuilder.append("<td  width='25%'>");
            if (!StringUtils.isEmpty(trafficInfo.getRemarks())) {
                trBuilder.append("说明" + trafficInfo.getRemarks());
            }

        } else if (trafficInfo.isIsTrain()) {
            //Train
            if (first) {
                htmlBuilder.append("<tr class='detailTR'><th colspan='4'  class= 'detailTH'　align='left'>");

                if (!StringUtils.isEmpty(trafficInfo.getDepStation())) {
                    htmlBuilder.append(trafficInfo.getDepStation());
                }

                if (!StringUtils.isEmpty(trafficInfo.getArrStation())) {
                    htmlBuilder.append("-" + trafficInfo.getArrStation());
                }

                htmlBuilder.append("</th></tr>");
            }
            trBuilder.append("<td width='30%'>");

            if (!StringUtils.isEmpty(trafficInfo.getNo())) {
                trBuilder.append("" + trafficInfo.getNo());
            }

            if (!StringUtils.isEmpty(trafficInfo.getSeat())) {
                trBuilder.append(" " + trafficInfo.getSeat());
            }
            trBuilder.append("</td>");

            trBuilder.append("<td width='30%'>");

            if (!StringUtils.isEmpty(trafficInfo.getDepTime())) {
                trBuilder.append(trafficInfo.getDepTime() + "　开");
            }

            if (!StringUtils.isEmpty(trafficInfo.getArrTime())) {
                trBuilder.append(trafficInfo.getArrTime() + "　到");
            }
            trBuilder.append("</td>");

            trBuilder.append("<td width='25%'>");
            if (!StringUtils.isEmpty(trafficInfo.getTime())) {
                trBuilder.append("共" + trafficInfo.getTime() + "　小时");
            }
        }

        // Any header is already in htmlBuilder, so appending the finished row now keeps the header
        // before the row.
        trBuilder.append("</tr>");
        htmlBuilder.append(trBuilder.toString());

    }

    /**
     * Adds the hotel block when hotel and its hotelInfos map are non-null, and returns true in
     * that case even if the map is empty. Each map key is printed as a subtitle above the hotels
     * listed under it.
     */
    private static boolean appendHotels(Hotel hotel, StringBuilder htmlBuilder) {
        boolean appended = false;
        if (hotel != null && hotel.getHotelInfos() != null) {
            htmlBuilder.append("<div class='linebox'>");
            htmlBuilder.append("<div class='title'><em>酒店</em></div>");
            Set<Map.Entry<String, List<HotelDetailInfo>>> entrys = hotel.getHotelInfos().entrySet();
            Iterator<Map.Entry<String, List<HotelDetailInfo>>> i = entrys.iterator();
            while (i.hasNext()) {
                Map.Entry<String, List<HotelDetailInfo>> item = i.next();
                if (item != null && item.getValue() != null) {
                    htmlBuilder.append("<div class='title1'>" + item.getKey() + "</div>");
                    for (HotelDetailInfo hotelDetailInfo : item.getValue()) {
                        htmlBuilder.append("<div class='info'>");
                        if (!StringUtils.isEmpty(hotelDetailInfo.getNameZh())) {
                            htmlBuilder.append(hotelDetailInfo.getNameZh() + "<br/>");
                        }
                        if (!StringUtils.isEmpty(hotelDetailInfo.getNameEn())) {
                            htmlBuilder.append(hotelDetailInfo.getNameEn() + "<br/>");
                        }
                        if (!StringUtils.isEmpty(hotelDetailInfo.getStar())) {
                            htmlBuilder.append(hotelDetailInfo.getStar() + "<br/>");
                        }

                        // Nights are endDay minus startDay plus 1; for example, startDay 2 and
                        // endDay 4 give 入住3晚. A count of 0 or less skips both the night count and
                        // the room line. Missing room name, type or bed parts become empty
                        // strings.
                        int checkedIn = hotelDetailInfo.getEndDay() - hotelDetailInfo.getStartDay() + 1;
                        if (checkedIn > 0) {
                            htmlBuilder.append("入住" + checkedIn + "晚<br/>");
                            htmlBuilder.append("<b>房型信息</b><br/>"
                                    + (hotelDetailInfo.getRoomNameZh() == null ? "" : hotelDetailInfo.getRoomNameZh() + " ")
                                    + (hotelDetailInfo.getRoomType() == null ? "" : hotelDetailInfo.getRoomType() + " ")
                                    + (hotelDetailInfo.getBedType() == null ? "" : hotelDetailInfo.getBedType()) + "<br/>");
                        }
                        if (!StringUtils.isEmpty(hotelDetailInfo.getIntroduction())) {
                            htmlBuilder.append("<b>酒店介绍</b><br/>");
                            htmlBuilder.append(hotelDetailInfo.getIntroduction());
                        }
                        htmlBuilder.append("</div>");
                    }
                }

            }
            htmlBuilder.append("</div>");

            appended = true;
        }
        return appended;
    }

    /**
     * Adds the ticket block when sight and its list are non-null, headed by the list size; three
     * entries print 共3个门票信息. It returns true in that case even for an empty list.
     */
    private static boolean appendSights(Sight sight, StringBuilder htmlBuilder) {

        boolean appended = false;

        if (sight != null && sight.getSightInfos() != null) {
            htmlBuilder.append("<div class='linebox'>");
            htmlBuilder.append("<div >共<em>" + sight.getSightInfos().size() + "</em>个门票信息</div>");
            htmlBuilder.append("<div class='title'><em>门票</em></div>");
            for (SightInfo sightInfo : sight.getSightInfos()) {
                appendSightInfo(sightInfo, htmlBuilder);
            }
            htmlBuilder.append("</div>");

            appended = true;
        }
        return appended;
    }

    /**
     * Adds the traffic block whenever trafficsInfo is non-null and returns true in that case;
     * getTraffics() is iterated without a null check of its own. The heading sits in one box, and
     * every table goes into a second box.
     */
    private static boolean appendTraffics(TrafficsInfo trafficsInfo, StringBuilder htmlBuilder) {

        boolean appended = false;
        if (trafficsInfo != null) {
            htmlBuilder.append("<div class='linebox'>");
            htmlBuilder.append("<div class='title'><em>交通</em></div>");
            htmlBuilder.append("</div>");
            htmlBuilder.append("<div class='linebox'>");
            htmlBuilder.append("<div class='title1'>");

            // One outbound table and one return table per map entry, each listing legs in the
            // iteration order of its collection.
            Set<Map.Entry<String, TosAndBacks>> toTravelDates = trafficsInfo.getTraffics().entrySet();
            Iterator<Map.Entry<String, TosAndBacks>> i = toTravelDates.iterator();
            while (i.hasNext()) {
                Map.Entry<String, TosAndBacks> item = i.next();

                if (item.getValue().getTos() != null) {
                    Iterator<TrafficInfo> iTos = item.getValue().getTos().iterator();
                    // Tables use the custom class that the page's ResizeTables script skips, so
                    // the column widths written by appendTrafficRow are kept.
                    htmlBuilder.append("<table class='qunar_define_table'>");
                    // The first outbound leg is labelled 去程 and gets the route header row; later
                    // outbound legs are labelled 中转 and get no header.
                    String travelType = "中转";
                    boolean first = true;
                    int tosIndex = 1;
                    while (iTos.hasNext()) {
                        TrafficInfo trafficInfo = iTos.next();
                        if (tosIndex == 1) {
                            travelType = "去程";
                            first = true;
                        } else {
                            travelType = "中转";
                            first = false;
                        }
                        appendTrafficRow(trafficInfo, htmlBuilder, travelType, first);
                        tosIndex++;
                    }
                    htmlBuilder.append("</table>");
                }

                // Return legs are labelled 返程 and then 中转, but always pass first=false, so no
                // route header row is ever written for them.
                if (item.getValue().getBacks() != null) {
                    Iterator<TrafficInfo> iBacks = item.getValue().getBacks().iterator();
                    htmlBuilder.append("<table class='qunar_define_table'>");
                    String travelType = "中转";
                    int backsIndex = 1;
                    while (iBacks.hasNext()) {
                        TrafficInfo trafficInfo = iBacks.next();
                        if (backsIndex == 1) {
                            travelType = "返程";
                        } else {
                            travelType = "中转";
                        }
                        appendTrafficRow(trafficInfo, htmlBuilder, travelType, false);
                        backsIndex++;
                    }
                    htmlBuilder.append("</table>");
                }

            }
            htmlBuilder.append("</div>");
            htmlBuilder.append("</div>");
            appended = true;
        }

        return appended;
    }

    /**
     * Builds the reference-travel body from dailySchedules, returning an empty string for a null
     * list. Each day gets an optional heading, then meals, lodging, traffic and the free-form
     * description, all in one info block.
     */
    private String buildDailyScheduleHtml() {
        StringBuilder htmlStr = new StringBuilder();
        if (result.data.dailySchedules != null) {
            htmlStr.append("<div class='linebox'>");

            for (VacationProductDetailResult.DailySchedule dailySchedule : result.data.dailySchedules) {
                if (!StringUtils.isEmpty(dailySchedule.dayTitle)) {
                    // The day heading with daySeq is written only when dayTitle is non-empty, so
                    // untitled days show no sequence number.
                    htmlStr.append("<div class='title'><em>第" + dailySchedule.daySeq + "天</em>" + dailySchedule.dayTitle + "</div>");
                }
                htmlStr.append("<div class='info'>");

                if (!StringUtils.isEmpty(dailySchedule.breakFastDesc)) {
                    htmlStr.append("<b>早餐：</b>" + dailySchedule.breakFastDesc + "; ");
                }

                if (!StringUtils.isEmpty(dailySchedule.lunchDesc)) {
                    htmlStr.append("<b>午餐：</b>" + dailySchedule.lunchDesc + ";");
                }

                if (!StringUtils.isEmpty(dailySchedule.dinnerDesc)) {
                    htmlStr.append("<b>晚餐：</b>" + dailySchedule.dinnerDesc + "。");
                }
                // This break is written even when no meal text exists, and another follows the
                // traffic line, so empty fields still leave blank lines in the block.
                htmlStr.append("<br/>");

                if (!StringUtils.isEmpty(dailySchedule.hotelStar)) {
                    htmlStr.append("<b>住宿：</b>" + dailySchedule.hotelStar + "&nbsp;&nbsp;");
                    htmlStr.append("<br/>");
                }

                if (!StringUtils.isEmpty(dailySchedule.trafficDesc)) {
                    htmlStr.append("<b>交通：</b>" + dailySchedule.trafficDesc + "&nbsp;&nbsp;");
                }
                htmlStr.append("<br/>");
                if (!StringUtils.isEmpty(dailySchedule.description)) {
                    htmlStr.append(dailySchedule.description);
                }
                htmlStr.append("</div>");
            }

            htmlStr.append("</div>");
        }

        return htmlStr.toString();
    }

    /**
     * Handles the calendar screen's reply. Request code 1 is the one onClick passes to start52,
     * and any other request code or a non-OK result is ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:

                    if (data != null) {
                        // The returned parameter replaces calendarParam, so a later order tap
                        // forwards the day and price picked in the calendar.
                        this.calendarParam = (VacationCalendarParam) data.getSerializableExtra("VacationCalendarParam");

                        String selectDay = DATE_FORMAT.format(calendarParam.selectedDay.getTime());
                        if (selectDay != null) {
                            // The label text is reset from the string resource before the date is
                            // appended, so repeated picks replace the shown date instead of
                            // stacking dates.
                            departureScheduleLabel.setText(R.string.vacation_detail_departure_schedule);
                            departureScheduleLabel.setText(departureScheduleLabel.getText() + "         (" + selectDay + ")");
                            orderPriceText.setText(calendarParam.selectedPrice);
                        }
                    }
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Dispatches by comparing v with the view fields. Each section branch first runs
     * toggleSection, which sets the label's checked state and scrollOffset. It then builds and
     * caches the page on first use, and calls loadSectionHtml, which loads the page only when the
     * label ended up open.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(departureScheduleLabel)) {
            toggleSection((CheckedTextView) v);
            // The calendar opens only in calendar mode, because bindData builds calendarParam only
            // then; in either mode the tap still collapses every other section.
            if (calendarParam != null) {
                VacationCalendarActivity.start52(getContext(), calendarParam, 1);
            }
        } else if (v.equals(lineFeaturesLabel)) {

            toggleSection((CheckedTextView) v);

            // Built on the first tap only; from then on the cached string is reused, even on taps
            // that close the section.
            if (LINE_FEATURES == null) {

                // Page head shared by the sections: CSS that caps tables at 95% and stretches
                // images to full width, plus two script functions. ResizeImages strips width and
                // height attributes and inline sizes from images. ResizeTables does the same for
                // tables and their rows and cells, except tables with the custom class set by
                // appendTraffics. Each section builder repeats this head in full.
                StringBuilder results = new StringBuilder("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' " +
                        "'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>" + "<html xmlns='http://www.w3.org/1999/xhtml'><head>" +
                        "<style type=\"text/css\">table {width:95% !important;}" +
                        "img {width:100% !important;}" +
                        "ol,ul{list-style:none outside none;}" +
                        "div,dl,dt,dd,ul,ol,li,pre,h1,h2,h3,h4,h5,p,th,td{margin:0;padding:0;}" +
                        "#kuang {width:100% !important;}" +
                        "body{margin:0;padding:0;font-size:12px}</style>" +
                        "<style>.linebox {" +
                        "font-family: microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding-left: 15px;" +
                        "padding-right: 15px;" +
                        "}" +
                        ".linebox .title {" +
                        "border-bottom: 1px solid #959595;" +
                        "color: #333333;" +
                        "line-height: 20px;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".linebox .title em {" +
                        "font-size: 14px;" +
                        "font-style: normal;" +
                        "margin-right: 10px;" +
                        "}" +
                        ".linebox .info {" +
                        "color: #666666;" +
                        "font: 12px/24px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 10px 0;" +
                        "}" +
                        ".title1 {" +
                        "color: #000000;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".qunar_define_table{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".detailTH{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 15px/25px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "text-align:left" +
                        "}" +
                        ".detailTR{" +
                        "text-align: left; " +
                        "width: 100%;" +
                        "}" +
                        "</style>" +
                        "<script type = 'text/javascript'>" +
                        "function ResizeImages(images) {" +
                        "var myimg;" +
                        "for(i=0;i " +
                        "<images.length;i++)" +
                        "{myimg = images[i];" +
                        "myimg.removeAttribute('height');" +
                        "myimg.removeAttribute('width');" +
                        "myimg.style.removeProperty('width');" +
                        "myimg.style.removeProperty('height');" +
                        "    }" +
                        "}" +
                        "function ResizeTables(tables) { " +
                        "var table;" +
                        "for(i=0;i < tables.length;i++){" +
                        "table = tables[i];" +

                        "var table_className = table.className;" +
                        "var isOwnDefine = false;" +
                        "if(table_className!=null&&table_className=='qunar_define_table'){" +
                        "isOwnDefine=true;" +
                        "}" +

                        "if(!isOwnDefine){" +
                        "table.removeAttribute('height');" +
                        "table.removeAttribute('width');" +
                        "table.style.removeProperty('width');" +
                        "table.style.removeProperty('height');" +
                        "var trs = table.getElementsByTagName('tr');" +
                        "for(var j = 0; j < trs.length; j++){" +
                        "trs[j].removeAttribute('height');" +
                        "trs[j].removeAttribute('width');" +
                        "trs[j].style.removeProperty('width');" +
                        "trs[j].style.removeProperty('height');" +
                        "}" +
                        "var tds = table.getElementsByTagName('td');" +
                        "for(var j = 0; j < tds.length; j++){" +
                        "tds[j].removeAttribute('height');" +
                        "tds[j].removeAttribute('width');" +
                        "tds[j].style.removeProperty('width');" +
                        "tds[j].style.removeProperty('height');" +
                        "}" +
                        "}" +
                        "}" +
                        "};</script></head><body>");

                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append("<div class='linebox'>");

                // Feature text is inserted as raw HTML inside the info div. When it is null, the
                // box is still written and the page body is empty.
                if (result.data.product.feature != null) {
                    htmlBuilder.append("<div class='info'>" + result.data.product.feature + "</div>");
                }
                htmlBuilder.append("</div>");
                results.append(htmlBuilder.toString());

                // The resize calls come after the closing html tag, so they run once the images
                // and tables above have been parsed.
                results.append("</body></html>" + "<script type = 'text/javascript'>ResizeImages(document.getElementsByTagName('img'));ResizeTables(document.getElementsByTagName('table'));</script>");

                LINE_FEATURES = results.toString();
            }

            // Reached on both opening and closing taps, since loadSectionHtml itself checks
            // whether the label is now checked.
            loadSectionHtml(lineFeaturesLabel, lineFeaturesWeb, LINE_FEATURES);

        } else if (v.equals(referenceTravelLabel)) {
            toggleSection((CheckedTextView) v);

            // The daily schedule body comes from buildDailyScheduleHtml, wrapped in the shared
            // head and followed by the same trailing resize calls.
            if (REFERENCE_TRAVEL == null) {
                REFERENCE_TRAVEL = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' " +
                        "'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>" + "<html xmlns='http://www.w3.org/1999/xhtml'><head>" +
                        "<style type=\"text/css\">table {width:95% !important;}" +
                        "img {width:100% !important;}" +
                        "ol,ul{list-style:none outside none;}" +
                        "div,dl,dt,dd,ul,ol,li,pre,h1,h2,h3,h4,h5,p,th,td{margin:0;padding:0;}" +
                        "#kuang {width:100% !important;}" +
                        "body{margin:0;padding:0;font-size:12px}</style>" +
                        "<style>.linebox {" +
                        "font-family: microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding-left: 15px;" +
                        "padding-right: 15px;" +
                        "}" +
                        ".linebox .title {" +
                        "border-bottom: 1px solid #959595;" +
                        "color: #333333;" +
                        "line-height: 20px;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".linebox .title em {" +
                        "font-size: 14px;" +
                        "font-style: normal;" +
                        "margin-right: 10px;" +
                        "}" +
                        ".linebox .info {" +
                        "color: #666666;" +
                        "font: 12px/24px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 10px 0;" +
                        "}" +
                        ".title1 {" +
                        "color: #000000;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".qunar_define_table{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".detailTH{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 15px/25px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "text-align:left" +
                        "}" +
                        ".detailTR{" +
                        "text-align: left; " +
                        "width: 100%;" +
                        "}" +
                        "</style>" +
                        "<script type = 'text/javascript'>" +
                        "function ResizeImages(images) {" +
                        "var myimg;" +
                        "for(i=0;i " +
                        "<images.length;i++)" +
                        "{myimg = images[i];" +
                        "myimg.removeAttribute('height');" +
                        "myimg.removeAttribute('width');" +
                        "myimg.style.removeProperty('width');" +
                        "myimg.style.removeProperty('height');" +
                        "    }" +
                        "}" +
                        "function ResizeTables(tables) { " +
                        "var table;" +
                        "for(i=0;i < tables.length;i++){" +
                        "table = tables[i];" +

                        "var table_className = table.className;" +
                        "var isOwnDefine = false;" +
                        "if(table_className!=null&&table_className=='qunar_define_table'){" +
                        "isOwnDefine=true;" +
                        "}" +

                        "if(!isOwnDefine){" +
                        "table.removeAttribute('height');" +
                        "table.removeAttribute('width');" +
                        "table.style.removeProperty('width');" +
                        "table.style.removeProperty('height');" +
                        "var trs = table.getElementsByTagName('tr');" +
                        "for(var j = 0; j < trs.length; j++){" +
                        "trs[j].removeAttribute('height');" +
                        "trs[j].removeAttribute('width');" +
                        "trs[j].style.removeProperty('width');" +
                        "trs[j].style.removeProperty('height');" +
                        "}" +
                        "var tds = table.getElementsByTagName('td');" +
                        "for(var j = 0; j < tds.length; j++){" +
                        "tds[j].removeAttribute('height');" +
                        "tds[j].removeAttribute('width');" +
                        "tds[j].style.removeProperty('width');" +
                        "tds[j].style.removeProperty('height');" +
                        "}" +
                        "}" +
                        "}" +
                        "};</script></head><body>" +
                        buildDailyScheduleHtml() + "</body></html>" +
                        "<script type = 'text/javascript'>ResizeImages(document.getElementsByTagName('img'));ResizeTables(document.getElementsByTagName('table'));</script>";

            }

            loadSectionHtml(referenceTravelLabel, referenceTravelWeb, REFERENCE_TRAVEL);

        } else if (v.equals(productDetailLabel)) {

            toggleSection((CheckedTextView) v);
            // Body order is traffic, hotels, pickup, tickets, visa, other. Each step reports
            // whether it wrote a block, and the 没有数据 placeholder is added only when all six report
            // false. With no DetailInfo at all, the body stays empty.
            if (PRODUCT_DETAIL == null) {//build html
                StringBuilder results = new StringBuilder("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' " +
                        "'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>" + "<html xmlns='http://www.w3.org/1999/xhtml'><head>" +
                        "<style type=\"text/css\">table {width:95% !important;}" +
                        "img {width:100% !important;}" +
                        "ol,ul{list-style:none outside none;}" +
                        "div,dl,dt,dd,ul,ol,li,pre,h1,h2,h3,h4,h5,p,th,td{margin:0;padding:0;}" +
                        "#kuang {width:100% !important;}" +
                        "body{margin:0;padding:0;font-size:12px}</style>" +
                        "<style>.linebox {" +
                        "font-family: microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding-left: 15px;" +
                        "padding-right: 15px;" +
                        "}" +
                        ".linebox .title {" +
                        "border-bottom: 1px solid #959595;" +
                        "color: #333333;" +
                        "line-height: 20px;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".linebox .title em {" +
                        "font-size: 14px;" +
                        "font-style: normal;" +
                        "margin-right: 10px;" +
                        "}" +
                        ".linebox .info {" +
                        "color: #666666;" +
                        "font: 12px/24px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 10px 0;" +
                        "}" +
                        ".title1 {" +
                        "color: #000000;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".qunar_define_table{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".detailTH{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 15px/25px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "text-align:left" +
                        "}" +
                        ".detailTR{" +
                        "text-align: left; " +
                        "width: 100%;" +
                        "}" +
                        "</style>" +
                        "<script type = 'text/javascript'>" +
                        "function ResizeImages(images) {" +
                        "var myimg;" +
                        "for(i=0;i " +
                        "<images.length;i++)" +
                        "{myimg = images[i];" +
                        "myimg.removeAttribute('height');" +
                        "myimg.removeAttribute('width');" +
                        "myimg.style.removeProperty('width');" +
                        "myimg.style.removeProperty('height');" +
                        "    }" +
                        "}" +
                        "function ResizeTables(tables) { " +
                        "var table;" +
                        "for(i=0;i < tables.length;i++){" +
                        "table = tables[i];" +

                        "var table_className = table.className;" +
                        "var isOwnDefine = false;" +
                        "if(table_className!=null&&table_className=='qunar_define_table'){" +
                        "isOwnDefine=true;" +
                        "}" +

                        "if(!isOwnDefine){" +
                        "table.removeAttribute('height');" +
                        "table.removeAttribute('width');" +
                        "table.style.removeProperty('width');" +
                        "table.style.removeProperty('height');" +
                        "var trs = table.getElementsByTagName('tr');" +
                        "for(var j = 0; j < trs.length; j++){" +
                        "trs[j].removeAttribute('height');" +
                        "trs[j].removeAttribute('width');" +
                        "trs[j].style.removeProperty('width');" +
                        "trs[j].style.removeProperty('height');" +
                        "}" +
                        "var tds = table.getElementsByTagName('td');" +
                        "for(var j = 0; j < tds.length; j++){" +
                        "tds[j].removeAttribute('height');" +
                        "tds[j].removeAttribute('width');" +
                        "tds[j].style.removeProperty('width');" +
                        "tds[j].style.removeProperty('height');" +
                        "}" +
                        "}" +
                        "}" +
                        "};</script></head><body>");

                StringBuilder htmlBuilder = new StringBuilder();
                DetailInfo detailInfo = result.getDetailInfo(result);
                if (detailInfo != null) {
                    boolean append1 = false;
                    //handle the traffics, hotels, pickups, sights, visa, others
                    //first: append traffics
                    append1 = appendTraffics(detailInfo.TRAFFIC, htmlBuilder);

                    //second: append hotel
                    boolean append2 = false;
                    append2 = appendHotels(detailInfo.HOTEL, htmlBuilder);

                    //third:append pickup
                    boolean append3 = false;
                    // Pickup, visa and other blocks each need a non-null description. The other
                    // block takes its heading from other.getName().
                    Pickup pickup = detailInfo.PICKUP;
                    if (pickup != null && pickup.getDesc() != null) {
                        htmlBuilder.append("<div class='linebox'>");

                        htmlBuilder.append("<div class='title'><em>接送机服务</em></div>");
                        htmlBuilder.append("<div class='info'>");
                        htmlBuilder.append(pickup.getDesc() == null ? "" : pickup.getDesc());
                        htmlBuilder.append("</div>");

                        htmlBuilder.append("</div>");
                        append3 = true;
                    }

                    boolean append4 = appendSights(detailInfo.SIGHT, htmlBuilder);

                    boolean append5 = false;
                    Visa visa = detailInfo.VISA;
                    if (visa != null && visa.getDesc() != null) {
                        htmlBuilder.append("<div class='linebox'>");
                        htmlBuilder.append("<div class='title'><em>签证</em></div>");
                        htmlBuilder.append("<div class='info'>");
                        htmlBuilder.append(visa.getDesc() == null ? "" : visa.getDesc());
                        htmlBuilder.append("</div>");
                        htmlBuilder.append("</div>");
                        append5 = true;
                    }

                    boolean append6 = false;
                    DetailOther other = detailInfo.OTHER;
                    if (other != null && other.getDesc() != null) {
                        htmlBuilder.append("<div class='linebox'>");
                        htmlBuilder.append("<div class='title'><em>" + other.getName() + "</em></div>");
                        htmlBuilder.append("<div class='info'>");
                        htmlBuilder.append(other.getDesc() == null ? "" : other.getDesc());
                        htmlBuilder.append("</div>");
                        htmlBuilder.append("</div>");
                        append6 = true;
                    }

                    if (!append1 && !append2 && !append3 && !append4 && !append5 && !append6) {
                        htmlBuilder.append("<div class='linebox'>");
                        htmlBuilder.append("<div class='info'>没有数据</div>");
                        htmlBuilder.append("</div>");
                    }

                }
                // The body goes after the head and is closed with the same trailing resize calls
                // as the other sections.
                results.append(htmlBuilder.toString());
                results.append("</body></html>" + "<script type = 'text/javascript'>ResizeImages(document.getElementsByTagName('img'));ResizeTables(document.getElementsByTagName('table'));</script>");

                PRODUCT_DETAIL = results.toString();
            }//ended build

            loadSectionHtml(productDetailLabel, productDetailWeb, PRODUCT_DETAIL);
        } else if (v.equals(costLabel)) {
            toggleSection((CheckedTextView) v);
            // Cost page: product include and exclude text first, then the default price entry's
            // instructions and cost description, then the traffic and hotel descriptions from
            // DetailInfo, each under its own heading when non-null. Unlike the label test in
            // bindData, every source is checked independently here.
            if (COST == null) {
                StringBuilder results = new StringBuilder("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' " +
                        "'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>" + "<html xmlns='http://www.w3.org/1999/xhtml'><head>" +
                        "<style type=\"text/css\">table {width:95% !important;}" +
                        "img {width:100% !important;}" +
                        "ol,ul{list-style:none outside none;}" +
                        "div,dl,dt,dd,ul,ol,li,pre,h1,h2,h3,h4,h5,p,th,td{margin:0;padding:0;}" +
                        "#kuang {width:100% !important;}" +
                        "body{margin:0;padding:0;font-size:12px}</style>" +
                        "<style>.linebox {" +
                        "font-family: microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding-left: 15px;" +
                        "padding-right: 15px;" +
                        "}" +
                        ".linebox .title {" +
                        "border-bottom: 1px solid #959595;" +
                        "color: #333333;" +
                        "line-height: 20px;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".linebox .title em {" +
                        "font-size: 14px;" +
                        "font-style: normal;" +
                        "margin-right: 10px;" +
                        "}" +
                        ".linebox .info {" +
                        "color: #666666;" +
                        "font: 12px/24px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 10px 0;" +
                        "}" +
                        ".title1 {" +
                        "color: #000000;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".qunar_define_table{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".detailTH{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 15px/25px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "text-align:left" +
                        "}" +
                        ".detailTR{" +
                        "text-align: left; " +
                        "width: 100%;" +
                        "}" +
                        "</style>" +
                        "<script type = 'text/javascript'>" +
                        "function ResizeImages(images) {" +
                        "var myimg;" +
                        "for(i=0;i " +
                        "<images.length;i++)" +
                        "{myimg = images[i];" +
                        "myimg.removeAttribute('height');" +
                        "myimg.removeAttribute('width');" +
                        "myimg.style.removeProperty('width');" +
                        "myimg.style.removeProperty('height');" +
                        "    }" +
                        "}" +
                        "function ResizeTables(tables) { " +
                        "var table;" +
                        "for(i=0;i < tables.length;i++){" +
                        "table = tables[i];" +

                        "var table_className = table.className;" +
                        "var isOwnDefine = false;" +
                        "if(table_className!=null&&table_className=='qunar_define_table'){" +
                        "isOwnDefine=true;" +
                        "}" +

                        "if(!isOwnDefine){" +
                        "table.removeAttribute('height');" +
                        "table.removeAttribute('width');" +
                        "table.style.removeProperty('width');" +
                        "table.style.removeProperty('height');" +
                        "var trs = table.getElementsByTagName('tr');" +
                        "for(var j = 0; j < trs.length; j++){" +
                        "trs[j].removeAttribute('height');" +
                        "trs[j].removeAttribute('width');" +
                        "trs[j].style.removeProperty('width');" +
                        "trs[j].style.removeProperty('height');" +
                        "}" +
                        "var tds = table.getElementsByTagName('td');" +
                        "for(var j = 0; j < tds.length; j++){" +
                        "tds[j].removeAttribute('height');" +
                        "tds[j].removeAttribute('width');" +
                        "tds[j].style.removeProperty('width');" +
                        "tds[j].style.removeProperty('height');" +
                        "}" +
                        "}" +
                        "}" +
                        "};</script></head><body>");

                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append("<div class='linebox'>");
                if (result.data.product.costIncludeDesc != null) {
                    htmlBuilder.append("<div class='title'><em>费用包含</em></div>");
                    htmlBuilder.append("<div class='info'>" + result.data.product.costIncludeDesc + "</div>");
                }

                if (result.data.product.costExcludeDesc != null) {
                    htmlBuilder.append("<div class='title'><em>费用不包含</em></div>");
                    htmlBuilder.append("<div class='info'>" + result.data.product.costExcludeDesc + "</div>");
                }
                // The default price entry is looked up again from result, not reused from
                // bindData.
                DefaultMMP defaultMMP = result.getDefaultMMP(result);
                if (defaultMMP != null && defaultMMP.getPriceInfo() != null) {

                    if (defaultMMP.getPriceInfo().getInstructions() != null) {
                        htmlBuilder.append("<div class='title'><em>使用说明</em></div>");
                        htmlBuilder.append("<div class='info'>" + defaultMMP.getPriceInfo().getInstructions() + "</div>");
                    }

                    if (defaultMMP.getPriceInfo().getCostDescription() != null) {
                        htmlBuilder.append("<div class='title'><em>费用说明</em></div>");
                        htmlBuilder.append("<div class='info'>" + defaultMMP.getPriceInfo().getCostDescription() + "</div>");
                    }
                }

                // Detail info is parsed again here; its traffic and hotel descriptions appear as
                // ticket and hotel notes.
                DetailInfo detailInfo = result.getDetailInfo(result);
                if (detailInfo != null && detailInfo.TRAFFIC != null && detailInfo.TRAFFIC.getDesc() != null) {
                    htmlBuilder.append("<div class='title'><em>机票说明</em></div>");
                    htmlBuilder.append("<div class='info'>" + detailInfo.TRAFFIC.getDesc() + "</div>");
                }

                if (detailInfo != null && detailInfo.HOTEL != null && detailInfo.HOTEL.getDesc() != null) {
                    htmlBuilder.append("<div class='title'><em>酒店说明</em></div>");
                    htmlBuilder.append("<div class='info'>" + detailInfo.HOTEL.getDesc() + "</div>");
                }

                htmlBuilder.append("</div>");
                results.append(htmlBuilder.toString());
                results.append("</body></html>" + "<script type = 'text/javascript'>ResizeImages(document.getElementsByTagName('img'));ResizeTables(document.getElementsByTagName('table'));</script>");

                COST = results.toString();
            }

            loadSectionHtml(costLabel, costWeb, COST);

        } else if (v.equals(attentionLabel)) {//attention html build here
            toggleSection((CheckedTextView) v);
            // Attention page: important notes, refund text and tips, each under a heading when
            // non-null. All three come from result.data.product, which is dereferenced without a
            // check.
            if (ATTENTION == null) {
                StringBuilder results = new StringBuilder("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' " +
                        "'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>" + "<html xmlns='http://www.w3.org/1999/xhtml'><head>" +
                        "<style type=\"text/css\">table {width:95% !important;}" +
                        "img {width:100% !important;}" +
                        "ol,ul{list-style:none outside none;}" +
                        "div,dl,dt,dd,ul,ol,li,pre,h1,h2,h3,h4,h5,p,th,td{margin:0;padding:0;}" +
                        "#kuang {width:100% !important;}" +
                        "body{margin:0;padding:0;font-size:12px}</style>" +
                        "<style>.linebox {" +
                        "font-family: microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding-left: 15px;" +
                        "padding-right: 15px;" +
                        "}" +
                        ".linebox .title {" +
                        "border-bottom: 1px solid #959595;" +
                        "color: #333333;" +
                        "line-height: 20px;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".linebox .title em {" +
                        "font-size: 14px;" +
                        "font-style: normal;" +
                        "margin-right: 10px;" +
                        "}" +
                        ".linebox .info {" +
                        "color: #666666;" +
                        "font: 12px/24px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 10px 0;" +
                        "}" +
                        ".title1 {" +
                        "color: #000000;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".qunar_define_table{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".detailTH{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 15px/25px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "text-align:left" +
                        "}" +
                        ".detailTR{" +
                        "text-align: left; " +
                        "width: 100%;" +
                        "}" +
                        "</style>" +
                        "<script type = 'text/javascript'>" +
                        "function ResizeImages(images) {" +
                        "var myimg;" +
                        "for(i=0;i " +
                        "<images.length;i++)" +
                        "{myimg = images[i];" +
                        "myimg.removeAttribute('height');" +
                        "myimg.removeAttribute('width');" +
                        "myimg.style.removeProperty('width');" +
                        "myimg.style.removeProperty('height');" +
                        "    }" +
                        "}" +
                        "function ResizeTables(tables) { " +
                        "var table;" +
                        "for(i=0;i < tables.length;i++){" +
                        "table = tables[i];" +

                        "var table_className = table.className;" +
                        "var isOwnDefine = false;" +
                        "if(table_className!=null&&table_className=='qunar_define_table'){" +
                        "isOwnDefine=true;" +
                        "}" +

                        "if(!isOwnDefine){" +
                        "table.removeAttribute('height');" +
                        "table.removeAttribute('width');" +
                        "table.style.removeProperty('width');" +
                        "table.style.removeProperty('height');" +
                        "var trs = table.getElementsByTagName('tr');" +
                        "for(var j = 0; j < trs.length; j++){" +
                        "trs[j].removeAttribute('height');" +
                        "trs[j].removeAttribute('width');" +
                        "trs[j].style.removeProperty('width');" +
                        "trs[j].style.removeProperty('height');" +
                        "}" +
                        "var tds = table.getElementsByTagName('td');" +
                        "for(var j = 0; j < tds.length; j++){" +
                        "tds[j].removeAttribute('height');" +
                        "tds[j].removeAttribute('width');" +
                        "tds[j].style.removeProperty('width');" +
                        "tds[j].style.removeProperty('height');" +
                        "}" +
                        "}" +
                        "}" +
                        "};</script></head><body>");

                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append("<div class='linebox'>");


                if (result.data.product.attention != null) {
                    htmlBuilder.append("<div class='title'><em>重要提示</em></div>");
                    htmlBuilder.append("<div class='info'>" + result.data.product.attention + "</div>");
                }

                if (result.data.product.refundDesc != null) {
                    htmlBuilder.append("<div class='title'><em>退款说明</em></div>");
                    htmlBuilder.append("<div class='info'>" + result.data.product.refundDesc + "</div>");
                }

                if (result.data.product.tip != null) {
                    htmlBuilder.append("<div class='title'><em>友情提示</em></div>");
                    htmlBuilder.append("<div class='info'>" + result.data.product.tip + "</div>");
                }


                htmlBuilder.append("</div>");
                results.append(htmlBuilder.toString());
                results.append("</body></html>" + "<script type = 'text/javascript'>ResizeImages(document.getElementsByTagName('img'));ResizeTables(document.getElementsByTagName('table'));</script>");

                ATTENTION = results.toString();
            }

            loadSectionHtml(attentionLabel, attentionWeb, ATTENTION);

        } else if (v.equals(qualificationLabel)) {//QUALIFICATION html here
            toggleSection((CheckedTextView) v);
            // Qualification page: a two-column table with the company name and those licence,
            // representative, business-scope and complaint-phone fields that are non-empty. With
            // no SupplierInfo, the body is empty.
            if (QUALIFICATION == null) {
                StringBuilder results = new StringBuilder("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' " +
                        "'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>" + "<html xmlns='http://www.w3.org/1999/xhtml'><head>" +
                        "<style type=\"text/css\">table {width:95% !important;}" +
                        "img {width:100% !important;}" +
                        "ol,ul{list-style:none outside none;}" +
                        "div,dl,dt,dd,ul,ol,li,pre,h1,h2,h3,h4,h5,p,th,td{margin:0;padding:0;}" +
                        "#kuang {width:100% !important;}" +
                        "body{margin:0;padding:0;font-size:12px}</style>" +
                        "<style>.linebox {" +
                        "font-family: microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding-left: 15px;" +
                        "padding-right: 15px;" +
                        "}" +
                        ".linebox .title {" +
                        "border-bottom: 1px solid #959595;" +
                        "color: #333333;" +
                        "line-height: 20px;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".linebox .title em {" +
                        "font-size: 14px;" +
                        "font-style: normal;" +
                        "margin-right: 10px;" +
                        "}" +
                        ".linebox .info {" +
                        "color: #666666;" +
                        "font: 12px/24px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 10px 0;" +
                        "}" +
                        ".title1 {" +
                        "color: #000000;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".qunar_define_table{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 12px/22px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "}" +
                        ".detailTH{" +
                        "width:100%;" +
                        "line-height: 20px;" +
                        "font: 15px/25px microsoft yahei;" +
                        "overflow: hidden;" +
                        "padding: 5px 0;" +
                        "text-align:left" +
                        "}" +
                        ".detailTR{" +
                        "text-align: left; " +
                        "width: 100%;" +
                        "}" +
                        "</style>" +
                        "<script type = 'text/javascript'>" +
                        "function ResizeImages(images) {" +
                        "var myimg;" +
                        "for(i=0;i " +
                        "<images.length;i++)" +
                        "{myimg = images[i];" +
                        "myimg.removeAttribute('height');" +
                        "myimg.removeAttribute('width');" +
                        "myimg.style.removeProperty('width');" +
                        "myimg.style.removeProperty('height');" +
                        "    }" +
                        "}" +
                        "function ResizeTables(tables) { " +
                        "var table;" +
                        "for(i=0;i < tables.length;i++){" +
                        "table = tables[i];" +

                        "var table_className = table.className;" +
                        "var isOwnDefine = false;" +
                        "if(table_className!=null&&table_className=='qunar_define_table'){" +
                        "isOwnDefine=true;" +
                        "}" +

                        "if(!isOwnDefine){" +
                        "table.removeAttribute('height');" +
                        "table.removeAttribute('width');" +
                        "table.style.removeProperty('width');" +
                        "table.style.removeProperty('height');" +
                        "var trs = table.getElementsByTagName('tr');" +
                        "for(var j = 0; j < trs.length; j++){" +
                        "trs[j].removeAttribute('height');" +
                        "trs[j].removeAttribute('width');" +
                        "trs[j].style.removeProperty('width');" +
                        "trs[j].style.removeProperty('height');" +
                        "}" +
                        "var tds = table.getElementsByTagName('td');" +
                        "for(var j = 0; j < tds.length; j++){" +
                        "tds[j].removeAttribute('height');" +
                        "tds[j].removeAttribute('width');" +
                        "tds[j].style.removeProperty('width');" +
                        "tds[j].style.removeProperty('height');" +
                        "}" +
                        "}" +
                        "}" +
                        "};</script></head><body>");

                StringBuilder htmlBuilder = new StringBuilder();
                SupplierInfo supplierInfo = result.getSupplierInfo(result);
                if (supplierInfo != null) {
                    htmlBuilder.append("<div class='linebox'>");
                    htmlBuilder.append("<div class='title'><em>供应商资质</em></div>");
                    htmlBuilder.append("<div class='info'>");
                    htmlBuilder.append("<table class='table'>");

                    if (!StringUtils.isEmpty(supplierInfo.getName())) {
                        htmlBuilder.append("<tr><td width='30%'  align='right'>" + "公司名称" + ":</td>");
                        htmlBuilder.append("<td width='70%'>" + supplierInfo.getName() + "</td></tr>");
                    }

                    if (supplierInfo.getSupplierQualification() != null) {

                        if (!StringUtils.isEmpty(supplierInfo.getSupplierQualification().getLicense_no())) {
                            htmlBuilder.append("<tr><td width='30%'  align='right'>" + "许可证编号" + ":</td>");
                            htmlBuilder.append("<td width='70%'>" + supplierInfo.getSupplierQualification().getLicense_no() + "</td></tr>");
                        }

                        if (!StringUtils.isEmpty(supplierInfo.getSupplierQualification().getLegal_representative())) {
                            htmlBuilder.append("<tr><td width='30%'  align='right'>" + "法定代表人" + ":</td>");
                            htmlBuilder.append("<td width='70%'>" + supplierInfo.getSupplierQualification().getLegal_representative() + "</td></tr>");
                        }

                        if (!StringUtils.isEmpty(supplierInfo.getSupplierQualification().getBusiness_scope())) {
                            htmlBuilder.append("<tr><td width='30%'  align='right'>" + "经营范围" + ":</td>");
                            htmlBuilder.append("<td width='70%'>" + supplierInfo.getSupplierQualification().getBusiness_scope() + "</td></tr>");
                        }

                        if (!StringUtils.isEmpty(supplierInfo.getSupplierQualification().getComplaint_tel())) {
                            htmlBuilder.append("<tr><td width='30%'  align='right'>" + "投诉电话" + ":</td>");
                            htmlBuilder.append("<td width='70%'>" + supplierInfo.getSupplierQualification().getComplaint_tel() + "</td></tr>");
                        }

                    }

                    htmlBuilder.append("</table></div>");
                    htmlBuilder.append("</div>");

                }


                results.append(htmlBuilder.toString());
                // Only the closing tags are appended; without the trailing ResizeImages and
                // ResizeTables calls, this table keeps the widths written above.
                results.append("</body></html>");

                QUALIFICATION = results.toString();
            }

            loadSectionHtml(qualificationLabel, qualificationWeb, QUALIFICATION);

        } else if (v.equals(orderButton)) {
            // Only the product id is copied into a fresh parameter for the order form.
            // calendarParam goes alongside it: null outside calendar mode, and holding the picked
            // day once the calendar has replied.
            VacationProductDetailParam param = new VacationProductDetailParam();
            Bundle bundle = new Bundle();
            param.pId = this.param.pId;
            bundle.putSerializable("VacationProductDetailParam", param);
            bundle.putSerializable("VacationCalendarParam",calendarParam);
            qStartActivity(VacationFillOrderActivity.class, bundle);
        } else if (v.equals(telButton)) {
            // Shows a confirm dialog with the supplier number, the same telephone whose presence
            // made bindData show this button's row. CallSupplierListener handles the call and
            // CancelCallListener handles the cancel.
            new AlertDialogBuilder(this).setTitle(getString(R.string.vacation_detail_call_supplier_phone_tx)).setMessage(result.data.product.tel.telephone)
                    .setPositiveButton(getString(R.string.callBtn), new CallSupplierListener(this)).setNegativeButton(getString(R.string.cancel), new CancelCallListener(this)).show();
        }

    }


    /**
     * Setup order: content view; result and param from the inherited myBundle; image sizes and
     * fetcher; the page-state controller; then either direct binding or a network request; and
     * finally the section registry that toggleSection relies on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_product_detail);
        setTitleBar("产品详情", true);

        result = (VacationProductDetailResult) myBundle.getSerializable("VacationProductDetailResult");

        param = (VacationProductDetailParam) myBundle.getSerializable("VacationProductDetailParam");

        // Gallery images are 70% of the screen width, while the fetcher itself is created with the
        // full screen width.
        imageWidth = getResources().getDisplayMetrics().widthPixels * 70 / 100;
        mImageFetcher = ImageFetcherFactory.create(this, getResources().getDisplayMetrics().widthPixels, 0);
        mImageFetcher.setImageFadeIn(false);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gallery.getLayoutParams();
        // The width is divided by 16 before multiplying by 10, so integer truncation comes first.
        // A 1080-pixel screen gives width 756 and height 756/16 = 47, times 10 = 470, instead of
        // 472. The gallery's layout params are changed in place.
        imageHeight = imageWidth / 16 * 10;
        params.height = imageHeight;
        // The controller must exist before bindData or the request, because both paths and the
        // error handlers set states on it.
        loadingStateHelper = new PageStateController(this, detailScrollView, loadingContainer, networkFailedView, descView, null, (byte) 0);
        loadingStateHelper.setState(5);

        // A result from the bundle is bound at once. Otherwise the request is tagged with ext 0,
        // which onMsgSearchComplete reads back as pos.
        if (result != null) {
            bindData();
        } else {
            //startRequest
            Request.startRequest(param, 0, VacationServiceMap.VACATION_PRODUCT_DETAIL, mHandler);
        }

        List<CheckedTextView> checkedTextViews = new ArrayList<CheckedTextView>();

        // Registry for toggleSection: each label maps to its WebView and dashed line, and the
        // order of the checkedLabels.add calls fixes the indices used for the scroll offset.
        // Filling it after bindData is harmless, because only clicks read it.
        List<View> lineFeaturesViews = new ArrayList<View>();
        lineFeaturesViews.add(lineFeaturesWeb);
        lineFeaturesViews.add(lineFeaturesLine);
        checkedViewsMap.put(lineFeaturesLabel, lineFeaturesViews);
        checkedLabels.add(lineFeaturesLabel);

        List<View> referenceTravelViews = new ArrayList<View>();
        referenceTravelViews.add(referenceTravelWeb);
        referenceTravelViews.add(referenceTravelLine);
        checkedViewsMap.put(referenceTravelLabel, referenceTravelViews);
        checkedLabels.add(referenceTravelLabel);

        List<View> productDetailLabelViews = new ArrayList<View>();
        productDetailLabelViews.add(productDetailWeb);
        productDetailLabelViews.add(productDetailLine);
        checkedViewsMap.put(productDetailLabel, productDetailLabelViews);
        checkedLabels.add(productDetailLabel);

        List<View> costViews = new ArrayList<View>();
        costViews.add(costWeb);
        costViews.add(costLine);
        checkedViewsMap.put(costLabel, costViews);
        checkedLabels.add(costLabel);

        List<View> attentionViews = new ArrayList<View>();
        attentionViews.add(attentionWeb);
        attentionViews.add(attentionLine);
        checkedViewsMap.put(attentionLabel, attentionViews);
        checkedLabels.add(attentionLabel);

        List<View> supplierQualificationViews = new ArrayList<View>();
        supplierQualificationViews.add(qualificationWeb);
        supplierQualificationViews.add(qualificationLine);
        checkedViewsMap.put(qualificationLabel, supplierQualificationViews);
        checkedLabels.add(qualificationLabel);

    }

    /**
     * Handles the detail reply. Only ext 0 is acted on. A zero business status code stores the
     * reply in the field, which the local variable shadows, and binds it. Any other code switches
     * the page state and shows the server's description in descView.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((VacationServiceMap) param.key) {
            case VACATION_PRODUCT_DETAIL:
                // ext carries the integer tag that onCreate passed to Request.startRequest.
                Integer pos = (Integer) param.ext;
                VacationProductDetailResult result = (VacationProductDetailResult) param.result;
                switch (pos) {
                    case 0:
                        if (result.bstatus.code == 0) {
                            this.result = result;
                            bindData();
                        } else {
                            //手动设置errorPage相关视图

                            loadingStateHelper.setState(2);
                            descView.setData(result.bstatus.des);
                        }
                        break;
                }
        }
    }

    /**
     * Switches to the network-failure state and wires the retry button to a
     * ProductDetailRetryListener holding the failed request's parameters.
     */
    @Override
    public void onNetError(NetworkParam param, int errCode) {
        super.onNetError(param, errCode);
        loadingStateHelper.setState(3);
        View retryButton = networkFailedView.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new ProductDetailRetryListener(this, param));
        DebugLog.trace();
    }

    /**
     * Stores result and param in the inherited myBundle, not in outState, before calling super.
     * onCreate reads the same keys back, so if myBundle comes back on recreation, a stored result
     * is bound without a new request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putSerializable("VacationProductDetailResult", result);
        myBundle.putSerializable("VacationProductDetailParam", param);
        super.onSaveInstanceState(outState);
    }
}
