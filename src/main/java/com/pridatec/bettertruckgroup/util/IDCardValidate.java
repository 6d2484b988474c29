/*
 * Checks an 18-character ID number in three steps (shape, birth date, check character). It returns
 * the first error message found, or an empty string when all three checks pass.
 */
package com.pridatec.bettertruckgroup.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18位身份证号码校验: 格式、出生日期、校验码
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @return 合法时为"", 否则为错误提示
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || idCard.trim().length() == 0) {
            return "请输入身份证号码";
        }
        // Upper-casing lets a lowercase x pass as the final X.
        String id = idCard.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码应为18位数字(最后一位可为X)";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects a month of 13 or a day of 32 instead of rolling them over. A
        // birth date in the future is rejected as well.
        format.setLenient(false);
        String birth = id.substring(6, 14);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(birth, position);
        if (date == null || position.getIndex() != birth.length() || date.after(new Date())) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, taken modulo 11, picks the expected last
        // character. For example, a sum of 100 gives 100 % 11 = 1, which selects '0'.
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            return "身份证号码校验码错误";
        }
        return "";
    }
}
