package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in answers for the user centre: register with a phone (the password comes as a code by
 * "SMS"), login, activation, find and reset the password, change phone and password, contacts
 * with addresses, passengers. Accounts live in the run's store ("uc.users", keyed by user name);
 * data/uc.json ships a small user list. Codes "sent" by SMS are kept in "uc.codes" by phone, so a
 * test reads them with server.store().get("uc.codes", phone); the registration's whole text in "uc.texts".
 */
public class UcPart implements Part {
    static final String USERS = "uc.users";
    static final String CODES = "uc.codes";
    /** The text of the registration SMS by phone: the password and a link that logs in with it. */
    static final String TEXTS = "uc.texts";
    private static final String CONTACTS = "uc.contacts";
    private static final String PASSENGERS = "uc.passengers";
    private static final String PENDING_PHONE = "uc.pendingPhone";
    private static final String[][] CERTS = { { "NI", "身份证" }, { "PP", "护照" }, { "TB", "台胞证" }, { "GA", "港澳通行证" },
            { "ID", "其它" } };

    @Override
    public void register(Services s) {
        s.on("UC_LOGIN", this::login);
        s.on("UC_REGISTER", this::register);
        s.on("UC_RESEND_PWD", c -> {
            JSONObject u = byPhone(c, c.str("phone", ""));
            if (u == null) {
                return Reply.status(415, "该手机号尚未注册");
            }
            sendCode(c, u.getString("phone"), u.getString("pwd"));
            return user(0, "密码已重新发送", u, c);
        });
        s.on("UC_FAST_LOGIN", this::fastLogin);
        s.on("UC_AUTOLOGIN", this::autoLogin);
        s.on("UC_VERIFY", this::verify);
        s.on("UC_VERIFYCODE_AGAIN", c -> {
            JSONObject u = find(c, c.str("uname", ""));
            if (u == null) {
                return Reply.status(1, "用户不存在");
            }
            sendCode(c, u.getString("phone"), null);
            return user(0, "激活码已发送", u, c);
        });
        s.on("UC_FIND_PWD", c -> {
            JSONObject u = byPhone(c, c.str("phone", ""));
            if (u == null) {
                return Reply.status(1, "该手机号未注册");
            }
            sendCode(c, u.getString("phone"), null);
            return Reply.status(0, "验证码已发送至" + u.getString("phone"));
        });
        s.on("UC_FIND_PWD_INPUT_VERIFY_CODE", this::resetPwd);
        s.on("UC_MODIFY_PWD", this::modifyPwd);
        s.on("UC_MODIFY_OR_ADD_PHONE", this::phoneCode);
        s.on("UC_MODIFY_OR_PHONE_INPUT_CODE", this::phoneConfirm);
        s.on("UC_SENDCODE", this::sendCodeService);
        s.on("UC_REGISTSENDCODE", this::sendCodeService);
        s.on("UC_CHECK_PHONE_REG", c -> byPhone(c, c.str("phone", c.str("mobile", ""))) == null
                ? Reply.status(1, "该手机号未注册") : Reply.status(0, "该手机号已注册"));
        s.on("UC_CONTACT_LIST", c -> contactsReply(c, null));
        s.on("UC_ADD_CONTACT", c -> saveContact(c, false));
        s.on("UC_MODIFY_CONTACT", c -> saveContact(c, true));
        s.on("UC_DEL_CONTACT", c -> {
            JSONObject u = session(c);
            if (u == null) {
                return Reply.status(600, "登录已失效，请重新登录");
            }
            JSONArray list = contacts(c, u);
            if (indexOf(list, c.str("cid", "")) < 0) {
                return Reply.status(1, "联系人不存在");
            }
            list.remove(indexOf(list, c.str("cid", "")));
            return contactsReply(c, "联系人已删除");
        });
        s.on("UC_PASSENGER_LIST", c -> passengersReply(c, null));
        s.on("UC_ADD_PASSENGER", c -> savePassenger(c, false));
        s.on("UC_MODIFY_PASSENGER", c -> savePassenger(c, true));
        s.on("UC_DEL_PAEENEGER", c -> {
            JSONObject u = session(c);
            if (u == null) {
                return Reply.status(600, "登录已失效，请重新登录");
            }
            JSONArray list = passengers(c, u);
            int i = indexOf(list, c.str("rid", ""));
            if (i < 0) {
                return Reply.status(1, "常用旅客不存在");
            }
            list.remove(i);
            return passengersReply(c, "常用旅客已删除");
        });
        s.on("HOTEL_REDENVELOPE_QUERY", c -> session(c) == null ? Reply.status(600, "登录已失效，请重新登录")
                : Reply.ok(Reply.obj("redEnvelopeNum", HotelPart.envelopes(c).size(),
                        "redEnvelopeValidity", Data.<JSONObject>json("hotel.json").getString("redEnvelopeValidity"), "redEnvelopeUrl", "")));
    }

