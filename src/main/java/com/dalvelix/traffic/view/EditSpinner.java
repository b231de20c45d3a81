/*
 * Combines an EditText with a button that drops down a PopupWindow listing the items of a supplied
 * adapter, so a value can be typed or picked. setAdapter wraps the adapter in a new ListView and
 * discards the old popup; the next button press creates a popup sized to this view's width and the
 * item count, and later presses reuse it. The typed text is carried across instance-state saves
 * through SavedState.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvelix.traffic.R;

/**
*
* 带下拉列表的编辑框
*
*/
public class EditSpinner extends LinearLayout {
	private ListView list;
	private ListAdapter adapter;
	private Context context;
	private EditText edit;
	private Button button;
	/**
	 * Created lazily in popWindow and reset to null by setAdapter so the next opening is sized for
	 * the new list.
	 */
	private PopupWindow pWindow;

	public EditSpinner(Context context) {
		this(context, null);
	}

	public EditSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Edit
		LayoutInflater.from(context).inflate(R.layout.view_edit_spinner, this);
		// view_edit_spinner must provide the edittext and button ids inflated into this layout.
		edit = (EditText) findViewById(R.id.edittext);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				popWindow();
			}
		});
	}

	public void setHint(String cs) {
		edit.setHint(cs);
	}

	public String getTextString() {
		return edit.getText().toString();
	}

	public void setTextString(String cs) {
		edit.setText(cs);
	}

	public void setAdapter(ListAdapter _adapter) {
		adapter = _adapter;
		// Hides a popup still showing the old list before the reference is dropped.
		dismiss();
		pWindow = null;
		list = new ListView(context);
		list.setAdapter(adapter);
		list.setBackgroundColor(0xFFEFEFEF);
		list.setHorizontalScrollBarEnabled(false);
		list.setVerticalScrollBarEnabled(false);
	}

	/**
	 * Attaches to the ListView made by setAdapter, so setAdapter must be called first, and again
	 * after each later setAdapter.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	private void popWindow() {
		// Does nothing when no adapter has been set or it has no items.
		if (list != null && list.getCount() != 0) {
			// The popup is built on the first open after setAdapter. Its width and height are fixed from the view
			// width and the item count at that time. Example: 3 items at density 2.0 give (int)(3
			// * 46 * 2.0 + 0.5) = 276 px.
			if (pWindow == null) {
				float scale = context.getResources().getDisplayMetrics().density;
				// 每项高度 46dp
				pWindow = new PopupWindow(list, getWidth(),
						(int) (list.getCount() * 46 * scale + 0.5f));
				//设置可以获得焦点
				pWindow.setFocusable(true);
				//设置背景
				pWindow.setBackgroundDrawable(new BitmapDrawable());

				// Together with the background drawable, this lets a touch outside the popup close
				// it.
				pWindow.setOutsideTouchable(true);
				pWindow.update();
			}
			// Drops the popup below the whole EditSpinner, matching the width measured when it was
			// built.
			pWindow.showAsDropDown(EditSpinner.this);
		}
	}

	public void dismiss() {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable p = super.onSaveInstanceState();
		// Only the typed text is saved; the adapter and popup are rebuilt by the caller.
		return new SavedState(p, edit.getText().toString());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		// The text is restored before the superclass state; an exception from the superclass
		// restore is printed and swallowed, leaving the text set.
		edit.setText(ss.text);

		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class SavedState extends View.BaseSavedState {
		String text;

		SavedState(Parcelable superState, String text) {
			super(superState);
			this.text = text;
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads the text after the superclass fields, in the same order writeToParcel writes
			// them.
			text = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(text);
		}

		/**
		 * Parcelable requires this static CREATOR to rebuild SavedState from a parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
