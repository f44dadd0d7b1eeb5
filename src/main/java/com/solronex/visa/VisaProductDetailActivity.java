/*
 * Shows a visa product's detail screen as a strip of tabs (base info, materials, process, refund,
 * tips, supplier) over one shared content area. onCreate reads the request parameter and fires the
 * product-detail request, and onMsgSearchComplete stores the reply in detailResult, builds the
 * base tab and hides tabs whose data is missing. A tab click goes through onClick to highlightTab,
 * showState and showSegment, and showSegment swaps in the single child of segmentParentLayout. The
 * materials tab fetches the visa profile only on its first visit, and pendingAction records which
 * request the retry button repeats. The process, refund and tip pages are built as HTML once,
 * cached in fields and shown in WebViews.
 */
package com.solronex.visa;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.util.HtmlUtils;
import com.solronex.vacation.util.StringUtils;
import com.solronex.vacation.detail.DetailInfo;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.vacation.result.DefaultMMP;
import com.solronex.vacation.result.MaintenanceModeInfo;
import com.solronex.vacation.result.PriceInfo;
import com.solronex.vacation.result.SupplierInfo;
import com.solronex.vacation.result.VacationProductDetailResult;
import com.solronex.vacation.result.VacationProductDetailResult.Product;
import com.solronex.view.DividingLineView;
import com.solronex.visa.popup.VisaTypePopup;
import com.solronex.visa.model.RequiredProfile;
import com.solronex.visa.model.VisaProfile;
import com.solronex.visa.view.VisaCategoryLinearlayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;

/**
 * Extends BaseFlipActivity, which supplies mImageFetcher, mHandler, myBundle, setTitleBar and the
 * network callbacks overridden below.
 */
public class VisaProductDetailActivity extends BaseFlipActivity {

    /**
     * Opening of every generated page: the XHTML doctype and the start of head. It is concatenated
     * with HTML_STYLE1 and HTML_STYLE2, and HTML_FOOTER closes the page.
     */
    private static final String HTML_HEADER = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'><html xmlns='http://www.w3.org/1999/xhtml'><head>";
    /**
     * CSS that forces tables to 95% width and images to full width, zeroes margins and padding on
     * block elements and sets base font sizes, so supplier HTML fits the WebView width.
     */
    private static final String HTML_STYLE1 = "<style type=\"text/css\">table {width:95% !important;}img {width:100% !important;}ol,ul{list-style:none outside none;}div,dl,dt,dd,ul,ol,li,pre,h1,h2,h3,h4,h5,p,th,td{margin:0;padding:0;}span{background-color:transparent !important;}#kuang {width:100% !important;}em{font-size:15px}body{margin:0;padding:0;font-size:12px}</style>";
    // second style block plus the resize scripts, ends by opening the body
    private static final String HTML_STYLE2 = "<style>.linebox {font-family: microsoft yahei;overflow: hidden;}.linebox .title {border-bottom: 1px solid #959595;color: #333333;line-height: 20px;padding: 5px 0;}.linebox .title em {font-size: 16px;font-style: normal;margin-right: 10px;}.linebox .info {color: #666666;font: 12px/24px microsoft yahei;overflow: hidden;padding: 10px 0;}.title1 {color: #000000;font: 12px/22px microsoft yahei;overflow: hidden;padding: 5px 0;}.qunar_define_table{width:100%;line-height: 20px;font: 12px/22px microsoft yahei;overflow: hidden;padding: 5px 0;}.detailTH{width:100%;line-height: 20px;font: 15px/25px microsoft yahei;overflow: hidden;padding: 5px 0;text-align:left}.detailTR{text-align: left; width: 100%;}.linebox .content{color: #666666;font: 15px/24px microsoft yahei;overflow: hidden;padding:0;margin:0;}</style><script type = 'text/javascript'>function ResizeImages(images) {var myimg;for(i=0;i <images.length;i++){myimg = images[i];myimg.removeAttribute('height');myimg.removeAttribute('width');myimg.style.removeProperty('width');myimg.style.removeProperty('height');    }}function ResizeTables(tables) { var table;for(i=0;i < tables.length;i++){table = tables[i];var table_className = table.className;var isOwnDefine = false;if(table_className!=null&&table_className=='qunar_define_table'){isOwnDefine=true;}if(!isOwnDefine){table.removeAttribute('height');table.removeAttribute('width');table.style.removeProperty('width');table.style.removeProperty('height');var trs = table.getElementsByTagName('tr');for(var j = 0; j < trs.length; j++){trs[j].removeAttribute('height');trs[j].removeAttribute('width');trs[j].style.removeProperty('width');trs[j].style.removeProperty('height');}var tds = table.getElementsByTagName('td');for(var j = 0; j < tds.length; j++){tds[j].removeAttribute('height');tds[j].removeAttribute('width');tds[j].style.removeProperty('width');tds[j].style.removeProperty('height');}}}};</script></head><body>";
    /**
     * Closes body and html, then calls ResizeImages and ResizeTables on every img and table
     * element. Those scripts strip fixed width and height attributes and styles, except on tables
     * carrying the page's own defined table class, which keep theirs.
     */
    private static final String HTML_FOOTER = "</body></html><script type = 'text/javascript'>ResizeImages(document.getElementsByTagName('img'));ResizeTables(document.getElementsByTagName('table'));</script>";

