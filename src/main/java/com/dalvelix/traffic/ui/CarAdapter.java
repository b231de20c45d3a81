/*
 * Lists the user's cars and lets each row be opened or deleted. getView fills a recycled row from
 * its ViewHolder and binds click listeners to that row's FindCarRes again. Deleting asks for
 * confirmation in deleteWarn; delMyCar then shows a progress dialog and sends a CarDelRequest. On
 * a success reply the matching car is removed from acciList and the adapter is invalidated through
 * dataChanged.
 */
package com.dalvelix.traffic.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.delMyCar.CarDelRequest;
import com.dalvelix.traffic.webservice.delMyCar.CarDelResponse;
import com.dalvelix.traffic.webservice.findCar.FindCarRes;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CarAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * May be null, which getCount reports as zero rows; dataChanged swaps in a new list.
     */
    private List<FindCarRes> acciList;
    private Context context;

    public CarAdapter(Context context, List<FindCarRes> list) {
        inflater = LayoutInflater.from(context);
        this.acciList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return acciList == null ? 0 : acciList.size();
    }

    @Override
    public Object getItem(int position) {
        return acciList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id, so ids shift when a car above is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the ViewHolder set in createView, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = createView();
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final FindCarRes acciInfo = (FindCarRes) getItem(position);
        holder.vehicleNumber.setText(acciInfo.getCarNumber());
        holder.type.setText(acciInfo.getcKind() + "");
        holder.brand.setText(acciInfo.getInsuranceName());
        holder.insuredname.setText(acciInfo.getCarUser());
        holder.deafult.setChecked(getDefaultDisplay(acciInfo));

        // Listeners are set again on every bind because a recycled row may have shown a different
        // car; the final acciInfo ties them to the current one.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteWarn(acciInfo);
            }
        });
        holder.deafult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultDisplay(acciInfo);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCarActivity.class);
                intent.putExtra("id", acciInfo.getId());
                Log.v("CarAdapter", acciInfo.getId() + " -- acciInfo id");
                // The context may not be an Activity, and starting an activity from such a context
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private View createView() {
        View convertView = inflater.inflate(R.layout.list_car, null);
        ViewHolder holder = new ViewHolder();
        holder.vehicleNumber = (TextView) convertView.findViewById(R.id.vehicle_number);
        holder.type = (TextView) convertView.findViewById(R.id.type);
        holder.brand = (TextView) convertView.findViewById(R.id.brand);
        holder.insuredname = (TextView) convertView.findViewById(R.id.insuredname);
        holder.delete = (LinearLayout) convertView.findViewById(R.id.delete);
        holder.deafult = (CheckBox) convertView.findViewById(R.id.chkDefault);
        convertView.setTag(holder);
        return convertView;
    }

    public void dataChanged(List<FindCarRes> acciList) {
        this.acciList = acciList;
        // The list is invalidated so that attached views rebuild from the list just assigned.
        super.notifyDataSetInvalidated();

    }

    private void deleteWarn(final FindCarRes acciInfo) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle("删除");
        mDialog.setMessage("确认要删除吗？");
        // A null listener on the cancel button just closes the dialog.
        mDialog.setNegativeButton("取消", null);
        mDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The row is removed once the server reports success. remove() changes the
                // caller's list in place.
                delMyCar(acciInfo.getId());
            }
        });
        mDialog.create().show();
    }

    private void setDefaultDisplay(FindCarRes acciInfo) {

    }

    private boolean getDefaultDisplay(FindCarRes acciInfo) {
        return false;
    }

    /**
     * Caches a row's child views; createView stores it as the row's tag and getView reads it back.
     */
    class ViewHolder {
        TextView vehicleNumber;
        TextView type;
        TextView brand;
        TextView insuredname;
        LinearLayout delete;
        CheckBox deafult;
    }

    /**
     * The progress dialog is dismissed on any reply. A toast shows the reply description or the
     * timeout.
     */
    private void delMyCar(final int id) {

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                DialogUtil.dismissProgressDialog();
                switch (msg.what) {
                    case 300:
                        CarDelResponse response = new CarDelResponse((SoapObject) msg.obj);
                        response.parseSoapObject();
                        if (response.getResult() == 0) {
                            Toast.makeText(context, response.getDescription(), Toast.LENGTH_SHORT).show();
                            if (acciList != null) {
                                // Only the first car with a matching id is removed, and the break
                                // leaves the for-each loop right after the removal; continuing
                                // would make the iterator throw ConcurrentModificationException.
                                for (FindCarRes car : acciList) {
                                    if (car.getId() == id) {
                                        acciList.remove(car);
                                        break;
                                    }
                                }
                                // Called even when no car matched, so the list redraws after every
                                // successful delete.
                                dataChanged(acciList);
                            }
                        } else {
                            Toast.makeText(context, response.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // A timeout leaves the list unchanged.
                    case 520:
                        Toast.makeText(context, "连接超时", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // Shown with no message before the request goes out; the request carries the car id and
        // the session id from the application object.
        DialogUtil.showProgressDialog(context, "", false);
        CarDelRequest request = new CarDelRequest(handler, id, MyApplication.getInstance(context).getSessionId());
        request.getSOAPResponse();

    }

}
