/*
 * Shows a group-buy order in an inflated layout, using two setData overloads for two response
 * types that fill the same injected views. Both set the status and title, show the quantity only
 * when positive and the purchase description only when non-empty, write a prefixed order number,
 * and append one row per textInfo entry. The overloads differ only in which status field they read
 * and in the order-number prefix text.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.GroupbuyOrderDetailData;
import com.solronex.model.response.gb.GroupbuyOrderResult.GroupbuyOrderData;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class GroupbuyOrderDetailView extends LinearLayout {
	@ViewInject(R.id.tv_order_status)
	private TextView statusText;
	
	@ViewInject(R.id.tv_name)
	private TextView titleText;
	
	@ViewInject(R.id.tv_quantity)
	private TextView quantityText;
	
	@ViewInject(R.id.tv_detail)
	private TextView buyDescText;
	
	@ViewInject(R.id.tv_order_no)
	private TextView orderNoText;
	
	@ViewInject(R.id.llOrderTextInfo)
	private LinearLayout textInfoLayout;
	
	public GroupbuyOrderDetailView(Context context) {
		this(context, null);
	}
	
	public GroupbuyOrderDetailView(Context context, AttributeSet attr) {
		super(context, attr);
		
		LayoutInflater.from(context).inflate(R.layout.tts_groupbuy_order_detail, this, true);
		
		// inject runs after inflate because the annotated ids refer to views in the inflated
		// layout.
		ViewInjector.inject(this);
	}
	
	/**
	 * Reads orderStatus for the status. Fields are read at once with no null check, so groupbuy
	 * must be non-null.
	 */
	public void setData(GroupbuyOrderDetailData groupbuy) {
		statusText.setText(groupbuy.orderStatus);
		titleText.setText(groupbuy.title);
		
		// A quantity of 0 or less hides the line. For 3, the prefix is followed directly by 3 with
		// no space.
		if(groupbuy.quantity > 0) {
			quantityText.setText("购买数量" + groupbuy.quantity);
			quantityText.setVisibility(View.VISIBLE);
		} else {
			quantityText.setVisibility(View.GONE);
		}
		
		// Visibility is set on both branches, so a view hidden by one call shows again when a
		// later call has a description.
		if(!TextUtils.isEmpty(groupbuy.buyDesc)) {
			buyDescText.setText(groupbuy.buyDesc);
			buyDescText.setVisibility(View.VISIBLE);
		} else {
			buyDescText.setVisibility(View.GONE);
		}
		
		orderNoText.setText("订单号码 " + groupbuy.orderId);
		
		// Each entry becomes a horizontal row with label weight 1 and value weight 2, so the label
		// takes a third of the width. Rows are appended to textInfoLayout, so a second call adds
		// to the earlier ones.
		if(QArrays.isEmptyCollection(groupbuy.textInfo)) {
			
		} else {
			for(int i = 0; i < groupbuy.textInfo.size(); i ++) {
				LinearLayout line = new LinearLayout(getContext());
				
				TextView labelText = new TextView(getContext());
				labelText.setTextColor(Color.GRAY);
				labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				labelText.setText(groupbuy.textInfo.get(i).label);
				labelText.setLayoutParams(new LinearLayout.LayoutParams(0, 
						ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				line.addView(labelText);
				
				TextView valueText = new TextView(getContext());
				valueText.setTextColor(Color.BLACK);
				valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				valueText.setText(groupbuy.textInfo.get(i).text);
				valueText.setLayoutParams(new LinearLayout.LayoutParams(0, 
						ViewGroup.LayoutParams.WRAP_CONTENT, 2));
				line.addView(valueText);
				
				textInfoLayout.addView(line);
			}
		}
	}
	
	/**
	 * Same steps as the other overload, but it reads orderStatusDesc and uses a shorter
	 * order-number prefix.
	 */
	public void setData(GroupbuyOrderData groupbuy) {
		statusText.setText(groupbuy.orderStatusDesc);
		titleText.setText(groupbuy.title);
		
		if(groupbuy.quantity > 0) {
			quantityText.setText("购买数量" + groupbuy.quantity);
			quantityText.setVisibility(View.VISIBLE);
		} else {
			quantityText.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(groupbuy.buyDesc)) {
			buyDescText.setText(groupbuy.buyDesc);
			buyDescText.setVisibility(View.VISIBLE);
		} else {
			buyDescText.setVisibility(View.GONE);
		}
		
		orderNoText.setText("订单号 " + groupbuy.orderId);
		
		if(QArrays.isEmptyCollection(groupbuy.textInfo)) {
			
		} else {
			// Each TextView gets its own new LayoutParams, so changing one row's params leaves the
			// others as they are.
			for(int i = 0; i < groupbuy.textInfo.size(); i ++) {
				LinearLayout line = new LinearLayout(getContext());
				
				TextView labelText = new TextView(getContext());
				labelText.setTextColor(Color.GRAY);
				labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				labelText.setText(groupbuy.textInfo.get(i).label);
				labelText.setLayoutParams(new LinearLayout.LayoutParams(0, 
						ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				line.addView(labelText);
				
				TextView valueText = new TextView(getContext());
				valueText.setTextColor(Color.BLACK);
				valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				valueText.setText(groupbuy.textInfo.get(i).text);
				valueText.setLayoutParams(new LinearLayout.LayoutParams(0, 
						ViewGroup.LayoutParams.WRAP_CONTENT, 2));
				line.addView(valueText);
				
				textInfoLayout.addView(line);
			}
		}
	}
}
