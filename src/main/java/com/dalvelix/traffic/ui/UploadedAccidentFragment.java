/*
 * Shows the signed-in user's uploaded accident records in a pull-to-refresh list, fetched one page
 * at a time over SOAP. onResume and a header pull restart at page 1, a footer pull asks for the
 * next page, and every request reports back to acciHandler. The fields page and isLoadMore are
 * shared between the code that starts a request and the handler. The handler reads isLoadMore to
 * decide whether to replace the list or append to it, and which pull gesture to finish.
 */
package com.dalvelix.traffic.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.view.pullview.AbPullToRefreshView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.UploadStatusQueryAdapter;
import com.dalvelix.traffic.webservice.havaupdateaccident.UploadStateRequest;
import com.dalvelix.traffic.webservice.havaupdateaccident.UploadStateResponse;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

public class UploadedAccidentFragment extends AbFragment implements AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener{
	private final String mPageName = "UploadedAccidentFragment";
	private TextView uploadCountTxt;
	private ListView updataList;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ProgressDialog progressDialog;
	/**
	 * Page number of the most recent request. It starts at 1 and grows only through footer loads,
	 * which undo their increment when the request fails.
	 */
	private int page = 1;
	/**
	 * True while the outstanding request came from a footer pull; the handler relies on it to
	 * append rows rather than replace them.
	 */
	private boolean isLoadMore = false;
	private UploadStatusQueryAdapter adapter = null;

	public UploadedAccidentFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.uploaded_fragment, null);
		
		uploadCountTxt = (TextView) view.findViewById(R.id.uploadacci_num);

		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		updataList = (ListView) view.findViewById(R.id.updata_list);
		//设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);


		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Without a login no request is sent, so the list keeps whatever adapter it had and only a
		// toast is shown.
		if (MyApplication.getInstance(getActivity()).isLogin()) {
			showProgressDialog();
			// The empty adapter clears the list until the response arrives. Resuming starts
			// again from page 1.
			page = 1;
			isLoadMore = false;
			adapter = new UploadStatusQueryAdapter(getActivity(), null, isLoadMore);
			updataList.setAdapter(adapter);
			new UploadStateRequest(acciHandler, page,
					MyApplication.getInstance(getActivity()).getSessionId()).getSOAPResponse();
			MobclickAgent.onPageStart(mPageName); // 统计页面
		} else {
			Toast.makeText(getActivity(), "暂未登录，请登录后再试。", Toast.LENGTH_LONG).show();
		}
	}

	private void showProgressDialog() {
		if (getActivity() != null) {
			progressDialog = ProgressDialog.show(getActivity(), "正在查询",
					"请稍后……", true, false);
			// The dialog is created non-cancelable and then made cancelable, so Back can dismiss
			// it; nothing here cancels the request, and the handler dismisses the dialog when any
			// reply arrives.
			progressDialog.setCancelable(true);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		Log.e("123", "onResume");
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();

		mAbPullToRefreshView.onFooterLoadFinish();	
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {	
		refreshTask();
		mAbPullToRefreshView.onHeaderRefreshFinish();	
	}
	
	private void loadMoreTask(){
		isLoadMore = true;
		// Advances before sending, e.g. from page 2 to 3. If the reply is 500 or 520, the handler
		// sets it back to 2 so the next footer pull asks for page 3 again.
		page = page+1;
		new UploadStateRequest(acciHandler, page,
				MyApplication.getInstance(getActivity()).getSessionId())
				.getSOAPResponse();
	}
	
	private void refreshTask(){
		// Resetting to page 1 with isLoadMore false makes the handler replace the adapter instead
		// of appending.
		page = 1;
		isLoadMore = false;
		new UploadStateRequest(acciHandler, page,
				MyApplication.getInstance(getActivity()).getSessionId())
				.getSOAPResponse();
	}

	/**
	 * Receives the request outcome by message code: 300 carries the SOAP reply, 500 a query error
	 * and 520 a timeout. Each branch dismisses the progress dialog and ends the pull gesture that
	 * matches isLoadMore.
	 */
	Handler acciHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				UploadStateResponse response = new UploadStateResponse(soapObj);

				response.parseSoapObject();
				// A result of 0 means success; any other value shows the server's description
				// instead.
				if (response.getResult() == 0) {
					// Shows the server's total count with the number in red inside the fixed
					// sentence.
					Spanned message = Html.fromHtml("共有<font color=#ff0000>"
							+ response.getTotalcount() + "</font>起事故");
					uploadCountTxt.setText(message);
					
					if(isLoadMore){
						// Appending goes through the adapter's own notifyDataSetChanged overload,
						// which takes the new page and the load-more flag.
						adapter.notifyDataSetChanged(response.getFactoryList(), isLoadMore);
					}else if (getActivity() != null){
						adapter = new UploadStatusQueryAdapter(
								getActivity(), response.getFactoryList(), isLoadMore);					
						updataList.setAdapter(adapter);
					}			

				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), response.getDescription(),
							Toast.LENGTH_LONG).show();
				}

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				if(isLoadMore){
					mAbPullToRefreshView.onFooterLoadFinish();	
				}else{
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}

				break;
			case 500:
				// Undo the page advance from loadMoreTask so the failed page is requested again on
				// the next footer pull.
				if (isLoadMore) page = page - 1;
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "查询错误", Toast.LENGTH_LONG)
							.show();
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				if(isLoadMore){
					mAbPullToRefreshView.onFooterLoadFinish();	
				}else{
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}

				break;
			case 520:
				if (isLoadMore) page = page - 1;
				// 连接超时
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "查询已上传记录超时", Toast.LENGTH_LONG)
							.show();
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				if(isLoadMore){
					mAbPullToRefreshView.onFooterLoadFinish();	
				}else{
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}

				break;

			}

		}

	};

}
