/*
 * A tab label that marks selection with fake-bold text at full opacity and deselection with normal
 * text at 0.8 alpha.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SledogTabButton extends TextView {

	public SledogTabButton(Context context) {
		super(context);
	}

	public SledogTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectState() {
		getPaint().setFakeBoldText(true);
		// Changing the paint's bold flag does not redraw the view by itself.
		invalidate();
		setAlpha(1.0f);
	}
	
	public void clearSelectState() {
		getPaint().setFakeBoldText(false);
		invalidate();
		setAlpha(0.8f);
	}
}
