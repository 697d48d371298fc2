package com.umeng.socialize.view.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;

/**
 * Square view: a rounded background, a ring of spokes with the one at the current index lit, and
 * an optional line of text under the ring, for which the view grows. The ring's radii are ratios of
 * half the size.
 */
public class b_2 extends View {
	private final int a;
	private final float b;
	private final int c;
	private final float d;
	private final float e;
	private final float f;
	private final Paint g = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint h = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String i;
	private final float j;
	private final boolean k;
	private final Paint l = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m = new Paint(Paint.ANTI_ALIAS_FLAG);
	private volatile int n = 0;

	public b_2(Context context, int size, int bgColor, float bgAlpha, float textSpacing,
			int spokeWidth, int count, float centerYRatio, float outerRatio, float innerRatio,
			int litColor, int dimColor, String text, float cornerRadius, int textColor,
			float textAlpha, int textSize, boolean cancelable){
		super(context);
		this.a = size;
		this.b = textSpacing;
		this.c = count;
		this.d = centerYRatio;
		this.e = outerRatio;
		this.f = innerRatio;
		this.i = text;
		this.j = cornerRadius;
		this.k = cancelable;
		l.setColor(bgColor);
		l.setAlpha((int) (l.getAlpha()*bgAlpha));
		g.setColor(litColor);
		g.setStrokeWidth(spokeWidth);
		g.setStrokeCap(Paint.Cap.ROUND);
		h.set(g);
		h.setColor(dimColor);
		m.setColor(textColor);
		m.setAlpha((int) (m.getAlpha()*textAlpha));
		m.setTextSize(textSize);
		m.setTextAlign(Paint.Align.CENTER);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * Lights the spoke at index, counted clockwise from the top. Called from a timer thread, so
	 * the redraw is posted.
	 */
	public void a(int index){
		this.n = index;
		postInvalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When not cancelable, the back key does not reach the dialog.
		return (!k && keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(i == null){
			setMeasuredDimension(a, a);
			return;
		}
		// Room for the text and the spacing around it under the ring.
		setMeasuredDimension(Math.max(a, (int) Math.ceil(m.measureText(i) + 2*b)),
				Math.max(a, (int) Math.ceil(a*d + a/2f*e + 2*b + m.descent() - m.ascent())));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(0, 0, getWidth(), getHeight(), j, j, l);
		float half = a/2f;
		float centerX = getWidth()/2f;
		float centerY = a*d;
		for(int index = 0; index < c; index++){
			double angle = Math.toRadians(360.0*index/c - 90);
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			canvas.drawLine(centerX + cos*half*f, centerY + sin*half*f,
					centerX + cos*half*e, centerY + sin*half*e, index == n ? g : h);
		}
		if(i != null){
			canvas.drawText(i, centerX, centerY + half*e + b - m.ascent(), m);
		}
	}
}
