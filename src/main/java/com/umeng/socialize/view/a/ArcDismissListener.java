/*
 * On dismiss, stops the arc dialog's step timer and resets its step count and view, so the next
 * show builds a fresh view.
 */
package com.umeng.socialize.view.a;

import android.content.DialogInterface;

class ArcDismissListener implements DialogInterface.OnDismissListener {

	final ArcProgressDialog dialog;

	ArcDismissListener(ArcProgressDialog dialog){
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