    /**
     * Small literal states for the visa profile request, matching cases 100, 101 and 102 in
     * showState. App resource IDs are large generated values, so these literals don't clash with
     * the tab IDs handled by the same switch.
     */
    private final int stateLoading = 100;
    private final int stateLoaded = 101;
    private final int stateFailed = 102;

    @ViewInject(R.id.supplier_layout)
    private LinearLayout supplierLayout;
    @ViewInject(R.id.supplier_view)
    private TextView supplierView;
    @ViewInject(R.id.supplier_arrow)
    private ImageView supplierArrow;

    @ViewInject(R.id.segment_parent_layout)
    private LinearLayout segmentParentLayout;

    private View materialView;
    private String processHtml;
    private String refundHtml;
    private String tipHtml;

    String arriveInfo;

    public VacationProductDetailParam vacationParam;
    public VacationProductDetailResult detailResult;
    public VisaProfile visaProfile;

    @ViewInject(R.id.hScrollView)
    private HorizontalScrollView horizontalScroll;
    @ViewInject(R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(R.id.btn_retry)
    private Button retryButton;

    @ViewInject(R.id.base_info_layout)
    private LinearLayout baseInfoLayout;
    @ViewInject(R.id.base_info_view)
    private TextView baseInfoView;
    @ViewInject(R.id.base_info_arrow)
    private ImageView baseInfoArrow;

    @ViewInject(R.id.process_layout)
    private LinearLayout processLayout;
    @ViewInject(R.id.process_view)
    private TextView processView;
    @ViewInject(R.id.process_arrow)
    private ImageView processArrow;

    @ViewInject(R.id.material_layout)
    private LinearLayout materialLayout;
    @ViewInject(R.id.material_view)
    private TextView materialTextView;
    @ViewInject(R.id.material_arrow)
    private ImageView materialArrow;

    @ViewInject(R.id.refund_line_layout)
    private View refundLineLayout;
    @ViewInject(R.id.refund_layout)
    private LinearLayout refundLayout;
    @ViewInject(R.id.refund_view)
    private TextView refundView;
    @ViewInject(R.id.refund_arrow)
    private ImageView refundArrow;

    @ViewInject(R.id.tip_line_layout)
    private View tipLineLayout;
    @ViewInject(R.id.tip_layout)
    private LinearLayout tipLayout;
    @ViewInject(R.id.tip_view)
    private TextView tipView;
    @ViewInject(R.id.tip_arrow)
    private ImageView tipArrow;

    @ViewInject(R.id.supplier_line_layout)
    private View supplierLineLayout;

    /**
     * Shown in the base segment's visa-type row; onCreate replaces this default with the
     * parameter's visaType.
     */
    private java.lang.String visaTypeName = "签证";

    /**
     * ID of the last clicked view; onClick uses it to ignore a second click on the same tab, so
     * the segment isn't rebuilt.
     */
    private int lastClickedId = -1;
    /**
     * Type whose materials are currently shown. showMaterialForType skips reloading when asked for
     * the same type, and onClick clears this field, so a freshly built materials segment always
     * renders its first type.
     */
    private String lastMaterialType = "";

    // request to repeat on retry: 0 for the product detail, R.id.material_layout for the visa profile
    private int pendingAction = 0;

    /**
     * Marks the detail request as the one that retry repeats, covers the content with the loading
     * view and starts the product-detail request. The reply lands in the VACATION_PRODUCT_DETAIL
     * branch of onMsgSearchComplete.
     */
    private void loadDetail() {
        pendingAction = 0;
        showState(R.id.rl_loading_container);
        Request.startRequest(vacationParam, 2, VacationServiceMap.VACATION_PRODUCT_DETAIL, mHandler, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
    }

    /**
     * Switches visibility for three kinds of id. A tab id moves the selection arrow under that
     * tab. The loading and failure container ids, and the literals 0, 100, 101 and 102, toggle the
     * loading, failure and content views.
     */
    private void showState(int id) {
        switch (id) {
            // The detail request's loading state hides both the tab strip and the content.
            case R.id.rl_loading_container:
                loadingContainer.setVisibility(View.VISIBLE);
                horizontalScroll.setVisibility(View.GONE);
                segmentParentLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_network_failed:
                loadingContainer.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.VISIBLE);
                horizontalScroll.setVisibility(View.GONE);
                segmentParentLayout.setVisibility(View.GONE);
                break;
            // Each tab case shows only the chosen tab's arrow and hides the other five with
            // INVISIBLE, which keeps their space in the layout so the tabs don't shift.
            case R.id.base_info_layout:
                baseInfoArrow.setVisibility(View.VISIBLE);
                processArrow.setVisibility(View.INVISIBLE);
                materialArrow.setVisibility(View.INVISIBLE);
                refundArrow.setVisibility(View.INVISIBLE);
                tipArrow.setVisibility(View.INVISIBLE);
                supplierArrow.setVisibility(View.INVISIBLE);
                break;
            case R.id.process_layout:
                baseInfoArrow.setVisibility(View.INVISIBLE);
                processArrow.setVisibility(View.VISIBLE);
                materialArrow.setVisibility(View.INVISIBLE);
                refundArrow.setVisibility(View.INVISIBLE);
                tipArrow.setVisibility(View.INVISIBLE);
                supplierArrow.setVisibility(View.INVISIBLE);
                break;
            case R.id.refund_layout:
                baseInfoArrow.setVisibility(View.INVISIBLE);
                processArrow.setVisibility(View.INVISIBLE);
                materialArrow.setVisibility(View.INVISIBLE);
                refundArrow.setVisibility(View.VISIBLE);
                tipArrow.setVisibility(View.INVISIBLE);
                supplierArrow.setVisibility(View.INVISIBLE);
                break;
            case R.id.tip_layout:
                baseInfoArrow.setVisibility(View.INVISIBLE);
                processArrow.setVisibility(View.INVISIBLE);
                materialArrow.setVisibility(View.INVISIBLE);
                refundArrow.setVisibility(View.INVISIBLE);
                tipArrow.setVisibility(View.VISIBLE);
                supplierArrow.setVisibility(View.INVISIBLE);
                break;
            case R.id.supplier_layout:
                baseInfoArrow.setVisibility(View.INVISIBLE);
                processArrow.setVisibility(View.INVISIBLE);
                materialArrow.setVisibility(View.INVISIBLE);
                refundArrow.setVisibility(View.INVISIBLE);
                tipArrow.setVisibility(View.INVISIBLE);
                supplierArrow.setVisibility(View.VISIBLE);
                break;
            case R.id.material_layout:
                baseInfoArrow.setVisibility(View.INVISIBLE);
                processArrow.setVisibility(View.INVISIBLE);
                materialArrow.setVisibility(View.VISIBLE);
                refundArrow.setVisibility(View.INVISIBLE);
                tipArrow.setVisibility(View.INVISIBLE);
                supplierArrow.setVisibility(View.INVISIBLE);
                break;
            // showState(0) is called only from onMsgSearchComplete after product.arrive has been
            // read, so detailResult and its product are non-null here. Tabs with no data (refund
            // description, supplier qualification, attention text) are hidden together with their
            // divider lines.
            case 0://success loaded
                networkFailedView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                if (null == detailResult.data.product.refundDesc) {
                    refundLineLayout.setVisibility(View.GONE);
                    refundLayout.setVisibility(View.GONE);
                }
                SupplierInfo supplierInfo = detailResult.getSupplierInfo(detailResult);
                if (null == supplierInfo || null == supplierInfo.getSupplierQualification()) {
                    supplierLineLayout.setVisibility(View.GONE);
                    supplierLayout.setVisibility(View.GONE);
                }
                if (null == detailResult.data.product.attention) {
                    tipLineLayout.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.GONE);
                }
                horizontalScroll.setVisibility(View.VISIBLE);
                segmentParentLayout.setVisibility(View.VISIBLE);
                break;
            // Profile loading leaves horizontalScroll as it is, so the tab strip stays visible
            // while only the content area gives way to the loading view.
            case 100://loading
                loadingContainer.setVisibility(View.VISIBLE);
                networkFailedView.setVisibility(View.GONE);
                segmentParentLayout.setVisibility(View.GONE);
                break;
            // Profile loaded: restores the tab strip and the content and clears the loading and
            // failure views.
            case 101://visa profile loaded
                networkFailedView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                horizontalScroll.setVisibility(View.VISIBLE);
                segmentParentLayout.setVisibility(View.VISIBLE);
                break;
            // Profile failed: hides the content behind the failure view. Its retry button re-runs
            // requestVisaProfile because pendingAction holds R.id.material_layout.
            case 102://visa profile failed
                segmentParentLayout.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // A repeated click on the current tab does nothing. The retry button is exempt, so it can
        // be pressed again after another failure.
        if (lastClickedId == view.getId() && lastClickedId != retryButton.getId()) {
            return;
        }

        // Cleared on every accepted click so that showMaterialForType, when the materials tab is
        // rebuilt, doesn't treat its first type as already shown.
        lastMaterialType = "";

        lastClickedId = view.getId();

        // Retry repeats whichever request last started: 0 means the product detail and
        // R.id.material_layout means the visa profile.
        if (view == retryButton) {
            if (pendingAction == 0) {
                loadDetail();
            } else if (pendingAction == R.id.material_layout) {
                requestVisaProfile();
            }
        } else if (view == baseInfoLayout) {

            // Every tab branch runs the same three steps in order: label colour, arrow, then
            // content.
            highlightTab(R.id.base_info_layout);
            showState(R.id.base_info_layout);
            showSegment(R.id.base_info_layout);
        } else if (view == processLayout) {

            highlightTab(R.id.process_layout);
            showState(R.id.process_layout);
            showSegment(R.id.process_layout);
        } else if (view == refundLayout) {

            highlightTab(R.id.refund_layout);
            showState(R.id.refund_layout);
            showSegment(R.id.refund_layout);
        } else if (view == tipLayout) {

            highlightTab(R.id.tip_layout);
            showState(R.id.tip_layout);
            showSegment(R.id.tip_layout);
        } else if (view == supplierLayout) {

            highlightTab(R.id.supplier_layout);
            showState(R.id.supplier_layout);
            showSegment(R.id.supplier_layout);
        } else if (view == materialLayout) {

            highlightTab(R.id.material_layout);
            showState(R.id.material_layout);
            showSegment(R.id.material_layout);
        }
    }


    /**
     * Gives the chosen tab's label the green style and every other label the gray one; an unknown
     * id leaves all labels unchanged.
     */
    private void highlightTab(int id) {
        switch (id) {
            case R.id.base_info_layout:
                baseInfoView.setTextAppearance(this, R.style.myStyle_GreenBigText);
                processView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                refundView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                tipView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                supplierView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                materialTextView.setTextAppearance(this, R.style.myStyle_GrayBigText);

                break;
            case R.id.supplier_layout:
                baseInfoView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                processView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                refundView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                tipView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                supplierView.setTextAppearance(this, R.style.myStyle_GreenBigText);
                materialTextView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                break;
            case R.id.material_layout:
                baseInfoView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                processView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                refundView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                tipView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                supplierView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                materialTextView.setTextAppearance(this, R.style.myStyle_GreenBigText);
                break;
            case R.id.process_layout:
                baseInfoView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                processView.setTextAppearance(this, R.style.myStyle_GreenBigText);
                refundView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                tipView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                supplierView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                materialTextView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                break;
            case R.id.refund_layout:
                baseInfoView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                processView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                refundView.setTextAppearance(this, R.style.myStyle_GreenBigText);
                tipView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                supplierView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                materialTextView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                break;
            case R.id.tip_layout:
                baseInfoView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                processView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                refundView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                tipView.setTextAppearance(this, R.style.myStyle_GreenBigText);
                supplierView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                materialTextView.setTextAppearance(this, R.style.myStyle_GrayBigText);
                break;
            default:

                break;
        }
    }

    /**
     * Sets pendingAction so that a failure's retry repeats this request, shows the loading state
     * and asks for the visa profile. Unlike loadDetail, it passes no request features. The reply
     * is handled in the VACATION_PRODUCT_DETAIL_VISA_PROFILE branch of onMsgSearchComplete.
     */
    private void requestVisaProfile() {
        pendingAction = R.id.material_layout;
        showState(stateLoading);
        Request.startRequest(vacationParam, 2, VacationServiceMap.VACATION_PRODUCT_DETAIL_VISA_PROFILE, mHandler);
    }

    /**
     * Appends one material entry to html and returns the new string. A header becomes a 16px div
     * around the trimmed text. A body has every "data-lazy" substring replaced with "src", so
     * lazily loaded image attributes become real sources, and is then trimmed and passed through
     * HtmlUtils.formatHtml.
     */
    private static String appendSection(String html, String section, boolean isHeader) {
        if (!StringUtils.isEmpty(section)) {
            if (isHeader) {
                section = "<div style='" + "font: 16px/16px;font-size:16px; overflow: hidden;padding: 10px 0;" + "'>" + section.trim() + "</div>";
            } else {
                section = section.replaceAll("data-lazy", "src");
                section = section.trim();
                section = HtmlUtils.formatHtml(section);
            }
        }
        // Only a non-null section is appended; an empty one adds nothing.
        if (section != null) {
            html += section;
        }
        return html;
    }

    /**
     * Replaces the content area with the segment for the tab id. It clears segmentParentLayout,
     * inflates that tab's layout, fills it from detailResult or cached HTML and then adds it.
     * Cases that break early still reach the addView at the end.
     */
    private void showSegment(int id) {
        segmentParentLayout.removeAllViews();
        View segment = null;
        switch (id) {
            case R.id.base_info_layout:
                segment = View.inflate(getContext(), R.layout.vacation_visa_product_base_segment, null);
                if (detailResult != null) {
                    Product product = detailResult.data.product;
                    //图片
                    ImageView productImageView = (ImageView) segment.findViewById(R.id.product_img);
                    // A missing or blank image URL goes to loadImage as an empty string. Otherwise
                    // the trimmed URL is loaded with a ProductImageLoadListener attached.
                    if (product.image == null || product.image.trim().length() <= 0) {
                        mImageFetcher.loadImage("", productImageView);
                    } else {
                        mImageFetcher.loadImageWithListener(product.image.trim(), productImageView, true, new ProductImageLoadListener(VisaProductDetailActivity.this, productImageView));
                    }
                    //名字
                    TextView productName = (TextView) segment.findViewById(R.id.product_name);
                    productName.setText(product.name);
                    //当前提交的套餐信息，用于动态显示价格,市场价，节约
                    DefaultMMP defaultMMP = detailResult.getDefaultMMP(detailResult);
                    TextView price = (TextView) segment.findViewById(R.id.product_price);
                    price.getPaint().setFakeBoldText(true);
                    TextView marketPrice = (TextView) segment.findViewById(R.id.market_price);
                    TextView savedMoney = (TextView) segment.findViewById(R.id.saved_money);
                    // Prices arrive in cents: a price of 29900 and a market price of 35000 show
                    // ￥299, ￥350 and a saving of ￥51. Without a default package or its price info,
                    // all three read zero.
                    if (defaultMMP != null && defaultMMP.getPriceInfo() != null) {
                        price.setText("￥" + defaultMMP.getPriceInfo().getPrice() / 100L); //单位分
                        marketPrice.setText("￥" + defaultMMP.getPriceInfo().getMarketPrice() / 100L);
                        savedMoney.setText("节省￥" + (defaultMMP.getPriceInfo().getMarketPrice() - defaultMMP.getPriceInfo().getPrice()) / 100L);
                    } else {
                        price.setText("￥0");
                        marketPrice.setText("￥0");
                        savedMoney.setText("节省￥0");
                    }
                    TextPaint tp = marketPrice.getPaint();
                    // setFlags replaces every paint flag with strike-through, so anti-aliasing has
                    // to be switched back on afterwards.
                    tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tp.setAntiAlias(true); //抗锯齿

                    //当前提交的日数
                    TextView productDay = (TextView) segment.findViewById(R.id.product_day);
                    productDay.setText(product.advanceDaysInfo);

                    //加急费
                    DetailInfo detailInfo = detailResult.getDetailInfo(detailResult);
                    TextView productExpress = (TextView) segment.findViewById(R.id.product_express);
                    productExpress.setText(null == detailInfo || null == detailInfo.VISA_WORK_PROCESS ? "" : detailInfo.VISA_WORK_PROCESS.getExpressFeeStr());

                    //当前签证类型
                    TextView visaType = (TextView) segment.findViewById(R.id.product_visa_type);
                    visaType.setText(visaTypeName);


                    //下拉选项

                    final ImageView titleArrow = (ImageView) segment.findViewById(R.id.title_arrow);//下拉箭头
                    TextView titlePrice = (TextView) segment.findViewById(R.id.title_price);
                    titlePrice.getPaint().setFakeBoldText(true);
                    final LinearLayout visaTypeLayout = (LinearLayout) segment.findViewById(R.id.visa_type_item_layout);

                    // Builds one row per package into visaTypeLayout, each preceded by a 1px
                    // DividingLineView, and tracks the lowest adult price for the header.
                    List<DefaultMMP> defaultMMPList = detailResult.getMaintenanceModeAndPriceInfos(detailResult);
                    final VisaTypePopup popup = new VisaTypePopup(this.getContext());
                    // minPrice is raised to 1000000000 only when there is at least one package, so
                    // that the first real adult price replaces it. With a null or empty list it
                    // stays 0 and the header shows ￥0. Example: adult prices 35000 and 28050 give
                    // minPrice 28050 and a header of ￥280, since the long division drops the
                    // remainder.
                    long minPrice = 0;                   //最小价格
                    if (defaultMMPList != null) {
                        if (defaultMMPList.size() > 0) {
                            minPrice = 1000000000;
                        }
                        for (int i = 0; i < defaultMMPList.size(); i++) {
                            DefaultMMP defaultMMPPrice = defaultMMPList.get(i);
                            final View typeItem = View.inflate(getContext(), R.layout.vacation_visa_product_type_item, null);
                            TextView packageSequence = (TextView) typeItem.findViewById(R.id.package_sequence);
                            TextView packageTitle = (TextView) typeItem.findViewById(R.id.package_title);
                            TextView packagePrice = (TextView) typeItem.findViewById(R.id.package_price);
                            packagePrice.getPaint().setFakeBoldText(true);
                            LinearLayout packageLayout = (LinearLayout) typeItem.findViewById(R.id.package_layout);

                            MaintenanceModeInfo maintenanceModeInfo = defaultMMPPrice.getMaintenanceModeInfo();
                            PriceInfo priceInfoObj = defaultMMPPrice.getPriceInfo();
                            //找最小值
                            if (priceInfoObj.getAdultPrice() < minPrice) {
                                minPrice = priceInfoObj.getAdultPrice();
                            }
                            // Package numbers are 1-based: the row at index 0 is labelled 1 and
                            // passes 1 to PackageClickListener, along with the shared popup and
                            // that row's package data.
                            packageLayout.setOnClickListener(new PackageClickListener(VisaProductDetailActivity.this, popup, defaultMMPPrice, i + 1, maintenanceModeInfo));
                            packageTitle.setText(maintenanceModeInfo.getDisplayTitle());
                            packagePrice.setText("￥" + priceInfoObj.getAdultPrice() / 100L);
                            packageSequence.setText("套餐" + (i + 1));
                            DividingLineView dividingLineView = new DividingLineView(getContext());
                            // The divider spans the row width, is 1px as converted by
                            // BitmapHelper.px and has zero vertical margins.
                            LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, BitmapHelper.px(1.0F));
                            layoutParams_1.topMargin = layoutParams_1.bottomMargin = BitmapHelper.px(0.0F);
                            dividingLineView.setLayoutParams(layoutParams_1);
                            visaTypeLayout.addView(dividingLineView);
                            visaTypeLayout.addView(typeItem);
                        }
                    }
                    titlePrice.setText("￥" + minPrice / 100L);
                    RelativeLayout headerLayout = (RelativeLayout) segment.findViewById(R.id.visa_type_item_header);
                    // Tapping the package header passes the package list layout and its arrow to
                    // HeaderToggleListener.
                    headerLayout.setOnClickListener(new HeaderToggleListener(VisaProductDetailActivity.this, visaTypeLayout, titleArrow));

                    //供应商
                    TextView supplierName = (TextView) segment.findViewById(R.id.supplier_name);
                    // getSupplierInfo is called twice here; a null result leaves the supplier name
                    // empty.
                    supplierName.setText(null == detailResult.getSupplierInfo(detailResult) ? "" : detailResult.getSupplierInfo(detailResult).getShopName());

                    //领区
                    TextView passportHandleDistrict = (TextView) segment.findViewById(R.id.passport_handle_district);
                    // Goes through setLabelText so the label and the value get different sizes and
                    // colours.
                    setLabelText(passportHandleDistrict, "办理领区", product.visa_deals_place);

                    //受理范围
                    TextView passportAcceptArea = (TextView) segment.findViewById(R.id.passport_accept_area);
                    setLabelText(passportAcceptArea, "受理范围", product.visa_deals_desc);

                    //查看详签
                    TextView queryBtn = (TextView) segment.findViewById(R.id.query_more_visa_button);
                    queryBtn.setOnClickListener(new QueryMoreClickListener(VisaProductDetailActivity.this));

                }
                break;
            case R.id.process_layout:
                segment = View.inflate(getContext(), R.layout.vacation_visa_product_process_segment, null);
                WebView processWebView = (WebView) segment.findViewById(R.id.process_content);
                // The process page is built once and cached in processHtml. If the detail has no
                // VISA_WORK_PROCESS, processHtml stays null and every later visit tries again.
                if (processHtml == null) {
                    DetailInfo detailInfo = detailResult.getDetailInfo(detailResult);
                    if (null != detailInfo && null != detailInfo.VISA_WORK_PROCESS) {
                        String imgUrl = "";
                        // The flow image depends on the product's payWay: IMMEDIATE_PAY and
                        // CONFIRMATION each pick their own picture, and any other or empty value
                        // leaves the img src empty.
                        if (!StringUtils.isEmpty(detailResult.data.product.payWay)) {
                            if (detailResult.data.product.payWay.equals("IMMEDIATE_PAY")) {
                                imgUrl = "http://source.example/package/touch/visa_detail_img_1.png";
                            } else if (detailResult.data.product.payWay.equals("CONFIRMATION")) {
                                imgUrl = "http://source.example/package/touch/visa_detail_img_2.png";
                            }
                        }
                        String businessHours = detailInfo.VISA_WORK_PROCESS.getVisa_business_hours();
                        String address = detailInfo.VISA_WORK_PROCESS.getVisa_post_address();
                        // A fixed page: the flow image, then the steps for choosing a visa and for
                        // sending documents with the business hours and mailing address (null
                        // parts become empty), then a sample note to put in the courier envelope.
                        processHtml = HTML_HEADER + HTML_STYLE1 + HTML_STYLE2;
                        processHtml = processHtml + "<div class='linebox'>";
                        processHtml = processHtml + "<div class='title'><em>办理流程</em></div>";
                        processHtml = processHtml + "<div class='content'>";
                        processHtml = processHtml + "<img src='" + imgUrl + "' />";
                        processHtml = processHtml + "</div>";
                        processHtml = processHtml + "<div class='title'><em>流程说明</em></div><br/>";
                        processHtml = processHtml + "<em>选择签证</em>";
                        processHtml = processHtml + "<div class='content'>";
                        processHtml = processHtml + "请阅读签证产品描述详情，预订产品并支付";
                        processHtml = processHtml + "</div>";
                        processHtml = processHtml + "<em>递送材料</em>";
                        processHtml = processHtml + "<div class='content'>";
                        processHtml = processHtml + "准备齐全所需材料，然后按以下地址送至本公司。营业时间：";
                        processHtml = processHtml + (businessHours == null ? "" : businessHours);
                        processHtml = processHtml + "<br/>地址：";
                        processHtml = processHtml + (address == null ? "" : address);
                        processHtml = processHtml + "<br/><br/>";
                        processHtml = processHtml + "<p style='color:#FF1111'><strong style='font-weight:bold'>重要提醒</strong> 记得快递袋内附上一张便签，格式如下：</p><br/>";
                        processHtml = processHtml + "<p >示例旅行订单号: 0000120130502120831101652</p>";
                        processHtml = processHtml + "<p >申请人: xxx     联系方式: 130****0000</p>";
                        processHtml = processHtml + "<p >(如果您为别人申请签证，则需写明您和办理人的联系方式)</p>";
                        processHtml = processHtml + "<p >办理签证国家: xx</p>";
                        processHtml = processHtml + "<p >出行时间: *年*月*日~*年*月*日</p>";
                        processHtml = processHtml + "<p >需要办理保险时间: *年*月*日~*年*月*日</p>";
                        processHtml = processHtml + "</div>";
                        processHtml = processHtml + "</div>";
                        processHtml = processHtml + HTML_FOOTER;
                    }
                }

                // processHtml is still null here when the detail carries no process info.
                HtmlUtils.loadHtml(processWebView, processHtml);
                break;
            case R.id.refund_layout:
                segment = View.inflate(getContext(), R.layout.vacation_visa_product_refund_segment, null);
                WebView refundWebView = (WebView) segment.findViewById(R.id.refund_content);
                // Built once from refundDesc. showState(0) hides this tab when refundDesc is null,
                // so it is normally reached only when there is text.
                if (refundHtml == null) {
                    refundHtml = HTML_HEADER + HTML_STYLE1 + HTML_STYLE2;
                    refundHtml = refundHtml + HtmlUtils.formatHtml(detailResult.data.product.refundDesc);
                    refundHtml = refundHtml + HTML_FOOTER;
                }

                HtmlUtils.loadHtml(refundWebView, refundHtml);
                break;
            case R.id.tip_layout:
                segment = View.inflate(getContext(), R.layout.vacation_visa_product_tip_segment, null);
                WebView tipWebView = (WebView) segment.findViewById(R.id.tip_content);
                // CRLF line breaks in the attention text become <br/> before formatting, and a
                // null attention is passed on as null. The result is cached in tipHtml after the
                // first visit.
                if (tipHtml == null) {
                    String attention = detailResult.data.product.attention;
                    tipHtml = HTML_HEADER + HTML_STYLE1 + HTML_STYLE2;
                    tipHtml = tipHtml + HtmlUtils.formatHtml(null == attention ? attention : attention.replaceAll("\r\n", "<br/>"));
                    tipHtml = tipHtml + HTML_FOOTER;
                }
                HtmlUtils.loadHtml(tipWebView, tipHtml);
                break;
            case R.id.supplier_layout:
                segment = View.inflate(getContext(), R.layout.vacation_visa_product_supplier_segment, null);
                LinearLayout supplierInfoLayout = (LinearLayout) segment.findViewById(R.id.supplier_info_layout);
                LinearLayout supplierNoInfoLayout = (LinearLayout) segment.findViewById(R.id.supplier_noinfo_layout);

                // A missing result or a missing qualification shows the no-info layout. The break
                // leaves the switch, and the segment is still added below.
                if (detailResult == null) {
                    supplierInfoLayout.setVisibility(View.GONE);
                    supplierNoInfoLayout.setVisibility(View.VISIBLE);
                    break;
                }
                SupplierInfo supplierInfo = detailResult.getSupplierInfo(detailResult);
                if (null == supplierInfo || null == supplierInfo.getSupplierQualification()) {
                    supplierInfoLayout.setVisibility(View.GONE);
                    supplierNoInfoLayout.setVisibility(View.VISIBLE);
                    break;
                }

                //企业信息
                supplierInfoLayout.setVisibility(View.VISIBLE);
                supplierNoInfoLayout.setVisibility(View.GONE);
                TextView companyName = (TextView) segment.findViewById(R.id.company_name);
                companyName.setText(supplierInfo.getName());
                TextView questCommit = (TextView) segment.findViewById(R.id.company_license);
                questCommit.setText(supplierInfo.getSupplierQualification().getLicense_no());
                TextView companyLegalPerson = (TextView) segment.findViewById(R.id.company_legal_person);
                companyLegalPerson.setText(supplierInfo.getSupplierQualification().getLegal_representative());
                TextView companyBusiness = (TextView) segment.findViewById(R.id.company_business);
                companyBusiness.setText(supplierInfo.getSupplierQualification().getBusiness_scope());
                TextView companyTel = (TextView) segment.findViewById(R.id.company_tel);
                companyTel.setText(supplierInfo.getSupplierQualification().getComplaint_tel());
                break;

            case R.id.material_layout:
                segment = View.inflate(getContext(), R.layout.vacation_visa_product_material_segment, null);
                // Kept in materialView because fillMaterialTypes and showMaterialForType look up
                // their views in the latest materials segment, including when the profile reply
                // arrives later.
                materialView = segment;
                // The profile is requested while visaProfile is null; once it is set, the types
                // are filled right away from memory.
                if (null == visaProfile) {
                    //需要请求服务
                    requestVisaProfile();
                } else {
                    fillMaterialTypes();
                }
                break;
            default:
                break;
        }


        // The new segment becomes the only child of segmentParentLayout, which was cleared at the
        // top.
        segmentParentLayout.addView(segment);
    }

