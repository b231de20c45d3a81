/*
 * Shows one seller's details. onCreate reads the "mid" and "picture" extras, closes the screen if
 * mid is not positive, and otherwise calls getSellerData. That request's Handler passes a
 * successful response to disView, which fills the views and stores the SellerShopInfo in data, and
 * to initEvalusteList, which fills the review list. The introduce, address and service-list click
 * handlers read that stored data, so they have nothing to open until the response arrives. Two
 * tabs switch between the service list and the review list and slide an indicator image. The
 * favourite label's text doubles as the collect state that collectSeller sends and then flips.
 */
package com.dalvelix.traffic.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.EvalusteAdapter;
import com.dalvelix.traffic.ui.adapter.ExpandAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.collectShop.CollectRequest;
import com.dalvelix.traffic.webservice.evaluste.EvalusteItem;
import com.dalvelix.traffic.webservice.shop.SellerShopInfo;
import com.dalvelix.traffic.webservice.shop.ShopRequest;
import com.dalvelix.traffic.webservice.shop.ShopResponse;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 商家详情
 */
public class SellerDetailsActivity extends Activity {
    protected static final String TAG = "SellerDetailsActivity";

    // 商家ID
    private int mid = 0;

    private TextView seller_name;
    private TextView favText;
    private RatingBar rating;
    private TextView turnover;
    private ImageButton sellers_call_phone;
    private TextView address;

    private TextView special;
    private TextView intro;
    private TextView service_date;
    private TextView range_mode;

    private NetworkImageView imageView;
    /**
     * Picture URL from the caller, so an image can show before the detail request returns; disView
     * replaces it when the response has its own non-empty picture.
     */
    private String sellerPicture = "";

    // 商家数据
    private SellerShopInfo data;

    /**
     * Empty until disView sets it, so tapping call before the response dials a "tel:" URI with no
     * number.
     */
    private String phoneNo = "";

    private ExpandableListView mExpandableListView = null;
    private ExpandAdapter mAdapter = null;

    // 评价列表
    private ListView sellersEvaluateList;

    private ImageView mImageView;

