/*
 * Shows the details of one task order. onCreate binds the views, reads the "order" extra from the
 * launching intent and sends a TaskorderRequest with the application's session id, passing the two
 * listener fields. When the response arrives, the response listener parses it into a TaskorderInfo
 * and fills the text fields and one of the two radio buttons. It then builds the product adapter,
 * sizes the list to fit all rows, and attaches the adapter.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.PostWantProductAdapter;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.webservice.taskorder.TaskorderInfo;
import com.dalvebex.webservice.taskorder.TaskorderRequest;
import com.dalvebex.webservice.taskorder.TaskorderResponse;

import org.ksoap2.serialization.SoapObject;

public class PostWantAct extends SuperActivity {
	
	private static final String TAG="PostWantAct";
	PostWantProductAdapter productAdatper;
	/**
	 *界面组件 
	 */
	private ListView post_want_list;
	TextView name,carType,carNo,price,Area,message,serviceTime,purposeprice;
	
	//两个radio button
	RadioButton isProvideSelf1,isProvideSelf2;
	
	/**
	 * Request errors are only logged with their code and message; the screen is left unchanged.
	 */
	RequestListener request=new RequestListener() {
		
		@Override
		public void onRequestError(int code, String message) {
			Log.e(TAG, code+"  soapObj.onRequestError()---->"+message);
		}
	};
	
	ResponseListener response=new ResponseListener() {
		
		@Override
		public void onResponseErro(int errocode, String errodesc) {
			
		}
		
		@Override
		public void onResponseComplete(int fusionCode, SoapObject soapObj) {
			TaskorderResponse response=new TaskorderResponse(soapObj);
			// execute() parses the SOAP object, and its result is cast to TaskorderInfo before any
			// field is read.
			TaskorderInfo orderInfo=(TaskorderInfo) response.execute();
			
			name.setText(orderInfo.getName());
			carType.setText(orderInfo.getCarType());
			carNo.setText(orderInfo.getCarNo());
			// A value of exactly 1 checks isProvideSelf2, and any other value, such as 0, checks
			// isProvideSelf1.
			if(orderInfo.getIsProvideSelf()!=1){
				isProvideSelf1.setChecked(true);
			}else{
				isProvideSelf2.setChecked(true);
			}
			price.setText(orderInfo.getPrice());
			Area.setText(orderInfo.getArea());
			message.setText(orderInfo.getMessage());
			//update the service time
			serviceTime.setText(orderInfo.getServiceTime());
			//update the order content
			productAdatper=new PostWantProductAdapter(PostWantAct.this,orderInfo.getContent(),isProvideSelf1.isChecked());
			// This runs after productAdatper is assigned because updataListHeight reads that field
			// and measures the new rows.
			updataListHeight();
			post_want_list.setAdapter(productAdatper);
			
			Log.d(TAG, fusionCode+"  soapObj.onResponseComplete()---->"+soapObj.toString()+"   "+productAdatper.getCount());
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setClientContentView(R.layout.post_want_act);
		setTitleText("装潢");
		post_want_list=((ListView)findViewById(R.id.post_want_list));
		
		//初始化所有的组件
		name=((TextView)findViewById(R.id.name));
		carType=((TextView)findViewById(R.id.carType));
		carNo=((TextView)findViewById(R.id.carNo));
		isProvideSelf1=((RadioButton)findViewById(R.id.isProvideSelf1));
		isProvideSelf2=((RadioButton)findViewById(R.id.isProvideSelf2));
		// Both price and purposeprice are bound to R.id.purposeprice, so price.setText writes into
		// that view.
		price=((TextView)findViewById(R.id.purposeprice));
		Area=((TextView)findViewById(R.id.Area));
		message=((TextView)findViewById(R.id.message));
		serviceTime=((TextView)findViewById(R.id.serviceTime));
		purposeprice=((TextView)findViewById(R.id.purposeprice));
		
		//获取传递过来的数据
		String order=getIntent().getStringExtra("order");
		// getStringExtra returns null when the intent has no "order" extra, and order is passed on
		// unchanged.
		TaskorderRequest repairOrderrequest=new TaskorderRequest(order, MyApplication.getInstance(this).getSessionId(), request, response);
		repairOrderrequest.execute();
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	/**
	 * 重新计算listview高度
	 * */
	public void updataListHeight(){
		int totalHeight = 0;
		// Nothing is resized until an adapter exists, which happens only after a response has
		// arrived.
		if(productAdatper!=null){
			for (int i = 0, len = productAdatper.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = productAdatper.getView(i, null, post_want_list);
				// measure(0, 0) passes unspecified specs, so each row reports its natural height.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = post_want_list.getLayoutParams();
			// For example, 3 rows of 100px with a 2px divider give 300 + 2 × (3 − 1) = 304px.
			params.height = totalHeight+ (post_want_list.getDividerHeight() * (productAdatper.getCount()- 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度 // params.height最后得到整个ListView完整显示需要的高度
			post_want_list.setLayoutParams(params);
		}
	}

}
