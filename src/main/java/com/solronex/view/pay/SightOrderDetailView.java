/*
 * Shows a scenic-spot ticket order as a detail card. The constructor inflates a fixed layout and
 * binds its child views to the annotated fields. Either setData overload then fills those views
 * from a different response model. Both overloads go in the same order: status, ticket, date,
 * count, order number, supplier, price, ticket type, passengers, contact and refund text. Each
 * view whose source value is empty is hidden. Passenger rows are not part of the layout: they are
 * built in code and appended to passengersLayout, with up to two rows per passenger.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.sight.SightOrderDetailResult.Passenger;
import com.solronex.model.response.sight.SightOrderDetailResult.SightOrderDetailData;
import com.solronex.model.response.sight.SightOrderResult.SightOrderData;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.sight.SightEnum.TeamType;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class SightOrderDetailView extends LinearLayout{

    @ViewInject(id = R.id.tv_order_status)
    private TextView orderStatusView;
    
    @ViewInject(id = R.id.tv_ticket_name)
    private TextView ticketNameView;
    
    /**
     * Hidden by both setData overloads, and neither of them ever writes text to it.
     */
    @ViewInject(id = R.id.tv_ticket_price_type)
    private TextView ticketPriceTypeView;
    
    @ViewInject(id = R.id.tv_ticket_type)
    private TextView ticketTypeView;
    
    @ViewInject(id = R.id.tv_date)
    private TextView dateView;
    
    @ViewInject(id = R.id.tv_order_no)
    private TextView orderNoView;
    
    @ViewInject(id = R.id.tv_provider)
    private TextView providerView;
    
    @ViewInject(id = R.id.tv_price)
    private TextView priceView;
    
    @ViewInject(id = R.id.tv_count)
    private TextView countView;
    
    /**
     * Receives the rows built in setData; when there are no passengers its parent view is hidden
     * instead, so the surrounding section disappears with it.
     */
    @ViewInject(id = R.id.ll_passengers)
    private LinearLayout passengersLayout;
    
    /**
     * Holds the contact name; it is the only section that setData explicitly makes visible again.
     */
    @ViewInject(id = R.id.ll_contact)
    private LinearLayout contactLayout;
    
    @ViewInject(id = R.id.tv_contact_name)
    private TextView contactNameView;
    
    @ViewInject(id = R.id.tv_contact_phone)
    private TextView contactPhoneView;
    
    /**
     * Hidden through its parent when there is no refund text, so whatever surrounds it in the
     * layout goes too.
     */
    @ViewInject(id = R.id.tv_refund_desc)
    private TextView refundDescView;
    
    public SightOrderDetailView(Context context) {
        this(context, null);
    }

    public SightOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Attaches the inflated children to this view; injection comes afterwards because the
        // @ViewInject ids belong to this layout.
        LayoutInflater.from(context).inflate(R.layout.tts_sight_order_detail, this, true);
        ViewInjector.inject(this);
    }
    
    /**
     * Expects a non-null data; each string field is tested with TextUtils.isEmpty, which treats
     * null and "" alike, and an empty value hides the matching view.
     */
    public void setData(SightOrderDetailData data) {
        // Status is set unconditionally and, unlike the other fields, is never hidden.
        orderStatusView.setText(data.orderStatus);
        
        if (TextUtils.isEmpty(data.ticketName)) {
            ticketNameView.setVisibility(View.GONE);
        } else {
            ticketNameView.setText(data.ticketName);
        }
        
        ticketPriceTypeView.setVisibility(View.GONE);
        
        if (TextUtils.isEmpty(data.date)) {
            dateView.setVisibility(View.GONE);
        } else {
            // With dateTag 1 the date string is parsed by DateTimeUtils.getCalendar and printed as
            // yyyy-MM-dd after the play-date label; any other tag shows the raw string after the
            // valid-date label with no reformatting.
            if (data.dateTag == 1) {
                // 指定日期
                dateView.setText("游玩日期" + DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(data.date), "yyyy-MM-dd"));
            } else {
                // 不指定
                dateView.setText("有效日期" + data.date);
            }
            
        }
        
        if (TextUtils.isEmpty(data.countStr)) {
            countView.setVisibility(View.GONE);
        } else {
            // countStr is shown as given after the purchase-quantity label; it is not parsed as a
            // number.
            countView.setText("购买数量 " + data.countStr);
        }
        
        if (TextUtils.isEmpty(data.orderId)) {
            orderNoView.setVisibility(View.GONE);
        } else {
            orderNoView.setText(data.orderId);
        }
        
        if (TextUtils.isEmpty(data.supplierName)) {
            providerView.setVisibility(View.GONE);
        } else {
            providerView.setText(data.supplierName);
        }
        
        if (TextUtils.isEmpty(data.price)) {
            priceView.setVisibility(View.GONE);
        } else {
            // The yuan sign is prefixed to the price string as is, e.g. "88.0" becomes "¥88.0".
            priceView.setText("¥" + data.price);
        }
        
        if (TextUtils.isEmpty(data.ticketType)) {
            ticketTypeView.setVisibility(View.GONE);
        } else {
            ticketTypeView.setText(data.ticketType);
        }
        
        if (QArrays.isEmptyCollection(data.passergers)) {
            ((View) passengersLayout.getParent()).setVisibility(View.GONE);
        } else {
            // Each passenger yields up to two rows: a name row if name is non-empty and an ID row
            // if idCard is non-empty. A passenger with both fields empty adds nothing, and rows
            // are appended in list order.
            for (int i = 0; i < data.passergers.size(); i++) {
                Passenger p = data.passergers.get(i);
                
                if (!TextUtils.isEmpty(p.name)) {
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    
                    TextView label = new TextView(getContext());
                    // Width 0 with weights 1 and 2 splits each row into one third for the grey
                    // label and two thirds for the black value, whatever the text length.
                    label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    label.setTextColor(Color.GRAY);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    // Numbering appears only when there are several passengers: with three, the
                    // labels read 旅客姓名1: to 旅客姓名3:, and a single passenger gets no number. The
                    // index counts list positions, so a passenger without a name still uses up a
                    // number.
                    if (data.passergers.size() == 1) {
                        label.setText("旅客姓名:");
                    } else {
                        label.setText("旅客姓名" + (i + 1) + ":");
                    }
                    
                    layout.addView(label);
                    
                    label = new TextView(getContext());
                    label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
                    label.setTextColor(Color.BLACK);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    label.setText(p.name);
                    
                    layout.addView(label);
                    
                    passengersLayout.addView(layout);
                }
                
                if (!TextUtils.isEmpty(p.idCard)) {
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    
                    TextView label = new TextView(getContext());
                    label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    label.setTextColor(Color.GRAY);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    // The ID label has no fixed text: it is the passenger's idType string followed
                    // by a colon.
                    label.setText(p.idType + ":");
                    
                    layout.addView(label);
                    
                    label = new TextView(getContext());
                    label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
                    label.setTextColor(Color.BLACK);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    label.setText(p.idCard);
                    
                    layout.addView(label);
                    
                    passengersLayout.addView(layout);
                }
            }
        }
        
        if (TextUtils.isEmpty(data.contactName)) {
            contactLayout.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE explicitly, so a contact section hidden by an earlier call
            // reappears when a name is present.
            contactLayout.setVisibility(View.VISIBLE);
            contactNameView.setText(data.contactName);
        }
        
        // The phone is checked on its own, independent of the contact name.
        if (TextUtils.isEmpty(data.contactPhone)) {
            contactPhoneView.setVisibility(View.GONE);
        } else {
            contactPhoneView.setText(data.contactPhone);
        }
        
        // An empty refund text hides the parent of refundDescView rather than the text view alone.
        if (TextUtils.isEmpty(data.refundDesc)) {
            ((View) refundDescView.getParent()).setVisibility(View.GONE);
        } else {
            refundDescView.setText(data.refundDesc);
        }
    }
    
    /**
     * Does nothing at all when data or its sightPreOrderData is null, leaving the views as they
     * were. Several fields come from sightPreOrderData rather than data, and the labels here carry
     * a trailing space.
     */
    public void setData(SightOrderData data) {
        if (data != null && data.sightPreOrderData != null) {
            orderStatusView.setText(data.orderStatusDesc);
            
            if (TextUtils.isEmpty(data.ticketName)) {
                ticketNameView.setVisibility(View.GONE);
            } else {
                ticketNameView.setText(data.ticketName);
            }
            
            ticketPriceTypeView.setVisibility(View.GONE);
            // Cases in order: a teamType string equal to TeamType.CLASSIFY's name shows
            // validUseDate with no emptiness check. Otherwise a non-empty playDate is parsed and
            // reformatted to yyyy-MM-dd. Only when neither applies is the date hidden.
            if (TeamType.CLASSIFY.name().equals(data.sightPreOrderData.teamType)) {
                dateView.setText("有效日期 " + data.sightPreOrderData.validUseDate);
            } else if (!TextUtils.isEmpty(data.sightPreOrderData.playDate)) {
                Calendar playDate = DateTimeUtils.getCalendar(data.sightPreOrderData.playDate);
                dateView.setText("游玩日期 " + DateTimeUtils.printCalendarByPattern(playDate, "yyyy-MM-dd"));
            } else {
                dateView.setVisibility(View.GONE);
            }
            
            // orderCount is numeric, so zero or a negative count hides the view; a count of 2
            // shows "购买数量 2".
            if (data.orderCount > 0) {
                countView.setText("购买数量 " + data.orderCount);
            } else {
                countView.setVisibility(View.GONE);
            }
            
            if (TextUtils.isEmpty(data.orderId)) {
                orderNoView.setVisibility(View.GONE);
            } else {
                orderNoView.setText(data.orderId);
            }
            
            if (TextUtils.isEmpty(data.supplierName)) {
                providerView.setVisibility(View.GONE);
            } else {
                providerView.setText(data.supplierName);
            }
            
            // The unit price comes from sightPreOrderData.tempSinglePrice, not from data, and is
            // prefixed with the yuan sign.
            if (TextUtils.isEmpty(data.sightPreOrderData.tempSinglePrice)) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setText("¥" + data.sightPreOrderData.tempSinglePrice);
            }
            
            if (TextUtils.isEmpty(data.sightPreOrderData.ticketTypeDesc)) {
                ticketTypeView.setVisibility(View.GONE);
            } else {
                ticketTypeView.setText(data.sightPreOrderData.ticketTypeDesc);
            }
            
            if (QArrays.isEmptyCollection(data.passengers)) {
                ((View) passengersLayout.getParent()).setVisibility(View.GONE);
            } else {
                // Builds the same name and ID rows as the other overload, reading data.passengers
                // instead of passergers.
                for (int i = 0; i < data.passengers.size(); i++) {
                    Passenger p = data.passengers.get(i);
                    
                    if (!TextUtils.isEmpty(p.name)) {
                        LinearLayout layout = new LinearLayout(getContext());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity(Gravity.CENTER_VERTICAL);
                        
                        TextView label = new TextView(getContext());
                        label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                        label.setTextColor(Color.GRAY);
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        if (data.passengers.size() == 1) {
                            label.setText("旅客姓名:");
                        } else {
                            label.setText("旅客姓名" + (i + 1) + ":");
                        }
                        
                        layout.addView(label);
                        
                        label = new TextView(getContext());
                        label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
                        label.setTextColor(Color.BLACK);
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        label.setText(p.name);
                        
                        layout.addView(label);
                        
                        passengersLayout.addView(layout);
                    }
                    
                    if (!TextUtils.isEmpty(p.idCard)) {
                        LinearLayout layout = new LinearLayout(getContext());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity(Gravity.CENTER_VERTICAL);
                        
                        TextView label = new TextView(getContext());
                        label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                        label.setTextColor(Color.GRAY);
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        label.setText(p.idType + ":");
                        
                        layout.addView(label);
                        
                        label = new TextView(getContext());
                        label.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
                        label.setTextColor(Color.BLACK);
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        label.setText(p.idCard);
                        
                        layout.addView(label);
                        
                        passengersLayout.addView(layout);
                    }
                }
            }
            
            if (TextUtils.isEmpty(data.contactName)) {
                contactLayout.setVisibility(View.GONE);
            } else {
                contactLayout.setVisibility(View.VISIBLE);
                contactNameView.setText(data.contactName);
            }
            
            if (TextUtils.isEmpty(data.contactPhone)) {
                contactPhoneView.setVisibility(View.GONE);
            } else {
                contactPhoneView.setText(data.contactPhone);
            }
            
            // Refund text also comes from sightPreOrderData; an empty value hides the parent of
            // refundDescView.
            if (TextUtils.isEmpty(data.sightPreOrderData.refundDesc)) {
                ((View) refundDescView.getParent()).setVisibility(View.GONE);
            } else {
                refundDescView.setText(data.sightPreOrderData.refundDesc);
            }
        }
    }
    
}
