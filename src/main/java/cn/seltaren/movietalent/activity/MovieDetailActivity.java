/*
 * Shows the one movie passed in the intent: poster, names, credits, description, a still gallery,
 * like and dislike counts, and a form for a short comment with a vote taken from a seek bar. The
 * like and dislike counts are read from the local MovieEvaluation store; they are shown at once
 * and shown again after the DownloadMovieEvaluation request succeeds. A vote is stored locally
 * with a need-commit mark. Every pending evaluation is then sent in one CommitMovieEvaluation
 * request and unmarked only when the server accepts it. A posted comment is saved locally only
 * after the server returns its id.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.DownloadAsyncTask;
import cn.seltaren.movietalent.http.CommitMovieEvaluation;
import cn.seltaren.movietalent.http.DownloadMovieEvaluation;
import cn.seltaren.movietalent.http.PostComment;
import cn.seltaren.movietalent.model.Account;
import cn.seltaren.movietalent.model.Comment;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.model.Movie.MovieEvaluation;
import cn.seltaren.movietalent.model.Still;
import cn.seltaren.movietalent.util.Utils;
import cn.seltaren.movietalent.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**电影详情：海报、剧照、赞和踩、发表短评**/
public class MovieDetailActivity extends Activity {

	/**
	 * Set in onCreate from the intent extra. The screen must be started with a Movie under
	 * Movie.INTENT_ACTION_MOVIE, since it is dereferenced straight away.
	 */
	private Movie mMovie;
	private Button mLikeBtn, mDislikeBtn;
	private EditText mCommentEt;
	private SeekBar mVoteSb;
	/**
	 * Filled once from the local stills of this movie; StillAdapter and the gallery click listener
	 * both index into it.
	 */
	private List<Still> mStillList = new ArrayList<Still>();

