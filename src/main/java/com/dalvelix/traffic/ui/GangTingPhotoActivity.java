/*
 * Collects accident photos, uploads each one to a SOAP web service as soon as it is taken or
 * picked, and then submits the plate number with the returned picture IDs as one accident report.
 * The activity runs in one of two modes held in buttonIndex: 0 sends a GangtingRequest, and 1
 * sends a LipeidianRequest that also carries the accident date. Two tab buttons switch modes and
 * reset all collected photos and IDs. Tapping the grid's camera placeholder opens an album/camera
 * chooser; onActivityResult compresses the image and passes it to uploadImage, whose Handler
 * stores the picture ID and adds the thumbnail. Every request reports back through a Handler that
 * treats message code 300 as success and 520 as timeout, and the engine's service address is
 * switched to the city's address on entry and reset on exit.
 */
package com.dalvelix.traffic.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.ui.adapter.ImageShowAdapter;
import com.dalvelix.traffic.util.DateTimePickDialogUtil;
import com.dalvelix.traffic.util.ImageUtil;
import com.dalvelix.traffic.view.MyGridView;
import com.dalvelix.traffic.webservice.gangting.GangtingRenponse;
import com.dalvelix.traffic.webservice.gangting.GangtingRequest;
import com.dalvelix.traffic.webservice.gangting.LipeidianRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;

/**
 * 出险活动照片
 */
@SuppressLint("HandlerLeak")
public class GangTingPhotoActivity extends FragmentActivity{
	
	private MyGridView mGridView = null;
	private ImageShowAdapter mImagePathAdapter = null;
	/**
	 * Backing list handed to the adapter; it starts with the camera icon's drawable resource ID as
	 * a string, which acts as the "add photo" placeholder.
	 */
	private ArrayList<String> mPhotoList = null;
	private int selectIndex = 0;		//图片选择默认项
	/**
	 * Counts successful uploads, so it is also the grid position of the placeholder and the next
	 * free slot in mImageName.
	 */
	private int camIndex = 0;			//照片数量默认位置
	public LayoutInflater mInflater;
	private View mAvatarView = null;
	
	private Context mContext;
	/**
	 * Output file for the camera; it is saved in onSaveInstanceState so the camera result can
	 * still be read if the activity is recreated meanwhile.
	 */
	private File mCurrentPhotoFile;
	
	/**
	 * Stays null when no image directory is available.
	 */
	private File PHOTO_DIR = null;
	/**
	 * Picture IDs returned by the service, in upload order; uploadImage doubles its size when
	 * full, and submit skips empty entries.
	 */
	private String[] mImageName=new String[20];
	private AbHttpUtil mAbHttpUtil = null;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;			//本地相册
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;						//打开本地相机
	/**
	 * Path of the image most recently sent to uploadImage; the upload handler reads it when the
	 * response arrives to show the thumbnail.
	 */
	private String mFilePath;
	private String mFileName;
	
	private EditText mCarnum;		//车辆牌号
	private EditText mAcciTime;		//事故时间
	private TextView title;
	private TextView shuoming;
	private ImageView imageView;
	private Time time = new Time();
	
	private LinearLayout liTime;		//理赔点事故时间类容
	/**
	 * Mode flag: 0 posts a GangtingRequest, 1 posts a LipeidianRequest with the accident date.
	 */
	private int buttonIndex = 0;
	/**
	 * x position of the tab the indicator last moved to, used as the start of the next slide.
	 */
	private float lastX = 0;
	
