/*
 * Manages a list of maintenance-item rows inside this LinearLayout, each row inflated from a
 * layout and paired with one MaintenanceData that records the chosen codes. Choosing a project or
 * a material brand is handed to an external MaintenanceClickCall, which gets the row's TextView
 * and data object so it can show the choice and set the codes. addNew refuses a new row until the
 * last row is complete, and deletion is allowed only while more than one row exists. getUploadData
 * turns the collected codes into one comma-separated string, and clearView resets the list to a
 * single fresh row.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;

import java.util.ArrayList;

public class AddMaintenanceProject extends LinearLayout {

	/**
	 * One MaintenanceData per row, kept in the order the rows were added; getUploadData emits
	 * entries in this same order.
	 */
	private ArrayList<MaintenanceData> maintenanceList = new ArrayList<MaintenanceData>();
	private Context context;
	private int type;
	private MaintenanceClickCall call;

	private static final String TAG = "AddPhotoView";

	public AddMaintenanceProject(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		invalidate();
	}

	/**
	 * call and type are stored before the completeness check, so even a refused call replaces
	 * them, and later rows and clearView use these values.
	 */
	public void addNew(MaintenanceClickCall call, int type) {
		this.call = call;
		this.type = type;

		if (!maintenanceList.isEmpty()) {
			// The last row counts as incomplete while any of its three codes is still negative,
			// which includes the initial -1.
			if (maintenanceList.get(maintenanceList.size() - 1).hasEmpty()) {
				Toast.makeText(context, "请先完善之前的项目", Toast.LENGTH_LONG).show();
				return;
			}
		}

		LinearLayout layout = creatItem();
		addView(layout);

	}

	private LinearLayout creatItem() {
		final LinearLayout item = new LinearLayout(getContext());

		LayoutInflater.from(getContext()).inflate(R.layout.maintenance_project, item);

		TextView maintenanceType = (TextView) item.findViewById(R.id.maintenance_project_type);
		// A type of 1 picks one label and any other value, including the default 0, picks the
		// other.
		maintenanceType.setText(type == 1 ? "装潢项目" : "保养项目");

		final TextView maintenanceProjectText = (TextView) item.findViewById(R.id.select_maintenance_project);
		final TextView materialBrandText = (TextView) item.findViewById(R.id.material_brand);

		RelativeLayout rl = (RelativeLayout) item.findViewById(R.id.maintenance_delete_item);
		final MaintenanceData data = new MaintenanceData();

		// The size is checked again when the dialog is confirmed, so the last remaining row is not
		// removed at that point either.
		DialogInterface.OnClickListener dlOnListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(maintenanceList.size() > 1) {
					removeView(item);
					maintenanceList.remove(data);
				}
			}
		};

		// One listener serves all three clickable views and dispatches on view id; it does nothing
		// while call is null.
		OnClickListener l = new OnClickListener() {
			public void onClick(View v) {
				if (call != null) {
					switch (v.getId()) {
					case R.id.select_maintenance_project:
						call.projectCall(maintenanceProjectText, data);
						break;
					case R.id.material_brand:
						call.materialBrand(materialBrandText, data);
						break;
					case R.id.maintenance_delete_item:
						deleteDialog(dlOnListener);
						break;
					}
				}
			}
		};

		materialBrandText.setOnClickListener(l);
		maintenanceProjectText.setOnClickListener(l);
		rl.setOnClickListener(l);

		maintenanceList.add(data);
		return item;
	}

	private void deleteDialog(DialogInterface.OnClickListener l) {
		if(maintenanceList.size() > 1) {
			DialogUtil.showDialog(context, "您确定要删除此项目吗？", l);
		}else {
			Toast.makeText(context, "至少提交一个项目", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * For example, rows with codes (3,5,7) and (4,-1,-1) give "3:5:7,4:-1:-1"; an empty list gives
	 * "". Every entry contains ':', so data is non-empty after the first row.
	 */
	public String getUploadData() {
		String data = "";
		for (int i = 0; i < maintenanceList.size(); i++) {
			MaintenanceData m = maintenanceList.get(i);

			String mData =  m.getProjectCode() +":"
					+m.getMaterialBrandCode()+":"+m.getBrandCode();

			if(TextUtils.isEmpty(data)) {
				data = mData;
			}else {
				data = data + "," + mData;
			}
		}

		Log.d(TAG, "不自带材料上传数据为："+data);
		return data;
	}

	/**
	 * Rebuilds from scratch with one empty row, using the type from the last addNew; the list is
	 * cleared first so addNew's completeness check cannot refuse it.
	 */
	public void clearView(MaintenanceClickCall call) {
		removeAllViews();
		maintenanceList.clear();
		addNew(call, type);
		invalidate();
	}

	public static interface MaintenanceClickCall {
		public void materialBrand(TextView materialBrandView, MaintenanceData m);

		public void projectCall(TextView projectView, MaintenanceData m);
	}

	/**
	 * Every code starts at -1, meaning not yet chosen; hasEmpty checks all three codes, and
	 * hasMaterialEmpty checks only the project code.
	 */
	public static class MaintenanceData {
		private int projectCode = -1;

		private int materialBrandCode = -1;

		private int brandCode = -1;

		public boolean hasEmpty() {
			if (projectCode < 0 || materialBrandCode < 0 || brandCode < 0) {
				return true;
			}
			return false;
		}

		public boolean hasMaterialEmpty() {
			if (projectCode < 0) {
				return true;
			}
			return false;
		}

		public int getProjectCode() {
			return projectCode;
		}

		public void setProjectCode(int projectCode) {
			this.projectCode = projectCode;
		}

		public int getMaterialBrandCode() {
			return materialBrandCode;
		}

		public void setMaterialBrandCode(int materialBrandCode) {
			this.materialBrandCode = materialBrandCode;
		}

		public int getBrandCode() {
			return brandCode;
		}

		public void setBrandCode(int brandCode) {
			this.brandCode = brandCode;
		}
	}
}
