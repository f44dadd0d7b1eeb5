/*
 * Renders one ticket price row: supplier name, current price, struck-through market price,
 * cashback note, colored activity tags and a pay-type icon. The constructor inflates the layout,
 * sets 10dp side padding and injects the annotated views; setDatas then fills them from one
 * SightTicket and hides each optional view whose data is empty.
 */
package com.solronex.sight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.sight.SightActivityItem;
import com.solronex.model.response.sight.SightTicketPriceListResult.SightTicket;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.graphic.ConnectorDrawable;
import qunar.lego.graphic.TextDrawable;

public class SightPriceListChildItemView extends FrameLayout {
	/**
	 * Tag colors indexed by activity type; a type of 6 or more falls back to index 0, e.g. type 2
	 * gives red and type 9 gives blue.
	 */
	private static final int[] colorResIds = {
			R.color.common_color_blue,
			R.color.common_color_yellow,
			R.color.common_color_red,
			R.color.common_color_orange,
			R.color.common_color_green,
			R.color.common_color_blue
	};
	@ViewInject(value = R.id.txActivitys)
	private TextView activitysText;
	@ViewInject(value = R.id.txSupplierName)
	private TextView supplierNameView;
	@ViewInject(value = R.id.txQunarPrice)
	private TextView qunarPriceView;
	@ViewInject(value = R.id.txMarketPrice)
	private TextView marketPriceView;
	@ViewInject(value = R.id.img_pay_icon)
	private ImageView payIconView;
	@ViewInject(value = R.id.top_divider)
	private View topDividerView;
	@ViewInject(value = R.id.tv_cashback_desc)
	private TextView cashBackDescView;

	public SightPriceListChildItemView(Context context) {
		this(context, null);
	}

	public SightPriceListChildItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.sight_price_list_child_item, this);
		// 10dp is converted to pixels for the left and right padding; top and bottom stay 0.
		int padding = BitmapHelper.dip2px(context, 10);
		setPadding(padding, 0, padding, 0);
		// Injection runs after inflate so the annotated ids exist in this view.
		ViewInjector.inject(this);
	}

	public void setDatas(SightTicket ticket) {
		// When showTopLine is false the divider is hidden but keeps its space.
		topDividerView.setVisibility(ticket.showTopLine ? View.VISIBLE : View.INVISIBLE);

		supplierNameView.setText(ticket.supplierName);

		// An empty price hides the view; otherwise it gets a ￥ prefix, e.g. "120" becomes "￥120".
		if (TextUtils.isEmpty(ticket.qunarPrice)) {
			qunarPriceView.setVisibility(View.GONE);
		} else {
			qunarPriceView.setVisibility(View.VISIBLE);
			qunarPriceView.setText("￥" + ticket.qunarPrice);
		}

		if (TextUtils.isEmpty(ticket.marketPrice)) {
			marketPriceView.setVisibility(View.GONE);
		} else {
			// The strike-through paint flag marks the market price as the original price.
			marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			marketPriceView.setVisibility(View.VISIBLE);
			marketPriceView.setText("￥" + ticket.marketPrice);
		}

		if (!TextUtils.isEmpty(ticket.cashBackDesc)) {
			cashBackDescView.setText(ticket.cashBackDesc);
			cashBackDescView.setVisibility(View.VISIBLE);
		} else {
			cashBackDescView.setVisibility(View.GONE);
		}

		// Each activity becomes a TextDrawable, joined by a ConnectorDrawable into one right-side
		// drawable; the else branch clears it so a reused row shows no old tags.
		if (!QArrays.isEmpty(ticket.activitys)) {
			List<Drawable> activitys = new ArrayList<Drawable>(
					ticket.activitys.size());
			for (SightActivityItem item : ticket.activitys) {
				int colorId;
				// Type 5 uses a fixed color instead of the resource table.
				if (item.type == 5) {
					colorId = Color.parseColor("#49bfc2");
				} else {
					int index = (item.type) >= colorResIds.length ? 0
							: item.type;
					colorId = getContext().getResources().getColor(
							colorResIds[index]);
				}
				activitys.add(new TextDrawable(colorId, item.label));
			}
			ConnectorDrawable drawable = new ConnectorDrawable(activitys);
			activitysText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			activitysText.setVisibility(View.VISIBLE);
		} else {
			activitysText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			activitysText.setVisibility(View.GONE);
		}

		// ticketType 1, 2 and 3 pick the prepay, arrive-pay and booking icons; any other value
		// uses pay_cpu.
		switch (ticket.ticketType) {
		default:
			payIconView.setImageResource(R.drawable.pay_cpu);
			break;
		case 1:
			payIconView.setImageResource(R.drawable.pay_prepay);
			break;
		case 2:
			payIconView.setImageResource(R.drawable.pay_arrivepay);
			break;
		case 3:
			payIconView.setImageResource(R.drawable.pay_booking);
			break;
		}
	}
}
