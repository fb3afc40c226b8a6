/*
 * Runs a quiz that needs a logged-in account: it sends a login first if there is none, then asks
 * the server for a question through ProcessQuestion. Each question's answers become buttons whose
 * view ids are the answer ids. Clicking one disables all options and submits whether it was right.
 * The reply to a submit goes to the same download listener as a normal load, so it is shown as the
 * next question. mRightQuestionCount caches Question.totalRightAnswer() for the rank line.
 */
package cn.seltaren.movietalent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.DownloadAsyncTask;
import cn.seltaren.movietalent.asynctask.DownloadAsyncTask.OnDownloadListener;
import cn.seltaren.movietalent.http.ProcessQuestion;
import cn.seltaren.movietalent.model.Account;
import cn.seltaren.movietalent.model.Question;
import cn.seltaren.movietalent.model.Question.Answer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends ADActivity {
	
	private ProcessQuestion mProcessQuestion;
	private TextView mQuestionTv, mRankTv; 
	private Question mQuestion;
	private LinearLayout mOptionsContainerLl;
	private Account mAccount;
	private int mRightQuestionCount;
	
	private OnDownloadListener mOnDownloadListener = new OnDownloadListener() {
		
		@Override
		public <T> void onDownloadComplete(T result, String errorMessage) {
			// On success the result is taken to be a Question and the screen is rebuilt. On error
			// the options are enabled again so the user can retry.
			if (errorMessage == null) {
				mQuestion = (Question) result;
				buildQuestion();
			} else {
				Toast.makeText(QuizActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				enabledOptions(true);
			}
			setProgressBarIndeterminateVisibility(false);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView. The spinner it turns on is shown and hidden by
		// loadQuestion and this listener.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_quiz);
		
		setTitle(R.string.quiz_label_activitytitle);
		mQuestionTv = (TextView) findViewById(R.id.tv_quiz_question);
		mRankTv = (TextView) findViewById(R.id.tv_quiz_rank);
		mOptionsContainerLl = (LinearLayout) findViewById(R.id.ll_quiz_optionscontainer);
		mProcessQuestion = new ProcessQuestion(this);
		mAccount = Account.getInstance(this);
		if (!mAccount.isExists()) {
			login();
		} else {
			loadQuestion();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 2 is the login started by login(). RESULT_FIRST_USER is treated as a
		// successful login: the account is reloaded and a question is fetched.
		case 2:
			if (resultCode == RESULT_FIRST_USER) {
				mAccount.update();
				loadQuestion();
			} else {
				if (requestCode == 2) {
					// Without a login the options are replaced by a single button that opens the
					// login screen again.
					mOptionsContainerLl.removeAllViews();
					Button btnOption = new Button(this);
					btnOption.setText(R.string.quiz_label_promptuserlogin);
					btnOption.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							login();
						}
					});
					mOptionsContainerLl.addView(btnOption);
				} else {
					finish();
				}
			}
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void login() {
		// 转到登录界面
		startActivityForResult(new Intent(this, LoginActivity.class), 2);
	}

	/**
	 * 读取下一题
	 */
	private void loadQuestion() {
		// Read again before each load so the rank line shows the latest right-answer count.
		mRightQuestionCount = Question.totalRightAnswer();
		JSONObject jsonObject = new JSONObject();
		try {
			setProgressBarIndeterminateVisibility(true);
			jsonObject.put("user", mAccount.getUserId());
			DownloadAsyncTask downloadAsyncTask = new DownloadAsyncTask(mProcessQuestion, jsonObject);
			downloadAsyncTask.setOnDownloadListener(mOnDownloadListener);
			downloadAsyncTask.execute();
		} catch (JSONException e) {
			// Only put can throw here, and then no task is started, so the spinner is hidden at
			// once.
			setProgressBarIndeterminateVisibility(false);
			e.printStackTrace();
		}
	}

	/**
	 * 提交答案
	 * @param answer the answer id.
	 */
	private void commitAnswer(int answer) {
		// 设置答案
		int isCorrect = 0;
		
		// 判断答案
		if (answer == mQuestion.getRightAnswer()) {
			// Only correctness is sent, never the chosen answer id. Example: if the right answer
			// is 3 and button 3 is clicked, iscorrect is 1; clicking any other button sends 0.
			isCorrect = 1;
		} 
		if (mQuestion.setMyAnswer(answer)) {
			// The count is refreshed only when setMyAnswer returns true.
			mRightQuestionCount = Question.totalRightAnswer();
		}
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user", mAccount.getUserId());
			jsonObject.put("question", mQuestion.getId());
			jsonObject.put("iscorrect", isCorrect);
			DownloadAsyncTask commitAnswerAsyncTask = new DownloadAsyncTask(mProcessQuestion, jsonObject);
			commitAnswerAsyncTask.setOnDownloadListener(mOnDownloadListener);
			commitAnswerAsyncTask.execute();
		} catch (JSONException e) {
			enabledOptions(true);
			e.printStackTrace();
		}
	}

	private void buildQuestion() {
		mOptionsContainerLl.removeAllViews();
		if (mQuestion != null) {
			// A rank of -1 or below shows "--" for both the count and the rank.
			if (mQuestion.getRank() > -1) {
				mRankTv.setText(String.format(getString(R.string.quiz_label_rank), 
						mAccount.getUserName(), mRightQuestionCount, mQuestion.getRank()));
			} else {
				mRankTv.setText(String.format(getString(R.string.quiz_label_rank), mAccount.getUserName(), "--", "--"));
			}
			if (mQuestion.isEnd()) {
				mQuestionTv.setText("");
				TextView tvNoQuestion = (TextView) mLayoutInflater.inflate(R.layout.quiz_noquestion, null); 
				tvNoQuestion.setText(R.string.quiz_label_noquestion);
				mOptionsContainerLl.addView(tvNoQuestion);
			} else {
				mQuestionTv.setText(mQuestion.getContent());
				List<Answer> answers = mQuestion.getAnswerList();
				int size = answers.size();
				for (int i = 0; i < size; ++i) {
					Answer answer = answers.get(i);
					Button btnOption = (Button) mLayoutInflater.inflate(R.layout.quiz_btn, null);
					// The button's view id is the answer id, which onOptionClick passes on to
					// commitAnswer.
					btnOption.setId(answer.getId());
					btnOption.setText(answer.getContent());
					mOptionsContainerLl.addView(btnOption);
				}
			}
		}
	}

	public void onOptionClick(View v) { 
		// Disables every option before submitting, so a second tap cannot send another answer
		// while the request runs.
		enabledOptions(false);
		commitAnswer(v.getId());
	}

	private void enabledOptions(boolean enabled) {
		// Goes over every child of the container, including the no-question text view when it is
		// the only one.
		int size = mOptionsContainerLl.getChildCount();
		for (int i = 0; i < size; ++i) {
			mOptionsContainerLl.getChildAt(i).setEnabled(enabled);
		}
	}
}
