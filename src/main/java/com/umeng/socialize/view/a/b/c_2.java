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
public class c_2 extends View {
	private final int a;
	private final float b;
	private final float c;
	private final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint f = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF g = new RectF();
	private volatile float h = 0;

	public c_2(Context context, int size, int bgColor, float bgAlpha, float cornerRadius,
			float radiusRatio, float arcWidthRatio, int ringWidth, int ringColor, float ringAlpha,
			int arcColor, float arcAlpha){
		super(context);
		this.a = size;
		this.b = cornerRadius;
		this.c = size*radiusRatio;
		d.setColor(bgColor);
		d.setAlpha((int) (d.getAlpha()*bgAlpha));
		e.setStyle(Paint.Style.STROKE);
		e.setStrokeWidth(ringWidth);
		e.setColor(ringColor);
		e.setAlpha((int) (e.getAlpha()*ringAlpha));
		f.setStyle(Paint.Style.STROKE);
		f.setStrokeWidth(size*arcWidthRatio);
		f.setColor(arcColor);
		f.setAlpha((int) (f.getAlpha()*arcAlpha));
	}

	/**
	 * Sets the arc to cover degrees. Called from a timer thread, so the redraw is posted.
	 */
	public void a(float degrees){
		this.h = degrees;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(a, a);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(0, 0, a, a, b, b, d);
		float half = a/2f;
		canvas.drawCircle(half, half, c, e);
		g.set(half - c, half - c, half + c, half + c);
		canvas.drawArc(g, -90, h, false, f);
	}
}
