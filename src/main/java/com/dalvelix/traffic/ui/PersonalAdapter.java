/*
 * Shows stored person entities as list rows with name, sex, code and number, and keeps one row
 * flagged as the default through the "is_display" field. Deleting asks for confirmation, posts a
 * request to the server and removes the local entity only when the reply body is non-empty.
 * Choosing a default posts a request too, but updates the local flags at once without waiting for
 * the reply. Both paths re-read the "person" list from DataFramework and hand it to dataChanged,
 * which also picks a default when none is set.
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

public class PersonalAdapter extends BaseAdapter {

	/**
	 * Replaced wholesale by dataChanged; may be null, which getCount reports as zero rows.
	 */
	private List<Entity> acciList;
	private LayoutInflater inflater;
	private Context context;

	public PersonalAdapter(Context context, List<Entity> list) {
		inflater = LayoutInflater.from(context);
		this.acciList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.acciList == null ? 0 : this.acciList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.acciList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, not the entity id that the row click passes on.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows already carry a ViewHolder tag from createView, so only new rows are
		// inflated.
		convertView = convertView == null ? createView() : convertView;
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final Entity acciInfo = (Entity) getItem(position);
		holder.name.setText(acciInfo.getString("name"));
		holder.sex.setText(acciInfo.getString("sex"));
		holder.code.setText(acciInfo.getString("code"));
		holder.number.setText(acciInfo.getString("number"));
		holder.deafult.setChecked(getDefaultDisplay(acciInfo));
		// Listeners are attached again on every bind because a recycled row may now show a
		// different entity, and the closures capture this row's acciInfo.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteWarn(acciInfo);
			}
		});
		holder.deafult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDefaultDisplay(acciInfo);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens AddUserActivity with this entity's id under the "id" extra.
				Intent intent = new Intent(context, AddUserActivity.class);
				intent.putExtra("id", acciInfo.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView sex;
		TextView code;
		TextView number;
		LinearLayout delete;
		CheckBox deafult;
	}

	private View createView() {
		// Inflating with a null parent means the root layout params of list_user are not applied.
		View view = inflater.inflate(R.layout.list_user, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) view.findViewById(R.id.personal_name);
		holder.sex = (TextView) view.findViewById(R.id.personal_sex);
		holder.code = (TextView) view.findViewById(R.id.personal_code);
		holder.number = (TextView) view.findViewById(R.id.personal_number);
		holder.delete = (LinearLayout) view.findViewById(R.id.delete);
		holder.deafult = (CheckBox) view.findViewById(R.id.chkDefault);
		view.setTag(holder);
		return view;
	}

	/**
	 * If the new list has no entry whose "is_display" equals "true", the first entry becomes the
	 * default. setDefaultDisplay then calls back here with a re-read list; that call finds the
	 * entry just marked, provided it is in that list, and so does not recurse further.
	 */
	public void dataChanged(List<Entity> list) {
		acciList = list;
		if (acciList != null && acciList.size() > 0) {
			boolean isHaveDisplay = false;
			for (int i = 0; i < acciList.size(); i++) {
				if (acciList.get(i).getString("is_display").equals("true")) {
					isHaveDisplay = true;
					break;
				}
			}
			if (!isHaveDisplay) {
				setDefaultDisplay(acciList.get(0));
			}
		}
		// Invalidates rather than just notifying a change, so the list view treats the old data as
		// no longer valid.
		super.notifyDataSetInvalidated();
	}

	private void deleteWarn(final Entity acciInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确认要删除吗？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AbRequestParams params = new AbRequestParams();
						params.put("fn", "deleteprepare");
						params.put("token", MyApplication.getInstance(context).getToken());
						params.put("type", "user");
						// The server identifies the person by its "code" value, not by the local
						// entity id.
						params.put("tag", acciInfo.getString("code"));
						AbHttpUtil.getInstance(context).post("https://api.example/appapi/users",
								params, new AbStringHttpResponseListener() {

									@Override
									public void onStart() {
										AbDialogUtil.showProgressDialog(
												context, 0, "请稍等，加载中...");
									}

									@Override
									public void onFinish() {
										AbDialogUtil.removeDialog(context);
									}

									@Override
									public void onFailure(int statusCode,
											String content, Throwable error) {
										Log.e("123", "result:" + statusCode
												+ content);
									}

									@Override
									public void onSuccess(int statusCode,
											String content) {
										if (!TextUtils.isEmpty(content)) {
											// The local row is removed only after a reply with a
											// non-empty body; a failed request only logs and keeps
											// the entity.
											acciInfo.delete();
											dataChanged(DataFramework
													.getInstance()
													.getEntityList("person"));
										}
									}
								});
					}
				});
		builder.create().show();
	}

	private void setDefaultDisplay(final Entity acciInfo) {
		AbRequestParams params = new AbRequestParams();
		params.put("fn", "setdefaultprepare");
		params.put("token", MyApplication.getInstance(context).getToken());
		params.put("type", "user");
		params.put("tag", acciInfo.getString("code"));
		AbHttpUtil.getInstance(context).post("https://api.example/appapi/users", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						AbDialogUtil.showProgressDialog(context, 0,
								"请稍等，加载中...");
					}

					@Override
					public void onFinish() {
						AbDialogUtil.removeDialog(context);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.e("123", "result:" + statusCode + content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (!TextUtils.isEmpty(content)) {
							dataChanged(DataFramework.getInstance()
									.getEntityList("person"));
						}
					}
				});
		// Runs right after the asynchronous post is queued, so the local flags change whether or
		// not the server accepts the request. For ids 1, 2 and 3 with 2 chosen, entity 2 becomes
		// "true" and entities 1 and 3 become "false".
		acciInfo.setValue("is_display", "true");
		acciInfo.save();
		// Loops over the list as it was before the re-read on the next line.
		for (Entity ent : acciList) {
			if (ent.getId() != acciInfo.getId()) {
				ent.setValue("is_display", "false");
				ent.save();
			}
		}
		dataChanged(DataFramework.getInstance().getEntityList("person"));
	}

	private boolean getDefaultDisplay(Entity acciInfo) {
		boolean isDefaultDisplay = false;
		// Any exception thrown while reading or comparing the field leaves the result false, so
		// the checkbox shows unchecked.
		try {
			isDefaultDisplay = acciInfo.getString("is_display").equals("true") ? true
					: false;
		} catch (Exception e) {
		}
		return isDefaultDisplay;
	}
}
