/*
 * Turns a touch-drawn path over a 3x3 grid into an ordered list of shared Cell instances in
 * mPattern, and mPatternDrawLookup marks which cells are already taken so each cell enters at most
 * once. onTouchEvent passes touch points to checkForNewHit, then to addCell and appendCell, which
 * record the cell, vibrate and notify the listener. ACTION_UP hands the listener a copy of the
 * list. onSizeChanged must run before hit-testing or drawing, because cell centres and the hit
 * radius come from mSquareWidth and mSquareHeight. onDraw paints each cell from the lookup, then
 * joins the taken cells in order, with the line running on to the finger while drawing.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.dalvelix.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture-password grid. The user draws by touch; each cell crossed is added once, and
 * OnPatternListener hears the start, each cell added, the finished pattern and clears.
 * Styleable LockPatternView: aspect ("square", the default, keeps the grid square), line (path
 * colour), btnNormal/btnTouched (cell images) and circleNormal/circleGreen/circleRed (rings per
 * display mode); cells are drawn as circles when no images are given.
 */
public class LockPatternView extends View {

	/** One cell of the grid; instances are shared, so they may be compared with ==. */
	public static final class Cell {
		/**
		 * Built once in the static block. of() only hands out these nine objects, which is why ==
		 * works.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * Returns the shared instance. A row or column outside 0..2 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	/** How the drawn pattern is shown: normally while drawing or accepted, red when refused. */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Used for the fallback circles when no drawables are set. Cells that are taken are green in
	 * Correct mode, even when a different line colour is configured.
	 */
	private static final int COLOR_NORMAL = 0xFFB0B0B0;
	private static final int COLOR_GREEN = 0xFF3CB371;
	private static final int COLOR_RED = 0xFFE04040;

	private OnPatternListener mOnPatternListener;
	/**
	 * Cells in the order they were drawn. The capacity is 9 because no cell is added twice.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	/**
	 * Indexed [row][column] and true exactly while the cell is in mPattern. appendCell and
	 * clearPattern keep the two in step.
	 */
	private final boolean[][] mPatternDrawLookup = new boolean[3][3];
	private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
	/**
	 * True from the first cell hit until ACTION_UP. While it is true, onDraw extends the line to
	 * mInProgressX/Y.
	 */
	private boolean mPatternInProgress = false;
	private boolean mTactileFeedbackEnabled = true;
	/**
	 * Last touch point. It is -1 until the first touch.
	 */
	private float mInProgressX = -1;
	private float mInProgressY = -1;

