/*
 * Builds and shows the app's alert dialogs, a drop-down list popup anchored under a view, and a
 * progress dialog, all through static methods. The popup and the progress dialog each live in one
 * static field, so only the latest of each is tracked. popWindow dismisses any tracked popup
 * before creating a new one, and showProgressDialog dismisses the tracked progress dialog first.
 * dismissPop and dismissProgressDialog let other code close the tracked instance later.
 */
package com.dalvelix.traffic.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvelix.traffic.R;

public class DialogUtil 
{
	/**
	 * @category 提示
	 */
	public static void showDialog(Context context,String msg,DialogInterface.OnClickListener listenOne,DialogInterface.OnClickListener listenTwo)
	{
		// Positive button runs listenOne and negative runs listenTwo; a null listener makes that
		// button simply close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("详情", listenOne);
		builder.setNegativeButton("确认", listenTwo);
		builder.show();
	}
	
	public static void showDialog(Context context,String msg,DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", listener);
		// A null listener here means the cancel button only dismisses the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
	public static void showDialog(Context context,String MSG)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(MSG);
		builder.setPositiveButton("确定", null);
		builder.show();
	}
	
	/**
	 * Same as the two-button variant without a negative button; the back key can still cancel it
	 * because cancelable stays at its default.
	 */
	public static void showSingleButtonDialog(Context c,String msg,DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", listener);
		builder.show();
	}
	
	public static void showUpdateLog(Context c, final DialogInterface.OnClickListener listener, int isForceUpdate){
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle("提示");
		// Only the value 1 means a forced update; any other value gives the optional form with a
		// cancel button.
		if (isForceUpdate==1){
			builder.setMessage("检查到新版本，此版本为强制更新，否则无法使用,请点击确定按钮\n");
			// Back key and outside touches cannot close it, so the positive button and its
			// listener are the only way out.
			builder.setCancelable(false);
			builder.setPositiveButton("确定", listener);
		} else {
			builder.setMessage("检查到新版本，是否需要更新？\n");
			builder.setPositiveButton("确定", listener);
			builder.setNegativeButton("取消", null);
		}
		builder.show();
	}
	/**
	 * Holds the most recent popup until dismissPop or the next popWindow call clears it; it is not
	 * cleared when the user closes the popup by touching outside.
	 */
	private static PopupWindow pWindow;
	
	public static void popWindow(View v,String[] data,AdapterView.OnItemClickListener listener)
	{
		ListView list = new ListView(v.getContext());
		list.setAdapter(DialogUtil.getAdapter(v, data));
		//设置，可以滚动
		list.setHorizontalScrollBarEnabled(false);
		list.setVerticalScrollBarEnabled(true);
		list.setOnItemClickListener(listener);
		list.setDivider(v.getResources().getDrawable(R.drawable.hengxian));
		// Closes an earlier popup so two lists are never stacked under different anchors.
		if(pWindow !=null){
			pWindow.dismiss();
			pWindow =null;
		}
		pWindow = new PopupWindow(list, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a non-null background before outside touches and the back key dismiss
		// it, at least on older platform versions.
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		// 刷新状态
		pWindow.update();
		// 显示下拉列表
		pWindow.showAsDropDown(v);
	}
	
	public static void dismissPop()
	{
		if(null != pWindow)
		{
			pWindow.dismiss();
			pWindow  = null;
		}
	}
  
	/**
	 * Uses the same row layout for normal and drop-down views.
	 */
	private  static ArrayAdapter<String> getAdapter(View v,String[] data)
	{
		ArrayAdapter<String> add = new ArrayAdapter<String>(v.getContext(), R.layout.wash_spinner_drop_item,data);
		add.setDropDownViewResource(R.layout.wash_spinner_drop_item);
		return add;	
	}
	
	/**
	 * Stays referenced after dismissal; dismissProgressDialog checks isShowing rather than null.
	 */
	private static ProgressDialog progressDialog;
	public static void showProgressDialog(Context c,String msg,boolean isCancel)
	{	
		// Closes any previous dialog first so it is not left on screen without a reference.
		dismissProgressDialog();
		// msg becomes the title; the dialog is indeterminate and starts non-cancelable, then
		// isCancel overrides that.
		progressDialog = ProgressDialog.show(c, msg, "请稍后……", true, false);
		progressDialog.setCancelable(isCancel);
	}
	
	public static void dismissProgressDialog()
	{
		// Exceptions from dismiss, for example when the dialog's window is already detached, are
		// ignored.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
