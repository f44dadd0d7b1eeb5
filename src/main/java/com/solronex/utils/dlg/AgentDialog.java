/*
 * Builds a flight agent detail dialog in code as one vertical column. The column holds the logo
 * and name, the price, an optional service time, a scrolling refund-and-change text that takes the
 * leftover height, and a book button. The logo loads through the image fetcher when one is given.
 * The button's click goes to the supplied listener, which can tell the button apart by its
 * resource id. setTgqInfo later replaces the scrolling text when fuller rules arrive.
 */
package com.solronex.utils.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.response.flight.FlightTgqInfoResult;
import com.solronex.utils.image.ImageFetcher;

import qunar.lego.compat.BitmapHelper;

/**
 * 机票代理商详情：标志、名称、价格、服务时间与退改签说明，底部“预订”按钮
 * （id为flight_ticket_booking_new，点击交给页面）。退改签说明取到后由setTgqInfo更新。
 */
public class AgentDialog extends Dialog {

    /**
     * Kept so that setTgqInfo can replace the text after the dialog is built.
     */
    private final TextView tgqView;

    public AgentDialog(Context context, FlightAgent agent, ImageFetcher fetcher, ActivityClickListener clickListener) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp of padding around the column; the name gets half of it on its left.
        int pad = BitmapHelper.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        ImageView logo = new ImageView(context);
        int size = BitmapHelper.dip2px(context, 32);
        head.addView(logo, new LinearLayout.LayoutParams(size, size));
        // Without a fetcher or a logo URL, the 32 dp image slot stays empty but still takes space.
        if (fetcher != null && !TextUtils.isEmpty(agent.logo)) {
            fetcher.loadImage(agent.logo, logo);
        }
        TextView name = text(context, 17, Color.rgb(0x33, 0x33, 0x33));
        name.setPadding(pad / 2, 0, 0, 0);
        name.setText(agent.name);
        head.addView(name);
        root.addView(head);

        // The price is prefixed with the yuan sign; an empty price leaves the line blank but still
        // present.
        TextView price = text(context, 15, Color.rgb(0xf7, 0x94, 0x1d));
        price.setText(TextUtils.isEmpty(agent.price) ? "" : "¥" + agent.price);
        root.addView(price);
        if (!TextUtils.isEmpty(agent.serviceTime)) {
            TextView service = text(context, 13, Color.rgb(0x66, 0x66, 0x66));
            service.setText("服务时间：" + agent.serviceTime);
            root.addView(service);
        }
        ScrollView scroll = new ScrollView(context);
        tgqView = text(context, 13, Color.rgb(0x66, 0x66, 0x66));
        tgqView.setText(agent.tgq);
        scroll.addView(tgqView);
        // Zero height with weight 1 lets the scroll view take whatever height the other rows
        // leave.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button book = new Button(context);
        book.setId(R.id.flight_ticket_booking_new);
        book.setText("预订");
        book.setOnClickListener(clickListener);
        root.addView(book);
        setContentView(root);
    }

    private static TextView text(Context context, float sp, int color) {
        TextView tv = new TextView(context);
        // Sizes are set in dp, so the text does not follow the system font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * A null result or null data leaves the current text. Otherwise tgq and ticketTime are joined
     * by a newline, and an empty part is left out, so two empty parts clear the text.
     */
    public void setTgqInfo(FlightTgqInfoResult result) {
        if (result == null || result.data == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(result.data.tgq)) {
            sb.append(result.data.tgq);
        }
        if (!TextUtils.isEmpty(result.data.ticketTime)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(result.data.ticketTime);
        }
        tgqView.setText(sb);
    }
}
