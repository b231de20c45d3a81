package com.dalvelix.traffic.ui.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.OrderStatus.OrderStatusResponse.OrderStatus;

import java.util.ArrayList;

/**
 * An order's status history as a vertical timeline, one row per record (date and status name) in
 * the order the server sent them. The line above the first dot and below the last one is hidden.
 */
public class TimelineAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<OrderStatus> list;

	public TimelineAdapter(Context context, ArrayList<OrderStatus> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<OrderStatus>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderStatus getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.timeline_item, parent, false);
		}
		OrderStatus status = getItem(position);
		((TextView) convertView.findViewById(R.id.order_status_time)).setText(status.getDate());
		((TextView) convertView.findViewById(R.id.order_status_title)).setText(status.getStatus());
		convertView.findViewById(R.id.view_1).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		convertView.findViewById(R.id.view_2).setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
