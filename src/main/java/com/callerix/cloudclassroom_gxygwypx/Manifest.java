/*
 * Exposes one custom permission name as a constant that other code can refer to.
 */
package com.callerix.cloudclassroom_gxygwypx;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.callerix.cloudclassroom_jxgbwlxy.permission.JPUSH_MESSAGE";
  }
}
