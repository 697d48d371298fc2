package com.umeng.socialize.view.a;

import android.content.Context;
import android.graphics.Color;

import java.util.Timer;

/**
 * Dialog whose dots are stepped by a timer. Every look setting comes from the builder.
 */
public class f_2 extends com.umeng.socialize.view.a.a_2 {
	com.umeng.socialize.view.a.b.b_2 b;
	Timer d;
	int c = 0;
	a_2 a;

	private f_2(a_2 builder){
		super(builder.a);
		this.a = builder;
		this.setOnDismissListener(new g_2(this));
	}

	@Override
	public void show() {
		// The view is built once and reused until dismiss clears b.
		if(b == null){
			int size = (int) (a(a.a)*a.b);
			b = new com.umeng.socialize.view.a.b.b_2(a.a, size,
				a.e, a.l, a.k, a.i, a.h,
				a.j, a.c, a.d, a.f,
				a.g, a.o, a.r,
				a.p, a.q, a.s, a.t);

		}
		super.setContentView(b);

		super.show();

		// The default speed of 9 gives 1000/9 = 111 ms per step.
		long speed = (long) (1000/a.n);
		// A second show before dismiss stops the earlier timer, which nothing else would cancel.
		if(d != null){
			d.cancel();
		}
		d = new Timer();
		d.scheduleAtFixedRate(new h_2(this), speed, speed);
	}

	/**
	 * Setters return this for chaining. Int and float overloads set different fields, so the
	 * literal's type picks the setting: d(5) sets the count and d(5f) sets a ratio.
	 */
	public static class a_2{
		private Context a;
		private float b = 0.25f;
		private float c = 0.55f;
		private float d = 0.27f;
		private int e = Color.BLACK;
		private int f = Color.WHITE;
		private int g = Color.DKGRAY;
		/**
		 * Package-visible because h_2 reads it to wrap the step index.
		 */
		int h = 12;
		private int i = 9;
		private float j = 0.5f;
		private float k = 20;
		private float l = 0.5f;
		// 100 runs the dots forward, any other value runs them backward
		int m = 100;
		private float n = 9f;
		private String o = null;
		private int p = Color.WHITE;
		private float q = 0.5f;
		private float r = 40;
		private int s = 40;
		private boolean t = true;


		public a_2(Context context){
			this.a = context;
		}

		public a_2 a(float ratio){
			this.b = ratio;
			return this;
		}

		public a_2 b(float ratio){
			this.c = ratio;
			return this;
		}

		public a_2 c(float ratio){
			this.d = ratio;
			return this;
		}

		public a_2 a(int color){
			this.e = color;
			return this;
		}

		public a_2 b(int color){
			this.f = color;
			return this;
		}

		public a_2 c(int color){
			this.g = color;
			return this;
		}

		public a_2 d(int count){
			this.h = count;
			return this;
		}

		public a_2 e(int size){
			this.i = size;
			return this;
		}

		public a_2 d(float ratio){
			this.j = ratio;
			return this;
		}


		public a_2 e(float spacing){
			this.k = spacing;
			return this;
		}

		public a_2 f(float ratio){
			this.l = ratio;
			return this;
		}

		public a_2 f(int flag){
			this.m = flag;
			return this;
		}


		public a_2 g(float speed){
			this.n = speed;
			return this;
		}

		public a_2 a(String text){
			this.o = text;
			return this;
		}

		/**
		 * Stores the int radius in float r, while g(float) sets the speed.
		 */
		public a_2 g(int radius){
			this.r = radius;
			return this;
		}

		public a_2 h(int color){
			this.p = color;
			return this;
		}

		public a_2 h(float ratio){
			this.q = ratio;
			return this;
		}

		public a_2 i(int size){
			this.s = size;
			return this;
		}

		public a_2 a(boolean cancelable){
			this.t = cancelable;
			return this;
		}

		public f_2 a(){
			return new f_2(this);
		}

	}
}
