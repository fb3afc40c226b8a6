/*
 * Lists the movies of one rank, taken from the "rank" Intent extra (default 0), and opens
 * MovieDetailActivity for a tapped movie. At start it reads locally stored movies for the ids
 * recorded under that rank, and it downloads only when none are found; a pull-to-refresh always
 * downloads. Each new download cancels an earlier task that is not yet cancelled, and a non-empty
 * result replaces mMovieList before the adapter is notified. While the list is flinging, poster
 * loading in the visible rows is paused, and it resumes on any other scroll state.
 */
package cn.seltaren.movietalent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.DownloadAsyncTask;
import cn.seltaren.movietalent.http.DownloadMovie;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.model.RankMovie;
import cn.seltaren.movietalent.util.Utils;
import cn.seltaren.movietalent.view.AsyncImageView;
import cn.seltaren.movietalent.view.PullToRefreshBase;
import cn.seltaren.movietalent.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**电影列表**/
public class MovieListActivity extends ADActivity implements AbsListView.OnScrollListener{

	private ListView mMovieLv;
	private PullToRefreshListView mMoviePullRefreshLv;
	private ProgressBar mMoviePb;
	private MovieAdapter mMovieAdapter;
	private List<Movie> mMovieList;
	private DownloadAsyncTask mDownloadAsyncTask;
	/**
	 * A single Intent is reused for every click; its movie extra is overwritten each time before
	 * it is started.
	 */
	private Intent mStartDetailIntent;//启动电影详情的Intent
	
	/**
	 * Rank value read from the Intent and sent as the "rank" field of every download request.
	 */
	private int mCurrentRank;
	
