/*
 * Sets up a focusable PopupWindow that fills its parent in both directions and uses
 * R.style.animation for its show and hide animation.
 */
package com.dalvelix.traffic.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalvelix.traffic.R;

public class MyPopupWindow extends PopupWindow {

	private View mainview;

	public MyPopupWindow(Activity context, DialogInterface.OnClickListener itemclick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		 
        // MATCH_PARENT on both axes makes the popup cover the whole area it is shown in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); 
        setContentView(mainview); 
        setFocusable(true); 
        setAnimationStyle(R.style.animation); 

	}
}
