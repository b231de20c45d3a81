/*
 * Feeds an expandable list from one SellerShopInfo: each group is an entry of getItems(), and its
 * children are the SimpleWash entries that getSimpleWashs returns for that entry's id. Group rows
 * show an icon chosen by the item id and an arrow that flips with the expansion state. Child rows
 * show a car-type label, a price and a struck-through original price. Both row kinds reuse
 * recycled views through holders kept in the view tag, and every count and lookup reads shopInfo
 * again on each call.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.shop.SellerShopInfo;

public class ExpandAdapter extends BaseExpandableListAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private SellerShopInfo shopInfo;

	public ExpandAdapter(Context ctx, SellerShopInfo sellerInfo) {
		mContext = ctx;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.shopInfo = sellerInfo;
	}

	@Override
	public int getGroupCount() {
		// The group count is the length of getItems(), so shopInfo must be non-null before the
		// list asks for its first count.
		return shopInfo.getItems().length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are looked up by the group item's id, not by its position. getChild uses the
		// same lookup, so the count and the items always come from one list.
		return shopInfo.getSimpleWashs(shopInfo.getItems()[groupPosition].id).size();
	}

	@Override
	public SellerShopInfo.Items getGroup(int groupPosition) {
		return shopInfo.getItems()[groupPosition];
	}

	@Override
	public SellerShopInfo.SimpleWash getChild(int groupPosition, int childPosition) {
		// Indexes the same list that getChildrenCount sized, so childPosition is in range whenever
		// the list view stays within that count.
		return (SellerShopInfo.SimpleWash) shopInfo.getSimpleWashs(shopInfo.getItems()[groupPosition].id)
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// IDs are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SellerShopInfo.Items item = shopInfo.getItems()[groupPosition];
		GroupViewHolder holder = null;
		// Inflates and looks up the child views only when there is no recycled view; otherwise the
		// cached holder skips repeated findViewById calls.
		if (convertView == null) {
			holder = new GroupViewHolder();

			convertView = mInflater.inflate(R.layout.group_item_layout, null);
			holder.mGroupName = (TextView) convertView
					.findViewById(R.id.group_name);
			holder.mGroupCount = (ImageView) convertView
					.findViewById(R.id.group_icon);
			holder.onlinePointSevice = (TextView) convertView.findViewById(R.id.online_point_sevice);
			holder.imageView = (ImageView) convertView.findViewById(R.id.group_image);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// For an id outside 1..5, imgId stays 0. The arrow and the online-service label then keep
		// whatever visibility the recycled view last had.
		int imgId = 0;
		switch(item.id){
		case 1:
			imgId = R.drawable.xi;
			// Only item id 1 shows the arrow and the online-service label; ids 2 to 5 hide both.
			holder.mGroupCount.setVisibility(View.VISIBLE);
			holder.onlinePointSevice.setVisibility(View.VISIBLE);
			break;
		case 2:
			imgId = R.drawable.baoyang;
			holder.mGroupCount.setVisibility(View.GONE);
			holder.onlinePointSevice.setVisibility(View.GONE);
			break;
		case 3:
			imgId = R.drawable.weixiu;
			holder.mGroupCount.setVisibility(View.GONE);
			holder.onlinePointSevice.setVisibility(View.GONE);
			break;
		case 4:
			imgId = R.drawable.shi;
			holder.mGroupCount.setVisibility(View.GONE);
			holder.onlinePointSevice.setVisibility(View.GONE);
			break;
		case 5:
			imgId = R.drawable.jiu;
			holder.mGroupCount.setVisibility(View.GONE);
			holder.onlinePointSevice.setVisibility(View.GONE);
			break;
		}
		
		holder.imageView.setBackgroundResource(imgId);
		holder.mGroupName.setText(shopInfo.getItems()[groupPosition].str);
		
		// The arrow shows xia while the group is collapsed and shang once it is expanded.
		if(!isExpanded)
			holder.mGroupCount.setBackgroundResource(R.drawable.xia);
		else
			holder.mGroupCount.setBackgroundResource(R.drawable.shang);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.child_item_layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.car_wash_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.car_wash_price);
			holder.original_price = (TextView) convertView
					.findViewById(R.id.original_price);
			// The strike-through flag is added once, at inflation, and reused views keep it.
			holder.original_price.setPaintFlags(holder.original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		SellerShopInfo.SimpleWash simple = getChild(groupPosition, childPosition);
		// For car types outside 1..3 the name is not set, so a recycled row keeps its earlier
		// label.
		if(simple.getCarType() == 1){
			holder.name.setText("小轿车");
		}else if(simple.getCarType() == 2){
			holder.name.setText("SUV");
		}else if(simple.getCarType() == 3){
			holder.name.setText("商务车");
		}
		// Both prices are shown after a currency sign. For example, a price of 30 displays as
		// "￥30".
		holder.price.setText("￥" + getChild(groupPosition, childPosition).getPrice());
		holder.original_price.setText("￥"+simple.getOriPrice());
		return convertView;
	}
	
	private class ChildViewHolder {
		TextView name;
		TextView price;
		TextView original_price;
	}

	private class GroupViewHolder {
		TextView mGroupName;
		ImageView mGroupCount;
		ImageView imageView;
		TextView onlinePointSevice;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		// Every child row can be selected.
		return true;
	}
}
