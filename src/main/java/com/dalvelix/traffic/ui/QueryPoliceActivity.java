/*
 * Shows the current city's claim points and traffic police stations on an AMap map and guides the
 * user to one, either by drawing a drive route or by opening the AMap navigation app. onCreate
 * starts two asynchronous POST requests that fill `data` and `policeList`, then sets up the map
 * with this activity as its location source. Each fix reaches onLocationChanged(AMapLocation),
 * which stores `aLocation`, ranks `data` by straight-line distance through getDistance, and draws
 * the claim points on the first fix. The two image buttons switch which marker set is shown. A
 * marker's info window, built in render, parses the marker snippet and offers route planning,
 * whose result onDriveRouteSearched draws.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.ui.ServiceCustomersFragment.PoliceInfo;
import com.dalvelix.traffic.ui.ServiceCustomersFragment.ServiceCustomer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理赔点与交警队的地图导航页面。
 */
public class QueryPoliceActivity extends Activity implements AMap.OnMarkerClickListener, AMapLocationListener, AMap.OnInfoWindowClickListener, LocationSource, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener{

	/**
	 * Map controller taken from mapView in initMap; addMark and addPoliceMark check it for null
	 * before drawing.
	 */
	private AMap aMap;
	private MapView mapView;
	/**
	 * Created lazily in activate and destroyed and nulled in deactivate, so a non-null value means
	 * location updates are running.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private AbHttpUtil mAbHttpUtil;

	private ImageButton imageButton1,imageButton2;
	/**
	 * Last point the camera was centred on; each selection, list tap or button press overwrites
	 * it.
	 */
	private LatLng mLalo;
	/**
	 * Latest fix from onLocationChanged, null until the first one arrives; onActivityResult can
	 * overwrite its coordinates in place. Distance, route planning and info-window distance all
	 * skip their work while it is null.
	 */
	private AMapLocation aLocation;
	private Spinner daduiSpinner;
	private TextView nearestsettle,currentaddress,title;
	
	/**
	 * Index 0 starts route planning and index 1 starts external navigation, matching the `which`
	 * cases in the dialog handlers.
	 */
	final String[] items = { "路径规划", "高德导航"};
	/**
	 * Two decimals with no forced leading zero: 3.2 formats as "3.20", 0.456 as ".46".
	 */
	DecimalFormat decimalFormat = new DecimalFormat(".00");
	
	/**
	 * Swallows the spinner's first onItemSelected, which Android fires on initial layout, so the
	 * map is not reset before the user picks a station.
	 */
	private boolean isFirst = true;
	/**
	 * Lets onLocationChanged draw the claim markers and centre the camera on the first accepted
	 * fix only.
	 */
	private boolean isMapFirst = true;
	/**
	 * Claim points, replaced with a new empty list in getServerData and filled by its callback.
	 * getDistance sorts it in place, so index 0 is the nearest and the dialog rows follow that
	 * order.
	 */
	List<ServiceCustomer> data;
	
	private RouteSearch routeSearch;
	/**
	 * Last successful drive route; while it is non-null, onKeyDown treats the back key as leaving
	 * the route view.
	 */
	private DriveRouteResult result;
	private ProgressDialog progressDialog;
	/**
	 * Police stations, filled asynchronously by getPoliceData's callback and indexed directly by
	 * spinner position.
	 */
	List<PoliceInfo> policeList;
	/**
	 * Map callback given to activate; onLocationChanged acts only while it is set, and deactivate
	 * clears it.
	 */
	private LocationSource.OnLocationChangedListener mListener;

	/**
	 * Dialog built by showDialog, kept here so a row tap can dismiss it.
	 */
	AlertDialog alertDialog = null;
	
