package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

public class HotelListItem implements JsonParseable {

	/** Serial version UID for serialization */
	private static final long serialVersionUID = 1L;

	public String name;                         // 酒店名称
	public String locationInfo;                 // 商圈（地址）
	public String commentCount;                 // 评论数量
	public String seqNo;                        // 酒店序列号
	/**
	 * The start price is numeric, while oprice and avgPrice stay text.
	 */
	public double price;                        // 起步价格
	public String oprice;                       // 门市价格
	public String gpoint;                       // 经纬度
	public boolean lastMin;                     // 今夜特价
	public int lastMinBookType;                 // 是否可以预定，值为1时可以预定，不为1不可以预定
	public String score;                        // 酒店评分
	public String dangciText;                   // 酒店档次文字
	public String imageid;                      // 酒店图片
	public String currencySign;                 // 币种
	public HotelDetailResult.Promotion[] activity;
	/**
	 * Local-only flags. They keep these defaults unless set here, and putData never changes them.
	 */
	public boolean isNew = true; // 本地保存  标记为新记录
	public boolean isRead = false; // 本地保存 是否阅读过了
	public boolean isCheap = false;
	
	public String discountStr;            		// 节省金额文本
	public String avgPrice;
	public int status;                          // 酒店是否正常营业   1 正常 0停业 -1 所在城市不支持查询
	
	public HotelListItem() {

	}

	/**
	 * Copy constructor. See putData for which fields are copied.
	 */
	public HotelListItem(HotelListItem hotelListItem) {

		putData(hotelListItem);
	}

	/**
	 * Shallow copy: activity ends up as the same array as in the source. isNew,
	 * isRead and isCheap are not assigned and keep this object's values. A null source throws
	 * NullPointerException.
	 */
	public void putData(HotelListItem hotelListItem) {

		name = hotelListItem.name;
		locationInfo = hotelListItem.locationInfo;
		commentCount = hotelListItem.commentCount;
		seqNo = hotelListItem.seqNo;
		price = hotelListItem.price;
		oprice = hotelListItem.oprice;
		gpoint = hotelListItem.gpoint;
		lastMin = hotelListItem.lastMin;
		lastMinBookType = hotelListItem.lastMinBookType;
		score = hotelListItem.score;
		dangciText = hotelListItem.dangciText;
		imageid = hotelListItem.imageid;
		currencySign = hotelListItem.currencySign;
		activity = hotelListItem.activity;
		status = hotelListItem.status;
		discountStr = hotelListItem.discountStr;
		avgPrice = hotelListItem.avgPrice;
	}

}
