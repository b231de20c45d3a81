/*
 * Shows one network image in a dialog, through Volley's NetworkImageView with a shared request
 * queue and BitmapCache, plus a close button and a title row. Every constructor runs initView,
 * which inflates netpictruebrowse and wires the views; only the (Context, String) constructor sets
 * url before that, so the others pass a null url. resize and the setTitle overloads change the
 * inflated layout after construction.
 */
package com.dalvelix.traffic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

public class NetPictureDialog extends Dialog {

    private String title;
    private String url;
    WindowManager.LayoutParams windowParams;

    private ImageButton close;
    private NetworkImageView picture;

    public NetPictureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
        initView(context);
    }

    public NetPictureDialog(Context context, int theme) {
        super(context,theme);
        initView(context);
        dismiss();
    }

    public NetPictureDialog(Context context, String url) {

        super(context, R.style.CustomDialog1);
        // Must be assigned before initView, which hands url to setImageUrl.
        this.url = url;
        initView(context);
    }


    private void initView(Context context) {
        super.setContentView(R.layout.netpictruebrowse);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setAttributes(lp);

        picture = (NetworkImageView) this.findViewById(R.id.picture);
        close = (ImageButton) this.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The same resource is shown while loading and after a failed load.
        picture.setDefaultImageResId(R.drawable.seller_default_image);
        picture.setErrorImageResId(R.drawable.seller_default_image);
        // Reuses the app-wide queue from VolleyUtil and the shared BitmapCache instead of creating
        // new ones per dialog.
        picture.setImageUrl(url,new ImageLoader(VolleyUtil.getInstance(context).getmQueue(), BitmapCache.getInstance()));

        picture.setOnTouchListener(new MulitPointTouchListener(picture));
    }



    /**
     * A value of 0 or less keeps that dimension: resize(600, 0) changes only the width, so
     * MATCH_PARENT or WRAP_CONTENT cannot be set through this method.
     */
    public void resize(int width, int height) {

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.dialogLayout1);
        ViewGroup.LayoutParams param = layout.getLayoutParams();
        if (width > 0) {
            param.width = width;
        }
        if (height > 0) {
            param.height = height;
        }
        layout.setLayoutParams(param);
    }

    protected boolean onCloseButtonClicked(View view) {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        // String.valueOf turns a null title into the text "null" for getTitle.
        this.title = String.valueOf(title);
        TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
        titleView.setText(title);
    }

    /**
     * A String argument picks this overload at compile time rather than the CharSequence one; both
     * store and show the title the same way.
     */
    public void setTitle(String title) {
        this.title = String.valueOf(title);
        TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource twice, once for the stored title and once for the view.
        this.title = String.valueOf(getContext().getString(titleId));
        TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
        titleView.setText(getContext().getString(titleId));
    }

    public void setTitleColor(int titleColor) {
        TextView titleView = (TextView) findViewById(R.id.dialogTitleText1);
        titleView.setTextColor(titleColor);
    }

    public String getTitle() {
        return title;
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }


}
