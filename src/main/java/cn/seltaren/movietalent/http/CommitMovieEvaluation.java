/*
 * Submits a movie evaluation. beforeCreateConnection copies the evaluation string out of the
 * outgoing JSON, and process only checks the reply's code. getResult hands back that copied
 * request text rather than anything from the reply, so it is non-null whenever the hook succeeded,
 * even if the server rejected the evaluation; getPrivateErrorMessage tells the two apart.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;

import cn.seltaren.movietalent.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitMovieEvaluation extends HttpService {

	private static final String ACTION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/ProcessMovieEvaluation?";

	private String mEvaluation;
	private String mErrorMessage;
	private Context mContext;

	public CommitMovieEvaluation(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void process(JSONObject jsonHolder) {
		try {
			int code = jsonHolder.getInt("code");
			if (code != 200) {
				mErrorMessage = mContext
						.getString(R.string.commitmovieevaluation_toast_nodata);
			}
		} catch (JSONException e) {
			mErrorMessage = mContext
					.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}
	}

	@Override
	protected boolean beforeCreateConnection(JSONObject jsonHolder) {
		boolean result = false;
		try {
			// A missing evaluation key makes this hook return false with the parse-error message
			// set.
			mEvaluation = jsonHolder.getString("evaluation");
			result = true;
		} catch (JSONException e) {
			mErrorMessage = mContext
					.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public <T> T getResult() {
		return (T) mEvaluation;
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
