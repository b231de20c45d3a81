/*
 * Binds locally stored vehicle entities to list rows and keeps one of them flagged as the default
 * through the is_display string field. Each row offers a delete button, a default checkbox, and a
 * tap that opens AddCarActivity for that entity. Deleting a vehicle and setting the default both
 * post a request to the users API with the login token and the vehicle number. Both then reload
 * the list from the vehicle table through dataChanged, which also picks the first vehicle as
 * default when none is flagged.
 */
package com.dalvelix.traffic.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;

import java.util.List;

public class VehicleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<Entity> acciList;

	public VehicleAdapter(Context context, List<Entity> list) {
		inflater = LayoutInflater.from(context);
		acciList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return acciList == null ? 0 : acciList.size();
	}

	@Override
	public Object getItem(int position) {
		return acciList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids follow list order rather than the entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; recycled rows reuse the ViewHolder stored as their tag.
		if (convertView == null) {
			convertView = createView();
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final Entity acciInfo = (Entity) getItem(position);
		holder.vehicleNumber.setText(acciInfo.getString("vehiclenumber"));
		holder.type.setText(acciInfo.getString("vehicletype"));
		holder.brand.setText(acciInfo.getString("vehiclebrand"));
		holder.insuredname.setText(acciInfo.getString("insurancecompany"));
		holder.deafult.setChecked(getDefaultDisplay(acciInfo));
		// Listeners are set on every bind because a recycled row must act on its new entity, not
		// the one it showed before.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteWarn(acciInfo);

			}
		});
		holder.deafult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setDefaultDisplay(acciInfo);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, AddCarActivity.class);
				// Passes the entity id so the edit screen can find the same vehicle.
				intent.putExtra("id", acciInfo.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private View createView() {
		View convertView = inflater.inflate(R.layout.list_car, null);
		ViewHolder holder = new ViewHolder();

		holder.vehicleNumber = (TextView) convertView
				.findViewById(R.id.vehicle_number);
		holder.type = (TextView) convertView.findViewById(R.id.type);
		holder.brand = (TextView) convertView.findViewById(R.id.brand);
		holder.insuredname = (TextView) convertView
				.findViewById(R.id.insuredname);
		holder.delete=(LinearLayout)convertView
				.findViewById(R.id.delete);
		holder.deafult = (CheckBox) convertView.findViewById(R.id.chkDefault);
		convertView.setTag(holder);

		return convertView;
	}

	public void dataChanged(List<Entity> acciList) {

		this.acciList = acciList;
		// Ensures a default exists. When no entity reads "true", setDefaultDisplay marks the first
		// one and then reloads the list through dataChanged again. A null or empty list is stored
		// without this check.
		if(acciList!=null&&acciList.size()>0){
			boolean isHaveDisplay=false;
			for(int i=0;i<acciList.size();i++){
				if(acciList.get(i).getString("is_display").equals("true")){
					isHaveDisplay=true;
					break;
				}
			}
			if(!isHaveDisplay){
				setDefaultDisplay(acciList.get(0));
			}
		}
		// Tells attached views that the data set is invalid, so they redraw from the replaced
		// list.
		super.notifyDataSetInvalidated();
	}

	class ViewHolder {
		TextView vehicleNumber, type, brand, insuredname;
		CheckBox deafult;
		LinearLayout delete;
	}

	private void deleteWarn(final Entity acciInfo) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确认要删除吗？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The delete request identifies the vehicle by its number plus the login token;
				// the local entity is removed only after the server replies.
				AbRequestParams params=new AbRequestParams();
				params.put("fn", "deleteprepare");
				params.put("token", MyApplication.getInstance(context).getToken());
				params.put("type", "car");
				params.put("tag", acciInfo.getString("vehiclenumber"));

				AbHttpUtil.getInstance(context).post("https://service.example/appapi/users",params,
						new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// 显示进度框
						AbDialogUtil.showProgressDialog(context, 0, "请稍等，加载中...");
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

						// 移除进度框
						AbDialogUtil.removeDialog(context);

					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failed delete is only logged, and the entity stays in local storage.
						Log.e("123", "result:"+statusCode+ content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Any non-empty reply counts as success. The entity is deleted locally and
						// the list is reloaded from the vehicle table, which may in turn pick a
						// new default.
						if (!TextUtils.isEmpty(content)) {
							acciInfo.delete();
							dataChanged(DataFramework.getInstance().getEntityList("vehicle"));
						}
					}
				});
			}
		});
		builder.create().show();
	}

	private void setDefaultDisplay(final Entity acciInfo) {
		AbRequestParams params=new AbRequestParams();
		params.put("fn", "setdefaultprepare");
		params.put("token", MyApplication.getInstance(context).getToken());
		params.put("type", "car");
		params.put("tag", acciInfo.getString("vehiclenumber"));

		AbHttpUtil.getInstance(context).post("https://service.example/appapi/users",params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// 显示进度框
						AbDialogUtil.showProgressDialog(context, 0, "请稍等，加载中...");
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

						// 移除进度框
						AbDialogUtil.removeDialog(context);

					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failed request is only logged; the local flags set below are kept
						// anyway.
						Log.e("123", "result:"+statusCode+ content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (!TextUtils.isEmpty(content)) {
							dataChanged(DataFramework.getInstance().getEntityList("vehicle"));
						}
					}
				});
		// The local flags change right away, without waiting for the server reply. This vehicle
		// becomes "true" and every other entity in the current list becomes "false", so at most
		// one default remains among them.
		acciInfo.setValue("is_display", "true");
		acciInfo.save();
		for (Entity entity : acciList) {
			if (entity.getId() != acciInfo.getId()) {
				entity.setValue("is_display", "false");
				entity.save();
			}
		}
		// Reload from storage so the checkboxes show the saved flags; a successful server reply
		// reloads once more.
		dataChanged(DataFramework.getInstance().getEntityList("vehicle"));
	}

	private boolean getDefaultDisplay(Entity acciInfo) {
		boolean result = false;
		// Only the exact string "true" counts as default; any other value, or an exception while
		// reading the flag, yields false.
		try {
			if (acciInfo.getString("is_display").equals("true")) {
				result = true;
			}
		} catch (Exception e) {
			// a missing flag counts as not default
		}
		return result;
	}
}