	private AdapterView.OnItemClickListener mOnItemClickListener= new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mStartDetailIntent.putExtra(Movie.INTENT_ACTION_MOVIE, mMovieList.get(position));
			startActivity(mStartDetailIntent);
		}
		
	};//电影列表点击项目的监听器

	
	private PullToRefreshBase.OnRefreshListener mOnRefreshListener=new PullToRefreshBase.OnRefreshListener(){

		@Override
		public void onRefresh() {
			downloadMovie();
		}
		
	};//下拉刷新监听器

	private DownloadAsyncTask.OnDownloadListener mDownloadListener=new DownloadAsyncTask.OnDownloadListener(){

		@SuppressWarnings("unchecked")
		@Override
		public <T> void onDownloadComplete(T list, String error) {
			// Errors only raise a toast and keep the current rows. A null or empty list is ignored
			// in the same way.
			if(error==null){
				List<Movie> movies=(List<Movie>) list;
				if(movies!=null&&!movies.isEmpty()){
					mMovieList.clear();
					mMovieList.addAll(movies);
					mMovieAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(MovieListActivity.this, error, Toast.LENGTH_SHORT).show();
			}
			
			// This runs whether the download succeeded or failed, so the full-screen bar and the
			// pull indicator are always cleared when a result arrives.
			if(mMoviePb.getVisibility()==View.VISIBLE){//第一次下载时会打开软件加载画面,下载完成后关闭该画面
				mMoviePb.setVisibility(View.GONE);
			}
			mMoviePullRefreshLv.onRefreshComplete();//下载完成后隐藏进度条
		}
		
	};
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movielist);
		
		mStartDetailIntent=new Intent(this, MovieDetailActivity.class);
		
		mMovieList=new ArrayList<Movie>();
		
		mMoviePb=(ProgressBar) findViewById(R.id.pb_common_listview);
		mMoviePullRefreshLv=(PullToRefreshListView) findViewById(R.id.lv_common_listview);
		mMovieLv=mMoviePullRefreshLv.getAdapterView();
		mMovieAdapter=new MovieAdapter();
		
		mMoviePullRefreshLv.setOnRefreshListener(mOnRefreshListener);//设置下拉刷新的监听器
		mMovieLv.setOnItemClickListener(mOnItemClickListener);
		mMovieLv.setOnScrollListener(this);
		mMovieLv.setAdapter(mMovieAdapter);
		
		Intent intent=getIntent();
		mCurrentRank=intent.getIntExtra("rank", 0);
		
		loadMovies();
	}

	private void loadMovies(){//先加载本地数据,若本地数据不存在,则下载数据
		// RankMovie supplies the movie ids for this rank as a JSON array, which Utils turns into a
		// string passed to Movie.getMovies.
		List<Movie> list=Movie.getMovies(Utils.transformJSONArrayToString(RankMovie.getMovieIdsByRank(mCurrentRank)));
		// The network is hit only when nothing is stored locally. Later fresh data comes only
		// through a pull-to-refresh.
		if(list!=null&&!list.isEmpty()){
			mMovieList.clear();
			mMovieList.addAll(list);
			mMovieAdapter.notifyDataSetChanged();
		} else
			downloadMovie();
	}

	private void downloadMovie(){
		JSONObject jsonObject=new JSONObject();
		try{
			// The full-screen bar shows only when nothing is listed yet and the call did not come
			// from a pull. For example, a first launch with no local data shows it, while a pull
			// over existing rows hides it if it is still visible.
			if(mMovieList.isEmpty()&&!mMoviePullRefreshLv.isRefreshing()){//第一次装载时打开加载画面,之后隐藏该画面
				mMoviePb.setVisibility(View.VISIBLE);
			} else {
				if(mMoviePb.getVisibility()==View.VISIBLE)
					mMoviePb.setVisibility(View.GONE);
			}
			jsonObject.put("rank", mCurrentRank);
			// An earlier task is cancelled (interrupting it if it is running) before a new one is
			// made. An AsyncTask instance can be executed only once, so every download needs a
			// fresh task.
			if(mDownloadAsyncTask!=null){
				if(!mDownloadAsyncTask.isCancelled())
					mDownloadAsyncTask.cancel(true);
			}
			mDownloadAsyncTask=new DownloadAsyncTask(new DownloadMovie(this), jsonObject);
			mDownloadAsyncTask.setOnDownloadListener(mDownloadListener);
			mDownloadAsyncTask.execute();
		} catch(JSONException e){
			mMoviePullRefreshLv.onRefreshComplete();
			e.printStackTrace();
		}
	}

	/**
	 * Label strings are read once in the constructor and then prefixed to each row's director,
	 * duration and vote values.
	 */
	private class MovieAdapter extends BaseAdapter{
		private String mDirectorText;
		private String mDurationText;
		private String mVoteText;
		
		public MovieAdapter(){
			mDirectorText=getString(R.string.common_label_director);
			mDurationText=getString(R.string.common_label_duration);
			mVoteText=getString(R.string.common_label_vote);
		}
		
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
			return position;
		}

		@Override
		public View getView(int position, View target, ViewGroup container) {
			View targetView;
			ViewHolder vh;
			if(target==null){
				vh=new ViewHolder();
				targetView=mLayoutInflater.inflate(R.layout.listitem_movieitem, null);
				vh.mChineseNameTv=(TextView) targetView.findViewById(R.id.tv_movielist_chinesename);
				vh.mDirectorTv=(TextView) targetView.findViewById(R.id.tv_movielist_director);
				vh.mDuration=(TextView) targetView.findViewById(R.id.tv_movielist_duration);
				vh.mEnglishNameTv=(TextView) targetView.findViewById(R.id.tv_movielist_englishname);
				vh.mPosterAiv=(AsyncImageView) targetView.findViewById(R.id.aiv_movielist_poster);
				vh.mVote=(TextView) targetView.findViewById(R.id.tv_movielist_vote);
				targetView.setTag(vh);
			} else {
				targetView=target;
				vh=(ViewHolder) target.getTag();
			}
			
			Movie m=mMovieList.get(position);
			
			vh.mPosterAiv.setUrl(m.getPosterFileName(), 5);
			// Appends the year in parentheses; for example, a name with year 2010 is shown as
			// "Name (2010)".
			vh.mChineseNameTv.setText(m.getChineseName()+" ("+m.getYear()+")");
			vh.mEnglishNameTv.setText(m.getEnglishName());
			vh.mDirectorTv.setText(mDirectorText+m.getDirector());
			vh.mDuration.setText(mDurationText+m.getDuration());
			vh.mVote.setText(mVoteText+(m.getVote()));
			
			return targetView;
		}
		
	}
	
	private class ViewHolder{
		AsyncImageView mPosterAiv;
		TextView mChineseNameTv;
		TextView mEnglishNameTv;
		TextView mDirectorTv;
		TextView mDuration;
		TextView mVote;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Only a fling passes true and pauses poster loading. The idle and touch-scroll states pass
	 * false, so loading resumes once the fling ends.
	 */
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if(mMovieLv==listView)
			searchAsyncImageViews(listView, scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING);
	}
	
	/**查找ListView中的AsyncImageView，设置停止加载标志**/
	private void searchAsyncImageViews(ViewGroup viewGroup, boolean pause){
		AsyncImageView image;
		int childCount=viewGroup.getChildCount();
		for(int i=0;i<childCount;i++){
			View view=viewGroup.getChildAt(i);
			image=(AsyncImageView) view.findViewById(R.id.aiv_movielist_poster);
			if(image!=null){
				image.setPaused(pause);
			}
		}
	}
}
