/*
 * Lists SimpleOrder rows showing id, date, an order-type label from the order_types string array,
 * and a status button labelled by switchStatusStr. Tapping the status button opens
 * TimeLineActivity with the order id as the "orderId" extra. The list starts out null and is
 * supplied through notifyDataSetChanged(List, boolean), which either replaces the current data or
 * appends to it. The amount caption and value depend on whether the status is above 2.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.timeline.TimeLineActivity;
import com.dalvelix.traffic.webservice.queryOrders.SimpleOrder;

import java.util.List;

public class OrdersAdapter extends BaseAdapter {

	private Context context;
	private List<SimpleOrder> data;
	private String[] orderTypes;

	public OrdersAdapter(Context context) {
		this.context = context;
		// order_types is indexed directly by getType(), so order types must be 0-based and below
		// the array's length.
		this.orderTypes = context.getResources().getStringArray(R.array.order_types);
	}

	@Override
	public int getCount() {
		// The list has zero rows until data has been supplied.
		return data != null && !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public SimpleOrder getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.orders_item, null);
			holder = new ViewHolder();
			holder.orderId = (TextView) convertView
					.findViewById(R.id.order_id);
			holder.price = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.date = (TextView) convertView
					.findViewById(R.id.post_time);
			holder.orderType = (TextView) convertView
					.findViewById(R.id.order_type);
			holder.orderState = (Button) convertView
					.findViewById(R.id.order_state);
			holder.moneyType = (TextView)convertView
					.findViewById(R.id.money_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener reads data only at click time. After a replace, a click therefore uses
		// whatever order now sits at that position.
		holder.orderState.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TimeLineActivity.class);
				intent.putExtra("orderId", data.get(position).getId());
				context.startActivity(intent);
			}});
		// Status 3 or higher shows the settled price under "成交金额"; statuses 1 and 2 show the
		// intended price range under "意向金额". For example, status 4 shows getPrice().
		if(data.get(position).getStatus() > 2){
			holder.moneyType.setText("成交金额");
			holder.price.setText(data.get(position).getPrice());
		}else{
			holder.moneyType.setText("意向金额");
			holder.price.setText(data.get(position).getPriceArea());
		}
		holder.orderId.setText(data.get(position).getId());
		holder.date.setText(data.get(position).getDate());
		// 将orderType转换成中文显示
		holder.orderType.setText(orderTypes[data.get(position).getType()]);
		// 将订单的状态转换成中文显示
		holder.orderState.setText(switchStatusStr(data.get(position).getStatus()));
		return convertView;
	}
	
	public void notifyDataSetChanged(List<SimpleOrder> newData, boolean isRefresh) {
		// 刷新时替换数据, 否则追加到已有数据之后
		if (isRefresh || data == null || data.size() <= 0) {
			data = newData;
		} else {
			data.addAll(newData);
		}
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView orderId, price, date, orderType, moneyType;
		Button orderState;
	}
	
	// 转换订单状态, 中文显示
	private String switchStatusStr(int type) {
		// Codes 1 to 13 and 25 map to labels, and any other code gives "unknown", so the button
		// text is never null.
		String typeStr = null;
		switch (type) {
		case 1:
			typeStr = "订单发布";
			break;
		case 2:
			typeStr = "用户确认应拍商家";
			break;
		case 3:
			typeStr = "已支付";
			break;
		case 4:
			typeStr = "施工中";
			break;
		case 5:
			typeStr = "施工完成";
			break;
		case 6:
			typeStr = "退款申请";
			break;
		case 7:
			typeStr = "退款中";
			break;
		case 8:
			typeStr = "返工";
			break;
		case 9:
			typeStr = "流拍";
			break;
		case 10:
			typeStr = "已收车";
			break;
		case 11:
			typeStr = "退款成功";
			break;
		case 12:
			typeStr = "已关闭";
			break;
		case 13:
			typeStr = "已评价";
			break;
		case 25:
			typeStr = "等待支付";
			break;
		default:
			typeStr = "unknown";
			break;
		}

		return typeStr;
	}
}
