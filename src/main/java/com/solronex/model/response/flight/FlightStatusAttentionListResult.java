/*
 * Keeps the user's followed flights as one JSON list in preferences under the key "attentionList",
 * with static helpers to add, find, update and delete entries. FlightStatusAttention is one
 * followed flight, identified by date, flight number, departure city and arrival city, and
 * FlightStatusAttentionListData wraps the list for serialization. Every helper reads the whole
 * list through getFlightStatusAttentions, changes that parsed copy, and writes the whole list back
 * through saveFlightStatusAttentions, so no list is held in memory between calls. Stored text goes
 * through Goblin.ea before it is written and through Goblin.da after it is read, so those two
 * calls must stay paired.
 */
package com.solronex.model.response.flight;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.flight.FlightStatusListResult.FlightStatusInfo;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qunar.lego.utils.Goblin;

/**
 * 
 * 航班动态关注列表
 * 
 */
public class FlightStatusAttentionListResult extends BaseResult {
    public static final String    TAG        = "FlightStatusAttentionListResult";
    private static final long     serialVersionUID  = 1L;

    public FlightStatusAttentionListData data;

    public static class FlightStatusAttentionListData implements BaseData {
        private static final long serialVersionUID  = 1L;
        public List<FlightStatusAttention> attentionList = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
    }

    public static class FlightStatusAttention implements JsonParseable {
        public static final String    TAG        = "FlightStatusAttention";
        private static final long     serialVersionUID  = 1L;

        public String depCity = "";
        public String arrCity = "";
        public String depAirport = "";
        public String depTerminal = "";
        public String arrAirport = "";
        public String arrTerminal = "";
        public String date = "";
        public String shortName = "";
        public String flightNo = "";
        public String depTimePlan = "";
        public String arrTimePlan = "";
        public String flightStatus = "";
        public String flightStatusColor;
        public String logo = "";
        /**
         * flightStatusColor and id have no initializer, so they start null. id is not part of
         * equals, so two attentions for the same flight match even when their ids differ.
         */
        public String id;
        public boolean invalid = false;
        
        public ArrayList<Contact> contacts;

        public FlightStatusAttention() {
        }

        /**
         * Copies only dcity, acity, date, cshortname, fcode, dptime, aptime, status and carrier
         * from a search row. Airports and terminals stay empty strings, and flightStatusColor, id
         * and contacts stay null.
         */
        public FlightStatusAttention(FlightStatusInfo info) {
            this.depCity = info.dcity;
            this.arrCity = info.acity;
            this.date = info.date;
            this.shortName = info.cshortname;
            this.flightNo = info.fcode;
            this.depTimePlan = info.dptime;
            this.arrTimePlan = info.aptime;
            this.flightStatus = info.status;
            this.logo = info.carrier;
        }
        
