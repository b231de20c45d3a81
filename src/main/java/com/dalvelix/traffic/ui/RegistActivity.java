/*
 * Registration screen: the user enters a phone number, asks for an SMS code, then submits
 * username, password and code. The click listener makes a four-digit code on the device, remembers
 * it with the phone it was sent to, and passes both to an SMS request whose reply comes back on
 * smsHandler. A successful send starts a 60-second countdown on the send button. On submit, the
 * entered code and phone must match the remembered pair before a registration request goes out
 * with the MD5 hex of the password, answered on registHandler. Leaving the username field starts a
 * name lookup with its own handler.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.isExistName.UserInfoRequest;
import com.dalvelix.traffic.webservice.register.RegisterRequest;
import com.dalvelix.traffic.webservice.register.SMSRequest;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

/**
 * 注册
 */
public class RegistActivity extends Activity {
	protected static final String TAG = "RegistActivity";
	private final String mPageName = "RegistActivity";
	private ProgressDialog progressDialog;// 进度对话框
	private EditText registerUsername;
	private EditText edtVcode;// 验证码
	private EditText edtPassword1, edtPassword2;
	private EditText edtPhoneNo;
	/**
	 * Empty until a code is sent; the submit check rejects every entry while it is empty, so
	 * registering needs a prior send.
	 */
	private String vcode = "";
	/**
	 * Phone number the current vcode was sent to; submit requires the entered phone to equal it,
	 * so changing the number after sending needs a new code.
	 */
	private String vcodePhone = "";// 验证码对应的手机号
	private EditText edtInviteId;// 邀请码
	private TextView txtXieyi;
	private Spinner spnQuestion;// 密保问题
	private Button btnTime, btnRegist;
	/**
	 * Set by the name lookup reply: false only when the server returns result 1.
	 */
	private boolean userNameExit;

	/**
	 * Fixed security questions backing the spinner; spinner positions index straight into this
	 * array.
	 */
	private String[] question_type = new String[] { "我就读的第一所学校的名称？",
			"我最喜欢的休闲运动是什么？", "我最喜欢的运动员是谁？", "我最喜欢的物品的名称？", "我最喜欢的歌曲？",
			"我最喜欢的食物？", "我最爱的人的名字？", "我最爱的电影？", "我妈妈的生日？" };

	/**
	 * Resend countdown timer, created by startCount; it is cancelled on back, after successful
	 * registration and in onDestroy so no ticks reach a finished screen.
	 */
	private Timer timer;
	private TimerTask timerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		findViewById(R.id.btn_back).setOnClickListener(listener);
		txtXieyi = (TextView) findViewById(R.id.txtXieyi);
		txtXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtXieyi.setOnClickListener(listener);
		registerUsername = (EditText) findViewById(R.id.register_username);
		edtVcode = (EditText) findViewById(R.id.edtVcode);
		edtPassword1 = (EditText) findViewById(R.id.edtPassword1);
		edtPassword2 = (EditText) findViewById(R.id.edtPassword2);
		edtInviteId = (EditText) findViewById(R.id.edt_invite_id);
		spnQuestion = (Spinner) findViewById(R.id.spnQuestion);
		ArrayAdapter<String> question_ad = new ArrayAdapter<String>(this,
				R.layout.spinner_item, question_type);
		question_ad.setDropDownViewResource(R.layout.spinner_drop_item);
		spnQuestion.setAdapter(question_ad);
		edtPhoneNo = (EditText) findViewById(R.id.edtPhoneNo);
		btnTime = (Button) findViewById(R.id.sendmsm);
		btnTime.setOnClickListener(listener);
		btnRegist = (Button) findViewById(R.id.btnRegist);
		btnRegist.setOnClickListener(listener);

