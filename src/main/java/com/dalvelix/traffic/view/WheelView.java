/*
 * The selection is held as currentItem plus a pixel scrollingOffset. doScroll adds drag or
 * animation deltas, stepping currentItem once per full item height and keeping the remainder.
 * Finger moves call doScroll directly. A fling or a settle runs the Scroller, which computeScroll
 * polls each frame, passing doScroll the change since lastScrollY. When the scroller ends, or a
 * finger lifts with no animation running, justify animates the leftover offset to zero. onDraw
 * places the items from currentItem and scrollingOffset.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Vertical wheel picker showing five items of a StrericWheelAdapter with the current one in the
 * middle. Dragging or flinging turns it; on release it settles on the nearest item, animated
 * with the interpolator given to setInterpolator. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

	/**
	 * Item height is one fifth of the view. onDraw still draws one extra row beyond each edge.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private StrericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;

	/** Offset of the drawn items from the current item, in pixels. */
	private float scrollingOffset = 0;
	private float lastTouchY;
	private boolean isScrolling = false;
	private Scroller scroller;
	/**
	 * The scroller's y on the previous frame. It is reset to 0 because each animation starts at
	 * y=0.
	 */
	private int lastScrollY;
	private final GestureDetector gestureDetector;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setFakeBoldText(true);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Uses Integer.MAX_VALUE bounds so the fling itself is not clamped. The wheel's
				// ends are enforced in doScroll.
				int max = 0x7FFFFFFF;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				isScrolling = true;
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(StrericWheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps currentItem valid for a shorter item list. An empty list gives 0.
		if (currentItem >= getCount()) {
			currentItem = Math.max(0, getCount() - 1);
		}
		scrollingOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		// Stops any running animation before swapping scrollers. If isScrolling was set,
		// computeScroll then reaches its else branch and settles the wheel.
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Cyclic wrap. With count 10, -1 becomes 9 and 23 becomes 3.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Integer fifth of the height. For example, 500 gives 100. It is 1 before layout, which
		// keeps doScroll's division from being by zero.
		return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 2.2 times the text size per item plus padding. The drawn item height still
		// comes from the full height via getItemHeight.
		int itemHeight = (int) (valuePaint.getTextSize() * 2.2f);
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		int width = resolveSize((int) (valuePaint.getTextSize() * 4), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/** Moves the wheel by delta pixels, stepping currentItem each time an item height is passed. */
	private void doScroll(float delta) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// The division truncates toward zero. With height 100, an offset of 250 gives 2 steps and
		// leaves 50. A positive offset, from dragging down, moves to earlier items.
		int steps = (int) (scrollingOffset / itemHeight);
		int pos = currentItem - steps;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Without wrapping, steps is clamped to the items actually available, so the offset
			// keeps whatever lies past the end.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		if (pos != currentItem) {
			currentItem = pos;
		}
		scrollingOffset -= steps * itemHeight;
		if (!isCyclic) {
			// No pulling past the ends by more than one item height.
			if (currentItem == 0 && scrollingOffset > itemHeight) {
				scrollingOffset = itemHeight;
			} else if (currentItem == count - 1 && scrollingOffset < -itemHeight) {
				scrollingOffset = -itemHeight;
			}
		}
		invalidate();
	}

	/** Starts the animated settle onto the nearest item. */
	private void justify() {
		int itemHeight = getItemHeight();
		int offset = (int) scrollingOffset;
		// Past half an item, the wheel settles on the neighbour instead. With height 100, an
		// offset of 70 becomes -30, so the animation adds 30, reaches 100, and doScroll steps to
		// the previous item with an offset of 0. An offset of 30 simply returns to 0.
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight : -itemHeight;
		}
		// At an end of a non-cyclic wheel, pulling outward snaps straight back rather than toward
		// a neighbour that does not exist.
		if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
				|| (currentItem == getCount() - 1 && scrollingOffset < 0))) {
			offset = (int) scrollingOffset;
		}
		if (offset == 0) {
			scrollingOffset = 0;
			isScrolling = false;
			invalidate();
			return;
		}
		lastScrollY = 0;
		// A 400ms animation starting at y=0, matching the reset lastScrollY.
		scroller.startScroll(0, 0, 0, -offset, 400);
		isScrolling = true;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (isScrolling && scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Only the change since the last frame goes to doScroll, which accumulates it.
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// When a fling ends, justify starts the settle. When a settle ends, justify normally
			// finds an offset of 0 and stops.
			if (scroller.isFinished()) {
				isScrolling = false;
				justify();
			}
			// Requests another frame so computeScroll keeps being called while the animation runs.
			postInvalidate();
		} else if (isScrolling) {
			isScrolling = false;
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return true;
		}
		// A fling consumes the event here, so its ACTION_UP never reaches the switch and the
		// settle is left to computeScroll.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any animation, so the finger takes hold of the wheel where it is.
			scroller.forceFinished(true);
			isScrolling = false;
			lastTouchY = event.getY();
			// Stops parents such as a ScrollView from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			doScroll(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// After a fling isScrolling is true, so the settle is left to computeScroll.
			if (!isScrolling) {
				justify();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// Shifts the baseline so the text is centred vertically on y.
		float textOffset = -(valuePaint.descent() + valuePaint.ascent()) / 2;

		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

		// half is 3, so rows -3..3 are drawn and items entering at the edges appear during
		// scrolling.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			// Whichever item lies within half an item of the centre gets the bold black paint.
			boolean center = Math.abs(y - centerY) < itemHeight / 2f;
			canvas.drawText(adapter.getItem(index), centerX, y + textOffset,
					center ? valuePaint : itemPaint);
		}
	}
}
