/*
 * Shows the stored, not-yet-uploaded accident records in a list and reloads them from the Accident
 * store each time the fragment resumes, so deletions and new records appear. An empty view takes
 * over when the list has no rows, and page start and end are reported to the analytics agent on
 * resume and pause.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.fragment.AbFragment;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.storage.Accident;
import com.umeng.analytics.MobclickAgent;

/**
 *临时存储未上传的事故信息
 */
public class TemporaryStorageFragment extends AbFragment {
	private static final String TAG = "TemporaryStorageFragment";
	private ListView unupdataList;
	private UnUploadadapter adapter;
	private final String mPageName = "TemporaryStorageFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.temporary_storage_fragment, null);
		/**设置上报事故信息列表**/
		unupdataList = (ListView) view.findViewById(R.id.unupdata_list);
		/**设置为空列表背景**/
		unupdataList.setEmptyView(view.findViewById(R.id.empty_view));
		return view;
	}
	@Override
	public void onResume() {
		Log.e(TAG, "TemporaryStorageFragment onResume()");
		disUnupdataRecord();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	/**
	 * 显示未上传的记录
	 */
	public void disUnupdataRecord() {
		if (adapter == null) {
			// The host activity must be an AccidentActivity, because the adapter calls back into
			// it to import a record.
			adapter = new UnUploadadapter(
					(AccidentActivity) getActivity(), Accident
					.getInstance().getAccidents());
		}
		adapter.dataChanged(Accident.getInstance().getAccidents());
		// Rebinding the adapter and selecting row 0 puts the list back at the top on every resume.
		unupdataList.setAdapter(adapter);
		unupdataList.setSelection(0);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TemporaryStorageFragment"); 
	}
}
