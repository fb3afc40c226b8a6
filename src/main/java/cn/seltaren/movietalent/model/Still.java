/*
 * Represents a movie still stored in the photo table. It is built from JSON with id, name and
 * movieid keys, or from a Parcel so it can pass between Android components. Persistence goes
 * through DatabaseManager: insert writes all three columns, while update, delete and exists match
 * on id. getStills can also report where a requested still sits in the returned list through a
 * Position argument.
 */
package cn.seltaren.movietalent.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import cn.seltaren.movietalent.database.DatabaseManager;
import cn.seltaren.movietalent.util.Position;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影剧照实体。
 * 
 */
public class Still implements Parcelable {

	/**
	 * 相应Intent的Action类型常量，用于获取Intent传递的Still
	 * 
	 */
	public static final String INTENT_ACTION_STILL = "id";

	private final static String DATABASE_TABLE_NAME = "photo";
	private final static String DATABASE_COL_ID = "id";
	private final static String DATABASE_COL_NAME = "name";
	private final static String DATABASE_COL_MOVIEID = "movieid";

	private final static String JSON_KEY_ID = "id";
	private final static String JSON_KEY_NAME = "name";
	private final static String JSON_KEY_MOVIEID = "movieid";

	private int mId;
	private String mName;
	private int mMovieId;
	
	public Still(int id, String name, int movieId) {
		super();

		mId = id;
		mName = name;
		mMovieId = movieId;
	}

	public Still(JSONObject jsonHolder) throws JSONException {

		this(jsonHolder.getInt(JSON_KEY_ID), 
			 jsonHolder.getString(JSON_KEY_NAME), 
			 jsonHolder.getInt(JSON_KEY_MOVIEID));
	}

	public int getId() {
		return mId;
	}

	public String getFileName() {
		return mName;
	}

	public int getMovieId() {
		return mMovieId;
	}
	
	/**
	 * 实现Parcelable所需的describeContents()。
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 实现Parcelable所需的writeToParcel()
	 */
	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// The write order (id, name, movieId) must match the read order in Still(Parcel), because
		// Parcel values carry no keys.
		dest.writeInt(mId);
		dest.writeString(mName);
		dest.writeInt(mMovieId);
	}

	/**
	 * 实现Parcelable所需的Creator
	 */
	public static final Parcelable.Creator<Still> CREATOR = new Parcelable.Creator<Still>() {

		@Override
		public Still createFromParcel(Parcel in) {
			return new Still(in);
		}

		@Override
		public Still[] newArray(int size) {
			return new Still[size];
		}
	};

	/**
	 * 从Parcel中构造Still。
	 * 在解析序列化对象时会用到。
	 */
	public Still(Parcel in) {

		// Reads an int, a string and an int, exactly as writeToParcel wrote them.
		mId = in.readInt();
		mName = in.readString();
		mMovieId = in.readInt();
	}

	/**
	 * Order sets the cursor indices in getStills: 0 id, 1 name, 2 movieid.
	 */
	private static String[] getColumns() {
		return new String[] { DATABASE_COL_ID, DATABASE_COL_NAME, DATABASE_COL_MOVIEID, };
	}

	/**
	 * Stores mId as the row id together with the name and movie id; a result greater than zero
	 * from DatabaseManager.insert counts as success.
	 */
	public boolean insert() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_ID, mId);
		values.put(DATABASE_COL_NAME, mName);
		values.put(DATABASE_COL_MOVIEID, mMovieId);

		return DatabaseManager.insert(DATABASE_TABLE_NAME, values) > 0;
	}	

	public boolean update() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_NAME, mName);
		values.put(DATABASE_COL_MOVIEID, mMovieId);

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mId);

		return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
	}	
	
	public static List<Still> getStills() {
		return getStills(null, null, null, null);
	}
	
	public static List<Still> getStills(int movieId) {
		return getStills(DATABASE_COL_MOVIEID, String.valueOf(movieId), null, null);
	}
	
	/**
	 * Set outPosition.id to the still to locate before the call; afterwards outPosition.position
	 * holds its index in the returned list.
	 */
	public static List<Still> getStills(int movieId, Position outPosition) {
		return getStills(DATABASE_COL_MOVIEID, String.valueOf(movieId), null, outPosition);
	}

	/**
	 * Applies an optional equality filter bound through ?1 and maps each row to a Still; returns
	 * null when DatabaseManager gives no cursor.
	 */
	private static List<Still> getStills(String field, String value, String limit, Position outPosition) {

		String vLimit = (limit == null)?"":" LIMIT " + limit;
		
		String selection = null; 
		String selectionArgs[] = null;
		
		if(field != null){
			selection = new StringBuilder(field).append("=?1").toString();
			selectionArgs = new String[]{value};
		}		
		
		Cursor cursor = DatabaseManager.select(
				DATABASE_TABLE_NAME, 
				getColumns(), 
				selection,
				selectionArgs, 
				null, 
				null, 
				vLimit);

		List<Still> list = null;
		if (cursor != null) {
			int len = cursor.getCount();
			list = new ArrayList<Still>(len);
			int id;
			String name;
			int movieId;
			
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
				name = cursor.getString(1);
				movieId = cursor.getInt(2);
				
				Still p= new Still(id, name, movieId);
				list.add(p);
				
				// The index is the row's place in the list. For example, rows with ids 10, 12 and
				// 15 and an outPosition.id of 12 set position to 1. With no match, position keeps
				// its earlier value, and with duplicate ids the last match wins.
				if(outPosition != null && id == outPosition.id){
					outPosition.position = list.size() - 1;
				}
			}
			cursor.close();
		}

		return list;
	}


	/**
	 * Returns null for an empty table or a missing cursor; otherwise each id as a string.
	 */
	public static JSONArray getAllID() {
		JSONArray tmpIds = null;
		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, new String[] { DATABASE_COL_ID }, null,
				null, null, null, null);
		if (cursor != null) {
			int len = cursor.getCount();
			if (len > 0) {
				tmpIds = new JSONArray();

				while (cursor.moveToNext()) {
					tmpIds.put(Integer.toString(cursor.getInt(0)));
				}
			}
			cursor.close();
		}

		return tmpIds;
	}

	/**
	 * ids goes inside IN (...) as given, so "10,12" gives "id IN (10,12)".
	 */
	public static boolean deleteById(String ids){
		
		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" IN (").append(ids).append(")");
		
		return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
	}
	
	public boolean delete() {
		
		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mId);
		
		return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
	}	
	
	public boolean exists() {

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mId);
		
		boolean exists = false;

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
