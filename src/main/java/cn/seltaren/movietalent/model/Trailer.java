/*
 * Holds one trailer row (id, name, movie id), built directly or from a server JSON object, and
 * writes it to the trailer table through DatabaseManager. Callers choose between insert and update
 * themselves, for instance after calling exists, which looks only at the id. All three calls need
 * the database already opened through DatabaseManager.getDatabase.
 */
package cn.seltaren.movietalent.model;

import android.content.ContentValues;
import android.database.Cursor;

import cn.seltaren.movietalent.database.DatabaseManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影预告片实体。
 */
public class Trailer {

	private final static String DATABASE_TABLE_NAME = "trailer";
	private final static String DATABASE_COL_ID = "id";
	private final static String DATABASE_COL_NAME = "name";
	private final static String DATABASE_COL_MOVIEID = "movieid";

	private final static String JSON_KEY_ID = "id";
	private final static String JSON_KEY_NAME = "name";
	private final static String JSON_KEY_MOVIEID = "movieid";

	private int mId;
	private String mName;
	private int mMovieId;

	public Trailer(int id, String name, int movieId) {
		super();

		mId = id;
		mName = name;
		mMovieId = movieId;
	}

	/**
	 * Throws JSONException when any of the three keys is missing or has the wrong type, so a
	 * partial object yields no Trailer.
	 */
	public Trailer(JSONObject jsonHolder) throws JSONException {

		this(jsonHolder.getInt(JSON_KEY_ID),
			 jsonHolder.getString(JSON_KEY_NAME),
			 jsonHolder.getInt(JSON_KEY_MOVIEID));
	}

	/**
	 * The id is written explicitly, so inserting an id that is already stored is rejected and
	 * returns false. The result is true only when SQLite returns a positive row id.
	 */
	public boolean insert() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_ID, mId);
		values.put(DATABASE_COL_NAME, mName);
		values.put(DATABASE_COL_MOVIEID, mMovieId);

		return DatabaseManager.insert(DATABASE_TABLE_NAME, values) > 0;
	}

	/**
	 * Rewrites the name and movie id of the row with this id; returns false when no such row
	 * exists.
	 */
	public boolean update() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_NAME, mName);
		values.put(DATABASE_COL_MOVIEID, mMovieId);

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mId);

		return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
	}

	/**
	 * Checks by id only.
	 */
	public boolean exists() {

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mId);

		boolean exists = false;

		// Only the id column is requested, since only the row count matters.
		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, new String[] { DATABASE_COL_ID }, whereClause.toString(),
				null, null, null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				exists = true;
			}
			cursor.close();
		}

		return exists;
	}
}
