/*
 * Collects a vehicle repair request on one form and submits it as a SOAP request. onCreateView
 * finds the views, then wires listeners, adapters and defaults, then pre-fills owner and plate
 * from the locally stored "person" and "vehicle" entities. Radio groups show or hide their
 * sub-layouts. The loss photo and each repair-part photo come from the camera or the gallery.
 * onActivityResult works out the file, shows a shrunken preview and uploads it, and the upload
 * handlers then swap the stored name for the server's picture ID. isPickPhoto, photoPath,
 * photoName, rp, index and ib carry state from the chooser dialog through the activity result to
 * the handler, so only one photo flow can be in progress at a time.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.util.DateTimePickDialogUtil;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.FileUtil;
import com.dalvelix.traffic.util.TrafficUtil;
import com.dalvelix.traffic.view.AddPhotoView;
import com.dalvelix.traffic.view.EditSpinner;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.repairInfo.UpdataRepairInfo;
import com.dalvelix.traffic.webservice.repairInfo.UpdataRepairInfoRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonResponse;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Hosts the form and holds the shared photo state; the handlers below run on the thread that
 * created them.
 */
public class PostRepairFragment extends Fragment {
	protected static final String TAG = "PostRepairFragment";

	/**
	 * True when the current photo came from the gallery. It is set in the chooser before the
	 * activity starts and read after it returns; handleLossPhoto and sendPhoto then use photoPath
	 * instead of Common.CHE_PATH plus the name.
	 */
	private boolean isPickPhoto = false;
	private RadioGroup radioGroup; // 代办服务网

	private RadioGroup byInsuranceRadiogroup;
	private RadioGroup isShuttleRadioGroup;
	private RadioGroup isTowRadioGroup;
	private LinearLayout serviceDepotLinNot; // 服务网点

	private AddPhotoView mAddPhotoView; // 子项拍摄的图片

	private EditSpinner nameEditText; // 车主姓名
	private EditText phoneEditText; // 车主联系
	private TextView carTypeEditText; // 车型型号
	private EditSpinner carNoEditText; // 车牌号
	/**
	 * Built from the car model picker result as the first three ":"-separated parts of car_name
	 * plus ":" and car_code; empty until a model is chosen.
	 */
	private String carType = "";
	private EditSpinner intentRepairMoney; // 拟修金额
	private EditText lossAmountsEt; // 定损金额
	private ImageButton lossPhotoBtn; // 定损图片
	private Spinner serviceDepotAptitude; // 指定维修站资质
	private Spinner serviceDepotArea;// 行政区域
	private EditText takevehiclelocationEt; // 取车地点
	private EditText deliveryPlaceEt; // 送貨地點
	private EditText trailerLocationEditText; // 拖车地址
	private TextView arriveTimeText; // 送修时间

	private LinearLayout byInsuranceNoLayout;
	private LinearLayout byInsuranceYesLayout;
	private LinearLayout shuttleLayout; // 接送车布局
	private LinearLayout towLayout; // 拖车布局
	private LinearLayout addPhoto;

	/**
	 * Loss photo name. It holds the camera file name, or the gallery file name, and after a
	 * successful upload the server picture ID; it is "" after a cancel or a failed upload.
	 * getViewData sends it as lossImg.
	 */
	private String photoName;
	private ArrayAdapter<String> moneyAdapter; // 拟修金额
	private ArrayAdapter<String> nameAdapter;

	private AlertDialog dialog;
	/**
	 * Absolute path of the gallery image, filled by getPickPhotoName; it is only meaningful while
	 * isPickPhoto is true.
	 */
	private String photoPath;
	/**
	 * All "person" entities. The list is loaded only when a default person exists, and its order
	 * matches the name dropdown positions used in the click listener.
	 */
	List<Entity> acc_name = null;

	List<Entity> car_number_db = null;

