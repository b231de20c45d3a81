/*
 * Lists the user's cars fetched from a SOAP service. Each onResume calls findCar, which shows a
 * progress dialog and sends a FindCarRequest carrying the session id. The request reports back
 * through a Handler, which dismisses the dialog, parses a what=300 payload into a FindCarResponse
 * and, when its result is 0, replaces the adapter's list. Tab clicks change only the add label and
 * isCar.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.findCar.FindCarRequest;
import com.dalvelix.traffic.webservice.findCar.FindCarRes;
import com.dalvelix.traffic.webservice.findCar.FindCarResponse;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MangerMyActivity extends Activity {
	private ListView infoList;
	private CarAdapter mAdapter;
	private ImageView imageView;
	private float lastX = 0;

	private TextView txtAdd;
	
	private boolean isCar = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_manger);
		findViewById(R.id.manger_post_maintain).setOnClickListener(l);
		findViewById(R.id.manger_maintain_buss).setOnClickListener(l);
		findViewById(R.id.txt_add).setOnClickListener(l);
		findViewById(R.id.btn_back).setOnClickListener(l);
		imageView = (ImageView) this.findViewById(R.id.manger_title_src);
		txtAdd = (TextView) this.findViewById(R.id.txt_add);
		
		infoList = (ListView) this.findViewById(R.id.list_info);
		// Starts with an empty list, so the empty view shows until findCar's reply arrives.
		mAdapter = new CarAdapter(this, new ArrayList<FindCarRes>());
		infoList.setEmptyView(findViewById(R.id.empty_view));
		infoList.setAdapter(mAdapter);
	}


	OnClickListener l = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				MangerMyActivity.this.finish();
				break;
			case R.id.manger_post_maintain:
				isCar = false;
				txtAdd.setText("+\u6dfb\u52a0\u65b0\u529e\u7406\u4eba\u4fe1\u606f");
				infoList.setAdapter(mAdapter);
				break;
			case R.id.manger_maintain_buss:
				isCar = true;
				txtAdd.setText("+\u6dfb\u52a0\u65b0\u8f66\u8f86\u4fe1\u606f");
				infoList.setAdapter(mAdapter);
				break;
			case R.id.txt_add:
				// Opens MyCarActivity with no id (its addMyCar path) whichever tab is selected.
				Intent intent = new Intent(MangerMyActivity.this,MyCarActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	private void findCar(){
		// Created on the main thread (findCar runs from onResume), so handleMessage runs there and
		// may update the adapter.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Dismissed before the switch, so any message code closes the dialog, including
				// codes with no case.
				DialogUtil.dismissProgressDialog();
				SoapObject data;
				switch (msg.what) {
				case 300: { // SOAP response received
					data = (SoapObject) msg.obj;
					FindCarResponse mRes = new FindCarResponse(data);
					mRes.parseSoapObject();

					// Only result 0 replaces the list; any other code leaves the previous list on
					// screen.
					switch (mRes.getResult()) {
					case 0:
						FindCarRes m = mRes.getmRes();
						ArrayList<FindCarRes> list = mRes.getmResList();
						mAdapter.dataChanged(list);
						break;
					}
					break;
				}
				case 520: // request timed out
					Toast.makeText(MangerMyActivity.this, "\u8fde\u63a5\u8d85\u65f6",
							Toast.LENGTH_LONG).show();
					break;
				}
			};
		};
		DialogUtil.showProgressDialog(this, "", false);

		String sessionId = MyApplication.getInstance(this).getSessionId();
		FindCarRequest doRequest = new FindCarRequest(handler, sessionId,0);
		doRequest.getSOAPResponse();

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from MyCarActivity reloads the car list.
		findCar();
		super.onResume();
	}

}
