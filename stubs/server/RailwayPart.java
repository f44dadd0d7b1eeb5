/*
 * Registers handlers for the railway request names on Services and answers them mostly from
 * data/railway.json: direct and transfer searches, station and train-number timetables, seat
 * prices per vendor, suggestions, a FAQ and an order flow. A journey is a Ride, which is a train
 * plus a from-stop and a to-stop index. Its times, day offsets and distances come from the stop
 * arrays through absolute(). A price is the distance times a per-seat rate, with a floor of 5.
 * Orders and verification codes live in the server Store under ORDERS and VCODES. submit creates
 * an unpaid order, status() reports it as paid once the store's payment flag is set, and deal,
 * submitRefund and link change the stored order's fields.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in answers for the railway part: station-to-station, station and train-number search,
 * transfers, prices by seat and vendor, booking, orders (kept in the run's store), refunds.
 * Data: data/railway.json (stations, trains with stops "station, arrive, depart, km").
 * Remaining tickets and prices are computed from train, seat and date, so another date gives
 * another answer.
 */
public class RailwayPart implements Part {
    static final String ORDERS = "railway.orders";
    static final String VCODES = "railway.vcodes";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Override
    public void register(Services s) {
        s.on("RAILWAY_SEARCH_STATION_TO_STATION", this::staToSta);
        s.on("RAILWAY_STATION_LIST", this::stationList);
        s.on("RAILWAY_TRAIN_NUMBER", this::trainNumber);
        s.on("RAILWAY_DETAIL", this::detail);
        s.on("RAILWAY_LOWER_PRICE_FLIGHT", this::lowerPriceFlight);
        s.on("RAILWAY_SUGGESTION_STATION", this::suggestStation);
        s.on("RAILWAY_SUGGESTION_NUMBER", this::suggestNumber);
        s.on("RAILWAY_FAQ", this::faq);
        s.on("RAILWAY_ORDER_BOOKING", this::booking);
        s.on("RAILWAY_ORDER_SUBMIT", this::submit);
        s.on("RAILWAY_ORDER_LIST", this::orderList);
        s.on("RAILWAY_ORDER_DETAIL", this::orderDetail);
        s.on("RAILWAY_ORDER_DEAL", this::deal);
        s.on("RAILWAY_ORDER_REFUND", this::refund);
        s.on("RAILWAY_ORDER_SUBMIT_REFUND", this::submitRefund);
        s.on("RAILWAY_ORDER_VERIFY_CODE", this::verifyCode);
        s.on("RAILWAY_ORDER_LINK", this::link);
    }

    // ---------------------------------------------------------------- data

    static JSONObject data() {
        return Data.json("railway.json");
    }

    static List<JSONObject> trains() {
        return data().getJSONArray("trains").toJavaList(JSONObject.class);
    }

    static String cityOf(String station) {
        for (Object o : data().getJSONArray("stations")) {
            JSONObject st = (JSONObject) o;
            if (st.getString("name").equals(station)) {
                return st.getString("city");
            }
        }
        return station;
    }

    /** A place matches a stop when it names the station or the station's city. */
    static boolean matches(String place, String station) {
        if (place == null || place.length() == 0) {
            return false;
        }
        String p = place.endsWith("站") ? place.substring(0, place.length() - 1) : place;
        return station.equals(p) || cityOf(station).equals(p);
    }

    static JSONObject train(String no) {
        for (JSONObject t : trains()) {
            if (t.getString("no").equalsIgnoreCase(no)) {
                return t;
            }
        }
        return null;
    }

    static String kind(JSONObject train) {
        return train.getString("no").substring(0, 1);
    }

    static JSONArray stop(JSONObject train, int i) {
        return train.getJSONArray("stops").getJSONArray(i);
    }

