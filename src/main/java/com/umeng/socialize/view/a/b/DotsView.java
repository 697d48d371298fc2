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
public class DotsView extends View {
	private final int size;
	private final float textSpacing;
	private final int count;
	private final float centerYRatio;
	private final float outerRatio;
	private final float innerRatio;
	private final Paint litPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String text;
	private final float cornerRadius;
	private final boolean cancelable;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Volatile because the timer thread writes it and onDraw reads it on the UI thread.
	 */
	private volatile int litIndex = 0;

	public DotsView(Context context, int size, int bgColor, float bgAlpha, float textSpacing,
			int spokeWidth, int count, float centerYRatio, float outerRatio, float innerRatio,
			int litColor, int dimColor, String text, float cornerRadius, int textColor,
			float textAlpha, int textSize, boolean cancelable){
		super(context);
		this.size = size;
		this.textSpacing = textSpacing;
		this.count = count;
		this.centerYRatio = centerYRatio;
		this.outerRatio = outerRatio;
		this.innerRatio = innerRatio;
		this.text = text;
		this.cornerRadius = cornerRadius;
		this.cancelable = cancelable;
		backgroundPaint.setColor(bgColor);
		backgroundPaint.setAlpha((int) (backgroundPaint.getAlpha()*bgAlpha));
		litPaint.setColor(litColor);
		litPaint.setStrokeWidth(spokeWidth);
		litPaint.setStrokeCap(Paint.Cap.ROUND);
		// Copies the width and round cap before the color changes, so the two paints differ only
		// in color.
		dimPaint.set(litPaint);
		dimPaint.setColor(dimColor);
		textPaint.setColor(textColor);
		// Scaled after setColor, because setColor resets alpha from the color.
		textPaint.setAlpha((int) (textPaint.getAlpha()*textAlpha));
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		setFocusableInTouchMode(true);
		// Focus lets onKeyDown see the back key, so a dialog that is not cancelable can swallow
		// it.
		requestFocus();
	}

	/**
	 * Lights the spoke at index, counted clockwise from the top. Called from a timer thread, so
	 * the redraw is posted.
	 */
	public void setLitIndex(int index){
		this.litIndex = index;
		postInvalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When not cancelable, the back key does not reach the dialog.
		return (!cancelable && keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With text, size 180, ratio 0.5, outer 0.55 and spacing 20, the height is 90 + 49.5 + 40
		// plus the text's line height, and never under 180.
		if(text == null){
			setMeasuredDimension(size, size);
			return;
		}
		// Room for the text and the spacing around it under the ring.
		setMeasuredDimension(Math.max(size, (int) Math.ceil(textPaint.measureText(text) + 2*textSpacing)),
				Math.max(size, (int) Math.ceil(size*centerYRatio + size/2f*outerRatio + 2*textSpacing
						+ textPaint.descent() - textPaint.ascent())));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fills the measured size, which can exceed size when there is text.
		canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, backgroundPaint);
		float half = size/2f;
		// Spokes center on the actual width, but their radii stay based on size.
		float centerX = getWidth()/2f;
		float centerY = size*centerYRatio;
		for(int index = 0; index < count; index++){
			// Index 0 points up and indices run clockwise. With 12 spokes they are 30 degrees
			// apart.
			double angle = Math.toRadians(360.0*index/count - 90);
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			canvas.drawLine(centerX + cos*half*innerRatio, centerY + sin*half*innerRatio,
					centerX + cos*half*outerRatio, centerY + sin*half*outerRatio,
					index == litIndex ? litPaint : dimPaint);
		}
		if(text != null){
			// The baseline puts the top of the text textSpacing below the ring's outer edge.
			canvas.drawText(text, centerX, centerY + half*outerRatio + textSpacing - textPaint.ascent(), textPaint);
		}
	}
}
