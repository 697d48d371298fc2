package com.umeng.socialize.view.a;

import android.content.Context;
import android.graphics.Color;

import java.util.Timer;

/**
 * Progress dialog whose view is rotated either by a timer (mode 200) or through a(float) (mode
 * 201).
 */
public class i_2 extends com.umeng.socialize.view.a.a_2 {
	com.umeng.socialize.view.a.b.c_2 b;
	Timer c;
	int d = 0;
	a_2 a;

	private i_2(a_2 builder){
		super(builder.a);
		this.a = builder;
		this.setOnDismissListener(new j_2(this));
	}

	@Override
	public void show() {
		// The view is built once and reused until dismiss clears b.
		if(b == null){
			int size = (int) (a(a.a)*a.b);
			b = new com.umeng.socialize.view.a.b.c_2(a.a, size,
				a.c, a.e, a.d, a.h, a.l, a.i, a.f, a.g,
				a.j, a.k
            );
		}
		super.setContentView(b);

		super.show();

		// 200 animates on a timer, 201 is driven through a(float)
		if(a.o == 200){
			// The default speed of 6.67 gives 149 ms per step.
			long speed = (long) (1000/a.m);
			// A second show before dismiss stops the earlier timer, which nothing else would cancel.
			if(c != null){
				c.cancel();
			}
			c = new Timer();
			c.scheduleAtFixedRate(new k_2(this), speed, speed);
		}
	}

	/**
	 * Maps a fraction to degrees, so 0.25 gives 90. Ignored outside mode 201 and while no view
	 * exists.
	 */
	public void a(float progressFraction){
		if(a.o == 201){
			if(b != null){
				b.a(360.0f*progressFraction);
			}
		}
	}

	public static class a_2 {
		private float b = 0.25f;
		private int c = Color.BLACK;
		private float d = 20;
		private float e = 0.5f;
		private int f = Color.WHITE;
		private float g = 0.9f;
		private float h= 0.2f;
		private int i = 3;
		private int j = Color.WHITE;
		private float k = 0.9f;
		private float l = 0.08f;
		private float m = 6.67f;
		/**
		 * Steps per full turn, read by k_2. Each step advances 360/n degrees.
		 */
		int n = 100;
		private Context a;
		private int o = 200;

		public a_2(Context context){
			this.a = context;
		}

		public a_2 a(float ratio){
			this.b = ratio;
			return this;
		}

		public a_2 a(int color){
			this.c = color;
			return this;
		}

		public a_2 c(float radius){
			this.d = radius;
			return this;
		}

		public a_2 b(float ratio){
			this.e = ratio;
			return this;
		}

		public a_2 b(int color){
			this.f = color;
			return this;
		}

		public a_2 d(float ratio){
			this.g = ratio;
			return this;
		}


		public a_2 e(float ratio){
			this.h = ratio;
			return this;
		}

		public a_2 c(int width){
			this.i = width;
			return this;
		}

		public a_2 d(int color){
			this.j = color;
			return this;
		}

		public a_2 f(float ratio){
			this.k = ratio;
			return this;
		}


		public a_2 g(float ratio){
			this.l = ratio;
			return this;
		}

		public a_2 h(float speed){
			this.m = speed;
			return this;
		}

		public a_2 e(int maxProgress){
			this.n = maxProgress;
			return this;
		}

		/**
		 * Only 200 and 201 have an effect. Any other value shows the view with no timer and makes
		 * a(float) do nothing.
		 */
		public a_2 f(int animationMode){
			this.o = animationMode;
			return this;
		}

		public i_2 a(){
			return new i_2(this);
		}

	}
}
