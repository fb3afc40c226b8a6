/*
 * Covers the movie screens end to end against the stub server: the genre list, a rank's movie list
 * with pull-to-refresh, the detail screen and the screens it opens, evaluations, comment posting,
 * model rules the screens rely on, and the toasts for service errors. The static helpers
 * syncMovie, openDetail and pullToRefresh are shared with the other test classes, so a change to
 * them reaches those tests too.
 */
package cn.seltaren.movietalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.seltaren.movietalent.activity.MovieCommentListActivity;
import cn.seltaren.movietalent.activity.MovieDetailActivity;
import cn.seltaren.movietalent.activity.MovieListActivity;
import cn.seltaren.movietalent.activity.PreviewPhotoActivity;
import cn.seltaren.movietalent.activity.ProductActivity;
import cn.seltaren.movietalent.activity.StillGalleryActivity;
import cn.seltaren.movietalent.activity.SutraSortActivity;
import cn.seltaren.movietalent.http.DownloadMovie;
import cn.seltaren.movietalent.http.HttpService;
import cn.seltaren.movietalent.model.Comment;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.model.Movie.MovieEvaluation;
import cn.seltaren.movietalent.model.RankMovie;
import cn.seltaren.movietalent.model.Still;
import cn.seltaren.movietalent.util.Position;
import cn.seltaren.movietalent.util.Utils;
import cn.seltaren.movietalent.view.PullToRefreshListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MoviesTest extends AppTestBase {

	/** Stores every movie of the server, as the start screen's download does. */
	static Movie syncMovie(int id) throws Exception {
		// Runs the download on the test thread, so the movies are stored when it returns; get(0)
		// throws if the id is not among them.
		new DownloadMovie(RuntimeEnvironment.getApplication()).request(new JSONObject().put("rank", 0));
		return Movie.getMovies(String.valueOf(id)).get(0);
	}

	static MovieDetailActivity openDetail(Movie movie) {
		Intent intent = new Intent().putExtra("movie", movie);
		return Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
	}

	static void pullToRefresh(PullToRefreshListView view) {
		// Sends a down at y 10, moves to 60 and 200, and an up at 400, 50 ms apart at x 50. The
		// first move, 50 px down, passes the slop and is intercepted. The second gives 200 − 10 =
		// 190 px, beyond 60 dp up to density 3, so the release state is reached and the up starts
		// the refresh.
		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 60, 200, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void genreTapOpensMovieListWithItsRank() {
		SutraSortActivity sort = Robolectric.buildActivity(SutraSortActivity.class).setup().get();
		ListView list = sort.findViewById(R.id.lv_sutrasort);
		assertEquals(7, list.getAdapter().getCount());
		// Rows are laid out later, and each carries its rank as its view id, which is how the
		// kehuan row is found.
		waitFor(() -> list.findViewById(Movie.MOVIE_RANK_KEHUAN) != null);
		list.findViewById(Movie.MOVIE_RANK_KEHUAN).performClick();
		Intent started = shadowOf(sort).getNextStartedActivity();
		assertEquals(MovieListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Movie.MOVIE_RANK_KEHUAN, started.getIntExtra("rank", 0));
	}

	@Test
	public void movieListDownloadsItsRankAndSyncRemovesDeletedMovies() throws Exception {
		Intent intent = new Intent().putExtra("rank", Movie.MOVIE_RANK_KEHUAN);
		MovieListActivity activity = Robolectric.buildActivity(MovieListActivity.class, intent).setup().get();
		PullToRefreshListView pull = activity.findViewById(R.id.lv_common_listview);
		ListView list = pull.getAdapterView();
		// Two rows are expected for this rank; only the first is checked in detail.
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(0);
		assertEquals("盗梦空间 (2010.07.16)", ((TextView) row.findViewById(R.id.tv_movielist_chinesename)).getText().toString());
		assertEquals("导演：克里斯托弗·诺兰", ((TextView) row.findViewById(R.id.tv_movielist_director)).getText().toString());

		// a movie the server no longer lists for this rank
		new RankMovie(Movie.MOVIE_RANK_KEHUAN, 99).insert();
		pullToRefresh(pull);
		// The state changes while the up event is dispatched, so refreshing is true at once,
		// before the reload ends.
		assertTrue(pull.isRefreshing());
		waitFor(() -> !pull.isRefreshing());
		// Only the ids 1 and 3 remain for the rank, so the stored 99 was removed by the sync.
		assertEquals("1,3", Utils.transformJSONArrayToString(RankMovie.getMovieIdsByRank(Movie.MOVIE_RANK_KEHUAN)));

		// Position 1 is the second row, whose movie goes to the next screen as a parcelable.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Movie opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("movie");
		assertEquals("黑客帝国", opened.getChineseName());
	}

	@Test
	public void detailShowsTheMovieAndLeadsToItsScreens() throws Exception {
		MovieDetailActivity detail = openDetail(syncMovie(1));
		// The labels and the dotted release date come from the stored movie 1.
		assertEquals("盗梦空间 (2010.07.16)", text(detail, R.id.tv_moviedetail_chinesename));
		assertEquals("Inception", text(detail, R.id.tv_moviedetail_englishname));
		assertEquals("导演：克里斯托弗·诺兰", text(detail, R.id.tv_moviedetail_director));
		assertEquals("主演：莱昂纳多·迪卡普里奥", text(detail, R.id.tv_moviedetail_actor));
		assertEquals("片长：148分钟", text(detail, R.id.tv_moviedetail_duration));
		assertEquals("评分：9.3", text(detail, R.id.tv_moviedetail_vote));

		detail.findViewById(R.id.aiv_moviedetail_poster).performClick();
		Intent preview = shadowOf(detail).getNextStartedActivity();
		assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(Utils.getFileUrl("inception.jpg", 4), preview.getStringExtra("photoname"));

		Gallery stills = detail.findViewById(R.id.g_moviedetail_still);
		assertEquals(3, stills.getCount());
		// Clicks index 1 with no view; the started intent must carry the second still.
		stills.performItemClick(null, 1, 1);
		Intent still = shadowOf(detail).getNextStartedActivity();
		assertEquals(StillGalleryActivity.class.getName(), still.getComponent().getClassName());
		assertEquals("inception_still2.jpg", ((Still) still.getParcelableExtra("id")).getFileName());

		// Called directly with a null view instead of through a tap.
		detail.onCommentsClick(null);
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(MovieCommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(1, ((Movie) comments.getParcelableExtra("movie")).getId());
		detail.findViewById(R.id.btn_moviedetail_buy).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(1, ((Movie) buy.getParcelableExtra("movie")).getId());
	}

	@Test
	public void likeIsCountedStoredAndCommittedOnce() throws Exception {
		MovieDetailActivity detail = openDetail(syncMovie(1));
		Button like = detail.findViewById(R.id.btn_moviedetail_like);
		// Waits for the stored count 120 to show. The tap then raises it to 121 at once, stores a
		// like flag locally and starts the commit, whose end empties the pending list and leaves
		// 121 on the server.
		waitFor(() -> "120".equals(like.getText().toString()));
		like.performClick();
		assertEquals("121", like.getText().toString());
		assertEquals(string(R.string.moviedetail_toast_commitingvaluation), toast());
		assertEquals(MovieEvaluation.EVALUATION_FLAG_LIKE, Movie.getMovieEvaluation(1).getEvaluationFlag());
		waitFor(() -> Movie.getMovieEvaluation().isEmpty());
		assertEquals(121, server.data.getJSONArray("movies").getJSONObject(0).getInt("like"));

		// Once a like is committed, a dislike tap only brings the committed toast, and the
		// server's dislike count must read 8.
		detail.findViewById(R.id.btn_moviedetail_dislike).performClick();
		assertEquals(string(R.string.moviedetail_toast_commitedvaluation), toast());
		assertEquals(8, server.data.getJSONArray("movies").getJSONObject(0).getInt("dislike"));
	}

	@Test
	public void postedCommentIsStoredWithTheServersIdAndEmptyOneIsRefused() throws Exception {
		MovieDetailActivity detail = openDetail(syncMovie(5));
		((EditText) detail.findViewById(R.id.et_moviedetail_comment_content)).setText("风华绝代");
		((SeekBar) detail.findViewById(R.id.sb_moviedetail_comment_vote)).setProgress(9);
		// The seek bar's progress 9 is stored as vote 9.0, and the comment keeps the id 24 that
		// the server gave it.
		detail.findViewById(R.id.btn_moviedetail_postcoment).performClick();
		waitFor(() -> !Comment.getComments(5).isEmpty());
		Comment stored = Comment.getComments(5).get(0);
		assertEquals("风华绝代", stored.getContent());
		assertEquals(9f, stored.getVote(), 0f);
		assertEquals(Comment.getIds(5).getString(0), "24");

		// A second tap, with the fields as the first post left them, brings the error toast and
		// stores nothing more.
		detail.findViewById(R.id.btn_moviedetail_postcoment).performClick();
		waitFor(() -> string(R.string.postcomment_toast_error).equals(toast()));
		assertEquals(1, Comment.getComments(5).size());
	}

	@Test
	public void modelRulesTheScreensRestOn() throws Exception {
		// dates: yyyyMMdd and yyyyMM are dotted, other lengths stay
		String[][] dates = { { "20110520", "2011.05.20" }, { "201105", "2011.05" }, { "2011", "2011" } };
		for (int i = 0; i < dates.length; i++) {
			// Ids 100 to 102 each carry one of the date forms above.
			new Movie(100 + i, "n", "e", "p", "d", "a", "c", dates[i][0], "x", "1", 0, 0, 1f, "", "").insert();
			assertEquals(dates[i][1], Movie.getMovies(String.valueOf(100 + i)).get(0).getYear());
		}
		// pending evaluations: need_commit set and a like or dislike chosen
		new MovieEvaluation(100, 1, 0, 1f, MovieEvaluation.EVALUATION_FLAG_LIKE, true).update(true);
		// 101 has no like or dislike chosen and 102 has no need_commit, so only 100 is pending.
		new MovieEvaluation(101, 0, 1, 1f, MovieEvaluation.EVALUATION_FLAG_NONE, true).update(true);
		new MovieEvaluation(102, 0, 1, 1f, MovieEvaluation.EVALUATION_FLAG_DISLIKE, false).update(true);
		List<MovieEvaluation> pending = Movie.getMovieEvaluation();
		assertEquals(1, pending.size());
		assertEquals(100, pending.get(0).getMovieId());
		// counts never go below 0
		MovieEvaluation me = pending.get(0);
		// Both negatives clamp to 0, so the sum is 0.
		me.setLikeCount(-1);
		me.setDislikeCount(-3);
		assertEquals(0, me.getLikeCount() + me.getDislikeCount());
		// a still's list index comes back through outPosition
		for (int id : new int[] { 4, 9, 12 }) {
			new Still(id, "s" + id, 100).insert();
		}
		// Stills 4, 9 and 12 belong to movie 100, and id 9 sits at index 1. Id 77 is then not
		// among them, and position keeps the 1 from the call before.
		Position position = new Position(9);
		Still.getStills(100, position);
		assertEquals(1, position.position);
		position.id = 77;
		Still.getStills(100, position);
		assertEquals(1, position.position);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void serviceErrorsReachTheScreensToast() throws Exception {
		// A one-element array lets the handler, a lambda, read a body that the test changes
		// between phases.
		String[] body = { "" };
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		broken.createContext("/", exchange -> {
			byte[] bytes = body[0].getBytes("UTF-8");
			// An empty body is sent with length −1, which HttpServer takes as no body at all.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		broken.start();
		// Overrides the stub's URL for this test only; AppTestBase sets it again before the next
		// one.
		System.setProperty(HttpService.PROPERTY_SERVER, "http://127.0.0.1:" + broken.getAddress().getPort());
		Intent intent = new Intent().putExtra("rank", Movie.MOVIE_RANK_JUQING);
		Robolectric.buildActivity(MovieListActivity.class, intent).setup();
		// No body gives the no-data connection toast, a code of 500 gives the no-data toast, and a
		// stopped server gives the connection-failed toast.
		waitFor(() -> string(R.string.common_toast_connectionnodata).equals(toast()));

		body[0] = "{\"code\":500}";
		Robolectric.buildActivity(MovieListActivity.class, intent).setup();
		waitFor(() -> string(R.string.common_toast_nodata).equals(toast()));

		broken.stop(0);
		Robolectric.buildActivity(MovieListActivity.class, intent).setup();
		waitFor(() -> string(R.string.common_toast_connectionfailed).equals(toast()));
	}
}
