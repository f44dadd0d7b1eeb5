/*
 * Caches one passenger row's check box, name view and cert view for rebinding.
 */
package com.solronex.railway;

import android.widget.CheckBox;
import android.widget.TextView;

/** 乘客列表一行中的控件。 */
class PassengerViewHolder {
    CheckBox checkBox;
    TextView nameView;
    TextView certView;
}
