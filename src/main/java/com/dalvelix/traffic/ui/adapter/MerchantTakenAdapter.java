/*
 * Renders merchant rows from a list of MerchantTakenInfo: name, monthly order count, distance,
 * price, remark, rating, picture, and two rows of five badge icons. The badges are driven by
 * comma-separated, 1-based indexes: getSpecial feeds the top row and getItems the bottom row.
 * Views are recycled through tag holders, so each bind resets every field it touches rather than
 * relying on the inflated state. notifyDataSetChanged(List) swaps in a whole new list and redraws.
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
import com.dalvelix.traffic.webservice.MerchantTaken.MerchantTakenInfo;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class MerchantTakenAdapter extends BaseAdapter {

	private static final String TAG = "BussinessAdapter";
	private Context context;
	private List<MerchantTakenInfo> data;

	public MerchantTakenAdapter(Context context, ArrayList<MerchantTakenInfo> orderRushItems) {
		this.context = context;
		this.data = orderRushItems;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return data != null && !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public MerchantTakenInfo getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.business_remark_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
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
			holder.makeoffers = (TextView) convertView
					.findViewById(R.id.makeoffers);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.topMark[0] = (ImageView) convertView.findViewById(R.id.carwash_dao);
			holder.topMark[1] = (ImageView) convertView.findViewById(R.id.carwash_dan);
			holder.topMark[2] = (ImageView) convertView.findViewById(R.id.carwash_ren);
			holder.topMark[3] = (ImageView) convertView.findViewById(R.id.carwash_zhe);
			holder.topMark[4] = (ImageView) convertView.findViewById(R.id.carwash_dai);
			holder.bottomMark[0] = (ImageView) convertView.findViewById(R.id.carwash_xi);
			holder.bottomMark[1] = (ImageView) convertView.findViewById(R.id.carwash_xiu);
			holder.bottomMark[2] = (ImageView) convertView.findViewById(R.id.carwash_shi);
			holder.bottomMark[3] = (ImageView) convertView.findViewById(R.id.carwash_bao);
			holder.bottomMark[4] = (ImageView) convertView.findViewById(R.id.carwash_jiu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(data.get(position).getName());
		holder.oreder.setText("月成交量："
				+ data.get(position).getOreder());
		// An empty distance or price clears the text, so a recycled row cannot show an earlier
		// merchant's value.
		if (!TextUtils.isEmpty(data.get(position).getDistance())) {
			holder.distance.setText(data.get(position).getDistance());
		} else {
			holder.distance.setText("");
		}
		if (!TextUtils.isEmpty(data.get(position).getPrice())) {
			holder.makeoffers.setText("报价 : "
					+ data.get(position).getPrice());
		} else {
			holder.makeoffers.setText("");
		}
		holder.remark.setText(data.get(position).getRemark());
		// The evaluation string is parsed outside both try blocks. A null or non-numeric value
		// therefore throws out of getView instead of being logged.
		holder.mRatingBar.setRating(Float.valueOf(data.get(position)
				.getEvaluation()));
		holder.photo.setDefaultImageResId(R.drawable.seller_default_image);
		holder.photo.setErrorImageResId(R.drawable.seller_default_image);
		String testUrl = data.get(position).getPicture();
		// Without a picture URL no request is made, and the default image set above is shown.
		if(!TextUtils.isEmpty(testUrl)){
		holder.photo.setImageUrl(testUrl, new ImageLoader(VolleyUtil
				.getInstance(context).getmQueue(), BitmapCache.getInstance()));
		} else {
		// Passing null clears any request or image left from the merchant this recycled view
		// showed before.
		holder.photo.setImageUrl(null, null);
		}
		// All top badges are hidden first, so only the ones listed for this merchant end up
		// visible.
		for (ImageView mark : holder.topMark) {
			mark.setVisibility(View.GONE);
		}
		try {
			// "1,3" makes topMark[0] and topMark[2] visible. A non-numeric entry, a value outside
			// 1..5 or a null string throws, and the catch logs it and stops. Badges set before the
			// bad entry stay visible.
			String[] sepcils = data.get(position).getSpecial()
					.split(",");
			for (int i = 0; i < sepcils.length; i++) {
				holder.topMark[Integer.valueOf(sepcils[i]) - 1]
						.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e(TAG, TAG + " exception:" + e.toString());
		}

		// The bottom badges follow the same reset-then-show steps, using getItems instead of
		// getSpecial.
		for (ImageView mark : holder.bottomMark) {
			mark.setVisibility(View.GONE);
		}
		try {
			String[] Items = data.get(position).getItems()
					.split(",");
			for (int i = 0; i < Items.length; i++) {
				holder.bottomMark[Integer.valueOf(Items[i]) - 1]
						.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e(TAG, TAG + " exception:" + e.toString());
		}

		return convertView;
	}

	/**
	 * Replaces the list instead of appending to it, then asks the list view to redraw.
	 */
	public void notifyDataSetChanged(List<MerchantTakenInfo> newData) {
			data = newData;
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		NetworkImageView photo;
		TextView name, oreder, distance, makeoffers, remark;
		RatingBar mRatingBar;
		/**
		 * Each array has five slots, one per badge view, matching the indexes 1..5 that getView
		 * accepts.
		 */
		ImageView[] topMark = new ImageView[5];
		ImageView[] bottomMark = new ImageView[5];
	}
}
