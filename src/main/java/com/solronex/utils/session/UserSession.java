/*
 * Holds the logged-in user as a fastjson JSONObject in static fields and stores it as a JSON
 * string in preferences, so a login survives restarts. Every getter goes through user(), which
 * reloads from preferences when the application context differs from the one seen at the last
 * load; field() then returns the first non-empty value among several key spellings. type,
 * registerType, password and modifyPhone live only in memory, while the find-password phone and a
 * pending order JSON are kept in preferences. The rest is stateless validation returning result
 * codes.
 */
package com.solronex.utils.session;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.model.response.uc.UserResult;
import com.solronex.utils.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 当前登录用户。登录结果中的用户信息以JSON存在设置里，应用重启后仍是登录状态；
 * 也提供登录、注册与乘客信息的格式校验。
 */
public final class UserSession {

    private static final String KEY_USER = "user_session";
    private static final String KEY_FIND_PWD_PHONE = "user_find_pwd_phone";
    private static final String KEY_PENDING_ORDER = "user_pending_order";

    private static UserSession instance;

    /**
     * Replaced by an empty object whenever nothing usable is saved, and on logout.
     */
    private static JSONObject user = new JSONObject();
    /**
     * The application context recorded at the last load; user() compares against it by identity.
     */
    private static Object owner;
    /**
     * Loaded from preferences in load and written through by setFindPwdPhone.
     */
    private static String findPwdPhone = "";
    private static String modifyPhone = "";
    private static String password = "";
    /**
     * Held only in memory, so it starts at 0 in each new process.
     */
    private static int registerType;
    private static int type;

    private UserSession() {
    }

