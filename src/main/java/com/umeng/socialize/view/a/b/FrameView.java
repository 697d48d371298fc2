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
public class FrameView extends View {
	private final int size;
	private final List<Bitmap> frames;
	/**
	 * Volatile because the timer thread writes it and onDraw reads it.
	 */
	private volatile int index = 0;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect bounds = new Rect();

	public FrameView(Context context, int size, List<Bitmap> frames){
		super(context);
		this.size = size;
		this.frames = frames;
	}

	/**
	 * Shows the frame at index. Called from a timer thread, so the redraw is posted.
	 */
	public void showFrame(int index){
		this.index = index;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Any index past the end draws nothing, including every index once dismiss clears the
		// shared list.
		Bitmap frame = index < frames.size() ? frames.get(index) : null;
		if(frame != null){
			bounds.set(0, 0, getWidth(), getHeight());
			// A null source rect draws the whole bitmap, scaled into the view's bounds.
			canvas.drawBitmap(frame, null, bounds, paint);
		}
	}
}
