/*
 * Models the filter options returned for a vacation product list, with VacationProductFilterData
 * holding the option lists and many small name/value holder types. Filter turns one source into
 * parallel names and values arrays. Three of its constructors take month data, play data or a
 * hotel star list and place an entry named 全部 with an empty value in front of the source entries.
 * The fourth stores caller-supplied arrays and view settings as given.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;
import java.util.Map;

public class VacationProductListFilterResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "VacationProductListFilterResult";
    /**
     * Evaluates to "VisaVacationProductListFilterResult", the TAG with a prefix.
     */
    public static final String VISA_TAG = "Visa" + TAG;

    public VacationProductFilterData data;
    public Map filterMap;

    /**
     * 过滤条件：名称与取值，首项为“全部”
     */
    public static class Filter implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String tag;
        public int type;
        public boolean multipleChoice;
        /**
         * names and values are parallel: values[i] is the value for the option shown as names[i].
         */
        public String[] names;
        public String[] values;
        public int layout;
        public int tv1;
        public int tv2;
        public int tv3;
        public int edit1;
        public int edit2;
        public int tagId;
        public int linearlayoutId;

        /**
         * Builds arrays one longer than date.month, with 全部 and an empty value at index 0. For
         * example, two months give names {全部, m0.name, m1.name} and values {"", m0.value,
         * m1.value}. When month is null, names and values stay null.
         */
        public Filter(FilterDate date, String tag, int type, boolean multipleChoice) {
            this.tag = tag;
            this.type = type;
            this.multipleChoice = multipleChoice;
            // Only month is checked; date itself must not be null.
            if (date.month != null) {
                String[] monthNames = new String[date.month.size() + 1];
                String[] monthValues = new String[date.month.size() + 1];
                monthNames[0] = "全部";
                monthValues[0] = "";
                for (int i = 0; i < date.month.size(); i++) {
                    monthNames[i + 1] = date.month.get(i).name;
                    monthValues[i + 1] = date.month.get(i).value;
                }
                names = monthNames;
                values = monthValues;
            }
        }

        /**
         * Same layout as the month constructor, taking title as the name and id as the value of
         * each playInfo entry. A null playInfo leaves both arrays null.
         */
        public Filter(VacationProductListPlayResult.VacationProductPlayData data, String tag, int type,
                      boolean multipleChoice) {
            this.tag = tag;
            this.type = type;
            this.multipleChoice = multipleChoice;
            if (data.playInfo != null) {
                String[] playNames = new String[data.playInfo.size() + 1];
                String[] playValues = new String[data.playInfo.size() + 1];
                playNames[0] = "全部";
                playValues[0] = "";
                for (int i = 0; i < data.playInfo.size(); i++) {
                    playNames[i + 1] = data.playInfo.get(i).title;
                    playValues[i + 1] = data.playInfo.get(i).id;
                }
                names = playNames;
                values = playValues;
            }
        }

        /**
         * A null list leaves both arrays null. An empty list still gives one-element arrays that
         * hold only 全部 and an empty value.
         */
        public Filter(List<FilterHotellv> list, String tag, int type, boolean multipleChoice) {
            this.tag = tag;
            this.type = type;
            this.multipleChoice = multipleChoice;
            if (list != null) {
                String[] hotelNames = new String[list.size() + 1];
                String[] hotelValues = new String[list.size() + 1];
                hotelNames[0] = "全部";
                hotelValues[0] = "";
                for (int i = 0; i < list.size(); i++) {
                    hotelNames[i + 1] = list.get(i).name;
                    hotelValues[i + 1] = list.get(i).value;
                }
                names = hotelNames;
                values = hotelValues;
            }
        }

        /**
         * The arrays are stored as passed, so no 全部 entry is added here. The int arguments are
         * kept unchanged for later use.
         */
        public Filter(String[] names, String[] values, String tag, int type, boolean multipleChoice, int layout,
                      int tagId, int tv1, int tv2, int tv3, int edit1, int edit2, int linearlayoutId) {
            this.tag = tag;
            this.type = type;
            this.names = names;
            this.multipleChoice = multipleChoice;
            this.layout = layout;
            this.values = values;
            this.tv1 = tv1;
            this.tv2 = tv2;
            this.tv3 = tv3;
            this.edit1 = edit1;
            this.edit2 = edit2;
            this.tagId = tagId;
            this.linearlayoutId = linearlayoutId;
        }
    }

    public static class FilterFunction implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;
    }

    public static class FilterHotelPlace implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;
    }

    public static class FilterHotelType implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;
    }

    public static class FilterItineraryday implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String value;
        public String lines;
    }

    /**
     * 供应商
     */
    public static class FilterSupplier implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String value;
        public String lines;
    }

    public static class FilterDate implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String min;
        public String max;

        /**
         * Month list
         */
        public List<FilterMonth> month;

    }

    public static class FilterMonth implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one, so it is
         * written out here to keep building without arguments possible.
         */
        public FilterMonth() {
        }

        public FilterMonth(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * 价格范围
     */
    public static class FilterPrice implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int min;
        public int max;
    }

    /**
     * 酒店星级
     */
    public static class FilterHotellv implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;

        /**
         * Written out explicitly for the same reason as in FilterMonth.
         */
        public FilterHotellv() {
        }

        public FilterHotellv(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * 辅助
     */
    public static class FilterAddition implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;
    }

    /**
     * 类型
     */
    public static class FilterTypes implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int all;
        public int visa;
        public int freetrip;
        public int around;
        public int group;
        public int travel;
        public int ticket;
        public int hotel;
        public int hotSell;
        public int liner;
    }

    public static class City implements JsonParseable {
        private static final long serialVersionUID = -4634861925875629413L;
        public String name;
        public String value;

        /**
         * Declared explicitly because the two-argument constructor would otherwise remove the
         * implicit one.
         */
        public City(){}

        public City(String n, String v){
            name = n;
            value = v;
        }
    }


    /**
     * Mixes typed lists with raw List fields. Raw lists carry no element type, so readers must
     * cast each element they take out.
     */
    public static class VacationProductFilterData implements BaseData {
        private static final long serialVersionUID = 1L;
        public int lines;
        public int ticketlines;
        /**
         * Source for Filter(FilterDate, ...), which reads date.month without a null check on date.
         */
        public FilterDate date;
        public FilterPrice price;
        public List<String> country;
        public List arrive;
        public List<FilterHotelType> hotelType;
        /**
         * Source for Filter(List<FilterHotellv>, ...), which tolerates a null list.
         */
        public List<FilterHotellv> hotellv;
        /**
         * Holds the data passed in by the buttons under "other" in the filter panel.
         */
        public List<FilterAddition> addition;//过滤面板的其他中的按钮所传过来的数据
        public FilterTypes types;
        public List<City> city;
        public List feast;
        public List<String> traffic;
        public List config_dep;
        public List<String> fit;
        public List sight;
        public List route_type;
        public List subject;
        public List dep2;
        public List ticketType;
        public List<FilterHotelPlace> hotelPlace;
        public List<FilterFunction> function;
        public List<FilterItineraryday> itineraryday;
        public List<FilterSupplier> supplier;
        public boolean play;
        public boolean hasPayInSight;
        public boolean hasB2c;
        public int pageCount;
        /**
         * 是否有节日数据
         */
        public boolean hasFeast;
        public boolean hasCurrentTicket;
        public boolean hasHotspring;
        public boolean hasGroup;
        public boolean hasTuan;
        public int agency;

    }

}
