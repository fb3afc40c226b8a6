/*
 * Holds one process-wide SQLiteDatabase opened through DatabaseHelper, which creates all tables on
 * first open. getDatabase must run before the other static calls, because insert, update, delete
 * and select use the stored handle directly. Where clauses are passed as finished strings with no
 * bound arguments.
 */
package cn.seltaren.movietalent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the application's database once; the static calls then work on it.
 */
public class DatabaseManager {

	private static final String DATABASE_NAME = "movietalent.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Shared by all callers; it is replaced when found closed.
	 */
	private static SQLiteDatabase sDatabase;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The like column is quoted because LIKE is an SQL keyword. The like and dislike
			// counts, evaluation and need_commit all default to 0.
			db.execSQL("CREATE TABLE movie (id INTEGER PRIMARY KEY, name_zh TEXT, name_en TEXT, "
					+ "poster TEXT, director TEXT, actor TEXT, country TEXT, date TEXT, "
					+ "description TEXT, duration TEXT, \"like\" INTEGER DEFAULT 0, "
					+ "dislike INTEGER DEFAULT 0, vote REAL, douban TEXT, imdb TEXT, "
					+ "evaluation INTEGER DEFAULT 0, need_commit INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE photo (id INTEGER PRIMARY KEY, name TEXT, movieid INTEGER)");
			db.execSQL("CREATE TABLE trailer (id INTEGER PRIMARY KEY, name TEXT, movieid INTEGER)");
			db.execSQL("CREATE TABLE comment (id INTEGER PRIMARY KEY, content TEXT, date INTEGER, "
					+ "vote REAL, nickname TEXT, movieid INTEGER)");
			db.execSQL("CREATE TABLE question (id INTEGER PRIMARY KEY, type INTEGER, content TEXT, "
					+ "rightanswer INTEGER, myanswer INTEGER)");
			db.execSQL("CREATE TABLE answer (id INTEGER PRIMARY KEY, content TEXT, questionid INTEGER)");
			// rankmovie is the only table whose id SQLite assigns itself; every other table is
			// given its id by the caller.
			db.execSQL("CREATE TABLE rankmovie (id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER, "
					+ "movie INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Synchronized so two threads cannot both open a helper, and the application context keeps the
	 * helper from holding on to an activity. A closed handle is reopened on the next call.
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		if (sDatabase == null || !sDatabase.isOpen()) {
			sDatabase = new DatabaseHelper(context.getApplicationContext()).getWritableDatabase();
		}
		return sDatabase;
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row.
	 */
	public static long insert(String table, ContentValues values) {
		return sDatabase.insert(table, null, values);
	}

	/**
	 * True when at least one row changed. The where clause is used as given, so any values in it
	 * must already be literal SQL.
	 */
	public static boolean update(String table, ContentValues values, String whereClause) {
		return sDatabase.update(table, values, whereClause, null) > 0;
	}

	public static boolean delete(String table, String whereClause) {
		return sDatabase.delete(table, whereClause, null) > 0;
	}

	public static Cursor select(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return sDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * Raw SQL form: '?' placeholders in sql are filled from selectionArgs, and the caller closes
	 * the returned cursor.
	 */
	public static Cursor select(String sql, String[] selectionArgs) {
		return sDatabase.rawQuery(sql, selectionArgs);
	}
}
