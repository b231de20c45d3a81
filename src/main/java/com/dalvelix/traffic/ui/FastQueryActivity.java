/*
 * Runs one of two searches chosen by tab. Mode 0 takes a plate and an accident number and lists
 * the results; mode 1 takes only the plate and reports an accident count. The tab listener sets
 * btnIndex, shows or hides the accident-number row and list, and slides the indicator image.
 * Search shows a progress dialog and sends a SOAP request that reports back to one of two
 * Handlers, which parse the SoapObject and dismiss the dialog. The engine's web service is pointed
 * at the chosen city's host on create and reset to a fixed host when leaving.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.webservice.fastQuery.FastQueryRequest;
import com.dalvelix.traffic.webservice.fastQuery.FastQueryResponse;
import com.dalvelix.traffic.webservice.fastQueryCounts.FastQueryCountRequest;
import com.dalvelix.traffic.webservice.fastQueryCounts.FastQueryCountResponse;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

public class FastQueryActivity extends Activity {

	private ImageView imageView;
	private LinearLayout li;
	private EditText edtcardNo;
	private EditText edtcarNo;
	private Button btnSearth;
	private ListView listview;
	private ProgressDialog progressDialog;
	private final String mPageName = "FastQueryActivity";
	/**
	 * Read by the search listener: 0, the default, selects the two-field lookup and 1 the
	 * count-only query.
	 */
	private int btnIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fastquery);
		li = (LinearLayout) findViewById(R.id.linearout);
		imageView = (ImageView) findViewById(R.id.maintain_title_src);

		findViewById(R.id.post_maintain).setOnClickListener(l);
		findViewById(R.id.maintain_buss).setOnClickListener(l);

		edtcardNo = (EditText) findViewById(R.id.fast_cardno);
		edtcardNo.setHint("请输入事故号");
		edtcarNo = (EditText) findViewById(R.id.edtCarNo);
		edtcarNo.setHint("请输入车辆号牌");
		btnSearth = (Button) findViewById(R.id.btnSearch);
		listview = (ListView) findViewById(R.id.listView);

		// The shared Engine instance is switched to the city's host before any search can be
		// started from this screen.
		Engine.getInstance().setWebService(CityActivity.getCityIP(FastQueryActivity.this));
		// 查询监听
		btnSearth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 为快速查询 1、车辆事故查询
				if (btnIndex == 0) {
					String carNo = edtcarNo.getText().toString();
					String cardNo = edtcardNo.getText().toString();
					// Mode 0 needs both fields, while mode 1 below needs only the plate.
					if (TextUtils.isEmpty(carNo) || TextUtils.isEmpty(cardNo)) {
						Toast.makeText(FastQueryActivity.this, "查询信息不能为空", Toast.LENGTH_LONG).show();
					} else {
						showProgressDialog();
						// The handler is passed in so the reply arrives through handleMessage,
						// which is where the dialog shown just above is dismissed.
						FastQueryRequest request = new FastQueryRequest(handler, carNo, cardNo);
						request.getSOAPResponse();
					}
				} else {
					String carNo = edtcarNo.getText().toString();
					if (TextUtils.isEmpty(carNo)) {
						Toast.makeText(FastQueryActivity.this, "查询信息不能为空", Toast.LENGTH_LONG).show();
					} else {
						showProgressDialog();
						FastQueryCountRequest request = new FastQueryCountRequest(counthandler, carNo);
						request.getSOAPResponse();
					}
				}
			}
		});
		findViewById(R.id.query_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button and onKeyDown both restore the same fixed host before finishing,
				// so other screens see the default service again.
				Engine.getInstance().setWebService("app1.traffic-service.example:8080");
				finish();
			}
		});
	}

	/**
	 * Remembers the indicator's last x so each slide starts where the previous one ended.
	 */
	private float lastX = 0;
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.post_maintain:
				btnIndex = 0;
				li.setVisibility(View.VISIBLE);
				listview.setVisibility(View.VISIBLE);
				animationBuleBotton(v);
				break;
			case R.id.maintain_buss:
				btnIndex = 1;
				li.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				animationBuleBotton(v);
				break;
			}
		}
	};

	// 播放选项卡动画
	private void animationBuleBotton(View view) {
		AnimationSet set = new AnimationSet(true);
		// If lastX is 0 and the tapped tab sits at x=360, the image slides 0→360 over 100 ms.
		// fillAfter holds it there, and a later tap on a tab at x=0 slides it 360→0.
		Animation translateAnimation = new TranslateAnimation(lastX, view.getX(), 0, 0);
		lastX = view.getX();
		translateAnimation.setDuration(100);
		set.addAnimation(translateAnimation);
		set.setFillAfter(true);
		imageView.startAnimation(set);
	}

	// 显示Dialog
	private void showProgressDialog() {
		// The dialog is indeterminate and not cancelable, so only the handlers' dismiss calls
		// close it.
		progressDialog = ProgressDialog.show(this, "正在查询", "请稍后……", true, false);
	}

	// 查询结果处理,成功则更新UI否则Toast错误
	Handler handler = new Handler() {
		// Code 300 carries the SoapObject in msg.obj, and 520 shows a timeout toast; any other
		// code is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				FastQueryResponse response = new FastQueryResponse(soapObj);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					// Both outcomes show the returned factory list; a non-zero result also toasts
					// the service's description.
					listview.setAdapter(new FastQueryAdapter(FastQueryActivity.this, response.getFactoryList()));
				} else {
					listview.setAdapter(new FastQueryAdapter(FastQueryActivity.this, response.getFactoryList()));
					Toast.makeText(FastQueryActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
				}
				progressDialog.dismiss();
				break;
			case 520:
				Toast.makeText(FastQueryActivity.this, "查询超时", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		}
	};

	Handler counthandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				FastQueryCountResponse response = new FastQueryCountResponse(soapObj);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					Toast.makeText(FastQueryActivity.this, "该车共发生" + response.getCount() + "次事故", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(FastQueryActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
				}
				progressDialog.dismiss();
				break;
			case 520:
				Toast.makeText(FastQueryActivity.this, "查询超时", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * Trims the input, then keeps only the last six characters when it is longer than six, so
	 * "ABC1234567" becomes "234567". Shorter input is returned trimmed.
	 */
	public String getSixNo(String cardNo) {
		String s = cardNo.trim();
		if (!TextUtils.isEmpty(s) && s.length() > 6) {
			int i = s.length();
			int j = i - 6;
			s = s.substring(j, i);
		}
		return s;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns false for every key, so keys other than back still get default handling after this
	 * check.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Engine.getInstance().setWebService("app1.traffic-service.example:8080");
			finish();
		}
		return false;
	}
}
