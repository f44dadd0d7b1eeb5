/*
 * Check-in response for a completed check-in: CheckInSuccessData carries flat strings for the
 * flight, passenger, cities, seat, space and attention text, with no nested types and none of the
 * extra or btnRequest fields found in AgreementData, CaptchaData and JourneyData.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

public class CheckInSuccessResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public CheckInSuccessData data;

    public static class CheckInSuccessData implements BaseResult.BaseData {
        public String msg;
        public String deptDate;
        public String flightNo;
        public String passengerName;
        public String seat;
        public String deptCityName;
        public String arrCityName;
        
        /** 备注信息 */
        public String note;
        public String space;
        public String sysAttention;
        private static final long serialVersionUID = 1L;
    
    }
}