    /** 会话的状态都是全局的；取实例时从设置读出最新的登录信息 */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            // Loads only on first creation; later calls return the same instance without
            // rereading.
            load();
        }
        return instance;
    }

    // ---- 读写 ----

    /** 从设置重新读出登录信息 */
    public static void load() {
        // Recording the context as owner stops user() from reloading again within this app
        // instance.
        owner = com.solronex.QunarApp.getContext();
        JSONObject saved = null;
        String json = PreferenceUtils.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                // A stored string that fails to parse counts as no login instead of throwing.
                saved = JSON.parseObject(json);
            } catch (Exception e) {
                saved = null;
            }
        }
        user = saved == null ? new JSONObject() : saved;
        findPwdPhone = PreferenceUtils.getString(KEY_FIND_PWD_PHONE, "");
    }

    public static UserSession init() {
        // Always rereads preferences, unlike getInstance, which loads once; refresh and
        // ensureSession do the same.
        load();
        return getInstance();
    }

    public static UserSession refresh() {
        return init();
    }

    public static UserSession ensureSession() {
        return init();
    }

    public static void save() {
        // Writes the whole user object, replacing the previously stored JSON.
        PreferenceUtils.putString(KEY_USER, user.toJSONString());
    }

    public static void saveSession() {
        save();
    }

    /** 登录（或注册、验证）成功后保存其中的用户信息 */
    public static void saveUser(UserResult result) {
        if (result == null || result.data == null || result.data.uinfo == null) {
            return;
        }
        // fastjson converts the uinfo bean. If the result is not a JSON object, nothing changes
        // and any earlier login stays.
        Object info = JSON.toJSON(result.data.uinfo);
        if (info instanceof JSONObject) {
            // Updating owner keeps user() from reloading preferences over this new object.
            owner = com.solronex.QunarApp.getContext();
            user = (JSONObject) info;
            save();
        }
    }

    public static void saveUserResult(UserResult result) {
        saveUser(result);
    }

    public static void save(UserResult result) {
        saveUser(result);
    }

    public static void logout() {
        // Logout clears the stored user and the in-memory password, but keeps the find-password
        // phone and the pending order.
        user = new JSONObject();
        password = "";
        PreferenceUtils.remove(KEY_USER);
    }

    public static void clearLogin() {
        logout();
    }

    public static void clearLoginInfo() {
        logout();
    }

    public static void clearUser() {
        logout();
    }

    public static void clearSession() {
        logout();
    }

    public static void clear() {
        logout();
    }

    /** 应用重新启动（新的应用实例）后先从设置读出登录信息 */
    private static synchronized JSONObject user() {
        // Identity check: a different context object after a restart triggers load, and the same
        // one returns the cached user.
        Object app = com.solronex.QunarApp.getContext();
        if (app != owner) {
            owner = app;
            load();
        }
        return user;
    }

    /**
     * Returns the first non-empty value among the names in order, otherwise "", so getters never
     * return null; e.g. getUserId with only uid set returns uid.
     */
    private static String field(String... names) {
        JSONObject u = user();
        for (String name : names) {
            String v = u.getString(name);
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return "";
    }

    public static boolean isLogin() {
        // Login state depends only on a non-empty uuid, not on any token or cookie.
        return !TextUtils.isEmpty(getUuid());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** 0未登录，1已登录 */
    public static int getLoginState() {
        return isLogin() ? 1 : 0;
    }

    public static String getUuid() {
        return field("uuid");
    }

    public static String getUserId() {
        return field("userid", "userId", "uid", "uuid");
    }

    public static String getUserName() {
        return field("uname", "username", "userName");
    }

    public static String getUsername() {
        return getUserName();
    }

    public static String getUname() {
        return getUserName();
    }

    public static String getName() {
        return getUserName();
    }

    public static String getLoginName() {
        return getUserName();
    }

    public static String getPhone() {
        return field("phone", "mobile");
    }

    public static String getMobile() {
        return getPhone();
    }

    public static String getEmail() {
        return field("email");
    }

    public static String getRealName() {
        return field("realName", "realname", "name");
    }

    public static String getCertNo() {
        return field("certNo", "certno");
    }

    public static String getParamJson() {
        return field("paramData");
    }

    public static String getAuthToken() {
        return field("authToken", "token");
    }

    public static String getAuthKey() {
        return field("authKey", "key");
    }

    public static String getAuthTicket() {
        return field("authTicket", "ticket");
    }

    public static String getQCookie() {
        return field("qcookie", "qCookie");
    }

    public static String getVCookie() {
        return field("vcookie", "vCookie");
    }

    public static String getTCookie() {
        return field("tcookie", "tCookie");
    }

    /** 登录方式：已登录时为1 */
    public static String getLoginT() {
        return field("loginT");
    }

    public static boolean isBindPromotionHidden() {
        // getBooleanValue gives false when the key is missing.
        return user().getBooleanValue("hideBindPromotion");
    }

    public static void setType(int type) {
        UserSession.type = type;
    }

    public static int getType() {
        return type;
    }

    public static void setRegisterType(int registerType) {
        UserSession.registerType = registerType;
    }

    public static int getRegisterType() {
        return registerType;
    }

    public static void setPassword(String password) {
        UserSession.password = password;
    }

    public static void setModifyPhone(String phone) {
        UserSession.modifyPhone = phone;
    }

    public static String getModifyPhone() {
        return modifyPhone;
    }

    public static void savePhone(String phone) {
        setFindPwdPhone(phone);
    }

    public static void setFindPwdPhone(String phone) {
        // Null is stored as "", and the value is written to preferences at once.
        findPwdPhone = phone == null ? "" : phone;
        PreferenceUtils.putString(KEY_FIND_PWD_PHONE, findPwdPhone);
    }

    public static String getFindPwdPhone() {
        return findPwdPhone;
    }

    /** 登录前暂存的待处理订单 */
    public static String getPendingOrderJson() {
        // Stored under its own key, separate from the user object, so logout does not touch it.
        return PreferenceUtils.getString(KEY_PENDING_ORDER, "");
    }

    public static void setPendingOrderJson(String json) {
        PreferenceUtils.putString(KEY_PENDING_ORDER, json);
    }

    public static void clearPendingOrderJson() {
        PreferenceUtils.remove(KEY_PENDING_ORDER);
    }

    // ---- 校验 ----

    private static final Pattern NAME_CHARS = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z /]+$");
    /**
     * Detects any CJK character for the passenger-name space rule.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Letters and spaces only, used for English surnames and given names.
     */
    private static final Pattern LETTERS = Pattern.compile("^[a-zA-Z ]+$");

    /**
     * Counts each character above 0x7F as 2 and ASCII as 1, e.g. "张三" is 4 and "Li Lei" is 6.
     */
    private static int nameLength(String name) {
        int len = 0;
        for (int i = 0; i < name.length(); i++) {
            len += name.charAt(i) > 0x7f ? 2 : 1;
        }
        return len;
    }

    /**
     * 联系人/取票人姓名：0合格，1为空，2以“/”开头或结尾，3含非法字符，4过短
     */
    public static int checkName(String name) {
        // Checks run in order and the first failure wins, so a trimmed "/ab" returns 2 before the
        // character check. Allowed characters are CJK, ASCII letters, space and "/". One Chinese
        // character (length 2) returns 4, while two pass.
        if (name == null || name.trim().length() == 0) {
            return 1;
        }
        name = name.trim();
        if (name.startsWith("/") || name.endsWith("/")) {
            return 2;
        }
        if (!NAME_CHARS.matcher(name).matches()) {
            return 3;
        }
        if (nameLength(name) < 3) {
            return 4;
        }
        return 0;
    }

    public static int checkContactName(String name) {
        return checkName(name);
    }

    public static int validateContactName(String name) {
        return checkName(name);
    }

    /**
     * 乘客姓名：0合格，1为空，2过短，3过长，4含非法字符，5中文名含空格，6以“/”开头或结尾
     */
    public static int checkPassengerName(String name) {
        if (name == null || name.trim().length() == 0) {
            return 1;
        }
        name = name.trim();
        // Length is checked before characters here, unlike checkName, so "A1" returns 2, not 4. 54
        // units allows, for example, 27 Chinese characters.
        int len = nameLength(name);
        if (len < 3) {
            return 2;
        }
        if (len > 54) {
            return 3;
        }
        if (!NAME_CHARS.matcher(name).matches()) {
            return 4;
        }
        // Chinese mixed with a space, e.g. "张 三", returns 5, while letters with spaces such as "LI
        // LEI" pass.
        if (CHINESE.matcher(name).find() && name.contains(" ")) {
            return 5;
        }
        if (name.startsWith("/") || name.endsWith("/")) {
            return 6;
        }
        return 0;
    }

    /** 英文姓：0合格，1为空，2不是英文或拼音 */
    public static int checkLastName(String name) {
        if (name == null || name.trim().length() == 0) {
            return 1;
        }
        // Trimmed first, so surrounding spaces pass; inner spaces are allowed.
        return LETTERS.matcher(name.trim()).matches() ? 0 : 2;
    }

    public static int checkFirstName(String name) {
        return checkLastName(name);
    }

    public static boolean isValidPassword(String pwd) {
        // 6 to 20 characters of any kind except a space, e.g. "abc123" passes and "abc 123" fails.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20 && !pwd.contains(" ");
    }

    public static boolean checkNewPwd(String pwd) {
        return isValidPassword(pwd);
    }

    public static boolean checkOldPwd(String pwd) {
        // The old password only has to be non-empty.
        return !TextUtils.isEmpty(pwd);
    }

    /** 用户名：手机号、邮箱或4到30位的字母数字下划线 */
    public static boolean isValidUserName(String name) {
        // Accepts 11 digits starting with 1, an email with at least one dot in the domain, or 4 to
        // 30 letters, digits or underscores.
        return name != null && (name.matches("^1\\d{10}$") || name.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")
                || name.matches("^[a-zA-Z0-9_]{4,30}$"));
    }

    public static boolean isValidVerifyCode(String code) {
        // Trims before matching, unlike CardNumberUtils.isValidVerifyCode, so " 1234 " passes
        // here.
        return code != null && code.trim().matches("^\\d{4,8}$");
    }

    public static boolean isVerifyCodeValid(String code) {
        return isValidVerifyCode(code);
    }

    public static boolean checkVerifyCode(String code) {
        return isValidVerifyCode(code);
    }

    /** 身份证号中的生日（yyyy-MM-dd），取不出为null */
    public static String getBirthdayFromId(String id) {
        if (id == null) {
            return null;
        }
        id = id.trim();
        String date;
        // 18-character IDs hold yyyyMMdd at positions 6-13. 15-character IDs hold yyMMdd at 6-11
        // and are read as 19yy, so 850312 gives 1985-03-12.
        if (id.length() == 18) {
            date = id.substring(6, 14);
        } else if (id.length() == 15) {
            date = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        // Only requires eight digits; the result is not checked as a real date here.
        if (!date.matches("\\d{8}")) {
            return null;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    public static String getBirthdayFromIdCard(String id) {
        return getBirthdayFromId(id);
    }

    public static String getBirthdayByIdCard(String id) {
        return getBirthdayFromId(id);
    }

    private static Calendar parseDate(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            // A new formatter on each call. SimpleDateFormat is lenient by default, so
            // out-of-range parts roll over, e.g. 2001-02-30 parses as 2001-03-02.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s.trim()));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按出发日的年龄分段：1不满2岁（婴儿），2满2岁不满12岁（儿童），3满12岁；日期无效为0
     */
    public static int getAgePeriod(String birthday, Calendar on) {
        Calendar birth = parseDate(birthday);
        if (birth == null || on == null) {
            return 0;
        }
        // Age is the year difference, minus one when the date falls before that year's birthday.
        // Born 2010-06-01: on 2022-05-31 the age is 11, giving 2; on 2022-06-01 it is 12, giving
        // 3.
        int age = on.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        Calendar anniversary = (Calendar) birth.clone();
        anniversary.set(Calendar.YEAR, on.get(Calendar.YEAR));
        if (on.before(anniversary)) {
            age--;
        }
        // Any age below 2 counts as infant, including a negative one when the date is before the
        // birth.
        if (age < 2) {
            return 1;
        }
        return age < 12 ? 2 : 3;
    }

    public static int getAgeType(String birthday, String date) {
        // The departure date is parsed the same way, and an unparsable one gives 0.
        return getAgePeriod(birthday, parseDate(date));
    }

    public static int getAgeType(String birthday, Calendar date) {
        return getAgePeriod(birthday, date);
    }

    public static int checkChildAge(String birthday, String date) {
        return getAgeType(birthday, date);
    }
}
