/*
 * Lists merchants in a ListView. Callers push pages through notifyDataSetChanged(List, boolean),
 * which replaces or extends the adapter's own list. getView binds each Merchant to a recycled row
 * held in a ViewHolder: name, distance, address, a credit-grade label, nature, a star rating, and
 * a photo loaded through Volley with a shared bitmap cache.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.Carwash.Merchant;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class BussinessAdapter extends BaseAdapter {
    private Context context;
    private String[] ares = new String[8];
    /**
     * Owned by the adapter: incoming pages are copied in with addAll and never stored by
     * reference.
     */
    private List<Merchant> data = new ArrayList<Merchant>();
    private static final String TAG = "BussinessAdapter";

    public BussinessAdapter(Context context) {
        super();
        this.context = context;
        ares = context.getResources().getStringArray(R.array.ares);
    }

    /**
     * An empty list gives zero rows.
     */
    public int getCount() {
        if (data != null && !data.isEmpty()) {
            return data.size();
        }
        return 0;
    }

    public Merchant getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are inflated once and then reused, and the holder kept in the view's tag saves repeated
     * findViewById calls.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.maintenance_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.photo = (NetworkImageView) convertView.findViewById(R.id.carwash_item_image);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.rating);
            holder.credit = (TextView) convertView.findViewById(R.id.credit);
            holder.merchantsnature = (TextView) convertView.findViewById(R.id.merchantsnature);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(data.get(position).getName());
        // An empty distance is set to "" explicitly, so a recycled row does not keep the previous
        // merchant's distance.
        if (!TextUtils.isEmpty(data.get(position).getDistance())) {
            holder.distance.setText(data.get(position).getDistance());
        } else {
            holder.distance.setText("");
        }
        holder.address.setText("地址：" + data.get(position).getLocation());
        // Grade maps to a credit label: 0 and 1 both show A, 2 shows AA, and 3 or any other value,
        // negatives included, shows AAA.
        switch (data.get(position).getGrade()) {
            case 0:
                holder.credit.setText("信誉等级：A级");
                break;
            case 1:
                holder.credit.setText("信誉等级：A级");
                break;
            case 2:
                holder.credit.setText("信誉等级：AA级");
                break;
            case 3:
                holder.credit.setText("信誉等级：AAA级");
                break;
            default:
                holder.credit.setText("信誉等级：AAA级");
                break;

        }
        holder.merchantsnature.setText("商家性质：" + data.get(position).getNature());
        // The evaluation is converted to float and halved for the rating bar, so an evaluation of
        // 7 shows 3.5 stars.
        holder.mRatingBar.setRating(Float.valueOf(data.get(position).getEvaluation()) / 2);
        // The seller placeholder is used both while the image loads and when the download fails.
        holder.photo.setDefaultImageResId(R.drawable.seller_default_image);
        holder.photo.setErrorImageResId(R.drawable.seller_default_image);

        final String testUrl = data.get(position).getPicture();
        // A picture value that is empty or starts with "anyType" counts as absent.
        if (!TextUtils.isEmpty(testUrl) && !testUrl.startsWith("anyType")) {
            Log.e(TAG, "start photo.setImageUrl" + testUrl);

            holder.photo.setImageUrl(
                    testUrl,
                    new ImageLoader(VolleyUtil.getInstance(context).getmQueue(), BitmapCache
                            .getInstance()));
            Log.e(TAG, "end photo.setImageUrl");
        } else {
            // A null URL cancels any request left over from the recycled row and falls back to the
            // default image, so the previous merchant's photo is not shown.
            holder.photo.setImageUrl(null, null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        NetworkImageView photo;
        TextView distance;
        TextView address;
        RatingBar mRatingBar;
        TextView credit;
        TextView merchantsnature;
    }

    /**
     * With isRefresh true the list is cleared first; otherwise the page is appended. data must be
     * non-null because addAll throws on null. The base notifyDataSetChanged then redraws the list.
     */
    public void notifyDataSetChanged(List<Merchant> data, boolean isRefresh) {
        Log.d(TAG, "isRefresh------>" + isRefresh);
        if (isRefresh) {
            this.data.clear();
        }
        this.data.addAll(data);
        super.notifyDataSetChanged();
    }

}