	/**
	 * Copies the tapped range from moneyAdapter into the estimated amount field and closes its
	 * dropdown.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			intentRepairMoney.setTextString(moneyAdapter.getItem(position));
			intentRepairMoney.dismiss();
		}
	};

	/**
	 * rad_insurance2 shows the service depot section and rad_insurance3 hides it. getViewData maps
	 * rad_insurance2 to isProxy 0 and any other state to 1.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rad_insurance2:
				serviceDepotLinNot.setVisibility(View.VISIBLE);
				break;
			case R.id.rad_insurance3:
				serviceDepotLinNot.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	// 是否保险
	RadioGroup.OnCheckedChangeListener byInsuranceCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
		// Keeps exactly one of the two insurance layouts visible: rad_insurance0 shows the "no"
		// layout and rad_insurance1 the "yes" layout.
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rad_insurance0:
				byInsuranceNoLayout.setVisibility(View.VISIBLE);
				byInsuranceYesLayout.setVisibility(View.GONE);
				break;
			case R.id.rad_insurance1:
				byInsuranceNoLayout.setVisibility(View.GONE);
				byInsuranceYesLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Option 0 hides the tow address layout and option 1 shows it; getViewData sends the same
	 * choice as isTow 0 or 1.
	 */
	RadioGroup.OnCheckedChangeListener towChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.tuo_radtransport0:
				towLayout.setVisibility(View.GONE);
				break;
			case R.id.tuo_radtransport1:
				towLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Option 0 hides the pick-up and delivery layout and option 1 shows it, matching isShuttle 0
	 * or 1.
	 */
	RadioGroup.OnCheckedChangeListener shuttleChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.shuttle_radtransport0:
				shuttleLayout.setVisibility(View.GONE);
				break;
			case R.id.shuttle_radtransport1:
				shuttleLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * One listener for several views, dispatched by id. It is also handed to
	 * showSwitchTakePhotoType for the loss photo, so btnFrom0 and btnFrom1 here always mean
	 * request code 1; repair-part photos use their own listener with code 2.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.repair_car_brand: // 车型型号
				Intent intent = new Intent(getActivity(), CarBrandActivity.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.btnFrom0:
				// Camera route: photoPath is cleared and a name is made from the current
				// millisecond time. The result is then looked up as Common.CHE_PATH/name, because
				// the camera writes to that file.
				isPickPhoto = false;
				dialog.dismiss();
				photoPath = null;
				photoName = System.currentTimeMillis() + ".jpg";

				takePhoto(photoName, 1);
				break;
			case R.id.btnFrom1:
				isPickPhoto = true;
				dialog.dismiss();
				// Gallery route: the name is cleared, and getPickPhotoName fills it from the
				// chosen file when the result comes back.
				photoName = null;
				startPickPicture(1);
				break;
			case R.id.lossImg_photo_btn:// 定损图片按钮
				showSwitchTakePhotoType(clickListener);
				break;

			case R.id.repair_photo_demo: // 拍摄示例
				viewPhotoDemo();
				break;
			case R.id.add_photo: // 拍摄维修部位
				showListCarPart();
				break;
			// Opens the picker seeded with the shown time; the picker writes its choice back into
			// arriveTimeText.
			case R.id.arrive_time:
				DateTimePickDialogUtil.getInstance(getActivity(), arriveTimeText.getText().toString())
						.dateTimePickDialog(arriveTimeText, "到店时间");
				break;
			case R.id.report_repair_btn: // 发布维修需求
				postRequest();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Receives the submit result. 300 carries the SOAP response and 520 is the timeout case; the
	 * progress dialog is dismissed first in every case. On success the OK button closes the
	 * activity and clears the form.
	 */
	Handler reportHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			case 300:
				CommonRenponse resquest = new CommonRenponse((SoapObject) msg.obj);
				resquest.parseSoapObject();
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage(resquest.getDescription() + "\n")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// 关闭页面并清空数据
										getActivity().finish();
										clearData();
									}
								})
						.show();
				break;
			case 520:
				Toast.makeText(getActivity(), "提维修信息超时，请重新提交！", Toast.LENGTH_LONG).show();
			}
			
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be found before init attaches listeners to them, and initDefaultInfo runs
		// last so it can overwrite the empty fields.
		View view = inflater.inflate(R.layout.post_repair_fragment, null);
		viewFindViewById(view);
		init(view);
		initDefaultInfo();
		return view;
	}

	private void init(View view) {
		// Listeners are attached before the default radio buttons are checked below. The explicit
		// setVisibility calls give the same layout state that those listeners would set.
		radioGroup .setOnCheckedChangeListener(radioGroupCheckChangeListener);
		byInsuranceRadiogroup.setOnCheckedChangeListener(byInsuranceCheckChangeListener);
		isTowRadioGroup.setOnCheckedChangeListener(towChangeListener);
		isShuttleRadioGroup .setOnCheckedChangeListener(shuttleChangeListener);
		addPhoto.setOnClickListener(clickListener);

		// Only the selected position is sent as limit, so position 0, "不限", means no restriction.
		serviceDepotAptitude.setAdapter(this.defaultAdapter(
				new String[] { "不限", "综合维修厂", "4S店" }));// 指定维修站资质
		serviceDepotArea.setAdapter(this.defaultAdapter(this.getResources()
				.getStringArray(R.array.ares)));//行政区域

		// Kept in a field because onItemClickListener reads the tapped item back from this
		// adapter.
		moneyAdapter = this.getDafaultAdapter(this.getResources()
				.getStringArray(R.array.unkeep_intent_money)); // 拟修金额
		intentRepairMoney.setAdapter(moneyAdapter);
		intentRepairMoney.setOnItemClickListener(onItemClickListener);

		carTypeEditText.setOnClickListener(clickListener);
		lossPhotoBtn.setOnClickListener(clickListener);
		arriveTimeText.setOnClickListener(clickListener);

		serviceDepotLinNot.setVisibility(View.VISIBLE);
		((RadioButton) view.findViewById(R.id.rad_insurance2)).setChecked(true);
		serviceDepotAptitude.setSelection(0);
		serviceDepotArea.setSelection(0);

		byInsuranceNoLayout.setVisibility(View.VISIBLE);
		byInsuranceYesLayout.setVisibility(View.GONE);
		((RadioButton) view.findViewById(R.id.rad_insurance0)).setChecked(true);

		// The arrival time defaults to the current time, formatted with
		// DateTimePickDialogUtil.SDF.
		arriveTimeText.setText(DateTimePickDialogUtil.SDF.format(new Date(System.currentTimeMillis())));

		towLayout.setVisibility(View.GONE);
		((RadioButton) view.findViewById(R.id.tuo_radtransport0)).setChecked(true);

		shuttleLayout.setVisibility(View.GONE);
		((RadioButton) view.findViewById(R.id.shuttle_radtransport0)).setChecked(true);

		// Opens HandBook on the bundled user agreement page with its title.
		view.findViewById(R.id.repair_know_hand).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent forgetPassword = new Intent(getActivity(), HandBook.class);
						forgetPassword.putExtra("html", "file:///android_asset/userhand.html");
						forgetPassword.putExtra("title", "用户协议");
						startActivity(forgetPassword);
					}
				});
	}

	/**
	 * 如果存在默认用户的话则加载默认用户的所有信息
	 */
	private void initDefaultInfo() {
		// getDefaultPerson returns null only when the person table is empty. In that case neither
		// the name nor the plate dropdown is set up, even if vehicles exist.
		Entity defaultUser = this.getDefaultPerson();
		if (defaultUser != null) {
			this.initDB();
			this.initEditSpinner();
		}
	}

	/**
	 * Reloads both lists on every call, so they reflect the tables at the moment the view is
	 * created.
	 */
	private void initDB() {
		// 车牌号数据库
		car_number_db = DataFramework.getInstance().getEntityList("vehicle");
		// 车主数据库
		acc_name = DataFramework.getInstance().getEntityList("person");
	}

	private void initEditSpinner() {
		// Builds the name dropdown in stored order, so a click position indexes the same entity in
		// acc_name. The form is then pre-filled with the default person.
		if (acc_name != null && acc_name.size() > 0) {
			String[] nameDropDown = new String[acc_name.size()];
			String defaultName = getDefaultPerson().getString("name");
			for (int i = 0; i < acc_name.size(); i++) {
				nameDropDown[i] = acc_name.get(i).getString("name");
				if (defaultName.equals(nameDropDown[i])) {
				}
			}
			nameAdapter = getDafaultAdapter(nameDropDown);
			nameEditText.setAdapter(nameAdapter);
			nameEditText
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							setAllDeafaultUserText(acc_name.get(position));
							nameEditText.dismiss();
						}
					});
			setAllDeafaultUserText(getDefaultPerson());
		}

		// The plate dropdown follows the same pattern. getDefaultCar is only reached when the
		// vehicle list is non-empty, so its get(0) fallback has an element.
		if (car_number_db != null && car_number_db.size() > 0) {
			String[] userDropDown = new String[car_number_db.size()];
			for (int i = 0; i < car_number_db.size(); i++) {
				userDropDown[i] = car_number_db.get(i).getString("vehiclenumber");
			}
			ArrayAdapter<String> adapter = getDafaultAdapter(userDropDown);
			carNoEditText.setAdapter(adapter);

			carNoEditText
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							setAllDeafaultCarText(car_number_db.get(position));
							carNoEditText.dismiss();
						}

					});
			setAllDeafaultCarText(getDefaultCar());

		}
	}

	/**
	 * 加载默认车辆
	 *
	 * @return 默认车辆，没有默认时返回第一辆
	 */
	private Entity getDefaultCar() {
		// Returns the first vehicle whose is_display is the string "true", otherwise the first
		// vehicle. The caller must ensure the table is non-empty, because get(0) on an empty list
		// throws IndexOutOfBoundsException.
		List<Entity> lists = DataFramework.getInstance().getEntityList("vehicle");
		for (int i = 0; i < lists.size(); i++) {
			Entity entity = lists.get(i);
			if (entity.getString("is_display").equals("true")) {
				return entity;
			}
		}
		return lists.get(0);
	}

	/**
	 * 设置默认用户的文本内容
	 * 
	 * @param entity
	 *            默认用户
	 */
	private void setAllDeafaultUserText(Entity entity) {
		// Fills name and phone from the entity's "name" and "number" columns.
		nameEditText.setTextString(entity.getString("name"));
		phoneEditText.setText(entity.getString("number"));
	}

	/**
	 * 设置默认车辆的文本内容
	 * 
	 * @param entity
	 *            默认车辆
	 */
	private void setAllDeafaultCarText(Entity entity) {
		carNoEditText.setTextString(entity.getString("vehiclenumber"));
	}

	private ArrayAdapter<String> getDafaultAdapter(String[] content) {
		// Uses list_drop for the field item and spinner_drop_item for the dropdown rows;
		// defaultAdapter differs only in using spinner_item for the field.
		ArrayAdapter<String> adapterDropDown = new ArrayAdapter<String>(
				getActivity(), R.layout.list_drop, content);
		adapterDropDown
				.setDropDownViewResource(R.layout.spinner_drop_item);
		return adapterDropDown;
	}

	/**
	 * 获得默认的用户信息
	 * 
	 * @return 默认用户，没有用户时返回null
	 */
	private Entity getDefaultPerson() {
		// Uses the same rule as getDefaultCar, but returns null for an empty table;
		// initDefaultInfo relies on that null.
		List<Entity> lists = DataFramework.getInstance().getEntityList("person");
		for (int i = 0; i < lists.size(); i++) {
			Entity entity = lists.get(i);
			if (entity.getString("is_display").equals("true")) {
				return entity;
			}
		}
		return lists.size() == 0 ? null : lists.get(0);
	}

	/**
	 * 找到每个面板的View
	 * 
	 * @param view
	 */
	private void viewFindViewById(View view) {
		// Must run before init. It also hands this fragment to the AddPhotoView and wires the demo
		// and submit buttons.
		serviceDepotLinNot = (LinearLayout) view .findViewById(R.id.service_depot_not);
		addPhoto = (LinearLayout) view.findViewById(R.id.add_photo);
		serviceDepotAptitude = (Spinner) view.findViewById(R.id.limit_spinner);
		serviceDepotArea = (Spinner) view.findViewById(R.id.classify_spinner);
		mAddPhotoView = (AddPhotoView) view.findViewById(R.id.car_part_photo);
		mAddPhotoView.setFragment(this);
		nameEditText = (EditSpinner) view .findViewById(R.id.owner_repair_name);
		phoneEditText = (EditText) view.findViewById(R.id.owner_repair_phone);
		carTypeEditText = (TextView) view.findViewById(R.id.repair_car_brand);
		carNoEditText = (EditSpinner) view.findViewById(R.id.owner_edt_carno);
		radioGroup = (RadioGroup) view.findViewById(R.id.rad_insurance); // 代办服务网
		byInsuranceRadiogroup = (RadioGroup) view.findViewById(R.id.byInsurance_radiogroup);
		byInsuranceNoLayout = (LinearLayout) view.findViewById(R.id.byInsurance_no);
		byInsuranceYesLayout = (LinearLayout) view.findViewById(R.id.byInsurance_yes);
		intentRepairMoney = (EditSpinner) view.findViewById(R.id.intent_repair_money);
		lossAmountsEt = (EditText) view.findViewById(R.id.lossamounts);
		isShuttleRadioGroup = (RadioGroup) view.findViewById(R.id.shuttle_radiogroup);
		takevehiclelocationEt = (EditText) view.findViewById(R.id.takevehiclelocation);
		deliveryPlaceEt = (EditText) view.findViewById(R.id.deliveryplace);
		shuttleLayout = (LinearLayout) view.findViewById(R.id.shuttle_layout);
		isTowRadioGroup = (RadioGroup) view.findViewById(R.id.text_tuo);
		towLayout = (LinearLayout) view.findViewById(R.id.tow_layout);
		trailerLocationEditText = (EditText) view.findViewById(R.id.getcar_address);
		arriveTimeText = (TextView) view.findViewById(R.id.arrive_time);
		lossPhotoBtn = (ImageButton) view.findViewById(R.id.lossImg_photo_btn);

		view.findViewById(R.id.repair_photo_demo).setOnClickListener(
				clickListener);
		view.findViewById(R.id.report_repair_btn).setOnClickListener(
				clickListener);
	}

	/**
	 * 下拉框使用的适配器
	 * 
	 * @param spinnerContent
	 *            适配器的内容
	 * @return 适配器
	 */
	private ArrayAdapter<String> defaultAdapter(String[] spinnerContent) {
		ArrayAdapter<String> aptitudesAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, spinnerContent);
		aptitudesAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		return aptitudesAdapter;
	}

	/**
	 * 拍摄示例图片
	 */
	private void viewPhotoDemo() {
		// Opens a fixed web page in an external viewer through ACTION_VIEW.
		Uri uri = Uri.parse("http://203.0.113.9/MoSite/mobile/index.html");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}


	private void startPickPicture(int type) {
		// type is also the request code, 1 for the loss photo or 2 for a repair part, and
		// onActivityResult branches on it.
		Intent intents = new Intent(Intent.ACTION_PICK);
		intents.setType("image/*");
		startActivityForResult(intents, type);
	}

	/**
	 * 显示需要维修的部位
	 */
	private void showListCarPart() {
		Intent intent = new Intent(getActivity(), CarPartActivity.class);
		startActivityForResult(intent, 101);
	}

	private UpdataRepairInfo getViewData() {
		// Snapshots every field. Each yes/no radio group maps its first option to 0 and anything
		// else to 1, including the unchecked id -1. Spinners send their positions rather than
		// their texts.
		UpdataRepairInfo repairData = new UpdataRepairInfo();
		repairData.setSessionId(((MyApplication) this.getActivity().getApplication()).getSessionId());
		repairData.setUsername(nameEditText.getTextString()); // 用户名
		repairData.setPhoneNo(phoneEditText.getText().toString()); // 联系电话
		repairData.setCarType(carType); // 车型型号拼接型号ID
		repairData.setCarNo(carNoEditText.getTextString()); // 车牌号
		// The session id comes from the application object, so a request sent before login carries
		// whatever that object holds.
		repairData.setIsProxy(radioGroup.getCheckedRadioButtonId() == R.id.rad_insurance2 ? 0 : 1);
		repairData.setByInsurance(byInsuranceRadiogroup	.getCheckedRadioButtonId() == R.id.rad_insurance0 ? 0 : 1); // 是否保险
		repairData.setPriceArea(intentRepairMoney.getTextString()); // 拟修金额范围
		repairData.setLossAmounts(lossAmountsEt.getText().toString()); // 定损金额
		// After a successful upload this holds the server picture ID, and after a failed one it
		// holds "".
		repairData.setLossImg(photoName); // 定损图片通过流上传成功后获得图片名
		repairData.setContext(mAddPhotoView.getJsonData()); // 拍摄维修部位通过JSON拼接后上传
		repairData.setLimit(serviceDepotAptitude.getSelectedItemPosition()); // 指定维修站资质
		repairData.setClassify(serviceDepotArea.getSelectedItemPosition());//行政区域
		repairData.setIsShuttle(isShuttleRadioGroup	.getCheckedRadioButtonId() == R.id.shuttle_radtransport0 ? 0 : 1); // 是否接送车
		repairData.setTakeVehicleLocation(takevehiclelocationEt.getText()
				.toString()); // 取车地点
		repairData.setDeliveryPlace(deliveryPlaceEt.getText().toString()); // 送貨地点
		repairData.setIsTow(isTowRadioGroup.getCheckedRadioButtonId() == R.id.tuo_radtransport0 ? 0 : 1);	// 是否拖车
		repairData.setTrailerLocation(trailerLocationEditText.getText().toString()); // 拖车地址
		repairData.setAppointment(arriveTimeText.getText().toString()); // 预约时间

		return repairData;
	}

	/**
	 * 发布维修需求
	 */
	private void postRequest() {
		// Checks run in order: the terms checkbox, then hasNull, then the plate check; only after
		// all three pass are the progress dialog and the request started. With an unchecked box,
		// nothing else is validated.
		UpdataRepairInfo repairData = this.getViewData();
		CheckBox cb = (CheckBox) this.getView().findViewById(R.id.user_hand);
		if (!cb.isChecked()) {
			Toast.makeText(this.getActivity(), "您暂未同意用户需求发布条款",Toast.LENGTH_LONG).show();
			return;
		}

		// Reads the hasNull text three ways. A text containing "请添加至少" is shown as is. Exactly
		// "联系电话" is shown as a phone format error. Any other non-empty text is treated as a field
		// name and shown with "为空" appended.
		String result = repairData.hasNull();
		if (!TextUtils.isEmpty(result) && result.contains("请添加至少")) {
			Toast.makeText(this.getActivity(), result, Toast.LENGTH_LONG)
					.show();
			return;
		}

		if (!TextUtils.isEmpty(result) && result.equals("联系电话")) {
			Toast.makeText(this.getActivity(), "手机号格式错误", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (!TextUtils.isEmpty(result)) {
			Toast.makeText(this.getActivity(), result + "为空", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// 验证车牌信息
		if (TrafficUtil.carNoMatches(getActivity(), repairData.getCarNo())) {
			return;
		}

		repairData.getByInsurance();

		// reportHandler dismisses this dialog when the request reports back.
		DialogUtil.showProgressDialog(getActivity(), "正在发布维修需求", false);
		UpdataRepairInfoRequest resquest = new UpdataRepairInfoRequest(
				reportHandler, repairData);
		resquest.getSOAPResponse();
	}

	/**
	 * 清空数据
	 */
	private void clearData() {
		// Resets the form after a successful submit. The arrival time becomes empty rather than
		// the current time that init sets, and the car model label goes back to its prompt text.
		nameEditText.setTextString("");
		phoneEditText.setText("");
		carTypeEditText.setText("请选择车辆型号");
		carNoEditText.setTextString("");
		((RadioButton) this.getView().findViewById(R.id.rad_insurance2))
				.setChecked(true);
		((RadioButton) this.getView().findViewById(R.id.rad_insurance0))
				.setChecked(true);
		intentRepairMoney.setTextString("");
		lossAmountsEt.setText("");
		photoName = "";
		mAddPhotoView.clearView();

		serviceDepotAptitude.setSelection(0);
		serviceDepotArea.setSelection(0);
		takevehiclelocationEt.setText("");
		deliveryPlaceEt.setText("");
		((RadioButton) this.getView().findViewById(R.id.tuo_radtransport0))
				.setChecked(true);
		trailerLocationEditText.setText("");
		arriveTimeText.setText("");
	}

	/**
	 * 显示拍摄方式的选择器
	 * 
	 * @param listener
	 *            拍摄方式监听器
	 */
	public void showSwitchTakePhotoType(View.OnClickListener listener) {
		// Inflates the two-button chooser into a fresh layout and keeps the dialog in a field, so
		// the listener can dismiss it; each call replaces the previous dialog.
		LinearLayout layout = new LinearLayout(this.getActivity());
		this.getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_from, layout);
		dialog = new AlertDialog.Builder(this.getActivity()).setTitle("选择获取图片方式").setView(layout).create();
		layout.findViewById(R.id.btnFrom0).setOnClickListener(listener);
		layout.findViewById(R.id.btnFrom1).setOnClickListener(listener);

		dialog.show();
	}

	/**
	 * 维修部位拍照
	 */
	private AddPhotoView.RepairPhoto rp;
	private int index = 0;
	private ImageButton ib;

	/**
	 * 维修部位拍照
	 * 
	 * @param rp
	 *            维修部位对象
	 * @param ib
	 *            需要显示图片的ImageView对象
	 * @param position
	 *            图片的位置
	 */
	public void repairPartPhoto(AddPhotoView.RepairPhoto rp, ImageButton ib, int position) {
		// Stores the slot before showing the chooser. The camera route gives the slot a
		// millisecond-time name first, so the result can be found under Common.CHE_PATH. The
		// gallery route blanks the name, and getPickPhotoName fills it in later.
		this.rp = rp;
		this.ib = ib;
		index = position;
		showSwitchTakePhotoType(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.btnFrom0:
					isPickPhoto = false;
					photoPath = null;
					rp.setImageIndex(position, System.currentTimeMillis() + ".jpg");
					takePhoto(rp.getImageIndex(position), 2);
					break;
				case R.id.btnFrom1:
					isPickPhoto = true;
					rp.setImageIndex(position, "");
					startPickPicture(2);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 通过相机拍摄照片
	 */
	private void takePhoto(String name, int requestType) {
		Log.d(TAG, "take photo------>" + name);
		// EXTRA_OUTPUT makes the camera write the image to Common.CHE_PATH/name. The result
		// handling therefore rebuilds the path from the name instead of reading the returned
		// intent.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(new File(Common.CHE_PATH + File.separator + name)));
		startActivityForResult(intent, requestType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK loss photo result resets photoName; a non-OK repair part result resets that
		// slot's path and name, if a slot exists. All per-request handling is then skipped.
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == 1) {
				photoName = "";
			} else if (requestCode == 2 && rp != null) {
				rp.setFileFath(index, "");
				rp.setImageIndex(index, "");
			}
			return;
		}
		switch (requestCode) {
		case 1:// 定损图片
			// Resolves the name, shows the preview, then uploads. updateImageHandler later
			// replaces photoName with the picture ID.
			getPickPhotoName(data, requestCode);
			handleLossPhoto(lossPhotoBtn, photoName);
			sendPhoto(photoName, updateImageHandler);
			break;
		case 2:// 拍摄维修部位
			getPickPhotoName(data, requestCode);
			// rp is null until repairPartPhoto has run at least once, so the preview and upload
			// are skipped for a result with no slot.
			if (rp != null) {
				handleLossPhoto(ib, rp.getImage()[index]);
				sendPhoto(rp.getImage()[index], repairImageHandler);
			}
			break;
		case 100:// 车行型号选择
			if (data != null) {
				// For example, car_name "A:B:C:D" with car_code 7 gives carType "A:B:C:7", and the
				// label shows "C-D". The label needs car_name to have at least two parts.
				int carCode = data.getIntExtra("car_code", 0);
				String str = data.getStringExtra("car_name");
				String[] temp = str.split(":");
				carType = "";
				for (int i = 0; i < temp.length; i++) {
					if (i < 3) {
						if (TextUtils.isEmpty(carType)) {
							carType = temp[i];
						} else {
							carType += ":" + temp[i];
						}
					}
				}
				carType += ":" + carCode;

				carTypeEditText.setText(temp[temp.length - 2] + "-"
						+ temp[temp.length - 1]);

			}
			break;
		case 101:
			if (data != null) {
				// Adds an empty slot for the chosen part type and part name to the photo list.
				String partName = data.getStringExtra("car_part_name");
				String partTypeName = data.getStringExtra("car_part_type_name");
				mAddPhotoView.addNew(partTypeName, partName);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获得从相册选择的照片的名称
	 * 
	 * @param data
	 *            从相册选择后返回的数据
	 * @param type
	 *            返回的类型
	 */
	private void getPickPhotoName(Intent data, int type) {
		// Does nothing for camera photos. For a gallery pick it queries the MediaStore DATA column
		// for the absolute path and keeps the text after the last "/". For example,
		// "/sdcard/DCIM/a.jpg" gives "a.jpg", stored in photoName for type 1 or in slot index for
		// type 2.
		if (isPickPhoto) {
			// 得到图片的全路径
			Uri uri = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			//只查询路径列
			Cursor cursor = this.getActivity().managedQuery(uri, filePathColumn,
					null, null, null);
			int column_index = cursor .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursor.moveToFirst();
			photoPath = cursor.getString(column_index);
			//仅获得展示的图片名称
			String imageName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
			if (type == 1) {
				photoName = imageName;
			} else if (type == 2) {
				rp.setImageIndex(index, imageName);
				Log.d(TAG, "维修部位获取本地照片------>" + imageName);
			}

		}
	}

	/**
	 * 处理照片并显示
	 */
	private void handleLossPhoto(ImageButton ib, String name) {
		// Picks the same path as sendPhoto. Only repair-part buttons, not the loss photo button,
		// have their file path stored in the slot.
		String filePath = Common.CHE_PATH + File.separator + name;
		if (isPickPhoto) {
			// 文件路径
			filePath = photoPath;
		}
		if(rp != null && ib != lossPhotoBtn){
			rp.setFileFath(index, filePath);
		}
		// 读取图片属性：旋转的角度
		int degree = FileUtil.readPictureDegree(filePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Android rounds inSampleSize down to a power of two, so 10 acts as 8: a 4000x3000 photo
		// decodes at 500x375. ARGB_4444 uses two bytes per pixel, so that preview takes about 375
		// KB.
		options.inSampleSize = 10;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		Bitmap cbitmap = BitmapFactory.decodeFile(filePath, options);
		// Rotates the preview by the degree that readPictureDegree returned for the file before
		// showing it.
		Bitmap newbitmap = FileUtil.rotaingImageView(degree, cbitmap);
		ib.setImageBitmap(newbitmap);

	}

	/**
	 * 发送照片
	 * 
	 * @param name
	 *            图片名
	 * @param handler
	 *            处理器
	 */
	private void sendPhoto(String name, Handler handler) {
		// The path is chosen by isPickPhoto, as in handleLossPhoto. The compressed bytes are sent
		// Base64-encoded, together with the byte length as a decimal string. The handler dismisses
		// the progress dialog.
		DialogUtil.showProgressDialog(this.getActivity(), "正在上传照片", false);
		String sessionId = MyApplication.getInstance(this.getActivity())
				.getSessionId();
		String filepathStr = "";
		if (this.isPickPhoto) {
			filepathStr = photoPath;
		} else {
			filepathStr = Common.CHE_PATH + File.separator + name;
		}
		byte[] byteArray = CompressImageUtil.getimage(filepathStr);
		ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(
				handler, sessionId, filepathStr, 0, Base64.encode(byteArray),
				byteArray.length + "");
		request.getSOAPResponse();
	}

	/**
	 * Handles the loss photo upload. With code 300 and result 0, photoName becomes the picture ID.
	 * Any other outcome blanks photoName or restores the add-picture image, with a toast.
	 */
	Handler updateImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 处理定损图片上传结果
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			case 300:
				ClientUpdateServicePicsContinueCommonResponse reponse = new ClientUpdateServicePicsContinueCommonResponse(
						(SoapObject) msg.obj);
				reponse.parseSoapObject();

				if (reponse.getResult() == 0) {
					photoName = reponse.getPictureID();
				} else {
					photoName = "";
					Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_LONG)
							.show();
					lossPhotoBtn.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_add_picture));
				}
				break;
			case 520:
				lossPhotoBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_add_picture));
				Toast.makeText(getActivity(), "上传超时，请重新拍摄。", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				lossPhotoBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_add_picture));
				Toast.makeText(getActivity(), "数据异常，请重新上传。", Toast.LENGTH_LONG)
						.show();
				break;
			}

		}
	};

	/**
	 * Handles repair-part uploads and writes to slot index of rp shown on ib. These fields are
	 * read when the reply arrives, so starting another photo flow before then sends the reply to
	 * the newer slot.
	 */
	Handler repairImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgressDialog();

			switch (msg.what) {
			case 300:
				// 处理维修部位图片上传结果
				ClientUpdateServicePicsContinueCommonResponse reponse_ = new ClientUpdateServicePicsContinueCommonResponse(
						(SoapObject) msg.obj);
				reponse_.parseSoapObject();

				if (reponse_.getResult() == 0) {
					// On success the slot keeps the server picture ID, which replaces the local
					// file name set earlier.
					rp.setImageIndex(index, reponse_.getPictureID());
				} else {
					rp.setImageIndex(index, "");
					ib.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_add_picture));
					Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 520:
				rp.setImageIndex(index, "");
				ib.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_add_picture));
				Toast.makeText(getActivity(), "上传超时，请重新拍摄。", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				rp.setImageIndex(index, "");
				ib.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_add_picture));
				Toast.makeText(getActivity(), "数据异常，请重新拍摄。", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};
}
