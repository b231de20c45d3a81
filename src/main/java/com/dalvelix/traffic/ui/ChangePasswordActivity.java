/*
 * Lets a signed-in user change the password. changePwd checks the typed fields and compares the
 * old password with the one stored in the "login" preferences. It then shows a progress dialog and
 * sends a SOAP change request that carries the session id. The request reports back through
 * handler, which parses code 300 into a CommonRenponse and shows either a blocking dialog leading
 * to LoginActivity or the server's description. Leaving by the back button or the back key
 * finishes with result code 4 and the starting intent.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.changepwd.ChangePasswordRequest;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

public class ChangePasswordActivity extends Activity {
	private EditText oldPassword,newPassword,confrimPassword;
	private ProgressDialog progressDialog;
	protected static final String TAG = "ChangePasswordActivity";
	private final String mPageName = "ChangePasswordActivity";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.changepassword);
		oldPassword = (EditText) findViewById(R.id.old_pd);
		newPassword = (EditText) findViewById(R.id.new_pd);
		confrimPassword = (EditText) findViewById(R.id.confrim_pd);
		Button btn = (Button)findViewById(R.id.change_pd_btn);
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
			case R.id.change_pd_btn:
				changePwd();
				break;
			default:
				break;
			}
		}
	}; 
	
	/**
	 * Checks run in order, and the first one that fails shows a toast and stops: an empty new
	 * password, then new and confirmation differing, then the old password. The request is sent
	 * only when all of them pass.
	 */
	private void changePwd() {
		String newPwd = newPassword.getText().toString();
		String oldPwd = oldPassword.getText().toString();
		String confirmPwd = confrimPassword.getText().toString();
		if (TextUtils.isEmpty(newPwd)) {
			Toast.makeText(this, "旧密码不能为空!", Toast.LENGTH_LONG).show();
		} else if(!newPwd.equals(confirmPwd)) {
			Toast.makeText(this, "两次密码不一致!", Toast.LENGTH_LONG).show();
		} else {
			Log.i(TAG, "checking old password");
			// The old password is compared only when one is stored; with an empty stored value any
			// typed old password passes here and only the server judges it. For example, stored
			// "abc" and typed "abd" stops here with a toast.
			if(getLastPassword().length() > 0 && !getLastPassword().equals(oldPwd)) {
				Toast.makeText(this, "密码输入不正确!", Toast.LENGTH_LONG).show();
			}else {
				showProgressDialog();
				String sessionId = MyApplication.getInstance(this).getSessionId();
				ChangePasswordRequest request = new ChangePasswordRequest(handler,sessionId,newPwd,oldPwd );
				request.getSOAPResponse();
			}
		}
	}
	/**
	 * msg.what picks the outcome. 300 carries the SoapObject in msg.obj, while 520 and every other
	 * code only show a toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 520:
				Toast.makeText(ChangePasswordActivity.this, "修改密码请求超时", Toast.LENGTH_LONG)
						.show();
				break;
			case 300:// 网络数据访问成功
					SoapObject soapObj = (SoapObject) msg.obj;
					if (null != soapObj) {
						Log.e(TAG, "soapObj------------>" + soapObj.toString());
					}  // end null!=soapObj
					CommonRenponse response = new CommonRenponse(soapObj);
					response.parseSoapObject();
					// A result of 0 means the change was accepted; the server's description is
					// shown in both branches.
					if(response.result==0){
						showDutyDialog(response);
					} else {
						Toast.makeText(ChangePasswordActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					}
				break;
			default:
				Toast.makeText(ChangePasswordActivity.this, "修改失败，请检查网络。",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Runs after every case, so the progress dialog from showProgressDialog closes
			// whatever the reply code.
			if (progressDialog != null)// 主动的关闭对话框
				progressDialog.dismiss();
		}
	};
	
	/**
	 * The dialog cannot be cancelled, so its positive button is the only way out; that button
	 * opens LoginActivity and closes this screen.
	 */
	private void showDutyDialog(CommonRenponse response) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(response.getDescription() + "\n");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});		
		builder.setCancelable(false);
		builder.show();
	}
	
	private void showProgressDialog(){
		progressDialog = ProgressDialog.show(this, "正在修改密码", "请稍后……", true, false);
	}
	
	/**
	 * Returns the value under "password" in the private "login" preferences, or an empty string
	 * when none is stored, which turns the old-password check off.
	 */
	private CharSequence getLastPassword() {
		SharedPreferences login = getSharedPreferences("login", 0);
		String password = login.getString("password","");
		return password;
	}
	
	/**
	 * Pairs with onPause so MobclickAgent gets balanced start and end calls for mPageName.
	 */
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
	
	/**
	 * The back key finishes with result code 4, and the event is still passed on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if(keyCode==KeyEvent.KEYCODE_BACK){
	            Log.e(TAG, "KeyEvent.KEYCODE_BACK");
	            setResult(4, getIntent());
	            finish();
	     }
	     return super.onKeyDown(keyCode, event);
	}
}
