package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in answers for payment (TTS checkout): bank list, card BIN lookup, pre- and post-pay
 * checks of every business, card / guarantee / balance payment, balance account (open, verify
 * code, balance, recharge) and the user's saved cards (also the UC card keys).
 * Payment never succeeds by itself: an order counts as paid only after a test's own
 * server.setPaid(id) (the order number, the q-order id or, for a hotel guarantee, the card number).
 * Data: data/pay.json (banks with their card BINs).
 */
public class PayPart implements Part {
    static final String CARDS = "pay.cards";
    private static final String[] PRE_PAY = { "FLIGHT_TTS_PRE_PAY", "HOTEL_TTS_PRE_PAY", "GROUPBUY_TTS_PRE_PAY",
            "SIGHT_TTS_PRE_PAY", "RAILWAY_TTS_PRE_PAY", "CAR_TTS_PRE_PAY", "VACATION_ORDER_PRE_PAY" };
    private static final String[] POST_PAY = { "FLIGHT_TTS_POST_PAY", "HOTEL_TTS_POST_PAY", "GROUPBUY_TTS_POST_PAY",
            "SIGHT_TTS_POST_PAY", "RAILWAY_TTS_POST_PAY", "CAR_TTS_POST_PAY", "VACATION_ORDER_POST_PAY" };

    @Override
    public void register(final Services s) {
        for (String key : PRE_PAY) {
            s.on(key, this::prePay);
        }
        for (String key : POST_PAY) {
            s.on(key, this::postPay);
        }
        s.on("TTS_BANK_LIST", this::bankList);
        s.on("TTS_CARD_BIN", this::cardBin);
        s.on("TTS_PAY", c -> pay(c, false));
        s.on("TTS_GUARANTEE", c -> pay(c, true));
        s.on("TTS_BALANCE_PAY", c -> {
            JSONObject u = UcPart.session(c);
            if (u == null) {
                return Reply.status(500, "登录已失效，请重新登录");
            }
            if (!c.str("password", "").equals(u.getString("payPwd"))) {
                return Reply.status(1, "交易密码错误");
            }
            if (paid(c, c.str("orderNo", ""))) {
                return Reply.status(0, "支付成功");
            }
            return Reply.status(1, "余额支付未完成，订单尚未支付");
        });
        s.on("GET_VERIFY_CODE_FOR_PAY", c -> {
            String phone = c.str("mobile", "");
            if (!phone.matches("1\\d{10}")) {
                return Reply.status(1, "请输入正确的手机号码");
            }
            UcPart.sendCode(c, phone, null);
            return Reply.status(0, "验证码已发送至" + phone);
        });
        s.on("TTS_ACCOUNT_BALANCE", this::balance);
        s.on("TTS_ACCOUNT_GET_ITEM", this::accountItems);
        s.on("TTS_ACCOUNT_GET_VERIFY_CODE", c -> {
            String phone = c.str("mobile", "");
            if (!phone.matches("1\\d{10}")) {
                return Reply.status(1, "请输入正确的手机号码");
            }
            UcPart.sendCode(c, phone, null);
            return Reply.status(0, "验证码已发送至" + phone);
        });
        s.on("TTS_BALANCE_CREATE_PASSWORD", this::openAccount);
        s.on("RECHARGE_BALANCE", c -> {
            if (paid(c, c.str("orderNo", ""))) {
                return Reply.status(0, "充值成功");
            }
            // pending at the bank (code 2): the app asks TTS_BALANCE_RECHARGE_STATUS for this line a minute later
            JSONObject pending = Reply.status(2, "充值未完成，银行尚未确认扣款");
            pending.put("orderLine", c.str("orderNo", ""));
            return pending;
        });
        s.on("TTS_BALANCE_RECHARGE_STATUS", c -> paid(c, c.str("rechargeLine", "")) ? Reply.status(0, "充值成功")
                : Reply.status(1, "充值未完成，银行尚未确认扣款"));
        s.on("MY_BANK_CARDS", this::myCards);
        s.on("UC_CARD_BIN", this::ucCardBin);
        s.on("UC_GETBANDCARDCODE", c -> {
            String phone = c.str("mobile", "");
            if (!phone.matches("1\\d{10}")) {
                return Reply.status(1, "请输入正确的手机号码");
            }
            UcPart.sendCode(c, phone, null);
            return Reply.status(0, "验证码已发送至" + phone);
        });
        s.on("UC_CARD_BIN_ADD", this::addCard);
        s.on("UC_DEL_BANK_CARD", c -> {
            JSONObject u = UcPart.session(c);
            if (u == null) {
                return Reply.status(600, "登录已失效，请重新登录");
            }
            JSONArray cards = cards(c, u);
            for (int i = 0; i < cards.size(); i++) {
                if (cards.getJSONObject(i).getString("pbankId").equals(c.str("pbankId", ""))) {
                    cards.remove(i);
                    return Reply.status(0, "银行卡已删除");
                }
            }
            return Reply.status(1, "银行卡不存在");
        });
        s.on("HOTEL_BOOK_VOUCH", c -> vouch(c, s));
    }

