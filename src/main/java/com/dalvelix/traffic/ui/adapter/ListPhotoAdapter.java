/*
 * Lists the repair descriptions of one RepairInfo, with each row showing type, title and
 * description text. Rows whose type is "car_body" also get a nested grid: a GridPhotoAdapter is
 * built from the comma-separated image names and resolves them against repairInfo's base URL. Rows
 * of any other type hide that grid.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvebex.webservice.repair.RepairInfo;

public class ListPhotoAdapter extends BaseAdapter {

	private static final String TAG = "BussinessAdapter";
	private Context context;
	RepairInfo repairInfo;

	public ListPhotoAdapter(Context context,RepairInfo repairInfo) {
		this.context = context;
		this.repairInfo = repairInfo;
	}

	@Override
	public int getCount() {
		// A null repairInfo or an empty description list gives zero rows. getRepairDescs itself
		// must not return null.
		return repairInfo != null && !repairInfo.getRepairDescs().isEmpty() ? repairInfo.getRepairDescs()
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return repairInfo.getRepairDescs().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RepairInfo.RepairDesc desc = (RepairInfo.RepairDesc) repairInfo.getRepairDescs().get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photogriditem, null);
			holder = new ViewHolder();
			holder.part_type_name = (TextView) convertView.findViewById(R.id.part_type_name);
			holder.part_position_name = (TextView) convertView.findViewById(R.id.part_position_name);
			holder.photo_des = (TextView)convertView.findViewById(R.id.photo_des);
			holder.photoGrid = (GridView)convertView.findViewById(R.id.photoGrid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.part_type_name.setText(desc.getTypeStr());
		holder.part_position_name.setText(desc.getTitle());
		holder.photo_des.setText(desc.getDescribe());
		// equals is called on getType(), so every description needs a non-null type.
		if(desc.getType().equals("car_body")){
			GridPhotoAdapter photoAdater = null;
			// indexOf <= 0 means there is no comma, or only a leading one; the whole string then
			// becomes a single image name. "a.jpg" gives one cell, while "a.jpg,b.jpg" splits into
			// two.
			if(desc.getImage().indexOf(",") <= 0){
				photoAdater = new GridPhotoAdapter(context, repairInfo.getUrl(), new String[]{desc.getImage()});
			}else{
				photoAdater = new GridPhotoAdapter(context, repairInfo.getUrl(), desc.getImage().split(","));
			}
			// A fresh grid adapter is set on each bind, replacing whatever a recycled row showed
			// before.
			holder.photoGrid.setAdapter(photoAdater);
			holder.photoGrid.setVisibility(View.VISIBLE);
		}else{
			holder.photoGrid.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView part_type_name,part_position_name,photo_des;
		GridView photoGrid;
	}
}
