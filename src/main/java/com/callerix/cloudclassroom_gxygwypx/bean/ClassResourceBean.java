package com.callerix.cloudclassroom_gxygwypx.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Registered with the user's database; no row is written or read.
 */
public class ClassResourceBean extends LitePalSupport {
}
