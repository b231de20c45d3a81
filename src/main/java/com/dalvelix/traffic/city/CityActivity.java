/*
 * Lets the user pick the city whose SOAP server the app talks to. onCreate wires up a sorted list
 * with letter headings, a search box over the same cities and a letter side bar. It then asks the
 * server for cities and starts a GPS fix at the same time. The getCity reply arrives through
 * cityHandler and fills the shared cities list, which the list, search and lookup all read. Every
 * pick, whether a row, a search hit or the located city, goes through choose, which stores it and
 * returns to MainActivity.
 */
package com.dalvelix.traffic.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.ui.MainActivity;
import com.dalvelix.traffic.view.PikerSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Chooses the city the app works in, from the server's list (SOAP getCity). The choice is kept in
 * the "city" preferences (cityname, cityip, cityarea), the same keys MainActivity writes when it
 * switches city by GPS; the static getters read them. MainActivity finishes when it opens this
 * screen, so leaving it (by a choice or by going back) opens MainActivity again.
 */
public class CityActivity extends Activity {

	/**
	 * Renaming any of these keys loses a choice already stored on the device.
	 */
	public static final String PREFS = "city";
	public static final String KEY_NAME = "cityname";
	public static final String KEY_IP = "cityip";
	public static final String KEY_AREA = "cityarea";
	/** Host of the SOAP services when no city is chosen yet: Engine's own default. */
	public static final String DEFAULT_IP = "ws.service.example:8080";

	private ListView cityListView;
	private ListView searchListView;
	private TextView noResultText;
	private TextView locateCityText;
	private View locateProgress;
	private CityAdapter cityAdapter;
	private SearchAdapter searchAdapter;
	private final List<City> cities = new ArrayList<City>();
	/**
	 * City name from the last GPS fix with each '市' removed. It is null before the fix arrives and
	 * after a failed one, and then a tap on the locate row does nothing.
	 */
	private String locatedCity;

	/** The chosen city's name, or "" when none was chosen yet. */
	public static String getCity(Context context) {
		return prefs(context).getString(KEY_NAME, "");
	}

	/** host:port of the chosen city's SOAP server (for Engine.setWebService). */
	public static String getCityIP(Context context) {
		// An empty stored host, as before any choice, falls back to DEFAULT_IP, so the result is
		// never empty.
		String ip = prefs(context).getString(KEY_IP, "");
		return TextUtils.isEmpty(ip) ? DEFAULT_IP : ip;
	}

	/** The chosen city's area id, or "" when none was chosen yet. */
	public static String getArea(Context context) {
		return prefs(context).getString(KEY_AREA, "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity, and
	 * handleMessage may touch views.
	 */
	Handler cityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 300 is parsed as a getCity reply. Any other message, a non-zero result or
			// a missing list falls through to the failure toast.
			if (msg.what == 300) {
				CityRenponse response = new CityRenponse((SoapObject) msg.obj);
				response.parseSoapObject();
				if (response.getResult() == 0 && response.getCityList() != null) {
					setCities(response.getCityList());
					return;
				}
			}
			Toast.makeText(CityActivity.this, "获取城市列表失败，请重试！", Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city);

		findViewById(R.id.query_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToMain();
			}
		});

