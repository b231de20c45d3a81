/*
 * Shows one commodity's wash type, vehicle type, price, seller name and a slideshow of its service
 * pictures, all taken from Intent extras. getIntentData fills the fields and views; onCreate then
 * wires the three buttons and feeds the slideshow. The appointment button opens
 * SubmitAppointmentActivity, and the pay button opens ConfirmPaymentF2FActivity for a result,
 * closing this page too when that page answers with result code 11. The slideshow plays only
 * between onResume and onPause.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.SlideShowView;
import com.umeng.analytics.MobclickAgent;

public class CommodityDetailsActivity extends Activity {
	protected static final String TAG = "CommodityDetailsActivity";
	private TextView price,washingWay,vehicleMode;
	/**
	 * Index into the cartypes array; it picks both the shown vehicle label and the wash_type extra
	 * sent when paying.
	 */
	private int carType=0;
	private int mid = 0;
	private int pid = 0;
	private SlideShowView showView;
	private String service_pics;
	private final String mPageName = "CommodityDetailsActivity";
	private String seller_name;
	private String carNo;//车牌号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commodity_details_activity);
		washingWay = (TextView)findViewById(R.id.commodity_name);
		vehicleMode = (TextView)findViewById(R.id.vehicle_mode);
		price = (TextView)findViewById(R.id.commdity_price);
		showView = (SlideShowView) findViewById(R.id.commodity_slideshowview);
		getIntentData();
		findViewById(R.id.appointment).setOnClickListener(l);
		findViewById(R.id.commodity_details_back).setOnClickListener(l);
		findViewById(R.id.commodity_pay).setOnClickListener(l);
		if(!TextUtils.isEmpty(service_pics)){
		   // "a.jpg,b.jpg" splits into two pictures; a string with no comma, or one starting with
		   // a comma (indexOf 0), is shown as a single picture.
		   if(service_pics.indexOf(",") > 0){
			   showView.initData(service_pics.split(","));
		   }else{
			   showView.initData(new String[] { service_pics });
		   }
		}
	}
	
	View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commodity_details_back:
				CommodityDetailsActivity.this.finish();
				break;
			case R.id.appointment: // 预约服务
				// Price is sent as the text on screen, which getIntentData set from the "price"
				// extra.
				Intent intent = new Intent(CommodityDetailsActivity.this,SubmitAppointmentActivity.class);
				intent.putExtra("vehicle_mode", carType);
				intent.putExtra("commodity_id", pid);
				intent.putExtra("seller_id", mid);
				intent.putExtra("price", price.getText().toString());
				startActivity(intent);
				break;
			case R.id.commodity_pay:
				// Stops the slideshow before leaving; onPause stops it as well.
				showView.stopPlay();
				Intent intent2 = new Intent(CommodityDetailsActivity.this,ConfirmPaymentF2FActivity.class);
				intent2.putExtra("vehicle_mode", carType);
				intent2.putExtra("merchant_name",seller_name);
				intent2.putExtra("price", price.getText().toString());
				intent2.putExtra("seller_id", mid);
				intent2.putExtra("commodity_id", pid);
				// The wash_type extra gets the vehicle-type label, looked up in cartypes by the
				// same carType index.
				String[] cartypes=getResources().getStringArray(R.array.cartypes);
				intent2.putExtra("wash_type", cartypes[carType]);
				startActivityForResult(intent2,10);//跳转到确认订单页面
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		// Started here and stopped in onPause, so the slideshow plays only while this page is in
		// the foreground.
		showView.startPlay();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		showView.stopPlay();
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
	private void getIntentData(){
		 String[] washtypes=getResources().getStringArray(R.array.washtypes);
		 String[] cartypes=getResources().getStringArray(R.array.cartypes);
		 // The extra is used as an array index, so a value outside washtypes throws; the same
		 // holds for carType with cartypes.
		 String washWay =washtypes[getIntent().getIntExtra("washing_way",0)];	
		 carType =getIntent().getIntExtra("vehicle_mode",0);		
		 //mid 取自 commodity_id，pid 取自 seller_id，点击时再交叉传出
		 mid=getIntent().getIntExtra("commodity_id",0);
		 pid = getIntent().getIntExtra("seller_id",0);
		 service_pics=getIntent().getExtras().getString("service_pics");
		 String vehicleModeStr =cartypes[carType];
		 String priceStr = getIntent().getStringExtra("price");	
		 
		 seller_name=getIntent().getStringExtra("seller_name");
		 ((TextView)findViewById(R.id.seller_name)).setText(seller_name);
		 washingWay.setText(washWay);
		 vehicleMode.setText(vehicleModeStr);
		 // A null or empty price shows a toast and finishes; finish does not return early, so the
		 // rest of onCreate still runs.
		 if(!TextUtils.isEmpty(priceStr)){
			 price.setText(priceStr);
		 }else{
			 Toast.makeText(CommodityDetailsActivity.this, "该订单异常，请重新打开。", Toast.LENGTH_LONG).show();
			 finish();
		 }
		 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 is the one used for the payment page; when it answers with 11, this page
		// closes too, so the user does not come back to it.
		if (requestCode == 10&&resultCode==11) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
