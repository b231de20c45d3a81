/*
 * Shows a brand list fragment in the main frame and a right-hand drawer that drills down through
 * sub-entries fetched over SOAP. openRightLayout records the brand name and requests entries for
 * its code. handleMessage sorts any non-empty result with PinyinComparator into the drawer, where
 * each tap appends the tapped name to lastName and requests again. When a request comes back with
 * result 0 and an empty list, the activity finishes with RESULT_OK, returning lastCode as
 * "car_code" and the joined name path as "car_name". The letter side bar scrolls the drawer list
 * to the first entry of the touched section.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.CarBrandListAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.PinyinComparator;
import com.dalvelix.traffic.view.PikerSideBar;
import com.dalvelix.traffic.webservice.carbrand.CarBrandRequest;
import com.dalvelix.traffic.webservice.carbrand.CarBrandResponse;

import java.util.Collections;

import org.ksoap2.serialization.SoapObject;

public class CarBrandActivity extends FragmentActivity implements PikerSideBar.OnTouchingLetterChangedListener
{
    private static final String TAG = "CarBrandActivity";
    private BrandFragment testFragment;
    public DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerbar;

    private RelativeLayout rightLayout;
    private PikerSideBar sideBar;
    private ListView listView;
    private TextView dialog;

    private CarBrandListAdapter adapter;
    /**
     * Code of the most recent request. The handler returns it as "car_code" once that code yields
     * no further entries.
     */
    private int lastCode;
    /**
     * Name path of the current drill-down, joined with ":". For example, brand "A" followed by a
     * tap on "B" gives "A:B".
     */
    private String lastName;

    private PinyinComparator pinyinComparator;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_frame_activity);
        
        findViewById(R.id.project_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        pinyinComparator = new PinyinComparator();
        
        initView();
        initEvent();
    }

    public void initView()
    {
        testFragment = new BrandFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction f_transaction = fragmentManager.beginTransaction();
        f_transaction.replace(R.id.main_content_frame, testFragment);
        // Allowing state loss lets the commit proceed even after the activity state has been
        // saved. The cost is that this fragment change may not survive a restore.
        f_transaction.commitAllowingStateLoss();
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        // A transparent scrim leaves the main list undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        initRightLayout();
        sideBar = (PikerSideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    public void initRightLayout()
    {
        rightLayout = (RelativeLayout) findViewById(R.id.main_right_drawer_layout);
        listView = (ListView) findViewById(R.id.right_brand_list);
        adapter = new CarBrandListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }

    private void initEvent()
    {
        // Both callbacks only defer to the superclass. The toggle's main role is to be the drawer
        // listener set below.
        drawerbar = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_launcher, R.string.open, R.string.close)
        {
            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.setDrawerListener(drawerbar);
    }

    /**
     * Acts as a toggle. An open drawer is just closed with no request. Otherwise lastName restarts
     * from this brand, dropping any earlier path, and a fetch begins for the brand's code.
     */
    public void openRightLayout(BrandFragment.CarBrand carBrand)
    {
        if (drawerLayout.isDrawerOpen(rightLayout))
        {
            drawerLayout.closeDrawer(rightLayout);
        }
        else
        {
            lastName = carBrand.getName();
            refreshTask(carBrand.getCode());
            drawerLayout.openDrawer(rightLayout);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (drawerLayout.isDrawerOpen(rightLayout))
        {
            drawerLayout.closeDrawer(rightLayout);
            return;
        }
        // Back that leaves the picker returns RESULT_OK with no data intent. The caller must treat missing extras
        // as no selection.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public void refreshTask(final int code)
    {
    	DialogUtil.showProgressDialog(CarBrandActivity.this, "正在获取车型信息", false);
    	// Stored before the request so the handler can return this code if the result list is
    	// empty.
    	this.lastCode = code;
    	Log.e(TAG, "refreshTask code------>"+code);
        // The request is given the activity's handler, and its outcome is handled in
        // handleMessage.
        CarBrandRequest request = new CarBrandRequest(handler, code);
        request.getSOAPResponse();
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and may touch views.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        	// Dismissing first means every outcome, including unknown message codes, clears the
        	// progress dialog opened in refreshTask.
        	DialogUtil.dismissProgressDialog();
        	Log.e(TAG,  "msg.what--->"+msg.what);
            switch (msg.what)
            {
            case 300:
                // In this case msg.obj is cast to SoapObject, so the request must post a
                // SoapObject with this code.
                CarBrandResponse response = new CarBrandResponse((SoapObject)msg.obj);
                response.parseSoapObject();
                // Only result 0 counts as success. Any other value shows the response description
                // and closes the drawer.
                if(response.getResult() == 0)
                {
                    // A non-empty list means another level exists, so it is shown and the drawer
                    // stays open. An empty list means the last requested code is the final choice.
                    if(response.getList().size() > 0)
                    {
                        Collections.sort(response.getList(), pinyinComparator);
                        adapter.notifyDataSetChangeds(response.getList());
                    }
                    else
                    {
                    	drawerLayout.closeDrawer(rightLayout);
                        Intent intent = new Intent();
                        intent.putExtra("car_code", lastCode);
                        intent.putExtra("car_name", lastName);
                        setResult(RESULT_OK, intent);
                        CarBrandActivity.this.finish();
                    }
                }
                else
                {
                	Toast.makeText(CarBrandActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
                    drawerLayout.closeDrawer(rightLayout);
                }
                break;
			// Shows a fixed message toast and closes the drawer. No result is set, so the activity
			// stays open.
			case 520:
				Toast.makeText(CarBrandActivity.this, "获取车型超时", Toast.LENGTH_LONG).show();
                drawerLayout.closeDrawer(rightLayout);
				break;
            default:
            	Log.e(TAG, "获取车型错误");
                drawerLayout.closeDrawer(rightLayout);
            }
        }
    };

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The name is appended before the request completes. If that request fails, lastName
            // keeps the appended part until openRightLayout resets it.
            lastName = lastName + ":" + adapter.getItem(position).getName();
            refreshTask(adapter.getItem(position).getCode());
        }
    };

    @Override
    public void onTouchingLetterChanged(String s)
    {
        //该字母首次出现的位置
        int position = adapter.getPositionForSection(s.charAt(0));
        // -1 means no entry in the list starts with that letter, so the list is left where it is.
        if (position != -1)
        {
            listView.setSelection(position);
            listView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
        }
    }
}
