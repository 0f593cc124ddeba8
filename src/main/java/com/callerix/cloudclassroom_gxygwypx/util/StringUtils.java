/*
 * Static helpers for text: checking whether a string is JSON with Gson and then org.json, building
 * spanned strings that color part of a formatted resource string, emptiness and format checks for
 * strings, containers, phone numbers and email addresses, and small TextView setups. Resource
 * strings and the highlight color come from the application context through MyApplication, so
 * those methods need it available. getInterfaceUrl reads the interface JSON saved under the key
 * interfaceJson in SharedPreUtil and falls back to an empty bean.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.SimpleArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    /**
     * 检查一个字符串是否为json
     */
    public static boolean isJson(String content) {
        // Null or empty input is rejected before any parser runs.
        if (TextUtils.isEmpty(content)) return false;
        boolean ret = false;
        try {
            JsonParser jsonParser = new JsonParser();
            // Text Gson accepts returns true here, except an unquoted bare word that the lenient
            // parser reads as a string; the org.json checks below run in the other cases.
            JsonElement element = jsonParser.parse(content);
            ret = !(element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                    && !content.trim().startsWith("\""));
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
            ret = false;
        } catch (JsonParseException jpe) {
            jpe.printStackTrace();
            ret = false;
        }

        // Once Gson accepts, the answer is final; for example "123" parses to a number primitive
        // and returns true here, while hello is a bare-word string, so it falls through to the two
        // org.json attempts, both throw, and false is returned.
        if (ret) return ret;
        // 再次验证
        try {
            // Each org.json attempt returns true on success; a failure is printed and the next
            // attempt runs.
            JSONObject jsonObject = new JSONObject(content);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonArray = new JSONArray(content);
            return true;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * 设置文字颜色
     */
    public static SpannableStringBuilder setTextColor(int resId, String str) {
        int LinkTextColor = MyApplication.getContext().getResources().getColor(R.color.colorMainTone);
        String str_all = String.format(MyApplication.getStringResid(resId), str);
        // The span covers the first occurrence of str in the formatted text; e.g. template "Hello
        // %s!" with "Bob" gives "Hello Bob!", start 6 and end 9. String.valueOf matches the "null"
        // that format writes for a null str.
        int startStrId = str_all.indexOf(String.valueOf(str));
        int endStrId = String.valueOf(str).length() + startStrId;
        SpannableStringBuilder spanString = new SpannableStringBuilder(str_all);
        spanString.setSpan(new ForegroundColorSpan(LinkTextColor), startStrId, endStrId, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * 设置最后的pass文字颜色
     * 请输入name和pass,name 和pass都有颜色
     */
    public static SpannableStringBuilder setLastTextStyle(int resId, String str) {
        int LinkTextColor = MyApplication.getContext().getResources().getColor(R.color.colorMainTone);
        String str_all = String.format(MyApplication.getStringResid(resId), str);
        // Unlike setTextColor, the last occurrence is colored, so a value that also appears
        // earlier in the template is highlighted at its final position; str must be non-null here.
        int startStrId = str_all.lastIndexOf(str);
        int endStrId = str.length() + startStrId;
        SpannableStringBuilder spanString = new SpannableStringBuilder(str_all);
        spanString.setSpan(new ForegroundColorSpan(LinkTextColor), startStrId, endStrId, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * Resolves the resource text and delegates, so the colored part is appended after the resource
     * string rather than formatted into it.
     */
    public static SpannableStringBuilder getTextStyle(int resId, String str, int color) {
        String strAll = MyApplication.getStringResid(resId);
        return getTextStyle(strAll, str, color);
    }

    public static SpannableStringBuilder getTextStyle(String strAll, String str, int color) {
        String str_all = strAll + str;
        // str is appended at the end, so the span covers exactly the tail: "Price: " plus "10"
        // gives length 9, start 7, end 9.
        int startStrId = str_all.length() - str.length();
        int endStrId = str.length() + startStrId;
        SpannableStringBuilder spanString = new SpannableStringBuilder(str_all);
        spanString.setSpan(new ForegroundColorSpan(color), startStrId, endStrId, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * 格式化文本
     */
    public static String setText(int resId, String str) {
        return String.format(MyApplication.getStringResid(resId), str);
    }

    /**
     * 是否为空
     */
    public static boolean isEmpty(String... strs) {
        // Returns true as soon as any argument is null or empty, so one blank value marks the
        // whole group empty; with no arguments it returns false.
        for (String str : strs) {
            if (null == str || str.length() < 1)
                return true;
        }
        return false;
    }

    /**
     * 获取接口的地址
     */
    public static InterfaceJsonBean.InterfacesBean getInterfaceUrl() {
        InterfaceJsonBean interfaceJsonBean = new InterfaceJsonBean();
        String json = SharedPreUtil.i().get("interfaceJson", "");
        // A stored value replaces the defaults entirely: the interfaces field is returned as Gson
        // parsed it.
        if (!json.isEmpty()) {
            InterfaceJsonBean.InterfacesBean interfaces = GsonUtils.gson().fromJson(json, InterfaceJsonBean.class).interfaces;
            return interfaces;
        }
        // InterfacesBean is an inner class, so creating it needs an enclosing InterfaceJsonBean
        // instance.
        return interfaceJsonBean.new InterfacesBean();
    }


    public static boolean isEmpty(final Object obj) {
        // Checks run in order and return true on the first empty match; any other object,
        // including non-container types, counts as non-empty.
        if (obj == null) return true;
        if (obj instanceof CharSequence && obj.toString().length() == 0) return true;
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) return true;
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) return true;
        if (obj instanceof Map && ((Map) obj).isEmpty()) return true;
        if (obj instanceof SimpleArrayMap && ((SimpleArrayMap) obj).isEmpty()) return true;
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) return true;
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) return true;
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) return true;
        // The version check comes first, so SparseLongArray, which exists from API 18, is only
        // referenced on API 18 and later.
        if (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0)
            return true;
        if (obj instanceof LongSparseArray && ((LongSparseArray) obj).size() == 0) return true;
        if (Build.VERSION.SDK_INT >= 16 && obj instanceof android.util.LongSparseArray && ((android.util.LongSparseArray) obj).size() == 0) return true;
        return false;
    }

    /**
     * 检测手机号码是否合法
     */
    public static boolean checkPhone(String phone) {
        boolean flag = false;
        // Valid only when exactly 11 characters long and every character is a digit; for example
        // 12345678901 passes, while a 10-digit or hyphenated number fails. Character.isDigit also
        // accepts non-ASCII Unicode digits.
        if (phone.length() == 11) {
            for (int i = 0; i < phone.length(); i++) {
                if (!Character.isDigit(phone.charAt(i))) {
                    return flag;
                }
            }
            flag = true;
        }
        return flag;
    }


    /**
     * 邮箱验证
     */
    public static boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /***
     * 设置Textview右侧图标
     */
    public static void setTextViewRightDrawable(TextView textView, int id) {
        Drawable drawable = textView.getContext().getResources().getDrawable(id);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first; with empty bounds it would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /***
     * 设置Textview   自动兼容换行
     */
    public static void setTextview(final TextView tv) {
        ViewTreeObserver observer = tv.getViewTreeObserver();
        // Width is only known after layout, so the split waits for the first global layout and
        // removes the listener at once so it runs a single time; an empty result leaves the
        // current text in place.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String newText = autoSplitText.autoSplitText(tv);
                if (!TextUtils.isEmpty(newText))
                    tv.setText(newText);
            }
        });
    }

    /***
     *  格式化课程讲师
     */
    public static void setTextCourseLecturer(TextView textView , CourseBean bean){
        // courseware_type 1 selects the course lecturer string; any other value uses the micro
        // lecturer string.
        String string = String.format(MyApplication.getStringResid(bean.courseware_type == 1 ?
                R.string.tv_course_lecturer :R.string.tv_mirco_lecturer),bean.lecturer);
        textView.setText(string);
    }
}
