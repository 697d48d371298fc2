package com.umeng.socialize.view.a;

import android.content.DialogInterface;

/**
 * Stops the timer and drops the bitmaps and view, so show rebuilds them.
 */
class d_2 implements DialogInterface.OnDismissListener{

	final c_2 a;

	d_2(c_2 dialog){
		this.a = dialog;
	}

	@Override
	public void onDismiss(DialogInterface p1) {

		if(a.f != null){
			a.f.cancel();
			a.f = null;
		}
		if(a.i != null){
			a.i.clear();
			a.i = null;
		}
		a.g = 0;
		a.h = 0;
		a.e = null;
	}
}
