package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid cells of pictures, each width x height pixels. An item is either a picture file's path or,
 * when it is all digits, a drawable resource id written as a string (GangTingPhotoActivity keeps
 * its camera tile that way in the same list).
 */
public class ImageShowAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> items;
	private final int width;
	private final int height;

	public ImageShowAdapter(Context context, ArrayList<String> items, int width, int height) {
		this.context = context;
		this.items = items;
		this.width = width;
		this.height = height;
	}

	/** Inserts an item at index and redraws. */
	public void addItem(int index, String item) {
		items.add(index, item);
		notifyDataSetChanged();
	}

	/** Removes every item and redraws. */
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String item = getItem(position);
		if (isResourceId(item)) {
			imageView.setImageResource(Integer.parseInt(item));
		} else {
			imageView.setImageBitmap(decode(item, width, height));
		}
		return imageView;
	}

	static boolean isResourceId(String item) {
		return !TextUtils.isEmpty(item) && TextUtils.isDigitsOnly(item);
	}

	/** The picture sampled down to about the cell's size (null when it cannot be read). */
	static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