    // ---------------------------------------------------------------- accounts

    /** All accounts of this run; the shipped users are added on first use. */
    static synchronized java.util.Map<String, Object> users(Call c) {
        Store store = c.server.store();
        if (store.get("uc.meta", "seeded") == null) {
            store.put("uc.meta", "seeded", Boolean.TRUE);
            JSONObject data = Data.json("uc.json");
            for (Object o : data.getJSONArray("users")) {
                JSONObject u = ((JSONObject) o).clone();
                create(c, u);
                JSONObject ct = data.getJSONArray("contacts").getJSONObject(0).clone();
                if (ct.getString("tel").equals(u.getString("phone"))) {
                    JSONArray list = new JSONArray();
                    list.add(Reply.obj("id", store.nextId("c"), "name", ct.getString("name"), "tel", ct.getString("tel"),
                            "email", ct.getString("email"), "addresses", Reply.list(ct.getJSONObject("address"))));
                    store.put(CONTACTS, u.getString("uname"), list);
                }
                for (Object po : data.getJSONArray("passengers")) {
                    JSONObject p = (JSONObject) po;
                    if (p.getString("certNo").equals(u.getString("certNo"))) {
                        JSONArray list = new JSONArray();
                        list.add(passenger(store.nextId("p"), p.getString("name"), p.getString("gender"),
                                p.getString("birthday"), p.getBooleanValue("isChild"), p.getString("certType"),
                                p.getString("certNo"), store.nextId("ct")));
                        store.put(PASSENGERS, u.getString("uname"), list);
                    }
                }
            }
        }
        return store.table(USERS);
    }

    private static JSONObject create(Call c, JSONObject u) {
        String id = c.server.store().nextId("");
        u.put("uuid", "U" + id);
        u.put("userid", id);
        u.put("active", !Boolean.FALSE.equals(u.get("active")));
        c.server.store().put(USERS, u.getString("uname"), u);
        return u;
    }

    /** The account named by user name or phone. */
    static JSONObject find(Call c, String nameOrPhone) {
        if (nameOrPhone == null || nameOrPhone.isEmpty()) {
            return null;
        }
        JSONObject u = (JSONObject) users(c).get(nameOrPhone);
        return u != null ? u : byPhone(c, nameOrPhone);
    }

