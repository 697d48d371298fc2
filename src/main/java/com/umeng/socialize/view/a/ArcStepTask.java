package com.umeng.socialize.view.a;

import com.umeng.socialize.view.a.b.ArcView;

import java.util.TimerTask;

/**
 * Timer task that moves the arc one step per run, from 0 to a full circle, then back to 0.
 */
class ArcStepTask extends TimerTask {
	final ArcProgressDialog dialog;

	ArcStepTask(ArcProgressDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Dismiss may clear the view while this step runs, so it is read once.
		ArcView view = dialog.view;
		if(view == null){
			return;
		}
		// Wraps at maxProgress+1 so the last step reaches 360 degrees. With 100, steps are 3.6
		// degrees apart.
		int currIndex = dialog.step%(dialog.builder.maxProgress + 1);

		view.setDegrees(360.0f/dialog.builder.maxProgress*currIndex);
		if(currIndex == 0){
			// Restarting at 1 keeps step from growing without bound.
			dialog.step = 1;
		}else{
			dialog.step++;
		}
	}
}
