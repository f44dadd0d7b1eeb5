/*
 * A LinearLayout that inflates a fixed layout of header text views and three row containers, then
 * fills them from one of two order payloads. Each setData overload sets the status, hotel name,
 * room and stay-date header views, and hides most of them when their value is empty. It then
 * appends label/value rows, built by createInfoRowWithSize, into the order-number, hotel-info and
 * contact containers. No method here removes rows, so a second setData call on the same instance
 * appends a second set. Guests appear either as a plain numbered list or as a boxed block per room
 * listing adults, child ages and bed preference.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.response.OTAInfo;
import com.solronex.model.response.hotel.HotelBookResult;
import com.solronex.model.response.hotel.HotelInfo;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.model.response.hotel.HotelOrderDetailResult.HotelOrderInfo;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.DashedLine;

import qunar.lego.compat.BitmapHelper;

/**
 * 酒店详情 包含订单信息、酒店信息、联系人信息
 */
public class HotelOrderDetailView extends LinearLayout {

    /**
     * Filled by ViewInjector.inject in the constructor from the inflated layout, as are the other
     * annotated fields, so none may be used before construction finishes.
     */
    @ViewInject(id = R.id.tv_order_status)
    private TextView orderStatusView;

    @ViewInject(id = R.id.tv_hotel_name)
    private TextView hotelNameView;

    @ViewInject(id = R.id.tv_room_type)
    private TextView roomTypeView;

    @ViewInject(id = R.id.tv_date)
    private TextView dateView;

    /**
     * The three containers only ever receive appended rows; the header text views above are set or
     * hidden instead.
     */
    @ViewInject(id = R.id.ll_order_num)
    private LinearLayout orderNumLayout;

    @ViewInject(id = R.id.ll_hotel_info)
    private LinearLayout hotelInfoLayout;

    @ViewInject(id = R.id.ll_contact_info)
    private LinearLayout contactInfoLayout;

    /**
     * Created lazily by the first createInfoRowWithSize call, then shared by every row this view
     * builds afterwards, so changing one changes the layout of all rows.
     */
    private LinearLayout.LayoutParams rowLayoutParams;
    /**
     * Label and value both have zero width with weights 1 and 2, so the label takes a third of the
     * row and the value two thirds. For example, a 300-pixel row gives 100 to the label and 200 to
     * the value.
     */
    private LinearLayout.LayoutParams labelLayoutParams;
    private LinearLayout.LayoutParams valueLayoutParams;

    public HotelOrderDetailView(Context context) {
        // Delegates with null attributes so code-built and XML-built instances share one setup
        // path.
        this(context, null);
    }

    public HotelOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become direct children of this view. The
        // annotated ids then resolve against them, which is why inflating must come before inject.
        LayoutInflater.from(context).inflate(R.layout.tts_hotel_order_detail, this, true);

