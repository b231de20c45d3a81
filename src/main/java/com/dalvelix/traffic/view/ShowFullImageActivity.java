package com.dalvelix.traffic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

/**
 * Shows one picture over the whole screen, from a URL or a Bitmap; a tap closes it. The image can
 * be dragged and pinch-zoomed.
 */
public class ShowFullImageActivity extends Activity {

	private static final String EXTRA_URL = "url";

	/**
	 * A Bitmap can be larger than an Intent may carry, so it is handed over here; it stays until
	 * the next call, so a recreated screen still shows it.
	 */
	private static Bitmap pendingBitmap;

	public static void showFullImage(Context context, String url) {
		Intent intent = new Intent(context, ShowFullImageActivity.class);
		intent.putExtra(EXTRA_URL, url);
		start(context, intent);
	}

	public static void showFullImage(Context context, Bitmap bitmap) {
		pendingBitmap = bitmap;
		start(context, new Intent(context, ShowFullImageActivity.class));
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_full_image);

		ImageView image = (ImageView) findViewById(R.id.fullscreen_image);
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null) {
			ImageLoader imageLoader = new ImageLoader(VolleyUtil.getInstance(this).getmQueue(),
					BitmapCache.getInstance());
			imageLoader.get(url, ImageLoader.getImageListener(image, 0, 0));
		} else if (pendingBitmap != null) {
			image.setImageBitmap(pendingBitmap);
		}
		final MulitPointTouchListener zoom = new MulitPointTouchListener(image);
		image.setOnTouchListener(new View.OnTouchListener() {
			private long downTime;
			private float downX, downY;

			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				// A short tap that did not move closes the screen; anything else drags or zooms.
				if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
					downTime = event.getEventTime();
					downX = event.getX();
					downY = event.getY();
				} else if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP
						&& event.getEventTime() - downTime < 300
						&& Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
					finish();
					return true;
				}
				return zoom.onTouch(v, event);
			}
		});
	}
}
