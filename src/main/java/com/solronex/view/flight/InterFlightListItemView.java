/*
 * Renders one international flight row: the constructor inflates a layout into this LinearLayout
 * and fills the annotated TextView fields, then setData writes the shared header (cross-day
 * marker, price, tax, duration) and chooses, by trip type, which leg list and labels to show. That
 * leg list goes to bindFlightInfo, which switches between a direct-flight block and a one-stop
 * transfer block depending on whether it holds one or two legs. setData relies on every field
 * having been filled during construction.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.List;

public class InterFlightListItemView extends LinearLayout {

    @ViewInject(id = R.id.tv_round_tag)
    private TextView roundTagView;

    @ViewInject(id = R.id.tv_time_period)
    private TextView timePeriodView;

    @ViewInject(id = R.id.tv_interval_day)
    private TextView intervalDayView;

    @ViewInject(id = R.id.tv_price)
    private TextView priceView;

    @ViewInject(id = R.id.tv_flight_time)
    private TextView flightTimeView;

    @ViewInject(id = R.id.tv_tax)
    private TextView taxView;

    //////////////////////////////////////////////////////////
    // 直飞
    @ViewInject(id = R.id.ll_single)
    private ViewGroup singleLayout;

    @ViewInject(id = R.id.tv_single_dept_airport)
    private TextView singleDeptAirportView;

    @ViewInject(id = R.id.tv_single_arr_airport)
    private TextView singleArrAirportView;

    @ViewInject(id = R.id.tv_single_airline)
    private TextView singleAirlineView;

    @ViewInject(id = R.id.tv_single_share_airline)
    private TextView singleShareAirlineView;

    //////////////////////////////////////////////////////////
    // 转机
    @ViewInject(id = R.id.ll_transfer)
    private ViewGroup transferLayout;

    @ViewInject(id = R.id.tv_transfer_dept_airport)
    private TextView transferDeptAirportView;

    @ViewInject(id = R.id.tv_transfer_arr_airport)
    private TextView transferArrAirportView;

    @ViewInject(id = R.id.tv_transfer_airline1)
    private TextView transferAirline1View;

    @ViewInject(id = R.id.tv_transfer_share_airline1)
    private TextView transferShareAirline1View;

    @ViewInject(id = R.id.tv_transfer_airline2)
    private TextView transferAirline2View;

    @ViewInject(id = R.id.tv_transfer_share_airline2)
    private TextView transferShareAirline2View;

    public InterFlightListItemView(Context context) {
        this(context, null);
    }

    public InterFlightListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this LinearLayout instead
        // of being returned as a separate tree.
        LayoutInflater.from(context).inflate(R.layout.inter_flight_list_item_view, this, true);

        ViewInjector.inject(this);
    }

    /**
     * Only lists of exactly one or two legs are drawn; any other size, including empty, leaves
     * both blocks and their texts as a previous call set them. Each branch sets the visibility of
     * both blocks, so switching a row between direct and transfer hides the other block.
     */
    private void bindFlightInfo(List<FlightInfo> flights) {
        if (flights.size() == 1) {
            // 直飞
            singleLayout.setVisibility(VISIBLE);
            transferLayout.setVisibility(GONE);

            FlightInfo info = flights.get(0);
            // For a direct flight, depTime "08:00" and arrTime "11:30" give "08:00 - 11:30";
            // airport and terminal are joined with no separator.
            timePeriodView.setText(info.depTime + " - " + info.arrTime);
            singleDeptAirportView.setText(info.depAirport + info.depTerminal);
            singleArrAirportView.setText(info.arrAirport + info.arrTerminal);
            singleAirlineView.setText(info.name + info.airCode);
            // A codeShare value of 1 marks a codeshare: with no mainCarrier the label reads
            // "codeshare flight", otherwise "actually flying" followed by the carrier name and
            // code.
            if (info.codeShare == 1) {
                if (TextUtils.isEmpty(info.mainCarrier)) {
                    singleShareAirlineView.setText("共享航班");
                } else {
                    singleShareAirlineView.setText("实际乘坐  " + info.mainCarrierName + info.mainCarrier);
                }
                singleShareAirlineView.setVisibility(VISIBLE);
            } else {
                singleShareAirlineView.setVisibility(GONE);
            }

        } else if (flights.size() == 2) {
            // 转机
            singleLayout.setVisibility(GONE);
            transferLayout.setVisibility(VISIBLE);

            FlightInfo info1 = flights.get(0);
            FlightInfo info2 = flights.get(1);
            // The range spans the whole trip, from the first leg's departure to the second leg's
            // arrival, e.g. "22:10 - 09:45"; the connecting airport itself is not shown.
            timePeriodView.setText(info1.depTime + " - " + info2.arrTime);
            transferDeptAirportView.setText(info1.depAirport + info1.depTerminal);
            transferArrAirportView.setText(info2.arrAirport + info2.arrTerminal);

            transferAirline1View.setText(info1.name + info1.airCode);
            if (info1.codeShare == 1) {
                if (TextUtils.isEmpty(info1.mainCarrier)) {
                    transferShareAirline1View.setText("共享航班");
                } else {
                    transferShareAirline1View.setText("实际乘坐  " + info1.mainCarrierName + info1.mainCarrier);
                }
                transferShareAirline1View.setVisibility(VISIBLE);
            } else {
                // The text is cleared as well as hidden, so a carrier from an earlier binding does
                // not remain in the view.
                transferShareAirline1View.setText("");
                transferShareAirline1View.setVisibility(GONE);
            }

            // The second leg follows the same codeshare rule as the first, written to its own pair
            // of views.
            transferAirline2View.setText(info2.name + info2.airCode);
            if (info2.codeShare == 1) {
                if (TextUtils.isEmpty(info2.mainCarrier)) {
                    transferShareAirline2View.setText("共享航班");

                } else {
                    transferShareAirline2View.setText("实际乘坐  " + info2.mainCarrierName + info2.mainCarrier);
                }
                transferShareAirline2View.setVisibility(VISIBLE);
            } else {
                transferShareAirline2View.setText("");
                transferShareAirline2View.setVisibility(GONE);
            }
        }
    }

    /**
     * @param type : /1/ 去程 /2/ 返程 /0/ 默认
     */
    public void setData(Flight data, int type) {
        // A crossDays of 1 gives "(+1)"; zero or negative shows nothing.
        intervalDayView.setText(data.crossDays > 0 ? "(+" + data.crossDays + ")" : "");
        priceView.setText("¥" + data.minPrice);

        // Builds the tax text with the notice first, then a space and the yen amount when tax is
        // positive; an empty notice with tax 120 gives " ¥120" with a leading space, and with both
        // absent the text is empty.
        final StringBuilder builder = new StringBuilder("");
        if (!TextUtils.isEmpty(data.taxNotice)) {
            builder.append(data.taxNotice);
        }
        if (data.tax > 0) {
            builder.append(" ").append("¥" + data.tax);
        }
            taxView.setText(builder.length() > 0 ? builder.toString() : "");

        // type picks the leg list and header: 0 uses finfo with no tag, 1 uses ginfos with an
        // outbound tag, and 2 uses binfos with a return tag and hides price and tax. Any other
        // value updates only the cross-day, price and tax texts above, leaving tag, duration and
        // legs unchanged.
        switch (type) {
            case 0:
                taxView.setVisibility(VISIBLE);
                priceView.setVisibility(VISIBLE);
                roundTagView.setVisibility(GONE);

                // A null or empty duration is shown as empty text.
                flightTimeView.setText(TextUtils.isEmpty(data.flightTime) ? "" : data.flightTime);
                bindFlightInfo(data.finfo);
                break;

            case 1:
                taxView.setVisibility(VISIBLE);
                priceView.setVisibility(VISIBLE);

                roundTagView.setText("去程");
                roundTagView.setBackgroundColor(Color.parseColor("#679DBC"));
                roundTagView.setVisibility(VISIBLE);
                flightTimeView.setText(TextUtils.isEmpty(data.goFlightTime) ? "" : data.goFlightTime);
                bindFlightInfo(data.ginfos);
                break;

            case 2:
                taxView.setVisibility(GONE);
                priceView.setVisibility(GONE);

                roundTagView.setText("返程");
                roundTagView.setBackgroundColor(Color.parseColor("#3DC551"));
                roundTagView.setVisibility(VISIBLE);
                flightTimeView.setText(TextUtils.isEmpty(data.backFlightTime) ? "" : data.backFlightTime);
                bindFlightInfo(data.binfos);
                break;

            default:
                break;
        }

    }
}
