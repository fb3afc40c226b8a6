/*
 * Gallery that remembers the direction of the latest drag and skips the base fling handling.
 * onScroll sets mIsScrollingLeft to true when the finger's current x is right of where the gesture
 * began, and isScrollingLeft reports that last value.
 */
package cn.seltaren.movietalent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PageGallery extends Gallery {
	private boolean mIsScrollingLeft;
	
	public PageGallery(Context context) {
		super(context);
	}

	public PageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PageGallery(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public boolean isScrollingLeft() {
		return mIsScrollingLeft;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		mIsScrollingLeft = e2.getX() > e1.getX();
		
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	// 不处理快速滑动，直接返回false
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