		// When focus leaves a non-empty username field, the server is asked whether the name is
		// taken.
		registerUsername
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							String userNama = registerUsername.getText()
									.toString();
							if (!TextUtils.isEmpty(userNama)) {
								isExitName(userNama);
							}
						}
					}
				});

	}

	/**
	 * Seconds left on the resend countdown; reset to 60 by startCount and changed only on the UI
	 * thread.
	 */
	private int count = 60;
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_back:
				if (null != timer) {
					timer.cancel();
				}
				finish();
				break;
			case R.id.sendmsm:
				View phint = findViewById(R.id.phoneHint);
				String num = edtPhoneNo.getText().toString();
				// Only the length is checked, so any 11-character entry is taken as a phone
				// number.
				if (num.length() != 11) {
					phint.setVisibility(View.VISIBLE);
					Toast.makeText(RegistActivity.this, "手机号有误！",
							Toast.LENGTH_SHORT).show();
					break;
				} else {
					showProgressDialog("正在发送验证码");
					phint.setVisibility(View.GONE);
					// Four-digit code drawn from 0..9999 and zero-padded, e.g. 42 becomes "0042",
					// so the user always types four digits.
					vcode = new DecimalFormat("0000").format(new SecureRandom()
							.nextInt(10000));
					vcodePhone = num;
					SMSRequest loginRequest = new SMSRequest(smsHandler, num,
							vcode);
					loginRequest.getSOAPResponse();
				}
				break;
			case R.id.txtXieyi:
				intent = new Intent(RegistActivity.this, HandBook.class);
				intent.putExtra("title", "用户协议");
				intent.putExtra("html", "file:///android_asset/xieyi.html");
				startActivity(intent);
				break;
			case R.id.btnRegist:// 注册
				String phoneNo = edtPhoneNo.getText().toString();
				String passWord1 = edtPassword1.getText().toString();
				String passWord2 = edtPassword2.getText().toString();
				String inviteId = edtInviteId.getText().toString();
				Log.e(TAG, "inviteId-------->" + inviteId);
				final String identifyCode = edtVcode.getText().toString();
				// Checks run in order: phone, first password and code non-empty, agreement ticked,
				// code and phone match the sent pair, phone length 11, passwords equal; each
				// failure shows its hint or toast and stops before any request.
				if (!"".equals(phoneNo) && !"".equals(passWord1)
						&& !"".equals(identifyCode)) {
					View hint = findViewById(R.id.passwordHint);
					CheckBox agree = (CheckBox) findViewById(R.id.chkAgree);
					if (!agree.isChecked()) {
						Toast.makeText(RegistActivity.this, "您还未同意用户协议",
								Toast.LENGTH_LONG).show();
						break;
					}
					// Compared with the code kept on the device, not checked by the server; the
					// phone must also be the one the code went to.
					if (!TextUtils.isEmpty(vcode)
							&& identifyCode.equals(vcode)
							&& phoneNo.equals(vcodePhone)) {
						View phint1 = findViewById(R.id.phoneHint);
						if (phoneNo.length() != 11) {
							phint1.setVisibility(View.VISIBLE);
							break;
						} else if (!passWord1.equals(passWord2)) {
							hint.setVisibility(View.VISIBLE);
						} else {
							hint.setVisibility(View.GONE);
							// Only the MD5 hex of the password is sent, with the username and
							// invite code as typed.
							RegisterRequest request = new RegisterRequest(
									registHandler, phoneNo,
									getMd5Value(passWord1), registerUsername
											.getText().toString(), inviteId);
							request.getSOAPResponse();
						}
					} else {
						Toast.makeText(RegistActivity.this, "验证码不正确，请重新输入",
								Toast.LENGTH_LONG).show();
						break;
					}
				} else {
					Toast.makeText(RegistActivity.this, "注册信息不能为空",
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Starts the resend countdown: with zero delay and a one-second period the button shows 60, 59
	 * ... 1; on the 61st tick count is 0, so the button is enabled again as a retry button and the
	 * timer stops.
	 */
	public void startCount() {
		count = 60;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer thread, so the button update and the count
				// change are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (count > 0) {
							btnTime.setText(count + "");
						} else {
							btnTime.setEnabled(true);
							btnTime.setText("重新获取");
							timer.cancel();
						}
						count--;
					}
				});
			}
		};
		timer.schedule(timerTask, 0, 1000);// 每秒更新一次倒计时
	}

	private void showProgressDialog(String body) {
		// Modal, indeterminate and not cancellable; each call replaces the field, so
		// dismissProgressDialog closes only the latest dialog.
		progressDialog = ProgressDialog.show(this, body, "请稍后……", true, false);
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Receives the SMS request outcome; the progress dialog opened by the send click is closed
	 * first for every message code.
	 */
	Handler smsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			// Code 300 carries the SOAP reply; result 0 with any description other than "已注册"
			// means the code went out, so the button is locked and the countdown starts.
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				if (soapObj != null) {
					Log.e(TAG, "soapObj------------>" + soapObj.toString());
				}
				CommonRenponse response = new CommonRenponse(soapObj);
				response.parseSoapObject();
				if (response.result == 0) {
					if (!"已注册".equals(response.getDescription())) {
						btnTime.setEnabled(false);
						startCount();
						showDialog(response.getDescription(), null);
					} else {
						showDialog("该号码已注册", null);
					}
				} else {
					Toast.makeText(RegistActivity.this,
							response.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			// Code 520 is shown as a send timeout; every other code as a network error.
			case 520:
				Toast.makeText(RegistActivity.this, "获取验证码超时",
						Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(RegistActivity.this, "网络连接错误，请稍后再试。",
						Toast.LENGTH_LONG).show();
				break;
			}

		}
	};

	private String getQuestion() {
		int index = spnQuestion.getSelectedItemPosition();
		return question_type[index];
	}

	// 注册
	Handler registHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The reply description is always toasted; only result 0 adds the success dialog,
			// whose button cancels the countdown and closes the screen.
			case 300:
				CommonRenponse response = new CommonRenponse(
						(SoapObject) msg.obj);
				response.parseSoapObject();
				Toast.makeText(RegistActivity.this, response.getDescription(),
						Toast.LENGTH_LONG).show();
				if (response.getResult() == 0) {
					showDialog("恭喜您,注册成功.",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (null != timer) {
										timer.cancel();
									}
									finish();
								}
							});
				}
				break;
			// Timeouts are toasted; any other code is ignored with no message.
			case 520:
				Toast.makeText(RegistActivity.this, "注册超时", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		}
	};

	// 客户端上传给服务器端的是md5摘要后的密码
	public static String getMd5Value(String sSecret) {
		// Digests the default-charset bytes of the input and writes each byte as two lowercase hex
		// digits: byte -3 becomes 253, "fd", and 10 becomes "0a", giving 32 characters. Returns an
		// empty string if MD5 is unavailable.
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] b = bmd5.digest();// 摘要
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Shows a titled alert with one confirm button; a null listener lets the button simply close
	 * it.
	 */
	private void showDialog(String message,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("提示");
		mBuilder.setMessage(message);
		mBuilder.setPositiveButton("确定", listener);
		mBuilder.show();
	}

	/**
	 * A new handler is made for each lookup and receives the reply for that call only.
	 */
	private void isExitName(String userName) {
		Handler isExitHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgressDialog();
				switch (msg.what) {
				case 300:
					SoapObject soapObj = (SoapObject) msg.obj;
					if (soapObj != null) {
						Log.e(TAG, "soapObj------------>" + soapObj.toString());
					}
					CommonRenponse response = new CommonRenponse(soapObj);
					response.parseSoapObject();
					// Result 1 means the name is free; any other result marks it taken and shows
					// the server description both as a dialog and as the field's error.
					if (response.result == 1) {
						userNameExit = false;
					} else {
						userNameExit = true;
						showDialog(response.getDescription(), null);
						registerUsername.setError(response.getDescription());
					}
					break;
				// Timeouts are dropped silently for this background check.
				case 520:
					break;
				default:
					Toast.makeText(RegistActivity.this, "网络连接错误，请稍后再试。",
							Toast.LENGTH_LONG).show();
					break;
				}

			}
		};
		UserInfoRequest request = new UserInfoRequest(isExitHandler, userName);
		request.getSOAPResponse();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking is paired: the page starts here and ends in onPause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (null != timer) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
