package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.BrandFragment.CarBrand;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;

/**
 * Rows of car brands (or models / part types, which reuse CarBrand as a name holder): the logo
 * when the entry has a url, the name, and a letter heading over the first entry of each sort
 * letter when the entries have sort letters. The callers sort the list by letter beforehand.
 */
public class CarBrandListAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<CarBrand> list = new ArrayList<CarBrand>();
	private ImageLoader imageLoader;

	public CarBrandListAdapter(Context context) {
		this.context = context;
	}

	/** Replaces the rows. */
	public void notifyDataSetChangeds(ArrayList<CarBrand> list) {
		this.list = list == null ? new ArrayList<CarBrand>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CarBrand getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Position of the first entry whose sort letter starts with section, or -1. */
	public int getPositionForSection(char section) {
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			if (!TextUtils.isEmpty(letters) && Character.toUpperCase(letters.charAt(0)) == Character.toUpperCase(section)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.car_brand_item, parent, false);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.brand_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.brand_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarBrand brand = getItem(position);
		String letters = brand.getSortLetters();
		boolean firstOfSection = !TextUtils.isEmpty(letters)
				&& (position == 0 || !letters.equals(getItem(position - 1).getSortLetters()));
		if (firstOfSection) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(letters);
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(brand.getUrl())) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setDefaultImageResId(R.drawable.seller_default_image);
			holder.image.setErrorImageResId(R.drawable.seller_default_image);
			holder.image.setImageUrl(brand.getUrl(), imageLoader());
		}
		holder.name.setText(brand.getName());
		return convertView;
	}

	private ImageLoader imageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(VolleyUtil.getInstance(context).getmQueue(), BitmapCache.getInstance());
		}
		return imageLoader;
	}

	static class ViewHolder {
		TextView catalog;
		NetworkImageView image;
		TextView name;
	}
}
