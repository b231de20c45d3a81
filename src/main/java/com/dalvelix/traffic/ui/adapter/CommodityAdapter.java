/*
 * Lists commodities in a ListView. notifyDataSetChanged(List, boolean) replaces or extends the
 * backing list, and getView binds each Commdity to a recycled row through a ViewHolder. Each row
 * shows the name followed by getmName() in parentheses, the price, the order count and a
 * Volley-loaded picture.
 */
package com.dalvelix.traffic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.Carwash.Commdity;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends BaseAdapter {
	private Context context;
    private List<Commdity> data = new ArrayList<Commdity>();

    public CommodityAdapter(Context context) {
            super();
            this.context = context;
    }

    public int getCount() {
            if(data != null && !data.isEmpty()){
                    return data.size();
            }
            return 0;
    }

    public Commdity getItem(int position) {
            return data.get(position);
    }

    public long getItemId(int position) {
            return position;
    }

    /**
     * The placeholder image is set once at inflation, since it is the same for every row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.commodity_item,null);
                    holder = new ViewHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.commodity_item_name);
                    holder.price = (TextView) convertView.findViewById(R.id.commodity_item_price);
                    holder.sum = (TextView) convertView.findViewById(R.id.commodity_item_sum);
                    holder.image = (NetworkImageView) convertView.findViewById(R.id.commodity_netimage);
                    holder.image.setDefaultImageResId(R.drawable.seller_default_image);

                    convertView.setTag(holder);

            } else {
                    holder = (ViewHolder) convertView.getTag();
            }

            // For example, name "Wash" with mName "Full" shows "名称：Wash(Full)".
            holder.name.setText("名称："+data.get(position).getName()+"("+data.get(position).getmName()+")");
            holder.price.setText("价格："+data.get(position).getPrice());
            holder.sum.setText("成交量："+data.get(position).getOrderNum());

            final String testUrl = data.get(position).getPictures();
            // Only emptiness is checked here; a null URL resets the recycled row's image to the
            // default.
            if (!TextUtils.isEmpty(testUrl)) {
            	holder.image.setImageUrl(testUrl,
            					new ImageLoader(VolleyUtil.getInstance(context).getmQueue(), BitmapCache.getInstance()));
            } else {
            	holder.image.setImageUrl(null, null);
            }
            return convertView;
    }

    class ViewHolder{
        TextView name;
        TextView price;
        TextView sum;
		NetworkImageView image;
    }

        /**
         * On refresh, or when the current list is null or empty, the old list is cleared and the
         * caller's list becomes the backing list itself. Later appends therefore modify the
         * caller's list, and passing the list already held clears it before reassignment, leaving
         * zero rows. Otherwise the page is appended, which needs non-null data.
         */
        public void notifyDataSetChanged(List<Commdity> data,boolean isRefresh){
                if(isRefresh || this.data == null || this.data.size() <= 0){
                        if (this.data != null) this.data.clear();
                        this.data = data;
                } else{
                        this.data.addAll(data);
                }
                super.notifyDataSetChanged();
        }
}
