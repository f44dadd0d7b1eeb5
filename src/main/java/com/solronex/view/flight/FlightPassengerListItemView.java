/*
 * Renders one passenger row with name, ticket type, ID card, birthday and a bx-based count label,
 * plus a public delete button. setData is the flight variant and also writes the passenger's
 * ageTypeDesc. setDataForRailway fills fewer views and leaves the ticket type untouched. A null
 * passenger leaves every view as it was.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.uc.Passenger;
import com.solronex.utils.ViewPosition;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.SFImageView;

public class FlightPassengerListItemView extends LinearLayout {

    @ViewInject(id = R.id.tv_passenger_name)
    private TextView nameView;

    @ViewInject(id = R.id.tv_ticket_type)
    private TextView ticketTypeView;

    @ViewInject(id = R.id.tv_passenger_card)
    private TextView cardView;

    @ViewInject(id = R.id.tv_passenger_birthday)
    private TextView birthdayView;

    @ViewInject(id = R.id.tv_insurance)
    private TextView insuranceView;

    @ViewInject(id = R.id.btn_delete)
    public SFImageView deleteButton;

    public FlightPassengerListItemView(Context context) {
        this(context, null);
    }

    public FlightPassengerListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(1);
        LayoutInflater.from(getContext()).inflate(R.layout.flight_add_passenger_list_item, this, true);
        ViewInjector.inject(this);
    }

    /**
     * Shorthand that shows the count label and hides the birthday.
     */
    public void setData(Passenger passenger, ViewPosition position, int ticketCount, int type) {
        setData(passenger, position, true, false, ticketCount, type);
    }

    public void setData(Passenger passenger, ViewPosition position, boolean showInsurance, boolean showBirthday, int ticketCount, int type) {
        if (passenger != null) {
            String ticketType;
            // Child status wins; for adults, type 0 with a nonzero bx picks the package label,
            // else the adult label. ageTypeDesc on the passed object is overwritten to match.
            if (passenger.isChild) {
                passenger.ageTypeDesc = "儿童票";
                ticketType = "    " + "儿童票";
            } else {
                if (type == 0 && passenger.bx != 0) {
                    ticketType = "    " + "成人套餐";
                    passenger.ageTypeDesc = "成人套餐";
                } else {
                    ticketType = "    " + "成人票";
                    passenger.ageTypeDesc = "成人票";
                }
            }
            nameView.setText(passenger.name);
            ticketTypeView.setText(ticketType);
            // The number comes from getCertNumberByType for the card type, falling back to cardno
            // when that is empty.
            cardView.setText(Passenger.getCertTypeDescByInterType(passenger.cardType) + "    " +
                    (TextUtils.isEmpty(passenger.getCertNumberByType(passenger.cardType)) ? passenger.cardno : passenger.getCertNumberByType(passenger.cardType)));

            // The birthday text is filled whenever present but shown only when showBirthday is set
            // and cardType is not "NI".
            if (TextUtils.isEmpty(passenger.birthday)) {
                birthdayView.setVisibility(GONE);
            } else {
                birthdayView.setText("生日" + "    " +
                        passenger.birthday);
                if (showBirthday && !"NI".equals(passenger.cardType)) {
                    birthdayView.setVisibility(VISIBLE);
                } else {
                    birthdayView.setVisibility(GONE);
                }
            }
            // The label multiplies bx by ticketCount, e.g. bx 1 and three tickets show 3; it is
            // hidden when bx is not positive or showInsurance is false.
            if (passenger.bx > 0) {
                insuranceView.setText("保险" + (passenger.bx * ticketCount) + "份");
                if (showInsurance) {
                    insuranceView.setVisibility(VISIBLE);
                } else {
                    insuranceView.setVisibility(GONE);
                }
            } else {
                insuranceView.setVisibility(GONE);
            }
        }
    }

    public void setDataForRailway(Passenger passenger) {
        if (passenger != null) {
            nameView.setText(passenger.name);
            // Uses getCertTypeDescByType rather than the Inter variant in setData, and the
            // birthday is always hidden here.
            cardView.setText(Passenger.getCertTypeDescByType(passenger.cardType) + "    " +
                    (TextUtils.isEmpty(passenger.getCertNumberByType(passenger.cardType)) ? passenger.cardno : passenger.getCertNumberByType(passenger.cardType)));
            birthdayView.setVisibility(GONE);

            if (passenger.bx > 0) {
                // Unlike setData, bx is shown unmultiplied, and the label is always visible when
                // it is positive.
                insuranceView.setText("保险" + "    " + passenger.bx + "份");
                insuranceView.setVisibility(VISIBLE);
            } else {
                insuranceView.setVisibility(GONE);
            }
        }
    }

    /**
     * The drawable is applied as the delete button's background, and the button is then made
     * visible.
     */
    public void setHeadImage(int drawable) {
        deleteButton.setBackgroundResource(drawable);
        deleteButton.setVisibility(VISIBLE);
    }
}
