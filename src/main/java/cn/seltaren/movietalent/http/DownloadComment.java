/*
 * Syncs the comments of one movie with the server. beforeCreateConnection reads movieid and
 * attaches the ids of comments already stored locally. process deletes the ids the server lists in
 * deleteids and upserts each returned comment. getResult then reads that movie's comments back
 * from the local store, so it relies on mMovieId having been set by the request hook.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.database.DatabaseManager;
import cn.seltaren.movietalent.model.Comment;
import cn.seltaren.movietalent.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadComment extends HttpService {

	private static final String ACTION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/GetComments?";

	private static final String RESPONSE_VALUES = "comments";

	private int mMovieId;

	private String mErrorMessage;

	private Context mContext;

	public DownloadComment(Context context) {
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
			}
			// 删除已有的数据
			if (!jsonHolder.isNull("deleteids")) {
				JSONArray deleteIds = jsonHolder.getJSONArray("deleteids");
				Comment.deleteById(Utils.transformJSONArrayToString(deleteIds));
			}
			// The deletions above run before this point, outside the transaction; only the upserts
			// are grouped.
			DatabaseManager.getDatabase(mContext).beginTransaction();
			JSONArray jsonArray = jsonHolder.getJSONArray(RESPONSE_VALUES);
			final int size = jsonArray.length();
			for (int i = 0; i < size; ++i) {
				Comment c = new Comment(jsonArray.getJSONObject(i));
				// Each comment goes through exists and then update or insert, so a comment the
				// server sends again is updated rather than inserted a second time.
				if (c.exists()) {
					c.update();
				} else {
					c.insert();
				}
			}
			DatabaseManager.getDatabase(mContext).setTransactionSuccessful();
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		} finally {
			// Guarded because the non-200 return and a failure while handling deleteids both reach
			// here with no transaction begun; after a JSONException in the loop, the transaction
			// ends without being marked successful.
			if (DatabaseManager.getDatabase(mContext).inTransaction()) {
				DatabaseManager.getDatabase(mContext).endTransaction();
			}
		}
	}

	@Override
	protected boolean beforeCreateConnection(JSONObject jsonHolder) {
		boolean result = false;
		try {
			mMovieId = jsonHolder.getInt("movieid");
			jsonHolder.put("ids", Comment.getIds(mMovieId));

			result = true;
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public <T> T getResult() {
		return (T) Comment.getComments(mMovieId);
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
