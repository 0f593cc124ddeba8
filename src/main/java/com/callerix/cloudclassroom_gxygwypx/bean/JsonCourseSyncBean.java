/*
 * Carries a list of Integer values under delete, and a list of per-course records. Each record
 * holds course and user-course ids, a completion flag, and study_duration as text.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JsonCourseSyncBean extends BaseBean {

    /**
     * These are boxed Integers, so an entry can be null, and unboxing a null entry to int throws
     * NullPointerException.
     */
    public List<Integer> delete;
    public List<Data> course;
    
    public class Data {
        public int course_id;
        public int user_course_id;
        public int is_completed;
        public String study_duration;


        @Override
        public String toString() {
            return "Data{" +
                    "course_id=" + course_id +
                    ", user_course_id=" + user_course_id +
                    ", is_completed=" + is_completed +
                    ", study_duration='" + study_duration + '\'' +
                    '}';
        }
    }

}