		cityListView = (ListView) findViewById(R.id.list_view);
		// The header row holds the GPS result and takes list position 0, which is why row clicks
		// and side-bar jumps allow for it.
		View header = LayoutInflater.from(this).inflate(R.layout.frist_list_item, cityListView, false);
		locateCityText = (TextView) header.findViewById(R.id.lng_city);
		locateProgress = header.findViewById(R.id.pbLocate);
		header.findViewById(R.id.locate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses whatever list has arrived by click time. If the server list is still
				// loading, a located city is not found yet and the 'not yet opened' toast shows
				// instead.
				City city = findByName(locatedCity);
				if (city != null) {
					choose(city);
				} else if (!TextUtils.isEmpty(locatedCity)) {
					Toast.makeText(CityActivity.this, "当前城市尚未开通", Toast.LENGTH_LONG).show();
				}
			}
		});
		cityListView.addHeaderView(header);
		cityAdapter = new CityAdapter();
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition counts the header, so the instanceof check ignores a click on
				// the header row itself.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof City) {
					choose((City) item);
				}
			}
		});

		searchListView = (ListView) findViewById(R.id.search_result);
		searchAdapter = new SearchAdapter();
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(searchAdapter.getItem(position));
			}
		});
		noResultText = (TextView) findViewById(R.id.tv_noresult);

		EditText searchEdit = (EditText) findViewById(R.id.sh);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString().trim());
			}
		});

		PikerSideBar sideBar = (PikerSideBar) findViewById(R.id.MyLetterListView01);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new PikerSideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter index excludes the header, so the header count is added back. A
				// result of -1 means no city starts with that letter, and the list stays where it
				// is.
				int position = cityAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					cityListView.setSelection(position + cityListView.getHeaderViewsCount());
				}
			}
		});

		// The city request and the location fix run at once and may finish in either order.
		new CityRequest(cityHandler, "1").getSOAPResponse();
		locate();
	}

	private void locate() {
		locateProgress.setVisibility(View.VISIBLE);
		locateCityText.setText("正在定位…");
		GPSUtil.getInstance(this).initGPS(new GPSUtil.GPSObserver() {
			@Override
			public void LocationListener(BDLocation location) {
				locateProgress.setVisibility(View.GONE);
				if (location != null && !TextUtils.isEmpty(location.getCity())) {
					// replace drops every '市' character, so a fix city 'X市' is matched as 'X'.
					locatedCity = location.getCity().replace("市", "");
					locateCityText.setText(locatedCity);
				} else {
					locatedCity = null;
					locateCityText.setText("定位失败");
				}
			}
		});
	}

	/** Sorts by pinyin, so that cities with the same initial letter stand together. */
	void setCities(List<City> list) {
		// CityAdapter, search and findByName all read this same list instance.
		cities.clear();
		cities.addAll(list);
		Collections.sort(cities, new Comparator<City>() {
			@Override
			public int compare(City lhs, City rhs) {
				// Example: pinyin 'beijing' gives B and 'chongqing' gives C, so B sorts first. A
				// blank or non-letter pinyin gives '#', which sorts after every letter. Equal
				// letters fall back to comparing the whole pinyin, lowercased.
				String l = letterOf(lhs), r = letterOf(rhs);
				// "#" (no letter) goes after Z.
				if (!l.equals(r)) {
					if (l.equals("#")) return 1;
					if (r.equals("#")) return -1;
					return l.compareTo(r);
				}
				return lhs.getPinyi().toLowerCase(Locale.US).compareTo(rhs.getPinyi().toLowerCase(Locale.US));
			}
		});
		cityAdapter.notifyDataSetChanged();
	}

	private void search(String key) {
		// An empty query (the watcher trims blanks) restores the full list and hides both search
		// views.
		if (TextUtils.isEmpty(key)) {
			cityListView.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.GONE);
			noResultText.setVisibility(View.GONE);
			return;
		}
		String lower = key.toLowerCase(Locale.US);
		List<City> found = new ArrayList<City>();
		for (City city : cities) {
			// The name matches anywhere and case-sensitively as typed; the pinyin matches only as
			// a case-blind prefix. For example, 'bei' finds pinyin 'Beijing' but 'jing' does not.
			if (city.getName().contains(key) || city.getPinyi().toLowerCase(Locale.US).startsWith(lower)) {
				found.add(city);
			}
		}
		searchAdapter.setData(found);
		cityListView.setVisibility(View.GONE);
		// When nothing matches, the empty result list is hidden and the no-result text shows
		// instead.
		searchListView.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
		noResultText.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private City findByName(String name) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		for (City city : cities) {
			// Matches by containment, so the first city in pinyin order whose name includes the
			// given name wins.
			if (city.getName().contains(name)) {
				return city;
			}
		}
		return null;
	}

	/** Keeps the city and goes back to the main screen, which announces it to the server. */
	private void choose(City city) {
		// commit writes synchronously, so the values are stored before MainActivity starts and
		// reads them.
		prefs(this).edit().putString(KEY_NAME, city.getName()).putString(KEY_IP, city.getIp())
				.putString(KEY_AREA, city.getArea()).commit();
		backToMain();
	}

	private void backToMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is taken over so that it also reopens MainActivity instead of only closing this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Examples: 'chengdu' gives 'C'; an empty pinyin, or one starting with a digit, gives '#'. The
	 * sort, the headings and the side-bar lookup all use this same rule.
	 */
	static String letterOf(City city) {
		String pinyin = city.getPinyi();
		if (!TextUtils.isEmpty(pinyin)) {
			char c = Character.toUpperCase(pinyin.charAt(0));
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	/** All cities, with a letter heading over the first city of each letter. */
	class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public City getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** Position of the first city under this letter, or -1. */
		int getPositionForSection(char section) {
			// Linear scan. Because cities is sorted by letter, the first match is the top of that
			// letter's section.
			for (int i = 0; i < cities.size(); i++) {
				if (letterOf(cities.get(i)).charAt(0) == section) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CityActivity.this).inflate(R.layout.list_item, parent, false);
			}
			TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			City city = getItem(position);
			String letter = letterOf(city);
			// A heading shows on row 0 and wherever the letter changes from the row above. This
			// groups correctly only because the list is sorted.
			if (position == 0 || !letterOf(getItem(position - 1)).equals(letter)) {
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(letter);
			} else {
				alpha.setVisibility(View.GONE);
			}
			name.setText(city.getName());
			return convertView;
		}
	}

	/** Cities whose name or pinyin matches what was typed. */
	class SearchAdapter extends BaseAdapter {
		private List<City> data = new ArrayList<City>();

		void setData(List<City> data) {
			// search builds a new list on each change, so the reference is swapped rather than
			// copied.
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public City getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CityActivity.this).inflate(R.layout.item_city, parent, false);
			}
			((TextView) convertView.findViewById(R.id.city)).setText(getItem(position).getName());
			return convertView;
		}
	}
}
