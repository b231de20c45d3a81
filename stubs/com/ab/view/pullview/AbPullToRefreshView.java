/* Replacement for AndBase's AbPullToRefreshView, written from this app's calls: a vertical layout around a
 * scrolling view (e.g. a ListView from layout XML). Pulling down at the top shows a header and calls the
 * header-refresh listener; pulling up at the bottom shows a footer and calls the footer-load listener.
 * The finish calls hide them again. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

	private static final int IDLE = 0;
	private static final int PULL_HEADER = 1;
	private static final int PULL_FOOTER = 2;
	private static final int REFRESHING = 3;
	private static final int LOADING = 4;

	private final Indicator header;
	private final Indicator footer;
	private final int touchSlop;
	/** Pull distance, in pixels, past which releasing starts the refresh or load. */
	private final int threshold;

	private View content;
	private int state = IDLE;
	private float downY;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterLoadListener footerLoadListener;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		header = new Indicator(context);
		footer = new Indicator(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			content = getChildAt(0);
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			if (lp == null || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				// Leaves room for the footer below.
				content.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			}
		}
		addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerLoadListener = listener;
	}

	/** Hides the header after a refresh. */
	public void onHeaderRefreshFinish() {
		header.setPull(0);
		if (state == REFRESHING || state == PULL_HEADER) {
			state = IDLE;
		}
	}

	/** Hides the footer after a load. */
	public void onFooterLoadFinish() {
		footer.setPull(0);
		if (state == LOADING || state == PULL_FOOTER) {
			state = IDLE;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (state != IDLE) {
				break;
			}
			float dy = ev.getY() - downY;
			if (dy > touchSlop && headerRefreshListener != null && !canScroll(-1)) {
				state = PULL_HEADER;
				downY = ev.getY();
				return true;
			}
			if (dy < -touchSlop && footerLoadListener != null && !canScroll(1)) {
				state = PULL_FOOTER;
				downY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state == IDLE) {
				// Nothing under the finger took the touch: start the pull here.
				if (dy > touchSlop && headerRefreshListener != null && !canScroll(-1)) {
					state = PULL_HEADER;
				} else if (dy < -touchSlop && footerLoadListener != null && !canScroll(1)) {
					state = PULL_FOOTER;
				}
			}
			if (state == PULL_HEADER) {
				header.setPull(Math.max(0, (int) (dy / 2)));
				header.setText(header.pull >= threshold ? "松开刷新" : "下拉刷新");
			} else if (state == PULL_FOOTER) {
				footer.setPull(Math.max(0, (int) (-dy / 2)));
				footer.setText(footer.pull >= threshold ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == PULL_HEADER) {
				if (header.pull >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					state = REFRESHING;
					header.setPull(threshold);
					header.setBusy("正在刷新...");
					headerRefreshListener.onHeaderRefresh(this);
				} else {
					onHeaderRefreshFinish();
				}
			} else if (state == PULL_FOOTER) {
				if (footer.pull >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					state = LOADING;
					footer.setPull(threshold);
					footer.setBusy("正在加载...");
					footerLoadListener.onFooterLoad(this);
				} else {
					onFooterLoadFinish();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Whether the content can still scroll up (direction -1) or down (1). */
	private boolean canScroll(int direction) {
		return content != null && content.canScrollVertically(direction);
	}

	/** Called when the header is pulled down and released. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	/** Called when the footer is pulled up and released. */
	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/** The header or footer: a spinner and a line of text, as tall as the pull. */
	private static class Indicator extends LinearLayout {

		private final ProgressBar progress;
		private final TextView text;
		int pull;

		Indicator(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(context);
			progress.setIndeterminate(true);
			progress.setVisibility(GONE);
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
					getResources().getDisplayMetrics());
			addView(progress, new LayoutParams(size, size));
			text = new TextView(context);
			text.setTextColor(Color.GRAY);
			text.setPadding(size / 2, 0, 0, 0);
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		void setPull(int height) {
			pull = height;
			if (height == 0) {
				progress.setVisibility(GONE);
			}
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null) {
				lp.height = height;
				setLayoutParams(lp);
			}
		}

		void setText(String s) {
			progress.setVisibility(GONE);
			text.setText(s);
		}

		void setBusy(String s) {
			progress.setVisibility(VISIBLE);
			text.setText(s);
		}
	}
}
