/*
 * Holds app-wide state for the process: one static instance, login flag, last known location,
 * session id and a device token. onCreate starts location updates through GPSUtil, whose observer
 * stores each fix in the locations field, then initializes JPush and stops it again when
 * Utils.isShowNotification reports notifications off. Session id and token are cached in fields
 * and mirrored to the private "localConfig" SharedPreferences, loaded lazily on first read and
 * written only when non-empty.
 */
package com.dalvelix.traffic.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.push.Utils;
import com.dalvelix.traffic.util.MD5Util;
import com.dalvelix.traffic.view.LockPatternUtils;

import java.util.UUID;

public class MyApplication extends Application {
	
	/**
	 * Set in onCreate; getInstance falls back to casting the application context if a caller runs
	 * before that assignment.
	 */
	private static MyApplication instance;
	private static final String TAG = "MyApplication";
	private String userId = "";
	private String sessionId;
	private boolean isLogin = false;
	private BDLocation locations;
	private boolean change;
	@Override
	public void onCreate(){
		super.onCreate();
		
		// Registered before instance is assigned; the callback only writes the locations field, so
		// it does not depend on instance.
		initGps();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		instance = this;
		mLockPatternUtils = new LockPatternUtils(this);
		if(!Utils.isShowNotification(this))
		{
			JPushInterface.stopPush(this);
		}
	}
	public boolean isChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	 
	
	public String getUserId_2() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public static MyApplication getInstance(Context context)
	{
		if (instance == null)
		{
			instance = (MyApplication) context.getApplicationContext();
		}
		return instance;
	}
	/**
	 * Reads prefs only while the field is null; with nothing stored it caches and returns the
	 * literal string "null", not a Java null.
	 */
	public String getSessionId()
	{
		if (sessionId == null)
		{
			sessionId = getSharedPreferences("localConfig", MODE_PRIVATE)
				.getString("sessionId", "null");
		}
		return sessionId;
	}
	/**
	 * Returns the field without touching prefs, so it stays null until getSessionId or
	 * setSessionId has run.
	 */
	public String getLoginState()
	{
		return sessionId;
	}
	/**
	 * The field always changes, but prefs only on non-empty input: setSessionId(null) leaves the
	 * old stored id, which the next getSessionId reloads, while setSessionId("") makes
	 * getSessionId return "".
	 */
	public void setSessionId(String id)
	{
		sessionId = id;
		SharedPreferences	local = getSharedPreferences("localConfig", MODE_PRIVATE);
		if (id !=null && id.length() > 0)
		{
			SharedPreferences.Editor ed = local.edit();
			ed.putString("sessionId", id);
			ed.commit();
		}
	}
	private void initGps()
	{
		GPSUtil gps = GPSUtil.getInstance(this);
		gps.initGPS(new GPSUtil.GPSObserver(){

			@Override
			public void LocationListener(BDLocation location) {
				locations = location;
			}});
	}

	
	public boolean isLogin()
	{
		return isLogin;
	}
	public void setLogin(boolean is)
	{
		isLogin = is;
	}

	/**
	 * Returns null if the package manager cannot find this package.
	 */
	public String getVersionName() {
		String versionName = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public String getVersionCode() {
		String code = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
			code = packInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
	private LockPatternUtils mLockPatternUtils;
	/**
	 * Normally created in onCreate; rebuilt here if still null.
	 */
	public LockPatternUtils getLockPatternUtils() {
		if (mLockPatternUtils == null) {
			mLockPatternUtils = new LockPatternUtils(this);
		}
		return mLockPatternUtils;
	}
	public BDLocation getLocations() {
		return locations;
	}
	public void setLocations(BDLocation locations) {
		this.locations = locations;
	}
	private boolean isRunning=false;
	public boolean isRunning() {
		return isRunning;
	}
	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}
	private String token="";
	/**
	 * First call with no stored token hashes a random UUID with MD5Util and persists it, so later
	 * calls and later launches return that same value.
	 */
	public String getToken(){
		if(TextUtils.isEmpty(token))
		{
			token=getSharedPreferences("localConfig", MODE_PRIVATE).getString("token", "");
			if(TextUtils.isEmpty(token))
			{
				// No stored token yet: create one and persist it
				token=MD5Util.getMd5Value(UUID.randomUUID().toString());
				setToken(token);
			}
		}
		return token;
	}
	/**
	 * Same rule as setSessionId: an empty or null token updates memory but leaves the stored token
	 * untouched.
	 */
	public void setToken(String token){
		this.token=token;
		SharedPreferences local = getSharedPreferences("localConfig", MODE_PRIVATE);
		if (!TextUtils.isEmpty(token))
		{
			SharedPreferences.Editor ed = local.edit();
			ed.putString("token", token);
			ed.commit();
		}
	}
}
