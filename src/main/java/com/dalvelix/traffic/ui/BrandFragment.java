/*
 * Shows a list of car brands fetched from a SOAP service, with a letter side bar that jumps to the
 * first brand under the touched letter. onCreateView builds the view once, wires the list and the
 * side bar to one CarBrandListAdapter, and calls refreshTask. refreshTask shows a progress dialog
 * and sends a CarBrandRequest that replies to the fragment's handler. The handler closes the
 * dialog on any reply and, on success, hands the parsed brand list to the adapter. Tapping a row
 * passes that adapter item to the host activity.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.CarBrandListAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.PinyinComparator;
import com.dalvelix.traffic.view.PikerSideBar;
import com.dalvelix.traffic.webservice.carbrand.CarBrandRequest;
import com.dalvelix.traffic.webservice.carbrand.CarBrandResponse;

import org.ksoap2.serialization.SoapObject;

public class BrandFragment extends Fragment {
    protected static final String TAG = "BrandFragment";

    private ListView listView;
    private CarBrandListAdapter adapter;
    private PikerSideBar sideBar;
    private TextView dialog;
    private PinyinComparator pinyinComparator;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "BrandFragment onCreateContentView()");
        // The inflated view is kept in rootView and returned whenever the view is created again,
        // so inflation, listener wiring and the network refresh run only on the first call.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.carbrand_mainfragment, null);
        listView = (ListView) rootView.findViewById(R.id.car_brand_list);
        adapter = new CarBrandListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);

        pinyinComparator = new PinyinComparator();
        sideBar = (PikerSideBar) rootView.findViewById(R.id.sidrbar);
        dialog = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new PikerSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no item starts with the touched letter,
                // and in that case the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                    listView.setCacheColorHint(0);
                }
            }
        });
        refreshTask();

        return rootView;
    }

    /**
     * The host activity must be a CarBrandActivity, or the cast fails; the adapter item at the
     * clicked position is passed straight to openRightLayout.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((CarBrandActivity) getActivity()).openRightLayout(adapter.getItem(position));
        }
    };

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message closes the progress dialog opened in refreshTask, including codes that
            // fall to the default branch.
            DialogUtil.dismissProgressDialog();
            Log.e(TAG, "msg.what--->" + msg.what);
            switch (msg.what) {
                case 300:
                    // Code 300 carries a SoapObject in msg.obj. A parsed result of 0 means
                    // success, and any other value shows the server's description instead.
                    CarBrandResponse response = new CarBrandResponse((SoapObject) msg.obj);
                    response.parseSoapObject();
                    if (response.getResult() == 0) {
                        adapter.notifyDataSetChangeds(response.getList());
                    } else {
                        // The reply can arrive after the fragment has left its activity, so the
                        // toast is skipped when getActivity() is null.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), response.getDescription(), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 520:
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_LONG).show();
                    break;
                default:
                    Log.e(TAG, "刷新失败");
                    break;
            }
        }
    };

    public void refreshTask() {
        DialogUtil.showProgressDialog(getActivity(), "正在获取车型信息", false);
        Log.e(TAG, "BrandFragment refreshTask()");
        CarBrandRequest request = new CarBrandRequest(handler, 0);
        request.getSOAPResponse();
    }


    /**
     * Plain data holder for one brand row: a numeric code, a name, a url and a sort letter, with
     * no logic of its own.
     */
    public static class CarBrand {
        private String sortLetters;  //显示数据拼音的首字母
        private int code;
        private String name;
        private String url;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
