/*
 * Flight recommendation request: the inherited page code travels with a nested FlightBizParam that
 * holds the flight order details. Creating a FlightBizParam reads the device's last location as
 * "latitude,longitude", or an empty string if there is none. It also reads the session user's name
 * and uuid at that moment. Later changes to the location or login are not reflected, so build the
 * object once both are ready.
 */
package com.solronex.model.param.misc;

import com.solronex.utils.JsonParseable;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.session.UserSession;

public class FlightBizRecommendParam extends BizRecommendParam {

    private static final long serialVersionUID = 1L;

    public static final String ID_CHECKIN = "recommend_checkIn";

    public FlightBizParam param;

    public static class FlightBizParam implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public int excludeHotel;

        public String ttsSource;

        // 当前位置 "纬度,经度"，无定位时为空串
        public String currxy = LocationHelper.getLastLocation() == null ? "" : LocationHelper
                        .getLastLocation().getLatitude() + "," + LocationHelper.getLastLocation().getLongitude();

        public String goDate;

        public String arrDate;

        public String backDate;

        // 联系人名称(账户名)
        public String userName;

        // 联系人名称(真实姓名)
        public String contactName;

        // 联系人电话
        public String mobile;

        // 登入uuid
        public String uuid;

        // 出发城市
        public String depCity;

        // 到达城市
        public String arrCity;

        public String depTime;

        public String arrTime;

        public String depTerminal;//航站楼

        public String arrTerminal;//航站楼

        public String airCode;

        public String orderStatus;

        public String depAirport;

        public String arrAirport;

        public String orderNo;

        /**
         * The field initialisers, including currxy, have already run by the time this body
         * executes. Here userName and uuid are copied from the session, and excludeHotel is set to
         * 0.
         */
        public FlightBizParam() {
            UserSession.init();
            this.userName = UserSession.getUserName();
            UserSession.init();
            this.uuid = UserSession.getUuid();
            excludeHotel = 0;
        }
    }
}
