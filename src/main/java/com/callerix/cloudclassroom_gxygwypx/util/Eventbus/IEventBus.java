/*
 * Groups the event payload types as nested classes of one interface; nested classes of an
 * interface are implicitly public and static, so each is created without an outer instance. Each
 * carries its data in public fields, some wrap one value through the generic BaseEvs holder, and
 * several are empty and carry meaning only by their type. Constant pairs in EvsHomeBannerClazz and
 * EvsNetChange name the values their type fields are meant to hold.
 */
package com.callerix.cloudclassroom_gxygwypx.util.Eventbus;

import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;

import java.io.Serializable;
import java.util.List;

public interface IEventBus {

    /**
     * Generic one-value holder; subclasses fix T and pass their argument to super, so receivers
     * read it from object, which stays null after the no-argument constructor.
     */
    class BaseEvs<T> {
        public T object;

        public BaseEvs() {
        }

        public BaseEvs(T object) {
            this.object = object;
        }
    }



    /**
     * Extends the raw BaseEvs, so the inherited object field is typed Object and stays null here;
     * the list travels in its own field, and type keeps 0 unless assigned after construction.
     */
    class EvsCourseList extends BaseEvs implements Serializable {
        public int type;
        public List<CourseBean> list;

        public EvsCourseList(List<CourseBean> list) {
            this.list = list;
        }
    }


    class EvsClassDetail {
        public ClazzBean bean;

        public EvsClassDetail(ClazzBean bean) {
            this.bean = bean;
        }
    }

    class EvsCourseDetail {
        public CourseBean bean;

        public EvsCourseDetail(CourseBean bean) {
            this.bean = bean;
        }
    }

    class EvsCourseListUpdate {
        public JsonCourseSyncBean bean;

        public EvsCourseListUpdate(JsonCourseSyncBean bean) {
            this.bean = bean;
        }
    }

    class EvsDelCourseListUpdate {
        public CourseBean bean;

        public EvsDelCourseListUpdate(CourseBean bean) {
            this.bean = bean;
        }
    }

    class EvsDelSelectCourseListUpdate {
        public CourseBean bean;

        public EvsDelSelectCourseListUpdate(CourseBean bean) {
            this.bean = bean;
        }
    }

    class EvsEvaluateOrNote {
    }

    class EvsDownloadStatus {
    }

    /**
     * type is meant to be TYPE_CLASS or TYPE_MICRO; the constructor stores any int as given.
     */
    class EvsHomeBannerClazz {
        public static final int TYPE_CLASS = 1;
        public static final int TYPE_MICRO = 2;

        public EvsHomeBannerClazz(int type) {
            this.type = type;
        }

        public int type;
    }

    class EvsDownloadManager {

    }

    class EvsAvatar {

    }

    /**
     * Bundles course data and a directory click in one event; it has no constructor, so both
     * fields are null until the sender assigns them.
     */
    class EvsCoursePlayList {
        public EvsCourseData evsCourseData;
        public EvsCourseDirItemClick evsCourseDirItemClick;
    }

    class EvsCourseData {
        public CourseBean courseBean;
        public List<ScormBean> scormBeanList;

        public EvsCourseData(CourseBean courseBean, List<ScormBean> scormBeanList) {
            this.courseBean = courseBean;
            this.scormBeanList = scormBeanList;
        }
    }

    /**
     * 网络切换
     */
    class EvsNetChange {
        public static final int TYPE_DOWNLOAD = 1;
        public static final int TYPE_PLAY = 2;
        /**
         * No constructor sets type, so it reads 0, which matches neither constant, until the
         * sender assigns TYPE_DOWNLOAD or TYPE_PLAY.
         */
        public int type;
    }

    class EvsCourseDirItemClick {
        public int group;

        public boolean isPlayer;

        /**
         * Chains to the one-argument constructor for group, then sets isPlayer; built through the
         * other constructor, isPlayer keeps its default false.
         */
        public EvsCourseDirItemClick(int group, boolean isPlayer) {
            this(group);

            this.isPlayer = isPlayer;
        }

        public EvsCourseDirItemClick(int group) {
            this.group = group;
        }


    }


    class EvsPosition {
        public int position;

        public EvsPosition(int position) {
            this.position = position;
        }
    }


    class EvsCourseAudioAnimation {
        public EvsCourseAudioAnimation(boolean play) {
            isPlay = play;
        }

        public boolean isPlay;
    }


    /**
     * The boolean argument is boxed to Boolean in the super call, so receivers read a non-null
     * object.
     */
    class EvsIsCourseCheck extends BaseEvs<Boolean> {
        public EvsIsCourseCheck(boolean isCourseCheck) {
            super(isCourseCheck);
        }
    }

    class EvsDownloadSpeed extends BaseEvs<Long> {
        public EvsDownloadSpeed(Long s) {
            super(s);
        }
    }

    class EvsCourseDownloadChange extends BaseEvs<DownloadInfo> {
        public EvsCourseDownloadChange(DownloadInfo downloadInfo) {
            super(downloadInfo);
        }
    }


    class EvsRefreshLikeData extends BaseEvs<List<CourseBean>>{
        public EvsRefreshLikeData(List<CourseBean> data) {
            super(data);
        }
    }

    class EvsRefreshLike {
    }

    class EvsCategoryClick extends BaseEvs<Integer>{
        public EvsCategoryClick(Integer position) {
            super(position);
        }
    }
}
