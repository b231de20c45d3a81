package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a published upkeep / decoration demand, from the order's content: entries
 * separated by ",", each "project:material brand:brand" (the same shape the publish screens
 * send as codes). The material and brand line is shown only when the merchant supplies the
 * materials (the owner brings none), which the callers pass as isProvideSelf1.isChecked().
 */
public class PostWantProductAdapter extends BaseAdapter {

	private final Context context;
	private final List<String[]> items = new ArrayList<String[]>();
	private final boolean merchantMaterials;

	public PostWantProductAdapter(Context context, String content, boolean merchantMaterials) {
		this.context = context;
		this.merchantMaterials = merchantMaterials;
		if (!TextUtils.isEmpty(content)) {
			for (String entry : content.split(",")) {
				if (!TextUtils.isEmpty(entry.trim())) {
					items.add(entry.trim().split(":", -1));
				}
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String[] getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.postwantproductitem, parent, false);
		}
		String[] item = getItem(position);
		((TextView) convertView.findViewById(R.id.project_type)).setText(part(item, 0));
		View brandLayout = convertView.findViewById(R.id.brandlayout);
		if (merchantMaterials) {
			brandLayout.setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.material_brand)).setText(part(item, 1));
			((TextView) convertView.findViewById(R.id.brand)).setText(part(item, 2));
		} else {
			brandLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static String part(String[] item, int index) {
		return index < item.length ? item[index] : "";
	}
}
