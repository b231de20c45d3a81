/*
 * Shows either the user's saved persons or saved vehicles in one list, chosen by the "type" int
 * extra: 0 means persons and any other value means vehicles. Each time the screen resumes, it
 * shows a blocking progress dialog and posts a "getprepare" request with the app token. On a
 * non-empty reply it empties the matching local table, refills it from the Gson-parsed JSON, and
 * hands the reloaded entity list to the matching adapter. Two tab views swap the list between the
 * two adapters and slide an indicator image. The add label opens the add screen that matches the
 * current isCar flag.
 */
package com.dalvelix.traffic.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.google.gson.Gson;

import java.util.List;

public class MangerActivity extends FragmentActivity {
	private AbHttpUtil mAbHttpUtil;
	private ListView infoList;
	private PersonalAdapter adapter;
	private VehicleAdapter mVehicleAdapter;
	private ImageView imageView;
	/**
	 * Pixel x where the indicator image's last slide ended. It starts at 0, so the first slide
	 * begins from the image's own layout position.
	 */
	private float lastX = 0;
	/**
	 * Read once in onCreate. onResume branches on it, so tab clicks never change which list is
	 * requested from the server.
	 */
	int type = 0; //0 person, otherwise car

	private ProgressDialog progressDialog;
	
	private TextView txtAdd;
	private TextView title;
	
