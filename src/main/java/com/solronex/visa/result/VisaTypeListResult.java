/*
 * Response model for one country's visa types: its English name, its flag image and a list of
 * products, each with an ID, a visa type and a minimum price. minPrice is a primitive long, so it
 * reads 0 when unset.
 */
package com.solronex.visa.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class VisaTypeListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = VisaTypeListResult.class.getSimpleName();

	public VisaTypeListData data;

	public static class VisaTypeListData implements BaseData {

		private static final long serialVersionUID = 1L;

		public String nameEn;// 国家

		public String flagImg;// 图片

		public List<ProductVisaType> products;

		public static class ProductVisaType implements JsonParseable {
			private static final long serialVersionUID = 1L;
			public String productId; // 产品ID
			public String visaType; // 签证类型
			public long minPrice; // 最低价

		}
	}

}
