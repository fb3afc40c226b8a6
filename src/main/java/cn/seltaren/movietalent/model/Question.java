/*
 * Maps quiz questions and their answer choices between JSON, Java objects and two database tables
 * through DatabaseManager. The JSON constructor reads a user rank and an optional question. As it
 * parses each answer choice it writes that choice to the answer table, updating rows that already
 * exist and inserting the rest. Question rows are stored separately with insert or update, and the
 * user's choice is recorded later with setMyAnswer. totalRightAnswer counts rows whose stored
 * choice equals the right answer, and the bulk readers return id arrays or Question lists without
 * answers.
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

public class Question {

	private final static String DATABASE_TABLE_NAME = "question";
	private final static String DATABASE_COL_ID = "id";
	private final static String DATABASE_COL_TYPE = "type";
	private final static String DATABASE_COL_CONTENT = "content";
	private final static String DATABASE_COL_RIGHTANSWER = "rightanswer";
	private final static String DATABASE_COL_MYANSWER = "myanswer";

	private final static String JSON_KEY_ANSWER = "answer";
    private final static String JSON_KEY_ANSWER_ID = "id";
    private final static String JSON_KEY_ANSWER_CONTENT = "content";

	public final static String JSON_KEY_QUESTION = "question";
	private final static String JSON_KEY_QUESTION_ID = "id";
	private final static String JSON_KEY_QUESTION_CONTENT = "content";
	private final static String JSON_KEY_QUESTION_RIGHTANSWER = "rightanswer";
	public final static String JSON_KEY_QUESTION_ISCORRECT = "iscorrect";
	private final static String JSON_KEY_USERRANK = "userrank";

	/**
	 * Under SQL comparison, a row whose myanswer is still NULL never equals rightanswer, so
	 * unanswered questions are never counted.
	 */
	private final static String SQL_TOTAL_RIGHTQUESTION = "SELECT count(*) FROM " + DATABASE_TABLE_NAME + " WHERE "
			+ DATABASE_COL_RIGHTANSWER + " = " + DATABASE_COL_MYANSWER;

	/**
	 * Stays 0 when the JSON holder carries a null question, and isEnd relies on that.
	 */
	private int mQuestionId;
	private String mContent;
	private List<Answer> mAnswerList;
	private int mRightAnswer;
	/**
	 * Only the field constructor sets this; the JSON constructor leaves it 0, so a parsed question
	 * is stored with type 0.
	 */
	private int mType;

	private int mUserRank;

	/**
	 * For example, a holder with a null question leaves mQuestionId at 0, so this returns true
	 * while getRank still returns the parsed user rank.
	 */
	public boolean isEnd() {
		return mQuestionId == 0;
	}

	public Question(int userRank, int id, String content, List<Answer> answerList, int rightAnswer, int type) {
		super();
		mUserRank = userRank;
		mQuestionId = id;
		mContent = content;
		mAnswerList = answerList;
		mRightAnswer = rightAnswer;
		mType = type;
	}

	/**
	 * userrank is required even when question is null; in that case content and the answer list
	 * stay null. The answer array is read from the outer holder, beside the question object. A
	 * missing key throws JSONException, possibly after earlier answers were already written to the
	 * database.
	 */
	public Question(JSONObject jsonHolder) throws JSONException {
		mUserRank = jsonHolder.getInt(JSON_KEY_USERRANK);

		if (!jsonHolder.isNull(JSON_KEY_QUESTION)) {

			JSONObject questionJSONObject = jsonHolder.getJSONObject(JSON_KEY_QUESTION);

			// Must be set before any Answer is built, because Answer is an inner class and its
			// insert and update write this outer id into questionid.
			mQuestionId = questionJSONObject.getInt(JSON_KEY_QUESTION_ID);
			mContent = questionJSONObject.getString(JSON_KEY_QUESTION_CONTENT);
			mRightAnswer = questionJSONObject.getInt(JSON_KEY_QUESTION_RIGHTANSWER);

			final JSONArray answerJSONArray = jsonHolder.getJSONArray(JSON_KEY_ANSWER);

			int size = answerJSONArray.length();
			mAnswerList = new ArrayList<Answer>(size);
			for (int i = 0; i < size; ++i) {
				JSONObject answerJSONObject = answerJSONArray.getJSONObject(i);
				Answer answer = new Answer(answerJSONObject.getInt(JSON_KEY_ANSWER_ID),
						answerJSONObject.getString(JSON_KEY_ANSWER_CONTENT));
				mAnswerList.add(answer);
				
				// 存在就更新，不存在插入
				if (answer.exists()) {
					answer.update();
				} else {
					answer.insert();
				}
			}
		}
	}

	public String getContent() {
		return mContent;
	}

	public List<Answer> getAnswerList() {
		return mAnswerList;
	}

	public int getRightAnswer() {
		return mRightAnswer;
	}

	public int getRank() {
		return mUserRank;
	}

	public int getId() {
		return mQuestionId;
	}

	/**
	 * Column order fixes the cursor indices read in getQuestions: 0 id, 1 type, 2 content, 3
	 * rightanswer.
	 */
	private static String[] getColumns() {
		return new String[] { DATABASE_COL_ID, DATABASE_COL_TYPE, DATABASE_COL_CONTENT, DATABASE_COL_RIGHTANSWER, };
	}

	/**
	 * Writes the explicit id but not myanswer; a result greater than zero from
	 * DatabaseManager.insert counts as success.
	 */
	public boolean insert() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_ID, mQuestionId);
		values.put(DATABASE_COL_TYPE, mType);
		values.put(DATABASE_COL_CONTENT, mContent);
		values.put(DATABASE_COL_RIGHTANSWER, mRightAnswer);

		return DatabaseManager.insert(DATABASE_TABLE_NAME, values) > 0;
	}

	/**
	 * Leaves myanswer out of the values, so a choice already stored by setMyAnswer is kept.
	 */
	public boolean update() {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_TYPE, mType);
		values.put(DATABASE_COL_CONTENT, mContent);
		values.put(DATABASE_COL_RIGHTANSWER, mRightAnswer);

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mQuestionId);

		return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
	}

	/**
	 * Matches no row if this question was never inserted; totalRightAnswer later compares the
	 * stored value with rightanswer.
	 */
	public boolean setMyAnswer(int answer) {

		ContentValues values = new ContentValues();
		values.put(DATABASE_COL_MYANSWER, answer);

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mQuestionId);

		return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
	}

	/**
	 * Returns 0 when there is no cursor or no row; otherwise it returns the single count(*) value.
	 */
	public static int totalRightAnswer() {

		Cursor cursor = DatabaseManager.select(SQL_TOTAL_RIGHTQUESTION, null);
		int totalRight = 0;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				totalRight = cursor.getInt(0);
			}
			cursor.close();
		}

		return totalRight;
	}

	public static List<Question> getQuestions() {
		return getQuestions(null, null, null);
	}

	/**
	 * An optional equality filter is bound through the ?1 parameter. Each row becomes a Question
	 * with rank -1 and a null answer list. Returns null without a cursor, and an empty list when
	 * nothing matches.
	 */
	private static List<Question> getQuestions(String field, String value, String limit) {

		String vLimit = (limit == null) ? "" : " LIMIT " + limit;

		String selection = null;
		String[] selectionArgs = null;

		if (field != null) {
			selection = new StringBuilder(field).append("=?1").toString();
			selectionArgs = new String[] { value };
		}

		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, getColumns(), selection, selectionArgs, null,
				null, vLimit);

		List<Question> list = null;
		if (cursor != null) {
			int len = cursor.getCount();
			list = new ArrayList<Question>(len);
			int questionId;
			int type;
			String content;
			int rightAnswer;

			while (cursor.moveToNext()) {
				// [id, type, content, rightanswer]
				questionId = cursor.getInt(0);
				type = cursor.getInt(1);
				content = cursor.getString(2);
				rightAnswer = cursor.getInt(3);

				Question q = new Question(-1, questionId, content, null, rightAnswer, type);
				list.add(q);
			}
			cursor.close();
		}

		return list;
	}

	/**
	 * Ids come back as strings, e.g. ids 3 and 7 give ["3","7"]; an empty table or a missing
	 * cursor gives null rather than an empty array.
	 */
	public static JSONArray getAllID() {

		JSONArray tmpIds = null;
		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, new String[] { DATABASE_COL_ID }, null, null,
				null, null, null);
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
	 * ids goes inside IN (...) as given, so "3,7" becomes "id IN (3,7)".
	 */
	public static boolean deleteById(String ids) {

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" IN (").append(ids).append(")");

		return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
	}

	public boolean delete() {
		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mQuestionId);
		return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
	}

	public boolean exists() {

		StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
		whereClause.append(" = ").append(mQuestionId);

		boolean exists = false;

		Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, new String[] { DATABASE_COL_ID },
				whereClause.toString(), null, null, null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				exists = true;
			}
			cursor.close();
		}

		return exists;
	}

	/**
	 * Non-static, so each Answer reads the enclosing mQuestionId at the time insert or update
	 * runs.
	 */
	public class Answer {

		private final static String DATABASE_TABLE_NAME = "answer";
		private final static String DATABASE_COL_ID = "id";
		private final static String DATABASE_COL_QUESTIONID = "questionid";
		private final static String DATABASE_COL_CONTENT = "content";

		public String mAnswerContent;
		public int mAnswerId;

		public Answer(int id, String content) {
			super();
			mAnswerId = id;
			mAnswerContent = content;
		}

		public int getId() {
			return mAnswerId;
		}

		public String getContent() {
			return mAnswerContent;
		}

		private String[] getColumns() {
			return new String[] { DATABASE_COL_ID, DATABASE_COL_CONTENT, DATABASE_COL_QUESTIONID, };
		}

		public boolean insert() {

			ContentValues values = new ContentValues();
			values.put(DATABASE_COL_ID, mAnswerId);
			values.put(DATABASE_COL_CONTENT, mAnswerContent);
			values.put(DATABASE_COL_QUESTIONID, mQuestionId);

			return DatabaseManager.insert(DATABASE_TABLE_NAME, values) > 0;
		}

		/**
		 * Also rewrites questionid, so a stored answer id is relinked to the current enclosing
		 * question.
		 */
		public boolean update() {

			ContentValues values = new ContentValues();
			values.put(DATABASE_COL_CONTENT, mAnswerContent);
			values.put(DATABASE_COL_QUESTIONID, mQuestionId);

			StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
			whereClause.append(" = ").append(mAnswerId);

			return DatabaseManager.update(DATABASE_TABLE_NAME, values, whereClause.toString());
		}

		public boolean delete() {
			StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
			whereClause.append(" = ").append(mAnswerId);
			return DatabaseManager.delete(DATABASE_TABLE_NAME, whereClause.toString());
		}

		/**
		 * Looks up by answer id alone, so a matching id under any question counts as existing and
		 * makes the JSON constructor update that row.
		 */
		public boolean exists() {

			StringBuilder whereClause = new StringBuilder(DATABASE_COL_ID);
			whereClause.append(" = ").append(mAnswerId);

			boolean exists = false;

			Cursor cursor = DatabaseManager.select(DATABASE_TABLE_NAME, new String[] { DATABASE_COL_ID },
					whereClause.toString(), null, null, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					exists = true;
				}
				cursor.close();
			}

			return exists;
		}
	}
}
