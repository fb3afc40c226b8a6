/*
 * Syncs the movie list for one rank with the server. beforeCreateConnection picks the rank, using
 * 0 when it is absent or null, and sends the movie ids already linked to it. process removes the
 * movies named in deleteids, along with their rank links and cached images. It then upserts
 * trailers, stills and movies in one transaction and links each movie to the rank. getResult reads
 * the result back locally: every movie for rank 0, otherwise only the movies linked to mRank.
 */
package cn.seltaren.movietalent.http;

import android.content.Context;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.database.DatabaseManager;
import cn.seltaren.movietalent.image.ImageCache;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.model.RankMovie;
import cn.seltaren.movietalent.model.Still;
import cn.seltaren.movietalent.model.Trailer;
import cn.seltaren.movietalent.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMovie extends HttpService {

	private static final String ACTION = "http://203.0.113.10:8080/"
			+ "/Movietalent_Server/services/v1/GetMovies?";

	/**
	 * Set in beforeCreateConnection and read by process and getResult, so both depend on that hook
	 * having run.
	 */
	private int mRank;

	private String mErrorMessage;

	private Context mContext;

	public DownloadMovie(Context context) {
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
				// 删除原有的移除的电影图片
				String ids = Utils.transformJSONArrayToString(deleteIds);
				// The movies are read before deleteById so the image cleanup still has their
				// poster file names.
				List<Movie> deleteMovieList = Movie.getMovies(ids);
				// Image files are removed on a separate thread, so process does not wait for the
				// disk work, and any exception there is only printed.
				asyncDeleteLocalFile(deleteMovieList);
				RankMovie.delete(mRank, ids);
				Movie.deleteById(ids);
			}
			DatabaseManager.getDatabase(mContext).beginTransaction();
			// trailers and photos are optional in the reply, but movies is required: without it
			// getJSONArray throws and the transaction ends without being marked successful.
			if (!jsonHolder.isNull("trailers")) {
				JSONArray jaTrailer = jsonHolder.getJSONArray("trailers");
				final int size = jaTrailer.length();
				for (int i = 0; i < size; ++i) {
					Trailer trailer = new Trailer(jaTrailer.getJSONObject(i));
					if (trailer.exists()) {
						trailer.update();
					} else {
						trailer.insert();
					}
				}
			}

			if (!jsonHolder.isNull("photos")) {
				JSONArray jaStill = jsonHolder.getJSONArray("photos");
				final int size = jaStill.length();
				for (int i = 0; i < size; ++i) {
					Still still = new Still(jaStill.getJSONObject(i));
					if (still.exists()) {
						still.update();
					} else {
						still.insert();
					}
				}
			}

			JSONArray jaMovie = jsonHolder.getJSONArray("movies");
			final int size = jaMovie.length();
			for (int i = 0; i < size; ++i) {
				Movie m = new Movie(jaMovie.getJSONObject(i));
				if (m.exists()) {
					m.update();
				} else {
					m.insert();
				}
				// 更新排行榜
				RankMovie rm = new RankMovie(mRank, m.getId());
				// A movie already linked to this rank is not linked again, so repeating a download
				// adds no duplicate rank rows.
				if (!rm.exists()) {
					rm.insert();
				}
			}
			DatabaseManager.getDatabase(mContext).setTransactionSuccessful();
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
			e.printStackTrace();
		} finally {
			// Needed because the non-200 return and the deleteids handling can leave process
			// before beginTransaction.
			if (DatabaseManager.getDatabase(mContext).inTransaction()) {
				DatabaseManager.getDatabase(mContext).endTransaction();
			}
		}
	}

	private void asyncDeleteLocalFile(final List<Movie> deleteMovieList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String md5FileName = null;
					if (deleteMovieList != null) {
						ImageCache imageCache = ImageCache.from(mContext);
						// For every movie, the poster and each still have two cache entries, named
						// by getFileName with different second arguments, and both entries are
						// deleted.
						for (int i = deleteMovieList.size() - 1; i >= 0; --i) {
							Movie m = deleteMovieList.get(i);
							// delete poster
							String posterFileName = m.getPosterFileName();
							md5FileName = imageCache.getFileName(posterFileName,
									4);
							imageCache.delete(md5FileName);
							md5FileName = imageCache.getFileName(posterFileName,
									5);
							imageCache.delete(md5FileName);
							// delete still
							List<Still> deleteStillList = Still.getStills(m
									.getId());
							if (deleteStillList != null) {
								for (int j = deleteStillList.size() - 1; j >= 0; --j) {
									String stillFileName = deleteStillList.get(j)
											.getFileName();
									String md5StillFileName = imageCache.getFileName(
											stillFileName, 1);
									imageCache.delete(md5StillFileName);
									md5StillFileName = imageCache.getFileName(
											stillFileName, 2);
									imageCache.delete(md5StillFileName);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected boolean beforeCreateConnection(JSONObject jsonHolder) {
		boolean result = false;
		try {
			// isNull is true both for a missing key and for JSON null, so either case gives rank
			// 0. For example, {"rank":3} sends the ids RankMovie holds for rank 3 and later makes
			// getResult return just those movies.
			if (jsonHolder.isNull("rank")) {
				mRank = 0;
			} else {
				mRank = jsonHolder.getInt("rank");
			}
			jsonHolder.put("ids", RankMovie.getMovieIdsByRank(mRank));
			result = true;
		} catch (JSONException e) {
			mErrorMessage = mContext.getString(R.string.common_toast_jsonparseerror);
		}
		return result;
	}

	@Override
	public <T> T getResult() {
		return mRank == 0 ? (T) Movie.getMovies()
				: (T) Movie.getMovies(Utils
						.transformJSONArrayToString(RankMovie
								.getMovieIdsByRank(mRank)));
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
