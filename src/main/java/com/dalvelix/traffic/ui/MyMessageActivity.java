/*
 * Shows two locally stored message lists in one ListView: rows from the "user_message_table_new"
 * table and rows from the "message_table" table, each newest first by descending _id. Two tab
 * buttons swap the adapter, and a highlight image slides under the tapped tab. The shared isUser
 * flag decides whether rows open an order screen on tap, and which table is reloaded after a
 * long-press delete. Page visits are reported to the analytics agent in onResume and onPause.
 */
package com.dalvelix.traffic.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.orderinfo.OrderRepairActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyMessageActivity extends Activity{
	private SystemMessageAdapter adapter;
	private SystemMessageAdapter userAdapt;
	private ImageView imageView;
	private ListView infoList;
	/**
	 * X position of the last tapped tab, so each slide starts where the previous one ended; starts
	 * at 0.
	 */
	private float lastX = 0;
	private final String mPageName = "MyMessageActivity";
	/**
	 * Starts true to match the user adapter set in onCreate; getView and the delete dialog read it
	 * when they run.
	 */
	private boolean isUser = true;
	
	public MyMessageActivity() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		findViewById(R.id.message_post_maintain).setOnClickListener(clickListener);
		findViewById(R.id.message_maintain_buss).setOnClickListener(clickListener);
		findViewById(R.id.message_btn_back).setOnClickListener(clickListener);
		imageView = (ImageView) findViewById(R.id.message_title_src);
		infoList = (ListView)findViewById(R.id.message_list);
		// Both lists are queried once here; afterwards they change only through dataChanged after
		// a delete.
		adapter = new SystemMessageAdapter(this,DataFramework.getInstance().getEntityList(
				"message_table","","_id desc"));
		userAdapt = new SystemMessageAdapter(this,DataFramework.getInstance().getEntityList(
				"user_message_table_new","","_id desc"));
		infoList.setEmptyView(findViewById(R.id.message_empty_view));
		// The user list is shown first, consistent with isUser being true.
		infoList.setAdapter(userAdapt);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.message_btn_back:
				MyMessageActivity.this.finish();
				break;
			case R.id.message_post_maintain:
				isUser = true;
				animationBuleBotton(v);
				infoList.setAdapter(userAdapt);
				break;
			case R.id.message_maintain_buss:
				animationBuleBotton(v);
				isUser = false;
				infoList.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	@SuppressLint("NewApi")
	private void animationBuleBotton(View view) {
		AnimationSet animationSet = new AnimationSet(true);
		// 蓝色的滑动
		float curX = view.getX();
		Animation translateAnimation = new TranslateAnimation(lastX, curX, 0, 0);
		// 将蓝色位置移动至当前点击view
		lastX = curX;
		translateAnimation.setDuration(100);
		animationSet.addAnimation(translateAnimation);
		// The view is never moved, only translated, so fill-after keeps the image at the end
		// offset instead of snapping back.
		animationSet.setFillAfter(true);
		imageView.startAnimation(animationSet);
	}
	class SystemMessageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Entity> acciList;
		private Context context;
		public SystemMessageAdapter(Context context,List<Entity> list){
			this.inflater = LayoutInflater.from(context);
			this.acciList = list;
			this.context = context;
		}
		@Override
		public int getCount() {
			// A null list counts as empty, which lets the ListView show its empty view.
			return acciList == null?0:acciList.size();
		}

		@Override
		public Object getItem(int position) {
			return acciList.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries the ViewHolder that createView stored in its tag.
			if(convertView==null){
				convertView = createView();
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			final Entity entity = (Entity) getItem(position);
			// A failed field read is logged, and binding still goes on to attach the listeners.
			try{
				holder.author.setText(entity.getString("author"));
				holder.title.setText(entity.getString("title"));
				holder.content.setText(entity.getString("content"));
				holder.date.setText(entity.getString("date"));
			}catch(Exception e){
				Log.e("getview", "getView exception:"+e.toString());
			}
			// Only rows bound while the user list is active get a tap action.
			if(isUser){
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// An open_type of "1" opens an order. parameter1 picks the screen: 1
							// goes to wash info, 3 to repair, and anything else to order info. For
							// example, "3" starts OrderRepairActivity with order_type 3 and id set
							// to parameter2. A non-numeric parameter1 throws and is silently
							// ignored.
							if(String.valueOf(entity.getString("open_type"))
								.equals("1")){
								Intent intent;
								int ordertype = Integer.parseInt(entity.getString("parameter1"));
								if(ordertype == 1){
									intent = new Intent(MyMessageActivity.this,OrderWashInfoActivity.class);
								}else if(ordertype == 3){
									intent = new Intent(MyMessageActivity.this,OrderRepairActivity.class);
								}else {
									intent = new Intent(MyMessageActivity.this,OrderInfoActivity.class);
								}
								intent.putExtra("order_type", ordertype);
								intent.putExtra("id", entity.getString("parameter2"));
								startActivity(intent);
							}
						} catch (Exception e) {
						}
					}
				});
				
			}
			// Returning true consumes the long press, so no tap action fires after it.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					deleteWarn(entity);
					return true;
				}
			});
			return convertView;
		}

		private View createView() {
			View convertView = inflater.inflate(R.layout.system_message_item, null);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_message_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_message_content);
			holder.author = (TextView) convertView.findViewById(R.id.item_message_author);
			holder.date = (TextView) convertView.findViewById(R.id.item_message_date);
			convertView.setTag(holder);
			return convertView;
		}
		
		class ViewHolder{
			TextView title;
			TextView content;
			TextView author;
			TextView date;
		}
		
		 private void deleteWarn(final Entity acciInfo) {
		        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		        builder.setTitle("删除");
		        builder.setMessage("确认要删除吗？");
		        builder.setNegativeButton("取消", null);
		        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                // After deleting, the table matching the current isUser is queried again
		                // and the result replaces this adapter's list.
		                acciInfo.delete();
		                if(isUser){
		                	dataChanged(DataFramework.getInstance().getEntityList("user_message_table_new","","_id desc"));
		                }else{
		                	dataChanged(DataFramework.getInstance().getEntityList("message_table","","_id desc"));
		                }
		            }
		        });
		        AlertDialog dialog = builder.create();
		        dialog.show();
		    }
		 
		 /**
		  * Swaps in the fresh list and notifies the ListView to rebind its visible rows.
		  */
		 private void dataChanged(List<Entity> list){
			 this.acciList = list;
			 notifyDataSetChanged();
		 }
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired with resume and pause under the same page name.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
