/*
 * Shows the user's passengers as check-box rows whose checked state mirrors each Passenger's
 * isCheck flag. getView builds or reuses a row tagged with a PassengerViewHolder and fills it
 * through bindViewHolder. setItemChecked ticks a visible row directly, and getCheckedPassengers
 * collects the checked passengers in list order. The insurance count shows only for checked
 * passengers, and only when a booking result with data was given.
 */
package com.solronex.railway;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.railway.RailwayOrderBookingResult;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;
import java.util.List;

/** 可选乘客列表：勾选的乘客即本次购票的乘客。 */
class PassengerListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Passenger> passengers;
    private final RailwayOrderBookingResult bookingResult;

    PassengerListAdapter(Context context, List<Passenger> passengers, RailwayOrderBookingResult bookingResult) {
        this.context = context;
        // A null list becomes an empty one. Otherwise the caller's list is held by reference, so
        // changes to it show up here.
        this.passengers = passengers == null ? new ArrayList<Passenger>() : passengers;
        this.bookingResult = bookingResult;
    }

    /**
     * Reads isCheck from the models, not from the check boxes, so passengers whose rows are off
     * screen are counted too.
     */
    ArrayList<Passenger> getCheckedPassengers() {
        ArrayList<Passenger> checked = new ArrayList<Passenger>();
        for (Passenger p : passengers) {
            if (p.isCheck()) {
                checked.add(p);
            }
        }
        return checked;
    }

    /**
     * Only the visible check box changes, and this method does not update the Passenger's flag. A
     * null view, or one without a holder tag, is ignored.
     */
    void setItemChecked(View view, boolean checked) {
        Object tag = view == null ? null : view.getTag();
        if (tag instanceof PassengerViewHolder) {
            ((PassengerViewHolder) tag).checkBox.setChecked(checked);
        }
    }

    void bindViewHolder(Context context, Passenger passenger, PassengerViewHolder holder) {
        if (holder == null) {
            return;
        }
        holder.nameView.setText(passenger.name);
        String certText = "";
        if (passenger.certs != null) {
            for (Cert cert : passenger.certs) {
                // Takes the first cert whose type equals cardType, or simply the first cert when
                // cardType is null. With no certs or no match, the text stays empty.
                if (passenger.cardType == null || passenger.cardType.equals(cert.type)) {
                    certText = Passenger.getCertTypeDescByType(cert.type) + " " + cert.number;
                    break;
                }
            }
        }
        // For example, a checked passenger with bx 2 gets the insurance note for two copies
        // appended after the cert text. A bx of 0 or below adds nothing.
        if (passenger.isCheck() && bookingResult != null && bookingResult.data != null && passenger.bx > 0) {
            certText = certText + "  保险" + passenger.bx + "份";
        }
        holder.certView.setText(certText);
        holder.checkBox.setChecked(passenger.isCheck());
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Passenger getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassengerViewHolder holder;
        View view = convertView;
        // A convertView without a holder tag is not reused, so only rows built by this method are
        // passed to bindViewHolder.
        if (view == null || !(view.getTag() instanceof PassengerViewHolder)) {
            LinearLayout row = new LinearLayout(context);
            row.setPadding(20, 16, 20, 16);
            holder = new PassengerViewHolder();
            holder.checkBox = new CheckBox(context);
            // A check box that is neither clickable nor focusable lets taps reach the list item
            // itself. Its checked state then changes only through bindViewHolder or
            // setItemChecked.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            holder.nameView = new TextView(context);
            holder.nameView.setTextColor(Color.BLACK);
            holder.certView = new TextView(context);
            holder.certView.setTextColor(Color.GRAY);
            texts.addView(holder.nameView);
            texts.addView(holder.certView);
            row.addView(holder.checkBox);
            row.addView(texts);
            // getView and setItemChecked both find the row's widgets through this tag.
            row.setTag(holder);
            view = row;
        } else {
            holder = (PassengerViewHolder) view.getTag();
        }
        // Binding runs on new and reused rows alike, so a recycled row gets this passenger's name,
        // cert text and check state.
        bindViewHolder(context, getItem(position), holder);
        return view;
    }
}
