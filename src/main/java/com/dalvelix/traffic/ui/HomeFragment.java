package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.view.MainSlideShowView;
import com.dalvelix.traffic.webservice.adManage.ADManageRenponse;
import com.dalvelix.traffic.webservice.adManage.ADManageRequest;

import org.ksoap2.serialization.SoapObject;

/**
 * First tab of MainActivity: the banner slideshow and the entries to the accident and car
 * services. In 盐城 the claim-point entry is called 快处中心, as in the screens it opens.
 */
public class HomeFragment extends Fragment {

	/** Banner pictures shown by the slideshow. */
	static final int[] BANNERS = { R.drawable.appmain_subject_1, R.drawable.s01, R.drawable.s02 };

	private View rootView;
	private MainSlideShowView slideShowView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);

		slideShowView = new MainSlideShowView((RelativeLayout) rootView.findViewById(R.id.rel_viewpager), getActivity());
		// The banner is the server's home ad (type 1); the local pictures stand in when there is none.
		new ADManageRequest(adHandler, "1", MyApplication.getInstance(getActivity()).getSessionId()).getSOAPResponse();

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(v.getId());
			}
		};
		int[] entries = { R.id.accident_deal, R.id.lipeidian, R.id.jingting, R.id.handbook, R.id.query_accident,
				R.id.maintenance, R.id.road_service, R.id.post_upkeep, R.id.add_decorate_demand, R.id.factory, R.id.carwash_list };
		for (int id : entries) {
			rootView.findViewById(id).setOnClickListener(listener);
		}
		return rootView;
	}

	private final Handler adHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (rootView == null) {
				return;
			}
			ADManageRenponse response = null;
			if (msg.what == 300) {
				response = new ADManageRenponse((SoapObject) msg.obj);
				response.parseSoapObject();
			}
			if (response != null && response.getResult() == 0 && !TextUtils.isEmpty(response.getImageURL())) {
				slideShowView.init(new String[] { response.getImageURL() }, new String[] { response.getForwardURL() });
			} else {
				slideShowView.init(BANNERS);
			}
		}
	};

	/** Starts the screen behind one entry. */
	void open(int id) {
		Intent intent = null;
		switch (id) {
		case R.id.accident_deal:
			intent = new Intent(getActivity(), AccidentActivity.class);
			break;
		case R.id.lipeidian:
			// Type 0: the claim point (快处中心) photo upload.
			intent = new Intent(getActivity(), GangTingPhotoActivity.class);
			intent.putExtra("type", 0);
			break;
		case R.id.jingting:
			// Type 1: accident handled at a police kiosk.
			intent = new Intent(getActivity(), GangTingPhotoActivity.class);
			intent.putExtra("type", 1);
			break;
		case R.id.handbook:
			intent = new Intent(getActivity(), HandBook.class);
			break;
		case R.id.query_accident:
			intent = new Intent(getActivity(), FastQueryActivity.class);
			break;
		case R.id.maintenance:
			intent = new Intent(getActivity(), MaintenanceActivity.class);
			break;
		case R.id.post_upkeep:
			// Upkeep: MaintenanceActivity with the upkeep choice of its hidden radio group.
			intent = new Intent(getActivity(), MaintenanceActivity.class);
			intent.putExtra("checked", R.id.maintenance_unkeep);
			break;
		case R.id.add_decorate_demand:
			intent = new Intent(getActivity(), CarDecorationActivity.class);
			break;
		case R.id.factory:
			intent = new Intent(getActivity(), FactoryActivity.class);
			break;
		case R.id.road_service:
			intent = new Intent(getActivity(), RoadRescueActivity.class);
			break;
		case R.id.carwash_list:
			intent = new Intent(getActivity(), CarwashActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/** Also called by MainActivity after the city changed. */
	@Override
	public void onResume() {
		super.onResume();
		if (rootView != null && getActivity() != null) {
			boolean fastCentre = CityActivity.getCity(getActivity()).contains("盐城");
			((TextView) rootView.findViewById(R.id.home_lipeidian_text)).setText(fastCentre ? "快处中心" : "理赔点");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (slideShowView != null) {
			slideShowView.stopTimer();
		}
		rootView = null;
	}
}
