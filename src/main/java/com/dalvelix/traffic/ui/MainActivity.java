/*
 * Hosts the app's main screen: four tabs that swap fragments in one container, plus a header with
 * the city label and the login-state label. At creation it opens the local database and registers
 * a receiver that lets other components switch tabs by broadcast. It then posts an INIT request
 * whose reply may refresh the token, offer an update download and clear saved login, and it
 * fetches the city list by SOAP. When that list arrives, the first location fix is matched against
 * it to set or offer a city, which setCity posts to the server before saving it under the "city"
 * preferences. Tabs 2 and 3 need a session and login, otherwise a login or gesture-unlock screen
 * starts with request code 4, whose result in onActivityResult picks the tab to show.
 */
package com.dalvelix.traffic.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.android.dataframework.DataFramework;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.City;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.city.CityRenponse;
import com.dalvelix.traffic.city.CityRequest;
import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.passwd.UnlockGesturePasswordActivity;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.DownLoadUtil;
import com.dalvelix.traffic.util.SharedPreferencesUtils;
import com.dalvelix.traffic.view.CircleNetImageView;
import com.dalvelix.traffic.webservice.appUpdate.AcciSubmitResponse;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MainActivity extends FragmentActivity 
{
	private static final String TAG = "MainActivity";
	/**
	 * Broadcast action registered in regisgerRecever; the intent's int extra "index" chooses the
	 * tab to show.
	 */
	public static final String CHANGE_PAGE = "com.dalvebex.changepage";//action
	/**
	 * Set by the first back press and cleared by a timer after 2000 ms; being static, it is shared
	 * by every instance of this activity.
	 */
	private static Boolean isExit = false;									 			// 判断是否可以退出
	private ImageView home, accident, repair, user;								// 按钮图标
	private CircleNetImageView userIcon;
	/**
	 * Tab labels indexed 0–3 in the same order as the cases of setTabSelection; its length of four
	 * bounds the valid tab indexes.
	 */
	private TextView[] TabText;
	private TextView textState,textCity;
	private FragmentManager fragmentManager;													// Fragment所要用到的工具类
	private HomeFragment homeFragment;													// 信息面板页面
	private ServiceCustomersFragment serviceCustomersFragment;													// 事故处理面板页面
	private PriceOrdersFragment mOrdersFragment;													// 订单面板页面
	private SettingFragment userFragment;														// 设置面板页面
	private ReceiveBroadCast receiveBroadCast;
	/**
	 * Tab reopened when a login started with request code 4 returns result 0; tab-bar clicks and
	 * setLastTabIndex set it.
	 */
	private int tabIndex = 0;
	/**
	 * Lets the location callback act only on the first fix after the city list loads; later fixes
	 * are ignored for the activity's life.
	 */
	private boolean isFirstgps = false;
	/**
	 * Replaced by the server's list in cityhandler before location updates start, so
	 * getLocationCity always searches the loaded list.
	 */
	private ArrayList<City> cityList;
	/**
	 * Created by showProgressDialog and nulled by dismissDialog, so it exists only between
	 * download messages 3 and 1 or 0.
	 */
	private ProgressDialog pd;													// 下载进度框
	private AbHttpUtil mAbHttpUtil;

	/**
	 * Receives the city-list SOAP reply. Only what 300 is handled, and only a result of 0 starts
	 * location updates. The first fix then decides the city: with no saved city the located one is
	 * applied, with a different saved city the user is asked whether to switch, and a fix without
	 * a city name sends the user to the city picker.
	 */
	Handler cityhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 300: // 正常
				SoapObject soapObj = (SoapObject) msg.obj;
				CityRenponse response = new CityRenponse(soapObj);
				response.parseSoapObject();
				if (response != null && response.getResult() == 0) {
					cityList = response.getCityList();
					// Location starts only after cityList holds the server list, so the matching
					// in the callback never runs against an empty list.
					GPSUtil.getInstance(MainActivity.this).initGPS(new GPSUtil.GPSObserver() {
						@Override
						public void LocationListener(final BDLocation location) {
							if(!isFirstgps)
							{
								isFirstgps = true;
								if(!TextUtils.isEmpty(location.getCity()))
								{
									// An empty saved city means none was chosen yet, so the
									// located city is applied without asking.
									if (TextUtils.isEmpty(CityActivity.getCity(MainActivity.this))) 
									{
										// Strips the 市 ("city") suffix so the bare name can match
										// list entries by substring in getLocationCity.
										City city = getLocationCity(location.getCity()
												.replace("市", ""));
										if (city != null) 
										{
											setCity(city.getName(), city.getIp(),
													city.getArea());
										} else 
										{
											Toast.makeText(MainActivity.this,
													"当前城市尚未开通", Toast.LENGTH_LONG)
													.show();
										}
									}
									else
									{
										// Compares by containment against the raw located name, so
										// a saved name found inside the fix name counts as the
										// same city and no prompt appears.
										if(!location.getCity().contains(CityActivity.getCity(MainActivity.this)))
										{
											new AlertDialog.Builder(MainActivity.this)
													.setMessage("定位显示您在"+location.getCity().replace("市", "")+"是否切换城市?")
													.setPositiveButton("切换至"+location.getCity().replace("市", ""), new DialogInterface.OnClickListener() 
													{
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
															City city = getLocationCity(location.getCity()
																	.replace("市", ""));
															if (city != null) 
															{
																setCity(city.getName(), city.getIp(),
																		city.getArea());
															} else 
															{
																Toast.makeText(MainActivity.this,
																		"当前城市尚未开通", Toast.LENGTH_LONG)
																		.show();
															}
														}
													})
													.setNegativeButton("留在"+CityActivity.getCity(MainActivity.this), new DialogInterface.OnClickListener() 
													{
														// Staying keeps the saved city; nothing is sent to
														// the server.
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
														}
													}).show();
										}
									}
									
								}
								else
								{
									// A fix without a city name leaves only the manual city picker
									// as an option.
									new AlertDialog.Builder(MainActivity.this)
											.setMessage("本次定位失败，请手动选择城市")
											.setPositiveButton("点击选择",new DialogInterface.OnClickListener() 
											{
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
                                                  Intent intent = new Intent();
												  intent.setClass(MainActivity.this, CityActivity.class);
												  startActivity(intent);
												  // The main screen is finished rather than kept on
												  // the back stack behind the picker.
												  MainActivity.this.finish();
												  
												}
											})
											.show();

								}
							}
						}
					});
				} else {
					// On a non-zero result location is never started, so no automatic city choice
					// happens in this session.
					Toast.makeText(MainActivity.this, "获取城市列表失败，请重试！", Toast.LENGTH_LONG).show();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Handles an update-check SOAP reply with what 300. On result 0 it shows the update dialog
	 * with the force flag, and confirming starts a download that reports to progressHandler.
	 */
	Handler updateHandler = new Handler() 
	{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
			case 300: // 正常
				SoapObject soapObj = (SoapObject) msg.obj;
				AcciSubmitResponse response = new AcciSubmitResponse(soapObj);
				response.parseSoapObject();
				final String url = response.getUrl();
				final int isForceUpdate = response.getIsForceUpdate();
				if (response.getResult() == 0)
				{
					DialogUtil.showUpdateLog(MainActivity.this,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									DownLoadUtil.createThread(progressHandler,
											url);
								}
							},isForceUpdate);
				}

				break;
			}
		}
	};
	/**
	 * Message codes from the download thread: 3 opens the dialog, 2 sets progress from arg1, 1
	 * closes it and hands off to DownLoadUtil.loadApk, and 0 closes it and shows a failure dialog.
	 * Code 3 must arrive before any 2, because pd is null until then.
	 */
	Handler progressHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 更新进度
			case 2:
				setDownloadProgress(msg.arg1);
				break;
			// 显示下载进度框
			case 3:
				showProgressDialog();
				break;
			// 更新完毕
			case 1:
				dismissDialog();
				DownLoadUtil.loadApk(MainActivity.this);
				break;
			// 更新失败
			case 0:
				dismissDialog();
				DialogUtil.showDialog(MainActivity.this, "下载失败，请稍后重试。\n");
				break;
			default:
				break;
			}
		};
	};

	
	/**
	 * Shared click handler for the header labels and the tab bar. Each tab click records tabIndex
	 * before switching, so a login round trip started there can return to the same tab.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
			case R.id.saoma:
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, CityActivity.class);
					startActivity(intent);
					MainActivity.this.finish();
                
				break;
			case R.id.txtState:
				// Acts only when there is no session id or no login. tabIndex is reset to home,
				// and a present session id lets startLogin choose gesture unlock.
				if(MyApplication.getInstance(MainActivity.this).getSessionId()==null||!(MyApplication.getInstance(MainActivity.this).isLogin()))
				{
					tabIndex = 0;
					startLogin(TextUtils.isEmpty(MyApplication.getInstance(MainActivity.this).getSessionId())?false:true);
				}
				break;
			case R.id.home_layout:
				tabIndex = 0;
				setTabSelection(0); 
				break;
			case R.id.accident_layout:
				tabIndex = 1;
				setTabSelection(1); 
				break;
			case R.id.repair_layout:
				tabIndex = 2;
				setTabSelection(2); 
				break;
			case R.id.user_layout:
				tabIndex = 3;
				setTabSelection(3);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Rewrites the header label from the saved username. onActivityResult posts to it, so the
	 * update runs on the main looper after that callback returns.
	 */
	Handler myHandle = new Handler() 
	{

		@Override
		public void handleMessage(Message msg) {
			SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
			textState.setText(sharedPreferences.getString("username", "未登录"));
			super.handleMessage(msg);
		}
		
	};

	/**
	 * Order matters here: initViews must bind the views and fragmentManager must be set before
	 * setTabSelection(0), and mAbHttpUtil must exist before initUserInfo posts through it. The
	 * city request goes last, and its reply drives location and city choice in cityhandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		userIcon = (CircleNetImageView) findViewById(R.id.main_user_icon);
		textCity = (TextView) findViewById(R.id.saoma);
		JPushInterface.init(getApplicationContext());
		// A failure to open the local database is only printed, and creation continues without it.
		try{
		DataFramework.getInstance().open(this,"com.dalvelix.traffic");
		Log.e("database", "database vsersion------>"+DataFramework.getInstance().getDB().getVersion());
		}catch(Exception e){
		e.printStackTrace();	
		}
		initViews();
		fragmentManager = getSupportFragmentManager();
		regisgerRecever();
		setTabSelection(0);
		SharedPreferencesUtils.hideGuideCheck(MainActivity.this);
		
		mAbHttpUtil = AbHttpUtil.getInstance(this);	
		textCity.setText(CityActivity.getCity(this));
		initUserInfo();
		// Tapping the avatar opens personal settings when logged in, and otherwise starts the same
		// login flow as the header label.
		userIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance(MainActivity.this).isLogin()) {
					Intent intent = new Intent(MainActivity.this,PersonageSetting.class);
					startActivity(intent);
					overridePendingTransition(R.anim.enter, R.anim.out);
				} else {
					startLogin(TextUtils.isEmpty(MyApplication.getInstance(MainActivity.this).getSessionId())?false:true);
				}
			}
		});
		cityList = new ArrayList<City>();
		CityRequest cityRequest = new CityRequest(cityhandler, "1");
		cityRequest.getSOAPResponse();
	}
	private City getLocationCity(String cityName)
	{
		// 未找到时返回null
		City city = null;
		// Returns the first entry whose name contains cityName, or null. For example, with entries
		// [AB, A] a search for "A" returns AB, because contains matches substrings and the loop
		// stops at the first hit.
		for(int i = 0; i < cityList.size();i++)
		{
			if (cityList.get(i).getName().contains(cityName))
			{
				city = cityList.get(i);
				break;
			}
		}
		return city;
	}
	private void setCity(final String cityName,final String ip,final String area)
	{
		// Posts the region change with the current token. Only a JSON code of 0 saves name, ip and
		// area under "city", refreshes the label and re-runs the home fragment's onResume.
		// homeFragment is non-null because onCreate selects tab 0 first. A non-zero code, an
		// unparseable body or a transport failure shows a toast and leaves the saved city
		// unchanged.
		AbRequestParams params = new AbRequestParams();
		params.put("fn", "setregion");
		params.put("token", MyApplication.getInstance(this).getToken());
		params.put("region",cityName);
		mAbHttpUtil.post("http://api.example/appapi/misc", params,
				new AbStringHttpResponseListener() 
				{

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Toast.makeText(MainActivity.this, "城市切换失败，请重试", Toast.LENGTH_LONG)
						.show();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						
						try {
							JSONObject jobj = new JSONObject(content);
							int code  = jobj.getInt("code");
							if(code == 0)
							{
								SharedPreferences pref = MainActivity.this.getSharedPreferences("city", MODE_PRIVATE);
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("cityname", cityName);
								editor.putString("cityip", ip);
								editor.putString("cityarea",area);
								editor.commit();
								textCity.setText(CityActivity.getCity(MainActivity.this));
								homeFragment.onResume();
						        	
							
							}
							else
							{
								Toast.makeText(MainActivity.this, "切换城市失败，请重试", Toast.LENGTH_LONG)
								.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(MainActivity.this, "切换城市失败，请重试", Toast.LENGTH_LONG)
							.show();
						}

					}
		
        });
	}
	
	/*
	 * 初始化用户信息
	 */
	private void initUserInfo() 
	{
		// Shows the release note once per version: the stored last code is compared with the
		// current one and then overwritten, so the dialog returns only after a version change.
		// versionNo must parse as an integer or parseInt throws.
		String versionNo = MyApplication.getInstance(this).getVersionCode();
		if (SharedPreferencesUtils.getLastCode(this) != Integer
				.parseInt(versionNo)) 
		{
			new AlertDialog.Builder(this).setTitle("更新说明")
					.setMessage("1.事故处理更便捷，免登录处理事故").setPositiveButton("确定", null)
					.show();
			SharedPreferencesUtils.setLastCode(this,
					Integer.parseInt(versionNo));
		}

		// The INIT request sends the token, type 1 and this version; its reply can replace the
		// token, offer an update and clear the saved login.
		AbRequestParams params = new AbRequestParams();
		params.put("fn", "INIT");
		params.put("token", MyApplication.getInstance(this).getToken());
		params.put("type", "1");
		params.put("versionnum", versionNo);
		params.put("terminalId", "");

		mAbHttpUtil.post("http://api.example/appapi/misc", params,
				new AbStringHttpResponseListener() 
				{

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.e("http", "request"+statusCode+content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e("http", "request"+statusCode);
						if (!TextUtils.isEmpty(content)) 
						{
			              try
			              {
							    Gson gson = new Gson();
							    MyInitHttpResponse jsonbean = gson.fromJson(content,MyInitHttpResponse.class);
							    // code and uid arrive as strings and are parsed here. A parse
							    // failure or a missing field throws into the empty catch below,
							    // which skips the remaining INIT handling but still lets setregion
							    // run.
							    if(Integer.valueOf(jsonbean.code)==0)
								{
							    	  // The literal "false" means no new token; any other value
							    	  // replaces the stored token before setregion reads it.
							    	  if(!jsonbean.result.token.equals("false"))
								      {
							    		  
									     MyApplication.getInstance(MainActivity.this).setToken(jsonbean.result.token);
								      }
							    	  final String updateUrl = jsonbean.result.lastversionurl;
							    	  // Any value other than "false" maps to 1: "true" gives 1 and
							    	  // "false" gives 0, which is passed to the update dialog.
							    	  final int i = jsonbean.result.forceupdate.equals("false")?0:1;
							    	  if(!TextUtils.isEmpty(updateUrl))
							    	  {
							    		  DialogUtil.showUpdateLog(MainActivity.this, new DialogInterface.OnClickListener() 
									        {
	
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													DownLoadUtil.createThread(progressHandler,updateUrl);
												}
												
							                
									        },i);
							    	  }
							    	  // uid 0 clears the login and wipes the saved password and
							    	  // remember flag, so onResume no longer restores the login
							    	  // from preferences.
							    	  if(Integer.valueOf(jsonbean.result.uid)==0)
								      {
							    		  MyApplication.getInstance(MainActivity.this).setLogin(false);
							    		  SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
							    		  SharedPreferences.Editor editor = pref.edit();
							    		  editor.putString("password", "");
							    		  editor.putBoolean("remember_pwd", false);
							    		  editor.commit();
							    		  userIcon.setBackgroundResource(R.drawable.user_icon);
							    	  }
							    
								
								}
			               
			              }
			              catch(Exception e)
			              {
			            	  
			              }
			              //设置城市
			              AbRequestParams params = new AbRequestParams();
							// Runs for any non-empty INIT reply, even when parsing failed, and
							// resends the saved city with the token as it now stands. Only a
							// success refreshes the label; failures are ignored.
							params.put("fn", "setregion");
							params.put("token", MyApplication.getInstance(MainActivity.this).getToken());
							params.put("region", CityActivity.getCity(MainActivity.this));
							mAbHttpUtil.post("http://api.example/appapi/misc", params,
									new AbStringHttpResponseListener() 
									{

										@Override
										public void onStart() {
										}

										@Override
										public void onFinish() {

										}

										@Override
										public void onFailure(int statusCode, String content,
												Throwable error) {
				

										}

										@Override
										public void onSuccess(int statusCode, String content) {
											textCity.setText(CityActivity.getCity(MainActivity.this));
								        	
										

										}
							
					               });
	              
							
	             }

			
					}

				});
	}
	/**
	 * 设置进度
	 * 
	 * @param value
	 */
	private void setDownloadProgress(int value) {
		// Needs pd to exist, that is, message 3 handled and not yet followed by 1 or 0.
		pd.setProgress(value);
	}

	// 关闭进度条

	private void dismissDialog() {
		// With no dialog showing this does nothing; once pd is nulled, a new download needs a
		// fresh message 3.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
			pd = null;
		}
	}

	// 显示下载进度

	private void showProgressDialog() {
		// Progress values from setDownloadProgress are read against a maximum of 100.
		pd = new ProgressDialog(this);
		pd.setMax(100);
		pd.setTitle("提示");
		pd.setMessage("下载中，请稍后..");
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCanceledOnTouchOutside(false);// 触摸外部不关闭
		pd.show();
	}

	@Override
	protected void onResume() {
		
	    // Restores the login when a username, a non-empty password and the remember flag are all
	    // saved. Otherwise the label shows the login prompt, but the application's login flag
	    // keeps its value. The second check also covers a login set elsewhere, showing the
	    // username and loading the saved head picture.
	    SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
	    if(!sharedPreferences.getString("username", "").equals("")&&!sharedPreferences.getString("password", "").equals("")&&sharedPreferences.getBoolean("remember_pwd", false))
	    {
	    	MyApplication.getInstance(MainActivity.this).setLogin(true);
	    	textState.setTextColor(Color.WHITE);
	    	textState.setText(sharedPreferences.getString("username", "未登录"));
	    }
	    else
	    {
	    	textState.setTextColor(Color.WHITE);
	    	textState.setText("登录");
	    }
		if(MyApplication.getInstance(MainActivity.this).isLogin())
		{
			textState.setTextColor(Color.WHITE);
			textState.setText(sharedPreferences.getString("username", "未登录"));
			userIcon.setImageUrl(sharedPreferences.getString("headpic", ""), new ImageLoader(VolleyUtil.getInstance(this).getmQueue(),BitmapCache.getInstance()));
		}
		super.onResume();
		Log.e("123", "ip"+Engine.getInstance().getWebServiceIp());
		MobclickAgent.onResume(this);
	}

	/**
	 * 注册广播，更改当前页
	 */
	private void regisgerRecever()
	{
		// Registered in onCreate and removed in onDestroy, so broadcasts can switch tabs for the
		// activity's whole life, including while it is in the background.
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(CHANGE_PAGE);
		registerReceiver(receiveBroadCast, filter);
	}

	@Override
	protected void onDestroy() 
	{
		// Closes the database opened in onCreate and removes the receiver registered there.
		DataFramework.getInstance().close();
		unregisterReceiver(receiveBroadCast);
		super.onDestroy();
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		// The four tab layouts and both header labels share listener, which dispatches by view id.
		home = (ImageView) findViewById(R.id.message_image);
		accident = (ImageView) findViewById(R.id.accident_image);
		repair = (ImageView) findViewById(R.id.repair_image);
		user = (ImageView) findViewById(R.id.user_image);
		textState = (TextView) findViewById(R.id.txtState);
		textState.setOnClickListener(listener);
		findViewById(R.id.user_layout).setOnClickListener(listener);
		findViewById(R.id.repair_layout).setOnClickListener(listener);
		findViewById(R.id.accident_layout).setOnClickListener(listener);
		findViewById(R.id.home_layout).setOnClickListener(listener);
		findViewById(R.id.saoma).setOnClickListener(listener);
		TabText = new TextView[4];
		TabText[0] = (TextView) findViewById(R.id.index_text);
		TabText[1] = (TextView) findViewById(R.id.accident_text);
		TabText[2] = (TextView) findViewById(R.id.repair_text);
		TabText[3] = (TextView) findViewById(R.id.user_text);
	}
	private void startLogin(boolean startMode) 
	{
		// startMode true means a session id exists. Gesture unlock is used only when a pattern is
		// also saved, otherwise the password login. Both use request code 4.
		if(startMode&&MyApplication.getInstance(this).getLockPatternUtils().savedPatternExists())
		{
		Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
		startActivityForResult(intent, 4);
		}
		else
		{
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 4);
		}
		
	}

	/*
	 * 切换页面
	 * */
	public void setTabSelection(int index) 
	{
		// index must be 0–3, because TabText is indexed with it after the switch. Tabs 0 and 1
		// always show their fragment. Tabs 2 and 3 need a session id and login; without them they
		// start gesture unlock if a pattern is saved, or else the login screen, and leave the
		// current fragment in place. Each fragment is created once and reused by replace.
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (index) {
		// 首页
		case 0:
			home.setBackgroundResource(R.drawable.rdo0_select);
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
			}
			transaction.replace(R.id.content, homeFragment);
			break;
		// 事故处理
		case 1:
			
			accident.setBackgroundResource(R.drawable
					.rdo1_select);
			if (serviceCustomersFragment == null)
			{
				serviceCustomersFragment = new ServiceCustomersFragment();
			}
			transaction.replace(R.id.content, serviceCustomersFragment);
			break;
		// 订单信息
		case 2:
			 
			// The tab 2 icon is highlighted even when login is started instead, while tab 3
			// highlights its icon only once logged in; the label is highlighted in both cases.
			repair.setBackgroundResource(R.drawable.rdo2_select);
			if (MyApplication.getInstance(MainActivity.this).getSessionId() != null&&MyApplication.getInstance(MainActivity.this).isLogin())
			{
				if (mOrdersFragment == null) {
					mOrdersFragment = new PriceOrdersFragment();
				}
				transaction.replace(R.id.content, mOrdersFragment);
			}
			else
			{
				if(!MyApplication.getInstance(MainActivity.this).getLockPatternUtils().savedPatternExists())
				{
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivityForResult(intent1, 4);
				overridePendingTransition(R.anim.enter, R.anim.out);
				}
				else
				{
					Intent intent1 = new Intent(this, UnlockGesturePasswordActivity.class);
					startActivityForResult(intent1, 4);
					overridePendingTransition(R.anim.enter, R.anim.out);
				}
			}
			break;
		// 设置
		case 3:
			if (MyApplication.getInstance(MainActivity.this).getSessionId() != null&&MyApplication.getInstance(MainActivity.this).isLogin())
			 {
				user.setBackgroundResource(R.drawable
						.rdo3_select);
				if (userFragment == null)
				{
					userFragment = new SettingFragment();
				}
				transaction.replace(R.id.content, userFragment);
			}
			else
			{
				if(!MyApplication.getInstance(MainActivity.this).getLockPatternUtils().savedPatternExists())
				{
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivityForResult(intent1, 4);
				overridePendingTransition(R.anim.enter, R.anim.out);
				}
				else
				{
					Intent intent1 = new Intent(this, UnlockGesturePasswordActivity.class);
					startActivityForResult(intent1, 4);
					overridePendingTransition(R.anim.enter, R.anim.out);
				}
			}
			
			break;
		default:
			break;
		}
		TabText[index].setTextColor(getResources().getColor(
				R.color.select_color));
		onPostResume();
		// The commit also runs when no replace was added, and then it changes nothing.
		transaction.commit();
	}

	/**
	 * 清除区分页面按钮的颜色和字体以及图标
	 */
	private void clearSelection() 
	{
		// Resets all four icons and labels so setTabSelection highlights only the chosen tab.
		home.setBackgroundResource(R.drawable.rdo0_unselect);
		accident.setBackgroundResource(R.drawable
				.rdo1_unselect);
		repair.setBackgroundResource(R.drawable.rdo2_unselect);
		user.setBackgroundResource(R.drawable.rdo3_unselect);
		for (int i = 0; i < TabText.length; i++) 
		{
			TabText[i].setTextColor(getResources().getColor(
					R.color.unselect_color));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to exitBy2Click; super.onKeyDown is never called, and every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitBy2Click(); 
		}
		return false;
	}

	/**
	 * 判断是否退出程序
	 */
	private void exitBy2Click() 
	{
		// Two back presses within 2000 ms exit. The first sets isExit and schedules a timer to
		// clear it. The second clears the session, login and running flags, finishes and kills the
		// process. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only
		// restart the countdown.
		if (isExit == false)
		{
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				public void run() {
					isExit = false;
				}
			}, 2000);
		}
		else 
		{
			MyApplication.getInstance(this).setSessionId(null);
			MyApplication.getInstance(this).setLogin(false);
			MyApplication.getInstance(this).setRunning(false);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 接受广播的id
	 * 
	 */
	class ReceiveBroadCast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// A missing "index" extra defaults to 0, the home tab. The value goes straight to
			// setTabSelection, so senders must keep it within 0–3.
			int index = intent.getIntExtra("index", 0);
			setTabSelection(index);
		}
	}

	public void setLastTabIndex(int tabIndex)
	{
		// Lets other components choose the tab reopened after a login that returns request code 4
		// with result 0.
		this.tabIndex  = tabIndex;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.e("requestCode", "requestCode----->"+requestCode+"---resultCode----->"+resultCode);
		// Request 5 with result 1 finishes the activity. Any other result refreshes the header,
		// drops the tab 1 and tab 2 fragments so they are rebuilt on next selection, and shows
		// home.
		if(requestCode==5)
		{
			if(resultCode==1)
			{
				finish();
			}
			else
			{
				Message msg = new Message();
				msg.what = 1;
				myHandle.sendMessage(msg);
				serviceCustomersFragment = null;
				mOrdersFragment = null;
				setTabSelection(0);
			}
			
		}
		else if(requestCode==4)
		{
			// For a login or unlock (request 4), result 0 refreshes the header and reopens
			// tabIndex. So a login started from tab 3 lands on tab 3, and any other result returns
			// to home.
			if(resultCode==0)
			{
				Message msg = new Message();
				msg.what = 1;
				myHandle.sendMessage(msg);
				setTabSelection(tabIndex);
			}
			else
			{
				setTabSelection(0);  
			}
		}
		else if(requestCode==6)
		{
			// Request 6 opens the accident screen for any result, while request 20 opens it only
			// on result 0.
			Intent toAccidentActivity = new Intent(MainActivity.this,AccidentActivity.class);
			startActivity(toAccidentActivity);
		}
		else if(requestCode == 20)
		{
			if(resultCode == 0)
			{
				Intent toAccidentActivity = new Intent(MainActivity.this,AccidentActivity.class);
				startActivity(toAccidentActivity);
			}
			
		}
		else if(requestCode == 21)
		{
			// Requests 21 and 22 finish this activity on result 1 and otherwise do nothing.
			if(resultCode == 1)
			{
				finish();
				
			}
		}
		else if(requestCode == 22)
		{
			if(resultCode == 1)
			{
				finish();
				
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Gson target for the INIT reply. Every field is a string, so onSuccess parses the numeric and
	 * boolean values, and a missing result stays null and throws into the catch there.
	 */
	private class MyInitHttpResponse
	{
		public String code;
		public String msg;
		public Result result;
		public class Result{
			public String token;
			public String uid;
			public String forceupdate;
			public String lastversionurl;

		}

		
	}
	
}
