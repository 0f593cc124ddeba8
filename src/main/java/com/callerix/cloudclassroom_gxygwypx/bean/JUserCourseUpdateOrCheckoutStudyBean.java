/*
 * Holds a nested data object carrying a checkout status number, a study course string and a
 * message.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class JUserCourseUpdateOrCheckoutStudyBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int checkout_status;
        public String study_course;
        public String msg;
    }
}
