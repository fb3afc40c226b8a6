/*
 * Holds one film's details and moves them between three forms: a JSON object from the server, a
 * Parcel passed between Android components, and a row of the local "movie" table reached through
 * DatabaseManager. Instances built from JSON or the table are written back with insert, update or
 * delete. Static queries read rows back into lists in the fixed column order set by getColumns.
 * The nested MovieEvaluation reuses the same rows but reads and writes only the like and dislike
 * counts, the vote, the user's like or dislike flag and a pending-commit mark. Parcel reads and
 * writes must keep one field order.
 */
package cn.seltaren.movietalent.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import cn.seltaren.movietalent.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Movie implements Parcelable {
	public static final String INTENT_ACTION_MOVIE = "movie";
	//json数据表的数据项
	private static final String JSON_KEY_ID = "id";
	private static final String JSON_KEY_CHINESENAME = "name_cn";
	private static final String JSON_KEY_ENGLISHNAME = "name_en";
	private static final String JSON_KEY_POSTER = "poster";

	private static final String JSON_KEY_DIRECTOR = "director";
	private static final String JSON_KEY_ACTOR = "actor";
	private static final String JSON_KEY_COUNTRY = "country";
	private static final String JSON_KEY_DATE = "year";
	private static final String JSON_KEY_DESCRIPTION = "description";
	private static final String JSON_KEY_DURATION = "duration";

	private static final String JSON_KEY_LIKECOUNT = "like"; //当前影评获赞数
	private static final String JSON_KEY_DISLIKECOUNT = "dislike"; //当前影评的踩数
	private static final String JSON_KEY_VOTE = "vote"; //影评者对电影的评分

	private static final String JSON_KEY_URLDOUBAN = "douban"; //douban网站中电影地址
	private static final String JSON_KEY_URLIMDB = "imdb"; //imdb网站中电影地址

	/**
	 * These public keys name the arrays and fields other code looks up in server responses; unlike
	 * the private keys above, this class itself never reads them.
	 */
	public static final String JSON_KEY_RANK = "rank";//json 热度 数据表名
	public static final String JSON_KEY_MOVIE = "movies"; //json 电影 数据表名
	public static final String JSON_KEY_MOVIEID = "movieid";//json 电影id 数据表名

	public static final String JSON_KEY_TRAILER = "trailers"; //json预告图表名
	public static final String JSON_KEY_STILL = "photos"; //json 剧照 表名

	public static final String JSON_KEY_EVALUATION = "evaluation"; //json 综合评价 表名

	/**
	 * Category codes 1 to 22, each distinct; the -1 default of mRank matches none of them.
	 */
	public static final int MOVIE_RANK_JUQING = 1; //剧情片
	public static final int MOVIE_RANK_ZAINAN = 2; //灾难片
	public static final int MOVIE_RANK_DONGZUO = 3; //动作片
	public static final int MOVIE_RANK_ZHANZHENG = 4; //战争片
	public static final int MOVIE_RANK_SHISHI = 5; //史诗
	public static final int MOVIE_RANK_KEHUAN = 6; //科幻
	public static final int MOVIE_RANK_AIQING = 7; //爱情
	public static final int MOVIE_RANK_KONGBU = 8; //恐怖
	public static final int MOVIE_RANK_JINGSONG = 9; //惊悚
	public static final int MOVIE_RANK_MAOXIAN = 10; //冒险
	public static final int MOVIE_RANK_HEIBANG = 11; //黑帮
	public static final int MOVIE_RANK_XIJU = 12; //喜剧
	public static final int MOVIE_RANK_XIBU = 13; //西部
	public static final int MOVIE_RANK_DONGHUA = 14; //动画
	public static final int MOVIE_RANK_GEWU = 15;//歌舞
	public static final int MOVIE_RANK_YUNDONG = 16; //运动
	public static final int MOVIE_RANK_ZHUANJI = 17; //传记
	public static final int MOVIE_RANK_XUANYI = 18; //悬疑
	public static final int MOVIE_RANK_QIHUAN = 19; //奇幻
	public static final int MOVIE_RANK_JINYING = 20;
	public static final int MOVIE_RANK_TRAILER = 21; //预告片
	public static final int MOVIE_RANK_HUAYU = 22; //华语片
	
	/**
	 * Column names do not always match the JSON keys: the Chinese name comes from "name_cn" but is
	 * stored as "name_zh", and the JSON "year" is stored in "date".
	 */
	private static final String DATABASE_TABLE_NAME = "movie";
	private static final String DATABASE_COL_ID = "id";
	private static final String DATABASE_COL_CHINESENAME = "name_zh";
	private static final String DATABASE_COL_ENGLISHNAME = "name_en";
	private static final String DATABASE_COL_POSTER = "poster";
	
	private static final String DATABASE_COL_DIRECTOR = "director";
	private static final String DATABASE_COL_ACTOR = "actor";
	private static final String DATABASE_COL_COUNTRY = "country";
	private static final String DATABASE_COL_DATE = "date";
	private static final String DATABASE_COL_DESCRIPTION = "description";
	private static final String DATABASE_COL_DURATION = "duration";
	
	private static final String DATABASE_COL_LIKECOUNT = "like"; //当前影评获赞数
	private static final String DATABASE_COL_DISLIKECOUNT = "dislike"; //当前影评的踩数
	private static final String DATABASE_COL_VOTE = "vote"; //影评者对电影的评分
	/**
	 * This column and need_commit are left out of getColumns, insert and the outer update, so only
	 * MovieEvaluation reads or writes them.
	 */
	private static final String DATABASE_COL_EVALUATIONFLAG = "evaluation"; //点赞或踩
	
	private static final String DATABASE_COL_URLDOUBAN = "douban"; //douban网站中电影地址
	private static final String DATABASE_COL_URLIMDB = "imdb"; //imdb网站中电影地址
	private static final String DATABASE_COL_NEEDCOMMIT = "need_commit";

	private int mId;
	private String mChineseName;
	private String mEnglishName;
	private String mPosterFileName; // 电影海报文件名称
	
	private String mDirector; // 导演
	private String mActor; // 主演
	private String mCountry; // 国家
	private String mDate; // 上演日期
	private String mDescription; // 剧情简介
	private String mDuration; // 电影时长
	
	private int mLikeCount; // 电影被赞的次数
	private int mDislikeCount; // 电影被踩的次数
	private float mVote; // 投票情况
	
	private String mDouban; // 豆瓣电影网址
	private String mIMDB; // IMDB电影网址
	
	/**
	 * Not stored in the table and not set by the JSON or field constructors, so it survives only
	 * through setRank and the Parcel round trip.
	 */
	private int mRank = -1; //排名标记，默认-1

	/**
	 * 影评实体类构造函数
	 * @param id 电影编号
	 * @param chinese 中文名称
	 * @param english 英文名称
	 * @param poster 海报文件名称
	 * @param director 电影导演
	 * @param actor 电影主演
	 * @param country 电影出产国家
	 * @param date 上映日期
	 * @param description 剧情简介
	 * @param duration 电影时长
	 * @param likeCount 获赞次数
	 * @param dislikeCount 被踩次数
	 * @param vote 电影评分
	 * @param douban 电影在豆瓣网站上的网址
	 * @param imdb 电影在IMDB网站上的网址
	 */
	public Movie(int id, String chinese, String english, String poster, String director, String actor, 
			String country, String date, String description, String duration, int likeCount, int dislikeCount,
			float vote, String douban, String imdb) {
		this.mId = id;
		this.mChineseName = chinese;
		this.mEnglishName = english;
		this.mPosterFileName = poster;
		
		this.mDirector = director;
		this.mActor = actor;
		this.mCountry = country;
		this.mDate = date;
		this.mDescription = description;
		this.mDuration = duration;
		
		this.mLikeCount = likeCount;
		this.mDislikeCount = dislikeCount;
		this.mVote = vote;
		
		this.mDouban = douban;
		this.mIMDB = imdb;
	}
	
	/**
	 * Must read fields in exactly the order writeToParcel writes them; a swapped pair of strings
	 * would silently land in the wrong fields.
	 */
	public Movie(Parcel in) {
		this.mId = in.readInt();
		this.mChineseName = in.readString();
		this.mEnglishName = in.readString();
		this.mPosterFileName = in.readString();
		
		this.mDirector = in.readString();
		this.mActor = in.readString();
		this.mCountry = in.readString();
		this.mDate = in.readString();
		this.mDescription = in.readString();
		this.mDuration = in.readString();
		
		this.mLikeCount = in.readInt();
		this.mDislikeCount = in.readInt();
		this.mVote = in.readFloat();
		
		this.mDouban = in.readString();
		this.mIMDB = in.readString();

		// mRank is written last, so it is read last.
		this.mRank = in.readInt();
	}
	
	/**
	 * Every key is required: a missing key makes the getInt, getString or getDouble call throw
	 * JSONException, and no partial Movie is built. The vote is read as a double and narrowed to
	 * float.
	 */
	public Movie(JSONObject jsonHolder) throws JSONException {
		this(jsonHolder.getInt(JSON_KEY_ID), 
				jsonHolder.getString(JSON_KEY_CHINESENAME), 
				jsonHolder.getString(JSON_KEY_ENGLISHNAME), 
				jsonHolder.getString(JSON_KEY_POSTER), 
				jsonHolder.getString(JSON_KEY_DIRECTOR), 
				jsonHolder.getString(JSON_KEY_ACTOR), 
				jsonHolder.getString(JSON_KEY_COUNTRY),
				jsonHolder.getString(JSON_KEY_DATE), 
				jsonHolder.getString(JSON_KEY_DESCRIPTION), 
				jsonHolder.getString(JSON_KEY_DURATION),
				jsonHolder.getInt(JSON_KEY_LIKECOUNT),
				jsonHolder.getInt(JSON_KEY_DISLIKECOUNT),
				(float) jsonHolder.getDouble(JSON_KEY_VOTE),
				jsonHolder.getString(JSON_KEY_URLDOUBAN), 
				jsonHolder.getString(JSON_KEY_URLIMDB));
	}

	public int getId() {
		return mId;
	}
	
	public String getPosterFileName() {
		return mPosterFileName;
	}
	
	public String getChineseName() {
		return mChineseName;
	}
	
	public String getEnglishName() {
		return mEnglishName;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	/**
	 * Returns the raw JSON "year" value for objects built from JSON, but the dotted form made by
	 * parseDate for objects loaded from the table.
	 */
	public String getYear() {
		return mDate;
	}
	
	public String getDirector() {
		return mDirector;
	}
	
	public String getDuration() {
		return mDuration;
	}
	
	public float getVote() {
		return mVote;
	}
	
	public String getActor() {
		return mActor;
	}

	public int getRank() {
		return mRank;
	}

	public void setRank(int rank) {
		this.mRank = rank;
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the contract the Parcel constructor reads back; add any new
		// field to both places at the same position.
		dest.writeInt(this.mId);
		dest.writeString(this.mChineseName);
		dest.writeString(this.mEnglishName);
		dest.writeString(this.mPosterFileName);
		
		dest.writeString(this.mDirector);
		dest.writeString(this.mActor);
		dest.writeString(this.mCountry);
		dest.writeString(this.mDate);
		dest.writeString(this.mDescription);
		dest.writeString(this.mDuration);
		
		dest.writeInt(this.mLikeCount);
		dest.writeInt(this.mDislikeCount);
		dest.writeFloat(this.mVote);
		
		dest.writeString(this.mDouban);
		dest.writeString(this.mIMDB);

		dest.writeInt(this.mRank);
	}
	
	/**
	 * Android looks up this static field by name to rebuild Movie objects and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {  
        public Movie createFromParcel(Parcel in) {  
            return new Movie(in);  
        }
        public Movie[] newArray(int size) {  
            return new Movie[size];  
        }  
    };
	
	/**
	 * The array order fixes the cursor indices that getMovies reads, 0 for id through 14 for imdb;
	 * reordering here without changing those indices shifts every field.
	 */
	private static String[] getColumns() {
		String[] columns = { DATABASE_COL_ID, DATABASE_COL_CHINESENAME, 
				DATABASE_COL_ENGLISHNAME, 
				DATABASE_COL_POSTER, 
				DATABASE_COL_DIRECTOR,
				DATABASE_COL_ACTOR,
				DATABASE_COL_COUNTRY,
				DATABASE_COL_DATE,
				DATABASE_COL_DESCRIPTION,
				DATABASE_COL_DURATION,
				DATABASE_COL_LIKECOUNT,
				DATABASE_COL_DISLIKECOUNT,
				DATABASE_COL_VOTE,
				DATABASE_COL_URLDOUBAN,
				DATABASE_COL_URLIMDB
		};
		
		return columns;
	}
	
	/**
	 * The id is written explicitly, so the row keeps the server's id. The result is true only when
	 * DatabaseManager.insert returns a value above zero.
	 */
	public boolean insert() {
		ContentValues values = new ContentValues();
		
		values.put(DATABASE_COL_ID, mId);
		values.put(DATABASE_COL_CHINESENAME, mChineseName);
		values.put(DATABASE_COL_ENGLISHNAME, mEnglishName);
		values.put(DATABASE_COL_POSTER, mPosterFileName);
		values.put(DATABASE_COL_DIRECTOR, mDirector);
		values.put(DATABASE_COL_ACTOR, mActor);
		values.put(DATABASE_COL_COUNTRY, mCountry);
		// The date is stored in dotted form, for example "20110520" becomes "2011.05.20".
		values.put(DATABASE_COL_DATE, parseDate(mDate));
		values.put(DATABASE_COL_DESCRIPTION, mDescription);
		values.put(DATABASE_COL_DURATION, mDuration);
		values.put(DATABASE_COL_LIKECOUNT, mLikeCount);
		values.put(DATABASE_COL_DISLIKECOUNT, mDislikeCount);
		values.put(DATABASE_COL_VOTE, mVote);
		values.put(DATABASE_COL_URLDOUBAN, mDouban);
		values.put(DATABASE_COL_URLIMDB, mIMDB);
		
		return (DatabaseManager.insert(DATABASE_TABLE_NAME, values) > 0);
	}

	/**
	 * Picks the format by length alone: 8 characters "20110520" gives "2011.05.20", 6 characters
	 * "201105" gives "2011.05", any other length is returned unchanged. Already dotted values are
	 * 10 or 7 characters long, so running this again on a loaded date leaves it alone. A null date
	 * throws NullPointerException at length().
	 */
	private String parseDate(String date) {
		String formatDate = date;
		if (date.length() == "20110520".length()) {
			String year = date.substring(0, 4);
			String month = date.substring(4, 6);
			String day = date.substring(6);
			formatDate = year + "." + month + "." + day;
		} else if (date.length() == "201105".length()) {
			String year = date.substring(0, 4);
			String month = date.substring(4);
			formatDate = year + "." + month;
		}
		return formatDate;
	}
	
	/**
	 * Writes every column except id, then matches the row by mId through a where clause built with
	 * the number inline.
	 */
	public boolean update() {
		ContentValues values = new ContentValues();
		
		values.put(DATABASE_COL_CHINESENAME, mChineseName);
		values.put(DATABASE_COL_ENGLISHNAME, mEnglishName);
		values.put(DATABASE_COL_POSTER, mPosterFileName);
		values.put(DATABASE_COL_DIRECTOR, mDirector);
		values.put(DATABASE_COL_ACTOR, mActor);
		values.put(DATABASE_COL_COUNTRY, mCountry);
		values.put(DATABASE_COL_DATE, parseDate(mDate));
		values.put(DATABASE_COL_DESCRIPTION, mDescription);
		values.put(DATABASE_COL_DURATION, mDuration);
		values.put(DATABASE_COL_LIKECOUNT, mLikeCount);
		values.put(DATABASE_COL_DISLIKECOUNT, mDislikeCount);
		values.put(DATABASE_COL_VOTE, mVote);
		values.put(DATABASE_COL_URLDOUBAN, mDouban);
		values.put(DATABASE_COL_URLIMDB, mIMDB);
		
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(DATABASE_COL_ID).append(" = ").append(mId);
		return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
	}
	
	public static List<Movie> getMovies() {
		// Null key, value and paging mean no selection and an empty limit, so every row is read.
		return getMovies(null, null, null);
	}
	
	/**
	 * ids may be one id such as "7" or a comma-separated list such as "3,7,9"; it must not be
	 * null, since the private overload calls contains on it.
	 */
	public static List<Movie> getMovies(String ids) {
		return getMovies(DATABASE_COL_ID, ids, null);
	}
	
	/**
	 * Both public overloads pass null paging, so limit is always the empty string from them.
	 */
	private static List<Movie> getMovies(String key, String value, String paging) {
		List<Movie> list = null;
		String limit = (paging == null) ? "" : " LIMIT " + paging;
		
		String selection = null;
		String[] selectionArgs = null;
		if (key != null) {
			// A comma means a list, which is placed inline: "3,7" gives "id IN (3,7) ". A single
			// value is bound through ?1 instead, so "7" gives "id=?1" with argument "7".
			if (key.equals(DATABASE_COL_ID) && value.contains(",")) {
				selection = key + " IN (" + value + ") ";
			} else {
				selection = key + "=?1";
				selectionArgs = new String[]{ value };
			}
		}
		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, getColumns(), selection, selectionArgs, null, null, limit);
		// Returns null when the select gives no cursor, but an empty list when it gives a cursor
		// with no rows; callers must handle both.
		if (cursor != null) {
			list = new ArrayList<Movie>(cursor.getCount());
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String chinese = cursor.getString(1);
				String english = cursor.getString(2);
				String poster = cursor.getString(3);
				
				String director = cursor.getString(4);
				String actor = cursor.getString(5);
				String country = cursor.getString(6);
				String date = cursor.getString(7);
				String description = cursor.getString(8);
				String duration = cursor.getString(9);
				
				int likeCount = cursor.getInt(10);
				int dislikeCount = cursor.getInt(11);
				float vote = cursor.getFloat(12);
				
				String douban = cursor.getString(13);
				String imdb = cursor.getString(14);
				
				Movie m = new Movie(id, chinese, english, poster, director, actor, country, date, 
						description, duration, likeCount, dislikeCount, vote, douban, imdb);
				list.add(m);
			}
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * Returns null rather than an empty array when the table has no rows or the select fails. Each
	 * id is added as a string, for example 12 becomes "12".
	 */
	public static JSONArray getAllID() {
		JSONArray tmpIds = null;
		String table = DATABASE_TABLE_NAME;
		String[] columns = { DATABASE_COL_ID };
		Cursor cursor = DatabaseManager.select(table, columns, null, null, null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				tmpIds = new JSONArray();
				while (cursor.moveToNext()) {
					tmpIds.put(Integer.toString(cursor.getInt(0)));
				}
			}
			cursor.close();
		}
		return tmpIds;
	}
	
	public static boolean deleteById(String ids) {
		StringBuilder sb = new StringBuilder();
		// ids is placed inline unbound, so it must be a comma-separated list of numbers such as
		// "3,7".
		sb.append(DATABASE_COL_ID).append(" IN (").append(ids).append(")");
		return DatabaseManager.delete(DATABASE_TABLE_NAME, sb.toString());
	}
	
	public boolean delete() {
		StringBuilder sb = new StringBuilder();
		sb.append(DATABASE_COL_ID).append(" = ").append(mId);
		return DatabaseManager.delete(DATABASE_TABLE_NAME, sb.toString());
	}
	
	/**
	 * True only when a cursor comes back with at least one row for mId; a null cursor counts as
	 * not found.
	 */
	public boolean exists() {
		boolean result = false;

		StringBuilder sb = new StringBuilder();
		sb.append(DATABASE_COL_ID).append(" = ").append(mId);
		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, new String[]{ DATABASE_COL_ID }, sb.toString(), null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				result = true;
			}
			cursor.close();
		}
	
		return result;
	}
	
	/**
	 * Order fixes the cursor indices used below: 0 id, 1 like, 2 dislike, 3 vote, 4 evaluation
	 * flag, 5 need_commit.
	 */
	private static String[] getEvaluationColumns() {
		String[] columns = { DATABASE_COL_ID, DATABASE_COL_LIKECOUNT, 
				DATABASE_COL_DISLIKECOUNT, DATABASE_COL_VOTE, 
				DATABASE_COL_EVALUATIONFLAG, DATABASE_COL_NEEDCOMMIT
		};
		return columns;
	}
	
	/**
	 * With no stored row a fresh evaluation is returned instead of null: for id 42 that is zero
	 * likes, zero dislikes, vote 0, flag none and nothing to commit.
	 */
	public static MovieEvaluation getMovieEvaluation(int id) {
		List<MovieEvaluation> list = getMovieEvaluation(DATABASE_COL_ID, String.valueOf(id));
		return (list != null && ! list.isEmpty()) ? list.get(0) : new MovieEvaluation(id, 0, 0, 0F, 0, false);
	}
	
	/**
	 * Selects rows marked need_commit = 1 whose flag is not 0, that is, the user liked or disliked
	 * the film and the change has not yet been sent.
	 */
	public static List<MovieEvaluation> getMovieEvaluation() {
		return getMovieEvaluation(DATABASE_COL_NEEDCOMMIT, null);
	}
	
	private static List<MovieEvaluation> getMovieEvaluation(String key, String value) {
		List<MovieEvaluation> list = null;
		String selection = null;
		String[] selectionArgs = null;
		// key must not be null. Any key other than the two handled here leaves selection null and
		// reads every row.
		if (key.equals(DATABASE_COL_NEEDCOMMIT)) {
			selection = DATABASE_COL_NEEDCOMMIT + "=?1 "
					+ "AND " 
					+ DATABASE_COL_EVALUATIONFLAG + "<>?2"
					;
			selectionArgs = new String[] { "1", "0" };
		} else if (key.equals(DATABASE_COL_ID)) {
			selection = key + "=?1";
			selectionArgs = new String[]{ value };
		}
		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, getEvaluationColumns(), selection, selectionArgs, null, null, null);
		if (cursor != null) {
			list = new ArrayList<MovieEvaluation>(cursor.getCount());
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				int like = cursor.getInt(1);
				int dislike = cursor.getInt(2);
				float vote = cursor.getFloat(3);
				int evaluation = cursor.getInt(4);
				// need_commit is stored as an integer; any non-zero value reads as true.
				boolean needCommit = (cursor.getInt(5) != 0);
				
				MovieEvaluation me = new MovieEvaluation(id, like, dislike, vote, evaluation, needCommit);
				list.add(me);
			}
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * A mutable snapshot of one movie's rating state, loaded from and written back to the same row
	 * as its Movie, keyed by movie id.
	 */
	public static class MovieEvaluation {
		public static final int EVALUATION_FLAG_NONE = 0;
		public static final int EVALUATION_FLAG_LIKE = 1;
		/**
		 * Stored in the evaluation column: 1 for like, -1 for dislike, 0 when the user has made no
		 * choice.
		 */
		public static final int EVALUATION_FLAG_DISLIKE = -1;

		private int mMovieId;
		private int mLikeCount; // 电影被赞的次数
		private int mDislikeCount; // 电影被踩的次数
		private float mVote; // 投票情况
		private int mEvaluationFlag; // -1: dislike, 0: none, 1: like
		private boolean mNeedCommit;
		
		public MovieEvaluation(int id, int like, int dislike, float vote, int evaluation, boolean needCommit) {
			this.mMovieId = id;
			this.mLikeCount = like;
			this.mDislikeCount = dislike;
			this.mVote = vote;
			this.mEvaluationFlag = evaluation;
			this.mNeedCommit = needCommit;
		}
		
		/**
		 * Server data carries only counts and vote, so the flag starts as none and nothing is
		 * marked to commit.
		 */
		public MovieEvaluation(int id, JSONObject jsonHolder) throws JSONException {
			this(id, jsonHolder.getInt(JSON_KEY_LIKECOUNT), jsonHolder.getInt(JSON_KEY_DISLIKECOUNT), 
					(float) jsonHolder.getDouble(JSON_KEY_VOTE), EVALUATION_FLAG_NONE, false);
		}
		
		/**
		 * Copies all six fields into a new instance; every field is a primitive, so changes to the
		 * copy never reach the original.
		 */
		@Override
		public MovieEvaluation clone() {
			return new MovieEvaluation(this.mMovieId, this.mLikeCount, this.mDislikeCount, this.mVote, 
							this.mEvaluationFlag, this.mNeedCommit);
		}
		
		public int getLikeCount() {
			return mLikeCount;
		}

		public void setLikeCount(int likeCount) {
			// Negative counts are clamped to zero, so 0 - 1 stores 0 instead of -1.
			this.mLikeCount = (likeCount < 0) ? 0 : likeCount;
		}

		public int getDislikeCount() {
			return mDislikeCount;
		}

		public void setDislikeCount(int dislikeCount) {
			this.mDislikeCount = (dislikeCount < 0) ? 0 : dislikeCount;
		}

		public float getVote() {
			return mVote;
		}
		
		public int getEvaluationFlag() {
			return mEvaluationFlag;
		}
		
		public void setEvaluationFlag(int flag) {
			this.mEvaluationFlag = flag;
		}
		
		public boolean needCommit() {
			return mNeedCommit;
		}
		
		public void needCommit(boolean flag) {
			this.mNeedCommit = flag;
		}
		
		public int getMovieId() {
			return mMovieId;
		}
		
		/**
		 * Counts, vote and need_commit (as 1 or 0) are always written. The flag column is written
		 * only when updateEvaluationFlag is true; otherwise the stored flag keeps its old value.
		 * The row is matched by mMovieId.
		 */
		public boolean update(boolean updateEvaluationFlag) {
			ContentValues values = new ContentValues();
			
			values.put(DATABASE_COL_LIKECOUNT, mLikeCount);
			values.put(DATABASE_COL_DISLIKECOUNT, mDislikeCount);
			values.put(DATABASE_COL_VOTE, mVote);
			if (updateEvaluationFlag)
				values.put(DATABASE_COL_EVALUATIONFLAG, mEvaluationFlag);
			values.put(DATABASE_COL_NEEDCOMMIT, mNeedCommit ? 1 : 0);
			
			StringBuilder whereClause = new StringBuilder();
			whereClause.append(DATABASE_COL_ID).append(" = ").append(mMovieId);

			return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
		}
	}
}
