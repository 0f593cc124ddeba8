/*
 * Integer message codes, each one more than the code before it: 0 through 7, then a second run
 * from 10 through 13.
 */
package com.callerix.cloudclassroom_jxgbwlxy;

public class MsgPool {

	public static final int PROGRESS_CHANGED = 0;
	public static final int HOT_INFO_ROLL = PROGRESS_CHANGED + 1;
	public static final int HIDE_CONTROLLERVIEW = HOT_INFO_ROLL + 1;
	public static final int TIMING = HIDE_CONTROLLERVIEW + 1;
	public static final int SINGLETIME = TIMING + 1;
	public static final int HIDE_SINGLETIME = SINGLETIME + 1;
	public static final int SHOW_SIZE = HIDE_SINGLETIME + 1;
	public static final int ISFROMUSER = SHOW_SIZE + 1;
	/**
	 * Fixed at 10 instead of chained, so 8 and 9 stay unused, and a code added to the first run
	 * cannot clash while that run stays below 10.
	 */
	public static final int HIDEN_PDF_PAGE = 10;
	public static final int STUDY_PROGRESS = HIDEN_PDF_PAGE + 1;
	public static final int UPDATE_XML_COMPLETE = STUDY_PROGRESS + 1;
	public static final int UPDATE_XML_ERR = UPDATE_XML_COMPLETE + 1;
	
}
