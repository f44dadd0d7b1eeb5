/*
 * Static checks for phone numbers, identity and certificate numbers, e-mail, postcodes and card
 * security codes, plus parsing and formatting of money amounts. Most checks strip spaces and trim
 * before matching a precompiled pattern, and null is turned into an empty string, which fails each
 * of these patterns. Amounts are parsed leniently to 0 and calculated through BigDecimal, so
 * subtraction and display avoid binary rounding. The one instance method, recordCall, keeps a
 * short JSON history of calls in preferences through PreferenceUtils; many methods are plain
 * aliases of others.
 */
package com.solronex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.regex.Pattern;

import qunar.lego.utils.DateTimeUtils;

/**
 * 输入校验（电话、证件、邮箱、邮编、卡验证码）与金额的解析和显示格式
 */
public final class PhoneValidator {

    /**
     * Eleven digits beginning with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * A mobile number, or a landline: 0 plus 2 or 3 more digits, an optional hyphen, 7 or 8 digits
     * and an optional hyphenated extension of 1 to 6 digits, or a bare 7 or 8 digit local number;
     * e.g. 010-12345678-123 matches.
     */
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?|\\d{7,8})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ZIP = Pattern.compile("^\\d{6}$");
    private static final Pattern CVV2 = Pattern.compile("^\\d{3}$");
    /**
     * Per-position weights for the first 17 digits of an 18-digit number; ID_CHECK maps the
     * weighted sum mod 11 to the required last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * Preference key holding the JSON array that recordCall rewrites.
     */
    private static final String KEY_CALLS = "agent_call_records";

    private static PhoneValidator instance;

    private PhoneValidator() {
    }

    /**
     * Lazily creates the single instance under the class lock; only recordCall needs it, since
     * everything else is static.
     */
    public static synchronized PhoneValidator getInstance() {
        if (instance == null) {
            instance = new PhoneValidator();
        }
        return instance;
    }

    // ---- 电话 ----

    private static String clean(String s) {
        // Removes ASCII spaces anywhere, then trims remaining leading and trailing whitespace;
        // null becomes an empty string.
        return s == null ? "" : s.replace(" ", "").trim();
    }

    public static boolean isMobileNumber(String s) {
        return MOBILE.matcher(clean(s)).matches();
    }

    public static boolean isMobilePhone(String s) {
        return isMobileNumber(s);
    }

    /** 手机或固定电话 */
    public static boolean isPhoneNumber(String s) {
        return PHONE.matcher(clean(s)).matches();
    }

    public static boolean isValidPhone(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isValid(String s) {
        return isPhoneNumber(s);
    }

    /** 只留数字、加号与逗号（分机） */
    public static String format(String phone) {
        // Keeps digits, plus signs and commas; e.g. "(010) 1234-5678,12" becomes
        // tel:01012345678,12.
        return "tel:" + (phone == null ? "" : phone.replaceAll("[^0-9+,]", ""));
    }

    public static String toTelUri(String phone) {
        return format(phone);
    }

    /** 记下一次拨打代理商电话（航司、电话、日期、时刻、代理商） */
    public void recordCall(String airCode, String phone, String date, String time, String wrapperId) {
        JSONArray calls;
        try {
            // A corrupt stored value, or parseArray returning null, starts over with an empty
            // array.
            calls = JSON.parseArray(PreferenceUtils.getString(KEY_CALLS, "[]"));
        } catch (Exception e) {
            calls = new JSONArray();
        }
        if (calls == null) {
            calls = new JSONArray();
        }
        JSONObject call = new JSONObject();
        call.put("airCode", airCode);
        call.put("phone", phone);
        call.put("date", date);
        call.put("time", time);
        call.put("wrapperId", wrapperId);
        calls.add(call);
        // Keeps only the newest 20 records by dropping from the front, so the array stays in call
        // order.
        while (calls.size() > 20) {
            calls.remove(0);
        }
        // The whole array is rewritten on every call.
        PreferenceUtils.putString(KEY_CALLS, calls.toJSONString());
    }

    // ---- 证件、邮箱、邮编 ----

    /** 18位（末位校验）或15位身份证号 */
    public static boolean isValidIdCard(String id) {
        // Upper-casing lets a lowercase x check character pass.
        id = clean(id).toUpperCase();
        // 15-digit numbers are accepted on length alone, with no checksum.
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        int sum = 0;
        // Weighted sum of the first 17 digits; e.g. a sum of 189 gives 189 % 11 = 2, so the 18th
        // character must be 'X'.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }

    public static boolean isIdCard(String id) {
        return isValidIdCard(id);
    }

    /** 证件号（护照等）：字母与数字，5到20位 */
    public static boolean isValidIdNumber(String id) {
        // Only ASCII letters and digits after space removal; a hyphen or other punctuation fails.
        return clean(id).matches("^[A-Za-z0-9]{5,20}$");
    }

    public static boolean isValidCertNo(String id) {
        return isValidIdNumber(id);
    }

    public static boolean isValidEmail(String s) {
        return EMAIL.matcher(clean(s)).matches();
    }

    public static boolean isEmail(String s) {
        return isValidEmail(s);
    }

    public static boolean isZipCode(String s) {
        return ZIP.matcher(clean(s)).matches();
    }

    public static boolean isValidZipcode(String s) {
        return isZipCode(s);
    }

    public static boolean isValidPostCode(String s) {
        return isZipCode(s);
    }

    public static boolean isValidCvv2(String s) {
        return CVV2.matcher(clean(s)).matches();
    }

    public static boolean isCvv(String s) {
        return isValidCvv2(s);
    }

    public static boolean isAlphabetic(String s) {
        // Non-empty and ASCII letters only; spaces or accented letters fail.
        return s != null && s.length() > 0 && s.matches("^[a-zA-Z]+$");
    }

    public static boolean isDoubleByteChar(char c) {
        // Any char above 0xFF counts as wide, so Latin-1 letters count 1 and each half of a
        // surrogate pair counts 2.
        return c > 0xff;
    }

    /** 长度：汉字等双字节字符算2 */
    public static int calcLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // E.g. two Chinese characters and one Latin letter give 2 + 2 + 1 = 5.
            len += isDoubleByteChar(s.charAt(i)) ? 2 : 1;
        }
        return len;
    }

    public static int getNameLength(String s) {
        return calcLength(s);
    }

    /** 凌晨0点到6点之间（入住日可选前一天） */
    public static boolean isBeforeDawn() {
        Calendar now = DateTimeUtils.getCurrentDateTime();
        // Hours 0 through 5 give true; from 06:00 on the result is false.
        return now.get(Calendar.HOUR_OF_DAY) < 6;
    }

    public static boolean isValid() {
        return isBeforeDawn();
    }

    // ---- 金额 ----

    public static double parseDouble(String s) {
        // Null, empty or unparsable text yields 0, so callers cannot tell a real 0 from bad input.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            // Removes both yen signs and thousands commas after trimming; e.g. " ¥1,234.50" parses
            // to 1234.5.
            return Double.parseDouble(s.trim().replace("¥", "").replace("￥", "").replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }

    public static double toPrice(String s) {
        return parseDouble(s);
    }

    public static double parsePrice(String s) {
        return parseDouble(s);
    }

    public static double parseAmount(String s) {
        return parseDouble(s);
    }

    public static double parseNumber(String s) {
        return parseDouble(s);
    }

    public static double subtract(double a, double b) {
        // BigDecimal.valueOf works from each double's shortest decimal text, so 0.3 minus 0.1
        // gives 0.2 instead of 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** 还需支付的金额：总价减余额，不小于0 */
    public static double calculateAmount(double total, double balance) {
        // E.g. total 100 and balance 120 give -20, clamped to 0.
        return Math.max(0, subtract(total, balance));
    }

    /** 价格文字：最多两位小数，去掉末尾的0（12.50→12.5，12.00→12） */
    public static String formatPrice(double price) {
        // Rounds half-up to two places, then strips zeros; e.g. 12.345 gives 12.35.
        BigDecimal d = BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // stripTrailingZeros can leave a negative scale, e.g. 100.00 becomes 1E+2 with scale -2;
        // this resets it to scale 0 before printing.
        if (d.scale() < 0) {
            d = d.setScale(0);
        }
        return d.toPlainString();
    }

    public static String formatPrice(String price) {
        // Only empty or null text returns empty; unparsable text is formatted from parseDouble's
        // 0.
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return formatPrice(parseDouble(price));
    }

    public static String formatPriceString(String price) {
        return formatPrice(price);
    }

    public static String formatNumber(double n) {
        return formatPrice(n);
    }

    /** 两位小数（12.5→12.50） */
    public static String formatAmount(double amount) {
        // Always two places, half-up: 3 gives 3.00 and 2.345 gives 2.35.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(double amount) {
        return formatPrice(amount);
    }

    public static String formatBalance(double balance) {
        return formatAmount(balance);
    }

    /** 支付后的余额 */
    public static String formatBalance(double balance, double paid) {
        // Never negative: balance 50 and paid 80 give 0.00.
        return formatAmount(Math.max(0, subtract(balance, paid)));
    }

    /** 规则文字中的{0}、{1}…依次换成给出的值 */
    public static String formatRule(String rule, String... values) {
        if (rule == null) {
            return "";
        }
        String s = rule;
        for (int i = 0; i < values.length; i++) {
            // Each value passes through formatPrice, so non-numeric text prints as 0 and a null
            // value as nothing; e.g. "deposit {0}, refund {1}" with "30.00" and "5" gives "deposit
            // 30, refund 5". Placeholders beyond the values given stay as written.
            s = s.replace("{" + i + "}", values[i] == null ? "" : formatPrice(values[i]));
        }
        return s;
    }

    public static String formatPriceRule(String rule, String... values) {
        return formatRule(rule, values);
    }

    public static String formatDepositRule(String rule, String... values) {
        return formatRule(rule, values);
    }

    public static String formatDepositDes(String rule, String... values) {
        return formatRule(rule, values);
    }
}
