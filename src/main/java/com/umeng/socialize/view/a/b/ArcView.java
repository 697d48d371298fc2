package com.umeng.socialize.view.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Square view: a rounded background, a thin ring in the middle and, over it, a thicker arc that
 * starts at the top and runs clockwise over the given degrees. Ratios are of the size.
 */
public class ArcView extends View {
	private final int size;
	private final float cornerRadius;
	private final float radius;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	/**
	 * Volatile because the timer thread writes it and onDraw reads it on the UI thread.
	 */
	private volatile float degrees = 0;

	public ArcView(Context context, int size, int bgColor, float bgAlpha, float cornerRadius,
			float radiusRatio, float arcWidthRatio, int ringWidth, int ringColor, float ringAlpha,
			int arcColor, float arcAlpha){
		super(context);
		this.size = size;
		this.cornerRadius = cornerRadius;
		// With size 270 and ratio 0.2, the ring radius is 54 px.
		this.radius = size*radiusRatio;
		backgroundPaint.setColor(bgColor);
		// Scaled after setColor, because setColor resets alpha from the color.
		backgroundPaint.setAlpha((int) (backgroundPaint.getAlpha()*bgAlpha));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setColor(ringColor);
		ringPaint.setAlpha((int) (ringPaint.getAlpha()*ringAlpha));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(size*arcWidthRatio);
		arcPaint.setColor(arcColor);
		arcPaint.setAlpha((int) (arcPaint.getAlpha()*arcAlpha));
	}

	/**
	 * Sets the arc to cover degrees. Called from a timer thread, so the redraw is posted.
	 */
	public void setDegrees(float degrees){
		this.degrees = degrees;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always asks for size by size.
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(0, 0, size, size, cornerRadius, cornerRadius, backgroundPaint);
		float half = size/2f;
		canvas.drawCircle(half, half, radius, ringPaint);
		arcBounds.set(half - radius, half - radius, half + radius, half + radius);
		// A start of -90 puts the arc's start at the top. A sweep of 360 or more draws the whole
		// circle.
		canvas.drawArc(arcBounds, -90, degrees, false, arcPaint);
	}
}