	List<PoliceInfo> tempPoliceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acivity_query_police);
		nearestsettle=(TextView)findViewById(R.id.nearestsettle);
		currentaddress=(TextView)findViewById(R.id.currentaddress);
		title=(TextView)findViewById(R.id.lipeidian_title);
		imageButton1=(ImageButton)findViewById(R.id.imageButton1);
		imageButton2=(ImageButton)findViewById(R.id.imageButton2);
		daduiSpinner=(Spinner)findViewById(R.id.dadui_spinner);
		TextView zuijinlipei=(TextView)findViewById(R.id.zuijinlipei_text);
		// The city test picks the title, the label and the claim button's image; the same test
		// recurs wherever the claim button's image is reset.
		if(CityActivity.getCity(this).contains("盐城")) {
			title.setText("快处中心导航");
			zuijinlipei.setText("最近快处：");
			imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian_no1);
		} else {
			title.setText("理赔点导航");
			zuijinlipei.setText("最近理赔:");
			imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian_no);
		}
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Both requests are only started here; their lists stay empty until the callbacks run, so
		// buttons, the spinner or the list dialog used earlier find nothing to show.
		getServerData();
		getPoliceData();
		initMap(savedInstanceState);
		
		daduiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every selection after the ignored first one shows only the chosen police
				// station.
				if(!isFirst) {
					// Stopping location updates keeps the next fix from redrawing the map and
					// moving the camera away from the chosen station.
					deactivate();
					aMap.clear();
					aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
					// The spinner position is used directly as an index into policeList, so the
					// spinner's items must have the same order and count as that list.
					addPoliceMark(policeList.get(position));
					// Coordinates are stored as strings; Double.valueOf throws
					// NumberFormatException on text that is not a number.
					mLalo = new LatLng(Double.valueOf(policeList.get(position).getLatitude()), Double.valueOf(policeList.get(position).getLongtitude()));
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLalo));
				} else {
					isFirst = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap(Bundle savedInstanceState) {
		mapView=(MapView) findViewById(R.id.map);
		// The MapView needs the saved state before getMap is used; its lifecycle is forwarded
		// again in onResume, onPause, onDestroy and onSaveInstanceState.
		mapView.onCreate(savedInstanceState);
		// The null check keeps the listeners and RouteSearch from being set up twice if this runs
		// again.
		if (aMap == null) {
			aMap = mapView.getMap();
			initBluePoint();
			aMap.setOnMarkerClickListener(this);
			aMap.setOnInfoWindowClickListener(this);
			aMap.setInfoWindowAdapter(this);
			// Route results come back to this activity through onDriveRouteSearched.
			routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
		}
		// Fixed starting centre at zoom 12, kept until a fix, selection or button moves the
		// camera.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(32.060255, 118.796877)));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
	}

	/**
	 * The snippet packs "address,lat:lng,phone"; render takes field 0 as the address and the
	 * second-to-last field as the coordinates. Example: "A St,1.5:2.5,555" splits into three
	 * fields, giving address "A St" and coordinates 1.5 and 2.5.
	 */
	private void addMark(ServiceCustomer sc) {
		if (aMap != null) {
			LatLng lalo = new LatLng(Double.valueOf(sc.getLatitude()), Double.valueOf(sc.getLongtitude())); 
			BitmapDescriptorFactory bf=new BitmapDescriptorFactory();
			BitmapDescriptor bd=bf.fromResource(R.drawable.lipei_marker_lipeidian);  
			MarkerOptions marker = new MarkerOptions();
			// Anchor 0.5,0.5 centres the icon on the point instead of standing it on it.
			marker.anchor(0.5f, 0.5f).position(lalo).icon(bd).title(sc.getName()).
			snippet(sc.getAddress()+","+sc.getLatitude()+":"+sc.getLongtitude()+","+sc.getPhoneNumber()).draggable(true);
			aMap.addMarker(marker);
		}
	}
	
	/**
	 * Uses the same snippet format as addMark with the police icon, so render handles both marker
	 * kinds alike.
	 */
	private void addPoliceMark(PoliceInfo po) {
		if (aMap != null) {
			LatLng lalo = new LatLng(Double.valueOf(po.getLatitude()), Double.valueOf(po.getLongtitude()));
			BitmapDescriptorFactory bf=new BitmapDescriptorFactory();
			BitmapDescriptor bd=bf.fromResource(R.drawable.lipei_marker_jiaojing);  
			MarkerOptions marker = new MarkerOptions();
			marker.anchor(0.5f, 0.5f).position(lalo).title(po.getName()).icon(bd).
			snippet(po.getAddress()+","+po.getLatitude()+":"+po.getLongtitude()+","+po.getPhoneNumber()).draggable(true);
			aMap.addMarker(marker);
		}
	}

	/**
	 * Styles the own-location dot and registers this activity as location source; enabling the
	 * location layer makes the map call activate. It is re-run after the map is cleared in onClick
	 * and onLocationChanged.
	 */
	private void initBluePoint() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLACK);
		// Alpha 100 of 255 gives a semi-transparent accuracy circle.
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0,180));
		myLocationStyle.strokeWidth(1.0f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	private void getServerData() {
		// The old list is dropped before the request, so earlier entries vanish at once and the
		// callback fills this new list.
		data = new ArrayList<ServiceCustomer>();
		AbRequestParams params = new AbRequestParams();
		params.put("fn", "getpois");
		params.put("token", MyApplication.getInstance(this).getToken());
		// The type value separates claim points from the police request, which sends its own type;
		// region is the current city.
		params.put("type", "lipei");
		params.put("region", CityActivity.getCity(this));
		// onStart, onFinish and onFailure do nothing, so a failed request leaves data empty
		// without any message.
		mAbHttpUtil.post("http://traffic-api.example/appapi/misc", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("123", "result:" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.getInt("code");
					// Only code 0 is read as success; any other code shows the no-data toast. Each
					// entry must hold title, address, tel, lat and lng, and a missing key throws
					// JSONException, which stops the loop but keeps the entries already added.
					if (code == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
							ServiceCustomer serviceCustomer = new ServiceCustomer(jsonObjectSon.getString("title"),
									R.drawable.fast_cliam);
							serviceCustomer.setAddress(jsonObjectSon.getString("address"));
							serviceCustomer.setPhoneNumber(jsonObjectSon.getString("tel"));
							serviceCustomer.setLatitude(jsonObjectSon.getString("lat"));
							serviceCustomer.setLongtitude(jsonObjectSon.getString("lng"));
							data.add(serviceCustomer);
						}
					} else {
						Toast.makeText(QueryPoliceActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	private List<ServiceCustomer> getData() {
		data= new ArrayList<ServiceCustomer>();
		String[] names= getResources().getStringArray(R.array.services_names);  
		String[] address= getResources().getStringArray(R.array.services_address);
		String[] phone=getResources().getStringArray(R.array.services_phonenumber);
		String[] latitude = getResources().getStringArray(R.array.services_latitude);
		String[] longtitude = getResources().getStringArray(R.array.services_longtitude);
		for(int i=0;i<names.length;i++)  
		{  
			String name = names[i];
			String mAddress = address[i];
			String mPhone = phone[i];
			ServiceCustomer sc = new ServiceCustomer(name, R.drawable.fast_cliam);
			sc.setAddress(mAddress);
			sc.setPhoneNumber(mPhone);
			sc.setLatitude(latitude[i]);
			sc.setLongtitude(longtitude[i]);
			data.add(sc);
		}
		return data;
	}
	
	/**
	 * Returns policeList at once, still empty; entries are appended later when the response
	 * arrives.
	 */
	private List<PoliceInfo> getPoliceData(){
		policeList=new ArrayList<PoliceInfo>();
		AbRequestParams params = new AbRequestParams();
		params.put("fn", "getpois");
		params.put("token", MyApplication.getInstance(this).getToken());
		params.put("type", "jiaojing");
		params.put("region", CityActivity.getCity(this));
		mAbHttpUtil.post("http://traffic-api.example/appapi/misc", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("222", "result:" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
							PoliceInfo po = new PoliceInfo();
							po.setName(jsonObjectSon.getString("title"));
							po.setAddress(jsonObjectSon.getString("address"));
							// The area name gets the same address string, and the id gets a
							// drawable resource.
							po.setAreaName(jsonObjectSon.getString("address"));
							po.setId(R.drawable.fast_cliam);
							po.setLatitude(jsonObjectSon.getString("lat"));
							po.setLongtitude(jsonObjectSon.getString("lng"));
							po.setPhoneNumber(jsonObjectSon.getString("tel"));
							policeList.add(po);
						}
					} else {
						Toast.makeText(QueryPoliceActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
		return policeList;
	}
    /**
     * Stores on each claim point its straight-line distance from aLocation in km, sorts data
     * ascending in place and returns the first entry; it returns null when there is no fix or no
     * data. Example: 1500 m from calculateLineDistance is stored as 1.5.
     */
    private ServiceCustomer getDistance(){
    	ServiceCustomer service=null;
    	if(aLocation!=null && !data.isEmpty()){
    		for(ServiceCustomer sc : data){
    			LatLng currentLat = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
    			LatLng targetLat = new LatLng(Double.valueOf(sc.getLatitude()), Double.valueOf(sc.getLongtitude()));
   				float distancef = AMapUtils.calculateLineDistance(currentLat,targetLat);
   				distancef = distancef/1000;
   				sc.setDistance(distancef);
    		}
    		// Sorting reorders data itself, which also changes which entry each dialog row
    		// position refers to.
    		Collections.sort(data, new CompareDistance());
    		service=data.get(0);
    	}
    	return service;
    }
    
    /**
     * Orders by distance ascending with Double.compare; Collections.sort is stable, so equal
     * distances keep their order.
     */
    private class CompareDistance implements Comparator<ServiceCustomer>{

		@Override
		public int compare(ServiceCustomer lhs, ServiceCustomer rhs) {
			return Double.compare(lhs.getDistance(), rhs.getDistance());
		}
    	
    }
    
    public void onClick(View view){
    	switch (view.getId()) {
    	case R.id.map_back:
    		// Leaving the page clears the overlays and the stored route first.
    		aMap.clear();
    		result = null;
    		finish();
    		break;
    	case R.id.linearlayoutout1:
    		// Stops location updates and opens EventsActivity with request code 0; its RESULT_OK
    		// reply carries "lat", "lon" and "add", read in onActivityResult.
    		deactivate();
    		Intent intent2=new Intent();
    		intent2.setClass(this, EventsActivity.class);
    		startActivityForResult(intent2, 0);
    		break;
    	case R.id.linearlayoutout3:
    		showDialog();
    		break;
    	// Claim-point view: clears the map, sets the button images to claim selected and police
    	// unselected, draws every loaded claim point, re-enables the location dot and centres on
    	// the fix if there is one.
    	case R.id.imageButton1:
    		aMap.clear();
    		aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    		if(CityActivity.getCity(this).contains("盐城"))
    			imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian1);
    		else
    			imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian);
    		imageButton2.setBackgroundResource(R.drawable.lipei_jiaojingdui_no);
    		// Draws nothing if the claim-point request has not finished yet.
    		for(ServiceCustomer sc : data) {
    			addMark(sc);
    			Log.e("123", "size:" + sc.getName());
    		}
    		initBluePoint();
    		if (aLocation != null) {
				mLalo = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLalo));
			}
    		break;
    	// Police view, the mirror of imageButton1 with the button images swapped and policeList
    	// drawn instead.
    	case R.id.imageButton2:
    		aMap.clear();
    		aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    		if(CityActivity.getCity(this).contains("盐城"))
    			imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian_no1);
    		else
    			imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian_no);
    		imageButton2.setBackgroundResource(R.drawable.lipei_jiaojingdui);
    		for(PoliceInfo po : policeList){
    			addPoliceMark(po);
    		}
    		initBluePoint();
    		if (aLocation != null) {
				mLalo = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLalo));
			}
    		break;
		default:
    		break;
    	}
    }
    

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the MapView so it resumes drawing.
		mapView.onResume();
	}

	private void showDialog (){
		// Called only for its side effects: it refreshes distances and sorts data nearest first.
		// With no fix it changes nothing, and rows show each entry's last stored distance.
		getDistance();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_lipeidian, null);
		builder.setView(view);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);
		listView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Recycled rows reuse the title view cached in their tag instead of looking it up
				// again.
				ViewHolder holder = null;
				if(convertView == null) {
					convertView = LayoutInflater.from(QueryPoliceActivity.this).inflate(R.layout.dialog_lipeidian_item, null);
					holder = new ViewHolder();
					holder.title = (TextView) convertView.findViewById(R.id.dialog_item_title);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.title.setText(data.get(position).getName() + "(" + decimalFormat.format(data.get(position).getDistance()) + "KM)" + "\n" + "当前排队人数：< 10人");
				// A new listener is set on every bind, so a recycled row acts on its current
				// position.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Stops location updates so later fixes do not move the camera, then shows
						// only the chosen claim point.
						deactivate();
						aMap.clear();
						aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
						addMark(data.get(position));
						mLalo = new LatLng(Double.valueOf(data.get(position).getLatitude()), Double.valueOf(data.get(position).getLongtitude()));
						aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLalo));
						// After the clear, addMark has placed a single marker, and the first
						// on-screen marker's info window is opened.
						aMap.getMapScreenMarkers().get(0).showInfoWindow();
						nearestsettle.setText(data.get(position).getName() + "(" + decimalFormat.format(data.get(position).getDistance()) + "KM)" + "\n" + "当前排队人数：< 10人");
						// alertDialog is assigned before the dialog is shown, so it is set by the
						// time a row can be tapped.
						alertDialog.dismiss();
					}
				});
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return data.size();
			}
		});
		alertDialog = builder.create();
		Window win=alertDialog.getWindow();
		WindowManager.LayoutParams lp=win.getAttributes();
		// y shifts the dialog from its gravity position; alpha 0.8 makes the whole window slightly
		// see-through.
		lp.y=120;
		lp.alpha=0.8f;
		win.setAttributes(lp);
		alertDialog.show();
	}
	
	  private void walkChoice (final String _name, final double _lat, final double _lon) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle("请选择出行方式");
	        builder.setItems(items, new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int which) {
	            	switch (which) {
					case 0:
						if(aLocation != null){
							RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude()), 
									new LatLonPoint(_lat, _lon));
							searchRoute(fromAndTo);
						} else {
							Toast.makeText(QueryPoliceActivity.this, "路径规划失败", Toast.LENGTH_LONG).show();
						}
						break;
					case 1:
						
						try {
							if(isInstallByread("com.autonavi.minimap")){
								Intent intent = new Intent();
								StringBuffer sb = new StringBuffer();
								sb.append("androidamap://navi?sourceApplication=交通在线&poiname="); // 要去的位置
								sb.append(_name).append("&lat=") // 纬度
								.append(_lat).append("&lon=") // 经度
								.append(_lon).append("&dev=1&style=2");
								Uri uri = Uri.parse(sb.toString());
								intent.setData(uri);
								intent.setPackage("com.autonavi.minimap");
								startActivity(intent);
							}else{
								Toast.makeText(QueryPoliceActivity.this, "没有安装高德地图客户端", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
	            }
	        }).show();

	    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also stops location updates and drops mListener while the page is in the background.
		mapView.onPause();
		deactivate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the EventsActivity request (code 0) that returns RESULT_OK is handled.
		if(requestCode==0 && resultCode==RESULT_OK){
			Bundle bundle = data.getExtras();
			// The chosen coordinates overwrite the current fix in place. With no fix yet they are
			// dropped, only the address text changes, and getDistance returns null, which shows
			// the failure text.
			if (aLocation != null) {
				aLocation.setLatitude(bundle.getDouble("lat"));
				aLocation.setLongitude(bundle.getDouble("lon"));
			}
			currentaddress.setText(bundle.getString("add"));
			ServiceCustomer nearest = getDistance();
			if (nearest == null) {
				nearestsettle.setText("定位失败");
			} else {
				// Example: a nearest distance of 12.5 shows as "12.50 km"; the people count is a
				// fixed 30.
				nearestsettle.setText(nearest.getName()+"(" + decimalFormat.format(nearest.getDistance())+ " km)" +"\n" + "当前人数：" + 30 + "人");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
/**
 * 实现高德地图事件
 */
	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false keeps the map's default marker-click handling in addition to opening the
		// info window.
		arg0.showInfoWindow();
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
		
	}

	// 显示定位蓝点并且自动移动到当前位置功能实现
		@Override
		public void activate(OnLocationChangedListener onLocationChangedListener) {
			// Keeps the map callback and starts updates only when no manager is running, so
			// repeated calls after initBluePoint do not register twice.
			mListener = onLocationChangedListener;
			if (mAMapLocationManager == null) {
				mAMapLocationManager = LocationManagerProxy.getInstance(this);
				// 网络定位，最短间隔2000毫秒，最小距离10米
				mAMapLocationManager.requestLocationData("lbs", 2000, 10,
						this);
			}
		}

		@Override
		public void deactivate() {
			// Clears the callback first so onLocationChanged ignores fixes at once; with no
			// manager running it only nulls the fields, and the next activate builds a new one.
			mListener = null;
			if (mAMapLocationManager != null) {
				mAMapLocationManager.removeUpdates(this);
				mAMapLocationManager.destory();
			}
			mAMapLocationManager = null;
		}

		@Override
		public View getInfoContents(Marker arg0) {
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			// A new view is inflated each time a window is shown, and render fills it from the
			// marker.
			View infoContent = getLayoutInflater().inflate(R.layout.lipei_custom_info_window, null);
			render(marker,infoContent);
			return infoContent;
		}
		
		/**
		 * Converts a map LatLng to the point type the route search uses as its end point.
		 */
		public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
			return new LatLonPoint(latlon.latitude,latlon.longitude);
		}
		
		
		
		public void render(Marker marker, View view) {
			// The route end is the marker's own position, not the coordinates packed in the
			// snippet.
			final LatLonPoint end = convertToLatLonPoint(marker.getPosition());
			final String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			Button closeBtn = (Button) view.findViewById(R.id.custom_close);
			if (!TextUtils.isEmpty(title)) {
				titleUi.setText(title);
			}
			String snippet = marker.getSnippet();
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			// The whole snippet is shown first; it is replaced below when it has at least two
			// fields, and cleared when it is empty.
			snippetUi.setText("地址：" + snippet);
			if (!TextUtils.isEmpty(snippet)) {
				// Limit -1 keeps trailing empty fields, so a blank phone still gives three fields
				// and the coordinates stay at length minus two. Example: "A St,1.5:2.5," becomes
				// ["A St", "1.5:2.5", ""].
				String[] spts = snippet.split(",", -1);
				if (spts.length >= 2) {
					snippetUi.setText("地址：" + spts[0]);
					if (!TextUtils.isEmpty(spts[0])) {
						if (aLocation != null) {
							// The "lat:lng" field is split on the colon; the km distance prints
							// with two decimals, so 850 m shows as ".85 km".
							String[] lats = spts[spts.length - 2].split(":");
							LatLng currentLat = new LatLng(Double.valueOf(lats[0]), Double.valueOf(lats[1]));
							LatLng targetLat = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
					   		float distancef = AMapUtils.calculateLineDistance(currentLat,targetLat);
					   		distancef = distancef/1000;
					   		snippetUi.setText("地址：" + spts[0] + "\n距离：" + decimalFormat.format(distancef) + " km");
						}
					}
					// The custom_close button opens the travel-mode chooser; it is wired only when
					// the snippet has at least two fields.
					closeBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
					    	String[] items = { "路径规划", "高德导航"};
					    	AlertDialog.Builder builder = new AlertDialog.Builder(QueryPoliceActivity.this);
					    	builder.setTitle("请选择出行方式");
					        builder.setItems(items, new DialogInterface.OnClickListener(){
					            public void onClick(DialogInterface dialog, int which) {
					            	switch (which) {
									case 0:
										// Route planning needs a fix as the start point; without
										// one only a failure toast is shown.
										if(aLocation != null){
											RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude()), 
													end);
											searchRoute(fromAndTo);
										} else {
											Toast.makeText(QueryPoliceActivity.this, "路径规划失败", Toast.LENGTH_LONG).show();
										}
										break;
									case 1:
										
										try {
											// When that package's data directory exists, an
											// androidamap navi URI is built from the marker title
											// and the end coordinates and sent straight to that
											// package through setPackage.
											if(isInstallByread("com.autonavi.minimap")){  
												Intent intent = new Intent();
												StringBuffer sb = new StringBuffer();
												sb.append("androidamap://navi?sourceApplication=交通在线&poiname="); // 要去的位置
												sb.append(title).append("&lat=") // 纬度
												.append(end.getLatitude()).append("&lon=") // 经度
												.append(end.getLongitude()).append("&dev=1&style=2");
												Uri uri = Uri.parse(sb.toString());
												intent.setData(uri);
												intent.setPackage("com.autonavi.minimap");
												startActivity(intent);
											}else{
												Toast.makeText(QueryPoliceActivity.this, "没有安装高德地图客户端", Toast.LENGTH_LONG).show();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										break;
									default:
										break;
									}
					            }
					        }).show();
						}
					});
				}
			} else {
				snippetUi.setText("");
			}
		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Fixes are ignored while mListener is null, that is, after deactivate and until
			// activate runs again.
			if (mListener != null ) {
				if(amapLocation == null) {
					return;
				}
				aLocation = amapLocation;
				mListener.onLocationChanged(aLocation);// 显示系统小蓝点
				// The labels change only when the fix carries a non-empty address; a fix with no
				// claim points loaded shows the failure text.
				if(!TextUtils.isEmpty(aLocation.getAddress())) {
					if(getDistance() == null){
						nearestsettle.setText("定位失败");
					}else {
						currentaddress.setText(aLocation.getAddress());
						// Each getDistance call here recomputes and re-sorts, giving the same
						// nearest entry for the same fix.
						nearestsettle.setText(getDistance().getName()+"(" + decimalFormat.format(getDistance().getDistance())+ " km)" +"\n" + "当前人数：" + 30 + "人");
					}
				}
				initBluePoint();
				// Runs on the first accepted fix only, so later fixes do not reset the user's
				// view; claim points that have not loaded yet appear only after imageButton1 is
				// pressed.
				if(isMapFirst) {
					isMapFirst = false;
					aMap.clear();
					aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
					if(CityActivity.getCity(QueryPoliceActivity.this).contains("盐城"))
						imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian1);
					else
						imageButton1.setBackgroundResource(R.drawable.lipei_lipeidian);
		    		imageButton2.setBackgroundResource(R.drawable.lipei_jiaojingdui_no);
		    		for(ServiceCustomer sc : data) {
		    			addMark(sc);
		    		}
		    		initBluePoint();
		    		if (aLocation != null) {
						mLalo = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
						aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLalo));
					}
		    		return;
				}
			}
		}
		
		/**
		 * Tests whether the package's data directory path exists.
		 */
		private boolean isInstallByread(String packageName) {  
		    return new File("/data/data/" + packageName).exists();  
		}  
		
		private void searchRoute(RouteSearch.FromAndTo fromAndTo) {
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
					null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			// The result comes back asynchronously to onDriveRouteSearched.
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		}

		@Override
		public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
			
		}

		@Override
		public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
			try {
				// Error code 0 with at least one path is drawn; only the first path is used.
				if (errorCode == 0) {
					if (result != null && result.getPaths() != null
							&& result.getPaths().size() > 0) {
						// Storing the result makes the back key leave the page straight from the
						// route view.
						this.result = result;
						final DrivePath drivePath = result.getPaths().get(0);
						aMap.clear();// 清理地图上的所有覆盖物
						DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
								this, aMap, drivePath, result.getStartPos(),
								result.getTargetPos());
						drivingRouteOverlay.removeFromMap();
						drivingRouteOverlay.addToMap();
						drivingRouteOverlay.setNodeIconVisibility(false);
						// Moves the camera so the whole route fits on screen.
						drivingRouteOverlay.zoomToSpan();
					} else {
						Toast.makeText(this, R.string.no_result, Toast.LENGTH_LONG).show();
					}
				} else if (errorCode == 27) {
					Toast.makeText(this, R.string.error_network, Toast.LENGTH_LONG).show();
				} else if (errorCode == 32) {
					Toast.makeText(this, R.string.error_key, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, R.string.error_other, Toast.LENGTH_LONG).show();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
			
		}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the map state so mapView.onCreate can restore it next time.
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a route shown, back clears the map and finishes at once; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && result !=null) {
			aMap.clear();
			result = null;
			QueryPoliceActivity.this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Row view cache stored as the row's tag by the list dialog's adapter.
	 */
	class ViewHolder {
		TextView title;
	}

}
