/*
 * Backs the list of locally stored accident records. Each row shows the record's time, address and
 * person, tapping the row or its upload button passes the record to AccidentActivity.importData,
 * and the delete area asks for confirmation before deleting and reloading from the Accident store.
 * It also holds an upload chain: upPic sends one image at a time, updtatImageHandler adds each
 * returned picture ID to picPath and asks for the next image, and once none remain the accident is
 * sent with an AccidentRequest whose reply goes to handler. The fields accident, acciInfo,
 * picName, upPicIndex, picPath and progressDialog are the state shared along that chain.
 */
package com.dalvelix.traffic.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.storage.Accident;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.accident.AccidentData;
import com.dalvelix.traffic.webservice.accident.AccidentRequest;
import com.dalvelix.traffic.webservice.queryRepairFactory.RepairPlant;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 *临时存储列表 ，所有需要上传的事故信息都会被保存在此
 *UnUploadadapter(AccidentActivity context, List<Entity> data),实例化
 */
public class UnUploadadapter extends BaseAdapter {
	private AccidentData accident;
	private List<Entity> data;
	private LayoutInflater inflater;
	private AccidentActivity context;
	/**
	 * Record the upload chain works on; handler deletes it once the server accepts the accident.
	 */
	private Entity acciInfo;
	private ProgressDialog progressDialog;

	/**
	 * 事故的上传处理
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every reply, whether success, failure or timeout, closes the progress dialog first.
			dismissProgressDialog();
			switch (msg.what) {
			case 300:
				//处理返回结果 ，服务器返回的数据封装在SoapObject中
				SoapObject result = (SoapObject) msg.obj;
				//对服务器返回结果的封装类
				CommonRenponse reponse = new CommonRenponse(result);
				//对返回结果的解析
				reponse.parseSoapObject();
				//处理结果显示 result==0表示信息上报成功
				if (reponse.result == 0) {
					// Removes the record from storage, then reloads the whole list from the store
					// so the uploaded row disappears.
					acciInfo.delete();
					dataChanged(Accident.getInstance().getAccidents());

					Toast.makeText(context, "提交事故处理信息成功", Toast.LENGTH_LONG)
							.show();
					showFactoryDailog();
				} else {
					//代表上传失败 ，需要显示失败信息
					Toast.makeText(context, reponse.getDescription(),
							Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				//发送的请求超时 ，可能是网络原因或是服务器原因
				Toast.makeText(context, "提交事故处理信息超时", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
				
			}
		}
	};
	private String picPath;
	private String[] picName;
	/**
	 * 当前正在上传的图片序号
	 */
	private int upPicIndex;

	public UnUploadadapter(AccidentActivity context, List<Entity> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null data and empty data both give 0 rows, so the list shows its empty view.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Entity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = createView();
			
		}
		// Rows are recycled, so the holder made in createView is reused and all listeners below
		// are set again on each bind.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		// This local shadows the acciInfo field, so each listener keeps the record of its own row
		// rather than the one bound last.
		final Entity acciInfo = this.getItem(position);
		
		holder.time.setText(acciInfo.getString("c_acci_dt"));
		
		holder.address.setText(acciInfo.getString("c_acci_adds"));
		
		holder.person.setText(acciInfo.getString("c_prox_name"));
		
		
		holder.upata.setOnClickListener(new View.OnClickListener() {//上传按钮的监听事件
			public void onClick(View v) {//将该记录导入AccidentActivity
				context.importData(acciInfo);
			}
		});
		
