/*
 * Wraps a data object holding user_period as text, an image address, and modules of image, name,
 * int type and url.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class ModuleBean extends BaseBean {

    public Data data;

    public class Data {
        public String user_period;
        public String imageurl;
        public List<Module> module;
    }

    public class Module {
        public String img;
        public String name;
        public int type;
        public String url;
    }
}
