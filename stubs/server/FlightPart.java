package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in answers for the flight part: searches, quotes, booking, orders, flight status,
 * airport tools, price trend, special fares and price alerts. Flights are computed from the
 * cities (data/core.json), the airlines and agents of data/flight.json and the requested date, so
 * another route or day gives other flights and prices. Orders, followed flights and price alerts
 * live in this server's Store; payment stays unpaid.
 */
public class FlightPart implements Part {
    static final String ORDERS = "flight.orders";
    static final String ATTENTIONS = "flight.attentions";
    static final String RESERVES = "flight.reserves";

    @Override
    public void register(Services s) {
        s.on("FLIGHT_MIXWAY_LIST", c -> list(c, false));
        s.on("FLIGHT_ROUNDWAY_LIST", c -> list(c, true));
        s.on("FLIGHT_OW_DETAIL", c -> owDetail(c));
        s.on("FLIGHT_INTER_OW_DETAIL", c -> owDetail(c));
        s.on("FLIGHT_RW_DETAIL", c -> rwDetail(c));
        s.on("FLIGHT_INTER_RW_DETAIL", c -> rwDetail(c));
        s.on("FLIGHT_MW_DETAIL", c -> mwDetail(c));
        s.on("FLIGHT_INTER_MW_DETAIL", c -> mwDetail(c));
        s.on("FLIGHT_INTER_FRW_DETAIL", c -> mwDetail(c));
        s.on("FLIGHT_GET_OTA_TGQ_MSG", c -> {
            String tgq = tgqText(agent(c.str("wrapperId", "")), c.str("flightNo", ""), c.str("depDate"), c.str("depTime", ""),
                    (int) c.dbl("printPrice", 0));
            return Reply.ok(Reply.obj("tgq", tgq, "ticketTime", "支付后30分钟内出票", "tips", Reply.list(Reply.obj("title", "退改签", "content", tgq))));
        });
        s.on("FLIGHT_TTS_AV", c -> ttsAv(c.param));
        s.on("FLIGHT_ROUND_TTS_AV", c -> roundTtsAv(c));
        s.on("FLIGHT_INTER_TTS_AV", c -> interTtsAv(c));
        s.on("FLIGHT_TTS_SUBMIT", c -> submit(c, "single"));
        s.on("FLIGHT_ROUND_TTS_SUBMIT", c -> submit(c, "round"));
        s.on("FLIGHT_INTER_TTS_SUBMIT", c -> submit(c, "inter"));
        s.on("FLIGHT_ORDER_LIST", c -> orderList(c));
        s.on("FLIGHT_PHONE_ORDER_LIST", c -> phoneOrders(c));
        s.on("FLIGHT_OM_ORDER_DETAIL_ONLINE", c -> orderDetail(c));
        s.on("FLIGHT_OM_ORDER_DETAIL_LOCAL", c -> orderDetail(c));
        s.on("FLIGHT_ORDER_TGQ", c -> orderTgq(c));
        s.on("FLIGHT_ORDER_TGQ_WAP", c -> Reply.ok(Reply.obj("url", c.url("/web/flight/tgq?orderNo=" + c.str("orderNo", "")))));
        s.on("FLIGHT_GET_CHECKCODE", c -> phoneOk(c.str("mobile")) ? Reply.status(0, "验证码已发送") : Reply.status(1, "手机号码格式有误"));
        s.on("FLIGHT_GET_TEXT_INFO", c -> Reply.ok(Reply.obj("flightBuyNotices", data().getJSONArray("buyNotices"))));
        s.on("FLIGHT_STATUS_LIST", c -> statusList(c));
        s.on("FLIGHT_STATUS_DETAIL", c -> statusDetail(c));
        s.on("FLIGHT_STATUS_REGISTER", c -> statusRegister(c));
        s.on("FLIGHT_STATUS_ATTENTION_LIST", c -> Reply.ok(Reply.obj("attentionList", new JSONArray(new ArrayList<Object>(c.server.store().all(ATTENTIONS))))));
        s.on("FLIGHT_HLOGOUT_FSTATUS", c -> statusLogout(c));
        s.on("FLIGHT_STATUS_SMS_REGIST", c -> smsRegist(c));
        s.on("FLIGHT_AIRPORT_LIST", c -> airports());
        s.on("FLIGHT_AIRLINE_PHONE", c -> airlinePhones());
        s.on("FLIGHT_AIRPORT_PHONE_LIST", c -> airportPhones(c));
        s.on("FLIGHT_TRAFFIC_LIST", c -> traffic(c));
        s.on("FLIGHT_AIRPORT_WEATHER", c -> weather(c));
        s.on("FLIGHT_PRICE_TREND", c -> trend(c));
        s.on("FLIGHT_SPECIAL", c -> special(c));
        s.on("FLIGHT_RESERVE_INPUT", c -> Reply.ok(Reply.obj("depCity", c.str("depCity", "北京"), "arrCity", c.str("arrCity", "上海"),
                "nocTimeList", pushTimes(), "telNocDesc", "降价时短信通知您", "phoneSwitch", 1)));
        s.on("FLIGHT_GET_DISCOUNT_LIST", c -> Reply.ok(Reply.obj("discountList", discounts())));
        s.on("FLIGHT_RESERVE_GET_VERIFY_CODE", c -> phoneOk(c.str("phone"))
                ? Reply.ok(Reply.obj("captcha", String.valueOf(100000 + Math.abs(c.str("phone").hashCode()) % 900000)))
                : Reply.status(1, "手机号码格式有误"));
        s.on("FLIGHT_RESERVE_CREATE", c -> reserveSave(c, null));
        s.on("FLIGHT_RESERVE_EDIT_SUBMIT", c -> reserveSave(c, c.str("id")));
        s.on("FLIGHT_GET_RESERVE_LIST", c -> Reply.ok(Reply.obj("reserveList", reserves(c))));
        s.on("FLIGHT_GET_RESERVE_COUNT", c -> Reply.ok(Reply.obj("count", c.server.store().all(RESERVES).size(),
                "reserveCount", c.server.store().all(RESERVES).size())));
        s.on("FLIGHT_RESERVE_DETAIL", c -> reserveDetail(c));
        s.on("FLIGHT_RESERVE_EDIT", c -> reserveEdit(c));
        s.on("FLIGHT_RESERVE_DELETE", c -> reserveDelete(c));
    }

    // ---------------------------------------------------------------- data

    static JSONObject data() {
        return (JSONObject) Data.json("flight.json");
    }

    static JSONObject city(String name) {
        if (name != null) {
            for (JSONObject c : CorePart.cities()) {
                if (name.equals(c.getString("name")) || name.equalsIgnoreCase(c.getString("code"))
                        || name.startsWith(c.getString("name"))) {
                    return c;
                }
            }
        }
        return null;
    }

    static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    static synchronized Calendar day(String date) {
        Calendar c = Calendar.getInstance();
        if (date != null && date.length() >= 10) {
            try {
                c.setTime(DAY.parse(date.substring(0, 10)));
            } catch (ParseException e) {
                // today
            }
        }
        return c;
    }

    static synchronized String fmt(Calendar c) {
        return DAY.format(c.getTime());
    }

    static String addDays(String date, int days) {
        Calendar c = day(date);
        c.add(Calendar.DATE, days);
        return fmt(c);
    }

    static int hash(Object... parts) {
        int h = 17;
        for (Object p : parts) {
            h = h * 31 + String.valueOf(p).hashCode();
        }
        return h & 0x7fffffff;
    }

