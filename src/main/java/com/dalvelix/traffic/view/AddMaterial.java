/*
 * Keeps rows of maintenance items in which only a project is chosen, reusing MaintenanceData and
 * MaintenanceClickCall from AddMaintenanceProject. Each inflated row owns one MaintenanceData, and
 * project selection is passed to the external callback with the row's TextView and data. A new row
 * is refused while the last row has no project, and deletion goes through a confirm dialog that is
 * offered only while more than one row exists. getUploadData reports each row's project code with
 * the two other fields fixed to zero.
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
import com.dalvelix.traffic.view.AddMaintenanceProject.MaintenanceClickCall;
import com.dalvelix.traffic.view.AddMaintenanceProject.MaintenanceData;

import java.util.ArrayList;

public class AddMaterial extends LinearLayout {

	private ArrayList<MaintenanceData> maintenanceList = new ArrayList<MaintenanceData>();
	private Context context;
	private int type;
	private MaintenanceClickCall call;

	private static final String TAG = "AddMaterial";

	public AddMaterial(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		invalidate();
	}

	public void addNew(MaintenanceClickCall call, int type) {
		this.call = call;
		this.type = type;

		if (!maintenanceList.isEmpty()) {
			// Only the project code is checked, because rows here never ask for a material or
			// brand choice.
			if (maintenanceList.get(maintenanceList.size() - 1).hasMaterialEmpty()) {
				Toast.makeText(context, "请先完善之前的保养项目", Toast.LENGTH_LONG).show();
				return;
			}
		}

		LinearLayout layout = creatItem();
		addView(layout);

	}

	private LinearLayout creatItem() {
		final LinearLayout item = new LinearLayout(getContext());

		LayoutInflater.from(getContext()).inflate(R.layout.unkeep_material_view_item, item);

		TextView maintenanceType = (TextView) item.findViewById(R.id.project_type);
		maintenanceType.setText(type == 1 ? "装潢项目" : "保养项目");

		final TextView maintenanceProjectText = (TextView) item.findViewById(R.id.material_view_item_project);

		RelativeLayout rl = (RelativeLayout) item.findViewById(R.id.owner_maintenance_delete_item);
		final MaintenanceData data = new MaintenanceData();

		// Unlike the project view, this confirm handler does not recheck the size; deleteDialog's
		// size test is the only guard.
		DialogInterface.OnClickListener dlOnListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeView(item);
				maintenanceList.remove(data);
			}
		};

		// Only the project text and the delete area are wired, so call.materialBrand is never
		// invoked from this view.
		OnClickListener l = new OnClickListener() {
			public void onClick(View v) {
				if (call != null) {
					switch (v.getId()) {
					case R.id.material_view_item_project:
						call.projectCall(maintenanceProjectText, data);
						break;
					case R.id.owner_maintenance_delete_item:
						deleteDialog(dlOnListener);
						break;
					}
				}
			}
		};

		maintenanceProjectText.setOnClickListener(l);
		rl.setOnClickListener(l);

		maintenanceList.add(data);
		return item;
	}

	private void deleteDialog(DialogInterface.OnClickListener l) {
		if (maintenanceList.size() > 1) {
			DialogUtil.showDialog(context, "您确定要删除此项目吗？", l);
		} else {
			Toast.makeText(context, "至少提交一个项目", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The material and brand fields are written as literal zeros: rows with project codes 3 and 8
	 * give "3:0:0,8:0:0", and no rows give "".
	 */
	public String getUploadData() {
		String data = "";
		for (int i = 0; i < maintenanceList.size(); i++) {
			MaintenanceData m = maintenanceList.get(i);

			String mData = m.getProjectCode() + ":" + "0" + ":" + "0";

			if (TextUtils.isEmpty(data)) {
				data = mData;
			} else {
				data = data + "," + mData;
			}
		}

		Log.d(TAG, "不自带材料上传数据为：" + data);
		return data;
	}

	/**
	 * The list is cleared before addNew, so the fresh row is always added; type keeps the value
	 * from the last addNew.
	 */
	public void clearView(MaintenanceClickCall call) {
		removeAllViews();
		maintenanceList.clear();
		addNew(call, type);
		invalidate();
	}

}
