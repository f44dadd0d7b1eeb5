package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * Ticket order request. Top-level strings start empty, except city and imgSize, which start null.
 */
public class GroupbuyTTSOrderParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/*** 用户名 **/
	public String uname = "";

	/** 用户id **/
	public String userId = "";

	/*** 用户id **/
	public String uuid = "";

	/** 团id **/
	public String tId = "";

	/** 总价 **/
	public String totalPrice = "";

	/** 手机号 **/
	public String mobile = "";

	/** 是否使用返现 0：否1：是 **/
	public String useRed = "";

	/** 留言 **/
	public String remark = "";
	/** 额外商品信息的组合成json **/
	public String extra = "";

	public String city;

	/** ios为2x,  其他设置为null（保留字段） **/
	public String imgSize = null;
	
	/**
	 * Stays null until the caller builds the ticket section.
	 */
	public GroupbuyTTSOrderParamData tts = null;
	
	/**
	 * Ticket section. buy_count starts at 0 but must be at least 1 before use. total_price is an
	 * int here, while the outer totalPrice is a string.
	 */
	public static class GroupbuyTTSOrderParamData extends BaseCommonParam {
		private static final long serialVersionUID = -6519445352557349723L;

		/** 产品 ID**/
		public String product_id = "";
		
		/** 售票日期**/
		public String use_date = "";
		
		/** 票型 ID**/
		public String tts_type_id = "";
		
		/** 人数**/
		public String passenger_count = "";
		
		/**[可空]	是否接受调房, 默认为否**/
		public boolean accept_room_arrange = false;
		
		/**[需要保留字段]	可接受总调房费用**/
		public int total_room_accept_price = 0;

		/** 加床的房间份数**/
		public int room_count = 0;
		
		/** 成人**/
		public int adult_count = 0;
		
		/** 儿童**/
		public int child_count = 0;
		
		/** 其它人数(以个计算); 如果子票型没有针对儿童的价格，反而包含其它人群价格这里就填入其它人群的人数**/
		public int other_count = 0;
		
		/** 购买份数; 最少为 1 份**/
		public int buy_count = 0;
		
		/** 联系人姓名**/
		public String contact_name = "";
		
		/** 总价**/
		public int total_price = 0;
		
		/**[需要保留字段]	取票身份证号**/
		public String ticket_cardid = "";
		
		
		public String typeBeginDate;
		public String typeEndDate;
		
		/**
		 * Null by default; callers must create the list before adding passengers.
		 */
		public ArrayList<GroupbuyTTSOrderPassengers> passengers = null;
		
		public String buyDesc;
	}
	
	/**
	 * One passenger. idType starts at 0, the "choose a type" placeholder, so a real type must be
	 * set.
	 */
	public static class GroupbuyTTSOrderPassengers implements JsonParseable {
		private static final long serialVersionUID = 1L;
		
		public static final String TAG = "GroupbuyTTSOrderPassengers";
		
		/**[需要保留字段]	证件类型, 
		 *  0:填表时此项为“请选择证件类型” 
		 *  21:身份证 
		 *  12:教师证 
		 *  11:户口本 
		 *  14:护照 
		 *  32:台胞证（往来于大陆和台湾中国公民） 
		 *  42:香港身份证 
		 *  40:港澳通行证 
		 *  50:澳门身份证 
		 *  54:台湾身份证 
		 *  22:军官证/警官证 
		 *  63:台湾身份证**/
		public int idType;
		
		
		/**[需要保留字段]	证件类型描述**/
		public String idTypeDesc = "";
		
		/**[需要保留字段]	证件号码**/
		public String idNo = "";
		
		/** 子票型 Id**/
		public String type = "";
		
		/**[需要保留字段]	子票型描述**/
		public String typeShowDesc = "";
		
		/** 乘客姓名**/
		public String name = "";	
	}

}
