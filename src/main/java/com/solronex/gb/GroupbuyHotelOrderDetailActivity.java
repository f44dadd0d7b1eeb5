/*
 * Shows the detail page of one group-buy hotel order from a GroupbuyOrderDetailResult carried in
 * the activity bundle, filling the status, price, product, shortcut, voucher, contact, tip and
 * action sections and hiding sections whose data is empty. onCreate builds the page once, ending
 * with refreshActionButtons for the bottom function area. onClick dispatches first by view
 * identity and then by a String tag that each generated shortcut or "watch more" view holds, set
 * to its own label text, so those tags must keep matching the resource strings compared there.
 * Payment starts a payment activity with request code 1, whose answer onActivityResult routes, and
 * order-operation and pre-refund network replies are handled in onMsgSearchComplete. All handlers
 * read the shared orderDetail field set in onCreate.
 */
package com.solronex.gb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyBranchesParam;
import com.solronex.model.param.gb.GroupbuyDetailParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.gb.GroupbuyCoordinates;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Camel;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.GroupbuyOrderDetailData;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Merchant;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.ProductInfo;
import com.solronex.model.response.gb.GroupbuyOrderOperationResult;
import com.solronex.model.response.gb.GroupbuyOrderRefundBeforeResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * Activity for a single order. Other screens are reached from it through click tags, and it sends
 * results back to its caller.
 */
public class GroupbuyHotelOrderDetailActivity extends BaseFlipActivity {

    /**
     * Kept whole, not just its data, because it is written back into the bundle on save and passed
     * on to the map and pay-result screens.
     */
    private GroupbuyOrderDetailResult       orderDetailResult;

    /* 订单基本信息区 */
    @ViewInject(id = R.id.ll_order_status_area)
    private LinearLayout                    orderStatusArea;
    @ViewInject(id = R.id.tv_order_status)
    private TextView                        orderStatusText;
    @ViewInject(id = R.id.ll_order_create_time_area)
    private LinearLayout                    createTimeArea;
    @ViewInject(id = R.id.tv_order_create_time)
    private TextView                        createTimeText;
    @ViewInject(id = R.id.ll_order_pay_time_area)
    private LinearLayout                    payTimeArea;
    @ViewInject(id = R.id.tv_order_pay_time)
    private TextView                        payTimeText;
    @ViewInject(id = R.id.ll_order_id_area)
    private LinearLayout                    orderIdArea;
    @ViewInject(id = R.id.tv_order_id)
    private TextView                        orderIdText;
    @ViewInject(id = R.id.ll_order_ota_area)
    private LinearLayout                    otaArea;
    @ViewInject(id = R.id.tv_order_ota)
    private TextView                        otaText;
    @ViewInject(id = R.id.img_order_ota_provider)
    private ImageView                       otaProviderImage;
    @ViewInject(id = R.id.tv_order_tips)
    private TextView                        orderTipsText;

    /* 价格信息区 */
    @ViewInject(id = R.id.ll_order_price_area)
    private LinearLayout                    priceArea;
    @ViewInject(id = R.id.tv_order_total_price)
    private TextView                        priceText;
    @ViewInject(id = R.id.tv_order_voucher_way)
    private TextView                        voucherWayText;
    @ViewInject(id = R.id.tv_order_redbag_way)
    private TextView                        redbagWayText;

    /* 产品信息区 */
    @ViewInject(id = R.id.tv_product_title)
    private TextView                        productTitleText;
    @ViewInject(id = R.id.ll_product_contents_area)
    private LinearLayout                    productContentsArea;
    @ViewInject(id = R.id.ll_product_function_area)
    private LinearLayout                    productFunctionArea;

    /* 团购券列表 */
    @ViewInject(id = R.id.ll_product_voucher_tickets_area)
    private LinearLayout                    voucherTicketsArea;
    @ViewInject(id = R.id.ll_product_voucher_tickets_big_area)
    private LinearLayout                    voucherTicketsBigArea;
    @ViewInject(id = R.id.ll_product_voucher_camell_tickets_area)
    private LinearLayout                    camelTicketsArea;
    @ViewInject(id = R.id.ll_product_voucher_merchant_tickets_area)
    private LinearLayout                    merchantTicketsArea;
    @ViewInject(id = R.id.tv_voucher_tickets_tip)
    private TextView                        voucherTicketsTipText;

    /* 联系人信息区 */
    @ViewInject(id = R.id.ll_contact_person_info_area)
    private LinearLayout                    contactPersonInfoArea;
    @ViewInject(id = R.id.ll_groupbuy_contact_phone_area)
    private LinearLayout                    contactPhoneArea;
    @ViewInject(id = R.id.tv_orde_contact_phone)
    private TextView                        contactPhoneText;
    @ViewInject(id = R.id.ll_order_remark_area)
    private LinearLayout                    remarkArea;
    @ViewInject(id = R.id.tv_orde_remark)
    private TextView                        remarkText;

    /* 温馨小贴士 */
    @ViewInject(id = R.id.ll_warmly_tips_area)
    private LinearLayout                    warmTipsArea;
    @ViewInject(id = R.id.tv_orde_warm_tips)
    TextView                                warmTipsText;
    @ViewInject(id = R.id.tv_orde_warm_tips_more)
    TextView                                warmTipsMoreText;

