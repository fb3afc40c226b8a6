/*
 * Shows the short comments for the movie passed in the launching Intent. Comments stored locally
 * for that movie id are listed first, and then a download task starts whose non-empty result
 * replaces the list contents. Pulling the list down resets the page counter to 0 and downloads
 * again. The download callback, the adapter and the loader all share mCommentList, so the adapter
 * is notified after every change to it.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.DownloadAsyncTask;
import cn.seltaren.movietalent.http.DownloadComment;
import cn.seltaren.movietalent.model.Comment;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.view.PullToRefreshBase;
import cn.seltaren.movietalent.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**短评列表Activity**/
public class MovieCommentListActivity extends Activity{
	private static final String TAG= MovieCommentListActivity.class.getSimpleName();
	
	private static final int EVALUATION_UNDO=0;//未评分
	private static final int EVALUATION_DOING=1;//正在评分
	private static final int EVALUATION_DONE=2;//已评分
	
	private LayoutInflater mLayoutInflater;
	private Movie mMovie;
	private List<Comment> mCommentList;
	private CommentAdapter mCommentAdapter;
	private PullToRefreshListView mCommentPullRefreshLv;
	private ListView mCommentLv;
	/**
	 * Page number sent with each request. It starts at 0 and is reset to 0 by a pull-to-refresh.
	 * It rises by one only after a download returns a non-empty list, so a failed or empty result
	 * leaves it unchanged.
	 */
	private int mPage;
	
	private PullToRefreshBase.OnRefreshListener mOnRefreshListener=new PullToRefreshBase.OnRefreshListener(){

		@Override
		public void onRefresh() {
			mPage=0;
			downloadComments();
		}
		
	};//下拉刷新监听器

	private DownloadAsyncTask.OnDownloadListener mDownloadCommentListener=new DownloadAsyncTask.OnDownloadListener() {

		@SuppressWarnings("unchecked")
		@Override
		public <T> void onDownloadComplete(T result, String error) {
			mCommentPullRefreshLv.onRefreshComplete();//下载完成后隐藏进度条
			
			// Clears the title-bar spinner, which downloadComments turns on only when the download
			// was not started by a pull.
			setProgressBarIndeterminateVisibility(false);
			if(error==null){
				List<Comment> comments=(List<Comment>) result;
				// A null or empty result keeps the rows already shown, such as the ones loaded
				// from local storage.
				if(comments!=null&&!comments.isEmpty()){
					mCommentList.clear();
					mCommentList.addAll(comments);
					mCommentAdapter.notifyDataSetChanged();
					mPage++;
				}
			} else {
				Toast.makeText(MovieCommentListActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		}
		
	};//监听影评内容下载完成的回调
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, or Android throws, so this
		// call comes first.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moviecommentlist);
		
		mLayoutInflater=getLayoutInflater();
		mCommentAdapter=new CommentAdapter();
		// The list must exist before setAdapter below, because the adapter reads mCommentList in
		// every method.
		mCommentList=new ArrayList<Comment>();
		
		mCommentPullRefreshLv=(PullToRefreshListView) findViewById(R.id.lv_moviecomment);
		mCommentPullRefreshLv.setOnRefreshListener(mOnRefreshListener);
		mCommentLv=mCommentPullRefreshLv.getAdapterView();
		mCommentLv.setAdapter(mCommentAdapter);
		
		mMovie=getIntent().getParcelableExtra(Movie.INTENT_ACTION_MOVIE);
		TextView tvMovieName=(TextView) findViewById(R.id.tv_moviecomment_moviename);
		// Shows the Chinese name and falls back to the English name. The view is hidden when both
		// names are empty strings.
		if(mMovie.getChineseName().equals("")){
			if(mMovie.getEnglishName().equals(""))
				tvMovieName.setVisibility(View.GONE);
			else
				tvMovieName.setText(mMovie.getEnglishName());
		} else {
			tvMovieName.setText(mMovie.getChineseName());
		}
		
		// The title always uses the Chinese name, even when the text view above shows the English
		// name instead.
		setTitle(String.format(getString(R.string.moviecomment_label_activitytitle), mMovie.getChineseName()));
		
		loadComment();//装载本地影评&下载影评
	}
	
	/**下载评论**/
	private void downloadComments(){
		JSONObject jsonObject=new JSONObject();
		try{
			// During a pull the list shows its own refresh indicator, so the title-bar spinner is
			// only used for other loads, such as the first one.
			if(!mCommentPullRefreshLv.isRefreshing()){//非下拉刷新时打开进度条
				setProgressBarIndeterminateVisibility(true);
			}
			jsonObject.put("page", mPage);
			// Requests pages of 20 comments for this movie id, starting from the current mPage.
			jsonObject.put("pagenumber", 20);
			jsonObject.put("movieid", mMovie.getId());
			DownloadAsyncTask downloadCommentAsyncTask=new DownloadAsyncTask(new DownloadComment(this), jsonObject);
			downloadCommentAsyncTask.setOnDownloadListener(mDownloadCommentListener);
			downloadCommentAsyncTask.execute();
		} catch(JSONException e){
			mCommentPullRefreshLv.onRefreshComplete();
			setProgressBarIndeterminateVisibility(false);
			e.printStackTrace();
		}
	}
	
	private void loadComment(){
		// Locally stored comments are shown first; a download then lists every stored comment in
		// their place.
		mCommentList.addAll(Comment.getComments(mMovie.getId()));//从本地数据库装载评论
		mCommentAdapter.notifyDataSetChanged();
		downloadComments();//同时请求下载最新的评论
	}
	
	/**
	 * Backs the list view with mCommentList. Row views are reused through a ViewHolder stored as
	 * the view tag, so the findViewById lookups run only when a row is first inflated.
	 */
	class CommentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mCommentList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCommentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position in mCommentList.
			return position;
		}

		@Override
		public View getView(int position, View target, ViewGroup container) {
			final View targetView;
			final ViewHolder vh;
			
			if(target==null){
				targetView=mLayoutInflater.inflate(R.layout.listitem_commentitem, null);
				vh=new ViewHolder();
				vh.mContentTv=(TextView) targetView.findViewById(R.id.tv_comment_content);
				vh.mDateTv=(TextView) targetView.findViewById(R.id.tv_comment_date);
				vh.mNicknameTv=(TextView) targetView.findViewById(R.id.tv_comment_nickname);
				targetView.setTag(vh);
			} else {
				targetView=target;
				vh=(ViewHolder) target.getTag();
			}
			
			Comment comment=mCommentList.get(position);
			vh.mContentTv.setText(comment.getContent());
			vh.mDateTv.setText(comment.getDate());
			vh.mNicknameTv.setText(comment.getNickname());
			
			return targetView;
		}
		
	}//影评Adapter
	
	class ViewHolder{
		TextView mContentTv;
		TextView mDateTv;
		TextView mNicknameTv;
	}
}
