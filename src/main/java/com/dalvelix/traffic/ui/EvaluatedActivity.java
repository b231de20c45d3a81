/*
 * Lists the user's orders that still await evaluation. On every resume it sends a
 * getNeedEvaluatedOrders request behind a progress dialog. The reply content is parsed with Gson
 * into Evaluated items and shown through a new EvaluatedAdapter. The back button finishes the
 * screen, and Umeng page tracking is started in onResume and ended in onPause.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.ClientCommon.ClientRenponse;
import com.dalvelix.traffic.webservice.ClientCommon.ClientRequest;
import com.dalvelix.traffic.webservice.Evaluated.Evaluated;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class EvaluatedActivity extends Activity {
	private final String mPageName = "EvaluatedActivity";
	private ListView infoList;
	private EvaluatedAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.evaluated);
		findViewById(R.id.evaluate_btn_back).setOnClickListener(l);
		infoList = (ListView) findViewById(R.id.evaluated_list_info);
		// Starts with an empty adapter so the list is valid before the first response.
		mAdapter = new EvaluatedAdapter(this, new ArrayList<Evaluated>());
		infoList.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, including a return from another screen.
		loadEvaluated();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	private void loadEvaluated() {
		// The dialog is dismissed first, so it closes on every outcome. What 300 updates the list
		// only when the result is 0; what 520 shows a toast; other codes leave the list as it was.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();

				switch (msg.what) {
				case 300:
					ClientRenponse response = new ClientRenponse((SoapObject) msg.obj);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						initEvalusteList(response.getContent());
					}
					break;
				case 520:
					Toast.makeText(EvaluatedActivity.this, "连接超时", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		DialogUtil.showProgressDialog(this, "", false);
		ClientRequest request = new ClientRequest(handler, "", "getNeedEvaluatedOrders", MyApplication
				.getInstance(this).getSessionId());
		request.getSOAPResponse();
	}

	private void initEvalusteList(String jsonStr) {
		// An empty string, an "anyType" placeholder or "[]" mean no orders: the list is emptied.
		if (TextUtils.isEmpty(jsonStr) || jsonStr.startsWith("anyType") || jsonStr.equals("[]")) {
			infoList.setAdapter(new EvaluatedAdapter(this, new ArrayList<Evaluated>()));
			return;
		}
		// Each load installs a fresh adapter over the parsed list instead of updating the existing
		// one.
		Gson gson = new Gson();
		List<Evaluated> retList = gson.fromJson(jsonStr, new TypeToken<List<Evaluated>>() {
		}.getType());
		EvaluatedAdapter adapter = new EvaluatedAdapter(this, retList);
		infoList.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.evaluate_btn_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
}
