/*
 * Binds a list of accident query beans to rows inflated from list_fastquery, reusing each row's
 * views through a ViewHolder kept in the row's tag. Tapping a row or its repair button opens
 * ViewAccidentActivity with that row's bean under the extra "acciDetials". The report button opens
 * MaintenanceActivity through one shared listener. dutyHandler closes the progress dialog and
 * handles a SOAP response: on success it flags the bean at index and refreshes the list.
 */
package com.dalvelix.traffic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.fastQuery.AcciFastQueryBean;
import com.dalvelix.traffic.webservice.fixduty.FixdutyResponse;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FastQueryAdapter extends BaseAdapter {

	private Context context;

	private List<AcciFastQueryBean> fastQueryList;

	private LayoutInflater inflater;

	private ProgressDialog progressDialog;

	private int index;
	/**
	 * A single instance serves every row's report button, because it needs no per-row data.
	 */
	View.OnClickListener maintenanceListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			context.startActivity(new Intent(context, MaintenanceActivity.class));
		}
	};
	private static String[] DUTY = new String[] { "责任未定", "全责", "主责", "同等责任",
		"次责", "无责" };
	private boolean isFastQuery;
	
	/**
	 * The list is kept by reference, so later changes to it show up after notifyDataSetChanged.
	 */
	public FastQueryAdapter(Context context, List<AcciFastQueryBean> list, boolean isFastQuery) {
		this.isFastQuery = isFastQuery;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fastQueryList = list;
	}
	
	 public FastQueryAdapter(Context context, List<AcciFastQueryBean> list) {
		 // This two-argument form sets isFastQuery to true.
		 isFastQuery = true;
		 this.context = context;
		 this.inflater = LayoutInflater.from(context);
		 this.fastQueryList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return fastQueryList == null ? 0 : fastQueryList.size();
	}

	@Override
	public Object getItem(int position) {
		return fastQueryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		// A row is inflated only when the ListView has no recycled view to offer. Recycled views
		// already carry the ViewHolder tag that createView sets.
		if (convertView == null) {
			convertView = createView();
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The bean is final so the click listeners below capture this row's bean. The listeners
		// are replaced on every bind, so a recycled view never opens an earlier row's accident.
		final AcciFastQueryBean fast = (AcciFastQueryBean) getItem(position);
		holder.name.setText(fast.getTransactor());
		holder.time.setText(fast.getAcciDate());
		holder.address.setText(fast.getAcciAddr());
		holder.duty.setText(fast.getDuty());
		// A null or empty id clears the text explicitly; otherwise a recycled row would keep the
		// previous row's number.
		if(!TextUtils.isEmpty(fast.getAcciId())) {
			holder.reqNo.setText(fast.getAcciId());
		} else {
			holder.reqNo.setText("");
		}
			
			holder.repair.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context, ViewAccidentActivity.class);
					mIntent.putExtra("acciDetials", fast);
					context.startActivity(mIntent);
				}
			});
			
		// The report-for-repair button opens the maintenance screen.
		holder.report.setOnClickListener(maintenanceListener);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(context, ViewAccidentActivity.class);
				mIntent.putExtra("acciDetials", fast);
				context.startActivity(mIntent);
			}
		});
		
		return convertView;
	}

	private View createView() {
		View convertView;
		// The layout is inflated with a null parent, so layout params on the layout's root element
		// are not applied.
		convertView = inflater.inflate(R.layout.list_fastquery, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.acc_person);
		holder.time = (TextView) convertView.findViewById(R.id.acc_time);
		holder.address = (TextView) convertView.findViewById(R.id.acc_address);
		holder.duty = (TextView) convertView.findViewById(R.id.acc_duty);
		holder.report = (Button) convertView.findViewById(R.id.btnReport);
		holder.repair = (Button) convertView.findViewById(R.id.btn_repair);
		holder.reqNo = (TextView) convertView.findViewById(R.id.accident_no);
		// Storing the holder in the tag lets getView skip findViewById calls on recycled rows.
		convertView.setTag(holder);
		return convertView;
	}

	private void showProgressDialog(String text) {
		progressDialog = ProgressDialog.show(context, text, "请稍后……",
				true, false);
	}

	private void dismissProgressDialog() {
		// This check avoids dismissing a dialog that was never created or is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	class ViewHolder {
		TextView name;

		TextView time;

		TextView address;

		TextView duty;
		
		Button report;
		
		Button repair;
		
		TextView reqNo;
	}

	Handler dutyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog closes first for every message. A what value other than 520 or 300 does
			// nothing more.
			dismissProgressDialog();
			switch (msg.what) {
			case 520:
				Toast.makeText(FastQueryAdapter.this.context, "申请远程定责请求超时", Toast.LENGTH_LONG).show();
				break;
			case 300:
				FixdutyResponse fixdutyRes = new FixdutyResponse(
						(SoapObject) msg.obj);
				fixdutyRes.parseSoapObject();
				// A result of 0 counts as success: the bean at index is flagged "1" and
				// notifyDataSetChanged rebinds the visible rows. Any other result shows the
				// response's description as a toast.
				if (fixdutyRes.getResult() == 0) {
					// index must already point into fastQueryList when this message arrives.
					fastQueryList.get(index).setIsFixedDuty("1");
					notifyDataSetChanged();
					Toast.makeText(FastQueryAdapter.this.context, "申请远程定责成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(FastQueryAdapter.this.context, fixdutyRes.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

}
