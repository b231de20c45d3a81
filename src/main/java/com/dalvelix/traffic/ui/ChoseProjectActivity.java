/*
 * Lets the user pick a project and then a material brand for it. A ChoseProjectFragment, built
 * from the project type and parent code, fills the main area, and a right-hand drawer lists brands
 * loaded by SOAP material requests. openRightLayout and a tap on a drawer item both go through
 * refreshTask. handler then either refills the drawer or, when a reply list comes back empty,
 * returns the chosen codes and names and finishes. materialCode, name and lastObj carry the choice
 * between these steps.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.material.MaterialRequest;
import com.dalvelix.traffic.webservice.material.MaterialResponse;

import java.util.Iterator;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ChoseProjectActivity extends FragmentActivity {
	private ChoseProjectFragment testFragment;
	private ChoseProjectFragment.ProjectListAdapter adapter;
	private ActionBarDrawerToggle drawerbar;
	private RelativeLayout rightLayout ;
	public DrawerLayout drawerLayout;
	private ListView listView;
	private static final String TAG = "CarBrandActivity";
	private boolean isProject;
	//项目类型，1为装潢项目，其他为保养项目
	private int projectType=1;
	//父编号
	private int faCode=0;
	private int materialCode =-1;
	private Map<Integer,String> lastObj;
	private int lastCode;
	private String name ="";
	private String lastName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_frame_activity);
		// project_type defaults to 0 here, which replaces the field's initial 1, so the second
		// title is used unless 1 is passed. is_project set to false shows the brand title instead.
		isProject = getIntent().getBooleanExtra("is_project", true);
		projectType = getIntent().getIntExtra("project_type", 0);
		faCode = getIntent().getIntExtra("project_code", 0);
		String type = "";
		if(projectType==1){
			type = "装潢项目";
		}else{
			type = "保养项目";
		}
		TextView v = (TextView)findViewById(R.id.chose_title);
		if(isProject){
			v.setText(type);
		}else {
			v.setText("材料品牌");
		}
		initView();
		initEvent();
		
		findViewById(R.id.project_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initView(){
		testFragment = new ChoseProjectFragment(projectType,faCode);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction f_transaction = fragmentManager.beginTransaction();
		f_transaction.replace(R.id.main_content_frame, testFragment);
		//注意：commit()必须在onSaveInstanceState()之前执行，否则会报错
		f_transaction.commitAllowingStateLoss();
		drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
		//自定义遮罩层颜色
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		initRightLayout();
	}
	
	public void initRightLayout(){
		rightLayout = (RelativeLayout) findViewById(R.id.main_right_drawer_layout);
		listView = (ListView) findViewById(R.id.right_brand_list);
		adapter = new ChoseProjectFragment.ProjectListAdapter(ChoseProjectActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}
	
	private OnItemClickListener listener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				//加载材料品牌布局
				lastObj = adapter.getItem(position);
				Iterator<?> iterator = lastObj.keySet().iterator();
				while(iterator.hasNext()){
					Object obj = iterator.next();
					int code = Integer.valueOf(obj.toString());
					refreshTask(code);
				} 
		}
	};
	
	private void initEvent(){
		drawerbar = new ActionBarDrawerToggle(this, drawerLayout,
				 R.drawable.ic_launcher, R.string.open,R.string.close){
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}
 		};
 		//必须要添加监听
 		drawerLayout.setDrawerListener(drawerbar);
	}
	
	/**
	 * Works as a toggle: an open drawer is closed and nothing is requested. Otherwise each key of
	 * map becomes materialCode and its value becomes name. A request is then sent for that key and
	 * the drawer opens while the reply loads.
	 */
	public void openRightLayout(Map<Integer,String> map){
		if(drawerLayout.isDrawerOpen(rightLayout)){
			drawerLayout.closeDrawer(rightLayout);
		} else {
			Iterator<?> iterator = map.keySet().iterator();
			while(iterator.hasNext()){
				Object object = iterator.next();
				materialCode = Integer.valueOf(object.toString());
				name = map.get(materialCode);
				refreshTask(materialCode);
				drawerLayout.openDrawer(rightLayout);
			}
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog started by refreshTask is dismissed first, whatever code
			// arrives.
			DialogUtil.dismissProgressDialog();
			Log.e(TAG, "msg.what--->" + msg.what);
			switch (msg.what) {
			case 300:// 网络交互成功       
				MaterialResponse response = new MaterialResponse((SoapObject)msg.obj);
				response.parseSoapObject();
				if(response.getResult() == 0){
					// A non-empty list refills the drawer and leaves it open for the next tap.
					if(response.getmList().size()>0){
						adapter.notifyDataSetChangeds(response.getmList());
						break;
					}
					// An empty list ends the choice. The drawer closes, and if a drawer item was
					// tapped, its key and value become material_brand_code and project_name,
					// together with materialCode and name. For example, lastObj {7: "A"} after
					// opening code 3 named "B" returns 7, 3, "A" and "B".
					drawerLayout.closeDrawer(rightLayout);
					if(lastObj == null){
						break;
					}
					Iterator<?> iterator = lastObj.keySet().iterator();
					while(iterator.hasNext()){
						Object obj = iterator.next();
						Intent data = new Intent();
						data.putExtra("material_brand_code", Integer.valueOf(obj.toString()));
						data.putExtra("material_code", materialCode);
						data.putExtra("project_name", lastObj.get(obj).toString());
						data.putExtra("project_brand_name", name);
						setResult(RESULT_OK, data);
						finish();
					}
					break;
				}
				// A non-zero result shows the server's description and closes the drawer; 520 and
				// any other code close it too.
				Toast.makeText(ChoseProjectActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
				drawerLayout.closeDrawer(rightLayout);
				break;
			case 520:
				Toast.makeText(ChoseProjectActivity.this, "获取信息超时", Toast.LENGTH_LONG).show();
				drawerLayout.closeDrawer(rightLayout);
				break;
			default:
				Log.e(TAG, "服务器错误,请稍后重试");
				drawerLayout.closeDrawer(rightLayout);
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Only when the drawer is already closed does it finish
		// with RESULT_OK and no data.
		if(drawerLayout.isDrawerOpen(rightLayout)){
			drawerLayout.closeDrawer(rightLayout);
			return;
		}
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	
	public void refreshTask(int code){
		DialogUtil.showProgressDialog(this, "获取材料品牌", false);
		//获取品牌
		MaterialRequest request = new MaterialRequest(handler, projectType, code);
		request.getSOAPResponse();
	}
	
}
