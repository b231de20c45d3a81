/*
 * Draws a pill-shaped track with a round knob and turns touches into a checked state. onTouchEvent
 * records the press, moves knobX during the gesture and settles the state on release. onDraw reads
 * the same fields (checked, dragging, knobX), so the knob follows the finger while dragging and
 * rests at one end otherwise. The knob limits come from the laid-out size, so they hold only after
 * layout.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off slide switch. A tap toggles it, a drag moves the knob and the side it is let go on
 * decides. OnChangedListener hears every change made by the user; setChecked does not notify.
 */
public class WiperSwitch extends View {

	private boolean checked = false;
	/**
	 * True only once a move has gone more than a quarter of the height from the press; until then
	 * a release counts as a tap.
	 */
	private boolean dragging = false;
	private float downX;
	/**
	 * Knob centre in view pixels, clamped between knobMin and knobMax; onDraw uses it only while
	 * dragging.
	 */
	private float knobX;
	private OnChangedListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public WiperSwitch(Context context) {
		this(context, null);
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * Redraws at once, but a drag in progress still shows knobX until it is released.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is 52 by 30 dp, and resolveSize lets an exact or smaller parent spec
		// win. At a density of 2 this asks for 104 by 60 px.
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize((int) (52 * dp), widthMeasureSpec),
				resolveSize((int) (30 * dp), heightMeasureSpec));
	}

	/**
	 * The knob is inset 2 px inside the track's height, and its centre stays half a height from
	 * each end. For example, 104x60 gives a radius of 28 and a centre range of 30 to 74.
	 */
	private float knobRadius() {
		return getHeight() / 2f - 2;
	}

	private float knobMin() {
		return getHeight() / 2f;
	}

	private float knobMax() {
		return getWidth() - getHeight() / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			dragging = false;
			// Keeps a scrolling parent from taking over the gesture, so sideways drags reach this
			// view.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// At a height of 60 px, a move of more than 15 px from the press turns the gesture
			// into a drag.
			if (Math.abs(event.getX() - downX) > getHeight() / 4f) {
				dragging = true;
			}
			knobX = Math.max(knobMin(), Math.min(knobMax(), event.getX()));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A drag is decided by the half the knob centre lies in: on a 104 px width, a centre
			// above 52 means on. A tap flips the state, and the listener hears only a real change.
			boolean newState = dragging ? knobX > getWidth() / 2f : !checked;
			dragging = false;
			if (newState != checked) {
				checked = newState;
				if (listener != null) {
					listener.OnChanged(this, checked);
				}
			}
			invalidate();
			break;
		// Cancel keeps the old state and only drops the drag look.
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float x = dragging ? knobX : (checked ? knobMax() : knobMin());
		// While dragging, the colour follows the knob's half as well, so the track shows the state
		// a release would give.
		boolean on = dragging ? knobX > getWidth() / 2f : checked;
		rect.set(0, 0, getWidth(), h);
		paint.setColor(on ? 0xFF4CD964 : 0xFFCCCCCC);
		canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(x, h / 2f, knobRadius(), paint);
	}

	public interface OnChangedListener {
		public void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}
}
