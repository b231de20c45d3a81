/*
 * Grows a header wrapper's height and a footer content's bottom margin as the finger pulls past
 * the top or bottom, and turns a release past a threshold into onRefresh or onLoadMore.
 * onTouchEvent takes each move's raw Y change, divides it by OFFSET_RADIO and passes it to
 * updateHeaderHeight or updateFooterHeight, which also switch the hint state. On release it may
 * start a load, then calls resetHeaderHeight or resetFooterHeight to start mScroller.
 * computeScroll writes the animated value back into whichever size mScrollBack names.
 * mPullRefreshing and mPullLoading keep a request open until stopRefresh or stopLoadMore.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalvelix.traffic.R;

/**
 * ListView with a pull-down refresh header (R.layout.xlistview_header) and a pull-up / click
 * load-more footer (R.layout.xlistview_footer). The owner learns of both through
 * IXListViewListener and ends them with stopRefresh()/stopLoadMore().
 */
public class XListView extends ListView {

	/**
	 * Finger travel is divided by this, so 90 px of finger movement changes the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer margin, in px, beyond which a release loads more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final int SCROLL_DURATION = 400;
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * -1 means no gesture is being tracked; it is set on press and cleared on release or cancel.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * Says whether computeScroll animates the header height or the footer margin. A later
	 * startScroll takes over both mScroller and this field.
	 */
	private int mScrollBack;
	private IXListViewListener mListener;

	private LinearLayout mHeaderView;
	private RelativeLayout mHeaderContent;
	private View mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Content height once laid out. A pulled header taller than this is ready to refresh, and a
	 * refreshing header rests at this height.
	 */
	private int mHeaderContentHeight;
	/**
	 * Starts at NORMAL so that setHeaderState skips a repeat of the state the header already
	 * shows.
	 */
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	/**
	 * Starts false, so the footer content stays hidden until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mFooterAdded = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());

		// The header sits in a wrapper whose height is changed while pulling; it starts at 0.
		mHeaderView = new LinearLayout(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_header, mHeaderView, true);
		mHeaderContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// A height of 0 hides the wrapper until it is pulled, while the content inside keeps its
		// own height.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView);

		mFooterView = new LinearLayout(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, mFooterView, true);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		setFooterState(STATE_NORMAL);
		mFooterContent.setVisibility(View.GONE);

		// Records the content height on each layout pass in which it is non-zero. The listener is
		// never removed, so later size changes are picked up too.
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (mHeaderContent.getHeight() > 0) {
							mHeaderContentHeight = mHeaderContent.getHeight();
						}
					}
				});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, last, so it follows every row of the adapter.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		} else {
			// Clears any pending load so the footer can be clicked or pulled again.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** Text shown under the header hint, e.g. the time or result of the last refresh. */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/**
	 * Opens the header in its loading state and asks the listener to refresh, as a pull would.
	 * Called again while a refresh is pending it asks again.
	 */
	public void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mHeaderContentHeight <= 0) {
			// Not laid out yet: the content's height is fixed in the layout.
			mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		}
		// Opens the header by setting its height directly, with no animation.
		setHeaderHeight(mHeaderContentHeight);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	public void stopRefresh() {
		// Once mPullRefreshing is false, resetHeaderHeight animates the header all the way to 0.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		// A second pull or click while loading is ignored, as is any call while loading is
		// switched off.
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		// The cast is to ListView's LayoutParams, which is what addHeaderView's wrapper holds.
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		// Skipping an unchanged state avoids resetting the arrow and text on every move.
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_LOADING) {
			mHeaderArrow.clearAnimation();
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			// A rotation of 180 marks the ready state; 0 marks normal.
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
			mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
		mHeaderState = state;
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterHint.setVisibility(View.INVISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
		} else {
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta is added to the current height and then clamped at 0. For example, with a
		// content height of 60, a height of 50 plus a delta of 15 gives 65, which is READY.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getHeaderHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at its first row so the growing header stays in view.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header pulled further snaps back to its content height.
		if (mPullRefreshing && height <= mHeaderContentHeight) {
			return;
		}
		// For example, releasing at 120 while refreshing with a content height of 60 animates from
		// 120 to 60; when not refreshing it animates to 0.
		int finalHeight = mPullRefreshing ? mHeaderContentHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin < 0 ? 0 : margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		// The pull-up distance is stored as the content's bottom margin. For example, a margin of
		// 40 plus a delta of 15 gives 55, which is above 50 and so READY.
		int height = getFooterBottomMargin() + (int) delta;
		// While loading, the state is left alone so the progress bar stays shown.
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move that arrives with no press seen starts tracking here, so its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the move when the first row is visible and the header is already
			// open or the finger goes down. Returning true skips the list's own scrolling.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			} else if (mEnablePullLoad && mFooterAdded && getAdapter() != null
					&& getLastVisiblePosition() == getAdapter().getCount() - 1
					&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// getAdapter() includes the header and footer, so its last position is the footer.
				// The footer stretches only when that position is visible, real rows exist, and
				// the footer is already stretched or the finger goes up. -deltaY makes an upward
				// move grow the margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			mLastY = -1;
			// A release past the content height starts a refresh; the header then animates to the
			// content height while refreshing, or to 0.
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderHeight() > mHeaderContentHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				// For example, a margin of 60 starts loading, while 40 only springs back.
				if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs, and postInvalidate brings
		// another frame so this repeats until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/** Callbacks of the pull gestures, run on the UI thread. */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