    /**
     * Writes the label, four spaces and the content (null content counts as empty), then styles it
     * with spans. The first four characters get 16dp, and offset 7 to the end is gray at 14dp. The
     * offsets fit the four-character labels passed in: a 4-character label and the value "AB" make
     * a 10-character string with the value at offsets 8 and 9.
     */
    private static void setLabelText(TextView v, String label, String content) {
        if (content == null) {
            content = "";
        }
        content = label + "    " + content;
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        style.setSpan(new ForegroundColorSpan(v.getResources().getColor(R.color.common_color_gray)), 7, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(14, true), 7, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        v.setText(style);
    }

    /**
     * Lists every identity type from the profile, gives them to the category bar with the first
     * one selected, then shows that type's materials. A null or empty map leaves the segment
     * untouched. This needs materialView from showSegment's materials case.
     */
    private void fillMaterialTypes() {
        Map<String, String[]> map = visaProfile.getIdentityTypesMap();
        if (null == map || map.size() == 0) {
            return;
        }
        VisaCategoryLinearlayout categoryLinearlayout = ((VisaCategoryLinearlayout) materialView.findViewById(R.id.material_category));
        categoryLinearlayout.removeAllViews();
        ArrayList<String> list = new ArrayList<String>();
        // Types from all map entries are flattened in the map's iteration order, so that order
        // decides which type comes first.
        for (Map.Entry<String, String[]> entry : map.entrySet()) {
            String[] types = map.get(entry.getKey());
            for (String type : types) {
                list.add(type);
            }
        }
        String selectedType = "";
        if (list.size() > 0) {
            selectedType = list.get(0);
        }
        categoryLinearlayout.setDatas(list, selectedType, new VisaTypeSelectListener(VisaProductDetailActivity.this));
        showMaterialForType(selectedType);
    }

    /**
     * Loads the required documents for one identity type into the materials WebView. It returns
     * early when type equals lastMaterialType. Otherwise it scrolls the page to the top and looks
     * up the list under the first card type and the type, joined by an underscore. Each entry's
     * name is rendered as a header and its description as a body. Example: card type "A" and type
     * "B" give the key "A_B".
     */
    public final void showMaterialForType(
            String type) {

        if (null == lastMaterialType || !lastMaterialType.equals(type)) {
            lastMaterialType = type;
        } else {
            return;
        }
        ((ScrollView) materialView.findViewById(R.id.material_scroll_view)).smoothScrollTo(0, 0);
        WebView materialWebView = (WebView) materialView.findViewById(R.id.material_required_list);
        Map map = visaProfile.getProfileMap();
        String key = visaProfile.getCardTypes()[0] + "_" + type;
        List<RequiredProfile> values = (List<RequiredProfile>) map.get(key);
        String materialHtml = "";
        // No entries, or entries whose parts are all empty, load an empty string without the page
        // wrapper.
        if (null != values && values.size() > 0) {
            for (RequiredProfile item : values) {
                materialHtml = appendSection(materialHtml, item.getName(), true);
                materialHtml = appendSection(materialHtml, item.getDesc(), false);
            }
            if (!StringUtils.isEmpty(materialHtml)) {
                materialHtml = HTML_HEADER + HTML_STYLE1 + HTML_STYLE2 + materialHtml + HTML_FOOTER;
            }
        }

        HtmlUtils.loadHtml(materialWebView, materialHtml);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Sets up the tabs and listeners and starts loading. Without a VacationProductDetailParam in
     * myBundle, the screen finishes at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_visa_product_detail);
        setTitleBar("签证详情", true);

        // Registers all six tabs, and the loop below gives each one a click listener.
        tabLayouts.add(baseInfoLayout);
        tabLayouts.add(materialLayout);
        tabLayouts.add(processLayout);
        tabLayouts.add(refundLayout);
        tabLayouts.add(tipLayout);
        tabLayouts.add(supplierLayout);


        vacationParam = (VacationProductDetailParam) myBundle.getSerializable("VacationProductDetailParam");

        if (null != vacationParam) {
            visaTypeName = vacationParam.visaType;
            loadDetail();


            // Image fetcher sized to 103dp, using loading_img as its drawable and with fade-in
            // turned off. The base segment uses it for the product image.
            this.mImageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 103.0F), R.drawable.loading_img);
            this.mImageFetcher.setImageFadeIn(false);
            loadDetail();

