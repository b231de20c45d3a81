/*
 * Binds each service place to a recycled row, refreshing its icon, name, address with an optional
 * distance suffix, and dial button on every call to getView. A ViewHolder cached in the row's tag
 * avoids repeated view lookups. The list is read live on each call and never copied, so changes
 * the caller makes show after notifyDataSetChanged().
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.ServiceCustomersFragment.ServiceCustomer;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows of claim points / service places: icon, name, address (with the distance once it is
 * known) and a button that opens the dialler with the place's number. The list is shared with
 * the caller, which may re-sort it and call notifyDataSetChanged().
 */
public class ServiceCustomerAdapter extends BaseAdapter {

	private final Context context;
	private final List<ServiceCustomer> data;
	private final DecimalFormat distanceFormat = new DecimalFormat("0.00");

	public ServiceCustomerAdapter(Context context, List<ServiceCustomer> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public ServiceCustomer getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.service_customer_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.service_customers_image);
			holder.name = (TextView) convertView.findViewById(R.id.service_customers_name);
			holder.address = (TextView) convertView.findViewById(R.id.service_customers_address);
			holder.call = convertView.findViewById(R.id.service_customers_cliam);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ServiceCustomer item = getItem(position);
		// The item's id is used directly as a drawable resource for the icon, so it must be a
		// valid resource id.
		holder.image.setBackgroundResource(item.getId());
		holder.name.setText(item.getName());
		String address = item.getAddress() == null ? "" : item.getAddress();
		// Only a positive distance is shown; 0 or less means it is not known yet. A distance of
		// 3.456 renders as "（3.46 km）" through the "0.00" format.
		if (item.getDistance() > 0) {
			address = address + "（" + distanceFormat.format(item.getDistance()) + " km）";
		}
		holder.address.setText(address);
		// Visibility and the listener are reset on every bind because a recycled row still carries
		// the previous item's state.
		holder.call.setVisibility(TextUtils.isEmpty(item.getPhoneNumber()) ? View.GONE : View.VISIBLE);
		holder.call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialler opens with the number filled in, so no call is placed without the
				// user.
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhoneNumber())));
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView address;
		View call;
	}
}
