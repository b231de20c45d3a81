/*
 * Collects a car-wash appointment and submits it as a WashOrderInfo. Vehicle type, commodity id,
 * seller id and price come from the launching Intent. The date and time fields write into one
 * shared calendar, and that calendar is later formatted as the order time. Submitting checks the
 * phone and plate fields, calls TrafficUtil.carNoMatches and requires a session before sending the
 * order. A successful reply opens ConfirmPaymentActivity with request code 10, and result 12 from
 * it closes this screen.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.TrafficUtil;
import com.dalvelix.traffic.webservice.WashOrder.WashOrderInfo;
import com.dalvelix.traffic.webservice.WashOrder.WashOrderRequest;
import com.dalvelix.traffic.webservice.WashOrder.WashOrderResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class SubmitAppointmentActivity extends Activity {
	protected static final String TAG = "SubmitAppointmentActivity";
	/**
	 * Filled from the "commodity_id" and "seller_id" extras, which default to 0 when absent.
	 */
	private int carType = 0, 
				mid=0,
				pid=0;
	private String price;
	private EditText dateEdit, 
					 timeEdit, 
					 nameEdit, 
					 vehicleNumber, 
					 remarkEdit,
		 			 phoneNumberEdit;
	private TextView vehicleMode;
	private RadioGroup sexRadioGroup;
	/**
	 * Starts at the moment the activity is created. The pickers change only their own fields, and
	 * getRequestData formats the whole value as the order time.
	 */
	private Calendar calendar=Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submit_appointment_activity);
		vehicleMode = (TextView) findViewById(R.id.vehicle_mode);
		nameEdit = (EditText) findViewById(R.id.commdity_name);
		phoneNumberEdit = (EditText) findViewById(R.id.phone_number);
		remarkEdit = (EditText) findViewById(R.id.remark);
		vehicleNumber = (EditText) findViewById(R.id.vehicle_number);
		sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radiogroup);
		findViewById(R.id.submit_appointment_back).setOnClickListener(l);
		findViewById(R.id.submit_appointment).setOnClickListener(l);
		// Used as an index into R.array.cartypes, so it must lie within that array; with no extra
		// it is 0, which selects the first entry.
		carType = getIntent().getIntExtra("vehicle_mode", 0);
		mid = getIntent().getIntExtra("commodity_id", 0);
		pid = getIntent().getIntExtra("seller_id", 0);
		price = getIntent().getStringExtra("price");
		initTimeView();
		initViews();
	}

	private void initViews() {
		String[] cartypes = getResources().getStringArray(R.array.cartypes);
		vehicleMode.setText(cartypes[carType]);
	}

	/**
	 * Maps the checked radio button to "1" for male, "2" for female, and "0" when neither is
	 * checked.
	 */
	private String getSexNumber() {
		int checkId = sexRadioGroup.getCheckedRadioButtonId();
		int result;
		if (checkId == R.id.male) {
			result = 1;
		} else if (checkId == R.id.female) {
			result = 2;
		} else {
			result = 0;
		}
		return String.valueOf(result);
	}
	/**
	 * 初始化时间、日期
	 */
	private void initTimeView(){
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate1 = Calendar.getInstance().getTime();
		dateEdit = (EditText) findViewById(R.id.submit_dd);
		// Both fields first show the current time, and calendar holds nearly the same instant.
		dateEdit.setText(formatter1.format(curDate1));
		dateEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dlg = new DatePickerDialog(
						SubmitAppointmentActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker datepicker,int year, int monthOfYear, int dayOfMonth) {
								// Changes only year, month and day, and keeps the hour and minute
								// already chosen. Both DatePicker and Calendar count months from
								// zero.
								calendar.set(year, monthOfYear, dayOfMonth);
								dateEdit.setText(formatter1.format(calendar.getTime()));
							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				dlg.show();
			}
		});
		SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
		timeEdit = (EditText) findViewById(R.id.submit_dt);
		timeEdit.setText(formatter2.format(curDate1));
		timeEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog dlg = new TimePickerDialog(
						SubmitAppointmentActivity.this,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker timepicker, int hourOfDay,int minute) {
								// Keeps the chosen date and sets seconds to 0. Picking 14:05, for
								// example, leaves calendar at that day's 14:05:00.
								calendar.set(calendar.get(Calendar.YEAR),
										calendar.get(Calendar.MONTH),
										calendar.get(Calendar.DATE), hourOfDay, minute, 0);
								timeEdit.setText(formatter2.format(calendar.getTime()));
							}
						}, calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE), true);
				dlg.show();
			}
		});

	}

	private void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	private WashOrderInfo getRequestData() {
		// Seconds are 00 once a time has been picked. Otherwise they come from the moment calendar
		// was created.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		WashOrderInfo washInfo=new WashOrderInfo();
		washInfo.setCarType(carType);
		washInfo.setMid(mid);
		washInfo.setPid(pid);
		washInfo.setCarNo(vehicleNumber.getText().toString());
		washInfo.setName(nameEdit.getText().toString());
		washInfo.setRemark(remarkEdit.getText().toString());
		washInfo.setSex(getSexNumber());
		// The user id is parsed from the session id, so the session id must be a decimal integer
		// string; the click handler has already checked that it is not empty.
		washInfo.setUid(Integer.valueOf(MyApplication.getInstance(this).getSessionId()));
		washInfo.setTelephone(phoneNumberEdit.getText().toString());
		washInfo.setTime(formatter.format(calendar.getTime()));
		washInfo.setSessionId(MyApplication.getInstance(this).getSessionId());
		return washInfo;
	}
	private void submitAppointment(WashOrderInfo requestData) {
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Closes the "正在提交" progress dialog before looking at the reply, so it closes for
				// any message.
				DialogUtil.dismissProgressDialog();
				switch (msg.what) {
				case 520:
					Toast.makeText(SubmitAppointmentActivity.this, "连接超时", Toast.LENGTH_LONG).show();
					break;
				case 300:
					WashOrderResponse response=new WashOrderResponse((SoapObject)msg.obj);
					response.parseSoapObject();
					if(response.getResult()==0){
						Intent intent=new Intent(SubmitAppointmentActivity.this, ConfirmPaymentActivity.class);
						Log.d(TAG, "response.getOrderId()------>"+response.getOrderId());
						intent.putExtra("order_id", response.getOrderId());
						intent.putExtra("price", price);
						// Sent as "vehicle type:plate", for example a type label followed by a
						// colon and the plate.
						intent.putExtra("description", vehicleMode.getText().toString()+":"+vehicleNumber.getText().toString());
						// Request code 10 is the only code that onActivityResult acts on.
						startActivityForResult(intent,10);
					}else{
						Toast.makeText(SubmitAppointmentActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		};
		DialogUtil.showProgressDialog(this, "正在提交", false);
		WashOrderRequest request=new WashOrderRequest(handler, requestData);
		request.getSOAPResponse();
	}

	View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submit_appointment_back:
				finish();
				break;
			case R.id.submit_appointment:
				if(TextUtils.isEmpty(phoneNumberEdit.getText().toString())){
					showToast("联系电话不能为空。");
				}else if(TextUtils.isEmpty(vehicleNumber.getText().toString())){
					showToast("车辆号牌不能为空。");
				}else{
					// The order is sent only when carNoMatches returns false. When it returns
					// true, nothing further happens here.
					if(!TrafficUtil.carNoMatches(SubmitAppointmentActivity.this,vehicleNumber.getText().toString())){
						String sessionId = MyApplication.getInstance(SubmitAppointmentActivity.this).getSessionId();
						if(TextUtils.isEmpty(sessionId)){
							// Code 1 is ignored in onActivityResult, so after logging in the user
							// has to tap submit again.
							startActivityForResult(new Intent(SubmitAppointmentActivity.this, LoginActivity.class), 1);
						}else{
							submitAppointment(getRequestData());	
						}
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) {
			// Only result 12 from the payment screen closes this form. Any other result leaves it
			// open.
			if (resultCode == 12) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