    @SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera file so CAMERA_WITH_DATA can still find the photo after the
		// activity is recreated.
		if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("photo_file"));
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gangting_activity);
		mInflater = LayoutInflater.from(this);
		mContext = this;
		mCarnum = (EditText)findViewById(R.id.carnum);
		mAcciTime = (EditText)findViewById(R.id.accitime);
		title = (TextView) findViewById(R.id.title);
		shuoming = (TextView) findViewById(R.id.shuoming);
		imageView = (ImageView) findViewById(R.id.maintain_title_src);
		findViewById(R.id.maintain_lipeidian).setOnClickListener(mClickListener);
		findViewById(R.id.post_jingting).setOnClickListener(mClickListener);
		liTime = (LinearLayout) findViewById(R.id.liAcciTime);
		
		//得到跳转到该Activity的Intent对象
        Intent intent=getIntent();
        //取出Intent中附加的数据
        int type=intent.getIntExtra("type",0);
        // Points the engine at this city's service; the back button and back key reset it to a
        // fixed address.
        Engine.getInstance().setWebService(CityActivity.getCityIP(this));
        
		time.setToNow();
        // Defaults the accident date to today, formatted as year-month-day.
        mAcciTime.setText(time.format("%Y-%m-%d"));
        mAcciTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//显示日期选择器
				DateTimePickDialogUtil.getInstance(GangTingPhotoActivity.this,mAcciTime.getText().toString()).datePickDialog(mAcciTime,"事故时间");
			}
		});
		
		mPhotoList = new ArrayList<String>();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		String toPhoto = String.valueOf(R.drawable.cam_photo);
		mPhotoList.add(toPhoto);
		mGridView = (MyGridView)findViewById(R.id.myGrid);
		mImagePathAdapter = new ImageShowAdapter(this,mPhotoList,116,116);
		mGridView.setAdapter(mImagePathAdapter);
		
		//判断sd卡是否存在
		String storageState = AbFileUtil.getImageDownloadDir(this);
		// When the directory is empty, PHOTO_DIR is left null.
		if(AbStrUtil.isEmpty(storageState)){
			AbToastUtil.showToast(this, "存储卡不存在");
		}else{
			PHOTO_DIR = new File(storageState);
		}
		
		findViewById(R.id.accident_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v2) {
				Engine.getInstance().setWebService("app1.service.example:8080");
				finish();
			}
		});
		Button addBtn = (Button)findViewById(R.id.addBtn);
		
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectIndex = position;
				// Only the placeholder, which sits at position camIndex, opens the chooser;
				// tapping an uploaded thumbnail does nothing.
				if(selectIndex == camIndex){
					mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
					Button choosePhoto_album = (Button) mAvatarView.findViewById(R.id.choose_album);
					Button choosePhoto_cam = (Button) mAvatarView.findViewById(R.id.choose_cam);
					Button choosePhoto_cancel = (Button) mAvatarView.findViewById(R.id.choose_cancel);
					
					choosePhoto_album.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(GangTingPhotoActivity.this);
							 try {
			                        // Lets any app that returns image content answer; the returned
			                        // URI is turned into a file path in onActivityResult.
			                        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT,null);
			                        openAlbumIntent.setType("image/*");
			                        startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
			                    } catch (ActivityNotFoundException e) {
			                    	AbToastUtil.showToast(GangTingPhotoActivity.this, "没有找到照片");
			                    }
						}
					});   
					choosePhoto_cam.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(GangTingPhotoActivity.this);
							doPickPhotoAction();
						}
					});   
					
					choosePhoto_cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(GangTingPhotoActivity.this);
						}
					});
					AbDialogUtil.showFullScreenDialog(mAvatarView);  
				}
			}
		});
		addBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
		// The "type" extra defaults to 0. Type 0 starts in mode 1 with the date row shown, and any
		// other value keeps mode 0 with the date row hidden.
		if(type==0){
			// Only the title and help text depend on whether the chosen city's name contains this
			// fixed city; both branches show the date row.
			if(CityActivity.getCity(this).contains("盐城")){
				title.setText("快处中心事故处理");
				Spanned conString = Html.fromHtml("<center>本功能是快处中心补照片时使用</center><br /><br />车主请补传事故现场照片：如<font color=\"#FF7F00\">前全景照</font>、<font color=\"#00B285\">后全景照</font>、<font color=\"#D24CFF\">碰撞部位照</font>、<font color=\"#4CA5FF\">损坏部位特写照</font>。");
				shuoming.setText(conString);
				liTime.setVisibility(View.VISIBLE);
			}else{
				title.setText("理赔点事故处理");
				Spanned conString = Html.fromHtml("<center>本功能是理赔点补照片时使用</center><br /><br />车主请补传事故现场照片：如<font color=\"#FF7F00\">前全景照</font>、<font color=\"#00B285\">后全景照</font>、<font color=\"#D24CFF\">碰撞部位照</font>、<font color=\"#4CA5FF\">损坏部位特写照</font>。");
				shuoming.setText(conString);
				liTime.setVisibility(View.VISIBLE);
			}
			buttonIndex =1;
		}
		else{
			title.setText("警亭事故处理");
			Spanned conString = Html.fromHtml("<center>本功能是在警亭处理事故时使用</center><br /><br />车主请上传<font color=\"#FF7F00\">前全景照</font>、<font color=\"#00B285\">后全景照</font>、<font color=\"#D24CFF\">碰撞部位照</font>、<font color=\"#4CA5FF\">损坏部位特写照</font>、<font color=\"#85B200\">驾驶证正副本</font>、<font color=\"#4CD2FF\">行驶证正副本</font>、<font color=\"#FF4C4C\">交强险标志背面</font>、<font color=\"#0059B2\">身份证</font>。");
			shuoming.setText(conString);
			liTime.setVisibility(View.GONE);
		}
		
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a camera capture has been started.
        if (mCurrentPhotoFile != null) {
            outState.putString("photo_file", mCurrentPhotoFile.getPath());
        }
    }

    /**
     * 检查存储卡后拍照
     */
    private void doPickPhotoAction() {
		//判断是否安装sd卡
		String status = Environment.getExternalStorageState();
		// The camera writes into external storage, so capture is offered only while it is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();	
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		try {		
			//保存的文件名
			mFileName = System.currentTimeMillis()+".jpg";
			//系统相机
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);   
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,null);
			//下面这句指定调用相机拍照后的照片存储的路径
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));  
			startActivityForResult(intent2, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(this, "未找到系统相机程序");
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the grid unchanged.
        if(resultCode == RESULT_OK){
        	switch (requestCode) {
        	//相册返回
            case PHOTO_PICKED_WITH_DATA:
            	Uri uri = data.getData();
            	mFilePath = ImageUtil.getPath(this, uri);
            	// An empty path means the picked URI could not be resolved to a local file, so
            	// nothing is uploaded.
            	if(!AbStrUtil.isEmpty(mFilePath)){
            		byte[] buf = CompressImageUtil.getimage(mFilePath);
            		uploadImage(buf);
            	}else{
            		AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
            	}
                break;
            //拍照返回
            case CAMERA_WITH_DATA:
            	// Depends on mCurrentPhotoFile having been set by doTakePhoto or restored in
            	// onCreate.
            	mFilePath = mCurrentPhotoFile.getPath();
            	byte[] buf1 = CompressImageUtil.getimage(mFilePath);
            	uploadImage(buf1);
                break;
        	}
        }
    }
    
    /**
     * Sends one compressed image, Base64-encoded, with the session ID, a timestamp and the raw
     * byte count. The Handler runs when the request reports back and updates the grid only on
     * result 0.
     */
    public void uploadImage(byte[] bytes) {
    	final Handler handler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			AbDialogUtil.removeDialog(mContext);
    			switch (msg.what) {
				case 300:	//请求成功
					final ClientUpdateServicePicsContinueCommonResponse response = new ClientUpdateServicePicsContinueCommonResponse((SoapObject)msg.obj);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						// Grows the ID array when it is full; for example, the 21st upload arrives
						// with camIndex 20 and length 20, so the array becomes 40 long.
						if (camIndex >= mImageName.length) {
							mImageName = Arrays.copyOf(mImageName, mImageName.length * 2);
						}
						mImageName[camIndex] = response.getPictureID();
						// Inserting at count - 1 keeps the placeholder last; with two photos plus
						// the placeholder, count is 3 and the new photo goes to position 2.
						mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, mFilePath);
						// Incremented after the insert so camIndex again equals the placeholder's
						// position.
						camIndex++;
					} else {
						AbToastUtil.showToast(GangTingPhotoActivity.this, "上传失败");
					}
					
					break;
				case 520:	//请求超时
					AbToastUtil.showToast(GangTingPhotoActivity.this, "上传超时，请重试！");
					break;
				default:
					AbToastUtil.showToast(GangTingPhotoActivity.this, "上传失败");
					break;
				}
    		};
    	};
    	// The size sent is the raw byte count, not the Base64 length; for example, a 1024-byte
    	// image sends "1024".
    	ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(handler,MyApplication.getInstance(mContext).getSessionId(),String.valueOf(System.currentTimeMillis()),0,
    			Base64.encode(bytes),""+bytes.length);
    	request.getSOAPResponse();
    	// The progress dialog is shown after the request is started, and each handler branch
    	// removes it.
    	AbDialogUtil.showProgressDialog(mContext, 0, "正在上传...");
    } 
    
    /**
     * 提交事故照片信息
     */
	public void submit(){
		// On result 0 the report is accepted and the activity closes; any other result shows the
		// service's own description text.
		final Handler handler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			AbDialogUtil.removeDialog(mContext);
    			switch (msg.what) {
				case 300:	//请求成功
					GangtingRenponse renponse = new GangtingRenponse((SoapObject)msg.obj);
					renponse.parseSoapObject();
					if(renponse.getResult() == 0){
						AbToastUtil.showToast(mContext, "提交成功");
						finish();
					} else {
						AbToastUtil.showToast(mContext, renponse.getDescription());
					}
					break;
				case 520:	//请求超时
					AbToastUtil.showToast(mContext, "提交超时，请重试！");
					break;
				default:
					AbToastUtil.showToast(mContext, "提交失败");
					break;
				}
    		};
    	};
    	// Joins the non-empty picture IDs with commas, leaving a trailing comma.
    	StringBuffer sBuffer = new StringBuffer();
    	for (int i=0;i<mImageName.length;i++){
    		if(!TextUtils.isEmpty(mImageName[i])){
    			sBuffer.append(mImageName[i]).append(",");
    		}
    	}
    	
    	// Proceeds only when the joined text, trailing comma included, is longer than five
    	// characters; for example, "12345," passes, while a single four-character ID gives "1234,"
    	// and is rejected.
    	if(sBuffer.length()>5){
    		// Drops the trailing comma before sending.
    		sBuffer.delete(sBuffer.length()-1, sBuffer.length());

    			if(!TextUtils.isEmpty(mCarnum.getText().toString().trim())){
    				// The mode decides which request is sent; only mode 1 includes the date
    				// field's text.
    				if(buttonIndex==0){
    					GangtingRequest request = new GangtingRequest(handler,mCarnum.getText().toString().trim(),sBuffer.toString(),MyApplication.getInstance(mContext).getSessionId());
    					request.getSOAPResponse();
    				}else{
    					LipeidianRequest request = new LipeidianRequest(handler,mCarnum.getText().toString().trim(),sBuffer.toString(),MyApplication.getInstance(mContext).getSessionId(),mAcciTime.getText().toString());
    					request.getSOAPResponse();
    				}
    				AbDialogUtil.showProgressDialog(mContext, 0, "正在提交...");
    			}else {
    				AbToastUtil.showToast(mContext, "请输入车牌号码");
    			}
    	} else {
    		AbToastUtil.showToast(mContext, "请至少上传一张照片");
    	}
    				
	
	}
	
	
	
	/**
	 * Each tab acts only when it is not already the active mode. It swaps the help text and date
	 * row, slides the indicator, and discards all photos, IDs and the plate number.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.post_jingting:
				if(buttonIndex==1){
					Spanned conString = Html.fromHtml("<center>本功能是在警亭处理事故时使用</center><br /><br />车主请上传<font color=\"#FF7F00\">前全景照</font>、<font color=\"#00B285\">后全景照</font>、<font color=\"#D24CFF\">碰撞部位照</font>、<font color=\"#4CA5FF\">损坏部位特写照</font>、<font color=\"#85B200\">驾驶证正副本</font>、<font color=\"#4CD2FF\">行驶证正副本</font>、<font color=\"#FF4C4C\">交强险标志背面</font>、<font color=\"#0059B2\">身份证</font>。");
					shuoming.setText(conString);
					liTime.setVisibility(View.GONE);
					animationBuleBotton(v);
					buttonIndex = 0;
					// Clears the grid and puts the placeholder back at position 0, so the grid
					// starts empty.
					mImagePathAdapter.clearItems();
			    	String toPhoto = String.valueOf(R.drawable.cam_photo);
					mImagePathAdapter.addItem(0, toPhoto);
					// Blanks every ID so submit skips them; an array that has grown keeps its
					// larger length.
					for (int i=0;i<mImageName.length;i++)
						mImageName[i]="";
					// Resetting camIndex makes position 0, the placeholder, open the chooser
					// again.
					camIndex = 0;
					mCarnum.setText("");
				}
				
				break;
			case R.id.maintain_lipeidian:
				if(buttonIndex==0){
					Spanned conString = Html.fromHtml("<center>本功能是理赔点补照片时使用</center><br /><br />车主请补传事故现场照片：如<font color=\"#FF7F00\">前全景照</font>、<font color=\"#00B285\">后全景照</font>、<font color=\"#D24CFF\">碰撞部位照</font>、<font color=\"#4CA5FF\">损坏部位特写照</font>。");
					shuoming.setText(conString);
					liTime.setVisibility(View.VISIBLE);
					animationBuleBotton(v);
					buttonIndex = 1;
					mImagePathAdapter.clearItems();
			    	String toPhoto = String.valueOf(R.drawable.cam_photo);
					mImagePathAdapter.addItem(0, toPhoto);
					for (int i=0;i<mImageName.length;i++)
						mImageName[i]="";
					camIndex = 0;
					mCarnum.setText("");
				}
				
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Slides the indicator image from lastX to the tapped tab's x over 100 ms; fillAfter keeps it
	 * there. For example, with lastX at 0 and the tab at 360, it moves 0 to 360, and 360 becomes
	 * the next start.
	 */
	private void animationBuleBotton(View v){
		AnimationSet as = new AnimationSet(true);
		Animation animation = new TranslateAnimation(lastX, v.getX(), 0f, 0f);
		lastX = v.getX();
		animation.setDuration(100);
		as.addAnimation(animation);
		as.setFillAfter(true);
		imageView.startAnimation(as);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key resets the service address the same way as the on-screen back button before
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Engine.getInstance().setWebService("app1.service.example:8080");
			finish();
		}
		return false;
	}

}
