/*
 * Downloads one APK over HTTP to a fixed path under Common.CHE_PATH_APK and launches the package
 * installer on it. createThread runs downloadUpdateFile on a new thread and reports through the
 * caller's Handler: DOWN_START once the file is opened, DOWN_PROGRESS with a percentage in arg1,
 * then DOWN_OK or DOWN_ERROR. loadApk reads the same path, so it is meant to run after DOWN_OK.
 * Handler messages arrive on the thread that owns the handler's Looper.
 */
package com.dalvelix.traffic.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtil 
{
	private static final String TAG = "DownLoadUtil";
	
	//下载失败
	public static final int DOWN_ERROR = 0;
	//下载完毕
    public static final int DOWN_OK = 1;
    //下载过程
    public static final int DOWN_PROGRESS = 2;
    //下载开始
    public static final int DOWN_START = 3;

   //连接超时时间
    private static final int TIMEOUT = 30 * 1000;
	
	//线程启动
    public static void createThread(final Handler handler,final String down_url){
    	Log.e(TAG, "down_url-------->" + down_url);
    	// Network and file work run off the calling thread.
    	Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					//开始下载
					if (downloadUpdateFile(handler,down_url) > 0) {
						handler.sendEmptyMessage(DOWN_OK);
					} else {
						handler.sendEmptyMessage(DOWN_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(DOWN_ERROR);
				}
			}
		});
    	thread.start();
    }
    
    /**
     * Returns the number of bytes written to the file.
     */
    public static long downloadUpdateFile(Handler handler,String strpath) throws Exception {
        int down_step = 1;// 设置单次提示进度
        int totalSize;// 总大小
        int downloadCount = 0;// 已经下载的大小
        int updateCount = 0;// 已经提示的进度

        InputStream inputStream = null;
        OutputStream outputStream = null;

        URL url = new URL(strpath);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);
        // 获取下载文件的size
        totalSize = httpURLConnection.getContentLength();
        // getResponseCode performs the request; besides 404, other error statuses surface as an
        // IOException from getInputStream below.
        if (httpURLConnection.getResponseCode() == 404) {
            throw new Exception("fail!");
        }

        try {
        inputStream = httpURLConnection.getInputStream();
		// An existing file is deleted and a missing one created; either way FileOutputStream then
		// creates or truncates it.
		File file = new File(Common.CHE_PATH_APK + "/traffic.apk");
        if (file.exists()) {
            file.delete();
        } else {
            file.createNewFile();
        }

        outputStream = new FileOutputStream(file);

        byte buffer[] = new byte[1024];
        int readsize = 0;
        handler.sendEmptyMessage(DOWN_START);
        while ((readsize = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readsize);
            downloadCount += readsize;// 时时获取下载到的大小
            // 每增加1%通知一次进度
            if (updateCount == 0 || (totalSize > 0 && (downloadCount * 100L / totalSize - down_step) >= updateCount)) {
                updateCount += down_step;
                handler.sendMessage(handler.obtainMessage(DOWN_PROGRESS, updateCount, 0));
            }
        }
        } finally {
            // Runs even when reading or writing throws, so the file handle and connection are
            // released before the exception reaches createThread.
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            httpURLConnection.disconnect();
        }
        return downloadCount;
    }
    
    /**
     * 安装apk
     */
    public static void loadApk(Context context) {
		// Same path downloadUpdateFile writes to.
		File file = new File(Common.CHE_PATH_APK + "/traffic.apk");
        if (!file.exists()) {
        	Toast.makeText(context, "安装包解析错误，请重新下载。", Toast.LENGTH_LONG).show();
           
        } else {
            Log.e("OpenFile", file.getName());
            Intent intent = new Intent();
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

}
