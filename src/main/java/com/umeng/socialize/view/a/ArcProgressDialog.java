package com.umeng.socialize.view.a;

import android.content.Context;
import android.graphics.Color;

import com.umeng.socialize.view.a.b.ArcView;

import java.util.Timer;

/**
 * Progress dialog whose view is rotated either by a timer (mode 200) or through setProgress (mode
 * 201).
 */
public class ArcProgressDialog extends BaseProgressDialog {
	/**
	 * Set by show and cleared on dismiss. Timer tasks read it from another thread.
	 */
	ArcView view;
	Timer timer;
	/**
	 * Advanced by ArcStepTask and reset to 0 on dismiss.
	 */
	int step = 0;
	Builder builder;

	/**
	 * Instances come only from Builder.build. The dismiss listener set here stops the timer on
	 * every dismiss.
	 */
	private ArcProgressDialog(Builder builder){
		super(builder.context);
		this.builder = builder;
		this.setOnDismissListener(new ArcDismissListener(this));
	}

	@Override
	public void show() {
		// The view is built once and reused until dismiss clears it.
		if(view == null){
			// A 1080 by 1920 screen with the default ratio 0.25 gives a 270 pixel square.
			int size = (int) (shorterScreenSide(builder.context)*builder.sizeRatio);
			view = new ArcView(builder.context, size,
				builder.backgroundColor, builder.backgroundAlpha, builder.cornerRadius, builder.radiusRatio,
				builder.arcWidthRatio, builder.ringWidth, builder.ringColor, builder.ringAlpha,
				builder.arcColor, builder.arcAlpha
            );
		}
		// Set on every show, because a view rebuilt after dismiss must replace the old one.
		super.setContentView(view);

		super.show();

		// 200 animates on a timer, 201 is driven through setProgress
		if(builder.animationMode == 200){
			// The default speed of 6.67 gives 149 ms per step.
			long speed = (long) (1000/builder.speed);
			// A second show before dismiss stops the earlier timer, which nothing else would cancel.
			if(timer != null){
				timer.cancel();
			}
			timer = new Timer();
			// The first step runs one period after show, not at once. Steps repeat at a fixed rate
			// on the Timer's own thread.
			timer.scheduleAtFixedRate(new ArcStepTask(this), speed, speed);
		}
	}

	/**
	 * Maps a fraction to degrees, so 0.25 gives 90. Ignored outside mode 201 and while no view
	 * exists.
	 */
	public void setProgress(float progressFraction){
		if(builder.animationMode == 201){
			if(view != null){
				// Not clamped, so 1.5 gives 540 degrees.
				view.setDegrees(360.0f*progressFraction);
			}
		}
	}

	public static class Builder {
		/**
		 * Fraction of the screen's shorter side, used for both width and height.
		 */
		private float sizeRatio = 0.25f;
		private int backgroundColor = Color.BLACK;
		private float cornerRadius = 20;
		/**
		 * Alphas are 0..1 factors on the color's own alpha. 0.5 on opaque black gives 127.
		 */
		private float backgroundAlpha = 0.5f;
		private int ringColor = Color.WHITE;
		private float ringAlpha = 0.9f;
		/**
		 * Ring radius as a fraction of the view size. 0.2 of 270 px gives 54 px.
		 */
		private float radiusRatio= 0.2f;
		private int ringWidth = 3;
		private int arcColor = Color.WHITE;
		private float arcAlpha = 0.9f;
		/**
		 * Arc stroke width as a fraction of the view size. 0.08 of 270 px gives 21.6 px.
		 */
		private float arcWidthRatio = 0.08f;
		/**
		 * Steps per second. Above 1000 the period truncates to 0 ms, which Timer rejects.
		 */
		private float speed = 6.67f;
		/**
		 * Steps per full turn, read by ArcStepTask. Each step advances 360/maxProgress degrees.
		 */
		int maxProgress = 100;
		private Context context;
		private int animationMode = 200;

		public Builder(Context context){
			this.context = context;
		}

		public Builder setSizeRatio(float ratio){
			this.sizeRatio = ratio;
			return this;
		}

		public Builder setBackgroundColor(int color){
			this.backgroundColor = color;
			return this;
		}

		public Builder setCornerRadius(float radius){
			this.cornerRadius = radius;
			return this;
		}

		public Builder setBackgroundAlpha(float ratio){
			this.backgroundAlpha = ratio;
			return this;
		}

		public Builder setRingColor(int color){
			this.ringColor = color;
			return this;
		}

		public Builder setRingAlpha(float ratio){
			this.ringAlpha = ratio;
			return this;
		}


		public Builder setRadiusRatio(float ratio){
			this.radiusRatio = ratio;
			return this;
		}

		public Builder setRingWidth(int width){
			this.ringWidth = width;
			return this;
		}

		public Builder setArcColor(int color){
			this.arcColor = color;
			return this;
		}

		public Builder setArcAlpha(float ratio){
			this.arcAlpha = ratio;
			return this;
		}


		public Builder setArcWidthRatio(float ratio){
			this.arcWidthRatio = ratio;
			return this;
		}

		public Builder setSpeed(float speed){
			this.speed = speed;
			return this;
		}

		/**
		 * Keep it positive. ArcStepTask uses it as a divisor and, plus one, as a modulus.
		 */
		public Builder setMaxProgress(int maxProgress){
			this.maxProgress = maxProgress;
			return this;
		}

		/**
		 * Only 200 and 201 have an effect. Any other value shows the view with no timer and makes
		 * setProgress do nothing.
		 */
		public Builder setAnimationMode(int animationMode){
			this.animationMode = animationMode;
			return this;
		}

		public ArcProgressDialog build(){
			return new ArcProgressDialog(this);
		}

	}
}
