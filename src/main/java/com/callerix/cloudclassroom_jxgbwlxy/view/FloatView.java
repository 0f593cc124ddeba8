/*
 * An image view meant to float in its own window, dragged with the finger and snapped to the left
 * or right edge on release. Each touch turns raw screen coordinates into a distance from the right
 * edge and a height below the status bar, then moves the window through the WindowManager. A
 * release at the exact press position counts as a click. Positioning needs the three-argument
 * constructor, which supplies the width and WindowManager, and the view must be attached with
 * WindowManager.LayoutParams.
 */
package com.callerix.cloudclassroom_jxgbwlxy.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatView extends ImageView{ 
  private Context context ; 
  private float mTouchX; 
  private float mTouchY; 
  private float x; 
  private float y; 
  private float mStartX; 
  private float mStartY; 
  private WindowManager windowManager;

  
  
   private int width; 
  private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams(); 
  private View.OnClickListener mClickListener; 

  public FloatView(Context context, AttributeSet attrs) { 
	   super(context, attrs); 
}
 
   public FloatView(Context context){ 
	   super(context); 
   } 

public FloatView(Context context,int width, WindowManager windowManager) { 
   super(context); 
   this.context = context ; 
   this.width = width;
   this.windowManager = windowManager;
  } 
  @Override
  public boolean onTouchEvent(MotionEvent event) { 
   Rect frame = new Rect();
   getWindowVisibleDisplayFrame(frame);
   int statusBarHeight = frame.top;
   // Measured from the right edge, e.g. width 1080 and raw x 900 give 180.
   x = width - event.getRawX(); 
   y = event.getRawY() - statusBarHeight; 
   switch (event.getAction()) { 
    case MotionEvent.ACTION_DOWN: 
     mTouchX = event.getX(); 
     mTouchY = event.getY(); 
     mStartX = x; 
     mStartY = y; 
     break; 
    case MotionEvent.ACTION_MOVE: 
     // Subtracting the press offset inside the view keeps the same point of the image under the
     // finger while dragging.
     windowManagerParams.x=(int) (x-mTouchX); 
   
     changeY(); 
     break; 
    case MotionEvent.ACTION_UP: 
     updateViewPosition(); 
     mTouchX = mTouchY = 0; 
     // Any movement, even one pixel, makes the release a drag rather than a click.
     if (x - mStartX == 0 && y - mStartY == 0) { 
      if (mClickListener!=null) 
       mClickListener.onClick(this); 
     } 
     break; 
   } 
   return true; 
  } 

  private void updateViewPosition() { 
   //更新浮动窗口位置参数 
   int x2 = (int) (x-mTouchX);
   // With width 1080, an x of 540 or more snaps to 1080 and anything less to 0.
   if (x2 >= width/2){
    x2 = width; // 靠右吸附 
   }else{
    x2 = 0; // 靠左吸附
   }
   windowManagerParams.x=x2; 
   changeY(); 
  } 
  
  @Override
  public void setOnClickListener(View.OnClickListener listener) { 
    mClickListener = listener; 
  } 
  
  private void changeY(){
	  windowManagerParams.y=(int) (y-mTouchY);
	  // The view's own window params are updated and applied; a cast failure here means the view
	  // was not added through a WindowManager.
	  WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
	  params.x = windowManagerParams.x;
	  params.y = windowManagerParams.y;
	  windowManager.updateViewLayout(this, params);//刷新显示  
  }


}
