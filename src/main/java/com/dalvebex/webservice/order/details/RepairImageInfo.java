/*
 * Describes one repair-progress image, either loaded from the server or picked locally, together
 * with its caption, time and two flags. isAdd and isNet default to false and true, and the parser
 * in this package sets both explicitly. getDrawable passes image_url to BitmapFactory.decodeFile
 * as a local file path, shrinking the image and rotating it by the file's recorded orientation.
 */
package com.dalvebex.webservice.order.details;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dalvelix.traffic.util.FileUtil;

public class RepairImageInfo {
	private String image_url ="";
	private String image_desc = "";
	private String imageName ="";
	/**
	 * Unlike the other strings, time has no default and is null until set.
	 */
	private String time ;
    private boolean isAdd = false; // 是否添加
    /**
     * true means the image comes from the network, false means it is a local file.
     */
    private boolean isNet = true; // 本地还是网络（false:本地，true：网络）

	public RepairImageInfo() {
		super();
	}
	public RepairImageInfo(String image_url, String image_desc, boolean isAdd, boolean isNet) {
		super();
		this.image_url = image_url;
		this.image_desc = image_desc;
		this.isAdd = isAdd;
		this.isNet = isNet;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getImage_desc() {
		return image_desc;
	}
	public void setImage_desc(String image_desc) {
		this.image_desc = image_desc;
	}
	public boolean isAdd() {
		return isAdd;
	}
	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}
    public boolean isNet() {
        return isNet;
    }
    public void setNet(boolean net) {
        isNet = net;
    }
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		// isNet is not part of the text, so two entries differing only in source print the same.
		return "RepairImageInfo [image_url=" + image_url + ", image_desc=" + image_desc + ", imageName=" + imageName
				+ ", time=" + time + ", isAdd=" + isAdd + "]";
	}
	public Drawable getDrawable() {
		Log.d("RepairImageInfo", "path------>" + image_url);
		int degree = FileUtil.readPictureDegree(image_url);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Android rounds a sample size down to a power of two, so 10 acts as 8. A 4000x3000 file
		// decodes at about 500x375.
		opts.inSampleSize=10;
		opts.inJustDecodeBounds = false;
		// ARGB_4444 takes 2 bytes per pixel, half of ARGB_8888, which further cuts memory for the
		// preview.
		opts.inPreferredConfig = Bitmap.Config.ARGB_4444;//表示16位位图
		Bitmap cbitmap = BitmapFactory.decodeFile(image_url, opts);
		// The angle read from the file is applied after decoding, so the drawable shows the image
		// upright as the file's orientation tag describes it.
		Bitmap newbitmap = FileUtil.rotaingImageView(degree, cbitmap);
		return new BitmapDrawable(newbitmap);
	} 

}