    static JSONObject byPhone(Call c, String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        users(c);
        for (Object o : c.server.store().all(USERS)) {
            if (phone.equals(((JSONObject) o).getString("phone"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The logged-in account of a request: its uuid (or user id) must belong to the named user. */
    static JSONObject session(Call c) {
        String uuid = c.str("uuid", "");
        String userId = c.str("userId", c.str("userid", ""));
        users(c);
        for (Object o : c.server.store().all(USERS)) {
            JSONObject u = (JSONObject) o;
            if ((!uuid.isEmpty() && uuid.equals(u.getString("uuid")))
                    || (uuid.isEmpty() && !userId.isEmpty() && userId.equals(u.getString("userid")))) {
                return u;
            }
        }
        return null;
    }

    /** "Sends" a 6-digit code (or the given text) to a phone: kept in uc.codes. */
    static String sendCode(Call c, String phone, String text) {
        String code = text;
        if (code == null) {
            long n = Math.abs((phone + ":" + c.server.store().nextId("")).hashCode()) % 1000000L;
            code = String.format("%06d", n);
        }
        c.server.store().put(CODES, phone, code);
        return code;
    }

    static boolean codeOk(Call c, String phone, String code) {
        Object sent = c.server.store().get(CODES, phone);
        return sent != null && code != null && sent.equals(code.trim());
    }

    static JSONObject uinfo(JSONObject u, Call c) {
        int loginT = c.num("loginT", 0);
        return Reply.obj("uuid", u.getString("uuid"), "userid", u.getString("userid"), "uname", u.getString("uname"),
                "phone", u.getString("phone"), "email", u.getString("email"), "realName", u.getString("realName"),
                "certNo", u.getString("certNo"), "loginT", loginT > 0 ? loginT : 1,
                "paramData", loginT == 2 && c.str("paramJson", "").length() > 0 ? FlightPart.loginQuote(c) : c.str("paramJson", ""),
                "authToken", "T" + u.getString("userid"), "authKey", "K" + u.getString("userid"),
                "authTicket", "A" + u.getString("userid"), "qcookie", "q" + u.getString("userid"),
                "vcookie", "v" + u.getString("userid"), "tcookie", "t" + u.getString("userid"));
    }

    private static JSONObject user(int code, String des, JSONObject u, Call c) {
        return Reply.obj("bstatus", Reply.obj("code", code, "des", des), "data", Reply.obj("uinfo", uinfo(u, c)));
    }

    private Object login(Call c) {
        JSONObject u = find(c, c.str("uname", "").trim());
        if (u == null || !c.str("pwd", "").equals(u.getString("pwd"))) {
            return Reply.status(1, "用户名或密码错误");
        }
        if (u.getString("phone") == null || u.getString("phone").isEmpty()) {
            return user(413, "请先绑定手机号", u, c);
        }
        if (!u.getBooleanValue("active")) {
            sendCode(c, u.getString("phone"), null);
            return user(412, "账号尚未激活，激活码已发送至" + u.getString("phone"), u, c);
        }
        return saveCardOfGuestPay(user(0, "登录成功", u, c), u, c);
    }

    /**
     * A login to keep the card of a guest payment (loginT 14, the pay result's BindCardParam as
     * paramJson) saves the card to the account and answers the bind result as paramData.
     */
    private static JSONObject saveCardOfGuestPay(JSONObject r, JSONObject u, Call c) {
        JSONObject p = c.num("loginT", 0) == 14 ? com.alibaba.fastjson.JSON.parseObject(c.str("paramJson", "{}")) : null;
        String no = p == null ? null : p.getString("bankCard");
        if (no == null || !PayPart.luhn(no) || PayPart.bankOfCard(no) == null) {
            return r;
        }
        if (!PayPart.hasCard(c, u, no)) {
            PayPart.saveCard(c, u, no, u.getString("phone"));
        }
        String msg = "尾号" + no.substring(no.length() - 4) + "的" + p.getString("bankName") + "卡已保存到您的账户";
        r.getJSONObject("data").getJSONObject("uinfo").put("paramData", Reply.obj("bstatus", Reply.obj("code", 0, "des", msg),
                "data", Reply.obj("successMsg", msg, "isNeedOrderLink", false)).toJSONString());
        return r;
    }

    private Object register(Call c) {
        String phone = c.str("phone", "").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        if (byPhone(c, phone) != null) {
            return Reply.status(1, "该手机号已注册，请直接登录");
        }
        JSONObject u = Reply.obj("uname", phone, "phone", phone, "email", "", "realName", "", "certNo", "");
        u.put("pwd", sendCode(c, phone, null));
        c.server.store().put(TEXTS, phone, "您的密码是" + u.getString("pwd") + "，点击 qunaraphonelife://uc/fastlogin?code="
                + u.getString("pwd") + ",1 直接登录");
        create(c, u);
        JSONObject info = Reply.obj("uname", phone, "phone", phone, "loginT", c.num("loginT", 0));
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", "密码已通过短信发送到" + phone), "data",
                Reply.obj("uinfo", info));
    }

    private Object fastLogin(Call c) {
        String code = c.str("code", "");
        users(c);
        for (Object o : c.server.store().all(USERS)) {
            JSONObject u = (JSONObject) o;
            if (codeOk(c, u.getString("phone"), code)) {
                c.server.store().remove(CODES, u.getString("phone"));
                return user(0, "登录成功", u, c);
            }
        }
        return Reply.status(1, "登录链接已失效，请重新获取");
    }

    private Object autoLogin(Call c) {
        String phone = c.str("mobile", "");
        if (!codeOk(c, phone, c.str("code", ""))) {
            return Reply.status(1, "验证码错误");
        }
        JSONObject u = byPhone(c, phone);
        if (u == null) {
            u = create(c, Reply.obj("uname", phone, "phone", phone, "email", "", "realName", "", "certNo", "",
                    "pwd", c.server.store().nextId("p")));
        }
        return user(0, "登录成功", u, c);
    }

    private Object sendCodeService(Call c) {
        String phone = c.str("mobile", c.str("phone", ""));
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        sendCode(c, phone, null);
        return Reply.status(0, "验证码已发送");
    }

    /** Activation; from the login screen (no session, so no name) the code names the inactive account it was sent to. */
    private Object verify(Call c) {
        JSONObject u = find(c, c.str("uname", ""));
        if (c.str("uname", "").isEmpty()) {
            for (Object o : c.server.store().all(USERS)) {
                JSONObject a = (JSONObject) o;
                if (!a.getBooleanValue("active") && codeOk(c, a.getString("phone"), c.str("veryifycode", ""))) {
                    u = a;
                }
            }
        }
        if (u == null && !c.str("uname", "").isEmpty()) {
            return Reply.status(1, "用户不存在");
        }
        if (u == null || !codeOk(c, u.getString("phone"), c.str("veryifycode", ""))) {
            return Reply.status(1, "激活码错误");
        }
        u.put("active", true);
        return saveCardOfGuestPay(user(0, "激活成功", u, c), u, c);
    }

    private Object resetPwd(Call c) {
        JSONObject u = byPhone(c, c.str("phone", ""));
        if (u == null) {
            return Reply.status(1, "该手机号未注册");
        }
        if (!codeOk(c, u.getString("phone"), c.str("checkcode", ""))) {
            return Reply.status(1, "验证码错误");
        }
        String pwd = c.str("pwd", "");
        if (pwd.length() < 6 || pwd.length() > 16) {
            return Reply.status(1, "密码为6-16位字母、数字或符号");
        }
        u.put("pwd", pwd);
        c.server.store().remove(CODES, u.getString("phone"));
        return saveCardOfGuestPay(user(0, "密码已重置", u, c), u, c);
    }

    private Object modifyPwd(Call c) {
        JSONObject u = session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        if (!c.str("oldPwd", "").equals(u.getString("pwd"))) {
            return Reply.status(1, "原密码错误");
        }
        String pwd = c.str("newPwd", "");
        if (pwd.length() < 6 || pwd.length() > 16) {
            return Reply.status(1, "密码为6-16位字母、数字或符号");
        }
        u.put("pwd", pwd);
        return user(0, "密码修改成功", u, c);
    }

    /** Add or change the phone: a code goes to the new phone, which is kept until it is confirmed. */
    private Object phoneCode(Call c) {
        JSONObject u = session(c);
        if (u == null) {
            u = find(c, c.str("uname", ""));
        }
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        String phone = c.str("phone", "").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        JSONObject other = byPhone(c, phone);
        if (other != null && other != u) {
            return Reply.status(1, "该手机号已被其他账号使用");
        }
        sendCode(c, phone, null);
        c.server.store().put(PENDING_PHONE, u.getString("uname"), phone);
        JSONObject r = user(0, "验证码已发送至" + phone, u, c);
        r.getJSONObject("data").getJSONObject("uinfo").put("phone", phone);
        return r;
    }

    private Object phoneConfirm(Call c) {
        JSONObject u = session(c);
        if (u == null) {
            u = find(c, c.str("uname", ""));
        }
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        String phone = (String) c.server.store().get(PENDING_PHONE, u.getString("uname"));
        if (phone == null || !codeOk(c, phone, c.str("checkcode", ""))) {
            return Reply.status(1, "验证码错误");
        }
        u.put("phone", phone);
        c.server.store().remove(PENDING_PHONE, u.getString("uname"));
        return saveCardOfGuestPay(user(0, "手机号已更新", u, c), u, c);
    }

    // ---------------------------------------------------------------- contacts

    private static JSONArray contacts(Call c, JSONObject u) {
        JSONArray list = c.server.store().get(CONTACTS, u.getString("uname"));
        if (list == null) {
            list = new JSONArray();
            c.server.store().put(CONTACTS, u.getString("uname"), list);
        }
        return list;
    }

    private static int indexOf(JSONArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.getJSONObject(i).getString("id"))) {
                return i;
            }
        }
        return -1;
    }

    private Object contactsReply(Call c, String des) {
        JSONObject u = session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", des == null ? "成功" : des), "data",
                Reply.obj("contacts", contacts(c, u)));
    }

