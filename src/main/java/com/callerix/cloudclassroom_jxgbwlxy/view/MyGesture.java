/*
 * Dismisses a showing popup on a fling that is fast and long enough in the set direction. From one
 * distance value, the travel threshold is half and the speed threshold a quarter, e.g. 400 gives
 * 200 pixels and 100 pixels per second. from 1 closes on a leftward fling and 0 on a rightward
 * one; onFling always returns true.
 */
package com.callerix.cloudclassroom_jxgbwlxy.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.PopupWindow;

public class MyGesture extends GestureDetector.SimpleOnGestureListener{

	private int verticalMinDistance;
	private PopupWindow view;
	private int from;
	private int minVelocity ;
	
	public MyGesture(PopupWindow view,int distance,int from) {
		this.view = view;
		this.from = from;
		this.verticalMinDistance = distance/2;
		this.minVelocity = distance/4;
	}

	 @Override
     public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        
        if(view!=null && view.isShowing()){
        if(Math.abs(velocityX) > minVelocity){
        	if(from == 1){ // 向左滑动关闭
	        	if ((e1.getX() - e2.getX()) > verticalMinDistance) {
	        		view.dismiss();
	        	} 
        	}else if(from == 0)// 向右滑动关闭
        		if((e2.getX() - e1.getX()) > verticalMinDistance){
        			view.dismiss();
        	}
        }
        }
        return true;
     }
}
