package com.umeng.socialize.view.a;

import android.content.DialogInterface;

/**
 * Cancels the step timer, resets the step counter and drops the view.
 */
class g_2 implements DialogInterface.OnDismissListener {

	final f_2 a;

	g_2(f_2 dialog){
		this.a = dialog;
	}

	@Override
	public void onDismiss(DialogInterface p1) {
		if(a.d != null){
			a.d.cancel();
			a.d = null;
		}
		a.c = 0;
		a.b = null;
	}
}
