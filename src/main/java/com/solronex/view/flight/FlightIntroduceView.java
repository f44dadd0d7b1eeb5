/*
 * Shows a list of icon-and-text facts as rows of two, inflating one row layout per pair into this
 * vertical layout.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;

import java.util.ArrayList;

public class FlightIntroduceView extends LinearLayout {

    public FlightIntroduceView(Context context) {
        this(context, null);
    }

    public FlightIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Each call clears earlier rows first, and an empty list leaves the view empty. The row count
     * is n/2 + n%2, which rounds up: six items give 3 full rows, and five give 2 + 1 = 3 rows.
     * Item 2i goes to the left cell and item 2i+1 to the right, each with its icon drawn before
     * the text. A row without a right item hides its right cell.
     */
    public void setData(ArrayList<FlightInfoItem> list){
        removeAllViews();
        if(list.size() > 0){
            int length = list.size()/2 + list.size()%2;
            for(int i=0; i<length; i++){
                FlightInfoItem left = list.get(i*2);
                View child = LayoutInflater.from(getContext()).inflate(R.layout.flight_order_confirm_child_view, null, false);
                child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                TextView leftTv = (TextView)child.findViewById(R.id.tv_left);
                leftTv.setCompoundDrawablesWithIntrinsicBounds(left.icon, 0, 0, 0);
                leftTv.setText(left.text);
                TextView rightTv = (TextView)child.findViewById(R.id.tv_right);
                if(i*2 + 1 < list.size() ){
                    FlightInfoItem right = list.get(i*2+1);
                    rightTv.setCompoundDrawablesWithIntrinsicBounds(right.icon, 0, 0, 0);
                    rightTv.setText(right.text);
                }else{
                    rightTv.setVisibility(GONE);
                }
                addView(child);
            }
        }
    }

}
