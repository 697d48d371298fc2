/*
 * Plays a sequence of bitmaps, from resource ids or file paths, in a frameless dialog. show
 * decodes every frame into the frames list when no view exists and wraps the list in a FrameView.
 * It then starts a Timer whose FrameStepTask cycles frameIndex through frameCount. The dismiss
 * listener cancels the timer and clears frames, counts and view. If no source was set, show only
 * logs and the dialog never opens.
 */
package com.umeng.socialize.view.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.umeng.socialize.view.a.b.FrameView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public final class FrameAnimationDialog extends BaseProgressDialog {
	/**
	 * Source modes. setImageResources and setImageFiles each set their own mode, so whichever is
	 * called last wins.
	 */
	private static final int NO_SOURCE = -1;
	private static final int RESOURCE_IDS = 0;
	private static final int FILE_PATHS = 1;
	private Builder builder;
	FrameView view;
	/**
	 * The FrameView holds this same list; dismiss empties it and drops it.
	 */
	List<Bitmap> frames;
	int frameCount;
	int frameIndex = 0;
	Timer timer;

	private FrameAnimationDialog(Builder builder){
		super(builder.context);
		this.builder = builder;
		this.setOnDismissListener(new FrameDialogDismissListener(this));
	}

	@Override
	public void show() {
		if(builder.sourceMode != NO_SOURCE){
			// Bitmaps are decoded once per showing. Dismiss clears the view, so the next show
			// decodes them again.
			if(view == null){
				frames = new ArrayList<Bitmap>();
				// The screen's shorter side is scaled by the builder ratio, 0.2 by default, and
				// truncated to int.
				int size = (int) (shorterScreenSide(builder.context)*builder.sizeRatio);
				if(builder.sourceMode == RESOURCE_IDS){
					frameCount = builder.resIds.size();
					for(int index = 0; index < frameCount; index++){
						// A frame that can't be decoded comes back null, and FrameView draws
						// nothing for it.
						Bitmap bitmap = BitmapFactory.decodeResource(builder.context.getResources(), builder.resIds.get(index));
						frames.add(bitmap);
					}
				}else{
					frameCount = builder.filePaths.size();
					for(int index = 0; index < frameCount; index++){
						String path = builder.filePaths.get(index);
						Bitmap bitmap = BitmapFactory.decodeFile(path);
						frames.add(bitmap);
					}
				}
				view = new FrameView(builder.context, size, frames);
			}
			super.setContentView(view);

			super.show();

			// Milliseconds per frame, truncated. The default 6.67 frames a second gives 1000/6.67
			// = 149.9, so 149.
			long speed = (long) (1000/builder.frameRate);
			// Each show starts a new Timer and stops the one before; the dismiss listener cancels it.
			if(timer != null){
				timer.cancel();
			}
			timer = new Timer();
			timer.scheduleAtFixedRate(new FrameStepTask(this), speed, speed);
		}else{
			Log.d(FrameAnimationDialog.class.toString(), "you must assign the image source in Builder");
		}
	}

	public static class Builder {
		private float sizeRatio = 0.2f;
		private List<Integer> resIds = new ArrayList<Integer>();
		private List<String> filePaths = new ArrayList<String>();
		/**
		 * Stays NO_SOURCE until one of the image setters gets a non-empty array.
		 */
		private int sourceMode = NO_SOURCE;
		private float frameRate = 6.67f;
		private Context context;

		public Builder(Context context){
			this.context = context;
		}

		public Builder setSizeRatio(float ratio){
			this.sizeRatio = ratio;
			return this;
		}

		public Builder setFrameRate(float rate){
			this.frameRate = rate;
			return this;
		}

		public Builder setImageResources(Integer... resIds){
			// Null or empty input leaves the earlier list and mode untouched.
			if(resIds != null && resIds.length != 0){
				// Clearing first makes a second call replace the list rather than add to it.
				this.resIds.clear();
				Collections.addAll(this.resIds, resIds);
				this.sourceMode = RESOURCE_IDS;
			}
			return this;
		}

		public Builder setImageFiles(String... filePaths){
			if(filePaths != null && filePaths.length != 0){
				this.filePaths.clear();
				Collections.addAll(this.filePaths, filePaths);
				this.sourceMode = FILE_PATHS;
			}
			return this;
		}

		public FrameAnimationDialog build(){
			return new FrameAnimationDialog(this);
		}

	}
}
