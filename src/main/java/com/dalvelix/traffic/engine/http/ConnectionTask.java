/*
 * Runs one SOAP-over-HTTP exchange as a queued task. runTask calls connetionProcess, which
 * serializes the envelope from setDataBuf, opens an HttpURLConnection, posts the body, checks the
 * status, reads the reply (gzip or plain), parses it back into the same envelope and posts the
 * result to the Handler. Thrown failures reach IStatusListener.onConnError, unparseable replies
 * reach onDataParseError, and a timeout signal reaches onTimeOut. clearNet closes the stream and
 * connection under a lock and is reached from the worker, from update and from the timeout path.
 * setDataBuf is expected before runTask.
 */
package com.dalvelix.traffic.engine.http;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.receiver.SysRecObserver;
import com.dalvelix.traffic.engine.threadpool.TaskObject;
import com.dalvelix.traffic.engine.util.LogX;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * HTTP连接任务类，单个连接的任务类
 */
public class ConnectionTask extends HttpTransportSE implements
		TaskObject, SysRecObserver {

	private HttpURLConnection conn;
	private InputStream is;
	private final static int DATABUFFERLEN = 1024;
	private byte[] dataBuf;
	private IStatusListener statusListener;
	private final static String TAG = "connectionTask";
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Set by onTaskResponse; it is checked after the status is read, so a timed-out exchange
	 * throws instead of delivering data.
	 */
	private boolean isTimeOut = false;
	/**
	 * Lock for clearNet, which several threads can reach.
	 */
	private Object sdSyn = new Object();
	private boolean paused;
	private int timeout = 15000;
	private int requestType = 0;
	private final static int POST = 0;// 请求为POST

	private Handler handler;
	private int responseCode;
	private int fusionCode;

	private String httpUrl;
	private String soapAction;
	private SoapSerializationEnvelope ssEnvelope;

	public ConnectionTask(IStatusListener statusListener, int timeout,
			Handler handler, String httpUrl) {
		super(httpUrl);
		this.paused = false;
		this.dataBuf = null;
		this.is = null;
		this.statusListener = statusListener;
		this.sdSyn = new Object();
		this.timeout = timeout;
		this.handler = handler;
		this.httpUrl = httpUrl;
	}

	public ConnectionTask(IStatusListener statusListener, String httpUrl) {
		super(httpUrl);
		this.paused = false;
		this.dataBuf = null;
		this.is = null;
		this.statusListener = statusListener;
		this.timeout = 15000;
		this.sdSyn = new Object();
		this.httpUrl = httpUrl;
	}
	
	/**
	 * Leaves listener and handler null and keeps the field default of 15000 ms, so errors are only
	 * logged and no result message is sent.
	 */
	public ConnectionTask(String httpUrl){
		super(httpUrl);
	}

	/**
	 * Each exception goes to onConnError with the last responseCode, which is -1 if the failure
	 * came before a status was read.
	 */
	public void runTask() {
		try {
			connetionProcess();
		} catch (SecurityException se) {
			hanlderException(se);
		} catch (InterruptedIOException e) {
			hanlderException(e);
		} catch (InterruptedException e) {
			hanlderException(e);
		} catch (SocketException e) {
			hanlderException(e);
		} catch (UnsupportedEncodingException e) {
			hanlderException(e);
		} catch (XmlPullParserException e) {
			hanlderException(e);
		} catch (IOException e) {
			hanlderException(e);
		} catch (Exception e) {
			hanlderException(e);
		} finally {
			clearNet();
		}
		return;
	}

	/**
	 * 处理连接异常信息
	 */
	private void hanlderException(Exception exception) {
		setConnError(responseCode, exception);
	}

	/**
	 * URL连接，发生请求处理，包含相应错误信息的处理
	 */
	private void connetionProcess() throws Exception
	{
		try {
			// When no action was set, a pair of quote characters is sent as the SOAPAction header.
			if (soapAction == null) {
				soapAction = "\"\"";
			}
			responseCode = -1;
			dataBuf = createRequestData(ssEnvelope);
			URL url = new URL(httpUrl);
			Log.i(TAG, "send request::"+httpUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			if (requestType == POST) {
				conn.setRequestMethod("POST");
			} else { // get
				conn.setRequestMethod("GET");
			}
			LogX.trace(TAG, "send request::"+new String(dataBuf));
			// Headers and body are written only for POST with a serialized body.
			if (requestType == POST && dataBuf != null) {// Post方式处理
				conn.setDoOutput(true);

				// 设置http头的相关信息
				conn.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
				conn.setRequestProperty("SOAPAction", soapAction);
				conn.setRequestProperty("Content-Type",
						"text/xml;charset=utf-8");
			// Connection: close gives each task its own connection, which clearNet then
			// disconnects.
			conn.setRequestProperty("Connection", "close");
				conn.setRequestProperty("Content-Length", ""+ dataBuf.length);
				conn.setRequestProperty("Accept-Encoding", "gzip");
				Log.i(TAG, "a. start connection....");

				// 发送请求数据
				writeData();
			}
			// Reading the status code completes the request if it has not been sent yet.
			responseCode = conn.getResponseCode();// 获得返回HTTP回应的状态码
			Log.i(TAG, "responseCode--------------->" + responseCode);
			// Only 200 and 206 pass; any other status throws an IOException carrying the code,
			// which runTask reports. For 206 with a WAP content type the connection is
			// disconnected and cleared.
			switch (responseCode) {
			case 200:
				break; // success with no range header in the output
			case 206:
				String contentType = conn.getHeaderField("Content-type");
				if (contentType != null
						&& (contentType.startsWith("text/vnd.wap.wml") || contentType
								.startsWith("application/vnd.wap.wmlc"))) {
					conn.disconnect();
					conn = null;
				}
				break;
			default:
				throw new IOException("Connection response status not OK:" + responseCode);
			}


			// A timeout that fired during the request becomes InterruptedException, reported
			// through onConnError after onTimeOut was already sent.
			if (paused || isTimeOut)// 如果期间有超时线程则抛出中断异常，通知上层处理超时
				throw new InterruptedException();
			// 准备读取http返回的数据
				readData();
		} finally {
			clearNet();
		}

	}

	/**
	 * 从输出流写入请求数据
	 */
	private void writeData() throws Exception {
		// Only RuntimeException is caught here; IOException from the stream reaches runTask.
		try {
			OutputStream outputStream = conn.getOutputStream();
			if (outputStream != null) {
				outputStream.write(dataBuf);
				outputStream.flush();
				outputStream.close();
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "writeData() Exception--------------->" + e);
		}

	}

	/**
	 * 从输入流读取返回信息，处理不同的返回情况
	 */
	private void readData() throws Exception {
 	// 记录文件的字节总数
		long fileLenght = conn.getContentLength(); // -1 if unknown
		Log.i(TAG, "fileLenght=="+fileLenght);
		is = conn.getInputStream();
		// The request asks for gzip, so a gzip-encoded reply is unwrapped before parsing.
		if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
			is = new GZIPInputStream(is);
		}


		readSoapData();// 使用kSoap库解析SOAP报文


		return;
	}

	/**
	 * Buffers the whole body in memory first, so the raw text is still available to
	 * onDataParseError if kSoap parsing fails.
	 */
	private void readSoapData() throws Exception
	{


		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] d = new byte[DATABUFFERLEN];
		int ch;
		// Copies 1024-byte chunks until the stream ends.
		while ((ch = is.read(d)) != -1) {
			bos.write(d, 0, ch);
		}

		byte[] data = bos.toByteArray();
		bos.close();

		InputStream inputStream = new ByteArrayInputStream(data);
		try {
			parseResponse(ssEnvelope, inputStream);
		} catch (XmlPullParserException e1) {
			Log.e(TAG, "statusListener");
			if (statusListener != null) {
				statusListener.onDataParseError(0, new String(data));
			}
			// After a parse error the handler gets no message; the listener gets status 0 and the
			// raw body.
			return;
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				Log.e(TAG, "statusListener");
			}
		}

		if (handler != null) {

			// Message what is 300, arg1 is fusionCode, arg2 is 0, and obj is the parsed envelope
			// body.
			handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, ssEnvelope.bodyIn));

		}
	}

	/**
	 * 线程处理完成后，释放线程
	 */
	private void clearNet() {
		// Nulling the fields in finally makes a repeated call do nothing, so the worker and the
		// timeout path can both call it.
		synchronized (sdSyn) {
			try {
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				Log.e("clear net Exception:", e.toString());
			} finally {
				is = null;
				conn = null;
			}
		}
	}

	private void setConnError(int responseCode, Exception exception) {
		Log.e(TAG, "at setConnError the responseCode is " + responseCode
				+ " and the exception is " + exception);
		if (statusListener != null)
			statusListener.onConnError(responseCode, exception);
	}

	private void setTimeOut(int responseCode, String exception) {
		Log.e(TAG, "at setTimeout the responseCode is" + responseCode
				+ " and the exception is" + exception);
		if (statusListener != null)
			statusListener.onTimeOut(responseCode, exception);
	}

	public void setDataBuf(SoapSerializationEnvelope ssEnvelope) {
		this.ssEnvelope = ssEnvelope;
	}

	public void onCancelTask() {

	}

	/**
	 * The observer callback closes the current connection whatever object arrives.
	 */
	public void update(Object object) {
		clearNet();
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
	}

	/**
	 * Only signal 2 is handled, as a timeout: the listener is told first, then the flag is set and
	 * the connection closed.
	 */
	public void onTaskResponse(int signal) {
		if (signal == 2) {// 超时
			Log.i("ConnectionTask ", "responseCode " + responseCode
					+ " TIMEOUT");
			setTimeOut(responseCode, "TIMEOUT");
			isTimeOut = true;
			clearNet();
		}
	}

	public void setTimeoutTask(TimerTask timerTask) {
		this.timerTask = timerTask;
	}

	/**
	 * Needs setTimer and setTimeoutTask first; the task fires once after timeout milliseconds.
	 */
	public void startTimeoutTimer() {
		if (timer != null)
			timer.schedule(timerTask, timeout);
	}

	public void stopTimeoutTimer() {
		if (timerTask != null)
			timerTask.cancel();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
