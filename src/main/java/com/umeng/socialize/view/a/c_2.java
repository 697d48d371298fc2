package com.umeng.socialize.view.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Dialog that cycles through bitmaps on a timer. The bitmaps are decoded from the resource ids or
 * file paths given to the builder.
 */
public final class c_2 extends com.umeng.socialize.view.a.a_2 {
	private static final int a = -1;
	private static final int b = 0;
	private static final int c = 1;
	private a_2 d;
	com.umeng.socialize.view.a.b.a_2 e;
	List<Bitmap> i;
	int h;
	int g = 0;
	Timer f;

	private c_2(a_2 builder){
		super(builder.a);
		this.d = builder;
		this.setOnDismissListener(new d_2(this));
	}

	@Override
	public void show() {
		// -1: no image source, 0: resource ids, 1: file paths
		if(d.e != -1){
			// Bitmaps are decoded once per showing. Dismiss clears e, so the next show decodes
			// them again.
			if(e == null){
				i = new ArrayList<Bitmap>();
				// The result of a(context) is scaled by the builder ratio, 0.2 by default, and
				// truncated to int.
				int size = (int) (a(d.a)*d.b);
				if(d.e == 0){
					h = d.c.size();
					for(int index = 0; index < h; index++){
						Bitmap bitmap = BitmapFactory.decodeResource(d.a.getResources(), d.c.get(index));
						i.add(bitmap);
					}
				}else{
					h = d.d.size();
					for(int index = 0; index < h; index++){
						String path = d.d.get(index);
						Bitmap bitmap = BitmapFactory.decodeFile(path);
						i.add(bitmap);
					}
				}
				e = new com.umeng.socialize.view.a.b.a_2(d.a, size, i);
			}
			super.setContentView(e);

			super.show();

			// Frame period in ms. With the default rate of 6.67, 1000/6.67 truncates to 149 ms.
			long speed = (long) (1000/d.f);
			// Each show starts a new Timer and stops the one before; the dismiss listener cancels it.
			if(f != null){
				f.cancel();
			}
			f = new Timer();
			f.scheduleAtFixedRate(new e_2(this), speed, speed);
		}else{
			Log.d(c_2.class.toString(), "you must assign the image source in Builder");
		}
	}

	public static class a_2 {
		private float b = 0.2f;
		private List<Integer> c = new ArrayList<Integer>();
		private List<String> d = new ArrayList<String>();
		private int e = -1;
		private float f = 6.67f;
		private Context a;

		public a_2(Context context){
			this.a = context;
		}

		public a_2 a(float ratio){
			this.b = ratio;
			return this;
		}

		public a_2 b(float rate){
			this.f = rate;
			return this;
		}

		/**
		 * A null or empty argument keeps the previous source. The last non-empty call to either
		 * overload decides the mode.
		 */
		public a_2 a(Integer... resIds){
			if(resIds != null && resIds.length != 0){
				this.c.clear();
				Collections.addAll(this.c, resIds);
				this.e = 0;
			}
			return this;
		}

		public a_2 a(String... filePaths){
			if(filePaths != null && filePaths.length != 0){
				this.d.clear();
				Collections.addAll(this.d, filePaths);
				this.e = 1;
			}
			return this;
		}

		public c_2 a(){
			return new c_2(this);
		}

	}
}