	private boolean mSquare = true;
	private int mLineColor = COLOR_GREEN;
	private Drawable mBtnNormal, mBtnTouched, mCircleNormal, mCircleGreen, mCircleRed;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	/**
	 * One third of the content width or height. Both are 0 until onSizeChanged has run.
	 */
	private float mSquareWidth;
	private float mSquareHeight;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
			String aspect = a.getString(R.styleable.LockPatternView_aspect);
			// A missing attribute or "square" gives a square grid. Any other value lets width and
			// height differ, so cells can be rectangles.
			mSquare = aspect == null || "square".equals(aspect);
			mLineColor = a.getColor(R.styleable.LockPatternView_line, COLOR_GREEN);
			mBtnNormal = a.getDrawable(R.styleable.LockPatternView_btnNormal);
			mBtnTouched = a.getDrawable(R.styleable.LockPatternView_btnTouched);
			mCircleNormal = a.getDrawable(R.styleable.LockPatternView_circleNormal);
			mCircleGreen = a.getDrawable(R.styleable.LockPatternView_circleGreen);
			mCircleRed = a.getDrawable(R.styleable.LockPatternView_circleRed);
			// The TypedArray must be recycled after the values are read. Drawables and colours
			// already read stay valid.
			a.recycle();
		}
		setClickable(true);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeJoin(Paint.Join.ROUND);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		mTactileFeedbackEnabled = tactileFeedbackEnabled;
	}

	/**
	 * Wrong turns the taken cells and the line red. The mode lasts until clearPattern, which the
	 * next touch-down calls.
	 */
	public void setDisplayMode(DisplayMode displayMode) {
		mPatternDisplayMode = displayMode;
		invalidate();
	}

	/**
	 * Resets the cells, the lookup, the mode and the in-progress flag, but does not notify the
	 * listener. onTouchEvent sends onPatternCleared itself after calling this.
	 */
	public void clearPattern() {
		mPattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mPatternDrawLookup[i][j] = false;
			}
		}
		mPatternDisplayMode = DisplayMode.Correct;
		mPatternInProgress = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mSquare) {
			// Shrinks to the smaller measured side. For example, 600x900 becomes 600x600.
			int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(size, size);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: w=600 with 30px padding on each side gives (600-60)/3 = 180 per cell.
		mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
		mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
	}

	private float centerX(int column) {
		// With padding 30 and a cell width of 180, column 2 is centred at 30 + 360 + 90 = 480.
		return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
	}

	/** The cell whose inner hit circle (70% of the cell) holds the point, or null. */
	private Cell checkForNewHit(float x, float y) {
		// The radius is 35% of the smaller cell side, so the hit circle spans 70% of the cell. A
		// cell side of 180 gives 63. Circles in neighbouring cells cannot overlap, since 2 x 0.35
		// of the side is less than the distance between centres.
		float radius = Math.min(mSquareWidth, mSquareHeight) * 0.35f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					// A point inside a taken cell returns null at once, because no other circle
					// can also hold the point.
					return mPatternDrawLookup[row][column] ? null : Cell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		// A cell skipped over on a straight line between the last one and this one is taken too.
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// Both deltas lie in -2..2 and are never both 0. This branch therefore runs only when
			// each delta is 0 or ±2. Examples: (0,0)→(0,2) takes (0,1), (0,0)→(2,2) takes (1,1),
			// and (0,0)→(2,1) takes nothing.
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				int midRow = last.row + dRow / 2;
				int midColumn = last.column + dColumn / 2;
				// A middle cell that is already in the pattern is not added again.
				if (!mPatternDrawLookup[midRow][midColumn]) {
					appendCell(Cell.of(midRow, midColumn));
				}
			}
		}
		appendCell(cell);
	}

	/**
	 * The listener receives the live mPattern, not a copy, so later additions and clears show
	 * through any reference it keeps.
	 */
	private void appendCell(Cell cell) {
		mPatternDrawLookup[cell.row][cell.column] = true;
		mPattern.add(cell);
		if (mTactileFeedbackEnabled) {
			// FLAG_IGNORE_VIEW_SETTING vibrates even when haptic feedback is off for this view.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
		}
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCellAdded(mPattern);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view returns false, so the touch is not consumed here.
		if (!isEnabled()) {
			return false;
		}
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts from an empty pattern in Correct mode. The listener hears
			// onPatternCleared before any onPatternStart.
			clearPattern();
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternCleared();
			}
			// A touch-down between cells starts nothing. The pattern can still begin on a later
			// MOVE.
			Cell hit = checkForNewHit(x, y);
			if (hit != null) {
				mPatternInProgress = true;
				if (mOnPatternListener != null) {
					mOnPatternListener.onPatternStart();
				}
				addCell(hit);
			}
			mInProgressX = x;
			mInProgressY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Runs historySize + 1 times. The last pass uses the current x and y, so a fast swipe
			// batched into one event still catches every cell it crossed.
			for (int i = 0; i <= event.getHistorySize(); i++) {
				float hx = i < event.getHistorySize() ? event.getHistoricalX(i) : x;
				float hy = i < event.getHistorySize() ? event.getHistoricalY(i) : y;
				Cell moved = checkForNewHit(hx, hy);
				if (moved != null) {
					if (!mPatternInProgress) {
						mPatternInProgress = true;
						if (mOnPatternListener != null) {
							mOnPatternListener.onPatternStart();
						}
					}
					addCell(moved);
				}
			}
			mInProgressX = x;
			mInProgressY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// Lifting with no cells does nothing. Otherwise the listener gets a copy, so the clear
			// on the next touch-down does not empty the list it received.
			if (!mPattern.isEmpty()) {
				mPatternInProgress = false;
				if (mOnPatternListener != null) {
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture is dropped entirely and reported as cleared.
			clearPattern();
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternCleared();
			}
			return true;
		}
		// Any other action, such as a second pointer, is not consumed.
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final boolean wrong = mPatternDisplayMode == DisplayMode.Wrong;
		// Same radius as checkForNewHit, so each drawn circle matches its hit area.
		final float radius = Math.min(mSquareWidth, mSquareHeight) * 0.35f;

		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean on = mPatternDrawLookup[row][column];
				drawCell(canvas, centerX(column), centerY(row), radius, on, wrong);
			}
		}

		if (!mPattern.isEmpty()) {
			mPathPaint.setColor(wrong ? COLOR_RED : mLineColor);
			// The line is a quarter of the radius wide. For example, radius 63 gives 15.75.
			mPathPaint.setStrokeWidth(radius * 0.25f);
			// Reuses one Path, rebuilt on every frame from mPattern.
			mPath.rewind();
			for (int i = 0; i < mPattern.size(); i++) {
				Cell c = mPattern.get(i);
				if (i == 0) {
					mPath.moveTo(centerX(c.column), centerY(c.row));
				} else {
					mPath.lineTo(centerX(c.column), centerY(c.row));
				}
			}
			if (mPatternInProgress) {
				mPath.lineTo(mInProgressX, mInProgressY);
			}
			canvas.drawPath(mPath, mPathPaint);
		}
	}

	private void drawCell(Canvas canvas, float cx, float cy, float radius, boolean on, boolean wrong) {
		Drawable btn = on ? mBtnTouched : mBtnNormal;
		// Cells not taken get the normal ring. Taken cells get red in Wrong mode and green
		// otherwise.
		Drawable ring = !on ? mCircleNormal : (wrong ? mCircleRed : mCircleGreen);
		int l = (int) (cx - radius), t = (int) (cy - radius), r = (int) (cx + radius), b = (int) (cy + radius);
		// If either image exists, only images are drawn and the circle fallback is skipped. A
		// missing image in the pair is simply not drawn.
		if (btn != null || ring != null) {
			if (btn != null) {
				btn.setBounds(l, t, r, b);
				btn.draw(canvas);
			}
			if (ring != null) {
				ring.setBounds(l, t, r, b);
				ring.draw(canvas);
			}
			return;
		}
		// Fallback: a thin ring whose stroke is 8% of the radius, plus a filled dot at 30% of the
		// radius for taken cells.
		int color = !on ? COLOR_NORMAL : (wrong ? COLOR_RED : COLOR_GREEN);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(radius * 0.08f);
		mPaint.setColor(color);
		canvas.drawCircle(cx, cy, radius, mPaint);
		if (on) {
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(cx, cy, radius * 0.3f, mPaint);
		}
	}
}
