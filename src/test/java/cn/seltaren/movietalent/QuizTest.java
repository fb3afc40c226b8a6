/*
 * Drives QuizActivity and LoginActivity under Robolectric against the server field inherited from
 * AppTestBase. A quiz opened with no stored user starts LoginActivity for a result, and each test
 * then finishes the log-in, cancels it, or submits a blank nickname. The helpers text and answer
 * read the quiz field, so it must be assigned first, either by openQuizAndLogin or directly.
 * Answers are clicks on option buttons whose view ids are the answer numbers, and each click is
 * followed by a wait for the question text to change.
 */
package cn.seltaren.movietalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltaren.movietalent.activity.LoginActivity;
import cn.seltaren.movietalent.activity.QuizActivity;
import cn.seltaren.movietalent.http.HttpService;
import cn.seltaren.movietalent.model.Question;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class QuizTest extends AppTestBase {

	private QuizActivity quiz;

	/** Opens the quiz, which sends a user without an account to the log-in screen. */
	private LoginActivity openQuizAndLogin(String nickname) {
		quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
		// The next intent started for a result proves the quiz went to log-in by itself, and that
		// intent is reused to build LoginActivity.
		ShadowActivity.IntentForResult login = shadowOf(quiz).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((EditText) activity.findViewById(R.id.et_login_nickname)).setText(nickname);
		// Calls the click handler directly instead of clicking a button.
		activity.onLoginClick(null);
		return activity;
	}

	private String text(int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	private void answer(int answerId, String nextQuestion) {
		LinearLayout options = quiz.findViewById(R.id.ll_quiz_optionscontainer);
		options.findViewById(answerId).performClick();
		// Right after the click the first option must already be disabled, so a second answer
		// cannot be sent while this one is pending.
		assertFalse(options.getChildAt(0).isEnabled());
		waitFor(() -> nextQuestion.equals(text(R.id.tv_quiz_question)));
	}

	@Test
	public void newUserLogsInAndAnswersEveryQuestion() throws Exception {
		LoginActivity login = openQuizAndLogin("小明");
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(login).getResultCode());
		// The two activities are built separately, so the log-in result has to be handed to the
		// quiz by hand.
		shadowOf(quiz).receiveResult(new Intent(quiz, LoginActivity.class), Activity.RESULT_FIRST_USER, null);
		waitFor(() -> "《盗梦空间》的导演是谁？".equals(text(R.id.tv_quiz_question)));
		// The "--" placeholders appear before any answer has counted.
		assertEquals("小明：已答对 -- 题，排名第 --", text(R.id.tv_quiz_rank));
		LinearLayout options = quiz.findViewById(R.id.ll_quiz_optionscontainer);
		assertEquals(3, options.getChildCount());
		assertEquals("克里斯托弗·诺兰", ((Button) options.findViewById(2)).getText().toString());

		// an answer that could not be sent leaves the options open, and counts once when sent again
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty(HttpService.PROPERTY_SERVER, "http://127.0.0.1:" + closed.getLocalPort());
		options.findViewById(2).performClick();
		waitFor(() -> string(R.string.common_toast_connectionfailed).equals(toast()));
		assertTrue(options.getChildAt(0).isEnabled());
		System.setProperty(HttpService.PROPERTY_SERVER, server.getUrl());
		answer(2, "《霸王别姬》中程蝶衣由谁饰演？");
		// A total of 1 after the failed send and the retry shows the answer counted only once.
		assertEquals(1, Question.totalRightAnswer());
		assertEquals("小明：已答对 1 题，排名第 1", text(R.id.tv_quiz_rank));
		answer(5, "《黑客帝国》的主角叫什么名字？");
		// Answer 5 is wrong, so the count and rank stay the same.
		assertEquals("小明：已答对 1 题，排名第 1", text(R.id.tv_quiz_rank));
		// No question is left after the third, so the question text becomes empty and the options
		// show the no-question label.
		answer(9, "");
		assertEquals(2, Question.totalRightAnswer());
		assertEquals(string(R.string.quiz_label_noquestion), ((TextView) options.getChildAt(0)).getText().toString());
	}

	@Test
	public void leavingTheLoginWithoutAnAccountPromptsToLogIn() {
		quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
		shadowOf(quiz).getNextStartedActivityForResult();
		// A cancelled result stands for leaving the log-in screen without an account.
		shadowOf(quiz).receiveResult(new Intent(quiz, LoginActivity.class), Activity.RESULT_CANCELED, null);
		LinearLayout options = quiz.findViewById(R.id.ll_quiz_optionscontainer);
		Button prompt = (Button) options.getChildAt(0);
		assertEquals(string(R.string.quiz_label_promptuserlogin), prompt.getText().toString());
		prompt.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(quiz).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void emptyNicknameIsRefused() {
		LoginActivity login = openQuizAndLogin(" ");
		waitFor(() -> string(R.string.createuser_toast_error).equals(toast()));
		assertFalse(login.isFinishing());
		// getInt gives the default 0 when no user id was stored.
		assertTrue(app.getSharedPreferences("movietalentpreferences", 0).getInt("userid", 0) == 0);
	}
}
