/*
 * Stand-in for the AMap SDK's 2D MapView. A renderer without map tiles: it draws the markers, route
 * lines and location dot its AMap keeps (Web Mercator around the camera), opens a marker's info
 * window when the marker is tapped, and forwards the activity lifecycle to the location layer.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.List;

/**
 * Unlike the SDK's MapView, which lets the user pan and zoom by touch, this stub reacts only to
 * taps. A finger-up within 24 dp of a marker opens that marker's info window unless the
 * marker-click listener returns true. Any other finger-up closes the window and reports the tapped
 * map point. Drawing and hit-testing both project points with Web Mercator around AMap's camera
 * target and zoom. The lifecycle calls set the state that lets AMap start or stop its location
 * source.
 */
public class MapView extends FrameLayout {

	private static final int STATE_NEW = 0, STATE_ACTIVE = 1, STATE_PAUSED = 2, STATE_DESTROYED = 3;

	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int state = STATE_NEW;
	Marker infoWindowMarker;
	private View infoWindowView;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public void onCreate(Bundle savedInstanceState) {
		state = STATE_ACTIVE;
	}

	public AMap getMap() {
		return map;
	}

	public void onResume() {
		state = STATE_ACTIVE;
		map.startLocation();
	}

	public void onPause() {
		state = STATE_PAUSED;
		map.stopLocation();
	}

	public void onDestroy() {
		state = STATE_DESTROYED;
		map.stopLocation();
		closeInfoWindow();
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	boolean isResumedOrCreated() {
		return state == STATE_ACTIVE;
	}

	// ---- projection (Web Mercator, 256 px tiles) ----

	private static double worldX(double lng, float zoom) {
		return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
	}

	private static double worldY(double lat, float zoom) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
	}

	PointF toScreen(LatLng p) {
		float zoom = map.cameraZoom;
		return new PointF(
				(float) (worldX(p.longitude, zoom) - worldX(map.cameraTarget.longitude, zoom)) + getWidth() / 2f,
				(float) (worldY(p.latitude, zoom) - worldY(map.cameraTarget.latitude, zoom)) + getHeight() / 2f);
	}

	LatLng fromScreen(float x, float y) {
		double scale = 256 * Math.pow(2, map.cameraZoom);
		double lng = (worldX(map.cameraTarget.longitude, map.cameraZoom) + x - getWidth() / 2f) / scale * 360 - 180;
		double n = Math.PI * (1 - 2 * (worldY(map.cameraTarget.latitude, map.cameraZoom) + y - getHeight() / 2f) / scale);
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lng);
	}

	boolean isOnScreen(LatLng p) {
		if (getWidth() == 0 || getHeight() == 0) {
			return true;
		}
		PointF s = toScreen(p);
		return s.x >= 0 && s.y >= 0 && s.x <= getWidth() && s.y <= getHeight();
	}

	/** The largest zoom at which both points fit in the view with the given padding. */
	float zoomToFit(LatLng a, LatLng b, int padding) {
		int w = Math.max(1, (getWidth() > 0 ? getWidth() : 480) - 2 * padding);
		int h = Math.max(1, (getHeight() > 0 ? getHeight() : 800) - 2 * padding);
		float zoom = 19f;
		while (zoom > 3f && (Math.abs(worldX(a.longitude, zoom) - worldX(b.longitude, zoom)) > w
				|| Math.abs(worldY(a.latitude, zoom) - worldY(b.latitude, zoom)) > h)) {
			zoom -= 1f;
		}
		return zoom;
	}

	// ---- info window ----

	void openInfoWindow(final Marker marker) {
		closeInfoWindow();
		View view = null;
		if (map.infoWindowAdapter != null) {
			view = map.infoWindowAdapter.getInfoWindow(marker);
			if (view == null) {
				view = map.infoWindowAdapter.getInfoContents(marker);
			}
		}
		infoWindowMarker = marker;
		if (view != null) {
			infoWindowView = view;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (map.infoWindowClickListener != null) {
						map.infoWindowClickListener.onInfoWindowClick(marker);
					}
				}
			});
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			placeInfoWindow();
		}
	}

	void closeInfoWindow() {
		if (infoWindowView != null) {
			removeView(infoWindowView);
		}
		infoWindowView = null;
		infoWindowMarker = null;
	}

	private void placeInfoWindow() {
		if (infoWindowView != null && infoWindowMarker != null) {
			PointF p = toScreen(infoWindowMarker.getPosition());
			infoWindowView.setTranslationX(p.x - infoWindowView.getWidth() / 2f);
			infoWindowView.setTranslationY(p.y - infoWindowView.getHeight() - 24);
		}
	}

	// ---- drawing and touch ----

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEE, 0xEC, 0xE6));
		float density = getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * density);
		paint.setColor(Color.rgb(0x33, 0x7A, 0xE0));
		for (List<LatLng> line : map.lines) {
			for (int i = 1; i < line.size(); i++) {
				PointF a = toScreen(line.get(i - 1));
				PointF b = toScreen(line.get(i));
				canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0xE0, 0x40, 0x30));
		for (Marker marker : map.markers) {
			PointF p = toScreen(marker.getPosition());
			canvas.drawCircle(p.x, p.y, 8 * density, paint);
		}
		if (map.myLocation != null) {
			PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
			MyLocationStyle style = map.myLocationStyle != null ? map.myLocationStyle : new MyLocationStyle();
			paint.setColor(style.getRadiusFillColor());
			canvas.drawCircle(p.x, p.y, 20 * density, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(style.getStrokeWidth() * density);
			paint.setColor(style.getStrokeColor());
			canvas.drawCircle(p.x, p.y, 20 * density, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0x20, 0x60, 0xF0));
			canvas.drawCircle(p.x, p.y, 6 * density, paint);
		}
		placeInfoWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}
		float radius = 24 * getResources().getDisplayMetrics().density;
		Marker hit = null;
		for (Marker marker : map.markers) {
			PointF p = toScreen(marker.getPosition());
			if (Math.hypot(p.x - event.getX(), p.y - event.getY()) <= radius) {
				hit = marker;
			}
		}
		if (hit == null) {
			closeInfoWindow();
			if (map.mapClickListener != null) {
				map.mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
			}
		} else if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(hit)) {
			hit.showInfoWindow();
		}
		return true;
	}
}
