package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.WarmTip;
import com.solronex.model.response.hotel.ShareInfo;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购订单详情 Model
 * 
 *
 */
@SuppressWarnings("unused")
public class GroupbuyOrderDetailResult extends BaseResult {

	public static final String TAG = "GroupbuyOrderDetailResult";
	private static final long serialVersionUID = 1L;

	public GroupbuyOrderDetailData data; // 主要数据

	// ----[ 分类数据 ]----
	public static class GroupbuyOrderDetailData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String orderId; // 订单号
		public String tid; // tid
		public String title; // 仅仅用于生成分享信息，并非服务端真实的title
		/**
		 * Unset reads as 0, so the block stays hidden.
		 */
		public int show2decode;// 是否通过手机二维码和商户密码验证 1 显示；0 不显示
		public String byselfAddress;// 自提地址
		public String byselfTime;// 自提时间
		public WarmTip[] warmTips; // 带标题样式的订单提示（可点击）
		public GroupbuyCoordinates coordinate; // 自提时需要Coordinate
		// ---- Optional Keys ----
		public String otaName; // 商户名
		public String otaUrl; // 商家主页
		public String refundDesc; // 退款说明
		public String red;
		public String createTime; // 下单时间
		public String voucher; // 团购券口令
		/**
		 * The text already carries a label before the amount, so it is display text, not a number.
		 */
		public String price; // 后台带"电子券：325.00"
		/**
		 * Carries its unit as text; quantity holds the numeric count.
		 */
		public String buyNum; // 后台带"张"
		public String buyDesc; // 多门店时才用此字段
		public int quantity; // 购买数量
		public String token; //-future 是否无用
		public String singlePrice; // 单价
		public String actTips; // 活动说明
		public String orderStatus; // "已支付"
		public String hotelName;
		public String roomType; // 房型
		public String starClass; // 星级
		public ShareInfo shareInfo; // 分享信息
		public String mobile;//接收二维码的手机号暂 无数据先去掉
		public ArrayList<GroupbuyPreOrderResult.TextInfo> textInfo; //普通订单成功页要显示的信息块
		/**
		 * Present only for some orderStatus values and null otherwise.
		 */
		public TTS tts; // 根据"orderStatus"确定是否有"tts"对象
		// -- 根据回参是否有expressName判断增不增加这一段 --
		public String expressName;
		public String expressAddress;
		public String expressPhone;
		public String expressCode; // 快递单号
		// -- 根据回参是否有teamWarmTips判断增不增加这一段 --
		public String teamWarmTips; // 拼团提示语
		public String servicePhone; // 客服热线
		public String qunarServicePhone; // 去哪儿客服热线
		public String qunarServicePhoneDesc; // 去哪儿客服热线描述
		public boolean refund; //是否支持全额退款
		public String remark;
		public List<GroupbuyCoordinates> subShopInfos; // 子门店信息，用于存储多门店 
		/**
		 * Unset reads as 0, which is the plain voucher case.
		 */
		public int type; // 0/1/2 - 普通券/二维码区码/商户密码区码
		public PayInfo payInfo; // 支付信息
		public ArrayList<Merchant> deliveryArrMerchant;// 配送到商户
		public ArrayList<Camel> deliveryArrCamell;// 骆驼信息
		public String deliveryArrDesc;// 骆驼版使用说明
		public String delivery; // 配送方式 exchange|mail　配送方式
		public String preferentialWay; // 配送优惠
		public String payTime; // "2015-04-20 12:00:01"支付时间
		public List<OrderAction> actions; // 操作项
		public List<ProductInfo> productInfo; //商品信息
		
		
		/**
		 * An int count, while refundableMoney is text.
		 */
		public int refundableNum; //可退数量
		public String refundableMoney; //可退金额
	}



	public static class Camel implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String camelID;// 骆驼券接收者
		public String camelPwd;// 骆驼密码
		public String status;// 骆驼订单状态
		public String camelValiTime;// 骆驼单日期
		/**
		 * An int colour; unset reads as 0.
		 */
		public int statusColor;// 骆驼状态颜色
	}

	public static class Merchant implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String merchantId;// 商家编码
		public String merchantCode;// 商家密码
		public String status;// 状态
		public String merchantValiTime;// 日期
		public int statusColor;// 状态颜色
	}
	
	
	public static class ProductInfo implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String text; // 标题内容
		public String label; // 标题
	}

	/**
	 * The int field type inside (1 electronic, else physical) is separate from the category
	 * numbers in the comment on this line.
	 */
	public static class TTS implements JsonParseable { // 类型 1 吃喝玩乐 3 网评票 5（主题玩乐 银川沙坡头 ） 6场馆预定
		private static final long serialVersionUID = 1L;
		public    String    contact_name;    //联系人姓名
		public    String    type_name;     //"membercard"
		public    String    total_room_accept_price;  //房型要支付的价格
		public    String    play_time;     // 使用时间
		public    String    buy_desc;       //购买描述
		public    String    room_count;    //购买几间
		/**
		 * A boxed Boolean, so it is null when unset, unlike the primitive flags; unboxing null
		 * throws, so check for null first.
		 */
		public    Boolean accept_room_arrange;    //是否接受房型保障
		public    String    room_send_desc;   //升级房型描述
		public    String    package_desc;    //房型描述
		/**
		 * Values are two-digit strings such as "01"; compare them as text so the leading zero is
		 * kept.
		 */
		public    String    ticket_type;     //类型 01 手机二维码  02：短信取号, 03：电子凭证打印 （0是肯定单 1是要检查单）
		public    String    ticket_cardid;       // 取票卡号（确认码）
		public    String   end_time;      //可以使用的时间
		public    int   type;       //类别：1为电子券，其他实物券
		public    ArrayList<Passenger> passengers; // 乘机人/订房人
	}

	public static class Passenger implements JsonParseable {
		private static final long serialVersionUID = 1L;
		/**
		 * One of "ADT", "CHD" or "BAB", stored as text.
		 */
		public String type; // "ADT|CHD|BAB"
		public String name; // "乘机人名字"
		/**
		 * A numeric id type; idTypeDesc holds its display text.
		 */
		public int idType; // "1"
		public String idNo; // 证件号
		public String idTypeDesc; // "身份证"
	}

}