    // ---------------------------------------------------------------- helpers

    static boolean paid(Call c, String... ids) {
        for (String id : ids) {
            if (id != null && !id.isEmpty() && c.server.store().isPaid(id)) {
                return true;
            }
        }
        return false;
    }

    static boolean luhn(String no) {
        if (no == null || !no.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = no.charAt(i) - '0';
            if (k % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** [bank, "credit"|"debit"] of a card number by its BIN, or null. */
    static Object[] bankOfCard(String cardNo) {
        if (cardNo == null) {
            return null;
        }
        String no = cardNo.replaceAll("\\s", "");
        for (Object o : banks()) {
            JSONObject b = (JSONObject) o;
            for (String kind : new String[] { "credit", "debit" }) {
                for (Object bin : b.getJSONArray(kind + "Bins")) {
                    if (no.startsWith((String) bin)) {
                        return new Object[] { b, kind };
                    }
                }
            }
        }
        return null;
    }

    static JSONArray banks() {
        return ((JSONObject) Data.json("pay.json")).getJSONArray("banks");
    }

    private static JSONObject field(String name, String param) {
        return Reply.obj("name", name, "paramName", param, "valid", "true", "orderNum", "0");
    }

    /** The fields a card of this kind needs: a credit card also its expiry date and CVV2. */
    private static JSONObject needFields(boolean credit, boolean withCardNo) {
        JSONObject f = new JSONObject(true);
        if (withCardNo) {
            f.put("cardNo", field("卡号", "cardNo"));
        }
        if (credit) {
            f.put("expiredDate", field("有效期", "expiredDate"));
            f.put("cvv2", field("CVV2", "cvv2"));
        }
        f.put("cardHolderName", field("持卡人姓名", "cardHolderName"));
        JSONObject idType = field("证件类型", "idType");
        idType.put("values", ((JSONObject) Data.json("pay.json")).getJSONArray("idTypes"));
        f.put("idType", idType);
        f.put("cardHolderId", field("证件号码", "cardHolderId"));
        f.put("phone", field("手机号码", "phone"));
        f.put("telCode", field("短信验证码", "telCode"));
        return f;
    }

    private static JSONObject bankInfo(Call c, JSONObject b, boolean credit) {
        return Reply.obj("bankId", b.getString("bankId"), "bankValue", b.getString("bankId"), "name", b.getString("name"),
                "isPopular", b.getBooleanValue("popular"), "payType", credit ? "CREDIT" : "DEBIT",
                "cardType", credit ? "贷记卡" : "储蓄卡", "venderId", "TTS_" + b.getString("bankId"),
                "needPassWord", "false", "httpsPayUrl", c.url("/ca"),
                "payLimits", Reply.list(Reply.obj("text", "单笔限额" + limit() + "元")),
                "suggestionMapping", Reply.obj("fullCN", b.getString("name"), "simplifiedCN1", b.getString("short"),
                        "simplifiedCN2", b.getString("name").substring(0, 2), "pinyin1", b.getString("py"), "pinyin2",
                        b.getString("py"), "pinyin3", b.getString("py"), "acronym1", b.getString("acronym"),
                        "acronym2", b.getString("acronym").substring(0, 2)),
                "bankNeedFields", needFields(credit, true));
    }

    private static int limit() {
        return ((JSONObject) Data.json("pay.json")).getIntValue("singleLimit");
    }

    /**
     * A payInfo for an order result (TTSPayCommonInfo.mPayInfo): new card, the user's saved
     * cards, balance, Alipay; card BIN lookups go to this server. Other parts may use it.
     */
    static JSONObject payInfo(Call c, String orderNo, double amount, String phone) {
        JSONArray types = new JSONArray();
        types.add(Reply.obj("type", 1, "menu", "银行卡支付", "venderId", "TTS", "payType", "CARD"));
        JSONObject u = UcPart.session(c);
        if (u != null && !cards(c, u).isEmpty()) {
            JSONArray saved = new JSONArray();
            for (Object o : cards(c, u)) {
                saved.add(savedCard(c, (JSONObject) o));
            }
            types.add(Reply.obj("type", 3, "menu", "常用银行卡", "venderId", "TTS", "bankCards", saved));
        }
        if (u != null && u.getBooleanValue("balanceActive")) {
            types.add(Reply.obj("type", 4, "menu", "账户余额", "venderId", "TTS_BALANCE", "userId", u.getString("userid"),
                    "balance", u.getDoubleValue("balance"), "accountPhone", u.getString("phone"),
                    "payNeedItems", Reply.obj("password", field("交易密码", "password"))));
        }
        types.add(Reply.obj("type", 5, "menu", "支付宝支付", "venderId", "ALIPAY", "pluginId", "alipay"));
        return Reply.obj("payAmount", String.valueOf(amount), "domain", "tts", "payWrapperId", orderNo,
                "contactPhone", phone, "validPic", c.image("pay_valid"), "cvv2Pic", c.image("pay_cvv2"),
                "cardBin", Reply.obj("appUrl", c.url("/ca")), "payTypeList", types);
    }

    private static JSONObject savedCard(Call c, JSONObject card) {
        boolean credit = "credit".equals(card.getString("kind"));
        JSONObject items = needFields(credit, false);
        items.remove("cardHolderName");
        items.remove("idType");
        items.remove("cardHolderId");
        items.remove("phone");
        return Reply.obj("bankCard", card.getString("bankCard"), "bankCardTail", card.getString("tail"),
                "bandCardType", credit ? "1" : "0", "bankId", card.getString("bankId"), "pbankId", card.getString("pbankId"),
                "credit", credit ? "Y" : "N", "mobile", card.getString("mobile"), "bankName", card.getString("bankName"),
                "appHttpsPayURL", c.url("/ca"), "venderId", "TTS_" + card.getString("bankId"),
                "payType", credit ? "CREDIT" : "DEBIT", "payNeedItems", items);
    }

    static JSONArray cards(Call c, JSONObject u) {
        JSONArray list = c.server.store().get(CARDS, u.getString("uname"));
        if (list == null) {
            list = new JSONArray();
            c.server.store().put(CARDS, u.getString("uname"), list);
        }
        return list;
    }

    // ---------------------------------------------------------------- checkout

    private Object prePay(Call c) {
        String orderNo = c.str("orderNo", c.str("orderid", c.str("orderId", c.str("orderSign", ""))));
        String q = c.str("qorderid", orderNo);
        if (orderNo.isEmpty()) {
            return Reply.status(1, "订单不存在");
        }
        String price = c.str("totalPrice", "");
        String pay = c.url("/web/pay?order=" + orderNo + "&amount=" + price);
        JSONObject data = Reply.obj("payForm", "APP", "business", "TTS", "payWrapperId", c.str("wrapperid",
                c.str("wrapperId", orderNo)), "qorderid", q, "newprice", price, "oldprice", price, "domain", "tts",
                "payURL", pay, "succMatchURL", c.url("/web/paysuccess?order=" + orderNo), "extparams",
                c.str("extparams", c.str("extra", "")), "payType", c.str("payType", ""),
                "payInfo", Reply.obj("payURL", pay, "alipayRSAPublic", ""),
                "weixinPayInfo", Reply.obj("partnerId", "tts", "prepayId", "wx" + orderNo, "nonceStr", q,
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                        "sign", ""));
        return Reply.ok(data);
    }

    private Object postPay(Call c) {
        String orderNo = c.str("orderNo", c.str("orderId", c.str("orderSign", "")));
        if (!paid(c, orderNo, c.str("orderSign", ""), c.str("orderId", ""))) {
            return Reply.status(1, "订单尚未支付，请完成支付");
        }
        return Reply.ok(Reply.obj("orderNo", orderNo, "orderStatus", "已支付", "tprice", c.str("totalPrice", "")));
    }

    private Object bankList(Call c) {
        JSONArray credit = new JSONArray();
        JSONArray debit = new JSONArray();
        for (Object o : banks()) {
            credit.add(bankInfo(c, (JSONObject) o, true));
            debit.add(bankInfo(c, (JSONObject) o, false));
        }
        return Reply.ok(Reply.obj("creditCardList", credit, "debitCardList", debit, "cvv2Pic", c.image("pay_cvv2"),
                "validPic", c.image("pay_valid")));
    }

    /** The credit cards a hotel guarantee takes (BookVouchInfo.vouchBankList): no SMS code, no phone. */
    static JSONArray vouchBanks(Call c) {
        JSONArray list = new JSONArray();
        for (Object o : banks()) {
            JSONObject b = bankInfo(c, (JSONObject) o, true);
            b.getJSONObject("bankNeedFields").remove("phone");
            b.getJSONObject("bankNeedFields").remove("telCode");
            b.remove("payLimits");
            list.add(b);
        }
        return list;
    }

    private static JSONObject binReply(int status, String msg, JSONObject data) {
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", msg), "flag", true, "status", status, "statusmsg", msg,
                "data", data);
    }

    private Object cardBin(Call c) {
        String no = c.str("cardNo", "").replaceAll("\\s", "");
        Object[] found = bankOfCard(no);
        if (!luhn(no) || found == null) {
            return binReply(1, "暂不支持该银行卡，请核对卡号或更换银行卡", null);
        }
        JSONObject b = (JSONObject) found[0];
        boolean credit = "credit".equals(found[1]);
        double amount = c.dbl("amount", 0);
        if (amount > limit()) {
            return binReply(1, "支付金额超过该卡单笔限额" + limit() + "元", null);
        }
        JSONObject item = Reply.obj("isSupportBind", true, "isAppSupportBind", "true", "bankId", b.getString("bankId"),
                "venderId", "TTS_" + b.getString("bankId"), "quota", String.valueOf(limit()), "credit", credit ? "Y" : "N",
                "cardType", credit ? "贷记卡" : "储蓄卡", "bankNeedFields", needFields(credit, false),
                "agreementUrl", c.url("/web/agreement"), "appHttpsPayURL", c.url("/ca"), "wapHttpsPayURL",
                c.url("/web/pay"), "venderName", "TTS", "name", b.getString("name") + (credit ? "信用卡" : "储蓄卡"),
                "bandcardActivities", "", "bandcardRule", "", "payType", credit ? "CREDIT" : "DEBIT",
                "bankLogoUrl", c.image("bank_" + b.getString("bankId")),
                "warmTip", Reply.obj("text", "单笔限额" + limit() + "元"));
        return binReply(0, "", Reply.obj("payType", item.getString("payType"), "status", 0, "cardNo", no,
                "nocardPayItem", item));
    }

    /** Card payment or guarantee through TTS: answers unpaid unless a test set the order paid. */
    private Object pay(Call c, boolean guarantee) {
        String cardNo = c.str("cardNo", "");
        boolean saved = false;
        String codePhone = c.str("phone", "");
        JSONObject u = UcPart.session(c);
        if (u != null) {
            for (Object o : cards(c, u)) {
                if (((JSONObject) o).getString("pbankId").equals(cardNo)) {
                    saved = true;
                    if (codePhone.isEmpty()) {
                        codePhone = ((JSONObject) o).getString("mobile");
                    }
                }
            }
        }
        String msg = null;
        if (!saved && (!luhn(cardNo) || bankOfCard(cardNo) == null)) {
            msg = "银行卡号有误，请核对";
        } else if (c.str("phone", "").length() > 0 && !c.str("phone", "").matches("1\\d{10}")) {
            msg = "手机号码有误";
        } else if (c.str("telCode", "").length() > 0 && !UcPart.codeOk(c, codePhone, c.str("telCode", ""))) {
            msg = "短信验证码错误";
        }
        boolean done = msg == null && paid(c, c.str("venderOrderId", ""), c.str("order", ""));
        String status = guarantee ? (done ? "3" : "5") : (done ? "0" : "1");
        if (msg == null && !done) {
            msg = guarantee ? "担保未完成，银行尚未确认预授权" : "支付未完成，银行尚未确认扣款，订单仍未支付";
        }
        if (done && "Y".equals(c.str("bindCard", "")) && u != null && !saved) {
            saveCard(c, u, cardNo, c.str("phone", ""));
        }
        JSONObject r = Reply.obj("bstatus", Reply.obj("code", 0, "des", done ? "成功" : msg), "flag", true, "status", status,
                "statusmsg", done ? (guarantee ? "担保成功" : "支付成功") : msg, "amount", c.str("amount", ""),
                "phone", c.str("phone", ""), "price", c.str("amount", ""), "serialNumber", c.str("venderOrderId", ""));
        if (done && "Y".equals(c.str("bindCard", "")) && u == null) {
            // a guest asked to save the card: offer to log in or register to keep it (UC_LOGIN loginT 14 saves it)
            r.put("bankName", ((JSONObject) bankOfCard(cardNo)[0]).getString("name"));
            r.put("bankCard", cardNo);
            r.put("orderLine", c.str("amount", ""));
            r.put("bindCardDesc", "登录或注册后即可保存尾号" + cardNo.substring(cardNo.length() - 4) + "的银行卡");
            r.put("recommends", Reply.list(Reply.obj("viewInfo", Reply.obj("id", "JumpBindBankCard", "title", "保存银行卡"))));
        }
        return r;
    }

    private Object vouch(Call c, Services s) throws Exception {
        JSONObject v = c.obj("vouchParam");
        String cardNo = v == null ? "" : v.getString("bankCardNo");
        if (v == null || !luhn(cardNo) || bankOfCard(cardNo) == null) {
            return Reply.status(1, "信用卡号有误，请核对");
        }
        String cvv2 = v.getString("cvv2");
        if (cvv2 != null && !cvv2.matches("\\d{3}")) {
            return Reply.status(1, "请输入正确的CVV2");
        }
        if (!paid(c, cardNo, c.str("extra", ""))) {
            return Reply.status(1, "担保未完成，银行尚未确认预授权，订单未提交");
        }
        Service book = s.byKey.get("HOTEL_BOOK");
        return book == null ? Reply.status(1, "暂时无法预订") : book.answer(c);
    }

    // ---------------------------------------------------------------- balance account

    private Object balance(Call c) {
        JSONObject u = UcPart.session(c);
        if (u == null) {
            return Reply.status(500, "登录已失效，请重新登录");
        }
        JSONObject data = Reply.obj("balance", u.getDoubleValue("balance"), "accountName", u.getString("uname"),
                "accountPhone", u.getString("phone"), "payType", "BALANCE", "needActive",
                !u.getBooleanValue("balanceActive"), "notices", Reply.list(Reply.obj("title", "温馨提示",
                        "content", "余额可用于支付机票、酒店等订单")),
                "payNeedFields", Reply.obj("password", Reply.obj("title", "交易密码", "valid", true, "orderNum", 1)));
        int code = u.getBooleanValue("balanceActive") ? 0 : 2;
        return Reply.obj("bstatus", Reply.obj("code", code, "des", code == 0 ? "成功" : "您的余额账户尚未开通"), "data", data);
    }

    private static JSONObject form(String title, int order) {
        return Reply.obj("title", title, "valid", true, "orderNum", String.valueOf(order));
    }

    private Object accountItems(Call c) {
        JSONObject u = UcPart.session(c);
        if (u == null) {
            return Reply.status(500, "登录已失效，请重新登录");
        }
        if (u.getBooleanValue("balanceActive")) {
            return Reply.status(1, "余额账户已开通");
        }
        JSONObject idType = form("证件类型", 3);
        idType.put("values", Reply.list(Reply.obj("title", "身份证", "name", "IDENTITYCARD"),
                Reply.obj("title", "护照", "name", "PASSPORT")));
        JSONObject read = form("个人账户服务协议", 7);
        read.put("readURL", c.url("/web/agreement"));
        return Reply.ok(Reply.obj("createItem", Reply.obj("createHttpsURL", c.url("/ca"), "phoneNum", form("手机号", 1),
                "identitycode", form("验证码", 2), "identitytype", idType, "cardNo", form("证件号码", 4),
                "payPassword", form("交易密码", 5), "readContent", read)));
    }

    private Object openAccount(Call c) {
        JSONObject u = UcPart.session(c);
        if (u == null) {
            return Reply.status(500, "登录已失效，请重新登录");
        }
        String phone = c.str("telNo", "");
        if (!UcPart.codeOk(c, phone, c.str("authCode", ""))) {
            return Reply.status(1, "验证码错误");
        }
        if (!c.str("password", "").matches("\\d{6}")) {
            return Reply.status(1, "交易密码为6位数字");
        }
        if (c.str("identityCode", "").isEmpty()) {
            return Reply.status(1, "请填写证件号码");
        }
        u.put("balanceActive", true);
        u.put("payPwd", c.str("password", ""));
        u.put("certNo", c.str("identityCode", ""));
        if (!u.containsKey("balance")) {
            u.put("balance", 0d);
        }
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", "余额账户开通成功"), "userId", u.getString("userid"),
                "createStatus", "0");
    }

    // ---------------------------------------------------------------- saved cards

    private Object myCards(Call c) {
        JSONObject u = UcPart.session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        JSONArray list = new JSONArray();
        for (Object o : cards(c, u)) {
            JSONObject card = (JSONObject) o;
            list.add(Reply.obj("bankName", card.getString("bankName"), "icon", c.image("bank_" + card.getString("bankId")),
                    "pbankId", card.getString("pbankId"), "openTime", card.getString("openTime"), "lastUseTime",
                    card.getString("openTime"), "bankCard", card.getString("bankCard"), "validate", "",
                    "mobile", card.getString("mobile"), "bandCardType", "credit".equals(card.getString("kind")) ? 1 : 0));
        }
        return Reply.ok(Reply.obj("unionPayOnline", true, "cvv2pic", c.image("pay_cvv2"), "validPic", c.image("pay_valid"),
                "appCardBinUrl", c.url("/ca"), "canAddCard", list.size() < 5, "bankCards", list,
                "goodPoint", "保存银行卡后，支付时无需重复填写卡信息", "sloganLogo", new String[] { c.image("pay_slogan") },
                "sloganTxt", "银行卡信息加密保存", "userStatus", u.getBooleanValue("balanceActive") ? 0 : 2));
    }

    private Object ucCardBin(Call c) {
        JSONObject u = UcPart.session(c);
        String no = c.str("cardNo", "").replaceAll("\\s", "");
        Object[] found = bankOfCard(no);
        if (u == null) {
            return Reply.obj("bstatus", Reply.obj("code", 0, "des", ""), "flag", true, "status", 1, "statusmsg",
                    "登录已失效，请重新登录");
        }
        if (!luhn(no) || found == null) {
            return Reply.obj("bstatus", Reply.obj("code", 0, "des", ""), "flag", true, "status", 1, "statusmsg",
                    "暂不支持该银行卡，请核对卡号");
        }
        JSONObject b = (JSONObject) found[0];
        boolean credit = "credit".equals(found[1]);
        JSONObject needs = new JSONObject(true);
        // the add-card screen sends every card's expiry as "month/year"; a credit card also needs its CVV2
        needs.put("expiredDate", field("有效期", "expiredDate"));
        if (credit) {
            needs.put("cvv2", field("CVV2", "cvv2"));
        }
        needs.put("phone", field("手机号码", "mobile"));
        needs.put("telCode", field("短信验证码", "smscode"));
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", ""), "flag", true, "status", 0, "statusmsg", "",
                "data", Reply.obj("bankId", b.getString("bankId"), "bankName", b.getString("name"),
                        "userStatus", u.getBooleanValue("balanceActive") ? 0 : 2, "userId", u.getString("userid"),
                        "logoUrl", c.image("bank_" + b.getString("bankId")), "agreementUrl", c.url("/web/agreement"),
                        "httpsBandCardUrl", c.url("/ca"), "sendTelCodeUrl", c.url("/ca"), "needItems", needs));
    }

