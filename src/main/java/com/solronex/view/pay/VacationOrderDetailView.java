/*
 * Shows a vacation order summary: it inflates a layout and binds six text views. setData writes
 * the product, date, party size, order id and contact into them, using fixed Chinese labels.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.vacation.response.VacationOrderDetailResult.VacationOrderDetaillData;
import com.solronex.vacation.util.StringUtils;

public class VacationOrderDetailView extends LinearLayout {
    @ViewInject(id = R.id.vacation_product_name)
    private TextView productNameView;
    
    @ViewInject(id = R.id.vacation_order_takeoff_date)
    private TextView takeoffDateView;
    
    @ViewInject(id = R.id.vacation_order_tourist)
    private TextView touristView;
    
    @ViewInject(id = R.id.vacation_order_display_id)
    private TextView displayIdView;
    
    @ViewInject(id = R.id.vacation_order_contact_username)
    private TextView contactUsernameView;
    
    @ViewInject(id = R.id.vacation_order_contact_mobile)
    private TextView contactMobileView;

    public VacationOrderDetailView(Context context) {
        this(context, null);
    }

    public VacationOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vacation_order_detail_pay, this, true);
        ViewInjector.inject(this);
    }

    /**
     * Expects data and data.touristsInfo to be non-null; no view is hidden, whatever the values.
     */
    public void setData(VacationOrderDetaillData data) {
        productNameView.setText(data.productName);
        // Uses the product-type label only when mmType equals TYPE_MODE; an empty or any other
        // mmType gives the departure-date label. Either way, depTimeStr follows the label.
        String label = (StringUtils.isEmpty(data.mmType) || !data.mmType.equals("TYPE_MODE")) ? "出发日期:" : "产品类型:";
        takeoffDateView.setText(label + data.depTimeStr);
        // For example, adultNum 2, childNum 1 and roomNum 1 give "出行人数:2成人 1儿童 1房间".
        touristView.setText("出行人数:" + data.adultNum + "成人 " + data.childNum + "儿童 " + data.roomNum + "房间");
        displayIdView.setText(data.displayId);
        contactUsernameView.setText(data.touristsInfo.userName);
        contactMobileView.setText(data.touristsInfo.contactMobile);
    }
    
}
