/*
 * Fetches the next question. beforeCreateConnection sends the ids of every question stored
 * locally. process drops the ids listed in deleteids, then builds a Question from the reply and
 * stores it unless isEnd is true. getResult returns that Question whether or not it was stored, or
 * null when the reply failed.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.model.Question;
import cn.seltaren.movietalent.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessQuestion extends HttpService {

	private static final String ACTION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/GetQuestion?";

	private Question mQuestion;

	private String mErrorMessage;

	private Context mContext;

	public ProcessQuestion(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void process(JSONObject jsonHolder) {
		try {
			int code = jsonHolder.getInt("code");
			if (code != 200) {
				mErrorMessage = mContext.getString(R.string.common_toast_nodata);
				return;
			} else {
				// 删除已有的数据
				if (!jsonHolder.isNull("deleteids")) {
					JSONArray deleteIds = jsonHolder.getJSONArray("deleteids");
					Question
							.deleteById(Utils.transformJSONArrayToString(deleteIds));
				}
				// The whole reply object is read as the question itself, not a nested field.
				mQuestion = new Question(jsonHolder);
				// A Question reporting isEnd is handed to the caller but never written, so only
				// questions that are not isEnd reach the local store and the ids sent on the next
				// request.
				if (!mQuestion.isEnd()) {
					if (mQuestion.exists()) {
						mQuestion.update();
					} else {
						mQuestion.insert();
					}
				}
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
			jsonHolder.put("ids", Question.getAllID());
			result = true;
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public <T> T getResult() {
		return (T) mQuestion;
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
