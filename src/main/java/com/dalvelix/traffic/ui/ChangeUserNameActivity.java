/*
 * Lets the user change the display name. onCreate shows the current name from the "login"
 * preferences, and changePwd sends the typed name with the session id as a SOAP update request.
 * handler then reads the reply. On a result of 0 the new name is saved to the preferences and the
 * screen closes; otherwise the server's description is left as a toast.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.updateName.UpdateNameRenponse;
import com.dalvelix.traffic.webservice.updateName.UpdateNameRequest;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

public class ChangeUserNameActivity extends Activity {
	private TextView oldName;
	private EditText newUserName;
	private ProgressDialog progressDialog;
	protected static final String TAG = "ChangePasswordActivity";
	private final String mPageName = "ChangePasswordActivity";
	/**
	 * The current name comes from the "name" key and is empty when none is stored. The back button
	 * finishes with result code 4 and the starting intent.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.changeusername);
		oldName = (TextView) findViewById(R.id.old_name);
		SharedPreferences login = getSharedPreferences("login", 0);
		oldName.setText(login.getString("name", ""));
		newUserName = (EditText) findViewById(R.id.new_name);
		Button btn = (Button) findViewById(R.id.change_username_pd_btn);
		btn.setOnClickListener(listener);
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(4,getIntent());
				finish();
			}
		});
	}
	
	OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.change_username_pd_btn:
				changePwd();
				break;
			default:
				break;
			}
		}
	}; 
	
	/**
	 * Only an empty field is rejected; any other text is sent as typed. The progress dialog is
	 * shown first so handler can close it after the reply.
	 */
	private void changePwd() {
		String userName = newUserName.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(this, "旧密码不能为空!", Toast.LENGTH_LONG).show();
		} else {
				showProgressDialog();
				String sessionId = MyApplication.getInstance(this).getSessionId();
				UpdateNameRequest request = new UpdateNameRequest(handler,userName, sessionId);
				request.getSOAPResponse();
		}
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 520:
				Toast.makeText(ChangeUserNameActivity.this, "修改用户名超时", Toast.LENGTH_LONG)
						.show();
				break;
			case 300:// 网络数据访问成功
					SoapObject soapObj = (SoapObject) msg.obj;
					// A null reply leaves the switch without a toast, but the dismiss call below
					// still closes the dialog.
					if (null == soapObj) {
						break;
					}
					UpdateNameRenponse response = new UpdateNameRenponse(soapObj);
					response.parseSoapObject();
					// The server's description is shown for both success and failure.
					Toast.makeText(ChangeUserNameActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					if(response.result==0){
						// The new name is read again from the field and stored under both "name"
						// and "username". commit writes to disk synchronously, so the value is
						// saved before finish closes the activity.
						SharedPreferences login = getSharedPreferences("login", 0);
						SharedPreferences.Editor editor = login.edit();
						editor.putString("name",newUserName.getText().toString());
						editor.putString("username",newUserName.getText().toString());
						editor.commit();
						finish();
					} 
				break;
			default:
				Toast.makeText(ChangeUserNameActivity.this, "修改失败，请检查网络。",
						Toast.LENGTH_LONG).show();
				break;
			}
			if (progressDialog != null)// 主动的关闭对话框
				progressDialog.dismiss();
		}
	};
	
	private void showProgressDialog(){
		progressDialog = ProgressDialog.show(this, "正在修改用户名", "请稍后……", true, false);
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); 
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
