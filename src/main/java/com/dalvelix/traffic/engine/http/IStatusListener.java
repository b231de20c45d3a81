package com.dalvelix.traffic.engine.http;

/**
 * 连接状态监听接口
 */
public interface IStatusListener {
	/**
	 * 连接错误
	 * @param httpStatusCode
	 * @param exception
	 */
	void onConnError(int httpStatusCode, Exception exception);
	/**
	 * 连接超时
	 * @param httpStatusCode
	 * @param exception
	 */
	void onTimeOut(int httpStatusCode, String exception);

    /** 数据解析错误*/
    void onDataParseError(int httpStatusCode, String exception);
}
