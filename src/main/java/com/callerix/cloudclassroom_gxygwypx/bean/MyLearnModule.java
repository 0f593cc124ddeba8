/*
 * Pairs a name and an int img with a raw Class object.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class MyLearnModule {
  public int img;
  public String name;
  public Class activity;
}
