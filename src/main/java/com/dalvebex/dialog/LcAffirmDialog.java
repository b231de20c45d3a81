/*
 * Shows a two-button confirmation dialog. Every constructor inflates the affirm_dialog layout and
 * wires both buttons through initView, so callers set the title, message and button texts on views
 * that already exist. setAffirmBtnListener supplies the button labels and the callback; without a
 * callback, both buttons only close the dialog.
 */
package com.dalvebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;

public class LcAffirmDialog extends Dialog {
	private String title;
	WindowManager.LayoutParams windowParams;
	private Button accept, noAcceptBtn;
	private LcAffirmBtnInterface affirmListener;

	public LcAffirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	public LcAffirmDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
		dismiss();
	}

	public LcAffirmDialog(Context context) {
		super(context, R.style.CustomDialog1);
		initView(context);
	}

	/**
	 * This runs from each constructor before any setter, because every setter looks up its view
	 * with findViewById.
	 */
	private void initView(Context context) {
		super.setContentView(R.layout.affirm_dialog);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setAttributes(lp);

		accept = (Button) findViewById(R.id.acceptBtn);
		// Accept notifies the listener first and then closes, so the callback runs while the
		// dialog is still showing.
		accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (affirmListener != null)
					affirmListener.acceptOnClickListener(v);
				dismiss();
			}
		});

		noAcceptBtn = (Button) findViewById(R.id.noAcceptBtn);
		// Decline closes first and notifies afterwards, the reverse of accept.
		noAcceptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (affirmListener != null)
					affirmListener.noAcceptOnClickListener(v);
			}
		});
	}

	/**
	 * A non-positive argument leaves that dimension unchanged, so resize(600, 0) sets only the
	 * width to 600. The dialogLayout1 view must be a LinearLayout or the cast fails.
	 */
	public void resize(int w, int h) {
		LinearLayout l = (LinearLayout) findViewById(R.id.dialogLayout1);
		ViewGroup.LayoutParams p = l.getLayoutParams();
		if (w > 0)
			p.width = w;
		if (h > 0)
			p.height = h;
		l.setLayoutParams(p);
	}

	protected boolean onCloseButtonClicked(View v) {
		return true;
	}

	/**
	 * String.valueOf stores a null title as the text "null" for getTitle, while the view receives
	 * the null itself.
	 */
	public void setTitle(CharSequence title) {
		this.title = String.valueOf(title);
		TextView dialogTitle1 = (TextView) this.findViewById(R.id.dialogTitleText1);
		dialogTitle1.setText(title);
	}

	public void setTitle(String title) {
		this.title = String.valueOf(title);
		TextView dialogTitle1 = (TextView) this.findViewById(R.id.dialogTitleText1);
		dialogTitle1.setText(title);
	}

	public void setTitle(int titleId) {
		this.title = String.valueOf(getContext().getString(titleId));
		TextView dialogTitle1 = (TextView) this.findViewById(R.id.dialogTitleText1);
		dialogTitle1.setText(getContext().getString(titleId));
	}

	public void setTitleColor(int titlecolor) {
		TextView dialogTitle1 = (TextView) this.findViewById(R.id.dialogTitleText1);
		dialogTitle1.setTextColor(titlecolor);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Unlike the String overload, this one makes the message view visible before setting its text.
	 */
	public void setMessage(int mess) {

		TextView mess1 = (TextView) this.findViewById(R.id.setMessage);
		mess1.setVisibility(View.VISIBLE);
		mess1.setText(getContext().getString(mess));

	}

	public void setMessage(String msg) {

		TextView mes1 = (TextView) this.findViewById(R.id.setMessage);
		mes1.setText(msg);

	}

	public void dismiss() {
		super.dismiss();

	}

	/**
	 * Both texts apply at once, and the listener replaces any earlier one.
	 */
	public void setAffirmBtnListener(String acceptText, String noAccept, LcAffirmBtnInterface affirmListener) {
		noAcceptBtn.setText(noAccept);
		accept.setText(acceptText);
		this.affirmListener = affirmListener;
	}

}
