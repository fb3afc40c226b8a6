/*
 * Asks the server whether a newer build exists. beforeCreateConnection adds the installed
 * versionCode and the default locale to the request JSON. process reads the reply into mNeedUpdate
 * and, when an update is offered, into an Updater. Callers read the outcome through needUpdate and
 * getUpdater, since getResult throws. A failure in either hook leaves a localized message in
 * mErrorMessage, which getPrivateErrorMessage returns.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.util.Updater;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersion extends HttpService {

	/**
	 * Stays false when the reply fails or carries no url, so needUpdate alone cannot tell an error
	 * from "no update"; check the error message as well.
	 */
	private boolean mNeedUpdate = false;
	private Updater mUpdater = null;
	private String mErrorMessage;

	private Context mContext;

	private static final String ACTION_CHECKVERSION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/CheckUpdate?";

	public CheckVersion(Context context) {
		super(context);
		mContext = context;
	}

	public boolean needUpdate() {
		return mNeedUpdate;
	}

	public Updater getUpdater() {
		return mUpdater;
	}

	@Override
	protected String getServiceUri() {
		return ACTION_CHECKVERSION;
	}

	@Override
	protected void process(JSONObject jsonHolder) {
		try {
			int code = jsonHolder.getInt("code");
			if (code != 200) {
				mErrorMessage = mContext.getString(R.string.common_toast_nodata);
				return;
			}

			mNeedUpdate = jsonHolder.has("url"); // 如果有url,说明有更新
			if (mNeedUpdate) {
				mUpdater = new Updater(jsonHolder.getInt("versioncode"),
						jsonHolder.getString("versionname"),
						jsonHolder.getString("description"),
						jsonHolder.getString("url"),
						jsonHolder.getLong("date"));
			}
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}
	}

	@Override
	protected boolean beforeCreateConnection(JSONObject jsonHolder) {
		boolean result = false;
		try {
			jsonHolder.put(
					"versioncode",
					mContext.getPackageManager().getPackageInfo(
							mContext.getPackageName(), 0).versionCode);
			// Sent as Locale.toString, giving forms such as en_US or zh_CN.
			jsonHolder.put("lang", Locale.getDefault().toString());
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
		}

		return result;
	}

	@Override
	protected String getPrivateErrorMessage() {
		return mErrorMessage;
	}

	@Override
	public <T> T getResult() {
		throw new UnsupportedOperationException(
				"sorry,this opreation is unsupported.");
	}
}
