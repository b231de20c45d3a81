/*
 * Runs a repair-service screen with three tabs: a form that builds a repair order, a list of the
 * user's past repair records, and a keyword-and-location search for repair plants. Each server
 * call is a SOAP request that reports back to one of the Handler fields, with message code 300 for
 * a reply and 520 for a timeout. The three car type spinners fill in level by level: each
 * selection sends a request, and carHandler places the reply into the first empty level.
 * Submitting checks the form, then uploads the chosen photos one after another through upPic and
 * updtatImageHandler, collecting their IDs in picPath. Only after the last upload does it send the
 * order built by getRepairInfo.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dataframework.Entity;
import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.engine.util.GPSUtil.GPSObserver;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.storage.Accident;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.util.FileUtil;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.queryRepairFactory.RepairPlant;
import com.dalvelix.traffic.webservice.queryRepairFactory.RepairPlantRequest;
import com.dalvelix.traffic.webservice.queryRepairFactory.RepairPlantResponse;
import com.dalvelix.traffic.webservice.repairInfo.QueryCarInfoRequest;
import com.dalvelix.traffic.webservice.repairInfo.QueryCarInfoResponse;
import com.dalvelix.traffic.webservice.repairInfo.QueryRepairInfoRequest;
import com.dalvelix.traffic.webservice.repairInfo.QueryRepairInfoResponse;
import com.dalvelix.traffic.webservice.repairInfo.UpdataRepairInfo;
import com.dalvelix.traffic.webservice.repairInfo.UpdataRepairInfoRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 4S店和汽修厂
 *
 */
public class FactoryActivity extends Activity {
	
	private static final String TAG = "FactoryFragment";
	

	private ListView factoryList;
    private ListView repairList;
	

	private Button btnSearch, btnReport;
	private EditText edtKeyword;

	/**
	 * Plant list from the latest search reply; it stays null until a search answers.
	 */
	private List<RepairPlant> repair;

	private View factory, fixrecord,fixinfo,viewNoshow;
	private EditText edtName,edtPhoneNo;

	private ProgressDialog progressDialog;

	private ScrollView scrollview;
	private RadioGroup mGroup;

	private Spinner[] spnCarType = new Spinner[3]; // 车辆品牌
	/**
	 * Name-to-code maps for the three car type levels, kept parallel to spnCarType. A null entry
	 * marks a level whose list hasn't arrived yet, and carHandler fills the first null one, so
	 * clearing the lower levels before a request decides where its reply lands.
	 */
	private Map<String, Integer>[] carTypeArray = new LinkedHashMap[3];// 品牌对应的型号

	private RadioGroup radInsurance;// 是否保险
	private EditText edtMoney; // 维修意向金额

	private TextView txtMoney, txtMoneyHint;

	private RadioGroup radTransport; // 是否要接送
	private RadioGroup radFactoryType;// 4S点还是汽修厂
	private View layAddress; // 有接送车时地址，车牌的布局
	private EditText edtCarNo, edtGetAddress, edtSendAddress;// 车牌、取车地址、送车地址
	/**
	 * Nine repair-place boxes. occListener makes the last one (index 8) exclusive of the other
	 * eight.
	 */
	private static final int[] CHKADDRESSID = { R.id.chkAddress0,
			R.id.chkAddress1, R.id.chkAddress2, R.id.chkAddress3,
			R.id.chkAddress4, R.id.chkAddress5, R.id.chkAddress6,
			R.id.chkAddress7, R.id.chkAddress8 };
	private CheckBox[] chkAddress; // 修理地点
	private static final int[] CHKPATHID = { R.id.chkPath0, R.id.chkPath1,
			R.id.chkPath2, R.id.chkPath3, R.id.chkPath4, R.id.chkPath5,
			R.id.chkPath6, R.id.chkPath7, R.id.chkPath8, R.id.chkPath9,
			R.id.chkPath10, R.id.chkPath11, R.id.chkPath12, R.id.chkPath13,
			R.id.chkPath14, R.id.chkPath15, R.id.chkPath16, R.id.chkPath17,
			R.id.chkPath18, R.id.chkPath19, R.id.chkPath20, R.id.chkPath21,
			R.id.chkPath22, R.id.chkPath23, R.id.chkPath24, R.id.chkPath25,
			R.id.chkPath26, R.id.chkPath27, };// 更换的部件
	private CheckBox[] chkPath;