        @Override
        public boolean equals(Object obj) {
            // Two attentions with the same flight number and date but a different arrival city are
            // not equal. Any object that is not a FlightStatusAttention falls back to Object's
            // reference check.
            if (obj instanceof FlightStatusAttention){
                FlightStatusAttention att = (FlightStatusAttention) obj;
                return att.date.equals(date) && att.flightNo.equals(flightNo) && att.depCity.equals(depCity) && att.arrCity.equals(arrCity);
            }
            return super.equals(obj);
        }
        
        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal attentions get equal
            // hashes.
            return Arrays.hashCode(new Object[]{date, flightNo, depCity, arrCity});
        }
        
    }
    
    public static void saveFlightStatusAttentions(List<FlightStatusAttention> attens){
        // A null or empty list is written as an empty string, which getFlightStatusAttentions
        // reads back as null. For example, deleting the only entry makes later reads return null
        // rather than an empty list.
        if(QArrays.isEmptyCollection(attens)){
            PreferenceUtils.putString("attentionList", "");
        }else {
            FlightStatusAttentionListData  data = new FlightStatusAttentionListData();
            data.attentionList = attens;
            String json = Goblin.ea(JSON.toJSONString(data));
            PreferenceUtils.putString("attentionList", json);
        }
    }
    
    /**
     * 删除已存在的关注
     * @param id
     */
    public static void deleteFlightStatusAttentionById(String  id){
        List<FlightStatusAttention> attentions = getFlightStatusAttentions();
        // Nothing is written when the id is empty or nothing is stored. Because the comparison
        // runs on the argument, a stored entry whose id is null never matches.
        if(!QArrays.isEmptyCollection(attentions) &&  !TextUtils.isEmpty(id) ){
            for(FlightStatusAttention a : attentions){
                if(id.equals(a.id)){
                    // Only the first match is removed, and break leaves the loop at once so it
                    // never keeps iterating over the list it just changed.
                    attentions.remove(a);
                    break;
                }
            }
            saveFlightStatusAttentions(attentions);
        }
    }
    
    /**
     * 删除已存在的关注
     * @param att
     */
    public static void deleteFlightStatusAttention(FlightStatusAttention att){
        if(att != null){
            List<FlightStatusAttention> attentions = getFlightStatusAttentions();
            if(!QArrays.isEmptyCollection(attentions)){
                for(FlightStatusAttention a : attentions){
                    if(a.equals(att)){
                        attentions.remove(a);
                        break;
                    }
                }
                saveFlightStatusAttentions(attentions);
            }
        }
    }

    /**
     * 根据属性比较相等
     * @param att
     */
    public static FlightStatusAttention getExistedFlightStatusAttention(FlightStatusAttention att){
        List<FlightStatusAttention> attentions = getFlightStatusAttentions();
        if(!QArrays.isEmptyCollection(attentions)){
            for(FlightStatusAttention a : attentions){
                // Returns the stored entry, not the argument, so fields outside the four compared
                // ones (id, contacts) come from storage.
                if(a.equals(att)){
                    return a;
                }
            }
        }
        return null;
    }
    
    /**
     * 根据属性比较相等
     * @param att
     */
    public static boolean isExistInFlightStatusAttentions(FlightStatusAttention att){
        List<FlightStatusAttention> attentions = getFlightStatusAttentions();
        // contains uses FlightStatusAttention.equals, so any stored flight with the same date,
        // number and cities counts as present.
        return !QArrays.isEmptyCollection(attentions) && attentions.contains(att);
    }
    
    public static void addFlightStatusAttention(FlightStatusAttention att){
        List<FlightStatusAttention> attentions = getFlightStatusAttentions();
        if(attentions == null){
            attentions = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
        }
        // Index 0 puts the newest attention first. No duplicate check is made, so adding an
        // attention equal to a stored one leaves both in the list.
        attentions.add(0, att);
        saveFlightStatusAttentions(attentions);
    }
    
    /**
     * 获取关注列表
     */
    public static List<FlightStatusAttention> getFlightStatusAttentions(){
        // Returns null when nothing is stored or the parse yields null, so callers must test for
        // null as well as for empty.
        String json = PreferenceUtils.getString("attentionList", "");
        if(!TextUtils.isEmpty(json)){
            // A new list is parsed on each call, so changes to it are kept only after
            // saveFlightStatusAttentions writes them back.
            FlightStatusAttentionListData  _data = JSON.parseObject(Goblin.da(json) , FlightStatusAttentionListData.class);
            if(_data != null){
                String local_sms = PreferenceUtils.getString("flight_status_local_sms_info", "");
                TextUtils.isEmpty(local_sms);
                return _data.attentionList;
            }
        }
        return null;
    }
    
    /**
     * 更新 动态信息
     * @param att
     */
    public static void updateFlightStatusAttention(FlightStatusAttention att){
        List<FlightStatusAttention> atts = getFlightStatusAttentions();
        if(!QArrays.isEmptyCollection(atts)){
            // Replaces only the first equal entry, in its old position, then saves and stops. When
            // nothing matches, nothing is written and the attention is not added.
            int count = atts.size();
            FlightStatusAttention a;
            for(int i = 0 ; i<count; i++){
                a = atts.get(i);
                if(a.equals(att)){
                    atts.set(i, att);
                    saveFlightStatusAttentions(atts);
                    return;
                }
            }
        }
    }
}
