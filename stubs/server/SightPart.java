package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in answers for the sight (tickets) part: hot cities, city list, suggestions, sight list
 * by city / keyword / nearby with sort and filters, detail with tickets, pre-order, price
 * calendar, orders kept in the run's store, comments and cash back.
 * Data: data/sight.json. Prices on the calendar follow the weekday, so another date gives
 * another price.
 */
public class SightPart implements Part {
    static final String ORDERS = "sight.orders";
    private static final String[] DISTANCES = {"不限", "5公里", "10公里", "50公里"};

    @Override
    public void register(Services s) {
        s.on("SIGHT_HOT_CITY", this::hotCities);
        s.on("SIGHT_MORE_CITIES", this::moreCities);
        s.on("SIGHT_SUGGESTION", this::suggest);
        s.on("SIGHT_LIST", this::list);
        s.on("SIGHT_DETAIL", this::detail);
        s.on("SIGHT_PRE_ORDER", this::preOrder);
        s.on("SIGHT_PRICECALENDAR", this::calendar);
        s.on("SIGHT_CREATE_ORDER", this::createOrder);
        s.on("SIGHT_ORDER_LIST", this::orderList);
        s.on("SIGHT_ORDER_DETAIL", this::orderDetail);
        s.on("SIGHT_ORDER_COMMENT_INFO", this::commentInfo);
        s.on("SIGHT_PUBLISH_ORDER_COMMENT", this::publishComment);
        s.on("SIGHT_CASH_BACK", this::cashBack);
        s.on("SIGHT_ORDER_LINK", this::link);
    }

    // ---------------------------------------------------------------- data

    static List<JSONObject> sights() {
        return Data.<JSONObject>json("sight.json").getJSONArray("sights").toJavaList(JSONObject.class);
    }