    /* 功能区（服务电话、Tips、订单操作按钮） */
    @ViewInject(id = R.id.ll_functions_area)
    private LinearLayout                    functionsArea;
    @ViewInject(id = R.id.tv_constomer_service)
    private TextView                        customerServiceText;
    @ViewInject(id = R.id.tv_actionTips)
    private TextView                        actionTipsText;
    @ViewInject(id = R.id.ll_function_actions_area)
    private LinearLayout                    functionActionsArea;
    @ViewInject(id = R.id.ll_action_pay_area)
    private LinearLayout                    payActionArea;
    @ViewInject(id = R.id.llPayActionTotalPriceArea)
    private LinearLayout                    payTotalPriceArea;
    @ViewInject(id = R.id.tvPayActionTotalPrice)
    private TextView                        payTotalPriceText;
    @ViewInject(id = R.id.tvPayActionVoucherDes)
    private TextView                        payVoucherText;
    @ViewInject(id = R.id.tvPayActionRedbagDes)
    private TextView                        payRedbagText;
    @ViewInject(id = R.id.btnPay)
    private Button                          payButton;

    @ViewInject(id = R.id.dashline_product_and_contact_person)
    private View                            productContactDivider;
    @ViewInject(id = R.id.dashline_contact_person_and_warmtip)
    private View                            contactWarmTipDivider;

