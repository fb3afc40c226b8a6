/*
 * Draws a centred horizontal row of squares or circles as a position indicator, painting the
 * selected one in a second colour. Colours, size, spacing, count and shape come from XML
 * attributes in init; a view built without attributes keeps them all at 0, so its dots have no
 * size. selection, next, prev and setDotCount change the selected index, never move it below 0 or
 * past the last dot, and redraw.
 */
package cn.seltaren.movietalent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.seltaren.movietalent.R;

public class DesktopNavigator extends View {
	private static final String TAG = DesktopNavigator.class.getSimpleName();
	private static final int SHAPE_RECTANGLE = 0;
	private static final int SHAPE_CIRCLE = 1;

	/** 图形序号选择色 */
	private int mSelectedColor;
	/** 图形颜色 */
	private int mColor;
	/** 图形大小 */
	private int mSize;
	/** 图形之间的间距 */
	private int mSpacing;
	/** 图形数量 */
	private int mCount;
	/** 当前选中的图形序号 */
	private int mSelectedIndex;
	/** 图形形状 */
	private int mShape;

	private Paint mPaint;

	public DesktopNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DesktopNavigator(Context context) {
		super(context);
		init(context, null);
	}

	public DesktopNavigator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.DesktopNavigator);
			
			// 图形颜色
			mColor = typedArray.getColor(R.styleable.DesktopNavigator_color,
					0xFF888888);
			// 图形序号选中色
			mSelectedColor = typedArray.getColor(
					R.styleable.DesktopNavigator_selectedcolor, 0xFFFFFFFF);
			
			mSpacing = (int) typedArray.getDimension(
					R.styleable.DesktopNavigator_spacing, 10);
			
			mCount = typedArray.getInt(R.styleable.DesktopNavigator_count, 5);
			
			mShape = typedArray.getInt(R.styleable.DesktopNavigator_shape, SHAPE_RECTANGLE);
			
			// For circles the stored size is a radius: the cast runs before the division, so a 9.6
			// px size becomes 9 and then radius 4.
			float size = typedArray.getDimension(R.styleable.DesktopNavigator_size, 5);
			if (mShape == SHAPE_CIRCLE) {
				mSize = (int) size / 2;
			} else {
				mSize = (int) size;
			}

			typedArray.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		mPaint.setColor(mColor);

		// Centres the row horizontally. Example: 5 squares of 5 px with 10 px spacing span 25 + 40
		// = 65 px, so a 165 px view gives offsetX 50.
		// A circle's mSize is its radius, so its dot is 2 * mSize wide.
		int dotSize = mShape == SHAPE_CIRCLE ? 2 * mSize : mSize;
		int offsetX = (width - (dotSize * mCount + (mCount - 1) * mSpacing)) / 2;
		int offsetY = (height - dotSize) / 2;

		for (int index = 0; index < mCount; index++) {
			// The colour is set per dot because the one mPaint is shared by every dot.
			if (mSelectedIndex == index) {
				mPaint.setColor(mSelectedColor);
			} else {
				mPaint.setColor(mColor);
			}
			if (mShape == SHAPE_CIRCLE) {
				canvas.drawCircle(offsetX + mSize, offsetY + mSize, mSize, mPaint);
				offsetX += 2 * mSize + mSpacing;
			} else {
				canvas.drawRect(offsetX, offsetY, offsetX + mSize, offsetY+ mSize, mPaint);
				offsetX += mSize + mSpacing;
			}
		}
	}

	public void selection(int index) {
		// An index outside 0 to mCount − 1 is ignored, but the view still redraws.
		if (index > -1 && index < mCount) {
			mSelectedIndex = index;
		}
		
		invalidate();
	}
	
	/**
	 * 设置导航点的数量
	 * @param count
	 */
	public void setDotCount(int count) {
		mCount = count;
		// Clamps the old selection into the new range, e.g. count 3 with index 4 gives 2; count 0
		// gives max(0, −1) = 0.
		mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, count - 1));
		
		invalidate();
	}

	/**
	 * Stops at the last dot instead of wrapping, and returns the index now selected whether or not
	 * it changed.
	 */
	public int next() {
		if (mSelectedIndex < mCount - 1) {
			mSelectedIndex++;
		}

		invalidate();

		return mSelectedIndex;
	}
	
	/**
	 * Mirrors next, stopping at the first dot.
	 */
	public int prev()
	{
		if (mSelectedIndex > 0) {
			mSelectedIndex--;
		}

		invalidate();

		return mSelectedIndex;
	}
}
