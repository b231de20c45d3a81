/*
 * Binds orders awaiting evaluation to list rows and maps each order's type to a label from the
 * order_types string array. createView inflates a row and stores its ViewHolder in the tag, so
 * recycled rows skip the view lookups. Tapping the row or its button opens RlesEvlActivity with
 * the order's fields as extras.
 */
package com.dalvelix.traffic.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.Evaluated.Evaluated;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.List;

public class EvaluatedAdapter extends BaseAdapter {
	private Context context;

	private List<Evaluated> acciList;

	private LayoutInflater inflater;

	private String[] type;

	public EvaluatedAdapter(Context context, List<Evaluated> applyList) {
		this.inflater = LayoutInflater.from(context);
		this.acciList = applyList;
		this.context = context;
		// Labels indexed by the integer value of an order's type; e.g. type "2" shows the third
		// entry, so every type must be a valid index.
		type = context.getResources().getStringArray(R.array.order_types);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null == acciList ? 0 : acciList.size();
	}

	@Override
	public Object getItem(int position) {
		return acciList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a null convertView is inflated; a recycled one already carries its ViewHolder tag.
		if (null == convertView) {
			convertView = createView();
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		final Evaluated acciInfo = (Evaluated) getItem(position);
		holder.bus_name.setText(acciInfo.getmName());
		holder.order_type.setText(type[Integer.valueOf(acciInfo.getType())]);
		holder.order_num.setText(acciInfo.getOrderId());
		holder.order_price.setText(acciInfo.getPrice());
		holder.order_date.setText(acciInfo.getFinishTime());
		holder.evaluated_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startRlesActivity(acciInfo);
			}
		});
		holder.evaluatedImg.setDefaultImageResId(R.drawable.seller_default_image);
		holder.evaluatedImg.setErrorImageResId(R.drawable.seller_default_image);
		String testUrl = acciInfo.getPic();
		// An empty URL or one starting with "anyType" clears the image URL, so a recycled row does
		// not keep the previous order's picture.
		if (!TextUtils.isEmpty(testUrl) && !testUrl.startsWith("anyType")) {
			holder.evaluatedImg.setImageUrl(testUrl,
					new ImageLoader(VolleyUtil.getInstance(context).getmQueue(), BitmapCache
							.getInstance()));
		} else {
			holder.evaluatedImg.setImageUrl(null, null);
		}
		// Both listeners are replaced on every bind, so they act on the order now in this row.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startRlesActivity(acciInfo);
			}
		});
		return convertView;
	}

	/**
	 * 创建列表项view
	 */
	private View createView() {
		View convertView = inflater.inflate(R.layout.list_evaluated, null);
		ViewHolder holder = new ViewHolder();
		holder.bus_name = (TextView) convertView.findViewById(R.id.bus_name);
		holder.order_type = (TextView) convertView.findViewById(R.id.order_type);
		holder.order_num = (TextView) convertView.findViewById(R.id.order_num);
		holder.order_price = (TextView) convertView.findViewById(R.id.order_price);
		holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
		holder.evaluated_btn = (Button) convertView.findViewById(R.id.evaluated_btn);
		holder.evaluatedImg = (NetworkImageView) convertView.findViewById(R.id.evaluatedImg);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * 启动评价
	 * 
	 * @param data
	 */
	private void startRlesActivity(Evaluated data) {
		// The extras carry the order's name, type, id, price, finish time and picture to the
		// evaluation screen.
		Intent intent = new Intent(context, RlesEvlActivity.class);
		intent.putExtra("name", data.getmName());
		intent.putExtra("type", data.getType());
		intent.putExtra("id", data.getOrderId());
		intent.putExtra("money", data.getPrice());
		intent.putExtra("time", data.getFinishTime());
		intent.putExtra("pic", data.getPic());
		context.startActivity(intent);
	}

	/**
	 * 刷新
	 * 
	 * @param acciList
	 * 
	 */
	public void dataChanged(List<Evaluated> acciList) {
		// Replaces the backing list and invalidates the data set, so the list rebinds from the new
		// data.
		this.acciList = acciList;
		super.notifyDataSetInvalidated();

	}

	class ViewHolder {
		TextView bus_name;// 商家名称
		TextView order_type;// 订单类型
		TextView order_num;// 订单号
		TextView order_price;// 支付价格
		TextView order_date;// 时间
		Button evaluated_btn;// 评价按钮
		NetworkImageView evaluatedImg;/* 商家图片 */
	}

}