            retryButton.setOnClickListener(new ActivityClickListener(VisaProductDetailActivity.this));

            for (LinearLayout v : tabLayouts) {
                v.setOnClickListener(new ActivityClickListener(VisaProductDetailActivity.this));
            }

            // Touches on the tab strip's scroll view go to ScrollTouchListener.
            horizontalScroll.setOnTouchListener(new ScrollTouchListener(VisaProductDetailActivity.this));
        } else {
            finish();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Handles replies for both requests. A bstatus code outside 0 to 4 counts as failure: code 5
     * or -1 fails, and 0 through 4 proceed. Detail failures show the network failure view, and
     * profile failures show state 102.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((VacationServiceMap) param.key) {
            case VACATION_PRODUCT_DETAIL:
                detailResult = (VacationProductDetailResult) param.result;
                if (detailResult.bstatus.code < 0 || detailResult.bstatus.code > 4) {
                    showState(R.id.ll_network_failed);
                    return;
                }
                // On success the base tab is built first, then showState(0) hides empty tabs and
                // reveals the strip and the content.
                this.arriveInfo = detailResult.data.product.arrive;
                showSegment(R.id.base_info_layout);
                showState(0);
                break;
            case VACATION_PRODUCT_DETAIL_VISA_PROFILE:
                VacationProductDetailResult profileResult = (VacationProductDetailResult) param.result;
                if (profileResult.bstatus.code < 0 || profileResult.bstatus.code > 4) {
                    showState(stateFailed);
                    return;
                }
                // The profile JSON is copied into the stored detail result, which is then passed
                // to getVisaProfile.
                detailResult.data.visaProfilesJson = profileResult.data.visaProfilesJson;
                // With empty JSON visaProfile stays null, so the next visit to the material tab
                // requests again.
                if (!TextUtils.isEmpty(detailResult.data.visaProfilesJson)) {
                    VisaProfile prof = detailResult.getVisaProfile(detailResult);
                    this.visaProfile = prof;
                    // encapsulationTypes runs before fillMaterialTypes reads the identity types
                    // map.
                    visaProfile.encapsulationTypes();
                    fillMaterialTypes();
                }
                // State 101 is shown even when the JSON was empty, which leaves the materials
                // segment without types.
                showState(stateLoaded);

                break;
            default:
                break;
        }
    }


    /**
     * Field initializers run before onCreate, so this list exists even though it is declared after
     * the methods that use it.
     */
    private final List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();


    /**
     * A network error from either request shows the failure view; the retry button then repeats
     * the request recorded in pendingAction.
     */
    @Override
    public void onNetError(NetworkParam param, int errorType) {
        showState(R.id.ll_network_failed);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


}
