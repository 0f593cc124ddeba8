/*
 * Integer codes for courseware formats and for the course list categories used in requests and
 * screens. The groups reuse values: 8 is both NEWWEBCOURSE and TYPE_SELECT_COURSE, 2 is both
 * SINGLEAUDEO and TYPE_COURSE_HOT, and 4 is both TXTCOURSE and a device type elsewhere. A code
 * only has a meaning together with the field it is compared against.
 */
package com.callerix.cloudclassroom_gxygwypx;

public class CoursewareType {

    /**
     * Courseware format codes. They are not contiguous: 5 to 7 are skipped before NEWWEBCOURSE.
     */
    public final static int SINGLEVIDEO = 1;
    public final static int SINGLEAUDEO = 2;
    public final static int WEBCOURSE = 3;
    public final static int TXTCOURSE = 4;
    public final static int NEWWEBCOURSE = 8;

    public final static int TYPE_USER_COURSE = 101;     // 个人选修课程
    public final static int TYPE_USER_BX_COURSE = 102;    // 个人必修课程
    public final static int TYPE_USER_UNBX_COURSE = 103;
    public final static int TYPE_UNELECTIVE_COURSE = 4097;    // 未选课程
    public final static int TYPE_UNFAVORITE_COURSE = 4098;    // 未收藏课程
    public final static int TYPE_COURSE_FINISH = 104;    // 已完成课程
    public final static int TYPE_COURSE_FAVORITE = 105;    // 已收藏课程

    /**
     * Home-page list categories mix zero, negative and positive codes, so code should not use the
     * sign to tell them apart.
     */
    public final static int TYPE_COURSE_RECOMMEND = 0;     // 课程推荐
    public final static int TYPE_COURSE_NEW = -1;     // 新课程
    public final static int TYPE_COURSE_NEW_MICRO = -2;     // 微课
    public final static int TYPE_COURSE_HOT = 2;     // 热课程
    public final static int TYPE_COURSE_GOOD = 13;     // 精品课程
    public final static int TYPE_SELECT_COURSE = 8;     // exsit course
    public final static int TYPE_CLASS_COURSE = 9;     // 班级选修、必修课程
    public final static int TYPE_USER_OTHER = -100;
    public final static int TYPE_USER_COURSE_UNCOMPLETA = 11;


    public final static int TYPE_UNCLASS_COURSE = 10;     // 不再班级课程


    public final static int TYPE_HOME_COURSE_CATEGORY = -3;

}
