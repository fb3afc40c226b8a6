/*
 * Shows the stills of one movie in a paging gallery, starting at the still passed in the launching
 * intent, and lets the user pinch-zoom the selected page. onCreate measures the screen and
 * attaches a touch listener and a focus listener to the gallery, then loadData fetches the movie's
 * stills and selects the starting index. The adapter builds AsyncImageView pages whose load
 * callbacks show and hide the shared progress bar and centre each image once it arrives. The touch
 * listener keeps matrix state between gestures, and mPrevTouchViewIdentity ties each gesture to
 * the page it began on.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.model.Still;
import cn.seltaren.movietalent.util.Position;
import cn.seltaren.movietalent.view.AsyncImageView;
import cn.seltaren.movietalent.view.PageGallery;

import java.util.ArrayList;
import java.util.List;

public class StillGalleryActivity extends Activity {

	private PageGallery mGallery;
	private List<Still> mPhotoList;
	private PageGalleryAdapter mPageGalleryAdapter;
	private DisplayMetrics mScreenSize;
	/**
	 * Id of the page that got the last ACTION_DOWN, or -1 before any touch; later events of a
	 * gesture are ignored if the selected page's id no longer matches it.
	 */
	private int mPrevTouchViewIdentity = -1;
	private ProgressBar mLoadingPb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_stillgallery);

		// Screen size in pixels, read once; both centring and the zoom snap-back position images
		// against it rather than against the gallery's bounds.
		mScreenSize = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mScreenSize);

		mPhotoList = new ArrayList<Still>();

		mLoadingPb = (ProgressBar) findViewById(R.id.pb_stillgallery_loading);

		mPageGalleryAdapter = new PageGalleryAdapter();
		mGallery = (PageGallery) findViewById(R.id.pg_stillgallery_moviestill);
		mGallery.setOnTouchListener(new OnTouchScaledListener());
		mGallery.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// On regaining focus the selected page is recentred, which resets its
						// matrix to an unscaled translation.
						if (hasFocus) {
							View selected = mGallery.getSelectedView();
							if (selected instanceof ImageView) {
								setPhotoInScreenCenter((ImageView) selected);
							}
						}
					}

				});

		// loadData reads this still's id and movie id, so the launching activity has to supply
		// this extra.
		Still still = getIntent().getParcelableExtra(Still.INTENT_ACTION_STILL);

		loadData(still);
	}

	/**
	 * Hides the progress bar if it is showing, then replaces the image matrix with a pure
	 * translation that centres the drawable's intrinsic size on screen, dropping any zoom.
	 * Example: a 480x800 screen and a 320x240 image give offsets 80 and 280; an image larger than
	 * the screen gets negative offsets and overhangs equally on both sides.
	 */
	private void setPhotoInScreenCenter(ImageView destPhoto) {
		if (mLoadingPb.isShown()) {
			mLoadingPb.setVisibility(View.GONE);
			mLoadingPb.startAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_out));
		}

		Drawable drawable = destPhoto.getDrawable();
		if (drawable != null) {
			int x = (mScreenSize.widthPixels - drawable.getIntrinsicWidth()) / 2;
			int y = (mScreenSize.heightPixels - drawable.getIntrinsicHeight()) / 2;
			Matrix matrix = destPhoto.getImageMatrix();
			matrix.reset();
			matrix.postTranslate(x, y);
			destPhoto.setImageMatrix(matrix);
		}
	}

	/**
	 * Position is built from the starting still's id and passed to Still.getStills; afterwards its
	 * position field is used as the index to select. On a null result the gallery gets no adapter
	 * and shows nothing.
	 */
	private void loadData(Still still) {
		Position position = new Position(still.getId());
		List<Still> stills = Still.getStills(still.getMovieId(), position);
		if (stills != null) {
			mPhotoList.clear();
			mPhotoList.addAll(stills);
			// The adapter is attached only after the list is filled, so its first getCount already
			// sees every still.
			mGallery.setAdapter(mPageGalleryAdapter);
			mGallery.setSelection(position.position, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One listener shared by every page: the bar fades in when a load starts and out when it
	 * fails; on success the page is centred, which also fades the bar out.
	 */
	private AsyncImageView.OnImageViewLoadListener mOnImageViewLoadListener = new AsyncImageView.OnImageViewLoadListener() {

		@Override
		public void onLoadingStarted(AsyncImageView aiv) {
			mLoadingPb.setVisibility(View.VISIBLE);
			mLoadingPb.startAnimation(AnimationUtils.loadAnimation(StillGalleryActivity.this, android.R.anim.fade_in));
		}

		@Override
		public void onLoadingFailed(AsyncImageView aiv, Throwable e) {
			mLoadingPb.setVisibility(View.GONE);
			mLoadingPb.startAnimation(AnimationUtils.loadAnimation(StillGalleryActivity.this, android.R.anim.fade_out));
		}

		@Override
		public void onLoadingEnded(AsyncImageView aiv, Bitmap loadedImage) {
			setPhotoInScreenCenter(aiv);
		}
	};

	class PageGalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPhotoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPhotoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list index doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				if (convertView == null) {
					convertView = new AsyncImageView(StillGalleryActivity.this);
				}

				Still photo = mPhotoList.get(position);
				AsyncImageView aiv = (AsyncImageView) convertView;
				aiv.setId(photo.getId());
				aiv.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.FILL_PARENT,
						Gallery.LayoutParams.FILL_PARENT));
				aiv.setOnImageViewLoadListener(mOnImageViewLoadListener);
				aiv.setOnImageViewLoadFromCacheListener(new AsyncImageView.OnImageViewLoadFromCacheListener() {
					
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedImage) {
						setPhotoInScreenCenter(imageView);
					}
				});
				aiv.setUrl(photo.getFileName(), 1);
				// setImageMatrix only takes effect with the MATRIX scale type, which both centring
				// and zooming depend on.
				aiv.setScaleType(ImageView.ScaleType.MATRIX);
			} catch (OutOfMemoryError e) {
				
			}
			return convertView;
		}

	}

	class OnTouchScaledListener implements View.OnTouchListener {

		private static final int NONE = 0;
		private static final int DRAG = 1;
		private static final int ZOOM = 2;

		/**
		 * Copied from the view on the first ACTION_DOWN this listener ever receives; it is the
		 * minimum size that a pinch-out snaps back to.
		 */
		private Matrix mOriginMatrix = null;
		private Matrix mTransformMatrix = new Matrix();
		private Matrix mSavedMatrix = new Matrix();
		private int mMode = NONE;

		private PointF mStartPoint = new PointF();
		private PointF mMiddlePoint = new PointF();
		/**
		 * Finger spacing when the second finger went down; each MOVE scales by newDist / oldDist.
		 */
		private float oldDist = 1f;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Masking strips the pointer index, so a second finger's events compare equal to
			// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
			int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
			ImageView ivPhoto = (ImageView) ((Gallery) view).getSelectedView();
			if (ivPhoto == null) {
				return false;
			}
			if (eventAction != MotionEvent.ACTION_DOWN
					&& mPrevTouchViewIdentity != -1) {
				if (mPrevTouchViewIdentity != ivPhoto.getId()) {
					return false;
				}
			}
			switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					mPrevTouchViewIdentity = ivPhoto.getId();
					if (mOriginMatrix == null) {
						mOriginMatrix = new Matrix();
						mOriginMatrix.set(ivPhoto.getImageMatrix());
					}
					// Each gesture starts from the page's current matrix, so zooms accumulate
					// across gestures.
					mTransformMatrix.set(ivPhoto.getImageMatrix());
					mSavedMatrix.set(mTransformMatrix);
					mStartPoint.set(event.getX(), event.getY());
					mMode = DRAG;
					
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// Only spacings above 10 px start a zoom, so the later ratio never divides by
					// a near-zero distance; otherwise the mode stays DRAG.
					if (oldDist > 10f) {
						mSavedMatrix.set(mTransformMatrix);
						midPoint(mMiddlePoint, event);
						mMode = ZOOM;
					}
					
					break;

				case MotionEvent.ACTION_POINTER_UP:
					mMode = NONE;
					BitmapDrawable bitmapDrawable = (BitmapDrawable) ivPhoto.getDrawable();
					if (bitmapDrawable != null) {
						float[] values = new float[9];
						mTransformMatrix.getValues(values);
						int intrinsicWidth = bitmapDrawable.getIntrinsicWidth();
						int intrinsicHeight = bitmapDrawable.getIntrinsicHeight();
						// Current displayed size is the matrix scale times the intrinsic size.
						// Example: intrinsic width 400 and origin scale 1 give oriWidth 400;
						// pinching to scale 0.5 gives curWidth 200, so the page snaps back, and on
						// a 480 px wide screen dx is 40.
						float curWidth = values[Matrix.MSCALE_X] * intrinsicWidth;
						float curHeight = values[Matrix.MSCALE_Y] * intrinsicHeight;

						float[] originValues = new float[9];
						mOriginMatrix.getValues(originValues);
						float oriWidth = originValues[Matrix.MSCALE_X] * intrinsicWidth;
						float oriHeight = originValues[Matrix.MSCALE_Y] * intrinsicHeight;

						// shrunk below the original size: snap back to the centred original
						if (curWidth < oriWidth || curHeight < oriHeight) {
							int dx = (int) ((mScreenSize.widthPixels - oriWidth) / 2.0f);
							int dy = (int) ((mScreenSize.heightPixels - oriHeight) / 2.0f);
							mOriginMatrix.reset();
							mOriginMatrix.postTranslate(dx, dy);
							mTransformMatrix.set(mOriginMatrix);
						}
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (mMode == DRAG) {

					} else if (mMode == ZOOM) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							// Scaling always restarts from mSavedMatrix, the matrix at pinch
							// start, so successive MOVE events do not compound. Example: fingers
							// 100 px apart at start and 150 px now give scale 1.5 about the
							// midpoint.
							mTransformMatrix.set(mSavedMatrix);
							float scale = newDist / oldDist;
							mTransformMatrix.postScale(scale, scale,
									mMiddlePoint.x, mMiddlePoint.y);
						}
					}
					
					break;

				case MotionEvent.ACTION_UP:
					mMode = NONE;
					break;
			}
			ivPhoto.setImageMatrix(mTransformMatrix);
			// Consuming only events with two or more pointers leaves single-finger events to the
			// gallery's own onTouchEvent, so swiping still pages.
			return event.getPointerCount() >= 2;
		}

		/**
		 * Euclidean distance between the first two pointers; callers reach it only while a second
		 * pointer is down.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}

		/**
		 * Writes into the supplied point, so no PointF is allocated per event.
		 */
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}

}
