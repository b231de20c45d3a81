/*
 * Shows one accident record that arrives in the launching Intent as a serialized AcciFastQueryBean
 * under the key "acciDetials". onCreate binds every view in initView before attachData fills them,
 * so that order must stay. Photo paths from the record are joined with its base URL into the url
 * array, which the inner ImageAdapter serves to a Gallery. Tapping a gallery item opens a
 * NetPictureDialog for that URL. Text values count as absent when they are empty or carry the
 * "anyType" marker.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.NetPictureDialog;
import com.dalvelix.traffic.webservice.fastQuery.AcciFastQueryBean;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;

/**
 * 显示事故信息页面
 */
public class ViewAccidentActivity extends Activity {
	private TextView acci_No;
	private TextView accident_time;
	private TextView acciWeat;
	private TextView acc_transactor;
	private TextView drivNo;
	private TextView acc_address;
	private TextView acc_vehiNo;
	private TextView acc_vehiType;
	private TextView acc_custInsu;
	private TextView acc_custNo;
	private TextView acc_impactLocation;
	private TextView acc_theirPlants;
	private TextView acc_duty;

	private Gallery myGallery;

	private LinearLayout theirPlantsLayout;

	private ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once the
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_accident);
		initView();
		// The extra is cast without a null check and attachData dereferences it at once, so any
		// caller must supply it under this exact key.
		AcciFastQueryBean fast = (AcciFastQueryBean) getIntent()
				.getSerializableExtra("acciDetials");
		attachData(fast);

	}

	private void initView() {
		theirPlantsLayout = (LinearLayout) findViewById(R.id.acc_theirplants_layout);
		acci_No = (TextView) findViewById(R.id.acci_No);
		accident_time = (TextView) findViewById(R.id.accident_time);
		acciWeat = (TextView) findViewById(R.id.acciWeat);
		acc_transactor = (TextView) findViewById(R.id.acc_transactor);
		drivNo = (TextView) findViewById(R.id.drivNo);
		acc_address = (TextView) findViewById(R.id.acc_address);
		acc_vehiNo = (TextView) findViewById(R.id.acc_vehiNo);
		acc_vehiType = (TextView) findViewById(R.id.acc_vehiType);
		acc_custInsu = (TextView) findViewById(R.id.acc_custInsu);
		acc_custNo = (TextView) findViewById(R.id.acc_custNo);
		acc_impactLocation = (TextView) findViewById(R.id.acc_impactLocation);
		acc_theirPlants = (TextView) findViewById(R.id.acc_theirPlants);
		acc_duty = (TextView) findViewById(R.id.acc_duty);

		myGallery = (Gallery) findViewById(R.id.mygallery);
		// adapter is only created when the record has photo paths; without them the gallery stays
		// empty and no item can be tapped.
		myGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				NetPictureDialog picture = new NetPictureDialog(
						ViewAccidentActivity.this, adapter.getItem(position));
				picture.show();
			}

		});

		findViewById(R.id.view_accident_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ViewAccidentActivity.this.finish();
					}
				});

	}

	private void attachData(AcciFastQueryBean fast) {
		// The id counts as missing when it is empty or when "anyType" appears anywhere in it, and
		// "无" is shown instead. The later checked fields only test whether the value starts with
		// "anyType".
		if (!TextUtils.isEmpty(fast.getAcciId())
				&& !fast.getAcciId().contains("anyType")) {
			acci_No.setText((fast.getAcciId()));
		} else {
			acci_No.setText("无");
		}
		accident_time.setText((fast.getAcciDate()));
		acciWeat.setText((fast.getAcciWeat()));
		acc_transactor.setText((fast.getTransactor()));
		drivNo.setText((fast.getDrivNo()));
		acc_address.setText((fast.getAcciAddr()));
		acc_vehiNo.setText((fast.getVehiNo()));
		acc_vehiType.setText((fast.getVehiType()));
		acc_custInsu.setText((fast.getCustInsu()));
		acc_impactLocation.setText(fast.getImpactLocation());
		if (!TextUtils.isEmpty(fast.getInsuNo())
				&& !fast.getInsuNo().startsWith("anyType")) {
			acc_custNo.setText((fast.getInsuNo()));
		} else {
			// A missing insurance number blanks the field, whereas a missing their-plants value
			// below hides its whole row.
			acc_custNo.setText("");
		}
		if (!TextUtils.isEmpty(fast.getTheirPlants())
				&& !fast.getTheirPlants().startsWith("anyType")) {
			acc_theirPlants.setText((fast.getTheirPlants()));
		} else {
			theirPlantsLayout.setVisibility(View.GONE);
		}
		acc_duty.setText(fast.getDuty());
		if (!TextUtils.isEmpty(fast.getAcciPath())
				&& !fast.getAcciPath().startsWith("anyType")) {
			// Paths are comma-separated and each one gets the record's base URL prefixed. For
			// example, base "img/" with "a.jpg,b.jpg" gives "img/a.jpg" and "img/b.jpg".
			String[] path = fast.getAcciPath().split(",");
			url = new String[path.length];
			for (int i = 0; i < path.length; i++) {
				url[i] = fast.getUrl() + path[i];
			}
			// The ImageAdapter constructor declares Exception, hence the catch; if it fails,
			// adapter stays null and the gallery gets no adapter.
			try {
				adapter = new ImageAdapter(this, url);
				myGallery.setAdapter(adapter);
				// Starts the gallery on the first photo.
				myGallery.setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Filled by attachData with the full image URLs that are handed to the adapter.
	 */
	String[] url = null;

	/**
	 * Backs the gallery with the URL list; getItem returns the URL string that the click listener
	 * passes to NetPictureDialog.
	 */
	private class ImageAdapter extends BaseAdapter {

		private ArrayList<String> myImgList = new ArrayList<String>();
		private Context mContext;
		private LayoutInflater inflater;

		/**
		 * Copies the array into its own list, so later reassignment of url does not affect the
		 * rows.
		 */
		public ImageAdapter(Context context, String[] path) throws Exception {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			for (String index : path) {
				myImgList.add(index);
			}
		}

		public int getCount() {
			return myImgList.size();
		}

		public String getItem(int position) {
			return myImgList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows keep their ViewHolder in the tag. Each bind creates a new ImageLoader over
		 * the shared Volley queue and the BitmapCache singleton, then points the NetworkImageView
		 * at this position's URL.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = createView();
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.view_acc.setImageUrl(
					myImgList.get(position),
					new ImageLoader(VolleyUtil.getInstance(
							mContext).getmQueue(),
							BitmapCache.getInstance()));
			return convertView;
		}

		/**
		 * Inflates without a parent and stores the holder in the tag, so getView can reach the
		 * image view again without a lookup.
		 */
		private View createView() {
			View convertView = null;
			convertView = inflater.inflate(R.layout.view_acc, null);
			ViewHolder holder = new ViewHolder();
			holder.view_acc = (NetworkImageView) convertView
					.findViewById(R.id.view_acc);
			convertView.setTag(holder);
			return convertView;
		}

		class ViewHolder {
			NetworkImageView view_acc;
		}
	}

}
