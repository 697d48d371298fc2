package com.umeng.socialize.view.a;

import com.umeng.socialize.view.a.b.FrameView;

import java.util.TimerTask;

/**
 * Timer task that shows the next frame each run, looping over all frames.
 */
class FrameStepTask extends TimerTask {
	final FrameAnimationDialog dialog;

	FrameStepTask(FrameAnimationDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Dismiss may clear the view and the frame count while this step runs, so each is read once.
		FrameView view = dialog.view;
		int count = dialog.frameCount;
		// Returning on 0 also keeps the modulo below from dividing by zero.
		if(view == null || count == 0){
			return;
		}
		// Indices run 0..frameCount-1 repeatedly. After index 0, frameIndex restarts at 1.
		int currIndex = dialog.frameIndex%count;
		view.showFrame(currIndex);
		if(currIndex == 0){
			dialog.frameIndex = 1;
		}else{
			dialog.frameIndex++;
		}
	}
}
