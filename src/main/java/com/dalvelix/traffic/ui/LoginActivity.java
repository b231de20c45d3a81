/*
 * Runs the login screen. It checks that username and password are filled, posts a form with the
 * MD5-hashed password through AbHttpUtil, and when the reply has code 0 it saves profile fields,
 * updates the MyApplication session, sets result 0 and finishes. The "login" SharedPreferences
 * file is the shared state: onCreate prefills from it unless forget_gesture is true, the checkbox
 * writes remember_pwd to it, and each successful login rewrites it. The Handler fields decode SOAP
 * replies by msg.what, where 300 carries a SoapObject and 520 means a timeout. phoneHandler,
 * answerHandler and findHandler chain a security-question password reset, each dialog sending a
 * request whose reply goes to the next handler.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.MD5Util;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.login.LoginRenponse;
import com.dalvelix.traffic.webservice.passworld.FindPasswordRequest;
import com.dalvelix.traffic.webservice.passworld.SendMessageRenponse;
import com.dalvelix.traffic.webservice.passworld.VerifyQuestionRequest;
import com.dalvelix.traffic.webservice.passworld.VerifyQuestionResponse;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

public class LoginActivity extends Activity {
	/**
	 * Tag for the Log call in phoneHandler.
	 */
	protected static final String TAG = "LoginActivity";
	private Button mLoginBtn;
	private Button mRegistBtn;
	private EditText mUsernameEdt;
	private EditText mPasswordEdt;
	private TextView mForgetTxt;
	private ProgressDialog progressDialog;
	private LinearLayout mRoot;
	/**
	 * username and password hold the text read when login is pressed; the response callbacks save
	 * these fields, not the EditTexts, so edits made while waiting are not stored.
	 */
	private String username;
	private String password;
	private TextView textLogo;
	private String findUsername;

	private CheckBox rememberBox;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Writes the checkbox state at once, so a later getRememberPwd call sees it, including one
	 * made while a login reply is pending.
	 */
	CompoundButton.OnCheckedChangeListener checkedChange = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			setRememberPwd(isChecked);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		mRoot = (LinearLayout) findViewById(R.id.root);
		mForgetTxt = (TextView) findViewById(R.id.forget_txt);
		mUsernameEdt = (EditText) findViewById(R.id.user_edt);
		mPasswordEdt = (EditText) findViewById(R.id.password_edt);
		mRegistBtn = (Button) findViewById(R.id.regist_btn);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		rememberBox = (CheckBox) findViewById(R.id.remember);
		textLogo = (TextView) findViewById(R.id.text_logo);

		// When forget_gesture is true, both fields stay empty and the checkbox stays unchecked;
		// otherwise the username is restored, and the password only if remember_pwd is set.
		if (!this.getSharedPreferences("login", 0).getBoolean("forget_gesture", false)) {
			rememberBox.setChecked(getRememberPwd());
			mUsernameEdt.setText(getLastUserName());
			mPasswordEdt.setText(getLastPassword());
		}
		// setFlags replaces the paint's whole flag set with just the underline flag.
		mForgetTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mLoginBtn.setOnClickListener(onClickListener);
		mRegistBtn.setOnClickListener(onClickListener);
		mForgetTxt.setOnClickListener(onClickListener);
		// Attached after setChecked above, so the prefill does not fire the listener and rewrite
		// remember_pwd.
		rememberBox.setOnCheckedChangeListener(checkedChange);
		controlKeyboardLayout(mRoot, mRegistBtn);

		mAbHttpUtil = AbHttpUtil.getInstance(this);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_btn:
				// Closes the soft keyboard using the clicked view's window token before the input
				// is checked.
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(v.getWindowToken(), 0);
				username = mUsernameEdt.getText().toString();
				password = mPasswordEdt.getText().toString();
				// Username is checked first, so with both fields empty only the username message
				// shows.
				if (TextUtils.isEmpty(username))
					Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
				else if (TextUtils.isEmpty(password))
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
				else {
					showProgressDialog();
					// The user id is set to the typed name before the server answers, so it stays
					// set even if login fails.
					MyApplication.getInstance(LoginActivity.this).setUserId(username);

					AbRequestParams params = new AbRequestParams();
					params.put("fn", "LOGIN");
					// Sends the token currently held by MyApplication; a successful reply replaces
					// it below.
					params.put("token", MyApplication.getInstance(LoginActivity.this).getToken());
					params.put("username", username);
					params.put("password", MD5Util.getMd5Value(password));
					// String.valueOf gives "true" or "false" from the stored flag.
					params.put("remeber", String.valueOf(getRememberPwd()));
					mAbHttpUtil.post("http://mh.traffic-app.example/appapi/users", params, new AbStringHttpResponseListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {
							// onFinish runs after both success and failure, so the dialog from
							// showProgressDialog is closed on either path.
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
						}

						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(int code, String content) {
							Gson gson = new Gson();
							// Gson maps the JSON keys code, msg and result onto MyHttpResponse.
							// Integer.valueOf throws NumberFormatException if code is missing or
							// not numeric.
							MyHttpResponse jsonbean = gson.fromJson(content, MyHttpResponse.class);

							if (Integer.valueOf(jsonbean.code) == 0) {
								SharedPreferences preferences = LoginActivity.this.getSharedPreferences("login", 0);
								SharedPreferences.Editor editor = preferences.edit();
								// name is the display name from the server; username is the typed
								// login name that onCreate prefills next time.
								editor.putString("name", jsonbean.result.username);
								editor.putString("username", username);
								// The remember flag is read again here rather than reused from the
								// request, so a checkbox change while waiting decides what is
								// saved.
								if (getRememberPwd()) {
									editor.putString("password", password);
								} else {
									editor.putString("password", "");
								}
								editor.putString("headpic", jsonbean.result.avatar);
								// Clearing forget_gesture lets the next onCreate prefill the
								// fields again.
								editor.putBoolean("forget_gesture", false);
								editor.commit();
								// The server uid becomes the session id, and the returned token
								// replaces the one sent.
								MyApplication.getInstance(LoginActivity.this).setSessionId(jsonbean.result.uid);
								MyApplication.getInstance(LoginActivity.this).setToken(jsonbean.result.token);
								MyApplication.getInstance(LoginActivity.this).setLogin(true);
								// Result 0 marks success for the caller; the back key returns 1.
								LoginActivity.this.setResult(0);
								Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
								LoginActivity.this.finish();
							} else {
								// A nonzero code shows the server's msg text and keeps the screen
								// open.
								Toast.makeText(LoginActivity.this, jsonbean.msg, Toast.LENGTH_LONG).show();
							}
						}

					});
				}
				break;
			case R.id.regist_btn:
				Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
				startActivity(intent);
				break;
			case R.id.forget_txt:
				// Opens HandBook with a page address in the "html" extra and a title in the
				// "title" extra.
				Intent forgetPassword = new Intent(LoginActivity.this, HandBook.class);
				forgetPassword.putExtra("html", "http://www.traffic-app.example/wxchangepass/12341234123");
				forgetPassword.putExtra("title", "忘记密码");
				startActivity(forgetPassword);
				break;
			}
		}

	};
	/**
	 * Handles SOAP login replies. It stores the same preference fields as the HTTP path, but does
	 * not update the token or show a success toast.
	 */
	Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				LoginRenponse getDetails = new LoginRenponse(soapObj);
				getDetails.parseSoapObject();
				if (getDetails.result == 0) {
					SharedPreferences preferences = LoginActivity.this.getSharedPreferences("login", 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("name", getDetails.getUsername());
					editor.putString("username", username);
					if (getRememberPwd()) {
						editor.putString("password", password);
					} else {
						editor.putString("password", "");
					}
					editor.putString("headpic", getDetails.getHeadPic());
					editor.putBoolean("forget_gesture", false);
					editor.commit();
					MyApplication.getInstance(LoginActivity.this).setSessionId(getDetails.getSessionId());
					MyApplication.getInstance(LoginActivity.this).setLogin(true);
					LoginActivity.this.setResult(0);
					LoginActivity.this.finish();
				} else {
					Toast.makeText(LoginActivity.this, getDetails.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(LoginActivity.this, "登录超时", Toast.LENGTH_LONG).show();
				break;
			default:
				// Any what other than 300 or 520 is reported as a network failure.
				Toast.makeText(LoginActivity.this, "登录失败，请检查网络。", Toast.LENGTH_LONG).show();
				break;
			}
			// Runs after every branch, so the progress dialog closes whatever the reply was.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		};
	};
	/**
	 * On result 0, shows a dialog titled with the security question. The typed answer is
	 * MD5-hashed and sent with the question and findUsername, and the reply goes to answerHandler.
	 */
	Handler phoneHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				// Only the log line depends on the null check; SendMessageRenponse is built even
				// when soapObj is null.
				if (soapObj != null) {
					Log.e(TAG, "soapObj------------>" + soapObj.toString());
				}
				SendMessageRenponse sendMessageRenponse = new SendMessageRenponse(soapObj);
				sendMessageRenponse.parseSoapObject();
				if (sendMessageRenponse.getResult() == 0) {
					AlertDialog.Builder findPassword = new AlertDialog.Builder(LoginActivity.this);
					final EditText txt = new EditText(LoginActivity.this);
					final String question = sendMessageRenponse.getQuestion();
					findPassword.setTitle(question).setIcon(android.R.drawable.ic_dialog_info).setView(txt).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String answer = txt.getText().toString();
							VerifyQuestionRequest request = new VerifyQuestionRequest(answerHandler, question, MD5Util.getMd5Value(answer), findUsername);
							request.getSOAPResponse();
						}
					}).show();
				} else {
					Toast.makeText(LoginActivity.this, sendMessageRenponse.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(LoginActivity.this, "超时", Toast.LENGTH_LONG).show();
				break;
			// Other what codes are ignored without a message, unlike loginHandler.
			default:
				break;
			}
		};
	};
	Handler answerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				// final so the dialog's click listener can read its session id after this method
				// returns.
				final VerifyQuestionResponse verifyQuestionResponse = new VerifyQuestionResponse(soapObj);
				verifyQuestionResponse.parseSoapObject();
				if (verifyQuestionResponse.result == 0) {
					AlertDialog.Builder setPassword = new AlertDialog.Builder(LoginActivity.this);
					final EditText txt = new EditText(LoginActivity.this);
					setPassword.setTitle("请输入新密码").setIcon(android.R.drawable.ic_dialog_info).setView(txt).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// This local shadows the password field, so the value captured at
							// login is left alone.
							String password = txt.getText().toString();
							// The new password is MD5-hashed and sent with the verified session
							// id, and the reply goes to findHandler.
							FindPasswordRequest request = new FindPasswordRequest(findHandler, verifyQuestionResponse.getSessionId(), MD5Util.getMd5Value(password));
							request.getSOAPResponse();
						}
					}).show();
				} else {
					Toast.makeText(LoginActivity.this, verifyQuestionResponse.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(LoginActivity.this, "超时", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Last reset step: shows the server's description whatever the result code.
	 */
	Handler findHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				CommonRenponse commonRenponse = new CommonRenponse(soapObj);
				commonRenponse.parseSoapObject();
				Toast.makeText(LoginActivity.this, commonRenponse.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 520:
				Toast.makeText(LoginActivity.this, "超时", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	// Hides the logo and scrolls the target view above the soft keyboard when it is shown.
	private void controlKeyboardLayout(final View root, final View scrollToView) {
		// Called on every layout pass, so the show and hide branches run repeatedly and only set
		// visibility and scroll position.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				root.getWindowVisibleDisplayFrame(rect);

				// Root height minus the visible bottom gives the covered height. For example, 1920
				// − 1100 = 820 is over 100, so the keyboard is treated as open; gaps of 100 px or
				// less count as closed.
				int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

				if (rootInvisibleHeight > 100) {
					textLogo.setVisibility(View.GONE);
					int[] location = new int[2];
					scrollToView.getLocationInWindow(location);

					// For example, a view top at 1000 in the window with height 120 and
					// rect.bottom 1100 gives 20, so scrolling 70 leaves the view's bottom 50 px
					// above the keyboard.
					int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
					root.scrollTo(0, srollHeight + 50);
				} else {
					textLogo.setVisibility(View.VISIBLE);
					// With the keyboard closed, the logo returns and the scroll is reset.
					root.scrollTo(0, 0);
				}
			}
		});
	}

	private void setRememberPwd(boolean bool) {
		SharedPreferences preferences = LoginActivity.this.getSharedPreferences("login", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("remember_pwd", bool);
		editor.commit();
	}

	private boolean getRememberPwd() {
		SharedPreferences preferences = LoginActivity.this.getSharedPreferences("login", 0);
		return preferences.getBoolean("remember_pwd", false);
	}

	private CharSequence getLastUserName() {
		SharedPreferences preferences = LoginActivity.this.getSharedPreferences("login", 0);
		return preferences.getString("username", "");
	}

	/**
	 * Returns empty whenever remember_pwd is off, even if a password is stored.
	 */
	private CharSequence getLastPassword() {
		SharedPreferences preferences = LoginActivity.this.getSharedPreferences("login", 0);
		boolean remember = getRememberPwd();
		if (remember) {
			return preferences.getString("password", "");
		}
		return "";
	}

	private void showProgressDialog() {
		// Indeterminate and cancelable: back closes the dialog, but the request keeps running and
		// a success reply still finishes the activity.
		progressDialog = ProgressDialog.show(LoginActivity.this, "正在登录", "请稍后……", true, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page timing that onPause ends.
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes with result 1 and the launching intent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(1, getIntent());
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Gson target for the login reply; code is a String and is parsed to an int by the caller.
	 */
	public class MyHttpResponse {
		public class Result {
			public String uid;
			public String username;
			public String avatar;
			public String token;
		}

		public String code;
		public String msg;
		public Result result;
	}
}