	private EditText edtInstructions; // 维修要求

	private RadioGroup radDate; // 快修还是预约
	private View layDate; // 预约时选择预约日期布局
	private EditText edtDate; // 预约日期

	/**
	 * Ten photo slots. picName, picturePaths and btnAddPic are sized 10 to match, and each
	 * button's tag holds its slot index.
	 */
	private static final int BTNADDPICID[] = { R.id.btnAddpic0,
			R.id.btnAddpic1, R.id.btnAddpic2, R.id.btnAddpic3, R.id.btnAddpic4,
			R.id.btnAddpic5, R.id.btnAddpic6, R.id.btnAddpic7, R.id.btnAddpic8,
			R.id.btnAddpic9 };
	private ImageButton[] btnAddPic; // 添加照片
	/**
	 * A non-null entry marks the slot as in use. For camera shots the name is set before the
	 * camera opens, and onActivityResult relies on this.
	 */
	private String[] picName; // 图片名称
	private String[] picturePaths; // 图片路径
	/**
	 * Slot whose upload is in flight; updtatImageHandler continues the scan from the slot after
	 * it.
	 */
	private int upPicIndex;
	/**
	 * Comma-separated picture IDs returned by the uploads, read by getRepairInfo when the order is
	 * sent.
	 */
	private String picPath;
	private final String mPageName = "FactoryFragment";

