/*
 * Each subclass names a service URI and turns the server's JSON answer into its own result.
 * request builds the URL as that URI followed by "json=" and the URL-encoded request, fetches the
 * text, and passes a non-empty answer to process. Connection errors, empty answers and unparsable
 * JSON set a shared error resource instead. getErrorMessage prefers that shared error over the
 * subclass's own, and the static helpers also open connections and read bodies for other classes.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;

import cn.seltaren.movietalent.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service of the server: the request JSON goes to getServiceUri() as its "json" query
 * parameter, and the JSON answer is handed to process().
 */
public abstract class HttpService {

	/**
	 * The system property whose value ("http://127.0.0.1:8080") takes the place of the scheme,
	 * host and port of every URL the application requests.
	 */
	public static final String PROPERTY_SERVER = "movietalent.server";

	private Context mContext;
	/**
	 * 0 means no shared error. It is reset at the start of every request so an error from an
	 * earlier call does not stick.
	 */
	private int mErrorResId;

	public HttpService(Context context) {
		mContext = context;
	}

	/**
	 * The returned URI is joined directly to "json=", so it must end with the separator the query
	 * needs, such as "?" or "&".
	 */
	protected abstract String getServiceUri();

	/**
	 * Returning false skips the connection entirely; the outcome then depends only on
	 * getPrivateErrorMessage.
	 */
	protected boolean beforeCreateConnection(JSONObject jsonHolder) {
		return true;
	}

	protected abstract void process(JSONObject jsonHolder);

	public abstract <T> T getResult();

	protected abstract String getPrivateErrorMessage();

	/**
	 * Sends the request and processes the answer; true when no error message was set.
	 */
	public boolean request(JSONObject jsonHolder) {
		mErrorResId = 0;
		if (beforeCreateConnection(jsonHolder)) {
			try {
				String answer = getText(getServiceUri() + "json="
						+ URLEncoder.encode(jsonHolder.toString(), "UTF-8"));
				// A blank body counts as no data and is not parsed.
				if (answer.trim().length() == 0) {
					mErrorResId = R.string.common_toast_connectionnodata;
				} else {
					process(new JSONObject(answer));
				}
			} catch (IOException e) {
				mErrorResId = R.string.common_toast_connectionfailed;
			} catch (JSONException e) {
				// An answer that is not a JSON object gets the same message as an empty one.
				mErrorResId = R.string.common_toast_connectionnodata;
			}
		}
		return getErrorMessage() == null;
	}

	public String getErrorMessage() {
		return mErrorResId != 0 ? mContext.getString(mErrorResId) : getPrivateErrorMessage();
	}

	/**
	 * When the property is set, only the path and query of url are kept and appended to the
	 * property's value. The connect timeout is 10 s and the read timeout 20 s.
	 */
	public static HttpURLConnection openConnection(String url) throws IOException {
		String server = System.getProperty(PROPERTY_SERVER);
		if (server != null) {
			url = server + new URL(url).getFile();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		return connection;
	}

	public static String getText(String url) throws IOException {
		HttpURLConnection connection = openConnection(url);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1. The body is decoded as UTF-8, and
			// the finally block disconnects the connection even when reading throws.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
