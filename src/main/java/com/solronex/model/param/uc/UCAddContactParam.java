/*
 * Add-contact request for the account named by userName and uuid, with a name, phone, email and
 * any number of mailing addresses. The nested Address type, also used by ModifyContactParam,
 * stores each region level as a code plus its display name.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.JsonParseable;

import java.util.List;

/** 添加联系人(收件人)，可带邮寄地址 */
public class UCAddContactParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String cname;
	public String cphone;
	public String cemail;
	public List<Address> addresses;

	/** 邮寄地址：省、市、区的编码与名称，街道和邮编 */
	public static class Address implements JsonParseable {
		private static final long serialVersionUID = 1L;

		public String province;
		public String provinceName;
		public String city;
		public String cityName;
		public String district;
		public String districtName;
		public String detail;
		public String zipcode;
	}
}
