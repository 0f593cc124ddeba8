/*
 * Holds one class record as public fields: text values such as names and dates, int codes such as
 * class_type, register_status and register_limit, and a long tribeId. Its toString renders most of
 * these fields as one line of text.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;

/**
 * Java serialization needs no extra code here because every field is a String or a primitive. A
 * field of any other type added later would also have to be Serializable.
 */
public class ClazzBean implements Serializable {
    public String status;

    public String id;
    public String class_uuid;
    public String class_name;
    public String class_course_num;
    public String class_type_name;
    public String register_status_name;
    public String class_period;
    public int class_type;
    public int register_status;
    public int register_limit;
    public int is_register;
    public int is_course_learnable;
    public String learnable_message;
    public String begin_date;
    public String end_date;
    public String introduction;
    public String logo;
    public String training_plan;
    public String training_type;
    public int type;
    public long tribeId;


    /**
     * Prints logo under the label cover_image, and wraps type and tribeId in quotes even though
     * they are numbers. class_course_num, class_period, is_course_learnable and learnable_message
     * are not printed, and a null String prints as null.
     */
    @Override
    public String toString() {
        return "ClazzBean{" +
                "status='" + status + '\'' +
                ", id='" + id + '\'' +
                ", class_uuid='" + class_uuid + '\'' +
                ", class_name='" + class_name + '\'' +
                ", class_type=" + class_type +
                ", begin_date='" + begin_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", introduction='" + introduction + '\'' +
                ", register_limit=" + register_limit +
                ", is_register=" + is_register +
                ", register_status=" + register_status +
                ", class_type_name='" + class_type_name + '\'' +
                ", register_status_name='" + register_status_name + '\'' +
                ", cover_image='" + logo + '\'' +
                ", training_plan='" + training_plan + '\'' +
                ", training_type='" + training_type + '\'' +
                ", type='" + type + '\'' +
                ", tribeId='" + tribeId + '\'' +
                '}';
    }

}
