package com.umeng.socialize.view.a;

import java.util.TimerTask;

class e_2 extends TimerTask {
	final c_2 a;

	e_2(c_2 dialog){
		this.a = dialog;
	}

	@Override
	public void run() {
		// Indices run 0..h-1 repeatedly. After index 0, g restarts at 1.
		int currIndex = a.g%a.h;
		a.e.a(currIndex);
		if(currIndex == 0){
			a.g = 1;
		}else{
			a.g++;
		}
	}
}
