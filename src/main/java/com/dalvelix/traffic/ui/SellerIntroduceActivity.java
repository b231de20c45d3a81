/*
 * Shows the seller details screen's introduction data, all taken from intent extras: service time,
 * service type, specials and introduction text go into text views. A comma-separated picture
 * string is split into URLs for a slideshow.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.SlideShowView;

public class SellerIntroduceActivity extends Activity {
	private String TAG = "SellerIntroduceActivity";
	private TextView special;
	private TextView intro;
	private TextView service_date;
	private TextView range_mode;
	
	private String service_time;			//服务时间
	private String service_type;			//服务类型
	private String service_special;			//特色服务
	private String service_introduction;	//商家介绍
	private String service_pics;			//商家图片
	private SlideShowView slideShowView;
	
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.seller_introduce_back:
				finish();
				break;
			}

		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.seller_introduce_activity);
		
		findViewById(R.id.seller_introduce_back).setOnClickListener(clickListener);
		
		special = (TextView) findViewById(R.id.special);
		intro = (TextView) findViewById(R.id.intro);
		service_date = (TextView) findViewById(R.id.service_date);
		range_mode = (TextView) findViewById(R.id.range_mode);
		
		//从上一个页面获取信息
		service_time = getIntent().getExtras().getString("service_time");
		service_type = getIntent().getExtras().getString("service_type");
		service_special = getIntent().getExtras().getString("service_special");
		service_introduction = getIntent().getExtras().getString("service_introduction");
		service_pics = getIntent().getExtras().getString("service_pics");
		slideShowView = (SlideShowView)findViewById(R.id.slideshowView);
		// A comma after the first character splits the string: "a.jpg,b.jpg" gives two URLs. With
		// no comma, or a comma only at index 0, the whole string becomes a single entry.
		if (service_pics.indexOf(",")>0) {
			String[] picUrls = service_pics.split(",");
			slideShowView.initData(picUrls);
			
		} else {
			slideShowView.initData(new String[]{service_pics});
		}
		
		// Lets the specials and introduction text scroll within their views.
		special.setMovementMethod(new ScrollingMovementMethod());
		intro.setMovementMethod(new ScrollingMovementMethod());
		
		special.setText(service_special);
		intro.setText(service_introduction);
		service_date.setText(service_time);
		range_mode.setText(service_type);
	}
}