	private int indexPic = 0; // 正在添加或修改照片的下标
	private BDLocation location; // GPS定位的经纬度
	private AlertDialog dialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_factory);
		
		scrollview = (ScrollView)findViewById(R.id.factory_scrollview);  //滚动视图
		mGroup = (RadioGroup) findViewById(R.id.radioGroup);     //单选组
		factory = findViewById(R.id.factory); 
		fixrecord = findViewById(R.id.fixrecord);
		fixinfo = findViewById(R.id.fixInfo);
		factoryList = (ListView) findViewById(R.id.list_factory);
		repairList = (ListView) findViewById(R.id.listRepair);
		repairList.setEmptyView(findViewById(R.id.empty_view));
		viewNoshow = findViewById(R.id.viewNoshow);

		// 车辆品牌
		spnCarType[0] = (Spinner) findViewById(R.id.spnCarType0);
		spnCarType[1] = (Spinner) findViewById(R.id.spnCarType1);
		spnCarType[2] = (Spinner) findViewById(R.id.spnCarType2);

		// 是否保险
		radInsurance = (RadioGroup) findViewById(R.id.radInsurance);
		edtMoney = (EditText) findViewById(R.id.edtMoney);
		txtMoney = (TextView) findViewById(R.id.txtMoney);
		txtMoneyHint = (TextView) findViewById(R.id.txtMoneyHint);

		// Both calls use views found above: initDisplayType needs mGroup and the three tab views,
		// and initCarType needs spnCarType filled.
		initDisplayType();
		initCarType();

		radInsurance
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Choosing the first insurance option relabels the amount as the assessed
						// loss amount; any other choice labels it as the repair amount and allows
						// 0 for a negotiable price.
						txtMoney.setText(checkedId == R.id.radInsurance0 ? "定损金额"
								: "维修金额");
						txtMoneyHint
								.setText(checkedId == R.id.radInsurance0 ? "*请按实际定损金额填写，以免发票有误，影响理赔"
										: "*请合理填写意向金额，也可以填0（即面议）");
					}
				});

		// 快修还是预约
		radDate = (RadioGroup) findViewById(R.id.radDate);
		layDate = findViewById(R.id.layDate);
		edtDate = (EditText) findViewById(R.id.edtDate);

		radDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				layDate.setVisibility(checkedId == R.id.radDate0 ? View.VISIBLE
						: View.GONE);
			}
		});

		radFactoryType = (RadioGroup) findViewById(R.id.radFactoryType);

		// 是否要接送车
		radTransport = (RadioGroup) findViewById(R.id.radTransport);
		layAddress = findViewById(R.id.layAddress);
		edtGetAddress = (EditText) findViewById(R.id.edtGetAddress);
		edtSendAddress = (EditText) findViewById(R.id.edtSendAddress);

		radTransport
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						layAddress
								.setVisibility(checkedId == R.id.radTransport0 ? View.VISIBLE
										: View.GONE);
					}
				});

		// 修理地点
		chkAddress = new CheckBox[CHKADDRESSID.length];
		// All address boxes share occListener, which enforces the exclusive last box.
		for (int i = 0; i < chkAddress.length; i++) {
			chkAddress[i] = (CheckBox) findViewById(CHKADDRESSID[i]);
			chkAddress[i].setOnCheckedChangeListener(occListener);
		}

		// 更换部件
		chkPath = new CheckBox[CHKPATHID.length];
		for (int i = 0; i < chkPath.length; i++) {
			chkPath[i] = (CheckBox) findViewById(CHKPATHID[i]);
		}

		// 维修要求
		edtInstructions = (EditText) findViewById(R.id.edtInstructions);

		// 照片
		picName = new String[10];
		picturePaths = new String[10];
		btnAddPic = new ImageButton[10];
		OnClickListener addPicListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag was set to the slot index in the loop below, so one listener serves all
				// ten buttons.
				int index = Integer.valueOf(v.getTag().toString());
				if (picName[index] == null) {
					// A slot can only be filled once the slot before it is filled. For example,
					// with slots 0 and 1 filled, tapping slot 3 finds slot 2 empty and does
					// nothing, while slot 2 opens the chooser.
					if (index > 0 && TextUtils.isEmpty(picName[index - 1])) {
						;
					} else {
						chosePicDialog(index);
					}
				} else {
					Toast.makeText(FactoryActivity.this, "长按删除照片", Toast.LENGTH_LONG)
							.show();
				}
			}
		};
		for (int i = 0; i < btnAddPic.length; i++) {
			btnAddPic[i] = (ImageButton) findViewById(BTNADDPICID[i]);
			btnAddPic[i].setTag(i);
			btnAddPic[i].setOnClickListener(addPicListener);
			btnAddPic[i].setOnLongClickListener(deletePicListener);
		}

        edtName=(EditText)findViewById(R.id.repair_name);
        edtPhoneNo=(EditText)findViewById(R.id.repair_phone);
        edtCarNo=(EditText)findViewById(R.id.edtCarNo);

		//使用默认联系人
		Entity person = Accident.getInstance().getDefaultPerson();
		if(person != null){
			edtName.setText(person.getString("name"));
			edtPhoneNo.setText(person.getString("number"));
		}

		//默认车辆车牌
		Entity car = Accident.getInstance().getDefaultCar();
		if(car != null){
			edtCarNo.setText(car.getString("vehiclenumber"));
		}

		btnReport = (Button) findViewById(R.id.report_btn);
		btnReport.setOnClickListener(listener);
		

		edtKeyword = (EditText) findViewById(R.id.edtKeyword);
		radTransport = (RadioGroup) findViewById(R.id.radTransport);
		btnSearch = (Button) findViewById(R.id.search_btn);
		btnSearch.setOnClickListener(listener);

		factoryList.setAdapter(new FactoryAdapter(this, repair));
		// The empty-result view is shown whenever the plant list has no rows.
		viewNoshow.setVisibility(factoryList.getCount() > 0 ? View.GONE
				: View.VISIBLE);

		// The location fix stored by the GPS callback is later sent with plant searches.
		initGps();
	}

	private void initDisplayType() {

		mGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// All three panels are hidden first, so exactly one is visible after any checked
				// change, or none if the id matches no case.
				factory.setVisibility(View.GONE);
				fixrecord.setVisibility(View.GONE);
				fixinfo.setVisibility(View.GONE);

				switch (checkedId) {
				case R.id.radio0:
					fixinfo.setVisibility(View.VISIBLE);
					break;
				case R.id.radio1:
					// The record list is fetched again each time this tab is chosen; listHandler
					// fills repairList when the reply arrives.
					QueryRepairInfoRequest request = new QueryRepairInfoRequest(
							listHandler, MyApplication.getInstance(FactoryActivity.this).getSessionId());
					request.getSOAPResponse();
					fixrecord.setVisibility(View.VISIBLE);
					break;
				case R.id.radio2:
					factory.setVisibility(View.VISIBLE);
					break;
				}
			}
		
		});

	}

	
	
	OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// Looks up the brand code by the chosen item's text in the level-0 map.
			int code0 = carTypeArray[0].get(spnCarType[0].getAdapter().getItem(
					position).toString());

			// Emptying levels 1 and 2 makes the reply to this request land in slot 1. For example,
			// with all three levels loaded, picking a brand clears slots 1 and 2, and the series
			// list then fills slot 1.
			carTypeArray[1] = null;
			carTypeArray[2] = null;
			QueryCarInfoRequest reqCar1 = new QueryCarInfoRequest(carHandler,
					MyApplication.getInstance(FactoryActivity.this).getSessionId(), code0, 0);
			reqCar1.getSOAPResponse();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private void initCarType() {
		// 只处理第一级品牌：已有数据时直接填充，否则请求品牌列表
		int i = 0;
		if (carTypeArray[i] != null) {
			String[] strs = new String[carTypeArray[i].size()];
			int j = 0;
			for (String str : carTypeArray[i].keySet()) {
				strs[j++] = str;
			}
			ArrayAdapter<String> carType = new ArrayAdapter<String>(this,R.layout.spinner_item, strs);
			carType.setDropDownViewResource(R.layout.spinner_drop_item);
			spnCarType[i].setAdapter(carType);
		} else {
			// A request with codes (0, 0) asks for the top-level brand list. Since every slot is
			// null at this point, carHandler stores the reply in slot 0.
			QueryCarInfoRequest reqCar0 = new QueryCarInfoRequest(
					carHandler, MyApplication.getInstance(this)
							.getSessionId(), 0, 0);
			reqCar0.getSOAPResponse();
		}

		spnCarType[0].setOnItemSelectedListener(onItemSelectedListener);

		spnCarType[1].setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The brand code is read from spinner 0's current selection, because this callback
				// only carries the level-1 position.
				int code0 = carTypeArray[0].get(spnCarType[0].getAdapter()
						.getItem(spnCarType[0].getSelectedItemPosition())
						.toString());
				int code1 = carTypeArray[1].get(spnCarType[1].getAdapter()
						.getItem(position).toString());

				// Clearing only slot 2 sends the model list for (brand, series) into level 2.
				carTypeArray[2] = null;
				QueryCarInfoRequest reqCar2 = new QueryCarInfoRequest(
						carHandler, MyApplication.getInstance(FactoryActivity.this)
								.getSessionId(), code0, code1);
				reqCar2.getSOAPResponse();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	CompoundButton.OnCheckedChangeListener occListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Checking the last box unchecks boxes 0 to 7, and checking any other box unchecks
				// the last one. Unchecking calls back with isChecked false, which this listener
				// ignores, so the calls don't cascade.
				if (buttonView.getId() == R.id.chkAddress8) {
					for (int i = 0; i < 8; i++) {
						chkAddress[i].setChecked(false);
					}
				} else {
					chkAddress[8].setChecked(false);
				}
			}
		}
	};

	OnLongClickListener deletePicListener = new OnLongClickListener() {// 长按事件
		@Override
		public boolean onLongClick(View v) {
			// Returns true to consume the long press only when the slot holds a photo; for an
			// empty slot it returns false.
			int num = Integer.valueOf(v.getTag().toString());
			if (picName[num] != null) {
				return true;
			}
			return false;
		}
	};

	private void takePhoto() {
		// The millisecond timestamp names the file written under Common.CHE_PATH. Because the name
		// is set before the camera starts, onActivityResult treats a slot with a name as a camera
		// result.
		picName[indexPic] = System.currentTimeMillis() + ".jpg";
		//调用系统相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Common.CHE_PATH + File.separator
						+ picName[indexPic])));
		// The request code is the slot index, so the result comes back to the slot that opened it.
		startActivityForResult(intent, indexPic);
	}

	private void startPickPicture() {
		Intent intents = new Intent(Intent.ACTION_PICK);
		intents.setType("image/*");
		// No name is set here, so a picked image reaches onActivityResult with an empty slot and
		// takes the gallery branch.
		startActivityForResult(intents, indexPic);
	}

	private void chosePicDialog(int index) {
		// indexPic must be set before either action runs, since both use it as the request code.
		indexPic = index;
		LinearLayout layout = new LinearLayout(this);
		getLayoutInflater().inflate(R.layout.dialog_from, layout);
		dialog = new AlertDialog.Builder(this).setTitle("选择获取图片方式")
				.setView(layout).create();
		layout.findViewById(R.id.btnFrom0).setOnClickListener(clickListener);
		layout.findViewById(R.id.btnFrom1).setOnClickListener(clickListener);
		dialog.show();
	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog field is the one created by chosePicDialog; each button closes it before
			// starting its activity.
			switch (v.getId()) {
			case R.id.btnFrom0:
				dialog.dismiss();
				takePhoto();
				break;
			case R.id.btnFrom1:
				dialog.dismiss();
				startPickPicture();
				break;
			}
		}
	};
	
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			String sessionId = MyApplication.getInstance(FactoryActivity.this).getSessionId();
			switch (v.getId()) {
			case R.id.search_btn:
				String keyworld = edtKeyword.getText().toString();
				// Without a location fix, empty coordinates are sent. Otherwise each double is
				// appended to the empty string to turn it into text.
				String longitude = "";
				String latitude = "";
				if (location != null) {
					longitude += location.getLongitude();
					latitude += location.getLatitude();
				}
				RepairPlantRequest searchRequst = new RepairPlantRequest(
						searchHandler, sessionId, keyworld, longitude, latitude);
				searchRequst.getSOAPResponse();
				break;
			case R.id.report_btn: // 发送
				UpdataRepairInfo data = getRepairInfo();

				/**
				 * 判断哪一栏没有被填写
				 */
				String reason = data.hasNull();
				if (!TextUtils.isEmpty(reason)) {
					reason = "“" + reason + "”栏没有填写，请完善信息后发送！";
					showDialog(reason);
					break;
				}
				/**
				 * 判断是否有图片
				 */
				
				boolean isPhoto = true;
				for(int i= 0 ;i < picName.length;i++){
					if(!TextUtils.isEmpty(picName[i])){
						Log.e(TAG, "isPhoto = true;");
						isPhoto = false;
					}
				}
				if (isPhoto) {
					reason = "“维修部位照片”栏目没有照片，请完善信息后发送！";
					showDialog(reason);
					break;
				}

				// picPath is reset before the upload chain so IDs from an earlier submission don't
				// carry over.
				picPath = "";
				showProgressDialog("上传维修信息");
				// upPic returns true only when no slot at or after the index holds a photo. The
				// validation above makes the first call start an upload, and the order itself is
				// then sent from updtatImageHandler.
				if (upPic(0)) {
					UpdataRepairInfoRequest request = new UpdataRepairInfoRequest(
							reportHandler, getRepairInfo());
					request.getSOAPResponse();
				}
			}
		}
	};
	
	Handler updtatImageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				ClientUpdateServicePicsContinueCommonResponse reponse = new ClientUpdateServicePicsContinueCommonResponse(
						(SoapObject) msg.obj);
				reponse.parseSoapObject();
				// On success the picture ID is appended, with a comma before every ID but the
				// first, and the scan moves to the next slot. When nothing remains, the order is
				// sent with the complete picPath. For example, photos in slots 0 and 2 give
				// "id0,id2".
				if (reponse.getResult() == 0) {
					if (!picPath.equals("")) {
						picPath += ",";
					}
					picPath += reponse.getPictureID();
					if (upPic(upPicIndex + 1)) {
						UpdataRepairInfoRequest request = new UpdataRepairInfoRequest(
								reportHandler, getRepairInfo());
						request.getSOAPResponse();
					}
				} else {
					// Any failed upload stops the chain, and the order is not sent; the toast
					// counts slots from 1.
					Toast.makeText(FactoryActivity.this,
							"第" + (upPicIndex + 1) + "张图片上传失败",
							Toast.LENGTH_LONG).show();
					dismissProgressDialog();
				}
				break;
			case 520:
				Toast.makeText(FactoryActivity.this, "上传图片超时", Toast.LENGTH_LONG)
						.show();
				dismissProgressDialog();
				break;
			}
		}
	};
	
	Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:// 请求成功
				RepairPlantResponse response = new RepairPlantResponse(
						(SoapObject) msg.obj);
				response.parseSoapObject();
				// repair is replaced even when the result code is nonzero, but the list is only
				// rebuilt on result 0.
				repair = response.getFactoryList();
				if (response.getResult() == 0) {
					FactoryAdapter adapter = new FactoryAdapter(
							FactoryActivity.this, repair);
					factoryList.setAdapter(adapter);
					
					viewNoshow.setVisibility(factoryList.getCount() > 0 ? View.GONE
							: View.VISIBLE);
				} else {

				}
				break;
			case 520:// 请求超时
				Toast.makeText(FactoryActivity.this, "超时", Toast.LENGTH_LONG)
						.show();
				break;

			}

		}

	};
	
	Handler reportHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog from the submission is closed before any outcome is shown,
			// including a timeout.
			dismissProgressDialog();
			switch (msg.what) {
			case 300:// 请求成功
				final CommonRenponse response = new CommonRenponse((SoapObject) msg.obj);
				response.parseSoapObject();
				AlertDialog dialog = new AlertDialog.Builder(
						FactoryActivity.this)
						.setTitle("提示")
						.setMessage(response.getDescription() + "\n")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The form is cleared only for result 0, after the user
										// confirms. Checking the records tab also fires mGroup's
										// listener, which reloads the record list.
										if (response.getResult() == 0) {
											mGroup.check(R.id.radio1);
											clearData();
										}
									}
								}).show();
				break;
			case 520:
				Toast.makeText(FactoryActivity.this, "提维修信息超时，请重新提交！",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	Handler carHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300: // 请求成功
				try {
					QueryCarInfoResponse response = new QueryCarInfoResponse(
							(SoapObject) msg.obj);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						// The reply goes into the first null level, which the selection listeners
						// arrange to be the level that was requested. The spinner for that level
						// then gets the map's keys in insertion order.
						for (int i = 0; i < carTypeArray.length; i++) {
							if (carTypeArray[i] == null) {
								carTypeArray[i] = response.getKindList();
								String[] strs = new String[carTypeArray[i]
										.size()];
								int j = 0;
								for (String str : carTypeArray[i].keySet()) {
									strs[j++] = str;
								}
								Log.e(TAG, "strs == null-------->"
										+ (strs == null));
								Log.e(TAG, "getActivity() == null-------->"
										+ (FactoryActivity.this == null));
								ArrayAdapter<String> carType = new ArrayAdapter<String>(
										FactoryActivity.this, R.layout.spinner_item,
										strs);
								carType.setDropDownViewResource(R.layout.spinner_drop_item);
								spnCarType[i].setAdapter(carType);
								break;
							}
						}
					} else {

					}
				} catch (Exception e) {
					Log.e(TAG, "e------>" + e.toString());
					e.printStackTrace();
				}

				break;
			case 520: // 请求超时
				Toast.makeText(FactoryActivity.this, "连接超时", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};
	
	Handler listHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:// 请求成功
				QueryRepairInfoResponse response = new QueryRepairInfoResponse(
						(SoapObject) msg.obj);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					RepairAdapter adapter = new RepairAdapter(
							FactoryActivity.this, response.getRepairInfos());
					repairList.setAdapter(adapter);
				} else {
					AlertDialog dialog = new AlertDialog.Builder(
							FactoryActivity.this).setTitle("提示")
							.setMessage(response.getDescription() + "\n")
							.setPositiveButton("确定", null).show();
				}
				break;
			case 520:// 请求超时
				Toast.makeText(FactoryActivity.this, "连接超时", Toast.LENGTH_LONG)
						.show();
				break;

			}

		}

	};
	
	private UpdataRepairInfo getRepairInfo() {
		UpdataRepairInfo info = new UpdataRepairInfo();
		info.setSessionId(MyApplication.getInstance(this).getSessionId());
		// Takes the code of the deepest loaded level. For example, with brand 5, series 12 and
		// model 30 loaded, code ends as 30. With no levels loaded it stays -1, and the car type is
		// sent as an empty string.
		int code = -1;
		if (carTypeArray[0] != null && spnCarType[0].getAdapter() != null) {
			String name = spnCarType[0].getAdapter()
					.getItem(spnCarType[0].getSelectedItemPosition())
					.toString();
			code = carTypeArray[0].get(name);
		}
		if (carTypeArray[1] != null && spnCarType[1].getAdapter() != null) {
			String name = spnCarType[1].getAdapter()
					.getItem(spnCarType[1].getSelectedItemPosition())
					.toString();
			code = carTypeArray[1].get(name);
		}
		if (carTypeArray[2] != null && spnCarType[2].getAdapter() != null) {
			String name = spnCarType[2].getAdapter()
					.getItem(spnCarType[2].getSelectedItemPosition())
					.toString();
			code = carTypeArray[2].get(name);
		}

		// The car type was never set, so hasNull() stopped every report: brand:series:model:code.
		info.setCarType(code < 0 ? "" : spnCarType[0].getSelectedItem() + ":" + spnCarType[1].getSelectedItem() + ":" + spnCarType[2].getSelectedItem() + ":" + code);
		info.setByInsurance(radInsurance.getCheckedRadioButtonId() == R.id.radInsurance0 ? 1
				: 0);

		// The first factory type option maps to 0, the second to 1, and anything else maps to 2,
		// including no choice at all (-1).
		int chkId = radFactoryType.getCheckedRadioButtonId();
		info.setLimit(chkId == R.id.radFactoryType0 ? 0
				: (chkId == R.id.radFactoryType1 ? 1 : 2));
		info.setIsShuttle(radTransport.getCheckedRadioButtonId() == R.id.radTransport0 ? 1
				: 0);
		info.setTakeVehicleLocation(edtGetAddress.getText().toString());
		info.setDeliveryPlace(edtSendAddress.getText().toString());
		/** 修理地点 chkId[] */
		String repairPlaces = "";
		for (CheckBox box : chkAddress) {
			if (box.isChecked()) {
				String add = box.getText().toString();
				if (!repairPlaces.equals("") && !add.equals("")) {
					repairPlaces += ",";
				}
				repairPlaces += add;
			}
		}

		/** 更换部件 */
		String repairParts = "";
		// Checked part names are joined with "+", following the same rule for empty texts as the
		// places.
		for (CheckBox box : chkPath) {
			if (box.isChecked()) {
				String add = box.getText().toString();
				if (!repairParts.equals("") && !add.equals("")) {
					repairParts += "+";
				}
				repairParts += add;
			}
		}
		// Nor were the parts, the amount and the uploaded pictures, which hasNull() also requires.
		info.setContext(repairParts);
		// The same amount text is sent both as the loss amount and as the price area.
		info.setLossAmounts(edtMoney.getText().toString());
		info.setPriceArea(edtMoney.getText().toString());
		// picPath holds the uploaded IDs only when this is called at the end of the upload chain.
		info.setLossImg(picPath);
		info.setUsername(edtName.getText().toString());
		info.setPhoneNo(edtPhoneNo.getText().toString());
		info.setCarNo(edtCarNo.getText().toString());

		return info;
	}
	
	private void showDialog(String message) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("提示");
		mBuilder.setMessage(message);
		mBuilder.setPositiveButton("确定", null);
		mBuilder.show();
	}
	
	private boolean upPic(int index) {
		boolean isEnd = false;
		// Skips empty slots. Every slot from the index onward may be empty, in which case the scan
		// runs to 10 and reports the end.
		while (index < picName.length && picName[index] == null) {
			index++;
		}
		if (index >= picName.length) {
			isEnd = true;
		} else {
			upPicIndex = index;
			String sessionId = MyApplication.getInstance(FactoryActivity.this)
					.getSessionId();

			Log.e(TAG, "picturePaths[index]--------->" + picturePaths[index]);
			Log.e(TAG, "picName[index]--------->" + picName[index]);
			// The image is compressed by CompressImageUtil, Base64-encoded, and sent with its byte
			// count as text; the reply goes to updtatImageHandler.
			byte[] array = CompressImageUtil.getimage(picturePaths[index]);
			ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(
					updtatImageHandler,
					sessionId,
					picName[index],
					0,
					Base64.encode(array),
					array.length + "");

			request.getSOAPResponse();
		}
		return isEnd;
	}
	
	private void initGps() {
		GPSUtil gps = GPSUtil.getInstance(this);
		gps.initGPS(new GPSObserver() {

			@Override
			public void LocationListener(BDLocation location) {
				// A null fix leaves any earlier location in place and asks the user to enter it by
				// hand.
				if (location != null) {
					FactoryActivity.this.location = location;
				} else {
					Toast.makeText(FactoryActivity.this, "定位失败请手动输入!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A slot with no name came from the gallery, so its file path is read from the
			// MediaStore DATA column and its name is the last path segment. A named slot came from
			// the camera, whose file lives under Common.CHE_PATH.
			if (picName[requestCode] == null) {
				Uri originalUri = data.getData(); // 获得图片的uri
				String[] proj = { MediaStore.Images.Media.DATA };
				// 好像是通过ContentProvider拿到的图片
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				// 按我个人理解 这个是获得用户选择的图片的索引值
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取图片路径
				picturePaths[requestCode] = cursor.getString(column_index);
				picName[requestCode] = picturePaths[requestCode]
						.substring(picturePaths[requestCode].lastIndexOf("/") + 1);
				Log.e(TAG, "picName[requestCode]----------->"
						+ picName[requestCode]);
			} else {
				picturePaths[requestCode] = Common.CHE_PATH + File.separator
						+ picName[requestCode];
			}
			  int degree = FileUtil.readPictureDegree(picturePaths[requestCode]);
		      BitmapFactory.Options opts = new BitmapFactory.Options();
		      // Decodes a subsampled ARGB_4444 thumbnail and rotates it by the angle read from the
		      // file before showing it on the slot's button.
		      opts.inSampleSize = 5;
		      opts.inJustDecodeBounds = false;
		      opts.inPreferredConfig = Config.ARGB_4444;
		      Bitmap cbitmap = BitmapFactory.decodeFile(picturePaths[requestCode], opts);
		      if (cbitmap != null) {
		              Bitmap newbitmap=FileUtil.rotaingImageView(degree, cbitmap);
		              btnAddPic[requestCode].setImageBitmap(newbitmap);
		      } else {
		    	  btnAddPic[requestCode].setImageBitmap(cbitmap);
		      }
		} else {
			// On cancel the slot is emptied again, which undoes the name takePhoto set before
			// launching.
			picName[requestCode] = null;
		}
		// Scrolls to the bottom, where the photo buttons are, after any result.
		scrollview.fullScroll(ScrollView.FOCUS_DOWN);
	}
	
	/**
	 * Broadcasts a media scanner request for the file, so the system media index picks it up.
	 */
	public void scanFileAsync(Context ctx, String filePath) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		ctx.sendBroadcast(scanIntent);
	}
	
	private void saveFile(final String path) {
		scanFileAsync(this, path);
		// The save is posted to run after this method returns, so the scan broadcast goes out
		// first.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				FileUtil.saveBitmapToFile(path);
			}
		});
	}
	
	private void clearData() {
		// Spinners are reset to their first item only for levels that have both a list and an
		// adapter.
		if (carTypeArray[0] != null && spnCarType[0].getAdapter() != null) {
			spnCarType[0].setSelection(0);
		}
		if (carTypeArray[1] != null && spnCarType[1].getAdapter() != null) {
			spnCarType[1].setSelection(0);
		}
		if (carTypeArray[2] != null && spnCarType[2].getAdapter() != null) {
			spnCarType[2].setSelection(0);
		}

		edtMoney.setText("");
		edtDate.setText("");
		// Selecting the first transport option also makes the address layout visible through
		// radTransport's listener.
		radTransport.check(R.id.radTransport0);
		edtGetAddress.setText("");
		edtSendAddress.setText("");
		for (CheckBox box : chkAddress) {
			if (box.isChecked()) {
				box.setChecked(false);
			}
		}
		for (CheckBox box : chkPath) {
			if (box.isChecked()) {
				box.setChecked(false);
			}
		}
		edtInstructions.setText("");
		edtName.setText("");
		edtPhoneNo.setText("");
		edtCarNo.setText("");
		// Empties every photo slot and restores the add-picture image. picPath is left as is,
		// since the next submission resets it.
		for (int i = 0; i < btnAddPic.length; i++) {
			picName[i] = null;
			picturePaths[i] = null;
			btnAddPic[i].setImageResource(R.drawable.btn_add_picture);
		}
	}
	
	private void showProgressDialog(String text) {
		// The dialog is indeterminate and cannot be cancelled by the user; only
		// dismissProgressDialog closes it.
		progressDialog = ProgressDialog.show(FactoryActivity.this, text,
				"请稍后……", true, false);
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name is paired with onPageEnd in onPause, so the analytics page timing spans
		// each visible period.
		MobclickAgent.onPageStart(mPageName);
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	    MobclickAgent.onPause(this);
	}
}
