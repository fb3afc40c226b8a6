/*
 * Registers a user. beforeCreateConnection remembers the nickname from the outgoing JSON. On code
 * 200, process stores the server-assigned user id together with that nickname in the
 * movietalentpreferences SharedPreferences. getResult reports success as a Boolean that is true
 * only when neither hook recorded an error message.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;
import android.content.SharedPreferences;

import cn.seltaren.movietalent.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUser extends HttpService {

	private static final String ACTION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/CreateUser?";

	private String mUserName;
	private String mErrorMessage;
	private Context mContext;

	public CreateUser(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void process(JSONObject jsonHolder) {
		try {
			int code = jsonHolder.getInt("code");
			if (code == 200) {
				int userId = jsonHolder.getInt("user");
				SharedPreferences preferences = mContext
						.getSharedPreferences("movietalentpreferences",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// The name saved is the one sent, not one echoed by the server, so process depends
				// on beforeCreateConnection having filled mUserName.
				editor.putInt("userid", userId);
				editor.putString("username", mUserName);
				// commit writes synchronously, so the id and name are persisted before process
				// returns.
				editor.commit();
			} else {
				mErrorMessage = mContext.getString(R.string.createuser_toast_error);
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
			mUserName = jsonHolder.getString("nickname");
			result = true;
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public <T> T getResult() {
		return (T) Boolean.valueOf(mErrorMessage == null);
	}

	@Override
	protected String getPrivateErrorMessage() {
		return mErrorMessage;
	}

	@Override
	protected String getServiceUri() {
		return ACTION;
	}
}
