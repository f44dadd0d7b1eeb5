package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for online check-in (CHECKIN_GETLUA, CHECKIN_LOG). The app asks for a script by name and
 * runs it itself; each script is plain Lua built here from data/checkin.json and the run's store.
 * Script contract: the input is the global table {@code params} (key -> string; {@code params.json}
 * is the step's JSON, or nil), the chunk returns a table key -> string: {@code json} is the result,
 * other keys carry bytes (the captcha image under "captcha_img").
 * Steps: checkin.login.XX (form per airline) -> checkin.login.submit (ticket lookup, captcha 600)
 * -> checkin.captcha.verify / .refresh -> agreement -> checkin.journey -> checkin.seat -> checkin.confirm.
 * CHECKIN_LOG records confirmed seats, so later seat maps show them taken and the journey checked in.
 */
public class CheckinPart implements Part {
    static final String SEATS = "checkin.seats";
    static final String DONE = "checkin.done";
    static final String CAPTCHA = "checkin.captcha";
    static final String LOGS = "checkin.logs";
    private static final String[] LETTERS = {"A", "B", "C", "", "D", "E", "F"};
    private static final int FIRST_ROW = 31;
    private static final int ROWS = 10;
    private static final String PRELUDE = "local p = (params and params.json) or \"\"\n"
            + "local function arg(k) return (string.match(p, '\"' .. k .. '\":\"(.-)\"') or \"\") end\n"
            + "local function put(t, m) return (string.gsub(t, \"@(%u+)@\", m)) end\n";
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    private final Random random = new Random();

    @Override
    public void register(Services s) {
        s.on("CHECKIN_GETLUA", this::getLua);
        s.on("CHECKIN_LOG", c -> {
            c.server.store().put(LOGS, c.server.store().nextId("log"), c.param);
            String res = c.str("res", "");
            if ("checkin.confirm".equals(c.str("luaName", "")) && res.startsWith("{")) {
                JSONObject r = JSON.parseObject(res);
                JSONObject d = r.getJSONObject("data");
                if (d != null && r.getJSONObject("bstatus").getIntValue("code") == 0) {
                    String flight = d.getString("flightNo") + "|" + d.getString("deptDate").split(" ")[0];
                    c.server.store().put(SEATS, flight + "|" + d.getString("seat"), d.getString("passengerName"));
                    c.server.store().put(DONE, d.getString("passengerName") + "|" + flight, d.getString("seat"));
                }
            }
            return Reply.ok();
        });
    }

    private Object getLua(Call c) throws Exception {
        JSONObject data = Data.json("checkin.json");
        String name = c.str("luaName", "");
        JSONArray beans = new JSONArray();
        for (Object o : data.getJSONArray("airlines")) {
            JSONObject a = (JSONObject) o;
            String login = "checkin.login." + a.getString("airFlag");
            if (name.isEmpty() || name.equals(login)) {
                JSONObject bean = Reply.obj("luaName", login, "luaValue", loginScript(a.getString("airFlag")),
                        "iconUrl", c.image("airline_" + a.getString("airFlag")),
                        "wapSite", c.url("/web/checkin/cancel/" + a.getString("airFlag")));
                bean.putAll(a);
                beans.add(bean);
            }
        }
        if (beans.isEmpty()) {
            String script = script(c, data, name);
            if (script == null) {
                return Reply.status(1, "值机服务暂不支持该操作");
            }
            beans.add(Reply.obj("luaName", name, "luaValue", script));
        }
        return Reply.ok(Reply.obj("desc", data.getString("desc"), "luaArray", beans));
    }

    private String script(Call c, JSONObject data, String name) throws Exception {
        switch (name) {
        case "checkin.login.submit": {
            Map<String, String> tickets = new LinkedHashMap<String, String>();
            eachTicket(data, (pax, ticket, token) -> {
                tickets.put(ticket.getString("airFlag") + "|" + pax.getString("name") + "|" + pax.getString("certNo"), token);
                tickets.put(ticket.getString("airFlag") + "|" + pax.getString("name") + "|" + pax.getString("passport"), token);
            });
            JSONObject field = Reply.obj("label", "验证码", "name", "code", "src", "captcha_img", "type", "captcha");
            JSONObject captcha = Reply.status(600, "请输入验证码");
            captcha.put("data", Reply.obj("extra", "@TOKEN@", "btnRequest", "checkin.captcha.verify",
                    "verification", Reply.obj("verifyCode", "checkin.captcha.verify", "refreshCode", "checkin.captcha.refresh",
                            "inputInfo", Reply.list(Reply.obj("group", "验证码", "inputFields", Reply.list(field))))));
            return PRELUDE + "local tickets = " + table(tickets) + "\n"
                    + "local token = tickets[arg(\"extra\") .. \"|\" .. arg(\"passengerName\") .. \"|\" .. string.upper(arg(\"creditNumber\"))]\n"
                    + "if not token then return { json = " + lng(Reply.status(1, "未找到可以值机的客票，请核对乘机人姓名和证件号码").toJSONString()) + " } end\n"
                    + "return { json = put(" + lng(captcha.toJSONString()) + ", { TOKEN = token }), captcha_img = "
                    + bytes(captchaImage(newCode(c))) + " }\n";
        }
        case "checkin.captcha.refresh":
            return "return { json = " + lng(Reply.ok().toJSONString()) + ", captcha_img = " + bytes(captchaImage(newCode(c))) + " }\n";
        case "checkin.captcha.verify": {
            String code = c.server.store().get(CAPTCHA, "code");
            JSONObject agreement = Reply.ok(Reply.obj("extra", "@TOKEN@", "btnRequest", "checkin.journey",
                    "agreement", data.getJSONObject("agreement")));
            return PRELUDE + "if arg(\"code\") ~= \"" + code + "\" then return { json = "
                    + lng(Reply.status(601, "验证码错误").toJSONString()) + " } end\n"
                    + "return { json = put(" + lng(agreement.toJSONString()) + ", { TOKEN = arg(\"extra\") }) }\n";
        }
        case "checkin.journey": {
            Map<String, String> journeys = new LinkedHashMap<String, String>();
            eachTicket(data, (pax, ticket, token) -> {
                JSONArray routes = new JSONArray();
                JSONArray segments = ticket.getJSONArray("segments");
                for (int i = 0; i < segments.size(); i++) {
                    JSONObject seg = segments.getJSONObject(i);
                    String date = date(seg);
                    String seat = c.server.store().get(DONE, pax.getString("name") + "|" + seg.getString("flightNo") + "|" + date);
                    int type = seat != null ? 2 : (seg.getIntValue("dayOffset") <= 1 ? 0 : 1);
                    routes.add(Reply.obj("type", type, "flightNo", seg.getString("flightNo"),
                            "deptCityName", seg.getString("dept"), "arrCityName", seg.getString("arr"),
                            "deptDate", date + " " + seg.getString("time"),
                            "msg", type == 2 ? "已值机 " + seat : (type == 1 ? "起飞前24小时开放" : "办理值机"),
                            "submit", token + ":" + i));
                }
                journeys.put(token, Reply.ok(Reply.obj("extra", token, "btnRequest", "checkin.seat", "routes", routes)).toJSONString());
            });
            return lookup(journeys, "extra");
        }
        case "checkin.seat":
        case "checkin.confirm": {
            Map<String, String> results = new LinkedHashMap<String, String>();
            Map<String, String> free = new LinkedHashMap<String, String>();
            eachTicket(data, (pax, ticket, token) -> {
                JSONArray segments = ticket.getJSONArray("segments");
                for (int i = 0; i < segments.size(); i++) {
                    JSONObject seg = segments.getJSONObject(i);
                    String key = token + ":" + i;
                    JSONObject d = Reply.obj("passengerName", pax.getString("name"), "flightNo", seg.getString("flightNo"),
                            "space", seg.getString("space"), "deptCityName", seg.getString("dept"),
                            "arrCityName", seg.getString("arr"), "deptDate", date(seg) + " " + seg.getString("time"));
                    if ("checkin.seat".equals(name)) {
                        JSONArray seats = seatMap(c, seg);
                        d.putAll(Reply.obj("planeType", seg.getString("planeType"), "extra", key,
                                "btnRequest", "checkin.confirm", "num", String.valueOf(freeSeats(seats).split(" ").length - 1),
                                "layerinfo", Reply.list(Reply.obj("title", seg.getString("space"), "seatInfos", seats))));
                        results.put(key, Reply.ok(d).toJSONString());
                    } else {
                        d.putAll(Reply.obj("seat", "@SEAT@", "msg", "值机成功！",
                                "note", "您已成功办理" + seg.getString("flightNo") + "航班的网上值机。如有托运行李，请于航班起飞前1小时到机场值机柜台办理托运；"
                                        + "无托运行李的旅客可凭有效身份证件直接通过安检。登机口可能临时变更，请留意机场广播和显示屏。",
                                "sysAttention", "请于航班起飞前45分钟到达登机口"));
                        results.put(key, Reply.ok(d).toJSONString());
                        free.put(key, freeSeats(seatMap(c, seg)));
                    }
                }
            });
            if ("checkin.seat".equals(name)) {
                return lookup(results, "routes");
            }
            return PRELUDE + "local free = " + table(free) + "\nlocal done = " + table(results) + "\n"
                    + "local k = arg(\"extra\")\nlocal seat = arg(\"seatno\")\n"
                    + "if not free[k] then return { json = " + lng(Reply.status(1, "没有找到该航段").toJSONString()) + " } end\n"
                    + "if seat == \"\" or not string.find(free[k], \" \" .. seat .. \" \", 1, true) then return { json = "
                    + lng(Reply.status(1, "该座位已被占用，请重新选择").toJSONString()) + " } end\n"
                    + "return { json = put(done[k], { SEAT = seat }) }\n";
        }
        default:
            return null;
        }
    }

    private interface TicketVisitor {
        void visit(JSONObject passenger, JSONObject ticket, String token);
    }

    /** Every ticket of the data set with its token "AIRLINE-passenger-ticket". */
    private static void eachTicket(JSONObject data, TicketVisitor v) {
        JSONArray pax = data.getJSONArray("passengers");
        for (int p = 0; p < pax.size(); p++) {
            JSONArray tickets = pax.getJSONObject(p).getJSONArray("tickets");
            for (int t = 0; t < tickets.size(); t++) {
                JSONObject ticket = tickets.getJSONObject(t);
                v.visit(pax.getJSONObject(p), ticket, ticket.getString("airFlag") + "-" + p + "-" + t);
            }
        }
    }

    private static String date(JSONObject seg) {
        return LocalDate.now().plusDays(seg.getIntValue("dayOffset")).toString();
    }

    /** Rows 31-40, seats A-C, aisle, D-F, row by row; type 1 free, 2 taken (fixed per flight and date, or booked in this run). */
    private static JSONArray seatMap(Call c, JSONObject seg) {
        String flight = seg.getString("flightNo") + "|" + date(seg);
        JSONArray seats = new JSONArray();
        for (int y = 0; y < ROWS; y++) {
            for (int x = 0; x < LETTERS.length; x++) {
                String seat = (FIRST_ROW + y) + LETTERS[x];
                int type = LETTERS[x].isEmpty() ? 0
                        : (Math.floorMod((flight + seat).hashCode(), 3) == 0 || c.server.store().get(SEATS, flight + "|" + seat) != null ? 2 : 1);
                seats.add(Reply.obj("x", x, "y", y, "v", FIRST_ROW + y, "h", LETTERS[x], "type", type));
            }
        }
        return seats;
    }

    /** " 31A 31C ... " : the free seats, each between spaces. */
    private static String freeSeats(JSONArray seats) {
        StringBuilder sb = new StringBuilder(" ");
        for (Object o : seats) {
            JSONObject s = (JSONObject) o;
            if (s.getIntValue("type") == 1) {
                sb.append(s.getIntValue("v")).append(s.getString("h")).append(' ');
            }
        }
        return sb.toString();
    }

    /** The form: one group per certificate type, filled from the passenger the app passes in. */
    private static String loginScript(String flag) {
        JSONArray groups = new JSONArray();
        String[][] certs = {{"身份证", "身份证号码", "^\\d{17}[\\dXx]$", "身份证号码格式不正确"},
                {"护照", "护照号码", "^[A-Za-z0-9]{5,15}$", "护照号码格式不正确"}};
        for (String[] cert : certs) {
            groups.add(Reply.obj("group", cert[0], "commnet", "使用" + cert[0] + "办理", "inputFields", Reply.list(
                    Reply.obj("label", "乘机人", "name", "passengerName", "hint", "请输入乘机人姓名", "type", "text", "value", "@NAME@"),
                    Reply.obj("label", cert[1], "name", "creditNumber", "hint", "请输入" + cert[1], "type", "text",
                            "regex", cert[2], "error", cert[3], "keyboard", "string", "value", "@CERT@"),
                    Reply.obj("label", "手机号码", "name", "mobileNo", "hint", "请输入手机号码", "type", "text",
                            "regex", "^1\\d{10}$", "error", "手机号码格式不正确", "keyboard", "num", "value", "@MOBILE@"))));
        }
        JSONObject login = Reply.ok(Reply.obj("extra", flag, "btnRequest", "checkin.login.submit", "inputInfo", groups));
        return PRELUDE + "local function clean(s) return (string.gsub(s, '[\"\\\\]', \"\")) end\n"
                + "return { json = put(" + lng(login.toJSONString()) + ", { NAME = clean(arg(\"passengerName\")),"
                + " CERT = clean(arg(\"creditNumber\")), MOBILE = clean(arg(\"mobileNo\")) }) }\n";
    }

    private static String lookup(Map<String, String> results, String key) {
        return PRELUDE + "local results = " + table(results) + "\n"
                + "local r = results[arg(\"" + key + "\")]\n"
                + "if not r then return { json = " + lng(Reply.status(1, "没有找到该行程").toJSONString()) + " } end\n"
                + "return { json = r }\n";
    }

    private static String table(Map<String, String> m) {
        StringBuilder sb = new StringBuilder("{\n");
        for (Map.Entry<String, String> e : m.entrySet()) {
            sb.append("[\"").append(e.getKey()).append("\"] = ").append(lng(e.getValue())).append(",\n");
        }
        return sb.append('}').toString();
    }

    private static String lng(String s) {
        return "[==[" + s + "]==]";
    }

    /** A Lua string literal holding raw bytes. */
    private static String bytes(byte[] data) {
        StringBuilder sb = new StringBuilder("\"");
        for (byte b : data) {
            sb.append(String.format("\\%03d", b & 0xff));
        }
        return sb.append('"').toString();
    }

    private String newCode(Call c) {
        String code = String.format("%04d", random.nextInt(10000));
        c.server.store().put(CAPTCHA, "code", code);
        return code;
    }

    /** The code drawn as a PNG with a 3x5 block font (no system fonts needed). */
    private static byte[] captchaImage(String code) throws Exception {
        int scale = 6;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xEEF3F7);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = FONT[code.charAt(i) - '0'];
            for (int k = 0; k < 15; k++) {
                if (glyph.charAt(k) == '1') {
                    int x0 = (i * 4 + 1 + k % 3) * scale;
                    int y0 = (1 + k / 3) * scale;
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            img.setRGB(x0 + dx, y0 + dy, 0x23395D);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
