/*
 * A fragment form for posting a car decoration demand. It fills the name, phone and plate fields
 * from locally stored person and vehicle records, collects car type, times, area, price and a list
 * of items, and sends them as a SOAP task request. onCreateView binds the views first, then wires
 * listeners and defaults, then loads stored records, because the later steps use the fields bound
 * by the first. Item rows call back through projectCall and materialBrand, which remember the
 * calling row so that onActivityResult can write the chosen project or brand back onto it.
 * Submitting checks login, agreement and field validity in turn before the request goes out, and
 * reportHandler shows the server's reply.
 */
package com.dalvelix.traffic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DateTimePickDialogUtil;
import com.dalvelix.traffic.util.TrafficUtil;
import com.dalvelix.traffic.view.AddMaintenanceProject;
import com.dalvelix.traffic.view.AddMaterial;
import com.dalvelix.traffic.view.EditSpinner;
import com.dalvelix.traffic.webservice.publishDecorate.TaskInfo;
import com.dalvelix.traffic.webservice.publishDecorate.TaskRequest;
import com.dalvelix.traffic.webservice.publishDecorate.TaskResponse;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PostWantFragment extends AbFragment implements AddMaintenanceProject.MaintenanceClickCall {

	private static final String TAG = "PostUpkeepFragment";

	private EditSpinner nameEdit;
	private EditText phoneEdit;
	private EditSpinner carNoEdit;
	private TextView carTypeText;
	private Spinner serviceDepotArea;
	private EditSpinner unkeepMoney;
	private TextView buyTimeText;
	private TextView serviceTime;// 要求服务时间

	private EditText travlledDistanceEdit;
	
	private RadioButton decorate_no_ownmaterials ;

	private CheckBox handRadioBtn;

	private RadioGroup isOwnMaterialsRadiogroup;
	private AddMaintenanceProject addMainterance;// 装潢编码
	private AddMaterial mAddMaterial;// 需要方自备材料

	private LinearLayout noOwnerMaterialsLayout;
	private LinearLayout yesOwnerMaterialsLayout;

	private EditText ownerDemand;

	private ArrayAdapter<String> moneyAdapter;
	private ArrayAdapter<String> nameAdapter;
	/**
	 * Colon-joined car type built in onActivityResult for request code 100. It stays empty until a
	 * brand is picked and is reset by clearData.
	 */
	private String carType = "";

	/**
	 * The row label and row data of the item that last opened ChoseProjectActivity. Results for
	 * codes 101 and 102 are written here, so only one chooser can be pending at a time.
	 */
	private TextView currentTextView;
	private AddMaintenanceProject.MaintenanceData data;
	List<Entity> acc_name = null;
	List<Entity> car_number_db = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.post_want_fragment, null);
		initView(view);
		initData();
		initDefaultInfo();
		return view;
	}
	
	/**
	 * Stored records are loaded and the drop-downs filled only when at least one person record
	 * exists. With none, name and plate stay plain text fields with no suggestions.
	 */
	private void initDefaultInfo() {
		Entity entity = getDefaultPerson();
		if (entity != null) {
			initDB();
			initEditSpinner();
		}
	}
	
	private void initEditSpinner()
	{
		if (acc_name != null && acc_name.size() > 0)
			{
			
				String[] names2 = new String[acc_name.size()];
				// The default person is the first record flagged is_display, or else the first
				// stored one. After the adapter is set, that record fills name and phone.
				String name = getDefaultPerson().getString("name");
				for (int i = 0; i < acc_name.size(); i++)
			    {
					names2[i] = acc_name.get(i).getString("name");
					if (name.equals(names2[i])) {
					}
				}
				nameAdapter = getDafaultAdapter(names2);
				nameEdit.setAdapter(nameAdapter);
				
				nameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes acc_name directly, which works because names2 was built
						// in the same order.
						setAllDeafaultUserText(acc_name.get(position));
						nameEdit.dismiss();
					}
				});
				setAllDeafaultUserText(getDefaultPerson());
				
			}
			// The car block is independent of the person block. With no stored vehicles, the plate
			// field gets no adapter and no default.
			if (car_number_db != null &&car_number_db.size() > 0) {
			
				String[] names = new String[car_number_db.size()];
				for (int i = 0; i < car_number_db.size(); i++)
			    {
					names[i] = car_number_db.get(i).getString("vehiclenumber");
				}
				
				ArrayAdapter<String> carNoAdapter = getDafaultAdapter(names);
				carNoEdit.setAdapter(carNoAdapter);
				
				carNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					
						setAllDeafaultCarText(car_number_db.get(position));
						carNoEdit.dismiss();
					}
				});
				// getDefaultCar queries the store again rather than reusing car_number_db. It is
				// reached only after that list was found non-empty.
				setAllDeafaultCarText(getDefaultCar());
		}
	}
	
	private void setAllDeafaultUserText(Entity entity) {
		nameEdit.setTextString(entity.getString("name"));
		phoneEdit.setText(entity.getString("number"));
	}

	/**
	 * Only the plate is filled from the vehicle record; car type is set solely through the brand
	 * chooser.
	 */
	private void setAllDeafaultCarText(Entity entity) {

		carNoEdit.setTextString((entity.getString("vehiclenumber")));


	}

	/**
	 * Differs from defaultAdapter only in the closed-row layout, list_drop instead of
	 * spinner_item. This one feeds the EditSpinner fields.
	 */
	private ArrayAdapter<String> getDafaultAdapter(String[] contents ) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.list_drop, contents);

		adapter.setDropDownViewResource(R.layout.spinner_drop_item);
		return adapter;
	}
	
	private void initView(View view) {
		nameEdit = (EditSpinner) view.findViewById(R.id.decorate_owner_name);
		phoneEdit = (EditText) view.findViewById(R.id.decorate_owner_phone);
		carTypeText = (TextView) view.findViewById(R.id.decorate_car_brand);
		carNoEdit = (EditSpinner) view.findViewById(R.id.decorate_car_no);
		unkeepMoney = (EditSpinner) view.findViewById(R.id.decorate_money);
		buyTimeText = (TextView) view.findViewById(R.id.decorate_buy_time);

		travlledDistanceEdit = (EditText) view.findViewById(R.id.decorate_travlled_distance_edit);

		isOwnMaterialsRadiogroup = (RadioGroup) view.findViewById(R.id.decorate_isownmaterials);
		noOwnerMaterialsLayout = (LinearLayout) view.findViewById(R.id.no_owner_decorate_material);
		yesOwnerMaterialsLayout = (LinearLayout) view.findViewById(R.id.yes_owner_decorate_material);
		
		addMainterance = (AddMaintenanceProject) view.findViewById(R.id.decorate_addmaintenanceproject);
		mAddMaterial = (AddMaterial) view.findViewById(R.id.decorate_addmaterial);

		serviceDepotArea = (Spinner) view.findViewById(R.id.decorate_address);
		ownerDemand = (EditText) view.findViewById(R.id.decorate_owner_demand);
		serviceTime = (TextView) view.findViewById(R.id.decorate_service_time);

		TextView addProjectItemText = (TextView) view.findViewById(R.id.decorate_add_project_item);

		addProjectItemText.setOnClickListener(clickListener);

		// 装潢方式
		TextView mDecorationRadioBtn = (TextView) view.findViewById(R.id.decorate_decoration_project);
		mDecorationRadioBtn.setOnClickListener(clickListener);

		view.findViewById(R.id.add_decorate_demand).setOnClickListener(
				clickListener);

		// 数据初始化
		RadioButton mUnCheckBtn = (RadioButton) view.findViewById(R.id.decorate_no_ownmaterials);
		// The change listener is attached later in initData, so the layout visibility matching
		// this default is set by hand here.
		mUnCheckBtn.setChecked(true);

		noOwnerMaterialsLayout.setVisibility(View.VISIBLE);
		yesOwnerMaterialsLayout.setVisibility(View.GONE);

		handRadioBtn = (CheckBox) view.findViewById(R.id.de_user_hand);

		decorate_no_ownmaterials = (RadioButton) view.findViewById(R.id.decorate_no_ownmaterials);

		// 用户须知
		view.findViewById(R.id.repair_know_hand).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent forgetPassword = new Intent(getActivity(),HandBook.class);
						forgetPassword.putExtra("html", "file:///android_asset/userhand.html");
						forgetPassword.putExtra("title", "用户协议");
						startActivity(forgetPassword);
					}
				});
	}

	private void initData() {
		carTypeText.setOnClickListener(clickListener);
		buyTimeText.setOnClickListener(clickListener);

		// Both time fields start at the current moment, formatted with the picker's SDF so the
		// picker can read the text back when reopened.
		buyTimeText.setText(DateTimePickDialogUtil.SDF.format(new java.util.Date(System.currentTimeMillis())));

		// The selected position of this spinner, not its text, is sent as the area in getViewData.
		serviceDepotArea.setAdapter(defaultAdapter(getResources().getStringArray(R.array.ares)));

		moneyAdapter = getDafaultAdapter(getResources().getStringArray(R.array.unkeep_intent_money));

		unkeepMoney.setAdapter(moneyAdapter);
		unkeepMoney.setOnItemClickListener(onItemClickListener);

		serviceTime.setOnClickListener(clickListener);

		serviceTime.setText(DateTimePickDialogUtil.SDF.format(new java.util.Date(System.currentTimeMillis())));

		isOwnMaterialsRadiogroup.setOnCheckedChangeListener(isOwnMaterialsCheckChangeListener);

		// Each item list gets an entry through addNew, with this fragment passed as the
		// MaintenanceClickCall that receives its project and brand taps.
		addMainterance.addNew(this, 1);
		mAddMaterial.addNew(this, 1);

	}

	private void initDB() {
		car_number_db = DataFramework.getInstance().getEntityList("vehicle");
		acc_name= DataFramework.getInstance().getEntityList("person");
	}
	
	private ArrayAdapter<String> defaultAdapter(String[] spinnerContent) {
		ArrayAdapter<String> aptitudesAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, spinnerContent);
		aptitudesAdapter
				.setDropDownViewResource(R.layout.spinner_drop_item);
		return aptitudesAdapter;
	}

	/**
	 * Returns the form to its defaults, including the own-materials radio and layout visibility.
	 */
	private void clearData() {
		nameEdit.setTextString("");
		phoneEdit.setText("");
		carNoEdit.setTextString("");
		carType = "";
		carTypeText.setText("");
		((RadioButton) getView().findViewById(R.id.decorate_no_ownmaterials))
				.setChecked(true);
		
		noOwnerMaterialsLayout.setVisibility(View.VISIBLE);
		yesOwnerMaterialsLayout.setVisibility(View.GONE);
		serviceDepotArea.setSelection(0);
		unkeepMoney.setTextString("");
		ownerDemand.setText("");
		// Unlike initData, the two time fields are cleared to empty here instead of being reset to
		// the current time.
		serviceTime.setText("");
		travlledDistanceEdit.setText("");
		buyTimeText.setText("");
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			unkeepMoney.setTextString(moneyAdapter.getItem(position));
			unkeepMoney.dismiss();

		}
	};

	RadioGroup.OnCheckedChangeListener isOwnMaterialsCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only one of the two material layouts is visible at a time, and getViewData reads
			// items from the list that matches the checked radio.
			switch (checkedId) {
			case R.id.decorate_no_ownmaterials:
				noOwnerMaterialsLayout.setVisibility(View.VISIBLE);
				yesOwnerMaterialsLayout.setVisibility(View.GONE);
				break;
			case R.id.decorate_yes_ownmaterials:
				noOwnerMaterialsLayout.setVisibility(View.GONE);
				yesOwnerMaterialsLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// This id adds an entry to the material list, and decorate_add_project_item adds one
			// to the maintenance-project list.
			case R.id.decorate_decoration_project:
				mAddMaterial.addNew(PostWantFragment.this, 1);
				break;
			case R.id.decorate_add_project_item:
				addMainterance.addNew(PostWantFragment.this, 1);
				break;
			case R.id.decorate_car_brand:
				Intent carBrand = new Intent(getActivity(),CarBrandActivity.class);
				// Request code 100 is handled in onActivityResult, which builds carType from the
				// returned brand.
				startActivityForResult(carBrand, 100);
				break;
			case R.id.decorate_buy_time:
				DateTimePickDialogUtil.getInstance(getActivity(), buyTimeText.getText().toString())
						.dateTimePickDialog(buyTimeText, "购买时间");
				break;
			case R.id.decorate_service_time:
				DateTimePickDialogUtil.getInstance(getActivity(),
						serviceTime.getText().toString()).dateTimePickDialog(serviceTime, "服务时间");

				break;
			case R.id.add_decorate_demand:

				// An empty session id opens the login screen with request code 1. onActivityResult
				// has no case for 1, so after login the user must tap submit again.
				if (TextUtils.isEmpty(MyApplication.getInstance(getActivity())
						.getSessionId())) {
					Intent loginIntent = new Intent(getActivity(),
							LoginActivity.class);
					startActivityForResult(loginIntent, 1);
				} else {
					postUnKeepRequest();
				}

				break;

			default:
				break;
			}
		}

	};

	public void postUnKeepRequest() {
		TaskInfo task = getViewData();
		// The form is read before the agreement check, but nothing is sent unless the agreement
		// box is ticked.
		if (!handRadioBtn.isChecked()) {
			Toast.makeText(getActivity(), "您暂未同意用户需求发布条款", Toast.LENGTH_LONG).show();
			return;
		}

		// hasNull returns the first failing field label, or a message, or empty. A phone label
		// becomes a format error toast, a message containing the "add at least one" text is shown
		// as is, and any other label is shown with "is empty" appended.
		String hasNull = task.hasNull("装潢");
		if (!TextUtils.isEmpty(hasNull) && hasNull.equals("联系电话")) {
			Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_LONG).show();
			return;
		}

		if (!TextUtils.isEmpty(hasNull) && hasNull.contains("请添加至少一个")) {
			Toast.makeText(getActivity(), hasNull, Toast.LENGTH_LONG).show();
			return;
		}

		if (!TextUtils.isEmpty(hasNull)) {
			Toast.makeText(getActivity(), hasNull + "为空", Toast.LENGTH_LONG).show();
			return;
		}

		// A true result from carNoMatches stops the submission here. The plate is checked only
		// after every other field has passed.
		if (TrafficUtil.carNoMatches(getActivity(), task.getCarNo())) {
			return;
		}

		// The outcome arrives on reportHandler as a Message, whose what field selects the branch
		// below.
		TaskRequest request = new TaskRequest(reportHandler, task);
		request.getSOAPResponse();
	}

	Handler reportHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				// Message 300 carries a SoapObject that TaskResponse parses. Its description is
				// shown, and confirming closes the host activity and then clears the form.
				TaskResponse reponse = new TaskResponse((SoapObject) msg.obj);
				reponse.parseSoapObject();

				new AlertDialog.Builder(getActivity())
						.setTitle("提示")
						.setMessage(reponse.getDescription() + "\n")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										getActivity().finish();
										clearData();
									}
								}).show();
				break;

			// Message 520 only shows a toast, and the form keeps its data so the user can
			// resubmit.
			case 520:
				Toast.makeText(getActivity(), "提维修信息超时，请重新提交！", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	
	private TaskInfo getViewData() {
		TaskInfo task = new TaskInfo();
		task.setName(nameEdit.getTextString());
		task.setTelephone(phoneEdit.getText().toString());
		task.setCarNo(carNoEdit.getTextString());
		task.setCarType(carType);
		// Sends 0 when the "no own materials" radio is checked and 1 otherwise.
		task.setIsProvideSelf(decorate_no_ownmaterials.isChecked() ? 0 : 1);
		task.setPrice(unkeepMoney.getTextString());
		task.setArea(serviceDepotArea.getSelectedItemPosition());
		task.setMessage(ownerDemand.getText().toString());
		task.setServiceTime(serviceTime.getText().toString());
		task.setMileage(travlledDistanceEdit.getText().toString());

		task.setBoughtTime(buyTimeText.getText().toString());
		task.setSessionId(((MyApplication) getActivity().getApplication()).getSessionId());

		// Items come from the maintenance-project list when no own materials are chosen, and from
		// the material list otherwise.
		task.setItems(isOwnMaterialsRadiogroup.getCheckedRadioButtonId() == R.id.decorate_no_ownmaterials ? addMainterance.getUploadData() : mAddMaterial.getUploadData());
		return task;
	}
	
	@Override
	public void projectCall(TextView textView, AddMaintenanceProject.MaintenanceData data) {
		currentTextView = textView;
		this.data = data;
		Intent choseProject = new Intent(getActivity(), ChoseProjectActivity.class);
		choseProject.putExtra("is_project", true);
		choseProject.putExtra("project_type", 1);
		startActivityForResult(choseProject, 101);
	}

	@Override
	public void materialBrand(TextView textView, AddMaintenanceProject.MaintenanceData data) {
		currentTextView = textView;
		this.data = data;

		// A negative project code means no project has been chosen for this row yet, so the brand
		// chooser is not opened.
		if (data.getProjectCode() < 0) {
			Toast.makeText(getActivity(), "请先选择保养项目，然后确认材料品牌。",Toast.LENGTH_LONG).show();
			return;
		}
		Intent choseProject = new Intent(getActivity(), ChoseProjectActivity.class);
		choseProject.putExtra("is_project", false);
		choseProject.putExtra("project_type", 1);
		// The row's project code is passed so the chooser can show brands for that project. The
		// pick returns under request code 102.
		choseProject.putExtra("project_code", this.data.getProjectCode());
		startActivityForResult(choseProject, 102);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			// A null Intent (for example, when the chooser is backed out of) leaves the form
			// unchanged for every request code.
			if (data != null) {
				int carCode = data.getIntExtra("car_code", 0);
				String carName = data.getStringExtra("car_name");


				// car_name is colon-separated. The first three parts are joined into carType and
				// the car code is appended. For example, "A:B:C:D" with code 7 gives carType
				// "A:B:C:7" and the label "C-D".
				String[] names = carName.split(":");
				carType = "";
				for (int i = 0; i < names.length; i++) {
					Log.e(TAG, "names[" + i + "]--->" + names[i]);
					// CarType
					if (i < 3) {
						if (TextUtils.isEmpty(carType)) {
							carType = names[i];
						} else {
							carType += ":" + names[i];
						}
					}

				}
				carType += ":" + carCode;
				// The label uses the last two parts, so car_name is expected to have at least two
				// colon-separated parts.
				carTypeText.setText(names[names.length - 2] + "-" + names[names.length - 1]);

				Log.e(TAG, "carType:" + carType);
			}
			break;
			
		case 101:
			if (data != null) {
				int project_code = data.getIntExtra("project_code", 0);
				String project_name = data.getStringExtra("project_name");
				// Only the row saved by projectCall is updated. The project code returned with the
				// pick is stored in that row's data for materialBrand to check.
				currentTextView.setText(project_name);

				this.data.setProjectCode(project_code);

			}
			break;
		case 102:
			if (data != null) {
				int material_code = data.getIntExtra("material_code", 0);
				int material_brand_code = data.getIntExtra("material_brand_code", 0);
				String project_name = data.getStringExtra("project_name");
				String project_brand_name = data.getStringExtra("project_brand_name");
				// The label reads brand name, then project name, joined by a dash. The two
				// returned codes are stored on the row's data.
				currentTextView.setText(project_brand_name + "-" + project_name);

				this.data.setMaterialBrandCode(material_code);
				this.data.setBrandCode(material_brand_code);
			}
			break;
			
		default:
			break;
		}

	}
	
	/**
	 * Returns the first person flagged is_display "true", or the first person when none is
	 * flagged, or null when the store has no persons. It reads the store itself instead of using
	 * the acc_name field.
	 */
	private Entity getDefaultPerson() {
		Entity entity = null;
		List<Entity> acc_name = DataFramework.getInstance().getEntityList("person");
		for (int i = 0; i < acc_name.size(); i++) {
			if (acc_name.get(i).getString("is_display").equals("true")) {
				entity = acc_name.get(i);
				return entity;
			}
		}
		if (acc_name.size() == 0) {
			return null;
		}
		entity = acc_name.get(0);
		return entity;
	}
	
	/**
	 * Uses the same selection as getDefaultPerson but has no empty check, so it is called only
	 * when vehicles are known to exist.
	 */
	private Entity getDefaultCar() {
		Entity entity = null;
		List<Entity> car_number_db = DataFramework.getInstance().getEntityList("vehicle");
		for (int i = 0; i < car_number_db.size(); i++) {
			if (car_number_db.get(i).getString("is_display").equals("true")) {
				entity = car_number_db.get(i);
				return entity;
			}
		}

		entity = car_number_db.get(0);
		return entity;
	}
}
