/*
 * Shows a form for one car record, loads an existing record when the intent carries an "id", and
 * saves it back over SOAP. onCreate builds the views and spinners first, then findCar either
 * leaves the form blank (no id) or fetches the record and fills it via importData. The save button
 * runs addCar, which validates the required fields and sends either an update or an add request
 * depending on id. Both requests report through a Handler on the UI thread: what 300 carries a
 * SoapObject to parse, what 520 shows a timeout toast. Date fields are set through
 * DatePickerDialogs that share one Time object, and the brand field through CarBrandActivity with
 * request code 100.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.addCar.AddCar;
import com.dalvelix.traffic.webservice.addCar.AddCarRequest;
import com.dalvelix.traffic.webservice.addCar.AddCarResponse;
import com.dalvelix.traffic.webservice.findCar.FindCarRequest;
import com.dalvelix.traffic.webservice.findCar.FindCarRes;
import com.dalvelix.traffic.webservice.findCar.FindCarResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MyCarActivity extends Activity{
	private final String mPageName = "MyCarActivity";
	private TextView vehicleNumber;
	private TextView cInsuranceDateEnd;
	private TextView insuranceDateEnd;
	private TextView lastKeepTime;
	private EditText vehicleBrand;
	private EditText insuredName;
	private EditText idNumber;
	private EditText insuranceNumber;
	private EditText carNumber;
	private EditText cInsuranceNumber; 
	private EditText lastKeepMileage;
	private EditText nowMileage;
	private TextView carTypeEditText;
	private Spinner typeSpinner;
	private Spinner cInsuranceName;
	private Spinner vehicleType;
	private Spinner insuranceCompany;
	/**
	 * Shared by all four date pickers: onCreate sets it to now, and each pick overwrites it, so
	 * the next picker opens at the last chosen date rather than today.
	 */
	Time time = new Time();
	/**
	 * -1 marks a new car; set from the intent in findCar, and addCar uses it to choose between
	 * update and add.
	 */
	int id;
	private Entity data;
	private String carType = "";
	String[] carTypes = new String[]{"小客", "货车","大客","专项作业车"};
	String[] idTypeList = new String[]{"身份证", "军官证"};
	/**
	 * Null until initSpinner loads the resource array; importData and addCar index into it, so
	 * initSpinner must run first.
	 */
	String[] companys = null;
	/**
	 * Sent as cId when saving; comes either from the loaded record's cId or from the "car_code"
	 * returned by the brand picker.
	 */
	int carCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acivity_my_car);
		time.setToNow();
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Order matters: initView (which calls initSpinner) must finish before findCar, since
		// importData writes to the views and reads companys.
		initView();
		findCar();
	}
	
	private void initView(){
		vehicleNumber = (TextView)findViewById(R.id.vehicle_number);
		vehicleNumber.setOnClickListener(clickListener);
		cInsuranceDateEnd = (TextView)findViewById(R.id.cInsuranceDateEnd);
		cInsuranceDateEnd.setOnClickListener(clickListener);
		lastKeepTime = (TextView)findViewById(R.id.lastKeepTime);
		lastKeepTime.setOnClickListener(clickListener);
		insuranceDateEnd = (TextView)findViewById(R.id.insuranceDateEnd);
		insuranceDateEnd.setOnClickListener(clickListener);
		
		vehicleType=(Spinner) findViewById(R.id.spinner_vehicle_type);
		carNumber=(EditText) findViewById(R.id.carNumber);
		insuranceNumber=(EditText) findViewById(R.id.insuranceNumber);
		
		carTypeEditText=(TextView) findViewById(R.id.repair_car_brand);
		carTypeEditText.setOnClickListener(clickListener);
		ArrayAdapter<String> vehicleD = new ArrayAdapter<String>(this, R.layout.spinner_item, carTypes);
		vehicleD.setDropDownViewResource(R.layout.spinner_drop_item);
		vehicleType.setAdapter(vehicleD);
		vehicleBrand = (EditText)findViewById(R.id.vehicle_brand);
		insuredName = (EditText)findViewById(R.id.insured_name);
		typeSpinner = (Spinner)findViewById(R.id.id_type);
		cInsuranceName = (Spinner)findViewById(R.id.cInsuranceName);
		idNumber =(EditText)findViewById(R.id.id_number);
		insuranceCompany = (Spinner)findViewById(R.id.insurance_company);
		cInsuranceNumber = (EditText)findViewById(R.id.cInsuranceNumber);
		lastKeepMileage = (EditText)findViewById(R.id.lastKeepMileage);
		nowMileage = (EditText)findViewById(R.id.nowMileage);
		findViewById(R.id.save_car_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCar();
			}
		});
		initSpinner();
	}
	
	/**
	 * Only the first record is used; an empty list throws, and a cId that is not a whole number
	 * makes parseInt throw. Spinner loops leave the current selection when no entry matches.
	 */
	private void importData(ArrayList<FindCarRes> resList){
		FindCarRes res =resList.get(0);
		vehicleNumber.setText(res.getBuyDate());
		carTypeEditText.setText(res.getcId());
		carCode = Integer.parseInt(res.getcId());
		String vehicletype=res.getCertificateType();
		for(int i=0;i<carTypes.length;i++){
			if(vehicletype.equals(carTypes[i])){
				vehicleType.setSelection(i);
				break;
			}
		}
		
		vehicleBrand.setText(res.getcKind());
		carNumber.setText(res.getCarNumber());
		insuredName.setText(res.getCarUser());
		// Any certificate type other than the first list entry selects position 1.
		typeSpinner.setSelection(res.getCertificateType().equals(idTypeList[0])?0:1);
		idNumber.setText(res.getCertificateNumb());
		String company=res.getInsuranceName();
		for(int i=0;i<companys.length;i++){
			if(company.equals(companys[i])){
				insuranceCompany.setSelection(i);
				break;
			}
		}
		
		insuranceNumber.setText(res.getInsuranceNumber());
	}
	
	private void addCar(){
		// Created on the UI thread, so handleMessage runs there; the progress dialog is dismissed
		// for every message, including unknown codes.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				switch(msg.what){
				case 300:
					AddCarResponse response = new AddCarResponse((SoapObject)msg.obj);
					response.parseSoapObject();
					// Only result 0 closes the screen; any other result keeps the form open with
					// no message.
					if(response.getResult() == 0){
						finish();
					}
					break;
				case 520:
					Toast.makeText(MyCarActivity.this, "连接超时", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		// Checks run in order and the first failure shows a toast and stops the save; e.g. with
		// the first ID type selected, a 17-character number fails here, while the second ID type
		// skips the length check entirely.
		int l=idNumber.getText().toString().length();
		if(getIdType().equals("身份证")&&(l!=15)&&(l!=18)){
			Toast.makeText(MyCarActivity.this, "身份证格式不正确", Toast.LENGTH_LONG).show();
		}else 
		if(lastKeepTime.getText().toString().equals("")){
			Toast.makeText(MyCarActivity.this, "上次保养时间不得为空", Toast.LENGTH_LONG).show();
		}else
		if(insuranceDateEnd.getText().toString().equals("")){
			Toast.makeText(MyCarActivity.this, "保险有效期不得为空", Toast.LENGTH_LONG).show();
		}else
		if(vehicleNumber.getText().toString().equals("")){
			Toast.makeText(MyCarActivity.this, "购买时间不得为空", Toast.LENGTH_LONG).show();
		}else
			if(cInsuranceDateEnd.getText().toString().equals("")){
				Toast.makeText(MyCarActivity.this, "交强险有效期不得为空", Toast.LENGTH_LONG).show();
			}else{
		// Shown here and dismissed by the handler when the request reports back.
		DialogUtil.showProgressDialog(this, "", false);
		AddCar car = new AddCar();
		car.setBuyDate(vehicleNumber.getText().toString());//vehicle_number
		car.setcId(carCode);
		car.setCarNumber(carNumber.getText().toString());//carNumber
		car.setCertificateType(getIdType());//id_type
		car.setCertificateNumb(idNumber.getText().toString()); //id_number
		car.setCarUser(insuredName.getText().toString());//insured_name
		car.setInsuranceName(getCompany());//insurance_company
		car.setInsuranceNumber(insuranceNumber.getText().toString());//insuranceNumber
		car.setInsuranceDateEnd(insuranceDateEnd.getText().toString());//insuranceDateEnd
		// Indexed into companys because this spinner uses the same adapter as insuranceCompany, so
		// positions line up.
		car.setcInsuranceName(companys[cInsuranceName.getSelectedItemPosition()]);//cInsuranceName
		car.setcInsuranceNumber(cInsuranceNumber.getText().toString());//cInsuranceNumber
		car.setcInsuranceDateEnd(cInsuranceDateEnd.getText().toString());//cInsuranceDateEnd
		car.setLastKeepTime(lastKeepTime.getText().toString());//lastKeepTime
		car.setLastKeepMileage(lastKeepMileage.getText().toString());//lastKeepMileage
		car.setNowMileage(nowMileage.getText().toString());//nowMileage
		// May be the string "null" if no session was ever stored.
		car.setSessionId(MyApplication.getInstance(this).getSessionId());
		AddCarRequest request ;
		// Same request class; only the operation name differs between editing a loaded record and
		// creating one.
		if(id!=-1){
			request = new AddCarRequest(handler, car,"updateMyCar");
		}else{
			request = new AddCarRequest(handler, car,"addMyCar");
		}
		request.getSOAPResponse();
		}
	}
	
	
	private void findCar(){
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				switch(msg.what){
				case 300:
					FindCarResponse response = new FindCarResponse((SoapObject)msg.obj);
					response.parseSoapObject();
					if(response.getResult() == 0)
					{
						importData(response.getmResList());
					}
					
					break;
				case 520:
					Toast.makeText(MyCarActivity.this, "连接超时", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		// addCar relies on this assignment; before findCar runs, id would be 0 and be treated as
		// an existing record.
		id=getIntent().getIntExtra("id", -1);
		if(id!=-1){
		// No request and no dialog for a new car, so the form stays empty.
		DialogUtil.showProgressDialog(this, "", false);
		FindCarRequest request = new FindCarRequest(handler, MyApplication.getInstance(this).getSessionId(),id);
		request.getSOAPResponse();
		}
	}
	
	private void initSpinner(){
		ArrayAdapter<String> idTypeDdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, idTypeList);
		idTypeDdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		typeSpinner.setAdapter(idTypeDdapter);
		
		// One adapter serves both company spinners, so their positions map to the same companys
		// entries.
		companys = getResources().getStringArray(R.array.company_array);
		ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, companys);
		companyAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		insuranceCompany.setAdapter(companyAdapter);
		cInsuranceName.setAdapter(companyAdapter);
	}
	
	private String getVehicleType(){
		return carTypes[vehicleType.getSelectedItemPosition()];
	}
	
	/**
	 * Spinner positions follow adapter order, so the index maps straight back into idTypeList.
	 */
	private String getIdType(){
		int index = typeSpinner.getSelectedItemPosition();
		return idTypeList[index];
	}
	
	private String getCompany(){
		int index = insuranceCompany.getSelectedItemPosition();
		return companys[index];
	}
	
	 
	/**
	 * One listener for all clickable text fields, dispatched by view id.
	 */
	private  View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			switch(arg0.getId()){
			case R.id.vehicle_number:
				DatePickerDialog dialog = new DatePickerDialog(MyCarActivity.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
						time.year = year;
						time.month = monthOfYear;
						time.monthDay = dayOfMonth;
						vehicleNumber.setText(time.format("%Y-%m-%d"));
					}
				}, time.year, time.month, time.monthDay);
				dialog.show();
				break;
				case R.id.repair_car_brand:
					Intent intent = new Intent(MyCarActivity.this.getApplicationContext(), CarBrandActivity.class);
					// The result comes back to onActivityResult under request code 100.
					startActivityForResult(intent, 100);
					break;
			case R.id.insuranceDateEnd:
				DatePickerDialog insuranceDateEndD = new DatePickerDialog(MyCarActivity.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
						time.year = year;
						time.month = monthOfYear;
						time.monthDay = dayOfMonth;
						insuranceDateEnd.setText(time.format("%Y-%m-%d"));
					}
				}, time.year, time.month, time.monthDay);
				insuranceDateEndD.show();
				break;
			case R.id.cInsuranceDateEnd:
				DatePickerDialog cInsuranceDateEndD = new DatePickerDialog(MyCarActivity.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
						time.year = year;
						time.month = monthOfYear;
						time.monthDay = dayOfMonth;
						cInsuranceDateEnd.setText(time.format("%Y-%m-%d"));
					}
				}, time.year, time.month, time.monthDay);
				cInsuranceDateEndD.show();
				break;
			case R.id.lastKeepTime:
				DatePickerDialog lastKeepTimeD = new DatePickerDialog(MyCarActivity.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
						time.year = year;
						time.month = monthOfYear;
						time.monthDay = dayOfMonth;
						lastKeepTime.setText(time.format("%Y-%m-%d"));
					}
				}, time.year, time.month, time.monthDay);
				lastKeepTimeD.show();
				break;
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart/onResume here pair with onPageEnd/onPause below so analytics sees each visit
		// as one page session.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this); 
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results are ignored, and super is called only for OK results.
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case 100:
					if (data != null) {
						// Defaults to 0 if the picker sent no "car_code"; "car_name" must be
						// present, since split is called on it directly.
						carCode = data.getIntExtra("car_code", 0);
						String t_carType = data.getStringExtra("car_name");
						String[] str = t_carType.split(":");
						carType = "";
						// Join at most the first three name parts, then append the car code
						for (int i = 0; i < str.length; i++) {
							if (i < 3) {
								if (TextUtils.isEmpty(carType)) {
									carType = str[i];
								} else {
									carType = carType + ":" + str[i];
								}
							}
						}
						carType = carType + ":" + carCode;
						carTypeEditText.setText(str[str.length - 1]);
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
