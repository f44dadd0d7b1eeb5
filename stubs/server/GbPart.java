package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in answers for the group-buy part: cities, deal list by city / category / keyword /
 * price / star / area with sort and paging, hot words and suggestions, deal detail (tickets with
 * a price calendar over the next week), branches by distance, pre-order, orders (normal and
 * ticket) kept in the run's store, order list / detail / cancel / refund, QR resend and vouchers.
 * Data: data/gb.json. Payment stays unpaid unless the store says the order is paid.
 */
public class GbPart implements Part {
    static final String ORDERS = "gb.orders";
    private static final String[][] SORTS = {{"smart", "智能排序"}, {"price", "价格最低"}, {"sell", "销量最高"}, {"distance", "离我最近"}};
    private static final String[][] STARS = {{"", "不限"}, {"3", "三星及以上"}, {"4", "四星及以上"}, {"5", "五星"}};
    private static final int[] PRICES = {0, 100, 200, 500, 1000, 2000};

    @Override
    public void register(Services s) {
        s.on("GROUPBUY_CITY", this::cities);
        s.on("GROUPBUY_PRODUCT_AND_SEARCH_LIST", this::list);
        s.on("GROUPBUY_HOT_WORD", this::hotWords);
        s.on("GROUPBUY_SUGGESTION", this::suggest);
        s.on("GROUPBUY_DETAIL", this::detail);
        s.on("GROUPBUY_BRANCHES", this::branches);
        s.on("GROUPBUY_PRE_ORDER", this::preOrder);
        s.on("GROUPBUY_TTS_PRE_ORDER", this::ttsPreOrder);
        s.on("GROUPBUY_CREATE_ORDER", this::createOrder);
        s.on("GROUPBUY_TTS_CREATE_ORDER", this::createTtsOrder);
        s.on("GROUPBUY_ORDER_LIST", this::orderList);
        s.on("GROUPBUY_ORDER_DETAIL", this::orderDetail);
        s.on("GROUPBUY_ORDER_OPERATION", this::operation);
        s.on("GROUPBUY_ORDER_BEFORE_REFUND", this::beforeRefund);
        s.on("GROUPBUY_ORDER_REFUND", this::refund);
        s.on("GROUPBUY_2CODE", c -> {
            JSONObject o = order(c, c.str("id", ""));
            return o == null ? Reply.status(1, "订单不存在") : Reply.status(0, "二维码已发送至" + o.getString("mobile"));
        });
        s.on("GROUPBUY_VOUCHER_LIST", this::vouchers);
        s.on("GROUPBUY_HELP", c -> {
            String[][] help = {{"电子凭证码", "下单成功后凭短信中的电子凭证码到店消费。"},
                    {"座位码", "凭座位码到场馆入口换取纸质票。"}, {"日历", "日历上标出的日期可预订，价格以当日为准。"}};
            String[] h = help[Math.max(0, Math.min(help.length - 1, c.num("flag", 0)))];
            return Reply.ok(Reply.obj("telphones", Reply.list("010-65550000"),
                    "helpinfo", Reply.list(Reply.obj("title", h[0], "content", h[1])),
                    "consumptionSecurityDesc", Reply.list(Reply.obj("title", "消费保障", "content", "支持随时退、过期退，退款原路返回。")),
                    "quanrTuanBookDesc", "预订成功后请留意短信通知。"));
        });
    }

    // ---------------------------------------------------------------- data

    private static JSONObject data() {
        return Data.json("gb.json");
    }

    static List<JSONObject> deals() {
        return data().getJSONArray("deals").toJavaList(JSONObject.class);
    }

