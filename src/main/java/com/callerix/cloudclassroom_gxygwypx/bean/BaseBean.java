package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * The envelope every response carries: status 1 means success, message is the server's text.
 * Serializable so that subclasses passed in Intents keep these two fields.
 */
public class BaseBean implements java.io.Serializable {
  public int status;
  public String message;
}
