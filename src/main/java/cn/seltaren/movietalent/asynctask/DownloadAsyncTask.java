/*
 * Runs one HttpService request with the given JSON in the background, then on the main thread
 * passes the service's result and error message to the listener. An AsyncTask can be executed only
 * once, so every request in the activities builds a new task.
 */
package cn.seltaren.movietalent.asynctask;

import android.os.AsyncTask;

import cn.seltaren.movietalent.http.HttpService;

import org.json.JSONObject;

/**
 * Runs an HttpService off the main thread and hands its result and error message to the listener.
 */
public class DownloadAsyncTask extends AsyncTask<Void, Void, Void> {

	public interface OnDownloadListener {
		<T> void onDownloadComplete(T result, String errorMessage);
	}

	private HttpService mHttpService;
	private JSONObject mJsonHolder;
	private OnDownloadListener mOnDownloadListener;

	public DownloadAsyncTask(HttpService httpService, JSONObject jsonHolder) {
		mHttpService = httpService;
		mJsonHolder = jsonHolder;
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		mOnDownloadListener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The boolean from request is not kept; the listener learns of failure through a non-null
		// error message.
		mHttpService.request(mJsonHolder);
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		// Without a listener the outcome is dropped. The listener is read only at completion, so
		// setting it before execute guarantees it is there.
		if (mOnDownloadListener != null) {
			mOnDownloadListener.onDownloadComplete(mHttpService.getResult(),
					mHttpService.getErrorMessage());
		}
	}
}
