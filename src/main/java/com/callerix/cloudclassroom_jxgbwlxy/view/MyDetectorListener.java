/*
 * Gesture listener that holds the audio service for the given activity and can shift the music
 * stream volume by a fraction of its maximum. onFling reads the start point and screen size, then
 * sorts the fling as starting in the right or left two fifths or as mostly horizontal. Every
 * branch leaves the result false, so flings are never consumed.
 */
package com.callerix.cloudclassroom_jxgbwlxy.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.PopupWindow;

public class MyDetectorListener extends GestureDetector.SimpleOnGestureListener{

	private Activity ctx;
	private AudioManager  mAudioManager;
	private int verticalMinDistance;
	private PopupWindow view;
	private int mVolume;
	private int from;
	private int mMaxVolume;
	private int minVelocity ;
	
	public MyDetectorListener(Activity ctx) {
		this.ctx = ctx;
		mAudioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
	}

	 @Override
     public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
       
		 	boolean bRet = false;
			float mOldX = e1.getX();
			float mOldY = e1.getY();
			int y = (int) e2.getRawY();
			Display disp = ctx.getWindowManager().getDefaultDisplay();
			int windowWidth = disp.getWidth();	// 得到窗口的宽度
			int windowHeight = disp.getHeight();// 窗口高度
			
			int number = 0;
			int flag = 0;
			    
			if (number != 0) {
				if (flag == 1) { 
					onVolumeSlide((mOldY - y) / windowHeight);
					bRet=false;
				} else if (flag == 2) {
					onVolumeSlide((mOldY - y) / windowHeight);
					bRet=false;
				}
			}else{
				// Right side means starting past three fifths of the width and moving more
				// vertically than horizontally.
				if (mOldX > windowWidth * 3.0 / 5.0 && Math.abs(distanceY) > Math.abs(distanceX)) {	// right
					bRet=false;
				} else if (mOldX < windowWidth * 2.0 / 5.0 && Math.abs(distanceY) > Math.abs(distanceX)) {	//left
					bRet=false;
				}else if(Math.abs(distanceX) > Math.abs(distanceY)){
						bRet=false;
				}
			}
        
        return bRet;
     }
	 
	 private void onVolumeSlide(float percent) {
			// -1 marks that no volume has been read yet, so the current music volume is fetched
			// first.
			if (mVolume == -1) {
				mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (mVolume < 0)
					mVolume = 0;
			}
			// Adds percent of the maximum to the current volume and clamps to 0..max, e.g. max 15,
			// current 5 and percent 0.2 give 8.
			int index = (int) (percent * mMaxVolume) + mVolume;
			if (index > mMaxVolume)
				index = mMaxVolume;
			else if (index < 0)
				index = 0;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
							0);
			
	}
}
