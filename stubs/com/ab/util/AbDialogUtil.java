/* Replacement for AndBase's AbDialogUtil, written from this app's calls: a progress dialog and a
 * full-screen dialog around a given view, both as android.app.DialogFragments of the calling activity,
 * and their removal. */
package com.ab.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AbDialogUtil {

	private static final String TAG = "AbDialogUtil";

	/** Dialogs shown and not yet removed, per activity. */
	private static final WeakHashMap<Activity, List<DialogFragment>> shown = new WeakHashMap<Activity, List<DialogFragment>>();

	/**
	 * Shows a modal progress dialog with message over the activity of context. indeterminateDrawable
	 * is a drawable resource for the spinner, 0 for the default one.
	 */
	public static DialogFragment showProgressDialog(Context context, int indeterminateDrawable, String message) {
		ProgressFragment fragment = new ProgressFragment();
		Bundle args = new Bundle();
		args.putInt("drawable", indeterminateDrawable);
		args.putString("message", message);
		fragment.setArguments(args);
		show(findActivity(context), fragment);
		return fragment;
	}

	/** Shows view as a full-screen dialog over the activity the view was inflated for. */
	public static DialogFragment showFullScreenDialog(View view) {
		FullScreenFragment fragment = new FullScreenFragment();
		fragment.contentView = view;
		show(findActivity(view.getContext()), fragment);
		return fragment;
	}

	/** Removes every dialog this class shows over the activity of context. */
	public static void removeDialog(Context context) {
		Activity activity = findActivity(context);
		if (activity == null) {
			return;
		}
		List<DialogFragment> list = shown.remove(activity);
		if (list != null) {
			// A plain remove also takes out a dialog whose add is still pending; removing the
			// fragment dismisses its dialog.
			FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
			for (DialogFragment f : list) {
				ft.remove(f);
			}
			ft.commitAllowingStateLoss();
		}
	}

	/** Removes every dialog this class shows over the activity of view. */
	public static void removeDialog(View view) {
		removeDialog(view.getContext());
	}

	private static void show(Activity activity, DialogFragment fragment) {
		if (activity == null) {
			return;
		}
		List<DialogFragment> list = shown.get(activity);
		if (list == null) {
			list = new ArrayList<DialogFragment>();
			shown.put(activity, list);
		}
		list.add(fragment);
		activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/** The progress dialog. */
	public static class ProgressFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setIndeterminate(true);
			dialog.setMessage(getArguments().getString("message"));
			int drawable = getArguments().getInt("drawable");
			if (drawable != 0) {
				dialog.setIndeterminateDrawable(getActivity().getDrawable(drawable));
			}
			return dialog;
		}
	}

	/** The full-screen dialog showing a caller's view. */
	public static class FullScreenFragment extends DialogFragment {

		View contentView;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			if (contentView == null) {
				// Recreated by the system: the caller's view is gone.
				dismissAllowingStateLoss();
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			if (contentView != null && contentView.getParent() instanceof ViewGroup) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			return contentView;
		}

		@Override
		public void onStart() {
			super.onStart();
			if (getDialog() != null && getDialog().getWindow() != null) {
				getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getDialog().getWindow().setDimAmount(0.5f);
			}
		}
	}
}
