/*
 * Renders one hotel order row from either a locally stored order or a server order list item. Both
 * setData overloads fill the hotel name, an optional check-in line and a total-price label. Each
 * call also sets the visibility of every optional child, so a view given new data keeps nothing
 * from the previous item. Only the server item can show an order-status badge and the
 * not-yet-commented marker.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.hotel.HotelOrderListItem;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class HotelOrderListItemView extends LinearLayout {

    @ViewInject(id = R.id.tv_hotelName)
    private TextView hotelNameView;
    @ViewInject(id = R.id.tv_order_status)
    private TextView statusView;
    @ViewInject(id = R.id.tv_staytime)
    private TextView stayTimeView;
    @ViewInject(id = R.id.tv_order_price)
    private TextView priceView;
    @ViewInject(id = R.id.tv_uncommented)
    private TextView unCommentedView;

    public HotelOrderListItemView(Context paramContext) {
        super(paramContext);
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_order_list_item, this, true);
        ViewInjector.inject(this);
    }

    public void setData(HotelLocalOrdersItem paramHotelLocalOrdersItem, ImageFetcher paramImageFetcher) {
        this.hotelNameView.setText(paramHotelLocalOrdersItem.hotelname);
        // The check-in line carries the fixed 入住： prefix and shows only when fromDate is
        // non-empty; otherwise it is hidden.
        if (!TextUtils.isEmpty(paramHotelLocalOrdersItem.fromDate)) {
            this.stayTimeView.setVisibility(View.VISIBLE);
            this.stayTimeView.setText("入住：" + paramHotelLocalOrdersItem.fromDate);
        } else {
            this.stayTimeView.setVisibility(View.GONE);
        }
        this.statusView.setVisibility(View.GONE);
        // The label is the order_total_price1 string, then currencySign, then price, joined with
        // no spacing; for example, sign ¥ and price 320 end the label in ¥320.
        this.priceView.setText(getResources().getString(R.string.order_total_price1) + paramHotelLocalOrdersItem.currencySign + paramHotelLocalOrdersItem.price);
        this.unCommentedView.setVisibility(View.GONE);
    }

    public void setData(HotelOrderListItem paramHotelOrderListItem, ImageFetcher paramImageFetcher) {
        this.hotelNameView.setText(paramHotelOrderListItem.hotelName);
        if (!TextUtils.isEmpty(paramHotelOrderListItem.fromDate)) {
            this.stayTimeView.setVisibility(View.VISIBLE);
            this.stayTimeView.setText("入住：" + paramHotelOrderListItem.fromDate);
        } else {
            this.stayTimeView.setVisibility(View.GONE);
        }
        this.priceView.setText(getResources().getString(R.string.order_total_price1) + paramHotelOrderListItem.currencySign + paramHotelOrderListItem.totalPrice);
        // The badge is hidden first and shown again below only when the order carries status text.
        this.statusView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(paramHotelOrderListItem.orderStatus)) {
            this.statusView.setText(paramHotelOrderListItem.orderStatus);
            // Badge colour code: 2 gives orange_tips, 3 gives green_tips, and 1 or any other value
            // gives gray_tips.
            if (paramHotelOrderListItem.orderStautsColor != 1) {
                if (paramHotelOrderListItem.orderStautsColor == 2)
                    this.statusView.setBackgroundResource(R.drawable.orange_tips);
                else if (paramHotelOrderListItem.orderStautsColor == 3)
                    this.statusView.setBackgroundResource(R.drawable.green_tips);
                else
                    this.statusView.setBackgroundResource(R.drawable.gray_tips);
            } else
                this.statusView.setBackgroundResource(R.drawable.gray_tips);
            this.statusView.setVisibility(View.VISIBLE);
        }
        // The marker shows only when commented is 2; every other value hides it.
        this.unCommentedView.setVisibility(paramHotelOrderListItem.commented == 2 ? View.VISIBLE : View.GONE);
    }

}