    private Object saveContact(Call c, boolean modify) {
        JSONObject u = session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        String name = c.str("cname", "").trim();
        String phone = c.str("cphone", "").trim();
        if (name.isEmpty()) {
            return Reply.status(1, "请输入联系人姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        JSONArray list = contacts(c, u);
        JSONObject contact;
        if (modify) {
            int i = indexOf(list, c.str("cid", ""));
            if (i < 0) {
                return Reply.status(1, "联系人不存在");
            }
            contact = list.getJSONObject(i);
        } else {
            contact = Reply.obj("id", c.server.store().nextId("c"));
            list.add(contact);
        }
        contact.put("name", name);
        contact.put("tel", phone);
        contact.put("email", c.str("cemail", ""));
        JSONArray addresses = new JSONArray();
        JSONArray given = c.arr("addresses");
        if (given != null) {
            for (Object a : given) {
                JSONObject ad = (JSONObject) a;
                if (ad != null && (ad.getString("detail") != null && !ad.getString("detail").isEmpty()
                        || ad.getString("provinceName") != null)) {
                    addresses.add(ad);
                }
            }
        }
        contact.put("addresses", addresses);
        return contactsReply(c, modify ? "联系人已修改" : "联系人已添加");
    }

    // ---------------------------------------------------------------- passengers

    private static JSONObject passenger(String id, String name, String gender, String birthday, boolean child,
            String certType, String certNo, String certId) {
        String certName = "其它";
        for (String[] t : CERTS) {
            if (t[0].equals(certType)) {
                certName = t[1];
            }
        }
        return Reply.obj("id", id, "name", name, "gender", gender == null || gender.isEmpty() ? "0" : gender,
                "birthday", birthday, "isChild", child, "cardType", certType, "cardno", certNo,
                "certs", Reply.list(Reply.obj("certId", certId, "type", certType, "name", certName, "number", certNo)));
    }

    private static JSONArray passengers(Call c, JSONObject u) {
        JSONArray list = c.server.store().get(PASSENGERS, u.getString("uname"));
        if (list == null) {
            list = new JSONArray();
            c.server.store().put(PASSENGERS, u.getString("uname"), list);
        }
        return list;
    }

    private Object passengersReply(Call c, String des) {
        JSONObject u = session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", des == null ? "成功" : des), "data",
                Reply.obj("passengers", passengers(c, u)));
    }

    private Object savePassenger(Call c, boolean modify) {
        JSONObject u = session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        String name = c.str("pname", "").trim();
        String type = c.str("pCardType", "NI");
        String no = c.str("pCardNo", "").trim();
        if (name.isEmpty()) {
            return Reply.status(1, "请输入乘客姓名");
        }
        if ("NI".equals(type) && !no.matches("\\d{17}[\\dxX]")) {
            return Reply.status(1, "身份证号码不正确，请重新输入");
        }
        if (no.isEmpty()) {
            return Reply.status(1, "请输入证件号码");
        }
        String birthday = c.str("birthday", "");
        String gender = c.str("pgender", "");
        if ("NI".equals(type)) {
            birthday = no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14);
            gender = (no.charAt(16) - '0') % 2 == 1 ? "1" : "2";
        }
        boolean child = "1".equals(c.str("ptype", "0")) || c.bool("isChild");
        JSONArray list = passengers(c, u);
        JSONObject p = passenger(null, name, gender, birthday, child, type, no, c.server.store().nextId("ct"));
        if (modify) {
            int i = indexOf(list, c.str("rid", ""));
            if (i < 0) {
                return Reply.status(1, "常用旅客不存在");
            }
            p.put("id", list.getJSONObject(i).getString("id"));
            list.set(i, p);
        } else {
            p.put("id", c.server.store().nextId("p"));
            list.add(p);
        }
        return passengersReply(c, modify ? "常用旅客已修改" : "常用旅客已添加");
    }
}
