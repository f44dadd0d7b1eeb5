/*
 * Shows the result of a successful group-buy booking from a GroupbuyOrderResult stored in myBundle
 * under "GroupbuyOrderResult", and finishes at once if that is missing. onCreate fills the order
 * views and adds three recommendation buttons whose click actions are separate classes given this
 * activity. A GROUPBUY_ORDER_DETAIL response reaching onMsgSearchComplete opens the hotel or
 * general detail page depending on data.type. The back key is kept from the superclass, and the
 * order result is written back to myBundle before state is saved.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;

/**
 * 预定团购成功结果
 */
public class GroupbuyTTSBookingResultActivity extends BaseFlipActivity {

	// 订单编号
	@ViewInject(id = R.id.txOrderNum)
	TextView orderNumView;
	// 订单状态
	@ViewInject(id = R.id.txOrderStatus)
	private TextView orderStatusView;
	// 订单标题
	@ViewInject(id = R.id.txOrderTitle)
	private TextView orderTitleView;
	// 购买份数
	@ViewInject(id = R.id.txBuyCount)
	private TextView buyCountView;
	// 总价
	@ViewInject(id = R.id.txTotalPrice)
	private TextView totalPriceView;
	// 预订成功信息
	@ViewInject(id = R.id.txOrderDesc)
	private TextView orderDescView;
	// 推荐栏
	@ViewInject(id = R.id.bizRecommedLayout)
	private BizRecommedLayout recommendLayout;
	@ViewInject(id = R.id.ll_bizRecommed)
	private LinearLayout recommendContainer;

	/**
	 * Read from myBundle in onCreate and written back in onSaveInstanceState under the same key.
	 */
	private GroupbuyOrderResult orderResult;

	/**
	 * Each flag guards one button so it is added at most once per instance; it is set to true
	 * right after that button is added.
	 */
	private boolean detailAdded = false;
	private boolean backHomeAdded = false;
	private boolean listAdded = false;

	/**
	 * Every added button also makes the outer container visible, so the container shows as soon as
	 * any button exists.
	 */
	private void addRecommendButton(final BizRecommedButton button) {
		recommendLayout.addButton(button);
		recommendContainer.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_tts_booking_result_page);
		setTitleBar("预订成功", false);

		orderResult = (GroupbuyOrderResult) myBundle
				.getSerializable("GroupbuyOrderResult");

		// Nothing else can be shown without the order result, so the page closes and skips all
		// view setup.
		if (orderResult == null) {
			finish();
			return;
		}

		orderNumView.setText(orderResult.data.orderId);
		// The price is shown with a full-width yen sign in front.
		totalPriceView.setText("￥" + orderResult.data.price);
		orderStatusView.setText(orderResult.data.orderStatusDesc);
		// count is a string; when it is null or empty the line is hidden instead of showing
		// "购买份数:份".
		if (!TextUtils.isEmpty(orderResult.data.count)) {
			buyCountView.setText("购买份数:" + orderResult.data.count + "份");
		} else {
			buyCountView.setVisibility(View.GONE);
		}
		// The success description is shown only when the server sent one.
		if (!TextUtils.isEmpty(orderResult.data.book_success_desc)) {
			orderDescView.setVisibility(View.VISIBLE);
			orderDescView.setText(orderResult.data.book_success_desc);
		} else {
			orderDescView.setVisibility(View.GONE);
		}
		orderTitleView.setText(orderResult.data.title);

		if (!detailAdded) {
			BizRecommedButton btn = new BizRecommedButton(this);
			btn.setLabel("订单详情");
			btn.setIcon(R.drawable.r_icon_order_detail);
			btn.setOnClickListener(new ActivityClickListener(
					new BookingOrderDetailAction(this)));
			addRecommendButton(btn);
			detailAdded = true;
		}

		if (!listAdded) {
			BizRecommedButton btn = new BizRecommedButton(this);
			btn.setLabel("团购列表");
			btn.setIcon(R.drawable.r_icon_search_list);
			btn.setOnClickListener(new ActivityClickListener(
					new BookingOrderListAction(this)));
			addRecommendButton(btn);
			listAdded = true;
		}
		
		if (!backHomeAdded) {
			BizRecommedButton btn = new BizRecommedButton(this);
			btn.setLabel(this.getString(R.string.tts_back_to_home));
			btn.setIcon(R.drawable.r_icon_home);
			btn.setOnClickListener(new ActivityClickListener(
					new BookingBackHomeAction(this)));
			addRecommendButton(btn);
			backHomeAdded = true;
		}
	}

	/**
	 * 禁止返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key events return false without reaching the superclass, so its default back
		// handling is skipped on this page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
		// 团购订单详情结果
		case GROUPBUY_ORDER_DETAIL:
			GroupbuyOrderDetailResult detailResult = (GroupbuyOrderDetailResult) param.result;
			if (detailResult.bstatus.code == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("GroupbuyOrderDetailResult",
						detailResult);
				// type 1 opens the hotel detail page and every other type opens the general detail
				// page; this page then finishes so it leaves the back stack.
				if (detailResult.data.type == 1) {
					qStartActivity(GroupbuyHotelOrderDetailActivity.class,
							bundle);
				} else {
					qStartActivity(GroupbuyOrderDetailActivity.class, bundle);
				}
				finish();
			} else if (detailResult.bstatus.code == 600
					|| detailResult.bstatus.code == 601
					|| detailResult.bstatus.code == 602) {
				// For codes 600, 601 and 602 the message is shown as a toast, and
				// BookingDelayedFinishTask is posted on mHandler to run 1000 ms later; other
				// non-zero codes get a notice dialog.
				showToast(detailResult.bstatus.des);
				mHandler.postDelayed(new BookingDelayedFinishTask(this), 1000L);
			} else {
				qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The result goes into myBundle, under the key onCreate reads, before the superclass saves
		// state.
		myBundle.putSerializable("GroupbuyOrderResult", orderResult);
		super.onSaveInstanceState(outState);
	}
}
