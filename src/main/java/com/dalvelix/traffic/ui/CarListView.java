/*
 * Holds a list of inflated car-number rows, each with an EditText tracked in list. There is always
 * at least one row. Long-pressing a row removes it, but only while more than one row remains.
 * getText and setText turn the rows' contents into and out of one comma-separated string.
 */
package com.dalvelix.traffic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvelix.traffic.R;

import java.util.ArrayList;

public class CarListView extends LinearLayout
{
	/**
	 * Kept in the same order as the child rows. addNew and the long-press handler update both
	 * together.
	 */
	private ArrayList<EditText> list = new ArrayList<EditText>();
	
	public CarListView(Context context,  AttributeSet attrs)
	{
		super(context, attrs);
		addNew();
	}
	
	public void addNew() {
		LinearLayout item = creatItem();
		addView(item);
	}
	
	private LinearLayout creatItem() {
		final LinearLayout item = new LinearLayout(getContext());
		LayoutInflater.from(getContext()).inflate(R.layout.view_list_car, item);
		final EditText edit = (EditText) item.findViewById(R.id.car_number_edit);
		list.add(edit);
		item.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v)
			{
				// Keeps at least one row. A long press on the last remaining row is consumed but
				// does nothing.
				if(list != null && list.size() > 1 ) 
				{
					list.remove(edit);
					removeView(item);
				}
				
				return true;
			}
		});
		return item;
	}
	
	/**
	 * Blank fields are skipped, so rows "A", "", "B" give "A,B".
	 */
	public String getText()
	{
		String strs = "";
		for(EditText edit : list) 
		{
			String str = edit.getText().toString();
			if(str != null && !str.equals("")) {
				if(!strs.equals("")) 
				{
					strs += ",";
				}
				strs += str;
			}
		}
		return strs;
	}
	
	/**
	 * Rows are added as needed but never removed, so extra rows stay blank. For example, "A,B"
	 * with three rows yields A, B and an empty field. split also drops trailing empty items.
	 */
	public void setText(String cars)
	{
		clear();
		if (!TextUtils.isEmpty(cars))
		{
			String[] carArray = cars.split(",");
			for (int n = 0; n < carArray.length; n++)
			{
				if( n >= list.size()) 
				{
					addNew();
				}
				list.get(n).setText(carArray[n]);
			}
		}
	}
	
	public void clear()
	{
		for(EditText edit : list) 
		{
			edit.setText("");
		}
	}
}
