/*
 * Backs a list view of repair photos, each row showing a read-only description beside a
 * network-loaded image that opens a picture dialog when tapped. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, and loads images with Volley through the shared queue
 * and bitmap cache. The backing list is held by reference and changed in place by the two
 * addRepairView overloads, each of which notifies the list view afterwards.
 */
package com.dalvelix.traffic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.NetPictureDialog;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.dalvebex.webservice.order.details.RepairImageInfo;

import java.util.ArrayList;
import java.util.List;

public class RepairPhotoAdapter extends BaseAdapter {
	private static final String TAG = "RepairPhotoAdapter";

	private Context context;
	/**
	 * Shared by reference with the caller, so both addRepairView overloads change the caller's
	 * list as well.
	 */
	private List<RepairImageInfo> repairImageInfo;
	public RepairPhotoAdapter(Context context,
			List<RepairImageInfo> repairImageInfo) {
		super();
		this.context = context;
		this.repairImageInfo = repairImageInfo;
	}
	@Override
	public int getCount() {
		return repairImageInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return repairImageInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Caches the two child views of a row so recycled rows skip findViewById.
     */
    class ViewHolder{
    	EditText repairDesc;
    	NetworkImageView photo_btn;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	   final RepairImageInfo desc = repairImageInfo.get(position);
	   ViewHolder holder;
	   // A row is inflated only when no recycled view is passed in; otherwise the holder saved in
	   // its tag is reused.
	   if (convertView == null) {
		   convertView = LayoutInflater.from(context).inflate(R.layout.reparitem_shado, null);
		   holder = new ViewHolder();
		   holder.photo_btn = (NetworkImageView) convertView.findViewById(R.id.photo_btn);
		   holder.repairDesc = (EditText) convertView.findViewById(R.id.repairDesc);
		   convertView.setTag(holder);
	} else {
		// 取出holder
		holder = (ViewHolder) convertView.getTag();
	}
	   // Every field is set again on each call, because a recycled row still shows the previous
	   // item's text and image.
	   holder.repairDesc.setText(desc.getImage_desc());
	   holder.photo_btn.setDefaultImageResId(R.drawable.seller_default_image);
       holder.photo_btn.setErrorImageResId(R.drawable.seller_default_image);
       // A new ImageLoader is built on each bind, but it wraps the queue and bitmap cache returned
       // by the getInstance calls, so images already cached are reused across rows.
       holder.photo_btn.setImageUrl(desc.getImage_url(), new ImageLoader(VolleyUtil.getInstance(context).getmQueue(), BitmapCache.getInstance()));
	   holder.photo_btn.setBackgroundColor(0x0000000);
	   // Disabled so the description is shown but cannot be edited.
	   holder.repairDesc.setEnabled(false);
	   holder.photo_btn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// desc is final so the listener captures this row's item and opens the dialog on that
			// row's URL.
			NetPictureDialog picture = new NetPictureDialog(context,desc.getImage_url());
			picture.show();
		}
	});
		return convertView;
	}
	
	/**
	 * Appends one item while holding the list's lock, then refreshes the view.
	 */
	public void addRepairView(RepairImageInfo mRepairImageInfo){
		synchronized (repairImageInfo) {
			repairImageInfo.add(mRepairImageInfo);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * The parameter shadows the field, so the lock is on the argument list. The argument is copied
	 * before the clear, so passing the adapter's own list keeps its items.
	 */
	public void addRepairView(List<RepairImageInfo> repairImageInfo){
		synchronized (repairImageInfo) {
		   List<RepairImageInfo> items = new ArrayList<RepairImageInfo>(repairImageInfo);
		   this.repairImageInfo.clear();
		   this.repairImageInfo.addAll(items);
		   Log.d(TAG, "addRepairView------>" +"==="+this.repairImageInfo.size()+ "   util ="+ repairImageInfo.size());
		   super.notifyDataSetChanged();
		}
	}
}