    static double km(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.getDoubleValue("lat")), lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getDoubleValue("lgt") - a.getDoubleValue("lgt"));
        double x = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(x), Math.sqrt(1 - x));
    }

    static String hm(int minutes) {
        minutes = ((minutes % 1440) + 1440) % 1440;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static boolean inter(JSONObject dep, JSONObject arr) {
        return !CorePart.domestic(dep) || !CorePart.domestic(arr);
    }

    /** Full (Y class) fare of a route. */
    static int fullPrice(JSONObject dep, JSONObject arr) {
        double d = km(dep, arr);
        return (int) Math.round((200 + d * 0.75 * (inter(dep, arr) ? 1.6 : 1)) / 10.0) * 10;
    }

    /**
     * One computed flight between two cities on a day (index i of the day's schedule): number,
     * times, airline, aircraft and the lowest fare.
     */
    static JSONObject flight(JSONObject dep, JSONObject arr, String date, int i) {
        JSONArray airlines = data().getJSONArray("airlines");
        JSONArray planes = data().getJSONArray("planes");
        int h = hash(dep.getString("code"), arr.getString("code"));
        JSONObject al = airlines.getJSONObject((h + i) % airlines.size());
        JSONObject route = interRoute(dep, arr);
        if (route != null) {
            JSONArray carriers = route.getJSONArray("carriers");
            al = airline(carriers.getString(i % carriers.size()));
        }
        int dur = (int) (km(dep, arr) / 12.5) + 35;
        int depMin = 6 * 60 + 30 + i * 110 + h % 40;
        int full = fullPrice(dep, arr);
        double factor = 0.45 + (hash(date, dep.getString("code"), arr.getString("code"), i) % 50) / 100.0;
        int price = (int) Math.round(full * factor / 10.0) * 10;
        int crossDays = (depMin + dur) / 1440;
        JSONObject f = new JSONObject(true);
        f.put("airCode", al.getString("code") + (1000 + (h + i * 37) % 8000));
        airline(f, al);
        f.put("depCity", dep.getString("name"));
        f.put("arrCity", arr.getString("name"));
        f.put("depAirport", dep.getString("airport"));
        f.put("arrAirport", arr.getString("airport"));
        f.put("depAirportCode", dep.getString("code"));
        f.put("arrAirportCode", arr.getString("code"));
        f.put("depCode", dep.getString("code"));
        f.put("arrCode", arr.getString("code"));
        f.put("depTerminal", "T" + (1 + h % 2));
        f.put("arrTerminal", "T" + (1 + (h / 3) % 2));
        f.put("depDate", date);
        f.put("arrDate", addDays(date, crossDays));
        f.put("depTime", hm(depMin));
        f.put("arrTime", hm(depMin + dur));
        f.put("addDays", crossDays > 0 ? "+" + crossDays : "");
        f.put("flightTime", dur / 60 + "小时" + dur % 60 + "分");
        f.put("duration", String.valueOf(dur));
        f.put("distance", String.valueOf((int) km(dep, arr)));
        f.put("planetype", planes.getString((h + i) % planes.size()));
        f.put("planeFullType", planes.getString((h + i) % planes.size()));
        f.put("correct", (70 + (h + i) % 28) + "%");
        f.put("meal", 1);
        f.put("mealNotice", "有餐食");
        f.put("stops", 0);
        f.put("codeShare", 0);
        f.put("cabin", "Y");
        f.put("cabinDesc", "经济舱");
        f.put("cangwei", "经济舱");
        f.put("constructionFee", inter(dep, arr) ? 0 : 50);
        f.put("fuelTax", inter(dep, arr) ? 0 : 30);
        f.put("minPrice", String.valueOf(price));
        f.put("printPrice", String.valueOf(full));
        f.put("price", price);
        f.put("discountStr", discount(price, full));
        if (route != null) {
            f.put("tax", route.getIntValue("tax"));
        }
        return f;
    }

    /** The data set's international route between the two cities (either way), or null. */
    static JSONObject interRoute(JSONObject dep, JSONObject arr) {
        JSONArray routes = data().getJSONArray("interRoutes");
        for (int i = 0; i < routes.size(); i++) {
            JSONObject r = routes.getJSONObject(i);
            if ((r.getString("dep").equals(dep.getString("name")) && r.getString("arr").equals(arr.getString("name")))
                    || (r.getString("dep").equals(arr.getString("name")) && r.getString("arr").equals(dep.getString("name")))) {
                return r;
            }
        }
        return null;
    }

    /** The airline of the code, domestic or international. */
    static JSONObject airline(String code) {
        for (String key : new String[] { "airlines", "interAirlines" }) {
            JSONArray all = data().getJSONArray(key);
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getString("code").equals(code)) {
                    return all.getJSONObject(i);
                }
            }
        }
        return null;
    }

    static String discount(int price, int full) {
        double d = Math.round(price * 100.0 / full) / 10.0;
        return d >= 10 ? "全价" : d + "折";
    }

    static List<JSONObject> day(JSONObject dep, JSONObject arr, String date) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        int n = 6 + hash(dep.getString("code"), arr.getString("code"), date) % 4;
        for (int i = 0; i < n; i++) {
            out.add(flight(dep, arr, date, i));
        }
        if (interRoute(dep, arr) != null) {
            return out;
        }
        out.add(shared(out.get(hash(date, dep.getString("code"), arr.getString("code")) % n)));
        return out;
    }

    /**
     * The day's shared flight: one operated flight also sold under the next airline's number
     * (9000-9999), same times and fare, its operator named as main carrier.
     */
    static JSONObject shared(JSONObject op) {
        JSONArray airlines = data().getJSONArray("airlines");
        int at = 0;
        while (!airlines.getJSONObject(at).getString("code").equals(op.getString("carrier"))) {
            at++;
        }
        JSONObject al = airlines.getJSONObject((at + 1) % airlines.size());
        JSONObject f = copy(op);
        f.put("airCode", al.getString("code") + (9000 + Integer.parseInt(op.getString("airCode").substring(2)) % 1000));
        airline(f, al);
        f.put("codeShare", 1);
        f.put("mainCarrier", op.getString("airCode"));
        f.put("mainCarrierShortName", op.getString("shortName"));
        f.put("mainCarrierName", op.getString("name"));
        return f;
    }

    /** The flight with this number on the day, searched over all routes of the data set. */
    static JSONObject findFlight(String no, String date, String depCity, String arrCity) {
        List<JSONObject> cities = CorePart.cities();
        for (JSONObject dep : cities) {
            if (depCity != null && depCity.length() > 0 && city(depCity) != null && !dep.equals(city(depCity))) {
                continue;
            }
            for (JSONObject arr : cities) {
                if (dep == arr || (arrCity != null && arrCity.length() > 0 && city(arrCity) != null && !arr.equals(city(arrCity)))) {
                    continue;
                }
                for (JSONObject f : day(dep, arr, date)) {
                    if (f.getString("airCode").equalsIgnoreCase(no)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    static JSONObject route(Call c, String depKey, String arrKey) {
        JSONObject dep = city(c.str(depKey, "北京"));
        JSONObject arr = city(c.str(arrKey, "上海"));
        if (dep == null || arr == null) {
            return null;
        }
        return Reply.obj("dep", dep, "arr", arr);
    }

    // ---------------------------------------------------------------- search

    static JSONObject list(Call c, boolean round) {
        JSONObject r = route(c, "depCity", "arrCity");
        if (r == null) {
            return Reply.status(-1, "暂不支持该城市，请换个城市试试");
        }
        JSONObject dep = r.getJSONObject("dep"), arr = r.getJSONObject("arr");
        if (dep.equals(arr)) {
            return Reply.status(-1, "出发城市和到达城市不能相同");
        }
        String go = fmt(day(c.str("goDate")));
        String back = fmt(day(c.str("backDate", addDays(go, 2))));
        List<JSONObject> legs = day(dep, arr, go);
        List<JSONObject> flights = new ArrayList<JSONObject>();
        boolean interOw = !round && interRoute(dep, arr) != null;
        if (round) {
            List<JSONObject> backs = day(arr, dep, back);
            for (int i = 0; i < legs.size(); i++) {
                JSONObject g = legs.get(i), b = backs.get(i % backs.size());
                int price = g.getIntValue("price") + b.getIntValue("price");
                flights.add(Reply.obj("flightKey", g.getString("airCode") + "_" + b.getString("airCode"), "go", g, "back", b,
                        "minPrice", String.valueOf(price), "discountStr", "往返", "type", 0));
            }
        } else if (interOw) {
            // international one way: each flight's legs under finfo, the tax beside the fare
            for (JSONObject g : legs) {
                flights.add(Reply.obj("flightKey", g.getString("airCode"), "finfo", Reply.list(g), "minPrice", g.getString("minPrice"),
                        "discountStr", g.getString("discountStr"), "type", 0, "flightTime", g.getString("flightTime"),
                        "tax", g.getIntValue("tax"), "cabinDesc", g.getString("cabinDesc")));
            }
        } else {
            for (JSONObject g : legs) {
                flights.add(Reply.obj("flightKey", g.getString("airCode"), "binfo", g, "minPrice", g.getString("minPrice"),
                        "discountStr", g.getString("discountStr"), "type", 0, "flightTime", g.getString("flightTime")));
            }
            if (c.num("more", -1) == 1) {
                JSONObject trans = transCity(dep, arr);
                List<JSONObject> firsts = day(dep, trans, go), seconds = day(trans, arr, go);
                for (int i = 0; i + 1 < Math.min(firsts.size(), seconds.size()); i += 2) {
                    JSONObject f1 = firsts.get(i), f2 = seconds.get(i + 1);
                    flights.add(Reply.obj("flightKey", f1.getString("airCode") + "/" + f2.getString("airCode"), "binfo1", f1, "binfo2", f2,
                            "transCity", trans.getString("name"), "minPrice", String.valueOf(f1.getIntValue("price") + f2.getIntValue("price")),
                            "discountStr", "中转", "type", 1));
                }
            }
        }
        final int sort = c.num("sort", 0);
        Collections.sort(flights, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                if (sort == 3 || sort == 4) {
                    String ta = leg(a).getString("depTime"), tb = leg(b).getString("depTime");
                    return sort == 3 ? ta.compareTo(tb) : tb.compareTo(ta);
                }
                int d = Integer.parseInt(a.getString("minPrice")) - Integer.parseInt(b.getString("minPrice"));
                return sort == 2 ? -d : d;
            }
        });
        String airLine = c.str("airLine", "");
        if (airLine.length() > 0) {
            List<JSONObject> kept = new ArrayList<JSONObject>();
            for (JSONObject f : flights) {
                if (airLine.contains(leg(f).getString("carrier"))) {
                    kept.add(f);
                }
            }
            flights = kept;
        }
        int start = Math.max(0, c.num("startNum", 0));
        int count = c.num("count", 15) <= 0 ? 15 : c.num("count", 15);
        List<JSONObject> page = flights.subList(Math.min(start, flights.size()), Math.min(flights.size(), start + count));
        JSONObject data = new JSONObject(true);
        data.put(interOw ? "interFlights" : "flights", new JSONArray(new ArrayList<Object>(page)));
        data.put("tcount", flights.size());
        data.put("searchId", "s" + hash(dep.getString("code"), arr.getString("code"), go, back));
        data.put("isOneway", interOw || (!round && c.num("more", -1) != 1));
        data.put("isInter", interOw);
        data.put("filter", filter(legs));
        data.put("trendPrice", Reply.obj("goFTrend", trendItems(dep, arr), "backFTrend", round ? trendItems(arr, dep) : new JSONArray()));
        if (!round) {
            data.put("nowMinPrice", flights.isEmpty() ? "" : flights.get(0).getString("minPrice"));
            data.put("preMinPrice", String.valueOf(cheapest(dep, arr, addDays(go, -1))));
            data.put("nextMinPrice", String.valueOf(cheapest(dep, arr, addDays(go, 1))));
        }
        return Reply.ok(data);
    }

    /** Lowest fare of each of the next 60 days, the cheapest day marked. */
    static JSONArray trendItems(JSONObject dep, JSONObject arr) {
        JSONArray out = new JSONArray();
        String date = fmt(Calendar.getInstance());
        int min = Integer.MAX_VALUE, minAt = 0;
        for (int i = 0; i < 60; i++, date = addDays(date, 1)) {
            int p = cheapest(dep, arr, date);
            if (p < min) {
                min = p;
                minAt = i;
            }
            out.add(Reply.obj("date", date, "price", String.valueOf(p), "isCheapest", false));
        }
        out.getJSONObject(minAt).put("isCheapest", true);
        return out;
    }

    static JSONObject leg(JSONObject flight) {
        if (flight.containsKey("finfo")) {
            return flight.getJSONArray("finfo").getJSONObject(0);
        }
        return flight.containsKey("binfo") ? flight.getJSONObject("binfo") : flight.containsKey("go") ? flight.getJSONObject("go") : flight.getJSONObject("binfo1");
    }

    static int cheapest(JSONObject dep, JSONObject arr, String date) {
        int min = Integer.MAX_VALUE;
        for (JSONObject f : day(dep, arr, date)) {
            min = Math.min(min, f.getIntValue("price"));
        }
        return min;
    }

    static JSONObject filter(List<JSONObject> legs) {
        JSONArray alines = new JSONArray();
        List<String> seen = new ArrayList<String>();
        for (JSONObject f : legs) {
            if (!seen.contains(f.getString("carrier"))) {
                seen.add(f.getString("carrier"));
                alines.add(Reply.obj("code", f.getString("carrier"), "name", f.getString("shortName"), "fullName", f.getString("name")));
            }
        }
        JSONArray times = Reply.list(Reply.obj("des", "上午(06:00-12:00)", "value", 1), Reply.obj("des", "下午(12:00-18:00)", "value", 2),
                Reply.obj("des", "晚上(18:00-24:00)", "value", 3));
        return Reply.obj("aline", alines, "timeArea", times, "planeDesc", new JSONArray(), "depAirport", new JSONArray(),
                "arrAirport", new JSONArray());
    }

    // ---------------------------------------------------------------- quotes

    /** The agents' quotes for a fare: each agent a little above or below it. */
    static JSONArray vendors(JSONObject f, int price, String salt) {
        JSONArray out = new JSONArray();
        JSONArray agents = data().getJSONArray("agents");
        int full = f.getIntValue("printPrice") == 0 ? price : f.getIntValue("printPrice");
        for (int i = 0; i < agents.size(); i++) {
            JSONObject a = agents.getJSONObject(i);
            int p = price + ((hash(salt, a.getString("wrapperId")) % 7) - 1) * 10;
            JSONObject v = new JSONObject(true);
            v.put("wrapperId", a.getString("wrapperId"));
            v.put("name", a.getString("name"));
            v.put("phone", a.getString("phone"));
            v.put("serviceTime", a.getString("serviceTime"));
            v.put("pay", a.getString("pay"));
            v.put("price", String.valueOf(p));
            v.put("printPrice", String.valueOf(full));
            v.put("minSellPrice", String.valueOf(p));
            v.put("maxSellPrice", String.valueOf(p));
            v.put("discountStr", discount(p, full));
            v.put("cabin", "Y");
            v.put("backCabin", "Y");
            v.put("cabinDesc", "经济舱");
            v.put("tgq", tgqText(a, f.getString("airCode"), f.getString("depDate"), f.getString("depTime"), full));
            v.put("domain", "flight.local");
            v.put("policyId", "p" + hash(salt, i));
            v.put("tag", "ZYF");
            v.put("waptts", 1);
            v.put("workstatus", 0);
            v.put("star", 4.5);
            v.put("tax", f.getIntValue("tax"));
            out.add(v);
        }
        Collections.sort(out, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Integer.parseInt(((JSONObject) a).getString("price")) - Integer.parseInt(((JSONObject) b).getString("price"));
            }
        });
        return out;
    }

    /** The agent's refund and change rules (data/flight.json) for one flight: its fees on the fare, 24 hours before departure. */
    static String tgqText(JSONObject ag, String flightNo, String depDate, String depTime, int print) {
        JSONArray fee = ag.getJSONArray("refundFee");
        return String.format(Locale.CHINA, "%s：%s %s前退票收取票面价%d%%（¥%d），之后收取%d%%（¥%d）；%s。", flightNo, addDays(depDate, -1), depTime,
                fee.getIntValue(0), print * fee.getIntValue(0) / 100, fee.getIntValue(1), print * fee.getIntValue(1) / 100, ag.getString("change"));
    }

    static JSONObject legFromParam(Call c) {
        JSONObject r = route(c, "depCity", "arrCity");
        if (r == null) {
            return null;
        }
        String date = fmt(day(c.str("goDate")));
        String code = c.str("airCode", "");
        for (JSONObject f : day(r.getJSONObject("dep"), r.getJSONObject("arr"), date)) {
            if (code.startsWith(f.getString("airCode"))) {
                return f;
            }
        }
        List<JSONObject> all = day(r.getJSONObject("dep"), r.getJSONObject("arr"), date);
        return all.isEmpty() ? null : all.get(0);
    }

    static JSONObject owDetail(Call c) {
        JSONObject f = legFromParam(c);
        if (f == null) {
            return Reply.status(1, "该航班暂无报价");
        }
        return Reply.ok(Reply.obj("canLogin", true, "finfos", Reply.list(f), "vendors", vendors(f, f.getIntValue("price"), c.str("goDate")),
                "allVendors", new JSONArray(), "seniorVendors", new JSONArray(), "isHasFlagSeniorCabin", 0));
    }

    static JSONObject rwDetail(Call c) {
        JSONObject r = route(c, "depCity", "arrCity");
        if (r == null) {
            return Reply.status(1, "该航班暂无报价");
        }
        String[] codes = c.str("airCode", "").split("_");
        String go = fmt(day(c.str("goDate"))), back = fmt(day(c.str("backDate", addDays(go, 2))));
        JSONObject g = pick(day(r.getJSONObject("dep"), r.getJSONObject("arr"), go), codes[0]);
        JSONObject b = pick(day(r.getJSONObject("arr"), r.getJSONObject("dep"), back), codes.length > 1 ? codes[1] : "");
        int price = g.getIntValue("price") + b.getIntValue("price");
        JSONObject both = copy(g);
        both.put("printPrice", String.valueOf(g.getIntValue("printPrice") + b.getIntValue("printPrice")));
        return Reply.ok(Reply.obj("ginfos", Reply.list(g), "binfos", Reply.list(b), "canLogin", true, "prebookNotice", "往返打包报价，需同时预订去程和返程",
                "pvendors", vendors(both, price, go + back), "gvendors", new JSONArray(), "bvendors", new JSONArray()));
    }

    static JSONObject pick(List<JSONObject> flights, String code) {
        for (JSONObject f : flights) {
            if (f.getString("airCode").equals(code)) {
                return f;
            }
        }
        return flights.get(0);
    }

    /** A domestic city on the way, other than both ends, chosen from the route. */
    static JSONObject transCity(JSONObject dep, JSONObject arr) {
        for (int i = hash(dep.getString("code"), arr.getString("code")) % 12; ; i = (i + 1) % 12) {
            JSONObject t = CorePart.cities().get(i);
            if (!t.equals(dep) && !t.equals(arr)) {
                return t;
            }
        }
    }

    static JSONObject mwDetail(Call c) {
        JSONObject r = route(c, "depCity", "arrCity");
        JSONObject trans = city(c.str("transCity", ""));
        if (r == null) {
            return Reply.status(1, "该航班暂无报价");
        }
        if (trans == null || trans.equals(r.get("dep")) || trans.equals(r.get("arr"))) {
            trans = transCity(r.getJSONObject("dep"), r.getJSONObject("arr"));
        }
        String go = fmt(day(c.str("goDate")));
        String back = c.str("backDate", "");
        JSONObject f1 = day(r.getJSONObject("dep"), trans, go).get(0);
        JSONObject f2 = back.length() > 0 ? day(r.getJSONObject("arr"), r.getJSONObject("dep"), fmt(day(back))).get(0)
                : day(trans, r.getJSONObject("arr"), go).get(1);
        return Reply.ok(Reply.obj("canLogin", true, "finfos1", Reply.list(f1), "finfos2", Reply.list(f2),
                "vendors1", vendors(f1, f1.getIntValue("price"), go + "1"), "vendors2", vendors(f2, f2.getIntValue("price"), go + "2"),
                "interVendors1", new JSONArray(), "interVendors2", new JSONArray(), "prebookNotice", "两段航班需分别预订"));
    }

    // ---------------------------------------------------------------- booking

    static JSONObject agent(String wrapperId) {
        JSONArray agents = data().getJSONArray("agents");
        for (int i = 0; i < agents.size(); i++) {
            if (agents.getJSONObject(i).getString("wrapperId").equals(wrapperId)) {
                return agents.getJSONObject(i);
            }
        }
        return agents.getJSONObject(0);
    }

    static void bookingCommon(JSONObject d, JSONObject ag, JSONObject f, int price, int print) {
        d.put("provider", ag.getString("name"));
        d.put("providerTelephone", ag.getString("phone"));
        d.put("wrapperId", ag.getString("wrapperId"));
        d.put("domain", "flight.local");
        d.put("tgq", tgqText(ag, f.getString("airCode"), f.getString("depDate"), f.getString("depTime"), print));
        d.put("sellPrice", price);
        d.put("idprice", price);
        d.put("detailprice", price);
        d.put("printPrice", String.valueOf(print));
        d.put("yPrice", String.valueOf(print));
        d.put("discount", discount(price, print));
        d.put("cabinNum", 9);
        d.put("totalCabinNum", 9);
        d.put("childCabinNum", 0);
        d.put("sellChild", false);
        d.put("child2Man", false);
        d.put("insuranceMaxCount", 0);
        d.put("insuranceMinCount", 0);
        d.put("defaultInsCount", 0);
        d.put("canExpress", false);
        d.put("express", new JSONArray());
        d.put("isDbtShow", false);
        d.put("avInvalidTime", 30);
        d.put("vendorType", 0);
        d.put("ticketTimeNotice", "支付后30分钟内出票");
        d.put("extparams", "");
    }

    /** A login carrying a one-way quote's param (loginT 2, paramJson): that quote, the login's paramData. */
    static String loginQuote(Call c) {
        return ttsAv(com.alibaba.fastjson.JSON.parseObject(c.str("paramJson", "{}"))).toJSONString();
    }

    static JSONObject ttsAv(JSONObject p) {
        JSONObject dep = null, arr = null;
        JSONObject f = null;
        String date = fmt(day(p.getString("date")));
        for (JSONObject from : CorePart.cities()) {
            if (!from.getString("code").equals(p.getString("depcode")) && !from.getString("airport").equals(p.getString("depcode"))) {
                continue;
            }
            for (JSONObject to : CorePart.cities()) {
                if (to != from && (to.getString("code").equals(p.getString("arrcode")))) {
                    dep = from;
                    arr = to;
                }
            }
        }
        if (dep != null) {
            f = pick(day(dep, arr, date), String.valueOf(p.getString("airline")));
        } else {
            f = findFlight(String.valueOf(p.getString("airline")), date, null, null);
        }
        if (f == null) {
            return Reply.status(1, "航班信息已变化，请重新搜索");
        }
        JSONObject ag = agent(String.valueOf(p.getString("wrapperId")));
        int price = (int) Math.round(p.getDouble("detailPrice") == null ? f.getIntValue("price") : p.getDouble("detailPrice"));
        JSONObject d = new JSONObject(true);
        bookingCommon(d, ag, f, price, f.getIntValue("printPrice"));
        d.put("airName", f.getString("name"));
        d.put("airShortName", f.getString("shortName"));
        d.put("airCompanyCode", f.getString("carrier"));
        d.put("deptCity", f.getString("depCity"));
        d.put("deptAirport", f.getString("depAirport"));
        d.put("deptAirportCode", f.getString("depCode"));
        d.put("deptDate", f.getString("depDate"));
        d.put("deptTime", f.getString("depTime"));
        d.put("deptTerminal", f.getString("depTerminal"));
        d.put("arriCity", f.getString("arrCity"));
        d.put("arriDate", f.getString("arrDate"));
        d.put("arriAirport", f.getString("arrAirport"));
        d.put("arriAirportCode", f.getString("arrCode"));
        d.put("arriTime", f.getString("arrTime"));
        d.put("arriTerminal", f.getString("arrTerminal"));
        d.put("airCode", f.getString("airCode"));
        d.put("flightTime", f.getString("flightTime"));
        d.put("planetype", f.getString("planetype"));
        d.put("flightDistance", f.getString("distance"));
        d.put("cangwei", "Y");
        d.put("cabin_desc", "经济舱");
        d.put("correct", f.getString("correct"));
        d.put("constructionFee", f.getDoubleValue("constructionFee"));
        d.put("fuelTax", f.getDoubleValue("fuelTax"));
        d.put("meal", 1);
        d.put("stopInfo", "0");
        d.put("ttsSource", "single");
        return Reply.ok(d);
    }

    static JSONObject avDetail(JSONObject f) {
        return Reply.obj("deptDate", f.getString("depDate"), "deptTime", f.getString("depTime"), "arriTime", f.getString("arrTime"),
                "deptAirportCode", f.getString("depCode"), "arriAirportCode", f.getString("arrCode"), "deptTerminal", f.getString("depTerminal"),
                "arriTerminal", f.getString("arrTerminal"), "airShortName", f.getString("shortName"), "airCode", f.getString("airCode"),
                "name", f.getString("name"), "airCompanyCode", f.getString("carrier"), "planetype", f.getString("planetype"),
                "correct", f.getString("correct"), "meal", 1, "cangwei", "Y", "deptCity", f.getString("depCity"), "arriCity", f.getString("arrCity"),
                "deptAirport", f.getString("depAirport"), "arriAirport", f.getString("arrAirport"));
    }

    static JSONObject roundTtsAv(Call c) {
        JSONObject go = c.obj("goFInfo"), back = c.obj("backFInfo");
        if (go == null || back == null) {
            return Reply.status(1, "航班信息已变化，请重新搜索");
        }
        JSONObject g = findFlight(go.getString("airCode"), go.getString("deptDate"), null, null);
        JSONObject b = findFlight(back.getString("airCode"), back.getString("deptDate"), null, null);
        if (g == null || b == null) {
            return Reply.status(1, "航班信息已变化，请重新搜索");
        }
        JSONObject ag = agent(c.str("wrapperId", ""));
        int price = (int) Math.round(c.dbl("detailPrice", g.getIntValue("price") + b.getIntValue("price")));
        JSONObject d = new JSONObject(true);
        bookingCommon(d, ag, g, price, g.getIntValue("printPrice") + b.getIntValue("printPrice"));
        d.put("goFInfo", avDetail(g));
        d.put("backFInfo", avDetail(b));
        d.put("ttsSource", "round");
        return Reply.ok(d);
    }

    static JSONObject interTtsAv(Call c) {
        JSONArray goF = c.arr("goFInfo");
        if (goF == null || goF.isEmpty()) {
            return Reply.status(1, "航班信息已变化，请重新搜索");
        }
        JSONObject ag = agent(c.str("wrapperId", ""));
        JSONObject first = goF.getJSONObject(0);
        JSONObject f = findFlight(first.getString("airCode"), first.getString("depDate"), null, null);
        int price = (int) Math.round(c.dbl("detailPrice", f == null ? 1000 : f.getIntValue("price")));
        JSONObject d = new JSONObject(true);
        bookingCommon(d, ag, f == null ? first : f, price, f == null ? price : f.getIntValue("printPrice"));
        d.put("goFInfo", goF);
        d.put("backFInfo", c.arr("backFInfo"));
        d.put("localFlightType", 1);
        // the form prices each adult at adultPrice plus adultTax
        d.put("adultPrice", price);
        d.put("adultTax", f == null ? c.num("tax", 0) : f.getIntValue("tax"));
        return Reply.ok(d);
    }

    /**
     * The single and round order forms' total: each passenger's price (passengerPrice) plus each
     * leg's airport and fuel taxes, a child's own.
     */
    static int fares(JSONArray passengers, JSONObject... legs) {
        double sum = 0;
        for (int i = 0; i < passengers.size(); i++) {
            JSONObject p = passengers.getJSONObject(i);
            boolean child = p.getBooleanValue("isChild");
            sum += p.getDoubleValue("passengerPrice");
            for (JSONObject leg : legs) {
                if (leg != null) {
                    sum += leg.getDoubleValue(child ? "childConstructionFee" : "constructionFee")
                            + leg.getDoubleValue(child ? "childFuelTax" : "fuelTax");
                }
            }
        }
        return (int) Math.round(sum);
    }

    static JSONObject submit(Call c, String kind) {
        JSONArray passengers = c.arr("passengers");
        if (passengers == null || passengers.isEmpty()) {
            return Reply.status(1, "请至少添加一位乘机人");
        }
        for (int i = 0; i < passengers.size(); i++) {
            String name = passengers.getJSONObject(i).getString("name");
            if (name == null || name.trim().length() == 0) {
                return Reply.status(1, "乘机人姓名不能为空");
            }
        }
        String mob = c.str("contactMob", "");
        if (!phoneOk(mob)) {
            return Reply.status(1, "联系人手机号码有误");
        }
        Store store = c.server.store();
        String orderNo = store.nextId("F");
        JSONArray dptinfo = new JSONArray();
        JSONArray arrinfo = new JSONArray();
        int unit;
        if ("round".equals(kind)) {
            JSONObject g = c.obj("goFInfo"), b = c.obj("backFInfo");
            dptinfo.add(orderLeg(g == null ? null : g.getString("airCode"), g == null ? null : g.getString("deptDate")));
            arrinfo.add(orderLeg(b == null ? null : b.getString("airCode"), b == null ? null : b.getString("deptDate")));
            unit = fares(passengers, g, b);
        } else if ("inter".equals(kind)) {
            JSONArray g = c.arr("goFInfo");
            JSONObject first = g == null || g.isEmpty() ? new JSONObject() : g.getJSONObject(0);
            dptinfo.add(orderLeg(first.getString("airCode"), first.getString("depDate")));
            // the international form sends no price; each passenger carries its fare plus tax
            unit = 0;
            for (int i = 0; i < passengers.size(); i++) {
                unit += (int) Math.round(passengers.getJSONObject(i).getDoubleValue("totalPrice"));
            }
        } else {
            dptinfo.add(orderLeg(c.str("flightNo", ""), c.str("departureDay", c.str("departureTime", ""))));
            unit = fares(passengers, c.param);
        }
        JSONObject leg = dptinfo.getJSONObject(0);
        // The order's total is the passengers' fares; without them each passenger pays the leg's fare.
        boolean whole = unit > 0;
        if (unit <= 0) {
            unit = leg.getIntValue("price");
        }
        int total = whole ? unit : unit * passengers.size();
        JSONObject ag = agent(c.str("wrapperId", ""));
        JSONObject order = new JSONObject(true);
        order.put("orderNo", orderNo);
        order.put("orderId", orderNo);
        order.put("orderStatus", 0);
        order.put("orderStatusStr", "待支付");
        order.put("orderPrice", String.valueOf(total));
        order.put("orderTime", fmt(Calendar.getInstance()));
        order.put("contactName", c.str("contact", ""));
        order.put("contactPhone", mob);
        order.put("mob", mob);
        order.put("vendorName", ag.getString("name"));
        order.put("vendorTel", ag.getString("phone"));
        order.put("wrapperId", ag.getString("wrapperId"));
        order.put("domain", "flight.local");
        order.put("host", "flight.local");
        order.put("otaType", 0);
        order.put("flightType", "round".equals(kind) ? "往返" : "单程");
        order.put("title", leg.getString("depCity") + "-" + leg.getString("arrCity"));
        order.put("passengers", passengers);
        order.put("dptinfo", dptinfo);
        order.put("arrinfo", arrinfo);
        order.put("user", c.str("uname", c.str("userName", "")));
        store.put(ORDERS, orderNo, order);
        JSONObject d = new JSONObject(true);
        d.put("orderNo", orderNo);
        d.put("id", orderNo);
        d.put("orderStatus", "round".equals(kind) ? (Object) 0 : "0");
        d.put("orderStatusStr", "待支付");
        d.put("domain", "flight.local");
        d.put("wrapperId", ag.getString("wrapperId"));
        d.put("vendorName", ag.getString("name"));
        d.put("vendorType", 0);
        d.put("otaType", 0);
        d.put("contact", c.str("contact", ""));
        d.put("contactMob", mob);
        d.put("phone", mob);
        d.put("passengers", passengers);
        d.put("canSave", true);
        d.put("loginStatus", "0");
        d.put("realFee", String.valueOf(total));
        d.put("oprice", String.valueOf(total));
        d.put("allPrice", String.valueOf(total));
        d.put("flightNo", leg.getString("airCode"));
        d.put("departureCity", leg.getString("depCity"));
        d.put("arrivalCity", leg.getString("arrCity"));
        d.put("departureTime", leg.getString("depTime"));
        d.put("arrivalTime", leg.getString("arrTime"));
        d.put("departureDay", leg.getString("depDate"));
        d.put("payInfo", PayPart.payInfo(c, orderNo, total, mob));
        if ("round".equals(kind)) {
            d.put("goFInfo", submitLeg(leg));
            d.put("backFInfo", submitLeg(arrinfo.getJSONObject(0)));
        }
        return Reply.ok(d);
    }

    /** A booked leg as the round-trip submit answers it (FlightRoundSubmitDetail). */
    static JSONObject submitLeg(JSONObject f) {
        JSONObject d = avDetail(f);
        d.put("airName", f.getString("name"));
        d.put("flightTime", f.getString("flightTime"));
        d.put("flightDistance", f.getString("distance"));
        d.put("stopInfo", String.valueOf(f.getIntValue("stops")));
        d.put("constructionFee", f.getDoubleValue("constructionFee"));
        d.put("fuelTax", f.getDoubleValue("fuelTax"));
        d.put("cabin_desc", f.getString("cabinDesc"));
        return d;
    }

    static JSONObject orderLeg(String flightNo, String date) {
        String day = fmt(day(date));
        JSONObject f = flightNo == null ? null : findFlight(flightNo, day, null, null);
        if (f == null) {
            List<JSONObject> cities = CorePart.cities();
            f = flight(cities.get(0), cities.get(1), day, 0);
        }
        return f;
    }

    /** The airline's names and codes on a flight. */
    private static void airline(JSONObject f, JSONObject al) {
        f.put("shortName", al.getString("short"));
        f.put("name", al.getString("name"));
        f.put("fullName", al.getString("name"));
        f.put("carrier", al.getString("code"));
        f.put("shortCarrier", al.getString("code"));
        f.put("airCompanyCode", al.getString("code"));
    }

    // ---------------------------------------------------------------- orders

    static JSONObject copy(JSONObject o) {
        return new JSONObject(new java.util.LinkedHashMap<String, Object>(o));
    }

    static JSONObject listItem(JSONObject o) {
        JSONObject x = copy(o);
        x.remove("passengers");
        return x;
    }

    static JSONObject orderList(Call c) {
        boolean valid = c.num("isValid", 1) != 2;
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (Object o : c.server.store().all(ORDERS)) {
            JSONObject order = (JSONObject) o;
            boolean refunded = order.getIntValue("orderStatus") >= 5;
            if (valid != refunded) {
                orders.add(listItem(order));
            }
        }
        Collections.reverse(orders);
        int size = c.num("pagesize", 10) <= 0 ? 10 : c.num("pagesize", 10);
        int from = Math.max(0, c.num("pageindex", 0)) * size;
        List<JSONObject> page = orders.subList(Math.min(from, orders.size()), Math.min(orders.size(), from + size));
        return Reply.ok(Reply.obj("orders", new JSONArray(new ArrayList<Object>(page)), "totalCount", orders.size()));
    }

    static JSONObject phoneOrders(Call c) {
        String mobile = c.str("mobile", "");
        if (!phoneOk(mobile)) {
            return Reply.status(1, "手机号码格式有误");
        }
        if (c.str("vcode", "").length() == 0) {
            return Reply.status(1, "请输入验证码");
        }
        JSONArray orders = new JSONArray();
        for (Object o : c.server.store().all(ORDERS)) {
            if (mobile.equals(((JSONObject) o).getString("mob"))) {
                orders.add(listItem((JSONObject) o));
            }
        }
        return Reply.ok(Reply.obj("orders", orders, "totalCount", orders.size()));
    }

    static JSONObject orderDetail(Call c) {
        JSONObject order = c.server.store().get(ORDERS, c.str("orderNo", ""));
        if (order == null) {
            return Reply.status(1, "未找到该订单");
        }
        String mobile = c.str("mobile", "");
        if (c.num("refer", 2) == 0 && !mobile.equals(order.getString("mob"))) {
            return Reply.status(1, "手机号码与订单不符");
        }
        JSONObject d = copy(order);
        d.put("contactMail", "");
        d.put("passengerNum", String.valueOf(order.getJSONArray("passengers").size()));
        d.put("orderStatusColor", "#FF6600");
        JSONArray actions = new JSONArray();
        if (order.getIntValue("orderStatus") == 0) {
            actions.add(Reply.obj("actId", 1, "menu", "去支付"));
        }
        if (order.getIntValue("orderStatus") < 5) {
            actions.add(Reply.obj("actId", 2, "menu", "退票"));
            actions.add(Reply.obj("actId", 3, "menu", "改签"));
        }
        d.put("actions", actions);
        d.put("tips", new JSONArray());
        d.put("payInfo", PayPart.payInfo(c, order.getString("orderNo"), order.getDoubleValue("orderPrice"), order.getString("mob")));
        return Reply.ok(d);
    }

    static JSONObject orderTgq(Call c) {
        JSONObject order = c.server.store().get(ORDERS, c.str("orderno", ""));
        if (order == null) {
            return Reply.status(1, "未找到该订单");
        }
        boolean change = c.num("act", 1) == 0;
        order.put("orderStatus", change ? 3 : 5);
        order.put("orderStatusStr", change ? "改签申请中" : "退票申请中");
        if (c.str("changeCause", "").length() > 0) {
            order.put("changeCause", c.str("changeCause"));
        }
        c.server.store().put(ORDERS, order.getString("orderNo"), order);
        return Reply.ok(Reply.obj("orders", Reply.list(listItem(order)), "totalCount", 1));
    }

    // ---------------------------------------------------------------- flight status

    static String statusOf(JSONObject f) {
        Calendar now = Calendar.getInstance();
        String today = fmt(now);
        String date = f.getString("depDate");
        if (date.compareTo(today) > 0) {
            return "计划";
        }
        if (date.compareTo(today) < 0) {
            return "到达";
        }
        String hhmm = hm(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        if (hhmm.compareTo(f.getString("depTime")) < 0) {
            return "计划";
        }
        return hhmm.compareTo(f.getString("arrTime")) < 0 || f.getString("arrTime").compareTo(f.getString("depTime")) < 0 ? "起飞" : "到达";
    }

    static JSONObject statusInfo(JSONObject f) {
        return Reply.obj("fcode", f.getString("airCode"), "cname", f.getString("name"), "cshortname", f.getString("shortName"),
                "carrier", f.getString("carrier"), "date", f.getString("depDate"), "dcity", f.getString("depCity"),
                "acity", f.getString("arrCity"), "dname", f.getString("depAirport"), "aname", f.getString("arrAirport"),
                "dcode", f.getString("depCode"), "acode", f.getString("arrCode"), "dterm", f.getString("depTerminal"),
                "aterm", f.getString("arrTerminal"), "dptime", f.getString("depTime"), "aptime", f.getString("arrTime"),
                "dtime", f.getString("depTime"), "atime", f.getString("arrTime"), "status", statusOf(f), "flightStatusColor", "#1BA9BA");
    }

    static JSONObject statusList(Call c) {
        String date = fmt(day(c.str("date")));
        String fcode = c.str("fcode", "").trim().toUpperCase(Locale.US);
        List<JSONObject> flights = new ArrayList<JSONObject>();
        if (fcode.length() > 0) {
            JSONObject f = findFlight(fcode, date, null, null);
            if (f != null) {
                flights.add(f);
            }
        } else {
            JSONObject r = route(c, "depCity", "arrCity");
            if (r == null) {
                return Reply.status(1, "暂不支持该城市");
            }
            flights.addAll(day(r.getJSONObject("dep"), r.getJSONObject("arr"), date));
            if (c.num("sort", 1) == 2) {
                Collections.reverse(flights);
            }
        }
        if (flights.isEmpty()) {
            return Reply.status(1, "没有找到该航班的动态");
        }
        JSONArray infos = new JSONArray();
        for (JSONObject f : flights) {
            infos.add(statusInfo(f));
        }
        JSONArray alines = filter(flights).getJSONArray("aline");
        return Reply.ok(Reply.obj("date", date, "flights", infos, "alineFilter", alines, "timeareaFilter",
                filter(flights).getJSONArray("timeArea"), "dAportFilter", new JSONArray(), "aAportFilter", new JSONArray()));
    }

    static JSONObject statusDetail(Call c) {
        String date = fmt(day(c.str("date")));
        JSONObject f = findFlight(c.str("flightNo", ""), date, c.str("depCity"), c.str("arrCity"));
        if (f == null) {
            return Reply.status(1, "没有找到该航班的动态");
        }
        JSONObject dep = city(f.getString("depCity")), arr = city(f.getString("arrCity"));
        String st = statusOf(f);
        double progress = "到达".equals(st) ? 1 : "计划".equals(st) ? 0 : 0.5;
        JSONObject d = new JSONObject(true);
        d.put("date", date);
        d.put("flightNo", f.getString("airCode"));
        d.put("flightShort", f.getString("shortName"));
        d.put("depCity", f.getString("depCity"));
        d.put("arrCity", f.getString("arrCity"));
        d.put("depAirport", f.getString("depAirport"));
        d.put("arrAirport", f.getString("arrAirport"));
        d.put("depTerminal", f.getString("depTerminal"));
        d.put("arrTerminal", f.getString("arrTerminal"));
        d.put("depTime", f.getString("depTime"));
        d.put("arrTime", f.getString("arrTime"));
        d.put("dPtime", f.getString("depTime"));
        d.put("aPtime", f.getString("arrTime"));
        d.put("depStatus", "计划".equals(st) ? "计划起飞" : "已起飞");
        d.put("arrStatus", "到达".equals(st) ? "已到达" : "计划到达");
        d.put("depTimeStatusFlag", -1);
        d.put("arrTimeStautsFlag", -1);
        d.put("flightStatus", st);
        d.put("flightStatusColor", "#1BA9BA");
        d.put("flightLocal", progress);
        d.put("depLatitude", dep.getString("lat"));
        d.put("depLongitude", dep.getString("lgt"));
        d.put("arrLatitude", arr.getString("lat"));
        d.put("arrLongitude", arr.getString("lgt"));
        d.put("depTrafficAirportId", dep.getString("code"));
        d.put("arrTrafficAirportId", arr.getString("code"));
        d.put("distance", f.getString("distance") + "公里");
        d.put("flightTime", f.getString("flightTime"));
        d.put("spentFlightTime", "");
        d.put("surplusFlightTime", "");
        d.put("flightType", f.getString("planetype"));
        d.put("warmTips", "航班动态仅供参考，请以机场公告为准");
        return Reply.ok(d);
    }

    static JSONObject statusRegister(Call c) {
        Store store = c.server.store();
        JSONArray legs = c.arr("fstatusParam");
        if (legs == null || legs.isEmpty()) {
            legs = Reply.list(c.param);
        }
        String ids = c.str("ids", "");
        for (String id : ids.split(",")) {
            if (id.length() > 0) {
                store.remove(ATTENTIONS, id);
            }
        }
        StringBuilder newIds = new StringBuilder();
        for (int i = 0; i < legs.size(); i++) {
            JSONObject l = legs.getJSONObject(i);
            String id = store.nextId("A");
            JSONObject f = findFlight(l.getString("flightNo"), fmt(day(l.getString("date"))), l.getString("depCity"), l.getString("arrCity"));
            JSONObject a = Reply.obj("id", id, "flightNo", l.getString("flightNo"), "date", l.getString("date"),
                    "depCity", l.getString("depCity"), "arrCity", l.getString("arrCity"), "depAirport", l.getString("depAirport"),
                    "arrAirport", l.getString("arrAirport"), "depTimePlan", l.getString("depTime"), "arrTimePlan", l.getString("arrTime"),
                    "shortName", f == null ? "" : f.getString("shortName"), "flightStatus", f == null ? "计划" : statusOf(f),
                    "depTerminal", f == null ? "" : f.getString("depTerminal"), "arrTerminal", f == null ? "" : f.getString("arrTerminal"));
            store.put(ATTENTIONS, id, a);
            newIds.append(newIds.length() == 0 ? "" : ",").append(id);
        }
        return Reply.ok(Reply.obj("id", newIds.toString(), "removeId", ids));
    }

    static JSONObject statusLogout(Call c) {
        String ids = c.str("ids", "");
        if (ids.length() == 0) {
            return Reply.status(1, "未找到关注的航班");
        }
        for (String id : ids.split(",")) {
            c.server.store().remove(ATTENTIONS, id);
        }
        return Reply.status(0, "已取消关注");
    }

    static JSONObject smsRegist(Call c) {
        JSONArray result = new JSONArray();
        for (String phone : c.str("phoneNos", "").split(",")) {
            if (!phoneOk(phone)) {
                return Reply.status(1, "手机号码有误：" + phone);
            }
            String id = c.server.store().nextId("");
            c.server.store().put("flight.sms", id, Reply.obj("flightNo", c.str("flightNo"), "date", c.str("date"), "mobile", phone));
            result.add(Reply.obj("id", Integer.parseInt(id), "mobile", phone));
        }
        return Reply.ok(Reply.obj("registResult", result));
    }

    // ---------------------------------------------------------------- airport tools

    static JSONObject airports() {
        JSONArray list = new JSONArray();
        for (JSONObject c : CorePart.cities()) {
            list.add(Reply.obj("isHot", c.getIntValue("hot") == 1, "jianpin", c.getString("short"), "name", c.getString("name") + c.getString("airport"),
                    "code", c.getString("code"), "city", c.getString("name"), "country", c.getString("country"), "citycode", c.getString("code"),
                    "name_en", c.getString("en")));
        }
        return Reply.ok(Reply.obj("airports", list));
    }

    static JSONObject airlinePhones() {
        JSONArray out = new JSONArray();
        JSONArray airlines = data().getJSONArray("airlines");
        for (int i = 0; i < airlines.size(); i++) {
            JSONObject a = airlines.getJSONObject(i);
            out.add(Reply.obj("airlinename", a.getString("name"), "carrier", a.getString("code"), "phonenum", a.getString("phone"),
                    "cn_abbrev", a.getString("short"), "en_abbrev", a.getString("code")));
        }
        return Reply.ok(Reply.obj("airlinephones", out));
    }

    static JSONObject airportCity(Call c) {
        String airport = c.str("airport", c.str("city", ""));
        for (JSONObject city : CorePart.cities()) {
            if (airport.contains(city.getString("name")) || airport.contains(city.getString("airport"))) {
                return city;
            }
        }
        return null;
    }

    static JSONObject airportPhones(Call c) {
        JSONObject city = airportCity(c);
        if (city == null) {
            return Reply.status(1, "暂无该机场的电话");
        }
        JSONArray out = new JSONArray();
        JSONArray types = data().getJSONArray("airportPhones");
        int base = hash(city.getString("code")) % 9000;
        for (int i = 0; i < types.size(); i++) {
            out.add(Reply.obj("airportname", city.getString("name") + city.getString("airport"), "phonetype", types.getString(i),
                    "phonenum", "010-" + (55500000 + base * 10 + i), "number", String.valueOf(i + 1)));
        }
        return Reply.ok(Reply.obj("airportphones", out));
    }

    static JSONObject traffic(Call c) {
        JSONObject city = airportCity(c);
        if (city == null) {
            return Reply.status(1, "暂无该机场的交通信息");
        }
        String airport = city.getString("name") + city.getString("airport");
        JSONArray areas = city.getJSONArray("areas");
        JSONArray go = new JSONArray(), back = new JSONArray();
        for (int i = 0; areas != null && i < areas.size(); i++) {
            String area = areas.getString(i);
            int price = 16 + (hash(city.getString("code"), area) % 15);
            go.add(bus("机场大巴" + (i + 1) + "线", area, airport, price, i));
            back.add(bus("机场大巴" + (i + 1) + "线", airport, area, price, i));
        }
        return Reply.ok(Reply.obj("airbus", Reply.obj("go", go, "back", back),
                "express", Reply.list(Reply.obj("note", city.getString("name") + "市区可乘轨道交通直达" + city.getString("airport") + "，约40分钟。")),
                "taxi", Reply.list(Reply.obj("note", "从" + city.getString("district") + "打车到" + city.getString("airport") + "约需"
                        + (60 + hash(city.getString("code")) % 90) + "元。"))));
    }

    static JSONObject bus(String name, String start, String end, int price, int i) {
        return Reply.obj("name", name, "start", start, "end", end, "price", String.valueOf(price), "typename", "机场大巴",
                "firsttime", hm(5 * 60 + 30 + i * 10), "lasttime", hm(22 * 60 + i * 10), "interval", "每30分钟一班", "wholetime", "约60分钟",
                "airportname", end, "phone", "96" + (1000 + price * 7 + i), "way", start + "-" + end,
                "station", Reply.list(Reply.obj("name", start, "number", 1), Reply.obj("name", end, "number", 2)), "number", 2);
    }

    static JSONObject weather(Call c) {
        JSONObject city = airportCity(c);
        if (city == null) {
            return Reply.status(1, "暂无该城市的天气");
        }
        JSONArray kinds = data().getJSONArray("weather");
        JSONArray out = new JSONArray();
        Calendar d = Calendar.getInstance();
        int temp = city.getIntValue("temp");
        for (int i = 0; i < 3; i++) {
            String date = fmt(d);
            String w = kinds.getString(hash(city.getString("code"), date) % kinds.size());
            int t = temp + hash(date, city.getString("code")) % 5 - 2;
            out.add(Reply.obj("date", date, "dayWth", w, "dayTpr", (t - 4) + "~" + (t + 4) + "℃", "curTpr", t + "℃",
                    "curWind", "微风", "dayWind", "微风", "curHumidity", (40 + hash(date) % 40) + "%", "iconURL1", c.image("weather_" + w),
                    "iconURL2", c.image("weather_" + w), "weather_icon_1", w, "weather_icon_2", w, "dressExp", t > 20 ? "宜穿薄衣" : "宜穿外套"));
            d.add(Calendar.DATE, 1);
        }
        return Reply.ok(Reply.obj("city", city.getString("name"), "citycode", city.getString("code"), "weatherUrl", c.url("/web/weather"),
                "weatherInfo", out));
    }

    // ---------------------------------------------------------------- trend, special fares

    static JSONObject trend(Call c) {
        JSONObject r = route(c, "dep", "arr");
        if (r == null) {
            return Reply.status(1, "暂无该航线的价格");
        }
        JSONObject dep = r.getJSONObject("dep"), arr = r.getJSONObject("arr");
        int days = c.num("days", 90) <= 0 ? 90 : Math.min(c.num("days", 90), 180);
        JSONArray out = new JSONArray();
        String date = addDays(fmt(Calendar.getInstance()), 1);
        for (int i = 0; i < days; i++, date = addDays(date, 1)) {
            JSONObject best = null;
            for (JSONObject f : day(dep, arr, date)) {
                if (best == null || f.getIntValue("price") < best.getIntValue("price")) {
                    best = f;
                }
            }
            out.add(Reply.obj("date", date, "dtime", best.getString("depTime"), "atime", best.getString("arrTime"),
                    "company", best.getString("shortName"), "shortCompany", best.getString("carrier"), "code", best.getString("airCode"),
                    "price", best.getString("minPrice"), "discountStr", best.getString("discountStr")));
        }
        return Reply.ok(Reply.obj("scity", dep.getString("name"), "ecity", arr.getString("name"), "gflights", out));
    }

    static JSONObject special(Call c) {
        JSONObject dep = city(c.str("city", "北京"));
        if (dep == null) {
            return Reply.status(1, "暂不支持该城市");
        }
        JSONArray out = new JSONArray();
        String start = addDays(fmt(Calendar.getInstance()), 1);
        for (JSONObject arr : CorePart.cities()) {
            if (arr.equals(dep) || !CorePart.domestic(arr)) {
                continue;
            }
            JSONObject best = null;
            String date = start;
            for (int i = 0; i < 30; i++, date = addDays(date, 1)) {
                for (JSONObject f : day(dep, arr, date)) {
                    if (best == null || f.getIntValue("price") < best.getIntValue("price")) {
                        best = f;
                    }
                }
            }
            out.add(Reply.obj("name", arr.getString("name"), "date", best.getString("depDate"), "price", best.getString("minPrice"),
                    "discountStr", best.getString("discountStr")));
        }
        Collections.sort(out, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Integer.parseInt(((JSONObject) a).getString("price")) - Integer.parseInt(((JSONObject) b).getString("price"));
            }
        });
        return Reply.ok(Reply.obj("dep", dep.getString("name"), "flights", out));
    }

    // ---------------------------------------------------------------- price alerts

    static JSONArray pushTimes() {
        return Reply.list(Reply.obj("key", 1, "value", "全天"), Reply.obj("key", 2, "value", "08:00-22:00"), Reply.obj("key", 3, "value", "09:00-18:00"));
    }

    static JSONArray discounts() {
        JSONArray out = new JSONArray();
        for (int k = 3; k <= 9; k++) {
            out.add(Reply.obj("key", k, "value", k + "折以下"));
        }
        return out;
    }

    static JSONObject reserveSave(Call c, String id) {
        Store store = c.server.store();
        JSONObject dep = city(c.str("depCity")), arr = city(c.str("arrCity"));
        if (dep == null || arr == null || dep.equals(arr)) {
            return Reply.status(1, "请选择不同的出发和到达城市");
        }
        if (id == null && store.all(RESERVES).size() >= 5) {
            return Reply.status(1, "最多可添加5个低价提醒");
        }
        String phone = c.str("phone", "");
        if (phone.length() > 0 && !String.valueOf(100000 + Math.abs(phone.hashCode()) % 900000).equals(c.str("captcha", ""))
                && (id == null || !phone.equals(((JSONObject) store.get(RESERVES, id)).getString("phone")))) {
            return Reply.status(1, "验证码错误");
        }
        if (id == null) {
            id = store.nextId("R");
        } else if (store.get(RESERVES, id) == null) {
            return Reply.status(-1, "该低价提醒已失效");
        }
        int disc = c.num("discount", 0);
        JSONObject r = Reply.obj("id", id, "depCity", dep.getString("name"), "arrCity", arr.getString("name"),
                "beginDate", fmt(day(c.str("beginDate"))), "endDate", fmt(day(c.str("endDate", c.str("beginDate")))),
                "discount", disc, "discountDesc", disc > 0 ? disc + "折以下" : "任意折扣", "nocType", c.num("nocType", 1),
                "nocTime", c.num("nocTime", 1), "phone", phone);
        store.put(RESERVES, id, r);
        return Reply.status(0, "设置成功");
    }

    /** The alert's matches: days in its date range whose cheapest flight is at or below its discount. */
    static List<JSONObject> matches(JSONObject r) {
        JSONObject dep = city(r.getString("depCity")), arr = city(r.getString("arrCity"));
        List<JSONObject> out = new ArrayList<JSONObject>();
        int limit = r.getIntValue("discount");
        String date = r.getString("beginDate"), end = r.getString("endDate");
        for (int i = 0; i < 60 && date.compareTo(end) <= 0; i++, date = addDays(date, 1)) {
            for (JSONObject f : day(dep, arr, date)) {
                double d = f.getIntValue("price") * 10.0 / f.getIntValue("printPrice");
                if (limit <= 0 || d <= limit) {
                    out.add(f);
                }
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("price") - b.getIntValue("price");
            }
        });
        return out;
    }

    static JSONArray reserves(Call c) {
        JSONArray out = new JSONArray();
        for (Object o : c.server.store().all(RESERVES)) {
            JSONObject r = (JSONObject) o;
            int n = matches(r).size();
            out.add(Reply.obj("id", r.getString("id"), "depCity", r.getString("depCity"), "arrCity", r.getString("arrCity"),
                    "beginDate", r.getString("beginDate"), "endDate", r.getString("endDate"), "discountDesc", r.getString("discountDesc"),
                    "fstatus", n > 0 ? "有" + n + "个低价" : "暂无低价", "colorType", n > 0 ? 1 : 0, "count", n));
        }
        return out;
    }

    static JSONObject reserveDetail(Call c) {
        JSONObject r = c.server.store().get(RESERVES, c.str("id", ""));
        if (r == null) {
            return Reply.status(-1, "该低价提醒已失效");
        }
        List<JSONObject> all = matches(r);
        int start = Math.max(0, c.num("start", 0)), count = c.num("count", 15) <= 0 ? 15 : c.num("count", 15);
        JSONArray list = new JSONArray();
        for (JSONObject f : all.subList(Math.min(start, all.size()), Math.min(all.size(), start + count))) {
            list.add(Reply.obj("airwayName", f.getString("shortName"), "flightNo", f.getString("airCode"), "icon", c.image("airline_" + f.getString("carrier")),
                    "depPort", f.getString("depAirport"), "arrPort", f.getString("arrAirport"), "depTime", f.getString("depTime"),
                    "arrTime", f.getString("arrTime"), "price", f.getString("minPrice"), "discount", f.getString("discountStr"),
                    "flightType", "单程", "dDate", f.getString("depDate")));
        }
        return Reply.ok(Reply.obj("depCity", r.getString("depCity"), "arrCity", r.getString("arrCity"), "beginDate", r.getString("beginDate"),
                "endDate", r.getString("endDate"), "discount", r.getString("discountDesc"), "fstatus", all.isEmpty() ? "暂无低价" : "有低价",
                "totalPage", (all.size() + count - 1) / count, "queryTime", c.str("queryTime", ""), "newCount", all.size(),
                "recomDesc", all.isEmpty() ? "暂无符合条件的航班" : "", "flightList", list));
    }

    static JSONObject reserveEdit(Call c) {
        JSONObject r = c.server.store().get(RESERVES, c.str("id", ""));
        if (r == null) {
            return Reply.status(-1, "该低价提醒已失效");
        }
        return Reply.ok(Reply.obj("id", r.getString("id"), "depCity", r.getString("depCity"), "arrCity", r.getString("arrCity"),
                "beginDate", r.getString("beginDate"), "endDate", r.getString("endDate"), "discountKey", r.getIntValue("discount"),
                "discountList", discounts(), "nocTime", r.getIntValue("nocTime"), "nocType", r.getIntValue("nocType"), "phone", r.getString("phone"),
                "telNocDesc", "降价时短信通知您", "nocTimeList", pushTimes(), "phoneSwitch", 1));
    }

    static JSONObject reserveDelete(Call c) {
        boolean any = false;
        for (String id : c.str("ids", "").split(",")) {
            any |= c.server.store().remove(RESERVES, id) != null;
        }
        return any ? Reply.status(0, "已删除") : Reply.status(1, "该低价提醒不存在");
    }
}
