/*
 * Wraps the detail of one car service offer. The payload holds a prediction block, the vendor and
 * car type names, start, pre-auth and deposit prices, trade mode, cancel and guarantee rules, an
 * event picture, fixed-price settings, amenity flags, capacity counts, icons and brand text.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class CarDjCarServiceDetailResult extends BaseResult {
    public static final String TAG = CarDjCarServiceDetailResult.class
            .getSimpleName();
    private static final long serialVersionUID = 1L;

    public CarDjCarServiceDetailData data;

    public static class CarDjCarServiceDetailData implements BaseData {
        private static final long serialVersionUID = 1L;

        public PredicInfo predicInfo;

        public String vendorName;

        public String carTypeName;

        /**
         * The three price fields are doubles, unlike the string amounts in the booking response.
         */
        public double startPrice;

        public double preAuthPrice;

        public double subscriptAmount;

        public int tradeMode;

        public String cancelRule;

        public String guaranteeRule;

        public String eventPic;

        public int serviceId;

        /**
         * fixedPriceCounty and fixedPriceDisplay are int codes, and fixedPriceDesc gives the
         * matching text.
         */
        public int fixedPriceCounty;

        public String fixedPriceDesc;

        public int fixedPriceDisplay;

        /**
         * hasInsurance and hasPower are int flags, not booleans.
         */
        public int hasInsurance;

        public int hasPower;

        public int luggageNum;

        public int seatNum;

        public ArrayList<Icon> iconList;

        public String carBrands;
    }
}
