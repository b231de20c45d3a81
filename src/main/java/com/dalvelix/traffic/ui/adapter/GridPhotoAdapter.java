/*
 * Shows a grid of network images whose URL is the shared base url followed by each entry of descs.
 * Tapping an image opens a NetPictureDialog for that same URL.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.NetPictureDialog;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

public class GridPhotoAdapter extends BaseAdapter {

	private static final String TAG = "BussinessAdapter";
	private Context context;
	String[] descs;
	String url;

	public GridPhotoAdapter(Context context,String url,String[] descs) {
		this.context = context;
		this.descs = descs;
		this.url = url;
	}

	@Override
	public int getCount() {
		// If descs is null, the grid has zero cells and getView is never reached.
		return descs != null ? descs.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return descs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photoitem, null);
			holder = new ViewHolder();
			holder.photo = (NetworkImageView) convertView.findViewById(R.id.photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.photo.setDefaultImageResId(R.drawable.seller_default_image);
        holder.photo.setErrorImageResId(R.drawable.seller_default_image);
		// The full URL is the base plus the entry; for example, base "img/" and entry "a.jpg" give
		// "img/a.jpg". A new ImageLoader is built on each bind, but it shares the Volley queue and
		// the BitmapCache singleton.
		holder.photo.setImageUrl(url+descs[position], new ImageLoader(VolleyUtil.getInstance(
                context).getmQueue(), BitmapCache.getInstance()));
		// The listener is replaced on every bind, so the captured position always matches the cell
		// now shown.
		holder.photo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				NetPictureDialog picture = new NetPictureDialog(context, url+descs[position]);
				picture.show();
			}
			
		});
		return convertView;
	}

	class ViewHolder {
		NetworkImageView photo;
	}
}