	private DownloadAsyncTask.OnDownloadListener mDownloadEvaluationListener = new DownloadAsyncTask.OnDownloadListener() {

		@Override
		public <T> void onDownloadComplete(T result, String errorMessage) {
			if (errorMessage == null) {
				// The downloaded result itself is not used; the counts are read again from the
				// local store.
				showEvaluation();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moviedetail);
		mMovie = getIntent().getParcelableExtra(Movie.INTENT_ACTION_MOVIE);
		setTitle(mMovie.getChineseName());

		// Code 4 asks for the full poster; the same URL goes to PreviewPhotoActivity under
		// "photoname".
		final String posterUrl = Utils.getFileUrl(mMovie.getPosterFileName(), 4);
		AsyncImageView posterAiv = (AsyncImageView) findViewById(R.id.aiv_moviedetail_poster);
		posterAiv.setUrl(posterUrl);
		posterAiv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MovieDetailActivity.this, PreviewPhotoActivity.class);
				intent.putExtra("photoname", posterUrl);
				startActivity(intent);
			}
		});
		((TextView) findViewById(R.id.tv_moviedetail_chinesename)).setText(mMovie.getChineseName()
				+ " (" + mMovie.getYear() + ")");
		((TextView) findViewById(R.id.tv_moviedetail_englishname)).setText(mMovie.getEnglishName());
		((TextView) findViewById(R.id.tv_moviedetail_director)).setText(getString(R.string.common_label_director)
				+ mMovie.getDirector());
		((TextView) findViewById(R.id.tv_moviedetail_actor)).setText(getString(R.string.common_label_actor)
				+ mMovie.getActor());
		((TextView) findViewById(R.id.tv_moviedetail_duration)).setText(getString(R.string.common_label_duration)
				+ mMovie.getDuration());
		((TextView) findViewById(R.id.tv_moviedetail_vote)).setText(getString(R.string.common_label_vote)
				+ mMovie.getVote());
		((TextView) findViewById(R.id.tv_moviedetail_description)).setText(mMovie.getDescription());

		// A null from the store leaves the list empty, which gives an empty gallery rather than an
		// error.
		List<Still> stills = Still.getStills(mMovie.getId());
		if (stills != null) {
			mStillList.addAll(stills);
		}
		Gallery stillGallery = (Gallery) findViewById(R.id.g_moviedetail_still);
		stillGallery.setAdapter(new StillAdapter());
		stillGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MovieDetailActivity.this, StillGalleryActivity.class);
				intent.putExtra(Still.INTENT_ACTION_STILL, mStillList.get(position));
				startActivity(intent);
			}
		});

		mLikeBtn = (Button) findViewById(R.id.btn_moviedetail_like);
		mDislikeBtn = (Button) findViewById(R.id.btn_moviedetail_dislike);
		mCommentEt = (EditText) findViewById(R.id.et_moviedetail_comment_content);
		final TextView voteTv = (TextView) findViewById(R.id.tv_moviedetail_seekbarprogress);
		mVoteSb = (SeekBar) findViewById(R.id.sb_moviedetail_comment_vote);
		// Mirrors the bar's value in the label as it moves; the value used for the comment is read
		// from the bar itself when the comment is posted.
		mVoteSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				voteTv.setText(String.valueOf(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Local counts show immediately. The download then refreshes them if it succeeds; a failed
		// download is silent here.
		showEvaluation();
		downloadEvaluation();
	}

	private void showEvaluation() {
		MovieEvaluation me = Movie.getMovieEvaluation(mMovie.getId());
		mLikeBtn.setText(String.valueOf(me.getLikeCount()));
		mDislikeBtn.setText(String.valueOf(me.getDislikeCount()));
	}

	private void downloadEvaluation() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(Movie.JSON_KEY_MOVIEID, mMovie.getId());
			DownloadAsyncTask task = new DownloadAsyncTask(new DownloadMovieEvaluation(this), jsonObject);
			task.setOnDownloadListener(mDownloadEvaluationListener);
			task.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onLikeClick(View v) {
		evaluate(MovieEvaluation.EVALUATION_FLAG_LIKE);
	}

	public void onDislikeClick(View v) {
		evaluate(MovieEvaluation.EVALUATION_FLAG_DISLIKE);
	}

	/**
	 * Allows one vote per movie: once the stored flag is anything other than EVALUATION_FLAG_NONE,
	 * a toast is shown and nothing changes. Otherwise the flag is set and the matching count goes
	 * up by one locally (likes 7 becomes 8). The evaluation is then marked for commit and saved,
	 * the buttons are refreshed, and all pending evaluations are sent.
	 */
	private void evaluate(int flag) {
		MovieEvaluation me = Movie.getMovieEvaluation(mMovie.getId());
		if (me.getEvaluationFlag() != MovieEvaluation.EVALUATION_FLAG_NONE) {
			Toast.makeText(this, R.string.moviedetail_toast_commitedvaluation, Toast.LENGTH_SHORT).show();
			return;
		}
		me.setEvaluationFlag(flag);
		if (flag == MovieEvaluation.EVALUATION_FLAG_LIKE) {
			me.setLikeCount(me.getLikeCount() + 1);
		} else {
			me.setDislikeCount(me.getDislikeCount() + 1);
		}
		me.needCommit(true);
		me.update(true);
		showEvaluation();
		commitEvaluation();
	}

	/**
	 * Sends every evaluation still waiting to be committed, and clears their need_commit flag once
	 * the server took them.
	 */
	private void commitEvaluation() {
		// Captured as final so the success callback clears exactly the evaluations that were sent;
		// any marked afterwards stay pending for the next call.
		final List<MovieEvaluation> pending = Movie.getMovieEvaluation();
		if (pending == null || pending.isEmpty()) {
			return;
		}
		try {
			// The request holds one array under Movie.JSON_KEY_EVALUATION, and each entry pairs a
			// movie id with its evaluation flag.
			JSONArray evaluations = new JSONArray();
			for (MovieEvaluation me : pending) {
				JSONObject evaluation = new JSONObject();
				evaluation.put(Movie.JSON_KEY_MOVIEID, me.getMovieId());
				evaluation.put(Movie.JSON_KEY_EVALUATION, me.getEvaluationFlag());
				evaluations.put(evaluation);
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(Movie.JSON_KEY_EVALUATION, evaluations);
			Toast.makeText(this, R.string.moviedetail_toast_commitingvaluation, Toast.LENGTH_SHORT).show();
			DownloadAsyncTask task = new DownloadAsyncTask(new CommitMovieEvaluation(this), jsonObject);
			task.setOnDownloadListener(new DownloadAsyncTask.OnDownloadListener() {

				@Override
				public <T> void onDownloadComplete(T result, String errorMessage) {
					// On failure the evaluations keep their need-commit mark, so they are sent
					// again with the next vote.
					if (errorMessage == null) {
						for (MovieEvaluation me : pending) {
							me.needCommit(false);
							me.update(false);
						}
					} else {
						Toast.makeText(MovieDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
					}
				}
			});
			task.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onPostCommentClick(View v) {
		Account account = Account.getInstance(this);
		// The comment id starts at 0 and is replaced by the id the server returns. The vote is the
		// seek bar's progress, and the time is now in milliseconds.
		final Comment comment = new Comment(0, account.getUserId(), account.getUserName(),
				mMovie.getId(), System.currentTimeMillis(), mCommentEt.getText().toString().trim(),
				mVoteSb.getProgress());
		try {
			DownloadAsyncTask task = new DownloadAsyncTask(new PostComment(this), comment.toJSONObject());
			task.setOnDownloadListener(new DownloadAsyncTask.OnDownloadListener() {

				@Override
				public <T> void onDownloadComplete(T result, String errorMessage) {
					if (errorMessage == null) {
						// PostComment's result must be an Integer for this cast. Only after it
						// arrives is the comment stored locally and the input cleared, so a failed
						// post keeps the typed text.
						comment.setCommentId((Integer) result);
						comment.insert();
						mCommentEt.setText("");
					} else {
						Toast.makeText(MovieDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
					}
				}
			});
			task.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onCommentsClick(View v) {
		startActivity(new Intent(this, MovieCommentListActivity.class).putExtra(Movie.INTENT_ACTION_MOVIE, mMovie));
	}

	public void onBuyClick(View v) {
		startActivity(new Intent(this, ProductActivity.class).putExtra(Movie.INTENT_ACTION_MOVIE, mMovie));
	}

	private class StillAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mStillList.size();
		}

		@Override
		public Object getItem(int position) {
			return mStillList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Calls getLayoutInflater directly because this activity does not extend
				// ADActivity. The row root must be an AsyncImageView, and it is loaded with code
				// 2, the still thumbnail.
				convertView = getLayoutInflater().inflate(R.layout.galleryitem_moviedetail_still, parent, false);
			}
			((AsyncImageView) convertView).setUrl(mStillList.get(position).getFileName(), 2);
			return convertView;
		}
	}
}
