/*
 * Wraps one Volley RequestQueue and offers two calls. Each call builds a GET URL on the fixed host
 * and queues a JsonObjectRequest whose JSON reply or error goes to the given listeners.
 */
package com.dalvelix.traffic.webservice.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class VolleyUtil {
	private static VolleyUtil instance;
	public final static String HOST = "http://203.0.113.10:60001/TrafficAdManager/";
	private RequestQueue mQueue; // 请求队列

	private VolleyUtil(Context context) {
		mQueue = Volley.newRequestQueue(context);
		mQueue.start();

	}

	/**
	 * The queue is created from the first Context passed in, and later calls return that instance
	 * while ignoring their own Context.
	 */
	public static VolleyUtil getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyUtil(context);
		}
		return instance;
	}

	public RequestQueue getmQueue() {
		return mQueue;
	}

	// 请求方法
	private void requestNet(String url, Response.Listener<JSONObject> response, Response.ErrorListener erroeListener) {
		Log.e("VolleyUtil", "url------>"+url);
		// The null body makes this a plain GET. Volley delivers the reply or error to the
		// listeners on the main thread.
		mQueue.add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, response, erroeListener));
	}
	
	/** 获取点赞信息
	 * @param imageIds
	 * @param response
	 * @param erroeListener
	 */
	public void praiseList(String imageIds, Response.Listener<JSONObject> response, Response.ErrorListener erroeListener) {
		String url = HOST + "adimages.action?ImageIds=" + imageIds;
		requestNet(url, response, erroeListener);
	}
	
	/** 获取系统提示信息
	 * @param msgId
	 * @param response
	 * @param erroeListener
	 */
	public void systemMessage(String msgId, Response.Listener<JSONObject> response, Response.ErrorListener erroeListener) {
		String url = HOST + "admessage.action?msgId=" + msgId;
		requestNet(url, response, erroeListener);
	}
}
