package com.umeng.socialize.view.a;

import java.util.TimerTask;

class e_2 extends TimerTask {
	final c_2 a;

	e_2(c_2 dialog){
		this.a = dialog;
	}

	@Override
	public void run() {
		// Dismiss may clear the view and the frame count while this step runs, so each is read once.
		com.umeng.socialize.view.a.b.a_2 view = a.e;
		int count = a.h;
		if(view == null || count == 0){
			return;
		}
		// Indices run 0..h-1 repeatedly. After index 0, g restarts at 1.
		int currIndex = a.g%count;
		view.a(currIndex);
		if(currIndex == 0){
			a.g = 1;
		}else{
			a.g++;
		}
	}
}
