/*
 * Receipt-info request parameters after payment: a vendor id plus the session uuid inherited from
 * the base class.
 */
package com.solronex.model.param.car;

/*
 * 名称：支付后发票信息
 * ——URL
 * 
 * /comapi.php/chauf/order/receiptinfo
 */
public class CarChaufReceiptInfoParam extends CarBaseParam {
	public static final String TAG = CarChaufReceiptInfoParam.class
			.getSimpleName();

	private static final long serialVersionUID = 1L;
	/**
	 * 供应商
	 */
	public int vendorId;

}
