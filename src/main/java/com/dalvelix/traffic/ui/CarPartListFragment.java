/*
 * Lists the part categories from the car_parts string array using the brand list layout with its
 * letter side bar hidden. Tapping a row passes its position to the hosting CarPartActivity's
 * openRightLayout as the category index, so this array's order must match the cases in
 * CarPartActivity.refreshTask.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.CarBrandListAdapter;

import java.util.ArrayList;

public class CarPartListFragment extends Fragment
{
    protected static final String TAG = "BrandFragment";

    private View rootView;
    private ListView listView;
    private CarBrandListAdapter adapter;
    
    /**
     * Holds the rows shown in the list. It lives for the whole fragment and is never cleared.
     */
    private ArrayList<BrandFragment.CarBrand> PartType = new ArrayList<BrandFragment.CarBrand>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.e(TAG, "BrandFragment onCreateContentView()");
        // The inflated view is cached. Later calls return it unchanged, without inflating again or
        // reloading the list.
        if (null != this.rootView)
        {
            return rootView;
        }
        this.rootView = inflater.inflate(R.layout.carbrand_mainfragment, null);
        listView = (ListView)this.rootView.findViewById(R.id.car_brand_list);
        // The shared layout's letter side bar has no use for this short list, so it is hidden.
        this.rootView.findViewById(R.id.choose_sidrbar).setVisibility(View.GONE);
        adapter = new CarBrandListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        refreshTask();
        return rootView;
    }


    public void refreshTask()
    {
        Log.e(TAG, "BrandFragment refreshTask()");
        String[] partNames = getResources().getStringArray(R.array.car_parts);
        // Entries are appended without clearing, so this relies on running once per fragment,
        // which the cached rootView ensures.
        for(int i = 0; i < partNames.length; i++) 
        {
            BrandFragment.CarBrand cb = new BrandFragment.CarBrand();
            cb.setName(partNames[i]);
            PartType.add(cb);
        }
        adapter.notifyDataSetChangeds(PartType);
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
    {

        // The host must be a CarPartActivity, or the cast fails. The row position is passed on as
        // the category index.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            ((CarPartActivity)getActivity()).openRightLayout(position);
        }
    };
}
