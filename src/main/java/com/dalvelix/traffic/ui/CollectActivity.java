/*
 * Shows the current user's collected shops and opens a shop's detail page on tap. onCreate wires a
 * BussinessAdapter to the list and calls queryMyCollectShops, which shows a progress dialog and
 * sends a MyCollectShopsRequest carrying the session id. The reply arrives on a local Handler,
 * which closes the dialog, parses the SOAP reply and fills the adapter or shows an error toast.
 * onResume and onPause report page start and end to Umeng analytics.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.BussinessAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.queryMyCollectShops.MyCollectShopsRenponse;
import com.dalvelix.traffic.webservice.queryMyCollectShops.MyCollectShopsRequest;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

/**
 * 收藏列表
 *
 */
public class CollectActivity extends Activity {
	protected static final String TAG = "CollectActivity";
	private ListView listView;
	private BussinessAdapter adapter;
	private final String mPageName = "CollectActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collect_activity);
		listView=(ListView)findViewById(R.id.collect_list);
		adapter = new BussinessAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		queryMyCollectShops();
	}
	
	/**
	 * The tapped row's id is passed as "mid" and its picture as "picture" to
	 * SellerDetailsActivity.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(CollectActivity.this,
					SellerDetailsActivity.class);
			intent.putExtra("mid", adapter.getItem(position).getId());
			intent.putExtra("picture", adapter.getItem(position).getPicture());
			startActivity(intent);
		}

	};
	/**
	 * Dispatches by view id; only R.id.map_back does anything, closing this screen.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.map_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void queryMyCollectShops() {
		DialogUtil.showProgressDialog(this, "正在请求", false);
		// A new Handler is built for each query; it is made in onCreate on the main thread, so its
		// callbacks run there too.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				Log.e(TAG,"msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:
					MyCollectShopsRenponse response = new MyCollectShopsRenponse(
							(SoapObject) msg.obj);
					response.parseSoapObject();
					// On success the description is still shown as a toast before the shop list is
					// handed to the adapter.
					if (response.getResult() == 0) {
						Toast.makeText(CollectActivity.this,
								response.getDescription(), Toast.LENGTH_LONG)
								.show();
						Log.e(TAG,"response size------>" + response.getList().size());
						adapter.notifyDataSetChanged(response.getList(), true);
					} else{
						Toast.makeText(CollectActivity.this,
								response.getDescription(), Toast.LENGTH_LONG)
								.show();
					}
					break;
				case 520:
					Toast.makeText(CollectActivity.this,
							"连接超时", Toast.LENGTH_LONG).show();
					break;
				// Any code other than 300 or 520 shows a generic data-error toast.
				default:
					Toast.makeText(CollectActivity.this,
							"数据异常", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		// The session id from the application object tells the service whose collection to return.
		String sessionId = MyApplication.getInstance(this).getSessionId();
		MyCollectShopsRequest request = new MyCollectShopsRequest(handler,sessionId);
		request.getSOAPResponse();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Start and end calls are paired across onResume and onPause so Umeng can measure time
		// spent on this page.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
