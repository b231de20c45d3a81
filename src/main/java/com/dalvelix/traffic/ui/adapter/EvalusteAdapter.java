/*
 * Shows the items on the more-comments screen. The list is given once to the constructor and held
 * by reference, so changes the caller makes to it appear after a notifyDataSetChanged call.
 * getView fills in the user, time and comment, and shows the reply line only when a reply exists.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.evaluste.EvalusteItem;

import java.util.List;

/**
 * 更多评论页面的listView的Adapter
 */

public class EvalusteAdapter extends BaseAdapter {
	private Context context;
	private List<EvalusteItem> items;

	public EvalusteAdapter(Context context, List<EvalusteItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public EvalusteItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluste_item, null);
			holder = new ViewHolder();
			holder.evalusteUser = (TextView) convertView
					.findViewById(R.id.evaluste_user);
			holder.evalusteTime = (TextView) convertView
					.findViewById(R.id.evaluste_time);
			holder.evalusteContent = (TextView) convertView
					.findViewById(R.id.evaluste_content);
			holder.repliedTime = (TextView) convertView
					.findViewById(R.id.repliedTime);
			holder.repliedComment = (TextView) convertView
					.findViewById(R.id.repliedComment);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.evalusteUser.setText(items.get(position).getuName());
		holder.evalusteTime.setText(items.get(position).getCreatedTime());
		holder.evalusteContent.setText(items.get(position).getComment());
		// Reply time and reply text must both be non-empty for the reply views to show. Visibility
		// is set on every bind, so recycled rows do not keep the previous item's state.
		if (!TextUtils.isEmpty(items.get(position).getRepliedTime())
				&& !TextUtils
						.isEmpty(items.get(position).getRepliedComment())) {
			holder.repliedTime.setVisibility(View.VISIBLE);
			holder.repliedComment.setVisibility(View.VISIBLE);
		} else {
			holder.repliedTime.setVisibility(View.GONE);
			holder.repliedComment.setVisibility(View.GONE);
		}
		// The text is set even when the views are hidden. A null reply time becomes "null   回复:"
		// through string concatenation, but those views are GONE in that case.
		holder.repliedTime.setText(items.get(position).getRepliedTime()
				+ "   回复:");
		holder.repliedComment
				.setText(items.get(position).getRepliedComment());
		return convertView;
	}

	class ViewHolder {
		TextView evalusteContent;
		TextView evalusteUser;
		TextView evalusteTime;
		TextView repliedTime;
		TextView repliedComment;
	}

}
