/*
 * Builds a form for posting a car maintenance request. It fills the name, phone and plate pickers
 * from locally stored person and vehicle entities. The user then chooses car brand, dates, area
 * and price, plus either maintenance projects or self-supplied materials. The form is packed into
 * a TaskInfo and sent as a SOAP request. Picker screens are started for a result, and their
 * answers return through onActivityResult keyed by request code; the row being edited is kept in
 * currentTextView and data by the AddMaintenanceProject callbacks just before a picker opens. The
 * reply reaches reportHandler, which closes the progress dialog and shows the outcome.
 */
package com.dalvelix.traffic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DateTimePickDialogUtil;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.TrafficUtil;
import com.dalvelix.traffic.view.AddMaintenanceProject;
import com.dalvelix.traffic.view.AddMaintenanceProject.MaintenanceClickCall;
import com.dalvelix.traffic.view.AddMaintenanceProject.MaintenanceData;
import com.dalvelix.traffic.view.AddMaterial;
import com.dalvelix.traffic.view.EditSpinner;
import com.dalvelix.traffic.webservice.publishDecorate.TaskInfo;
import com.dalvelix.traffic.webservice.publishMaintenance.TaskMaintenanceRequest;
import com.dalvelix.traffic.webservice.publishMaintenance.TaskMaintenanceResponse;

import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 发布保养需求  
 *
 */