    private Object addCard(Call c) {
        JSONObject u = UcPart.session(c);
        if (u == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        String no = c.str("cardIdWithNoBlank", "");
        Object[] found = bankOfCard(no);
        if (!luhn(no) || found == null) {
            return Reply.status(1, "银行卡号有误，请核对");
        }
        String phone = c.str("mobile", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        if (!UcPart.codeOk(c, phone, c.str("smscode", ""))) {
            return Reply.status(1, "短信验证码错误");
        }
        if ("credit".equals(found[1]) && !c.str("cvv2", "").matches("\\d{3}")) {
            return Reply.status(1, "请输入正确的CVV2");
        }
        if (hasCard(c, u, no)) {
            return Reply.status(1, "该银行卡已保存");
        }
        saveCard(c, u, no, phone);
        return Reply.status(0, "银行卡已保存");
    }

    /** Whether the user has saved the card with this number. */
    static boolean hasCard(Call c, JSONObject u, String no) {
        for (Object o : cards(c, u)) {
            if (no.equals(((JSONObject) o).getString("cardNo"))) {
                return true;
            }
        }
        return false;
    }

    static void saveCard(Call c, JSONObject u, String no, String phone) {
        Object[] found = bankOfCard(no);
        JSONObject b = (JSONObject) found[0];
        String tail = no.substring(no.length() - 4);
        cards(c, u).add(Reply.obj("pbankId", c.server.store().nextId("B"), "cardNo", no, "tail", tail,
                "bankCard", no.substring(0, 4) + " **** **** " + tail, "bankId", b.getString("bankId"),
                "bankName", b.getString("name"), "kind", found[1], "mobile", phone,
                "openTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date())));
    }
}
