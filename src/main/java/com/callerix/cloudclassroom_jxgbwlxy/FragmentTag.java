/*
 * Two string tag constants, each equal to its own constant name.
 */
package com.callerix.cloudclassroom_jxgbwlxy;

public class FragmentTag {

	public static final String ERRTAG="ERRTAG";
	public static final String LOADINGTAG="LOADINGTAG";
}
