/*
 * Draws a strip of film: a background fill, then a row of equal blocks across the full width, with
 * optional numbers above or below the blocks. Sizes, colours, alignment and numbering come from
 * XML attributes in init. onDraw recomputes from the width how many blocks fit on each pass, and
 * numbers every mRuleUnit-th block with a counter starting at mRuleStartNumber;
 * increaseStartNumber and reduceStartNumber shift that start by one and redraw.
 */
package cn.seltaren.movietalent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.seltaren.movietalent.R;

public class FilmView extends View {
	private static final String TAG = FilmView.class.getSimpleName();
	
	private static final int RULE_ALIGN_ABOVE_THUMB = 0;
	private static final int RULE_ALIGN_BELOW_THUMB = 1;

	/** 胶片背景颜色 */
	private int mFilmColor;
	/** 图片块颜色 */
	private int mThumbColor;
	/** 图片块宽度 */
	private int mThumbWidth;
	/** 图片块高度 */
	private int mThumbHeight;
	/** 图片块之间的间隔 */
	private int mThumbSpacing;
	/** 图片块数量 */
	private int mThumbCount;
	/** 标尺数字颜色 */
	private int mRuleTextColor;
	/** 标尺数字文本大小 */
	private int mRuleTextFontSize;
	/** 标尺起始数字 */
	private int mRuleStartNumber;
	/** 标尺数字单位长度，默认5 */
	private int mRuleUnit;
	/** 标尺数字与图片块的对齐方式 */
	private int mRuleAlign;
	
	private Paint mThumbPaint;
	private Paint mRulePaint;

	public FilmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FilmView(Context context) {
		super(context);
		init(context, null);
	}

	public FilmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {		
		mThumbPaint = new Paint();
		mThumbPaint.setAntiAlias(true);
		
		mRulePaint = new Paint();
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilmView);

		mFilmColor = typedArray.getColor(R.styleable.FilmView_background_color, 0xFF000000);
		mThumbColor = typedArray.getColor(R.styleable.FilmView_thumb_color, 0xFFFFFFFF);
		// Dimension defaults are used as raw pixels, not scaled by screen density.
		mThumbWidth = (int) typedArray.getDimension(R.styleable.FilmView_thumb_width, 30);
		mThumbHeight = (int) typedArray.getDimension(R.styleable.FilmView_thumb_height, 40);
		mThumbSpacing = (int) typedArray.getDimension(R.styleable.FilmView_thumb_spacing, 30);
		mRuleAlign = typedArray.getInt(R.styleable.FilmView_rule_text_align, RULE_ALIGN_ABOVE_THUMB);
		mRuleStartNumber = typedArray.getInt(R.styleable.FilmView_rule_startnumber, 50);
		mRuleTextColor = typedArray.getColor(R.styleable.FilmView_rule_text_color, Color.rgb(244, 200, 45));
		mRuleTextFontSize = (int) typedArray.getDimension(R.styleable.FilmView_rule_text_fontsize, 10);
		mRuleUnit = typedArray.getInt(R.styleable.FilmView_rule_unit, 5);
		
		mRulePaint.setAntiAlias(true);
		mRulePaint.setColor(mRuleTextColor);
		mRulePaint.setTextSize(mRuleTextFontSize);
		
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制图片块
		mThumbPaint.setColor(mFilmColor);
		
		int width = getWidth();
		int height = getHeight();
		
		Rect r = new Rect(0, 0, width, height);
		canvas.drawRect(r, mThumbPaint);
		
		mThumbPaint.setColor(mThumbColor);

		int offsetX = 5;
		int offsetY;
		int offsetYOfRule = 0;
		int startNumber = mRuleStartNumber;
		
		// A font size of 0 or less turns the numbers off and centres the blocks alone.
		if (mRuleTextFontSize <= 0) {
			offsetY = (height - mThumbHeight) / 2;
		} else {
			if (mRuleAlign == RULE_ALIGN_ABOVE_THUMB) {
				// Centres thumb height plus font size as one band; drawText takes a baseline, so
				// the number fills the top font-size rows and the blocks start 1 px below it.
				// Example: height 80, thumb 40, font 10 gives offsetY 15, baseline 25, blocks from
				// 26 to 66.
				offsetY = (height - (mThumbHeight + mRuleTextFontSize)) / 2;
				offsetYOfRule = offsetY + mRuleTextFontSize;
				offsetY = offsetYOfRule + 1;
			} else {
				offsetY = (height - (mThumbHeight + mRuleTextFontSize)) / 2;
				// Same centring with the blocks on top: the same example gives blocks from 15 to
				// 55 and a baseline at 66.
				offsetYOfRule = offsetY + mThumbHeight + mRuleTextFontSize + 1;
			}
		}
		
		// Shifts the whole row right by half a gap, on top of the 5 px start in offsetX.
		canvas.translate(mThumbSpacing / 2, 0);
		
		// Rounds up so a partial block reaches the right edge, e.g. width 320 with 30 + 30 gives
		// ceil(5.33) = 6.
		mThumbCount = (int) Math.ceil((float) width / (mThumbWidth + mThumbSpacing));
		
		for (int index = 0; index < mThumbCount; index++) {
			// With the default unit 5, blocks 2, 7, 12 and so on are numbered; each label starts
			// at its block's left edge and takes the next number.
			if ((index + 3) % mRuleUnit == 0 && mRuleTextFontSize > 0) { // 满足单位长度，绘制场次编号
				canvas.drawText(String.valueOf(startNumber++), offsetX, offsetYOfRule, mRulePaint);
			}
			
			canvas.drawRect(offsetX, offsetY, offsetX + mThumbWidth, offsetY + mThumbHeight, mThumbPaint);
			offsetX += mThumbWidth + mThumbSpacing;
		}
	}
	
	public void increaseStartNumber(){
		mRuleStartNumber ++;
		
		invalidate();
	}
	
	public void reduceStartNumber(){
		// No bound is kept, so repeated calls can take the start number below 0.
		mRuleStartNumber --;
		
		invalidate();
	}
}
