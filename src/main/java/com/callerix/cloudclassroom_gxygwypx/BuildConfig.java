package com.callerix.cloudclassroom_gxygwypx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.callerix.cloudclassroom_jxgbwlxy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.2.2";
  public static final boolean APPDEBUG = false;
  public static final String INTERFACE = System.getProperty("cloudclassroom.interface", "https://www.portal.example/mobile/tiger2017_jiangxi.json");
  public static final boolean ISPHONE = true;
}
