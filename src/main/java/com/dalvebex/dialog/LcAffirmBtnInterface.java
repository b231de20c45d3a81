package com.dalvebex.dialog;

import android.view.View;

/**
 * Callbacks of LcAffirmDialog's two buttons; the dialog closes itself before calling them.
 */
public interface LcAffirmBtnInterface {

	public void acceptOnClickListener(View v);

	public void noAcceptOnClickListener(View v);
}
