/*
 * Shows a flight's fare breakdown for adults and, when children are sold, for children. It also
 * shows an insurance entry and a collapsible refund-and-change rules panel. setPriceData reads
 * everything from one FlightInterTTSAVResult. It picks between two pricing layouts by
 * localFlightType and wires the help listener onto several clickable parts. The flightType and
 * insuranceEnabled fields that setPriceData sets are later read by onClick, which expands or
 * collapses the rules panel and updates its toggle label and arrow.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class FlightDetailView extends LinearLayout implements View.OnClickListener
{
	private ViewGroup rootLayout;

	@ViewInject(id = R.id.tv_ticket_type)
	private TextView ticketTypeText;

	@ViewInject(id = R.id.flight_old_ticket_price)
	private TextView oldTicketPriceText;

	@ViewInject(id = R.id.flight_ticket_price)
	private TextView ticketPriceText;

	@ViewInject(id = R.id.flight_help)
	private View helpView;

	@ViewInject(id = R.id.flight_jjry)
	private TextView feeDetailText;

	@ViewInject(id = R.id.flight_child_price_view)
	private View childPriceView;

	@ViewInject(id = R.id.tv_child_ticket_type)
	private TextView childTicketTypeText;

	@ViewInject(id = R.id.flight_child_ticket_price)
	private TextView childTicketPriceText;

	@ViewInject(id = R.id.flight_child_jjry_price)
	private TextView childFeeDetailText;

	@ViewInject(id = R.id.flight_accident_insurance)
	private TextView insuranceText;

	@ViewInject(id = R.id.flight_introduce_ll)
	private View introduceLayout;

	@ViewInject(id = R.id.flight_introduce_top)
	private View introduceDetailView;

	@ViewInject(id = R.id.flight_tgq)
	private TextView tgqText;

	@ViewInject(id = R.id.flight_introduce_bottom)
	private TextView introduceToggleText;

	@ViewInject(id = R.id.click_space_left)
	private TextView clickSpaceLeftText;

	@ViewInject(id = R.id.click_space_Right)
	private TextView clickSpaceRightText;

	/**
	 * Becomes true when insuranceMaxCount > 0 and is never set back to false, so on a later call
	 * it stays true.
	 */
	private boolean insuranceEnabled = false;

	/**
	 * Copied from localFlightType in setPriceData; onClick reads it to choose the toggle label.
	 */
	private int flightType = 0;

	public FlightDetailView(Context context)
	{
		super(context);
		initView();
	}

	public FlightDetailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	/**
	 * Inflates the layout as the only child, then binds the annotated fields against this view.
	 */
	private void initView()
	{
		rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.flight_detail, null);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(rootLayout);

		ViewInjector.inject(this, this);
	}

	@Override
	public void onClick(View v)
	{
		// Toggles the rules panel. With flightType 1, the label switches between the open and
		// close strings; for any other type, the same fixed label is kept in both states. The
		// arrow icon is swapped in every case.
		if (introduceDetailView.getVisibility() == View.VISIBLE)
		{
			introduceDetailView.setVisibility(View.GONE);
			if (flightType == 1)
			{
				introduceToggleText.setText(getContext().getString(R.string.flight_tgq_detail_open));
			} else
			{
				introduceToggleText.setText("退改签规则");
			}

			introduceToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_tgq_down, 0);
		} else
		{
			introduceDetailView.setVisibility(View.VISIBLE);
			if (flightType == 1)
			{
				introduceToggleText.setText(getContext().getString(R.string.flight_tgq_detail_close));
			} else
			{
				introduceToggleText.setText("退改签规则");
			}

			introduceToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_tgq_up, 0);
		}
	}

	/**
	 * The caller supplies the listener that opens help. It is wrapped and attached to the help
	 * icon, both click spaces and the insurance text, so all of them behave the same. The price
	 * fields compared below use exact double equality.
	 */
	public void setPriceData(FlightInterTTSAVResult flightInterTTSAVResult, OnClickListener onHelpClickListener)
	{
		int priceColor = getResources().getColor(R.color.common_color_orange);
		// %06X of an ARGB color prints all eight hex digits when alpha is set, for example
		// 0xFFFF8800 gives "FF8800" after keeping the last six. That leaves an RGB value usable in
		// the font tag.
		String color = String.format("%06X", Integer.valueOf(priceColor));
		if (color.length() > 6)
		{
			color = color.substring(color.length() - 6, color.length());
		}

		if (flightInterTTSAVResult.data.insuranceMaxCount > 0)
		{
			insuranceEnabled = true;
		} else
		{
			insuranceText.setVisibility(View.GONE);
		}
		// The label set here is the collapsed form, which matches the panel being set to GONE at
		// the end of this method.
		flightType = flightInterTTSAVResult.data.localFlightType;
		if (flightType == 1)
		{
			introduceToggleText.setText(getContext().getString(R.string.flight_tgq_detail_open));
		} else
		{
			introduceToggleText.setText("退改签规则");
		}

		// Type 0 sums construction fee and fuel tax per leg. Any other type uses a single adult
		// tax and a single child price.
		if (flightInterTTSAVResult.data.localFlightType == 0)
		{
			double fee = flightInterTTSAVResult.data.goFInfo.get(0).constructionFee;
			double tex = flightInterTTSAVResult.data.goFInfo.get(0).fuelTax;
			double guoNeiYiWai = flightInterTTSAVResult.data.bxInvoiceFee;
			double childFee = flightInterTTSAVResult.data.goFInfo.get(0).childConstructionFee;
			double childTax = flightInterTTSAVResult.data.goFInfo.get(0).childFuelTax;
			double price = 0;
			// Base adult fare: sellPrice when insurance is enabled, idprice otherwise.
			if (insuranceEnabled)
			{
				price = flightInterTTSAVResult.data.sellPrice;
			} else
			{
				price = flightInterTTSAVResult.data.idprice;
			}
			// For a round package, the return leg's fees and taxes are added to the outbound ones.
			// The insurance amount also gets bxInvoiceFee added again, so it becomes twice that
			// fee.
			if (flightInterTTSAVResult.data.isRoundPackage)
			{
				fee += flightInterTTSAVResult.data.backFInfo.get(0).constructionFee;
				tex += flightInterTTSAVResult.data.backFInfo.get(0).fuelTax;
				guoNeiYiWai += flightInterTTSAVResult.data.bxInvoiceFee;
				childFee += flightInterTTSAVResult.data.backFInfo.get(0).childConstructionFee;
				childTax += flightInterTTSAVResult.data.backFInfo.get(0).childFuelTax;
			}

			StringBuilder sb = new StringBuilder();

			sb.append("机建￥").append(PhoneValidator.formatPrice(fee));
			sb.append("/燃油￥").append(PhoneValidator.formatPrice(tex));
			// The insurance part of the breakdown appears only when insuranceMaxCount > 0 and gets
			// an extra suffix when insuranceMinCount is 0.
			if (flightInterTTSAVResult.data.insuranceMaxCount > 0)
			{
				sb.append("/航空意外险￥").append(PhoneValidator.formatPrice(guoNeiYiWai));
				if (flightInterTTSAVResult.data.insuranceMinCount == 0)
				{
					sb.append("(可选)");
				}
			}

			if (insuranceEnabled)
			{
				// Headline per-person total, for example a price of 800, fee of 50, tax of 20 and
				// insurance of 30 gives 900. The insurance amount is added only when
				// insuranceMaxCount > 0.
				double sellPrice = price + fee + tex + (flightInterTTSAVResult.data.insuranceMaxCount > 0 ? guoNeiYiWai : 0d);
				ticketTypeText.setText(new StringBuilder().append("成人套餐￥").append(PhoneValidator.formatPrice(sellPrice)).append("/人").toString());
				// When detailprice equals the shown fare, the old price and the help icon are
				// hidden. When they differ, detailprice is shown struck through next to the fare,
				// which is prefixed with a minus.
				if (flightInterTTSAVResult.data.detailprice == flightInterTTSAVResult.data.sellPrice)
				{
					oldTicketPriceText.setVisibility(View.GONE);
					helpView.setVisibility(View.GONE);
					String tptxt = "<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.sellPrice) + "</font>";
					ticketPriceText.setText(Html.fromHtml(tptxt));
				} else
				{
					String tptxt = " -<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.sellPrice) + "</font>";
					ticketPriceText.setText(Html.fromHtml(tptxt));
					oldTicketPriceText.setText("￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.detailprice));
					Paint paint = oldTicketPriceText.getPaint();
					paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					paint.setAntiAlias(true);
				}
			} else
			{
				// Same total as the insured branch, but built on idprice, with idprice as the fare
				// compared against detailprice.
				double sellPrice = price + fee + tex + (flightInterTTSAVResult.data.insuranceMaxCount > 0 ? guoNeiYiWai : 0);
				ticketTypeText.setText(new StringBuilder().append("成人票￥").append(PhoneValidator.formatPrice(sellPrice)).append("/人").toString());
				if (flightInterTTSAVResult.data.detailprice == flightInterTTSAVResult.data.idprice)
				{
					oldTicketPriceText.setVisibility(View.GONE);
					helpView.setVisibility(View.GONE);
					String tptxt = "<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.idprice) + "</font>";
					ticketPriceText.setText(Html.fromHtml(tptxt));
				} else
				{
					String tptxt = " -<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.idprice) + "</font>";
					ticketPriceText.setText(Html.fromHtml(tptxt));
					oldTicketPriceText.setText("￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.detailprice));
					Paint paint = oldTicketPriceText.getPaint();
					paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					paint.setAntiAlias(true);
				}
			}
			helpView.setOnClickListener(new ActivityClickListener(onHelpClickListener));
			clickSpaceLeftText.setOnClickListener(new ActivityClickListener(
					onHelpClickListener));
			clickSpaceRightText.setOnClickListener(new ActivityClickListener(
					onHelpClickListener));

			feeDetailText.setText(sb.toString());

			// sellChild decides whether the child row is shown at all. Its total uses
			// childPrintPrice plus the child fee and tax, and the same insurance amount as the
			// adult row.
			boolean hasChild = flightInterTTSAVResult.data.sellChild;
			if (hasChild)
			{
				childPriceView.setVisibility(View.VISIBLE);

				double childSellPrice = flightInterTTSAVResult.data.childPrintPrice + childFee + childTax + (flightInterTTSAVResult.data.insuranceMaxCount > 0 ? guoNeiYiWai : 0);
				childTicketTypeText.setText("儿童票￥" + PhoneValidator.formatPrice(childSellPrice) + "/人");

				StringBuilder sb1 = new StringBuilder();
				String cptxt = "票价<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.childPrintPrice) + "</font>";
				sb1.append("机建￥").append(PhoneValidator.formatPrice(childFee));
				sb1.append("/燃油￥").append(PhoneValidator.formatPrice(childTax));
				if (flightInterTTSAVResult.data.insuranceMaxCount > 0)
				{
					sb1.append("/航空意外险￥").append(PhoneValidator.formatPrice(guoNeiYiWai));
					if (flightInterTTSAVResult.data.insuranceMinCount == 0)
					{
						sb1.append("(可选)");
					}
				}
				childTicketPriceText.setText(Html.fromHtml(cptxt));
				childFeeDetailText.setText(sb1.toString());

			} else
			{
				childPriceView.setVisibility(View.GONE);
			}
		} else
		{
			// In this layout the field named childTax holds childPrice and childFee holds the
			// child tax; the sums below use them as named here.
			double fee = flightInterTTSAVResult.data.adultTax;
			double guoNeiYiWai = flightInterTTSAVResult.data.bxInvoiceFee;
			double price = flightInterTTSAVResult.data.adultPrice;
			double childFee = flightInterTTSAVResult.data.childTax;
			double childTax = flightInterTTSAVResult.data.childPrice;

			StringBuilder sb = new StringBuilder();

			sb.append("税费￥").append(PhoneValidator.formatPrice(fee));
			if (flightInterTTSAVResult.data.insuranceMaxCount > 0)
			{
				sb.append(" | ");
				sb.append(flightInterTTSAVResult.data.insuranceName);
				sb.append("￥");
				sb.append(PhoneValidator.formatPrice(guoNeiYiWai));
				if (flightInterTTSAVResult.data.insuranceMinCount == 0)
				{
					sb.append("(可选)");
				}
			}

			// 含意外险价
			double sellPrice = price + fee + (flightInterTTSAVResult.data.insuranceMaxCount > 0 ? guoNeiYiWai : 0);
			// The total is adultPrice plus adultTax plus, when insuranceMaxCount > 0, the
			// insurance amount.
			ticketTypeText.setText("成人票￥" + PhoneValidator.formatPrice(sellPrice) + "/人");
			// Here adultPrice, not a sell or id price, is what gets compared to detailprice to
			// decide on the struck-through old price.
			if (flightInterTTSAVResult.data.adultPrice == flightInterTTSAVResult.data.detailprice)
			{
				oldTicketPriceText.setVisibility(View.GONE);
				helpView.setVisibility(View.GONE);
				String tptxt = "<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(price) + "</font>";
				ticketPriceText.setText(Html.fromHtml(tptxt));
			} else
			{
				String tptxt = " -<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.adultPrice) + "</font>";
				ticketPriceText.setText(Html.fromHtml(tptxt));
				oldTicketPriceText.setText("￥" + PhoneValidator.formatPrice(flightInterTTSAVResult.data.detailprice));
				Paint paint = oldTicketPriceText.getPaint();
				paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				paint.setAntiAlias(true);
			}
			helpView.setOnClickListener(new ActivityClickListener(onHelpClickListener));
			clickSpaceLeftText.setOnClickListener(new ActivityClickListener(
					onHelpClickListener));
			clickSpaceRightText.setOnClickListener(new ActivityClickListener(
					onHelpClickListener));

			feeDetailText.setText(sb.toString());

			boolean hasChild = flightInterTTSAVResult.data.sellChild;
			if (hasChild)
			{
				childPriceView.setVisibility(View.VISIBLE);
				// The child total is childPrice plus childTax plus the insurance amount when
				// insuranceMaxCount > 0; the fare part shown in color is childPrice alone.
				double childSellPrice = childTax + childFee + (flightInterTTSAVResult.data.insuranceMaxCount > 0 ? guoNeiYiWai : 0);
				childTicketTypeText.setText("儿童票￥" + PhoneValidator.formatPrice(childSellPrice) + "/人");

				StringBuilder sb1 = new StringBuilder();
				String cptxt = "票价<font color='#" + color + "'>￥" + PhoneValidator.formatPrice(childTax) + "</font>";
				sb1.append("税费￥").append(PhoneValidator.formatPrice(childFee));
				if (flightInterTTSAVResult.data.insuranceMaxCount > 0)
				{
					sb1.append(" | ");
					sb1.append(flightInterTTSAVResult.data.insuranceName);
					sb1.append("￥");
					sb1.append(PhoneValidator.formatPrice(guoNeiYiWai));
					if (flightInterTTSAVResult.data.insuranceMinCount == 0)
					{
						sb1.append("(可选)");
					}
				}
				childTicketPriceText.setText(Html.fromHtml(cptxt));
				childFeeDetailText.setText(sb1.toString());

			} else
			{
				childPriceView.setVisibility(View.GONE);
			}
		}

		// Falls back to a fixed insurance label when insuranceName is empty.
		if (!TextUtils.isEmpty(flightInterTTSAVResult.data.insuranceName))
		{
			insuranceText.setText(flightInterTTSAVResult.data.insuranceName);
		} else
		{
			insuranceText.setText("航空意外险");
		}
		insuranceText.setOnClickListener(new ActivityClickListener(onHelpClickListener));

		// An empty tgq string is replaced by a fixed "no rules" text.
		if (TextUtils.isEmpty(flightInterTTSAVResult.data.tgq))
		{
			tgqText.setText("无退改签信息");
		} else
		{
			tgqText.setText(flightInterTTSAVResult.data.tgq);
		}

		// The rules section is always shown, with its detail collapsed, so the first tap on the
		// toggle expands it.
		introduceLayout.setVisibility(View.VISIBLE);
		introduceDetailView.setVisibility(View.GONE);
		introduceToggleText.setOnClickListener(this);
	}

}
