/*
 * Wraps a subclass-built adapter view in a vertical layout under a header that starts hidden, and
 * turns a downward drag at the list's top into a refresh request. onInterceptTouchEvent takes the
 * gesture from the list only once it moves down past the touch slop while the list is at its top.
 * onTouchEvent then maps the drag distance, measured from the recorded down position, to a state,
 * and setState is the single place where the header's visibility, text and images follow that
 * state. While refreshing, every touch goes to the list until the owner calls onRefreshComplete.
 */
package cn.seltaren.movietalent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltaren.movietalent.R;

/**
 * An adapter view under a header: pulling the view down at its top and releasing it far enough
 * shows the refreshing state and calls OnRefreshListener.onRefresh().
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Apart from its initial value, mState changes only through setState; reset is the only state
	 * in which the header is gone.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	private T mAdapterView;
	private View mHeader;
	private TextView mHeaderText;
	private ImageView mHeaderImage;
	private ProgressBar mHeaderProgress;
	private OnRefreshListener mOnRefreshListener;
	private int mState = STATE_RESET;
	private float mInitialY;
	private final int mTouchSlop;
	private final int mRefreshDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Pixel form of 60 dp: at density 2.0 it is 120, so a drag of 120 px or more below the
		// down position reaches the release state.
		mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
		mHeaderImage = (ImageView) mHeader.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.pull_to_refresh_progress);
		// Hidden to match the initial STATE_RESET; from here on setState keeps the header and the
		// state in step.
		mHeader.setVisibility(View.GONE);
		addView(mHeader);

		// Called from this constructor, so it runs before the subclass's own fields and
		// constructor body are set up; implementations must not depend on them.
		mAdapterView = createAdapterView(context, attrs);
		addView(mAdapterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createAdapterView(Context context, AttributeSet attrs);

	public T getAdapterView() {
		return mAdapterView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return mState == STATE_REFRESHING;
	}

	/**
	 * Only hides the header and goes back to reset; the listener is not called, and this works in
	 * any state.
	 */
	public void onRefreshComplete() {
		setState(STATE_RESET);
	}

	private boolean isReadyForPull() {
		// Ready when the first item is visible and its top has not scrolled above the list's top
		// padding; an empty list, with no child, always counts as ready.
		View first = mAdapterView.getChildAt(0);
		return mAdapterView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= mAdapterView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down is recorded here whichever child then takes it, so later moves here and in
			// onTouchEvent all measure from this y.
			mInitialY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward drag past the slop at the list's top is taken: with slop 8, a down
			// at 10 and a move to 20 gives 10 > 8, so the rest of the gesture goes to onTouchEvent
			// and the list receives a cancel.
			return isReadyForPull() && event.getY() - mInitialY > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached on a down only when no child took it; claiming it when ready keeps the
			// following moves here.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// With the 120 px threshold at density 2.0, a move 50 px below the down gives the pull
			// state, 130 px gives the release state, and moving back above the start resets.
			float distance = event.getY() - mInitialY;
			if (distance <= 0) {
				setState(STATE_RESET);
			} else {
				setState(distance >= mRefreshDistance ? STATE_RELEASE_TO_REFRESH
						: STATE_PULL_TO_REFRESH);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel ends the gesture like up, so a gesture cancelled in the release state still
			// refreshes; the state is set before the listener runs, so isRefreshing is already
			// true inside onRefresh.
			if (mState == STATE_RELEASE_TO_REFRESH) {
				setState(STATE_REFRESHING);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			} else {
				setState(STATE_RESET);
			}
			return true;
		}
		return false;
	}

	private void setState(int state) {
		mState = state;
		// The arrow shows in every visible state except refreshing, where the progress bar
		// replaces it; reset leaves the text and image as they were, since the header is gone.
		mHeader.setVisibility(state == STATE_RESET ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		mHeaderImage.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		switch (state) {
		case STATE_PULL_TO_REFRESH:
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		case STATE_RELEASE_TO_REFRESH:
			mHeaderText.setText(R.string.pull_to_refresh_release_label);
			mHeaderImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		case STATE_REFRESHING:
			mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		}
	}
}
