/*
 * Shows shopping items for one movie in a two-page ViewPager, one page per product sort, each page
 * holding a pull-to-refresh list with a "more" footer. The movie comes from the launching intent,
 * and each item's search keyword is the movie's Chinese name joined to the page's sort label. Each
 * ViewPagerItem keeps one page's views, adapter and next page number, and it is rebound every time
 * the pager instantiates that page. Downloads run through DownloadTaobaokeItemsAsyncTask and
 * append results to the page's adapter. Tapping an item opens its click URL in WebViewActivity.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.asynctask.DownloadTaobaokeItemsAsyncTask;
import cn.seltaren.movietalent.asynctask.DownloadTaobaokeItemsAsyncTask.OnDownloadListener;
import cn.seltaren.movietalent.model.Movie;
import cn.seltaren.movietalent.model.TaobaokeItem;
import cn.seltaren.movietalent.model.TaobaokeItems;
import cn.seltaren.movietalent.view.AsyncImageView;
import cn.seltaren.movietalent.view.DesktopNavigator;
import cn.seltaren.movietalent.view.PullToRefreshBase.OnRefreshListener;
import cn.seltaren.movietalent.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends Activity implements OnScrollListener {
	private LayoutInflater mLayoutInflater;
	private Movie mMovie;
	private DesktopNavigator mDesktopNavigator;
	private ViewPager mViewPager;
	private ViewPagerItem[] mViewPagerItems;
	private ProductPagerAdapter mProductAdapter;
	
	/**
	 * Reads the list of whichever page is showing and uses the click position directly as the
	 * index into that page's items. The footer is added as non-selectable, so clicking it does not
	 * come here.
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ViewPagerItem vpi = mViewPagerItems[mViewPager.getCurrentItem()];
			TaobaokeItem ti = vpi.mTaobaokeAdapter.mTaobaokeList.get(position);
			// One intent is reused for every click, and each click replaces its data with the new
			// item's URL.
			mStartDetailIntent.setData(Uri.parse(ti.getClickUrl(ProductActivity.this)));
			startActivity(mStartDetailIntent);
		}
	};
	
	private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			// A pull-to-refresh resets the page to 0 so the first page is fetched again. The
			// download callback sees isRefreshing() and clears the old items before it appends the
			// new ones.
			ViewPagerItem vpi = mViewPagerItems[mViewPager.getCurrentItem()];
			vpi.mPageNumber = 0;
			vpi.downloadTaobaokeProducts(); 
		}
	};
	
	private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			ViewPagerItem vpi = mViewPagerItems[position];
			// The title is the movie name and the sort label, separated by a full-width space.
			setTitle(mMovie.getChineseName() + "　" + vpi.mProductSortDesc);
			mDesktopNavigator.selection(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		
		@Override
		public void onPageScrollStateChanged(int state) {}
	};
	
	private Intent mStartDetailIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taobaoke);
		mLayoutInflater = getLayoutInflater();
		// If the extra is missing, mMovie is null and setTitle below fails.
		mMovie = getIntent().getParcelableExtra(Movie.INTENT_ACTION_MOVIE);
		mDesktopNavigator = (DesktopNavigator) findViewById(R.id.desknav_taobaoke);
		mViewPager = (ViewPager) findViewById(R.id.vp_taobaoke);
		// Must run after mDesktopNavigator is found, because it sets the dot count, and before
		// setAdapter, because getCount reads mViewPagerItems.
		buildViewPagerItems();
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mProductAdapter = new ProductPagerAdapter();
		mViewPager.setAdapter(mProductAdapter);
		mStartDetailIntent = new Intent(this, WebViewActivity.class);
		// onPageSelected does not fire for the starting page, so page 0's title is set here.
		setTitle(mMovie.getChineseName() + "　" + mViewPagerItems[0].mProductSortDesc);
	}
	
	private void buildViewPagerItems() {
		// Two fixed pages: index 0 is the DVD sort and index 1 is the blue-light sort. The
		// navigator gets one dot per page.
		mViewPagerItems = new ViewPagerItem[2];
		mViewPagerItems[0] = new ViewPagerItem(getString(R.string.taobaoke_label_productsort_dvd));
		mViewPagerItems[1] = new ViewPagerItem(getString(R.string.taobaoke_label_productsort_bluelight));
		mDesktopNavigator.setDotCount(mViewPagerItems.length);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}
	

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// Image loading is paused only while a list flings. Any other scroll state un-pauses it.
		searchAsyncImageViews(listView, scrollState == OnScrollListener.SCROLL_STATE_FLING);
	}
	
	/**
	 * Checks only the list's current child views. The footer has no picture view, so findViewById
	 * returns null for it and it is skipped.
	 */
	private void searchAsyncImageViews(ViewGroup viewGroup, boolean pause) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			AsyncImageView image = (AsyncImageView) viewGroup.getChildAt(i).findViewById(R.id.aiv_taobaoke_listitem_picture);
			if (image != null) {
				image.setPaused(pause);
			}
		}
	}
	
	private class ProductPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViewPagerItems.length;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View)view);
		}

		@Override
		public void finishUpdate(View container) {}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		/**
		 * Builds a new page view on every call and rebinds the ViewPagerItem's view fields and
		 * adapter to it. Because the new adapter starts empty, isNeedDownload is true and the
		 * page's download starts here.
		 */
		@Override
		public Object instantiateItem(View collection, int position) {
			ViewPagerItem vpi = mViewPagerItems[position];
			View view = mLayoutInflater.inflate(R.layout.viewpager_item_taobaoke, null);
			vpi.mTaobaokePullRefreshLv = (PullToRefreshListView) view.findViewById(R.id.lv_taobaoke);
			vpi.mTaobaokeLv = vpi.mTaobaokePullRefreshLv.getAdapterView();
			vpi.mTaobaokeAdapter = new TaobaokeAdapter();
			vpi.mTaobaokePullRefreshLv.setOnRefreshListener(mOnRefreshListener);
			vpi.mTaobaokeLv.setOnItemClickListener(mOnItemClickListener);
			vpi.mTaobaokeLv.setOnScrollListener(ProductActivity.this);
			
			View moreContainer = mLayoutInflater.inflate(R.layout.listitem_taobokeitem_more, null);
			vpi.mMoreBtn = (Button) moreContainer.findViewById(R.id.btn_taobaoke_listitemmore);
			vpi.mMoreBtn.setOnClickListener(vpi.mOnMoreButtonClickListener);
			
			vpi.mLoadingPb = (ProgressBar) moreContainer.findViewById(R.id.pb_taobaoke_loading);
			vpi.mTaobaokeLv.setFooterDividersEnabled(false);
			// Passing false makes the footer non-selectable, so item clicks never reach it and
			// positions map straight to mTaobaokeList.
			vpi.mTaobaokeLv.addFooterView(moreContainer, null, false);
			vpi.mTaobaokeLv.setAdapter(vpi.mTaobaokeAdapter);
			((ViewPager) collection).addView(view, 0);
			if (vpi.isNeedDownload()) {
				vpi.downloadTaobaokeProducts();
			}
			return view;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes any pager data change rebuild every page rather than keep the
			// existing views.
			return POSITION_NONE;
		}
	}
	
	/**
	 * Holds the state of one pager page. mPageNumber is the page number sent in the next request,
	 * and it goes up by one after each successful non-null result.
	 */
	class ViewPagerItem {
		ViewPagerItem(String productSortDesc) {
			mProductSortDesc = productSortDesc;
		}
		ListView mTaobaokeLv;
		PullToRefreshListView mTaobaokePullRefreshLv;
		TaobaokeAdapter mTaobaokeAdapter;
		Button mMoreBtn;
		ProgressBar mLoadingPb;
		int mPageNumber;
		String mProductSortDesc;
		
		OnClickListener mOnMoreButtonClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the footer button for the progress bar while the next page loads. The
				// download callback sets both back.
				mMoreBtn.setVisibility(View.GONE);
				mLoadingPb.setVisibility(View.VISIBLE);
				downloadTaobaokeProducts();
			}
		};
		
		private OnDownloadListener mDownloadTaobaokeItemsListener = new OnDownloadListener() {
			
			@Override
			public void onDownloadComplete(TaobaokeItems result, String errorMessage) {
				
				if (errorMessage == null) {
					if (result != null) {
						// Clears only when the load came from a pull-to-refresh, so "more" loads
						// append and refreshes replace.
						if (mTaobaokePullRefreshLv.isRefreshing()) {
							mTaobaokeAdapter.mTaobaokeList.clear();
						}
						mTaobaokeAdapter.mTaobaokeList.addAll(result.getItems());
						mTaobaokeAdapter.notifyDataSetChanged();
						++mPageNumber;
					}
				} else {
					Toast.makeText(ProductActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
				
				// 仅当还有未加载的商品时显示"更多"按钮
				if (result != null && result.getTotalItems() > mTaobaokeAdapter.mTaobaokeList.size()) {
					mLoadingPb.setVisibility(View.GONE);
					mMoreBtn.setVisibility(View.VISIBLE);
				} else {
					mLoadingPb.setVisibility(View.GONE);
					mMoreBtn.setVisibility(View.GONE);
				}
				// Called after every completion, error or success, so the pull-to-refresh header
				// always leaves its refreshing state.
				mTaobaokePullRefreshLv.onRefreshComplete();
			}
		};
		
		void downloadTaobaokeProducts() {
			try {
				DownloadTaobaokeItemsAsyncTask downloadTaobaokeItemsAsyncTask = new DownloadTaobaokeItemsAsyncTask(ProductActivity.this, 
						mMovie.getChineseName() + mProductSortDesc, mPageNumber);
				downloadTaobaokeItemsAsyncTask.setOnDownloadListener(mDownloadTaobaokeItemsListener);
				downloadTaobaokeItemsAsyncTask.execute();
			} catch (Exception e) {
			}
		}
		
		boolean isNeedDownload() {
			// False before instantiateItem has made an adapter for this page. True when the
			// adapter's list is null or empty.
			return (mTaobaokeAdapter != null) && (mTaobaokeAdapter.mTaobaokeList == null || mTaobaokeAdapter.mTaobaokeList.isEmpty());
		}
	}
	
	private class TaobaokeAdapter extends BaseAdapter {
		/**
		 * Read once when the adapter is created and added after every price.
		 */
		private String mMoneyUnit = getString(R.string.common_label_moneyunit);
		List<TaobaokeItem> mTaobaokeList = new ArrayList<TaobaokeItem>();
		
		@Override
		public int getCount() {
			return mTaobaokeList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTaobaokeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Reuses the ViewHolder stored in the recycled row's tag so findViewById runs only
			// when a row is first inflated.
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.listitem_taobaokeitem, null);
				viewHolder.mLocationTv = (TextView) convertView.findViewById(R.id.tv_taobaoke_listitem_location);
				viewHolder.mPriceTv = (TextView) convertView.findViewById(R.id.tv_taobaoke_listitem_price);
				viewHolder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_taobaoke_listitem_title);
				viewHolder.mPictureAiv = (AsyncImageView) convertView.findViewById(R.id.aiv_taobaoke_listitem_picture);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			TaobaokeItem item = mTaobaokeList.get(position);
			viewHolder.mPictureAiv.setUrl(item.getPictureUrl());
			viewHolder.mLocationTv.setText(item.getItemLocation());
			viewHolder.mPriceTv.setText(item.getPrice() + mMoneyUnit);
			// Titles are parsed as HTML so markup in them is rendered rather than shown as text.
			viewHolder.mTitleTv.setText(Html.fromHtml(item.getTitle()));
			
			return convertView;
		}
	}

	
	private class ViewHolder {
		TextView mLocationTv, mPriceTv, mTitleTv;
		AsyncImageView mPictureAiv;
	}
	
}
