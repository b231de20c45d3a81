/*
 * Shows a list of projects fetched from a web service and lets the user pick one. On first view
 * creation it sends a MaterialRequest for projectType and faCode; the reply comes back as a
 * Message on the handler field, which parses it into a list of code-to-name maps and hands that
 * list to ProjectListAdapter. A click either tells the hosting ChoseProjectActivity to open its
 * right-hand list (faCode above 0) or returns the chosen code and name to the caller as the
 * activity result. The inflated root view is cached, so later view creations reuse it and send no
 * new query.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.material.MaterialRequest;
import com.dalvelix.traffic.webservice.material.MaterialResponse;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ChoseProjectFragment extends Fragment {
	protected static final String TAG = "BrandFragment";
	private ListView listView;
	private ProjectListAdapter adapter;
	private View rootView;
	/**
	 * Defaults used when the system makes the fragment with the no-arg constructor: such a
	 * fragment requests type 1 and returns clicked items directly, because faCode is 0.
	 */
	private int projectType=1;
	private int faCode=0;      //大于0时点击项目打开右侧列表，否则直接返回所选项目
	/**
	 * Set to the key of the clicked row in right-panel mode; stays -1 until such a click.
	 */
	private int material_code=-1;
	
	// Used by the system to make the fragment again after a rotation; ChoseProjectActivity then
	// replaces it with one made with the constructor below.
	public ChoseProjectFragment(){
	}
	
	public ChoseProjectFragment(int projectType,int faCode){
		this.projectType=projectType;
		this.faCode=faCode;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(TAG, "BrandFragment onCreateContentView()");
		// Reusing the cached view skips both inflation and refreshTask, so the list keeps its data
		// when the view is made again.
		if(rootView!=null){
			return rootView;
		}
		rootView =inflater.inflate(R.layout.carbrand_mainfragment, null);
		listView = (ListView) rootView.findViewById(R.id.car_brand_list);
		// The layout's sidebar is hidden; only the list is used here.
		rootView.findViewById(R.id.choose_sidrbar).setVisibility(View.GONE);
		adapter = new ProjectListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
        // Runs after the adapter is attached, so the handler always has an adapter to fill when
        // the reply arrives.
        refreshTask();
		return rootView;
	}
			
	public void refreshTask() {
		// The handler dismisses this dialog first, whatever message code comes back.
		DialogUtil.showProgressDialog(getActivity(), "正在查询", false);
		Log.e(TAG, "BrandFragment refreshTask()");
		// The handler goes with the request; results return as Messages on it, not as a return
		// value.
		MaterialRequest request = new MaterialRequest(handler,this.projectType,this.faCode);
		request.getSOAPResponse();	
	}
	
	AdapterView.OnItemClickListener listener =new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// faCode above 0 opens the right panel and keeps this screen; otherwise the choice
			// ends the activity.
			if(ChoseProjectFragment.this.faCode>0){
				Map<Integer,String> map=(Map<Integer,String>)adapter.getItem(position);
				// Each row map is read as code to name; if a map held several keys, the last one
				// iterated would end up in material_code.
				Iterator iter = map.keySet().iterator();
				while (iter.hasNext()) {
					Object key = iter.next();
					material_code=Integer.valueOf(key.toString());
				}
				((ChoseProjectActivity)getActivity()).openRightLayout(adapter.getItem(position));
			}else{
				Map<Integer,String> map=(Map<Integer,String>)adapter.getItem(position);
				Iterator iter = map.keySet().iterator();
				while (iter.hasNext()) {
					Object key = iter.next();
					Object val = map.get(key);
					// Every entry replaces the previous result, so with one entry per map the
					// result is just that pair, e.g. {12:name} gives project_code 12.
					Intent data =new Intent();
					data.putExtra("project_code", Integer.valueOf(key.toString()));
					data.putExtra("project_name",val.toString());
					getActivity().setResult(Activity.RESULT_OK, data);
				}
				
				// Finishing after setResult delivers the chosen project to the caller's
				// onActivityResult.
				getActivity().finish();
			}
			
		}
		
	};
	
	
	 static class ProjectListAdapter extends BaseAdapter{
		private List<Map<Integer,String>> data;
		private Context context;
		private static final String TAG = "ProjectListAdapter";

		public ProjectListAdapter(Context context){
			this.context =context;
		}
	
		public int getCount(){
			// Returns 0 while no list has been set, so the ListView never asks getItem or getView
			// to read the null list.
			return (data == null || data.isEmpty() )?0:data.size();
		}
		
		public Map<Integer,String> getItem(int position){
			return data.get(position);
		}
		
		public long getItemId(int position){
			return position;
		}
		
		public View getView(int position,View convertView,ViewGroup paremt){
			ViewHolder holder;
			// Visibility is set only on fresh inflation; recycled rows keep the image and catalog
			// hidden from their first setup.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.car_brand_item,null);
				holder = new ViewHolder();
				holder.image = (NetworkImageView)convertView.findViewById(R.id.brand_item_image);
				holder.name =(TextView)convertView.findViewById(R.id.brand_name);
				holder.name.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.GONE);
				convertView.findViewById(R.id.catalog).setVisibility(View.GONE);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			Map<Integer,String> map=(Map<Integer,String>)data.get(position);
			Iterator iter = map.keySet().iterator();
			// The name shown is the value of the last key iterated, matching the single-pair rows
			// the fragment expects.
			while (iter.hasNext()) {
				Object key = iter.next();
				Object val = map.get(key);
				holder.name.setText(val.toString());
			}
			return convertView;
		}
		
		/**
		 * Keeps the caller's list itself, not a copy, and then redraws the list.
		 */
		public void notifyDataSetChangeds(List<Map<Integer,String>> data){
			this.data=data;
			super.notifyDataSetChanged();
		}
		
		class ViewHolder{
			 NetworkImageView image;
			 TextView name;
			public TextView getName() {
				return name;
			}
			public void setName(TextView name) {
				this.name = name;
			}
			public NetworkImageView getImage() {
				return image;
			}
			public void setImage(NetworkImageView image) {
				this.image = image;
			}
			 
		 }
	}
	
	 /**
	  * Made with the no-arg constructor, so it runs messages on the looper of the thread that
	  * builds the fragment.
	  */
	 Handler handler= new Handler(){
		 public void handleMessage(Message msg){
			DialogUtil.dismissProgressDialog();		
			switch(msg.what){
			case 300 :
				// Code 300 carries a SoapObject in msg.obj; result 0 fills the list, and any other
				// result shows the service's description.
				MaterialResponse response=new MaterialResponse((SoapObject)msg.obj);
				response.parseSoapObject();
				if(response.getResult()==0){
					adapter.notifyDataSetChangeds(response.getmList());
				}else{
					// getActivity is null once the fragment is detached, so the toast is skipped
					// then.
					if(getActivity()!= null)
						Toast.makeText(ChoseProjectFragment.this.getActivity(), response.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				if(getActivity()!= null)
					Toast.makeText(ChoseProjectFragment.this.getActivity(), "连接超时", Toast.LENGTH_LONG).show();
				break;
			// Any other code is only logged; the list stays as it was.
			default:
				Log.e(TAG, "刷新失败");
				break;				
			}			
		}
	 };
	
	

}
