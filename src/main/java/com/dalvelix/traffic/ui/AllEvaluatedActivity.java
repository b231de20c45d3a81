/*
 * Lists every evaluation for the id passed as the "mid" extra, which defaults to 0. onCreate shows
 * a progress dialog and sends one SOAP query named queryAllEvaluation with a JSON body holding
 * mid. mHandler receives the outcome as a Message, dismisses the dialog and either fills the list
 * or finishes the activity.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.EvalusteAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.comment.QueryRepliedRequest;
import com.dalvelix.traffic.webservice.comment.QueryRepliedResponse;
import com.dalvelix.traffic.webservice.evaluste.EvalusteItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AllEvaluatedActivity extends Activity {
	private final String mPageName = "AllEvaluatedActivity";
	
	protected static final String TAG = "AllEvaluatedActivity";

	private ListView listView;
	private int mid = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.all_evaluste_activity);
		
		findViewById(R.id.seller_eva_back).setOnClickListener(backClickListener);
		
		listView = (ListView)findViewById(R.id.eva_list);
		mid = getIntent().getIntExtra("mid", 0);
		
		initEvalusteList();
	}

	private void initEvalusteList() {
		getAllEvaluated();
	}

	private void getAllEvaluated() {
		DialogUtil.showProgressDialog(this, "正在为您加载所有评论", false);
		String seesionId = MyApplication.getInstance(AllEvaluatedActivity.this).getSessionId();
		JSONObject json = new JSONObject();
		try{
			json.put("mid", mid);
		}catch(JSONException e){
			e.printStackTrace();
		}
		// The request is given mHandler, and handleMessage below interprets what it receives.
		QueryRepliedRequest request = new QueryRepliedRequest(mHandler, seesionId, json.toString(), "queryAllEvaluation");
		request.getSOAPResponse();
	}
	
	View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AllEvaluatedActivity.this.finish();
		}
	};
	
	/**
	 * Every message dismisses the dialog first. Code 300 carries a SoapObject: result 0 means the
	 * content is parsed into the list, and any other result shows its description and closes the
	 * screen. Code 520 and any other code also close the screen after a toast.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			case 520: // 请求超时
				Toast.makeText(AllEvaluatedActivity.this, "获取评论超时", Toast.LENGTH_LONG).show();
				AllEvaluatedActivity.this.finish();
				break;
			case 300: // 评论查询结果
				SoapObject soapObj = (SoapObject)msg.obj;
				QueryRepliedResponse response = new QueryRepliedResponse(soapObj);
				response.parseSoapObject();
				if(response.result == 0){
					Gson gson = new Gson();
					// TypeToken keeps the generic List<EvalusteItem> type, which Gson needs to
					// build the list's elements.
					Type resultType = new TypeToken<List<EvalusteItem>>(){}.getType();
					List<EvalusteItem> retList = gson.fromJson(response.getContent(),resultType);
					EvalusteAdapter adapter = new EvalusteAdapter(AllEvaluatedActivity.this, retList);
					listView.setAdapter(adapter);
				}else
				{
					Toast.makeText(AllEvaluatedActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					AllEvaluatedActivity.this.finish();
				}
				break;
			default:
				Toast.makeText(AllEvaluatedActivity.this, "请检查网络。", Toast.LENGTH_LONG).show();
				AllEvaluatedActivity.this.finish();
				break;
			}
		}
	};
	
	
	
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
}