    /**
     * Dispatches by view id for back, introduce, call, address, map and favourite.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.seller_details_back:
                    finish();
                    break;
                case R.id.seller_introduce:
                    if (data == null)
                        break;
                    Intent intent = new Intent(SellerDetailsActivity.this, SellerIntroduceActivity.class);
                    intent.putExtra("service_time", data.getServiceTime());
                    intent.putExtra("service_type", data.getItemStr());
                    intent.putExtra("service_special", data.getSpecialsStr());
                    intent.putExtra("service_introduction", data.getIntroduction());
                    intent.putExtra("service_pics", data.getPics());
                    startActivity(intent);
                    break;
                case R.id.sellers_call_phone:
                    Intent intent2 = new Intent();
                    // ACTION_CALL places the call directly instead of opening the dialer, so it
                    // depends on the app holding the CALL_PHONE permission.
                    intent2.setAction(Intent.ACTION_CALL);
                    intent2.setData(Uri.parse("tel:" + phoneNo));
                    startActivity(intent2);
                    break;
                case R.id.address:
                    startMapActivity();
                    break;
                case R.id.road_rescue_map:
                    Intent intent3 = new Intent(SellerDetailsActivity.this, MapActivity.class);
                    intent3.putExtra("filtrateType", 1);
                    startActivity(intent3);
                    break;
                // 收藏商户
                case R.id.seller_fav:
                    // The label text is the state: "收藏店铺" sends 0 (collect) and "取消收藏" sends 1
                    // (cancel). Any other text does nothing.
                    if (MyApplication.getInstance(SellerDetailsActivity.this).isLogin()) {
                        // 收藏
                        if (favText.getText().toString().equals("收藏店铺")) {
                            collectSeller(0);
                        } else if (favText.getText().toString().equals("取消收藏")) {
                            // 取消收藏
                            collectSeller(1);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "您尚未登录！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.seller_details_activity);

        favText = (TextView) findViewById(R.id.seller_fav);
        sellersEvaluateList = (ListView) findViewById(R.id.sellers_evaluate_list);

        favText.setOnClickListener(clickListener);
        findViewById(R.id.seller_details_back).setOnClickListener(clickListener);
        findViewById(R.id.sellers_call_phone).setOnClickListener(clickListener);
        findViewById(R.id.seller_introduce).setOnClickListener(clickListener);

        findViewById(R.id.seller_details).setOnClickListener(mOnClickListener);
        findViewById(R.id.sellers_evaluate).setOnClickListener(mOnClickListener);
        imageView = (NetworkImageView) findViewById(R.id.seller_image);
        imageView.setDefaultImageResId(R.drawable.seller_default_image);
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        mImageView = (ImageView) findViewById(R.id.seller_status_bg);
        // initView calls methods on imageView, so imageView has to be assigned before this call.
        initView();

        // 获取商家ID
        mid = getIntent().getIntExtra("mid", 0);
        sellerPicture = getIntent().getStringExtra("picture");
        // An empty picture, or one starting with "anyType", is treated as no picture and the
        // default image stays.
        if (!TextUtils.isEmpty(sellerPicture) && !sellerPicture.startsWith("anyType"))
            imageView.setImageUrl(sellerPicture, new ImageLoader(VolleyUtil.getInstance(this).getmQueue(), BitmapCache.getInstance()));
        // The image is requested before this check, but a missing mid still stops the screen
        // before any detail request.
        if (mid <= 0) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Added before initEvalusteList sets the adapter, because older ListView versions accept
        // footers only before setAdapter.
        sellersEvaluateList.addFooterView(getFooterView());
        getSellerData();
    }

    /**
     * 获取底部View
     *
     * @return
     */
    private View getFooterView() {
        // Footer row of the review list; it opens the full review screen for the same mid.
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        view.setPadding(0, 20, 0, 20);
        view.setText("查看全部评论");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SellerDetailsActivity.this,
                        AllEvaluatedActivity.class);
                intent.putExtra("mid", mid);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initView() {
        seller_name = (TextView) findViewById(R.id.seller_name);
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        rating = (RatingBar) findViewById(R.id.rating);
        turnover = (TextView) findViewById(R.id.turnover);
        sellers_call_phone = (ImageButton) findViewById(R.id.sellers_call_phone);
        address = (TextView) findViewById(R.id.address);
        special = (TextView) findViewById(R.id.special);
        intro = (TextView) findViewById(R.id.intro);
        service_date = (TextView) findViewById(R.id.service_date);
        range_mode = (TextView) findViewById(R.id.range_mode);

        address.setOnClickListener(clickListener);
        sellers_call_phone.setOnClickListener(clickListener);
        // A TextView only runs a marquee while selected, so this lets a long name scroll if the
        // layout asks for marquee.
        seller_name.setSelected(true);

        imageView.setDefaultImageResId(R.drawable.seller_default_image);
        imageView.setErrorImageResId(R.drawable.seller_default_image);
        // Lets special and intro scroll their text inside a fixed-size view.
        special.setMovementMethod(new ScrollingMovementMethod());
        intro.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Needs data for the coordinates and location. The name is taken from the seller_name view,
     * which disView has already filled by the time data is non-null.
     */
    private void startMapActivity() {
        if (data == null)
            return;
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("target", true);
        intent.putExtra("latitude", data.getLatitude());
        intent.putExtra("longtitude", data.getLongtitude());
        intent.putExtra("location", data.getLocation());
        intent.putExtra("seller_name", seller_name.getText().toString());
        startActivity(intent);
    }

    /**
     * 显示商家信息
     */
    private void disView(final SellerShopInfo data) {
        // Stored so the later click handlers can build their intents from the same response.
        this.data = data;

        phoneNo = data.getTelephone();
        seller_name.setText(data.getName());
        // The score is halved for the rating bar; for example, an evaluation of 8 shows as 4.0.
        rating.setRating(Float.valueOf(data.getEvaluation()) / 2);
        turnover.setText(String.valueOf(data.getOreder()));
        // 收藏状态 0 收藏 1 取消收藏
        favText.setText(data.getIsCollect() == 0 ? "收藏店铺" : "取消收藏");

        // An empty location leaves the layout's address text in place.
        if (!TextUtils.isEmpty(data.getLocation()))
            address.setText("地址：" + data.getLocation());

        ((TextView) findViewById(R.id.sellers_evaluate)).setText("评价(" + data.getEvalSum() + ")");

        if (!TextUtils.isEmpty(data.getPicture())) {
            imageView.setImageUrl(data.getPicture(), new ImageLoader(VolleyUtil.getInstance(this).getmQueue(), BitmapCache.getInstance()));
        }

        special.setText(data.getSpecialsStr());
        intro.setText(data.getIntroduction());
        service_date.setText(data.getServiceTime());
        range_mode.setText(data.getItemStr());

        // These defaults check the text already set: an empty time becomes "8:00-20:00", and an
        // empty or literal "null" specials value becomes "暂无".
        if (TextUtils.isEmpty((service_date.getText().toString().trim())))
            service_date.setText("8:00-20:00");
        if (TextUtils.isEmpty((special.getText().toString().trim())) || special.getText().toString().trim().equals("null"))
            special.setText("暂无");

        mAdapter = new ExpandAdapter(this, data);
        mExpandableListView.setAdapter(mAdapter);
        // Opens the first group on display; this assumes the adapter has at least one group.
        mExpandableListView.expandGroup(0);
        mExpandableListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(SellerDetailsActivity.this, CommodityDetailsActivity.class);

                // groupPosition indexes data.getItems(), that item's id selects its wash list, and
                // childPosition indexes that list. This only works while the adapter orders groups
                // and children the same way.
                SellerShopInfo.SimpleWash commdity = data.getSimpleWashs(data.getItems()[groupPosition].id).get(childPosition);
                intent.putExtra("washing_way", commdity.getWashType());
                intent.putExtra("vehicle_mode", commdity.getCarType());
                intent.putExtra("price", commdity.getPrice());
                intent.putExtra("picture", commdity.getPictures());
                intent.putExtra("commodity_id", commdity.getPid());
                intent.putExtra("seller_id", commdity.getMid());
                intent.putExtra("seller_name", commdity.getmName());
                intent.putExtra("service_pics", data.getPics());
                startActivity(intent);

                // Returning false reports the click as not consumed.
                return false;
            }

        });

    }

    // 获取商家详情
    private void getSellerData() {
        // The progress dialog is dismissed first thing in the handler, whatever code arrives.
        DialogUtil.showProgressDialog(this, "正在请求商户详情", false);
        // A Handler made with no arguments binds to the current thread's looper. Since this runs
        // on the UI thread, handleMessage can update the views.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                DialogUtil.dismissProgressDialog();
                Log.e(TAG, "msg.what------>" + msg.what);
                switch (msg.what) {
                    // Code 300 carries a SoapObject in obj. Code 520 is reported as a connection
                    // timeout, and any other code as a data error.
                    case 300:
                        Log.i(TAG, "msg.what------>" + msg.obj);
                        ShopResponse mResponse = new ShopResponse((SoapObject) msg.obj);
                        mResponse.parseSoapObject();
                        if (mResponse.getResult() == 0) {
                            // Both calls use the same parsed info, the detail views first and then
                            // the review JSON.
                            disView(mResponse.getmRepairInfo());
                            initEvalusteList(mResponse.getmRepairInfo().getNewEvaluations());
                        } else {
                            Toast.makeText(SellerDetailsActivity.this, mResponse.getDescription(),
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 520:
                        Toast.makeText(SellerDetailsActivity.this, "连接超时", Toast.LENGTH_LONG)
                                .show();
                        break;
                    default:
                        Toast.makeText(SellerDetailsActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                        break;
                }

            }
        };
        // The session id from the application object is sent with the shop id.
        String sessionId = MyApplication.getInstance(this).getSessionId();
        ShopRequest request = new ShopRequest(handler, mid, sessionId);
        request.getSOAPResponse();
    }

    /**
     * 收藏商户
     *
     * @param isCollect 收藏状态 0 收藏 1 取消收藏
     */
    private void collectSeller(final int isCollect) {
        // isCollect is final so the anonymous Handler below can read it when the reply arrives.
        DialogUtil.showProgressDialog(this, "正在请求", false);
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                DialogUtil.dismissProgressDialog();
                Log.e(TAG, "msg.what------>" + msg.what);
                switch (msg.what) {
                    case 300:
                        // The collect reply is parsed as a ShopResponse, but only its result and
                        // description are used.
                        ShopResponse mResponse = new ShopResponse((SoapObject) msg.obj);
                        mResponse.parseSoapObject();
                        if (mResponse.getResult() == 0) {
                            Toast.makeText(SellerDetailsActivity.this, mResponse.getDescription(),
                                    Toast.LENGTH_LONG).show();
                            // The label flips only when the result is 0. For example, sending 0
                            // turns the label into "取消收藏", so the next tap sends 1.
                            if (isCollect == 0) {
                                favText.setText("取消收藏");
                            } else {
                                favText.setText("收藏店铺");
                            }
                        } else {
                            Toast.makeText(SellerDetailsActivity.this, mResponse.getDescription(),
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 520:
                        Toast.makeText(SellerDetailsActivity.this, "连接超时", Toast.LENGTH_LONG)
                                .show();
                        break;
                    default:
                        Toast.makeText(SellerDetailsActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                        break;
                }

            }
        };
        String sessionId = MyApplication.getInstance(this).getSessionId();
        CollectRequest request = new CollectRequest(handler, mid, sessionId, isCollect);
        request.getSOAPResponse();
    }

    /**
     * The x position the indicator last moved to; it starts at 0, the first tab's assumed
     * position.
     */
    private float lastX = 0;

    /**
     * Tab handler: each tab shows one list, hides the other and moves the indicator under itself.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.seller_details:
                    animationBuleBotton(view);
                    mExpandableListView.setVisibility(View.VISIBLE);
                    sellersEvaluateList.setVisibility(View.GONE);
                    break;
                case R.id.sellers_evaluate:
                    animationBuleBotton(view);
                    mExpandableListView.setVisibility(View.GONE);
                    sellersEvaluateList.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

    /**
     * 蓝色移动动画
     *
     * @param view 目标View
     */
    @SuppressLint("NewApi")
    private void animationBuleBotton(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // TranslateAnimation offsets are relative to the indicator's layout position, so moving
        // from lastX to the tab's x works. For example, tapping a tab at x=360 animates 0→360 and
        // stores 360, and tapping back at 0 animates 360→0.
        TranslateAnimation translateAnimation = new TranslateAnimation(lastX, view.getX(), 0, 0);
        lastX = view.getX();
        translateAnimation.setDuration(100);
        animationSet.addAnimation(translateAnimation);
        // The indicator's real position never changes, so fillAfter is what keeps it drawn under
        // the chosen tab.
        animationSet.setFillAfter(true);
        mImageView.startAnimation(animationSet);
    }

    /**
     * 解析json串
     *
     * @param jsonStr
     */
    private void initEvalusteList(String jsonStr) {
        // An empty value, "anyType…" or "[]" leaves the review list without an adapter.
        if (TextUtils.isEmpty(jsonStr) || jsonStr.startsWith("anyType") || jsonStr.equals("[]"))
            return;
        Gson gson = new Gson();
        // A TypeToken keeps the List<EvalusteItem> element type, which erasure would otherwise
        // lose. Malformed JSON makes Gson throw here, and nothing catches it.
        List<EvalusteItem> retList = gson.fromJson(jsonStr,
                new TypeToken<List<EvalusteItem>>() {
                }.getType());
        EvalusteAdapter adapter = new EvalusteAdapter(this, retList);
        sellersEvaluateList.setAdapter(adapter);
    }
}
