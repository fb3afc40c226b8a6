/*
 * Shows every movie as a poster in a PageGallery, with the selected movie's title and description
 * and two FilmView strips that step along as the selection moves. Movies come from
 * Movie.getMovies() when it has any, otherwise from the DownloadMovie service. Either way
 * showMovies replaces mMovieList, which the PosterAdapter and both gallery listeners read by
 * position. Tapping a poster opens MovieDetailActivity with that Movie; the buttons open the sort
 * and quiz screens, and the menu starts a version check.
 */
package cn.seltaren.movietalent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.DownloadAsyncTask;
import cn.seltaren.movietalent.database.DatabaseManager;
import cn.seltaren.movietalent.http.DownloadMovie;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.util.Updater;
import cn.seltaren.movietalent.view.AsyncImageView;
import cn.seltaren.movietalent.view.FilmView;
import cn.seltaren.movietalent.view.PageGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面：全部电影的海报画廊，夹在两条胶片之间。
 */
public class MainActivity extends ADActivity {

	private PageGallery mPosterGallery;
	private FilmView mAboveFilm, mBelowFilm;
	private TextView mTitleTv, mDescriptionTv;
	private List<Movie> mMovieList = new ArrayList<Movie>();
	private PosterAdapter mPosterAdapter = new PosterAdapter();
	/**
	 * Index of the last selected poster; -1 means nothing has been selected yet, so the first
	 * selection does not move the film strips.
	 */
	private int mSelectedPosition = -1;

	private DownloadAsyncTask.OnDownloadListener mDownloadListener = new DownloadAsyncTask.OnDownloadListener() {

		@SuppressWarnings("unchecked")
		@Override
		public <T> void onDownloadComplete(T result, String errorMessage) {
			if (errorMessage == null) {
				// The DownloadMovie result is cast to a list of movies; a null result is ignored
				// by showMovies.
				showMovies((List<Movie>) result);
			} else {
				Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Opens the shared database before anything here uses it, because the DatabaseManager
		// static calls work on the handle this call stores.
		DatabaseManager.getDatabase(this);
		Updater.checkAutoUpdate(this);

		mTitleTv = (TextView) findViewById(R.id.tv_main_movie_title);
		mDescriptionTv = (TextView) findViewById(R.id.tv_main_movie_description);
		mAboveFilm = (FilmView) findViewById(R.id.fv_main_abovefilm);
		mBelowFilm = (FilmView) findViewById(R.id.fv_main_belowfilm);
		mPosterGallery = (PageGallery) findViewById(R.id.pg_main_movie_photo);
		mPosterGallery.setAdapter(mPosterAdapter);
		mPosterGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Movie m = mMovieList.get(position);
				mTitleTv.setText(m.getChineseName());
				mDescriptionTv.setText(m.getDescription());
				// The strips step once per change of poster: not on the first selection (-1), and
				// not when the same position is reported again. Example: moving from position 2 to
				// 3 steps both strips once, in the direction given by isScrollingLeft.
				if (mSelectedPosition != -1 && mSelectedPosition != position) {
					if (mPosterGallery.isScrollingLeft()) {
						mAboveFilm.reduceStartNumber();
						mBelowFilm.reduceStartNumber();
					} else {
						mAboveFilm.increaseStartNumber();
						mBelowFilm.increaseStartNumber();
					}
				}
				mSelectedPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mPosterGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, MovieDetailActivity.class);
				intent.putExtra(Movie.INTENT_ACTION_MOVIE, mMovieList.get(position));
				startActivity(intent);
			}
		});

		// Stored movies take priority; the download runs only when none are stored, so an empty
		// list is treated like no list.
		List<Movie> movies = Movie.getMovies();
		if (movies != null && !movies.isEmpty()) {
			showMovies(movies);
		} else {
			downloadMovies();
		}
	}

	private void downloadMovies() {
		try {
			JSONObject jsonObject = new JSONObject();
			// The request carries rank 0; how it is read rests with the DownloadMovie service.
			jsonObject.put(Movie.JSON_KEY_RANK, 0);
			DownloadAsyncTask task = new DownloadAsyncTask(new DownloadMovie(this), jsonObject);
			task.setOnDownloadListener(mDownloadListener);
			task.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null leaves the current list untouched; otherwise the list is replaced and the adapter is
	 * notified, so the gallery redraws from the new data.
	 */
	private void showMovies(List<Movie> movies) {
		if (movies != null) {
			mMovieList.clear();
			mMovieList.addAll(movies);
			mPosterAdapter.notifyDataSetChanged();
		}
	}

	public void onSutraSortClick(View v) {
		startActivity(new Intent(this, SutraSortActivity.class));
	}

	public void onQuizClick(View v) {
		startActivity(new Intent(this, QuizActivity.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_main_checkupdate) {
			Updater.checkVersion(this, true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class PosterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMovieList.size();
		}

		@Override
		public Object getItem(int position) {
			return mMovieList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused as they are. The row layout's root must be an
			// AsyncImageView for the cast, and code 4 asks for the poster image.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.galleryitem_main_poster, parent, false);
			}
			((AsyncImageView) convertView).setUrl(mMovieList.get(position).getPosterFileName(), 4);
			return convertView;
		}
	}
}