        ViewInjector.inject(this);
    }

    /**
     * Builds a DashedLine one BitmapHelper.px unit tall and full width, with 5 units of margin
     * above and below, to separate hotel descriptors from stay details.
     */
    private View createDivider() {
        DashedLine line = new DashedLine(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                BitmapHelper.px(1));
        params.topMargin = params.bottomMargin = BitmapHelper.px(5);
        line.setLayoutParams(params);
        return line;
    }

    private View createInfoRow(String label, String value) {
        // Uses a value size of 16 dip, the same size as the label.
        return createInfoRowWithSize(label, value, 16);
    }

    private View createInfoRowWithSize(String label, String value, int valueTextSize) {
        LinearLayout rootLayout = new LinearLayout(getContext());
        // The null checks make the three parameter objects get built once per view. Later rows
        // reuse them instead of allocating new ones.
        if (null == rowLayoutParams) {
            rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowLayoutParams.topMargin = BitmapHelper.px(3);
        }

        if (null == labelLayoutParams) {
            labelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        }

        if (null == valueLayoutParams) {
            valueLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
        }
        rootLayout.setLayoutParams(rowLayoutParams);

        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Top gravity keeps the label aligned with the first line when a long value wraps to
        // several lines.
        rootLayout.setGravity(Gravity.TOP);

        TextView labelView = new TextView(getContext());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        labelView.setTextColor(getResources().getColor(R.color.common_color_gray));
        labelView.setText(label);
        labelView.setLayoutParams(labelLayoutParams);
        TextView valueView = new TextView(getContext());
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize);
        valueView.setTextColor(getResources().getColor(R.color.common_color_black));
        valueView.setText(value);
        valueView.setLayoutParams(valueLayoutParams);
        rootLayout.addView(labelView);
        rootLayout.addView(valueView);

        return rootLayout;
    }

    /**
     * Returns without touching any view when result or its param is null, because later rows read
     * param fields directly.
     */
    public void setData(HotelBookResult.HotelBookData result) {
        if (null == result || null == result.param) {
            return;
        }
        orderStatusView.setText(result.orderStatus);
        // An empty hotel name hides the header view; nothing in this method sets it visible again.
        if (TextUtils.isEmpty(result.hotelName)) {
            hotelNameView.setVisibility(View.GONE);
        } else {
            hotelNameView.setText(result.hotelName);
        }

        if (TextUtils.isEmpty(result.roomName)) {
            roomTypeView.setVisibility(View.GONE);
        } else {
            roomTypeView.setText(result.roomName);
        }
        if (TextUtils.isEmpty(result.staytime)) {
            dateView.setVisibility(View.GONE);
        } else {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(result.staytime);
        }
        dateView.setText(result.staytime);
        // Each order row is added only when its text is non-empty, so a result with only orderNo
        // yields a single row.
        if (!TextUtils.isEmpty(result.orderNo)) {
            orderNumLayout.addView(createInfoRow("订单号", result.orderNo));
        }
        if (!TextUtils.isEmpty(result.otaName)) {
            orderNumLayout.addView(createInfoRow("代理商", result.otaName));
        }
        if (!TextUtils.isEmpty(result.payTypeDesc)) {
            orderNumLayout.addView(createInfoRow("付款方式", result.payTypeDesc));
        }

        if (!TextUtils.isEmpty(result.hotelName)) {
            hotelInfoLayout.addView(createInfoRowWithSize("酒店名称", result.hotelName, 18));
        }
        if (!TextUtils.isEmpty(result.hotelAddress)) {
            hotelInfoLayout.addView(createInfoRow("酒店地址", result.hotelAddress));
        }
        if (!TextUtils.isEmpty(result.roomName)) {
            hotelInfoLayout.addView(createInfoRow("房型信息", result.roomName));
        }
        if (!TextUtils.isEmpty(result.param.bedType)) {
            hotelInfoLayout.addView(createInfoRow("床型信息", result.param.bedType));
        }
        if (!TextUtils.isEmpty(result.webFree)) {
            hotelInfoLayout.addView(createInfoRow("宽带", result.webFree));
        }
        // A zero unitPrice suppresses the row. Otherwise the value is formatted by
        // PhoneValidator.formatPrice and prefixed with currencySign.
        if (0 != result.unitPrice) {
            hotelInfoLayout.addView(createInfoRow("参考单价", result.currencySign + PhoneValidator.formatPrice(result.unitPrice)));
        }
        // The divider is added unconditionally, even when no hotel rows precede it.
        hotelInfoLayout.addView(createDivider());
        if (!TextUtils.isEmpty(result.staytime)) {
            hotelInfoLayout.addView(createInfoRow("入住时间", result.staytime));
        }
        // Room count is always shown; bookNum 2 gives the text "2间".
        hotelInfoLayout.addView(createInfoRow("房间数", result.bookNum + "间"));
        // The needChildrenInfo flag picks the layout: boxed per-room blocks when true, and one
        // label/value row per guest when false.
        if (result.param.needChildrenInfo) { // 儿童入住
            LinearLayout childrenContainer = new LinearLayout(getContext());
            childrenContainer.setOrientation(VERTICAL);
            LinearLayout.LayoutParams childrenContainerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            childrenContainer.setBackgroundResource(R.drawable.railway_transit_spread);
            // A null guestInfos list runs zero iterations, but the empty container is still added
            // below.
            for (int i = 0; null != result.param.guestInfos && i < result.param.guestInfos.size(); i++) {
                HotelBookParam.GuestInfo guestInfo = result.param.guestInfos.get(i);
                StringBuffer customerData = new StringBuffer();
                // Reads adultNames[0] with no length check, so each GuestInfo must carry at least
                // one adult name or this throws.
                customerData.append("房间").append((i + 1))
                        .append("入住人：").append(guestInfo.adultNames[0]).append("\n");
                customerData.append("入住成人：").append(guestInfo.adultsNum).append("名\n");
                customerData.append("入住儿童：").append(guestInfo.childrenNum).append("名");
                // Child ages are joined with "、" and the last separator is swapped for ")". For
                // ages {"3","5"} the buffer ends "(3、5、" and becomes "(3、5)".
                if (!QArrays.isEmpty(guestInfo.childrenAges)) {
                    customerData.append("(");
                    for (String age : guestInfo.childrenAges) {
                        customerData.append(age).append("、");
                    }
                    customerData.replace(customerData.length() - 1, customerData.length(), ")");
                }
                if (!TextUtils.isEmpty(guestInfo.bedType)) {
                    customerData.append("\n床型偏好：").append(guestInfo.bedType);
                }
                TextView childrenView = new TextView(getContext());
                childrenView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                childrenView.setText(customerData.toString());
                childrenView.setTextColor(getResources().getColor(R.color.common_color_gray));
                int paddingSize = BitmapHelper.dip2px(getContext(), 5);
                childrenView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                childrenContainer.addView(childrenView,
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Separators go only between rooms: three rooms get two dashed lines and one room
                // gets none.
                if (i != result.param.guestInfos.size() - 1) { // 添加分割线
                    childrenContainer.addView(new DashedLine(getContext()),
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    BitmapHelper.px(1)));
                }
            }
            hotelInfoLayout.addView(childrenContainer, childrenContainerParams);
        } else { // 非儿童入住
            // The row label comes from R.string.customer formatted with the 1-based guest index,
            // and the value is that guest's first adult name.
            for (int i = 0; !QArrays.isEmpty(result.param.guestInfos) && i < result.param.guestInfos.size(); i++) {
                hotelInfoLayout.addView(createInfoRow(getResources().getString(R.string.customer, i + 1),
                        result.param.guestInfos.get(i).adultNames[0]));
            }
        }

        if (!TextUtils.isEmpty(result.arriveTime)) {
            hotelInfoLayout.addView(createInfoRow("最晚到店", result.arriveTime));
        }
        if (!TextUtils.isEmpty(result.param.otherRequire)) {
            hotelInfoLayout.addView(createInfoRow("其他要求", result.param.otherRequire));
        }
        // The contact section gets only the non-empty name, phone and email rows, in that order.
        if (!TextUtils.isEmpty(result.param.contactName)) {
            contactInfoLayout.addView(createInfoRow("姓名", result.param.contactName));
        }
        if (!TextUtils.isEmpty(result.param.contactPhone)) {
            contactInfoLayout.addView(createInfoRow("联系电话", result.param.contactPhone));
        }
        if (!TextUtils.isEmpty(result.param.contactEmail)) {
            contactInfoLayout.addView(createInfoRow("电子邮箱", result.param.contactEmail));
        }
    }

    /**
     * Fills the view from order-detail data. Only data and hotelInfo are null-checked; orderInfo
     * and otaInfo are read directly, so both must be present.
     */
    public void setData(HotelOrderDetailResult.HotelOrderDetailData data) {
        // Only data itself is checked here. Afterwards orderInfo is dereferenced directly, while
        // hotelNode is checked before each use.
        if (null == data) {
            return;
        }
        // The three nodes are copied into locals once, and the rest of the method reads only
        // these.
        HotelOrderInfo orderInfo = data.orderInfo;
        OTAInfo otaNode = data.otaInfo;
        HotelInfo hotelNode = data.hotelInfo;
        orderStatusView.setText(orderInfo.orderStatus);
        if (null != data.hotelInfo) {
            hotelNameView.setText(data.hotelInfo.hotelName);
        } else {
            hotelNameView.setVisibility(View.GONE);
        }

        if (null == hotelNode || TextUtils.isEmpty(hotelNode.roomName)) {
            roomTypeView.setVisibility(View.GONE);
        } else {
            roomTypeView.setText(hotelNode.roomName);
        }
        // Unlike the hotel-name view, the date view is set visible explicitly when a stay time
        // exists.
        if (TextUtils.isEmpty(orderInfo.staytime)) {
            dateView.setVisibility(View.GONE);
        } else {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(orderInfo.staytime);
        }
        if (!TextUtils.isEmpty(orderInfo.orderNo)) {
            orderNumLayout.addView(createInfoRow("订单号", orderInfo.orderNo));
        }
        // otaNode is read without a null check, so a payload without otaInfo throws here.
        if (!TextUtils.isEmpty(otaNode.otaName)) {
            orderNumLayout.addView(createInfoRow("代理商", otaNode.otaName));
        }
        if (!TextUtils.isEmpty(orderInfo.payType)) {
            orderNumLayout.addView(createInfoRow("付款方式", orderInfo.payType));
        }

        if (null != hotelNode && !TextUtils.isEmpty(hotelNode.hotelName)) {
            hotelInfoLayout.addView(createInfoRowWithSize("酒店名称", hotelNode.hotelName, 18));
        }
        if (null != hotelNode && !TextUtils.isEmpty(hotelNode.hotelAddress)) {
            hotelInfoLayout.addView(createInfoRow("酒店地址", hotelNode.hotelAddress));
        }
        if (null != hotelNode && !TextUtils.isEmpty(hotelNode.roomName)) {
            hotelInfoLayout.addView(createInfoRow("房型信息", hotelNode.roomName));
        }
        if (null != hotelNode && !TextUtils.isEmpty(hotelNode.bedType)) {
            hotelInfoLayout.addView(createInfoRow("床型信息", hotelNode.bedType));
        }
        if (null != hotelNode && !TextUtils.isEmpty(hotelNode.webfree)) {
            hotelInfoLayout.addView(createInfoRow("宽带", hotelNode.webfree));
        }
        // unitPrice is a string in this payload. It is shown only when non-empty and is appended
        // raw after currencySign, with no price formatting.
        if (!TextUtils.isEmpty(orderInfo.unitPrice)) {
            hotelInfoLayout.addView(createInfoRow("参考单价", orderInfo.currencySign + orderInfo.unitPrice));
        }
        hotelInfoLayout.addView(createDivider());
        if (!TextUtils.isEmpty(orderInfo.staytime)) {
            hotelInfoLayout.addView(createInfoRow("入住时间", orderInfo.staytime));
        }
        hotelInfoLayout.addView(createInfoRow("房间数", orderInfo.bookNum + "间"));
        // The layout is chosen by data rather than a flag. An empty or null guestInfos falls back
        // to listing guestNames, and any guestInfos entry switches to the boxed layout.
        if (QArrays.isEmpty(orderInfo.guestInfos)) {
            // A null guestNames list adds no guest rows at all.
            for (int i = 0; null != orderInfo.guestNames && i < orderInfo.guestNames.size(); i++) {
                hotelInfoLayout.addView(createInfoRow(getResources().getString(R.string.customer, i + 1),
                        orderInfo.guestNames.get(i)));
            }
        } else {
            LinearLayout childrenContainer = new LinearLayout(getContext());
            childrenContainer.setOrientation(VERTICAL);
            LinearLayout.LayoutParams childrenContainerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            childrenContainer.setBackgroundResource(R.drawable.railway_transit_spread);
            for (int i = 0; null != orderInfo.guestInfos && i < orderInfo.guestInfos.size(); i++) {
                HotelBookParam.GuestInfo guestInfo = orderInfo.guestInfos.get(i);
                StringBuffer customerData = new StringBuffer();
                customerData.append("房间").append((i + 1))
                        .append("入住人：").append(guestInfo.adultNames[0]).append("\n");
                customerData.append("入住成人：").append(guestInfo.adultsNum).append("名\n");
                customerData.append("入住儿童：").append(guestInfo.childrenNum).append("名");
                if (!QArrays.isEmpty(guestInfo.childrenAges)) {
                    customerData.append("(");
                    for (String age : guestInfo.childrenAges) {
                        customerData.append(age).append("、");
                    }
                    // This trims the trailing "、" after the ages exactly as in the booking
                    // overload; the two blocks must be kept in step if the format changes.
                    customerData.replace(customerData.length() - 1, customerData.length(), ")");
                }
                if (!TextUtils.isEmpty(guestInfo.bedType)) {
                    customerData.append("\n床型偏好：").append(guestInfo.bedType);
                }
                TextView childrenView = new TextView(getContext());
                childrenView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                childrenView.setText(customerData.toString());
                childrenView.setTextColor(getResources().getColor(R.color.common_color_gray));
                int paddingSize = BitmapHelper.dip2px(getContext(), 5);
                childrenView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                childrenContainer.addView(childrenView,
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Here too, a divider goes after every room except the last.
                if (i != orderInfo.guestInfos.size() - 1) { // 添加分割线
                    childrenContainer.addView(new DashedLine(getContext()),
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    BitmapHelper.px(1)));
                }
            }
            hotelInfoLayout.addView(childrenContainer, childrenContainerParams);
        }

        // Arrival time and other requirements follow the guest block in the same order as the
        // booking overload, so both sources render alike.
        if (!TextUtils.isEmpty(orderInfo.arriveTime)) {
            hotelInfoLayout.addView(createInfoRow("最晚到店", orderInfo.arriveTime));
        }
        if (!TextUtils.isEmpty(orderInfo.otherRequire)) {
            hotelInfoLayout.addView(createInfoRow("其他要求", orderInfo.otherRequire));
        }
        // Contact rows come from orderInfo here, not from a separate param object as in the other
        // overload.
        if (!TextUtils.isEmpty(orderInfo.contactName)) {
            contactInfoLayout.addView(createInfoRow("姓名", orderInfo.contactName));
        }
        if (!TextUtils.isEmpty(orderInfo.contactPhone)) {
            contactInfoLayout.addView(createInfoRow("联系电话", orderInfo.contactPhone));
        }
        if (!TextUtils.isEmpty(orderInfo.contactEmail)) {
            contactInfoLayout.addView(createInfoRow("电子邮箱", orderInfo.contactEmail));
        }
    }

}
