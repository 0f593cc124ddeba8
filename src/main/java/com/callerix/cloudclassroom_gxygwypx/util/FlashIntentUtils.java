package com.callerix.cloudclassroom_gxygwypx.util;

/**
 * Hands one object from a screen to the next one it starts, for data too large or not fit for an
 * Intent extra (the category JSON). putExtra before startActivity, getExtra in the started
 * screen. Each put replaces the held object.
 */
public class FlashIntentUtils {

    private static FlashIntentUtils instance;

    private Object extra;

    public static synchronized FlashIntentUtils getInstance() {
        if (instance == null) {
            instance = new FlashIntentUtils();
        }
        return instance;
    }

    public void putExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * The object stays held, so a screen rebuilt later reads the same value again.
     */
    public Object getExtra() {
        return extra;
    }
}
