/*
 * Shows a paged, filterable list of merchants plus an optional banner ad, and leaves subclasses to
 * supply the merchant types and the initial request data. onCreateView calls initRequestData
 * first, so requestData and merTypes exist before the labels and the list are set up, and then
 * sends an ad request whose reply goes to adHandler. The first list load waits for a location: a
 * cached one is used if present, and otherwise a GPS callback fills latitude and longitude and
 * then starts the refresh. Filter pop-ups, pull-to-refresh and load-more all edit the shared
 * requestData and page fields before a QueryMerchantByTypeRequest is sent with its own handler.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.ui.adapter.BussinessAdapter;
import com.dalvelix.traffic.view.XListView;
import com.dalvelix.traffic.webservice.Carwash.CarwashRenponse;
import com.dalvelix.traffic.webservice.adManage.ADManageRenponse;
import com.dalvelix.traffic.webservice.adManage.ADManageRequest;
import com.dalvelix.traffic.webservice.querymerchantbytyperequest.MerchantData;
import com.dalvelix.traffic.webservice.querymerchantbytyperequest.QueryMerchantByTypeRequest;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import org.ksoap2.serialization.SoapObject;

/**
 * 商家列表
 */

public abstract class BusinesslistingsFragment extends Fragment implements XListView.IXListViewListener {
    protected static final String TAG = "BusinesslistingsFragment";
    /**
     * Zero-based index of the last requested page. onRefresh resets it to 0, onLoadMore raises it,
     * and a failed load-more lowers it again.
     */
    protected int page = 0;
    private BussinessAdapter adapter;
    /**
     * Request parameters shared by every merchant query; filters, location, page and city are
     * written into it before each send, and it must be created by initRequestData.
     */
    protected MerchantData requestData;

