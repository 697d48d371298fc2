/*
 * On dismiss, cancels the frame timer, empties and drops the decoded bitmaps, and zeroes index and
 * count, so a step still running finds count 0 and draws nothing.
 */
package com.umeng.socialize.view.a;

import android.content.DialogInterface;

class FrameDialogDismissListener implements DialogInterface.OnDismissListener{

	final FrameAnimationDialog dialog;

	FrameDialogDismissListener(FrameAnimationDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {

		if(dialog.timer != null){
			dialog.timer.cancel();
			dialog.timer = null;
		}
		if(dialog.frames != null){
			dialog.frames.clear();
			dialog.frames = null;
		}
		dialog.frameIndex = 0;
		dialog.frameCount = 0;
		dialog.view = null;
	}
}
