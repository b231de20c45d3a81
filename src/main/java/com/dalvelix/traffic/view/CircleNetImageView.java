/*
 * Draws a Volley-loaded image as a circle. It skips the normal image drawing and paints the
 * drawable through a bitmap shader onto a circle, then strokes an optional ring around it. The
 * border settings come from XML attributes or the setters, and each setter triggers a redraw.
 * Nothing is drawn until the view has a size and a drawable that can be turned into a bitmap.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;

/**
 * Volley NetworkImageView drawn as a circle: the image is scaled to cover the view, cut to the
 * largest centred circle and ringed with a border (styleable CircularImage: border_width,
 * border_color; also settable in code).
 */
public class CircleNetImageView extends NetworkImageView {

	/**
	 * Width of the ring in pixels; 0 draws no ring.
	 */
	private int borderWidth = 0;
	private int borderColor = Color.WHITE;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public CircleNetImageView(Context context) {
		this(context, null);
	}

	public CircleNetImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleNetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImage, defStyle, 0);
			borderWidth = a.getDimensionPixelSize(R.styleable.CircularImage_border_width, 0);
			borderColor = a.getColor(R.styleable.CircularImage_border_color, Color.WHITE);
			a.recycle();
		}
		// Stroke style makes the border a ring rather than a filled disc.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius comes from the smaller side of the padded area, but the centre is the whole
		// view's centre. With a 100x80 view and no padding, the radius is 40.
		float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		// Centre-crop the bitmap onto the circle's square.
		float size = radius * 2;
		// Taking the larger scale makes the bitmap cover the square. A 200x100 bitmap for size 80
		// gets max(0.4, 0.8) = 0.8, giving 160x80, and the translation centres it.
		float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		// A fresh shader on each draw picks up whatever bitmap Volley has set since the last
		// frame.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);

		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its path, so a radius of radius - w/2 puts the ring's outer
			// edge at radius. With radius 40 and width 4, the ring spans 36–40, which meets the
			// image circle of radius 36.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Other drawables are redrawn into a new bitmap at their intrinsic size on every draw. A
		// drawable with no intrinsic size yields null, and the view draws nothing.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(c);
		return bitmap;
	}
}
