/*
 * Maps each ticket service to its request name and response type. Each constant pairs a type
 * string, returned by getDesc, with the BaseResult subclass that getClazz returns.
 * Request.startRequest receives a constant, and activities cast param.key back to this enum to
 * switch on the reply. Every constant uses the two-argument constructor, so getCode returns 0 for
 * all of them.
 */
package com.solronex.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.sight.SightBookInfoResult;
import com.solronex.model.response.sight.SightCityResult;
import com.solronex.model.response.sight.SightDetailResult;
import com.solronex.model.response.sight.SightHotCityListResult;
import com.solronex.model.response.sight.SightImageListResult;
import com.solronex.model.response.sight.SightListResult;
import com.solronex.model.response.sight.SightOrderCommentInfoResult;
import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.model.response.sight.SightOrderLinkResult;
import com.solronex.model.response.sight.SightOrderListResult;
import com.solronex.model.response.sight.SightOrderResult;
import com.solronex.model.response.sight.SightPreOrderResult;
import com.solronex.model.response.sight.SightPriceCalendarResult;
import com.solronex.model.response.sight.SightSuggestListResult;
import com.solronex.model.response.sight.SightTicketPriceListResult;
import com.solronex.net.IServiceMap;

public enum SightServiceMap implements IServiceMap {

	/**
	 * The bounded Class parameter requires each response type to extend BaseResult. Constants
	 * mapped to BaseResult itself expose only the base result fields.
	 */
	SIGHT_HOT_CITY("ticket_hotcity", SightHotCityListResult.class), SIGHT_MORE_CITIES("ticket_hotcity_more",
			SightCityResult.class),

	SIGHT_SUGGESTION("ticket_suggest", SightSuggestListResult.class),

	SIGHT_LIST("ticket_searchlist", SightListResult.class),

	SIGHT_ORDER_LIST("ticket_orderList", SightOrderListResult.class), SIGHT_ORDER_DETAIL("ticket_orderDetail",
			SightOrderDetailResult.class), SIGHT_ORDER_OPERATOR("ticket_operator", BaseResult.class),
	SIGHT_ORDER_LINK("ticket_orderLink", SightOrderLinkResult.class),

	SIGHT_DETAIL("ticket_detail", SightDetailResult.class), SIGHT_BOOK_INFO("ticket_bookinfo", SightBookInfoResult.class),

	SIGHT_PRICE_LIST("ticket_priceList", SightTicketPriceListResult.class), SIGHT_PRE_ORDER("ticket_preOrder",
			SightPreOrderResult.class), SIGHT_CREATE_ORDER("ticket_createOrder", SightOrderResult.class),
	SIGHT_IMAGE_LIST("ticket_imgList", SightImageListResult.class),
	SIGHT_SEND("ticket_send", BaseResult.class),
	SIGHT_PRICECALENDAR("ticket_priceCalendar", SightPriceCalendarResult.class),
	SIGHT_PUBLISH_ORDER_COMMENT("ticket_publishOrderComment", BaseResult.class),
	SIGHT_CASH_BACK("ticket_cashBack", BaseResult.class),
	SIGHT_ORDER_COMMENT_INFO("ticket_orderCommentInfo",SightOrderCommentInfoResult.class)
	;

	private final String mType;

	private final Class<? extends BaseResult> mClazz;

	/**
	 * Declared as int, but it is filled from a byte, so its values fall in the range -128 to 127.
	 */
	private final int mTaskType;

	SightServiceMap(String type, Class<? extends BaseResult> clazz) {
		// The byte cast is required because a plain int literal would not match the byte parameter
		// of the three-argument constructor.
		this(type, clazz, (byte) 0);
	}

	SightServiceMap(String type, Class<? extends BaseResult> clazz, byte taskType) {
		this.mType = type;
		this.mClazz = clazz;
		this.mTaskType = taskType;
	}

	@Override
	public final Class<? extends BaseResult> getClazz() {
		return mClazz;
	}

	@Override
	public final int getCode() {
		return mTaskType;
	}

	@Override
	public final String getDesc() {
		return mType;
	}

	@Override
	public final String getProgressMessage(IServiceMap key) {
		// The cast throws ClassCastException if a key from another IServiceMap is passed. Every
		// key of this enum gets the same message.
		SightServiceMap sightKey = (SightServiceMap) key;
		switch (sightKey) {

			default:
				return "努力加载中……";
		}
	}

}
