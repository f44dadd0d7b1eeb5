/*
 * Wraps a chauffeur payment response whose payload carries a single PayInfo from the pay package.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;

public class CarChaufOrderPayResult extends BaseResult {
	public static final String TAG = CarChaufOrderPayResult.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	public CarChaufOrderPayData data;

	public static class CarChaufOrderPayData implements BaseData {
		private static final long serialVersionUID = 1L;

		public PayInfo payInfo;
	}
}