		holder.delete.setOnClickListener(new View.OnClickListener() {//删除
			public void onClick(View v) {//删除临时存储记录前先确认

				deleteWarn(acciInfo);
			}
		});
		//点击整行同样导入该记录
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.importData(acciInfo);
			}
		});
		return convertView;
	}

	private View createView() {
		View convertView;
		convertView = inflater.inflate(R.layout.list_unupdata_record, null);
		ViewHolder holder = new ViewHolder();
		holder.time = (TextView) convertView.findViewById(R.id.acc_time);
		holder.address = (TextView) convertView.findViewById(R.id.acc_address);
		holder.person = (TextView) convertView.findViewById(R.id.acc_person);
		holder.delete = (LinearLayout) convertView.findViewById(R.id.delete);
		holder.upata = (Button) convertView.findViewById(R.id.btnUpdata);
		convertView.setTag(holder);
		return convertView;
	}

	public void dataChanged(List<Entity> acciList) {
		this.data = acciList;
		// Swaps in the new list reference and invalidates the old data, so the ListView rebuilds
		// its rows.
		super.notifyDataSetInvalidated();
	}
	class ViewHolder {
		TextView time;
		TextView address;
		TextView person;
		LinearLayout delete;
		Button upata;
	}
	/*****************************************************************************************************************************************/
	/*
	 * 上传事故图片
	 * 
	 * 从序号index开始查找下一张不为空的图片并上传，全部上传完毕时返回true
	 */
	private boolean upPic(int index) {
		// For example, with picName {"a.jpg", "", "c.jpg"}, upPic(0) sends a.jpg with upPicIndex
		// 0. After that reply, upPic(1) skips the empty name and sends c.jpg with upPicIndex 2,
		// and upPic(3) then returns true. A null picName also returns true, meaning there is
		// nothing to upload.
		if (picName != null) {
			while (index < picName.length && TextUtils.isEmpty(picName[index])) {
				index++;
			}
			if (index >= picName.length) {
				return true;
			}
			upPicIndex = index;
			String sessionId = MyApplication.getInstance(context)
					.getSessionId();
			/*
			 * 压缩后的图片数据
			 */
			byte[] componess = CompressImageUtil.getimage(Common.CHE_PATH + "/"
					+ picName[index]);
			ClientUpdateServicePicsContinueCommonRequest requestNet = new ClientUpdateServicePicsContinueCommonRequest(
					updtatImageHandler, sessionId, picName[index], 0,
					Base64.encode(componess), String.valueOf(componess.length));
			// Returns false as soon as the request starts; the next image is sent only after
			// updtatImageHandler gets this reply.
			requestNet.getSOAPResponse();
		} else {
			return true;
		}
		return false;
	}
	Handler updtatImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 520:
				Toast.makeText(context, "连接超时", Toast.LENGTH_LONG).show();
				dismissProgressDialog();
				break;
			case 300:
				SoapObject result = (SoapObject) msg.obj;
				ClientUpdateServicePicsContinueCommonResponse response = new ClientUpdateServicePicsContinueCommonResponse(
						result);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					// picPath must be non-null before the first reply. IDs are joined with commas,
					// so picPath goes from "" to "17" to "17,42".
					if (!UnUploadadapter.this.picPath.equals("")) {
						UnUploadadapter.this.picPath += ",";
					}
					UnUploadadapter.this.picPath += response.getPictureID();
					// Asks for the next image. True means all images are done, so the accident is
					// sent with the joined picture IDs and its reply goes to handler.
					if (upPic(upPicIndex + 1)) {
						accident.setSessionId(MyApplication.getInstance(
								context).getSessionId());
						accident.setC_ACCI_PATH(picPath);
						AccidentRequest request = new AccidentRequest(handler,
								accident);
						request.getSOAPResponse();
					}
				} else {
					// upPicIndex is zero-based, so a failure at index 2 reports the third image.
					Toast.makeText(context,
							"第" + (upPicIndex + 1) + "张图片上传失败",
							Toast.LENGTH_LONG).show();
					dismissProgressDialog();
				}
			default:
				break;
			}

		}

	};
	
	/**
	 * 删除确认信息
	 * 
	 * @param acciInfo 要删除的记录
	 */
	private void deleteWarn(final Entity acciInfo) {
		// Only the positive button deletes; the negative button has no listener and just closes
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确认要删除吗？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				acciInfo.delete();
				dataChanged(Accident.getInstance().getAccidents());
			}
		});
		builder.create().show();
	}
	private void showProgressDialog(String str) {
		// The dialog is indeterminate and not cancelable, so Back cannot close it; it stays until
		// dismissProgressDialog runs.
		progressDialog = ProgressDialog.show(context, str, "请稍后……", true, false);
	}

	private void dismissProgressDialog() {
		// Does nothing when no dialog was ever shown or it is already closed, so every reply path
		// can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 显示推荐的维修厂
	 */
	private void showFactoryDailog() {
		// Builds a one-entry repair plant list in place and shows it in a dialog. Confirming
		// checks radio1 in the activity; the other button just closes the dialog.
		ListView factoryListview = new ListView(context);
		factoryListview.setPadding(10, 0, 10, 0);
		List<RepairPlant> data = new ArrayList<RepairPlant>();
		RepairPlant plant;
		{
			plant = new RepairPlant();
			plant.setRepairName("白下区维修厂");
			plant.setAddress("江苏省南京市白下区");
			plant.setDistance("1000");
			plant.setPrince(0.0f);
			plant.setPhoneNo("02500000000");
			data.add(plant);
		}
		FactoryAdapter factoryAdapter = new FactoryAdapter(context, data);
		factoryListview.setAdapter(factoryAdapter);
		new AlertDialog.Builder(context).setTitle("推荐维修厂")
				.setView(factoryListview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((RadioButton) context.findViewById(R.id.radio1))
								.setChecked(true);
					}
				}).setNegativeButton("申请远程定责", null).show();
	}
}
