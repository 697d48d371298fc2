package com.umeng.socialize.view.a;

import java.util.TimerTask;

class k_2 extends TimerTask {
	final i_2 a;

	k_2(i_2 dialog){
		this.a = dialog;
	}

	@Override
	public void run() {
		// Dismiss may clear the view while this step runs, so it is read once.
		com.umeng.socialize.view.a.b.c_2 view = a.b;
		if(view == null){
			return;
		}
		// Wraps at n+1 so the last step reaches 360 degrees. With n=100, steps are 3.6 degrees
		// apart.
		int currIndex = a.d%(a.a.n + 1);

		view.a(360.0f/a.a.n*currIndex);
		if(currIndex == 0){
			a.d = 1;
		}else{
			a.d++;
		}
	}
}
