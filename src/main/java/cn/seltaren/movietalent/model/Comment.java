/*
 * Models a user comment on a movie and moves it between a server JSON form and a local SQLite
 * table. JSON comes in through the JSONObject constructor and goes out through toJSONObject.
 * insert, update, delete and exists act on one row keyed by the comment id, while the static
 * methods query or delete rows by movie or by a list of ids.
 */
package cn.seltaren.movietalent.model;

import android.content.ContentValues;
import android.database.Cursor;

import cn.seltaren.movietalent.database.DatabaseManager;
import cn.seltaren.movietalent.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
    public static final String JSON_KEY_MOVIEID = "movieid";
    public static final String JSON_KEY_NEWCOMMENTID = "comment";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_USERID = "user";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_DATE = "date";
    private static final String JSON_KEY_VOTE = "vote";

    private int mId;
    private int mUserId;
    private String mUserName;
    private int mMovieId;
    private long mDate;
    private String mContent;
    private float mVote;

    private static final String DATABASE_TABLE_NAME = "comment";
    private static final String DATABASE_COL_ID = "id";
    private static final String DATABASE_COL_USERNAME = "nickname";
    private static final String DATABASE_COL_CONTENT = "content";
    private static final String DATABASE_COL_DATE = "date";
    private static final String DATABASE_COL_VOTE = "vote";
    private static final String DATABASE_COL_MOVIEID = "movieid";	

    public Comment(int id, int userId, String userName, int movieId, long date, String content, float vote) {
        mId = id;
        mUserId = userId;
        mUserName = userName;
        mMovieId = movieId;
        mDate = date;
        mContent = content;
        mVote = vote;
    }
    /**
     * The JSON form carries no user id, so it is set to 0; the vote is read as a double and
     * narrowed to float.
     */
    public Comment(JSONObject jsonHolder) throws JSONException {
        this(jsonHolder.getInt(JSON_KEY_ID), 0, jsonHolder.getString(JSON_KEY_NICKNAME),
                jsonHolder.getInt(JSON_KEY_MOVIEID), jsonHolder.getLong(JSON_KEY_DATE),
                jsonHolder.getString(JSON_KEY_CONTENT), (float) jsonHolder.getDouble(JSON_KEY_VOTE));
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put(JSON_KEY_ID, mId);
        jObject.put(JSON_KEY_MOVIEID, mMovieId);
        jObject.put(JSON_KEY_CONTENT, mContent);
        jObject.put(JSON_KEY_VOTE, mVote);
        // The date sent is the time of serialisation, not mDate, and no nickname is written.
        jObject.put(JSON_KEY_DATE, System.currentTimeMillis());
        jObject.put(JSON_KEY_USERID, mUserId);
        return jObject;
    }

    public int getMovieId() {
        return mMovieId;
    }

    public String getDate() {
        return Utils.formatDateTime(mDate);
    }

    public String getNickname() {
        return mUserName;
    }

    public String getContent() {
        return mContent;
    }

    public float getVote() {
        return mVote;
    }

    public void setCommentId(int id) {
        // Changes which row update, delete and exists act on, since they all key on this id.
        mId = id;
    }

    public void setComment(String content) {
        mContent = content;
    }

    /**
     * This order is the order getComments reads by position, so both must change together.
     */
    private static String[] getColumns() {
        String[] columns = {
                DATABASE_COL_ID, DATABASE_COL_CONTENT, DATABASE_COL_DATE,
                DATABASE_COL_VOTE, DATABASE_COL_USERNAME, DATABASE_COL_MOVIEID
        };
        return columns;
    }

    public boolean insert() {
        ContentValues cv = new ContentValues();
        cv.put(DATABASE_COL_ID, mId);
        cv.put(DATABASE_COL_CONTENT, mContent);
        cv.put(DATABASE_COL_DATE, mDate);
        cv.put(DATABASE_COL_VOTE, mVote);
        cv.put(DATABASE_COL_USERNAME, mUserName);
        cv.put(DATABASE_COL_MOVIEID, mMovieId);
        // Succeeds only when DatabaseManager.insert returns a positive value.
        return DatabaseManager.insert(DATABASE_TABLE_NAME, cv) > 0;
    }
    
    public boolean update() {
        ContentValues cv = new ContentValues();
        cv.put(DATABASE_COL_CONTENT, mContent);
        cv.put(DATABASE_COL_DATE, mDate);
        cv.put(DATABASE_COL_VOTE, mVote);
        cv.put(DATABASE_COL_USERNAME, mUserName);
        cv.put(DATABASE_COL_MOVIEID, mMovieId);
        // Matches the row by its current id, e.g. id 42 gives "id = 42"; the id column itself is
        // not rewritten.
        StringBuilder where = new StringBuilder(DATABASE_COL_ID);
        where.append(" = ").append(mId);
        return DatabaseManager.update(DATABASE_TABLE_NAME, cv, where.toString());
    }

    public static List<Comment> getComments(int movieId) {
        return getComments(DATABASE_COL_MOVIEID, String.valueOf(movieId), null);
    }
    
    /**
     * Returns null when the select gives no cursor and an empty list when no rows match; rows come
     * newest first.
     */
    private static List<Comment> getComments(String key, String val, String limit) {
    	String where = null;
    	String[] args = null;
    	String limitStr;
    	if (limit == null) {
    		limitStr = "";
    	} else {
    		// The limit is appended after the ORDER BY text, e.g. limit "5" gives "date DESC
    		// LIMIT 5".
    		limitStr = " LIMIT " + limit;
    	}
    	if (key != null) {
    		StringBuilder cond = new StringBuilder(key);
    		// The numbered parameter ?1 binds to args[0], e.g. "movieid=?1" with the movie id as
    		// its value; a null key leaves the select without a where clause, so every row is
    		// read.
    		cond.append("=?").append('1');
    		where = cond.toString();
    		args = new String[] {
    				val
            };
    	}

    	StringBuilder orderBy = new StringBuilder(DATABASE_COL_DATE);
    	orderBy.append(" DESC ").append(limitStr);
    	Cursor c = DatabaseManager.select(DATABASE_TABLE_NAME, getColumns(), where, args, null,
    			null, orderBy.toString());
    	if (c != null) {
    		List<Comment> comments = new ArrayList<Comment>(c.getCount());
    		while (c.moveToNext()) {
    			int col = 0;
    			int id = c.getInt(col++);
    			String content = c.getString(col++);
    			long datetime = c.getLong(col++);
    			float vote = c.getFloat(col++);
    			String userName = c.getString(col++);
    			int movieId = c.getInt(col++);
    			// user id is not stored locally
    			Comment comment = new Comment(id, -1, userName, movieId, datetime, content, vote);
    			comments.add(comment);
    		}
    		c.close();
    		return comments;
    	}
    	return null;
    }
    
    /**
     * Returns the movie's comment ids as strings, e.g. rows 3 and 7 give ["3","7"], or null when
     * no rows match or the select gives no cursor.
     */
    public static JSONArray getIds(int movieId) {
    	JSONArray ret = null;
    	String where = "movieid=?1";
        String[] args = new String[] {
                String.valueOf(movieId)
        };
        
        String[] columns = new String[] {
			DATABASE_COL_ID
		};
        
        Cursor c = DatabaseManager.select(DATABASE_TABLE_NAME, columns, where, args, null,
                null, null);
        if (c != null) {
        	int count = c.getCount();
            if (count > 0) {
            	ret = new JSONArray();
                while (c.moveToNext()) {
                    int commentid = c.getInt(0);
                    ret.put(Integer.toString(commentid));
                }
            }
            c.close();
        }
        return ret;
    }
    
    public static boolean deleteById(String ids) {
        StringBuilder where = new StringBuilder(DATABASE_COL_ID);
        where.append(" IN (").append(ids).append(")");
        return DatabaseManager.delete(DATABASE_TABLE_NAME, where.toString());
    }

    public boolean delete() {
        StringBuilder where = new StringBuilder(DATABASE_COL_ID);
        where.append(" = ").append(mId);
        // Deletes only the row whose id equals this comment's id; the result comes from
        // DatabaseManager.delete.
        return DatabaseManager.delete(DATABASE_TABLE_NAME, where.toString());
    }
    
    public boolean exists() {
        boolean ret = false;

        StringBuilder where = new StringBuilder(DATABASE_COL_ID);
        where.append(" = ").append(mId);
        String[] columns = {
            DATABASE_COL_ID
        };
        Cursor c = DatabaseManager.select(DATABASE_TABLE_NAME, columns, where.toString(), null,
                null, null, null);

        if (c != null) {
            // Any matching row makes the comment count as present; the cursor is closed either
            // way.
            if (c.getCount() > 0) 
                ret = true;
            c.close();
        }
        return ret;
    }
}