    /**
     * Share button in the title bar. onClick matches it by reference, not by tag.
     */
    private TitleBarItem                    titleBarShareItem;
    /**
     * Loader sized to 20x20 dp with a placeholder drawable. Here it only loads the supplier (OTA)
     * logo.
     */
    private ImageLoader                     imageLoader;
    /**
     * Shortcut to orderDetailResult.data. It is non-null whenever onCreate gets past its guard,
     * and onClick and refreshActionButtons dereference it without checking.
     */
    GroupbuyOrderDetailData                 orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_hotel_order_detail_page);
        // myBundle is the same bundle that onSaveInstanceState writes this result back into, so
        // the page can be rebuilt after the activity is recreated.
        orderDetailResult = (GroupbuyOrderDetailResult) myBundle.getSerializable("GroupbuyOrderDetailResult");

        // Every later step dereferences orderDetail, so a missing result or missing data closes
        // the page at once instead of building a half-empty screen.
        if (orderDetailResult == null || orderDetailResult.data == null) {
            finish();
            return;
        }
        orderDetail = orderDetailResult.data;

        // PNG options, so the supplier logo is cached and decoded as PNG.
        ImageOptions options = new ImageOptions(getContext(), "png");
        options.compressFormat = Bitmap.CompressFormat.PNG;
        imageLoader = ImageFetcherFactory.create(this, options, BitmapHelper.dip2px(this, 20),
                BitmapHelper.dip2px(this, 20), R.drawable.placeholder);

        // 设置分享按钮
        titleBarShareItem = new TitleBarItem(this);
        titleBarShareItem.setImageTypeItem(R.drawable.icon_share);
        // The click is routed back to this activity's onClick, where it is recognised by
        // reference.
        titleBarShareItem.setOnClickListener(new ActivityClickListener(this));
        // Hidden when there is nothing to share. onClick checks shareInfo again before sharing.
        if (orderDetail.shareInfo == null) {
            titleBarShareItem.setVisibility(View.GONE);
        } else {
            titleBarShareItem.setVisibility(View.VISIBLE);
        }

        setTitleBar(getString(R.string.groupbuy_order_detail), true, new TitleBarItem[] { titleBarShareItem });

        /* 订单基本信息部分 */
        // 订单状态
        if (TextUtils.isEmpty(orderDetail.orderStatus)) {
            orderStatusArea.setVisibility(View.GONE);
        } else {
            // Status text is passed through StatusTextHelper.colorText with a fixed colour instead
            // of being set as plain text.
            orderStatusText.setText(StatusTextHelper.colorText(orderDetail.orderStatus, "#f7941d"));
        }

        // 下单时间
        if (TextUtils.isEmpty(orderDetail.createTime)) {
            createTimeArea.setVisibility(View.GONE);
        } else {
            createTimeText.setText(orderDetail.createTime);
        }

        // 支付时间
        if (TextUtils.isEmpty(orderDetail.payTime)) {
            payTimeArea.setVisibility(View.GONE);
        } else {
            payTimeText.setText(orderDetail.payTime);
        }

        // 订单号
        if (TextUtils.isEmpty(orderDetail.orderId)) {
            orderIdArea.setVisibility(View.GONE);
        } else {
            orderIdText.setText(orderDetail.orderId);
        }

        // 供应商
        if (TextUtils.isEmpty(orderDetail.otaName)) {
            otaArea.setVisibility(View.GONE);
        } else {
            otaText.setText(orderDetail.otaName);
        }

        // 供应商 url
        if (TextUtils.isEmpty(orderDetail.otaUrl)) {
            otaProviderImage.setVisibility(View.GONE);
        } else {
            // The logo view stays visible while loading and shows the placeholder until the image
            // arrives.
            imageLoader.loadImage(orderDetail.otaUrl, otaProviderImage);
        }

        // 退款说明
        if (orderDetail.refund && !TextUtils.isEmpty(orderDetail.refundDesc)) {
            orderTipsText.setText(orderDetail.refundDesc);
        } else {
            orderTipsText.setVisibility(View.GONE);
        }

        /* 价格信息区 */
        // 总价
        if (TextUtils.isEmpty(orderDetail.price)) {
            priceArea.setVisibility(View.GONE);
        } else {
            // Price string is formatted by PhoneValidator.formatPrice and prefixed with the yuan
            // sign.
            priceText.setText(new StringBuilder().append("¥").append(PhoneValidator.formatPrice(orderDetail.price)).toString());
        }

        // 代金券支付
        if (TextUtils.isEmpty(orderDetail.voucher)) {
            voucherWayText.setVisibility(View.GONE);
        } else {
            // The voucher amount is parsed only to decide visibility. For example "0" or "abc"
            // hides the line, while "5.50" shows the voucher label, then "￥5.50", using the raw
            // string rather than the parsed number.
            Double voucher = null;
            try {
                voucher = Double.parseDouble(orderDetail.voucher);
            } catch (NumberFormatException e) {
                getClass().getSimpleName();
                DebugLog.logError();
            }
            if (voucher != null && voucher > 0) {
                voucherWayText.setText(new StringBuilder().append(getString(R.string.groupbuy_voucher)).append("￥")
                        .append(orderDetail.voucher).toString());
            } else {
                voucherWayText.setVisibility(View.GONE);
            }
        }

        // 红包支付
        if (TextUtils.isEmpty(orderDetail.red)) {
            redbagWayText.setVisibility(View.GONE);
        } else {
            Double red = null;
            try {
                red = Double.parseDouble(orderDetail.red);
            } catch (NumberFormatException e) {
                getClass().getSimpleName();
                DebugLog.logError();
            }
            // Same rule as the voucher line: a red-packet amount that is unparsable, zero or
            // negative hides the line, and a positive one is shown as the raw server string.
            if (red != null && red > 0) {
                redbagWayText.setText(new StringBuilder().append(getString(R.string.groupbuy_redbag)).append("￥")
                        .append(orderDetail.red).toString());
            } else {
                redbagWayText.setVisibility(View.GONE);
            }
        }

        /* 产品信息区 */
        // 酒店名称 + 酒店星级
        StringBuilder hotelNameSb = new StringBuilder();
        // Star class is appended only when a hotel name exists. Name "A" with star "4" gives
        // "A[4]", and a star without a name gives an empty title, which hides the title view.
        if (!TextUtils.isEmpty(orderDetail.hotelName)) {
            hotelNameSb.append(orderDetail.hotelName);
            if (!TextUtils.isEmpty(orderDetail.starClass)) {
                hotelNameSb.append("[").append(orderDetail.starClass).append("]");
            }
        }
        String hotelName = hotelNameSb.toString();
        if (TextUtils.isEmpty(hotelName)) {
            productTitleText.setVisibility(View.GONE);
        } else {
            productTitleText.setText(hotelName);
        }

        // 产品信息列表
        if (!QArrays.isEmptyCollection(orderDetail.productInfo)) {

            // One horizontal row is built per product entry, with a grey label column and a darker
            // value column.
            List<ProductInfo> infos = orderDetail.productInfo;
            // Resource string used to spot the time-of-use row, whose value is drawn in fake bold.
            String optTime = getString(R.string.groupbuy_time_of_using);
            for (ProductInfo info : infos) {

                // Entries missing a label or a text are skipped whole, so the inner emptiness
                // checks below always pass and each added row has both columns.
                if (info == null || TextUtils.isEmpty(info.label) || TextUtils.isEmpty(info.text)) {
                    continue;
                }
                LinearLayout container = new LinearLayout(this);
                container.setOrientation(LinearLayout.HORIZONTAL);

                // label
                if (!TextUtils.isEmpty(info.label)) {
                    TextView labelTextView = new TextView(this);
                    labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                    labelTextView.setTextColor(Color.parseColor("#7f8081"));
                    labelTextView.setText(info.label);
                    // Fixed 60-unit label width (converted by BitmapHelper.px) keeps the value
                    // column aligned across rows.
                    container.addView(labelTextView, new LayoutParams(BitmapHelper.px(60), LayoutParams.WRAP_CONTENT));
                }
                // text
                if (!TextUtils.isEmpty(info.text)) {
                    TextView textTextView = new TextView(this);
                    textTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                    textTextView.setTextColor(Color.parseColor("#333333"));
                    textTextView.setText(info.text);
                    textTextView.setLineSpacing(0, 1.2f);
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(BitmapHelper.px(10), 0, 0, 0);
                    // Matching is by exact label text, so the bold only appears if the server
                    // label equals the localised resource string.
                    if (optTime.equals(info.label)) {
                        textTextView.getPaint().setFakeBoldText(true);
                    }
                    container.addView(textTextView, lp);
                }

                LayoutParams containerLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (container.getChildCount() > 0) {
                    productContentsArea.addView(container, containerLP);
                }
            }
            // Visibility depends on what was actually added. A non-empty list whose entries were
            // all skipped still hides the area.
            if (productContentsArea.getChildCount() > 0) {
                productContentsArea.setVisibility(View.VISIBLE);
            } else {
                productContentsArea.setVisibility(View.GONE);
            }
        } else {
            productContentsArea.setVisibility(View.GONE);
        }

        // 产品功能区
        List<GroupbuyCoordinates> subShopInfos = orderDetail.subShopInfos;
        if (!QArrays.isEmptyCollection(subShopInfos)) {
            // With exactly one shop, up to three shortcuts are built: phone, nearby position and
            // hotel detail. Phone and position are dropped through continue when the first shop
            // lacks hotelTel or xy, so 1 to 3 items result, and detail is added in every case.
            if (subShopInfos.size() == 1) {
                for (int i = 0; i < 3; i++) {
                    View itemView = View.inflate(GroupbuyHotelOrderDetailActivity.this,
                            R.layout.groupbuy_hotel_function_item, null);
                    TextView functionValueTextView = (TextView) itemView.findViewById(R.id.function_value);
                    functionValueTextView.setTextColor(Color.parseColor("#669dbc"));
                    functionValueTextView.setOnClickListener(new ActivityClickListener(this));
                    if (i == 0) {

                        GroupbuyCoordinates coordinates = subShopInfos.get(0);
                        // Skipping here leaves the inflated view unused, so the phone shortcut
                        // exists only when the first shop has a number. onClick relies on that
                        // when it reads get(0).hotelTel.
                        if (coordinates == null || TextUtils.isEmpty(coordinates.hotelTel))
                            continue;

                        functionValueTextView.setText(getString(R.string.groupbuy_hotel_telphone));
                        functionValueTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                                getResources().getDrawable(R.drawable.hotel_order_detail_fuctions_telphone_selector),
                                null, null);
                    } else if (i == 1) {
                        GroupbuyCoordinates coordinates = subShopInfos.get(0);
                        if (coordinates == null || TextUtils.isEmpty(coordinates.xy))
                            continue;
                        
                        functionValueTextView.setText(getString(R.string.groupbuy_hotel_postion_nearby));
                        functionValueTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                                getResources().getDrawable(R.drawable.hotel_order_detail_fuctions_position_selector),
                                null, null);
                    } else if (i == 2) {
                        functionValueTextView.setText(getString(R.string.groupbuy_hotel_detail));
                        functionValueTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                                getResources().getDrawable(R.drawable.hotel_order_detail_fuctions_detail_selector),
                                null, null);
                    }
                    // The tag holds the label just set. onClick compares it with the same resource
                    // strings to decide what the shortcut does.
                    functionValueTextView.setTag(functionValueTextView.getText());
                    // Weight 1 with MATCH_PARENT width splits the row evenly among however many
                    // shortcuts were added.
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                    productFunctionArea.addView(itemView, lp);
                }
            } else {
                // With several shops, two shortcuts are built: branch list and hotel detail.
                // Per-shop phone and position are not offered.
                for (int i = 0; i < 2; i++) {
                    View itemView = View.inflate(GroupbuyHotelOrderDetailActivity.this,
                            R.layout.groupbuy_hotel_function_item, null);
                    TextView functionValueTextView = (TextView) itemView.findViewById(R.id.function_value);
                    functionValueTextView.setTextColor(Color.parseColor("#669dbc"));
                    functionValueTextView.setOnClickListener(new ActivityClickListener(this));
                    if (i == 0) {
                        functionValueTextView.setText(getString(R.string.groupbuy_hotel_sub_branch_info));
                        functionValueTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                                R.drawable.hotel_order_detail_fuctions_sub_branch_selector), null, null);
                    } else if (i == 1) {
                        functionValueTextView.setText(getString(R.string.groupbuy_hotel_detail));
                        functionValueTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                                getResources().getDrawable(R.drawable.hotel_order_detail_fuctions_detail_selector),
                                null, null);
                    }

                    functionValueTextView.setTag(functionValueTextView.getText());
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                    productFunctionArea.addView(itemView, lp);
                }
            }
        }

        // Also covers the case where subShopInfos is empty or null and nothing was added.
        if (productFunctionArea.getChildCount() > 0) {
            productFunctionArea.setVisibility(View.VISIBLE);
        } else {

            productFunctionArea.setVisibility(View.GONE);
        }

        /* 团购券列表 */
        List<Camel> deliveryArrCamell = orderDetail.deliveryArrCamell;
        List<Merchant> deliveryArrMerchant = orderDetail.deliveryArrMerchant;
        // 骆驼券
        if (!QArrays.isEmptyCollection(deliveryArrCamell)) {

            // Shows at most the first three vouchers. With 5 vouchers, subList(0, 3) is shown plus
            // a "watch more" link, and clicking it calls showCamelVouchers with all 5, which
            // clears the area and so removes the link.
            int count = deliveryArrCamell.size();
            showCamelVouchers(deliveryArrCamell.subList(0, count > 3 ? 3 : count));
            if (count > 3) {
                TextView watchMoreText = new TextView(this);
                watchMoreText.setTextColor(Color.parseColor("#679dbc"));
                watchMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                watchMoreText.setText(getString(R.string.groupbuy_watch_more_camel_tickets));
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, BitmapHelper.px(16), 0, 0);
                // Tagged with its own text so onClick can recognise the "watch more" link by
                // string.
                watchMoreText.setTag(watchMoreText.getText());
                watchMoreText.setOnClickListener(new ActivityClickListener(this));
                camelTicketsArea.addView(watchMoreText, lp);
            }

            // When the list is empty the area's visibility is not touched here and keeps its
            // layout default.
            if (camelTicketsArea.getChildCount() > 0) {
                camelTicketsArea.setVisibility(View.VISIBLE);
            } else {
                camelTicketsArea.setVisibility(View.GONE);
            }
        }

        // 商家券
        if (!QArrays.isEmptyCollection(deliveryArrMerchant)) {
            int count = deliveryArrMerchant.size();
            // Same three-item limit and "watch more" link as for the camel vouchers, with a
            // merchant-specific link text.
            showMerchantVouchers(deliveryArrMerchant.subList(0, count > 3 ? 3 : count));

            if (count > 3) {
                TextView watchMoreText = new TextView(this);
                watchMoreText.setTextColor(Color.parseColor("#679dbc"));
                watchMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                watchMoreText.setText(getString(R.string.groupbuy_watch_more_merchant_tickets));
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, BitmapHelper.px(16), 0, 0);
                watchMoreText.setTag(watchMoreText.getText());
                watchMoreText.setOnClickListener(new ActivityClickListener(this));
                merchantTicketsArea.addView(watchMoreText, lp);
            }

            if (merchantTicketsArea.getChildCount() > 0) {
                merchantTicketsArea.setVisibility(View.VISIBLE);
            } else {
                merchantTicketsArea.setVisibility(View.GONE);
            }
        }

        // The outer voucher block is shown if either list produced views. The tip below it is
        // shown only when deliveryArrDesc is non-empty.
        if (merchantTicketsArea.getChildCount() > 0 || camelTicketsArea.getChildCount() > 0) {

            voucherTicketsArea.setVisibility(View.VISIBLE);
            voucherTicketsBigArea.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(orderDetail.deliveryArrDesc)) {

                voucherTicketsTipText.setVisibility(View.GONE);
            } else {
                voucherTicketsTipText.setVisibility(View.VISIBLE);
                voucherTicketsTipText.setText(orderDetail.deliveryArrDesc);
            }
        } else {

            voucherTicketsBigArea.setVisibility(View.GONE);
        }

        /* 联系人信息区 */
        boolean isPhoneEmpty = TextUtils.isEmpty(orderDetail.mobile);
        boolean isRemarkEmpty = TextUtils.isEmpty(orderDetail.remark);
        contactPersonInfoArea.setVisibility(isPhoneEmpty && isRemarkEmpty ? View.GONE : View.VISIBLE);
        productContactDivider.setVisibility(isPhoneEmpty && isRemarkEmpty ? View.GONE : View.VISIBLE);
        if (isPhoneEmpty) {
            contactPhoneArea.setVisibility(View.GONE);
        } else {
            contactPhoneText.setText(orderDetail.mobile);
            contactPhoneArea.setVisibility(View.VISIBLE);
        }
        if (isRemarkEmpty) {
            remarkArea.setVisibility(View.GONE);
        } else {
            remarkText.setText(orderDetail.remark);
            remarkArea.setVisibility(View.VISIBLE);
        }

        // 温馨小贴士
        if (TextUtils.isEmpty(orderDetail.teamWarmTips)) {
            warmTipsArea.setVisibility(View.GONE);
            contactWarmTipDivider.setVisibility(View.GONE);
        } else {
            warmTipsText.setText(orderDetail.teamWarmTips);
            warmTipsArea.setVisibility(View.VISIBLE);
            contactWarmTipDivider.setVisibility(View.VISIBLE);

            // The end ellipsis is set first. EllipsizeRunnable is posted to the view's queue so it
            // runs after onCreate returns, with the text already in place.
            warmTipsText.setEllipsize(TextUtils.TruncateAt.END);
            warmTipsText.post(new EllipsizeRunnable(this));
        }

        // Runs last because it decides the function area's visibility and margins from the final
        // state of the service phone, tips and action buttons.
        refreshActionButtons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes into myBundle, the bundle onCreate reads from, before the base class saves state.
        myBundle.putSerializable("GroupbuyOrderDetailResult", orderDetailResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. This method then only acts on views it
        // recognises.
        super.onClick(v);
        if (v == null) {
            return;
        }
        // Views created in onCreate are matched by reference here. Generated views are matched
        // further down by their String tag.
        if (v == titleBarShareItem) {
            if (orderDetail.shareInfo != null) {
                qStartShareActivity(orderDetail.shareInfo.title, orderDetail.shareInfo.info);
            }
        } else if (v == payButton) {

            // Payment opens only when at least one pay type is listed. Request code 1 is what
            // onActivityResult checks for.
            if (orderDetail.payInfo != null && !QArrays.isEmptyCollection(orderDetail.payInfo.payTypeList)) {
                TTSPayCommonInfo data = new TTSPayCommonInfo(orderDetail);
                TTSPaymentActivity.startForResult(getContext(), data, 1);
            } else {
                qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
            }
        } else if (v == customerServiceText) {
            // The confirm dialog's message joins the dial prompt, the service phone label and the
            // number. The number is captured in a final local for the listener.
            final String servicePhone = orderDetail.servicePhone;
            QDlgFragBuilder.createConfirmDialog(getContext(), getString(R.string.notice),
                    getString(R.string.groupbuy_hotel_dial_tel) + getString(R.string.groupbuy_hotel_service_phone)
                            + servicePhone, new HotelOrderServicePhoneCallListener(this, servicePhone),
                    new HotelOrderServicePhoneCancelListener(this)).show();
        } else {

            Object tag = v.getTag();
            // Views with no tag or a non-String tag are ignored, so clicks on views without a
            // label tag do nothing here.
            if (tag == null || !(tag instanceof String)) {
                return;
            }
            String strTag = (String) tag;
            if (getString(R.string.groupbuy_hotel_telphone).equals(strTag)) {

                // The phone shortcut is only created for a single shop with a non-empty hotelTel,
                // so index 0 is present and holds a number when this branch is reached.
                final String telphone = orderDetail.subShopInfos.get(0).hotelTel;
                QDlgFragBuilder.createConfirmDialog(getContext(), getString(R.string.notice),
                        getString(R.string.groupbuy_hotel_dial_tel) + getString(R.string.groupbuy_hotel_telphone)
                                + telphone, new SearchTextWatcher(this, telphone), new PositionCallback(this)).show();
            } else if (getString(R.string.groupbuy_hotel_postion_nearby).equals(strTag)) {
                GroupbuyDetailMapActivity.startWithOrderDetail(this, orderDetailResult);
            } else if (getString(R.string.groupbuy_hotel_detail).equals(strTag)) {

                GroupbuyDetailParam param = new GroupbuyDetailParam();
                param.id = orderDetail.tid;
                // type 1 opens the hotel-specific detail screen. Any other type opens the generic
                // group-buy detail, in both cases with this screen's name as the source.
                if (orderDetail.type == 1) {
                    GroupbuyHotelDetailActivity.launch(this, param, "GroupbuyHotelOrderDetailActivity");
                } else {
                    GroupbuyDetailActivity.launch(this, param, "GroupbuyHotelOrderDetailActivity");
                }
            } else if (getString(R.string.groupbuy_hotel_sub_branch_info).equals(strTag)) {
                Bundle bundle = new Bundle();
                GroupbuyBranchesParam param = new GroupbuyBranchesParam();
                // Branch list is keyed by the deal id tid and marked with this screen as its
                // origin.
                param.id = orderDetailResult.data.tid;
                bundle.putSerializable("GroupbuyBranchesParam", param);
                bundle.putString("fromType", "GroupbuyHotelOrderDetailActivity");
                qStartActivity(GroupbuyHotelBranchListActivity.class, bundle);
            } else if (getString(R.string.groupbuy_watch_more_camel_tickets).equals(strTag)) {
                // Replaces the first three vouchers with the full list. The show method clears the
                // area first, which also removes the link that was clicked.
                showCamelVouchers(orderDetail.deliveryArrCamell);
            } else if (getString(R.string.groupbuy_watch_more_merchant_tickets).equals(strTag)) {
                showMerchantVouchers(orderDetail.deliveryArrMerchant);
            }
        }
    }

    /**
     * Lays out the bottom function area: service phone, tips line and order actions. gone1 and
     * gone2 record whether the phone and tips are hidden, and they drive both the top margin of
     * the action buttons and the visibility of the whole area.
     */
    private void refreshActionButtons() {

        boolean gone1 = false;
        boolean gone2 = false;

        // 服务电话
        if (!TextUtils.isEmpty(orderDetail.servicePhone)) {
            customerServiceText.setText(getString(R.string.groupbuy_hotel_service_phone));
            customerServiceText.setOnClickListener(new ActivityClickListener(this));
            customerServiceText.setVisibility(View.VISIBLE);
        } else {
            customerServiceText.setVisibility(View.GONE);
            gone1 = true;
        }

        // Tips
        if (!TextUtils.isEmpty(orderDetail.actTips)) {
            actionTipsText.setText(orderDetail.actTips);
            actionTipsText.setVisibility(View.VISIBLE);
        } else {
            actionTipsText.setVisibility(View.GONE);
            gone2 = true;
        }

        // 动作
        List<OrderAction> actions = orderDetail.actions;

        // With no actions the pay bar is hidden. Otherwise each action is taken in list order.
        if (QArrays.isEmptyCollection(actions)) {
            payActionArea.setVisibility(View.GONE);
        } else {
            for (OrderAction action : actions) {
                if (action == null) {
                    continue;
                }

                // 支付动作单独展示在支付区域
                if (1 == action.actId) {

                    payButton.setOnClickListener(new ActivityClickListener(this));
                    // Price, voucher and red packet follow the same rules as the price section
                    // above: empty price hides the total, and an unparsable or non-positive amount
                    // hides its line.
                    if (TextUtils.isEmpty(orderDetail.price)) {

                        payTotalPriceArea.setVisibility(View.GONE);
                    } else {
                        payTotalPriceText.setText("¥" + PhoneValidator.formatPrice(orderDetail.price));
                    }

                    if (TextUtils.isEmpty(orderDetail.voucher)) {
                        payVoucherText.setVisibility(View.GONE);
                    } else {
                        Double voucher = null;
                        try {
                            voucher = Double.parseDouble(orderDetail.voucher);
                        } catch (NumberFormatException e) {
                            getClass().getSimpleName();
                            DebugLog.logError();
                        }
                        if (voucher != null && voucher > 0) {
                            payVoucherText.setText(new StringBuilder().append(getString(R.string.groupbuy_voucher))
                                    .append("￥").append(orderDetail.voucher).toString());
                        } else {
                            payVoucherText.setVisibility(View.GONE);
                        }
                    }

                    if (TextUtils.isEmpty(orderDetail.red)) {
                        payRedbagText.setVisibility(View.GONE);
                    } else {
                        Double red = null;
                        try {
                            red = Double.parseDouble(orderDetail.red);
                        } catch (NumberFormatException e) {
                            getClass().getSimpleName();
                            DebugLog.logError();
                        }
                        if (red != null && red > 0) {
                            payRedbagText.setText(new StringBuilder().append(getString(R.string.groupbuy_redbag))
                                    .append("￥").append(orderDetail.red).toString());
                        } else {
                            payRedbagText.setVisibility(View.GONE);
                        }
                    }

                    payActionArea.setVisibility(View.VISIBLE);
                    continue;
                }

                // The button is created for every non-pay action, but only actId 2 or 3 is added
                // to the list, and other ids are dropped.
                Button actionButton = createActionButton(action);
                if (actionButton != null) {
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // A 16-unit top margin is added whenever something sits above the button: an
                    // earlier button, the service phone or the tips line. With none of these, the
                    // first button sits flush at the top.
                    if (functionActionsArea.getChildCount() > 0 || !gone1 || !gone2) {
                        lp.topMargin = BitmapHelper.px(16);
                    }
                    if (2 == action.actId) {
                        functionActionsArea.addView(actionButton, lp);
                        continue;
                    }

                    if (3 == action.actId) {
                        functionActionsArea.addView(actionButton, lp);
                    }

                }
            }
        }

        if (functionActionsArea.getChildCount() > 0) {
            functionActionsArea.setVisibility(View.VISIBLE);
        } else {
            functionActionsArea.setVisibility(View.GONE);
        }

        // The whole function area is shown if any of its three parts is visible. For example, no
        // phone, no tips and no buttons hides it entirely.
        if (!gone1 || !gone2 || functionActionsArea.getVisibility() != View.GONE) {
            functionsArea.setVisibility(View.VISIBLE);
        } else {
            functionsArea.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null only for a null action. actId 1 gets the orange button style, and every other
     * id gets the link-coloured style with a fixed 44 dp height.
     */
    private Button createActionButton(OrderAction action) {

        if (action == null) {
            return null;
        }
        Button button = new Button(this);
        if (1 == action.actId) {

            button.setBackgroundResource(R.drawable.button_orange_bg_selector);
            button.setTextColor(getResources().getColorStateList(R.color.button_orange_txcolor_selector));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        } else {

            button.setBackgroundResource(R.drawable.hotel_order_detail_service_telphone_selector);
            button.setTextColor(Color.parseColor("#679dbc"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            button.setHeight(BitmapHelper.dip2px(this, 44));
        }

        button.setText(action.menu);
        button.setGravity(Gravity.CENTER);
        // Unlike the other views, the click goes to a CountdownTask built with this activity and
        // the action, not to onClick, so these buttons need no tag.
        button.setOnClickListener(new ActivityClickListener(new CountdownTask(this, action)));
        return button;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with an intent is handled, and only for request code 1, the
        // payment request started from onClick.
        if (resultCode == RESULT_OK && data != null) {

            if (requestCode == 1) {
                // 通过返回值来判断下一步操作
                int responseAction = data.getIntExtra("action", 0);
                switch (responseAction) {
                case 1:
                    // Action 1 opens the pay-result screen with the payment result, fromType 4 and
                    // this order, then closes this page so back navigation does not return to the
                    // unpaid detail.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
                    bundle.putInt("fromType", 4);
                    bundle.putSerializable("GroupbuyOrderDetailResult", orderDetailResult);
                    qStartActivity(GroupbuyTTSPayResultActivity.class, bundle);
                    finish();
                    break;
                case 2:
                case 3:
                case 4:
                    // Actions 2, 3 and 4 all end this page with RESULT_OK and no data.
                    qBackForResult(RESULT_OK, null);
                    break;

                default:
                    break;
                }
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // The request key is cast to ServiceMap. Replies for keys not listed here fall to default
        // and are ignored.
        switch ((ServiceMap) param.key) {
        case GROUPBUY_ORDER_OPERATION:
            GroupbuyOrderOperationResult result = (GroupbuyOrderOperationResult) param.result;
            // Code 0 shows the server message as a toast, sets RESULT_OK for the caller and closes
            // the page. Code 600 offers a login prompt, and any other code shows the server
            // message in an alert.
            if (result.bstatus.code == 0) {
                showToast(result.bstatus.des);
                setResult(RESULT_OK);
                finish();
            } else if (result.bstatus.code == 600) {
                showLoginPrompt(result.bstatus.des);
            } else {
                qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
            }
            break;

        case GROUPBUY_ORDER_BEFORE_REFUND:
            GroupbuyOrderRefundBeforeResult refundBeforeResult = (GroupbuyOrderRefundBeforeResult) param.result;
            // On success the whole pre-refund result is handed to the refund request screen under
            // "tag_refund_data". This page stays open.
            if (refundBeforeResult.bstatus.code == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag_refund_data", refundBeforeResult);
                qStartActivity(GroupBuyOrderRefundRequestActivity.class, bundle);
            } else if (refundBeforeResult.bstatus.code == 600) {
                showLoginPrompt(refundBeforeResult.bstatus.des);
            } else {
                qShowAlertMessage(getString(R.string.notice), refundBeforeResult.bstatus.des);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Dialog with the server message. The positive button is handled by SightLocationListener, and
     * the cancel button has no listener and only dismisses the dialog.
     */
    private void showLoginPrompt(String message) {

        new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(message)
                .setPositiveButton(R.string.uc_login, new SightLocationListener(this))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * On any network error the user can retry the same request through RetryClickListener, which
     * keeps the failed NetworkParam, or cancel. The progress indicator for that request is closed
     * in both cases.
     */
    @Override
    public void onNetError(NetworkParam param, int errorCode) {

        QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice),
                getString(R.string.net_network_error), getString(R.string.retry), new RetryClickListener(this, param),
                getString(R.string.cancel), new CancelDialogListener(this)).show();
        onCloseProgress(param);
    }

    /**
     * Rebuilds the merchant voucher list from scratch, so it can be called first with a three-item
     * slice and later with the full list. Backgrounds depend on list position: a single item gets
     * the middle background, and with several the first, inner and last items get the first,
     * middle and last backgrounds.
     */
    private void showMerchantVouchers(List<Merchant> list) {
        merchantTicketsArea.removeAllViews();
        if (!QArrays.isEmptyCollection(list)) {

            LayoutParams parentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < list.size(); i++) {
                Merchant merchant = list.get(i);
                // Null entries are skipped but still count as positions, so background choice
                // follows list index, not the number of rows shown.
                if (merchant == null) {
                    continue;
                }
                View voucherView = createVoucherView(false, getString(R.string.groupbuy_voucher_merchant),
                        merchant.merchantCode, null, merchant.merchantValiTime, merchant.status, merchant.statusColor);

                // Example with 3 items: index 0 gets the first background, index 1 the middle, and
                // index 2, equal to size - 1, the last. With 2 items there is no middle one.
                if (i == 0) {
                    if (list.size() == 1) {
                        voucherView.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.groupbuy_voucher_middle_bg));
                    } else {
                        voucherView
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.groupbuy_voucher_first_bg));
                        parentLp.setMargins(0, 0, 0, BitmapHelper.px(1));
                    }
                } else if (i == list.size() - 1) {
                    voucherView.setBackgroundDrawable(getResources().getDrawable(R.drawable.groupbuy_voucher_last_bg));
                } else {
                    voucherView
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.groupbuy_voucher_middle_bg));
                    parentLp.setMargins(0, 0, 0, BitmapHelper.px(1));
                }
                merchantTicketsArea.addView(voucherView, parentLp);
            }
        }
    }

    /**
     * Same rebuild and position-based background rules as the merchant list. Each row also shows a
     * password row filled from camelPwd.
     */
    private void showCamelVouchers(List<Camel> list) {
        camelTicketsArea.removeAllViews();
        if (!QArrays.isEmptyCollection(list)) {

            LayoutParams parentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < list.size(); i++) {
                Camel camel = list.get(i);
                if (camel == null) {
                    continue;
                }
                View voucherView = createVoucherView(true, getString(R.string.groupbuy_voucher_camel), camel.camelID,
                        camel.camelPwd, camel.camelValiTime, camel.status, camel.statusColor);

                if (i == 0) {
                    if (list.size() == 1) {
                        voucherView.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.groupbuy_voucher_middle_bg));
                    } else {
                        voucherView
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.groupbuy_voucher_first_bg));
                        parentLp.setMargins(0, 0, 0, BitmapHelper.px(1));
                    }
                } else if (i == list.size() - 1) {
                    voucherView.setBackgroundDrawable(getResources().getDrawable(R.drawable.groupbuy_voucher_last_bg));
                } else {
                    voucherView
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.groupbuy_voucher_middle_bg));
                    parentLp.setMargins(0, 0, 0, BitmapHelper.px(1));
                }
                camelTicketsArea.addView(voucherView, parentLp);
            }
        }
    }

    /**
     * Inflates one voucher row. The id, validity and status rows are hidden when their value is
     * empty. The password row depends only on hasPwd, so a camel voucher with an empty password
     * still shows that row.
     */
    private View createVoucherView(boolean hasPwd, String label, String id, String pwd, String validTime, String status,
            int statusColor) {
        View itemView = View.inflate(this, R.layout.groupbuy_hotel_voucher_item, null);

        LinearLayout itemIdLayout = (LinearLayout) itemView.findViewById(R.id.ll_voucher_id_area);
        LinearLayout itemValidLayout = (LinearLayout) itemView.findViewById(R.id.ll_voucher_validate_date_area);
        LinearLayout itemPwdLayout = (LinearLayout) itemView.findViewById(R.id.ll_voucher_pwd_area);

        TextView labelText = (TextView) itemView.findViewById(R.id.tv_voucher_name);
        TextView idText = (TextView) itemView.findViewById(R.id.tv_voucher_id);
        TextView pwdText = (TextView) itemView.findViewById(R.id.tv_voucher_pwd);
        TextView validText = (TextView) itemView.findViewById(R.id.tv_voucher_validate_date);

        TextView statusText = (TextView) itemView.findViewById(R.id.tv_voucher_status);

        labelText.setText(label);
        if (TextUtils.isEmpty(id)) {
            itemIdLayout.setVisibility(View.GONE);
        } else {
            idText.setText(id);
            itemIdLayout.setVisibility(View.VISIBLE);
        }

        if (hasPwd) {
            itemPwdLayout.setVisibility(View.VISIBLE);
            pwdText.setText(pwd);
        } else {
            itemPwdLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(validTime)) {
            itemValidLayout.setVisibility(View.GONE);
        } else {
            validText.setText(validTime);
            itemValidLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(status)) {
            statusText.setVisibility(View.GONE);
        } else {
            // The status text is coloured using the server's int colour converted to a hex string
            // by StatusTextHelper.colorToHex.
            statusText.setText(StatusTextHelper.colorText(status, StatusTextHelper.colorToHex(statusColor)));
            statusText.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

}
