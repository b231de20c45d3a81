/*
 * Builds the account and settings screen and routes each row tap to another screen, a logout
 * prompt, a phone call or an app update check. onCreateView connects every clickable row to one
 * shared listener and shows the version name. Each onResume reloads the avatar and username from
 * the "login" preferences and asks the server whether orders await evaluation, which shows or
 * hides jinruImg. The update check replies through handler, and a confirmed download reports back
 * through progressHandler, which creates, advances and dismisses the shared pd dialog.
 */
package com.dalvelix.traffic.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.DownLoadUtil;
import com.dalvelix.traffic.view.CircleNetImageView;
import com.dalvelix.traffic.webservice.NeedEvaluated.NeedEvaluatedRenponse;
import com.dalvelix.traffic.webservice.NeedEvaluated.NeedEvaluatedRequest;
import com.dalvelix.traffic.webservice.appUpdate.AcciSubmitRequest;
import com.dalvelix.traffic.webservice.appUpdate.AcciSubmitResponse;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

public class SettingFragment extends Fragment {
	/**
	 * Created on progressHandler message 3, advanced by message 2, and dismissed and set back to
	 * null by messages 0 and 1 through dismissDialog.
	 */
	private ProgressDialog pd;
	private TextView txtID;
	protected static final String TAG="SettingFragment";
	private final String mPageName = "SettingFragment"; 
	private TextView txtUpdata,
					changePassword;
	private CircleNetImageView userIcon;
	/**
	 * Hidden when the view is built; made visible only when a NeedEvaluated reply reports a count
	 * above zero.
	 */
	private ImageView jinruImg;//待评价进入图标

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, null);
		view.findViewById(R.id.txt_user_car).setOnClickListener(listener);
		view.findViewById(R.id.txt_my_car).setOnClickListener(listener);
		view.findViewById(R.id.list_my_carnum).setOnClickListener(listener);
		view.findViewById(R.id.all_order).setOnClickListener(listener);
		view.findViewById(R.id.txt_userinfo).setOnClickListener(listener);
		view.findViewById(R.id.txtAbout).setOnClickListener(listener);
		view.findViewById(R.id.my_collect).setOnClickListener(listener);
		view.findViewById(R.id.my_message).setOnClickListener(listener);
		view.findViewById(R.id.evaluated).setOnClickListener(listener);
		view.findViewById(R.id.collect).setOnClickListener(listener);
		view.findViewById(R.id.exit).setOnClickListener(listener);
		view.findViewById(R.id.call_phone).setOnClickListener(listener);
		userIcon=(CircleNetImageView) view.findViewById(R.id.user_icon);
		// Both the default and the error image are the placeholder, so an empty or unloadable
		// headpic URL still shows an icon.
		userIcon.setDefaultImageResId(R.drawable.user_icon);
		userIcon.setErrorImageResId(R.drawable.user_icon);		
		String versionName=MyApplication.getInstance(getActivity()).getVersionName();
		((TextView)view.findViewById(R.id.text_version)).setText(versionName);
		txtUpdata=(TextView)view.findViewById(R.id.updata_txt);
		changePassword=(TextView)view.findViewById(R.id.change_password);
		jinruImg=(ImageView)view.findViewById(R.id.jinruImg);
		jinruImg.setVisibility(View.GONE);
		changePassword.setOnClickListener(listener);
		txtUpdata.setOnClickListener(listener);
		MyApplication.getInstance(getActivity()).getUserId_2();
		txtID=(TextView)view.findViewById(R.id.textID);
		return view;
	}
	@Override
	public void onResume() {
		SharedPreferences prefer = getActivity().getSharedPreferences("login",
				Context.MODE_PRIVATE);
		// Uses an empty URL when no headpic is stored. A new ImageLoader is built on every resume,
		// but it shares the Volley queue and the BitmapCache instance.
		userIcon.setImageUrl(prefer.getString("headpic", ""), new ImageLoader(
				VolleyUtil.getInstance(this.getActivity()).getmQueue(),
				BitmapCache.getInstance()));
        userIcon.setBorderWidth(3);
        userIcon.setBorderColor(Color.GRAY);
        // Falls back to "未登录" when no username has been saved.
        txtID.setText("用户名: "+prefer.getString("username", "未登录"));
        // Runs on every resume, so the pending-evaluation icon refreshes each time the user comes
        // back to this screen.
        NeedEvaluated();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	/**
	 * A single listener serves every row and chooses its action by view id. Rows without a case do
	 * nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.txt_userinfo://用户信息
				Intent intent = new Intent(getActivity(),
						PersonageSetting.class);
				getActivity().startActivity(intent);
				break;
			case R.id.exit:
				showExitDialog();
				break;
			case R.id.my_collect:
				getActivity().startActivity(
						new Intent(getActivity(), CollectActivity.class));
				break;
			case R.id.my_message:
				getActivity().startActivity(
						new Intent(getActivity(), MyMessageActivity.class));
				break;
			case R.id.evaluated:
				getActivity().startActivity(
						new Intent(getActivity(), EvaluatedActivity.class));
				break;
			case R.id.txt_my_car:
				//我的行驶证
				Bundle bundle=new Bundle();
		   		// MangerActivity is used for both license screens; the "type" extra tells them
		   		// apart, 1 here and 0 in the txt_user_car case.
		   		bundle.putInt("type", 1);
		   		Intent it=new Intent();
		   		it.putExtras(bundle);
		   		it.setClass(getActivity(), MangerActivity.class);
		   		getActivity().startActivity(it);
				break;
			case R.id.list_my_carnum://我的爱车
				getActivity().startActivity(
						new Intent(getActivity(), MangerMyActivity.class));
				break;
			case R.id.all_order://我的订单
				getActivity().startActivity(
						new Intent(getActivity(), OrdersActivity.class));
				break;
			case R.id.txt_user_car:
				//我的驾驶证
				Bundle bundle2=new Bundle();
		   		bundle2.putInt("type", 0);
		   		Intent it2=new Intent();
		   		it2.putExtras(bundle2);
		   		it2.setClass(getActivity(), MangerActivity.class);
		   		getActivity().startActivity(it2);
				break;
			case R.id.updata_txt://版本更新
				String sessionId=MyApplication.getInstance(getActivity()).getSessionId();
				String versionNo=MyApplication.getInstance(getActivity()).getVersionCode();
				// The request posts its reply to handler below, as message 520 or message 300 with
				// the SOAP object.
				AcciSubmitRequest request=new AcciSubmitRequest(handler,sessionId,versionNo);
				request.getSOAPResponse();	
				break;
			case R.id.txtAbout://关于
				intent = new Intent(getActivity(),
						AboutActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.call_phone:
				Intent intents = new Intent();
				// ACTION_CALL places the call directly instead of opening the dialer. The number
				// depends on whether the stored city name contains "盐城".
				intents.setAction(Intent.ACTION_CALL);
				intents.addCategory(Intent.CATEGORY_DEFAULT);
				if(CityActivity.getCity(getActivity()).contains("盐城")){
					intents.setData(Uri.parse("tel:" + "05150000000"));
				}else{
			    	intents.setData(Uri.parse("tel:" + "02500000000"));
				}
			    startActivity(intents);
				break;
			case R.id.change_password:
				Intent intent2=new Intent(getActivity(),ChangePasswordActivity.class);
				// Started from the host activity, so request code 3 comes back to the activity's
				// onActivityResult, not to this fragment.
				getActivity().startActivityForResult(intent2, 3);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Receives the update-check reply: 520 shows a timeout toast, and 300 carries a SoapObject in
	 * msg.obj to be parsed.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 520:
				Toast.makeText(getActivity(), "更新超时", Toast.LENGTH_LONG).show();
				break;
			case 300:
				final AcciSubmitResponse response = new AcciSubmitResponse(
						(SoapObject) msg.obj);
				response.parseSoapObject();
				// Declared final so the dialog's click listener can capture it.
				final String url=response.getUrl();
				final int isForceUpdate=response.getIsForceUpdate();
				// A result of 0 opens the update dialog, passing isForceUpdate to DialogUtil, and
				// its confirm button starts downloadApk(url). Any other result shows the server's
				// description.
				if (response.getResult() == 0) {
					DialogUtil.showUpdateLog(getActivity(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							downloadApk(url);
						}
					}, isForceUpdate);
				} else {
					Toast.makeText(getActivity(), response.getDescription(),
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	}; 
	/**
	 * 提示退出
	 * 
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage("您确定要退出登入吗？\n");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Logout clears the session id and the login flag before opening the login screen.
				// Request code 5 is delivered to the host activity.
				MyApplication.getInstance(getActivity()).setSessionId(null);
				MyApplication.getInstance(getActivity()).setLogin(false);
				getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class),5);
			}
		});
		// A null listener makes "取消" simply close the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	 /**
	  * Protocol for the download thread: 3 opens the progress dialog, 2 sets progress from arg1, 1
	  * closes it and installs the APK, and 0 closes it and reports failure.
	  */
	 Handler progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					dismissDialog();
					DialogUtil.showDialog(getActivity(), "下载失败，请稍后重试。\n");
					break;
				case 1:
					dismissDialog();
					DownLoadUtil.loadApk(getActivity());
					break;
				case 2:
					setProgress(msg.arg1);
					break;
				case 3:
					showProgressDialog();
					break;
				default:
					break;
				}
			}
		};
		/**
		 * Does nothing when no dialog is showing. Resetting pd means the next download builds a
		 * new dialog.
		 */
		private void dismissDialog(){
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
		}
		private void setProgress(int value) {
			// Needs a prior message 3 so that pd has been created.
			pd.setProgress(value);
		}
		private void showProgressDialog() {
			pd = new ProgressDialog(getActivity());
			// Progress values from message 2 are measured against a maximum of 100.
			pd.setMax(100);
			pd.setTitle("提示");
			pd.setMessage("下载中，请稍后..");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Touching outside the dialog does not close it while the download is running.
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}
		private void downloadApk(String urlss){
			// The download runs on a thread created by DownLoadUtil, which reports through
			// progressHandler.
			DownLoadUtil.createThread(progressHandler, urlss);
		}
		/**
		 * Builds a new handler on each call. A 520 toast is shown only while the fragment is still
		 * attached. Only a result of 0 changes the icon; any other result leaves it as it was.
		 */
		private void NeedEvaluated() {
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 520:
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "连接超时",
									Toast.LENGTH_LONG).show();
						}
						break;
					case 300:
						NeedEvaluatedRenponse response = new NeedEvaluatedRenponse(
								(SoapObject) msg.obj);
						response.parseSoapObject();
						if (response.getResult() == 0) {
							if (response.getNeedEvaluated() > 0) {
								jinruImg.setVisibility(View.VISIBLE);
							} else {
								jinruImg.setVisibility(View.GONE);
							}
						}
						break;
					}
				}
			};
			// 传递数据
			String sessionId = MyApplication.getInstance(getActivity())
					.getSessionId();
			NeedEvaluatedRequest request = new NeedEvaluatedRequest(handler,
					sessionId);
			request.getSOAPResponse();
		}
}
