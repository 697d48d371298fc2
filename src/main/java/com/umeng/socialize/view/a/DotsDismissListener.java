/*
 * On dismiss, cancels the dots dialog's timer and clears its step and view, so the next show
 * rebuilds the view from the builder.
 */
package com.umeng.socialize.view.a;

import android.content.DialogInterface;

class DotsDismissListener implements DialogInterface.OnDismissListener {

	final DotsProgressDialog dialog;

	DotsDismissListener(DotsProgressDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if(dialog.timer != null){
			dialog.timer.cancel();
			dialog.timer = null;
		}
		dialog.step = 0;
		dialog.view = null;
	}
}
