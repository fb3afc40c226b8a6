/*
 * Posts a comment and keeps the id the server assigns. On code 200, process stores the comment
 * field; otherwise it sets an error message. No request hook is overridden here, and getResult
 * returns the id as an Integer, which is null whenever posting failed.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;

import cn.seltaren.movietalent.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PostComment extends HttpService {

	private static final String ACTION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/PostComment?";

	/**
	 * Integer rather than int, so a failure leaves null instead of a plausible-looking id 0.
	 */
	private Integer mCommentId;

	private String mErrorMessage;

	private Context mContext;

	public PostComment(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void process(JSONObject jsonHolder) {
		try {
			int code = jsonHolder.getInt("code");
			if (code == 200) {
				mCommentId = jsonHolder.getInt("comment");
			} else {
				mErrorMessage = mContext.getString(R.string.postcomment_toast_error);
			}
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}
	}

	@Override
	public <T> T getResult() {
		return (T) mCommentId;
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
