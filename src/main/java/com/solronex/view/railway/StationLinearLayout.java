/*
 * Builds one table row by inflating the table_item layout and writing the station, arrive, depart,
 * day and wait strings into its five TextViews in that order. Two flags tint some columns orange,
 * and the inflated layout becomes this LinearLayout's only child.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;

public class StationLinearLayout extends LinearLayout{
    private final TextView zero;

    private final TextView one;

    private final TextView two;

    private final TextView three;

    private final TextView four;

    public StationLinearLayout(Context context, String station, String arrive, String depart, String day, String wait, boolean isZero, boolean isFour){
        super(context);
        // The layout is inflated with a null parent, so its root's own layout attributes are
        // dropped and the size is set only by the addView call at the end.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.table_item, null);
        zero = (TextView) layout.findViewById(R.id.tv_table_item_zero);
        zero.setText(station);
        one = (TextView) layout.findViewById(R.id.tv_table_item_one);
        one.setText(arrive);
        two = (TextView) layout.findViewById(R.id.tv_table_item_two);
        two.setText(depart);
        three = (TextView) layout.findViewById(R.id.tv_table_item_three);
        three.setText(day);
        four = (TextView) layout.findViewById(R.id.tv_table_item_four);
        four.setText(wait);


        // The flags tint overlapping columns: isZero colours arrive and day, and isFour colours
        // arrive and depart. With both set, arrive, depart and day are orange and only station and
        // wait keep their layout colour.
        if (isZero) {
            one.setTextColor(context.getResources().getColor( R.color.common_color_orange));
            three.setTextColor(context.getResources().getColor( R.color.common_color_orange));
        }
        if (isFour) {
            one.setTextColor(context.getResources().getColor( R.color.common_color_orange));
            two.setTextColor(context.getResources().getColor( R.color.common_color_orange));
        }
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

}
