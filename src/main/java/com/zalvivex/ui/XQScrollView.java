/*
 * A ScrollView that reports touch state to a listener, then lets normal scrolling handle the
 * event. It passes 1 while a finger moves and 0 on press and on release.
 */
package com.zalvivex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class XQScrollView extends ScrollView {
	/** 
     * 滑动接口 
     *  
     */  
	 public interface OnScrollListener {  
	       public void onScroll(int scrollY );  
	 }  
 
   /**
    * Must be set before the first touch, because onTouchEvent calls it without a null check.
    */
   private OnScrollListener onScrollListener;  
   private int lastScrollY; 
	public XQScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public XQScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XQScrollView(Context context) {
		super(context);
	}
	/**
     * 设置滚动接口
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
    
    /**
     * Holds the last value sent: 0 for down or up, 1 for move, so it is a flag rather than a
     * scroll offset.
     */
    int  scrollY;
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		// getAction keeps pointer-index bits, so secondary-pointer events fall to default and send
		// nothing.
		switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	scrollY = 0;
        	onScrollListener.onScroll(scrollY);
       	  break;
        case MotionEvent.ACTION_UP:
        	scrollY = 0;
        	onScrollListener.onScroll(scrollY);
          break;
        case MotionEvent.ACTION_MOVE:
        	scrollY = 1;
        	onScrollListener.onScroll(scrollY);
          break;
        default:
          break;
        }
		// Always passes the event on to ScrollView, so scrolling still works; the listener call
		// does not consume it.
		return super.onTouchEvent(ev);
	}

   }
