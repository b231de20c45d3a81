/*
 * Shows merchants on a map and lets the user plan a trip to one of them. When the launching intent
 * carries a true "target" extra, a single merchant is built from the intent extras and marked.
 * Otherwise a SOAP query is sent with the current area and group filters, and the Handler redraws
 * all markers from the reply. The popup lists change those filters and send the query again.
 * Location fixes from the AMap location proxy feed the blue dot and the distance shown in each
 * marker's custom info window. From that window the user can open merchant details, draw a driving
 * route, or start an external navigation app.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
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
import com.dalvelix.traffic.webservice.Carwash.Merchant;
import com.dalvelix.traffic.webservice.mapbuslist.MapQueryMerchantInfo;
import com.dalvelix.traffic.webservice.mapbuslist.MapQueryMerchantRequest;
import com.dalvelix.traffic.webservice.mapbuslist.MapQueryRenponse;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The activity is its own location source and location listener, marker and info-window handler,
 * and route search listener, so all map callbacks share the fields below.
 */
public class MapActivity extends Activity implements
		LocationSource, AMapLocationListener ,
		AMap.OnMarkerClickListener ,//marker监听
		AMap.OnInfoWindowClickListener,//弹出框内容被点击
		AMap.InfoWindowAdapter,//弹出框布局设置
		RouteSearch.OnRouteSearchListener{//路径规划

	private AMap aMap;
	private MapView mapView;
	private TextView merchant_type_text;// 选择区域文本
	private TextView map_filtrate_text;// 商家分组筛选文本
	private PopupWindow pWindow;// 分组显示弹出框

	/**
	 * Index into R.array.all_groups, sent as the query's mType. onCreate replaces this start value
	 * with the "filtrateType" extra, which defaults to 0.
	 */
	private int filtrateType = 3;// 商家分组选择
	/**
	 * Index into R.array.ares, sent as the query's area. It starts at 0 to match the label
	 * onCreate shows first.
	 */
	private int area = 0;// 商家所在区域

	/**
	 * Set only by setAddress in single-merchant mode. onLocationChanged reads it for the first
	 * recenter, so it must be set whenever isFromSellerDetails is true at the first fix.
	 */
	private LatLng mLalo;//目的地经纬度
	private boolean isFirstTime = false;//判断是否是从第一次定位，用于sellerdetails过来
	/**
	 * Overwritten by setAddress from the "target" extra and cleared by either filter choice. While
	 * true, tapping an info-window title does not open the details page.
	 */
	private boolean isFromSellerDetails = true;//判断接入来源
	
	private static final String TAG = "MapActivity";// Log标志

	/**
	 * Latest location fix, null until the first one arrives. render and the route-planning choice
	 * both check it before use.
	 */
	private AMapLocation aLocation;
	private Marker mMarker;//当前选中点击Marker
	/**
	 * Non-null while a driving route is drawn. onKeyDown uses this to decide how the back key
	 * behaves.
	 */
	private DriveRouteResult result;//路线规划结果
	private RouteSearch routeSearch;//路径规划查询器
	
	/*
	 * 定位SDK提供的类 使用该类完成单次定位。根据需要（网络、GPS、省电优先、设备优先不同策略，以及实时性需要）,
	 * 会通过GPS、WIFI、移动网络(2G、3G)获取设备的位置
	 */
	private LocationManagerProxy mAMapLocationManager;
	/*
	 * 定位SDK提供的类,主要用于定位回调时的定位资源同步 使用onLocationChanged(Location location)
	 * 方法时需要这个类使用其对象和setLocationSource()方法进行响应设置
	 */
	private LocationSource.OnLocationChangedListener mListener;

	// 点击事件
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each case matches a view id whose click listener is set in onCreate.
			switch (v.getId()) {
			case R.id.map_back:// 返回键
				finish();
				break;
			case R.id.merchant_type:// 选择区域
				popWindow(findViewById(R.id.merchant_type),
						getResources().getStringArray(R.array.ares),
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Picking an area switches to list mode, so titles link to details
								// again and the first-fix recenter is skipped.
								isFromSellerDetails = false;
								// requestData must be updated before sendRequest, because the
								// request is built from this object.
								requestData.setArea(position);
								area = position;
								merchant_type_text.setText(getResources()
										.getStringArray(R.array.ares)[position]);
								dismissPop();
								sendRequest();
							}
						});
				break;
			case R.id.map_filtrate:// 商家分组筛选
				popWindow(findViewById(R.id.map_filtrate), getResources()
						.getStringArray(R.array.all_groups),
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Same flow as the area choice, but it changes the group filter
								// and its label.
								isFromSellerDetails = false;
								dismissPop();
								requestData.setmType(position);
								filtrateType = position;
								map_filtrate_text
										.setText(getResources()
												.getStringArray(R.array.all_groups)[position]);
								sendRequest();

							}
						});

				break;

			}

		}
	};

	// Http请求业务对象
	private MapQueryMerchantInfo requestData = new MapQueryMerchantInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_activity);
		initMap(savedInstanceState);
		filtrateType = getIntent().getIntExtra("filtrateType", 0);// 获取上一个页面要跳转标志
		// Runs after initMap so addMark finds aMap set. It also sets isFromSellerDetails, which
		// the zoom choice below depends on.
		setAddress(getIntent());
		// ---------------------初始化控件--------
		findViewById(R.id.map_back).setOnClickListener(listener);
		findViewById(R.id.merchant_type)
				.setOnClickListener(listener);
		findViewById(R.id.map_filtrate)
				.setOnClickListener(listener);
		merchant_type_text = (TextView) findViewById(R.id.merchant_type_text);
		map_filtrate_text = (TextView) findViewById(R.id.map_filtrate_text);
		// ---筛选所有商家 有上一个页面决定---
		merchant_type_text.setText(getResources().getStringArray(R.array.ares)[0]);
		map_filtrate_text.setText(getResources().getStringArray(R.array.all_groups)[filtrateType]);
		// ------------------设置缩放级别--------------
		if (isFromSellerDetails) {
			aMap.moveCamera(CameraUpdateFactory.zoomTo(11f));
		}else {
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
		}
		// ---------------默认中心点------------------
		aMap.moveCamera(CameraUpdateFactory
				.changeLatLng(new LatLng(32.060255, 118.796877)));
	}

	/*
	 * 设置显示商家
	 */
	private void setAddress(Intent intent) {
		// 初始化网络请求数据
		initRequestData();
		// A missing extra counts as false, so the default is list mode with a network query.
		isFromSellerDetails = intent.getBooleanExtra("target", false);
		if (isFromSellerDetails) {
			Merchant mt = new Merchant();
			mt.setLatitude(intent.getStringExtra("latitude"));
			mt.setLongtitude(intent.getStringExtra("longtitude"));
			mt.setLocation(intent.getStringExtra("location"));
			mt.setName(intent.getStringExtra("seller_name"));
			// The latitude and longtitude extras must be numeric strings, or Double.valueOf
			// throws.
			LatLng lalo = new LatLng(Double.valueOf(mt.getLatitude()), Double
					.valueOf(mt.getLongtitude()));
			mLalo = lalo;
			MarkerOptions marker = new MarkerOptions();
			marker.anchor(0.5f, 0.5f).position(lalo).title(mt.getName()).snippet(
					mt.getLocation() + "," + mt.getLatitude() + ":"
							+ mt.getLongtitude()+","+mt.getId()).draggable(true);
			// Only this one merchant is marked. No query is sent in this mode.
			addMark(mt);
		}else {
			// In list mode the merchants come from the network, and markers are added later in the
			// Handler.
			sendRequest();
		}

	}

	/*
	 * 筛选弹出菜单
	 */
	private void popWindow(View target, String[] level,
			AdapterView.OnItemClickListener itemClickListener) {
		Log.e(TAG, "CarwashActivity popWindow()");

		ListView list = new ListView(this);
		list.setAdapter(getAdapter(level));

		// 设置属性
		list.setHorizontalScrollBarEnabled(false);
		list.setVerticalScrollBarEnabled(true);
		list.setOnItemClickListener(itemClickListener);

		// 设置分割线
		Drawable drawable = getResources().getDrawable(R.drawable.hengxian);
		list.setDivider(drawable);

		// 初始化popup,参数二三是设置popup的宽和高
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}

		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		pWindow = new PopupWindow(list, -1, -2);
		// The background drawable together with outside-touchable lets a touch outside the list
		// dismiss the popup.
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		pWindow.update();

		// 设置popup出现的位置
		pWindow.showAsDropDown(target);
	}

	/*
	 * 获取自定义Adapter
	 */
	private ArrayAdapter<String> getAdapter(String[] level) {
		ArrayAdapter<String> add = new ArrayAdapter<String>(MapActivity.this,
				R.layout.wash_spinner_drop_item, level);
		add.setDropDownViewResource(R.layout.wash_spinner_drop_item);

		return add;
	}

	/*
	 * 关闭弹出菜单
	 */
	private void dismissPop() {
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates whenever the activity pauses. deactivate nulls the manager, so a
		// later activate builds a fresh one.
		deactivate();
	}

	/*
	 * 初始化地图
	 */
	private void initMap(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// Guards against setting up listeners and routeSearch more than once. searchRoute relies
		// on routeSearch created here.
		if (aMap == null) {
			aMap = mapView.getMap();
			initBluePoint();//当前位置，蓝点
			aMap.setOnMarkerClickListener(this);//对marker添加监听
	        aMap.setOnInfoWindowClickListener(this);//对弹出的Info添加监听
	        aMap.setInfoWindowAdapter(this);//自定义弹出Info事件
			routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
		}
	}

	/*
	 * 初始化地图蓝点
	 */
	private void initBluePoint() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this activity as the location source means the map calls activate and
		// deactivate on it.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		// Enabling the location layer is what makes the map request updates through activate.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/*
	 * 添加商家标记
	 */
	private void addMark(Merchant mt) {
		// Latitude and longtitude are parsed the same way as in setAddress, so both must be
		// numeric.
		if (aMap != null) {
			LatLng lalo = new LatLng(Double.valueOf(mt.getLatitude()), Double
					.valueOf(mt.getLongtitude()));
			MarkerOptions marker = new MarkerOptions();
			// The snippet packs address, "latitude:longitude" and id into one string. render
			// splits it back at its last two commas.
			marker.anchor(0.5f, 0.5f).position(lalo).title(mt.getName()).snippet(
					mt.getLocation() + "," + mt.getLatitude() + ":"
							+ mt.getLongtitude()+","+mt.getId()).draggable(true);
			aMap.addMarker(marker);
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/*
	 * 定位的回调接口,指示定位成功. 该方法主要用于同步定位资源,移动时重新绘制定位图标
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// After deactivate, mListener is null and fixes are ignored. Each fix that passes is
		// stored for distance and route use.
		if (mListener != null && aLocation != null) {
			this.aLocation = aLocation;
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			// isFirstTime makes this recenter on the merchant happen only at the first fix, so
			// later fixes do not pull the camera back.
			if (isFromSellerDetails&&!isFirstTime) {
				aMap.moveCamera(CameraUpdateFactory
						.changeLatLng(mLalo));
				isFirstTime = true;
			}
		}
	}

	/**
	 * 激活定位
	 */
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// 初始化
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// Asks for fixes from the "lbs" provider, every 2000 ms or every 10 m of movement.
			mAMapLocationManager.requestLocationData(
					"lbs", 2000, 10, this);
		}
	}

	/**
	 * 通过定位管理器删除更新
	 */
	public void deactivate() {
		// The listener is cleared first, so onLocationChanged stops forwarding fixes even before
		// updates are removed.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/*
	 * 初始化网络请求数据
	 */
	private void initRequestData() {
		// Copies the session id and the current filter indexes into the shared request object. It
		// is called from setAddress and from onKeyDown.
		requestData.setSessionId(((MyApplication) getApplication())
				.getSessionId());
		requestData.setArea(area);
		requestData.setmType(filtrateType);
	}

	/*
	 * 发送Http请求业务
	 */
	private void sendRequest() {
		// The request gets the Handler, and its outcome comes back as a Message handled below.
		MapQueryMerchantRequest request = new MapQueryMerchantRequest(handler,
				requestData);
		request.getSOAPResponse();
	}

	/*
	 * 添加多商家标记
	 */
	private void addMarks(ArrayList<Merchant> list) {
		//清除标记
		aMap.clear();
		//重新添加标记
		for (int i = 0; i < list.size(); i++) {
			// The clear above removes the location layer as well, so initBluePoint runs after the
			// loop to restore it.
			addMark(list.get(i));
		}
		//重新初始化蓝点
		initBluePoint();
	}

	/*
	 * Handler事件
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 300 carries a SoapObject in msg.obj, and 520 shows a timeout toast. Any other code
			// shows a server-error toast.
			switch (msg.what) {
			case 300:// 服务返回
				MapQueryRenponse response = new MapQueryRenponse(
						(SoapObject) msg.obj);
				response.parseSoapObject();
				// Only result 0 redraws markers. Any other result shows the description from the
				// reply.
				if (response.getResult() == 0) {// 正确返回结果：创建地图添加商家标记
					addMarks(response.getList());
				} else {// 错误提示
					Toast.makeText(MapActivity.this,
							response.getDescription(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 520:// 超时提示
				Toast.makeText(MapActivity.this, "连接超时", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				Toast.makeText(MapActivity.this, "服务器异常", Toast.LENGTH_LONG)
						.show();
			}
		};
	};
	
	/*------------------------------点击地图Marker-----------------------------*/

	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.e(TAG, "onMarkerClick title------>" + marker.getTitle());
		//设置弹出
        marker.showInfoWindow();
		mMarker = marker;
		// Returning false leaves the map's default marker click handling in effect. mMarker keeps
		// this marker for the close button.
		return false;
	}

	/**
	 * 监测高德地图程序是否安装
	 */
	private boolean isInstallByread(String packageName) {
		// Detects the app by whether its data directory exists.
		return new File("/data/data/" + packageName).exists();
	}
	
	
	/*--------------------------弹出框监听事件-------------------------*/
	
	@Override
	public void onInfoWindowClick(Marker marker) {

		Log.e(TAG, "onInfoWindowClick title------>" + marker.getTitle());
	}

	@Override
	public View getInfoContents(Marker marker) {

		Log.e(TAG, "getInfoContents title------>" + marker.getTitle());

		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {

		// A new view is inflated for each window, so listeners bound in render never carry over
		// between markers.
		View infoContent = getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		render(marker, infoContent);
		return infoContent;
	}
	
	/**
	 * 自定义View并且绑定数据方法
	 * @param marker 弹出的Marker
	 * @param view 自定义View
	 */
	public void render(Marker marker, View view) {
		// The marker's position becomes the trip destination for both route planning and external
		// navigation.
		final LatLonPoint end = MapActivity.convertToLatLonPoint(marker.getPosition());
		final String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		final Button closeBtn = (Button) view.findViewById(R.id.custom_close);
		if (!TextUtils.isEmpty(title)) {
			titleUi.setText(title);
		} 
		String snippet = marker.getSnippet();
		final TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		final TextView distance = ((TextView) view.findViewById(R.id.distance));
		if (!TextUtils.isEmpty(snippet)) {
			// 格式：地址,纬度:经度,id
			String[] spts = snippet.split(",(?=[^,]*(?:,[^,]*)?$)");
			// With fewer than three parts, the views keep their inflated text and no click
			// listeners are bound.
			if (spts.length > 2) {
				snippetUi.setText("地址："+spts[0]);
				String distances = "暂未定位";
				// The distance stays "暂未定位" until a fix exists. spts[1] holds
				// "latitude:longitude".
				if (!TextUtils.isEmpty(spts[0])&&aLocation != null) {
					String[] lats = spts[1].split(":");
					DecimalFormat decimalFormat = new DecimalFormat(".00");
					LatLng currentLat = new LatLng(Double.valueOf(lats[0]), Double
							.valueOf(lats[1]));
					LatLng targetLat = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
					// The straight-line distance in metres is turned into km and formatted with
					// ".00". For example, 1234.5 m gives "1.23", and 500 m gives ".50" with no
					// leading zero.
					distances = decimalFormat.format(AMapUtils.calculateLineDistance(currentLat,targetLat)/1000);
				}
				distance.setText("距离："+distances+"KM");
				//获取商家ID
				final int id = Integer.valueOf(spts[2]);
				//跳转至商家详情页
				titleUi.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens details only in list mode. In single-merchant mode the tap does
						// nothing.
						if (!isFromSellerDetails) {
							//跳转至商家详情页
							Intent intent = new Intent(MapActivity.this, SellerDetailsActivity.class);
							intent.putExtra("mid", id);
							startActivity(intent);
						}
					}
				});
				//跳转至地图导航
				snippetUi.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 自定义一个窗口
						final String[] items = { "路径规划", "高德导航" };
						new AlertDialog.Builder(MapActivity.this).setTitle("请选择出行方式")
								.setItems(items, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// which is the position in items: 0 draws a driving route
										// on this map, and 1 hands off to the external navigation
										// app.
										switch (which) {
										case 0:// 路径规划
											// Route planning needs a fix as the start point.
											// Without one, only a failure toast appears.
											if (aLocation != null) {
												LatLonPoint startPoint = new LatLonPoint(aLocation.getLatitude(),
														aLocation.getLongitude());
												RouteSearch.FromAndTo fromAndTo =  new RouteSearch.FromAndTo(
														startPoint, end);
												searchRoute(fromAndTo);
											}else {
												Toast.makeText(MapActivity.this, "路径规划失败", Toast.LENGTH_LONG).show();										
											}
											break;
										case 1:// 高德导航
											try {
												// 当前机器有高德地图才能使用
												if (isInstallByread("com.autonavi.minimap")) {
													// Uri.encode escapes the title before it goes into
													// the query string. setPackage keeps the intent to
													// that one app.
													Intent intent = new Intent();
													StringBuffer sb = new StringBuffer();
													sb.append("androidamap://navi?sourceApplication=交通在线");
													sb.append("&poiname=" + Uri.encode(title));
													sb.append("&lat=" + end.getLatitude());
													sb.append("&lon=" + end.getLongitude());
													sb.append("&dev=1&style=2");
													Uri uri = Uri.parse(sb.toString());
													intent.setData(uri);
													intent.setPackage("com.autonavi.minimap");
													startActivity(intent);
												} else {// 没有安装高德地图
													Toast.makeText(MapActivity.this, "没有安装高德地图客户端", Toast.LENGTH_LONG).show();
												}

											} catch (Exception e) {
												// Any exception raised while starting the intent is
												// only printed, and the user sees nothing.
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
				//关闭弹出框
				closeBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Hides the window of the most recently clicked marker, which is set in
						// onMarkerClick.
						mMarker.hideInfoWindow();
					}
				});
			}
		}else {
			// An empty snippet blanks the address and distance lines.
			snippetUi.setText("");
			distance.setText("");
		}
		
	}
	
	/*-------------------------路径规划----------------------------*/
	
	/**
	 * 经纬度转换
	 */
	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}
	
	/**
	 * 开始搜索路径规划方案
	 */
	private void searchRoute(RouteSearch.FromAndTo fromAndTo) {
		// Strategy 0 is used, with no waypoints or avoid areas. The result arrives in
		// onDriveRouteSearched.
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
				0, null, null, "");// 第二个参数表示路径计算策略
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划查询
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
		
	}
	/**
	 * 驾车结果回调
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Only rCode 0 draws a route. 27 and 32 map to the error_network and error_key messages,
		// and any other code shows error_other.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				this.result = result;
				// Only the first returned path is drawn.
				DrivePath drivePath = result.getPaths().get(0);
				// Clearing removes the merchant markers and the location layer, leaving only the
				// route.
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						MapActivity.this, aMap, drivePath, result.getStartPos(),
						result.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				// Moves the camera so the whole route fits on screen.
				drivingRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(MapActivity.this, R.string.no_result,
						Toast.LENGTH_LONG).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(MapActivity.this, R.string.error_network,
					Toast.LENGTH_LONG).show();
		} else if (rCode == 32) {
			Toast.makeText(MapActivity.this, R.string.error_key,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(MapActivity.this, R.string.error_other,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts here only while a route is shown. It clears the map, resets the request
		// filters and closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && result != null) {
			aMap.clear();
			initRequestData();
			result = null;
			finish();
			return false;
		}
		// Without a drawn route, back falls through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
