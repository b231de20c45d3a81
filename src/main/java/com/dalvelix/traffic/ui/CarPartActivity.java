/*
 * Lets the user pick a repair part. CarPartListFragment lists part categories, and a tapped
 * category index goes to openRightLayout. refreshTask fills the right drawer from the local string
 * array for that index and records the category's server name from car_parts_server. Tapping a
 * drawer item finishes at once with RESULT_OK, carrying "car_part_name" and "car_part_type_name".
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.CarBrandListAdapter;

import java.util.ArrayList;

public class CarPartActivity extends FragmentActivity 
{
    private static final String TAG = "CarBrandActivity";
    private CarPartListFragment testFragment;
    public DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerbar;

    private RelativeLayout rightLayout;
    private ListView listView;

    private CarBrandListAdapter adapter;
    /**
     * Set by refreshTask from car_parts_server at the chosen index. It is returned as
     * "car_part_type_name".
     */
    private String typeName;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_frame_activity);
        
        
        initView();
        initEvent();
    }

    public void initView()
    {
        ((TextView)findViewById(R.id.chose_title)).setText("维修部位选择");
        testFragment = new CarPartListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction f_transaction = fragmentManager.beginTransaction();
        f_transaction.replace(R.id.main_content_frame, testFragment);
        f_transaction.commitAllowingStateLoss();
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        initRightLayout();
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
     * The argument is a category index from CarPartListFragment, not a brand code.
     */
    public void openRightLayout(int carBrand)
    {
        if (drawerLayout.isDrawerOpen(rightLayout))
        {
            drawerLayout.closeDrawer(rightLayout);
        }
        else
        {
            refreshTask(carBrand);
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
        // Back that leaves the picker returns RESULT_OK without extras.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * type must be 0 to 4. Any other value leaves id at 0, which is not a valid array resource, so
     * getStringArray(id) throws Resources.NotFoundException.
     */
    public void refreshTask(int type)
    {
        int id = 0;
        switch (type)
        {
        case 0:
            id = R.array.car_body_names;
            break;
            
        case 1:
            id = R.array.engine_names;
            break;
            
        case 2:
            id = R.array.domain_names;
            break;
            
        case 3:
            id = R.array.corpuscle_names;
            break;
            
        case 4:
            id = R.array.uncause_names;
            break;
        }
        
        // car_parts_server is indexed by the same type, so its entries must line up with the case
        // order above and with the car_parts list.
        String[] partPartTypes = getResources().getStringArray(R.array.car_parts_server);
        typeName = partPartTypes[type];
        String[] partNames = getResources().getStringArray(id);
        // Only names are set. The code field keeps its default, because this screen returns names
        // only.
        ArrayList<BrandFragment.CarBrand> data = new ArrayList<BrandFragment.CarBrand>();
        for(int i = 0; i < partNames.length; i++) 
        {
            BrandFragment.CarBrand cb = new BrandFragment.CarBrand();
            cb.setName(partNames[i]);
            data.add(cb);
        }
        adapter.notifyDataSetChangeds(data);
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // There is no further drill-down: any drawer selection ends the activity.
            drawerLayout.closeDrawer(rightLayout);
            Intent intent = new Intent();
            intent.putExtra("car_part_name", adapter.getItem(position).getName());
            intent.putExtra("car_part_type_name", typeName);
            setResult(RESULT_OK, intent);
            CarPartActivity.this.finish();
        }
    };
}
