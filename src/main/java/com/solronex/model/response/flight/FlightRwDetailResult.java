/*
 * Response model for round-trip detail. The payload holds outbound and return flight details,
 * package train entries, vendor lists and booking notes. ginfo and binfo are written through
 * setters that take raw JSON text. The text may be a single object or an array, and the setters
 * turn both into the ginfos and binfos lists.
 */
package com.solronex.model.response.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solronex.model.response.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class FlightRwDetailResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightRwDetailResult.FlightRwDetailData data;

    public static class FlightRwDetailData implements BaseData {
        private static final long serialVersionUID = 1L;

        private  String ginfo;
        public ArrayList<FlightDetail> ginfos;
        private  String binfo;
        public ArrayList<FlightDetail> binfos;
        public boolean packhighlight;
        public ArrayList<FlightInterRoundTrainList> packInfos;
        public boolean canLogin;  //true 是可以登陆
        public String prebookNotice; //预定中间的提示语
        /**
         * The vendor lists start empty with zero initial capacity, so they are non-null until they
         * are replaced.
         */
        public List<FlightAgent> gvendors = new ArrayList<FlightAgent>(0);
        public List<FlightAgent> bvendors = new ArrayList<FlightAgent>(0);
        public List<FlightAgent> pvendors = new ArrayList<FlightAgent>(0);
        /**
         * Parses the text once to check its shape. An object becomes a one-element list, and an
         * array becomes one FlightDetail per element, so two elements give a binfos of size 2. Any
         * other JSON value, such as a number, leaves binfos as it was. The raw string is not
         * stored in binfo.
         */
        public void setBinfo(String jsonString) {
            Object obj = JSONObject.parse(jsonString);
            if (obj instanceof JSONObject) {
                FlightDetail business = JSON.parseObject(jsonString, FlightDetail.class);
                if (business != null) {
                    binfos = new ArrayList<FlightDetail>();
                    binfos.add(business);
                }
            } else if (obj instanceof JSONArray) {
                if (obj != null) {
                    binfos = new ArrayList<FlightDetail>();
                    final JSONArray array = (JSONArray) obj;
                    final int size = array.size();
                    for (int index = 0; index < size; index++) {
                        // Each element is turned back into text and parsed again as a
                        // FlightDetail.
                        FlightDetail business = JSON.parseObject(array.getJSONObject(index).toJSONString(), FlightDetail.class);
                        binfos.add(business);
                    }
                }
            }
        }

        /**
         * Follows the same rules as setBinfo, but fills ginfos instead.
         */
        public void setGinfo(String jsonString) {
            Object obj = JSONObject.parse(jsonString);
            if (obj instanceof JSONObject) {
                FlightDetail business = JSON.parseObject(jsonString, FlightDetail.class);
                if (business != null) {
                    ginfos = new ArrayList<FlightDetail>();
                    ginfos.add(business);
                }
            } else if (obj instanceof JSONArray) {
                if (obj != null) {
                    ginfos = new ArrayList<FlightDetail>();
                    final JSONArray array = (JSONArray) obj;
                    final int size = array.size();
                    for (int index = 0; index < size; index++) {
                        FlightDetail business = JSON.parseObject(array.getJSONObject(index).toJSONString(), FlightDetail.class);
                        ginfos.add(business);
                    }
                }
            }
        }
    }


}
