/*
 * One row of the added-passengers list: the constructor inflates the row layout and binds its
 * fields, and setData fills name, ticket type, ID type and number, then picks a rounded background
 * by position so stacked rows read as one block.
 */
package com.solronex.view.gb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.gb.GroupbuyTTSOrderParam.GroupbuyTTSOrderPassengers;
import com.solronex.utils.ViewPosition;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.SFImageView;

public class GroupbuyPassengerListItemView extends LinearLayout {

    public GroupbuyPassengerListItemView(Context context) {
        this(context, null);
    }

    public GroupbuyPassengerListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.groupbuy_add_passenger_list_item, this, true);
        ViewInjector.inject(this);
    }

    @ViewInject(id = R.id.tv_passenger_name)
    private TextView nameView;
    @ViewInject(id = R.id.tv_passenger_type)
    private TextView typeView;
    @ViewInject(id = R.id.tv_passenger_id_type)
    private TextView idTypeView;
    @ViewInject(id = R.id.tv_passenger_id_no)
    private TextView idNoView;
    @ViewInject(id = R.id.btn_delete)
    public SFImageView deleteButton;

    /**
     * Null data leaves the row as it was, so a reused view keeps its old text and background. With
     * non-null data, typeShowDesc and pos must be non-null, because equals is called on the first
     * and switch on the second.
     */
    public void setData(GroupbuyTTSOrderPassengers data, ViewPosition pos) {
        if (data != null) {
            nameView.setText(data.name);
            String ptype = data.typeShowDesc;
            String pdesc;
            // Only an exact match of the adult or child label maps to a short ticket name; any
            // other text, including a label with different brackets or spacing, falls to the
            // other-ticket name.
            if (ptype.equals("成人（>12岁）")) {
                pdesc = "成人票";
            } else if (ptype.equals("儿童（2-12岁）")) {
                pdesc = "儿童票";
            } else {
                pdesc = "其他票";
            }
            typeView.setText("（" + pdesc + "）");
            idTypeView.setText(data.idTypeDesc + " ");
            idNoView.setText(data.idNo);

            switch (pos) {
            case TOP:
                setBackgroundResource(R.drawable.round_head_bg);
                break;
            case CENTER:
                setBackgroundResource(R.drawable.round_body_bg);
                break;
            case BOTTOM:
                setBackgroundResource(R.drawable.round_tail_bg);
                break;
            case SINGLE:
                setBackgroundResource(R.drawable.round_bg);
                break;
            default:
                break;
            }

        }
    }
}
