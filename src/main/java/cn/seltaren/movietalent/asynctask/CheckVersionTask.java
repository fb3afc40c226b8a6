/*
 * Runs the CheckVersion request with an empty JSON object off the main thread. Back on the main
 * thread, it passes the callback the Updater only when needUpdate() is true, and null otherwise,
 * together with the error message, which callers check separately.
 */
package cn.seltaren.movietalent.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import cn.seltaren.movietalent.http.CheckVersion;
import cn.seltaren.movietalent.util.Updater;

import org.json.JSONObject;

/**
 * Asks the server for a newer version; the callback gets the Updater only when one exists.
 */
public class CheckVersionTask extends AsyncTask<Void, Void, Void> {

	public interface ICallback {
		void callback(Updater updater, String errorMessage);
	}

	private CheckVersion mCheckVersion;
	private ICallback mCallback;

	public CheckVersionTask(Context context, ICallback callback) {
		mCheckVersion = new CheckVersion(context);
		mCallback = callback;
	}

	@Override
	protected Void doInBackground(Void... params) {
		mCheckVersion.request(new JSONObject());
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		mCallback.callback(mCheckVersion.needUpdate() ? mCheckVersion.getUpdater() : null,
				mCheckVersion.getErrorMessage());
	}
}
