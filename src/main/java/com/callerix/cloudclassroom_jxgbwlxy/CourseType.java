/*
 * Integer codes for course kinds: 1, 2, 3 and 5; no constant here uses 4.
 */
package com.callerix.cloudclassroom_jxgbwlxy;

public class CourseType {

	public static final int SINGLEVIDEO=1;
	public static final int PDFCOURSE=2;
	public static final int STUDYCOURSE=3;
	public static final int WEBCOURSE=5;
}
