package com.umeng.socialize.view.a.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

/**
 * Square view that shows one of its frames scaled to its size. A missing frame draws nothing.
 */
public class a_2 extends View {
	private final int a;
	private final List<Bitmap> b;
	private volatile int c = 0;
	private final Paint d = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect e = new Rect();

	public a_2(Context context, int size, List<Bitmap> frames){
		super(context);
		this.a = size;
		this.b = frames;
	}

	/**
	 * Shows the frame at index. Called from a timer thread, so the redraw is posted.
	 */
	public void a(int index){
		this.c = index;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(a, a);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap frame = c < b.size() ? b.get(c) : null;
		if(frame != null){
			e.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(frame, null, e, d);
		}
	}
}
