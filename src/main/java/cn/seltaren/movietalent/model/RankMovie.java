/*
 * Persists links between a rank and a movie in the rankmovie table through DatabaseManager, and
 * builds them from JSON objects with id, rank and movie keys. Rows are read back as RankMovie
 * lists, as movie ids for one rank, or as all row ids. They are deleted by row id, by rank plus
 * movie ids, or one at a time. exists detects duplicates by the rank and movie pair rather than by
 * row id.
 */
package cn.seltaren.movietalent.model;

import android.content.ContentValues;
import android.database.Cursor;

import cn.seltaren.movietalent.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankMovie {

	private final static String DATABASE_TABLE_NAME = "rankmovie";
	private final static String DATABASE_COL_ID = "id";
	private final static String DATABASE_COL_RANK = "rank";
	private final static String DATABASE_COL_MOVIEID = "movie";

	private final static String JSON_KEY_ID = "id";
	private final static String JSON_KEY_RANK = "rank";
	private final static String JSON_KEY_MOVIEID = "movie";

	
	/**
	 * Left 0 by the two-argument constructor, while update and delete match rows on this value and
	 * so need an object built with its id.
	 */
	private int mId;
	private int mMovieId;
	private int mRank;

	public RankMovie(int id, int rank, int movieId ) {
		super();
		mId = id;
		mRank = rank;
		mMovieId = movieId;
	}
	
	/**
	 * No row id is set here; insert and exists work without one because they never read mId.
	 */
	public RankMovie(int rank, int movieId ) {
		super();
		mRank = rank;
		mMovieId = movieId;
	}

	public RankMovie(JSONObject jsonHolder) throws JSONException {

		this(jsonHolder.getInt(JSON_KEY_ID), 
			 jsonHolder.getInt(JSON_KEY_RANK), 
			 jsonHolder.getInt(JSON_KEY_MOVIEID));
	}

	/**
	 * Order sets the cursor indices in getRankMovies: 0 id, 1 rank, 2 movie.
	 */
	private static String[] getColumns() {
		return new String[] {
				DATABASE_COL_ID, 
				DATABASE_COL_RANK,
				DATABASE_COL_MOVIEID, 
				};
	}

	/**
	 * Leaves the id column out of the values, so mId is never stored; a result greater than zero
	 * from DatabaseManager.insert counts as success.
	 */
	public boolean insert() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_RANK, mRank);
		values.put(DATABASE_COL_MOVIEID, mMovieId);

		return DatabaseManager.insert(DATABASE_TABLE_NAME, values) > 0;
	}	

	public boolean update() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_RANK, mRank);
		values.put(DATABASE_COL_MOVIEID, mMovieId);

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mId);

		return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
	}	
	
	public static List<RankMovie> getMovies() {
		return getRankMovies(null, null, null);
	}
	
	public static List<RankMovie> getMovies(int movieId) {
		return getRankMovies(DATABASE_COL_MOVIEID, String.valueOf(movieId), null);
	}

	/**
	 * Filters on one column through the ?1 parameter when field is given. Returns null without a
	 * cursor; otherwise one RankMovie per row, or an empty list when nothing matches.
	 */
	private static List<RankMovie> getRankMovies(String field, String value, String limit) {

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

		List<RankMovie> list = null;
		if (cursor != null) {
			int len = cursor.getCount();
			list = new ArrayList<RankMovie>(len);
			int id;
			int rank;
			int movieId;
			
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
				rank = cursor.getInt(1);
				movieId = cursor.getInt(2);
				
				RankMovie p= new RankMovie(id, rank, movieId);
				list.add(p);				
			}
			cursor.close();
		}

		return list;
	}

	/**
	 * Unlike getAllID, returns an empty array when the rank has no rows and null only without a
	 * cursor; movie ids are strings, e.g. ["4","9"].
	 */
	public static JSONArray getMovieIdsByRank(int rank) {
		JSONArray tmpIds = null;
		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, new String[] { DATABASE_COL_MOVIEID }, DATABASE_COL_RANK + "=?1",
				new String[] { String.valueOf(rank) }, null, null, null);
		if (cursor != null) {
			int len = cursor.getCount();
			tmpIds = new JSONArray();
			if (len > 0) {
				while (cursor.moveToNext()) {
					tmpIds.put(Integer.toString(cursor.getInt(0)));
				}
			}
			cursor.close();
		}

		return tmpIds;
	}

	/**
	 * Returns null for an empty table or a missing cursor; otherwise every row id as a string.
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
	 * ids goes inside IN (...) as given, e.g. "1,2".
	 */
	public static boolean delete(String ids){
		
		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" IN (").append(ids).append(")");
		
		return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
	}
	
	/**
	 * For example, rank 2 with movieIds "4,9" builds "rank=2 AND movie IN (4,9)", so movieIds must
	 * be a comma-separated list.
	 */
	public static boolean delete(int rank, String movieIds){
		
		StringBuilder whereClause = new StringBuilder(DATABASE_COL_RANK);
		whereClause.append("=").append(rank).append(" AND ");
		whereClause.append(DATABASE_COL_MOVIEID).append(" IN (").append(movieIds).append(")");
		
		return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
	}
	
	public boolean delete() {
		
		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mId);
		
		return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
	}	
	
	/**
	 * Matches on the rank and movie pair, so an object built without a row id can be checked
	 * before insert.
	 */
	public boolean exists() {

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_RANK);
		whereClause.append(" = ").append(mRank)
				   .append(" AND ").append(DATABASE_COL_MOVIEID)
				   .append("=").append(mMovieId)
				   ;
		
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