    static JSONObject sight(String id) {
        for (JSONObject s : sights()) {
            if (s.getString("id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    static JSONObject sightOfTicket(String pid) {
        return sight(pid.contains("-") ? pid.substring(0, pid.indexOf('-')) : pid);
    }

    static JSONObject ticket(String pid) {
        JSONObject s = sightOfTicket(pid);
        if (s == null || !pid.contains("-")) {
            return null;
        }
        int i = Integer.parseInt(pid.substring(pid.indexOf('-') + 1));
        JSONArray t = s.getJSONArray("tickets");
        return i >= 0 && i < t.size() ? t.getJSONObject(i) : null;
    }

    static int lowest(JSONObject sight) {
        int p = Integer.MAX_VALUE;
        for (Object o : sight.getJSONArray("tickets")) {
            p = Math.min(p, ((JSONObject) o).getIntValue("price"));
        }
        return p;
    }

    static String point(JSONObject s) {
        return s.getDoubleValue("lng") + "," + s.getDoubleValue("lat");
    }

    /** Kilometres between a "lat,lng" point and a sight, or -1 when the point is unusable. */
    static double km(String latLng, JSONObject s) {
        if (latLng == null || !latLng.contains(",")) {
            return -1;
        }
        try {
            String[] p = latLng.split(",");
            double lat = Double.parseDouble(p[0]);
            double lng = Double.parseDouble(p[1]);
            double dy = (s.getDoubleValue("lat") - lat) * 111;
            double dx = (s.getDoubleValue("lng") - lng) * 111 * Math.cos(Math.toRadians(lat));
            return Math.sqrt(dx * dx + dy * dy);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String kmText(double km) {
        return km < 0 ? "" : km < 1 ? (int) (km * 1000) + "米" : String.format(Locale.CHINA, "%.1f公里", km);
    }

    static String first(String py) {
        return py == null || py.isEmpty() ? "#" : py.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    static Set<String> cities() {
        Set<String> out = new LinkedHashSet<String>();
        for (JSONObject s : sights()) {
            out.add(s.getString("city"));
        }
        return out;
    }

    static JSONObject coreCity(String name) {
        return CorePart.cityByUrl(name);
    }

    // ---------------------------------------------------------------- search

    Object hotCities(Call c) {
        JSONArray hot = new JSONArray();
        for (String city : cities()) {
            JSONObject cc = coreCity(city);
            hot.add(Reply.obj("id", city, "cname", city, "ename", cc == null ? "" : cc.getString("en"),
                    "first", cc == null ? "" : first(cc.getString("py"))));
        }
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        JSONArray sell = new JSONArray();
        List<JSONObject> all = sights();
        for (int i = 0; i < 3; i++) {
            JSONObject s = all.get((month + i * 4) % all.size());
            sell.add(Reply.obj("title", month + "月热卖：" + s.getString("name") + " ￥" + lowest(s) + "起",
                    "redirectUrl", c.url("/web/sight/" + s.getString("id"))));
        }
        return Reply.ok(Reply.obj("hotList", hot, "quarterSellList", sell));
    }

    Object moreCities(Call c) {
        JSONArray dHot = new JSONArray();
        JSONArray dAll = new JSONArray();
        JSONArray fHot = new JSONArray();
        JSONArray fAll = new JSONArray();
        List<JSONObject> list = new ArrayList<JSONObject>(CorePart.cities());
        Collections.sort(list, Comparator.comparing(x -> x.getString("py")));
        int id = 1;
        for (JSONObject cc : list) {
            JSONObject city = Reply.obj("id", id++, "cname", cc.getString("name"), "ename", cc.getString("en"),
                    "first", first(cc.getString("py")));
            boolean dom = CorePart.domestic(cc);
            (dom ? dAll : fAll).add(city);
            if (cities().contains(cc.getString("name")) || !dom) {
                (dom ? dHot : fHot).add(Reply.obj("id", city.get("id"), "cname", city.get("cname"), "ename", city.get("ename"),
                        "first", city.get("first")));
            }
        }
        return Reply.ok(Reply.obj("domestic", Reply.obj("total", dAll.size(), "hotcities", dHot, "orderCities", dAll),
                "foreign", Reply.obj("total", fAll.size(), "hotcities", fHot, "orderCities", fAll)));
    }

    Object suggest(Call c) {
        String key = c.str("key", "").trim().toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        if (key.isEmpty()) {
            return Reply.ok(Reply.obj("suggestList", list));
        }
        for (String city : cities()) {
            JSONObject cc = coreCity(city);
            if (city.contains(key) || (cc != null && cc.getString("py").startsWith(key))) {
                list.add(Reply.obj("id", "", "name", city, "pinyin", cc == null ? "" : cc.getString("py"), "py", "", "belongCity", ""));
            }
        }
        for (JSONObject s : sights()) {
            if (s.getString("name").contains(key) || s.getString("py").startsWith(key)) {
                list.add(Reply.obj("id", s.getString("id"), "name", s.getString("name"), "pinyin", s.getString("py"),
                        "py", first(s.getString("py")), "belongCity", s.getString("city")));
            }
        }
        return Reply.ok(Reply.obj("suggestList", list));
    }

    static boolean keywordMatch(JSONObject s, String name) {
        return s.getString("city").equals(name) || s.getString("name").contains(name)
                || s.getString("address").contains(name) || s.getString("py").startsWith(name.toLowerCase(Locale.ROOT));
    }

    static double distanceLimit(String distance) {
        if (distance == null || !distance.endsWith("公里")) {
            return -1;
        }
        try {
            return Double.parseDouble(distance.substring(0, distance.length() - 2));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    Object list(Call c) {
        String name = c.str("name", "");
        String id = c.str("id", "");
        String point = c.str("point", "");
        boolean nearby = c.bool("isNearBy");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject s : sights()) {
            if (id.length() > 0 && sight(id) != null) {
                if (s.getString("id").equals(id)) {
                    found.add(s);
                }
            } else if (name.length() > 0) {
                if (keywordMatch(s, name)) {
                    found.add(s);
                }
            } else if (point.length() > 0) {
                found.add(s);
            }
        }
        if (nearby && point.length() > 0) {
            double limit = distanceLimit(c.str("distance", ""));
            if (limit < 0 && name.length() == 0) {
                limit = 50;
            }
            List<JSONObject> near = new ArrayList<JSONObject>();
            for (JSONObject s : found) {
                if (limit < 0 || km(point, s) <= limit) {
                    near.add(s);
                }
            }
            found = near;
        }
        if (c.num("isSell", 0) == 1) {
            found.removeIf(s -> s.getJSONArray("tickets").isEmpty());
        }
        JSONArray filters = c.arr("filter");
        if (filters != null) {
            for (Object o : filters) {
                JSONObject f = (JSONObject) o;
                JSONArray values = f.getJSONArray("values");
                if ("level".equals(f.getString("name")) && values != null && !values.isEmpty()) {
                    found.removeIf(s -> !values.contains(s.getString("level")));
                }
            }
        }
        String sort = c.str("sort", "0");
        if ("1".equals(sort)) {
            found.sort(Comparator.comparingInt(SightPart::lowest));
        } else if ("2".equals(sort)) {
            found.sort(Comparator.comparingInt(SightPart::lowest).reversed());
        } else if ("3".equals(sort) || (nearby && point.length() > 0)) {
            found.sort(Comparator.comparingDouble(s -> km(point, s)));
        }
        int start = c.num("start", 0);
        int count = c.num("count", 15);
        JSONArray list = new JSONArray();
        for (JSONObject s : RailwayPart.page(found, start, count)) {
            JSONArray activities = new JSONArray();
            for (Object o : s.getJSONArray("tickets")) {
                if (((JSONObject) o).getIntValue("cashBack") > 0) {
                    activities.add(Reply.obj("label", "返现", "type", 1));
                    break;
                }
            }
            JSONObject first = s.getJSONArray("tickets").getJSONObject(0);
            list.add(Reply.obj("id", s.getString("id"), "name", s.getString("name"), "type", 1,
                    "address", km(point, s) < 0 ? s.getString("address") : s.getString("address") + " 距您" + kmText(km(point, s)),
                    "level", s.getString("level"), "imgURL", c.image("sight_" + s.getString("id")),
                    "marketPrice", String.valueOf(first.getIntValue("market")), "qunarPrice", String.valueOf(lowest(s)),
                    "discount", "", "activitys", activities, "baiduPoint", point(s), "googlePoint", point(s)));
        }
        JSONObject data = Reply.obj("totalCount", found.size(),
                "sort", Reply.list(Reply.obj("name", "默认排序", "value", "0"), Reply.obj("name", "价格从低到高", "value", "1"),
                        Reply.obj("name", "价格从高到低", "value", "2"), Reply.obj("name", "距离从近到远", "value", "3")),
                "filter", Reply.list(Reply.obj("name", "level", "display", "景区等级", "values", Reply.list("不限", "5A", "4A"))),
                "list", list);
        if (nearby && point.length() > 0) {
            data.put("distances", Reply.list((Object[]) DISTANCES));
        }
        if (found.isEmpty()) {
            return Reply.status(0, "没有找到符合条件的景点").fluentPut("data", data);
        }
        return Reply.ok(data);
    }

    static String pid(JSONObject sight, int i) {
        return sight.getString("id") + "-" + i;
    }

    static String classify(JSONObject ticket) {
        return "CLASSIFY".equals(ticket.getString("team")) ? "1" : "0";
    }

    JSONObject priceList(JSONObject s) {
        JSONArray items = new JSONArray();
        JSONArray tickets = s.getJSONArray("tickets");
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject t = tickets.getJSONObject(i);
            int cash = t.getIntValue("cashBack") / 100;
            JSONObject ticket = Reply.obj("pid", pid(s, i), "priceId", "p" + pid(s, i), "classfiy", classify(t),
                    "marketPrice", String.valueOf(t.getIntValue("market")), "qunarPrice", String.valueOf(t.getIntValue("price")),
                    "supplierName", s.getString("city") + "旅游票务中心", "cashBackDesc", cash > 0 ? "点评返现￥" + cash : "",
                    "activitys", cash > 0 ? Reply.list(Reply.obj("label", "返现", "type", 1)) : new JSONArray(),
                    "extra", s.getString("id"), "ticketType", 1, "showTopLine", i > 0, "bookingUrl", "");
            items.add(Reply.obj("typeName", t.getString("name"), "desc", "CLASSIFY".equals(t.getString("team")) ? "有效期内任选一天使用" : "需选择游玩日期",
                    "discount", t.getIntValue("market") > t.getIntValue("price") ? "优惠" + (t.getIntValue("market") - t.getIntValue("price")) + "元" : "",
                    "lowelPrice", String.valueOf(t.getIntValue("price")), "tickets", Reply.list(ticket)));
        }
        return Reply.obj("priceList", items, "totalCount", tickets.size());
    }

    static JSONArray around(JSONObject s, String kind, double dLat) {
        JSONArray out = new JSONArray();
        int i = 0;
        for (Object o : Data.<JSONObject>json("sight.json").getJSONObject("around").getJSONArray(kind)) {
            i++;
            double lat = s.getDoubleValue("lat") + dLat * i;
            double lng = s.getDoubleValue("lng") + 0.002 * i;
            out.add(Reply.obj("name", s.getString("name") + o, "distance", (int) (i * Math.abs(dLat) * 111000) + "米",
                    "gpoint", lng + "," + lat));
        }
        return out;
    }

    Object detail(Call c) {
        JSONObject s = sight(c.str("id", ""));
        if (s == null) {
            return Reply.status(1, "景点不存在");
        }
        double km = km(c.str("point", ""), s);
        return Reply.ok(Reply.obj("name", s.getString("name"), "type", 1, "address", s.getString("address"),
                "city", s.getString("city"), "level", s.getString("level"), "introduction", s.getString("intro"),
                "imgURL", c.image("sight_" + s.getString("id")),
                "marketPrice", String.valueOf(s.getJSONArray("tickets").getJSONObject(0).getIntValue("market")),
                "qunarPrice", String.valueOf(lowest(s)), "openTime", s.getString("openTime"), "point", point(s),
                "distance", kmText(km), "imgCount", 3,
                "traffic", around(s, "traffic", 0.002), "park", around(s, "park", -0.002), "ent", around(s, "ent", 0.003),
                "restaurant", around(s, "restaurant", -0.003),
                "usefulInfo", Reply.list(Reply.obj("name", "开放时间", "content", s.getString("openTime")),
                        Reply.obj("name", "入园凭证", "content", "凭短信或身份证入园")),
                "priceList", priceList(s)));
    }

    // ---------------------------------------------------------------- booking

    Object preOrder(Call c) {
        String pid = c.str("productId", "");
        JSONObject s = sightOfTicket(pid);
        JSONObject t = ticket(pid);
        if (s == null || t == null) {
            return Reply.status(1, "该门票已下架");
        }
        boolean classify = "CLASSIFY".equals(t.getString("team"));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime());
        return Reply.ok(Reply.obj("productId", pid, "priceId", c.str("priceId", "p" + pid),
                "productMajorTitle", s.getString("name") + t.getString("name"), "ticketType", "ETICKET",
                "ticketTypeDesc", "电子票", "payWay", payWay(t), "canRefund", true, "limitRefundAdvance", true,
                "refundAdvanceDay", 1, "refundAdvanceTime", "18:00", "refundPoundage", 0, "refundPoundageType", "ORDER",
                "refundDescription", "游玩日期前一天18点前可申请退款", "maxBuyCount", 10, "minBuyCount", 1,
                "needContactName", true, "needContactMobile", true, "needContactEmail", false, "needContactPinyin", false,
                "needContactPostalInfo", false, "needPassenger", t.getBooleanValue("idCard"), "passengerInfoPerNum", 1,
                "needPassengerName", t.getBooleanValue("idCard"), "needPassengerIDCard", t.getBooleanValue("idCard"),
                "extra", s.getString("id"), "price", String.valueOf(t.getIntValue("price")),
                "perCashBackMoney", t.getIntValue("cashBack"), "cashBackDescription", "游玩后点评即可获得返现，返现存入账户余额",
                "useDescription", "凭短信或身份证入园", "feeDescription", "含景区大门票", "feeInclude", "景区大门票", "feeExclude", "景区内小交通",
                "supplierCorpName", s.getString("city") + "旅游票务中心", "supplierTelephone", "4000000000",
                "teamType", classify ? "CLASSIFY" : "DATE", "validUseDate", classify ? "即日起至" + until : "",
                "validUseDateDescription", classify ? "有效期内任选一天使用" : "仅限所选日期当天使用",
                "playLimit", "24", "bookNoticeFlag", true, "bookInfo", "请至少提前一天预订"));
    }

    Object calendar(Call c) {
        JSONObject t = ticket(c.str("pid", ""));
        if (t == null) {
            return Reply.status(1, "该门票已下架");
        }
        JSONArray days = new JSONArray();
        Calendar d = Calendar.getInstance();
        d.add(Calendar.DATE, 1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 0; i < 30; i++) {
            int dow = d.get(Calendar.DAY_OF_WEEK);
            int price = t.getIntValue("price") + (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? 10 : 0);
            days.add(Reply.obj("date", f.format(d.getTime()), "price", String.valueOf(price)));
            d.add(Calendar.DATE, 1);
        }
        return Reply.ok(Reply.obj("calendars", days));
    }

    Object createOrder(Call c) {
        String pid = c.str("pid", "");
        JSONObject s = sightOfTicket(pid);
        JSONObject t = ticket(pid);
        if (s == null || t == null) {
            return Reply.status(1, "该门票已下架");
        }
        String phone = c.str("contactPhone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        if (c.str("contactName", "").trim().isEmpty()) {
            return Reply.status(1, "请输入取票人姓名");
        }
        int count = Math.max(1, c.num("count", 1));
        String date = c.str("date", "");
        int single = t.getIntValue("price");
        try {
            single = Integer.parseInt(c.str("price", String.valueOf(single)));
        } catch (NumberFormatException ignored) {
        }
        boolean atSight = "CASHPAY".equals(payWay(t));
        Store store = c.server.store();
        String orderId = store.nextId("S");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Calendar.getInstance().getTime());
        JSONArray passengers = new JSONArray();
        String names = c.str("passengerNames", "");
        String cards = c.str("passengerIdCards", "");
        if (!names.isEmpty()) {
            String[] n = names.split(",");
            String[] id = cards.split(",");
            for (int i = 0; i < n.length; i++) {
                passengers.add(Reply.obj("name", n[i], "idType", "身份证", "idCard", i < id.length ? id[i] : ""));
            }
        }
        JSONObject order = Reply.obj("orderId", orderId, "pid", pid, "sightId", s.getString("id"), "ticketName",
                s.getString("name") + t.getString("name"), "date", date, "count", count, "price", single, "total", single * count,
                "contactName", c.str("contactName", ""), "contactPhone", phone, "uname", c.str("uname", ""),
                "passengers", passengers, "created", now, "status", atSight ? "booked" : "unpaid", "commentState", 0, "comment", "",
                "score", 0, "cashBack", t.getIntValue("cashBack"), "cashBackState", t.getIntValue("cashBack") > 0 ? 1 : 0);
        store.put(ORDERS, orderId, order);
        JSONObject payInfo = PayPart.payInfo(c, orderId, single * count, phone);
        return Reply.ok(Reply.obj("orderId", orderId, "orderCount", count, "ticketName", order.getString("ticketName"),
                "orderStatusDesc", atSight ? "预订成功" : "待支付", "contactName", order.getString("contactName"), "contactPhone", phone,
                "price", String.valueOf(single * count), "payInfo", payInfo, "orderTime", now,
                "bookSuccessDesc", atSight ? "请于游玩当日凭短信在景区售票处付款取票" : "订单已提交，请尽快完成支付",
                "needPay", !atSight, "supplierName", s.getString("city") + "旅游票务中心",
                "supplierId", s.getString("city"), "isLocal", c.str("uname", "").isEmpty(),
                "loginStatus", c.str("uname", "").isEmpty() ? 0 : 1));
    }

    /** PREPAY unless the ticket is paid at the sight (CASHPAY) */
    static String payWay(JSONObject ticket) {
        return ticket.getString("payWay") == null ? "PREPAY" : ticket.getString("payWay");
    }

    static String status(Call c, JSONObject o) {
        String s = o.getString("status");
        return "unpaid".equals(s) && c.server.store().isPaid(o.getString("orderId")) ? "paid" : s;
    }

    static String statusDesc(String s) {
        return "paid".equals(s) ? "已支付" : "cancelled".equals(s) ? "已取消" : "booked".equals(s) ? "预订成功" : "待支付";
    }

    Object orderList(Call c) {
        String user = c.str("uname", "");
        if (user.isEmpty()) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        boolean valid = c.num("orderType", 2) == 2;
        List<JSONObject> picked = new ArrayList<JSONObject>();
        for (Object o : c.server.store().all(ORDERS)) {
            JSONObject x = (JSONObject) o;
            boolean isValid = !"cancelled".equals(status(c, x));
            if (user.equals(x.getString("uname")) && isValid == valid) {
                picked.add(x);
            }
        }
        Collections.reverse(picked);
        JSONArray list = new JSONArray();
        for (JSONObject o : RailwayPart.page(picked, c.num("start", 0), c.num("count", 10))) {
            String st = status(c, o);
            list.add(Reply.obj("orderId", o.getString("orderId"), "date", o.getString("date"), "orderTime", o.getString("created"),
                    "statusDesc", statusDesc(st), "ticketName", o.getString("ticketName"), "price", String.valueOf(o.getIntValue("total")),
                    "mobile", o.getString("contactPhone"), "color", "paid".equals(st) ? 0x2e9e3e : 0xff6600, "teamType", 0,
                    "isLocal", false, "cashBackState", o.getIntValue("cashBackState"),
                    "cashBackDesc", o.getIntValue("cashBack") > 0 ? "点评返现￥" + o.getIntValue("cashBack") / 100 : ""));
        }
        return Reply.status(0, picked.isEmpty() ? "暂无订单" : "成功").fluentPut("data",
                Reply.obj("totalCount", picked.size(), "orderList", list));
    }

    static JSONObject order(Call c, String idName) {
        return c.server.store().get(ORDERS, c.str(idName, ""));
    }

    Object orderDetail(Call c) {
        JSONObject o = order(c, "orderId");
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        boolean owner = !o.getString("uname").isEmpty() && o.getString("uname").equals(c.str("uname", ""));
        if (!owner && !o.getString("contactPhone").equals(c.str("mobile", ""))) {
            return Reply.status(1, "手机号码与订单不符");
        }
        JSONObject s = sight(o.getString("sightId"));
        JSONObject t = ticket(o.getString("pid"));
        String st = status(c, o);
        JSONArray passengers = new JSONArray();
        for (Object p : o.getJSONArray("passengers")) {
            JSONObject x = (JSONObject) p;
            passengers.add(Reply.obj("name", x.getString("name"), "idType", x.getString("idType"), "idCard", x.getString("idCard")));
        }
        return Reply.ok(Reply.obj("cashBackState", o.getIntValue("cashBackState"), "orderId", o.getString("orderId"),
                "pid", o.getString("pid"), "supplierId", s.getString("city"), "sightId", s.getString("id"), "date", o.getString("date"),
                "ticketName", o.getString("ticketName"), "ticketPriceType", t.getString("name"), "ticketType", "电子票",
                "countStr", o.getIntValue("count") + "张", "price", String.valueOf(o.getIntValue("price")),
                "totalPrice", String.valueOf(o.getIntValue("total")), "orderStatus", statusDesc(st),
                "cashBackRule", "游玩后点评即可获得返现", "cashBackDesc", o.getIntValue("cashBack") > 0 ? "点评返现￥" + o.getIntValue("cashBack") / 100 : "",
                "contactName", o.getString("contactName"), "contactPhone", o.getString("contactPhone"),
                "supplierName", s.getString("city") + "旅游票务中心", "suplierPhone", "4000000000", "point", point(s),
                "city", s.getString("city"), "address", s.getString("address"), "canRefund", true,
                "refundDescription", "游玩日期前一天18点前可申请退款", "refundPoundageType", "ORDER", "passergers", passengers,
                "priceId", "p" + o.getString("pid"), "traffic", around(s, "traffic", 0.002), "park", around(s, "park", -0.002),
                "ent", around(s, "ent", 0.003), "restaurant", around(s, "restaurant", -0.003)));
    }

    Object commentInfo(Call c) {
        JSONObject o = order(c, "orderId");
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        return Reply.ok(Reply.obj("orderDisplayId", o.getString("orderId"), "commentState", o.getIntValue("commentState"),
                "comment", o.getString("comment"), "supplierDesc", "请为" + o.getString("ticketName") + "的服务打分",
                "supplierScore", o.getIntValue("score"), "cashBackState", o.getIntValue("cashBackState")));
    }

    Object publishComment(Call c) {
        JSONObject o = order(c, "orderDisplayId");
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (o.getIntValue("commentState") == 1) {
            return Reply.status(3001, "该订单已点评");
        }
        String text = c.str("comment", "").trim();
        if (text.length() < 5) {
            return Reply.status(1, "点评内容至少5个字");
        }
        o.put("commentState", 1);
        o.put("comment", text);
        o.put("score", Math.max(1, Math.min(5, c.num("supplierScore", 5))));
        if (c.num("operationType", 1) == 2 && o.getIntValue("cashBackState") == 1) {
            o.put("cashBackState", 2);
            return Reply.status(0, "点评成功，返现￥" + o.getIntValue("cashBack") / 100 + "已存入账户余额");
        }
        return Reply.status(0, "点评成功，感谢您的分享");
    }

    Object cashBack(Call c) {
        JSONObject o = order(c, "orderDisplayId");
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (o.getIntValue("cashBackState") != 1) {
            return Reply.status(1, "该订单不能领取返现");
        }
        if (o.getIntValue("commentState") != 1) {
            return Reply.status(1, "请先点评再领取返现");
        }
        o.put("cashBackState", 2);
        return Reply.status(0, "返现￥" + o.getIntValue("cashBack") / 100 + "已存入账户余额");
    }

    Object link(Call c) {
        JSONArray ids = c.arr("orderIds");
        JSONArray done = new JSONArray();
        if (ids != null) {
            for (Object id : ids) {
                JSONObject o = c.server.store().get(ORDERS, String.valueOf(id));
                if (o != null) {
                    o.put("uname", c.str("uname", ""));
                    done.add(String.valueOf(id));
                }
            }
        }
        return Reply.ok(Reply.obj("successId", done));
    }
}