	/**
	 * Decides whether the add label opens AddUserActivity or AddCarActivity. It is set from type
	 * in onCreate and flipped by the two tab clicks.
	 */
	private boolean isCar = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manger);
		findViewById(R.id.manger_post_maintain).setOnClickListener(l);
		findViewById(R.id.manger_maintain_buss).setOnClickListener(l);
		findViewById(R.id.txt_add).setOnClickListener(l);
		findViewById(R.id.btn_back).setOnClickListener(l);
		imageView = (ImageView) this.findViewById(R.id.manger_title_src);
		txtAdd = (TextView) this.findViewById(R.id.txt_add);
		title = (TextView) this.findViewById(R.id.title);
		
		infoList = (ListView) this.findViewById(R.id.list_info);
		// Both adapters start with null data and are filled only when their server reply arrives
		// in onResume.
		adapter = new PersonalAdapter(this, null);
		mVehicleAdapter = new VehicleAdapter(this,null);
		infoList.setEmptyView(findViewById(R.id.empty_view));
		infoList.setAdapter(adapter);
		
		Bundle b = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so without a "type" extra the person view is
		// used.
		type = b.getInt("type");
		if(type == 0){
			isCar = false;
			title.setText("\u4e2a\u4eba\u4fe1\u606f");
			txtAdd.setText("+\u6dfb\u52a0\u4e2a\u4eba\u4fe1\u606f");
			infoList.setAdapter(adapter);
		}else{
			isCar = true;
			title.setText("\u8f66\u8f86\u4fe1\u606f");
			txtAdd.setText("+\u6dfb\u52a0\u8f66\u8f86\u4fe1\u606f");
			infoList.setAdapter(mVehicleAdapter);
		}

		mAbHttpUtil = AbHttpUtil.getInstance(this);
	}

	@Override
	protected void onResume() {
		// The dialog is indeterminate and not cancelable (last argument false), so only the
		// onFailure or onSuccess callback below closes it.
		progressDialog = ProgressDialog.show(MangerActivity.this, "\u52a0\u8f7d\u4e2d",
				"\u8bf7\u7a0d\u540e\u2026\u2026", true, false);

		
		if(type == 0){
			AbRequestParams params = new AbRequestParams();
			params.put("fn", "getprepare");
			params.put("token", MyApplication.getInstance(MangerActivity.this).getToken());
			// Both branches post to the same endpoint with fn=getprepare; only this "user" or
			// "car" value selects which list comes back.
			params.put("type", "user");
			mAbHttpUtil.post("https://traffic-api.example/appapi/users", params, new AbStringHttpResponseListener(){
	
				@Override
				public void onStart() {
					
				}
	
				@Override
				public void onFinish() {
					
				}
	
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					Log.e("123", "result:"+statusCode+content);
					if (progressDialog != null)
						progressDialog.dismiss();
				}
	
				@Override
				public void onSuccess(int statusCode, String content) {
					Log.e("123", "result:"+content);
					if (progressDialog != null)
						progressDialog.dismiss();
					
					try {
						// An empty reply leaves both the local table and the shown list as they
						// were.
						if (!TextUtils.isEmpty(content)) {
							// replace the cached persons with the server's list
							DataFramework.getInstance().emptyTable("person");
							Gson gson = new Gson();
							UserInfo user = null;
							// Gson fills the nested UserInfo classes by matching JSON keys to
							// field names. An exception anywhere in parsing or saving is caught
							// below.
							user = gson.fromJson(content, UserInfo.class);
							// Each reply item becomes one "person" row, renaming server keys to
							// local columns: user becomes name, idnum becomes code, phone becomes
							// number, and is_default becomes is_display.
							for (int i = 0; i < user.result.content.size(); i++) {
								Entity e = new Entity("person");
								e.setValue("name", user.result.content.get(i).user);
								e.setValue("type", user.result.content.get(i).type);
								e.setValue("code", user.result.content.get(i).idnum);
								e.setValue("number", user.result.content.get(i).phone);
								e.setValue("sex", user.result.content.get(i).sex);
								e.setValue("is_display",
										user.result.content.get(i).is_default);
								e.setValue(
										"shenfenzhengzheng",
										user.result.content.get(i).idnumimage);
								
								e.setValue("jiashizheng", user.result.content.get(i).drivelicenseimage);
								e.save();
							}
	
							// The adapter gets the list re-read from the table, so it shows
							// exactly what was saved.
							adapter.dataChanged(DataFramework.getInstance().getEntityList(
									"person"));
	
						}
					} catch (Exception e) {
	
					}
				}
				
			});
		}else{
			AbRequestParams params = new AbRequestParams();
			params.put("fn", "getprepare");
			params.put("token", MyApplication.getInstance(MangerActivity.this).getToken());
			params.put("type", "car");
			mAbHttpUtil.post("https://traffic-api.example/appapi/users", params, new AbStringHttpResponseListener(){
	
				@Override
				public void onStart() {
				}
	
				@Override
				public void onFinish() {
					
				}
	
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					Log.e("123", "result:"+statusCode+content);
					if (progressDialog != null)
						progressDialog.dismiss();
				}
	
				@Override
				public void onSuccess(int statusCode, String content) {
					Log.e("123", "result:"+statusCode+content);
					if (progressDialog != null)
						progressDialog.dismiss();
					
					try {
						if (!TextUtils.isEmpty(content)) {
							// replace the cached vehicles with the server's list
							DataFramework.getInstance().emptyTable("vehicle");
							Gson gson = new Gson();
							CarInfo car = null;
							car = gson.fromJson(content, CarInfo.class);
							// Each reply item becomes one "vehicle" row, with carnum stored as
							// vehiclenumber.
							for (int i = 0; i < car.result.content.size(); i++) {
								Entity e = new Entity("vehicle");
								e.setValue("vehiclenumber", car.result.content.get(i).carnum);
								e.setValue("vehicletype", car.result.content.get(i).vehicletype);
								e.setValue("vehiclebrand", car.result.content.get(i).vehiclebrand);
								
								// The reply shape has no fields for these four columns, so they
								// get fixed strings.
								e.setValue("insuredname", "insuredname");
								e.setValue("idtype", "\u8eab\u4efd\u8bc1");
								e.setValue("idnumber", "idnumber");
								e.setValue("insurancecompany", car.result.content.get(i).insurancecompany);
								e.setValue("insurancenumber", car.result.content.get(i).insurancenumber);
								e.setValue("phonenumber", "phone");
								
								e.setValue("is_display",
										car.result.content.get(i).is_default);
								
								e.setValue(
										"xingshizheng",
										car.result.content.get(i).xingshizheng);
								
								e.setValue("baodanhao", car.result.content.get(i).baodanhao);
								
								e.save();
							}
	
							// As for persons, the vehicle list is reloaded from the table after
							// all rows are saved.
							mVehicleAdapter.dataChanged(DataFramework.getInstance().getEntityList(
									"vehicle"));
	
						}
					} catch (Exception e) {
	
					}
				}
				
			});
		}

		// Called after the request is only queued; the list updates later in the callbacks.
		super.onResume();
	}

	OnClickListener l = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				MangerActivity.this.finish();
				break;
			// The tabs change only the label, isCar and the adapter; neither tab sends a request.
			case R.id.manger_post_maintain:
				isCar = false;
				animationBuleBotton(v);
				txtAdd.setText("+\u6dfb\u52a0\u65b0\u529e\u7406\u4eba\u4fe1\u606f");
				infoList.setAdapter(adapter);
				break;
			case R.id.manger_maintain_buss:
				animationBuleBotton(v);
				isCar = true;
				txtAdd.setText("+\u6dfb\u52a0\u65b0\u8f66\u8f86\u4fe1\u606f");
				infoList.setAdapter(mVehicleAdapter);
				break;
			case R.id.txt_add:
				Intent intent = new Intent(MangerActivity.this,!isCar ? AddUserActivity.class : AddCarActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	// slides the indicator image from its last position to the clicked tab
	private void animationBuleBotton(View v) {
		AnimationSet animationSet = new AnimationSet(true);
		// Slides from the previous tab's x to the clicked tab's x. For example, with lastX 0 and a
		// tab at x 240, the image moves 240 px right in 100 ms, and setFillAfter keeps it there.
		TranslateAnimation translateAnimation = new TranslateAnimation(lastX,
				v.getX(), 0, 0);
		// Stored so the next slide starts where this one ends.
		lastX = v.getX();
		translateAnimation.setDuration(100);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(true);
		imageView.startAnimation(animationSet);
	}
	
	/**
	 * Gson target for the person reply. Field names must equal the JSON keys, because Gson matches
	 * on names.
	 */
	private class UserInfo{
		public int code;
		public String msg;
		public MyResult result;
		public class MyResult{
			public List<MyContent> content;
			public class MyContent{
				public String user;
				public String type;
				public String idnum;
				public String phone;
				public String sex;
				public String is_default;
				public String idnumimage;
				public String drivelicenseimage;
			}
		}
	}
	
	/**
	 * Gson target for the vehicle reply. Only some of these fields are copied into vehicle rows.
	 */
	private class CarInfo{
		public int code;
		public String msg;
		public MyResult result;
		public class MyResult{
			public List<MyContent> content;
			public class MyContent{
				public String carnum;
				public String vehicletype;
				public String vehiclebrand;
				public String baodanhao;
				public String is_default;
				public String vehiclenumber;
				public String xingshizheng;
				public String insurancecompany;
				public String insurancenumber;
			}
		}
	}

}
