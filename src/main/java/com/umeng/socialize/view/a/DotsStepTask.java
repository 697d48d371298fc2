package com.umeng.socialize.view.a;

import com.umeng.socialize.view.a.b.DotsView;

import java.util.TimerTask;

/**
 * Timer task that lights the next spoke each run, wrapping after dotCount steps.
 */
class DotsStepTask extends TimerTask {
	final DotsProgressDialog dialog;

	DotsStepTask(DotsProgressDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Dismiss may clear the view while this step runs, so it is read once.
		DotsView view = dialog.view;
		if(view == null){
			return;
		}
		int currIndex = dialog.step%dialog.builder.dotCount;
		// Reverse mode maps i to dotCount-1-i. With 12 dots, 0 becomes 11 and 1 becomes 10.
		if(dialog.builder.direction ==  100){
			view.setLitIndex(currIndex);
		}else{
			view.setLitIndex(dialog.builder.dotCount -1 - currIndex);
		}

		if(currIndex == 0){
			// Restarting at 1 keeps step small without changing the sequence.
			dialog.step = 1;
		}else{
			dialog.step++;
		}
	}
}
