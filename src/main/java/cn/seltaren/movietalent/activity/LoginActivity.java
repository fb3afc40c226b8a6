/*
 * Sends the trimmed nickname to the CreateUser service through a DownloadAsyncTask while a
 * progress view is shown. The listener hides the progress view whatever the outcome. On success it
 * sets RESULT_FIRST_USER and finishes; on failure it shows the message as a toast and leaves the
 * screen open for another try.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.DownloadAsyncTask;
import cn.seltaren.movietalent.http.CreateUser;
import cn.seltaren.movietalent.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以昵称创建用户；成功后以 RESULT_FIRST_USER 返回。
 */
public class LoginActivity extends Activity {

	private EditText mNicknameEt;
	private View mLoadingPb;

	private DownloadAsyncTask.OnDownloadListener mOnDownloadListener = new DownloadAsyncTask.OnDownloadListener() {

		@Override
		public <T> void onDownloadComplete(T result, String errorMessage) {
			// Hidden first, so the progress view never stays on screen, whether the request worked
			// or not.
			mLoadingPb.setVisibility(View.GONE);
			if (errorMessage == null) {
				setResult(RESULT_FIRST_USER);
				finish();
			} else {
				Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mNicknameEt = (EditText) findViewById(R.id.et_login_nickname);
		mLoadingPb = findViewById(R.id.pb_login_loadingdata);
	}

	/**
	 * Click handler for the login button; each click builds and starts a new request, even if an
	 * earlier one is still running.
	 */
	public void onLoginClick(View v) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(Account.JSON_KEY_USERNAME, mNicknameEt.getText().toString().trim());
			mLoadingPb.setVisibility(View.VISIBLE);
			DownloadAsyncTask task = new DownloadAsyncTask(new CreateUser(this), jsonObject);
			task.setOnDownloadListener(mOnDownloadListener);
			task.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
