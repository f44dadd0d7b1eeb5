/*
 * Lists saved passengers, labels each as chosen or not from its own isCheck flag, and hands back
 * the chosen ones.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;
import java.util.List;

/** 常用乘机人，勾选的乘机人加入订单 */
public class PassengerListAdapter extends RowAdapter<Passenger> {
    private final FlightInterTTSAVResult ttsavResult;

    public PassengerListAdapter(Context context, List<Passenger> passengers, FlightInterTTSAVResult ttsavResult) {
        super(context, passengers);
        this.ttsavResult = ttsavResult;
    }

    /**
     * Returns a new list of the checked passengers in display order; it is empty when none are
     * checked.
     */
    public ArrayList<Passenger> getCheckedPassengers() {
        ArrayList<Passenger> checked = new ArrayList<Passenger>();
        for (Passenger p : items) {
            if (p.isCheck()) {
                checked.add(p);
            }
        }
        return checked;
    }

    @Override
    protected void bind(View row, int position, Passenger item) {
        setText(row, R.id.tv_title, nz(item.name) + (item.isChild ? "（儿童）" : ""));
        String card = TextUtils.isEmpty(item.cardTypeDesc) ? nz(item.cardType) : item.cardTypeDesc;
        setText(row, R.id.tv_subtitle, card + " " + nz(item.cardno));
        // The label reflects isCheck at bind time, so after a passenger is toggled
        // notifyDataSetChanged must run to update it.
        setText(row, R.id.tv_right, item.isCheck() ? "已选" : "选择");
    }
}
