/*
 * Binds a list of RepairPlant records to list rows, each showing the plant's name, address, a
 * rating taken from getPrince, its distance, and a button that places a phone call. Rows are
 * recycled: createView inflates the layout once and keeps a ViewHolder in the row's tag, and
 * getView reads that holder back to rebind every field and the call listener for the current
 * position.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.queryRepairFactory.RepairPlant;

import java.util.List;

public class FactoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RepairPlant> factoryList;
	private Activity context;

	public FactoryAdapter(Activity context, List<RepairPlant> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		factoryList = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the ListView shows nothing instead of failing; getItem
		// has no such guard.
		return factoryList == null ? 0 : factoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return factoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than identifying a plant.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView();
		}

		// Every row this adapter hands out comes from createView, which always sets the tag, so
		// the cast holds for recycled rows too.
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final RepairPlant factory = (RepairPlant) getItem(position);
		holder.txtRepairName.setText(factory.getRepairName());
		holder.txtAddress.setText(factory.getAddress());
		holder.txtPrince.setRating(factory.getPrince());
		holder.txtDistancd.setText(factory.getDistance());
		// The listener is replaced on each bind, so a recycled row dials the plant now shown at
		// its position, captured through the final factory variable.
		holder.btnTel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, factory.getPhoneNo(), Toast.LENGTH_LONG).show();
				// ACTION_CALL starts the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+factory.getPhoneNo()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private View createView() {
		View convertView = inflater.inflate(R.layout.list_factory, null);
		ViewHolder holder = new ViewHolder();
		holder.txtRepairName = (TextView) convertView.findViewById(R.id.txtRepairName);
		holder.txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
		holder.txtDistancd = (TextView) convertView.findViewById(R.id.txtDistance);
		holder.txtPrince = (RatingBar) convertView.findViewById(R.id.txtPrince);
		holder.btnTel = (Button) convertView.findViewById(R.id.btnTel);
		convertView.setTag(holder);
		return convertView;
	}

	class ViewHolder {
		TextView txtRepairName;
		TextView txtAddress;
		TextView txtDistancd;
		RatingBar txtPrince;
		Button btnTel;
	}
}