    static int stopCount(JSONObject train) {
        return train.getJSONArray("stops").size();
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** Minutes since the train's departure from its origin, counting days passed. */
    static int absolute(JSONObject train, int index, boolean arrive) {
        int day = 0;
        int last = -1;
        int value = 0;
        for (int i = 0; i <= index; i++) {
            JSONArray s = stop(train, i);
            for (int k = 1; k <= 2; k++) {
                String t = s.getString(k);
                if (t.length() == 0) {
                    continue;
                }
                int m = minutes(t);
                if (last >= 0 && m < last) {
                    day++;
                }
                last = m;
                if (i == index && ((arrive && k == 1) || (!arrive && k == 2))) {
                    value = day * 1440 + m;
                }
            }
        }
        if (index == 0 && !arrive) {
            return minutes(stop(train, 0).getString(2));
        }
        return value;
    }

    /** A ride on a train from stop i to stop j. */
    static final class Ride {
        final JSONObject train;
        final int from;
        final int to;

        Ride(JSONObject train, int from, int to) {
            this.train = train;
            this.from = from;
            this.to = to;
        }

        String no() {
            return train.getString("no");
        }

        String dStation() {
            return stop(train, from).getString(0);
        }

        String aStation() {
            return stop(train, to).getString(0);
        }

        String dTime() {
            return stop(train, from).getString(2);
        }

        String aTime() {
            return stop(train, to).getString(1);
        }

        int depAbs() {
            return absolute(train, from, false);
        }

        int arrAbs() {
            return absolute(train, to, true);
        }

        int minutesTaken() {
            return arrAbs() - depAbs();
        }

        int dayAfter() {
            return arrAbs() / 1440 - depAbs() / 1440;
        }

        int km() {
            return stop(train, to).getIntValue(3) - stop(train, from).getIntValue(3);
        }

        boolean startsAtOrigin() {
            return from == 0;
        }
    }

    static List<Ride> rides(String dep, String arr) {
        List<Ride> list = new ArrayList<Ride>();
        for (JSONObject t : trains()) {
            int n = stopCount(t);
            for (int i = 0; i < n - 1; i++) {
                if (!matches(dep, stop(t, i).getString(0))) {
                    continue;
                }
                for (int j = i + 1; j < n; j++) {
                    if (matches(arr, stop(t, j).getString(0))) {
                        list.add(new Ride(t, i, j));
                        i = n;
                        break;
                    }
                }
            }
        }
        return list;
    }

    static String duration(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    static Calendar day(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (Exception e) {
            c.add(Calendar.DATE, 1);
        }
        return c;
    }

    static String fmt(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    static String dateOr(String date) {
        return fmt(day(date));
    }

    static List<JSONArray> seats(JSONObject train) {
        return data().getJSONObject("seatRates").getJSONArray(kind(train)).toJavaList(JSONArray.class);
    }

    static int price(Ride r, JSONArray seat) {
        return Math.max(5, (int) Math.round(r.km() * seat.getDoubleValue(1)));
    }

    /** Tickets left for a seat on a date: 0..99, computed so another date gives another count. */
    static int remain(Ride r, String seat, String date) {
        // This stub keeps no seat inventory. The count comes only from a hash of train, seat, date
        // and departure station. The modulo and the shift of 20 give a value from -20 to 99, and
        // the clamp turns the negative part into 0, so some seats show as sold out for a date.
        int h = (r.no() + "|" + seat + "|" + date + "|" + r.dStation()).hashCode();
        int v = Math.abs(h % 120) - 20;
        return Math.max(0, Math.min(99, v));
    }

    static String remainText(int n) {
        return n == 0 ? "无票" : n >= 99 ? "有票" : n + "张";
    }

    static JSONArray ticketInfos(Ride r, String date) {
        JSONArray list = new JSONArray();
        for (JSONArray seat : seats(r.train)) {
            list.add(Reply.obj("type", seat.getString(0), "price", String.valueOf(price(r, seat))));
        }
        return list;
    }

    static String extra(Ride r, String date) {
        return r.no() + "|" + r.dStation() + "|" + r.aStation() + "|" + date;
    }

    static JSONObject sLine(Ride r, String date) {
        int left = 0;
        for (JSONArray seat : seats(r.train)) {
            left += remain(r, seat.getString(0), date);
        }
        return Reply.obj("trainNumber", r.no(), "traintype", data().getJSONObject("typeNames").getString(kind(r.train)),
                "dStation", r.dStation(), "dStationInfo", r.startsAtOrigin(), "dCity", cityOf(r.dStation()), "dTime", r.dTime(),
                "aStation", r.aStation(), "aStationInfo", r.to == stopCount(r.train) - 1, "aCity", cityOf(r.aStation()),
                "aTime", r.aTime(), "time", duration(r.minutesTaken()), "dayAfter", r.dayAfter() > 0 ? "+" + r.dayAfter() : "",
                "extra", extra(r, date), "trainStatus", left > 0 ? "1" : "2", "trainStatusDes", left > 0 ? "" : "已售完",
                "remainTicket", left > 0 ? "有票" : "无票", "remainTicketColor", left > 0 ? 0xff2e9e3e : 0xff999999,
                "ticketInfos", ticketInfos(r, date));
    }

    static int lowest(Ride r) {
        int p = Integer.MAX_VALUE;
        for (JSONArray seat : seats(r.train)) {
            p = Math.min(p, price(r, seat));
        }
        return p;
    }

    // ---------------------------------------------------------------- filters and sort

    static JSONArray fnv(String... nameValues) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < nameValues.length; i += 2) {
            a.add(Reply.obj("name", nameValues[i], "value", nameValues[i + 1]));
        }
        return a;
    }

    static JSONObject filterOf(List<Ride> rides) {
        JSONArray types = fnv("不限", "");
        JSONArray stations = fnv("不限", "");
        Set<String> seenTypes = new LinkedHashSet<String>();
        Set<String> seenStations = new LinkedHashSet<String>();
        Set<String> seenSeats = new LinkedHashSet<String>();
        for (Ride r : rides) {
            seenTypes.add(kind(r.train));
            seenStations.add(r.dStation());
            seenStations.add(r.aStation());
            for (JSONArray seat : seats(r.train)) {
                seenSeats.add(seat.getString(0));
            }
        }
        for (String t : seenTypes) {
            types.add(Reply.obj("name", data().getJSONObject("typeNames").getString(t), "value", t));
        }
        for (String st : seenStations) {
            stations.add(Reply.obj("name", st, "value", st));
        }
        JSONArray seatTypes = fnv("不限", "");
        for (String seat : seenSeats) {
            seatTypes.add(Reply.obj("name", seat, "value", seat));
        }
        return Reply.obj("trainType", types, "station", stations, "stationType", fnv("不限", "", "始发", "1", "过路", "2"),
                "deptTimeRange", times(), "arriTimeRange", times(), "ticketType", seatTypes);
    }

    static JSONArray times() {
        return fnv("不限", "", "00:00-06:00", "0-6", "06:00-12:00", "6-12", "12:00-18:00", "12-18", "18:00-24:00", "18-24");
    }

    static boolean inRanges(String ranges, String hhmm) {
        if (ranges == null || ranges.length() == 0) {
            return true;
        }
        int h = minutes(hhmm) / 60;
        for (String r : ranges.split(",")) {
            String[] p = r.split("-");
            if (p.length == 2 && h >= Integer.parseInt(p[0]) && h < Integer.parseInt(p[1])) {
                return true;
            }
        }
        return false;
    }

    static boolean listed(String values, String v) {
        if (values == null || values.length() == 0) {
            return true;
        }
        for (String x : values.split(",")) {
            if (x.equals(v)) {
                return true;
            }
        }
        return false;
    }

    static List<Ride> filter(List<Ride> rides, Call c) {
        List<Ride> out = new ArrayList<Ride>();
        for (Ride r : rides) {
            boolean seatOk = c.str("fTicketType", "").length() == 0;
            for (JSONArray seat : seats(r.train)) {
                seatOk |= listed(c.str("fTicketType", ""), seat.getString(0));
            }
            String stType = r.startsAtOrigin() ? "1" : "2";
            if (listed(c.str("fTrainType", ""), kind(r.train)) && inRanges(c.str("fDepTime", ""), r.dTime())
                    && inRanges(c.str("fArrTime", ""), r.aTime()) && listed(c.str("fStationType", ""), stType)
                    && (listed(c.str("fStation", ""), r.dStation()) || listed(c.str("fStation", ""), r.aStation()))
                    && seatOk) {
                out.add(r);
            }
        }
        return out;
    }

    /** RailwayConstants.SortType values: 0/1 departure, 2/3 arrival, 4 duration, 5/6 price. */
    static void sort(List<Ride> rides, int sort) {
        Comparator<Ride> cmp;
        switch (sort) {
            case 2:
            case 3:
                cmp = Comparator.comparingInt(Ride::arrAbs);
                break;
            case 4:
                cmp = Comparator.comparingInt(Ride::minutesTaken);
                break;
            case 5:
            case 6:
                cmp = Comparator.comparingInt(RailwayPart::lowest);
                break;
            default:
                cmp = Comparator.comparingInt(Ride::depAbs);
                break;
        }
        Collections.sort(rides, cmp);
        if (sort == 1 || sort == 3 || sort == 6) {
            Collections.reverse(rides);
        }
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        return new ArrayList<T>(all.subList(from, to));
    }

    // ---------------------------------------------------------------- searches

    /** Two-leg routes dep -> X -> arr with at least 30 minutes to change, by transfer city. */
    static List<Ride[]> transfers(String dep, String arr, String onlyCity) {
        List<Ride[]> out = new ArrayList<Ride[]>();
        Set<String> cities = new LinkedHashSet<String>();
        for (Object o : data().getJSONArray("stations")) {
            cities.add(((JSONObject) o).getString("city"));
        }
        for (String x : cities) {
            if (matches(dep, x) || matches(arr, x) || x.equals(dep) || x.equals(arr)) {
                continue;
            }
            if (onlyCity != null && onlyCity.length() > 0 && !listed(onlyCity, x)) {
                continue;
            }
            for (Ride a : rides(dep, x)) {
                for (Ride b : rides(x, arr)) {
                    int arrive = a.arrAbs() % 1440;
                    int leave = b.depAbs() % 1440;
                    if (leave - arrive >= 30) {
                        out.add(new Ride[]{a, b});
                    }
                }
            }
        }
        return out;
    }

    static JSONObject mLine(Ride[] legs, String date) {
        JSONArray trains = new JSONArray();
        int price = 0;
        int km = 0;
        for (Ride r : legs) {
            trains.add(sLine(r, date));
            price += lowest(r);
            km += r.km();
        }
        int total = legs[legs.length - 1].arrAbs() % 1440 + (legs[legs.length - 1].dayAfter() + 0) * 1440 - legs[0].depAbs() % 1440;
        if (total < 0) {
            total += 1440;
        }
        return Reply.obj("price", String.valueOf(price), "mileage", String.valueOf(km), "time", duration(total),
                "transCity", cityOf(legs[0].aStation()), "isShow", true, "trains", trains);
    }

    static int totalMinutes(Ride[] legs) {
        int total = legs[1].arrAbs() % 1440 - legs[0].depAbs() % 1440;
        return total < 0 ? total + 1440 : total;
    }

    Object staToSta(Call c) {
        String dep = c.str("dep", "");
        String arr = c.str("arr", "");
        String date = dateOr(c.str("date"));
        if (dep.length() == 0 || arr.length() == 0) {
            return Reply.status(1, "请选择出发站和到达站");
        }
        int pageSize = c.num("pageSize", 15);
        int offset = c.num("pageIndex", 0);
        String warm = "车票预售期为60天，" + date + "的车次信息仅供参考";
        if (c.num("searchType", 0) == 2) {
            List<Ride[]> legs = transfers(dep, arr, c.str("transitCity", ""));
            List<JSONObject> lines = new ArrayList<JSONObject>();
            List<Ride> all = new ArrayList<Ride>();
            for (Ride[] l : legs) {
                lines.add(mLine(l, date));
                Collections.addAll(all, l);
            }
            JSONObject more = Reply.obj("dep", dep, "arr", arr, "count", lines.size(), "filter", filterOf(all),
                    "transitTrains", page(lines, offset, pageSize));
            return Reply.ok(Reply.obj("searchType", 2, "warmTips", warm, "transitMoreTrainInfo", more));
        }
        List<Ride> found = rides(dep, arr);
        if (!found.isEmpty()) {
            JSONObject filter = filterOf(found);
            List<Ride> list = filter(found, c);
            sort(list, c.num("sort", 0));
            JSONArray trains = new JSONArray();
            for (Ride r : page(list, offset, pageSize)) {
                trains.add(sLine(r, date));
            }
            JSONObject direct = Reply.obj("count", list.size(), "dep", dep, "arr", arr, "filter", filter, "trains", trains,
                    "dCity", cityOf(found.get(0).dStation()), "aCity", cityOf(found.get(0).aStation()));
            return Reply.ok(Reply.obj("searchType", 0, "warmTips", warm, "directTrainInfo", direct));
        }
        List<Ride[]> legs = transfers(dep, arr, null);
        if (legs.isEmpty()) {
            return Reply.status(1, "没有找到" + dep + "到" + arr + "的车次");
        }
        List<Ride[]> byTime = new ArrayList<Ride[]>(legs);
        Collections.sort(byTime, Comparator.comparingInt(RailwayPart::totalMinutes));
        List<Ride[]> byPrice = new ArrayList<Ride[]>(legs);
        Collections.sort(byPrice, Comparator.comparingInt(l -> lowest(l[0]) + lowest(l[1])));
        JSONArray t = new JSONArray();
        JSONArray m = new JSONArray();
        JSONArray p = new JSONArray();
        Set<String> plans = new LinkedHashSet<String>();
        for (Ride[] l : byTime) {
            t.add(mLine(l, date));
            m.add(mLine(l, date));
            plans.add(cityOf(l[0].aStation()));
        }
        for (Ride[] l : byPrice) {
            p.add(mLine(l, date));
        }
        JSONObject transit = Reply.obj("dep", dep, "arr", arr, "trainByTime", t, "trainByPrice", p, "trainByMileage", m,
                "transitPlan", new JSONArray(new ArrayList<Object>(plans)));
        return Reply.ok(Reply.obj("searchType", 1, "warmTips", warm + "，没有直达车次，为您推荐中转方案", "transitTrainInfo", transit));
    }

    Object stationList(Call c) {
        String station = c.str("station", "");
        List<Ride> found = new ArrayList<Ride>();
        for (JSONObject t : trains()) {
            int n = stopCount(t);
            for (int i = 0; i < n - 1; i++) {
                if (matches(station, stop(t, i).getString(0))) {
                    found.add(new Ride(t, i, n - 1));
                    break;
                }
            }
        }
        if (found.isEmpty()) {
            return Reply.status(1, "没有找到经过" + station + "的车次");
        }
        String date = fmt(day(null));
        JSONObject filter = filterOf(found);
        List<Ride> list = filter(found, c);
        sort(list, c.num("sort", 0));
        JSONArray trains = new JSONArray();
        for (Ride r : page(list, c.num("pageIndex", 0), c.num("pageSize", 15))) {
            JSONObject line = sLine(r, date);
            line.put("trainType", line.getString("traintype"));
            trains.add(line);
        }
        return Reply.ok(Reply.obj("count", list.size(), "warmTips", "以下为经过" + station + "的车次", "filter", filter, "trains", trains));
    }

    static JSONObject trainLine(JSONObject t, String date, String dep, String arr) {
        int n = stopCount(t);
        int from = 0;
        int to = n - 1;
        for (int i = 0; i < n; i++) {
            if (matches(dep, stop(t, i).getString(0))) {
                from = i;
            }
            if (matches(arr, stop(t, i).getString(0)) && i > from) {
                to = i;
            }
        }
        Ride whole = new Ride(t, 0, n - 1);
        Ride part = new Ride(t, from, to);
        Calendar start = day(date);
        JSONArray stations = new JSONArray();
        for (int i = 0; i < n; i++) {
            JSONArray s = stop(t, i);
            int stay = s.getString(1).length() > 0 && s.getString(2).length() > 0
                    ? absolute(t, i, false) - absolute(t, i, true) : 0;
            Calendar d = (Calendar) start.clone();
            d.add(Calendar.DATE, absolute(t, i, i == n - 1) / 1440);
            stations.add(Reply.obj("no", String.valueOf(i + 1), "name", s.getString(0),
                    "arrTime", s.getString(1).length() == 0 ? "----" : s.getString(1),
                    "depTime", s.getString(2).length() == 0 ? "----" : s.getString(2),
                    "stayTime", stay == 0 ? "----" : stay + "分", "date", fmt(d)));
        }
        JSONArray prices = new JSONArray();
        for (JSONArray seat : seats(t)) {
            prices.add(seat.getString(0) + " ￥" + price(part, seat));
        }
        return Reply.obj("trainNumber", t.getString("no"), "trainType", data().getJSONObject("typeNames").getString(kind(t)),
                "price", prices, "time", duration(part.minutesTaken()), "mileage", whole.km() + "公里",
                "direct", part.dayAfter() == 0 ? "当日到达" : "次日到达", "extra", extra(part, fmt(start)),
                "intervalTime", duration(part.minutesTaken()), "stations", stations);
    }

    Object trainNumber(Call c) {
        String date = dateOr(c.str("date"));
        JSONArray numbers = c.arr("trainNumbers");
        JSONArray lines = new JSONArray();
        if (numbers != null) {
            for (Object o : numbers) {
                JSONObject n = (JSONObject) o;
                JSONObject t = train(n.getString("trainNumber") == null ? "" : n.getString("trainNumber").trim());
                if (t != null) {
                    lines.add(trainLine(t, date, n.getString("dep"), n.getString("arr")));
                }
            }
        }
        if (lines.isEmpty()) {
            return Reply.status(1, "没有找到该车次");
        }
        return Reply.ok(Reply.obj("trains", lines));
    }

    static Ride ride(String no, String dep, String arr) {
        JSONObject t = train(no);
        if (t == null) {
            return null;
        }
        for (Ride r : rides(dep, arr)) {
            if (r.no().equalsIgnoreCase(no)) {
                return r;
            }
        }
        return new Ride(t, 0, stopCount(t) - 1);
    }

    Object detail(Call c) {
        String date = dateOr(c.str("date"));
        Ride r = ride(c.str("trainNumber", ""), c.str("dep", ""), c.str("arr", ""));
        if (r == null) {
            return Reply.status(1, "没有找到该车次");
        }
        JSONArray tickets = new JSONArray();
        for (JSONArray seat : seats(r.train)) {
            int left = remain(r, seat.getString(0), date);
            int p = price(r, seat);
            JSONArray vendors = new JSONArray();
            for (Object o : data().getJSONArray("vendors")) {
                JSONObject v = (JSONObject) o;
                vendors.add(Reply.obj("vendorId", v.getIntValue("vendorId"), "saleStatus", left > 0 ? 1 : 0,
                        "name", v.getString("name") + "（服务费￥" + v.getIntValue("fee") + "）",
                        "extra", extra(r, date) + "|" + v.getIntValue("vendorId")));
            }
            tickets.add(Reply.obj("remainTicket", remainText(left), "remainTicketColor", left > 0 ? 0xff2e9e3e : 0xff999999,
                    "type", seat.getString(0), "price", String.valueOf(p), "ticketId", r.no() + "-" + seat.getString(0),
                    "isOpen", false, "verdors", left > 0 ? vendors : new JSONArray(), "ticketStatus", left > 0 ? "1" : "0"));
        }
        JSONObject line = trainLine(r.train, date, r.dStation(), r.aStation());
        JSONArray stations = new JSONArray();
        for (Object o : line.getJSONArray("stations")) {
            JSONObject s = (JSONObject) o;
            stations.add(Reply.obj("name", s.getString("name"), "no", s.getString("no"), "arrTime", s.getString("arrTime"),
                    "depTime", s.getString("depTime"), "stayTime", s.getString("stayTime")));
        }
        Ride whole = new Ride(r.train, 0, stopCount(r.train) - 1);
        JSONObject train = Reply.obj("startStation", r.dStation(), "endStation", r.aStation(), "dTime", r.dTime(),
                "aTime", r.aTime(), "trainType", data().getJSONObject("typeNames").getString(kind(r.train)),
                "trainNumber", r.no(), "stations", stations, "allTime", duration(whole.minutesTaken()),
                "allMileage", whole.km() + "公里", "intervalMileage", r.km() + "公里", "intervalTime", duration(r.minutesTaken()),
                "intervalPrice", "￥" + lowest(r) + "起", "direct", r.dayAfter() == 0 ? "当日到达" : "", "dayAfter",
                r.dayAfter() > 0 ? "+" + r.dayAfter() : "", "totalprice", "￥" + lowest(whole) + "起");
        return Reply.ok(Reply.obj("ticketInfos", tickets, "train", train, "warmTips", date + " " + r.no() + " 各代理商报价"));
    }

    Object lowerPriceFlight(Call c) {
        String from = c.str("fromCity", "");
        String to = c.str("toCity", "");
        JSONObject a = CorePart.cityByUrl(from);
        JSONObject b = CorePart.cityByUrl(to);
        JSONArray list = new JSONArray();
        if (a != null && b != null && !from.equals(to)) {
            String date = dateOr(c.str("depDate"));
            double dy = a.getDoubleValue("lat") - b.getDoubleValue("lat");
            double dx = a.getDoubleValue("lgt") - b.getDoubleValue("lgt");
            int km = (int) (Math.sqrt(dx * dx + dy * dy) * 100);
            int base = 200 + km / 2 + Math.abs((from + to + date).hashCode() % 150);
            // The flight list in this stub is always these two fixed airlines and times, and only
            // when both cities are found and differ. Just the prices and the flight-number digits
            // vary with the cities and the date.
            String[][] flights = {{"东方", "MU5", "08:05", "10:15"}, {"南方", "CZ3", "19:40", "21:55"}};
            for (int i = 0; i < flights.length; i++) {
                int price = base + i * 60;
                list.add(Reply.obj("id", "f" + i, "airline", flights[i][0] + "航空", "name", flights[i][0],
                        "price", "￥" + price, "dep_time", flights[i][2], "arr_time", flights[i][3],
                        "fno", flights[i][1] + (100 + Math.abs((from + i).hashCode() % 900)),
                        "discount", Math.min(9, 3 + price / 150) + "折", "fromCity", from, "toCity", to,
                        "depDate", date.substring(5), "depDateSrc", date, "position", i));
            }
        }
        return Reply.ok(Reply.obj("flightList", list));
    }

    Object suggestStation(Call c) {
        String key = c.str("keyword", "").trim().toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        Set<String> added = new LinkedHashSet<String>();
        for (Object o : data().getJSONArray("stations")) {
            JSONObject st = (JSONObject) o;
            String name = st.getString("name");
            String city = st.getString("city");
            if (key.length() == 0 || name.contains(key) || city.contains(key) || st.getString("py").startsWith(key)) {
                if (added.add(city)) {
                    list.add(Reply.obj("display", city, "key", city));
                }
                if (!name.equals(city) && added.add(name)) {
                    list.add(Reply.obj("display", name + "（" + city + "）", "key", name));
                }
            }
        }
        return Reply.ok(Reply.obj("keyword", c.str("keyword", ""), "suggests", list));
    }

    Object suggestNumber(Call c) {
        String key = c.str("keyword", "").trim().toUpperCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        for (JSONObject t : trains()) {
            String no = t.getString("no");
            if (no.startsWith(key)) {
                Ride whole = new Ride(t, 0, stopCount(t) - 1);
                list.add(Reply.obj("display", no + " " + whole.dStation() + "-" + whole.aStation(), "key", no));
            }
        }
        return Reply.ok(Reply.obj("keyword", c.str("keyword", ""), "suggests", list));
    }

    Object faq(Call c) {
        int type = c.num("type", 0);
        switch (type) {
            case 4:
                return Reply.ok(Reply.obj("title", "购票提示", "secondTitle", "", "contents",
                        Reply.list(Reply.obj("title", "温馨提示", "content", "火车票预售期为60天，请提前安排行程。"))));
            case 3:
                return Reply.ok(Reply.obj("title", "取票、退票须知", "secondTitle", "", "contents", Reply.list(
                        Reply.obj("title", "取票", "content", "请携带购票时使用的有效证件到车站售票窗口或自动售票机取票。"),
                        Reply.obj("title", "退票", "content", "开车前可在订单中申请退票，按票面价收取5%的退票费。"))));
            default:
                return Reply.ok(Reply.obj("title", "铁路乘意险", "secondTitle", "每份20元，保额30万元", "contents", Reply.list(
                        Reply.obj("title", "保障范围", "content", "乘车期间的意外身故、伤残及医疗费用。"),
                        Reply.obj("title", "投保须知", "content", "每位乘客最多可购买3份，退票时保险同时退还。"))));
        }
    }

    // ---------------------------------------------------------------- booking and orders

    Object booking(Call c) {
        String date = dateOr(c.str("date"));
        Ride r = ride(c.str("trainNumber", ""), c.str("dep", ""), c.str("arr", ""));
        if (r == null) {
            return Reply.status(1, "没有找到该车次");
        }
        JSONArray tickets = new JSONArray();
        String check = null;
        for (JSONArray seat : seats(r.train)) {
            if (remain(r, seat.getString(0), date) == 0) {
                continue;
            }
            String id = r.no() + "-" + seat.getString(0);
            if (seat.getString(0).equals(c.str("seatType"))) {
                check = id;
            }
            tickets.add(Reply.obj("price", price(r, seat), "ticketId", id, "type", seat.getString(0),
                    "des", remainText(remain(r, seat.getString(0), date))));
        }
        if (tickets.isEmpty()) {
            return Reply.status(1, "该车次已无余票");
        }
        Calendar d = day(date);
        JSONObject train = Reply.obj("trainType", data().getJSONObject("typeNames").getString(kind(r.train)), "trainNumber", r.no(),
                "dStation", r.dStation(), "dTime", r.dTime(), "aTime", r.aTime(), "dTimeStr", date + " " + r.dTime(),
                "aTimeStr", r.aTime(), "aStation", r.aStation(), "date", date, "week", WEEK[d.get(Calendar.DAY_OF_WEEK) - 1],
                "dayAfter", r.dayAfter() > 0 ? "+" + r.dayAfter() : "", "distance", r.km() + "公里", "time", duration(r.minutesTaken()));
        return Reply.ok(Reply.obj("tickets", tickets, "train", train, "agentId", c.num("agentId", 1),
                "extra", extra(r, date) + "|" + c.num("agentId", 1), "checkTicket", check,
                "buyTicketTips", "一个订单最多可购买5张车票", "insuranceMax", 3, "insuranceMin", 0, "insuranceDefault", 1,
                "insuranceCode", "BX" + kind(r.train), "insurancePrice", 20.0, "buyInsuranceTips", "每份保险20元",
                "warmTips", "请核对乘车日期和车次", "buyTicketMax", 5, "seatTips", ""));
    }

    static JSONObject agent(int id) {
        for (Object o : data().getJSONArray("vendors")) {
            JSONObject v = (JSONObject) o;
            if (v.getIntValue("vendorId") == id) {
                return v;
            }
        }
        return data().getJSONArray("vendors").getJSONObject(0);
    }

    Object submit(Call c) {
        JSONObject info = c.obj("orderInfo");
        if (info == null || info.getJSONObject("trainInfo") == null) {
            return Reply.status(1, "订单信息不完整");
        }
        JSONArray passengers = info.getJSONArray("passengers");
        if (passengers == null || passengers.isEmpty()) {
            return Reply.status(1, "请至少添加一位乘客");
        }
        for (Object o : passengers) {
            JSONObject p = (JSONObject) o;
            if (p.getString("certNo") == null || p.getString("certNo").trim().length() == 0) {
                return Reply.status(1, "请填写" + p.getString("name") + "的证件号码");
            }
        }
        JSONObject contact = info.getJSONObject("contact");
        if (contact == null || contact.getString("phone") == null || !contact.getString("phone").matches("1\\d{10}")) {
            return Reply.status(1, "请填写正确的联系人手机号码");
        }
        JSONObject ti = info.getJSONObject("trainInfo");
        String[] ex = c.str("extra", "").split("\\|");
        String date = ex.length > 3 ? ex[3] : dateOr(ti.getString("depDateForShow"));
        Ride r = ride(ti.getString("no"), ti.getString("from"), ti.getString("to"));
        if (r == null) {
            return Reply.status(1, "没有找到该车次");
        }
        int seatPrice = 0;
        for (JSONArray seat : seats(r.train)) {
            if (seat.getString(0).equals(ti.getString("seat"))) {
                seatPrice = price(r, seat);
            }
        }
        if (seatPrice == 0) {
            return Reply.status(1, "请选择坐席");
        }
        int insurance = 0;
        for (Object o : passengers) {
            insurance += ((JSONObject) o).getIntValue("insuranceCount");
        }
        JSONObject ag = agent(info.getJSONObject("agent") == null ? 1 : info.getJSONObject("agent").getIntValue("agentId"));
        double ticketsPrice = seatPrice * passengers.size();
        double service = ag.getIntValue("fee") * passengers.size();
        double total = ticketsPrice + service + insurance * 20;
        Store store = c.server.store();
        String orderNo = store.nextId("T");
        long orderId = 100000 + store.all(ORDERS).size() + 1;
        Calendar now = Calendar.getInstance();
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(now.getTime());
        JSONObject order = Reply.obj("orderNo", orderNo, "orderId", orderId, "user", c.str("username", ""),
                "contactName", contact.getString("name"), "contactPhone", contact.getString("phone"),
                "trainNo", r.no(), "trainType", data().getJSONObject("typeNames").getString(kind(r.train)),
                "from", r.dStation(), "to", r.aStation(), "date", date, "dTime", r.dTime(), "aTime", r.aTime(),
                "dayAfter", r.dayAfter(), "seat", ti.getString("seat"), "passengers", passengers,
                "agentId", ag.getIntValue("vendorId"), "agentName", ag.getString("name"), "insurance", insurance,
                "total", total, "status", "unpaid", "created", created);
        store.put(ORDERS, orderNo, order);
        JSONObject orderInfo = Reply.obj("orderNo", orderNo, "orderId", String.valueOf(orderId),
                "agent", Reply.obj("agentId", ag.getIntValue("vendorId"), "agentName", ag.getString("name"), "servicePhone", "4000000000"),
                "username", c.str("username", ""), "trainInfo", ti, "passengers", passengers, "contact", contact,
                "state", Reply.obj("code", 0, "name", "待支付"), "source", "app", "createdTime", created,
                "insurancePrice", insurance * 20.0, "ticketsPrice", ticketsPrice, "servicePrice", service,
                "totalPrice", String.valueOf((int) total), "withInsurance", insurance > 0);
        ti.put("arrCity", cityOf(r.aStation()));
        ti.put("arrDate", date);
        JSONObject payInfo = PayPart.payInfo(c, orderNo, (int) total, contact.getString("phone"));
        return Reply.ok(Reply.obj("userLoggedIn", c.str("username", "").length() > 0, "orderInfo", orderInfo,
                "tips", "订单已提交，请在30分钟内完成支付", "payInfo", payInfo, "extra", c.str("extra", "") + "|" + orderNo));
    }

    /** The stored order's status as the client shows it: paid follows the store's payment flag. */
    static String status(Call c, JSONObject order) {
        String s = order.getString("status");
        if ("unpaid".equals(s) && c.server.store().isPaid(order.getString("orderNo"))) {
            return "paid";
        }
        return s;
    }

    static String statusName(String s) {
        switch (s) {
            case "paid":
                return "已出票";
            case "cancelled":
                return "已取消";
            case "refunded":
                return "已退票";
            default:
                return "待支付";
        }
    }

    /** Colour codes as the client reads them: 1 orange, 2 blue, 3 red, 4 gray. */
    static int statusColor(String s) {
        return "paid".equals(s) ? 2 : "unpaid".equals(s) ? 1 : 4;
    }

    static JSONObject listItem(Call c, JSONObject o) {
        String s = status(c, o);
        return Reply.obj("orderStatus", statusName(s), "orderStatusColor", statusColor(s),
                "orderPrice", String.valueOf(o.getIntValue("total")), "orderNo", o.getString("orderNo"),
                "bookTime", o.getString("created"), "trainStartTime", o.getString("date") + " " + o.getString("dTime"),
                "trainNo", o.getString("trainNo"), "trainFrom", o.getString("from"), "trainTo", o.getString("to"),
                "agentName", o.getString("agentName"), "contactPhone", o.getString("contactPhone"), "extra", o.getString("orderNo"));
    }

    Object orderList(Call c) {
        Store store = c.server.store();
        List<JSONObject> all = store.all(ORDERS);
        List<JSONObject> picked = new ArrayList<JSONObject>();
        if (c.num("queryType", 0) == 1) {
            String phone = c.str("telephone", "");
            String code = store.get(VCODES, phone);
            if (code == null || !code.equals(c.str("vcode", ""))) {
                return Reply.status(1, "验证码错误，请重新获取");
            }
            for (JSONObject o : all) {
                if (phone.equals(o.getString("contactPhone"))) {
                    picked.add(o);
                }
            }
        } else {
            String user = c.str("userName", "");
            if (user.length() == 0) {
                return Reply.status(600, "登录已失效，请重新登录");
            }
            boolean valid = c.num("valid", 1) == 1;
            for (JSONObject o : all) {
                String s = status(c, o);
                boolean isValid = "unpaid".equals(s) || "paid".equals(s);
                if (user.equals(o.getString("user")) && isValid == valid) {
                    picked.add(o);
                }
            }
        }
        Collections.reverse(picked);
        int size = c.num("pageSize", 10);
        int index = c.num("pageIndex", 0);
        JSONArray orders = new JSONArray();
        for (JSONObject o : page(picked, index * size, size)) {
            orders.add(listItem(c, o));
        }
        return Reply.status(0, picked.isEmpty() ? "暂无订单" : "成功").fluentPut("data",
                Reply.obj("orders", orders, "tcount", picked.size(), "pageIndex", index, "pageSize", size));
    }

    static JSONObject findOrder(Call c) {
        JSONObject o = c.server.store().get(ORDERS, c.str("orderNo", ""));
        if (o == null && c.str("extra", "").length() > 0) {
            o = c.server.store().get(ORDERS, c.str("extra", ""));
        }
        return o;
    }

    /** The certificate's name as sent, else the name of its code (NI, PP, TB, GA). */
    static String certName(JSONObject cert) {
        String name = cert.getString("name");
        int i = Arrays.asList("NI", "PP", "TB", "GA").indexOf(cert.getString("code"));
        return name != null && name.length() > 0 ? name : i < 0 ? "" : new String[]{"身份证", "护照", "台胞证", "港澳通行证"}[i];
    }

    Object orderDetail(Call c) {
        JSONObject o = findOrder(c);
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (c.num("detailType", 0) == 1 && !o.getString("contactPhone").equals(c.str("contactPhone", ""))) {
            return Reply.status(1, "手机号码与订单不符");
        }
        String s = status(c, o);
        JSONArray passengers = new JSONArray();
        for (Object p : o.getJSONArray("passengers")) {
            JSONObject x = (JSONObject) p;
            JSONObject cert = x.getJSONObject("certType");
            passengers.add(Reply.obj("name", x.getString("name"), "certType", cert == null ? "" : certName(cert),
                    "certNo", x.getString("certNo"), "insureCount", x.getIntValue("insuranceCount"),
                    "insurePrice", "20", "insureTotalPrice", String.valueOf(20 * x.getIntValue("insuranceCount"))));
        }
        JSONArray actions = new JSONArray();
        if ("unpaid".equals(s)) {
            actions.add(Reply.obj("menu", "去支付", "actId", 2, "act", "pay"));
            actions.add(Reply.obj("menu", "取消订单", "actId", 5, "act", "cancel", "msg", "确定取消订单吗？"));
        } else if ("paid".equals(s)) {
            actions.add(Reply.obj("menu", "申请退票", "actId", 3, "act", "refund"));
        }
        Calendar d = day(o.getString("date"));
        Calendar arr = (Calendar) d.clone();
        arr.add(Calendar.DATE, o.getIntValue("dayAfter"));
        JSONObject data = Reply.obj("extra", o.getString("orderNo"), "orderStatus", statusName(s),
                "orderStatusColor", statusColor(s), "servicePhone", "4000000000", "topTip", "",
                "orderId", o.getLongValue("orderId"), "orderNo", o.getString("orderNo"),
                "orderPrice", String.valueOf(o.getIntValue("total")), "finalSeats", "paid".equals(s) ? o.getString("seat") : "",
                "passengerInfos", passengers, "trainNo", o.getString("trainNo"), "trainType", o.getString("trainType"),
                "trainStartDate", o.getString("date"), "trainStartWeek", WEEK[d.get(Calendar.DAY_OF_WEEK) - 1],
                "trainStartTime", o.getString("dTime"), "trainEndTime", o.getString("aTime"), "dayDuration", o.getIntValue("dayAfter"),
                "trainFrom", o.getString("from"), "trainTo", o.getString("to"), "trainSeat", o.getString("seat"),
                "trainSeatCount", o.getJSONArray("passengers").size(), "agentName", o.getString("agentName"),
                "agentPhone", "4000000000", "insuranceCode", "BX", "arrDate", fmt(arr), "arrCity", cityOf(o.getString("to")),
                "orderActions", actions, "recommendHotel", false, "contactName", o.getString("contactName"),
                "contactPhone", o.getString("contactPhone"), "insuranceType", 5,
                "warmTip", Reply.obj("text", "paid".equals(s) ? "出票成功，请凭证件到车站取票" : "请尽快完成支付"));
        if ("unpaid".equals(s)) {
            data.put("payInfo", PayPart.payInfo(c, o.getString("orderNo"), o.getIntValue("total"), o.getString("contactPhone")));
        }
        return Reply.ok(data);
    }

    Object deal(Call c) {
        JSONObject o = findOrder(c);
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        String s = status(c, o);
        if (c.num("opt", 0) == 5 && "unpaid".equals(s)) {
            o.put("status", "cancelled");
            return Reply.status(0, "订单已取消").fluentPut("data", Reply.obj("extra", o.getString("orderNo")));
        }
        return Reply.status(1, "当前订单状态不能进行该操作");
    }

    static int refundFee(JSONObject o) {
        return (int) Math.round(o.getIntValue("total") * 0.05);
    }

    Object refund(Call c) {
        JSONObject o = findOrder(c);
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (!"paid".equals(status(c, o))) {
            return Reply.status(1, "该订单当前不能退票");
        }
        int fee = refundFee(o);
        Calendar d = day(o.getString("date"));
        JSONArray passengers = new JSONArray();
        for (Object p : o.getJSONArray("passengers")) {
            JSONObject x = (JSONObject) p;
            passengers.add(Reply.obj("name", x.getString("name"), "certNo", x.getString("certNo")));
        }
        return Reply.ok(Reply.obj("orderNo", o.getString("orderNo"), "orderPrice", String.valueOf(o.getIntValue("total")),
                "passengerInfos", passengers, "trainNo", o.getString("trainNo"), "trainType", o.getString("trainType"),
                "trainStartDate", o.getString("date"), "trainStartWeek", WEEK[d.get(Calendar.DAY_OF_WEEK) - 1],
                "trainStartTime", o.getString("dTime"), "trainEndTime", o.getString("aTime"),
                "dayDuration", o.getIntValue("dayAfter"), "trainFrom", o.getString("from"), "trainTo", o.getString("to"),
                "agentName", o.getString("agentName"), "agentPhone", "4000000000", "group", 2,
                "orderId", o.getLongValue("orderId"), "contactPhone", o.getString("contactPhone"),
                "refundAmount", String.valueOf(o.getIntValue("total") - fee), "refundFee", String.valueOf(fee),
                "reservedTip", "", "refundInstruction", "开车前申请退票，按票面价5%收取退票费，退款将在7个工作日内退回原支付账户。",
                "refundFeeInstruction", "退票费为票面价的5%", "extra", o.getString("orderNo"), "ext", "refund"));
    }

    Object submitRefund(Call c) {
        JSONObject o = findOrder(c);
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (!"paid".equals(status(c, o))) {
            return Reply.status(1, "该订单当前不能退票");
        }
        int fee = refundFee(o);
        o.put("status", "refunded");
        o.put("refundComment", c.str("comment", ""));
        return Reply.ok(Reply.obj("refundFeeChanged", false, "orderNo", o.getString("orderNo"),
                "orderPrice", String.valueOf(o.getIntValue("total")), "orderStatus", statusName("refunded"),
                "orderStatusColor", "#999999", "refundFeeAmount", String.valueOf(fee),
                "refundAmount", String.valueOf(o.getIntValue("total") - fee), "agentName", o.getString("agentName"),
                "agentPhone", "4000000000", "ext", "refund",
                "applyRefundSuccessTip", "退票申请已提交，退款￥" + (o.getIntValue("total") - fee) + "将退回原支付账户"));
    }

    Object verifyCode(Call c) {
        String phone = c.str("phoneNo", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "手机号码不正确");
        }
        // This stub never sends the code anywhere. It only stores it under VCODES for that phone,
        // overwriting any earlier code, and orderList with queryType 1 later compares the given
        // vcode against it.
        String code = String.valueOf(1000 + Math.abs((phone + c.server.store().nextId("v")).hashCode() % 9000));
        c.server.store().put(VCODES, phone, code);
        return Reply.status(0, "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    Object link(Call c) {
        JSONObject o = findOrder(c);
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        o.put("user", c.str("userName", ""));
        return Reply.ok(Reply.obj("boundOrderNos", Reply.list(o.getString("orderNo"))));
    }
}