    static JSONObject deal(String id) {
        for (JSONObject d : deals()) {
            if (d.getString("id").equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static JSONObject tag(String key) {
        for (Object o : data().getJSONArray("tags")) {
            if (((JSONObject) o).getString("key").equals(key)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String type(JSONObject deal) {
        return tag(deal.getString("tag")).getString("type");
    }

    private static double[] point(String latLng) {
        if (latLng == null || !latLng.contains(",")) {
            return null;
        }
        try {
            String[] p = latLng.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** km between a "lat,lng" point and an "lng|lat" deal point (flat approximation) */
    private static double km(double[] from, String xy) {
        String[] p = xy.split("\\|");
        double lng = Double.parseDouble(p[0]), lat = Double.parseDouble(p[1]);
        double dx = (lng - from[1]) * 111.32 * Math.cos(Math.toRadians(lat));
        double dy = (lat - from[0]) * 110.57;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static String fmt(Calendar cal, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(cal.getTime());
    }

    private static JSONObject filter(String key, String value, boolean selected) {
        return Reply.obj("key", key, "value", value, "selected", selected ? 1 : 0, "count", 0);
    }

    private static String user(Call c) {
        JSONObject u = UcPart.session(c);
        return u == null ? null : u.getString("uuid");
    }

    // ---------------------------------------------------------------- cities and lists

    private Object cities(Call c) {
        JSONObject domestic = Reply.obj("descities", new JSONArray(), "hotcities", new JSONArray());
        JSONObject foreign = Reply.obj("descities", new JSONArray(), "hotcities", new JSONArray());
        double[] at = point(c.str("sites", ""));
        String near = "北京";
        double best = Double.MAX_VALUE;
        for (Object o : data().getJSONArray("cities")) {
            JSONObject city = (JSONObject) o;
            JSONObject item = Reply.obj("cname", city.getString("name"), "ename", city.getString("en"),
                    "first", city.getString("first"), "num", String.valueOf(count(city.getString("name"))));
            JSONObject side = city.getBooleanValue("foreign") ? foreign : domestic;
            side.getJSONArray("descities").add(item);
            if (city.getBooleanValue("hot")) {
                side.getJSONArray("hotcities").add(item.clone());
            }
            if (at != null) {
                double d = km(at, city.getDouble("lgt") + "|" + city.getDouble("lat"));
                if (d < best) {
                    best = d;
                    near = city.getString("name");
                }
            }
        }
        domestic.put("total", domestic.getJSONArray("descities").size());
        foreign.put("total", foreign.getJSONArray("descities").size());
        return Reply.ok(Reply.obj("city", near, "cityNum", String.valueOf(data().getJSONArray("cities").size()),
                "domestic", domestic, "foreign", foreign));
    }

    private static int count(String city) {
        int n = 0;
        for (JSONObject d : deals()) {
            if (d.getString("city").equals(city)) {
                n++;
            }
        }
        return n;
    }

    private static boolean matches(JSONObject d, String city, String tag, String q, JSONObject p) {
        if (!city.isEmpty() && !d.getString("city").equals(city)) {
            return false;
        }
        if (!tag.isEmpty() && !d.getString("tag").equals(tag)) {
            return false;
        }
        if (!q.isEmpty() && !(d.getString("title").contains(q) || d.getString("name").contains(q) || d.getString("area").contains(q))) {
            return false;
        }
        int price = d.getIntValue("price");
        int min = p.getIntValue("minPrice"), max = p.containsKey("maxPrice") ? p.getIntValue("maxPrice") : -1;
        if ((min > 0 && price < min) || (max > 0 && price > max)) {
            return false;
        }
        String star = p.getString("starFilter");
        if (star != null && !star.isEmpty() && d.getIntValue("star") < Integer.parseInt(star)) {
            return false;
        }
        String more = p.getString("moreFilter");
        if (more != null && more.startsWith("{")) {
            String areas = JSON.parseObject(more).getString("area");
            if (areas != null && !("," + areas + ",").contains("," + d.getString("area") + ",")) {
                return false;
            }
        }
        return true;
    }

    private Object list(Call c) {
        JSONObject p = c.param;
        String city = c.str("city", "");
        if (city.isEmpty()) {
            city = "北京";
        }
        String tag = c.str("tag", "");
        String q = c.str("q", "").trim();
        String sort = c.str("sort", "smart");
        final double[] at = point(c.str("location", ""));
        List<JSONObject> hits = new ArrayList<JSONObject>();
        for (JSONObject d : deals()) {
            if (matches(d, city, tag, q, p)) {
                hits.add(d);
            }
        }
        if ("price".equals(sort)) {
            hits.sort(Comparator.comparingInt(d -> d.getIntValue("price")));
        } else if ("sell".equals(sort)) {
            hits.sort((a, b) -> b.getIntValue("sell") - a.getIntValue("sell"));
        } else if ("distance".equals(sort) && at != null) {
            hits.sort(Comparator.comparingDouble(d -> km(at, d.getString("xy"))));
        }
        int start = Math.max(0, c.num("start", 0)), count = Math.max(1, c.num("count", 15));
        JSONArray products = new JSONArray();
        for (int i = start; i < hits.size() && i < start + count; i++) {
            JSONObject d = hits.get(i);
            products.add(Reply.obj("id", d.getString("id"), "name", d.getString("id"), "type", type(d),
                    "title", d.getString("title"), "trading_area", d.getString("area"),
                    "titleImg", c.image("gb_" + d.getString("id")), "marketPrice", d.getString("market"),
                    "referPrice", d.getString("market"), "realPrice", d.getString("price"),
                    "sell_count", d.getIntValue("sell"), "qunarRed", "0",
                    "distance", at == null ? "" : String.format(Locale.CHINA, "%.1fkm", km(at, d.getString("xy"))),
                    "whetherPackage", 0));
        }
        JSONObject data = Reply.obj("productList", products, "total", hits.size());
        // a keyword without hits here that has hits in another city offers that city
        if (!q.isEmpty() && hits.isEmpty()) {
            for (JSONObject d : deals()) {
                if (matches(d, "", tag, q, p)) {
                    data.put("hitCity", d.getString("city"));
                    data.put("hitCityStr", "在" + d.getString("city") + "找到相关团购");
                    break;
                }
            }
        }
        JSONArray tags = new JSONArray();
        for (Object o : data().getJSONArray("tags")) {
            JSONObject t = (JSONObject) o;
            tags.add(filter(t.getString("key"), t.getString("value"), t.getString("key").equals(tag)));
        }
        data.put("tags", tags);
        JSONArray sorts = new JSONArray();
        for (String[] s : SORTS) {
            sorts.add(filter(s[0], s[1], s[0].equals(sort)));
        }
        data.put("sortFilter", sorts);
        if ("hotel".equals(tag)) {
            JSONArray prices = new JSONArray();
            int min = c.num("minPrice", -1), max = c.num("maxPrice", -1);
            for (int v : PRICES) {
                prices.add(filter(String.valueOf(v), v == 0 ? "￥0" : "￥" + v, v == min || v == max));
            }
            data.put("priceFilter", prices);
            JSONArray stars = new JSONArray();
            for (String[] s : STARS) {
                stars.add(filter(s[0], s[1], s[0].equals(c.str("starFilter", ""))));
            }
            data.put("starFilter", stars);
        }
        JSONArray areas = new JSONArray();
        List<String> seen = new ArrayList<String>();
        String chosen = "";
        String more = c.str("moreFilter", "");
        if (more.startsWith("{")) {
            chosen = "," + JSON.parseObject(more).getString("area") + ",";
        }
        for (JSONObject d : deals()) {
            if (d.getString("city").equals(city) && !seen.contains(d.getString("area"))) {
                seen.add(d.getString("area"));
                areas.add(filter(d.getString("area"), d.getString("area"), chosen.contains("," + d.getString("area") + ",")));
            }
        }
        data.put("moreFilter", Reply.list(Reply.obj("key", "area", "value", "商圈", "chooseMode", 1, "list", areas)));
        data.put("tabStatus", Reply.obj("priceFilter", c.num("minPrice", -1) > 0 || c.num("maxPrice", -1) > 0 ? 1 : 0,
                "aroundCity", 0, "depCity", 0, "moreFilter", chosen.length() > 2 && !chosen.contains("null") ? 1 : 0));
        if (at != null) {
            data.put("locationCity", nearestCity(at));
        }
        return Reply.ok(data);
    }

    private static String nearestCity(double[] at) {
        String near = "";
        double best = Double.MAX_VALUE;
        for (Object o : data().getJSONArray("cities")) {
            JSONObject city = (JSONObject) o;
            double d = km(at, city.getDouble("lgt") + "|" + city.getDouble("lat"));
            if (d < best) {
                best = d;
                near = city.getString("name");
            }
        }
        return near;
    }

    private Object hotWords(Call c) {
        String city = c.str("city", "北京"), tag = c.str("tag", "");
        JSONArray keys = new JSONArray();
        for (JSONObject d : deals()) {
            if (d.getString("city").equals(city) && (tag.isEmpty() || d.getString("tag").equals(tag)) && keys.size() < 9) {
                keys.add(d.getString("name"));
            }
        }
        return Reply.ok(Reply.obj("hotkeys", keys));
    }

    private Object suggest(Call c) {
        String kw = c.str("keyword", "").trim();
        JSONArray list = new JSONArray();
        List<String> seen = new ArrayList<String>();
        for (JSONObject d : deals()) {
            if (!kw.isEmpty() && (d.getString("name").contains(kw) || d.getString("area").contains(kw))
                    && !seen.contains(d.getString("name")) && list.size() < c.num("top", 10)) {
                seen.add(d.getString("name"));
                list.add(Reply.obj("name", d.getString("name"), "freq", String.valueOf(d.getIntValue("sell"))));
            }
        }
        return Reply.ok(Reply.obj("suggestion", list));
    }

    // ---------------------------------------------------------------- detail

    private static JSONArray coordinates(JSONObject d, double[] at) {
        List<JSONObject> list = d.getJSONArray("branches").toJavaList(JSONObject.class);
        if (at != null) {
            list.sort(Comparator.comparingDouble(b -> km(at, b.getString("xy"))));
        }
        JSONArray out = new JSONArray();
        for (JSONObject b : list) {
            out.add(Reply.obj("hotelName", b.getString("title"), "title", b.getString("title"),
                    "hotelTel", b.getString("tel"), "xy", b.getString("xy").replace('|', ',')));
        }
        return out;
    }

    /** next 7 days of the ticket's price: weekends cost more */
    private static JSONArray calendar(JSONObject d) {
        JSONArray days = new JSONArray();
        Calendar cal = Calendar.getInstance();
        for (int i = 1; i <= 7; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            int dow = cal.get(Calendar.DAY_OF_WEEK);
            int price = d.getIntValue("price") + (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? 20 : 0);
            days.add(Reply.obj("date", fmt(cal, "yyyy-MM-dd"), "type_id", d.getString("id") + "-A", "type_name", "成人票",
                    "adult_price", String.valueOf(price), "market_price", d.getString("market"), "min_count", 1, "max_count", 5));
        }
        return days;
    }

    private Object detail(Call c) {
        JSONObject d = deal(c.str("id", ""));
        if (d == null) {
            return Reply.status(1, "该团购已下线");
        }
        String t = type(d);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 7);
        JSONArray imgs = Reply.list(c.image("gb_big_" + d.getString("id") + "_1"), c.image("gb_big_" + d.getString("id") + "_2"));
        JSONObject data = Reply.obj("id", d.getString("id"), "title", d.getString("title"), "city", d.getString("city"),
                "cat", d.getString("tag"), "type", t, "marketPrice", d.getString("market"), "realPrice", d.getString("price"),
                "sellCount", d.getString("sell"), "statu", 0, "qunarRed", "0", "maxVouchers", "0", "discount",
                String.format(Locale.CHINA, "%.1f", d.getDoubleValue("price") * 10 / d.getDoubleValue("market")),
                "coordinates", coordinates(d, point(c.str("loc", ""))), "bigImgs", imgs, "intro", d.getString("intro"),
                "lessTime", end.getTimeInMillis() - System.currentTimeMillis(), "refund", true,
                "refundDesc", "支持随时退、过期退", "refundWordColor", 0x1ba9ba, "consumptionSecurity", true,
                "trafficDesc", "地址：" + d.getString("city") + d.getString("area"), "whetherPackage", 0, "whetherRoom", 0);
        if ("1".equals(t)) {
            data.put("hotelName", d.getString("name"));
            data.put("hotel_seq", "gbhotel_" + d.getString("id"));
            data.put("starClass", d.getIntValue("star") + "星级");
            data.put("score", "4.5");
            data.put("scoreNum", String.valueOf(d.getIntValue("sell") / 10));
            data.put("useTimeRange", "周一至周日");
            data.put("ifCollected", false);
            Calendar from = Calendar.getInstance();
            data.put("roomType", d.getString("title").substring(d.getString("title").lastIndexOf(' ') + 1));
            data.put("roomTypeDesc", Reply.list(Reply.obj("roomType", data.getString("roomType"), "price", "￥" + d.getString("price"),
                    "hotelName", d.getString("name"), "city", d.getString("city"), "bedType", d.getString("title").contains("大床") ? "大床房" : "双床房",
                    "checkIn_checkOut", fmt(from, "yyyy.MM.dd") + "-" + fmt(end, "yyyy.MM.dd"), "nightRoom", "一晚")));
        }
        if ("6".equals(t)) {
            data.put("tts", Reply.obj("product_id", d.getString("id"), "product_name", d.getString("title"),
                    "price_calendars", calendar(d), "use_description", "凭短信验证码在景区售票处换票入园。",
                    "attention", "请在游玩日前一天预订。", "tip", "节假日人多，建议提前到达。",
                    "product_detail", d.getString("intro"), "book_info", "预订后不可改期，未使用可退。",
                    "phone", ((JSONObject) d.getJSONArray("branches").get(0)).getString("tel")));
        }
        return Reply.ok(data);
    }

    private Object branches(Call c) {
        JSONObject d = deal(c.str("id", ""));
        if (d == null) {
            return Reply.status(1, "没有分店信息");
        }
        return Reply.ok(Reply.obj("coordinates", coordinates(d, point(c.str("location", "")))));
    }

    // ---------------------------------------------------------------- ordering

    private static String phone(Call c) {
        JSONObject u = UcPart.session(c);
        return u == null || u.getString("phone") == null ? "" : u.getString("phone");
    }

    private Object preOrder(Call c) {
        JSONObject d = deal(c.str("tid", ""));
        if (d == null) {
            return Reply.status(1, "该团购已下线");
        }
        JSONArray mine = myVouchers(c);
        return Reply.ok(Reply.obj("type", Integer.parseInt(type(d)), "city", d.getString("city"), "tName", d.getString("title"),
                "tPrice", d.getString("price"), "realPrice", d.getString("price"), "limitPerson", "5", "qunarRed", "0",
                "tId", d.getString("id"), "maxVouchers", "0", "cat", d.getString("tag"), "phone", phone(c),
                "voucherRule", new JSONArray(), "myVouchers", Reply.obj("vouchers", mine, "total", mine.size()),
                "tuanHotelBookNote", "1".equals(type(d)) ? "请在入住前一天致电酒店预约房间。" : ""));
    }

    private Object ttsPreOrder(Call c) {
        JSONObject d = deal(c.str("tid", ""));
        if (d == null) {
            return Reply.status(1, "该团购已下线");
        }
        String date = c.str("date", "");
        JSONObject day = null;
        for (Object o : calendar(d)) {
            if (day == null || ((JSONObject) o).getString("date").equals(date)) {
                day = (JSONObject) o;
                if (day.getString("date").equals(date)) {
                    break;
                }
            }
        }
        JSONObject tts = Reply.obj("id_types", Reply.list(Reply.obj("key", 21, "value", "身份证")),
                "price_calendar", day, "package_adult_count", 0, "package_child_count", 0, "package_other_count", 0,
                "before_book_desc", "游玩日期：" + day.getString("date"), "need_personal_info", d.getBooleanValue("personal"),
                "ticket_need_personal_cardid", false, "product_id", d.getString("id"), "type", 6);
        return Reply.ok(Reply.obj("tId", d.getString("id"), "tName", d.getString("title"), "limitPerson", "5",
                "qunarRed", "0", "realPrice", day.getString("adult_price"), "phone", phone(c), "city", d.getString("city"),
                "cat", d.getString("tag"), "tts", tts));
    }

    private static boolean mobileOk(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    private JSONObject newOrder(Call c, JSONObject d, int quantity, double total, String mobile) {
        String id = c.server.store().nextId("GB");
        JSONObject o = Reply.obj("orderId", id, "tid", d.getString("id"), "title", d.getString("title"),
                "type", "1".equals(type(d)) ? 1 : 0, "quantity", quantity, "total", total, "mobile", mobile,
                "uuid", c.str("uuid", ""), "createTime", fmt(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"),
                "state", "new", "remark", c.str("remark", ""));
        c.server.store().put(ORDERS, id, o);
        return o;
    }

    private Object orderReply(Call c, JSONObject o) {
        double total = o.getDoubleValue("total");
        if (o.getBooleanValue("payAtSpot")) {
            return Reply.ok(Reply.obj("orderId", o.getString("orderId"), "count", o.getString("quantity"),
                    "title", o.getString("title"), "quantity", o.getIntValue("quantity"), "needPay", false,
                    "price", String.valueOf(total), "orderStatusDesc", "预订成功，到付",
                    "book_success_desc", "请于游玩当日凭短信到售票处付款取票。"));
        }
        return Reply.ok(Reply.obj("orderId", o.getString("orderId"), "count", o.getString("quantity"),
                "title", o.getString("title"), "quantity", o.getIntValue("quantity"), "needPay", true,
                "price", String.valueOf(total), "orderStatusDesc", "待付款",
                "payInfo", PayPart.payInfo(c, o.getString("orderId"), total, o.getString("mobile"))));
    }

    private Object createOrder(Call c) {
        JSONObject d = deal(c.str("tId", ""));
        if (d == null) {
            return Reply.status(1, "该团购已下线");
        }
        String mobile = c.str("mobile", "");
        if (!mobileOk(mobile)) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        int quantity = c.num("quantity", 1);
        if (quantity < 1 || quantity > 5) {
            return Reply.status(1, "每单可购买1至5份");
        }
        return orderReply(c, newOrder(c, d, quantity, quantity * d.getDoubleValue("price"), mobile));
    }

    private Object createTtsOrder(Call c) {
        JSONObject d = deal(c.str("tId", ""));
        if (d == null) {
            return Reply.status(1, "该团购已下线");
        }
        String mobile = c.str("mobile", "");
        if (!mobileOk(mobile)) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        JSONObject tts = c.obj("tts") == null ? new JSONObject() : c.obj("tts");
        int count = tts.getIntValue("adult_count") + tts.getIntValue("child_count") + tts.getIntValue("other_count");
        count = Math.max(count, tts.getIntValue("buy_count"));
        if (count < 1) {
            return Reply.status(1, "请选择购买数量");
        }
        JSONArray passengers = tts.getJSONArray("passengers");
        if (d.getBooleanValue("personal") && (passengers == null || passengers.size() != count)) {
            return Reply.status(1, "请为每位游客填写身份信息");
        }
        double unit = d.getDoubleValue("price");
        for (Object o : calendar(d)) {
            if (((JSONObject) o).getString("date").equals(tts.getString("use_date"))) {
                unit = ((JSONObject) o).getDoubleValue("adult_price");
            }
        }
        JSONObject o = newOrder(c, d, count, count * unit, mobile);
        o.put("useDate", tts.getString("use_date"));
        o.put("payAtSpot", d.getBooleanValue("payAtSpot"));
        o.put("passengers", passengers);
        return orderReply(c, o);
    }

    // ---------------------------------------------------------------- orders

    private static String status(Call c, JSONObject o) {
        if ("cancel".equals(o.getString("state"))) {
            return "已取消";
        }
        if ("refund".equals(o.getString("state"))) {
            return "退款中";
        }
        return c.server.store().isPaid(o.getString("orderId")) ? "已付款" : "待付款";
    }

    /** the order when it belongs to the caller (session, or the queried mobile) */
    private static JSONObject order(Call c, String id) {
        JSONObject o = c.server.store().get(ORDERS, id);
        if (o == null) {
            return null;
        }
        String uuid = user(c);
        String mobile = c.str("mobile", "");
        boolean mine = (uuid != null && uuid.equals(o.getString("uuid"))) || (!mobile.isEmpty() && mobile.equals(o.getString("mobile")));
        return mine ? o : null;
    }

    private Object orderList(Call c) {
        String mobile = c.str("mobile", "");
        String uuid = user(c);
        if (mobile.isEmpty() && uuid == null) {
            return Reply.status(600, "请先登录");
        }
        if (!mobile.isEmpty() && !("gbq" + mobile).equals(c.str("token", "")) && !UcPart.codeOk(c, mobile, c.str("code", ""))) {
            return Reply.status(1, "验证码不正确");
        }
        int want = c.num("orderStatus", 0);
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (Object x : c.server.store().all(ORDERS)) {
            JSONObject o = (JSONObject) x;
            boolean owner = mobile.isEmpty() ? uuid.equals(o.getString("uuid")) : mobile.equals(o.getString("mobile"));
            String st = status(c, o);
            boolean tab = want == 0 || (want == 1 && "已付款".equals(st)) || (want == 3 && "待付款".equals(st));
            if (owner && tab) {
                mine.add(o);
            }
        }
        Collections.reverse(mine);
        int start = Math.max(0, c.num("pageIndex", 0)), size = Math.max(1, c.num("pageSize", 10));
        JSONArray list = new JSONArray();
        for (int i = start; i < mine.size() && i < start + size; i++) {
            JSONObject o = mine.get(i);
            String st = status(c, o);
            list.add(Reply.obj("orderId", o.getString("orderId"), "status", "已付款".equals(st) ? 1 : 3,
                    "title", o.getString("title"), "quantity", o.getIntValue("quantity"),
                    "totalPrice", o.getString("total"), "statusDesc", st,
                    "color", "待付款".equals(st) ? 0xff6600 : 0x1ba9ba, "validDateDesc", "下单时间 " + o.getString("createTime")));
        }
        JSONObject data = Reply.obj("total", mine.size(), "orderList", list, "token", mobile.isEmpty() ? "" : "gbq" + mobile);
        return mine.isEmpty() ? Reply.obj("bstatus", Reply.obj("code", 0, "des", "暂无团购订单"), "data", data) : Reply.ok(data);
    }

    private Object orderDetail(Call c) {
        JSONObject o = order(c, c.str("orderId", ""));
        if (o == null) {
            return user(c) == null && c.str("mobile", "").isEmpty() ? Reply.status(600, "请先登录") : Reply.status(1, "订单不存在");
        }
        JSONObject d = deal(o.getString("tid"));
        String st = status(c, o);
        double total = o.getDoubleValue("total");
        JSONObject data = Reply.obj("orderId", o.getString("orderId"), "tid", o.getString("tid"), "title", o.getString("title"),
                "type", o.getIntValue("type"), "orderStatus", st, "price", String.valueOf(total), "buyNum", o.getString("quantity"),
                "quantity", o.getIntValue("quantity"), "singlePrice", d.getString("price"), "createTime", o.getString("createTime"),
                "mobile", o.getString("mobile"), "servicePhone", "010-65550000", "hotelName", d.getString("name"),
                "remark", o.getString("remark"), "refund", true, "refundableNum", o.getIntValue("quantity"),
                "refundableMoney", String.valueOf(total), "subShopInfos", coordinates(d, null),
                "coordinate", coordinates(d, null).get(0), "teamWarmTips", "", "actTips", "");
        JSONArray people = o.getJSONArray("passengers");
        if (people != null) {
            JSONArray list = new JSONArray();
            for (Object x : people) {
                JSONObject p = (JSONObject) x;
                list.add(Reply.obj("name", p.getString("name"), "type", p.getString("typeShowDesc"), "idType", p.getIntValue("idType"),
                        "idNo", p.getString("idNo"), "idTypeDesc", p.getString("idTypeDesc")));
            }
            data.put("tts", Reply.obj("passengers", list));
        }
        JSONArray actions = new JSONArray();
        if ("待付款".equals(st)) {
            data.put("payInfo", PayPart.payInfo(c, o.getString("orderId"), total, o.getString("mobile")));
            actions.add(Reply.obj("menu", "去支付", "actId", 1, "act", "3"));
            actions.add(Reply.obj("menu", "取消订单", "actId", 2, "act", "1", "msg", "确定取消该订单吗？"));
        } else if ("已付款".equals(st)) {
            data.put("payTime", o.getString("createTime"));
            data.put("show2decode", 1);
            JSONArray camels = new JSONArray();
            for (int i = 1; i <= o.getIntValue("quantity"); i++) {
                camels.add(Reply.obj("camelID", o.getString("orderId") + "-" + i, "camelPwd",
                        String.format("%06d", Math.abs((o.getString("orderId") + i).hashCode()) % 1000000),
                        "status", "未使用", "camelValiTime", "有效期至下单后30天", "statusColor", 0x33aa33));
            }
            data.put("deliveryArrCamell", camels);
            actions.add(Reply.obj("menu", "申请退款", "actId", 3, "act", "1", "msg", "确定申请退款吗？"));
        }
        data.put("actions", actions);
        return Reply.ok(data);
    }

    private Object operation(Call c) {
        JSONObject o = order(c, c.str("orderId", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (!"2".equals(c.str("actId", "")) || !"待付款".equals(status(c, o))) {
            return Reply.status(1, "当前订单不能进行该操作");
        }
        o.put("state", "cancel");
        return Reply.status(0, "订单已取消");
    }

    private Object beforeRefund(Call c) {
        JSONObject o = order(c, c.str("orderId", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (!"已付款".equals(status(c, o))) {
            return Reply.status(1, "该订单未付款，无需退款");
        }
        int n = o.getIntValue("quantity");
        double unit = o.getDoubleValue("total") / n;
        JSONArray infos = new JSONArray();
        for (int i = 1; i <= n; i++) {
            infos.add(Reply.obj("num", i, "refundPrice", (int) Math.round(unit * i)));
        }
        return Reply.ok(Reply.obj("orderId", o.getString("orderId"), "totalPrice", o.getString("total"),
                "refundTips", "退款将在1至7个工作日内退回原支付账户。", "refundTo", "原支付账户", "refundableNum", n,
                "isTotalRefund", false, "refundableInfo", infos, "type", 0,
                "refundReasonEnums", Reply.list("买多了/买错了", "计划有变", "去过了，不太满意", "其他")));
    }

    private Object refund(Call c) {
        JSONObject o = order(c, c.str("orderId", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        int num = c.num("num", 0);
        if (!"已付款".equals(status(c, o)) || num < 1 || num > o.getIntValue("quantity")) {
            return Reply.status(1, "退款份数不正确");
        }
        String reason = c.str("reason", "");
        if (reason.trim().isEmpty()) {
            return Reply.status(1, "请选择退款原因");
        }
        o.put("state", "refund");
        return Reply.ok(Reply.obj("refundTime", fmt(Calendar.getInstance(), "yyyy-MM-dd HH:mm"),
                "totalPrice", c.str("totalPrice", "0"), "num", num, "reason", reason, "refundBank", "原支付账户",
                "refundTips", "退款将在1至7个工作日内退回原支付账户，请注意查收。", "warmTips", "如有疑问请联系客服。"));
    }

    // ---------------------------------------------------------------- vouchers

    /** three vouchers per signed-in user, valid for 30 days from today */
    private static JSONArray myVouchers(Call c) {
        JSONArray list = new JSONArray();
        String uuid = user(c);
        if (uuid == null) {
            return list;
        }
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, 30);
        int[] credits = {10, 20, 50};
        for (int i = 0; i < credits.length; i++) {
            list.add(Reply.obj("id", "V" + Math.abs(uuid.hashCode() % 10000) + i, "credit", String.valueOf(credits[i]),
                    "begin_time", fmt(from, "yyyy-MM-dd"), "end_time", fmt(to, "yyyy-MM-dd")));
        }
        return list;
    }

    private Object vouchers(Call c) {
        if (user(c) == null) {
            return Reply.status(600, "请先登录");
        }
        JSONArray all = myVouchers(c);
        int start = Math.max(0, c.num("start", 0)), count = Math.max(1, c.num("count", 10));
        JSONArray page = new JSONArray();
        for (int i = start; i < all.size() && i < start + count; i++) {
            page.add(all.get(i));
        }
        return Reply.ok(Reply.obj("vouchers", page, "total", all.size()));
    }
}
