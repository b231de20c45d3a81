/*
 * Lists uploaded accident records, one row per UploadStateResponseBean, showing time, address,
 * both car numbers, the accident number and a status. createView inflates a row and attaches a
 * ViewHolder, and getView reuses that holder for recycled rows. The backing list is set by a
 * constructor and later replaced or extended by notifyDataSetChanged(List, boolean).
 */
package com.dalvelix.traffic.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.havaupdateaccident.UploadStateResponseBean;

import java.util.ArrayList;
import java.util.List;

public class UploadStatusQueryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The first constructor, and the replace branch of notifyDataSetChanged, swap this for the
	 * caller's list object, so both then share one list.
	 */
	private List<UploadStateResponseBean> fastQueryList = new ArrayList<UploadStateResponseBean>();
	private ProgressDialog progressDialog;
	private int index;

	public UploadStatusQueryAdapter(Context context,
			List<UploadStateResponseBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		fastQueryList = list;
	}

	/**
	 * With isLoadMore true the entries are copied into the adapter's own empty list; with false
	 * the caller's list is kept by reference.
	 */
	public UploadStatusQueryAdapter(Context context,
			List<UploadStateResponseBean> list, boolean isLoadMore) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (isLoadMore) {
			fastQueryList.addAll(list);
		} else {
			fastQueryList = list;
		}
	}

	public void notifyDataSetChanged(List<UploadStateResponseBean> newData,
			boolean isLoadMore) {
		// When not loading more and rows already exist, the list is replaced by newData; on load
		// more, or while the list is empty, newData is appended.
		if (!isLoadMore && fastQueryList != null && fastQueryList.size() > 0) {
			fastQueryList = newData;
		} else {
			// When fastQueryList is the caller's list, appending here also changes the caller's
			// list.
			fastQueryList.addAll(newData);
		}

		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The null check covers a constructor having been given a null list.
		return fastQueryList == null ? 0 : fastQueryList.size();
	}

	@Override
	public Object getItem(int position) {

		return fastQueryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a row's child views, filled once by createView.
	 */
	class ViewHolder {
		TextView accNo;
		TextView accAddress;
		TextView accTime;
		TextView accMine;
		TextView accOther;
		TextView accStatus;
		Button report;
		Button repair;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view already has a ViewHolder tag from createView, so only new rows are
		// inflated.
		if (convertView == null) {
			convertView = createView();
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.accTime.setText(fastQueryList.get(position).getAcciTime());// 事故发生时间
		viewHolder.accAddress.setText(fastQueryList.get(position)
				.getAcciAddress());// 事故地点
		viewHolder.accMine.setText(fastQueryList.get(position).getMyCarNum());// 我方车牌
		viewHolder.accOther.setText(fastQueryList.get(position).getOtherCarNum());// 对方车牌
		viewHolder.accNo.setText(fastQueryList.get(position).getAcciNumber());// 事故编号
	
		// Status 3 shows fixed text in green (0, 187, 154); any other status shows
		// getAcciDecripse() in black. The colour is reset because a recycled row may still be
		// green.
		if (fastQueryList.get(position).getAcciStatus()==3) {
			viewHolder.accStatus.setText("已处理");
			viewHolder.accStatus.setTextColor(Color.rgb(0, 187, 154));
		} else {
			viewHolder.accStatus.setText(String.valueOf(fastQueryList.get(position).getAcciDecripse()));
			viewHolder.accStatus.setTextColor(Color.BLACK);
			
		}
		return convertView;
	}

	/**
	 * Inflates without a parent, binds the TextViews and sets the holder as the tag that getView
	 * casts back.
	 */
	private View createView() {
		View convertView = inflater.inflate(R.layout.list_uploadaccistatus,
				null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.accTime = (TextView) convertView.findViewById(R.id.list_acci_time);// accident time
		viewHolder.accAddress = (TextView) convertView.findViewById(R.id.list_acci_address);// accident address
		viewHolder.accMine = (TextView) convertView.findViewById(R.id.list_my_carnum);// own car number
		viewHolder.accOther = (TextView) convertView.findViewById(R.id.list_other_carnum);// other car number
		viewHolder.accNo = (TextView) convertView.findViewById(R.id.list_acci_accino);// accident number
		viewHolder.accStatus = (TextView) convertView.findViewById(R.id.list_acci_status);// status

		convertView.setTag(viewHolder);
		return convertView;
	}

}
