/*
 * Fetches the evaluation data of one movie. beforeCreateConnection takes movieid from the request.
 * process builds a Movie.MovieEvaluation from that id and the reply and calls its update with
 * false, and getResult returns that object. Because mMovieEvaluation is assigned only on success,
 * getResult gives null when the reply code was not 200 or failed to parse.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.model.Movie;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMovieEvaluation extends HttpService {

	private static final String ACTION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/GetMovieEvaluation?";

	private int mMovieId;

	private Movie.MovieEvaluation mMovieEvaluation;

	private String mErrorMessage;

	private Context mContext;

	public DownloadMovieEvaluation(Context context) {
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
				// mMovieId comes from the request hook; if that hook had not run, the evaluation
				// would be built for movie id 0.
				mMovieEvaluation = new Movie.MovieEvaluation(mMovieId, jsonHolder);
				mMovieEvaluation.update(false);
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
			mMovieId = jsonHolder.getInt("movieid");
			result = true;
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public <T> T getResult() {
		return (T) mMovieEvaluation;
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
