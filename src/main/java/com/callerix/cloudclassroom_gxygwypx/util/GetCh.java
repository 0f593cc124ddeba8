/*
 * Turns a one- or two-digit group number into Chinese numerals inside the app's group label
 * string; getGroupString filters the input and getCh builds the numeral.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.text.TextUtils;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 组号转中文："1" 显示为 "第一组"，"12" 为 "第十二组"；空组号得到 ""，不是数字的组号原样返回。
 */
public class GetCh {

    private static final String[] NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String getGroupString(String groupNo) {
        if (TextUtils.isEmpty(groupNo)) {
            return "";
        }
        // Three-digit or signed input is returned unchanged, which keeps parseInt and getCh within
        // 0 to 99.
        if (!groupNo.matches("\\d{1,2}")) {
            return groupNo;
        }
        return String.format(MyApplication.getStringResid(R.string.tv_group_num), getCh(Integer.parseInt(groupNo)));
    }

    /**
     * 0 到 99 的中文数字
     */
    static String getCh(int n) {
        if (n < 10) {
            return NUM[n];
        }
        // A tens digit of 1 is dropped, so 10 gives 十, 12 gives 十二 and 35 gives 三十五.
        return (n / 10 == 1 ? "" : NUM[n / 10]) + "十" + (n % 10 == 0 ? "" : NUM[n % 10]);
    }
}
