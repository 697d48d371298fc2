/*
 * Shows a ring of spokes in a frameless dialog and lights one spoke at a time. The Builder gathers
 * sizes, colors, text and timing. show builds a DotsView from it when none exists, then starts a
 * Timer whose DotsStepTask advances the shared step field and lights the next spoke. The dismiss
 * listener cancels that timer and clears step and view, so each show after a dismiss builds the
 * view anew with the builder's current values.
 */
package com.umeng.socialize.view.a;

import android.content.Context;
import android.graphics.Color;

import com.umeng.socialize.view.a.b.DotsView;

import java.util.Timer;

public class DotsProgressDialog extends BaseProgressDialog {
	DotsView view;
	Timer timer;
	int step = 0;
	Builder builder;

	private DotsProgressDialog(Builder builder){
		super(builder.context);
		this.builder = builder;
		// The listener resets the timer, step and view that this dialog shares with DotsStepTask.
		this.setOnDismissListener(new DotsDismissListener(this));
	}

	@Override
	public void show() {
		// The view is built once and reused until dismiss clears it.
		if(view == null){
			// The size is the shorter screen side times sizeRatio, truncated. A 1080 by 1920
			// screen with 0.25 gives 270 pixels.
			int size = (int) (shorterScreenSide(builder.context)*builder.sizeRatio);
			view = new DotsView(builder.context, size,
				builder.backgroundColor, builder.backgroundAlpha, builder.textSpacing, builder.spokeWidth, builder.dotCount,
				builder.centerYRatio, builder.outerRatio, builder.innerRatio, builder.litColor,
				builder.dimColor, builder.text, builder.cornerRadius,
				builder.textColor, builder.textAlpha, builder.textSize, builder.cancelable);

		}
		super.setContentView(view);

		super.show();

		// The step period is in milliseconds and truncated. The default of 9 steps a second gives
		// 1000/9 = 111.
		long speed = (long) (1000/builder.speed);
		// A second show before dismiss stops the earlier timer, which nothing else would cancel.
		if(timer != null){
			timer.cancel();
		}
		timer = new Timer();
		// The first step runs one period after show, then once every period, on the timer's own
		// thread rather than the UI thread.
		timer.scheduleAtFixedRate(new DotsStepTask(this), speed, speed);
	}

	/**
	 * Setters return this for chaining.
	 */
	public static class Builder{
		private Context context;
		private float sizeRatio = 0.25f;
		/**
		 * Outer and inner ends of each spoke, as ratios of half the view size.
		 */
		private float outerRatio = 0.55f;
		private float innerRatio = 0.27f;
		private int backgroundColor = Color.BLACK;
		private int litColor = Color.WHITE;
		private int dimColor = Color.DKGRAY;
		/**
		 * Package-visible because DotsStepTask reads it to wrap the step index.
		 */
		int dotCount = 12;
		private int spokeWidth = 9;
		/**
		 * The ring center's height, as a ratio of the view size.
		 */
		private float centerYRatio = 0.5f;
		/**
		 * Gap above and below the text line, and at each side when the text is wider than the
		 * view.
		 */
		private float textSpacing = 20;
		private float backgroundAlpha = 0.5f;
		// 100 runs the dots forward, any other value runs them backward
		int direction = 100;
		private float speed = 9f;
		/**
		 * Null leaves out the text line and keeps the view square.
		 */
		private String text = null;
		private int textColor = Color.WHITE;
		private float textAlpha = 0.5f;
		private float cornerRadius = 40;
		private int textSize = 40;
		/**
		 * Passed to DotsView, where false makes it swallow the back key.
		 */
		private boolean cancelable = true;


		public Builder(Context context){
			this.context = context;
		}

		public Builder setSizeRatio(float ratio){
			this.sizeRatio = ratio;
			return this;
		}

		public Builder setOuterRatio(float ratio){
			this.outerRatio = ratio;
			return this;
		}

		public Builder setInnerRatio(float ratio){
			this.innerRatio = ratio;
			return this;
		}

		public Builder setBackgroundColor(int color){
			this.backgroundColor = color;
			return this;
		}

		public Builder setLitColor(int color){
			this.litColor = color;
			return this;
		}

		public Builder setDimColor(int color){
			this.dimColor = color;
			return this;
		}

		public Builder setDotCount(int count){
			this.dotCount = count;
			return this;
		}

		public Builder setSpokeWidth(int size){
			this.spokeWidth = size;
			return this;
		}

		public Builder setCenterYRatio(float ratio){
			this.centerYRatio = ratio;
			return this;
		}


		public Builder setTextSpacing(float spacing){
			this.textSpacing = spacing;
			return this;
		}

		public Builder setBackgroundAlpha(float ratio){
			this.backgroundAlpha = ratio;
			return this;
		}

		public Builder setDirection(int flag){
			this.direction = flag;
			return this;
		}


		public Builder setSpeed(float speed){
			this.speed = speed;
			return this;
		}

		public Builder setText(String text){
			this.text = text;
			return this;
		}

		/**
		 * Stores the int radius in a float.
		 */
		public Builder setCornerRadius(int radius){
			this.cornerRadius = radius;
			return this;
		}

		public Builder setTextColor(int color){
			this.textColor = color;
			return this;
		}

		public Builder setTextAlpha(float ratio){
			this.textAlpha = ratio;
			return this;
		}

		public Builder setTextSize(int size){
			this.textSize = size;
			return this;
		}

		public Builder setCancelable(boolean cancelable){
			this.cancelable = cancelable;
			return this;
		}

		public DotsProgressDialog build(){
			return new DotsProgressDialog(this);
		}

	}
}
