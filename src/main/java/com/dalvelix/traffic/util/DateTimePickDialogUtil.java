/*
 * Shows Android dialogs for picking a date and time, or a date only, and writes the chosen value
 * as text into a given TextView. A dialog method inflates the picker layout, seeds both pickers
 * through init, shows the dialog and then primes dateTime from the pickers. Each later picker
 * change calls back into onDateChanged, which rebuilds dateTime, and the positive button copies
 * dateTime into the target view. The pickers, the dialog, dateTime and the isSingleDate mode are
 * instance fields, so one object serves one dialog at a time. spliteString is an unrelated static
 * string helper.
 */
package com.dalvelix.traffic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalvelix.traffic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器类
 * 
 * 
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	/**
	 * 完整时间显示格式[yyyy-MM-dd HH:mm,
	 * SDF.format(Date)--->String]或[SDF.parse(String)--->Date]
	 */
	public static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * 日期显示格式[yyyy-MM-dd, SDF_DATE.format(Date)--->String]或
	 * [SDF_DATE.parse(String)--->Date]
	 */
	public static SimpleDateFormat SDF_DATE = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Replaced each time a dialog method runs. The change callbacks read these fields, so they
	 * must be assigned before init and before the priming call.
	 */
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	private String initDateTime;
	private Activity activity;
	/**
	 * Text most recently built from the pickers; the positive buttons write exactly this value.
	 */
	private String dateTime;
	private DateTimePickDialogUtil instance;

	/**
	 * 单日期选择控制标志 true：不显示时间 false：显示时间
	 */
	private boolean isSingleDate = false;

	/**
	 * Objects are created through getInstance, which returns a fresh object on every call rather
	 * than a shared one.
	 */
	private DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public static DateTimePickDialogUtil getInstance(Activity activity, String initDateTime) {
		return new DateTimePickDialogUtil(activity, initDateTime);

	}

	private void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// A non-empty initial value is parsed with SDF. Null or "" falls back to the current time,
		// which is also written back into initDateTime.
		if (!(null == initDateTime || "".equals(initDateTime))) {
			calendar = this.getCalendarByInintData(initDateTime);
		} else {
			initDateTime = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "  "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);

		}

		// Passing this as the listener routes every date change to onDateChanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	/**
	 * 弹出日期时间选择对话框
	 * 
	 * @param inputDate
	 *            ：显示日期时间信息的控件；如：Button，TextView等
	 * @param title
	 *            ：对话框标题
	 * @return
	 */
	public AlertDialog dateTimePickDialog(final TextView inputDate, String title) {
		isSingleDate = false;
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.date_time_picker_layout, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.dpPicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.tpPicker);
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle(title);
		mBuilder.setView(dateTimeLayout);
		mBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.e("time", "dateTime------>" + dateTime);
				inputDate.setText(dateTime);
			}
		});
		mBuilder.setNegativeButton("取消", null);
		ad = mBuilder.create();
		ad.show();

		// The pickers were seeded without firing callbacks, so this call fills dateTime. Without
		// it, pressing 设置 untouched would write null or a value left from an earlier dialog. The
		// arguments are ignored.
		onDateTimeChanged(null, 0, 0, 0);
		return ad;
	}

	/**
	 * 弹出日期时间选择对话框，所选时间须在当前时间之前 timeDiff 分钟以内
	 * 
	 * @param inputDate
	 *            ：显示日期时间信息的控件；如：Button，TextView等
	 * @param title
	 *            ：对话框标题
	 * @param timeDiff
	 *            ：允许的最大时间差（分钟）
	 * @return
	 */
	public AlertDialog dateTimePickDialog(final TextView inputDate, String title,
			final int timeDiff) {
		isSingleDate = false;
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.date_time_picker_layout, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.dpPicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.tpPicker);
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle(title);
		mBuilder.setView(dateTimeLayout);
		mBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// timeInterval returns the current time minus the chosen time, in minutes. With
				// timeDiff 2880, a choice 180 minutes ago gives 180 and is accepted; a choice 10
				// minutes ahead gives -10 and is rejected.
				int mdiff = DateUtils.timeInterval(dateTime, DateUtils.getCurrentDateMinTime());
				if (mdiff > timeDiff || mdiff < 0) {
					Toast.makeText(activity, "时间选择有误，不能超过当前时间前48小时，请重选！", Toast.LENGTH_SHORT).show();
					// The positive button has already closed the dialog, so it is shown again for
					// another try, with the pickers unchanged.
					ad.show();
				} else {
					inputDate.setText(dateTime);
				}
			}
		});
		mBuilder.setNegativeButton("取消", null);
		ad = mBuilder.create();
		ad.show();

		onDateTimeChanged(null, 0, 0, 0);
		return ad;
	}

	/**
	 * 弹出日期选择对话框
	 * 
	 * @param inputDate
	 *            ：显示日期信息的控件；如：Button，TextView等
	 * @param title
	 *            ：对话框标题
	 * @return
	 */
	public AlertDialog datePickDialog(final TextView inputDate, String title) {
		// Set before the priming call and then read by the callbacks, so dateTime holds only
		// yyyy-MM-dd for this dialog.
		isSingleDate = true;
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.date_time_picker_layout, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.dpPicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.tpPicker);
		// The time picker stays in the layout, only hidden, because onDateChanged still reads its
		// hour and minute.
		timePicker.setVisibility(View.GONE);
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle(title);
		mBuilder.setView(dateTimeLayout);
		mBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				inputDate.setText(dateTime);
			}
		});
		mBuilder.setNegativeButton("取消", null);
		ad = mBuilder.create();
		ad.show();

		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	/**
	 * Time changes take the same path as date changes. The passed hour and minute are ignored
	 * because the pickers are read directly.
	 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	/**
	 * Unlike onDateChanged, this always formats with SDF regardless of isSingleDate; the dialogs
	 * that show the time picker use it for priming.
	 */
	public void onDateTimeChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		Calendar calendar = Calendar.getInstance();

		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());

		dateTime = SDF.format(calendar.getTime());

		Log.e("onDateTimeChanged", "dateTime------>" + dateTime);

	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		Calendar calendar = Calendar.getInstance();

		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());

		// isSingleDate is set by whichever dialog method ran last on this object, so it decides
		// the output format for every later change.
		if (isSingleDate) {
			dateTime = SDF_DATE.format(calendar.getTime());
		} else {
			dateTime = SDF.format(calendar.getTime());
		}

	}

	/**
	 * 按 yyyy-MM-dd HH:mm 格式解析初始日期时间，解析失败时取当前时间
	 * 
	 * @param initDateTime
	 *            初始日期时间值 字符串型
	 * @return Calendar
	 */
	private Calendar getCalendarByInintData(String initDateTime) {
		String date = initDateTime;

		Date datetime;
		try {
			// Expects yyyy-MM-dd HH:mm. A value that fails to parse, such as a date with no time
			// part, yields the current time instead of an exception.
			datetime = DateTimePickDialogUtil.SDF.parse(date);
		} catch (ParseException e) {
			datetime = new Date(System.currentTimeMillis());
			e.printStackTrace();
		}

		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(datetime);
		return mCalendar;
	}

	/**
	 * 截取子串
	 * 
	 * @param srcStr
	 *            源串
	 * @param pattern
	 *            匹配模式
	 * @param indexOrLast
	 * @param frontOrBack
	 * @return
	 */
	public static String spliteString(String srcStr, String pattern, String indexOrLast,
			String frontOrBack) {
		String result = "";
		int loc = -1;
		// Any indexOrLast other than "index" (ignoring case) searches from the end, and any
		// frontOrBack other than "front" takes the part after the match.
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		if (frontOrBack.equalsIgnoreCase("front")) {
			// When the pattern is absent, loc stays -1 and the result is "" in both modes.
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}
}
