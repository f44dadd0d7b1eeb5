/*
 * Wraps a booking response whose payload gives the city code, driver count, polling interval,
 * counts, selection and display flags, the vendors and the order. Vendor can also turn a logo URL
 * into PNG bytes.
 */
package com.solronex.model.response.car;

import android.graphics.Bitmap;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CarOrderBookResult extends BaseResult {
	public static final String TAG = CarOrderBookResult.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	public CarOrderBookData data;

	public static class CarOrderBookData implements BaseData {
		private static final long serialVersionUID = 1L;

		public static final String TAG = CarOrderBookData.class.getSimpleName();

		public String cityCode;

		public int driverCount;

		/**
		 * Read as an int as sent; no unit is applied here.
		 */
		public int pullInterval;

		public int count;

		public int autoSelect;

		public int showRecommendMeet;

		public int showType;

		public ArrayList<Vendor> vendorList;

		public CarOrder order;
	}

	public static class Vendor implements JsonParseable {
		private static final long serialVersionUID = 1L;

		public int vendorId;

		public int serviceId;

		public String vendorName;

		/**
		 * Filled only by setVendorLogoUrl from the bitmap that PreferenceUtils returns.
		 */
		public byte[] bVendorLogo;

		public String vendorLogoUrl;

		/** Stores the URL and caches the logo as PNG bytes. */
		public void setVendorLogoUrl(String vendorLogoUrl) {
			// The URL is stored first, so it is kept even if the later bitmap steps fail.
			this.vendorLogoUrl = vendorLogoUrl;
			Bitmap bVLogo=PreferenceUtils.getBitmap(vendorLogoUrl);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality argument of 0 and the image is not
			// degraded.
			bVLogo.compress(Bitmap.CompressFormat.PNG,0,baos);
			bVendorLogo=baos.toByteArray();
		}
	}
}
