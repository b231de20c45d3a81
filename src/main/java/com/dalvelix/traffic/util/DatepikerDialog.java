/*
 * A custom dialog with three wheels for year, month and day that reports the chosen date as
 * strings to a listener. Each constructor first sets the content view in initView; initContent
 * then fills the wheels and points them at today, and its wheel lookups depend on that order. The
 * accept button clamps the day to the selected month's length before calling the listener, and
 * both buttons close the dialog. The wheel label arrays are static and rebuilt by each new
 * instance.
 */
package com.dalvelix.traffic.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.StrericWheelAdapter;
import com.dalvelix.traffic.view.WheelView;

import java.util.Calendar;

/**
 * 时间选择器对话框
 * 
 * 
 */
public class DatepikerDialog extends Dialog {

	/**
	 * Optional; when it is unset, accept only closes the dialog.
	 */
	private OnSelctDateListener mOnSelctDateListener;
	private Button accept, cancel;

	WindowManager.LayoutParams windowParams;

	private String title;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private Context context;

	public void setOnSelctDateListener(OnSelctDateListener mOnSelctDateListener) {
		this.mOnSelctDateListener = mOnSelctDateListener;
	}

	/**
	 * Receives the year as four digits and the month and day as two-digit strings, for example
	 * "03" for the third month.
	 */
	public interface OnSelctDateListener {
		public void OnSelcet(String year, String month, String day);
	}

	public DatepikerDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initView(context);
		initContent();

	}

	public DatepikerDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
		initContent();
		// Closes right after setup, so a dialog made with this constructor needs show() to appear.
		dismiss();

	}

	/**
	 * Static, so each new instance reassigns these references in initContent.
	 */
	public static String[] yearContent = null;
	public static String[] monthContent = null;
	public static String[] dayContent = null;

	public DatepikerDialog(Context context) {
		super(context, R.style.CustomDialog1);
		initView(context);
		initContent();

	}

	public void initContent() {
		// Covers 2013 to at least the current year, so the wheel index equals the year minus 2013.
		int yearCount = Math.max(10, Calendar.getInstance().get(Calendar.YEAR) - 2013 + 1);
		yearContent = new String[yearCount];
		for (int i = 0; i < yearCount; i++) {
			yearContent[i] = String.valueOf(i + 2013);
		}

		monthContent = new String[12];
		for (int t = 0; t < 12; t++) {
			monthContent[t] = String.valueOf(t + 1);
			// Pads one-digit months so the wheel shows "01" to "12".
			if (monthContent[t].length() < 2) {
				monthContent[t] = "0" + monthContent[t];
			}
		}

		// Always 31 entries, whatever the month; the accept handler limits the day to the
		// length of the selected month.
		dayContent = new String[31];
		for (int j = 0; j < 31; j++) {
			dayContent[j] = String.valueOf(j + 1);
			if (dayContent[j].length() < 2) {
				dayContent[j] = "0" + dayContent[j];
			}
		}

		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added here and subtracted again in
		// setCurrentItem, leaving the wheel on the current month.
		int curMonth = calendar.get(Calendar.MONTH) + 1;
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);

		yearWheel = (WheelView) findViewById(R.id.yearwheel);// 年
		monthWheel = (WheelView) findViewById(R.id.monthwheel);// 月
		dayWheel = (WheelView) findViewById(R.id.daywheel);// 日

		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		yearWheel.setCurrentItem(curYear - 2013);
		// Cyclic wheels wrap around, so scrolling past the last year returns to 2013.
		yearWheel.setCyclic(true);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(curMonth - 1);
		monthWheel.setCyclic(true);
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(curDay - 1);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initView(Context context) {
		// Must run before any findViewById call, since the views do not exist until the content
		// view is set.
		super.setContentView(R.layout.time_picker);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();

		this.getWindow().setAttributes(lp);

		accept = (Button) findViewById(R.id.acceptBtn);
		accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSelctDateListener != null) {
					String day = dayWheel.getCurrentItemValue();
					Calendar selected = Calendar.getInstance();
					// clear() drops the current time fields. Setting day 1 keeps a lenient
					// Calendar from rolling into the next month before the maximum is read.
					selected.clear();
					selected.set(Integer.parseInt(yearWheel.getCurrentItemValue()),
							Integer.parseInt(monthWheel.getCurrentItemValue()) - 1, 1);
					int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
					// Example: month "02" in a non-leap year with day "31" gives maxDay 28, so
					// "28" is passed. maxDay is at least 28, so the clamped value keeps two digits
					// like the padded ones.
					if (Integer.parseInt(day) > maxDay) {
						day = String.valueOf(maxDay);
					}
					mOnSelctDateListener.OnSelcet(yearWheel.getCurrentItemValue(),
							monthWheel.getCurrentItemValue(), day);

				}
				// Runs with or without a listener, so accept always closes the dialog.
				dismiss();
			}
		});

		cancel = (Button) findViewById(R.id.noAcceptBtn);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 点击关闭时触发
	 * 
	 * @param view
	 *            关闭的图片
	 */

	protected boolean onCloseButtonClicked(View view) {
		return true;
	}

	/**
	 * 设置对话框标题
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// String.valueOf turns a null title into the text "null" for getTitle, while the view
		// receives the original argument.
		this.title = String.valueOf(title);

		TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
		titleView.setText(title);
	}

	/**
	 * 设置对话框标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Chosen over the CharSequence overload for String arguments, with the same behavior.
		this.title = String.valueOf(title);

		TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
		titleView.setText(title);
	}

	/**
	 * 设置对话框标题
	 * 
	 * @param titleId
	 *            标签id
	 */
	@Override
	public void setTitle(int titleId) {

		// The resource is resolved twice, once for the stored title and once for the view.
		this.title = String.valueOf(getContext().getString(titleId));
		TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
		titleView.setText(getContext().getString(titleId));
	}

	/**
	 * 设置对话框标题的颜色
	 * 
	 * @param titleColor
	 *            颜色值，如白色为0xffffffff
	 */
	public void setTitleColor(int titleColor) {
		TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
		titleView.setTextColor(titleColor);
	}

	/**
	 * 获取对话框的标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void dismiss() {
		super.dismiss();

	}

}
