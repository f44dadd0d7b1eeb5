/*
 * Answers the app's car services from fixed JSON data and an in-memory order store; no real
 * booking backend sits behind it. register binds each service key to a handler. The handlers find
 * cities and vendors, measure distances with the haversine formula and price trips from the data.
 * Each order is a JSONObject kept under car.orders, and handlers change it in place. What a reply
 * shows depends on the clock and on the store's paid flags, because status() derives it from them.
 * No driver, SMS or payment is real here.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in answers for the car part: airport terminals, addresses near a point and address
 * suggestions, vendors, taxi / airport transfer / urban traffic booking with dispatch status,
 * chauffeur car types with prices by distance and time, chauffeur orders with invoice and
 * payment (unpaid unless a test calls server.setPaid), order list / detail / cancel / rating,
 * phone verification codes and events. Orders are kept in the run's store.
 * Data: data/car.json (terminals per city code, vendors, car types, taxi fares); cities come
 * from data/core.json.
 */
public class CarPart implements Part {
    static final String ORDERS = "car.orders";
    static final String PHONE_SIGNS = "car.phoneSigns";
    static final String EVALS = "car.evals";
    /** an immediate order finds a driver this long after booking */
    static final long DISPATCH_MS = 3000;

    @Override
    public void register(Services s) {
        s.on("CAR_TERMINAL_LIST", this::terminalList);
        s.on("CAR_RSAPI_CITYLIST", c -> {
            JSONArray list = new JSONArray();
            for (Object code : data().getJSONArray("utCities")) {
                list.add(cityJson(cityByCode((String) code), false));
            }
            return Reply.ok(Reply.obj("latestVersion", data().getIntValue("version"), "cityList", list));
        });
        s.on("CAR_ADDRESS_INFO", this::addressInfo);
        s.on("CAR_ADDRESS_SUGGEST", this::addressSuggest);
        s.on("CAR_GETVENDORLIST", c -> Reply.ok(Reply.obj("cityCode", c.str("cityCode", ""), "vendorList", vendors())));
        s.on("CAR_SENDVCODE", c -> sendCode(c));
        s.on("CAR_SENDORDERCODE", c -> sendCode(c));
        s.on("CAR_CHECKORDERCODE", c -> {
            String phone = c.str("userPhone", "");
            if (!UcPart.codeOk(c, phone, c.str("verifyCode", ""))) {
                return Reply.status(-2, "验证码错误");
            }
            return Reply.ok(Reply.obj("phoneSign", phoneSign(c, phone)));
        });
        s.on("CAR_ORDER_BOOK", this::book);
        s.on("CAR_ORDER_STATUS", c -> {
            JSONObject o = order(c);
            return o == null ? Reply.status(1, "订单不存在")
                    : Reply.ok(Reply.obj("orderId", o.getString("orderId"), "orderStatus", status(c, o)));
        });
        s.on("CAR_ORDER_LIST", this::orderList);
        s.on("CAR_ORDER_DETAIL", c -> {
            JSONObject o = order(c);
            return o == null ? Reply.status(1, "订单不存在") : Reply.ok(detail(c, o));
        });
        s.on("CAR_ORDER_OPERATE", this::operate);
        s.on("CAR_ORDER_EVAL", c -> {
            JSONObject o = order(c);
            if (o == null) {
                return Reply.status(1, "订单不存在");
            }
            if (c.str("content", "").trim().isEmpty()) {
                return Reply.status(1, "请输入评价内容");
            }
            c.server.store().put(EVALS, c.server.store().nextId("ev"), c.param);
            o.put("evaluated", true);
            return Reply.status(0, "提交成功");
        });
        s.on("CAR_ORDER_MERGE", this::merge);
        s.on("UT_ORDER_MERGE", this::merge);
        s.on("CAR_EVENTLIST", this::events);
        s.on("CAR_FLIGHT_DETAIL", this::flightDetail);
        s.on("CAR_DJ_MINPRICE", c -> {
            JSONObject city = cityByUrl(c.str("cityCode", ""));
            if (city == null || !chauf(city)) {
                return Reply.status(1, "该城市暂未开通专车服务");
            }
            JSONObject cheapest = carTypes().get(0);
            return Reply.ok(Reply.obj("carTypeName", cheapest.getString("carTypeName"), "minPrice",
                    money(cheapest.getDoubleValue("startPrice") * minFactor())));
        });
        s.on("CAR_DJ_CAR_SERVICE_LIST", this::carServiceList);
        s.on("CAR_DJ_CAR_SERVICE_DETAIL", this::carServiceDetail);
        s.on("CAR_DJ_CHARGING_INSTRUCTION", this::charging);
        s.on("CAR_DJ_FIXEDPRICEREGION", c -> {
            JSONObject city = cityByUrl(c.str("cityCode", ""));
            JSONArray list = new JSONArray();
            if (city != null) {
                list.add(Reply.obj("countyType", 1, "countyName", city.getString("district")));
                for (Object a : city.getJSONArray("areas")) {
                    list.add(Reply.obj("countyType", 2, "countyName", a));
                }
                list.add(Reply.obj("countyType", 3, "countyName", city.getString("station")));
            }
            return Reply.ok(Reply.obj("countyList", list));
        });
        s.on("CAR_CHAUF_RECEIPT_INFO", c -> Reply.ok(Reply.obj("dispatchType", "快递", "titles",
                Reply.list(Reply.obj("type", 1, "name", "个人"), Reply.obj("type", 2, "name", "公司")))));
        s.on("CAR_CHAUF_ORDERBOOK", this::chaufBook);
        s.on("CAR_CHAUF_ORDER_PAY", c -> {
            JSONObject o = order(c);
            if (o == null) {
                return Reply.status(1, "订单不存在");
            }
            return Reply.ok(Reply.obj("payInfo", PayPart.payInfo(c, o.getString("orderId"), payAmount(o), o.getString("phone"))));
        });
        s.on("CAR_CHAUF_ORDER_COMFIRM_PAY", c -> {
            JSONObject o = order(c);
            if (o == null) {
                return Reply.status(1, "订单不存在");
            }
            if (!c.server.store().isPaid(o.getString("orderId"))) {
                return Reply.status(1, "订单尚未支付");
            }
            return Reply.ok(Reply.obj("orderStatus", String.valueOf(status(c, o)), "orderStatusColor", String.valueOf(color(c, o)),
                    "orderStatusName", statusName(c, o)));
        });
        s.on("CAR_CHAUF_ORDER_CANCEL", c -> {
            JSONObject o = order(c);
            if (o == null) {
                return Reply.status(1, "订单不存在");
            }
            if (status(c, o) == 5) {
                return Reply.status(2, "订单已取消");
            }
            if (c.server.store().isPaid(o.getString("orderId"))) {
                // A paid chauffeur order is not cancelled by this call. It replies with bstatus
                // code 1 and a fine of 20% of the paid amount, rounded (preAuth 225 gives 45).
                // Only CAR_CHAUF_ORDER_COMFIRM_CANCEL then sets status 5.
                double fine = Math.round(payAmount(o) * 0.2);
                return Reply.obj("bstatus", Reply.obj("code", 1, "des", "取消订单将扣除" + money(fine) + "元，确定取消吗？"),
                        "data", Reply.obj("orderId", o.getString("orderId"), "orderFine", money(fine)));
            }
            o.put("status", 5);
            return Reply.ok(cancelData(c, o, "0"));
        });
        s.on("CAR_CHAUF_ORDER_COMFIRM_CANCEL", c -> {
            JSONObject o = order(c);
            if (o == null) {
                return Reply.status(1, "订单不存在");
            }
            o.put("status", 5);
            return Reply.ok(Reply.obj("orderStatus", "5", "orderStatusColor", 3, "orderStatusName", "已取消"));
        });
    }

