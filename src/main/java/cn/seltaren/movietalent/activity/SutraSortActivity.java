/*
 * Shows a fixed set of film categories as cover images, three per row in a ListView, and opens
 * MovieListActivity with the tapped category's rank in the "rank" extra. onCreate fills the list
 * before attaching the adapter. CDCoverAdapter maps each row to three consecutive list entries and
 * hides the slots past the end. Each cover view's id is set to its category's rank, which is how
 * onClick learns which category was tapped.
 */
package cn.seltaren.movietalent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltaren.movietalent.R;
import cn.seltaren.movietalent.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class SutraSortActivity extends ADActivity implements View.OnClickListener {

	/**
	 * Covers per row; the row count and index arithmetic use it, but ViewHolder and the row layout
	 * have exactly three slots, so changing it means changing those too.
	 */
	private static final int COLS = 3;

	/**
	 * Built once and reused; every click overwrites its rank extra before starting the activity.
	 */
	private Intent mStartIntent;
	private List<CDCover> mSortList;

	private ListView mListView;

	/**
	 * mRank is the value sent to MovieListActivity, not the list index; the ranks skip 21, so rank
	 * is not index + 1.
	 */
	private class CDCover {
		CDCover(int rank, int resId, String title) {
			mRank = rank;
			mResId = resId;
			mTitle = title;
		}

		int mResId;
		String mTitle;
		int mRank;

	}

	private class CDCoverAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Rows are the list size divided by COLS, rounded up: the 21 covers make 7 full rows,
			// and a 22nd would add an eighth row with a single cover.
			return (int) Math.ceil((float) mSortList.size() / COLS);
		}

		@Override
		public Object getItem(int position) {
			return mSortList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Standard holder pattern: the six child views are looked up once per inflated row and
			// kept in the tag for recycled rows.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.listitem_sutrasortitem, null);
				viewHolder.mCDCoverAiv1 = (AsyncImageView) convertView
						.findViewById(R.id.aiv_sutrasort_cdcover1);
				viewHolder.mTitleTv1 = (TextView) convertView
						.findViewById(R.id.tv_sutrasort_title1);

				viewHolder.mCDCoverAiv2 = (AsyncImageView) convertView
						.findViewById(R.id.aiv_sutrasort_cdcover2);
				viewHolder.mTitleTv2 = (TextView) convertView
						.findViewById(R.id.tv_sutrasort_title2);

				viewHolder.mCDCoverAiv3 = (AsyncImageView) convertView
						.findViewById(R.id.aiv_sutrasort_cdcover3);
				viewHolder.mTitleTv3 = (TextView) convertView
						.findViewById(R.id.tv_sutrasort_title3);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// First list entry of this row; row 2, for example, shows entries 6, 7 and 8.
			int index = position * COLS;

			CDCover cdCover1 = null;
			CDCover cdCover2 = null;
			CDCover cdCover3 = null;

			int listSize = mSortList.size();
			if (index >= listSize) {
				cdCover1 = mSortList.get(position);
			} else {
				cdCover1 = mSortList.get(index);
			}

			// The rank is stored as the view id so that onClick can read it back.
			viewHolder.mCDCoverAiv1.setId(cdCover1.mRank);
			viewHolder.mCDCoverAiv1.setImageResource(cdCover1.mResId);
			viewHolder.mTitleTv1.setText(cdCover1.mTitle);
			viewHolder.mCDCoverAiv1.setOnClickListener(SutraSortActivity.this);

			if (index + 1 >= listSize) {
				cdCover2 = null;
			} else {
				cdCover2 = mSortList.get(index + 1);
			}
			// INVISIBLE rather than GONE keeps the empty slot's space, so the remaining covers
			// stay in their columns; because rows are recycled, the other branch has to set
			// VISIBLE again.
			if (cdCover2 == null) {
				viewHolder.mCDCoverAiv2.setVisibility(View.INVISIBLE);
				viewHolder.mTitleTv2.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.mCDCoverAiv2.setId(cdCover2.mRank);
				viewHolder.mCDCoverAiv2.setImageResource(cdCover2.mResId);
				viewHolder.mTitleTv2.setText(cdCover2.mTitle);

				viewHolder.mCDCoverAiv2.setVisibility(View.VISIBLE);
				viewHolder.mTitleTv2.setVisibility(View.VISIBLE);

				viewHolder.mCDCoverAiv2
						.setOnClickListener(SutraSortActivity.this);
			}

			if (index + 2 >= listSize) {
				cdCover3 = null;
			} else {
				cdCover3 = mSortList.get(index + 2);
			}
			if (cdCover3 == null) {
				viewHolder.mCDCoverAiv3.setVisibility(View.INVISIBLE);
				viewHolder.mTitleTv3.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.mCDCoverAiv3.setId(cdCover3.mRank);
				viewHolder.mCDCoverAiv3.setImageResource(cdCover3.mResId);
				viewHolder.mTitleTv3.setText(cdCover3.mTitle);

				viewHolder.mCDCoverAiv3.setVisibility(View.VISIBLE);
				viewHolder.mTitleTv3.setVisibility(View.VISIBLE);
				viewHolder.mCDCoverAiv3
						.setOnClickListener(SutraSortActivity.this);
			}

			return convertView;
		}
	}

	private class ViewHolder {
		AsyncImageView mCDCoverAiv1;
		TextView mTitleTv1;

		AsyncImageView mCDCoverAiv2;
		TextView mTitleTv2;

		AsyncImageView mCDCoverAiv3;
		TextView mTitleTv3;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sutrasort);

		fillCDCovers();

		mStartIntent = new Intent(this, MovieListActivity.class);
		mListView = (ListView) findViewById(R.id.lv_sutrasort);
		mListView.setAdapter(new CDCoverAdapter());
	}

	@Override
	public void onClick(View v) {
		// The id is the rank that getView assigned to the tapped cover.
		mStartIntent.putExtra("rank", v.getId());
		startActivity(mStartIntent);
	}

	/**
	 * Builds 21 entries in display order; each pairs a rank with a cover drawable and a localized
	 * title.
	 */
	private void fillCDCovers() {
		mSortList = new ArrayList<CDCover>();
		mSortList.add(new CDCover(1, R.drawable.sutrasort_cdcover_juqing,
				getString(R.string.sutrasort_film_juqing)));
		mSortList.add(new CDCover(2, R.drawable.sutrasort_cdcover_zainan,
				getString(R.string.sutrasort_film_zainan)));
		mSortList.add(new CDCover(3, R.drawable.sutrasort_cdcover_dongzuo,
				getString(R.string.sutrasort_film_dongzuo)));
		mSortList.add(new CDCover(4, R.drawable.sutrasort_cdcover_zhanzheng,
				getString(R.string.sutrasort_film_zhanzheng)));
		mSortList.add(new CDCover(5, R.drawable.sutrasort_cdcover_shishi,
				getString(R.string.sutrasort_film_shishi)));
		mSortList.add(new CDCover(6, R.drawable.sutrasort_cdcover_kehuan,
				getString(R.string.sutrasort_film_kehuan)));
		mSortList.add(new CDCover(7, R.drawable.sutrasort_cdcover_aiqing,
				getString(R.string.sutrasort_film_aiqing)));
		mSortList.add(new CDCover(8, R.drawable.sutrasort_cdcover_kongbu,
				getString(R.string.sutrasort_film_kongbu)));
		mSortList.add(new CDCover(9, R.drawable.sutrasort_cdcover_jingsong,
				getString(R.string.sutrasort_film_jingsong)));
		mSortList.add(new CDCover(10, R.drawable.sutrasort_cdcover_maoxian,
				getString(R.string.sutrasort_film_maoxian)));
		mSortList.add(new CDCover(11, R.drawable.sutrasort_cdcover_heibang,
				getString(R.string.sutrasort_film_heibang)));
		mSortList.add(new CDCover(12, R.drawable.sutrasort_cdcover_xiju,
				getString(R.string.sutrasort_film_xiju)));
		mSortList.add(new CDCover(13, R.drawable.sutrasort_cdcover_xibu,
				getString(R.string.sutrasort_film_xibu)));
		mSortList.add(new CDCover(14, R.drawable.sutrasort_cdcover_donghua,
				getString(R.string.sutrasort_film_donghua)));
		mSortList.add(new CDCover(15, R.drawable.sutrasort_cdcover_gewu,
				getString(R.string.sutrasort_film_gewu)));
		mSortList.add(new CDCover(16, R.drawable.sutrasort_cdcover_yundong,
				getString(R.string.sutrasort_film_yundong)));
		mSortList.add(new CDCover(17, R.drawable.sutrasort_cdcover_zhuanji,
				getString(R.string.sutrasort_film_zhuanji)));
		mSortList.add(new CDCover(18, R.drawable.sutrasort_cdcover_xuanyi,
				getString(R.string.sutrasort_film_xuanyi)));
		mSortList.add(new CDCover(19, R.drawable.sutrasort_cdcover_qihuan,
				getString(R.string.sutrasort_film_qihuan)));
		mSortList.add(new CDCover(20, R.drawable.sutrasort_cdcover_jinying,
				getString(R.string.sutrasort_film_jinying)));
		mSortList.add(new CDCover(22, R.drawable.sutrasort_cdcover_huayu,
				getString(R.string.sutrasort_film_huayu)));
	}

}
