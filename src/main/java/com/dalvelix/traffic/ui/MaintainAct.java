/*
 * Shows a read-only repair order. onCreate binds every form view, then sends a RepairRequest for
 * the order id passed in the intent, with the session id and the two listener fields as callbacks.
 * On success the response listener parses the SOAP reply into a RepairInfo and fills the text
 * views. It also checks one button of each radio pair, shows or hides the dependent sections,
 * loads the loss image and fills the photo list. updataListHeight then stretches the list to its
 * full content height so every row is laid out at once.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.ListPhotoAdapter;
import com.dalvelix.traffic.view.NetPictureDialog;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.webservice.repair.RepairInfo;
import com.dalvebex.webservice.repair.RepairRequest;
import com.dalvebex.webservice.repair.RepairResponse;

import org.ksoap2.serialization.SoapObject;

public class MaintainAct extends SuperActivity {
	private static final String TAG = "MaintainAct";

	/**
	 * Created anew on each successful response; updataListHeight does nothing while it is still
	 * null.
	 */
	private ListPhotoAdapter adapter;
	TextView username;
	// 车主手机
	TextView phoneNo;
	// 车型
	TextView carType;
	// 车牌
	TextView carNo;
	// 是否代理
	RadioButton isProxy1;
	RadioButton isProxy2;
	// 责任限額
	TextView limit;
	// 商业险分类
	TextView classify;
	// 是否接送
	RadioButton isShuttle1;
	RadioButton isShuttle2;
	// 取车地点
	TextView takeVehicleLocation;
	// 送还地点
	TextView deliveryPlace;
	// 是否拖车
	RadioButton isTow1;
	RadioButton isTow2;
	// 拖车地址
	TextView trailerLocation;
	// 预约地点
	TextView appointment;
	// 是否商业险
	RadioButton byInsurance1;
	RadioButton byInsurance2;
	// 交强险报价区间
	TextView priceArea;

	private ListView post_repair_list;

	private LinearLayout layAddress;
	private LinearLayout movelayout;

	private NetworkImageView lossImg;
	private TextView lossAmounts;
	private LinearLayout lossLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setClientContentView(R.layout.post_repair_act);
		getTitleBar().setVisibility(View.GONE);
		// 车辆维修
		setTitleText("维修");

		// Order id from the launching intent, handed to RepairRequest as is.
		String order = getIntent().getStringExtra("order");
		this.username = (TextView) findViewById(R.id.username);
		this.phoneNo = (TextView) findViewById(R.id.phoneNo);
		this.carType = (TextView) findViewById(R.id.carType);
		this.carNo = (TextView) findViewById(R.id.carNo);
		this.isProxy1 = (RadioButton) findViewById(R.id.isProxy1);
		this.isProxy2 = (RadioButton) findViewById(R.id.isProxy2);
		this.limit = (TextView) findViewById(R.id.limit);
		this.classify = (TextView) findViewById(R.id.classify);
		this.isShuttle1 = (RadioButton) findViewById(R.id.isShuttle1);
		this.isShuttle2 = (RadioButton) findViewById(R.id.isShuttle2);
		this.takeVehicleLocation = (TextView) findViewById(R.id.takeVehicleLocation);
		this.deliveryPlace = (TextView) findViewById(R.id.deliveryPlace);
		this.isTow1 = (RadioButton) findViewById(R.id.isTow1);
		this.isTow2 = (RadioButton) findViewById(R.id.isTow2);
		this.trailerLocation = (TextView) findViewById(R.id.trailerLocation);
		this.appointment = (TextView) findViewById(R.id.appointment);
		this.byInsurance1 = (RadioButton) findViewById(R.id.byInsurance1);
		this.byInsurance2 = (RadioButton) findViewById(R.id.byInsurance2);
		this.priceArea = (TextView) findViewById(R.id.priceArea);
		this.post_repair_list = (ListView) findViewById(R.id.post_repair_list);
		this.layAddress = (LinearLayout) findViewById(R.id.layAddress);
		this.movelayout = (LinearLayout) findViewById(R.id.movelayout);
		this.lossImg = (NetworkImageView) findViewById(R.id.lossImg);
		this.lossAmounts = (TextView) findViewById(R.id.lossAmounts);
		this.lossLayout = (LinearLayout) findViewById(R.id.lossLayout);
		// The views are bound above first because the response listener writes into these fields.
		// The request and response listeners are field initializers, so they are already set when
		// onCreate runs.
		RepairRequest repairOrderrequest = new RepairRequest(order,
				MyApplication.getInstance(this).getSessionId(), request,
				response);
		repairOrderrequest.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Errors raised while sending the request are logged and nothing else happens.
	 */
	RequestListener request = new RequestListener() {

		@Override
		public void onRequestError(int fusionCode, String errodesc) {
			Log.e(TAG, fusionCode + "  soapObj.onRequestError()---->"
					+ errodesc);

		}
	};

	ResponseListener response = new ResponseListener() {

		@Override
		public void onResponseComplete(int fusionCode, SoapObject soapObj) {

			RepairResponse repairResponse = new RepairResponse(soapObj);

			Log.d(TAG, fusionCode + "  soapObj.onResponseComplete()---->"
					+ soapObj.toString());
			// Every setter below reads from this one parsed object, which is final so the image
			// click handler can use it.
			final RepairInfo repairInfo = (RepairInfo) repairResponse
					.execute();
			// 数据更新UI
			username.setText(repairInfo.getUsername());
			phoneNo.setText(repairInfo.getPhoneNo());
			carType.setText(repairInfo.getCarType());
			carNo.setText(repairInfo.getCarNo());
			// Each yes/no flag maps the same way: exactly 1 checks the second button of the pair,
			// and any other value, such as 0 or -1, checks the first. For example isProxy 1 checks
			// isProxy2.
			if (repairInfo.getIsProxy() != 1) {
				isProxy1.setChecked(true);
			} else {
				isProxy2.setChecked(true);
			}
			limit.setText(repairInfo.getLimit());
			classify.setText(repairInfo.getClassify());
			// Shuttle also toggles the address block: isShuttle 0 hides layAddress, and 1 shows
			// it.
			if (repairInfo.getIsShuttle() != 1) {
				isShuttle1.setChecked(true);
				layAddress.setVisibility(View.GONE);
			} else {
				isShuttle2.setChecked(true);
				layAddress.setVisibility(View.VISIBLE);
			}
			takeVehicleLocation.setText(repairInfo.getTakeVehicleLocation());
			deliveryPlace.setText(repairInfo.getDeliveryPlace());
			// Tow toggles movelayout the same way, shown only when isTow is 1.
			if (repairInfo.getIsTow() != 1) {
				isTow1.setChecked(true);
				movelayout.setVisibility(View.GONE);
			} else {
				isTow2.setChecked(true);
				movelayout.setVisibility(View.VISIBLE);
			}
			trailerLocation.setText(repairInfo.getTrailerLocation());
			appointment.setText(repairInfo.getAppointment());

			lossAmounts.setText(repairInfo.getLossAmounts());
			// The image address is the base url and the image name joined with no separator. The
			// loader is built from the shared Volley queue and the shared bitmap cache.
			lossImg.setImageUrl(
					repairInfo.getUrl() + repairInfo.getLossImg(),
					new ImageLoader(VolleyUtil.getInstance(
							MaintainAct.this).getmQueue(), BitmapCache
							.getInstance()));
			// Tapping the thumbnail opens the same joined address in a NetPictureDialog.
			lossImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NetPictureDialog picture = new NetPictureDialog(
							MaintainAct.this, repairInfo.getUrl()
									+ repairInfo.getLossImg());
					picture.show();
				}
			});

			// byInsurance 1 also reveals the loss amount and image block; any other value hides
			// it.
			if (repairInfo.getByInsurance() != 1) {
				byInsurance1.setChecked(true);
				lossLayout.setVisibility(View.GONE);
			} else {
				byInsurance2.setChecked(true);
				lossLayout.setVisibility(View.VISIBLE);
			}
			priceArea.setText(repairInfo.getPriceArea());
			// The height is fixed right after the adapter is set, because it measures that
			// adapter's rows.
			adapter = new ListPhotoAdapter(MaintainAct.this, repairInfo);
			post_repair_list.setAdapter(adapter);
			updataListHeight();
			Log.d(TAG, fusionCode + "  soapObj.onResponseComplete()---->"
					+ adapter.getCount());
		}

		// Response errors are only logged, leaving the form empty.
		@Override
		public void onResponseErro(int errocode, String errodesc) {
			Log.e(TAG, errocode + "  soapObj.onResponseErro()---->"
					+ errodesc);
		}
	};

	/**
	 * Sizes the list to show every row. Each row view is built through the adapter and measured
	 * unconstrained, the heights are summed, and n-1 dividers are added. For example 3 rows of 120
	 * px with a 2 px divider give 360 + 4 = 364 px, and 0 rows give 0.
	 */
	public void updataListHeight() {
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				// 依次遍历Adapter中的所有item，获取item的高度
				View listItem = adapter.getView(i, null, post_repair_list);
				// A null row stops the method before the layout params change, so the list keeps
				// its earlier height.
				if (listItem == null) {
					return;
				}
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();

			}
			// 得到布局的参数
			ViewGroup.LayoutParams params = post_repair_list
					.getLayoutParams();

			// 两个item之间有n-1条分界线
			params.height = totalHeight
					+ (post_repair_list.getDividerHeight() * Math.max(0, adapter
							.getCount() - 1));

			// params.height设置ListView完全显示需要的高度

			// 设置布局参数
			post_repair_list.setLayoutParams(params);

		}
	}
}
