/*
 * Splits its height into 27 equal rows, one per LETTERS entry. dispatchTouchEvent maps the touch's
 * y to a row index stored in choose, and onDraw highlights that row in red bold. The listener and
 * text view are told only when the row changes. Up or cancel resets choose to -1, clears the
 * background and hides the text view. Every touch is consumed in dispatchTouchEvent.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z and '#' index bar. Touching or sliding over a letter reports it once to
 * OnTouchingLetterChangedListener and shows it in the TextView given to setTextView, which is
 * hidden again when the finger lifts.
 */
public class PikerSideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * Index of the highlighted letter, or -1 for none.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PikerSideBar(Context context) {
		this(context, null);
	}

	public PikerSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a height of 540 gives rows of 20px. Each letter's baseline sits at 75% of its
		// row, so row 2 draws at y=55.
		float singleHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.GRAY);
			paint.setFakeBoldText(i == choose);
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight * 0.75f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Example: y=270 on a 540px bar gives (int)(0.5 x 27) = 13, which is "N".
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(0x33000000);
			// A row outside 0..26, for a finger above or below the bar, is ignored and leaves
			// choose unchanged. Staying on the same row does not notify again.
			if (c != choose && c >= 0 && c < LETTERS.length) {
				choose = c;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (textDialog != null) {
					textDialog.setText(LETTERS[c]);
					textDialog.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		// Always true, so this view keeps receiving the rest of the gesture.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
