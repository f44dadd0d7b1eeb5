/*
 * Wraps the hotel_booking_view layout as a compound LinearLayout for a booking bar. Both
 * constructors inflate the layout once and cache five child views, and each setter then writes
 * text or visibility straight into one of them. Two layout modes rewrite the LayoutParams of the
 * pay block and the free-text view, and each rewrites the weight and height the other sets, so
 * they can be called in either order and any number of times.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;

public class BookingView extends LinearLayout {

    private TextView amountView = null;
    private View bookingButton = null;
    private TextView freeView = null;
    private View payLayout = null;
    private TextView orderTypeView = null;

    public BookingView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initViews();
    }

    public BookingView(Context paramContext) {
        super(paramContext);
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's children here, so the findViewById
     * calls below search those children. Both constructors call this, so every field is set before
     * any setter can run.
     */
    private void initViews() {
        inflate(getContext(), R.layout.hotel_booking_view, this);

        this.payLayout = findViewById(R.id.ll_pay);
        this.freeView = ((TextView) findViewById(R.id.tv_afree));
        this.orderTypeView = ((TextView) findViewById(R.id.tv_order_type));
        this.amountView = ((TextView) findViewById(R.id.tv_order_amount));
        this.bookingButton = findViewById(R.id.btn_booking);
    }

    public void setAmount(String paramString) {
        this.amountView.setText(paramString);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space and the rest of the bar does
     * not shift when it hides.
     */
    public void setBookingGone() {
        this.bookingButton.setVisibility(View.INVISIBLE);
    }

    public void setBookingVisible() {
        this.bookingButton.setVisibility(View.VISIBLE);
    }

    public void setFree(String paramString) {
        this.freeView.setText(paramString);
    }

    /**
     * Gives both views height 0 with weights 1.5 and 1.0, so in a vertical parent they share
     * leftover height 3:2. For example, with 100px to spare and no other weighted child, the pay
     * block gets 60px and the free text 40px. Gravity -1 is the LayoutParams default and drops the
     * CENTER_VERTICAL that setSingleTextMode sets.
     */
    public void setMultipleTextMode() {
        LinearLayout.LayoutParams paramsl;
        paramsl = (LinearLayout.LayoutParams) this.payLayout
                .getLayoutParams();
        paramsl.gravity = -1;
        paramsl.weight = 1.5F;
        paramsl.height = 0;
        // The params object is edited in place, but setLayoutParams is still needed so the view
        // lays itself out again with the new values.
        this.payLayout.setLayoutParams(paramsl);

        paramsl = (LinearLayout.LayoutParams) this.freeView
                .getLayoutParams();
        paramsl.gravity = -1;
        paramsl.weight = 1.0F;
        paramsl.height = 0;
        this.freeView.setLayoutParams(paramsl);
    }

    public void setOrderType(String paramString) {
        this.orderTypeView.setText(paramString);
    }

    /**
     * Pay block fills the height with no weight, and the free text collapses
     * to zero height. setMultipleTextMode undoes this.
     */
    public void setSingleTextMode() {
        LinearLayout.LayoutParams paramsl = (LinearLayout.LayoutParams) this.payLayout.getLayoutParams();
        paramsl.gravity = Gravity.CENTER_VERTICAL;
        paramsl.weight = 0.0F;
        paramsl.height = LinearLayout.LayoutParams.MATCH_PARENT;
        this.payLayout.setLayoutParams(paramsl);

        // Only weight and height change here, so the free text keeps whatever gravity it already
        // had.
        paramsl = (LinearLayout.LayoutParams) this.freeView.getLayoutParams();
        paramsl.weight = 0.0F;
        paramsl.height = 0;
        this.freeView.setLayoutParams(paramsl);
    }

}
