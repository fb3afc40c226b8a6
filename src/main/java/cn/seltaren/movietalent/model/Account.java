/*
 * Keeps the signed-in user's id and name, cached from a private preferences file in one shared
 * instance. getInstance must run before getSharedPreferences, which returns null until the
 * constructor sets the static field. update rereads the cached values after the preferences
 * change.
 */
package cn.seltaren.movietalent.model;

import android.content.Context;
import android.content.SharedPreferences;

public class Account {
	public static final String JSON_KEY_USERNAME = "nickname";
	public static final String JSON_KEY_USERID = "user";
	private static SharedPreferences sSharedPreferences;

	private int mUserId;
	private String mUserName;

	private static Account instance = null;

	private Account(Context context) {
		sSharedPreferences = context.getSharedPreferences("movietalentpreferences",
				Context.MODE_PRIVATE);
		mUserId = sSharedPreferences.getInt("userid", 0);
		mUserName = sSharedPreferences.getString("username", "");
	}

	public synchronized static Account getInstance(Context context) {
		if (instance == null) {
			instance = new Account(context);
		}
		return instance;
	}
	
	public static SharedPreferences getSharedPreferences() {
	    return sSharedPreferences;
	}

	public void update() {
		mUserId = sSharedPreferences.getInt("userid", 0);
		mUserName = sSharedPreferences.getString("username", "");
	}

	public int getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	public boolean isRememberUser() {
		return sSharedPreferences.getBoolean("rememeberuser", false);
	}

	public boolean isExists() {
		// A stored id of 0, the default when none is saved, means no user.
		return mUserId != 0;
	}
	
	public boolean isBindingWeibo() {
		return sSharedPreferences.getLong("weibouserid", 0) != 0;
	}
}
