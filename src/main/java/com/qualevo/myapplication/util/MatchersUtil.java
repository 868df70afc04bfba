/*
 * Validates identity card numbers and business license numbers. Each public method upper-cases its
 * input and branches on the 15-character numeric form or the 18-character form. It then checks an
 * embedded birth date through isDate, a computed check character, or both. Null or malformed input
 * returns false instead of throwing.
 */
package com.qualevo.myapplication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 证件号码校验
 */
public class MatchersUtil {

    /** 18 位身份证前 17 位的加权因子（GB 11643） */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模 11 对应的校验码 */
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 统一社会信用代码的字符集（GB 32100，不含 I、O、S、V、Z） */
    private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
    /** 统一社会信用代码前 17 位的加权因子 */
    private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};

    /**
     * 身份证号码校验：18 位（出生日期有效且校验码正确）或 15 位旧号码（全数字，出生日期有效）
     */
    public static boolean IDCardValidate(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.toUpperCase();
        // A 15-digit number has no check digit; positions 6 to 11 hold a yyMMdd birth date, which
        // the code places in the 1900s.
        if (id.matches("\\d{15}")) {
            return isDate("19" + id.substring(6, 12));
        }
        // The regex guarantees 18 characters, so both substrings are in range; positions 6 to 13
        // hold a yyyyMMdd birth date.
        if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its weight; for example, a leading 1 adds 7.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder indexes the check-code table: remainder 0 requires '1', 1 requires '0',
        // and 2 requires 'X'.
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * 营业执照号码校验：18 位统一社会信用代码（校验码正确）或 15 位旧注册号（MOD 11,10 校验）
     */
    public static boolean businessLicenseValidate(String license) {
        if (license == null) {
            return false;
        }
        String code = license.toUpperCase();
        if (code.matches("\\d{15}")) {
            // In the MOD 11,10 chain, p starts at 10 and each of the first 14 digits updates it;
            // the number is valid when p plus the last digit ends in 1.
            int p = 10;
            for (int i = 0; i < 14; i++) {
                int s = (p + (code.charAt(i) - '0')) % 10;
                // A remainder of 0 counts as 10 before doubling modulo 11, so p always stays
                // between 1 and 10.
                p = (s == 0 ? 10 : s) * 2 % 11;
            }
            return (p + (code.charAt(14) - '0')) % 10 == 1;
        }
        // An 18-character code may mix letters and digits, so only its length is checked here.
        if (code.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // A character's value is its index in the 31-character set, so any character outside
            // the set yields -1 and fails.
            int value = CREDIT_CODE_CHARS.indexOf(code.charAt(i));
            if (value < 0) {
                return false;
            }
            sum += value * CREDIT_CODE_WEIGHTS[i];
        }
        // The check value makes the weighted sum plus the check a multiple of 31; the outer % 31
        // turns 31 into 0. For example, sum % 31 = 5 gives 26, which is 'T'.
        int check = (31 - sum % 31) % 31;
        return CREDIT_CODE_CHARS.charAt(check) == code.charAt(17);
    }

    /**
     * yyyyMMdd 是否为不晚于今天的有效日期
     */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects an impossible month or day, such as month 13, instead of
        // rolling it into the next period.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than the current moment fails; today passes, because parse yields
            // midnight.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
