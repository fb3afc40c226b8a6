/*
 * Builds a search URL from the fixed query, the URL-encoded keyword and a page number, then
 * fetches it with HttpService.getText in the background and parses the JSON into TaobaokeItems. A
 * failure leaves a null result and a message from the string resources; both are handed to the
 * listener on the main thread.
 */
package cn.seltaren.movietalent.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.http.HttpService;
import cn.seltaren.movietalent.model.TaobaokeItems;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the Taobaoke items by keyword, one page (counted from 0) at a time.
 */
public class DownloadTaobaokeItemsAsyncTask extends AsyncTask<Void, Void, TaobaokeItems> {

	public interface OnDownloadListener {
		void onDownloadComplete(TaobaokeItems result, String errorMessage);
	}

	private static final String ACTION = "http://gw.api.taobao.com/router/rest?"
			+ "method=taobao.taobaoke.items.get&format=json&v=2.0&page_size=10"
			+ "&fields=click_url,item_location,pic_url,price,title";

	private Context mContext;
	private String mKeyword;
	/**
	 * Zero-based page; the request sends it plus one, so page 0 asks for page_no=1.
	 */
	private int mPage;
	/**
	 * Stays null on success; it is set only when fetching or parsing fails.
	 */
	private String mErrorMessage;
	private OnDownloadListener mOnDownloadListener;

	public DownloadTaobaokeItemsAsyncTask(Context context, String keyword, int page) {
		mContext = context;
		mKeyword = keyword;
		mPage = page;
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		mOnDownloadListener = listener;
	}

	@Override
	protected TaobaokeItems doInBackground(Void... params) {
		try {
			String url = ACTION + "&keyword=" + URLEncoder.encode(mKeyword, "UTF-8")
					+ "&page_no=" + (mPage + 1);
			return TaobaokeItems.parse(new JSONObject(HttpService.getText(url)));
		} catch (IOException e) {
			// A network failure and an unparsable answer get different messages, so the listener
			// can show which step went wrong.
			mErrorMessage = mContext.getString(R.string.common_toast_connectionfailed);
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
		}
		return null;
	}

	@Override
	protected void onPostExecute(TaobaokeItems result) {
		// With no listener the result is dropped.
		if (mOnDownloadListener != null) {
			mOnDownloadListener.onDownloadComplete(result, mErrorMessage);
		}
	}
}
