package com.umeng.socialize.view.a;

import android.content.DialogInterface;

/**
 * Stops the timer, resets the step counter and drops the view.
 */
class j_2 implements DialogInterface.OnDismissListener {

	final i_2 a;

	j_2(i_2 dialog){
		this.a = dialog;
	}

	@Override
	public void onDismiss(DialogInterface p1) {
		if(a.c != null){
			a.c.cancel();
			a.c = null;
		}
		a.d = 0;
		a.b = null;
	}
}