    // ---------- data ----------

    static JSONObject data() {
        return Data.json("car.json");
    }

    static JSONObject cityByCode(String code) {
        for (JSONObject c : CorePart.cities()) {
            if (c.getString("code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** by car city code (the core cityUrl), flight city code or name */
    static JSONObject cityByUrl(String key) {
        JSONObject c = CorePart.cityByUrl(key);
        return c != null ? c : cityByCode(key);
    }

    static boolean served(JSONObject city) {
        return city != null && data().getJSONObject("terminals").containsKey(city.getString("code"));
    }

    static boolean chauf(JSONObject city) {
        return city != null && data().getJSONArray("chaufCities").contains(city.getString("code"));
    }

    static JSONObject cityJson(JSONObject city, boolean withTerminals) {
        JSONObject j = Reply.obj("cityCode", city.getString("cityUrl"), "cityName", city.getString("name"),
                "cityNameShort", city.getString("short"), "cityNamePinyin", city.getString("py"),
                "cityTip", chauf(city) ? "" : city.getString("name") + "暂只提供出租车服务");
        if (withTerminals) {
            j.put("terminalList", terminals(city));
        }
        return j;
    }

    static JSONArray terminals(JSONObject city) {
        JSONArray out = new JSONArray();
        JSONArray list = data().getJSONObject("terminals").getJSONArray(city.getString("code"));
        if (list == null) {
            return out;
        }
        for (Object o : list) {
            JSONArray t = (JSONArray) o;
            out.add(Reply.obj("airportCode", city.getString("code"), "terminalId", t.getIntValue(0), "terminalName", t.getString(1),
                    "cityCode", city.getString("cityUrl"), "latitude", t.getDoubleValue(2), "longitude", t.getDoubleValue(3),
                    "resourceList", chauf(city) ? Reply.list(1, 2) : Reply.list(1)));
        }
        return out;
    }

    static JSONObject terminal(int id) {
        for (JSONObject city : CorePart.cities()) {
            for (Object o : terminals(city)) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("terminalId") == id) {
                    t.put("cityName", city.getString("name"));
                    return t;
                }
            }
        }
        return null;
    }

    /** named places of a city: its areas, station and a few public places, spread around the centre */
    static List<JSONObject> places(JSONObject city) {
        List<String> names = new ArrayList<String>();
        for (Object a : city.getJSONArray("areas")) {
            names.add((String) a);
        }
        names.add(city.getString("station"));
        for (Object p : data().getJSONArray("pois")) {
            names.add(city.getString("name") + p);
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < names.size(); i++) {
            double lat = city.getDoubleValue("lat") + 0.018 * ((i % 5) - 2);
            double lgt = city.getDoubleValue("lgt") + 0.022 * ((i / 5) * 2 - 1) + 0.004 * i;
            out.add(Reply.obj("name", names.get(i), "address", city.getString("name") + city.getString("district") + names.get(i),
                    "latitude", lat, "longitude", lgt, "cityCode", city.getString("cityUrl")));
        }
        return out;
    }

    static JSONArray vendors() {
        JSONArray out = new JSONArray();
        for (Object o : data().getJSONArray("vendors")) {
            JSONObject v = (JSONObject) o;
            out.add(Reply.obj("vendorId", v.getIntValue("vendorId"), "serviceId", v.getIntValue("serviceId"),
                    "vendorName", v.getString("vendorName")));
        }
        return out;
    }

    static JSONObject vendor(int vendorIdOrServiceId) {
        for (Object o : data().getJSONArray("vendors")) {
            JSONObject v = (JSONObject) o;
            if (v.getIntValue("vendorId") == vendorIdOrServiceId || v.getIntValue("serviceId") == vendorIdOrServiceId) {
                return v;
            }
        }
        return null;
    }

    static List<JSONObject> carTypes() {
        return data().getJSONArray("carTypes").toJavaList(JSONObject.class);
    }

    static double minFactor() {
        double f = 10;
        for (Object o : data().getJSONArray("vendors")) {
            f = Math.min(f, ((JSONObject) o).getDoubleValue("factor"));
        }
        return f;
    }

    static double km(double lat1, double lgt1, double lat2, double lgt2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLgt = Math.toRadians(lgt2 - lgt1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLgt / 2) * Math.sin(dLgt / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round1(double d) {
        return Math.round(d * 10) / 10.0;
    }

    static String money(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static int hourOf(String time) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
            return cal.get(Calendar.HOUR_OF_DAY);
        } catch (Exception e) {
            return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        }
    }

    /** a chauffeur fare: start price covers the free km and hours, the rest by km and time, night fee 23-6 */
    static JSONObject predic(JSONObject type, JSONObject vendor, double km, String bookTime) {
        double f = vendor.getDoubleValue("factor");
        double minutes = Math.max(10, km / 35 * 60);
        double start = Math.round(type.getDoubleValue("startPrice") * f);
        double extraKm = Math.max(0, km - type.getDoubleValue("freeKm"));
        double extraHours = Math.max(0, minutes / 60 - type.getDoubleValue("freeHour"));
        double distFee = Math.round(extraKm * type.getDoubleValue("perKm") * f);
        double timeFee = Math.round(extraHours * type.getDoubleValue("perHour") * f);
        int hour = hourOf(bookTime);
        double night = hour >= 23 || hour < 6 ? 20 : 0;
        double idle = 0;
        return Reply.obj("predicDistance", round1(km), "predicTimeLength", Math.round(minutes), "startFee", start,
                "extraDistanceFee", distFee, "extraTimeFee", timeFee, "idleDriveFee", idle, "nightFee", night,
                "predicPrice", start + distFee + timeFee + idle + night);
    }

    /**
     * A taxi fare taken from data rather than a meter. With startPrice 13, freeKm 3, perKm 2.3,
     * perMinute 0.5 and 10 km, the trip counts 20 minutes, so 13 + 16.1 + 2 = 31.1, which rounds
     * to 31. book then multiplies by the vendor factor and rounds again.
     */
    static double taxiFare(double km) {
        JSONObject t = data().getJSONObject("taxi");
        double minutes = km / 30 * 60;
        return Math.round(t.getDoubleValue("startPrice") + Math.max(0, km - t.getDoubleValue("freeKm")) * t.getDoubleValue("perKm")
                + minutes * t.getDoubleValue("perMinute") * 0.2);
    }

    // ---------- services ----------

    private Object terminalList(Call c) {
        int latest = data().getIntValue("version");
        JSONArray list = new JSONArray();
        // The city list is built only when the client's currentVersion differs from the data
        // version. A client that already has the latest version gets an empty cityList with
        // latestVersion.
        if (c.num("currentVersion", 0) != latest) {
            int resourceType = c.num("resourceType", 1);
            for (JSONObject city : CorePart.cities()) {
                if (served(city) && (resourceType != 2 || chauf(city))) {
                    list.add(cityJson(city, true));
                }
            }
        }
        return Reply.ok(Reply.obj("cityList", list, "latestVersion", latest));
    }

    private Object addressInfo(Call c) {
        double lat = c.dbl("currentLatitude", 0);
        double lgt = c.dbl("currentLongitude", 0);
        JSONObject city = lat == 0 && lgt == 0 ? cityByUrl(c.str("bookCityCode", "beijing_city")) : CorePart.nearest(lat, lgt);
        if (city == null) {
            return Reply.status(1, "无法获取您的位置");
        }
        if (lat == 0 && lgt == 0) {
            lat = city.getDoubleValue("lat");
            lgt = city.getDoubleValue("lgt");
        }
        List<JSONObject> places = places(city);
        JSONObject nearest = places.get(0);
        double best = Double.MAX_VALUE;
        for (JSONObject p : places) {
            double d = km(lat, lgt, p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        JSONArray list = new JSONArray();
        if (c.num("needNearList", 0) == 1) {
            for (JSONObject p : places) {
                if (km(lat, lgt, p.getDoubleValue("latitude"), p.getDoubleValue("longitude")) < 8) {
                    list.add(p);
                }
            }
        }
        return Reply.ok(Reply.obj("available", served(city) ? 1 : 0, "currentCity", cityJson(city, false),
                "addressInfo", Reply.obj("name", nearest.getString("name") + "附近", "street", city.getString("district"),
                        "streetNumber", "", "latitude", lat, "longitude", lgt),
                "addressList", list));
    }

    private Object addressSuggest(Call c) {
        String q = c.str("query", "").trim();
        JSONObject city = cityByUrl(c.str("cityCode", ""));
        JSONArray list = new JSONArray();
        if (city != null && !q.isEmpty()) {
            for (JSONObject p : places(city)) {
                if (p.getString("name").contains(q) || p.getString("address").contains(q)) {
                    list.add(p);
                }
            }
        }
        return Reply.ok(Reply.obj("query", q, "addressList", list));
    }

    private Object sendCode(Call c) {
        String phone = c.str("userPhone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        UcPart.sendCode(c, phone, null);
        return Reply.status(0, "验证码已发送至" + phone);
    }

    static String phoneSign(Call c, String phone) {
        // The sign is computed from the phone alone, so verifying the same number again gives the
        // same sign. phoneOk accepts it only once this run's store maps it to that phone.
        String sign = "PS" + Integer.toHexString(Math.abs(("car:" + phone).hashCode()));
        c.server.store().put(PHONE_SIGNS, sign, phone);
        return sign;
    }

    /** a booking phone counts as verified for the logged-in user's own phone or with its phone sign */
    static boolean phoneOk(Call c, String phone, String sign) {
        JSONObject u = UcPart.session(c);
        if (u != null && phone.equals(u.getString("phone"))) {
            return true;
        }
        return sign != null && phone.equals(c.server.store().get(PHONE_SIGNS, sign));
    }

    private Object book(Call c) {
        String phone = c.str("passengerPhone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        String cityCode = c.str("cityCode", "");
        JSONObject city = cityByUrl(cityCode);
        if (city == null || !served(city)) {
            return Reply.status(1, "该城市暂未开通用车服务");
        }
        if (!phoneOk(c, phone, c.str("bookPhoneSign", null)) && c.str("ak", "").isEmpty()) {
            return Reply.status(923, "请先验证手机号码");
        }
        Integer serviceId = c.param.getInteger("serviceId");
        JSONObject vendor = serviceId == null ? null : vendor(serviceId);
        if (vendor == null) {
            return Reply.ok(Reply.obj("cityCode", city.getString("cityUrl"), "autoSelect", 0, "vendorList", vendors()));
        }
        double km = km(c.dbl("fromLatitude", city.getDoubleValue("lat")), c.dbl("fromLongitude", city.getDoubleValue("lgt")),
                c.dbl("toLatitude", city.getDoubleValue("lat")), c.dbl("toLongitude", city.getDoubleValue("lgt")));
        int orderType = c.num("orderType", 0);
        JSONObject o = newOrder(c, city, 1, c.num("serviceType", 1), orderType);
        o.put("phone", phone);
        o.put("passengerName", c.str("passengerName", ""));
        o.put("fromAddress", c.str("fromName", c.str("fromAddress", "")));
        o.put("toAddress", c.str("toName", c.str("toAddress", "")));
        o.put("bookTime", orderType == 0 || c.str("bookTime", "").isEmpty() ? now("yyyy-MM-dd HH:mm") : c.str("bookTime", ""));
        o.put("vendorId", vendor.getIntValue("vendorId"));
        o.put("vendorName", vendor.getString("vendorName"));
        o.put("vendorTel", vendor.getString("tel"));
        o.put("price", Math.round(taxiFare(km) * vendor.getDoubleValue("factor")));
        o.put("distance", round1(km));
        o.put("status", 1);
        return Reply.ok(Reply.obj("cityCode", city.getString("cityUrl"), "autoSelect", 1, "showType", orderType == 0 ? 1 : 0,
                "pullInterval", 2, "count", 60, "driverCount", 3 + (int) (km % 5), "showRecommendMeet", 0,
                "vendorList", vendors(), "order", carOrder(c, o)));
    }

    private JSONObject newOrder(Call c, JSONObject city, int resourceType, int serviceType, int orderType) {
        Store store = c.server.store();
        String id = store.nextId("C");
        JSONObject o = new JSONObject(true);
        o.put("orderId", id);
        o.put("orderSign", "OS" + Integer.toHexString(Math.abs(id.hashCode())));
        o.put("userOrderSign", String.format("%04d", Math.abs(id.hashCode()) % 10000));
        JSONObject u = UcPart.session(c);
        o.put("uuid", u == null ? null : u.getString("uuid"));
        o.put("resourceType", resourceType);
        o.put("serviceType", serviceType);
        o.put("orderType", orderType);
        o.put("cityCode", city.getString("cityUrl"));
        o.put("cityName", city.getString("name"));
        o.put("createdAt", System.currentTimeMillis());
        o.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
        store.put(ORDERS, id, o);
        return o;
    }

    static JSONObject order(Call c) {
        JSONObject o = c.server.store().get(ORDERS, c.str("orderId", ""));
        if (o == null) {
            return null;
        }
        String sign = c.str("orderSign", "");
        JSONObject u = UcPart.session(c);
        boolean own = u != null && u.getString("uuid").equals(o.getString("uuid"));
        return own || sign.isEmpty() || sign.equals(o.getString("orderSign")) ? o : null;
    }

    /** dispatch follows the clock: an immediate taxi order has a driver a few seconds after booking */
    static int status(Call c, JSONObject o) {
        int s = o.getIntValue("status");
        if (o.getIntValue("resourceType") == 1 && s == 1 && o.getIntValue("orderType") == 0
                && System.currentTimeMillis() - o.getLongValue("createdAt") >= DISPATCH_MS) {
            return 2;
        }
        if (o.getIntValue("resourceType") == 2 && s == 0 && c.server.store().isPaid(o.getString("orderId"))) {
            return 1;
        }
        return s;
    }

    static String statusName(Call c, JSONObject o) {
        int s = status(c, o);
        boolean chauf = o.getIntValue("resourceType") == 2;
        switch (s) {
        case 0:
            return "待支付";
        case 1:
            return chauf ? "已支付，等待派车" : (o.getIntValue("orderType") == 0 ? "正在派单" : "预约成功");
        case 2:
            return "司机已接单";
        case 5:
            return "已取消";
        default:
            return "处理中";
        }
    }

    static int color(Call c, JSONObject o) {
        int s = status(c, o);
        return s == 5 ? 3 : s == 2 ? 2 : 1;
    }

    static JSONObject driver(JSONObject o) {
        // No driver is dispatched. The name, phone and plate come from the order id's hash, so an
        // order always shows the same driver. For example, n=12345678 gives names[2], a phone
        // ending 5678 and plate 45678.
        int n = Math.abs(o.getString("orderId").hashCode());
        String[] names = {"张师傅", "王师傅", "李师傅", "赵师傅"};
        return Reply.obj("driverName", names[n % names.length], "driverPhone", "1390000" + String.format("%04d", n % 10000),
                "carLicense", "京A" + String.format("%05d", n % 100000), "company", o.getString("vendorName"));
    }

    static JSONObject carOrder(Call c, JSONObject o) {
        boolean chauf = o.getIntValue("resourceType") == 2;
        int st = o.getIntValue("serviceType");
        return Reply.obj("orderId", o.getString("orderId"), "orderSign", o.getString("orderSign"),
                "userOrderSign", o.getString("userOrderSign"), "cityName", o.getString("cityName"),
                "fromAddress", o.getString("fromAddress"), "toAddress", o.getString("toAddress"),
                "createTime", o.getString("createTime"), "serviceType", st, "resourceType", o.getIntValue("resourceType"),
                "resourceTypeName", chauf ? "专车" : "出租车",
                "orderTypeName", st == 3 ? "市内用车" : (st == 1 ? "送机" : "接机") + (chauf ? "专车" : "出租车"),
                "orderStatus", status(c, o), "orderStatusName", statusName(c, o), "orderStatusColor", color(c, o),
                "priceTypeName", chauf ? "起租价" : "预估价", "bookTime", o.getString("bookTime"),
                "priceType", 0, "startPrice", o.getDoubleValue("price"));
    }

    private Object orderList(Call c) {
        String verifyCode = c.str("verifyCode", "");
        String phone = c.str("userPhone", "");
        String phoneSign = c.str("phoneSign", "");
        JSONObject u = UcPart.session(c);
        if (!verifyCode.isEmpty()) {
            if (!UcPart.codeOk(c, phone, verifyCode)) {
                return Reply.status(-2, "验证码错误");
            }
            phoneSign = phoneSign(c, phone);
        } else if (!phoneSign.isEmpty()) {
            phone = (String) c.server.store().get(PHONE_SIGNS, phoneSign);
        } else if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        // Underscores around both the requested list and each order's type make "_1_2_" match
        // types 1 and 2 but not 12.
        String serviceTypes = "_" + c.str("serviceType", "1_2") + "_";
        List<JSONObject> mine = new ArrayList<JSONObject>();
        List<Object> all = c.server.store().all(ORDERS);
        // Walking the store backwards lists the newest orders first. Pages count from 0, so
        // pagesize 15 with pagenum 1 gives matches 15 to 29.
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject o = (JSONObject) all.get(i);
            // With neither a code nor a phone sign, orders match on the session user's uuid.
            // Otherwise they match on the phone, taken from the code request or looked up from the
            // sign.
            boolean match = verifyCode.isEmpty() && phoneSign.isEmpty() ? u.getString("uuid").equals(o.getString("uuid"))
                    : phone != null && phone.equals(o.getString("phone"));
            if (match && serviceTypes.contains("_" + o.getIntValue("serviceType") + "_")) {
                mine.add(o);
            }
        }
        int size = Math.max(1, c.num("pagesize", 15));
        int from = c.num("pagenum", 0) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < mine.size() && i < from + size; i++) {
            list.add(carOrder(c, mine.get(i)));
        }
        JSONObject reply = Reply.ok(Reply.obj("orderList", list, "count", mine.size(), "phoneSign", phoneSign));
        if (mine.isEmpty()) {
            reply.getJSONObject("bstatus").put("des", "暂无订单");
        }
        return reply;
    }

    static JSONObject action(int actId, String menu, String act, String msg) {
        return Reply.obj("actId", actId, "menu", menu, "act", act, "msg", msg, "vcode", false, "params", "");
    }

    private JSONObject detail(Call c, JSONObject o) {
        boolean chauf = o.getIntValue("resourceType") == 2;
        int s = status(c, o);
        JSONObject d = carOrder(c, o);
        d.put("serviceTypeName", d.getString("orderTypeName"));
        d.put("passengerName", o.getString("passengerName"));
        d.put("passengerPhone", o.getString("phone"));
        d.put("cityCode", o.getString("cityCode"));
        d.put("vendorId", o.getIntValue("vendorId"));
        d.put("vendorName", o.getString("vendorName"));
        d.put("vendorTel", o.getString("vendorTel"));
        d.put("qunarTel", "4000000000");
        d.put("orderFee", o.getDoubleValue("price"));
        d.put("orderFeeName", chauf ? "订单金额" : "预估车费");
        d.put("isShowUserOrderSign", 1);
        d.put("needEvaluateDriver", s == 2 && !o.getBooleanValue("evaluated") ? 1 : 0);
        d.put("showRecommendMeet", 0);
        d.put("waitHint", s == 1 && !chauf ? "正在为您寻找附近的司机，请稍候" : "");
        d.put("warmHint", "请提前10分钟到达上车地点");
        d.put("cancelRule", chauf ? "用车前2小时以上取消免费，2小时内取消扣除订金的20%" : "司机接单后取消可能影响您的信用");
        JSONArray actions = new JSONArray();
        if (s == 2) {
            d.put("driverInfo", driver(o));
        }
        if (chauf) {
            d.put("carTypeName", o.getString("carTypeName"));
            d.put("carBrands", o.getString("carBrands"));
            d.put("carServiceId", o.getString("carServiceId"));
            d.put("seatNum", o.getIntValue("seatNum"));
            d.put("luggageNum", o.getIntValue("luggageNum"));
            d.put("tradeMode", o.getIntValue("tradeMode"));
            d.put("tradeModeName", o.getIntValue("tradeMode") == 0 ? "预授权" : "订金");
            d.put("payMode", o.getIntValue("tradeMode") == 0 ? 1 : 2);
            d.put("preAuthAmount", o.getDoubleValue("preAuth"));
            d.put("subscriptAmount", o.getDoubleValue("subscript"));
            d.put("guaranteeRule", o.getIntValue("tradeMode") == 0 ? "下单时预授权" + money(o.getDoubleValue("preAuth")) + "元，服务结束后按实际费用扣款"
                    : "下单时支付订金" + money(o.getDoubleValue("subscript")) + "元");
            d.put("feeInfo", o.getJSONObject("feeInfo"));
            d.put("hasPower", 1);
            d.put("hasInsurance", 1);
            if (o.getIntValue("needReceipt") == 1) {
                d.put("receiptInfo", Reply.obj("receiptType", o.getString("receiptTitle"), "receiptContent", o.getString("receiptTypeName"),
                        "dispatchType", o.getString("dispatchType"), "userName", o.getString("receiptAcceptorName"),
                        "userPhone", o.getString("receiptAcceptorPhone"), "address", o.getString("receiptAddress"),
                        "postcode", o.getString("postcode")));
            }
            if (s == 0) {
                actions.add(action(o.getIntValue("tradeMode") == 0 ? 4 : 5, o.getIntValue("tradeMode") == 0 ? "立即担保" : "立即支付", "3", ""));
                actions.add(action(1, "取消订单", "1", "确定取消订单吗？"));
                actions.add(action(2, "订单详情", "3", ""));
            } else if (s == 1) {
                actions.add(action(1, "取消订单", "1", "确定取消订单吗？"));
                actions.add(action(2, "订单详情", "3", ""));
            }
        } else if (s == 1 || s == 2) {
            actions.add(action(2, "取消订单", "1", "确定取消订单吗？"));
        }
        d.put("actions", actions);
        return d;
    }

    private Object operate(Call c) {
        JSONObject o = order(c);
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (c.num("actId", 0) == 2) {
            if (status(c, o) == 5) {
                return Reply.status(1, "订单已取消");
            }
            o.put("status", 5);
        } else {
            return Reply.status(1, "当前订单不能进行该操作");
        }
        return Reply.ok(Reply.obj("orderId", o.getString("orderId"), "orderStatusColor", color(c, o), "orderStatusName", statusName(c, o)));
    }

    private Object merge(Call c) {
        JSONObject u = UcPart.session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        JSONArray ok = new JSONArray();
        JSONArray items = c.arr("ordersignList");
        if (items != null) {
            for (Object i : items) {
                JSONObject item = (JSONObject) i;
                JSONObject o = c.server.store().get(ORDERS, item.getString("orderId"));
                if (o != null && o.getString("orderSign").equals(item.getString("orderSign"))) {
                    o.put("uuid", u.getString("uuid"));
                    ok.add(o.getString("orderId"));
                }
            }
        }
        return Reply.ok(Reply.obj("successIdList", ok));
    }

    private Object events(Call c) {
        String link = c.url("/web/car/event");
        JSONArray list = Reply.list(
                Reply.obj("businessType", 1, "isCountrywide", 1, "cityCodeList", new JSONArray(), "eventContentList", Reply.list(
                        Reply.obj("text", "接机专车首单立减20元", "link", link, "locationId", 3),
                        Reply.obj("text", "专车新用户送30元券", "link", link, "locationId", 4),
                        Reply.obj("text", "分享行程赢取免单", "link", link, "locationId", 5))),
                Reply.obj("businessType", 2, "isCountrywide", 1, "cityCodeList", new JSONArray(), "eventContentList", Reply.list(
                        Reply.obj("text", "市内用车每单立减5元", "link", link, "locationId", 1),
                        Reply.obj("text", "评价司机赢积分", "link", link, "locationId", 2))));
        return Reply.ok(Reply.obj("taxiMeetAvailable", 1, "eventList", list));
    }

    private Object flightDetail(Call c) {
        String no = c.str("flightNo", "").toUpperCase(Locale.US);
        if (no.isEmpty()) {
            return Reply.status(1, "请输入航班号");
        }
        JSONObject dep = cityByUrl(c.str("dep", ""));
        JSONObject arr = cityByUrl(c.str("arr", ""));
        JSONObject f = dep == null || arr == null ? null
                : FlightPart.findFlight(no, FlightPart.fmt(FlightPart.day(c.str("ddate"))), dep.getString("name"), arr.getString("name"));
        if (f == null) {
            return Reply.status(1, "未找到该航班");
        }
        return Reply.ok(Reply.obj("flightNo", no, "ddate", f.getString("depDate"), "drtime", f.getString("depTime"),
                "adate", f.getString("arrDate"), "artime", f.getString("arrTime"), "isCanceled", "0",
                "from", terminalInfo(dep), "to", terminalInfo(arr)));
    }

    static JSONObject terminalInfo(JSONObject city) {
        JSONArray ts = terminals(city);
        JSONObject t = ts.isEmpty() ? Reply.obj("terminalId", 0, "terminalName", city.getString("airport"),
                "airportCode", city.getString("code"), "latitude", city.getDoubleValue("lat"), "longitude", city.getDoubleValue("lgt"),
                "resourceList", new JSONArray()) : ts.getJSONObject(0);
        t.put("cityCode", city.getString("cityUrl"));
        t.put("cityName", city.getString("name"));
        return t;
    }

    private Object carServiceList(Call c) {
        JSONObject city = cityByUrl(c.str("cityCode", ""));
        if (city == null || !chauf(city)) {
            return Reply.status(1, "该城市暂未开通专车服务");
        }
        JSONArray types = new JSONArray();
        for (JSONObject t : carTypes()) {
            JSONArray services = new JSONArray();
            for (Object vo : data().getJSONArray("vendors")) {
                JSONObject v = (JSONObject) vo;
                services.add(vendorService(c, city, t, v));
            }
            types.add(Reply.obj("carTypeId", t.getIntValue("carTypeId"), "carTypeName", t.getString("carTypeName"),
                    "carBrands", t.getString("carBrands"), "startPrice", Math.round(t.getDoubleValue("startPrice") * minFactor()),
                    "vendorCarServiceList", services));
        }
        return Reply.ok(Reply.obj("carTypeServiceList", types));
    }

    private JSONObject vendorService(Call c, JSONObject city, JSONObject t, JSONObject v) {
        double f = v.getDoubleValue("factor");
        return Reply.obj("carServiceId", city.getString("code") + "-" + v.getIntValue("vendorId") + "-" + t.getIntValue("carTypeId"),
                "carTypeId", t.getIntValue("carTypeId"), "carTypeName", t.getString("carTypeName"), "carBrands", t.getString("carBrands"),
                "serviceId", String.valueOf(v.getIntValue("serviceId")), "vendorId", v.getIntValue("vendorId"),
                "vendorName", v.getString("vendorName"), "startPrice", Math.round(t.getDoubleValue("startPrice") * f),
                "available", 1, "iconList", new JSONArray(), "extraPricePerKm", round1(t.getDoubleValue("perKm") * f),
                "extraPricePerHour", Math.round(t.getDoubleValue("perHour") * f), "priceType", 0,
                "freeTimeLength", t.getDoubleValue("freeHour"), "freeDistance", t.getDoubleValue("freeKm"));
    }

    /** carServiceId = flight city code - vendor id - car type id */
    static JSONObject[] service(String carServiceId) {
        // A carServiceId built by vendorService splits into city code, vendor id and car type id.
        // vendor() also matches service ids, so the middle part may be either. A non-numeric part
        // or any unknown piece gives null.
        String[] p = carServiceId == null ? new String[0] : carServiceId.split("-");
        if (p.length != 3) {
            return null;
        }
        try {
            JSONObject city = cityByCode(p[0]);
            JSONObject v = vendor(Integer.parseInt(p[1]));
            JSONObject t = null;
            for (JSONObject x : carTypes()) {
                if (x.getIntValue("carTypeId") == Integer.parseInt(p[2])) {
                    t = x;
                }
            }
            return city == null || v == null || t == null ? null : new JSONObject[] { city, v, t };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object carServiceDetail(Call c) {
        JSONObject[] s = service(c.str("carServiceId", ""));
        if (s == null) {
            return Reply.status(1, "该车型暂不可预订");
        }
        JSONObject city = s[0], v = s[1], t = s[2];
        double km = km(c.dbl("fromLatitude", city.getDoubleValue("lat")), c.dbl("fromLongitude", city.getDoubleValue("lgt")),
                c.dbl("toLatitude", city.getDoubleValue("lat")), c.dbl("toLongitude", city.getDoubleValue("lgt")));
        JSONObject predic = predic(t, v, km, c.str("bookTime", ""));
        double price = predic.getDoubleValue("predicPrice");
        int tradeMode = v.getIntValue("tradeMode");
        return Reply.ok(Reply.obj("predicInfo", predic, "vendorName", v.getString("vendorName"), "carTypeName", t.getString("carTypeName"),
                "carBrands", t.getString("carBrands"), "startPrice", Math.round(t.getDoubleValue("startPrice") * v.getDoubleValue("factor")),
                "preAuthPrice", Math.round(price * 1.5), "subscriptAmount", Math.round(price * 0.3), "tradeMode", tradeMode,
                "cancelRule", "用车前2小时以上取消免费，2小时内取消扣除订金的20%",
                "guaranteeRule", tradeMode == 0 ? "下单时预授权预估价的1.5倍，服务结束后按实际费用扣款" : "下单时支付预估价30%的订金，其余车费服务结束后支付",
                "eventPic", "", "serviceId", v.getIntValue("serviceId"), "fixedPriceCounty", 1, "fixedPriceDesc", "一口价区域内按一口价收费",
                "fixedPriceDisplay", 0, "hasInsurance", 1, "hasPower", 1, "luggageNum", t.getIntValue("luggageNum"),
                "seatNum", t.getIntValue("seatNum"), "iconList", new JSONArray()));
    }

    private Object charging(Call c) {
        JSONObject v = vendor(c.num("vendorId", 1));
        if (v == null) {
            v = (JSONObject) data().getJSONArray("vendors").get(0);
        }
        JSONArray types = new JSONArray();
        String st = c.num("serviceType", 1) == 2 ? "接机" : "送机";
        for (JSONObject t : carTypes()) {
            double f = v.getDoubleValue("factor");
            types.add(Reply.obj("carTypeName", t.getString("carTypeName"), "serviceTypeName", st,
                    "startPrice", Math.round(t.getDoubleValue("startPrice") * f), "extraPricePerKm", round1(t.getDoubleValue("perKm") * f),
                    "extraPricePerHour", Math.round(t.getDoubleValue("perHour") * f)));
        }
        JSONArray others = new JSONArray();
        for (Object o : data().getJSONArray("others")) {
            JSONArray x = (JSONArray) o;
            others.add(Reply.obj("name", x.getString(0), "content", x.getString(1)));
        }
        return Reply.ok(Reply.obj("carTypeChargingList", types, "otherChargingList", others,
                "extraTimeOrDisFeeCalcRule", "起步价含10公里和1小时，超出部分按公里和时长计费"));
    }

    private Object chaufBook(Call c) {
        String phone = c.str("passengerPhone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        JSONObject[] s = service(c.str("carServiceId", ""));
        if (s == null) {
            return Reply.status(3102, "该车型暂不可预订，请重新选择");
        }
        if (!phoneOk(c, phone, c.str("bookPhoneSign", null)) && c.str("ak", "").isEmpty()) {
            return Reply.status(923, "请先验证手机号码");
        }
        JSONObject city = s[0], v = s[1], t = s[2];
        double km = km(c.dbl("fromLatitude", city.getDoubleValue("lat")), c.dbl("fromLongitude", city.getDoubleValue("lgt")),
                c.dbl("toLatitude", city.getDoubleValue("lat")), c.dbl("toLongitude", city.getDoubleValue("lgt")));
        JSONObject predic = predic(t, v, km, c.str("bookTime", ""));
        double price = predic.getDoubleValue("predicPrice");
        JSONObject o = newOrder(c, city, 2, c.num("serviceType", 1), 1);
        o.put("phone", phone);
        o.put("passengerName", c.str("passengerName", ""));
        o.put("fromAddress", c.str("fromName", c.str("fromAddress", "")));
        o.put("toAddress", c.str("toName", c.str("toAddress", "")));
        o.put("bookTime", c.str("bookTime", now("yyyy-MM-dd HH:mm")));
        o.put("flightNo", c.str("flightNo", ""));
        o.put("vendorId", v.getIntValue("vendorId"));
        o.put("vendorName", v.getString("vendorName"));
        o.put("vendorTel", v.getString("tel"));
        o.put("carServiceId", c.str("carServiceId", ""));
        o.put("carTypeName", t.getString("carTypeName"));
        o.put("carBrands", t.getString("carBrands"));
        o.put("seatNum", t.getIntValue("seatNum"));
        o.put("luggageNum", t.getIntValue("luggageNum"));
        o.put("tradeMode", v.getIntValue("tradeMode"));
        o.put("price", price);
        o.put("preAuth", Math.round(price * 1.5));
        o.put("subscript", Math.round(price * 0.3));
        // extraTimeLength counts minutes beyond a flat 60 rather than the type's freeHour.
        // extraDistance uses freeKm, like predic.
        o.put("feeInfo", Reply.obj("startFee", predic.get("startFee"), "extraTimeLength", Math.max(0, predic.getDoubleValue("predicTimeLength") - 60),
                "extraTimeFee", predic.get("extraTimeFee"), "extraDistance", round1(Math.max(0, km - t.getDoubleValue("freeKm"))),
                "extraDistanceFee", predic.get("extraDistanceFee"), "idleDriveFee", 0, "nightFee", predic.get("nightFee"),
                "parkFee", 0, "highwayFee", 0, "otherFee", 0, "distance", round1(km), "totalFee", price));
        for (String k : new String[] { "needReceipt", "receiptTitle", "receiptTypeName", "dispatchType", "receiptAcceptorName",
                "receiptAcceptorPhone", "receiptAddress", "postcode" }) {
            o.put(k, c.param.get(k));
        }
        o.put("status", 0);
        return Reply.ok(Reply.obj("order", carOrder(c, o), "orderStatusName", statusName(c, o), "orderStatusColor", color(c, o),
                "orderPrice", money(price), "orderPreauthAmount", money(o.getDoubleValue("preAuth")),
                "orderSubscripAmount", money(o.getDoubleValue("subscript")), "priceType", 0,
                "guaranteeRule", "", "cancelRule", "", "orderFee", money(price)));
    }

    static double payAmount(JSONObject o) {
        return o.getIntValue("tradeMode") == 0 ? o.getDoubleValue("preAuth") : o.getDoubleValue("subscript");
    }

    private JSONObject cancelData(Call c, JSONObject o, String fine) {
        return Reply.obj("orderId", o.getString("orderId"), "orderStatus", String.valueOf(status(c, o)), "orderStatusColor", color(c, o),
                "orderStatusName", statusName(c, o), "orderFine", fine, "orderPrice", money(o.getDoubleValue("price")));
    }
}
