/*
 * Sends one SOAP request over HttpURLConnection and delivers the parsed reply. A queue calls
 * runTask, which serializes the envelope given to setDataBuf, posts it, reads the possibly
 * gzip-compressed body into memory and parses it back into that envelope. The result reaches the
 * ResponseListener through a Handler bound to the creating thread. Failures go to the
 * IStatusListener instead: onConnError, onDataParseError or onTimeOut. clearNet closes the shared
 * stream and connection under a lock, because the timeout and observer paths can call it from
 * another thread while runTask is reading.
 */
package com.dalvebex.soap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvelix.traffic.engine.http.IStatusListener;
import com.dalvelix.traffic.engine.threadpool.TaskObject;
import com.dalvebex.receiver.ResponseListener;
import com.dalvelix.traffic.engine.receiver.SysRecObserver;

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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ConnectionTask extends HttpTransportSE implements TaskObject, SysRecObserver{

	private static final String TAG = "connectionTask";	
	private IStatusListener statusListener;
	private String httpUrl;
	private String soapAction;
	private HttpURLConnection conn;	
	private int responseCode;	
	private boolean isTimeOut = false;
	private boolean paused = false;	
    private Timer timer;
    private TimerTask timerTask;
    private int timeout = 60000;
    private int requestType = POST;
    private static final int POST = 0;
    private byte[] dataBuf = null;
    private InputStream is = null;
    private Object sdSyn = new Object();
    private static final int DATABUFFERLEN = 1024;
    private ResponseListener responseListener;
    private int fusionCode;
    private SoapSerializationEnvelope ssEnvelope;
    
    /**
     * This runs on the Looper of the thread that built the task, not on the worker thread. msg.obj
     * is the envelope's bodyIn.
     */
    Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(responseListener != null) {
				responseListener.onResponseComplete(msg.arg1, (SoapObject)msg.obj);
			}
		}
		
	};
	
	
    public ConnectionTask(String url) {
		super(url);
	}

	public ConnectionTask(IStatusListener istatusListeners, String connectUrl) {
		super(connectUrl);
		statusListener = istatusListeners;
		httpUrl = connectUrl;
	}



	/**
     * Construct a <code>connectionTask</code> object.
     * 
     * @param istatusListeners IStatusListener is using to feedback
     * @param connectTimeout connect timeout
     * @param listener receives the parsed response
     * @param connectUrl The connection address
     * 
     */
    public ConnectionTask(IStatusListener istatusListeners, int connectTimeout, ResponseListener listener,String connectUrl) {
    	super(connectUrl);
    	statusListener = istatusListeners;
    	timeout = connectTimeout;
    	responseListener = listener;
    	httpUrl = connectUrl;
    }
	/**
	 * Every exception is reported through onConnError with the last HTTP status, which is -1 if
	 * none was read. clearNet then runs whatever the outcome.
	 */
	@Override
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
		}finally {
			clearNet();
		}
	}
	private void hanlderException(Exception exception){
		setConnError(responseCode, exception);
	}
	
	@Override
	public void onCancelTask() {
		
	}

	@Override
	public void update(Object arg) {
		clearNet();
	}
	/**
	 * the network connetion process, which includes send the connection,
	 * write data to request and read data to response.
	 * 
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 * @throws XmlPullParserException
	 * @throws InterruptedException
	 * @throws Exception
	 */
	private void connetionProcess() throws Exception {
		try {			
			if(soapAction == null) {
				soapAction = "\"\"";
			}
			// Reset so that an error before the server answers reports -1 rather than a status
			// from an earlier run.
			responseCode = -1;
			// ksoap2 serializes the envelope into the request body here, so setDataBuf must be
			// called first.
			dataBuf =createRequestData(ssEnvelope);
			
			URL url = new URL(httpUrl);
			
			Log.i(TAG, "send request::"+httpUrl);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			if(requestType == POST){
				conn.setRequestMethod("POST");
			}else{
				conn.setRequestMethod("GET");
			}
			Log.i(TAG, "send request::"+dataBuf.length+" bytes");
			if (requestType == POST && dataBuf != null) {
				conn.setDoOutput(true);				
				conn.setRequestProperty("User-Agent" , "ksoap2-android/2.6.0+");
				conn.setRequestProperty("SOAPAction", soapAction);
				conn.setRequestProperty("Content-Type" , "text/xml;charset=utf-8");
				conn.setRequestProperty("Connection", "close");
				conn.setRequestProperty("Content-Length", "" + dataBuf.length);
				conn.setRequestProperty("Accept-Encoding",  "gzip");	
				Log.i(TAG, "a. start connection....");
				writeData();
			}
			// Reading the status blocks until the server answers or the read timeout passes.
			responseCode = conn.getResponseCode();
			Log.i(TAG, "responseCode--------------->" + responseCode);
			// 200 and 206 go on to read the body. Any other status throws an IOException carrying
			// the code, which runTask turns into onConnError.
			switch (responseCode) {
			case java.net.HttpURLConnection.HTTP_OK:
				break;
			case 206:
				String contentType = (String) conn.getHeaderField("Content-type");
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
			// If onTaskResponse flagged a timeout during the request, the body is skipped and
			// runTask reports the InterruptedException.
			if (paused || isTimeOut) {
				throw new InterruptedException();
			}
			readData();
		} finally {
			clearNet();
		}
	}
	
	/**
	 * Only RuntimeException is swallowed here; an IOException propagates to runTask.
	 */
	private void writeData() throws Exception {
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
    private void readData() throws Exception {
		long fileLenght = conn.getContentLength();
		Log.i(TAG, "fileLenght==" + fileLenght);
		is = conn.getInputStream();
		// The request advertises gzip, so a reply marked gzip is unwrapped before parsing.
		if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
			is = new GZIPInputStream(is);
		}
		readSoapData();
    }
    /**
     * The whole body is buffered first so the raw text is still available to onDataParseError if
     * parsing fails. That text is decoded with the platform default charset.
     */
    private void readSoapData() throws Exception {
    	
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] d = new byte[1024];
		int ch;
		while (true){
			ch = is.read(d);
			if (ch == -1)
				break;
			bos.write(d, 0, ch);
		}
		byte[] data = bos.toByteArray();
		bos.close();
		InputStream	inputStream = new ByteArrayInputStream( data );
		try {
			parseResponse(ssEnvelope, inputStream);
		} catch (XmlPullParserException e) {
			Log.e(TAG, "statusListener");
			if (statusListener != null) {
				statusListener.onDataParseError(0, new String(data));
			}
			// A parse failure returns without posting, so the ResponseListener is not called.
			return;
		} finally {
			try
			 {
				inputStream.close();
			 }
			 catch (Exception e) 
			 {
				 Log.e(TAG, "statusListener");
			 }
		}
		handler.sendMessage(handler.obtainMessage(300,fusionCode,0, ssEnvelope.bodyIn));
    }
    
	/**
	 * Both fields are nulled after closing, so repeated calls from the finally blocks and the
	 * timeout path do nothing further.
	 */
	private void clearNet() {
		synchronized (sdSyn) {
			try {
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			} catch (Exception e) {
				Log.e("clear net Exception:", e.toString());
			} finally {
				is = null;
				conn = null;
			}
		}
	}
	private void setConnError(int mResponseCode, Exception exception) {
		Log.e(TAG, "at setConnError the responseCode is "+mResponseCode+" and the exception is "+exception);
		if (statusListener != null)
			statusListener.onConnError(mResponseCode, exception);
	}

	private void setTimeOut(int mResponseCode, String exception) {
		Log.e(TAG, "at setTimeout the responseCode is"+mResponseCode+" and the exception is"+exception);
		if (statusListener != null)
			statusListener.onTimeOut(mResponseCode, exception);
	}
	
	public void setDataBuf(SoapSerializationEnvelope mSsEnvelope){
		ssEnvelope = mSsEnvelope;
	}
	
	public void setTimer(Timer timer) {
		this.timer = timer;
	}

	/**
	 * Code 2 reports the timeout, sets the flag checked after the status line, and closes the
	 * connection so a blocked read fails.
	 */
	public void onTaskResponse(int code) {
		// 2 signals a timeout
		if(code == 2){
			Log.i("ConnectionTask ", "responseCode "+responseCode+" TIMEOUT");
			setTimeOut(responseCode, "TIMEOUT");
			isTimeOut = true;
			clearNet();
		}
	}

	public void setTimeoutTask(TimerTask timerTask) {
		this.timerTask = timerTask;
	}

	/**
	 * Schedules timerTask once, after timeout milliseconds. Nothing is scheduled unless setTimer
	 * was called, and setTimeoutTask must supply the task.
	 */
	@Override
	public void startTimeoutTimer() {
		if (timer != null){
			timer.schedule(this.timerTask, this.timeout);
		}
	}

	@Override
	public void stopTimeoutTimer() {
		if (this.timerTask != null){
			this.timerTask.cancel();
		}	
	}
	
	
}
