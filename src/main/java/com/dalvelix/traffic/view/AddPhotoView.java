/*
 * Builds one row per repair part, each with a part label, a description field and up to three
 * photo slots, and turns all rows into a JSON upload string. Each row is backed by a RepairPhoto
 * that holds the part's server key, its title, three image names and three file paths. Taking a
 * photo is delegated to the host PostRepairFragment, and tapping a filled slot opens the stored
 * file in an image viewer. Extra slots are revealed one by one through the add button, and a long
 * press clears a slot. getJsonData copies each description into its RepairPhoto, then serializes
 * title, description, type and the joined image names with Gson.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.PostRepairFragment;
import com.dalvelix.traffic.util.DialogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public class AddPhotoView extends LinearLayout {

	/**
	 * list and photoNames are parallel: index i holds a row's description field and its
	 * RepairPhoto, and getJsonData pairs them by index.
	 */
	private ArrayList<EditText> list = new ArrayList<EditText>();

	private ArrayList<RepairPhoto> photoNames = new ArrayList<RepairPhoto>();
	private ArrayList<LinearLayout> items = new ArrayList<LinearLayout>();
	private Context context;
	/**
	 * Must be set through setFragment, and must be a PostRepairFragment, before any photo button
	 * is tapped, because the click handler casts it and startActivity uses it.
	 */
	private Fragment mFragment;

	private static final String TAG = "AddPhotoView";

	
	public AddPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setFragment(Fragment mFragment) {
		this.mFragment = mFragment;
	}

	public void addNew(String typeName, String name) {
		LinearLayout layout = creatItem(typeName, name);
		items.add(layout);
		addView(layout);

	}
	/**
	 * These initializers run during construction, after super() and before the constructor body.
	 * The two arrays are matched by index: a server key at position i names the part at
	 * car_parts[i].
	 */
	String[]partPartTypes =  getResources().getStringArray(R.array.car_parts_server);
	String[]car_parts =  getResources().getStringArray(R.array.car_parts);
	
	/**
	 * Finds elName in the server-key array and returns the display name at the same index; for
	 * example, a key at index 2 returns car_parts[2]. An unknown key returns "".
	 */
	private String el2ch(String elName){
		Log.d(TAG, "elName------>"+elName);
		String name = "";
		for (int i=0;i<partPartTypes.length;i++){
			if(elName.equals(partPartTypes[i])){
				name = car_parts[i];
				break;
			}
		}
		Log.d(TAG, "name------>"+name);
		return name;
	}

	/**
	 * Returns true only when the key is found at an index above 0; a key at index 0 or a key that
	 * is missing returns false.
	 */
	private boolean el2chBool(String elName){
		
		for (int i=0;i<partPartTypes.length;i++){
			if(elName.equals(partPartTypes[i])){
				if(i>0){
					return true;
				}else{
					break;
				}
			}
		}
		return false;
	}

	private LinearLayout creatItem(final String typeName, final String name) {
		final LinearLayout item = new LinearLayout(getContext());
		LayoutInflater.from(getContext()).inflate(R.layout.view_list_photo, item);

		final TextView textView = (TextView) item.findViewById(R.id.part_type_name);
		final TextView textViewName = (TextView) item.findViewById(R.id.part_position_name);
		textView.setText(el2ch(typeName));
		// For every part except the first entry in the key array, the center_lin block is hidden.
		if(el2chBool(typeName)){
			LinearLayout  centerLin = (LinearLayout)item.findViewById(R.id.center_lin);
			centerLin.setVisibility(View.GONE);
		}
		textViewName.setText(name);  //标题
		RelativeLayout rl = (RelativeLayout) item.findViewById(R.id.delete_item);

		final ImageButton imageButton = (ImageButton) item.findViewById(R.id.add_photo_btn);
		final ImageButton imageButton1 = (ImageButton) item.findViewById(R.id.add_photo_btn1);
		final ImageButton imageButton2 = (ImageButton) item.findViewById(R.id.add_photo_btn2);

		final EditText photoDes = (EditText) item.findViewById(R.id.photo_des);
		photoDes.setHint(name);

		// 添加照片
		TextView addImageButon = (TextView) item.findViewById(R.id.add_image_btn);

		// rp carries the part key and title from the start; its image slots are filled later
		// through the fragment and cleared by a long press.
		final RepairPhoto rp = new RepairPhoto();
		rp.type = typeName;
		rp.title = name;

		// Removes the description and the RepairPhoto together, so the two parallel lists stay
		// aligned for getJsonData.
		DialogInterface.OnClickListener dlOnListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeView(item);
				list.remove(photoDes);
				photoNames.remove(rp);
			}
		};

		OnClickListener l = new OnClickListener() {

			public void onClick(View v) {
				
				// names is the same array rp holds, not a copy, read once at the start of each
				// click.
				String[] names = rp.getImage();
				
				switch (v.getId()) {
				case R.id.delete_item:
					deleteDialog(dlOnListener);
					break;
				// An empty slot passes rp, the button and slot index 0 to the fragment's
				// repairPartPhoto; a filled slot opens the stored file path instead.
				case R.id.add_photo_btn:
					if (TextUtils.isEmpty(rp.getImage()[0])) {
						((PostRepairFragment) mFragment).repairPartPhoto(rp, imageButton, 0);
					} else {
						takePhoto(rp.getFileFath()[0]);
					}
					break;
				case R.id.add_photo_btn1:
					if (TextUtils.isEmpty(rp.getImage()[1])) {
						((PostRepairFragment) mFragment).repairPartPhoto(rp, imageButton1, 1);
					} else {
						takePhoto(rp.getFileFath()[1]);
					}
					break;
				case R.id.add_photo_btn2:

					if (TextUtils.isEmpty(rp.getImage()[2])) {
						((PostRepairFragment) mFragment).repairPartPhoto(rp, imageButton2, 2);
					} else {
						takePhoto(rp.getFileFath()[2]);
					}

					break;
				case R.id.add_image_btn:


					// Slots are revealed in order: with no photos, it asks for the first one. If
					// slot 0 is filled and button 1 is GONE (8), it shows button 1. If button 1 is
					// visible but empty, it asks for the second photo. If slot 1 is filled and
					// button 2 is GONE, it shows button 2. Otherwise it reports the three-photo
					// limit.
					if (TextUtils.isEmpty(names[0])&&TextUtils.isEmpty(names[1])&&TextUtils.isEmpty(names[2])){
						Toast.makeText(context, "请拍摄第一张照片", Toast.LENGTH_LONG).show();
						break;
					}

					if (!TextUtils.isEmpty(names[0])&&8==imageButton1.getVisibility()){
						imageButton1.setVisibility(View.VISIBLE);
						break;
					}

					if (TextUtils.isEmpty(names[1])&&imageButton1.getVisibility()==View.VISIBLE){
						Toast.makeText(context, "请拍摄第二张照片", Toast.LENGTH_LONG).show();
						break;
					}

					if (!TextUtils.isEmpty(names[1])&&8==imageButton2.getVisibility()){
						imageButton2.setVisibility(View.VISIBLE);
						break;
					}

					Toast.makeText(context, "每个部位最多拍摄三张照片", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		
		// A long press on a filled slot clears its name and restores the add-picture image, and it
		// also hides buttons 1 and 2, while button 0 stays visible. Returning true consumes the
		// event, so the click action does not also run.
		OnLongClickListener mLl = new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				switch (v.getId()) {
				case R.id.add_photo_btn:
					if (!TextUtils.isEmpty(rp.getImage()[0])) {
						imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_add_picture));
						rp.setImageIndex(0, "");
					}
					break;
				case R.id.add_photo_btn1:
					if (!TextUtils.isEmpty(rp.getImage()[1])) {
						imageButton1.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_add_picture));
						rp.setImageIndex(1, "");
						imageButton1.setVisibility(View.GONE);
					}
					break;

				case R.id.add_photo_btn2:
					if (!TextUtils.isEmpty(rp.getImage()[2])) {
						imageButton2.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_add_picture));
						rp.setImageIndex(2, "");
						imageButton2.setVisibility(View.GONE);
					}
					break;
				default:
					break;

				}

				return true;
			}
		};

		imageButton.setOnClickListener(l);
		imageButton.setOnLongClickListener(mLl);
		imageButton1.setOnClickListener(l);
		imageButton1.setOnLongClickListener(mLl);
		imageButton2.setOnClickListener(l);
		imageButton2.setOnLongClickListener(mLl);
		addImageButon.setOnClickListener(l);
		rl.setOnClickListener(l);

		list.add(photoDes);
		photoNames.add(rp);
		return item;
	}

	private void takePhoto(String path) {
		Log.i(TAG, "path------>" + path);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		mFragment.startActivity(intent);
	}

	private void deleteDialog(DialogInterface.OnClickListener l) {

		DialogUtil.showDialog(context, "您确定要删除此维修部位吗？", l);

	}

	/**
	 * Descriptions are copied from the EditTexts first, so the JSON reflects what is typed at the
	 * moment of the call. The result is a JSON array of objects with title, describe, type and
	 * image; with no rows the method returns "".
	 */
	public String getJsonData() {

		if (photoNames.size() > 0) {

			for (int i = 0; i < photoNames.size(); i++) {
				photoNames.get(i).setDescribe(list.get(i).getText().toString());
			}

			ArrayList<RepairData> photos = new ArrayList<RepairData>();

			for (int i = 0; i < photoNames.size(); i++) {
				RepairData ad = new RepairData();
				ad.setDescribe(photoNames.get(i).getDescribe());
				ad.setTitle(photoNames.get(i).getTitle());
				ad.setType(photoNames.get(i).getType());
				ad.setImage(getImageDta(photoNames.get(i).getImage()));

				photos.add(ad);
			}
			Gson gson = new Gson();
			String json = gson.toJson(photos);

			Log.i(TAG, "json------>" + json);

			return json;
		}
		return "";
	}

	/**
	 * Joins all slots with commas and writes null as empty; for example ["a.jpg", null, ""]
	 * becomes "a.jpg,,", so the output always has three positions.
	 */
	private String getImageDta(String[] image) {
		String imageNames = "";

		for (int i = 0; i < image.length; i++) {

			if (i == 0) {
				imageNames = image[i] == null ? "" : image[i];
			} else {
				imageNames = imageNames + "," + (image[i] == null ? "" : image[i]);
			}
		}

		Log.d(TAG, "imageNames------>" + imageNames);
		return imageNames;
	}

	class RepairData {

		private String title;
		private String describe;
		private String type;
		private String image;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

	}

	public class RepairPhoto {

		private String title;
		private String describe;
		private String type;
		/**
		 * Three fixed slots, matching the three photo buttons; slot i of image and fileFath belong
		 * to button i.
		 */
		private String[] image = new String[3];
		private String[] fileFath = new String[3];

		public String[] getFileFath() {
			return fileFath;
		}

		public void setFileFath(int index, String fileFath) {
			if (index < 3) {
				this.fileFath[index] = fileFath;
			}
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String[] getImage() {
			return image;
		}

		public void setImage(String[] image) {
			this.image = image;
		}

		public void setImageIndex(int index, String image) {
			if (index < 3) {
				this.image[index] = image;
			}
		}

		/**
		 * An index of 3 or more returns null instead of reading past the array.
		 */
		public String getImageIndex(int index) {

			return index < 3 ? image[index] : null;
		}

	}

	/**
	 * Resets to a single default row with the "car_body" key and a fixed title; both parallel
	 * lists are cleared before that row is added.
	 */
	public void clearView() {
		list.clear();
		photoNames.clear();
		removeAllViews();
		addNew("car_body", "前保险杠");
		invalidate();
	}
}
