package com.solronex.model.param.car;

/**
 * 订单列表/comapi.php/chauf/orderlist/list
 */
public class CarOrderListParam extends CarBaseParam {

	/**
	 * The codes are joined with '_', so "1_2" covers both 1 and 2; pagenum starts at 0.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 类型：String 必传 备注：默认 1_2：1：快的打车 2 曹操专车 3 一号专车
	 */
	public String resourceType = "1_2";
	/**
	 * 类型：String 必传 备注：默认 1_2
	 */
	public String serviceType = "1_2";

	/**
	 * 类型：int
	 * 
	 * 备注：每页条数
	 */
	public int pagesize = 15;
	/**
	 * 类型：int
	 * 
	 * 备注：页码
	 */
	public int pagenum;

	/**
	 * 类型：String
	 * 备注：默认为""；"":通过登录用户id进行查询
	 */
	public String userPhone = "";
	
	/**
	 * 手机号加密字符串，送票不加密
	 */
	public String phoneSign;
	/**
	 * 类型：String
	 * 备注：如2014-04-01，只有endTime传递时有分页功能
	 */
	public String startTime;
	
	/**
	 * byUseridOrPhone below defaults to 0, so filtering is by phone unless it is 1.
	 */
	public String verifyCode;
	/**
	 * 类型：int
	 * 
	 * 是否根据用户id 或 手机号进行筛选 1：根据用户id 否则根据手机号
	 */
	public int byUseridOrPhone;

	/**
	 * 类型：String
	 * 
	 * 
	 * 备注：如2014-04-01，只有endTime传递时有分页功能
	 */
	public String endTime;

}
