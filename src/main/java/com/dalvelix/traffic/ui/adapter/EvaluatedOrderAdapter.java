/*
 * Shows the orders the user has already evaluated, binding each OrderDetailsEvaluated to a
 * recycled row through a ViewHolder. data stays null until the first notifyDataSetChanged call,
 * and getCount treats that as zero rows.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.OrderDetails.orderdetail.OrderDetailsEvaluated;

import java.util.List;

/**
 * 用户已经评价的订单列表
 */

public class EvaluatedOrderAdapter extends BaseAdapter {
	private Context context;
	private String[] orderTypes;
	private List<OrderDetailsEvaluated> data;

	public EvaluatedOrderAdapter(Context context) {
		this.context = context;
		orderTypes = context.getResources().getStringArray(R.array.order_types);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return data == null || data.isEmpty() ? 0 : data.size();
	}

	@Override
	public OrderDetailsEvaluated getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.orders_evaluated_item, null);
			holder = new ViewHolder();
			holder.home_textcolor_size = (TextView) convertView
					.findViewById(R.id.home_textcolor_size);
			holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
			holder.delete = (LinearLayout) convertView
					.findViewById(R.id.delete);
			holder.moneyType = (TextView) convertView
					.findViewById(R.id.money_type);
			holder.price = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.date = (TextView) convertView.findViewById(R.id.post_time);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The view names do not match their content. Creation time, user name, comment, reply time
		// and reply text go into home_textcolor_size, orderId, moneyType, price and date
		// respectively.
		holder.home_textcolor_size.setText(data.get(position).getCreatedTime());
		holder.orderId.setText(data.get(position).getuName());
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		holder.moneyType.setText(data.get(position).getComment());
		holder.price.setText(data.get(position).getRepliedTime());
		holder.date.setText(data.get(position).getRepliedComment());
		return convertView;
	}

	class ViewHolder {
		TextView home_textcolor_size;
		TextView orderId;
		LinearLayout delete;
		TextView moneyType;
		TextView price;
		TextView date;
	}

	public void notifyDataSetChanged(List<OrderDetailsEvaluated> data,
			boolean isRefresh) {
		// A refresh, or a null or empty current list, makes the caller's list the backing list by
		// reference without clearing the old one. Otherwise the page is appended, which modifies
		// the list passed earlier.
		if (isRefresh || this.data == null || this.data.size() <= 0) {
			this.data = data;
		} else {
			this.data.addAll(data);
		}
		super.notifyDataSetChanged();
	}
}
