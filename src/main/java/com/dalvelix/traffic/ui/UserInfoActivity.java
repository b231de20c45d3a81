/*
 * Lets the signed-in user view and edit profile details over SOAP. Each onStart sends a profile
 * request whose reply, handled by getHandler, fills the form and keeps the ID card number both raw
 * and masked. The Save button collects the fields into an update request answered through
 * setHandler, whose success dialog closes the screen. Both requests take the session id from
 * MyApplication, and the two card-number fields link the load path to the save path.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.dataImprove.DataImproveRequest;
import com.dalvelix.traffic.webservice.dataImprove.UserInfoRequest;
import com.dalvelix.traffic.webservice.dataImprove.UserInfoResponse;

import org.ksoap2.serialization.SoapObject;

public class UserInfoActivity extends Activity {
	private TextView txtID;
	private EditText edtName;
	private EditText edtNickName;
	private EditText edtPhoneNo;
	private EditText edtAddress;
	private EditText edtCarNo;
	private EditText edtID;
	private EditText edtEmail;
	private Spinner spnSex;
	private Button btnSave;
	/**
	 * Card number exactly as the server returned it, kept so that an untouched masked field can be
	 * sent back unmasked.
	 */
	private String cardNo;
	/**
	 * The masked text shown in edtID; it stays null until a profile reply succeeds.
	 */
	private String maskedCardNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_userinfo);

		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						finish();
					}
				});

		txtID = (TextView) findViewById(R.id.txtID);
		edtName = (EditText) findViewById(R.id.edtName);
		edtNickName = (EditText) findViewById(R.id.edtNickName);
		edtPhoneNo = (EditText) findViewById(R.id.edtPhoneNo);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtCarNo = (EditText) findViewById(R.id.carNo);
		edtID = (EditText) findViewById(R.id.edtID);
		edtEmail = (EditText) findViewById(R.id.edtEmail);

		// List order fixes the sex codes: position 0 maps to code 1 and position 1 to code 2, both
		// in the save click and in getHandler.
		String[] sex_type = { "男", "女" };
		ArrayAdapter<String> sex_ad = new ArrayAdapter<String>(this,
				R.layout.spinner_item, sex_type);
		sex_ad.setDropDownViewResource(R.layout.spinner_drop_item);

		spnSex = (Spinner) findViewById(R.id.spnSex);
		spnSex.setAdapter(sex_ad);

		btnSave = (Button) findViewById(R.id.save_btn);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String sessionId;
				String userId = edtName.getText().toString();
				String nickname = edtNickName.getText().toString();
				// Integer addition happens before the string join, so position 1 gives 1 + 1 = 2
				// and the string "2".
				String sex = spnSex.getSelectedItemPosition() + 1 + "";
				String IDNo = edtID.getText().toString();
				// If the user left the masked ID untouched, the stored raw number is sent. If the
				// profile never loaded, maskedCardNo is null, equals returns false, and the typed
				// text is sent as is.
				if (IDNo.equals(maskedCardNo)) {
					IDNo = cardNo;
				}
				String carNo = edtCarNo.getText().toString();
				String address = edtAddress.getText().toString();
				String phoneNo = edtPhoneNo.getText().toString();
				String email = edtEmail.getText().toString();

				

				sessionId = MyApplication.getInstance(UserInfoActivity.this)
						.getSessionId();
				
				DataImproveRequest request = new DataImproveRequest(
						setHandler, sessionId, userId, nickname, sex, IDNo,
						carNo, address, phoneNo, email);
				request.getSOAPResponse();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every onStart, so returning to this screen reloads the profile and overwrites
		// any unsaved edits in the form.
		UserInfoRequest request = new UserInfoRequest(getHandler,
				MyApplication.getInstance(this).getSessionId());
		request.getSOAPResponse();

	}

	Handler getHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;

				UserInfoResponse response = new UserInfoResponse(soapObj);
				response.parseSoapObject();

				if (response.getResult() == 0) {
					
					// Any code other than 1 or 2 leaves the spinner at its current position.
					if(response.getSex().equals("1")){
						spnSex.setSelection(0);
					}else if(response.getSex().equals("2")){
						spnSex.setSelection(1);
					}
					// The label and the phone field both show the phone number from the reply.
					txtID.setText(response.getPhoneNo());
					edtName.setText(response.getUserId());
					edtNickName.setText(response.getNickName());
					edtAddress.setText(response.getAddress());
					edtCarNo.setText(response.getCarNo());
					edtPhoneNo.setText(response.getPhoneNo());

					// 修改身份证显示方式
					String IDCode = response.getCardNo();
					cardNo = IDCode;
					// Replaces the last three characters with ***, e.g. a 10-character value keeps
					// its first 7. Math.max keeps the substring end at 0 for values shorter than
					// three characters, so "12" becomes just "***".
					IDCode = IDCode.substring(0, Math.max(0, IDCode.length() - 3)) + "***";
					maskedCardNo = IDCode;
					edtID.setText(IDCode);
					edtEmail.setText(response.getEmailAddress());

				} else {
					Toast.makeText(UserInfoActivity.this,
							response.getDescription(), Toast.LENGTH_LONG)
							.show();
				}

				break;

			// Codes other than 300 and 520, including 500, are ignored by this handler.
			case 520:
				// 连接超时
				Toast.makeText(UserInfoActivity.this, "连接超时", Toast.LENGTH_LONG)
						.show();
				break;

			}

		}

	};

	Handler setHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;

				CommonRenponse response = new CommonRenponse(soapObj);
				response.parseSoapObject();

				if (response.getResult() == 0) {
					// On success the server's description is shown in a dialog whose OK button
					// finishes the activity.
					showDialog(response.getDescription());
				} else {
					Toast.makeText(UserInfoActivity.this,
							response.getDescription(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 520:
				// 连接超时
				Toast.makeText(UserInfoActivity.this, "资料修改超时", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}

	};

	private void showDialog(String message) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("提示");
		mBuilder.setMessage(message);
		mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		});

		mBuilder.show();
	}

}
