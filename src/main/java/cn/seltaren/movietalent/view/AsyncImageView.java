/*
 * setUrl takes an image URL and shows the cached bitmap at once when ImageCache has it. Otherwise
 * it clears the view and starts a LoadTask, unless loading is paused. Each LoadTask fetches and
 * decodes its own URL on the thread pool and stores the bitmap in the cache. Its result is applied
 * on the main thread only if it is still the view's current task. Together, mUrl, mBitmap and
 * mLoadTask tell whether the view is showing, loading or still waiting for its image.
 */
package cn.seltaren.movietalent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.seltaren.movietalent.http.HttpService;
import cn.seltaren.movietalent.image.ImageCache;
import cn.seltaren.movietalent.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * An ImageView that loads its image from a URL off the main thread and keeps it in the ImageCache
 * under that URL.
 */
public class AsyncImageView extends ImageView {

	public interface OnImageViewLoadListener {
		void onLoadingStarted(AsyncImageView imageView);

		void onLoadingFailed(AsyncImageView imageView, Throwable error);

		void onLoadingEnded(AsyncImageView imageView, Bitmap image);
	}

	public interface OnImageViewLoadFromCacheListener {
		void onLoaded(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * The URL last asked for; once mBitmap is set, the image shown belongs to it.
	 */
	private String mUrl;
	private Bitmap mBitmap;
	private boolean mPaused;
	/**
	 * At most one load runs per view; null when idle, finished or cancelled.
	 */
	private LoadTask mLoadTask;
	private OnImageViewLoadListener mOnImageViewLoadListener;
	private OnImageViewLoadFromCacheListener mOnImageViewLoadFromCacheListener;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnImageViewLoadListener(OnImageViewLoadListener listener) {
		mOnImageViewLoadListener = listener;
	}

	public void setOnImageViewLoadFromCacheListener(OnImageViewLoadFromCacheListener listener) {
		mOnImageViewLoadFromCacheListener = listener;
	}

	public void setUrl(String name, int code) {
		setUrl(Utils.getFileUrl(name, code));
	}

	public void setUrl(String url) {
		// The same URL is skipped only while its image is shown or loading, so setting it again
		// after a failed load retries it.
		if (url == null || (url.equals(mUrl) && (mBitmap != null || mLoadTask != null))) {
			return;
		}
		mUrl = url;
		mBitmap = null;
		if (mLoadTask != null) {
			// Cancelling keeps the earlier task from overwriting the image for the new URL.
			mLoadTask.cancel(true);
			mLoadTask = null;
		}
		Bitmap cached = ImageCache.from(getContext()).get(url);
		if (cached != null) {
			mBitmap = cached;
			setImageBitmap(cached);
			if (mOnImageViewLoadFromCacheListener != null) {
				mOnImageViewLoadFromCacheListener.onLoaded(this, cached);
			}
		} else {
			// Cleared so a recycled gallery row does not show its previous image while the new one
			// loads.
			setImageDrawable(null);
			if (!mPaused) {
				load();
			}
		}
	}

	/**
	 * While paused no load starts; resuming starts the one that was held back.
	 */
	public void setPaused(boolean paused) {
		mPaused = paused;
		// This also retries a URL whose load failed, since a failure leaves both mBitmap and
		// mLoadTask null.
		if (!paused && mUrl != null && mBitmap == null && mLoadTask == null) {
			load();
		}
	}

	public Bitmap getCurrentBitmap() {
		return mBitmap;
	}

	private void load() {
		if (mOnImageViewLoadListener != null) {
			mOnImageViewLoadListener.onLoadingStarted(this);
		}
		mLoadTask = new LoadTask(mUrl);
		// The thread pool lets several rows load at once instead of queuing on the serial default
		// executor.
		mLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		/**
		 * The task keeps its own URL, so later changes to mUrl do not change what it fetches or
		 * caches.
		 */
		private final String mTaskUrl;
		private Throwable mError;

		LoadTask(String url) {
			mTaskUrl = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				HttpURLConnection connection = HttpService.openConnection(mTaskUrl);
				try {
					InputStream in = connection.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// A body that does not decode is treated as an I/O failure, so it reaches
					// onLoadingFailed like a network error.
					if (bitmap == null) {
						throw new IOException("not an image: " + mTaskUrl);
					}
					// Cached under the full URL, so the same file requested with another code is a
					// separate entry.
					ImageCache.from(getContext()).put(mTaskUrl, bitmap);
					return bitmap;
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				mError = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A result from a task that is no longer current is ignored, though its bitmap was
			// already cached.
			if (mLoadTask != this) {
				return;
			}
			mLoadTask = null;
			if (bitmap != null) {
				mBitmap = bitmap;
				setImageBitmap(bitmap);
				if (mOnImageViewLoadListener != null) {
					mOnImageViewLoadListener.onLoadingEnded(AsyncImageView.this, bitmap);
				}
			} else if (mOnImageViewLoadListener != null) {
				mOnImageViewLoadListener.onLoadingFailed(AsyncImageView.this, mError);
			}
		}
	}
}
