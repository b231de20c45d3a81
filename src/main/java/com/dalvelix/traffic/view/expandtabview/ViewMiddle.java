/*
 * Shows a two-column picker: the left list is filled from a remote "getDecoratePro" call with id
 * 0, and tapping a left entry sends the same call with that entry's id to fill the right list.
 * Tapping a right entry stores its text in showString and passes it to the registered
 * OnSelectListener. retList and groups back the left column and are kept index-aligned;
 * childrenItemList and childrenItem back the right column. The same list objects given to the two
 * adapters in init are cleared and refilled in place, never reassigned, and each refill is
 * followed by notifyDataSetChanged.
 */
package com.dalvelix.traffic.view.expandtabview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.ClientCommon.ClientRenponse;
import com.dalvelix.traffic.webservice.ClientCommon.ClientRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ViewMiddle extends LinearLayout implements ViewBaseAction {

	private OnSelectListener mOnSelectListener;
	private Context context;
	private ListView regionListView;

	private TextAdapter earaListViewAdapter;

	private ListView plateListView;
	private TextAdapter plateListViewAdapter;

	/**
	 * Replaced as a whole by each successful top-level parse; index i here is the entry shown at
	 * left position i, which the left click handler relies on to look up the id.
	 */
	private List<Item> retList = new ArrayList<Item>();
	private List<Item> childrenItemList = new ArrayList<Item>();
	private ArrayList<String> groups = new ArrayList<String>();

	/**
	 * Right-column labels; this is the instance handed to plateListViewAdapter, so it is only ever
	 * cleared and refilled.
	 */
	private LinkedList<String> childrenItem = new LinkedList<String>();

	/**
	 * Scroll targets restored by setDefaultSelect; the shown code only changes tBlockPosition (in
	 * updateShowText), so tEaraPosition stays 0.
	 */
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;

	/**
	 * Keeps this placeholder text until init reads a block name or the user taps a right-column
	 * entry.
	 */
	private String showString = "showString";
	
	
	public List<Item> getChildrenItemList() {
		return childrenItemList;
	}
	public void setChildrenItemList(List<Item> childrenItemList) {
		this.childrenItemList = childrenItemList;
	}
	/**
	 * Selects the first right-column entry whose text, with "不限" removed, equals the trimmed
	 * showBlock. For entries ["不限", "A"] and showBlock " ", entry 0 becomes "" and matches.
	 * showArea is only null-checked. With no match, the selection is left as it was.
	 */
	public void updateShowText(String showArea, String showBlock) {
		if(showArea == null || showBlock == null) {
			return;
		}
		
		for(int j = 0; j < childrenItem.size(); j++) {
			if(childrenItem.get(j).replace("不限", "").equals(showBlock.trim())) {
				plateListViewAdapter.setSelectedPosition(j);
				tBlockPosition = j;
				break;
			}
		}
		
		setDefaultSelect();
	}
	
	public ViewMiddle(Context context) {
		super(context);
		init(context);
	}

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The layout is inflated before the lookups and adapters, because findViewById needs the
	 * inflated children.
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_region, this, true);

		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);

		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg_left));

		earaListViewAdapter = new TextAdapter(context, groups,
				R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		earaListViewAdapter.setTextSize(12);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						Log.e("yyx", "earaListViewAdapter position------>"
								+ position);
						// The position is used as an index into retList, so this works only while
						// retList and groups are aligned.
						loadEvaluated(retList.get(position).getId());
					}
				});

		plateListViewAdapter = new TextAdapter(context, childrenItem,
				R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
		plateListViewAdapter.setTextSize(12);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						// Stores the raw label, so a tapped entry keeps any "不限" text. Only init
						// and updateShowText strip it.
						showString = childrenItem.get(position);
						if(mOnSelectListener != null) {
							mOnSelectListener.getValue(showString);
						}
					}
				});

		// At construction childrenItem is still empty, so this is skipped and showString keeps its
		// placeholder.
		if(tBlockPosition < childrenItem.size()){
			showString = childrenItem.get(tBlockPosition);
		}
		
		if (showString.contains("不限")) {
			showString=showString.replace("不限", "");
		}
		// Id 0 asks for the top-level list; the handler in loadEvaluated uses that id to choose
		// the left column.
		loadEvaluated(0);
	}
	
	/**
	 * Sends {"id": id} with the current session id. A new Handler is made on each call and
	 * captures id, so each reply fills the column matching its own request.
	 */
	private void loadEvaluated(final int id) {
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// The progress dialog is dismissed for every message, whatever its what code.
				DialogUtil.dismissProgressDialog();
				switch (msg.what) {
				// Code 300 carries a SoapObject reply. Only result 0 updates a list; any other
				// result or code is ignored.
				case 300:
					ClientRenponse info = new ClientRenponse((SoapObject) msg.obj);
					info.parseSoapObject();
					if (info.getResult() == 0) {
						if(id == 0) {
							initEvalusteList(info.getContent());
							setDefaultSelect();
						} else {
							initLastItemList(info.getContent());
						}
					}
					break;
				default:
					break;
				}
			}
		};
		JSONObject jo = new JSONObject();
		try {
			// If put fails, the exception is only printed and the request still goes out with
			// "{}".
			jo.put("id", id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String sessionId = MyApplication.getInstance(context).getSessionId();
		ClientRequest request = new ClientRequest(mHandler, jo.toString(), "getDecoratePro", sessionId);
		request.getSOAPResponse();
	}
	
	/**
	 * An empty body, one starting with "anyType", or "[]" returns early, leaving the current left
	 * list untouched.
	 */
	private void initEvalusteList(String ss) {
		if (TextUtils.isEmpty(ss) || ss.startsWith("anyType")
				|| ss.equals("[]")) {
			return;
		}
		Gson gson = new Gson();
		retList = gson.fromJson(ss, new TypeToken<List<Item>>(){}.getType());

		groups.clear();
		for (int i = 0; i < retList.size(); i++)
			groups.add(retList.get(i).getName());
		earaListViewAdapter.notifyDataSetChanged();
		invalidate();
	}
	
	/**
	 * Uses the same empty-reply checks, so an entry with no children keeps the previous right list
	 * on screen.
	 */
	private void initLastItemList(String ss) {
		if (TextUtils.isEmpty(ss) || ss.startsWith("anyType")
				|| ss.equals("[]")) {
			return;
		}
		Gson gson = new Gson();
		childrenItemList = gson.fromJson(ss, new TypeToken<List<Item>>(){}.getType());

		childrenItem.clear();
		for (int i = 0; i < childrenItemList.size(); i++)
			childrenItem.add(childrenItemList.get(i).getName());
		plateListViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {

	}

	public interface OnSelectListener {
		public void getValue(String showText);
	}

	/**
	 * Scrolls each list to its stored position; this does not change the adapters' highlighted
	 * entry.
	 */
	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}
	
	/**
	 * Gson target for both lists: each JSON object supplies an id (sent back on a left click) and
	 * a name (the label shown).
	 */
	public class Item {
		private int id;
		private String name;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
	}
}
