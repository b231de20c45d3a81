/*
 * Backs a merchant search list. getView inflates the row layout only for a new row and caches its
 * child views in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. Each
 * bind fills name, monthly order count, distance, the area label taken from a string array
 * resource, a halved rating and a Volley-loaded photo. It then turns on icons for comma-separated
 * 1-based codes. The adapter owns its merchant list, and notifyDataSetChanged(List, boolean)
 * either replaces it or appends to it before redrawing.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.Carwash.Merchant;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {

	private final static String TAG = "BussinessAdapter";
	private Context context;
	private List<Merchant> data = new ArrayList<Merchant>();
	/**
	 * Overwritten in the constructor by the R.array.ares resource; each merchant's area code is
	 * used as an index into it.
	 */
	private String[] ares = new String[8];

	public SearchListAdapter(Context context) {
		this.context = context;
		ares = context.getResources().getStringArray(R.array.ares);
	}

	@Override
	public int getCount() {
		// data starts as an empty list, so an empty adapter reports 0 rows.
		return (data != null && !data.isEmpty()) ? data.size() : 0;
	}

	@Override
	public Merchant getItem(int position) {
		// Has no bounds check, so position must be below getCount().
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when a refresh clears and reloads the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated only when there is none to recycle; a recycled view already carries
		// its holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.carwash_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.name);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.photo = (NetworkImageView) convertView
					.findViewById(R.id.carwash_item_image);
			holder.oreder = (TextView) convertView
					.findViewById(R.id.month_count);
			holder.mRatingBar = (RatingBar) convertView
					.findViewById(R.id.rating);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.areaText = (TextView) convertView
					.findViewById(R.id.area);
			holder.topMark[0] = (ImageView) convertView
					.findViewById(R.id.carwash_dao);
			holder.topMark[1] = (ImageView) convertView
					.findViewById(R.id.carwash_dan);
			holder.topMark[2] = (ImageView) convertView
					.findViewById(R.id.carwash_ren);
			holder.topMark[3] = (ImageView) convertView
					.findViewById(R.id.carwash_zhe);
			holder.topMark[4] = (ImageView) convertView
					.findViewById(R.id.carwash_dai);
			holder.bottomMark[0] = (ImageView) convertView
					.findViewById(R.id.carwash_xi);
			holder.bottomMark[1] = (ImageView) convertView
					.findViewById(R.id.carwash_bao);
			holder.bottomMark[2] = (ImageView) convertView
					.findViewById(R.id.carwash_xiu);
			holder.bottomMark[3] = (ImageView) convertView
					.findViewById(R.id.carwash_shi);
			holder.bottomMark[4] = (ImageView) convertView
					.findViewById(R.id.carwash_jiu);
			holder.lastImageView = (ImageView) convertView
					.findViewById(R.id.last_imageview);

			// Storing the holder as the tag is what lets the else branch recover it with a cast.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(data.get(position).getName());
		holder.oreder.setText("月成交量：" + data.get(position).getOrder());
		if (!TextUtils.isEmpty(data.get(position).getDistance())) {
			holder.distance.setText(data.get(position).getDistance());
		} else {
			holder.distance.setText("");
		}
		// The area string is parsed as a decimal index, e.g. "2" selects ares[2], so it must be
		// numeric and within the array's length.
		holder.areaText.setText(ares[Integer.valueOf(data.get(position)
				.getArea())]);
		// Evaluation is halved for the stars, e.g. "9" gives a rating of 4.5.
		holder.mRatingBar.setRating(Float.valueOf(data.get(position)
				.getEvaluation()) / 2);
		// The same placeholder is shown while the photo loads and if loading fails.
		holder.photo.setDefaultImageResId(R.drawable.seller_default_image);
		holder.photo.setErrorImageResId(R.drawable.seller_default_image);
		// 这个是每条信息上的图片地址
		String testUrl = data.get(position).getPicture();
		// Every mark is hidden first because a recycled row may still show the icons of the
		// merchant it held before.
		for (ImageView item : holder.topMark) {
			item.setVisibility(View.GONE);
		}
		for (ImageView item2 : holder.bottomMark) {
			item2.setVisibility(View.GONE);
		}
		// An empty URL, or one starting with "anyType", counts as no picture; setImageUrl(null,
		// null) clears any image left from a recycled row so the default shows.
		if (!TextUtils.isEmpty(testUrl) && !testUrl.startsWith("anyType")) {
			holder.photo.setImageUrl(testUrl, new ImageLoader(VolleyUtil
					.getInstance(context).getmQueue(), BitmapCache
					.getInstance()));
		} else {
			holder.photo.setImageUrl(null, null);
		}
		// Special codes are 1-based, e.g. "1,3" shows topMark[0] and topMark[2]. A non-numeric
		// code or one outside 1..5 throws, which is logged; marks set before the bad code stay
		// visible and the rest are skipped.
		try {
			String[] sepcils = data.get(position).getSpecial().split(",");
			for (int i = 0; i < sepcils.length; i++) {
				holder.topMark[Integer.valueOf(sepcils[i]) - 1]
						.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e(TAG, "BussinessAdapter exception:" + e.toString());
		}

		try {
			// Item codes work the same way and drive bottomMark.
			String[] Items = data.get(position).getItems().split(",");
			for (int i = 0; i < Items.length; i++) {
				holder.bottomMark[Integer.valueOf(Items[i]) - 1]
						.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e(TAG, "BussinessAdapter exception:" + e.toString());
		}

		// Only the last row shows lastImageView; it is set to GONE otherwise because the view may
		// be recycled into another position.
		if (position == getCount() - 1) {
			holder.lastImageView.setVisibility(View.VISIBLE);
		} else {
			holder.lastImageView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Index i of topMark and bottomMark belongs to code i + 1 in the merchant's special and item
	 * strings.
	 */
	class ViewHolder {
		TextView name;
		TextView oreder;
		TextView distance;
		NetworkImageView photo;
		RatingBar mRatingBar;
		TextView areaText;
		ImageView[] bottomMark = new ImageView[5];
		ImageView[] topMark = new ImageView[5];
		ImageView lastImageView;
	}

	/**
	 * isRefresh true clears the list so newData replaces it; false appends it, as when loading
	 * more. newData must not be null, since addAll would throw.
	 */
	public void notifyDataSetChanged(List<Merchant> newData, boolean isRefresh) {
		Log.d(TAG, "isRefresh------>" + isRefresh);
		if (isRefresh) {
			data.clear();
		}
		data.addAll(newData);
		super.notifyDataSetChanged();
	}
}
