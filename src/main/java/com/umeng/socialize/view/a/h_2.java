package com.umeng.socialize.view.a;

import java.util.TimerTask;

class h_2 extends TimerTask {
	final f_2 a;

	h_2(f_2 dialog){
		this.a = dialog;
	}

	@Override
	public void run() {
		// Dismiss may clear the view while this step runs, so it is read once.
		com.umeng.socialize.view.a.b.b_2 view = a.b;
		if(view == null){
			return;
		}
		int currIndex = a.c%a.a.h;
		// Reverse mode maps i to h-1-i. With 12 dots, 0 becomes 11 and 1 becomes 10.
		if(a.a.m ==  100){
			view.a(currIndex);
		}else{
			view.a(a.a.h -1 - currIndex);
		}

		if(currIndex == 0){
			a.c = 1;
		}else{
			a.c++;
		}
	}
}
