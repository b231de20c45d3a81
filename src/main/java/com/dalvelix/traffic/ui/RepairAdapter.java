/*
 * Adapter for a list of repair records, one row per RepairInfos showing release date, parts,
 * status and cost. Rows are inflated once and recycled, with their four text views kept in a
 * ViewHolder tag.
 */
package com.dalvelix.traffic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.repairInfo.RepairInfos;

import java.util.List;

/**
 * 报修记录
 */
public class RepairAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RepairInfos> fastQueryList;

	public RepairAdapter(Context context, List<RepairInfos> list) {
		this.inflater = LayoutInflater.from(context);
		this.fastQueryList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return null == fastQueryList ? 0 : fastQueryList.size();
	}

	@Override
	public Object getItem(int position) {
		return fastQueryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows already carry a ViewHolder tag; only new rows are inflated through
		// createView.
		if (convertView == null) {
			convertView = createView();
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		RepairInfos repairInfos = (RepairInfos) getItem(position);
		viewHolder.data.setText(repairInfos.getReleaseDate());
		viewHolder.part.setText(repairInfos.getRepairParts());
		viewHolder.status.setText(repairInfos.getRepairStatus());
		String cost = repairInfos.getRepairCost();
		TextView tv = viewHolder.cost;
		// An empty or null cost shows "面议" instead of a blank cell.
		tv.setText(TextUtils.isEmpty(cost) ? "面议" : cost);
		return convertView;
	}

	private View createView() {
		View convertView;
		// Inflated without a parent, so the root layout params of list_repair are not applied.
		convertView = inflater.inflate(R.layout.list_repair, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.data = (TextView) convertView.findViewById(R.id.txtReleaseDate);
		viewHolder.part = (TextView) convertView.findViewById(R.id.txtRepairParts);
		viewHolder.cost = (TextView) convertView.findViewById(R.id.txtRepairCost);
		viewHolder.status = (TextView) convertView.findViewById(R.id.txtRepairStatus);
		convertView.setTag(viewHolder);
		return convertView;
	}

	class ViewHolder {
		TextView data;
		TextView part;
		TextView cost;
		TextView status;
	}
}
