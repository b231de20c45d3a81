/*
 * Shows one local Drawable in a dialog with a close button, a title row and
 * MulitPointTouchListener attached to the image. Every constructor runs initView, which inflates
 * pictruebrowse and sets the image; only the (Context, Drawable) constructor assigns drawable
 * before that, so the others show no image. resize and the setTitle overloads change the inflated
 * layout after construction.
 */
package com.dalvelix.traffic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;

public class PictureDialog extends Dialog {

    private String title;
    private Drawable drawable;
    WindowManager.LayoutParams windowParams;

    private ImageButton close;
    private ImageView picture;

    public PictureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
        initView(context);
    }

    public PictureDialog(Context context, int theme) {
        super(context,theme);
        initView(context);
        dismiss();
    }

    public PictureDialog(Context context, Drawable drawable) {

        super(context, R.style.CustomDialog1);
        // Must be assigned before initView, which hands drawable to the image view.
        this.drawable = drawable;
        initView(context);
    }


    private void initView(Context context) {
        super.setContentView(R.layout.pictruebrowse);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setAttributes(lp);

        picture = (ImageView) this.findViewById(R.id.picture);
        close = (ImageButton) this.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With a null drawable, as from the first two constructors, the image view shows nothing.
        picture.setImageDrawable(drawable);

        picture.setOnTouchListener(new MulitPointTouchListener(picture));
    }



    /**
     * A value of 0 or less keeps that dimension: resize(0, 400) changes only the height, so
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