    View area;
    View sort;
    View filtrate;
    View adLin;
    View adClose;
    private PopupWindow pWindow;
    private XListView carWashList;
    private TextView carTypeText;
    private TextView sortText;
    private TextView areaText;
    /**
     * Labels for the merchant type filter. The chosen position, not the label, is stored with
     * setCarType.
     */
    public String[] merTypes;
    private NetworkImageView adImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_listings_fragment, null);
        // Runs before anything reads requestData or merTypes; merTypes[0] is read further down, so
        // merTypes must hold at least one entry by then.
        initRequestData();
        adClose = view.findViewById(R.id.decoration_close_ad);
        area = view.findViewById(R.id.business_filtrate);
        sort = view.findViewById(R.id.business_sort);
        filtrate = view.findViewById(R.id.business_area);
        adLin = view.findViewById(R.id.ad_image);
        adImageView = (NetworkImageView) view.findViewById(R.id.list_ad_view);
        // The ad area starts hidden and is shown only when adHandler receives an ad with a
        // non-empty image URL.
        adLin.setVisibility(View.GONE);
        adClose.setOnClickListener(listener);
        area.setOnClickListener(listener);
        sort.setOnClickListener(listener);
        filtrate.setOnClickListener(listener);
        sortText = (TextView) view.findViewById(R.id.sort_dis_text);
        sortText.setText("距离由近到远");

        areaText = (TextView) view.findViewById(R.id.area_text);
        areaText.setText("全部区域");

        carTypeText = (TextView) view.findViewById(R.id.bussness_text_filtrate);
        carTypeText.setText(merTypes[0]);

        initXlistView(view);

        ADManageRequest adRequest = new ADManageRequest(adHandler, "3", MyApplication.getInstance(getActivity()).getSessionId());
        adRequest.getSOAPResponse();
        return view;
    }

    @Override
    public void onResume() {
        // The same placeholder drawable is shown while the ad image loads and when loading fails.
        adImageView.setDefaultImageResId(R.drawable.adbackimage);
        adImageView.setErrorImageResId(R.drawable.adbackimage);
        getImageUrl();
        super.onResume();
    }

    abstract String getImageUrl();

    abstract void initRequestData();

    Handler adHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    Log.e(TAG, "RETURN_SOAPOBJECT--------------->");
                    SoapObject soapObj = (SoapObject) msg.obj;

                    ADManageRenponse response = new ADManageRenponse(soapObj);
                    response.parseSoapObject();
                    // Declared final so that the click listener below can capture forwardUrl.
                    final String forwardUrl;
                    final String imageUrl;
                    // Result 0 means an ad is available. Any other result leaves the ad area
                    // hidden.
                    if (response != null && response.getResult() == 0) {
                        try {
                            imageUrl = response.getImageURL();
                            response.getDescribe();
                            forwardUrl = response.getForwardURL();
                            if (imageUrl != null && !imageUrl.isEmpty()) {
                                adLin.setVisibility(View.VISIBLE);
                                // The image is loaded through Volley's ImageLoader, built on the
                                // shared request queue and the BitmapCache singleton.
                                adImageView.setImageUrl(imageUrl, new ImageLoader(VolleyUtil.getInstance(getActivity()).getmQueue(), BitmapCache.getInstance()));
                                // A click handler is attached only for http or https forward URLs,
                                // so any other scheme leaves the banner visible but not clickable.
                                if (URLUtil.isHttpsUrl(forwardUrl) || URLUtil.isHttpUrl(forwardUrl)) {
                                    adImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the forward URL with ACTION_VIEW and lets the
                                            // system pick an app to show it.
                                            Intent it = new Intent("android.intent.action.VIEW", Uri.parse(forwardUrl));
                                            startActivity(it);
                                        }
                                    });

                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                    break;
                // A timeout is only logged and leaves the ad area as it was.
                case 520:
                    Log.e(TAG, "NETWORK_TIMEOUT_ERROR--------------->");
                    break;
            }
        }
    };
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of the adapter's items, so position 1 maps to adapter
            // item 0; that item's merchant id and picture are passed to the detail screen.
            Intent intent = new Intent(getActivity(), SellerDetailsActivity.class);
            intent.putExtra("mid", adapter.getItem(position - 1).getId());
            intent.putExtra("picture", adapter.getItem(position - 1).getPicture());
            startActivity(intent);
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On a selection, each filter pop-up closes itself, stores the chosen index in
            // requestData, updates its label and asks the list to start a refresh.
            switch (v.getId()) {
                case R.id.business_filtrate:
                    popWindow(area, merTypes, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dismissPop();
                            requestData.setCarType(position);
                            carWashList.startRefresh();
                            carTypeText.setText(merTypes[position]);
                        }
                    });
                    break;
                case R.id.business_area:
                    // The area index is stored, and the label is read again from the same array,
                    // so the label always matches the stored position.
                    popWindow(filtrate, getResources().getStringArray(R.array.ares), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dismissPop();
                            requestData.setArea(position);
                            carWashList.startRefresh();
                            areaText.setText(getResources().getStringArray(R.array.ares)[position]);
                        }
                    });
                    break;
                case R.id.business_sort:
                    // Sort options are fixed here, so the index sent with setSort is the position
                    // in this array; for example, the third label sends 2.
                    final String[] filtrates = {"不限", "距离由近到远", "评价由高到低", "成交由高到低"};
                    popWindow(sort, filtrates, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dismissPop();
                            requestData.setSort(position);
                            sortText.setText(filtrates[position]);
                            carWashList.startRefresh();
                        }
                    });
                    break;
                case R.id.decoration_close_ad:
                    // Closing only hides the ad area of this view and stores nothing, so a newly
                    // created view shows the ad again if the ad request succeeds.
                    adLin.setVisibility(View.GONE);
                    break;
            }

        }
    };

    private void initXlistView(View view) {
        carWashList = (XListView) view.findViewById(R.id.business_list);
        carWashList.setPullLoadEnable(true);
        carWashList.setPullRefreshEnable(true);
        adapter = new BussinessAdapter(getActivity());
        carWashList.setAdapter(adapter);
        // The fragment itself is the list's listener, so its onRefresh and onLoadMore methods
        // drive the paging.
        carWashList.setXListViewListener(this);
        carWashList.setOnItemClickListener(itemClickListener);
        // checkGPS runs last because it may start a refresh at once, and that needs the adapter
        // and listeners already set.
        checkGPS();
    }

    private void checkGPS() {
        // A location already cached by the application is copied into requestData as strings.
        BDLocation lbs = MyApplication.getInstance(getActivity()).getLocations();
        if (lbs != null) {
            requestData.setLatitude(lbs.getLatitude() + "");
            requestData.setLongtitude(lbs.getLongitude() + "");
        }
        // If either coordinate is still empty, the first load waits for the GPS callback;
        // otherwise it starts now.
        if (TextUtils.isEmpty(requestData.getLatitude()) || TextUtils.isEmpty(requestData.getLongtitude())) {
            initGps();
        } else {
            carWashList.startRefresh();
        }
    }

    private void initGps() {
        GPSUtil gps = GPSUtil.getInstance(getActivity());
        // Each reported location is written into requestData and then starts a refresh, so the
        // list stays empty until a location arrives.
        gps.initGPS(new GPSUtil.GPSObserver() {
            @Override
            public void LocationListener(BDLocation locations) {
                requestData.setLatitude(locations.getLatitude() + "");
                requestData.setLongtitude(locations.getLongitude() + "");
                carWashList.startRefresh();
            }
        });
    }

    private void dismissPop() {
        // Clearing the field after dismiss tells popWindow and later calls that no pop-up is open.
        if (pWindow != null) {
            pWindow.dismiss();
            pWindow = null;
        }
    }

    /**
     * Builds a one-column list of the given labels in a full-width pop-up anchored below target.
     * Any open pop-up is closed first, so only one exists at a time.
     */
    private void popWindow(View target, String[] level, AdapterView.OnItemClickListener itemClickListener) {
        ListView list = new ListView(getActivity());
        list.setAdapter(getAdapter(level));
        list.setHorizontalScrollBarEnabled(false);
        list.setVerticalScrollBarEnabled(true);
        list.setOnItemClickListener(itemClickListener);
        list.setDivider(getResources().getDrawable(R.drawable.hengxian));
        if (pWindow != null) {
            pWindow.dismiss();
            pWindow = null;
        }
        pWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with the focusable and outside-touchable settings lets a
        // tap outside close the pop-up.
        pWindow.setBackgroundDrawable(new BitmapDrawable());
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        pWindow.update();
        pWindow.showAsDropDown(target);
    }

    private ArrayAdapter<String> getAdapter(String[] level) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.wash_spinner_drop_item, level);
        arrayAdapter.setDropDownViewResource(R.layout.wash_spinner_drop_item);
        return arrayAdapter;
    }


    private void requestCommondityNetData(final boolean isRefresh) {
        // The page being asked for is remembered so that a late failure rolls back page only if no
        // newer refresh or load-more has changed it. Example: page is 2, onLoadMore raises it to
        // 3, and the request times out while page is still 3, so page returns to 2; if a refresh
        // had set page to 0 in the meantime, it stays 0.
        final int requestedPage = page;
        // A new handler is made for each request, so isRefresh and requestedPage belong to that
        // request only.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                Log.e(TAG, "msg.what--->" + msg.what);
                switch (msg.what) {
                    case 300:
                        CarwashRenponse response = new CarwashRenponse((SoapObject) msg.obj);
                        response.parseSoapObject();
                        if (response.getResult() == 0) {
                            carWashList.setRefreshTime("刷新成功");
                            adapter.notifyDataSetChanged(response.getList(), isRefresh);
                        } else {
                            if (!isRefresh && page == requestedPage) page--;
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), response.getDescription(), Toast.LENGTH_LONG).show();
                        }
                        // Both indicators are stopped on every outcome, since the same handler
                        // serves refresh and load-more.
                        carWashList.stopRefresh();
                        carWashList.stopLoadMore();
                        break;
                    case 520:
                        if (!isRefresh && page == requestedPage) page--;
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_LONG).show();
                        carWashList.stopRefresh();
                        carWashList.stopLoadMore();
                        break;
                    default:
                        if (!isRefresh && page == requestedPage) page--;
                        Log.e(TAG, "刷新失败");
                        carWashList.setRefreshTime("刷新失败");
                        carWashList.stopRefresh();
                        carWashList.stopLoadMore();
                        break;
                }
            }
        };
        // The current city is read again before each send, so a city change applies to the next
        // request.
        requestData.setCity(CityActivity.getArea(getActivity()));
        QueryMerchantByTypeRequest request = new QueryMerchantByTypeRequest(handler, requestData);
        request.getSOAPResponse();
    }

    @Override
    public void onRefresh() {
        // Assigns 0 to page and sends it in one step; a failed refresh never changes page, because
        // only load-more failures roll it back.
        requestData.setPage(page = 0);
        requestCommondityNetData(true);
    }

    @Override
    public void onLoadMore() {
        // Page is raised before sending, so the request asks for the next page; a failed reply
        // lowers it again through the requestedPage check.
        requestData.setPage(++page);
        requestCommondityNetData(false);
    }
}