public class PostUnkeepFragment extends Fragment implements MaintenanceClickCall{
	private static final String TAG="PostUpkeepFragment";
	private EditSpinner nameEdit,carNoEdit,unkeepMoney;
	private EditText phoneEdit,ownerDemand,travlledDistanceEdit;
	private TextView carTypeText,currentTextView,buyTimeText,serviceTime;
	/**
	 * Colon-joined brand path plus car code, built in onActivityResult case 100, sent by
	 * getViewData and reset to empty by clearData.
	 */
	private String carType="";
	private Spinner serviceDepotArea;
	private RadioGroup isOwnMaterialsRadiogroup;
	private LinearLayout noOwnerMaterialsLayout,yesOwnerMaterialsLayout;
	private AddMaintenanceProject addMainterance;
	private AddMaterial mAddMaterial;
	/**
	 * Row currently being edited, shared between projectCall/materialBrand and onActivityResult so
	 * a picker result updates the row that opened it.
	 */
	private MaintenanceData data;
	private ArrayAdapter<String> moneyAdapter,nameAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.post_upkeep_fragment,null);
		// initView must run first, because initData and initDefaultInfo use the view fields it
		// assigns.
		initView(view);
		initData();
		initDefaultInfo();
		return view;
	}
	private void initView(View view) {
		nameEdit=(EditSpinner) view.findViewById(R.id.unkeep_owner_name);
		phoneEdit=(EditText) view.findViewById(R.id.unkeep_owner_phone);
		carTypeText=(TextView) view.findViewById(R.id.unkeep_car_brand);
		carNoEdit=(EditSpinner) view.findViewById(R.id.unkeep_car_no);
		unkeepMoney=(EditSpinner) view.findViewById(R.id.unkeep_money);
		buyTimeText=(TextView) view.findViewById(R.id.buy_time);
		travlledDistanceEdit=(EditText) view.findViewById(R.id.travlled_distance_edit);
		isOwnMaterialsRadiogroup=(RadioGroup) view.findViewById(R.id.isownmaterials);
		noOwnerMaterialsLayout=(LinearLayout) view.findViewById(R.id.no_owner_unkeep_material);
		yesOwnerMaterialsLayout=(LinearLayout) view.findViewById(R.id.yes_owner_unkeep_material);
		addMainterance=(AddMaintenanceProject)view. findViewById(R.id.addmaintenanceproject);
		mAddMaterial=(AddMaterial)view.findViewById(R.id.addmaterial);
		serviceDepotArea=(Spinner) view.findViewById(R.id.unkeep_address);
		ownerDemand=(EditText) view.findViewById(R.id.owner_demand);
		serviceTime=(TextView) view.findViewById(R.id.service_time);
		TextView tv=(TextView) view.findViewById(R.id.add_project_item);
		tv.setOnClickListener(clickListener);
		TextView tv1=(TextView) view.findViewById(R.id.add_decoration_project);
		tv1.setOnClickListener(clickListener);
		view.findViewById(R.id.add_unkeep_demand).setOnClickListener(clickListener);
		((RadioButton)view.findViewById(R.id.no_ownmaterials)).setChecked(true);
		//默认选中不自带材料
		noOwnerMaterialsLayout.setVisibility(View.VISIBLE);
		yesOwnerMaterialsLayout.setVisibility(View.GONE);
		// Opens HandBook with a bundled asset page and a title to show.
		view.findViewById(R.id.repair_know_hand).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				Intent forgetPassword=new Intent(getActivity(),HandBook.class);
				 forgetPassword.putExtra("html", "file:///android_asset/userhand.html");
				forgetPassword.putExtra("title", "用户协议");
				startActivity(forgetPassword);
			}
		});
	}
	/**
	 * Cached person and vehicle lists that back the name and plate drop-downs; item click
	 * positions index straight into them.
	 */
	List<Entity> acc_name=null,car_number_db=null;
	/**
	 * The drop-downs are loaded and prefilled only when at least one person entity exists;
	 * otherwise both lists stay null and the fields start empty.
	 */
	private void initDefaultInfo(){
		Entity car=getDefaultPerson();
		if(car!=null){
			initDB();
			initEditSpinner();
		}
	}
	/**
	 * 初始化用户姓名、车牌号等信息。
	 */
	private void initDB(){
		car_number_db=DataFramework.getInstance().getEntityList("vehicle");
		acc_name=DataFramework.getInstance().getEntityList("person");
	}
	/**
	 * Each drop-down gets an adapter whose order matches its entity list, so a click at position p
	 * copies entity p into the fields; after that the default person and vehicle are shown.
	 */
	private void initEditSpinner(){
		String[] nameStr,car_number=null;
		if(acc_name!=null&&acc_name.size()>0){
			nameStr=new String[acc_name.size()];
			String defaultPernonName=getDefaultPerson().getString("name");
			for (int i = 0; i < acc_name.size(); i++) {
				nameStr[i]=acc_name.get(i).getString("name");
				if(defaultPernonName.equals(nameStr[i])){
					
				}
			}
			nameAdapter=getDafaultAdapter(nameStr);
			nameEdit.setAdapter(nameAdapter);
			nameEdit.setOnItemClickListener(new  OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A chosen person fills both the name and the phone field.
					setAllDeafaultUserText(acc_name.get(position));
					nameEdit.dismiss();
				}
			});
			setAllDeafaultUserText(getDefaultPerson());
		}
		if(car_number_db!=null&&car_number_db.size()>0){
			car_number=new String[car_number_db.size()];
			for (int i = 0; i < car_number_db.size(); i++) {
				car_number[i]=car_number_db.get(i).getString("vehiclenumber");
				
			}
			ArrayAdapter<String> adapter=getDafaultAdapter(car_number);
			carNoEdit.setAdapter(adapter);
			carNoEdit.setOnItemClickListener(new  OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					setAllDeafaultCarText(car_number_db.get(position));
					carNoEdit.dismiss();
				}
			});
			// getDefaultCar reads the vehicle list again instead of using car_number_db.
			setAllDeafaultCarText(getDefaultCar());
		}
	}
	/**
	 * 获取车辆默认信息
	 * @return
	 */
	private Entity getDefaultCar(){
		List<Entity> vehicle=DataFramework.getInstance().getEntityList("vehicle");
		for (int i = 0; i < vehicle.size(); i++) {
			if(vehicle.get(i).getString("is_display").equals("true")){
				return vehicle.get(i);
			}
		}
		return vehicle.get(0);
	}
	/**
	 * 初始化选择用户的默认显示内容
	 * @param entity
	 */
	private void setAllDeafaultUserText(Entity entity){
		nameEdit.setTextString(entity.getString("name"));
		phoneEdit.setText(entity.getString("number"));
	}
	/**
	 * 初始化选择车牌号的默认显示内容
	 * @param entity
	 */
	private void setAllDeafaultCarText(Entity entity){
		carNoEdit.setTextString(entity.getString("vehiclenumber")); 
	}
	/**
	 * 获取显示下拉的view
	 * @param contents
	 * @return
	 */
	private ArrayAdapter<String> getDafaultAdapter(String[] contents){
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(),R.layout.list_drop,contents);
		adapter.setDropDownViewResource(R.layout.spinner_drop_item);
		return adapter;
	}
	/**
	 * 获取默认用户信息
	 * @return
	 */
	private Entity getDefaultPerson(){
		List<Entity> person=DataFramework.getInstance().getEntityList("person");
		for (int i = 0; i < person.size(); i++) {
			if(person.get(i).getString("is_display").equals("true")){
				return person.get(i);
			}
		}
		return person.size()==0?null:person.get(0);
	}
	/**
	 * Reads the current form into a new TaskInfo; checking happens later in postUnKeepRequest
	 * through hasNull.
	 */
	private TaskInfo getViewData(){
		TaskInfo taskInfo=new TaskInfo();
		taskInfo.setName(nameEdit.getTextString());
		taskInfo.setTelephone(phoneEdit.getText().toString());
		taskInfo.setCarNo(carNoEdit.getTextString());
		taskInfo.setCarType(carType);
		// 0 when "no own materials" is checked, 1 for any other checked button.
		taskInfo.setIsProvideSelf(isOwnMaterialsRadiogroup.getCheckedRadioButtonId()==R.id.no_ownmaterials?0:1);
		taskInfo.setPrice(unkeepMoney.getTextString());
		// Sends the index of the chosen area, not its text.
		taskInfo.setArea(serviceDepotArea.getSelectedItemPosition());
		taskInfo.setMessage(ownerDemand.getText().toString());
		taskInfo.setServiceTime(serviceTime.getText().toString());
		taskInfo.setMileage(travlledDistanceEdit.getText().toString());
		taskInfo.setBoughtTime(buyTimeText.getText().toString());
		taskInfo.setSessionId(((MyApplication)getActivity().getApplication()).getSessionId());
		// The same radio state picks the item source: maintenance project rows when materials are
		// not self-supplied, material rows otherwise.
		taskInfo.setItems(isOwnMaterialsRadiogroup.getCheckedRadioButtonId() ==R.id.no_ownmaterials?addMainterance.getUploadData():mAddMaterial.getUploadData());
		return taskInfo;
	}
	private void initData() {
		carTypeText.setOnClickListener(clickListener);
		buyTimeText.setOnClickListener(clickListener);
		// Purchase date starts as today in date-only format; service time below starts as now in
		// date-time format.
		buyTimeText.setText(DateTimePickDialogUtil.SDF_DATE.format(new Date(System.currentTimeMillis())));
		String[] tmp_area=getResources().getStringArray(R.array.ares);
		ArrayAdapter<String> areaAdapter=defaultAdapter(tmp_area);
		serviceDepotArea.setAdapter(areaAdapter);
		String[] tmp_money=getResources().getStringArray(R.array.unkeep_intent_money);
		moneyAdapter=getDafaultAdapter(tmp_money);
		unkeepMoney.setAdapter(moneyAdapter);
		unkeepMoney.setOnItemClickListener(onItemClickListener);
		serviceTime.setOnClickListener(clickListener);
		serviceTime.setText(DateTimePickDialogUtil.SDF.format(new Date(System.currentTimeMillis())));
		isOwnMaterialsRadiogroup.setOnCheckedChangeListener(isOwnMaterialsCheckChangeListener);
		// Registers this fragment as the MaintenanceClickCall of both lists; the same 2 is later
		// sent as project_type to ChoseProjectActivity.
		addMainterance.addNew(this,2);
		mAddMaterial.addNew(this, 2);
		
	}
	/**
	 * Copies the tapped price option into the editable price field and closes the drop-down.
	 */
	OnItemClickListener onItemClickListener=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			unkeepMoney.setTextString(moneyAdapter.getItem(position));
			unkeepMoney.dismiss();
		}
	};
	/**
	 * Keeps exactly one of the two item layouts visible, matching which list getViewData will
	 * upload.
	 */
	OnCheckedChangeListener isOwnMaterialsCheckChangeListener=new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.yes_ownmaterials:
				//自带材料,选择要显示的材料
				noOwnerMaterialsLayout.setVisibility(View.GONE);
				yesOwnerMaterialsLayout.setVisibility(View.VISIBLE);
				break;

			case R.id.no_ownmaterials:
				//不自带材料,显示保养项目
				noOwnerMaterialsLayout.setVisibility(View.VISIBLE);
				yesOwnerMaterialsLayout.setVisibility(View.GONE);
				break;
				
			default:
				break;
			}
		}
	};
	/**
	 * Shared click handler for every tappable control; it dispatches on view id.
	 */
	OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_project_item:
				addMainterance.addNew(PostUnkeepFragment.this, 2);
				break;
			case R.id.unkeep_car_brand:
				//选择车辆品牌
				Intent intent=new Intent(getActivity(),CarBrandActivity.class);
				// Request code 100 is handled in onActivityResult as the brand result.
				startActivityForResult(intent, 100);
				
				break;
			case R.id.buy_time:
				
				// The dialog starts from the date currently shown and writes the pick back into
				// the same TextView.
				DateTimePickDialogUtil time=DateTimePickDialogUtil.getInstance(getActivity(), buyTimeText.getText().toString());
				time.datePickDialog(buyTimeText,"购买时间");
				break;
			case R.id.service_time:
				time=DateTimePickDialogUtil.getInstance(getActivity(), serviceTime.getText().toString());
				time.dateTimePickDialog(serviceTime,"预计到店时间");
				break;
			case R.id.add_unkeep_demand:
				//登录后才能操作
				if (TextUtils.isEmpty(MyApplication.getInstance(getActivity())
						.getSessionId())){
					startActivityForResult(new Intent(getActivity(),
							LoginActivity.class), 1);
					
				} else{
					postUnKeepRequest();
				}
				
				break;
				
			case R.id.add_decoration_project:
				mAddMaterial.addNew(PostUnkeepFragment.this, 2);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Same as getDafaultAdapter except for the closed-item layout; used for the area Spinner.
	 */
	private ArrayAdapter<String> defaultAdapter(String[] content){
		ArrayAdapter<String> aptitudesAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, content);
		// 设置一个下拉的列表选择项
		aptitudesAdapter
				.setDropDownViewResource(R.layout.spinner_drop_item);
		return aptitudesAdapter;
	}
	/**
	 * Resets the form to its starting state; the radio button and layouts are set together because
	 * setChecked fires no change when the button is already checked.
	 */
	private void clearData() {
		nameEdit.setTextString("");
		phoneEdit.setText("");
		carNoEdit.setTextString("");
		carType="";
		carTypeText.setText("");
		((RadioButton)getView().findViewById(R.id.no_ownmaterials)).setChecked(true);
		//默认选中不自带材料
		noOwnerMaterialsLayout.setVisibility(View.VISIBLE);
		yesOwnerMaterialsLayout.setVisibility(View.GONE);
		addMainterance.clearView(this);
		serviceDepotArea.setSelection(0);
		unkeepMoney.setTextString("");
		ownerDemand.setText("");
		serviceTime.setText("");
		travlledDistanceEdit.setText("");
		buyTimeText.setText("");
	}
	/**
	 * 提交保养需求到网络
	 */
	public void postUnKeepRequest() {
		
		TaskInfo taskInfo=getViewData();
		if(!((CheckBox)getView().findViewById(R.id.unkeep_user_hand)).isChecked()){
			Toast.makeText(getActivity(), "您暂未同意用户需求发布条款", Toast.LENGTH_LONG).show();
			return;
		}
		String result=taskInfo.hasNull("保养");
		// hasNull returns the name of the first bad field, or a full message when the item list is
		// empty; a phone result is reported as a format error, and any other name gets "为空"
		// appended.
		if(!TextUtils.isEmpty(result)&&result.equals("联系电话")){
				Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_LONG).show();
		}else if(!TextUtils.isEmpty(result)&&result.contains("请添加至少一个")){
			Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
		}else if(!TextUtils.isEmpty(result)){
			Toast.makeText(getActivity(), result+"为空", Toast.LENGTH_LONG).show();
		}else if(!TrafficUtil.carNoMatches(getActivity(), taskInfo.getCarNo())){
			// The progress dialog stays up until reportHandler runs, which dismisses it for every
			// message code.
			DialogUtil.showProgressDialog(getActivity(), "正在发布保养需求", false);
			TaskMaintenanceRequest request = new TaskMaintenanceRequest(reportHandler,taskInfo);
			request.getSOAPResponse();
		}
			
		
	}
	/**
	 * Receives the result of TaskMaintenanceRequest; the progress dialog is closed before the
	 * switch so it also closes on unhandled codes.
	 */
	Handler reportHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			case 300:
				// For code 300 the SoapObject in msg.obj is parsed and its description is shown;
				// confirming finishes the host activity and clears the form.
				TaskMaintenanceResponse taskResponse=new TaskMaintenanceResponse((SoapObject)msg.obj);
				taskResponse.parseSoapObject();
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage(taskResponse.getDescription()+"\n")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								getActivity().finish();
								clearData();
							}
						}).show();
				break;
				
			case 520:
				// Code 520 shows a timeout message and leaves the form as it is, so the user can
				// post again.
				Toast.makeText(getActivity(), "发布维修需求超时，请重新发布！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};

	};
	@Override
	public void projectCall(TextView tv, MaintenanceData data) {
		currentTextView=tv;
		this.data=data;
		Intent intent = new Intent(getActivity(), ChoseProjectActivity.class);
		intent.putExtra("is_project", true);
		intent.putExtra("project_type", 2);
		startActivityForResult(intent, 101);
	}
	@Override
	public void materialBrand(TextView tv, MaintenanceData data) {
		currentTextView=tv;
		this.data=data;
		// A negative project code means no project has been chosen for this row yet, so the brand
		// picker is not opened.
		if(data.getProjectCode()<0){
			Toast.makeText(getActivity(), "请先选择保养项目，然后确认材料品牌。",Toast.LENGTH_LONG).show();
			return ;
		}
		Intent intent=new Intent(getActivity(),ChoseProjectActivity.class);
		intent.putExtra("is_project", false);
		intent.putExtra("project_type", 2);
		intent.putExtra("project_code",this.data.getProjectCode());
		startActivityForResult(intent, 102);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode matches the codes used in this fragment's startActivityForResult calls; a
		// null Intent, as when a picker closes with no answer, changes nothing.
		switch (requestCode) {
		case 100:
			//车辆品牌选择结果
			if (data!=null) {
				int car_code=data.getIntExtra("car_code", 0);
				String car_name=data.getStringExtra("car_name");
				// Example: car_name "A:B:C:D" with car_code 7 gives carType "A:B:C:7" and the
				// label "C-D"; only the first three parts go into carType, and the label needs at
				// least two parts.
				String[]name_tmp=car_name.split(":");
				carType="";
				for (int i = 0; i < name_tmp.length; i++) {
					Log.e(TAG,"names["+i+"]--->"+name_tmp[i]);
					if(i<3){
						if(TextUtils.isEmpty(carType)){
							carType=name_tmp[i];
						}
						else{
							carType+=":"+name_tmp[i];
						}
					}
				}
				carType=carType+":"+car_code;
				carTypeText.setText(name_tmp[name_tmp.length-2]+"-"+name_tmp[name_tmp.length-1]);
				Log.e(TAG,"carType:"+carType);
			}
			break;
		case 101:
			if (data!=null) {
				int project_code=data.getIntExtra("project_code", 0);
				String project_name=data.getStringExtra("project_name");
				currentTextView.setText(project_name);
				// Writes into the row saved by projectCall; materialBrand later checks this code
				// before it opens the brand picker.
				this.data.setProjectCode(project_code);
			}
			break;
		case 102:
			if(data!=null){
				int material_code=data.getIntExtra("material_code", 0);
				int material_brand_code=data.getIntExtra("material_brand_code", 0);
				String project_name=data.getStringExtra("project_name");
				String project_brand_name=data.getStringExtra("project_brand_name");
				// The label reads brand-material, and both codes are stored on the row saved by
				// materialBrand.
				currentTextView.setText(project_brand_name+"-"+project_name);
				this.data.setMaterialBrandCode(material_code);
				this.data.setBrandCode(material_brand_code);
			}
			break;
		default:
			break;
		}
	}
	
}
